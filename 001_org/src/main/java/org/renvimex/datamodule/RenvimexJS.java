/*
 * Builds the text of a runtime script, JavaScript by default or Python when the python flag is
 * set, by writing global assignments for project data and then appending a library source read
 * from the home directory or from a supplied stream. getRenvimexJS drives the run: it copies the
 * datalogs that have tags and passes the script and PLC variable lists through
 * buildVariableScript, which fills the caller's trq, trqDatas, diagnostic and optional
 * attribute-set lists as shared accumulators. It then uses Gson to serialise connections, alarms,
 * running hours, recipes, datalogs and aggregates to JSON. The python field is shared state:
 * getRenvimexJS overwrites it, and it selects both the output dialect and the resource
 * getRenvimexStream() opens. Apart from MakeVisuRet, the inner classes are data shapes whose
 * fields Gson turns into the emitted JSON, and tablesNew keeps the last serialised variable list
 * for callers to read.
 */
package org.renvimex.datamodule;

import static org.renvimex.datamodule.ProjectData.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.objects.AttrSetStack;
import org.renvimex.datamodule.objects.InitConfigStruct;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnit;
import org.renvimex.datamodule.tagdb.TagUnitNew;

/**
 * Each instance holds the python flag and the tablesNew result, so builds running at the same time
 * on one instance share both fields.
 */
public class RenvimexJS {
    /**
     * Each getRenvimexJS run sets this to the JSON form of the variable list it built; it keeps
     * its previous value if that serialisation throws.
     */
    public String tablesNew = "";
    
    /**
     * Chooses Python output over JavaScript; getRenvimexJS replaces it with its own argument, so
     * setIsPython only affects getRenvimexStream calls made before the next build.
     */
    private Boolean python = false;
    public void setIsPython(boolean python){
        this.python = python;
    }
    
    /**
     * Opens the bundled library from this class's package on the classpath; getResourceAsStream
     * returns null when the resource is absent, and getRenvimexJS closes whatever stream it reads.
     */
    public InputStream getRenvimexStream(){
        if(python){
            return getClass().getResourceAsStream("renvimex.py");
        }else{
            return getClass().getResourceAsStream("renvimex9.js");           
        }
    }
    
    /**
     * Ignores the python flag and always opens one of the two JavaScript resources, the box
     * variant when box is true.
     */
    public InputStream getRenvimexStream(boolean box){
            return getClass().getResourceAsStream(box? "renvimex_box.js" : "renvimex9.js");                                
    }    
    
    /**
     * Passes no options, so the library text is always appended, and no attribute-set list, so
     * buildVariableScript builds no write sets.
     */
    public String getRenvimexJS(Project project,List<String> trq,List<TrqData> trqDatas, InputStream renvimexJsStream,boolean config,boolean python,Map<Integer,List<TrqDiagnostic>> diagnostic,InitConfigStruct initConfig) {
        return getRenvimexJS(project,trq,trqDatas,null,renvimexJsStream,config,null,python,diagnostic,initConfig);    
    } 
    
    /**
     * Result holder whose defaults are failure, zero links and an empty message.
     */
    public static class MakeVisuRet {
        public boolean ok=false;
        public int noViewLinks=0;
        public String errorString="";
    };    

    /**
     * Adds a copy of attrSetData to the stack and splits an EtherNet/IP string into two entries,
     * the text under tag.DATA and a numeric length under tag.LEN. For example tag Msg yields
     * Msg.DATA as a string and then Msg.LEN as numeric. The caller's object keeps its field
     * values, because only fields of the new copy are assigned.
     */
    public void addCheckRockwell( AttrSetStack mySetStack, AttrSetData attrSetData,boolean table,boolean remMainTYpe ){ 
        AttrSetData attrSetDataOrg = new AttrSetData( attrSetData );              
        AttrSetData attrSetLen = null;

        // The split applies only when the type is string and stringType equals EtherNet/IP
        // ignoring case; setType must be non-null.
        if ( attrSetDataOrg.setType.equalsIgnoreCase( "string" ) && attrSetDataOrg.stringType != null && attrSetDataOrg.stringType.equalsIgnoreCase( "EtherNet/IP" ) ){                                        
            attrSetLen = new AttrSetData();

            // The length entry gets a null mainType when remMainTYpe is false; when it is true the
            // entry keeps whatever the no-argument constructor sets.
            if ( !remMainTYpe ) {
                attrSetLen.mainType = null;
            }

            attrSetLen.setType = "numeric";
            attrSetLen.tag = attrSetDataOrg.tag + ".LEN";
            attrSetDataOrg.tag += ".DATA";
        }

        // The data entry is added before the length entry, so the pair always sits in that order
        // in sets.
        mySetStack.sets.add( attrSetDataOrg );

        if ( attrSetLen != null ){
            mySetStack.sets.add( attrSetLen );
        }                                  

        // Both entries are already in the list, so these assignments change the stored objects; a
        // table entry loses its string type.
        if ( table ) {
            attrSetDataOrg.stringType = null;
            attrSetDataOrg.setType = "table";

            if ( attrSetLen != null ) {
                attrSetLen.stringType = null;
                attrSetLen.setType = "table";
            }
        }                    
    }      

    /**
     * Holds each aggregate's settings keyed by the aggregate's name, which is also the output
     * datalog's name; buildAggregates fills and serialises it.
     */
    public class AggDatas {
        private RenvimexJS owner = RenvimexJS.this;
        
        public Map<String,AggData> data = new HashMap<>();
    }
    
    /**
     * Settings for one aggregate: sources lists the input datalogs with their tag functions,
     * triggers the datalog tags whose change fires it, alarmTriggerID the alarm ids that fire it,
     * aggregate the period text, and output the target datalog id. buildAggregates sets triggers,
     * alarmTriggerID and aggregate to null when their feature is off, and Gson leaves null fields
     * out of its output by default.
     */
    public class AggData {
        private RenvimexJS owner = RenvimexJS.this;
        
        public List<AggDlgData> sources = new ArrayList<>();
        public List<AggTriggerData> triggers = new ArrayList<>();
        public AggDataOutput output = owner.new AggDataOutput();
        public String aggregate = "";
        public List<Integer> alarmTriggerID = null;
        public String timeOffset = "";
        /**
         * Default row limit, kept when the aggregate's own limit is null.
         */
        public Integer limit = 10000;
        public Boolean skipEmptyRows = false;
        public Boolean logProcess = false;
    }

