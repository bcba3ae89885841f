package org.renvimex.editor.svgeditor.animations;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Set;

import objects.AttrAccessView;
import objects.AttrAccessWrite;
import objects.AttrBar;
import objects.AttrLock;
import objects.AttrOnTouchList;
import objects.AttrRotate;
import objects.AttrSlider;
import objects.EffectListTag;
import objects.EffectTag;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.windows.WindowManager;

/**
 * Property-backing model for the animations of one selected SVG element. Each setter writes the
 * attribute, persists it with saveToSVG() and fires a property change so the sheet redraws. Tag
 * references are counted per "<tagDbPrefix><view>" and element id, so every tag that is stored
 * must be matched by a decrease when it is replaced or removed.
 */
public final class animObject  {

    public Project projekt = null;
    public Boolean isComponent = Boolean.FALSE;
    private final Utility utility = new Utility();
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");
    private String textValue = "";
    private Boolean animRotateActive = Boolean.FALSE;
    private Boolean animFlag = Boolean.FALSE;
    private Boolean animSliderFlag = Boolean.FALSE;
    public AttrRotate attrRotate = null;
    public AttrBar attrBar = null;
    public AttrAccessView attrAccessView = null;
    public AttrAccessWrite attrAccessWrite = null;
    public AttrOnTouchList attrOnTouchList = null;
    public AttrLock attrLock = null;
    public AttrSlider attrSlider = null;
    public EffectListTag effectListTag = null;
    public String tagDbPrefix = "view:";

    /**
     * True only when an effect list exists and holds at least one entry. A null list counts as no
     * effects.
     */
    public Boolean getEffectActive() {
        
        if (this.effectListTag == null) return false;
        if (this.effectListTag.list == null) return false;
        return this.effectListTag.list.size() > 0;
        
    }

    /**
     * Passing true does nothing, because effects are added elsewhere. Passing false asks for
     * confirmation, releases every effect tag reference, then replaces the list with an empty one.
     */
    public void setEffectActive(Boolean active) {
        
        if (active) return; // only switching off is handled
        
        if (confirmDelete(this.bundle.getString("EFFECTS-COMMANDS"),false)) {
            
            // decrease references
            
            for (EffectTag tag : this.effectListTag.list) {
            
                // decrease tag reference for this view
                try {
                
                    // A failure on one tag is printed and the loop carries on, so the remaining
                    // references are still released.
                    projekt.getData().db.decreaseReference(tag.tag,this.tagDbPrefix+  Editor.getEditor().getView(),this.getId());
                    
                }catch(Exception e) {
                
                    data.printStackTrace(e);
                
                }
            
            }
            
            
            // reset list
            
            this.effectListTag = new EffectListTag();
            // The list is replaced before the event and the save, so listeners and the saved SVG
            // both see the empty state.
            this.firePropertyChange("effectAdvanced", "", this.bundle.getString("NOT-SET"));
            
            saveToSVG();
            
        }
        
        
        
    }

    public void fireAnimEffectRefresh() {
        
        // Each event uses "" as the old value, so the change always differs from the new text and
        // always reaches listeners.
        firePropertyChange("effectBlinking","",getEffectBlinking() );
        firePropertyChange("effectRotation","",getEffectRotation() );
        firePropertyChange("effectAdvanced","",getEffectAdvanced() );
        
    }

    public String getEffectBlinking() {
        
        // Matching is case-insensitive against the three fixed blinking effect names. One match is
        // enough to report SET. This method assumes effectListTag and its list are non-null.
        if (this.effectListTag.list.isEmpty() == false) {
            for (EffectTag tag : this.effectListTag.list) {
            
                // These literals must match the effect names stored in EffectTag.effect exactly,
                // apart from case. A renamed effect would stop being detected.
                if (
                    tag.effect.equalsIgnoreCase("Blinking Slow") ||
                    tag.effect.equalsIgnoreCase("Blinking Medium") ||
                    tag.effect.equalsIgnoreCase("Blinking Fast") 
                ) {
                    
                    return this.bundle.getString("SET");
                    
                }
            
            }
        }
        
        return  this.bundle.getString("NOT-SET");
        
    }

