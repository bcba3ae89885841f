/*
 * Holds the header settings of an opened table, a custom-header flag and an ordered list of
 * columns, and turns them into script assignments. Each column carries a width, a default name, an
 * alignment and names keyed by language. copy builds a deep copy by passing every source column
 * through the column copy constructor. getOptions walks the column list in order and writes one
 * block of assignments per column, indexed from 0. Default names and per-language names go through
 * escapeScriptString before they are placed inside double quotes.
 */
package org.renvimex.datamodule.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  class for comfortable store header data for opened table
 */
public class AttrOpenTableHeader extends Object
{
    /**
     * Written by getOptions under the key headerCustom. Its default false means no custom header.
     */
    public Boolean  headerCustom=false;
    /**
     * List order fixes each column's index in the generated script. copy may set this list to
     * null, and getOptions loops over it without a null check, so it must be non-null by then.
     */
    public List<AttrOpenTableHeaderColumn> columns=new ArrayList<AttrOpenTableHeaderColumn>();

    /**
     * Replaces both fields from the source. A null source list gives a null list here. Each column
     * is duplicated, so the two headers share no column objects.
     */
    public void copy(AttrOpenTableHeader from)
    {
        // Unboxes the source flag outside the try, so a null source flag throws
        // NullPointerException before any column is copied.
        this.headerCustom= new Boolean(from.headerCustom);
        if(from.columns!=null)
            try {
                // The new list is assigned before the loop. If a column copy throws, the empty
                // catch leaves this list holding only the columns copied so far.
                this.columns =new ArrayList<AttrOpenTableHeaderColumn>();
                AttrOpenTableHeaderColumn to;
                for (AttrOpenTableHeaderColumn column:from.columns){
                    to=new AttrOpenTableHeaderColumn(column);
                    this.columns.add(to);
                }

            }
            catch (Exception e){

            }
        else
            this.columns=null;
    }
    /**
     * Builds script text that fills struct[optionName] with the header flag and one entry per
     * column, indexed from 0 in list order. Names are escaped for the quotes they are put into.
     */
    public String getOptions(String struct,String optionName)
    {
        String code;
        // Example: struct "p" and optionName "hdr" give p['hdr']={}; and the later lines use the
        // dot form p.hdr[...], which is the same property in script.
        code=struct+"['"+optionName+"']={};\n";
        Integer i1=0;
        String oData;
        oData="headerCustom";
        if(headerCustom!=null){
            // The field is a Boolean, so it is written unquoted, for example
            // p.hdr['headerCustom']=false;
            if(headerCustom.getClass().equals(String.class))
                 code+=struct+'.'+optionName+"['"+oData+"']=\""+headerCustom+"\";\n";
            else if(headerCustom.getClass().equals(Boolean.class) ||headerCustom.getClass().equals(Integer.class))
                code+=struct+'.'+optionName+"['"+oData+"']="+headerCustom+";\n";
        }

        code+=struct+"."+optionName+"['columns']=[];\n";
        // i1 counts from 0, so two columns give columns[0] and columns[1] blocks in list order.
        for(AttrOpenTableHeaderColumn column:columns){

            oData="width";
            if(column.width!=null){
                // An Integer width is written unquoted, for example p.hdr.columns[0]['width']=-1;
                // for the default.
                if(column.width.getClass().equals(String.class))
                    code+=struct+'.'+optionName+".columns["+i1+"]['"+oData+"']=\""+column.width+"\";\n";
                else if(column.width.getClass().equals(Boolean.class) ||column.width.getClass().equals(Integer.class))
                    code+=struct+'.'+optionName+".columns["+i1+"]['"+oData+"']="+column.width+";\n";
            }

            oData="nameDefault";
            if(column.nameDefault!=null){
                // A String default name is quoted and escaped, so a"b becomes "a\"b" in the
                // script.
                if(column.nameDefault.getClass().equals(String.class))
                    code+=struct+'.'+optionName+".columns["+i1+"]['"+oData+"']=\""+escapeScriptString(column.nameDefault)+"\";\n";
                else if(column.nameDefault.getClass().equals(Boolean.class) ||column.nameDefault.getClass().equals(Integer.class))
                    code+=struct+'.'+optionName+".columns["+i1+"]['"+oData+"']="+column.nameDefault+";\n";
            }

            oData="align";
            if(column.align!=null){
                if(column.align.getClass().equals(String.class))
                    code+=struct+'.'+optionName+".columns["+i1+"]['"+oData+"']=\""+column.align+"\";\n";
                else if(column.align.getClass().equals(Boolean.class) ||column.align.getClass().equals(Integer.class))
                    code+=struct+'.'+optionName+".columns["+i1+"]['"+oData+"']="+column.align+";\n";
            }

            oData="names";
            // The names object is created empty first, so it exists even when a column has no
            // language entries.
            code+=struct+'.'+optionName+".columns["+i1+"]['"+oData+"']={};\n";
            // Language keys come out in HashMap iteration order, not in insertion order. Entries
            // whose name is null are skipped.
            for(Map.Entry entry: column.names.entrySet()){
                String code_="";
                String lang=(String) entry.getKey();
                String name=(String) entry.getValue();
                if(name!=null){
                    if(name.getClass().equals(String.class))
                        code_+=struct+'.'+optionName+".columns["+i1+"]."+oData+"['"+lang+"']=\""+escapeScriptString(name)+"\";\n";
                    else if(name.getClass().equals(Boolean.class) ||name.getClass().equals(Integer.class))
                        code_+=struct+'.'+optionName+".columns["+i1+"]."+oData+"['"+lang+"']="+name+";\n";
                }
                code+=code_;
            }

            // Incremented only after the whole column block, so every line of one column uses the
            // same index.
            i1++;
        }
        return code;
    }

    /**
     * Backslashes are doubled first, so the backslashes added for quotes and line breaks are not
     * doubled again. For example, a newline becomes the two characters \n.
     */
    private static String escapeScriptString(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * One header column. The defaults are width -1, an empty default name and left alignment.
     */
    public static class AttrOpenTableHeaderColumn extends Object
    {

        public Integer width=-1;
        public String  nameDefault="";
        public String  align="left";
        public Map<String, String> names=new HashMap<>();

        public AttrOpenTableHeaderColumn(){}

        public AttrOpenTableHeaderColumn(AttrOpenTableHeaderColumn column)
        {
            this.copy(column);
        }

        /**
         * Each list item becomes a language key with empty text. Duplicate items collapse into one
         * key.
         */
        public AttrOpenTableHeaderColumn(List<String> list){
            for (String item:list)
                this.names.put(item,"");
        }

        /**
         * Unboxes width and rebuilds the strings with no null check, so a null field in the source
         * throws NullPointerException. The names map is rebuilt entry by entry, so later puts on
         * either map do not affect the other.
         */
        public void copy(AttrOpenTableHeaderColumn from)
        {
            this.width=new Integer(from.width);
            this.nameDefault=new String(from.nameDefault);
            this.align=new String(from.align);
            this.names=new HashMap<>();
            for(Map.Entry entry: from.names.entrySet()){
                String lang=(String) entry.getKey();
                String name=(String) entry.getValue();
                this.names.put(lang,name);
            }
        }

    }
}
