/*
 * Shows a modal dialog for editing the attributes of the component held by the current handle's
 * SVG frame, grouping them into property sheet tabs. The constructor subscribes to the global
 * action context and schedules buildTabs on the event thread. buildTabs reads the attribute list,
 * fills an optional leading combo box, makes one animNode and PropertySheetView per tab name, and
 * then shows a tabbed pane, a single panel or neither. Picking a combo entry writes the chosen key
 * back into attribute 0 and rebuilds the tabs. The frame's keys are turned off while the dialog is
 * open and turned back on when it is closed by the button or the window.
 */
package org.renvimex.hmi.svgeditor.shape.component;

import java.awt.Component;
import java.util.Collection;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import objects.AttrComponentInside;

import org.renvimex.datamodule.data;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.propertyview.SubAbstractNode;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.explorer.propertysheet.PropertySheetView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.windows.WindowManager;

public class ComponentJDialog extends JDialog implements LookupListener {

    /**
     * Supplies the localized title of the first tab ("COMPONENT" key), which buildTabs adds before
     * any group tab.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/shape/component/Bundle"); //NOI18N

    /**
     * Creates new form ComponentJDialog
     */
    public ComponentJDialog() {
        // Owned by the main window and modal, so other editor windows get no input until the
        // dialog is disposed.
        super(WindowManager.getDefault().getMainWindow(), true);
        initComponents();
        
        // Both lookup results report to resultChanged, which ignores the event and rereads the
        // Node result, so a change of either type leads to the same refresh.
        result = Utilities.actionsGlobalContext().lookupResult(String.class);
        result.addLookupListener(this);
        Lookup.Template tpl = new Lookup.Template(Node.class);
        lookupResult = Utilities.actionsGlobalContext().lookup(tpl);
        lookupResult.addLookupListener(this);
        
        // create tabs
        setTabs();
        
        // Key handling on the current SVG frame is switched off for the dialog's lifetime; both
        // closing paths below switch it back on.
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(false);
    }
    
