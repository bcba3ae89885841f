/*
 * Lists the elements of the SVG document behind an editor handle as a filterable tree in a
 * NetBeans window, and links tree and canvas selection both ways. process stores the handle and
 * calls populateTree, which saves the expanded paths, lets buildNodes add a node for each kept
 * element found under a layer-named element, and then re-expands the saved paths. Pressing a node
 * or searching an id prefix selects the element in the canvas. selectionInViewChanged reveals the
 * node of the first selected element. viewChanged restarts a one-shot timer, so a burst of changes
 * causes a single rebuild.
 */
package org.renvimex.objectbrowser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.renvimex.attr.MS;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.JBkToggleButton;
import org.renvimex.hmi.buttons.CustomLabel;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGElement;

/**
 * Registered with the window system under the preferred id objectBrowserTopComponent with
 * PERSISTENCE_ALWAYS. The class keeps its state in fields: the current handle, the id-to-node map
 * of the current tree, and the toggle buttons that buildNodes reads as its type filter.
 */
@TopComponent.Description(preferredID = "objectBrowserTopComponent",
        iconBase = "org/renvimex/objectbrowser/view.png",
        persistenceType = TopComponent.PERSISTENCE_ALWAYS)
public final class objectBrowserTopComponent extends TopComponent {

    /**
     * Supplies the ELEMENTS pattern that populateTree formats with the view title to label the
     * root node.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/objectbrowser/Bundle"); // NOI18N
    /**
     * The tree listener that turns presses into canvas selections. It is null while detached, and
     * process and componentOpened use that null to decide whether to attach a new one.
     */
    private MouseListener mouseListener = null;
    /**
     * The handle whose canvas document is shown and whose selection is driven. It is set only by
     * process with a non-null value, so until the first such call refresh does not rebuild, and
     * presses and searches select nothing.
     */
    SVGHandle svgHandle = null;
    /**
     * One-shot 600 ms timer that viewChanged restarts, so only the last of several quick changes
     * triggers timerFired.
     */
    private final Timer timer;

