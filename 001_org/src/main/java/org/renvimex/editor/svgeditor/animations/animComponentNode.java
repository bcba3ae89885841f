/*
 * Shows an animComponent as a NetBeans node whose property sheet lists the element's id and type
 * plus one editable row per component attribute. The node listens weakly to the component and
 * re-fires its property events as its own, so id changes reach an open sheet. It offers a save
 * cookie while the current editor document is modified. createSheet builds the General set, the
 * component set and the extra sets from propPropSupport while holding the editor's drop lock.
 */
package org.renvimex.editor.svgeditor.animations;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ResourceBundle;

import objects.AttrComponentInside;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.editors.propertiesTagSupportReadWriteComponent;
import org.renvimex.editor.svgeditor.svglib.propPropSupport;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.cookies.SaveCookie;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

/**
 * Strom vstupu animaci dle selektovaneho elementu
 *
 */
public class animComponentNode extends AbstractNode implements PropertyChangeListener {

    private final ResourceBundle bundle
            = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle"); // NOI18N

    /**
     * Null for the root node; the sheet built by createSheet requires it to be set.
     */
    public animComponent obj = null;
    
    /**
     * Konstruktor
     */
    public animComponentNode() {
        // Root node without a lookup or a backing component.
        super(new MyChildren());
        setDisplayName("Root");

    }

    /**
     * Konstruktor
     * @param o
     */
    public animComponentNode(animComponent o) {
        // The component is placed in the lookup so actions can find it from the selected node.
        super(new MyChildren(), Lookups.singleton(o));

        setDisplayName(bundle.getString("ANIMATIONS"));
        obj = o;

        // Add weak listener on "o".
        o.addPropertyChangeListener(WeakListeners.propertyChange(this, o));

    }    
    
    @Override
    public HelpCtx getHelpCtx() {
        // Returning null leaves the node without a help context.
        return null;
    }    
    
    /**
     * Saves the current handle's document through the editor's file save manager rather than
     * through this node.
     */
    private final SaveCookie saveCookie = new SaveCookie() {
        @Override
        public void save() {
            Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(Editor.getEditor().getHandlesManager().getCurrentHandle(), false, null);
        }
    };

    // vytvoreni SaveCookie                 
    @Override
    public Cookie getCookie(Class c) {
        // Matches SaveCookie itself or any class whose name ends in "Savable", and offers saving
        // only while the current document is modified; other requests fall through to the default
        // lookup.
        if (c == SaveCookie.class || c.toString().endsWith("Savable")) {
            if (Editor.getEditor().getHandlesManager().getCurrentHandle().isModified()) {
                return saveCookie;
            }
        }
        return super.getCookie(c);
    }      
    
    /**
     * Vytvori property handleru (sheet)
     * @return
     */
    @Override
    @SuppressWarnings("unchecked")
    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
        Sheet.Set set = Sheet.createPropertiesSet();

        // Built under the editor's drop lock so the element data does not change while the rows
        // are read.
        synchronized (Editor.getEditor().getProperties().zamekSvgviewDrop) {
            set.setDisplayName(bundle.getString("GENERAL")); // NOI18N
            set.setShortDescription(bundle.getString("GENERAL-INFO")); // NOI18N
            set.setName("set");

            Sheet.Set set_component = Sheet.createPropertiesSet();
            set_component.setDisplayName(bundle.getString("COMPONENT")); // NOI18N
            set_component.setShortDescription(bundle.getString("COMPONENT-DATA")); // NOI18N
            set_component.setName("component");

            try {
                // Bound by reflection to getId and setId, so edits in the sheet go through the id
                // validation in animComponent.
                PropertySupport.Reflection pid = new PropertySupport.Reflection(obj, String.class, "id");
                pid.setName("id");
                pid.setDisplayName("Id");
                pid.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT")); // NOI18N

                // A null setter name makes the type row read-only.
                PropertySupport.Reflection ptyp = new PropertySupport.Reflection(obj, String.class, "getType", null);
                ptyp.setName("type");
                ptyp.setDisplayName(bundle.getString("TYPE")); // NOI18N
                ptyp.setShortDescription(bundle.getString("TYPE-OF-THE-OBJECT")); // NOI18N


                //populate set with id-ref property
                set.put(pid);
                set.put(ptyp);

            } catch (NoSuchMethodException ex) {
                data.printStackTrace(ex);
            }
            sheet.put(set);

            // default values indexed by the attribute type
            Object params[] = {"", "", 3, 3d, ProjectData.colorRed, Boolean.TRUE};
            // params is indexed by the row's type, so type 2 gets the Integer default 3, type 3
            // gets 3d and type 4 gets the red color; type 0 does not use it.
            try {
                Integer length = obj.getAttrComponent().list.size();
                ArrayList<Node.Property> properties = new ArrayList<>();

                for (int i = 0; i < length; i++) {
                    Integer groupID = obj.getAttrComponent().list.get(i).type;
                    AttrComponentInside item = obj.getAttrComponent().list.get(i);
                    // Type 0 rows are tags and get the tag editor; every other type gets a typed
                    // read-write property, with a color editor for type 4.
                    if (groupID != 0) {

                        if (groupID == 4) {
                            properties.add(new MyPropertySupportReadWriteColor(obj, i, params[groupID]));
                        }
                        else {
                            properties.add(new MyPropertySupportReadWrite(obj, i, params[groupID]));                           
                        }

                        // One property is added per row, so index i in properties always refers to
                        // the one just created.
                        MyPropertySupportReadWrite prp = ((MyPropertySupportReadWrite) (properties.get(i)));
                        prp.setName(item.variableName);
                        // An empty name falls back to the description as the display name.
                        if (item.name.isEmpty()) {
                            prp.setDisplayName(item.desc);
                        }
                        else {
                            prp.setDisplayName(item.name);                            
                        }
                        prp.setShortDescription(item.desc);
                        set_component.put(prp);

                    } else {
                        //create VisualTag
                        properties.add(new propertiesTagSupportReadWriteComponent(obj, i));
                        propertiesTagSupportReadWriteComponent prp = ((propertiesTagSupportReadWriteComponent) (properties.get(i)));
                        prp.setName(item.variableName);
                        if (item.name.isEmpty()) {
                            prp.setDisplayName(item.desc);
                        }
                        else {
                            prp.setDisplayName(item.name);                            
                        }
                        prp.setShortDescription(item.desc);
                        set_component.put(prp);
                    }
                }
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }

            sheet.put(set_component);

            // Extra property sets are appended after the component set, in the order returned.
            LinkedList<Sheet.Set> props = propPropSupport.getProps(true);

            for (Sheet.Set itemset : props) {
                sheet.put(itemset);
            }

        }
        return sheet;
    }  

    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Re-fires under the same name and values, so a sheet listening to the node sees changes
        // made on the component.
        firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    }
    
}
