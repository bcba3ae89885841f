/*
 * Chooses the target of an "open" action for an animObject with an in-place combo box in a
 * NetBeans property sheet. attachEnv takes the object from the first selected node, keeps it in a
 * static field and registers this editor as the in-place factory. Each getComponent call builds a
 * new combo whose entries depend on the object's open type. Picking an entry writes it to the
 * object's open attribute slot 0 and refreshes its open animation, and getValue reads that slot
 * back.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;

public class ComboWindowsEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

    private WindowsComboInplaceEditor inplaceEditor = null;
    /**
     * Static, so every instance and the static inner editor share the object from the most recent
     * attachEnv.
     */
    private static animObject animObj = null;
    private PropertyEnv env;

    @Override
    public void attachEnv(PropertyEnv env) {
        this.env = env;
        Object[] beans = this.env.getBeans();
        // Only the first selected bean is used, and it must be an animNode.
        animObj = ((animNode) beans[0]).obj;
        env.registerInplaceEditorFactory(this);
    }

    @Override
    public InplaceEditor getInplaceEditor() {
        // One in-place editor per property editor instance, created on first request.
        if (inplaceEditor == null) {
            inplaceEditor = new WindowsComboInplaceEditor();
        }
        return inplaceEditor;
    }

    private static final class WindowsComboInplaceEditor implements InplaceEditor {

        private PropertyEditor editor = null;

        private PropertyModel model = null;

        private JComboBox<String> comboBox = null;

        @Override
        public final JComponent getComponent() {
            // A new combo replaces the field on each call, so listeners and items never pile up on
            // an old one.
            comboBox = new JComboBox<String>();
            comboBox.setFocusable(false);
            try {
                // Open type "win" lists ordinary screens, "parwin" lists screens marked "[par]",
                // "doc" lists documents, and "tr" or "advtr" lists advanced trends; any other type
                // leaves the combo empty.
                switch (animObj.getAttrOpenTypeString()) {
                    case "win":
                        // The localized "previous window" entry always comes first for window and
                        // trend types.
                        comboBox.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("OPEN-PreviousWindow"));
                        for (ProjectData.obrazovka s : animObj.projekt.getData().obrazovky) {
                            // The "[par]" test ignores case, so "Main [PAR]" counts as parametric
                            // and is left out here.
                            if (!s.name.toLowerCase().contains("[par]")) {
                                comboBox.addItem(s.name);
                            }
                        }
                        break;
                    case "parwin":
                        comboBox.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("OPEN-PreviousWindow"));
                        for (ProjectData.obrazovka s : animObj.projekt.getData().obrazovky) {
                            if (s.name.toLowerCase().contains("[par]")) {
                                comboBox.addItem(s.name);
                            }
                        }
                        break;
                    case "doc":
                        // Documents get no "previous window" entry; only their names are listed.
                        for (ProjectData.document d : animObj.projekt.getData().documents) {
                            comboBox.addItem(d.name);
                        }
                        break;
                    case "tr":
                    case "advtr":
                        comboBox.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("OPEN-PreviousWindow"));
                        for (trendAdv t : animObj.projekt.getData().trendyAdv) {
                            comboBox.addItem(t.name);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                // A failure, such as a null open type, is logged and the combo is returned with
                // whatever items were added before it.
                data.printStackTrace(ex);
            }
            // editor must already be set by connect, or this line fails before the combo is
            // returned.
            final String value = (String) editor.getValue();
            if (comboBox != null) {
                if (value != null && !value.isEmpty()) {
                    // An empty or null stored value keeps the default selection, the first item
                    // added.
                    comboBox.setSelectedItem(value);
                }
            }

            // The listener is added only after filling and the initial selection, so building the
            // list writes nothing to the object.
            comboBox.addItemListener(new ItemListener() {
                private WindowsComboInplaceEditor editor = WindowsComboInplaceEditor.this;

                @Override
                public final void itemStateChanged(ItemEvent e) {
                    // Only the SELECTED half of a change is handled, so each change writes once
                    // instead of also acting on the deselected item.
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        String itemS = ((String) e.getItem());
                        animObj.setAttrOpenVal(0, itemS);
                        animObj.refreshAnimOpen();
                    }
                }
            });
            // With a single entry, choosing it again fires no item change, so an action listener
            // writes it as well; with more entries the item listener alone handles writes.
            if (comboBox.getItemCount() == 1) {
                comboBox.addActionListener(new ActionListener() {
                    private WindowsComboInplaceEditor editor = WindowsComboInplaceEditor.this;

                    @Override
                    public final void actionPerformed(ActionEvent ex) {

                        String itemS = ((String) editor.comboBox.getSelectedItem());
                        animObj.setAttrOpenVal(0, itemS);
                        animObj.refreshAnimOpen();
                    }
                });
            }
            return comboBox;
        }

        @Override
        public final Object getValue() {
            comboBox.repaint();
            comboBox.updateUI();
            // Returns the object's stored attribute, not the combo selection, so the sheet always
            // shows what was last written.
            return animObj.getAttrOpenVal(0);
        }

        @Override
        public final void setValue(Object t) {
            comboBox.repaint();
            comboBox.updateUI();
            // A selection that differs from the current one fires the item listener and is written
            // to the object.
            comboBox.setSelectedItem(t);
        }

        @Override
        public final boolean supportsTextEntry() {
            return true;
        }

        /**
         * Does nothing; the list is rebuilt each time getComponent is called.
         */
        @Override
        public final void reset() {
        }

        @Override
        public final boolean isKnownComponent(Component c) {
            // Lets the sheet treat clicks on the combo or its popup parts as inside the editor.
            return (c == comboBox) || (comboBox.isAncestorOf(c));
        }

        @Override
        public final void connect(PropertyEditor pe, PropertyEnv env) {
            editor = pe;
            reset();
        }

        @Override
        public final void clear() {
            editor = null;
            model = null;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            return editor;
        }

        @Override
        public final PropertyModel getPropertyModel() {
            return model;
        }

        @Override
        public final void setPropertyModel(PropertyModel propertyModel) {
            this.model = propertyModel;
        }

        @Override
        public final KeyStroke[] getKeyStrokes() {
            // No key bindings are claimed from the property sheet.
            return new KeyStroke[0];
        }

        /**
         * Listeners from the sheet are not kept; writes go straight to the object.
         */
        @Override
        public final void addActionListener(ActionListener l) {
        }

        @Override
        public final void removeActionListener(ActionListener l) {
        }
    }
}
