package org.renvimex.editor.svgeditor.animations;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import objects.AttrBar;
import objects.AttrChart;
import objects.AttrChartInside;
import objects.AttrCircleSector;
import objects.AttrComponent;
import objects.AttrComponentInside;
import objects.AttrComponentListOnly;
import objects.AttrGet;
import objects.AttrOpacity;
import objects.AttrOpacity2;
import objects.AttrRotate;
import objects.AttrSlider;
import objects.AttrZoom;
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
import org.renvimex.hmi.svgeditor.shape.component.ComponentJDialog;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Editor-side model of one SVG element's animation settings; public fields hold the parsed
 * attribute objects, and most setters write back to the element and refresh the canvas.
 */
public final class animObject {

    public Element elementAkt = null;
    
    public Project projekt = null;
    
    public Boolean isComponent = false;
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");
    
    private String currentText = "";

    private Boolean animFlag = false;    
    
    private String animGetParam = "Decimal";    
        
    public AttrGet attrGet = null;
    
    public AttrOpacity attrOpacity = null;
    
    public AttrOpacity2 attrOpacity2 = null;
    
    public AttrZoom attrZoom = null;
    
    public AttrCircleSector attrCircleSector = null;
    
    public AttrRotate attrRotate = null;
    
    public AttrBar attrBar = null;

    public AttrChart attrChart = null;

    public AttrSlider attrSlider = null;

    public AttrComponent attrComponent = null;
        
    public String tagDbPrefix = "view:";
    
    private String opacityPart1;
    private String opacityPart2;
    private String opacityPart3;
    
    public NewLibraryInternalPanel newLibraryInternalPanel = null;
    
    public ComponentJDialog componentJDialog = null;
            
    /**
     * Maps a property key, compared case-insensitively, to its tag text; an unknown key or any
     * exception during lookup leaves the result as "".
     */
    public final String getTag(String aLogType){
        String res = "";
        
        try {
            if (aLogType.equalsIgnoreCase("attrOpacityMinS")) res = data.getTagAliasForShow(attrOpacity.min, attrOpacity.aliasMin);
            else if (aLogType.equalsIgnoreCase("attrOpacityMaxS")) res = data.getTagAliasForShow(attrOpacity.max, attrOpacity.aliasMax);

            else if (aLogType.equalsIgnoreCase("attrOpacity2MinS")) res = data.getTagAliasForShow(attrOpacity2.min, attrOpacity2.aliasMin);
            else if (aLogType.equalsIgnoreCase("attrOpacity2MaxS")) res = data.getTagAliasForShow(attrOpacity2.max, attrOpacity2.aliasMax);

            else if (aLogType.equalsIgnoreCase("attrZoomMinS")) res = data.getTagAliasForShow(attrZoom.min, attrZoom.aliasMin);
            else if (aLogType.equalsIgnoreCase("attrZoomMaxS")) res = data.getTagAliasForShow(attrZoom.max, attrZoom.aliasMax);

            else if (aLogType.equalsIgnoreCase("attrCircleSectorMinS")) res = data.getTagAliasForShow(attrCircleSector.min, attrCircleSector.aliasMin);
            else if (aLogType.equalsIgnoreCase("attrCircleSectorMaxS")) res = data.getTagAliasForShow(attrCircleSector.max, attrCircleSector.aliasMax);
            else if (aLogType.equalsIgnoreCase("attrCircleSectorAngleFromS")) res = data.getTagAliasForShow(attrCircleSector.angleFrom, attrCircleSector.aliasAngleFrom);
            else if (aLogType.equalsIgnoreCase("attrCircleSectorAngleToS")) res = data.getTagAliasForShow(attrCircleSector.angleTo, attrCircleSector.aliasAngleTo);

            else if (aLogType.equalsIgnoreCase("attrCircleRotateMinS")) res = data.getTagAliasForShow(attrRotate.min, attrRotate.aliasMin);
            else if (aLogType.equalsIgnoreCase("attrCircleRotateMaxS")) res = data.getTagAliasForShow(attrRotate.max, attrRotate.aliasMax);

            else if (aLogType.equalsIgnoreCase("attrRotateTag")) res = getAttrRotateTag();
            else if (aLogType.equalsIgnoreCase("attrGetTag")) res = getAttrGetTag();
            else if (aLogType.equalsIgnoreCase("attrOpacityTag")) res = getAttrOpacityTag();
            else if (aLogType.equalsIgnoreCase("attrOpacity2Tag")) res = getAttrOpacity2Tag();
            else if (aLogType.equalsIgnoreCase("attrZoomTag")) res = getAttrZoomTag();
            else if (aLogType.equalsIgnoreCase("attrSliderTag")) res = getAttrSliderTag();
            else if (aLogType.equalsIgnoreCase("attrCircleSectorTag")) res = getAttrCircleSectorTag();
            else if (aLogType.equalsIgnoreCase("attrScaleTag")) res = getAttrBarTag();

            else if (aLogType.equalsIgnoreCase("attrBarMinS")) res = data.getTagAliasForShow(attrBar.min, attrBar.aliasMin);
            else if (aLogType.equalsIgnoreCase("attrBarMaxS")) res = data.getTagAliasForShow(attrBar.max, attrBar.aliasMax);

        } catch (Exception ex) {data.printStackTrace(ex);}
        
        // neni prvek v komponente? zpracuji formuli
        if (!isComponent) {
            // Outside a component the raw tag is turned into its formula form; inside a component
            // it is returned as stored.
            res = svglib.formulaAssemble(projekt, res); 
        }
        
        return res;        
    }
    