    public void setEffectBlinking(String str) {
    
    }

    public String getEffectRotation() {
        
        if (this.effectListTag.list.isEmpty() == false) {
            for (EffectTag tag : this.effectListTag.list) {
            
                // The spelling "Forewer" must stay as written, because it has to equal the stored
                // effect name.
                if (
                    tag.effect.equalsIgnoreCase("Rotate Forewer CW") ||
                    tag.effect.equalsIgnoreCase("Rotate Forewer CCW") 
                ) {
                    
                    return this.bundle.getString("SET");
                    
                }
            
            }
        }
        
        return  this.bundle.getString("NOT-SET");
        
    }

    public void setEffectRotation(String str) {
    
    }

    /**
     * Reports how many calls are held across all effect tags. Exactly 1 gives the singular text;
     * any other count, including 0 when no tag has data, is put into the "EFFECT2" format.
     */
    public String getEffectAdvanced() {
        
        // check if not empty
        if (this.effectListTag.list.isEmpty()) {
            
            return this.bundle.getString("NOT-SET");
            
        }else {
            
            // check sub-effects
            
            int count = 0;
            
            for (EffectTag tag : this.effectListTag.list) {
            
                // Tags without JSON data add nothing to the count.
                if (tag.data != null) {
                
                    count += countEffectCalls(tag.data);
                    
                }
            }
            
            // Example: two tags whose data yield 2 and 1 calls give count 3, shown through
            // "EFFECT2". A single call gives "EFFECT1".
            if (count == 1) {
                
                // 1 effect
                return this.bundle.getString("EFFECT1");
                
            
            }else {
            
                // count effects
                return String.format( this.bundle.getString("EFFECT2"), count);
            
            }
            
        }
        
    }

    /**
     * Counts the calls in a JSON object of the form {"calls":[[{...}], ...]}. Each inner array
     * adds the number of keys in its first object. Example: {"calls":[[{"a":1,"b":2}],[{"c":3}]]}
     * gives 3. The "calls" key is matched case-insensitively.
     */
    private static int countEffectCalls(String json) {

        int callCount = 0;
        
        try {
        
            // Parse JSON string
            JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

            // Get the set of keys in the JSON object
            Set<String> keys = jsonObject.keySet();

            // Check each key
            for (String key : keys) {
                // A null result from parse, a wrong type or an empty inner array throws. The catch
                // prints the error and keeps whatever had been counted up to that point.
                if (key.equalsIgnoreCase("calls")) {
                    JSONArray jsonArray = (JSONArray) jsonObject.get(key);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Only element 0 of each inner array is read; any further elements are
                        // ignored.
                        JSONArray subArray = (JSONArray) jsonArray.get(i);
                        // Count the keys in the first object of the sub-array
                        callCount += ((JSONObject) subArray.get(0)).size();
                    }
                }
            }
            
        }catch(Exception e) {
        
            data.printStackTrace(e);
        
        }

