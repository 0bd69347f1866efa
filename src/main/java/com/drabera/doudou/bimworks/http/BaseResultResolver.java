/*
 * Lets a response check act on a BaseResult; ResultResolver returns true when it has acted on the
 * code.
 */
package com.drabera.doudou.bimworks.http;

public interface BaseResultResolver {

    boolean resolve(BaseResult baseResult);
}
