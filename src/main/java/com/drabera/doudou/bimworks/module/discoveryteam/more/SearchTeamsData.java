package com.drabera.doudou.bimworks.module.discoveryteam.more;

public class SearchTeamsData {
}
