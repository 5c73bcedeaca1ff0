/*
 * Checks DateConverter's Gregorian-to-Nepali conversion on known day pairs, including the last
 * days of a month and of a year. It also checks that out-of-range dates and month numbers throw
 * IllegalArgumentException.
 */
package com.evteno.roomfindernepal.DateNepali;

import com.evteno.roomfindernepal.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class DateConverterTest {
    private final DateConverter converter = new DateConverter();

    /** "year/month/day weekday" of a Gregorian date. */
    private String nepali(int year, int month, int day) {
        // The weekday is a number. The cases fit 1 for Sunday through 7 for Saturday, e.g.
        // Saturday 13 April 2024 gives 7.
        Model date = converter.getNepaliDate(year, month, day);
        return date.getYear() + "/" + date.getMonth() + "/" + date.getDay() + " " + date.getDayOfWeek();
    }

    @Test
    public void convertsGregorianDatesAcrossMonthAndYearEnds() {
        assertEquals("2081/1/1 7", nepali(2024, 4, 13));
        assertEquals("2081/1/31 2", nepali(2024, 5, 13));
        assertEquals("2081/2/1 3", nepali(2024, 5, 14));
        assertEquals("2081/12/31 1", nepali(2025, 4, 13));
        assertEquals("2082/1/1 2", nepali(2025, 4, 14));
        assertEquals("2000/1/1 4", nepali(1943, 4, 14));
        assertEquals(R.string.nepali_month_baisakh, DateConverter.getNepaliMonthString(1));
        assertEquals(R.string.nepali_month_chaitra, DateConverter.getNepaliMonthString(12));
    }

    @Test
    public void rejectsDatesItCannotConvert() {
        // In order: the day before 1943-04-14, a date past the range, 29 February in a non-leap
        // year, and month numbers just outside 1 to 12.
        Runnable[] bad = {
                () -> converter.getNepaliDate(1943, 4, 13),
                () -> converter.getNepaliDate(2035, 1, 1),
                () -> converter.getNepaliDate(2023, 2, 29),
                () -> DateConverter.getNepaliMonthString(0),
                () -> DateConverter.getNepaliMonthString(13),
        };
        // fail throws an AssertionError, not an IllegalArgumentException, so it escapes the catch
        // and names the accepted case.
        for (int i = 0; i < bad.length; i++) {
            try {
                bad[i].run();
                fail("case " + i + " was accepted");
            } catch (IllegalArgumentException expected) {
                // refused
            }
        }
    }
}
