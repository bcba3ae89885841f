/*
 * Finds every placed instance of one library component in the current project's views, shows the
 * instances in a table against the edited definition, and on confirmation copies the changed
 * properties into the ticked instances and saves each affected view. The constructor runs
 * ReadData(null), which walks the open editor tabs and then the unopened view files of the
 * project. Each element's JSON componentData whose MasterID matches ac is collected into three
 * parallel lists. initTable then computes the changed property indexes into zmeny and fills the
 * table model. On Apply, the ticked rows become a view-to-IDs map and ReadData(ac) runs again to
 * rewrite and save just those elements; the field viewName carries the current view title from
 * ReadData into scanElements during both passes.
 */
package org.renvimex.editor.newLibrary;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.DynamicGVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.util.XMLResourceDescriptor;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svglib.walk;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.util.Utilities;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class NewLibraryShowChanges extends javax.swing.JDialog {

    /**
     * Edited component definition: its MasterID selects which instances are matched and its list
     * supplies the new property values copied on Apply.
     */
    AttrComponent ac;
    /**
     * Definition as it was before editing; initTable compares it index by index with ac to decide
     * which properties changed.
     */
    AttrComponent acOrig;
    /**
     * This list and the two below are filled together by scanElements in the scan pass, so index k
     * in each describes the same instance: its decoded data, its view title and its element id.
     */
    ArrayList<AttrComponent> listKomponentu = new ArrayList<AttrComponent>();
    ArrayList<String> listKomponentuViews = new ArrayList<String>();
    ArrayList<String> listKomponentuIDs = new ArrayList<String>();
    /**
     * Indexes into ac.list (raw indexes, counting type 0 entries) whose value changed; set by
     * initTable, read when copying values and when colouring headers.
     */
    ArrayList<Integer> zmeny = new ArrayList<Integer>();
    /**
     * View title mapped to the element ids the user ticked; built before ReadData(ac), and in that
     * pass any view missing from it is skipped entirely.
     */
    HashMap<String, ArrayList<String>> zmenyViewIDs = new HashMap<String, ArrayList<String>>();
    // if true data are written into project topcomponents and user can save files else user press cancel and he can't save files
    public Boolean processed = false;
    /**
     * Read-only mode: the label and apply button are hidden, no "New Value:" row is added and
     * column 2 holds empty strings instead of checkboxes.
     */
    public Boolean changesShowOnly = false;
    /**
     * Set by initTable when no instance was found, so the constructor does not show an empty
     * dialog.
     */
    private Boolean disableShow = false;

    MyTableModel tm = new MyTableModel(); 

    /** Creates new form NewLibraryShowChanges */
    public NewLibraryShowChanges(java.awt.Frame parent, boolean modal, AttrComponent ac, AttrComponent acOrig, Boolean changesShowOnly) {
        super(parent, modal);

        this.ac = ac;
        this.acOrig = acOrig;
        this.changesShowOnly = changesShowOnly;

        // Must run first, since the lines below touch jLabel1, jButton1 and the table that it
        // creates.
        initComponents();

        // Places the dialog at the screen position of the current handle's SVG frame, so a current
        // handle with a showing frame is a precondition.
        setLocation(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getLocationOnScreen());

        if (changesShowOnly) {
            jLabel1.setVisible(false);
            jButton1.setVisible(false);
        }
        // Order matters: initTable reads listKomponentu, which only this scan pass fills.
        ReadData(null);
        initTable();
        pack();
        // For a modal dialog setVisible blocks until the dialog is hidden, so the caller can read
        // processed as soon as the constructor returns.
        if (!disableShow) {
            setVisible(true);
        }
    }

    /**
     * With newList null this only collects matching instances; with a definition it rewrites the
     * ticked instances and saves each touched view. Open tabs are handled first from their
     * in-memory documents, then every project view not open in a tab is loaded from disk.
     */
    public void ReadData(AttrComponent newList) {
        listKomponentu.clear();
        Project aktualnyProj = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
        // Titles of the open project tabs, so the second step does not load those same views from
        // their files and work on a stale copy.
        ArrayList<String> topComponentNamesList = new ArrayList<String>();
// 1.Nacitat data z aktualne otvorenych projektov
        for (final Mode mode : WindowManager.getDefault().getModes()) {
            for (final TopComponent tco : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                // Exact class comparison, so only svgviewTopComponent itself is matched, not
                // subclasses.
                if (tco.getClass() == svgviewTopComponent.class) {
                    svgviewTopComponent aktualnyTopComponent = (svgviewTopComponent) tco;
                    String filename = aktualnyTopComponent.getFilePath();
                    File subor = new File(filename);

                    // Plain string comparison of directories: a file at /p/Main.svg has parent /p
                    // and matches only if getPathProj returns exactly /p.
                    if (aktualnyProj.getPathProj().equals(subor.getParent())) {
                        // scanElements reads this field to tag each instance with its view, so it
                        // has to be set before the scan below.
                        viewName = aktualnyTopComponent.getTitle();
                        topComponentNamesList.add(viewName);
                        // The title was already recorded above, so a skipped open view is still
                        // kept out of the disk step.
                        if (newList != null) {
                            if (!zmenyViewIDs.containsKey(viewName)) {
                                continue;
                            }
                        }
                        SVGDocument doc = (SVGDocument) aktualnyTopComponent.svgHandle.getCanvas().getDocument();
                        SVGSVGElement obj = doc.getRootElement();
                        scanElements(doc, obj, newList);
                        if (newList != null) {
                            // The document is flagged modified so the save manager writes it, then
                            // the flag is cleared and the canvas refreshed so the tab shows the
                            // rewritten elements.
                            aktualnyTopComponent.svgHandle.setModified(true);
                            Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(aktualnyTopComponent.svgHandle, false, null);
                            aktualnyTopComponent.svgHandle.setModified(false);
                            aktualnyTopComponent.svgHandle.getCanvas().refreshCanvasContent(true, true, null);
                        }
                    }
                }
            }
        }
// 2.Nacitat data z neotvorenych projektov
        Iterator<ProjectData.obrazovka> itr = aktualnyProj.getData().obrazovky.iterator();
        // Views of the project that are not open are read straight from their SVG files.
        while (itr.hasNext()) {
            ProjectData.obrazovka o = (ProjectData.obrazovka) itr.next();
            if (!topComponentNamesList.contains(o.name)) {
                try {
                    viewName = o.name;
                    if (newList != null) {
                        if (!zmenyViewIDs.containsKey(viewName)) {
                            continue;
                        }
                    }
                    String parser = XMLResourceDescriptor.getXMLParserClassName();
                    SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
                    // View file path is the project folder plus the view name plus ".svg"; for
                    // folder /p and view Main that is /p/Main.svg.
                    File subor= new File(aktualnyProj.getPathProj()+File.separatorChar+o.name+".svg");
                    SVGDocument doc = f.createSVGDocument(Utilities.toURI(subor).toASCIIString());
                    SVGSVGElement obj = doc.getRootElement();
                    // Only in the apply pass the loaded document is bound to a dynamic Batik
                    // bridge context and a GVT tree is built before it is rewritten; the scan pass
                    // only reads attributes and skips this.
                    if (newList != null) {
                        UserAgentAdapter userAgent = new UserAgentAdapter();
                        DocumentLoader loader = new DocumentLoader(userAgent);
                        BridgeContext bridgeContext = new BridgeContext(userAgent, null, loader);
                        DynamicGVTBuilder builder = new DynamicGVTBuilder();
                        bridgeContext.setDynamicState(BridgeContext.DYNAMIC);
                        builder.build(bridgeContext, doc);
                    }
                    scanElements(doc, obj, newList);
                    if (newList != null) {
                        // Writes the rewritten document back over the same file; the progress
                        // monitor total is the node count plus a fifth, so 500 nodes give a total
                        // of 600.
                        XMLPrinter.printXML(doc, subor, new org.renvimex.hmi.svgeditor.io.managers.monitor.SaveMonitor(org.renvimex.hmi.svgeditor.Editor.getParent(), null, 0, XMLPrinter.getNodesCount(doc) + (XMLPrinter.getNodesCount(doc) / 5)));
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        }
    }
    /**
     * Title of the view being scanned, shared between ReadData and scanElements.
     */
    private String viewName = "";

    /**
     * Depth-first walk over the children of element. A child that is not an Element, or whose
     * componentData fails to parse or match, throws into the catch. That continue also skips
     * recursion into the child's subtree. Matching elements are still descended into, so nested
     * instances are found too.
     */
    private void scanElements(final SVGDocument doc, final Element element, AttrComponent newList) {
        if (doc == null || element == null) {
            return;
        }

        final NodeList nl = element.getChildNodes();
        if (nl == null) {
            return;
        }

        for (int i = 0; i < nl.getLength(); i++) {
            try {
                final Element cElement = (Element) nl.item(i);
                final String componentData = MS.getAttributeMS(cElement, "componentData");
                if (componentData != null && !componentData.isEmpty()) {
                    // In the scan pass a match is recorded together with its view and id; in the
                    // apply pass it is rewritten only if the user ticked it.
                    final Gson gson = new Gson();
                    AttrComponent c = gson.fromJson(componentData, AttrComponent.class);
                    // MasterID is compared ignoring case.
                    if (c.MasterID.equalsIgnoreCase(ac.MasterID)) {
                        if (newList != null) {
                            // The map entry exists here because ReadData skipped every view absent
                            // from zmenyViewIDs.
                            if (zmenyViewIDs.get(viewName).contains(cElement.getAttribute("id"))) {
                                // Copies by raw index. With zmeny [1, 3] and a five-entry instance
                                // list, entries 1 and 3 are replaced by newList's entries 1 and 3,
                                // and entries 0, 2 and 4 keep their instance values. The instance
                                // list and ac.list must share the same index layout.
                                for (int q = 0; q < c.list.size(); q++) {
                                    if (zmeny.contains(q)) {
                                        AttrComponentInside aci = (AttrComponentInside) newList.list.get(q);
                                        c.list.set(q, aci);
                                    }
                                }
                                // The updated data is serialized back into the componentData
                                // attribute under the Inkscape namespace URI before walk.walk is
                                // called with it.
                                cElement.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData", gson.toJson(c));
                                walk.walk(cElement, c, cElement);
                            }
                        } else {
                            listKomponentu.add(c);
                            listKomponentuViews.add(viewName);
                            String myID = cElement.getAttribute("id");
                            listKomponentuIDs.add(myID);
                        }
                    }
                }
            } catch (Exception ex) {
                continue;
            }

            // Recurses into the same child that was just examined.
            scanElements(doc, (Element) nl.item(i), newList);
        }
    }

    /**
     * Fills the table from the scan results, or shows a message and suppresses the dialog when
     * nothing was found.
     */
    public void initTable() {
        final ResourceBundle resB = ResourceBundle.getBundle("org/renvimex/editor/newLibrary/Bundle");
        if (listKomponentu.isEmpty()) {
            JOptionPane.showMessageDialog(this, resB.getString("nocomponentsfoundmsg"), resB.getString("nocomponentsfoundtitle"), JOptionPane.INFORMATION_MESSAGE, org.renvimex.hmi.svgeditor.resources.ResourcesManager.getIcon("Invalid", false));
            disableShow = true;
            setVisible(false);
            return;
        }
        // find modified properties
        zmeny.clear();
        for (int i = 0; i < ac.list.size(); i++) {
            if (ac.list.get(i).type != 0 && !ac.list.get(i).value.equalsIgnoreCase(acOrig.list.get(i).value)) {
                zmeny.add(i);
            }
        }
        // first property first component show as New Value
        // first column disabled

        tm.data.clear();
        tm.listKomponentuViews.clear();
        tm.listKomponentuIDs.clear();
        // Outside read-only mode row 0 holds ac itself with its Apply cell off, and
        // jButton1ActionPerformed starts at row 1 to skip it.
        if (!changesShowOnly) {
            tm.data.add(ac);
            tm.listKomponentuIDs.add("");
            tm.listKomponentuViews.add("");
            tm.enabled.add(false);
        }
        for (int k = 0; k < listKomponentu.size(); k++) {
            tm.data.add(listKomponentu.get(k));
            tm.listKomponentuViews.add(listKomponentuViews.get(k));
            tm.listKomponentuIDs.add(listKomponentuIDs.get(k));
            tm.enabled.add(true);
        }
        table.setModel(tm);
        myTableRenderer renderer = new myTableRenderer();
        renderer.ac = ac;
        renderer.acOrig = acOrig;
        // The renderer shares the model's row list, so row indexes line up with the model.
        renderer.data = tm.data;
        table.setDefaultRenderer(Object.class, renderer);  // pre riadky bunky su farebne
        TableCellRenderer headerRenderer = new SimpleHeaderRenderer();
        table.getTableHeader().setDefaultRenderer(headerRenderer);
        table.setShowGrid(true);
        table.setGridColor(ProjectDataConstants.tableGridColor);
        if (changesShowOnly) {
            // In read-only mode column 2 only holds empty strings, so it is squeezed to one pixel.
            table.getColumnModel().getColumn(2).setPreferredWidth(1);
            table.getColumnModel().getColumn(2).setMaxWidth(1);
        }
    }

    /**
     * Column 0 is the view, column 1 the element id, column 2 the Apply flag, then one column per
     * list entry whose type is not 0, in list order. Column layout is taken from row 0, so the
     * model needs at least one row, which initTable guarantees by returning early on an empty
     * scan.
     */
    class MyTableModel extends AbstractTableModel {

        public ArrayList<AttrComponent> data = new ArrayList<AttrComponent>();
        ArrayList<String> listKomponentuViews = new ArrayList<String>();
        ArrayList<String> listKomponentuIDs = new ArrayList<String>();
        ArrayList<Boolean> enabled = new ArrayList<Boolean>();

        @Override
        public int getRowCount() {
            return data.size();
        }

        @Override
        public int getColumnCount() {
            // Types [1, 0, 4] in row 0 give two property columns plus three fixed ones, so five
            // columns.
            int vysl=0;
            AttrComponent c = data.get(0);
            for (int i = 0; i < c.list.size(); i++) {
                AttrComponentInside aci = c.list.get(i);
                if (aci.type != 0) {
                    vysl++;
                }
            }
            return vysl+3;
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            if (columnIndex == 2) {
                if (changesShowOnly) {
                    return String.class;
                }
                return Boolean.class;
            }
            // Property columns take the class of row 0's value for that column.
            return getValueAt(0, columnIndex).getClass();
        }

        @Override
        public String getColumnName(int columnIndex) {
            if (columnIndex == 0) {
                return "View";
            }
            if (columnIndex == 1) {
                return "ID";
            }
            if (columnIndex == 2) {
                if (changesShowOnly) {
                    return "";
                }
                return "Apply";
            }

            // Maps a visible column to a list entry by skipping type 0 entries. With types [1, 0,
            // 4], column 4 gives idx 1: entry 0 moves idx0 to 1, entry 1 is skipped, and entry 2
            // is returned.
            int idx = columnIndex;
            AttrComponent c = data.get(0);
            idx -=3;
            int idx0=0;
            for (int i = 0; i < c.list.size(); i++) {
                AttrComponentInside aci = c.list.get(i);
                if (aci.type != 0) {
                    if (idx0== idx) {
                        return aci.name;
                    }
                    idx0++;
                }

            }
            return "";
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == 0) {
                if (rowIndex == 0&&!changesShowOnly) {
                    return "New Value:";
                }
                return listKomponentuViews.get(rowIndex);
            }
            if (columnIndex == 1) {
                if (rowIndex == 0&&!changesShowOnly) {
                    return "";
                }
                return listKomponentuIDs.get(rowIndex);
            }
            if (columnIndex == 2) {
                if (changesShowOnly) {
                    return "";
                }
                return enabled.get(rowIndex);
            }

            int idx = columnIndex;
            idx -=3;
            // Each row is resolved against its own component's list with the same skip rule.
            AttrComponent c = data.get(rowIndex);
            int idx0 = 0;
            for (int i = 0; i < c.list.size(); i++) {
                AttrComponentInside aci = c.list.get(i);
                if (aci.type != 0) {
                    if (idx0 == idx) {
                        return aci.value;
                    }
                    idx0++;
                }
            }
            return "";
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Only the Apply column can be edited.
            if (col == 2) {
                return true;
            }
            return false;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            if (!changesShowOnly) {
                // In read-only mode edits are ignored, and row 0 can never be ticked.
                if (col == 2&&row>0) {
                    enabled.set(row, (Boolean) value);
                }
            }
        }
    }

    /**
     * Draws white cells with black text and marks property values that differ from ac in bold red;
     * type 4 properties are drawn as a colour swatch.
     */
    public class myTableRenderer implements TableCellRenderer {

        public ArrayList<AttrComponent> data = new ArrayList<AttrComponent>();
        public AttrComponent ac = null;
        public AttrComponent acOrig = null;
        public final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

        public myTableRenderer() {
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            Component renderer = DEFAULT_RENDERER.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            renderer.setBackground(Color.white);

            JLabel label = null;

            // The label cast is skipped for column 2; columns below 3 need no label here.
            if (column != 2) {
                label = (JLabel) renderer;
                label.setForeground(Color.black);
            }

            AttrComponent c = data.get(row);

            if (column>2) {

                int type;
                int idx = column;
                idx -=3;
                AttrComponent c1 = c;
                int idx0 = 0;
                // Falls back to type 1 when the column maps to no entry of this row.
                int retval = 1;
                for (int i = 0; i < c1.list.size(); i++) {
                    AttrComponentInside aci = c1.list.get(i);
                    if (aci.type != 0) {
                        if (idx0 == idx) {
                            retval = aci.type;
                            break;
                        }
                        idx0++;
                    }
                }
                type = retval;
                if (type == 4) { // colorPicker
                    // Colour properties are shown as their colour, taken from SVGColorsManager for
                    // the stored value, with the text blanked.
                    renderer.setBackground(SVGColorsManager.getColor((String) value));
                    label.setText("");
                }
                
                String newValue, origValue;
                newValue = getVisibleValue(column-3, c);
                origValue = getVisibleValue(column-3, ac);

                // A row value of 10 under an ac value of 12 is drawn bold red; row 0 is ac itself,
                // so it never is.
                if (!newValue.equals(origValue)) {
                    label.setForeground(Color.red);
                    Font f = label.getFont();
                    label.setFont(new Font(f.getFontName(), Font.BOLD, f.getSize()));
                }
            }
            return renderer;
        }

        /**
         * Same visible-index mapping as the model; returns an empty string when idx is past the
         * last typed entry.
         */
        private static String getVisibleValue(int idx, AttrComponent c) {
            int idx0 = 0;
            for (int i = 0; i < c.list.size(); i++) {
                AttrComponentInside aci = c.list.get(i);
                if (aci.type != 0) {
                    if (idx0 == idx) {
                        return aci.value;
                    }
                    idx0++;
                }
            }
            return "";
        }
    }

    /**
     * Header cells turn red for columns whose ac list entry is in zmeny.
     */
    public class SimpleHeaderRenderer extends JLabel implements TableCellRenderer {

        public SimpleHeaderRenderer() {
            setForeground(Color.BLACK);
            setBackground(Color.lightGray);
            setBorder(BorderFactory.createEtchedBorder());
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            setText(value.toString());
            Boolean edited;

            // The three fixed columns give a negative idx that never matches, so their headers
            // stay black.
            int idx = column;
            idx -= 3;
            AttrComponent c2 = ac;

            int idx0 = 0;
            edited = false;
            for (int i = 0; i < c2.list.size(); i++) {
                AttrComponentInside aci = c2.list.get(i);
                if (aci.type != 0) {
                    if (idx0 == idx) {
                        edited = zmeny.contains(i);
                        break;
                    }
                    idx0++;
                }
            }
            if (edited) {
                setBackground(Color.white);
                setForeground(Color.red);
            } else {
                setBackground(Color.white);
                setForeground(Color.black);
            }
            return this;
        }
    }
    

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing with the window frame hides the dialog without touching processed, so it keeps
        // its current value.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(NewLibraryShowChanges.class, "NewLibraryShowChanges.jLabel1.text")); // NOI18N

        // Placeholder model; initTable replaces it with tm.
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
        jScrollPane1.setViewportView(table);

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(NewLibraryShowChanges.class, "NewLibraryShowChanges.jButton1.text")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButton2, org.openide.util.NbBundle.getMessage(NewLibraryShowChanges.class, "NewLibraryShowChanges.jButton2.text")); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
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
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 877, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButton2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1)))
                .addContainerGap())
        );

        // Links the two buttons' widths, and the vertical link below gives all three buttons the
        // same height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButton1, jButton2});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2)
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButton1, jButton2, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Turns the ticked rows into zmenyViewIDs, rewrites and saves those instances with
     * ReadData(ac), then marks the dialog processed and hides it, which returns control to the
     * code that created the modal dialog. Ticked rows (Main, c1), (Main, c2) and (Aux, c9) give
     * {Main: [c1, c2], Aux: [c9]}.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        zmenyViewIDs.clear();
        for (int i = 1; i < tm.data.size(); i++) { // zacinam od 1 lebo v 0 su defaulty
            if (tm.enabled.get(i)) { // su enabled
                String komponentView = (String) tm.getValueAt(i,0);
                String komponentID = (String) tm.getValueAt(i,1);
                // A view seen for the first time gets an empty id list before the id is added.
                if (!zmenyViewIDs.containsKey(komponentView)) {
                    zmenyViewIDs.put(komponentView, new ArrayList<String>());
                }
                ArrayList<String> al = zmenyViewIDs.get(komponentView);
                al.add(komponentID);
            }
        }
        ReadData(ac);
        processed = true;
        setVisible(false);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Cancel only hides the dialog with processed false; nothing is written.
        processed = false;
        setVisible(false);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Opens the help page registered under this key.
        openHelp.openHelp("9");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
}
