/*
 * Builds a review table of the places that use a tag's limit values and, on confirmation, rewrites
 * the chosen bounds. A deferred task started by the constructor walks the tag's references. It
 * adds one nine-column row per matching recipe item directly, and gets rows for SVG views and
 * layouts from addViewChanges; it then installs the table model and the check box renderers. The
 * Set listener regroups the check states by display name, by element id or item name, and by
 * animation label. It hands view and layout groups to applyChanges and edits recipe item
 * parameters inline. applyChanges and applySetChanges route each replaced bound through
 * applyLimit, which keeps tag references in step. The labels built in addViewChanges must match,
 * text for text, the labels looked up in applyChanges.
 */
package org.renvimex.myscadaproject.limits;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import objects.AttrBar;
import objects.AttrCircleSector;
import objects.AttrColor;
import objects.AttrColorInside;
import objects.AttrMove;
import objects.AttrOpacity;
import objects.AttrOpacity2;
import objects.AttrRotate;
import objects.AttrSet;
import objects.AttrSetList;
import objects.AttrSlider;
import objects.attrPomClass;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.LimitsData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.xml.XMLPrinter;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.myscadaproject.recipes.RecipeTopComponent;
import org.openide.util.Utilities;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * Lists the animations and recipe items bound to a tag whose limits changed
 * and applies the selected new limits to them.
 */
public class ChangeLimitsJDialog extends javax.swing.JDialog {

    /**
     * Supplies the display-name patterns VIEW, VIEWLAYOUT and RECIPE and the animation labels. The
     * same keys are read while building rows and while applying them, so a row only finds its way
     * back to its animation if both sides format the text identically.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/limits/Bundle"); //NOI18N

    /**
     * Table model whose listCheck holds the check states per row, indexed [row][check], where
     * checks 0 to 5 line up with table columns 3 to 8. It is assigned only in the deferred setup
     * task, and only when at least one row was found.
     */
    private ChangeLimitTableModel tm;
    /**
     * One entry per table row, each a list of nine strings: display name, element id or recipe
     * item name, animation label (empty for recipes), critical-high preview, warning-high preview,
     * current max, current min, warning-low preview and critical-low preview. The Set listener
     * relies on row i here being row i of the table and of tm.listCheck.
     */
    private List<List<String>> changes;
    private Project project; 
    /**
     * The old limits are only handed to the table model; nothing else in this class reads them.
     */
    private LimitsData dataOld; 
    /**
     * New limits: the boolean flags decide which preview columns and quick-select buttons appear,
     * and the value strings are what gets written into views and recipes.
     */
    private LimitsData dataNew; 
    
