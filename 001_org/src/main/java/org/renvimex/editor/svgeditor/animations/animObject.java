/*
 * Holds the animation and command settings of one SVG element and keeps them in step with the
 * element's label text, the project's tag references and the listeners of its property panel.
 * setElementAkt replaces every setting object with a default, then parses the comma-joined JSON
 * objects of the label (or of lblTemplate for component templates) into typed Attr objects chosen
 * by their attr name, recomputes the active flags and sets per-kind visibility flags from the SVG
 * tag name. Getters turn stored tags into alias text for display; setters change a field, move or
 * decrease tag references, call saveToSVG to serialise every active setting back into the label,
 * and fire events through this class's own listener list. changeTag, addPrefixToVariables and
 * getUsedTags each walk the settings with their own copy of the field checks. Most methods expect
 * setElementAkt to have set elementAkt, and reference updates need projekt, which reloadProject
 * fills later on the Swing event thread.
 */
package org.renvimex.editor.svgeditor.animations;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import javax.swing.SwingWorker;
import org.w3c.dom.Document;
import org.w3c.dom.svg.SVGTextContentElement;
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
import java.util.Iterator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.LinkedList;
import objects.AttrComponentListOnly;
import objects.attrPomClass;
import org.renvimex.attr.MS;
import org.renvimex.hmi.svgeditor.Editor;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import objects.AttrComponentInside;
import org.renvimex.datamodule.objects.DataDiribetFilter;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.svgeditor.svglib.updateResourceIDs;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.WindowManager;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Type;
import java.util.Collections;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.tagStuff;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import java.beans.PropertyChangeEvent;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.editor.svgeditor.svglib.walk;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import javax.swing.JOptionPane;
import objects.AttrComponentOnTouch;
import org.renvimex.editor.svgeditor.svglib.aritmetics.Aritmetics;
import org.renvimex.hmi.svgeditor.display.selection.SelectionItem;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.MultiAbstractShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;

/**
 * Property events go through this class's own listener list and firePropertyChange rather than
 * through PropertyChangeSupport. Many setters below accept a value and do nothing, while the
 * matching getter computes a display text from the stored settings.
 */
public final class animObject {

    /**
     * View handle; its getName() holds a URI of the view file, which reloadProject and getView
     * turn into a File. setElementAkt replaces it, and saveToSVG recomputes bounding-box values
     * only while it is non-null.
     */
    public SVGHandle handle = null;
    /**
     * Project that owns the view, found by reloadProject; it stays null until then, and most
     * reference updates call into it inside try blocks, so with no project those updates are
     * skipped without a message.
     */
    public Project projekt = null;
    /**
     * True when the element is edited as a component template: most setters then store tags as
     * typed, skipping alias splitting and reference updates, and saveToSVG writes the label into
     * lblTemplate as well.
     */
    public Boolean isComponent = false;
    /**
     * Recomputed in setElementAkt from the presence of the ActiveAreaData attribute; an active
     * area reports ActiveArea from getType and setId refuses to rename it.
     */
    public Boolean isActiveArea = false;
    private final Utility utility = new Utility();
    /**
     * Localised texts for panel values and dialogs; keys such as SET, NOT-SET and the *-ANIMATION
     * titles are looked up here.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");
    private static int instanceCount = 0;

    /**
     * Active flags per animation kind. The checkAnim* methods recompute them from the setting
     * objects, and saveToSVG writes a kind only while its flag is true, so a setting filled
     * without a following check is not stored.
     */
    private Boolean animRotateActive = false;
    private Double firstNumber = 0.0;
    private Double secondNumber = 0.0;
    /**
     * Flag of the scale (bar) animation; getAnimScale and getAnimBar both return it, and
     * checkAnimScale sets it.
     */
    private Boolean animFlag = false;
    private Boolean animOpacityActive = false;
    private Boolean animOpacity2Active = false;
    private Boolean animZoomEnabled = false;
    private Boolean animExtraActive = false;
    private Boolean animSliderFlag = false;
    private Boolean animCircleSectorEnabled = false;
    /**
     * Mirror of the last checkAnimMoveSet result, read by getUsedTags and addPrefixToVariables to
     * decide whether move tags count.
     */
    private Boolean moveEnabled = false;
    /**
     * Flag of the get animation, true while attrGet.tag is non-empty (see checkAnimGet).
     */
    private Boolean animGetSet = false;
    private String valueMode = "Value";
    private String numberFormat = "Decimal";
    private String formatSettings = "Automatic;10;0;0";

    /**
     * True when at least one open command has a non-empty type; kept by updateAnimOpenState and
     * the open setters, and required by most indexed open accessors.
     */
    public Boolean animOpen = false;
    /**
     * Type code of the last open entry examined by updateAnimOpenState, turned into text by
     * getAttrOpenType.
     */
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
    /**
     * Open commands of the element; each open object in the label adds one entry, and saveToSVG
     * writes each entry back as its own object.
     */
    public List<AttrOpen> attrOpens = null;
    public AttrAccessView attrAccessView = null;
    public AttrAccessWrite attrAccessWrite = null;
    public AttrChart attrChart = null;
    public AttrSoundList attrSoundList = null;
    public AttrOnTouchList attrOnTouchList = null;
    public AttrLock attrLock = null;
    public AttrSlider attrSlider = null;
    public AttrComponent attrComponent = null;
    /**
     * aaData is the 'aa' object parsed from the label and written back by saveToSVG, while
     * activeAreaData below is read from the separate ActiveAreaData attribute and written back by
     * setActiveAreaData; the two are separate fields with separate storage.
     */
    public ActiveAreaData aaData = null;
    public EffectListTag effectListTag = null;
    public ActiveAreaData activeAreaData = null;
    /**
     * Which property groups apply to this element; setElementAkt sets them from the SVG tag name,
     * and changeTag rewrites only the groups whose flag is true.
     */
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
    /**
     * Makes getType report Component regardless of the element's SVG type.
     */
    public Boolean isComponentData = false;

    /**
     * Leaves handle null, so reloadProject returns at once until it is called again after a handle
     * has been set.
     */
    public animObject() {
        instanceCount++;
    }

