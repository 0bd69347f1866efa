package com.drabera.doudou.bimworks.module.newsearch.seachinsearch;

public class SearchResultPromptBean {
}
