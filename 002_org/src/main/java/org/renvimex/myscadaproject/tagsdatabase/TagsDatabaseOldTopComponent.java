/*
 * Shows a project's tag database as an editable table, one row for each tag/alias entry of
 * db.getDbTag plus one blank row at the bottom for typing a new tag. setTable rebuilds the table
 * model from the project. It is reached from construction, from a one-second timer that polls
 * db.hasChanged, from the Escape key, and after saves and deletions. applyRowFilters then installs
 * a fresh AddRowTableSorter that combines the text fields above the table with the connection
 * check boxes below it. The nested TagXTable checks each edit in testText, writes rows back in
 * tableSave and deletes rows in removeSelectedRows, and any of these that changes the project
 * calls writeTagDb. The filter fields, check boxes, add-row content and remembered column widths
 * live in fields shared by all of these paths.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.dialog.TextAreaRenderer;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AddRowTableSorter;
import org.renvimex.datamodule.table.IDXTable;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.myscadaproject.ProjectTopComponent;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.UtilityDB;
import org.renvimex.myscadaproject.dialogs.IDTableCellRenderer;
import org.renvimex.myscadaproject.editors.NumberCellEditor;
import org.renvimex.myscadaproject.node.CategoryNode;
import org.renvimex.myscadaproject.node.ProjectNode;
import org.renvimex.tables.editors.TagActionTableCellEditor;
import org.renvimex.tables.editors.TagCellEditor;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Registers the window with the NetBeans window system under a fixed ID and icon;
 * PERSISTENCE_NEVER keeps it out of the saved window layout, so it is not reopened on the next
 * start.
 */
