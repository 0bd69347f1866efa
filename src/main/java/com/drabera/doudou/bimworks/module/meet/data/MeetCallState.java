/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.drabera.doudou.bimworks.module.meet.data;

public class MeetCallState {

}
