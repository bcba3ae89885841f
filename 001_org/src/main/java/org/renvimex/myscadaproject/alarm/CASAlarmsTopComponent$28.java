/*
 * Swing combo box UI for a refreshComboBox that swaps the default arrow button for a custom button
 * class.
 */
package org.renvimex.myscadaproject.alarm;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

//for refresh combobox
class CASAlarmsTopComponent$28 extends BasicComboBoxUI
{

    private CASAlarmsTopComponent.refreshComboBox comboBox;

    CASAlarmsTopComponent$28(CASAlarmsTopComponent.refreshComboBox box)
    {
        super();
        comboBox = box;
    }

    @Override
    protected JButton createArrowButton() {
        // BasicComboBoxUI calls this during component installation; the new button is given this
        // UI.
        return new CASAlarmsTopComponent$refreshComboBox$1$1(this);
    }

}
