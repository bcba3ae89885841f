package org.renvimex.editor.svgeditor.animations;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import objects.AttrAccessView;
import objects.AttrAccessWrite;
import objects.AttrBar;
import objects.AttrChart;
import objects.AttrCircleSector;
import objects.AttrColor;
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

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.util.Utilities;
import org.w3c.dom.Element;

public final class animObject {

  public SVGHandle handle = null;
  public Element elementAkt = null;
  public Project projekt = null;
  public Boolean isComponent = false;
  private final Utility utility = new Utility();
  private final ResourceBundle Bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");

  private String currentText = "";

  // flagy pro jednotlivé skupiny animací
  private Boolean animRotateActive = false;
  private Boolean animFlag = false;
  private Boolean animOpacityActive = false;
  private Boolean animOpacity2Active = false;
  private Boolean animZoomEnabled = false;
  private Boolean animCircleSectorEnabled = false;

  private Boolean animGetSet = false;

  private String animGetType = "Value";

  private String animGetParam = "Decimal";

  public Boolean animOpen = false;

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

  public String tagDbPrefix = "view:";

  /**
   * For non-"doc" opens, indexes and connections are cleared unless the type is "parwin" or
   * "table". For "doc" opens, the page is clamped to the range 1 to the PDF's page count.
   * Components are left untouched.
   */
  private void normalizeOpens() {
    if (isComponent) {
      return;
    }

    for (AttrOpen attrOpen : attrOpens) {
      try {
        if (!attrOpen.openData.type.equalsIgnoreCase("doc")) {
          if ((!attrOpen.openData.type.equalsIgnoreCase("parwin")) && (!attrOpen.openData.type.equalsIgnoreCase("table"))) {
            attrOpen.openData.indexes = null;
            attrOpen.openData.connections = null;
          }
          continue;
        }

        // Starts at 1 so that a missing or non-positive page ends up on the first page. A null
        // page throws when compared below, and the catch skips this entry.
        Integer newPage = 1;
        try {
          newPage = attrOpen.openData.page;
        } catch (Exception ex) {
        }
        if (newPage <= 0) {
          newPage = 1;
        }

        // The PDF is looked up as <project>/Documents/<screen>.pdf. If it doesn't exist, the page
        // is only raised to at least 1 and has no upper limit.
        File file = new File(projekt.getPathProj() + File.separator + "Documents" + File.separator + attrOpen.openData.screen + ".pdf");
        if (file.exists()) {
          try (PDDocument document = Loader.loadPDF(file)) {
            // Example: page 7 on a 5-page document becomes 5. A zero-page document would set the
            // page to 0.
            if (newPage > document.getNumberOfPages()) {
              newPage = document.getNumberOfPages();
            }
          }
        }
        attrOpen.openData.page = newPage;

      } catch (Exception e) {
        data.printStackTrace(e);
      }
    }
  }

  //<editor-fold defaultstate="collapsed" desc="Set Click">
  public final String getAnimSetClick() {
    // Throws NullPointerException if attrSetList or listClick is null; getAnimSet() is the
    // null-safe check for that.
    if (attrSetList.listClick.isEmpty()) {
      return Bundle.getString("NOT-SET");
    }

    if (attrSetList.listClick.size() == 1) {
      return Bundle.getString("1ELEMENT");
    } else {
      // The D-ELEMENTS bundle text is a format pattern that receives the list size; for example, 3
      // entries become that text with 3 filled in.
      return String.format(Bundle.getString("D-ELEMENTS"), attrSetList.listClick.size());
    }
  }

