/*
 * Holds three mutable static int state values, numbered one to three.
 */
package com.drabera.doudou.bimworks.module.card.data;

public class Sync2UserResponseData {
    public static int stateOne = 1;
    public static int stateTwo = 2;
    public static int stateThree = 3;
}
