/*
 * Takes a snapshot of a datalogView for the datalog views table. The snapshot covers names and
 * descriptions by language, the menu flag, 3D display settings with optional minimum and maximum
 * bounds, read and write access levels with their group id lists, column widths, hidden columns
 * and text scale. The constructor assigns every field from the view, so the field initializers
 * never survive construction. Maps and lists are the same objects the view holds, so a change made
 * through either is seen by both.
 */
package org.renvimex.datamodule.objects;

import java.util.LinkedList;
import java.util.Map;

import org.renvimex.datamodule.noobfuscate.datalogView;

/**
 *  class for comfortable store init data for table datalogViews
 */
public class InitConfigDatalogViewsStruct extends Object
{

    public String  name="";
    public String  datalog="";
    public Map<String, String>  nameLangs=null;
    public Map<String, String>  descLangs=null;
    public Boolean showInMenu=false;

    public Boolean is3d=false;
    public String type3d="surface";
    public Boolean autoscale3d=false;

    public Boolean min3d=false;
    public Boolean max3d=false;
    public Double min3dValue=0.0;
    public Double max3dValue=100.0;

    public Integer viewAcess=-1;
    public Integer writeAcess=-1;

    public LinkedList<String> AccessReadGroupIDs=new LinkedList<String>();
    public LinkedList<String> AccessWriteGroupIDs=new LinkedList<String>();

    public String  colsWidth=null;
    public String  hiddenCols=null;

    public Integer  textScale=null;

    /**
     * dl must be non-null. Null values in its fields replace the defaults here, so for example a
     * null AccessReadGroupIDs gives null rather than an empty list.
     */
    public InitConfigDatalogViewsStruct(datalogView dl)
    {

        this.name=dl.name;
        this.datalog=dl.datalog;
        this.nameLangs=dl.nameLangs;
        this.descLangs=dl.descLangs;
        this.showInMenu=dl.showInMenu;


        this.is3d=dl.is3d;
        this.type3d=dl.type3d;
        this.autoscale3d=dl.autoscale3d;

        this.min3d=dl.min3d;
        this.max3d=dl.max3d;
        this.min3dValue=dl.min3dValue;
        this.max3dValue=dl.max3dValue;

        this.viewAcess=dl.viewAcess;
        this.writeAcess=dl.writeAcess;
        this.AccessReadGroupIDs=dl.AccessReadGroupIDs;
        this.AccessWriteGroupIDs=dl.AccessWriteGroupIDs;

        this.colsWidth=dl.colsWidth;
        this.hiddenCols=dl.hiddenCols;

        this.textScale=dl.textScale;
    }

}
