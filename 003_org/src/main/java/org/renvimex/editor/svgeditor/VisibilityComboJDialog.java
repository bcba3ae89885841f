/*
 * A dialog for choosing one of three visibility settings: hidden, visible, or visible only for a
 * chosen subset of named components. The constructor takes the component names and the current
 * state, which is a hidden flag plus a ';'-joined list of chosen names. From these it picks the
 * matching radio button and builds a checkbox list whose rows are CheckItem objects drawn by
 * CheckListRendererItem. Clicking a row or pressing Select/Deselect flips CheckItem flags
 * directly, and the radio buttons enable the list and those two buttons only in Custom mode. Set
 * writes the mode to type, rebuilds selComb from the checked rows, sets set to true and disposes;
 * Cancel disposes with set still false.
 */
package org.renvimex.editor.svgeditor;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;

/**
 * Results leave the dialog only through the public fields set, type and selComb at the end of the
 * class.
 */
public class VisibilityComboJDialog extends javax.swing.JDialog {

    /** Creates new form VisibilityComboJDialog */
    public VisibilityComboJDialog(java.awt.Frame parent, boolean modal, LinkedList<String> comp, boolean hidden, String comb) {
        super(parent, modal);
        // initComponents has to run first, because every step below uses the widgets it creates.
        initComponents();        
        
        // comp must not be null, since loadItems iterates it; the list is kept as given and is
        // read only by loadItems.
        this.comps = comp;
        
        // hidden takes priority over comb: with hidden true the Hidden button is picked even when
        // comb names components. Otherwise a non-empty comb means Custom, and a null or empty comb
        // means Visible.
        if (hidden) {
            jRadioButtonHidden.setSelected(true);
        } else {
            if (comb != null && !comb.isEmpty()) {
                jRadioButtonCustom.setSelected(true);
            } else {
                jRadioButtonVisible.setSelected(true);
            }
        }
                   
        // The listener must exist before loadItems, which attaches it to the JList it creates.
        // Each click toggles the clicked row's CheckItem, but only while the list is enabled,
        // which is only in Custom mode.
        mouseListener = new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {                
                if (jListComp.isEnabled()) {
                    JList list = (JList) e.getSource();
                    int index = list.locationToIndex(e.getPoint());
                    // an empty list reports no cell under the pointer
                    if (index >= 0) {
                        CheckItem item = (CheckItem) list.getModel().getElementAt(index);
                        item.setSelected(!item.isSelected());
                        // The model is a plain array and is not told that the flag changed, so the
                        // clicked cell is repainted by hand.
                        list.repaint(list.getCellBounds(index, index));
                    }
                }
            }
        };
        
        
        // loadItems replaces the JList built by initComponents, so updateButtons must come after
        // it; otherwise the new list would keep its default enabled state whatever mode was
        // chosen.
        loadItems(comb);
        
