package com.ibm.de.ish.photo.gui.core.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * AppDateUtils - Date utilities.
 */
public class AppDateUtils {
    /**
     * singleton object
     */
    private static AppDateUtils current;
    //'dd.MM.yyyy': 21.11.2016
    public static final String CALENDAR_PICKER_DATE_FORMAT = "dd.MM.yyyy";
    //'dd.MM.yy HH:mm': 17.02.17 11:15
    public static final String DOCUMENT_SEND_DATE_FORMAT = "dd.MM.yy HH:mm";
    //'HH:mm': 11:15
    public static final String SUBMISSION_DETAILS_SEND_HOUR_FORMAT = "HH:mm";
    // ISO8601  yyyy-MM-dd'T'HH:mmZ
    public static final String SUBMISSION_DOCUMENTS_DATE_ISO8601 = "yyyy-MM-dd'T'HH:mmZ";
    //submission money value format.
    public static final String SUBMISSION_METADATA_AMOUNT_FORMAT = "0.00";

    /**
     * gets the instance of AppDateUtils singleton object
     */
    public static synchronized AppDateUtils getInstance() {
        //create singleton instance
        if (current == null) {
            current = new AppDateUtils();
        }
        return current;
    }

    /**
     * Format milliseconds (e.g. 586656808000) as a date string.
     *
     * @param milliSeconds
     * @param dateFormat   - valid date format. E.g MM.dd.yyy
     */
    public String millisecondsToDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        // Uses the device's default time zone and locale, so the same milliseconds can print
        // differently on other devices.
        return formatter.format(new Date(milliSeconds));
    }

    /**
     * Convert date string to miliseconds.
     *
     * @param standardText - e.g 21.03.2017
     * @param dateFormat   - valid date format. E.g MM.dd.yyy
     */
    public long dateStringToMilliseconds(String standardText, String dateFormat) {
        // Text that cannot be parsed returns 0, which cannot be told apart from the epoch instant.
        long millis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        Date date;
        try {
            // The parser is lenient here, so "32.01.2017" rolls over into February instead of
            // failing.
            date = sdf.parse(standardText);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Parse date to particular format.
     *
     * @param date               - e.g 21.03.2017
     * @param inputSdfFormatType - valid formater pattern
     * @param outputFormatType   - valid formater pattern
     */
    public String stringToDateString(String date, String inputSdfFormatType, String outputFormatType) {
        // Returns an empty string when the input does not match inputSdfFormatType.
        String strDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat(inputSdfFormatType, Locale.getDefault());
        Date inputDate;
        try {
            inputDate = sdf.parse(date);
            long milliSeconds = inputDate.getTime();
            strDate = millisecondsToDate(milliSeconds, outputFormatType);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }


    //String(17.02.17 11:15) to ISO8601 format
    //"yyyy-MM-dd'T'HH:mmZ"
    public String stringToISO8601(String date) {
        String strDate = "";
        // Input must match "dd.MM.yy HH:mm". The output carries the zone offset, e.g. "+0100". The
        // two-digit year is resolved relative to the current date.
        SimpleDateFormat sdf = new SimpleDateFormat(DOCUMENT_SEND_DATE_FORMAT, Locale.getDefault());
        Date inputDate;
        try {
            inputDate = sdf.parse(date);
            long milliSeconds = inputDate.getTime();
            strDate = millisecondsToDate(milliSeconds, SUBMISSION_DOCUMENTS_DATE_ISO8601);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Verify is string date is valid for given format
     *
     * @param inputDate - e.g 21.03.2017
     * @param format    - valid date format. E.g MM.dd.yyy
     */

    public boolean isThisDateValid(String inputDate, String format) {
        if (inputDate == null)
            return false;

        Date date;
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        // Non-lenient, so month 13 or day 32 fails instead of rolling over. Trailing text after a
        // valid date is rejected.
        dateFormat.setLenient(false);

        try {
            ParsePosition pos = new ParsePosition(0);
            date = dateFormat.parse(inputDate, pos);
            if (date == null || pos.getIndex() != inputDate.length())
                throw new ParseException(inputDate, pos.getErrorIndex() >= 0 ? pos.getErrorIndex() : pos.getIndex());
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Return local time for given format.
     *
     * @param date
     * @param format - date format e.g dd.MM.yy HH:mm
     */
    public String convertToLocalTime(String date, String format) {
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = GregorianCalendar.getInstance(tz);
        // Input must always be in DOCUMENT_SEND_DATE_FORMAT. The format argument only shapes the
        // output.
        DateFormat fm = new SimpleDateFormat(DOCUMENT_SEND_DATE_FORMAT, Locale.getDefault());

        Date dt = null;
        try {
            dt = fm.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dt != null) {
            // Adds the zone offset in effect at the parsed date. Under UTC+1,
            // +3600000 ms turns 11:15 into 12:15. If parsing failed, an empty string is returned.
            dt = new Date(dt.getTime() + tz.getOffset(dt.getTime()));
        }
        SimpleDateFormat simp = new SimpleDateFormat(format, Locale.getDefault());
        return dt == null ? "" : simp.format(dt);
    }

    /**
     * returns the current day at 23:59 in milliseconds
     */
    public long getCurrentMaxDate() {
        // Seconds and milliseconds keep their current values, so the result is 23:59:ss.SSS of
        // today, not 23:59:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        return calendar.getTimeInMillis();
    }
}