    /**
     * Unknown keys return "" and never throw; a known key whose attribute object is null throws a
     * NullPointerException, because this method has no try block.
     */
    public final String getPlcName(String aLogType){
    
             if (aLogType.equalsIgnoreCase("attrRotateTag")) return attrRotate.plcName;
        else if (aLogType.equalsIgnoreCase("attrGetTag")) return attrGet.plcName;
        else if (aLogType.equalsIgnoreCase("attrOpacityTag")) return attrOpacity.plcName;
        else if (aLogType.equalsIgnoreCase("attrOpacity2Tag")) return attrOpacity2.plcName;
        else if (aLogType.equalsIgnoreCase("attrZoomTag")) return attrZoom.plcName;
        else if (aLogType.equalsIgnoreCase("attrSliderTag")) return attrSlider.plcName;
        else if (aLogType.equalsIgnoreCase("attrCircleSectorTag")) return attrCircleSector.plcName;
        else if (aLogType.equalsIgnoreCase("attrScaleTag")) return attrBar.plcName;      
        else return "";
    }   
    
    public final String getCompReplacementText(){
        String mdata = "";
        mdata = MS.getAttributeMS(elementAkt, "textik");    
        return mdata;
    } 

    public final void setCompReplacementText(String aVal){
        if (aVal.length()>0) elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:textik", aVal.replace("\\u003d", "="));
        else MS.removeAttributeMS(elementAkt, "textik");
        applyComponentChange();
    } 
    
    public final String getCompReplacementFont(){
        String mdata = MS.getAttributeMS(elementAkt, "textFont");
        return mdata;
    } 

    public final void setCompReplacementFont(String aVal){
        if (aVal.length()>0) elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:textFont", aVal.replace("\\u003d", "="));
        else MS.removeAttributeMS(elementAkt, "textFont");
        applyComponentChange();
    } 

    public final String getCompReplacementFontSize(){
        String mdata = MS.getAttributeMS(elementAkt, "textFontSize");
        return mdata;
    } 

    public final void setCompReplacementFontSize(String aVal){
        if (aVal.length()>0) elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:textFontSize", aVal.replace("\\u003d", "="));
        else  MS.removeAttributeMS(elementAkt, "textFontSize");
        applyComponentChange();
    }     
    
    /**
     * Returns null, not an empty array, when the fill list attribute is absent or empty.
     */
    public final String[] getCompReplacementFillArray(){
        String[] result = null;
        String mdata = MS.getAttributeMS(elementAkt, "vypln");
        if (mdata!=null && !mdata.isEmpty()) result = mdata.split(",");
        return result;
    } 

