/*
 * Builds a script snippet that reads historical data from a project datalog, in JavaScript or
 * Python depending on a flag given at construction. The constructor fills the datalog combo box
 * from the current project and calls refreshDatalog, which rebuilds the tag checkbox list, the
 * parallel id and header lists, and the filter-key table for the selected datalog. On OK, onOk
 * walks those lists together with the time, filter, limit and export controls, concatenates option
 * assignments and a read call, and stores the text in textInsert before disposing the dialog.
 * Positions in ids, headers (shifted by one for a leading date entry) and the checkbox model must
 * stay aligned, as must keys and keysIDS.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import com.google.gson.Gson;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.panels.FunctionTypeJPanel;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.CustomLabel;
import org.renvimex.editor.svgeditor.open.DlgViewFilterTableModel;
import org.openide.windows.WindowManager;

/**
 * A JDialog whose only result is the textInsert string; all widgets come from initComponents, and
 * the handlers below read their state directly.
 */
public class historicalDatalogData extends javax.swing.JDialog{

    /**
     * Cached project; once findProject returns a non-null value, that value is reused for the rest
     * of the dialog's life.
     */
    private Project prj=null;
    /**
     * Export header names: index 0 is the date column, and index j+1 belongs to checkbox j of the
     * tag list.
     */
    private final List<String> headers=new LinkedList<String>();
    /**
     * Tag ids in the same order as the checkbox model, so the checkbox at position i has the id at
     * ids.get(i).
     */
    private final List<Integer> ids=new LinkedList<Integer>();
    /**
     * Id of the datalog last matched by refreshDatalog; onOk writes it into the options and into
     * each filter.
     */
    private Integer dlgid=0;
    /**
     * Filter rows shown in the key table, one per key tag; keysIDS holds their tag ids at the same
     * indices.
     */
    private final List<ProjectData.datalogViewFilterKey> keys=new LinkedList<ProjectData.datalogViewFilterKey>();
    private final List<Integer> keysIDS=new LinkedList<Integer>();
    /**
     * Selects Python syntax instead of JavaScript for all generated text.
     */
    private Boolean python=false;
    /**
     * Two cell editors that getCellEditor looks up by index.
     */
    private final List<TableCellEditor> editors=new LinkedList<TableCellEditor>();
    /**
     * In JavaScript mode only, decides between the callback form and the awaited form of the read
     * call.
     */
    private final FunctionTypeJPanel functionTypeJPanel = new FunctionTypeJPanel();
    
    /**
     * Result of the dialog: empty until onOk stores the generated script here.
     */
    public String textInsert="";

    /**
     * Order matters: initComponents creates every widget, the function-type panel is placed in its
     * holder, and only then is the project looked up and the datalog list filled before the first
     * refresh. python_ switches the generated syntax, and exportAllowed false removes the export
     * choice.
     */
    public historicalDatalogData(java.awt.Frame parent, boolean modal, Boolean exportAllowed, Boolean python_) {
        super(parent, modal);
        python=python_;
        initComponents();
        jPanelType.add(functionTypeJPanel);
        org.renvimex.datamodule.Utility.setEditorIcon(this);
        
        // In Python mode the time fields are cleared of the default text that initComponents
        // loaded from the bundle; in JavaScript mode that text stays.
        if (python_) {
          jTextFieldTimeFrom.setText("");
          jTextFieldTimeTo.setText("");  
        }
        
        // The CSV panel starts hidden because loop, not export, is the output mode selected by
        // default.
        jPanelCSV.setVisible(false);
        prj=findProject();
        // Only a found project replaces the placeholder items that initComponents put in the combo
        // box; each datalog adds its name, in list order.
        if (prj!=null) {
          jComboBoxDatalog.removeAllItems();      
          for (int i=0;i<prj.getData().datalogs.datalogs.size();i++) {
            ProjectData.datalog d =prj.getData().datalogs.datalogs.get(i);
            String name=d.name;
            jComboBoxDatalog.addItem(name);
          }
        }

        // This selects index 0 and refreshes once by hand, because the item listener is only
        // attached further down. A project with no datalogs leaves the combo box empty, so index 0
        // is selected only when it exists.
        if (jComboBoxDatalog.getItemCount()>0) jComboBoxDatalog.setSelectedIndex(0);
        refreshDatalog();
        
        // Cell editors for the operator column of the key table. Their order in editors is fixed:
        // index 0 holds the comparison choices and index 1 the string choices, and getCellEditor
        // picks by these indices.
        String[] opts= {"<", "<=", "==", ">=", ">" };
        JComboBox ecf=new JComboBox(opts);
        DefaultCellEditor ed=new DefaultCellEditor(ecf);
        editors.add(ed);
        
        // The first string choice is a localized label from the bundle; the second is a literal
        // equals sign.
        String swith=ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle").getString("StartWith");
        String[] opts2= {swith, "=" };
        JComboBox ecf2=new JComboBox(opts2);
        DefaultCellEditor ed2=new DefaultCellEditor(ecf2);
        editors.add(ed2);
    
        // ItemListener is called for both the deselected and the newly selected item, so one
        // change of datalog can rebuild twice; each rebuild reads only the current selection, so
        // the outcome is the same.
        jComboBoxDatalog.addItemListener(new ItemListener() {
            @Override public void itemStateChanged(ItemEvent e) {
               refreshDatalog();
            }
        });
        
        // Without export, buttonGroup2 holds only the visible loop button, which is already
        // selected.
        if (!exportAllowed) {
          jRadioButtonExport.setVisible(false);  
        }
        
    }
    
