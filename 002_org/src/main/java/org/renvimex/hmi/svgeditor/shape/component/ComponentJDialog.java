/*
 * Modal dialog that edits the animated component of the current SVG frame through one property
 * sheet per attribute group. setTabs runs on the event thread: it reads the frame's animObject and
 * animComponent, collects tab names from the component's attribute names, builds an animNode and a
 * PropertySheetView for each name, and shows the sheets in a tabbed pane when more than one group
 * has properties, or in a single panel when exactly one does. When the first attribute is of type
 * 7, a combo box above the sheets chooses a key that is written into value 0, and every choice
 * rebuilds the tabs. A lookup listener refreshes a sheet whenever an animNode becomes the global
 * selection. Frame keyboard handling is switched off while the dialog is open and switched back on
 * by the close button.
 */
package org.renvimex.hmi.svgeditor.shape.component;

import java.awt.Component;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import objects.AttrComponentInside;

import org.renvimex.datamodule.data;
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

public class ComponentJDialog extends javax.swing.JDialog implements LookupListener{
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/shape/component/Bundle");
    private animObject obj;
    private animComponent objComp;
    /**
     * The three lists run parallel by tab index: entry j of each belongs to tab name j.
     */
    private LinkedList<PropertySheetView> propertySheetViews = null;
    private LinkedList<animNode> animnodes = null;
    private LinkedList<String> listTab = null;
    
    private Lookup.Result<String> result = null;
    /**
     * Both lookup results report to resultChanged, which reads only this Node result.
     */
    private Lookup.Result lookupResult = null;
    
    /**
     * Stays true while setTabs refills the combo box, so the action events that removeAllItems,
     * addItem and setSelectedItem fire are ignored by the combo handler.
     */
    private boolean start = true;
    
