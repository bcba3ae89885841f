/*
 * Wraps an SVG element that carries a component whose parameters live as JSON in its componentData
 * attribute. Setting the element parses that JSON into an AttrComponent. The indexed getters and
 * setters then work on its parameter list, and saveSVG serializes it back into the element and
 * redraws. Tag parameters are resolved through the project's tag database for display and edited
 * through the tag database dialog. Id changes are checked for uniqueness in the current handle and
 * announced to registered listeners.
 */
package org.renvimex.editor.svgeditor.animations;

import com.google.gson.Gson;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.newLibrary.NewLibraryInternalPanel;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.svgeditor.svglib.walk;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Element;

public final class animComponent
{

    public Element elementAkt = null;
    public Project projekt = null;
    private AttrComponent attrComponent = null;
    private String elementId = "";
    public NewLibraryInternalPanel newLibraryInternalPanel = null;

    public final AttrComponent getAttrComponent()
    {
        return attrComponent;
    }

    /**
     * Must run before any parameter access, since every getter and setter indexes the parsed list.
     */
    public final void setElementAkt(Element elementAkt)
    {
        this.elementAkt = elementAkt;

        String data = MS.getAttributeMS(elementAkt, "componentData");
        attrComponent = new Gson().fromJson(data, AttrComponent.class);
        svglib.parseAktVelikost(this.elementAkt);
    }

    /**
     * Caches the id read, which setId later compares against to detect a change.
     */
    public final String getId()
    {
        elementId = this.elementAkt.getAttribute("id");
        if (elementId == null)
        {
            elementId = "";
        }
        if (elementAkt != null && elementId.isEmpty())
        {
            svglib.replaceEmptyID(elementAkt, false);
        }
        return elementId;
    }

    /**
     * The old value is the cached id from the last getId or setId, not the attribute. A duplicate
     * id is dropped by restoring the cached value. An accepted one is written, announced as an
     * "id" change and marks the document modified.
     */
    public final void setId(String newVal)
    {
        String oldId = elementId;
        elementId = newVal;
        if (!oldId.contentEquals(elementId))
        {
            final Boolean unique = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().checkId(elementId);
            if (unique)
            {
                svglib.setID(elementId, this.elementAkt, unique);
                // fire change listener...
                this.firePropertyChange("id", oldId, elementId);

                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
            } else
            {
                elementId = oldId;
            }
        }
    }

    public final String getType(){ return "component"; }


    public final String getV(Integer index)
    {
        return this.attrComponent.list.get(index).value;
    }

    /**
     * Each write re-serializes the whole parameter list into the element and redraws it.
     */
    public final void setV(Integer index,String val)
    {
        this.attrComponent.list.get(index).value = val;
        this.saveSVG();
    }

    /**
     * A language with no translation yields an empty string rather than null.
     */
    public final String getTranslationValue(Integer index, String lang)
    {
        HashMap<String ,String > a = this.attrComponent.list.get(index).translations;
        String b = a.get(lang);
        if (b == null) {b = "";}
        return b;
    }

    public final void setTranslationValue(Integer index, String value, String lang)
    {
        HashMap<String ,String > a = this.attrComponent.list.get(index).translations;
        a.put(lang,value);
        this.saveSVG();
    }



    /**
     * Returns null instead of throwing on any failure, such as an index outside the parameter
     * list.
     */
    public final String getTag(Integer index)
    {
        String tag = null;
        try{
            tag = this.attrComponent.list.get(index).value;
        } catch (Exception ex)
        {
            
        }
        return tag;
    }

    /**
     * Values starting with = are formulas and skip the lookup. Others are mapped through the
     * project's tag table, keeping the original text if the lookup throws, for example with no
     * project set. The displayed text comes from getTagAliasForShow given both values.
     */
    private String resolveTag(final String tag)
    {
        String aliasRes = tag;
        if (!tag.startsWith("="))
        {
            try
            {
                aliasRes = (String) this.projekt.getData().db.getDbTag().get(tag);
            } catch (Exception ex)
            {
                aliasRes = tag;
            }
        }
        
        
        aliasRes = data.getTagAliasForShow(tag, aliasRes);
        return aliasRes;
    }
    
