package com.ibm.de.ish.photo.gui.core.activities.service.utils;

import android.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * One business day for the call request: a display name "weekday, dd.MM.yyyy" and hourly slot
 * labels "HH:mm - HH:mm" in the device time zone, built from start and end stamps given in GMT.
 */
public class BusinessDayVO {
    private String dayName;
    private ArrayList<String> timeSlots = new ArrayList<>();

    private final String dateTimeSplitChar = " ";

    private final String separationTokenCommaSpace = ", ";
    private final String separationTokenSpaceDashSpace = " - ";

    private final int timeSlotLengthInMinutes = 60;

    /**
     * A static formatter shared by all instances and the static helper. Its calendar is set to GMT
     * before each use, and SimpleDateFormat must not be used from several threads at once.
     */
    private final static SimpleDateFormat dateTimeFormatForGMT = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    /**
     * Uses the default time zone, so slot labels are local times.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateFormatLocalTZ = new SimpleDateFormat("dd.MM.yyyy");

    // Time slot entry, if the day is today and the called time is between current time and first slot in a business day
    private static final String CALL_ME_NOW = "In wenigen Minuten";

    /**
     * strWeekDays[0] is the name shown for today. Other days are indexed by Calendar.DAY_OF_WEEK,
     * where 1 is Sunday and 7 is Saturday, so the array needs at least 8 entries.
     */
    public BusinessDayVO(final String startDateTime, final String endDateTime, String[] strWeekDays) throws ParseException {

        // Setting GMT here makes the parse below read the stamps as GMT instants.
        dateTimeFormatForGMT.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT")));

        // Get today date parts
        final Calendar todayCal = Calendar.getInstance();
        // Today and the start day are both compared in the device time zone.
        final int today = todayCal.get(Calendar.DAY_OF_MONTH);
        final int todayMonth = todayCal.get(Calendar.MONTH);
        final int todayYear = todayCal.get(Calendar.YEAR);
        final Date todayDate = todayCal.getTime();


        // Parse the daily start and end time stamps. Note that these are explicitly given in GMT/UTC
        final Calendar startTimeCal = Calendar.getInstance();
        startTimeCal.setTime(dateTimeFormatForGMT.parse(startDateTime));


        // Parse the end time stamp of a business day
        final Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.setTime(dateTimeFormatForGMT.parse(endDateTime));

        boolean slotsAdded;
        // dd.MM.yyyy
        final SimpleDateFormat dateFormatDayName = new SimpleDateFormat("dd.MM.yyyy");

        // Today uses the first week day name, other days are looked up by Calendar.DAY_OF_WEEK
        if ((today == startTimeCal.get(Calendar.DAY_OF_MONTH)) && (todayMonth == startTimeCal.get(Calendar.MONTH)) && (todayYear == startTimeCal.get(Calendar.YEAR))) {
            dayName = strWeekDays[0] + separationTokenCommaSpace + dateFormatDayName.format(startTimeCal.getTime());
            slotsAdded = true;
        } else {
            dayName = strWeekDays[startTimeCal.get(Calendar.DAY_OF_WEEK)] + separationTokenCommaSpace + dateFormatDayName.format(startTimeCal.getTime());
            slotsAdded = false;
        }

        // Add time slots if the business day is today or has not started yet
        if (slotsAdded || todayCal.before(startTimeCal)) {

            // Add first non-past time slot to an empty array of time slots
            final Date endDate = endTimeCal.getTime();
            Date curStart;
            Date curEnd;
            boolean isTimeSlotMustBeAdded = false;

            // This is the case when the day is today and the start time has passed already
            if (slotsAdded && startTimeCal.before(todayCal)) {

                // Move the start forward to the first slot that follows the current time
                while (startTimeCal.before(todayCal)) {

                    // Add timeSlotLengthInMinutes to current start time step by step
                    startTimeCal.add(Calendar.MINUTE, timeSlotLengthInMinutes);

                }

                curStart = startTimeCal.getTime();
                startTimeCal.add(Calendar.MINUTE, timeSlotLengthInMinutes);
                curEnd = startTimeCal.getTime();

                isTimeSlotMustBeAdded = true;

            } else {
                // Otherwise the first slot begins at the start time
                curStart = startTimeCal.getTime();
                startTimeCal.add(Calendar.MINUTE, timeSlotLengthInMinutes);
                curEnd = startTimeCal.getTime();

            }


            // Add CALL_ME_NOW entry if:
            if (slotsAdded && isTimeSlotMustBeAdded && todayDate.before(endDate))
                timeSlots.add(CALL_ME_NOW);


            // Fill timeSlots with x entries of slot time ranges available on a day
            Date newCurEnd;

            // Only whole 60-minute slots ending no later than the end are kept. An end of 17:30
            // after a start of 08:00 gives a last slot of 16:00 - 17:00.
            while (!curEnd.after(endDate)) {

                timeSlots.add(new StringBuilder(timeFormat.format(curStart)).append(separationTokenSpaceDashSpace).append(timeFormat.format(curEnd)).toString());

                // Add timeSlotLengthInMinutes to the previous start
                startTimeCal.add(Calendar.MINUTE, timeSlotLengthInMinutes);
                newCurEnd = startTimeCal.getTime();

                curStart = curEnd;
                curEnd = newCurEnd;
            }

        }

    }

