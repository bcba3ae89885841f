/*
 * Edits a generic graph's settings in a Swing panel: a chart type chosen from bar, pie or line, a
 * background color held as the background of a clickable label, a begin-at-zero flag, a table of
 * pens and a table of data rows. The pen table is backed by a PenModel, and the data table by a
 * DataGraphModel built on that same PenModel. Because of that link, adding or deleting a pen is
 * followed by rebuilding the data table's structure. Pen colors are picked through a nested cell
 * editor that opens a color chooser and writes the result straight into the pen list. getData
 * copies the current state into an AttrOpenData and hands over the models' own pen and data lists,
 * not copies of them.
 */
package org.renvimex.editor.svgeditor.panel;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.tables.editors.ActionTableCellEditor;
import org.openide.windows.WindowManager;

public class GenericGraphJPanel extends javax.swing.JPanel {

    /**
     * Supplies the color chooser title under the key ChooseColor, used both by the pen color
     * editor and by the background swatch.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/panel/Bundle");
    /**
     * Backs jTablePen. Its pens list is read and changed directly by the color editor, the pen add
     * and delete handlers, and getData.
     */
    private PenModel pmodel;
    /**
     * Backs jTableData. It is constructed from pmodel, so it has to be created after pmodel.
     */
    private DataGraphModel dmodel;
    
    /**
     * Creates new form GenericGraphJPanel
     */
    public GenericGraphJPanel() {
        // The generated components come first. The lines below replace the placeholder combo items
        // and table models that initComponents installs.
        initComponents();
        
        // Clears the four placeholder items. Emptying and refilling the box changes its selection,
        // which fires jComboBoxTypeActionPerformed while pmodel is still null.
        jComboBoxType.removeAllItems();
        jComboBoxType.addItem("bar");
        jComboBoxType.addItem("pie");
        jComboBoxType.addItem("line");
        
        // The initial type "bar" matches the first item added above. Later type changes reach the
        // model only through jComboBoxTypeActionPerformed.
        pmodel=new PenModel(GenericGraphJPanel.this, "bar");
        jTablePen.setModel(pmodel);
        // A fixed column order keeps column 1 as the color column that receives ColorCellEditor
        // below.
        jTablePen.getTableHeader().setReorderingAllowed(false);
        // With no sorter, view row indices equal model row indices. The delete handlers and the
        // color editor rely on this when they index pens and datas with a selected or edited row.
        jTablePen.setRowSorter(null);
        jTablePen.setAutoCreateRowSorter(false);
        jTablePen.setGridColor(ProjectDataConstants.tableGridColor);    
        // Commits an unfinished cell edit when focus leaves the table, so a typed value still
        // reaches the model when the user clicks elsewhere.
        jTablePen.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);                
        
