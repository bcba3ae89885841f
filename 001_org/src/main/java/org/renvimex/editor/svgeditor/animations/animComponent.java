/*
 * Holds the component data of one SVG element as a list of attribute rows parsed from its
 * componentData JSON, and edits those rows for the property sheet. setElementAkt must run first:
 * it fills attrComponent, which the row getters and setters index either by position or by
 * variableName. Value changes go through saveSVG, which writes the JSON back onto the element and
 * regenerates the element content through walk for whichever host is set: the library panel, the
 * components window, or the plain editor. setV and setTag also record undo/redo actions on the
 * current handle, and id changes reach listeners through fire.
 */
package org.renvimex.editor.svgeditor.animations;

import com.google.gson.Gson;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.newLibrary.ComponentsTopComponent;
import org.renvimex.editor.newLibrary.NewLibraryInternalPanel;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.svgeditor.svglib.walk;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.w3c.dom.Element;

/**
 * Trida obsluhy komponenty
 *
 */
public final class animComponent {

    /**
     * Supplies the COMPONENT label that prefixes every undo/redo message built below.
     */
    private final ResourceBundle bundle
            = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle"); // NOI18N

    public AttrComponent getAttrComponent() {
        return attrComponent;
    }

    
    /**
     * Natahnuti svg elementu
     * @param element
     */
    public void setElementAkt(Element element) {

        // Must be called before any other member that touches attrComponent or elementAkt; a later
        // call replaces the parsed list with the new element's data.
        this.elementAkt = element;
        String elementJson = MS.getAttributeMS(elementAkt, "componentData");
        // Gson maps the JSON onto AttrComponent, whose list holds one AttrComponentInside row per
        // editable attribute, in sheet order.
        attrComponent = (new Gson()).fromJson(elementJson, AttrComponent.class);

        
        svglib.parseAktVelikost(elementAkt);       
        
    }

    public String getId() {
        // Re-read from the element on every call, so the cached id follows renames made elsewhere;
        // setId compares against this cached value.
        id = elementAkt.getAttribute("id");
        if (id == null) {
            id = "";
        }

        if (elementAkt != null && id.isEmpty()) {

            svglib.replaceEmptyID(elementAkt, false);

        }

        return id;
    }

    /**
     * Applies only a changed id, and only when the current handle's elements manager accepts it
     * through checkId; on success the element is renamed, listeners get an "id" event and the
     * document is marked modified, otherwise the previous id is put back and nothing is fired.
     */
    public void setId(String id) {
        String oldId = this.id;
        this.id = id;
        // oldId is the cached field, which stays "" until getId has run once.
        if (oldId.contentEquals(this.id) == false) {
            try {
                Boolean isOK;
                if ((isOK = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().checkId(this.id))) {
                    svglib.setID(this.id, this.elementAkt, isOK);
                    fire("id", oldId, this.id);
                    Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
                } else {
                    this.id = oldId;
                    return;
                }
            } catch (Exception e) {

            }
        }
    }
    
    public String getType() {
        // Constant shown as the read-only type row of the sheet.
        return "component";
    }

    /**
     * Unlike getTag(Integer), an out-of-range index is not caught here.
     */
    public String getV(Integer i) {
       return attrComponent.list.get(i).value;
    }
    
    public AttrComponentInside getAttrComponentInside(Integer i) {
       return attrComponent.list.get(i);
    }    
    
