/*
 * Holds the display settings of a table shown from a CSV file and turns them into a script.
 * getCode declares a params object and a file variable whose names end in the dialog id. It fills
 * params with text size, selection mode, an optional selected-row color, an area id, per-column
 * minimum widths and optional new-window options. It then calls the table function that matches
 * type. copy builds a deep copy.
 */
package org.renvimex.datamodule.objects;

import java.util.ArrayList;
import java.util.List;

/**
 *  class for comfortable store data for opened table
 */
public class AttrTableData extends Object
{

    public String  type="csvFromUserFiles";
    public Integer  textSize=100;
    public Boolean  singleSelection=true;
    public Boolean  colorTransparent=true;
    public String   color=null;
    public String   file="";
    public Integer  areaId=null;
    public List<Integer> minWidth=null;

    public AttrTableData(){}

    public AttrTableData(AttrTableData from)
    {
        this.copy(from);
    }

    public final void copy(AttrTableData from)
    {
        // Each field has its own try. For type, textSize, the two flags and file, a null source
        // value is caught and the target keeps its old value. color, areaId and minWidth are set
        // to null first, so a null source gives null there.
        try{this.type=new String(from.type);}catch(Exception ex){}
        try{this.textSize=new Integer(from.textSize);}catch(Exception ex){}
        try{this.singleSelection=new Boolean(from.singleSelection);}catch(Exception ex){}
        try{this.colorTransparent=new Boolean(from.colorTransparent);}catch(Exception ex){}
        this.color=null;
        try{if(from.color!=null) this.color=new String(from.color);}catch(Exception ex){}
        try{this.file=new String(from.file);}catch(Exception ex){}
        this.areaId=null;
        try{if(from.areaId!=null) this.areaId=new Integer(from.areaId);}catch(Exception ex){}
        this.minWidth=null;
        try{
                if(from.minWidth!=null) {
                    this.minWidth = new ArrayList<Integer>();
                    for (Integer item : from.minWidth) {
                        this.minWidth.add(new Integer(item));
                    }
                }
        }catch(Exception ex){}
    }

    /**
     * dialogID must be non-null, and so must textSize and singleSelection, which are converted
     * without checks.
     */
    public String getCode(Integer dialogID,Integer areaID_,NewWindowData newWindow)
    {
        String code="";
        code+="var params"+dialogID.toString()+" = {};\n";
        code+="params"+dialogID.toString()+".textSize = "+this.textSize.toString()+";\n";
        code+="params"+dialogID.toString()+".singleSelection = "+(this.singleSelection?"true":"false")+";\n";
        if(this.color!=null)code+="params"+dialogID.toString()+".selectedRowColorBackground = '"+this.color+"';\n";

        // An argument above 0 wins. For example, areaID_ 5 writes areaId = 5 even if a stored
        // areaId exists, while null or 0 falls back to the stored value when it is set.
        if(areaID_!=null && areaID_>0) code+="params"+dialogID.toString()+".areaId = "+areaID_.toString()+";\n";
        else if(this.areaId!=null) code+="params"+dialogID.toString()+".areaId = "+this.areaId.toString()+";\n";
        // For example, dialogID 3 and file "a.csv" give var file3 = 'a.csv';
        code+="var file"+dialogID.toString()+" = '"+file+"';\n";

        if(this.minWidth!=null && this.minWidth.size()>0){
            String structName="params"+dialogID.toString()+".columns";
            // The column object is created here, and each index gets its own entry holding
            // ".minWidth", so columns[i] exists when the script runs.
            code+=structName+" = {};\n";
            Integer i=0;
            for(Integer item:this.minWidth){
                // The post-increment numbers entries from 0. For example, minWidth [40, 60] gives
                // params3.columns[0] = {minWidth: 40}; then params3.columns[1] = {minWidth: 60};
                code+=structName+"["+(i++).toString()+"] = {minWidth: "+item+"};\n";
            }
        }

        // The options are attached to params under the name newWindow before the params object is
        // passed to the table call.
        if(newWindow!=null)
            code+=newWindow.getOptions("params"+dialogID.toString(),"newWindow");

        // Matched without regard to case. Any other type adds no call, so the script only declares
        // the variables.
        if(this.type.equalsIgnoreCase("csvFromUserFiles"))
            code+="renvimex.showCsvFromUserFilesInTable(file"+dialogID.toString()+", params"+dialogID.toString()+");";
        else if(this.type.equalsIgnoreCase("csvFromUserData"))
            code+="renvimex.showCsvFromUserDataInTable(file"+dialogID.toString()+", params"+dialogID.toString()+");";
        return code;
    }
}