    public class AggDataOutput {
        private RenvimexJS owner = RenvimexJS.this;
        
        public Integer dlgid;
    }

    /**
     * One source datalog and the tags read from it; buildAggregates uses dlgid -1 for the alarm
     * source.
     */
    public class AggDlgData {
        private RenvimexJS owner = RenvimexJS.this;
        
        public Integer dlgid;
        public List<AggDlgTagData> tags = new ArrayList<>();

        public AggDlgData() {
        }

        public AggDlgData(Integer dlgid) {
            this.dlgid = dlgid;
        }
    }

    /**
     * One datalog whose listed tags trigger the aggregate when they change.
     */
    public class AggTriggerData {
        private RenvimexJS owner = RenvimexJS.this;
        
        public Integer dlgid;
        public List<AggTriggerItemData> items = new ArrayList<>();

        public AggTriggerData() {
        }

        public AggTriggerData(Integer dlgid) {
            this.dlgid = dlgid;
        }
    }

    /**
     * id is the datalog tag id, or the alarm id for the alarm source; fcn is the function text and
     * index is the 1-based position of the entry in the aggregate's datalog list.
     */
    public class AggDlgTagData {
        private RenvimexJS owner = RenvimexJS.this;
        
        public Integer id;
        public String fcn;
        public Integer index;
    }

    /**
     * A trigger item always has the default onchange type, because buildAggregates never sets
     * another.
     */
    public class AggTriggerItemData {
        private RenvimexJS owner = RenvimexJS.this;
        
        public Integer id;
        public String type = "onchange";

        public AggTriggerItemData() {
        }

        public AggTriggerItemData(Integer id) {
            this.id = id;
        }
    }    
    