  public final void setAnimSetClick(String novaHodnota) {
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="Set Down">
  public final String getAnimSetDown() {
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

  /**
   * Releases every tag reference held by one set command under the key tagDbPrefix + current view
   * and this element's id. Numeric min or max values are constants, not tags, so they are not
   * released.
   */
  private void decreaseSetReferences(AttrSet s) {
    projekt.getData().db.decreaseReference(s.tag,
            tagDbPrefix + Editor.getEditor().getView(), getId());

    if (!data.isNumber(s.data.valueMin)) {
      projekt.getData().db.decreaseReference(s.data.valueMin,
              tagDbPrefix + Editor.getEditor().getView(), getId());
    }
    if (!data.isNumber(s.data.valueMax)) {
      projekt.getData().db.decreaseReference(s.data.valueMax,
              tagDbPrefix + Editor.getEditor().getView(), getId());
    }

    // Script parameters are a JSON list of pairs, and the second item of each pair is the value. A
    // value starting with "=" is a formula whose tags and aliases are released. A value of the
    // form x@y is treated as a tag. A value starting with "*" is resolved through the tag
    // database. Any other value holds no reference.
    if (s.data != null && s.data.mainType.equalsIgnoreCase("script") && s.data.scriptFunctionParameters != null && !s.data.scriptFunctionParameters.isBlank()) {
      try {
        Type listType = new TypeToken<List<List<String>>>() {
        }.getType();

        List<List<String>> list = new Gson().fromJson(s.data.scriptFunctionParameters, listType);
        if (list != null && !list.isEmpty()) {
          ArrayList<String> tags2Descresase = new ArrayList<>();

          for (List<String> pair : list) {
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

          for (String tag : tags2Descresase) {
            projekt.getData().db.decreaseReference(tag,
                    tagDbPrefix + Editor.getEditor().getView(), getId());
          }
        }

      } catch (Exception e) {
      }
    }

  }

  /**
   * Only false has an effect. It asks the user to confirm, releases tag references from all three
   * lists, resets the list, notifies listeners and rewrites the label. True is ignored.
   */
  public final void setAnimSet(Boolean set) {
    if (set) {
      return;
    }

    if (!confirmDelete(Bundle.getString("SET-COMMANDS"), true)) {
      return;
    }

    // odečti 1 v databázi tagů
    try {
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

    attrSetList = new AttrSetList();

    firePropertyChange(Bundle.getString("ANIMSET"), true, false);
    firePropertyChange(Bundle.getString("ATTRSETCLICK"), "", Bundle.getString("NOT-SET"));
    firePropertyChange("attrSetUp", "", Bundle.getString("NOT-SET"));
    firePropertyChange("attrSetDown", "", Bundle.getString("NOT-SET"));

    saveToSVG();

  }

  public final void saveToSVG() {
    saveToSVG(true);
  }

  public final String saveToSVG(boolean markModified) {
    return saveToSVG(markModified, true);
  }

  /**
   * Builds the element's label as comma-joined JSON objects, one per active animation, in a fixed
   * order. The reader of the label may depend on that order. When writeLabel is false, the text is
   * only returned and the SVG is left unchanged.
   */
  public final String saveToSVG(boolean markModified, boolean writeLabel) {
    String text = "";

    try {

      Gson gson = new Gson();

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
        // Copies the currently selected get type into attrGet before serializing, so the stored
        // type always matches animGetType.
        attrGet.type = animGetType;
        String pom = gson.toJson(attrGet, AttrGet.class);
        text = text + pom;
      }

      if (attrText != null) {
        // Text animation is written only when a tag is set together with either a map or a
        // translation.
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

      // Throws if attrComponent is null. The outer catch then skips this entry and everything
      // after it, and the label is left unwritten.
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
        // Serializes a converted copy, so the conversion done by equationToType never changes the
        // live attrSetList.
        AttrSetList pomAttrs = new AttrSetList();
        pomAttrs.copy(attrSetList);
        pomAttrs.equationToType();
        String pom = gson.toJson(pomAttrs, AttrSetList.class);
        text = text + pom;
      }

      // A view level counts as set only when it is a single digit 0 to 9. A set group list also
      // causes the entry to be written.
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

      if (aaData != null) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(aaData, ActiveAreaData.class);
        text = text + pom;
      }

      if (getEffectActive()) {
        if (!text.isEmpty()) {
          text = text + ",";
        }
        String pom = gson.toJson(effectListTag, EffectListTag.class);
        text = text + pom;
      }

      if (writeLabel) {
        if (!text.isEmpty()) {
          if (isComponent) {
            elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:lblTemplate", text.replace("\\u003d", "="));
          }

          elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", text.replace("\\u003d", "="));

        } else {
          if (isComponent) {
            MS.removeAttributeMS(elementAkt, "lblTemplate");
          }
          MS.removeAttributeMS(elementAkt, "label");
        }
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
      // Counts are refreshed even when the save failed.
      Editor.getEditor().props.showCounts();
    } catch (Exception e) {

    }
    return text;
  }

  /**
   * A synchronized list, because listeners may be added or removed while events are being fired.
   */
  private List<PropertyChangeListener> listeners = Collections.synchronizedList(new LinkedList<>());

  public final void addPropertyChangeListener(PropertyChangeListener listener) {
    listeners.add(listener);
  }

  public final void removePropertyChangeListener(PropertyChangeListener listener) {
    listeners.remove(listener);
  }

  private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    // Iterates over a snapshot so that listeners can unregister during dispatch. A listener that
    // throws does not stop the others.
    for (PropertyChangeListener listener : listeners.toArray(new PropertyChangeListener[0])) {
      try {
        listener.propertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
      } catch (Exception e) {
      }

    }
  }

  /**
   * Returns "" and logs the error when the handle name is not a valid file URI.
   */
  public final String getView() {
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
    ProjectData.obrazovka obr;

    obr = CheckTagGui.aktSpojeni();

    if (obr != null) {
      return obr.connection;
    } else {
      return "";
    }
  }

  public final void setTag(String tag, String attrName) {
    setTag(tag, "", null, attrName);
  }

  /**
   * Returns the dialog result. When it is true, the attribute is not changed. For components, the
   * tag is stored as given, without formula parsing, connection prefixing or reference
   * bookkeeping.
   */
  public final boolean setTag(String tag, String description, String[] dimensions, String attrName) {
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

      // The formula is normalized and then prefixed with the screen's connection, so it can be
      // compared with the stored tag below.
      CheckTagGui.FormulaParseRes res = CheckTagGui.formulaParse(projekt, tag, "Anim Tag", ProjectData.TYPE_All.name, true, false, true);
      temp = res.text.trim();
      temp = data.addConn2Tag(temp, conn);
    }

    // An unchanged tag, or one made only of asterisks, leaves the attribute unchanged. Listeners
    // are still notified so the editor refreshes the shown value.
    if (!temp.equals(tagOld) && !temp.matches("^\\*+$")) {

      if (!isComponent) {
        if (temp.isEmpty()) {
          // prostě odeber referenci
          projekt.getData().db.decreaseReference(tagOld, tagDbPrefix
                  + getView(), getId());
        } else {
          // zjisti, jestli aby případně přidal odkaz
          if (description == null || description.trim().isEmpty()) {
            // The dialog may change the tag. Its result replaces temp through tagModifiedConn.
            value = TagDatabaseDialog.showDialog(projekt, temp, conn);
          } else {
            value = TagDatabaseDialog.showDialog(projekt, temp, description, dimensions, conn);
          }

          if (!value) {
            // uložíme řetězec vybraný v dialogu
            temp = TagDatabaseDialog.tagModifiedConn;

            // přesuň referenci z předchozího tagu na nový
            try {
              // Moves the reference from the old tag to the new one. A failure here is ignored,
              // and the attribute is still updated.
              projekt.getData().db.changeReference(tagOld, temp, tagDbPrefix
                      + getView(), getId());
            } catch (Exception e) {
            }
          }
        }
      }

      if (!value) {
        // attrName chooses the setter. "attrScaleTag" goes to the bar tag. Names that are not in
        // this list are ignored.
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

}
