// Stands in for Fabric Crashlytics: keeps logged exceptions, log lines and the user in memory, where they can be read back, and sends nothing.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.List;

public final class Crashlytics {

    private static final List<Throwable> loggedExceptions = new ArrayList<>();
    private static final List<String> logs = new ArrayList<>();
    private static String userIdentifier;
    private static String userEmail;

    private Crashlytics() {
    }

    /**
     * Exceptions are recorded without any setup step, and this getter and getLogs have no
     * counterpart in Crashlytics, whose logged data cannot be read back.
     */
    public static synchronized void logException(Throwable throwable) {
        loggedExceptions.add(throwable);
    }

    public static synchronized List<Throwable> getLoggedExceptions() {
        return new ArrayList<>(loggedExceptions);
    }

    public static synchronized void log(String message) {
        logs.add(message);
    }

    public static synchronized List<String> getLogs() {
        return new ArrayList<>(logs);
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static synchronized String getUserIdentifier() {
        return userIdentifier;
    }

    public static synchronized void setUserEmail(String email) {
        userEmail = email;
    }

    public static synchronized String getUserEmail() {
        return userEmail;
    }
}