    /**
     * Order matters here: initComponents must run first because the buttons array, updateButtons
     * and the renderer all use the components it creates, and the icons must be loaded before the
     * renderer first paints a row.
     */
    public objectBrowserTopComponent() {
        initComponents();
        // Each type icon is loaded once here and reused by the renderer for every row.
        iconView = loadIcon("view");
        iconLayer = loadIcon("layer");
        iconGroup = loadIcon("Group");
        iconComponent = loadIcon("libDir");
        iconText = loadIcon("TextShape");
        iconRect = loadIcon("rect");
        iconEllipse = loadIcon("ellipse");
        iconImage = loadIcon("image");
        iconPath = loadIcon("path");
        iconLine = loadIcon("Line");
        // Only the ActiveArea icon comes from the hmi icon folder; the rest come from the editor
        // icon folder.
        iconAA = loadHmiIcon("area");
        setName(NbBundle.getMessage(objectBrowserTopComponent.class, "CTL_objectBrowserTopComponent"));
        setToolTipText(NbBundle.getMessage(objectBrowserTopComponent.class, "HINT_objectBrowserTopComponent"));
        // Index 0 must be the All button: layoutComponents takes the first row height from
        // buttons[0] and places buttons in this array order.
        buttons = new JToggleButton[NUM_BUTTONS];
        buttons[0] = jToggleButtonAll;
        buttons[1] = jToggleButtonGroup;
        buttons[2] = jToggleButtonComponent;
        buttons[3] = jToggleButtonText;
        buttons[4] = jToggleButtonLine;
        buttons[5] = jToggleButtonPath;
        buttons[6] = jToggleButtonRect;
        buttons[7] = jToggleButtonEllipse;
        buttons[8] = jToggleButtonImage;
        // initComponents leaves All selected, so this call starts the other eight buttons
        // disabled.
        updateButtons();
        // Chooses each row's icon from the type suffix that buildNodes writes into the label as
        // "label (type)".
        jTreeObjects.setCellRenderer(new DefaultTreeCellRenderer() {

            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                // The superclass call sets text, colours and the default leaf or folder icon. Any
                // row whose type is not recognised below keeps that default icon.
                Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                try {
                    // Row 0 is the root, whose label comes from the ELEMENTS pattern and carries
                    // no type suffix, so it gets the view icon.
                    if (row == 0) {
                        this.setIcon(iconView);
                    } else {
                        // A user object that is not a String makes the cast throw; the empty catch
                        // below then keeps the default icon.
                        String label = (String) ((DefaultMutableTreeNode) value).getUserObject();
                        if (!label.contains(" (")) {
                            return component;
                        }
                        // Only the text after the first " (" is used. For example, "rect12 (rect)"
                        // splits into "rect12" and "rect)", and removing ")" leaves "rect".
                        String[] strings = label.split(" \\(");
                        if ((strings == null) || (strings.length < 2)) {
                            return component;
                        }
                        String type = strings[1];
                        type = type.replace(")", "");
                        // These ten cases are the same ten types for which buildNodes can set
                        // addNode, so every node it adds matches one of them.
                        switch (type) {
                            case "layer":
                                this.setIcon(iconLayer);
                                break;
                            case "group":
                                this.setIcon(iconGroup);
                                break;
                            case "component":
                                this.setIcon(iconComponent);
                                break;
                            case "text":
                                this.setIcon(iconText);
                                break;
                            case "rect":
                                this.setIcon(iconRect);
                                break;
                            case "ellipse":
                                this.setIcon(iconEllipse);
                                break;
                            case "image":
                                this.setIcon(iconImage);
                                break;
                            case "path":
                                this.setIcon(iconPath);
                                break;
                            case "line":
                                this.setIcon(iconLine);
                                break;
                            case "ActiveArea":
                                this.setIcon(iconAA);
                                break;
                        }
                    }
                } catch (Exception exception) {
                }
                return component;
            }
        });
        // The action runs on the event dispatch thread, as for any Swing timer, so timerFired may
        // touch the tree directly.
        timer = new Timer(600, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                timerFired();
            }
        });
        // Without this the timer would keep firing every 600 ms instead of once per quiet period.
        timer.setRepeats(false);
        // Deferred until after construction. With a null document, populateTree leaves only the
        // root, labelled from ELEMENTS with the given title.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                populateTree("???", null);
            }
        });
    }

    /**
     * Tries the SVG version of the named icon first. If loading or converting it throws, it falls
     * back to the PNG with the same name in the same folder.
     */
    private Icon loadIcon(String name) {
        Icon icon;
        try {
            icon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/" + name + ".svg"));
        } catch (Exception e) {
            icon = new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/" + name + ".png"));
        }
        return icon;
    }

    /**
     * Same two-step lookup as loadIcon, but in the hmi icon folder.
     */
    private Icon loadHmiIcon(String name) {
        Icon icon;
        try {
            icon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/" + name + ".svg"));
        } catch (Exception e) {
            icon = new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/" + name + ".png"));
        }
        return icon;
    }

    /**
     * Rebuilds the whole tree from scratch. mapID is cleared first, so afterwards it holds only
     * nodes of the new tree. Any exception is swallowed, which can leave the tree partly rebuilt.
     */
    private void populateTree(String title, SVGDocument document) {
        try {
            Map<String, TreePath> mapPathes = new HashMap<>();
            JTree tree = jTreeObjects;
            // getRowCount counts only visible rows, so an expanded node hidden under a collapsed
            // ancestor is not recorded.
            for (int i = 0; i < tree.getRowCount(); i++) {
                TreePath treePath = tree.getPathForRow(i);
                if ((tree.isExpanded(treePath))) {
                    // The value passed is the TreePath itself, so the key is its toString, which
                    // lists every label from the root, such as "[root label, Layer1 (layer)]".
                    // Because the root label holds the title, a rebuild with a different title
                    // matches no saved keys.
                    String key = tree.convertValueToText(treePath, true, true, true, i, true);
                    mapPathes.put(key, treePath);
                }
            }
            mapID.clear();
            DefaultTreeModel model = (DefaultTreeModel) jTreeObjects.getModel();
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
            root.removeAllChildren();
            // A null or empty title becomes "?". For example, title "main" is formatted into the
            // ELEMENTS pattern in place of its placeholder.
            root.setUserObject(String.format(bundle.getString("ELEMENTS"), (title == null || title.isEmpty()) ? "?" : title));
            if (document != null) {
                // The walk starts outside any layer, so no node is added until an element with a
                // layer id is reached.
                buildNodes(root, document.getRootElement(), false);
            }
            // reload makes the tree discard its rows and show the new children collapsed, which is
            // why the saved expansion is re-applied right after.
            model.reload(root);
            restorePathes(jTreeObjects, mapPathes);
        } catch (Exception e) {

        }
    }

    /**
     * Recursively sets all nodes beneath/including the path to expanded/collapsed.
     * @param tree The controlled tree
     * @param parent The path from which/including to set expansion state
     * @param expand If true sets all nodes to expanded. If false sets all nodes to collapsed state
     */
    private void setSubtreeExpanded(JTree tree, TreePath parent, boolean expand) {
        // Traverse children
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        // Children are handled before the parent. When collapsing, inner nodes are closed before
        // their ancestors, so reopening an ancestor later shows its subtree closed.
        if (node.getChildCount() >= 0) {
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                TreePath path = parent.pathByAddingChild(e.nextElement());
                setSubtreeExpanded(tree, path, expand);
            }
        }
        // JTree ignores expandPath for a leaf, so leaves are passed through here without effect.
        if (expand) {
            tree.expandPath(parent);
        } else {
            tree.collapsePath(parent);
        }

    }

    /**
     * Recursive DOM walk. inLayer is passed by value, so finding a layer affects only that
     * element's subtree, not its siblings. An element that gets no node passes its parent on, so
     * its kept descendants hang from the nearest kept ancestor.
     */
    private void buildNodes(DefaultMutableTreeNode parent, SVGElement element, boolean inLayer) {
        try {
            if (element == null) {
                return;
            }

            // getId gives "" for an element without an id: it still gets a node (labelled by its
            // type alone) and its children are walked, but it is not keyed in mapID.
            if (element.getId() != null) {
                DefaultMutableTreeNode newParent = parent;
                String id = element.getId();
                String label = element.getId();
                // Namespace used below to test for the ActiveAreaData attribute.
                String NS = "http://www.renvimex.org";
                // The tag name is the default type, for example "rect", "text" or "g". It is
                // replaced below for layers and groups.
                String type = element.getTagName();
                String trimed = id.trim();
                // A layer id is "layer" in any case followed only by digits, after trimming.
                // "Layer12" matches, while "layer" alone (empty rest), "layers" and "layer1a" do
                // not. An id shorter than five characters fails startsWith first, so substring(5)
                // is never reached for it.
                if ((trimed.toLowerCase().startsWith("layer")) && (trimed.substring(5).matches("[0-9]+"))) {
                    type = "layer";
                    inLayer = true;
                    // When a non-empty layerlabel value is found, the node shows it instead of the
                    // id.
                    String name = MS.getAttributeMS(element, "layerlabel");
                    if ((name != null) && (!name.isEmpty())) {
                        label = name;
                    }
                }
                // Elements outside every layer never get a node, but their children are still
                // walked, so a layer at any depth is found.
                if (inLayer) {
                    // A g element becomes ActiveArea, component or plain group, depending on
                    // whether componentData and the namespaced ActiveAreaData are present.
                    if (type.equals("g")) {
                        String name = MS.getAttributeMS(element, "componentData");
                        if ((name != null) && (!name.isEmpty())) {
                            if (element.hasAttributeNS(NS, "ActiveAreaData")) {
                                type = "ActiveArea";   // group with componentData and ActiveAreaData = ActiveArea
                            } else {
                                type = "component";    // group with componentData, but no ActiveAreaData = component
                            }
                        } else {
                            type = "group";
                        }
                    }
                    // Layers are always kept. Each other known type is kept when its own button or
                    // All is on, and ActiveArea shares the component button. Any other tag gets no
                    // node.
                    boolean addNode = false;
                    switch (type) {
                        case "layer":
                            addNode = true;
                            break;
                        case "group":
                            addNode = jToggleButtonGroup.isSelected() || jToggleButtonAll.isSelected();
                            break;
                        case "component":
                            addNode = jToggleButtonComponent.isSelected() || jToggleButtonAll.isSelected();
                            break;
                        case "text":
                            addNode = jToggleButtonText.isSelected() || jToggleButtonAll.isSelected();
                            break;
                        case "rect":
                            addNode = jToggleButtonRect.isSelected() || jToggleButtonAll.isSelected();
                            break;
                        case "ellipse":
                            addNode = jToggleButtonEllipse.isSelected() || jToggleButtonAll.isSelected();
                            break;
                        case "image":
                            addNode = jToggleButtonImage.isSelected() || jToggleButtonAll.isSelected();
                            break;
                        case "path":
                            addNode = jToggleButtonPath.isSelected() || jToggleButtonAll.isSelected();
                            break;
                        case "line":
                            addNode = jToggleButtonLine.isSelected() || jToggleButtonAll.isSelected();
                            break;
                        case "ActiveArea":
                            addNode = jToggleButtonComponent.isSelected() || jToggleButtonAll.isSelected();
                            break;
                    }
                    if (addNode) {
                        // The text before " (" is what the press and search handlers later pass to
                        // getElementById. For a layer with a layerlabel, that text is the label
                        // rather than the id.
                        newParent = new DefaultMutableTreeNode(label + " (" + type + ")");
                        parent.add(newParent);
                        // Elements with an empty id get a node but no map entry. With duplicate
                        // ids, the later node overwrites the earlier one.
                        if (!element.getId().isEmpty()) {
                            mapID.put(element.getId(), newParent);
                        }
                    }
                }
                // Children attach to the new node when one was added, and to the current parent
                // otherwise.
                if (element.hasChildNodes()) {
                    NodeList nodes = element.getChildNodes();
                    if (nodes != null) {
                        for (int i = 0; i < nodes.getLength(); ++i) {
                            // Text and comment nodes (such as the whitespace the view template and
                            // save write between elements) are skipped; only elements are walked.
                            if (nodes.item(i) instanceof SVGElement) {
                                buildNodes(newParent, (SVGElement) nodes.item(i), inLayer);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Called by every toggle action. It rebuilds with the current view name as the title, using
     * the button states at the moment of the call.
     */
    private void refresh() {
        if (svgHandle != null) {
            populateTree(Editor.getEditor().getView(), (SVGDocument) svgHandle.getCanvas().getDocument());
        } else {
            // Without a handle, the mouse listener is detached until process gets a handle, so
            // tree clicks select nothing in the canvas meanwhile.
            this.componentClosed();
        }
    }

    /**
     * Re-expands the rows whose text was recorded as expanded before the tree was rebuilt.
     * @param tree The controlled tree
     * @param parents The previously expanded paths, keyed by their row text
     */
    private void restorePathes(JTree tree, Map<String, TreePath> parents) {
        // Expands, pass after pass, every visible row whose path text was saved as expanded, until
        // a pass expands nothing. Each key is expanded only once, which ends the loop. At most 999
        // passes run, because expands is pre-incremented against 1000.
        try {
            int attempts = 1000;
            int changed = 1;
            int expands = 0;
            Map<String, TreePath> expandedParents = new HashMap<>();
            while ((changed != 0) && (++expands < attempts)) {
                changed = 0;
                // getRowCount is re-read on each step, so child rows revealed by expandRow are
                // checked later in the same pass.
                for (int i = 0; i < tree.getRowCount(); i++) {
                    TreePath treePath = tree.getPathForRow(i);
                    String key = tree.convertValueToText(treePath, true, true, true, i, true);
                    if (parents.get(key) != null) {
                        if (expandedParents.get(key) == null) {
                            tree.expandRow(i);
                            expandedParents.put(key, treePath);
                            changed = 1;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Selects the first mapID entry whose id starts with the search text, reveals it, selects its
     * element in the canvas and stops. HashMap order decides which match wins when several ids
     * share the prefix. Empty text or no match changes nothing.
     */
    private void searchTree() {
        String text = jTextFieldSearch.getText();
        if (!text.isEmpty()) {
            Set<Map.Entry<String, DefaultMutableTreeNode>> ids = mapID.entrySet();
            for (Map.Entry<String, DefaultMutableTreeNode> entry : ids) {
                String id = entry.getKey();
                if (id.startsWith(text)) {
                    DefaultMutableTreeNode node = mapID.get(id);
                    TreePath path = new TreePath(node.getPath());
                    jTreeObjects.setSelectionPath(path);
                    // Ancestors are collected nearest first. For root, layer, group, rect,
                    // pathCount is 4, so three parents are stored, and the next loop expands them
                    // from the root downwards.
                    TreePath[] parentPath = new TreePath[path.getPathCount() - 1];
                    for (int i = 0; i < parentPath.length; i++) {
                        path = path.getParentPath();
                        parentPath[i] = path;
                    }
                    for (int i = parentPath.length - 1; i >= 0; i--) {
                        jTreeObjects.expandPath(parentPath[i]);
                    }
                    jTreeObjects.scrollPathToVisible(new TreePath(node.getPath()));
                    String label = (String) node.getUserObject();
                    if (svgHandle != null && label != null && !label.isEmpty()) {
                        String[] strings = label.split(" \\(");
                        if ((strings != null) && (strings.length >= 2)) {
                            // The lookup uses the node's label text before " (", not the map key.
                            Element element = svgHandle.getCanvas().getDocument().getElementById(strings[0]);
                            svgHandle.getSelection().handleSelection(element, false, false);
                            // Moves focus to the canvas window, which is why searchKeyReleased
                            // takes focus back.
                            svgHandle.getSVGFrame().requestActive();
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * buildNodes combines every type test with the All button, so the other buttons have no effect
     * while All is on and are disabled to show that.
     */
    private void updateButtons() {
        boolean enable = !jToggleButtonAll.isSelected();
        for (JToggleButton button : buttons) {
            if (!button.equals(jToggleButtonAll)) {
                button.setEnabled(enable);
            }
        }
    }

    /**
     * Places child components by hand from the current size, top to bottom: search line, wrapping
     * button rows, tree, bottom buttons. With a 16-pixel-wide label, a width of 186 gives the
     * search field 166.
     */
    private void layoutComponents() {
        Dimension size = this.getSize();
        // Line on top
        jTextFieldSearch.setSize(size.width - jLabel1.getWidth() - 4, jTextFieldSearch.getHeight());

        // Icon Buttons
        int yHeader = jTextFieldSearch.getY() + jTextFieldSearch.getHeight() + 5;
        jPanelIcons.setLocation(0, yHeader);

        // Buttons are 25 wide. At width 186 they go at x 5, 35, 65, 95, 125 and 155. The seventh
        // wraps, because 185 + 25 + 1 > 186, giving a panel height of 25 + 30 = 55.
        int x = 5, y = 0, height = buttons[0].getHeight();
        for (JToggleButton button : buttons) {
            if (x + button.getWidth() + 1 > size.width) {
                x = 5;
                y += button.getHeight() + 5;
                height += button.getHeight() + 5;
            }
            button.setLocation(x, y);
            x += button.getWidth() + 5;
        }
        jPanelIcons.setSize(size.width, height);

        // Object tree
        int yIcons = yHeader + (jPanelIcons.getHeight() + 5);
        jScrollPaneObjects.setLocation(2, yIcons);
        // The tree takes all remaining height, minus the bottom button row and a 4-pixel gap.
        jScrollPaneObjects.setSize(size.width, size.height - yIcons - jButtonExpand.getHeight() - 4);

        // Bottom line
        int yBottom = yIcons + (jScrollPaneObjects.getHeight() + 2);
        jButtonExpand.setLocation(1, yBottom);
        // The collapse button is right-aligned on the same row as the left-aligned expand button.
        jButtonCollapse.setLocation(size.width - jButtonCollapse.getWidth() - 1, yBottom);
    }

    private void expandAll() {
        TreeNode root = (TreeNode) jTreeObjects.getModel().getRoot();
        // Expands every node, leaves excluded, starting from the root.
        setSubtreeExpanded(jTreeObjects, new TreePath(root), true);
    }

    private void collapseAll() {
        TreeNode root = (TreeNode) jTreeObjects.getModel().getRoot();
        setSubtreeExpanded(jTreeObjects, new TreePath(root), false);
        // Re-opens the root after collapsing everything, so the top-level nodes stay visible.
        jTreeObjects.expandRow(0);
    }

    private void allToggled() {
        // The rebuild reads the new All state directly. updateButtons then enables or disables the
        // other buttons to match.
        refresh();
        updateButtons();
    }

    /**
     * Each per-type toggle only rebuilds, because buildNodes reads the button states itself.
     */
    private void groupToggled() {
        refresh();
    }

    private void componentToggled() {
        refresh();
    }

    private void textToggled() {
        refresh();
    }

    private void lineToggled() {
        refresh();
    }

    private void pathToggled() {
        refresh();
    }

    private void rectToggled() {
        refresh();
    }

    private void ellipseToggled() {
        refresh();
    }

    private void imageToggled() {
        refresh();
    }

    /**
     * Enter in the search field searches regardless of the text length.
     */
    private void searchAction() {
        searchTree();
    }

    private void searchKeyReleased() {
        String search = jTextFieldSearch.getText();
        // Searching while typing starts at three characters. Focus returns to the field, because a
        // match activates the canvas window and would take typing away.
        if (search.length() >= 3) {
            searchTree();
            jTextFieldSearch.requestFocus();
        }
    }

    /**
     * Called when an ancestor is resized, so the manual layout follows the window size.
     */
    private void relayout() {
        layoutComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
      // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Generated form code. The bounds set here are only initial, because layoutComponents
    // overrides positions and sizes on resize and activation.
    jScrollPaneObjects = new javax.swing.JScrollPane();
    jTreeObjects = new javax.swing.JTree();
    jLabel1 = new CustomLabel("zoom");
    jTextFieldSearch = new javax.swing.JTextField();
    jButtonExpand = new CustomButton("expand");
    jButtonCollapse = new CustomButton("collapse");
    jPanelIcons = new javax.swing.JPanel();
    jToggleButtonAll = new JBkToggleButton();
    jToggleButtonGroup = new JBkToggleButton("Group");
    jToggleButtonComponent = new JBkToggleButton("libDir");
    jToggleButtonText = new JBkToggleButton("TextShape");
    jToggleButtonLine = new JBkToggleButton("Line");
    jToggleButtonPath = new JBkToggleButton("path");
    jToggleButtonRect = new JBkToggleButton("rect");
    jToggleButtonEllipse = new JBkToggleButton("ellipse");
    jToggleButtonImage = new JBkToggleButton("image");

    setMinimumSize(new java.awt.Dimension(186, 0));
    setPreferredSize(new java.awt.Dimension(186, 360));
    // Only resizing triggers a relayout; moves are ignored.
    addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
      public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
      }
      public void ancestorResized(java.awt.event.HierarchyEvent evt) {
        relayout();
      }
    });

    jScrollPaneObjects.setViewportView(jTreeObjects);

    add(jScrollPaneObjects);
    jScrollPaneObjects.setBounds(0, 88, 185, 240);

    jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/zoom.png"))); // NOI18N
    org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jLabel1.text")); // NOI18N
    add(jLabel1);
    jLabel1.setBounds(0, 0, 16, 20);

    jTextFieldSearch.setText(org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jTextFieldSearch.text")); // NOI18N
    jTextFieldSearch.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        searchAction();
      }
    });
    jTextFieldSearch.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(java.awt.event.KeyEvent evt) {
        searchKeyReleased();
      }
    });
    add(jTextFieldSearch);
    jTextFieldSearch.setBounds(20, 0, 165, 20);

    jButtonExpand.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/expand.png"))); // NOI18N
    org.openide.awt.Mnemonics.setLocalizedText(jButtonExpand, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jButtonExpand.text")); // NOI18N
    jButtonExpand.setToolTipText(org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jButtonExpand.toolTipText")); // NOI18N
    jButtonExpand.setFocusPainted(false);
    jButtonExpand.setMargin(new java.awt.Insets(2, 6, 2, 6));
    jButtonExpand.setPreferredSize(new java.awt.Dimension(90, 24));
    jButtonExpand.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        expandAll();
      }
    });
    add(jButtonExpand);
    jButtonExpand.setBounds(0, 330, 90, 24);

    jButtonCollapse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/collapse.png"))); // NOI18N
    org.openide.awt.Mnemonics.setLocalizedText(jButtonCollapse, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jButtonCollapse.text")); // NOI18N
    jButtonCollapse.setToolTipText(org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jButtonCollapse.toolTipText")); // NOI18N
    jButtonCollapse.setFocusPainted(false);
    jButtonCollapse.setMargin(new java.awt.Insets(2, 6, 2, 6));
    jButtonCollapse.setPreferredSize(new java.awt.Dimension(90, 24));
    jButtonCollapse.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        collapseAll();
      }
    });
    add(jButtonCollapse);
    jButtonCollapse.setBounds(100, 330, 90, 24);

    jPanelIcons.setMaximumSize(new java.awt.Dimension(32767, 64));
    jPanelIcons.setMinimumSize(new java.awt.Dimension(175, 34));
    // The null layout keeps the positions that layoutComponents assigns to the buttons.
    jPanelIcons.setLayout(null);

    // Starts with All selected, which the constructor's updateButtons turns into eight disabled
    // type buttons.
    jToggleButtonAll.setSelected(true);
    org.openide.awt.Mnemonics.setLocalizedText(jToggleButtonAll, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonAll.text")); // NOI18N
    jToggleButtonAll.setToolTipText(org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonAll.toolTipText")); // NOI18N
    jToggleButtonAll.setFocusPainted(false);
    jToggleButtonAll.setMargin(new java.awt.Insets(2, 2, 2, 2));
    jToggleButtonAll.setMaximumSize(new java.awt.Dimension(25, 25));
    jToggleButtonAll.setMinimumSize(new java.awt.Dimension(25, 25));
    jToggleButtonAll.setPreferredSize(new java.awt.Dimension(25, 25));
    jToggleButtonAll.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        allToggled();
      }
    });
    jPanelIcons.add(jToggleButtonAll);
    jToggleButtonAll.setBounds(10, 10, 25, 25);

    jToggleButtonGroup.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/Group.png"))); // NOI18N
    org.openide.awt.Mnemonics.setLocalizedText(jToggleButtonGroup, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonGroup.text")); // NOI18N
    jToggleButtonGroup.setToolTipText(org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonGroup.toolTipText")); // NOI18N
    jToggleButtonGroup.setFocusPainted(false);
    jToggleButtonGroup.setMargin(new java.awt.Insets(2, 2, 2, 2));
    jToggleButtonGroup.setMaximumSize(new java.awt.Dimension(25, 25));
    jToggleButtonGroup.setMinimumSize(new java.awt.Dimension(25, 25));
    jToggleButtonGroup.setPreferredSize(new java.awt.Dimension(25, 25));
    jToggleButtonGroup.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        groupToggled();
      }
    });
    jPanelIcons.add(jToggleButtonGroup);
    jToggleButtonGroup.setBounds(40, 10, 25, 25);

    jToggleButtonComponent.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/libDir.png"))); // NOI18N
    org.openide.awt.Mnemonics.setLocalizedText(jToggleButtonComponent, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonComponent.text")); // NOI18N
    jToggleButtonComponent.setToolTipText(org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonComponent.toolTipText")); // NOI18N
    jToggleButtonComponent.setFocusPainted(false);
    jToggleButtonComponent.setFocusable(false);
    jToggleButtonComponent.setMargin(new java.awt.Insets(2, 2, 2, 2));
    jToggleButtonComponent.setMaximumSize(new java.awt.Dimension(25, 25));
    jToggleButtonComponent.setMinimumSize(new java.awt.Dimension(25, 25));
    jToggleButtonComponent.setPreferredSize(new java.awt.Dimension(25, 25));
    jToggleButtonComponent.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        componentToggled();
      }
    });
    jPanelIcons.add(jToggleButtonComponent);
    jToggleButtonComponent.setBounds(70, 10, 25, 25);

    jToggleButtonText.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/TextShape.png"))); // NOI18N
    org.openide.awt.Mnemonics.setLocalizedText(jToggleButtonText, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonText.text")); // NOI18N
    jToggleButtonText.setToolTipText(org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonText.toolTipText")); // NOI18N
    jToggleButtonText.setFocusPainted(false);
    jToggleButtonText.setMargin(new java.awt.Insets(2, 2, 2, 2));
    jToggleButtonText.setMaximumSize(new java.awt.Dimension(25, 25));
    jToggleButtonText.setMinimumSize(new java.awt.Dimension(25, 25));
    jToggleButtonText.setPreferredSize(new java.awt.Dimension(25, 25));
    jToggleButtonText.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        textToggled();
      }
    });
    jPanelIcons.add(jToggleButtonText);
    jToggleButtonText.setBounds(100, 10, 25, 25);

    jToggleButtonLine.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/Line.png"))); // NOI18N
    org.openide.awt.Mnemonics.setLocalizedText(jToggleButtonLine, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonLine.text")); // NOI18N
    jToggleButtonLine.setToolTipText(org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonLine.toolTipText")); // NOI18N
    jToggleButtonLine.setFocusPainted(false);
    jToggleButtonLine.setMargin(new java.awt.Insets(2, 2, 2, 2));
    jToggleButtonLine.setMaximumSize(new java.awt.Dimension(25, 25));
    jToggleButtonLine.setMinimumSize(new java.awt.Dimension(25, 25));
    jToggleButtonLine.setPreferredSize(new java.awt.Dimension(25, 25));
    jToggleButtonLine.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        lineToggled();
      }
    });
    jPanelIcons.add(jToggleButtonLine);
    jToggleButtonLine.setBounds(130, 10, 25, 25);

    jToggleButtonPath.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/path.png"))); // NOI18N
    org.openide.awt.Mnemonics.setLocalizedText(jToggleButtonPath, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonPath.text")); // NOI18N
    jToggleButtonPath.setToolTipText(org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonPath.toolTipText")); // NOI18N
    jToggleButtonPath.setFocusPainted(false);
    jToggleButtonPath.setMargin(new java.awt.Insets(2, 2, 2, 2));
    jToggleButtonPath.setMaximumSize(new java.awt.Dimension(25, 25));
    jToggleButtonPath.setMinimumSize(new java.awt.Dimension(25, 25));
    jToggleButtonPath.setPreferredSize(new java.awt.Dimension(25, 25));
    jToggleButtonPath.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        pathToggled();
      }
    });
    jPanelIcons.add(jToggleButtonPath);
    jToggleButtonPath.setBounds(160, 10, 25, 25);

    jToggleButtonRect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/rect.png"))); // NOI18N
    org.openide.awt.Mnemonics.setLocalizedText(jToggleButtonRect, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonRect.text")); // NOI18N
    jToggleButtonRect.setToolTipText(org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonRect.toolTipText")); // NOI18N
    jToggleButtonRect.setFocusPainted(false);
    jToggleButtonRect.setMargin(new java.awt.Insets(2, 2, 2, 2));
    jToggleButtonRect.setMaximumSize(new java.awt.Dimension(25, 25));
    jToggleButtonRect.setMinimumSize(new java.awt.Dimension(25, 25));
    jToggleButtonRect.setPreferredSize(new java.awt.Dimension(25, 25));
    jToggleButtonRect.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        rectToggled();
      }
    });
    jPanelIcons.add(jToggleButtonRect);
    jToggleButtonRect.setBounds(10, 30, 25, 25);

    jToggleButtonEllipse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/ellipse.png"))); // NOI18N
    org.openide.awt.Mnemonics.setLocalizedText(jToggleButtonEllipse, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonEllipse.text")); // NOI18N
    jToggleButtonEllipse.setToolTipText(org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonEllipse.toolTipText")); // NOI18N
    jToggleButtonEllipse.setFocusPainted(false);
    jToggleButtonEllipse.setMargin(new java.awt.Insets(2, 2, 2, 2));
    jToggleButtonEllipse.setMaximumSize(new java.awt.Dimension(25, 25));
    jToggleButtonEllipse.setMinimumSize(new java.awt.Dimension(25, 25));
    jToggleButtonEllipse.setPreferredSize(new java.awt.Dimension(25, 25));
    jToggleButtonEllipse.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ellipseToggled();
      }
    });
    jPanelIcons.add(jToggleButtonEllipse);
    jToggleButtonEllipse.setBounds(40, 30, 25, 25);

    jToggleButtonImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/image.png"))); // NOI18N
    org.openide.awt.Mnemonics.setLocalizedText(jToggleButtonImage, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonImage.text")); // NOI18N
    jToggleButtonImage.setToolTipText(org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jToggleButtonImage.toolTipText")); // NOI18N
    jToggleButtonImage.setFocusPainted(false);
    jToggleButtonImage.setMargin(new java.awt.Insets(2, 2, 2, 2));
    jToggleButtonImage.setMaximumSize(new java.awt.Dimension(25, 25));
    jToggleButtonImage.setMinimumSize(new java.awt.Dimension(25, 25));
    jToggleButtonImage.setPreferredSize(new java.awt.Dimension(25, 25));
    jToggleButtonImage.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        imageToggled();
      }
    });
    jPanelIcons.add(jToggleButtonImage);
    jToggleButtonImage.setBounds(70, 30, 25, 25);

    add(jPanelIcons);
    jPanelIcons.setBounds(0, 21, 190, 60);

  }// </editor-fold>//GEN-END:initComponents
  /**
   * Creates and attaches a fresh press listener each time it is called. componentClosed removes
   * only the one stored in mouseListener.
   */
  @Override
    public void componentOpened() {
        mouseListener = new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                try {
                    // A press that hits no row gives a null path, and the resulting exception ends
                    // in the catch below with nothing selected.
                    int row = jTreeObjects.getRowForLocation(e.getX(), e.getY());
                    TreePath path = jTreeObjects.getPathForLocation(e.getX(), e.getY());
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                    String label = (String) node.getUserObject();
                    if (row != -1 && svgHandle != null && label != null && !label.isEmpty()) {
                        // The text before " (" is looked up with getElementById. A label without a
                        // type suffix selects nothing.
                        String[] strings = label.split(" \\(");
                        if ((strings == null) || (strings.length < 2)) {
                            return;
                        }
                        Element element = svgHandle.getCanvas().getDocument().getElementById(strings[0]);
                        svgHandle.getSelection().handleSelection(element, false, false);
                        svgHandle.getSVGFrame().requestActive();
                        // For a layer, the pressed row is selected again after 500 ms. This
                        // overrides any tree selection made meanwhile, for example by
                        // selectionInViewChanged moving it to the node of the first selected
                        // element.
                        if (label.endsWith(" (layer)")) {
                            Timer timer2 = new Timer(500, new ActionListener() {

                                @Override
                                public void actionPerformed(ActionEvent ae) {
                                    // row is captured when the press happens, so a rebuild in
                                    // between could make it point at a different node.
                                    jTreeObjects.setSelectionRow(row);
                                }
                            }
                            );
                            timer2.setRepeats(false);
                            timer2.start();
                        }
                    }
                } catch (Exception exception) {
                }
            }
        };
        jTreeObjects.addMouseListener(mouseListener);
    }

    @Override
    public void componentClosed() {
        // Clearing the field is what lets process and componentOpened know that the listener must
        // be attached again.
        if (mouseListener != null) {
            jTreeObjects.removeMouseListener(mouseListener);
            mouseListener = null;
        }
    }

    @Override
    public void componentActivated() {
        // Recomputes the manual layout each time the window becomes active.
        layoutComponents();
    }

    void writeProperties(Properties p) {
        // Only a version entry is written into the given Properties.
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
        p.getProperty("version");
    }

    /**
     * Stores a non-null handle, makes sure the press listener is attached while the window is
     * open, and rebuilds the tree. The tree is rebuilt before the selection sync, because
     * selectionInViewChanged looks nodes up in the freshly filled mapID.
     */
    public void process(SVGHandle svgHandle) {
        if (svgHandle != null) {
            try {
                this.svgHandle = svgHandle;
                // A listener detached while no handle was set is attached again while the window
                // is open.
                if (mouseListener == null && isOpened()) {
                    componentOpened();
                }
                populateTree(Editor.getEditor().getView(), (SVGDocument) svgHandle.getCanvas().getDocument());
                selectionInViewChanged();
            } catch (Exception e) {

            }
        } else {
            // A null handle detaches the mouse listener until the next handle, and the previously
            // stored handle is kept.
            this.componentClosed();
        }
    }

    private void timerFired() {
        // Rebuilds from the stored handle. If no handle was ever set, process receives null and
        // only detaches the listener.
        process(svgHandle);
        selectionInViewChanged();
    }

    /**
     * Restarting the timer delays the rebuild. For example, calls at 0, 300 and 500 ms lead to a
     * single timerFired at about 1100 ms.
     */
    public void viewChanged() {
        timer.stop();
        timer.start();
    }

    /**
     * Mirrors the canvas selection in the tree. A null handle or an empty selection leaves the
     * tree unchanged, the first through the swallowed exception.
     */
    public void selectionInViewChanged() {
        try {
            Set<Element> selectedElements = svgHandle.getSelection().getSelectedElements();
            if (!selectedElements.isEmpty()) {
                // Only the first element in the set's iteration order is shown, even when several
                // are selected.
                Element element = (Element) selectedElements.toArray()[0];
                String id = element.getAttribute("id");
                // If the element has no node in mapID, because it has no id or its type is filtered
                // out, the exception is swallowed. The tree selection is then left as it was.
                DefaultMutableTreeNode node = mapID.get(id);
                TreePath path = new TreePath(node.getPath());
                jTreeObjects.setSelectionPath(path);
                // Same ancestor expansion as in searchTree: parents are collected nearest first
                // and expanded from the root down before scrolling.
                TreePath[] parentPath = new TreePath[path.getPathCount() - 1];
                for (int i = 0; i < parentPath.length; i++) {
                    path = path.getParentPath();
                    parentPath[i] = path;
                }
                for (int i = parentPath.length - 1; i >= 0; i--) {
                    jTreeObjects.expandPath(parentPath[i]);
                }
                jTreeObjects.scrollPathToVisible(new TreePath(node.getPath()));
            }
        } catch (Exception e) {
        }
    }

    public void activateMe() {
        // Lets other code bring this window to the front and give it focus.
        requestActive();
    }
    /**
     * Filled in the constructor in a fixed order. It holds every toggle button, All included, for
     * updateButtons and layoutComponents.
     */
    private JToggleButton[] buttons = null;
    /**
     * Must equal the number of buttons the constructor assigns (indexes 0 to 8).
     */
    private final static int NUM_BUTTONS = 9;
    /**
     * Icons chosen by the tree renderer. iconView is for the root row, the others for the type
     * suffixes.
     */
    private Icon iconView;
    private Icon iconLayer;
    private Icon iconGroup;
    private Icon iconComponent;
    private Icon iconText;
    private Icon iconRect;
    private Icon iconEllipse;
    private Icon iconImage;
    private Icon iconPath;
    private Icon iconLine;
    private Icon iconAA;
    /**
     * Maps element id to its node in the current tree. It is cleared and refilled by each
     * populateTree, holds only added nodes with non-empty ids, and is read by searchTree and
     * selectionInViewChanged.
     */
    private Map<String, DefaultMutableTreeNode> mapID = new HashMap<>();

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCollapse;
    private javax.swing.JButton jButtonExpand;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanelIcons;
    private javax.swing.JScrollPane jScrollPaneObjects;
    private javax.swing.JTextField jTextFieldSearch;
    private javax.swing.JToggleButton jToggleButtonAll;
    private javax.swing.JToggleButton jToggleButtonComponent;
    private javax.swing.JToggleButton jToggleButtonEllipse;
    private javax.swing.JToggleButton jToggleButtonGroup;
    private javax.swing.JToggleButton jToggleButtonImage;
    private javax.swing.JToggleButton jToggleButtonLine;
    private javax.swing.JToggleButton jToggleButtonPath;
    private javax.swing.JToggleButton jToggleButtonRect;
    private javax.swing.JToggleButton jToggleButtonText;
    /**
     * Package-private, unlike the other generated fields, so code in the same package can reach
     * the tree.
     */
    JTree jTreeObjects;
    // End of variables declaration//GEN-END:variables
}
