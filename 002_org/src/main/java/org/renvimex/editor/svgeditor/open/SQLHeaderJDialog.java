/*
 * Swing dialog that lets the user pick whether a table header comes from SQL or is customised, and
 * edit the list of custom header columns. The open object is shared and edited in place. The radio
 * handlers write its headerCustom flag at once. The up, down and delete buttons reorder or remove
 * entries of open.sqlTableHeader.columns directly, and the table model built by reloadTable shows
 * and edits that same list. No separate commit step exists, so every change is already in open
 * when the dialog closes.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.AttrOpenTableHeader;

public class SQLHeaderJDialog extends javax.swing.JDialog {
    
    /**
     * Localized labels for the alignment combo box; the chosen label string is what the alignment
     * cell editor hands back to the table model.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle( "org/renvimex/editor/svgeditor/open/Bundle" );
    /**
     * Passed unchanged to each new SQLHeaderTableModel; the dialog itself never reads it.
     */
    private final ProjectData data;
    /**
     * Header settings edited in place; may be null, in which case saveHeaderCustom does nothing.
     */
    private final AttrOpenData open;
    
    /**
     * Creates new form SQLHeaderJDialog
     *
     * @param parent
     * @param modal
     * @param data
     * @param open
     */
    public SQLHeaderJDialog( java.awt.Frame parent, boolean modal, ProjectData data, AttrOpenData open ) {
        
        super( parent, modal );
        
        // Creates jTableHeader and the other widgets, so it must run before reloadTable touches
        // the table.
        initComponents();

        this.data = data;
        this.open = open;

        // Must follow the assignment of data and open because the model is built from them; the
        // flag false is passed on as the model's reload argument.
        reloadTable( false );

        // Runs on the event thread after the constructor returns, applying the stored choice over
        // the default from initComponents, where the SQL radio starts selected.
        SwingUtilities.invokeLater( new Runnable() {
            @Override                       
            public void run() {
                // If open, its header or the headerCustom flag is null, the SQL default stays, so
                // a fresh header shows the SQL option with the table hidden.
                if ( open != null && open.sqlTableHeader != null && open.sqlTableHeader.headerCustom != null ) {
                    jRadioButtonSql.setSelected( ! open.sqlTableHeader.headerCustom );
                    jRadioButtonCustom.setSelected( open.sqlTableHeader.headerCustom );
                }
                // The column table is shown only in custom mode; for example, headerCustom true
                // selects the custom radio and makes the scroll pane visible.
                if ( jRadioButtonCustom.isSelected() ) {
                    jScrollPaneHeader.setVisible( true );
                } else {
                    jScrollPaneHeader.setVisible( false );
                }
                // button status
                updateButtonStates();
            }
        } );

     }

    // Rebuilds the header table; the reload flag is passed on to the table model
    private void reloadTable( boolean reload ) {
        
        // A new model is built on every call; the old one and its row selection are dropped.
        SQLHeaderTableModel model = new SQLHeaderTableModel( open, data, reload );

        // Setting a model rebuilds the table's columns from it, so the widths and the alignment
        // editor below are lost on each reload and must be reapplied every time.
        jTableHeader.setModel( model );
        jTableHeader.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
        jTableHeader.setGridColor( ProjectDataConstants.tableGridColor );

        // Alignment combo box
        JComboBox aligns = new JComboBox();
        // Not focusable, so clicking the combo does not pull keyboard focus away from the table.
        aligns.setFocusable( false );
        aligns.addItem( bundle.getString( "LEFT"   ));
        aligns.addItem( bundle.getString( "CENTER" ));
        aligns.addItem( bundle.getString( "RIGHT"  ));

        // Set columns width
        TableColumn column;
        // Fixed column indexes assume the model has at least five columns; getColumn throws for an
        // index beyond the column count.
        column = jTableHeader.getColumnModel().getColumn( 0 );
        column.setMaxWidth( 50 );

        column = jTableHeader.getColumnModel().getColumn( 1 );
        column.setMaxWidth( 60 );

        column = jTableHeader.getColumnModel().getColumn( 2 );
        column.setMaxWidth( 50 );

        // Alignment column
        column = jTableHeader.getColumnModel().getColumn( 4 );
        // Equal minimum and maximum pin the alignment column to exactly 70 pixels, even under
        // AUTO_RESIZE_ALL_COLUMNS.
        column.setMinWidth(  70 );
        column.setMaxWidth(  70 );
        // Alignment cells are edited through the three-item combo instead of free text.
        column.setCellEditor( new DefaultCellEditor( aligns ) );
    }

    // Save parameter value to project data
    private void saveHeaderCustom() {

        // Nothing is stored when the dialog was opened without an open object.
        if ( open != null ) {
            // Creates the header holder the first time, so the very first toggle is kept instead
            // of lost.
            if ( open.sqlTableHeader == null ) {
                open.sqlTableHeader = new AttrOpenTableHeader();
            }
            open.sqlTableHeader.headerCustom = jRadioButtonCustom.isSelected();
        }
    }

    // Enables or disables buttons depending of if a records is selected in the table and his row position
    private void updateButtonStates() {
        
        // getSelectedRow returns -1 when nothing is selected, which fails every test below.
        int curRow = jTableHeader.getSelectedRow();
        
        // The last table row is never moved, deleted or swapped into. With 5 rows (0 to 4): up is
        // enabled for rows 1 to 3, down for rows 0 to 2, and delete for rows 0 to 3.
        jButtonUp.setEnabled(   curRow > 0 && curRow < jTableHeader.getRowCount()-1 );
        jButtonDown.setEnabled( curRow >= 0 && curRow < jTableHeader.getRowCount()-2 );
        jButtonDelete.setEnabled( curRow >= 0 && curRow < jTableHeader.getRowCount()-1 );
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroupType = new javax.swing.ButtonGroup();
        jButtonCancel = new javax.swing.JButton();
        jRadioButtonSql = new javax.swing.JRadioButton();
        jRadioButtonCustom = new javax.swing.JRadioButton();
        jScrollPaneHeader = new javax.swing.JScrollPane();
        jTableHeader = new javax.swing.JTable();
        jButtonSetLanguages = new javax.swing.JButton();
        jButtonUp = new javax.swing.JButton();
        jButtonDown = new javax.swing.JButton();
        jButtonDelete = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing the window disposes it, like the cancel button; neither path undoes edits
        // already made to open.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(400, 200));

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/hide.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.setFocusPainted(false);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        buttonGroupType.add(jRadioButtonSql);
        // Default choice; the deferred step in the constructor overrides it whenever a stored
        // headerCustom flag exists.
        jRadioButtonSql.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSql, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jRadioButtonSql.text")); // NOI18N
        jRadioButtonSql.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSqlActionPerformed(evt);
            }
        });

        buttonGroupType.add(jRadioButtonCustom);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonCustom, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jRadioButtonCustom.text")); // NOI18N
        jRadioButtonCustom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonCustomActionPerformed(evt);
            }
        });

        // Placeholder model only; reloadTable replaces it and its four columns before the dialog
        // is shown.
        jTableHeader.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Single selection keeps getSelectedRow unambiguous for the move and delete handlers.
        jTableHeader.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTableHeader.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTableHeaderMouseClicked(evt);
            }
        });
        // Listens on release, after JTable's own key bindings have already moved the selection on
        // the press.
        jTableHeader.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTableHeaderKeyReleased(evt);
            }
        });
        jScrollPaneHeader.setViewportView(jTableHeader);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonSetLanguages, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonSetLanguages.text")); // NOI18N
        jButtonSetLanguages.setFocusPainted(false);
        jButtonSetLanguages.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetLanguagesActionPerformed(evt);
            }
        });

        jButtonUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/up.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUp, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonUp.text")); // NOI18N
        jButtonUp.setToolTipText(org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonUp.toolTipText")); // NOI18N
        jButtonUp.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUpActionPerformed(evt);
            }
        });

        jButtonDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/down.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDown, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonDown.text")); // NOI18N
        jButtonDown.setToolTipText(org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonDown.toolTipText")); // NOI18N
        jButtonDown.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDownActionPerformed(evt);
            }
        });

        jButtonDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonDelete.text")); // NOI18N
        jButtonDelete.setToolTipText(org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonDelete.toolTipText")); // NOI18N
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(SQLHeaderJDialog.class, "SQLHeaderJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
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
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonUp)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDown)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonDelete)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonCancel))
                    .addComponent(jScrollPaneHeader, javax.swing.GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jRadioButtonSql)
                        .addGap(18, 18, 18)
                        .addComponent(jRadioButtonCustom)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(jButtonSetLanguages)))
                .addContainerGap())
        );

        // Up and down share one width, and cancel and delete share another, so paired buttons line
        // up.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDown, jButtonUp});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonDelete});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonSql)
                    .addComponent(jRadioButtonCustom)
                    .addComponent(jButtonSetLanguages))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneHeader, javax.swing.GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED, 12, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonDown)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonUp)
                        .addComponent(jButtonDelete)
                        .addComponent(jButtonOnlineHelp)))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonDelete, jButtonDown, jButtonOnlineHelp, jButtonUp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed( java.awt.event.ActionEvent evt ) {                                               
        // Only closes the dialog; radio, move and delete changes were already written into open as
        // they happened.
        dispose();
    }                                              

    private void jRadioButtonSqlActionPerformed( java.awt.event.ActionEvent evt ) {                                                 
        // The SQL and custom handlers are identical: visibility follows the custom radio,
        // whichever button fired.
        jScrollPaneHeader.setVisible( jRadioButtonCustom.isSelected() );
        // Writes the choice straight into open, creating its header holder if needed.
        saveHeaderCustom();
    }                                                

    private void jRadioButtonCustomActionPerformed( java.awt.event.ActionEvent evt ) {                                                    
        jScrollPaneHeader.setVisible( jRadioButtonCustom.isSelected() );
        saveHeaderCustom();
    }                                                   

    private void jButtonSetLanguagesActionPerformed( java.awt.event.ActionEvent evt ) {                                                     
        // Rebuilds the table with the reload flag true; the new model drops the current row
        // selection.
        reloadTable( true );
    }                                                    

    private void jTableHeaderKeyReleased( java.awt.event.KeyEvent evt ) {                                         

        // Button control for up down first and last keys
        
        if ( evt.getKeyCode() == KeyEvent.VK_DOWN  ||
             evt.getKeyCode() == KeyEvent.VK_UP    ||
             evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN    ||
             evt.getKeyCode() == KeyEvent.VK_PAGE_UP     ||
             evt.getKeyCode() == KeyEvent.VK_HOME  ||
             evt.getKeyCode() == KeyEvent.VK_END ) {
         
                      updateButtonStates();
        }
    }                                        

    private void jTableHeaderMouseClicked( java.awt.event.MouseEvent evt ) {                                           
        // behavior for selecting up down remove buttons
        updateButtonStates();
    }                                          

    private void jButtonUpActionPerformed( java.awt.event.ActionEvent evt ) {                                           
        int curRow = jTableHeader.getSelectedRow();
        // Same bounds as the up button's enabled state, so a stale or disabled state cannot move
        // row 0 or the last row.
        if( curRow > 0 && curRow < jTableHeader.getRowCount()-1 ) {
            
            // Update project data
            AttrOpenTableHeader.AttrOpenTableHeaderColumn data = open.sqlTableHeader.columns.get( curRow );
            // Table row indexes are used directly as indexes into open.sqlTableHeader.columns.
            // Swapping, for example, rows 2 and 1 moves the entry at 2 to 1. The row count is
            // unchanged, so the repaint below is enough to show it.
            open.sqlTableHeader.columns.set( curRow, open.sqlTableHeader.columns.get( curRow-1 ) );
            open.sqlTableHeader.columns.set( curRow-1, data );

            // Select record
            jTableHeader.repaint();
            try {
                // The selection follows the moved entry. Any exception from an out-of-range index
                // is swallowed, and the button states are then recomputed from whatever selection
                // remains.
                jTableHeader.setRowSelectionInterval( curRow-1, curRow-1 );
            }
            catch( Exception e) {}
            
            // Enable/disable buttons
            updateButtonStates();
        }
    }                                          

    private void jButtonDownActionPerformed( java.awt.event.ActionEvent evt ) {                                            
        int curRow = jTableHeader.getSelectedRow();
        // Target row curRow+1 stays at most rowCount-2, so the last table row is never swapped.
        // With 5 rows, the move is allowed from rows 0 to 2.
        if( curRow >= 0 && curRow < jTableHeader.getRowCount()-2 ) {
            
            // Update project data
            AttrOpenTableHeader.AttrOpenTableHeaderColumn data = open.sqlTableHeader.columns.get( curRow );
            // Same index-for-index swap as the up button, with the following entry.
            open.sqlTableHeader.columns.set( curRow, open.sqlTableHeader.columns.get( curRow+1 ) );
            open.sqlTableHeader.columns.set( curRow+1, data );

            // Select record
            jTableHeader.repaint();
            try {
                // Keeps the moved entry selected so repeated clicks keep moving it down.
                jTableHeader.setRowSelectionInterval( curRow+1, curRow+1 );
            }
            catch( Exception e) {}

            // Enable/disable buttons
            updateButtonStates();
        }
    }                                           

    private void jButtonOnlineHelpActionPerformed( java.awt.event.ActionEvent evt ) {                                                   
        openHelp.openHelp("48");
    }                                                  

    private void jButtonDeleteActionPerformed( java.awt.event.ActionEvent evt ) {                                               
        int curRow = jTableHeader.getSelectedRow();
        // Same bounds as the delete button's enabled state; the last table row can never be
        // removed.
        if( curRow >= 0 && curRow < jTableHeader.getRowCount()-1 ) {
            
            // Remove from project data
            open.sqlTableHeader.columns.remove( curRow );

            // Redraw table
            jTableHeader.repaint();
            ((SQLHeaderTableModel) jTableHeader.getModel()).fireTableDataChanged();

            // Enable/disable buttons
            updateButtonStates();
        }
        
    }                                              


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupType;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonDown;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSetLanguages;
    private javax.swing.JButton jButtonUp;
    private javax.swing.JRadioButton jRadioButtonCustom;
    private javax.swing.JRadioButton jRadioButtonSql;
    /**
     * Hidden in SQL mode and shown in custom mode; the radio handlers and the constructor switch
     * only its visibility.
     */
    private javax.swing.JScrollPane jScrollPaneHeader;
    /**
     * Row i shows entry i of open.sqlTableHeader.columns; the move and delete handlers rely on
     * this one-to-one mapping.
     */
    private javax.swing.JTable jTableHeader;
    // End of variables declaration//GEN-END:variables
    
}
