/*
 * Lets the user review the attribute edits made to one library component and, optionally, copy
 * them into every other placed instance of it. On construction, ReadData(null) walks the current
 * project's SVG views: opened editor tabs use their live documents, and the remaining views are
 * parsed from disk. It collects every element whose componentData JSON has the same MasterID as
 * the edited component, and initTable lists these one row per instance, drawing changed attribute
 * columns in red. In apply mode, row 0 holds the new values and each later row has a checkbox.
 * Apply groups the ticked rows by view and calls ReadData again with the edited component, which
 * copies only the changed entries into those elements and saves each affected view. The viewName
 * field is shared state: ReadData sets it before each processNodes call, which reads it to tag
 * collected rows or to look up the ticked ids.
 */
package org.renvimex.editor.newLibrary;

import com.google.gson.Gson;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.DynamicGVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;

import java.awt.Component;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AlternateJXTable;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.svglib.walk;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.io.managers.monitor.SaveMonitor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.util.Utilities;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * After the dialog is hidden, the public processed flag reports how it was closed: true after
 * Apply, false after Cancel, and left at its initial false if the window is closed any other way.
 */
public class NewLibraryShowChanges extends JDialog
{

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/newLibrary/Bundle");

    /**
     * The edited component, whose values count as the new ones, and its state before editing.
     * initTable compares their lists index by index to find the changed attributes.
     */
    private final AttrComponent currentComponent;
    private final AttrComponent originalComponent;

    /**
     * Parallel lists filled by processNodes in read mode, holding one found instance at the same
     * index in each: its parsed component, its view name and its element id. initTable copies them
     * into the table model.
     */
    private final ArrayList<AttrComponent> componentList = new ArrayList();
    private final ArrayList<String> componentViews = new ArrayList<>();
    private final ArrayList<String> componentIds = new ArrayList<>();
    /**
     * Indices into currentComponent.list whose value differs from originalComponent, ignoring
     * case. They colour the header and choose which entries are copied into instances on apply.
     */
    private final ArrayList<Integer> changedIndices = new ArrayList<>();
    /**
     * Maps a view name to the element ids of the rows the user ticked. applyChanges fills it, and
     * ReadData and processNodes use it so that only those views and elements are rewritten.
     */
    private final HashMap<String, ArrayList<String>> changedViewIds = new HashMap<>();

    public Boolean processed = false;
    /**
     * When true, the dialog only shows instances: there is no new-value row, the Apply button and
     * label are hidden, the checkbox column is shrunk and setValueAt ignores edits.
     */
    private Boolean changesShowOnly = false;
    /**
     * Set by initTable when no instance is found, so the constructor skips setVisible.
     */
    private Boolean disableShow = false;

    private final MyTableModel tm = new MyTableModel();

    /**
     * Name of the view currently being scanned. processNodes reads it instead of taking it as a
     * parameter, so it must be set before each processNodes call.
     */
    private String viewName = "";

    /**
     * Builds the widgets, places the dialog at the current SVG frame, collects instances and fills
     * the table before showing it. This needs an open current handle whose frame is on screen,
     * because getLocationOnScreen fails for a component that is not showing.
     */
    public NewLibraryShowChanges(java.awt.Frame parent, boolean modal, AttrComponent inComponent, AttrComponent inOriginalComponent, Boolean inChangesShowOnly)
    {
        super(parent, modal);

        currentComponent = inComponent;
        originalComponent = inOriginalComponent;
        changesShowOnly = inChangesShowOnly;

        initComponents();

        Utility.setEditorIcon(this);

        this.setLocation(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getLocationOnScreen());

        if (changesShowOnly)
        {
            jLabel1.setVisible(false);
            jButtonApply.setVisible(false);
        }
        else
        {
            setTitle(bundle.getString("SaveUsedComp"));
        }

        // Read mode: a null component means nothing is written; only componentList and its
        // parallel lists are filled.
        ReadData(null);
        initTable();
        this.pack();
        if (!disableShow)
        {
            // For a modal dialog this call blocks until Apply or Cancel hides it, so the caller
            // can read processed right after construction.
            this.setVisible(true);
        }
    }

