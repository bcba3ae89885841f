/*
 * Property editor that shows whether a rotation centre is set, as a non-focusable two-entry combo
 * in the sheet. attachEnv takes the animObject from the first bean into a static field and
 * registers this editor as the inplace editor factory. getAsText returns getAnimRotateSet, and
 * reset selects that text in the combo. Choosing the second entry writes 0.0 to both centre
 * coordinates, while choosing the first entry stores nothing. setAsText ignores text.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;

/**
 * Rotation centre: shows whether a centre is set; choosing not set moves it back to the element centre.
 */
public class ComboCenterSetEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

    private static final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");
    private InplaceEditor inplaceEditor = null;
    /**
     * Static, so the nested ComboInplaceEditor can read the object without an outer instance. Each
     * attachEnv replaces it for every instance of this editor.
     */
    private static animObject currentObject = null;
    private PropertyEnv env;

    @Override
    public void attachEnv(PropertyEnv env) {
        this.env = env;
        Object[] bean = this.env.getBeans();
        animNode node = (animNode) bean[0];
        currentObject = node.obj;
        env.registerInplaceEditorFactory(this);
    }

    @Override
    public String getAsText() {
        return currentObject.getAnimRotateSet();
    }

    @Override
    public void setAsText(String text) {
    }

    @Override
    public InplaceEditor getInplaceEditor() {
        // Built once per editor instance and reused for later edits.
        if (inplaceEditor == null) {
            inplaceEditor = new ComboInplaceEditor();
        }
        return inplaceEditor;
    }

    static final class ComboInplaceEditor implements InplaceEditor {

        private PropertyEditor editor = null;
        private PropertyModel model = null;
        private final JComboBox combo;
        private boolean resetting = false;

        ComboInplaceEditor() {
            // Index 0 is the set entry and index 1 the not-set entry. The listener's index test
            // depends on this order.
            combo = new JComboBox(new String[]{bundle.getString("SET"), bundle.getString("NOT-SET")});
            combo.setFocusable(false);
            combo.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // reset() only shows the stored value; it must not write it back.
                    if (resetting || combo.getSelectedIndex() < 0) return;
                    int index = combo.getSelectedIndex();
                    // Not set puts the rotation centre back to the centre of the element.
                    if (index == 1) {
                        currentObject.setAnimRotateCenterX(0.0);
                        currentObject.setAnimRotateCenterY(0.0);
                    }
                }
            });
        }

        @Override
        public JComponent getComponent() {
            return combo;
        }

        @Override
        public Object getValue() {
            // Returns the shown label, not a stored value.
            return combo.getSelectedItem();
        }

        @Override
        public void setValue(Object object) {
            combo.setSelectedItem(object);
        }

        @Override
        public void reset() {
            // connect must run first, because editor stays null until then.
            String s = editor.getAsText();
            resetting = true;
            // A text that matches neither label leaves the selection as it was.
            if (s != null) combo.setSelectedItem(s);
            resetting = false;
        }

        @Override
        public boolean isKnownComponent(Component component) {
            // Clicks on the combo or on any component inside it count as part of this editor.
            return component == combo || combo.isAncestorOf(component);
        }

        @Override
        public void connect(PropertyEditor propertyeditor, PropertyEnv propertyenv) {
            editor = propertyeditor;
            reset();
        }

        @Override
        public void clear() {
            editor = null;
            model = null;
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
        public void setPropertyModel(PropertyModel propertymodel) {
            model = propertymodel;
        }

        @Override
        public boolean supportsTextEntry() {
            // False, so typed keys are not passed on to the combo.
            return false;
        }

        @Override
        public void addActionListener(ActionListener actionlistener) {
        }

        @Override
        public void removeActionListener(ActionListener actionlistener) {
        }
    }
}