    /**
     * Returns the cached project once one is found; otherwise it resolves the project from the
     * parent directory of the path held in ProjectData.VariablesTopComponentFiles. A null or empty
     * path yields null, and then no datalog names or tags are loaded from a project.
     */
    private Project findProject() {
      if (prj!=null)
        return prj;
      String currentProject=ProjectData.VariablesTopComponentFiles;
      if (currentProject!=null && !currentProject.isEmpty()) {
          return data.getProject((new File(currentProject)).getParent());
      }
      return null;
    }
    
    /**
     * Rebuilds all per-datalog state from the combo box selection: the checkbox model, ids,
     * headers, keys and keysIDS, plus the key table model. Everything is cleared first, so
     * switching datalog discards checkbox states, typed filter values and any headers edited
     * through onEditHeaders. With no selection nothing is rebuilt and only the key pane's
     * visibility is updated.
     */
    private void refreshDatalog() {
      String dlg=(String) jComboBoxDatalog.getSelectedItem();
      if (dlg!=null) {
        prj=findProject();
        ids.clear();
        keys.clear();
        keysIDS.clear();
        headers.clear();
        // headers[0] is the date column; each tag's header follows at index j+1, matching checkbox
        // j. onOk and onEditHeaders rely on this offset of one.
        headers.add("date");
  
        if (prj!=null) {
          for (int i=0;i<prj.getData().datalogs.datalogs.size();i++) {
              ProjectData.datalog d =prj.getData().datalogs.datalogs.get(i);
              String name=d.name;
              // Names are compared ignoring case and the loop stops at the first match, so of two
              // datalogs whose names differ only in case the earlier one is used.
              if (name.equalsIgnoreCase(dlg)) {
                // dlgid changes only on a match; when no datalog matches it keeps its previous
                // value.
                dlgid=d.id;
                DefaultListModel model=new DefaultListModel();
                for (int j=0;j<d.tags.size();j++) {
                    ProjectData.datalogTag tag=d.tags.get(j);
                    // Every tag starts checked and is labelled with its name and its tag in
                    // parentheses. The checkbox, its header and its id are appended in the same
                    // step, so index j in the model and in ids, and index j+1 in headers, refer to
                    // the same tag.
                    JCheckBox cb = new JCheckBox(tag.name+" ("+tag.tag+")");
                    cb.setSelected(true);
                    headers.add(tag.name);
                    model.addElement(cb);
                    ids.add(tag.id);
                    // Only tags flagged as key become filter rows, and keysIDS records their ids
                    // in the same order because onOk pairs the two lists by index. A tag of type 1
                    // is treated as text and its match type starts as "start"; other keys keep the
                    // type set by the key's constructor.
                    if (tag.key) {
                        ProjectData.datalogViewFilterKey key=new ProjectData.datalogViewFilterKey(tag.name);
                        key.isString=tag.type==1;
                        if (key.isString) {
                          key.type="start";
                        }
                        keys.add(key);
                        keysIDS.add(tag.id);
                    }
                }    
                jListItems.setModel(model);
                repaint();
                break;
              }           
          }
        } 

        // The key table model is rebuilt even when no datalog matched, which gives an empty table.
        // Removing the row sorter keeps view rows equal to model rows, which getCellEditor needs
        // because it indexes keys by the view row.
        DlgViewFilterTableModel model=new DlgViewFilterTableModel(keys);
        jTableKeys.setModel(model);
        jTableKeys.setRowSorter(null);
        jTableKeys.setGridColor(ProjectDataConstants.tableGridColor);
        jTableKeys.getTableHeader().setReorderingAllowed(false);
        // With this client property JTable stops an active cell edit when focus leaves the table,
        // for example on a click on OK, so a half-typed value does not stay in the editor.
        jTableKeys.putClientProperty("terminateEditOnFocusLost", true);
        // Column 1 is held at exactly 70 pixels; column 3 gets zero minimum and maximum width, so
        // it stays in the model but takes no space on screen.
        TableColumn columnType = jTableKeys.getColumnModel().getColumn(1);
        columnType.setMinWidth(70);
        columnType.setMaxWidth(70);

        TableColumn columnStr = jTableKeys.getColumnModel().getColumn(3);
        columnStr.setMinWidth(0);
        columnStr.setMaxWidth(0);
      }
      // Runs even when nothing is selected, keeping the key pane in step with the filter checkbox.
      jScrollPaneKeys.setVisible(jCheckBoxFilter.isSelected());
    }
    
