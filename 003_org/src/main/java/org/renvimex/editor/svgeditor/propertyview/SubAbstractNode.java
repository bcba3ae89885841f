/*
 * A property-sheet node that shares its parent animNode's obj and obj2 and shows only those parent
 * property sets whose "myTYPE" tag fits its filter type. It listens to both objects through weak
 * listeners and re-fires every change as its own property change. createSheet copies the matching
 * sets into a new default sheet.
 */
package org.renvimex.editor.svgeditor.propertyview;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.WeakListeners;

public class SubAbstractNode extends animNode implements PropertyChangeListener 
{
    /**
     * Source of the property sets that createSheet filters.
     */
    private final animNode parentNode;
    private String filterType = "PROP";
    
    public SubAbstractNode(animNode parentNode,String filterType)
    {
        this.parentNode = parentNode;
        // Both shared objects must be non-null, because listeners are added to them below.
        this.obj = parentNode.obj;
        this.obj2 = parentNode.obj2;
        this.filterType = filterType;
        
        // A weak listener lets this node be collected while obj lives on.
        obj.addPropertyChangeListener( WeakListeners.propertyChange(this, obj) );
        obj2.addPropertyChangeListener( WeakListeners.propertyChange(this, obj2) );
    }
    
    @Override
    protected Sheet createSheet() 
    {
        Sheet s = Sheet.createDefault();
        Sheet.Set ps;

        Node.PropertySet[] p = parentNode.getPropertySets();

        for (int i=0;i<p.length;i++)
        {
            String myType = (String)p[i].getValue("myTYPE");
            // Filter "PROP" keeps untagged sets and those tagged exactly "component". Filter
            // "anim" keeps "anim" (any case) or "effect". Filter "component" keeps "rep".
            if ((filterType.equals("PROP")) && (myType==null))
            {
                ps = (Sheet.Set) p[i];
                s.put(ps);
            }
            else if ((filterType.equals("PROP")) && (myType.equals("component")))
            {
                ps = (Sheet.Set) p[i];
                s.put(ps);                                
            }            
            else if ((myType!=null) && ((myType.equalsIgnoreCase("anim")) || (myType.equals("effect"))) && (filterType.equals("anim")))
            {
                ps = (Sheet.Set) p[i];
                s.put(ps);
            }            
            else if ((myType!=null) && (myType.equalsIgnoreCase("sets")) && (filterType.equals("sets")))
            {
                ps = (Sheet.Set) p[i];
                s.put(ps);
            }
            else if ((myType!=null) && (myType.equalsIgnoreCase("rep")) && (filterType.equals("component")))
            {
                ps = (Sheet.Set) p[i];
                s.put(ps);
            }
            else if ((myType!=null) && (myType.equalsIgnoreCase("comp")) && (filterType.equals("comp")))
            {
                ps = (Sheet.Set) p[i];
                s.put(ps);
            }
            else if ((myType!=null) && (myType.toLowerCase().matches("^comp[0-9]+$")) && (filterType.toLowerCase().matches("^comp[0-9]+$")) && (myType.equalsIgnoreCase(filterType)))
            {
                ps = (Sheet.Set) p[i];
                s.put(ps);
            }            
        }
        return  s;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) 
    {
        try
        {
            // Any exception from re-firing is dropped, so it never reaches the object that fired
            // the event.
            firePropertyChange(evt.getPropertyName(),evt.getOldValue(),evt.getNewValue());
        }
        catch (Exception ex)
        {
            // ignored
        }
    }    
}