    /**
     * Turns the ticked rows into changedViewIds and runs the write pass. Row 0 is skipped because
     * in apply mode it holds the new values, not an instance. Example: rows 1 and 3 ticked in view
     * A and row 2 in view B give {A: [id1, id3], B: [id2]}.
     */
    private void applyChanges()
    {
        changedViewIds.clear();

        for (int i = 1; i < tm.data.size(); i++)
        {
            if (tm.enabled.get(i))
            {
                // Columns 0 and 1 of the model return the view name and the element id for
                // instance rows.
                String viewID = (String) tm.getValueAt(i, 0);
                String compID = (String) tm.getValueAt(i, 1);

                if (!changedViewIds.containsKey(viewID))
                {
                    changedViewIds.put(viewID, new ArrayList<>());
                }

                ArrayList<String> tmpList = changedViewIds.get(viewID);
                tmpList.add(compID);
            }
        }

        // Write pass: processNodes copies the changed entries of currentComponent into the ticked
        // elements, and only views present in changedViewIds are opened or saved.
        ReadData(currentComponent);
        processed = true;
        setVisible(false);
    }

    /**
     * Draws each header cell as a bordered label, with the border colour chosen by the
     * look-and-feel lightness. Any attribute column whose entry index is in changedIndices gets
     * red text, whether or not it is selected.
     */
    private class SimpleHeaderRenderer extends JLabel implements TableCellRenderer
    {

        public SimpleHeaderRenderer()
        {
            setBorder(BorderFactory.createLineBorder(new Utility().isLaFLight() ? ProjectData.colorLightGray : ProjectData.colorGray));
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            this.setText(value.toString());

            if (isSelected)
            {
                this.setBackground(UIManager.getColor("Table.selectionBackground"));

                // Local method checks whether the column is in the list of changes
                if (isChangedColumn(column - 3))
                {
                    this.setForeground(ProjectData.colorRed);
                }
                else
                {
                    this.setForeground(UIManager.getColor("Table.selectionForeground"));
                }
            }
            else
            {
                this.setBackground(UIManager.getColor("Table.background"));

                // Local method checks whether the column is in the list of changes
                if (isChangedColumn(column - 3))
                {
                    this.setForeground(ProjectData.colorRed); // HERE CHANGE COLOR
                }
                else
                {
                    this.setForeground(UIManager.getColor("Table.foreground"));
                }
            }

            return this;
        }

        /**
         * Maps a visible attribute column back to its list index by counting only entries whose
         * type is not 0. Example: types [0, 1, 4, 0, 2] put columns 0, 1 and 2 at indices 1, 2 and
         * 4, so column 2 is reported changed only if changedIndices holds 4.
         */
        private Boolean isChangedColumn(int column)
        {
            int cnt_col = 0;
            for (int i = 0; i < currentComponent.list.size(); i++)
            {
                if (currentComponent.list.get(i).type != 0)
                {
                    if (cnt_col == column)
                    {
                        return changedIndices.contains(i);
                    }
                    cnt_col++;
                }
            }
            return false;
        }
    }

    /**
     * Renders data cells as text fields. In attribute columns it shows colour entries as swatches
     * and draws values that differ from the new-value component in bold red.
     */
    private class myTableRenderer extends JTextField implements TableCellRenderer
    {

        /**
         * The list passed in by initTable is the model's own data list, so row numbers here
         * address the same components as the model rows.
         */
        private ArrayList<AttrComponent> data = new ArrayList();

        private final AttrComponent currentComponent;
        private final AttrComponent originalComponent;

