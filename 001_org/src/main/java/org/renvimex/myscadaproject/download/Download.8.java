package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.InitConfigRunninghoursStruct;
import org.renvimex.datamodule.objects.InitConfigStruct;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;

public class Download {
    private final class StringPair {
        public String first = "";
        public String second = "";
    }

    private DownloadUtility utility;
    private RenvimexJS renvimexJs;
    private FindScriptFunctions scriptFunctions;
    private int state = 1;
    private Project project = null;
    private HashMap<String, String> aliasMap = null;
    private List<ProjectData.spojeniAll> connections = null;
    private Map<String, Integer> tagCounts = null;
    private String filePrefix = null;
    private String visuDir = null;
    private String visuZipDir = null;
    private String outputDir = null;
    private String initValuePrefix = null;
    private InitConfigStruct config = null;
    private List<String> trqLines = null;
    private List<ProjectData.TrqData> trqDataList = null;
    private Map<Integer, List<ProjectData.TrqDiagnostic>> trqDiagnostics = null;
    public boolean isBadRunninghours = false;

    /**
     * Adds each running-hours definition to the init config and, for those bound to a connection
     * tag, registers a shared read request.
     */
    private void writeRunninghours() {
        // without a full license (or debug choice) running hours are not downloaded
        if (!ProjectData.downloadWithoutLicenseFull && !ProjectData.debugMode.IsChoice2) {
            // Without the license the flag only records whether any running hours were configured
            // and would be dropped.
            isBadRunninghours = !project.getData().runninghours.isEmpty();
            return;
        }
        setProgressText("RUNNING HOURS", "");
        try {
            // The project file is copied as is; a missing file is skipped without stopping the
            // rest of the download.
            FileUtils.copyFile(new File(project.getPathProj(), "runninghours.json"), new File(outputDir + "runninghours.json"));
        } catch (Exception ex) {
        }
        for (ProjectData.Runninghours runninghours : project.getData().runninghours) {
            // Definitions without items are left out of the config entirely.
            if (runninghours.items == null || runninghours.items.isEmpty()) {
                continue;
            }
            InitConfigRunninghoursStruct existConfigRunninghours = null;
            for (InitConfigRunninghoursStruct r : config.runninghours) {
                if (r.name.equals(runninghours.name)) {
                    existConfigRunninghours = r;
                    break;
                }
            }

            if (existConfigRunninghours == null) {
                existConfigRunninghours = new InitConfigRunninghoursStruct(runninghours.name);
                config.runninghours.add(existConfigRunninghours);
            }

            existConfigRunninghours.direction = runninghours.direction;
            existConfigRunninghours.type = runninghours.type;
            existConfigRunninghours.tagMin = runninghours.min;
            existConfigRunninghours.tagMax = runninghours.max;
            existConfigRunninghours.tagRefresh = runninghours.refresh;
            // Only tags of the form "tag@connection" are handled; the pattern needs at least one
            // character on each side of the "@".
            if (!runninghours.tag.isEmpty() && runninghours.tag.matches("^.+@.+$")) {
                ProjectData.TrqData trq = new ProjectData.TrqData();
                String readTag = "";
                Map<String, String> trqTagNoConn = new HashMap<String, String>();
                String[] isPrefixConn = runninghours.tag.split("@");
                if (isPrefixConn != null && isPrefixConn.length >= 2) {
                    String connTag = isPrefixConn[1];
                    String alias = aliasMap.get(connTag);
                    if (alias != null) {
                        // alias entry may be "connectionAlias;tagPrefix"
                        String prefix = "";
                        if (alias.contains(";")) {
                            // The limit of 2 keeps any further ";" inside the prefix part, so
                            // "conn;a;b" gives alias "conn" and prefix "a;b".
                            String[] alias_log_prefix = alias.split(";", 2);
                            if (alias_log_prefix.length > 0) {
                                alias = alias_log_prefix[0];
                            }
                            if (alias_log_prefix.length > 1) {
                                prefix = alias_log_prefix[1];
                            }
                        }
                        // The connection index found here becomes trq.connID, so the order of
                        // connections decides which id is written.
                        for (int i = 0; i < connections.size(); i++) {
                            if (alias.equalsIgnoreCase(connections.get(i).getAlias())) {
                                ProjectData.TrqTagData trqTagData = new ProjectData.TrqTagData();
                                trqTagData.tag = prefix + isPrefixConn[0];
                                trqTagData.count = 1;
                                trq.tags.add(trqTagData);

                                String line = trqTagNoConn.get(alias);
                                if (line == null || line.isEmpty()) {
                                    line = "";
                                } else {
                                    line += ";";
                                }
                                // Tags per connection alias are joined with ";", each as
                                // "tag@@count"; the count is always 1 here.
                                line += renvimexJs.correctTagByConn(project, prefix + isPrefixConn[0], alias) + "@@" + "1";
                                trqTagNoConn.put(alias, line);
                                trq.connID = i;

                                readTag = runninghours.tag;
                                break;
                            }
                        }
                    }
                }
                if (!readTag.isEmpty()) {
                    long refresh = runninghours.refresh.intValue();
                    trq.refresh = Long.valueOf(refresh).intValue();
                    Integer trqID = -1;
                    // Reuses an equal read request already in the list; when several match, the
                    // last one wins.
                    for (int k = 0; k < trqDataList.size(); k++) {
                        if (trqDataList.get(k).equal(trq)) {
                            trqID = trqDataList.get(k).trqID;
                        }
                    }
                    // A new request takes the current list size as its id, so ids stay equal to
                    // list positions, e.g. the fourth entry gets id 3.
                    if (trqID < 0) {
                        trq.trqID = trqDataList.size();
                        trqDataList.add(trq);
                        trqID = trq.trqID;
                    }
                    new org.renvimex.datamodule.Utility().addTrqDiagnostic(trqDiagnostics, trqID, "runninghours", runninghours.name);
                    boolean found = false;

                    // The entry was already created or found above, so this loop normally finds it
                    // and stores the request id for the device.
                    for (InitConfigRunninghoursStruct r : config.runninghours) {
                        if (r.name.equals(runninghours.name)) {
                            found = true;
                            r.readReqID = trqID;
                            break;
                        }
                    }

                    if (!found) {
                        InitConfigRunninghoursStruct newRunningHours = new InitConfigRunninghoursStruct(runninghours.name);
                        newRunningHours.readReqID = trqID;
                        config.runninghours.add(newRunningHours);
                    }

                    if (ProjectData.MakeTrqFile) {
                        for (Map.Entry<String, String> item : trqTagNoConn.entrySet()) {
                            String tags = item.getValue();
                            String inputHex = "";
                            // A line looks like "connID'refresh'tag~1"; for connection 2 and
                            // refresh 1000 it reads "2'1000'tag~1".
                            inputHex += trq.connID + "'" + refresh + "'" + tags.replace("@@", "~");
                            // A line equal to an existing one is not added again.
                            Integer trqid = renvimexJs.checkTrqNo(trqLines, inputHex);
                            if (trqid < 0) {
                                trqid = trqLines.size() - 1;
                                trqLines.add(trqid.toString() + "'" + inputHex);
                            }
                        }
                    }
                }
            }
        }
    }