    /**
     * Writes the globals in a fixed order (project id, tables, connection types, running hours,
     * recipes, alarms, datalogs, aggregates, remote recipe URL, optional config) ahead of the
     * library text. Each JSON block sits in its own Java try, so a failure drops only that block.
     * In JavaScript each assignment is also wrapped in try/catch, so a bad value does not stop the
     * script. For example, with python false and project id P1, the text starts __projectID="P1";
     * followed by try{ __tables="..."; } catch(err){}.
     */
    public String getRenvimexJS(Project project, List<String> trq,List<TrqData> trqDatas,HashMap<String,String>options, InputStream renvimexJsStream,boolean config,List<AttrSetStack>myAttrSets,boolean mypython,Map<Integer, List<TrqDiagnostic>> diagnostic,InitConfigStruct initConfig) {
        // This overwrites the field, so later calls to getRenvimexStream() follow this choice as
        // well.
        python = mypython;
        
        StringBuilder sb = new StringBuilder();
        
        // Only datalogs with at least one tag are copied, and buildDatalogs serialises these
        // copies.
        List <datalog> collectio = new ArrayList<>();
        for( datalog dlg :  project.getData( ).datalogs.datalogs ) {
            if( !dlg.tags.isEmpty() ) {
                collectio.add( new datalog( dlg ) );
            }
        }
        
        // getSpojeWrites fills this as a side effect; buildVariableScript splits each value on ;
        // and reads the connection name from part 0 and a tag prefix from part 1.
        HashMap<String, String> aliases = new HashMap<>();
        List<spojeniAll> spojeWrite;
        spojeWrite = data.getSpojeWrites( project, aliases );
        
        String varScriptSendStrXX = "";
        
        List<scriptVariables> newScriptVariables = new ArrayList<>();
            
        // Both passes share trq, trqDatas, newScriptVariables and the running string, so PLC
        // variables can reuse read groups created for script variables, and their entries follow
        // after a ^ separator.
        varScriptSendStrXX = buildVariableScript( project, project.getData().scripts.variablesScript, spojeWrite, trq, trqDatas, varScriptSendStrXX, aliases, myAttrSets, newScriptVariables,diagnostic );
        varScriptSendStrXX = buildVariableScript( project, project.getData().scripts.variablesPLC, spojeWrite, trq, trqDatas, varScriptSendStrXX, aliases, myAttrSets, newScriptVariables,diagnostic );

        sb.append( "__projectID=\"" + project.getData().settings.projectID + "\";\n\n" );        
        if(!python){
            sb.append( "try{\n" );
            // escapeJava makes quotes, backslashes and newlines valid inside the double-quoted
            // JavaScript literal; in Python mode __tables is not written at all.
            varScriptSendStrXX=StringEscapeUtils.escapeJava(varScriptSendStrXX);
            sb.append( "__tables=\"" + varScriptSendStrXX + "\";\n" );
            sb.append( "} catch(err){}\n" );
        }
        try{
            Gson gson = new Gson();  
            tablesNew = gson.toJson(newScriptVariables, List.class);            
            // Gson writes [] for an empty list, so in practice this check passes whenever
            // serialisation succeeds.
            if(tablesNew!=null && !tablesNew.isEmpty()){
                if(!python){
                    sb.append( "try{\n" );
                }
                sb.append( "__tablesNew="+tablesNew+";\n" );
                if(!python){
                    sb.append( "} catch(err){}\n" );
                }
            }  
        }catch(Exception ex){
            
        }
        
        //connection types		
        try{        
            // Maps each usable alias to its PLC type number, or to 1000 for a database part;
            // aliases that are empty or contain $ are skipped, and a later connection with the
            // same alias overwrites an earlier one.
            Map<String, Integer> connTypes = new HashMap<String, Integer>();			
            
            // One connection may have both a PLC part and a database part, and both aliases are
            // then recorded.
            for( ProjectData.spojeniAll spoj : project.getData( ).getSpoje( ) ) {				
                if(spoj.spojPlc!=null){
                   if(spoj.spojPlc.alias!=null && !spoj.spojPlc.alias.isEmpty()&&!spoj.spojPlc.alias.contains( "$" )){
                       connTypes.put(spoj.spojPlc.alias, spoj.spojPlc.plcType);
                   }
                }
                if(spoj.spojDb!=null){
                   if(spoj.spojDb.alias!=null && !spoj.spojDb.alias.isEmpty()&&!spoj.spojDb.alias.contains( "$" )){
                       connTypes.put(spoj.spojDb.alias, 1000);//1000 means db connection
                   }
                }            
            }

            String connTypesStr;			
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Integer>>() {}.getType();
            if((connTypesStr=gson.toJson(connTypes, type))!=null && !connTypesStr.isEmpty()){
                if(!python){
                    sb.append( "try{\n" );
                }
                sb.append( "__connectionsTypes="+connTypesStr+";\n" );
                if(!python){
                    sb.append( "} catch(err){}\n" );
                }				
            }  
        }catch(Exception ex){}
        
        try{
            String runninghoursStr = "";
            Gson gson = new Gson();
            // Gson writes null for a null list, which gives __runninghours=null; a null initConfig
            // throws, and this block then adds nothing.
            runninghoursStr=gson.toJson(initConfig.runninghours, List.class);
            if(!python){
                sb.append( "try{\n" );
            }
            sb.append( "__runninghours="+runninghoursStr+";\n" );
            if(!python){
                sb.append( "} catch(err){}\n" );
            }		
        }catch(Exception ex){}

        try{
            String recipesStr = "";
            Gson gson = new Gson();
            // Same pattern as the running hours block, applied to the recipe list.
            recipesStr=gson.toJson(initConfig.recipes, List.class);
            if(!python){
                sb.append( "try{\n" );
            }
            sb.append( "__recipes="+recipesStr+";\n" );
            if(!python){
                sb.append( "} catch(err){}\n" );
            }		
        }catch(Exception ex){}        
        //alarms
        try{        
            // The three text maps share one shape: alarm id to a map of language key to text,
            // where default holds the base text and each language entry is added after it, so a
            // language keyed default replaces it. For example id 7 with message Hot and language
            // map {de: Heiss} gives an entry 7 holding default Hot and de Heiss.
            Map<Integer, Map<String, String>> alarmsMessages = new HashMap<Integer, Map<String, String>>();
            Map<Integer, Map<String, String>> alarmsArea = new HashMap<Integer, Map<String, String>>();
            Map<Integer, Map<String, String>> alarmsDevice = new HashMap<Integer, Map<String, String>>();
            Map<Integer, Integer> alarmsSeverity = new HashMap<Integer, Integer>();
            // A null language map on any alarm throws, and the whole alarm section is then
            // dropped.
            for( ProjectData.alarmCAS cas : project.getData( ).alarmyCAS.alarms ){
                Map<String, String> alarmsMessage = new HashMap<String, String>();					
                alarmsMessage.put( "default", cas.message);
                for(Map.Entry<String, String> entry : cas.messageLangs.entrySet()) { 								
                    alarmsMessage.put( entry.getKey(), entry.getValue() );
                }
                alarmsMessages.put(cas.id, alarmsMessage);
                Map<String, String> alarmsDeviceH = new HashMap<String, String>();					
                alarmsDeviceH.put( "default", cas.device);
                for(Map.Entry<String, String> entry : cas.deviceLangs.entrySet()) { 								
                    alarmsDeviceH.put( entry.getKey(), entry.getValue() );
                }
                alarmsDevice.put(cas.id, alarmsDeviceH);
                Map<String, String> alarmsAreaH = new HashMap<String, String>();					
                alarmsAreaH.put( "default", cas.area);
                for(Map.Entry<String, String> entry : cas.areaLangs.entrySet()) { 								
                    alarmsAreaH.put( entry.getKey(), entry.getValue() );
                }
                alarmsArea.put(cas.id, alarmsAreaH);
                alarmsSeverity.put(cas.id, cas.severity);
            }
            
            String alarmsStr = "";String alarmsSeverityStr = "";
            String alarmsAreaStr = ""; String alarmsDeviceStr = "";
            Gson gson = new Gson();
            Type typeAlarms = new TypeToken<Map<Integer, Map<String, String>>>() {}.getType();
            Type typeAlarmsSev = new TypeToken<Map<Integer, Integer>>() {}.getType();
            alarmsStr=gson.toJson(alarmsMessages, typeAlarms);
            alarmsAreaStr=gson.toJson(alarmsArea, typeAlarms);
            alarmsDeviceStr=gson.toJson(alarmsDevice, typeAlarms);
            alarmsSeverityStr=gson.toJson(alarmsSeverity, typeAlarmsSev);
            // Only the message JSON is checked, and the area, device and severity maps are written
            // with it; an empty alarm list still yields {} for each of the four.
            if(alarmsStr!=null && !alarmsStr.isEmpty()){
                if(!python){
                    sb.append( "try{\n" );
                }
                sb.append( "__alarmMessages="+alarmsStr+";\n" );
                sb.append( "__alarmArea="+alarmsAreaStr+";\n" );
                sb.append( "__alarmDevice="+alarmsDeviceStr+";\n" );
                sb.append( "__alarmSeverity="+alarmsSeverityStr+";\n" );
                if(!python){
                    sb.append( "} catch(err){}\n" );
                }
            }  
        }catch(Exception ex){
            
        }
        
        // When buildDatalogs fails it returns an empty string, which leaves __datalogs=; in the
        // output.
        sb.append( "__datalogs="+buildDatalogs( collectio )+";\n" );
        // Unlike the other helpers, buildAggregates returns a complete assignment, including the
        // name and the trailing semicolon.
        sb.append( buildAggregates( project ) );
        // recipesRemoteURL must be non-null here, because trim() is called outside any try.
        sb.append( "__recipeRemoteUrl=\"" + project.getData().settings.recipesRemoteURL.trim() + "\";\n" );        
        
        sb.append( "\n" );
        
        // The fixed config object is written only for JavaScript with config set; its os and
        // binFolder are then replaced for the host platform, and os stays empty on any other
        // platform.
        if( config && !python){
            sb.append( "\n\n" );
            sb.append( "__renviMexConfig = {\'dbglev\':0,\'tcp\':1,\'fcgi\':1,\'pFolder\':\'/visudata/public\',\'rowLimit\':500000,\'transTime\':1,\'read_checkperiod\':20,\'log_port\':11014,\'read_tPort\':11012,\'read_fPort\':\'11013\',\'stact_fPort\':\'11011\',\'stack_tPort\':\'11010\',\'binFolder\':\'/visudata/bin\',\'wwwFolder\':\'/www\',\'hmiFolder\':\'/etc/hmi\',\'http_port\':80,\'https_port\':443,\'userFtp\':0,\'userFtpDir\':\'/Data/LiteData/user\',\'scriptInfoPort\':11015,\'scriptCmdPort\':11016,\'modemCmdPort\':11017,\'os\':\'\'};\n" );
            sb.append( "\n" );
            
            if(OS.isLinux()){
               sb.append( "__renviMexConfig.os=\"LINUX\";\n");    
               // Each branch pairs the platform label with that platform's key for getBinaryDir.
               sb.append( "__renviMexConfig.binFolder=\""+data.getBinaryDir("lin64",null)+"\";\n\n" );            
            }else if(OS.isMacOSX()){
               sb.append( "__renviMexConfig.os=\"APPLE\";\n");   
               sb.append( "__renviMexConfig.binFolder=\""+data.getBinaryDir("mac",null)+"\";\n\n" );                           
            }else if(OS.isWindows()){
               sb.append( "__renviMexConfig.os=\"WINDOWS\";\n"); 
               sb.append( "__renviMexConfig.binFolder=\""+data.getBinaryDir("win64",null)+"\";\n\n" );                              
            }
        }
        
        
        // A renvimex.js or renvimex.py in the home directory takes precedence over the bundled
        // stream. The whole library is left out when options contains "starylogger".
        if( options == null || options.get( "starylogger" ) == null ) {
            try {
                String logFilesName = "";
                if(python){
                    logFilesName = data.getHomeDir( ) + File.separator + "renvimex.py";
                }else{
                    logFilesName = data.getHomeDir( ) + File.separator + "renvimex.js";
                }

                // When the override file exists but cannot be opened, the exception goes to the
                // outer catch, so neither the file nor the supplied stream is appended.
                File f = new File( logFilesName );
                InputStream strLog = null;

                if( f.exists( ) ) {
                    if( !f.canRead( ) ) {
                        // The result of setReadable is not checked; opening the FileInputStream
                        // below decides whether the file can be read.
                        f.setReadable( true );
                    }

                    strLog = new FileInputStream( logFilesName );
                }

                // The supplied stream is used only when no override file exists; if it is null,
                // the InputStreamReader constructor throws inside the read loop's try and nothing
                // is appended.
                if( strLog == null ) {
                    strLog = renvimexJsStream;
                }

                BufferedReader br = null;

                try {
                    String line;
                    // Lines are read as UTF-8, and each one is written back with a \n ending,
                    // whatever line ending the source used.
                    br = new BufferedReader( new InputStreamReader( strLog,"UTF-8" ) );

                    while( ( line = br.readLine( ) ) != null ) {
                        sb.append( line ).append( "\n" );
                    }
                } catch( Exception ex ) {
                    data.printStackTrace( ex );
                }

                // Closing the reader also closes the stream beneath it, including one passed in by
                // the caller.
                try {
                    if( br != null ) {
                        br.close( );
                    }
                } catch( Exception ex ) {
                }
            } catch( Exception e ) {
                data.printStackTrace( e );
            }

            sb.append( "\n" );
        }
        
        String varStr = sb.toString();
        
        // replaceAll treats false as a regex over the whole text, data and library alike, so every
        // occurrence becomes False, even inside a word or a string literal.
        if(python){
            varStr=varStr.replaceAll("false","False");
        }
        
        return varStr;
    }

