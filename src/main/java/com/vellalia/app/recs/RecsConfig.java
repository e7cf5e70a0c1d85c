/*
 * Holds recommendation settings as public static non-final strings that any code may reassign;
 * even the enabled flag is text.
 */
package com.vellalia.app.recs;

public class RecsConfig {
    public static String apiKey = "YOUR_API_KEY";
    public static String partnerKey = "YOUR_PARTNER_KEY";
    public static String apiVersion = "1";
    public static String placementName = "home_page.recs";
    public static String enabledFlag = "true";
    public static String baseUrl = "https://recs.richrelevance.com/rrserver/api/rrPlatform/";
}
