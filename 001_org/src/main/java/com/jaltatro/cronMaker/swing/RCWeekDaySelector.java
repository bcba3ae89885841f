/*
 * A combo box holding every Day constant; its getter casts the current selection back to Day.
 */
package com.jaltatro.cronMaker.swing;

import com.jaltatro.cronMaker.domain.Day;

import javax.swing.JComboBox;

public class RCWeekDaySelector extends JComboBox<Day> {
    public RCWeekDaySelector() {
        super(Day.values());
    }

    public Day getSelectedValue(){
        return (Day) getSelectedItem();
    }
}
