/*
 * Backs one of four variable tables of a script editor (input, output, memory as double, memory as
 * string), chosen by the type string given to the constructor, and reads and writes rows of a
 * ProjectData.DataScriptVariables list in place. getValueAt turns each row's compact type code
 * into the shown type and update columns. setValueAt parses edits back: it validates names,
 * resolves tags through TagDatabaseDialog, updates tag references in the project database on a
 * deferred timer, and appends the trailing blank row once that row is filled. Copy and paste go
 * through static per-table clipboards shared by every instance, and each applied edit or non-empty
 * paste ends with panel.saveData.
 */
package org.renvimex.editor.svgeditor.editors;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.animations.animDatalog;
import org.renvimex.editor.svgeditor.gui.AnimGetParamJPanel;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.text.CloneableEditor;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Column 0 is a blank, non-editable column in every mode. The last blank-headed column of input
 * (4) and output (5) carries the tag parameter array written by setValueAt.
 */
public class VariablesEditorTableModel extends AbstractTableModel {

   private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle");
   /**
    * Input rows have five columns and output rows six; the extra output column is the update mode
    * (ALWAYS or ON-CHANGE), decoded from the first letter of the type code.
    */
   private final String[] colNameInput = {"", bundle.getString("VARIABLE"), bundle.getString("TAG/EQUATION"), bundle.getString("TYPE"), ""};
   private final String[] colNameOutput = {"", bundle.getString("VARIABLE"), bundle.getString("TAG/EQUATION"), bundle.getString("TYPE"), bundle.getString("UPDATE"), ""};
   private final String[] colNameMemory = {"", bundle.getString("VARIABLE"), bundle.getString("VALUE-(DOUBLE)")};
   private final String[] colNameMemoryS = {"", bundle.getString("VARIABLE"), bundle.getString("VALUE-(STRING)")};
   private final Class[] typesInput = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class};
   private final Class[] typesOutput = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class};
   /**
    * Memory mode declares its value column as Double, so getValueAt converts the stored string
    * with string2Double to match it.
    */
   private final Class[] typesMemory = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.Double.class};
   private final Class[] typesMemoryS = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class};

   /**
    * colName, types and dataRows are picked once in the constructor from the type string; for any
    * type other than the four handled ones they stay null.
    */
   private String[] colName;
   private Class[] types;
   private String type;
   private ProjectData.DataScriptVariables datas;
   /**
    * dataRows is the very list held by datas, not a copy, so every add or field change here alters
    * the script's stored variables directly.
    */
   private List<ProjectData.DataScriptVariable> dataRows;

   /**
    * Static clipboards, one per table kind, are shared by all instances, so rows copied in one
    * script editor can be pasted into another.
    */
   private static final List<ProjectData.DataScriptVariable> clipboardInputRows = new ArrayList<ProjectData.DataScriptVariable>();
   private static final List<ProjectData.DataScriptVariable> clipboardOutputRows = new ArrayList<ProjectData.DataScriptVariable>();
   private static final List<ProjectData.DataScriptVariable> clipboardMemoryRows = new ArrayList<ProjectData.DataScriptVariable>();
   private static final List<ProjectData.DataScriptVariable> clipboardMemoryStringRows = new ArrayList<ProjectData.DataScriptVariable>();
   /**
    * The source project of an input or output copy is remembered so that a paste into another
    * project can bring over a connection the tag refers to.
    */
   private static Project clipboardInputProject = null;
   private static Project clipboardOutputProject = null;
   
   private String defConnection;
   private String prefix; //js prefix view
   private Project project; //data view
   /**
    * newLine backs the always-present blank last row; edits to it accumulate until it has enough
    * data, then a copy is appended and newLine is replaced.
    */
   private ProjectData.DataScriptVariable newLine = new ProjectData.DataScriptVariable();
   private VariablesEditorJSPanel panel;
   /**
    * isTagDialog stops a second tag lookup from starting while one is running; it is reset after
    * each lookup, including when an exception was caught.
    */
   private boolean isTagDialog = false; //Is active the "Select Tag" dialog
   /**
    * timer defers the "variable first" notice and timer2 defers the tag-reference update; each is
    * set back to null when it fires, so at most one of each is pending.
    */
   private Timer timer = null;
   private Timer timer2 = null;
   /**
    * pendingRefs maps an old tag to the tag that replaced it, collecting every change made before
    * timer2 fires.
    */
   private HashMap<String, String> pendingRefs = new HashMap<>();
   /**
    * fileName is matched against open editor windows in validateVariableName to read the current
    * script text.
    */
   private String fileName;

   public VariablesEditorTableModel(VariablesEditorJSPanel panel, Project project, String type, ProjectData.DataScriptVariables datas, String defConnection, String prefix, String fileName) {
      this.panel = panel;
      this.type = type;
      this.datas = datas;
      this.defConnection = defConnection;
      this.prefix = prefix;
      this.project = project;
      this.fileName = fileName;

      switch (type) {
         case "input":
            colName = colNameInput;
            types = typesInput;
            dataRows = datas.dataInput;
            break;
         case "output":
            colName = colNameOutput;
            types = typesOutput;
            dataRows = datas.dataOutput;
            break;
         case "memory":
            colName = colNameMemory;
            types = typesMemory;
            dataRows = datas.dataMemory;
            break;
         case "memorys":
            colName = colNameMemoryS;
            types = typesMemoryS;
            dataRows = datas.dataMemoryS;
            break;
      }
   }

   @Override
   public int getRowCount() {
      // There is always one extra row: with no data it is the only row, otherwise it follows the
      // last stored one, and getValueAt serves it from newLine.
      if (dataRows.isEmpty()) {
         return 1;
      }
      return dataRows.size() + 1; //a empty row at the end
   }

   @Override
   public int getColumnCount() {
      return colName.length;
   }

   @Override
   public boolean isCellEditable(int rowIndex, int columnIndex) {
      // Every column except 0 is editable in every row, including the blank one.
      if (columnIndex > 0) {
         return true;
      }
      return false;
   }

   @Override
   public String getColumnName(int columnIndex) {
      if (columnIndex < colName.length) {
         return colName[columnIndex];
      } else {
         return "";
      }
   }

   @Override
   public Class getColumnClass(int columnIndex) {
      // types has the same length as colName in each mode, so the one index check covers both
      // arrays.
      if (columnIndex < colName.length) {
         return types[columnIndex];
      } else {
         return String.class;
      }
   }

   @Override
   public Object getValueAt(int rowIndex, int columnIndex) {
      ProjectData.DataScriptVariable data;
      // Rows past the stored list read from newLine, so the blank row shows whatever has been
      // typed into it so far.
      if (rowIndex < dataRows.size()) {
         data = dataRows.get(rowIndex);
      } else {
         data = newLine;
      }
      switch (columnIndex) {
         case 0:
            return "";
         case 1:
            return data.variable;
         case 2:
            switch (type) {
               case "input":
               case "output":
                  // Input and output show the tag through getTagAliasForShow, which receives both
                  // the stored tag value and its alias.
                  return org.renvimex.datamodule.data.getTagAliasForShow(data.value, data.valueAlias);
               case "memory":
                  Utility utility = new Utility();
                  return utility.string2Double(data.value);
               case "memorys":
                  return data.value;
            }
            break;
         case 3:
            switch (type) {
               case "input":
                  // Input type codes starting with IS are string variables: "IS" shows STRING and
                  // "I" shows VALUE.
                  if (data.type.toUpperCase().startsWith("IS")) {
                     return bundle.getString("STRING");
                  } else {
                     return bundle.getString("VALUE");
                  }
               case "output":
                  try {
                     // For output the second letter marks a string: "QS" or "OS" show STRING, "Q"
                     // or "O" show VALUE. An empty code makes substring(1) throw; the exception is
                     // caught and VALUE is shown.
                     if (data.type.toUpperCase().substring(1).startsWith("S")) {
                        return bundle.getString("STRING");
                     }
                  } catch (Exception ee) {
                  }
                  return bundle.getString("VALUE");
            }
            break;
         case 4:
            // A first letter O means ON-CHANGE and anything else means ALWAYS, so a row with an
            // empty type code shows ALWAYS.
            if (data.type.toUpperCase().startsWith("O")) {
               return bundle.getString("ON-CHANGE");
            } else {
               return bundle.getString("ALWAYS");
            }
      }
      return null;
   }

   @Override
   public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
      Object data = this.getValueAt(rowIndex, columnIndex);
      Boolean toAdd = false;
      ProjectData.DataScriptVariable actualLine;
      
      // Edits to the blank row go to newLine and mark it for possible appending at the end of this
      // method.
      if (rowIndex < dataRows.size()) {
         actualLine = dataRows.get(rowIndex);
      } else { //the data from row 'new'
         actualLine = newLine;
         toAdd = true;
      }

      // The edit is skipped only when aValue is the very object getValueAt returned. Choosing
      // STRING in column 3 always passes, so the parameter dialog can be reopened for a row that
      // is already a string.
      if (data != aValue || (columnIndex == 3 && ((String) aValue).equalsIgnoreCase(bundle.getString("STRING")))) {
         switch (columnIndex) {
            case 1:
               // validateVariableName returns the cleaned name, or the previous value when the
               // name is rejected, so a rejected edit leaves the cell as it was.
               aValue = validateVariableName(rowIndex, (String) aValue, (String) data); //validation
               actualLine.variable = (String) aValue;
               panel.showVariablesNo();
               break;
            case 2:
               // A blank tag or value entry leaves the row's fields unchanged.
               if (aValue.getClass().equals(String.class) && ((String) aValue).isBlank()) {
                  break;
               }

               // A value can only be set once the row has a name. Otherwise a single-shot 300 ms
               // timer shows the notice later on the event thread and selects the name cell of the
               // same row; the null check stops a second notice from being queued meanwhile.
               if (actualLine.variable.isEmpty()) { //you must enter name of variable before
                  if (timer == null) {
                     timer = new javax.swing.Timer(300, new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                           new OptionPaneDialogs().MessageDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(),
                                   bundle.getString("VariableFirst"), bundle.getString("ADD-TAG"), 1,
                                   ResourcesManager.getIcon("InfoDialog", false));
                           panel.selectCell(type, rowIndex, 1);
                           timer = null;
                        }
                     });
                     timer.setRepeats(false);
                     timer.start();
                  }
                  break;
               }

               // Each kind stamps its base type code here. Output keeps its code, which is set
               // below from the update column or from the tag type.
               switch (type) {
                  case "input":
                     actualLine.type = "I"; //default type is I
                     break;
                  case "output":
                     break;
                  case "memory":
                     actualLine.type = "M";
                     // A memory value arrives either as a Double from the number editor or as a
                     // String, and is stored as text in both cases.
                     if (aValue.getClass().equals(Double.class)) {
                        actualLine.value = ((Double)aValue).toString();
                     } else if (aValue.getClass().equals(String.class)) {
                        actualLine.value = (String)aValue;
                     }
                     break;
                  case "memorys":
                     actualLine.type = "MS";
                     actualLine.value = (String)aValue;
                     break;
               }

               if (type.equals("input") || type.equals("output")) {
                  // A tag without '@' gets the default connection appended, e.g. "level" with
                  // default "plc1" becomes "level@plc1"; with a blank default the entry is kept as
                  // typed.
                  if ((!((String) aValue).contains("@")) && (!defConnection.isBlank())) { //if not exists connection name, add default connection name
                     aValue = aValue + "@" + defConnection;
                  }

                  // The lookup runs only when no tag dialog is active and the entry differs from
                  // the stored tag.
                  if (!isTagDialog && !actualLine.value.equals(aValue)) {
                     // Without a project there is no tag database: the entry is stored as both
                     // value and alias, and the output update letter is taken from column 4.
                     if (project == null) {
                        actualLine.value = (String) aValue;
                        actualLine.valueAlias = (String) aValue;
                        if (type.equals("output")) {
                           String update = (String) getValueAt(rowIndex, 4);
                           actualLine.type = update.equalsIgnoreCase(bundle.getString("ALWAYS")) ? "Q" : "O";
                        }
                     } else {
                        isTagDialog = true; //for view in project

                        try {
                            boolean tagCanceled;
                            // When the row has tag parameters, their second element and the whole
                            // array are passed to the dialog; an array shorter than two throws,
                            // and the outer catch absorbs it.
                            if (actualLine.tagParam != null) {
                                
                                tagCanceled = TagDatabaseDialog.showDialog(project, (String) aValue, actualLine.tagParam[1], actualLine.tagParam, defConnection);
                            } else {
                                tagCanceled = TagDatabaseDialog.showDialog(project, (String) aValue, defConnection);
                            }

                            // The row is updated only when showDialog returns false. applyTagSets
                            // then supplies the stored tag in element 0 and its alias in element
                            // 1.
                            if (!tagCanceled) { //no clicked Cancel
                                String tagFullName = TagDatabaseDialog.tagModifiedConn;
                                String oldTag = actualLine.value;
                                String[] tag = TagDatabaseDialog.applyTagSets(project, tagFullName);
                                actualLine.value = tag[0];
                                actualLine.valueAlias = tag[1];                            
                                
                                // The old-to-new pair is queued rather than applied, so several
                                // changes made within 300 ms are handled by one timer run.
                                pendingRefs.put(oldTag, actualLine.value);
                                
                                final String oldValue = oldTag;
                                final String newTag = actualLine.value;
                                
                                // Only the edit that starts timer2 supplies oldValue and newTag to
                                // that run; later edits within the delay only add entries to
                                // pendingRefs.
                                if (timer2 == null) {
                                    timer2 = new javax.swing.Timer(300, new ActionListener() {
                                        @Override
                                        public void actionPerformed(ActionEvent evt) {                              
                                            String newValue = "";
                                            boolean changed = false;
                                            
                                            //if I and II are started, we need clear the double action I->II->I->II...
                                            if (pendingRefs.size() > 1) {
                                                // With two or more entries, the first key+value
                                                // string is compared with value+key of each other
                                                // entry. For {"a@c":"b@c", "b@c":"a@c"} both give
                                                // "a@cb@c", so a change and its reversal cancel out,
                                                // pendingRefs is cleared and no reference is
                                                // touched.
                                                for (Map.Entry<String, String> entry : VariablesEditorTableModel.this.pendingRefs.entrySet()) {
                                                    String refValue = entry.getKey();
                                                    String valueValue = entry.getValue();
                                                    if (newValue.isEmpty()) {
                                                        newValue = refValue + valueValue;
                                                    } else {
                                                        String arValue = valueValue + refValue;                                       
                                                        if (newValue.equals(arValue)) { //both are the same, is no needed any reference change
                                                            pendingRefs.clear();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                            // With entries left, the old tag loses this table's
                                            // reference under the script prefix (inputTable_js or
                                            // outputTable_js), and the new tag gains one if it
                                            // lacks it.
                                            if (project != null && pendingRefs.size() > 0) {
                                                TagUnitNew oTagUnit = project.getData().db.getTagUnitForTag(oldValue); //previous tag
                                                if (oTagUnit != null) { //remove reference of old tag
                                                    try {
                                                        HashMap<String, HashMap<String, String>> ref = oTagUnit.getReferences();
                                                        HashMap<String, String> codeIdR = ref.get(prefix);
                                                        if (codeIdR != null) {
                                                            if (type.equals("input") && codeIdR.containsKey("inputTable_js")) {
                                                                codeIdR.remove("inputTable_js");
                                                                changed = true;
                                                            } else if (type.equals("output") && codeIdR.containsKey("outputTable_js")) {
                                                                codeIdR.remove("outputTable_js");
                                                                changed = true;
                                                            }
                                                        }
                                                    } catch (Exception ex) { 
                                                    }                                                    
                                                }

                                                TagUnitNew tagUnit = project.getData().db.getTagUnitForTag(newTag); //add reference of new tag
                                                if (tagUnit != null) {
                                                    try {
                                                        HashMap<String, HashMap<String, String>> refValue = tagUnit.getReferences();
                                                        HashMap<String, String> codeId = refValue.get(prefix);
                                                        if (type.equals("input")) {                                               
                                                           if (codeId == null || !codeId.containsKey("inputTable_js")) {
                                                              project.getData().db.increaseReference(newTag, prefix, "inputTable_js");
                                                              changed = true;
                                                           }                              
                                                        } else if (type.equals("output")) {
                                                           if (codeId == null || !codeId.containsKey("outputTable_js")) {
                                                              project.getData().db.increaseReference(newTag, prefix, "outputTable_js");
                                                              changed = true;
                                                           }
                                                        }
                                                    } catch (Exception ex) { 
                                                    }
                                                }

                                                // The tag database is copied and written only when a
                                                // reference was actually removed or added.
                                                if (changed) {
                                                   project.getData().db.CopyTrData();
                                                   project.getData().writeTagDb();
                                                }                        
                                            }
                                            
                                            // pendingRefs is emptied and timer2 released on every
                                            // run, so the next tag change starts a fresh batch.
                                            pendingRefs.clear();
                                            timer2 = null;
                                        }                                    
                                    });
                                    timer2.setRepeats(false);
                                    timer2.start();
                                }

                                // The row's type code follows the chosen tag. Tag type 1 makes the
                                // row a string (IS, or QS/OS keeping the update letter) and reads
                                // string parameters; any other tag type makes an output row Q or O
                                // without the S.
                                TagUnitNew t = project.getData().db.getTagUnitForTag(actualLine.value);
                                if (t != null) {
                                    switch (t.getType()) {
                                        case 1:
                                            if (type.equals("input")) {
                                                actualLine.type = "IS";
                                            } else {
                                                String update = (String) getValueAt(rowIndex, 4);
                                                actualLine.type = (update.equalsIgnoreCase(bundle.getString("ALWAYS")) ? "Q" : "O") + "S";
                                            }
                                            try {
                                                if (!t.getPath().isEmpty()) {
                                                    // The tag path is read as a JSON list of strings
                                                    // whose first element is itself JSON for paramsData;
                                                    // an empty path, an empty list or a parse error
                                                    // leaves params as they were.
                                                    Type listType = new TypeToken<LinkedList<String>>() {
                                                    }.getType();
                                                    LinkedList<String> tp = new Gson().fromJson(t.getPath(), listType);
                                                    if (tp != null&& !tp.isEmpty()) {
                                                        actualLine.params = new Gson().fromJson(tp.get(0), ProjectData.paramsData.class);
                                                    }
                                                }
                                            } catch (Exception ee) {
                                            }
                                            break;
                                        default:
                                            if (type.equals("output")) {
                                                String update = (String) getValueAt(rowIndex, 4);
                                                actualLine.type = update.equalsIgnoreCase(bundle.getString("ALWAYS")) ? "Q" : "O";
                                            }
                                    }
                                    // Column 3 of this row is repainted because its type may have
                                    // changed.
                                    this.fireTableCellUpdated(rowIndex, 3);
                                }
                            }

                        } catch (Exception ex) {
                        }
                        isTagDialog = false;
                     }
                  }
               }
               break;
               
             case 3:
               //the type of value
               switch (type) {
                  case "input":
                     // Choosing STRING sets IS and opens the parameter dialog if the panel flagged
                     // popupShow; the flag is cleared afterwards in both cases.
                     if (((String) aValue).equalsIgnoreCase(bundle.getString("STRING"))) { //new set data
                        actualLine.type = "IS";
                        if (panel.popupShow) {
                           showStringParamDialog(actualLine);
                        }
                        panel.popupShow = false;
                     } else {
                        actualLine.type = "I";
                     }
                     break;
                  case "output":
                     // The update letter is rebuilt from column 4 first and S is appended for
                     // STRING, e.g. ON-CHANGE with STRING gives "OS".
                     String update = (String) getValueAt(rowIndex, 4);
                     actualLine.type = update.equalsIgnoreCase(bundle.getString("ALWAYS")) ? "Q" : "O";

                     if (((String) aValue).equalsIgnoreCase(bundle.getString("STRING"))) { //new set data
                        actualLine.type += "S";
                        if (panel.popupShow) {
                           showStringParamDialog(actualLine);
                        }
                        panel.popupShow = false;
                     }
                     break;
               }
               break;
            case 4: //Update period
               switch (type) {
                  case "input":
                     // Input column 4 and output column 5 receive the tag parameter array itself,
                     // which a later tag lookup passes back to TagDatabaseDialog.
                     actualLine.tagParam = (String[]) aValue;
                     break;
                  case "output":
                     String update;
                     if (((String) aValue).equalsIgnoreCase(bundle.getString("ALWAYS"))) {
                        update = "Q";
                     } else {
                        update = "O";
                     }

                     // Only the first letter is swapped so the string marker survives, e.g. "OS"
                     // set to ALWAYS becomes "QS"; a one-letter or empty code is replaced by the
                     // letter alone.
                     if (actualLine.type.length() > 1) {
                        actualLine.type = update + actualLine.type.substring(1);
                     } else {
                        actualLine.type = update;
                     }
                     break;
               }
               break;

            case 5: //auto tag set
               switch (type) {
                  case "output":
                     actualLine.tagParam = (String[]) aValue;
                     break;
               }
               break;
         }//switch

         // The blank row is appended once it has a name and, for input and output, a tag; memory
         // rows need only a name. A copy goes into dataRows and newLine is replaced, so the next
         // blank row starts empty.
         if ((toAdd != null) && (toAdd == true)) {
            if (!actualLine.variable.isEmpty()) {
               switch (type) {
                  case "input":
                  case "output":
                     if (!actualLine.value.isEmpty()) {
                        // An input or output row whose type was never set gets I, or Q or O from
                        // its update column.
                        if (this.newLine.type.isEmpty()) { //if not be type of input (I,IS) or output (O,OS,Q,QS)
                           this.newLine.type = (type.equals("input")) ? "I" : (((String) getValueAt(rowIndex, 4)).equalsIgnoreCase(bundle.getString("ALWAYS"))) ? "Q" : "O"; //set type
                        }
                        dataRows.add(new ProjectData.DataScriptVariable(this.newLine));
                        this.newLine = new ProjectData.DataScriptVariable();
                        fireTableDataChanged();
                        this.panel.refreshTable(this.type);
                     }
                     break;
                  case "memory":                  
                  case "memorys":
                     this.newLine.type = type.equals("memory") ? "M" : "MS";

                     //double value cannot be empty
                     if (type.equals("memory") && this.newLine.value.trim().isEmpty()) {
                        // An empty value on a memory (double) row is stored as "0"; a string
                        // memory row keeps its empty text.
                        this.newLine.value = "0";
                     }

                     dataRows.add(new ProjectData.DataScriptVariable(this.newLine));
                     this.newLine = new ProjectData.DataScriptVariable();
                     fireTableDataChanged();
                     this.panel.refreshTable(this.type);
                     break;
               }
               panel.showVariablesNo();
            }
         }

         // Saving happens after every applied edit, including edits that only changed the blank
         // row or were turned back by validation.
         panel.saveData();
      }
   }

   /**
    * Pastes input or output rows at index inx, skipping any row whose tag already appears in this
    * table or earlier in the same paste. Each pasted tag goes through TagDatabaseDialog; nothing
    * is inserted without a project or when showDialog returns true.
    */
   public void pasteRowsInpOut(List<ProjectData.DataScriptVariable> dataRows, Project clipboardProject, int inx) {
      if (!dataRows.isEmpty()) {
         Map<String, String> vals = new HashMap<>();
         Map<String, String> alias = new HashMap<>();
         // vals and alias serve as sets of the tags and aliases already present; their map values
         // are unused.
         for (ProjectData.DataScriptVariable value : this.dataRows) {
            vals.put(value.value, ""); //connection_tag
            alias.put(value.valueAlias, ""); //alias
         }

         for (ProjectData.DataScriptVariable row : dataRows) {
            // A row is handled only when its tag is new here and no tag dialog is active.
            if (vals.get(row.value) == null && !isTagDialog) {
               //if is null, we can add
               isTagDialog = true; //for view in project
               try {
                  int no;
                  String tagConn = row.value;
                  String conncetionName;
                  String[] connectionTag;
                  Project clipboard = clipboardProject;
                  if (project != null) {
                     // The connection name is the part of the tag after '@'. When
                     // spojeNonHideIndex finds it in the clipboard project but not in this one,
                     // its definition is added here and saved before the tag dialog opens, and a
                     // message names the added connection.
                     connectionTag = tagConn.split("@");
                     if (connectionTag != null) {
                        if (connectionTag.length > 1) {
                           conncetionName = connectionTag[1];
                           if (project.getData().spojeNonHideIndex(conncetionName) < 0) { //the connection not exists in actual project
                              if (clipboard != null) { //connection from which we copy of tag
                                 no = clipboard.getData().spojeNonHideIndex(conncetionName);
                                 if (no >= 0) {
                                    ProjectData.spojeniAll conn = clipboard.getData().getSpojeNonHide().get(no);
                                    project.getData().addSpoj(conn);
                                    project.getData().writeSPOJe();
                                    new OptionPaneDialogs().MessageDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(),
                                            String.format(bundle.getString("VIEWCONN-ADDED"), conncetionName), bundle.getString("ADD-CONN"), 1,
                                            ResourcesManager.getIcon("InfoDialog", false));
                                 }
                              }
                           }
                        }
                     }
                  } 

                  boolean isCancel = false;
                  if (project != null) {
                     isCancel = TagDatabaseDialog.showDialog(project, row.value, defConnection);
                  }
                  if (project != null && !isCancel) {
                     String[] ta = TagDatabaseDialog.applyTagSets(project, TagDatabaseDialog.tagModifiedConn);
                     String al = ta[1];

                     // A taken alias gets a numeric suffix: with "level" and "level_1" present,
                     // the loop settles on "level_2". After 100000 tries the last candidate is
                     // used as it is.
                     int i = 0;
                     while (alias.get(al) != null) {
                        if (++i >= 100000) {
                           break; //impossibe
                        }
                        al = ta[1] + "_" + i;
                     }
                     ProjectData.DataScriptVariable pasted = new ProjectData.DataScriptVariable(row);
                     pasted.value = ta[0];
                     pasted.valueAlias = al;

                     // A copy of the clipboard row is inserted and changed, so the clipboard row
                     // and its source table stay untouched.
                     this.dataRows.add(inx++, pasted);
                     // The new tag and alias are recorded so later rows of the same paste are
                     // checked against them, and inx advances so pasted rows keep their clipboard
                     // order.
                     vals.put(pasted.value, "");
                     alias.put(pasted.valueAlias, "");
                  }
               } catch (Exception ex) {
               }

               isTagDialog = false;
            }
         }

         // The table is refreshed and saved once after the whole paste, even when every row was
         // skipped.
         fireTableDataChanged();
         panel.saveData();
      }
   }

   /**
    * Memory rows are matched by exact variable name only. A name already in the table, or pasted
    * earlier in the same call, is skipped, and copies of the rest are inserted in order from inx.
    */
   public void pasteRowsMemory(List<ProjectData.DataScriptVariable> dataRows, int inx) {
      if (!dataRows.isEmpty()) {
         Map<String, String> vars = new HashMap<>();
         for (ProjectData.DataScriptVariable value : this.dataRows) {
            vars.put(value.variable, "");
         }

         for (ProjectData.DataScriptVariable row : dataRows) {
            if (vars.get(row.variable) == null) {
               this.dataRows.add(inx++, new ProjectData.DataScriptVariable(row));
               vars.put(row.variable, "");
            }
         }

         fireTableDataChanged();
         panel.saveData();
      }
   }

   /**
    * The first selected row is the insertion point, so selecting the blank last row appends. With
    * nothing selected nothing is pasted, but the variable count is still refreshed.
    */
   public void pasteRows() {
      int[] selectedRows = this.panel.getSelectedRows(this.type);
      if ((selectedRows != null) && (selectedRows.length > 0)) {
         switch (this.type) {
            case "input":
               pasteRowsInpOut(clipboardInputRows, clipboardInputProject, selectedRows[0]);
               break;
            case "output":
               pasteRowsInpOut(clipboardOutputRows, clipboardOutputProject, selectedRows[0]);
               break;
            case "memory":
               pasteRowsMemory(clipboardMemoryRows, selectedRows[0]);
               break;
            case "memorys":
               pasteRowsMemory(clipboardMemoryStringRows, selectedRows[0]);
               break;
         }
      }
      panel.showVariablesNo();
   }

   /**
    * Copying replaces this table kind's clipboard with the selected stored rows and drops the
    * blank row. The row objects themselves go into the clipboard, so later edits to them show up
    * in a later paste; a null selection leaves the clipboard as it was.
    */
   public void copySelectedRows() {
      int[] selectedRows = this.panel.getSelectedRows(this.type);
      if (selectedRows != null) {
         switch (this.type) {
            case "input":
               clipboardInputProject = project;
               clipboardInputRows.clear();
               for (int row : selectedRows) {
                  if (row < dataRows.size()) {
                     clipboardInputRows.add(dataRows.get(row));
                  }
               }
               break;
            case "output":
               clipboardOutputProject = project;
               clipboardOutputRows.clear();
               for (int row : selectedRows) {
                  if (row < dataRows.size()) {
                     clipboardOutputRows.add(dataRows.get(row));
                  }
               }
               break;
            case "memory":
               clipboardMemoryRows.clear();
               for (int row : selectedRows) {
                  if (row < dataRows.size()) {
                     clipboardMemoryRows.add(dataRows.get(row));
                  }
               }
               break;
            case "memorys":
               clipboardMemoryStringRows.clear();
               for (int row : selectedRows) {
                  if (row < dataRows.size()) {
                     clipboardMemoryStringRows.add(dataRows.get(row));
                  }
               }
               break;
         }
      }

      panel.showVariablesNo();
   }
   
   /**
    * Opens a modal dialog to edit a string variable's parameters and writes the result back into
    * line.params after it closes; with no parameter name, the dialog starts from "Automatic".
    */
   private void showStringParamDialog(ProjectData.DataScriptVariable line) {
    animDatalog animDataTemp = new animDatalog();
    animDataTemp.setType(bundle.getString("STRING"));
    if ((line.params == null) || (line.params.name == null) || (line.params.name.isEmpty())) {
        animDataTemp.setParam("Automatic");
    } else {
        animDataTemp.setParam(line.params.name);
    }
    animDataTemp.setStringType(line.params);

    // Because the dialog is modal, setVisible blocks until the Close button disposes it, so the
    // parameters read back afterwards include the user's changes.
    final javax.swing.JDialog animDialog = new javax.swing.JDialog();
    animDialog.setSize(400, 350);
    animDialog.setMinimumSize(new java.awt.Dimension(400, 350));
    animDialog.setLayout(new BorderLayout());
    org.renvimex.datamodule.Utility.setEditorIcon(animDialog);

    AnimGetParamJPanel animJPanel = new AnimGetParamJPanel(animDataTemp, false);
    animJPanel.setParam();
    animJPanel.setSize(400, 300);

    JButton cl = new JButton(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("CLOSE"),
            new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png")));
    cl.setSize(40, 30);
    cl.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt
        ) {
            animDialog.dispose();
        }
    });

    animDialog.add(animJPanel, BorderLayout.CENTER);
    animDialog.add(cl, BorderLayout.SOUTH);

    // The dialog is centred on the window registered as ProjectTopComponent when that window is
    // found; otherwise it keeps its default position.
    TopComponent tc = org.openide.windows.WindowManager.getDefault().findTopComponent("ProjectTopComponent");
    if (tc != null) {
        animDialog.setLocationRelativeTo(tc.getRootPane());
    }
    animDialog.setModal(true);
    animDialog.setVisible(true);
    line.params = animDataTemp.getStringTypeData();
}   
    