        public myTableRenderer(ArrayList<AttrComponent> data1, AttrComponent inComponent, AttrComponent inOrigComponent)
        {
            data = data1;
            currentComponent = inComponent;
            originalComponent = inOrigComponent;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // Any exception, such as a non-String value or an out-of-range row, is swallowed, and
            // the field is returned as configured up to that point.
            try
            {
                this.setBorder(null);
                // set user selected colors
                if (isSelected)
                {
                    this.setBackground(UIManager.getColor("Table.selectionBackground"));
                    this.setForeground(UIManager.getColor("Table.selectionForeground"));
                }
                else
                {
                    this.setBackground(UIManager.getColor("Table.background"));
                    this.setForeground(UIManager.getColor("Table.foreground"));
                }


                this.setText((String) value);

                AttrComponent itemData = data.get(row);

                if (column > 2)
                {

                    // Starts at 1, so a column with no matching entry is drawn as plain text
                    // rather than as a swatch.
                    int compType = 1;

                    // GET COMPONENT VALUE
                    int col = 0;
                    for (int i = 0; i < itemData.list.size(); i++)
                    {
                        if (itemData.list.get(i).type != 0) // this is not MasterElement
                        {
                            if (col == (column - 3)) // col==index, CORRECT VALUE FOUND
                            {
                                compType = itemData.list.get(i).type;
                                break;
                            }
                            col++;
                        }
                    }

                    if (compType == 4) // COLOR
                    {
                        String color = (String) value;
                        // The swatch background is set after the selection colours, so it replaces
                        // them, and the text is cleared so only the colour shows.
                        this.setBackground(SVGColorsManager.getColor(color));
                        this.setText("");
                    }

                    // The comparison is against currentComponent, the new values, not against the
                    // original. In apply mode row 0 is currentComponent itself and never
                    // highlights, while any instance cell that does not yet hold the new value is
                    // marked.
                    String current_value = getColumnValue(column - 3, itemData);
                    String org_value = getColumnValue(column - 3, currentComponent);

                    if (!current_value.equals(org_value))
                    {
                        this.setForeground(ProjectData.colorRed);
                        Font currentFont = this.getFont();
                        // Style 1 is Font.BOLD; the font name and size are kept.
                        this.setFont(new Font(currentFont.getFontName(), 1, currentFont.getSize()));
                    }
                }
            }
            catch (Exception ex)
            {
            }

            return this;
        }

        /**
         * Uses the same non-master column mapping as the model and returns an empty string when no
         * entry maps, so two components that both lack the column compare as equal.
         */
        private static String getColumnValue(int column, AttrComponent component)
        {
            int col = 0;
            for (int i = 0; i < component.list.size(); i++)
            {
                if (component.list.get(i).type != 0) // this is not MasterElement
                {
                    if (col == column) // col==index, CORRECT VALUE FOUND
                    {
                        return component.list.get(i).value;
                    }
                    col++;
                }
            }
            return "";
        }
    }

    /**
     * The columns are View, ID and the Apply checkbox, then one column per non-master entry of the
     * row 0 component. The rows index data, the two name lists and enabled by the same position.
     */
    private class MyTableModel extends AbstractTableModel
    {

        public ArrayList<AttrComponent> data = new ArrayList<>(); // ARRAY WITH RETRIEVED DATA
        // MODEL CHANGED FOR ALTERNATIVE TABLE, SO WE NEED ID AND VIEW NAME
        public ArrayList<String> listKomponentuViews = new ArrayList<>();
        public ArrayList<String> listKomponentuIDs = new ArrayList<>();
        /**
         * Holds the checkbox state per row; row 0 in apply mode is false and cannot be changed.
         */
        public ArrayList<Boolean> enabled = new ArrayList<>(); // IF CHANGE SELECTED

        @Override
        public int getRowCount()
        {
            // RETURN NUMBER OF OBJECTS LOADED
            return data.size();
        }

        @Override
        public int getColumnCount()
        {
            // NUMBER OF ALL PROPERTIES EXCEPT MASTER AND ITS SUBPROPERTIES OF THIS PROPERTY !!!!
            int cnt = 0;
            // The column layout comes from row 0 only, so data must not be empty. initTable
            // returns before installing this model when no instance was found.
            AttrComponent itemData = data.get(0);
            for (int i = 0; i < itemData.list.size(); i++)
            {
                if (itemData.list.get(i).type != 0) // in 'type' select if i'am or not MasterObject
                {
                    cnt++;
                }
            }
            // Example: a list with types [0, 1, 1, 4] gives 3 attribute columns plus 3 fixed
            // columns, 6 in total.
            return cnt + 3; //+ 3y FOR ID & VIEW + Save column
        }

