/*
 * Shows the elements of the SVG document open in the editor as a tree and keeps the tree and the
 * canvas selection in step. process stores an SVGHandle and rebuilds the tree through updateTree
 * and the recursive addElementNodes, which label each node "text (type)" and fill mapID from
 * element id to node. Searching by id prefix, clicking a node and choosing a node icon all parse
 * that label back by splitting at " (". viewChanged restarts a 600 ms one-shot timer that rebuilds
 * the tree and then selects the node of the canvas's first selected element. The mouse listener
 * exists only between componentOpened and componentClosed, and a null handle detaches it until
 * process gets a handle again.
 */
package org.renvimex.objectbrowser;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.renvimex.attr.MS;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGElement;

/**
 * persistenceType 0 is TopComponent.PERSISTENCE_ALWAYS.
 */
@TopComponent.Description(
        preferredID = "objectBrowserTopComponent",
        iconBase = "org/renvimex/objectbrowser/view.png",
        persistenceType = 0
)

public final class objectBrowserTopComponent extends TopComponent {


    /**
     * Supplies the ELEMENTS format string that updateTree fills with the view title to label the
     * root node.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/objectbrowser/Bundle");

    private javax.swing.JButton jButtonCollapse;
    private javax.swing.JButton jButtonExpand;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPaneObjects;
    private javax.swing.JTextField jTextFieldSearch;
    private javax.swing.JTree jTreeObjects;

    /**
     * Null while no listener is attached; process checks this to decide whether to attach one
     * again after a null handle detached it.
     */
    private MouseListener mouseListener = null;

    /**
     * Last non-null handle given to process; the search field, tree clicks and
     * selectionInViewChanged all select through it, and process does not clear it when given null.
     */
    private SVGHandle svgHandle = null;

    /**
     * One-shot 600 ms timer restarted by viewChanged, so a burst of change calls ends in a single
     * rebuild.
     */
    private final Timer timer;

    /**
     * Element id to tree node, refilled on every updateTree; only elements inside a layer with a
     * non-empty id get an entry, and a repeated id keeps the node added last.
     */
    private Map<String, DefaultMutableTreeNode> mapID = new HashMap<String, DefaultMutableTreeNode>();

