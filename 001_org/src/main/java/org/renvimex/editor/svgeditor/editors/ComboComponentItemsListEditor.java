/*
 * Edits one string property, the "ComboVal" slot at index, through an in-place combo box in a
 * NetBeans property sheet. Values are read from an animComponent, or from the chart data of an
 * animObject when no component is given, and are written back only to the component. The outer
 * property supplies a fresh ComponentValueEditor on each request, which registers itself as the
 * in-place editor factory and lazily builds an InplaceComboEditor. The combo lists "Custom"
 * followed by the project's list-item names; choosing an entry writes it through applyValue.
 * Closing the popup on a changed selection refreshes the properties view.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import objects.AttrComponentInside;
import objects.AttrComponentListOnly;

import org.renvimex.datamodule.ListItemsClass;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;
import org.openide.nodes.PropertySupport;

public class ComboComponentItemsListEditor extends PropertySupport.ReadWrite<String> {

    private animObject chartObject = null;
    private animComponent component = null;
    /**
     * Slot passed to getV/setV/getChartV; chartIndex picks the chart and is only read when
     * component is null.
     */
    private final Integer index;
    private final Integer chartIndex;

    public ComboComponentItemsListEditor(animObject chartObject, animComponent component, Integer index, Integer chartIndex) {
        super("ComboVal", String.class, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("COMBO"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("COMBO"));
        this.chartObject = chartObject;
        this.component = component;
        this.index = index;
        this.chartIndex = chartIndex;

    }

    /**
     * The raw value holds either a plain "name=value,..." list or a "key;name=value,..." form
     * whose part before the semicolon names the entry to show; component data wins over chart data
     * when both are set.
     */
    @Override
    public String getValue() {
        String text = "";
        if (component != null) {
            text = component.getV(index);
        } else if (chartObject != null) {
            text = chartObject.getChartV(chartIndex, index);
        }
        // Example: "B;A=1,B=2" yields "2", "A=5,B=6" yields "5" from the first pair, and "X" with
        // no "=" yields "X" itself.
        try {
            if (text.contains(";")) {
                String[] stext = text.split(";");
                String[] names = stext[1].split(",");
                for (String name : names) {
                    String[] sname = name.split("=");
                    if (stext[0].equals(sname[0])) {

                        return sname[1];
                    }
                }
                // The key matched no name in the list, so the fallback "1" is shown.
                return "1";
            } else {
                String[] names = text.split(",");
                String[] sname = names[0].split("=");
                if (sname.length == 1) {
                    return sname[0];
                } else {
                    return sname[1];
                }
            }

        } catch (Exception ex) {
            return "1";
        }
    }

    @Override
    public void setValue(String text) {
        applyValue(text);
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        // The new editor is bound to component only; chartObject is reached later through
        // outerEditor().
        return new ComponentValueEditor(component);
    }

    /**
     * A write happens only when component is set; with a chart object alone the text is not
     * stored. Exceptions from setV are caught and dropped.
     */
    private void applyValue(String text) {
        try {
            if (component != null) {

                component.setV(index, text);

            }
        } catch (Exception ex) {
        }
    }

    //<editor-fold defaultstate="collapsed" desc="ComponentValueEditor">
    private final class ComponentValueEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

        private final animComponent component;
        /**
         * Created on the first getInplaceEditor call and reused for the life of this
         * ComponentValueEditor.
         */
        private InplaceComboEditor inplaceEditor = null;

        private ComponentValueEditor(animComponent component) {
            this.component = component;
        }

        @Override
        public final String getAsText() {
            // getValue here is the value stored by PropertyEditorSupport, not the outer property's
            // getValue; null shows as an empty string.
            String ret = (String) getValue();
            if (ret == null) {
                return "";
            } else {
                return ret;
            }
        }

        @Override
        public final void setAsText(String text) {
            // Resolves to the inherited PropertyEditorSupport.setValue, which stores the text and
            // notifies this editor's listeners.
            setValue(text);
        }

        @Override
        public final void attachEnv(PropertyEnv env) {

            // Registering the factory makes the sheet show the combo from getInplaceEditor instead
            // of a plain text field.
            env.registerInplaceEditorFactory(this);
        }

        // InplaceEditor.Factory
        @Override
        public final InplaceEditor getInplaceEditor() {
            if (inplaceEditor == null) {
                inplaceEditor = new InplaceComboEditor(component);
            }
            return inplaceEditor;
        }

        @Override
        public final boolean supportsCustomEditor() {
            return false;
        }

        final ComboComponentItemsListEditor outerEditor() {
            return ComboComponentItemsListEditor.this;
        }

        private final class InplaceComboEditor implements InplaceEditor {

            private final JComboBox<String> comboBox = new JComboBox<String>();
            private PropertyEditor editor = null;
            private PropertyModel model;
            private final animComponent component;
            private String previousValue;
            /**
             * True while reset() refills the combo, so the selection events it causes are not
             * written back.
             */
            private boolean resetting = false;

            private InplaceComboEditor(final animComponent component) {
                this.component = component;

                // Kept non-focusable so the combo does not take keyboard focus away from the
                // property sheet.
                comboBox.setFocusable(false);
                comboBox.addActionListener(new ActionListener() {
                    private InplaceComboEditor editor = InplaceComboEditor.this;

                    @Override
                    public final void actionPerformed(ActionEvent e) {
                        // Also fires for programmatic selections; those made while reset() runs
                        // are not written through applyValue.
                        if (resetting) {
                            return;
                        }
                        // The model's selected item is written straight to the component; this
                        // listener does not go through the property editor's value.
                        String value = editor.comboBox.getModel().getSelectedItem().toString();
                        outerEditor().applyValue(value);
                    }
                });

                comboBox.addPopupMenuListener(new PopupMenuListener() {

                    private animComponent component = InplaceComboEditor.this.component;
                    private InplaceComboEditor editor = InplaceComboEditor.this;

                    @Override
                    public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                        // Records the selection when the popup opens so closing it can tell
                        // whether the user changed anything.
                        previousValue = (String) editor.comboBox.getSelectedItem();
                    }

                    @Override
                    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                        String selectedValue = (String) editor.comboBox.getSelectedItem();
                        // Nothing is refreshed when the popup closes on the same entry it opened
                        // with.
                        if (!selectedValue.equals(previousValue)) {
                            // Inside a library panel only that panel's property window is
                            // refreshed and the method returns, so the chart step below is
                            // skipped.
                            if ((component != null) && (component.newLibraryInternalPanel != null)) {
                                component.newLibraryInternalPanel.libraryClass.refreshPropWindow();
                                return;
                            } else {
                                // Otherwise the current SVG frame's properties are pushed first,
                                // and the properties view refresh is queued to run after the
                                // current event finishes.
                                Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().setProp();
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        Editor.getEditor().props.refresh();
                                    }
                                });
                            }
                            // Index 0 is the "Custom" entry added by reset(), so only a named list
                            // resets the chart values.
                            if (outerEditor().chartObject != null && editor.comboBox.getSelectedIndex() > 0) {
                                Integer s = outerEditor().chartObject.getAttrChartCount();
                                for (int si = 0; si < s; si++) {
                                    AttrComponentListOnly ca = outerEditor().chartObject.getAttrComponentListOnly(si);
                                    List<AttrComponentInside> list = ca.list;
                                    // For every chart, the values of the first two entries of its
                                    // list are copied into chart slots 0 and 1; each list must
                                    // hold at least two entries.
                                    outerEditor().chartObject.setChartV(si, 0, list.get(0).value);
                                    outerEditor().chartObject.setChartV(si, 1, list.get(1).value);
                                }
                            }
                        }
                    }

                    @Override
                    public final void popupMenuCanceled(PopupMenuEvent e) {
                    }

                });
            }

            //<editor-fold defaultstate="collapsed" desc="InplaceEditor Impl">
            // impl. InplaceEditor
            @Override
            public final void connect(PropertyEditor pe, PropertyEnv env) {
                editor = pe;
                // connect must store the editor before reset(), which reads the current value from
                // it.
                reset();
            }

            @Override
            public final JComponent getComponent() {
                return comboBox;
            }

            @Override
            public final void clear() {
                editor = null;
                model = null;
            }

            @Override
            public final Object getValue() {
                comboBox.repaint();
                // getValue and setValue both assume the combo already sits in a JComponent parent
                // that can take focus.
                comboBox.updateUI();
                ((JComponent) comboBox.getParent()).requestFocus();
                // Returns the combo's selection rather than anything stored in the property
                // editor.
                return comboBox.getSelectedItem();
            }

            @Override
            public final void setValue(Object t) {
                // Selecting a different item fires the action listener, which writes it through
                // applyValue.
                comboBox.setSelectedItem(t);
                comboBox.repaint();
                comboBox.updateUI();
                ((JComponent) comboBox.getParent()).requestFocus();
            }

            @Override
            public final boolean supportsTextEntry() {
                return true;
            }

            @Override
            public final void reset() {
                resetting = true;
                // The list is rebuilt on every reset, so names added to the project appear the
                // next time the editor connects.
                comboBox.removeAllItems();
                // "Custom" always sits at index 0; being the first item added to the empty combo,
                // it stays selected unless the current value matches a list name.
                comboBox.addItem("Custom");
                ListItemsClass cl = new ListItemsClass();
                // Names come from a ListItemsClass bound to the project of the current SVG frame;
                // a null set leaves only "Custom".
                cl.project = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
                Set<String> names;
                names = cl.getListItemsNames();
                if (names != null) {
                    for (String n : names) {
                        comboBox.addItem(n);
                    }
                }
                String value = (String) editor.getValue();
                if (value != null) {
                    comboBox.setSelectedItem(value);
                }
                // Cleared only after the selection is restored, so the restoring selection never
                // reaches applyValue.
                resetting = false;
            }

            @Override
            public final KeyStroke[] getKeyStrokes() {
                // No extra key bindings are claimed from the property sheet.
                return new KeyStroke[0];
            }

            @Override
            public final PropertyEditor getPropertyEditor() {
                return this.editor;
            }

            @Override
            public final PropertyModel getPropertyModel() {
                return this.model;
            }

            @Override
            public final void setPropertyModel(PropertyModel pm) {
                this.model = pm;
            }

            @Override
            public final boolean isKnownComponent(Component c) {
                // Lets the sheet treat clicks on the combo or its popup parts as inside the
                // editor, so editing is not ended early.
                return c == comboBox || comboBox.isAncestorOf(c);
            }

            /**
             * Listeners from the sheet are not kept; selections are written directly through
             * applyValue instead.
             */
            @Override
            public final void addActionListener(ActionListener l) {
            }

            @Override
            public final void removeActionListener(ActionListener l) {
            }
            //</editor-fold>

            final ComponentValueEditor outerValueEditor() {
                return ComponentValueEditor.this;
            }
        }

    }
    //</editor-fold>

}
