/*
 * Shows the properties of the current selection in a NetBeans window, listening to the global
 * action context for Node instances and redrawing itself on each change. A node whose myNodeType
 * is "complex", shown while an editor handle is open and the frame is not in time-machine mode, is
 * split into sub-nodes spread over animation, settings and properties tabs, plus a fourth tab when
 * the frame is a component. Below the tabs sits an access panel with view and write level combo
 * boxes and a group button, all bound to the current frame's animObject. Any other AbstractNode
 * goes into one plain property sheet. When docked in a sliding mode, the last non-empty selection
 * stays on screen.
 */
package org.renvimex.editor.svgeditor.propertyview;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Collection;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.renvimex.attr.MS;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.explorer.propertysheet.PropertySheetView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

@TopComponent.Description(
        preferredID = "mypropTopComponent",
        persistenceType = TopComponent.PERSISTENCE_ALWAYS)
public final class mypropTopComponent extends TopComponent implements LookupListener {

    /**
     * Set from the mode name on open and on every activation; resultChanged uses it to keep
     * showing lastNodes.
     */
    private Boolean isSlidingSide = false;
    /**
     * Sheet used for ordinary nodes; the other four hold the sub-nodes of a complex node (2 PROPS,
     * 3 ANIM, 4 SETS, 5 the optional REP. tab).
     */
    private final PropertySheetView propertySheetView;
    private final PropertySheetView propertySheetView2;
    private final PropertySheetView propertySheetView3;
    private final PropertySheetView propertySheetView4;
    private final PropertySheetView propertySheetView5;
    /**
     * Tab order is fixed at ANIM 0, SETS 1, PROPS 2, with REP. only ever at index 3;
     * removeExtraTab, addRepTab and showNode rely on these positions.
     */
    private final JTabbedPane TP = new JTabbedPane();
    /**
     * Registered in componentOpened only so String changes also fire resultChanged; the handler
     * reads only lookupResult.
     */
    private Lookup.Result<String> result = null;
    private Lookup.Result lookupResult = null;

    /**
     * Replaced by fresh combo boxes each time getAccessPanel runs, so they always refer to the
     * panel shown last.
     */
    public JComboBox cbread;
    public JComboBox cbwrite;
    /**
     * Set around programmatic setSelectedIndex calls so the combo listeners skip writing the same
     * level back to obj.
     */
    private Boolean blockRead = false, blockWrite = false;
    /**
     * Last non-empty node collection seen, reused as a fallback in sliding mode.
     */
    Collection<? extends Node> lastNodes = null;

    // removes the last child component of the property sheet's inner panel
    private static void removeTrailingPanelChild(PropertySheetView sheet) {

        // Assumes the sheet's first child is a JPanel; if the structure differs the cast or index
        // fails and the exception leaves the sheet as it was.
        try {
            Component panel1 = sheet.getComponent(0);
            JPanel panel = (JPanel) panel1;
            Component rem = panel.getComponent(panel.getComponentCount() - 1);
            panel.remove(rem);
        } catch (Exception x) {
        }
    }

    public mypropTopComponent() {

        // This GroupLayout is replaced by a BorderLayout at the end of the constructor, which is
        // the layout showNode works with.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 195, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 314, Short.MAX_VALUE)
        );

