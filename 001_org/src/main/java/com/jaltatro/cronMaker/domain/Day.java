package com.jaltatro.cronMaker.domain;

/**
 * Den v týdnu se zkratkou pro Quartz (MON) a číslem pro Node cron (neděle = 0).
 */
public enum Day {
    Monday("MON", "1"),
    Tuesday("TUE", "2"),
    Wednesday("WED", "3"),
    Thursday("THU", "4"),
    Friday("FRI", "5"),
    Saturday("SAT", "6"),
    /**
     * Sunday is last here but is "0" in Node cron. ordinal() does not give the cron number.
     */
    Sunday("SUN", "0");

    private final String cronAbbr;
    private final String cronAbbr2;

    Day(String cronAbbr, String cronAbbr2) {
        this.cronAbbr = cronAbbr;
        this.cronAbbr2 = cronAbbr2;
    }

    public String getCronAbbr() {
        return cronAbbr;
    }

    public String getCronAbbr2() {
        return cronAbbr2;
    }
}
