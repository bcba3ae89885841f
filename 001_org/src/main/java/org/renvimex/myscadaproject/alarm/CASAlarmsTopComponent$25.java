/*
 * Gives a radioComboBox a Swing combo box UI whose arrow button is a custom button class.
 */
package org.renvimex.myscadaproject.alarm;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

class CASAlarmsTopComponent$25 extends BasicComboBoxUI
{

    private CASAlarmsTopComponent.radioComboBox comboBox;

    CASAlarmsTopComponent$25(CASAlarmsTopComponent.radioComboBox box)
    {
        super();
        comboBox = box;
    }

    @Override
    protected JButton createArrowButton() {
        // BasicComboBoxUI calls this while installing its components; the new button receives this
        // UI.
        return new CASAlarmsTopComponent$radioComboBox$1$1(this);
    }

}