        @Override
        public Class<?> getColumnClass(int column)
        {
            if (column == 2)
            {
                // In apply mode, Boolean makes JTable draw and edit the column as a checkbox. In
                // show-only mode the cells hold empty strings.
                return (changesShowOnly) ? String.class : Boolean.class;
            }
            else
            {
                // The other columns take the class of row 0's value, which is a String for the
                // fixed columns and for attribute values.
                return getValueAt(0, column).getClass();
            }
        }

        @Override
        public String getColumnName(int column)
        {
            switch(column)
            {
                case 0:
                    return "View";
                case 1:
                    return "ID";
                case 2:
                    // In show-only mode the checkbox column has a blank header to match its
                    // collapsed width.
                    return (changesShowOnly) ? "" : "Apply";
                default:
                    // HANDLE DYNAMIC COLUMNS
                    AttrComponent itemData = data.get(0); // še vedno ISTA KOMPONENTA, LE DA JE RAZLIČNIH KOLOM

                    int col = column - 3;
                    int i_col = 0;
                    String name = "";
                    for (int i = 0; i < itemData.list.size(); i++)
                    {
                        if (itemData.list.get(i).type != 0) // this is not MasterElement
                        {
                            if (i_col == col) // col==index, CORRECT COLUMN NAME FOUND
                            {
                                // Slow, but this is sampled row !!!
                                name = itemData.list.get(i).name;
                                break;
                            }
                            i_col++;
                        }
                    }

                    return name;
            }
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            // GET DATA FOR THAT CELL In THAT ROW
            // IF COLUMN FROM 0 to N - RETRIEVE THAT VALUE FROM THE LIST
            // IF LARGER COLUMN - SKIP
            switch(columnIndex)
            {
                case 0:
                    // In apply mode, row 0 is the new-value row: it shows a label instead of a
                    // view name and a blank id.
                    return (rowIndex == 0 && !changesShowOnly) ? "New Value:" : listKomponentuViews.get(rowIndex);
                case 1:
                    return (rowIndex == 0 && !changesShowOnly) ? "" : listKomponentuIDs.get(rowIndex);
                case 2:
                    return (changesShowOnly) ? "" : enabled.get(rowIndex);
                default:

                    AttrComponent itemData = data.get(rowIndex);

                    // WE MUST SKIP TYPE ELEMENT
                    int col = columnIndex - 3; // 3 FIXED COLUMNS !!!
                    int i_col = 0;

                    for (int i = 0; i < itemData.list.size(); i++)
                    {
                        if (itemData.list.get(i).type != 0) // this is not MasterElement
                        {
                            if (i_col == col) // col==index, CORRECT VALUE FOUND
                            {
                                return itemData.list.get(i).value;
                            }
                            i_col++;
                        }
                    }
            }
            // Reached only when no entry maps to the requested column.
            return "";
        }

        @Override
        public boolean isCellEditable(int row, int column)
        {
            // Column 2 always reports editable, but setValueAt drops the edit in show-only mode
            // and for row 0.
            if (column == 2)
            {
                return true;
            }
            return false;
        }

        @Override
        public void setValueAt(Object value, int row, int column)
        {
            if (!changesShowOnly)
            {
                if (column == 2 && row > 0) // disable 1st row
                {
                    Boolean newValue = (Boolean) value;
                    enabled.set(row, newValue);
                }
            }
        }
    }