    /**
     * Stores the handle and defers reloadProject to the Swing event thread, so right after
     * construction projekt is still null and tagDbPrefix still view:.
     */
    public animObject(SVGHandle handle) {
        instanceCount++;
        this.handle = handle;

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                reloadProject();
            }
        });

    }

    public final void reloadProject() {
        try {
            // Without a handle there is no file to locate the project from.
            if (handle == null) {
                return;
            }
            // handle.getName() holds a URI string; the parent folder of the resulting file is what
            // data.getProject is asked about.
            File file = Utilities.toFile(new URI(handle.getName()));
            projekt = data.getProject(file.getParent());

            // No project for that folder leaves projekt null and tagDbPrefix unchanged.
            if (projekt == null) {
                return;
            }

            // a view outside the project's own folder belongs to a layout
            if (!projekt.getPathProj().equals(file.getParent())) {
                // A view whose folder differs from the project path gets viewLayout:, e.g. a
                // project at /p with the view in /p/layouts; a view directly in /p gets view:. The
                // prefix plus getView() forms the owner key of every reference this object
                // registers.
                tagDbPrefix = "viewLayout:";
            } else {
                tagDbPrefix = "view:";
            }

        } catch (Exception ex) {
            // Errors are only printed; the previous projekt and prefix stay.
            data.printStackTrace(ex);
        }
    }

    /**
     * The SVG element currently edited; nearly every method reads it without a null check, so
     * setElementAkt must run before the property methods are used.
     */
    public Element elementAkt = null;
    /**
     * Cached id, refreshed by getId and changed by setId; toString returns it, and it stays empty
     * until one of them has run.
     */
    private String elementId = "";
    private String currentText = "";

    public final void registerTagDBreferences() {
        // Collects the tags of all active settings and registers them for this element in one
        // call.
        ArrayList<String> tags = getUsedTags();
        registerTagDBreferences(tags);
    }

    public final void registerTagDBreferences(ArrayList<String> tags) {

        try {
            // An empty list makes no call; any exception, for example from a null projekt or
            // elementAkt, is caught and ignored.
            if (tags.size() > 0) {
                // The owner key is tagDbPrefix + getView() together with the raw id attribute of
                // the element, e.g. view: followed by the view name and id Rect1.
                projekt.getData().db.increseReferencesForID(tagDbPrefix + getView(), elementAkt.getAttribute("id"), tags);
            }
        } catch (Exception e) {
        }
    }

    public final void unregisterTagDBreferences() {
        // Unlike registration, the decrease call is made even for an empty list; exceptions are
        // likewise ignored.
        ArrayList<String> tags = getUsedTags();
        try {
            projekt.getData().db.decreseReferencesForID(tagDbPrefix + getView(), elementAkt.getAttribute("id"), tags);
        } catch (Exception e) {

        }
    }

    public final void unregisterTagDBreferenceForTag(ArrayList<String> tags) {
        // Decreases only the given tags, e.g. the ones a single setting used before it changed,
        // keyed like the other reference calls.
        try {
            projekt.getData().db.decreseReferencesForID(tagDbPrefix + getView(), elementAkt.getAttribute("id"), tags);
        } catch (Exception e) {

        }

    }

    public final void registerTagDBreferenceForTag(ArrayList<String> tags) {
        // Increases only the given tags for this element, keyed like the other reference calls.
        try {
            projekt.getData().db.increseReferencesForID(tagDbPrefix + getView(), elementAkt.getAttribute("id"), tags);
        } catch (Exception e) {

        }

    }

    // Only expressions (starting with "=") get their tag names prefixed
    private static String prefixTagNames(final String tag, final String prefix, final ArrayList<String> allTagnames) {
        // Prefixes every known tag name inside an expression; a plain tag is returned unchanged.
        // Names are applied in list order, each through visulib.replaceAllWords with name and
        // prefix + name.
        String s = tag;
        // Leading spaces do not matter for the test, e.g. ' =A+1' counts as an expression.
        if (s.trim().startsWith("=")) {
            for (String name : allTagnames) {
                s = visulib.replaceAllWords(s, name, prefix + name);
            }
        }

        return s;
    }

    public final void addPrefixToVariables(String prefix, ArrayList<String> allTagnames, boolean saveToSvg) {

        // Only kinds whose active flag is set are visited, so a filled but inactive setting keeps
        // its unprefixed names. The flag saveToSvg is handed on at the end as markModified, so
        // false stores the label without marking the view modified.
        if (animGetSet) {
            attrGet.tag = prefixTagNames(attrGet.tag, prefix, allTagnames);
        }

        if (animRotateActive) {
            attrRotate.tag = prefixTagNames(attrRotate.tag, prefix, allTagnames);
            // Limits are prefixed only when they are not numbers, i.e. when they hold a tag or an
            // expression; values such as 0.0 and 100.0 stay as they are.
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

        // The first slider channel counts only with a non-empty type; the second channel's fields
        // can be null after checkAnimSlider clears it, hence the null checks before each field.
        if (animSliderFlag) {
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

        // Move tags follow the axis flags: tag for X when isX(), tagY for Y when isY().
        if (moveEnabled) {
            if (attrMove.isX()) {
                attrMove.tag = prefixTagNames(attrMove.tag, prefix, allTagnames);
            }
            if (attrMove.isY()) {
                attrMove.tagY = prefixTagNames(attrMove.tagY, prefix, allTagnames);
            }
        }

        // animFlag is the bar's flag; its tag and non-numeric limits are prefixed like the other
        // kinds.
        if (animFlag) {
            attrBar.tag = prefixTagNames(attrBar.tag, prefix, allTagnames);
            if (!data.isNumber(attrBar.min)) {
                attrBar.min = prefixTagNames(attrBar.min, prefix, allTagnames);
            }
            if (!data.isNumber(attrBar.max)) {
                attrBar.max = prefixTagNames(attrBar.max, prefix, allTagnames);
            }
        }

        // Each open command is prefixed on its own; an entry whose command is null makes
        // prefixTagNames throw, and the try skips just that entry.
        if (animOpen == true) {
            for (AttrOpen attrOpen : attrOpens) {
                try {
                    attrOpen.command = prefixTagNames(attrOpen.command, prefix, allTagnames);

                } catch (Exception e) {
                }

            }

        }

        // Text, color and effect settings have no active flag here; their lists decide. They are
        // dereferenced directly, so setElementAkt must have created them.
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
            // For set actions an entry is prefixed when it is an expression or its memory field
            // contains YES in any case. The word replaced is the tag with every '=' removed, e.g.
            // '=M1' yields M1, which is then replaced by prefix + M1 inside the tag.
            if (attrSetList.listClick != null) {
                for (AttrSet set : attrSetList.listClick) {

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

        // Writes the changed names back into the label.
        saveToSVG(saveToSvg);

    }

    // Adds the tags of an expression, or the plain tag name if not blank
    private static void collectTags(ArrayList<String> tags, String tag) {
        // An expression contributes every tag data.findTags reports; a blank plain tag contributes
        // nothing. Nothing is deduplicated, so a tag used twice appears twice in the result.
        if (tag.startsWith("=")) {
            ArrayList<String> ats = data.findTags(tag, false);
            for (String at : ats) {
                tags.add(at);
            }
        } else if (!tag.trim().isEmpty()) {
            tags.add(tag);
        }
    }

    public final ArrayList<String> getUsedTags() {
        // Collects the tags the element uses, in a fixed order of kinds, for registering
        // references and for moving them on an id change; numeric limits are skipped.
        ArrayList<String> tags = new ArrayList<>();

        // Each kind is visited only while its flag is set; it adds its tag and any limits that are
        // not numbers.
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

        // Slider channels are read with the same null checks as in addPrefixToVariables, since a
        // cleared second channel holds nulls.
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

        // Text tags are collected only when the text map has entries; a text setting with
        // translations but an empty map is not listed here.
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

        // Chart series are collected whatever the visibility flags; addPrefixToVariables does not
        // visit them.
        if (attrChart.list.size() > 0) {
            for (AttrChartInside at : attrChart.list) {
                collectTags(tags, at.tag);
            }
        }

        // All three set lists are scanned: click, down and up, each entry through collectTags.
        if (attrSetList != null) {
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

        // The list may be empty, which registerTagDBreferences treats as nothing to do.
        return tags;
    }

    /**
     * Either view: or viewLayout:, set by reloadProject and prepended to getView() to form the
     * owner key of every reference.
     */
    public String tagDbPrefix = "view:";
   /**
    * The three ';'-separated parts of the element's opac attribute, filled by setElementAkt and
    * joined again by setReplacementOpac.
    */
   private String opacityPart1;
   private String opacityPart2;
   private String opacityPart3;

    /**
     * When non-null, refreshAnimState refreshes this panel instead of the editor's property
     * window, and setTagChart skips moving the chart tag's reference.
     */
    public NewLibraryInternalPanel newLibraryInternalPanel = null;
    
    /**
     * When non-null, setAttrChartCount asks it to rebuild its tabs after the series count changes.
     */
    public ComponentJDialog componentJDialog = null;



    public final String printAnimations() {
        // One-line summary of the active settings: each kind adds KIND:Tag=value and each
        // non-numeric limit adds one more entry with the same prefix. Example: active rotation on
        // tag T with min 0 and max LIM gives 'ROTATE:Tag=T ROTATE:Tag=LIM '.
        String animText = "";
        if (animGetSet) animText += String.format("GET:Tag=%s ", attrGet.tag);
        if (animRotateActive) {
            animText += String.format("ROTATE:Tag=%s ", attrRotate.tag);
            if (!data.isNumber(attrRotate.min)) animText += String.format("ROTATE:Tag=%s ", attrRotate.min);
            if (!data.isNumber(attrRotate.max)) animText += String.format("ROTATE:Tag=%s ", attrRotate.max);
        }
        if (animOpacityActive) {    // Visiblility on
            animText += String.format("VISIBILITY:Tag=%s ", attrOpacity.tag);
            if (!data.isNumber(attrOpacity.min)) animText += String.format("VISIBILITY:Tag=%s ", attrOpacity.min);
            if (!data.isNumber(attrOpacity.max)) animText += String.format("VISIBILITY:Tag=%s ", attrOpacity.max);
        }
        if (animOpacity2Active) {  // Opacity
            animText += String.format("OPACITY:Tag=%s ", attrOpacity2.tag);
            if (!data.isNumber(attrOpacity2.min)) animText += String.format("OPACITY:Tag=%s ", attrOpacity2.min);
            if (!data.isNumber(attrOpacity2.max)) animText += String.format("OPACITY:Tag=%s ", attrOpacity2.max);
        }
        if (animZoomEnabled) {
            animText += String.format("ZOOM:Tag=%s ", attrZoom.tag);
            if (!data.isNumber(attrZoom.min)) animText += String.format("ZOOM:Tag=%s ", attrZoom.min);
            if (!data.isNumber(attrZoom.max)) animText += String.format("ZOOM:Tag=%s ", attrZoom.max);
        }
        if (animSliderFlag) animText += String.format("SLIDER:Tag=%s ", attrSlider.tag);
        if (animCircleSectorEnabled) {
            animText += String.format("CIRCLESECTOR:Tag=%s ", attrCircleSector.tag);
            if (!data.isNumber(attrCircleSector.min)) animText += String.format("CIRCLESECTOR:Tag=%s ", attrCircleSector.min);
            if (!data.isNumber(attrCircleSector.max)) animText += String.format("CIRCLESECTOR:Tag=%s ", attrCircleSector.max);
            if (!data.isNumber(attrCircleSector.angleFrom)) animText += String.format("CIRCLESECTOR:Tag=%s ", attrCircleSector.angleFrom);
            if (!data.isNumber(attrCircleSector.angleTo)) animText += String.format("CIRCLESECTOR:Tag=%s ", attrCircleSector.angleTo);
        }
        if (moveEnabled) {    // Move
            // The move type picks which tags are shown: 0 the single tag, 1 the X tag, 2 the Y
            // tag, 3 both; any other type adds only 'Move:Tag'.
            String moveText = "Move:Tag";
            switch (attrMove.getType()) {
                case 0:
                    moveText += String.format("=%s ", attrMove.tag);
                    break;
                case 1:
                    moveText += String.format("X=%s", attrMove.tag);
                    break;
                case 2:
                    moveText += String.format("Y=%s", attrMove.tagY);
                    break;
                case 3:
                    moveText += String.format("X=%s  TagY=%s", attrMove.tag, attrMove.tagY);
                    break;
                default:
                    break;
            }
            animText += moveText;
        }
        if (animFlag) {
            animText += String.format("SCALE:Tag=%s ", attrBar.tag);
            if (!data.isNumber(attrBar.min)) animText += String.format("SCALE:Tag=%s ", attrBar.min);
            if (!data.isNumber(attrBar.max)) animText += String.format("SCALE:Tag=%s ", attrBar.max);
        }

        // Open commands are listed by their command strings, separated by spaces.
        if (animOpen) {
            animText += "OPEN:Command=";
            Iterator<AttrOpen> iterator = attrOpens.iterator();
            while (iterator.hasNext()) {
                animText += iterator.next().command + " ";
            }
        }
        // Text, color, effect and on-touch settings are summarised by their entry counts, e.g.
        // 'COLOR:List count=3 '.
        if (attrText.map.size() > 0) animText += String.format("TEXT:List count=%s ", attrText.map.size());
        if (attrColor.list.size() > 0) animText += String.format("COLOR:List count=%s ", attrColor.list.size());
        // Only the first sound entry is shown, and only when its name is non-empty.
        if (attrSoundList.list.size() > 0 && attrSoundList.list.get(0).soundName != null && attrSoundList.list.get(0).soundName.length()>0)
            animText += String.format("SOUND:Name= %s ", attrSoundList.list.get(0).soundName);
        if (effectListTag.list.size() > 0) animText += String.format("EFFECTS:%s ",effectListTag.list.size());
        if (attrOnTouchList.list.size() > 0) animText += String.format("ONTOUCH:List count=%s ", attrOnTouchList.list.size());
        return animText;
    }


    public final void setElementAkt(Element elementAkt, SVGHandle editor) {
        // Passing null makes setElementAkt read the settings from the element itself.
        setElementAkt(elementAkt, editor, null);
    }

    private Boolean circleEnabled = false;


    public final void setElementAkt(Element elementAkt, SVGHandle svgHandle, String str) {
        // Loads every setting of the element. All objects are first replaced by defaults, then the
        // label JSON overwrites the kinds it contains, then the visibility flags and opacity parts
        // follow the SVG tag name. A failure during parsing skips everything after it, including
        // the visibility step, so the flags keep the values of the previously loaded element.
        this.elementAkt = elementAkt;
        this.handle = svgHandle;
        // All resets and parsing happen while holding the monitor of the editor properties'
        // zamekSvgviewDrop object, so code synchronizing on that same object waits until loading
        // ends.
        synchronized (Editor.getEditor().getProperties().zamekSvgviewDrop) {
            this.effectListTag = new EffectListTag();
            // Active-area data and flag come from the ActiveAreaData attribute, before any label
            // parsing.
            this.activeAreaData = getActiveAreaData();
            this.isActiveArea = isActiveArea();
            this.attrAccessView = new AttrAccessView();
            this.attrAccessWrite = new AttrAccessWrite();
            this.attrBar = new AttrBar();
            // Clearing each flag with its object lets the checkAnim* calls below start from false
            // and fire a change event when a parsed setting turns out active.
            this.animFlag = false;
            this.attrRotate = new AttrRotate();
            this.animRotateActive = false;
            this.attrOpacity = new AttrOpacity();
            this.animOpacityActive = false;
            this.attrOpacity2 = new AttrOpacity2();
            this.animOpacity2Active = false;
            this.attrZoom = new AttrZoom();
            this.animZoomEnabled = false;
            this.attrZoomVisibility = new AttrZoomVisibility();
            this.attrLock = new AttrLock();
            this.circleEnabled = false;
            this.attrSlider = new AttrSlider();
            this.animSliderFlag = false;
            this.attrCircleSector = new AttrCircleSector();
            this.animCircleSectorEnabled = false;
            this.attrColor = new AttrColor();
            this.animGetSet = false;
            this.attrGet = new AttrGet();
            this.attrText = new AttrText();
            this.attrMove = new AttrMove();
            this.moveEnabled = false;
            this.attrSetList = new AttrSetList();
            this.attrChart = new AttrChart();
            this.attrSoundList = new AttrSoundList();
            this.attrOnTouchList = new AttrOnTouchList();
            // Raw ArrayList; each parsed open object is appended in label order.
            this.attrOpens = new ArrayList();
            this.animOpen = false;
            this.attrComponent = new AttrComponent();
            // aaData stays null unless the label holds an 'aa' object, and saveToSVG writes it
            // only then.
            this.aaData = null;
            try {
                // Source text: str when given, else lblTemplate for component templates, else
                // label.
                String attributeMS = str != null ? str : this.isComponent ? MS.getAttributeMS(this.elementAkt, "lblTemplate") : MS.getAttributeMS(this.elementAkt, "label");
                // The label is a list of JSON objects joined by commas without brackets, e.g.
                // {"attr":"rotate",...},{"attr":"get",...}; wrapping it in [ ] makes it a JSON
                // array. Text not starting with '{' and ending with '}' is not parsed and all
                // settings keep their defaults.
                if (attributeMS.startsWith("{") && attributeMS.endsWith("}")) {
                    List<attrPomClass> list = (List) new Gson().fromJson("[" + attributeMS + "]", new TypeToken<List<attrPomClass>>() {
                    }.getType());
                    // Item i of parseAnimace is paired with item i of list, so both must come out
                    // in the same order; each item is serialised back to JSON and read into the
                    // class its attr name selects.
                    LinkedList parseAnimace = new Utility().getParseAnimace(attributeMS);
                    for (int i = 0; i < list.size(); i++) {
                        String json = new Gson().toJson(parseAnimace.get(i));
                        if (list.get(i).attr.equals("bar")) {
                            this.attrBar = new Gson().fromJson(json, AttrBar.class);
                            // A bar stored without a type field gets type 1, which getAttrBarTypeS
                            // shows as Vertical.
                            if (!json.contains("type")) {
                                this.attrBar.type = "1";
                            }
                            // Each checkAnim* call sets the kind's active flag from the parsed
                            // fields and fires if it changed.
                            checkAnimScale();
                        } else if (list.get(i).attr.equals("rotate")) {
                            this.attrRotate = new Gson().fromJson(json, AttrRotate.class);
                            checkAnimRotate();
                        } else if (list.get(i).attr.equals("opac")) {
                            this.attrOpacity = new Gson().fromJson(json, AttrOpacity.class);
                            checkAnimOpacity();
                        } else if (list.get(i).attr.equals("opac2")) {
                            this.attrOpacity2 = new Gson().fromJson(json, AttrOpacity2.class);
                            checkAnimOpacity2();
                        } else if (list.get(i).attr.equals("zoom")) {
                            this.attrZoom = new Gson().fromJson(json, AttrZoom.class);
                            checkAnimZoom();
                        } else if (list.get(i).attr.equals("zoomVisibility")) {
                            // Zoom visibility, lock, color, text, move and sound have no check
                            // here; their own fields or lists decide later.
                            this.attrZoomVisibility = new Gson().fromJson(json, AttrZoomVisibility.class);
                        } else if (list.get(i).attr.equals("lock")) {
                            this.attrLock = new Gson().fromJson(json, AttrLock.class);
                        } else if (list.get(i).attr.equals("slider")) {
                            this.attrSlider = new Gson().fromJson(json, AttrSlider.class);
                            checkAnimSlider();
                        } else if (list.get(i).attr.equals("circleSector")) {
                            this.attrCircleSector = new Gson().fromJson(json, AttrCircleSector.class);
                            checkAnimCircleSector();
                        } else if (list.get(i).attr.equals("color")) {
                            this.attrColor = new Gson().fromJson(json, AttrColor.class);
                        } else if (list.get(i).attr.equals("get")) {
                            this.attrGet = new Gson().fromJson(json, AttrGet.class);
                            // getAnimGetType copies attrGet.type into animGetType, which saveToSVG
                            // writes back as the type.
                            getAnimGetType();
                            checkAnimGet();
                        } else if (list.get(i).attr.equals("text")) {
                            this.attrText = new Gson().fromJson(json, AttrText.class);
                        } else if (list.get(i).attr.equals("move")) {
                            this.attrMove = new Gson().fromJson(json, AttrMove.class);
                        } else if (list.get(i).attr.equals("soundlist")) {
                            this.attrSoundList = new Gson().fromJson(json, AttrSoundList.class);
                        } else if (list.get(i).attr.equals("set")) {
                            // A single 'set' object is appended to the click list; a later
                            // 'setlist' object replaces the whole list, including entries appended
                            // this way.
                            this.attrSetList.listClick.add(new Gson().fromJson(json, AttrSet.class));
                        } else if (list.get(i).attr.equals("setlist")) {
                            this.attrSetList = new Gson().fromJson(json, AttrSetList.class);
                            // The stored list is converted with typeToEquation; saveToSVG converts
                            // a copy back with equationToType, so the in-memory form is the
                            // converted one.
                            this.attrSetList.typeToEquation();
                        } else if (list.get(i).attr.equals("open")) {
                            AttrOpen attrOpen = new Gson().fromJson(json, AttrOpen.class);
                            // Gson returns null for a JSON null; an empty AttrOpen takes its
                            // place.
                            if (attrOpen == null) {
                                attrOpen = new AttrOpen();
                            }
                            if (attrOpen.openData == null) {
                                // An entry without openData is converted from its command, target,
                                // newWindow and lockEnable fields by Utility.oldAnimOpen2New.
                                attrOpen.openData = this.utility.oldAnimOpen2New(attrOpen.command, attrOpen.target, attrOpen.newWindow, attrOpen.lockEnable);
                            }
                            this.attrOpens.add(attrOpen);
                            // Recomputes animOpen after each added entry.
                            updateAnimOpenState(this.attrOpens);
                        } else if (list.get(i).attr.equals("effectlist")) {
                            this.effectListTag = new Gson().fromJson(json, EffectListTag.class);
                        } else if (list.get(i).attr.equals("pravaViz")) {
                            this.attrAccessView = new Gson().fromJson(json, AttrAccessView.class);
                        } else if (list.get(i).attr.equals("pravaWrite")) {
                            this.attrAccessWrite = new Gson().fromJson(json, AttrAccessWrite.class);
                        } else if (list.get(i).attr.equals("chart")) {
                            this.attrChart = new Gson().fromJson(json, AttrChart.class);
                            // For charts, the component definition in componentData is searched
                            // for items of type 6, whose value is parsed as a parameter list;
                            // every series whose parameter count differs receives that list. The
                            // same parsed object is assigned to all such series, so they share one
                            // parameter list.
                            AttrComponent attrComponent = getAttrComponent();
                            if (attrComponent != null) {
                                Integer itemCount = Integer.valueOf(attrComponent.list.size());
                                for (int i2 = 0; i2 < itemCount.intValue(); i2++) {
                                    Integer itemType = attrComponent.list.get(i2).type;
                                    if (itemType.intValue() == 6) {
                                        String listJson = attrComponent.list.get(i2).value;
                                        if (listJson != null && listJson.length() > 0) {
                                            try {
                                                AttrComponentListOnly attrComponentListOnly = new Gson().fromJson(listJson, AttrComponentListOnly.class);
                                                for (AttrChartInside attrChartInside : this.attrChart.list) {
                                                    if (attrChartInside.parameters.list.size() != attrComponentListOnly.list.size()) {
                                                        attrChartInside.parameters = attrComponentListOnly;
                                                    }
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (list.get(i).attr.equals("onTouch")) {
                            this.attrOnTouchList = new Gson().fromJson(json, AttrOnTouchList.class);
                        } else if (list.get(i).attr.equals("Comp")) {
                            this.attrComponent = new Gson().fromJson(json, AttrComponent.class);
                        } else if (list.get(i).attr.equals("aa")) {
                            // Active-area open data stored in the label.
                            this.aaData = new Gson().fromJson(json, ActiveAreaData.class);
                        }
                    }
                }
                // Visibility by SVG tag: groups hide bar, color, circle sector, get and text, and
                // an active-area group keeps only visibility and zoom visibility; images hide
                // color, circle sector, get, text, on-touch, lock and slider.
                if (this.elementAkt.getTagName().equalsIgnoreCase("g")) {
                    Boolean activeArea = isActiveArea();
                    this.attrEffectVisible = Boolean.valueOf(!activeArea.booleanValue());
                    this.attrBarVisible = false;
                    this.attrColorVisible = false;
                    this.attrOpacityVisible = true;
                    this.attrOpacity2Visible = Boolean.valueOf(!activeArea.booleanValue());
                    this.attrZoomVisible = Boolean.valueOf(!activeArea.booleanValue());
                    this.attrZoomVisibilityVisible = true;
                    this.attrCircleSectorVisible = false;
                    this.attrRotateVisible = Boolean.valueOf(!activeArea.booleanValue());
                    this.attrMoveVisible = Boolean.valueOf(!activeArea.booleanValue());
                    this.attrSetListVisible = Boolean.valueOf(!activeArea.booleanValue());
                    this.attrOpenVisible = Boolean.valueOf(!activeArea.booleanValue());
                    this.attrGetVisible = false;
                    this.attrTextVisible = false;
                    this.attrSoundVisible = Boolean.valueOf(!activeArea.booleanValue());
                    this.attrOnTouchVisible = Boolean.valueOf(!activeArea.booleanValue());
                    this.attrLockVisible = Boolean.valueOf(!activeArea.booleanValue());
                    this.attrSliderVisible = Boolean.valueOf(!activeArea.booleanValue());
                } else if (this.elementAkt.getTagName().equalsIgnoreCase("image")) {
                    this.attrEffectVisible = true;
                    this.attrBarVisible = true;
                    this.attrColorVisible = false;
                    this.attrOpacityVisible = true;
                    this.attrOpacity2Visible = true;
                    this.attrZoomVisible = true;
                    this.attrZoomVisibilityVisible = true;
                    this.attrCircleSectorVisible = false;
                    this.attrRotateVisible = true;
                    this.attrMoveVisible = true;
                    this.attrSetListVisible = true;
                    this.attrOpenVisible = true;
                    this.attrGetVisible = false;
                    this.attrTextVisible = false;
                    this.attrSoundVisible = true;
                    this.attrOnTouchVisible = false;
                    this.attrLockVisible = false;
                    this.attrSliderVisible = false;
                } else if (!this.elementAkt.getTagName().equalsIgnoreCase("text") && !this.elementAkt.getTagName().equalsIgnoreCase("tspan")) {
                    // Ellipses allow the circle sector but not the bar; other shapes allow the bar
                    // but not the circle sector; neither shows get or text.
                    if (this.elementAkt.getTagName().equalsIgnoreCase("ellipse")) {
                        this.attrEffectVisible = true;
                        this.attrBarVisible = false;
                        this.attrColorVisible = true;
                        this.attrOpacityVisible = true;
                        this.attrOpacity2Visible = true;
                        this.attrZoomVisible = true;
                        this.attrZoomVisibilityVisible = true;
                        this.attrCircleSectorVisible = true;
                        this.attrRotateVisible = true;
                        this.attrMoveVisible = true;
                        this.attrSetListVisible = true;
                        this.attrOpenVisible = true;
                        this.attrGetVisible = false;
                        this.attrTextVisible = false;
                        this.attrSoundVisible = true;
                        this.attrOnTouchVisible = true;
                        this.attrLockVisible = true;
                        this.attrSliderVisible = true;
                    } else {
                        this.attrEffectVisible = true;
                        this.attrBarVisible = true;
                        this.attrColorVisible = true;
                        this.attrOpacityVisible = true;
                        this.attrOpacity2Visible = true;
                        this.attrZoomVisible = true;
                        this.attrZoomVisibilityVisible = true;
                        this.attrCircleSectorVisible = false;
                        this.attrRotateVisible = true;
                        this.attrMoveVisible = true;
                        this.attrSetListVisible = true;
                        this.attrOpenVisible = true;
                        this.attrGetVisible = false;
                        this.attrTextVisible = false;
                        this.attrSoundVisible = true;
                        this.attrOnTouchVisible = true;
                        this.attrLockVisible = true;
                        this.attrSliderVisible = true;
                    }
                } else {
                    // Text and tspan allow get and text but neither bar nor circle sector.
                    this.attrEffectVisible = true;
                    this.attrBarVisible = false;
                    this.attrColorVisible = true;
                    this.attrOpacityVisible = true;
                    this.attrOpacity2Visible = true;
                    this.attrZoomVisible = true;
                    this.attrZoomVisibilityVisible = true;
                    this.attrCircleSectorVisible = false;
                    this.attrRotateVisible = true;
                    this.attrMoveVisible = true;
                    this.attrSetListVisible = true;
                    this.attrOpenVisible = true;
                    this.attrGetVisible = true;
                    this.attrTextVisible = true;
                    this.attrSoundVisible = true;
                    this.attrOnTouchVisible = true;
                    this.attrLockVisible = true;
                    this.attrSliderVisible = true;
                }
                // opac holds three ';'-separated parts, e.g. 'a;b;c' gives a, b and c. With fewer
                // than three parts the fields keep the previous element's values; a missing or
                // empty attribute clears them.
                String attributeMS2 = MS.getAttributeMS(this.elementAkt, "opac");
                if (attributeMS2 != null && !attributeMS2.isEmpty()) {
                    String[] split = attributeMS2.split(";");
                    if (split.length >= 3 && split[1] != null && split[0] != null && split[2] != null) {
                        this.opacityPart1 = split[0];
                        this.opacityPart2 = split[1];
                        this.opacityPart3 = split[2];
                    }
                } else {
                    this.opacityPart1 = "";
                    this.opacityPart2 = "";
                    this.opacityPart3 = "";
                }
            } catch (Exception e2) {
            }
        }
    }


    // Replaces a tag name, either as the whole value or inside adr(...) references of an "=" expression.
    private static String replaceTagName(String value, String oldTag, String newTag) {
        // Null or empty values are returned unchanged.
        if (value != null && !value.isEmpty()) {
            if (value.trim().startsWith("=")) {
                // adr( is normalised to lower case first, so 'ADR(' or 'Adr(' become 'adr(' and
                // the replacement below can match it.
                value = value.replaceAll("(a|A)(d|D)(r|R)\\(", "adr(");
                ArrayList<String> findTags = data.findTags(value, false);
                if (!findTags.isEmpty()) {
                    Iterator<String> it = findTags.iterator();
                    while (it.hasNext()) {
                        // Only exact adr(old) references are rewritten: '=adr(T1)+1' with T1
                        // renamed to T2 becomes '=adr(T2)+1', while a bare T1 elsewhere in the
                        // expression stays. data.findTags only decides whether oldTag occurs at
                        // all.
                        if (it.next().equals(oldTag)) {
                            value = value.replace("adr(" + oldTag + ")", "adr(" + newTag + ")");
                        }
                    }
                }
            } else if (value.equals(oldTag)) {
                return newTag;
            }
        }
        return value;
    }


    /**
     * When renaming value from oldTag to newTag turns it into a different plain tag name, this
     * returns that tag's alias from the project database. A tag that is not found, or a lookup that
     * fails, yields "". When value is unchanged, is null, or is an "=" expression, alias is returned
     * as given.
     */
    private String resolveTagValue(String value, String alias, String oldTag, String newTag) {
        // Renames first; the alias changes only when the plain value really changed.
        String renamed = replaceTagName(value, oldTag, newTag);
        // Example: value T1 renamed to T2 looks T2 up in projekt.getData().db.getDbTag(); a found
        // entry becomes the alias, none gives "". An expression or an untouched value keeps its
        // old alias.
        if (value != null && renamed != null && !renamed.equals(value) && !renamed.startsWith("=")) {
            String newAlias = null;
            try {
                newAlias = this.projekt.getData().db.getDbTag().get(renamed);
            } catch (Exception e) {
            }
            if (newAlias == null) {
                return "";
            }
            return newAlias;
        }
        return alias;
    }


    /**
     *
     * RENAME TAG
     *
     * @param oldVal
     * @param newVal
     * @param keepBatchIds
     *
     */
    // prepise v objektech vsechny vyskyty tagu, alias, min, max, data a d...
    public final void changeTag(String oldVal, String newVal, boolean keepBatchIds) {

        // Each group is renamed only when its visibility flag is true. Aliases are resolved before
        // the value is replaced because resolveTagValue detects a rename by comparing the old
        // value with its renamed form; with the value already replaced it would see no change and
        // keep the old alias.
        if (attrBarVisible) {
            attrBar.alias = resolveTagValue(attrBar.tag, attrBar.alias, oldVal, newVal);
            attrBar.tag = replaceTagName(attrBar.tag, oldVal, newVal);
            attrBar.aliasMin = resolveTagValue(attrBar.min, attrBar.aliasMin, oldVal, newVal);
            attrBar.min = replaceTagName(attrBar.min, oldVal, newVal);
            attrBar.aliasMax = resolveTagValue(attrBar.max, attrBar.aliasMax, oldVal, newVal);
            attrBar.max = replaceTagName(attrBar.max, oldVal, newVal);
        }

        if (attrRotateVisible) {
            attrRotate.alias = resolveTagValue(attrRotate.tag, attrRotate.alias, oldVal, newVal);
            attrRotate.tag = replaceTagName(attrRotate.tag, oldVal, newVal);
            attrRotate.aliasMin = resolveTagValue(attrRotate.min, attrRotate.aliasMin, oldVal, newVal);
            attrRotate.min = replaceTagName(attrRotate.min, oldVal, newVal);
            attrRotate.aliasMax = resolveTagValue(attrRotate.max, attrRotate.aliasMax, oldVal, newVal);
            attrRotate.max = replaceTagName(attrRotate.max, oldVal, newVal);
        }

        if (attrOpacityVisible) {
            attrOpacity.alias = resolveTagValue(attrOpacity.tag, attrOpacity.alias, oldVal, newVal);
            attrOpacity.tag = replaceTagName(attrOpacity.tag, oldVal, newVal);
            attrOpacity.aliasMin = resolveTagValue(attrOpacity.min, attrOpacity.aliasMin, oldVal, newVal);
            attrOpacity.min = replaceTagName(attrOpacity.min, oldVal, newVal);
            attrOpacity.aliasMax = resolveTagValue(attrOpacity.max, attrOpacity.aliasMax, oldVal, newVal);
            attrOpacity.max = replaceTagName(attrOpacity.max, oldVal, newVal);
        }

        if (attrOpacity2Visible) {
            attrOpacity2.alias = resolveTagValue(attrOpacity2.tag, attrOpacity2.alias, oldVal, newVal);
            attrOpacity2.tag = replaceTagName(attrOpacity2.tag, oldVal, newVal);
            attrOpacity2.aliasMin = resolveTagValue(attrOpacity2.min, attrOpacity2.aliasMin, oldVal, newVal);
            attrOpacity2.min = replaceTagName(attrOpacity2.min, oldVal, newVal);
            attrOpacity2.aliasMax = resolveTagValue(attrOpacity2.max, attrOpacity2.aliasMax, oldVal, newVal);
            attrOpacity2.max = replaceTagName(attrOpacity2.max, oldVal, newVal);
        }

        if (attrZoomVisible) {
            attrZoom.alias = resolveTagValue(attrZoom.tag, attrZoom.alias, oldVal, newVal);
            attrZoom.tag = replaceTagName(attrZoom.tag, oldVal, newVal);
            attrZoom.aliasMin = resolveTagValue(attrZoom.min, attrZoom.aliasMin, oldVal, newVal);
            attrZoom.min = replaceTagName(attrZoom.min, oldVal, newVal);
            attrZoom.aliasMax = resolveTagValue(attrZoom.max, attrZoom.aliasMax, oldVal, newVal);
            attrZoom.max = replaceTagName(attrZoom.max, oldVal, newVal);
        }

        // Both slider channels are renamed; null fields of the second channel pass through
        // unchanged.
        if (attrSliderVisible) {
            attrSlider.alias = resolveTagValue(attrSlider.tag, attrSlider.alias, oldVal, newVal);
            attrSlider.tag = replaceTagName(attrSlider.tag, oldVal, newVal);
            attrSlider.aliasUpdate = resolveTagValue(attrSlider.tagUpdate, attrSlider.aliasUpdate, oldVal, newVal);
            attrSlider.tagUpdate = replaceTagName(attrSlider.tagUpdate, oldVal, newVal);
            attrSlider.aliasMin = resolveTagValue(attrSlider.min, attrSlider.aliasMin, oldVal, newVal);
            attrSlider.min = replaceTagName(attrSlider.min, oldVal, newVal);
            attrSlider.aliasMax = resolveTagValue(attrSlider.max, attrSlider.aliasMax, oldVal, newVal);
            attrSlider.max = replaceTagName(attrSlider.max, oldVal, newVal);

            attrSlider.alias2 = resolveTagValue(attrSlider.tag2, attrSlider.alias2, oldVal, newVal);
            attrSlider.tag2 = replaceTagName(attrSlider.tag2, oldVal, newVal);
            attrSlider.aliasUpdate2 = resolveTagValue(attrSlider.tagUpdate2, attrSlider.aliasUpdate2, oldVal, newVal);
            attrSlider.tagUpdate2 = replaceTagName(attrSlider.tagUpdate2, oldVal, newVal);
            attrSlider.alias2Min = resolveTagValue(attrSlider.min2, attrSlider.alias2Min, oldVal, newVal);
            attrSlider.min2 = replaceTagName(attrSlider.min2, oldVal, newVal);
            attrSlider.alias2Max = resolveTagValue(attrSlider.max2, attrSlider.alias2Max, oldVal, newVal);
            attrSlider.max2 = replaceTagName(attrSlider.max2, oldVal, newVal);
        }

        if (attrCircleSectorVisible) {
            attrCircleSector.alias = resolveTagValue(attrCircleSector.tag, attrCircleSector.alias, oldVal, newVal);
            attrCircleSector.tag = replaceTagName(attrCircleSector.tag, oldVal, newVal);
            attrCircleSector.aliasMin = resolveTagValue(attrCircleSector.min, attrCircleSector.aliasMin, oldVal, newVal);
            attrCircleSector.min = replaceTagName(attrCircleSector.min, oldVal, newVal);
            attrCircleSector.aliasMax = resolveTagValue(attrCircleSector.max, attrCircleSector.aliasMax, oldVal, newVal);
            attrCircleSector.max = replaceTagName(attrCircleSector.max, oldVal, newVal);
            attrCircleSector.aliasAngleFrom = resolveTagValue(attrCircleSector.angleFrom, attrCircleSector.aliasAngleFrom, oldVal, newVal);
            attrCircleSector.angleFrom = replaceTagName(attrCircleSector.angleFrom, oldVal, newVal);
            attrCircleSector.aliasAngleTo = resolveTagValue(attrCircleSector.angleTo, attrCircleSector.aliasAngleTo, oldVal, newVal);
            attrCircleSector.angleTo = replaceTagName(attrCircleSector.angleTo, oldVal, newVal);
        }

        // Color entries rename their tag and both thresholds, data and datamax, each with its own
        // alias.
        if (attrColorVisible) {
            Iterator<AttrColorInside> iterator = attrColor.list.iterator();

            AttrColorInside a = null;
            while (iterator.hasNext()) {
                a = iterator.next();
                a.alias = resolveTagValue(a.tag, a.alias, oldVal, newVal);
                a.aliasMin = resolveTagValue(a.data, a.aliasMin, oldVal, newVal);
                a.aliasMax = resolveTagValue(a.datamax, a.aliasMax, oldVal, newVal);

                a.tag = replaceTagName(a.tag, oldVal, newVal);
                a.data = replaceTagName(a.data, oldVal, newVal);
                a.datamax = replaceTagName(a.datamax, oldVal, newVal);
            }
        }

        if (attrGetVisible) {
            attrGet.alias = resolveTagValue(attrGet.tag, attrGet.alias, oldVal, newVal);
            attrGet.tag = replaceTagName(attrGet.tag, oldVal, newVal);
        }

        // Move renames both axes and their limits regardless of isX or isY.
        if (attrMoveVisible) {
            attrMove.alias = resolveTagValue(attrMove.tag, attrMove.alias, oldVal, newVal);
            attrMove.tag = replaceTagName(attrMove.tag, oldVal, newVal);
            attrMove.aliasMin = resolveTagValue(attrMove.min, attrMove.aliasMin, oldVal, newVal);
            attrMove.min = replaceTagName(attrMove.min, oldVal, newVal);
            attrMove.aliasMax = resolveTagValue(attrMove.max, attrMove.aliasMax, oldVal, newVal);
            attrMove.max = replaceTagName(attrMove.max, oldVal, newVal);

            attrMove.aliasY = resolveTagValue(attrMove.tagY, attrMove.aliasY, oldVal, newVal);
            attrMove.tagY = replaceTagName(attrMove.tagY, oldVal, newVal);
            attrMove.aliasYMin = resolveTagValue(attrMove.minY, attrMove.aliasYMin, oldVal, newVal);
            attrMove.minY = replaceTagName(attrMove.minY, oldVal, newVal);
            attrMove.aliasYMax = resolveTagValue(attrMove.maxY, attrMove.aliasYMax, oldVal, newVal);
            attrMove.maxY = replaceTagName(attrMove.maxY, oldVal, newVal);
        }

        // Text renames only the tag; map and translation entries are not touched.
        if (attrTextVisible) {
            attrText.alias = resolveTagValue(attrText.tag, attrText.alias, oldVal, newVal);
            attrText.tag = replaceTagName(attrText.tag, oldVal, newVal);
        }

        // Set actions are renamed only for names of the form tag@connection; both oldVal and
        // newVal must contain '@', e.g. 'T1@PLC1' and 'T2@PLC2' split into T1/PLC1 and T2/PLC2, or
        // the set lists are left alone.
        if (attrSetListVisible) {
            try {
                String[] s = oldVal.split("@");
                if (s != null && s.length > 1) {

                    String oldTag = s[0];
                    String oldCon = s[1];

                    String[] s2 = newVal.split("@");
                    if (s2 != null && s2.length > 1) {
                        String newTag = s2[0];
                        String newCon = s2[1];

                        replaceConnection(attrSetList.listClick, oldTag, newTag, oldCon, newCon, keepBatchIds);
                        replaceConnection(attrSetList.listDown, oldTag, newTag, oldCon, newCon, keepBatchIds);
                        replaceConnection(attrSetList.listUp, oldTag, newTag, oldCon, newCon, keepBatchIds);
                    }
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        }

        // Open commands rename filter limit and times, graphic filter values and alarm text; the
        // command string itself is not renamed here.
        if (attrOpenVisible) {
// tady mame list vnorenych objektu AttrOpen
            Iterator<AttrOpen> iterator = attrOpens.iterator();
            AttrOpen t;
            while (iterator.hasNext()) {

                t = iterator.next();

                // Entries without openData are skipped.
                if (t.openData != null) {
                    if (t.openData.filter != null) {

                        if (t.openData.filter.limit != null) {
                            t.openData.filter.limit = replaceTagName(t.openData.filter.limit, oldVal, newVal);
                        }
                        if (t.openData.filter.timeFrom != null) {
                            t.openData.filter.timeFrom = replaceTagName(t.openData.filter.timeFrom, oldVal, newVal);
                        }
                        if (t.openData.filter.timeTo != null) {
                            t.openData.filter.timeTo = replaceTagName(t.openData.filter.timeTo, oldVal, newVal);
                        }
                        if (t.openData.filter.timeScale != null) {
                            t.openData.filter.timeScale = replaceTagName(t.openData.filter.timeScale, oldVal, newVal);
                        }
                    }

                    // Each filter value of the graphic is renamed on its own.
                    if (t.openData.diribetGraphic != null && t.openData.diribetGraphic.filter != null) {
                        Iterator<DataDiribetFilter> iterator2 = t.openData.diribetGraphic.filter.iterator();
                        DataDiribetFilter f;
                        while (iterator2.hasNext()) {
                            f = iterator2.next();

                            f.value = replaceTagName(f.value, oldVal, newVal);

                        }
                    }

                    if (t.openData.alarmsParam != null && t.openData.alarmsParam.text != null) {

                        t.openData.alarmsParam.text = replaceTagName(t.openData.alarmsParam.text, oldVal, newVal);

                    }

                }
            }
        }

        // Effects rename tag and alias only.
        if (attrEffectVisible) {
            Iterator<EffectTag> iterator = effectListTag.list.iterator();

            EffectTag e = null;
            while (iterator.hasNext()) {
                e = iterator.next();
                e.alias = resolveTagValue(e.tag, e.alias, oldVal, newVal);
                e.tag = replaceTagName(e.tag, oldVal, newVal);
            }
        }

        // grafy
        if (!attrChart.list.isEmpty()) {

            // Chart series are renamed whatever the visibility flags; within their parameters only
            // type 0 items hold tags.
            Iterator<AttrChartInside> iterCHarts = attrChart.list.iterator();
            AttrChartInside atriChart = null;
            while (iterCHarts.hasNext()) {
                atriChart = iterCHarts.next();

                atriChart.tag = replaceTagName(atriChart.tag, oldVal, newVal);

                // diribet graph mod... vzit tagy
                if (atriChart.parameters != null && atriChart.parameters.list != null && !atriChart.parameters.list.isEmpty()) {
                    Iterator<AttrComponentInside> iterDirbet = atriChart.parameters.list.iterator();
                    AttrComponentInside att = null;

                    while (iterDirbet.hasNext()) {
                        att = iterDirbet.next();

                        // typ 0 = tag
                        if (att.type.intValue() == 0) {
                            att.value = replaceTagName(att.value, oldVal, newVal);
                        }

                    }

                }

            }
        }

        // komponenty
        if (!attrComponent.list.isEmpty()) {

            // Every component value is passed through the rename; when a type 0 value really
            // changes, its valueSub is cleared with it.
            Iterator<AttrComponentInside> iterator = attrComponent.list.iterator();
            AttrComponentInside a = null;
            while (iterator.hasNext()) {
                a = iterator.next();

                String replace = replaceTagName(a.value, oldVal, newVal);

                if (a.type.intValue() == 0 && replace != null && !replace.equals(a.value)) {
                    // pri zmene tagu vynulovat valueSub
                    a.valueSub = "";
                }

                a.value = replace;
            }
        }

        // Active-area open data gets the same treatment as open commands.
        if (aaData != null && aaData.openData != null) {

            if (aaData.openData.filter != null) {
                if (aaData.openData.filter.limit != null) {
                    aaData.openData.filter.limit = replaceTagName(aaData.openData.filter.limit, oldVal, newVal);
                }

                if (aaData.openData.filter.timeFrom != null) {
                    aaData.openData.filter.timeFrom = replaceTagName(aaData.openData.filter.timeFrom, oldVal, newVal);
                }

                if (aaData.openData.filter.timeTo != null) {
                    aaData.openData.filter.timeTo = replaceTagName(aaData.openData.filter.timeTo, oldVal, newVal);
                }

                if (aaData.openData.filter.timeScale != null) {
                    aaData.openData.filter.timeScale = replaceTagName(aaData.openData.filter.timeScale, oldVal, newVal);
                }

            }

            if (aaData.openData.alarmsParam != null && aaData.openData.alarmsParam.text != null) {
                aaData.openData.alarmsParam.text = replaceTagName(aaData.openData.alarmsParam.text, oldVal, newVal);
            }

            if (aaData.openData.diribetGraphic != null && aaData.openData.diribetGraphic.filter != null) {
                Iterator<DataDiribetFilter> iterator2 = aaData.openData.diribetGraphic.filter.iterator();
                DataDiribetFilter f;
                while (iterator2.hasNext()) {
                    f = iterator2.next();

                    f.value = replaceTagName(f.value, oldVal, newVal);

                }
            }

        }

    }


    private static boolean replaceConnection(List<AttrSet> list, String oldTag, String newTag, String oldCon, String newCon, boolean keepBatchIds) {
        // Rewrites set entries that point at oldTag@oldCon to newTag@newCon and returns true when
        // at least one entry's data.connection was changed. When the connection changes, moved
        // entries also receive batch ids, and the list is re-sorted and renumbered.
        boolean out = false;
        if (list != null) {

            // Nothing happens when both tag and connection are unchanged.
            if (!oldTag.equals(newTag) || !oldCon.equals(newCon)) {

                // The batch work runs only when the connection changes; a pure tag rename goes
                // straight to the rewrite loop further down.
                if (!oldCon.equals(newCon)) {

                    // mapBatch maps each batch id to its entry's connection: data.connection when
                    // data exists, otherwise the part after '@' in the tag. With several entries
                    // on one id the last one listed wins.
                    Map<Integer, String> mapBatch = new HashMap<Integer, String>();
                    String batchIDConnection;
                    for (AttrSet iterator : list) {
                        batchIDConnection = null;
                        if (iterator != null) {
                            if (iterator.data != null) {
                                batchIDConnection = iterator.data.connection;
                            } else {
                                // Without data the connection comes from the tag text: 'T1@C1'
                                // gives C1, and a tag without '@' maps to null.
                                String[] s3 = iterator.tag.split("@");
                                if (s3 != null && s3.length >= 2) {
                                    batchIDConnection = s3[1];
                                }
                            }
                        }

                        mapBatch.put(iterator.batchID, batchIDConnection);
                    }

                    Iterator<AttrSet> iterator = list.iterator();
                    AttrSet next = null;
                    while (iterator.hasNext()) {
                        next = iterator.next();

                        // tag muze mit prefix s vychozimi hodnotami (=a*x/b+c;)
                        String tagFull = next.tag;
                        // A tag may start with a scaling prefix =a*x/b+c; before the name, e.g.
                        // '=1*x/2+0;T1@C1'; the prefix is cut off so only 'T1@C1' is compared.
                        if (tagFull.matches("^=[0-9\\.,]+\\*x/[0-9\\.,]+\\+[0-9\\.,]+;.+$")) {
                            int i = tagFull.indexOf(";");
// orez tag
                            tagFull = tagFull.substring(i + 1);
                        }

                        if (tagFull.equals(oldTag + "@" + oldCon)) {

                            // Only entries with data whose connection equals the old one are
                            // moved; entries without data are handled by the text rewrite below.
                            if (next.data != null && next.data.connection.equals(oldCon)) {
                                next.data.connection = newCon;
                                // With keepBatchIds the entry keeps its id; otherwise it joins the
                                // batch of another entry already on the new connection, or gets
                                // the lowest free id.
                                if (!keepBatchIds) {
                                    int maxNew = -1;
                                    Set<Map.Entry<Integer, String>> entrySet = mapBatch.entrySet();
                                    Map.Entry<Integer, String> entry;
                                    Iterator<Map.Entry<Integer, String>> iterator1 = entrySet.iterator();
                                    String val;
                                    Integer key;
                                    while (iterator1.hasNext()) {
                                        entry = iterator1.next();
                                        // Any other batch already on newCon is reused; the entry's
                                        // own id does not count.
                                        val = entry.getValue();
                                        // najdi jiz existujici batch id
                                        if (val.equals(newCon)) {
                                            key = entry.getKey();
                                            if (key.intValue() != next.batchID.intValue()) {
                                                maxNew = key;
                                                break;
                                            }
                                        }
                                    }

                                    // No batch found: search upward from 1 for an id absent from
                                    // mapBatch. With ids {1, 2, 4} the scan bumps past 1 and 2 and
                                    // stops at 3. bCmax limits the number of rescans.
                                    if (maxNew == -1) {
                                        // pokud jsme batch ID nenasli, novy
                                        maxNew = 1;
                                        boolean loop = true;
                                        // zabezpeceni proti zacykleni
                                        int bC = 0;
                                        int bCmax = 100000;
                                        // vybira postupne cisla od 1
                                        while (loop && bC < bCmax) {
                                            loop = false;
                                            bC++;

                                            // hledej existujici klic, pokud nalezne, zvys hledany o 1 a cykli znova...
                                            entrySet = mapBatch.entrySet();
                                            iterator1 = entrySet.iterator();
                                            while (iterator1.hasNext()) {
                                                entry = iterator1.next();

                                                key = entry.getKey();
                                                // A hit bumps the candidate by one and restarts the
                                                // scan over all ids.
                                                if (key.intValue() == maxNew) {

                                                    // inkrementuj
                                                    maxNew++;
                                                    // nastav flag, ze cyklus je potreba zopakovat
                                                    loop = true;
                                                    break;

                                                }
                                            }

                                        }

                                    }

                                    // The new id is not added to mapBatch, so several entries
                                    // moved in one call can share the same free id.
                                    next.batchID = maxNew;

                                }
                                // Set only when a connection was actually changed.
                                out = true;
                            }
                        }
                    }

                    // seradi batch id od nejmensiho
                    List<AttrSet> listOrigi = list;

                    // bubble sort
                    int attempt = 0;
                    // Adjacent-swap sort of the list itself by batch id; the 1000-pass cap fully
                    // sorts lists of up to 1001 entries, since n entries need at most n-1 swapping
                    // passes.
                    int attemptMax = 1000;
                    boolean bubblesort = true;
                    while (bubblesort && attempt < attemptMax) {
                        bubblesort = false;
                        attempt++;
                        for (int c = 0; c < listOrigi.size() - 1; c++) {
                            AttrSet item1 = listOrigi.get(c);
                            // Only strictly greater ids swap, so entries with equal ids keep their
                            // order.
                            if (item1.batchID > listOrigi.get(c + 1).batchID) {
                                bubblesort = true;
                                listOrigi.set(c, listOrigi.get(c + 1));
                                listOrigi.set(c + 1, item1);
                            }
                        }
                    }

                    // precislovat batch id postupne od 1
                    int maxBatchID = 0;
                    // Renumbers the sorted ids densely from 1: ids 2, 2, 5, 7 become 1, 1, 2, 3.
                    // lastBatchID holds the original ids, so equal originals share a number.
                    int lastBatchID = -9999;

                    Iterator<AttrSet> iterator2 = listOrigi.iterator();
                    AttrSet next2;
                    while (iterator2.hasNext()) {
                        next2 = iterator2.next();

                        if (next2.batchID != lastBatchID) {
                            lastBatchID = next2.batchID;
                            maxBatchID++;
                        }

                        if (next2.batchID == lastBatchID) {
                            next2.batchID = maxBatchID;
                        }

                    }

                }

                // Runs for any tag or connection change: a matching tag is rewritten with its
                // scaling prefix kept, e.g. '=1*x/2+0;T1@C1' becomes '=1*x/2+0;T2@C2'.
                Iterator<AttrSet> iterator2 = list.iterator();
                AttrSet next2;
                while (iterator2.hasNext()) {
                    next2 = iterator2.next();

                    String tagFull = next2.tag;
                    String defaultIntValues = "";

                    // prefix s vychozimi hodnotami se zachova
                    if (tagFull.matches("^=[0-9\\.,]+\\*x/[0-9\\.,]+\\+[0-9\\.,]+;.+$")) {
                        int i = tagFull.indexOf(";");
                        defaultIntValues = tagFull.substring(0, i + 1);
                        tagFull = tagFull.substring(i + 1);
                    }

                    // The comparison uses the tag without the scaling prefix; the prefix is put
                    // back in front of the new name.
                    if (tagFull.equals(oldTag + "@" + oldCon)) {
                        next2.tag = defaultIntValues + newTag + "@" + newCon;
                    }

                    // valueMin and valueMax that equal the old reference are rewritten too;
                    // entries without data throw here and the catch skips them.
                    try {
                        if (next2.data.valueMin.equals(oldTag + "@" + oldCon)) {
                            next2.data.valueMin = newTag + "@" + newCon;
                        }
                        if (next2.data.valueMax.equals(oldTag + "@" + oldCon)) {
                            next2.data.valueMax = newTag + "@" + newCon;
                        }
                    } catch (Exception e) {
                    }

                }

            }

        }
        return out;
    }


    public final String getId() {
        // Returns the id without the prefix_id_ marker used for component templates, e.g.
        // prefix_id_Rect1 gives Rect1; the cached elementId keeps the marker.
        elementId = elementAkt.getAttribute("id");
        if (elementId == null) {
            elementId = "";
        }

        // An element without an id is given one by svglib.replaceEmptyID.
        if (elementAkt != null && elementId.isEmpty()) {
            svglib.replaceEmptyID(elementAkt, isComponent);
        }

        return elementId.replace("prefix_id_", "");
    }


    public final void setId(String val) {
        // Changes the element id and everything tied to it; active areas are never renamed.
        if (isActiveArea) {
            return;
        }
        // The old id is kept to roll back on refusal and to move references afterwards.
        String elemId2Change = elementId;
        elementId = val;

        Boolean didContainScript = Boolean.FALSE;
        Boolean abortIDChange = Boolean.FALSE;
        // pokud je Comp a dlouhé na maximum nebo vic, jen zmenit to ID !
        if (!isComponent) {
            // A non-component element with a script child not marked nojsprefix refuses the new id
            // with a message, unless the id starts with Comp and has at least 12 characters:
            // Comp12345678 passes, Comp1 is refused. Script children are recognised by a class
            // name ending in SVGOMScriptElement.
            NodeList childNodes = elementAkt.getChildNodes();
            for (int i = 0; i < childNodes.getLength(); i++) {
                if (childNodes.item(i).getClass().toString().endsWith("SVGOMScriptElement")) {
                    Element sc = (Element) childNodes.item(i);

                    // pokud je skript oznacen jako vypnuty (nojsprefix), ID zmenit bez kontroly
                    if (!MS.getAttributeMS(sc, "nojsprefix").equalsIgnoreCase("true")) {
                        // Only the first script not marked nojsprefix matters; the loop stops
                        // there.
                        didContainScript = Boolean.TRUE;

                        if (elementId.startsWith("Comp") && elementId.length() >= 12) {
                        } else {
                            abortIDChange = Boolean.TRUE;

                            (new OptionPaneDialogs()).MessageDialog(WindowManager.getDefault().getMainWindow(),
                                    bundle.getString("changeidnotallowedwhencontainsscript"), bundle.getString("changeidnotallowed"),
                                    1, ResourcesManager.getIcon("bad100", false));
                        }
                        break;
                    }
                }
            }
        } else {
            // Component template ids carry the prefix_id_ marker, e.g. Rect1 is stored as
            // prefix_id_Rect1.
            if (!elementId.startsWith("prefix_id_")) {
                elementId = "prefix_id_" + elementId;
            }
        }

        // Nothing further happens for a refused or unchanged id.
        if (!abortIDChange && !elemId2Change.contentEquals(elementId)) {

            Boolean checkedID;
            // The editor's checkId decides; its result is handed to svglib.setID, and a rejection
            // restores the old cached id.
            if ((checkedID = (Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().checkId(elementId))).booleanValue()) {
                svglib.setID(elementId, elementAkt, checkedID);
            } else {
                elementId = elemId2Change;
                return;
            }

            if (didContainScript) {
                // prejmenovat odkazy na stare ID uvnitr elementu
                HashMap<String, String> m = new HashMap<String, String>();
                // With a script inside, references to the old id within the element are rewritten
                // by updateResourceIDs.walk using the old-to-new map.
                m.put(elemId2Change, elementId);

                LinkedList<Element> elm = new LinkedList<Element>();
                elm.add(elementAkt);

                updateResourceIDs.walk(elm, m);
            }

            // Listeners get the id change, and the current view is marked modified.
            firePropertyChange("id", (Object) elemId2Change, (Object) elementId);
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);

            // References of every tag in use are moved from the old id to the id that getId()
            // reads back from the element.
            ArrayList<String> getUsedTags = getUsedTags();
            try {
                projekt.getData().db.changeReferenceIDforTags(tagDbPrefix + getView(), elemId2Change, getId(), getUsedTags);
            } catch (Exception e) {
            }

            try {
                // The effects manager of the current frame is told about the new id; a failure
                // ends the method quietly.
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().TM_effects.changeIDforFutureSave(elemId2Change, elementId);
            } catch (Exception e) {
                return;
            }
        }
    }


    public final String getType() {
        // svglib.getType is called each time and cached in currentText, but active areas and
        // component data override the answer.
        currentText = svglib.getType(elementAkt);

        if (isActiveArea) {
            return "ActiveArea";
        }

        if (isComponentData) {
            return "Component";
        }

        return currentText;
    }

    private String textValue = "";


    public Boolean getEffectActive() {
        
        // True only for a non-null, non-empty effect list.
        if (this.effectListTag == null) return false;
        if (this.effectListTag.list == null) return false;
        return this.effectListTag.list.size() > 0;
        
    }


    public void setEffectActive(Boolean active) {
        
        // Only unchecking acts: after confirmation each effect tag's reference is decreased, the
        // list is replaced with an empty one, listeners learn the advanced text NOT-SET and the
        // label is saved.
        if (active) return; // only switching off is handled
        
        if (confirmDelete(this.bundle.getString("EFFECTS-COMMANDS"),false)) {
            
            // decrease references
            
            for (EffectTag tag : this.effectListTag.list) {
            
                // decrease tag reference for this view
                try {
                
                    // The view name comes from Editor.getEditor().getView() here, not from this
                    // object's getView(); errors are printed per tag and the loop goes on.
                    projekt.getData().db.decreaseReference(tag.tag,this.tagDbPrefix+  Editor.getEditor().getView(),this.getId());
                    
                }catch(Exception e) {
                
                    data.printStackTrace(e);
                
                }
            
            }
            
            
            // reset list
            
            this.effectListTag = new EffectListTag();
            this.firePropertyChange("effectAdvanced", "", this.bundle.getString("NOT-SET"));
            
            saveToSVG();
            
        }
        
        
        
    }


    public void fireAnimEffectRefresh() {
        
        // Fires all three effect texts with "" as old value, so listeners get them even when
        // nothing changed.
        firePropertyChange("effectBlinking","",getEffectBlinking() );
        firePropertyChange("effectRotation","",getEffectRotation() );
        firePropertyChange("effectAdvanced","",getEffectAdvanced() );
        
    }


    public String getEffectBlinking() {
        
        // SET when any effect is one of the three blinking speeds, compared ignoring case;
        // otherwise NOT-SET.
        if (this.effectListTag.list.isEmpty() == false) {
            for (EffectTag tag : this.effectListTag.list) {
            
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
        
        // SET when any effect is one of the two endless rotations, matched ignoring case against
        // the names exactly as spelled here.
        if (this.effectListTag.list.isEmpty() == false) {
            for (EffectTag tag : this.effectListTag.list) {
            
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
     * Counts calls across all effects: exactly one gives EFFECT1, any other total, zero included,
     * is formatted into EFFECT2. Example: effects with 2 and 1 calls give EFFECT2 with 3.
     */
    public String getEffectAdvanced() {
        
        // check if not empty
        if (this.effectListTag.list.isEmpty()) {
            
            return this.bundle.getString("NOT-SET");
            
        }else {
            
            // check sub-effects
            
            int count = 0;
            
            for (EffectTag tag : this.effectListTag.list) {
            
                if (tag.data != null) {
                
                    count += countEffectCalls(tag.data);
                    
                }
            }
            
            if (count == 1) {
                
                // 1 effect
                return this.bundle.getString("EFFECT1");
                
            
            }else {
            
                // count effects
                return String.format( this.bundle.getString("EFFECT2"), count);
            
            }
            
        }
        
    }


    private static int countEffectCalls(String json) {

        // Adds, for every key named calls in any case, the key count of the first object in each
        // inner array. Example: {"calls":[[{"a":1,"b":2}],[{"c":3}]]} gives 2 + 1 = 3. Unparseable
        // JSON is printed and yields what was summed before the failure, 0 if parsing itself
        // failed.
        int callCount = 0;
        
        try {
        
            // Parse JSON string
            JSONObject jsonObject = (JSONObject) JSONValue.parse(json);

            // Get the set of keys in the JSON object
            Set<String> keys = jsonObject.keySet();

            // Check each key
            for (String key : keys) {
                if (key.equalsIgnoreCase("calls")) {
                    JSONArray jsonArray = (JSONArray) jsonObject.get(key);
                    for (int i = 0; i < jsonArray.size(); i++) {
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


    public void setAccessViewGroupIDs(LinkedList<String> groupIDs) {
        
        // Stores the given list itself, not a copy, then saves and fires with the level as new
        // value.
        this.attrAccessView.groupIDs = groupIDs;
        saveToSVG();
        firePropertyChange("viewAccessPropertyGroup","", this.attrAccessView.level);
        
    }


    public LinkedList<String> getAccessViewGroupIDs() {
        
        return this.attrAccessView.groupIDs;
        
    }


    public void setAccessWriteGroupIDs(LinkedList<String> groupIDs) {
        
        // Stores the given write-group list itself, then saves and fires with the write level.
        this.attrAccessWrite.groupIDs = groupIDs;
        saveToSVG();
        firePropertyChange("viewAccessPropertyGroupWrite","", this.attrAccessWrite.level);
        
    }


    public LinkedList<String> getAccessWriteGroupIDs() {
        
        return this.attrAccessWrite.groupIDs;
        
    }


    public String getAccessView() {

        // Levels are single digits 0 to 9; anything else, including the -1 stored for everyone,
        // shows the localised EVERYONE text.
        if (this.attrAccessView.level.matches("^[0-9]{1}$") ) {
            
            return this.attrAccessView.level;
            
        }else {
        
            return this.bundle.getString("EVERYONE");
            
        }
        
    }


    public void setAccessView(String value) {
        
        // Picking the localised EVERYONE text stores -1; other input is stored as given. saveToSVG
        // writes the access object only for a one-digit level or a non-empty group list.
        if ( this.bundle.getString("EVERYONE").equalsIgnoreCase(value) == true ) {
            
            value = "-1";
            
        }
        
        String v = this.attrAccessView.level;
        this.attrAccessView.level = value;
        saveToSVG();
        
        // Fires only when the stored level really changed.
        if (v.contentEquals(this.attrAccessView.level) == false) {
                
            firePropertyChange("viewAccessProperty",v, this.attrAccessView.level);
    
        }
    
    }


    public String getAccessWrite() {

        if (this.attrAccessWrite.level.matches("^[0-9]{1}$") ) {
            
            return this.attrAccessWrite.level;
            
        }else {
        
            return this.bundle.getString("EVERYONE");
            
        }
        
    }


    public void setAccessWrite(String value) {
        
        // Same rules as the view level, applied to write access.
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

        // Shorthand with allowPLC false.
        return checkAnimLimits(title,tag,min,max,false);
        
    }

    
    public String[] checkAnimLimits(String title,String tag, String min, String max,boolean allowPLC) {

        // let the user choose the limits for the tag
        ChooseLimitsJDialog jDialog1 = new ChooseLimitsJDialog( WindowManager.getDefault().getMainWindow(), true, projekt, title, tag, min, max,allowPLC);

        // The dialog gets the main window as owner plus the current tag and limits; its ret field
        // is returned once the constructor returns, and callers read ret[0] as min and ret[1] as
        // max, ignoring null or shorter results.
        return jDialog1.ret;
        
    }
    
    
    private void updateTagReferences(String oldMin, String oldMax,String min, String max) {
        
        // Moves limit references from the old to the new limits; numbers hold no reference and are
        // skipped. Example: old min 0 and new min LIM decrease nothing and increase LIM. The first
        // failure skips the remaining steps.
        try {
                            
            if ( data.isNumber(oldMin) == false) projekt.getData().db.decreaseReferenceTag(oldMin, this.tagDbPrefix + getView(), getId());
            if ( data.isNumber(oldMax) == false) projekt.getData().db.decreaseReferenceTag(oldMax, this.tagDbPrefix + getView(), getId());

            if ( data.isNumber(min) == false) projekt.getData().db.increaseReferenceTag(min, this.tagDbPrefix + getView(), getId());
            if ( data.isNumber(max) == false) projekt.getData().db.increaseReferenceTag(max, this.tagDbPrefix + getView(), getId());
            
        }catch(Exception ignore) {}
        
    }

    
    public Boolean getAnimScale() {
        return this.animFlag;
    }

    public Boolean getAnimBar() {
        return this.animFlag;
    }


    public void setAnimbar(Boolean selected) {
    
        // Alias of setAnimScale under the bar property name.
        setAnimScale(selected);
        
    }

    
    public void setAnimScale(Boolean check) {
        
        // Only clearing is handled; true returns at once.
        if (check == true) return;
        
        // After confirmation tag and alias are emptied, limits reset to 0.0 and 100.0, listeners
        // told, the old tag and non-numeric limits lose their references, and checkAnimScale
        // clears the flag so saveToSVG leaves the bar out.
        if (confirmDelete(this.bundle.getString("SCALE-ANIMATION"),false) ) {
        
            String tag = this.attrBar.tag;
            String min = this.attrBar.min;
            String max = this.attrBar.max;
            
            this.attrBar.tag = "";
            this.attrBar.alias = "";
            
            this.attrBar.max = "100.0";
            this.attrBar.min = "0.0";
            
            
            // The true and false values are placeholders that only signal that the limit texts
            // changed.
            firePropertyChange("attrBarMinS",true,false);
            firePropertyChange("attrBarMaxS",true,false);
            firePropertyChange("attrBarTag",tag, this.attrBar.tag);
    
            // decrease tag ref
            
            try {
            
                projekt.getData().db.decreaseReferenceTag(tag, this.tagDbPrefix + getView(), getId());
                if ( data.isNumber(min) == false) projekt.getData().db.decreaseReferenceTag(min, this.tagDbPrefix + getView(), getId());
                if ( data.isNumber(max) == false) projekt.getData().db.decreaseReferenceTag(max, this.tagDbPrefix + getView(), getId());
                
            }catch(Exception ignore) {}
            
            // Must run before saving: saveToSVG writes the bar only while animFlag is true.
            checkAnimScale();
            
            saveToSVG();
        
        }
        
    }

    
    public String getAttrBarTag()
    {

        try {

            // Components show the raw tag; others show data.getTagAliasForShow of tag and alias;
            // any failure shows "".
            if (this.isComponent) {

                return this.attrBar.tag;

            } else {

                return data.getTagAliasForShow(this.attrBar.tag, this.attrBar.alias);

            }

        } catch (Exception e) {

            return "";
            
        }
        
    }


    public void setAttrBarTag(String str)
    {
        // Stores a new bar tag, lets the user adjust the limits, recomputes the flag and saves;
        // the reference of the tag itself is not changed in this method.
        String v = this.attrBar.tag;

        if (isComponent == false) {

            // process aliases
            String[] l = TagDatabaseDialog.applyTagSets(projekt, str);

            // applyTagSets returns tag and alias as elements 0 and 1.
            this.attrBar.tag = l[0];
            this.attrBar.alias = l[1];

        } else {
            
            this.attrBar.tag = str;
            
        }
        
        // let the user choose the limits for the new tag
            String [] ret1 = checkAnimLimits(this.bundle.getString("SCALE-ANIMATION"), this.attrBar.tag, this.attrBar.min, this.attrBar.max);
            
            // A usable dialog result moves limit references before storing the new limits; null or
            // short results keep the old ones.
            if (ret1 != null && ret1.length >= 2) {
                
                updateTagReferences(this.attrBar.min, this.attrBar.max,ret1[0],ret1[1]);
                
                
                this.attrBar.min = ret1[0];
                this.attrBar.max = ret1[1];

                
            }
            
            

        // An empty tag, e.g. after clearing, makes the bar inactive.
        checkAnimScale();
        
        saveToSVG();

        // The event carries the display form, not the raw tag.
        if (v.contentEquals(this.attrBar.tag) == false) {
                
            firePropertyChange("attrBarTag",v,  data.getTagAliasForShow(this.attrBar.tag, this.attrBar.alias));

        }
        
    }


    public String getAttrBarMinS()
    {
    
        try {

            // Numbers and component values show as stored; a tag limit shows its alias form; a
            // failure shows the raw value.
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


    public void setAttrBarMinS(String str)
    {

        // Ignored while the bar is inactive or for blank input, so limits can be edited only after
        // a tag is set.
        if (getAnimScale() == false || str.isBlank()) return;
        
        String v = this.attrBar.min;

        if (isComponent == false) {

            // The old limit loses its reference when it is a tag; the new limit's reference is not
            // increased here.
            if (data.isNumber(v) == false) projekt.getData().db.decreaseReferenceTag(v, this.tagDbPrefix + getView(), getId());
            
            // A number clears the alias; a tag is split by applyTagSets into tag and alias.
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

        // On change, numbers and components fire the raw input with "" as old; tags fire the
        // display form with the old raw value.
        if (v.contentEquals(this.attrBar.min) == false) {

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


    public void setAttrBarMaxS(String str)
    {

        // Same as the minimum: an inactive bar or blank input is ignored.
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
            
            // Type text starting with 0 shows Horizontal, with 1 Vertical, anything else Both; a
            // null type shows "".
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


    public int getAttrBarType() {
        
        try {
            
            // A non-numeric type falls back to 1, the same default setElementAkt gives a bar
            // stored without type.
            return Integer.parseInt(this.attrBar.type);
            
        }catch(Exception e) {}
        
        return 1;
        
    }

    
    public void setAttrBarType(Integer i) {
        
        // Stored as text, e.g. 2 becomes "2".
        this.attrBar.type = ""+i;
        
        saveToSVG();
        
    }

    
    public void checkAnimScale() {
        
        Boolean v = this.animFlag;
        
        // Active means tag, min and max all non-empty; only a change of state fires animScale.
        this.animFlag = !(this.attrBar.tag.isEmpty() || this.attrBar.min.isEmpty() || this.attrBar.max.isEmpty() );
        
        if (v.booleanValue() != this.animFlag.booleanValue()) {
            
            firePropertyChange("animScale",v,this.animFlag);
            
        }
        
    }

    
    public Boolean getAnimOnTouch() {

        // True when the on-touch list exists and has entries.
        if (this.attrOnTouchList != null && this.attrOnTouchList.list != null && this.attrOnTouchList.list.size() > 0) {

            return true;

        } else {

            return false;

        }

    }


    public void setAnimOnTouch(Boolean check) {

        // Only unchecking with entries present acts; the entries are cleared after confirmation
        // without reference decreases.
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

        if (this.attrOnTouchList.list.isEmpty()) {

            return bundle.getString("NOT-SET");

        } else {

            return bundle.getString("SET");

        }

    }


    public AttrOnTouchList getElementOnTouch()
    {
        // Returns the object itself, so changes made by the caller land in the next save.
        return attrOnTouchList;
    }

    public void setElementOnTouch(AttrOnTouchList attr) {
        
        // Stores the object, saves the label and marks the current view modified.
        this.attrOnTouchList  = attr;
        
        saveToSVG();
        Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        
    }

    
    public Boolean getAnimLock() {
        
        // A missing lock object reads as unlocked.
        if (this.attrLock != null)
            return this.attrLock.lock;
        else
            return false;
        
    }

    
    public void setAnimLock(Boolean check) {
        
        if (this.attrLock == null)
            return;
        
        // Locking needs no question; unlocking asks first. saveToSVG writes the lock only while it
        // is true.
        if (check == true || confirmDelete(bundle.getString("LOCK-COMMANDS"), true)) {

            this.attrLock.lock = check;

            saveToSVG();
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);

        }        
        
    }

    
    public Boolean getAnimSlider() {
    
        // Not a plain getter: checkAnimSlider may reset unknown types and clear an unused second
        // channel.
        return checkAnimSlider();
        
    }

    
    public void setAnimSlider(Boolean check) {
        
        // Without a first-channel tag there is nothing to clear; otherwise the confirmation alone
        // decides.
        if (this.attrSlider == null || this.attrSlider.tag.isEmpty()) return;
        
        if (confirmDelete(bundle.getString("SLIDER-COMMANDS"), true)) {
            
        
            // off tag refs
            if(this.projekt != null && this.isComponent==false) {

                // decrease references
                this.projekt.getData().db.decreaseReference(this.attrSlider.tag, this.tagDbPrefix+getView(), getId());
                // References of both channels are decreased: tags, update tags and non-numeric
                // limits.
                this.projekt.getData().db.decreaseReference(this.attrSlider.tagUpdate, this.tagDbPrefix+getView(), getId());

                if ( data.isNumber(this.attrSlider.min) == false) this.projekt.getData().db.decreaseReference(this.attrSlider.min, this.tagDbPrefix+getView(), getId());
                if ( data.isNumber(this.attrSlider.max) == false ) this.projekt.getData().db.decreaseReference(this.attrSlider.max, this.tagDbPrefix+getView(), getId());

                this.projekt.getData().db.decreaseReference(this.attrSlider.tag2, this.tagDbPrefix+getView(), getId());
                this.projekt.getData().db.decreaseReference(this.attrSlider.tagUpdate2, this.tagDbPrefix+getView(), getId());

                if ( data.isNumber(this.attrSlider.min2) == false) this.projekt.getData().db.decreaseReference(this.attrSlider.min2, this.tagDbPrefix+getView(), getId());
                if ( data.isNumber(this.attrSlider.max2) == false ) this.projekt.getData().db.decreaseReference(this.attrSlider.max2, this.tagDbPrefix+getView(), getId());

            }

            // Both channels are emptied and type set to 0; the checkAnimSlider inside saveToSVG
            // then turns type 0 with an empty tag into an empty type, so the slider leaves the
            // label.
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
        
        // SET when a first-channel tag exists; the second channel alone is not reported.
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
        // Display form of the second channel's tag; "" on failure.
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
        
        // Unlike other tag setters, no limit dialog and no property event follow; only the flag is
        // recomputed and the label saved.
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


    public Boolean checkAnimSlider() {
        
        // check if animated
        animSliderFlag = false;
        // A missing slider is inactive.
        if (attrSlider == null) {
        } else {

            // Types other than 0 to 3 become 0, e.g. type 5 with tag T becomes type 0 and stays
            // active.
            if (!attrSlider.type.isEmpty() && !(attrSlider.type.equals("0") || attrSlider.type.equals("1") || attrSlider.type.equals("2") || attrSlider.type.equals("3"))) {
                attrSlider.type = "0"; // reset unknown type to 0
            }
            
            // test type2
            if ( attrSlider.type2 != null && attrSlider.type2.isEmpty() == false && !(attrSlider.type2.equals("0") || attrSlider.type2.equals("1") || attrSlider.type2.equals("2") || attrSlider.type2.equals("3"))) {
                // The second channel's type gets the same reset.
                attrSlider.type2 = "0"; // reset unknown type to 0
            }
            
            // clear type when tag is missing
            if (!attrSlider.type.isEmpty() && (attrSlider.tag == null || attrSlider.tag.isEmpty())) {
                // A first channel without tag loses its type, e.g. type 2 with an empty tag
                // becomes ''.
                attrSlider.type = "";
                attrSlider.tag = "";
            }
            
            // test tag 2
            
            if (attrSlider.type2 != null && attrSlider.type2.isEmpty() == false && (attrSlider.tag2 == null || attrSlider.tag2.isEmpty() ) ) {
            
                // A second channel with a type but no tag has all its fields nulled and its limit
                // aliases emptied.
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
            
            // Active when either channel still has a type.
            animSliderFlag = (attrSlider.type.isEmpty() == false) || (attrSlider.type2 != null && attrSlider.type2.isEmpty() == false);
        }

        return animSliderFlag;
        
    }


    public Boolean getAnimRotate() {
        return this.animRotateActive;
    }


    public void fireAnimRotateRefresh() {
    
        // getAnimRotateSet is evaluated first, from the minValue/maxValue left by earlier reads;
        // the four center getters after it overwrite both, ending with the absolute X and Y.
        firePropertyChange("animRotateSet","",getAnimRotateSet());
        firePropertyChange("animRotateCenterX",-1.123456,getAnimRotateCenterX());
        firePropertyChange("animRotateCenterY",-1.123456,getAnimRotateCenterY());
        firePropertyChange("animRotateCenterAbsX",-1.123456,getAnimRotateCenterAbsX());
        firePropertyChange("animRotateCenterAbsY",-1.123456,getAnimRotateCenterAbsY());
        
    }

    
    public void setAnimRotate(Boolean check) {
        
        // Only clearing is handled.
        if (check == true) return;
        
        // After confirmation tag and alias are emptied, limits reset to 0.0 and 100.0 and range to
        // 360, listeners told, old references decreased and the flag recomputed before saving.
        if (confirmDelete(this.bundle.getString("ROTATE-ANIMATION"),false) ) {
        
            String tag = this.attrRotate.tag;
            String min = this.attrRotate.min;
            String max = this.attrRotate.max;
            
            this.attrRotate.tag = "";
            this.attrRotate.alias = "";
            
            this.attrRotate.max = "100.0";
            this.attrRotate.min = "0.0";
            this.attrRotate.range = "360";
            
            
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


	/**
	 * These cache the last rotation center read, not limits: the X getters store into minValue and
	 * the Y getters into maxValue, and getAnimRotateSet tests them.
	 */
	private Double minValue = 0.0;

	private Double maxValue = 0.0;


	/*
	 * Rotation Center Set
	 */

	/**
	 * Set the Rotation Center X-Axis axisvalue
	 *
	 * @param value
	 */
	public final void setAnimRotateCenterX(Double value) {
		// The relative X is an offset from svglib.getCenter(); the new absolute center is (cx +
		// value, cy - current relative Y). Example: center (100, 50), value 10 and relative Y 5
		// give (110, 45).
		Point2D center = svglib.getCenter();
		svglib.setRotationCenter(new Point2D.Double(center.getX() + value, center.getY() - getAnimRotateCenterY()));
		// We have to notify the selection that it has to be refreshed too...
		fireAnimRotateRefresh();
		// Saving after the refresh stores the moved center; the selection is then redrawn.
		saveToSVG();
		Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
	}


	/**
	 * Set the Rotation Center Y-Axis axisvalue
	 *
	 * @param value
	 */
	public final void setAnimRotateCenterY(Double value) {
		// Mirror of the X setter: (cx + current relative X, cy - value). The relative Y is
		// subtracted, so with the downward SVG Y axis a positive value lies above the center.
		Point2D center = svglib.getCenter();
		svglib.setRotationCenter(new Point2D.Double(center.getX() + getAnimRotateCenterX(), center.getY() - value));
		// We have to notify the selection that it has to be refreshed too...
		fireAnimRotateRefresh();
		saveToSVG();
		Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
	}


	/**
	 * Get the Rotation Center X-Axis axisvalue
	 *
	 * @return Double
	 */
	public final Double getAnimRotateCenterX() {
		// Reads the relative X from the element and caches it in minValue.
		minValue = svglib.getRotationCenterX(this.elementAkt);
		return minValue;
	}


	/**
	 * Get the Rotation Center Y-Axis axisvalue
	 *
	 * @return Double
	 */
	public final Double getAnimRotateCenterY() {
		// Reads the relative Y and caches it in maxValue.
		maxValue = svglib.getRotationCenterY(this.elementAkt);
		return maxValue;
	}


	/*
	 * Rotation Center Abs Set
	 */

	/**
	 * Set the Rotation Center absolute X-Axis axisvalue
	 *
	 * @param value
	 */
	public final void setAnimRotateCenterAbsX(Double value) {
		// Absolute coordinates go to svglib.setRotationCenter as they are, keeping the current
		// absolute Y.
		svglib.setRotationCenter(new Point2D.Double(value, getAnimRotateCenterAbsY()));
		// We have to notify the selection that it has to be refreshed too...
		fireAnimRotateRefresh();
		saveToSVG();
		Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
	}


	/**
	 * Set the Rotation Center absolute Y-Axis axisvalue
	 *
	 * @param value
	 */
	public final void setAnimRotateCenterAbsY(Double value) {
		// Keeps the current absolute X.
		svglib.setRotationCenter(new Point2D.Double(getAnimRotateCenterAbsX(), value));
		// We have to notify the selection that it has to be refreshed too...
		fireAnimRotateRefresh();
		saveToSVG();
		Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
	}


	/*
	 * Rotation Center Abs Get
	 */

	/**
	 * Get the Rotation Center absolute X-Axis axisvalue
	 *
	 * @return Double
	 */
	public final Double getAnimRotateCenterAbsX() {
		// Caches the absolute X in minValue as well.
		minValue = svglib.getRotationCenterAbsX(this.elementAkt);
		return minValue;
	}


	/**
	 * Get the Rotation Center absolute Y-Axis axisvalue
	 *
	 * @return Double
	 */
	public final Double getAnimRotateCenterAbsY() {
		// Caches the absolute Y in maxValue.
		maxValue = svglib.getRotationCenterAbsY(this.elementAkt);
		return maxValue;
	}


	/**
	 * Get the Attribute TagName
	 *
	 * @return String
	 */
	public final String getAttrRotateTag() {
		// Components show the raw tag, others the alias form; any failure shows "".
		try {
			if (isComponent) {
				return attrRotate.tag;
			} else {
				return data.getTagAliasForShow(attrRotate.tag, attrRotate.alias);
			}
		} catch (Exception ex) {
			return "";
		}
	}


	/**
	 *
	 * Set the Attribute tagname
	 *
	 * @param value
	 */
	public final void setAttrRotateTag(String value) {

		// Stores the new rotation tag (split into tag and alias outside components), lets the user
		// adjust the limits, recomputes the flag, saves, and on change fires the limit
		// placeholders and the display form of the tag.
		String s = attrRotate.tag;
		attrRotate.tag = value;

		if (!isComponent) {
			String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
			attrRotate.tag = ta[0];
			attrRotate.alias = ta[1];
		} else {
			attrRotate.tag = value;
		}

		String[] vals;
		if ((vals = checkAnimLimits(
				this.bundle.getString("ROTATE-ANIMATION"), attrRotate.tag, attrRotate.min, attrRotate.max)) != null) {
			if (vals.length >= 2) {
				// Limit references move before the new limits are stored, since
				// updateTagReferences needs the old ones.
				updateTagReferences(attrRotate.min, attrRotate.max, vals[0], vals[1]);
				attrRotate.min = vals[0];
				attrRotate.max = vals[1];
			}
		}

		// Check the Rotate Animation
		this.checkAnimRotate();

		this.saveToSVG();

		if (!s.contentEquals(attrRotate.tag)) {
			this.firePropertyChange("attrRotateMinS", true, false);
			this.firePropertyChange("attrRotateMaxS", true, false);
			this.firePropertyChange("attrRotateTag", s, data.getTagAliasForShow(attrRotate.tag, attrRotate.alias));
		}

	}


	/**
	 * Has the rotation a valid Set?
	 * This method looks whether a rotation center has been read
	 *
	 * @return String
	 */
	public final String getAnimRotateSet() {
		// SET unless both cached values are below 0.5, so a center at or near 0,0 reads NOT-SET;
		// which pair is compared, relative or absolute, depends on the getters called last.
		if (minValue < 0.5 && maxValue < 0.5) {
			return this.bundle.getString("NOT-SET");
		} else {
			return this.bundle.getString("SET");
		}
	}


	/**
	 * Ignored; the set state is derived from the rotation center
	 *
	 * @param value
	 */
	public final void setAnimRotateSet(String value) {

	}


	/**
	 * Get the Attribute Animation Minimum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrRotateMinS() {
		try {
			// Non-numeric limits outside components show their alias form; numbers and failures
			// show the raw value.
			if (!isComponent && !data.isNumber(attrRotate.min)) {
				return data.getTagAliasForShow(attrRotate.min, attrRotate.aliasMin);
			}
		} catch (Exception ex) {

		}
		return attrRotate.min;
	}


	/**
	 * Set the Attribute Animation Minimum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrRotateMinS(String value) {
		// Ignored while rotation is inactive or for blank input.
		if (getAnimRotate() && !value.trim().isEmpty()) {
			String min = attrRotate.min;
			if (!isComponent) {
				// The old tag limit loses its reference; the new one is not counted here.
				if (!data.isNumber(min)) {
					projekt.getData().db.decreaseReferenceTag(min, tagDbPrefix + getView(), this.getId());
				}
				if (data.isNumber(value)) {
					attrRotate.min = value;
					attrRotate.aliasMin = "";
				} else {
					String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
					attrRotate.min = ta[0];
					attrRotate.aliasMin = ta[1];
				}
			} else {
				attrRotate.min = value;
			}

			this.saveToSVG();

			// On change, tags fire the display form; numbers and components fire the raw input
			// with "" as old.
			if (!min.contentEquals(attrRotate.min)) {
				if (!isComponent && !data.isNumber(attrRotate.min)) {
					this.firePropertyChange("attrRotateMinS", min, data.getTagAliasForShow(attrRotate.min, attrRotate.aliasMin));
				} else {
					this.firePropertyChange("attrRotateMinS", "", value);
				}
			}
		}
	}


	/**
	 * Get the Attribute Animation Maximum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrRotateMaxS() {
		try {
			if (!isComponent && !data.isNumber(attrRotate.max)) {
				return data.getTagAliasForShow(attrRotate.max, attrRotate.aliasMax);
			}
		} catch (Exception ex) {

		}
		return attrRotate.max;
	}


	/**
	 * Set the Attribute Animation Maximum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrRotateMaxS(String value) {
		// Upper limit, same rules as the lower one.
		if (getAnimRotate() && !value.trim().isEmpty()) {
			String max = attrRotate.max;
			if (!isComponent) {
				if (!data.isNumber(max)) {
					projekt.getData().db.decreaseReferenceTag(max, tagDbPrefix + getView(), this.getId());
				}
				if (data.isNumber(value)) {
					attrRotate.max = value;
					attrRotate.aliasMax = "";
				} else {
					String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
					attrRotate.max = ta[0];
					attrRotate.aliasMax = ta[1];
				}
			} else {
				attrRotate.max = value;
			}

			this.saveToSVG();

			if (!max.contentEquals(attrRotate.max)) {
				if (!isComponent && !data.isNumber(attrRotate.max)) {
					this.firePropertyChange("attrRotateMaxS", max, data.getTagAliasForShow(attrRotate.max, attrRotate.aliasMax));
				} else {
					this.firePropertyChange("attrRotateMaxS", "", value);
				}
			}
		}
	}


	/**
	 * Is the rotation reversed, i.e. the minimum greater than the maximum?
	 *
	 * @return boolean
	 */
	public final Boolean getAttrRotateReverse() {
		// Unparseable limits fall back to 0 and 100, so a tag limit counts as 0: min LIM and max
		// 50 compare 0 > 50, false; min 100 and max 0 give true.
		Double min, max;

		try {
			min = Double.parseDouble(attrRotate.min);
		} catch (Exception ex) {
			min = 0.0;
		}
		try {
			max = Double.parseDouble(attrRotate.max);
		} catch (Exception ex) {
			max = 100.0;
		}

		return (min > max);

	}


	/**
	 * Swap the Attribute Animation Minimum and Maximum axisvalues
	 *
	 * @param value
	 */
	public final void setAttrRotateReverse(Boolean value) {
		// Swaps the stored min and max strings whatever value is passed, so each call toggles and
		// two calls restore the order.
		String alt = attrRotate.min;
		attrRotate.min = attrRotate.max;
		attrRotate.max = alt;

		this.saveToSVG();
		this.firePropertyChange("attrRotateMin", attrRotate.max, attrRotate.min);
		this.firePropertyChange("attrRotateMax", attrRotate.min, attrRotate.max);

	}


	/**
	 * Get the Attribute Animation Rotation range
	 *
	 * @return Double
	 */
	public final double getAttrRotateRange() {
		Double range;
		try {
			// An unparseable range falls back to 360.
			range = Double.parseDouble(attrRotate.range);
		} catch (Exception ex) {
			range = 360.0;
		}
		return range;
	}


	/**
	 * Set the Attribute Animation Rotation range
	 *
	 * @param value
	 */
	public final void setAttrRotateRange(Double value) {
		Double sv;
		try {
			sv = Double.parseDouble(attrRotate.range);
		} catch (Exception ex) {
			sv = 360.0;
		}

		// Stored via Double.toString, e.g. 180 becomes "180.0"; the event carries the old parsed
		// range and the new value.
		attrRotate.range = Double.toString(value);

		// Check the Rotate Animation
		this.checkAnimRotate();

		this.saveToSVG();
		this.firePropertyChange("attrRotateRange", sv, value);
	}


	/**
	 * Checks whether the Rotate Animation has tag, min and max set and
	 * notifies when its active state changes
	 */
	public final void checkAnimRotate() {
		Boolean old = this.animRotateActive;

		// An empty or null range is filled with 360 first; the range itself does not decide
		// activity.
		if (attrRotate.range == null || attrRotate.range.isEmpty()) {
			attrRotate.range = "360";
		}

		// Check Animation Rotate
		this.animRotateActive = (!attrRotate.tag.isEmpty() && !attrRotate.min.isEmpty() && !attrRotate.max.isEmpty());

		// Has the Animation Rotate new Status??
		if (this.animRotateActive.booleanValue() != old.booleanValue()) {
			this.firePropertyChange("animRotate", old, this.animRotateActive);
		}
	}


	/**
	 * attrOpacity is the visibility animation; its dialogs use the VISIBILITY-ANIMATION title.
	 */
	public final Boolean getAnimOpacity() {
		return this.animOpacityActive;
	}


	public final void setAnimOpacity(Boolean value) {
		// Only clearing acts, after confirmation; besides tag and limits, the limit aliases are
		// emptied too.
		if (!value && confirmDelete(this.bundle.getString("VISIBILITY-ANIMATION"), false)) {
			String tag = attrOpacity.tag;
			String min = attrOpacity.min;
			String max = attrOpacity.max;
			attrOpacity.tag = "";
			attrOpacity.alias = "";
			attrOpacity.min = "0.0";
			attrOpacity.aliasMin = "";
			attrOpacity.max = "100.0";
			attrOpacity.aliasMax = "";

			this.firePropertyChange("attrOpacityMinS", true, false);
			this.firePropertyChange("attrOpacityMaxS", true, false);
			this.firePropertyChange("attrOpacityTag", tag, attrOpacity.tag);
			try {
				// The old tag and non-numeric limits lose their references; the first failure
				// skips the rest.
				projekt.getData().db.decreaseReferenceTag(tag, tagDbPrefix + this.getView(), this.getId());
				if (!data.isNumber(min)) {
					projekt.getData().db.decreaseReferenceTag(min, tagDbPrefix + this.getView(), this.getId());
				}
				if (!data.isNumber(max)) {
					projekt.getData().db.decreaseReferenceTag(max, tagDbPrefix + this.getView(), this.getId());
				}
			} catch (Exception ex) {
			}

			// Check the Opacity Animation
			this.checkAnimOpacity();

			// checkAnimOpacity has cleared the flag by now, so the save leaves the setting out.
			this.saveToSVG();
		}
	}


	/**
	 * Get the Attribute TagName
	 *
	 * @return String
	 */
	public final String getAttrOpacityTag() {
		// Components show the raw tag, others the alias form; failures show "".
		try {
			if (isComponent) {
				return attrOpacity.tag;
			} else {
				return data.getTagAliasForShow(attrOpacity.tag, attrOpacity.alias);
			}
		} catch (Exception ex) {
			return "";
		}
	}


	/**
	 *
	 * Set the Attribute tagname
	 *
	 * @param value
	 */
	public final void setAttrOpacityTag(String value) {

		// Same flow as the rotation tag: split into tag and alias, limit dialog, reference move,
		// flag check, save, events on change.
		String s = attrOpacity.tag;

		if (!isComponent) {
			String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
			attrOpacity.tag = ta[0];
			attrOpacity.alias = ta[1];
		} else {
			attrOpacity.tag = value;
		}

		String[] vals;
		if ((vals = checkAnimLimits(
				this.bundle.getString("VISIBILITY-ANIMATION"), attrOpacity.tag, attrOpacity.min, attrOpacity.max)) != null) {
			if (vals.length >= 2) {
				updateTagReferences(attrOpacity.min, attrOpacity.max, vals[0], vals[1]);
				attrOpacity.min = vals[0];
				attrOpacity.max = vals[1];
			}
		}

		// Check the Opacity Animation
		this.checkAnimOpacity();

		this.saveToSVG();

		if (!s.contentEquals(attrOpacity.tag)) {
			this.firePropertyChange("attrOpacityMinS", true, false);
			this.firePropertyChange("attrOpacityMaxS", true, false);
			this.firePropertyChange("attrOpacityTag", s, data.getTagAliasForShow(attrOpacity.tag, attrOpacity.alias));
		}

	}


	/**
	 * Get the Attribute Animation Minimum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrOpacityMinS() {
		// Alias form for tag limits outside components; raw value otherwise.
		try {
			if (!isComponent && !data.isNumber(attrOpacity.min)) {
				return data.getTagAliasForShow(attrOpacity.min, attrOpacity.aliasMin);
			}
		} catch (Exception ex) {

		}
		return attrOpacity.min;
	}


	/**
	 * Set the Attribute Animation Minimum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrOpacityMinS(String value) {
		// Ignored while inactive or for blank input; change events here are named attrOpacityMin,
		// without the S.
		if (getAnimOpacity() && !value.trim().isEmpty()) {
			String min = attrOpacity.min;
			if (!isComponent) {
				if (!data.isNumber(min)) {
					projekt.getData().db.decreaseReferenceTag(min, tagDbPrefix + this.getView(), this.getId());
				}
				if (data.isNumber(value)) {
					attrOpacity.min = value;
					attrOpacity.aliasMin = "";
				} else {
					String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
					attrOpacity.min = ta[0];
					attrOpacity.aliasMin = ta[1];
				}
			} else {
				attrOpacity.min = value;
			}

			this.saveToSVG();

			if (!min.contentEquals(attrOpacity.min)) {
				if (!isComponent && !data.isNumber(attrOpacity.min)) {
					this.firePropertyChange("attrOpacityMin", min, data.getTagAliasForShow(attrOpacity.min, attrOpacity.aliasMin));
				} else {
					this.firePropertyChange("attrOpacityMin", "", value);
				}
			}
		}
	}


	/**
	 * Get the Attribute Animation Maximum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrOpacityMaxS() {
		try {
			if (!isComponent && !data.isNumber(attrOpacity.max)) {
				return data.getTagAliasForShow(attrOpacity.max, attrOpacity.aliasMax);
			}
		} catch (Exception ex) {

		}
		return attrOpacity.max;
	}


	/**
	 * Set the Attribute Animation Maximum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrOpacityMaxS(String value) {
		// Same as the minimum; change events are named attrOpacityMax.
		if (getAnimOpacity() && !value.trim().isEmpty()) {
			String max = attrOpacity.max;
			if (!isComponent) {
				if (!data.isNumber(max)) {
					projekt.getData().db.decreaseReferenceTag(max, tagDbPrefix + this.getView(), this.getId());
				}
				if (data.isNumber(value)) {
					attrOpacity.max = value;
					attrOpacity.aliasMax = "";
				} else {
					String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
					attrOpacity.max = ta[0];
					attrOpacity.aliasMax = ta[1];
				}
			} else {
				attrOpacity.max = value;
			}

			this.saveToSVG();

			if (!max.contentEquals(attrOpacity.max)) {
				if (!isComponent && !data.isNumber(attrOpacity.max)) {
					this.firePropertyChange("attrOpacityMax", max, data.getTagAliasForShow(attrOpacity.max, attrOpacity.aliasMax));
				} else {
					this.firePropertyChange("attrOpacityMax", "", value);
				}
			}
		}
	}


	/**
	 * Checks whether the Opacity Animation has tag, min and max set and
	 * notifies when its active state changes
	 */
	public final void checkAnimOpacity() {
		// Active when tag, min and max are non-empty; the event fires only on a change of state.
		Boolean old = this.animOpacityActive;

		// Check Animation Opacity
		this.animOpacityActive = (!attrOpacity.tag.isEmpty() && !attrOpacity.min.isEmpty() && !attrOpacity.max.isEmpty());

		// Has the Animation Opacity new Status??
		if (this.animOpacityActive.booleanValue() != old.booleanValue()) {
			try {
				this.firePropertyChange("animOpacity", old, this.animOpacityActive);
			} catch (Exception ex) {

			}
		}
	}


	/**
	 * attrOpacity2 is the opacity animation, titled OPACITY-ANIMATION.
	 */
	public final Boolean getAnimOpacity2() {
		return this.animOpacity2Active;
	}


	public final void setAnimOpacity2(Boolean value) {
		// Clearing after confirmation resets tag and alias and sets the limits to 0.0 and 100.0.
		if (!value && confirmDelete(this.bundle.getString("OPACITY-ANIMATION"), false)) {
			String tag = attrOpacity2.tag;
			String min = attrOpacity2.min;
			String max = attrOpacity2.max;
			attrOpacity2.tag = "";
			attrOpacity2.alias = "";
			attrOpacity2.max = "100.0";
			attrOpacity2.min = "0.0";

			this.firePropertyChange("attrOpacity2MinS", true, false);
			this.firePropertyChange("attrOpacity2MaxS", true, false);
			this.firePropertyChange("attrOpacity2Tag", tag, attrOpacity2.tag);
			try {
				projekt.getData().db.decreaseReferenceTag(tag, tagDbPrefix + this.getView(), this.getId());
				if (!data.isNumber(min)) {
					projekt.getData().db.decreaseReferenceTag(min, tagDbPrefix + this.getView(), this.getId());
				}
				if (!data.isNumber(max)) {
					projekt.getData().db.decreaseReferenceTag(max, tagDbPrefix + this.getView(), this.getId());
				}
			} catch (Exception ex) {
			}

			// Check the Opacity2 Animation
			this.checkAnimOpacity2();

			this.saveToSVG();
		}
	}


	/**
	 * Get the Attribute TagName
	 *
	 * @return String
	 */
	public final String getAttrOpacity2Tag() {
		// Components show the raw tag, others the alias form; failures show "".
		try {
			if (isComponent) {
				return attrOpacity2.tag;
			} else {
				return data.getTagAliasForShow(attrOpacity2.tag, attrOpacity2.alias);
			}
		} catch (Exception ex) {
			return "";
		}
	}


	/**
	 *
	 * Set the Attribute tagname
	 *
	 * @param value
	 */
	public final void setAttrOpacity2Tag(String value) {

		// Same flow as the visibility tag, for the opacity animation.
		String s = attrOpacity2.tag;

		if (!isComponent) {
			String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
			attrOpacity2.tag = ta[0];
			attrOpacity2.alias = ta[1];
		} else {
			attrOpacity2.tag = value;
		}

		String[] vals;
		if ((vals = checkAnimLimits(
				this.bundle.getString("OPACITY-ANIMATION"), attrOpacity2.tag, attrOpacity2.min, attrOpacity2.max)) != null) {
			if (vals.length >= 2) {
				updateTagReferences(attrOpacity2.min, attrOpacity2.max, vals[0], vals[1]);
				attrOpacity2.min = vals[0];
				attrOpacity2.max = vals[1];
			}
		}

		// Check the Opacity2 Animation
		this.checkAnimOpacity2();

		this.saveToSVG();

		if (!s.contentEquals(attrOpacity2.tag)) {
			this.firePropertyChange("attrOpacity2MinS", true, false);
			this.firePropertyChange("attrOpacity2MaxS", true, false);
			this.firePropertyChange("attrOpacity2Tag", s, data.getTagAliasForShow(attrOpacity2.tag, attrOpacity2.alias));
		}

	}


	/**
	 * Get the Attribute Animation Minimum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrOpacity2MinS() {
		// Alias form for tag limits outside components; raw value otherwise.
		try {
			if (!isComponent && !data.isNumber(attrOpacity2.min)) {
				return data.getTagAliasForShow(attrOpacity2.min, attrOpacity2.aliasMin);
			}
		} catch (Exception ex) {

		}
		return attrOpacity2.min;
	}


	/**
	 * Set the Attribute Animation Minimum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrOpacity2MinS(String value) {
		// Ignored while inactive or for blank input; events use attrOpacity2MinS.
		if (getAnimOpacity2() && !value.trim().isEmpty()) {
			String min = attrOpacity2.min;
			if (!isComponent) {
				if (!data.isNumber(min)) {
					projekt.getData().db.decreaseReferenceTag(min, tagDbPrefix + this.getView(), this.getId());
				}
				if (data.isNumber(value)) {
					attrOpacity2.min = value;
					attrOpacity2.aliasMin = "";
				} else {
					String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
					attrOpacity2.min = ta[0];
					attrOpacity2.aliasMin = ta[1];
				}
			} else {
				attrOpacity2.min = value;
			}

			this.saveToSVG();

			if (!min.contentEquals(attrOpacity2.min)) {
				if (!isComponent && !data.isNumber(attrOpacity2.min)) {
					this.firePropertyChange("attrOpacity2MinS", min, data.getTagAliasForShow(attrOpacity2.min, attrOpacity2.aliasMin));
				} else {
					this.firePropertyChange("attrOpacity2MinS", "", value);
				}
			}
		}
	}


	/**
	 * Get the Attribute Animation Maximum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrOpacity2MaxS() {
		try {
			if (!isComponent && !data.isNumber(attrOpacity2.max)) {
				return data.getTagAliasForShow(attrOpacity2.max, attrOpacity2.aliasMax);
			}
		} catch (Exception ex) {

		}
		return attrOpacity2.max;
	}


	/**
	 * Set the Attribute Animation Maximum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrOpacity2MaxS(String value) {
		// Same as the minimum; events use attrOpacity2MaxS.
		if (getAnimOpacity2() && !value.trim().isEmpty()) {
			String max = attrOpacity2.max;
			if (!isComponent) {
				if (!data.isNumber(max)) {
					projekt.getData().db.decreaseReferenceTag(max, tagDbPrefix + this.getView(), this.getId());
				}
				if (data.isNumber(value)) {
					attrOpacity2.max = value;
					attrOpacity2.aliasMax = "";
				} else {
					String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
					attrOpacity2.max = ta[0];
					attrOpacity2.aliasMax = ta[1];
				}
			} else {
				attrOpacity2.max = value;
			}

			this.saveToSVG();

			if (!max.contentEquals(attrOpacity2.max)) {
				if (!isComponent && !data.isNumber(attrOpacity2.max)) {
					this.firePropertyChange("attrOpacity2MaxS", max, data.getTagAliasForShow(attrOpacity2.max, attrOpacity2.aliasMax));
				} else {
					this.firePropertyChange("attrOpacity2MaxS", "", value);
				}
			}
		}
	}


	/**
	 * Checks whether the Opacity2 Animation has tag, min and max set and
	 * notifies when its active state changes
	 */
	public final void checkAnimOpacity2() {
		// Active when tag, min and max are non-empty.
		Boolean old = this.animOpacity2Active;

		// Check Animation Opacity2
		this.animOpacity2Active = (!attrOpacity2.tag.isEmpty() && !attrOpacity2.min.isEmpty() && !attrOpacity2.max.isEmpty());

		// Has the Animation Opacity new Status??
		if (this.animOpacity2Active.booleanValue() != old.booleanValue()) {
			try {
				this.firePropertyChange("animOpacity2", old, this.animOpacity2Active);
			} catch (Exception ex) {

			}
		}
	}


	/**
	 * Is the Zoom Visibility Animation active?
	 *
	 * @return Boolean
	 */
	public final Boolean getAnimZoomVisibility() {
		// Zoom visibility has its own active flag and no tag.
		return attrZoomVisibility.active;
	}


	/**
	 * Activate or deactivate the Zoom Visibility Animation
	 *
	 * @param value
	 */
	public final void setAnimZoomVisibility(Boolean value) {
		// Switching on needs no question; switching off asks only when it was on, and an unchanged
		// off state does nothing.
		if (value || (attrZoomVisibility.active != value && confirmDelete(this.bundle.getString("ZOOM-VISIBILITY-ANIMATION"), false))) {
			attrZoomVisibility.active = value;
			this.saveToSVG();
		}
	}


	/**
	 * Get the Attribute Zoom Visibility Minimum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrZoomVisibilityMinS() {
		// Raw text; saveToSVG writes the object only while it is active, though its setters save
		// at any time.
		return attrZoomVisibility.min;
	}


	/**
	 * Set the Attribute Zoom Visibility Minimum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrZoomVisibilityMinS(String value) {
		// No validation: any text is stored and fired with "" as old.
		attrZoomVisibility.min = value;
		this.saveToSVG();
		firePropertyChange("attrZoomVisibilityMin", "", value);
	}


	/**
	 * Get the Attribute Zoom Visibility Maximum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrZoomVisibilityMaxS() {
		return attrZoomVisibility.max;
	}


	/**
	 * Set the Attribute Zoom Visibility Maximum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrZoomVisibilityMaxS(String value) {
		attrZoomVisibility.max = value;
		this.saveToSVG();
		firePropertyChange("attrZoomVisibilityMax", "", value);
	}


	/**
	 * Get the Attribute Zoom Visibility Minimum axisvalue as a number
	 *
	 * @return Double
	 */
	public final double getAttrZoomVisibilityMin() {
		// An unparseable minimum falls back to 0.
		Double min;
		try {
			min = Double.parseDouble(this.attrZoomVisibility.min);
		} catch (Exception ex) {
			min = 0.0;
		}
		return min;
	}


    public final void setAttrZoomVisibilityMin(Double value) {
        // Prostý setter pro attrZoomVisibilityMin
        double old;
        // The old value for the event falls back to 0 when unparseable.
        try {
            old = Double.parseDouble(this.attrZoomVisibility.min);
        } catch (Exception ex) {
            old = 0.0;
        }
        // Stored via Double.toString, e.g. 2 becomes "2.0".
        this.attrZoomVisibility.min = Double.toString(value);
        this.saveToSVG();
        this.firePropertyChange("attrZoomVisibilityMin", old, value);
    }


    public final double getAttrZoomVisibilityMax() {
        // Prostý getter pro attrZoomVisibilityMax
        double o;
        // An unparseable maximum falls back to 100.
        try {
            o = Double.parseDouble(this.attrZoomVisibility.max);
        } catch (Exception ex) {
            o = 100.0;
        }
        return o;
    }


    public final void setAttrZoomVisibilityMax(Double value) {
        // Prostý setter pro setAttrZoomVisibilityMax
        double old;
        try {
            old = Double.parseDouble(this.attrZoomVisibility.max);
        } catch (Exception ex) {
            old = 100.0;
        }
        // Stored via Double.toString; the event carries the old parsed maximum.
        this.attrZoomVisibility.max = Double.toString(value);
        this.saveToSVG();
        this.firePropertyChange("attrZoomVisibilityMax", old, value);
    }


    public final Boolean getAnimZoom() {
        // Flag of the zoom (scale) animation, set by checkAnimZoom.
        return this.animZoomEnabled;
    }


    public final void setAnimZoom(Boolean value) {
        // Setter animace pro zoom
        if (!value) { // Úkol je zrušit vyplněné hodnoty ...!
            // Clearing after confirmation: tag and alias emptied, limits reset to 0.0 and 100.0,
            // listeners told and references decreased; scalemin and scalemax keep their values.
            String max, min, tag;
            if (this.confirmDelete(bundle.getString("ZOOM-SCALE-ANIMATION"), false)) {
                tag = this.attrZoom.tag;
                max = this.attrZoom.max;
                min = this.attrZoom.min;
                this.attrZoom.tag = "";
                this.attrZoom.alias = "";
                this.attrZoom.max = "100.0";
                this.attrZoom.min = "0.0";
                this.firePropertyChange("attrZoomMinS", true, false);
                this.firePropertyChange("attrZoomMaxS", true, false);
                this.firePropertyChange("attrZoomTag", tag, this.attrZoom.tag);
                try {
                    this.projekt.getData().db.decreaseReferenceTag(tag, this.tagDbPrefix + this.getView(), this.getId());
                    if (!data.isNumber(min)) {
                        this.projekt.getData().db.decreaseReferenceTag(min, this.tagDbPrefix + this.getView(), this.getId());
                    }
                    if (!data.isNumber(max)) {
                        this.projekt.getData().db.decreaseReferenceTag(max, this.tagDbPrefix + this.getView(), this.getId());
                    }
                } catch (Exception ex) {
                }
                // With the tag empty the flag turns false and the save leaves zoom out.
                this.checkAnimZoom();
                this.saveToSVG();
            }
        }
    }


    public final String getAttrZoomTag() {
        String o;
        try {
            if (this.isComponent) {
                o = this.attrZoom.tag;
            } else {
                o = data.getTagAliasForShow(this.attrZoom.tag, this.attrZoom.alias);
            }
        } catch (Exception ex) {
            o = "";
        }
        return o;
    }


    public final void setAttrZoomTag(String value) {
        // Setter pro zoom tag
        String old = this.attrZoom.tag;
        // Outside components applyTagSets splits the input into tag and alias.
        if (!this.isComponent) { // (nemusíme) rebindovat tagy/aliasy z komponent
            String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
            this.attrZoom.tag = sadaTagu[0];
            this.attrZoom.alias = sadaTagu[1];
        } else {
            this.attrZoom.tag = value;
        }
        // Zkontrolujeme jestě je tato hodnota OK
        String[] ret;
        // The limit dialog may replace min and max; references move first.
        if ((ret = this.checkAnimLimits(bundle.getString("ZOOM-SCALE-ANIMATION"), this.attrZoom.tag, this.attrZoom.min, this.attrZoom.max)) != null) {
            if (ret.length >= 2) {
                this.updateTagReferences(this.attrZoom.min, this.attrZoom.max, ret[0], ret[1]);
                this.attrZoom.min = ret[0]; // pouzij navrhnutou novou hodnotu z popup dialogu
                this.attrZoom.max = ret[1]; // pouzij navrhnutou novou hodnotu z popup dialogu
            }
        }
        this.checkAnimZoom();
        this.saveToSVG();
        // On change, the limit placeholders and the display form of the tag are fired.
        if (!old.contentEquals(this.attrZoom.tag)) {
            this.firePropertyChange("attrZoomMinS", true, false);
            this.firePropertyChange("attrZoomMaxS", true, false);
            this.firePropertyChange("attrZoomTag", old, data.getTagAliasForShow(this.attrZoom.tag, this.attrZoom.alias));
        }
    }


    /**
     * Tag limits outside components show their alias form; numbers and failures the raw value.
     */
    public final String getAttrZoomMinS() {
        try {
            if ((!this.isComponent) && (!data.isNumber(this.attrZoom.min))) {
                return data.getTagAliasForShow(this.attrZoom.min, this.attrZoom.aliasMin);
            }
        } catch (Exception ex) {
        }
        return this.attrZoom.min;
    }


    public final void setAttrZoomMinS(String value) {
        // Ignored while zoom is inactive or for blank input.
        if (this.getAnimZoom() && (!value.trim().isEmpty())) {
            String old = this.attrZoom.min;
            if (!this.isComponent) {
                // (nemusíme) rebindovat tagy/aliasy z komponent
                if (!data.isNumber(old)) { // if is current tag, decrease references
                    // The old limit loses its reference only when it was a tag.
                    this.projekt.getData().db.decreaseReferenceTag(old, this.tagDbPrefix + this.getView(), this.getId());
                }
                if (data.isNumber(value)) { // set new tag/alias
                    this.attrZoom.min = value;
                    this.attrZoom.aliasMin = "";
                } else {
                    String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
                    this.attrZoom.min = sadaTagu[0];
                    this.attrZoom.aliasMin = sadaTagu[1];
                }
            } else {
                this.attrZoom.min = value;
            }
            this.saveToSVG();
            if (!old.contentEquals(this.attrZoom.min)) {
                if (this.isComponent || (data.isNumber(this.attrZoom.min))) { // Je to komponenta nebo číslo => standardní postup
                    this.firePropertyChange("attrZoomMinS", "", value);
                } else { // Tohle NENI number a není to součast komponenty (Tj => neaktuálni text v panelu)
                    this.firePropertyChange("attrZoomMinS", old, data.getTagAliasForShow(this.attrZoom.min, this.attrZoom.aliasMin));
                }
            }
        }
    }


    public final String getAttrZoomMaxS() {
        try {
            if ((!this.isComponent) && (!data.isNumber(this.attrZoom.max))) {
                return data.getTagAliasForShow(this.attrZoom.max, this.attrZoom.aliasMax);
            }
        } catch (Exception ex) {
        }
        return this.attrZoom.max;
    }


    public final void setAttrZoomMaxS(String value) {
        // Same as the minimum, for the upper limit.
        if (this.getAnimZoom() && (!value.trim().isEmpty())) {
            String old = this.attrZoom.max;
            if (!this.isComponent) { // pokud to neni komponenta, můžeme rebindovat tag
                // (nemusíme) rebindovat tagy/aliasy z komponent
                if (!data.isNumber(old)) { // if is current tag and not number, decrease references
                    this.projekt.getData().db.decreaseReferenceTag(old, this.tagDbPrefix + this.getView(), this.getId());
                }
                if (data.isNumber(value)) { // set new tag/alias
                    this.attrZoom.max = value;
                    this.attrZoom.aliasMax = "";
                } else {
                    String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
                    this.attrZoom.max = sadaTagu[0];
                    this.attrZoom.aliasMax = sadaTagu[1];
                }
            } else {
                this.attrZoom.max = value;
            }
            this.saveToSVG();
            if (!old.contentEquals(this.attrZoom.max)) {
                if (this.isComponent || (data.isNumber(this.attrZoom.max))) { // Je to komponenta nebo číslo => standardní postup
                    this.firePropertyChange("attrZoomMaxS", "", value);
                } else { // Tohle NENI number a není to součast komponenty (Tj => neaktuálni text v panelu)
                    this.firePropertyChange("attrZoomMaxS", old, data.getTagAliasForShow(this.attrZoom.max, this.attrZoom.aliasMax));
                }
            }
        }
    }


    public final String getAttrZoomScaleMinS() {
        // Vstup pro scaleMin
        return this.attrZoom.scalemin;
    }


    /**
     * Unlike setAttrZoomScaleMin this does not recompute the zoom flag, so emptying scalemin here
     * leaves animZoomEnabled as it was until the next checkAnimZoom.
     */
    public final void setAttrZoomScaleMinS(String value) {
        // Setter pro scaleMin
        this.attrZoom.scalemin = value;
        this.saveToSVG();
        this.firePropertyChange("attrZoomScaleMin", "", value);
    }


    public final String getAttrZoomScaleMaxS() {
        // Vstup pro scaleMax
        return this.attrZoom.scalemax;
    }


    /**
     * Same for scalemax, also without recomputing the flag.
     */
    public final void setAttrZoomScaleMaxS(String value) {
        // Setter pro scaleMax
        this.attrZoom.scalemax = value;
        this.saveToSVG();
        this.firePropertyChange("attrZoomScaleMax", "", value);
    }


    public final double getAttrZoomScaleMin() {
        // Prostý getter pro scaleMin/max
        double o;
        try {
            // An unparseable scalemin falls back to 0.
            o = Double.parseDouble(this.attrZoom.scalemin);
        } catch (Exception ex) {
            o = 0.0;
        }
        return o;
    }


    /**
     * Numeric setter: stored via Double.toString, the flag recomputed, saved and fired.
     */
    public final void setAttrZoomScaleMin(Double value) {
        // Prostý setter pro scaleMin/max
        double old;
        try {
            old = Double.parseDouble(this.attrZoom.scalemin);
        } catch (Exception ex) {
            old = 0.0;
        }
        this.attrZoom.scalemin = Double.toString(value);
        this.checkAnimZoom();
        this.saveToSVG();
        this.firePropertyChange("attrZoomScaleMin", old, value);
    }


    public final double getAttrZoomScaleMax() {
        double o;
        try {
            // An unparseable scalemax falls back to 100.
            o = Double.parseDouble(this.attrZoom.scalemax);
        } catch (Exception ex) {
            o = 100.0;
        }
        return o;
    }


    public final void setAttrZoomScaleMax(Double value) {
        double old;
        try {
            old = Double.parseDouble(this.attrZoom.scalemax);
        } catch (Exception ex) {
            old = 100.0;
        }
        this.attrZoom.scalemax = Double.toString(value);
        this.checkAnimZoom();
        this.saveToSVG();
        this.firePropertyChange("attrZoomScaleMax", old, value);
    }


    public final String getAttrZoomPoint() {
        String o;
        try {
            // A missing zoom object or point shows Center.
            if ((this.attrZoom == null) || (this.attrZoom.point == null)) {
                return this.bundle.getString("Center");
            }
            // Point codes are two letters, horizontal then vertical, compared in lower case: first
            // l, c or r, then t, c or b, e.g. 'rb' shows RightBottom. 'cc' and unknown codes show
            // Center.
            switch ((this.attrZoom.point.toLowerCase())) {
                case "lt":
                    o = this.bundle.getString("LeftTop");
                    break;
                case "ct":
                    o = this.bundle.getString("CenterTop");
                    break;
                case "rt":
                    o = this.bundle.getString("RightTop");
                    break;
                case "lc":
                    o = this.bundle.getString("LeftCenter");
                    break;
                case "rc":
                    o = this.bundle.getString("RightCenter");
                    break;
                case "lb":
                    o = this.bundle.getString("LeftBottom");
                    break;
                case "cb":
                    o = this.bundle.getString("CenterBottom");
                    break;
                case "rb":
                    o = this.bundle.getString("RightBottom");
                    break;
                default:
                    o = this.bundle.getString("Center");
                    break;
            }
        } catch (Exception ex) {
            o = "";
        }
        return o;
    }


    /**
     * Ignored; the point is not changed through this property.
     */
    public final void setAttrZoomPoint(String value) {
    }


    public final void checkAnimZoom() {
        Boolean old = this.animZoomEnabled;
        // Zoom needs five non-empty fields: tag, min, max, scalemin and scalemax.
        this.animZoomEnabled = !((this.attrZoom.tag.isEmpty())
                || (this.attrZoom.min.isEmpty())
                || (this.attrZoom.max.isEmpty())
                || (this.attrZoom.scalemin.isEmpty())
                || (this.attrZoom.scalemax.isEmpty()));
        if (this.animZoomEnabled.booleanValue() != old.booleanValue()) {
            try {
                this.firePropertyChange("animZoom", old, this.animZoomEnabled);
            } catch (Exception e) {
            }
        }
    }


    public final Boolean getAnimCircleSector() {
        return this.animCircleSectorEnabled;
    }


    public final void setAnimCircleSector(Boolean value) {
        // Setter animace pro circlesector
        if (!value) { // Úkol je zrušit vyplněné hodnoty ...!
            String tag, max, min, angleFrom, angleTo;
            // Clearing after confirmation resets tag and alias, limits to 0.0 and 100.0 and angles
            // to 0.0 and 90.0; each limit's reference is decreased in its own try so one failure
            // does not skip the others.
            if (this.confirmDelete(bundle.getString("CIRCLESECTOR-ANIMATION"), false)) {
                tag = this.attrCircleSector.tag;
                max = this.attrCircleSector.max;
                min = this.attrCircleSector.min;
                angleFrom = this.attrCircleSector.angleFrom;
                angleTo = this.attrCircleSector.angleTo;
                this.attrCircleSector.tag = "";
                this.attrCircleSector.alias = "";
                this.attrCircleSector.max = "100.0";
                this.attrCircleSector.min = "0.0";
                this.attrCircleSector.angleFrom = "0.0";
                this.attrCircleSector.angleTo = "90.0";
                this.firePropertyChange("attrCircleSectorMinS", true, false);
                this.firePropertyChange("attrCircleSectorMaxS", true, false);
                this.firePropertyChange("attrCircleSectorAngleFromS", true, false);
                this.firePropertyChange("attrCircleSectorAngleToS", true, false);
                this.firePropertyChange("attrCircleSectorTag", tag, this.attrCircleSector.tag);
                try {
                    this.projekt.getData().db.decreaseReferenceTag(tag, this.tagDbPrefix + this.getView(), this.getId());
                    if (!data.isNumber(min)) {
                        try {
                            this.projekt.getData().db.decreaseReferenceTag(min, this.tagDbPrefix + this.getView(), this.getId());
                        } catch (Exception ex) {
                        }
                    }
                    if (!data.isNumber(max)) {
                        try {
                            this.projekt.getData().db.decreaseReferenceTag(max, this.tagDbPrefix + this.getView(), this.getId());
                        } catch (Exception ex) {
                        }
                    }
                    if (!data.isNumber(angleFrom)) {
                        try {
                            this.projekt.getData().db.decreaseReferenceTag(angleFrom, this.tagDbPrefix + this.getView(), this.getId());
                        } catch (Exception ex) {
                        }
                    }
                    if (!data.isNumber(angleTo)) {
                        try {
                            this.projekt.getData().db.decreaseReferenceTag(angleTo, this.tagDbPrefix + this.getView(), this.getId());
                        } catch (Exception ex) {
                        }
                    }
                } catch (Exception ex) {
                }
                this.checkAnimCircleSector();
                this.saveToSVG();
            }
        }
    }


    public final Boolean getReverseCircleSector() {
        // Stored as Yes or No; YES in any case reads true, anything else false.
        return this.attrCircleSector.reverse.equalsIgnoreCase("YES");
    }


    public final void setReverseCircleSector(Boolean value) {
        // Setter pro attrCSReverse
        this.attrCircleSector.reverse = (value ? "Yes" : "No");
        this.saveToSVG();
    }


    public final Boolean getIsarcCircleSector() {
        // Same Yes/No convention for isarc.
        return this.attrCircleSector.isarc.equalsIgnoreCase("YES");
    }


    public final void setIsarcCircleSector(Boolean value) {
        // Setter pro attrCSIsarc
        this.attrCircleSector.isarc = (value ? "Yes" : "No");
        this.saveToSVG();
    }


    public final String getAttrCircleSectorTag() {
        // Tag pro data pro CircleSector
        String o;
        try {
            // Components show the raw tag, others the alias form; failures show "".
            if (this.isComponent) {
                o = this.attrCircleSector.tag;
            } else {
                o = data.getTagAliasForShow(this.attrCircleSector.tag, this.attrCircleSector.alias);
            }
        } catch (Exception ex) {
            o = "";
        }
        return o;
    }


    public final void setAttrCircleSectorTag(String value) {
        // Tag pro data pro CircleSector
        String old = this.attrCircleSector.tag;
        // Only min and max go through the limit dialog; the angles are edited on their own.
        if (!this.isComponent) { // (nemusíme) rebindovat tagy/aliasy z komponent
            String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
            this.attrCircleSector.tag = sadaTagu[0];
            this.attrCircleSector.alias = sadaTagu[1];
        } else {
            this.attrCircleSector.tag = value;
        }
        // Zkontrolujeme jestě je tato hodnota OK
        String[] ret;
        if ((ret = this.checkAnimLimits(bundle.getString("CIRCLESECTOR-ANIMATION"), this.attrCircleSector.tag, this.attrCircleSector.min, this.attrCircleSector.max)) != null) {
            if (ret.length >= 2) {
                this.updateTagReferences(this.attrCircleSector.min, this.attrCircleSector.max, ret[0], ret[1]);
                this.attrCircleSector.min = ret[0]; // pouzij navrhnutou novou hodnotu z popup dialogu
                this.attrCircleSector.max = ret[1]; // pouzij navrhnutou novou hodnotu z popup dialogu
            }
        }
        this.checkAnimCircleSector();
        this.saveToSVG();
        if (!old.contentEquals(this.attrCircleSector.tag)) {
            this.firePropertyChange("attrCircleSectorMinS", true, false);
            this.firePropertyChange("attrCircleSectorMaxS", true, false);
            this.firePropertyChange("attrCircleSectorTag", old, data.getTagAliasForShow(this.attrCircleSector.tag, this.attrCircleSector.alias));
        }
    }


    /**
     * Tag limits outside components show their alias form; numbers and failures the raw value.
     */
    public final String getAttrCircleSectorMinS() {
        // Tag pro data pro CircleSector (MIN)
        try {
            if ((!this.isComponent) && (!data.isNumber(this.attrCircleSector.min))) {
                return data.getTagAliasForShow(this.attrCircleSector.min, this.attrCircleSector.aliasMin);
            }
        } catch (Exception ex) {
        }
        return this.attrCircleSector.min;
    }


    public final void setAttrCircleSectorMinS(String value) {
        // Setter pro Min pro CircleSector
        if (this.getAnimCircleSector() && (!value.trim().isEmpty())) {
            // Ignored while the sector is inactive or for blank input.
            String old = this.attrCircleSector.min;
            if (!this.isComponent) {
                // (nemusíme) rebindovat tagy/aliasy z komponent
                if (!data.isNumber(old)) { // if current tag is set, decrease reference
                    this.projekt.getData().db.decreaseReferenceTag(old, this.tagDbPrefix + this.getView(), this.getId());
                }
                if (data.isNumber(value)) { // set new tag and alias
                    this.attrCircleSector.min = value;
                    this.attrCircleSector.aliasMin = "";
                } else {
                    String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
                    this.attrCircleSector.min = sadaTagu[0];
                    this.attrCircleSector.aliasMin = sadaTagu[1];
                }
            } else {
                this.attrCircleSector.min = value;
            }
            this.saveToSVG();
            if (!old.contentEquals(this.attrCircleSector.min)) {
                if (this.isComponent || data.isNumber(this.attrCircleSector.min)) { // Je to komponenta nebo číslo => standardní postup
                    this.firePropertyChange("attrCircleSectorMinS", "", value);
                } else { // Tohle NENI number a není to součast komponenty (Tj => neaktuálni text v panelu)
                    this.firePropertyChange("attrCircleSectorMinS", old, data.getTagAliasForShow(this.attrCircleSector.min, this.attrCircleSector.aliasMin));
                }
            }
        }
    }


    public final String getAttrCircleSectorMaxS() {
        // Tag pro data pro CircleSector (MAX)
        try {
            if ((!this.isComponent) && (!data.isNumber(this.attrCircleSector.max))) {
                return data.getTagAliasForShow(this.attrCircleSector.max, this.attrCircleSector.aliasMax);
            }
        } catch (Exception ex) {
        }
        return this.attrCircleSector.max;
    }


    public final void setAttrCircleSectorMaxS(String value) {
        // Setter pro MAX pro CircleSector
        if (this.getAnimCircleSector() && (!value.trim().isEmpty())) {
            // Upper sector limit, same rules as the lower one.
            String old = this.attrCircleSector.max;
            if (!this.isComponent) {
                // (nemusíme) rebindovat tagy/aliasy z komponent
                if (!data.isNumber(old)) { // if current tag is set, decrease reference
                    this.projekt.getData().db.decreaseReferenceTag(old, this.tagDbPrefix + this.getView(), this.getId());
                }
                if (data.isNumber(value)) { // set new tag and alias
                    this.attrCircleSector.max = value;
                    this.attrCircleSector.aliasMax = "";
                } else {
                    String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
                    this.attrCircleSector.max = sadaTagu[0];
                    this.attrCircleSector.aliasMax = sadaTagu[1];
                }
            } else {
                this.attrCircleSector.max = value;
            }
            this.saveToSVG();
            if (!old.contentEquals(this.attrCircleSector.max)) {
                if (this.isComponent || data.isNumber(this.attrCircleSector.max)) { // Je to komponenta nebo číslo => standardní postup
                    this.firePropertyChange("attrCircleSectorMaxS", "", value);
                } else { // Tohle NENI number a není to součast komponenty (Tj => neaktuálni text v panelu)
                    this.firePropertyChange("attrCircleSectorMaxS", old, data.getTagAliasForShow(this.attrCircleSector.max, this.attrCircleSector.aliasMax));
                }
            }
        }
    }


    public final String getAttrCircleSectorAngleFromS() {
        // Tag pro data pro CircleSector (ANGLEFROM)
        try {
            if ((!this.isComponent) && (!data.isNumber(this.attrCircleSector.angleFrom))) {
                return data.getTagAliasForShow(this.attrCircleSector.angleFrom, this.attrCircleSector.aliasAngleFrom);
            }
        } catch (Exception ex) {
        }
        return this.attrCircleSector.angleFrom;
    }


    public final void setAttrCircleSectorAngleFromS(String value) {
        // Setter pro ANGLEFROM pro CircleSector
        if (this.getAnimCircleSector() && (!value.trim().isEmpty())) {
            // Start angle follows the same rules as the limits: tag values keep an alias, numbers
            // clear it.
            String old = this.attrCircleSector.angleFrom;
            if (!this.isComponent) {
                // (nemusíme) rebindovat tagy/aliasy z komponent
                if (!data.isNumber(old)) { // if current tag is set, decrease reference
                    this.projekt.getData().db.decreaseReferenceTag(old, this.tagDbPrefix + this.getView(), this.getId());
                }
                if (data.isNumber(value)) { // set new tag and alias
                    this.attrCircleSector.angleFrom = value;
                    this.attrCircleSector.aliasAngleFrom = "";
                } else {
                    String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
                    this.attrCircleSector.angleFrom = sadaTagu[0];
                    this.attrCircleSector.aliasAngleFrom = sadaTagu[1];
                }
            } else {
                this.attrCircleSector.angleFrom = value;
            }
            this.saveToSVG();
            if (!old.contentEquals(this.attrCircleSector.angleFrom)) {
                if (this.isComponent || data.isNumber(this.attrCircleSector.angleFrom)) { // Je to komponenta nebo číslo => standardní postup
                    this.firePropertyChange("attrCircleSectorAngleFromS", "", value);
                } else { // Tohle NENI number a není to součast komponenty (Tj => neaktuálni text v panelu)
                    this.firePropertyChange("attrCircleSectorAngleFromS", old, data.getTagAliasForShow(this.attrCircleSector.angleFrom, this.attrCircleSector.aliasAngleFrom));
                }
            }
        }
    }


    public final String getAttrCircleSectorAngleToS() {
        // Tag pro data pro CircleSector (angleTo)
        try {
            if ((!this.isComponent) && (!data.isNumber(this.attrCircleSector.angleTo))) {
                return data.getTagAliasForShow(this.attrCircleSector.angleTo, this.attrCircleSector.aliasAngleTo);
            }
        } catch (Exception ex) {
        }
        return this.attrCircleSector.angleTo;
    }


    public final void setAttrCircleSectorAngleToS(String value) {
        // Setter pro angleTo pro CircleSector
        if (this.getAnimCircleSector() && (!value.trim().isEmpty())) {
            // End angle, same rules.
            String old = this.attrCircleSector.angleTo;
            if (!this.isComponent) {
                // (nemusíme) rebindovat tagy/aliasy z komponent
                if (!data.isNumber(old)) { // if current tag is set, decrease reference
                    this.projekt.getData().db.decreaseReferenceTag(old, this.tagDbPrefix + this.getView(), this.getId());
                }
                if (data.isNumber(value)) { // set new tag and alias
                    this.attrCircleSector.angleTo = value;
                    this.attrCircleSector.aliasAngleTo = "";
                } else {
                    String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
                    this.attrCircleSector.angleTo = sadaTagu[0];
                    this.attrCircleSector.aliasAngleTo = sadaTagu[1];
                }
            } else {
                this.attrCircleSector.angleTo = value;
            }
            this.saveToSVG();
            if (!old.contentEquals(this.attrCircleSector.angleTo)) {
                if (this.isComponent || data.isNumber(this.attrCircleSector.angleTo)) { // Je to komponenta nebo číslo => standardní postup
                    this.firePropertyChange("attrCircleSectorAngleToS", "", value);
                } else { // Tohle NENI number a není to součast komponenty (Tj => neaktuálni text v panelu)
                    this.firePropertyChange("attrCircleSectorAngleToS", old, data.getTagAliasForShow(this.attrCircleSector.angleTo, this.attrCircleSector.aliasAngleTo));
                }
            }
        }
    }


    public final void checkAnimCircleSector() {
        Boolean old = this.animCircleSectorEnabled;
        // Active with tag, min and max; the angles do not decide activity.
        this.animCircleSectorEnabled = !((this.attrCircleSector.tag.isEmpty())
                || (this.attrCircleSector.min.isEmpty())
                || (this.attrCircleSector.max.isEmpty()));
        if (this.animCircleSectorEnabled.booleanValue() != old.booleanValue()) {
            try {
                this.firePropertyChange("animCircleSector", old, this.animCircleSectorEnabled);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Color has no flag of its own; a non-empty list means active.
     */
    public final Boolean getAnimColor() {
        // Flag animace color
        return ((this.attrColor != null) && (this.attrColor.list != null) && (this.attrColor.list.size() > 0));
    }


    public final void setAnimColor(Boolean value) {
        // Setter pro Anim/Color
        if (!value) { // (odškrtnuto CheckBox) Úkol je zrušit vyplněné hodnoty ...!
            // Clearing asks only when entries exist; then each entry's tag and non-numeric
            // thresholds lose their references before the list is emptied.
            if (this.attrColor != null && (this.attrColor.list.size() > 0) && this.confirmDelete(bundle.getString("COLOR-ANIMATION"), false)) {
                if (this.projekt != null) {
                    for (AttrColorInside aci : this.attrColor.list) {
                        try {
                            // The view name comes from Editor.getEditor().getView(); each decrease
                            // has its own try.
                            this.projekt.getData().db.decreaseReference(aci.tag, this.tagDbPrefix + Editor.getEditor().getView(), this.getId());
                        } catch (Exception ex) {
                        }
                        if (!data.isNumber(aci.data)) {
                            try {
                                this.projekt.getData().db.decreaseReference(aci.data, this.tagDbPrefix + Editor.getEditor().getView(), this.getId());
                            } catch (Exception ex) {
                            }
                        }
                        if (!data.isNumber(aci.datamax)) {
                            try {
                                this.projekt.getData().db.decreaseReference(aci.datamax, this.tagDbPrefix + Editor.getEditor().getView(), this.getId());
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
                this.attrColor.list.clear();
                this.saveToSVG();
                this.firePropertyChange("animColorSet", "", bundle.getString("NOT-SET"));
            }
        }
    }


    //for property change support
    private List<PropertyChangeListener> listeners = Collections.synchronizedList(new LinkedList<>());


    public final String getAnimColorSet() {
        // NOT-SET, 1ELEMENT, or D-ELEMENTS formatted with the count, e.g. 3.
        if (attrColor == null || attrColor.list == null || attrColor.list.size() <= 0) {
            return bundle.getString("NOT-SET");
        }
        if (attrColor.list.size() == 1) {
            return bundle.getString("1ELEMENT");
        }
        return String.format(bundle.getString("D-ELEMENTS"), attrColor.list.size());
    }


    public final void setAnimColorSet(String value) {

    }

    /**
     * Mirrors of attrGet.type, param and stringType; the getters refresh them from attrGet, and
     * saveToSVG copies animGetType back into attrGet.type, so the two must agree before a save.
     */
    private String animGetType = "Value";

    private String animGetParam = "Decimal";

    private String animGetStringType = "Automatic;10;0;" + "0";


    public final Boolean getAnimGet() {
        return animGetSet;
    }


    public final void setAnimGet(Boolean animGetSet1) {
        // Clearing after confirmation empties tag and alias, decreases the old tag's reference,
        // fires the tag change and saves with the flag cleared.
        if (!animGetSet1) {
            if (confirmDelete(bundle.getString("GET-ANIMATION"), false)) {
                String oldTag = attrGet.tag;
                attrGet.tag = "";
                attrGet.alias = "";

                try {
                    projekt.getData().db.decreaseReferenceTag(oldTag, tagDbPrefix + getView(), getId());
                } catch (Exception ex) {
                }

                firePropertyChange("attrGetTag", oldTag, attrGet.tag);

                checkAnimGet();
                saveToSVG();
            }
        }
    }


    public final String getAttrGetTag() {
        // Components show the raw tag, others the alias form; failures show "".
        try {
            if (isComponent) {
                return attrGet.tag;
            } else {
                return data.getTagAliasForShow(attrGet.tag, attrGet.alias);
            }
        } catch (Exception ex) {
            return "";
        }
    }


    public final void setAttrGetTag(String tag) {
        // Stores the tag and, outside components, derives type and format from the project's tag
        // unit: type 1 gives String with a string format, type 2 Date with a subtype, anything
        // else Value with a number base. An unknown tag that is an expression naming a scope
        // variable gets String/General or Value/Decimal. Component templates store the tag raw and
        // keep the current format.
        String oldTag = attrGet.tag;
        if (isComponent) {
            attrGet.tag = tag;
        } else {
            String[] result = TagDatabaseDialog.applyTagSets(projekt, tag);
            attrGet.tag = result[0];
            attrGet.alias = result[1];
            // When applyTagSets yields no tag but the alias contains a $digits$ part, e.g.
            // 'Motor$1$', the tag is stored as '*' plus the alias: '*Motor$1$'.
            if (attrGet.tag.isBlank() && !attrGet.alias.isBlank() && attrGet.alias.matches("^.*\\$[0-9]+\\$.*$")) {
                attrGet.tag = "*" + result[1];
            }
            // This local data shadows the data class, so inside this block data means the tag
            // unit.
            TagUnitNew data = projekt.getData().db.getTagUnitForTag(result[0]);
            if (data == null) {
                if (tag.startsWith("=")) {//global or local scope variable
                    ArrayList<String> scopeLocVars = tagStuff.getVariables(true, "", true);
                    // The leading '=' is dropped, e.g. '=counter' looks up counter among the scope
                    // variables.
                    String local = tag.substring(1);
                    if (scopeLocVars.contains(local)) {
                        boolean strType = tagStuff.getVariableTypeString(local);
                        if (strType) {
                            attrGet.type = "String";
                            attrGet.param = "General";
                            attrGet.stringType = "30;0;" + "General";
                        } else {
                            attrGet.type = "Value";
                            attrGet.param = "Decimal";
                        }
                    }
                }
            } else {
                switch (data.getType()) {
                    case 1://String
                        attrGet.type = "String";
                        attrGet.param = "Automatic";
                        attrGet.stringType = "30;0;" + "Automatic";
                        try {
                            Type stringListType = new TypeToken<LinkedList<String>>() {
                            }.getType();
                            LinkedList<String> paramsList;
                            // The tag's path holds a JSON list of strings; its first string is
                            // read as paramsData, whose name selects a DataTypeString.
                            if ((paramsList = new Gson().fromJson(data.getPath(), stringListType)) != null && paramsList.size() > 0) {
                                String paramString;
                                ProjectData.paramsData params = new Gson().fromJson(paramsList.get(0), ProjectData.paramsData.class);
                                String stType = params.length.toString() + ";";
                                for (ProjectData.DataTypeString dts : ProjectData.dataTypeString) {
                                    // DataTypeString entries are matched by nameLoc, ignoring
                                    // case.
                                    if (!params.name.equalsIgnoreCase(dts.nameLoc)) {
                                        continue;
                                    }
                                    String additional = "";
                                    String first;
                                    if (dts.number != null) {
                                        first = "0";
                                        // stringType is length;first;name, plus ';<bits>bit' for
                                        // numbers 0 and 3; first is params.ends for 0, 3 and 4 and
                                        // 0 otherwise. Example: length 20, ends 1, bits 16 and
                                        // number 0 named N give '20;1;N;16bit'.
                                        switch (dts.number) {
                                            case 0:
                                            case 3:
                                                additional = ";" + params.bits.toString() + "bit";
                                                first = params.ends.toString();
                                                break;
                                            case 4:
                                                first = params.ends.toString();
                                                break;
                                        }
                                    } else {
                                        first = "0";
                                    }
                                    attrGet.stringType = stType + first + ";" + dts.name + additional;
                                    animGetStringType = attrGet.stringType;
                                    paramString = dts.name;
                                    attrGet.param = paramString;
                                    // The first matching type wins; no match keeps the Automatic
                                    // defaults set above.
                                    break;
                                }
                            }
                        } catch (Exception x) {
                        }
                        break;
                    case 2://Date
                        attrGet.type = "Date";
                        // Date subtypes: 1 Time, 2 Date+Time, 3 Interval, 0 and anything else
                        // Date.
                        switch (data.getSubType()) {
                            case 0:
                            default:
                                attrGet.param = "Date";
                                break;
                            case 1:
                                attrGet.param = "Time";
                                break;
                            case 2:
                                attrGet.param = "Date+Time";
                                break;
                            case 3://Time interval
                                attrGet.param = "Interval";
                                break;
                        }
                        break;
                    default://Numeric + default
                        attrGet.type = "Value";
                        // Numeric subtypes: 1 Hexadecimal, 2 Octal, 3 Binary, 0 and anything else
                        // Decimal.
                        switch (data.getSubType()) {
                            case 0://Dec
                            default:
                                attrGet.param = "Decimal";
                                break;
                            case 1://Hex
                                attrGet.param = "Hexadecimal";
                                break;
                            case 2://Oct
                                attrGet.param = "Octal";
                                break;
                            case 3://Bin
                                attrGet.param = "Binary";
                                break;
                        }
                        break;
                }

            }
            // The mirrors follow so saveToSVG keeps the derived type.
            animGetType = attrGet.type;
            animGetParam = attrGet.param;
        }
        checkAnimGet();

        saveToSVG();

        // A changed tag triggers a deferred refresh of the property window instead of a property
        // event.
        if (!oldTag.contentEquals(attrGet.tag)) {
            refreshAnimState();
        }
    }


    public final String getAnimGetType() {
        // Stored types Value, String and Date show localised; any other stored type shows as is.
        animGetType = attrGet.type;
        if (animGetType.equalsIgnoreCase("Value")) {
            return bundle.getString("VALUE");
        } else if (animGetType.equalsIgnoreCase("String")) {
            return bundle.getString("STRING");
        } else if (animGetType.equalsIgnoreCase("Date")) {
            return bundle.getString("DATE");
        } else {
            return animGetType;
        }
    }


    public final void setAnimGetType(String type) {
        // Accepts localised or raw type names. After a type change a parameter not valid for the
        // new type is replaced: Value falls back to Decimal, String to Automatic with the string
        // format reset to '30;0;Automatic', Date to Date+Time.
        String oldType = animGetType;
        if (type.equals(bundle.getString("VALUE"))) {
            animGetType = "Value";
        } else if (type.equals(bundle.getString("STRING"))) {
            animGetType = "String";
        } else if (type.equals(bundle.getString("DATE"))) {
            animGetType = "Date";
        } else {
            animGetType = type;
        }
        attrGet.type = animGetType;
        if (!type.equals(oldType)) {
            if (animGetType.equalsIgnoreCase("Value")) {
                if (!attrGet.param.equalsIgnoreCase("Decimal") && !attrGet.param.equalsIgnoreCase("Hexadecimal") && !attrGet.param.equalsIgnoreCase("Octal") && !attrGet.param.equalsIgnoreCase("Binary")) {
                    setAnimGetParam("Decimal");
                }
            } else if (animGetType.equalsIgnoreCase("String")) {
                if (!attrGet.param.equalsIgnoreCase("General") && !attrGet.param.equalsIgnoreCase("Ethernet/IP") && !attrGet.param.equalsIgnoreCase("Siemens") && !attrGet.param.equalsIgnoreCase("Modbus") && !attrGet.param.equalsIgnoreCase("OPC")) {
                    attrGet.stringType = "30;0;" + "Automatic";
                    setAnimGetParam("Automatic");
                }
            } else if (animGetType.equalsIgnoreCase("Date")) {
                if (!attrGet.param.equalsIgnoreCase("Date") && !attrGet.param.equalsIgnoreCase("Time") && !attrGet.param.equalsIgnoreCase("Date+Time") && !attrGet.param.equalsIgnoreCase("Interval")) {
                    setAnimGetParam("Date+Time");
                }
            }
        }

        saveToSVG();

        if (!oldType.contentEquals(animGetType)) {
            firePropertyChange("animGetType", oldType, animGetType);
        }
    }


    public final String getAnimGetParam() {
        // Maps the stored parameter, in any case, to display text; protocol names show fixed
        // spellings and unknown values show AUTOMATIC.
        animGetParam = attrGet.param;
        switch (animGetParam.toLowerCase()) {
            case "general":
                return bundle.getString("GENERAL2");
            case "ethernet/ip":
                return "EtherNet/IP";
            case "siemens":
                return "Siemens";
            case "modbus":
                return "Modbus";
            case "opc":
                return "OPC";
            case "automatic":
                return bundle.getString("AUTOMATIC");
            case "decimal":
                return bundle.getString("DECIMAL");
            case "hexadecimal":
                return bundle.getString("HEXADECIMAL");
            case "octal":
                return bundle.getString("OCTAL");
            case "binary":
                return bundle.getString("BINARY");
            case "date":
                return bundle.getString("DATE");
            case "time":
                return bundle.getString("TIME");
            case "date+time":
                return bundle.getString("DATETIME");
            case "interval":
                return bundle.getString("INTERVAL");
            default:
                return bundle.getString("AUTOMATIC");
        }
    }


    public final void setAnimGetParam(String param) {
        // Stores the raw parameter in both places, saves, and fires only on change.
        String oldAnimGetParam = animGetParam;
        animGetParam = param;
        attrGet.param = param;

        saveToSVG();
        if (!oldAnimGetParam.contentEquals(animGetParam)) {
            firePropertyChange("animGetParam", oldAnimGetParam, animGetParam);
        }
    }


    public final String getAnimGetStringType() {
        // Refreshes the mirror from attrGet and returns it.
        animGetStringType = attrGet.stringType;
        return animGetStringType;
    }


    public final void setAnimGetStringType(String stringType) {
        animGetStringType = stringType;
        attrGet.stringType = animGetStringType;

        saveToSVG();
    }


    public final void checkAnimGet() {
        Boolean oldState = animGetSet;
        // Active whenever the tag is non-empty; no limits are involved.
        animGetSet = !attrGet.tag.isEmpty();
        if (animGetSet.booleanValue() != oldState.booleanValue()) {
            firePropertyChange("animGet", oldState, animGetSet);
        }
    }


    /**
     * Returns the cached id, empty until getId or setId has run.
     */
    @Override
    public final String toString() {
        return elementId;
    }


    public final Boolean getAnimText() {
        // Active when the tag is set and either the map or the translation list has entries.
        return (attrText != null
                && ((attrText.map != null && attrText.map.size() > 0)
                || (attrText.translation != null && !attrText.translation.isEmpty()))
                && (attrText.tag != null && !attrText.tag.isEmpty()));
    }


    public final void setAnimText(Boolean animText1) {
        // Clearing after confirmation empties tag, alias, map and translations; references are not
        // decreased here, and missing map or list objects are skipped by the try blocks.
        if (!animText1) {
            if (confirmDelete(bundle.getString("TEXT-ANIMATION"), false)) {

                attrText.tag = "";
                attrText.alias = "";
                try {
                    attrText.map.clear();
                } catch (Exception x) {
                }
                try {
                    attrText.translation.clear();
                } catch (Exception x) {
                }
                saveToSVG();
            }
        }
    }


    public final String getAnimTextSet() {
        // With a tag, translations are counted first and the map only when there are none.
        if (attrText != null && attrText.tag != null && !attrText.tag.isEmpty()) {
            if (attrText.translation != null && !attrText.translation.isEmpty()) {
                if (attrText.translation.size() == 1) {
                    return bundle.getString("1ELEMENT");
                }
                return String.format(bundle.getString("D-ELEMENTS"), attrText.translation.size());
            }
            if (attrText.map != null && !attrText.map.isEmpty()) {
                if (attrText.map.size() == 1) {
                    return bundle.getString("1ELEMENT");
                }
                return String.format(bundle.getString("D-ELEMENTS"), attrText.map.size());
            }
        }
        return bundle.getString("NOT-SET");
    }


    public final void setAnimTextSet(String value) {
    }


    public final Boolean getAnimMove() {
        // Runs checkAnimMoveSet, which also fills defaults and updates moveEnabled.
        return checkAnimMoveSet();
    }


    public final void setAnimMove(Boolean animMove1) {
        // Acts only when unchecking an active move. After confirmation X references drop only when
        // isX and Y references only when isY, each tag via decreaseReferenceTag and the limits via
        // decreaseReference.
        if (!animMove1 && checkAnimMoveSet()) {
            if (confirmDelete(bundle.getString("MOVE-ANIMATION"), false)) {
                boolean hasX = attrMove.isX();
                boolean hasY = attrMove.isY();
                if (hasX) {
                    try {
                        projekt.getData().db.decreaseReferenceTag(attrMove.tag, tagDbPrefix + getView(), getId());
                    } catch (Exception ex) {
                    }
                }
                if (hasX && !data.isNumber(attrMove.min)) {//decrease tagdb reference
                    try {
                        projekt.getData().db.decreaseReference(attrMove.min, tagDbPrefix + getView(), getId());
                    } catch (Exception ex) {
                    }
                }
                if (hasX && !data.isNumber(attrMove.max)) {//decrease tagdb reference
                    try {
                        projekt.getData().db.decreaseReference(attrMove.max, tagDbPrefix + getView(), getId());
                    } catch (Exception ex) {
                    }
                }
                if (hasY) {
                    try {
                        projekt.getData().db.decreaseReferenceTag(attrMove.tagY, tagDbPrefix + getView(), getId());
                    } catch (Exception ex) {
                    }
                }
                if (hasY && !data.isNumber(attrMove.minY)) {//decrease tagdb reference
                    try {
                        projekt.getData().db.decreaseReference(attrMove.minY, tagDbPrefix + getView(), getId());
                    } catch (Exception ex) {
                    }
                }
                if (hasY && !data.isNumber(attrMove.maxY)) {//decrease tagdb reference
                    try {
                        projekt.getData().db.decreaseReference(attrMove.maxY, tagDbPrefix + getView(), getId());
                    } catch (Exception ex) {
                    }
                }

                // Reset to empty tags, limits '0.' and '100.' and an empty path id;
                // checkAnimMoveSet inside saveToSVG then reports the move inactive.
                attrMove.tag = "";
                attrMove.min = "0.";
                attrMove.max = "100.";
                attrMove.tagY = "";
                attrMove.minY = "0.";
                attrMove.maxY = "100.";
                attrMove.pathID = "";

                saveToSVG();
                firePropertyChange("animMoveSet", "", bundle.getString("NOT-SET"));
            }
        }
    }


    public final Boolean checkAnimMoveSet() {
        // Fills missing fields with defaults (absolute 1, lengths 200, axis flags 0), then decides
        // activity and stores it in moveEnabled.
        boolean result = false;
        if (attrMove == null) {
            result = false;
        } else {
            if (attrMove.tag == null) {
                attrMove.tag = "";
            }
            if (attrMove.pathID == null) {
                attrMove.pathID = "";
            }
            if (attrMove.absolute == null) {
                attrMove.absolute = "1";
            }
            if (attrMove.absolute.isEmpty()) {
                attrMove.absolute = "1";
            }
            if (attrMove.tagY == null) {
                attrMove.tagY = "";
            }
            if (attrMove.lengthX == null) {
                attrMove.lengthX = "200";
            }
            if (attrMove.lengthY == null) {
                attrMove.lengthY = "200";
            }
            if (attrMove.isXY == null) {
                attrMove.isXY = "0";
            }
            if (attrMove.isX == null) {
                attrMove.isX = "0";
            }
            if (attrMove.isY == null) {
                attrMove.isY = "0";
            }

            // Type 0 needs tag and pathID, and min and max as well unless absolute is 1. Example:
            // tag T, path p1, absolute 0 and an empty max give false.
            if (attrMove.getType() == 0) {
                if (attrMove.tag.isEmpty() || attrMove.pathID.isEmpty()) {
                    result = false;
                } else {
                    if (!attrMove.absolute.equalsIgnoreCase("1")) {
                        result = attrMove.min != null && !attrMove.min.isEmpty() && attrMove.max != null && !attrMove.max.isEmpty();
                    } else {
                        result = true;
                    }
                }
            } else {

                // Other types check each enabled axis: X needs tag, min and max, Y needs tagY,
                // minY and maxY. A failing X returns false at once; with neither axis enabled the
                // result stays false.
                if (attrMove.isX()) {
                    result = !attrMove.tag.trim().isEmpty() && attrMove.min != null && !attrMove.min.isEmpty() && attrMove.max != null && !attrMove.max.isEmpty();
                    if (!result) {
                        moveEnabled = false;
                        return false;
                    }
                }
                if (attrMove.isY()) {
                    result = !attrMove.tagY.trim().isEmpty() && attrMove.minY != null && !attrMove.minY.isEmpty() && attrMove.maxY != null && !attrMove.maxY.isEmpty();
                }
            }
        }
        moveEnabled = result;
        return result;
    }


    public final String getAnimMoveSet() {
        // SET follows the check, which may fill defaults as a side effect.
        if (checkAnimMoveSet()) {
            return bundle.getString("SET");
        }
        return bundle.getString("NOT-SET");
    }


    public final void setAnimMoveSet(String value) {

    }


    public final Boolean getAnimSound() {
        return checkAnimSound();
    }


    public final void setAnimSound(Boolean animSound) {
        // Acts only when unchecking an existing sound; the list is cleared after confirmation.
        if (!animSound && checkAnimSound()) {
            if (confirmDelete(bundle.getString("SOUND-ANIMATION"), false)) {
                attrSoundList.list.clear();
                saveToSVG();
                firePropertyChange("animSoundSet", "", bundle.getString("NOT-SET"));
            }
        }
    }


    public final Boolean checkAnimSound() {
        try {
            // The first entry decides: a non-empty name other than 'no sound' in any case. An
            // empty list or a null name lands in the catch and reads false.
            if (attrSoundList != null && !attrSoundList.list.get(0).soundName.isEmpty() && !attrSoundList.list.get(0).soundName.equalsIgnoreCase("no sound")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }


    public final String getAnimSoundSet() {
        if (checkAnimSound()) {
            return bundle.getString("SET");
        }
        return bundle.getString("NOT-SET");
    }


    public final void setAnimSoundSet(String value) {

    }


    private void updateAnimOpenState(List<AttrOpen> list) {
        // animOpen becomes true when any entry has a non-empty type; animOpenType ends as the type
        // of the last entry whose openData exists, even if that type is empty. Entries without
        // openData throw and are skipped.
        this.animOpen = Boolean.FALSE;
        this.animOpenType = "";
        if (list == null || list.isEmpty()) {
            return;//already false by default
        }
        for (AttrOpen attrOp : list) {
            try {
                this.animOpenType = attrOp.openData.type;
                if (attrOp.openData.type != null && !attrOp.openData.type.isEmpty()) {
                    this.animOpen = Boolean.TRUE;
                }
            } catch (Exception x) {
            }
        }
    }


    public final void refreshAnimOpen() {
        // The old value is the negation of the new one, so listeners always receive an event.
        firePropertyChange("animOpen", !animOpen, animOpen);
    }


    public final Boolean getAnimOpen() {
        return animOpen;
    }


    public final void setAnimOpen(Boolean value) {
        // Checking sets animOpen only when some entry has a type. Unchecking clears all entries
        // after confirmation; declining keeps them and reports true. The event sends !value then
        // value, with value forced true on decline.
        animOpen = Boolean.FALSE;
        if (value) {
            boolean hasData = false;
            for (AttrOpen attrOp : attrOpens) {
                if (attrOp.openData == null || attrOp.openData.type == null || attrOp.openData.type.isEmpty()) {
                    continue;
                }
                hasData = true;
                break;
            }
            if (hasData) {
                animOpen = Boolean.TRUE;
            }
        } else if (confirmDelete(bundle.getString("OPEN-COMMAND"), true)) {
            attrOpens = new java.util.ArrayList<>();
        } else {
            animOpen = Boolean.TRUE;
            value = Boolean.TRUE;
        }

        firePropertyChange("animOpen", !value, value);
        saveToSVG();
    }


    public final String getAnimSetOpen() {
        if (animOpen) {
            return bundle.getString("SET");
        }
        return bundle.getString("NOT-SET");
    }


    public final void setAnimSetOpen(String value) {

    }


    public final AttrOpenData getAnimOpenData(int number) {
        // Null for an inactive open or an index outside 0..size-1.
        if (!animOpen || attrOpens == null || number >= attrOpens.size() || number < 0) {
            return null;
        }
        return attrOpens.get(number).openData;
    }


    public final Boolean getAnimOpenLockEnable(int number) {
        // Does not depend on animOpen; missing data reads false.
        if (attrOpens == null || number >= attrOpens.size() || number < 0
                || attrOpens.get(number).openData == null
                || attrOpens.get(number).openData.lockEnable == null) {
            return Boolean.FALSE;
        }
        return attrOpens.get(number).openData.lockEnable;
    }


    public final void setAnimOpen(java.util.List<AttrOpen> openData) {
        // Stores the list itself, recomputes the state, normalises the entries, fires and saves.
        this.attrOpens = openData;
        updateAnimOpenState(attrOpens);
        normalizeOpens();
        refreshAnimOpen();
        saveToSVG();
    }


    public final String getAttrOpenTypeString() {
        return animOpenType;
    }


    public final String getAttrOpenType() {
        // Type codes map to localised names; unknown codes, the empty one included, show ???.
        switch (animOpenType) {
            case "win":
                return bundle.getString("OPEN-Window");
            case "parwin":
                return bundle.getString("OPEN-ParametrWindow");
            case "tr":
                return bundle.getString("OPEN-Trend");
            case "advtr":
                return bundle.getString("OPEN-TrendAdv");
            case "doc":
                return bundle.getString("OPEN-Document");
            case "alm":
                return bundle.getString("OPEN-Alarms");
            case "dlg":
                return bundle.getString("OPEN-Datalog");
            case "useract":
                return bundle.getString("OPEN-UserActions");
            case "html":
                return bundle.getString("OPEN-HTML");
            case "menu":
                return bundle.getString("OPEN-Menu");
            case "login":
                return bundle.getString("OPEN-Login");
            case "table":
                return bundle.getString("OPEN-SQLTable");
            case "editusers":
                return bundle.getString("OPEN-EditUsers");
            case "custom":
                return bundle.getString("OPEN-Table");
            case "recipe":
                return bundle.getString("OPEN-Recipe");
            case "timeLine":
                return bundle.getString("OPEN-Timeline");
            case "closeDialog":
                return bundle.getString("OPEN-CloseDialog");
            default:
                return "???";
        }
    }


    public final void setAttrOpenType(String value) {
        // The type cannot be set here; the call only re-announces animOpen.
        refreshAnimOpen();
    }


    public final String getAttrOpenVal(int number) {
        // ??? for an inactive open, a bad index or a missing screen; showparent shows the
        // localised previous-window text.
        if (!animOpen || attrOpens == null || number >= attrOpens.size() || number < 0) {
            return "???";
        }
        if (attrOpens.get(number).openData.screen == null) {
            return "???";
        }
        if (attrOpens.get(number).openData.screen.equalsIgnoreCase("showparent")) {
            return bundle.getString("OPEN-PreviousWindow");
        } else {
            return attrOpens.get(number).openData.screen;
        }
    }


    public final void setAttrOpenVal(int number, String screen) {
        try {
            if (!animOpen || attrOpens == null || number >= attrOpens.size() || number < 0) {
                return;
            }
            if (screen == null) {
                return;
            }
            // The localised previous-window text is stored as showparent, the inverse of the
            // getter.
            if (screen.equals(bundle.getString("OPEN-PreviousWindow"))) {
                screen = "showparent";
            }
            attrOpens.get(number).openData.screen = screen;
            animOpen = Boolean.TRUE;
            // Normalising after the change may clamp a document page to the new PDF's page count.
            normalizeOpens();
            saveToSVG();
        } catch (Exception x) {
        }
    }


    public final String getAnimOpenNewWindowInfo(int number) {
        // SET when the entry's newWindow is non-empty; failures and bad indexes show NOT-SET.
        try {
            if (!animOpen || attrOpens == null || number >= attrOpens.size() || number < 0) {
                return bundle.getString("NOT-SET");
            }
            if (!attrOpens.get(number).newWindow.isEmpty()) {
                return bundle.getString("SET");
            } else {
                return bundle.getString("NOT-SET");
            }
        } catch (Exception x) {
            return bundle.getString("NOT-SET");
        }
    }


    public final String getAnimOpenNewWindow(int number) {
        if (!animOpen || attrOpens == null || number >= attrOpens.size() || number < 0) {
            return null;
        }
        return attrOpens.get(number).newWindow;
    }


    public final void setAnimOpenNewWindow(int number, String newWindow) {
        // Silently ignored for an inactive open or a bad index.
        if (!animOpen || attrOpens == null || number >= attrOpens.size() || number < 0) {
            return;
        }
        attrOpens.get(number).newWindow = newWindow;
        animOpen = Boolean.TRUE;
        saveToSVG();
    }

  /**
   * The same bundle under a second name; the set-list texts below read it.
   */
  private final ResourceBundle Bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");


  private void normalizeOpens() {
    // Component templates are left as they are.
    if (isComponent) {
      return;
    }

    for (AttrOpen attrOpen : attrOpens) {
      try {
        // Outside doc entries, only parwin and table keep indexes and connections; every other
        // type loses both.
        if (!attrOpen.openData.type.equalsIgnoreCase("doc")) {
          if ((!attrOpen.openData.type.equalsIgnoreCase("parwin")) && (!attrOpen.openData.type.equalsIgnoreCase("table"))) {
            attrOpen.openData.indexes = null;
            attrOpen.openData.connections = null;
          }
          continue;
        }

        // doc entries get their page clamped to 1..page count of Documents/<screen>.pdf in the
        // project folder: page 0 becomes 1, page 9 in a 5-page PDF becomes 5. A missing PDF
        // applies only the lower bound.
        Integer newPage = 1;
        try {
          newPage = attrOpen.openData.page;
        } catch (Exception ex) {
        }
        if (newPage <= 0) {
          newPage = 1;
        }

        File file = new File(projekt.getPathProj() + File.separator + "Documents" + File.separator + attrOpen.openData.screen + ".pdf");
        if (file.exists()) {
          // try-with-resources closes the PDF after counting pages.
          try (PDDocument document = Loader.loadPDF(file)) {
            if (newPage > document.getNumberOfPages()) {
              newPage = document.getNumberOfPages();
            }
          }
        }
        attrOpen.openData.page = newPage;

      } catch (Exception e) {
        // A failing entry is printed and the loop goes on.
        data.printStackTrace(e);
      }
    }
  }


  //<editor-fold defaultstate="collapsed" desc="Set Click">
  public final String getAnimSetClick() {
    // NOT-SET, 1ELEMENT, or D-ELEMENTS with the click-list size.
    if (attrSetList.listClick.isEmpty()) {
      return Bundle.getString("NOT-SET");
    }

    if (attrSetList.listClick.size() == 1) {
      return Bundle.getString("1ELEMENT");
    } else {
      return String.format(Bundle.getString("D-ELEMENTS"), attrSetList.listClick.size());
    }
  }


  /**
   * Display-only property; the input is ignored.
   */
  public final void setAnimSetClick(String novaHodnota) {
  }

  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="Set Down">
  public final String getAnimSetDown() {
    // Same counting for the down list.
    if (attrSetList.listDown.isEmpty()) {
      return Bundle.getString("NOT-SET");
    }

    if (attrSetList.listDown.size() == 1) {
      return Bundle.getString("1ELEMENT");
    } else {
      return String.format(Bundle.getString("D-ELEMENTS"), attrSetList.listDown.size());
    }
  }


  public final void setAnimSetDown(String novaHodnota) {
  }

  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="Set Up">
  public final String getAnimSetUp() {
    // Same counting for the up list.
    if (attrSetList.listUp.isEmpty()) {
      return Bundle.getString("NOT-SET");
    }

    if (attrSetList.listUp.size() == 1) {
      return Bundle.getString("1ELEMENT");
    } else {
      return String.format(Bundle.getString("D-ELEMENTS"), attrSetList.listUp.size());
    }
  }


  public final void setAnimSetUp(String novaHodnota) {
  }

  //</editor-fold>

  public final Boolean getAnimSet() {
    // Any missing list reads false, even when the others have entries.
    if (attrSetList == null) {
      return false;
    }

    if (attrSetList.listClick == null) {
      return false;
    }

    if (attrSetList.listUp == null) {
      return false;
    }
    if (attrSetList.listDown == null) {
      return false;
    }

    if (attrSetList.listClick.size() > 0 || attrSetList.listUp.size() > 0 || attrSetList.listDown.size() > 0) {
      return true;
    }

    return false;
  }


  private void decreaseSetReferences(AttrSet s) {
    // Drops the references one set entry holds: its tag, non-numeric valueMin and valueMax and,
    // for script entries, the tags its parameters mention.
    projekt.getData().db.decreaseReference(s.tag,
            tagDbPrefix + Editor.getEditor().getView(), getId());

    if (s.data != null && !data.isNumber(s.data.valueMin)) {
      projekt.getData().db.decreaseReference(s.data.valueMin,
              tagDbPrefix + Editor.getEditor().getView(), getId());
    }
    if (s.data != null && !data.isNumber(s.data.valueMax)) {
      projekt.getData().db.decreaseReference(s.data.valueMax,
              tagDbPrefix + Editor.getEditor().getView(), getId());
    }

    // scriptFunctionParameters is a JSON list of pairs whose second item is examined: an
    // expression gives its tags plus the tags behind its aliases, a value like x@y counts as a
    // tag, and a value starting with '*' is looked up with getTag; other plain values add nothing.
    // Example: [["a","T2@C1"],["b","5"]] decreases only T2@C1.
    if (s.data != null && s.data.mainType.equalsIgnoreCase("script") && s.data.scriptFunctionParameters != null && !s.data.scriptFunctionParameters.isBlank()) {
      try {
        Type listType = new TypeToken<List<List<String>>>() {
        }.getType();

        List<List<String>> list = new Gson().fromJson(s.data.scriptFunctionParameters, listType);
        if (list != null && !list.isEmpty()) {
          ArrayList<String> tags2Descresase = new ArrayList<>();

          for (List<String> pair : list) {
            // Pairs shorter than two items or with a blank value are skipped.
            if (pair == null || pair.size() < 2) {
              continue;
            }
            String text2check = pair.get(1);
            if (text2check == null || text2check.isBlank()) {
              continue;
            }

            if (text2check.startsWith("=")) {
              ArrayList<String> tags = data.findTags(text2check, false);
              if (tags != null) {
                for (String tag : tags) {
                  if (tag != null && !tag.isBlank()) {
                    tags2Descresase.add(tag);
                  }
                }
              }

              ArrayList<String> aliases = data.findAliases(text2check, false);
              if (aliases != null) {
                for (String alias : aliases) {
                  String tag = projekt.getData().db.getTag(alias);
                  if (tag != null && !tag.isBlank()) {
                    tags2Descresase.add(tag);
                  }
                }
              }
            } else {
              if (text2check.matches("^.+@.+$")) {
                tags2Descresase.add(text2check);
              } else {
                if (text2check.startsWith("*")) {
                  String tag = projekt.getData().db.getTag(text2check);
                  if (tag != null && !tag.isBlank()) {
                    tags2Descresase.add(tag);
                  }
                }
              }

            }
          }

          // Parameter tags are decreased only after the whole list has been read, so a parse
          // failure decreases none of them; the tag and limits above are already done by then.
          for (String tag : tags2Descresase) {
            projekt.getData().db.decreaseReference(tag,
                    tagDbPrefix + Editor.getEditor().getView(), getId());
          }
        }

      } catch (Exception e) {
      }
    }

  }


  public final void setAnimSet(Boolean set) {
    // Only clearing acts, and only after confirmation.
    if (set) {
      return;
    }

    if (!confirmDelete(Bundle.getString("SET-COMMANDS"), true)) {
      return;
    }

    // odečti 1 v databázi tagů
    try {
      // Every entry of the three lists gives up its references; a failure stops the remaining
      // decreases but not the clearing.
      for (AttrSet s : attrSetList.listClick) {
        decreaseSetReferences(s);
      }
      for (AttrSet s : attrSetList.listDown) {
        decreaseSetReferences(s);
      }
      for (AttrSet s : attrSetList.listUp) {
        decreaseSetReferences(s);
      }
    } catch (Exception e) {
      data.printStackTrace(e);
    }

    // A fresh empty set list replaces the old one.
    attrSetList = new AttrSetList();

    // The first two property names come from the bundle texts ANIMSET and ATTRSETCLICK; the up and
    // down names are fixed.
    firePropertyChange(Bundle.getString("ANIMSET"), true, false);
    firePropertyChange(Bundle.getString("ATTRSETCLICK"), "", Bundle.getString("NOT-SET"));
    firePropertyChange("attrSetUp", "", Bundle.getString("NOT-SET"));
    firePropertyChange("attrSetDown", "", Bundle.getString("NOT-SET"));

    saveToSVG();

  }


  public final void saveToSVG() {
    // Saves and marks the view modified.
    saveToSVG(true);
  }


  public final String saveToSVG(boolean markModified) {
    // Writes the label; the flag decides whether the view is marked modified.
    return saveToSVG(markModified, true);
  }


  public final String saveToSVG(boolean markModified, boolean writeLabel) {
    // Serialises every active setting, in the fixed order below, into one comma-joined JSON text;
    // with writeLabel it is stored in the label (and lblTemplate for components), or both are
    // removed when nothing is active. The text is returned either way, and any exception ends
    // serialisation quietly.
    String text = "";

    try {

      Gson gson = new Gson();

      // Each block adds a comma only when text already holds an object, so the result never starts
      // with one: bar then rotate give '{...bar...},{...rotate...}'.
      if (animFlag) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrBar, AttrBar.class);
        text = text + pom;
      }

      if (animRotateActive) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrRotate, AttrRotate.class);
        text = text + pom;
      }

      if (animOpacityActive) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrOpacity, AttrOpacity.class);
        text = text + pom;
      }

      if (animOpacity2Active) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrOpacity2, AttrOpacity2.class);
        text = text + pom;
      }

      if (animZoomEnabled) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrZoom, AttrZoom.class);
        text = text + pom;
      }

      // Zoom visibility and lock use their own on flags rather than the anim flags.
      if (attrZoomVisibility != null && attrZoomVisibility.active) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrZoomVisibility, AttrZoomVisibility.class);
        text = text + pom;
      }

      if (attrLock != null && attrLock.lock) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrLock, AttrLock.class);
        text = text + pom;
      }

      // checkAnimSlider here and checkAnimMoveSet below run on every save and may normalise their
      // objects.
      if (checkAnimSlider()) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrSlider, AttrSlider.class);
        text = text + pom;
      }

      if (animCircleSectorEnabled) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrCircleSector, AttrCircleSector.class);
        text = text + pom;
      }

      // Color is written whenever its list has entries.
      if (attrColor != null) {
        if (attrColor.list != null) {
          if (attrColor.list.size() > 0) {
            if (!text.isEmpty()) {
              text = text + ",";
            }
            String pom = gson.toJson(attrColor, AttrColor.class);
            text = text + pom;
          }
        }
      }

      if (animGetSet) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        // attrGet.type is overwritten from the animGetType mirror before serialising.
        attrGet.type = animGetType;
        String pom = gson.toJson(attrGet, AttrGet.class);
        text = text + pom;
      }

      // Text is written only with a tag and either a map or translations, the same rule as
      // getAnimText.
      if (attrText != null) {
        if (    // pokud mám nastaven překlad nebo mapu
                ((attrText.map != null && attrText.map.size() > 0) || (attrText.translation != null && !attrText.translation.isEmpty()))
                &&
                // a mám nastaven tag
                (attrText.tag != null && !attrText.tag.isEmpty())
                ){
          if (!text.isEmpty()) {
            text = text + ",";
          }
          String pom = gson.toJson(attrText, AttrText.class);
          text = text + pom;
        }
      }

      if (checkAnimMoveSet()) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrMove, AttrMove.class);
        text = text + pom;
      }

      if (checkAnimSound()) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrSoundList, AttrSoundList.class);
        text = text + pom;
      }

      // Each open entry is written as its own object, in list order.
      if (animOpen && attrOpens != null) {
        for (AttrOpen attrOpen : attrOpens) {
          if (attrOpen != null) {
            if (!text.isEmpty()) {
              text = text + ",";
            }
            String pom = gson.toJson(attrOpen, AttrOpen.class);
            text = text + pom;
          }
        }
      }

      // attrComponent is dereferenced without a null check; setElementAkt creates it.
      if (!attrComponent.list.isEmpty()) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrComponent, AttrComponent.class);
        text = text + pom;
      }

      // SET TYPE
      if (getAnimSet()) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        // A copy is converted with equationToType, so the in-memory list keeps its form.
        AttrSetList pomAttrs = new AttrSetList();
        pomAttrs.copy(attrSetList);
        pomAttrs.equationToType();
        String pom = gson.toJson(pomAttrs, AttrSetList.class);
        text = text + pom;
      }

      // Access settings are stored only for a one-digit level or any group; -1 without groups
      // leaves them out.
      if (attrAccessView.level.matches("^[0-9]{1}$") || (attrAccessView.groupIDs != null && !attrAccessView.groupIDs.isEmpty())) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrAccessView, AttrAccessView.class);
        text = text + pom;
      }

      if (attrAccessWrite.level.matches("^[0-9]{1}$") || (attrAccessWrite.groupIDs != null && !attrAccessWrite.groupIDs.isEmpty())) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrAccessWrite, AttrAccessWrite.class);
        text = text + pom;
      }

      if (attrChart != null && attrChart.list != null && attrChart.list.size() > 0) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrChart, AttrChart.class);
        text = text + pom;
      }

      if (attrOnTouchList != null && attrOnTouchList.list != null && attrOnTouchList.list.size() > 0) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(attrOnTouchList, AttrOnTouchList.class);
        text = text + pom;
      }

      // aaData is written whenever it is non-null.
      if (aaData != null) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(aaData, ActiveAreaData.class);
        text = text + pom;
      }

      // Effects come last, only with a non-empty list.
      if (getEffectActive()) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(effectListTag, EffectListTag.class);
        text = text + pom;
      }

      // With writeLabel false the element is not touched and only the text is returned.
      if (writeLabel) {
        if (!text.isEmpty()) {
          if (isComponent) {
            elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:lblTemplate", text.replace("\\u003d", "="));
          }

          elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", text.replace("\\u003d", "="));

        } else {
          // An empty result removes the attributes, so an element with no settings carries no
          // empty label.
          if (isComponent) {
            MS.removeAttributeMS(elementAkt, "lblTemplate");
          }
          MS.removeAttributeMS(elementAkt, "label");
        }
        // Bounding-box values are refreshed only when a handle is set.
        if (handle != null) {
          svglib.setBBoxValues(elementAkt);
        }

        if (markModified) {
          try {
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
          } catch (Exception e) {

          }
        }
      }
    } catch (Exception e) {
    }

    try {
      // The editor's counts are refreshed after every call, even when serialisation failed.
      Editor.getEditor().props.showCounts();
    } catch (Exception e) {

    }
    return text;
  }


  public final void addPropertyChangeListener(PropertyChangeListener listener) {
    // Listeners live in a synchronized list; firePropertyChange walks a snapshot array, so a
    // listener may add or remove listeners while being notified.
    listeners.add(listener);
  }


  public final void removePropertyChangeListener(PropertyChangeListener listener) {
    listeners.remove(listener);
  }


  private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    // Every call notifies every listener: old and new values are never compared, and a listener's
    // exception is ignored so the others still run.
    for (PropertyChangeListener listener : listeners.toArray(new PropertyChangeListener[0])) {
      try {
        listener.propertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
      } catch (Exception e) {
      }

    }
  }


  public final String getView() {
    // View name from the editor for the handle's file; a failure prints and returns "", so
    // references would be keyed by the bare prefix.
    String fileName = "";
    try {
      fileName = Editor.getEditor().getFileName(Utilities.toFile(new URI(handle.getName())));
    } catch (Exception e) {
      data.printStackTrace(e);
      return "";
    }

    return fileName;
  }


  public final String getObrConnection() {
    // Connection of the active page from CheckTagGui.aktSpojeni(), or "" without one.
    ProjectData.obrazovka obr;

    obr = CheckTagGui.aktSpojeni();

    if (obr != null) {
      return obr.connection;
    } else {
      return "";
    }
  }


  public final void setTag(String tag, String attrName) {
    // Shorthand without description or dimensions.
    setTag(tag, "", null, attrName);
  }


  public final boolean setTag(String tag, String description, String[] dimensions, String attrName) {
    // Sets a tag-valued property by name. Outside components the text is parsed as a formula and
    // the active page's connection is added. A changed value that is not only asterisks goes
    // through the tag dialog, and unless the dialog returns true the matching setter is called.
    // Returns the dialog result.
    String tagOld = getTag(attrName);
    String conn = "";
    Boolean value = false;

    String temp = tag;
    if (!isComponent) {
      ProjectData.obrazovka obrConn;
      obrConn = CheckTagGui.aktSpojeni(projekt);

      if (obrConn != null) {
        conn = obrConn.connection;
      }

      CheckTagGui.FormulaParseRes res = CheckTagGui.formulaParse(projekt, tag, "Anim Tag", ProjectData.TYPE_All.name, true, false, true);
      temp = res.text.trim();
      temp = data.addConn2Tag(temp, conn);
    }

    // An unchanged value or one made only of asterisks, e.g. '***', skips the change and fires
    // attrName with placeholder values.
    if (!temp.equals(tagOld) && !temp.matches("^\\*+$")) {

      if (!isComponent) {
        // An empty result drops the old reference; otherwise the dialog runs, with the description
        // and dimensions when given.
        if (temp.isEmpty()) {
          // prostě odeber referenci
          projekt.getData().db.decreaseReference(tagOld, tagDbPrefix
                  + getView(), getId());
        } else {
          // zjisti, jestli aby případně přidal odkaz
          if (description == null || description.trim().isEmpty()) {
            value = TagDatabaseDialog.showDialog(projekt, temp, conn);
          } else {
            value = TagDatabaseDialog.showDialog(projekt, temp, description, dimensions, conn);
          }

          // A false result takes the text chosen in the dialog and moves the reference from the
          // old tag to it.
          if (!value) {
            // uložíme řetězec vybraný v dialogu
            temp = TagDatabaseDialog.tagModifiedConn;

            // přesuň referenci z předchozího tagu na nový
            try {
              projekt.getData().db.changeReference(tagOld, temp, tagDbPrefix
                      + getView(), getId());
            } catch (Exception e) {
            }
          }
        }
      }

      if (!value) {
        // Names map to setters; attrScaleTag goes to the bar. Unknown names change nothing.
        if (attrName.equalsIgnoreCase("attrRotateTag")) {
          setAttrRotateTag(temp);
        } else if (attrName.equalsIgnoreCase("attrGetTag")) {
          setAttrGetTag(temp);
        } else if (attrName.equalsIgnoreCase("attrOpacityTag")) {
          setAttrOpacityTag(temp);
        } else if (attrName.equalsIgnoreCase("attrOpacity2Tag")) {
          setAttrOpacity2Tag(temp);
        } else if (attrName.equalsIgnoreCase("attrZoomTag")) {
          setAttrZoomTag(temp);
        } else if (attrName.equalsIgnoreCase("attrSliderTag")) {
          setAttrSliderTag(temp);
        } else if (attrName.equalsIgnoreCase("attrCircleSectorTag")) {
          setAttrCircleSectorTag(temp);
        } else if (attrName.equalsIgnoreCase("attrScaleTag")) {
          setAttrBarTag(temp);
        } else if (attrName.equalsIgnoreCase("attrOpacityMinS")) {
          setAttrOpacityMinS(temp);
        } else if (attrName.equalsIgnoreCase("attrOpacityMaxS")) {
          setAttrOpacityMaxS(temp);
        } else if (attrName.equalsIgnoreCase("attrOpacity2MinS")) {
          setAttrOpacity2MinS(temp);
        } else if (attrName.equalsIgnoreCase("attrOpacity2MaxS")) {
          setAttrOpacity2MaxS(temp);
        } else if (attrName.equalsIgnoreCase("attrZoomMinS")) {
          setAttrZoomMinS(temp);
        } else if (attrName.equalsIgnoreCase("attrZoomMaxS")) {
          setAttrZoomMaxS(temp);
        } else if (attrName.equalsIgnoreCase("attrCircleSectorMinS")) {
          setAttrCircleSectorMinS(temp);
        } else if (attrName.equalsIgnoreCase("attrCircleSectorMaxS")) {
          setAttrCircleSectorMaxS(temp);
        } else if (attrName.equalsIgnoreCase("attrCircleSectorAngleFromS")) {
          setAttrCircleSectorAngleFromS(temp);
        } else if (attrName.equalsIgnoreCase("attrCircleSectorAngleToS")) {
          setAttrCircleSectorAngleToS(temp);
        } else if (attrName.equalsIgnoreCase("attrRotateMinS")) {
          setAttrRotateMinS(temp);
        } else if (attrName.equalsIgnoreCase("attrRotateMaxS")) {
          setAttrRotateMaxS(temp);
        } else if (attrName.equalsIgnoreCase("attrBarMinS")) {
          setAttrBarMinS(temp);
        } else if (attrName.equalsIgnoreCase("attrBarMaxS")) {
          setAttrBarMaxS(temp);
        }
      }
    } else {
      firePropertyChange(attrName, "", "xxx");
    }

    return value;
  }

            
    public final String getTag(String aLogType){
        // Display text of a tag-valued property under the names setTag uses, assembled back into a
        // formula outside components. Rotation limits answer to attrCircleRotateMinS and
        // attrCircleRotateMaxS; unknown names give "".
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
            res = svglib.formulaAssemble(projekt, res); 
        }
        
        return res;        
    }

    
    public final String getPlcName(String aLogType){
    
             // PLC name of the main tag for the same property names; limits and unknown names give
             // "".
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
        // Component replacement settings live in their own attributes, not in the label; each
        // setter writes or removes its attribute and then re-applies the component data to the
        // whole document.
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
     
    
    public final String[] getCompReplacementFillArray(){
        // Fill list as comma-separated values, e.g. 'a,b' gives [a, b]; null when unset.
        String[] result = null;
        String mdata = MS.getAttributeMS(elementAkt, "vypln");
        if (mdata!=null && !mdata.isEmpty()) result = mdata.split(",");
        return result;
    }
 

    public final void setCompReplacementFillArray(String aVal){
        // This setter saves the label instead of re-applying the component.
        if (aVal!=null && !aVal.isEmpty()) elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vypln", aVal);
        else MS.removeAttributeMS(elementAkt, "vypln");
        saveToSVG();
    }
     
            
    public final String getCompReplacementFill(){
        String mdata = "";
        // Reads the namespaced vypln attribute directly; SET when it has text.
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
        // Parts come from setElementAkt; each setter changes one part and rewrites opac.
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
        
    
    public final void setReplacementOpac(){
        // All three parts must be non-empty, e.g. parts 'a', 'b', '' remove opac; otherwise they
        // are joined as 'a;b;c'.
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
                
    
    public final List<String> getCompReplacementGradFillArray(){
        // Gradient fill stored as a JSON string list; null when unset.
        List<String> result = null;
        String mdata = MS.getAttributeMS(elementAkt, "vyplnGradFill");
        if (mdata!=null && !mdata.isEmpty()) {
            Type type = new TypeToken<List<String>>(){}.getType();
            result = new Gson().fromJson(mdata, type);                
        }
        return result;
    }
 

    public final void setCompReplacementGradFillArray(LinkedList<String> aVal){        
        // A list is stored as JSON; null removes the attribute, then the label is saved.
        if (aVal != null) {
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
        // SET when the gradient attribute has text.
        if (attrGradFill != null && !attrGradFill.isEmpty()){
            mdata = bundle.getString("SET");
        } else {
            mdata = bundle.getString("NOT-SET");
        }
        return mdata;
    }
 

    public final void setCompReplacementGradFill(String aVal){
        // Nothing is stored; the value only triggers a re-apply.
        applyComponentChange();
    }
 
    
    public final void applyComponentChange(){
        // Works on the editor's current handle rather than this object's: the root element's
        // componentData is parsed and walk.walk applies it over the tree from the root, then the
        // canvas is repainted.
        SVGDocument document = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        SVGSVGElement elem = document.getRootElement();
        String attrComponent;
        attrComponent = MS.getAttributeMS(elem, "componentData");
        AttrComponent component = new Gson().fromJson(attrComponent, AttrComponent.class);
        walk.walk(elem, component, elem);  
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, false, null);        
    }

    
    public final String getTranslationValueInside(Integer index, Integer indexChart, String lang) {
        // Parameter order is (index, indexChart) here but (indexChart, index) in setChartV and
        // getChartV; a missing translation gives "".
        String res = "";
        AttrComponentInside attr = attrChart.list.get(indexChart).parameters.list.get(index);
        res = attr.translations.get(lang);
        if (res == null) res = "";
        return res;
    }


    public final void setTranslationValueInside(Integer index, Integer indexChart, String value, String lang) {
        // Stores the translation in the parameter's map, then saves.
        AttrComponentInside attr = attrChart.list.get(indexChart).parameters.list.get(index);
        attr.translations.put(lang, value);
        saveToSVG();
    }
    

    public final void setChartV(Integer indexChart, Integer index, String value) {
        // Changes the parameter in place and reassigns the same object to the series before
        // saving.
        AttrComponentListOnly attr = getAttrComponentListOnly(indexChart, attrChart);
        attr.list.get(index).value = value;
        attrChart.list.get(indexChart).parameters = attr;
        saveToSVG();
    }
    
           
    public final String getChartV(Integer indexChart, Integer index) {
        // The series must exist with parameters; there is no null check here.
        AttrComponentListOnly attr = getAttrComponentListOnly(indexChart);
        return attr.list.get(index).value;
    }
       
    
    public final String getTagChart(Integer indexChart, Integer index) {
        String res = "";
        String formula;
        
        AttrComponentListOnly attr = getAttrComponentListOnly(indexChart);

        // A missing series or empty value gives ""; otherwise the formula is reassembled for
        // display.
        if (attr!=null){
            formula = attr.list.get(index).value;
            if (formula!=null && formula.length()>0) {
                res = svglib.formulaAssemble(projekt, formula);
            }
        }
        
        return res;
    }
      
           
    public final String getTagChart(Integer indexChart, String variableName) {
        String res = "";
        
        AttrComponentListOnly attr = getAttrComponentListOnly(indexChart);

        if (attr!=null){
            // Returns the first parameter with that variable name, reassembled.
            for (AttrComponentInside aci : attr.list) {
                if (aci.variableName.equals(variableName)) {
                    res = svglib.formulaAssemble(projekt, aci.value);
                    return res;
                }
            }
        }
        
        return res;
    }
          
    
    public final void setTagChart(Integer indexChart, String value, String variableName) {

        // Handles the first parameter with the variable name: parses the input, runs the tag
        // dialog, and when it returns false moves the series tag's reference (except in the
        // library panel), splits the chosen tag into tag and alias and stores them in the
        // parameter (value, valueSub) and on the series (tag, alias).
        AttrComponentListOnly attr = getAttrComponentListOnly(indexChart, attrChart);

        for (AttrComponentInside aci : attr.list) {
            if (aci.variableName.equals(variableName)) {
                
                CheckTagGui.FormulaParseRes res = CheckTagGui.formulaParse(projekt, value, bundle.getString("BAR-TAG"), ProjectData.TYPE_All.name, true, false, false);//parsuj
                {

                    value = res.text.trim();
                    String conn = "";

                    // Outside components the active page's connection is offered to the dialog.
                    if (!isComponent) {                
                        ProjectData.obrazovka activePage = CheckTagGui.aktSpojeni();
                        if (activePage != null) conn = activePage.connection;
                    }

                    Boolean canceled = TagDatabaseDialog.showDialog(projekt, value, conn);

                    if (!canceled) {

                        String tag = attrChart.list.get(indexChart).tag;
                        String tagModifiedConn = TagDatabaseDialog.tagModifiedConn;

                        // pridam referenci na tag                                        
                        try { 
                            if (newLibraryInternalPanel == null){
                                projekt.getData().db.changeReference(tag, tagModifiedConn, tagDbPrefix + getView(), getId());
                            }
                        } catch (Exception ex) {
                        }                    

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
                break;
            }
        }
    }
      
    
    public final AttrComponent getAttrComponent() {
        // Component definition parsed from componentData; null when empty or not valid JSON for
        // AttrComponent.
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

        // Resizes the series list to count, capped at ProjectData.MaxComponentChartCount.
        Integer origValue = getAttrChartCount();
        
        if (count > ProjectData.MaxComponentChartCount) count = ProjectData.MaxComponentChartCount;
        
        if (count.intValue() != origValue.intValue()) {

           // najdi vzorový prvek grafiky a převezmi jeho tag
            String tag = "";
            
            // The template is the type 6 item of the component definition, a JSON parameter list;
            // its first type 0 parameter supplies the tag for new series. With several type 6
            // items the last one is the template.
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
            
            // A missing or broken template gives an empty parameter list.
            if (inList != null && inList.length()>0) {
                try {
                    all = new Gson().fromJson(inList, AttrComponentListOnly.class); 
                } catch (Exception ex) {
                    all = new AttrComponentListOnly();
                }
            } else {
                all = new AttrComponentListOnly();
            }
            
            // New series copy the template, take the template tag and color type 4 parameters by
            // index: with n trend colors, series i gets color i % n, e.g. index 9 of 8 colors gets
            // color 1.
            if (count > origValue) {
                // musim prvky pridat
                for (int grInd = origValue; grInd < count; grInd++) {
                    AttrComponentListOnly newAll = new AttrComponentListOnly();

                    newAll.copy(all);
                    
                    // novy prvek dostane barvu podle sveho poradi
                    AttrChartInside newAttrChart = new AttrChartInside();
                    newAttrChart.tag = tag;
                    
                    Iterator<AttrComponentInside> it = newAll.list.iterator();                    
                    
                    while (it.hasNext()){
                        AttrComponentInside inside = it.next();
                        // Type 4 parameters receive a trend color; other types keep the template
                        // values.
                        if (inside.type==4){
                            int maxIndex = ProjectData.trendColors.length;
                            inside.value = ProjectData.trendColors[grInd%maxIndex];
                        }
                    }                    
                    
                    newAttrChart.parameters = newAll;
                    // The chart object is created if missing before the first series is added.
                    if (attrChart == null){
                        attrChart = new AttrChart();
                    }
                    attrChart.list.add(newAttrChart);
                }
            } else {
                // prvky ubírám od konce
                for (int i = origValue - 1; i >= count; i--) {
                    // Series are removed from the end: going from 5 to 3 removes indexes 4 and 3.
                    attrChart.list.remove(i);
                }
            }
            
            // Every series whose parameter count differs from the template gets a fresh copy
            // colored by its position in the list.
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
            
            // The dialog rebuilds its tabs, then the label is saved and the property window
            // refreshed later.
            if (componentJDialog != null) {
                componentJDialog.setTabs();
            }            
            
            saveToSVG();
            refreshAnimState();            
        }
    }
  
        
    public final Integer getAttrChartCount() {
        // 0 without a chart object.
        Integer res = 0;
        if (attrChart!=null) res = attrChart.list.size();
        return res;
    }
          
    
    public final AttrComponentListOnly getAttrComponentListOnly(int indexChart) {
        return getAttrComponentListOnly(indexChart, attrChart);
    }
    
    
    public final AttrComponentListOnly getAttrComponentListOnly(int indexChart, AttrChart aAttrChart) {

        AttrComponentListOnly attr = null;
        // Null when the chart is missing or the index is beyond the list.
        if (aAttrChart != null && aAttrChart.list.size() > indexChart){
            attr = aAttrChart.list.get(indexChart).parameters;        
        }
        return attr;
    }


    public final String getOnTouchVisibility() {
        // Visibility codes: 1 HideOnTouch, 2 ShowOnTouch, anything else or no data NoChange.
        int state = 0;
        AttrComponentOnTouch at = getAttrComponentOnTouch();
        if (at != null) { state = at.visibility;}
        switch (state) {
            case 1: return bundle.getString("HideOnTouch");
            case 2: return bundle.getString("ShowOnTouch");
            default: return bundle.getString("NoChange");
        }
    }


    public final void setOnTouchVisibility(String x) {
        // Matches the start of the localised texts; anything else stores 0.
        int state = 0;
        if (x.startsWith(bundle.getString("HideOnTouch"))) { state = 1;} else if (x.startsWith(bundle.getString("ShowOnTouch"))) { state = 2;}
        AttrComponentOnTouch at = getAttrComponentOnTouch();
        if (at == null) {at = new AttrComponentOnTouch();}
        at.visibility = state;
        setAttrComponentOnTouch(at);
    }


    //fill nastaveni
    public final String getCompTouchFill() {
        // SET when a fill text is stored.
        AttrComponentOnTouch at = getAttrComponentOnTouch();
        if ((at != null) && (!at.fill.isEmpty())) { return bundle.getString("SET");} else { return bundle.getString("NOT-SET");}
    }


    //stroke nastaveni
    public final String getCompTouchStroke() {
        // SET when a stroke text is stored.
        AttrComponentOnTouch at = getAttrComponentOnTouch();
        if ((at != null) && (!at.stroke.isEmpty())) { return bundle.getString("SET");} else { return bundle.getString("NOT-SET");}
    }


    //kompletni nastaveni
    public final AttrComponentOnTouch getAttrComponentOnTouch() {
        // Parsed from compOnTouch; null when the attribute is empty.
        AttrComponentOnTouch data = null;
        String jsonData = MS.getAttributeMS(elementAkt, "compOnTouch");
        if ((jsonData != null) && (!jsonData.isEmpty())) {
            data = (new Gson()).fromJson(jsonData, AttrComponentOnTouch.class);
        }
        return data;
    }


    public final void setAttrComponentOnTouch(AttrComponentOnTouch data) {
        // Null removes the attribute; the view is marked modified without saving the label, since
        // these settings live in their own attribute.
        if (data != null) {
            String OPEN_DATA = (new Gson()).toJson(data, AttrComponentOnTouch.class);
            elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:compOnTouch", OPEN_DATA.replace("\\u003d", "="));
        } else {
            MS.removeAttributeMS(elementAkt, "compOnTouch");
        }
        try {Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);} catch (Exception ex) {}
    }


    //<editor-fold defaultstate="collapsed" desc="activeArea">
    public final Boolean isActiveArea() {
        // True when the element carries the ActiveAreaData attribute in the namespace
        // setActiveAreaData writes to.
        try {
            return elementAkt.hasAttributeNS("http://www.renvimex.org", "ActiveAreaData");
        } catch (Exception ex) {
            return false;
        }
    }


    public static double round(double valueToRound, int numberOfDecimalPlaces) {
        // Rounds half up with Math.round: round(12.5, 0) gives 13 and round(-12.5, 0) gives -12;
        // negative places throw.
        if (numberOfDecimalPlaces < 0) {
            throw new IllegalArgumentException();
        }
        long multipicationFactor = (long) Math.pow(10, numberOfDecimalPlaces);
        double interestedInZeroDPs = valueToRound * multipicationFactor;
        return (double) Math.round(interestedInZeroDPs) / multipicationFactor;
    }


    public final ActiveAreaData getActiveAreaData() {
        // Returns a new object parsed from the attribute, with position and size replaced by the
        // element's bounding box rounded to whole units; the result is not stored in
        // activeAreaData. Null on any failure, e.g. a missing attribute.
        try {
            ActiveAreaData aad;
            String json = MS.getAttributeMS(elementAkt, "ActiveAreaData");
            Gson gson = new Gson();
            aad = gson.fromJson(json, ActiveAreaData.class);
            //a prenastaveni dle BBOX
            Rectangle2D r2;
            r2 = svglib.getBBOX_NoParentTransformComputationsDouble(elementAkt);
            if (r2!=null){
                aad.x = round(r2.getX(), 0);
                aad.y = round(r2.getY(), 0);
                aad.width = round(r2.getWidth(), 0);
                aad.height = round(r2.getHeight(), 0);
            }
            return aad;
        } catch (Exception ex) {}
        return null;
    }


    public final void setActiveAreaData() {
        try {
            // Writes activeAreaData back as JSON into the ActiveAreaData attribute; null data
            // writes nothing.
            if (activeAreaData!=null){
                Gson gson = new Gson();
                String json = gson.toJson(activeAreaData, ActiveAreaData.class);
                elementAkt.setAttributeNS("http://www.renvimex.org", "renvimex:ActiveAreaData", json);
            }
        } catch (Exception ex) {}
    }


    public final String getAreaInitValue() {
        return "";
    }


    public final String getAreaValueType() {
        // On first use converts a value of the form command||target into openData, e.g.
        // 'main||frame1' gives command main and target frame1; then refreshes animOpen from it and
        // shows the open type, so this getter changes state.
        if (activeAreaData != null) {
            if (activeAreaData.openData == null) {
                String[] values;
                values = activeAreaData.value.split("\\|\\|");
                if (values != null && values.length > 1) {
                    activeAreaData.openData = utility.oldAnimOpen2New(values[0], values[1], "", "");
                } else {
                    activeAreaData.openData = utility.oldAnimOpen2New(activeAreaData.value, "", "", "");
                }
                animOpenType = activeAreaData.openData.type;
                if (animOpenType == null) {
                    animOpenType = "";
                }
            }
            List<AttrOpen> attrOpenList = new ArrayList<>();
            AttrOpen attrOpen = new AttrOpen();
            attrOpen.openData = activeAreaData.openData;
            attrOpenList.add(attrOpen);
            updateAnimOpenState(attrOpenList);
            if ((animOpenType != null) && (!animOpenType.isEmpty())) {
                return getAttrOpenType();
            } else {
                return bundle.getString("NOT-SET");
            }
        } else {
            return bundle.getString("NOT-SET");
        }
    }


    public final String getAreaValue() {
        // "" without data or value.
        if ((activeAreaData != null) && (!activeAreaData.value.isEmpty())) {
            return activeAreaData.value;
        } else {
            return "";
        }
    }


    public final void setAreaValue(String x) {
        // Assumes activeAreaData exists; the attribute and the label are both rewritten.
        activeAreaData.value = x;
        setActiveAreaData();
        saveToSVG();
    }


    public final List<AttrOpen> getAreaOpen() {
        // Wraps the area's openData, the object itself, in a one-item list; without data a fresh
        // empty openData is used.
        AttrOpen attrOpen = new AttrOpen();
        List<AttrOpen> list = new ArrayList<>();
        list.add(attrOpen);
        if (activeAreaData != null) {
            attrOpen.openData = activeAreaData.openData;
        } else {
            attrOpen.openData = new AttrOpenData();
        }
        return list;
    }


    public final void setAreaOpenData(List<AttrOpen> data) {
        try {
            // Only the first entry's openData is kept; an empty list clears it.
            if ((data != null) && (!data.isEmpty())) {
                activeAreaData.openData = data.get(0).openData;
            } else {
                activeAreaData.openData = null;
            }
            setActiveAreaData();
            saveToSVG();
        } catch (Exception e) {
        }
    }


    public final Boolean getAreaZoomable() {
        // Zoomable reads false until open data exists.
        if ((activeAreaData != null) && (activeAreaData.openData != null)) {
            return activeAreaData.zoomable;
        }
        return false;
    }


    public final void setAreaZoomable(Boolean data) {
        activeAreaData.zoomable = data;
        setActiveAreaData();
        saveToSVG();
    }


    public final Double getAreaX() {
        if (activeAreaData != null) {
            return activeAreaData.x;
        }
        return 0d;
    }


    public final void setAreaX(Double num) {
        // Registers an undoable move of the selection by num - x, e.g. 100 to 130 moves it by 30,
        // then stores the new X.
        if (activeAreaData != null) {
            moveSelectionWithUndo(true, activeAreaData.x, num);
            activeAreaData.x = num;
            setActiveAreaData();
            saveToSVG();
        }
    }


    public final Double getAreaY() {
        if (activeAreaData != null) {
            return activeAreaData.y;
        }
        return 0d;
    }


    public final void setAreaY(Double num) {
        // Same along Y.
        if (activeAreaData != null) {
            moveSelectionWithUndo(false, activeAreaData.y, num);
            activeAreaData.y = num;
            setActiveAreaData();
            saveToSVG();
        }
    }


    public final Double getAreaW() {
        // The freshly read data is not kept; the stored width is returned.
        getActiveAreaData();
        if (activeAreaData != null) {
            return activeAreaData.width;
        }
        return 0d;
    }


    public final void setAreaW(Double num) {
        getActiveAreaData();
        if (activeAreaData != null) {
            // Passes x + num as StartVal and x + width as EndVal, e.g. x 10, width 50 and new
            // width 80 give 90 and 60.
            Boolean xAxis = true;
            Double startVal = activeAreaData.x + num;
            Double endVal = activeAreaData.x + activeAreaData.width;
            Double center = activeAreaData.x;
            resizeSelection(xAxis, startVal, endVal);
            activeAreaData.width = num;
            setActiveAreaData();
            saveToSVG();
        }
    }


    public final Double getAreaH() {
        getActiveAreaData();
        if (activeAreaData != null) {
            return activeAreaData.height;
        }
        return 0d;
    }


    public final void setAreaH(Double num) {
        getActiveAreaData();
        if (activeAreaData != null) {
            // Same along Y with y and height.
            Boolean xAxis = false;
            Double startVal = activeAreaData.y + num;
            Double endVal = activeAreaData.y + activeAreaData.height;
            Double center = activeAreaData.y;
            resizeSelection(xAxis, startVal, endVal);
            activeAreaData.height = num;
            setActiveAreaData();
            saveToSVG();
        }
    }

    private void resizeSelection(Boolean XAxis, Double StartVal, Double EndVal) {
        // Builds a selection item for the element with the two points on the chosen axis, lets its
        // shape module make a special resize action, adds it to undo and repaints.
        System.out.println("??? " + StartVal + " " + EndVal);
        Set set = new HashSet();
        set.add(elementAkt);
        Point2D.Double lastImportantPoint = new Point2D.Double(StartVal, 0);
        Point2D.Double currentImportantPoint = new Point2D.Double(EndVal, 0);
        SelectionItem selectionItem = new SelectionItem(Editor.getEditor().getHandlesManager().getCurrentHandle(), set, currentImportantPoint, 0, 0, 0, false, lastImportantPoint);
        // 1 = resize along the x axis, 2 = resize along the y axis
        selectionItem.setType(1);
        if (!XAxis) {
            lastImportantPoint = new Point2D.Double(0, StartVal);
            currentImportantPoint = new Point2D.Double(0, EndVal);
            selectionItem.setType(2);
        }
        AbstractShape theCurrentShape = null;
        theCurrentShape = ShapeToolkit.getShapeModule(elementAkt);
        AbstractShape shape = theCurrentShape;
        UndoRedoAction action = null;
        // The cast throws for shape modules that are not MultiAbstractShape.
        MultiAbstractShape multiAbstractShape = (MultiAbstractShape) shape;
        action = multiAbstractShape.getResizeActionSpecial(handle, set, selectionItem, currentImportantPoint, lastImportantPoint);
        UndoRedoActionList list = new UndoRedoActionList(action.getName(), false);
        list.add(action);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(list, true);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true,null);
    }


    private void moveSelectionWithUndo(final Boolean xAxis, Double startVal, final Double endVal) {
        // Undo entry whose show and redo actions translate the current selection by end - start on
        // one axis and whose hide action translates back: start 100, end 130 on X moves +30, undo
        // -30.
        final Double startValue = startVal;

        Runnable showAction = new Runnable() {
            @Override
            public void run() {
                Point2D.Double shiftVal = new Point2D.Double();
                if (!xAxis) {
                    shiftVal.x = 0;
                    shiftVal.y = endVal - startValue;
                } else {
                    shiftVal.y = 0;
                    shiftVal.x = endVal - startValue;
                }
                Aritmetics.TranslateSelection(shiftVal.x, shiftVal.y);
            }
        };
        Runnable hideAction = new Runnable() {
            @Override
            public void run() {
                Point2D.Double shiftVal = new Point2D.Double();
                if (!xAxis) {
                    shiftVal.x = 0;
                    shiftVal.y = -(endVal - startValue);
                } else {
                    shiftVal.y = 0;
                    shiftVal.x = -(endVal - startValue);
                }
                Aritmetics.TranslateSelection(shiftVal.x, shiftVal.y);
            }
        };

        // The selected elements are handed to the action together with the runnables.
        Set selectedNodes = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();

        UndoRedoAction action = new UndoRedoAction(bundle.getString("MOVE"), showAction, hideAction, showAction, selectedNodes);

        UndoRedoActionList list = new UndoRedoActionList(action.getName(), false);
        list.add(action);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(list, true);
    }

    //</editor-fold>

    public final Boolean hasOldSets(int eventType) {
        // Event type 1 selects the up list, 2 the down list, anything else the click list; true
        // when its first entry has no data.
        if (attrSetList != null) {
            List<AttrSet> list;
            switch (eventType) {
                case 1:
                    list = attrSetList.listUp;
                    break;
                case 2:
                    list = attrSetList.listDown;
                    break;
                default:
                    list = attrSetList.listClick;
                    break;
            }
            if (list != null && !list.isEmpty()) {
                if (list.get(0).data == null) {
                    return true;
                }
            }
        }
        return false;
    }


    public final int getAnimsCount() {
        // Counts active animation kinds, twelve at most: effects, get, text, visibility, opacity,
        // color, move, scale, rotate, circle sector, zoom and sound.
        int count = 0;
        if (getEffectActive()) {count++;}
        if (getAnimGet()) {count++;}
        if (getAnimText()) {count++;}
        if (getAnimOpacity()) {count++;}
        if (getAnimOpacity2()) {count++;}
        if (getAnimColor()) {count++;}
        if (getAnimMove()) {count++;}
        if (getAnimScale()) {count++;}
        if (getAnimRotate()) {count++;}
        if (getAnimCircleSector()) {count++;}
        if (getAnimZoom()) {count++;}
        if (getAnimSound()) {count++;}
        return count;
    }


    public final String getAnimsTooltip() {
        // One HTML line per active kind after the AnimationsTooltip header; spaces become &nbsp;
        // after header and closing tag are added, so their spaces are replaced too. No active kind
        // gives "".
        String tooltip = "";
        if (getEffectActive()) {
            tooltip += "<br> " + bundle.getString("EFFECT") + " ";
        }
        if (getAnimGet()) {
            tooltip += "<br> " + bundle.getString("GET-ANIMATION") + " ";
        }
        if (getAnimText()) {
            tooltip += "<br> " + bundle.getString("TEXT-ANIMATION") + " ";
        }
        if (getAnimOpacity()) {
            tooltip += "<br> " + bundle.getString("VISIBILITY-ANIMATION") + " ";
        }
        if (getAnimOpacity2()) {
            tooltip += "<br> " + bundle.getString("OPACITY-ANIMATION") + " ";
        }
        if (getAnimColor()) {
            tooltip += "<br> " + bundle.getString("COLOR-ANIMATION") + " ";
        }
        if (getAnimMove()) {
            tooltip += "<br> " + bundle.getString("MOVE-ANIMATION") + " ";
        }
        if (getAnimScale()) {
            tooltip += "<br> " + bundle.getString("SCALE-ANIMATION") + " ";
        }
        if (getAnimRotate()) {
            tooltip += "<br> " + bundle.getString("ROTATE-ANIMATION") + " ";
        }
        if (getAnimCircleSector()) {
            tooltip += "<br> " + bundle.getString("CIRCLESECTOR-ANIMATION") + " ";
        }
        if (getAnimZoom()) {
            tooltip += "<br> " + bundle.getString("ZOOM-VISIBILITY-ANIMATION") + " ";
        }
        if (getAnimSound()) {
            tooltip += "<br> " + bundle.getString("SOUND-ANIMATION") + " ";
        }
        if(!tooltip.isEmpty()){
            tooltip = bundle.getString("AnimationsTooltip") + tooltip + "</html>";
            tooltip = tooltip.replace(" ", "&nbsp;");
        }
        return tooltip;
    }


    public final int getSetsCount() {
        // Open, on-touch, lock and slider count once each; set actions count per entry, e.g. 2
        // click and 1 up entries add 3.
        int count = 0;
        if (getAnimOpen()) {
            count++;
        }
        if (getAnimSet()) {
            try {count += attrSetList.listClick.size();} catch (Exception e) {}
            try {count += attrSetList.listUp.size();} catch (Exception e) {}
            try {count += attrSetList.listDown.size();} catch (Exception e) {}
        }
        if (getAnimOnTouch()) {
            count++;
        }
        if (getAnimLock()) {
            count++;
        }
        if (getAnimSlider()) {
            count++;
        }
        return count;
    }


    public final String getSetsTooltip() {
        // Like the animation tooltip, with set lists shown with their sizes.
        String tooltip = "";
        if (getAnimOpen()) {
            tooltip += "<br> " + bundle.getString("OPEN-COMMAND") + " ";
        }
        if (getAnimSet()) {
            try {
                if (attrSetList.listClick.size() > 0) {
                    tooltip += "<br> " + bundle.getString("ON-CLICK") + " (" + attrSetList.listClick.size() + ") ";
                }
            } catch (Exception e) {
            }
            try {
                if (attrSetList.listUp.size() > 0) {
                    tooltip += "<br> " + bundle.getString("ON-UP") + " (" + attrSetList.listUp.size() + ") ";
                }
            } catch (Exception e) {
            }
            try {
                if (attrSetList.listDown.size() > 0) {
                    tooltip += "<br> " + bundle.getString("ON-DOWN") + " (" + attrSetList.listDown.size() + ") ";
                }
            } catch (Exception e) {
            }
        }
        if (getAnimOnTouch()) {
            tooltip += "<br> " + bundle.getString("ONTOUCH-COMMANDS") + " ";
        }
        if (getAnimLock()) {
            tooltip += "<br> " + bundle.getString("LOCK-COMMANDS") + " ";
        }
        if (getAnimSlider()) {
            tooltip += "<br> " + bundle.getString("SLIDER-COMMANDS") + " ";
        }
        if(!tooltip.isEmpty()){
            tooltip = bundle.getString("CommandsTooltip") + tooltip + "</html>";
            tooltip = tooltip.replace(" ", "&nbsp;");
        }
        return tooltip;
    }


    private void refreshAnimState() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (newLibraryInternalPanel != null) {
                    newLibraryInternalPanel.libraryClass.refreshPropWindow();
                } else {
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().setProp();
                    Editor.getEditor().props.refresh();
                }
            }
        });
    }


    private boolean confirmDelete(String animTitle, boolean isCommand) {
        int result = new OptionPaneDialogs().ConfirmDialog(WindowManager.getDefault().getMainWindow(),
                String.format(bundle.getString(isCommand ? "DELETE-COMM-TEXT" : "DELETE-ANIM-TEXT"), animTitle),
                bundle.getString(isCommand ? "DELETE-COMM" : "DELETE-ANIM"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("faq100", false));
        return result == JOptionPane.YES_OPTION;
    }


    //<editor-fold defaultstate="collapsed" desc="text, tooltip and note">
    private static final String RENVIMEX_NS = "http://www.renvimex.org";

    /**
     * A new SVG text element of the current document, not yet placed anywhere.
     */
    public final Element createSvgText(String text) {
        Document doc = elementAkt.getOwnerDocument();
        Element el = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "text");
        el.setTextContent(text);
        return el;
    }

    /**
     * The tooltip of the element: a hidden text child marked renvimex:tooltip, or null.
     */
    public final SVGTextContentElement getTooltipSvgText() {
        for (Node n = elementAkt.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof SVGTextContentElement && ((Element) n).hasAttributeNS(RENVIMEX_NS, "tooltip")) {
                return (SVGTextContentElement) n;
            }
        }
        return null;
    }

    /**
     * Replaces the tooltip of the element with the given text element; null removes it.
     */
    public final void setTooltipSvgText(Element text) {
        SVGTextContentElement old = getTooltipSvgText();
        if (old != null) {
            elementAkt.removeChild(old);
        }
        if (text != null) {
            text.setAttributeNS(RENVIMEX_NS, "renvimex:tooltip", "1");
            text.setAttribute("display", "none");
            elementAkt.appendChild(text);
        }
        try {Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);} catch (Exception ex) {}
    }

    public final String getNoteInfo() {
        return MS.getAttributeMS(elementAkt, "note");
    }

    /**
     * An empty or null note removes the attribute.
     */
    public final void setNoteInfo(String note) {
        if (note != null && !note.isEmpty()) {
            elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:note", note);
        } else {
            MS.removeAttributeMS(elementAkt, "note");
        }
        try {Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);} catch (Exception ex) {}
    }

    /**
     * The text that the (text) element shows.
     */
    public final String getAttrTextS() {
        return elementAkt.getTextContent().trim();
    }

    private LinkedHashMap<String, String> getTranslations() {
        String json = MS.getAttributeMS(elementAkt, "translations");
        LinkedHashMap<String, String> map = null;
        if (json != null && !json.isEmpty()) {
            map = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {}.getType());
        }
        return map == null ? new LinkedHashMap<String, String>() : map;
    }

    /**
     * The text of the element in a project language ("" when not translated); the translations
     * are kept as JSON (language -> text) in the inkscape:translations attribute.
     */
    public final String getTranslationValue(String lang) {
        String ret = getTranslations().get(lang);
        return ret == null ? "" : ret;
    }

    public final void setTranslationValue(String value, String lang) {
        LinkedHashMap<String, String> map = getTranslations();
        if (value == null || value.isEmpty()) {
            map.remove(lang);
        } else {
            map.put(lang, value);
        }
        if (map.isEmpty()) {
            MS.removeAttributeMS(elementAkt, "translations");
        } else {
            elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:translations", new Gson().toJson(map));
        }
        try {Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);} catch (Exception ex) {}
    }

    /**
     * The picture of the view as the canvas shows it now.
     */
    public final BufferedImage getBufferedImage() {
        return Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getOffScreen();
    }

    /**
     * Redraws the view after a change of the element. When the canvas had no picture yet
     * (image null) the whole canvas is repainted.
     */
    public static class AnimObjectRefresher extends SwingWorker<Void, Void> {

        private final animObject obj;
        private final BufferedImage image;

        public AnimObjectRefresher(animObject obj, BufferedImage image) {
            this.obj = obj;
            this.image = image;
        }

        @Override
        protected Void doInBackground() {
            return null;
        }

        @Override
        protected void done() {
            if (obj.handle != null) {
                obj.handle.getCanvas().refreshCanvasContent(true, image == null, null);
            }
        }
    }
    //</editor-fold>
}
