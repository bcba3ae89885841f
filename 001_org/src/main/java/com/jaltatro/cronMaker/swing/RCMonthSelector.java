/*
 * A combo box holding every Month constant that shows up to twelve rows before scrolling; its
 * getter casts the selection back to Month.
 */
package com.jaltatro.cronMaker.swing;

import com.jaltatro.cronMaker.domain.Month;

import javax.swing.JComboBox;

public class RCMonthSelector extends JComboBox<Month> {
    public RCMonthSelector() {
        super(Month.values());
        setMaximumRowCount(12);
    }
    
    public Month getSelectedValue(){
        return (Month) getSelectedItem();
    }
}
