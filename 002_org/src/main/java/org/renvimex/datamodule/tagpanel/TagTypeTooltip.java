/*
 * Builds text that describes a tag's data type: getTooltip returns a multi-line HTML tooltip and
 * getTagType a one-line label, both drawn from the tagpanel bundle. Both read the tag unit's path
 * as a JSON string list and take its first element as the type parameter. When that element is
 * empty, the unit's subtype code is used instead. The type code decides how the parameter is read:
 * as a format or kind code for values and dates, or as a JSON object for strings, booleans and
 * multiple-choice lists.
 */
package org.renvimex.datamodule.tagpanel;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.codehaus.plexus.util.StringUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.BoolData;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;

public class TagTypeTooltip {
    
    /**
     * Returns an empty string when the project is null or the tag has no '@' with text on both
     * sides. Otherwise the result is wrapped in html tags, and each line after the bold type name
     * starts with a br tag.
     */
    public static String getTooltip(Project project, String tag) {
        String result = "";
        if (project != null) {
            final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagpanel/Bundle");
            if (tag.matches("^.+@.+$")) {
                result = "<html>";
                final Type type = new TypeToken<LinkedList<String>>(){}.getType();
                // The unit comes from the project's tag database; its type code and path drive
                // every branch below.
                final TagUnitNew tun = project.getData().db.getTagUnitForTag(tag);
                LinkedList<String> pathList;
                String path = "";
                // A path that fails to parse is logged and leaves the parameter empty, so the
                // subtype branch is taken.
                try {
                    pathList = new Gson().fromJson(tun.getPath(), type);
                    if (pathList != null && pathList.size() > 0) path = pathList.get(0);
                } catch (Exception ex) {data.printStackTrace(ex);}
                switch (tun.getType()) {
                    // Covers type 0 and any code other than 1 to 4. The path parameter wins over
                    // the subtype: with path ["1"] the line shows the hexadecimal label even if
                    // the subtype is 3.
                    default:
                        result += "<b>" + StringUtils.capitalise(bundle.getString("VALUE")) + "</b>";
                        if (!path.isEmpty()) {
                            result += "<br>" + bundle.getString("TYPE") + " = ";
                            switch (path) {
                                case "0":
                                    result += bundle.getString("DECIMAL");
                                    break;
                                case "1":
                                    result += bundle.getString("HEXADECIMAL");
                                    break;
                                case "2":
                                    result += bundle.getString("OCTAL");
                                    break;
                                case "3":
                                    result += bundle.getString("BINARY");
                                    break;
                                // Any other code leaves the line ending right after the equals
                                // sign.
                                default:
                                    break;
                            }
                        } else {
                            result += "<br>" + bundle.getString("TYPE") + " = ";
                            // With no path parameter the subtype decides, and TagUnitNew sets it
                            // to 0, decimal, by default.
                            switch (tun.getSubType()) {
                                case 0:
                                    result += bundle.getString("DECIMAL");
                                    break;
                                case 1:
                                    result += bundle.getString("HEXADECIMAL");
                                    break;
                                case 2:
                                    result += bundle.getString("OCTAL");
                                    break;
                                case 3:
                                    result += bundle.getString("BINARY");
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case 1:
                        result += "<b>" + StringUtils.capitalise(bundle.getString("STRING")) + "</b>";
                        if (!path.isEmpty()) {
                            try {
                                // For strings the parameter is itself a JSON object with name,
                                // length, ends and optional bits, and bits appears only when
                                // present. Each line is appended as it is read, so a failure
                                // partway keeps the lines already added.
                                final ProjectData.paramsData params = new Gson().fromJson(path, ProjectData.paramsData.class);
                                result += "<br>" + bundle.getString("TYPE") + " = " + StringUtils.capitalise(params.name);
                                result += "<br>" + bundle.getString("LENGTH") + " = " + params.length.toString();
                                result += "<br>" + bundle.getString("ENDS") + " = " + params.ends.toString();
                                if (params.bits != null) result += "<br>" + bundle.getString("BITS") + " = " + params.bits.toString();
                            } catch (Exception ex) {data.printStackTrace(ex);}
                        }
                        break;
                    case 2:
                        // Dates use the same precedence as values, with codes 0 to 3 mapped to
                        // date, time, date-time and interval.
                        result += "<b>" + StringUtils.capitalise(bundle.getString("DATE")) + "</b>";
                        if (!path.isEmpty()) {
                            result += "<br>" + bundle.getString("TYPE") + " = ";
                            switch (path) {
                                case "0":
                                    result += StringUtils.capitalise(bundle.getString("DATE"));
                                    break;
                                case "1":
                                    result += bundle.getString("TIME");
                                    break;
                                case "2":
                                    result += bundle.getString("DATETIME");
                                    break;
                                case "3":
                                    result += bundle.getString("INTERVAL");
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            result += "<br>" + bundle.getString("TYPE") + " = ";
                            switch (tun.getSubType()) {
                                case 0:
                                    result += StringUtils.capitalise(bundle.getString("DATE"));
                                    break;
                                case 1:
                                    result += bundle.getString("TIME");
                                    break;
                                case 2:
                                    result += bundle.getString("DATETIME");
                                    break;
                                case 3:
                                    result += bundle.getString("INTERVAL");
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case 3:
                        result += "<b>" + StringUtils.capitalise(bundle.getString("BOOLEAN")) + "</b>";
                        if (!path.isEmpty()) {
                            try {
                                // The boolean parameter is tried first as a BoolData object
                                // holding false and true texts plus a translation map.
                                final BoolData bData = (BoolData) new Gson().fromJson(path, BoolData.class);
                                if (bData != null) {
                                    LinkedList<String> txtList;
                                    int i = 0;
                                    boolean lim = false;
                                    String tmpFalse = "";
                                    String tmpTrue = "";
                                    loopI:
                                    for (Map.Entry<String, LinkedList<String>> entry : bData.translation.entrySet()) {
                                        i++;
                                        if (i > 3) {
                                            lim = true;
                                            break loopI;
                                        }
                                        try {
                                            txtList = entry.getValue();
                                            // The separator depends only on the false list but is
                                            // added to both, so the two lists stay aligned entry
                                            // by entry.
                                            if (!tmpFalse.isEmpty()) {
                                                tmpFalse += ", ";
                                                tmpTrue += ", ";
                                            }
                                            if (txtList.size() > 0) tmpFalse += txtList.get(0);
                                            if (txtList.size() >= 2) tmpTrue += txtList.get(1);
                                        } catch (Exception ex) {}
                                    }
                                    if (lim) {
                                        tmpFalse += ", ...";
                                        tmpTrue += ", ...";
                                    }
                                    result += "<br>0 = " + bData.textFalse;
                                    if (!tmpFalse.isEmpty()) result += " (" + tmpFalse + ")";
                                    result += "<br>1 = " + bData.textTrue;
                                    if (!tmpTrue.isEmpty()) result += " (" + tmpTrue + ")";
                                }
                            } catch (Exception ex) {
                                // If reading it as BoolData throws, the parameter is read as a
                                // plain string list whose elements 0 and 1 are the false and true
                                // texts.
                                try {
                                    pathList = new Gson().fromJson(path, type);
                                    if (pathList != null && pathList.size() > 0) {
                                        result += "<br>0 = " + pathList.get(0);
                                        if (pathList.size() >= 2) result += "<br>1 = " + pathList.get(1);
                                    }
                                } catch (Exception ex1) {data.printStackTrace(ex1);}
                            }
                        }
                        break;
                    case 4:
                        result += "<b>" + StringUtils.capitaliseAllWords(bundle.getString("MULTIPLE-CHOICE")) + "</b>";
                        if (!path.isEmpty()) {
                            try {
                                // Multiple-choice parameters are a JSON object keyed by choice
                                // value; LinkedHashMap keeps the stored order for the listed
                                // lines.
                                final Type type2 = new TypeToken<LinkedHashMap<String, MultipleChoiceData>>(){}.getType();
                                LinkedHashMap<String,MultipleChoiceData> mcData = new Gson().fromJson(path, type2);
                                int i = 0;
                                for (Map.Entry<String, MultipleChoiceData> entry : mcData.entrySet()) {
                                    i++;
                                    // Up to 20 choices are listed; a 21st adds a single ellipsis
                                    // line and stops the listing.
                                    if (i > 20) {
                                        result += "<br>...";
                                        break;
                                    }
                                    String key = entry.getKey();
                                    MultipleChoiceData value = entry.getValue();
                                    result += "<br>" + key + " = ";
                                    if (value.text != null) result += value.text;
                                    String tmp = "";
                                    List<String> txtList;
                                    int j = 0;
                                    // For each choice, the first text of up to three translations
                                    // goes in parentheses, with ", ..." when a fourth exists.
                                    for (Map.Entry<String, List<String>> entryI : value.translation.entrySet()) {
                                        j++;
                                        if (j > 3) {
                                            tmp += ", ...";
                                            break;
                                        }
                                        txtList = entryI.getValue();
                                        if (!tmp.isEmpty()) tmp += ", ";
                                        if (txtList.size() > 0) tmp += txtList.get(0);
                                    }
                                    if (!tmp.isEmpty()) result += " (" + tmp + ")";
                                }
                            } catch (Exception ex) {data.printStackTrace(ex);}
                        }
                        break;
                }
                // Any type code above zero ends with an extra line holding a single period,
                // including codes shown through the default branch such as 5. Type 0 does not get
                // it.
                if (tun.getType().intValue() > 0) result += "<br>.";
                result += "</html>";
            }
        }
        return result;
    }
    
    
    /**
     * Returns a short single-line label: the type name followed by its format, kind or string
     * parameters. Unlike getTooltip, it folds the path parameter and the subtype into one code
     * before switching. It also names type 5 as a value array, which the tooltip shows as a plain
     * value.
     */
    public static String getTagType(TagUnitNew tun) {
        final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagpanel/Bundle");
        String result = "";
        final Type type = new TypeToken<LinkedList<String>>(){}.getType();
        LinkedList<String> pathList;
        String path = "";
        try {
            // Parse errors are logged and fall back to the subtype, as in getTooltip.
            pathList = new Gson().fromJson(tun.getPath(), type);
            if (pathList != null && pathList.size() > 0) path = pathList.get(0);
        } catch (Exception ex) {data.printStackTrace(ex);}
        String subType = "";
        // Example: type 0 with path ["2"] gives the value label followed by the octal label; an
        // empty path with subtype 1 gives value plus hexadecimal.
        if (!path.isEmpty()) {
            subType = path;
        } else {
            subType = tun.getSubType().toString();
        }
        switch (tun.getType()) {
            default:
                result += StringUtils.capitalise(bundle.getString("VALUE"));
                switch (subType) {
                    case "0":
                        result += " " + bundle.getString("DECIMAL");
                        break;
                    case "1":
                        result += " " + bundle.getString("HEXADECIMAL");
                        break;
                    case "2":
                        result += " " + bundle.getString("OCTAL");
                        break;
                    case "3":
                        result += " " + bundle.getString("BINARY");
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                result += StringUtils.capitalise(bundle.getString("STRING"));
                if (!path.isEmpty()) {
                    try {
                        // Only the name and length of the string parameters are shown; an
                        // unparsable parameter is logged and leaves just the type name.
                        final ProjectData.paramsData params = new Gson().fromJson(path, ProjectData.paramsData.class);
                        result += " " + StringUtils.capitalise(params.name);
                        result += " " + params.length.toString();
                    } catch (Exception ex) {data.printStackTrace(ex);}
                }
                break;
            case 2:
                // Dates show only the kind label, with no leading type name, so an unknown kind
                // yields an empty string.
                switch (subType) {
                    case "0":
                        result += StringUtils.capitalise(bundle.getString("DATE"));
                        break;
                    case "1":
                        result += bundle.getString("TIME");
                        break;
                    case "2":
                        result += bundle.getString("DATETIME");
                        break;
                    case "3":
                        result += bundle.getString("INTERVAL");
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                // Boolean and multiple-choice labels ignore the path parameter entirely.
                result += StringUtils.capitalise(bundle.getString("BOOLEAN"));
                break;
            case 4:
                result += StringUtils.capitaliseAllWords(bundle.getString("MULTIPLE-CHOICE"));
                break;
            case 5:
                result += StringUtils.capitalise(bundle.getString("VALUE-ARRAY"));
                break;
        }
        return result;
    }
}
