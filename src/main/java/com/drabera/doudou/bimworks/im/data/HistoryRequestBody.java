/*
 * Declares an empty class with no fields or methods.
 */
package com.drabera.doudou.bimworks.im.data;

public class HistoryRequestBody {
}
