/*
 * An empty utility class with no members or behavior.
 */
package com.drabera.doudou.bimworks.util;

public class ParaCodeUtil {
}
