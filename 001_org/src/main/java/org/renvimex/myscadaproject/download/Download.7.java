package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.objects.AttrSetStack;
import org.renvimex.datamodule.objects.BoolData;
import org.renvimex.datamodule.objects.InitConfigRecipeStruct;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;

/**
 * Builds the recipe output for a project: the column and tag definitions, TRQ entries, attribute
 * stacks, write definitions and ".rcp" files.
 */
public class Download {

    private DownloadUtility utility;
    private RenvimexJS renvimexJs;
    
    private Project project=null;

    //connections structures
    private List<ProjectData.spojeniAll> connections=null;

    //TRQ structures
    private List<String> trqLines=null;
    private List<ProjectData.TrqData> trqDataList=null;
    private Map<Integer, List<ProjectData.TrqDiagnostic>> trqDiagnostics=null;
    
    //attribute stacks
    private List<AttrSetStack> attrStacks=new LinkedList<>();
    
    /**
     * Simple pair of Strings.
     */
    private final class StringPair {
        /**
         * First.
         */
        public String first;
        /**
         * Second.
         */
        public String second;

        /**
         * Constructor.
         */
        public StringPair() {
            first = "";
            second = "";
        }
    }    
    
    /**
     * Format typu RecipesTag.
     */
    public class RecipesTag {
        /**
         * Nazev tagu.
         */
        public String name;
        /**
         * Jestli se hodnota loguje.
         */
        public Boolean log;
        /**
         * Format zapisu datoveho bloku.
         */
        public String format;
        /**
         * Default hodnota tagu.
         */
        public String defValue;
        /**
         * Parametry datoveho typu tagu.
         */
        public ProjectData.paramsData params;

        /**
         * Konstruktor.
         */
        public RecipesTag() {
            log = false;
            format = "#.#";
            defValue = "";
            params = null;
        }
    }

    /**
     * Format typu RecipesColumn.
     */
    public class RecipesColumn {
        /**
         * Id sloupce.
         */
        public String id;
        /**
         * Nazev sloupce.
         */
        public String name;
        //translations of the name, json format
        public String nameLangs;
        public String description;
        public String descriptionLangs;
        /**
         * Stejny jako id.
         */
        public String field;
        /**
         * Stejny jako default value.
         */
        public Object defaultVal;
        /**
         * Hodnota defaultni.
         */
        public Object defValue;
        /**
         * nazev editoru pro dany sloupec.
         */
        public Object editor;
        /**
         * Ulozeni dat editoru.
         */
        public Object editorOptions;
        /**
         * Viditelnost sloupce.
         */
        public Boolean hidden;
        /**
         * Zapisovatelnost sloupce.
         */
        public Boolean write;
        /**
         * Nazev skupiny.
         */
        public String group;
        public String groupLangs;
        public String params;
        public String paramsLangs;
        /**
         * String representation of number format.
         */
        public String format;

        /**
         * Konstruktor.
         */
        public RecipesColumn() {
            id = "r";
            field = "r";
            defaultVal = null;
            defValue = null;
            
            editorOptions = null;
            hidden = false;
            write = false;
            group = "";
            groupLangs = "";
            params = null;
            paramsLangs = null;
            format = "";
        }
    }
    
    /**
     * Format typu RecipesEditorOptions.
     */
    public class RecipesEditorOptions {
        public String type;
        public String msg;
        
        public Integer minLength;
        public Integer maxLength;
        
        public Double min;
        public Double max;
        
        public Boolean limitsEnable;
        
        public Integer decimalPlaces;
        
        public Double scaleA, scaleB, scaleC;
        
        public RecipesEditorOptions() {
            msg="";
            minLength=null;
            maxLength=null;
            min=null;
            max=null;
            limitsEnable=null;
            decimalPlaces=null;
            scaleA=null;
            scaleB=null;
            scaleC=null;
        }
        
        public RecipesEditorOptions(String type) {
            msg="";
            minLength=null;
            maxLength=null;
            min=null;
            max=null; 
            limitsEnable=null;
            decimalPlaces=null;
            scaleA=null;
            scaleB=null;
            scaleC=null;
            this.type=type;
        }        
    } 
    
