/*
 * Lets the user choose whether a set of named components is hidden, visible, or shown only for a
 * custom combination picked from a check list. The constructor builds the widgets through
 * initComponents and picks the starting radio button from its hidden and comb arguments. It then
 * prechecks the names listed in the semicolon-separated comb string and swaps the placeholder list
 * for one holding CheckItem objects. The radio buttons only change which controls are enabled, and
 * nothing is reported until Set writes the public fields set, type and selComb and disposes the
 * dialog. Cancel and the window's close button dispose it without touching those fields.
 */
package org.renvimex.editor.svgeditor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;

public class VisibilityComboJDialog extends JDialog {

    private javax.swing.ButtonGroup buttonGroupSelect;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonDeselect;
    private javax.swing.JButton jButtonSelect;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JList<String> jListComp;
    private javax.swing.JRadioButton jRadioButtonCustom;
    private javax.swing.JRadioButton jRadioButtonHidden;
    private javax.swing.JRadioButton jRadioButtonVisible;
    private javax.swing.JScrollPane jScrollPaneComp;
    /**
     * Backing array of the check list, in the same order as componentNames; null until the
     * constructor fills it. jListComp's model is built over these same CheckItem objects, so
     * toggling an item changes what the list paints.
     */
    private CheckItem[] list = null;
    /**
     * Names as passed to the constructor; the reference is stored, not copied.
     */
    private LinkedList<String> comps;
    private MouseListener ml = null;
    /**
     * Becomes true only when Set is pressed and stays false after Cancel or closing the window, so
     * the two outcomes can be told apart.
     */
    public boolean set;
    /**
     * Chosen mode after Set: 0 hidden, 1 visible, 2 custom; holds 1 until then.
     */
    public int type;
    /**
     * Semicolon-joined names of the checked items, written only when Set is pressed in custom mode
     * and null otherwise; custom mode with nothing checked gives the empty string.
     */
    public String selComb;



    /**
     * One row of the check list: the displayed name and its checked flag. The flag is separate
     * from JList's own selection. The mouse handler, selectAll and deselectAll change it, and
     * applySelection reads it.
     */
    private class CheckItem {
        private String text;
        private boolean checked;

        public CheckItem(String text, boolean checked) {
            this.checked=false;
            this.text=text;
            this.checked=checked;
        }

        public final boolean isChecked() {
            return checked;
        }

        public final void setChecked(boolean checking) {
            this.checked=checking;
        }

        /**
         * Returns the plain name, which the renderer uses as the check box label and
         * applySelection joins into selComb.
         */
        @Override
        public String toString() {
            return this.text;
        }
    }

    /**
     * Paints every row with one shared check box: for each cell it copies the list's enabled
     * state, font and colours, ticks the box from the CheckItem's checked flag and returns itself.
     * isSelected and cellHasFocus are ignored, so JList's selection highlight never shows and only
     * the tick reflects state.
     */
    private class CheckListRendererItem extends JCheckBox implements ListCellRenderer {

        public CheckListRendererItem() {

        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus) {
            // Copying the enabled state greys the boxes out whenever updateControls disables the
            // list outside custom mode.
            setEnabled(list.isEnabled());
            setSelected(((CheckItem) value).isChecked());
            setFont(list.getFont());
            setBackground(list.getBackground());
            setForeground(list.getForeground());
            // Opaque so the copied list background is painted behind the box instead of showing
            // through.
            setOpaque(true);
            setText(value.toString());
            return this;
        }
    }

