/*
 * Empty interface with no methods; GsonProvider implements it.
 */
package com.drabera.doudou.bimworks.common;

public interface IGsonProvider {
}
