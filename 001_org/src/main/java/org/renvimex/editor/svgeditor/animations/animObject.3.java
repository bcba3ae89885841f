package org.renvimex.editor.svgeditor.animations;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import objects.AttrAccessView;
import objects.AttrAccessWrite;
import objects.AttrBar;
import objects.AttrChart;
import objects.AttrChartInside;
import objects.AttrCircleSector;
import objects.AttrColor;
import objects.AttrComponent;
import objects.AttrComponentListOnly;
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
import objects.attrPomClass;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Element;

public final class animObject {
    public SVGHandle handle = null;
    public Element elementAkt = null;
    public Project projekt = null;
    public Boolean isComponent = false;
    public Boolean isActiveArea = false;
    private final Utility utility = new Utility();
    private Boolean animRotateActive = false;
    private Boolean animFlag = false;
    private Boolean animOpacityActive = false;
    private Boolean animOpacity2Active = false;
    private Boolean animZoomEnabled = false;
    private Boolean circleEnabled = false;
    private Boolean animSliderFlag = false;
    private Boolean animCircleSectorEnabled = false;
    private Boolean moveEnabled = false;
    private Boolean animGetSet = false;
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
    public Boolean attrOpenVisible = true;
    public Boolean attrSoundVisible = true;
    public Boolean attrOnTouchVisible = true;
    public Boolean attrLockVisible = true;
    public Boolean attrSliderVisible = true;
    private String opacityPart1;
    private String opacityPart2;
    private String opacityPart3;

