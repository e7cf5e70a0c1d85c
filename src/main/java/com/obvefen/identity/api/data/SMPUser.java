/*
 * Describes the signed-in user through read-only getters: identity and contact fields, home and
 * current location, points and tier progress, account standing and test flags, creation and update
 * times, and a free-form profile map. AccountStatus lists the standings an account can have. These
 * range from good and warned, through several kinds of violation, to a requested suspension and a
 * reviewed report. Created and updated times are given as strings, while getTimestamp is a long.
 */
package com.obvefen.identity.api.data;

import java.util.List;
import java.util.Map;

/**
 * The signed-in user as the server knows it.
 */
public interface SMPUser {

    /**
     * The standing of the user's account.
     */
    enum AccountStatus {
        UNKNOWN,
        GOOD,
        WARNED,
        UNVERIFIED,
        TOS_VIOLATION,
        MULTIPLE_ACCOUNTS_VIOLATION,
        REPORTED_VIOLATION,
        REQUESTED_SUSPENSION,
        REVIEWED_REPORT
    }

    AccountStatus getAccountStatus();

    int getAvailablePoints();

    String getCity();

    String getCountry();

    String getCreatedTime();

    String getCurrentCity();

    String getCurrentCountry();

    String getCurrentDMA();

    String getCurrentState();

    String getCurrentZipCode();

    String getDMA();

    String getDateOfBirth();

    String getEmail();

    String getExternalID();

    String getFirstName();

    String getGender();

    String getID();

    String getLastName();

    double getLatitude();

    double getLongitude();

    double getNextTierPercentage();

    List<String> getProxyIDs();

    String getState();

    int getTestPoints();

    long getTimestamp();

    int getUnclaimedAchievementCount();

    String getUpdatedTime();

    Map getUserProfile();

    String getZipCode();

    boolean isSuspended();

    boolean isTestAccount();
}