    /**
     * Changes row i to txt as an undoable step when a handle is open, and as a direct write
     * otherwise.
     */
    public void setV(Integer i, String txt) {
     
        // The previous value is captured before any change, so undoSet can restore it.
        String out = getV(i);
        
        // Used both as the initial action and as the redo action: it writes the new value, saves
        // the element, redraws the canvas, then selects the element again.
        Runnable doSet = new Runnable() {
            private Integer index = i;
            private String value = txt;
            
            @Override
            public void run() {
                attrComponent.list.get(index).value = value;  
                saveSVG();
                try {
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, false, null);
                }
                catch (Exception ex) {
                }                  
                // Re-selection is queued on the Swing event thread so it runs after the canvas
                // refresh has been processed.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        HashSet<Element> elementsProccessed = new HashSet<>();
                        elementsProccessed.add(elementAkt);
                        try {
                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().handleSelection(elementsProccessed, true, true);
                        } catch (Exception ex) {
                        }
                    }
                });
            }

        };
        
        // Mirror of doSet that writes back the value captured in out.
        Runnable undoSet = new Runnable() {
            private String value = out;
            private Integer index = i;

            @Override
            public void run() {
                // runnable do undo
                attrComponent.list.get(index).value = value;  
                saveSVG();
                try {
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, false, null);
                }
                catch (Exception ex) {
                }  
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        HashSet<Element> elementsProccessed = new HashSet<>();
                        elementsProccessed.add(elementAkt);
                        try {
                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().handleSelection(elementsProccessed, true, true);
                        } catch (Exception ex) {
                        }
                    }
                });
            }
        };         
        
        SVGHandle currentHandle;
        // With no open handle there is no undo stack, so the value is written and saved directly.
        if ((currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle()) == null) {
            attrComponent.list.get(i).value = txt;
            saveSVG();
            return;
        }

        //undo stuff
        String undoRedoMessage;
        {   
            // Names of the form "*Group;Label" carry a group prefix; for example "*Axis;Min"
            // becomes "Min" here.
            String name = attrComponent.list.get(i).name;
            if (name.matches("^\\*.+;.+$")) {
                name = name.substring(name.indexOf(";") + 1);
            }
            out:
            for(int j=i; j>=0; j--) {
                String nameGroup;
                if ((nameGroup = attrComponent.list.get(j).name).matches("^\\*.+;.+$")) {
                    name = nameGroup.substring(1, nameGroup.indexOf(";")) + " " + name;
                    break out;
                }
            }

            String component = bundle.getString("COMPONENT");
            undoRedoMessage = component + " " + name;
        }

        // doSet fills both the do slot and the redo slot, with undoSet in between.
        UndoRedoAction action = new UndoRedoAction(undoRedoMessage,
                doSet,
                undoSet,
                doSet,
                new HashSet<>());
           
        UndoRedoActionList result = new UndoRedoActionList(undoRedoMessage, false);
        result.add(action);
        currentHandle.getUndoRedo().addActionList(result, true); 
        
    }  

    /**
     * Vraci prekladovou hodnotu
     * @param i
     * @param language
     * @return
     */
    public String getTranslationValue(Integer i, String language) {
        // A language with no entry yields "" rather than null.
        HashMap<String, String> from = attrComponent.list.get(i).translations;

        String val = from.get(language);
        if (val == null) {
            val = "";
        }
        return val;
    } 
    
    public void setTranslationValue(Integer i, String language, String txt) {
        HashMap<String, String> from = attrComponent.list.get(i).translations;

        // Callers pass the text second and the language third, so the key is the language.
        from.put(txt, language);
        
        // Persists the whole attribute list, translations included, back onto the element.
        saveSVG();       
    }
    
    /**
     * Ulozi svg do XML
     */
    public void saveSVG() {

        // Serializes every row, so any change made directly to attrComponent.list is picked up
        // here.
        String out = (new Gson()).toJson(attrComponent, AttrComponent.class);

        if (out.isEmpty()) {
            return;
        }

        MS.removeAttributeMS(elementAkt, "componentData");
        elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData", out.replace("\\u003d", "="));    

        svglib.nactiRozmery(elementAkt);

        // The host is chosen in a fixed order: the library panel first, then the components
        // window, and only when neither is set the shared editor.
        if (newLibraryInternalPanel != null) {
            
            SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            // In both library hosts, walk receives the current handle and a true flag, unlike the
            // three-argument call used for the editor.
            walk.walk(elementAkt,this.attrComponent,elementAkt,currentHandle,true);
            
            newLibraryInternalPanel.libraryClass.processParametereChange(false);
        }     else
        if (componentsTopComponent != null) {
            
            SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            walk.walk(elementAkt,this.attrComponent,elementAkt,currentHandle,true);
             
            componentsTopComponent.libraryClass.processParametereChange(true);
        }        
        else {
                    
            // Any failure in the editor branch, such as no open handle, is swallowed after the
            // attribute has already been written.
            try {
                
                walk.walk(elementAkt,this.attrComponent,elementAkt); 
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshWithResources();
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
            }
            catch (Exception ex) {
            }             

        }
        
    }

    /**
     * Synchronized because listeners may be added or removed from other threads than the one
     * firing.
     */
    private final List<PropertyChangeListener> listeners = Collections.synchronizedList(new LinkedList<PropertyChangeListener>());
    
    /**
     * Alow autoupdate of the panel
     * @param listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Disables the automatic update of the panel
     * @param listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.listeners.remove(listener);
    }
    
    /**
     * Metoda pro ruzne ucely...navic i obnova hodnot
     * @param property
     * @param oldValue
     * @param newValue
     */
    public void fire(String property, Object oldValue, Object newValue) {
        // Iterates over an array copy, so a listener may unregister itself during the event
        // without disturbing the loop.
        for (PropertyChangeListener listener : listeners.toArray(new PropertyChangeListener[0])) {
            listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
        }
    }  
    
    /**
     * Vraci zakladni hodnotu
     * @param i index radku z atributy
     * @return
     */
    public String getTag(Integer i) {
        // Returns null instead of throwing when the index is out of range or the list is missing.
        String out = null;
        try {
            out = attrComponent.list.get(i).value;
        }
        catch (Exception ex) {            
        }
        return out;
    }  
    
    /**
     * Vrati zobrazenou hodnotu (napr. nastaveni)
     * @param i index radku v seznamu atributu
     * @return
     */
    public String getValueSub(Integer i) {
        String out = null;
        try {
            out = attrComponent.list.get(i).valueSub;
        }
        catch (Exception ex) {            
        }
        return out;
    }     
    
    /**
     * Vraci hodnotu
     * @param varName
     * @param forTagName
     * @return
     */
    public String getValueSub(String varName, Boolean forTagName) {
 
        // Only the first row whose variableName matches is used; null means no row matched.
        for (AttrComponentInside  item : attrComponent.list) {       
            if (item.variableName.equals(varName)) {
                // A numeric valueSub is returned as-is for tag names; anything else is resolved
                // through the tag database and assembled into a formula.
                if (forTagName && data.isNumber(item.valueSub)) {
                    return item.valueSub;
                }
                else {
                    return svglib.formulaAssemble(projekt, resolveTagAlias(item.valueSub, item.valueSub));
                }
            }
        }  
        return null;    
    }      
    
    /**
     * Vaci hodnotu
     * @param value
     * @param valueSub
     * @return
     */
    private String resolveTagAlias(String value, String valueSub) {
        // Starts from valueSub and falls back to value when valueSub is null or blank.
        String result;
        if (valueSub==null || valueSub.isBlank()){
            result = value;
        } else
            result = valueSub;
        
        // Values beginning with "=" are formulas and skip the tag database lookup; a hit in the
        // project's tag map overrides the fallback, while a missing project or database is
        // ignored.
        if (value.startsWith("=")==false) {
            try {
                String found = projekt.getData().db.getDbTag().get(value);
                if (found != null) {
                    result = found;
                }
            } catch (Exception ignore) {
            }            
        }

        return data.getTagAliasForShow(value, result);
    }

    /**
     * Nastavi atribut komponenty
     * @param value
     * @param i
     */
    public void setTag(String value, Integer i) {
        // Writes without saving or recording undo; the caller must call saveSVG to persist.
        attrComponent.list.get(i).value = value;
    }
    
    /**
     * Natavi atribut komponenty
     * @param varName
     * @param value
     * @param isTag
     * @return
     */
    public boolean setTag(String value, String varName, Boolean isTag) {
        // Reads the displayed value first, so undo can restore it after updateTagValue has changed
        // the row.
        String backValue = getTag(varName, isTag);
        boolean setTag = updateTagValue(value, varName, isTag);
        // A true result means the row was left unchanged, so nothing is added to the undo stack.
        if (setTag) {
            return setTag;
        }

        // undo/redo stuff
        Runnable doSetTag = new Runnable() {
            private String param = value;
            private String var = varName;
            private Boolean isTg = isTag;

            @Override
            public void run() {
                updateTagValue(param, var, isTg);
                HashSet<Element> elementsProccessed = new HashSet<>();
                elementsProccessed.add(elementAkt);
                try {
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().handleSelection(elementsProccessed, true, true);
                } catch (Exception ex) {
                }
            }
        };
        Runnable undoSetTag = new Runnable() {
            private String param = backValue;
            private String var = varName;
            private Boolean isTg = isTag;

            @Override
            public void run() {
                // runnable do undo
                updateTagValue(param, var, isTg);
                HashSet<Element> elementsProccessed = new HashSet<>();
                elementsProccessed.add(elementAkt);
                try {
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().handleSelection(elementsProccessed, true, true);
                } catch (Exception ex) {
                }
            }
        };

        String undoRedoMessage;
        {
            String name = varName;
            // Ends as the index of the matched row, which is where the group search below starts.
            int i = 0;
            for (AttrComponentInside item : attrComponent.list) {
                if (!item.variableName.equals(varName)) {
                    i++;
                    continue;
                }
                name = item.name;
                // Same "*Group;Label" handling as in setV: the label after the semicolon is kept
                // and the nearest group name above it is prefixed.
                if (name.matches("^\\*.+;.+$")) {
                    name = name.substring(name.indexOf(";") + 1);
                }
                break;
            }
            out:
            for (int j = i; j >= 0; j--) {
                String nameGroup;
                if ((nameGroup = attrComponent.list.get(j).name).matches("^\\*.+;.+$")) {
                    name = nameGroup.substring(1, nameGroup.indexOf(";")) + " " + name;
                    break out;
                }
            }

            String component = bundle.getString("COMPONENT");
            undoRedoMessage = component + " " + name;
        }

        // The do slot is null here, unlike setV, because updateTagValue has already applied the
        // new value; only undo and redo runnables are supplied.
        UndoRedoAction action = new UndoRedoAction(undoRedoMessage,
                null,
                undoSetTag,
                doSetTag,
                new HashSet<Element>());

        UndoRedoActionList result = new UndoRedoActionList(undoRedoMessage, false);
        result.add(action);
        // Registration failures, such as no open handle, are ignored; the row keeps its new value
        // either way.
        try {
            Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(result, true);
            
        }
        catch (Exception ex) {
        }
        
        return setTag;
    }
    
    /**
     * Nastavi hodnotu komponenty
     * @param value
     * @param varName
     * @param isTag
     * @return
     */
    private boolean updateTagValue(String value, String varName, Boolean isTag) {
        // In the library panel the project is taken from the panel the first time a tag is set.
        if (projekt == null && newLibraryInternalPanel != null) {
            projekt = newLibraryInternalPanel.libraryClass.getProject();
        }
        boolean setTag = false;
        out:
        for (AttrComponentInside item : attrComponent.list) {
            if (item.variableName.equals(varName)) {
                // A numeric value for a tag row is stored in both value and valueSub without any
                // dialog.
                if (isTag && data.isNumber(value)) {
                    item.value = value;
                    item.valueSub = value;
                    saveSVG();
                } else {
                    // Any other value is parsed as a formula, and the parsed text is offered to
                    // the tag database dialog together with the connection of the active screen,
                    // or "" when there is none.
                    CheckTagGui.FormulaParseRes res = CheckTagGui.formulaParse(projekt,
                            value, "Bar Tag",
                            ProjectData.TYPE_All.name, true, false, false);

                    String parse = res.text.trim();
                    String spojeni = "";

                    ProjectData.obrazovka obrazovka;
                    if ((obrazovka = CheckTagGui.aktSpojeni()) != null) {
                        spojeni = obrazovka.connection;
                    }

                    // When the dialog returns false, the modified tag is split by applyTagSets
                    // into the stored value and the shown valueSub; when it returns true the row
                    // is not touched and the method returns true.
                    if (!TagDatabaseDialog.showDialog(projekt, parse, spojeni)) {
                        String tag = TagDatabaseDialog.tagModifiedConn;
                        String setTgs[] = TagDatabaseDialog.applyTagSets(projekt, tag);
                        item.value = setTgs[0];
                        item.valueSub = setTgs[1];
                        saveSVG();
                    } else {
                        setTag = true;
                    }
                }
                break out;
            }
        }
        return setTag;
    }   
       
    /**
     * Vraci zakladni hodnotu
     * @param varName
     * @param isTag
     * @return
     */
    public String getTag(String varName, Boolean isTag) {
        for (AttrComponentInside item : attrComponent.list) {
            if (item.variableName.equals(varName)) {
                // Numeric tag values are only passed through the alias lookup; other values are
                // resolved against the tag database and assembled into a formula.
                if (isTag && data.isNumber(item.value)) {
                    return data.getTagAliasForShow(item.value, item.valueSub);
                } else {
                    return svglib.formulaAssemble(projekt, resolveTagAlias(item.value, item.valueSub));
                }
            }
        }
        return null;
    }    
    
    
    
    /**
     * Null until setElementAkt parses the element's data.
     */
    AttrComponent attrComponent = null;
    private String id = "";
    public Element elementAkt = null;
    /**
     * Needed to resolve tags and formulas; it may be taken from the library panel on the first tag
     * update.
     */
    public Project projekt = null;   
   
    /**
     * At most one of these two hosts is expected to be set; saveSVG picks its host by testing them
     * in this order.
     */
    public NewLibraryInternalPanel newLibraryInternalPanel = null;
    public ComponentsTopComponent componentsTopComponent = null;
    
}
