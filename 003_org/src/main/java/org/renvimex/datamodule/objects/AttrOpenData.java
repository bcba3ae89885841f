/*
 * Holds the settings for opening a view on the client and turns them into JavaScript source text.
 * copy takes its values from another instance. Lists get new LinkedLists and most nested parameter
 * objects are rebuilt, while strings, boxed values and a few references are assigned as they are.
 * getOptions chooses a branch by type and emits statements that fill an options object named after
 * the id, ending in one renvimex call. option and quotedOption format each value by its exact
 * runtime class and hand nested objects to their own getOptions. getRowClickScript returns the
 * row-click script with its parenthesized part cut off.
 */
package org.renvimex.datamodule.objects;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import org.renvimex.datamodule.ProjectData.advTrendVisual;
import org.renvimex.datamodule.ProjectData.alarmsParameter;
import org.renvimex.datamodule.ProjectData.datalogViewFilter;
import org.renvimex.datamodule.ProjectData.genericGraphParameter;
import org.renvimex.datamodule.ProjectData.genericGraphParameterPen;
import org.renvimex.datamodule.ProjectData.genericTableParameter;
import org.renvimex.datamodule.ProjectData.genericTableParameterColumn;
import org.renvimex.datamodule.ProjectData.genericTableParameterData;
import org.renvimex.datamodule.ProjectData.recipeParameter;
import org.renvimex.datamodule.ProjectData.timelineParameter;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;

/**
 * Public mutable fields carry all state; both copy and getOptions read them directly, so any field
 * added here must be handled in both places to survive copying and reach the client.
 */
public class AttrOpenData {

    /**
     * Leaves every field at its declared default: null for most, with lockEnable false, textScale
     * 100 and zoom "automatic".
     */
    public AttrOpenData() {

    }

    /**
     * Delegates to copy; a null cpy does not throw here, because copy swallows or guards each
     * access (see copy).
     */
    public AttrOpenData(AttrOpenData cpy) {

        copy(cpy);
    }

