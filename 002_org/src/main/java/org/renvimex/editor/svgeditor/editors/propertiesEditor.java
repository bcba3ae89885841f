/*
 * Supplies the NetBeans property sheet with a custom inline editor for one SVG property item. When
 * the sheet attaches an environment, attachEnv copies the static obj into the instance's item and
 * registers the editor itself as the inplace editor factory, so obj has to be set before that
 * call. The inner editor builds its widget from propertiesWidgets for that item and reads the
 * value back through propPropSupport, turning hex colour text into a Color.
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
 * Property editor that plugs a custom inplace editor into the NetBeans property sheet; the widget
 * and value come from the item kept by each editor, not from the attached property.
 */
public class propertiesEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory
{
    /**
     * Created on the first request and reused by every later call of getInplaceEditor on this
     * instance.
     */
    private InplaceEditor inplaceEditor = null;
    /**
     * Set just before the editor is handed out; each editor instance keeps the item current when
     * its env is attached.
     */
    public static SVGPropertyItem obj = null;

    private SVGPropertyItem item;
    
    
    /* (non-Javadoc)
     * @see org.openide.explorer.propertysheet.ExPropertyEditor#attachEnv(org.openide.explorer.propertysheet.PropertyEnv)
     */

    private PropertyEnv env;
    public void attachEnv(PropertyEnv env)
    {
        this.env = env;
        this.item = obj;
        // Registering this instance makes the property sheet obtain its inline editor from
        // getInplaceEditor.
        env.registerInplaceEditorFactory(this);
    }
    
    /* (non-Javadoc)
     * @see org.openide.explorer.propertysheet.InplaceEditor.Factory#getInplaceEditor()
     */
    public InplaceEditor getInplaceEditor()
    {
        if(inplaceEditor == null)
            inplaceEditor = new InplaceColorEditor();
        return inplaceEditor;
    }

    /**
     * Inline editor handed to the property sheet; it shares item with the enclosing editor, so it
     * works on the item captured at the last attachEnv.
     */
    final class InplaceColorEditor implements InplaceEditor {
        
        private PropertyEditor editor = null;
        private PropertyModel model = null;
        private JComponent component = null;
        
        private InplaceColorEditor() {
        }
        
        public final JComponent getComponent() {
            // A new widget is fetched on each call and remembered, so isKnownComponent checks
            // against the most recent one.
            component = propertiesWidgets.getPropertyComponents(item).getComponent();
            return component;
        }
        
        public final Object getValue() {
        	String farba;
            // Only text of at least seven characters starting with '#' is parsed; characters 1-2,
            // 3-4 and 5-6 are read as hex red, green and blue, so '#FF8000' gives Color(255, 128,
            // 0) and anything after the seventh character is ignored.
            if( (farba = propPropSupport.getValue(item)) != null && !farba.isEmpty() && farba.length() >= 7 && farba.startsWith("#"))
        	{
        		Color color;
				try
				{
					return color = new Color(Integer.valueOf(farba.substring(1, 3), 16), Integer.valueOf(farba.substring(3, 5), 16), Integer.valueOf(farba.substring(5, 7), 16));
				}
				catch(Exception ex)
				{
					// A bad hex digit lands here; the error is logged and the raw text is returned
					// below instead of a Color.
					data.printStackTrace(ex);
				}
        	}
            // Reached for text that is not a hex colour, or when parsing failed; null if
            // propPropSupport returned null.
            return farba;
        }
        
        
        public final void setValue(Object o) {
        	
        }
        
        public final void reset() {
        }
        
        public final boolean isKnownComponent(Component c) {
            // Accepts the widget itself or any component nested inside it.
            if (c != component && !component.isAncestorOf(c)) {
                return false;
            }
            return true;
        }
        
        public final void connect(PropertyEditor pEditor, PropertyEnv env) {
            editor = pEditor;
            reset();
        }
        
        
        public final void clear() {
            editor = null;
            model = null;
        }
        
        public final boolean supportsTextEntry() {
            return true;
        }
        
        public final void addActionListener(ActionListener al) {
        }
        
        public final void removeActionListener(ActionListener al) {
        }
        
        public final KeyStroke[] getKeyStrokes() {
            return new KeyStroke[0];
        }
        
        public final PropertyEditor getPropertyEditor() {
            return editor;
        }
        
        public final PropertyModel getPropertyModel() {
            return model;
        }
        
        public final void setPropertyModel(PropertyModel pm) {
            model = pm;
        }
    }

}