    /**
     * Process creates output files for recipes.
     * 
     * @param project Project instance. 
     * @param destination Path to destination folde.
     * @param gzip Config value if gzip files or not.
     */
    public List<InitConfigRecipeStruct> makeRecipesProc(Project project, String destination, boolean gzip){
        List<InitConfigRecipeStruct> itemList = new ArrayList<InitConfigRecipeStruct>();
        
        for(ProjectData.recipe o : project.getData().recipes){
            try{
                // Pripojeni pro recept
                ConnectionTarget conn[] = new ConnectionTarget[1 + o.anotherConnection.size()];
                // Pravidelne z connection
                conn[0] = new ConnectionTarget(o.connection);

                int sq = 1;
                // Nejdriv projdu pripojeni
                for(String ss : o.anotherConnection){
                    conn[sq++] = new ConnectionTarget(ss);
                };
                
                // Tags per connection
                Map<String, String> cnnResult = new HashMap<String, String>();
                // Columns
                List<RecipesColumn> columns = new ArrayList<RecipesColumn>();
                List<RecipesTag> tags = new ArrayList<RecipesTag>();
                // Tag defaults for creation
                LinkedList<Object> tagDefaults = new LinkedList<Object>();
                // Value maps of select editors
                LinkedList<Map<String, Integer>> tagEditorOptions = new LinkedList<Map<String, Integer>>();
                // Write definitions per connection
                LinkedList<LinkedList<String>> tagSqlFormats = new LinkedList<LinkedList<String>>();
                // Write definition templates
                LinkedList<String> tagSqlFormatsWr0 = new LinkedList<String>();
                // Tag stacks
                LinkedList<AttrSetStack> tagStacks = new LinkedList<AttrSetStack>();                

                // SUM stack
                AttrSetStack stck = new AttrSetStack();

                stck.mainType = "recipe";

                // ProckaJed sloupce
                Integer nm = 1;
                // The loop starts at -1 so the optional name item is handled before the regular
                // items. It gets a tag and a tag entry but, by the check before columns.add, no
                // visible column.
                for(int sl=-1; sl<o.items.size(); sl++){
                    ProjectData.recipeItem ri = null;

                    if (sl<0){
                        // Zde pripadne explicitne nastavit tag
                        if ((ri=o.nameItem)!=null){
                            // Params start out empty and are rebuilt below only when the tag has
                            // an alias of string type.
                            ri.params = "";

                            // find alias for correspondent tag
                            String aliasName;
                            TagUnitNew tag;

                            // Both lookups have to succeed: the tag maps to a non-empty alias
                            // name, and that alias maps to a tag unit. Otherwise the item keeps
                            // the type it was given.
                            if ((aliasName = (String) project.getData().db.getDbTag().get(ri.tag))!=null && !aliasName.isEmpty()
                                    && (tag = (TagUnitNew) project.getData().db.getDbAlias().get(aliasName))!=null){
                                //if type is string change type for additional params
                                ri.type = tag.getType();

                                // Only type 1 (string) keeps its type, and it gets "string" editor
                                // options built from the first path entry of the alias tag. Any
                                // other alias type is forced to 0, which is handled as numeric.
                                if (ri.type == 1) {
                                    try {
                                        // Parse path of the tag
                                        Type stringType = new TypeToken<LinkedList<String>>(){}.getType();
                                        // Get it
                                        LinkedList<String> path = (new Gson()).fromJson(tag.getPath(), stringType);
                                        // split on parts
                                        ProjectData.paramsData splitPath;

                                        // An empty or unparsable path leaves params empty. A parse
                                        // exception is swallowed so the name column is still
                                        // produced.
                                        if ((path!=null)&&(path.size()>0)) if ((splitPath=(new Gson()).fromJson(path.get(0), ProjectData.paramsData.class))!=null){
                                            ProjectData.recipesEditorOptions operation = new ProjectData.recipesEditorOptions();
                                            operation.type = "string";
                                            operation.params = splitPath;           

                                            ri.params = (new Gson()).toJson(operation, ProjectData.recipesEditorOptions.class);                                            
                                        };
                                    } catch (Exception e) {
                                    }
                                } else ri.type=0;
                            }
                            // The name item resets the column counter, so its id becomes "r0" and
                            // the first regular item becomes "r1". Without a name item the regular
                            // items still start at "r1".
                            nm = 0;
                        }
                    } else {
                        ri = (ProjectData.recipeItem) o.items.get(sl);
                    }

                    if (ri!=null){
                        RecipesColumn col = new RecipesColumn();
                        RecipesTag tg=new RecipesTag();

                        col.id=col.id+nm.toString();
                        col.field=col.field+nm.toString();
                        col.name=ri.name;

                        // colName picks the header. 1 replaces the name with the description and 2
                        // appends it, so "Temp" plus "Oven" gives "Temp Oven". A blank description
                        // always leaves the name as it is.
                        if (!ri.description.trim().isEmpty())
                        {
                            // result.description is modified depending on Recipe combo
                            // result.name is not modified
                            // first to compare value to
                            if (o.colName == 1) col.name=ri.description;
                            else if (o.colName == 2) col.name = col.name+" "+ri.description;
                        }

                        //arrays of translations
                        try
                        {
                            col.nameLangs = (new Gson()).toJson(ri.nameLangs, Map.class);
                        }
                        catch (Exception ex)
                        {
                        }

                        col.description = ri.description;

                        //arrays of translations
                        try
                        {
                            col.descriptionLangs = (new Gson()).toJson(ri.descLangs, Map.class);
                        }
                        catch (Exception ex)
                        {
                        }
                                                
                        col.defaultVal=null;
                        col.defValue=ri.defValue;
                        col.format=ri.format;

                        col.hidden=ri.hidden;
                        col.write=ri.write;

                        //group
                        col.group = ri.group;
                        //arrays of translations
                        try
                        {
                            col.groupLangs = (new Gson()).toJson(ri.groupLangs, Map.class);
                        }
                        catch (Exception ex)
                        {
                        }
                        
                        //params
                        if (ri.type!=2){
                            col.params=ri.params;
                            //paramsLangs
                            col.paramsLangs=ri.paramsLangs;
                        } else {
                            //params
                            HashMap<String, String> tmp = new HashMap<String, String>();
                            
                            // Boolean params come in two forms: an object with textFalse and
                            // textTrue, or a JSON list. The object form is tried first, then the
                            // list form.
                            try
                            {
                                BoolData data = (new Gson()).fromJson(ri.params, BoolData.class);
                            
                                //if ok
                                tmp.put("0.0", data.textFalse);
                                tmp.put("1.0", data.textTrue);
                            }
                            catch (Exception ex)
                            {
                                data.printStackTrace(ex);
                                
                                try
                                {
                                    Type listType = new TypeToken<LinkedList<String>>(){}.getType();
                            
                                    LinkedList<String> options = new Gson().fromJson(ri.params, listType);

                                    //if ok
                                    if (options.size()>0) tmp.put("0.0", options.get(0)); else tmp.put("0.0","false");
                                    if (options.size()>=2) tmp.put("1.0", options.get(1)); else tmp.put("1.0","true");
                                }
                                catch (Exception ex2)
                                {
                                    data.printStackTrace(ex2);
                                }
                            }
                            
                            // obviously convert to string
                            col.params = (new Gson()).toJson(tmp, HashMap.class);
                            
                            //paramsLangs
                            Type listType2 = new TypeToken<Map<String, LinkedList<String>>>(){}.getType();
                            Map<String, LinkedList<String>> paramsMap = (Map<String, LinkedList<String>>) (new Gson()).fromJson(ri.paramsLangs, listType2);
                            
                            //if ok
                            if (paramsMap != null)
                            {
                                try
                                {
                                    Map<String, HashMap<String, String>> outputMap = new HashMap<String, HashMap<String, String>>();
                                
                                    for (Map.Entry<String, LinkedList<String>> entry : paramsMap.entrySet())
                                    {
                                        try
                                        {
                                            String lang = entry.getKey();
                                            LinkedList<String> value = entry.getValue();

                                            // A LinkedHashMap keeps "0.0" ahead of "1.0" in each
                                            // language map.
                                            HashMap<String, String> outputValues = new LinkedHashMap<String, String>();
                                            
                                            if (value.size()>0) outputValues.put("0.0", value.get(0)); else outputValues.put("0.0","false");
                                            if (value.size()>=2) outputValues.put("1.0", value.get(1)); else outputValues.put("1.0","true");

                                            outputMap.put(lang, outputValues);
                                        }
                                        catch (Exception ex)
                                        {
                                            data.printStackTrace(ex);
                                        }
                                    }
                                
                                    //obviously convert to string
                                    col.paramsLangs = (new Gson()).toJson(outputMap, HashMap.class);
                                }
                                catch (Exception ex)
                                {
                                    data.printStackTrace(ex);
                                }
                            }
                        }

                        // Tag
                        tg.name=ri.name;
                        tg.log=ri.log;
                        tg.format=ri.format;
                        tg.defValue=ri.defValue;

                        nm++;

                        // Attribute stack makni mi tag na
                        AttrSetData d = new AttrSetData();
                        d.mainType=null;
                        // Tag without suffix
                        d.tag=ri.tag;
                        // Everything from the first "@" on is dropped, so "Motor1@PLC" becomes
                        // "Motor1" for the attribute stack.
                        if (d.tag.contains("@")) d.tag=d.tag.substring(0, (d.tag).indexOf("@")); 

                        String sqlQ = "";
                        String multipleChoice = "";
                            
                        // Switch by editor type
                        switch (ri.type){
                            // Type 1 is a string tag. The write template is filled only when the
                            // item is writable, otherwise sqlQ stays empty.
                            case 1:
                                //possible values are general/siemens/ethernet-ip
                                d.setType="string";
                                col.editorOptions = new RecipesEditorOptions("string");
                                ((RecipesEditorOptions)col.editorOptions).minLength = 5;
                                ((RecipesEditorOptions)col.editorOptions).maxLength = 10;                                
                                ((RecipesEditorOptions)col.editorOptions).limitsEnable = false;
                                tagEditorOptions.add(null);

                                if (ri.write){
									sqlQ = "{\"attr\":\"set\",\"tag\":\"#tag#\",\"alias\":\"\",\"plcName\":\"#plcName#\",\"prompt\":\"\","
											+ "\"src\":\"\",\"type\":\"\",\"memory\":\"NO\",\"logging\":\"NO\",\"loggingText\":\"\",\"stringType\":\"10;0;Automatic\",\"lockEnable\":\"NO\","
											+ "\"title\":\"#title#\",\"WRID\":#WRID#,\"batchID\":1,\"data\":{\"mainType\":\"tag\",\"setType\":\"string\",\"stringType\":\""
											+ "#stringType#\",\"stringMinNo\":\"#stringMinNo#\",\"stringLength\":\"#stringLength#\",\"stringPreddefText\":\"\",\"stringEnds\":\"#stringEnds#\"#stringBits#,\"isPassword\":false,"
											+ "\"connection\":\"#conn#\"}}";
								}

                                // Defaults for the write template are "General" encoding, minimum
                                // 1, length 30 and ends 0. Each one is replaced only when the item
                                // params set it.
                                String zz = "General";
                                String mm = "1";
                                String bb = "30";
                                String ee = "0";
                                String bb2 = "";
                                try
                                {
                                    //possible values are general/siemens/ethernet-ip
                                    ProjectData.recipesEditorOptions op = (new Gson()).fromJson(ri.params, ProjectData.recipesEditorOptions.class);
                                    
                                    if ((op.params!=null)&&(op.params.name!=null)) zz = op.params.name;
                                    if (op.minLength!=null){
                                        d.stringMinNo=op.minLength.toString();
                                        ((RecipesEditorOptions)col.editorOptions).minLength = op.minLength;
                                        mm=d.stringMinNo;
                                    }
                                    if (op.maxLength!=null){
                                        d.stringLength=op.maxLength.toString();
                                        ((RecipesEditorOptions)col.editorOptions).maxLength = op.maxLength;
                                        bb=d.stringLength;
                                    }
                                    if (op.limitsEnable!=null){
                                        ((RecipesEditorOptions)col.editorOptions).limitsEnable = op.limitsEnable;
                                    }
                                    if (op.params!=null&& op.params.ends!=null){
                                        d.stringEnds=op.params.ends.toString();
                                        ee=d.stringEnds;
                                    }
                                    if (op.params!=null&& op.params.bits!=null){
                                        d.stringBits=op.params.bits;
                                        // When bits are given, ee is overwritten with a fragment
                                        // in place of the ends value. bb2 stays empty, so
                                        // #stringBits# is always replaced with "".
                                        ee=",\"stringBits:\""+d.stringBits.toString()+"\"";					
                                    }
                                    
                                    // params resolving
                                    tg.params = resolveParams(op.params, o.connection, ri.tag);
                                }
                                catch (Exception ex)
                                {
                                    data.printStackTrace(ex);
                                }
                                // replace on an empty sqlQ has no effect, so this line is harmless
                                // for read-only items.
                                sqlQ=sqlQ.replace("#stringType#", zz).replace("#stringMinNo#", mm).replace("#stringLength#", bb).replace("#stringEnds#", ee).replace("#stringBits#", bb2);

                                d.stringType=zz;
                                tagDefaults.add("");
                                col.editor="Slick.Editors.ConditionalCellEditor";
                                break;
                            // Type 0 and any other unlisted type take this numeric branch. It is
                            // placed ahead of cases 2, 4 and 3, but switch still matches those
                            // cases by value.
                            default:
                                d.setType="numeric";
                                col.editorOptions = new RecipesEditorOptions("number");
                                ((RecipesEditorOptions)col.editorOptions).min = (double)0;
                                ((RecipesEditorOptions)col.editorOptions).max = (double)100;
                                ((RecipesEditorOptions)col.editorOptions).limitsEnable = false;
                                ((RecipesEditorOptions)col.editorOptions).decimalPlaces = 0;

                                String pt = "";
                                try
                                {
                                    ProjectData.recipesEditorOptions op = (new Gson()).fromJson(ri.params, ProjectData.recipesEditorOptions.class);
                                    if (op != null)
                                    {
                                        if (op.min!=null) {
                                            ((RecipesEditorOptions)col.editorOptions).min = op.min;
                                            d.valueMin=op.min.toString();
                                        }
                                        if (op.max!=null) {
                                            ((RecipesEditorOptions)col.editorOptions).max = op.max;
                                            d.valueMax=op.max.toString();
                                        }
                                        if (op.limitsEnable!=null) ((RecipesEditorOptions)col.editorOptions).limitsEnable = op.limitsEnable;
                                        if (op.decimalPlaces!=null) {
                                            ((RecipesEditorOptions)col.editorOptions).decimalPlaces = op.decimalPlaces;
                                            d.valueDec=op.decimalPlaces.toString();
                                        }
                                        // optione for scalling
                                        if(op.scaleA!=null) ((RecipesEditorOptions)col.editorOptions).scaleA=op.scaleA;
                                        else  ((RecipesEditorOptions)col.editorOptions).scaleA=1.0;
                                        // optione for scalling
                                        if(op.scaleB!=null)((RecipesEditorOptions)col.editorOptions).scaleB=op.scaleB;
                                        else ((RecipesEditorOptions)col.editorOptions).scaleB=1.0;
                                        // optione for scalling
                                        if(op.scaleC!=null)((RecipesEditorOptions)col.editorOptions).scaleC=op.scaleC;
                                        else ((RecipesEditorOptions)col.editorOptions).scaleC=0.0;

                                        // on this place we will change plc type based on scaleB and scaleC
                                        pt = "="+((RecipesEditorOptions)col.editorOptions).scaleA+"*x/"+((RecipesEditorOptions)col.editorOptions).scaleB+"+"+((RecipesEditorOptions)col.editorOptions).scaleC;

                                    }
                                }
                                catch (Exception ex)
                                {
                                    data.printStackTrace(ex);
                                }
                                // The numeric default is the editor minimum, so "0.0" unless
                                // params set min.
                                tagDefaults.add((((RecipesEditorOptions)col.editorOptions).min).toString());
                                tagEditorOptions.add(null);
                                col.editor="Slick.Editors.ConditionalCellEditor";
                                if (ri.write){
									sqlQ = "{\"attr\":\"set\",\"tag\":\"#tag#\",\"alias\":\"\",\"plcName\":\"#plcName#\",\"prompt\":\"\","
											+ "\"src\":\"\",\"type\":\"#plcType#\",\"memory\":\"NO\",\"logging\":\"NO\",\"loggingText\":\"\",\"stringType\":\"10;0;Automatic\",\"lockEnable\":\"NO\","
											+ "\"title\":\"#title#\",\"WRID\":#WRID#,\"batchID\":1,\"data\":{\"mainType\":\"tag\",\"setType\":\"numeric\",\"valueMin\":\"0.0\","
											+ "\"valueMax\":\"100.0\",\"valueDec\":\"#valueDec#\",\"valueType\":\"dec\",\"isPassword\":false,"
											+ "\"connection\":\"#conn#\"}}";
                                    // The template's valueMin and valueMax stay fixed at 0.0 and
                                    // 100.0. Only the decimals and the plc type are filled in
                                    // here.
                                    sqlQ = sqlQ.replace("#valueDec#", ((RecipesEditorOptions)col.editorOptions).decimalPlaces.toString()).replace("#plcType#", pt);
								}
                                break;
                             // Type 2 is a boolean with a select editor. Its editorOptions is a
                             // list of at most two labels, the false text first.
                             case 2:
                                d.setType="boolean";
                                col.editorOptions = new LinkedList<String>();

                                try
                                {
                                        BoolData opBool = (new Gson()).fromJson(ri.params, BoolData.class);
                                        ((List<String>)col.editorOptions).add(opBool.textFalse);
                                        ((List<String>)col.editorOptions).add(opBool.textTrue);
                                }
                                catch (Exception ex)
                                {
                                    try
                                    {
                                        Type listType = new TypeToken<List<String>>(){}.getType();
                                        List<String> choices = (new Gson()).fromJson(ri.params, listType);
                                        for(String pts : choices){
                                            // Only the first two list entries are kept, and any
                                            // more are ignored.
                                            if (((List<String>)col.editorOptions).size()<2) ((List<String>)col.editorOptions).add(pts);
                                                else break;
                                        }
                                    }
                                    catch(Exception ex2)
                                    {
                                        data.printStackTrace(ex2);
                                    }
                                }
                                tagDefaults.add("0");
                                // This maps a label to its stored value (false text to 0, true
                                // text to 1). Later it is used to turn label text in rows into
                                // numbers.
                                Map<String, Integer> bM = new HashMap<String, Integer>();
                                if (((List<String>)col.editorOptions).size()>0) bM.put(((List<String>)col.editorOptions).get(0), 0);
                                if (((List<String>)col.editorOptions).size()>=2) bM.put(((List<String>)col.editorOptions).get(1), 1);
                                tagEditorOptions.add(bM);
                                col.editor="Slick.Editors.SelectCellEditor";

                                if (ri.write){
									// Missing labels fall back to "false" and "true" so the write
									// definition always has both the 0.0 and 1.0 choices.
									if (((List<String>)col.editorOptions)!=null&&((List<String>)col.editorOptions).size()>0)                                    
                                    {
                                        multipleChoice = "\"0.0\":{\"text\":\""+((List<String>)col.editorOptions).get(0)+"\",\"translation\":{}}";
                                        if (((List<String>)col.editorOptions).size()>=2) multipleChoice += ",\"1.0\":{\"text\":\""+((List<String>)col.editorOptions).get(1)+"\",\"translation\":{}}";
										else multipleChoice += ",\"1.0\":{\"text\":\"true\",\"translation\":{}}";
                                    }
									else multipleChoice = "\"0.0\":{\"text\":\"false\",\"translation\":{}},\"1.0\":{\"text\":\"true\",\"translation\":{}}";
									sqlQ = "{\"attr\":\"set\",\"tag\":\"#tag#\",\"alias\":\"\",\"plcName\":\"#plcName#\",\"prompt\":\"\","
                                        + "\"src\":\"\",\"type\":\"\",\"memory\":\"NO\",\"logging\":\"NO\",\"loggingText\":\"\",\"stringType\":\"10;0;Automatic\",\"lockEnable\":\"NO\","
                                        + "\"title\":\"#title#\",\"WRID\":#WRID#,\"batchID\":1,\"data\":{\"mainType\":\"tag\",\"setType\":\"multiplechoice\","
                                        + "\"tableMultipleChoiceTranslation\":{"+multipleChoice+"},\"connection\":\"#conn#\"}}";
                                }
                                break;
                            // Type 4 is a date. Its params string is put into the template as the
                            // valueType as it is.
                            case 4:
                                d.setType="date";
                                d.valueType=ri.params;
                                tagDefaults.add("0");
                                tagEditorOptions.add(null);
                                col.editor="Slick.Editors.TimeIntervalEditor";
                                if (ri.write){
									sqlQ = "{\"attr\":\"set\",\"tag\":\"#tag#\",\"alias\":\"\",\"plcName\":\"#plcName#\",\"prompt\":\"\",\"src\":\"\",\"type\":\"\",\"memory\":\"NO\",\"logging\":\"NO\",\"loggingText\":\"\","
                                        + "\"stringType\":\"10;0;Automatic\",\"lockEnable\":\"NO\",\"title\":\"#title#\",\"WRID\":#WRID#,\"batchID\":1,\"data\":{\"mainType\":\"tag\",\"setType\":\"date\",\"valueType\":\""+ri.params+"\","
                                        + "\"connection\":\"#conn#\"}}";
								}
                                break;
                             // Type 3 is a multiple choice keyed by numeric value. The
                             // LinkedHashMap keeps the order of the parsed params, and the first
                             // key becomes the default.
                             case 3:
                                d.setType="multipleChoice";
                                col.editorOptions = new LinkedHashMap<Double, String>();

                                try
                                {
                                    Type listType = new TypeToken<Map<Double, String>>(){}.getType();
                                    for(Map.Entry<Double, String> mP : ((LinkedHashMap<Double, String>)((new Gson()).fromJson(ri.params, listType))).entrySet()){
                                        ((Map<Double, String>)col.editorOptions).put(mP.getKey(), mP.getValue());
                                    }
                                }
                                catch (Exception ex)
                                {
                                        data.printStackTrace(ex);
                                }
                                try
                                {
                                    // An empty or unparsable choice map gives an empty default, so
                                    // the tagDefaults alignment is kept.
                                    if(((Map<Double, String>)col.editorOptions).isEmpty()) {
										tagDefaults.add("");
                                    }else tagDefaults.add(((Map<Double, String>)col.editorOptions).keySet().toArray()[0].toString());
                                }
                                catch (Exception ex)
                                {
                                    tagDefaults.add("");
                                }
                                tagEditorOptions.add(null);
                                col.editor="Slick.Editors.SelectCellEditor";
                                if (ri.write){
									for(Map.Entry<Double, String> mP : ((LinkedHashMap<Double, String>)col.editorOptions).entrySet()){
										try{
											// Entries are joined with commas only between items,
											// so the object stays well formed. A key 1.0 becomes
											// "1.0".
											multipleChoice += ((multipleChoice.isEmpty())?"":",") + "\"" + mP.getKey().toString() + "\":{\"text\":\"" + mP.getValue() + "\",\"translation\":{}}";
										}
										catch(Exception ex)
										{
											data.printStackTrace(ex);
										}
									}
									sqlQ = "{\"attr\":\"set\",\"tag\":\"#tag#\",\"alias\":\"\",\"plcName\":\"#plcName#\",\"prompt\":\"\",\"src\":\"\",\"type\":\"\",\"memory\":\"NO\",\"logging\":\"NO\","
                                        + "\"loggingText\":\"\",\"stringType\":\"10;0;Automatic\",\"lockEnable\":\"NO\",\"title\":\"#title#\",\"WRID\":#WRID#,\"batchID\":1,"
                                        + "\"data\":{\"mainType\":\"tag\",\"setType\":\"multiplechoice\",\"tableMultipleChoiceTranslation\":{"+multipleChoice+"},"
                                        + "\"connection\":\"#conn#\"}}";
                                }
                                break;
                        }

						// Pridej na seznam voleb
						if (sl>=0) columns.add(col);
						tags.add(tg);
                     
                        // Pusai merdne do stacku
                        renvimexJs.addCheckRockwell(stck, d, false, true);
                        
                        //now to the sql
                        AttrSetStack sqlSet = null;
                        // Writable items get their own single-tag stack. Read-only items add null
                        // so tagStacks stays aligned by index with tagSqlFormatsWr0.
                        if (ri.write){
                            // separate stack for writing
                            sqlSet = new AttrSetStack();
                            sqlSet.mainType="recipe";
                            renvimexJs.addCheckRockwell(sqlSet, d, false, true);
                        }
                        // Write stack
                        tagStacks.add(sqlSet);
                        // Write sql
                        tagSqlFormatsWr0.add((!sqlQ.isEmpty())?(sqlQ.replace("#tag#","##prefix##"+d.tag+"@"+o.connection).replace("#conn#",o.connection).replace("#plcName#",o.connection).replace("#title#",ri.name)):"");
                        
                        // Conn list tiskarna je po connections
                        for(ConnectionTarget cA : conn){
                            ProjectData.TrqTagData td = new ProjectData.TrqTagData();
                            // add to TRQ structure
                            // remove suffix from tag
                            String ss0 = ri.tag;
                            String[] ss2 = (ri.tag).split("@");
                            // Only the part before the first "@" is kept. A tag without "@" is
                            // used whole.
                            if ((ss2!=null)&&(ss2.length>1)) ss0=ss2[0];
                            td.tag=cA.params+ss0;
                            // Masking with 3 keeps the two low bits: 0, 1, 2 and 3 are unchanged,
                            // and 4 (date) becomes 0.
                            td.type=ri.type&3;
                            td.count=1;
                            if (ri.type==1){
                                try
                                {
                                    ProjectData.recipesEditorOptions op = (new Gson()).fromJson(ri.params, ProjectData.recipesEditorOptions.class);
                                    // The string length comes from params.length, then maxLength,
                                    // and stays 1 when neither is set.
                                    if ((op.params!=null)&&(op.params.length!=null)) td.count=op.params.length;
                                    else if (op.maxLength!=null) td.count=op.maxLength;
                                    // add params
                                    td.params=op.params;
                                    // cast to text
                                    td.params.lengthText=op.params.length.toString();

                                    // "automatic" is resolved from the tag database. The third ";"
                                    // field of the result becomes the encoding name, and ends and
                                    // bits come from the tag's path. Bits default to 16.
                                    if (op.params.name.equalsIgnoreCase("automatic")){
                                        // get params for this tag from tagDB
                                        String auto = resolvePlcType(project, td.tag, cA.alias, "" + td.count + ";0;" + op.params.name, op.params.name);

                                        String[] ss = auto.split(";");

                                        if ((ss!=null)&&(ss.length>=3)){
                                            op.params.name=ss[2];

                                            TagUnitNew tag;
                                            if((tag = (TagUnitNew) project.getData().db.getTagUnitForTag(ri.tag))!=null){
                                                try {
                                                    Type stringType = new TypeToken<LinkedList<String>>(){}.getType();
                                                    // Get it
                                                    LinkedList<String> path = (new Gson()).fromJson(tag.getPath(), stringType);
                                                    // split on parts
                                                    ProjectData.paramsData splitPath;

                                                    if ((path!=null)&&(path.size()>0)) if ((splitPath=(new Gson()).fromJson(path.get(0), ProjectData.paramsData.class))!=null){
                                                        op.params.ends = splitPath.ends;
                                                        op.params.bits = splitPath.bits;
                                                    };
                                                } catch (Exception e) {
                                                }                                            
                                            }

                                            if (op.params.bits==null) op.params.bits=16;
                                        }
                                    }

                                    // Encoding names map to sub types as follows: general 0,
                                    // ethernet/ip 1, siemens 2, modbus 3, opc 4. Unknown names
                                    // fall back to 0.
                                    switch(op.params.name.toLowerCase()){
                                        case "general":
                                            td.subType=0;
                                            break;
                                        case "ethernet/ip":
                                            td.subType=1;
                                            break;
                                        case "siemens":
                                            td.subType=2;
                                            break;
                                        case "modbus":
                                            td.subType=3;
                                            break;
                                        case "opc":
                                            td.subType=4;
                                            break;
                                        default:
                                            td.subType=0;
                                            break;
                                    }

                                }
                                catch(Exception ex)
                                {
                                    data.printStackTrace(ex);
                                }
                            }
                            cA.trq.tags.add(td);
                            
                            // CONN+TRQ listing list
                            String tagList = cnnResult.get(cA.alias);
                            
                            // Tags for one connection alias are joined with ";" and each ends in
                            // "@@1". For example "a@@1;b@@1".
                            if (tagList!=null&&!tagList.isEmpty()) tagList=tagList+";"; else tagList="";
                            
                            tagList=tagList+renvimexJs.correctTagByConn(project, cA.params+ss2[0],cA.alias)+"@@1";

                            cnnResult.put(cA.alias,tagList);
                        }
                    }
                }

                Integer tID=-1;
                List<Integer> tagTrqIDList=new ArrayList<Integer>();
                List<Integer> tagWrIDList=new ArrayList<Integer>();
                // Pro novy parady to projed do TRQ
                for(ConnectionTarget cA : conn){
                    // Every recipe TRQ gets the connection index and a refresh of 500.
                    cA.trq.connID=cA.connIndex;
                    cA.trq.refresh=500;
                    // ziskej ID z jednotlivych parametru
                    tID=-1;
                    // An equal TRQ already in the list is reused by its id. If there are several
                    // equal ones, the last match wins.
                    for(int t=0; t<trqDataList.size(); t++){
                        if ((trqDataList.get(t)).equal(cA.trq)) tID=(trqDataList.get(t)).trqID;
                    }
                    // kdyz nema dej si to na konec
                    if (tID<0){
                        // pricti tam
                        cA.trq.trqID=trqDataList.size();
                        // pridej to do seznamu
                        trqDataList.add(cA.trq);
						// Correct value
						tID=cA.trq.trqID;
                    }
                    // add trq diagnostic
                    (new org.renvimex.datamodule.Utility()).addTrqDiagnostic(trqDiagnostics, tID, "recipe", o.name);

                    // pridat i trq TXT info pro recepty
                    tagTrqIDList.add(tID);
                    
                    // Each line is the connection index, then "'500'", then the tag list with "@@"
                    // turned into "~". For example "2'500'a~1;b~1". It is added only when
                    // checkTrqNo returns a negative value.
                    if (ProjectData.MakeTrqFile){
                        for(Map.Entry<String, String> e : cnnResult.entrySet()){
                            String ee = e.getValue();
                            ee = String.valueOf(cA.connIndex) + "'500'" + ee.replace("@@", "~");
                            // check and save trq with value
                            Integer trqNo = renvimexJs.checkTrqNo(trqLines, ee);
					
                            if(trqNo<0)
                            {
                                // The prefix is the list size minus one, taken before the add.
                                Integer lastIndex = trqLines.size()-1;
                                trqLines.add(lastIndex.toString()+"'"+ee);
                            }

                        }
                    }    
                    
                    // vyprodukuj write staky 
                    AttrSetStack main=new AttrSetStack(stck);
                    main.connectionID=cA.connIndex;

                    main.WRID=attrStacks.size();
                    
                    // connection patrna u Attr/values products
                    for(AttrSetData tg : main.sets){
                        // Tags get the connection params prefix here, per connection.
                        tg.tag=cA.params+tg.tag;
                        try
                        {
                            // Automatic string encodings are resolved against this connection's
                            // alias. The connection field is set only for the call and is cleared
                            // afterwards.
                            if (tg.setType.equals("string")&&(tg.stringType).equalsIgnoreCase("automatic"))
                            {
                                tg.connection=cA.alias;
                                resolveStringType(project, tg);
                                tg.connection=null;

                                TagUnitNew tag;

                                if((tag = (TagUnitNew) project.getData().db.getTagUnitForTag(tg.tag))!=null){
                                    try {
                                            Type stringType = new TypeToken<LinkedList<String>>(){}.getType();
                                        // Get it
                                        LinkedList<String> path = (new Gson()).fromJson(tag.getPath(), stringType);
                                        // split on parts
                                        ProjectData.paramsData splitPath;

                                        if ((path!=null)&&(path.size()>0)) if ((splitPath=(new Gson()).fromJson(path.get(0), ProjectData.paramsData.class))!=null){
                                            tg.stringEnds = splitPath.ends.toString();
                                            tg.stringBits = splitPath.bits;
                                        };
                                    } catch (Exception e) {
                                    }                                            
                                }

                                // If path data is missing, the stack keeps ends "0" and 16 bits.
                                if (tg.stringEnds==null) tg.stringEnds="0";
                                if (tg.stringBits==null) tg.stringBits=16;
                            }
                        }
                        catch(Exception ex)
                        {
                        }
                        
                    }                
                    
                    // add this stack to original stacks
                    // add processed stack to list
                    addConnectedStack(main);
					tagWrIDList.add(main.WRID);                                

                    //--------- SQL GENERATION -----------
                    Integer wi=0;
                    LinkedList<String> sql2 = new LinkedList<String>();
                    for(AttrSetStack s : tagStacks){
                        String sR="";
                        if (s!=null){
                            AttrSetStack dV=new AttrSetStack(s);
                            dV.connectionID=cA.connIndex;
                            // Each writable item gets its own WRID per connection, and that number
                            // is written into its SQL text.
                            dV.WRID=attrStacks.size();            

                            // connection patrna u Attr/values products
                            for(AttrSetData tg : dV.sets){
                                tg.tag=cA.params+tg.tag;
                                try
                                {
                                    if (tg.setType.equals("string")&&(tg.stringType).equalsIgnoreCase("automatic"))
                                    {
                                    tg.connection=cA.alias;
                                    resolveStringType(project, tg);
                                    tg.connection=null;

                                    TagUnitNew tag;

                                    if((tag = (TagUnitNew) project.getData().db.getTagUnitForTag(tg.tag))!=null){
                                        try {
                                                Type stringType = new TypeToken<LinkedList<String>>(){}.getType();
                                            // Get it
                                            LinkedList<String> path = (new Gson()).fromJson(tag.getPath(), stringType);
                                            // split on parts
                                            ProjectData.paramsData splitPath;

                                            if ((path!=null)&&(path.size()>0)) if ((splitPath=(new Gson()).fromJson(path.get(0), ProjectData.paramsData.class))!=null){
                                                tg.stringEnds = splitPath.ends.toString();
                                                tg.stringBits = splitPath.bits;
                                            };
                                        } catch (Exception e) {
                                        }                                            
                                    }

                                    if (tg.stringEnds==null) tg.stringEnds="0";
                                    if (tg.stringBits==null) tg.stringBits=16;
                                    }
                                }
                                catch(Exception ex)
                                {
                                }                            
                            }

                            addConnectedStack(dV);
                            sR = tagSqlFormatsWr0.get(wi).replace("##prefix##", cA.params).replace("#WRID#",dV.WRID.toString());
                        }
                        // Read-only items add "" so each connection's list keeps one entry per
                        // item.
                        sql2.add(sR);

                        wi++;
                    }
                    // add complete sql statement
                    tagSqlFormats.add(sql2);
                }
                // Chck and save recipe
                Integer dL = -1;
                Integer eL = -1;
                // Found log file
                int idxLog=project.getData().datalogsIndex(o.name+"_changes");
                // The datalog ids stay -1 when no "<name>_changes" or "<name>_edits" datalog
                // exists.
                if (idxLog>=0) dL=((ProjectData.datalog)project.getData().datalogs.datalogs.get(idxLog)).id;

                // Found log file
                idxLog=project.getData().datalogsIndex(o.name+"_edits");
                if (idxLog>=0) eL=((ProjectData.datalog)project.getData().datalogs.datalogs.get(idxLog)).id;

                // Check myID and save
                if (o.checkMyID(true)){
                   // Uloz recept
                   project.getData().writeRecipes();
                }

                // Vyextuj si do listu
                List<ProjectData.recipeData> thisIsRecipeData = new LinkedList<ProjectData.recipeData>();
                // Copy rows
                for(ProjectData.recipeData rM : o.datas) thisIsRecipeData.add((new ProjectData.recipeData(rM)));
                // Update radky
                Integer sV;
                // Any bools to translate
                sV=1;
                for (ProjectData.recipeItem t : o.items){
                    try{
                        if (t.type==2){
                            try
                            {
                                BoolData data = (new Gson()).fromJson(t.params, BoolData.class);
                                HashMap<String,String> boolMap = new HashMap<String,String>();
                                boolMap.put(data.textFalse,"0");
                                boolMap.put(data.textTrue,"1");
                                for(ProjectData.recipeData rMM : thisIsRecipeData){
                                    // A label that is not in the map becomes null, which is later
                                    // replaced by the column default.
                                    rMM.values.set(sV, boolMap.get(rMM.values.get(sV)));
                                }
                            }
                            catch (Exception ex)
                            {
                                data.printStackTrace(ex);
                                
                                Type listType = new TypeToken<List<String>>(){}.getType();
                                List<String> datas = new Gson().fromJson(t.params, listType);
                                HashMap<String,String> boolMap = new HashMap<String,String>();
                                // This fallback needs at least two list entries. Otherwise the
                                // exception lands in the outer catch and this item's values are
                                // left untranslated.
                                boolMap.put(datas.get(0),"0");
                                boolMap.put(datas.get(1),"1");
                                for(ProjectData.recipeData rMM : thisIsRecipeData){
                                    rMM.values.set(sV, boolMap.get(rMM.values.get(sV)));
                                }
                            }
                        } else if (t.type==3){
                            Type listType2 = new TypeToken<Map<Double, String>>(){}.getType();
                            Map<Double, String> datas = new Gson().fromJson(t.params, listType2);
                            
                            // simple translation - we expect unique texts!!!!!!!
                            HashMap<String,String> choiceMap = new HashMap<String,String>();
                            // This reverse map assumes the choice texts are unique. With
                            // duplicates, the last key wins.
                            for (Map.Entry<Double, String> entry : datas.entrySet())
                                choiceMap.put(entry.getValue(), entry.getKey().toString());
                            
                            for(ProjectData.recipeData rMM : thisIsRecipeData){
                                rMM.values.set(sV, choiceMap.get(rMM.values.get(sV)));
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        data.printStackTrace(ex);
                    }
                    // just add row
                    sV++;
                }

                // RECIPE CONTENT
                String cont = "";
                // Stored rcp content is written as it is, and rows are rebuilt only when it is
                // absent.
                if (o.rcp!=null) cont = (new Gson()).toJson(o.rcp, List.class);
                else {
                    Integer nr = 0;
                    List<Map<String, String>> rcpFile = new LinkedList<Map<String, String>>();
                    for(ProjectData.recipeData r : thisIsRecipeData)
                    {
                        // add myID to simulate serverside ID
                        Map<String, String> rcpRow = new LinkedHashMap<String, String>();
                        // dataMyIDs is read in the same order as the rows, so it needs at least
                        // one id per row.
                        rcpRow.put("myid",((String)o.dataMyIDs.get(nr++)));

                        Integer cc = 0;
                        for(String rr : r.values){
                            // Column r0 holds the row name, and null becomes "".
                            if ((cc == 0)){
                                if (rr == null) {
                                    rcpRow.put("r" + cc.toString(), "");
                                } else {
                                    rcpRow.put("r" + cc.toString(), rr);
                                }                                
                            } else {
                                if (rr == null){
                                    // default value instead of null
                                    rcpRow.put("r" + cc.toString(), (String)tagDefaults.get(cc-1));
                                } else {
                                    // just col text or replace by selected value
                                    if (tagEditorOptions.get(cc-1) == null) 
                                        rcpRow.put("r" + cc.toString(), rr); 
                                    else if ((tagEditorOptions.get(cc-1)).containsKey(rr)) 
                                        rcpRow.put("r" + cc.toString(), (tagEditorOptions.get(cc-1)).get(rr).toString());
                                    else rcpRow.put("r" + cc.toString(), rr); 
                                }
                            }

                            // increment
                            cc++;
                        }                                                                                     

                        rcpFile.add(rcpRow);
                    }

                    cont = (new Gson()).toJson(rcpFile, List.class);
                }

                // WRITE recipe file
                if ((cont!=null) && !cont.isEmpty()) {
                    // The recipe is written to "<name>.rcp" in the destination folder as UTF-8. A
                    // write failure is ignored.
                    File saveRecipesFile = new File(destination, o.name+".rcp");
                    try {
                        FileUtils.writeStringToFile(saveRecipesFile, cont, "UTF-8");
                    } catch (IOException ex) {
                    }

                    // zip it
                    if (gzip)
                    {
                        (new org.renvimex.datamodule.Utility()).fileToGzip(saveRecipesFile.getAbsolutePath(), saveRecipesFile.getAbsolutePath()+".gz");
                        try {
                            saveRecipesFile.delete();
                        }
                        catch (Exception ex)
                        {
                            
                        }
                    }
                }

                // Pridej result
                itemList.add(
                    new InitConfigRecipeStruct(
                        o,

                        tagTrqIDList,
                        tagWrIDList,
                        columns,
                        tags,
                        dL,
                        eL,
                        tagSqlFormats
                    )
                );
            }catch(Exception ex){
                // A failure in one recipe skips just that recipe. The rest are still built and
                // returned.
                data.printStackTrace(ex);
            }
        }

        // Return it
        return itemList;
    }
    
}
