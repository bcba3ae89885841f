package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import objects.DataTagy;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.InitConfigStruct;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.visu.VisuFile;
import org.w3c.dom.Element;

/**
 * File helpers of the download: UTF-8 text files, the datalogs worth sending and the project ID
 * that a device reports; and the tag bookkeeping of the view elements (tag map, tag ids, trq).
 */
public class DownloadUtility {

    /** Writes text as UTF-8, creating missing folders; false when it cannot be written. */
    public boolean writeStringToFile(String path, String text) {
        try {
            FileUtils.writeStringToFile(new File(path), text, StandardCharsets.UTF_8);
            return true;
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return false;
        }
    }

    /** UTF-8 text of the file, or "" when it does not exist or cannot be read. */
    public String readFileToString(String path) {
        File file = new File(path);
        // A missing path or a directory gives "" without an exception or a log entry.
        if (!file.isFile()) {
            return "";
        }
        try {
            return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return "";
        }
    }

    /** Lines of a UTF-8 file; empty when it does not exist or cannot be read. */
    public List<String> readLines(String path) {
        File file = new File(path);
        if (file.isFile()) {
            try {
                return FileUtils.readLines(file, StandardCharsets.UTF_8);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
        return new ArrayList<>();
    }

    /** The project's datalogs that log anything: script datalogs and those with tags. */
    public List<ProjectData.datalog> getDatalogsNoEmpty(Project project) {
        List<ProjectData.datalog> list = new LinkedList<>();
        for (ProjectData.datalog datalog : (List<ProjectData.datalog>) (List) project.getData().datalogs.datalogs) {
            // Script datalogs are kept even with no tags; other datalogs need at least one tag.
            if (datalog.scriptDatalog || !datalog.tags.isEmpty()) {
                list.add(datalog);
            }
        }
        return list;
    }

    /**
     * Project ID of the project running on the device, read from its datalogs.json: by FTP when a
     * client is given, else from its web folder (/data/every/) with the device's scheme, port, path
     * and login. "" when it does not answer or no ID is set.
     */
    public String readProjectID(ProjectData.device device, BoxFTPClient ftp) {
        String json = null;
        try {
            if (ftp != null) {
                // This is a temporary local copy in the home directory, deleted after it is read.
                File local = new File(data.getHomeDir(), "datalogs.json");
                if (new org.renvimex.myscadaproject.Utility().download(ftp, "datalogs.json", local.getAbsolutePath(), true)) {
                    json = readFileToString(local.getAbsolutePath());
                    local.delete();
                }
            }
            // HTTP is also tried when there is no FTP client or the FTP download fails.
            if (json == null) {
                json = new org.renvimex.myscadaproject.Utility().readDeviceHttp(device, "/data/every/datalogs.json");
            }
            if (json != null) {
                ProjectData.datalogJson datalogJson = new Gson().fromJson(json, ProjectData.datalogJson.class);
                if (datalogJson != null && datalogJson.projectID != null) {
                    return datalogJson.projectID;
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Applies the connection alias of a "tag@conn" name: with "plc1" mapped to "plc2;Line1." the
     * name "Temp@plc1" becomes "Line1.Temp@plc2". Names without "@" or an alias stay as they are.
     */
    public String addPrefix2Tag(Map<String, String> aliasMap, String tag) {
        if (aliasMap == null || tag == null || !tag.contains("@")) {
            return tag;
        }
        // The split is at the first "@" only, so "a@b@c" gives tag "a" and connection "b@c".
        String[] tagAndConn = tag.split("@", 2);
        String alias = aliasMap.get(tagAndConn[1]);
        if (alias == null) {
            return tag;
        }
        // The alias value is "conn;prefix". Without ";" there is no prefix: "plc2" turns
        // "Temp@plc1" into "Temp@plc2".
        String[] aliasObj = alias.split(";");
        return (aliasObj.length > 1 ? aliasObj[1] : "") + tagAndConn[0] + "@" + aliasObj[0];
    }

    /** Adds the element id to the ','-joined ids of tag@plc, once. */
    public void addTagId(Map<String, String> tagIds, String tag, String plc, String id) {
        String key = tag + "@" + plc;
        String ids = tagIds.get(key);
        // Ids are compared as whole entries, so adding "1" to "12,13" gives "12,13,1".
        if (ids == null || ids.isEmpty()) {
            tagIds.put(key, id);
        } else if (!java.util.Arrays.asList(ids.split(",")).contains(id)) {
            tagIds.put(key, ids + "," + id);
        }
    }

    /** Adds a trq entry (address@@len@@type[@@params]) to the list of its connection, once. */
    public void trqAddTag(String plc, String tag, Map<String, List<String>> trqMap, Boolean isSqlTable) {
        // SQL table requests are kept under their own key, so one connection can have two separate
        // lists.
        String key = Boolean.TRUE.equals(isSqlTable) ? plc + "__@@_sqlTABLE" : plc;
        List<String> list = trqMap.get(key);
        if (list == null) {
            list = new ArrayList<>();
            trqMap.put(key, list);
        }
        if (!list.contains(tag)) {
            list.add(tag);
        }
    }

    /** Records in mapData that the equation is used by name (nothing without a map). */
    public void addName2equation(HashMap<String, String> mapData, String equation, String name) {
        VisuFile.addName2equation(mapData, equation, name);
    }

    /**
     * Key of a tag in the view's tag map: "tag@conn@@multiplier[table]@@offset[@@params]". A tag
     * without "@" belongs to conn, aliases become real names, and in an equation each tag is
     * replaced that way. Null for an empty tag.
     */
    private String tagKey(Map<String, String> aliasMap, String key, String conn, String params, boolean isTable) {
        String[] parts = key.split("@@", 2);
        String tag = parts[0].trim();
        // The literal text "null" counts as an empty tag.
        if (tag.isEmpty() || tag.equals("null")) {
            return null;
        }
        if (tag.startsWith("=")) {
            for (String s : data.findTags(tag, false)) {
                // A tag in the equation gets conn only when it names no connection itself.
                String full = s.contains("@") || conn == null || conn.isEmpty() ? s : s + "@" + conn;
                // Only occurrences written as "(tag)" are rewritten; the rest of the equation
                // stays unchanged.
                tag = tag.replace("(" + s + ")", "(" + addPrefix2Tag(aliasMap, full) + ")");
            }
        } else {
            if (!tag.contains("@") && conn != null && !conn.isEmpty()) {
                tag = tag + "@" + conn;
            }
            tag = addPrefix2Tag(aliasMap, tag);
        }
        // Without "@@" the rest defaults to "1", so "Temp" with conn "plc1" and no alias gives
        // "Temp@plc1@@1".
        String rest = parts.length > 1 ? parts[1] : "1";
        if (isTable) {
            String[] r = rest.split("@@", 2);
            // "table" follows the first part of the rest: "2@@5" becomes "2table@@5", and "1"
            // becomes "1table".
            rest = r[0] + "table" + (r.length > 1 ? "@@" + r[1] : "");
        }
        if (params != null && !params.isEmpty()) {
            rest += "@@" + params;
        }
        return tag + "@@" + rest;
    }

    private DataTagy getDataTagy(Map<String, DataTagy> tags, String key) {
        DataTagy tagy = tags.get(key);
        if (tagy == null) {
            tagy = new DataTagy();
            tags.put(key, tagy);
        }
        return tagy;
    }

    /**
     * Registers the tag of an animation in the view's tag map (a new tag gets its DataTagy) and
     * adds the animation id to it when one is given. Returns the tag key, null for an empty tag.
     */
    public String getElementDataAddTagAnim(Map<String, String> aliasMap, Map<String, DataTagy> tags, String key, Long animId, String conn, String params, boolean isTable) {
        String tagKey = tagKey(aliasMap, key, conn, params, isTable);
        if (tagKey != null) {
            DataTagy tagy = getDataTagy(tags, tagKey);
            // Each animation id is listed once per tag, however often the element registers it.
            if (animId != null && !tagy.anim.contains(animId)) {
                tagy.anim.add(animId);
            }
        }
        return tagKey;
    }

    /** Like getElementDataAddTagAnim, for the effect with the given id. */
    public String getElementDataAddTagEffect(Map<String, String> aliasMap, Map<String, DataTagy> tags, String key, String conn, String params, Long effectId) {
        String tagKey = tagKey(aliasMap, key, conn, params, false);
        if (tagKey != null) {
            DataTagy tagy = getDataTagy(tags, tagKey);
            if (effectId != null && !tagy.effect.contains(effectId)) {
                tagy.effect.add(effectId);
            }
        }
        return tagKey;
    }

    /**
     * Appends the element's web animation as JSON to the ','-joined anims, and records the element
     * id for each tag its data names (fields tag, tag2, tagY, tagUpdate ...; in an equation each
     * tag). A tag without "@" belongs to conn.
     */
    public String getElementDataCheckTag(Map<String, String> aliasMap, Map<String, String> tagIds, Map<String, String> attrAliases, String conn, Element elem, String anims, Object webAttr) {
        Gson gson = new Gson();
        JsonElement json = gson.toJsonTree(webAttr);
        // Only the "data" object of the serialized webAttr is scanned. Without one, the JSON is
        // still appended but no ids are recorded.
        JsonElement attr = json.isJsonObject() ? json.getAsJsonObject().get("data") : null;
        if (attr != null && attr.isJsonObject() && elem != null && tagIds != null) {
            for (Map.Entry<String, JsonElement> field : attr.getAsJsonObject().entrySet()) {
                // Only fields whose name starts with "tag" and whose value is a primitive are
                // read.
                if (!field.getKey().startsWith("tag") || !field.getValue().isJsonPrimitive()) {
                    continue;
                }
                String value = field.getValue().getAsString().trim();
                List<String> tags = new ArrayList<>();
                if (value.startsWith("=")) {
                    tags = data.findTags(value, false);
                } else if (!value.isEmpty()) {
                    tags.add(value);
                }
                for (String tag : tags) {
                    String[] tagAndConn = tag.split("@", 2);
                    // The id is the element's "id" attribute; a tag without a connection is
                    // recorded under conn.
                    addTagId(tagIds, tagAndConn[0], tagAndConn.length > 1 ? tagAndConn[1] : conn, elem.getAttribute("id"));
                }
            }
        }
        // The animation is appended even when it names no tags.
        return (anims == null || anims.isEmpty() ? "" : anims + ",") + gson.toJson(json);
    }

    /**
     * Registers the read request of each script/PLC variable: its tags (aliases applied, string
     * and date types from the tag database) on its connection with its refresh. Equal requests
     * are shared; with MakeTrqFile the request also gets its trq line "id'connID'refresh'tags".
     */
    public void addVariableRequest(Project project, List<ProjectData.scriptVariables> variables, List<ProjectData.spojeniAll> connections, List<String> trqLines, List<ProjectData.TrqData> trqDatas, HashMap<String, String> aliasMap, Map<Integer, List<ProjectData.TrqDiagnostic>> diagnostics, InitConfigStruct config) {
        for (ProjectData.scriptVariables variable : variables) {
            ProjectData.TrqData trqData = new ProjectData.TrqData();
            String conn = variable.connection;
            if (aliasMap != null && aliasMap.get(conn) != null) {
                // An aliased connection is replaced by the real connection, the part before ";".
                conn = aliasMap.get(conn).split(";")[0];
            }
            String tagNames = "";
            for (ProjectData.scriptVariablesTag varTag : variable.tags) {
                if (varTag.tag.isEmpty()) {
                    continue;
                }
                TagUnitNew unit = project.getData().db.getTagUnitForTag(varTag.tag);
                // Only types 1 and 2 are passed on; any other type, or a tag not in the database,
                // becomes 0. The lookup uses the whole tag text, also for an equation.
                int type = unit != null && (unit.getType() == 1 || unit.getType() == 2) ? unit.getType() : 0;
                List<String> names = new ArrayList<>();
                if (varTag.tag.startsWith("=")) {
                    names = data.findTags(varTag.tag, false);
                } else {
                    names.add(varTag.tag);
                }
                for (String name : names) {
                    // A tag that names a connection overrides conn for the rest of this variable,
                    // so the last such tag decides the connection.
                    String[] tagAndConn = addPrefix2Tag(aliasMap, name).split("@", 2);
                    if (tagAndConn.length > 1) {
                        conn = tagAndConn[1];
                    }
                    ProjectData.TrqTagData tagData = new ProjectData.TrqTagData();
                    tagData.tag = tagAndConn[0];
                    tagData.type = type;
                    tagData.params = varTag.params;
                    trqData.tags.add(tagData);
                    // tagNames joins "tag@@count@@type" entries with ";".
                    tagNames += (tagNames.isEmpty() ? "" : ";") + tagData.tag + "@@" + tagData.count + "@@" + type;
                }
            }
            // A variable without any non-empty tag gets no request and no diagnostic.
            if (trqData.tags.isEmpty()) {
                continue;
            }
            for (int i = 0; i < connections.size(); i++) {
                // The connection is matched by alias, ignoring case. Without a match, connID keeps
                // the TrqData default.
                if (conn.equalsIgnoreCase(connections.get(i).getAlias())) {
                    trqData.connID = i;
                    break;
                }
            }
            trqData.refresh = variable.refresh;
            // A request equal to an earlier one reuses that ID. A new request gets its index in
            // trqDatas as its ID.
            Integer trqID = -1;
            for (ProjectData.TrqData trq : trqDatas) {
                if (trq.equal(trqData)) {
                    trqID = trq.trqID;
                    break;
                }
            }
            if (trqID < 0) {
                trqID = trqDatas.size();
                trqData.trqID = trqID;
                trqDatas.add(trqData);
            }
            // A diagnostic entry is added for every variable, including those that share a
            // request.
            new org.renvimex.datamodule.Utility().addTrqDiagnostic(diagnostics, trqID, "variable", variable.name);
            if (ProjectData.MakeTrqFile) {
                // "@@" becomes "~": connID 0, refresh 1000 and tagNames "Temp@@1@@0" give
                // "0'1000'Temp~1~0".
                String line = trqData.connID + "'" + variable.refresh + "'" + tagNames.replace("@@", "~");
                boolean found = false;
                for (String trqLine : trqLines) {
                    // Lines are compared without their leading id, so an equal request is not
                    // added twice.
                    String[] idAndLine = trqLine.split("'", 2);
                    if (idAndLine.length == 2 && idAndLine[1].equals(line)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    trqLines.add((trqLines.size() - 1) + "'" + line);
                }
            }
        }
    }
}