    public objectBrowserTopComponent() {

        initComponents();

        // Fires when Enter is pressed in the field. An empty text does nothing; otherwise the
        // first id in mapID that starts with the text wins, and since HashMap order is not tree
        // order, with several matches the chosen node need not be the topmost one.
        jTextFieldSearch.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {

                // Search...

                String searchText = jTextFieldSearch.getText();

                if(searchText.isEmpty()){
                    return;
                }

                for(Map.Entry<String, DefaultMutableTreeNode> entry : mapID.entrySet()){

                    String id = entry.getKey();

                    if(id.startsWith(searchText)){

                        DefaultMutableTreeNode node = mapID.get(id);

                        TreePath treePath = new TreePath(node.getPath());

                        jTreeObjects.setSelectionPath(treePath);

                        // Collects the ancestors from the parent up to the root, leaving out the
                        // node itself, then expands them root first. For root / layer1 (layer) /
                        // rect1 (rect) the path count is 3, so changePath holds [root, layer1] and
                        // [root], and expansion starts at [root].
                        TreePath [] changePath = new TreePath[treePath.getPathCount() - 1];

                        for (int i = 0; i < changePath.length; i++) {
                            treePath = treePath.getParentPath();
                            changePath[i] = treePath;
                        }

                        for (int i = changePath.length - 1; i >= 0; i--) {
                            jTreeObjects.expandPath(changePath[i]);
                        }

                        jTreeObjects.scrollPathToVisible(new TreePath(node.getPath()));

                        String userObject = (String)node.getUserObject();

                        // The canvas is touched only when a handle has been set; without one just
                        // the tree selection changes.
                        if(svgHandle != null){
                            
                            if(userObject == null || userObject.isEmpty()){
                                break;
                            }

                            // A label such as "rect1 (rect)" splits into "rect1" and "rect)";
                            // split[0] is the node text, which is the element id, or the
                            // layerlabel for a layer that has one, and it is looked up as an id in
                            // the canvas document.
                            String [] split = userObject.split(" \\(");

                            if(split == null || split.length < 2){
                                break;
                            }

                            Element selElement = svgHandle.getCanvas().getDocument().getElementById(split[0]);

                            svgHandle.getSelection().handleSelection(selElement, false, false);

                            svgHandle.getSVGFrame().requestActive();
                        }
                        // Ends the search after the first matching id whether or not a canvas
                        // element was selected.
                        break;
                    }
                }
            }
        });


        jButtonExpand.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                // Expands every node from the root down.
                TreeNode rootNode = (TreeNode) jTreeObjects.getModel().getRoot();
                setSubtreeExpanded(jTreeObjects, new TreePath(rootNode), true);
            }

        });

        jButtonCollapse.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                TreeNode rootNode = (TreeNode) jTreeObjects.getModel().getRoot();
                setSubtreeExpanded(jTreeObjects, new TreePath(rootNode), false);
                // Collapsing includes the root, so row 0 is expanded again to leave the top-level
                // nodes visible.
                jTreeObjects.expandRow(0);
            }

        });


        setName(NbBundle.getMessage(objectBrowserTopComponent.class, "CTL_objectBrowserTopComponent"));
        setToolTipText(NbBundle.getMessage(objectBrowserTopComponent.class, "HINT_objectBrowserTopComponent"));

        // Picks an icon from the type inside the label's parentheses, with the view icon for row
        // 0, the root. Types not listed, and labels that fail to parse, keep the icon set by the
        // default renderer.
        jTreeObjects.setCellRenderer(new DefaultTreeCellRenderer() {

            private final Icon iconView =new ImageIcon(getClass().getResource("view.png"));
            private final Icon iconLayer =new ImageIcon(getClass().getResource("layer.png"));
            private final Icon iconGroup =new ImageIcon(getClass().getResource("Group.png"));
            private final Icon iconComponent =new ImageIcon(getClass().getResource("libDir.png"));
            private final Icon iconText =new ImageIcon(getClass().getResource("TextShape.png"));
            private final Icon iconRect =new ImageIcon(getClass().getResource("rect.png"));
            private final Icon iconEllipse =new ImageIcon(getClass().getResource("ellipse.png"));
            private final Icon iconImage =new ImageIcon(getClass().getResource("image.png"));
            private final Icon iconPath =new ImageIcon(getClass().getResource("path.png"));
            private final Icon iconLine =new ImageIcon(getClass().getResource("Line.png"));

            @Override
            public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {

                Component result = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

                try{

                    if(row == 0){
                        setIcon(iconView);
                    } else {

                        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)value;

                        String userObject = (String)treeNode.getUserObject();

                        if(userObject.contains(" (")){

                            String [] split = userObject.split(" \\(");

                            if(split == null || split.length < 2){
                                return result;
                            }
                            
                            // For "rect1 (rect)" split[1] is "rect)", which becomes "rect" once
                            // the closing parenthesis is removed. "group" and "component" come
                            // from addElementNodes renaming g elements; any other tag name falls
                            // to default.
                            switch (split[1].replace(")", "")) {
                                case "layer":
                                    setIcon(iconLayer);
                                    break;
                                case "group":
                                    setIcon(iconGroup);
                                    break;
                                case "component":
                                    setIcon(iconComponent);
                                    break;
                                case "text":
                                    setIcon(iconText);
                                    break;
                                case "rect":
                                    setIcon(iconRect);
                                    break;
                                case "ellipse":
                                    setIcon(iconEllipse);
                                    break;
                                case "image":
                                    setIcon(iconImage);
                                    break;
                                case "path":
                                    setIcon(iconPath);
                                    break;
                                case "line":
                                    setIcon(iconLine);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return result;
            }

        });


        // Rebuilds the tree first so mapID holds the current nodes, then selects the node of the
        // canvas selection; in the reverse order the lookup would use the old tree's nodes.
        timer = new Timer(600, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {

                process(svgHandle);

                selectionInViewChanged();
            }
        });

        // Without this the timer would rebuild the tree every 600 ms.
        timer.setRepeats(false);

        // Queued on the event thread so the first tree appears after construction: the title "???"
        // and no document give a root with only its label.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateTree("???", null);
            }
        });
    }


    /**
     * Rebuilds the whole tree under the existing root node while keeping the user's expanded
     * nodes: save expansion, clear mapID and the children, relabel the root, add the document's
     * nodes, reload the model, restore expansion.
     */
    private void updateTree(final String title, final SVGDocument document) {
        // Save previous expanded paths.
        Map<String, TreePath> mapSavedPaths = new HashMap<>();
        // Must run before removeAllChildren, while the rows still describe the old tree.
        saveExpandedPaths(jTreeObjects, mapSavedPaths);

        mapID.clear();

        DefaultTreeModel treeModel = (DefaultTreeModel)jTreeObjects.getModel();

        DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();
        root.removeAllChildren();
        
        // A null or empty title shows as "?".
        root.setUserObject(String.format(bundle.getString("ELEMENTS"), (title != null && !title.isEmpty()) ? title : "?"));
        

        if(document != null){
            // Starts at the document's root svg element with orLayer false, so nodes appear only
            // from the first layer element down.
            addElementNodes(root, document.getRootElement(), false);
        }

        // reload tells the JTree that the root's children were replaced; without it the tree would
        // still show the old rows.
        treeModel.reload(root);

        // Restore Tree Expansion

        restoreExpandedPaths(jTreeObjects, mapSavedPaths);
    }

    /**
     * Keys each expanded row by the text of its whole TreePath, which convertValueToText takes
     * from the path's toString, e.g. "[root label, layer1 (layer)]". Full paths keep equal labels
     * under different parents apart and let the expansion carry over to the rebuilt node objects.
     */
    private static void saveExpandedPaths(final JTree jTree, final Map<String, TreePath> mapSavedPaths) {
        for(int i = 0; i < jTree.getRowCount(); i++){

            TreePath treePath = jTree.getPathForRow(i);
            boolean isExpanded = jTree.isExpanded(treePath);

            if(isExpanded){
                String text = jTree.convertValueToText(treePath, true, true, true, i, true);
                mapSavedPaths.put(text, treePath);
            }
        }
    }

    private static void restoreExpandedPaths(final JTree jTree, final Map<String, TreePath> mapSavedPaths) {
        // mapExpandedPaths holds the labels already expanded in this restore, so each is expanded
        // once. rowCount counts passes, not rows, and stops the loop after at most 999 passes.
        Map<String, TreePath> mapExpandedPaths = new HashMap<>();
        int rowCount = 0;
        boolean changed = true;
        // Expanding a row adds new rows, so repeat until nothing more gets expanded.
        while(changed && (rowCount = rowCount + 1) < 1000){
            changed = false;
            for(int i = 0; i < jTree.getRowCount(); i++){

                TreePath treePath = jTree.getPathForRow(i);

                String text = jTree.convertValueToText(treePath, true, true, true, i, true);

                if(mapSavedPaths.get(text) != null){
                    if(mapExpandedPaths.get(text) == null){
                        // expandRow inserts the child rows right after row i, and getRowCount is
                        // read again on each step, so children of a row just expanded can be
                        // matched in the same pass.
                        jTree.expandRow(i);
                        mapExpandedPaths.put(text, treePath);
                        changed = true;
                    }
                }
            }
        }
    }

    /**
     * Recurses into every child before handling the node itself. When expanding, expandPath also
     * expands all ancestors and has no effect on a leaf, so leaves become visible without being
     * expanded; when collapsing, children close before their parent, so reopening a node shows its
     * children collapsed.
     */
    private void setSubtreeExpanded(final JTree tree, final TreePath path, final boolean expand) {
        TreeNode node = (TreeNode) path.getLastPathComponent();

        if(node.getChildCount() >= 0) {
            for(Enumeration e = node.children(); e.hasMoreElements();) {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath p = path.pathByAddingChild(n);
                setSubtreeExpanded(tree, p, expand);
            }
        }

        if(expand) {
            tree.expandPath(path);
        } else {
            tree.collapsePath(path);
        }
    }


    /**
     * Adds nodes for element and its descendants under parent. orLayer turns true at an element
     * whose trimmed id is "layer" plus digits in any case, and is passed down, so nothing outside
     * a layer gets a node, though its children are still walked with the same parent. Example:
     * "Layer12" leaves "12", which matches, so the node is typed layer and labelled with
     * layerlabel if set, else the id; "layer" leaves "" and "layerA" leaves "A", and neither
     * matches.
     */
    private void addElementNodes(DefaultMutableTreeNode parent, final SVGElement element, boolean orLayer) {        
        if(element == null){
            return;
        }

        // Each call has its own try, so an error abandons only the rest of that element's subtree;
        // the parent's loop goes on with the next sibling.
        try {

            String id = element.getId();

            if(id == null){
                // Only a null id skips the element with its subtree; an element without an id has
                // the id "" and gets a node, but no entry in mapID.
                return;
            }

            // text keeps the untrimmed id; only the layer test uses the trimmed copy.
            String text = element.getId();
            String type = element.getTagName();

            id = id.trim();
            if (id.toLowerCase().startsWith("layer")){

                if(id.substring(5).matches("[0-9]+")){

                    orLayer = true;

                    String layerLabel = MS.getAttributeMS(element, "layerlabel");

                    if(layerLabel != null && !layerLabel.isEmpty()){
                        text = layerLabel;
                    }

                    type = "layer";
                }
            }

            if (orLayer) {

                // Inside a layer, a g element shows as component when its componentData attribute
                // is non-empty and as group otherwise.
                if (type.equals("g")) {

                    String componentData = MS.getAttributeMS(element, "componentData");

                    if(componentData != null && !componentData.isEmpty()){
                        type = "component";
                    } else {
                        type = "group";
                    }
                }

                // script, animate and style get no node, but the walk below still visits their
                // children and attaches them to the current parent.
                if (type.equals("script") || type.equals("animate") || type.equals("style")) {
                    // nop...
                } else {

                    DefaultMutableTreeNode node = new DefaultMutableTreeNode(text + " (" + type + ")");
                    parent.add(node);

                    // Descendants visited below attach under this new node.
                    parent = node;

                    // An empty id gets a node but no mapID entry, so search and
                    // selectionInViewChanged cannot reach it.
                    if(!element.getId().isEmpty()){
                        mapID.put(element.getId(), parent);
                    }
                }
            }

            if(element.hasChildNodes()){

                NodeList nodeList = element.getChildNodes();

                if(nodeList != null){

                    for(int i = 0; i < nodeList.getLength(); ++i){

                        // Text and comment nodes, such as whitespace between elements, are skipped.
                        if(nodeList.item(i) instanceof SVGElement){
                            addElementNodes(parent, (SVGElement)nodeList.item(i), orLayer);
                        }
                    }

                }

            }

        } catch (Exception e) {

        }

    }

    
    @Override
    public void componentOpened() {

        // A new listener is made on each call; componentClosed removes and clears it.
        mouseListener = new MouseAdapter() {

            @Override
            public void mousePressed(final MouseEvent e) {

                try{
                    // Clicking empty space gives row -1 and a null path; the null path throws on
                    // getLastPathComponent and the catch ends the handler, so nothing is selected.
                    int selRow = jTreeObjects.getRowForLocation(e.getX(), e.getY());

                    TreePath selPath = jTreeObjects.getPathForLocation(e.getX(), e.getY());

                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();

                    String userObject = (String)node.getUserObject();

                    if(selRow != -1 && svgHandle != null){

                        if(userObject == null || userObject.isEmpty()){
                            return;
                        }

                        // Same label parsing as the search: split[0] of "rect1 (rect)" is "rect1",
                        // looked up as an id in the canvas document.
                        String [] split = userObject.split(" \\(");

                        if(split == null || split.length < 2){
                            return;
                        }

                        Element selElement = svgHandle.getCanvas().getDocument().getElementById(split[0]);

                        svgHandle.getSelection().handleSelection(selElement, false, false);

                        svgHandle.getSVGFrame().requestActive();
                    }
                } catch (Exception ex) {
                    return;
                }
            }

        };

        jTreeObjects.addMouseListener(mouseListener);
    }

    @Override
    public void componentClosed() {
        // Clearing the field is what lets process attach a fresh listener later.
        if(mouseListener != null){
            jTreeObjects.removeMouseListener(mouseListener);
            mouseListener = null;
        }
    }

    /**
     * Only a fixed version entry is written; readProperties reads it and ignores the value.
     */
    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }

    /**
     * Points the browser at a new SVG handle and rebuilds the tree, with the editor's current view
     * as the root title.
     */
    public void process(final SVGHandle svgHandle){

        // A null handle only detaches the mouse listener, until the next handle; the tree and the
        // stored handle stay as they were.
        if(svgHandle == null){
            componentClosed();
            return;
        }

        try {

            this.svgHandle = svgHandle;

            // A listener detached by a null handle is attached again while the window is open.
            if(mouseListener == null && isOpened()){
                componentOpened();
            }

            // Exceptions are swallowed here; svgHandle is already set to the new handle when the
            // rebuild starts.
            updateTree(Editor.getEditor().getView(), (SVGDocument)svgHandle.getCanvas().getDocument());
        } catch (Exception e) {

        }
    }

    /**
     * Restarting delays the rebuild to 600 ms after the last call: calls at 0, 300 and 500 ms lead
     * to one run at about 1100 ms.
     */
    public void viewChanged(){
        timer.stop();
        timer.start();
    }

    /**
     * Selects and reveals the tree node of the canvas's first selected element. A null svgHandle,
     * an id missing from mapID (node null) or any other error ends in the empty catch before the
     * selection changes.
     */
    public void selectionInViewChanged(){
        try {

            Set<Element> listElement = svgHandle.getSelection().getSelectedElements();

            if(listElement.isEmpty()){
                return;
            }

            // With several elements selected, only the first in the set's iteration order is
            // shown.
            Element element = (Element)listElement.toArray()[0];

            // getAttribute gives "" for an element without an id, and "" is never a key of mapID,
            // so such elements select nothing.
            String sID = element.getAttribute("id");

            DefaultMutableTreeNode node = mapID.get(sID);

            TreePath treePath = new TreePath(node.getPath());

            jTreeObjects.setSelectionPath(treePath);

            // Expands the ancestors root first, as the search field does.
            TreePath [] changePath = new TreePath[treePath.getPathCount() - 1];

            for (int i = 0; i < changePath.length; i++) {
                treePath = treePath.getParentPath();
                changePath[i] = treePath;
            }

            for (int i = changePath.length - 1; i >= 0; i--) {
                jTreeObjects.expandPath(changePath[i]);
            }

            jTreeObjects.scrollPathToVisible(new TreePath(node.getPath()));
        } catch (Exception e) {

        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPaneObjects = new javax.swing.JScrollPane();
        jTreeObjects = new javax.swing.JTree();
        jLabel1 = new javax.swing.JLabel();
        jTextFieldSearch = new javax.swing.JTextField();
        jButtonExpand = new javax.swing.JButton();
        jButtonCollapse = new javax.swing.JButton();

        jScrollPaneObjects.setViewportView(jTreeObjects);

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/zoom.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jLabel1.text")); // NOI18N

        jTextFieldSearch.setText(org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jTextFieldSearch.text")); // NOI18N

        jButtonExpand.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/expand.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonExpand, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jButtonExpand.text")); // NOI18N
        jButtonExpand.setMargin(new java.awt.Insets(2, 6, 2, 6));

        jButtonCollapse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/collapse.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCollapse, org.openide.util.NbBundle.getMessage(objectBrowserTopComponent.class, "objectBrowserTopComponent.jButtonCollapse.text")); // NOI18N
        jButtonCollapse.setMargin(new java.awt.Insets(2, 6, 2, 6));

        // Lays out the search label and field on top, the tree in its scroll pane filling the
        // middle, and the expand and collapse buttons at the bottom, linked to equal size with a
        // stretchable gap between them.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneObjects, javax.swing.GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldSearch))
            .addGroup(layout.createSequentialGroup()
                .addComponent(jButtonExpand)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonCollapse))
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCollapse, jButtonExpand});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jTextFieldSearch)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneObjects, javax.swing.GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonExpand)
                    .addComponent(jButtonCollapse)))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCollapse, jButtonExpand});
    }// </editor-fold>//GEN-END:initComponents


    /**
     * Public entry for other code to activate this window through requestActive.
     */
    public void activateMe() {
        requestActive();
    }
}
