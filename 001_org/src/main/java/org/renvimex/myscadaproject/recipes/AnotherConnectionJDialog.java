/*
 * Lets the user choose which other connections a recipe also uses. The constructor finds the group
 * of the recipe's own connection and lists every non-hidden connection in that group except the
 * recipe's own. Entries already in recipe.anotherConnection start ticked. Each tick is stored in a
 * ConnectionItem, drawn by a shared checkbox renderer and toggled by clicks near the list's left
 * edge. Set writes the ticked aliases back into the recipe, raises the public set flag and
 * disposes the dialog; Close leaves the recipe untouched, and the dialog closes itself when there
 * are no candidates.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.buttons.CustomButton;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.windows.WindowManager;

public class AnotherConnectionJDialog extends javax.swing.JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/recipes/Bundle"); //NOI18N
    private final Project project;
    /**
     * Edited in place by applySelection, so the caller holding this recipe sees the new aliases
     * directly.
     */
    private final ProjectData.recipe recipe;

    /**
     * Creates new form AnotherConnectionJDialog
     */
    public AnotherConnectionJDialog(java.awt.Frame parent, boolean modal, Project project, ProjectData.recipe rec) {
        super(parent, modal);
        // Builds the generated widgets, including a placeholder list that the code below replaces.
        initComponents();
        this.project = project;
        this.recipe = rec;

        // clicks on the checkbox area toggle the item
        clickListener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only clicks within 30 pixels of the list's left edge toggle the tick; clicks
                // further right only change the ordinary list selection, which the renderer shows
                // as colour alone.
                if (e.getX() < 30) {
                    JList list = (JList) e.getSource();
                    int index = list.locationToIndex(e.getPoint());
                    // The list shown to the user holds the ConnectionItem objects built in the
                    // constructor, so this cast matches its model.
                    ConnectionItem item = (ConnectionItem) list.getModel().getElementAt(index);
                    item.setSelected(!item.isSelected());
                    // The tick lives in the item, not the list model, so the list cannot tell that
                    // it changed; only this one cell is repainted explicitly.
                    list.repaint(list.getCellBounds(index, index));
                }
            }
        };
        jListConn.removeMouseListener(clickListener);
        // Remembers the selection of the generated list so it can be reapplied to the replacement
        // list at the assignment below.
        int sel = jListConn.getSelectedIndex();
        List<ConnectionItem> list = new ArrayList<ConnectionItem>();
        int i = 0;

        ProjectData.spojeniAll s = this.project.getData().getSpoj(recipe.connection);
        String group = "";

        // If the recipe's connection is not found, group stays "", and only connections whose
        // group equals "" are offered.
        if (s != null) {
            group = s.getGroup();
        }

        // Example: the recipe uses A in group G, and the non-hidden connections are A and B in G
        // plus C in H; only B is listed, with index 0.
        for (ProjectData.spojeniAll sp : this.project.getData().getSpojeNonHide()) {
            if (sp.getGroup().equals(group)) {
                if (!sp.getAlias().equals(recipe.connection)) {
                    list.add(new ConnectionItem(sp.getAlias(), i++));
                }
            }
        }

        items = new ConnectionItem[list.size()];
        i = 0;
        for (ConnectionItem item : list) {
            // The stored choice decides the initial tick and overrides the default of true in
            // ConnectionItem, so a new candidate starts unticked.
            item.setSelected(recipe.anotherConnection.contains(item.alias));
            items[i++] = item;
        }
        // Replaces the placeholder list from initComponents; it must then be put into the scroll
        // pane, or the old list stays visible.
        jListConn = new JList(items);
        jListConn.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListConn.setCellRenderer(new ListRendererItem());
        jListConn.addMouseListener(clickListener);

        jListConn.setSelectedIndex(sel);

        jScrollPaneConn.setViewportView(jListConn);

        // With no candidates, the user gets a message, and the dialog is disposed through the
        // event queue so that this runs after the constructor has returned.
        if (list.isEmpty()) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("NOT-ANOTHER-CONNECTION"), bundle.getString("ANOTHER-CONNECTION-ERROR"), JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));

            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    dispose();
                }
            });
        }

    }

    private class ConnectionItem {

        private final String alias;
        /**
         * Always overwritten in the constructor before the item is displayed.
         */
        private boolean selected = true;
        private final Integer index;

        public ConnectionItem(String alias, Integer index) {
            this.alias = alias;
            this.index = index;
        }

        public final boolean isSelected() {
            return selected;
        }

        public final void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String toString() {
            return alias;
        }
    }

    /**
     * A single check box is reused to draw every row, so each call sets every property it uses;
     * otherwise the state of one row would carry over into the next.
     */
    private class ListRendererItem extends JCheckBox implements ListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            setEnabled(list.isEnabled());
            // The check mark comes from the item's own flag, while isSelected, the list's
            // highlight, only picks the colours.
            setSelected(((ConnectionItem) value).isSelected());
            setFont(list.getFont());
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            // Needed so that the background colour chosen above is actually painted.
            setOpaque(true);
            setText(value.toString());
            return this;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The buttons come from the CustomButton factory instead of plain JButton constructors.
        jButtonClose = new CustomButton().Cancel();
        jScrollPaneConn = new javax.swing.JScrollPane();
        jListConn = new javax.swing.JList<>();
        jButtonSet = new CustomButton().Set();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AnotherConnectionJDialog.class, "AnotherConnectionJDialog.title")); // NOI18N

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(AnotherConnectionJDialog.class, "AnotherConnectionJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        // Placeholder content from the form designer, discarded when the constructor installs the
        // real list.
        jListConn.setModel(new javax.swing.AbstractListModel<String>() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public String getElementAt(int i) { return strings[i]; }
        });
        jScrollPaneConn.setViewportView(jListConn);

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(AnotherConnectionJDialog.class, "AnotherConnectionJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnotherConnectionJDialog.class, "AnotherConnectionJDialog.jButtonOnlineHelp.text")); // NOI18N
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
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 158, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonClose))
                    .addComponent(jScrollPaneConn))
                .addContainerGap())
        );

        // Gives Set and Close the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneConn, javax.swing.GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonClose)
                        .addComponent(jButtonSet)))
                .addContainerGap())
        );

        // Gives all three buttons the same height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonOnlineHelp, jButtonSet});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void applySelection() {
        // Clearing first means that aliases the user unticked drop out; the remaining ones are
        // added in the order of items.
        recipe.anotherConnection.clear();
        for (ConnectionItem item : items) {
            if (item.selected) {
                recipe.anotherConnection.add(item.alias);
            }
        }
        // Tells the caller that the recipe was changed, as opposed to a plain close.
        set = true;
        this.dispose();
    }

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        // Closes without touching the recipe, so set stays false.
        this.dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        applySelection();
    }//GEN-LAST:event_jButtonSetActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        showOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed
    /**
     * Created in the constructor and attached to the replacement list.
     */
    private MouseListener clickListener = null;
    /**
     * Holds the same objects in the same order as the rows of the displayed list.
     */
    private ConnectionItem[] items;

    /**
     * Read by the caller after the dialog closes, to decide whether the recipe's connection list
     * was rewritten.
     */
    public boolean set = false;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JList<String> jListConn;
    private javax.swing.JScrollPane jScrollPaneConn;
    // End of variables declaration//GEN-END:variables

    private static void showOnlineHelp() {
        // Opens the help topic with the identifier given for this dialog.
        openHelp.openHelp("158");
    }
}