    /**
     * Statement terminator for generated lines: a semicolon for JavaScript, nothing for Python.
     */
    private String statementEnd() {
      if (python) return ""; else return ";";
    }
    
    
    /**
     * The checkboxes are mutable model elements, so changing them in place is enough; setting the
     * same model again and repainting makes the list redraw the new states. Ids, headers and keys
     * are untouched.
     */
    private void selectAll() {
      DefaultListModel model=(DefaultListModel) jListItems.getModel();  
      for (int i=0;i<model.getSize();i++) {
        JCheckBox cb = (JCheckBox) model.get(i);
        cb.setSelected(true);
      }
      jListItems.setModel(model);
      jListItems.repaint();
    }
    /**
     * Same as selectAll but clears every box; with every box clear, onOk emits an empty tags
     * array.
     */
    private void deselectAll() {
      DefaultListModel model=(DefaultListModel) jListItems.getModel();  
      for (int i=0;i<model.getSize();i++) {
        JCheckBox cb = (JCheckBox) model.get(i);
        cb.setSelected(false);
      }
      jListItems.setModel(model);
      jListItems.repaint();
    }
    /**
     * Concatenates the script in a fixed order: comment, options object, dlgid, tags, optional
     * time bounds, optional filters, row limit, optional CSV export, then the read call with an
     * optional per-row loop. For JavaScript with dlgid 3 and checked tags with ids 5 and 7 it
     * starts with var options={}; then options["dlgid"]=3; then options["tags"]=[5,7];. Python
     * output drops the var keyword and most semicolons.
     */
    private void onOk() {
      String textIn="//read historical data from data-log\n";
      if (python) textIn="#read historical data from data-log\n";
      // The options declaration uses "var" only in JavaScript mode.
      textIn+=(python ? "" : "var ")+"options={}"+statementEnd()+"\n";
      textIn+="options[\"dlgid\"]="+dlgid+statementEnd()+"\n";
      String opts="options[\"tags\"]=[";
      
      DefaultListModel model=(DefaultListModel) jListItems.getModel();  
      // tagids and var collect the id and checkbox label of each checked tag, in list order; the
      // loop code at the end numbers its value variables from these lists.
      List<Integer> tagids=new LinkedList<Integer>();
      List<String> var=new LinkedList<String>();
      Boolean first=true;
      for (int i=0;i<model.getSize();i++) {
        JCheckBox cb = (JCheckBox) model.get(i);
        if (cb.isSelected()) {
          // Commas go only between ids: first is true for the first checked tag, so with ids 5 and
          // 7 checked the text grows from [ to [5 to [5, and then to [5,7. With no tag checked the
          // array stays empty.
          if (!opts.endsWith(",") && !first) {
            opts+=",";
          }
          first=false;
          opts+=String.valueOf(ids.get(i));
          tagids.add(ids.get(i));
          var.add(cb.getText());
        }
      }
      textIn+=opts+"]"+statementEnd()+"\n";
      
      // The spinner allows 0 or more and starts at 1000; the number is written unchanged as limit
      // or limitEnd below.
      Integer nr=(Integer) jSpinner2.getValue();

      // Time bounds are inserted as typed, without quotes, so the field text becomes an expression
      // in the generated script rather than a string literal.
      if (jCheckBoxTimeFrom.isSelected()) {
        textIn+="options[\"timeFrom\"]="+jTextFieldTimeFrom.getText()+statementEnd()+"\n";
      }
      if (jCheckBoxTimeTo.isSelected()) {
        textIn+="options[\"timeTo\"]="+jTextFieldTimeTo.getText()+statementEnd()+"\n";
      }
      
      // Filters are written only when the filter box is checked, the datalog has key tags and at
      // least one key has a non-empty value; otherwise no filters array appears at all.
      if (jCheckBoxFilter.isSelected() && keys.size()>0) {
        Boolean anyFilter=false;
        for (int i=0;i<keys.size();i++) {
            ProjectData.datalogViewFilterKey k=keys.get(i);
            if (!k.value.isEmpty()) {
              anyFilter=true;
              break;
            }                
        }
        if (anyFilter) {
          textIn+="options[\"filters\"]=[]"+statementEnd()+"\n";
          int n=0;
          // Keys with empty values are skipped. For keys A (empty), B (value x) and C (value y), B
          // becomes filter 0 and C filter 1. keysIDS.get(i) supplies the tag id that matches key
          // i, and type and value are placed inside double quotes as stored.
          for (int i=0;i<keys.size();i++) {
            ProjectData.datalogViewFilterKey k=keys.get(i);
            Integer id=keysIDS.get(i);
            if (!k.value.isEmpty()) {
              // The filter index is a running count of emitted filters, so the array has no
              // unset slots. Python appends each new entry instead of assigning by index.
              textIn+=(python ? "options[\"filters\"].append({})" : "options[\"filters\"]["+n+"]={}")+statementEnd()+"\n";
              textIn+="options[\"filters\"]["+n+"][\"dlgid\"]="+dlgid+statementEnd()+"\n";
              textIn+="options[\"filters\"]["+n+"][\"id\"]="+id+statementEnd()+"\n";
              textIn+="options[\"filters\"]["+n+"][\"type\"]=\""+k.type+"\""+statementEnd()+"\n";
              textIn+="options[\"filters\"]["+n+"][\"val\"]=\""+k.value+"\""+statementEnd()+"\n";
              n++;
            }                
          }
        }
      }    
      
      // With ascending selected the count is written as limit; the other button in buttonGroup1
      // writes the same count as limitEnd.
      if (jRadioButtonAsc.isSelected()) {
        textIn+="options[\"limit\"]="+nr+statementEnd()+"\n";
      } else {
        textIn+="options[\"limitEnd\"]="+nr+statementEnd()+"\n";
      }
      
      // Export settings are copied from the CSV panel: file, separator and date format become
      // double-quoted strings exactly as typed, and append is written only when checked, as True
      // for Python or true for JavaScript.
      if (jRadioButtonExport.isSelected()) {
        textIn+="options[\"export\"]={}"+statementEnd()+"\n";
        textIn+="options[\"export\"][\"type\"]=\"CSV\""+statementEnd()+"\n";
        textIn+="options[\"export\"][\"file\"]=\""+jTextFieldFileName.getText()+"\""+statementEnd()+"\n";
        textIn+="options[\"export\"][\"separator\"]=\""+jTextFieldSeparator.getText()+"\""+statementEnd()+"\n";
        textIn+="options[\"export\"][\"dateformat\"]=\""+jTextFieldDateFormat.getText()+"\""+statementEnd()+"\n";
        if (jCheckBoxAppend.isSelected()) {
            textIn+="options[\"export\"][\"append\"]="+(python ? "True" : "true")+statementEnd()+"\n";
        }
        
        // Export headers use the same offset of one: date first, then headers[i+1] for each
        // checked box i. Gson turns the list into a JSON array such as ["date","Temp"].
        model=(DefaultListModel) jListItems.getModel();  
        List<String> headers1=new LinkedList<String>();
        headers1.add(headers.get(0));
        for (int i=0;i<model.getSize();i++) {
          JCheckBox cb = (JCheckBox) model.get(i);
          if (cb.isSelected()) {
            headers1.add(headers.get(i+1));
          }
        }    

        textIn+="options[\"export\"][\"headers\"]="+new Gson().toJson(headers1)+statementEnd()+"\n";
      }
      // The ending depends on the language and, for JavaScript, on the function-type panel: Python
      // assigns the result of readDatalogData directly, the callback form passes a handler that
      // receives err and result, and otherwise the async variant is awaited. Loop mode appends a
      // for loop over the returned rows in the matching syntax.
      if (python) {
        textIn+="result=renvimex.readDatalogData(options);\n";
        if (jRadioButtonLoop.isSelected()) {
          textIn+="#process each row of returned data";
          textIn+="\nfor i in range(0,result.length):\n    date=result[i].datetime\n";
          // Loop variables are numbered by position among the checked tags, while the subscript is
          // the tag id: tagids [5,7] give value0=result[i][5] and value1=result[i][7], each
          // followed by a comment holding the checkbox label.
          for (int i=0;i<tagids.size();i++) {
            textIn+="    value"+i+"=result[i]["+tagids.get(i)+"] #"+var.get(i)+"\n";        
          }
          textIn+="\n";
        }
      } else if (functionTypeJPanel.isCallback()) {
        // ProjectData.CallbackFunctionWithBracket chooses an arrow function over a function
        // expression for the handler; the loop, when present, goes inside the handler body, and
        // }); closes the call.
        textIn+="renvimex.readDatalogData(options, "+(ProjectData.CallbackFunctionWithBracket ? "(err,result)=>" : "function (err,result)")+"{\n";
        if (jRadioButtonLoop.isSelected()) {
          textIn+="//process each row of returned data";
          textIn+="\n  for (var i=0;i<result.length;i++) {\n    var date=result[i].datetime;\n";
          for (int i=0;i<tagids.size();i++) {
            textIn+="    var value"+i+"=result[i]["+tagids.get(i)+"]; //"+var.get(i)+"\n";        
          }
          textIn+="  }\n";
        }
        textIn+="});\n";
      } else {
        // Non-callback JavaScript awaits readDatalogDataAsync, so the generated text has to run
        // where await is allowed.
        textIn+="var result = await renvimex.readDatalogDataAsync(options);\n";

        if (jRadioButtonLoop.isSelected()) {
          textIn+="//process each row of returned data";
          textIn+="\nfor (var i=0;i<result.length;i++) {\n  var date=result[i].datetime;\n";
          for (int i=0;i<tagids.size();i++) {
            textIn+="  var value"+i+"=result[i]["+tagids.get(i)+"]; //"+var.get(i)+"\n";        
          }
          textIn+="}\n";
        }
      }
      
      // textInsert is assigned only here; closing through Cancel or the window frame leaves it as
      // the empty string.
      textInsert=textIn;
      
      this.setVisible(false);
      this.dispose();
    }
    
