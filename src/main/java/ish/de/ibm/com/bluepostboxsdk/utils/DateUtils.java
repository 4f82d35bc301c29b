package ish.de.ibm.com.bluepostboxsdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers of the SDK. The server speaks ISO 8601 (UTC when written here); the local database
 * keeps read and archived dates as local date strings ("yyyy-MM-dd HH:mm:ss", device time zone)
 * and other times as milliseconds.
 */
public class DateUtils {

    public static final long DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;

    private static final String LOCAL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String ISO8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static final String[] ISO8601_PARSE_FORMATS = {ISO8601_FORMAT, "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    public static long getNowDateTime() {
        return System.currentTimeMillis();
    }

    public static String getNowDateAsString() {
        return new SimpleDateFormat(LOCAL_DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * @return the time in milliseconds, or 0 when the string is empty or no ISO 8601 date
     */
    public static long getTimeFromISO8601(String isoDate) {
        Date date = parseISO8601(isoDate);
        return date != null ? date.getTime() : 0;
    }

    public static String getISO8601StringFromMilliseconds(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat(ISO8601_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(milliseconds));
    }

    /**
     * @return the ISO 8601 form of a local date string, or null when it cannot be read
     */
    public static String getISO8601ForString(String localDate) {
        if (StrUtils.isNullOrEmpty(localDate)) {
            return null;
        }
        try {
            return getISO8601StringFromMilliseconds(
                    new SimpleDateFormat(LOCAL_DATE_FORMAT, Locale.US).parse(localDate).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * @return the local date string of an ISO 8601 date, or null when it cannot be read
     */
    public static String convertISO8601ToLocalDateString(String isoDate) {
        Date date = parseISO8601(isoDate);
        return date != null ? new SimpleDateFormat(LOCAL_DATE_FORMAT, Locale.US).format(date) : null;
    }

    private static Date parseISO8601(String isoDate) {
        if (StrUtils.isNullOrEmpty(isoDate)) {
            return null;
        }
        for (String pattern : ISO8601_PARSE_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(isoDate);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