    public final void setElementAkt(Element elementAkt, SVGHandle svgHandle, String str) {
        this.elementAkt = elementAkt;
        this.handle = svgHandle;
        // The whole reset and reparse runs under the editor's shared drop lock, so other code
        // holding the same lock never sees this object with some attributes reset and others still
        // holding values from the previous element.
        synchronized (Editor.getEditor().getProperties().zamekSvgviewDrop) {
            this.effectListTag = new EffectListTag();
            this.activeAreaData = getActiveAreaData();
            this.isActiveArea = isActiveArea();
            this.attrAccessView = new AttrAccessView();
            this.attrAccessWrite = new AttrAccessWrite();
            this.attrBar = new AttrBar();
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
            this.attrOpens = new ArrayList();
            this.animOpen = false;
            this.attrComponent = new AttrComponent();
            this.aaData = null;
            try {
                // An explicit str takes precedence over the element. Otherwise a component is read
                // from its "lblTemplate" attribute and any other element from "label".
                String attributeMS = str != null ? str : this.isComponent ? MS.getAttributeMS(this.elementAkt, "lblTemplate") : MS.getAttributeMS(this.elementAkt, "label");
                // Only a label that both starts with "{" and ends with "}" is parsed. Any other
                // label leaves every attribute at the fresh defaults created above.
                if (attributeMS.startsWith("{") && attributeMS.endsWith("}")) {
                    // The label is wrapped in brackets so that one object, or several
                    // comma-separated objects, parse as a JSON list. Each entry here is read only
                    // for its "attr" key, which decides the target class for the matching entry.
                    List<attrPomClass> list = (List) new Gson().fromJson("[" + attributeMS + "]", new TypeToken<List<attrPomClass>>() {
                    }.getType());
                    // The entries from getParseAnimace are indexed with the same i as the list
                    // above. Both must therefore yield the same number of entries in the same
                    // order, or an entry is deserialized into the wrong class or the loop throws.
                    LinkedList parseAnimace = new Utility().getParseAnimace(attributeMS);
                    for (int i = 0; i < list.size(); i++) {
                        String json = new Gson().toJson(parseAnimace.get(i));
                        if (list.get(i).attr.equals("bar")) {
                            this.attrBar = (AttrBar) new Gson().fromJson(json, AttrBar.class);
                            // A bar stored without a "type" key defaults to type "1". The raw JSON
                            // text is checked because a missing field cannot be told apart from an
                            // empty one after deserializing.
                            if (!json.contains("type")) {
                                this.attrBar.type = "1";
                            }
                            checkAnimScale();
                        } else if (list.get(i).attr.equals("rotate")) {
                            this.attrRotate = (AttrRotate) new Gson().fromJson(json, AttrRotate.class);
                            checkAnimRotate();
                        } else if (list.get(i).attr.equals("opac")) {
                            this.attrOpacity = (AttrOpacity) new Gson().fromJson(json, AttrOpacity.class);
                            checkAnimOpacity();
                        } else if (list.get(i).attr.equals("opac2")) {
                            this.attrOpacity2 = (AttrOpacity2) new Gson().fromJson(json, AttrOpacity2.class);
                            checkAnimOpacity2();
                        } else if (list.get(i).attr.equals("zoom")) {
                            this.attrZoom = (AttrZoom) new Gson().fromJson(json, AttrZoom.class);
                            checkAnimZoom();
                        } else if (list.get(i).attr.equals("zoomVisibility")) {
                            this.attrZoomVisibility = (AttrZoomVisibility) new Gson().fromJson(json, AttrZoomVisibility.class);
                        } else if (list.get(i).attr.equals("lock")) {
                            this.attrLock = (AttrLock) new Gson().fromJson(json, AttrLock.class);
                        } else if (list.get(i).attr.equals("slider")) {
                            this.attrSlider = (AttrSlider) new Gson().fromJson(json, AttrSlider.class);
                            checkAnimSlider();
                        } else if (list.get(i).attr.equals("circleSector")) {
                            this.attrCircleSector = (AttrCircleSector) new Gson().fromJson(json, AttrCircleSector.class);
                            checkAnimCircleSector();
                        } else if (list.get(i).attr.equals("color")) {
                            this.attrColor = (AttrColor) new Gson().fromJson(json, AttrColor.class);
                        } else if (list.get(i).attr.equals("get")) {
                            this.attrGet = (AttrGet) new Gson().fromJson(json, AttrGet.class);
                            // The get type is resolved before checkAnimGet runs, since the check
                            // follows the type.
                            getAnimGetType();
                            checkAnimGet();
                        } else if (list.get(i).attr.equals("text")) {
                            this.attrText = (AttrText) new Gson().fromJson(json, AttrText.class);
                        } else if (list.get(i).attr.equals("move")) {
                            this.attrMove = (AttrMove) new Gson().fromJson(json, AttrMove.class);
                        } else if (list.get(i).attr.equals("soundlist")) {
                            this.attrSoundList = (AttrSoundList) new Gson().fromJson(json, AttrSoundList.class);
                        } else if (list.get(i).attr.equals("set")) {
                            // A "set" entry is appended to the current set list. A "setlist" entry
                            // that comes later replaces the whole list, so earlier "set" entries
                            // are lost and the order of entries in the label matters.
                            this.attrSetList.listClick.add((AttrSet) new Gson().fromJson(json, AttrSet.class));
                        } else if (list.get(i).attr.equals("setlist")) {
                            // typeToEquation is applied right after deserializing, so the list is
                            // only ever exposed in its converted form.
                            this.attrSetList = (AttrSetList) new Gson().fromJson(json, AttrSetList.class);
                            this.attrSetList.typeToEquation();
                        } else if (list.get(i).attr.equals("open")) {
                            // Gson returns null for a JSON null, and that case becomes an empty
                            // AttrOpen so it can still be added to the list.
                            AttrOpen attrOpen = (AttrOpen) new Gson().fromJson(json, AttrOpen.class);
                            if (attrOpen == null) {
                                attrOpen = new AttrOpen();
                            }
                            // An entry without openData is in the older flat form. Its command,
                            // target, newWindow and lockEnable fields are converted into openData
                            // so later code reads one shape only.
                            if (attrOpen.openData == null) {
                                attrOpen.openData = this.utility.oldAnimOpen2New(attrOpen.command, attrOpen.target, attrOpen.newWindow, attrOpen.lockEnable);
                            }
                            // Open entries accumulate, one per "open" entry in the label, and the
                            // derived open state is recomputed after each addition.
                            this.attrOpens.add(attrOpen);
                            updateAnimOpenState(this.attrOpens);
                        } else if (list.get(i).attr.equals("effectlist")) {
                            this.effectListTag = (EffectListTag) new Gson().fromJson(json, EffectListTag.class);
                        } else if (list.get(i).attr.equals("pravaViz")) {
                            this.attrAccessView = (AttrAccessView) new Gson().fromJson(json, AttrAccessView.class);
                        } else if (list.get(i).attr.equals("pravaWrite")) {
                            this.attrAccessWrite = (AttrAccessWrite) new Gson().fromJson(json, AttrAccessWrite.class);
                        } else if (list.get(i).attr.equals("chart")) {
                            // For a chart, the value of every component entry of type 6 is parsed
                            // as a parameter list. Any chart series whose parameter count differs
                            // from that list gets the list in place of its own parameters, and a
                            // series with an equal count is left as it is.
                            this.attrChart = (AttrChart) new Gson().fromJson(json, AttrChart.class);
                            AttrComponent attrComponent = getAttrComponent();
                            if (attrComponent != null) {
                                Integer valueOf = Integer.valueOf(attrComponent.list.size());
                                for (int i2 = 0; i2 < valueOf.intValue(); i2++) {
                                    Integer num = attrComponent.list.get(i2).type;
                                    if (num.intValue() == 6) {
                                        String str2 = attrComponent.list.get(i2).value;
                                        if (str2 != null && str2.length() > 0) {
                                            try {
                                                AttrComponentListOnly attrComponentListOnly = (AttrComponentListOnly) new Gson().fromJson(str2, AttrComponentListOnly.class);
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
                            this.attrOnTouchList = (AttrOnTouchList) new Gson().fromJson(json, AttrOnTouchList.class);
                        } else if (list.get(i).attr.equals("Comp")) {
                            this.attrComponent = (AttrComponent) new Gson().fromJson(json, AttrComponent.class);
                        } else if (list.get(i).attr.equals("aa")) {
                            this.aaData = (ActiveAreaData) new Gson().fromJson(json, ActiveAreaData.class);
                        }
                    }
                }
                // The flags from here on decide which attribute editors are offered for each tag.
                // For a group, most editors are hidden when the group is an active area. Bar,
                // color, circle sector, get and text are never offered for a group.
                if (this.elementAkt.getTagName().equalsIgnoreCase("g")) {
                    // isActiveArea is evaluated again here instead of reusing the field set at the
                    // start.
                    Boolean bool = isActiveArea();
                    this.attrEffectVisible = Boolean.valueOf(!bool.booleanValue());
                    this.attrBarVisible = false;
                    this.attrColorVisible = false;
                    this.attrOpacityVisible = true;
                    this.attrOpacity2Visible = Boolean.valueOf(!bool.booleanValue());
                    this.attrZoomVisible = Boolean.valueOf(!bool.booleanValue());
                    this.attrZoomVisibilityVisible = true;
                    this.attrCircleSectorVisible = false;
                    this.attrRotateVisible = Boolean.valueOf(!bool.booleanValue());
                    this.attrMoveVisible = Boolean.valueOf(!bool.booleanValue());
                    this.attrSetListVisible = Boolean.valueOf(!bool.booleanValue());
                    this.attrOpenVisible = Boolean.valueOf(!bool.booleanValue());
                    this.attrGetVisible = false;
                    this.attrTextVisible = false;
                    this.attrSoundVisible = Boolean.valueOf(!bool.booleanValue());
                    this.attrOnTouchVisible = Boolean.valueOf(!bool.booleanValue());
                    this.attrLockVisible = Boolean.valueOf(!bool.booleanValue());
                    this.attrSliderVisible = Boolean.valueOf(!bool.booleanValue());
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
                    // Only an ellipse offers the circle sector editor. All other shapes except
                    // text offer the bar editor.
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
                // The "opac" attribute holds three parts separated by ";". For example, "a;b;c"
                // gives opacityPart1 "a", opacityPart2 "b" and opacityPart3 "c". A value with
                // fewer than three parts leaves the previous parts unchanged, while a missing or
                // empty attribute clears all three to "".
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
    private static String replaceTagName(String str, String str2, String str3) {
        if (str != null && !str.isEmpty()) {
            if (str.trim().startsWith("=")) {
                // "adr(" is written in lower case in any mix of cases (for example "ADR(" or
                // "Adr(") so that the literal replace below matches every spelling.
                str = str.replaceAll("(a|A)(d|D)(r|R)\\(", "adr(");
                ArrayList<String> findTags = data.findTags(str, false);
                if (!findTags.isEmpty()) {
                    Iterator<String> it = findTags.iterator();
                    while (it.hasNext()) {
                        if (it.next().equals(str2)) {
                            // Only exact "adr(old)" references are rewritten. A tag that contains
                            // the old name as part of a longer name is left untouched.
                            str = str.replace("adr(" + str2 + ")", "adr(" + str3 + ")");
                        }
                    }
                }
            } else if (str.equals(str2)) {
                return str3;
            }
        }
        return str;
    }

    /**
     * When renaming str from str3 to str4 turns it into a different plain tag name, this returns
     * that tag's value from the project database. A tag that is not found, or a lookup that fails,
     * yields "". When str is unchanged, is null, or is an "=" expression, str2 is returned as
     * given.
     */
    private String resolveTagValue(String str, String str2, String str3, String str4) {
        String replaceTagName = replaceTagName(str, str3, str4);
        if (str != null && replaceTagName != null && !replaceTagName.equals(str) && !replaceTagName.startsWith("=")) {
            String str5 = null;
            try {
                str5 = (String) this.projekt.getData().db.getDbTag().get(replaceTagName);
            } catch (Exception e) {
            }
            if (str5 == null) {
                return "";
            }
            return str5;
        }
        return str2;
    }
}
