package org.renvimex.myscadaproject.alarm;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

final class CASAlarmsTopComponent$23 extends BasicComboBoxUI {

    private CASAlarmsTopComponent topComponent;
    private CASAlarmsTopComponent.refreshComboBox comboBox;

    CASAlarmsTopComponent$23(CASAlarmsTopComponent.refreshComboBox refreshComboBox, CASAlarmsTopComponent topComponent) {
        this.comboBox = refreshComboBox;
        this.topComponent = topComponent;
    }

    @Override
    protected final JButton createArrowButton() {
        // Only the arrow button is replaced; the popup, list and editor still come from
        // BasicComboBoxUI unchanged.
        return new CASAlarmsTopComponent$refreshComboBox$1$1(this);
    }
}
