/*
 * Stores the texts shown for a false and a true state, plus a per-language pair of texts. setText
 * writes either a default text or one slot of a language pair, creating the pair when needed. copy
 * duplicates both default texts and rebuilds every language list, so the two objects share no
 * lists.
 */
package org.renvimex.datamodule.objects;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class BoolData extends Object
{
    public String textFalse="false";
    public String textTrue="true";
    public Map<String, LinkedList<String>>  translation=new HashMap<String, LinkedList<String>>();   //new LinkedList of elements:1. text when state is false; 2. text when state is true

    public BoolData(){}

    public BoolData(BoolData from)
    {
        this.copy(from);
    }

    public final void copy(BoolData from)
    {
         // A null default text in the source throws NullPointerException here.
         this.textFalse=new String(from.textFalse);
         this.textTrue=new String(from.textTrue);

        Map<String, LinkedList<String>> translationTmp= new HashMap<String, LinkedList<String>>();
         for(Map.Entry entry: from.translation.entrySet()){
             String lang=(String) entry.getKey();
             LinkedList<String> item=(LinkedList<String>) entry.getValue();
             LinkedList<String> itemN=new LinkedList<String>();
             for(String it:item) itemN.add(it);
             translationTmp.put(lang,itemN);
         }
         this.translation=translationTmp;

    }

    /**
     * With filed true the default text for the chosen state is replaced; otherwise the language
     * pair is edited. A missing language starts as ["false", "true"], so setText("de", "Ein",
     * true, false) on an empty map stores ["false", "Ein"].
     */
    public void setText(String language, String newText, boolean trueState, boolean filed)
    {
        if(filed){  //standard field
            if(trueState) this.textTrue=newText;
            else this.textFalse=newText;
        }
        else {        //translation
            LinkedList<String> arr;
            if((arr=this.translation.get(language))==null){
                arr=new LinkedList<String>();
                arr.add("false");
                arr.add("true");
            }
            // Index 0 holds the false text and index 1 the true text. An existing list shorter
            // than two entries would throw here.
            arr.set(trueState?1:0,newText);
            // The put is needed for a newly created list; for an existing one it stores the same
            // list again.
            this.translation.put(language,arr);
        }
    }
}
