/*
 * Exposes an SVG item's property in a NetBeans property sheet through a custom inplace editor that
 * reads straight from the item. The owning property sets the static obj just before handing out a
 * new editor. attachEnv then copies that item into the instance and registers the editor as its
 * own inplace editor factory. The inner editor builds its widget from propertiesWidgets and its
 * value from propPropSupport, both for that item. Values are never written back through this path.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.propPropSupport;
import org.renvimex.editor.svgeditor.svglib.propertiesWidgets;
import org.renvimex.hmi.svgeditor.properties.SVGPropertyItem;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;

/**
 * ExPropertyEditor implementation.
 */
public class propertiesEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

    /**
     * Created lazily by getInplaceEditor and then reused, so each editor instance hands out a
     * single inplace editor.
     */
    private InplaceEditorImpl inplaceEditor;
    /**
     * Set by the read-write property's getPropertyEditor just before the editor is handed out;
     * each editor instance keeps the item current when its env is attached.
     */
    public static SVGPropertyItem obj=null;

    /**
     * Snapshot of obj taken in attachEnv. Later changes to obj do not affect an editor that is
     * already attached.
     */
    private SVGPropertyItem item;

    public propertiesEditor() {
        inplaceEditor=null;
    }

    /**
     * obj must already point at the right item when the sheet calls this. Otherwise the editor
     * captures whatever item was set last.
     */
    public void attachEnv(PropertyEnv env) {
        this.env = env;
        this.item = obj;
        env.registerInplaceEditorFactory(this);
    }

    private PropertyEnv env;

    /**
     * The sheet calls this because attachEnv registered this editor as the factory.
     */
    public InplaceEditor getInplaceEditor() {
        if (inplaceEditor == null) {
            inplaceEditor = new InplaceEditorImpl();
        }
        return inplaceEditor;
    }

    /**
     * Builds its widget and value from the item kept by its editor rather than from the connected
     * PropertyEditor or PropertyModel.
     */
    private final class InplaceEditorImpl implements InplaceEditor {

        private PropertyEditor propertyEditor = null;

        private PropertyModel propertyModel = null;

        private JComponent component = null;

        public InplaceEditorImpl() {
        }


        public final JComponent getComponent() {
            // A fresh widget is built on every call and kept in component, so isKnownComponent
            // compares against the latest one.
            this.component = propertiesWidgets.getPropertyComponents(item).getComponent();
            return this.component;
        }

        /** Value of the property, as a Color when it is a "#rrggbb" text. */
        public final Object getValue() {

            // Reads the item's current text each time rather than a cached value.
            String textInPattern = propPropSupport.getValue(item);

            // Only text of seven or more characters can hold "#" plus three two-digit hex pairs.
            // Shorter or null text is returned unchanged.
            if(textInPattern!=null && !textInPattern.isEmpty() && textInPattern.length()>=7) {
                if(textInPattern.startsWith("#")) {
                    try {
                        // Parses characters 1 to 6 as red, green and blue. For example, "#ff8000"
                        // gives Color(255,128,0), and "#ff8000aa" also gives that colour because
                        // the extra characters are not read.
                        Color kol = new Color(Integer.valueOf( textInPattern.substring( 1, 3 ), 16 ),
                                Integer.valueOf( textInPattern.substring( 3, 5 ), 16 ),
                                Integer.valueOf( textInPattern.substring( 5, 7 ), 16 ) );
                        return kol;
                    } catch (Exception e) {
                        // A non-hex pair such as "#zz0000" makes Integer.valueOf throw, so the raw
                        // text is shown instead.
                        data.printStackTrace(e);
                        return textInPattern;
                    }
                } else {
                    return textInPattern;
                }
            } else {
                return textInPattern;
            }
        }

        /**
         * Does nothing, so nothing typed here reaches the item; getValue always reads afresh from
         * the item.
         */
        public final void setValue(final Object value) {}

        public final void reset() {}

        /**
         * The sheet uses this to decide whether focus or events belong to the editor. It checks
         * the widget returned by the last getComponent call and its children.
         */
        public final boolean isKnownComponent(Component c) {
            // Is it us?
            if (c == this.component || this.component.isAncestorOf(c)) {
                return true;
            }

            return false;
        }

        /**
         * Only the editor is kept; env is not stored, and reset does nothing.
         */
        public final void connect(final PropertyEditor propertyEditor, final PropertyEnv env) {
            this.propertyEditor = propertyEditor;
            this.reset();
        }

        public final void clear() {
            this.propertyEditor = null;
            this.propertyModel = null;
        }

        public final boolean supportsTextEntry() {
            return true;
        }

        public final void addActionListener(final ActionListener actionListener) {
        }

        public final void removeActionListener(final ActionListener actionListener) {
        }

        public final KeyStroke[] getKeyStrokes() {
            return new KeyStroke[] { };
        }

        public final PropertyEditor getPropertyEditor() {
            return this.propertyEditor;
        }

        public final PropertyModel getPropertyModel() {
            return this.propertyModel;
        }

        public final void setPropertyModel(final PropertyModel propertyModel) {
            this.propertyModel = propertyModel;
        }
    }
}