    public final void setCompReplacementFillArray(String aVal){
        if (aVal!=null && !aVal.isEmpty()) elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vypln", aVal);
        else MS.removeAttributeMS(elementAkt, "vypln");
        // The fill list is only saved to the SVG; unlike the single-value setters, it does not
        // walk the component again.
        saveToSVG();
    }     
            
    /**
     * Reports only whether a fill is present, as a localized SET or NOT-SET label, never the value
     * itself.
     */
    public final String getCompReplacementFill(){
        String mdata = "";
        String fillOld = elementAkt.getAttributeNS("http://www.inkscape.org/namespaces/inkscape", "vypln");
        if (fillOld != null && !fillOld.isEmpty()){
            mdata = bundle.getString("SET");
        } else {
            mdata = bundle.getString("NOT-SET");
        }
        return mdata;
    } 

    public final void setCompReplacementFill(String aVal){
        if (aVal.length()>0) elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vypln", aVal.replace("\\u003d", "="));
        else MS.removeAttributeMS(elementAkt, "vypln");
        applyComponentChange();
    } 
    
    public final String getCompReplacementStroke(){
        String mdata = MS.getAttributeMS(elementAkt, "vyplnStroke");
        return mdata;
    } 

    public final void setCompReplacementStroke(String aVal){
        if (aVal.length()>0) {
            elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vyplnStroke", aVal.replace("\\u003d", "="));
        }
        else MS.removeAttributeMS(elementAkt, "vyplnStroke");
        applyComponentChange();
    }         
    
    public final String getCompReplacementOpacity1(){
        return opacityPart1;
    } 

    public final void setCompReplacementOpacity1(String aVal){
        opacityPart1 = aVal;
        setReplacementOpac();
    }
    
    public final String getCompReplacementOpacity2(){
        return opacityPart2;
    } 

    public final void setCompReplacementOpacity2(String aVal){
        opacityPart2 = aVal;
        setReplacementOpac();
    }
    
    public final String getCompReplacementOpacity3(){
        return opacityPart3;
    } 

    public final void setCompReplacementOpacity3(String aVal){
        opacityPart3 = aVal;
        setReplacementOpac();
    }
    
    public final String getCompReplacementBorderWidth(){
        String mdata = elementAkt.getAttributeNS("http://www.inkscape.org/namespaces/inkscape", "borderWidth");
        return mdata;
    } 

    public final void setCompReplacementBorderWidth(String aVal){
        if (aVal.length()>0) {
            elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:borderWidth", aVal.replace("\\u003d", "="));
        }
        else MS.removeAttributeMS(elementAkt, "borderWidth");
        applyComponentChange();
    }   
    
    public final String getCompReplacementBorderRadius(){
        String mdata = elementAkt.getAttributeNS("http://www.inkscape.org/namespaces/inkscape", "borderRadius");
        return mdata;
    } 

    public final void setCompReplacementBorderRadius(String aVal){
        if (aVal.length()>0) {
            elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:borderRadius", aVal.replace("\\u003d", "="));
        }
        else MS.removeAttributeMS(elementAkt, "borderRadius");
        applyComponentChange();
    }        
    
    /**
     * All three opacity parts must be non-empty; if any one is missing, the combined attribute is
     * removed. Otherwise the parts are joined with ';', for example "0;1;tag" from "0", "1" and
     * "tag".
     */
    public final void setReplacementOpac(){
        if (opacityPart1 == null || opacityPart1.isEmpty()
                ||opacityPart2 == null || opacityPart2.isEmpty()
                ||opacityPart3 == null || opacityPart3.isEmpty()) {
            MS.removeAttributeMS(elementAkt, "opac");
        } else {
            String aVal = opacityPart1 + ";" + opacityPart2 + ";" + opacityPart3;
            if (aVal.length()>0) {
                elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:opac", aVal.replace("\\u003d", "="));
            }
        }
        applyComponentChange();
    }                
    
    /**
     * The gradient list is stored as a JSON array of strings; an absent or empty attribute gives
     * null.
     */
    public final List<String> getCompReplacementGradFillArray(){
        List<String> result = null;
        String mdata = MS.getAttributeMS(elementAkt, "vyplnGradFill");
        if (mdata!=null && !mdata.isEmpty()) {
            Type type = new TypeToken<List<String>>(){}.getType();
            result = new Gson().fromJson(mdata, type);                
        }
        return result;
    } 

