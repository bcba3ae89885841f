/*
 * Edits a datalog view filter in a dialog. The filter has key-tag conditions, a limit value and,
 * for object type 3, a list of group names and ten level check boxes. The constructor finds the
 * datalog from the node path and builds the filter from the attribute data. It then matches the
 * filter's keys to the datalog's key tags and fills the controls. Set runs applyFilter, which
 * resolves each value through resolveValue (tag references go through the tag database dialog) and
 * writes the controls back into the filter. The dialog closes with set true only when every check
 * passed; Delete raises delete, and Cancel leaves both false.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.tables.editors.TagActionTableCellEditor;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

/**
 * The outcome is left in the public fields filter, set and delete once the dialog has been
 * disposed.
 */
public class DlgViewFilterJDialog extends javax.swing.JDialog {

    private JButton jButtonCancel;
    private JButton jButtonDelete;
    private JButton jButtonGroupsAdd;
    private JButton jButtonGroupsDel;
    private JButton jButtonLimit;
    private JButton jButtonOnlineHelp;
    private JButton jButtonSet;
    /**
     * Ten level boxes; box i matches position i of filter.levels, both when the constructor loads
     * them and when applyFilter writes them.
     */
    private JCheckBox jCheckBoxLevel0;
    private JCheckBox jCheckBoxLevel1;
    private JCheckBox jCheckBoxLevel2;
    private JCheckBox jCheckBoxLevel3;
    private JCheckBox jCheckBoxLevel4;
    private JCheckBox jCheckBoxLevel5;
    private JCheckBox jCheckBoxLevel6;
    private JCheckBox jCheckBoxLevel7;
    private JCheckBox jCheckBoxLevel8;
    private JCheckBox jCheckBoxLevel9;
    private JLabel jLabelLimit;
    /**
     * Shows listModel once the constructor's last line runs; until then it holds the placeholder
     * items set in initComponents.
     */
    private JList<String> jListGroups;
    private JPanel jPanelGroups;
    private JPanel jPanelLevel;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPaneKeys;
    private JTable jTableKeys;
    private JTextField jTextFieldTagLimit;
    /**
     * Cell editors for column 1 of the key table, in a fixed order: index 0 is the operator combo
     * for numeric keys and index 1 the compare-mode combo for string keys. The getCellEditor
     * override in initComponents picks them by index, so the constructor must add them in this
     * sequence.
     */
    private List<TableCellEditor> editors = new ArrayList();
    

    /**
     * Supplies the VIEW and DATALOG node-path prefixes, the type 3 title, the compare-mode label
     * and the input prompt. A node path whose prefix differs from these localized strings finds no
     * datalog.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");

    /**
     * Set only for type 0 when nodePath names a view; its datalog field then names the datalog to
     * load.
     */
    private datalogView datalogView = null;
    /**
     * The datalog whose tags supply the filter keys. It stays null when no name matches, and with
     * a visible key table that makes the constructor close the dialog.
     */
    private ProjectData.datalog datalog = null;
    private Project project;
    /**
     * Passed on to every tag database dialog and to the tag cell editor of column 2.
     */
    private String defConnection;

    //<editor-fold defaultstate="collapsed" desc="Private members">
    private int type = 0;
    /**
     * Backs the groups list; addGroup2 and removeGroup change it and applyFilter reads it back.
     */
    private DefaultListModel listModel = new DefaultListModel();
    /**
     * Shared between applyFilter and resolveValue: applyFilter sets it true before resolving, and
     * resolveValue clears it when a tag dialog returns true.
     */
    private boolean checkValueOK = false;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Public members">
    public ProjectData.datalogViewFilter filter = null;
    /**
     * Becomes true only after applyFilter has passed every value check, just before the dialog is
     * disposed.
     */
    public boolean set = false;
    /**
     * Becomes true only when the Delete button closes the dialog.
     */
    public boolean delete = false;
    //</editor-fold>

