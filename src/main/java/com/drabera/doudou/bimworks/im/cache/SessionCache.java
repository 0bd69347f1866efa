package com.drabera.doudou.bimworks.im.cache;

/**
 * Declares no fields or methods, so it holds no sessions as it stands.
 */
public class SessionCache {
}
