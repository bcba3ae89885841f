/*
 * Builds the configuration of one view from a ProjectData.obrazovka entry. The key is the prefix
 * joined to the view name, and most other fields are copied from the item by reference. Width and
 * height are then read from the root element of an SVG file named after the view in the project
 * directory. They stay 0 when the file is missing, when loading yields no document or element, or
 * when an attribute is not a plain integer. Any other exception is passed to data.printStackTrace,
 * so construction still completes.
 */
package org.renvimex.datamodule.objects;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

  public class InitConfigViewsStruct {
    
    public String key = "";
    public String name = "";
    public String desc = "";
    public Integer width = 0;
    public Integer height = 0;
    public Integer view = -1;
    public Integer write = -1;
    public Integer viewMinRepeateRate = -1;
    public LinkedList<String> AccessReadGroupIDs = new LinkedList<>();
    public LinkedList<String> AccessWriteGroupIDs = new LinkedList<>();
    public String connection = "";
    public Boolean zoomEnabled = true;
    public Boolean showInMenu = true;
    public Map<String, String> translationName = null;
    public Map<String, String> translationDesc = null;
    
    public InitConfigViewsStruct(Project proj, ProjectData.obrazovka item, String prefix) {
      // For example, prefix "p1_" and view name "main" give the key "p1_main".
      this.key = prefix + item.name;
      this.name = item.name;
      this.desc = item.desc;
      this.view = item.viewAcess;
      this.write = item.writeAcess;
      this.connection = item.connection;
      this.zoomEnabled = item.zoomEnabled;
      this.showInMenu = item.showInMenu;
      this.viewMinRepeateRate = item.viewMinRepeateRate;
      this.AccessReadGroupIDs = item.AccessReadGroupIDs;
      this.AccessWriteGroupIDs = item.AccessWriteGroupIDs;
      this.translationName = item.translationName;
      this.translationDesc = item.translationDesc;
      try {
        // The file is looked up as the view name plus ".svg" inside the project path, for example
        // main.svg for the view main.
        File f = new File(proj.getPathProj(), item.name+".svg");
        if (f.exists()) {
          Utility ut = new Utility();
          SVGDocument document = null;
          document = ut.getSvg(f);
          if (document != null) {
            Element e = null;
            e = document.getDocumentElement();
            if (e != null) {
              Element root = document.getRootElement();
              if (root != null) {
                try {
                  // Integer.valueOf rejects empty text and values with units such as "800px" or
                  // "100%". Each size has its own catch, so a bad width still lets the height be
                  // read.
                  this.width = Integer.valueOf(root.getAttribute("width"));
                } catch (NumberFormatException ne) {}
                try {
                  this.height = Integer.valueOf(root.getAttribute("height"));
                } catch (NumberFormatException ne) {}
              }
            }
          }
        }
      } catch(Exception e){
        data.printStackTrace(e);
      }
    }
  }
