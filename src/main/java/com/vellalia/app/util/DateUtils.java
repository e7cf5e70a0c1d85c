package com.vellalia.app.util;

import com.vellalia.app.converters.JsonModel;

import org.joda.time.DateTime;
import org.joda.time.Days;

import java.util.Date;

public class DateUtils {
    /**
     * Date text as the JSON APIs carry it, for example "2020-03-01T08:15:00.000Z".
     */
    public static String formatDate(Date date) {
        return JsonModel.createStringFromDate(date);
    }

    public static Date parseDate(String text) {
        return JsonModel.createDateFromString(text);
    }

    /**
     * Midnight of the same day in the default time zone.
     */
    public static Date truncateToDay(Date date) {
        return new DateTime(date).withTimeAtStartOfDay().toDate();
    }

    /**
     * Whole days from the first time to the second, negative when the second is earlier.
     */
    public static int daysBetween(long from, long to) {
        return Days.daysBetween(new DateTime(from), new DateTime(to)).getDays();
    }
}
