package com.drabera.doudou.bimworks.module.newsearch.seachinsearch;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * 结束搜索
 */
@NotProguard
public class SearchFinishEvent {
}
