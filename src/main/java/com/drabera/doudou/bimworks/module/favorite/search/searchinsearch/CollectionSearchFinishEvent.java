/*
 * Empty marker event posted on the bus when the cancel button closes this screen.
 */
package com.drabera.doudou.bimworks.module.favorite.search.searchinsearch;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class CollectionSearchFinishEvent {
}
