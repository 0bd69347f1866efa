/*
 * Holds no data; an instance only marks a divider row among search results.
 */
package com.drabera.doudou.bimworks.module.newsearch;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class SearchDividerBean {
}
