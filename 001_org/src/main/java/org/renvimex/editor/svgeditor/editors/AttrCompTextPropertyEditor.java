/*
 * Base for property editors that edit one text value of the selected element through a dialog,
 * while the sheet shows only a summary. attachEnv takes the animObject from the first bean of the
 * property environment. Subclasses supply getLabel, getStoredValue and store, and all of them work
 * on that object. getCustomEditor builds a labelled text field filled from getStoredValue; when
 * the dialog is confirmed, the trimmed text goes to store. setAsText and setValue do nothing, so
 * the value changes only through the dialog. attachEnv must run before getCustomEditor, because
 * env and obj are only set there.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyEditorSupport;
import java.beans.VetoableChangeListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Common part of the component colour editors: the sheet shows Set / Not set, the custom editor
 * shows the stored colour or formula in a text field and stores it when the dialog is confirmed.
 * An empty text removes the setting.
 */
abstract class AttrCompTextPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

    static final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");
    animObject obj = null;
    private PropertyEnv env;

    @Override
    public void attachEnv(PropertyEnv env) {
        this.env = env;
        Object[] b = this.env.getBeans();
        // The first bean is cast to animNode, so a bean of any other type throws
        // ClassCastException here.
        animNode node = (animNode) b[0];
        obj = node.obj;
    }

    abstract String getLabel();

    abstract String getStoredValue();

    abstract void store(String value);

    @Override
    public void setAsText(String text) {
    }

    @Override
    public void setValue(Object text) {
    }

    @Override
    public Component getCustomEditor() {
        final JTextField field = new JTextField(getStoredValue(), 30);
        JPanel panel = new JPanel(new BorderLayout(6, 6));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(new JLabel(getLabel()), BorderLayout.NORTH);
        panel.add(field, BorderLayout.CENTER);
        // Asking for validation makes the environment fire a state change to STATE_VALID when the
        // dialog is confirmed, and the listener below stores on that event.
        env.setState(PropertyEnv.STATE_NEEDS_VALIDATION);
        env.addVetoableChangeListener(new VetoableChangeListener() {
            @Override
            public void vetoableChange(PropertyChangeEvent evt) {
                if (PropertyEnv.PROP_STATE.equals(evt.getPropertyName()) && PropertyEnv.STATE_VALID.equals(evt.getNewValue())) {
                    // Trimmed, so " red " is stored as "red", and a field holding only spaces is
                    // stored as "".
                    store(field.getText().trim());
                }
            }
        });
        return panel;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }
}
