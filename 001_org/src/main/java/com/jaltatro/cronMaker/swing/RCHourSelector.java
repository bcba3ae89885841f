/*
 * Spinner that picks a time of day as HH:mm and returns its hour and minute as ints; the date part
 * of the value is ignored when reading back.
 */
package com.jaltatro.cronMaker.swing;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Výběr času HH:mm.
 */
public class RCHourSelector extends JSpinner {

    public RCHourSelector() {
        super(new SpinnerDateModel());
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The spinner starts at 00:00 today, so getHourPart and getMinutePart return 0 until the
        // user changes it.
        setValue(c.getTime());
        setEditor(new JSpinner.DateEditor(this, "HH:mm"));
    }

    public int getHourPart() {
        return part(Calendar.HOUR_OF_DAY);
    }

    public int getMinutePart() {
        return part(Calendar.MINUTE);
    }

    /**
     * Reads one Calendar field from the spinner's Date in the default time zone; for example,
     * 07:45 gives 7 for HOUR_OF_DAY and 45 for MINUTE.
     */
    private int part(int field) {
        Calendar c = Calendar.getInstance();
        c.setTime((Date) getValue());
        return c.get(field);
    }
}
