/*
 * Declares an empty interface with no methods or constants.
 */
package com.drabera.doudou.bimworks.im.data;

public interface Extra {
}
