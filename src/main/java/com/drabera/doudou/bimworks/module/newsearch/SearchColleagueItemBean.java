package com.drabera.doudou.bimworks.module.newsearch;

public class SearchColleagueItemBean {
}
