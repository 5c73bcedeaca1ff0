package com.evteno.roomfindernepal.DateNepali;

/** A Bikram Sambat date; month is 1-based (1 = Baisakh). */
public class Model {

    private final int year;
    private final int month;
    private final int day;

    public Model(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** 1 = Sunday ... 7 = Saturday. */
    public int getDayOfWeek() {
        return DateConverter.getDayOfWeek(year, month, day);
    }
}
