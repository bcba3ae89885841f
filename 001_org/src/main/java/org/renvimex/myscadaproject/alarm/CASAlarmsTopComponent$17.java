/*
 * Gives an ackTextComboBox a Swing combo box UI whose arrow button is a custom button class.
 */
package org.renvimex.myscadaproject.alarm;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

class CASAlarmsTopComponent$17 extends BasicComboBoxUI
{

    private CASAlarmsTopComponent.ackTextComboBox comboBox;

    CASAlarmsTopComponent$17(CASAlarmsTopComponent.ackTextComboBox box)
    {
        super();
        comboBox = box;
    }

    @Override
    protected JButton createArrowButton()
    {
        // BasicComboBoxUI calls this while installing its components; the new button is handed
        // this UI.
        return new CASAlarmsTopComponent$ackTextComboBox$1$1(this);
    }

}