    // Creates new form VisibilityComboJDialog
    public VisibilityComboJDialog(java.awt.Frame parent, boolean modal, LinkedList<String> componentNames, boolean hidden, String comb) {
        super(parent, modal);
        // Defaults reported if Set is never pressed: not set, type 1 (visible), no combination.
        set = false;
        type = 1;
        selComb=null;
        // Must run before everything below, which uses the radio buttons, scroll pane and list
        // fields that initComponents creates.
        initComponents();

        this.comps=componentNames;

        // hidden wins over comb: with hidden true and comb "A;B", Hidden is selected, yet A and B
        // are still prechecked below, so switching to Custom shows them ticked. setSelected fires
        // no action event, so the updateControls call at the end is what sets the enabled state.
        if (hidden) {
            jRadioButtonHidden.setSelected(true);
        } else if (comb == null || comb.isEmpty()) {
            jRadioButtonVisible.setSelected(true);
        } else {
            jRadioButtonCustom.setSelected(true);
        }

        // Toggles the CheckItem under the pointer on each click while the list is enabled, which
        // is only in custom mode. It reads the jListComp field at click time, so it acts on the
        // list created further down rather than the placeholder.
        ml = new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent event) {
                if (jListComp.isEnabled()) {
                    // Get index of item clicked
                    JList list = (JList) event.getSource();
                    // locationToIndex returns the nearest cell, so a click in empty space below
                    // the last row toggles the last row.
                    int index = list.locationToIndex(event.getPoint());

                    // Toggle selected state
                    CheckItem item = (CheckItem) list.getModel().getElementAt(index);
                    item.setChecked(!item.isChecked());

                    // Repaint cell
                    list.repaint(list.getCellBounds(index, index));
                }
            }
        };

        String c=comb;
        VisibilityComboJDialog item=this;


        // Splits comb on ";" into names matched exactly, with case sensitivity and no trimming;
        // e.g. "A;B" gives [A, B], but "A; B" gives [A, " B"], which does not match B.
        LinkedList<String> token=new LinkedList<>();
        String[] tokens=null;

        if (c!=null) {
            if (!c.isEmpty()) {
                tokens=c.split(";");
                if (tokens!=null) {
                    if (tokens.length>0) {
                        for (String ttt : tokens) {
                            token.add(ttt);
                        }
                    }
                }
            }
        }

        // One CheckItem per name in comps, in order; e.g. comps [A, B, C] with comb "A;C" yields A
        // checked, B unchecked, C checked. A name appearing twice in comps gets two separate rows.
        LinkedList<CheckItem> check = new LinkedList<>();
        for (String ttt : item.comps) {
            check.add(new CheckItem(ttt,token.contains(ttt)));
        }

        // Copied into an array because the JList constructor used below takes an array.
        CheckItem[] list = new CheckItem[check.size()];
        for (int i = 0; i < check.size(); i++) {
            list[i] = check.get(i);
        }

        item.list = list;
        // Replaces the placeholder list from initComponents with a new JList over the CheckItems.
        // The layout holds the scroll pane, not the list, so setting the new list as the viewport
        // view is enough to show it.
        item.jListComp = new JList(item.list);
        item.jListComp.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        item.jScrollPaneComp.setViewportView(item.jListComp);
        item.jListComp.setCellRenderer(item.new CheckListRendererItem());
        item.jListComp.addMouseListener(ml);

        if (list.length>0) {
        }

        // Sets the enabled state for the initial radio choice.
        updateControls();
    }



    /**
     * Enables the check list and the Select and Deselect buttons only in custom mode; called from
     * the constructor and from each radio button handler.
     */
    private void updateControls(){
        jListComp.setEnabled(jRadioButtonCustom.isSelected());
        jButtonSelect.setEnabled(jRadioButtonCustom.isSelected());
        jButtonDeselect.setEnabled(jRadioButtonCustom.isSelected());
    }


    /**
     * Creates the widgets, wires each button to its handler and lays them out with GroupLayout.
     * Texts come from the NetBeans resource bundle by key, and Mnemonics.setLocalizedText takes
     * the mnemonic from an ampersand in the text.
     */
    private void initComponents() {

        // Groups the three radio buttons so exactly one is selected at a time.
        buttonGroupSelect = new javax.swing.ButtonGroup();
        jButtonClose = new CustomButton().Cancel();
        jButtonSet = new CustomButton().Set();
        jRadioButtonHidden = new javax.swing.JRadioButton();
        jRadioButtonVisible = new javax.swing.JRadioButton();
        jRadioButtonCustom = new javax.swing.JRadioButton();
        jScrollPaneComp = new javax.swing.JScrollPane();
        jListComp = new javax.swing.JList<>();
        jButtonSelect = new javax.swing.JButton();
        jButtonDeselect = new javax.swing.JButton();
        jButton1 = new CustomButton().OnlineHelp();

        // Closing through the title bar disposes the dialog just like Cancel, leaving set false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.title")); // NOI18N
        setMinimumSize(new Dimension(280, 280));

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        buttonGroupSelect.add(jRadioButtonHidden);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonHidden, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jRadioButtonHidden.text")); // NOI18N
        jRadioButtonHidden.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonHiddenActionPerformed(evt);
            }
        });

        buttonGroupSelect.add(jRadioButtonVisible);
        // Default choice only; the constructor overrides it from its arguments.
        jRadioButtonVisible.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonVisible, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jRadioButtonVisible.text")); // NOI18N
        jRadioButtonVisible.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonVisibleActionPerformed(evt);
            }
        });

        buttonGroupSelect.add(jRadioButtonCustom);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonCustom, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jRadioButtonCustom.text")); // NOI18N
        jRadioButtonCustom.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonCustomActionPerformed(evt);
            }
        });

        jScrollPaneComp.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jScrollPaneComp.border.title"))); // NOI18N

        // Placeholder model; the constructor replaces the whole list with one holding CheckItems.
        jListComp.setModel(new javax.swing.AbstractListModel<String>() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };

            @Override
            public int getSize() { return strings.length; }
            @Override
            public String getElementAt(int i) { return strings[i]; }
        });
        jScrollPaneComp.setViewportView(jListComp);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonSelect, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jButtonSelect.text")); // NOI18N
        jButtonSelect.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelectActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeselect, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jButtonDeselect.text")); // NOI18N
        jButtonDeselect.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeselectActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(VisibilityComboJDialog.class, "VisibilityComboJDialog.jButton1.text")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane spans the full width. Below it, the stretchable gap before Set pushes
        // Set and Cancel to the right of the help button. The radio row and the Select/Deselect
        // row take their preferred widths, with a trailing gap absorbing the rest.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneComp)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 38, Short.MAX_VALUE)
                                .addComponent(jButtonSet)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonClose))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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

        // Set and Cancel share one width, as do Select and Deselect, so differing label lengths do
        // not make pairs uneven.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonClose, jButtonSet});

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonDeselect, jButtonSelect});

        // Top to bottom: the radio row, the scroll pane, the Select/Deselect row, then the bottom
        // buttons. Only the scroll pane can grow (preferred 129, unbounded maximum), so extra
        // height goes to the list.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonHidden)
                    .addComponent(jRadioButtonVisible)
                    .addComponent(jRadioButtonCustom))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPaneComp, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonSelect)
                    .addComponent(jButtonDeselect))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton1, GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonClose)
                        .addComponent(jButtonSet)))
                .addContainerGap())
        );

        // The help, Set and Cancel buttons share one height, as do Select and Deselect.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButton1, jButtonClose, jButtonSet});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonDeselect, jButtonSelect});

        // Sizes the dialog to the layout's preferred size, within the 280 by 280 minimum set
        // above.
        pack();
    }

    /**
     * Discards the choice: set, type and selComb keep their constructor values.
     */
    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {
        applySelection();
    }

    private void jRadioButtonHiddenActionPerformed(java.awt.event.ActionEvent evt) {
        onHiddenSelected();
    }

    private void jRadioButtonVisibleActionPerformed(java.awt.event.ActionEvent evt) {
        onVisibleSelected();
    }

    private void jRadioButtonCustomActionPerformed(java.awt.event.ActionEvent evt) {
        onCustomSelected();
    }

    private void jButtonSelectActionPerformed(java.awt.event.ActionEvent evt) {
        selectAll();
    }

    private void jButtonDeselectActionPerformed(java.awt.event.ActionEvent evt) {
        deselectAll();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        showHelp();
    }


    /**
     * Records the radio choice in type; for custom, joins the checked names with ";" in list
     * order, e.g. A and C checked out of [A, B, C] gives "A;C". In hidden or visible mode selComb
     * is left as the constructor set it, which is null.
     */
    private void applySelection() {
        set=true;
        if (jRadioButtonHidden.isSelected()) {
            type=0;
        } else if (jRadioButtonVisible.isSelected()) {
            type=1;
        } else if (jRadioButtonCustom.isSelected()) {
            type=2;
            selComb="";
            for (CheckItem item : list) {
                if (item.isChecked()) {
                    if (!selComb.isEmpty()) {
                        selComb+=";";
                    }
                    selComb+=item.text;
                }
            }
        }
        this.dispose();
    }

    private void onHiddenSelected() {
        updateControls();
    }

    private void onVisibleSelected() {
        updateControls();
    }

    private void onCustomSelected() {
        updateControls();
    }


    /**
     * Ticks every item and repaints the whole list, since the items change without the model
     * firing events; the button is enabled only in custom mode.
     */
    private void selectAll() {
        for (CheckItem item : list) {
            item.setChecked(true);
        }
        jListComp.repaint();
    }

    /**
     * Unticks every item and repaints the whole list for the same reason as selectAll.
     */
    private void deselectAll() {
        for (CheckItem item : list) {
            item.setChecked(false);
        }
        jListComp.repaint();
    }

    /**
     * Opens the help system with a fixed topic key.
     */
    private static void showHelp() {
        openHelp.openHelp("123");
    }
}
