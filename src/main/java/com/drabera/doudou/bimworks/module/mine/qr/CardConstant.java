/*
 * Declares an empty class with no fields, constants or methods.
 */
package com.drabera.doudou.bimworks.module.mine.qr;

public class CardConstant {

}
