/*
 * Declares an empty class with no fields or methods.
 */
package com.drabera.doudou.bimworks.module.videoconferencing;

public class ConferenceRecordTest {
}
