package com.renribex.mobile.util;

import android.content.Context;

import com.lorberix.mea.android.utils.MTSCalendarUtil;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers. The service sends dates as "dd.MM.yyyy" and times as "HH:mm"; forms show dates
 * as "dd/MM/yyyy". Formatting follows the device's default locale and time zone, and parsing
 * returns null instead of throwing when the text does not match.
 */
public final class DateUtil {

    private static final String DOT_DATE = "dd.MM.yyyy";
    private static final String SLASH_DATE = "dd/MM/yyyy";
    /**
     * Date and time joined by a single space; parseLocalDateTime builds the same form.
     */
    private static final String DATE_TIME = "dd.MM.yyyy HH:mm";

    private DateUtil() {
    }

    // --------------------------------------------------------
    // Parsing
    // --------------------------------------------------------

    public static Date parseDate(String date, String pattern) {
        return MTSCalendarUtil.parse(date, pattern);
    }

    /**
     * Parses a date and time joined with a space, e.g. "25.03.2017 14:30".
     */
    public static Date parseDateTime(String dateTime) {
        return MTSCalendarUtil.parse(dateTime, DATE_TIME);
    }

    public static LocalDateTime parseLocalDateTime(String date, String time) {
        // Joda throws IllegalArgumentException when the text does not match, instead of returning
        // null. Example input: "25.03.2017" and "14:30".
        return LocalDateTime.parse(date + " " + time, DateTimeFormat.forPattern(DATE_TIME));
    }

    // --------------------------------------------------------
    // Formatting
    // --------------------------------------------------------

    public static String formatDotDate(Date date) {
        return MTSCalendarUtil.format(date, DOT_DATE);
    }

    public static String formatSlashDate(Date date) {
        return MTSCalendarUtil.format(date, SLASH_DATE);
    }

    /**
     * Turns a form date ("dd/MM/yyyy") into the service format ("dd.MM.yyyy").
     */
    public static String toDotDate(String slashDate) {
        // reformatDate takes the target pattern first, then the source pattern.
        return reformatDate(DOT_DATE, SLASH_DATE, slashDate);
    }

    /**
     * Service date as day, short month and year, e.g. "25 Mar 2017".
     */
    public static String formatDate(String dotDate) {
        return reformatDate("dd MMM yyyy", DOT_DATE, dotDate);
    }

    /**
     * Service date as day and short month, e.g. "25 Mar".
     */
    public static String formatShortDate(String dotDate) {
        return reformatDate("dd MMM", DOT_DATE, dotDate);
    }

    public static String formatWithPattern(String pattern, String dotDate) {
        return reformatDate(pattern, DOT_DATE, dotDate);
    }

    /**
     * Re-writes date, given in fromPattern, in toPattern; null when it does not parse.
     */
    public static String reformatDate(String toPattern, String fromPattern, String date) {
        return MTSCalendarUtil.format(MTSCalendarUtil.parse(date, fromPattern), toPattern);
    }

    public static String convertDateFormat(String toPattern, String fromPattern, String date) {
        return reformatDate(toPattern, fromPattern, date);
    }

    /**
     * Formats picker values; month is zero-based, as DatePicker gives it.
     */
    public static String formatDateWithPattern(String pattern, int dayOfMonth, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        // clear() keeps the current time of day out of the result, so the date is at midnight. For
        // example, 25, 2, 2017 gives "25/03/2017".
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        return MTSCalendarUtil.format(calendar.getTime(), pattern);
    }

    /**
     * Picker values as a form date ("dd/MM/yyyy"); month is zero-based.
     */
    public static String formatDateFromParts(int dayOfMonth, int month, int year) {
        return formatDateWithPattern(SLASH_DATE, dayOfMonth, month, year);
    }

    /**
     * Minutes as hours and minutes, e.g. 155 gives "2h 35m" and 45 gives "45m".
     */
    public static String formatDuration(Context context, int minutes) {
        int hours = minutes / 60;
        // Minutes are padded to two digits once there are hours. 125 gives "2h 05m", 60 gives "1h
        // 00m".
        return hours > 0 ? String.format("%dh %02dm", hours, minutes % 60) : String.format("%dm", minutes);
    }

    public static DateFormat getWeekdayFormat() {
        // Each call returns a new instance. SimpleDateFormat is not thread-safe, so an instance
        // should not be shared across threads. Names follow the default locale.
        return new SimpleDateFormat("EEE");
    }

    public static DateFormat getDayFormat() {
        return new SimpleDateFormat("dd");
    }

    /**
     * Two-digit months for a card expiry; for the current year only this month and the later ones.
     */
    public static String[] getMonthOptions(boolean currentYear) {
        // Calendar.MONTH is zero-based, hence the +1. In May (4) the list starts at "05" and has 8
        // entries; in December it holds only "12".
        int firstMonth = currentYear ? Calendar.getInstance().get(Calendar.MONTH) + 1 : 1;
        String[] months = new String[13 - firstMonth];
        for (int i = 0; i < months.length; i++) {
            months[i] = String.format("%02d", firstMonth + i);
        }
        return months;
    }

    /**
     * count four-digit years starting with the year of from.
     */
    public static String[] getYearRange(Date from, int count) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        int firstYear = calendar.get(Calendar.YEAR);
        // count 0 gives an empty array; a negative count throws NegativeArraySizeException.
        String[] years = new String[count];
        for (int i = 0; i < count; i++) {
            years[i] = String.valueOf(firstYear + i);
        }
        return years;
    }

    // --------------------------------------------------------
    // Calculation
    // --------------------------------------------------------

    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // HOUR_OF_DAY, not HOUR, so afternoon times are reset too.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Last millisecond of the date's day.
     */
    public static Calendar toEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        // Returns the Calendar itself, not a Date.
        return calendar;
    }

    /**
     * Moves the date by the given number of days.
     */
    public static Date addOneDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // days may be negative. add() carries into month and year, e.g. 31.12.2017 plus 1 is
        // 01.01.2018.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    /**
     * Calendar days from one date to the other, times of day ignored; negative when to is before
     * from.
     */
    public static int daysBetween(Date from, Date to) {
        // Both dates are read in the default time zone. 23:59 to 00:01 on the next day counts as
        // 1.
        return Days.daysBetween(LocalDate.fromDateFields(from), LocalDate.fromDateFields(to)).getDays();
    }

    public static boolean isSameDay(Date first, Date second) {
        // True for any two times on the same calendar day.
        return daysBetween(first, second) == 0;
    }
}
