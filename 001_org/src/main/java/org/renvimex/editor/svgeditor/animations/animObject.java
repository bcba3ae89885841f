package org.renvimex.editor.svgeditor.animations;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import objects.AttrAccessView;
import objects.AttrAccessWrite;
import objects.AttrBar;
import objects.AttrChart;
import objects.AttrChartInside;
import objects.AttrCircleSector;
import objects.AttrColor;
import objects.AttrColorInside;
import objects.AttrComp;
import objects.AttrComponent;
import objects.AttrGet;
import objects.AttrLock;
import objects.AttrMove;
import objects.AttrOnTouchList;
import objects.AttrOpacity;
import objects.AttrOpacity2;
import objects.AttrOpen;
import objects.AttrRotate;
import objects.AttrSet;
import objects.AttrSetList;
import objects.AttrSlider;
import objects.AttrSoundList;
import objects.AttrText;
import objects.AttrZoom;
import objects.AttrZoomVisibility;
import objects.EffectListTag;
import objects.EffectTag;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.newLibrary.NewLibraryInternalPanel;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.editor.visu.visulib;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.shape.component.ComponentJDialog;
import org.openide.util.Utilities;
import org.w3c.dom.Element;

public final class animObject {

    public SVGHandle handle = null;
    public Project projekt = null;
    public Boolean isComponent = false;
    public Boolean isActiveArea = false;
    private final Utility utility = new Utility();
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");
    /**
     * Shared by all instances and increased by both constructors. Nothing shown here ever
     * decreases it.
     */
    private static int instanceCount = 0;

    private Boolean animRotateActive = false;
    private Double firstNumber = 0.0;
    private Double secondNumber = 0.0;
    private Boolean animFlag = false;
    private Boolean animOpacityActive = false;
    private Boolean animOpacity2Active = false;
    private Boolean animZoomEnabled = false;
    private Boolean animExtraActive = false;
    private Boolean animSliderFlag = false;
    private Boolean animCircleSectorEnabled = false;
    private Boolean moveEnabled = false;
    private Boolean animGetSet = false;
    /**
     * These defaults are the text values an unconfigured object starts with.
     */
    private String valueMode = "Value";
    private String numberFormat = "Decimal";
    private String formatSettings = "Automatic;10;0;0";

    public Boolean animOpen = false;
    public String animOpenType = "";
    public AttrGet attrGet = null;
    public AttrColor attrColor = null;
    public AttrOpacity attrOpacity = null;
    public AttrOpacity2 attrOpacity2 = null;
    public AttrZoom attrZoom = null;
    public AttrZoomVisibility attrZoomVisibility = null;
    public AttrCircleSector attrCircleSector = null;
    public AttrRotate attrRotate = null;
    public AttrBar attrBar = null;
    public AttrSetList attrSetList = null;
    public AttrMove attrMove = null;
    public AttrText attrText = null;
    public AttrComp attrComp = null;
    public List<AttrOpen> attrOpens = null;
    public AttrAccessView attrAccessView = null;
    public AttrAccessWrite attrAccessWrite = null;
    public AttrChart attrChart = null;
    public AttrSoundList attrSoundList = null;
    public AttrOnTouchList attrOnTouchList = null;
    public AttrLock attrLock = null;
    public AttrSlider attrSlider = null;
    public AttrComponent attrComponent = null;
    public ActiveAreaData aaData = null;
    public EffectListTag effectListTag = null;
    public ActiveAreaData activeAreaData = null;
    public Boolean attrEffectVisible = true;
    public Boolean attrGetVisible = true;
    public Boolean attrColorVisible = true;
    public Boolean attrOpacityVisible = true;
    public Boolean attrOpacity2Visible = true;
    public Boolean attrZoomVisible = true;
    public Boolean attrZoomVisibilityVisible = true;
    public Boolean attrCircleSectorVisible = true;
    public Boolean attrRotateVisible = true;
    public Boolean attrBarVisible = true;
    public Boolean attrSetListVisible = true;
    public Boolean attrMoveVisible = true;
    public Boolean attrTextVisible = true;
    public Boolean attrCompVisible = true;
    public Boolean attrOpenVisible = true;
    public Boolean attrSoundVisible = true;
    public Boolean attrOnTouchVisible = true;
    public Boolean attrLockVisible = true;
    public Boolean attrSliderVisible = true;
    public Boolean isComponentData = false;

    public animObject() {
        instanceCount++;
    }

