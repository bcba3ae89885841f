package org.renvimex.myscadaproject.alarm;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

final class CASAlarmsTopComponent$20 extends BasicComboBoxUI {

    private CASAlarmsTopComponent topComponent;
    private CASAlarmsTopComponent.radioComboBox comboBox;

    CASAlarmsTopComponent$20(CASAlarmsTopComponent.radioComboBox radioComboBox, CASAlarmsTopComponent topComponent) {
        this.comboBox = radioComboBox;
        this.topComponent = topComponent;
    }

    @Override
    protected final JButton createArrowButton() {
        // Only the arrow button is replaced; the rest of the combo box look and behaviour stays
        // with BasicComboBoxUI.
        return new CASAlarmsTopComponent$radioComboBox$1$1(this);
    }
}
