/*
 * Holds the settings of a window (position, size, scale, flags, colors, title and per-language
 * titles) and turns them into script assignment statements. copy takes each value from another
 * instance. getOptions emits one statement per non-null option through option, which picks the
 * literal form by the value's exact class. Options left null, such as left, top, scale, width,
 * height and sizeType by default, produce no statement at all.
 */
package org.renvimex.datamodule.objects;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewWindowData {

    /**
     * Each assignment is wrapped on its own. With a null wd every one of them fails and is
     * skipped, and the fields keep their values, except titleTrans. That field ends up as a new
     * empty map, because it is replaced before putAll throws. The same happens when wd.titleTrans
     * is null. putAll copies the map but not the lists, so both instances share those List
     * objects.
     */
    public void copy(NewWindowData wd) {
        try {
            this.location = wd.location;
        } catch (Exception e) {
        }
        try {
            this.left = wd.left;
        } catch (Exception e) {
        }
        try {
            this.top = wd.top;
        } catch (Exception e) {
        }
        try {
            this.scale = wd.scale;
        } catch (Exception e) {
        }
        try {
            this.width = wd.width;
        } catch (Exception e) {
        }
        try {
            this.height = wd.height;
        } catch (Exception e) {
        }
        try {
            this.resizable = wd.resizable;
        } catch (Exception e) {
        }
        try {
            this.sizeType = wd.sizeType;
        } catch (Exception e) {
        }
        try {
            this.modal = wd.modal;
        } catch (Exception e) {
        }
        try {
            this.topBar = wd.topBar;
        } catch (Exception e) {
        }
        try {
            this.closeButton = wd.closeButton;
        } catch (Exception e) {
        }
        try {
            this.titleColor = wd.titleColor;
        } catch (Exception e) {
        }
        try {
            this.textColor = wd.textColor;
        } catch (Exception e) {
        }

        try {
            this.title = wd.title;
        } catch (Exception e) {
        }
        try {
            this.titleTrans = new HashMap<>();
            this.titleTrans.putAll(wd.titleTrans);
        } catch (Exception e) {
        }
    }

    /**
     * These defaults apply to a new instance. A null value means getOptions leaves that option
     * out.
     */
    public String location = "def";
    public Integer left = null;
    public Integer top = null;
    public Integer scale = null;
    public Integer width = null;
    public Integer height = null;
    public Boolean resizable = true;
    public String sizeType = null;
    public Boolean modal = false;
    public Boolean topBar = true;
    public Boolean closeButton = true;
    public String titleColor = "#1C648C";
    public String textColor = "#FFFFFF";
    public String title = "";
    public Map<String, List<String>> titleTrans = new HashMap<>();

    //builds script statements that set up the window options
    public String getOptions(String TagsName, String WindowsName) {
        // For getOptions("tags", "w1") on a default instance, the output begins with
        // "tags['w1']={};" and then "tags.w1['location']="def";". It skips left through height,
        // continues with "tags.w1['resizable']=true;", and skips sizeType. Statements follow the
        // order of the calls below, with textColor written before titleColor.
        String ret = TagsName + "['" + WindowsName + "']={};\n";
        ret += option(TagsName, WindowsName, "location", location);
        ret += option(TagsName, WindowsName, "left", left);
        ret += option(TagsName, WindowsName, "top", top);
        ret += option(TagsName, WindowsName, "scale", scale);
        ret += option(TagsName, WindowsName, "width", width);
        ret += option(TagsName, WindowsName, "height", height);
        ret += option(TagsName, WindowsName, "resizable", resizable);
        ret += option(TagsName, WindowsName, "sizeType", sizeType);
        ret += option(TagsName, WindowsName, "modal", modal);
        ret += option(TagsName, WindowsName, "topBar", topBar);
        ret += option(TagsName, WindowsName, "closeButton", closeButton);
        ret += option(TagsName, WindowsName, "textColor", textColor);
        ret += option(TagsName, WindowsName, "titleColor", titleColor);
        ret += option(TagsName, WindowsName, "title", title);
        // A default or copied titleTrans is a HashMap, so it is always emitted. An empty one gives
        // {} wrapped in double quotes.
        ret += option(TagsName, WindowsName, "titleTrans", titleTrans);
        return ret;
    }

    /**
     * Returns "" for null and for any type not listed. Strings are written as JSON string
     * literals, so quotes, backslashes and line breaks in them are escaped. Boolean and Integer
     * are written bare. A HashMap becomes JSON with all double quotes turned into single quotes,
     * then wrapped in double quotes. The classes are matched exactly, so subclasses are skipped.
     */
    private static String option(String TagsName, String WindowsName, String WindowsFunction, Object o) {
        if (o != null) {
            if (o.getClass().equals(String.class)) {
                return TagsName + "." + WindowsName + "['" + WindowsFunction + "']=" + new Gson().toJson(o) + ";\n";
            } else if (o.getClass().equals(Boolean.class) || o.getClass().equals(Integer.class)) {
                return TagsName + "." + WindowsName + "['" + WindowsFunction + "']=" + o + ";\n";
            } else if (o.getClass().equals(HashMap.class)) {
                return TagsName + "." + WindowsName + "['" + WindowsFunction + "']=\"" + new Gson().toJson(o, HashMap.class).replace("\"", "'") + "\";\n";
            }
        }
        return "";
    }
}