    /**
     * Turns each variable definition into read groups and returns the running summary string,
     * extended by one entry for each variable that yields tag names. For each variable it resolves
     * the connection alias and, when myAttrSets is given, starts a write set. It expands each tag
     * into TrqTagData items and a tagNames key, then finds or registers a matching TrqData and,
     * when MakeTrqFile is set, a trq line. An entry looks like
     * 3'Motor'plc1'speed|P_speed@plc1|1|value, and entries are joined with ^.
     */
    private String buildVariableScript( Project project, List<scriptVariables> mySTMScriptVar, List<spojeniAll> spojeWrite, List<String> trq, List<TrqData> trqDatas, String varScriptSendStrXX, Map<String, String> aliases, List<AttrSetStack> myAttrSets,List<scriptVariables> newScriptVariables, Map<Integer, List<TrqDiagnostic>> diagnostic ) {
        for( scriptVariables scrV : mySTMScriptVar ) {
            TrqData trqTmpData = new TrqData( );
            String tagNames = "";
            String tagOldName = "";
            String conn = scrV.connection;
            String trqNo = "";
            // An alias entry replaces the variable's connection with its first ;-separated part,
            // so the value main;P_ turns connection plc1 into main.
            String alais = aliases.get( conn );
            
            if( alais != null ) {
                String[] alasObj = alais.split( ";" );
                
                if( alasObj.length > 0 ) {
                    conn = alasObj[0];
                }
            }
            
            AttrSetStack myAttrSet = null;
            
            if( myAttrSets != null ) {
                myAttrSet = new AttrSetStack( myAttrSets.size( ) );
                // find connection details
                
                if( spojeWrite != null ) {
                    // connectionID is the index of the first write connection whose alias equals
                    // the resolved name exactly, compared with case.
                    for( int r = 0; r < spojeWrite.size( ); r++ ) {
                        spojeniAll spoj = spojeWrite.get( r );                            
                        
                        if( spoj.getAlias( ).equals( conn ) ) {
                            myAttrSet.connectionID = r;
                            if( spoj.getGroup( ).equals( "rockwell" ) ) {
                            }                                
                            break;
                        }
                    }
                }
                
                if( scrV.sqlWrite != null && !scrV.sqlWrite.trim( ).isEmpty( ) ) {
                    myAttrSet.sql = scrV.sqlWrite;
                }
                
                // A set is kept only when a connection was found or connectionPar is set;
                // otherwise the tags below still fill myAttrSet, but it never reaches the list.
                if( myAttrSet.connectionID != null || myAttrSet.connectionPar != null ) {
                    myAttrSets.add( myAttrSet );
                }
            }                
            
            for( scriptVariablesTag scrTag : scrV.tags ) {
                try {
                    // Empty tag names are skipped, and any exception within one tag is printed
                    // before the loop moves to the next tag.
                    if( !scrTag.tag.isEmpty( ) ) {
                        int type = 0;
                        int count = 1;
                        // Each tag starts as Numeric with count 1 and type 0, and only a tag unit
                        // of type 1 or 5 changes this.
                        scrTag.type = "Numeric";
                        
                        TagUnitNew tun;
                        
                        if( ( tun = project.getData( ).db.getTagUnitForTag( scrTag.tag ) ) != null ) {
                            type = tun.getType( );
                            
                            // 1 = string tag
                            if( type == 1 ) {
                                scrTag.type = "String";
                                
                                try {
                                    Type tt = new TypeToken<LinkedList<String>>( ){ }.getType( );
                                    // The unit path is a JSON string array, and its first element
                                    // is itself the JSON of the string parameters.
                                    LinkedList<String> arr = new Gson( ).fromJson( tun.getPath( ), tt );
                                    
                                    if( arr != null && arr.size( ) > 0 ) {
                                        scrTag.params = resolveParams( project, arr.get( 0 ), scrV.connection );
                                        
                                        // count becomes the string length from the parameters, so
                                        // a 40-character string tag is read with count 40.
                                        count = scrTag.params.length;
                                    }
                                } catch( Exception ex ) {
                                    data.printStackTrace( ex );
                                }
                                
                                try {
                                    // subType is the number of the dataTypeString entry whose name
                                    // matches the resolved parameter name, ignoring case; if
                                    // params is null the lookup throws and subType keeps its
                                    // previous value.
                                    for( int e=0; e < dataTypeString.length; e++ ) {
                                        if( scrTag.params.name.equalsIgnoreCase( dataTypeString[e].name ) ) {
                                            scrTag.subType = dataTypeString[e].number;
                                            break;
                                        }
                                    }
                                } catch( Exception ex ) {
                                }
                                
                            // 5 = array tag
                            } else if( type == 5 ) {
                                scrTag.type = "Array";
                                try {
                                    Type tt = new TypeToken<LinkedList<String>>( ){ }.getType( );
                                    LinkedList<String> arr = new Gson( ).fromJson( tun.getPath( ), tt );
                                    
                                    if( arr != null && arr.size( ) > 0 ) {
                                        // For arrays the first path element is the element count
                                        // as text, so ["10"] gives count and subType 10; a
                                        // non-numeric value is printed, and count stays 1.
                                        String width = arr.get( 0 );
                                        count = Integer.valueOf( width );
                                        scrTag.subType = count;
                                    }
                                } catch( Exception ex ) {
                                    data.printStackTrace( ex );
                                }
                            }
                        }
                        
                        ArrayList<String> names=new ArrayList<>();
                        // A name that starts with = is a pattern that findTags expands into
                        // several tag names, and any other name is used as it stands.
                        if( scrTag.tag.startsWith( "=" ) ) {
                            names = data.findTags( scrTag.tag, false );
                        }
                        else {
                            names.add( scrTag.tag );
                        }
                        
                        for( String tagOld : names ) {
                            if( !tagNames.isEmpty( ) ) {
                                tagNames += ";";
                            }

                            // The name is rewritten with the alias prefix and connection before
                            // the split, so connAndTag[0] is the prefixed tag and connAndTag[1],
                            // if present, is the alias connection.
                            tagOldName = mapTagAlias( tagOld, aliases );
                            String[] connAndTag = tagOldName.split( "@" );

                            if( connAndTag != null ) {
                                TrqTagData trqTagData = new TrqTagData( );
                                trqTagData.tag = connAndTag[0];
                                trqTagData.count = count;
                                
                                // Only types 1 and 2 set the read type, and every other type keeps
                                // TrqTagData's default.
                                switch( type ) {
                                    case 1:	trqTagData.type = 1; break;
                                    case 2:	trqTagData.type = 2; break;
                                }

                                trqTmpData.tags.add( trqTagData );
                                // Each key has the form tag@@count@@type, so a 40-character string
                                // tag gives P_name@@40@@1.
                                tagNames += correctTagByConn( project, connAndTag[0], conn ) + "@@" + String.valueOf( count ) + "@@" + trqTagData.type;

                                // A tag that names a connection replaces conn for the rest of this
                                // variable, so the last such tag decides the connection used for
                                // connID and in the summary entry.
                                if( connAndTag.length > 1 ) {
                                    conn = connAndTag[1];
                                    
                                    if( !trqNo.isEmpty( ) ) {
                                        trqNo += ";";
                                    }
                                    
                                    trqNo += scrTag.name + "|" + connAndTag[0] + "@" + connAndTag[1] + "|" + String.valueOf( count ) + "|";
                                    
                                    // Labels the value kind for the summary; array tags of type 5
                                    // and all other types fall to value.
                                    switch( type ) {
                                        case 1:	trqNo += "string"; break;
                                        case 2:	trqNo += "date"; break;
                                        case 3:	trqNo += "boolean"; break;
                                        case 4:	trqNo += "multiple choice"; break;
                                        default:	trqNo += "value"; break;
                                    }
                                }
                                
                                // When attribute sets are enabled, each tag also becomes a write
                                // entry; it is stored as table by default and becomes a string
                                // entry below when its unit has type 1.
                                if( myAttrSet != null ) {
                                    AttrSetData attrSetData = new AttrSetData( );
                                    attrSetData.mainType = "tag";
                                    attrSetData.setType  = "table";
                                    attrSetData.tag      = connAndTag[0];                                     
                                    String tag           = connAndTag[0];
                                    Map<String, String> aliases1 = aliases;			
                                    String[] connAndTag1 = tag.split( "@" );                                            
                                    if( connAndTag1 != null && connAndTag1.length > 1 ) {
                                        String con   = connAndTag1[1];
                                        String conAlias = "";

                                        if( aliases1 != null ) {
                                            conAlias = aliases1.get( con );
                                            if( conAlias != null ) {
                                                String[] alasObj = conAlias.split( ";" );
                                                String aliasName = "";                
                                                if( alasObj.length > 1 ) {
                                                    aliasName = alasObj[1];
                                                }
                                                tag = aliasName +connAndTag1[0];	
                                            }
                                            else {
                                                tag = connAndTag1[0];
                                            }
                                        }
                                        else {
                                            tag = connAndTag1[0];
                                        }
                                    }
                                    
                                    attrSetData.tag  = tag;
                                    
                                    TagUnit tu;
                                    // This lookup uses the name before alias mapping, while the
                                    // string parameters are read from the tag unit found earlier
                                    // for scrTag.tag.
                                    if( ( tu = project.getData( ).db.getTagUnitForTag( tagOld ) ) != null ) {
                                        int typex = tu.getType( );
                                        if( typex == 1 ) {
                                            attrSetData.setType = "string";
                                            
                                            try {
                                                Type tt = new TypeToken<LinkedList<String>>( ){ }.getType( );
                                                LinkedList<String> arr = new Gson( ).fromJson( tun.getPath( ), tt );
                                                
                                                if( arr != null && arr.size( ) > 0 ) {
                                                    paramsData params = resolveParams( project, arr.get( 0 ), scrV.connection );
                                                    
                                                    attrSetData.stringType = params.name;
                                                    // The parameter values are stored on the attribute
                                                    // set as text, with a minimum count of 1 and no
                                                    // predefined text.
                                                    attrSetData.stringMinNo = "1";
                                                    attrSetData.stringLength = params.length.toString( );
                                                    attrSetData.stringPreddefText = "";
                                                    attrSetData.stringEnds = params.ends.toString( );
                                                    attrSetData.stringBits = params.bits;
                                                }
                                            } catch( Exception ex ) {
                                                data.printStackTrace( ex );
                                            }
                                        }
                                    }
                                    // Passing table false keeps the string type, and an
                                    // EtherNet/IP string adds the .DATA and .LEN pair here.
                                    addCheckRockwell( myAttrSet, attrSetData, false, false );
                                }
                            }
                        }
                    }
                } catch( Exception ex ) {
                    data.printStackTrace( ex );
                }
            }
            
            // A variable whose tags were all empty or failed produces no read group and no summary
            // entry.
            if( !tagNames.isEmpty( ) ) {
                int connID = 0;
                
                // This match ignores case, and when no alias matches connID stays 0, the first
                // write connection; spojeWrite must be non-null here.
                for( int r = 0; r < spojeWrite.size( ); r++ ) {
                    spojeniAll spoj = spojeWrite.get( r );
                    
                    if( conn.equalsIgnoreCase( spoj.getAlias( ) ) ) {
                        connID = r;
                        break;
                    }
                }

                trqTmpData.connID = connID;
                trqTmpData.refresh = scrV.refresh;
                Integer trqNoInt = -1;
                
                // An existing group is reused when equal() reports a match, so its read id is
                // shared; otherwise the new group takes the next index, so with 4 groups already
                // registered it becomes id 4.
                for( int ti=0; ti<trqDatas.size(); ti++ ) {
                    if( trqDatas.get( ti ).equal( trqTmpData ) ) {                            
                        trqNoInt = trqDatas.get( ti ).trqID;
                        break;
                    }
                }

                if( trqNoInt < 0 ) {
                    trqNoInt = trqDatas.size( );
                    trqTmpData.trqID = trqNoInt;
                    trqDatas.add( trqTmpData );
                }
                
                Utility utility = new Utility( );
                // Records in the diagnostic map that this read id serves the named variable.
                utility.addTrqDiagnostic( diagnostic, trqNoInt, "variable", scrV.name );
                Integer trqNoInt2 = -1;
                
                // The trq line text is connID'refresh'tagNames with @@ replaced by ~, for example
                // 0'1000'P_speed~1~0.
                if( MakeTrqFile ) {
                    String str = String.valueOf( connID ) + "'" + scrV.refresh.toString( ) + "'" + tagNames.replace( "@@", "~" );
                    trqNoInt2 = checkTrqNo( trq, str );
                    
                    if( trqNoInt2 < 0 ) {
                        // A new line is numbered one below the list size before the add, so with 5
                        // lines present the new one is 4.
                        trqNoInt2 = trq.size( ) - 1;
                        trq.add( trqNoInt2.toString( ) + "'" + str );
                    }
                    
                    if( !varScriptSendStrXX.isEmpty( ) ) {
                        varScriptSendStrXX += "^";
                    }
                    
                    // With MakeTrqFile set the summary carries the trq line number; otherwise it
                    // carries the TrqData id.
                    varScriptSendStrXX += trqNoInt2.toString( ) + "'" + scrV.name + "'" + conn + "'" + trqNo;
                } else {
                    if( !varScriptSendStrXX.isEmpty( ) ) {
                        varScriptSendStrXX += "^";
                    }
                    
                    varScriptSendStrXX += trqNoInt.toString( ) + "'" + scrV.name + "'" + conn + "'" + trqNo;
                }   
                
                scriptVariables sVar = new scriptVariables( );
                sVar.copy( scrV );
                // readID is the trq line number, or -1 when MakeTrqFile is off.
                sVar.readID = trqNoInt2;
                
                if( myAttrSets == null ) {
                    sVar.writeID = -1;
                } else {
                    // writeID is the last index in myAttrSets, which is this variable's own set
                    // only when that set was added above.
                    sVar.writeID = myAttrSets.size( ) - 1;
                }
                
                newScriptVariables.add( sVar );
            }
        }
        
        return varScriptSendStrXX;
    }    

