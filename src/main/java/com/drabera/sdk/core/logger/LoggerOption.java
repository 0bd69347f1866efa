/*
 * Immutable logger settings assembled through the nested Builder. Each setter stores a value and
 * returns the builder for chaining, and build copies the three values into a new LoggerOption.
 * Values that were never set stay null or false. The caller implements the two nested interfaces
 * to supply user data and to send reports.
 */
package com.drabera.sdk.core.logger;

import android.content.Context;

public final class LoggerOption {

    public static class Builder {
        private DataProvider<String> userDataProvider;
        private ReportProvoder reportProvoder;
        private boolean debug;

        public Builder setUserDataProvider(DataProvider<String> userDataProvider) {
            this.userDataProvider = userDataProvider;
            return this;
        }

        public Builder setReportProvoder(ReportProvoder reportProvoder) {
            this.reportProvoder = reportProvoder;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Each call copies the builder's current values, so later setter calls do not change
         * options already built.
         */
        public LoggerOption build() {
            return new LoggerOption(this);
        }
    }

    private DataProvider<String> userDataProvider;
    private ReportProvoder reportProvoder;
    private boolean debug;


    private LoggerOption(Builder builder) {
        this.userDataProvider = builder.userDataProvider;
        this.reportProvoder = builder.reportProvoder;
        this.debug = builder.debug;
    }

    public DataProvider<String> getUserDataProvider() {
        return userDataProvider;
    }

    public ReportProvoder getReportProvoder() {
        return reportProvoder;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Supplies a value on demand; the String form is used for user data.
     */
    public interface DataProvider<T> {
        public T getData();
    }


    /**
     * Accepts either a text message or a throwable, together with the Context to report in.
     */
    public interface ReportProvoder {
        public void report(Context context, String message);

        public void report(Context context, Throwable throwable);
    }
}
