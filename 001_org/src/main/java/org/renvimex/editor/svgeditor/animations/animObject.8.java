package org.renvimex.editor.svgeditor.animations;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import objects.AttrColor;
import objects.AttrGet;
import objects.AttrMove;
import objects.AttrOpen;
import objects.AttrSoundList;
import objects.AttrText;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;

/**
 * Editor-side model of the animations attached to one SVG element. Every setter here writes the
 * change back through saveToSVG and fires property changes, so the property sheet and the drawing
 * stay in step.
 */
public final class animObject {

    public Project projekt = null;
    public Boolean isComponent = false;

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");

    public Boolean animOpen = Boolean.FALSE;
    public String animOpenType = "";
    public String tagDbPrefix = "view:";//used for tagdb (increase/decrease reference)
    public AttrGet attrGet = null;
    public AttrColor attrColor = null;
    public AttrMove attrMove = null;
    public AttrText attrText = null;

    public java.util.List<AttrOpen> attrOpens = null;
    public AttrSoundList attrSoundList = null;

    //for property change support
    private List<PropertyChangeListener> listeners = Collections.synchronizedList(new LinkedList<>());

    public final String getAnimColorSet() {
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

    private Boolean animFlag = false;

    private Boolean animGetSet = false;
    private String animGetType = "Value";
    private String animGetParam = "Decimal";
    private String animGetStringType = "Automatic;10;0;" + "0";

    public final Boolean getAnimGet() {
        return animGetSet;
    }

    public final void setAnimGet(Boolean animGetSet1) {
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
        String oldTag = attrGet.tag;
        if (isComponent) {
            attrGet.tag = tag;
        } else {
            String[] result = TagDatabaseDialog.applyTagSets(projekt, tag);
            attrGet.tag = result[0];
            attrGet.alias = result[1];
            // A blank tag with an alias holding a $digits$ placeholder, e.g. "Motor$1$.Speed", is
            // kept as "*" plus the alias. The tag is then non-empty, so checkAnimGet still sees
            // the get animation as set.
            if (attrGet.tag.isBlank() && !attrGet.alias.isBlank() && attrGet.alias.matches("^.*\\$[0-9]+\\$.*$")) {
                attrGet.tag = "*" + result[1];
            }
            // The lookup uses result[0], the resolved tag, not the raw input. A null result means
            // the tag is not in the tag database, and only "=" scope variables are then given a
            // type.
            TagUnitNew data = projekt.getData().db.getTagUnitForTag(result[0]);
            if (data == null) {
                // An "=" prefix marks a scope variable. It is matched without the prefix against
                // the local variable list, and unknown names leave type and param unchanged.
                if (tag.startsWith("=")) {//global or local scope variable
                    ArrayList<String> scopeLocVars = tagStuff.getVariables(true, "", true);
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
                            // For String tags the path holds a JSON list of parameter objects, and
                            // only the first entry is used. Parse errors are swallowed, leaving
                            // the "30;0;Automatic" defaults set above.
                            if ((paramsList = new Gson().fromJson(data.getPath(), stringListType)) != null && paramsList.size() > 0) {
                                String paramString;
                                ProjectData.paramsData params = new Gson().fromJson(paramsList.get(0), ProjectData.paramsData.class);
                                // stringType has the form "length;first;name[;Nbit]". For example,
                                // with length 20, ends 1, bits 16 and number 0 or 3, it becomes
                                // "20;1;<name>;16bit".
                                String stType = params.length.toString() + ";";
                                for (ProjectData.DataTypeString dts : ProjectData.dataTypeString) {
                                    if (!params.name.equalsIgnoreCase(dts.nameLoc)) {
                                        continue;
                                    }
                                    String additional = "";
                                    String first;
                                    if (dts.number != null) {
                                        first = "0";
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
                                    // Only the first entry of dataTypeString whose nameLoc matches
                                    // (ignoring case) is applied. If none matches, param stays
                                    // "Automatic".
                                    attrGet.stringType = stType + first + ";" + dts.name + additional;
                                    // The cached field is kept equal to attrGet.stringType. The
                                    // other cached fields are synced after the switch.
                                    animGetStringType = attrGet.stringType;
                                    paramString = dts.name;
                                    attrGet.param = paramString;
                                    break;
                                }
                            }
                        } catch (Exception x) {
                        }
                        break;
                    case 2://Date
                        attrGet.type = "Date";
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
            // These caches are updated only for non-component objects. For components the tag is
            // stored raw and type and param are left alone.
            animGetType = attrGet.type;
            animGetParam = attrGet.param;
        }
        checkAnimGet();

        saveToSVG();

        // refreshAnimState runs only when the stored tag really changed. Re-applying the same tag
        // only saves.
        if (!oldTag.contentEquals(attrGet.tag)) {
            refreshAnimState();
        }
    }

    public final String getAnimGetType() {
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
        // This compares the raw, possibly localized input with the stored internal name. A
        // localized label can therefore differ from oldType even when the type did not change.
        // That only triggers the param check below, which is harmless.
        if (!type.equals(oldType)) {
            if (animGetType.equalsIgnoreCase("Value")) {
                // When the type changes, a param that does not fit the new type is reset to that
                // type's default, so type and param stay consistent.
                if (!attrGet.param.equalsIgnoreCase("Decimal") && !attrGet.param.equalsIgnoreCase("Hexadecimal") && !attrGet.param.equalsIgnoreCase("Octal") && !attrGet.param.equalsIgnoreCase("Binary")) {
                    setAnimGetParam("Decimal");
                }
            } else if (animGetType.equalsIgnoreCase("String")) {
                if (!attrGet.param.equalsIgnoreCase("General") && !attrGet.param.equalsIgnoreCase("Ethernet/IP") && !attrGet.param.equalsIgnoreCase("Siemens") && !attrGet.param.equalsIgnoreCase("Modbus") && !attrGet.param.equalsIgnoreCase("OPC")) {
                    // stringType is reset before the param, so setAnimGetParam saves a matching
                    // pair.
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

        // The event is fired only on a real change of the internal name, compared here against the
        // normalized animGetType.
        if (!oldType.contentEquals(animGetType)) {
            firePropertyChange("animGetType", oldType, animGetType);
        }
    }

    public final String getAnimGetParam() {
        animGetParam = attrGet.param;
        // The getter resyncs the cache from attrGet first, so edits made straight on attrGet are
        // shown. Unknown params display as Automatic.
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
        // The old value comes from the cache. If attrGet.param was changed directly without going
        // through a getter, no event may be fired.
        String oldAnimGetParam = animGetParam;
        animGetParam = param;
        attrGet.param = param;

        saveToSVG();
        if (!oldAnimGetParam.contentEquals(animGetParam)) {
            firePropertyChange("animGetParam", oldAnimGetParam, animGetParam);
        }
    }

    public final String getAnimGetStringType() {
        animGetStringType = attrGet.stringType;
        return animGetStringType;
    }

    public final void setAnimGetStringType(String stringType) {
        animGetStringType = stringType;
        attrGet.stringType = animGetStringType;

        saveToSVG();
    }

    /**
     * The get animation counts as set exactly when the tag is non-empty. The event fires only when
     * that state flips.
     */
    public final void checkAnimGet() {
        Boolean oldState = animGetSet;
        animGetSet = !attrGet.tag.isEmpty();
        if (animGetSet.booleanValue() != oldState.booleanValue()) {
            firePropertyChange("animGet", oldState, animGetSet);
        }
    }

    private String elementId = "";

    @Override
    public final String toString() {
        return elementId;
    }

    private final Utility utility = new Utility();

    /**
     * Text animation needs a non-empty tag plus at least one mapping or translation.
     */
    public final Boolean getAnimText() {
        return (attrText != null
                && ((attrText.map != null && attrText.map.size() > 0)
                || (attrText.translation != null && !attrText.translation.isEmpty()))
                && (attrText.tag != null && !attrText.tag.isEmpty()));
    }

    public final void setAnimText(Boolean animText1) {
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
        if (attrText != null && attrText.tag != null && !attrText.tag.isEmpty()) {
            // Translations take precedence over the map when counting elements.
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
    private Boolean moveEnabled = Boolean.FALSE;

    public final Boolean getAnimMove() {
        return checkAnimMoveSet();
    }

    public final void setAnimMove(Boolean animMove1) {
        // A disable request is acted on only when a move is actually configured, and the user must
        // confirm.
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
                // min and max that are not numbers are tag references and must release their
                // tag-database reference. Literal numbers hold none.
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

                // These are reset to the defaults used for a fresh move: a range of 0 to 100 on
                // each axis and no path.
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

    /**
     * This also fills null move fields with defaults, so it mutates attrMove as a side effect.
     * Callers such as getAnimMove rely on that before reading fields.
     */
    public final Boolean checkAnimMoveSet() {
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

            // Type 0 is path movement: it needs a tag and a path id, and min and max only when
            // absolute is not "1". Other types check each enabled axis.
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

                if (attrMove.isX()) {
                    result = !attrMove.tag.trim().isEmpty() && attrMove.min != null && !attrMove.min.isEmpty() && attrMove.max != null && !attrMove.max.isEmpty();
                    // A broken X axis fails the whole check even if Y is valid. If neither axis is
                    // enabled the result stays false.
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
            // Only the first sound entry decides. An empty list or null name throws, and the catch
            // turns that into false.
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
        this.animOpen = Boolean.FALSE;
        this.animOpenType = "";
        if (list == null || list.isEmpty()) {
            return;//already false by default
        }
        // animOpenType ends up as the type of the last entry, even if it is empty. animOpen
        // becomes true if any entry has a non-empty type.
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
        // The old value passed is the opposite of the current one, so listeners always see a
        // change and refresh.
        firePropertyChange("animOpen", !animOpen, animOpen);
    }

    public final Boolean getAnimOpen() {
        return animOpen;
    }

    /**
     * Enabling turns animOpen on only if some entry already has a type. Disabling needs
     * confirmation, and a cancel forces the state back to true.
     */
    public final void setAnimOpen(Boolean value) {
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
            // This is a new empty list, not a cleared one, so earlier holders of the old list keep
            // their entries.
            attrOpens = new java.util.ArrayList<>();
        } else {
            animOpen = Boolean.TRUE;
            value = Boolean.TRUE;
        }

        // The old value is inverted for the same reason as in refreshAnimOpen, so the event is
        // never suppressed.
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
        if (!animOpen || attrOpens == null || number >= attrOpens.size() || number < 0) {
            return null;
        }
        return attrOpens.get(number).openData;
    }

    public final Boolean getAnimOpenLockEnable(int number) {
        if (attrOpens == null || number >= attrOpens.size() || number < 0
                || attrOpens.get(number).openData == null
                || attrOpens.get(number).openData.lockEnable == null) {
            return Boolean.FALSE;
        }
        return attrOpens.get(number).openData.lockEnable;
    }

    /**
     * Order matters: the state is derived from the raw list before normalizeOpens runs, and
     * listeners are told before saving.
     */
    public final void setAnimOpen(java.util.List<AttrOpen> openData) {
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
        // Unknown or empty type codes display as "???". The case labels are stored codes and are
        // case sensitive.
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
        refreshAnimOpen();
    }

    public final String getAttrOpenVal(int number) {
        if (!animOpen || attrOpens == null || number >= attrOpens.size() || number < 0) {
            return "???";
        }
        if (attrOpens.get(number).openData.screen == null) {
            return "???";
        }
        // "showparent" is the stored code for returning to the previous window. It is shown and
        // entered using the localized label.
        if (attrOpens.get(number).openData.screen.equalsIgnoreCase("showparent")) {
            return bundle.getString("OPEN-PreviousWindow");
        } else {
            return attrOpens.get(number).openData.screen;
        }
    }

    public final void setAttrOpenVal(int number, String screen) {
        try {
            // Out-of-range indices, a disabled open animation and a null screen are all ignored
            // silently. Any other failure is swallowed by the catch.
            if (!animOpen || attrOpens == null || number >= attrOpens.size() || number < 0) {
                return;
            }
            if (screen == null) {
                return;
            }
            if (screen.equals(bundle.getString("OPEN-PreviousWindow"))) {
                screen = "showparent";
            }
            attrOpens.get(number).openData.screen = screen;
            animOpen = Boolean.TRUE;
            normalizeOpens();
            saveToSVG();
        } catch (Exception x) {
        }
    }

    public final String getAnimOpenNewWindowInfo(int number) {
        try {
            if (!animOpen || attrOpens == null || number >= attrOpens.size() || number < 0) {
                return bundle.getString("NOT-SET");
            }
            // A null newWindow throws here, and the catch reports it as NOT-SET.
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
        if (!animOpen || attrOpens == null || number >= attrOpens.size() || number < 0) {
            return;
        }
        attrOpens.get(number).newWindow = newWindow;
        animOpen = Boolean.TRUE;
        saveToSVG();
    }
}
