/*
 * Turns a tag's stored type information into text: getTooltip builds a multi-line HTML tooltip for
 * a tag looked up in a project, and getTagType builds a one-line label from a TagUnitNew. Both
 * read the unit's path as a JSON list of strings and use only its first element. That element
 * holds either a nested JSON object with type details or a format code from "0" to "3". The
 * numeric type picks the bundle heading and how that element is parsed. All words other than keys,
 * values and the "0"/"1" labels come from the Bundle resource for the default locale.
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

/**
 * Has no fields; both methods are static and build a new bundle lookup, type token and Gson
 * instance on each call.
 */
@SuppressWarnings("unchecked")
public class TagTypeTooltip {

    public static String getTooltip(Project project, String tag) {
        String result = "";
        if (project != null) {
            ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagpanel/Bundle");
            if (tag.matches("^.+@.+$")) {
                String res = "<html>";
                // Guava's TypeToken captures the generic LinkedList<String> type through an
                // anonymous subclass; Gson accepts any java.lang.reflect.Type, so it can parse
                // with it.
                Type listType = new TypeToken<LinkedList<String>>() {}.getType();
                String path = "";
                TagUnitNew tagUnitNew = project.getData().db.getTagUnitForTag(tag);
                try {
                    // The unit's path is a JSON array of strings; for ["1"], path becomes "1". A
                    // null or empty list, or a logged parse failure, leaves path empty, which
                    // sends the date and value cases to the subtype instead.
                    LinkedList<String> list = new Gson().fromJson(tagUnitNew.getPath(), listType);
                    if (list != null && list.size() > 0) {
                        path = list.get(0);
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
                // Type 1 uses STRING, 2 DATE, 3 BOOLEAN, 4 MULTIPLE-CHOICE and 5 VALUE-ARRAY; any
                // other number falls to VALUE with a number-format line.
                switch (tagUnitNew.getType()) {
                    case 1:
                        res += "<b>"+StringUtils.capitalise(bundle.getString("STRING"))+"</b>";
                        if (!path.isEmpty()) {
                            try {
                                // For strings, path holds a paramsData JSON object; name, length
                                // and ends are printed, and bits only when present. An exception
                                // stops further lines but keeps those already appended, since each
                                // line is added to res before the next is built.
                                ProjectData.paramsData params = new Gson().fromJson(path, ProjectData.paramsData.class);
                                res += "<br>"+bundle.getString("TYPE")+" = "+StringUtils.capitalise(params.name);
                                res += "<br>"+bundle.getString("LENGTH")+" = "+params.length.toString();
                                res += "<br>"+bundle.getString("ENDS")+" = "+params.ends.toString();
                                if (params.bits != null) {
                                    res += "<br>"+bundle.getString("BITS")+" = "+params.bits.toString();
                                }
                            } catch (Exception ex) {
                                data.printStackTrace(ex);
                            }
                        }
                        break;
                    case 2:
                        res += "<b>"+StringUtils.capitalise(bundle.getString("DATE"))+"</b>";
                        if (!path.isEmpty()) {
                            res += "<br>"+bundle.getString("TYPE")+" = ";
                            // A non-empty path takes precedence over the subtype. Codes 0 to 3 map
                            // to date, time, date-time and interval, and any other code leaves the
                            // Type line with no value.
                            switch (path) {
                                case "0":
                                    res += StringUtils.capitalise(bundle.getString("DATE"));
                                    break;
                                case "1":
                                    res += bundle.getString("TIME");
                                    break;
                                case "2":
                                    res += bundle.getString("DATETIME");
                                    break;
                                case "3":
                                    res += bundle.getString("INTERVAL");
                                    break;
                            }
                        } else {
                            res += "<br>"+bundle.getString("TYPE")+" = ";
                            // With an empty path, the same four-way mapping is applied to the
                            // numeric subtype.
                            switch (tagUnitNew.getSubType()) {
                                case 0:
                                    res += StringUtils.capitalise(bundle.getString("DATE"));
                                    break;
                                case 1:
                                    res += bundle.getString("TIME");
                                    break;
                                case 2:
                                    res += bundle.getString("DATETIME");
                                    break;
                                case 3:
                                    res += bundle.getString("INTERVAL");
                                    break;
                            }
                        }
                        break;
                    case 3:
                        res += "<b>"+StringUtils.capitalise(bundle.getString("BOOLEAN"))+"</b>";
                        if (!path.isEmpty()) {
                            try {
                                // Boolean details are a BoolData object whose textFalse and
                                // textTrue label the values 0 and 1.
                                BoolData boolData = new Gson().fromJson(path, BoolData.class);
                                if (boolData != null) {
                                    String translationFalse = "";
                                    String translationTrue = "";
                                    int cnt = 0;
                                    // Only the first three translation entries are read; each adds
                                    // its first item to the false list and its second to the true
                                    // list. A fourth entry appends ", ..." to both lists and
                                    // stops. For example, entries ["Aus","An"] and ["Off","On"]
                                    // give "0 = textFalse (Aus, Off)" and "1 = textTrue (An, On)".
                                    for (Map.Entry<String, LinkedList<String>> boolTranslation : boolData.translation.entrySet()) {
                                        cnt++;
                                        if (cnt <= 3) {
                                            try {
                                                LinkedList<String> t = boolTranslation.getValue();
                                                // One separator test on the false list adds commas
                                                // to both lists, so they stay aligned entry by entry
                                                // even when an entry lacks a true item.
                                                if (!translationFalse.isEmpty()) {
                                                    translationFalse += ", ";
                                                    translationTrue += ", ";
                                                }
                                                // A list with only one item contributes to the false
                                                // side only.
                                                if (t.size() > 0) {
                                                    translationFalse += t.get(0);
                                                }
                                                if (t.size() >= 2) {
                                                    translationTrue += t.get(1);
                                                }
                                            } catch (Exception ignore) {}
                                        } else {
                                            translationFalse += ", ...";
                                            translationTrue += ", ...";
                                            break;
                                        }
                                    }
                                    res += "<br>0 = "+boolData.textFalse;
                                    if (!translationFalse.isEmpty()) {
                                        res += " ("+translationFalse+")";
                                    }
                                    res += "<br>1 = "+boolData.textTrue;
                                    if (!translationTrue.isEmpty()) {
                                        res += " ("+translationTrue+")";
                                    }
                                }
                            } catch (Exception ex) {
                                // Any failure above, such as path being a JSON array rather than
                                // an object, falls back to reading it as a plain list whose first
                                // two items label 0 and 1.
                                try {
                                    LinkedList<String> list = new Gson().fromJson(path, listType);
                                    if (list != null && list.size() > 0) {
                                        res += "<br>"+"0"+" = "+list.get(0);
                                        if (list.size() >= 2) {
                                            res += "<br>"+"1"+" = "+list.get(1);
                                        }
                                    }
                                } catch (Exception ex2) {
                                    data.printStackTrace(ex2);
                                }
                            }
                        }
                        break;
                    case 4:
                        res += "<b>"+StringUtils.capitaliseAllWords(bundle.getString("MULTIPLE-CHOICE"))+"</b>";
                        if (!path.isEmpty()) {
                            try {
                                // Multiple-choice details are a JSON object mapping each option
                                // key to its text and translations; the LinkedHashMap keeps the
                                // JSON order for display.
                                Type listType2 = new TypeToken<LinkedHashMap<String, MultipleChoiceData>>() {}.getType();
                                LinkedHashMap<String, MultipleChoiceData> list2 = new Gson().fromJson(path, listType2);
                                int cnt = 0;
                                for(Map.Entry<String, MultipleChoiceData> entry : list2.entrySet()) {
                                    cnt++;
                                    // The check follows the increment, so 20 options are listed
                                    // and the 21st becomes a single "..." line.
                                    if (cnt > 20) {
                                        res += "<br>...";
                                        break;
                                    }
                                    String key = entry.getKey();
                                    MultipleChoiceData entryValue = entry.getValue();
                                    res += "<br>"+key+" = ";
                                    // Without text, an option still gets its "key = " line.
                                    if (entryValue.text != null) {
                                        res += entryValue.text;
                                    }
                                    String entryStr1 = "";
                                    int cnt2 = 0;
                                    // For each option, the first item of up to three translation
                                    // lists is shown in parentheses; a fourth list adds ", ..."
                                    // and stops, as in the boolean case.
                                    for(Map.Entry<String, List<String>> e : entryValue.translation.entrySet()) {
                                        cnt2++;
                                        if (cnt2 > 3) {
                                            entryStr1 += ", ...";
                                            break;
                                        }
                                        List<String> tt = e.getValue();
                                        if (!entryStr1.isEmpty()) {
                                            entryStr1 += ", ";
                                        }
                                        if (tt.size() > 0) {
                                            entryStr1 += tt.get(0);
                                        }
                                    }
                                    if (!entryStr1.isEmpty()) {
                                        res += " ("+entryStr1+")";
                                    }
                                }
                            } catch (Exception ex) {
                                // A failure, such as a null translation map, is logged, and the
                                // option lines already appended are kept.
                                data.printStackTrace(ex);
                            }
                        }
                        break;
                    case 5:
                        res += "<b>"+StringUtils.capitalise(bundle.getString("VALUE-ARRAY"))+"</b>";
                        // Path is printed unchanged as the size, so an empty path prints an empty
                        // value.
                        res += "<br>"+bundle.getString("SIZE")+" = "+path;
                        break;
                    default:
                        res += "<b>"+StringUtils.capitalise(bundle.getString("VALUE"))+"</b>";
                        if (!path.isEmpty()) {
                            res += "<br>"+bundle.getString("TYPE")+" = ";
                            // Number-format codes: 0 decimal, 1 hexadecimal, 2 octal, 3 binary;
                            // other codes leave the value blank. The subtype is used only when
                            // path is empty.
                            switch (path) {
                                case "0":
                                    res += bundle.getString("DECIMAL");
                                    break;
                                case "1":
                                    res += bundle.getString("HEXADECIMAL");
                                    break;
                                case "2":
                                    res += bundle.getString("OCTAL");
                                    break;
                                case "3":
                                    res += bundle.getString("BINARY");
                                    break;
                            }
                        } else {
                            res += "<br>"+bundle.getString("TYPE")+" = ";
                            switch (tagUnitNew.getSubType()) {
                                case 0:
                                    res += bundle.getString("DECIMAL");
                                    break;
                                case 1:
                                    res += bundle.getString("HEXADECIMAL");
                                    break;
                                case 2:
                                    res += bundle.getString("OCTAL");
                                    break;
                                case 3:
                                    res += bundle.getString("BINARY");
                                    break;
                            }
                        }
                        break;
                }
                // The closing line is added after every branch, including when detail parsing
                // failed.
                result = res + "<br>.</html>";
            }
        }
        return result;
    }

    /**
     * Builds a one-line label without HTML, using the same path decoding as getTooltip but keeping
     * fewer details. For example, type 0 with an empty path and subtype 1 yields the capitalised
     * VALUE text, a space, then the HEXADECIMAL text.
     */
    public static String getTagType(TagUnitNew tagUnitNew) {
        ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagpanel/Bundle");
        Type listType = new TypeToken<LinkedList<String>>() {}.getType();
        String path = "";
        try {
            LinkedList<String> list = new Gson().fromJson(tagUnitNew.getPath(), listType);
            if (list != null && list.size() > 0) {
                path = list.get(0);
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        // Merges the two sources that getTooltip checks separately: a non-empty path wins,
        // otherwise the subtype's string form is used, so subtype 2 becomes "2".
        String type = !path.isEmpty() ? path : tagUnitNew.getSubType().toString();
        String result = "";
        switch (tagUnitNew.getType()) {
            case 1:
                result += StringUtils.capitalise(bundle.getString("STRING"));
                // String labels show only name and length. An empty path leaves just the heading,
                // and a failure after the name is appended keeps the name.
                if (!path.isEmpty()) {
                    try {
                        ProjectData.paramsData params = new Gson().fromJson(path, ProjectData.paramsData.class);
                        result += " "+StringUtils.capitalise(params.name);
                        result += " "+params.length.toString();
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                }
                break;
            case 2:
                // Dates get no heading, only the format word, so an unknown code returns an empty
                // string.
                switch (type) {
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
                }
                break;
            // Boolean, multiple-choice and array types show only their heading; their path details
            // appear only in the tooltip.
            case 3:
                result += StringUtils.capitalise(bundle.getString("BOOLEAN"));
                break;
            case 4:
                result += StringUtils.capitaliseAllWords(bundle.getString("MULTIPLE-CHOICE"));
                break;
            case 5:
                result += StringUtils.capitalise(bundle.getString("VALUE-ARRAY"));
                break;
            default:
                result += StringUtils.capitalise(bundle.getString("VALUE"));
                // The format word follows the heading after a space; an unknown code adds nothing.
                switch (type) {
                    case "0":
                        result += " "+bundle.getString("DECIMAL");
                        break;
                    case "1":
                        result += " "+bundle.getString("HEXADECIMAL");
                        break;
                    case "2":
                        result += " "+bundle.getString("OCTAL");
                        break;
                    case "3":
                        result += " "+bundle.getString("BINARY");
                        break;
                }
                break;
        }
        return result;
    }
}