    public animObject(SVGHandle handle) {
        instanceCount++;
        this.handle = handle;

        // The project lookup runs later on the Swing event thread, so right after this constructor
        // returns projekt is still null and tagDbPrefix still holds its default "view:".
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                reloadProject();
            }
        });

    }

    public final void reloadProject() {
        try {
            if (handle == null) {
                return;
            }
            // The handle name must parse as a URI naming a file. If it does not, the exception is
            // caught below and projekt and tagDbPrefix keep their previous values.
            File file = Utilities.toFile(new URI(handle.getName()));
            projekt = data.getProject(file.getParent());

            if (projekt == null) {
                return;
            }

            // a view outside the project's own folder belongs to a layout
            if (!projekt.getPathProj().equals(file.getParent())) {
                // Register and unregister calls both build their key from this prefix. Once a
                // view's references are counted under one prefix, they must be released under the
                // same one, or the counts stay unbalanced.
                tagDbPrefix = "viewLayout:";
            } else {
                tagDbPrefix = "view:";
            }

        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    public Element elementAkt = null;
    private String elementId = "";
    private String currentText = "";

    public final void registerTagDBreferences() {
        ArrayList<String> tags = getUsedTags();
        registerTagDBreferences(tags);
    }

    /**
     * Fails quietly when projekt or elementAkt is null, or when the database call throws. In that
     * case nothing is counted and the caller is not told.
     */
    public final void registerTagDBreferences(ArrayList<String> tags) {

        try {
            if (tags.size() > 0) {
                // An empty tag list makes no database call at all. The unregister methods below
                // have no such check and always call through.
                projekt.getData().db.increseReferencesForID(tagDbPrefix + getView(), elementAkt.getAttribute("id"), tags);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The tag list is rebuilt from the object's current state, so this must run before any
     * animation field changes. Otherwise it releases a different set of tags than the one
     * registerTagDBreferences counted.
     */
    public final void unregisterTagDBreferences() {
        ArrayList<String> tags = getUsedTags();
        try {
            projekt.getData().db.decreseReferencesForID(tagDbPrefix + getView(), elementAkt.getAttribute("id"), tags);
        } catch (Exception e) {

        }
    }

    public final void unregisterTagDBreferenceForTag(ArrayList<String> tags) {
        try {
            projekt.getData().db.decreseReferencesForID(tagDbPrefix + getView(), elementAkt.getAttribute("id"), tags);
        } catch (Exception e) {

        }

    }

    public final void registerTagDBreferenceForTag(ArrayList<String> tags) {
        try {
            projekt.getData().db.increseReferencesForID(tagDbPrefix + getView(), elementAkt.getAttribute("id"), tags);
        } catch (Exception e) {

        }

    }

    // Only expressions (starting with "=") get their tag names prefixed
    private static String prefixTagNames(final String tag, final String prefix, final ArrayList<String> allTagnames) {
        // Each known name is replaced as a whole word, in the order of allTagnames. For example,
        // "=a+b" with names a and b and prefix "p." becomes "=p.a+p.b". A plain tag without a
        // leading "=" comes back unchanged.
        String s = tag;
        if (s.trim().startsWith("=")) {
            for (String name : allTagnames) {
                s = visulib.replaceAllWords(s, name, prefix + name);
            }
        }

        return s;
    }

    /**
     * Rewrites tag fields in place and then passes saveToSvg on to saveToSVG. Only the animations
     * whose enable flag is set are touched. A min or max that parses as a number is left alone,
     * because it names no tag. attrText, attrColor and effectListTag must be non-null here, since
     * their sizes are read without checks.
     */
    public final void addPrefixToVariables(String prefix, ArrayList<String> allTagnames, boolean saveToSvg) {

        if (animGetSet) {
            attrGet.tag = prefixTagNames(attrGet.tag, prefix, allTagnames);
        }

        if (animRotateActive) {
            attrRotate.tag = prefixTagNames(attrRotate.tag, prefix, allTagnames);
            if (!data.isNumber(attrRotate.min)) {
                attrRotate.min = prefixTagNames(attrRotate.min, prefix, allTagnames);
            }
            if (!data.isNumber(attrRotate.max)) {
                attrRotate.max = prefixTagNames(attrRotate.max, prefix, allTagnames);
            }
        }

        if (animOpacityActive) {
            attrOpacity.tag = prefixTagNames(attrOpacity.tag, prefix, allTagnames);
            if (!data.isNumber(attrOpacity.min)) {
                attrOpacity.min = prefixTagNames(attrOpacity.min, prefix, allTagnames);
            }
            if (!data.isNumber(attrOpacity.max)) {
                attrOpacity.max = prefixTagNames(attrOpacity.max, prefix, allTagnames);
            }

        }
        if (animOpacity2Active) {
            attrOpacity2.tag = prefixTagNames(attrOpacity2.tag, prefix, allTagnames);
            if (!data.isNumber(attrOpacity2.min)) {
                attrOpacity2.min = prefixTagNames(attrOpacity2.min, prefix, allTagnames);
            }
            if (!data.isNumber(attrOpacity2.max)) {
                attrOpacity2.max = prefixTagNames(attrOpacity2.max, prefix, allTagnames);
            }

        }

        if (animZoomEnabled) {
            attrZoom.tag = prefixTagNames(attrZoom.tag, prefix, allTagnames);
            if (!data.isNumber(attrZoom.min)) {
                attrZoom.min = prefixTagNames(attrZoom.min, prefix, allTagnames);
            }
            if (!data.isNumber(attrZoom.max)) {
                attrZoom.max = prefixTagNames(attrZoom.max, prefix, allTagnames);
            }

        }

        if (animSliderFlag) {
            // The first slider channel counts only when its type is non-empty. An empty min or max
            // means no limit expression, so it is skipped rather than passed to isNumber.
            if (!attrSlider.type.isEmpty()) {
                attrSlider.tag = prefixTagNames(attrSlider.tag, prefix, allTagnames);
                if (attrSlider.tagUpdate != null && !attrSlider.tagUpdate.isEmpty()) {
                    attrSlider.tagUpdate = prefixTagNames(attrSlider.tagUpdate, prefix, allTagnames);
                }
                if (!attrSlider.min.isEmpty()) {
                    if (!data.isNumber(attrSlider.min)) {
                        attrSlider.min = prefixTagNames(attrSlider.min, prefix, allTagnames);
                    }
                }
                if (!attrSlider.max.isEmpty()) {
                    if (!data.isNumber(attrSlider.max)) {
                        attrSlider.max = prefixTagNames(attrSlider.max, prefix, allTagnames);
                    }
                }
            }

            // The second slider channel is optional, so every one of its fields is checked for
            // null as well as empty.
            if (attrSlider.type2 != null && !attrSlider.type2.isEmpty()) {
                if (attrSlider.tag2 != null && !attrSlider.tag2.isEmpty()) {
                    attrSlider.tag2 = prefixTagNames(attrSlider.tag2, prefix, allTagnames);
                }
                if (attrSlider.tagUpdate2 != null && !attrSlider.tagUpdate2.isEmpty()) {
                    attrSlider.tagUpdate2 = prefixTagNames(attrSlider.tagUpdate2, prefix, allTagnames);
                }
                if (attrSlider.min2 != null && !attrSlider.min2.isEmpty()) {
                    if (!data.isNumber(attrSlider.min2)) {
                        attrSlider.min2 = prefixTagNames(attrSlider.min2, prefix, allTagnames);
                    }
                }
                if (attrSlider.max2 != null && !attrSlider.max2.isEmpty()) {
                    if (!data.isNumber(attrSlider.max2)) {
                        attrSlider.max2 = prefixTagNames(attrSlider.max2, prefix, allTagnames);
                    }
                }
            }
        }

        if (animCircleSectorEnabled) {
            attrCircleSector.tag = prefixTagNames(attrCircleSector.tag, prefix, allTagnames);
            if (!data.isNumber(attrCircleSector.min)) {
                attrCircleSector.min = prefixTagNames(attrCircleSector.min, prefix, allTagnames);
            }
            if (!data.isNumber(attrCircleSector.max)) {
                attrCircleSector.max = prefixTagNames(attrCircleSector.max, prefix, allTagnames);
            }
            if (!data.isNumber(attrCircleSector.angleFrom)) {
                attrCircleSector.angleFrom = prefixTagNames(attrCircleSector.angleFrom, prefix, allTagnames);
            }
            if (!data.isNumber(attrCircleSector.angleTo)) {
                attrCircleSector.angleTo = prefixTagNames(attrCircleSector.angleTo, prefix, allTagnames);
            }

        }

        if (moveEnabled) {
            // Only the axes that are switched on carry a tag. An inactive axis keeps whatever text
            // it already has.
            if (attrMove.isX()) {
                attrMove.tag = prefixTagNames(attrMove.tag, prefix, allTagnames);
            }
            if (attrMove.isY()) {
                attrMove.tagY = prefixTagNames(attrMove.tagY, prefix, allTagnames);
            }
        }

        if (animFlag) {
            attrBar.tag = prefixTagNames(attrBar.tag, prefix, allTagnames);
            if (!data.isNumber(attrBar.min)) {
                attrBar.min = prefixTagNames(attrBar.min, prefix, allTagnames);
            }
            if (!data.isNumber(attrBar.max)) {
                attrBar.max = prefixTagNames(attrBar.max, prefix, allTagnames);
            }
        }

        if (animOpen == true) {
            // Each command is rewritten inside its own try, so one failing command does not stop
            // the rest. animOpen being true assumes attrOpens is non-null.
            for (AttrOpen attrOpen : attrOpens) {
                try {
                    attrOpen.command = prefixTagNames(attrOpen.command, prefix, allTagnames);

                } catch (Exception e) {
                }

            }

        }

        // The text tag is only used when at least one value-to-text mapping exists, so an unmapped
        // text keeps its tag as written.
        if (attrText.map.size() > 0) {
            attrText.tag = prefixTagNames(attrText.tag, prefix, allTagnames);
        }
        if (attrColor.list.size() > 0) {
            for (AttrColorInside color : attrColor.list) {
                color.tag = prefixTagNames(color.tag, prefix, allTagnames);
            }

        }

        if (effectListTag.list.size() > 0) {
            for (EffectTag et : effectListTag.list) {
                et.tag = prefixTagNames(et.tag, prefix, allTagnames);
            }

        }

        // set actions: expressions and memory tags get the prefix
        if (attrSetList != null) {
            if (attrSetList.listClick != null) {
                for (AttrSet set : attrSetList.listClick) {

                    // A set action is rewritten when its tag is an expression or when memory
                    // contains "YES" in any case. The tag with its "=" removed is replaced by the
                    // prefix plus that name. For example, tag "=x" becomes "=p.x", and memory tag
                    // "m" becomes "p.m".
                    if (set.tag.trim().startsWith("=") || set.memory.toUpperCase().contains("YES")) {
                        set.tag = visulib.replaceAllWords(set.tag, set.tag.replace("=", ""), prefix + set.tag.replace("=", ""));
                    }
                }
            }
            if (attrSetList.listUp != null) {
                for (AttrSet set : attrSetList.listUp) {
                    if (set.tag.trim().startsWith("=") || set.memory.toUpperCase().contains("YES")) {
                        set.tag = visulib.replaceAllWords(set.tag, set.tag.replace("=", ""), prefix + set.tag.replace("=", ""));
                    }

                }
            }

            if (attrSetList.listDown != null) {
                for (AttrSet set : attrSetList.listDown) {
                    if (set.tag.trim().startsWith("=") || set.memory.toUpperCase().contains("YES")) {
                        set.tag = visulib.replaceAllWords(set.tag, set.tag.replace("=", ""), prefix + set.tag.replace("=", ""));
                    }

                }
            }
        }

        // Runs after every rewrite above, so the saved form holds the prefixed names.
        saveToSVG(saveToSvg);

    }

    // Adds the tags of an expression, or the plain tag name if not blank
    private static void collectTags(ArrayList<String> tags, String tag) {
        // Only an exact leading "=" marks an expression here; leading spaces are not trimmed
        // first. A blank plain tag adds nothing.
        if (tag.startsWith("=")) {
            // Only the tag names found inside the expression are added, not the expression text
            // itself.
            ArrayList<String> ats = data.findTags(tag, false);
            for (String at : ats) {
                tags.add(at);
            }
        } else if (!tag.trim().isEmpty()) {
            tags.add(tag);
        }
    }

    /**
     * The same tag is added once for every place it appears, so duplicates are expected. Register
     * and unregister pass this list as is, which keeps the counts symmetric as long as the state
     * has not changed between the two calls. The checks mirror addPrefixToVariables, with chart
     * tags collected in addition. attrText, attrColor, effectListTag and attrChart must be
     * non-null.
     */
    public final ArrayList<String> getUsedTags() {
        ArrayList<String> tags = new ArrayList<>();

        if (animGetSet) {
            collectTags(tags, attrGet.tag);
        }

        if (animFlag) {
            collectTags(tags, attrBar.tag);
            if (!data.isNumber(attrBar.min)) {
                collectTags(tags, attrBar.min);
            }
            if (!data.isNumber(attrBar.max)) {
                collectTags(tags, attrBar.max);
            }

        }

        if (animRotateActive) {
            collectTags(tags, attrRotate.tag);
            if (!data.isNumber(attrRotate.min)) {
                collectTags(tags, attrRotate.min);
            }
            if (!data.isNumber(attrRotate.max)) {
                collectTags(tags, attrRotate.max);
            }

        }

        if (animOpacityActive) {
            collectTags(tags, attrOpacity.tag);
            if (!data.isNumber(attrOpacity.min)) {
                collectTags(tags, attrOpacity.min);
            }
            if (!data.isNumber(attrOpacity.max)) {
                collectTags(tags, attrOpacity.max);
            }
        }

        if (animOpacity2Active) {
            collectTags(tags, attrOpacity2.tag);
            if (!data.isNumber(attrOpacity2.min)) {
                collectTags(tags, attrOpacity2.min);
            }
            if (!data.isNumber(attrOpacity2.max)) {
                collectTags(tags, attrOpacity2.max);
            }

        }

        if (animZoomEnabled) {
            collectTags(tags, attrZoom.tag);
            if (!data.isNumber(attrZoom.min)) {
                collectTags(tags, attrZoom.min);
            }
            if (!data.isNumber(attrZoom.max)) {
                collectTags(tags, attrZoom.max);
            }

        }

        if (animSliderFlag) {
            if (!attrSlider.type.isEmpty()) {
                collectTags(tags, attrSlider.tag);
                if (attrSlider.tagUpdate != null && !attrSlider.tagUpdate.isEmpty()) {
                    collectTags(tags, attrSlider.tagUpdate);
                }
                if (!attrSlider.min.isEmpty()) {
                    if (!data.isNumber(attrSlider.min)) {
                        collectTags(tags, attrSlider.min);
                    }
                }
                if (!attrSlider.max.isEmpty()) {
                    if (!data.isNumber(attrSlider.max)) {
                        collectTags(tags, attrSlider.max);
                    }
                }
            }

            if (attrSlider.type2 != null && !attrSlider.type2.isEmpty()) {
                if (attrSlider.tag2 != null && !attrSlider.tag2.isEmpty()) {
                    collectTags(tags, attrSlider.tag2);
                }
                if (attrSlider.tagUpdate2 != null && !attrSlider.tagUpdate2.isEmpty()) {
                    collectTags(tags, attrSlider.tagUpdate2);
                }
                if (attrSlider.min2 != null && !attrSlider.min2.isEmpty()) {
                    if (!data.isNumber(attrSlider.min2)) {
                        collectTags(tags, attrSlider.min2);
                    }
                }
                if (attrSlider.max2 != null && !attrSlider.max2.isEmpty()) {
                    if (!data.isNumber(attrSlider.max2)) {
                        collectTags(tags, attrSlider.max2);
                    }
                }
            }
        }

        if (animCircleSectorEnabled) {
            collectTags(tags, attrCircleSector.tag);
            if (!data.isNumber(attrCircleSector.min)) {
                collectTags(tags, attrCircleSector.min);
            }
            if (!data.isNumber(attrCircleSector.max)) {
                collectTags(tags, attrCircleSector.max);
            }
            if (!data.isNumber(attrCircleSector.angleFrom)) {
                collectTags(tags, attrCircleSector.angleFrom);
            }
            if (!data.isNumber(attrCircleSector.angleTo)) {
                collectTags(tags, attrCircleSector.angleTo);
            }
        }

        if (moveEnabled) {
            if (attrMove.isX()) {
                collectTags(tags, attrMove.tag);
            }
            if (attrMove.isY()) {
                collectTags(tags, attrMove.tagY);
            }
        }

        if (attrText.map.size() > 0) {
            collectTags(tags, attrText.tag);
        }
        if (attrColor.list.size() > 0) {
            for (AttrColorInside color : attrColor.list) {
                collectTags(tags, color.tag);
            }
        }

        if (effectListTag.list.size() > 0) {
            for (EffectTag et : effectListTag.list) {
                collectTags(tags, et.tag);
            }
        }

        // Chart series tags are counted here as references.
        if (attrChart.list.size() > 0) {
            for (AttrChartInside at : attrChart.list) {
                collectTags(tags, at.tag);
            }
        }

        if (attrSetList != null) {
            // An empty or null list of set actions contributes nothing.
            if (attrSetList.listClick != null && !attrSetList.listClick.isEmpty()) {
                for (AttrSet set : attrSetList.listClick) {
                    collectTags(tags, set.tag);
                }
            }
            if (attrSetList.listDown != null && !attrSetList.listDown.isEmpty()) {
                for (AttrSet set : attrSetList.listDown) {
                    collectTags(tags, set.tag);
                }
            }
            if (attrSetList.listUp != null && !attrSetList.listUp.isEmpty()) {
                for (AttrSet set : attrSetList.listUp) {
                    collectTags(tags, set.tag);
                }
            }
        }

        return tags;
    }

    /**
     * Stays at "view:" until reloadProject finds that the file lies outside the project folder.
     */
    public String tagDbPrefix = "view:";
   private String opacityPart1;
   private String opacityPart2;
   private String opacityPart3;

    public NewLibraryInternalPanel newLibraryInternalPanel = null;
    
    public ComponentJDialog componentJDialog = null;
    

}