    /**
     * Returns start and end time pairs in UTC/GMT formatted as SDK's time stamps for a given pair of timeStart and timeEnd in UTC/GMT
     *
     * @param timeStart a string representing UTC/GMT start time in pattern "dd.MM.yyyy HH:mm"
     * @param timeEnd   a string representing UTC/GMT end time in pattern "dd.MM.yyyy HH:mm"
     * @return An array of pairs of strings representing start and end time time stamps, if the day range defined by timeStart and timeEnd
     * lies in one single day, otherwise an array with two pairs, first pair representing start and end time stamps of the first
     * portion in the first day, and second pair representing start and end time stamps of the second portion in the second day;
     * @throws ParseException
     */
    public static Pair<String, String>[] getStartEndInSameDayForDefaultTZ(String timeStart, String timeEnd) throws ParseException {


        dateTimeFormatForGMT.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT")));

        // Parse the daily start and end time stamps. Note that these are explicitly given in GMT/UTC
        final Calendar startTimeCal = Calendar.getInstance();
        startTimeCal.setTime(dateTimeFormatForGMT.parse(timeStart));

        // Parse the end date
        final Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.setTime(dateTimeFormatForGMT.parse(timeEnd));

        // Check whether start date belongs to end date
        if (startTimeCal.get(Calendar.DAY_OF_MONTH) == endTimeCal.get(Calendar.DAY_OF_MONTH)) {
            return (Pair<String, String>[]) new Pair[]{new Pair(timeStart, timeEnd)};
        }

        // The first part runs from the start to the next local midnight, formatted back in GMT. At
        // UTC+1, 20:00 to 23:30 GMT becomes 20:00 - 23:00 and 23:00 - 23:30 GMT.
        Calendar startTimeCalClone = (Calendar) startTimeCal.clone();
        startTimeCal.add(Calendar.DAY_OF_MONTH, 1);
        startTimeCal.set(Calendar.HOUR_OF_DAY, startTimeCal.getActualMinimum(Calendar.HOUR_OF_DAY));
        startTimeCal.set(Calendar.MINUTE, startTimeCal.getActualMinimum(Calendar.MINUTE));
        Pair<String, String> pair1 = new Pair<String, String>(dateTimeFormatForGMT.format(startTimeCalClone.getTime()), dateTimeFormatForGMT.format(startTimeCal.getTime()));

        Calendar endTimeCalClone = (Calendar) endTimeCal.clone();
        // The second part starts at local midnight of the end day and runs to the original end.
        endTimeCal.set(Calendar.HOUR_OF_DAY, endTimeCal.getActualMinimum(Calendar.HOUR_OF_DAY));
        endTimeCal.set(Calendar.MINUTE, endTimeCal.getActualMinimum(Calendar.MINUTE));

        Pair<String, String> pair2 = new Pair<String, String>(dateTimeFormatForGMT.format(endTimeCal.getTime()), dateTimeFormatForGMT.format(endTimeCalClone.getTime()));

        Pair<String, String>[] result = new Pair[2];

        result[0] = pair1;
        result[1] = pair2;

        return result;

    }

    /**
     * For CALL_ME_NOW, both stamps are the current time in GMT. For other slots, the date from
     * dayName is joined with the slot times, read as local time and written as GMT, e.g. 09:00 -
     * 10:00 at UTC+1 gives 08:00 and 09:00.
     */
    public Pair<String, String> getStartEndTimeStamps(final String timeSlot) throws ParseException {

        // Default time zone, so it reads back the local labels that timeFormat produced.
        final SimpleDateFormat sdf2 = new SimpleDateFormat("dd.MM.yyyy HH:mm");

        String startTimeStampAtGMT;
        String endTimeStampAtGMT;

        if (timeSlot.equals(CALL_ME_NOW)) {
            final Calendar timeStampCal = Calendar.getInstance();
            startTimeStampAtGMT = dateTimeFormatForGMT.format(timeStampCal.getTime());
            endTimeStampAtGMT = startTimeStampAtGMT;
        } else {
            // Relies on the weekday name containing no ", ", otherwise index 1 is not the date.
            final String dayNameDate = dayName.split(separationTokenCommaSpace)[1];
            final String timeSlotStart = timeSlot.split(separationTokenSpaceDashSpace)[0];
            final String timeSlotEnd = timeSlot.split(separationTokenSpaceDashSpace)[1];

            final String startTimeStampAtLocal = dayNameDate.concat(dateTimeSplitChar + timeSlotStart);
            final String endTimeStampAtLocal = dayNameDate.concat(dateTimeSplitChar + timeSlotEnd);

            final Calendar timeStampCal = Calendar.getInstance();
            timeStampCal.setTime(sdf2.parse(startTimeStampAtLocal));
            startTimeStampAtGMT = dateTimeFormatForGMT.format(timeStampCal.getTime());

            timeStampCal.setTime(sdf2.parse(endTimeStampAtLocal));
            endTimeStampAtGMT = dateTimeFormatForGMT.format(timeStampCal.getTime());
        }

        return new Pair<>(startTimeStampAtGMT, endTimeStampAtGMT);

    }

    public String getDayName() {
        return dayName;
    }

    public ArrayList<String> getTimeSlots() {
        // Returns the live list, so caller changes alter this day's slots.
        return timeSlots;
    }

    /**
     * Appends without removing duplicates.
     */
    public void addTimeSlots(ArrayList<String> timeSlots) {
        this.timeSlots.addAll(timeSlots);
    }
}
