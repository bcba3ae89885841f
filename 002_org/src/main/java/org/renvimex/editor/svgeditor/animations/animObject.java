/*
 * Keeps the animation settings of one SVG element in step with that element's label attribute, so
 * the editor's property sheet can show and edit them. setElementAkt must run first. It replaces
 * the attribute objects with defaults, decodes the label's JSON fragments into typed objects and
 * chooses which property groups apply to the element's tag name. The getter/setter pairs then edit
 * those objects, recompute the anim...Enabled flags through the check methods, and call saveToSVG,
 * which writes the active groups back as one comma-joined JSON string. Tag usage is mirrored into
 * the project data's db under tagDbPrefix plus the view name and the element id, and changes reach
 * registered listeners through firePropertyChange.
 */
package org.renvimex.editor.svgeditor.animations;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.pdfview.PDFFile;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JOptionPane;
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
import objects.AttrComponentInside;
import objects.AttrComponentListOnly;
import objects.AttrComponentOnTouch;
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
import objects.attrPomClass;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.newLibrary.NewLibraryInternalPanel;
import org.renvimex.editor.svgeditor.svglib.aritmetics.Aritmetics;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.svgeditor.svglib.walk;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.editor.visu.visulib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.selection.SelectionItem;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.hmi.svgeditor.shape.MultiAbstractShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.openide.util.Utilities;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Instances are mutable and describe whichever element was last passed to setElementAkt. Most
 * members dereference elementAkt, projekt or one of the attr objects without a null check, so
 * setElementAkt, and for db calls reloadProject, must have run before them.
 */
public final class animObject {

  /**
   * Editor handle of the view; reloadProject and getView turn its name into a file by parsing it
   * as a URI.
   */
  public SVGHandle handle = null;

  public Element elementAkt = null;

  /**
   * Set by reloadProject and null until then; most db calls below sit in catch blocks, so with a
   * null projekt they quietly do nothing.
   */
  public Project projekt = null;

  /**
   * When true, tags are stored exactly as typed, without tag-set or alias handling, and the label
   * is read from lblTemplate and also written there. Ids get the prefix_id_ prefix, and
   * refreshOpenDocuments and the reference update in setTag are skipped.
   */
  public Boolean isComponent = false;

  /**
   * Recomputed by setElementAkt from the presence of the ActiveAreaData attribute; setId refuses
   * to rename while it is true.
   */
  public Boolean isActiveArea = false;

  private final Utility utility = new Utility();

  /**
   * Localized texts for the property sheet; several setters map these texts back to stored keys,
   * so a bundle text that equals another key's text would be read as that key.
   */
  private final ResourceBundle resourceBundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");

  private static int instanceCount = 0;

  /**
   * Cache refreshed by getId and setId and returned by toString, so toString is empty until one of
   * them has run.
   */
  private String elementId = "";

  private String elementType = "";

  /**
   * Each anim...Enabled flag tells saveToSVG whether its attr object is complete enough to be
   * written; the matching check method recomputes it from the object's fields and fires a change
   * event only when the value flips.
   */
  private Boolean animRotateEnabled = false;

  /**
   * The rotation-center getters overwrite these two caches; getAnimRotateSet reads them without
   * refreshing, so it reports NOT-SET until a center getter has run.
   */
  private Double rotationCenterX = 0.0;

  private Double rotationCenterY = 0.0;

  private Boolean animScaleEnabled = false;

  private Boolean animOpacityEnabled = false;

  private Boolean animOpacity2Enabled = false;

  private Boolean animZoomEnabled = false;

  private Boolean animLockEnabled = false;

  private Boolean animSliderEnabled = false;

  private Boolean animCircleSectorEnabled = false;

  private Boolean animMoveEnabled = false;

  private Boolean animGetEnabled = false;

  /**
   * Mirror of attrGet.type; saveToSVG copies this value into attrGet.type before serializing, so
   * it must be refreshed through getAnimGetType after attrGet is replaced.
   */
  private String animGetType = "Value";
  private String animGetParam = "Decimal";

  /**
   * Semicolon-separated; setAttrGetTag builds it as length;ends;name, with a bits suffix for some
   * string types.
   */
  private String animGetStringType = "Automatic;10;0;0";

  /**
   * True when at least one open entry has a non-empty openData.type; it gates the serialization of
   * attrOpens and every index-based open accessor below.
   */
  public Boolean animOpen = false;

  /**
   * Type of the last entry examined by updateAnimOpenFlag, or of the active area's open data;
   * getAttrOpenType translates it for display.
   */
  public String animOpenType = "";

  private Boolean animTextEnabled = false;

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
   * Several open actions can coexist; saveToSVG writes each as its own JSON object, and
   * setElementAkt appends one per "open" fragment.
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
   * Filled from an "aa" fragment of the label, written back by saveToSVG when non-null, and its
   * open data is rewritten by changeTag.
   */
  public ActiveAreaData aaData = null;

  /**
   * Effects list; setElementAkt replaces it with an empty one, and getEffectActive decides whether
   * saveToSVG writes it.
   */
  public EffectListTag effectListTag = null;
  /**
   * Separate from aaData: read from the ActiveAreaData attribute with the element's bounding box
   * merged in, and written back only by setActiveAreaData.
   */
  public ActiveAreaData activeAreaData = null;


  /**
   * The attr...Visible flags are set per element kind in setElementAkt; they decide which groups
   * the property sheet offers and which fields changeTag rewrites.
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
   * Only consulted by getType, where it reports "Component" unless the element is an active area.
   */
  public Boolean isComponentData = false;

  /**
   * Key prefix for db calls: "view:" when the view file sits in the project folder, otherwise
   * "viewLayout:", as decided by reloadProject.
   */
  public String tagDbPrefix = "view:";

  /**
   * Creates a new instance of animObject
   */
  public animObject() {
    // Leaves handle null, so reloadProject returns at once and the object has no project until a
    // handle is set and reloadProject is called again.
    instanceCount++;
  }

  public final void reloadProject() {
    try {

      // Without a handle no project can be found; projekt and tagDbPrefix keep their current
      // values.
      if (handle == null)
        return;

      // handle.getName() must be a URI string; a malformed one throws into the catch below, which
      // prints it and leaves projekt unchanged.
      File frmView = Utilities.toFile(new URI(handle.getName()));
      // The project is looked up by the folder that holds the view file; a null result stops here
      // and keeps the previous prefix.
      projekt = data.getProject(frmView.getParent());

      if (projekt == null)
        return;

      // tries to find project by view location
      // if this succeed assign current project and "view:"
      if (projekt.getPathProj().equals(frmView.getParent())) {
        tagDbPrefix = "view:";
        // this is not associated view from current project
      } else {
        tagDbPrefix = "viewLayout:";
      }
    } catch (Exception ex) {
      data.printStackTrace(ex);
    }
  }

