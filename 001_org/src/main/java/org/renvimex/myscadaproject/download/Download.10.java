package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.JLabel;
import objects.DataTagy;
import objects.webTag;
import objects.webTags;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.CaseInsensitiveMap;
import org.renvimex.datamodule.CreateOldFiles;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;

public class Download {

    private Project project;
    private int state = 1;
    private JLabel progressLabel = null;
    private HashMap<String, String> aliasMap = null;  //< Uchovava alias
    private List<ProjectData.spojeniAll> connections = null; //< List vsech spojeni
    private DownloadUtility utility;
    private RenvimexJS renvimexJs;
    private FindScriptFunctions scriptFunctions;
    private Map<String, List> listsByName = null;
    private String filePrefix = null;
    private String outputDir = null;
    private String copyDir = null;
    private CaseInsensitiveMap<Integer> caseInsensitiveIndex = null;
    private List<String> trqLines = null;
    private List<ProjectData.TrqData> trqDataList = null;
    private Map<Integer,List<ProjectData.TrqDiagnostic>> trqDiagnostics = null;

    private final class StringPair {

        public String first = "";
        public String second = "";

        public StringPair() {
        }

    }

    private void copySounds() {
        setProgressText("SOUNDS", "");
        new File(this.outputDir + "sounds").mkdirs();
        for (File f : data.loadFiles(this.project.getPathProj() + File.separator + "sounds", "mp3")) {
            try {
                FileUtils.copyFile(f, new File(this.outputDir + "sounds" + File.separator + f.getName()));
            } catch (Exception e) {
            }
        }
        for (File f : data.loadFiles(this.project.getPathProj() + File.separator + "sounds", "ogg")) {
            try {
                FileUtils.copyFile(f, new File(this.outputDir + "sounds", f.getName()));
            } catch (Exception e) {
            }
        }
    }

    private final class ConnectionTarget {

        public ProjectData.TrqData trq;
        public int connIndex;
        public String alias; //< Alias
        public String params; //< Parametry

        public ConnectionTarget(final String alias) {
            this.trq = new ProjectData.TrqData();
            this.connIndex = 0;
            this.alias = alias;
            this.params = "";
            // The given alias is first resolved through the alias map. Anything after ";" is
            // dropped to leave the bare alias, which is then looked up again to split it into
            // alias and parameters.
            this.alias = aliasMap.get(this.alias);
            if (this.alias == null) {
                this.alias = alias;
            }
            if (this.alias.contains(";")) {
                try {
                    this.alias = this.alias.split(";")[0];
                } catch (Exception e) {
                }
            }
            this.params = "";                    //Alias+Parametry
            final String sconn = aliasMap.get(this.alias);
            if (sconn != null) {
                final String[] alp = sconn.split(";", 2);
                if (alp.length > 0) {
                    this.alias = alp[0]; //return the alias
                }
                if (alp.length > 1) {
                    this.params = alp[1]; //return parameters
                }
            }
            // Takes the first connection whose alias matches, ignoring case. If none matches, the
            // index stays 0, which is the first connection.
            for (int i = 0; i < connections.size(); i++) {
                if (this.alias.equalsIgnoreCase(connections.get(i).getAlias())) {
                    connIndex = i;
                    break;
                }
            }
        }

    }