    /**
     * Wires the buttons and schedules the table build. Tag is the tag name used to resolve the tag
     * unit and to match recipe items. The rows are built in a later event-dispatch task, so
     * changes and tm stay null until that task runs. The dialog disposes itself if no limit flag
     * is set or no row is found.
     */
    public ChangeLimitsJDialog(java.awt.Frame parent, boolean modal, Project prj, String Tag, LimitsData dataOld, LimitsData dataNew) {
        super(parent, modal);
        initComponents();

        this.project = prj; 
        this.dataOld = dataOld; 
        this.dataNew = dataNew; 

        // Closing here discards all check selections; nothing is written to views, layouts or
        // recipes.
        jButtonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }

        });

        // Applies the checked limits in two passes. The first pass turns the table into a
        // three-level map keyed by the text of columns 0, 1 and 2. The second pass dispatches each
        // top-level group by the prefix of its display name. The dialog closes afterwards, however
        // much was changed.
        jButtonSet.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Example: rows 'V' / 'rect1' / color label 1 and 'V' / 'rect1' / opacity label
                // both end up under checks['V']['rect1'], as two entries. A recipe row has an
                // empty animation label, so its booleans sit under the key ''. A repeated triple
                // overwrites the earlier entry.
                Map<String, Map<String, Map<String, List<Boolean>>>> checks = new HashMap<>();

                for (int i = 0; i < changes.size(); i++) {

                    List<Boolean> values = new LinkedList<>();

                    // The model check index is j - 3, so columns 3 to 8 yield a list of exactly
                    // six booleans in check order 0 to 5. Indexes 2 and 3 are the current-max and
                    // current-min columns, which the apply code never writes as a new value.
                    for (int j = 3; j < jTableChanges.getColumnCount(); j++) {
                        TableColumn col = jTableChanges.getColumnModel().getColumn(j);
                        // A column of width 0 was collapsed during setup because its limit flag is
                        // off, so its check is forced to false whatever tm holds. This keeps a
                        // disabled limit from being applied. Column positions match model
                        // positions only because header reordering is switched off.
                        if (col.getWidth() > 0) {
                            if (tm.listCheck.get(i).get(j - 3)) {
                                values.add(true);
                            } else {
                                values.add(false);
                            }
                        } else {
                            values.add(false);
                        }
                    }

                    // Missing map levels are created on first use, keyed by the display name and
                    // then by the element id or recipe item name.
                    Map<String, Map<String, List<Boolean>>> tm1 = checks.get((String) jTableChanges.getValueAt(i, 0));
                    if (tm1 == null) {
                        tm1 = new HashMap<>();
                        checks.put((String) jTableChanges.getValueAt(i, 0), tm1);
                    }
                    Map<String, List<Boolean>> tm2 = tm1.get((String) jTableChanges.getValueAt(i, 1));
                    if (tm2 == null) {
                        tm2 = new HashMap<>();
                        tm1.put((String) jTableChanges.getValueAt(i, 1), tm2);
                    }
                    tm2.put((String) jTableChanges.getValueAt(i, 2), values);
                }

                for (Map.Entry<String, Map<String, Map<String, List<Boolean>>>> entry : checks.entrySet()) {

                    // fileName is the formatted display name from column 0, not a path; the real
                    // path is rebuilt below from the name left after stripping the prefix.
                    String fileName = entry.getKey();

                    // view
                    if (fileName.startsWith(String.format(bundle.getString("VIEW"), ""))) {

                        // Formatting the pattern with an empty argument yields just its fixed
                        // text, and cutting that many characters off recovers the view name. This
                        // works only when the pattern puts its argument last, which the startsWith
                        // test also assumes. The 'view:' key rebuilt here is the reference form
                        // that applyLimit passes to the tag database.
                        String fileName2 = fileName.substring(String.format(bundle.getString("VIEW"), "").length());
                        applyChanges("view:" + fileName2, new File(project.getPathProj(), fileName2 + ".svg"),
                                     entry.getValue());

                        // view layout
                    } else if (fileName.startsWith(String.format(bundle.getString("VIEWLAYOUT"), ""))) {

                        // Layouts sit in a Layouts subfolder of the project path with the same
                        // .svg suffix as views, and their reference key uses the 'viewLayout:'
                        // prefix instead of 'view:'.
                        String fileName2 = fileName.substring(String.format(bundle.getString("VIEWLAYOUT"), "").length());
                        applyChanges("viewLayout:" + fileName2, new File(project.getPathProj(), "Layouts" + File.separator + fileName2 + ".svg"),
                                     entry.getValue());
                    } else if (fileName.startsWith(String.format(bundle.getString("RECIPE"), ""))) {
                        // recipe
                        String name2 = fileName.substring(String.format(bundle.getString("RECIPE"), "").length());

                        // foreach recipes
                        for (ProjectData.recipe rcp : project.getData().recipes) {
                            
                            // find recipe by name
                            if (rcp.name.equals(name2)) {
                                // Each item entry of the recipe is handled in turn, since the
                                // rows of one tag may list several recipe items per recipe.
                                Iterator<Map.Entry<String, Map<String, List<Boolean>>>> iter = entry.getValue().entrySet().iterator();
                                // each record
                                while (iter.hasNext()) {
                                    // Each entry is one recipe item name taken from column 1 of
                                    // the rows, holding the check lists of that item keyed by
                                    // animation label.
                                    Map.Entry<String, Map<String, List<Boolean>>> pair2 = iter.next();
                                    String name3 = pair2.getKey();
                                    // Recipe rows carry an empty animation label, so the item's
                                    // booleans are stored under the empty key. Null here means no
                                    // row with that label exists for the item, and the item is
                                    // left as it is.
                                    List<Boolean> values = pair2.getValue().get("");

                                    // find tag item
                                    for (int i = 0; i < rcp.items.size(); i++) {
                                        // Only items of type 0 are touched, the same filter used
                                        // when the rows were built. The break below ends the
                                        // search at the first name match, so later items with the
                                        // same name are left alone. Matching here is by item name,
                                        // while building matched by tag.
                                        if (rcp.items.get(i).name.equals(name3) && rcp.items.get(i).type == 0) {
                                            boolean change = false;
                                            if (values != null) {

                                                // If Gson throws, the empty catch leaves options
                                                // null, and a null result is handled the same way.
                                                // Both cases are replaced by fresh
                                                // recipesEditorOptions, so such an item gets the
                                                // values set below plus that class's defaults.
                                                ProjectData.recipesEditorOptions options = null;
                                                try {
                                                    options = new Gson().fromJson(rcp.items.get(i).params, ProjectData.recipesEditorOptions.class);

                                                } catch (Exception exc) {
                                                }
                                                if (options == null) {
                                                    options = new ProjectData.recipesEditorOptions();
                                                }

                                                // change recipe item parameters
                                                if (values.get(0)) {
                                                    // Critical high wins over warning high because of
                                                    // the else-if, and index 2 (keep current max)
                                                    // changes nothing. data.isNumber guards
                                                    // Double.valueOf, so a non-numeric new limit leaves
                                                    // max as it was and does not mark the item changed.
                                                    // Example: checks [true, true, false, false, false,
                                                    // true] with critical high '90' and critical low '5'
                                                    // set max 90.0 and min 5.0.
                                                    if (data.isNumber(dataNew.criticalHighValue)) {
                                                        options.max = Double.valueOf(dataNew.criticalHighValue);
                                                        change = true; 
                                                    }
                                                } else if (values.get(1)) {
                                                    if (data.isNumber(dataNew.warningHighValue)) {
                                                        options.max = Double.valueOf(dataNew.warningHighValue);
                                                        change = true; 
                                                    }
                                                }

                                                // The low side tests warning low before critical
                                                // low, the mirror of the high side, so with both
                                                // checked the warning value is used.
                                                if (values.get(4)) {
                                                    if (data.isNumber(dataNew.warningLowValue)) {
                                                        options.min = Double.valueOf(dataNew.warningLowValue);
                                                        change = true; 
                                                    }
                                                } else if (values.get(5)) {
                                                    if (data.isNumber(dataNew.criticalLowValue)) {
                                                        options.min = Double.valueOf(dataNew.criticalLowValue);
                                                        change = true; 
                                                    }
                                                }
                                                
                                                // The recipes are written to the project once per
                                                // changed item, not once per recipe, and only when a
                                                // bound was actually assigned.
                                                if (change) {
                                                    // write recipe
                                                    rcp.items.get(i).params = new Gson().toJson(options, ProjectData.recipesEditorOptions.class);
                                                    project.getData().writeRecipes();
                                                }
                                            }
                                            break;
                                        }
                                    }

                                }

                                // Recipe names are treated as unique: once the first recipe with
                                // this name is processed, any later recipe with the same name is
                                // skipped.
                                break;
                            }
                        }
                    }
                }

                // The dialog closes even when nothing changed or when applyChanges logged an
                // exception, since applyChanges catches its own errors.
                dispose();
            }

        });
        
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Opens help with a fixed key; this listener reads no table state.
                openHelp.openHelp("8");
            }
        });

        // The quick-select buttons rewrite three of the six checks in every row and then refresh
        // the table. HH, H and HU touch only indexes 0 to 2 (critical high, warning high, current
        // max), so the low-side choices in each row are left as they were.
        jButtonHH.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                for (List<Boolean> l : tm.listCheck) {
                    l.set(0, true);
                    l.set(1, false);
                    l.set(2, false);
                }
                tm.fireTableDataChanged();
            }
        });
        
        // H selects warning high only; through the else-if in the apply code this writes the
        // warning-high value as the new maximum.
        jButtonH.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                for (List<Boolean> l : tm.listCheck) {
                    l.set(0, false);
                    l.set(1, true);
                    l.set(2, false);
                }
                tm.fireTableDataChanged();
            }
        });
        
        // HU selects index 2, the current-max column, which the apply code ignores, so every row
        // keeps its maximum.
        jButtonHU.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                for (List<Boolean> l : tm.listCheck) {
                    l.set(0, false);
                    l.set(1, false);
                    l.set(2, true);
                }
                tm.fireTableDataChanged();
            }
        });
        
        // The low-side buttons touch only indexes 3 to 5: L selects warning low (4), LL critical
        // low (5), and LU index 3, the current-min column, which keeps the minimum unchanged.
        jButtonL.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                for (List<Boolean> l : tm.listCheck) {
                    l.set(3, false);
                    l.set(4, true);
                    l.set(5, false);
                }
                tm.fireTableDataChanged();
            }
        });
        
        jButtonLL.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                for (List<Boolean> l : tm.listCheck) {
                    l.set(3, false);
                    l.set(4, false);
                    l.set(5, true);
                }
                tm.fireTableDataChanged();
            }
        });
        
        jButtonLU.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                for (List<Boolean> l : tm.listCheck) {
                    l.set(3, true);
                    l.set(4, false);
                    l.set(5, false);
                }
                tm.fireTableDataChanged();
            }
        });

        // The table build runs in a later event-dispatch task, after the constructor returns and
        // after initComponents has packed the dialog. Any code that reads changes or tm must run
        // after this task.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                
                // find limits
                String alias;

                // With no limit flag set there is nothing to preview, so the dialog disposes
                // itself without showing any row.
                if (dataNew.criticalHigh || dataNew.warningHigh || dataNew.warningLow || dataNew.criticalLow) {
                    Map<String, ArrayList<String>> listView = new HashMap<>();
                    Map<String, ArrayList<String>> listViewLayout = new HashMap<>();

                    // The tag name is resolved in two steps, name to alias and alias to tag unit.
                    // The unit's reference map is keyed by a prefixed source ('view:',
                    // 'viewLayout:' or 'recipe:' plus a name) and then by element id.
                    alias = project.getData().db.getDbTag().get(Tag);
                    TagUnitNew tag = project.getData().db.getDbAlias().get(alias);
                    Map<String, HashMap<String, String>> ref = tag.getReferences();

                    // changes is replaced on each run, so rows never carry over from an earlier
                    // build.
                    changes = new LinkedList<>();

                    // foreach all references
                    Iterator<Map.Entry<String, HashMap<String, String>>> iter = ref.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, HashMap<String, String>> pair = iter.next();
                        String fileName = pair.getKey();
                        HashMap<String, String> map = pair.getValue();
                        Iterator<Map.Entry<String, String>> iter2 = map.entrySet().iterator();
                        while (iter2.hasNext()) {
                            Map.Entry<String, String> pair2 = iter2.next();
                            String name2 = pair2.getKey();

                            // view
                            if (fileName.startsWith("view:")) {
                                // substring(5) drops 'view:'. Ids are gathered per view so that
                                // each SVG file is opened only once later. Example: keys
                                // 'view:Main' with ids r1 and r2 give listView['Main'] = [r1, r2].
                                ArrayList<String> list = listView.get(fileName.substring(5));
                                if (list == null) {
                                    // new array
                                    list = new ArrayList<>();
                                }
                                list.add(name2);
                                listView.put(fileName.substring(5), list);

                                // view layout
                            } else if (fileName.startsWith("viewLayout:")) {
                                // 'viewLayout:' has eleven characters, so substring(11) leaves the
                                // layout name. It does not start with 'view:' because its fifth
                                // character is 'L', so the order of these branches does not
                                // matter.
                                ArrayList<String> list = listViewLayout.get(fileName.substring(11));
                                if (list == null) {
                                    // new array
                                    list = new ArrayList<>();
                                }
                                list.add(name2);
                                listViewLayout.put(fileName.substring(11), list);

                            } else if (fileName.startsWith("recipe:")) {
                                // foreach recipes
                                for (ProjectData.recipe rcp : project.getData().recipes) {
                                    // substring(7) drops 'recipe:'. Unlike views, recipe rows are
                                    // built right here, and the scan covers all items of the
                                    // recipe bound to Tag rather than the inner reference key,
                                    // which this branch does not use.
                                    if (rcp.name.equals(fileName.substring(7))) {
                                        // find tag item
                                        for (int i = 0; i < rcp.items.size(); i++) {
                                            if (rcp.items.get(i).tag.equals(Tag) && rcp.items.get(i).type == 0) {

                                                // In a recipe row, column 0 is the formatted RECIPE
                                                // name, column 1 the item name and column 2 empty;
                                                // that empty text becomes the '' key the Set
                                                // listener looks up.
                                                List<String> row = new LinkedList<>();
                                                row.add(String.format(bundle.getString("RECIPE"), fileName.substring(7)));
                                                row.add(rcp.items.get(i).name);
                                                row.add("");

                                                // These are the values shown when params gives no
                                                // bound. A null or unparsable params string either
                                                // throws inside the try or yields null options, and
                                                // reading a field of null throws too. The empty
                                                // catch keeps these defaults in both cases.
                                                Double min = -32768d;
                                                Double max = 32767d;
                                                
                                                // find parameters
                                                try {
                                                    ProjectData.recipesEditorOptions options = new Gson().fromJson(rcp.items.get(i).params, ProjectData.recipesEditorOptions.class);
                                                    if (options.min != null) {
                                                        min = options.min; 
                                                    }
                                                    if (options.max != null) {
                                                        max = options.max;
                                                    }
                                                } catch (Exception exc) {}
                                                
                                                // Preview cells read old -> new. Example: a stored
                                                // max of 100 with critical high '90' shows '100.0 ->
                                                // 90', because Double.toString always prints a
                                                // decimal part.
                                                if (dataNew.criticalHigh) {
                                                    row.add(max.toString() + " -> " + dataNew.criticalHighValue);
                                                } else {
                                                    row.add("");
                                                }

                                                if (dataNew.warningHigh) {
                                                    row.add(max.toString() + " -> " + dataNew.warningHighValue);
                                                } else {
                                                    row.add("");
                                                }

                                                // Columns 5 and 6 always hold the current max and
                                                // min, so every recipe row has exactly nine cells,
                                                // like the view rows.
                                                row.add(max.toString());
                                                row.add(min.toString());

                                                if (dataNew.warningLow) {
                                                    row.add(min.toString() + " -> " + dataNew.warningLowValue);
                                                } else {
                                                    row.add("");
                                                }

                                                if (dataNew.criticalLow) {
                                                    row.add(min.toString() + " -> " + dataNew.criticalLowValue);
                                                } else {
                                                    row.add("");
                                                }

                                                changes.add(row);

                                                // For each matching item, all opened windows in all
                                                // modes are scanned. Recipe editors of this project
                                                // are saved, and recipe editors of any project are
                                                // then closed. The test uses exact class equality,
                                                // so a subclass of RecipeTopComponent would not
                                                // match.
                                                final Mode[] modes = WindowManager.getDefault().getModes().toArray(new Mode[0]);
                                                for (Mode m : modes) {                                                    
                                                    final TopComponent[] tcs = WindowManager.getDefault().getOpenedTopComponents(m);
                                                    
                                                    for (TopComponent tc : tcs) {
                                                        // find recipe editor
                                                        if (tc.getClass() == RecipeTopComponent.class) {
                                                            // is same project
                                                            if (((RecipeTopComponent) tc).getProject().equals(project)) {
                                                                // save recipe           
                                                                ((RecipeTopComponent) tc).SaveRecipe();
                                                            }
                                                            
                                                            // close                                         
                                                            tc.close();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The first recipe with this name ends the scan of the
                                        // recipe list.
                                        break;
                                    }
                                }
                            }

                        }
                    }

                    // loop views
                    if (!listView.isEmpty()) {
                        // foreach all views
                        Iterator<Map.Entry<String, ArrayList<String>>> iter1 = listView.entrySet().iterator();
                        // Each view file is processed once with all of its referenced ids. Its
                        // display name is VIEW formatted with the view name, which the Set
                        // listener later strips off again.
                        while (iter1.hasNext()) {
                            Map.Entry<String, ArrayList<String>> pair1 = iter1.next();

                            // The view path is the project path plus the view name and .svg, the
                            // same path the Set listener rebuilds when applying.
                            File pathView = new File(project.getPathProj(), pair1.getKey() + ".svg");
                            addViewChanges(changes, String.format(bundle.getString("VIEW"), pair1.getKey()), tag, pathView, pair1.getValue(), dataNew);
                        }
                    }

                    // loop view layouts
                    if (!listViewLayout.isEmpty()) {
                        // foreach all view layouts
                        Iterator<Map.Entry<String, ArrayList<String>>> iter1 = listViewLayout.entrySet().iterator();
                        // Layout rows get the VIEWLAYOUT display name, and their path adds the
                        // Layouts folder, mirroring the Set listener.
                        while (iter1.hasNext()) {
                            Map.Entry<String, ArrayList<String>> pair1 = iter1.next();

                            File pathView = new File(project.getPathProj(), "Layouts" + File.separator + pair1.getKey() + ".svg");
                            addViewChanges(changes, String.format(bundle.getString("VIEWLAYOUT"), pair1.getKey()), tag, pathView, pair1.getValue(), dataNew);
                        }
                    }

                    // If rows were found, the model is installed; if none were found, the dialog
                    // closes.
                    if (!changes.isEmpty()) {
                        tm = new ChangeLimitTableModel(changes, dataOld, dataNew);
                        jTableChanges.setModel(tm);

                        // set table
                        jTableChanges.setGridColor(ProjectDataConstants.tableGridColor);
                        // Pending cell edits are committed when the table loses focus, so a click
                        // on a button does not leave an edit half done.
                        jTableChanges.putClientProperty("terminateEditOnFocusLost", true);
                        jTableChanges.getTableHeader().setReorderingAllowed(false);
                        // With no sorter and no column reordering, view row and column indexes
                        // equal model indexes. CheckBoxRenderer and the Set listener rely on this
                        // when they index tm.listCheck.
                        jTableChanges.setRowSorter(null);

                        // set collumns
                        new ColumnsAutoSizer().sizeColumnsToFit(jTableChanges);

                        // set check box
                        TableColumn col = jTableChanges.getColumnModel().getColumn(3);
                        // Sizing ran before these renderers were installed, so the check box
                        // columns were measured with a plain text renderer. Each CheckBoxRenderer
                        // gets its check index, which is the column index minus 3. A limit whose
                        // flag is off gets its column collapsed to zero width and its button
                        // hidden; the Set listener reads that zero width as unchecked.
                        col.setCellRenderer(new CheckBoxRenderer(0));
                        if (dataNew.criticalHigh == false) {
                            col.setMinWidth(0);
                            col.setMaxWidth(0);
                            jButtonHH.setVisible(false);
                        }

                        col = jTableChanges.getColumnModel().getColumn(4);
                        col.setCellRenderer(new CheckBoxRenderer(1));
                        if (dataNew.warningHigh == false) {
                            col.setMinWidth(0);
                            col.setMaxWidth(0);
                            jButtonH.setVisible(false);
                        }

                        // The current-max and current-min columns (checks 2 and 3) are never
                        // collapsed, so HU and LU always stay visible.
                        col = jTableChanges.getColumnModel().getColumn(5);
                        col.setCellRenderer(new CheckBoxRenderer(2));

                        col = jTableChanges.getColumnModel().getColumn(6);
                        col.setCellRenderer(new CheckBoxRenderer(3));

                        col = jTableChanges.getColumnModel().getColumn(7);
                        col.setCellRenderer(new CheckBoxRenderer(4));
                        if (dataNew.warningLow == false) {
                            col.setMinWidth(0);
                            col.setMaxWidth(0);
                            jButtonL.setVisible(false);
                        }

                        col = jTableChanges.getColumnModel().getColumn(8);
                        col.setCellRenderer(new CheckBoxRenderer(5));
                        if (dataNew.criticalLow == false) {
                            col.setMinWidth(0);
                            col.setMaxWidth(0);
                            jButtonLL.setVisible(false);
                        }
                    } else {
                        // Limits are set but nothing references them: no view element and no
                        // matching recipe item.
                        dispose();
                    }
                    
                    
                } else {
                    dispose();
                }
            }
        });
    }

    /**
     * One JCheckBox is reused for all cells of its column, as usual for Swing renderers. The check
     * index is fixed at construction, and the column argument JTable passes is not used.
     */
    final class CheckBoxRenderer implements TableCellRenderer {

        private JCheckBox checkbox = new JCheckBox();
        /**
         * Index into one row of tm.listCheck, from 0 to 5.
         */
        private int column;

        public CheckBoxRenderer(int Column) {
            this.column = Column;
        }

        /**
         * Shows the cell text with the check state of the row.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            // The cast assumes the model returns String cells; the rows built here hold only
            // strings, empty or not.
            checkbox.setText((String) value);
            // The check state comes from tm rather than from the cell value, and row is used
            // directly as a model index.
            checkbox.setSelected(tm.listCheck.get(row).get(this.column));

            return checkbox;
        }
    }

    /**
     * Sizes each column between a header-based minimum and a content-based preferred width,
     * shrinking the widest columns first when the total exceeds the table's width.
     */
    public class ColumnsAutoSizer {

        public void sizeColumnsToFit(JTable table) {
            // The default margin is 15 pixels, added to each measured width.
            sizeColumnsToFit(table, 15);
        }

        public void sizeColumnsToFit(JTable table, int columnMargin) {
            JTableHeader tableHeader = table.getTableHeader();
            if (tableHeader == null) {
                // can't auto size a table without a header
                return;
            }

            // Header text is measured with the header's own font, apart from any cell font.
            FontMetrics headerFontMetrics = tableHeader.getFontMetrics(tableHeader.getFont());

            int[] minWidths = new int[table.getColumnCount()];
            int[] maxWidths = new int[table.getColumnCount()];

            for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
                // The minimum is the header text width plus one margin. Example: a header 40
                // pixels wide with a margin of 15 gives 55.
                int width = headerFontMetrics.stringWidth(table.getColumnName(columnIndex));
                minWidths[columnIndex] = width + columnMargin;

                int headerWidth = width;

                width = headerWidth;
                TableColumn tableColumn = table.getColumnModel().getColumn(columnIndex);
                // Only an explicitly set renderer is returned here. A plain
                // DefaultTableCellRenderer stands in when none is set, as for the check box
                // columns at the constructor's call, whose renderers are set afterwards.
                TableCellRenderer cellRenderer = tableColumn.getCellRenderer();
                if (cellRenderer == null) {
                    cellRenderer = new DefaultTableCellRenderer();
                }
                for (int rowIndex = 0; rowIndex < table.getModel().getRowCount(); rowIndex++) {
                    // Each row is rendered through the model, so the cost grows with rows times
                    // columns, and the widest preferred width wins.
                    Component rendererComponent = cellRenderer.getTableCellRendererComponent(table, table.getModel().getValueAt(rowIndex, columnIndex), false, false, rowIndex, columnIndex);

                    double prefWidth = rendererComponent.getPreferredSize().getWidth();
                    width = (int) Math.max(width, prefWidth);
                }

                // check box columns need extra room
                if (columnIndex < 3) {
                    // Continuing the example: a widest cell of 100 pixels gives max(100, 55) + 15
                    // = 115 for columns 0 to 2, and max(125, 55) + 15 = 140 for a check box
                    // column.
                    maxWidths[columnIndex] = Math.max(width, minWidths[columnIndex]) + columnMargin;
                } else {
                    maxWidths[columnIndex] = Math.max(width + 25, minWidths[columnIndex]) + columnMargin;
                }
            }

            // fitWidths may lower these widths, but never below each column's minimum.
            fitWidths(table, minWidths, maxWidths);

            for (int columnIndex = 0; columnIndex < minWidths.length; columnIndex++) {

                // Setting the minimum to the target before setWidth keeps the column at that width
                // through the next layout. A target of 0 is skipped.
                if (maxWidths[columnIndex] > 0) {
                    table.getColumnModel().getColumn(columnIndex).setMinWidth(maxWidths[columnIndex]);
                    table.getColumnModel().getColumn(columnIndex).setWidth(maxWidths[columnIndex]);
                }
            }

            // restore the minimum widths after the pending layout pass
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                    for (int i = 0; i < table.getColumnCount(); i++) {
                        // Without this step each column would stay locked at or above its fitted
                        // width, and the user could not narrow it.
                        table.getColumnModel().getColumn(i).setMinWidth(minWidths[i]);
                    }
                }
            });

        }

        /**
         * Takes one pixel at a time from the widest column until the total fits the table, capped
         * at 10000 steps. A table of width 0 is left untouched. If the minimums alone exceed the
         * width, the widest column stays at its minimum and the loop runs to the cap with no
         * further effect.
         */
        private void fitWidths(JTable table, int[] minWidths, int[] maxWidths) {

            if (table.getWidth() > 0) {
                int loops = 0;
                // Example: widths {115, 140} in a 250-pixel table. The 140 column loses one pixel
                // per step; after five steps the sum is 250, no longer greater than the width,
                // giving {115, 135}.
                while (sum(maxWidths) > table.getWidth() && loops < 10000) {
                    // find the big width column
                    // subtract one from it
                    int colIndex = indexOfBiggestInt(maxWidths);
                    maxWidths[colIndex]--;
                    // check the constraint
                    maxWidths[colIndex] = Math.max(maxWidths[colIndex], minWidths[colIndex]);

                    loops++;
                }
            }
        }
    }

    /**
     * Adds one row for each animation in the listed elements whose tag equals the tag unit's tag.
     * The document comes from the open editor handle when the file is open, and is otherwise
     * parsed from disk. Rows are appended in element order, then in animation order. An exception
     * is logged and ends the scan of this file; rows added before it remain.
     */
    private void addViewChanges(List<List<String>> changes, String viewName, TagUnitNew tag, File pathView, ArrayList<String> list, LimitsData limits) {
        
        try {
            // create svg document
            String parser = XMLResourceDescriptor.getXMLParserClassName();
            SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
            SVGDocument svgDocument = null;

            // create svg document, check handle
            final String url = Utilities.toURI(pathView).toASCIIString();
            // The handle is looked up by the file's ASCII URI. If the file is open in the editor,
            // its in-memory document is read instead of the file.
            SVGHandle handle = Editor.getEditor().getHandlesManager().getHandle(url);
            if (handle != null) {
                svgDocument = (SVGDocument) handle.getCanvas().getDocument();
            } else {
                svgDocument = f.createSVGDocument(Utilities.toURI(pathView).toASCIIString());
            }

            // check document
            if (svgDocument == null) {
                // With no document there is nothing to list and nothing is saved.
                return;
            }

            // loop elements
            for (String item : list) {
                // find element of id
                Element el = svgDocument.getElementById(item);
                // Ids no longer present in the document are skipped without a message.
                if (el != null) {
                    // read label
                    String text = MS.getAttributeMS(el, "label");

                    // check label
                    if (text.startsWith("{") && text.endsWith("}")) {

                        // read animation arr
                        java.lang.reflect.Type listType = new TypeToken<List<attrPomClass>>() {
                        }.getType();
                        // The label holds comma-separated JSON objects, so wrapping it in brackets
                        // parses it as a list, of which only attr is used here. getParseAnimace
                        // returns a second list that is indexed by the same z, so both lists must
                        // have the same order and length.
                        List<attrPomClass> animations = new Gson().fromJson("[" + text + "]", listType);
                        Utility u = new Utility();
                        LinkedList<Object> list1 = u.getParseAnimace(text);

                        for (int z = 0; z < animations.size(); z++) {

                            // read animation JSON
                            String json = new Gson().toJson(list1.get(z));

                            // Each animation is re-serialized on its own and read back into the
                            // class chosen by attr. An attr value not listed in this switch
                            // produces no row.
                            switch (animations.get(z).attr) {
                                case "color":                                    
                                    AttrColor attr2 = new Gson().fromJson(json, AttrColor.class);
                                    // A color animation holds a list of entries, each with its own
                                    // tag. Each matching entry gets its own row labeled animColor
                                    // plus its 1-based position; the third entry, for instance,
                                    // gets that label text followed by 3. applyChanges finds the
                                    // entry again by rebuilding the same label.
                                    if (attr2.list != null) {
                                        for (int i = 0; i < attr2.list.size(); i++) {
                                            
                                            AttrColorInside data = attr2.list.get(i);
                                            
                                            // find tags
                                            if (data.tag.equals(tag.getTag())) {
                                                List<String> row = new LinkedList<>();
                                                row.add(viewName);
                                                row.add(item);
                                                row.add(bundle.getString("animColor") + (i + 1));
                                                
                                                if (limits.criticalHigh) {
                                                    row.add(data.datamax + " -> " + limits.criticalHighValue);
                                                } else {
                                                    row.add("");
                                                }

                                                if (limits.warningHigh) {
                                                    row.add(data.datamax + " -> " + limits.warningHighValue);
                                                } else {
                                                    row.add("");
                                                }

                                                // For color entries, datamax is the upper bound and
                                                // data the lower one, as the preview columns show.
                                                row.add(data.datamax);
                                                row.add(data.data);

                                                if (limits.warningLow) {
                                                    row.add(data.data + " -> " + limits.warningLowValue);
                                                } else {
                                                    row.add("");
                                                }

                                                if (limits.criticalLow) {
                                                    row.add(data.data + " -> " + limits.criticalLowValue);
                                                } else {
                                                    row.add("");
                                                }
                                                

                                                changes.add(row);
                                            }
                                        }
                                    }
                                    break;
                                case "opac":
                                    // Opacity and the following single-tag types carry one tag
                                    // with max and min strings, giving at most one row per
                                    // animation.
                                    AttrOpacity attr4 = new Gson().fromJson(json, AttrOpacity.class);
                                    // find tags
                                    if (attr4.tag.equals(tag.getTag())) {
                                        List<String> row = new LinkedList<>();
                                        row.add(viewName);
                                        row.add(item);
                                        row.add(bundle.getString("animOpac"));
                                        
                                        if (limits.criticalHigh) {
                                            row.add(attr4.max + " -> " + limits.criticalHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        if (limits.warningHigh) {
                                            row.add(attr4.max + " -> " + limits.warningHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        row.add(attr4.max);
                                        row.add(attr4.min);

                                        if (limits.warningLow) {
                                            row.add(attr4.min + " -> " + limits.warningLowValue);
                                        } else {
                                            row.add("");
                                        }

                                        if (limits.criticalLow) {
                                            row.add(attr4.min + " -> " + limits.criticalLowValue);
                                        } else {
                                            row.add("");
                                        }

                                        changes.add(row);
                                    }
                                    break;
                                case "opac2":
                                    AttrOpacity2 attro2 = new Gson().fromJson(json, AttrOpacity2.class);
                                    // find tags
                                    if (attro2.tag.equals(tag.getTag())) {
                                        List<String> row = new LinkedList<>();
                                        row.add(viewName);
                                        row.add(item);
                                        row.add(bundle.getString("animOpac2"));
                                        
                                        if (limits.criticalHigh) {
                                            row.add(attro2.max + " -> " + limits.criticalHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        if (limits.warningHigh) {
                                            row.add(attro2.max + " -> " + limits.warningHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        row.add(attro2.max);
                                        row.add(attro2.min);

                                        if (limits.warningLow) {
                                            row.add(attro2.min + " -> " + limits.warningLowValue);
                                        } else {
                                            row.add("");
                                        }

                                        if (limits.criticalLow) {
                                            row.add(attro2.min + " -> " + limits.criticalLowValue);
                                        } else {
                                            row.add("");
                                        }

                                        changes.add(row);
                                    }
                                    break;
                                case "rotate":
                                    AttrRotate attrRotate = new Gson().fromJson(json, AttrRotate.class);
                                    // find tags
                                    if (attrRotate.tag.equals(tag.getTag())) {
                                        List<String> row = new LinkedList<>();
                                        row.add(viewName);
                                        row.add(item);
                                        row.add(bundle.getString("animRotate"));
                                        
                                        if (limits.criticalHigh) {
                                            row.add(attrRotate.max + " -> " + limits.criticalHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        if (limits.warningHigh) {
                                            row.add(attrRotate.max + " -> " + limits.warningHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        row.add(attrRotate.max);
                                        row.add(attrRotate.min);
                                        
                                        if (limits.warningLow) {
                                            row.add(attrRotate.min + " -> " + limits.warningLowValue);
                                        } else {
                                            row.add("");
                                        }

                                        if (limits.criticalLow) {
                                            row.add(attrRotate.min + " -> " + limits.criticalLowValue);
                                        } else {
                                            row.add("");
                                        }
                                        
                                        changes.add(row);
                                    }
                                    break;
                                // A slider can bind two tags. The first uses max and min and gets
                                // the animSliderH label.
                                case "slider":
                                    // Horizontal
                                    AttrSlider attrSlider = new Gson().fromJson(json, AttrSlider.class);
                                    // find tags
                                    if (attrSlider.tag.equals(tag.getTag())) {
                                        List<String> row = new LinkedList<>();
                                        row.add(viewName);
                                        row.add(item);
                                        row.add(bundle.getString("animSliderH"));
                                        
                                        if (limits.criticalHigh) {
                                            row.add(attrSlider.max + " -> " + limits.criticalHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        if (limits.warningHigh) {
                                            row.add(attrSlider.max + " -> " + limits.warningHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        row.add(attrSlider.max);
                                        row.add(attrSlider.min);

                                        if (limits.warningLow) {
                                            row.add(attrSlider.min + " -> " + limits.warningLowValue);
                                        } else {
                                            row.add("");
                                        }  
                                        
                                        if (limits.criticalLow) {
                                            row.add(attrSlider.min + " -> " + limits.criticalLowValue);
                                        } else {
                                            row.add("");
                                        }  

                                        changes.add(row);
                                    }
                                    // Vertical
                                    if (attrSlider.tag2 != null && attrSlider.tag2.equals(tag.getTag())) {
                                        // The second binding, tag2, may be absent. It uses max2
                                        // and min2 and its own animSliderV label, so both bindings
                                        // can appear as separate rows for the same element.
                                        List<String> row = new LinkedList<>();
                                        row.add(viewName);
                                        row.add(item);
                                        row.add(bundle.getString("animSliderV"));
                                        
                                        if (limits.criticalHigh) {
                                            row.add(attrSlider.max2 + " -> " + limits.criticalHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        if (limits.warningHigh) {
                                            row.add(attrSlider.max2 + " -> " + limits.warningHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        row.add(attrSlider.max2);
                                        row.add(attrSlider.min2);

                                        if (limits.warningLow) {
                                            row.add(attrSlider.min2 + " -> " + limits.warningLowValue);
                                        } else {
                                            row.add("");
                                        }  
                                        
                                        if (limits.criticalLow) {
                                            row.add(attrSlider.min2 + " -> " + limits.criticalLowValue);
                                        } else {
                                            row.add("");
                                        }  

                                        changes.add(row);
                                    }
                                    break;
                                case "circleSector":
                                    AttrCircleSector attrCircleSector = new Gson().fromJson(json, AttrCircleSector.class);
                                    // find tags
                                    if (attrCircleSector.tag.equals(tag.getTag())) {
                                        List<String> row = new LinkedList<>();
                                        row.add(viewName);
                                        row.add(item);
                                        row.add(bundle.getString("animCircleSector"));
                                        
                                        if (limits.criticalHigh) {
                                            row.add(attrCircleSector.max + " -> " + limits.criticalHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        if (limits.warningHigh) {
                                            row.add(attrCircleSector.max + " -> " + limits.warningHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        row.add(attrCircleSector.max);
                                        row.add(attrCircleSector.min);

                                        if (limits.warningLow) {
                                            row.add(attrCircleSector.min + " -> " + limits.warningLowValue);
                                        } else {
                                            row.add("");
                                        }  
                                        
                                        if (limits.criticalLow) {
                                            row.add(attrCircleSector.min + " -> " + limits.criticalLowValue);
                                        } else {
                                            row.add("");
                                        }  
                                        
                                        changes.add(row);
                                    }
                                    break;
                                case "bar":
                                    AttrBar attrBar = new Gson().fromJson(json, AttrBar.class);
                                    // find tags
                                    if (attrBar.tag.equals(tag.getTag())) {
                                        List<String> row = new LinkedList<>();
                                        row.add(viewName);
                                        row.add(item);
                                        row.add(bundle.getString("animBar"));
                                        
                                        if (limits.criticalHigh) {
                                            row.add(attrBar.max + " -> " + limits.criticalHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        if (limits.warningHigh) {
                                            row.add(attrBar.max + " -> " + limits.warningHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        row.add(attrBar.max);
                                        row.add(attrBar.min);

                                        if (limits.warningLow) {
                                            row.add(attrBar.min + " -> " + limits.warningLowValue);
                                        } else {
                                            row.add("");
                                        }  
                                        
                                        if (limits.criticalLow) {
                                            row.add(attrBar.min + " -> " + limits.criticalLowValue);
                                        } else {
                                            row.add("");
                                        }  
                                        
                                        changes.add(row);
                                    }
                                    break;
                                case "move":
                                    AttrMove attrMove = new Gson().fromJson(json, AttrMove.class);
                                    // Horizontal
                                    // find tags
                                    if (attrMove.isX() && attrMove.tag.equals(tag.getTag())) {
                                        List<String> row = new LinkedList<>();
                                        row.add(viewName);
                                        row.add(item);
                                        row.add(bundle.getString("animMoveX"));
                                        
                                        if (limits.criticalHigh) {
                                            row.add(attrMove.max + " -> " + limits.criticalHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        if (limits.warningHigh) {
                                            row.add(attrMove.max + " -> " + limits.warningHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        row.add(attrMove.max);
                                        row.add(attrMove.min);

                                        if (limits.warningLow) {
                                            row.add(attrMove.min + " -> " + limits.warningLowValue);
                                        } else {
                                            row.add("");
                                        }  
                                        
                                        if (limits.criticalLow) {
                                            row.add(attrMove.min + " -> " + limits.criticalLowValue);
                                        } else {
                                            row.add("");
                                        }  

                                        changes.add(row);
                                    }
                                    // Vertical
                                    if (attrMove.isY() && attrMove.tagY.equals(tag.getTag())) {
                                        List<String> row = new LinkedList<>();
                                        row.add(viewName);
                                        row.add(item);
                                        row.add(bundle.getString("animMoveY"));
                                        
                                        if (limits.criticalHigh) {
                                            row.add(attrMove.maxY + " -> " + limits.criticalHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        if (limits.warningHigh) {
                                            row.add(attrMove.maxY + " -> " + limits.warningHighValue);
                                        } else {
                                            row.add("");
                                        }

                                        row.add(attrMove.maxY);
                                        row.add(attrMove.minY);

                                        if (limits.warningLow) {
                                            row.add(attrMove.minY + " -> " + limits.warningLowValue);
                                        } else {
                                            row.add("");
                                        }  
                                        
                                        if (limits.criticalLow) {
                                            row.add(attrMove.minY + " -> " + limits.criticalLowValue);
                                        } else {
                                            row.add("");
                                        }  

                                        changes.add(row);
                                    }
                                    break;
                                case "setlist":
                                    // A set list holds three event lists: click, mouse up and
                                    // mouse down. Only entries whose setType is numeric, incdec or
                                    // slider get a row, labeled with that list's key plus the
                                    // 1-based position, and their bounds come from data.valueMax
                                    // and data.valueMin.
                                    AttrSetList attrSetList = new Gson().fromJson(json, AttrSetList.class);

                                    // Click
                                    for (int i = 0; i < attrSetList.listClick.size(); i++) {                                        
                                        AttrSet attr33 = attrSetList.listClick.get(i);
                                        // find tags
                                        if (attr33.tag.equals(tag.getTag()) && (attr33.data.setType.equals("numeric") ||
                                                attr33.data.setType.equals("incdec") ||
                                                attr33.data.setType.equals("slider"))) {
                                           
                                            List<String> row = new LinkedList<>();
                                            row.add(viewName);
                                            row.add(item); 
                                            row.add(bundle.getString("animSetClick") + (i + 1));
                                            
                                            if (limits.criticalHigh) {
                                                row.add(attr33.data.valueMax + " -> " + limits.criticalHighValue);
                                            } else {
                                                row.add("");
                                            }
                                            
                                            if (limits.warningHigh) {
                                                row.add(attr33.data.valueMax + " -> " + limits.warningHighValue);
                                            } else {
                                                row.add("");
                                            }
                                            
                                            row.add(attr33.data.valueMax);
                                            row.add(attr33.data.valueMin);
                                            
                                            if (limits.warningLow) {
                                                row.add(attr33.data.valueMin + " -> " + limits.warningLowValue);
                                            } else {
                                                row.add("");
                                            }
                                            
                                            if (limits.criticalLow) {
                                                row.add(attr33.data.valueMin + " -> " + limits.criticalLowValue);
                                            } else {
                                                row.add("");
                                            }
                                             
                                            changes.add(row);
                                        }
                                    }
                                    // Mouse Up
                                    for (int i = 0; i < attrSetList.listUp.size(); i++) {                                        
                                        AttrSet attr33 = attrSetList.listUp.get(i);
                                        // find tags
                                        if (attr33.tag.equals(tag.getTag()) && (attr33.data.setType.equals("numeric") ||
                                                attr33.data.setType.equals("incdec") ||
                                                attr33.data.setType.equals("slider"))) {
                                           
                                            List<String> row = new LinkedList<>();
                                            row.add(viewName);
                                            row.add(item);
                                            row.add(bundle.getString("animSetUp") + (i + 1));
                                            
                                            if (limits.criticalHigh) {
                                                row.add(attr33.data.valueMax + " -> " + limits.criticalHighValue);
                                            } else {
                                                row.add("");
                                            }
                                            
                                            if (limits.warningHigh) {
                                                row.add(attr33.data.valueMax + " -> " + limits.warningHighValue);
                                            } else {
                                                row.add("");
                                            }
                                            
                                            row.add(attr33.data.valueMax);
                                            row.add(attr33.data.valueMin);
                                            
                                            if (limits.warningLow) {
                                                row.add(attr33.data.valueMin + " -> " + limits.warningLowValue);
                                            } else {
                                                row.add("");
                                            }
                                            
                                            if (limits.criticalLow) {
                                                row.add(attr33.data.valueMin + " -> " + limits.criticalLowValue);
                                            } else {
                                                row.add("");
                                            }
                                            
                                            changes.add(row);
                                        }
                                    }
                                    // Mouse Down
                                    for (int i = 0; i < attrSetList.listDown.size(); i++) {
                                        AttrSet attr33 = attrSetList.listDown.get(i);
                                        // find tags
                                        if (attr33.tag.equals(tag.getTag()) && (attr33.data.setType.equals("numeric") ||
                                                attr33.data.setType.equals("incdec") ||
                                                attr33.data.setType.equals("slider"))) {
                                            
                                            List<String> row = new LinkedList<>();
                                            row.add(viewName);
                                            row.add(item);
                                            row.add(bundle.getString("animSetDown") + (i + 1));
                                            
                                            if (limits.criticalHigh) {
                                                row.add(attr33.data.valueMax + " -> " + limits.criticalHighValue);
                                            } else {
                                                row.add("");
                                            }
                                            
                                            if (limits.warningHigh) {
                                                row.add(attr33.data.valueMax + " -> " + limits.warningHighValue);
                                            } else {
                                                row.add("");
                                            }
                                            
                                            row.add(attr33.data.valueMax);
                                            row.add(attr33.data.valueMin);
                                            
                                            if (limits.warningLow) {
                                                row.add(attr33.data.valueMin + " -> " + limits.warningLowValue);
                                            } else {
                                                row.add("");
                                            }
                                            
                                            if (limits.criticalLow) {
                                                row.add(attr33.data.valueMin + " -> " + limits.criticalLowValue);
                                            } else {
                                                row.add("");
                                            }
                                            
                                            changes.add(row);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
            }

            // After the scan the document is written back: through the editor's save manager when
            // a handle is open, otherwise printed to the file on disk.
            if (handle != null) {
                Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(handle, false, null);
            } else {
                // save document
                XMLPrinter.printXML(svgDocument, pathView);
            }
        } catch (Exception exc) {
            // Any exception, including a label that is not valid JSON, is logged, and the
            // remaining elements of this file are skipped.
            data.printStackTrace(exc);
        }
    }

    /**
     * Applies the checked limits to one SVG file. list maps element id to animation label to six
     * check booleans. Each animation in an element's label is re-emitted as JSON, replaced by the
     * edited object when a bound changed, and the joined text is written back only if something
     * changed. viewName is the reference key passed to applyLimit. The file is saved whenever its
     * document loads; the tag database is written only if a bound changed.
     */
    private void applyChanges(String viewName, File filePath, Map<String, Map<String, List<Boolean>>> list) {
        try {
            // create svg document
            String parser = XMLResourceDescriptor.getXMLParserClassName();
            SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
            SVGDocument svgDocument = null;

            // create svg document, check handle
            final String url = Utilities.toURI(filePath).toASCIIString();
            SVGHandle handle = Editor.getEditor().getHandlesManager().getHandle(url);
            if (handle != null) {
                svgDocument = (SVGDocument) handle.getCanvas().getDocument();
            } else {
                svgDocument = f.createSVGDocument(Utilities.toURI(filePath).toASCIIString());
            }

            // present document
            if (svgDocument != null) {
                // saveTags spans the whole file. Any change sets it, which triggers one write of
                // the tag database at the end, because applyLimit adjusts tag references.
                boolean saveTags = false;

                // loop elements
                Iterator<Map.Entry<String, Map<String, List<Boolean>>>> iter = list.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, Map<String, List<Boolean>>> pair = iter.next();
                    String id = pair.getKey();
                    Map<String, List<Boolean>> listAnim = pair.getValue();

                    // find element of id
                    Element el = svgDocument.getElementById(id);
                    if (el != null) {
                        // read label
                        String text = MS.getAttributeMS(el, "label");

                        // check label
                        if (text.startsWith("{") && text.endsWith("}")) {

                            // read animation arr
                            java.lang.reflect.Type listType = new TypeToken<List<attrPomClass>>() {
                            }.getType();
                            List<attrPomClass> animations = new Gson().fromJson("[" + text + "]", listType);
                            Utility u = new Utility();
                            LinkedList<Object> list1 = u.getParseAnimace(text);

                            // Per element, saveLabel records whether any of its animations
                            // changed, and newLabel rebuilds the full label from all of them,
                            // edited or not.
                            boolean saveLabel = false;
                            String newLabel = "";

                            // loop animation
                            for (int z = 0; z < animations.size(); z++) {

                                // read animation JSON
                                String json = new Gson().toJson(list1.get(z));

                                switch (animations.get(z).attr) {
                                    case "color":
                                        AttrColor attr2 = new Gson().fromJson(json, AttrColor.class);
                                        
                                        // find selected color
                                        if (attr2.list != null) {
                                            boolean change = false;
                                            
                                            for (int i = 0; i < attr2.list.size(); i++) {
                                                // The lookup uses the same label text and 1-based
                                                // index as addViewChanges. An entry that has no row
                                                // gets null and is left alone.
                                                List<Boolean> values = listAnim.get(bundle.getString("animColor") + (i + 1));

                                                if (values != null) {
                                                    AttrColorInside attr3 = attr2.list.get(i);

                                                    // high limits
                                                    if (values.get(0)) {
                                                        String oldValue = attr3.datamax;
                                                        // applyLimit returns the new value string. change is
                                                        // set only when the stored string actually differs,
                                                        // so rewriting '90' with '90' does not mark the
                                                        // label changed.
                                                        attr3.datamax = applyLimit(project, viewName, id, attr3.datamax, dataNew.criticalHighValue);                                                      
                                                        if (!oldValue.equals(attr3.datamax)) {
                                                            change = true;
                                                        }
                                                    } else if (values.get(1)) {
                                                        String oldValue = attr3.datamax;
                                                        attr3.datamax = applyLimit(project, viewName, id, attr3.datamax, dataNew.warningHighValue);
                                                        if (!oldValue.equals(attr3.datamax)) {
                                                            change = true;
                                                        }
                                                    }

                                                    // low limits
                                                    if (values.get(4)) {
                                                        // For color entries the lower bound is the data
                                                        // field, mirroring the rows built in addViewChanges.
                                                        String oldValue = attr3.data;
                                                        attr3.data = applyLimit(project, viewName, id, attr3.data, dataNew.warningLowValue); 
                                                        if (!oldValue.equals(attr3.data)) {
                                                            change = true;
                                                        }   
                                                    } else if (values.get(5)) {
                                                        String oldValue = attr3.data;
                                                        attr3.data = applyLimit(project, viewName, id, attr3.data, dataNew.criticalLowValue); 
                                                        if (!oldValue.equals(attr3.data)) {
                                                            change = true;
                                                        }   
                                                    }
                                                }
                                            }   

                                            // save label
                                            if (change) {
                                                saveLabel = true;
                                                saveTags = true;
                                                // Serializing the whole AttrColor replaces this
                                                // animation's original JSON text in the rebuilt
                                                // label.
                                                json = new Gson().toJson(attr2, AttrColor.class);
                                            }    
                                        }
                                        break;
                                    case "opac":
                                        // values is declared in this case and reused by later
                                        // cases, which only assign it. The cases of a switch share
                                        // one scope, so moving or deleting this case would stop
                                        // the later ones from compiling.
                                        List<Boolean> values = listAnim.get(bundle.getString("animOpac"));
                                        if (values != null) {
                                            // convert to class
                                            AttrOpacity fill = new Gson().fromJson(json, AttrOpacity.class);
                                            boolean change = false; 
                                            
                                            // high limits
                                            if (values.get(0)) {
                                                String oldValue = fill.max;
                                                fill.max = applyLimit(project, viewName, id, fill.max, dataNew.criticalHighValue); 
                                                if (!oldValue.equals(fill.max)) {
                                                    change = true;
                                                }                                                 
                                            } else if (values.get(1)) {
                                                String oldValue = fill.max;
                                                fill.max = applyLimit(project, viewName, id, fill.max, dataNew.warningHighValue); 
                                                if (!oldValue.equals(fill.max)) {
                                                    change = true;
                                                } 
                                            }

                                            // low limits
                                            if (values.get(4)) {
                                                String oldValue = fill.min;
                                                fill.min = applyLimit(project, viewName, id, fill.min, dataNew.warningLowValue); 
                                                if (!oldValue.equals(fill.min)) {
                                                    change = true;
                                                } 
                                            } else if (values.get(5)) {
                                                String oldValue = fill.min;
                                                fill.min = applyLimit(project, viewName, id, fill.min, dataNew.criticalLowValue); 
                                                if (!oldValue.equals(fill.min)) {
                                                    change = true;
                                                } 
                                            }
                                            
                                            // save label
                                            if (change) {
                                                saveLabel = true; 
                                                saveTags = true; 
                                                json = new Gson().toJson(fill, AttrOpacity.class);
                                            }
                                        }
                                        break;
                                    case "opac2":
                                        values = listAnim.get(bundle.getString("animOpac2"));
                                        if (values != null) {
                                            // convert to class
                                            AttrOpacity2 fill = new Gson().fromJson(json, AttrOpacity2.class);
                                            boolean change = false; 
                                            
                                            // high limits
                                            if (values.get(0)) {
                                                String oldValue = fill.max;
                                                fill.max = applyLimit(project, viewName, id, fill.max, dataNew.criticalHighValue); 
                                                if (!oldValue.equals(fill.max)) {
                                                    change = true;
                                                }                                                 
                                            } else if (values.get(1)) {
                                                String oldValue = fill.max;
                                                fill.max = applyLimit(project, viewName, id, fill.max, dataNew.warningHighValue); 
                                                if (!oldValue.equals(fill.max)) {
                                                    change = true;
                                                } 
                                            }

                                            // low limits
                                            if (values.get(4)) {
                                                String oldValue = fill.min;
                                                fill.min = applyLimit(project, viewName, id, fill.min, dataNew.warningLowValue); 
                                                if (!oldValue.equals(fill.min)) {
                                                    change = true;
                                                } 
                                            } else if (values.get(5)) {
                                                String oldValue = fill.min;
                                                fill.min = applyLimit(project, viewName, id, fill.min, dataNew.criticalLowValue); 
                                                if (!oldValue.equals(fill.min)) {
                                                    change = true;
                                                } 
                                            }
                                            
                                            // save label
                                            if (change) {
                                                saveLabel = true; 
                                                saveTags = true; 
                                                json = new Gson().toJson(fill, AttrOpacity2.class);
                                            }
                                        }
                                        break;
                                    case "rotate":
                                        values = listAnim.get(bundle.getString("animRotate"));
                                        if (values != null) {
                                            
                                            // convert to class
                                            AttrRotate fill = new Gson().fromJson(json, AttrRotate.class);
                                            boolean change = false; 
                                            
                                            // high limits
                                            if (values.get(0)) {
                                                String oldValue = fill.max;
                                                fill.max = applyLimit(project, viewName, id, fill.max, dataNew.criticalHighValue); 
                                                if (!oldValue.equals(fill.max)) {
                                                    change = true;
                                                }                                                 
                                            } else if (values.get(1)) {
                                                String oldValue = fill.max;
                                                fill.max = applyLimit(project, viewName, id, fill.max, dataNew.warningHighValue); 
                                                if (!oldValue.equals(fill.max)) {
                                                    change = true;
                                                } 
                                            }

                                            // low limits
                                            if (values.get(4)) {
                                                String oldValue = fill.min;
                                                fill.min = applyLimit(project, viewName, id, fill.min, dataNew.warningLowValue);                                                
                                                if (!oldValue.equals(fill.min)) {
                                                    change = true;
                                                } 
                                            } else if (values.get(5)) {
                                                String oldValue = fill.min;
                                                fill.min = applyLimit(project, viewName, id, fill.min, dataNew.criticalLowValue);         
                                                if (!oldValue.equals(fill.min)) {
                                                    change = true;
                                                } 
                                            }
                                            
                                            // save label
                                            if (change) {
                                                saveLabel = true; 
                                                saveTags = true; 
                                                json = new Gson().toJson(fill, AttrRotate.class);
                                            }
                                        }
                                        break;
                                    case "slider":
                                        // valuesH and valuesV are likewise declared here and
                                        // reused by the move case further down.
                                        List<Boolean> valuesH = listAnim.get(bundle.getString("animSliderH"));
                                        List<Boolean> valuesV = listAnim.get(bundle.getString("animSliderV"));

                                        // Horizontal and vertikal
                                        if (valuesH != null || valuesV != null) {

                                            // The slider is parsed once, so horizontal and
                                            // vertical edits land in the same object and are
                                            // serialized together.
                                            AttrSlider attr4 = new Gson().fromJson(json, AttrSlider.class);
                                            boolean change = false; 

                                            // Horizontal
                                            if (valuesH != null) {
                                                // high limits
                                                if (valuesH.get(0)) {
                                                    String oldValue = attr4.max;
                                                    attr4.max = applyLimit(project, viewName, id, attr4.max, dataNew.criticalHighValue);                                
                                                    if (!oldValue.equals(attr4.max)) {
                                                        change = true;
                                                    }     
                                                } else if (valuesH.get(1)) {
                                                    String oldValue = attr4.max;
                                                    attr4.max = applyLimit(project, viewName, id, attr4.max, dataNew.warningHighValue);                                
                                                    if (!oldValue.equals(attr4.max)) {
                                                        change = true;
                                                    }    
                                                }

                                                // low limits
                                                if (valuesH.get(4)) {
                                                    String oldValue = attr4.min;
                                                    attr4.min = applyLimit(project, viewName, id, attr4.min, dataNew.warningLowValue);  
                                                    if (!oldValue.equals(attr4.min)) {
                                                        change = true;
                                                    }       
                                                } else if (valuesH.get(5)) {
                                                    String oldValue = attr4.min;
                                                    attr4.min = applyLimit(project, viewName, id, attr4.min, dataNew.criticalLowValue);  
                                                    if (!oldValue.equals(attr4.min)) {
                                                        change = true;
                                                    }       
                                                }
                                            }

                                            // Vertical
                                            if (valuesV != null) {
                                                // high limits
                                                if (valuesV.get(0)) {
                                                    // The vertical bounds are max2 and min2, the same
                                                    // fields the tag2 rows displayed.
                                                    String oldValue = attr4.max2;
                                                    attr4.max2 = applyLimit(project, viewName, id, attr4.max2, dataNew.criticalHighValue);                                
                                                    if (!oldValue.equals(attr4.max2)) {
                                                        change = true;
                                                    }  
                                                } else if (valuesV.get(1)) {
                                                    String oldValue = attr4.max2;
                                                    attr4.max2 = applyLimit(project, viewName, id, attr4.max2, dataNew.warningHighValue);                                
                                                    if (!oldValue.equals(attr4.max2)) {
                                                        change = true;
                                                    }       
                                                }

                                                // low limits
                                                if (valuesV.get(4)) {
                                                    String oldValue = attr4.min2;
                                                    attr4.min2 = applyLimit(project, viewName, id, attr4.min2, dataNew.warningLowValue);
                                                    if (!oldValue.equals(attr4.min2)) {
                                                        change = true;
                                                    }   
                                                } else if (valuesV.get(5)) {
                                                    String oldValue = attr4.min2;
                                                    attr4.min2 = applyLimit(project, viewName, id, attr4.min2, dataNew.criticalLowValue);
                                                    if (!oldValue.equals(attr4.min2)) {
                                                        change = true;
                                                    }  
                                                }
                                            }
                                            
                                            // save label
                                            if (change) {
                                                saveLabel = true; 
                                                saveTags = true; 
                                                json = new Gson().toJson(attr4, AttrSlider.class);
                                            }
                                        }
                                        break;
                                    case "circleSector":
                                        values = listAnim.get(bundle.getString("animCircleSector"));
                                        if (values != null) {

                                            // convert to class
                                            AttrCircleSector attr5 = new Gson().fromJson(json, AttrCircleSector.class);
                                            boolean change = false; 

                                            // high limits
                                            if (values.get(0)) {
                                                String oldValue = attr5.max;
                                                attr5.max = applyLimit(project, viewName, id, attr5.max, dataNew.criticalHighValue);                                
                                                if (!oldValue.equals(attr5.max)) {
                                                    change = true;
                                                } 
                                            } else if (values.get(1)) {
                                                String oldValue = attr5.max;
                                                attr5.max = applyLimit(project, viewName, id, attr5.max, dataNew.warningHighValue);                                
                                                if (!oldValue.equals(attr5.max)) {
                                                    change = true;
                                                } 
                                            }

                                            // low limits
                                            if (values.get(4)) {
                                                String oldValue = attr5.min;
                                                attr5.min = applyLimit(project, viewName, id, attr5.min, dataNew.warningLowValue);   
                                                if (!oldValue.equals(attr5.min)) {
                                                    change = true;
                                                }                                               
                                            } else if (values.get(5)) {
                                                String oldValue = attr5.min;
                                                attr5.min = applyLimit(project, viewName, id, attr5.min, dataNew.criticalLowValue);
                                                if (!oldValue.equals(attr5.min)) {
                                                    change = true;
                                                }   
                                            }
                                            
                                            // save label
                                            if (change) {
                                                saveLabel = true; 
                                                saveTags = true; 
                                                json = new Gson().toJson(attr5, AttrCircleSector.class);
                                            }
                                        }
                                        break;
                                    case "bar":
                                        values = listAnim.get(bundle.getString("animBar"));
                                        if (values != null) {
                                            AttrBar attr6 = new Gson().fromJson(json, AttrBar.class);
                                            boolean change = false; 

                                            // high limits
                                            if (values.get(0)) {
                                                String oldValue = attr6.max;
                                                attr6.max = applyLimit(project, viewName, id, attr6.max, dataNew.criticalHighValue);                                
                                                if (!oldValue.equals(attr6.max)) {
                                                    change = true;
                                                }         
                                            } else if (values.get(1)) {
                                                String oldValue = attr6.max;
                                                attr6.max = applyLimit(project, viewName, id, attr6.max, dataNew.warningHighValue);                                
                                                if (!oldValue.equals(attr6.max)) {
                                                    change = true;
                                                }    
                                            }

                                            // low limits
                                            if (values.get(4)) {
                                                String oldValue = attr6.min;
                                                attr6.min = applyLimit(project, viewName, id, attr6.min, dataNew.warningLowValue);   
                                                if (!oldValue.equals(attr6.min)) {
                                                    change = true;
                                                }                                               
                                            } else if (values.get(5)) {
                                                String oldValue = attr6.min;
                                                attr6.min = applyLimit(project, viewName, id, attr6.min, dataNew.criticalLowValue);  
                                                if (!oldValue.equals(attr6.min)) {
                                                    change = true;
                                                }       
                                            }
                                            
                                            // save label
                                            if (change) {
                                                saveLabel = true; 
                                                saveTags = true;
                                                json = new Gson().toJson(attr6, AttrBar.class);
                                            }
                                        }
                                        break;
                                    case "move":
                                        // Horizontal and vertical
                                        valuesH = listAnim.get(bundle.getString("animMoveX"));
                                        valuesV = listAnim.get(bundle.getString("animMoveY"));
                                        // Move uses max and min for X and maxY and minY for Y,
                                        // matching the fields shown in the animMoveX and animMoveY
                                        // rows.
                                        if (valuesH != null || valuesV != null) {

                                            AttrMove attr7 = new Gson().fromJson(json, AttrMove.class);
                                            boolean change = false;
                                            
                                            // Horizontal
                                            if (valuesH != null) {
                                                // high limits
                                                if (valuesH.get(0)) {
                                                    String oldValue = attr7.max;
                                                    attr7.max = applyLimit(project, viewName, id, attr7.max, dataNew.criticalHighValue);                                
                                                    if (!oldValue.equals(attr7.max)) {
                                                        change = true;
                                                    }  
                                                } else if (valuesH.get(1)) {
                                                    String oldValue = attr7.max;
                                                    attr7.max = applyLimit(project, viewName, id, attr7.max, dataNew.warningHighValue);                                
                                                    if (!oldValue.equals(attr7.max)) {
                                                        change = true;
                                                    }  
                                                }

                                                // low limits
                                                if (valuesH.get(4)) {
                                                    String oldValue = attr7.min;
                                                    attr7.min = applyLimit(project, viewName, id, attr7.min, dataNew.warningLowValue);   
                                                    if (!oldValue.equals(attr7.min)) {
                                                        change = true;
                                                    } 
                                                } else if (valuesH.get(5)) {
                                                    String oldValue = attr7.min;
                                                    attr7.min = applyLimit(project, viewName, id, attr7.min, dataNew.criticalLowValue);   
                                                    if (!oldValue.equals(attr7.min)) {
                                                        change = true;
                                                    } 
                                                }
                                            }

                                            // Vertical
                                            if (valuesV != null) {
                                                // high limits
                                                if (valuesV.get(0)) {
                                                    String oldValue = attr7.maxY;
                                                    attr7.maxY = applyLimit(project, viewName, id, attr7.maxY, dataNew.criticalHighValue);                                
                                                    if (!oldValue.equals(attr7.maxY)) {
                                                        change = true;
                                                    }  
                                                } else if (valuesV.get(1)) {
                                                    String oldValue = attr7.maxY;
                                                    attr7.maxY = applyLimit(project, viewName, id, attr7.maxY, dataNew.warningHighValue);                                
                                                    if (!oldValue.equals(attr7.maxY)) {
                                                        change = true;
                                                    }  
                                                }

                                                // low limits
                                                if (valuesV.get(4)) {
                                                    String oldValue = attr7.minY;
                                                    attr7.minY = applyLimit(project, viewName, id, attr7.minY, dataNew.warningLowValue);  
                                                    if (!oldValue.equals(attr7.minY)) {
                                                        change = true;
                                                    }                                                      
                                                } else if (valuesV.get(5)) {
                                                    String oldValue = attr7.minY;
                                                    attr7.minY = applyLimit(project, viewName, id, attr7.minY, dataNew.criticalLowValue);
                                                    if (!oldValue.equals(attr7.minY)) {
                                                        change = true;
                                                    }    
                                                }
                                            }
                                            
                                            // save label
                                            if (change) {
                                                saveLabel = true; 
                                                saveTags = true; 
                                                json = new Gson().toJson(attr7, AttrMove.class);
                                            }
                                        }
                                        break;
                                    case "setlist":
                                        // setChanged collects the results of all three event
                                        // lists, so a single serialization at the end covers every
                                        // edited entry.
                                        boolean setChanged = false;

                                        // setlist
                                        AttrSetList sl = new Gson().fromJson(json, AttrSetList.class);

                                        // Click                                    
                                        for (int i = 0; i < sl.listClick.size(); i++) {
                                            // Labels are rebuilt exactly as in addViewChanges.
                                            // Entries filtered out there by setType have no row
                                            // and so get null here.
                                            values = listAnim.get(bundle.getString("animSetClick") + (i + 1));
                                            if (values != null) {
                                                // applySetChanges edits the AttrSet inside sl in
                                                // place, so the later serialization of sl includes
                                                // the edit.
                                                boolean change = applySetChanges(sl.listClick.get(i), values, viewName, id);
                                                if (change) {
                                                    setChanged = true;
                                                }
                                            }
                                        }

                                        // Up                                    
                                        for (int i = 0; i < sl.listUp.size(); i++) {
                                            values = listAnim.get(bundle.getString("animSetUp") + (i + 1));
                                            if (values != null) {
                                                boolean change = applySetChanges(sl.listUp.get(i), values, viewName, id);
                                                if (change) {
                                                    setChanged = true;
                                                }
                                            }
                                        }

                                        // Down                                    
                                        for (int i = 0; i < sl.listDown.size(); i++) {
                                            values = listAnim.get(bundle.getString("animSetDown") + (i + 1));
                                            if (values != null) {
                                                boolean change = applySetChanges(sl.listDown.get(i), values, viewName, id);
                                                if (change) {
                                                    setChanged = true;
                                                }
                                            }
                                        }

                                        // save in definition
                                        if (setChanged) {
                                            saveLabel = true;
                                            saveTags = true;
                                            json = new Gson().toJson(sl, AttrSetList.class);
                                        }
                                        break;
                                }
                                
                                // update svg document new label
                                if (!newLabel.isEmpty()) {
                                    // Animations are joined with commas, matching the bracket
                                    // wrapping used when the label is parsed. Example: animations
                                    // A and B give 'A,B', which parses back as [A,B].
                                    newLabel += ",";
                                }
                                // Unchanged animations keep the Gson re-serialization of their
                                // parsed object, whose formatting may differ from the original
                                // text. That text is written only when saveLabel is set.
                                newLabel += json;
                            }

                            // write label
                            if (saveLabel) {                                
                                el.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", newLabel);                                    
                            }
                        }
                    }
                }

                // The file is saved once, after all elements, whether or not any label changed.
                if (handle == null) {
                    // save document
                    XMLPrinter.printXML(svgDocument, filePath);
                } else {
                    // save handle
                    Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(handle, false, null);
                }
                
                // save tag references
                if (saveTags) {
                    project.getData().writeTagDb();
                }
            }
        } catch (Exception exc) {
            // On an exception, labels already set on the document stay set, and for an open handle
            // they remain in the editor's document. Reference changes already made by applyLimit
            // are not rolled back.
            data.printStackTrace(exc);
        }
    }

    /**
     * Uses the same precedence as the other animation types: critical high over warning high, and
     * warning low over critical low. Indexes 2 and 3 leave the bounds as they are. It mutates
     * attr3 in place and returns true only if valueMax or valueMin ended up as a different string.
     */
    private boolean applySetChanges(AttrSet attr3, List<Boolean> values, String viewName, String id) {
        boolean change = false; 
        
        // high limits
        if (values.get(0)) {
            String oldValue = attr3.data.valueMax;
            attr3.data.valueMax = applyLimit(project, viewName, id, attr3.data.valueMax, dataNew.criticalHighValue);
            if (!oldValue.equals(attr3.data.valueMax)) {
                change = true;
            }   
        } else if (values.get(1)) {
            String oldValue = attr3.data.valueMax;
            attr3.data.valueMax = applyLimit(project, viewName, id, attr3.data.valueMax, dataNew.warningHighValue);
            if (!oldValue.equals(attr3.data.valueMax)) {
                change = true;
            }   
        }

        // low limits
        if (values.get(4)) {
            String oldValue = attr3.data.valueMin;
            attr3.data.valueMin = applyLimit(project, viewName, id, attr3.data.valueMin, dataNew.warningLowValue);
            if (!oldValue.equals(attr3.data.valueMin)) {
                change = true;
            }  
        } else if (values.get(5)) {
            String oldValue = attr3.data.valueMin;
            attr3.data.valueMin = applyLimit(project, viewName, id, attr3.data.valueMin, dataNew.criticalLowValue);
            if (!oldValue.equals(attr3.data.valueMin)) {
                change = true;
            }  
        }

        return change;
    }

    /**
     * Replaces a bound and keeps tag references in step. An old bound that is not a number has its
     * reference for this view key and element id decreased; a new bound that is not a number gets
     * one increased. The result is always newValue. Example: old 'TagA', new '75' decreases TagA
     * and returns '75'; two numbers touch no reference.
     */
    private static String applyLimit(Project prj, String viewName, String id, String oldValue, String newValue)  {
        // neni cislo zmenit vazbu
        if (! data.isNumber(oldValue)) {                                                                    
            prj.getData().db.decreaseReferenceTag(oldValue, viewName, id);
        }
        
        // Reusing the parameter means the increase below is recorded for the new value, not the
        // old one.
        oldValue = newValue;
        
        // neni cislo zmenit vazbu
        if (! data.isNumber(newValue)) {                                                                    
            prj.getData().db.increaseReferenceTag(oldValue, viewName, id);
        }
        
        return oldValue; 
    }

    /**
     * Total of all column widths, compared by fitWidths with the table width on each step.
     */
    private static int sum(int[] array) {
        int sum = 0;
        for (int value : array) {
            sum += value;
        }
        return sum;
    }
    
    /**
     * Returns the first index holding the largest value, since the strict comparison keeps the
     * earlier index on ties. An empty array, or one with no value above 0, yields 0. Example: {55,
     * 140, 140} gives 1.
     */
    private static int indexOfBiggestInt(int[] array) {
        int bigIndex, bigValue;
        bigIndex = 0;
        bigValue = 0;
        for (int i = 0; i < array.length; i++) {
            if (array[i] > bigValue) {
                bigIndex = i;
                bigValue = array[i];
            }
        }
        return bigIndex;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The buttons are created here and get their listeners in the constructor after
        // initComponents returns.
        jButtonClose = new javax.swing.JButton();
        jScrollPaneChanges = new javax.swing.JScrollPane();
        jTableChanges = new javax.swing.JTable();
        jButtonSet = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();
        jButtonHH = new javax.swing.JButton();
        jButtonH = new javax.swing.JButton();
        jButtonHU = new javax.swing.JButton();
        jButtonL = new javax.swing.JButton();
        jButtonLL = new javax.swing.JButton();
        jButtonLU = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without applying anything, like the
        // Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(400, 200));
        // The fixed preferred size, not the table content, decides the first window size when pack
        // runs.
        setPreferredSize(new java.awt.Dimension(1000, 500));

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonClose.text")); // NOI18N

        // This placeholder four-column model is replaced by the change model in the deferred
        // setup, unless the dialog is disposed first.
        jTableChanges.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPaneChanges.setViewportView(jTableChanges);

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonSet.text")); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonHH, org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonHH.text")); // NOI18N
        jButtonHH.setToolTipText(org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonHH.toolTipText")); // NOI18N
        jButtonHH.setMargin(new java.awt.Insets(2, 6, 2, 6));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonH, org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonH.text")); // NOI18N
        jButtonH.setToolTipText(org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonH.toolTipText")); // NOI18N
        jButtonH.setMargin(new java.awt.Insets(2, 6, 2, 6));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonHU, org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonHU.text")); // NOI18N
        jButtonHU.setToolTipText(org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonHU.toolTipText")); // NOI18N
        jButtonHU.setMargin(new java.awt.Insets(2, 6, 2, 6));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonL, org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonL.text")); // NOI18N
        jButtonL.setToolTipText(org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonL.toolTipText")); // NOI18N
        jButtonL.setMargin(new java.awt.Insets(2, 6, 2, 6));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonLL, org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonLL.text")); // NOI18N
        jButtonLL.setToolTipText(org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonLL.toolTipText")); // NOI18N
        jButtonLL.setMargin(new java.awt.Insets(2, 6, 2, 6));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonLU, org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonLU.text")); // NOI18N
        jButtonLU.setToolTipText(org.openide.util.NbBundle.getMessage(ChangeLimitsJDialog.class, "ChangeLimitsJDialog.jButtonLU.toolTipText")); // NOI18N
        jButtonLU.setMargin(new java.awt.Insets(2, 6, 2, 6));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneChanges, javax.swing.GroupLayout.DEFAULT_SIZE, 980, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonHH)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonH)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonHU)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonLU)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonL)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonLL)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonClose, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Close and Set share one width, and the three high-side and three low-side buttons are
        // each linked to equal widths.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonSet});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonH, jButtonHH, jButtonHU});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonL, jButtonLL, jButtonLU});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneChanges, javax.swing.GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                .addGap(8, 8, 8)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jButtonClose))
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonSet)
                        .addComponent(jButtonHH)
                        .addComponent(jButtonH)
                        .addComponent(jButtonHU)
                        .addComponent(jButtonL)
                        .addComponent(jButtonLL)
                        .addComponent(jButtonLU)))
                .addGap(8, 8, 8))
        );

        // Close, Set and help share one height, and so do all six quick-select buttons.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonOnlineHelp, jButtonSet});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonH, jButtonHH, jButtonHU, jButtonL, jButtonLL, jButtonLU});

        // pack runs before any rows exist, so the table content does not affect the initial window
        // size.
        pack();
    }// </editor-fold>//GEN-END:initComponents



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonH;
    /**
     * HH, H and HU drive checks 0 to 2. HH and H are hidden when their limit flag is off, while HU
     * stays visible.
     */
    private javax.swing.JButton jButtonHH;
    private javax.swing.JButton jButtonHU;
    private javax.swing.JButton jButtonL;
    /**
     * L, LL and LU drive checks 3 to 5. L and LL are hidden when their limit flag is off, while LU
     * stays visible.
     */
    private javax.swing.JButton jButtonLL;
    private javax.swing.JButton jButtonLU;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JScrollPane jScrollPaneChanges;
    /**
     * The Set listener reads back this table's column widths and cell texts to decide which checks
     * count and where each row belongs.
     */
    private javax.swing.JTable jTableChanges;
    // End of variables declaration//GEN-END:variables
}
