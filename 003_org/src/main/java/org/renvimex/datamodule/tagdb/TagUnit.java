/*
 * Describes one tag: its alias, tag, type, format, engineering-unit string, unit, description and
 * usage count. It also tracks where the tag is referenced, using two TagReferencesForViews
 * instances. trView holds the working counts that every reference change updates. idsView is the
 * non-transient copy, which copyTrData, copyIdsData, saveIdsData and discardIdsData move counts to
 * and from, either wholesale or one view at a time. The reference getters read trView only.
 */
package org.renvimex.datamodule.tagdb;

import java.io.Serializable;
import java.util.HashMap;

public class TagUnit implements Serializable {

    private String tag;
    private String alias;
    private Integer items = 1;

    private Integer usageCount = 0;
    private Integer type = 0; // 0=val 1=str 2=Date 3=Bool 4=Multi 5=Valuearray
    private String format = "#.#";
    private String engunit = "";
    private String unit = "";
    private String description = "";
    /**
     * Only idsView is serialized. trView is transient, and Java deserialization runs neither the
     * field initializer nor the constructor, so it comes back null. That is why copyIdsData,
     * getReferenceNo, getReferenceString and getReferences recreate it before use.
     */
    private TagReferencesForViews idsView = null;
    private transient TagReferencesForViews trView = new TagReferencesForViews();

    public TagUnit(String alias, String tag) {
        this.tag = tag;
        this.alias = alias;
        trView = new TagReferencesForViews();
        idsView = new TagReferencesForViews();
    }

    /**
     * Rebuilds the working counts wholesale from idsView, for example after deserialization has
     * left trView null.
     */
    public void copyIdsData() {
        if (trView == null) {
            trView = new TagReferencesForViews();
        }
        trView.Copy(idsView);
    }

    /**
     * The reverse of copyIdsData: it overwrites idsView with all of the working counts.
     */
    public void copyTrData() {
        if (idsView == null) {
            idsView = new TagReferencesForViews();
        }
        idsView.Copy(trView);
    }

    /**
     * Commits one view's working counts into idsView. discardIdsData below does the reverse and
     * restores that view from idsView. Neither method creates a field that is null.
     */
    public void saveIdsData(String viewName) {
        idsView.CopyForView(trView, viewName);
    }

    public void discardIdsData(String viewName) {
        trView.CopyForView(idsView, viewName);
    }

    /**
     * @return the tag
     */
    public String getTag() {
        return tag;
    }

    public void increaseReference(String viewName, String id) {
        trView.increaseReference(viewName, id);

        // Views whose names start with "view:" or "viewLayout:" are counted only in trView. Every
        // other view is counted in both sets. decreaseReference applies the same rule.
        if (!viewName.startsWith("view:") && !viewName.startsWith("viewLayout:") ) {
          idsView.increaseReference(viewName, id);
        }
    }

    public void changeView(String oldViewName, String newViewName) {
        trView.changeView(oldViewName, newViewName);
        idsView.changeView(oldViewName, newViewName);
    }

    /**
     * Only trView is renamed, so idsView keeps the old id until saveIdsData or copyTrData copies
     * the view across. removeID behaves the same way.
     */
    public void changeID(String viewName, String oldid, String newid) {
        trView.changeID(viewName, oldid, newid);
    }

    public void removeView(String viewName) {
        trView.removeView(viewName);
        idsView.removeView(viewName);
    }

    public void removeID(String viewName, String id) {
        trView.removeID(viewName, id);
    }

    public void decreaseReference(String viewName, String id) {
        trView.decreaseReference(viewName, id);

        if (!viewName.startsWith("view:") && !viewName.startsWith("viewLayout:") ) {
          idsView.decreaseReference(viewName, id);
        }  
    }

    /**
     * @param tag the tag to set
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * @return the alias
     */
    public String getAlias() {
        return alias;
    }

