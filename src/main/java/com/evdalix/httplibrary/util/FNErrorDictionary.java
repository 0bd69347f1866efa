/*
 * Declares an empty public class with no fields or methods.
 */
package com.evdalix.httplibrary.util;

public class FNErrorDictionary {

}
