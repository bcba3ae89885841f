/*
 * Text-field inplace editor for the property sheet that accepts dropped strings. Its
 * TransferHandler takes only string data. A drop replaces the whole text and posts an action
 * event, which reaches the listeners the sheet added through addActionListener and so commits the
 * value. A paste replaces only the selection and waits for Enter. connect stores the property
 * editor and reset copies its text into the field; clear forgets the editor and the model.
 * getValue always returns the field's current text.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;

import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;

/**
 * Text inplace editor for tag values. A string dropped on it (a tag dragged from the tag windows)
 * replaces the whole text and is committed at once, as if Enter had been pressed.
 */
public class InplaceStringDropEditor implements InplaceEditor {

    private final JTextField textField;
    private PropertyEditor editor = null;
    private PropertyModel model = null;

    public InplaceStringDropEditor(String text) {
        textField = new JTextField(text);
        textField.setTransferHandler(new TransferHandler() {
            @Override
            public boolean canImport(TransferSupport support) {
                // Any transfer that offers a string flavour is accepted, whatever other flavours
                // it also carries.
                return support.isDataFlavorSupported(DataFlavor.stringFlavor);
            }

            @Override
            public boolean importData(TransferSupport support) {
                if (!canImport(support)) {
                    return false;
                }
                try {
                    String dropped = (String) support.getTransferable().getTransferData(DataFlavor.stringFlavor);
                    // A paste through the clipboard is also handled here; it is not a drop and
                    // only replaces the selected text.
                    if (!support.isDrop()) {
                        textField.replaceSelection(dropped);
                        return true;
                    }
                    textField.setText(dropped);
                    // Fires the field's action listeners just as Enter does, so the dropped text
                    // is committed without a key press.
                    textField.postActionEvent();
                    return true;
                } catch (Exception ex) {
                    return false;
                }
            }
        });
    }

    @Override
    public void connect(PropertyEditor pe, PropertyEnv env) {
        editor = pe;
        reset();
    }

    @Override
    public JComponent getComponent() {
        return textField;
    }

    @Override
    public void clear() {
        editor = null;
        model = null;
    }

    @Override
    public Object getValue() {
        return textField.getText();
    }

    @Override
    public void setValue(Object o) {
        textField.setText(o == null ? "" : o.toString());
    }

    @Override
    public boolean supportsTextEntry() {
        return true;
    }

    @Override
    public void reset() {
        if (editor != null) {
            String s = editor.getAsText();
            // A null text from the editor leaves the field as it is.
            if (s != null) textField.setText(s);
        }
    }

    @Override
    public void addActionListener(ActionListener al) {
        // The sheet's listeners are attached to the field itself, so both Enter and the drop's
        // posted event reach them.
        textField.addActionListener(al);
    }

    @Override
    public void removeActionListener(ActionListener al) {
        textField.removeActionListener(al);
    }

    @Override
    public KeyStroke[] getKeyStrokes() {
        return new KeyStroke[0];
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return editor;
    }

    @Override
    public PropertyModel getPropertyModel() {
        return model;
    }

    @Override
    public void setPropertyModel(PropertyModel pm) {
        model = pm;
    }

    @Override
    public boolean isKnownComponent(Component c) {
        // Clicks on the field or on any component inside it count as part of this editor.
        return c == textField || textField.isAncestorOf(c);
    }
}
