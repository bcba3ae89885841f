/*
 * Groups two serializable holders for help content. FunctData describes one function with its
 * code, tooltip, description and runDlg text, and CategoryData names a category and holds a list
 * of FunctData.
 */
package org.renvimex.datamodule.objects;

import java.io.Serializable;
import java.util.ArrayList;

public class HelpStructs {

  static public class FunctData implements Serializable {
    public String funct;
    public String code;
    public String toolTip;
    public String description;
    public String runDlg;
    
    public FunctData() {};
    public FunctData(String func, String cod, String tip, String desc, String dlg) {
      funct = func;
      code = cod;
      toolTip = tip;
      description = desc;
      runDlg = dlg;
    }
  }
  
  static public class CategoryData implements Serializable {
    public String category;
    public String toolTip;
    public String description = "";
    public ArrayList<FunctData> funct;
    /**
     * The list starts empty rather than null, so functions can be added at once.
     */
    public CategoryData() {
      funct = new ArrayList<FunctData>();
    }
  }

}