    private void writeTrqFiles() {
        setProgressText("TRQ", ""); //TRQ

        //Vytvoreni mapy spojeni na zaklade aliasu
        final Map<String, ProjectData.spojeniAll> mspllc = new HashMap<>();
        for (ProjectData.spojeniAll conn : connections) {
            mspllc.put(conn.getAlias(), conn);
        }

        for (ProjectData.TrqData d : trqDataList) {
            //Spojeni
            String conn = "script";
            String prefix = "";
            if (d.connID >= 0) {
                if (d.connID < connections.size()) {
                    conn = connections.get(d.connID).getAlias();
                    final ProjectData.spojeniAll all = mspllc.get(conn);
                    if (all != null) {
                        if (all.spojPlc != null) {
                            int cid = all.spojPlc.id;
                            prefix = all.spojPlc.prefix;
                            if(prefix==null){
                                prefix = "";
                            }
                        }
                    }
                }
            } else {
                // A negative connection id stands for a system connection and is written as its
                // absolute value between dollar signs, for example -3 becomes "$3$".
                conn = "$" + (-d.connID) + "$";
            }
            //Tagy
            for (ProjectData.TrqTagData tg : d.tags) {
                String tgt = data.upravaTaguSjednoceniZpet(tg.tag +"@"+ conn, aliasMap);
                org.renvimex.datamodule.tagdb.TagUnitNew tagunit = project.getData().db.getTagUnitForTag(tgt);
                if (tagunit != null) {
                    if (!tagunit.getEngunit().isEmpty() && !tagunit.getEngunit().equalsIgnoreCase("Not Set")) {
                        // Equations and scaling are applied only for a refresh of zero or more.
                        if (d.refresh >= 0) {
                            final String engunit = tagunit.getEngunit();
                            // An engineering unit starting with "##" holds an equation. One
                            // starting with a single "#" holds three scale factors separated by
                            // "#", for example "#1#0#10". The "##" test must come first, because
                            // those units also start with "#".
                            if (engunit.startsWith("##")) {
                                try {
                                    tg.equation = engunit.substring(2);
                                } catch (Exception e) {
                                }
                            } else if (engunit.startsWith("#")) {
                                final String[] scsb = engunit.substring(1).split("#");
                                if (scsb != null && scsb.length >= 3) {
                                    try {
                                        tg.scaleA = Double.valueOf(scsb[0]);
                                    } catch (NumberFormatException e) {
                                    }
                                    try {
                                        tg.scaleB = Double.valueOf(scsb[1]);
                                    } catch (NumberFormatException e) {
                                    }
                                    try {
                                        tg.scaleC = Double.valueOf(scsb[2]);
                                    } catch (NumberFormatException e) {
                                    }
                                    // Scaling is all or nothing: if any of the three factors fails
                                    // to parse, all three are cleared so a partial scale is never
                                    // written.
                                    if (tg.scaleA == null || tg.scaleB == null || tg.scaleC == null) {
                                        tg.scaleA = null;
                                        tg.scaleB = null;
                                        tg.scaleC = null;
                                    }
                                }
                            }
                        }
                    }
                }
                // The connection prefix is added after the database lookup, because the lookup
                // needs the unprefixed tag name.
                tg.tag = prefix+tg.tag;
            }
        } //for TrqData

        //Upraveni tridy
        for(ProjectData.TrqData d : trqDataList){
            // Clears the type of each TRQ entry so it is left out of the JSON written below.
            d.type = null;
            for(ProjectData.TrqTagData tg : d.tags){
                // Types 10 to 19 are folded into type 1, with the last digit kept as the subtype.
                // For example, type 13 becomes type 1 with subtype 3.
                if(tg.type>=10 && tg.type<20){
                    tg.subType = tg.type%10;
                    tg.type = 1;
                }
            }
        }

        //Ulozeni TRQ dat
        final Gson gson = new Gson();
        // Runs after the tag loops, so the JSON holds the prefixed tags and the folded types.
        final String merDataJson = gson.toJson(trqDataList, List.class);
        if (merDataJson.length() > 0) {
            utility.writeStringToFile(this.outputDir + this.filePrefix + ""+this.project.getData().settings.projectID + "_trq.json", merDataJson);
        }

        //Ulozeni diagnostiky
        final String diagnosticsJson = gson.toJson(this.trqDiagnostics, Map.class);
        if (diagnosticsJson.length() > 0) {
            utility.writeStringToFile(this.outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "diagnostics.json", diagnosticsJson);
        }

        //Vytvoreni TRQ souboru
        if (ProjectData.MakeTrqFile) {
            final StringBuilder sb = new StringBuilder();
            for (int tl = 0; tl < this.trqLines.size(); tl++) {
                try {
                    String trqLine = this.trqLines.get(tl);
                    //Hned za hlavickou
                    if (tl > 0) {
                        boolean addOp = false;
                        String sconn; //< spojeni jako index nebo system
                        int icoid = -1;     //< spojeni jako index
                        final String[] kc = trqLine.split("'");
                        //Spojeni
                        icoid = Integer.valueOf(kc[1]);
                        sconn = "";
                        String prefix = "";
                        if (icoid >= 0) {
                            sconn = connections.get(icoid).getAlias();
                            //hledani puvodniho spojeni
                            final ProjectData.spojeniAll all = mspllc.get(sconn);
                            if (all != null) {
                                if (all.spojPlc != null) {
                                    // The list index is replaced by the stored PLC id, so the
                                    // rewritten line refers to the connection by id rather than by
                                    // list position.
                                    icoid = all.spojPlc.id; //id
                                    prefix = all.spojPlc.prefix;
                                    if(prefix==null){
                                        prefix = "";
                                    }
                                }
                            }
                        } else {
                            // Same system-connection form as in the TRQ data loop: -2 becomes
                            // "$2$".
                            sconn = "$" + (-icoid) + "$";
                        }
                        //Sestaveni tagu
                        String tgs = "";
                        final String[] tags = kc[3].split(";");
                        int irefresh = -1;
                        try {
                            irefresh = Integer.parseInt(kc[2]);
                        } catch (Exception e) {
                        }

                        for (String etag : tags) {
                            // Entries without "~" carry no address and are dropped from the
                            // rebuilt tag list.
                            if (etag.contains("~")) { //Ma adresu?
                                //Nazev tagu
                                final String[] tnams = etag.split("\\~");
                                //Uprava na nazev tagu
                                final String tgt = data.upravaTaguSjednoceniZpet(tnams[0] +"@"+ sconn, aliasMap);
                                org.renvimex.datamodule.tagdb.TagUnitNew tagunit = project.getData().db.getTagUnitForTag(tgt);
                                if (!tgs.isEmpty()) {
                                    tgs += ";";
                                }
                                if (tagunit != null && !tagunit.getEngunit().isEmpty() && !tagunit.getEngunit().equalsIgnoreCase("Not Set") && irefresh >= 0) {
                                    final String engunit = tagunit.getEngunit();
                                    // The engineering unit string from the tag database is
                                    // appended straight after the tag name, before the address
                                    // part. Only the first two "~" parts survive in this branch.
                                    tgs += prefix+tnams[0] + engunit + "~" + tnams[1]; //zmena - diky faktorum v DB
                                    addOp = true;
                                } else if (tnams!=null && tnams.length>=3) {
                                    tgs += prefix+tnams[0] +"~"+tnams[1]+"~";
                                    // A third part longer than one character is cut to its first
                                    // two characters, joined by "~", for example "ab" becomes
                                    // "a~b". A one-character part is kept as is.
                                    if(tnams[2].length()>1){
                                        addOp = true;
                                        tgs += tnams[2].substring(0,1)+"~"+tnams[2].substring(1,2);
                                    }else{
                                        tgs += tnams[2];
                                    }
                                } else {
                                    tgs += prefix+etag;
                                }
                            }
                        }
                        // The line is rebuilt only when a tag gained an operator or engineering
                        // unit, or the connection has a tag prefix; otherwise the original text is
                        // kept byte for byte.
                        if (addOp || (prefix!=null && !prefix.isEmpty())) {
                            //Sestaveni radky
                            final StringBuilder nsb = new StringBuilder();
                            // Rejoins the fields with apostrophes, swapping in the resolved PLC id
                            // for field 1 and the rewritten tag list for field 3. The other fields
                            // are copied as split.
                            for (int i = 0; i < kc.length; i++) {
                                if (i > 0) {
                                    nsb.append("'");
                                }
                                if (i == 1) { //icoid
                                    nsb.append(icoid);
                                } else if (i == 3) { //Tagy
                                    nsb.append(tgs);
                                } else {
                                    nsb.append(kc[i]);
                                }
                            }
                            trqLine = nsb.toString();
                        }
                    }
                    sb.append("" + trqLine + "\n");
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
            }
            if (sb.length() > 0) {
                utility.writeStringToFile(this.outputDir + this.filePrefix + this.project.getData().settings.projectID + ".trq", data.removeZeroString(data.removeZeroStringApostrof(sb.toString())));
            }
        }
    }

    public void makeLastDownloadInfo(String pathProj, boolean platiLocal) {
        setProgressText("DOWNLOADINFO", "");  //DOWNLOADINFO
        try {
            Calendar _kal = Calendar.getInstance();
            // Subtracts the zone and daylight offsets from the current time, then converts it to
            // seconds.
            long milis = _kal.getTimeInMillis() - _kal.get(Calendar.ZONE_OFFSET) - _kal.get(Calendar.DST_OFFSET);
            milis = milis / 1000;
            final String miliss = String.valueOf(milis);
            utility.writeStringToFile(pathProj + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "last_download.info", miliss);
            if (platiLocal) {
                utility.writeStringToFile(pathProj + "last_download.info", miliss);
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    private void copyMemFile(String nazev, String outputName) {
        final File filepath = new File(nazev + "mem");
        if (filepath.exists()) {
            if (filepath.length() > 0) {
                try {
                    // A failed copy is ignored, and the output file is still written from the
                    // source lines, which always end with a newline.
                    FileUtils.copyFile(new File(nazev + "mem"), new File(this.copyDir + File.separator + filepath.getName()));
                } catch (Exception e) {
                }
                final List<String> lines = utility.readLines(filepath.getAbsolutePath());
                final StringBuilder stringBuilder = new StringBuilder();
                for (String it : lines) {
                    stringBuilder.append(it).append("\n");
                }
                utility.writeStringToFile(outputName+"mem", stringBuilder.toString());
            }
        }
    }

    private void copyJsFile(String nazev, String outputName) {
        final File filepath = new File(nazev + "js");
        if (filepath.exists()) {
            if (filepath.length() > 0) {
                //rozparsovat a zkontrolovat zda existuje init a destroy funkce.
                final String jsText = utility.readFileToString(nazev + "js");
                // The script text is passed through checkInitPeriodicDestroy before being written,
                // and the same result goes to both the output and copy locations.
                final String parsedJs = this.scriptFunctions.checkInitPeriodicDestroy(jsText);
                utility.writeStringToFile(outputName+"js", parsedJs);
                utility.writeStringToFile(this.copyDir + File.separator + filepath.getName(), parsedJs);
            }
        }
    }

    private void copyKeyFile(String textSoubor, String keySoubor) {
        final File filepath = new File(textSoubor + "key");
        if (filepath.exists()) {
            try {
                FileUtils.copyFile(new File(textSoubor + "key"), new File(this.outputDir + this.filePrefix + keySoubor + ".svg.key"));
            } catch (Exception e) {
            }
        }
    }

    private void copyEffFile(String textSoubor, String keySoubor) {
        final File filepath = new File(textSoubor + ".eff");
        if (filepath.exists()) {
            try {
                FileUtils.copyFile(new File(textSoubor + ".eff"), new File(this.outputDir + this.filePrefix + keySoubor + ".eff"));
            } catch (Exception e) {
            }
        }
    }

    private void runCreateOldFiles() {
        if (ProjectData.CREATE_OLD_FILES_BY_DOWNLOAD) {
            CreateOldFiles cof = new CreateOldFiles();
            cof.createOldFiles(project, this.outputDir);
        }
    }

    public void writeConnectionsJson(boolean boxNew) {
        try {
            final Gson gson = new Gson();

            int i = 0;
            Boolean prvni = true;
            final StringBuilder sb = new StringBuilder();
            sb.append("{\"connections\":[");

            //Kopie se strukturou
            for (ProjectData.spojeniAll all : connections) {
                // Connections of none of the three kinds produce no JSON and are skipped without
                // adding a separator.
                String str = null;
                if (all.spojDb != null) {
                    // Ids are handed out in list order across all connection kinds. These are the
                    // ids that later replace list indexes in the TRQ file, so this must run before
                    // writeTrqFiles.
                    all.spojDb.id = i++;
                    str = gson.toJson(all.spojDb, ProjectData.spojeniDb.class);
                } else if (all.spojIot != null) {
                    all.spojIot.id = i++;
                    str = gson.toJson(all.spojIot, ProjectData.spojeniIot.class);
                } else if (all.spojPlc != null) {
                    all.spojPlc.id = i++;
                    all.spojPlc.hide = null;
                    all.spojPlc.separateWrites = null;
                    all.spojPlc.separateWritesPort = null;

                    if(all.spojPlc.plcType != ProjectData.TYPE_OPCUA.no){
                        all.spojPlc.opcuaCert = null;
                        all.spojPlc.opcuaKey = null;
                    }

                    if(all.spojPlc.plcType != ProjectData.TYPE_Genisys.no){
                        all.spojPlc.type = null;
                    }

                    if(all.spojPlc.plcType != ProjectData.TYPE_OPCUA.no){
                        all.spojPlc.createSubscription = null;
                        all.spojPlc.refreshSubscription = null;
                    }

                    // Serial connections take their port name and line settings from the device
                    // slot, counted from 1. A settings string needs six ";"-separated fields;
                    // "---" in the flow or sw field becomes "0". A bad slot or a short string is
                    // logged and the remaining fields are left as they were.
                    if (all.spojPlc.plcType == ProjectData.TYPE_MBSer.no) {
                        try{
                            if(boxNew){
                                all.spojPlc.portName = ProjectData.serialDevBoxNew[all.spojPlc.device - 1];
                            } else{
                                all.spojPlc.portName = ProjectData.serialDev[all.spojPlc.device - 1];
                            }
                            final String[] params = project.getData().settings.serialParams[all.spojPlc.device - 1].split(";");
                            all.spojPlc.speed = params[0];
                            all.spojPlc.parity = params[1];
                            all.spojPlc.stopbit = params[2];
                            all.spojPlc.databit = params[3];
                            all.spojPlc.flow = params[4].equals("---")?"0":params[4];
                            all.spojPlc.sw = params[5].equals("---")?"0":params[5];
                        }catch(Exception e){
                            data.printStackTrace(e);
                        }
                        all.spojPlc.deviceID = null;
                    } else if(all.spojPlc.plcType == ProjectData.TYPE_GenisysSer.no){
                        try{
                            if(boxNew){
                                all.spojPlc.portName = ProjectData.serialDevBoxNew[all.spojPlc.device - 1];
                            } else{
                                all.spojPlc.portName = ProjectData.serialDev[all.spojPlc.device - 1];
                            }
                            final String[] params = project.getData().settings.serialParams[all.spojPlc.device - 1].split(";");
                            all.spojPlc.speed = params[0];
                            all.spojPlc.parity = params[1];
                            all.spojPlc.stopbit = params[2];
                            all.spojPlc.databit = params[3];
                            all.spojPlc.flow = params[4].equals("---")?"0":params[4];
                            all.spojPlc.sw = params[5].equals("---")?"0":params[5];
                        }catch(Exception e){
                            data.printStackTrace(e);
                        }
                    }
                    if(all.spojPlc.plcType == ProjectData.TYPE_Genisys.no){
                        all.spojPlc.optwindow = null;
                        all.spojPlc.deviceID = null;
                    }
                    if(all.spojPlc.plcType == ProjectData.TYPE_GenisysSer.no){
                        all.spojPlc.optwindow = null;
                    }
                    all.spojPlc.toyopuc_link = null;
                    all.spojPlc.toyopuc_exchange = null;

                    //patch old format
                    if(all.spojPlc.path!=null && !all.spojPlc.path.isBlank() && all.spojPlc.path.matches("^[0-9]+,[0-9]+$")){
                        String[] kom = all.spojPlc.path.split(",");
                        if(kom!=null && kom.length==2){
                            all.spojPlc.slot = Integer.valueOf(kom[0]);
                            all.spojPlc.rack = Integer.valueOf(kom[1]);
                            all.spojPlc.path = "";
                        }
                    }

                    str = gson.toJson(all.spojPlc, ProjectData.spojeniPlc.class);
                }
                //Text
                if (str != null) {
                    if (!prvni) {
                        sb.append(",");
                    }
                    sb.append(str);        //Text
                    prvni = false;
                }
            }

            //Dodelani
            sb.append("]}");

            //Ulozeni
            utility.writeStringToFile(this.outputDir + "connections.json", sb.toString());

        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    private void showProgress(String text) {
        setProgressText(text, "");
    }

    private void setProgressText(String nazevhlidace, String textdoplneni) {
        if (progressLabel != null) {
            String nazevhlidace2 = nazevhlidace;
            // The extra text is appended after a space only when it is not blank. Without a label,
            // no progress is shown.
            if (!textdoplneni.isBlank()) {
                nazevhlidace2 += " " + textdoplneni;
            }
            final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/download/Bundle");
            progressLabel.setText(String.format(bundle.getString("PREPARING-FILE-FOR-DOWNLOADING"), nazevhlidace2));
        }
    }

    private Boolean addTag(String tag, Boolean kopiebool, String plc, webTags __webTag, Integer __s, Integer __l) {
        tag = this.utility.addPrefix2Tag(aliasMap, tag);
        String lplc = plc;
        if (tag.contains("@")) {
            final String[] tplc = tag.split("@", 2);
            if (tplc.length > 0) {
                tag = tplc[0];
            }
            if (tplc.length > 1) {
                lplc = tplc[1];
            }
        }
        if (!tag.isEmpty()) {
            final webTag w = new webTag(tag, __l, "", __s, tag, new DataTagy(), null, false);
            w.plc = lplc;

            boolean exist = false;
            for (webTag wt : __webTag.data) {
                if (wt.address.equals(w.address) && wt.plc.equals(w.plc)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                __webTag.data.add(w);
                kopiebool = true;
            }
        }
        return kopiebool;
    }

    private void importTagsFile(final CaseInsensitiveMap caseInsensitiveIndex, final String tagsFile, final String plc, webTags webTag, final Map<String, List<String>> listsByName) {
        //Zakladni seznam tagu
        try {
            final File ftags = new File(tagsFile);
            if (ftags.exists()) {
                final List<String> lines = utility.readLines(tagsFile);
                String lineS = null;
                String[] params;
                for (String line : lines) {
                    lineS = line;
                    if (lineS == null || lineS.isEmpty()) {
                        continue;
                    }
                    // ";;" is padded and a space is added at the end so that split keeps empty
                    // fields, including a trailing one.
                    lineS = lineS.replace(";;", "; ;");
                    params = (lineS + " ").split(";");
                    if (params != null && params.length >= 3) {
                        // Only lines whose first field starts with I, O or Q (ignoring case) are
                        // registered. A second letter S sets the S flag.
                        if (params[0].toUpperCase().startsWith("I") || params[0].toUpperCase().startsWith("O") || params[0].toUpperCase().startsWith("Q")) {
                            if (!params[2].isBlank()) {
                                //Registr
                                boolean kopiebool = false;
                                Integer __s = 0;
                                Integer __l = 1;
                                if (params[0].length() > 1) {
                                    if (params[0].toUpperCase().substring(1).startsWith("S")) {
                                        __s = 1;
                                    }
                                }
                                //Pocet
                                if (params.length >= 4) {
                                    ProjectData.paramsData p2 = null;
                                    try {
                                        Gson gson = new Gson();
                                        // The length is read from JSON in field 4. If parsing
                                        // fails, the length stays at 1.
                                        p2 = gson.fromJson(params[4].trim(), ProjectData.paramsData.class);
                                    } catch (Exception e) {
                                    }
                                    if (p2 != null) {
                                        __l = p2.length;
                                    }
                                }
                                //Tagy
                                if (params[2].startsWith("=")) { //=listname
                                    for (String tag : data.findTags(params[2].trim(), false)) {
                                        String lplc = plc;
                                        if (tag.contains("@")) { //plc from tag
                                            final String[] tplc = tag.trim().split("@");
                                            if (tplc != null && tplc.length >= 2) {
                                                lplc = tplc[1];
                                            }
                                        }
                                        addTag(tag, kopiebool, lplc, webTag, __s, __l);
                                    }
                                } else { //Jeden tag
                                    String lplc = plc;
                                    if (params[2].contains("@")) { //plc from tag
                                        final String[] tplc = params[2].trim().split("@");
                                        if (tplc != null && tplc.length >= 2) {
                                            lplc = tplc[1];
                                        }
                                    }
                                    addTag(params[2].trim(), kopiebool, lplc, webTag, __s, __l);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

}