    /**
     * Runs two passes over the project's views: first the opened SVG tabs, then every other view
     * listed in the project data, parsed from its .svg file. A null component only collects
     * instances. A non-null component writes into the views listed in changedViewIds and saves
     * each one.
     */
    public void ReadData(AttrComponent inComponent)
    {
        //----------------------------------------- CLEAR DATA
        componentList.clear();

        //------------------------------------------------------------------
        Project project = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();

        // READ EXISTING SVG DOCUMENTS
        ArrayList<String> modifiedFiles = new ArrayList<>();
        // Every window mode is scanned, because an opened SVG tab can sit in any editor area.
        Set modis = WindowManager.getDefault().getModes();
        Iterator it_modes = modis.iterator();
        while (it_modes.hasNext())
        {
            Mode mode = (Mode) it_modes.next();
            TopComponent[] tcs = WindowManager.getDefault().getOpenedTopComponents(mode);

            for (TopComponent tc : tcs)
            {
                // Uses an exact class match, so subclasses of the view component are not picked
                // up.
                if (tc.getClass() == svgviewTopComponent.class)
                {
                    String path = ((svgviewTopComponent) tc).getFilePath();

                    File file_data = new File(path);
                    String dPath = file_data.getParent();
                    String ppPath = project.getPathProj();

                    // Only tabs whose file lies directly in the project folder are treated as
                    // views of this project.
                    if (ppPath.equals(dPath))
                    {// that document belongs to current project

                        // The tab title serves as the view name. It is recorded so the second pass
                        // does not handle the same view again from disk.
                        viewName = ((svgviewTopComponent) tc).getTitle();
                        modifiedFiles.add(viewName);

                        // ReadOnly or Fill with Data
                        if (inComponent == null || changedViewIds.containsKey(viewName))
                        {

                            // The live canvas document is used, so in write mode the open tab is
                            // changed in memory before it is saved.
                            SVGDocument doc = (SVGDocument) ((svgviewTopComponent) tc).svgHandle.getCanvas().getDocument();

                            SVGSVGElement rootElement = doc.getRootElement();
                            processNodes(doc, rootElement, inComponent);

                            if (inComponent != null)
                            {
                                ((svgviewTopComponent) tc).svgHandle.setModified(true);
                                Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(((svgviewTopComponent) tc).svgHandle, false, null);
                                ((svgviewTopComponent) tc).svgHandle.setModified(false);
                                ((svgviewTopComponent) tc).svgHandle.getCanvas().refreshCanvasContent(true, true, null);
                            }
                        }
                    }
                }
            }
        }

        // PROCESS ALL OTHER NON OPENED SVG VIEWS !!!
        List<ProjectData.obrazovka> list = project.getData().obrazovky;

        SAXSVGDocumentFactory sf;
        for (Iterator<ProjectData.obrazovka> it = list.iterator(); it.hasNext();)
        {
            ProjectData.obrazovka o = it.next();

            // Skips views already handled through an open tab; tab titles are matched against the
            // project's view names.
            if (modifiedFiles.contains(o.name) == false)
            {// NOT ALREADY MODIFIED BY OPENED VIEW

                try
                {
                    viewName = o.name;
                    // In write mode, a view with no ticked rows is left unread and unsaved.
                    if (inComponent != null && !changedViewIds.containsKey(viewName))
                    {
                        continue;
                    }

                    sf = new SAXSVGDocumentFactory(null);

                    // View files are expected at the project path joined with the view name plus
                    // ".svg".
                    String absPath = project.getPathProj() + File.separator + o.name + ".svg";
                    File inputFile = new File(absPath);

                    String uri_file = Utilities.toURI(inputFile).toASCIIString();

                    SVGDocument doc = sf.createSVGDocument(uri_file);

                    SVGSVGElement rootElement = doc.getRootElement();

                    // A dynamic GVT tree is built over the parsed document only in write mode,
                    // before processNodes edits it.
                    if (inComponent != null)
                    {
                        UserAgentAdapter ua = new UserAgentAdapter();
                        BridgeContext ctx = new BridgeContext(ua, null, new DocumentLoader(ua));
                        DynamicGVTBuilder builder = new DynamicGVTBuilder();

                        ctx.setDynamicState(BridgeContext.DYNAMIC);
                        builder.build(ctx, doc);
                    }

                    processNodes(doc, rootElement, inComponent);

                    if (inComponent != null)
                    {
                        // The progress total is the node count plus a fifth of it, using integer
                        // division: 1000 nodes give 1200, and 7 nodes give 8.
                        int nodesCount = XMLPrinter.getNodesCount(doc);
                        XMLPrinter.printXML(doc, inputFile, new SaveMonitor(Editor.getParent(), null, 0, nodesCount + nodesCount / 5));
                    }
                }
                catch (Exception ex)
                {
                    // A view that fails to load or save is logged and the loop moves on to the
                    // next view.
                    data.printStackTrace(ex);
                }
            }
        }
    }

