/*
 * Swing table model that lists a script's or a PLC's variables and lets the user edit them in
 * place. Rows come from `variables.tags`. When `variables.runninghours` is set, one extra row is
 * backed by `tagNew` so a new variable can be typed in. Edits are saved through `writeScripts`. A
 * tag edit goes through the tag database dialog and a duplicate check, then the previous tag's
 * references are cleared and the new tag's are set after a short delay. Initial values of
 * string-typed tags (type 1) are stored as codes and shown as text.
 */
package org.renvimex.datamodule.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData.scriptVariables;
import org.renvimex.datamodule.ProjectData.scriptVariablesTag;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnit;
import org.openide.util.ImageUtilities;
import org.openide.windows.WindowManager;

public class VariableTableModel extends AbstractTableModel {
  final private ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle");
  /**
   * PLC layout has six columns, where column 4 is the raw tag and column 5 the alias. Column 0 has
   * an empty header.
   */
  private final String[] colNamePlc = {"", bundle.getString("ALIAS"), bundle.getString("TAG"), bundle.getString("TYPE"), "tag", "alias"};
  /**
   * Script layout has seven columns. Column 4 is the initial value, 5 the raw tag and 6 the alias.
   */
  private final String[] colNameScript = {"", bundle.getString("ALIAS"), bundle.getString("TAG"), bundle.getString("TYPE"), bundle.getString("INITVALUE"), "tag", "alias"};

  private final Project project;
  public scriptVariables variables;
  private final boolean isPlc;

  private boolean block = false;
  /**
   * Backs the row at index `tags.size()`. Once it holds a unique name and tag, it is appended to
   * the list and replaced by a fresh object.
   */
  public scriptVariablesTag tagNew = new scriptVariablesTag();

  /**
   * Static, so the list is shared by every instance and rows copied in one table can be pasted
   * into another. It holds the original tag objects; `pasteRows` inserts copies of them.
   */
  private static final List<scriptVariablesTag> copiedTags = new ArrayList<>();

  public VariableTableModel(Project project, scriptVariables variables, boolean isPlc){
    this.project = project;
    this.variables = variables;
    this.isPlc = isPlc;
  }

  public void copySelectedRows(JTable table) {
    int[] rows = table.getSelectedRows();
    VariableTableModel.copiedTags.clear();
    if (rows.length > 0) {
      for (int row : rows) {
        // Converts the view index to a model index so sorting or filtering is handled. The
        // new-variable row maps to `tags.size()` and is skipped.
        if (table.convertRowIndexToModel(row) < variables.tags.size())
          VariableTableModel.copiedTags.add(variables.tags.get(table.convertRowIndexToModel(row)));
      }
    }
  }

  public boolean pasteRows(JTable table, int insertIndex) {
    if (insertIndex < 0 || copiedTags.isEmpty()) return false;
    // Walks backwards while inserting at the same index, so the pasted block keeps the copied
    // order. For example, copying [A,B] and pasting at 3 puts B at 3, then A at 3 pushes B to 4.
    for (int i = copiedTags.size() - 1; i >= 0; i--) {
      scriptVariablesTag copied = copiedTags.get(i);
      scriptVariablesTag newTag = new scriptVariablesTag(copied);
      variables.tags.add(insertIndex, newTag);
    }
    return true;
  }

  public void removeRow(int index) {
    // `index` is a model index. The list is changed first, then saved, then the view is refreshed.
    variables.tags.remove(index);
    project.getData().writeScripts();
    fireTableDataChanged();
  }

  @Override
  public int getRowCount() {
    if(variables != null)
      return variables.tags.size() + (variables.runninghours ? 1 : 0);
    else
      return 0;
  }

  @Override
  public int getColumnCount() {
    if(isPlc)
      return colNamePlc.length;
    else
      return colNameScript.length;
  }

  @Override
  public boolean isCellEditable(int row, int col) {
    // Nothing is editable unless `runninghours` is set. Column 0 and the derived type column 3 are
    // always read-only.
    if(variables.runninghours) {
      if ((col > 0) && (col != 3)) return true;
      else return false;
    }
    else return false;
  }

  @Override
  public String getColumnName(int col) {

    // Columns past the active layout get an empty name.
    if (col < (isPlc ? colNamePlc.length : colNameScript.length)) {
      if (isPlc) {
        return colNamePlc[col];
      } else {
        return colNameScript[col];
      }
    }
    else {
      return "";
    }
  }