    /**
     * Showing or hiding the key pane changes what the layout has to place, so revalidate makes the
     * container lay out its children again.
     */
    private void onFilterToggled() {
      jScrollPaneKeys.setVisible(jCheckBoxFilter.isSelected());
      revalidate();
    }
    /**
     * Both output-mode handlers apply the same rule, since buttonGroup2 makes export and loop
     * mutually exclusive: the CSV panel is visible exactly when export is selected.
     */
    private void onExportToggled() {
      jPanelCSV.setVisible(jRadioButtonExport.isSelected());
    }
    /**
     * Same body as onExportToggled, so a click on loop hides the CSV panel again.
     */
    private void onLoopToggled() {
      jPanelCSV.setVisible(jRadioButtonExport.isSelected());
    }
  
    /**
     * Lets the user rename the export headers of the checked tags. It sends date plus the checked
     * headers to HeadersCSVModifyDialog, created as modal, and if dlg.headers is not null
     * afterwards it writes them back with the same offset. With three tags and boxes 0 and 2
     * checked it sends [date, t0, t2]; a reply [D, A, C] sets headers[0]=D, headers[1]=A and
     * headers[3]=C. The reply needs at least as many entries as were sent, and headers of
     * unchecked tags keep their values.
     */
    private void onEditHeaders() {
      DefaultListModel model=(DefaultListModel) jListItems.getModel();  
      List<String> headers1=new LinkedList<String>();
      headers1.add(headers.get(0));
      for (int i=0;i<model.getSize();i++) {
        JCheckBox cb = (JCheckBox) model.get(i);
        if (cb.isSelected()) {
            headers1.add(headers.get(i+1));
        }
      }    
      HeadersCSVModifyDialog dlg=new HeadersCSVModifyDialog(WindowManager.getDefault().getMainWindow(),true,headers1);
      if (dlg.headers!=null) {
        int j=1;
        headers.set(0, dlg.headers.get(0));
        for (int i=0;i<model.getSize();i++) {
          JCheckBox cb = (JCheckBox) model.get(i);
          if (cb.isSelected()) {
              headers.set(i+1, dlg.headers.get(j));
              j++;
          }
        }    
      }
    }
    
