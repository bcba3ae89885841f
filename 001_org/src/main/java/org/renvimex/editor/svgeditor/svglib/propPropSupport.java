/*
 * Turns the SVG editor's current selection into NetBeans property sheet sets. getProps first calls
 * refreshProperties. That method asks one shared properties helper to parse the selected elements
 * into tabs and property items, and stores the tab labels in tabLabels and the items in
 * sortedPropertyItems in reverse tab-key order. It may re-run itself for a single text, rect,
 * ellipse or path element whose tab count is not the expected one. getProps then walks those two
 * static maps and builds one Sheet.Set per tab, wrapping each item in a read/write property
 * support. getValue gives the text shown for one item, with x, y, width and height taken from the
 * bounding box of the whole selection.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.ResourceBundle;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.editors.propertiesPropertySupportReadWrite;
import org.renvimex.editor.svgeditor.editors.propertiesPropertySupportReadWriteColor;
import org.renvimex.hmi.library.FormatStore;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.properties.SVGPropertyItem;
import org.openide.nodes.Sheet;
import org.w3c.dom.Element;

public class propPropSupport {
    
    /**
     * Tab key to display label, taken from the helper's tabMap on each refresh. It is null until
     * the first refresh, and getProps builds nothing while it is null.
     */
    private static LinkedHashMap tabLabels = null;
    /**
     * Tab key to its list of SVGPropertyItem, in reverse sorted key order. Every refresh builds a
     * new map.
     */
    private static LinkedHashMap sortedPropertyItems = null;
    /**
     * One helper is shared by every call. It is created when the class loads, with the editor
     * returned at that time, and its public maps carry the parse results from handleProperties to
     * refreshProperties.
     */
    private static final properties propertiesHelper = new properties(Editor.getEditor());
    /**
     * Counts recursive refreshes of one selection; reset to zero when the element's own type
     * takes no retry, so the cap applies per refresh chain.
     */
    private static int refreshAttempts=0;
    /**
     * Upper bound for refreshAttempts, so one refresh is followed by at most four nested re-runs.
     */
    private static int maxRefreshAttempts=4;

    /**
     * The value is the item's general value, else the common per-element value when all elements
     * agree, else the item's default. Position and size names are then replaced by the selection's
     * bounding box, and numeric results are reformatted.
     */
    public static String getValue(SVGPropertyItem prop) {
            //precti scalar, pripadne vezmi default
            String c = prop.getGeneralPropertyValue();
            if (c == null || c.isEmpty()){
                if (prop.propertyValues != null){
                    Boolean allSame = true;
                    String lastValue = "noinit";
                    // lastValue holds the first value seen, and any later value that differs from
                    // it (ignoring case) clears allSame. Example: 'red', 'RED' keep allSame, so
                    // 'red' is shown; 'red', 'blue' fall back to the default.
                    for (String s : prop.propertyValues.values()) {
                      if(lastValue.equalsIgnoreCase("noinit")){lastValue=s;}
                      else if(!s.equalsIgnoreCase(lastValue)) allSame = false;
                    }
                    if (allSame) c = lastValue;
                    else  c = prop.getDefaultPropertyValue();

                }
                else  c = prop.getDefaultPropertyValue();    
            }
            
            if (prop.getPropertyName().equalsIgnoreCase("x") || prop.getPropertyName().equalsIgnoreCase("y") || prop.getPropertyName().equalsIgnoreCase("width") || prop.getPropertyName().equalsIgnoreCase("height")) {                
                SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                Element e = currentHandle.getSVGFrame().elementAkt;
                
                // urci ramecek kolem vseho
                Rectangle2D rdim = null;
                // The box covers the whole selection, so with several elements x, y, width and
                // height describe their common bounds. A null box keeps the value found above.
                rdim =   svglib.getBoundingBoxOfSelection();

                if (rdim!=null){
                    if (prop.getPropertyName().equalsIgnoreCase("x"))      c = String.valueOf(rdim.getBounds2D().getX());
                    if (prop.getPropertyName().equalsIgnoreCase("y"))      c = String.valueOf(rdim.getBounds2D().getY());
                    if (prop.getPropertyName().equalsIgnoreCase("width"))  c = String.valueOf(rdim.getBounds2D().getWidth());
                    if (prop.getPropertyName().equalsIgnoreCase("height")) c = String.valueOf(rdim.getBounds2D().getHeight());
                }
            }
            
            // Only text that parses as a Double is reformatted. Anything else, including null,
            // stays as it is because the parse exception is swallowed.
            try{
                //prevedeme na cislo
                Double dd = Double.valueOf(c);
                // Slider values are shown multiplied by 100 with a percent sign: '0.25' becomes
                // 25.0 and then '25.0 %'.
                if (prop.getPropertyValueType().equals("slider")) {
                    //vynasob 100
                    dd = dd*100;
                    c = dd + " %";
                }else{    
                    c = FormatStore.formatShort(dd);
                }
            }catch(Exception ex){}
   
            return c;
    }
    
    /**
     * Reparses the current selection through the shared helper and republishes its tab labels and
     * items into the static fields that getProps reads.
     */
    private static void refreshProperties() {
        SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        LinkedList selNodes = currentHandle.getSelection().getOrderedSelectedElements();
        
        // The helper replaces its tabMap and propertyItemsMap only when it finds properties, so
        // with no handle or an empty selection the previous maps are reused here.
        propertiesHelper.handleProperties(selNodes);
        tabLabels =  propertiesHelper.tabMap;
        
        //seradit
        sortedPropertyItems = new LinkedHashMap();
        LinkedList ss = new LinkedList(propertiesHelper.propertyItemsMap.keySet());
        // Tab keys are put in reverse natural string order, e.g. 'a', 'c', 'b' become 'c', 'b',
        // 'a'. The LinkedHashMap keeps that order for getProps.
        Collections.sort(ss, Collections.reverseOrder());
        Iterator siter = ss.iterator();
        while (siter.hasNext()) {
            String tabKey = (String) siter.next();
            sortedPropertyItems.put(tabKey,propertiesHelper.propertyItemsMap.get(tabKey));
        }
        
        Element currentlySelectedOne;
        // The tab-count check runs only when exactly one element is selected; a multiple selection
        // keeps whatever tabs the first parse produced.
        if (selNodes!=null && selNodes.size()==1){
            currentlySelectedOne = (Element) selNodes.getFirst();
        
            // retry while the element type has not yet got its expected number of tabs
            if(currentlySelectedOne!=null){ 
                try {
                    // Retries, recursing at most maxRefreshAttempts (4) deep, while a text element
                    // has not produced 8 tabs; only the check of the element's own type resets the
                    // counter.
                    if(currentlySelectedOne.getClass().toString().endsWith("TextElement") && tabLabels.size()!=8 && refreshAttempts<maxRefreshAttempts) {
                        refreshAttempts++;
                        propPropSupport.refreshProperties();
                    } else if(currentlySelectedOne.getClass().toString().endsWith("TextElement")) refreshAttempts=0;
                
                    // Rect and ellipse elements are expected to yield 5 tabs and path elements 6.
                    // Every branch uses the same static refreshAttempts counter.
                    if(currentlySelectedOne.getClass().toString().endsWith("RectElement") && tabLabels.size()!=5 && refreshAttempts<maxRefreshAttempts) {
                        refreshAttempts++;
                        propPropSupport.refreshProperties();
                    } else if(currentlySelectedOne.getClass().toString().endsWith("RectElement")) refreshAttempts=0;
                
                    if(currentlySelectedOne.getClass().toString().endsWith("EllipseElement") && tabLabels.size()!=5 && refreshAttempts<maxRefreshAttempts) {
                        refreshAttempts++;
                        propPropSupport.refreshProperties();
                    } else if(currentlySelectedOne.getClass().toString().endsWith("EllipseElement")) refreshAttempts=0;
                
                    if(currentlySelectedOne.getClass().toString().endsWith("PathElement") && tabLabels.size()!=6 && refreshAttempts<maxRefreshAttempts) {
                        refreshAttempts++;
                        propPropSupport.refreshProperties();
                    } else if(currentlySelectedOne.getClass().toString().endsWith("PathElement")) refreshAttempts=0;
                }catch(Exception ex){
                    refreshAttempts=0;
                }
            }
        }
    }
    
    /**
     * Refreshes first, then builds the sets. arg true keeps properties labelled 'Id' and false
     * leaves them out. The result is an empty list when no tabs are known.
     */
    public static LinkedList getProps(boolean arg) {
        propPropSupport.refreshProperties();
            
        LinkedList psdd = new LinkedList();
        SVGPropertyItem kk;
        
        if (tabLabels != null & sortedPropertyItems != null) {   
            try{   
                Iterator i = new LinkedList(sortedPropertyItems.keySet()).iterator();
                while(i.hasNext() ) {
                    // A failure inside one tab is swallowed, so the remaining tabs are still
                    // built.
                    try {
                        String ikx = (String) i.next();
                        LinkedList spps = (LinkedList)sortedPropertyItems.get(ikx);

                        String tabKey = ikx;
                        String tabName = (String) tabLabels.get(tabKey);
                        String tabDispName;
                        //pokud neznas label pro tab, pouzij technicke jmeno
                        if (tabName==null || (tabName != null && tabName.equals("")) ) {tabDispName = tabKey;}
                        else  tabDispName = tabName;
                        
                        // A tab whose display name is 'Id.' (in any case) gets no set at all.
                        if (!tabDispName.equalsIgnoreCase("Id.")) {
                            Sheet.Set nsct = Sheet.createPropertiesSet();
                            psdd.add(nsct);
                            // ll is the index of the set just added, so sets are named 'prop0',
                            // 'prop1' and so on, counting only the tabs that were kept.
                            Integer ll = psdd.size()-1;
                            nsct = (Sheet.Set)psdd.get(ll);
                            nsct.setDisplayName(tabDispName);
                            nsct.setShortDescription(tabDispName);
                            nsct.setName("prop" + ll);
                            
                            if (tabDispName.equalsIgnoreCase("Id.")){
                                ResourceBundle bundle2;
                                bundle2 = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle");
                                String disp = bundle2.getString("GENERAL");
                                nsct.setDisplayName(disp);
                            }
                            else nsct.setDisplayName(tabDispName);

                            
                            ArrayList jj = new ArrayList();
                            
                            // li counts the non-null items of this tab from 1, giving the names
                            // 'props1', 'props2' and so on. Items that fail the cast become null,
                            // are skipped and take no number.
                            Integer li=0;
                            Iterator it = spps.iterator();
                                while( it.hasNext()){
                                    try{
                                        kk = (SVGPropertyItem)it.next();
                                    }catch(Exception e){
                                        kk = null;
                                    }
                                    
                                    if (kk != null ){
                                        li++;
                                        // Render-chooser items get the colour support, created
                                        // with ProjectData.colorRed. Every other type gets the
                                        // plain read/write support with an empty second argument.
                                        if (kk.getPropertyValueType().equalsIgnoreCase("renderchooser")){
                                            jj.add(new propertiesPropertySupportReadWriteColor( kk, ProjectData.colorRed ));
                                            propertiesPropertySupportReadWriteColor nppt = (propertiesPropertySupportReadWriteColor)jj.get(jj.size()-1);
                                            nppt.setName("props"+li);
                                            String jqName = kk.getPropertyLabel();
                                            if (jqName == null || jqName.isEmpty()){
                                                String intName = kk.getPropertyName();
                                                // Without a label the technical name is used, minus
                                                // a '<tab>-' prefix: in tab 'fill' the name
                                                // 'fill-opacity' becomes 'opacity' before
                                                // capitalizeChar.
                                                if (intName.toLowerCase().contains(tabDispName.toLowerCase()+"-")) intName = intName.substring(tabDispName.length() + 1, intName.length());
                                                jqName = svglib.capitalizeChar(intName);
                                            }
                                            nppt.setDisplayName(jqName);
                                            nppt.setShortDescription(kk.getPropertyName());
                                            
                                            // The support is always created and kept in jj, but a
                                            // property labelled 'Id' goes into the set only when
                                            // arg is true.
                                            if (arg || !jqName.equalsIgnoreCase("Id")) nsct.put(nppt);
                                        }else{
                                            jj.add(new propertiesPropertySupportReadWrite( kk, "" ));
                                            propertiesPropertySupportReadWrite npproti = (propertiesPropertySupportReadWrite)jj.get(jj.size()-1);
                                            npproti.setName("props"+li);
                                            String jqName = kk.getPropertyLabel();
                                            if (jqName == null || jqName.isEmpty()){
                                                String intName = kk.getPropertyName();
                                                if (intName.toLowerCase().contains(tabDispName.toLowerCase()+"-")) intName = intName.substring(tabDispName.length() + 1, intName.length());
                                                jqName = svglib.capitalizeChar(intName);
                                            }
                                            npproti.setDisplayName(jqName);
                                            npproti.setShortDescription(kk.getPropertyName());
                                            if (arg || !jqName.equalsIgnoreCase("Id")) nsct.put(npproti);
                                        }
                                    }
                                }
                        }        
                    }catch(Exception ex){}
                }
            }
            catch (Exception ex) {
              data.printStackTrace(ex);
            }
        }
        // Never null; tabs that were skipped or failed are simply absent.
        return psdd;
    }

}