        updateButtons();
    }
    
     /**
      * Custom is the only mode in which the checkbox list and the Select/Deselect buttons are
      * enabled; the constructor and every radio handler call this to keep them in step.
      */
     private void updateButtons() {
        jListComp.setEnabled(jRadioButtonCustom.isSelected());
        jButtonSelect.setEnabled(jRadioButtonCustom.isSelected());
        jButtonDeselect.setEnabled(jRadioButtonCustom.isSelected());
    }
     /**
      * Rows shown in the list, in the order of comps. loadItems replaces this array; the click
      * handler (through the model), selectAll, deselectAll and applySelection read it.
      */
     private CheckItem[] list=null;
     /**
      * One row: a component name and whether it is chosen. The flag is independent of the JList's
      * own selection.
      */
     private class CheckItem {
        private String label;
        private boolean selected = false;

        public CheckItem(String label, boolean selected) {
            this.label = label;
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Only the click listener and Select/Deselect change the flag.
         */
        public void setSelected(boolean newValue) {
            selected = newValue;
        }

        /**
         * The renderer uses this string as the checkbox text.
         */
        public String toString() {            
            return label;
        }
    }
     
    /**
     * A single JCheckBox paints every cell. It shows the CheckItem flag and ignores the isSelected
     * argument, so JList selection highlighting never appears, and it greys out together with the
     * list outside Custom mode.
     */
    private class CheckListRendererItem extends JCheckBox implements ListCellRenderer {

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            setEnabled(list.isEnabled());
            setSelected(((CheckItem) value).isSelected());
            setFont(list.getFont());
            setBackground(list.getBackground());
            setForeground(list.getForeground());
            setOpaque(true);
            setText(value.toString());
            return this;
        }
    }
    private LinkedList<String> comps = null;
    private MouseListener mouseListener = null;

    /**
     * Builds the rows from comps, checking those whose name appears in comb. Example: comps [A, B,
     * C] with comb "A;C" give A checked, B unchecked, C checked, and a name in comb that is not in
     * comps is ignored. Returns true when at least one row exists.
     */
    private boolean loadItems(String comb) {
        LinkedList<String> selcomp = new LinkedList<String>();
        if (comb != null && !comb.isEmpty()) {
            // String.split drops trailing empty pieces, so "A;" yields only A. An inner empty
            // piece, as in "A;;C", adds an empty name that matches only a component whose name is
            // empty.
            String[] table = comb.split(";");
            if (table != null && table.length > 0) {
                String[] parts = table;
                int j = table.length;
                for (int i = 0; i < j; i++) {
                    String s = parts[i];
                    selcomp.add(s);
                }

            }

        }

        LinkedList<CheckItem> list = new LinkedList<CheckItem>();
        for (String k : comps) {
            // contains matches exact, case-sensitive strings; duplicate names in comps give
            // duplicate rows that start in the same state.
            list.add(new CheckItem(k, selcomp.contains(k) ? true : false));

        }


        CheckItem[] j = new CheckItem[list.size()];

        for (int i = 0; i < list.size(); i++) {
            j[i] = list.get(i);
        }
        
        this.list =j;
        
        // A new JList replaces the one from initComponents, so the renderer and the mouse listener
        // are attached here, and the new list takes the old one's place in the scroll pane.
        jListComp = new javax.swing.JList(this.list);
        jListComp.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        jScrollPaneComp.setViewportView(jListComp);
        jListComp.setCellRenderer(new CheckListRendererItem());
        jListComp.addMouseListener(mouseListener);
        
        if (this.list.length > 0) {
            return true;
        } else {
            return false;
        }

    }
             
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroupSelect = new javax.swing.ButtonGroup();
        jButtonClose = new CustomButton().Cancel();
        jButtonSet = new CustomButton().Set();
        jRadioButtonHidden = new javax.swing.JRadioButton();
        jRadioButtonVisible = new javax.swing.JRadioButton();        
        jRadioButtonCustom = new javax.swing.JRadioButton();
        jScrollPaneComp = new javax.swing.JScrollPane();
        jListComp = new javax.swing.JList();
        jButtonSelect = new javax.swing.JButton();
        jButtonDeselect = new javax.swing.JButton();
        jButton1 = new CustomButton().OnlineHelp();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(280, 280));

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        buttonGroupSelect.add(jRadioButtonHidden);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonHidden, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jRadioButtonHidden.text")); // NOI18N
        jRadioButtonHidden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonHiddenActionPerformed(evt);
            }
        });

        buttonGroupSelect.add(jRadioButtonVisible);
        // Visible is the designer default; the constructor then selects the button that matches
        // its arguments.
        jRadioButtonVisible.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonVisible, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jRadioButtonVisible.text")); // NOI18N
        jRadioButtonVisible.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonVisibleActionPerformed(evt);
            }
        });

        buttonGroupSelect.add(jRadioButtonCustom);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonCustom, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jRadioButtonCustom.text")); // NOI18N
        jRadioButtonCustom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonCustomActionPerformed(evt);
            }
        });

        jScrollPaneComp.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jScrollPaneComp.border.title"))); // NOI18N

        // Placeholder model only: the constructor always calls loadItems, which puts a new JList
        // of CheckItem rows in this one's place.
        jListComp.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPaneComp.setViewportView(jListComp);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonSelect, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jButtonSelect.text")); // NOI18N
        jButtonSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelectActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeselect, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jButtonDeselect.text")); // NOI18N
        jButtonDeselect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeselectActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jButton1.text")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneComp)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 38, Short.MAX_VALUE)
                                .addComponent(jButtonSet)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonClose))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(jRadioButtonHidden)
                                        .addGap(18, 18, 18)
                                        .addComponent(jRadioButtonVisible)
                                        .addGap(18, 18, 18)
                                        .addComponent(jRadioButtonCustom))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(jButtonSelect)
                                        .addGap(18, 18, 18)
                                        .addComponent(jButtonDeselect)))
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())))
        );

        // Set and Cancel share one width; Select and Deselect share another.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonSet});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDeselect, jButtonSelect});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonHidden)
                    .addComponent(jRadioButtonVisible)
                    .addComponent(jRadioButtonCustom))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPaneComp, javax.swing.GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonSelect)
                    .addComponent(jButtonDeselect))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonClose)
                        .addComponent(jButtonSet)))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButton1, jButtonClose, jButtonSet});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonDeselect, jButtonSelect});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        showHelp();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButtonSelectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSelectActionPerformed
        selectAll();
    }//GEN-LAST:event_jButtonSelectActionPerformed

    private void jButtonDeselectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeselectActionPerformed
        deselectAll();
    }//GEN-LAST:event_jButtonDeselectActionPerformed

    private void jRadioButtonCustomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonCustomActionPerformed
        onCustomSelected();
    }//GEN-LAST:event_jRadioButtonCustomActionPerformed

    private void jRadioButtonVisibleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonVisibleActionPerformed
        onVisibleSelected();
    }//GEN-LAST:event_jRadioButtonVisibleActionPerformed

    private void jRadioButtonHiddenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonHiddenActionPerformed
        onHiddenSelected();
    }//GEN-LAST:event_jRadioButtonHiddenActionPerformed

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        applySelection();
    }//GEN-LAST:event_jButtonSetActionPerformed

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        // Cancel disposes without writing set, type or selComb, so set stays false.
        dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed
   
    /**
     * Writes the result fields and closes the dialog. type becomes 0 for Hidden, 1 for Visible and
     * 2 for Custom. Only Custom builds selComb, joining the checked labels with ';' in row order:
     * rows A checked, B unchecked, C checked give "A;C", and no checked rows give "". In the other
     * two modes selComb stays null.
     */
    private void applySelection() {
        set = true;

        if (jRadioButtonHidden.isSelected()) {
            type = 0;
        } else if (jRadioButtonVisible.isSelected()) {
            type = 1;

        } else if (jRadioButtonCustom.isSelected()) {
            type = 2;            
            selComb="";
            for (CheckItem i : list) {
                if (i.selected) {
                    if (!selComb.isEmpty()) {
                       selComb+=";";
                    }
                    selComb+=i.label;
                }
            }

        }
        dispose();
    }

   

    /**
     * The three radio handlers only refresh the enabled state. Leaving Custom keeps the rows'
     * flags, so returning to Custom shows the same checks.
     */
    private void onHiddenSelected() {
        updateButtons();
    }

    private void onVisibleSelected() {
               
        updateButtons(); 

    }

    private void onCustomSelected() {
        
        updateButtons(); 
        
        
    }

    /**
     * Reachable only in Custom mode, because the button is disabled otherwise. The whole list is
     * repainted because the model is not notified of flag changes.
     */
    private void selectAll() {
        for (CheckItem i : list) {
            i.setSelected(true);
        }
        jListComp.repaint();
        
    }
    
     /**
      * Works like selectAll, but clears every flag instead of setting it.
      */
     private void deselectAll() {
        for (CheckItem i : list) {
            i.setSelected(false);
        }
        jListComp.repaint();
        
    }

     private static void showHelp() {
        openHelp.openHelp("123");
    }
     
     

    private javax.swing.ButtonGroup buttonGroupSelect;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonDeselect;
    private javax.swing.JButton jButtonSelect;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JList jListComp;
    private javax.swing.JRadioButton jRadioButtonCustom;
    private javax.swing.JRadioButton jRadioButtonHidden;
    private javax.swing.JRadioButton jRadioButtonVisible;    
    private javax.swing.JScrollPane jScrollPaneComp;    
    /**
     * false until Set is pressed; only then do type and selComb hold the user's choice.
     */
    public boolean set=false;
    public int type=1; //0=hidden 1 = visible 2= cuztom    
    /**
     * Non-null only after Set in Custom mode, holding the ';'-joined checked names, possibly an
     * empty string.
     */
    public String selComb =null;
}