  @Override
  public Class getColumnClass(int col) {
    return String.class;
  }

  @Override
  public Object getValueAt(int row, int col) {
    scriptVariablesTag variable;
    // A row equal to `tags.size()` is the new-variable row.
    if(row < variables.tags.size()){
      variable = variables.tags.get(row); //rows of variables
    }
    else{
      variable = tagNew; //last row for new variable
    }
    TagUnit tagUnit = null;

    // The type lookup is only made for a non-blank tag. Columns 3 and 4 depend on it.
    if(!variable.tag.isBlank()) {
      tagUnit = project.getData().db.getTagUnitForTag(variable.tag);
    }
    switch(col) {
      case 1:
          return variable.name;
      case 2:
          // Without an alias the bare tag is shown; otherwise the combined form from
          // `getTagAliasForShow` is shown.
          if (variable.alias.isBlank()) return variable.tag;
        return data.getTagAliasForShow(variable.tag, variable.alias);
      case 3:
          //data model of type
          if (variable.tag.isBlank() || tagUnit == null) return "";
          switch (tagUnit.getType()) {
            case 1:
              return bundle.getString("TYPE-STRING");
            case 2:
              return bundle.getString("TYPE-DATE");
            case 3:
              return bundle.getString("TYPE-BOOLEAN");
            case 4:
              return bundle.getString("TYPE-MULTIPLECHOICE");
            case 5:
              return bundle.getString("TYPE-VALUEARRAY");
            default:
              return bundle.getString("TYPE-VALUE");
          }
      case 4:
        if (isPlc) return variable.tag;

        // Type-1 initial values are stored as pipe-separated character codes and decoded for
        // display.
        if (tagUnit != null && tagUnit.getType() == 1)
          return decodeCharCodes(variable.initValue);
        else
          return variable.initValue;
      // Column 5 is the alias in the PLC layout but the tag in the script layout, matching
      // `setValueAt`.
      case 5:
        if (isPlc) return variable.alias;
        //originalTag PLC = tag scripts
        return variable.tag;
      case 6:
        //alias PLC = alias scripts
        return variable.alias;
      default:
        return null;
    }
  }

