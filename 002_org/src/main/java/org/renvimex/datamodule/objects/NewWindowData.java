/*
 * Holds the settings of a window (position, size, scale, behaviour flags, colours, title and title
 * translations) and turns them into JavaScript assignment statements. copy takes values field by
 * field from another instance, and getOptions emits one statement per non-null field through
 * formatOption, which picks the output form from the value's exact class.
 */
package org.renvimex.datamodule.objects;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewWindowData {

    public String location="def";
    public Integer left = null;
    public Integer top = null;
    public Integer scale = null;
    public Integer width = null;
    public Integer height = null;
    public Boolean resizable = true;
    public Boolean modal = false;
    public Boolean topBar = true;
    public Boolean closeButton = true;
    public String titleColor = "#1C648C";
    public String textColor = "#FFFFFF";
    public String title = "";
    public Map<String,List<String>> titleTrans=new HashMap<>();

    /**
     * Each field is copied in its own try block, so a failure leaves just that field as it was:
     * new Integer(windowData.left) throws NullPointerException when left is null, and this object
     * keeps its current left. With a null windowData nothing changes.
     */
    public void copy(NewWindowData windowData) {
        try{this.location = new String(windowData.location);}catch(Exception e){}
        try{this.left = new Integer(windowData.left);}catch(Exception e){}
        try{this.top = new Integer(windowData.top);}catch(Exception e){}
        try{this.scale = new Integer(windowData.scale);}catch(Exception e){}
        try{this.width = new Integer(windowData.width);}catch(Exception e){}
        try{this.height = new Integer(windowData.height);}catch(Exception e){}
        try{this.resizable = new Boolean(windowData.resizable);}catch(Exception e){}
        try{this.modal = new Boolean(windowData.modal);}catch(Exception e){}
        try{this.topBar = new Boolean(windowData.topBar);}catch(Exception e){}
        try{this.closeButton = new Boolean(windowData.closeButton);}catch(Exception e){}
        try{this.titleColor = new String(windowData.titleColor);}catch(Exception e){}
        try{this.textColor = new String(windowData.textColor);}catch(Exception e){}
        try{this.title=new String(windowData.title);}catch(Exception e){}
        // titleTrans is replaced by an empty map before putAll, so a null source map leaves it
        // empty rather than unchanged; the lists inside are shared, not copied.
        try{this.titleTrans=new HashMap<>();this.titleTrans.putAll(windowData.titleTrans);}catch(Exception e){}
    }

    /**
     * Starts with a statement creating an empty object, then appends one line per field; for name
     * w, id a and left 10 the output begins with w['a']={}; followed later by w.a['left']=10;
     * while null fields add nothing.
     */
    public String getOptions(String name,String id) {
        String tmp="";
        
    
        tmp=tmp+name+"['"+id+"']={};\n";
        
        tmp=tmp+formatOption(name,id,"location",this.location);
        tmp=tmp+formatOption(name,id,"left",this.left);
        tmp=tmp+formatOption(name,id,"top",this.top);
        tmp=tmp+formatOption(name,id,"scale",this.scale);
        tmp=tmp+formatOption(name,id,"width",this.width);
        tmp=tmp+formatOption(name,id,"height",this.height);
        tmp=tmp+formatOption(name,id,"resizable",this.resizable);
        tmp=tmp+formatOption(name,id,"modal",this.modal);
        tmp=tmp+formatOption(name,id,"topBar",this.topBar);
        tmp=tmp+formatOption(name,id,"closeButton",this.closeButton);
        tmp=tmp+formatOption(name,id,"textColor",this.textColor);
        tmp=tmp+formatOption(name,id,"titleColor",this.titleColor);
        tmp=tmp+formatOption(name,id,"title",this.title);
        tmp=tmp+formatOption(name,id,"titleTrans",this.titleTrans);

        
        
        return tmp;
    }

    /**
     * Chooses by exact class: Integer and Boolean are written as they are, a HashMap becomes a
     * quoted string, and any other class, including other Map types, gives an empty string.
     */
    private static String formatOption(String name,String id,String attribute,Object value){
        if(value==null) return "";
        if (value.getClass().equals(String.class)) {
            // The value is written as a JSON string literal, so quotes, backslashes and line
            // breaks in it are escaped.
            return name+"."+id+"['"+attribute+"']"+"="+new Gson().toJson(value)+";\n";
        }else if(value.getClass().equals(Boolean.class) || value.getClass().equals(Integer.class)){
            return name+"."+id+"['"+attribute+"']"+"="+value+";\n";
        }else if(value.getClass().equals(HashMap.class)){
            String json=new Gson().toJson(value,HashMap.class);
            // Double quotes become single quotes so the JSON fits inside the surrounding
            // double-quoted literal; for example {"en":["Hi"]} becomes "{'en':['Hi']}".
            json=json.replace("\"","'");
            return name+"."+id+"['"+attribute+"']"+"=\""+json+"\";\n";
        }else{
            return "";
        }

    }

}
