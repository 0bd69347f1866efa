package com.drabera.doudou.bimworks.module.discoveryteam.search;

public class DiscoveryTagData {
}