    /**
     * Unlike setV, this changes only the in-memory list; nothing is saved or redrawn until a later
     * saveSVG.
     */
    public final void setTag(String val,Integer index)
    {
        this.attrComponent.list.get(index).value = val;
    }   

    /**
     * The first parameter whose variable name matches is used: its value is resolved and assembled
     * into a formula against the project. Returns null when none matches.
     */
    public final String getTag(String variable)
    {
        for (AttrComponentInside comp : this.attrComponent.list)
        {
            if (comp.variableName.equals(variable))
            {
                //Naresolvuj alias...
                String aliasRes = this.resolveTag(comp.value);
                String resolved = svglib.formulaAssemble(this.projekt, aliasRes);
                return resolved;
            }
        }
        return null;
    }

    /**
     * Falls back to the library panel's project when none is set. Every matching parameter gets
     * the tag dialog, prefilled with the parsed value and the active connection if any. On
     * confirm, the first and second results of applyTagSets become the value and sub-value, and
     * the element is saved. Returns true only if a dialog was canceled; no match or a confirmed
     * edit returns false.
     */
    public final boolean setTag(String uival, String variable)
    {
        if ( projekt == null && newLibraryInternalPanel != null )
            projekt = newLibraryInternalPanel.getProject();
        
        boolean modifed = false;
        for (AttrComponentInside comp : this.attrComponent.list)
        {
            if (comp.variableName.equals(variable))
            {
                CheckTagGui.FormulaParseRes formAlias = CheckTagGui.formulaParse(projekt, uival, "Bar Tag", ProjectData.TYPE_All.name, true, false, false);
                String updatedById = formAlias.text.trim();
                String connection = "";
                ProjectData.obrazovka current = CheckTagGui.aktSpojeni();
                if (current != null)
                {
                    connection = current.connection;
                }
                Boolean canceled = TagDatabaseDialog.showDialog(projekt, updatedById, connection);
                if (!canceled)
                {
                    String redIdAlias = TagDatabaseDialog.tagModifiedConn;
                    String[] modiSplit = TagDatabaseDialog.applyTagSets(projekt, redIdAlias);
                    comp.value = modiSplit[0];
                    comp.valueSub = modiSplit[1];
                    this.saveSVG();
                }
                else
                {
                    modifed = true;
                }
            }
        }
        return modifed;
    }


    public final void saveSVG()
    {
        Gson gson = new Gson();
        String json = gson.toJson(this.attrComponent, AttrComponent.class);
        if (!json.isEmpty())
        {
            MS.removeAttributeMS(this.elementAkt, "componentData");
            this.elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData", json.replace("\\u003d", "="));
            svglib.nactiRozmery(elementAkt);
            // In the library panel, the panel refreshes and the walk uses the current handle. In
            // the normal editor, the selection is refreshed and the document marked modified
            // instead.
            if (newLibraryInternalPanel != null)
            {
                newLibraryInternalPanel.processParametereChange();
                SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                walk.walk(this.elementAkt, this.attrComponent, this.elementAkt, handle, Boolean.TRUE);
            } else
            {
                walk.walk(this.elementAkt, this.attrComponent, this.elementAkt);
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshWithResources();
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
            }
        }
    }

    /**
     * Synchronized so listeners can be added or removed from other threads.
     */
    private final List listeners = Collections.synchronizedList(new LinkedList());

    public final void addPropertyChangeListener(PropertyChangeListener pcl)
    {
        listeners.add(pcl);
    }

    public final void removePropertyChangeListener(PropertyChangeListener pcl)
    {
        listeners.remove(pcl);
    }

    private void firePropertyChange(String name, Object old, Object nue)
    {
        PropertyChangeEvent evt = new PropertyChangeEvent(this, name, old, nue);
        // Dispatches over a copied array, so a listener that adds or removes listeners while
        // handling the event does not disturb the loop.
        PropertyChangeListener[] safe = (PropertyChangeListener[]) listeners.toArray(new PropertyChangeListener[ 0]);
        for (PropertyChangeListener listener : safe)
        {
            listener.propertyChange(evt);
        }
    }
}
