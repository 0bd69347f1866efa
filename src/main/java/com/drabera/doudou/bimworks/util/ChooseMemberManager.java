/*
 * Declares an empty ChooseResult interface and an empty static Chooser class.
 */
package com.drabera.doudou.bimworks.util;

public class ChooseMemberManager {


    public interface ChooseResult {
    }


    public static class Chooser {
    }
}
