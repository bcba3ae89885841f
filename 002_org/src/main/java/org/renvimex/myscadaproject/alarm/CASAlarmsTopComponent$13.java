package org.renvimex.myscadaproject.alarm;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

final class CASAlarmsTopComponent$13 extends BasicComboBoxUI {

    private CASAlarmsTopComponent topComponent;
    private CASAlarmsTopComponent.ackTextComboBox comboBox;

    CASAlarmsTopComponent$13(CASAlarmsTopComponent.ackTextComboBox ackTextComboBox, CASAlarmsTopComponent topComponent) {
        this.comboBox = ackTextComboBox;
        this.topComponent = topComponent;
    }

    @Override
    protected final JButton createArrowButton() {
        // Swapping in a custom arrow button changes only the arrow; BasicComboBoxUI still supplies
        // the list, popup and editor behaviour for this combo box.
        return new CASAlarmsTopComponent$ackTextComboBox$1$1(this);
    }
}