        return callCount;
    }

    public void setEffectAdvanced(String str) {
        
    }

    /**
     * Saves first, then fires the event with the level, not the group list, as the new value.
     */
    public void setAccessViewGroupIDs(LinkedList<String> groupIDs) {
        
        this.attrAccessView.groupIDs = groupIDs;
        saveToSVG();
        firePropertyChange("viewAccessPropertyGroup","", this.attrAccessView.level);
        
    }

    public LinkedList<String> getAccessViewGroupIDs() {
        
        return this.attrAccessView.groupIDs;
        
    }

    public void setAccessWriteGroupIDs(LinkedList<String> groupIDs) {
        
        this.attrAccessWrite.groupIDs = groupIDs;
        saveToSVG();
        firePropertyChange("viewAccessPropertyGroupWrite","", this.attrAccessWrite.level);
        
    }

    public LinkedList<String> getAccessWriteGroupIDs() {
        
        return this.attrAccessWrite.groupIDs;
        
    }

    public String getAccessView() {

        // Only a single digit 0 to 9 is shown as a level. Anything else, including the stored
        // "-1", is shown as the localized "EVERYONE".
        if (this.attrAccessView.level.matches("^[0-9]{1}$") ) {
            
            return this.attrAccessView.level;
            
        }else {
        
            return this.bundle.getString("EVERYONE");
            
        }
        
    }

    public void setAccessView(String value) {
        
        // The localized "EVERYONE" text is stored as "-1". getAccessView maps that back, because
        // "-1" fails the single-digit check.
        if ( this.bundle.getString("EVERYONE").equalsIgnoreCase(value) == true ) {
            
            value = "-1";
            
        }
        
        String v = this.attrAccessView.level;
        this.attrAccessView.level = value;
        saveToSVG();
        
        // The event fires only when the stored level actually changed, but the save always
        // happens.
        if (v.contentEquals(this.attrAccessView.level) == false) {
                
            firePropertyChange("viewAccessProperty",v, this.attrAccessView.level);
    
        }
    
    }

    public String getAccessWrite() {

        // Same single-digit rule as for view access; "-1" and any other value display as
        // "EVERYONE".
        if (this.attrAccessWrite.level.matches("^[0-9]{1}$") ) {
            
            return this.attrAccessWrite.level;
            
        }else {
        
            return this.bundle.getString("EVERYONE");
            
        }
        
    }

    public void setAccessWrite(String value) {
        
        // The localized "EVERYONE" text is stored as "-1", the same way as for view access.
        if ( this.bundle.getString("EVERYONE").equalsIgnoreCase(value) == true ) {
            
            value = "-1";
            
        }
        
        String v = this.attrAccessWrite.level;
        this.attrAccessWrite.level = value;
        saveToSVG();

        if (v.contentEquals(this.attrAccessWrite.level) == false) {
                
            firePropertyChange("writeAccessProperty",v, this.attrAccessWrite.level);
    
        }
        
    }
    
    
    public String[] checkAnimLimits(String title,String tag, String min, String max) {

        return checkAnimLimits(title,tag,min,max,false);
        
    }
    
    /**
     * Opens a modal dialog and blocks until it closes. The result ret is null or an array of at
     * least [min, max], and callers check it before use.
     */
    public String[] checkAnimLimits(String title,String tag, String min, String max,boolean allowPLC) {

        // let the user choose the limits for the tag
        ChooseLimitsJDialog jDialog1 = new ChooseLimitsJDialog( WindowManager.getDefault().getMainWindow(), true, projekt, title, tag, min, max,allowPLC);

        return jDialog1.ret;
        
    }    
    
    /**
     * Moves the tag references from the old limits to the new ones. Numeric limits are constants
     * and hold no reference. Exceptions are swallowed, so a failed database update leaves the
     * counts unchanged with no notice.
     */
    private void updateTagReferences(String oldMin, String oldMax,String min, String max) {
        
        try {
                            
            if ( data.isNumber(oldMin) == false) projekt.getData().db.decreaseReferenceTag(oldMin, this.tagDbPrefix + getView(), getId());
            if ( data.isNumber(oldMax) == false) projekt.getData().db.decreaseReferenceTag(oldMax, this.tagDbPrefix + getView(), getId());

            if ( data.isNumber(min) == false) projekt.getData().db.increaseReferenceTag(min, this.tagDbPrefix + getView(), getId());
            if ( data.isNumber(max) == false) projekt.getData().db.increaseReferenceTag(max, this.tagDbPrefix + getView(), getId());
            
        }catch(Exception ignore) {}
        
    }
    
    /**
     * Scale and bar share the single animFlag, so they are the same animation.
     */
    public Boolean getAnimScale() {
        return this.animFlag;
    }
    public Boolean getAnimBar() {
        return this.animFlag;
    }

    public void setAnimbar(Boolean selected) {
    
        setAnimScale(selected);
        
    }
    
    /**
     * Passing true is ignored, because the animation turns on when a tag is set. Passing false,
     * once confirmed, clears the tag, resets the limits to 0.0 and 100.0, and releases the tag and
     * any non-numeric limit references.
     */
    public void setAnimScale(Boolean check) {
        
        if (check == true) return;
        
        if (confirmDelete(this.bundle.getString("SCALE-ANIMATION"),false) ) {
        
            // The old values are kept before clearing, because the reference release below needs
            // them.
            String tag = this.attrBar.tag;
            String min = this.attrBar.min;
            String max = this.attrBar.max;
            
            this.attrBar.tag = "";
            this.attrBar.alias = "";
            
            this.attrBar.max = "100.0";
            this.attrBar.min = "0.0";
            
            
            // Old and new values must differ or the event is dropped. True and false serve only to
            // force the refresh.
            firePropertyChange("attrBarMinS",true,false);
            firePropertyChange("attrBarMaxS",true,false);
            firePropertyChange("attrBarTag",tag, this.attrBar.tag);
    
            // decrease tag ref
            
            try {
            
                projekt.getData().db.decreaseReferenceTag(tag, this.tagDbPrefix + getView(), getId());
                if ( data.isNumber(min) == false) projekt.getData().db.decreaseReferenceTag(min, this.tagDbPrefix + getView(), getId());
                if ( data.isNumber(max) == false) projekt.getData().db.decreaseReferenceTag(max, this.tagDbPrefix + getView(), getId());
                
            }catch(Exception ignore) {}
            
            // With the tag now empty, this clears animFlag and fires "animScale".
            checkAnimScale();
            
            saveToSVG();
        
        }
        
    }
    
    public String getAttrBarTag()
    {

        try {

            // Components show the raw tag. Views show the alias form through getTagAliasForShow.
            // Any exception gives "".
            if (this.isComponent) {

                return this.attrBar.tag;

            } else {

                return data.getTagAliasForShow(this.attrBar.tag, this.attrBar.alias);

            }

        } catch (Exception e) {

            return "";
            
        }
        
    }

    /**
     * Splits the input into tag and alias for views; components store it as it is. Then the limits
     * dialog opens. A cancelled dialog keeps the old limits and their references.
     */
    public void setAttrBarTag(String str)
    {
        String v = this.attrBar.tag;

        if (isComponent == false) {

            // process aliases
            String[] l = TagDatabaseDialog.applyTagSets(projekt, str);

            this.attrBar.tag = l[0];
            this.attrBar.alias = l[1];

        } else {
            
            this.attrBar.tag = str;
            
        }
        
        // let the user choose the limits for the new tag
            String [] ret1 = checkAnimLimits(this.bundle.getString("SCALE-ANIMATION"), this.attrBar.tag, this.attrBar.min, this.attrBar.max);
            
            if (ret1 != null && ret1.length >= 2) {
                
                // References must move before min and max are overwritten, because the old values
                // are read from attrBar.
                updateTagReferences(this.attrBar.min, this.attrBar.max,ret1[0],ret1[1]);
                
                
                this.attrBar.min = ret1[0];
                this.attrBar.max = ret1[1];

                
            }
            
            

        checkAnimScale();
        
        saveToSVG();

        // The event fires only when the stored tag changed, with the alias form as its new value.
        if (v.contentEquals(this.attrBar.tag) == false) {
                
            firePropertyChange("attrBarTag",v,  data.getTagAliasForShow(this.attrBar.tag, this.attrBar.alias));

        }
        
    }

    /**
     * A numeric limit is returned as it is. A tag limit is shown with its alias unless the element
     * is a component. On an exception the raw value is returned.
     */
    public String getAttrBarMinS()
    {
    
        try {

            if (isComponent) {

                return this.attrBar.min;

            } else {

                // alias
                if (data.isNumber(this.attrBar.min )) {

                    return this.attrBar.min;

                }

                return data.getTagAliasForShow(this.attrBar.min, this.attrBar.aliasMin);

            }

        } catch (Exception e) {

            return this.attrBar.min;
            
        }

    }

    /**
     * Ignored while no scale animation is active, and for blank input.
     */
    public void setAttrBarMinS(String str)
    {

        if (getAnimScale() == false || str.isBlank()) return;
        
        String v = this.attrBar.min;

        if (isComponent == false) {

            // The old tag limit loses its reference here. No increase for the new value happens in
            // this method.
            if (data.isNumber(v) == false) projekt.getData().db.decreaseReferenceTag(v, this.tagDbPrefix + getView(), getId());
            
            if (data.isNumber(str )) {

                this.attrBar.min = str;
                this.attrBar.aliasMin = "";

            } else {

                // process aliases
                String[] l = TagDatabaseDialog.applyTagSets(projekt, str);

                this.attrBar.min = l[0];
                this.attrBar.aliasMin = l[1];

            }

        } else {

            this.attrBar.min = str;
        
        }
        
        saveToSVG();

        if (v.contentEquals(this.attrBar.min) == false) {

            // A numeric or component value is sent with old value "", so the event is never
            // dropped as unchanged.
            if (isComponent || data.isNumber(this.attrBar.min)) {

                firePropertyChange("attrBarMinS", "", str);
                
            } else {
                
                firePropertyChange("attrBarMinS", v, data.getTagAliasForShow(this.attrBar.min, this.attrBar.aliasMin ));
            
            }

        }
        
    }

    public String getAttrBarMaxS()
    {
    
        try {

            if (isComponent) {

                return this.attrBar.max;

            } else {

                // alias
                
                if (data.isNumber(this.attrBar.max)) {

                    return this.attrBar.max;

                }

                return data.getTagAliasForShow(this.attrBar.max, this.attrBar.aliasMax);

            }

        } catch (Exception e) {

            return this.attrBar.max;
            
        }

    }

    /**
     * Mirrors setAttrBarMinS for the maximum. Blank is tested with trim().isEmpty(), which has the
     * same effect as isBlank for ordinary spaces.
     */
    public void setAttrBarMaxS(String str)
    {

        if (getAnimScale() == false || str.trim().isEmpty()) return;
        
        String v = this.attrBar.max;

        if (isComponent == false) {

            if (data.isNumber(v)  == false) projekt.getData().db.decreaseReferenceTag(v, this.tagDbPrefix + getView(), getId());
            
            if (data.isNumber(str)) {

                this.attrBar.max = str;
                this.attrBar.aliasMax = "";

            } else {

                // process aliases
                String[] l = TagDatabaseDialog.applyTagSets(projekt, str);

                this.attrBar.max = l[0];
                this.attrBar.aliasMax = l[1];

            }

        } else {

            this.attrBar.max = str;

        }
        
        saveToSVG();

        if (v.contentEquals(this.attrBar.max) == false) {

            if (isComponent || data.isNumber(this.attrBar.max)) {

                firePropertyChange("attrBarMaxS", "", str);
                
            } else {
                
                firePropertyChange("attrBarMaxS", v, data.getTagAliasForShow(this.attrBar.max, this.attrBar.aliasMax));
            
            }

        }
        
    }
    
    public String getAttrBarTypeS() {
        
        try {
            
            // Type starting with "0" is horizontal and "1" is vertical. Anything else, including
            // "", is "Both". A null type hits the catch and gives "".
            if( this.attrBar.type.startsWith("0") ) {
                
                return bundle.getString("Horizontal");
                
            }else
            if( this.attrBar.type.startsWith("1") ) {
                
                return bundle.getString("Vertical");
                
            }else {
                
                return bundle.getString("Both");
                
            }
            
        }catch(Exception ignore) {}
        
        return "";
        
    }

    public void setAttrBarTypeS(String str)
    {
        
    }

    /**
     * A type that is not an integer, or is missing, reads as 1.
     */
    public int getAttrBarType() {
        
        try {
            
            return Integer.parseInt(this.attrBar.type);
            
        }catch(Exception e) {}
        
        return 1;
        
    }
    
    public void setAttrBarType(Integer i) {
        
        this.attrBar.type = ""+i;
        
        saveToSVG();
        
    }
    
    /**
     * Active only when tag, min and max are all non-empty. An event fires only on an actual
     * change.
     */
    public void checkAnimScale() {
        
        Boolean v = this.animFlag;
        
        this.animFlag = !(this.attrBar.tag.isEmpty() || this.attrBar.min.isEmpty() || this.attrBar.max.isEmpty() );
        
        if (v.booleanValue() != this.animFlag.booleanValue()) {
            
            firePropertyChange("animScale",v,this.animFlag);
            
        }
        
    }
    
    public Boolean getAnimOnTouch() {

        if (this.attrOnTouchList != null && this.attrOnTouchList.list != null && this.attrOnTouchList.list.size() > 0) {

            return true;

        } else {

            return false;

        }

    }

    /**
     * Only switching off is handled. Nothing happens without entries, or when the user declines.
     */
    public void setAnimOnTouch(Boolean check) {

        if (check == true) return;
        
        // test for remove
        
        if (this.attrOnTouchList != null && this.attrOnTouchList.list.size() > 0) {

            if (confirmDelete(this.bundle.getString("ONTOUCH-COMMANDS"), true)) {

                this.attrOnTouchList.list.clear();
                saveToSVG();
                firePropertyChange("animOnTouchSet", "", this.bundle.getString("NOT-SET"));

            }

        }        
      
        
    }

    public String getAnimOnTouchSet() {

        // This assumes attrOnTouchList and its list are non-null.
        if (this.attrOnTouchList.list.isEmpty()) {

            return bundle.getString("NOT-SET");

        } else {

            return bundle.getString("SET");

        }

    }

    public AttrOnTouchList getElementOnTouch()
    {
        return attrOnTouchList;
    }
    /**
     * Stores the list, saves it, and marks the current handle modified. No property event is
     * fired.
     */
    public void setElementOnTouch(AttrOnTouchList attr) {
        
        this.attrOnTouchList  = attr;
        
        saveToSVG();
        Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        
    }
    
    public Boolean getAnimLock() {
        
        if (this.attrLock != null)
            return this.attrLock.lock;
        else
            return false;
        
    }
    
    /**
     * Locking needs no confirmation; unlocking does. A missing attrLock makes this a no-op.
     */
    public void setAnimLock(Boolean check) {
        
        if (this.attrLock == null)
            return;
        
        if (check == true || confirmDelete(bundle.getString("LOCK-COMMANDS"), true)) {

            this.attrLock.lock = check;

            saveToSVG();
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);

        }        
        
    }
    
    public Boolean getAnimSlider() {
    
        return checkAnimSlider();
        
    }
    
    /**
     * The argument is ignored; any call on an active slider asks to remove it. References are
     * released only in views, and only when a project is loaded.
     */
    public void setAnimSlider(Boolean check) {
        
        if (this.attrSlider == null || this.attrSlider.tag.isEmpty()) return;
        
        if (confirmDelete(bundle.getString("SLIDER-COMMANDS"), true)) {
            
        
            // off tag refs
            if(this.projekt != null && this.isComponent==false) {

                // decrease references
                this.projekt.getData().db.decreaseReference(this.attrSlider.tag, "view:"+getView(), getId());
                this.projekt.getData().db.decreaseReference(this.attrSlider.tagUpdate, "view:"+getView(), getId());

                // Numeric limits hold no reference, so they are skipped.
                if ( data.isNumber(this.attrSlider.min) == false) this.projekt.getData().db.decreaseReference(this.attrSlider.min, "view:"+getView(), getId());
                if ( data.isNumber(this.attrSlider.max) == false ) this.projekt.getData().db.decreaseReference(this.attrSlider.max, "view:"+getView(), getId());

                this.projekt.getData().db.decreaseReference(this.attrSlider.tag2, "view:"+getView(), getId());
                this.projekt.getData().db.decreaseReference(this.attrSlider.tagUpdate2, "view:"+getView(), getId());

                if ( data.isNumber(this.attrSlider.min2) == false) this.projekt.getData().db.decreaseReference(this.attrSlider.min2, "view:"+getView(), getId());
                if ( data.isNumber(this.attrSlider.max2) == false ) this.projekt.getData().db.decreaseReference(this.attrSlider.max2, "view:"+getView(), getId());

            }

            // Both slider channels are cleared and the type is reset to "0".
            this.attrSlider.tag = "";
            this.attrSlider.tagUpdate = "";
            this.attrSlider.min = "";
            this.attrSlider.max = "";
            
            this.attrSlider.tag2 = "";
            this.attrSlider.tagUpdate2 = "";
            this.attrSlider.min2 = "";
            this.attrSlider.max2 = "";    
            
            this.attrSlider.type = "0";   
            
            saveToSVG();
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
            
            firePropertyChange("animSliderSet","",this.bundle.getString("NOT-SET"));
            
        }
        
        
        
    }
    
    public String getAnimSliderSet() {
        
        if (this.attrSlider != null) {
        
            if ( this.attrSlider.tag.isEmpty() == false ) {
                
                return this.bundle.getString("SET");
                
            }
        }
        
        return this.bundle.getString("NOT-SET");
        
        
    }

    public void setAnimSliderSet(String str) {
        
        
        
    }
    
    public String getAttrSliderTag2()
    {
        try {

            if (this.isComponent) {

                return this.attrSlider.tag2;

            } else {

                return data.getTagAliasForShow(this.attrSlider.tag2, this.attrSlider.alias2);

            }

        } catch (Exception e) {

            return "";
            
        }        
        
    }

    public String getAttrSliderTag()
    {
        try {

            if (this.isComponent) {

                return this.attrSlider.tag;

            } else {

                return data.getTagAliasForShow(this.attrSlider.tag, this.attrSlider.alias);

            }

        } catch (Exception e) {

            return "";
            
        }
    }

    public void setAttrSliderTag(String str)
    {
        
        if (isComponent == false) {

            // process aliases
            String[] l = TagDatabaseDialog.applyTagSets(projekt, str);

            this.attrSlider.tag = l[0];
            this.attrSlider.alias = l[1];

        } else {
            
            this.attrSlider.tag = str;
            
        }

        checkAnimSlider();
        
        saveToSVG();
        
    }

    /**
     * Normalizes the slider as a side effect: an unknown type becomes "0", a type without a tag is
     * cleared, and a type2 without tag2 wipes the whole second channel. Returns true if either
     * channel still has a type.
     */
    public Boolean checkAnimSlider() {
        
        // check if animated
        animSliderFlag = false;
        if (attrSlider == null) {
        } else {

            // Only "0" to "3" are accepted, and an empty type is left as it is.
            if (!attrSlider.type.isEmpty() && !(attrSlider.type.equals("0") || attrSlider.type.equals("1") || attrSlider.type.equals("2") || attrSlider.type.equals("3"))) {
                attrSlider.type = "0"; // reset unknown type to 0
            }
            
            // test type2
            if ( attrSlider.type2 != null && attrSlider.type2.isEmpty() == false && !(attrSlider.type2.equals("0") || attrSlider.type2.equals("1") || attrSlider.type2.equals("2") || attrSlider.type2.equals("3"))) {
                attrSlider.type2 = "0"; // reset unknown type to 0
            }
            
            // clear type when tag is missing
            if (!attrSlider.type.isEmpty() && (attrSlider.tag == null || attrSlider.tag.isEmpty())) {
                attrSlider.type = "";
                attrSlider.tag = "";
            }
            
            // test tag 2
            
            if (attrSlider.type2 != null && attrSlider.type2.isEmpty() == false && (attrSlider.tag2 == null || attrSlider.tag2.isEmpty() ) ) {
            
                // Second-channel fields are set to null, except the min and max aliases, which are
                // set to "", so code reading them must allow for null.
                attrSlider.type2 = null;
                attrSlider.tag2 = null;
            
                attrSlider.plcName2 = null;
                attrSlider.type2 = null;
                attrSlider.length2 = null;
            
                attrSlider.min2 = null;
                    attrSlider.alias2Min = "";

                attrSlider.max2 = null;
                    attrSlider.alias2Max = "";

                attrSlider.decplaces2 = null;
            
                attrSlider.tagUpdate2 = null;
                attrSlider.aliasUpdate2 = null;
                attrSlider.plcNameUpdate2 = null;

                attrSlider.timeWriteMs2 = null;
            
            }
            
            // type is assumed non-null here, while type2 may be null.
            animSliderFlag = (attrSlider.type.isEmpty() == false) || (attrSlider.type2 != null && attrSlider.type2.isEmpty() == false);
        }

        return animSliderFlag;
        
    }

    public Boolean getAnimRotate() {
        return this.animRotateActive;
    }

    public void fireAnimRotateRefresh() {
    
        firePropertyChange("animRotateSet","",getAnimRotateSet());
        // -1.123456 only serves as an old value that differs from any real centre, so the event
        // always fires.
        firePropertyChange("animRotateCenterX",-1.123456,getAnimRotateCenterX());
        firePropertyChange("animRotateCenterY",-1.123456,getAnimRotateCenterY());
        firePropertyChange("animRotateCenterAbsX",-1.123456,getAnimRotateCenterAbsX());
        firePropertyChange("animRotateCenterAbsY",-1.123456,getAnimRotateCenterAbsY());
        
    }
    
    /**
     * Same removal pattern as the scale animation, with range reset to 360. The old tag and limits
     * are captured first so their references can be released.
     */
    public void setAnimRotate(Boolean check) {
        
        if (check == true) return;
        
        if (confirmDelete(this.bundle.getString("ROTATE-ANIMATION"),false) ) {
        
            String tag = this.attrRotate.tag;
            String min = this.attrRotate.min;
            String max = this.attrRotate.max;
            
            this.attrRotate.tag = "";
            this.attrRotate.alias = "";
            
            this.attrRotate.max = "100.0";
            this.attrRotate.min = "0.0";
            this.attrRotate.range = "360";
            
            
            // Old and new values must differ or the event is dropped. True and false serve only to
            // force the refresh.
            firePropertyChange("attrRotateMinS",true,false);
            firePropertyChange("attrRotateMaxS",true,false);
            firePropertyChange("attrRotateTag",tag, this.attrRotate.tag);
    
            // decrease tag ref
            
            try {
            
                projekt.getData().db.decreaseReferenceTag(tag, this.tagDbPrefix + getView(), getId());
                if ( data.isNumber(min) == false) projekt.getData().db.decreaseReferenceTag(min, this.tagDbPrefix + getView(), getId());
                if ( data.isNumber(max) == false) projekt.getData().db.decreaseReferenceTag(max, this.tagDbPrefix + getView(), getId());
                
            }catch(Exception ignore) {}
            
            checkAnimRotate();
            
            saveToSVG();
        
        }
        
        
    }
   
    
}
