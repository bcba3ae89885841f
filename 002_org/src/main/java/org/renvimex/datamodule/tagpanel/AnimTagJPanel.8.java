package org.renvimex.datamodule.tagpanel;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ResourceBundle;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.equation.EquationJPanel;
import org.renvimex.datamodule.math.Check;
import org.renvimex.datamodule.tagStuff;

public class AnimTagJPanel extends JPanel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagpanel/Bundle");
    private boolean forSet = false;
    private boolean showAlias = GlobalData.showAlias;

    // Variables declaration - do not modify
    private JComboBox ComboBoxSiemensDataType;

    private JComboBox<String> jComboBoxIoTBit;

    private JComboBox jComboBoxKnxBit;

    private JComboBox jComboBoxKnxType;

    private JLabel jLabelKnxBit;

    private JSpinner jSpinnerMelsecAddress;

    private JSpinner jSpinnerParamConn;

    private JSpinner jSpinnerParamTag;

    private JTextField jTextFieldIoTDeviceID;

    private JTextField jTextFieldParamConn;

    private JTextField jTextFieldParamTag;

    private JTextField jTextFieldProgram;

    private JTextField jTextFieldTagLGX;

    private JTree jTreeTag;

    // End of variables declaration

    static void jTextFieldProgramKeyPressed(AnimTagJPanel panel, KeyEvent evt) {
        if (panel.jTextFieldProgram.hasFocus()) {
            panel.updateLogixTag();
        }
    }

    static void jTextFieldProgramKeyReleased(AnimTagJPanel panel, KeyEvent evt) {
        if (panel.jTextFieldProgram.hasFocus()) {
            panel.updateLogixTag();
        }
    }

    static void jTextFieldTagLGXActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        if (panel.jTextFieldTagLGX.hasFocus()) {
            panel.updateLogixTag();
        }
    }

    static void jTextFieldTagLGXKeyPressed(AnimTagJPanel panel, KeyEvent evt) {
        if (panel.jTextFieldTagLGX.hasFocus()) {
            panel.updateLogixTag();
        }
    }

    static void jTextFieldTagLGXKeyReleased(AnimTagJPanel panel, KeyEvent evt) {
        if (panel.jTextFieldTagLGX.hasFocus()) {
            panel.updateLogixTag();
        }
    }

    static void logixItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateLogixTag();
    }

    static void siemensAreaItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateSiemensTag();
    }

    static void siemensTypeItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateSiemensTag();
    }

    /**
     * The property-change handler reacts only while the combo has focus. Property changes made
     * programmatically do not rebuild the Siemens tag.
     */
    static void ComboBoxSiemensDataTypePropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        if (panel.ComboBoxSiemensDataType.hasFocus()) {
            panel.updateSiemensTag();
        }
    }

    static void siemensBitItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateSiemensTag();
    }

    /**
     * A type change rebuilds the tag first and then the fields. An action on the Melsec controls
     * does the same two steps in the opposite order.
     */
    static void melsecTypeItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateMelsecTag();
        panel.updateMelsecFields();
    }

    static void jSpinnerMelsecAddressStateChanged(AnimTagJPanel panel, ChangeEvent evt) {
        panel.updateMelsecTag();
    }

    /**
     * The property handler is focus-guarded. The change-listener handler above updates on every
     * spinner value change.
     */
    static void jSpinnerMelsecAddressPropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        if (panel.jSpinnerMelsecAddress.hasFocus()) {
            panel.updateMelsecTag();
        }
    }

    static void melsecActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.updateMelsecFields();
        panel.updateMelsecTag();
    }

    static void knxMainGroupPropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        panel.updateKnxTag();
    }

    static void knxMiddleGroupPropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        panel.updateKnxTag();
    }

    static void knxSubGroupPropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        panel.updateKnxTag();
    }

    /**
     * The bit index is read before the list is rebuilt, because removeAllItems clears the
     * selection. A type index outside the list is clamped to the first or last entry of
     * ProjectData.knxArray.
     */
    static void jComboBoxKnxTypeItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        int bitIndex = panel.jComboBoxKnxBit.getSelectedIndex();
        int typeIndex;
        if ((typeIndex = panel.jComboBoxKnxType.getSelectedIndex()) < 0) {
            typeIndex = 0;
        } else if (typeIndex >= ProjectData.knxArray.length) {
            typeIndex = ProjectData.knxArray.length - 1;
        }
        // rebuild the bit list for the selected KNX type ("no bit" first, then one entry per bit)
        panel.jComboBoxKnxBit.removeAllItems();
        panel.jComboBoxKnxBit.addItem(panel.bundle.getString("NO"));
        ProjectData.KnxType type = ProjectData.knxArray[typeIndex];
        for (int i = 0; i < type.bits.intValue(); i++) {
            panel.jComboBoxKnxBit.addItem(Integer.valueOf(i).toString());
        }
        // The rebuilt list holds bits + 1 entries, "NO" at index 0 and then bits 0..bits-1. The
        // old index is clamped to that range. For a type with 8 bits the list has 9 entries, so a
        // previous index of 12 becomes 8, the last bit. For a type with 0 bits only "NO" remains
        // and the index becomes 0.
        if (bitIndex < 0) {
            bitIndex = 0;
        }
        if (bitIndex > type.bits.intValue()) {
            bitIndex = type.bits;
        }
        // The label and combo are hidden for types without bits, so the selection stays at index 0
        // ("NO").
        panel.jLabelKnxBit.setVisible(type.bits.intValue() > 0);
        panel.jComboBoxKnxBit.setVisible(type.bits.intValue() > 0);
        panel.jComboBoxKnxBit.setSelectedIndex(bitIndex);
        panel.updateKnxTag();
    }

    static void jComboBoxKnxBitItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateKnxTag();
    }

    static void jTextFieldIoTDeviceIDKeyReleased(AnimTagJPanel panel, KeyEvent evt) {
        if (panel.jTextFieldIoTDeviceID.hasFocus()) {
            panel.updateIoTTag();
        }
    }

    static void iotTypeItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateIoTTag();
    }

    /**
     * The bit-dependent IoT fields are updated before the tag is rebuilt, using the current bit
     * selection, which may be -1 when nothing is selected.
     */
    static void jComboBoxIoTBitItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateIoTBitFields(panel.jComboBoxIoTBit.getSelectedIndex());
        panel.updateIoTTag();
    }

    static void iotAddressPropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        panel.updateIoTTag();
    }

    static void iotFormatItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateIoTTag();
    }

    static void iotLengthPropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        panel.updateIoTTag();
    }

    static void iotSwapActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.updateIoTTag();
    }

    static void iotSignedActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.updateIoTTag();
    }

    static void iotScaleActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.updateIoTTag();
    }

    static void genericTypeItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateGenericTag();
    }

    static void genericAddressPropertyChange(AnimTagJPanel panel, PropertyChangeEvent evt) {
        panel.updateGenericTag();
    }

    static void genericBitItemStateChanged(AnimTagJPanel panel, ItemEvent evt) {
        panel.updateGenericTag();
    }

    // inserts the parameter placeholder $n$ at the caret of the tag field
    static void insertParamTagActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        int caretPosition;
        // A negative caret is treated as the start of the text, so substring never gets a negative
        // index.
        if ((caretPosition = panel.jTextFieldParamTag.getCaretPosition()) < 0) {
            caretPosition = 0;
        }
        // With text "abcdef", caret 3 and spinner value 2, the field becomes "abc$2$def". The
        // caret is put back at 3, in front of the inserted placeholder.
        String before = panel.jTextFieldParamTag.getText().substring(0, caretPosition);
        // The cast assumes the spinner holds Integer values. Any other model value throws
        // ClassCastException.
        String withParam = before + "$" + ((Integer) panel.jSpinnerParamTag.getValue()).toString() + "$";
        String text = withParam + panel.jTextFieldParamTag.getText().substring(caretPosition);
        panel.jTextFieldParamTag.setText(text);
        panel.jTextFieldParamTag.setCaretPosition(caretPosition);
    }

    // inserts the parameter placeholder $n$ at the caret of the connection field
    static void insertParamConnActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        int caretPosition;
        if ((caretPosition = panel.jTextFieldParamConn.getCaretPosition()) < 0) {
            caretPosition = 0;
        }
        // This follows the same rule as the tag field. With text "ab", caret 1 and value 5, the
        // result is "a$5$b".
        String before = panel.jTextFieldParamConn.getText().substring(0, caretPosition);
        String withParam = before + "$" + ((Integer) panel.jSpinnerParamConn.getValue()).toString() + "$";
        String text = withParam + panel.jTextFieldParamConn.getText().substring(caretPosition);
        panel.jTextFieldParamConn.setText(text);
        panel.jTextFieldParamConn.setCaretPosition(caretPosition);
    }

    static void jTreeTagMousePressed(AnimTagJPanel panel, MouseEvent evt) {
        panel.checkTreePopup();
    }

    static void jTreeTagMouseClicked(AnimTagJPanel panel, MouseEvent evt) {
        panel.applyTreeSelection();
    }

    static void jTreeTagMouseReleased(AnimTagJPanel panel, MouseEvent evt) {
        panel.checkTreePopup();
    }

    /**
     * The tooltip is cleared when the mouse leaves, so no stale text remains on the tree.
     */
    static void jTreeTagMouseExited(AnimTagJPanel panel, MouseEvent evt) {
        panel.jTreeTag.setToolTipText("");
    }

    /**
     * Collapsing or expanding starts from the current selection path, and the selection is then
     * applied again.
     */
    static void collapseAllActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.expandAll(panel.jTreeTag, panel.jTreeTag.getSelectionPath(), false);
        panel.applyTreeSelection();
    }

    static void expandAllActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.expandAll(panel.jTreeTag, panel.jTreeTag.getSelectionPath(), true);
        panel.applyTreeSelection();
    }

    /**
     * The alias flag starts from GlobalData.showAlias but is toggled per panel only. The tree is
     * reloaded so the change shows.
     */
    static void showAliasActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.showAlias = !panel.showAlias;
        panel.reloadTagTree();
    }

    static void refreshActionPerformed(AnimTagJPanel panel, ActionEvent evt) {
        panel.reloadTagTree();
    }

    /**
     * Equation checking uses the panel's forSet flag both for the check and for the variable list
     * offered.
     */
    private class PanelEq extends EquationJPanel {

        @Override
        protected String checkEquationString(String eq) {
            return Check.checkEquationString(eq, forSet, tagStuff.getVariables(forSet, "", true), false);
        }
    }

     /**
      * This is a mutable Integer box starting at 0, so an index can be updated from inside an
      * inner class or lambda.
      */
     private class IndexHolder {

        public Integer value;

        private IndexHolder() {
            value = 0;
        }
    }

    private static class HexFormatter extends DefaultFormatter {

        @Override
        public Object stringToValue(String text) {
            // Text is parsed as base 16, so "1F" gives 31. Invalid or empty text is logged and
            // yields 0 rather than raising a parse error, so the field never rejects input.
            try {
                return Integer.valueOf(text, 16);
            } catch (NumberFormatException e) {
                data.printStackTrace(e);
                return 0;
            }
        }

        /**
         * Values are shown as upper-case hex without a prefix, so 255 is shown as "FF". Negative
         * values appear as their 32-bit two's-complement form, e.g. -1 as "FFFFFFFF". A value that
         * is not an Integer throws ClassCastException.
         */
        @Override
        public String valueToString(Object value) {
            return Integer.toHexString(((Integer) value)).toUpperCase();
        }
    }

    /**
     * Every field using this factory gets a new HexFormatter as its default formatter.
     */
    private static class MyFormatterFactory extends DefaultFormatterFactory {

        @Override
        public JFormattedTextField.AbstractFormatter getDefaultFormatter() {
            return new HexFormatter();
        }
    }
}