    /**
     * Parses the parameter JSON, and when its name is Automatic replaces the name with the
     * protocol family of the first non-hidden connection whose alias equals conn exactly. The
     * Control, Compact, Micro, SLC500 and PLC5 types give EtherNet/IP, the two S7 types give
     * Siemens, OPC UA gives OPC, the two Modbus types give Modbus, and any other type gives
     * General. If no connection matches, the name stays Automatic.
     */
    private static paramsData resolveParams( Project project, String json, String conn ) {
        paramsData params = new Gson( ).fromJson( json, paramsData.class );
        
        if( params.name.equalsIgnoreCase( "Automatic" ) ) {
            List<spojeniAll> spoje = project.getData( ).getSpojeNonHide( );
            
            for( spojeniAll spoj : spoje ) {
                if( spoj.getAlias( ).equals( conn ) ) {
                    if( spoj.getPlcType( ) == TYPE_Control.no || spoj.getPlcType( ) == TYPE_Compact.no || spoj.getPlcType( ) == TYPE_Micro.no || spoj.getPlcType( ) == TYPE_SLC500.no || spoj.getPlcType( ) == TYPE_PLC5.no ) {
                        params.name = "EtherNet/IP";
                    } else if( spoj.getPlcType( ) == TYPE_S7.no || spoj.getPlcType( ) == TYPE_S7New.no ) {
                        params.name = "Siemens";
                    } else if( spoj.getPlcType( ) == TYPE_OPCUA.no ) {
                        params.name = "OPC";
                    } else if( spoj.getPlcType( ) == TYPE_MB.no || spoj.getPlcType( ) == TYPE_MBSer.no ) {
                        params.name = "Modbus";
                    } else {
                        params.name = "General";
                    }
                    break;
                }
            }
        }
        
        return params;
    }    
    