        // Name and tooltip are set only once the window system UI is ready.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            @Override
            public void run() {
                setName(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/propertyview/Bundle").getString("CTL_mypropTopComponent"));
                setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/propertyview/Bundle").getString("HINT_mypropTopComponent"));
            }
        });
        putClientProperty(TopComponent.PROP_CLOSING_DISABLED, Boolean.TRUE);

        propertySheetView = new PropertySheetView();
        propertySheetView2 = new PropertySheetView();
        propertySheetView3 = new PropertySheetView();
        propertySheetView4 = new PropertySheetView();
        propertySheetView5 = new PropertySheetView();

        // Trims the same trailing child from all five sheets so every tab and the plain view look
        // alike.
        removeTrailingPanelChild(propertySheetView);
        removeTrailingPanelChild(propertySheetView2);
        removeTrailingPanelChild(propertySheetView3);
        removeTrailingPanelChild(propertySheetView4);
        removeTrailingPanelChild(propertySheetView5);

        TP.addTab(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/propertyview/Bundle").getString("ANIM"), propertySheetView3);
        TP.addTab(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/propertyview/Bundle").getString("SETS"), propertySheetView4);
        TP.addTab(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/propertyview/Bundle").getString("PROPS"), propertySheetView2);

        this.setLayout(new BorderLayout());
    }

    @Override
    public void componentOpened() {
        // Recomputed on every open and activation because the window can be moved between modes.
        isSlidingSide = WindowManager.getDefault().findMode(this).getName().contains("SlidingSide");
        result = Utilities.actionsGlobalContext().lookupResult(String.class);
        result.addLookupListener(this);
        // Node lookups feed resultChanged; their instances are what gets displayed.
        Lookup.Template sceneS = new Lookup.Template(Node.class);
        lookupResult = Utilities.actionsGlobalContext().lookup(sceneS);
        lookupResult.addLookupListener(this);
    }

    @Override
    public void componentActivated() {

        isSlidingSide = WindowManager.getDefault().findMode(this).getName().contains("SlidingSide");

    }

    @Override
    public void componentClosed() {
    }

    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
        p.getProperty("version");
    }

    private void removeExtraTab() {

        // Only index 3 (REP.) can be extra, so dropping it restores the three base tabs.
        if (TP.getTabCount() > 3) {

            TP.removeTabAt(3);
            TP.validate();
        }

    }

    private void addRepTab() {
        // Adds REP. only when exactly the three base tabs exist, so repeated calls never add it
        // twice.
        if (TP.getTabCount() == 3) {

            TP.addTab(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/propertyview/Bundle").getString("REP."), propertySheetView5);
            TP.validate();
        }
    }

    /**
     * Button whose text shows the number of access groups and which opens the groups dialog.
     */
    JButton UAGroup = new JButton();
    AccessGroupsDialog d = null;
    ActionListener UAGroupActionListener = null;

    /**
     * Builds a new access panel on each call; showNode calls it every time a complex node is
     * shown.
     */
    public JPanel getAccessPanel() {

        final JPanel accessPanel = new JPanel();
        accessPanel.setLayout(new BoxLayout(accessPanel, BoxLayout.X_AXIS));

        URL imgURL = getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/users.png");
        UAGroup.setIcon(new ImageIcon(imgURL));

        UAGroup.setFont(getCreationString.FONT);

        // The button is reused across calls, so the null check keeps it at one listener however
        // many panels are built.
        if (UAGroupActionListener == null) {
            UAGroupActionListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    System.out.println(e.getActionCommand());

                    if (blockRead || obj == null) {
                        return;
                    }
                    try {
                        // With no dialog held, a modal AccessGroupsDialog is built for obj on the
                        // main window, and the group count on the button is refreshed afterwards.
                        if (d == null) {
                            new AccessGroupsDialog(WindowManager.getDefault().getMainWindow(), true, obj);

                            updateAccessCount();
                        }

                    } catch (Exception x) {
                    }

                }
            };
            UAGroup.addActionListener(UAGroupActionListener);
        }

        cbread = new JComboBox();
        cbread.setFocusable(false);
        cbread.setFont(getCreationString.FONT);
        cbread.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/propertyview/Bundle").getString("VIEW-TOOLTIP"));
        cbread.setMaximumRowCount(15);

        cbwrite = new JComboBox();
        cbwrite.setFocusable(false);
        cbwrite.setFont(getCreationString.FONT);
        cbwrite.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/propertyview/Bundle").getString("WRITE-TOOLTIP"));
        cbwrite.setMaximumRowCount(15);

        String VIEW = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/propertyview/Bundle").getString("VIEW");
        // Index 0 is the ALL entry and indices 1 to 10 are levels 0 to 9, so a combo index is
        // always the level plus one.
        cbread.addItem(VIEW + ResourceBundle.getBundle("org/renvimex/editor/svgeditor/propertyview/Bundle").getString("ALL"));
        for (int i = 0; i <= 9; i++) {
            cbread.addItem(VIEW + "" + i);
        }

        String WR = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/propertyview/Bundle").getString("WRITE");
        cbwrite.addItem(WR + ResourceBundle.getBundle("org/renvimex/editor/svgeditor/propertyview/Bundle").getString("ALL"));
        for (int i = 0; i <= 9; i++) {
            cbwrite.addItem(WR + "" + i);
        }

        cbread.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                if (blockRead || obj == null) {
                    return;
                }
                try {
                    // Turns the index back into a level by subtracting one: index 0 (ALL) stores
                    // "-1" and index 3 stores "2".
                    obj.setAccessView("" + (cbread.getSelectedIndex() - 1));
                } catch (Exception x) {
                }

            }
        });
        cbwrite.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                if (blockWrite || obj == null) {
                    return;
                }
                try {
                    // Same index-minus-one mapping as the view box, stored as the write level.
                    obj.setAccessWrite("" + (cbwrite.getSelectedIndex() - 1));
                } catch (Exception x) {
                }
            }
        });

        // Rigid areas give 4 pixels of space before and after the group button.
        accessPanel.add(Box.createRigidArea(new Dimension(4, 0)));
        accessPanel.add(UAGroup);
        accessPanel.add(Box.createRigidArea(new Dimension(4, 0)));
        accessPanel.add(cbread);
        accessPanel.add(cbwrite);
        return accessPanel;
    }

    private animObject obj;
    private animComponent obj2;

    /**
     * Rebuilds an animNode from the current frame's anim and component objects and shows it
     * through the same path as a selection change.
     */
    public void refresh() {

        obj = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject();
        obj2 = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimComponentObject();

        animNode node = new animNode(obj, obj2);
        this.showNode(node);

    }

    @Override
    public void resultChanged(LookupEvent le) {
        // Runs for both the String and the Node lookup; each time it reads the current Node
        // instances.
        Collection<? extends Node> allNodes = lookupResult.allInstances();

        try {
            // a sliding window loses the selection, so keep showing the last nodes
            if (isSlidingSide) {
                if ((allNodes == null || allNodes.isEmpty()) && lastNodes != null && !lastNodes.isEmpty())
                    allNodes = lastNodes;
            }
        } catch (Exception e) {
        }

        // Only non-empty selections are remembered, so an empty one never wipes out the
        // sliding-mode fallback.
        if (allNodes != null && !allNodes.isEmpty()) {
            lastNodes = allNodes;
        }

        if (allNodes != null && !allNodes.isEmpty()) {
            // Each showNode call clears the window and rebuilds it, so the last AbstractNode in
            // the collection is the one left on screen.
            for (Node n : allNodes) {
                this.showNode(n);
            }
        }
    }


    /**
     * Nodes that are not an AbstractNode are ignored and the current display stays as it is.
     */
    private void showNode(Node node) {
        if (node instanceof AbstractNode && node != null) {
            // Defaults to false, so with no handle or a failing lookup the node counts as outside
            // time-machine mode.
            Boolean timeMachine = false;
            try {
                if (Editor.getEditor().getHandlesManager().getCurrentHandle() != null) {
                    timeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                }
            } catch (Exception e) {

            }

            if (!timeMachine && node.getValue("myNodeType") != null && node.getValue("myNodeType").equals("complex") && Editor.getEditor().getHandlesManager().getCurrentHandle() != null) {

                // The layout is rebuilt before filling the sheets; getAccessPanel must run first
                // because it creates the cbread and cbwrite set further down.
                this.removeAll();
                this.add(TP, BorderLayout.CENTER);
                this.add(getAccessPanel(), BorderLayout.SOUTH);
                this.validate();
                this.repaint();

                try {
                    // Each sub-node is built in its own try, so one failing section leaves the
                    // other tabs filled.
                    SubAbstractNode nodeTP = new SubAbstractNode((animNode) node, "PROP");
                    propertySheetView2.setNodes(new Node[]{nodeTP});
                } catch (Exception x) {

                }

                try {
                    SubAbstractNode nodeAN = new SubAbstractNode((animNode) node, "anim");
                    propertySheetView3.setNodes(new Node[]{nodeAN});
                } catch (Exception x) {

                }

                try {
                    SubAbstractNode nodeS = new SubAbstractNode((animNode) node, "sets");
                    propertySheetView4.setNodes(new Node[]{nodeS});
                } catch (Exception x) {

                }

                try {
                    // Component frames get the REP. tab and its sheet; any other frame loses it,
                    // which keeps tab 3 in line with the selected frame.
                    if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent()) {
                        addRepTab();
                        SubAbstractNode nodeT = new SubAbstractNode((animNode) node, "component");
                        propertySheetView5.setNodes(new Node[]{nodeT});
                    } else {
                        removeExtraTab();
                    }
                } catch (Exception x) {

                }
                // obj is read again here because the access listeners and updateAccessCount act on
                // whatever frame is current now.
                obj = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject();
                if (obj != null) {
                    try {
                        String av = obj.attrAccessView.level;
                        String aw = obj.attrAccessWrite.level;
                        Integer ai = Integer.parseInt(av);
                        Integer wi = Integer.parseInt(aw);
                        // Converts stored levels to combo indices: level "-1" selects 0 (ALL), and
                        // level "4" selects index 5.
                        Integer aig = ai + 1;
                        Integer wig = wi + 1;
                        // The block flags hold only during each setSelectedIndex, so later user
                        // choices are written through again.
                        blockRead = true;
                        cbread.setSelectedIndex(aig);
                        blockRead = false;
                        blockWrite = true;
                        cbwrite.setSelectedIndex(wig);
                        blockWrite = false;
                    } catch (Exception e) {
                    }
                    // Runs even if a level failed to parse, so the group count still refreshes.
                    updateAccessCount();
                }

                try {
                    // Uses the first selected element; a frame with no selection throws, and that
                    // is caught with the tab choice left as it was.
                    Element current = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements().iterator().next();

                    String compData = MS.getAttributeMS(current, "componentData");
                    if (compData != null && !compData.isEmpty()) {
                        // A non-empty componentData attribute brings the PROPS tab to the front.
                        TP.setSelectedIndex(2);
                    }
                } catch (Exception eee) {
                }

            } else {
                // Plain nodes get the single sheet with no tabs and no access panel.
                this.removeAll();
                this.add(propertySheetView, BorderLayout.CENTER);
                this.validate();
                this.repaint();

                Node[] nodes = {node};
                propertySheetView.setNodes(nodes);

            }

        }
    }

    private void updateAccessCount() {

        try {
            // The text is set to "0" first, so a null obj or other failure still leaves a defined
            // count.
            UAGroup.setText("0");
            int count = 0;
            if (obj.attrAccessView.groupIDs != null) {
                // The count is the sum of both group lists: two view groups and one write group
                // show "3", and a null list counts as zero.
                count = obj.attrAccessView.groupIDs.size();
            }
            if (obj.attrAccessWrite.groupIDs != null) {
                count += obj.attrAccessWrite.groupIDs.size();
            }
            UAGroup.setText("" + count);
        } catch (Exception e) {
        }
    }
}