    /**
     * Declared final so a subclass cannot override it while the copy constructor calls it. With a
     * null cpy, each plain assignment throws a NullPointerException that its own catch swallows,
     * so those fields keep their current values, while every field with an explicit cpy != null
     * check is set to null.
     */
    public final void copy(AttrOpenData cpy) {
        // Each plain assignment sits in its own try so that a failure on one field leaves that
        // field unchanged and the remaining fields are still copied.
        try {
            type = cpy.type;
        } catch (Exception e) {
        }
        try {
            screen = cpy.screen;
        } catch (Exception e) {
        }
        try {
            // Lists are rebuilt element by element into a new LinkedList, so adding to or removing
            // from one instance's list does not change the other's; Integer and String elements
            // are immutable, so sharing them is harmless.
            if (cpy != null && cpy.tags != null) {
                tags = new LinkedList<>();
                for (Integer v : cpy.tags) {
                    tags.add(v);
                }
            } else {
                tags = null;
            }
        } catch (Exception e) {
            // Only the tags and indexes blocks report their exception through
            // data.printStackTrace; the other catches discard it silently.
            data.printStackTrace(e);
        }
        try {
            if (cpy != null && cpy.indexes != null) {
                indexes = new LinkedList<>();
                for (String v : cpy.indexes) {
                    indexes.add(v);
                }
            } else {
                indexes = null;
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        try {
            if (cpy != null && cpy.connections != null) {
                connections = new LinkedList<>();
                for (String v : cpy.connections) {
                    connections.add(v);
                }
            } else {
                connections = null;
            }
        } catch (Exception e) {
        }
        try {
            if (cpy != null && cpy.connectionsPar != null) {
                connectionsPar = new LinkedList<>();
                for (String v : cpy.connectionsPar) {
                    connectionsPar.add(v);
                }
            } else {
                connectionsPar = null;
            }
        } catch (Exception e) {
        }
        try {
            topToolbar = cpy.topToolbar;
        } catch (Exception e) {
        }
        try {
            bottomToolbar = cpy.bottomToolbar;
        } catch (Exception e) {
        }
        try {
            scaleTime = cpy.scaleTime;
        } catch (Exception e) {
        }
        try {
            colorTransparent = cpy.colorTransparent;
        } catch (Exception e) {
        }
        try {
            color = cpy.color;
        } catch (Exception e) {
        }
        try {
            page = cpy.page;
        } catch (Exception e) {
        }
        try {
            onlineAlarms = cpy.onlineAlarms;
        } catch (Exception e) {
        }
        // Not wrapped in try: the null checks cover a null cpy, and the fresh NewWindowData is
        // filled by its own copy method rather than shared.
        if (cpy != null && cpy.newWindow != null) {
            newWindow = new NewWindowData();
            newWindow.copy(cpy.newWindow);
        } else {
            newWindow = null;
        }
        try {
            target = cpy.target;
        } catch (Exception e) {
        }
        try {
            targetThisView = cpy.targetThisView;
        } catch (Exception e) {
        }
        try {
            lockEnable = cpy.lockEnable;
        } catch (Exception e) {
        }
        try {
            htmlCode = cpy.htmlCode;
        } catch (Exception e) {
        }
        try {
            sqlTableConn = cpy.sqlTableConn;
        } catch (Exception e) {
        }
        try {
            sqlTableTrq = cpy.sqlTableTrq;
        } catch (Exception e) {
        }
        try {
            sqlTableHeaderShow = cpy.sqlTableHeaderShow;
        } catch (Exception e) {
        }
        try {
            showRowNumber = cpy.showRowNumber;
        } catch (Exception e) {
        }
        // The table header is also rebuilt through a new instance and its copy method, so the copy
        // does not share the header object.
        if (cpy != null && cpy.sqlTableHeader != null) {
            sqlTableHeader = new AttrOpenTableHeader();
            sqlTableHeader.copy(cpy.sqlTableHeader);
        } else {
            sqlTableHeader = null;
        }
        // The ProjectData parameter objects below are rebuilt through their copy constructors, one
        // per non-null field; a null source field makes the target null rather than keeping its
        // old value.
        if (cpy != null && cpy.filter != null) {
            filter = new datalogViewFilter(cpy.filter);
        } else {
            filter = null;
        }
        if (cpy != null && cpy.alarmsParam != null) {
            alarmsParam = new alarmsParameter(cpy.alarmsParam);
        } else {
            alarmsParam = null;
        }
        if (cpy != null && cpy.visuals != null) {
            visuals = new advTrendVisual(cpy.visuals);
        } else {
            visuals = null;
        }
        if (cpy != null && cpy.recipeParam != null) {
            recipeParam = new recipeParameter(cpy.recipeParam);
        } else {
            recipeParam = null;
        }
        if (cpy != null && cpy.timelineParam != null) {
            timelineParam = new timelineParameter(cpy.timelineParam);
        } else {
            timelineParam = null;
        }
        if (cpy != null && cpy.genericTableParam != null) {
            genericTableParam = new genericTableParameter(cpy.genericTableParam);
        } else {
            genericTableParam = null;
        }
        if (cpy != null && cpy.genericGraphParam != null) {
            genericGraphParam = new genericGraphParameter(cpy.genericGraphParam);
        } else {
            genericGraphParam = null;
        }
        // The greedy pattern removes everything from the first "(" to the last ")" on a line, so
        // "onRow(a, b)" becomes "onRow" and "f(x) + g(y)" becomes "f"; the same stripping is
        // repeated in getRowClickScript.
        if (cpy != null && cpy.rowClickScript != null) {
            rowClickScript = cpy.rowClickScript;
            if (rowClickScript.contains("(") && rowClickScript.contains(")")) {
                rowClickScript = rowClickScript.replaceAll("\\(.*\\)", "");
            }
        } else {
            rowClickScript = null;
        }
        if (cpy != null && cpy.rowClickScriptParameters != null) {
            // The parameters string is assigned unchanged; only the script name is stripped.
            rowClickScriptParameters = cpy.rowClickScriptParameters;
        } else {
            rowClickScriptParameters = null;
        }
        try {
            textScale = cpy.textScale;
        } catch (Exception e) {
        }
        try {
            zoom = cpy.zoom;
        } catch (Exception e) {
        }
        try {
            colsWidth = cpy.colsWidth;
        } catch (Exception e) {
        }
        try {
            hiddenCols = cpy.hiddenCols;
        } catch (Exception e) {
        }
        // location, storage and link are plain reference assignments; the null branches give the
        // same result a direct assignment would, and they also cover a null cpy.
        if (cpy != null && cpy.location != null) {
            location = cpy.location;
        } else {
            location = null;
        }
        if (cpy != null && cpy.storage != null) {
            storage = cpy.storage;
        } else {
            storage = null;
        }
        if (cpy != null && cpy.link != null) {
            link = cpy.link;
        } else {
            link = null;
        }
        if (cpy != null && cpy.tableData != null) {
            // tableData, diribetGraphic and dlgView are rebuilt through their copy constructors,
            // so the copy gets new top-level objects for them.
            tableData = new AttrTableData(cpy.tableData);
        } else {
            tableData = null;
        }
        if (cpy != null && cpy.diribetGraphic != null) {
            diribetGraphic = new DataDiribetGraphic(cpy.diribetGraphic);
        } else {
            diribetGraphic = null;
        }
        if (cpy != null && cpy.dlgView != null) {
            dlgView = new datalogView(cpy.dlgView);
        } else {
            dlgView = null;
        }
        try {
            display = cpy.display;
        } catch (Exception e) {
        }

    }

    /**
     * Builds JavaScript source text for the client. It declares an options object named "options"
     * plus the id, fills it according to type, and ends with a single renvimex call. type must be
     * non-null, or equalsIgnoreCase throws. Branches that read screen, location or a parameter
     * object also need those values to be non-null.
     */
    public String getOptions(Integer id) {
        // The custom type bypasses the options object and returns the table data's own code, so
        // tableData must be non-null for this type.
        if (type.equalsIgnoreCase("custom")) {
            return tableData.getCode(id, target, newWindow);
        }
        // The script is built by plain string concatenation; each appended fragment ends in a
        // newline, and several trims below rely on that exact ending.
        String s = "";

        //generic chart
        if (type.equalsIgnoreCase("genericChart")) {
            // For charts a global "data" object is emitted first; the later genericChart branch
            // refers to it through "data:data", so the two parts must stay in this order.
            s += "var data={\n";
            s += "  datasets:[\n";
            //pens
            if (!genericGraphParam.pens.isEmpty()) {
                // i is the pen index. Each data row holds one value per pen, and pen i takes value
                // i from every row, so rows [["1","2"],["3","4"]] give pen 0 "data:[1,3]" and pen
                // 1 "data:[2,4]". When there are no more than i rows, or row i has no values, the
                // pen gets the fixed data 0,1,2.
                int i = 0;
                for (genericGraphParameterPen gpp : genericGraphParam.pens) {
                    s += "    {\n";
                    s += "      label:\"" + gpp.label + "\",\n";
                    s += "      data:[";

                    if (i < genericGraphParam.datas.size() && genericGraphParam.datas.get(i).values.size() > 0) {
                        for (int j = 0; j < genericGraphParam.datas.size(); j++) {
                            String value = genericGraphParam.datas.get(j).values.get(i);
                            s += value + ",";
                        }
                        // Drops the comma after the last value.
                        s = s.substring(0, s.length() - 1);
                    } else {
                        s += "0,1,2";
                    }

                    s += "],\n";
                    s += "      backgroundColor:\"" + gpp.color + "\",\n";
                    s += "      borderColor:\"" + gpp.color + "\",\n";
                    s += "      fill:\"" + gpp.fill + "\",\n";
                    // showLine, pointRadius and lineTension apply only to line charts and are
                    // written only when set; genericGraphParam.type must be non-null.
                    if (genericGraphParam.type.equalsIgnoreCase("line")) {
                        if (gpp.showLine != null) {
                            s += "      showLine:\"" + gpp.showLine + "\",\n";
                        }
                        if (gpp.pointRadius != null) {
                            s += "      pointRadius:\"" + gpp.pointRadius + "\",\n";
                        }
                        if (gpp.lineTension != null) {
                            s += "      lineTension:\"" + gpp.lineTension + "\",\n";
                        }
                    }
                    // Removes the ",\n" after the pen's last property before closing the object,
                    // so the object ends without a trailing comma.
                    s = s.substring(0, s.length() - 2);
                    s += "    },\n";
                    i++;
                }
                // After the loop this strips the ",\n" that follows the last pen's closing brace;
                // when pens is empty the loop and this trim are skipped and datasets stays empty.
                s = s.substring(0, s.length() - 2);//remove last comma
                s += "\n";
            }
            s += "  ]\n";
            s += "};\n";
            //labels
            s += "data.labels=[";
            // Chart labels come from the pen labels, not from the data rows, and the last comma is
            // removed in the same way.
            if (!genericGraphParam.pens.isEmpty()) {
                for (genericGraphParameterPen gpp : genericGraphParam.pens) {
                    s += "\"" + gpp.label + "\",";
                }
                s = s.substring(0, s.length() - 1);
            }
            s += "]\n";
        }

        //options
        s += "var options" + id.toString() + "={};\n";

        //custom parameters - alarm
        if (type.equalsIgnoreCase("alm") && (screen.equals("2") || screen.equals("3")) && (alarmsParam != null)) {
            // This branch runs only for screen "2" or "3" with non-null alarmsParam; any other
            // "alm" setting falls through to the general branch at the end.
            if (alarmsParam.timeFrom != null) {
                String tf = alarmsParam.timeFrom;
                // A leading "=" is removed and the value is written without quotes, so it runs as
                // a JavaScript expression: "=new Date()" with id 7 gives options7['timeFrom']=new
                // Date(); values without "=" are also written unquoted.
                if (tf.startsWith("=")) {
                    tf = tf.substring(1);
                }
                s += "options" + id.toString() + "['timeFrom']=" + tf + ";\n";
            }
            if (alarmsParam.timeTo != null) {
                String tt = alarmsParam.timeTo;
                if (tt.startsWith("=")) {
                    tt = tt.substring(1);
                }
                s += "options" + id.toString() + "['timeTo']=" + tt + ";\n";
            }
            s += option(id, "colorTime", alarmsParam.colorTime);
            s += option(id, "colorCount", alarmsParam.colorCount);
            s += option(id, "labelCount", alarmsParam.labelCount);
            s += option(id, "labelTime", alarmsParam.labelTime);
            s += option(id, "fontSize", alarmsParam.fontSize);
            // In this branch the target id is written under the key areaId, while the recipe,
            // timeLine and doc branches use the key "target".
            s += option(id, "areaId", target);
            s += option(id, "newWindow", newWindow);
            s += option(id, "limit", alarmsParam.limit);
            s += option(id, "msgLengthLimit", alarmsParam.msgLengthLimit);
            s += option(id, "areaLengthLimit", alarmsParam.areaLengthLimit);
            s += option(id, "deviceLengthLimit", alarmsParam.deviceLengthLimit);
            s += option(id, "descriptionLimit", alarmsParam.descriptionLimit);
            s += option(id, "show_message", alarmsParam.show_message);
            s += option(id, "show_area", alarmsParam.show_area);
            s += option(id, "show_device", alarmsParam.show_device);
            s += option(id, "show_id", alarmsParam.show_id);
            if (alarmsParam.limitOccurence != null) {
                s += option(id, "limitOccurence", alarmsParam.limitOccurence);
            }
            if (alarmsParam.limitTime != null) {
                s += option(id, "limitTime", alarmsParam.limitTime);
            }

            //filter
            if (alarmsParam.filter != null) {
                // The three filter texts are written in double quotes, while translate is written
                // raw as a value.
                s += "options" + id.toString() + ".filter={};\n";
                s += "options" + id.toString() + ".filter['message']=\"" + alarmsParam.filter.message + "\";\n";
                s += "options" + id.toString() + ".filter['area']=\"" + alarmsParam.filter.area + "\";\n";
                s += "options" + id.toString() + ".filter['device']=\"" + alarmsParam.filter.device + "\";\n";
                s += "options" + id.toString() + ".filter['translate']=" + alarmsParam.filter.translate + ";\n";
            }

            s += "renvimex.createOccurencesAlarm";
            // Screen "2" calls createOccurencesAlarmChart and screen "3" calls
            // createOccurencesAlarmTable; the method returns here, so the closing openCommand is
            // not added.
            if (screen.equals("2")) {
                s += "Chart";
            } else {
                s += "Table";
            }
            s += "(options" + id.toString() + ");\n";
            return s;
        } else if (type.equalsIgnoreCase("recipe") && (recipeParam != null)) {
            // recipeParam.type must be non-null, since equalsIgnoreCase is called on it further
            // down.
            s += option(id, "type", recipeParam.type);
            s += option(id, "screen", screen);
            s += option(id, "newWindow", newWindow);
            s += option(id, "target", target);
            s += option(id, "textScale", recipeParam.textScale);
            s += option(id, "rowClickCallback", rowClickScript);
            s += option(id, "rowClickCallbackParameters", rowClickScriptParameters);
            s += option(id, "rowFilter", recipeParam.rowFilter);
            s += option(id, "disableFilterRow", recipeParam.disableFilterRow);
            s += option(id, "hideFilterRow", recipeParam.hideFilterRow);

            // filterRecipe is inserted raw between the brackets, so "1,2" gives
            // options5.filter=[1,2].
            if ((recipeParam.filterRecipe != null) && (!recipeParam.filterRecipe.isEmpty())) {
                s += "options" + id.toString() + ".filter=[" + recipeParam.filterRecipe + "];\n";
            }
            // Timeline and date settings are written only for the recipeEdit type; any other
            // recipe type sends only the common options.
            if (recipeParam.type.equalsIgnoreCase("recipeEdit")) {
                s += option(id, "hideTimeLine", recipeParam.hideTimeline);
                s += option(id, "hideDate", recipeParam.hideDate);
                if (recipeParam.dateFrom != null) {
                    s += option(id, "dateFrom", recipeParam.dateFrom);
                }
                if (recipeParam.dateTo != null) {
                    s += option(id, "dateTo", recipeParam.dateTo);
                }
            }

            s += "renvimex.openCommand(options" + id.toString() + ");\n";
            return s;
        } else if (type.equalsIgnoreCase("timeLine") && (timelineParam != null)) {
            // The type is fixed to "timeLine" whatever case the field used, because the type match
            // is case-insensitive.
            s += option(id, "type", "timeLine");
            s += option(id, "screen", screen);
            s += option(id, "newWindow", newWindow);
            s += option(id, "target", target);
            s += option(id, "textScale", timelineParam.textScale);
            if (timelineParam.dateFrom != null) {
                String df = timelineParam.dateFrom;
                // As with the alarm times, a leading "=" marks the value as an expression; either
                // way it is written without quotes.
                if (df.startsWith("=")) {
                    df = df.substring(1);
                }
                s += "options" + id.toString() + "['dateFrom']=" + df + ";\n";
            }
            if (timelineParam.dateTo != null) {
                String dt = timelineParam.dateTo;
                if (dt.startsWith("=")) {
                    dt = dt.substring(1);
                }
                s += "options" + id.toString() + "['dateTo']=" + dt + ";\n";
            }
            s += option(id, "background", timelineParam.background);
            s += option(id, "hideDate", timelineParam.hideDate);

            // extraData is turned into JSON by Gson as a List and placed under config.extraData,
            // so its elements must be types Gson can serialize.
            if ((timelineParam.extraData != null) && (!timelineParam.extraData.isEmpty())) {
                s += "options" + id.toString() + ".config={};\n";
                s += "options" + id.toString() + ".config.extraData=" + new Gson().toJson(timelineParam.extraData, List.class) + ";\n";
            }
            s += "renvimex.openCommand(options" + id.toString() + ");\n";
            return s;
        } else if (type.equalsIgnoreCase("doc")) {
            s += option(id, "type", type);
            // location must be non-null here. "url" sends screen "a" and passes htmlCode as the
            // link, "documents" sends the screen field, and any other location sends htmlCode as
            // the screen.
            if (location.equalsIgnoreCase("url")) {
                //load from url
                s += option(id, "screen", "a");
                s += option(id, "link", htmlCode);
            } else if (location.equalsIgnoreCase("documents")) {
                s += option(id, "screen", screen);
            } else {
                s += option(id, "screen", htmlCode);
            }
            // The storage key is filled from location; this branch does not return early, so it
            // ends with the openCommand call at the end.
            s += option(id, "storage", location);
            s += option(id, "page", page);
            s += option(id, "newWindow", newWindow);
            s += option(id, "target", target);
            s += option(id, "lockEnable", lockEnable);
            s += option(id, "textScale", textScale);
            s += option(id, "zoom", zoom);
        } else if (type.equalsIgnoreCase("genericTable")) {
            // genericTableParam must be non-null for this type.
            s += option(id, "type", type);
            s += option(id, "editable", genericTableParam.editable);
            s += option(id, "areaId", target);
            s += option(id, "newWindow", newWindow);
            // textScale is sent under the key textSize for tables.
            s += option(id, "textSize", textScale);
            if (genericTableParam.background != null) {
                s += option(id, "backgroundColor", genericTableParam.background);
            }
            s += option(id, "selectedRowColorBackground", genericTableParam.selectedRowColorBackground);
            s += option(id, "rowSelect", genericTableParam.rowSelect);
            s += option(id, "singleSelection", genericTableParam.singleSelection);
            s += option(id, "multipleSelection", genericTableParam.multipleSelection);
            s += option(id, "rowClickCallback", rowClickScript);
            s += option(id, "rowClickCallbackParameters", rowClickScriptParameters);

            // Columns are written only when there is at least one; otherwise no column or data
            // arrays are emitted, yet createTable is still called.
            if ((genericTableParam.columns != null) && (!genericTableParam.columns.isEmpty())) {
                s += "options" + id.toString() + ".columns=[\n";
                for (genericTableParameterColumn gpc : genericTableParam.columns) {
                    s += "  {id:\"" + gpc.id + "\"";
                    s += ",name:\"" + gpc.name + "\"";
                    s += ",field:\"" + gpc.field + "\"";
                    s += ",width:" + gpc.width;
                    s += ",require:\"" + (gpc.require ? "true" : "false") + "\"";
                    if (gpc.defaultValue != null) {
                        s += ",default:\"" + gpc.defaultValue + "\"";
                    }
                    // editor is written without quotes, so its value is read as a JavaScript
                    // identifier or expression.
                    s += ",editor:" + gpc.editor;
                    if (gpc.editorOptions != null) {
                        s += ",editorOptions:{";
                        // For string editors the bounds come from minLength and maxLength; for
                        // every other type they come from min and max. pattern is sent under the
                        // key msg.
                        if (gpc.editorOptions.type.equals("string")) {
                            s += "min:" + gpc.editorOptions.minLength;
                            s += ",max:" + gpc.editorOptions.maxLength;
                        } else {
                            s += "min:" + gpc.editorOptions.min;
                            s += ",max:" + gpc.editorOptions.max;
                        }

                        s += ",msg:\"" + gpc.editorOptions.pattern + "\"";
                        s += ",type:\"" + gpc.editorOptions.type + "\"";
                        s += ",decimalPlaces:\"" + gpc.editorOptions.decimalPlaces + "\"";
                        s += ",required:\"" + gpc.editorOptions.required + "\"";
                        s += "}";
                    }
                    s += "},\n";
                }
                //odstraneni posledni carky
                s = s.substring(0, s.length() - 2);
                s += "\n];\n";

                //data
                s += "options" + id.toString() + ".data=[];\n";
                // Row values are matched to columns by position: the k-th column's field gets the
                // k-th value. A row with fewer values than there are columns throws
                // IndexOutOfBoundsException.
                if ((genericTableParam.datas != null) && (!genericTableParam.datas.isEmpty())) {
                    int j = 0;
                    for (genericTableParameterData gpd : genericTableParam.datas) {
                        s += "options" + id.toString() + ".data[" + j + "]={\n";
                        int k = 0;
                        for (genericTableParameterColumn gpc : genericTableParam.columns) {
                            s += "  " + gpc.field + ":\"" + gpd.datas.get(k++) + "\",\n";
                        }
                        //remove last comma
                        s = s.substring(0, s.length() - 2);
                        s += "\n};\n";
                        j++;
                    }
                } else if ((genericTableParam.columns != null) && (!genericTableParam.columns.isEmpty())) {
                    //one placeholder row
                    s += "options" + id.toString() + ".data[0]={\n";
                    // With columns but no data, a single placeholder row is written with the text
                    // "value" in every field.
                    for (genericTableParameterColumn gpc : genericTableParam.columns) {
                        s += "  " + gpc.field + ":\"value\",\n";
                    }
                    //remove last comma
                    s = s.substring(0, s.length() - 2);
                    s += "\n};\n";
                }
            }

            //vykresleni tabulky
            s += "renvimex.createTable(options" + id.toString() + ");\n";
            return s;
        } else if (type.equalsIgnoreCase("genericChart")) {
            // This second genericChart part is reached only after the global data object was
            // written at the top of the method; genericGraphParam must be non-null.
            s += option(id, "areaId", target);
            s += option(id, "newWindow", newWindow);
            s += option(id, "backgroundColor", genericGraphParam.background);

            s += "options" + id.toString() + ".data={\n";
            s += "  type:\"" + genericGraphParam.type + "\",\n";
            s += "  data:data,\n";
            s += "  options:{\n";
            s += "    scales:{\n";
            s += "     yAxes: [{\n";
            s += "       ticks:{\n";
            // beginAtZero is written raw, so it must print as a JavaScript boolean.
            s += "         beginAtZero:" + genericGraphParam.beginAtZero + "\n";
            s += "       }\n";
            s += "     }]\n";
            s += "    }\n";
            s += "  }\n";
            s += "};\n";

            //vykresleni grafu
            s += "renvimex.createChart(options" + id.toString() + ");\n";
            return s;
        } else if (type.equalsIgnoreCase("closeDialog")) {
            // closeDialog needs only its type; it then falls through to the final openCommand
            // call.
            s += option(id, "type", type);
        } else {
            // This handles every other type, including "alm" without screen 2 or 3 or without
            // alarmsParam, and recipe or timeLine with a null parameter object.
            s += option(id, "type", type);
            s += option(id, "location", location);
            s += option(id, "screen", screen);
            s += option(id, "indexes", indexes);
            s += option(id, "connections", connections);
            s += option(id, "connectionsPar", connectionsPar);
            s += option(id, "topToolbar", topToolbar);
            s += option(id, "bottomToolbar", bottomToolbar);
            s += option(id, "scaleTime", scaleTime);
            s += option(id, "colorTransparent", colorTransparent);
            // A color is sent only when colorTransparent is explicitly false. Anything that is not
            // "#" plus exactly six hex digits is replaced by white, so "#00ff00" is kept while
            // "#0f0" or null becomes "#FFFFFF".
            if (colorTransparent != null && !colorTransparent) {
                if (color == null || !color.matches("^#[0-9a-fA-F]{6}$")) {
                    s += option(id, "color", "#FFFFFF");
                } else {
                    s += option(id, "color", color);
                }
            }
            s += option(id, "page", page);
            s += option(id, "onlineAlarms", onlineAlarms);
            s += option(id, "newWindow", newWindow);
            s += option(id, "target", target);
            s += option(id, "targetThisView", targetThisView);
            // For type html with screen graphic these four options are left out. When the type is
            // html, screen must be non-null here.
            if (!type.equalsIgnoreCase("html") || !screen.equalsIgnoreCase("graphic")) {
                s += option(id, "lockEnable", lockEnable);
                s += option(id, "htmlCode", htmlCode);
                s += option(id, "textScale", textScale);
                s += option(id, "zoom", zoom);
            }
            s += option(id, "sqlTableConn", sqlTableConn);
            s += option(id, "sqlTableTrq", sqlTableTrq);
            s += option(id, "sqlTableHeaderShow", sqlTableHeaderShow);
            s += option(id, "showRowNumber", showRowNumber);
            s += option(id, "sqlTableHeader", sqlTableHeader);
            s += option(id, "filter", filter);
            s += option(id, "alarmsParam", alarmsParam);

            s += option(id, "rowClickCallback", rowClickScript);
            s += option(id, "rowClickCallbackParameters", rowClickScriptParameters);
            // colsWidth and hiddenCols are quoted with single quotes instead of the double quotes
            // option uses.
            s += quotedOption(id, "colsWidth", colsWidth, "'");
            s += quotedOption(id, "hiddenCols", hiddenCols, "'");

            if (visuals != null) {
                // The visuals object writes its own statements under the key "visuals", using the
                // same options prefix.
                s += visuals.getOptions("options" + id.toString(), "visuals");
            }

            //specific diribet graphic data
            if (type.equalsIgnoreCase("html") && screen.equalsIgnoreCase("graphic") && (diribetGraphic != null)) {
                // The empty diribetGraphic object must exist before diribetOption assigns its keys
                // below.
                s += "options" + id.toString() + "['diribetGraphic']={};\n";
                s += diribetOption(id, "url", diribetGraphic.url);
                s += diribetOption(id, "graphicId", diribetGraphic.graphicId);
                s += diribetOption(id, "name", diribetGraphic.name);
                s += diribetOption(id, "description", diribetGraphic.description);
                s += diribetOption(id, "proxy", diribetGraphic.proxy);
                s += diribetOption(id, "locale", diribetGraphic.locale);
                if (diribetGraphic.filter != null) {
                    s += "options" + id.toString() + ".diribetGraphic['filter']=[];\n";
                    int index = 0;
                    for (DataDiribetFilter ddf : diribetGraphic.filter) {
                        s += "options" + id.toString() + ".diribetGraphic.filter[" + index + "]={\n";
                        s += "  name:\"" + ddf.name + "\"";
                        if (ddf.value != null) {
                            // Double quotes in value and alias are backslash-escaped so they stay
                            // inside the double-quoted JavaScript string.
                            s += ",\n  value:\"" + ddf.value.replace("\"", "\\\"") + "\"";
                        }
                        if (ddf.alias != null) {
                            s += ",\n  alias:\"" + ddf.alias.replace("\"", "\\\"") + "\"";
                        }
                        s += "\n};\n";
                        index++;
                    }
                }
                if (diribetGraphic.filterHistorical != null) {
                    s += "options" + id.toString() + ".diribetGraphic['filterHistorical']=[];\n";
                    int index = 0;
                    for (DataDiribetFilter ddf : diribetGraphic.filterHistorical) {
                        s += "options" + id.toString() + ".diribetGraphic.filterHistorical[" + index + "]={\n";
                        s += "  name:\"" + ddf.name.replace("\"", "\\\"") + "\"";
                        if (ddf.value != null) {
                            s += ",\n  value:\"" + ddf.value.replace("\"", "\\\"") + "\"";
                        }
                        if (ddf.alias != null) {
                            s += ",\n  alias:\"" + ddf.alias.replace("\"", "\\\"") + "\"";
                        }
                        s += "\n};\n";
                        index++;
                    }
                }
                if (diribetGraphic.graphicParameters != null) {
                    s += "options" + id.toString() + ".diribetGraphic['graphicParameters']=[];\n";
                    int index = 0;
                    for (DataDiribetParameter ddp : diribetGraphic.graphicParameters) {
                        s += "options" + id.toString() + ".diribetGraphic.graphicParameters[" + index + "]={\n";
                        // key, name and value are each used through replace, so every parameter
                        // needs all three non-null; dataType is written as it is.
                        s += "  key:\"" + ddp.key.replace("\"", "\\\"") + "\",\n";
                        s += "  name:\"" + ddp.name.replace("\"", "\\\"") + "\",\n";
                        s += "  dataType:\"" + ddp.dataType + "\",\n";
                        s += "  value:\"" + ddp.value.replace("\"", "\\\"") + "\"";
                        s += "\n};\n";
                        index++;
                    }
                }
            } else if (type.equalsIgnoreCase("dlg")) {
                //specific dlg data
                if (tags != null) {
                    // tags are written without spaces
                    s += option(id, "tags", tags.toString().replace(" ", ""));
                }

                // display is taken from dlgView, not from this object's display field.
                if (dlgView != null) {
                    s += option(id, "display", dlgView.display);

                    // 3D options are written only when is3d is set. Min and max flags are written
                    // only when autoscale3d is false or unset, and each bound's value only when
                    // its flag is true.
                    if (dlgView.is3d) {
                        s += option(id, "is3d", dlgView.is3d);
                        s += option(id, "type3d", dlgView.type3d);
                        s += option(id, "autoscale3d", dlgView.autoscale3d);
                        if (dlgView.autoscale3d == null || !dlgView.autoscale3d) {
                            //nastaveni min/max 3d grafu jen pokud neni zaskrtnuty automaticky typ
                            s += option(id, "min3d", dlgView.min3d);
                            s += option(id, "max3d", dlgView.max3d);
                            if (dlgView.min3d != null && dlgView.min3d) {
                                s += option(id, "min3dValue", dlgView.min3dValue);
                            }
                            if (dlgView.max3d != null && dlgView.max3d) {
                                s += option(id, "max3dValue", dlgView.max3dValue);
                            }
                        }
                    }
                }
            }
        }
        // Branches that do not return early (doc, closeDialog and the general branch) all end with
        // this openCommand call.
        s += "renvimex.openCommand(options" + id.toString() + ");\n";
        return s;
    }

    /**
     * Always double-quotes the value, using its toString form; a null value produces no statement.
     */
    private static String diribetOption(Integer id, String name, Object val) {
        if (val != null) {
            return "options" + id.toString() + ".diribetGraphic['" + name + "']=\"" + val + "\";\n";
        }
        return "";
    }

    /**
     * Plain options use double quotes; only colsWidth and hiddenCols call quotedOption directly
     * with single quotes.
     */
    private String option(Integer id, String name, Object val) {
        String s = quotedOption(id, name, val, "\"");
        return s;
    }

    /**
     * Values are matched by exact runtime class. Strings are quoted, Boolean and Integer are
     * written raw, LinkedList elements are written one by one, and the five listed object types
     * produce their own text. A null value, or any other class, gives an empty string.
     */
    private static String quotedOption(Integer id, String name, Object val, String q) {
        String s = "";
        if (val != null) {
            String sid = "options" + id.toString();
            if (val.getClass().equals(String.class)) {
                s += sid + "['" + name + "']=" + q + val + q + ";\n";
            } else if (val.getClass().equals(Boolean.class) || val.getClass().equals(Integer.class)) {
                s += sid + "['" + name + "']=" + val + ";\n";
            } else if (val.getClass().equals(List.class) || val.getClass().equals(LinkedList.class)) {
                s += sid + "['" + name + "']=[];\n";
                int i = 0;
                for (Object ob : (List) val) {
                    // List elements that are neither String nor Integer are skipped without using
                    // an index; a null element throws. For id 4, ["a", 3] under indexes gives
                    // options4['indexes']=[]; options4.indexes[0]="a"; options4.indexes[1]=3;
                    if (ob.getClass().equals(String.class)) {
                        s += sid + "." + name + "[" + (i++) + "]=" + q + ob + q + ";\n";
                    } else if (ob.getClass().equals(Integer.class)) {
                        s += sid + "." + name + "[" + (i++) + "]=" + ob + ";\n";
                    }
                }
            } else if (val.getClass().equals(NewWindowData.class)) {
                // Nested objects replace s entirely with their own output, built from the options
                // prefix and the key name.
                s = ((NewWindowData) val).getOptions(sid, name);
            } else if (val.getClass().equals(AttrOpenTableHeader.class)) {
                s = ((AttrOpenTableHeader) val).getOptions(sid, name);
            } else if (val.getClass().equals(datalogViewFilter.class)) {
                s = ((datalogViewFilter) val).getOptions(sid, name);
            } else if (val.getClass().equals(alarmsParameter.class)) {
                s = ((alarmsParameter) val).getOptions(sid, name);
            } else if (val.getClass().equals(advTrendVisual.class)) {
                s = ((advTrendVisual) val).getOptions(sid, name);
            }
        }
        return s;
    }

    /**
     * Applies the same stripping as copy, so "onRow(x)" returns "onRow"; null or a string without
     * both parentheses is returned unchanged.
     */
    public String getRowClickScript() {
        String s = rowClickScript;
        if (s != null && s.contains("(") && s.contains(")")) {
            s = s.replaceAll("\\(.*\\)", "");
        }
        return s;
    }

    /**
     * Matched case-insensitively in getOptions to choose the branch; getOptions throws if it is
     * null.
     */
    public String type = null;
    /**
     * Compared with "2" and "3" for alarms and with "graphic" for html; for doc it is sent as the
     * screen only when location is "documents".
     */
    public String screen = null;
    /**
     * Sent only for the dlg type, as a quoted list string with its spaces removed.
     */
    public List<Integer> tags = null;
    public List<String> indexes = null;
    public List<String> connections = null;
    public List<String> connectionsPar = null;
    public Boolean topToolbar = null;
    public Boolean bottomToolbar = null;
    public Integer scaleTime = null;
    /**
     * Only an explicit false makes getOptions send a color; null and true send none.
     */
    public Boolean colorTransparent = null;
    public String color = null;
    public Integer page = null;
    public Boolean onlineAlarms = null;
    public NewWindowData newWindow = null;
    /**
     * Sent as areaId for alarms, generic tables and charts, and as target for the other types.
     */
    public Integer target = null;
    public Boolean targetThisView = null;
    /**
     * Defaults to false rather than null, so it is sent even when never set.
     */
    public Boolean lockEnable = false;
    public String htmlCode = null;
    public String sqlTableConn = null;
    public Integer sqlTableTrq = null;
    public Boolean sqlTableHeaderShow = null;
    public Boolean showRowNumber = null;
    public AttrOpenTableHeader sqlTableHeader = null;
    public datalogViewFilter filter = null;
    public alarmsParameter alarmsParam = null;
    public advTrendVisual visuals = null;
    public recipeParameter recipeParam = null;
    public timelineParameter timelineParam = null;
    public genericTableParameter genericTableParam = null;
    public genericGraphParameter genericGraphParam = null;
    /**
     * copy already strips the parenthesized part when copying from another instance; a value set
     * directly keeps it until getRowClickScript is called.
     */
    public String rowClickScript = null;
    public String rowClickScriptParameters = null;
    /**
     * Defaults to 100 and is sent for doc and the general branch, and as textSize for generic
     * tables.
     */
    public Integer textScale = 100;
    /**
     * Defaults to "automatic" and is sent alongside textScale.
     */
    public String zoom = "automatic";
    public String colsWidth = null;
    public String hiddenCols = null;
    //custom table data
    public AttrTableData tableData = null;
    
    /**
     * In the doc branch this picks the source ("url", "documents" or other); it is also sent as
     * the storage key there and as location in the general branch.
     */
    public String location = null;
    public String storage = null;
    public String link = null;
    /**
     * Read only when the type is html and the screen is graphic.
     */
    public DataDiribetGraphic diribetGraphic = null;
    /**
     * Read only for the dlg type; its display and 3D settings are what getOptions sends.
     */
    public datalogView dlgView = null;
    
    public String display = null;
}
