package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.JLabel;
import objects.AttrSet;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.objects.AttrSetStack;
import org.renvimex.datamodule.objects.InitConfigStruct;
import org.renvimex.datamodule.objects.InitConfigTrendsStruct;
import org.renvimex.datamodule.objects.InitConfigViewsStruct;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.datamodule.trends.trendAdvTag;

public class Download {
    private RenvimexJS renvimexJs;
    private FindScriptFunctions scriptFunctions;
    private int state = 1;
    private Project project = null;
    private DownloadUtility utility;
    private JLabel progressLabel = null;
    public boolean isBadRFID = false;
    private HashMap<String, String> aliasMap = null;
    private List<ProjectData.spojeniAll> connections = null;
    private Map<String, Integer> tagCounts = null;
    private List<String> aliases = null;
    private String filePrefix = null;
    private String outputDir = null;
    private String copyDir = null;
    private InitConfigStruct config = null;
    private List<ProjectData.datalog> datalogs = null;
    private Map<String, String> imageFiles = null;
    private Map<String, String> deviceMap = null;
    private HashMap<String, String> aliasMap2 = null;
    private String advTrendsPath = null;
    private Map<String, List> listsByName = null;
    private List<AttrSetStack> attrStacks = new LinkedList<AttrSetStack>();

    private final class StringPair {
        public String first;
        public String second;

        public StringPair() {
            first = "";
            second = "";
        }
    }

    ////////////////////////////////////
    private String convertKeysFile(String keysPath)
    {
        String keysString = utility.readFileToString( keysPath);
        Gson gson = new Gson();

        ProjectData.obrazovkaKeys obrazovkaKeys = null;

        obrazovkaKeys = gson.fromJson(keysString, ProjectData.obrazovkaKeys.class);

        // If the file holds no JSON, the text read is returned as it is, unconverted.
        if (obrazovkaKeys != null)
        {
            // procházím klávesy
            for(ProjectData.obrazovkaKey key: obrazovkaKeys.keys)
            {
                // Each of the three handler lists is converted on its own, so every non-empty list
                // registers its own stacks.
                key.onClick = convertActionList(key.onClick);
                key.onUp = convertActionList(key.onUp);
                key.onDown = convertActionList(key.onDown);
            }

            keysString = gson.toJson(obrazovkaKeys, ProjectData.obrazovkaKeys.class);
        }
        return keysString;
    }
    ////////////////////////////////////

    // metoda na konevrzi listu akreditní do WRID a má být u toho i automaticky volána metoda pro vytažení těch dat
    private String convertActionList(String actionListInp)
    {
        // Null or empty input is returned unchanged, so callers can pass every key handler without
        // checking it first.
        if(actionListInp == null || actionListInp.isEmpty())
        {
            return actionListInp;
        }

        int batchID = -1;
        AttrSetStack stack = null;

        Type listOfObects = new TypeToken<List<AttrSet>>(){}.getType();
        List<AttrSet> attrStackSets = null;

        attrStackSets = new Gson().fromJson(actionListInp, listOfObects);

        if(attrStackSets == null) return actionListInp;

        // Consecutive entries with the same batchID share one AttrSetStack and one WRID; a new
        // stack starts only when batchID changes, so the same batchID appearing again after a
        // different one starts a second stack.
        for(AttrSet a: attrStackSets)
        {
            try {
                // Entries without data, or with memory set to "YES", are skipped: they get no
                // WRID, are not cleared, and do not end the current batch.
                if (a.data == null || a.memory == null || a.memory.equalsIgnoreCase("YES")) continue;

                if (stack == null || batchID != a.batchID) {
                    // The previous stack is registered only once its batch has ended, so every
                    // entry in it has already been added before addConnectedStack sees it.
                    if (stack != null) {
                        addConnectedStack(stack);
                        stack = null;
                    }

                    batchID = a.batchID;
                    // The stack id is the current count of attrStacks, which gives consecutive ids
                    // as long as every finished stack is appended there.
                    stack = new AttrSetStack(attrStacks.size());

                    stack.mainType = a.data.mainType;

                    if (a.data.sql != null && !a.data.sql.isEmpty()) stack.sql = a.data.sql;

                    fillConnection(stack, a);
                }

                a.WRID = stack.WRID;

                AttrSetData d = new AttrSetData();
                d.copy(a.data);
                d.mainType = null;

                if (a.tag != null && !a.tag.isEmpty()) {
                    d.tag = appendConnection(a.tag, a.data == null ? null : a.data.connection);
                }

                // Once the stack holds a connection id, the per-item connection is cleared so it
                // is not stored twice; the tag above was already resolved against the original
                // connection.
                if (stack.connectionID != null) d.connection = null;

                renvimexJs.addCheckRockwell(stack, d, false, false);

                d = null;

                // These fields are cleared so they are left out of the JSON written back below,
                // because Gson skips null fields by default.
                a.plcName = null;
                a.prompt = null;
                a.src = null;
                a.type = null;
                a.stringType = null;
                a.memory = null;
            }
            catch(Exception ex)
            {
                data.printStackTrace(ex);
            }
        }
        // The last batch has no following batchID change to close it, so it is registered here.
        if(stack != null) addConnectedStack(stack);

        String convertedList = new Gson().toJson(attrStackSets, List.class);

        return convertedList;
    }