@TopComponent.Description(preferredID = "TagsDatabaseOldTopComponent", iconBase="org/renvimex/myscadaproject/icon/database.png",
persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class TagsDatabaseOldTopComponent extends TopComponent implements ExplorerManager.Provider {

    /**
     * Localized texts for headers, menu items and messages; colName and the filter fields read it
     * in their initializers, and field initializers run in declaration order, so it has to stay
     * declared first.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
    /**
     * Published through the lookup in initComponents; componentActivated points its root and
     * selection at the project's Tags Database node.
     */
    private final ExplorerManager mgr = new ExplorerManager();
    /**
     * Stays null with the no-argument constructor; rebuildConnectionFilter, setTable,
     * setColumnEditorsAndRenderers and the tag checks read from it directly, so they need it set.
     */
    private Project project = null;
    /**
     * Holds what the user has typed into the blank add-new row; tableSave copies an incomplete row
     * into it and setTable fills the last model row from it, so partial input survives a table
     * rebuild.
     */
    private TagUnitNew tagUnitAdd; //Tag unit for adding new values in table
    /**
     * Right-click menu shared by every filter field; built once in initComponents.
     */
    private JPopupMenu popupFilter;
    /**
     * Keeps the filter fields lined up under their columns; setTable attaches it to the column
     * model after each new table model.
     */
    private javax.swing.event.TableColumnModelListener listener = null;
    /**
     * Records column widths into colSizes after the header is pressed and released, for example
     * after a drag-resize.
     */
    private MouseListener headerMouseListener = null;
    /**
     * Created in componentOpened and stopped and dropped in componentClosed.
     */
    private Timer timer = null; //Timer for refresh tabula
    /**
     * Layout cursor while the connection check boxes are placed; addConnectionFilterBox advances
     * it and wraps to a new line at connFilterMaxWidth.
     */
    private int connFilterX = 0; //Coordinate X for add checkBox in filter
    private int connFilterY = 0; //Coordinate Y for add checkBox in filter
    /**
     * Right edge for wrapping the check boxes, measured from the window width on each rebuild.
     */
    private int connFilterMaxWidth; //Maximum Width of connFilterPanel
    /**
     * True only until the first rebuild finishes; new boxes start selected from it, so the first
     * set of boxes comes up fully ticked and later sets start unticked unless a selection is
     * carried over.
     */
    private boolean first = true;
    /**
     * Index 0 is the all-connections box; the others follow the order of getSpojeNonHide. The
     * whole array is replaced at the end of each rebuild, and the tag filter and the box listeners
     * read whichever array is current.
     */
    private JCheckBox[] boxs = null; //Filter for connection (connections alias)
    /**
     * Parallel to boxs, one listener per box, kept so each listener can be removed from its box
     * before a rebuild or when the window closes.
     */
    private ActionListener[] boxsAl = null; //Listeners for  checkBoxs
    /**
     * Current model built by setTable; its isCellEditable reads the tag column from it by model
     * index.
     */
    private DefaultTableModel tm; //TableModel for tabel
    /**
     * Headers by model column: 0 row number, 1 alias, 2 tag, 3 description, 4 unit, 5 format, 6
     * the value of getEngunitType, 7 usage count, 8 the raw engunit string, whose column
     * setColumnEditorsAndRenderers squeezes to zero width.
     */
    private final String[] colName = {"", bundle.getString("ALIAS"),
        bundle.getString("TAG"), bundle.getString("DESCRIPTION"),
        bundle.getString("UNIT"), bundle.getString("FORMAT"),
        bundle.getString("ENGUNIT"), bundle.getString("USAGECOUNT"), "TempForEngunit"};
    /**
     * Last known width of each column, filled after construction and on header release;
     * applyRowFilters restores widths from it after it rebuilds the columns. Its length equals the
     * number of model columns.
     */
    private int[] colSizes = new int[colName.length]; //for minimal size of columns
    //Filter fields, one for each column
    private final Object[] filterObjects = {new intTextField(), new textTextField(), new tagTextField(),
        new textTextField(), new textTextField(), new textTextField(), new textTextField(), new intTextField(),
        new textTextField()};

    public TagsDatabaseOldTopComponent() {
        initComponents();
    }

    /**
     * Stores the project before initComponents, which reads it straight away for the table, the
     * tooltip and the connection filter.
     */
    public TagsDatabaseOldTopComponent(Project project) {
        this.project = project;
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jScrollPaneTags = new javax.swing.JScrollPane();
        // Uses the TagXTable defined below, so saving, row deletion and edit checks go through its
        // overrides.
        jXTableTags = new TagXTable(8, -1, "1", project, null, null, "1");
        jScrollPaneFilter = new javax.swing.JScrollPane();
        jPanelFilter = new javax.swing.JPanel();
        jScrollPaneConnFilter = new javax.swing.JScrollPane();
        jPanelConnFilter = new javax.swing.JPanel();
        jButtonReferences = new javax.swing.JButton();
        jButtonImport = new javax.swing.JButton();
        jButtonImportOPC = new javax.swing.JButton();

        addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            @Override
            public final void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }

            @Override
            public final void ancestorResized(java.awt.event.HierarchyEvent evt) {
                // Re-lays the connection check boxes whenever an ancestor is resized, so they wrap
                // to the new width.
                rebuildConnectionFilter();
            }
        });

        // Placeholder model; setTable, called at the end of this method, replaces it with the real
        // tag rows and columns.
        jXTableTags.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        jXTableTags.setCellSelectionEnabled(true);
        jXTableTags.setEditingColumn(0);
        jXTableTags.setEditingRow(0);
        jXTableTags.setGridColor(new java.awt.Color(204, 204, 204));
        jXTableTags.setShowGrid(true);
        jXTableTags.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public final void mouseMoved(MouseEvent e) {
                // Stays null unless a case below builds text, so moving onto any other cell clears
                // the previous tooltip.
                String tolTipText = null;
                int mouseX = e.getPoint().x;
                int columnIndx = 0;
                int rowNumber = 0;
                // Finds the row under the pointer by summing row heights, which works with rows of
                // differing height. With every row 16 high and y = 40: currentY goes 16, 32, 48
                // and the loop stops at rowNumber 2.
                int currentY = jXTableTags.getRowHeight(0);
                while (e.getPoint().y > currentY && rowNumber < jXTableTags.getRowCount()) {
                    currentY = currentY + jXTableTags.getRowHeight(++rowNumber);
                }

                // A point below the last row leaves the current tooltip untouched.
                if (rowNumber < jXTableTags.getRowCount()) {
                    try {
                        // Walks the columns left to right, summing header widths until the one
                        // containing x is found; the break after the switch ends the walk at the
                        // first match.
                        for (int i = 0; i < jXTableTags.getColumnCount(); i++) {
                            if (mouseX >= columnIndx &&
                                    mouseX < (columnIndx + jXTableTags.getTableHeader().getColumnModel().getColumn(i).getWidth())) {

                                switch (i) {
                                    case 6:
                                        // Looks up the tag unit by the alias shown in view column
                                        // 1 of the hovered row and builds the tooltip from its raw
                                        // engunit string.
                                        TagUnitNew tu = (TagUnitNew) project.getData().db.getDbAlias().get((String) jXTableTags.getValueAt(rowNumber, 1));
                                        if (tu != null) {
                                            String eu = tu.getEngunit().trim();
                                            String[] parts;
                                            // A string starting with "##" shows the rest as it
                                            // stands, so "##abc" gives "abc".
                                            if (eu.startsWith("##")) {
                                                tolTipText = eu.substring(2);
                                            } else if (eu.startsWith("#") && (parts = eu.substring(1).split("#")) != null && parts.length >= 3) {
                                                tolTipText = parts[0] + "*Tag/" + parts[1] + (parts[2].startsWith("-") ? "" : "+") + parts[2];
                                            }
                                        }
                                        break;
                                    case 7:
                                        // The usage-count column shows the reference table from
                                        // buildReferenceHtml, and only when that table has rows.
                                        String tolTipText2 = buildReferenceHtml(rowNumber);
                                        if (!tolTipText2.isEmpty()) {
                                            tolTipText = tolTipText2;
                                        }
                                        break;
                                }

                                break;
                            }
                            columnIndx += jXTableTags.getTableHeader().getColumnModel().getColumn(i).getWidth();
                        }
                    } catch (Exception ex) {
                    }
                    jXTableTags.setToolTipText(tolTipText);
                }
            }
        });
        jScrollPaneTags.setViewportView(jXTableTags);

        // The filter strip only scrolls vertically; its fields are sized and placed by hand in
        // columnMarginChanged rather than by the layout.
        jScrollPaneFilter.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPaneFilter.setViewportBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TagsDatabaseOldTopComponent.class, "TagsDatabaseOldTopComponent.jScrollPaneFilter.viewportBorder.title"))); // NOI18N

        jPanelFilter.setMaximumSize(new java.awt.Dimension(3000, 20));
        jPanelFilter.setMinimumSize(new java.awt.Dimension(2000, 20));
        jPanelFilter.setPreferredSize(new java.awt.Dimension(3000, 20));

        GroupLayout jPanelFilterLayout = new GroupLayout(jPanelFilter);
        jPanelFilter.setLayout(jPanelFilterLayout);
        jPanelFilterLayout.setHorizontalGroup(
                jPanelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 3000, Short.MAX_VALUE));
        jPanelFilterLayout.setVerticalGroup(
                jPanelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 22, Short.MAX_VALUE));

        jScrollPaneFilter.setViewportView(jPanelFilter);

        jScrollPaneConnFilter.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TagsDatabaseOldTopComponent.class, "TagsDatabaseOldTopComponent.jScrollPaneConnFilter.border.title"))); // NOI18N

        jPanelConnFilter.setMaximumSize(new java.awt.Dimension(100, 2147483647));
        jPanelConnFilter.setPreferredSize(new java.awt.Dimension(100, 47));
        // No layout manager, so the check boxes keep the exact positions and sizes computed in
        // addConnectionFilterBox.
        jPanelConnFilter.setLayout(null);
        jScrollPaneConnFilter.setViewportView(jPanelConnFilter);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonReferences, org.openide.util.NbBundle.getMessage(TagsDatabaseOldTopComponent.class, "TagsDatabaseOldTopComponent.jButtonReferences.text")); // NOI18N
        jButtonReferences.setFocusPainted(false);
        jButtonReferences.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent evt) {
                // Opens the reference dialog modally over the main window; the button is shown
                // only when ProjectData.DEBUG is set.
                ShowTagDBReferenceJDialog dlg = new ShowTagDBReferenceJDialog(WindowManager.getDefault().getMainWindow(), true, project);
                dlg.setLocationRelativeTo(TagsDatabaseOldTopComponent.this);
                dlg.setVisible(true);
            }
        });

        jButtonImport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/down16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonImport, org.openide.util.NbBundle.getMessage(TagsDatabaseOldTopComponent.class, "TagsDatabaseOldTopComponent.jButtonImport.text")); // NOI18N
        jButtonImport.setToolTipText(org.openide.util.NbBundle.getMessage(TagsDatabaseOldTopComponent.class, "TagsDatabaseOldTopComponent.jButtonImport.toolTipText")); // NOI18N
        jButtonImport.setFocusPainted(false);
        jButtonImport.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent evt) {
                ImportChooseJDialog dlg = new ImportChooseJDialog(WindowManager.getDefault().getMainWindow(), true, project);
                dlg.setLocationRelativeTo(TagsDatabaseOldTopComponent.this);
                dlg.setVisible(true);
            }
        });

        jButtonImportOPC.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/down16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonImportOPC, org.openide.util.NbBundle.getMessage(TagsDatabaseOldTopComponent.class, "TagsDatabaseOldTopComponent.jButtonImportOPC.text")); // NOI18N
        jButtonImportOPC.setToolTipText(org.openide.util.NbBundle.getMessage(TagsDatabaseOldTopComponent.class, "TagsDatabaseOldTopComponent.jButtonImportOPC.toolTipText")); // NOI18N
        jButtonImportOPC.setFocusPainted(false);
        jButtonImportOPC.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent evt) {
                // Does nothing without a project or when the project has no OPC connections; the
                // dialog is centred on the project explorer window when one is found.
                if (project != null && !project.getData().getSpojeniOPC().isEmpty()) {
                    ImportFromOpcJDialog dlg = new ImportFromOpcJDialog(WindowManager.getDefault().getMainWindow(), true, project);
                    TopComponent comp = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                    if (comp != null) {
                        dlg.setLocationRelativeTo(comp.getRootPane());
                    }
                    dlg.setVisible(true);
                }
            }
        });

        // Stacks the filter strip on top, the tag table in the middle, the button row below it and
        // the connection check boxes at the bottom.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneFilter, GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneTags)
                .addComponent(jScrollPaneConnFilter, GroupLayout.Alignment.TRAILING))
                .addGap(10, 10, 10))
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonImport)
                .addGap(18, 18, 18)
                .addComponent(jButtonImportOPC)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonReferences)
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPaneFilter, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneTags, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonReferences)
                .addComponent(jButtonImport)
                .addComponent(jButtonImportOPC))
                .addGap(3, 3, 3)
                .addComponent(jScrollPaneConnFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)));

        setName(org.openide.util.NbBundle.getMessage(TagsDatabaseOldTopComponent.class, "CTL_TagsDatabaseOldTopComponent")); // NOI18N

        if (project != null) {
            // The tab tooltip shows the project path followed by "Tags Database".
            setToolTipText(project.getPathProj() + File.separator + "Tags Database");
        } else {
            setToolTipText(org.openide.util.NbBundle.getMessage(TagsDatabaseOldTopComponent.class, "HINT_TagsDatabaseOldTopComponent")); // NOI18N
        }

        // Makes the table finish an open cell edit when it loses focus, so typed text goes through
        // the editor and testText instead of staying in an open editor.
        jXTableTags.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        jXTableTags.setGridColor(ProjectDataConstants.tableGridColor);

        // The References button is shown only when ProjectData.DEBUG is set.
        jButtonReferences.setVisible(ProjectData.DEBUG); //Hide in release

        //Filter initialization
        jPanelFilter.removeAll();
        // Each field's name is its column index as text, and fields are added in column order;
        // columnMarginChanged relies on that order when it takes the i-th panel component for
        // column i.
        for (int i = 0; i < filterObjects.length; i++) {
            ((JTextField) filterObjects[i]).setName("" + i);
            jPanelFilter.add((Component) filterObjects[i]);
        }

        //Add listeners
        listener = new javax.swing.event.TableColumnModelListener() {
            @Override
            public final void columnAdded(TableColumnModelEvent e) {
            }

            @Override
            public final void columnRemoved(TableColumnModelEvent e) {
            }

            @Override
            public final void columnMoved(TableColumnModelEvent e) {
            }

            @Override
            public final void columnSelectionChanged(ListSelectionEvent e) {
            }

            @Override
            public final void columnMarginChanged(ChangeEvent e) {
                // Places each filter field under its column: width is the column width minus 3,
                // height 22, and x is the sum of the earlier column widths plus 5. With widths 40
                // and 120, field 0 sits at x = 5 with width 37 and field 1 at x = 45 with width
                // 117.
                Rectangle rec = jPanelFilter.getBounds();
                TableColumnModel tc = jXTableTags.getColumnModel();
                int numberColumns = tc.getColumnCount();
                int currCol = 0;
                for (int i = 0; i < numberColumns; i++) {
                    try {
                        // A column without a matching field throws here; the exception is
                        // swallowed and the remaining columns are still placed.
                        JTextField component = (JTextField) jPanelFilter.getComponent(i);
                        Dimension dimension = component.getPreferredSize();
                        dimension.width = tc.getColumn(i).getWidth() - 3;
                        dimension.height = 22;
                        component.setSize(dimension);
                        component.setLocation(currCol + 5, rec.y);

                        currCol += tc.getColumn(i).getWidth();
                    } catch (Exception ex) {
                    }
                }

                // Revalidation is queued on the event thread rather than run inside the
                // column-model callback.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public final void run() {
                        jPanelFilter.revalidate();
                    }
                });
            }
        };

        headerMouseListener = new java.awt.event.MouseListener() {
            @Override
            public final void mouseClicked(MouseEvent e) {
            }

            @Override
            public final void mousePressed(MouseEvent e) {
            }

            @Override
            public final void mouseReleased(MouseEvent e) {
                //Take minimal size for columns for minimize funktion
                for (int i = 0; i < jXTableTags.getColumnCount(); i++) {
                    // Records the widths after any header press and release, so a later column
                    // rebuild in applyRowFilters restores the user's widths instead of defaults.
                    colSizes[i] = jXTableTags.getColumn(i).getWidth();
                }
            }

            @Override
            public final void mouseEntered(MouseEvent e) {
            }

            @Override
            public final void mouseExited(MouseEvent e) {
            }
        };

        //Filter popupmenu
        popupFilter = new javax.swing.JPopupMenu();
        JMenuItem menuItem = new JMenuItem(bundle.getString("CLEAR-FILTERS"));
        menuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent evt) {
                //Clear all filters
                for (Object component : filterObjects) {
                    ((JTextField) component).setText("");
                }
                // Every field is now empty, and an empty field matches every row, so this shows
                // all rows again while keeping the current sort.
                applyRowFilters(true);
            }
        });

        popupFilter.add(menuItem);
        popupFilter.add(new JSeparator()); //Separator for menu
        // Has no listener of its own; choosing it only closes the popup.
        JMenuItem menuItem2 = new JMenuItem(bundle.getString("CANCEL"));
        popupFilter.add(menuItem2);

        // Publishes the explorer manager's nodes and this window's action map through the window's
        // lookup.
        associateLookup(ExplorerUtils.createLookup(mgr, getActionMap()));
        // Starts the add row empty.
        tagUnitAdd = new TagUnitNew("", "");
        setTable(); //set table
        // Deferred to a later event-thread task, so the width used for wrapping and the column
        // widths recorded here are read after construction has finished.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public final void run() {
                rebuildConnectionFilter();
                for (int i = 0; i < jXTableTags.getColumnCount(); i++) {
                    colSizes[i] = jXTableTags.getColumn(i).getWidth();
                }
            }
        });
    }

    @Override
    public final HelpCtx getHelpCtx() {
        // No help context is offered for this window.
        return null;
    }

    public final Project getProject() {
        return project;
    }

    /**
     * Rebuilds the connection check boxes from the project's non-hidden connections, keeping each
     * old box's selection by position, and wraps them into rows that fit the window width.
     */
    private void rebuildConnectionFilter() {
        //Remove listeners from checkboxs
        if (boxs != null) {
            // Detaches the old listeners first, so boxes that are being discarded can no longer
            // trigger filtering.
            for (int i = 0; i < boxs.length; i++) {
                if (boxs[i] != null) {
                    boxs[i].removeActionListener(boxsAl[i]);
                }
            }
        }

        jPanelConnFilter.removeAll();
        // A throwaway box used only for measuring: box height is the border's top and bottom
        // insets plus the font height, and the base width is two font heights plus the side insets
        // and the icon-text gap, to which each label's text width is added.
        JCheckBox tempBox = new JCheckBox("");
        FontMetrics fm = tempBox.getFontMetrics(tempBox.getFont());
        Insets insets = tempBox.getBorder().getBorderInsets(tempBox);
        int heightBox = insets.top + insets.bottom + fm.getHeight();
        int widthBox = 2 * fm.getHeight() + insets.left + insets.right + tempBox.getIconTextGap();

        // Wrap limit is the window width less 10 and less the width of the scroll pane's vertical
        // scroll bar.
        connFilterMaxWidth = getWidth() - 10 - jScrollPaneConnFilter.getVerticalScrollBar().getWidth();
        connFilterX = 0;
        connFilterY = 0;
        int index = 0;

        // The count sizes both arrays with one extra slot for the all-connections box; the list
        // supplies the aliases in order.
        final int connNumber = project.getData().getSpojeNonHideNo(); //Number of all connection
        final List<ProjectData.spojeniAll> conns = project.getData().getSpojeNonHide(); //List of all connections
        final JCheckBox[] tempBoxs = new JCheckBox[connNumber + 1];
        boxsAl = new ActionListener[connNumber + 1];

        //First item of list (all connection)
        addConnectionFilterBox(tempBoxs, index++, bundle.getString("ALL-CONNECTION"), widthBox, heightBox, fm);
        for (ProjectData.spojeniAll item : conns) {
            addConnectionFilterBox(tempBoxs, index++, item.getAlias(), widthBox, heightBox, fm);
        }

        // From here on, boxes created without a previous array to copy from start unticked.
        first = false;

        //Repaint Panel 
        Dimension dim = new Dimension(100, connFilterY + heightBox);
        jPanelConnFilter.setPreferredSize(dim);
        jPanelConnFilter.repaint();

        //change of variable, differents obj. for copmaring property of box (only for all-conn)
        boxs = tempBoxs;
    }

    /**
     * Creates one labelled check box at slot index, places it at the layout cursor and wires its
     * listener. A box wider than the space left starts a new line: with a limit of 300, x = 240
     * and a box 80 wide, 320 > 300, so the box goes to (0, heightBox) and x becomes 80.
     */
    private void addConnectionFilterBox(JCheckBox[] tempBoxs, final int index, String text, int widthBox, int heightBox, FontMetrics fm) {
        tempBoxs[index] = new JCheckBox(text);
        int wBox = widthBox + fm.stringWidth(text);
        tempBoxs[index].setSize(wBox, heightBox);
        // Starts from the first-build default and may be overwritten just below by the old box in
        // the same slot.
        tempBoxs[index].setSelected(first);
        if (connFilterX + wBox > connFilterMaxWidth) {
            connFilterX = 0;
            connFilterY += heightBox;
        }
        tempBoxs[index].setLocation(connFilterX, connFilterY);
        connFilterX += wBox;

        //Keep the selection state of the previous check boxes
        if (boxs != null) {
            try {
                //change of property selected
                tempBoxs[index].setSelected(boxs[index].isSelected());
            } catch (Exception ex) {
            }
        }
        jPanelConnFilter.add(tempBoxs[index]);

        // Box 0 ticks or unticks every other box; any other box ticks box 0 only when all the
        // others are ticked, for example unticking one connection also unticks box 0. Either way
        // the filters are reapplied, keeping the sort.
        boxsAl[index] = new ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent evt) {
                if (index == 0) {
                    if (boxs[0].isSelected()) { //all connection checbox
                        //select all check boxes
                        for (int i = 1; i < boxs.length; i++) {
                            boxs[i].setSelected(true);
                        }
                    } else {
                        for (int i = 1; i < boxs.length; i++) {
                            boxs[i].setSelected(false);
                        }
                    }
                } else {
                    //Set the state of the All-connection checkbox
                    boolean allchk = true;
                    for (int i = 1; i < boxs.length; i++) {
                        if (!boxs[i].isSelected()) {
                            allchk = false;
                            break;
                        }
                    }
                    boxs[0].setSelected(allchk);
                }

                applyRowFilters(true);
            }
        };
        tempBoxs[index].addActionListener(boxsAl[index]);
    }

    /**
     * Rebuilds the table model from the project's tag database, restoring the selected row, the
     * sort keys and the column widths around the swap, then clears the database's change flag.
     */
    public final void setTable() {
        //Remember selected row index and sorted col for restore
        int selectedRowIndex = jXTableTags.getSelectedRow();
        List<? extends RowSorter.SortKey> sortKeys = null;
        try {
            // When the current sorter is not an AddRowTableSorter, as with the placeholder table,
            // the cast fails and no sort is restored.
            sortKeys = ((AddRowTableSorter) jXTableTags.getRowSorter()).getSortKeys();
        } catch (Exception ex) {
        }
        //Remember columns with tehir size
        List<TableColumn> tcs = jXTableTags.getColumns();
        //Number of tags
        int initSize = project.getData().db.getDbTag().size();
        // One row per tag plus the add row: three tags give four rows, numbered 1 to 3 with the
        // add row numbered 0.
        Object[][] tableArray = new Object[initSize + 1][colName.length];//One -> add new tag row 
        Integer actRow = 0;
        //Cycle for fill database in table model
        for (Map.Entry<String, String> dbItem : (Set<Map.Entry<String, String>>) (Set) project.getData().db.getDbTag().entrySet()) {
            String tag = dbItem.getKey();
            String alias = dbItem.getValue();
            // Each tag's alias keys its TagUnitNew in getDbAlias; a missing unit leaves that row's
            // remaining columns empty.
            TagUnitNew tu = (TagUnitNew) project.getData().db.getDbAlias().get(alias);
            fillTableRow(tableArray[actRow], tag, alias, tu, actRow + 1);
            ++actRow;
        }
        //Add blank row for adding new values 
        fillTableRow(tableArray[actRow++], tagUnitAdd.getTag(), tagUnitAdd.getAlias(), tagUnitAdd, 0);

        //New table model
        tm = new javax.swing.table.DefaultTableModel(tableArray, colName) {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                // Columns 1 to 6 and hidden column 8 are editable, except for RunningHours script
                // tags: "RunningHours_M1.Pump.Count@script" is locked, while
                // "RunningHours_M1.Pump.Total@script" stays editable. Columns 0 and 7 never are.
                if ((colIndex > 0 && colIndex < 7) || colIndex == 8) {
                    String tag = (String) tm.getValueAt(rowIndex, 2);
                    if (tag != null && tag.matches("^RunningHours_.+\\..+\\.(Count|LimitW|LimitE)@script$")) {
                        return false;
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public String getColumnName(int columnIndex) {
                // A negative index gets an empty header.
                if (columnIndex >= 0) {
                    return colName[columnIndex];
                } else {
                    return "";
                }
            }

            @Override
            public Class getColumnClass(final int columnIndex) {
                // Column 0, which holds the Integer row numbers, reports Integer; every other
                // column reports String.
                if (columnIndex > 0) {
                    return String.class;
                } else {
                    return Integer.class;
                }
            }
        };
        jXTableTags.setModel(tm);

        // Attaches the filter-alignment listener to the column model and the width recorder to the
        // header.
        jXTableTags.getColumnModel().addColumnModelListener(listener);
        jXTableTags.getTableHeader().addMouseListener(headerMouseListener);
        jXTableTags.setGridColor(ProjectDataConstants.tableGridColor);

        // Editors and renderers are set after the model swap so they land on the columns created
        // for it.
        setColumnEditorsAndRenderers();

        // false skips the sort-key handling and the queued column rebuild inside applyRowFilters;
        // this method restores the sort keys itself just below.
        applyRowFilters(false);
        if (selectedRowIndex >= 0) {
            try {
                jXTableTags.setRowSelectionInterval(selectedRowIndex, selectedRowIndex);
            } catch (Exception ex) {
            }
        }
        // Puts the remembered sort keys on the sorter that applyRowFilters has just installed.
        if (sortKeys != null) {
            try {
                ((AddRowTableSorter) jXTableTags.getRowSorter()).setSortKeys(sortKeys);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
        //Size of columns
        if (tcs.size() == jXTableTags.getColumns().size()) {
            for (int i = 0; i < tcs.size(); i++) {
                TableColumn tcNew = jXTableTags.getColumnModel().getColumn(i);
                tcNew.setPreferredWidth(tcs.get(i).getWidth());
            }
        }
        // Clears the change flag so the polling timer does not rebuild the table again for the
        // changes just loaded.
        project.getData().db.resetChanged();
    }

    /**
     * Fills one table row from a tag, its alias and its unit. Any "*" is removed from the alias,
     * so "*Pump1" shows as "Pump1". Script tags show UNAVAILABLE in column 6, while the raw
     * engunit is still kept in column 8.
     */
    private void fillTableRow(Object[] row, String tag, String alias, TagUnitNew tu, Integer number) {
        try {
            row[0] = number;
            row[1] = alias.replace("*", "");
            row[2] = tag;
            if (tu != null) {
                row[3] = tu.getDescription();
                row[4] = tu.getUnit();
                row[5] = tu.getFormat();
                if (tag.endsWith("@script")) {
                    row[6] = bundle.getString("UNAVAILABLE");
                } else {
                    row[6] = tu.getEngunitType();
                }
                // The reference count is stored as text in column 7.
                row[7] = tu.getReferenceNo().toString();
                row[8] = tu.getEngunit();
            } else {
                row[3] = "";
                row[4] = "";
                row[5] = "";
                row[6] = "";
                row[7] = "";
                row[8] = "";
            }
        } catch (Exception ex) {
            // A failure, for example a null alias, is logged, and the row keeps whatever columns
            // were filled before it.
            data.printStackTrace(ex);
        }
    }

    /**
     * Rebuilds the row sorter with one filter per filter field, ANDed together. With setChanges
     * true the current sort is kept, and when any text or tag field is present the columns are
     * rebuilt later, with widths taken from colSizes and with editors and renderers applied again.
     */
    private void applyRowFilters(boolean setChanges) {
        //Create an array of filters  
        RowFilter tempFilter = null;
        List<RowFilter < Object, Object>> listFilters = new ArrayList<RowFilter<Object, Object>>();
        boolean connectionFilter = false; //Is any connection filter?
        for (int i = 0; i < filterObjects.length; i++) {
            //Choosing filter type
            if (filterObjects[i].getClass().equals(intTextField.class)) {
                final int columnIndex = i;
                listFilters.add(new RowFilter() {
                    @Override
                    public final boolean include(RowFilter.Entry entry) {
                        // The last model row is the blank add-new-tag row, which every filter
                        // always keeps so a new tag can still be typed while filtering.
                        if (((AddRowTableSorter.TableCellValue) entry.getValue(columnIndex)).row >= jXTableTags.getModel().getRowCount() - 1) {
                            return true;
                        }

                        Utility u = new Utility();
                        // Whether the numeric field text matches the cell value is decided by
                        // Utility.filterCheckText.
                        return u.filterCheckText(((JTextField) filterObjects[columnIndex]).getText(), ((AddRowTableSorter.TableCellValue) entry.getValue(columnIndex)).value);
                    }
                });
            } else if (filterObjects[i].getClass().equals(textTextField.class)) {
                // Any plain text field makes the column rebuild in the final step run.
                connectionFilter = true;
                final int columnIndex = i;
                listFilters.add(new RowFilter() {
                    @Override
                    public final boolean include(RowFilter.Entry entry) {
                        if (((AddRowTableSorter.TableCellValue) entry.getValue(columnIndex)).row >= jXTableTags.getModel().getRowCount() - 1) {
                            return true;
                        }

                        // Case-sensitive substring test: "mp" keeps "Pump" but not "PUMP", and an
                        // empty field keeps every row because every string contains "".
                        return ((String) ((AddRowTableSorter.TableCellValue) entry.getValue(columnIndex)).value).contains(((JTextField) filterObjects[columnIndex]).getText());
                    }
                });
            } else if (filterObjects[i].getClass().equals(tagTextField.class)) {
                connectionFilter = true;
                final int columnIndex = i;
                listFilters.add(new RowFilter() {
                    @Override
                    public final boolean include(RowFilter.Entry entry) {
                        if (((AddRowTableSorter.TableCellValue) entry.getValue(columnIndex)).row >= jXTableTags.getModel().getRowCount() - 1) {
                            return true;
                        }

                        //Tag filtrace
                        AddRowTableSorter.TableCellValue tcVal = (AddRowTableSorter.TableCellValue) entry.getValue(columnIndex);
                        String tagVal = (String) tcVal.value; //hodnota tagu

                        String filterVal = ((JTextField) filterObjects[columnIndex]).getText(); //hodnota filtru
                        // With no boxes built yet, or with the all-connections box ticked, only
                        // the text test applies.
                        if (boxs == null || boxs.length <= 0 || boxs[0].isSelected()) {
                            //All connection - filtr only tags
                            if (filterVal.isEmpty() || tagVal.contains(filterVal)) {
                                return true;
                            }

                            return false;
                        }

                        //Finding if tag is already present in combination connection/filter and tag
                        boolean contain = false;
                        // Otherwise the tag must end with "@" followed by the label of a ticked
                        // box: with only "PLC1" ticked, "Temp@PLC1" passes and "Temp@PLC2" does
                        // not. With no box ticked, every row but the add row is hidden.
                        for (int i = 1; i < boxs.length; i++) {
                            JCheckBox box = boxs[i];
                            if (box.isSelected() && tagVal.endsWith("@" + box.getText())) {
                                contain = true;
                                break;
                            }
                        }
                        if (contain && (filterVal.isEmpty() || tagVal.contains(filterVal))) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }
        }

        //Combine filter  for filter column 
        if (listFilters.size() > 0) {
            // A row is shown only when every column filter accepts it; with no filters the sorter
            // gets null and shows every row.
            tempFilter = RowFilter.andFilter(listFilters);
        }

        //ReSet filter and remember sorted colums
        List<? extends RowSorter.SortKey> sortKeys = null;
        if (setChanges) {
            try {
                sortKeys = ((AddRowTableSorter) jXTableTags.getRowSorter()).getSortKeys();
            } catch (Exception ex) {
            }
        }

        // A new sorter over the current model on every call; sortsOnUpdates re-sorts rows after
        // edits.
        AddRowTableSorter sorter = new AddRowTableSorter(jXTableTags.getModel());
        sorter.setRowFilter(tempFilter);
        sorter.setSortsOnUpdates(true);
        jXTableTags.setRowSorter(sorter);

        if (setChanges && connectionFilter) {
            // Fires a structure change so the table rebuilds its columns; the new TableColumn
            // objects carry no widths, editors or renderers, so they are all set again here from
            // colSizes and setColumnEditorsAndRenderers.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public final void run() {
                    ((DefaultTableModel) jXTableTags.getModel()).fireTableStructureChanged();
                    for (int i = 0; i < jXTableTags.getColumnCount(); i++) {
                        jXTableTags.getColumnModel().getColumn(i).setWidth(colSizes[i]);
                        jXTableTags.getColumnModel().getColumn(i).setPreferredWidth(colSizes[i]);
                    }
                    setColumnEditorsAndRenderers();
                }
            });
        }

        // Reapplies the remembered sort on the newly installed sorter.
        if (setChanges && sortKeys != null) {
            try {
                ((AddRowTableSorter) jXTableTags.getRowSorter()).setSortKeys(sortKeys);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
    }

    /**
     * Puts the custom renderers and editors on the current columns; it has to run after every
     * model swap or column rebuild, since new columns start without them. Column 2 gets the tag
     * editor and renderer, column 6 the TagEqCellEditor.
     */
    private void setColumnEditorsAndRenderers() {
        jXTableTags.getColumnModel().getColumn(0).setCellRenderer(new IDTableCellRenderer());

        jXTableTags.getColumnModel().getColumn(1).setCellEditor(new NumberCellEditor(3));

        jXTableTags.getColumnModel().getColumn(2).setCellEditor(
                new TagActionTableCellEditor(new TagCellEditor(),
                project.getPathProj() + File.separatorChar + "neco", false, false));
        jXTableTags.getColumnModel().getColumn(2).setCellRenderer(
                new TextAreaRenderer(project, ProjectDataConstants.tableColumnColor));

        jXTableTags.getColumnModel().getColumn(3).setCellEditor(new NumberCellEditor(3));

        jXTableTags.getColumnModel().getColumn(4).setCellEditor(new NumberCellEditor(3));

        jXTableTags.getColumnModel().getColumn(5).setCellEditor(new NumberCellEditor(3));

        jXTableTags.getColumnModel().getColumn(6).setCellEditor(
                new TagEqCellEditor(jXTableTags, project));

        // The row-number column stays between 20 and 50 pixels wide.
        TableColumn tc = jXTableTags.getColumnModel().getColumn(0);
        tc.setMinWidth(20);
        tc.setMaxWidth(50);

        // Column 6 is fixed at 100 pixels.
        tc = jXTableTags.getColumnModel().getColumn(6);
        tc.setMinWidth(100);
        tc.setMaxWidth(100);

        // Column 8 stays in the table at zero width rather than being removed, so view index 8
        // keeps working in getValueAt calls such as those in tableSave and testText.
        tc = jXTableTags.getColumnModel().getColumn(8);
        tc.setMinWidth(0);
        tc.setMaxWidth(0);
    }

    /**
     * Build html text with information about references
     *
     * @param row number of tags row
     * @return html text
     */
    private String buildReferenceHtml(int row) {
        String tolTipText = "";
        try {
            // row is a view index; the alias shown in view column 1 keys the lookup.
            TagUnitNew tu = (TagUnitNew) project.getData().db.getDbAlias().get((String) jXTableTags.getValueAt(row, 1));
            if (tu != null) {
                String references = tu.getReferenceString();
                if (!references.isEmpty()) {
                    // Each reference line is split at its first ";" only, so "Screen1;Button;3"
                    // gives "Screen1" and "Button;3"; a line without ";" gets an empty second
                    // cell.
                    String[] refs = references.split("\n");
                    if (refs != null && refs.length > 0) {
                        int count = 0;
                        for (String ref : refs) {
                            String[] items = ref.split(";", 2);
                            if (items != null) {
                                if (items.length == 2) {
                                    tolTipText += "<tr><td>" + items[0] + "</td><td>" + items[1] + "</td></tr>";
                                } else if (items.length == 1) {
                                    tolTipText += "<tr><td>" + items[0] + "</td><td>" + "</td></tr>";
                                }
                                // The count rises after each row is added, so 21 rows are shown
                                // before a "..." row ends the table.
                                ++count;
                                if (count > 20) {
                                    tolTipText += "<tr><td>" + "..." + "</td><td>" + "..." + "</td></tr>";
                                    break;
                                }
                            }
                        }
                    }
                }
                // The header row and HTML wrapper are added only when at least one row was built;
                // otherwise "" is returned, which both callers treat as nothing to show.
                if (!tolTipText.isEmpty()) {
                    tolTipText = "<html><table>"
                            + "<font color=\"gray\"><tr><td>" + bundle.getString("OBJECT") + "</td><td>" + bundle.getString("ELEMENT") + "</td></tr></font>"
                            + tolTipText
                            + "</table></html>";
                }
            }
        } catch (Exception ex) {
        }

        return tolTipText;
    }

    @Override
    public final void componentOpened() {

        // Polls once a second on the event thread, so setTable and the check-box rebuild run on
        // the Swing thread.
        timer = new Timer(1000, new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent arg0) {
                try {
                    // Acts only when the database reports a change; setTable clears that flag
                    // again.
                    if (project != null && project.getData().db.hasChanged()) {
                        setTable();
                        //Rebuild the filter box if any connection has been removed
                        Map<String, String> hmSpoje = new HashMap<String, String>();
                        for (ProjectData.spojeniAll spoj : (List<ProjectData.spojeniAll>) project.getData().getSpojeNonHide()) {
                            hmSpoje.put(spoj.getAlias(), "");
                        }
                        for (JCheckBox chk : boxs) {
                            // The all-connections box is recognised by its label text and skipped.
                            if (!chk.getText().equals(bundle.getString("ALL-CONNECTION")) &&
                                    hmSpoje.get(chk.getText()) == null) {
                                rebuildConnectionFilter();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        timer.setRepeats(true);
        timer.start();
    }

    @Override
    public final void componentClosed() {
        // Stops polling while the window is closed; componentOpened creates a new timer.
        if (timer != null) {
            timer.stop();
            timer = null;
        }

        // Removes the boxes and detaches their listeners. With boxs set to null and first already
        // false, the next rebuild has nothing to carry over, so its boxes start unticked.
        jPanelConnFilter.removeAll();
        if (boxs != null) {
            for (int i = 0; i < boxs.length; i++) {
                if (boxs[i] != null) {
                    boxs[i].removeActionListener(boxsAl[i]);
                }
            }

            boxs = null;
        }
    }

    @Override
    public final void componentActivated() {
        if (project != null) {
            boolean hasPlcTags = false;
            for (ProjectData.spojeniAll spoj : (List<ProjectData.spojeniAll>) project.getData().getSpojeNonHide()) {
                // The Import button is shown only when some non-hidden connection has a PLC of one
                // of the listed types.
                if (spoj.spojPlc != null && (
                        spoj.spojPlc.plcType.intValue() == ProjectData.TYPE_S7New.no || spoj.spojPlc.plcType.intValue() == ProjectData.TYPE_S7.no ||
                        spoj.spojPlc.plcType.intValue() == ProjectData.TYPE_Control.no || spoj.spojPlc.plcType.intValue() == ProjectData.TYPE_Compact.no ||
                        spoj.spojPlc.plcType.intValue() == ProjectData.TYPE_Micro.no || spoj.spojPlc.plcType.intValue() == ProjectData.TYPE_SLC500.no ||
                        spoj.spojPlc.plcType.intValue() == ProjectData.TYPE_PLC5.no || spoj.spojPlc.plcType.intValue() == ProjectData.TYPE_Micro800.no)) {
                    hasPlcTags = true;
                    break;
                }
            }
            jButtonImport.setVisible(hasPlcTags);
            // The OPC import button follows whether the project has any OPC connections.
            jButtonImportOPC.setVisible(!project.getData().getSpojeniOPC().isEmpty());

            // Finds this project's Tags Database node in the project explorer and selects it both
            // there and in this window's own explorer manager.
            TopComponent comp = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (comp != null) {
                ExplorerManager expManager = ((ProjectTopComponent) comp).getExplorerManager();
                Node nodeR = expManager.getRootContext();
                Children chNodeR = nodeR.getChildren();
                for (Node nodeProj : chNodeR.getNodes()) {
                    // Project nodes are matched by project path; the children are cast to
                    // ProjectNode and CategoryNode.
                    if (((ProjectNode) nodeProj).project.getPathProj().equals(project.getPathProj())) {
                        Children chProjNode = ((Node) nodeProj).getChildren();
                        for (Node db : chProjNode.getNodes()) {
                            // Needs both the node name "Tags Database" and a project type of 0.
                            if (db.getName().equals("Tags Database")
                                    && ((CategoryNode) db).category.getProject().getType() == 0) {
                                this.mgr.setRootContext(db);
                                try {
                                    this.mgr.setSelectedNodes(new Node[]{db});
                                } catch (PropertyVetoException ex) {
                                }
                                try {
                                    expManager.setSelectedNodes(new Node[]{db});
                                } catch (PropertyVetoException ex) {
                                }
                                // Stops at the first matching node.
                                return;
                            }
                        }
                    }
                }
            }
        } else {
            // Without a project only the OPC button is hidden; the Import button keeps its current
            // visibility.
            jButtonImportOPC.setVisible(false);
        }
    }

    final void writeProperties(java.util.Properties p) {
        // Stores only a version marker.
        p.setProperty("version", "1.0");
    }

    final void readProperties(java.util.Properties p) {
        String version = p.getProperty("version");
    }

    @Override
    public final ExplorerManager getExplorerManager() {
        return mgr;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables

    private javax.swing.JButton jButtonImport;
    private javax.swing.JButton jButtonImportOPC;
    private javax.swing.JButton jButtonReferences;
    private javax.swing.JPanel jPanelConnFilter;
    private javax.swing.JPanel jPanelFilter;
    private javax.swing.JScrollPane jScrollPaneConnFilter;
    private javax.swing.JScrollPane jScrollPaneFilter;
    private javax.swing.JScrollPane jScrollPaneTags;
    private org.jdesktop.swingx.JXTable jXTableTags;

    // End of variables declaration//GEN-END:variables
    /**
     * Table with remove row and save table functionality
     */
    private class TagXTable extends IDXTable {

        public TagXTable(int height, Integer idDefaultNo, String idText, Project project, String dialogGroup, String dialogTitle, String dialogItemName) {
            // Passes every argument straight to IDXTable.
            super(height, idDefaultNo, idText, project, dialogGroup, dialogTitle, dialogItemName);
        }

        /**
         * Method for save changes in table
         */
        @Override
        protected void tableSave() {
            // The add-row content is cleared first, so a completed add row leaves an empty blank
            // row after the next setTable, while an incomplete row refills it below.
            TagUnitNew tu;
            tagUnitAdd.setAlias("");
            tagUnitAdd.setTag("");
            boolean saveTag = false;
            boolean setTable = false;
            // Only the rows the table currently shows are visited.
            for (int i = 0; i < jXTableTags.getRowCount(); i++) {
                try {
                    // Every row, the add row too, is read by its view index, because the
                    // table's getValueAt takes view indexes.
                    int row = i;
                    String a = ((String) jXTableTags.getValueAt(row, 1)).trim();
                    String t = ((String) jXTableTags.getValueAt(row, 2)).trim();
                    // A row with a blank alias or a blank tag is treated as pending add-row input,
                    // for example an alias "Pump1" with no tag yet; when several rows qualify, the
                    // last one visited wins.
                    if (a.isEmpty() || t.isEmpty()) {
                        tagUnitAdd.setAlias(a);
                        tagUnitAdd.setTag(t);
                        tagUnitAdd.setDescription((String) jXTableTags.getValueAt(row, 3));
                        tagUnitAdd.setUnit((String) jXTableTags.getValueAt(row, 4));
                        tagUnitAdd.setFormat((String) jXTableTags.getValueAt(row, 5));
                    } else if (!project.getData().db.hasAnyValue(a, t)) {
                        //Tag dont exist in database>addVal
                        project.getData().db.addValue(a, t,
                                (String) jXTableTags.getValueAt(row, 3),
                                (String) jXTableTags.getValueAt(row, 4),
                                (String) jXTableTags.getValueAt(row, 5),
                                (String) jXTableTags.getValueAt(row, 8));
                        saveTag = true;
                        setTable = true;
                    } else {
                        // The existing unit is found by the trimmed alias, then overwritten with
                        // the cell values as they stand, including columns 1 and 2 untrimmed.
                        tu = project.getData().db.getTagUnitForAlias(a);
                        tu.setAlias((String) jXTableTags.getValueAt(row, 1));
                        tu.setTag((String) jXTableTags.getValueAt(row, 2));
                        tu.setDescription((String) jXTableTags.getValueAt(row, 3));
                        tu.setUnit((String) jXTableTags.getValueAt(row, 4));
                        tu.setFormat((String) jXTableTags.getValueAt(row, 5));
                        tu.setEngunit(
                                (String) jXTableTags.getValueAt(row, 8));
                        saveTag = true;
                    }
                    // When the last visible row now holds both an alias and a tag, IDXTable's
                    // setShowLastRow is called.
                    if (i == jXTableTags.getRowCount() - 1 && !a.isEmpty() && !t.isEmpty()) {
                        //Refresh last row 
                        setShowLastRow();
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
            // The tag database is written once after the loop, not for each row.
            if (saveTag) {
                project.getData().writeTagDb();
            }
            if (setTable) {
                setTable();
            }
        }

        @Override
        protected boolean tableKeyReleased(KeyEvent evt) {
            if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                // Escape rebuilds the table from project data, which drops any values shown in the
                // table but not yet saved.
                setTable();
            }
            return true;
        }

        @Override
        protected void sameNameColumnInfo(int row, String text1, String text2) {
            // Shows both conflicting names in an information dialog.
            javax.swing.JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                    String.format(bundle.getString("SET-ALIAS-ERROR-INFO"), text1, text2),
                    bundle.getString("SET-ALIAS-ERROR"),
                    javax.swing.JOptionPane.INFORMATION_MESSAGE,
                    new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
        }

        @SuppressWarnings("null")
        @Override
        protected String testText(int row, int column, String newVal, String originalVal) {
            try {
                switch (column) {
                    case 1:
                        // Removes every "~" and trims, so "~Pump~ 1 " becomes "Pump 1"; an alias
                        // that ends up empty is refused.
                        newVal = newVal.replaceAll("[~]+", "").trim();
                        if (newVal.isEmpty()) {
                            javax.swing.JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                    String.format(bundle.getString("SET-ALIAS-ERROR-EMPTY-INFO"), originalVal),
                                    bundle.getString("SET-ALIAS-ERROR"),
                                    javax.swing.JOptionPane.INFORMATION_MESSAGE,
                                    new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                            return originalVal;
                        } else if (originalVal.trim().isEmpty()) {
                            return newVal;
                        } else if (UtilityDB.changeAlias(originalVal, newVal.trim(), project)) {
                            return newVal;
                        } else {
                            return originalVal;
                        }
                    case 2:
                        //Remove = if it is at the beginning
                        while (newVal.trim().startsWith("=")) {
                            newVal = newVal.substring(1);
                        }
                        String[] valParts = newVal.split("@");
                        String connectionAlias = "";
                        if (valParts.length >= 2) {
                            connectionAlias = valParts[1].trim();
                        }
                        // OPC tag paths keep their "~" characters; other tags lose them and are
                        // split again.
                        if (!org.renvimex.datamodule.Utility.isTagOPC(project, newVal)) {
                            //OPC paths are left unchanged
                            newVal = newVal.replaceAll("[~]+", "");
                            valParts = newVal.split("@");
                        }
                        // The name part before "@" must not be empty, so "@PLC1" is refused.
                        if (valParts[0].trim().isEmpty()) {
                            javax.swing.JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                    String.format(bundle.getString("SET-TAG-ERROR-EMPTY-INFO"), originalVal),
                                    bundle.getString("SET-TAG-ERROR"),
                                    javax.swing.JOptionPane.INFORMATION_MESSAGE,
                                    new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                            return originalVal;
                        }

                        boolean connExists = false;
                        List<ProjectData.spojeniAll> spoje = project.getData().getSpoje();
                        // The text after the first "@" must equal, untrimmed, the alias of some
                        // entry in getSpoje; "Temp@PLC1" needs an entry with alias "PLC1", and
                        // "Temp" with no "@" is always refused.
                        for (ProjectData.spojeniAll s : spoje) {
                            // A tag with no "@" part matches no connection.
                            if (valParts.length >= 2 && s.getAlias().equals(valParts[1])) {
                                connExists = true;
                                break;
                            }
                        }
                        if (!connExists) {
                            javax.swing.JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                    String.format(bundle.getString("SET-TAG-ERROR-CONN-INFO"), valParts.length >= 2 ? valParts[1] : "", originalVal),
                                    bundle.getString("SET-TAG-ERROR"),
                                    javax.swing.JOptionPane.INFORMATION_MESSAGE,
                                    new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                            return originalVal;
                        }

                        //Check if tag already exists
                        for (int i = 0; i < jXTableTags.getRowCount(); i++) {
                            // Compares against every other visible row's tag, skipping this row by
                            // converting its model index to a view index; an exact match is
                            // refused.
                            if (i != jXTableTags.convertRowIndexToView(row)) {
                                String otherVal = (String) jXTableTags.getValueAt(i, 2);
                                if (otherVal.equals(newVal)) {
                                    javax.swing.JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                            String.format(bundle.getString("SET-TAG-ERROR-INFO"), newVal, originalVal),
                                            bundle.getString("SET-TAG-ERROR"),
                                            javax.swing.JOptionPane.INFORMATION_MESSAGE,
                                            new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                                    return originalVal;
                                }
                            }
                        }

                        //Provede kontroly zda je tag zaznamnan v datalogeu nebo v reciptech
                        Map<String, String> hmDtL = UtilityDB.testTagInDatalog(originalVal, newVal.trim(), project);
                        if (!hmDtL.isEmpty()) {
                            String sDatalogs = "";
                            String dataLogName = "";
                            int count = 0;
                            for (Map.Entry<String, String> dL : hmDtL.entrySet()) {
                                String dataLogNameAct = dL.getKey();
                                if (dataLogName.isEmpty()) {
                                    dataLogName = dataLogNameAct;
                                }
                                if (!sDatalogs.isEmpty()) {
                                    sDatalogs += ", ";
                                }
                                sDatalogs += dataLogNameAct;
                                ++count;
                                if (count > 10) {
                                    sDatalogs += ",...";
                                    break;
                                }
                            }
                            Object[] options = {bundle.getString("EDIT-DATALOG"),
                                bundle.getString("EDIT-RECIPE"),
                                bundle.getString("CANCEL")};
                            int n = javax.swing.JOptionPane.showOptionDialog(WindowManager.getDefault().getMainWindow(),
                                    String.format(bundle.getString("NEW-TAG-CONN-TEXT"), sDatalogs),
                                    bundle.getString("NEW-TAG"),
                                    javax.swing.JOptionPane.YES_NO_CANCEL_OPTION,
                                    javax.swing.JOptionPane.QUESTION_MESSAGE,
                                    null, options, options[0]);
                            // The first two choices open the datalog or the recipe named by the
                            // first key in the map, so the user can edit the tag there.
                            if (n == 0) {
                                //Open datalog for change tag
                                new Utility().openDatalog(project, dataLogName);
                                return originalVal;
                            } else if (n == 1) {
                                //Open recipe for change tag
                                new Utility().openRecipe(project, dataLogName);
                                return originalVal;
                            } else {
                                //Selected cancel
                                return originalVal;
                            }
                        }

                        // UtilityDB.changeTag performs the rename; the alias cell is then
                        // refreshed from the unit now stored under the new tag.
                        if (UtilityDB.changeTag(originalVal, newVal.trim(), project, false, false)) {
                            String newAlias = project.getData().db.getTagUnitForTag(newVal.trim()).getAlias();
                            jXTableTags.setValueAt(newAlias, jXTableTags.convertRowIndexToView(row), 1);
                            String[] parts = newVal.split("@");
                            // For a script tag when ProjectData.EngUnitForScriptConn is off, the
                            // hidden engunit is cleared and column 6 shows UNAVAILABLE, matching
                            // what fillTableRow shows for script tags.
                            if (!ProjectData.EngUnitForScriptConn && parts.length > 1 && parts[1].equals("script")) {
                                jXTableTags.setValueAt("", jXTableTags.convertRowIndexToView(row), 8);
                                jXTableTags.setValueAt(bundle.getString("UNAVAILABLE"), jXTableTags.convertRowIndexToView(row), 6);
                            }

                            return newVal;
                        } else {
                            return originalVal;
                        }
                    default:
                        return newVal;
                }
            } catch (Exception ex) {
                // A failure is logged and the new value is accepted.
                data.printStackTrace(ex);
            }
            return newVal;
        }

        @Override
        protected void removeSelectedRows() {
            // Deletes the selected tags that no object references, skipping the add row and
            // RunningHours script tags, then reports the tags kept because they are still
            // referenced.
            DefaultTableModel tm2 = (DefaultTableModel) jXTableTags.getModel();
            int[] selRows = jXTableTags.getSelectedRows();
            ArrayList<Integer> modelSelRows = new ArrayList<Integer>();
            for (int row : selRows) {
                // The last model row is the add row and is never deleted; RunningHours script tags
                // are also kept.
                int modelRow = convertRowIndexToModel(Integer.valueOf(row));
                if (modelRow < tm2.getRowCount() - 1) {
                    String tag = (String) tm2.getValueAt(modelRow, 2);
                    if (tag == null || !tag.matches("^RunningHours_.+\\..+\\.(Count|LimitW|LimitE)@script$")) {
                        modelSelRows.add(modelRow);
                    }
                }
            }
            // Rows are processed from the highest model index down.
            Collections.sort(modelSelRows);
            Collections.reverse(modelSelRows);

            boolean saveTag = false;
            String notDeleteTag = "";
            int countNotDeleteTag = 0;
            for (Integer row : modelSelRows) {
                try {
                    String a = ((String) tm2.getValueAt(row, 1)).trim();
                    String t = ((String) tm2.getValueAt(row, 2)).trim();
                    TagUnitNew tu = project.getData().db.getTagUnitForAlias(a);
                    // A referenced tag is kept; the first 10 such tags are listed in quotes, as
                    // "A","B".
                    if (tu.getReferenceNo() > 0) {
                        if (++countNotDeleteTag < 11) {
                            if (!notDeleteTag.isEmpty()) {
                                notDeleteTag += ",";
                            }
                            notDeleteTag += "\"" + t + "\"";
                        }
                    } else {
                        project.getData().db.removeValue(a, t);
                        saveTag = true;
                    }
                } catch (Exception ex) {
                    // A failing row, for example one whose alias has no unit, is skipped; the
                    // message is printed only when ProjectData.DEBUG is set.
                    if (ProjectData.DEBUG) {
                        System.err.println("TagsDatabaseOldTopComponent.removeSelectedRows(): " + ex.getMessage());
                    }
                }
            }
            if (saveTag) {
                // Writes the tag database and rebuilds the table only when something was actually
                // removed.
                project.getData().writeTagDb();
                setTable();
            }
            if (!notDeleteTag.isEmpty()) {
                javax.swing.JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                        String.format(bundle.getString("TAGS-NOT-DELETED"), notDeleteTag),
                        bundle.getString("DELETE-TAG"),
                        javax.swing.JOptionPane.INFORMATION_MESSAGE,
                        new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")));
            }
        }

        @Override
        protected void tableMouseClicked(MouseEvent evt, int forcedRow) {
            // Matched by the header text of the selected column, so a click anywhere in the
            // usage-count column opens the reference table for the selected row.
            if (jXTableTags.getColumnName(jXTableTags.getSelectedColumn()).equals(bundle.getString("USAGECOUNT"))) {
                String tolTipText = buildReferenceHtml(jXTableTags.getSelectedRow());
                if (!tolTipText.isEmpty()) {
                    javax.swing.JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                            tolTipText,
                            bundle.getString("REFERENCES"),
                            javax.swing.JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                }
            }
        }
    }
    
    
    /* Textfield for filter tags */
    private class tagTextField extends textTextField {
    }

    /* Textfield for filter */

    private class textTextField extends JTextField {

        public textTextField() {
           // Starts empty, so this column's filter keeps every row until the user types.
           setText("");
           setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
            addKeyListener(new java.awt.event.KeyListener() {

                @Override
                public final void keyTyped(KeyEvent e) {
                }

                @Override
                public final void keyPressed(KeyEvent e) {
                }

                @Override
                public final void keyReleased(KeyEvent e) {
                    // Reapplies every filter on each key release, so the table follows the text as
                    // it is typed.
                    applyRowFilters(true);
                }
            });
            addMouseListener(new java.awt.event.MouseListener() {

                @Override
                public final void mouseClicked(MouseEvent e) {
                    // A right click opens the shared filter menu at the pointer.
                    if (e.getButton() == MouseEvent.BUTTON3) {
                        popupFilter.show(textTextField.this, e.getX(), e.getY());
                    }
                }

                @Override
                public final void mousePressed(MouseEvent e) {
                }

                @Override
                public final void mouseReleased(MouseEvent e) {
                }

                @Override
                public final void mouseEntered(MouseEvent e) {
                }

                @Override
                public final void mouseExited(MouseEvent e) {
                }
            });
        }
    }

    /* Textfiel for filter numbers */

    private class intTextField extends JTextField {

        public intTextField() {
            // The tooltip explains the numeric filter syntax that Utility.filterCheckText accepts.
            setToolTipText(bundle.getString("FILTER-FLOAT"));
            
            setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
            addKeyListener(new java.awt.event.KeyListener() {
                @Override
                public final void keyTyped(KeyEvent e) {
                }

                @Override
                public final void keyPressed(KeyEvent e) {
                }

                @Override
                public final void keyReleased(KeyEvent e) {
                    // setText moves the caret, so its position is saved and restored; if the
                    // corrected text is shorter the restore throws and is ignored.
                    int caretPos = getCaretPosition();
                    Utility u = new Utility();
                    // Utility.filterCorrectText rewrites the typed text before the filters are
                    // reapplied.
                    setText(u.filterCorrectText(getText()));
                    try {
                        setCaretPosition(caretPos);
                    } catch (Exception ex) {
                    }
                    applyRowFilters(true);
                }
            });
            addMouseListener(new java.awt.event.MouseListener() {
                @Override
                public final void mouseClicked(MouseEvent e) {
                    if (e.getButton() == MouseEvent.BUTTON3) {
                        // A right click opens the shared filter menu at the pointer.
                        popupFilter.show(intTextField.this, e.getX(), e.getY());
                    }
                }

                @Override
                public final void mousePressed(MouseEvent e) {
                }

                @Override
                public final void mouseReleased(MouseEvent e) {
                }

                @Override
                public final void mouseEntered(MouseEvent e) {
                }

                @Override
                public final void mouseExited(MouseEvent e) {
                }
            });
        }
    }
}
