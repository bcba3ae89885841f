package org.renvimex.editor.svgeditor.gui;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import objects.AttrSet;
import objects.AttrSetList;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;

public class AnimSetNewJDialog extends JDialog {

  private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");

  private boolean block = true;

  private JTabbedPane jTabbedPaneMain;

  private JTextField jTextFieldTitle;

  private JPanel jPanelTag;

  private JTextField jTextFieldLog;

  private JPanel jPanelMemory;

  private JComboBox jComboBoxMemorySet;

  private JTextField jTextFieldMemorySet;

  private JPanel jPanelSql;

  private RSyntaxTextArea textAreaSql = null;

  private JPanel jPanelValue;

  private JPanel jPanelToggle;

  private JTextField jTextFieldValueSet1;

  private JSpinner jSpinnerValueSet1;

  private JCheckBox jCheckBoxPrompt1;

  private JTextField jTextFieldPromptText1;

  private JCheckBox jCheckBoxPrompt2;

  private JTextField jTextFieldPromptText2;

  private JTabbedPane jTabbedPaneProperty;

  private JPanel jPanelNumeric;

  private JPanel jPanelString;

  private JPanel jPanelSlider;

  private JPanel jPanelMultipleChoice;

  private JPanel jPanelDate;

  private JComboBox jComboBoxType4;

  private JTextField jTextFieldMinSet3;

  private JTextField jTextFieldMaxSet3;

  private JSpinner jSpinnerMinSet3;

  private JSpinner jSpinnerMaxSet3;

  private JTextField jTextFieldPredef4;

  private JCheckBox jCheckBoxIsPassword3;

  private JCheckBox jCheckBoxIsPassword4;

  private JSpinner jSpinnerMinCharSet4;

  private JSpinner jSpinnerLength4;

  private JRadioButton jRadioButtonDate8;

  private JRadioButton jRadioButtonTime8;

  private JRadioButton jRadioButtonInterval8;

  private JCheckBox jCheckBoxPrompt9;

  private JTextField jTextFieldPromptText9;

  private JCheckBox jCheckBoxCycleIncDec9;

  private JSpinner jSpinnerMinIncDec9;

  private JSpinner jSpinnerMaxIncDec9;

  private JTextField jTextFieldMinIncDec9;

  private JTextField jTextFieldMaxIncDec9;

  private JCheckBox jCheckBoxLog;

  private JTextField jTextFieldDecSet3;

  private JSpinner jSpinnerDecSet3;

  private JTextField jTextFieldMinCharSet4;

  private JTextField jTextFieldLength4;

  private JSpinner jSpinnerEnds4;

  private JComboBox<String> jComboBoxSqlConnection;

  private JComboBox jComboBoxScriptFunction;

  private JCheckBox jCheckBoxPromptScript;

  private JTextField jTextFieldPromptTextScript;

  private JCheckBox jCheckBoxLock;

  private JRadioButton jRadioButtonNumericDec3;

  private JRadioButton jRadioButtonNumericHex3;

  private JRadioButton jRadioButtonNumericOct3;

  private JRadioButton jRadioButtonNumericBin3;

  private JPanel jPanelScript;

  private JTextField jTextFieldMinSet5;

  private JTextField jTextFieldMaxSet5;

  private JSpinner jSpinnerMaxSet5;

  private JSpinner jSpinnerMinSet5;

  private JSpinner jSpinnerDec5;

  private JTabbedPane jTabbedPaneSpecial7;

  private JPanel jPanelSpecial;

  private JCheckBox jCheckBoxAndroidOpenAsNew7;

  private JPanel jPanelSpecialAndroid7;

  private JTextField jTextFieldAndroidOpenIntent7;

  private JTable jTableAndroid7;

  private JTextField jTextFieldAndroidUrl7;

  private JPanel jPanelIncDec;

  private JRadioButton jRadioButtonDecrease9;

  private JSpinner jSpinnerIncDecValue9;

  private JRadioButton jRadioButton4Bit8;

  private Project project = null;

  private animObject obj = null;

  private AttrSetList attrSetList = null;