    private String appendConnection(String actionItem, String screenConnection)
    {
        // resim přípony
        if(!actionItem.contains("@") && screenConnection != null)
        {
            actionItem += "@" + screenConnection;
        }

        // resim alias
        actionItem = resolveAliasedName( actionItem);

        return actionItem;
    }

    private String resolveAliasedName(String content)
    {
        // Only the part after the first "@" is used as the alias key. Example: "Tag1@PLC@x" looks
        // up "PLC" and becomes "Tag1" plus the prefix.
        String spl[] = content.split("@");
        if(spl != null && spl.length > 1)
        {
            // mám tam připojení
            // resim alias
            String alias = null;
            if(aliasMap != null && (alias = aliasMap.get(spl[1]))  != null)
            {
                // found alias
                // alias by mohl mít dvě hodnoty
                String[] aliasSpl = alias.split(";");
                String prefix = "";

                // An alias value is "a;b"; only the second field is used as the prefix. Example:
                // "X;P_" with tag "T1" gives "P_T1". A value with no ";" gives no prefix.
                if(aliasSpl.length > 1) prefix = aliasSpl[1];

                content = prefix + spl[0];
            }
            else
            {
                // nemám alias, nenastavuji žádný prefix
                content = spl[0];
            }
        }
        return  content;
    }

    ///////////////////////////////////////////////
    private void makeImagesFolder() {

        setProgressText( "IMAGES", "");

        // Files already present in the target are not copied again, so a file changed in the
        // project after an earlier download is not updated.
        if (imageFiles != null && imageFiles.isEmpty() == false) {
            //Get an iterator
            for (Iterator<Map.Entry<String, String>> it = imageFiles.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                String imgName = entry.getKey();

                // vytvořím si adresář pro obrázky
                String img = outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "images";

                try {
                    new File(img).mkdirs();
                } catch (Exception exception) {
                }

                img += File.separator + imgName;

                // napadnte mě že by tam už byla??
                if (new File(img).exists()) continue;

                File origImage = new File(project.getPathProj() + File.separator + ProjectData.directoryDataEveryImages, imgName);

                try {
                    FileUtils.copyFile(origImage, new File(img));
                } catch (Exception exception) {
                }
            }
        }

        if (deviceMap != null && deviceMap.isEmpty() == false) {
            //Get an iterator
            for (Iterator<Map.Entry<String, String>> it = deviceMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                String deviceName = entry.getKey();

                // vytvořím si adresář pro obrázky layoutů
                String img = outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "images" + File.separator + "Layouts";

                try {
                    new File(img).mkdirs();
                } catch (Exception exception) {
                }

                img += File.separator + deviceName;

                // napadnte mě že by tam už byla??
                if (new File(img).exists()) continue;

                File origImage = new File(project.getPathProj() + File.separator + "Layouts" + File.separator + ProjectData.directoryDataEveryImages, deviceName);

                try {
                    FileUtils.copyFile(origImage, new File(img));
                } catch (Exception exception) {
                }
            }


        }
    }

