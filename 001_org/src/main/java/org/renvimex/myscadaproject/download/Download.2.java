package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.JLabel;
import javax.swing.Timer;
import objects.AttrSetListOpen;
import objects.webAttrLock;
import objects.webAttrPravaViz;
import objects.webTagsMap;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.CaseInsensitiveMap;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.InitConfigDatalogStruct;
import org.renvimex.datamodule.objects.InitConfigDatalogViewsStruct;
import org.renvimex.datamodule.objects.InitConfigStruct;
import org.renvimex.datamodule.project.Project;

/**
 * Builds every output file of a project download into outputDir, visuDir and copyDir. The fields
 * hold the state of one run, and prepareProject resets most of them at its start.
 */
public class Download {
   private DownloadUtility utility;
   private RenvimexJS       renvimexJs;
   private FindScriptFunctions scriptFunctions;
   private int     state           = 1;
   private Project project         = null;
   private JLabel  progressLabel   = null;
   private HashMap<String, String> aliasMap        = null;
   private HashMap<String, String> aliasMap2       = null;
   private List<ProjectData.spojeniAll>    connections    = null;
   private Map<String,Integer>     tagCount       = null;
   private List<String>            aliases        = null;
   private String                  filePrefix     = null;
   private String                  visuDir        = null;
   private String                  visuZipDir     = null;
   private String                  outputDir      = null;
   private String                  initValuePrefix = null;
   private String                  copyDir        = null;
   private InitConfigStruct        config         = null;
   private Map<String, List>       listsByName    = null;
   private String                  progressText   = "";
   private List<ProjectData.datalog>   datalogs   = null;
   private Map<String, String>     attributes     = null;
   private Map<String, String>     aliases2       = null;
   private CaseInsensitiveMap<Integer>  caseInsensitiveIndex = null;
   private List<String>            trqLines       = null;
   private List<ProjectData.TrqData>           trqDataList    = null;
   private Map<Integer, List<ProjectData.TrqDiagnostic>> trqDiagnostics = null;
   private Map<String, String>     replacements   = null;
   private List<String>            tagNames       = null;
   private List<String>            deviceNames    = null;
   private List<String>            componentElementIds    = null;
   private Map<String, String>     tagIds         = null;
   private Map<String, String>     attrAliases    = null;
   private List<webAttrLock>       attrLocks      = null;
   private AttrSetListOpen         attrSetList    = null;
   private webAttrPravaViz         vizRights      = null;
   private boolean                 mobile         = false;
   private String                  advTrendsPath  = null;
   private String                  screenFilter   = null;
   private String                  infoSummary    = "";
   private Map<String, String>     imageFiles     = null;
   private Map<String, String>     deviceMap      = null;
   private webTagsMap              tagsMap        = null;
   private boolean                 busy           = false;
   private String cachedAlarmJson = null, cachedArqJson = null, aliasKeyJson = null, allSetsJson = null;

   public class ArqData {
      private Download owner = Download.this;
      public Map<String,String> tags = new HashMap<String,String>();
      public Map<Integer,Integer> poz = new HashMap<Integer,Integer>();
   }
   public class ArqDataFileParam {
      private Download owner = Download.this;
      public Integer trq = 0;
      public Integer pos = 0;
      
      public ArqDataFileParam (){};
      public ArqDataFileParam (Integer trqVal, Integer posVal){ trq = trqVal; pos = posVal;}
   }
   private final class StringPair {
      private Download owner = Download.this;
      public String first  = "";
      public String second = "";
   }
   