  private List<AttrSet> list = null;

  private AttrSet asSelected = null;

  private Boolean isComponent = null;

  private String view = null;

  private AttrSetList orgAttrSetList;

  public boolean set = false;

  final class ScriptFunctionListener implements DocumentListener {

    private ScriptFunctionListener() {
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
      // While blockFce is set, changes made by the program are not recorded as user edits to the
      // function.
      if (!blockFce) {
        isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
      }
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
      if (!blockFce) {
        isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
      }
    }

    @Override
    public final void changedUpdate(DocumentEvent e) {
      if (!blockFce) {
        isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
      }
    }

  }

  /**
   * Copies the visible editor state into the selected set; every save builds a fresh AttrSetData.
   * It does nothing while the dialog is still being filled (block) or when nothing is selected.
   */
  private void saveSelectedAttrSet() {

    if (block) {
      return;
    }

    if (asSelected == null) {
      return;
    }

    try {

      asSelected.title = jTextFieldTitle.getText();

      asSelected.logging = jCheckBoxLog.isSelected() ? "YES" : "NO";
      asSelected.loggingText = jTextFieldLog.getText();
      asSelected.lockEnable = jCheckBoxLock.isSelected() ? "YES" : "NO";

      // Old fields are cleared first so that a set that switched main type keeps no leftover
      // values; only the branch for the active tab fills them in again.
      asSelected.memory = null;
      asSelected.stringType = null;
      asSelected.plcName = null;
      asSelected.prompt = null;
      asSelected.src = null;
      asSelected.type = null;

      AttrSetData data = new AttrSetData();
      data.mainType = getActiveTabName();

      // keep the existing translations
      if (asSelected.data != null) {
        data.translation = asSelected.data.translation;
        data.promptTextTranslation = asSelected.data.promptTextTranslation;
      }

      if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
        updateTagFromField(asSelected);
        data.connection = getConnectionValue();
      } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) {
        asSelected.memory = "YES";
        // For components the memory name is typed in freely; otherwise it must come from the combo
        // list.
        if (isComponent) {
          asSelected.tag = jTextFieldMemorySet.getText();
        } else {
          asSelected.tag = (String) jComboBoxMemorySet.getSelectedItem();
        }
        asSelected.alias = asSelected.tag;
      } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelScript)) {
        saveScriptFunction();
        data.scriptFunction = (String) jComboBoxScriptFunction.getSelectedItem();
        data.prompt = jCheckBoxPromptScript.isSelected();
        data.promptText = jTextFieldPromptTextScript.getText();
      } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelSql)) {
        data.connection = (String) jComboBoxSqlConnection.getSelectedItem();
        data.sql = textAreaSql.getText();

        // Sets in one batch may store the id negated, so its absolute value is compared. Example:
        // -7 matches the sets with batchID 7.
        int batchid = asSelected.batchID;
        if (batchid < 0) {
          batchid = -batchid;
        }

        // copy the SQL to the other sets of the same batch
        String sql = textAreaSql.getText();
        // Only entries whose batchID equals the positive id are updated; entries stored with a
        // negative id are left as they are.
        for (AttrSet asi : list) {
          if (asi.batchID == batchid) {
            // Every set in the list must already have data here, or the outer catch swallows the
            // error and the selected set keeps its old data.
            asi.data.sql = sql;
          }
        }

      }

      if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag) ||
          jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory) ||
          jTabbedPaneMain.getSelectedComponent().equals(jPanelSql)) {

        Component com = jTabbedPaneProperty.getSelectedComponent();

        if (com != null) {

          if (com.equals(jPanelValue)) {
            data.setType = "value";

            int tagType = checkTagType(asSelected.tag);

            // A numeric tag on a plain object takes its value from the spinner; components or tags
            // of type 0 use the free text field.
            if (!isComponent && tagType != 0) {
              try {
                data.value = ((Double) jSpinnerValueSet1.getValue()).toString();
              } catch (Exception e) {
                data.value = "0";
              }
            } else {
              data.value = jTextFieldValueSet1.getText();
            }

            data.prompt = jCheckBoxPrompt1.isSelected();
            data.promptText = jTextFieldPromptText1.getText();
          } else if (com.equals(jPanelToggle)) {
            data.setType = "toggle";
            data.prompt = jCheckBoxPrompt2.isSelected();
            data.promptText = jTextFieldPromptText2.getText();
          } else if (com.equals(jPanelNumeric)) {
            data.setType = "numeric";
            data.isPassword = jCheckBoxIsPassword3.isSelected();
            if (jRadioButtonNumericDec3.isSelected()) {
              data.valueType = "dec";
            } else if (jRadioButtonNumericHex3.isSelected()) {
              data.valueType = "hex";
            } else if (jRadioButtonNumericOct3.isSelected()) {
              data.valueType = "oct";
            } else if (jRadioButtonNumericBin3.isSelected()) {
              data.valueType = "bin";
            }
            if (isComponent) {
              data.valueMin = jTextFieldMinSet3.getText();
              data.valueMax = jTextFieldMaxSet3.getText();
              data.valueDec = jTextFieldDecSet3.getText();
            } else {
              try {
                data.valueMin = ((Double) jSpinnerMinSet3.getValue()).toString();
              } catch (Exception e) {
                data.valueMin = "0";
              }
              try {
                data.valueMax = ((Double) jSpinnerMaxSet3.getValue()).toString();
              } catch (Exception e) {
                data.valueMax = "100";
              }
              try {
                data.valueDec = ((Integer) jSpinnerDecSet3.getValue()).toString();
              } catch (Exception e) {
                data.valueDec = "0";
              }
            }

          } else if (com.equals(jPanelIncDec)) {
            data.setType = "incdec";

            // A null spinner value counts as a step of 1. Decrease is stored as a negated step,
            // e.g. 2.5 becomes "-2.5".
            Double value = (Double) jSpinnerIncDecValue9.getValue();
            if (value == null) {
              value = 1.0;
            }

            if (jRadioButtonDecrease9.isSelected()) {
              value = -value;
            }

            data.value = value.toString();
            data.cycle = jCheckBoxCycleIncDec9.isSelected();

            if (isComponent) {
              data.valueMin = jTextFieldMinIncDec9.getText();
              data.valueMax = jTextFieldMaxIncDec9.getText();
            } else {
              try {
                data.valueMin = ((Double) jSpinnerMinIncDec9.getValue()).toString();
              } catch (Exception e) {
                data.valueMin = "0";
              }
              try {
                data.valueMax = ((Double) jSpinnerMaxIncDec9.getValue()).toString();
              } catch (Exception e) {
                data.valueMax = "0";
              }
            }
            data.prompt = jCheckBoxPrompt9.isSelected();
            data.promptText = jTextFieldPromptText9.getText();
          } else if (com.equals(jPanelString)) {
            data.setType = "string";
            data.isPassword = jCheckBoxIsPassword4.isSelected();

            String stringTypeLoc = (String) jComboBoxType4.getSelectedItem();
            // If no localized name matches, the first string type is used with ends "0".
            data.stringType = ProjectData.dataTypeString[0].name;
            data.stringEnds = "0";

            for (ProjectData.DataTypeString str : ProjectData.dataTypeString) {
              if (str.nameLoc.equals(stringTypeLoc)) {
                data.stringType = str.name;

                // Only types 0, 3 and 4 store an end value, and only types 0 and 3 store a bit
                // width. For other types stringBits is left at its AttrSetData default.
                if (str.number == 0 || str.number == 3 || str.number == 4) {
                  data.stringEnds = ((Integer) jSpinnerEnds4.getValue()).toString();
                }

                if (str.number == 0 || str.number == 3) {
                  data.stringBits = jRadioButton4Bit8.isSelected() ? 8 : 16;
                }
                break;
              }
            }

            if (isComponent) {
              data.stringMinNo = jTextFieldMinCharSet4.getText();
              data.stringLength = jTextFieldLength4.getText();
            } else {
              try {
                data.stringMinNo = ((Integer) jSpinnerMinCharSet4.getValue()).toString();
              } catch (Exception e) {
                data.stringMinNo = "1";
              }
              try {
                data.stringLength = ((Integer) jSpinnerLength4.getValue()).toString();
              } catch (Exception e) {
                data.stringLength = "10";
              }
            }
            data.stringPreddefText = jTextFieldPredef4.getText();
          } else if (com.equals(jPanelSlider)) {
            data.setType = "slider";

            if (isComponent) {
              data.valueMin = jTextFieldMinSet5.getText();
              data.valueMax = jTextFieldMaxSet5.getText();
            } else {
              try {
                data.valueMin = ((Double) jSpinnerMinSet5.getValue()).toString();
              } catch (Exception e) {
                data.valueMin = "0";
              }
              try {
                data.valueMax = ((Double) jSpinnerMaxSet5.getValue()).toString();
              } catch (Exception e) {
                data.valueMax = "100";
              }
            }

            try {
              data.valueDec = ((Integer) jSpinnerDec5.getValue()).toString();
            } catch (Exception e) {
              data.valueDec = "0";
            }
          } else if (com.equals(jPanelMultipleChoice)) {
            data.setType = "multiplechoice";
            // The multiple-choice table is not edited in this method; it is carried over from the
            // previous data.
            data.tableMultipleChoiceTranslation = asSelected.data.tableMultipleChoiceTranslation;
          } else if (com.equals(jPanelSpecial)) {
            if (jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7)) {
              data.setType = "special_android";
              data.openAsNew = jCheckBoxAndroidOpenAsNew7.isSelected();
              data.openIntent = jTextFieldAndroidOpenIntent7.getText();
              data.url = jTextFieldAndroidUrl7.getText();
              data.tableAndroid = new HashMap<String, String>();
              for (int i = 0; i < jTableAndroid7.getRowCount(); i++) {
                try {
                  String name = (String) jTableAndroid7.getValueAt(i, 0);
                  String value = (String) jTableAndroid7.getValueAt(i, 1);
                  // Rows with a blank name or a null value are skipped. Later rows with the same
                  // name overwrite earlier ones in the map.
                  if (name == null || name.trim().isEmpty() || value == null) {
                    continue;
                  }
                  data.tableAndroid.put(name, value);
                } catch (Exception e) {
                }
              }
            }
          } else if (com.equals(jPanelDate)) {
            data.setType = "date";
            if (jRadioButtonDate8.isSelected()) {
              data.valueType = "date";
            } else if (jRadioButtonTime8.isSelected()) {
              data.valueType = "time";
            } else if (jRadioButtonInterval8.isSelected()) {
              data.valueType = "interval";
            } else {
              data.valueType = "datetime";
            }
          }
        }
      }

      // Assigned only after every field has been read, so a failure part way through keeps the
      // previous data intact.
      asSelected.data = data;
    } catch (Exception e) {
      // do nothing
    }
  }

  // "=" needs a non-empty part after ";", "*" needs a non-empty rest
  private static boolean isValidTagValue(String tag) {
    String trim = tag.trim();
    if (trim.startsWith("=")) {
      // split drops trailing empty strings, so "=x;" yields one part and is rejected by the length
      // check.
      String[] parts = trim.split(";");
      if (parts.length < 2) {
        return false;
      }
      String expression = parts[1].trim();
      if (expression.isEmpty()) {
        return false;
      }
      return true;
    } else if (trim.startsWith("*")) {
      String substring = trim.substring(1);
      if (substring.isEmpty()) {
        return false;
      }
      return true;
    }
    if (trim.isEmpty()) {
      return false;
    }
    return true;
  }

  private boolean saveAttrSets() {
    // Tag checks and reference counting apply only to plain objects; for components the sets are
    // copied without validation.
    if (!isComponent) {
      boolean errTag = false;
      for (AttrSet as : attrSetList.listClick) {
        AttrSetData nonNullData = nonNullData(as.data);
        // Only sets whose main type is tag or memory must carry a usable tag; script and SQL sets
        // are not checked.
        if (nonNullData.mainType != null && (nonNullData.mainType.equalsIgnoreCase("tag") || nonNullData.mainType.equalsIgnoreCase("memory"))) {
          if (!isValidTagValue(as.tag)) {
            errTag = true;
          }
        }
      }
      for (AttrSet as : attrSetList.listDown) {
        AttrSetData nonNullData = nonNullData(as.data);
        if (nonNullData.mainType != null && (nonNullData.mainType.equalsIgnoreCase("tag") || nonNullData.mainType.equalsIgnoreCase("memory"))) {
          if (!isValidTagValue(as.tag)) {
            errTag = true;
          }
        }
      }
      for (AttrSet as : attrSetList.listUp) {
        AttrSetData nonNullData = nonNullData(as.data);
        if (nonNullData.mainType != null && (nonNullData.mainType.equalsIgnoreCase("tag") || nonNullData.mainType.equalsIgnoreCase("memory"))) {
          if (!isValidTagValue(as.tag)) {
            errTag = true;
          }
        }
      }
      // All three event lists are checked before one message is shown, so a single dialog covers
      // every bad tag.
      if (errTag) {
        JOptionPane.showMessageDialog(this, bundle.getString("NOT-SET-TAG"), bundle.getString("SET-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
        return false;
      }

      ArrayList<String> arrayList = new ArrayList<String>();
      for (AttrSet as : attrSetList.listClick) {
        // pickTag can abort the whole save; nothing has been changed yet at this point, so
        // returning false leaves the baseline and the object untouched.
        if (!pickTag(as, arrayList)) {
          return false;
        }
      }
      for (AttrSet as : attrSetList.listDown) {
        if (!pickTag(as, arrayList)) {
          return false;
        }
      }
      for (AttrSet as : attrSetList.listUp) {
        if (!pickTag(as, arrayList)) {
          return false;
        }
      }
      ArrayList<String> arrayList2 = new ArrayList<String>();
      // Snapshot of the tags as they were when the dialog opened, read from the saved copy; empty
      // tags are skipped just like in the new list.
      for (AttrSet as : orgAttrSetList.listClick) {
        if (!as.tag.isEmpty()) {
          arrayList2.add(as.tag);
        }
      }
      for (AttrSet as : orgAttrSetList.listDown) {
        if (!as.tag.isEmpty()) {
          arrayList2.add(as.tag);
        }
      }
      for (AttrSet as : orgAttrSetList.listUp) {
        if (!as.tag.isEmpty()) {
          arrayList2.add(as.tag);
        }
      }
      // Multiset difference: each new tag cancels one matching old entry, so duplicates count
      // separately. Example: old [A, A, B], new [A, C] leaves old = [A, B] to decrease and
      // new-only = [C] to increase.
      ArrayList<String> arrayList3 = new ArrayList<String>();
      for (String str : arrayList) {
        boolean found = false;
        for (int i = 0; i < arrayList2.size(); i++) {
          if (str.equals(arrayList2.get(i))) {
            arrayList2.remove(i);
            found = true;
            break;
          }
        }
        if (!found) {
          arrayList3.add(str);
        }
      }

      // Reference counts change only when a project is attached; the attribute sets are still
      // copied back below either way.
      if (project != null) {
        for (String str : arrayList2) {
          // The key is the view name with the tag prefix in front, so references are counted per
          // view and object id.
          project.getData().db.decreaseReference(str, tagDbPrefix + view, id);
        }
        for (String str : arrayList3) {
          project.getData().db.increaseReference(str, tagDbPrefix + view, id);
        }
      }
    }

    // The new state becomes the baseline, so a later save only adjusts references that changed
    // since this one.
    orgAttrSetList = new AttrSetList();
    orgAttrSetList.copy(attrSetList);
    if (obj != null) {
      // The object gets its own copy rather than the live list, so edits in the dialog after
      // saving do not reach the SVG until the next save.
      obj.attrSetList = new AttrSetList();
      obj.attrSetList.copy(attrSetList);
      obj.saveToSVG();
      try {
        // Failure to mark the handle modified is ignored; the SVG has already been written at this
        // point.
        Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
      } catch (Exception e) {
        // do nothing
      }
    }
    return true;
  }

}
