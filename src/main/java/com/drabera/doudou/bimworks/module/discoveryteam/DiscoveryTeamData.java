package com.drabera.doudou.bimworks.module.discoveryteam;

public class DiscoveryTeamData {
}