    /**
     * Rewrites tag@conn using the alias entry for conn, adding the prefix and swapping the
     * connection: with plc1 mapped to main;P_, speed@plc1 becomes P_speed@main. A name without @
     * makes the index 1 access throw, which is caught, so the name comes back unchanged; the same
     * happens when aliases is null or has no entry, and an entry without a prefix part adds none.
     */
    private static String mapTagAlias( String tag, Map<String, String> aliases ) {
        try {
            if( aliases != null ) {
                String[] tagAndConn = tag.split( "@" );
                
                String ali = aliases.get( tagAndConn[1] );
                
                if( ali != null ) {
                    String[] alasObj = ali.split( ";" );
                    String aliasName = "";
                    
                    if( alasObj.length > 1 ) {
                        aliasName = alasObj[1];
                    }
                    
                    String aliasCon = alasObj[0];
                    tag = aliasName + tagAndConn[0] + "@" + aliasCon;
                }
            }
         } catch( Exception ex ) {
         }
        
        return tag;
    }    
    
    /**
     * Finds the first line whose text after the first apostrophe equals text exactly, and returns
     * the number before it, or -1 if none does. The split limit of 2 keeps apostrophes inside the
     * text intact, and a non-numeric number part throws NumberFormatException to the caller.
     */
    public Integer checkTrqNo( List<String> data, String text ) {
        Integer trqNoInt = -1;
        
        for( String line: data ) {
            String[] parts = line.split( "'", 2 );
            
            if( parts.length == 2 ) {
                if( parts[1].equals( text ) ) {
                    trqNoInt = Integer.parseInt( parts[0] );
                    break;
                }
            }
        }
	
        return trqNoInt;
    }