    /**
     * @param alias the alias to set
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * @return the items
     */
    public Integer getItems() {
        return items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(Integer items) {
        this.items = items;
    }

    /**
     * @return the usageCount
     */
    public Integer getUsageCount() {
        return usageCount;
    }

    /**
     * @param usageCount the usageCount to set
     */
    public void setUsageCount(Integer usageCount) {
        this.usageCount = usageCount;
    }

    /**
     * Copies type, format, engunit, unit and description only. Tag, alias, items, usage count and
     * references are left unchanged.
     */
    public void copyParams(TagUnit tu) {
        this.setType(tu.getType());
        this.setFormat(tu.getFormat());
        this.setEngunit(tu.getEngunit());
        this.setUnit(tu.getUnit());
        this.setDescription(tu.getDescription());
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Returns only values beginning with "#". Because setEngunit already blanks anything else,
     * this check matters mainly for a value that bypassed the setter.
     */
    public String getEngunit() {
        if (engunit.startsWith("#")) {
            return engunit;
        }

        return "";
    }

    /**
     * "##" must be tested before "#" because every "##" string also starts with "#". Leading
     * spaces are ignored, so " ##x" gives EQUATION, "#x" gives SCALE and "" gives NOTSET.
     */
    public String getEngunitType() {
        if (this.engunit.trim().startsWith("##")) {
            return java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle").getString("EQUATION"); // conv
        }

        if (this.engunit.trim().startsWith("#")) {
            return java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle").getString("SCALE"); // scale
        }

        return java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle").getString("NOTSET");
    }

    public void setEngunit(String engunit) {
        // Any value not beginning with "#" is stored as "", so engunit is always either empty or
        // "#"-prefixed.
        if (engunit.startsWith("#")) {
            this.engunit = engunit;
        } else {
            this.engunit = "";
        }
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Adds up every count in every view. Views {A: {x:2, y:1}, B: {x:1}} give 4. A view whose
     * inner map throws, such as a null map, adds nothing.
     */
    public Integer getReferenceNo() {
        Integer refNo = 0;

        if (trView == null) {
            trView = new TagReferencesForViews();
        }        
        
        HashMap<String, HashMap> views = trView.getViews();
        for (String viewName : views.keySet()) {
            try {
                HashMap<String, Integer> idstrMap = views.get(viewName);
                
                for(String idrefno: idstrMap.keySet()) {
                    Integer ref = idstrMap.get(idrefno);
                            refNo = refNo + ref;
                    
                }
            } catch (Exception E) {
            }
        }

        return refNo;
    }

    /**
     * Builds one line per view that has at least one positive count, in the form
     * viewName;"id1","id2", with lines joined by "\n". Views {P: {a:2, b:0}} give P;"a". Order
     * follows HashMap iteration and is not sorted.
     */
    public String getReferenceString() {
        String ret = "";

        if (trView == null) {
            trView = new TagReferencesForViews();
        }

        HashMap<String, HashMap> views = trView.getViews();

        for (String viewName : views.keySet()) {
            try {
                String items = "";
                HashMap<String, Integer> idstrMap = views.get(viewName);
                
                for (String objs : idstrMap.keySet()) {
                    Integer refNo = idstrMap.get(objs);
                    if (refNo != null && refNo > 0) {
                        if (!items.isEmpty()) {
                            items = items + ",";
                        }
                        items = items + String.format("\"%s\"", objs);
                    }
                }

                if (!items.isEmpty()) {
                    if (!ret.isEmpty()) {
                        ret = ret + "\n";
                    }
                    ret = ret + viewName + ";";
                    ret = ret + items;
                }

            } catch (Exception E) {
            }
        }

        return ret;

    }

    /**
     * Returns trView's live map, so callers see later reference changes and can alter the counts
     * directly.
     */
    public HashMap getReferences() {
        if (trView == null) {
            trView = new TagReferencesForViews();
        }        
        return trView.getViews();
    }

    /**
     * Clears both sets by replacing them with new, empty instances.
     */
    public void removeAllReferences() {
        trView = new TagReferencesForViews();
        idsView = new TagReferencesForViews();
    }

    public void setTrView(TagReferencesForViews trView) {
        this.trView = trView;
    }

    public void setIdsView(TagReferencesForViews idsView) {
        this.idsView = idsView;
    }

    public TagReferencesForViews getTrView() {
        return trView;
    }

    public TagReferencesForViews getIdsView() {
        return idsView;
    }
}