    /**
     * Creates new form DlgViewFilterJDialog
     */
    public DlgViewFilterJDialog(java.awt.Frame parent,
                                boolean modal,
                                Project project,
                                String nodePath,
                                ProjectData projData,
                                AttrOpenData attrData,
                                String connection,
                                int objectType) {
        // The components must exist before the switch below hides panels or changes the title, so
        // initComponents runs first.
        super(parent, modal);
        initComponents();
        this.project = project;
        this.defConnection = connection;
        this.type = objectType;

        Utility.setEditorIcon(this);

        // objectType 0 edits a view filter with key conditions, and 3 shows groups and levels
        // without the key table. Any other value keeps every panel visible.
        switch(objectType) {

            case 0:

                // nodePath has the form prefix plus "__" plus a name. For a view, the name picks
                // the datalogView, and that view's datalog name then selects the datalog. Example:
                // with a VIEW string of "View", the path "View__Main" looks up the view named
                // "Main".
                if(nodePath.startsWith(bundle.getString("VIEW") + "__")) {
                    String viewName = nodePath.substring((bundle.getString("VIEW") + "__").length());
                    for (datalogView dv : projData.datalogViews) {
                        if(dv.name.equals(viewName)) {
                            datalogView = dv;
                            for (ProjectData.datalog dl : projData.datalogs.datalogs) {
                                if (dl.name.equals(datalogView.datalog)) {
                                    datalog = dl;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                else if(nodePath.startsWith(bundle.getString("DATALOG") + "__")) {
                    // A datalog path takes the datalog straight from the project's list by its
                    // index; a negative index leaves datalog null.
                    String dataLogName = nodePath.substring((bundle.getString("DATALOG") + "__").length());
                    int idx = project.getData().datalogsIndex(dataLogName);
                    if(idx >= 0) {
                        datalog = project.getData().datalogs.datalogs.get(idx);
                    }
                }

            // Type 0 never uses groups or levels, so their panels are hidden, and applyFilter
            // ignores those controls because type is not 3.
            jPanelLevel.setVisible(false);
            jPanelGroups.setVisible(false);

            break;

            case 3:

                this.setTitle(bundle.getString("UserActFilterTitle"));
                // Hiding the key table also makes the later visibility checks skip the datalog
                // requirement and hide the limit controls.
                this.jScrollPaneKeys.setVisible(false);

                break;

            default:

                break;
        }

        // Column 1 choices for numeric keys: the five comparison operators.
        String[] ops = {"<", "<=", "==", ">=", ">"};
        JComboBox operatorCombo = new JComboBox(ops);
        DefaultCellEditor operatorEditor = new javax.swing.DefaultCellEditor(operatorCombo);
        editors.add(operatorEditor);

        // Column 1 choices for string keys: a localized prefix-match label or plain equality.
        String[] cmpModes = {bundle.getString("StartWith"), "="};
        JComboBox modeCombo = new JComboBox(cmpModes);
        DefaultCellEditor modeEditor = new javax.swing.DefaultCellEditor(modeCombo);
        editors.add(modeEditor);

        // Without a datalog there are no key tags to list, so setup stops here. The dispose is
        // queued on the event thread rather than run inside the constructor, so it takes effect
        // after construction. filter stays null and the groups list keeps its placeholder model.
        if(this.datalog == null && this.jScrollPaneKeys.isVisible()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dispose();
                }
            });
            return;
        }

        // Records whether attrData carried an existing filter; only then are the limit, groups and
        // levels copied into the controls.
        boolean isData = false;

        if(attrData != null) {
            // Built by the datalogViewFilter constructor that takes attrData.filter, which may be
            // null; isData tells these two cases apart below.
            this.filter = new ProjectData.datalogViewFilter(attrData.filter);
            isData = (attrData.filter != null);
        }

        // Only reached when attrData is null, since a constructor call never yields null; the
        // dialog then starts from an empty filter.
        if(this.filter == null) {
            this.filter = new ProjectData.datalogViewFilter();
        }

        // A visible key table means type is not 3 and a datalog was found.
        if(this.jScrollPaneKeys.isVisible()) {

            // The valid keys are the names of the datalog's tags flagged as key, in tag order.
            List<String> keys = new ArrayList<>();
            for(ProjectData.datalogTag tag : this.datalog.tags) {
                if(tag.key) {
                    keys.add(tag.name);
                }
            }

            // Stale conditions are collected first and removed afterwards, because removing from
            // filter.keys while looping over it would, for the standard list types, throw
            // ConcurrentModificationException.
            List<ProjectData.datalogViewFilterKey> removeKeys = new ArrayList<>();
            for(ProjectData.datalogViewFilterKey key : this.filter.keys) {
                if(!keys.contains(key.key))
                    removeKeys.add(key);
            }
            for(ProjectData.datalogViewFilterKey key :removeKeys) {
                this.filter.keys.remove(key);
            }

            // Each key tag without a condition gets a new empty one appended. Example: key tags A
            // and B with saved keys B and C; C is removed and A is appended, giving B, A.
            for(String keyName : keys) {

                boolean isKeyPresent = false;
                for(ProjectData.datalogViewFilterKey key : this.filter.keys) {
                    if(key.key.equals(keyName)) {
                        isKeyPresent = true;
                        break;
                    }
                }

                if(!isKeyPresent)
                    this.filter.keys.add(new ProjectData.datalogViewFilterKey(keyName));
            }

            // isString is refreshed from the datalog each time, so a change of tag type is picked
            // up. Tag type 1 counts as string, and the column 1 editor choice depends on this
            // flag.
            for(ProjectData.datalogViewFilterKey key : this.filter.keys) {
                for(ProjectData.datalogTag tag : this.datalog.tags) {
                    if(tag.name.equals(key.key)) {
                        key.isString = (tag.type == 1);
                        break;
                    }
                }
            }

            // The table model is given the filter's key list, whose order is the row order.
            DlgViewFilterTableModel model = new DlgViewFilterTableModel(this.filter.keys);
            jTableKeys.setModel(model);
            // Clearing the sorter keeps view row indexes equal to list indexes, which the
            // getCellEditor override relies on when it reads filter.keys by row.
            jTableKeys.setRowSorter(null);
            jTableKeys.setGridColor(ProjectDataConstants.tableGridColor);
            jTableKeys.getTableHeader().setReorderingAllowed(false);
            // Makes an edit in progress stop when focus leaves the table, for example when Set is
            // clicked, so a typed value does not stay only in the editor.
            jTableKeys.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

            javax.swing.table.TableColumn column = null;
            // Column 1 holds the operator or compare mode, fixed at 70 pixels.
            column = jTableKeys.getColumnModel().getColumn(1);
            column.setMinWidth(70);
            column.setMaxWidth(70);

            column = jTableKeys.getColumnModel().getColumn(2);
            // Column 2 is edited with a tag cell editor wrapped in a tag action editor, given a
            // path under the project directory and the default connection.
            column.setCellEditor(new TagActionTableCellEditor(
                new org.renvimex.tables.editors.TagCellEditor(),
                project.getPathProj() + File.separator + "neco",
                true,
                true, 
                defConnection));

            // Column 3 stays in the model but is shrunk to zero width, so it does not show.
            column = jTableKeys.getColumnModel().getColumn(3);
            column.setMinWidth(0);
            column.setMaxWidth(0);
        }
        else {
            // Without the key table the limit field and its chooser are hidden too. applyFilter
            // still resolves whatever text the hidden field holds.
            jLabelLimit.setVisible(false);
            jTextFieldTagLimit.setVisible(false);
            jButtonLimit.setVisible(false);
        }

        if(isData) {
            // A null limit shows as an empty field.
            jTextFieldTagLimit.setText(this.filter.limit == null ? "" : this.filter.limit);

            if(this.type == 3) {
                
                // Each saved group name becomes a list entry, in saved order.
                if(this.filter.groups != null) {
                    for(String name : this.filter.groups) {
                        listModel.addElement(name);
                    }
                }

                if(this.filter.levels != null) {
                    // Only the first ten level entries are read, and any value other than "0"
                    // ticks the box with that index. Example: levels "0","1","0" ticks only level
                    // 1.
                    for(int i = 0; i < this.filter.levels.size() && i < 10; i++) {
                        if(!this.filter.levels.get(i).equals("0")) {
                            switch(i) {

                                case 0:
                                    jCheckBoxLevel0.setSelected(true);
                                    break;

                                case 1:
                                    jCheckBoxLevel1.setSelected(true);
                                    break;

                                case 2:
                                    jCheckBoxLevel2.setSelected(true);
                                    break;

                                case 3:
                                    jCheckBoxLevel3.setSelected(true);
                                    break;

                                case 4:
                                    jCheckBoxLevel4.setSelected(true);
                                    break;

                                case 5:
                                    jCheckBoxLevel5.setSelected(true);
                                    break;

                                case 6:
                                    jCheckBoxLevel6.setSelected(true);
                                    break;

                                case 7:
                                    jCheckBoxLevel7.setSelected(true);
                                    break;

                                case 8:
                                    jCheckBoxLevel8.setSelected(true);
                                    break;

                                case 9:
                                    jCheckBoxLevel9.setSelected(true);
                                    break;

                                default:
                                    break;
                            }

                        }
                    }
                }
            }
        }
        // Runs on every path that gets this far, so the list shows the loaded groups, or stays
        // empty when none were loaded.
        this.jListGroups.setModel(listModel);
    }

    /**
    * Checks a filter value; tag references are confirmed in the tag database dialog.
    * Returns null for an empty value.
    */
    private String resolveValue(String value, boolean numberOnly, String[] params) {
        String result = null;
        // A null or blank value skips every branch and ends as null.
        if (value != null && !value.trim().isEmpty()) {
            result = value.trim();
            // A value starting with "=" is an expression. Each tag name that data.findTags finds
            // in it is shown in the tag database dialog, one after another.
            if (result.startsWith("=")) {
                List<String> tags = data.findTags(result, false);
                if (tags != null && tags.size() > 0) {
                    for (String tagName : tags) {
                        /* Dialog tabulky tagu */
                        Boolean apply = false;
                        // When params is given, its second element is also passed on its own, so
                        // params needs at least two entries.
                        if (params != null) {
                            apply = TagDatabaseDialog.showDialog(project,
                                    tagName,
                                    params[1],
                                    params,
                                    defConnection);
                        } else {
                            apply = TagDatabaseDialog.showDialog(project, tagName, defConnection);
                        }
                        // On a false result, the name left in TagDatabaseDialog.tagModifiedConn
                        // replaces the tag wherever it appears in parentheses; occurrences without
                        // parentheses stay as they are. Example: "=(a@x)+1" with tagModifiedConn
                        // "a@y" becomes "=(a@y)+1".
                        if (!apply) {
                            String resolvedTagName = TagDatabaseDialog.tagModifiedConn;
                            result = result.replace("(" + tagName + ")", "(" + resolvedTagName + ")");
                        } else {
                            // A true result marks the check as failed and returns the value as
                            // changed so far; later tags in the expression are not visited.
                            checkValueOK = false;
                            return result;
                        }
                    }
                }
            } else if (result.contains("@")) {
                /* Dialog tabulky tagu */
                Boolean apply = false;
                // A plain value containing "@" is treated as one tag reference and sent whole to
                // the same dialog.
                if (params != null) {
                    apply = TagDatabaseDialog.showDialog(project,
                            result,
                            params[1],
                            params,
                            defConnection);
                } else {
                    apply = TagDatabaseDialog.showDialog(project, result, defConnection);
                }
                if (!apply) {
                    // On a false result the whole value becomes the name from the dialog, returned
                    // directly without the empty-to-null step at the end.
                    return TagDatabaseDialog.tagModifiedConn;
                } else {
                    checkValueOK = false;
                    return result;
                }
            } else {
                // For number-only values, everything except digits, minus, dot and comma is
                // stripped. Example: " 1 000 rows" trims to "1 000 rows" and becomes "1000".
                if (numberOnly) {
                    result = result.replaceAll("[^0-9\\-\\.,]+", "");
                }
            }
        }
        // Stripping can leave nothing, as with "abc" and numberOnly; that result is returned as
        // null, like a blank input.
        if (result != null && result.trim().isEmpty()) {
            result = null;
        }
        return result;
    }

    /**
     * Writes the controls back into filter and closes with set true, unless a tag dialog reported
     * failure through checkValueOK. The fields are written before that check, so after a failure
     * the filter already holds the new limit, values, groups and levels, and the dialog stays open
     * for another try.
     */
    private void applyFilter() {

        if(this.filter == null) {
            this.filter = new ProjectData.datalogViewFilter();
        }

        // Reset before any resolveValue call; one failing value clears it for the whole run, while
        // the remaining values are still resolved.
        checkValueOK = true;
        // The limit is resolved as a number-only value without tag parameters; an empty field
        // stores null.
        this.filter.limit = resolveValue(jTextFieldTagLimit.getText(), true, null);

        if(this.filter.keys != null) {
            for(ProjectData.datalogViewFilterKey k : this.filter.keys) {
                // Each key value is resolved with its own tagParam, which is handed on to the tag
                // dialog.
                k.value = resolveValue(k.value,false,k.tagParam);
            }
        }

        // Groups and levels are cleared for every type, so a non-3 filter never carries them; type
        // 3 then sets each only when it has content.
        this.filter.groups = null;
        this.filter.levels = null;
        
        if(this.type == 3) {
            List<String> groups = new ArrayList<>();
            for(int i = 0; i < listModel.getSize(); i++) {
                String name = (String)listModel.elementAt(i);
                // Blank names are dropped; if no name is left, groups stays null rather than an
                // empty list.
                if(!name.trim().isEmpty()) {
                    groups.add(name);
                }
            }
            if(!groups.isEmpty())
                this.filter.groups = groups;
            
            // Exactly ten entries, "1" for a ticked box and "0" otherwise, with the index matching
            // the level. Example: boxes 2 and 5 ticked give 0,0,1,0,0,1,0,0,0,0.
            LinkedList<String> levels = new LinkedList<>();
            
            levels.add(jCheckBoxLevel0.isSelected() ? "1" : "0");
            levels.add(jCheckBoxLevel1.isSelected() ? "1" : "0");
            levels.add(jCheckBoxLevel2.isSelected() ? "1" : "0");
            levels.add(jCheckBoxLevel3.isSelected() ? "1" : "0");
            levels.add(jCheckBoxLevel4.isSelected() ? "1" : "0");
            levels.add(jCheckBoxLevel5.isSelected() ? "1" : "0");
            levels.add(jCheckBoxLevel6.isSelected() ? "1" : "0");
            levels.add(jCheckBoxLevel7.isSelected() ? "1" : "0");
            levels.add(jCheckBoxLevel8.isSelected() ? "1" : "0");
            levels.add(jCheckBoxLevel9.isSelected() ? "1" : "0");
            
            // levels is stored only when at least one box is ticked; ten "0" entries leave it
            // null.
            boolean levelsOn = false;
            for(String s : levels) {
                if(!s.equals("0")) {
                    levelsOn = true;
                    break;
                }
            }
            if(levelsOn)
                this.filter.levels = levels;
        }
        
        // A failed check returns before set is raised, so the dialog stays open.
        if(!checkValueOK)
            return;
        
        // tagParam is cleared only on success, after the last resolveValue pass has used it; a
        // retry after a failure still has it.
        for(ProjectData.datalogViewFilterKey k : this.filter.keys) {
            k.tagParam = null;
        }

        // The only place set becomes true, right before the dialog closes.
        this.set = true;
        this.dispose();
    }

    /**
     * Lets the user pick the limit in AnimTagJDialog. That dialog edits a scratch text field
     * seeded with the current limit, and the value is copied back only when its apply flag is set
     * after setVisible returns, so cancelling leaves the field untouched. It needs the editor to
     * have a current handle, whose path it passes on.
     */
    private void chooseTagLimit() {

        final JTextField tf = new JTextField(this.jTextFieldTagLimit.getText());
        final AnimTagJDialog dialog = new AnimTagJDialog(
                WindowManager.getDefault().getMainWindow(),
                true,
                tf,
                bundle.getString("DlgViewFilterJDialog.title"),
                "",
                Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(),
                false,
                true,
                false,
                true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        if (dialog.apply) {
            this.jTextFieldTagLimit.setText(tf.getText());
        }
    }

    /**
     * Opens the help page for this dialog by a fixed topic key; the method is static because it
     * uses no dialog state.
     */
    private static void openOnlineHelp() {
        openHelp.openHelp("44");
    }

    /**
     * Asks for a group name and appends it. A cancelled or empty input adds nothing, duplicates
     * are not checked, and whitespace-only names are added here but dropped later by applyFilter.
     */
    private void addGroup2() {
        String name = new OptionPaneDialogs().InputDialog(this, bundle.getString("READACCESS"));
        if(name != null && !name.isEmpty())
            listModel.addElement(name);
    }

    /**
     * getSelectedIndex gives -1 with no selection, so nothing is removed then; otherwise only the
     * lowest selected index is removed.
     */
    private void removeGroup() {
        int selIndex = this.jListGroups.getSelectedIndex();
        if(selIndex >= 0)
            listModel.remove(selIndex);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPaneKeys = new JScrollPane();
        // The key table picks its column 1 editor per row: editors index 1 for string keys and
        // index 0 otherwise, so each row offers compare modes or operators by its tag type. It
        // reads filter.keys by row, so it relies on the constructor having filled the filter and
        // cleared the row sorter. Other columns use the normal editor lookup.
        jTableKeys = new AlternateJTable() {
            /** Pro sloupecek s datovym typem podstrci jiny editor nez budto "=" nebo "starts with" */
            @Override
            public TableCellEditor getCellEditor(int row, int col) {
                if (col == 1) {
                    // vratim items podle datoveho typu
                    if (filter.keys.get(row).isString) {
                        return editors.get(1);
                    } else {
                        return editors.get(0);
                    }
                }
                return super.getCellEditor(row, col);
            }

        };
        // These buttons come from CustomButton factories; their icons and texts are set again
        // below.
        jButtonCancel = (new CustomButton()).Cancel();
        jButtonSet = (new CustomButton()).Set();
        jLabelLimit = new JLabel();
        jTextFieldTagLimit = new JTextField();
        jButtonLimit = new JButton();
        jButtonOnlineHelp = (new CustomButton()).OnlineHelp();
        jPanelLevel = new JPanel();
        jCheckBoxLevel0 = new JCheckBox();
        jCheckBoxLevel1 = new JCheckBox();
        jCheckBoxLevel2 = new JCheckBox();
        jCheckBoxLevel3 = new JCheckBox();
        jCheckBoxLevel4 = new JCheckBox();
        jCheckBoxLevel9 = new JCheckBox();
        jCheckBoxLevel8 = new JCheckBox();
        jCheckBoxLevel7 = new JCheckBox();
        jCheckBoxLevel6 = new JCheckBox();
        jCheckBoxLevel5 = new JCheckBox();
        jPanelGroups = new JPanel();
        jButtonGroupsDel = (new CustomButton()).Del();
        jButtonGroupsAdd = (new CustomButton()).Add();
        jScrollPane1 = new JScrollPane();
        jListGroups = new JList<>();
        jButtonDelete = new CustomButton("delete24");

        // Closing with the window frame disposes the dialog like Cancel, leaving set and delete
        // false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.title")); // NOI18N

        jScrollPaneKeys.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jScrollPaneKeys.border.title"))); // NOI18N

        // Placeholder model; the constructor replaces it when the key table is shown.
        jTableKeys.setModel(new DefaultTableModel(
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

        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonCancel.text")); // NOI18N
        // Each listener only forwards to a handler method near the end of the class.
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLimit, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jLabelLimit.text")); // NOI18N

        // The limit field starts with a text from the resource bundle; the constructor overwrites
        // it only for an existing filter.
        jTextFieldTagLimit.setText(NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jTextFieldTagLimit.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonLimit, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonLimit.text")); // NOI18N
        jButtonLimit.setFocusPainted(false);
        jButtonLimit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLimitActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        jPanelLevel.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jPanelLevel.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel0, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel0.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel1, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel2, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel3, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel4, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel4.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel9, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel9.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel8, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel8.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel7, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel7.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel6, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel6.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel5, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel5.text")); // NOI18N

        // Level boxes sit in one row from 0 to 9, with 18-pixel gaps between them.
        GroupLayout jPanelLevelLayout = new GroupLayout(jPanelLevel);
        jPanelLevel.setLayout(jPanelLevelLayout);
        jPanelLevelLayout.setHorizontalGroup(
            jPanelLevelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLevelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxLevel0)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel1)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel2)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel3)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel4)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel5)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel6)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel7)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel8)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel9)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanelLevelLayout.setVerticalGroup(
            jPanelLevelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLevelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelLevelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelLevelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jCheckBoxLevel5)
                        .addComponent(jCheckBoxLevel6)
                        .addComponent(jCheckBoxLevel7)
                        .addComponent(jCheckBoxLevel8)
                        .addComponent(jCheckBoxLevel9))
                    .addGroup(jPanelLevelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jCheckBoxLevel0)
                        .addComponent(jCheckBoxLevel1)
                        .addComponent(jCheckBoxLevel2)
                        .addComponent(jCheckBoxLevel3)
                        .addComponent(jCheckBoxLevel4)))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        jPanelGroups.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jPanelGroups.border.title"))); // NOI18N

        jButtonGroupsDel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls3.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonGroupsDel, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonGroupsDel.text")); // NOI18N
        jButtonGroupsDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonGroupsDelActionPerformed(evt);
            }
        });

        jButtonGroupsAdd.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK3.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonGroupsAdd, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonGroupsAdd.text")); // NOI18N
        jButtonGroupsAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonGroupsAddActionPerformed(evt);
            }
        });

        // Placeholder items; the constructor's last line swaps in listModel.
        jListGroups.setModel(new javax.swing.AbstractListModel<String>() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public String getElementAt(int i) { return strings[i]; }
        });
        jScrollPane1.setViewportView(jListGroups);

        GroupLayout jPanelGroupsLayout = new GroupLayout(jPanelGroups);
        jPanelGroups.setLayout(jPanelGroupsLayout);
        jPanelGroupsLayout.setHorizontalGroup(
            jPanelGroupsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelGroupsLayout.createSequentialGroup()
                .addGroup(jPanelGroupsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(jPanelGroupsLayout.createSequentialGroup()
                        .addComponent(jButtonGroupsAdd)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonGroupsDel)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelGroupsLayout.setVerticalGroup(
            jPanelGroupsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelGroupsLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 41, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelGroupsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonGroupsDel)
                    .addComponent(jButtonGroupsAdd)))
        );

        jButtonDelete.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/delete.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonDelete.text")); // NOI18N
        jButtonDelete.setToolTipText(NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonDelete.toolTipText")); // NOI18N
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        // Main layout from top to bottom: levels, groups, limit row, key table, button row.
        // GroupLayout by default leaves out invisible components, so panels hidden by the
        // constructor take no room.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPaneKeys, GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButtonDelete)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonSet)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonCancel))
                            .addComponent(jPanelLevel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelGroups, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(jLabelLimit)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTextFieldTagLimit)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonLimit, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addGap(20, 20, 20))))
        );

        // Delete, Set and Cancel share one width; further down, these three and the help button
        // share one height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonDelete, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jPanelLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelGroups, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLimit)
                    .addComponent(jTextFieldTagLimit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonLimit))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneKeys, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonSet)
                        .addComponent(jButtonDelete))
                    .addComponent(jButtonOnlineHelp, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonDelete, jButtonOnlineHelp, jButtonSet});

        // Sizes the dialog to its preferred layout here, before the constructor hides any panel.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Cancel closes without touching filter, set or delete.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        this.dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        this.applyFilter();
    }//GEN-LAST:event_jButtonSetActionPerformed

    private void jButtonLimitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLimitActionPerformed
        this.chooseTagLimit();
    }//GEN-LAST:event_jButtonLimitActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        DlgViewFilterJDialog.openOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Delete only raises the flag and closes; filter keeps whatever the constructor built.
     */
    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteActionPerformed
        this.delete = true;
        this.dispose();
    }//GEN-LAST:event_jButtonDeleteActionPerformed

    private void jButtonGroupsAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonGroupsAddActionPerformed
        addGroup2();
    }//GEN-LAST:event_jButtonGroupsAddActionPerformed

    private void jButtonGroupsDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonGroupsDelActionPerformed
        removeGroup();
    }//GEN-LAST:event_jButtonGroupsDelActionPerformed
}
