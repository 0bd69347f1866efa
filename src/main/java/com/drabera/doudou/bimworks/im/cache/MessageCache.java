/*
 * Declares an empty class in the cache package, with no state or behavior.
 */
package com.drabera.doudou.bimworks.im.cache;

public class MessageCache {
}
