package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.JLabel;

import objects.AttrBar;
import objects.AttrCircleSector;
import objects.AttrLock;
import objects.AttrMove;
import objects.AttrSet;
import objects.AttrSetListOpen;
import objects.AttrSlider;
import objects.AttrSound;
import objects.AttrSoundList;
import objects.AttrText;
import objects.AttrZoomVisibility;
import objects.DataTagy;
import objects.EffectListTag;
import objects.EffectTag;
import objects.WebEffectTag;
import objects.webAttrBar;
import objects.webAttrCircleSector;
import objects.webAttrLock;
import objects.webAttrMove;
import objects.webAttrSlider;
import objects.webAttrSound;
import objects.webAttrText;
import objects.webAttrZoomVisibility;
import objects.webClickId;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.objects.AttrSetStack;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.w3c.dom.Element;

public class Download {
    
    private DownloadUtility utility;
    private RenvimexJS renvimexJs;
    private FindScriptFunctions scriptFunctions;
   
    private int state = 1;
   
    private Project project = null;
    private JLabel progressLabel = null;
    
   
    private HashMap<String,String> aliasMap = null;
    private HashMap<String,String> aliasMap2 = null;
    private List<ProjectData.spojeniAll> connections = null;
    
    private String filePrefix = null;    
    private Map<String,String> tagIds = null;
    private Map<String,String> attrAliases = null;    
    private List<webAttrLock> attrLocks = null;
    private AttrSetListOpen attrSetList = null;
    
    
    private String anims;
    private String effectJson;
    private String clicks;
    private Long animCounter;
    private Long cycleEnd;
    
    
    private List<AttrSetStack> attrStacks = new LinkedList<>();
    
    
    /**
     * Pomocná struktura pro spojení dvou textů
     */
    private final class StringPair{
        
        public String first;
        public String second;
        
        public StringPair() {
            
            this.first = "";
            this.second = "";
            
        }
        
    }
    
    
    /**
     * Upraví interní objektový kód PLC automat podle definice spojení a konkrétní adresy
     * @param project projekt
     * @param tag tag
     * @param alias jméno spojení
     * @param plcType typ PLC
     * @param animType pracovní typ animace
     * @return objektový kód PLC
     */
    private String resolvePlcType(Project project, String tag, String alias, String plcType, String animType){
       
        String tagPlcType = plcType;
        
        
        // Only a plcType with at least three ';'-separated parts and the "Automatic" animation
        // type is rewritten; any other input is returned unchanged, with no bits suffix.
        String[] plcParams = plcType.split(";");
        if (plcParams.length >= 3 && animType.equalsIgnoreCase("Automatic")){
            // The first two parts are kept as they are; the third part is replaced by the resolved
            // connection family and a bit-width part is appended, e.g. "a;b;X" becomes
            // "a;b;Siemens;16bit".
            String basePlcType = plcParams[0] + ";" + plcParams[1]+";";
            String spojAlias = alias;
            String connType = plcParams[2];


            // A third part that is not one of the five known families is normalised to
            // "Automatic", so the tag lookup below can still replace it.
            if(!connType.equalsIgnoreCase("EtherNet/IP") &&
               !connType.equalsIgnoreCase("Siemens") &&
               !connType.equalsIgnoreCase("General") &&
               !connType.equalsIgnoreCase("OPC") && !connType.equalsIgnoreCase("Modbus")){
               connType = "Automatic";
            }
            
            // Expression tags starting with "=" have no single connection, so for them only the
            // normalised connection type from the plcType is used.
            if(!tag.startsWith("=")){
                String[] splitArr = tag.split("@");
                // A non-empty part after '@' in the tag overrides the alias passed in; "name@" or
                // a tag with no '@' keeps the given alias.
                if (splitArr.length > 1 && !splitArr[1].isEmpty()){
                    spojAlias = splitArr[1];                        
                }
            
                if (!spojAlias.isEmpty()){
                    //nalezení spojení s daným aliasem
                    List<ProjectData.spojeniAll> spojAllList = project.getData().getSpoje();
                    for(ProjectData.spojeniAll oneSpoj : spojAllList){
                        // The first connection whose alias matches exactly (case-sensitive)
                        // decides the family; if none matches, connType stays as normalised above.
                        if (oneSpoj.getAlias().equals(spojAlias)){

                            if (oneSpoj.getPlcType() == ProjectData.TYPE_Control.no || 
                                    oneSpoj.getPlcType() == ProjectData.TYPE_Compact.no || 
                                    oneSpoj.getPlcType() == ProjectData.TYPE_Micro.no ||
                                    oneSpoj.getPlcType() == ProjectData.TYPE_SLC500.no ||
                                    oneSpoj.getPlcType() == ProjectData.TYPE_PLC5.no
                                    ){
                                connType = "EtherNet/IP";                        
                            }else{
                                if (oneSpoj.getPlcType() == ProjectData.TYPE_S7.no 
                                        || oneSpoj.getPlcType() == ProjectData.TYPE_S7New.no){
                                    connType = "Siemens";
                                }else{
                                    if(oneSpoj.getPlcType() == ProjectData.TYPE_OPCUA.no){
                                        connType = "OPC";
                                    }else{
                                        if(oneSpoj.getPlcType() == ProjectData.TYPE_MB.no 
                                                || oneSpoj.getPlcType() == ProjectData.TYPE_MBSer.no){
                                            connType = "Modbus";
                                        }else{
                                            //další typy
                                            connType = "General";
                                        }
                                    }
                                }
                            }                                          
                            
                            break;
                        }
                     }
                }
            }
            tagPlcType = basePlcType + connType;        
            
            //přidat délku proměnné ze jména tagu
            String bits = "16";
            
            
            // The bit width is read from this.project, not from the project parameter, so both
            // must refer to the same project.
            TagUnitNew tagUnit = this.project.getData().db.getTagUnitForTag(tag);
                    
                    
            
            if(tagUnit != null){
                //najít bity                                       

                try {               
                    // The tag path is stored as a JSON array of strings; only the first entry is
                    // parsed, as paramsData, for its bits field.
                    Type typeTagPath = new TypeToken<LinkedList<String>>(){}.getType();
                    LinkedList<String> tagPaths = new Gson().fromJson(tagUnit.getPath(), typeTagPath);

                    if (tagPaths != null && tagPaths.size() > 0){
                        ProjectData.paramsData paramsTag = new Gson().fromJson(tagPaths.get(0), ProjectData.paramsData.class);  
                        if (paramsTag != null){
                            bits = paramsTag.bits.toString();
                        }
                    }
                } catch (Exception ex) {

                }
            }
    
            tagPlcType = tagPlcType + ";"+bits+"bit";
        }
        
        return tagPlcType;
        
    }
    