   /**
    * Pripravi vystupni soubory projektu, po vytvoreni adresaru povoli v dialogu tlacitko "download"
    * @param dialog
    * @return
    */
   public boolean prepareProject(DownloadDialog dialog, boolean busy){
      
      // A state above 1 means a step asked to abort. The method checks it after each group of
      // steps, sets it back to 0, and returns false. It is also set to 0 on success.
      state                   = 1;
      this.busy               = busy;
      long startTime = System.currentTimeMillis();
      if (ProjectData.MakeTrqFile) {
         trqLines                = new LinkedList<String>();
         // Line 0 of trqLines is always this header. Because of that, size() - 1 is the number of
         // data lines already present, and it is used as the next trq number.
         trqLines.add("trqID'connID'refresh'tag~count;tag#A#B#C~count;tag##equation~count;...['alarm1;alarm2;...['datalogNumber]]");
      }
      trqDataList             = new LinkedList<ProjectData.TrqData>();
      trqDiagnostics          = new HashMap<Integer, List<ProjectData.TrqDiagnostic>>();
      config                  = new InitConfigStruct();
      listsByName             = new HashMap<String, List>();
      caseInsensitiveIndex    = null;
      replacements            = null;
      attrSetList             = null;
      vizRights               = new webAttrPravaViz();
      attributes              = new HashMap<String, String>();
      tagNames                = new ArrayList<String>();
      deviceNames             = new ArrayList<String>();
      componentElementIds    = new ArrayList<String>();
      tagIds                  = new HashMap<String, String>();
      attrAliases             = new HashMap<String, String>();
      attrLocks               = new ArrayList<webAttrLock>();
      imageFiles               = new HashMap<String, String>();
      deviceMap               = new HashMap<String, String>();
      infoSummary             = "";
      cachedAlarmJson = null;
      cachedArqJson = null;
      aliasKeyJson = null;
      allSetsJson = null;
      
      // The visu directory is cleared first so that no files from an earlier download remain. The
      // directories are recreated right after.
      deleteVisuDir();
      //vytvorim adresar visu
      new File(visuDir).mkdirs();
      
      //vytvorim vsechny adresare
      for (String s : ProjectData.subDir){
         try {
            new File(outputDir + s).mkdirs();
         } catch(Exception e){}
         // zapisu empty.txt do kazdeho podadresare outputu
         utility.writeStringToFile(outputDir + s + File.separator + "empty.txt", "empty");
      }
      
      try { 
         new File(copyDir + File.separator + "Layouts").mkdirs();
      } catch(Exception e){} 
      
      try { new File(visuZipDir).mkdirs(); } catch (Exception e){}
        
      // This may raise state above 1, which is checked immediately below. If it does, nothing else
      // is generated.
      writeConnectionsJson(false);
      
      if (state > 1){
         state = 0;
         return false;
      } else {
         if (dialog != null) {
            // A one-shot Swing timer with a 200 ms delay enables the download button on the event
            // thread. The rest of the preparation keeps running meanwhile.
            Timer timer = new Timer(200 /*milliseconds*/, new ActionListener() {
               @Override
               public final void actionPerformed(ActionEvent event) {
                  dialog.setEnableDownloadButton(true);
               }
            });
            timer.setRepeats(false);
            timer.start();
         }
      }

      if(advTrendsPath != null) {
         // Both values go into one string joined by "#;#": the alias map as JSON, then the alias
         // list as JSON.
         aliasKeyJson =  new Gson().toJson(aliasMap, Map.class) + "#;#" + new Gson().toJson(aliases, List.class);
      }
      
      // advTrendsPath limits the run to one part ("dlgview", "alarms", "view", "recipe",
      // "pythonScript"). A null value generates everything.
      if(advTrendsPath == null || advTrendsPath.equals("dlgview") || advTrendsPath.equals("pythonScript")) {
         setProgressStep("AGGDATALOGS");
         try { 
           FileUtils.copyFile(new File(project.getPathProj(), "aggregates.json"), new File(outputDir, "aggregates.json")); 
         } catch(Exception e){} 

         setProgressStep("DATALOGVIEWS");
         //kopiruju datalogViews
         try { FileUtils.copyFile(new File(project.getPathProj(), "datalogViews.json"), new File(outputDir + initValuePrefix + "datalogViews.json")); } catch(Exception e){} 
         // The same datalogViews.json is copied twice: once to the output root and once to the
         // last subDir entry.
         try { FileUtils.copyFile(new File(project.getPathProj(), "datalogViews.json"), new File(outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + initValuePrefix + "datalogViews.json"));                    } catch(Exception e){}
         for (datalogView view : (List<datalogView>) (List) project.getData().datalogViews){
            config.datalogViews.add(new InitConfigDatalogViewsStruct(view));
         }

         setProgressStep("DATALOGS");
         
         //kopiruju datalogy
         for (ProjectData.datalog dlog : (List<ProjectData.datalog>) (List) project.getData().datalogs.datalogs){
            setProgressText("DATALOGCOPY", dlog.name);
            try { 
               FileUtils.copyFile(new File(project.getPathProj(), dlog.name + ".dlg.json"), new File(outputDir + dlog.name + ".dlg.json"));                    
            } catch(Exception e){} 
         }
         
         long refreshToSend; //refresh ke zpracovani v datalogu
         int connID;         //id conn v connectionu
         for (ProjectData.datalog dl : datalogs){
            setProgressText("DATALOGS", dl.name); 
            InitConfigDatalogStruct dlst = new InitConfigDatalogStruct(dl.name, dl.viewAccess, dl.groupIDs, dl.translation);
            config.datalog.add(dlst);
            
            ProjectData.TrqData trqData = new ProjectData.TrqData(); 
            Map<String, String> tag_map = new HashMap<String, String>(); // <conn, tag@@count;...>
            
            //tohle musi byt vse v trqData: conn, refresh, datalognumber, tagy
            refreshToSend = dl.refreshLog;
            Integer tagNumber = 0;
            // An alias can map to "connection;prefix". Only the part before the first ';' is used
            // to look up the connection index.
            String  conn = aliasMap.get(dl.connection);
            String  conn2 = null;
            connID = 0; 
            if (conn == null) conn = dl.connection;
            if (conn.contains(";")) {
                try {
                    String[] s = conn.split(";");
                    conn = s[0];
                } catch (Exception e) {}
            }
            
            // The connection index falls back to 0 when no alias matches. The match ignores case.
            for (int i=0; i<connections.size(); i++){
               if (conn.equalsIgnoreCase(connections.get(i).getAlias())){
                  connID = i;
                  break;
               }
            }
            for (ProjectData.datalogTag tag : (List<ProjectData.datalogTag>) (List) dl.tags) {
               // If any tag in the datalog has hysteresis, the whole datalog uses refreshRead
               // instead of refreshLog.
               if(tag.hysteresis) refreshToSend = dl.refreshRead;
               String connT = dl.connection;
               // A tag written as "name@conn" uses its own connection instead of the datalog's
               // connection.
               String[] div = tag.tag.split("@"); 
               if(div.length > 1) connT = div[1];
               conn2 = "";
               String conn3 = aliasMap.get(connT);
               if(conn3 != null) {
                 // The limit of 2 keeps any further ';' inside the prefix. For example,
                 // "PLC1;DB1.x;y" gives connT "PLC1" and conn2 "DB1.x;y".
                 String[] arr = conn3.split(";", 2);
                 if(arr.length > 0) connT = arr[0];
                 if(arr.length > 1) conn2 = arr[1];
               }
               tag.tag = conn2 + div[0] + "@" + connT;
               Integer count = 1;
               if (tag.type == 1) {

                  // Only subtypes 0 to 4 are kept. Anything else becomes -1, which is then
                  // resolved from the PLC type of the connection.
                  if(tag.subType < 0 || tag.subType > 4) tag.subType = -1;
                  if (tag.subType == -1) { // podtyp podle typu PLC spojeni
                    // Unlike the index lookup above, this match on the alias is case-sensitive. If
                    // no connection matches, subType stays -1.
                    for(ProjectData.spojeniAll spoje : (List<ProjectData.spojeniAll>) (List) project.getData().getSpojeNonHide()) if(spoje.getAlias().equals(dl.connection)) {
                      if(spoje.getPlcType() == ProjectData.TYPE_Control.no || spoje.getPlcType() == ProjectData.TYPE_Compact.no || 
                         spoje.getPlcType() == ProjectData.TYPE_Micro.no   || spoje.getPlcType() == ProjectData.TYPE_SLC500.no  ||
                         spoje.getPlcType() == ProjectData.TYPE_PLC5.no) {
                          tag.subType = 1;
                      } else {
                        if(spoje.getPlcType() == ProjectData.TYPE_S7.no    || spoje.getPlcType() == ProjectData.TYPE_S7New.no    ) tag.subType = 2;
                        else {
                          if(spoje.getPlcType() == ProjectData.TYPE_OPCUA.no) tag.subType = 4;
                          else {
                            if(spoje.getPlcType() == ProjectData.TYPE_MB.no    || spoje.getPlcType() == ProjectData.TYPE_MBSer.no ) tag.subType = 3;
                            else tag.subType = 0;
                          }
                        }
                      }
                      break;
                    }
                  }

                  if (tag.params != null && tag.params.length != null) {
                    count = tag.params.length;
                  } else {
                    // When params carry no length, 10 values are requested.
                    count = 10;
                  }
               }

               ProjectData.TrqTagData trqTag = new ProjectData.TrqTagData();
               trqTag.tag    = conn2 + div[0];
               trqTag.type   = tag.type;
               trqTag.params = tag.params;
               trqTag.count  = count;
               trqData.tags.add(trqTag);
               String tmp = tag_map.get(connT);
               if(tmp == null || tmp.isEmpty()) tmp = "";
               else tmp += ";"; 
               // tag_map groups tags per connection as "tag@@count;tag@@count". The "@@" becomes
               // "~" in the trq file lines.
               tag_map.put(connT, tmp + renvimexJs.correctTagByConn(project, conn2 + div[0], connT) + "@@" + count);
               // The tag name is replaced by its position in this request, for example ".2" for
               // the third tag. For non-script datalogs, line 310 prefixes it with the trq ID.
               tag.tag = "." + String.valueOf(tagNumber++); 
            }
            // Script datalogs get no trq entry. Their tags keep only the ".N" position.
            if(!dl.scriptDatalog) {
              trqData.connID = connID;
              trqData.refresh = (int) refreshToSend;
              trqData.datalogNumber = dl.id;
        		  Integer trqID = -1;                    //check if trq exists
              // An identical existing request is reused. If several match, the last one wins.
              for(int i = 0; i < trqDataList.size(); i++)  {
                  if(trqDataList.get(i).equal(trqData)) {
                      trqID = trqDataList.get(i).trqID;
                  }
              }
        		  if(trqID < 0) {
                  // A new trq ID is always its index in trqDataList. For example, with 4 entries
                  // the new one gets ID 4.
                  trqID = trqData.trqID = trqDataList.size();      //vytvori nove trq
                  
                  trqDataList.add(trqData);
              }
              new org.renvimex.datamodule.Utility().addTrqDiagnostic(trqDiagnostics, trqID, "datalog", dl.name);

              //projit list<TagDatalog> dl.tags a vytahnout ID tagu co jsou klice
              //pridat tyhle id klicu to listu dl.keys
              dl.keys.clear();
              for(ProjectData.datalogTag tag : (List<ProjectData.datalogTag>) (List) dl.tags) {
                // This gives "trqID.pos", for example "3.2" for trq 3, position 2.
                tag.tag = trqID.toString() + tag.tag;
                if(tag.key) dl.keys.add(tag.id);
              }

              if (ProjectData.MakeTrqFile) {
                for (Map.Entry<String, String> entry : tag_map.entrySet()) {
                      conn           = entry.getValue();
                      String line    = conn.replace("@@", "~");
                      // The line format is connID'refresh'tags''datalogNumber. The alarm field is
                      // left empty.
                      String trqLine = String.valueOf(connID) + "'" + refreshToSend + "'" + line + "''" + dl.id.toString();
                      // A negative result means no equal line exists yet, so a new numbered line
                      // is appended.
                      Integer trqNo  = renvimexJs.checkTrqNo(trqLines, trqLine);
                      if (trqNo < 0) {
                          trqNo = trqLines.size() - 1;
                          trqLines.add(trqNo.toString() + "'" + trqLine);
                      }
                }
              }
            }
         }
         // Table foe datalogs data
         String dataTable = toDatalogJson(project, datalogs, project.getData().datalogViews);
         // The datalog table is written only after every datalog tag has been rewritten to its trq
         // address.
         utility.writeStringToFile(getDatalogsLocation(), dataTable);
      }
      
      if(advTrendsPath == null || advTrendsPath.equals("alarms") || advTrendsPath.equals("pythonScript")) {
         setProgressStep("CAS");
         try {
           String jsonFile = project.getPathProj() + File.separator + "cas.json";
           File cas = new File(jsonFile);
           if(cas.exists()) {
             try {
                String json = FileUtils.readFileToString(cas, "UTF-8");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<ProjectData.alarmCAS>>(){}.getType();
                List<ProjectData.alarmCAS> alarmyCAS = gson.fromJson(json, listType);
                boolean save = false;
                for(ProjectData.alarmCAS al : alarmyCAS) {
                  if(al.digital == true) {
                    // Digital alarms are forced to a single value of 1 or 0, with min equal to
                    // max. For example, min 0 and max 5 becomes min 1, max 1. Max 0 stays 0 and
                    // min becomes 0.
                    if(al.min.doubleValue() != al.max.doubleValue() || (al.max != 1.0 && al.max != 0.0)) {
                      if(al.max != 0.0) al.max = 1.0;
                      al.min = al.max;
                      save = true;
                    }
                    if (al.type != 0) {
                      al.type = 0;
                      save = true;
                    }
                  }
                }
                // cas.json is rewritten only when some alarm changed. The one-second sleep happens
                // only in that case.
                if(save) {
                  json = gson.toJson(alarmyCAS, ArrayList.class);
                  FileUtils.writeStringToFile(cas, json, "UTF-8");
                  try { Thread.sleep(1000); } catch(Exception e) {}
                }
              } catch(Exception  e) { }
           }
           
           try { FileUtils.copyFile(new File(project.getPathProj(), "cas.json"),  new File(outputDir + "cas.json")); } catch(Exception e){} 
           try { FileUtils.copyFile(new File(project.getPathProj(), "cas.json"),  new File(outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "cas.json")); } catch(Exception e){} 
         } catch(Exception e) {}
        
         try { FileUtils.copyFile(new File(project.getPathProj(), "alarms.csv"),  new File(outputDir + "alarms.csv")); } catch(Exception e){} 
         try { FileUtils.copyFile(new File(project.getPathProj(), "alarmsConnection.csv"),  new File(outputDir + "alarmsConnection.csv")); } catch(Exception e){} 
        
         setProgressStep("ALARMS");
         //pripravim ArqData pro kazde spojeni a refresh v Map-e
         Map<String,ArqData> arqDataMap = new HashMap<String,ArqData>();
         for (int i=0; i<project.getData().alarmyCAS.alarms.size(); i++){
            ProjectData.alarmCAS alarm = (ProjectData.alarmCAS) project.getData().alarmyCAS.alarms.get(i);
            List<String> tmpTags = new ArrayList<String>();
            // A tag starting with "=" is a formula, and each tag inside it is requested
            // separately. Numeric min and max limits are constants and need no request.
            if (alarm.tag.startsWith("=")) {
               tmpTags = data.findTags(alarm.tag, false);
            } else tmpTags.add(alarm.tag);
            if (alarm.minTag != null && !data.isNumber(alarm.minTag)) tmpTags.add(alarm.minTag);
            if (alarm.maxTag != null && !data.isNumber(alarm.maxTag)) tmpTags.add(alarm.maxTag);

            for (String s : tmpTags) {
               String[] div = s.split("@");
               // Only tags of the exact form "name@conn" are requested. Other entries are skipped.
               if(div != null && div.length == 2) {
                 String conn = div[1];
                 String conn2 = "";
                 String conn3;
                 if(aliasMap != null && (conn3 = aliasMap.get(conn)) != null) {
                   String[] arr = conn3.split(";", 2);
                   if(arr.length > 0) conn = arr[0];
                   if(arr.length > 1) conn2 = arr[1];
                 }
                 
                 // Alarm tags are grouped into one request per connection and refresh. For
                 // example, "PLC1@1000".
                 String key = conn + "@" + alarm.refresh;
                 //uz mam tenhle connection a refresh - pokud ne, zalozim novy
                 ArqData arqData = arqDataMap.get(key);
                 if (arqData == null) {
                     arqData = new ArqData();
                 }
                 //a pridam do neho tag, jestli uz tam neni
                 String val = arqData.tags.get(conn2 + div[0]);
                 if (val == null) arqData.tags.put(conn2 + div[0], "");
                 // poz records which alarm indexes use this request. The stored value is not used.
                 arqData.poz.put(i, 0);
                 //a ucelove vyplnene ArqData pridam zpatky seznamu.
                 arqDataMap.put(key, arqData);
               }
            }
         }
         //a ted tohle vsechno proiteruju a protrqbuju
         Map<String,String> usedTags = new HashMap<String,String>();
         for (Map.Entry <String,ArqData> entry : arqDataMap.entrySet()) {
            String  key = entry.getKey();
            ArqData ad  = entry.getValue();
            String[] parts = key.split("@");
            // Skips keys without exactly one '@'. Such keys could come from a connection name or
            // refresh containing '@'.
            if(parts == null || parts.length != 2) {
              continue;
            }
            int connID = 0;
            for (int i=0; i<connections.size(); i++){
               if (parts[0].equalsIgnoreCase(connections.get(i).getAlias())){
                  connID = i;
                  break;
               }
            }
            ProjectData.TrqData trqData = new ProjectData.TrqData();
            trqData.connID = connID;
            // Throws NumberFormatException if the refresh part is not an integer.
            trqData.refresh = Integer.valueOf(parts[1]);
            for(Map.Entry<String,String> tag : ad.tags.entrySet()) {
              ProjectData.TrqTagData trqTag = new ProjectData.TrqTagData();
              trqTag.tag = tag.getKey();
              trqTag.count  = 1;
              trqTag.type   = 0;
              trqData.tags.add(trqTag);
            }            
            trqData.alarms = new ArrayList<Integer>();
            for(Map.Entry<Integer,Integer> poz : ad.poz.entrySet()) trqData.alarms.add(poz.getKey());            
            Integer trqID = -1;                    //check if trq exists
            for(int i = 0; i < trqDataList.size(); i++)  {
               if(trqDataList.get(i).equal(trqData)) {
                  trqID = trqDataList.get(i).trqID;
               }
            }
            
            if(trqID < 0) {                          //postavi nove trq
               trqID = trqDataList.size(); 
               trqData.trqID = trqID;
               trqDataList.add(trqData);
            }
            new org.renvimex.datamodule.Utility().addTrqDiagnostic(trqDiagnostics, trqID, "alarms", ""); 
            
            int poz = 0;
            // Positions follow the iteration order of ad.tags. This is the same unmodified map
            // that filled trqData.tags above, so a position matches the tag's slot in the request.
            for (Map.Entry<String,String> tag : ad.tags.entrySet()) {
                // Keys are "tag@conn". Values are "trqID.pos", for example "5.0".
                usedTags.put(tag.getKey() + "@" + parts[0], trqID.toString() + "." + String.valueOf(poz++));
            }
            if (ProjectData.MakeTrqFile) {
               String tagi = "";
               for (Map.Entry<String,String> tag : ad.tags.entrySet()) {
                   if (!tagi.isEmpty()) tagi += ";";
                   tagi += tag.getKey();
                   tagi += "~1";
               }
               String alarms = "";
               for (Map.Entry <Integer,Integer> poz2 : ad.poz.entrySet()) {
                   if (!alarms.isEmpty()) alarms += ";";
                   alarms += poz2.getKey().toString();
               }
               // The format is connID'refresh'tags'alarmIndexes, with each tag written as "tag~1".
               String trqLine = String.valueOf(connID) + "'" + parts[1] + "'" + tagi + "'" + alarms;
               Integer trqNo  = renvimexJs.checkTrqNo(trqLines, trqLine);
               if (trqNo < 0) {
                   trqNo = trqLines.size() - 1;
                   trqLines.add(trqNo.toString() + "'" + trqLine);
               }
             }
         }
         
         List<ArqDataFile> arqFile = new ArrayList<ArqDataFile>();
         for (int i=0; i<project.getData().alarmyCAS.alarms.size(); i++){
            ProjectData.alarmCAS alarm = (ProjectData.alarmCAS) project.getData().alarmyCAS.alarms.get(i);
            ArqDataFile file = new ArqDataFile();
            List<ArqDataFileParam> param = new ArrayList<ArqDataFileParam>();
            String s1 = null, s2 = null;
            String formula = "";
            if (alarm.tag.startsWith("=")) {
               // Normalizes any casing of "adr(" so the lookups and replacements below match.
               String sF = alarm.tag.replaceAll("(a|A)(d|D)(r|R)\\(", "adr(");
               int k = 1;
               for (String s : data.findTags(sF, true)) {
                  // substring(4, length - 1) strips the leading "adr(" and the trailing ")".
                  String str  = usedTags.get(utility.addPrefix2Tag(aliasMap, s.substring(4, s.length() - 1)));
                  if (str != null) {
                     String[] d = str.split("\\.");
                     if (d != null && d.length >= 2) {
                        try {
                          param.add(new ArqDataFileParam(Integer.valueOf(d[0]), Integer.valueOf(d[1])));
                        } catch (NumberFormatException nfe){
                           //nic, nemam z ceho vzit hodnotu
                        }
                     }
                     String kS = "adr(" + s.substring(4, s.length() - 1) + ")";
                     // Each resolved tag becomes x1, x2 and so on, in the same order the
                     // parameters are added. Tags with no trq address stay as adr(...).
                     sF = sF.replace(kS, "x" + String.valueOf(k++));
                  }
               }
               formula = sF;
               file.equation = sF;
            } else {
               String str = usedTags.get(utility.addPrefix2Tag(aliasMap, alarm.tag));
               if (str != null) {
                  // For a plain tag, the formula is its "trq.pos" address when known. Otherwise it
                  // is the prefixed tag name.
                  formula = str;
               } else {
                  formula = utility.addPrefix2Tag(aliasMap, alarm.tag);
               }  
            }
            
            if (alarm.minTag != null && !data.isNumber(alarm.minTag)) {
                String str = usedTags.get(utility.addPrefix2Tag(aliasMap, alarm.minTag));
                if (str != null) {
                    s1 = str;
                } else {
                    s1 = utility.addPrefix2Tag(aliasMap, alarm.minTag);
                }
            }
            if (alarm.maxTag != null && !data.isNumber(alarm.maxTag)) {
                String str = usedTags.get(utility.addPrefix2Tag(aliasMap, alarm.maxTag));
                if (str != null) {
                    s2 = str;
                } else {
                    s2 = utility.addPrefix2Tag(aliasMap, alarm.maxTag);
                }
            }
            
            try { file.alarmID = alarm.id; } catch (Exception ex) {}
            // trq and pos come from the "trq.pos" formula. For equations or unresolved tags the
            // parse fails, and both stay unset.
            try { file.trq = Integer.valueOf(formula.split("\\.")[0]); } catch (Exception ex) {}
            try { file.pos = Integer.valueOf(formula.split("\\.")[1]); } catch (Exception ex) {}
            try { file.severity = alarm.severity; } catch (Exception ex) {}
            file.area = alarm.area;
            // '%' is doubled for later format-string use, and double quotes are removed.
            file.activationText = alarm.message.replace("%", "%%").replace("\"", "");
            file.device = alarm.device;

            // A numeric minTag is a constant limit. Any other minTag is a tag address stored in
            // minValueD.
            if (alarm.minTag != null) {
                if (data.isNumber(alarm.minTag)) {
                    file.minValue = Double.valueOf(alarm.minTag);
                } else {
                    file.minValueD = s1;
                }
            } else
                try { file.minValue = alarm.min; } catch (Exception ex) {}
            try { file.minValueHyst = alarm.minHyst; } catch (Exception ex) {}
            
            if (alarm.maxTag != null) {
                if (data.isNumber(alarm.maxTag)) {
                    file.maxValue = Double.valueOf(alarm.maxTag);
                } else {
                    file.maxValueD = s2;
                }
            } else
                try { file.maxValue = alarm.max; } catch (Exception ex) {}
            try { file.maxValueHyst = alarm.maxHyst; } catch (Exception ex) {}
                    
            try { file.refresh = alarm.refresh; } catch (Exception ex) {}
            try { file.type = alarm.type; } catch (Exception ex) {}
            file.format = alarm.format;
            try {file.delay = alarm.delay;} catch (Exception ex) {}
            file.hide = alarm.hide;
            file.link = alarm.link;
            
            file.parameter = param;
            
            //Default hodnoty
            if (file.minValue == null) file.minValue = 0.0;
            if (file.minValueHyst == null) file.minValueHyst = 0.0;
            if (file.maxValue == null) file.maxValue = 100.0;
            if (file.maxValueHyst == null) file.maxValueHyst = 0.0;
            if (file.refresh == null) file.refresh = project.getData().settings.refreshCAS2;
            if (file.severity == null) file.severity = 0;
            if (file.type == null) file.type = 0;
            if (file.alarmID == null) file.alarmID = 0;
            
            arqFile.add(file);
         }
         
         String output = new Gson().toJson(arqFile, List.class);
         utility.writeStringToFile(outputDir + filePrefix + project.getData().settings.projectID + "_arq.json", output.replace("\\u003d", "="));
         
         if (ProjectData.MakeTrqFile) {
            String line = "alarmID'trq.pos'Severity'Area'ActivationText'DeactivationText'MinValue'MinValue+-'MaxValue'MaxValue+-'Refresh'Type'Format'Delay'Hide'Link'Parameter";
            for (int i=0; i<project.getData().alarmyCAS.alarms.size(); i++){
               ProjectData.alarmCAS alarm = (ProjectData.alarmCAS) project.getData().alarmyCAS.alarms.get(i);
               String s = "";
               String formula = "";
               // Tags are resolved the same way as for the JSON file above. Their addresses are
               // collected into s and appended as a last field.
               if (alarm.tag.startsWith("=")) {
                  String sF = alarm.tag.replaceAll("(a|A)(d|D)(r|R)\\(", "adr(");
                  int k = 1;
                  for (String s1 : data.findTags(sF, true)) {
                     String str  = usedTags.get(utility.addPrefix2Tag(aliasMap, s1.substring(4, s1.length() - 1)));
                     if (str != null) {
                        s += s.isEmpty() ? "" : ";";
                        s += str;
                        String kS = "adr(" + s1.substring(4, s1.length() - 1) + ")";
                        sF = sF.replace(kS, "x" + String.valueOf(k++));
                     }
                  }
                  formula = sF;
               } else {
                  String s1 = usedTags.get(utility.addPrefix2Tag(aliasMap, alarm.tag));
                  if (s1 != null) {
                     formula = s1;
                  } else {
                     formula = utility.addPrefix2Tag(aliasMap, alarm.tag);
                  }  
               }
               line += "\n";
               line += String.format("%s'%s'%s'%s'%s'%s'%s'%s'%s'%s'%s'%s'%s'%s'%s'%s",
                                     alarm.id, formula, alarm.severity, alarm.area, alarm.message.replace("%", "%%").replace("\"", ""), alarm.device, alarm.min, alarm.minHyst, alarm.max, alarm.maxHyst,
                                     alarm.refresh, alarm.type, alarm.format, alarm.delay, alarm.hide, alarm.link);
               if (!s.isEmpty()) { line += "'" + s; }
            }
            utility.writeStringToFile(outputDir + filePrefix + project.getData().settings.projectID + ".arq", data.removeZeroStringApostrof(line));
         }
      }
      if(advTrendsPath == null || advTrendsPath.equals("pythonScript")) {
         setProgressStep("SCRIPTVAR");
         utility.addVariableRequest(project, project.getData().scripts.variablesScript, connections, trqLines, trqDataList, aliasMap, trqDiagnostics, config);
         utility.addVariableRequest(project, project.getData().scripts.variablesPLC, connections, trqLines, trqDataList, aliasMap, trqDiagnostics, config);
         processScriptVariables();
      }
      
      
      if(advTrendsPath == null || advTrendsPath.equals("pythonScript")) prepareScriptTags();
      
      if(advTrendsPath == null || advTrendsPath.equals("pythonScript")) makeScripts(false, true, advTrendsPath != null && advTrendsPath.equals("pythonScript"));
      
      tagsMap = new webTagsMap();
      HashMap mapAttr = new HashMap();
      if(advTrendsPath == null || advTrendsPath.equals("view")) {
          // Layout screens are always processed. Any of them may abort the run.
          for (ProjectData.obrazovka obr : (List<ProjectData.obrazovka>) (List) project.getData().layoutObr) {
              processScreen(obr, mobile, mapAttr, true, advTrendsPath);
              if (state > 1) {
                  state = 0;
                  return false;
              }
          }
          for (ProjectData.obrazovka obr : (List<ProjectData.obrazovka>) (List) project.getData().obrazovky)  {
              // A normal run with no filter processes all screens. With a filter, only the named
              // screen is processed. The "view" run processes all screens.
              if((screenFilter == null && advTrendsPath == null) || (screenFilter != null && screenFilter.equals(obr.name)) || (advTrendsPath != null && advTrendsPath.equals("view"))) {
                processScreen(obr, mobile, mapAttr, false, advTrendsPath);
              }
              if (state > 1) {
                  state = 0;
                  return false;
              }
          }
          try { FileUtils.copyFile(new File(project.getPathProj(), "views.json"),  new File(outputDir + initValuePrefix + "views.json")); } catch(Exception e){} 
          try { FileUtils.copyFile(new File(project.getPathProj(), "viewscripttrans.json"),  new File(outputDir + ProjectData.subDir[ProjectData.subDir.length - 1], "translations.json")); } catch(Exception e){} 
      }
      
      //images zip
      if(advTrendsPath == null || advTrendsPath.equals("view")) {
         setProgressStep("IMAGES");
         HashMap<String, String> mapImg = new HashMap<String, String>();
         // The map holds "images.zip" with an empty value. Its effect depends on the dirToZip
         // parameters.
         mapImg.put("images.zip", "");
         new org.renvimex.datamodule.Utility().dirToZip(project.getPathProj() + File.separator + ProjectData.directoryDataEveryImages, outputDir + "images.zip", true, mapImg, null);
      }
        
      // The tags map is written in every mode, after all screens have filled it.
      writeTagsMap();
      
      if(advTrendsPath == null || advTrendsPath.equals("view")) writeViewData();
      
      if (state > 1){
         state = 0;
         return false;
      }
      
      if(advTrendsPath == null || advTrendsPath.equals("view")) {
        writeViewSettings();
        writeViewTrends();
      }
      
      if(advTrendsPath == null) {
        writeVersionInfo();
      }
      if (state > 1){
        state = 0;
        return false;
      }
      
      if(advTrendsPath == null || advTrendsPath.equals("view")) {
        writeViewConfig();
      }
      if(advTrendsPath == null) {
        writeAppSettings();
      }
      if (state > 1){
         state = 0;
         return false;
      }
      
      writeSharedData();
      if(advTrendsPath == null) {
        makeUsers(false);
        writeTranslations();
      }
      if (state > 1){
         state = 0;
         return false;
      }
      
      if(advTrendsPath == null || advTrendsPath.equals("view")) copyViewResources();
      if(advTrendsPath == null || advTrendsPath.equals("recipe")) makeRecipes(false);
      
      if(advTrendsPath == null) writeLanguages();
      
      if (state > 1){
         state = 0;
         return false;
      }
      
      if(advTrendsPath == null || advTrendsPath.equals("view")) {
        try { FileUtils.copyFile(new File(project.getPathProj(), "colors.css"),  new File(outputDir + ProjectData.subDir[ProjectData.subDir.length - 1], "colors.css"));         } catch(Exception e){} 
        
        writeScadaData();
      }
      
      if (state > 1){
         state = 0;
         return false;
      }
 
      if(advTrendsPath == null || advTrendsPath.equals("view")) {
        writeViewStyles();
        writeViewComponents();
        writeViewTemplates();
        if (state > 1) {
          state = 0;
          return false;
        }
        writeViewLayouts();
      }
      
      if(advTrendsPath == null) writePlcData();
      if (state > 1){
        state = 0;
        return false;
      }
      
      if(advTrendsPath == null || advTrendsPath.equals("view")) writeViewColors();

      if(advTrendsPath == null) writeTimeExport();
      if (state > 1){
        state = 0;
        return false;
      }
      
      if(advTrendsPath == null || advTrendsPath.equals("view")) writeViewExtras();
      
      if(advTrendsPath == null) {
        makeLastDownloadInfo(outputDir, true);
        if (state > 1){
          state = 0;
          return false;
        }
        makeDeviceConf(outputDir);
      }
      
      // These three files are written in every mode.
      writeProjectConfig();
      writeDeviceConfig();
      writeExtraDeviceConfig();
      if(advTrendsPath == null) {
        finishProjectFiles();

        //po generovani odstranim adresar "Layouts" z adresare obrazku
        String path = project.getPathProj() + File.separator + ProjectData.directoryDataEveryImages + File.separator + "Layouts";
        // The Layouts directory in the project images is deleted only after a full download has
        // generated everything.
        new org.renvimex.datamodule.Utility().deleteDir(path);
      }
      
      if (ProjectData.DEBUG) System.out.println("................. cas pripravy: " + (System.currentTimeMillis() - startTime) + "ms");
      
      state = 0;
      return true;
   }
   
}