        dmodel=new DataGraphModel(pmodel);
        jTableData.setModel(dmodel);
        jTableData.getTableHeader().setReorderingAllowed(false);
        jTableData.setRowSorter(null);
        jTableData.setAutoCreateRowSorter(false);
        jTableData.setGridColor(ProjectDataConstants.tableGridColor);    
        jTableData.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);                
        
        // Column 1 of the pen table holds a pen's color as text. It gets a fixed width and an
        // editor that replaces typing with a chooser. The wrapped DefaultCellEditor over a
        // JTextField is what backs the ActionTableCellEditor base.
        TableColumn column = jTablePen.getColumnModel().getColumn(1);  
	column.setMinWidth(80);
	column.setMaxWidth(80);
        column.setCellEditor(new ColorCellEditor(new DefaultCellEditor(new JTextField())));
        
        // Pins data column 0 to 40 pixels.
        column = jTableData.getColumnModel().getColumn(0);  
	column.setMinWidth(40);
	column.setMaxWidth(40);        
    }
    
    /**
     * Pen color editor. editCell is the hook overridden from ActionTableCellEditor, and this
     * override opens a JColorChooser instead of leaving the cell to be typed into.
     */
    public class ColorCellEditor extends ActionTableCellEditor implements javax.swing.table.TableCellEditor{

        public ColorCellEditor(TableCellEditor editor) {
            super(editor);
        }

        @Override
        protected void editCell(JTable table, int row, int col) {
            try
            {
                // For the color column this returns the ColorCellEditor installed in the
                // constructor. Any exception while stopping is swallowed, so the dialog still
                // opens.
                TableColumn column = table.getColumnModel().getColumn(col);
                TableCellEditor c_ed=column.getCellEditor();
                //do not forget to stop cell editing of table cell editor to;e.g. avoid cell text be replaced and color inserted
                c_ed.stopCellEditing();
            }
            catch(Exception e)
            {
            }

            // The current cell text seeds the chooser. It is parsed by getColorFromText, with
            // Color.BLACK passed as its default.
            Object obj_color=table.getValueAt(row, col);
            Color color=JColorChooser.showDialog(
                    WindowManager.getDefault().getMainWindow(),
                    bundle.getString("ChooseColor"),
                    new Utility().getColorFromText((String)obj_color, Color.BLACK));
            // A cancelled dialog keeps the old color.
            if (color != null)
            {
                // The chosen color is converted back to text, so the pen keeps a String just as
                // the cell held.
                obj_color = new Utility().getTextFromColor(color);
            }
            // Writes directly into the pen list instead of going through setValueAt. The bound
            // check skips the write when the row has no pen. After a cancel, the old text is
            // written back unchanged.
            if(row<pmodel.pens.size())pmodel.pens.get(row).color = (String)obj_color;
            //update model data                
            PenModel claTableModel = (PenModel)table.getModel();
            // Casts the table's model to PenModel, so this editor is tied to a table backed by
            // one. A full data-changed event makes JTable clear its selection, which the deferred
            // task below restores.
            claTableModel.fireTableDataChanged();                

            // Deferred to the event queue so it runs after the current edit event has finished. It
            // cancels whatever editing this editor still has open and then reselects the edited
            // row. init passes table and row into the anonymous Runnable, which has no constructor
            // of its own.
            SwingUtilities.invokeLater(
                    new Runnable()
                    {
                            private JTable table;
                            private int row;

                            public Runnable init(JTable table, int row)
                            {
                                    this.table=table;
                                    this.row=row;
                                    return this;
                            }

                            @Override
                            public void run()
                            {
                                    cancelCellEditing();
                                    try
                                    {
                                            // setRowSelectionInterval throws when the row is out
                                            // of range, for example after the row count shrank.
                                            // That case is ignored.
                                            table.setRowSelectionInterval(row, row);
                                    }
                                    catch(Exception e)
                                    {

                                    }
                            }
                    }.init(table, row));

        }
    
    }
    
    /**
     * Fills data, or a new AttrOpenData when data is null, and returns it. genericGraphParam is
     * created only when missing, so fields already set on an existing one are kept. pens and datas
     * receive the models' live lists, so later edits in this panel also show in the returned
     * object.
     */
    public AttrOpenData getData(AttrOpenData data){
        if(data==null)data= new AttrOpenData();
        if(data.genericGraphParam==null)data.genericGraphParam= new ProjectData.genericGraphParameter();
        // Stores the combo text as shown, one of bar, pie or line.
        data.genericGraphParam.type=(String) jComboBoxType.getSelectedItem();
        // The background comes from the swatch label's background color, which
        // jLabelBackgroundMouseClicked updates.
        data.genericGraphParam.background=new Utility().getTextFromColor(jLabelBackground.getBackground()); 
        data.genericGraphParam.beginAtZero=jCheckBoxBeginAtZero.isSelected();
        data.genericGraphParam.pens=pmodel.pens;
        data.genericGraphParam.datas=dmodel.datas;
        return data;
    }
    
    /**
     * Rebuilds the data table after the set of pens changes. createTable runs on dmodel first,
     * then the structure event makes JTable rebuild its columns and rows from that model.
     */
    public void refreshData(){
        dmodel.createTable();
        dmodel.fireTableStructureChanged();
    }
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jComboBoxType = new javax.swing.JComboBox<>();
        jSplitPaneMain = new javax.swing.JSplitPane();
        jPanelPen = new javax.swing.JPanel();
        jScrollPanePen = new javax.swing.JScrollPane();
        jTablePen = new javax.swing.JTable();
        jButtonPenAdd = new javax.swing.JButton();
        jButtonPenDel = new javax.swing.JButton();
        jPanelData = new javax.swing.JPanel();
        jScrollPaneData = new javax.swing.JScrollPane();
        jTableData = new javax.swing.JTable();
        jButtonDataAdd = new javax.swing.JButton();
        jButtonDataDel = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabelBackground = new javax.swing.JLabel();
        jCheckBoxBeginAtZero = new javax.swing.JCheckBox();

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(GenericGraphJPanel.class, "GenericGraphJPanel.jLabel1.text")); // NOI18N

        // Placeholder items. The constructor removes them and adds the three chart types.
        jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxTypeActionPerformed(evt);
            }
        });

        // Vertical split, with the pen panel on top and the data panel below, divider at 151
        // pixels.
        jSplitPaneMain.setDividerLocation(151);
        jSplitPaneMain.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jScrollPanePen.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(GenericGraphJPanel.class, "GenericGraphJPanel.jScrollPanePen.border.title"))); // NOI18N

        // Placeholder model, replaced by PenModel in the constructor.
        jTablePen.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPanePen.setViewportView(jTablePen);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonPenAdd, org.openide.util.NbBundle.getMessage(GenericGraphJPanel.class, "GenericGraphJPanel.jButtonPenAdd.text")); // NOI18N
        jButtonPenAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPenAddActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonPenDel, org.openide.util.NbBundle.getMessage(GenericGraphJPanel.class, "GenericGraphJPanel.jButtonPenDel.text")); // NOI18N
        jButtonPenDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPenDelActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelPenLayout = new javax.swing.GroupLayout(jPanelPen);
        jPanelPen.setLayout(jPanelPenLayout);
        jPanelPenLayout.setHorizontalGroup(
            jPanelPenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPenLayout.createSequentialGroup()
                .addComponent(jButtonPenAdd)
                .addGap(18, 18, 18)
                .addComponent(jButtonPenDel)
                .addGap(0, 0, Short.MAX_VALUE))
            .addComponent(jScrollPanePen, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 656, Short.MAX_VALUE)
        );

        // Gives the pen add and delete buttons the same width. The same is done for their height
        // further down.
        jPanelPenLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonPenAdd, jButtonPenDel});

        jPanelPenLayout.setVerticalGroup(
            jPanelPenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPenLayout.createSequentialGroup()
                .addComponent(jScrollPanePen, javax.swing.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelPenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonPenAdd)
                    .addComponent(jButtonPenDel)))
        );

        jPanelPenLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonPenAdd, jButtonPenDel});

        jSplitPaneMain.setTopComponent(jPanelPen);

        jScrollPaneData.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(GenericGraphJPanel.class, "GenericGraphJPanel.jScrollPaneData.border.title"))); // NOI18N

        // Placeholder model, replaced by DataGraphModel in the constructor.
        jTableData.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPaneData.setViewportView(jTableData);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDataAdd, org.openide.util.NbBundle.getMessage(GenericGraphJPanel.class, "GenericGraphJPanel.jButtonDataAdd.text")); // NOI18N
        jButtonDataAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDataAddActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDataDel, org.openide.util.NbBundle.getMessage(GenericGraphJPanel.class, "GenericGraphJPanel.jButtonDataDel.text")); // NOI18N
        jButtonDataDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDataDelActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelDataLayout = new javax.swing.GroupLayout(jPanelData);
        jPanelData.setLayout(jPanelDataLayout);
        jPanelDataLayout.setHorizontalGroup(
            jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDataLayout.createSequentialGroup()
                .addComponent(jButtonDataAdd)
                .addGap(18, 18, 18)
                .addComponent(jButtonDataDel)
                .addGap(0, 0, Short.MAX_VALUE))
            .addComponent(jScrollPaneData, javax.swing.GroupLayout.DEFAULT_SIZE, 656, Short.MAX_VALUE)
        );
        jPanelDataLayout.setVerticalGroup(
            jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDataLayout.createSequentialGroup()
                .addComponent(jScrollPaneData, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonDataAdd)
                    .addComponent(jButtonDataDel)))
        );

        jSplitPaneMain.setRightComponent(jPanelData);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(GenericGraphJPanel.class, "GenericGraphJPanel.jLabel2.text")); // NOI18N

        // Default white background. Until the user picks another color, this is the graph
        // background that getData reports.
        jLabelBackground.setBackground(new java.awt.Color(255, 255, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelBackground, org.openide.util.NbBundle.getMessage(GenericGraphJPanel.class, "GenericGraphJPanel.jLabelBackground.text")); // NOI18N
        jLabelBackground.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // JLabel paints its background only when it is opaque. Without this the swatch would not
        // show the chosen color.
        jLabelBackground.setOpaque(true);
        // Clicking the swatch opens the background color chooser.
        jLabelBackground.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelBackgroundMouseClicked(evt);
            }
        });

        // Begin-at-zero starts checked, so getData reports true unless the user clears it.
        jCheckBoxBeginAtZero.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxBeginAtZero, org.openide.util.NbBundle.getMessage(GenericGraphJPanel.class, "GenericGraphJPanel.jCheckBoxBeginAtZero.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabelBackground, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jCheckBoxBeginAtZero)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jSplitPaneMain))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jLabelBackground, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxBeginAtZero))
                .addGap(6, 6, 6)
                .addComponent(jSplitPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Pushes the selected type into the pen model. Exceptions are swallowed. This covers the
     * events fired while the constructor fills the box, before pmodel exists.
     */
    private void jComboBoxTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxTypeActionPerformed
        try
        {
            pmodel.setType((String)jComboBoxType.getSelectedItem());
        }
        catch(Exception e)
        {
            
        }
    }//GEN-LAST:event_jComboBoxTypeActionPerformed

    /**
     * Opens the chooser seeded with the swatch's current color. A cancelled dialog returns null
     * and leaves the swatch unchanged.
     */
    private void jLabelBackgroundMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelBackgroundMouseClicked
        JLabel label=jLabelBackground;        
        Color color=JColorChooser.showDialog(
        WindowManager.getDefault().getMainWindow(),
        bundle.getString("ChooseColor"),
        label.getBackground());
        if (color != null)
        {
            label.setBackground(color);
        }
    }//GEN-LAST:event_jLabelBackgroundMouseClicked

    /**
     * Creates the pen list when the model has none yet. After the pen table is notified,
     * refreshData rebuilds the data table so it accounts for the new pen.
     */
    private void jButtonPenAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPenAddActionPerformed
        if(pmodel.pens==null)pmodel.pens= new java.util.LinkedList<>();
        pmodel.pens.add(new ProjectData.genericGraphParameterPen());
        pmodel.fireTableDataChanged();
        refreshData();
    }//GEN-LAST:event_jButtonPenAddActionPerformed

    /**
     * getSelectedRow returns -1 when nothing is selected, and the handler then does nothing.
     * Otherwise the pen is removed first, the same index goes to dmodel.deleteValue, and the data
     * table is rebuilt. Example: with pens A, B, C and row 1 selected, B is removed, then
     * deleteValue(1) runs, then refreshData.
     */
    private void jButtonPenDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPenDelActionPerformed
        int row=jTablePen.getSelectedRow();
        if(row>=0)
        {
            pmodel.pens.remove(row);
            pmodel.fireTableDataChanged();
            dmodel.deleteValue(row);
            refreshData();
        }
    }//GEN-LAST:event_jButtonPenDelActionPerformed

    /**
     * Appends an empty data row, creating the list when the model has none. checkValuesSize runs
     * on the model before the change event, so the table only sees the model after that check.
     */
    private void jButtonDataAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDataAddActionPerformed
        if(dmodel.datas==null)dmodel.datas= new java.util.LinkedList<>();
        dmodel.datas.add(new ProjectData.genericGraphParameterData());
        dmodel.checkValuesSize();
        dmodel.fireTableDataChanged();
    }//GEN-LAST:event_jButtonDataAddActionPerformed

    /**
     * Uses the same no-selection guard as pen deletion. Removing a data row touches only dmodel
     * and leaves the table structure as it is, so no refreshData is needed.
     */
    private void jButtonDataDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDataDelActionPerformed
        int row=jTableData.getSelectedRow();
        if(row>=0)
        {
            dmodel.datas.remove(row);
            dmodel.checkValuesSize();
            dmodel.fireTableDataChanged();
        }
    }//GEN-LAST:event_jButtonDataDelActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonDataAdd;
    private javax.swing.JButton jButtonDataDel;
    private javax.swing.JButton jButtonPenAdd;
    private javax.swing.JButton jButtonPenDel;
    private javax.swing.JCheckBox jCheckBoxBeginAtZero;
    private javax.swing.JComboBox<String> jComboBoxType;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    /**
     * Color swatch. Its background color is the stored graph background.
     */
    private javax.swing.JLabel jLabelBackground;
    private javax.swing.JPanel jPanelData;
    private javax.swing.JPanel jPanelPen;
    private javax.swing.JScrollPane jScrollPaneData;
    private javax.swing.JScrollPane jScrollPanePen;
    private javax.swing.JSplitPane jSplitPaneMain;
    private javax.swing.JTable jTableData;
    private javax.swing.JTable jTablePen;
    // End of variables declaration//GEN-END:variables
}