    /**
     * Depth-first walk over the element children of parent. In read mode it collects each element
     * whose component shares the edited MasterID. In write mode it updates the ticked ones.
     */
    private void processNodes(SVGDocument doc, Element parent, AttrComponent inComponent)
    {
        if (doc != null && parent != null)
        {
            NodeList nList = parent.getChildNodes();
            if (nList != null)
            {
                for (int i = 0; i < nList.getLength(); i++)
                {
                    try
                    {
                        // Non-element children such as text nodes make this cast throw; the catch
                        // below skips them together with their recursion.
                        Element item = (Element) nList.item(i);
                        String componentData = MS.getAttributeMS(item, "componentData");

                        if (componentData != null && !componentData.isEmpty())
                        {
                            Gson gson = new Gson();
                            AttrComponent newComp = gson.fromJson(componentData, AttrComponent.class);
                            // MasterID is compared ignoring case, so instances match even when
                            // their ids differ in letter case.
                            if (newComp.MasterID.equalsIgnoreCase(currentComponent.MasterID))
                            {
                                if (inComponent != null)
                                {

                                    String componentId = item.getAttribute("id");

                                    // Relies on viewName having been set by ReadData to a key in
                                    // changedViewIds. Elements whose ids were not ticked are left
                                    // unchanged.
                                    if (changedViewIds.get(viewName).contains(componentId))
                                    {

                                        for (int j = 0; j < newComp.list.size(); j++)
                                        {
                                            // Only the changed entry indices take the edited
                                            // component's entry object; every other entry keeps
                                            // the instance's own value. Example: with
                                            // changedIndices [2], entries 0, 1 and 3 stay and
                                            // entry 2 is replaced.
                                            if (changedIndices.contains(j))
                                            {
                                                AttrComponentInside inR = inComponent.list.get(j);
                                                newComp.list.set(j, inR);
                                            }
                                        }

                                        Gson gson2 = new Gson();
                                        // The updated JSON is written back as componentData in the
                                        // inkscape namespace, and walk.walk is then called with
                                        // the element and the updated component.
                                        item.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData", gson2.toJson(newComp));
                                        walk.walk(item, newComp, item);
                                    }
                                }
                                else
                                {
                                    componentList.add(newComp);
                                    componentViews.add(viewName);
                                    String id = item.getAttribute("id");
                                    componentIds.add(id);
                                }
                            }
                        }

                        // Recurses into every element, including matched ones, so instances nested
                        // inside other instances are also found.
                        processNodes(doc, item, inComponent);
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }
        }
    }

    /**
     * Fills the model and installs the renderers. It must run after ReadData(null), because it
     * reads componentList and its parallel lists.
     */
    public void initTable()
    {

        // With no instances there is nothing to show: the user is told, disableShow stops the
        // constructor from showing the dialog, and the model is never installed.
        if (componentList.isEmpty())
        {
            new OptionPaneDialogs().MessageDialog(this, bundle.getString("nocomponentsfoundmsg"), bundle.getString("nocomponentsfoundtitle"), 1, ResourcesManager.getIcon("Invalid", false));
            disableShow = true;
            setVisible(false);
            return;
        }

        // MARK CHANGED COLUMNS
        changedIndices.clear();

        for (int i = 0; i < currentComponent.list.size(); i++)
        {
            if (currentComponent.list.get(i).type == 0) // MasterElement
            {
                continue;
            }
            // Case-insensitive comparison with the entry at the same index of the original, which
            // must have at least as many entries. Example: "10" against "12" at index 3 adds 3,
            // while "Red" against "red" adds nothing.
            if (!currentComponent.list.get(i).value.equalsIgnoreCase(originalComponent.list.get(i).value))
            {
                changedIndices.add(i);
            }
        }

        //------------------------------------------------------------------
        tm.data.clear();
        tm.listKomponentuViews.clear();
        tm.listKomponentuIDs.clear();
        if (!changesShowOnly)
        {
            // In apply mode, row 0 is the edited component with its checkbox off. setValueAt
            // refuses changes to it, and applyChanges starts at row 1.
            tm.data.add(currentComponent);
            tm.listKomponentuIDs.add("");
            tm.listKomponentuViews.add("");
            tm.enabled.add(false);
        }

        for (int i = 0; i < componentList.size(); i++)
        {
            tm.data.add(componentList.get(i));
            tm.listKomponentuViews.add(componentViews.get(i));
            tm.listKomponentuIDs.add(componentIds.get(i));
            // Every found instance starts ticked, so Apply updates all of them unless the user
            // unticks some.
            tm.enabled.add(true);
        }

        table.setModel(tm);

        // The renderer receives the model's data list itself, keeping renderer rows and model rows
        // aligned.
        myTableRenderer myRenderer = new myTableRenderer(tm.data, currentComponent, originalComponent);
        table.setDefaultRenderer(Object.class, myRenderer);

        SimpleHeaderRenderer headerRenderer = new SimpleHeaderRenderer();

        table.getTableHeader().setDefaultRenderer(headerRenderer);
        table.setShowGrid(true);
        table.getTableHeader().setReorderingAllowed(false);
        table.setGridColor(ProjectDataConstants.tableGridColor);

        if (changesShowOnly)
        {
            // Make savecolumn invisible
            table.getColumnModel().getColumn(2).setPreferredWidth(1);
            table.getColumnModel().getColumn(2).setMaxWidth(1);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPaneTable = new javax.swing.JScrollPane();
        table = new AlternateJXTable();
        jButtonApply = new CustomButton("ok_24px"); // NOI18N
        jButton2 = new CustomButton().Cancel();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(NewLibraryShowChanges.class, "NewLibraryShowChanges.title")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(NewLibraryShowChanges.class, "NewLibraryShowChanges.jLabel1.text")); // NOI18N

        jScrollPaneTable.setPreferredSize(new java.awt.Dimension(200, 362));

        table.setModel(new javax.swing.table.DefaultTableModel(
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
        table.setHorizontalScrollEnabled(true);
        // The wide preferred viewport, together with horizontal scrolling, lets many attribute
        // columns be scrolled instead of squeezed.
        table.setPreferredScrollableViewportSize(new java.awt.Dimension(2000, 360));
        jScrollPaneTable.setViewportView(table);

        jButtonApply.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonApply, org.openide.util.NbBundle.getMessage(NewLibraryShowChanges.class, "NewLibraryShowChanges.jButtonApply.text")); // NOI18N
        jButtonApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonApplyActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButton2, org.openide.util.NbBundle.getMessage(NewLibraryShowChanges.class, "NewLibraryShowChanges.jButton2.text")); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(NewLibraryShowChanges.class, "NewLibraryShowChanges.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(NewLibraryShowChanges.class, "NewLibraryShowChanges.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneTable, javax.swing.GroupLayout.DEFAULT_SIZE, 877, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonApply)
                        .addGap(18, 18, 18)
                        .addComponent(jButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Apply and Cancel are linked to the same width, and all three buttons share one height
        // below.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButton2, jButtonApply});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneTable, javax.swing.GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton2)
                        .addComponent(jButtonApply))
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButton2, jButtonApply, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton2ActionPerformed
    {//GEN-HEADEREND:event_jButton2ActionPerformed
        // Cancel leaves processed false, so nothing has been written, and hides the dialog, which
        // releases a modal constructor call.
        processed = false;
        setVisible(false);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButtonApplyActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonApplyActionPerformed
    {//GEN-HEADEREND:event_jButtonApplyActionPerformed
        // Apply writes the ticked instances and then hides the dialog with processed set to true.
        applyChanges();
    }//GEN-LAST:event_jButtonApplyActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
    {//GEN-HEADEREND:event_jButtonOnlineHelpActionPerformed
        openOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Opens the help page under the fixed index "9".
     */
    private static void openOnlineHelp()
    {
        // Online help index
        openHelp.openHelp("9");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButtonApply;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPaneTable;
    /**
     * Declared as JXTable, but created as AlternateJXTable in initComponents.
     */
    private org.jdesktop.swingx.JXTable table;
    // End of variables declaration//GEN-END:variables
}
