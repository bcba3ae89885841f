/*
 * Holds the placement, size, behaviour and title settings of a new window and writes them as lines
 * of script under a given variable. copy takes every field from another instance. getOptions
 * builds the object line followed by one line per set option through formatWindowOption. Fields
 * left null, such as the default position and size, produce no line, so only assigned options
 * appear.
 */
package org.renvimex.datamodule.objects;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewWindowData {

    public NewWindowData() {}

    /**
     * Each assignment sits in its own try, so with a null source every step fails quietly and the
     * fields keep their values, except titleTrans, which ends up as a new empty map.
     */
    public void copy(NewWindowData source) {
        try{
            location=source.location;
        }catch (Exception e){}
        try{
            left=source.left;
        }catch (Exception e){}
        try{
            top=source.top;
        }catch (Exception e){}
        try{
            scale=source.scale;
        }catch (Exception e){}

        try{
            width=source.width;
        }catch (Exception e){}
        try{
            height=source.height;
        }catch (Exception e){}
        try{
            resizable=source.resizable;
        }catch (Exception e){}

        try{
            sizeType=source.sizeType;
        }catch (Exception e){}
        try{
            modal=source.modal;
        }catch (Exception e){}
        try{
            topBar=source.topBar;
        }catch (Exception e){}
        try{
            closeButton=source.closeButton;
        }catch (Exception e){}

        try{
            titleColor=source.titleColor;
        }catch (Exception e){}
        try{
            textColor=source.textColor;
        }catch (Exception e){}
        try{
            title=source.title;
        }catch (Exception e){}
        try{
            // putAll copies the entries, but the title lists inside them are shared with the
            // source.
            titleTrans=new HashMap();
            titleTrans.putAll(source.titleTrans);
        }catch (Exception e){}
    }

    public String getOptions(String variable, String itemToSet) {
        String str = "";
        str = variable + "[\"" + itemToSet+"\"]={};\n";
        str += formatWindowOption(variable, itemToSet, "location", location);
        str += formatWindowOption(variable, itemToSet, "left", left);
        str += formatWindowOption(variable, itemToSet, "top", top);
        str += formatWindowOption(variable, itemToSet, "scale", scale);
        str += formatWindowOption(variable, itemToSet, "width", width);
        str += formatWindowOption(variable, itemToSet, "height", height);
        str += formatWindowOption(variable, itemToSet, "resizable", resizable);
        str += formatWindowOption(variable, itemToSet, "sizeType", sizeType);
        str += formatWindowOption(variable, itemToSet, "modal", modal);
        str += formatWindowOption(variable, itemToSet, "topBar", topBar);
        str += formatWindowOption(variable, itemToSet, "closeButton", closeButton);
        str += formatWindowOption(variable, itemToSet, "textColor", textColor);
        str += formatWindowOption(variable, itemToSet, "titleColor", titleColor);
        str += formatWindowOption(variable, itemToSet, "title", title);
        str += formatWindowOption(variable, itemToSet, "titleTrans", titleTrans);
        return str;
    }

    /**
     * Values must be exactly String, Boolean, Integer or HashMap; other types, including other Map
     * implementations, and null give an empty string.
     */
    private static String formatWindowOption(String variable, String itemToSet, String name, Object value) {
        String str="";
        if (value != null) {
            if (value.getClass().equals(String.class)) {
                // Gson quotes and escapes the string, so a title of Say "hi" is written as "Say
                // \"hi\"".
                str += variable + "." + itemToSet + "[\"" + name + "\"]=" + new Gson().toJson(value)+";\n";
            } else if (value.getClass().equals(Boolean.class)||value.getClass().equals(Integer.class)) {
                str += variable + "." + itemToSet + "[\"" + name + "\"]="+value+";\n";
            } else if (value.getClass().equals(HashMap.class)) {
                // Maps become JSON with double quotes turned into single quotes and are written as
                // a string literal, so {en=[Home]} gives cfg.win["titleTrans"]="{'en':['Home']}";.
                String tmpJson=new Gson().toJson(value, HashMap.class);
                tmpJson=tmpJson.replace("\"","'");
                str += variable + "." + itemToSet + "[\"" + name + "\"]=\"" +tmpJson+"\";\n";
            }
        }
        return str;
    }

    public String location = "def";
    public Integer left = null;
    public Integer top = null;
    public Integer scale = null;

    public Integer width = null;
    public Integer height = null;
    public Boolean resizable = true;

    public String sizeType = null;
    public Boolean modal = false;
    public Boolean topBar = true;
    public Boolean closeButton = true;
    public String titleColor = "#1C648C";
    public String textColor = "#FFFFFF";
    public String title = "";
    public Map<String, List<String>> titleTrans = new HashMap<>();
}