    /**
     * Přidání zvuků k prvku
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName použít název PLC
     * @param id ID prvku
     */
    private void addSounds(Element elem, String jsonString, String plcUseFileName, String id){
    
       try {
           Gson gson = new Gson();     
           AttrSoundList data = gson.fromJson(jsonString, AttrSoundList.class);
           // A JSON string without a list field makes data.list null, so the loop throws and the
           // exception is swallowed; earlier sounds in the list stay added.
           for(AttrSound oneSound : (List<AttrSound>) data.list){               
               
               webAttrSound soundAnim = new webAttrSound(id, "sound", oneSound);
               // Sound entries advance animCounter but register no tag, so later animation indexes
               // still shift by one for each sound.
               this.animCounter++;               
               
               anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, anims, soundAnim);
               
           }
           
       } catch (Exception ex) {
           
       }
        
        
    }
    
    /**
     * Přidání efektů k prvku
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName název PLC automatu
     * @param plcMaps mapa použití PLC automatů
     * @param idElementFull ID prvku
     */
    private void addEffects(Element elem, String jsonString, String plcUseFileName, Map<String,DataTagy> plcMaps, String idElementFull){
        
        webClickId clickAttr = null;
        
        try {
            Gson gson = new Gson();     
            EffectListTag effectList = gson.fromJson(jsonString, EffectListTag.class);
            for(EffectTag oneEffect : (List<EffectTag>) effectList.list){                              
                
                // Every effect takes the element's own id attribute, whatever id the JSON carried.
                oneEffect.id = elem.getAttribute("id");
                
                // Action "0" is a tag-driven effect; actions "1", "2" and "3" are mouse events
                // collected into a single webClickId for the element.
                if(oneEffect.action.equals("0")){
                    ArrayList<String> allTags = new ArrayList<>();

                    // An expression tag is expanded into all the tags it refers to, and each one
                    // is registered under the same cycleEnd index.
                    if (oneEffect.tag.startsWith("=")){
                        allTags = data.findTags(oneEffect.tag, false);
                    }else{
                        allTags.add(oneEffect.tag);
                    }                    

                    for(String oneTag : allTags){
                        utility.getElementDataAddTagEffect(this.aliasMap, plcMaps, oneTag+"@@"+"1",
                                    plcUseFileName, null, this.cycleEnd);                            
                    }   

                    // cycleEnd advances only when at least one tag was registered, so an effect
                    // with no tags does not use up an index.
                    if (allTags.isEmpty() == false){
                        this.cycleEnd++;
                    }
                }else{
                    if (clickAttr == null){
                        clickAttr = new webClickId(idElementFull);
                    }
                    
                    switch (oneEffect.action) {
                        case "1":
                            //klik  
                            clickAttr.onClick.add(this.cycleEnd++);
                            break;
                        case "2":
                            //mouseup
                            clickAttr.onUp.add(this.cycleEnd++);
                            break;
                        case "3":
                        //mousedown
                        clickAttr.onDown.add(this.cycleEnd++);
                            break;
                        // Unknown actions get no index, but the effect is still written to
                        // effectJson below.
                        default:
                            break;                               
                    }   
                }                
                
                WebEffectTag webEffect = new WebEffectTag(idElementFull, oneEffect);
                //přidání k JSONU
                if(webEffect.data.action.equals("0")){                    
                    this.anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, this.anims, webEffect);                    
                }else{
                    //click / register
                    if(!this.effectJson.isEmpty()){
                        this.effectJson += ",";
                    }

                    this.effectJson += new Gson().toJson(webEffect, WebEffectTag.class);
                }
               
            }
            
            // At most one click object is written per element, and only if at least one non-"0"
            // action was seen.
            if (clickAttr != null){                
                if(!this.clicks.isEmpty()){
                    this.clicks += ",";
                }
            
                this.clicks += new Gson().toJson(clickAttr, webClickId.class);
            }
            
        } catch (Exception ex) {
            
        }
        
        
    }
    
    /**
     * Přidání AttrSet na kliknutí
     * @param attrSetText kód
     */
    private void addClickSet(String attrSetText){
        
        try {
            Gson gson = new Gson(); 
            AttrSet data = gson.fromJson(attrSetText, AttrSet.class);
            
            // Only click sets with a real tag, a source starting with "c;" (any case), or an sql
            // or script main type are kept; the rest are dropped.
            if(!stripTagSuffix(data.tag).trim().isEmpty() || data.src.toLowerCase().startsWith("c;") 
                    || data.data.mainType.equals("sql") || data.data.mainType.equals("script")){
                //přidáme jen připojené klikací eventy
                
                if (this.attrSetList == null){
                    this.attrSetList = new AttrSetListOpen();
                }
                
                this.attrSetList.listClick.add(data);                
            }
            
        } catch (Exception ex) {
            
        }
        
    }
    
    /**
     * Přídání prvku text k prvku animace
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName PLC automat
     * @param plcMaps mapa PLC
     * @param id ID prvku
     */
    private void addText(Element elem, String jsonString, String plcUseFileName, Map<String,DataTagy> plcMaps, String id){
        
        try {
            Gson gson = new Gson(); 
            AttrText t = gson.fromJson(jsonString, AttrText.class);
            // animCounter is post-incremented, so each registered tag takes the current value and
            // the next tag gets the following number; the web object below must list its tags in
            // this same order.
            utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, t.tag+"@@"+"1", this.animCounter++,
                plcUseFileName, null, false);                
            
            webAttrText webText = new webAttrText(id, "text", t);
            this.anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, this.anims, webText);
            
        } catch (Exception ex) {
           
        }
        
    }
    
    /**
     * Přidání prvku move k prvku animace
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName PLC automat
     * @param plcMaps mapa PLC
     * @param id ID prvku
     */
    private void addMove(Element elem, String jsonString, String plcUseFileName, Map<String,DataTagy> plcMaps, String id){
        
        try {
            Gson gson = new Gson(); 
            AttrMove t = gson.fromJson(jsonString, AttrMove.class);
            // The X and Y axes are registered independently; each one adds its tag, plus min and
            // max when these are tag names rather than numeric literals.
            if(t.isX()){
                //x
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, t.tag+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
                if(!data.isNumber(t.min)){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, t.min+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);
                }
                if(!data.isNumber(t.max)){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, t.max+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);
                }
            }
            if(t.isY()){
                //y
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, t.tagY+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
                if(!data.isNumber(t.minY)){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, t.minY+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);
                }
                if(!data.isNumber(t.maxY)){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, t.maxY+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);
                }
            }
            
            webAttrMove webText = new webAttrMove(id, "move", t);
            this.anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, this.anims, webText);
            
        } catch (Exception ex) {
           
        }
        
    }
    
    /**
     * Přidání prvku bar k prvku animace
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName PLC automat
     * @param plcMaps mapa PLC
     * @param id ID prvku
     */
    private void addBar(Element elem, String jsonString, String plcUseFileName, Map<String,DataTagy> plcMaps, String id){
        
        try {
            Gson gson = new Gson(); 
            AttrBar b = gson.fromJson(jsonString, AttrBar.class);
            // A missing "type" key defaults to "1". This is a plain substring test, so the word
            // "type" anywhere in the JSON, even inside a value, suppresses the default.
            if (!jsonString.contains("type")){
                b.type = "1";
            }
            
            utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.tag+"@@"+"1", this.animCounter++,
                plcUseFileName, null, false);
            // Numeric min and max values are taken as constants; anything else is registered as a
            // tag so that its value can be read.
            if(!data.isNumber(b.min)){   
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.min+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            if(!data.isNumber(b.max)){   
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.max+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            
            webAttrBar animBar = new webAttrBar(id, "bar", b);
            this.anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, this.anims, animBar);
            
        } catch (Exception ex) {
           
        }
        
    }
    
    /**
     * Přidání prvku výseč k prvku animace
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName PLC automat
     * @param plcMaps mapa PLC
     * @param id ID prvku
     */
    private void addCircleSector(Element elem, String jsonString, String plcUseFileName, Map<String,DataTagy> plcMaps, String id){
        
        try {
            Gson gson = new Gson(); 
            AttrCircleSector b = gson.fromJson(jsonString, AttrCircleSector.class);
            utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.tag+"@@"+"1", this.animCounter++,
                plcUseFileName, null, false);
            if(!data.isNumber(b.min)){   
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.min+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            if(!data.isNumber(b.max)){   
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.max+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            // The start and end angles follow the same rule: a literal number is a constant, and
            // any other value is a tag.
            if(!data.isNumber(b.aliasAngleFrom)){   
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.aliasAngleFrom+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            if(!data.isNumber(b.aliasAngleTo)){   
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.aliasAngleTo+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            
            webAttrCircleSector animSect = new webAttrCircleSector(id, "circleSector", b);
            this.anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, this.anims, animSect);
            
        } catch (Exception ex) {
           
        }
        
    }
    
    /**
     * Přidání prvku lock k prvku animace
     * @param jsonString JSON řetězec
     * @param id ID prvku
     */
    private void addLock(String jsonString, String id){
        
        try {
            
            // Locks are collected only when attrLocks has been created; otherwise the call is a
            // no-op.
            if (this.attrLocks != null){
                Gson gson = new Gson(); 
                AttrLock b = gson.fromJson(jsonString, AttrLock.class);                
                webAttrLock lock = new webAttrLock(id, b);            
                this.attrLocks.add(lock);            
            }            
        } catch (Exception ex) {
           
        }
        
    }
    
    /**
     * Přidání připojení tagu k danému connection ID
     * @param addType kód
     * @param addTag tag
     * @param addConnName spojení
     * @return úspěch
     */
    private boolean addConnectionTag(AttrSetStack addType, String addTag, String addConnName){
        // The tag is resolved through its alias first; an empty result adds nothing and returns
        // false.
        String tag = resolveAliasedName(addTag).trim();
         if (!tag.isEmpty()){
            //přidat jako prvek pro kontrolu připojení
            AttrSetData dataAttr = new AttrSetData();

            dataAttr.mainType = null;
            dataAttr.setType = "slider";
            dataAttr.tag = tag;

            if (!dataAttr.tag.trim().isEmpty()){
                // connectionID becomes the index of the first connection with this exact alias.
                // Once an earlier call has set it, a later call with a non-matching name keeps the
                // old index, because it is never reset here.
                for(int i = 0; i < this.connections.size(); i++){
                    
                    ProjectData.spojeniAll oneSpoj = this.connections.get(i);
                
                    if (oneSpoj.getAlias().equals(addConnName)){
                        addType.connectionID = i;

                        break;
                    }
                }

                // When a connection index is known, the name is cleared and the check uses the
                // index; otherwise the raw connection name is passed on.
                if (addType.connectionID != null){
                    dataAttr.connection = null;
                }else{
                    dataAttr.connection = addConnName;
                }



                renvimexJs.addCheckRockwell(addType, dataAttr, false, false);
                return true;
            }
        }
         
        return false;
    }
    
    /**
     * Přidání prvku slider k prvku animace
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName PLC automat
     * @param plcMaps mapa PLC
     * @param id ID prvku
     */
    private void addSlider(Element elem, String jsonString, String plcUseFileName, Map<String,DataTagy> plcMaps, String id){
        
        try {
            Gson gson = new Gson(); 
            AttrSlider b = gson.fromJson(jsonString, AttrSlider.class);
            // tag is dereferenced without a null check, so a slider JSON with no tag throws here
            // and adds no part of the slider.
            if (!b.tag.isEmpty()){
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.tag+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            if (b.tagUpdate != null && !b.tagUpdate.isEmpty()){
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.tagUpdate+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            if (b.tag2 != null && !b.tag2.isEmpty()){
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.tag2+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            if (b.tagUpdate2 != null && !b.tagUpdate2.isEmpty()){
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.tagUpdate2+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            if(b.min != null && !b.min.isEmpty()){
                if (data.isNumber(b.min) == false){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.min+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);

                }
            }
            if(b.max != null && !b.max.isEmpty()){
                if (data.isNumber(b.max) == false){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.max+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);

                }
            }
            if(b.min2 != null && !b.min2.isEmpty()){
                if (data.isNumber(b.min2) == false){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.min2+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);

                }
            }
            if(b.max2 != null && !b.max2.isEmpty()){
                if (data.isNumber(b.max2) == false){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.max2+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);

                }
            }
            
            // The slider refers to the stack index attrStacks.size()-1, while its connection stack
            // is created with attrStacks.size(). These match only if addConnectedStack appends to
            // attrStacks, and the slider's stack is not added when no connection tag was found.
            webAttrSlider sliders = new webAttrSlider(id, "slider", b, attrStacks.size()-1);
            this.anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, this.anims, sliders);
            
            
            
            //přidání checků spojení pro slider
            AttrSetStack addType = new AttrSetStack(attrStacks.size());
            
            
            boolean add = false;
            
            // The connection checks use the opposite test to the registration above: min and max
            // go through addConnectionTag only when isNumber is true for them.
            if(this.addConnectionTag(addType, b.tag, b.plcName)){
                add = true;
            }
            if(b.tagUpdate != null){
                if(this.addConnectionTag(addType, b.tagUpdate, b.plcNameUpdate)){
                    add = true;
                }
            }
            if(b.min != null && !b.min.isEmpty()){
                if (data.isNumber(b.min)){
                    if(this.addConnectionTag(addType, b.min, b.plcName)){
                        add = true;
                    }
                }
            }
            if(b.max != null && !b.max.isEmpty()){
                if (data.isNumber(b.max)){
                    if(this.addConnectionTag(addType, b.max, b.plcName)){
                        add = true;
                    }
                }
            }
            
            // tag2 and tagUpdate2 are checked only for null; an empty string is filtered out
            // inside addConnectionTag.
            if(b.tag2 != null){
                if(this.addConnectionTag(addType, b.tag2, b.plcName2)){
                    add = true;
                }
            }
            if(b.tagUpdate2 != null){
                if(this.addConnectionTag(addType, b.tagUpdate2, b.plcNameUpdate2)){
                    add = true;
                }
            }
            if(b.min2 != null && !b.min2.isEmpty()){
                if (data.isNumber(b.min2)){
                    if(this.addConnectionTag(addType, b.min2, b.plcName2)){
                        add = true;
                    }
                }
            }
            if(b.max2 != null && !b.max2.isEmpty()){
                if (data.isNumber(b.max2)){
                    if(this.addConnectionTag(addType, b.max2, b.plcName2)){
                        add = true;
                    }
                }
            }
            
            // The stack is registered only if at least one tag resolved to a non-empty name, so
            // sliders without tags create no connection check.
            if (add == true){                
                addConnectedStack(addType);                
            }                        
            
        } catch (Exception ex) {
           
        }
        
    }
    
    /**
     * Přidání prvku zoom/visibility k prvku animace
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName PLC automat
     * @param id ID prvku
     */
    private void addZoomVisibility(Element elem, String jsonString, String plcUseFileName, String id){
        
        try {
            Gson gson = new Gson(); 
            AttrZoomVisibility t = gson.fromJson(jsonString, AttrZoomVisibility.class);            

            // Zoom/visibility registers no tag through getElementDataAddTagAnim and leaves
            // animCounter unchanged; only the web object is added.
            webAttrZoomVisibility webText = new webAttrZoomVisibility(id, "zoomVisibility", t);
            this.anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, this.anims, webText);
            
        } catch (Exception ex) {
           
        }
        
    }
    
}