    /**
     * Opens the online help topic whose id is passed to openHelp.openHelp.
     */
    private static void showHelp() {
      openHelp.openHelp("58");
    }    

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // buttonGroup1 pairs the limit-direction radio buttons and buttonGroup2 the output-mode
        // radio buttons; each group allows one selection at a time.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jLabel1 = new CustomLabel("libDir");
        jComboBoxDatalog = new javax.swing.JComboBox<>();
        jScrollPaneItems = new javax.swing.JScrollPane();
        // refreshDatalog fills this list's model with JCheckBox elements, and every handler here
        // casts the items back to JCheckBox.
        jListItems = new JCheckBoxList();
        jButtonOK = new CustomButton().OK();
        jButtonCancel = new CustomButton().Cancel();
        jButtonSelAll = new javax.swing.JButton();
        jButtonDesAll = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jSpinner2 = new javax.swing.JSpinner();
        jPanel1 = new javax.swing.JPanel();
        jCheckBoxTimeFrom = new javax.swing.JCheckBox();
        jCheckBoxTimeTo = new javax.swing.JCheckBox();
        jTextFieldTimeFrom = new javax.swing.JTextField();
        jTextFieldTimeTo = new javax.swing.JTextField();
        jRadioButtonAsc = new javax.swing.JRadioButton();
        jRadioButtonEnd = new javax.swing.JRadioButton();
        jRadioButtonLoop = new javax.swing.JRadioButton();
        jRadioButtonExport = new javax.swing.JRadioButton();
        jPanelCSV = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jTextFieldFileName = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jTextFieldSeparator = new javax.swing.JTextField();
        jCheckBoxAppend = new javax.swing.JCheckBox();
        jLabel7 = new javax.swing.JLabel();
        jTextFieldDateFormat = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jButtonHeaders = new javax.swing.JButton();
        jCheckBoxFilter = new javax.swing.JCheckBox();
        jScrollPaneKeys = new javax.swing.JScrollPane();
        // The key table overrides getCellEditor for column 1 only: text keys get editors[1] and
        // all other keys editors[0]. The row is used directly as an index into keys, which holds
        // because refreshDatalog removes the row sorter. Every other column uses the table's
        // normal editor.
        jTableKeys = new AlternateJTable() {
          @Override public javax.swing.table.TableCellEditor getCellEditor(int row, int column)
          {
            if (column==1) {
              if (keys.get(row).isString) {
                return editors.get(1);
              }    
              return editors.get(0);    
            }
            return super.getCellEditor(row, column);
          };        
        };
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jPanelType = new javax.swing.JPanel();

