package org.renvimex.myscadaproject.alarm;

import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Flat arrow button of the radioComboBox cell editor.
 */
class CASAlarmsTopComponent$radioComboBox$1$1 extends BasicArrowButton {

    private final BasicComboBoxUI ui;

    CASAlarmsTopComponent$radioComboBox$1$1(BasicComboBoxUI ui) {
        super(SwingConstants.SOUTH);
        this.ui = ui;
        setBorderPainted(false);
        setFocusable(false);
    }
}
