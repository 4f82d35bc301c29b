package com.ibm.de.ish.photo.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * One hour in milliseconds (60 * 60 * 1000), the raw UTC offset of German time.
     */
    private static final int DE_TIME_OFFSET = 3600000;

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone. Returns -1 for a null, empty
     * or unparsable string, so -1 is the failure marker.
     */
    public static long getTimestampFromDEDateString(String deServerDateString){

        if(StrUtils.isNullOrEmpty(deServerDateString)){
            return -1;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY);
        Calendar cal = Calendar.getInstance();
        long timestamp = -1;
        try {
            Date date = format.parse(deServerDateString);
            cal.setTime(date);
            timestamp = cal.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * needed to convert the returned server timestamp, due local time is not UTC
     */
    public static long getLocalTimestampFromDEString(String deServerDateString){
        long deServerTimestamp = getTimestampFromDEDateString(deServerDateString);
        // -1 is passed through unchanged so callers can still detect a parse failure.
        return (deServerTimestamp != -1) ? convertGermanTimeToLocalTime(deServerTimestamp) : -1;
    }

    /**
     * will adapt the additional offset, due the server time always mean german time, and our own local timezone
     * represents also the local time
     */
    public static long convertGermanTimeToLocalTime(long deServerTimestamp) {
        // Example: on a device in UTC the raw offset is 0, so the result is 3,600,000 ms (one
        // hour) earlier. On a device in German time it is unchanged.
        return deServerTimestamp + getOffsetTimeRelativeToDE();
    }

    private static int getOffsetTimeRelativeToDE() {
        // getRawOffset ignores daylight saving time, so only standard-time offsets enter this
        // difference.
        TimeZone timeZone = TimeZone.getDefault();
        int offset =  timeZone.getRawOffset();
        return offset - DE_TIME_OFFSET;
    }

}
