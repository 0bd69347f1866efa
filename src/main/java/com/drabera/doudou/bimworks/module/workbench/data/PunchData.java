/*
 * Empty class with no fields or methods, holding no data.
 */
package com.drabera.doudou.bimworks.module.workbench.data;

public class PunchData {
}
