/*
 * Holds the settings of a table that shows CSV data and turns them into a JavaScript snippet. The
 * copy constructor and copy take every field from another instance, and minWidth gets its own list
 * so the copy's column widths can change without touching the source. getCode reads the current
 * field values and emits an options object named after the given id. Options from NewWindowData
 * can be merged into that object, and it ends with a renvimex call chosen by type, or with no call
 * when type matches neither known value.
 */
package org.renvimex.datamodule.objects;

import java.util.ArrayList;
import java.util.List;

public class AttrTableData {

  public String type = "csvFromUserFiles";
  public Integer textSize = 100;
  public Boolean singleSelection = true;
  public Boolean colorTransparent = true;
  public String color = null;
  public String background = null;
  public String file = "";
  public Integer areaId = null; 
  public List<Integer> minWidth = null;

  public AttrTableData() {};
  
  public AttrTableData(AttrTableData at) {
    this.copy(at);
  }
  
  /**
   * Each assignment has its own try, so a failure on one field does not stop the rest. If at is
   * null, every read throws and is swallowed: color, background, areaId and minWidth end null
   * because they are cleared first, while the other fields keep their previous values.
   */
  public final void copy(AttrTableData at) {
    try { this.type = at.type; } catch (Exception ex) {}
    try { this.textSize = at.textSize; } catch (Exception ex) {}
    try { this.singleSelection = at.singleSelection; } catch (Exception ex) {}
    try { this.colorTransparent = at.colorTransparent; } catch (Exception ex) {}
    this.color = null; try { if (at.color != null) this.color = at.color; } catch (Exception ex) {}
    this.background = null; try { if (at.background != null) this.background = at.background; } catch (Exception ex) {}
    try { this.file = at.file; } catch (Exception ex) {}
    this.areaId = null; try { if (at.areaId != null) this.areaId = at.areaId; } catch (Exception ex) {}
    this.minWidth = null; try { 
      if (at.minWidth != null) {
        this.minWidth = new ArrayList<Integer>();
        for(Integer i : at.minWidth) {
          this.minWidth.add(i);
        }
      }
    } catch (Exception ex) {}
  }

  /**
   * The id names the JavaScript variable, so id 3 gives options3. A positive areaIdGlobal takes
   * precedence over this.areaId; for example, areaIdGlobal 0 and areaId 7 emit options3.areaId =
   * 7, and no areaId line is written when both are absent.
   */
  public String getCode(Integer id, Integer areaIdGlobal, NewWindowData nwd) {
    String code = "function callback(data,row,column) {\n// on table click, you will recieve event here\n}\n\n";

    code += "var options" + id.toString() + " = {};\n"; 
    if ((areaIdGlobal != null) && (areaIdGlobal > 0)) { 
      code += "options" + id.toString() + ".areaId = " + areaIdGlobal.toString() + ";\n";
    } else if (this.areaId != null) {
      code += "options" + id.toString() + ".areaId = " + this.areaId.toString() + ";\n";
    }
    code += "options" + id.toString() + ".file = \"" + this.file + "\";\n";
    code += "options" + id.toString() + ".textSize = " + this.textSize.toString() + ";\n";
    if (color != null) code += "options" + id.toString() + ".selectedRowColorBackground = '" + color + "';\n";
    // The background line is written even when background is null, in which case the JavaScript
    // gets the text 'null'.
    code += "options" + id.toString() + ".background = '" + background + "';\n";
    code += "options" + id.toString() + ".rowSelect = false;\n";
    code += "options" + id.toString() + ".singleSelection = " + (singleSelection ? "true" : "false") + ";\n";
    // multipleSelection is always written as the inverse of singleSelection.
    code += "options" + id.toString() + ".multipleSelection = " + (singleSelection ? "false" : "true") + ";\n";
    code += "options" + id.toString() + ".rowClickCallback = \"callback\";\n";
    if ((this.minWidth != null) && (this.minWidth.size() > 0)) {
      String columns = "options" + id.toString() + ".columns";
      code += columns + " = {};\n";
      Integer it = 0;
      // Column indexes start at 0 in list order; for minWidth [50, 80] this emits
      // columns[0] = {minWidth: 50} and columns[1] = {minWidth: 80}.
      for(Integer mw : this.minWidth) code += columns + "[" + (it++).toString() + "] = {minWidth: " + mw + "};\n";
    }
    
    // The new-window options are appended before the show call, so they are already set on the
    // object when it is passed.
    if (nwd != null) {
      code += nwd.getOptions("options" + id.toString(), "newWindow");
    }
    
    // Type is compared case-insensitively, so "CSVFromUserFiles" also matches.
    if (this.type.equalsIgnoreCase("csvFromUserFiles")) {
      code += "renvimex.showCsvFromUserFilesInTable(options" + id.toString() + ");\n";
    } else if (this.type.equalsIgnoreCase("csvFromUserData")) {
      code += "renvimex.renvimexShowCsvInTable(options" + id.toString() + ");\n";
    }
    return code;
  }



}