  @Override
  public void setValueAt(Object object, int row, int col) {
    scriptVariablesTag variable;

    // `prev` is compared by reference below. A value that is the same String instance is skipped,
    // except in column 3.
    Object prev = getValueAt(row, col); //get previous value

    boolean newRow = false;

    if(row < variables.tags.size()){
      variable = variables.tags.get(row); }
    else{
      variable = tagNew;
      newRow = true;
    }

    if(prev != object || col == 3) {
      //value is different
      switch (col) {

        case 1:
          variable.name = (String) object;

          // Strips the connection part from names containing `@`.
          if (variable.name.contains("@")) variable.name = data.removeConnFromTag(variable.name);

          project.getData().writeScripts();
          fireTableCellUpdated(row, 1);
          break;

        case 2:
          // `block` stays set while the dialog and tag update run, so a column-2 edit arriving
          // meanwhile is ignored. It is reset after the try.
          if (!block) {
            block = true;

            String tag = (String) object;

            tag = tag.trim();
            // Input starting with `*` is kept whole. Otherwise everything from `@` is dropped, so
            // `Motor1@plc` becomes `Motor1`.
            if (!tag.startsWith("*")) {
              if (tag.contains("@")) tag = tag.substring(0, tag.indexOf("@"));
              if (tag.trim().startsWith("@")) tag = "";
            }

            try {

              // A true result signals a connection error, and the tag is then left unchanged.
              boolean isConnError = TagDatabaseDialog.showDialog(project, tag, variables.connection);

              if (!isConnError) {
                // `dataSet[0]` is the chosen tag and `dataSet[1]` its alias.
                String[] dataSet = TagDatabaseDialog.applyTagSets(project, TagDatabaseDialog.tagModifiedConn);
                boolean alreadyExistAsTag = false;

                // The duplicate check runs only when the tag actually changes. It compares against
                // the column-2 value of every other row, including the new-variable row when
                // shown.
                if (!variable.tag.equals(dataSet[0])) {
                  for (int i = 0; i < getRowCount(); i++) {
                    if (i == row) continue;
                    String t = (String) getValueAt(i, col);
                    if (t.equals(dataSet[0])) {
                      alreadyExistAsTag = true;
                      break;
                    }
                  }
                }

                if (alreadyExistAsTag) {
                  new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(),
                      String.format(bundle.getString("SET-TAG-ERROR-INFO"), dataSet[0], variable.tag),
                      bundle.getString("VALUE-ERROR"), 1,
                      ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/bad100.svg")));
                } else {
                  //remove old REFs
                  if (!newRow) new Utility().setReferenceNo(project, variable.tag, "script:" + variables.name, "script", 0);

                  // For existing rows, the previous tag's references were cleared just above
                  // (count 0) before it is overwritten.
                  variable.tag = dataSet[0];
                  variable.alias = dataSet[1];
                  fireTableCellUpdated(row, 2);
                  // Type and initial value are derived from the tag, so their cells are refreshed
                  // too.
                  fireTableCellUpdated(row, 3);  //type is also updated if modified tag
                  if (!isPlc) fireTableCellUpdated(row, 4);
                }
              }

            } catch (Exception e) {
              //do nothing
            }
            block = false;
          }
          break;

        case 4:
          if (isPlc) {
            variable.tag = (String) object;
            project.getData().writeScripts();
          } else {
            //convert value for var. type string
            TagUnit tagUnit = project.getData().db.getTagUnitForTag(variable.tag);
            // String-typed tags store the typed text as character codes; other types store it
            // verbatim.
            if (tagUnit != null && tagUnit.getType() == 1)
              variable.initValue = encodeCharCodes((String) object);
            else variable.initValue = (String) object;
            project.getData().writeScripts();
            fireTableCellUpdated(row, 4);
          }

          break;
        // In the PLC layout column 5 is the alias, so that case falls through to the alias
        // assignment in case 6.
        case 5:
          if (!isPlc) {
            variable.tag = (String) object;
            project.getData().writeScripts();
            break;
          }
        case 6:
          variable.alias = (String) object;
          project.getData().writeScripts();
          break;
      }

      if (newRow) {
        //last row
        if ((!variable.name.isEmpty()) && (!variable.tag.isBlank())) {
          //add new variable
          for (scriptVariablesTag existing : variables.tags) {
            // If the name or tag already exists, this returns without adding the row and without
            // registering references. `tagNew` keeps the typed values.
            if (existing.name.equals(variable.name) || existing.tag.equals(variable.tag)) return;
          }
          // The initial value is carried over into the next blank new-variable row.
          String initVal = tagNew.initValue;

          variables.tags.add(tagNew);

          tagNew = new scriptVariablesTag();

          tagNew.name = "";
          tagNew.tag = "";
          tagNew.initValue = initVal;

          fireTableDataChanged();
          project.getData().writeScripts();
        }
      }

      //add REFs
      if (!variable.tag.isBlank()) {
        // A one-shot 200 ms Swing timer runs `setReferenceNo` with count 1 later on the event
        // thread. For a new row, `variable` is the object just appended to the list.
        Timer timer = new Timer(200, new ActionListener() {
          @Override
          public final void actionPerformed(ActionEvent e) {
            new Utility().setReferenceNo(project, variable.tag, "script:" + variables.name, "script", 1);
          }
        });
        timer.setRepeats(false); //set timer to one call of ActionListener
        timer.start(); //start timer

      }
    }
  }

  /**
   * Decodes pipe-separated codes into text: `65|66` gives `AB`. Codes below 32 and tokens that are
   * not integers are dropped.
   */
  private static String decodeCharCodes(String s) {
    //převod na string ze znakových kódů odděleného svislítkem
    String retVal = "";
    String[] codes;
    if (s == null || s.trim().isEmpty()) return retVal;
    s = s.trim();
    codes = s.split("\\|");
    if (codes == null || codes.length <= 0) return retVal;
    for (String charCode : codes) {
      try {
        int c = Integer.parseInt(charCode);
        // `%c` with an int formats that code point as a character.
        if (c >= 32) retVal += String.format("%c", c);
      } catch (Exception ignored) {
      }
    }
    return retVal;
  }

  /**
   * Encodes text as pipe-separated codes: `AB` gives `65|66`. Characters below 32 are skipped, and
   * an empty or null input yields an empty string.
   */
  private static String encodeCharCodes(String s) {
    //převod na znakové kódy odděleného svislítkem ze stringu
    String retVal = "";
    if (s == null || s.isEmpty()) return retVal;
    char[] chars = s.toCharArray();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 32) continue;
      if (!retVal.isEmpty()) retVal += "|";
      try {
        retVal += String.valueOf((int) s.charAt(i));
      } catch (Exception ignored) {
      }
    }
    return retVal;
  }

}
