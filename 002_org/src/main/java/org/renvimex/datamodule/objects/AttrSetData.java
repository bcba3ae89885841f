/*
 * Holds the settings of one set operation: main and set type, value limits, string input rules,
 * prompt text, multiple-choice tables, a control-button map, link, SQL, script function, tag and
 * translations. Most fields start null to mean unset, while mainType starts as "tag" and setType
 * as empty. The copy constructor and copy build a deep copy. Scalars are rebuilt with new String,
 * Integer or Boolean, and maps and lists are rebuilt entry by entry. AttrSetStack keeps a list of
 * these and duplicates each one through the copy constructor.
 */
package org.renvimex.datamodule.objects;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AttrSetData
{
    //in all cases
    public String mainType="tag";
    public String setType="";

    public String value=null;

    //on value or with value
    public String valueMin=null;
    public String valueMax=null;
    public String valueDec=null;
    public String valueType=null;
    public String valueLen=null;

    //on input string
    public String stringType=null;
    public String stringMinNo=null;
    public String stringLength=null;
    public String stringPreddefText=null;
    public String stringEnds=null;
    public Integer stringBits=null;

    //with text
    public String text=null;
    public Boolean prompt=null;
    public String promptText=null;
    /**
     * Each key maps to a list of strings. copy rebuilds every list as a new LinkedList.
     */
    public Map<String, List<String>> promptTextTranslation=null;

    //special
    public Boolean isPassword=null;
    public Boolean cycle=null;
    public LinkedHashMap<String, String> tableMultipleChoice=null;  //input type multipleChoice
    public LinkedHashMap<String, MultipleChoiceData> tableMultipleChoiceTranslation=null;   //input type multipleChoice translation
    public Map<String, String> tableAndroid=null;   //android control button
    public String  openIntent=null;
    public String  url=null;
    public Boolean openAsNew=null;
    public String  sql=null;
    public String  connection=null;
    public String scriptFunction=null;
    public String tag=null;

    //translation
    public Map<String, List<String>> translation=null;

    /**
     * Leaves every field at its initializer: mainType "tag", setType empty, all others null.
     */
    public AttrSetData(){}

    public AttrSetData(AttrSetData from)
    {
        this.copy(from);
    }

    public void copy(AttrSetData from)
    {
        // A null source leaves this object unchanged rather than clearing it.
        if (from==null) return;
        // Each scalar has its own try. A null source field makes new String or unboxing throw, the
        // exception is caught, and the target keeps its previous value. For example, if this.value
        // is "5" and from.value is null, this.value stays "5" after copy.
        try{this.mainType=new String(from.mainType);}catch(Exception ex){}
        try{this.setType=new String(from.setType);}catch(Exception ex){}
        try{this.value=new String(from.value);}catch(Exception ex){}
        try{this.valueMin=new String(from.valueMin);}catch(Exception ex){}
        try{this.valueMax=new String(from.valueMax);}catch(Exception ex){}
        try{this.valueDec=new String(from.valueDec);}catch(Exception ex){}
        try{this.valueType=new String(from.valueType);}catch(Exception ex){}
        try{this.valueLen=new String(from.valueLen);}catch(Exception ex){}
        try{this.stringType=new String(from.stringType);}catch(Exception ex){}
        try{this.stringMinNo=new String(from.stringMinNo);}catch(Exception ex){}
        try{this.stringLength=new String(from.stringLength);}catch(Exception ex){}
        try{this.stringPreddefText=new String(from.stringPreddefText);}catch(Exception ex){}
        try{this.stringEnds=new String(from.stringEnds);}catch(Exception ex){}
        try{this.stringBits=new Integer(from.stringBits);}catch(Exception ex){}
        try{this.text=new String(from.text);}catch(Exception ex){}
        try{this.prompt=new Boolean(from.prompt);}catch(Exception ex){}
        try{this.promptText=new String(from.promptText);}catch(Exception ex){}
        try{this.isPassword=new Boolean(from.isPassword);}catch(Exception ex){}
        try{this.cycle=new Boolean(from.cycle);}catch(Exception ex){}
        try{this.openIntent=new String(from.openIntent);}catch(Exception ex){}
        try{this.url=new String(from.url);}catch(Exception ex){}
        try{this.openAsNew=new Boolean(from.openAsNew);}catch(Exception ex){}
        try{this.sql=new String(from.sql);}catch(Exception ex){}
        try{this.connection=new String(from.connection);}catch(Exception ex){}
        try{this.scriptFunction=new String(from.scriptFunction);}catch(Exception ex){}
        try{this.tag=new String(from.tag);}catch(Exception ex){}

        //tableMultipleChoice
        if(from.tableMultipleChoice==null)
            this.tableMultipleChoice=null;
        else{
            // LinkedHashMap keeps the source's choice order. The per-entry try drops only an entry
            // whose cast fails.
            this.tableMultipleChoice=new LinkedHashMap<>();
            for(Map.Entry entry: from.tableMultipleChoice.entrySet()){
                try{
                    String key=(String) entry.getKey();
                    String value=(String) entry.getValue();
                    this.tableMultipleChoice.put(key, value);
                }
                catch(Exception ex){
                    //no value
                }
            }
        }

        //tableMultipleChoiceTranslation
        if(from.tableMultipleChoiceTranslation==null)
            this.tableMultipleChoiceTranslation=null;
        else{
            // Each value is duplicated through MultipleChoiceData's copy constructor. There is no
            // try here, so an exception stops copy with the earlier fields already copied and the
            // later maps untouched.
            this.tableMultipleChoiceTranslation=new LinkedHashMap<>();
            for(Map.Entry entry: from.tableMultipleChoiceTranslation.entrySet()){
                String key=(String) entry.getKey();
                MultipleChoiceData value=new MultipleChoiceData((MultipleChoiceData) entry.getValue());
                this.tableMultipleChoiceTranslation.put(key, value);
            }
        }

        //tableAndroid
        if(from.tableAndroid==null)
            this.tableAndroid=null;
        else{
            // A plain HashMap, so the copy does not keep the source's iteration order.
            this.tableAndroid=new HashMap<>();
            for(Map.Entry entry: from.tableAndroid.entrySet()){
                try{
                    String key=(String) entry.getKey();
                    String value=(String) entry.getValue();
                    this.tableAndroid.put(key, value);
                }
                catch(Exception ex){
                    //no value
                }
            }
        }

        //translation
        if(from.translation==null)
            this.translation=null;
        else{
            this.translation=new HashMap<>();
            for(Map.Entry entry: from.translation.entrySet()){
                String key=(String) entry.getKey();
                List valueList=(List) entry.getValue();
                // The copy is always a LinkedList, whatever list type the source held. A null list
                // value throws when the loop starts.
                List value=new LinkedList();
                for(Object itemObj:valueList) value.add((String) itemObj);
                this.translation.put(key, value);
            }
        }

        //promptTextTranslation
        if(from.promptTextTranslation==null)
            this.promptTextTranslation=null;
        else{
            this.promptTextTranslation=new HashMap<>();
            for(Map.Entry entry: from.promptTextTranslation.entrySet()){
                String key=(String) entry.getKey();
                List valueList=(List) entry.getValue();
                List value=new LinkedList();
                for(Object itemObj:valueList) value.add((String) itemObj);
                this.promptTextTranslation.put(key, value);
            }
        }

    }
}
