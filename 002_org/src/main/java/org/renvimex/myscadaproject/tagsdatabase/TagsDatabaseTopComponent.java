/*
 * Shows one project's tag database as an outline tree of connections, alias folders and tags, with
 * tag properties in columns. buildTree turns the database entries into a TreeNode model, and
 * switchTree wraps that model in a ConnectionChildFactory under the ExplorerManager root, then
 * installs the columns and their cell editors. The radio buttons, the filter combo, filter text
 * edits (when a filter kind is chosen), closed import dialogs and property-change requests from
 * other windows all lead to switchTree. showTag, refreshTree and selectConnection search the node
 * tree that the last rebuild created, so they run after it. CellTooltipListener reads the
 * outline's rows and columns to build a tooltip for each cell.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import com.google.gson.Gson;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.TreePath;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckTag;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.TreeNode;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.renvimex.datamodule.tagpanel.TagTypeTooltip;
import org.renvimex.myscadaproject.UtilityDB;
import org.netbeans.swing.outline.Outline;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Tags database of a project as a tree: connections, alias folders (alias parts separated by
 * ".") and tags, with the tag properties in columns. The alias/tag switch shows the tree by alias
 * or by tag address. Edits are made through the cell editors of this package and written to the
 * project's tag database.
 */
@TopComponent.Description(preferredID = "TagsDatabaseTopComponent", iconBase = "org/renvimex/myscadaproject/icon/database.png",
persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class TagsDatabaseTopComponent extends TopComponent implements ExplorerManager.Provider {

    /**
     * Package-visible because the tooltip listener also formats its messages from this bundle.
     */
    final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
    private final ExplorerManager mgr = new ExplorerManager();
    /**
     * Stays null for the no-argument constructor; switchTree and componentClosed both check for
     * that.
     */
    Project project = null;
    private OutlineView view;
    /**
     * Read directly by CellTooltipListener to find rows, columns and cell values under the mouse.
     */
    Outline outline;
    /**
     * Its selected state is the alias/tag view switch that isAlias reports, and the tooltip
     * listener reads it directly.
     */
    JRadioButton jRadioButtonAlias = new JRadioButton();
    private final JRadioButton jRadioButtonTag = new JRadioButton();
    private final JComboBox<String> jComboBoxFilter = new JComboBox<>();
    private final JTextField jTextFieldFilter = new JTextField(12);
    /**
     * Replaced by each buildTree; ConnectionChildFactory receives the current one.
     */
    private TreeNode<String> rootNode;
    /**
     * Factory of the current root children; switchTree replaces it together with the root context.
     */
    private ConnectionChildFactory factory;

    /**
     * Builds no components and leaves project null, so switchTree returns at once for this
     * instance.
     */
    public TagsDatabaseTopComponent() {
    }

    /**
     * initComponents must run first, because switchTree uses the view and outline it creates.
     */
    public TagsDatabaseTopComponent(Project project) {
        this.project = project;
        initComponents();
        switchTree();
    }

    /**
     * Builds the outline, the alias/tag switch, the filter controls, the button rows and the
     * property-change listener; the tree itself is filled later by switchTree.
     */
    private void initComponents() {
        setName(project.getName() + " - " + bundle.getString("CTL_TagsDatabaseTopComponent"));
        setLayout(new BorderLayout());
        view = new OutlineView(bundle.getString("CONNECTION"));
        outline = view.getOutline();
        outline.setRootVisible(false);
        // Computes a tooltip for the cell under the mouse on each move; see CellTooltipListener.
        outline.addMouseMotionListener(new CellTooltipListener(this));
        add(view, BorderLayout.CENTER);

        jRadioButtonAlias.setText(bundle.getString("ALIAS"));
        jRadioButtonTag.setText(bundle.getString("TAG"));
        ButtonGroup group = new ButtonGroup();
        group.add(jRadioButtonAlias);
        group.add(jRadioButtonTag);
        // The alias view is the default, so the first switchTree builds folders from alias parts.
        jRadioButtonAlias.setSelected(true);
        // One listener for both radio buttons and the filter combo, so changing the view or the
        // filter kind rebuilds the tree.
        ActionListener switcher = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                switchTree();
            }
        };
        jRadioButtonAlias.addActionListener(switcher);
        jRadioButtonTag.addActionListener(switcher);

        // The item order gives the indexes that acceptTag switches on: 0 none, 1 alias, 2 tag, 3
        // unit, 4 type, 5 usage count.
        for (String key : new String[]{"FILTER-NONE", "ALIAS", "TAG", "UNIT", "TYPE", "USAGECOUNT"}) {
            jComboBoxFilter.addItem(bundle.getString(key));
        }
        jComboBoxFilter.addActionListener(switcher);
        // Each text edit goes through filterChanged, which rebuilds only while a filter kind other
        // than none is chosen.
        jTextFieldFilter.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                filterChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                filterChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                filterChanged();
            }
        });

        JButton jButtonReferences = new JButton(bundle.getString("REFERENCES"));
        jButtonReferences.setFocusPainted(false);
        jButtonReferences.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The reference dialog gets the project and is placed over this window.
                ShowTagDBReferenceJDialog dlg = new ShowTagDBReferenceJDialog(WindowManager.getDefault().getMainWindow(), true, project);
                dlg.setLocationRelativeTo(TagsDatabaseTopComponent.this);
                dlg.setVisible(true);
            }
        });
        JButton jButtonImport = new JButton(bundle.getString("IMPORT"));
        jButtonImport.setFocusPainted(false);
        jButtonImport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Once setVisible returns, the tree is rebuilt so imported tags show.
                ImportChooseJDialog dlg = new ImportChooseJDialog(WindowManager.getDefault().getMainWindow(), true, project);
                dlg.setLocationRelativeTo(TagsDatabaseTopComponent.this);
                dlg.setVisible(true);
                switchTree();
            }
        });
        JButton jButtonImportOPC = new JButton(bundle.getString("IMPORT-OPC"));
        jButtonImportOPC.setFocusPainted(false);
        jButtonImportOPC.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // With no OPC connections in the project the button does nothing.
                if (!project.getData().getSpojeniOPC().isEmpty()) {
                    ImportFromOpcJDialog dlg = new ImportFromOpcJDialog(WindowManager.getDefault().getMainWindow(), true, project);
                    dlg.setLocationRelativeTo(TagsDatabaseTopComponent.this);
                    dlg.setVisible(true);
                    switchTree();
                }
            }
        });

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(jRadioButtonAlias);
        top.add(jRadioButtonTag);
        top.add(new JLabel(bundle.getString("FILTER")));
        top.add(jComboBoxFilter);
        top.add(jTextFieldFilter);
        // The buttons in a second row, so that the whole bar shows at the default window width.
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(jButtonReferences);
        buttons.add(jButtonImport);
        buttons.add(jButtonImportOPC);
        JPanel bar = new JPanel(new BorderLayout());
        bar.add(top, BorderLayout.NORTH);
        bar.add(buttons, BorderLayout.SOUTH);
        add(bar, BorderLayout.NORTH);

        // Other windows ask this one to rebuild or to show a tag through property changes.
        addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String name = evt.getPropertyName();
                // A property change may have no name; such events are ignored.
                if (name == null) {
                    return;
                }
                // All three names rebuild the tree; only the alias form can carry a rename.
                if (name.equals("TagsDatabaseTopComponentSwitchTree") || name.equals("TagsDatabaseTopComponentRefresh")
                        || name.startsWith("TagsDatabaseTopComponentAlias")) {
                    // A renamed alias ("...Alias>>#;#<<project>>#;#<<new>>#;#<<old") follows in the views
                    // and stays selected.
                    String[] parts = name.split(">>#;#<<", 4);
                    // The rename applies only when the project part equals this window's project;
                    // otherwise, or with fewer parts, it is a plain rebuild.
                    if (parts.length == 4 && parts[1].equals(project.getName())) {
                        // Old alias first, then new, so the views move from parts[3] to parts[2].
                        UtilityDB.changeAliasInViews(parts[3], parts[2], project);
                        switchTree(parts[3], parts[2]);
                    } else {
                        switchTree();
                    }
                } else if (name.startsWith("TagsDatabaseTopComponentShowTag>;<")) {
                    // "TagsDatabaseTopComponentShowTag>;<P>;<tag" splits into [prefix, P, tag];
                    // the limit of 3 keeps a tag containing ">;<" whole.
                    String[] parts = name.split(">;<", 3);
                    if (parts.length == 3 && parts[1].equals(project.getName())) {
                        // Rebuild first so that a tag added by the sender is in the tree showTag
                        // searches.
                        switchTree();
                        showTag(parts[2]);
                    }
                }
            }
        });
    }

    private void filterChanged() {
        // Index 0 is "no filter", so text typed with no filter kind chosen changes nothing shown.
        if (getFilter() > 0) {
            switchTree();
        }
    }

    /** Column layout: the tree, then tag (alias view) or alias (tag view) and the tag properties. */
    private void setColumns() {
        // Column 1 shows the tag address in the alias view and the alias in the tag view; the tree
        // column already shows the other one.
        String first = isAlias() ? "_tag" : "_alias";
        view.setPropertyColumns(first, bundle.getString(isAlias() ? "TAG" : "ALIAS"),
                "_unit", bundle.getString("UNIT"),
                "_engunit", bundle.getString("READSCALE"),
                "_writeScale", bundle.getString("WRITESCALE"),
                "_type", bundle.getString("TYPE"),
                "_usageCount", bundle.getString("USAGECOUNT"),
                "_desc", bundle.getString("DESCRIPTION"),
                "_format", bundle.getString("FORMAT"),
                "_paramProperty", bundle.getString("PARAMETER"));
        // Editors are set on column indexes after the columns are installed, and every switchTree
        // sets them again: 0 tree, 1 tag/alias, 2 unit, 3 read scale, 4 write scale, 5 type.
        outline.getColumnModel().getColumn(0).setCellEditor(new TreeEditor(new DefaultCellEditor(new JTextField()), outline, project, isAlias(), this));
        if (!isAlias()) {
            // In the alias view column 1 (the tag address) gets no editor here.
            outline.getColumnModel().getColumn(1).setCellEditor(new AliasCellEditor(this, project));
        }
        // Column 3 is "_engunit", the read scale.
        outline.getColumnModel().getColumn(3).setCellEditor(new TagEqCellEditor(this));
        // Column 4 is "_writeScale".
        outline.getColumnModel().getColumn(4).setCellEditor(new ScaleEditor(this));
        outline.getColumnModel().getColumn(5).setCellEditor(new TypeEditor(outline, this));
        // Column 2 is "_unit", set last but independent of the others.
        outline.getColumnModel().getColumn(2).setCellEditor(new UnitCellEditor(this, outline));
    }

    /**
     * Builds the tree model from the tag database: a child per connection of the project, holding its
     * tags ("address@connection"); in the alias view the alias parts before the last "." become
     * folders.
     */
    private void buildTree() {
        rootNode = new TreeNode<>("root");
        // Visible connections are added first, so a connection with no tags still gets a node.
        for (ProjectData.spojeniAll spoj : project.getData().getSpojeNonHide()) {
            rootNode.addChild(spoj.getAlias());
        }
        // Entries are keyed by alias; the value carries the tag address.
        for (Map.Entry<String, TagUnitNew> entry : ((Map<String, TagUnitNew>) (Map) project.getData().db.getDbAlias()).entrySet()) {
            TagUnitNew unit = entry.getValue();
            String tag = unit.getTag();
            // The connection is the text after the last '@': "DB1.DBW0@PLC1" gives "PLC1"; a tag
            // without '@' gives "".
            String conn = tag.contains("@") ? tag.substring(tag.lastIndexOf('@') + 1) : "";
            TreeNode<String> node = rootNode.getChild(conn);
            // A missing node here means the connection is not among the visible ones added above.
            if (node == null) {
                // Tags whose connection the project cannot find are left out of the tree.
                if (project.getData().getSpoj(conn) == null) {
                    continue; // a connection the project no longer has (Check project reports its tags)
                }
                node = new TreeNode<>(conn);
                rootNode.addChild(node);
            }
            // Alias "area.pump.speed" places the tag under connection/area/pump; an alias without
            // '.' places it directly under the connection.
            if (isAlias()) {
                String[] parts = entry.getKey().split("\\.");
                for (int i = 0; i < parts.length - 1; i++) {
                    // Existing folders are reused, so tags sharing a prefix share the folder
                    // nodes.
                    TreeNode<String> sub = node.getChild(parts[i]);
                    if (sub == null) {
                        sub = new TreeNode<>(parts[i]);
                        node.addChild(sub);
                    }
                    node = sub;
                }
            }
            node.addTag(new TreeTagUnit(unit));
        }
    }

    /** Rebuilds the tree for the alias or tag view and the current filter. */
    public void switchTree() {
        // Returning here also keeps the no-argument instance away from the view fields, which it
        // never creates.
        if (project == null) {
            return; // the window system's own instance, opened on no project
        }
        // Model first, then the node root built from it, then columns, because the editors are
        // bound to the columns of the new tree.
        buildTree();
        factory = new ConnectionChildFactory(outline, project, rootNode, isAlias(), this);
        mgr.setRootContext(new AbstractNode(Children.create(factory, false)));
        setColumns();
        // the tag count in the project tree's label
        new org.renvimex.myscadaproject.Utility().showElement(project, "Tags Database");
    }

    /** Rebuilds the tree after a rename in the tree and selects the renamed alias or tag. */
    public void switchTree(String oldName, String newName) {
        // The old name is not searched; after the rebuild only the new name exists in the tree.
        switchTree();
        showTag(newName);
    }

    /** Rebuilds the tree and opens the folder "connection.folder.sub". */
    public void refreshTree(String path) {
        // Rebuild first; the path is then walked through the fresh nodes.
        switchTree();
        if (path == null || path.isEmpty()) {
            return;
        }
        Node node = mgr.getRootContext();
        // For "PLC1.area" PLC1 is expanded, then area under it; the walk stops at the first part
        // not found and selects the deepest node reached, or the root if the first part is
        // missing.
        for (String part : path.split("\\.")) {
            Node child = node.getChildren().findChild(part);
            if (child == null) {
                break;
            }
            view.expandNode(child);
            node = child;
        }
        select(node);
    }

    /** Expands the node and everything below it. */
    public void expandAllNode(Node node) {
        view.expandNode(node);
        // getNodes(true) asks for the full child list, so children the factory creates lazily are
        // made and expanded too.
        for (Node child : node.getChildren().getNodes(true)) {
            expandAllNode(child);
        }
    }

    /** Selects the connection with this alias. */
    public void selectConnection(String alias) {
        // Only direct children of the root, the connection nodes, are searched.
        Node node = mgr.getRootContext().getChildren().findChild(alias);
        if (node != null) {
            view.expandNode(node);
            select(node);
        }
    }

    /** Selects the tag given by alias or by tag address. */
    public void showTag(String tag) {
        // The first match of a depth-first search wins; every ancestor is expanded so the row is
        // visible before selection.
        Node found = findTag(mgr.getRootContext(), tag);
        if (found != null) {
            Node parent = found.getParentNode();
            while (parent != null) {
                view.expandNode(parent);
                parent = parent.getParentNode();
            }
            select(found);
            // Brings this window to the front so the selection is seen.
            requestActive();
        }
    }

    /**
     * Returns the first TagNode whose alias or address equals the text; only non-tag nodes are
     * descended into.
     */
    private Node findTag(Node node, String tag) {
        for (Node child : node.getChildren().getNodes(true)) {
            if (child instanceof TagNode) {
                TreeTagUnit unit = ((TagNode) child).getBean();
                if (tag.equals(unit.getAlias()) || tag.equals(unit.getTag())) {
                    return child;
                }
            } else {
                Node found = findTag(child, tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void select(Node node) {
        try {
            // A vetoed selection is ignored and the previous selection stays.
            mgr.setSelectedNodes(new Node[]{node});
        } catch (PropertyVetoException ex) {
        }
    }

    /** Tags shown under the current filter (0 none, 1 alias, 2 tag, 3 unit, 4 type, 5 usage). */
    boolean acceptTag(TreeTagUnit unit) {
        // Any exception in a test hides the tag instead of failing the rebuild.
        try {
            switch (getFilter()) {
                case 1:
                    // contains is case-sensitive, and empty filter text accepts every tag for the
                    // alias, tag and unit filters.
                    return unit.getAlias().contains(getFilterText());
                case 2:
                    return unit.getTag().contains(getFilterText());
                case 3:
                    return unit.getUnit().contains(getFilterText());
                case 4:
                    // Types are counted from 0 and the filter from 1: typing "1" shows tags of
                    // type 0.
                    return unit.getType() + 1 == getFilterType();
                case 5:
                    // Text that is not a whole number throws, so no tag shows; "0" shows tags that
                    // have no usage.
                    return unit.getUsageCount() == Integer.parseInt(getFilterText());
                default:
                    return true;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    public int getFilter() {
        return jComboBoxFilter.getSelectedIndex();
    }

    public String getFilterText() {
        return jTextFieldFilter.getText();
    }

    /** Type filter: the type number typed in the filter field (1 = first type), -1 if none. */
    public int getFilterType() {
        try {
            // Surrounding spaces are ignored; text that is not a number gives -1.
            return Integer.parseInt(jTextFieldFilter.getText().trim());
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    public Outline getOutline() {
        return outline;
    }

    public boolean isAlias() {
        return jRadioButtonAlias.isSelected();
    }

    public Project getProject() {
        return project;
    }

    /** The selected node, or null. */
    public Node getNodeSel() {
        Node[] nodes = mgr.getSelectedNodes();
        // Only the first selected node is returned.
        return nodes.length > 0 ? nodes[0] : null;
    }

    public void refreshProperties() {
        Node node = getNodeSel();
        // Only a selected tag row is refreshed; folders and connections are left as they are.
        if (node instanceof TagNode) {
            ((TagNode) node).refreshProperties();
        }
    }

    /** Writes the tag database after an edit in the outline. */
    public void dataFromTableSave() {
        // The whole database is written after each outline edit.
        project.getData().writeTagDb();
    }

    /**
     * Re-read after a tag was renamed in the tree: the database already holds the new name, so the
     * tree is rebuilt and the tag selected.
     */
    public void addTag(String oldTag, String newTag) {
        // The old name is not used; the tree is rebuilt from the database and the new name
        // selected.
        switchTree();
        showTag(newTag);
    }

    /**
     * A read scale is "##expression" or "#a#b#c" (value*a/b+c); any other non-empty text is
     * reported.
     */
    public void checkEngUnit(int row, String engUnit) {
        // Blank text and "##expression" are accepted without further checks.
        if (engUnit == null || engUnit.trim().isEmpty() || engUnit.trim().startsWith("##")) {
            return;
        }
        // "#2#10#-5" loses its leading '#' and splits into ["2", "10", "-5"]; text without the
        // leading '#' already fails the next line.
        String[] parts = engUnit.trim().substring(engUnit.trim().startsWith("#") ? 1 : 0).split("#");
        boolean ok = engUnit.trim().startsWith("#") && parts.length >= 3;
        try {
            // Only the first three parts must parse as numbers; "#2#x#5" fails, extra parts are
            // not checked. The row number is not used.
            for (int i = 0; ok && i < 3; i++) {
                Double.parseDouble(parts[i]);
            }
        } catch (NumberFormatException ex) {
            ok = false;
        }
        if (!ok) {
            // The warning shows the text as entered; nothing is changed or rejected here.
            JOptionPane.showMessageDialog(this, String.format(bundle.getString("BADSCALE"), engUnit), getName(), JOptionPane.WARNING_MESSAGE);
        }
    }

    /** Syntax check of "address@connection" against the connection's type. */
    boolean checkTagSpec(String tag) {
        // Without '@' there is no connection part and the address is rejected.
        if (tag == null || !tag.contains("@")) {
            return false;
        }
        String conn = tag.substring(tag.lastIndexOf('@') + 1);
        // Only visible connections count; a tag on a hidden or unknown connection is reported as
        // bad.
        for (ProjectData.spojeniAll spoj : project.getData().getSpojeNonHide()) {
            if (spoj.getAlias().equals(conn)) {
                // A connection without a PLC part accepts any address.
                if (spoj.spojPlc == null) {
                    return true;
                }
                for (ProjectData.TypeDev type : ProjectData.typeConArrayPosible) {
                    if (type.no == spoj.getPlcType()) {
                        // The address before the last '@' is checked by CheckTag against the name
                        // of the connection's PLC type.
                        return CheckTag.checkTag(tag.substring(0, tag.lastIndexOf('@')), type.name);
                    }
                }
                // A PLC type not in the list of possible types is accepted unchecked.
                return true;
            }
        }
        return false;
    }

    /** Where the tag of the row is used: "object;element" lines, as an html table when html. */
    String getReferenceText(int row, boolean html) {
        // The view row is converted to a model row before the layout cache is asked for its tree
        // path.
        TreePath path = outline.getLayoutCache().getPathForRow(outline.convertRowIndexToModel(row));
        if (path == null) {
            return "";
        }
        Node node = Visualizer.findNode(path.getLastPathComponent());
        // Connection and folder rows have no references.
        if (!(node instanceof TagNode)) {
            return "";
        }
        // The reference list is read from the database by the alias of the row's tag.
        TagUnitNew unit = project.getData().db.getDbAlias().get(((TagNode) node).getBean().getAlias());
        if (unit == null || unit.getReferenceString().isEmpty()) {
            return "";
        }
        String text = "";
        int count = 0;
        // Each line is "object;element", split at the first ';'; a line without ';' gets an empty
        // element cell.
        for (String ref : unit.getReferenceString().split("\n")) {
            String[] items = ref.split(";", 2);
            text += html ? "<tr><td>" + items[0] + "</td><td>" + (items.length == 2 ? items[1] : "") + "</td></tr>" : ref + "\n";
            // The ellipsis follows the 21st line, so at most 21 lines are listed.
            if (++count > 20) {
                text += html ? "<tr><td>...</td><td>...</td></tr>" : "...";
                break;
            }
        }
        // The html form adds a gray header row with the object and element titles.
        return html ? "<html><table><font color=\"gray\"><tr><td>" + bundle.getString("OBJECT") + "</td><td>" + bundle.getString("ELEMENT")
                + "</td></tr></font>" + text + "</table></html>" : text;
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return mgr;
    }

    @Override
    public void componentClosed() {
        // Closing writes the database, except for the no-project instance.
        if (project != null) {
            project.getData().writeTagDb();
        }
    }

    void writeProperties(java.util.Properties p) {
        // Only a version marker is stored.
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        // The stored version is read but not used.
        p.getProperty("version");
    }

    /**
     * Sets the outline's tooltip from the row and column under the mouse; only rows of exact class
     * TagNode get one, and column meaning depends on the alias/tag view.
     */
    static final class CellTooltipListener implements MouseMotionListener {
        private TagsDatabaseTopComponent owner;

        CellTooltipListener(TagsDatabaseTopComponent component) {
            this.owner = component;
        }

        public final void mouseDragged(MouseEvent event) {
        }

        public final void mouseMoved(MouseEvent event) {
            String tooltip = null;
            int mouseX = event.getPoint().x;
            int columnStart = 0;
            int row = 0;

            // find the row under the mouse pointer
            for(int rowBottom = this.owner.outline.getRowHeight(0); event.getPoint().y > rowBottom && row < this.owner.outline.getRowCount(); rowBottom += this.owner.outline.getRowHeight(++row)) {
                ;
            }

            // Below the last row the tooltip is left as it was.
            if (row >= this.owner.outline.getRowCount()) {
                return;
            } else {
                try {
                    TreePath path;
                    if ((path = this.owner.outline.getLayoutCache().getPathForRow(this.owner.outline.convertRowIndexToModel(row))) != null) {
                        Node node;
                        // An exact class check, so folder and connection rows keep a null tooltip.
                        if ((node = Visualizer.findNode(path.getLastPathComponent())).getClass().equals(TagNode.class)) {
                            int column = 0;

                            while(true) {
                                if (column >= this.owner.outline.getColumnCount()) {
                                    break;
                                }

                                // Column edges come from summing header column widths left to
                                // right until the mouse x falls inside one.
                                if (mouseX >= columnStart && mouseX < columnStart + this.owner.outline.getTableHeader().getColumnModel().getColumn(column).getWidth()) {
                                    Object cellValue;
                                    String tagName;
                                    switch(column) {
                                    case 1:
                                        // Only in the alias view does column 1 hold the tag
                                        // address; a failed checkTagSpec shows the bad-syntax
                                        // text, and the tag view gets no tooltip here.
                                        if (this.owner.jRadioButtonAlias.isSelected() && (cellValue = this.owner.outline.getValueAt(row, 1)).getClass().equals(PropertySupport.Reflection.class) && !this.owner.checkTagSpec(tagName = (String)((PropertySupport.Reflection)cellValue).getValue())) {
                                            tooltip = String.format(this.owner.bundle.getString("BADSYNTAX"), tagName);
                                        }
                                        break;
                                    case 3:
                                        tagName = "";
                                        // The alias key comes from the tree column in the alias
                                        // view and from column 1 in the tag view.
                                        if (this.owner.jRadioButtonAlias.isSelected()) {
                                            tagName = this.owner.outline.getValueAt(row, 0).toString();
                                        } else if ((cellValue = this.owner.outline.getValueAt(row, 1)).getClass().equals(PropertySupport.Reflection.class)) {
                                            tagName = (String)((PropertySupport.Reflection)cellValue).getValue();
                                        }

                                        TagUnitNew unit;
                                        if (!tagName.isEmpty() && (unit = this.owner.project.getData().db.getDbAlias().get(tagName)) != null) {
                                            String engUnit;
                                            // "##expression" shows the expression itself.
                                            if ((engUnit = unit.getEngunit().trim()).startsWith("##")) {
                                                tooltip = engUnit.substring(2);
                                            } else {
                                                String[] parts;
                                                if (engUnit.startsWith("#") && (parts = engUnit.substring(1).split("#")) != null && parts.length >= 3) {
                                                    // "#2#10#-5" shows "2*Tag/10-5" and "#2#10#5" shows
                                                    // "2*Tag/10+5"; a '+' is added only when the offset
                                                    // has no sign.
                                                    tooltip = parts[0] + "*Tag/" + parts[1] + (parts[2].startsWith("-") ? "" : "+") + parts[2];
                                                }
                                            }
                                        }
                                        break;
                                    case 4:
                                        tagName = "";
                                        if (this.owner.jRadioButtonAlias.isSelected()) {
                                            tagName = this.owner.outline.getValueAt(row, 0).toString();
                                        } else if ((cellValue = this.owner.outline.getValueAt(row, 1)).getClass().equals(PropertySupport.Reflection.class)) {
                                            tagName = (String)((PropertySupport.Reflection)cellValue).getValue();
                                        }

                                        TagUnitNew pathUnit;
                                        // The write scale is read from the tag's path JSON, not
                                        // from the cell.
                                        if (!tagName.isEmpty() && (pathUnit = this.owner.project.getData().db.getDbAlias().get(tagName)) != null && !pathUnit.getPath().isEmpty()) {
                                            Type listType = (new PathListTypeToken(this)).getType();
                                            LinkedList pathList;
                                            // The path is read as a list with the type from
                                            // PathListTypeToken; its second element is the write
                                            // scale text.
                                            if ((pathList = (LinkedList)(new Gson()).fromJson(pathUnit.getPath(), listType)) != null && pathList.size() >= 2) {
                                                String scaleText;
                                                if ((scaleText = (String)pathList.get(1)).startsWith("##")) {
                                                    tooltip = scaleText.substring(2);
                                                } else {
                                                    String[] scaleParts;
                                                    if (scaleText.startsWith("#") && (scaleParts = scaleText.substring(1).split("#")) != null && scaleParts.length >= 3) {
                                                        // Same formula text as the read scale: "#a#b#c"
                                                        // shows "a*Tag/b+c".
                                                        tooltip = scaleParts[0] + "*Tag/" + scaleParts[1] + (scaleParts[2].startsWith("-") ? "" : "+") + scaleParts[2];
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    case 5:
                                        tagName = "";
                                        // The type tooltip needs the tag address: column 1 in the
                                        // alias view, the tree column in the tag view.
                                        if (this.owner.jRadioButtonAlias.isSelected()) {
                                            if ((cellValue = this.owner.outline.getValueAt(row, 1)).getClass().equals(PropertySupport.Reflection.class)) {
                                                tagName = (String)((PropertySupport.Reflection)cellValue).getValue();
                                            }
                                        } else {
                                            tagName = this.owner.outline.getValueAt(row, 0).toString();
                                        }

                                        if (!tagName.isEmpty()) {
                                            tooltip = TagTypeTooltip.getTooltip(this.owner.project, tagName);
                                        }
                                        break;
                                    case 6:
                                        String referenceText;
                                        // Column 6 is the usage count; its tooltip is the html
                                        // reference table, empty lists giving none.
                                        if (!(referenceText = this.owner.getReferenceText(row, true)).isEmpty()) {
                                            tooltip = referenceText;
                                        }
                                    }
                                    // Leaves the column loop once the column under the mouse is
                                    // handled.
                                    break;
                                }

                                columnStart += this.owner.outline.getTableHeader().getColumnModel().getColumn(column).getWidth();
                                ++column;
                            }
                        }
                    }
                } catch (Exception e) {
                }

                // Set on every move over a row, so a null tooltip clears the previous one.
                this.owner.outline.setToolTipText(tooltip);
            }
        }
    }
}