    public final void setTabs() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                buildTabs();
            }
        });
    }
    
    /**
     * The animated object and component are reread from the current SVG frame on every buildTabs
     * call, not cached from construction.
     */
    private animObject obj;
    private animComponent objComp;
    /**
     * propertySheetViews and animnodes are parallel to listTab: index n of each belongs to the tab
     * name at index n, even when that tab is not shown.
     */
    private LinkedList<PropertySheetView> propertySheetViews = null;
    private LinkedList<animNode> animnodes = null;
    private LinkedList<String> listTab = null;
    private Lookup.Result<String> result = null;
    private Lookup.Result lookupResult = null;
    /**
     * True while buildTabs rebuilds the combo, so the action events fired by removeAllItems,
     * addItem and setSelectedItem do not run onComboSelectionChanged and write back a half-built
     * selection.
     */
    private boolean start = true;
    
    private void buildTabs() {
        start = true;
        obj = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject();
        objComp = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimComponentObject();
        // Registers this dialog on the animated object so that object can reach the dialog.
        obj.componentJDialog = this;
        propertySheetViews = new LinkedList<PropertySheetView>();
        animnodes = new LinkedList<animNode>();
        listTab = new LinkedList<String>();
        
        boolean bfirst = false;
        try {
            // Nothing is built unless the object holds component data and its attribute list is
            // non-empty; otherwise only the combo and label are hidden at the end.
            if (obj.isComponentData) {
                Integer s = objComp.getAttrComponent().list.size();
                if (s > 0) {
                    AttrComponentInside attr = objComp.getAttrComponent().list.get(0);
                    // An attribute of type 7 in slot 0 becomes the combo box instead of a sheet
                    // entry, so the tab scan below starts at index 1.
                    if (attr.type == 7) {
                        // update combo
                        bfirst = true;
                        this.jComboBoxFirst.removeAllItems();
                        this.jLabelFirst.setText(attr.name + ":");
                        String text = "";
                        try {
                            text = objComp.getV(0);
                            // A stored value "key;options" selects the option whose key matches;
                            // e.g. "b;a=Alpha,b=Beta" fills Alpha and Beta and selects Beta.
                            // Without ";", the whole value is the option list and the combo keeps
                            // the first added item.
                            if (text.contains(";")) {
                                String[] strs = text.split(";", 2);
                                if (strs != null && strs.length==2) {
                                    text = populateComboBox(strs[1], strs[0]);
                                    this.jComboBoxFirst.setSelectedItem(text);
                                }
                            } else {
                                text = populateComboBox(text, "");
                            }
                        } catch (Exception ex) {
                            data.printStackTrace(ex);
                        }
                    }
                    
                    boolean bitems = false;
                    // Tab names are collected in first-seen order with no duplicates; "COMPONENT"
                    // is always the first tab name.
                    listTab.add(bundle.getString("COMPONENT"));
                    for (int j = (bfirst ? 1 : 0) ; j < s; j++) {
                        AttrComponentInside at = objComp.getAttrComponent().list.get(j);
                        String nm = at.name;
                        // A name such as "*Colors;Fill" puts the attribute in a tab named "Colors"
                        // (text between "*" and the first ";"); a "*" name with no ";" adds no
                        // tab.
                        if (nm.startsWith("*")) {
                            String[] strs = at.name.split(";", 2);
                            if (strs.length == 2) {
                                nm = strs[0].substring(1);
                                if (!listTab.contains(nm)) {
                                    listTab.add(nm);
                                }
                            }
                        } else if (at.type == 6 && !at.name.contains(";")) {
                            bitems = true;
                        }
                    }
                    
                    if (bitems) {
                        if (!listTab.contains("Items")) {
                            listTab.add("Items");
                        }
                    }
                    
                    // The selected tab's title is saved before removeAll so the same tab can be
                    // selected again after the rebuild.
                    int si = jTabbedPaneComb.getSelectedIndex();
                    String sli = "";
                    if (si >= 0) {
                        sli = jTabbedPaneComb.getTitleAt(si);
                    }
                    
                    int c = 0;
                    int ind = 0;
                    int nd = 0;
                    for(String s_listTab : listTab) {
                        // nd is the tab's position in listTab; animNode uses it with the tab name,
                        // and setSheetNodes later uses the same index to pick the matching sheet
                        // view.
                        animNode an = new animNode(obj, objComp, nd, s_listTab);
                        an.makeCreateSheet();
                        animnodes.add(an);
                        PropertySheetView pshv = new PropertySheetView();
                        try {
                            // Removes the last child of the sheet view's first component when that
                            // is a JPanel; any exception here is ignored and the view is kept
                            // unchanged.
                            Component cmp = pshv.getComponent(0);
                            if (cmp instanceof JPanel) {
                                JPanel pnl = (JPanel)cmp;
                                Component cc = pnl.getComponent(pnl.getComponentCount() - 1);
                                pnl.remove(cc);
                            }
                        
                        } catch (Exception ex) {
                            
                        }

                        
                        propertySheetViews.add(pshv);
                        // c counts tabs that have at least one property, and ind keeps the index
                        // of the last such tab, which is the only one when c is 1.
                        if (an.countComp > 0) {
                            ind = nd;
                            c++;
                        }
                        nd++;
                    }
                    
                    jTabbedPaneComb.removeAll();
                    // With two or more non-empty tabs the tabbed pane is shown; empty tabs are
                    // skipped, so tab positions can differ from listTab indexes.
                    if (c > 1) {
                        jTabbedPaneComb.setVisible(true);
                        jPanelComb.setVisible(false);
                        // create tabs
                        nd = 0;
                        for(String s_listTab : listTab) {
                            animNode an = animnodes.get(nd);
                            if (an.countComp > 0) {
                                jTabbedPaneComb.addTab(s_listTab, propertySheetViews.get(nd));
                                setSheetNodes(an, nd);
                            }
                            nd++;
                        }
                        // Selection is restored by title first; if that title is gone, the old
                        // position is used when it still exists, otherwise the pane's default
                        // stands.
                        if (si >= 0) {
                            boolean bb = false;
                            for(int i = 0; i < jTabbedPaneComb.getTabCount(); i++) {
                                String st = jTabbedPaneComb.getTitleAt(i);
                                if (st.equals(sli)) {
                                    jTabbedPaneComb.setSelectedIndex(i);
                                    bb = true;
                                    break;
                                }
                            }
                            if (!bb) {
                                if (si < jTabbedPaneComb.getTabCount()) {
                                    jTabbedPaneComb.setSelectedIndex(si);
                                }
                            }
                        }
                    } else if (c == 1) {
                        jTabbedPaneComb.setVisible(false);
                        jPanelComb.setVisible(true);
                        jPanelComb.removeAll();
                        jPanelComb.add(propertySheetViews.get(ind));
                        animNode an = animnodes.get(ind);
                        setSheetNodes(an, ind);
                    } else {
                        jTabbedPaneComb.setVisible(false);
                        jPanelComb.setVisible(true);
                    }
                    
                }
            }
        } catch(Exception ex) {
            
        } 
        
        // The label and combo stay visible only when slot 0 was a type-7 attribute.
        jLabelFirst.setVisible(bfirst);
        jComboBoxFirst.setVisible(bfirst);
        start = false;
    }
    
    /**
     * Parses comma-separated "key=label" pairs, adds each label to the combo and returns the label
     * whose key equals f. If f is empty or no key matches, it returns the combo's first item; with
     * no items it returns "". Entries without "=" are skipped. For "a=Alpha,b=Beta" with f "a" it
     * returns "Alpha".
     */
    private String populateComboBox(String str, String f) {
        String selectedValue = "";
        String[] strs = str.split(",");
        if (strs != null && strs.length > 0) {
            for(String ss : strs) {
                if (ss.contains("=")) {
                    String[] ssstr = ss.split("=", 2);
                    if (ssstr != null && ssstr.length == 2) {
                        // If the same key appears twice, the later label wins.
                        if (!f.isEmpty() && ssstr[0].equals(f)) {
                            selectedValue = ssstr[1];
                        }
                        jComboBoxFirst.addItem(ssstr[1]);
                    }
                }
            }
            
        }
        if (selectedValue.isEmpty()) {
            if (jComboBoxFirst.getItemCount() > 0) {
                selectedValue = jComboBoxFirst.getItemAt(0);
            }
        }
        
        return selectedValue;
    }
    
    /**
     * Puts node nd into sheet view i wrapped in a SubAbstractNode named "comp"+i, only for
     * non-time-machine frames and for nodes whose "myNodeType" value is "complex"; otherwise the
     * sheet keeps its current nodes.
     */
    private void setSheetNodes(Node nd, int i) {
        if (nd instanceof AbstractNode) {
                
            boolean isTimeMachine = false;
            // Failure to read the time-machine flag leaves it false, so the sheet is still filled.
            try {
                if (Editor.getEditor().getHandlesManager().getCurrentHandle() != null) {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                }
            } catch (Exception ex) {

            }
            if (!isTimeMachine) {
                if (nd.getValue("myNodeType") != null && nd.getValue("myNodeType").equals("complex")) { //NOI18N
                    if (Editor.getEditor().getHandlesManager().getCurrentHandle() != null) {
                        try {
                            SubAbstractNode sn = new SubAbstractNode((animNode) nd, "comp" + i); //NOI18N
                            Node[] srcNodes = new Node[1];
                            srcNodes[0] = sn;
                            propertySheetViews.get(i).setNodes(srcNodes);
                        } catch (Exception ex) {}
                    }
                }
            }
        }
    }
    
    
    /**
     * Maps the selected label back to its key and stores "key;options" in attribute 0. For stored
     * "a;a=Alpha,b=Beta", picking Beta stores "b;a=Alpha,b=Beta" and rebuilds the tabs. If two
     * entries share a label, the first one's key is used. A label with no match changes nothing.
     */
    private void onComboSelectionChanged() {
        if (!start) {
            String st = objComp.getV(0);
            // Any old "key;" prefix is dropped so that only the option list is kept and then
            // prefixed with the new key.
            if (st.contains(";")) {
                String[] strs = st.split(";", 2);
                if (strs != null && strs.length == 2) {
                    st = strs[1];
                }
            }
            String currSel = (String) jComboBoxFirst.getSelectedItem();
            String[] strs = st.split(",");
            if (strs != null && strs.length > 0) {
                for(String ss : strs) {
                    String[] ssstr = ss.split("=", 2);
                    if (ssstr != null && ssstr.length == 2) {
                        String kk = ssstr[1];
                        if (kk.equals(currSel)) {
                            objComp.setV(0, ssstr[0] + ";" + st);
                            // Rebuilding is deferred through invokeLater, so it runs after this
                            // combo event has finished.
                            setTabs();
                            break;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The combo's placeholder items set below are replaced by buildTabs whenever slot 0 is a
        // type-7 attribute.
        jButtonClose = (new CustomButton()).Hide();
        jTabbedPaneComb = new javax.swing.JTabbedPane();
        jComboBoxFirst = new javax.swing.JComboBox<String>();
        jLabelFirst = new javax.swing.JLabel();
        jPanelComb = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(ComponentJDialog.class, "ComponentJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(500, 300));
        // Closing from the window frame runs restoreKeys before the dialog is disposed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(ComponentJDialog.class, "ComponentJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jComboBoxFirst.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxFirst.setFocusable(false);
        jComboBoxFirst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxFirstActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelFirst, org.openide.util.NbBundle.getMessage(ComponentJDialog.class, "ComponentJDialog.jLabelFirst.text")); // NOI18N

        jPanelComb.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelFirst)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jComboBoxFirst, 0, 636, Short.MAX_VALUE))
                    .addComponent(jTabbedPaneComb)
                    .addComponent(jPanelComb, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonClose)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxFirst, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelFirst))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPaneComb, javax.swing.GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                .addGap(6, 6, 6)
                .addComponent(jPanelComb, javax.swing.GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(jButtonClose)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    /**
     * Turns keys back on for whichever handle is current at close time, which is not necessarily
     * the one that was current when the dialog opened.
     */
    private static void restoreKeys() {
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(true);
    }
    
    private void jComboBoxFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxFirstActionPerformed
       onComboSelectionChanged();
    }//GEN-LAST:event_jComboBoxFirstActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        restoreKeys();
    }//GEN-LAST:event_formWindowClosing

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        // dispose() does not fire windowClosing, so the button turns keys back on itself rather
        // than relying on formWindowClosing.
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(true);
        this.dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JComboBox<String> jComboBoxFirst;
    private javax.swing.JLabel jLabelFirst;
    private javax.swing.JPanel jPanelComb;
    private javax.swing.JTabbedPane jTabbedPaneComb;
    // End of variables declaration//GEN-END:variables

    @Override
    public void resultChanged(LookupEvent ev) {
        // Handles changes to both lookup results by rereading the Node result. Only instances
        // whose class is exactly animNode are used, not subclasses. Each node's typeComp picks a
        // sheet view by listTab index and is range-checked against the views from the last
        // buildTabs.
        Collection<? extends Node> col = lookupResult.allInstances();
        if (col != null) {
            if (!col.isEmpty()) {
                for(Node nd : col) {
                    if (nd.getClass().equals(animNode.class)) {
                        int i = ((animNode)nd).typeComp;
                        if (i >= 0 && i < propertySheetViews.size()) {
                            setSheetNodes(nd, i);
                        }
                    }
                }
            }
        }
    }
    
}
