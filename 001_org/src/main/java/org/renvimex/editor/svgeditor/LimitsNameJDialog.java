/*
 * Modal picker listing the component variable limits from LimitsTableModel in a read-only,
 * single-selection table. The Set button stays disabled until a mouse click leaves a row selected.
 * Pressing it copies column 0 of that row into the public variable field, marks set and closes,
 * while Close only disposes. Callers show the dialog modally and read set and variable once
 * setVisible returns, as VariableTableCellEditor does.
 */
package org.renvimex.editor.svgeditor;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.table.AlternateJTable;

public class LimitsNameJDialog extends JDialog
{


    public LimitsNameJDialog (Frame parent, boolean modal)
    {
        super (parent, modal);
        initComponents ();
        // Nothing is selected yet, so Set starts disabled.
        jButtonSet.setEnabled (false);

        // Replaces the four-column placeholder model from initComponents; the column settings
        // below come after it so they apply to the two real columns.
        LimitsTableModel jTableLimitsModel = new LimitsTableModel();
        jTableLimits.setModel (jTableLimitsModel);

        jTableLimits.getTableHeader().setReorderingAllowed (false);

        // Rows keep the array order of componentVariableLimits and cannot be re-sorted by the
        // user.
        jTableLimits.setRowSorter (null);
        jTableLimits.setAutoCreateRowSorter(false);
        jTableLimits.setGridColor (ProjectDataConstants.tableGridColor);

        jTableLimits.putClientProperty ("terminateEditOnFocusLost", Boolean.TRUE);

        // Pins the variable-name column at 110 pixels so the description column takes the
        // remaining width.
        jTableLimits.getColumnModel().getColumn (0).setMinWidth (110);
        jTableLimits.getColumnModel().getColumn (0).setMaxWidth (110);
    }

    private void initComponents()
    {
        // Buttons are created through CustomButton and then given the icons, localized texts and
        // listeners below.
        jButtonClose  = new  org.renvimex.editor.buttons.CustomButton().Cancel();
        jButtonOnlineHelp = new  org.renvimex.editor.buttons.CustomButton().OnlineHelp();
        jButtonSet =  new org.renvimex.editor.buttons.CustomButton().Set();
        jScrollPaneLimits = new JScrollPane ();
        jTableLimits = new AlternateJTable ();

        // Closing the window behaves like Close: the dialog is disposed and set stays false.
        setDefaultCloseOperation (javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle (org.openide.util.NbBundle.getMessage (LimitsNameJDialog.class, "LimitsNameJDialog.title")); // NOI18N
        setMinimumSize (new Dimension (400, 300));

        jButtonClose.setIcon (new javax.swing.ImageIcon (getClass().getResource ("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText (jButtonClose, org.openide.util.NbBundle.getMessage (LimitsNameJDialog.class, "LimitsNameJDialog.jButtonClose.text")); // NOI18N
        // Close disposes without touching set or variable, so the caller sees no choice.
        jButtonClose.addActionListener (new java.awt.event.ActionListener()
        {
            public void actionPerformed (java.awt.event.ActionEvent evt)
            {
                LimitsNameJDialog.this.dispose();
            }
        });

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage (LimitsNameJDialog.class, "LimitsNameJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent evt)
            {
                LimitsNameJDialog.showOnlineHelp();
            }
        });



        jButtonSet.setIcon (new javax.swing.ImageIcon (getClass().getResource ("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText (jButtonSet, org.openide.util.NbBundle.getMessage (LimitsNameJDialog.class, "LimitsNameJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener (new java.awt.event.ActionListener()
        {
            public void actionPerformed (java.awt.event.ActionEvent evt)
            {
                LimitsNameJDialog.this.confirmSelection ();
            }
        });

        // Placeholder model only; the constructor swaps in LimitsTableModel right after this
        // method returns.
        jTableLimits.setModel (new javax.swing.table.DefaultTableModel
        (
            new Object[][]
            {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String []
            {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Single selection guarantees confirmSelection reads exactly one row.
        jTableLimits.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        // The enabled state of Set is refreshed on mouse clicks.
        jTableLimits.addMouseListener (new java.awt.event.MouseAdapter()
        {
            public void mouseClicked (java.awt.event.MouseEvent evt)
            {
                LimitsNameJDialog.this.updateSetButtonState ();
            }
        });
        jScrollPaneLimits.setViewportView (jTableLimits);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout (getContentPane());
        getContentPane().setLayout (layout);
        // Horizontally, the help button sits at the left, then a stretchable gap, then Set and
        // Close at the right, with the table spanning the full width at a preferred 400 pixels.
        layout.setHorizontalGroup
        (
            layout.createParallelGroup (javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup (javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent (jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap (javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent (jButtonSet)
                .addGap (18, 18, 18)
                .addComponent (jButtonClose)
                .addContainerGap())
            .addComponent (jScrollPaneLimits, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );

        // Set and Close share one width.
        layout.linkSize (javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonSet});

        // Vertically, the table is fixed at 275 pixels high, followed by a stretchable gap and the
        // row of buttons.
        layout.setVerticalGroup
        (
            layout.createParallelGroup (javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup (javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent (jScrollPaneLimits, javax.swing.GroupLayout.PREFERRED_SIZE, 275, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap (javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup (layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup (layout.createParallelGroup (javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent (jButtonClose, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent (jButtonSet))
                    .addComponent (jButtonOnlineHelp, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // All three buttons share one height.
        layout.linkSize (javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonOnlineHelp, jButtonSet});

        pack();
    }

    /**
     * Passes the fixed help key to openHelp.
     */
    private static void showOnlineHelp ()
    {
        String url = "9";
        openHelp.openHelp(url);
    }

    /**
     * The dialog is disposed even when no row is selected, in which case set stays false and
     * variable keeps its empty default.
     */
    private void confirmSelection ()
    {
        int row = jTableLimits.getSelectedRow();
        if (row >= 0)
        {
            variable = (String) jTableLimits.getValueAt (row, 0);
            set = true;
        }
        dispose();
    }

    private void updateSetButtonState ()
    {
        // getSelectedRow returns -1 when nothing is selected, which keeps Set disabled.
        jButtonSet.setEnabled (jTableLimits.getSelectedRow() >= 0);
    }

    private JButton jButtonClose;
    private JButton jButtonOnlineHelp;
    private JButton jButtonSet;
    private JScrollPane jScrollPaneLimits;
    private JTable jTableLimits;

    /**
     * Result fields the caller reads after the modal dialog closes; set becomes true only after
     * Set with a selected row.
     */
    public  boolean set = false;
    public  String variable = "";
}