    public class RecipesTag {
        public String name;
        public Boolean log = false;
        public String format = "#.#";
        public String defValue = "";
        public ProjectData.paramsData params = null;

        public RecipesTag() {
        }
    }

    public class RecipesColumn {
        public String id = "r";
        public String name;
        public String nameLangs;
        public String description;
        public String descriptionLangs;
        public String field = "r";
        public Object defaultVal = null;
        public Object defValue = null;
        public Object editor;
        public Object editorOptions = null;
        public Boolean hidden = false;
        public Boolean write = false;
        public String group = "";
        public String groupLangs = "";
        public String params = null;
        public String paramsLangs = null;
        public String format = "";

        public RecipesColumn() {
        }
    }

    public class RecipesEditorOptions {
        public String type;
        public String msg = "";
        public Integer minLength = null;
        public Integer maxLength = null;
        public Double min = null;
        public Double max = null;
        public Boolean limitsEnable = null;
        public Integer decimalPlaces = null;
        public Double scaleA = null;
        public Double scaleB = null;
        public Double scaleC = null;

        public RecipesEditorOptions() {
        }

        public RecipesEditorOptions(String type) {
            this.type = type;
        }
    }

    /**
     * Serializes datalogs and views into one JSON document; an item that fails to copy is logged
     * and left out, and a serialization failure returns an empty string.
     */
    private static String toDatalogJson(Project project, List<ProjectData.datalog> datalogs, List<datalogView> datalogViews) {
        String json = "";

        ProjectData.datalogJson dl = new ProjectData.datalogJson();
        dl.projectID = project.getData().settings.projectID;

        for (ProjectData.datalog item : datalogs) {
            try {
                ProjectData.datalog copy = new ProjectData.datalog(item, false);
                // Each copy gets a fresh, empty map id object instead of the source one.
                copy.mapID = new ProjectData.MapIDJson();
                dl.datalogs.add(copy);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
        for (datalogView item : datalogViews) {
            try {
                datalogView copy = new datalogView();
                copy.copy(item);
                dl.datalogViews.add(copy);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
        try {
            json = new Gson().toJson(dl, ProjectData.datalogJson.class);
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return json;
    }

    public String getDatalogsLocation() {
        // Files in the last entry of subDir are written under the init value prefix.
        return outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + initValuePrefix + "datalogs.json";
    }

    public String getVariablesTablesLocation() {
        return outputDir + "variablesTables.json";
    }

    public String getVariablesTablesEveryLocation() {
        return outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "variablesTables.json";
    }

    private void writeSerials() {
        setProgressText("SERIALS", "");
        ProjectData.TypeSerials serials = new ProjectData.TypeSerials();
        // serialParams is read by the same index as serialType, so both arrays must list ports in
        // the same order.
        for (int i = 0; i < ProjectData.serialType.length; i++) {
            try {
                // Each serial setting must hold at least six ";"-separated fields; a shorter one
                // throws, is logged and that port is skipped.
                String serialParams[] = project.getData().settings.serialParams[i].split(";");
                ProjectData.TypeSerial serial = new ProjectData.TypeSerial(ProjectData.serialType[i].name, ProjectData.serialType[i].no,
                        serialParams[0],
                        serialParams[1],
                        serialParams[2],
                        serialParams[3],
                        serialParams[4],
                        serialParams[5]);
                serials.serials.add(serial);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
        ProjectData.writeSerials(outputDir + "serials.txt", serials);
    }

    public class CameraConfig {
        public Map<String, Object> server = new HashMap<>();
        public Map<String, Map<String, Object>> streams = new HashMap<>();
    }

    private void writeCameras() {
        setProgressText("CAMERAS", "");

        CameraConfig cameras = new CameraConfig();
        // The port is stored with a leading ":" as a listen address, e.g. ":8083".
        cameras.server.put("http_port", ":" + ProjectData.onvifTCPDevicePort);
        ArrayList<String> ice_servers = new ArrayList<>();
        ice_servers.add("stun:stun.l.google.com:19302");
        cameras.server.put("ice_servers", ice_servers);

        for (ProjectData.CameraData cam : project.getData().settings.cameras) {
            Map<String, Object> src = new HashMap<String, Object>();
            src.put("on_demand", cam.info.on_demand);
            src.put("disable_audio", cam.info.disable_audio);
            String encodedUrl = cam.info.stream;
            if (cam.info.rtspAuthentication) {
                encodedUrl = encodedUrl.replace("://", "://" + urlEncode(cam.info.user) + ":" + urlEncode(cam.info.psw) + "@");
            }
            src.put("url", encodedUrl);
            // Streams are keyed by camera id text; two cameras with the same id keep only the
            // last.
            cameras.streams.put(cam.id.toString(), src);
        }
        String json = new Gson().toJson(cameras, CameraConfig.class);
        utility.writeStringToFile(outputDir + "camerasConf.json", json);
    }

    /**
     * Percent-encodes text for the user-info part of a URL; a null input yields an empty string.
     */
    private static String urlEncode(String input) {
        if (input == null) {
            return "";
        }
        StringBuilder encoded = new StringBuilder();
        byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 turns the signed byte into 0..255, so a UTF-8 multibyte character
            // is escaped byte by byte; "é" becomes "%C3%A9".
            char c = (char) (bytes[i] & 255);
            boolean unreserved = (c >= 'A' && c <= 'Z') ||
                    (c >= 'a' && c <= 'z') ||
                    (c >= '0' && c <= '9') ||
                    c == '-' || c == '.' || c == '_' || c == '~';
            if (unreserved) {
                encoded.append(c);
            } else {
                // Every byte outside the unreserved set, including ":" and "@", is
                // percent-escaped, so the user and password cannot split the user-info part of the
                // URL.
                encoded.append(String.format("%%%02X", bytes[i] & 255));
            }
        }
        return encoded.toString();
    }

    private void writeTagDb() {
        setProgressText("TAGDB", "");

        try {
            FileUtils.copyFile(new File(project.getPathProj(), "tag.db"), new File(outputDir + "tag.db"));
        } catch (Exception ex) {
        }
        try {
            FileUtils.copyFile(new File(project.getPathProj(), "tags.csv"), new File(outputDir + "tags.csv"));
        } catch (Exception ex) {
        }
        try {
            // Maps each visible connection alias to its tag count; a connection with no recorded
            // count gets 1.
            Map<String, Integer> aliasToConnIndexMap = new HashMap<>();
            for (ProjectData.spojeniAll spoje : project.getData().getSpojeNonHide()) {
                String alias = spoje.getAlias();
                try {
                    String connParams = aliasMap.get(alias);
                    // When the alias entry has "connection;prefix", the count is looked up under
                    // the connection part.
                    String connLine[] = connParams.split(";");
                    if (connLine != null && connLine.length >= 2) {
                        alias = connLine[0];
                    }
                } catch (Exception ex) {
                }
                Integer val = tagCounts.get(alias);
                if (val == null) {
                    val = 1;
                }
                aliasToConnIndexMap.put(spoje.getAlias(), val);
            }
            Map<Integer, Map<String, String>> aliases = new HashMap<>();
            for (Map.Entry<String, String> entry : project.getData().db.getDbTag().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                String strArray[] = key.split("@");
                if (strArray != null && strArray.length >= 2) {
                    // Tags whose connection is unknown are grouped under key -1.
                    Integer aliasKeyConn = aliasToConnIndexMap.get(strArray[1]);
                    if (aliasKeyConn == null) {
                        aliasKeyConn = -1;
                    }
                    Map<String, String> tagsAliasMap = aliases.get(aliasKeyConn);
                    if (tagsAliasMap == null) {
                        tagsAliasMap = new HashMap<>();
                    }
                    // The "*" prefix marks the key as a value alias; the original "tag@connection"
                    // key is the mapped value.
                    tagsAliasMap.put("*" + value, key);
                    aliases.put(aliasKeyConn, tagsAliasMap);
                }
            }
            String json = new Gson().toJson(aliases, HashMap.class);
            utility.writeStringToFile(outputDir + "aliases.json", json);
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        try {
            // connection index -> (tag -> engineering unit and second path element)
            Map<Integer, Map<String, StringPair>> scales = new HashMap<>();
            // Only tags with a non-empty engineering unit or a second path element are written to
            // scales.
            for (Map.Entry<String, TagUnitNew> entry : project.getData().db.getDbAlias().entrySet()) {
                TagUnitNew unit = entry.getValue();
                StringPair pair = new StringPair();
                if (!unit.getEngunit().isEmpty()) {
                    pair.first = unit.getEngunit();
                }
                try {
                    if (!unit.getPath().isEmpty()) {
                        Type listType = new TypeToken<LinkedList<String>>() {
                        }.getType();
                        // The path is JSON list text; its second element is kept, e.g.
                        // ["a","b","c"] gives "b".
                        LinkedList<String> list = new Gson().fromJson(unit.getPath(), listType);
                        if (list != null && list.size() >= 2) {
                            pair.second = list.get(1);
                        }
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
                if ((pair.first == null || pair.first.isEmpty()) && (pair.second == null || pair.second.isEmpty())) {
                    continue;
                }

                String isPrefixConn[] = unit.getTag().split("@");
                if (isPrefixConn != null && isPrefixConn.length >= 2) {
                    String tag = isPrefixConn[0];
                    String connTag = isPrefixConn[1];
                    String alias = aliasMap.get(isPrefixConn[1]);
                    if (alias != null) {
                        String prefix = "";
                        String alias_prefix[] = alias.split(";", 2);
                        if (alias_prefix.length > 0) {
                            connTag = alias_prefix[0];
                        }
                        if (alias_prefix.length > 1) {
                            prefix = alias_prefix[1];
                        }
                        // The tag is stored with the connection prefix applied, matching how it is
                        // read on the device.
                        tag = prefix + tag;
                    }
                    // A connection that is not found falls back to index 0.
                    int aliasIndex = 0;
                    for (int i = 0; i < connections.size(); i++) {
                        if (connTag.equalsIgnoreCase(connections.get(i).getAlias())) {
                            aliasIndex = i;
                            break;
                        }
                    }
                    Map<String, StringPair> aliasScales = scales.get(aliasIndex);
                    if (aliasScales == null) {
                        aliasScales = new HashMap<>();
                    }
                    aliasScales.put(tag, pair);
                    scales.put(aliasIndex, aliasScales);
                }
            }
            String json = new Gson().toJson(scales, HashMap.class);
            utility.writeStringToFile(outputDir + "scales.json", json);
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    public void makeDeviceConf(String path) {
        ProjectData.deviceConf conf = new ProjectData.deviceConf();
        // Full screen is on exactly when the top menu is off.
        conf.fullscreen = !project.getData().settings.topMenu;
        conf.virtualKeyboard = project.getData().settings.virtualKeyboard;
        conf.virtualKeyboardOptions = new ProjectData.VirtualKeyboardOptions(project.getData().settings.virtualKeyboardOptions);
        // The first key of the default translations becomes the device language; iteration order
        // depends on the map type.
        if (project.getData().translationsDefault != null) {
            for (Map.Entry<String, String> entry : project.getData().translationsDefault.entrySet()) {
                conf.language = entry.getKey();
                break;
            }
        } else {
            // Without translations the language of the running JVM is used.
            conf.language = new Locale(System.getProperty("user.language")).getLanguage();
        }
        String json = new Gson().toJson(conf, ProjectData.deviceConf.class);
        utility.writeStringToFile(path + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "device.conf", json);
    }
}