    public ComponentJDialog() {
        // Modal, with the IDE main window as owner; initComponents must run first because setTabs
        // uses the widgets it creates.
        super(WindowManager.getDefault().getMainWindow(), true);
        initComponents();
        
        result = Utilities.actionsGlobalContext().lookupResult(String.class);
        result.addLookupListener(this);
        Lookup.Template template = new Lookup.Template(Node.class);
        lookupResult = Utilities.actionsGlobalContext().lookup(template);
        lookupResult.addLookupListener(this);
        
        setTabs();
        
        // Keys are turned back on only in the close-button handler, since closing the window frame
        // does nothing.
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.FALSE);
    }
    
    /**
     * Rebuilds all sheets from the current state; the combo handler calls it again after writing a
     * new value 0.
     */
    public final void setTabs(){ 
        // Deferred with invokeLater, so the widgets are touched on the event thread after the
        // caller returns.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                

                start = true;

                obj = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject();
                objComp = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimComponentObject();
                // Stores this dialog on the anim object.
                obj.componentJDialog = ComponentJDialog.this;

                propertySheetViews = new LinkedList<PropertySheetView>();
                animnodes = new LinkedList<>();        
                listTab = new LinkedList<String>();   

                boolean comb1  = false;
                int len = 0;             
                try{
                    // Attributes are read only for component data; otherwise len stays 0 and no
                    // sheet is rebuilt.
                    if (obj.isComponentData){
                        len = objComp.getAttrComponent().list.size();
                    }
                    if (len > 0){
                        AttrComponentInside attr = objComp.getAttrComponent().list.get(0);
                        // A first attribute of type 7 drives the combo box and is left out of the
                        // tab scan below.
                        if (attr.type == 7){
                            comb1 = true;
                            jComboBoxFirst.removeAllItems();
                            jLabelFirst.setText(attr.name + ":");  
                            try{
                                String s = objComp.getV(0);
                                // Value 0 is either "key;k1=label1,k2=label2" or only the item
                                // list; with "b;a=Alpha,b=Beta" the combo receives Alpha and Beta
                                // and Beta is selected.
                                if (s.contains(";")){
                                    String[] res = s.split(";",2);
                                    if (res != null){
                                        if (res.length == 2){
                                            s = parseItems(res[1], res[0]);
                                            jComboBoxFirst.setSelectedItem(s);                                            
                                        }
                                    }
                                }else{
                                    // Without a key the returned label is not applied, and the
                                    // combo keeps the first added item, which the default combo
                                    // model selects when it gets its first element.
                                    s = parseItems(s, "");
                                }
                            }catch(Exception e){
                                data.printStackTrace(e);
                            }
                        }

                        boolean items  = false;
                        // The COMPONENT tab is always first, so it has index 0.
                        listTab.add(bundle.getString("COMPONENT"));
                        for(int i=(comb1 ? 1: 0); i<len;i++){
                            AttrComponentInside attr1 = objComp.getAttrComponent().list.get(i);
                            String name = attr1.name;
                            // A name such as "*Color;fill" adds the tab "Color" (text between the
                            // star and the first semicolon); repeated tab names are added once,
                            // and a starred name without a semicolon adds nothing.
                            if (name.startsWith("*")){
                                String[] res = attr1.name.split(";", 2);
                                if (res.length == 2){
                                    String tabName = res[0].substring(1);
                                    if (!listTab.contains(tabName)){
                                        listTab.add(tabName);
                                    }
                                }
                            }else{
                                // A type-6 attribute whose name has no semicolon makes an extra
                                // "Items" tab, appended last.
                                if (attr1.type == 6){
                                    if (!attr1.name.contains(";")){
                                        items = true;
                                    }
                                }
                            }
                        }    
                        
                        if ((items) && (!listTab.contains("Items"))){
                            listTab.add("Items");
                        }
                        
                        // The selected tab title is saved before removeAll clears the pane, so it
                        // can be restored after the rebuild.
                        int selIndex = jTabbedPaneComb.getSelectedIndex();
                        String selTabName = "";
                        if (selIndex >= 0){
                            selTabName = jTabbedPaneComb.getTitleAt(selIndex); //save selected tab in jTabbedPaneComb
                        }
                        
                        int j = 0;
                        int countTab = 0;
                        int curIndex = 0;
                        for (String t : listTab){
                            // j passes the tab index to animNode; countComp then tells whether
                            // that group has any properties.
                            animNode node = new animNode(obj, objComp, j, t);
                            node.makeCreateSheet();
                            animnodes.add(node);
                            PropertySheetView propertySheetView = new PropertySheetView();
                            // Removes the last child of the sheet view's first panel; any failure,
                            // such as a different component layout, leaves the view as it is.
                            try{
                                Component c = propertySheetView.getComponent(0);
                                JPanel p = (JPanel) c;
                                int n = p.getComponentCount();
                                p.remove(p.getComponent(n - 1));
                            }catch(Exception e){ }
                            propertySheetViews.add(propertySheetView);
                            // countTab counts the non-empty groups, and curIndex ends on the last
                            // one, which the single-group case uses.
                            if (node.countComp > 0){
                                curIndex = j;
                                countTab +=1;
                            }
                            j++;
                        }
                        
                        jTabbedPaneComb.removeAll();
                        
                        if (countTab > 1){
                            jTabbedPaneComb.setVisible(true);
                            jPanelComb.setVisible(false);

                            j = 0;
                            for (String t : listTab){      
                                animNode node = animnodes.get(j);
                                if (node.countComp > 0){
                                    // Only non-empty groups get a tab, so tab positions can differ
                                    // from j, while showNodeSheet is still given j to pick the
                                    // matching sheet view.
                                    jTabbedPaneComb.addTab(t, propertySheetViews.get(j));
                                    showNodeSheet(node, j);   
                                }
                                j++;
                            }   
                            
                            // The selection is restored by title first, and otherwise by the old
                            // position if it is still within the tab count.
                            if (selIndex >= 0){
                                //restore tab
                                boolean rest = false;
                                for(int i=0; i<jTabbedPaneComb.getTabCount(); i++){
                                    String tName = jTabbedPaneComb.getTitleAt(i);
                                    if (tName.equals(selTabName)){
                                        jTabbedPaneComb.setSelectedIndex(i);  
                                        rest = true;
                                        break;
                                    }
                                }  
                                if (!rest){
                                    if (selIndex < jTabbedPaneComb.getTabCount()){
                                        jTabbedPaneComb.setSelectedIndex(selIndex);
                                    }
                                }
                            }
                        }else if(countTab == 1) {
                            // With exactly one non-empty group its sheet sits alone in jPanelComb,
                            // without a tab header.
                            jTabbedPaneComb.setVisible(false);
                            jPanelComb.setVisible(true);
                            jPanelComb.removeAll();
                            jPanelComb.add(propertySheetViews.get(curIndex));
                            animNode node = animnodes.get(curIndex);
                            showNodeSheet(node, curIndex); 
                        }else{
                            // With no non-empty group the panel is shown and its previous content
                            // is not cleared.
                            jTabbedPaneComb.setVisible(false);
                            jPanelComb.setVisible(true);
                        }
                    }
                }catch(Exception e) {
                }
                // These steps follow the catch, so label and combo visibility are set and start is
                // reset even when the rebuild throws.
                jLabelFirst.setVisible(comb1);    
                jComboBoxFirst.setVisible(comb1);  
                start =  false;
            }
        });
    }
    
    /**
     * Adds the label of every "key=label" entry to the combo and returns the label whose key
     * equals d; entries without "=" are skipped, and splitting at the first "=" keeps any later
     * "=" inside the label. With no match or an empty d it returns the first combo item, or "" if
     * the combo is empty.
     */
    private String parseItems(String s, String d){
        String cur = "";
        String[] items = s.split(",");
        if (items != null){
            if (items.length > 0){
                for(String t : items){
                    if (t.contains("=")){
                        String[] sv = t.split("=",2);
                        if (sv != null){
                            if (sv.length == 2){
                                if (!d.isEmpty() && sv[0].equals(d)){
                                    cur = sv[1];
                                }
                                jComboBoxFirst.addItem(sv[1]);
                            }
                        }
                    }
                }
            }
        }
        if (cur.isEmpty() && (jComboBoxFirst.getItemCount() > 0)){
            cur = jComboBoxFirst.getItemAt(0);
        }
        return cur;
    }
    
    /**
     * The sheet is filled only for AbstractNode instances whose "myNodeType" value is "complex",
     * while a handle is current and the time machine is off; the node is wrapped in a
     * SubAbstractNode named "comp" plus the index and set as the only node of sheet view i.
     */
    private void showNodeSheet(Node node, int i){

        if(node instanceof AbstractNode){

            // If reading the time-machine flag fails, it counts as off.
            Boolean timeMashineIsActive = false;

            try {
                if (Editor.getEditor().getHandlesManager().getCurrentHandle() != null)
                    timeMashineIsActive = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
            } catch (Exception ex) {
            }

            if (!timeMashineIsActive){
                if(node.getValue("myNodeType") != null && node.getValue("myNodeType").equals("complex")){
                    if (Editor.getEditor().getHandlesManager().getCurrentHandle() != null){
                        try{
                            SubAbstractNode subAbstractNode = new SubAbstractNode((animNode)node,"comp"+i);

                            Node[] nodes = new Node[1];
                            nodes[0] = subAbstractNode;
                            propertySheetViews.get(i).setNodes(nodes);
                        }catch(Exception e){
                        }               
                    }             
                } 
            }
        }    
    } 

    public void resultChanged(LookupEvent ev) { 
        Collection nodes = lookupResult.allInstances(); 
        if (nodes != null){
            if (!nodes.isEmpty()){
                for (Iterator iter = nodes.iterator(); iter.hasNext();){ 
                    Node curNode = (Node) iter.next();
                    //only animNode selections update the property sheets
                    if (curNode.getClass().equals(animNode.class)){
                        // typeComp is used as the sheet index and must lie within
                        // propertySheetViews; exact class equality leaves out subclasses of
                        // animNode.
                        int currentObject = ((animNode) curNode).typeComp;
                        if (currentObject >= 0){
                            if (currentObject < propertySheetViews.size()){
                                showNodeSheet(curNode, currentObject);  
                            }
                        }
                    }
                }
            }
        }
    }

    private void initComponents() {

        jButtonClose = new javax.swing.JButton();
        jTabbedPaneComb = new javax.swing.JTabbedPane();
        jComboBoxFirst = new javax.swing.JComboBox<>();
        jLabelFirst = new javax.swing.JLabel();
        jPanelComb = new javax.swing.JPanel();

        // Closing through the window frame does nothing, so the close button is the only exit and
        // the only place where frame keys are turned back on.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(ComponentJDialog.class, "ComponentJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(500, 300));

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(ComponentJDialog.class, "ComponentJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        // Placeholder entries that setTabs replaces when a type-7 first attribute exists;
        // otherwise the combo stays hidden.
        jComboBoxFirst.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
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
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(0, 555, Short.MAX_VALUE)
                                .addComponent(jButtonClose))
                            .addComponent(jComboBoxFirst, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(jTabbedPaneComb)
                    .addComponent(jPanelComb, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonClose)
                .addGap(6, 6, 6))
        );

        pack();
    }

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        // Keys are turned on before dispose, which undoes what the constructor turned off.
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.TRUE);
        ComponentJDialog.this.dispose();        
    }

    private void jComboBoxFirstActionPerformed(java.awt.event.ActionEvent evt) {
        // Handles only real user choices, because start is true while setTabs fills the combo.
        if (!start){
            String ml = objComp.getV(0);
            // Any existing "key;" prefix is removed first, so the list is never prefixed twice.
            if (ml.contains(";")){
                String res[] = ml.split(";", 2);
                if (res != null){
                    if (res.length == 2){
                        ml = res[1];
                    }
                }
            }
            String s = (String) jComboBoxFirst.getSelectedItem();
            String[] items = ml.split(",");
            if (items != null){
                if (items.length > 0){
                    for (String item : items){
                        String[] res = item.split("=", 2);
                        if (res != null){
                            if (res.length == 2){
                                // The first entry whose label equals the selection supplies the
                                // key; picking Alpha in "b;a=Alpha,b=Beta" stores
                                // "a;a=Alpha,b=Beta" and rebuilds the tabs. With duplicate labels
                                // the earlier key wins.
                                if (res[1].equals(s)){
                                    ml = res[0] + ";" + ml;
                                    objComp.setV(0,ml);
                                    ComponentJDialog.this.setTabs();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    private javax.swing.JButton jButtonClose;
    private javax.swing.JComboBox<String> jComboBoxFirst;
    private javax.swing.JLabel jLabelFirst;
    private javax.swing.JPanel jPanelComb;
    private javax.swing.JTabbedPane jTabbedPaneComb;
  
}
