/*
 * Holds the module names that FeatureManager looks up; each must match the "module" value the
 * server sends for that feature.
 */
package com.drabera.doudou.bimworks.feature;

public class FeatureToggle {

    protected static class Feature {
        protected static String businessCardRecognitionKey = "businessCardRecognition";
        protected static String attendanceCardKey = "attendanceCard";
        protected static String workbenchKey = "workbench";
        protected static String sentimentKey = "sentiment";
        protected static String annualMeetingKey = "annualMeeting";
    }
}