    private void normalizeMainScript() {
        // hlavní skript by měl být v adresáři Scripts se jménem main.js
        // pokud má v názvu velká písmena, přejmenuju ho na main.js
        FilenameFilter filterMain = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.equalsIgnoreCase("main.js");
            }
        };

        File scriptsDir = new File(project.getPathProj(), "Scripts");

        String[] fileList = scriptsDir.list(filterMain);

        if (fileList != null && fileList.length > 0) {
            String fileName = fileList[0];

            // Renaming happens only when the name has an upper-case letter, because "main.js"
            // itself needs no change. On a case-insensitive file system the rename may have no
            // effect.
            if (fileName.matches("^.*[A-Z]+.*$")) {
                File f = new File(project.getPathProj() + File.separator + "Scripts", fileName);

                f.renameTo(new File(project.getPathProj() + File.separator + "Scripts", "main.js"));
            }
        }
    }

    private void makeJsFolder() {
        setProgressText( "JSDIR", "");

        String[] children = null;
        List<String> extLibraries = new ArrayList<String>();

        File directoryJS = new File(this.project.getPathProj() + File.separator + "js");
        // Without a js directory, directoryJsFileName is not set at all, and neither are the
        // external includes.
        if (directoryJS.exists()) {

            // vytvořím si adresář /js
            String js = this.outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "js";

            try {
                FileUtils.copyDirectory(directoryJS, new File(js));

                FilenameFilter filter = new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.toLowerCase().endsWith(".js");
                    }
                };

                children = directoryJS.list(filter);
            } catch (Exception exception) {
            }

            File externalJSIncludeFile = new File(this.project.getPathProj(), "externalJSIncludes.json");

            if(externalJSIncludeFile.exists())
            {
                try {
                    String includesString = FileUtils.readFileToString(externalJSIncludeFile, "UTF-8");

                    Type listOfObects = new TypeToken<List<String>>(){}.getType();

                    extLibraries = new Gson().fromJson(includesString, listOfObects);
                }
                catch(Exception ex)
                {

                }
            }

            List<String> jsAll = new ArrayList<String>();

            if(children != null && children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    jsAll.add(children[i]);
                }
            }

            if(extLibraries != null && extLibraries.size() > 0)
            {
                for(int i = 0; i < extLibraries.size(); i++)
                {
                    String lib = extLibraries.get(i);

                    // ale jen js
                    if(lib.toLowerCase().endsWith(".css")) continue;

                    jsAll.add(lib);
                }
            }

            this.config.directoryJsFileName = new String[jsAll.size()];

            for(int i = 0; i < jsAll.size(); i++) this.config.directoryJsFileName[i] = jsAll.get(i);
        }
    }

    private void makeCssFolder() {
        String[] children = null;
        List<String> extLibraries = new ArrayList<String>();

        File directoryCSS = new File(this.project.getPathProj() + File.separator + "css");
        if (directoryCSS.exists() == true) {
            // vytvořím si adršář /css
            String css = this.outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "css";

            try
            {
                FileUtils.copyDirectory(directoryCSS, new File(css));

                FilenameFilter filterCSS = new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.toLowerCase().endsWith(".css");
                    }
                };

                children = directoryCSS.list( filterCSS );
            } catch (Exception exception) {
                data.printStackTrace(exception);
            }
        }

        // Unlike makeJsFolder, the external CSS includes are read even when the project has no css
        // directory, so directoryCssFileName is always set.
        File externalJSIncludeFile = new File(this.project.getPathProj(), "externalJSIncludes.json");

        if(externalJSIncludeFile.exists())
        {
            try {
                String includesString = FileUtils.readFileToString(externalJSIncludeFile, "UTF-8");

                Type listOfObects = new TypeToken<List<String>>(){}.getType();

                extLibraries = new Gson().fromJson(includesString, listOfObects);
            }
            catch(Exception ex)
            {
            }
        }

        List<String> jsAll = new ArrayList<String>();

        if(children != null && children.length > 0) {
            for (int i = 0; i < children.length; i++) {
                jsAll.add(children[i]);
            }
        }

        if(extLibraries != null && extLibraries.size() > 0)
        {
            for(int i = 0; i < extLibraries.size(); i++)
            {
                String lib = extLibraries.get(i);

                // ale jen css
                if(lib.toLowerCase().endsWith(".css")==false) continue;

                jsAll.add(lib);
            }
        }

        this.config.directoryCssFileName = new String[jsAll.size()];

        for(int i = 0; i < jsAll.size(); i++) this.config.directoryCssFileName[i] = jsAll.get(i);

    }

    private void makeJsZip(){
        setProgressText( "JSMEM", "");

        HashMap fileMap = new HashMap();
        fileMap.put("svgjsmem.zip", "");

        // zabalím adresář do SvgJsMem.zip a adresář smažu
        new org.renvimex.datamodule.Utility().dirToZip(this.copyDir, this.outputDir + "SvgJsMem.zip", true, fileMap, null);
        new org.renvimex.datamodule.Utility().deleteDir(this.copyDir);
    }

    private void makeComboList() {
        setProgressText( "ComboList", "");

        try {
            FileUtils.copyFile(new File(this.project.getPathProj(), "comboList.json"), new File(this.outputDir + "comboList.json"));
        } catch (Exception ex) {

        }

        try {
            FileUtils.copyFile(new File(this.project.getPathProj(), "comboList.json"), new File(this.outputDir + ProjectData.subDir[ProjectData.subDir.length - 1], "comboList.json"));
        } catch (Exception ex) {

        }
    }

    private void makeTrends()
    {
        // Advanced trends are written here only when no separate trends path was given.
        if(this.advTrendsPath != null) return;

        for( trendAdv tradv : project.getData().trendyAdv)   {
            try
            {
                setProgressText( "AdvancedTrend", tradv.name);

                try {
                    FileUtils.copyFile(new File(this.project.getPathProj(), tradv.name + ".trnd"), new File(this.outputDir + this.filePrefix + tradv.name + ".trnd"));
                } catch (Exception ex) {

                }

                String trendsDir = this.outputDir;

                // A viewAccess of 0 to 9 picks the numbered subdirectory; any other value falls
                // back to the last entry of ProjectData.subDir.
                if (tradv.viewAccess >= 0 && tradv.viewAccess <= 9) {
                    trendsDir += String.valueOf(tradv.viewAccess);
                } else {
                    trendsDir += ProjectData.subDir[ProjectData.subDir.length - 1];
                }

                trendAdv trv = new trendAdv(tradv);
                trv.tags = new LinkedList<trendAdvTag>();

                // Tags are copied in reverse order, so the written trend lists the last tag first.
                for(int ik = tradv.tags.size()-1; ik >= 0; ik--)
                {
                    trv.tags.add(new trendAdvTag( tradv.tags.get(ik)));
                }

                this.project.getData().writeTrendAdv(trv, trendsDir + File.separator + this.filePrefix, "");

                this.project.getData().writeTrendsAdvDatalog(trv, trendsDir + File.separator + this.filePrefix, this.datalogs);

                trv = null;
            }
            catch(Exception ex)
            {
                data.printStackTrace(ex);
            }
        }
    }

    private void makeViews()
    {
        setProgressText( "VIEWS", "");

        for( ProjectData.obrazovka obr : project.getData().obrazovky) {
            config.viewsAccesses.add(new InitConfigViewsStruct(this.project, obr, this.filePrefix));
        } // naplnění config.viewsAccesses

        if(new File(this.project.getPathProj() + File.separator + "views.csv").exists())
        {
            List<String> views = utility.readLines(this.project.getPathProj() + File.separator + "views.csv");

            StringBuilder viewsStrBild = new StringBuilder();

            for(String view : views) {
                // The header line is passed through unchanged; every other line gets the file
                // prefix on the name column.
                if (view.toLowerCase().startsWith("refresh;name;description;connection alias") == false) {

                    view = data.removeZeroString(view);

                    String splint[] = view.split(";");
                    String updView = "";

                    for (int i = 0; i < splint.length; i++) {
                        if (updView.isEmpty() == false) updView += ";";

                        if (i == 1) {
                            updView += this.filePrefix + splint[i];
                        } else {
                            // A field of a single space becomes empty, but its separator is still
                            // written, so the columns stay aligned.
                            if (splint[i].equals(" ") == false) updView += splint[i];
                        }
                    }

                    // dohromady by mělo být dvanáct
                    if (splint.length < 12) {
                        for (int i1 = splint.length; i1 < 12; i1++) {
                            switch (i1) {
                                case 9: {
                                    updView += ";No";
                                    break;
                                }
                                case 10: {
                                    updView += ";fittopage";
                                    break;
                                }
                                case 11: {
                                    updView += ";YES";
                                    break;
                                }
                                default:
                                    updView += "; ";
                            }
                        }
                    }
                    view = updView;
                }

                view = data.removeZeroString(view);

                // ošetřuju aby se nezkopírovala prázdná čára
                if(view.trim().isEmpty() == false) viewsStrBild.append(view).append("\n");
            }

            utility.writeStringToFile(this.outputDir + "views.csv", viewsStrBild.toString());
        }
    }

    private void makeTrendsAdv()
    {
        setProgressText( "ADVTRENDS", "");

        if(new File(this.project.getPathProj() + File.separator + "trendsAdv.csv").exists())
        {
            List<String> trendsAdv = utility.readLines(this.project.getPathProj() + File.separator + "trendsAdv.csv");

            StringBuilder trendsAdvStrBild = new StringBuilder();

            boolean firstLine = true;

            for(String trAdv : trendsAdv)
            {
                // první řádek nechávám beze změny
                if(firstLine == false)
                {
                    InitConfigTrendsStruct trendStruct = new InitConfigTrendsStruct(this.filePrefix + trAdv, trAdv, "", -1, new LinkedList<>(), null, null );

                    int index = this.project.getData().trendyAdvIndex(trAdv);

                    // A name missing from the project still gets a config entry with an empty
                    // description and viewAccess -1.
                    if(index >= 0)
                    {
                        trendAdv t = this.project.getData().trendyAdv.get(index);

                        if(t != null)
                        {
                            trendStruct = new InitConfigTrendsStruct(this.filePrefix + trAdv, trAdv, t.desc, t.viewAccess, t.groupIDs, t.translationName, t.translationDesc);
                        }
                    }

                    // uložím do definic
                    config.definiedTrendsAdv.add(trendStruct);

                    trAdv = this.filePrefix + trAdv;
                }
                firstLine = false;

                trAdv = data.removeZeroString(trAdv);

                // ošetřuju aby se nezkopírovala prázdná čára
                if(trAdv.trim().isEmpty() == false) trendsAdvStrBild.append(trAdv).append("\n");
            }

            utility.writeStringToFile(this.outputDir + "trendsAdv.csv", trendsAdvStrBild.toString());
        }
    }

    private void makeSettings() {
        setProgressText( "SETTINGS", "");

        // bez plné licence a bez RFID v debug módu RFID vypnu
        if (ProjectData.downloadWithoutLicenseFull == false && ProjectData.debugMode.IsRFID == false) {
            if (this.project.getData().settings.RFIDuse) {
                this.project.getData().settings.RFIDuse = false;
                this.project.getData().writeSettings();

                isBadRFID = true;
            }
        }

        try {
            FileUtils.copyFile(new File(this.project.getPathProj(), "setting.json"), new File(this.outputDir + "setting.json"));
        } catch (Exception ex) {

        }

        try {
            FileUtils.copyFile(new File(this.project.getPathProj(), "translations.json"), new File(this.outputDir + "translations.json"));
        } catch (Exception ex) {

        }
    }

    public void makeUsers( boolean full) {
        setProgressText( "USERS", "");

        try {
            List<ProjectData.userOne> userToDownload = new ArrayList<ProjectData.userOne>();

            for (ProjectData.userOne user : this.project.getData().users) {
                ProjectData.userOne newUser = new ProjectData.userOne(user);

                // A full download falls back to the psw7 variants when the main password is blank.
                // These fields are cleared in every case, so they never reach users.json.
                if (full == true) {
                    if ((newUser.psw == null || newUser.psw.isBlank()) && newUser.psw7 != null) newUser.psw = newUser.psw7;
                    newUser.psw7 = null;

                    if ((newUser.pswApr1 == null || newUser.pswApr1.isBlank()) && newUser.psw7Apr1 != null) newUser.pswApr1 = newUser.psw7Apr1;
                }

                newUser.psw7 = null;
                newUser.psw7Apr1 = null;

                userToDownload.add(newUser);
            }

            Gson gson = new Gson();

            String json = gson.toJson(userToDownload, List.class);
            File usersFile = new File(this.outputDir, "users.json");
            // The old file is deleted first so that the write below always leaves exactly the
            // current user list.
            if (usersFile.exists()) usersFile.delete();
            FileUtils.writeStringToFile(usersFile, json, "UTF-8");

            if (full == true) {
                // zapíšu tam i do podadresáře
                FileUtils.writeStringToFile(new File(this.outputDir + ProjectData.subDir[ProjectData.subDir.length - 1], "users.json"), json, "UTF-8");
            }
        } catch (Exception ex) {

        }

        try {
            FileUtils.copyFile(new File(this.project.getPathProj(), "groups.json"), new File(this.outputDir, "groups.json"));
        } catch (Exception ex) {

        }
    }
}