    /**
     * Returns the tag unchanged, whatever the project and connection.
     */
    public String correctTagByConn( Project project, String tag, String connection ) {
        return tag;
    }
    
    /**
     * Wraps the name-to-datalog map; owner is transient, so Gson skips it and datalogs is the only
     * serialised field, which buildDatalogs relies on when it strips the wrapper.
     */
    public class Datalogs {
        private transient RenvimexJS owner=RenvimexJS.this;
        
        public Map<String,Datalog> datalogs = new HashMap<>();
    }
    
    public class Datalog {
        private transient RenvimexJS owner=RenvimexJS.this;
        
        public Integer id = -1;
        /**
         * 1 for a script datalog and 0 otherwise, as buildDatalogs sets it.
         */
        public Integer scriptDatalog = 0;
        public List<DatalogTag> tags = new ArrayList<>();
    }
    
    public class DatalogTag {
        private transient RenvimexJS owner=RenvimexJS.this;
        
	public Integer id = -1;
	public String name = "";
	public String format = "";
	public Boolean key = false;
	public Integer type = 0;
	
	/**
	 * This constructor leaves type at its default of 0.
	 */
	public DatalogTag( Integer id, String name ) {
		this.id = id;
		this.name = name;
		this.format = "";
		this.key = false;
	}
	
	public DatalogTag( Integer id,String name,String format,Boolean key,Integer type ) {
		this.id = id;
		this.name = name;
		this.format = format;
		this.key = key;
		this.type = type;
	}	
    
    }
    
    /**
     * Serialises the given datalogs as a JSON object keyed by datalog name, each value holding id,
     * scriptDatalog and the tags; when two datalogs share a name, the later one replaces the
     * earlier.
     */
    private String buildDatalogs( List<datalog> collectio ) {
        String datalogsStr="";
        
        try {
            Datalogs datalogs = new Datalogs();
            
            for( datalog dlgDef : collectio ) {
                Datalog dlg = new Datalog();
               
                dlg.id = dlgDef.id;
                dlg.scriptDatalog = dlgDef.scriptDatalog? 1 : 0;
		
                for( datalogTag dlgTag : dlgDef.tags ) {
                    dlg.tags.add( new DatalogTag( dlgTag.id, dlgTag.name, dlgTag.format, dlgTag.key, dlgTag.type ) );
                }
                
                datalogs.datalogs.put( dlgDef.name, dlg );
            }
            
            Gson gson = new Gson();
            datalogsStr = gson.toJson( datalogs, Datalogs.class );
            // Cuts the 12 characters of {"datalogs": and the closing brace, so
            // {"datalogs":{"Log1":{...}}} becomes {"Log1":{...}}; any exception leaves the empty
            // string.
            datalogsStr=datalogsStr.substring( 12, datalogsStr.length()-1 );
        } catch( Exception e ) {
            
        }
        
        return datalogsStr;
    }     
    