        // Closing the window disposes the dialog without running onOk, as Cancel does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.title_1")); // NOI18N
        setMinimumSize(new java.awt.Dimension(424, 663));
        setPreferredSize(new java.awt.Dimension(550, 600));

        jLabel1.setFont(new java.awt.Font("Lucida Grande", 1, 18)); // NOI18N
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/libDir.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel1.text")); // NOI18N

        jComboBoxDatalog.setMaximumRowCount(30);
        // Placeholder items; the constructor replaces them when a project is found.
        jComboBoxDatalog.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jScrollPaneItems.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jScrollPaneItems.border.title"))); // NOI18N
        jScrollPaneItems.setViewportView(jListItems);

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOk();
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jButtonCancel.text")); // NOI18N
        // Cancel hides and disposes the dialog without touching textInsert.
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVisible(false);
                dispose();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonSelAll, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jButtonSelAll.text")); // NOI18N
        jButtonSelAll.setFocusPainted(false);
        jButtonSelAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectAll();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDesAll, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jButtonDesAll.text")); // NOI18N
        jButtonDesAll.setFocusPainted(false);
        jButtonDesAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deselectAll();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel5.text")); // NOI18N

        // Spinner starts at 1000 with a minimum of 0, no maximum and a step of 1; onOk casts its
        // value to Integer.
        jSpinner2.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1000), Integer.valueOf(0), null, Integer.valueOf(1)));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jPanel1.border.title"))); // NOI18N

        // Both time bounds start checked, so their text goes into the script unless the user
        // unchecks them.
        jCheckBoxTimeFrom.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxTimeFrom, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jCheckBoxTimeFrom.text")); // NOI18N

        jCheckBoxTimeTo.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxTimeTo, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jCheckBoxTimeTo.text")); // NOI18N

        jTextFieldTimeFrom.setText(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jTextFieldTimeFrom.text")); // NOI18N

        jTextFieldTimeTo.setText(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jTextFieldTimeTo.text")); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBoxTimeFrom)
                    .addComponent(jCheckBoxTimeTo))
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldTimeTo)
                    .addComponent(jTextFieldTimeFrom))
                .addGap(6, 6, 6))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxTimeFrom)
                    .addComponent(jTextFieldTimeFrom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxTimeTo)
                    .addComponent(jTextFieldTimeTo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Ascending is the default, which produces limit rather than limitEnd.
        buttonGroup1.add(jRadioButtonAsc);
        jRadioButtonAsc.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonAsc, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jRadioButtonAsc.text")); // NOI18N

        buttonGroup1.add(jRadioButtonEnd);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonEnd, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jRadioButtonEnd.text")); // NOI18N

        buttonGroup2.add(jRadioButtonLoop);
        // Loop is the default output mode, which matches the CSV panel starting hidden.
        jRadioButtonLoop.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLoop, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jRadioButtonLoop.text")); // NOI18N
        jRadioButtonLoop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onLoopToggled();
            }
        });

        buttonGroup2.add(jRadioButtonExport);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonExport, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jRadioButtonExport.text")); // NOI18N
        jRadioButtonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onExportToggled();
            }
        });

        jPanelCSV.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel4.text")); // NOI18N

        jTextFieldFileName.setText(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jTextFieldFileName.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel6.text")); // NOI18N

        jTextFieldSeparator.setText(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jTextFieldSeparator.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAppend, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jCheckBoxAppend.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel7.text")); // NOI18N

        jTextFieldDateFormat.setText(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jTextFieldDateFormat.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel8, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel8.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonHeaders, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jButtonHeaders.text")); // NOI18N
        jButtonHeaders.setFocusPainted(false);
        jButtonHeaders.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onEditHeaders();
            }
        });

        javax.swing.GroupLayout jPanelCSVLayout = new javax.swing.GroupLayout(jPanelCSV);
        jPanelCSV.setLayout(jPanelCSVLayout);
        jPanelCSVLayout.setHorizontalGroup(
            jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelCSVLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldDateFormat, javax.swing.GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                    .addComponent(jTextFieldFileName))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelCSVLayout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelCSVLayout.createSequentialGroup()
                        .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jCheckBoxAppend)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonHeaders, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanelCSVLayout.setVerticalGroup(
            jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelCSVLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonHeaders, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelCSVLayout.createSequentialGroup()
                        .addGroup(jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel4)
                            .addComponent(jTextFieldFileName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6)
                            .addComponent(jTextFieldSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel7)
                            .addComponent(jTextFieldDateFormat, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCheckBoxAppend)
                            .addComponent(jLabel8))
                        .addGap(0, 3, Short.MAX_VALUE)))
                .addContainerGap())
        );

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxFilter, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jCheckBoxFilter.text")); // NOI18N
        jCheckBoxFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onFilterToggled();
            }
        });

        jScrollPaneKeys.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jScrollPaneKeys.border.title"))); // NOI18N
        jScrollPaneKeys.setPreferredSize(new java.awt.Dimension(0, 0));

        // Placeholder model; refreshDatalog replaces it with a DlgViewFilterTableModel over keys.
        jTableKeys.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPaneKeys.setViewportView(jTableKeys);

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showHelp();
            }
        });

        // jPanelType holds the function-type panel added by the constructor; BorderLayout lets
        // that single child fill it.
        jPanelType.setMinimumSize(new java.awt.Dimension(100, 25));
        jPanelType.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanelType.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneItems)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboBoxDatalog, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelCSV, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPaneKeys, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOK)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel))
                    .addComponent(jPanelType, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonSelAll)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonDesAll))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel5)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinner2, javax.swing.GroupLayout.PREFERRED_SIZE, 79, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonAsc)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonEnd))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jRadioButtonLoop)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonExport))
                            .addComponent(jCheckBoxFilter)
                            .addComponent(jLabel1))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // The select and deselect buttons share one width, as do OK and Cancel below.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDesAll, jButtonSelAll});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxDatalog, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPaneItems, javax.swing.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonSelAll)
                    .addComponent(jButtonDesAll))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxFilter)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneKeys, javax.swing.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jSpinner2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonAsc)
                    .addComponent(jRadioButtonEnd))
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonLoop)
                    .addComponent(jRadioButtonExport))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelCSV, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );

        // OK, Cancel and the help button share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDesAll;
    private javax.swing.JButton jButtonHeaders;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSelAll;
    private javax.swing.JCheckBox jCheckBoxAppend;
    private javax.swing.JCheckBox jCheckBoxFilter;
    private javax.swing.JCheckBox jCheckBoxTimeFrom;
    private javax.swing.JCheckBox jCheckBoxTimeTo;
    private javax.swing.JComboBox<String> jComboBoxDatalog;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    /**
     * Its elements are JCheckBox objects, one per tag of the selected datalog.
     */
    private javax.swing.JList jListItems;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelCSV;
    private javax.swing.JPanel jPanelType;
    private javax.swing.JRadioButton jRadioButtonAsc;
    private javax.swing.JRadioButton jRadioButtonEnd;
    private javax.swing.JRadioButton jRadioButtonExport;
    private javax.swing.JRadioButton jRadioButtonLoop;
    private javax.swing.JScrollPane jScrollPaneItems;
    private javax.swing.JScrollPane jScrollPaneKeys;
    /**
     * Row count that onOk writes as limit or limitEnd.
     */
    private javax.swing.JSpinner jSpinner2;
    /**
     * Declared as JTable but created as the AlternateJTable subclass that carries the editor
     * override.
     */
    private javax.swing.JTable jTableKeys;
    private javax.swing.JTextField jTextFieldDateFormat;
    private javax.swing.JTextField jTextFieldFileName;
    private javax.swing.JTextField jTextFieldSeparator;
    private javax.swing.JTextField jTextFieldTimeFrom;
    private javax.swing.JTextField jTextFieldTimeTo;
    // End of variables declaration//GEN-END:variables
}