    public final void setCompReplacementGradFillArray(LinkedList<String> aVal){        
        if (aVal != null) {
            // Gson serializes an empty list as "[]", so an empty list is still stored, not
            // removed.
            String res = new Gson().toJson(aVal);
            if (res != null && !res.isEmpty())
                elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vyplnGradFill", res);
            else MS.removeAttributeMS(elementAkt, "vyplnGradFill");
        }
        else MS.removeAttributeMS(elementAkt, "vyplnGradFill");
        saveToSVG();
    }     
            
    public final String getCompReplacementGradFill(){
        String mdata = "";
        String attrGradFill = MS.getAttributeMS(elementAkt, "vyplnGradFill");
        if (attrGradFill != null && !attrGradFill.isEmpty()){
            mdata = bundle.getString("SET");
        } else {
            mdata = bundle.getString("NOT-SET");
        }
        return mdata;
    } 

    /**
     * The value argument is ignored; this setter only reapplies the current component state.
     */
    public final void setCompReplacementGradFill(String aVal){
        applyComponentChange();
    } 
    
    /**
     * Reads the component data from the root of the currently open canvas document, walks the
     * whole tree with it, then repaints the canvas.
     */
    public final void applyComponentChange(){
        SVGDocument document = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        SVGSVGElement elem = document.getRootElement();
        String attrComponent;
        attrComponent = MS.getAttributeMS(elem, "componentData");
        AttrComponent component = new Gson().fromJson(attrComponent, AttrComponent.class);
        walk.walk(elem, component, elem);  
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, false, null);        
    }
    
    /**
     * A missing translation for lang is returned as "". The index is an outer chart index plus an
     * inner parameter index; an out-of-range index throws.
     */
    public final String getTranslationValueInside(Integer index, Integer indexChart, String lang) {
        String res = "";
        AttrComponentInside attr = attrChart.list.get(indexChart).parameters.list.get(index);
        res = attr.translations.get(lang);
        if (res == null) res = "";
        return res;
    }

    public final void setTranslationValueInside(Integer index, Integer indexChart, String value, String lang) {
        AttrComponentInside attr = attrChart.list.get(indexChart).parameters.list.get(index);
        attr.translations.put(lang, value);
        saveToSVG();
    }    

    /**
     * Passing attrChart explicitly gives the same result as the one-argument overload. Writing
     * parameters back is a no-op when attr is the same stored list object.
     */
    public final void setChartV(Integer indexChart, Integer index, String value) {
        AttrComponentListOnly attr = getAttrComponentListOnly(indexChart, attrChart);
        attr.list.get(index).value = value;
        attrChart.list.get(indexChart).parameters = attr;
        saveToSVG();
    }    
           
    public final String getChartV(Integer indexChart, Integer index) {
        AttrComponentListOnly attr = getAttrComponentListOnly(indexChart);
        return attr.list.get(index).value;
    }       
    
    /**
     * Returns "" when the chart index is out of range or the stored value is empty; otherwise it
     * returns the assembled formula.
     */
    public final String getTagChart(Integer indexChart, Integer index) {
        String res = "";
        String formula;
        
        AttrComponentListOnly attr = getAttrComponentListOnly(indexChart);

        if (attr!=null){
            formula = attr.list.get(index).value;
            if (formula!=null && formula.length()>0) {
                res = svglib.formulaAssemble(projekt, formula);
            }
        }
        
        return res;
    }      
           
    /**
     * Only the first parameter whose variableName matches is used.
     */
    public final String getTagChart(Integer indexChart, String variableName) {
        String res = "";
        
        AttrComponentListOnly attr = getAttrComponentListOnly(indexChart);

        if (attr!=null){
            for (AttrComponentInside aci : attr.list) {
                if (aci.variableName.equals(variableName)) {
                    res = svglib.formulaAssemble(projekt, aci.value);
                    return res;
                }
            }
        }
        
        return res;
    }          
    
    /**
     * Parses the typed value, then opens the tag database dialog for it. Cancelling the dialog
     * leaves the chart unchanged, and nothing is saved.
     */
    public final void setTagChart(Integer indexChart, String value, String variableName) {

        AttrComponentListOnly attr = getAttrComponentListOnly(indexChart, attrChart);

        for (AttrComponentInside aci : attr.list) {
            if (aci.variableName.equals(variableName)) {
                
                CheckTagGui.FormulaParseRes res = CheckTagGui.formulaParse(projekt, value, bundle.getString("BAR-TAG"), ProjectData.TYPE_All.name, true, false, false);//parsuj
                {

                    value = res.text.trim();
                    String conn = "";

                    if (!isComponent) {                
                        // Only elements outside a component take the connection from the active
                        // page; inside a component the connection is "".
                        ProjectData.obrazovka activePage = CheckTagGui.aktSpojeni();
                        if (activePage != null) conn = activePage.connection;
                    }

                    Boolean canceled = TagDatabaseDialog.showDialog(projekt, value, conn);

                    if (!canceled) {

                        String tag = attrChart.list.get(indexChart).tag;
                        String tagModifiedConn = TagDatabaseDialog.tagModifiedConn;

                        // pridam referenci na tag                                        
                        try { 
                            // Tag references are recorded only when this is not the library panel;
                            // a failure to record is ignored so the tag can still be applied.
                            if (newLibraryInternalPanel == null){
                                projekt.getData().db.changeReference(tag, tagModifiedConn, tagDbPrefix + getView(), getId());
                            }
                        } catch (Exception ex) {
                        }                    

                        // ids[0] is the tag and ids[1] its alias; both are written to the
                        // parameter and mirrored onto the chart entry.
                        String[] ids = TagDatabaseDialog.applyTagSets(projekt, tagModifiedConn);

                        aci.value = ids[0];
                        aci.valueSub = ids[1];

                        attrChart.list.get(indexChart).parameters = attr;
                        attrChart.list.get(indexChart).tag = ids[0];
                        attrChart.list.get(indexChart).alias = ids[1];

                        saveToSVG();
                        break;
                    }
                }
                // Stops after the first matching variable, whether or not the dialog was
                // cancelled.
                break;
            }
        }
    }      
    
    /**
     * Returns null when componentData is missing or cannot be parsed as JSON.
     */
    public final AttrComponent getAttrComponent() {
        AttrComponent attrComp = null;
        String attrComponent = MS.getAttributeMS(elementAkt, "componentData");
        try {
            attrComp = new Gson().fromJson(attrComponent, AttrComponent.class);
        } catch (Exception ex) {
            attrComp = null;
        }
        return attrComp;
    }    
    
    public final void setAttrChartCount(Integer count) {

        Integer origValue = getAttrChartCount();
        
        // Requests above ProjectData.MaxComponentChartCount are clamped, so the final list size
        // never exceeds that maximum.
        if (count > ProjectData.MaxComponentChartCount) count = ProjectData.MaxComponentChartCount;
        
        // Only a real change in count rebuilds the chart list; an equal count falls through
        // without saving or refreshing.
        if (count.intValue() != origValue.intValue()) {

           // najdi vzorový prvek grafiky a převezmi jeho tag
            String tag = "";
            
            // inList ends up holding the value of the last type-6 entry in the component data,
            // while tag comes from the first type-0 entry of each parsed list; a later type-6
            // entry overwrites both.
            String inList = null;
            AttrComponent attrComponent = getAttrComponent(); 
            if (attrComponent != null) {
                Integer attrComponentCount = attrComponent.list.size();            
                for (int i = 0; i < attrComponentCount; i++) {
                    AttrComponentInside aci = attrComponent.list.get(i);
                    Integer valueType = attrComponent.list.get(i).type;
                    if (valueType == 6) {
                        inList = aci.value;
                        if (inList != null && inList.length()>0) {
                            try {
                                AttrComponentListOnly all = new Gson().fromJson(inList, AttrComponentListOnly.class); 

                                Iterator<AttrComponentInside> it = all.list.iterator();
                                while (it.hasNext()){
                                    AttrComponentInside inside = it.next();
                                    Integer typ = inside.type;
                                    if (typ==0){
                                        tag = inside.value;
                                        break;
                                    }
                                }                    
                                
                            } catch (Exception ex) {
                                data.printStackTrace(ex);
                            }
                        }
                    }                
                }
            }
            
            // z jeho listu převezmu hotnoty
            AttrComponentListOnly all = null;
            
            // The template list is parsed a second time here; a parse failure or a missing
            // template yields an empty list instead of an exception.
            if (inList != null && inList.length()>0) {
                try {
                    all = new Gson().fromJson(inList, AttrComponentListOnly.class); 
                } catch (Exception ex) {
                    all = new AttrComponentListOnly();
                }
            } else {
                all = new AttrComponentListOnly();
            }
            
            if (count > origValue) {
                // musim prvky pridat
                for (int grInd = origValue; grInd < count; grInd++) {
                    AttrComponentListOnly newAll = new AttrComponentListOnly();

                    // Each new chart gets its own copy of the template, so editing one chart's
                    // parameters does not touch the others.
                    newAll.copy(all);
                    
                    // novy prvek dostane barvu podle sveho poradi
                    AttrChartInside newAttrChart = new AttrChartInside();
                    newAttrChart.tag = tag;
                    
                    Iterator<AttrComponentInside> it = newAll.list.iterator();                    
                    
                    while (it.hasNext()){
                        AttrComponentInside inside = it.next();
                        if (inside.type==4){
                            int maxIndex = ProjectData.trendColors.length;
                            // Colours cycle by chart position; with 8 trend colours, chart 9
                            // (grInd 8) reuses the first colour.
                            inside.value = ProjectData.trendColors[grInd%maxIndex];
                        }
                    }                    
                    
                    newAttrChart.parameters = newAll;
                    // attrChart may still be null when the element had no charts, so it is created
                    // lazily before the first add.
                    if (attrChart == null){
                        attrChart = new AttrChart();
                    }
                    attrChart.list.add(newAttrChart);
                }
            } else {
                // prvky ubírám od konce
                for (int i = origValue - 1; i >= count; i--) {
                    // Removing from the end down to count keeps the indexes of the remaining
                    // charts stable during removal.
                    attrChart.list.remove(i);
                }
            }
            
            // Charts whose parameter count differs from the template are reset to a fresh copy;
            // this drops their edited values but keeps the list shapes aligned, with colours
            // assigned by position.
            int i = 0;
            Iterator<AttrChartInside> it = attrChart.list.iterator();
            while (it.hasNext()){
                AttrChartInside chartInt = it.next();
                if (chartInt.parameters.list.size() != all.list.size()) {
                    AttrComponentListOnly newAll = new AttrComponentListOnly();
                    newAll.copy(all);
                    Iterator<AttrComponentInside> it2 = newAll.list.iterator();                    

                    while (it2.hasNext()){
                        AttrComponentInside inside = it2.next();
                        if (inside.type==4){
                            int maxIndex = ProjectData.trendColors.length;
                            inside.value = ProjectData.trendColors[i%maxIndex];
                        }
                    }                    
                    chartInt.parameters = newAll;
                }                
                i++;
            }
            
            // The dialog tabs are rebuilt before saving so they match the new number of charts.
            if (componentJDialog != null) {
                componentJDialog.setTabs();
            }            
            
            saveToSVG();
            refreshAnimState();            
        }
    }  
        
    public final Integer getAttrChartCount() {
        Integer res = 0;
        if (attrChart!=null) res = attrChart.list.size();
        return res;
    }          
    
    public final AttrComponentListOnly getAttrComponentListOnly(int indexChart) {
        return getAttrComponentListOnly(indexChart, attrChart);
    }    
    
    /**
     * Returns null for a null chart or for an index at or beyond the list size; a negative index
     * is not checked and throws.
     */
    public final AttrComponentListOnly getAttrComponentListOnly(int indexChart, AttrChart aAttrChart) {

        AttrComponentListOnly attr = null;
        if (aAttrChart != null && aAttrChart.list.size() > indexChart){
            attr = aAttrChart.list.get(indexChart).parameters;        
        }
        return attr;
    }     
        
}
