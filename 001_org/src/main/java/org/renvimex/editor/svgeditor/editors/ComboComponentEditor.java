/*
 * Read-write property for one combo variable of a component, edited in the sheet through a
 * non-focusable combo box. getText reads the raw slot text. getItems takes the part after the
 * first ";". getValue finds the label of the chosen name, and setValue turns a chosen label back
 * into "name;items" and writes it to the same slot. getPropertyEditor hands the sheet a
 * ComboValueEditor. That editor's inplace combo is refilled from the slot on each reset and calls
 * the outer setValue when the user picks an entry.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;
import org.openide.nodes.PropertySupport;

/**
 * Property sheet entry "ComboVal" for a combo variable of a component. The slot holds
 * "key;n1=v1,n2=v2": the names with their shown texts, and before ";" the chosen name. The sheet
 * shows the text of the chosen name and offers all texts; the value is read from and written to
 * the component when one is set, otherwise the chart slot.
 */
public class ComboComponentEditor extends PropertySupport.ReadWrite<String> {

    private animObject chartObject = null;
    private animComponent component = null;
    /**
     * Position of the variable inside the component or chart slot, used for both reading and
     * writing.
     */
    private final Integer index;
    private final Integer chartIndex;

    public ComboComponentEditor(animObject chartObject, animComponent component, Integer index, Integer chartIndex) {
        super("ComboVal", String.class, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("COMBO"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("COMBO"));
        this.chartObject = chartObject;
        this.component = component;
        this.index = index;
        this.chartIndex = chartIndex;
    }

    private String getText() {
        // The component wins when both are set. With neither set, the value is "", so the combo is
        // empty.
        if (component != null) {
            return component.getV(index);
        } else if (chartObject != null) {
            return chartObject.getChartV(chartIndex, index);
        }
        return "";
    }

    /**
     * The "n1=v1,n2=v2" part of the slot.
     */
    private String getItems() {
        String text = getText();
        if (text == null) return "";
        // With no ";" the whole text is the item list: "a=Alpha,b=Beta" stays as it is, while
        // "b;a=Alpha,b=Beta" gives "a=Alpha,b=Beta".
        return text.contains(";") ? text.substring(text.indexOf(';') + 1) : text;
    }

    @Override
    public String getValue() {
        String text = getText();
        // A null slot makes text.contains throw, and the catch below then turns that into "".
        try {
            // With no ";", key is null, and the loop returns the first item's label, the default
            // choice.
            String key = text.contains(";") ? text.split(";")[0] : null;
            String[] names = getItems().split(",");
            for (String name : names) {
                String[] sname = name.split("=");
                if (key == null || key.equals(sname[0])) {
                    // An item without "=" is its own label. For "b;a=Alpha,b=Beta" the loop skips
                    // "a=Alpha" and returns "Beta".
                    return sname.length == 1 ? sname[0] : sname[1];
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Stores the name whose text was chosen in front of the item list.
     */
    @Override
    public void setValue(String shown) {
        String items = getItems();
        // Example: shown "Alpha" with items "a=Alpha,b=Beta" stores "a;a=Alpha,b=Beta". If no
        // label matches, nothing is written.
        for (String name : items.split(",")) {
            String[] sname = name.split("=");
            String label = sname.length == 1 ? sname[0] : sname[1];
            if (label.equals(shown)) {
                String text = sname[0] + ";" + items;
                if (component != null) {
                    component.setV(index, text);
                } else if (chartObject != null) {
                    chartObject.setChartV(chartIndex, index, text);
                }
                return;
            }
        }
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        // A fresh editor is built on each call, so inplace combos are not shared between sheets.
        return new ComboValueEditor();
    }

    private final class ComboValueEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

        private InplaceEditor inplaceEditor = null;

        @Override
        public String getAsText() {
            // getValue and setValue here are the PropertyEditorSupport methods inherited by this
            // class, not the outer property's. They hold the value the sheet passed in.
            String ret = (String) getValue();
            return ret == null ? "" : ret;
        }

        @Override
        public void setAsText(String text) {
            setValue(text);
        }

        @Override
        public void attachEnv(PropertyEnv env) {
            // Registering the factory makes the sheet use the combo below instead of a text field.
            env.registerInplaceEditorFactory(this);
        }

        @Override
        public InplaceEditor getInplaceEditor() {
            if (inplaceEditor == null) {
                inplaceEditor = new InplaceComboEditor();
            }
            return inplaceEditor;
        }
    }

    private final class InplaceComboEditor implements InplaceEditor {

        private final JComboBox<String> comboBox = new JComboBox<String>();
        private PropertyEditor editor = null;
        private PropertyModel model;
        private boolean resetting = false;

        InplaceComboEditor() {
            comboBox.setFocusable(false);
            comboBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The flag skips events fired while reset refills the list. A null selection
                    // means the list is empty.
                    if (!resetting && comboBox.getSelectedItem() != null) {
                        // Qualified with the outer class because this class's own setValue is the
                        // InplaceEditor method. The call writes straight to the slot.
                        ComboComponentEditor.this.setValue(comboBox.getSelectedItem().toString());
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
            return comboBox;
        }

        @Override
        public void clear() {
            editor = null;
            model = null;
        }

        @Override
        public Object getValue() {
            return comboBox.getSelectedItem();
        }

        @Override
        public void setValue(Object t) {
            comboBox.setSelectedItem(t);
        }

        @Override
        public boolean supportsTextEntry() {
            return false;
        }

        @Override
        public void reset() {
            // removeAllItems and the first addItem fire action events, so the flag must be set
            // before they run, or the slot would be rewritten during a refill.
            resetting = true;
            comboBox.removeAllItems();
            for (String name : getItems().split(",")) {
                String[] sname = name.split("=");
                // Empty names are skipped, such as the leading one that ",a=Alpha" leaves after
                // the split.
                if (!name.isEmpty()) comboBox.addItem(sname.length == 1 ? sname[0] : sname[1]);
            }
            // Selects the label of the current choice. A label that is missing from the list
            // leaves the first item selected.
            comboBox.setSelectedItem(ComboComponentEditor.this.getValue());
            resetting = false;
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
            // Clicks on the combo or on any component inside it count as part of this editor.
            return c == comboBox || comboBox.isAncestorOf(c);
        }

        @Override
        public void addActionListener(ActionListener l) {
        }

        @Override
        public void removeActionListener(ActionListener l) {
        }
    }
}