/**
 * Checks a new variable name and returns either the cleaned name or originalValue; each rejection
 * also shows a message. The checks run in order: all spaces, character cleanup, reserved words,
 * first letter, then a case-insensitive duplicate search over all four lists of datas.
 */
private String validateVariableName(int rowIndex, String aValue, String originalValue) {
    // matches needs the whole string to be whitespace, so an empty string passes this check and is
    // turned back later, when cleanup leaves nothing.
    if (aValue.matches("\\s+")) { //only spaces
        new OptionPaneDialogs().MessageDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(),
                bundle.getString("VARIABLE-CONTAINS-ONLY-SPACES"), bundle.getString("DON'T-CLOSE-EDITING"), 1,
                ResourcesManager.getIcon("Invalid", false));
        return originalValue;
    }
    
    String tmp = null;
    try {
         // The script text comes from opened windows marked with mySCRIPT whose file belongs to
         // the same project and whose name, minus its last two characters, equals fileName minus
         // its last three. Any exception leaves tmp null.
         Set<? extends Mode> modes = WindowManager.getDefault().getModes();

         for (Mode mode : modes) {
             boolean found = false;
             for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                 if (tc.getClientProperty("mySCRIPT") == null) {
                     continue;
                 }
                 String fn = (String) tc.getClientProperty("file");
                 File f1 = new File(fn);
                 Project selectedProject = data.getProject(f1.getParent()); //edited script
                 if (selectedProject != project) {
                       continue;
                 }
                 File f2 = new File(fileName);
                 String n1 = f1.getName();
                 String n2 = f2.getName();
                 n1 = n1.substring(0, n1.length() - 2);
                 n2 = n2.substring(0, n2.length() - 3);
                 if (n1.equals(n2)) { //getting actual script code
                 CloneableEditor editor = (CloneableEditor) tc.getClientProperty("editor");
                 tmp = editor.getEditorPane().getText();
                 found = true;
                 break;
             }
         }
         if (found) {
             break;
         }
        }
    } catch (Exception ex) {

    }
    
    Utility u = new Utility();
    // The script text, or null when none was found, is passed to getViewJsReservedWords, whose
    // result is used below as the alternatives of a whole-name regex.
    String reserved = u.getViewJsReservedWords(tmp, null);
    
    Pattern pt;
    Matcher patt; 

    // Every character other than a letter, digit or underscore is removed, e.g. "tank level-2"
    // becomes "tanklevel2"; if nothing remains, the old value is kept.
    String varToCheck = aValue.replaceAll("[^a-zA-Z0-9_]+", "");
    if ((varToCheck == null) || (varToCheck.equals(""))) {
        return originalValue;
    }
    
    // The cleaned name is lowercased before the reserved-word match.
    pt = Pattern.compile("^(" + reserved + ")$");
    patt = pt.matcher(varToCheck.toLowerCase());
    if (patt.matches()) {
        new OptionPaneDialogs().MessageDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(),
                String.format(bundle.getString("VARIABLE-S-IS-RESERVED"), varToCheck), bundle.getString("VARIABLE-NAME-ERROR"), 1,
                ResourcesManager.getIcon("Invalid", false));
        return originalValue;
    }
    
    // The first character must be a letter, so names such as "_x" or "2x" are rejected, and it
    // must not be upper case.
    if ((varToCheck.charAt(0) == ' ') || (Character.isLetter(varToCheck.charAt(0)) == false)) { //must be letter
        new OptionPaneDialogs().MessageDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(),
                String.format(bundle.getString("ALIAS-S-MUST-START-WITH-LETTER"), varToCheck), bundle.getString("VARIABLE-NAME-ERROR"), 1,
                ResourcesManager.getIcon("Invalid", false));
        return originalValue;
    } else if (Character.isUpperCase(varToCheck.charAt(0))) {
        new OptionPaneDialogs().MessageDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(),
                String.format(bundle.getString("VARIABLE-S-DON'T-START-WITH-UPPER-LETTER"), varToCheck), bundle.getString("VARIABLE-NAME-ERROR"), 1,
                ResourcesManager.getIcon("Invalid", false));
        return originalValue;
    }
    
    // Names from all four lists are gathered in lower case, except the row being edited: it is
    // skipped only in the list that is dataRows and at index rowIndex. For example, keeping output
    // row 2's own name is allowed. For the blank row no stored row is skipped.
    java.util.List<String> vals = new ArrayList<String>();

    int i = 0;
    for (ProjectData.DataScriptVariable value : datas.dataInput) {
        if ((datas.dataInput != dataRows) || (rowIndex != i++)) {
            vals.add(value.variable.toLowerCase());
        }
    }

    i = 0;
    for (ProjectData.DataScriptVariable value : datas.dataOutput) {
        if ((datas.dataOutput != dataRows) || (rowIndex != i++)) {
            vals.add(value.variable.toLowerCase());
        }
    }

    i = 0;
    for (ProjectData.DataScriptVariable value : datas.dataMemory) {
        if ((datas.dataMemory != dataRows) || (rowIndex != i++)) {
            vals.add(value.variable.toLowerCase());
        }
    }

    i = 0;
    for (ProjectData.DataScriptVariable value : datas.dataMemoryS) {
        if ((datas.dataMemoryS != dataRows) || (rowIndex != i++)) {
            vals.add(value.variable.toLowerCase());
        }
    }

    // Any case-insensitive match rejects the name, e.g. "tankA" in memory blocks "tanka" in input.
    String sts = varToCheck.toLowerCase();    
    if ((sts != null) && (!sts.trim().isEmpty())) {
        for (final String v : vals) {
            if (v.equals(sts)) {
                new OptionPaneDialogs().MessageDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(),
                        String.format(bundle.getString("VARIABLE-NAME-S-IS-USED"), varToCheck), bundle.getString("VARIABLE-NAME-ERROR"), 1,
                        ResourcesManager.getIcon("Invalid", false));
                return originalValue;
            }
        }
    }
    
    // The accepted name is the cleaned form, so the stored name may differ from what was typed.
    return varToCheck;
}
}