  /**
   * Creates a new instance of animObject bound to a view handle. The project is resolved later on the Swing thread.
   *
   * @param handle handle of the view
   */
  public animObject(SVGHandle handle) {
    // Also counted in the static instanceCount shared by all instances.
    instanceCount++;
    this.handle = handle;
    // Project lookup runs later on the Swing event thread, so just after construction projekt is
    // still null and tagDbPrefix is still "view:"; db work needs to happen after that event has
    // run.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        reloadProject();
      }
    });
  }

  /**
   * Adds the tags from getUsedTags to the db under the key tagDbPrefix plus view name and element
   * id; nothing is sent when the element uses no tags.
   */
  public final void registerTagDBreferences() {

    ArrayList<String> tagsArr = getUsedTags();

    try {

      if (tagsArr.size() > 0) {
        // Any failure here, such as a null projekt before reloadProject has run, is swallowed,
        // leaving the db without these references.
        projekt.getData().db.increseReferencesForID(tagDbPrefix + getView(), elementAkt.getAttribute("id"), tagsArr);
      }
    } catch (Exception ex) {
    }
  }

  /**
   * Removes the references for all tags in getUsedTags; unlike registration the call is made even
   * for an empty list, and failures are swallowed.
   */
  public final void unregisterTagDBreferences() {
    ArrayList<String> tagsArr = getUsedTags();

    try {
      projekt.getData().db.decreseReferencesForID(tagDbPrefix + getView(), elementAkt.getAttribute("id"), tagsArr);
    } catch (Exception ex) {
    }
  }

  /**
   * Removes references for the given tags only, under the same key as unregisterTagDBreferences;
   * used when a caller knows which tags were dropped.
   */
  public final void unregisterTagDBreferenceForTag(ArrayList<String> tagsArr) {


    try {
      projekt.getData().db.decreseReferencesForID(tagDbPrefix + getView(), elementAkt.getAttribute("id"), tagsArr);
    } catch (Exception ex) {
    }
  }

  /**
   * Counterpart of unregisterTagDBreferenceForTag for a caller-chosen tag list, with the same
   * swallowed failures.
   */
  public final void registerTagDBreferenceForTag(ArrayList<String> tagsArr) {
    try {
      projekt.getData().db.increseReferencesForID(tagDbPrefix + getView(), elementAkt.getAttribute("id"), tagsArr);
    } catch (Exception ex) {
    }
  }

  /**
   * Only formulas, meaning text that starts with = after trimming, are rewritten; plain tags come
   * back unchanged. For each name in tags the pair (name, instanceID + name) is handed to
   * visulib.replaceAllWords, e.g. instanceID "m1." and tags [level] give the pair (level,
   * m1.level) for a formula "=level*2".
   */
  private static String prefixTag(final String tag, final String instanceID, final ArrayList<String> tags) {
    String ret = tag;

    if (tag.trim().startsWith("=")) {
      for (String staraAPribliz : tags) {

        String novaAPribliz = instanceID + staraAPribliz;
        ret = visulib.replaceAllWords(ret, staraAPribliz, novaAPribliz);

      }
    }

    return ret;
  }

  /**
   * Prepends instanceID to tag names inside formulas of the enabled animations, then saves with
   * saveToSvg as the modifyFile flag. The enabled flags must be current, because groups whose flag
   * is off are skipped even if their tag text is set.
   */
  public final void addPrefixToVariables(final String instanceID, final ArrayList<String> values, boolean saveToSvg) {

    if (animGetEnabled) {
      this.attrGet.tag = prefixTag(attrGet.tag, instanceID, values);
    }

    if (animRotateEnabled) {
      this.attrRotate.tag = prefixTag(attrRotate.tag, instanceID, values);
    }
    if (animOpacityEnabled) {
      this.attrOpacity.tag = prefixTag(attrOpacity.tag, instanceID, values);
    }
    if (animOpacity2Enabled) {
      this.attrOpacity2.tag = prefixTag(attrOpacity2.tag, instanceID, values);
    }
    if (animZoomEnabled) {
      this.attrZoom.tag = prefixTag(attrZoom.tag, instanceID, values);
    }
    if (animSliderEnabled) {
      this.attrSlider.tag = prefixTag(attrSlider.tag, instanceID, values);
    }
    if (animCircleSectorEnabled) {
      this.attrCircleSector.tag = prefixTag(attrCircleSector.tag, instanceID, values);
    }
    if (animMoveEnabled) {
      // X and Y each carry their own tag, so each is prefixed only when that axis is switched on.
      if (this.attrMove.isX()) {
        this.attrMove.tag =
        prefixTag(attrMove.tag, instanceID, values);
      }
      if (this.attrMove.isY()) {
        this.attrMove.tagY = prefixTag(attrMove.tagY, instanceID, values);
      }
    }
    if (animScaleEnabled) {
      this.attrBar.tag = prefixTag(attrBar.tag, instanceID, values);
    }
    if (animOpen) {
      // Each open command is rewritten on its own; a null command throws inside the try and leaves
      // that entry untouched.
      for (AttrOpen a : attrOpens) {
        try {
          a.command = prefixTag(a.command, instanceID, values);
        } catch (Exception ex) {
        }
      }
    }

    // Text, color and effects have no enabled flag, so non-empty lists decide; setElementAkt
    // guarantees attrText, attrColor and effectListTag are non-null.
    if (attrText.map.size() > 0) {
      attrText.tag = prefixTag(attrText.tag, instanceID, values);
    }

    if (attrColor.list.size() > 0) {
      for (AttrColorInside a : attrColor.list) {
        a.tag = prefixTag(a.tag, instanceID, values);
      }
    }

    if (effectListTag.list.size() > 0) {
      for (EffectTag a : effectListTag.list) {
        a.tag = prefixTag(a.tag, instanceID, values);
      }
    }

    /* When saving component need to save all set listeners. So we are changing
    *  Only tag because when saving component (SVGElement) we are adding ID tag
    * And only that tag is changed. (So plc tag was listener@model_1 previously and now it must be
    *  model_1.listener@model_1)
     */
    if (attrSetList != null) {

      // Set entries are rewritten when they are formulas or when memory contains YES in any case.
      // The whole tag minus its = signs is the word replaced. E.g. instanceID "pump1." and tag
      // "=speed" give the pair (speed, pump1.speed); a memory tag "flow@c1" gives (flow@c1,
      // pump1.flow@c1).
      if (attrSetList.listClick != null) {
        for (AttrSet a : attrSetList.listClick) {

          if (a.tag.trim().startsWith("=")
          || a.memory.toUpperCase().contains("YES")) {
            a.tag = visulib.replaceAllWords(a.tag, a.tag.replace("=", ""), instanceID + a.tag.replace("=", ""));

          }
        }
      }

      if (attrSetList.listUp != null) {
        for (AttrSet a : attrSetList.listUp) {

          if (a.tag.trim().startsWith("=")
          || a.memory.toUpperCase().contains("YES")) {
            a.tag = visulib.replaceAllWords(a.tag, a.tag.replace("=", ""), instanceID + a.tag.replace("=", ""));

          }
        }
      }

      if (attrSetList.listDown != null) {
        for (AttrSet a : attrSetList.listDown) {
          if (a.tag.trim().startsWith("=") 
          || a.memory.toUpperCase().contains("YES")) {
            a.tag = visulib.replaceAllWords(a.tag, a.tag.replace("=", ""), instanceID + a.tag.replace("=", ""));
          }
        }
      }

    }

    // The rewritten tags are written to the element label; saveToSvg only controls whether the
    // file is marked modified.
    saveToSVG(saveToSvg);
  }

  /**
   * A formula (text starting with =) contributes every name data.findTags finds in it, while a
   * plain tag is added as is unless it is blank.
   */
  private static void collectUsedTag(final ArrayList<String> usedTags, final String aTag) {

    if (aTag.startsWith("=")) {
      for (String tag : data.findTags(aTag, false)) {
        usedTags.add(tag);
      }
    } else {
      // plain tag, otherwise empty
      if (!aTag.trim().isEmpty()) {
        usedTags.add(aTag);
      }

    }
  }

  /**
   * Collects tags in a fixed order: get, scale, rotate, visibility, opacity, zoom, slider, sector,
   * move, text, color, effects, chart and set lists. Duplicates are kept, so a tag used twice
   * appears twice. The result feeds registration, unregistration and the rename in setId.
   */
  public final ArrayList<String> getUsedTags() {

    ArrayList<String> tagsArr = new ArrayList<String>();

    if (animGetEnabled) {

      collectUsedTag(tagsArr, attrGet.tag);

    }

    if (animScaleEnabled) {
      collectUsedTag(tagsArr, attrBar.tag);

    }

    if (animRotateEnabled) {

      collectUsedTag(tagsArr, attrRotate.tag);

    }
    if (animOpacityEnabled) {
      collectUsedTag(tagsArr, attrOpacity.tag);

    }
    if (animOpacity2Enabled) {
      collectUsedTag(tagsArr, attrOpacity2.tag);

    }
    if (animZoomEnabled) {
      collectUsedTag(tagsArr, attrZoom.tag);

    }
    if (animSliderEnabled) {
      collectUsedTag(tagsArr, attrSlider.tag);

    }
    if (animCircleSectorEnabled) {
      collectUsedTag(tagsArr, attrCircleSector.tag);

    }
    if (animMoveEnabled) {
      if (this.attrMove.isX()) {
        collectUsedTag(tagsArr, attrMove.tag);

      }
      if (this.attrMove.isY()) {
        collectUsedTag(tagsArr, attrMove.tagY);

      }
    }
    // Text contributes only when its map has entries; a text animation that only has translations
    // adds no tag here.
    if (attrText.map.size() > 0) {
      collectUsedTag(tagsArr, attrText.tag);
    }

    if (attrColor.list.size() > 0) {
      for (AttrColorInside a : attrColor.list) {
        collectUsedTag(tagsArr, a.tag);
      }
    }
    if (effectListTag.list.size() > 0) {
      for (EffectTag a : effectListTag.list) {
        collectUsedTag(tagsArr, a.tag);

      }
    }
    if (attrChart.list.size() > 0) {
      for (AttrChartInside a : attrChart.list) {
        collectUsedTag(tagsArr, a.tag);

      }
    }

    // Each set list is null-checked on its own because an AttrSetList decoded from JSON may lack
    // some of them.
    if (attrSetList != null) {

      if (attrSetList.listClick != null && attrSetList.listClick.isEmpty() == false) {
        for (AttrSet a : attrSetList.listClick) {
          collectUsedTag(tagsArr, a.tag);
        }
      }

      if (attrSetList.listDown != null && attrSetList.listDown.isEmpty() == false) {
        for (AttrSet a : attrSetList.listDown) {
          collectUsedTag(tagsArr, a.tag);
        }
      }

      if (attrSetList.listUp != null && attrSetList.listUp.isEmpty() == false) {
        for (AttrSet a : attrSetList.listUp) {
          collectUsedTag(tagsArr, a.tag);
        }
      }
    }
    return tagsArr;
  }

  /**
   * Builds a one-line summary such as "GET:Tag=T1 ROTATE:Tag=T2 " for display; each group adds its
   * own labelled segment.
   */
  public final String printAnimations() {
    String s = "";

    if (animGetEnabled) {
      s = s + String.format("GET:Tag=%s ", attrGet.tag);
    }

    if (animRotateEnabled) {
      s = s + String.format("ROTATE:Tag=%s " , attrRotate.tag);
    }

    if (animOpacityEnabled) {
      s = s + String.format("VISIBILITY:Tag=%s ", attrOpacity.tag);
    }
    if (animOpacity2Enabled) {
      s = s + String.format("OPACITY:Tag=%s ", attrOpacity2.tag);
    }
    if (animZoomEnabled) {
      s = s + String.format("ZOOM:Tag=%s ", attrZoom.tag);
    }
    if (animSliderEnabled) {
      s = s + String.format("SLIDER:Tag=%s ", attrSlider.tag);
    }
    if (animCircleSectorEnabled) {
      s = s + String.format("CIRCLESECTOR:Tag=%s ", attrCircleSector.tag);
    }
    if (animMoveEnabled) {

      String sTag = "Move:Tag";
      // Move type picks the format: 0 a single tag, 1 X only, 2 Y only, 3 both. E.g. type 3 with
      // tags A and B adds "Move:TagX=A  TagY=B" with no trailing space, so the next segment
      // follows directly.
      switch (attrMove.getType()) {
        case 0:
          sTag = sTag + String.format("=%s ", attrMove.tag);
          break;
        case 1:
          sTag = sTag + String.format("X=%s", attrMove.tag);
          break;
        case 2:
          sTag = sTag + String.format("Y=%s", attrMove.tagY);
          break;
        case 3:
          sTag = sTag + String.format("X=%s  TagY=%s", attrMove.tag, attrMove.tagY);
          break;
      }

      s = s + sTag;


    }
    if (animScaleEnabled) {
      s = s + String.format("SCALE:Tag=%s ", attrBar.tag);

    }
    if (animOpen) {
      s = s + "OPEN:Command=";

      for (AttrOpen a : attrOpens) {
        s = s + a.command + " ";
      }
    }

    if (attrText.map.size() > 0) {
      s = s + String.format("TEXT:List count=%s ", attrText.map.size());
    }

    if (attrColor.list.size() > 0) {
      s = s + String.format("COLOR:List count=%s ", attrColor.list.size());
    }

    // Only the first sound entry is reported, and only when its name is non-empty.
    if (attrSoundList.list.size() > 0 && attrSoundList.list.get(0).soundName != null
    && attrSoundList.list.get(0).soundName.length() > 0) {
      s = s + String.format("SOUND:Name= %s ", attrSoundList.list.get(0).soundName);
    }

    if (effectListTag.list.size() > 0) {
      s = s + String.format("EFFECTS:%s ", effectListTag.list.size());
    }

    if (attrOnTouchList.list.size() > 0) {
      s = s + String.format("ONTOUCH:List count=%s ", attrOnTouchList.list.size());
    }



    return s;
  }

  /**
   * Passes null as the label text so setElementAkt reads the label from the element itself.
   */
  public final void setElementAkt(Element e, SVGHandle svgHandle) {
    this.setElementAkt(e, svgHandle, null);
  }

  /**
   * Binds the object to element e and rebuilds all state from it. The attribute objects are
   * replaced by defaults, then the label text is decoded: attrName when given, otherwise
   * lblTemplate for components or label for others. Visibility flags and the three opacity parts
   * follow. An exception anywhere ends the work silently, leaving groups decoded so far in place
   * and later ones at their defaults.
   */
  public final void setElementAkt(Element e, SVGHandle svgHandle, String attrName) {

    elementAkt = e;
    handle = svgHandle;

    // The whole rebuild holds the lock object found in the editor properties, so code that
    // synchronizes on the same object cannot run between the reset and the decoding.
    synchronized (Editor.getEditor().getProperties().zamekSvgviewDrop) {

      this.effectListTag = new EffectListTag();
      // Read before the reset below because it comes from its own attribute, not from the label.
      this.activeAreaData = getActiveAreaData();

      isActiveArea = isActiveArea();

      attrAccessView = new AttrAccessView();
      attrAccessWrite = new AttrAccessWrite();

      attrBar = new AttrBar();
      animScaleEnabled = false;

      attrRotate = new AttrRotate();
      animRotateEnabled = false;

      attrOpacity = new AttrOpacity();
      animOpacityEnabled = false;

      attrOpacity2 = new AttrOpacity2();
      animOpacity2Enabled = false;

      attrZoom = new AttrZoom();
      animZoomEnabled = false;

      attrZoomVisibility = new AttrZoomVisibility();

      attrLock = new AttrLock();
      animLockEnabled = false;

      attrSlider = new AttrSlider();
      animSliderEnabled = false;

      attrCircleSector = new AttrCircleSector();
      animCircleSectorEnabled = false;

      attrColor = new AttrColor();
      // The get flag is cleared here, next to the color reset; checkAnimGet sets it again if a
      // "get" fragment is decoded.
      animGetEnabled = false;

      attrGet = new AttrGet();

      attrText = new AttrText();

      attrMove = new AttrMove();
      animMoveEnabled = false;

      attrSetList = new AttrSetList();

      attrChart = new AttrChart();

      attrSoundList = new AttrSoundList();

      attrOnTouchList = new AttrOnTouchList();

      this.attrOpens = new ArrayList<>();
      animOpen = false;

      attrComponent = new AttrComponent();
      aaData = null;

      try {
        String aLbl = "";

        // attrName is the label text itself, taken verbatim instead of reading an attribute.
        if (attrName != null) {
          aLbl = attrName;
        } else {
          if (isComponent) {
            aLbl = MS.getAttributeMS(this.elementAkt, "lblTemplate");
          } else {
            aLbl = MS.getAttributeMS(this.elementAkt, "label");
          }
        }

        // Only text wrapped in braces is decoded. It is the comma-joined list of JSON objects that
        // saveToSVG writes, so wrapping it in [ ] makes a JSON array. E.g.
        // {"attr":"bar",...},{"attr":"get",...} yields two entries whose attr fields choose the
        // branches below.
        if (aLbl.startsWith("{") && aLbl.endsWith("}")) {

          Type myTypeAttrPom = new TypeToken<List<attrPomClass>>() {
          }.getType();
          List<attrPomClass> lAttr = new Gson().fromJson("[" + aLbl
          + "]", myTypeAttrPom);

          // getParseAnimace returns the same fragments as loose objects in the same order, indexed
          // in step with lAttr; each is serialized again so it can be decoded into its specific
          // class.
          LinkedList attrObjectArray = new Utility().getParseAnimace(aLbl);

          for (int i = 0; i < lAttr.size(); i++) {
            Object o = attrObjectArray.get(i);
            String josn = new Gson().toJson(o);

            // Scale
            if (lAttr.get(i).attr.equals("bar")) {
              this.attrBar = new Gson().fromJson(josn, AttrBar.class);
              // The test looks for the text "type" anywhere in the fragment's JSON; a fragment
              // without it gets "1", which getAttrBarTypeS shows as Vertical.
              if (!josn.contains("type")) {
                this.attrBar.type = "1";
              }

              // The check methods recompute the enabled flags and may already fire change events
              // to listeners while the lock is held.
              checkAnimScale();

            } else if (lAttr.get(i).attr.equals("rotate")) {

              this.attrRotate = new Gson().fromJson(josn, AttrRotate.class);
              checkAnimRotate();

            } else if (lAttr.get(i).attr.equals("opac")) {

              this.attrOpacity = new Gson().fromJson(josn, AttrOpacity.class);
              checkAnimOpacity();
            } else if (lAttr.get(i).attr.equals("opac2")) {

              this.attrOpacity2 = new Gson().fromJson(josn, AttrOpacity2.class);
              checkAnimOpacity2();
            } else if (lAttr.get(i).attr.equals("zoom")) {

              this.attrZoom = new Gson().fromJson(josn, AttrZoom.class);
              checkAnimZoom();
            } else if (lAttr.get(i).attr.equals("zoomVisibility")) {
              this.attrZoomVisibility = new Gson().fromJson(josn, AttrZoomVisibility.class);
            } else if (lAttr.get(i).attr.equals("lock")) {

              this.attrLock = new Gson().fromJson(josn, AttrLock.class);
            }//for Slider
            else if (lAttr.get(i).attr.equals("slider")) {

              this.attrSlider = new Gson().fromJson(josn, AttrSlider.class);
              checkAnimSlider();
            } else if (lAttr.get(i).attr.equals("circleSector")) {

              this.attrCircleSector = new Gson().fromJson(josn, AttrCircleSector.class);
              checkAnimCircleSector();
            } else if (lAttr.get(i).attr.equals("color")) {

              this.attrColor = new Gson().fromJson(josn, AttrColor.class);

            } else if (lAttr.get(i).attr.equals("get")) {

              this.attrGet = new Gson().fromJson(josn, AttrGet.class);

              // Refreshes animGetType from the decoded object so saveToSVG writes the loaded type
              // back instead of the default "Value".
              getAnimGetType();

              checkAnimGet();
            } else if (lAttr.get(i).attr.equals("text")) {

              this.attrText = new Gson().fromJson(josn, AttrText.class);

            } else if (lAttr.get(i).attr.equals("move")) {
              this.attrMove = new Gson().fromJson(josn, AttrMove.class);

            } else if (lAttr.get(i).attr.equals("soundlist")) {
              this.attrSoundList = new Gson().fromJson(josn, AttrSoundList.class);

            } else if (lAttr.get(i).attr.equals("set")) {

              // A "set" fragment holds a single entry and is appended to the click list; a later
              // "setlist" fragment replaces the whole list, entries added here included.
              AttrSet attrSetOld = (AttrSet) new Gson().fromJson(josn, AttrSet.class);
              this.attrSetList.listClick.add(attrSetOld);
            } else if (lAttr.get(i).attr.equals("setlist")) {
              this.attrSetList = (AttrSetList) new Gson().fromJson(josn, AttrSetList.class);
              // Converts the stored set form into the editing form; saveToSVG converts a copy back
              // with equationToType, so the live list stays in editing form.
              this.attrSetList.typeToEquation();
            } else if (lAttr.get(i).attr.equals("open")) {

              AttrOpen openOld = new Gson().fromJson(josn, AttrOpen.class);

              // A fragment that decodes to null still yields an entry, so the list keeps one entry
              // per "open" fragment.
              if (openOld == null) {
                openOld = new AttrOpen();
              }

              if (openOld.openData == null) {
                // An entry without openData gets one built by utility.oldAnimOpen2New from its
                // command, target, newWindow and lockEnable fields.
                openOld.openData = utility.oldAnimOpen2New(openOld.command, openOld.target, openOld.newWindow, openOld.lockEnable);
              }

              this.attrOpens.add(openOld);
              // The flag and type are recomputed from the whole list after each append, so the
              // last entry's type wins for animOpenType.
              updateAnimOpenFlag(this.attrOpens);

            } else if (lAttr.get(i).attr.equals("effectlist")) {
              this.effectListTag = (EffectListTag) new Gson().fromJson(josn, EffectListTag.class);

            } else if (lAttr.get(i).attr.equals("pravaViz")) {
              this.attrAccessView = (AttrAccessView) new Gson().fromJson(josn, AttrAccessView.class);

            } else if (lAttr.get(i).attr.equals("pravaWrite")) {
              this.attrAccessWrite = (AttrAccessWrite) new Gson().fromJson(josn, AttrAccessWrite.class);

            } else if (lAttr.get(i).attr.equals("chart")) {
              this.attrChart = (AttrChart) new Gson().fromJson(josn, AttrChart.class);
            } else if (lAttr.get(i).attr.equals("onTouch")) {
              this.attrOnTouchList = (AttrOnTouchList) new Gson().fromJson(josn, AttrOnTouchList.class);
            }

            else if (lAttr.get(i).attr.equals("Comp")) {
              this.attrComponent = (AttrComponent) new Gson().fromJson(josn, AttrComponent.class);

            } else if (lAttr.get(i).attr.equals("aa")) {
              this.aaData = (ActiveAreaData) new Gson().fromJson(josn, ActiveAreaData.class);
            }

          }

        }

        // For a g element the active-area test hides most groups when the element carries
        // ActiveAreaData, while visibility and zoom visibility stay on either way.
        if (elementAkt.getTagName().equalsIgnoreCase("g")) { //komponent
          Boolean aa = isActiveArea();
          attrEffectVisible = !aa;
          attrBarVisible = false;
          attrColorVisible = false;
          attrOpacityVisible = true;
          attrOpacity2Visible = !aa;
          attrZoomVisible = !aa;
          attrZoomVisibilityVisible = true;
          attrCircleSectorVisible = false;
          attrRotateVisible = !aa;
          attrMoveVisible = !aa;
          attrSetListVisible = !aa;
          attrOpenVisible = !aa;

          attrGetVisible = false;
          attrTextVisible = false;
          attrSoundVisible = !aa;
          attrOnTouchVisible = !aa;
          attrLockVisible = !aa;
          attrSliderVisible = !aa;

        } else if (elementAkt.getTagName().equalsIgnoreCase("image")) { //obrazok
          attrEffectVisible = true;
          attrBarVisible = true;
          attrColorVisible = false;
          attrOpacityVisible = true;
          attrOpacity2Visible = true;
          attrZoomVisible = true;
          attrZoomVisibilityVisible = true;
          attrCircleSectorVisible = false;
          attrRotateVisible = true;
          attrMoveVisible = true;
          attrSetListVisible = true;
          attrOpenVisible = true;

          attrGetVisible = false;
          attrTextVisible = false;
          attrSoundVisible = true;
          attrOnTouchVisible = false;
          attrLockVisible = false;
          attrSliderVisible = false;
        } else if (elementAkt.getTagName().equalsIgnoreCase("text") || elementAkt.getTagName().equalsIgnoreCase("tspan")) {
          attrEffectVisible = true;
          attrBarVisible = false;
          attrColorVisible = true;
          attrOpacityVisible = true;
          attrOpacity2Visible = true;
          attrZoomVisible = true;
          attrZoomVisibilityVisible = true;
          attrCircleSectorVisible = false;
          attrRotateVisible = true;
          attrMoveVisible = true;
          attrSetListVisible = true;
          attrOpenVisible = true;

          attrGetVisible = true;
          attrTextVisible = true;
          attrSoundVisible = true;
          attrOnTouchVisible = true;
          attrLockVisible = true;
          attrSliderVisible = true;
        } else if (elementAkt.getTagName().equalsIgnoreCase("ellipse")) {
          attrEffectVisible = true;
          attrBarVisible = false;
          attrColorVisible = true;
          attrOpacityVisible = true;
          attrOpacity2Visible = true;
          attrZoomVisible = true;
          attrZoomVisibilityVisible = true;
          attrCircleSectorVisible = true;
          attrRotateVisible = true;
          attrMoveVisible = true;
          attrSetListVisible = true;
          attrOpenVisible = true;

          attrGetVisible = false;
          attrTextVisible = false;
          attrSoundVisible = true;
          attrOnTouchVisible = true;
          attrLockVisible = true;
          attrSliderVisible = true;
        } else {
          attrEffectVisible = true;
          attrBarVisible = true;
          attrColorVisible = true;
          attrOpacityVisible = true;
          attrOpacity2Visible = true;
          attrZoomVisible = true;
          attrZoomVisibilityVisible = true;
          attrCircleSectorVisible = false;
          attrRotateVisible = true;
          attrMoveVisible = true;
          attrSetListVisible = true;
          attrOpenVisible = true;

          attrGetVisible = false;
          attrTextVisible = false;
          attrSoundVisible = true;
          attrOnTouchVisible = true;
          attrLockVisible = true;
          attrSliderVisible = true;
        }

        // Parsing Opacity2
        String opac = MS.getAttributeMS(this.elementAkt, "opac");
        // The opac attribute holds three semicolon-separated parts, e.g. "a;b;c" fills parts 1 to
        // 3; with fewer than three parts the fields are left as they were.
        if (opac != null && !opac.isEmpty()) {
          String[] split = opac.split(";");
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
      } catch (Exception ex) {
      }
    }
  }

  // toto je replace tagov v animacich v property panel
  private static String replaceTagReference(String txt, String oldTag,
  String newTag) {
    // Null or empty text is returned as is, so optional fields can be passed without checks.
    if (txt == null || txt.isEmpty()) {
      return txt;
    }

    // if text property contains ADR() fuction or formula ( starts with = ) then
    // get tags used in formula otherwise text in colum is refernced tag
    if (txt.trim().startsWith("=")) {

      // Normalizes every case mix of adr( to lower case so the exact replacement below can match,
      // e.g. "=ADR(T1@C)+1" becomes "=adr(T1@C)+1".
      txt = txt.replaceAll("(a|A)(d|D)(r|R)\\(", "adr(");
      ArrayList<String> listTags = data.findTags(txt, false);
      if (!listTags.isEmpty()) {
        for (String tgName : listTags) {
          String tag = tgName;
          if (tag.equals(oldTag)) {
            // Only the adr(...) form of the old tag is replaced: with oldTag T1@C and newTag T2@C,
            // "=adr(T1@C)+1" becomes "=adr(T2@C)+1".
            txt = txt.replace("adr(" + oldTag + ")", "adr(" + newTag + ")");
          }
        }
      }

    } else {
      // reference tag is in collumn
      if (txt.equals(oldTag)) {
        // A plain tag is replaced only on an exact match; "T1@C" does not match "T1@C2".
        txt = newTag;
      }
    }
    return txt;

  }

  /**
   * Renames oldTag to newTag in memory, in each field whose group is visible for this element
   * kind, plus chart, component and active-area data regardless of visibility. Nothing is saved
   * here, so the caller must call saveToSVG afterwards. alarmTag is passed on to the set-list
   * connection handling.
   */
  public final void changeTag(final String oldTag, final String newTag, boolean alarmTag) {

    if (attrBarVisible) {
      this.attrBar.tag = replaceTagReference(this.attrBar.tag, oldTag, newTag);
    }

    if (attrRotateVisible) {
      this.attrRotate.tag = replaceTagReference(this.attrRotate.tag, oldTag, newTag);
    }

    if (attrOpacityVisible) {
      this.attrOpacity.tag = replaceTagReference(this.attrOpacity.tag, oldTag, newTag);
    }

    if (attrOpacity2Visible) {
      this.attrOpacity2.tag = replaceTagReference(this.attrOpacity2.tag, oldTag, newTag);
    }

    if (attrZoomVisible) {
      this.attrZoom.tag = replaceTagReference(this.attrZoom.tag, oldTag, newTag);
    }

    if (attrSliderVisible) {
      // The slider carries four tags, and all of them are renamed.
      this.attrSlider.tag = replaceTagReference(this.attrSlider.tag, oldTag, newTag);
      this.attrSlider.tagUpdate = replaceTagReference(this.attrSlider.tagUpdate, oldTag, newTag);
      this.attrSlider.tag2 = replaceTagReference(this.attrSlider.tag2, oldTag, newTag);
      this.attrSlider.tagUpdate2 = replaceTagReference(this.attrSlider.tagUpdate2, oldTag, newTag);
    }

    if (attrCircleSectorVisible) {
      this.attrCircleSector.tag = replaceTagReference(this.attrCircleSector.tag, oldTag, newTag);
    }

    if (attrColorVisible) {
      for (AttrColorInside a : attrColor.list) {
        a.tag = replaceTagReference(a.tag, oldTag, newTag);
      }
    }

    if (attrGetVisible) {
      this.attrGet.tag = replaceTagReference(this.attrGet.tag, oldTag, newTag);
    }

    if (attrMoveVisible) {
      this.attrMove.tag = replaceTagReference(this.attrMove.tag, oldTag, newTag);
      this.attrMove.tagY = replaceTagReference(this.attrMove.tagY, oldTag, newTag);
    }

    if (attrTextVisible) {
      this.attrText.tag = replaceTagReference(this.attrText.tag, oldTag, newTag);
    }

    if (attrSetListVisible) {
      try {
        // Set lists are handled only when both tags have the Tag@Connection form, e.g. "Temp@PLC1"
        // gives pltag Temp and connection PLC1; otherwise they are left alone.
        String[] split = oldTag.split("@");
        if (split != null && split.length > 1) {
          String pltag = split[0];
          String pltagCon = split[1];

          split = newTag.split("@");
          if (split != null && split.length > 1) {
            String newPLtag = split[0];
            String newPLtagCon = split[1];

            boolean ret = changeSetConnection(attrSetList.listClick, pltag, newPLtag, pltagCon, newPLtagCon, alarmTag);

            // The results are combined with a non-short-circuit or, so all three lists are
            // processed even after one reports a change.
            ret = changeSetConnection(attrSetList.listDown, pltag, newPLtag, pltagCon, newPLtagCon, alarmTag) | ret;

            ret = changeSetConnection(attrSetList.listUp, pltag, newPLtag, pltagCon, newPLtagCon, alarmTag) | ret;
          }

        }
      } catch (Exception ex) {
        data.printStackTrace(ex);
      }
    }

    if (attrOpenVisible) {
      // Open actions hold tag references in their filter fields and alarm text; each field is
      // null-checked on its own because any of them may be missing.
      for (AttrOpen open : attrOpens) {
        if (open.openData != null) {
          if (open.openData.filter != null) {

            if (open.openData.filter.limit != null) {
              open.openData.filter.limit = replaceTagReference(open.openData.filter.limit, oldTag, newTag);
            }

            if (open.openData.filter.timeFrom != null) {
              open.openData.filter.timeFrom = replaceTagReference(open.openData.filter.timeFrom, oldTag, newTag);
            }

            if (open.openData.filter.timeTo != null) {
              open.openData.filter.timeTo = replaceTagReference(open.openData.filter.timeTo, oldTag, newTag);
            }

            if (open.openData.filter.timeScale != null) {
              open.openData.filter.timeScale = replaceTagReference(open.openData.filter.timeScale, oldTag, newTag);
            }
          }

          if (open.openData.alarmsParam != null) {
            if (open.openData.alarmsParam.text != null) {
              open.openData.alarmsParam.text = replaceTagReference(open.openData.alarmsParam.text, oldTag, newTag);
            }
          }
        }
      }
    }

    if (attrEffectVisible) {
      for (EffectTag a : effectListTag.list) {
        a.tag = replaceTagReference(a.tag, oldTag, newTag);
      }
    }

    // Chart tags are renamed whatever the visibility flags say; inside parameters, only entries of
    // type 0 hold tags.
    if (!this.attrChart.list.isEmpty()) {
      for (AttrChartInside a : attrChart.list) {
        a.tag = replaceTagReference(a.tag, oldTag, newTag);

        if (a.parameters != null && a.parameters.list != null && !a.parameters.list.isEmpty()) {
          for (AttrComponentInside b : a.parameters.list) {
            if (b.type.intValue() == 0) {// type tag
              b.value = replaceTagReference(b.value, oldTag, newTag);
            }
          }

        }

      }
    }

    if (!attrComponent.list.isEmpty()) {
      // Component parameter values are all passed through replaceTagReference, which leaves values
      // other than the old tag unchanged.
      for (AttrComponentInside b : attrComponent.list) {
        b.value = replaceTagReference(b.value, oldTag, newTag);
      }

    }

    // Active-area open data gets the same filter and alarm-text renaming as the open actions
    // above.
    if (this.aaData != null && this.aaData.openData != null) {
      if (aaData.openData.filter != null) {

        if (aaData.openData.filter.limit != null) {
          aaData.openData.filter.limit = replaceTagReference(aaData.openData.filter.limit, oldTag, newTag);
        }

        if (aaData.openData.filter.timeFrom != null) {
          aaData.openData.filter.timeFrom = replaceTagReference(aaData.openData.filter.timeFrom, oldTag, newTag);
        }

        if (aaData.openData.filter.timeTo != null) {
          aaData.openData.filter.timeTo = replaceTagReference(aaData.openData.filter.timeTo, oldTag, newTag);
        }

        if (aaData.openData.filter.timeScale != null) {
          aaData.openData.filter.timeScale = replaceTagReference(aaData.openData.filter.timeScale, oldTag, newTag);
        }
      }

      if (aaData.openData.alarmsParam != null) {
        if (aaData.openData.alarmsParam.text != null) {
          aaData.openData.alarmsParam.text = replaceTagReference(aaData.openData.alarmsParam.text, oldTag, newTag);
        }
      }
    }
  }

  /**
   * Moves set entries from pltag@pltagCon to newPLtag@newPLtagCon. When the connection changes,
   * entries that have data may also move to a batch ID that does not clash. Returns true when at
   * least one entry's data connection was switched. Does nothing when list is null or neither part
   * changes.
   */
  private static boolean changeSetConnection(List<AttrSet> list, String pltag, String newPLtag, String pltagCon, String newPLtagCon, boolean alarmTag) {

    boolean ret = false;
    if (list != null && (!pltag.equals(newPLtag) || !pltagCon.equals(newPLtagCon))) {

      // Problem is that same Tag@Connetion can be in MD even when connection
      // for SET is changed.User than has no chance to know what is happending.
      // Siganture MD value=x Con
      //  ID-Tag-Con-value Tag@T1 MD Con A
      //  ID-Tag-Con-value Tag@T1 MD Con B
      // When we change connection for 1 ID still can be MD written to old CON
      // In case and only in case conn for setList is changed we need to get batchID-Con pair
      // Something like batch => con  1=>A   2=>B
      // Than if one of setList has to be modified to connection B and this
      // con is already used in but with batch 1(but not 2) need to
      // set batch ID to 1. And if this is also not the case and 2 is not used whit any con at all
      // it can be also set to 2. On all other cases new ID must be used (from largest);
      // We must do this because comparing args from driver and from SVG file during driver start
      // if same tag Tag@T1 have different con inside one MD ID there is ERROR
      // But this must be done only if in past exist different con and tag (A,B)
      // and than later again some set is modified to old tag and con (A)
      // If it was originaly A and is set by user to A no problem
      // (no need to modify batch ID  in this case nothing need to be changed)
      HashMap<Integer, String> batchIDtoCon = new HashMap<>();

      if (!pltagCon.equals(newPLtagCon)) {
        // Records one connection per batch ID, from data.connection or else the text after the
        // first @ of the tag; a later entry with the same batch ID overwrites an earlier one.
        for (AttrSet a : list) {
          String batchCon = null;
          if (a != null) {
            if (a.data != null) {
              batchCon = a.data.connection;
            } else {
              String[] split = a.tag.split("@");
              if (split != null && split.length >= 2) {
                batchCon = split[1];
              }
            }
          }

          batchIDtoCon.put(a.batchID, batchCon);
        }

        for (AttrSet a : list) {
          String tmpTag = a.tag;
          // Matches the scaled form "=factor*x/divisor+offset;tag", e.g. "=2*x/10+5;Temp@C1"; the
          // part up to and including the semicolon is dropped so only "Temp@C1" is compared.
          if (tmpTag.matches("^=[0-9\\.,]+\\*x/[0-9\\.,]+\\+[0-9\\.,]+;.+$")) {
            tmpTag = tmpTag.substring(tmpTag.indexOf(";") + 1);
          }

          if (tmpTag.equals(pltag + "@" + pltagCon)) {

            // Only entries with data on the old connection are switched; entries without data just
            // get their tag text rewritten by the loop further down.
            if (a.data != null && a.data.connection.equals(pltagCon)) {
              // this is XSET on Data type MD with curren para (pltagCon)
              // User can change connection of one element at time to speed this up
              // we try to set ID such a way that there will no conflicts in whole vis.
              a.data.connection = newPLtagCon;

              // If there is no conflict MD ID is left as it was before
              if (!alarmTag) {
                // With alarmTag the batch ID stays as it was. Otherwise the first batch found in
                // the map that already uses the new connection under a different ID is reused, and
                // the map's iteration order decides which one that is.
                int tmpID = -1;
                for (Map.Entry<Integer, String> e : batchIDtoCon.entrySet()) {
                  String newCon = e.getValue();
                  if (newCon.equals(newPLtagCon)) {
                    Integer newID = e.getKey();
                    if (newID.intValue() != a.batchID.intValue()) {
                      tmpID = newID;
                      break;
                    }
                  }
                }

                // there is no batch with this tag. Need to find free batch id
                if (tmpID == -1) {
                  // try to set tmpID to 1
                  tmpID = 1;
                  // check if batch id is used. Series must be whitout gaps
                  int checkEnterenceMax = 100000;
                  boolean restart = true;
                  // Searches for the smallest ID from 1 up that no batch uses, e.g. used IDs
                  // {1,2,4} try 1 and 2, then stop at 3; checkEnterenceMax caps the number of
                  // rescans at 100000.
                  while (restart && --checkEnterenceMax >= 0) {
                    restart = false;
                    for (Map.Entry<Integer, String> e : batchIDtoCon.entrySet()) {
                      Integer oldID = e.getKey();
                      // Integer compared with int unboxes, so this is a numeric comparison, not an
                      // identity check.
                      if (oldID == tmpID) {
                        restart = true; // we need to repeat this cycle to check if by accidentally new batch id is not in to use current tempID
                        // try next tmpID by incrementing 1
                        tmpID = tmpID + 1;
                        break; // break cycle and try other tmpID if also in use
                      }
                    }
                  }
                }

                a.batchID = tmpID;
              }

              ret = true;
            }
          }

        }

        // Sorting and renumbering after the reassignment keeps the IDs in order and free of gaps.
        enumberBatchID(list);

      }

      // in case when only tag is changed we need just to update string  L[x]!!!x#1#0#0#65%guide[xx]#Tag@tag1#MD[if tag1!=0]#LTT#NULL
      //  here is element where we neet to replace tag with newPLtag@newPLtagCon /\
      //  example sendGuide begin
      //  L[x]!!!x#1#0#0#65%   guide[xx]#   Tag@tag1#MD[if tag1!=0]#LTT#NULL
      //  example sendGuide end
      for (AttrSet a : list) {

        String tag = a.tag;
        String formula = "";

        // A scaled tag keeps its formula prefix: pltag Temp, con C1 and a new tag Temp2@C1 turn
        // "=2*x/10+5;Temp@C1" into "=2*x/10+5;Temp2@C1".
        if (tag.matches("^=[0-9\\.,]+\\*x/[0-9\\.,]+\\+[0-9\\.,]+;.+$")) {
          final int i = tag.indexOf(";");
          formula = tag.substring(0, i + 1);
          tag = tag.substring(i + 1);
        }

        if (tag.equals(pltag + "@" + pltagCon)) {
          a.tag = formula + newPLtag + "@" + newPLtagCon;
        }
      }

    }

    return ret;
  }

  // MD must go in order. If there is old one with ID 3 and add new one it must be 4 not 3 !!!
  private static void enumberBatchID(List<AttrSet> list) {
    // It may happend that batches are not in order becuse of modifiing setLists
    //(Delete of HMI object)
    // Order sets correctly

    if (list.size() > 1) {
      // Bubble sort by batch ID in place, at most 1000 passes, stopping after the first pass that
      // swaps nothing; entries with equal IDs keep their order.
      int max = 1000;
      do {
        max--;

        boolean change = false;
        for (int i = 0; i < list.size() - 1; i++) {
          AttrSet as1 = list.get(i);
          int id1 = as1.batchID;

          AttrSet as2 = list.get(i + 1);
          int id2 = as2.batchID;

          if (id1 > id2) {
            AttrSet posBIDSetlist = list.get(i);
            list.set(i, list.get(i + 1));
            list.set(i + 1, posBIDSetlist);
            change = true;
          }
        }

        if (!change) {
          break;
        }
      } while (max > 0);
    }

    // Only after when array is sorted we can reenumber all batches
    int idold = -9999;
    // Renumbers the sorted IDs to 1, 2, 3… with equal IDs kept equal, e.g. [1,3,3,5] becomes
    // [1,2,2,3]; idold holds the ID before renumbering, so equal neighbours still match after the
    // first of them was changed.
    int idNew = 0;
    for (AttrSet posBIDSetlist : list) {
      if (posBIDSetlist.batchID != idold) {
        // Every time we get new ID that old cant be used any more (Eg 2 can be usef also with connection B)
        // new ID must be set to something different than old.

        idold = posBIDSetlist.batchID;
        idNew = idNew + 1;
      }

      if (posBIDSetlist.batchID == idold) {
        posBIDSetlist.batchID = idNew;
      }

    }
    // re enumber batches so they have no gaps
  }

  /**
   * Reads the id from the element each time and strips the prefix_id_ marker that components
   * carry, e.g. "prefix_id_pump1" gives "pump1".
   */
  public final String getId() {
    elementId = elementAkt.getAttribute("id");
    if (elementId == null) {
      elementId = "";
    }
    if (elementAkt != null && elementId.isEmpty()) {
      // An element without an id is given one by svglib.replaceEmptyID, but the value returned is
      // the one read before that call.
      svglib.replaceEmptyID(elementAkt, isComponent);
    }
    return elementId.replace("prefix_id_", "");
  }

  /**
   * Renames the element unless it is an active area. Elements with a direct script child are
   * refused with a message, and component ids gain prefix_id_. Uniqueness is checked by the
   * current handle's element manager, and after a successful rename the db references and effect
   * ids follow the new id.
   */
  public final void setId(String value) {
    if (isActiveArea) {
      return;
    }

    String oldId = elementId;
    elementId = value;

    Boolean containScript = false;

    if (!isComponent) {
      // we cant change ID if script is in file
      NodeList list = elementAkt.getChildNodes();
      for (int i = 0; i < list.getLength(); i++) {
        Node node = list.item(i);
        // Script children are recognized by a runtime class name ending in SVGOMScriptElement, not
        // by tag name.
        if (node.getClass().toString().endsWith("SVGOMScriptElement")) {
          containScript = true;

          JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
          resourceBundle.getString("changeidnotallowedwhencontainsscript"), resourceBundle.getString("changeidnotallowed"),
          JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("bad100", false));
          break;
        }
      }
    } else if (!this.elementId.startsWith("prefix_id_")) {
      elementId = "prefix_id_" + elementId;
    }
    // Nothing happens when the id is unchanged or a script was found; on a failed uniqueness check
    // elementId goes back to the old value.
    if (!containScript && !oldId.contentEquals(elementId)) {

      Boolean ret = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().checkId(elementId);

      if (ret) {
        svglib.setID(elementId, elementAkt, ret);
        firePropertyChange("id", oldId, elementId);
        Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        ArrayList<String> tagsArr = getUsedTags();
        // Update TagDB Object if exists
        try {
          // getId() is read again after setID, so the db gets the id as now stored on the element,
          // without any prefix_id_ marker.
          projekt.getData().db.changeReferenceIDforTags(tagDbPrefix + getView(), oldId, getId(), tagsArr);
        } catch (Exception ex) {
        }

        try {
          // change effects IDs
          Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().TM_effects.changeIDforFutureSave(oldId, elementId);
        } catch (Exception ex) {
        }

      } else {
        elementId = oldId;
      }
    }
  }

  /**
   * An active area wins over component data, which wins over the SVG element type; elementType is
   * refreshed in every case.
   */
  public final String getType() {
    elementType = svglib.getType(elementAkt);
    if (isActiveArea) {
      return "ActiveArea";
    } else if (isComponentData) {
      return "Component";
    } else {
      return elementType;
    }
  }

  /**
   * False when there is no effects list or it is empty, so saveToSVG writes effects only when
   * entries exist.
   */
  public final Boolean getEffectActive() {
    if (effectListTag == null) {
      return false;
    }
    if (effectListTag.list == null) {
      return false;
    }
    return effectListTag.list.size() > 0;
  }

  /**
   * Only switching off has an effect: each effect tag's reference is removed, the list is
   * replaced, listeners are told, and the label is saved.
   */
  public final void setEffectActive(Boolean value) {
    if (!value) {
      for (EffectTag a : effectListTag.list) {
        try {
          projekt.getData().db.decreaseReference(a.tag, tagDbPrefix + Editor.getEditor().getView(), getId());
        } catch (Exception ex) {
          data.printStackTrace(ex);
        }

      }
      effectListTag = new EffectListTag();
      firePropertyChange("effectSet", true, false);
      firePropertyChange("effects", "", resourceBundle.getString("NOT-SET"));
      saveToSVG();
    }
  }

  /**
   * The old value is the negation of the new one, so listeners always see the effectSet flag as
   * changed.
   */
  public final void fireAnimEffectRefresh() {
    firePropertyChange("effectSet", !getEffectActive(), getEffectActive());
    firePropertyChange("effects", "", getEffect());
  }

  public final String getEffect() {
    if (effectListTag.list.isEmpty()) {
      return resourceBundle.getString("NOT-SET");
    } else if (effectListTag.list.size() == 1) {
      return "1 Effect";
    } else {
      return effectListTag.list.size() + " Effects";
    }
  }

  /**
   * Does nothing; the effect summary changes only through the effect list.
   */
  public final void setEffect(String value) {
  }

  /**
   * Stores the group list, saves, then fires an event carrying the access level rather than the
   * groups.
   */
  public final void setAccessViewGroupIDs(LinkedList<String> groupIDs) {
    attrAccessView.groupIDs = groupIDs;
    saveToSVG();
    firePropertyChange("viewAccessPropertyGroup", "", attrAccessView.level);
  }

  public final LinkedList<String> getAccessViewGroupIDs() {
    return attrAccessView.groupIDs;
  }

  public final void setAccessWriteGroupIDs(LinkedList<String> groupIDs) {
    attrAccessWrite.groupIDs = groupIDs;
    saveToSVG();
    firePropertyChange("viewAccessPropertyGroupWrite", "", attrAccessWrite.level);
  }

  public final LinkedList<String> getAccessWriteGroupIDs() {
    return attrAccessWrite.groupIDs;
  }

  // Prava na viditelnost

  public final String getAccessView() {
    // Only a single digit counts as a level, e.g. "3" is shown as is, while "-1" or "" is shown as
    // the EVERYONE text.
    if (attrAccessView.level.matches("^[0-9]{1}$")) {
      return attrAccessView.level;
    } else {
      return resourceBundle.getString("EVERYONE");
    }
  }

  public final void setAccessView(String value) {

    // An incoming value equal to the EVERYONE text is saved as "-1".
    if (value.equalsIgnoreCase(resourceBundle.getString("EVERYONE"))) {
      value = "-1";
    }

    // The event fires only when the stored level text changes, but the label is saved in any case.
    String oldValue = attrAccessView.level;

    attrAccessView.level = value;
    saveToSVG();

    if (!oldValue.contentEquals(attrAccessView.level)) {
      firePropertyChange("viewAccessProperty", oldValue, attrAccessView.level);
    }
  }

  // Prava ma editaciu

  public final String getAccessWrite() {
    if (attrAccessWrite.level.matches("^[0-9]{1}$")) {
      return attrAccessWrite.level;
    } else {
      return resourceBundle.getString("EVERYONE");

    }
  }

  public final void setAccessWrite(String value) {

    // The EVERYONE text is stored as "-1", which saveToSVG drops unless group IDs are set.
    if (value.equalsIgnoreCase(resourceBundle.getString("EVERYONE"))) {
      value = "-1";
    }

    String oldValue = attrAccessWrite.level;

    attrAccessWrite.level = value;
    saveToSVG();

    if (!oldValue.contentEquals(attrAccessWrite.level)) {
      firePropertyChange("writeAccessProperty", oldValue, attrAccessWrite.level);
    }
  }

  public final Boolean getAnimScale() {
    return animScaleEnabled;
  }

  /**
   * Switching off clears tag and alias, resets min and max to "0.0" and "100.0", notifies
   * listeners and removes the old tag's reference; switching on only recomputes the flag from the
   * current fields.
   */
  public final void setAnimScale(Boolean value) {
    if (!value) {
      String oldTag = attrBar.tag;
      attrBar.tag = "";
      attrBar.alias = "";
      attrBar.max = "100.0";
      attrBar.min = "0.0";
      firePropertyChange("attrBarMin", true, false);
      firePropertyChange("attrBarMax", true, false);
      firePropertyChange("attrBarTag", oldTag, attrBar.tag);

      try {
        projekt.getData().db.decreaseReferenceTag(oldTag, tagDbPrefix + getView(), getId());
      } catch (Exception ex) {
      }

    }
    checkAnimScale();
    saveToSVG();
  }

  /**
   * Components show the raw tag, other elements the tag combined with its alias by
   * data.getTagAliasForShow; any failure shows an empty string.
   */
  public final String getAttrBarTag() {
    try {
      if (isComponent) {
        return attrBar.tag;
      } else {
        return data.getTagAliasForShow(attrBar.tag, attrBar.alias);
      }
    } catch (Exception ex) {
      return "";
    }
  }

  public final void setAttrBarTag(String value) {
    String oldValue = attrBar.tag;

    if (!isComponent) {
      // applyTagSets returns a pair: element 0 is the stored tag and element 1 its alias.
      String[] tagArr = TagDatabaseDialog.applyTagSets(projekt, value); //tagSet
      attrBar.tag = tagArr[0];
      attrBar.alias = tagArr[1];
    } else {
      attrBar.tag = value;
    }

    checkAnimScale();
    saveToSVG();

    if (!oldValue.contentEquals(attrBar.tag)) {
      firePropertyChange("attrBarTag", oldValue, data.getTagAliasForShow(attrBar.tag, attrBar.alias));
    }
  }

  /**
   * Unparsable text counts as 0.0, matching the default that setAnimScale writes.
   */
  public final double getAttrBarMin() {
    Double ret;
    try {
      ret = Double.parseDouble(attrBar.min);
    } catch (Exception ex) {
      ret = 0.0;
    }
    return ret;
  }

  /**
   * The old value uses the same 0.0 fallback as the getter, so the event compares like with like.
   */
  public final void setAttrBarMin(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrBar.min);
    } catch (Exception ex) {
      oldValue = 0.0;
    }
    attrBar.min = Double.toString(value);
    checkAnimScale();
    saveToSVG();
    firePropertyChange("attrBarMin", oldValue, value);
  }

  /**
   * The first character of the type selects the text: "0" Horizontal, "1" Vertical, anything else
   * Both; a null type gives "".
   */
  public final String getAttrBarTypeS() {
    try {
      if (attrBar.type.startsWith("0")) {
        return resourceBundle.getString("Horizontal");
      } else if (attrBar.type.startsWith("1")) {
        return resourceBundle.getString("Vertical");
      } else {
        return resourceBundle.getString("Both");
      }
    } catch (Exception ex) {
      return "";
    }
  }

  public final void setAttrBarTypeS(String value) {
  }

  /**
   * Unparsable type text counts as 1, the same default setElementAkt applies to fragments without
   * a type.
   */
  public final int getAttrBarType() {
    int ret;
    try {
      ret = Integer.parseInt(attrBar.type);
    } catch (Exception ex) {
      ret = 1;
    }
    return ret;
  }

  public final void setAttrBarType(Integer value) {
    attrBar.type = "" + value;
    saveToSVG();
  }

  public final double getAttrBarMax() {
    Double ret;
    try {
      ret = Double.parseDouble(attrBar.max);
    } catch (Exception ex) {
      ret = 100.0;
    }
    return ret;
  }

  public final void setAttrBarMax(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrBar.max);
    } catch (Exception ex) {
      oldValue = 100.0;
    }
    attrBar.max = Double.toString(value);
    checkAnimScale();
    saveToSVG();
    firePropertyChange("attrBarMax", oldValue, value);
  }

  /**
   * Enabled only when tag, min and max are all non-empty text; numeric validity is not checked,
   * e.g. min "abc" still enables scale.
   */
  public final void checkAnimScale() {

    Boolean oldEnabled = animScaleEnabled;

    animScaleEnabled = !attrBar.tag.isEmpty() && !attrBar.min.isEmpty() && !attrBar.max.isEmpty();

    if (animScaleEnabled.booleanValue() != oldEnabled.booleanValue()) {
      firePropertyChange("animScale", oldEnabled, animScaleEnabled);
    }
  }

  /**
   * Touch actions have no flag of their own; a non-empty list means enabled.
   */
  public final Boolean getAnimOnTouch() {
    return (this.attrOnTouchList != null && this.attrOnTouchList.list != null && attrOnTouchList.list.size() > 0);
  }

  public final void setAnimOnTouch(Boolean value) {
    if (!value) {

      if (this.attrOnTouchList != null && attrOnTouchList.list.size() > 0) {
        attrOnTouchList.list.clear();
        saveToSVG();
        firePropertyChange("animOnTouchSet", "", resourceBundle.getString("NOT-SET"));
      }
    }
  }

  public final String getAnimOnTouchSet() {

    if (attrOnTouchList.list.isEmpty()) {
      return resourceBundle.getString("NOT-SET");

    } else {
      return resourceBundle.getString("SET");
    }

  }

  public final AttrOnTouchList getElementOnTouch() {
    return this.attrOnTouchList;
  }

  /**
   * Replaces the touch list, saves and marks the current handle modified.
   */
  public final void setElementOnTouch(AttrOnTouchList attr) {
    this.attrOnTouchList = attr;
    saveToSVG();
    Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
  }

  /**
   * Reads the lock straight from the object, so a missing attrLock counts as unlocked.
   */
  public final Boolean getAnimLock() {
    return (attrLock != null ? attrLock.lock : false);
  }

  public final void setAnimLock(Boolean value) {
    if (attrLock != null) {
      attrLock.lock = value;
      saveToSVG();
      Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
    }
  }

  public final Boolean getAnimSlider() {
    return checkAnimSlider();
  }

  /**
   * Clears the slider, removing its tag reference and resetting type to "0", whenever a tag is
   * set, whatever value is passed.
   */
  public final void setAnimSlider(Boolean value) {
    if (this.attrSlider != null && !this.attrSlider.tag.isEmpty()) {
      projekt.getData().db.decreaseReference(this.attrSlider.tag, tagDbPrefix + getView(), getId());
      this.attrSlider.tag = "";
      this.attrSlider.type = "0";
      saveToSVG();
      Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
      firePropertyChange("animSliderSet", "", resourceBundle.getString("NOT-SET"));
    }
  }

  public final String getAnimSliderSet() {
    if (this.attrSlider != null) {
      if (!this.attrSlider.tag.isEmpty()) {
        return resourceBundle.getString("SET");
      }
    }
    return resourceBundle.getString("NOT-SET");
  }

  public final void setAnimSliderSet(String value) {
  }

  public final String getAttrSliderTag() {
    try {
      if (isComponent) {
        return attrSlider.tag;
      } else {
        return data.getTagAliasForShow(attrSlider.tag, attrSlider.alias);
      }
    } catch (Exception ex) {
      return "";
    }
  }

  public final void setAttrSliderTag(String value) {

    if (!isComponent) {
      String[] tagArr = TagDatabaseDialog.applyTagSets(projekt, value); //tagSet
      attrSlider.tag = tagArr[0];
      attrSlider.alias = tagArr[1];
    } else {
      attrSlider.tag = value;
    }

    checkAnimSlider();
    saveToSVG();
  }

  /**
   * Also normalizes the slider: a null tag becomes "" and any type other than "0" to "3" becomes
   * "0". The result is true only when a tag is set.
   */
  public final Boolean checkAnimSlider() {
    if (attrSlider == null) {
      return false;
    } else {
      if (attrSlider.tag == null) {
        attrSlider.tag = "";
      }
      if (!this.attrSlider.type.equals("0") && !this.attrSlider.type.equals("1") && !this.attrSlider.type.equals("2") && !this.attrSlider.type.equals("3")) {
        this.attrSlider.type = "0";
      }

      return !this.attrSlider.tag.isEmpty();
    }
  }

  public final Boolean getAnimRotate() {
    return animRotateEnabled;
  }

  /**
   * The old values are a fixed dummy number, so listeners treat every center value as changed.
   */
  public final void fireAnimRotateRefresh() {
    firePropertyChange("animRotateSet", "", getAnimRotateSet());
    firePropertyChange("animRotateCenterX", -1.123456, getAnimRotateCenterX());
    firePropertyChange("animRotateCenterY", -1.123456, getAnimRotateCenterY());
    firePropertyChange("animRotateCenterAbsX", -1.123456, getAnimRotateCenterAbsX());
    firePropertyChange("animRotateCenterAbsY", -1.123456, getAnimRotateCenterAbsY());
  }

  /**
   * Switching off also resets range to "360" besides the tag, alias and limits.
   */
  public final void setAnimRotate(Boolean value) {
    if (!value) {


      String oldTagRotate = attrRotate.tag;
      this.attrRotate.tag = "";
      this.attrRotate.alias = "";
      this.attrRotate.max = "100.0";
      this.attrRotate.min = "0.0";
      this.attrRotate.range = "360";
      firePropertyChange("attrRotateMin", true, false);
      firePropertyChange("attrRotateMax", true, false);
      firePropertyChange("attrRotateTag", oldTagRotate, attrRotate.tag);
      try {
        projekt.getData().db.decreaseReferenceTag(oldTagRotate, tagDbPrefix + getView(), getId());
      } catch (Exception ex) {
      }
    }
    checkAnimRotate();
    saveToSVG();
  }

  /**
   * New center x is the current center x plus value, and y is the current center y minus the
   * relative Y, e.g. center (100,50), relative Y 10 and value 5 give (105,40).
   */
  public final void setAnimRotateCenterX(Double value) {
    Point2D currentCenter = svglib.getCenter();
    Point2D.Double nextCenter = new Point2D.Double(currentCenter.getX() + value, currentCenter.getY() - getAnimRotateCenterY());
    svglib.setRotationCenter(nextCenter);
    fireAnimRotateRefresh();
    saveToSVG();

    Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
  }

  /**
   * Mirror of setAnimRotateCenterX: x keeps the current relative X while y takes the new value
   * subtracted from the center.
   */
  public final void setAnimRotateCenterY(Double value) {
    Point2D currentCenter = svglib.getCenter();
    Point2D.Double nextCenter = new Point2D.Double(currentCenter.getX() + getAnimRotateCenterX(), currentCenter.getY() - value);
    svglib.setRotationCenter(nextCenter);
    fireAnimRotateRefresh();
    saveToSVG();

    Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
  }

  public final Double getAnimRotateCenterX() {
    rotationCenterX = svglib.getRotationCenterX(elementAkt);

    return rotationCenterX;
  }

  public final Double getAnimRotateCenterY() {
    rotationCenterY = svglib.getRotationCenterY(elementAkt);

    return rotationCenterY;
  }

  /**
   * Absolute coordinates bypass the center offset; the other axis keeps its current absolute
   * value.
   */
  public final void setAnimRotateCenterAbsX(Double value) {
    Point2D.Double nextCenter = new Point2D.Double(value, getAnimRotateCenterAbsY());
    svglib.setRotationCenter(nextCenter);
    fireAnimRotateRefresh();
    saveToSVG();

    Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
  }

  public final void setAnimRotateCenterAbsY(Double value) {
    Point2D.Double nextCenter = new Point2D.Double(getAnimRotateCenterAbsX(), value);
    svglib.setRotationCenter(nextCenter);
    fireAnimRotateRefresh();
    saveToSVG();

    Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
  }

  public final Double getAnimRotateCenterAbsX() {
    rotationCenterX = svglib.getRotationCenterAbsX(elementAkt);

    return rotationCenterX;
  }

  public final Double getAnimRotateCenterAbsY() {
    rotationCenterY = svglib.getRotationCenterAbsY(elementAkt);

    return rotationCenterY;
  }

  public final String getAttrRotateTag() {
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
   * The first assignment is overwritten in both branches; the stored tag is either the tag-set
   * result or the raw value for components.
   */
  public final void setAttrRotateTag(String value) {
    String oldValue = attrRotate.tag;
    attrRotate.tag = value;
    if (!isComponent) {
      String[] tagArr = TagDatabaseDialog.applyTagSets(projekt, value); //tagSet
      attrRotate.tag = tagArr[0];
      attrRotate.alias = tagArr[1];
    } else {
      attrRotate.tag = value;
    }

    checkAnimRotate();
    saveToSVG();

    if (!oldValue.contentEquals(attrRotate.tag)) {
      firePropertyChange("attrRotateTag", oldValue, data.getTagAliasForShow(attrRotate.tag, attrRotate.alias));
    }
  }

  /**
   * Reads the cached centers only: both below 0.5 count as NOT-SET.
   */
  public final String getAnimRotateSet() {

    if (rotationCenterX < 0.5 && rotationCenterY < 0.5) {
      return resourceBundle.getString("NOT-SET");
    } else {
      return resourceBundle.getString("SET");
    }
  }

  public final void setAnimRotateSet(String value) {
  }

  public final String getAttrRotateMinS() {

    return attrRotate.min;

  }

  public final void setAttrRotateMinS(String value) {
    attrRotate.min = value;
    checkAnimRotate();
    saveToSVG();
    firePropertyChange("attrRotateMinS", "", value);


  }

  public final String getAttrRotateMaxS() {

    return attrRotate.max;

  }

  public final void setAttrRotateMaxS(String value) {
    attrRotate.max = value;
    checkAnimRotate();
    saveToSVG();
    firePropertyChange("attrRotateMaxS", "", value);


  }

  /**
   * When min > max the stored pair is reversed, and the getter returns the smaller number as min:
   * min "90" and max "10" give 10 here and 90 from getAttrRotateMax.
   */
  public final double getAttrRotateMin() {
    Double retMin;

    if (getAttrRotateReverse()) {
      try {

        retMin = Double.parseDouble(attrRotate.max);
      } catch (Exception ex) {
        retMin = 100.0;
      }
    } else {
      try {
        retMin = Double.parseDouble(attrRotate.min);
      } catch (Exception ex) {
        retMin = 0.0;
      }
    }
    return retMin;
  }

  /**
   * Writes into whichever stored field holds the displayed min, so a reversed pair stays reversed
   * unless the new value crosses the other bound.
   */
  public final void setAttrRotateMin(Double value) {


    Boolean oldRotMirroredAtrr = getAttrRotateReverse();
    Double oldRotMin = getAttrRotateMin();
    Double oldRotMax = getAttrRotateMax();

    if (getAttrRotateReverse()) {
      attrRotate.max = Double.toString(value);
    } else {
      attrRotate.min = Double.toString(value);
    }
    checkAnimRotate();
    saveToSVG();

    firePropertyChange("attrRotateReverse", oldRotMirroredAtrr, getAttrRotateReverse());
    firePropertyChange("attrRotateMin", oldRotMin, getAttrRotateMin());
    firePropertyChange("attrRotateMax", oldRotMax, getAttrRotateMax());

  }

  public final double getAttrRotateMax() {
    Double retMax;

    if (getAttrRotateReverse()) {
      try {
        retMax = Double.parseDouble(attrRotate.min);
      } catch (Exception ex) {
        retMax = 0.0;
      }
    } else {
      try {
        retMax = Double.parseDouble(attrRotate.max);
      } catch (Exception ex) {
        retMax = 100.0;
      }
    }
    return retMax;
  }

  public final void setAttrRotateMax(Double value) {
    Boolean oldRotMirroredAtrr = getAttrRotateReverse();
    Double oldRotMin = getAttrRotateMin();
    Double oldRotMax = getAttrRotateMax();


    if (getAttrRotateReverse()) {
      attrRotate.min = Double.toString(value);
    } else {
      attrRotate.max = Double.toString(value);
    }
    checkAnimRotate();
    saveToSVG();
    firePropertyChange("attrRotateReverse", oldRotMirroredAtrr, getAttrRotateReverse());
    firePropertyChange("attrRotateMin", oldRotMin, getAttrRotateMin());
    firePropertyChange("attrRotateMax", oldRotMax, getAttrRotateMax());

  }

  /**
   * Reversed means the stored min exceeds the stored max after parsing, with 0.0 and 100.0 as
   * fallbacks.
   */
  public final Boolean getAttrRotateReverse() {

    Double MinRet;
    Double MaxRet;
    try {

      MinRet = Double.parseDouble(attrRotate.min);
    } catch (Exception ex) {
      MinRet = 0.0;
    }

    try {
      MaxRet = Double.parseDouble(attrRotate.max);
    } catch (Exception ex) {
      MaxRet = 100.0;
    }

    return MinRet > MaxRet;
  }

  /**
   * Swaps the stored min and max on every call, whatever value is passed.
   */
  public final void setAttrRotateReverse(Boolean value) {
    String minVal = attrRotate.min;
    attrRotate.min = attrRotate.max;
    attrRotate.max = minVal;
    saveToSVG();
    firePropertyChange("attrRotateMin", attrRotate.max, attrRotate.min);
    firePropertyChange("attrRotateMax", attrRotate.min, attrRotate.max);

  }

  /**
   * Unparsable range text counts as 360, the default that checkAnimRotate also writes.
   */
  public final double getAttrRotateRange() {
    Double ret;
    try {
      ret = Double.parseDouble(attrRotate.range);
    } catch (Exception ex) {
      ret = 360.0;
    }
    return ret;
  }

  public final void setAttrRotateRange(Double value) {
    Double oldValue;

    try {
      oldValue = Double.parseDouble(attrRotate.range);
    } catch (Exception ex) {

      oldValue = 360.0;
    }

    attrRotate.range = Double.toString(value);
    checkAnimRotate();
    saveToSVG();
    firePropertyChange("attrRotateRange", oldValue, value);

  }

  /**
   * A missing or empty range is set to "360" before the flag is recomputed from tag, min and max.
   */
  public final void checkAnimRotate() {

    Boolean oldEnabled = animRotateEnabled;
    if (attrRotate.range == null || attrRotate.range.isEmpty()) {

      attrRotate.range = "360";
    }

    animRotateEnabled = !attrRotate.tag.isEmpty()
    && !attrRotate.min.isEmpty() && !attrRotate.max.isEmpty();

    if (animRotateEnabled.booleanValue() != oldEnabled.booleanValue()) {

      firePropertyChange("animRotate", oldEnabled, animRotateEnabled);
    }
  }

  public final Boolean getAnimOpacity() {
    return animOpacityEnabled;
  }

  /**
   * Same pattern as setAnimScale for the visibility animation: reset to defaults and release the
   * reference on false, recompute only on true.
   */
  public final void setAnimOpacity(Boolean value) {
    if (!value) {
      String oldtag = attrOpacity.tag;
      attrOpacity.tag = "";
      attrOpacity.alias = "";
      attrOpacity.max = "100.0";
      attrOpacity.min = "0.0";
      firePropertyChange("attrOpacityMin", true, false);
      firePropertyChange("attrOpacityMax", true, false);
      firePropertyChange("attrOpacityTag", oldtag, attrOpacity.tag);

      try {
        projekt.getData().db.decreaseReferenceTag(oldtag, tagDbPrefix + getView(), getId());
      } catch (Exception ex) {
      }

    }
    checkAnimOpacity();
    saveToSVG();
  }

  public final String getAttrOpacityTag() {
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

  public final void setAttrOpacityTag(String value) {
    String oldValue = attrOpacity.tag;

    if (!isComponent) {
      String[] tagArr = TagDatabaseDialog.applyTagSets(projekt, value); //tagSet
      attrOpacity.tag = tagArr[0];
      attrOpacity.alias = tagArr[1];
    } else {
      attrOpacity.tag = value;
    }

    checkAnimOpacity();
    saveToSVG();

    if (!oldValue.contentEquals(attrOpacity.tag)) {
      firePropertyChange("attrOpacityTag", oldValue, data.getTagAliasForShow(attrOpacity.tag, attrOpacity.alias));
    }
  }

  public final String getAttrOpacityMinS() {

    return attrOpacity.min;

  }

  /**
   * The text setters store the value without calling checkAnimOpacity, so the flag changes only
   * through the tag and numeric setters.
   */
  public final void setAttrOpacityMinS(String value) {
    attrOpacity.min = value;

    saveToSVG();
    firePropertyChange("attrOpacityMinS", "", value);


  }

  public final String getAttrOpacityMaxS() {

    return attrOpacity.max;

  }

  public final void setAttrOpacityMaxS(String value) {
    attrOpacity.max = value;

    saveToSVG();
    firePropertyChange("attrOpacityMaxS", "", value);


  }

  public final double getAttrOpacityMin() {
    Double ret;
    try {
      ret = Double.parseDouble(attrOpacity.min);
    } catch (Exception ex) {
      ret = 0.0;
    }
    return ret;
  }

  public final void setAttrOpacityMin(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrOpacity.min);
    } catch (Exception ex) {
      oldValue = 0.0;
    }
    attrOpacity.min = Double.toString(value);
    checkAnimOpacity();
    saveToSVG();
    firePropertyChange("attrOpacityMin", oldValue, value);
  }

  public final double getAttrOpacityMax() {
    Double ret;
    try {
      ret = Double.parseDouble(attrOpacity.max);
    } catch (Exception ex) {
      ret = 100.0;
    }
    return ret;
  }

  public final void setAttrOpacityMax(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrOpacity.max);
    } catch (Exception ex) {
      oldValue = 100.0;
    }
    attrOpacity.max = Double.toString(value);
    checkAnimOpacity();
    saveToSVG();
    firePropertyChange("attrOpacityMax", oldValue, value);
  }

  /**
   * A listener exception is already swallowed inside firePropertyChange; this extra catch wraps
   * the call anyway.
   */
  public final void checkAnimOpacity() {

    Boolean oldEnabled = animOpacityEnabled;

    animOpacityEnabled = !attrOpacity.tag.isEmpty() && !attrOpacity.min.isEmpty() && !attrOpacity.max.isEmpty();

    if (animOpacityEnabled.booleanValue() != oldEnabled.booleanValue()) {
      try {
        firePropertyChange("animOpacity", oldEnabled, animOpacityEnabled);
      } catch (Exception ex) {

      }
    }
  }

  public final Boolean getAnimOpacity2() {
    return animOpacity2Enabled;
  }

  /**
   * Same reset pattern as visibility, for opacity2 with its own event names.
   */
  public final void setAnimOpacity2(Boolean value) {
    if (!value) {
      String oldtag = attrOpacity2.tag;
      attrOpacity2.tag = "";
      attrOpacity2.alias = "";
      attrOpacity2.max = "100.0";
      attrOpacity2.min = "0.0";
      firePropertyChange("attrOpacity2Min", true, false);
      firePropertyChange("attrOpacity2Max", true, false);
      firePropertyChange("attrOpacity2Tag", oldtag, attrOpacity2.tag);

      try {
        projekt.getData().db.decreaseReferenceTag(oldtag, tagDbPrefix + getView(), getId());
      } catch (Exception ex) {
      }

    }
    checkAnimOpacity2();
    saveToSVG();
  }

  public final String getAttrOpacity2Tag() {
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

  public final void setAttrOpacity2Tag(String value) {
    String oldValue = attrOpacity2.tag;

    if (!isComponent) {
      String[] tagArr = TagDatabaseDialog.applyTagSets(projekt, value); //tagSet
      attrOpacity2.tag = tagArr[0];
      attrOpacity2.alias = tagArr[1];
    } else {
      attrOpacity2.tag = value;
    }

    checkAnimOpacity2();
    saveToSVG();

    if (!oldValue.contentEquals(attrOpacity2.tag)) {
      firePropertyChange("attrOpacity2Tag", oldValue, data.getTagAliasForShow(attrOpacity2.tag, attrOpacity2.alias));
    }
  }

  public final String getAttrOpacity2MinS() {

    return attrOpacity2.min;

  }

  public final void setAttrOpacity2MinS(String value) {
    attrOpacity2.min = value;

    saveToSVG();
    firePropertyChange("attrOpacity2MinS", "", value);


  }

  public final String getAttrOpacity2MaxS() {

    return attrOpacity2.max;

  }

  public final void setAttrOpacity2MaxS(String value) {
    attrOpacity2.max = value;

    saveToSVG();
    firePropertyChange("attrOpacity2MaxS", "", value);


  }

  public final double getAttrOpacity2Min() {
    Double ret;
    try {
      ret = Double.parseDouble(attrOpacity2.min);

    } catch (Exception ex) {
      ret = 0.0;
    }
    return ret;
  }

  public final void setAttrOpacity2Min(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrOpacity2.min);
    } catch (Exception ex) {
      oldValue = 0.0;
    }
    attrOpacity2.min = Double.toString(value);
    checkAnimOpacity2();
    saveToSVG();
    firePropertyChange("attrOpacity2Min", oldValue, value);
  }

  public final double getAttrOpacity2Max() {
    Double ret;
    try {

      ret = Double.parseDouble(attrOpacity2.max);

    } catch (Exception ex) {
      ret = 100.0;
    }
    return ret;
  }

  public final void setAttrOpacity2Max(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrOpacity2.max);
    } catch (Exception ex) {
      oldValue = 100.0;
    }
    attrOpacity2.max = Double.toString(value);
    checkAnimOpacity2();
    saveToSVG();
    firePropertyChange("attrOpacity2Max", oldValue, value);
  }

  public final void checkAnimOpacity2() {

    Boolean oldEnabled = animOpacity2Enabled;

    animOpacity2Enabled = !attrOpacity2.tag.isEmpty()
    && !attrOpacity2.min.isEmpty() && !attrOpacity2.max.isEmpty();

    if (animOpacity2Enabled.booleanValue() != oldEnabled.booleanValue()) {
      try {
        firePropertyChange("animOpacity2", oldEnabled, animOpacity2Enabled);
      } catch (Exception ex) {

      }
    }
  }

  /**
   * Zoom visibility has no enabled flag; saveToSVG writes it only while active is true.
   */
  public final Boolean getAnimZoomVisibility() {
    return attrZoomVisibility.active;
  }

  public final void setAnimZoomVisibility(Boolean value) {
    attrZoomVisibility.active = value;

    saveToSVG();
  }

  public final String getAttrZoomVisibilityMinS() {

    return attrZoomVisibility.min;

  }

  public final void setAttrZoomVisibilityMinS(String value) {
    attrZoomVisibility.min = value;

    saveToSVG();
    firePropertyChange("attrZoomVisibilityMin", "", value);


  }

  public final String getAttrZoomVisibilityMaxS() {

    return attrZoomVisibility.max;

  }

  public final void setAttrZoomVisibilityMaxS(String value) {
    attrZoomVisibility.max = value;

    saveToSVG();
    firePropertyChange("attrZoomVisibilityMax", "", value);


  }

  public final double getAttrZoomVisibilityMin() {
    Double ret;
    try {
      ret = Double.parseDouble(attrZoomVisibility.min);
    } catch (Exception ex) {
      ret = 0.0;
    }
    return ret;
  }

  public final void setAttrZoomVisibilityMin(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrZoomVisibility.min);
    } catch (Exception ex) {
      oldValue = 0.0;
    }
    attrZoomVisibility.min = Double.toString(value);

    saveToSVG();
    firePropertyChange("attrZoomVisibilityMin", oldValue, value);
  }

  public final double getAttrZoomVisibilityMax() {
    Double ret;
    try {
      ret = Double.parseDouble(attrZoomVisibility.max);

    } catch (Exception ex) {
      ret = 100.0;
    }
    return ret;
  }

  public final void setAttrZoomVisibilityMax(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrZoomVisibility.max);
    } catch (Exception ex) {
      oldValue = 100.0;
    }
    attrZoomVisibility.max = Double.toString(value);
    saveToSVG();
    firePropertyChange("attrZoomVisibilityMax", oldValue, value);
  }

  public final Boolean getAnimZoom() {
    return animZoomEnabled;
  }

  /**
   * Same reset pattern as the others; scale limits are left as they are.
   */
  public final void setAnimZoom(Boolean value) {
    if (!value) {
      String oldtag = attrZoom.tag;
      attrZoom.tag = "";
      attrZoom.alias = "";
      attrZoom.max = "100.0";
      attrZoom.min = "0.0";
      firePropertyChange("attrZoomMin", true, false);
      firePropertyChange("attrZoomMax", true, false);
      firePropertyChange("attrZoomTag", oldtag, attrZoom.tag);

      try {
        projekt.getData().db.decreaseReferenceTag(oldtag, tagDbPrefix + getView(), getId());
      } catch (Exception ex) {
      }

    }
    checkAnimZoom();
    saveToSVG();
  }

  public final String getAttrZoomTag() {
    try {
      if (isComponent) {
        return attrZoom.tag;
      } else {
        return data.getTagAliasForShow(attrZoom.tag, attrZoom.alias);
      }
    } catch (Exception ex) {
      return "";
    }
  }

  public final void setAttrZoomTag(String value) {
    String oldValue = attrZoom.tag;

    if (!isComponent) {
      String[] tagArr = TagDatabaseDialog.applyTagSets(projekt, value); //tagSet
      attrZoom.tag = tagArr[0];
      attrZoom.alias = tagArr[1];
    } else {
      attrZoom.tag = value;
    }

    checkAnimZoom();
    saveToSVG();

    if (!oldValue.contentEquals(attrZoom.tag)) {
      firePropertyChange("attrZoomTag", oldValue, data.getTagAliasForShow(attrZoom.tag, attrZoom.alias));
    }
  }

  public final String getAttrZoomMinS() {

    return attrZoom.min;

  }

  public final void setAttrZoomMinS(String value) {
    attrZoom.min = value;

    saveToSVG();
    firePropertyChange("attrZoomMin", "", value);


  }

  public final String getAttrZoomMaxS() {

    return attrZoom.max;

  }

  public final void setAttrZoomMaxS(String value) {
    attrZoom.max = value;

    saveToSVG();
    firePropertyChange("attrZoomMax", "", value);


  }

  public final double getAttrZoomMin() {
    Double ret;
    try {
      ret = Double.parseDouble(attrZoom.min);
    } catch (Exception ex) {
      ret = 0.0;
    }
    return ret;
  }

  public final void setAttrZoomMin(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrZoom.min);
    } catch (Exception ex) {
      oldValue = 0.0;
    }
    attrZoom.min = Double.toString(value);
    checkAnimZoom();
    saveToSVG();
    firePropertyChange("attrZoomMin", oldValue, value);
  }

  public final double getAttrZoomMax() {
    Double ret;
    try {
      ret = Double.parseDouble(attrZoom.max);

    } catch (Exception ex) {
      ret = 100.0;
    }
    return ret;
  }

  public final void setAttrZoomMax(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrZoom.max);
    } catch (Exception ex) {
      oldValue = 100.0;
    }
    attrZoom.max = Double.toString(value);

    checkAnimZoom();
    saveToSVG();
    firePropertyChange("attrZoomMax", oldValue, value);
  }

  public final String getAttrZoomScaleMinS() {

    return attrZoom.scalemin;

  }

  public final void setAttrZoomScaleMinS(String value) {
    attrZoom.scalemin = value;

    saveToSVG();
    firePropertyChange("attrZoomScaleMin", "", value);


  }

  public final String getAttrZoomScaleMaxS() {

    return attrZoom.scalemax;

  }

  public final void setAttrZoomScaleMaxS(String value) {
    attrZoom.scalemax = value;

    saveToSVG();
    firePropertyChange("attrZoomScaleMax", "", value);


  }

  public final double getAttrZoomScaleMin() {
    Double ret;
    try {
      ret = Double.parseDouble(attrZoom.scalemin);
    } catch (Exception ex) {
      ret = 0.0;
    }
    return ret;
  }

  public final void setAttrZoomScaleMin(Double value) {

    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrZoom.scalemin);
    } catch (Exception ex) {
      oldValue = 0.0;
    }
    attrZoom.scalemin = Double.toString(value);
    checkAnimZoom();
    saveToSVG();

    firePropertyChange("attrZoomScaleMin", oldValue, value);
  }

  public final double getAttrZoomScaleMax() {
    Double ret;
    try {
      ret = Double.parseDouble(attrZoom.scalemax);
    } catch (Exception ex) {
      ret = 100.0;
    }
    return ret;
  }

  public final void setAttrZoomScaleMax(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrZoom.scalemax);
    } catch (Exception ex) {
      oldValue = 100.0;
    }
    attrZoom.scalemax = Double.toString(value);

    checkAnimZoom();
    saveToSVG();
    firePropertyChange("attrZoomScaleMax", oldValue, value);
  }

  /**
   * Two-letter codes: first letter column (l, c, r), second letter row (t, c, b); null or an
   * unknown code shows Center.
   */
  public final String getAttrZoomPoint() {
    try {
      if (attrZoom == null || attrZoom.point == null) {
        return resourceBundle.getString("Center");
      } else {

        switch (attrZoom.point.toLowerCase()) {
          case "lt":
            return resourceBundle.getString("LeftTop");
          case "ct":
            return resourceBundle.getString("CenterTop");
          case "rt":
            return resourceBundle.getString("RightTop");
          case "lc":
            return resourceBundle.getString("LeftCenter");
          case "cc":
            return resourceBundle.getString("Center");
          case "rc":
            return resourceBundle.getString("RightCenter");
          case "lb":
            return resourceBundle.getString("LeftBottom");
          case "cb":
            return resourceBundle.getString("CenterBottom");
          case "rb":
            return resourceBundle.getString("RightBottom");
        }

        return resourceBundle.getString("Center");

      }
    } catch (Exception ex) {
      return "";
    }
  }

  /**
   * Does nothing; the zoom point is only displayed here.
   */
  public final void setAttrZoomPoint(String value) {
  }

  /**
   * Zoom needs five non-empty fields: tag, min, max, scalemin and scalemax.
   */
  public final void checkAnimZoom() {

    Boolean oldEnabled = animZoomEnabled;

    animZoomEnabled = !attrZoom.tag.isEmpty() && !attrZoom.min.isEmpty()
    && !attrZoom.max.isEmpty() && !attrZoom.scalemin.isEmpty() && !attrZoom.scalemax.isEmpty();

    if (animZoomEnabled.booleanValue() != oldEnabled.booleanValue()) {
      try {
        firePropertyChange("animZoom", oldEnabled, animZoomEnabled);
      } catch (Exception ex) {

      }
    }
  }

  /**
   * Circle sector
   */
  public final Boolean getAnimCircleSector() {
    return animCircleSectorEnabled;
  }

  /**
   * Same reset pattern; angles, reverse and arc settings are kept.
   */
  public final void setAnimCircleSector(Boolean value) {
    if (!value) {
      String oldtag = attrCircleSector.tag;

      attrCircleSector.tag = "";
      attrCircleSector.alias = "";
      attrCircleSector.max = "100.0";
      attrCircleSector.min = "0.0";
      firePropertyChange("attrCircleSectorMin", true, false);
      firePropertyChange("attrCircleSectorMax", true, false);
      firePropertyChange("attrCircleSectorTag", oldtag, attrCircleSector.tag);

      try {
        projekt.getData().db.decreaseReferenceTag(oldtag, tagDbPrefix + getView(), getId());
      } catch (Exception ex) {
      }

    }
    checkAnimCircleSector();
    saveToSVG();
  }

  /**
   * Stored as "Yes" or "No" and compared case-insensitively, so any other text reads as false.
   */
  public final Boolean getReverseCircleSector() {
    return (attrCircleSector.reverse.equalsIgnoreCase("YES"));
  }

  public final void setReverseCircleSector(Boolean value) {
    attrCircleSector.reverse = (value ? "Yes" : "No");

    saveToSVG();
  }

  public final Boolean getIsarcCircleSector() {
    return (attrCircleSector.isarc.equalsIgnoreCase("YES"));
  }

  public final void setIsarcCircleSector(Boolean value) {
    attrCircleSector.isarc = (value ? "Yes" : "No");

    saveToSVG();
  }

  public final String getAttrCircleSectorTag() {
    try {
      if (isComponent) {
        return attrCircleSector.tag;
      } else {
        return data.getTagAliasForShow(attrCircleSector.tag, attrCircleSector.alias);
      }
    } catch (Exception ex) {
      return "";
    }
  }

  public final void setAttrCircleSectorTag(String value) {
    String oldValue = attrCircleSector.tag;
    if (!isComponent) {
      String[] tagArr = TagDatabaseDialog.applyTagSets(projekt, value); //tagSet
      attrCircleSector.tag = tagArr[0];
      attrCircleSector.alias = tagArr[1];
    } else {
      attrCircleSector.tag = value;
    }

    checkAnimCircleSector();
    saveToSVG();

    if (!oldValue.contentEquals(attrCircleSector.tag)) {
      firePropertyChange("attrCircleSectorTag", oldValue, data.getTagAliasForShow(attrCircleSector.tag, attrCircleSector.alias));
    }
  }

  public final String getAttrCircleSectorMinS() {

    return attrCircleSector.min;

  }

  public final void setAttrCircleSectorMinS(String value) {
    attrCircleSector.min = value;

    saveToSVG();
    firePropertyChange("attrCircleSectorMinS", "", value);


  }

  public final String getAttrCircleSectorMaxS() {

    return attrCircleSector.max;

  }

  public final void setAttrCircleSectorMaxS(String value) {
    attrCircleSector.max = value;

    saveToSVG();
    firePropertyChange("attrCircleSectorMaxS", "", value);


  }

  public final double getAttrCircleSectorMin() {
    Double ret;
    try {
      ret = Double.parseDouble(attrCircleSector.min);

    } catch (Exception ex) {
      ret = 0.0;
    }
    return ret;
  }

  public final void setAttrCircleSectorMin(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrCircleSector.min);
    } catch (Exception ex) {
      oldValue = 0.0;
    }
    attrCircleSector.min = Double.toString(value);
    checkAnimCircleSector();
    saveToSVG();
    firePropertyChange("attrCircleSectorMin", oldValue, value);
  }

  public final double getAttrCircleSectorMax() {
    Double ret;
    try {
      ret = Double.parseDouble(attrCircleSector.max);

    } catch (Exception ex) {
      ret = 100.0;
    }
    return ret;
  }

  public final void setAttrCircleSectorMax(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrCircleSector.max);
    } catch (Exception ex) {
      oldValue = 100.0;
    }
    attrCircleSector.max = Double.toString(value);
    checkAnimCircleSector();
    saveToSVG();
    firePropertyChange("attrCircleSectorMax", oldValue, value);
  }

  /**
   * Unparsable angle text counts as 100.0, the same fallback as max.
   */
  public final double getAttrCircleSectorAngleFrom() {
    Double ret;
    try {
      ret = Double.parseDouble(attrCircleSector.angleFrom);
    } catch (Exception ex) {
      ret = 100.0;
    }
    return ret;
  }

  public final void setAttrCircleSectorAngleFrom(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrCircleSector.angleFrom);
    } catch (Exception ex) {
      oldValue = 100.0;
    }
    attrCircleSector.angleFrom = Double.toString(value);
    checkAnimCircleSector();
    saveToSVG();
    firePropertyChange("attrCircleSectorAngleFrom", oldValue, value);
  }

  public final String getAttrCircleSectorAngleFromS() {

    return attrCircleSector.angleFrom;

  }

  public final void setAttrCircleSectorAngleFromS(String value) {
    attrCircleSector.angleFrom = value;

    saveToSVG();
    firePropertyChange("attrCircleSectorAngleFromS", "", value);


  }

  public final double getAttrCircleSectorAngleTo() {
    Double ret;
    try {
      ret = Double.parseDouble(attrCircleSector.angleTo);

    } catch (Exception ex) {
      ret = 100.0;
    }
    return ret;
  }

  public final void setAttrCircleSectorAngleTo(Double value) {
    Double oldValue;
    try {
      oldValue = Double.parseDouble(attrCircleSector.angleTo);
    } catch (Exception ex) {
      oldValue = 100.0;
    }
    attrCircleSector.angleTo = Double.toString(value);
    checkAnimCircleSector();
    saveToSVG();
    firePropertyChange("attrCircleSectorAngleTo", oldValue, value);
  }

  public final String getAttrCircleSectorAngleToS() {

    return attrCircleSector.angleTo;

  }

  public final void setAttrCircleSectorAngleToS(String value) {
    attrCircleSector.angleTo = value;

    saveToSVG();
    firePropertyChange("attrCircleSectorAngleToS", "", value);


  }

  /**
   * Angles do not affect the flag; only tag, min and max must be non-empty.
   */
  public final void checkAnimCircleSector() {
    Boolean oldEnabled = animCircleSectorEnabled;

    animCircleSectorEnabled = !attrCircleSector.tag.isEmpty()
    && !attrCircleSector.min.isEmpty()
    && !attrCircleSector.max.isEmpty();

    if (animCircleSectorEnabled.booleanValue() != oldEnabled.booleanValue()) {
      try {
        firePropertyChange("animCircleSector", oldEnabled, animCircleSectorEnabled);
      } catch (Exception ex) {

      }
    }
  }

  /**
   * Circle sector end
   */
  public final String getAttrBarMinS() {

    return attrBar.min;

  }

  public final void setAttrBarMinS(String value) {
    attrBar.min = value;

    saveToSVG();
    firePropertyChange("attrBarMinS", "", value);


  }

  public final String getAttrBarMaxS() {

    return attrBar.max;

  }

  public final void setAttrBarMaxS(String value) {
    attrBar.max = value;

    saveToSVG();
    firePropertyChange("attrBarMaxS", "", value);



  }

  /**
   * Color has no flag; a non-empty list means enabled.
   */
  public final Boolean getAnimColor() {

    return attrColor != null && attrColor.list != null && attrColor.list.size() > 0;

  }

  /**
   * Switching off removes each color tag's reference, but only when a project is known, then
   * clears the list and saves.
   */
  public final void setAnimColor(Boolean value) {
    if (!value) {
      if (attrColor != null && attrColor.list.size() > 0) {


        if (projekt != null) {
          for (AttrColorInside a : attrColor.list) {
            projekt.getData().db.decreaseReference(a.tag, tagDbPrefix + Editor.getEditor().getView(), getId());
          }
        }
        attrColor.list.clear();

        saveToSVG();
        firePropertyChange("animColorSet", "", resourceBundle.getString("NOT-SET"));
      }
    }
  }

  /**
   * D-ELEMENTS is a format text with one number, the count of entries.
   */
  public final String getAnimColorSet() {
    if (attrColor != null && attrColor.list != null && attrColor.list.size() > 0) {
      if (attrColor.list.size() == 1) {
        return resourceBundle.getString("1ELEMENT");
      }
      return String.format(resourceBundle.getString("D-ELEMENTS"), attrColor.list.size());

    } else {
      return resourceBundle.getString("NOT-SET");
    }
  }

  public final void setAnimColorSet(String value) {
  }

  public final Boolean getAnimGet() {
    return animGetEnabled;
  }

  /**
   * Switching off releases the reference before notifying; type, param and string type are kept.
   */
  public final void setAnimGet(Boolean value) {
    if (!value) {
      String oldtag = attrGet.tag;
      attrGet.tag = "";
      attrGet.alias = "";
      try {
        projekt.getData().db.decreaseReferenceTag(oldtag, tagDbPrefix + getView(), getId());

      } catch (Exception ex) {
      }

      firePropertyChange("attrGetTag", oldtag, attrGet.tag);

    }
    checkAnimGet();
    saveToSVG();
  }

  public final String getAttrGetTag() {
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

  /**
   * For non-components the tag goes through tag sets, and the display type and format are chosen
   * from the first tag's db unit: unit type 1 gives String, 2 gives Date with a sub-type format,
   * anything else Value with a number base. Without a unit only tag and alias change.
   */
  public final void setAttrGetTag(String value) {
    String oldValue = attrGet.tag;
    if (!isComponent) {
      String[] tagArr = TagDatabaseDialog.applyTagSets(projekt, value); //tagSet

      attrGet.tag = tagArr[0];
      attrGet.alias = tagArr[1];

      // try to set value of get according to first tag in formula
      TagUnitNew tdbUnit = projekt.getData().db.getTagUnitForTag(tagArr[0]);

      if (tdbUnit != null) {
        // Get type of first tag variable
        int type = tdbUnit.getType();
        switch (type) {
          case 1:
            attrGet.type = "String";

            attrGet.param = "Automatic";
            attrGet.stringType = "30;0;Automatic";
            try {
              Type myTypeParams = new TypeToken<LinkedList<String>>() {
              }.getType();

              // The unit path is a JSON list of strings; only the first entry is decoded into
              // parameter data.
              List<String> lst = new Gson().fromJson(tdbUnit.getPath(), myTypeParams);

              // only the first entry is used
              if (lst != null && lst.size() > 0) {
                ProjectData.paramsData objParams = new Gson().fromJson(lst.get(0),
                ProjectData.paramsData.class);

                String length = objParams.length.toString();
                String winFin = "0";
                String bits = "";

                // The first data type whose localized name matches decides the result; cases 0 and
                // 3 add a bits suffix and fall through to case 4, which takes the end value. E.g.
                // length 20, ends 0, name N and bits 8 give "20;0;N;8bit"; other numbers give
                // "20;0;N".
                for (ProjectData.DataTypeString a : ProjectData.dataTypeString) {
                  if (objParams.name.equalsIgnoreCase(a.nameLoc)) {
                    if (a.number != null) {
                      switch (a.number) {
                        case 0:
                        case 3: //WIN
                          bits = ";" + objParams.bits.toString() + "bit";
                        case 4: //LIN1252
                          winFin = objParams.ends.toString();
                      }

                    }
                    winFin = winFin + ";" + a.name + bits;
                    animGetStringType = length + ";" + winFin;
                    attrGet.stringType = animGetStringType;
                    attrGet.param = a.name;
                    break;
                  }
                }

              }
            } catch (Exception ex) {
            }

            break;
          case 2:
            attrGet.type = "Date";

            switch (tdbUnit.getSubType()) {

              case 2:
                attrGet.param = "Date+Time";
                break;
              case 1:
                attrGet.param = "Time";
                break;
              case 3:
                attrGet.param = "Interval";
                break;
              default:
                attrGet.param = "Date";
                break;

            }

            break;
          default:
            attrGet.type = "Value";

            switch (tdbUnit.getSubType()) {

              case 1:
                attrGet.param = "Hexadecimal";
                break;
              case 2:
                attrGet.param = "Octal";
                break;
              case 3:
                attrGet.param = "Binary";
                break;
              default:
                attrGet.param = "Decimal";
                break;

            }

            break;
        }
        animGetType = attrGet.type;
        animGetParam = attrGet.param;
      }
    } else {
      attrGet.tag = value;
    }
    checkAnimGet();
    saveToSVG();

    // A changed tag can change which groups are shown, so the property sheet is rebuilt.
    if (!oldValue.contentEquals(attrGet.tag)) {
      Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().setProp();
      Editor.getEditor().props.refresh();
    }
  }

  /**
   * Also refreshes animGetType from attrGet; unknown types are shown as stored.
   */
  public final String getAnimGetType() {
    animGetType = attrGet.type;
    if (animGetType.equalsIgnoreCase("Value")) {
      return resourceBundle.getString("VALUE");
    } else if (animGetType.equalsIgnoreCase("String")) {
      return resourceBundle.getString("STRING");
    } else if (animGetType.equalsIgnoreCase("Date")) {
      return resourceBundle.getString("DATE");
    } else {
      return animGetType;
    }
  }

  /**
   * Maps the localized label back to its key. When the current param does not fit the new type, it
   * is replaced by that type's default: Decimal for Value, Automatic for String, Date+Time for
   * Date.
   */
  public final void setAnimGetType(String value) {
    String oldValue = animGetType;

    if (value.equals(resourceBundle.getString("VALUE"))) {
      animGetType = "Value";
    } else if (value.equals(resourceBundle.getString("STRING"))) {
      animGetType = "String";
    } else if (value.equals(resourceBundle.getString("DATE"))) {
      animGetType = "Date";
    } else {
      animGetType = value;
    }

    attrGet.type = animGetType;

    if (!value.equals(oldValue)) {
      if (animGetType.equalsIgnoreCase("Value")) {
        if (!attrGet.param.equalsIgnoreCase("Decimal") && !attrGet.param.equalsIgnoreCase("Hexadecimal") && !attrGet.param.equalsIgnoreCase("Octal") && !attrGet.param.equalsIgnoreCase("Binary")) {
          setAnimGetParam("Decimal");
        }
      } else if (animGetType.equalsIgnoreCase("String")) {
        if (!attrGet.param.equalsIgnoreCase("General") && !attrGet.param.equalsIgnoreCase("Ethernet/IP") && !attrGet.param.equalsIgnoreCase("Siemens") && !attrGet.param.equalsIgnoreCase("Modbus") && !attrGet.param.equalsIgnoreCase("OPC")) {

          attrGet.stringType = "30;0;Automatic";
          setAnimGetParam("Automatic");

        }

      } else if (animGetType.equalsIgnoreCase("Date")) {
        if (!attrGet.param.equalsIgnoreCase("Date") && !attrGet.param.equalsIgnoreCase("Time") && !attrGet.param.equalsIgnoreCase("Date+Time") && !attrGet.param.equalsIgnoreCase("Interval")) {
          setAnimGetParam("Date+Time");
        }
      }

    }

    saveToSVG();
    if (!oldValue.contentEquals(animGetType)) {
      firePropertyChange("animGetType", oldValue, animGetType);
    }
  }

  /**
   * Unknown params, including Automatic, show the AUTOMATIC text.
   */
  public final String getAnimGetParam() {
    animGetParam = attrGet.param;
    switch (animGetParam.toLowerCase()) {
      case "decimal":
        return resourceBundle.getString("DECIMAL");
      case "binary":
        return resourceBundle.getString("BINARY");
      case "octal":
        return resourceBundle.getString("OCTAL");
      case "hexadecimal":
        return resourceBundle.getString("HEXADECIMAL");
      case "date+time":
        return resourceBundle.getString("DATETIME");
      case "date":
        return resourceBundle.getString("DATE");
      case "time":
        return resourceBundle.getString("TIME");
      case "interval":
        return resourceBundle.getString("INTERVAL");
      case "modbus":
        return "Modbus";
      case "siemens":
        return "Siemens";
      case "ethernet/ip":
        return "EtherNet/IP";
      case "general":
        return resourceBundle.getString("GENERAL2");
      case "opc":
        return "OPC";

      default:
        return resourceBundle.getString("AUTOMATIC");
    }
  }

  public final void setAnimGetParam(String value) {
    String oldValue = animGetParam;
    animGetParam = value;

    attrGet.param = value;

    saveToSVG();
    if (!oldValue.contentEquals(animGetParam)) {
      firePropertyChange("animGetParam", oldValue, animGetParam);
    }
  }

  public final String getAnimGetStringType() {

    animGetStringType = attrGet.stringType;
    return animGetStringType;

  }

  /**
   * Stores without an event, unlike the other get setters.
   */
  public final void setAnimGetStringType(String value) {
    animGetStringType = value;

    attrGet.stringType = value;
    saveToSVG();

  }

  /**
   * Get needs only a non-empty tag.
   */
  public final void checkAnimGet() {

    Boolean oldEnabled = animGetEnabled;

    animGetEnabled = !attrGet.tag.isEmpty();

    if (animGetEnabled.booleanValue() != oldEnabled.booleanValue()) {
      firePropertyChange("animGet", oldEnabled, animGetEnabled);
    }
  }

  @Override
  public final String toString() {
    return elementId;
  }

  /**
   * Same test saveToSVG uses: a tag plus either map entries or translations.
   */
  public final Boolean getAnimText() {
    return attrText != null && ((attrText.map != null && attrText.map.size() > 0)
    || (attrText.translation != null && !attrText.translation.isEmpty()))
    && attrText.tag != null && !attrText.tag.isEmpty();
  }

  /**
   * Both clears are wrapped so a null map or translation list does not stop the save.
   */
  public final void setAnimText(Boolean value) {
    if (!value) {

      attrText.tag = "";
      attrText.alias = "";
      try {
        attrText.map.clear();
      } catch (Exception ex) {
      }
      try {
        attrText.translation.clear();
      } catch (Exception ex) {
      }

      saveToSVG();
    }
  }

  /**
   * Translations, when present, are counted in place of map entries.
   */
  public final String getAnimTextSet() {
    if (attrText != null && attrText.tag != null && !attrText.tag.isEmpty()) {
      if (attrText.translation != null && !attrText.translation.isEmpty()) {
        if (attrText.translation.size() == 1) {
          return resourceBundle.getString("1ELEMENT");
        } else {
          return String.format(resourceBundle.getString("D-ELEMENTS"), attrText.translation.size());
        }
      } else if (attrText.map != null && !attrText.map.isEmpty()) {
        if (attrText.map.size() == 1) {
          return resourceBundle.getString("1ELEMENT");
        } else {
          return String.format(resourceBundle.getString("D-ELEMENTS"), attrText.map.size());
        }
      }
    }
    return resourceBundle.getString("NOT-SET");
  }

  public final void setAnimTextSet(String value) {
  }

  public final Boolean getAnimMove() {
    return checkAnimMoveSet();
  }

  /**
   * Switching off clears tag and path only; the Y tag and limits stay, which can keep a Y-only
   * move enabled.
   */
  public final void setAnimMove(Boolean value) {
    if (!value) {


      if (checkAnimMoveSet()) {
        String oldAnim = attrMove.tag;

        this.attrMove.tag = "";
        this.attrMove.pathID = "";

        saveToSVG();
        try {
          projekt.getData().db.decreaseReferenceTag(oldAnim, tagDbPrefix + getView(), getId());
        } catch (Exception ex) {
        }

        firePropertyChange("animMoveSet", "", resourceBundle.getString("NOT-SET"));
      }
    }
  }

  /**
   * Fills null fields with defaults (absolute "1", lengths "200", axis switches "0") and sets
   * animMoveEnabled as a side effect. Type 0 needs tag and path, plus min and max unless absolute
   * is "1"; otherwise each enabled axis needs its tag and limits.
   */
  public final Boolean checkAnimMoveSet() {
    Boolean ret = false;
    if (this.attrMove != null) {

      if (attrMove.tag == null) {
        attrMove.tag = "";
      }

      if (attrMove.pathID == null) {
        attrMove.pathID = "";
      }

      if (attrMove.absolute == null) {
        attrMove.absolute = "1";
      }

      if (attrMove.absolute.isEmpty() == true) {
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

      if (attrMove.getType() == 0) {

        if (!this.attrMove.tag.isEmpty() && !this.attrMove.pathID.isEmpty()) {

          if (attrMove.absolute.equalsIgnoreCase("1")) {
            ret = true;
          } else {
            ret = (attrMove.min != null && !attrMove.min.isEmpty() && attrMove.max != null && !attrMove.max.isEmpty());
          }
        }

      } else {

        // A failing X check returns false at once, so a valid Y cannot make up for it.
        if (attrMove.isX()) {
          ret = !this.attrMove.tag.trim().isEmpty()
          && (attrMove.min != null && !attrMove.min.isEmpty() && attrMove.max != null && !attrMove.max.isEmpty());

          if (!ret) {
            animMoveEnabled = false;
            return false;
          }
        }

        // When both axes are enabled, the Y result replaces the X result.
        if (attrMove.isY()) {
          ret = !this.attrMove.tagY.trim().isEmpty()
          && (attrMove.minY != null && !attrMove.minY.isEmpty() && attrMove.maxY != null && !attrMove.maxY.isEmpty());
        }

      }

    }
    animMoveEnabled = ret;

    return ret;
  }

  public final String getAnimMoveSet() {
    if (checkAnimMoveSet()) {
      return resourceBundle.getString("SET");
    } else {
      return resourceBundle.getString("NOT-SET");
    }
  }

  public final void setAnimMoveSet(String value) {
  }

  public final Boolean getAnimSound() {

    return checkAnimSound();

  }

  public final void setAnimSound(Boolean value) {
    if (!value) {

      if (checkAnimSound()) {
        this.attrSoundList.list.clear();

        saveToSVG();
        firePropertyChange("animSoundSet", "", resourceBundle.getString("NOT-SET"));
      }
    }
  }

  /**
   * A missing or empty list throws and counts as not set; a first name of "no sound" in any case
   * also counts as not set.
   */
  public final Boolean checkAnimSound() {

    try {

      return (this.attrSoundList != null
      && !this.attrSoundList.list.get(0).soundName.isEmpty()
      && !this.attrSoundList.list.get(0).soundName.equalsIgnoreCase("no sound"));

    } catch (Exception ex) {
      return false;
    }

  }

  public final String getAnimSoundSet() {
    if (checkAnimSound()) {
      return resourceBundle.getString("SET");
    } else {
      return resourceBundle.getString("NOT-SET");
    }
  }

  public final void setAnimSoundSet(String value) {
  }

  /**
   * Clears the flag and type, then scans all entries; an entry without openData throws before its
   * type is taken and is skipped.
   */
  private void updateAnimOpenFlag(List<AttrOpen> opens) {

    this.animOpen = false;
    this.animOpenType = "";

    if (opens != null && !opens.isEmpty()) {

      for (AttrOpen open : opens) {
        try {
          this.animOpenType = open.openData.type;
          if (open.openData.type != null && !open.openData.type.isEmpty()) {
            this.animOpen = true;
          }
        } catch (Exception ex) {
        }
      }
    }

  }

  /**
   * Fires with the negated old value so listeners always see a change.
   */
  public final void refreshAnimOpen() {
    firePropertyChange("animOpen", !this.animOpen, this.animOpen);
  }

  public final Boolean getAnimOpen() {
    return animOpen;
  }

  /**
   * True keeps the entries and sets the flag only if one has a type; false drops every entry. The
   * event reports the requested value, not the resulting flag.
   */
  public final void setAnimOpen(Boolean value) {

    this.animOpen = false;

    if (value == true) {

      Boolean anyOpenWin = false;
      for (AttrOpen a : attrOpens) {

        if (a.openData != null && a.openData.type != null && !a.openData.type.isEmpty()) {
          anyOpenWin = true;
          break;
        }
      }

      if (anyOpenWin) {
        animOpen = true;
      }
    } else {
      this.attrOpens = new ArrayList<>();
    }

    firePropertyChange("animOpen", !value, value);
    saveToSVG();
  }

  public final String getAnimSetOpen() {
    if (animOpen) {
      return resourceBundle.getString("SET");
    } else {
      return resourceBundle.getString("NOT-SET");
    }
  }

  public final void setAnimSetOpen(String value) {
  }

  /**
   * Returns null while the flag is off or the index is out of range.
   */
  public final AttrOpenData getAnimOpenData(int idx) {

    if (animOpen && attrOpens != null && idx >= 0 && idx < attrOpens.size()) {
      return attrOpens.get(idx).openData;
    } else {
      return null;
    }
  }

  public final Boolean getAnimOpenLockEnable(int idx) {

    if (attrOpens != null && idx >= 0 && idx < attrOpens.size() && attrOpens.get(idx).openData != null
    && attrOpens.get(idx).openData.lockEnable != null) {
      return attrOpens.get(idx).openData.lockEnable;
    } else {
      return false;
    }

  }

  /**
   * Replaces the list, then recomputes the flag, normalizes document pages, notifies listeners and
   * saves, in that order.
   */
  public final void setAnimOpen(List<AttrOpen> openData) {

    this.attrOpens = openData;
    updateAnimOpenFlag(attrOpens);
    refreshOpenDocuments();
    refreshAnimOpen();
    saveToSVG();
  }

  public final String getAttrOpenTypeString() {
    return animOpenType;
  }

  // Now needs to be refreshed manualy to refresh combo box
  public final String getAttrOpenType() {

    // Unknown or empty types show "???".
    switch (animOpenType) {
      case "win":
        return resourceBundle.getString("OPEN-Window");
      case "parwin":
        return resourceBundle.getString("OPEN-ParametrWindow");
      case "tr":
        return resourceBundle.getString("OPEN-Trend");
      case "advtr":
        return resourceBundle.getString("OPEN-TrendAdv");
      case "doc":
        return resourceBundle.getString("OPEN-Document");
      case "alm":
        return resourceBundle.getString("OPEN-Alarms");
      case "dlg":
        return resourceBundle.getString("OPEN-Datalog");
      case "useract":
        return resourceBundle.getString("OPEN-UserActions");
      case "html":
        return resourceBundle.getString("OPEN-HTML");
      case "menu":
        return resourceBundle.getString("OPEN-Menu");
      case "login":
        return resourceBundle.getString("OPEN-Login");
      case "table":
        return resourceBundle.getString("OPEN-SQLTable");
      case "editusers":
        return resourceBundle.getString("OPEN-EditUsers");
      case "custom":
        return resourceBundle.getString("OPEN-Table");
      default:
        return "???";
    }
  }

  /**
   * Ignores the value and only re-sends the current open flag.
   */
  public final void setAttrOpenType(String value) {

    refreshAnimOpen();

  }

  public final String getAttrOpenVal(int idx) {

    // An entry without openData throws here, outside any try block.
    if (animOpen && attrOpens != null && idx >= 0 && idx < attrOpens.size() && attrOpens.get(idx).openData.screen != null) {


      // The stored key showparent is shown as the localized previous-window text, and
      // setAttrOpenVal maps it back.
      if (attrOpens.get(idx).openData.screen.equalsIgnoreCase("showparent")) {
        return resourceBundle.getString("OPEN-PreviousWindow");
      } else {
        return attrOpens.get(idx).openData.screen;
      }

    }

    return "???";
  }

  /**
   * Also sets the open flag, normalizes document pages and saves; failures are swallowed.
   */
  public final void setAttrOpenVal(int idx, String val) {

    try {
      if (animOpen && attrOpens != null && idx >= 0 && idx < attrOpens.size() && val != null) {

        if (val.equals(resourceBundle.getString("OPEN-PreviousWindow"))) {
          val = "showparent";
        }

        attrOpens.get(idx).openData.screen = val;
        this.animOpen = true;

        refreshOpenDocuments();
        saveToSVG();
      }
    } catch (Exception ex) {
    }

  }

  /**
   * A null newWindow throws and ends in NOT-SET.
   */
  public final String getAnimOpenNewWindowInfo(int idx) {

    try {
      if (animOpen && attrOpens != null && idx >= 0 && idx < attrOpens.size()) {
        if (attrOpens.get(idx).newWindow.isEmpty()) {
          return resourceBundle.getString("NOT-SET");
        } else {
          return resourceBundle.getString("SET");
        }
      }
    } catch (Exception ex) {

    }

    return resourceBundle.getString("NOT-SET");
  }

  public final String getAnimOpenNewWindow(int idx) {

    if (animOpen && attrOpens != null && idx >= 0 && idx < attrOpens.size()) {
      return attrOpens.get(idx).newWindow;
    }

    return null;
  }

  public final void setAnimOpenNewWindow(int idx, String value) {

    if (animOpen && attrOpens != null && idx >= 0 && idx < attrOpens.size()) {
      attrOpens.get(idx).newWindow = value;
      this.animOpen = true;
      saveToSVG();
    }
  }

  /**
   * For document opens the page is clamped to 1 through the page count of the PDF in the project's
   * Documents folder, e.g. page 0 becomes 1 and page 12 of a 5-page file becomes 5. Other types
   * except parwin and table lose their indexes and connections.
   */
  private void refreshOpenDocuments() {

    if (isComponent) {
      return;
    }

    for (AttrOpen attrOp : attrOpens) {
      try {

        if (attrOp.openData.type.equalsIgnoreCase("doc")) {
          Integer pge = 1;
          try {
            pge = attrOp.openData.page.intValue();
          } catch (Exception ex) {
          }

          if (pge <= 0) {
            pge = 1;
          }

          // The screen field names the document without extension.
          File docFile = new File(projekt.getPathProj() + File.separatorChar + "Documents" + File.separatorChar + attrOp.openData.screen + ".pdf");

          if (docFile.exists()) {
            // clamp the page to the number of pages in the document
            try (final RandomAccessFile raf = new RandomAccessFile(docFile, "r")) {
              // The whole file is read into memory because PDFFile is built from a ByteBuffer.
              byte[] buf = new byte[(int) raf.length()];
              raf.readFully(buf);
              ByteBuffer bb = ByteBuffer.wrap(buf);
              PDFFile pdfFile = new PDFFile(bb);
              if (pge > pdfFile.getNumPages()) {
                pge = pdfFile.getNumPages();
              }
            }
          }
          attrOp.openData.page = pge;
          continue;
        }
        if (attrOp.openData.type.equalsIgnoreCase("parwin") || attrOp.openData.type.equalsIgnoreCase("table")) {
          continue;
        }
        // Reset parameters for other open types
        attrOp.openData.indexes = null;
        attrOp.openData.connections = null;
      } catch (Exception ex) {
        data.printStackTrace(ex);
      }
    }

  }

  /**
   * Counts click entries; attrSetList and its click list must be non-null.
   */
  public final String getAnimSetClick() {
    if (attrSetList.listClick.isEmpty()) {
      return resourceBundle.getString("NOT-SET");
    } else if (attrSetList.listClick.size() == 1) {
      return resourceBundle.getString("1ELEMENT");
    } else {
      return String.format(resourceBundle.getString("D-ELEMENTS"), attrSetList.listClick.size());
    }
  }

  public final void setAnimSetClick(String value) {
  }

  public final String getAnimSetDown() {
    if (attrSetList.listDown.isEmpty()) {
      return resourceBundle.getString("NOT-SET");
    } else if (attrSetList.listDown.size() == 1) {
      return resourceBundle.getString("1ELEMENT");
    } else {
      return String.format(resourceBundle.getString("D-ELEMENTS"), attrSetList.listDown.size());
    }
  }

  public final void setAnimSetDown(String value) {
  }

  public final String getAnimSetUp() {
    if (attrSetList.listUp.isEmpty()) {
      return resourceBundle.getString("NOT-SET");
    } else if (attrSetList.listUp.size() == 1) {
      return resourceBundle.getString("1ELEMENT");
    } else {
      return String.format(resourceBundle.getString("D-ELEMENTS"), attrSetList.listUp.size());
    }
  }

  public final void setAnimSetUp(String value) {
  }

  /**
   * Any null list counts as no set actions, even if the others have entries.
   */
  public final Boolean getAnimSet() {

    if (attrSetList == null) {
      return false;
    } else if (attrSetList.listClick == null) {
      return false;
    } else if (attrSetList.listUp == null) {
      return false;
    } else if (attrSetList.listDown == null) {
      return false;
    } else {

      return attrSetList.listClick.size() > 0 || attrSetList.listUp.size() > 0 || attrSetList.listDown.size() > 0;

    }

  }

  /**
   * Switching off removes the references of all three lists, replaces the set list, notifies and
   * saves. Two of the event names come from the bundle instead of fixed text.
   */
  public final void setAnimSet(Boolean value) {

    if (!value) {


      try {
        for (AttrSet a : attrSetList.listClick) {
          projekt.getData().db.decreaseReference(a.tag, tagDbPrefix + Editor.getEditor().getView(), getId());
        }

        for (AttrSet a : attrSetList.listDown) {
          projekt.getData().db.decreaseReference(a.tag, tagDbPrefix + Editor.getEditor().getView(), getId());
        }

        for (AttrSet a : attrSetList.listUp) {
          projekt.getData().db.decreaseReference(a.tag, tagDbPrefix + Editor.getEditor().getView(), getId());
        }
      } catch (Exception ex) {
        data.printStackTrace(ex);
      }

      attrSetList = new AttrSetList();

      firePropertyChange(resourceBundle.getString("ANIMSET"), true, false);
      firePropertyChange(resourceBundle.getString("ATTRSETCLICK"), "", resourceBundle.getString("NOT-SET"));
      firePropertyChange("attrSetUp", "", resourceBundle.getString("NOT-SET"));
      firePropertyChange("attrSetDown", "", resourceBundle.getString("NOT-SET"));

      saveToSVG();
    }
  }

  /**
   * Writes to the element and marks the file modified.
   */
  public final void saveToSVG() {
    saveToSVG(true);
  }

  public final String saveToSVG(boolean modifyFile) {
    return saveToSVG(modifyFile, true);
  }

  /**
   * Joins the JSON of each active group with commas in a fixed order and without brackets, so
   * setElementAkt can wrap the text in [ ] again. With assignToElementAkt false it only returns
   * the text; any exception ends the build and returns what was built so far.
   */
  public final String saveToSVG(boolean modifyFile, boolean assignToElementAkt) {
    String json = "";
    try {
      Gson gson = new Gson();
      // Scale
      if (animScaleEnabled) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.attrBar, AttrBar.class);
      }

      // Rotate
      if (animRotateEnabled) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.attrRotate, AttrRotate.class);
      }

      // Opacity
      if (animOpacityEnabled) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.attrOpacity, AttrOpacity.class);

      }

      // Opacity2
      if (animOpacity2Enabled) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.attrOpacity2, AttrOpacity2.class);

      }
      // Zoom
      if (animZoomEnabled) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.attrZoom, AttrZoom.class);

      }

      // Zoom visibility
      if (attrZoomVisibility != null && attrZoomVisibility.active == true) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.attrZoomVisibility, AttrZoomVisibility.class);

      }

      // Lock
      if (attrLock != null && attrLock.lock == true) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.attrLock, AttrLock.class);

      }

      // Slider
      if (checkAnimSlider()) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.attrSlider, AttrSlider.class);

      }

      // Circle
      if (animCircleSectorEnabled) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.attrCircleSector, AttrCircleSector.class);

      }
      // Color
      if (attrColor != null && attrColor.list != null && attrColor.list.size() > 0) {
        if (!json.isEmpty()) {
          json += ",";
        }

        json += gson.toJson(this.attrColor, AttrColor.class);

      }
      //Get
      if (animGetEnabled) {
        if (!json.isEmpty()) {
          json += ",";
        }

        // The get type is taken from animGetType, so it must be current before saving.
        attrGet.type = animGetType;

        json += gson.toJson(this.attrGet, AttrGet.class);
      }
      //Text
      if (attrText != null && ((attrText.map != null && attrText.map.size() > 0)
      || (attrText.translation != null && !attrText.translation.isEmpty()))
      && attrText.tag != null && !attrText.tag.isEmpty()) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.attrText, AttrText.class);

      }
      //Move
      if (checkAnimMoveSet()) {
        if (!json.isEmpty()) {
          json += ",";
        }

        json += gson.toJson(this.attrMove, AttrMove.class);

      }
      //Sound
      if (this.checkAnimSound()) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.attrSoundList, AttrSoundList.class);

      }
      //Open
      if (animOpen && attrOpens != null) {
        for (AttrOpen open : attrOpens) {
          if (open != null) {
            if (!json.isEmpty()) {
              json += ",";
            }
            json += gson.toJson(open, AttrOpen.class);
          }
        }
      }

      // ATTR Comp for component
      if (!this.attrComponent.list.isEmpty()) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.attrComponent, AttrComponent.class);
      }

      // Set
      if (getAnimSet()) {
        if (!json.isEmpty()) {
          json += ",";
        }

        // A copy is converted back to stored form so the live list keeps its editing form.
        AttrSetList newAttrSetList = new AttrSetList();
        newAttrSetList.copy(this.attrSetList);

        newAttrSetList.equationToType();

        json += gson.toJson(newAttrSetList, AttrSetList.class);

      }

      //Prava viz
      if ((this.attrAccessView.level.matches("^[0-9]{1}$")
      || (this.attrAccessView.groupIDs != null && !this.attrAccessView.groupIDs.isEmpty()))) {

        // Written when the level is a single digit or groups are set; "-1" with no groups writes
        // nothing.
        if (!json.isEmpty()) {
          json += ",";
        }

        json += gson.toJson(this.attrAccessView, AttrAccessView.class);

      }

      //Prava write
      if (this.attrAccessWrite.level.matches("^[0-9]{1}$")
        || (this.attrAccessWrite.groupIDs != null && !this.attrAccessWrite.groupIDs.isEmpty())) {

        if (!json.isEmpty()) {
          json += ",";
        }

        json += gson.toJson(this.attrAccessWrite, AttrAccessWrite.class);

      }

      // Chart
      if (attrChart != null && attrChart.list != null && attrChart.list.size() > 0) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.attrChart, AttrChart.class);
      }

      // Onclick
      if (attrOnTouchList != null && attrOnTouchList.list != null && attrOnTouchList.list.size() > 0) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.attrOnTouchList, AttrOnTouchList.class);
      }

      // The aa fragment is written whenever present, without any content check.
      if (aaData != null) {
        if (!json.isEmpty()) {
          json += ",";
        }

        json += gson.toJson(this.aaData, ActiveAreaData.class);
      }

      // Effects come last in the label.
      if (getEffectActive()) {
        if (!json.isEmpty()) {
          json += ",";
        }
        json += gson.toJson(this.effectListTag, EffectListTag.class);
      }

      if (assignToElementAkt) {

        if (!json.isEmpty()) {

          if (isComponent) {
            elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:lblTemplate", json.replace("\\u003d", "="));
          }
          elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", json.replace("\\u003d", "="));
        } else {
          // An empty result removes the label attributes instead of writing an empty one.
          if (isComponent) {
            MS.removeAttributeMS(elementAkt, "lblTemplate");
          }
          MS.removeAttributeMS(elementAkt, "label");
        }

        if (handle != null) {
          // Bounding-box values are stored only when a handle exists.
          svglib.setBBoxValues(elementAkt);
        }
        if (modifyFile) {
          try {
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
          } catch (Exception ex) {
          }
        }
      }
    } catch (Exception ex) {
    }
    return json;
  }

  /**
   * Synchronized so listeners can be added and removed from other threads.
   */
  private List propertyChangeListeners = Collections.synchronizedList(new LinkedList());

  /**
   * Adds a PropertyChangeListener to the listener list.
   *
   * @param p A new PropertyChangeListener to be added.
   */
  public final void addPropertyChangeListener(PropertyChangeListener p) {
    propertyChangeListeners.add(p);
  }

  /**
   * Removes a PropertyChangeListener.
   *
   * @param p A PropertyChangeListener to be removed.
   */
  public final void removePropertyChangeListener(PropertyChangeListener p) {
    propertyChangeListeners.remove(p);
  }

  /**
   * Fires a change of bound property.
   *
   * @param p the property name.
   * @param o the old value.
   * @param n the new value.
   */
  private void firePropertyChange(String p, Object o, Object n) {
    // Listeners are called on a snapshot so they may add or remove listeners during dispatch; each
    // listener's exception is swallowed so the rest still run.
    PropertyChangeListener[] listeners = (PropertyChangeListener[]) propertyChangeListeners.toArray(new PropertyChangeListener[]{});
    for (PropertyChangeListener l : listeners) {
      try {
        l.propertyChange(new PropertyChangeEvent(this, p, o, n));
      } catch (Exception ex) {
      }
    }
  }

  /**
   * Resolves the view file from the handle and asks the editor for its file name; failures print
   * and give "".
   */
  public final String getView() {

    try {
      String ret = "";

      ret = Editor.getEditor().getFileName(Utilities.toFile(new URI(handle.getName())));

      return ret;
    } catch (Exception ex) {
      data.printStackTrace(ex);
      return "";
    }
  }

  /**
   * Connection of the screen that CheckTagGui.aktSpojeni returns, or "".
   */
  public final String getObrConnection() {
    ProjectData.obrazovka ob = CheckTagGui.aktSpojeni();

    if (ob != null) {
      return ob.connection;
    }

    return "";
  }

  public final void setTag(String tag, String propText) {
    setTag(tag, "", null, propText);
  }

  /**
   * Applies a tag typed for the property named by propText. For non-components the formula is
   * parsed and given the current connection, and the tag dialog runs. The returned value is the
   * dialog's result, and only when it is false is the new tag stored through the matching setter.
   */
  public final boolean setTag(String tag, String additionalTitleText, String[] setsFilter, String propText) {
    boolean ret = false;

    // The old value is in display form, as formulaAssemble returns it, so the comparison below is
    // against what the user saw.
    String oldValue = getTag(propText);

    String newTagValue = "";
    String memConnection = "";

    Boolean modified = false; // If tag is modified in tagDialog

    if (!isComponent) {
      ProjectData.obrazovka obr = CheckTagGui.aktSpojeni(projekt);
      if (obr != null) {
        memConnection = obr.connection;
      }

      // formulaParse returns the cleaned formula text, which is trimmed and then given the memory
      // connection.
      CheckTagGui.FormulaParseRes ret2 = CheckTagGui.formulaParse(projekt, tag, "Anim Tag", ProjectData.TYPE_All.name, true, false, true);
      newTagValue = ret2.text;
      newTagValue = newTagValue.trim();

      newTagValue = data.addConn2Tag(newTagValue, memConnection);
    } else {
      newTagValue = tag;
    }

    if (!newTagValue.equals(oldValue)) {

      if (!isComponent) {
        // Clearing the tag only releases the old reference; the setter below then stores the empty
        // tag.
        if (newTagValue.isEmpty()) {
          projekt.getData().db.decreaseReference(oldValue, tagDbPrefix + getView(), getId());
        } else {

          if (additionalTitleText != null && !additionalTitleText.trim().isEmpty()) {
            modified = TagDatabaseDialog.showDialog(projekt, newTagValue, additionalTitleText, setsFilter, memConnection);
          } else {
            modified = TagDatabaseDialog.showDialog(projekt, newTagValue, memConnection);
          }

          if (modified == false) {
            // The dialog publishes the final tag, with its connection, in the static field
            // tagModifiedConn.
            newTagValue = TagDatabaseDialog.tagModifiedConn;
            try {
              projekt.getData().db.changeReference(oldValue, newTagValue, tagDbPrefix + getView(), getId());
            } catch (Exception ex) {
            }
          }

        }
      }

      if (modified == false) {
        if (propText.equalsIgnoreCase("attrRotateTag")) {
          setAttrRotateTag(newTagValue);
        } else if (propText.equalsIgnoreCase("attrGetTag")) {
          setAttrGetTag(newTagValue);
        } else if (propText.equalsIgnoreCase("attrOpacityTag")) {
          setAttrOpacityTag(newTagValue);
        } else if (propText.equalsIgnoreCase("attrOpacity2Tag")) {
          setAttrOpacity2Tag(newTagValue);
        } else if (propText.equalsIgnoreCase("attrZoomTag")) {
          setAttrZoomTag(newTagValue);
        } else if (propText.equalsIgnoreCase("attrSliderTag")) {
          setAttrSliderTag(newTagValue);
        } else if (propText.equalsIgnoreCase("attrCircleSectorTag")) {
          setAttrCircleSectorTag(newTagValue);
        } else if (propText.equalsIgnoreCase("attrScaleTag")) {
          setAttrBarTag(newTagValue);
        }
      }

      ret = modified;
    } else {
      // Unchanged input still fires an event with dummy values so the property row is redrawn.
      firePropertyChange(propText, "", "xxx");
    }

    return ret;

  }

  /**
   * Picks the tag by property name; attrScaleTag maps to the bar group. Unknown names give "" and,
   * for non-components, whatever formulaAssemble makes of "".
   */
  public final String getTag(String propText) {
    String tag = "";

    if (propText.equalsIgnoreCase("attrRotateTag")) {
      tag = getAttrRotateTag();
    } else if (propText.equalsIgnoreCase("attrGetTag")) {
      tag = getAttrGetTag();
    } else if (propText.equalsIgnoreCase("attrOpacityTag")) {
      tag = getAttrOpacityTag();
    } else if (propText.equalsIgnoreCase("attrOpacity2Tag")) {
      tag = getAttrOpacity2Tag();
    } else if (propText.equalsIgnoreCase("attrZoomTag")) {
      tag = getAttrZoomTag();
    } else if (propText.equalsIgnoreCase("attrSliderTag")) {
      tag = getAttrSliderTag();
    } else if (propText.equalsIgnoreCase("attrCircleSectorTag")) {
      tag = getAttrCircleSectorTag();
    } else if (propText.equalsIgnoreCase("attrScaleTag")) {
      tag = getAttrBarTag();
    }

    if (!isComponent) {
      tag = svglib.formulaAssemble(projekt, tag);
    }

    return tag;
  }

  /**
   * Property names map to the same groups as getTag; unknown names give "".
   */
  public final String getPlcName(String propText) {

    if (propText.equalsIgnoreCase("attrRotateTag")) {
      return this.attrRotate.plcName;
    }
    if (propText.equalsIgnoreCase("attrGetTag")) {
      return this.attrGet.plcName;
    }
    if (propText.equalsIgnoreCase("attrOpacityTag")) {
      return this.attrOpacity.plcName;
    }
    if (propText.equalsIgnoreCase("attrOpacity2Tag")) {
      return this.attrOpacity2.plcName;
    }
    if (propText.equalsIgnoreCase("attrZoomTag")) {
      return this.attrZoom.plcName;
    }
    if (propText.equalsIgnoreCase("attrSliderTag")) {
      return this.attrSlider.plcName;
    }
    if (propText.equalsIgnoreCase("attrCircleSectorTag")) {
      return this.attrCircleSector.plcName;
    }
    if (propText.equalsIgnoreCase("attrScaleTag")) {
      return this.attrBar.plcName;
    }

    return "";
  }

  public final String getCompReplacementText() {
    String txt = MS.getAttributeMS(elementAkt, "textik");

    return txt;
  }

  /**
   * A non-empty value is stored as an inkscape-prefixed attribute with = unescaped, an empty one
   * removes it, and the component is redrawn in both cases.
   */
  public final void setCompReplacementText(String value) {

    if (value.length() > 0) {
      elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:textik", value.replace("\\u003d", "="));
    } else {

      MS.removeAttributeMS(elementAkt, "textik");

    }
    applyComponentChange();
  }

  public final String getCompReplacementFont() {
    return MS.getAttributeMS(elementAkt, "textFont");
  }

  public final void setCompReplacementFont(String value) {

    if (value.length() > 0) {
      elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:textFont", value.replace("\\u003d", "="));
    } else {

      MS.removeAttributeMS(elementAkt, "textFont");

    }
    applyComponentChange();
  }

  public final String getCompReplacementFontSize() {
    return MS.getAttributeMS(elementAkt, "textFontSize");
  }

  public final void setCompReplacementFontSize(String value) {
    if (value.length() > 0) {
      elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:textFontSize", value.replace("\\u003d", "="));
    } else {

      MS.removeAttributeMS(elementAkt, "textFontSize");

    }
    applyComponentChange();
  }

  /**
   * The fill list is stored as comma-separated text; null when absent or empty.
   */
  public final String[] getCompReplacementFillArray() {
    String ret = MS.getAttributeMS(elementAkt, "vypln");
    if (ret != null && !ret.isEmpty()) {
      return ret.split(",");
    }
    return null;
  }

  /**
   * Unlike the other replacement setters this saves the label instead of redrawing the component.
   */
  public final void setCompReplacementFillArray(String value) {
    if (value != null && !value.isEmpty()) {
      elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vypln", value);
    } else {

      MS.removeAttributeMS(elementAkt, "vypln");

    }
    saveToSVG();
  }

  public final String getCompReplacementFill() {
    String ret = elementAkt.getAttributeNS("http://www.inkscape.org/namespaces/inkscape", "vypln");
    if (ret != null && !ret.isEmpty()) {
      return resourceBundle.getString("SET");
    }
    return resourceBundle.getString("NOT-SET");
  }

  public final void setCompReplacementFill(String value) {
    if (value.length() > 0) {
      elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vypln", value.replace("\\u003d", "="));
    } else {

      MS.removeAttributeMS(elementAkt, "vypln");

    }
    applyComponentChange();
  }

  public final String getCompReplacementStroke() {
    return MS.getAttributeMS(elementAkt, "vyplnStroke");
  }

  public final void setCompReplacementStroke(String value) {
    if (value.length() > 0) {
      elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vyplnStroke", value.replace("\\u003d", "="));
    } else {

      MS.removeAttributeMS(elementAkt, "vyplnStroke");

    }
    applyComponentChange();
  }

  /**
   * Set from the opac attribute in setElementAkt and joined back by setReplacementOpac.
   */
  private String opacityPart1;

  public final String getCompReplacementOpacity1() {
    return this.opacityPart1;
  }

  public final void setCompReplacementOpacity1(String value) {
    this.opacityPart1 = value;
    setReplacementOpac();
  }

  private String opacityPart2;

  public final String getCompReplacementOpacity2() {
    return this.opacityPart2;
  }

  public final void setCompReplacementOpacity2(String value) {
    this.opacityPart2 = value;
    setReplacementOpac();
  }

  private String opacityPart3;

  public final String getCompReplacementOpacity3() {
    return this.opacityPart3;
  }

  public final void setCompReplacementOpacity3(String value) {
    this.opacityPart3 = value;
    setReplacementOpac();
  }

  /**
   * All three parts must be non-empty to write "p1;p2;p3"; otherwise the attribute is removed. The
   * component is redrawn either way.
   */
  public final void setReplacementOpac() {
    if (this.opacityPart1 != null && !this.opacityPart1.isEmpty()
    && this.opacityPart2 != null && !this.opacityPart2.isEmpty()
    && this.opacityPart3 != null && !this.opacityPart3.isEmpty()) {
      String opacityNew = this.opacityPart1 + ";" + this.opacityPart2 + ";" + this.opacityPart3;
      if (opacityNew.length() > 0) {
        elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:opac", opacityNew.replace("\\u003d", "="));
      }
    } else {
      MS.removeAttributeMS(elementAkt, "opac");
    }
    applyComponentChange();
  }

  /**
   * The gradient fill list is stored as a JSON array of strings; null when absent.
   */
  public final LinkedList<String> getCompReplacementGradFillArray() {
    LinkedList<String> ret = null;
    String json = MS.getAttributeMS(elementAkt, "vyplnGradFill");
    if (json != null && !json.isEmpty()) {
      Type tp = new TypeToken<LinkedList<String>>() {
      }.getType();

      ret = new Gson().fromJson(json, tp);

    }
    return ret;
  }

  /**
   * null, or a JSON text that is empty, removes the attribute; the label is saved afterwards.
   */
  public final void setCompReplacementGradFillArray(LinkedList<String> value) {
    if (value != null) {

      Gson gson = new Gson();
      String json = gson.toJson(value);

      if (json != null && !json.isEmpty()) {
        elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vyplnGradFill", json);
      } else {
        MS.removeAttributeMS(elementAkt, "vyplnGradFill");
      }
    } else {
      MS.removeAttributeMS(elementAkt, "vyplnGradFill");
    }
    saveToSVG();
  }

  public final String getCompReplacementGradFill() {
    String ret = MS.getAttributeMS(elementAkt, "vyplnGradFill");
    if (ret != null && !ret.isEmpty()) {
      return resourceBundle.getString("SET");
    }
    return resourceBundle.getString("NOT-SET");
  }

  /**
   * Ignores the value and only redraws the component.
   */
  public final void setCompReplacementGradFill(String value) {
    applyComponentChange();
  }

  /**
   * Decodes the componentData attribute of the document root, hands it to walk.walk together with
   * the root, then refreshes the canvas of the current handle.
   */
  public final void applyComponentChange() {

    SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();

    SVGSVGElement svg = doc.getRootElement();
    String SVGObsah = MS.getAttributeMS(svg, "componentData");

    Gson gson = new Gson();
    AttrComponent attrComp;

    //Convert attr comp JSON String to object
    attrComp = (AttrComponent) gson.fromJson(SVGObsah, AttrComponent.class);
    walk.walk(svg, attrComp, svg);

    Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, false, null);
  }

  /**
   * idxX selects the chart and idxY its parameter; a missing key gives "".
   */
  public final String getTranslationValueInside(Integer idxY, Integer idxX, String key) {

    AttrComponentInside a;
    a = attrChart.list.get(idxX).parameters.list.get(idxY);
    String ret = a.translations.get(key);
    return ret == null ? "" : ret;

  }

  public final void setTranslationValueInside(Integer idxY, Integer idxX, String value, String key) {

    AttrComponentInside a;
    a = attrChart.list.get(idxX).parameters.list.get(idxY);
    a.translations.put(key, value);

    saveToSVG();
  }

  /**
   * Sets the value of parameter itemX in chart idx; it throws when the chart has no parameters.
   */
  public final void setChartV(Integer idx, Integer itemX, String json) {

    AttrComponentListOnly data = getAttrComponentListOnly(idx, attrChart);
    data.list.get(itemX).value = json;

    attrChart.list.get(idx).parameters = data;
    saveToSVG();
  }

  public final String getChartV(Integer idx, Integer itemX) {

    AttrComponentListOnly data = getAttrComponentListOnly(idx);

    return data.list.get(itemX).value;
  }

  /**
   * Null or empty values show "", others are assembled for display.
   */
  public final String getTagChart(Integer idx, Integer idxParams) {
    AttrComponentListOnly data = getAttrComponentListOnly(idx);

    if (data != null && data.list.get(idxParams).value != null && data.list.get(idxParams).value.length() > 0) {
      return svglib.formulaAssemble(projekt, data.list.get(idxParams).value);
    } else {
      return "";
    }
  }

  /**
   * The first parameter with a matching variable name is returned assembled; none gives "".
   */
  public final String getTagChart(Integer idx, String variableName) {
    String ret = "";
    AttrComponentListOnly data = getAttrComponentListOnly(idx);

    if (data != null) {
      for (AttrComponentInside a : data.list) {

        if (a.variableName.equals(variableName)) {

          return svglib.formulaAssemble(projekt, a.value);
        }

      }
    }

    return ret;

  }

  /**
   * Finds the parameter named variableName in chart idx, parses the typed formula and shows the
   * tag dialog. When the dialog returns false, the reference is moved and tag sets are applied.
   * After that branch the chart's tag is set to newTagValue in every case and saved again.
   */
  public final void setTagChart(Integer idx, String value, String variableName) {

    AttrComponentListOnly data = getAttrComponentListOnly(idx, attrChart);

    for (AttrComponentInside a : data.list) {

      if (a.variableName.equals(variableName)) {

        CheckTagGui.FormulaParseRes ret2 = CheckTagGui.formulaParse(projekt, value, this.resourceBundle.getString("BAR-TAG"), ProjectData.TYPE_All.name, true, false, false);
        String newTagValue = ret2.text;
        newTagValue = newTagValue.trim();
        String memConnection = "";
        if (!isComponent) {
          ProjectData.obrazovka obr = CheckTagGui.aktSpojeni();
          if (obr != null) {
            memConnection = obr.connection;
          }
        }
        Boolean modified = TagDatabaseDialog.showDialog(projekt, newTagValue, memConnection);
        if (modified == false) {// Tag was not modified in dialog. So it is the same as tag
          String oldTagForReference = attrChart.list.get(idx).tag;
          newTagValue = TagDatabaseDialog.tagModifiedConn;

          try {
            // References are only updated outside the library panel.
            if (newLibraryInternalPanel == null) {
              projekt.getData().db.changeReference(oldTagForReference, newTagValue, tagDbPrefix + getView(), getId());
            }
          } catch (Exception ex) {
          }
          String[] tagArr = TagDatabaseDialog.applyTagSets(projekt, newTagValue); //tagSet
          a.value = tagArr[0];
          a.valueSub = tagArr[1];
          attrChart.list.get(idx).parameters = data;
          attrChart.list.get(idx).tag = tagArr[0];
          attrChart.list.get(idx).alias = tagArr[1];
          saveToSVG();
        }
        attrChart.list.get(idx).parameters = data;
        attrChart.list.get(idx).tag = newTagValue;
        saveToSVG();

        return;
      }

    }
  }

  // ATTR COMPONENT FUNTIIONS

  public final AttrComponent getAttrComponent() {
    // Decodes the componentData attribute; a missing attribute or bad JSON gives null.
    String attr = MS.getAttributeMS(elementAkt, "componentData");
    Gson gson = new Gson();
    AttrComponent compData = null;
    try {
      compData = gson.fromJson(attr, AttrComponent.class);
    } catch (Exception ex) {
    }

    return compData;
  }

  /**
   * Grows or shrinks the chart list to count. New charts copy the parameter template from the
   * component entry of type 6 and take the first type-0 template value as their tag. Nothing
   * happens when the count is unchanged.
   */
  public final void setAttrChartCount(Integer count) {

    Integer chrtCount = getAttrChartCount();
    if (count.intValue() != chrtCount.intValue()) { // When nothing changed no need to check and store data
      AttrComponent compData = getAttrComponent();
      AttrComponentListOnly nastavPL = null;
      String valJson = null;
      String defTagJson = "";

      if (compData != null) {

        Integer maxIndex = compData.list.size();
        for (int i = 0; i < maxIndex; i++) {
          AttrComponentInside oneComponent = compData.list.get(i);
          Integer type = compData.list.get(i).type;

          // entry whose value holds the chart parameter list
          if (type.intValue() == 6) {
            valJson = oneComponent.value;
            Gson gson = new Gson();
            if (valJson != null && valJson.length() > 0) {
              try {
                nastavPL = gson.fromJson(valJson, AttrComponentListOnly.class);

                for (AttrComponentInside a : nastavPL.list) {
                  // Only the first tag-type entry supplies the default tag.
                  if (a.type.intValue() == 0) {
                    defTagJson = a.value;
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

      if (nastavPL == null) {
        nastavPL = new AttrComponentListOnly();
      }

      if (count > chrtCount) {
        // Each new chart decodes the template afresh, so charts never share parameter objects;
        // e.g. growing from 2 to 4 adds charts at index 2 and 3.
        for (int i = chrtCount; i < count; i++) {
          AttrChartInside d = new AttrChartInside();
          d.tag = defTagJson;

          AttrComponentListOnly e;
          if (valJson != null && valJson.length() > 0) {
            try {
              Gson gson = new Gson();
              e = gson.fromJson(valJson, AttrComponentListOnly.class);
            } catch (Exception ex) {
              e = new AttrComponentListOnly();
            }

          } else {
            e = new AttrComponentListOnly();
          }
          for (AttrComponentInside a : e.list) {
            // Entries of type 4 take ProjectData.trendColors[i] while that array has an index i,
            // so chart i gets the i-th color.
            if (a.type.intValue() == 4
            && ProjectData.trendColors.length > i) {
              a.value = ProjectData.trendColors[i];
            }
          }

          d.parameters = e;

          if (attrChart == null) {
            attrChart = new AttrChart();
          }

          attrChart.list.add(d);
        }
      } else {
        // Removes from the end, e.g. shrinking from 5 to 3 removes index 4, then 3.
        for (int i = chrtCount - 1; i >= count; i--) {
          attrChart.list.remove(i);
        }
      }

      saveToSVG();
      // The property window is refreshed later on the Swing thread: the library panel's when one
      // is set, otherwise the editor's.
      SwingUtilities.invokeLater(new Runnable() {

        @Override
        public void run() {
          if (newLibraryInternalPanel != null) {

            newLibraryInternalPanel.refreshPropWindow();

          } else {
            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().setProp();
            Editor.getEditor().props.refresh();

          }
        }
      });
    }

  }

  /**
   * When set, chart changes refresh this panel instead of the editor properties, and setTagChart
   * skips the db reference update.
   */
  public NewLibraryInternalPanel newLibraryInternalPanel = null;

  public final Integer getAttrChartCount() {
    Integer size = 0;
    if (attrChart != null) {
      size = attrChart.list.size();
    }
    return size;
  }

  public final AttrComponentListOnly getAttrComponentListOnly(int idxItem) {
    return getAttrComponentListOnly(idxItem, this.attrChart);
  }

  /**
   * Null when charts is null or idxItem is beyond the list end; negative indexes are not checked.
   */
  public final AttrComponentListOnly getAttrComponentListOnly(int idxItem, AttrChart charts) {
    AttrComponentListOnly ret = null;
    if (charts != null && charts.list.size() > idxItem) {
      ret = charts.list.get(idxItem).parameters;
    }

    return ret;
  }

  /**
   * Visibility code 1 shows HideOnTouch, 2 ShowOnTouch, anything else or no touch data NoChange.
   */
  public final String getOnTouchVisibility() {

    int onTouchVis = 0;
    AttrComponentOnTouch acot = getAttrComponentOnTouch();

    if (acot != null) {
      onTouchVis = acot.visibility;
    }

    switch (onTouchVis) {

      case 1:
        return resourceBundle.getString("HideOnTouch");

      case 2:
        return resourceBundle.getString("ShowOnTouch");

      case 0:
      default:
        return resourceBundle.getString("NoChange");

    }
  }

  /**
   * The value is matched by prefix against the localized texts; anything else stores 0.
   */
  public final void setOnTouchVisibility(String value) {

    int onTouchVis = 0;
    if (value.startsWith(resourceBundle.getString("HideOnTouch"))) {
      onTouchVis = 1;

    } else if (value.startsWith(resourceBundle.getString("ShowOnTouch"))) {
      onTouchVis = 2;
    }

    AttrComponentOnTouch acot = getAttrComponentOnTouch();
    if (acot == null) {
      acot = new AttrComponentOnTouch();
    }

    acot.visibility = (onTouchVis);
    setAttrComponentOnTouch(acot);
  }

  /**
   * A null fill throws here, since only the data object is null-checked.
   */
  public final String getCompTouchFill() {
    AttrComponentOnTouch acot = getAttrComponentOnTouch();

    if (acot != null && !acot.fill.isEmpty()) {
      return resourceBundle.getString("SET");
    }

    return resourceBundle.getString("NOT-SET");
  }

  public final String getCompTouchStroke() {

    AttrComponentOnTouch acot = getAttrComponentOnTouch();
    if (acot != null && !acot.stroke.isEmpty()) {
      return resourceBundle.getString("SET");
    }

    return resourceBundle.getString("NOT-SET");
  }

  /**
   * Decodes the compOnTouch attribute; null when absent or empty.
   */
  public final AttrComponentOnTouch getAttrComponentOnTouch() {

    AttrComponentOnTouch attrCompOnTouch = null;
    String jsn = MS.getAttributeMS(elementAkt, "compOnTouch");
    if (jsn != null && !jsn.isEmpty()) {
      Gson gson = new Gson();
      attrCompOnTouch = gson.fromJson(jsn, AttrComponentOnTouch.class);
    }
    return attrCompOnTouch;
  }

  /**
   * null removes the attribute; the file is marked modified without saving the label.
   */
  public final void setAttrComponentOnTouch(AttrComponentOnTouch attr) {

    if (attr != null) {

      Gson gson = new Gson();
      String json = gson.toJson(attr, AttrComponentOnTouch.class);
      elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:compOnTouch", json.replace("\\u003d", "="));
    } else {
      MS.removeAttributeMS(elementAkt, "compOnTouch");
    }

    try {
      Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
    } catch (Exception ex) {
    }

  }

  //AREA
  public final Boolean isActiveArea() {
    // Checks for the ActiveAreaData attribute in the project's own namespace; any exception, such
    // as a null elementAkt, gives false.
    try {
      return elementAkt.hasAttributeNS("http://www.renvimex.org", "ActiveAreaData");
    } catch (Exception e) {

    }
    return false;
  }

  /**
   * Rounds half up at the given number of decimal places, e.g. round(12.345, 1) scales to 123.45,
   * rounds to 123 and returns 12.3; places 0 rounds to whole numbers.
   */
  public static double round(double value, int places) {
    if (places < 0) {
      throw new IllegalArgumentException();
    }

    long factor = (long) Math.pow(10, places);
    value = value * factor;
    long tmp = Math.round(value);
    return (double) tmp / factor;
  }

  /**
   * Decodes the ActiveAreaData attribute and replaces its geometry with the element's rounded
   * bounding box; a missing attribute or failure gives null.
   */
  public final ActiveAreaData getActiveAreaData() {

    try {
      String attr = MS.getAttributeMS(elementAkt, "ActiveAreaData");
      Gson gson = new Gson();
      ActiveAreaData compData = gson.fromJson(attr, ActiveAreaData.class);
      Rectangle2D b = svglib.getBBOX_NoParentTransformComputationsDouble(elementAkt);
      if (b != null) {
        compData.x = round(b.getX(), 0);
        compData.y = round(b.getY(), 0);
        compData.width = round(b.getWidth(), 0);
        compData.height = round(b.getHeight(), 0);
      }

      return compData;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Writes activeAreaData back as JSON when present; errors are swallowed.
   */
  public final void setActiveAreaData() {
    try {
      if (activeAreaData != null) {
        Gson gson = new Gson();
        String json = gson.toJson(activeAreaData, ActiveAreaData.class);
        elementAkt.setAttributeNS("http://www.renvimex.org", "renvimex:ActiveAreaData", json);

      }
    } catch (Exception ex) {

    }
  }

  public final String getAreaInitValue() {
    return "";
  }

  /**
   * Active areas without open data get it built from the value text. The open flag and type are
   * then recomputed, and the type's text is returned, or NOT-SET.
   */
  public final String getAreaValueType() {

    if (activeAreaData != null) {

      if (activeAreaData.openData == null) {

        // Value text "A||B" is split into command A and target B; text without "||" becomes the
        // command alone.
        String[] arr = activeAreaData.value.split("\\|\\|");

        // Try to find if old data can be get from html shceme
        if (arr != null && arr.length > 1) {
          activeAreaData.openData = utility.oldAnimOpen2New(arr[0], arr[1], "", "");
        } else {
          activeAreaData.openData = utility.oldAnimOpen2New(activeAreaData.value, "", "", "");
        }
        animOpenType = activeAreaData.openData.type;

        if (animOpenType == null) {
          animOpenType = "";
        }
      }

      List<AttrOpen> openData = new ArrayList<>();
      AttrOpen attrOpen = new AttrOpen();
      attrOpen.openData = activeAreaData.openData;
      openData.add(attrOpen);
      updateAnimOpenFlag(openData);

      if (animOpenType != null && !animOpenType.isEmpty()) {
        return getAttrOpenType();
      }
    }

    return resourceBundle.getString("NOT-SET");
  }

  public final String getAreaValue() {
    if (activeAreaData != null && !activeAreaData.value.isEmpty()) {
      return activeAreaData.value;
    } else {
      return "";
    }
  }

  /**
   * Assumes activeAreaData is non-null; the value is written to the attribute and the label is
   * saved.
   */
  public final void setAreaValue(String value) {

    activeAreaData.value = value;
    setActiveAreaData();
    saveToSVG();
  }

  /**
   * Wraps the area's open data in a one-entry list so the open dialog can edit it like element
   * opens; without area data the entry gets empty open data.
   */
  public final List<AttrOpen> getAreaOpen() {
    AttrOpen attrOpen = new AttrOpen();
    List<AttrOpen> lst = new ArrayList<>();
    lst.add(attrOpen);

    if (activeAreaData != null) {
      attrOpen.openData = activeAreaData.openData;
    } else {
      attrOpen.openData = new AttrOpenData();
    }

    return lst;
  }

  /**
   * Only the first entry's open data is kept; an empty or null list clears it.
   */
  public final void setAreaOpenData(List<AttrOpen> openData) {
    try {
      if (openData != null && !openData.isEmpty()) {
        activeAreaData.openData = openData.get(0).openData;
      } else {
        activeAreaData.openData = null;
      }
      setActiveAreaData();
      saveToSVG();
    } catch (Exception ex) {
    }
  }

  /**
   * Zoomable is shown only when open data exists; otherwise false.
   */
  public final Boolean getAreaZoomable() {
    if (activeAreaData != null && activeAreaData.openData != null) {
      return activeAreaData.zoomable;
    } else {
      return false;
    }
  }

  public final void setAreaZoomable(Boolean value) {
    activeAreaData.zoomable = value;
    setActiveAreaData();
    saveToSVG();
  }

  public final Double getAreaX() {
    if (activeAreaData != null) {
      return activeAreaData.x;
    } else {
      return 0.0;
    }
  }

  /**
   * An undo step for the move is registered before the value changes; nothing happens without area
   * data.
   */
  public final void setAreaX(Double value) {
    if (activeAreaData != null) {

      pushTranslateUndo(Boolean.TRUE, activeAreaData.x, value);
      activeAreaData.x = value;
      setActiveAreaData();
      saveToSVG();
    }
  }

  public final Double getAreaY() {
    if (activeAreaData != null) {
      return activeAreaData.y;
    } else {
      return 0.0;
    }
  }

  public final void setAreaY(Double value) {
    if (activeAreaData != null) {
      pushTranslateUndo(Boolean.FALSE, activeAreaData.y, value);
      activeAreaData.y = value;
      setActiveAreaData();
      saveToSVG();
    }
  }

  public final Double getAreaW() {
    getActiveAreaData();
    if (activeAreaData != null) {
      return activeAreaData.width;
    } else {
      return 0.0;
    }
  }

  /**
   * The resize undo step uses the new and old right edges, e.g. x 10 with width changing from 50
   * to 80 passes 90 and 60.
   */
  public final void setAreaW(Double value) {
    getActiveAreaData();
    if (activeAreaData != null) {
      Double x = activeAreaData.x;
      pushResizeUndo(Boolean.TRUE, x + value, x + activeAreaData.width);

      activeAreaData.width = value;

      setActiveAreaData();

      saveToSVG();
    }
  }

  public final Double getAreaH() {
    getActiveAreaData();
    if (activeAreaData != null) {
      return activeAreaData.height;
    } else {
      return 0.0;
    }
  }

  public final void setAreaH(Double value) {
    getActiveAreaData();
    if (activeAreaData != null) {
      Double y = activeAreaData.y;

      pushResizeUndo(Boolean.FALSE, y + value, y + activeAreaData.height);
      activeAreaData.height = value;

      setActiveAreaData();

      saveToSVG();
    }
  }

  /**
   * Builds a selection item for the whole element with the two edge positions, type 1 for width
   * and type 2 for height, asks the element's shape module for a resize action and registers it on
   * the current handle.
   */
  private void pushResizeUndo(Boolean isX, Double valFrom, Double valTo) {

    System.out.println("??? " + valFrom + " " + valTo);

    Set<Element> items = new HashSet<>();
    items.add(elementAkt);

    Point2D.Double sourcePoint = new Point2D.Double(valFrom, 0);
    Point2D.Double resPoint = new Point2D.Double(valTo, 0);
    SelectionItem sITEM = new SelectionItem(Editor.getEditor().getHandlesManager().getCurrentHandle(), items, resPoint, 0, 0, 0, false, sourcePoint);
    sITEM.setType(1);
    // For height the positions move to the y axis; the item was already built with the x-axis
    // points.
    if (!isX) {
      sourcePoint = new Point2D.Double(0, valFrom);
      resPoint = new Point2D.Double(0, valTo);
      sITEM.setType(2);
    }

    MultiAbstractShape as = (MultiAbstractShape) ShapeToolkit.getShapeModule(elementAkt);

    UndoRedoAction act = as.getResizeActionSpecial(handle, items, sITEM, resPoint, sourcePoint);
    final UndoRedoActionList undoredo = new UndoRedoActionList(act.getName(), false);

    undoredo.add(act);
    Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(undoredo, true);

    Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);

  }

  /**
   * Registers an undo step that moves the selection along one axis by valTo minus valFrom, e.g. x
   * from 10 to 25 moves by +15 on redo and by -15 on undo.
   */
  private void pushTranslateUndo(Boolean isX, Double valFrom, Double valTo) {

    Runnable redo = new Runnable() {

      @Override
      public void run() {
        Point2D.Double delta = new Point2D.Double();
        if (!isX) {
          delta.x = 0;
          delta.y = (valTo - valFrom);
        } else {
          delta.y = 0;
          delta.x = (valTo - valFrom);
        }
        Aritmetics.TranslateSelection(delta.x, delta.y);

      }
    };

    Runnable undo = new Runnable() {

      @Override
      public void run() {

        Point2D.Double delta = new Point2D.Double();
        if (!isX) {
          delta.x = 0;
          delta.y = -(valTo - valFrom);
        } else {
          delta.y = 0;
          delta.x = -(valTo - valFrom);
        }

        Aritmetics.TranslateSelection(delta.x, delta.y);

      }
    };

    Set<Element> selectedElements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
    // The same redo runnable is passed twice, and the action is labelled "Insert Component".
    UndoRedoAction ureAct = new UndoRedoAction("Insert Component", redo, undo, redo, selectedElements);
    UndoRedoActionList ureActList = new UndoRedoActionList(ureAct.getName(), false);
    ureActList.add(ureAct);

    Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(ureActList, true);
  }

  /**
   *
   * @param attr 0-click, 1-up, 2-down
   * @return
   */
  public final Boolean hasOldSets(int attr) {
    // An entry without data marks the old set format; only the first entry of the chosen list is
    // checked, and an unknown code checks the click list.
    if (attrSetList != null) {
      List<AttrSet> arr;
      switch (attr) {
        case 1:
          arr = attrSetList.listUp;
          break;
        case 2:
          arr = attrSetList.listDown;
          break;
        default:
          arr = attrSetList.listClick;
          break;
      }

      if (arr != null && !arr.isEmpty() && arr.get(0).data == null) {
        return true;
      }
    }

    return false;

  }

}
