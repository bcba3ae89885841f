/*
 * Presents an animComponent as a NetBeans node. Its property sheet lists the element's id and
 * type, one property per component parameter, and then the shared property sets from
 * propPropSupport. The node listens weakly to the component and re-fires its property changes, so
 * the sheet refreshes on an id change without the component keeping the node alive. A save cookie
 * is offered only while the current document is modified.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import objects.AttrComponentInside;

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

public class animComponentNode extends AbstractNode implements PropertyChangeListener
{
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle"); //NOI18N


    public animComponent obj = null;

    
    
    public animComponentNode()
    {
        super(new MyChildren());
        setDisplayName("Root"); //NOI18N
    }

    public animComponentNode(animComponent obj)
    {
        super(new MyChildren(), Lookups.singleton(obj));
        setDisplayName(bundle.getString("ANIMATIONS"));//NOI18N
        this.obj = obj;
        // The weak wrapper keeps the component's listener list from holding this node reachable.
        obj.addPropertyChangeListener(WeakListeners.propertyChange(this, obj));
    }

    public HelpCtx getHelpCtx()
    {
        return null;
    }

    /**
     * Saves whichever handle is current when invoked.
     */
    private final SaveCookie saveCookie = new SaveCookie()
    {

        public void save()
        {
            Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(Editor.getEditor().getHandlesManager().getCurrentHandle(), false, null);
        }
    };

    @Override
    public Node.Cookie getCookie(Class type)
    {
        // Answers requests for SaveCookie, or for any class whose string form ends with Savable,
        // only while the current handle is modified; otherwise the default lookup answers.
        if ((type == SaveCookie.class || type.toString().endsWith("Savable")) &&
                Editor.getEditor().getHandlesManager().getCurrentHandle().isModified())
        {
            return saveCookie;
        }
        else
        {
            return super.getCookie(type);
        }
    }

    @Override
    protected Sheet createSheet()
    {
        Sheet s = Sheet.createDefault();
        Sheet.Set ps = Sheet.createPropertiesSet();

        // The sheet is assembled while holding the editor's shared lock object, so it never
        // overlaps other code holding that lock.
        synchronized (Editor.getEditor().getProperties().zamekSvgviewDrop)
        {
            ps.setDisplayName(bundle.getString("GENERAL"));
            ps.setShortDescription(bundle.getString("GENERAL-INFO"));
            ps.setName("set");

            //Create the property sheet...
            PropertySupport.Reflection p = null;
            PropertySupport.Reflection ptype = null;

            Sheet.Set components = Sheet.createPropertiesSet();
            components.setDisplayName(bundle.getString("COMPONENT"));
            components.setShortDescription(bundle.getString("COMPONENT-DATA"));
            components.setName("component");
            
            try
            {
                // Id is bound by reflection to getId and setId, so edits go through the uniqueness
                // check in setId.
                p = new PropertySupport.Reflection(obj, String.class, "id");//NOI18N
                p.setName("id"); //NOI18N
                p.setDisplayName("Id"); //NOI18N
                p.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT")); //NOI18N
                // Passing null as the setter makes the type property read-only.
                ptype = new PropertySupport.Reflection(obj, String.class, "getType", null); //NOI18N
                ptype.setName("type"); //NOI18N
                ptype.setDisplayName(bundle.getString("TYPE")); //NOI18N
                ptype.setShortDescription(bundle.getString("TYPE-OF-THE-OBJECT")); //NOI18N
                ps.put(p);
                ps.put(ptype);

            } catch (NoSuchMethodException nsme)
            {
                data.printStackTrace(nsme);
            }

            s.put(ps);
            
            // Sample values indexed by the parameter type; the value's class selects the property type
            Object[] params = new Object[]{"", "", 3, 3.0D, Color.red, true};
            
            //Add the component parameter properties...
            try
            {
                // Each parameter adds exactly one entry to props, so props.get(u) is parameter u.
                // Skipping an add would misalign every later cast.
                Integer i = obj.getAttrComponent().list.size();
                ArrayList<Object> props = new ArrayList<Object>();
                for (int u = 0; u < i; u++)
                {
                    Integer type = obj.getAttrComponent().list.get(u).type;
                    AttrComponentInside comp = obj.getAttrComponent().list.get(u);
                    // Type 0 is a tag parameter with its own editor, and 4 uses the color
                    // property. Other types take the sample at that index, so 2 gives an Integer
                    // property and 5 a Boolean one. A type outside 0 to 5 throws; it is logged
                    // below and the remaining parameters are left off the sheet.
                    if(type != 0)
                    {
                        if(type == 4)
                        {
                            props.add(new MyPropertySupportReadWriteColor(this.obj, u, params[type]));
                        }
                        else
                        {
                            props.add(new MyPropertySupportReadWrite(this.obj, u, params[type]));
                        }
                        
                        ((MyPropertySupportReadWrite) props.get(u)).setName(comp.variableName);
                        // The display name falls back to the description when the parameter has no
                        // name; the description is always the tooltip.
                        if (comp.name.isEmpty())
                        {
                            ((MyPropertySupportReadWrite) props.get(u)).setDisplayName(comp.desc);
                        }
                        else
                        {
                            ((MyPropertySupportReadWrite) props.get(u)).setDisplayName(comp.name);
                        }
                        
                        ((MyPropertySupportReadWrite) props.get(u)).setShortDescription(comp.desc);
                        components.put(((MyPropertySupportReadWrite) props.get(u)));        
                    }
                    else
                    {
                        props.add(new propertiesTagSupportReadWriteComponent(this.obj, u));
                        ((propertiesTagSupportReadWriteComponent) props.get(u)).setName(comp.variableName);
                        if (comp.name.isEmpty())
                        {
                            ((propertiesTagSupportReadWriteComponent) props.get(u)).setDisplayName(comp.desc);
                        }
                        else
                        {
                            ((propertiesTagSupportReadWriteComponent) props.get(u)).setDisplayName(comp.name);
                        }
                        ((propertiesTagSupportReadWriteComponent) props.get(u)).setShortDescription(comp.desc);
                        components.put(((propertiesTagSupportReadWriteComponent) props.get(u)));            
                    }

                }
            } catch (Exception e)
            {
                data.printStackTrace(e);
            }
            s.put(components);

            // Property sets from propPropSupport are appended after the component set, in list
            // order.
            ArrayList props = propPropSupport.getProps(true);
            for(int i = 0; i < props.size(); i++)
            {
                s.put((Sheet.Set) props.get(i));
            }
        }

        return s;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Re-fires component changes as this node's own, which the sheet observes to refresh the
        // shown values.
        firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    }
}