    /**
     * Returns __aggregatedDlgs= followed by the JSON of each aggregate whose name matches an
     * existing datalog, which becomes its output. Aggregates without such a datalog, or that throw
     * while being built, are left out, and if serialisation itself fails the result is the bare
     * prefix with no semicolon.
     */
    private String buildAggregates( Project project ) {
        String out = "__aggregatedDlgs=";
        
        try {
            AggDatas dlgsAll = new AggDatas();
            
            for( ProjectData.aggregate agg : project.getData().aggregates.data ) {
                int ind;
                
                if( ( ind = project.getData( ).datalogsIndex( agg.name ) ) >= 0 ) {
                    try{
                        ProjectData.datalog dlgTo = project.getData().datalogs.datalogs.get( ind );						
                        AggData dlg = new AggData();
                        
                        if( agg.limit != null ) {
                            dlg.limit = agg.limit;
                        }
                        
                        dlg.output.dlgid = dlgTo.id;
                        dlg.timeOffset = agg.timeOffset;
                        dlg.skipEmptyRows = agg.removeEmptyRows;
                        dlg.logProcess = agg.logProcess;
                        
                        Map<String, List<String>> sources = new HashMap<>();	
                        // The first datalog entry of each aggregate is skipped but still counted,
                        // so the first source used has index 2.
                        boolean firstDatalog = true;
                        Integer datalogIndex = 0;
                        
                        for( aggregateDatalog src : agg.datalog ) {
                            datalogIndex++;
                            
                            if( firstDatalog ) {
                                firstDatalog = false;
                                continue;
                            }
                            
                            // Entries are grouped by source datalog name as tag;fcn;index strings,
                            // for example speed;avg;2.
                            List<String> tags = sources.get( src.datalog );
                            
                            if( tags == null ) {
                                tags = new ArrayList<>();
                            }
                            
                            tags.add( src.tag + ";" + src.fcn + ";" + datalogIndex.toString( ) );
                            sources.put( src.datalog, tags );
                        }
                        
                        // sources is a HashMap, so the order of dlg.sources follows hash order,
                        // not the order of the definition.
                        for( Map.Entry< String, List<String> > entry : sources.entrySet( ) ) {
                            String id = entry.getKey( );
                            List<String> tags = entry.getValue( );
                            
                            // The CAS Alarms source has no datalog, so it gets dlgid -1, its tag
                            // field must hold a numeric alarm id, and a non-numeric entry is
                            // dropped.
                            if( id.equals( "CAS Alarms" ) ) {
                                AggDlgData dlgData = new AggDlgData( -1 );
                                
                                for( String tagObj : tags ) {
                                    String[] tag = tagObj.split( ";" );
                                    
                                    if( tag != null && tag.length >= 3 ) {
                                        try {
                                            AggDlgTagData tagData = new AggDlgTagData();
                                            tagData.id    = Integer.valueOf( tag[0] );
                                            tagData.fcn   = tag[1];
                                            tagData.index = Integer.valueOf( tag[2] );
                                            dlgData.tags.add( tagData );
                                        } catch( Exception e ) {
                                        }
                                    }
                                }
                                
                                dlg.sources.add( dlgData );
                            } else {
                                int iind;
                                
                                // A source that names no known datalog is dropped; script datalogs
                                // match the tag by name and others by the tag field, the first
                                // match's id is used, and unmatched tags are dropped.
                                if( ( iind = project.getData( ).datalogsIndex( id ) ) >= 0 ) {
                                    ProjectData.datalog dlgFrom = project.getData( ).datalogs.datalogs.get( iind );
                                    
                                    AggDlgData dlgData = new AggDlgData( dlgFrom.id );
                                    
                                    for( String tagObj : tags ) {
                                        String[] tag = tagObj.split( ";" );
                                        
                                        if( tag != null && tag.length >= 3 ) {
                                            for( datalogTag dtag : dlgFrom.tags ) {
                                                if( ( dlgFrom.scriptDatalog && dtag.name.equals( tag[0] ) ) || ( !dlgFrom.scriptDatalog && dtag.tag.equals( tag[0] ) ) ) {
                                                    AggDlgTagData tagData = new AggDlgTagData();
                                                    tagData.id    = dtag.id;
                                                    tagData.fcn   = tag[1];
                                                    tagData.index = Integer.valueOf( tag[2] );
                                                    dlgData.tags.add( tagData );
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    
                                    dlg.sources.add( dlgData );
                                }                              
                            }
                        }
                        
                        // Change triggers are grouped the same way; with changeOn off or an empty
                        // list, triggers becomes null and Gson omits it.
                        if( agg.changeOn && !agg.change.isEmpty( ) ) {
                            sources = new HashMap<>();
                            
                            for( aggregateChange item : agg.change ) {
                                List<String> tags = sources.get( item.datalog );
                                
                                if( tags == null ) {
                                    tags = new ArrayList<>();
                                }
                                
                                tags.add( item.name );
                                sources.put( item.datalog, tags );
                            }
                            
                            for( Map.Entry< String, List<String> > entry : sources.entrySet( ) ) {
                                String id = entry.getKey( );
                                List<String> tags = entry.getValue( );
                                int ind2;
                                
                                if( ( ind2 = project.getData( ).datalogsIndex( id ) ) >= 0 ) {
                                    ProjectData.datalog dlgFrom = project.getData( ).datalogs.datalogs.get( ind2 );
                                    AggTriggerData dlgData = new AggTriggerData( dlgFrom.id );
                                    
                                    for( String tagObj : tags ) {
                                        for( datalogTag dtag : dlgFrom.tags ) {
                                            if( ( dlgFrom.scriptDatalog && dtag.name.equals( tagObj ) ) || ( !dlgFrom.scriptDatalog && dtag.tag.equals( tagObj ) ) ) {
                                                AggTriggerItemData tagData = new AggTriggerItemData();
                                                tagData.id = dtag.id;
                                                dlgData.items.add( tagData );
                                                break;
                                            }
                                        }
                                    }
                                               
                                    dlg.triggers.add( dlgData );
                                }
                            }
                        } else {
                            dlg.triggers = null;
                        }
                        
                        // Alarm ids are copied into a new list only when triggerOn is set and the
                        // list is not empty.
                        if( agg.triggerOn && !agg.alarms.isEmpty( ) ) {
                            dlg.alarmTriggerID = new ArrayList<>();
                            
                            for( Integer alarmId : agg.alarms ) {
                                dlg.alarmTriggerID.add( alarmId );
                            }
                        } else {
                            dlg.alarmTriggerID = null;
                        }
                        
                        // aggregate holds the period text, or null when the period option is off.
                        if( agg.periodOn ) {
                            dlg.aggregate = agg.period;
                        } else {
                            dlg.aggregate = null;
                        }
                        
                        dlgsAll.data.put( agg.name, dlg );
                    } catch( Exception ec ) {
                    }
                }
            }
            
            Gson gson = new Gson();
            out += gson.toJson( dlgsAll, AggDatas.class );
            out += ";\n";
        } catch( Exception e ) {            
        }
        
        return out;
    }
    
    /**
     * Splits a name at its last dot into base and extension: a.b.txt gives {a.b, txt}, README
     * gives {README, ""}, and .cfg gives {"", cfg}. A null name throws.
     */
    public String[] getFileName( String file ) {
        String[] str = { "", "" };
        int pos;
        
        if( ( pos = file.lastIndexOf( "." ) ) < 0 ){
            str[0] = file;
        } else {
            try {
                str[0] = file.substring( 0, pos );
            } catch( Exception e ) { 
                str[0] = ""; 
            }
            
            try {
                str[1] = file.substring( pos+1 );
            } catch( Exception e ) { 
                str[1] = ""; 
            }
        }
        
        return str;
    }
	
    /**
     * Returns the base of the file's last path component, so /tmp/log.csv gives log.
     */
    public String getFileName( File file ) {
        return getFileName( file.getName( ) )[0];
    }    
}
