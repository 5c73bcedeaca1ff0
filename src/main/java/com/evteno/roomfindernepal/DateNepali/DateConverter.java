package com.evteno.roomfindernepal.DateNepali;

import com.evteno.roomfindernepal.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Converts Gregorian (AD) dates to Bikram Sambat (BS) dates for BS 2000 to 2090,
 * i.e. 14 April 1943 AD to the end of Chaitra 2090 (mid-April 2034 AD).
 */
public class DateConverter {

    private static final long MS_PER_DAY = 24L * 60 * 60 * 1000;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /** First BS year in {@link #DAYS_IN_MONTH}. */
    private static final int FIRST_YEAR = 2000;

    /** Days in each month (Baisakh ... Chaitra) of each BS year, starting at FIRST_YEAR. */
    private static final int[][] DAYS_IN_MONTH = {
        {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2000
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2001
        {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2002
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2003
        {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2004
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2005
        {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2006
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2007
        {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31}, // 2008
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2009
        {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2010
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2011
        {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30}, // 2012
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2013
        {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2014
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2015
        {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30}, // 2016
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2017
        {31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2018
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2019
        {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2020
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2021
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2022
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2023
        {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2024
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2025
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2026
        {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2027
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2028
        {31, 31, 32, 31, 32, 30, 30, 29, 30, 29, 30, 30}, // 2029
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2030
        {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2031
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2032
        {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2033
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2034
        {30, 32, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31}, // 2035
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2036
        {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2037
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2038
        {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30}, // 2039
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2040
        {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2041
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2042
        {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30}, // 2043
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2044
        {31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2045
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2046
        {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2047
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2048
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2049
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2050
        {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2051
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2052
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2053
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2054
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2055
        {31, 31, 32, 31, 32, 30, 30, 29, 30, 29, 30, 30}, // 2056
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2057
        {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2058
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2059
        {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2060
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2061
        {30, 32, 31, 32, 31, 31, 29, 30, 29, 30, 29, 31}, // 2062
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2063
        {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2064
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2065
        {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31}, // 2066
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2067
        {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2068
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2069
        {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30}, // 2070
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2071
        {31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2072
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2073
        {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2074
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2075
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2076
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2077
        {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2078
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2079
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2080
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2081
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2082
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2083
        {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2084
        {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2085
        {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2086
        {31, 31, 32, 31, 31, 31, 30, 30, 29, 30, 30, 30}, // 2087
        {30, 31, 32, 32, 30, 31, 30, 30, 29, 30, 30, 30}, // 2088
        {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30}, // 2089
        {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30}, // 2090
    };

    /** Reference point: 1 Baisakh 2081 BS is 13 April 2024 AD, a Saturday. */
    private static final int REF_YEAR = 2081;
    private static final long REF_EPOCH_DAY = epochDay(2024, 4, 13);
    private static final int REF_DAY_OF_WEEK = Calendar.SATURDAY;

    private static final int[] MONTH_NAMES = {
        R.string.nepali_month_baisakh, R.string.nepali_month_jestha,
        R.string.nepali_month_ashadh, R.string.nepali_month_shrawan,
        R.string.nepali_month_bhadra, R.string.nepali_month_ashwin,
        R.string.nepali_month_kartik, R.string.nepali_month_mangsir,
        R.string.nepali_month_poush, R.string.nepali_month_magh,
        R.string.nepali_month_falgun, R.string.nepali_month_chaitra
    };

    /** Converts a Gregorian date (month 1-12) to the Bikram Sambat date. */
    public Model getNepaliDate(int engYear, int engMonth, int engDay) {
        long days = epochDay(engYear, engMonth, engDay) - REF_EPOCH_DAY
                + daysBeforeYear(REF_YEAR);
        if (days < 0) {
            throw new IllegalArgumentException("Date before 1 Baisakh " + FIRST_YEAR + " BS: "
                    + engYear + "-" + engMonth + "-" + engDay);
        }
        for (int y = 0; y < DAYS_IN_MONTH.length; y++) {
            for (int m = 0; m < 12; m++) {
                if (days < DAYS_IN_MONTH[y][m]) {
                    return new Model(FIRST_YEAR + y, m + 1, (int) days + 1);
                }
                days -= DAYS_IN_MONTH[y][m];
            }
        }
        throw new IllegalArgumentException("Date after the end of "
                + (FIRST_YEAR + DAYS_IN_MONTH.length - 1) + " BS: "
                + engYear + "-" + engMonth + "-" + engDay);
    }

    /** Today's Bikram Sambat date, taking "today" from the device's time zone. */
    public Model getTodayNepaliDate() {
        Calendar today = Calendar.getInstance();
        return getNepaliDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH));
    }

    /** String resource id of the name of a BS month, 1 = Baisakh ... 12 = Chaitra. */
    public static int getNepaliMonthString(int month) {
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("Month must be 1-12: " + month);
        }
        return MONTH_NAMES[month - 1];
    }

    /** Day of week (1 = Sunday ... 7 = Saturday) of a BS date; an overlong day counts on. */
    static int getDayOfWeek(int year, int month, int day) {
        if (year < FIRST_YEAR || year >= FIRST_YEAR + DAYS_IN_MONTH.length) {
            throw new IllegalArgumentException("No data for year " + year + " BS");
        }
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("Month must be 1-12: " + month);
        }
        long days = daysBeforeYear(year) - daysBeforeYear(REF_YEAR) + day - 1;
        for (int m = 0; m < month - 1; m++) {
            days += DAYS_IN_MONTH[year - FIRST_YEAR][m];
        }
        int offset = (int) (days % 7);
        if (offset < 0) {
            offset += 7;
        }
        return (REF_DAY_OF_WEEK - 1 + offset) % 7 + 1;
    }

    /** Days from 1 Baisakh FIRST_YEAR to 1 Baisakh of the given BS year. */
    private static long daysBeforeYear(int year) {
        long days = 0;
        for (int y = 0; y < year - FIRST_YEAR; y++) {
            for (int m = 0; m < 12; m++) {
                days += DAYS_IN_MONTH[y][m];
            }
        }
        return days;
    }

    /** Days since 1970-01-01 of a Gregorian date (month 1-12); rejects invalid dates. */
    private static long epochDay(int year, int month, int day) {
        GregorianCalendar cal = new GregorianCalendar(UTC);
        cal.setLenient(false);
        cal.clear();
        cal.set(year, month - 1, day);
        return cal.getTimeInMillis() / MS_PER_DAY;
    }
}
