/*
 * Lets the user map each stop of the selected SVG element's fill gradient to a replacement
 * variable and a brightness, and stores the choices on an animation object. The constructor builds
 * the form. populateTable then fills a four-column table from three sources: the stops read by
 * loadStopColors, the component variables in the canvas root's componentData JSON, and the
 * object's saved list. OK calls saveTableValues, which flattens the table back into one string
 * list on the object, or clears it when nothing differs from the defaults; Cancel discards the
 * edits. The object's list keeps all variable entries first and all brightness entries after them,
 * one of each per stop.
 */
package org.renvimex.editor.svgeditor.gui;

import com.google.gson.Gson;

import java.awt.Color;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.IDXTable;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class AnimComponentReplaceFillColorInGradient extends JDialog {

    /**
     * Marks "no replacement". It appears in the table and as the combo's first item, and
     * saveTableValues writes it out as an empty string.
     */
    private final String nochangestr = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NOCHANGE");
    
    /**
     * Stop colors of the current fill, index-aligned with the table rows and refilled by each
     * loadStopColors call.
     */
    private final LinkedList<Color> colors = new LinkedList<Color>();
    /**
     * Animation object whose replacement gradient-fill list is read by populateTable and
     * overwritten by saveTableValues.
     */
    private final animObject obj;
    /**
     * Component definition parsed from the root's componentData attribute; its type 4 entries
     * supply the selectable variable names.
     */
    private AttrComponent aco = null;

    /**
     * Creates the dialog for the given animation object.
     */
    public AnimComponentReplaceFillColorInGradient(java.awt.Frame parent, boolean modal, animObject obj) {
        super(parent, modal);
        initComponents();
        // obj must be assigned after initComponents creates the table and before populateTable,
        // which reads the object's saved list.
        this.obj = obj;
        populateTable();
        // Positioning is queued on the event thread, so it runs after construction finishes; when
        // no ProjectTopComponent window is found, the dialog keeps its default location.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (tc != null) setLocationRelativeTo(tc.getRootPane());
            }
        });
    }
    
    /**
     * Reads the stops of the fill element of the element currently selected in the editor and
     * returns their count, which populateTable uses as the row count. Only direct child elements
     * whose runtime class name ends with SVGOMStopElement are counted, so text nodes and other
     * child elements are skipped. When there is no fill element it returns 0 with colors empty,
     * giving an empty table. Example: a gradient with three stop children gives 3 and three
     * colors.
     */
    private int loadStopColors(){
        colors.clear();
        int counter = 0;
        Element svge = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().elementAkt;
        
        getStyleFromElement tmpgfe = new getStyleFromElement(svge);                                

        Node tmpfillElem = tmpgfe.getFillElement();

        if (tmpfillElem == null) return 0;

        NodeList sl = tmpfillElem.getChildNodes();
        for (int i=0; i < sl.getLength(); i++){
            Node tmpn = sl.item(i);
            if (tmpn instanceof Element){
                Element tmpel = (Element) tmpn;
                if (tmpel.getClass().toString().endsWith("SVGOMStopElement")){
                    counter++;
                    getStyleFromElement tmpoffel = new getStyleFromElement(tmpel);                    
                    // Each stop's stop-color value is turned into a Color; the counter and colors
                    // grow together, so the returned count equals colors.size().
                    Color actColor = SVGColorsManager.getColor((tmpoffel.stopColor));
                    colors.add(actColor);    
                }
            }
        }
        return counter;    
    }

     private void populateTable(){
        String[] colName = new String[]{ 
            ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("COLORINDEX"), 
            ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("COLOR"), 
            ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ReplacementVariable"),  
            ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("Brightness") 
        };
        
        // Sizing the array calls loadStopColors, which also refills colors before the loop below
        // reads them.
        Object[][] row = new Object[loadStopColors()][4];        

        
        //nacitam komponentu
        SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();		
        SVGSVGElement root = doc.getRootElement();        
        String compData = MS.getAttributeMS(root, "componentData");
                                        
        Gson gson = new Gson();
        // Only a non-empty attribute is parsed; otherwise aco keeps whatever value it already had,
        // which is null on the first call.
        if (compData != null && !compData.isEmpty()){        
            aco = gson.fromJson(compData, AttrComponent.class);  
        }

        
        // The saved list holds N variable names followed by N brightness values, where N is the
        // row count. Example with three stops: ["a", "", "b", "120", "100", "80"] gives row 1
        // variable a at 120, row 2 no change at 100, and row 3 variable b at 80.
        java.util.List<String> tableStrArray = obj.getCompReplacementGradFillArray();
        
        for (int i = 0; i < row.length; i++){
            row[i][0] = "Color "+(i+1)+":"; 
            if (colors != null && colors.size() > i){
                row[i][1] = colors.get(i); 
            }else{
                row[i][1] = Color.white;
            }

            // A missing or empty entry shows the no-change label.
            if (tableStrArray != null && tableStrArray.size() > i && !tableStrArray.get(i).isEmpty()){
                String tmps = tableStrArray.get(i);
                row[i][2] = tmps; 
            }else{
                row[i][2] = nochangestr; 
            }       

            // Brightness defaults to 100 when the list is too short or the entry is not an
            // integer. The parse exception is swallowed, so one bad value does not stop the table
            // from filling.
            int tmpi = 100;
            
            // The brightness for row i sits at offset row.length + i, so its position depends on
            // the current stop count.
            if (tableStrArray != null && tableStrArray.size() > row.length+i){    
                try {
                    String tmps = tableStrArray.get(row.length+i);
                    tmpi = Integer.valueOf(tmps);
                } catch (Exception e) {
                }                
            } 
            
            row[i][3] = tmpi; 
        }

        // Replaces the placeholder model from initComponents. Only the variable and brightness
        // columns are editable, and column 3 reports Integer to match the Integer cast in
        // saveTableValues.
        jTableConn.setModel(new javax.swing.table.DefaultTableModel(row, colName) {

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                if (columnIndex > 1) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public String getColumnName(int column) {
                return colName[column];
            }

            Class[] canEditxms = new Class[]{
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Integer.class
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return canEditxms[columnIndex];
            }
        });
        // With no sorter, view rows equal model rows, which saveTableValues relies on when it
        // reads rows by index.
        jTableConn.setRowSorter(null);
        jTableConn.setGridColor(ProjectDataConstants.tableGridColor);        
        try {
            TableColumn column = jTableConn.getColumnModel().getColumn(0);
            column.setMinWidth(60);
            column.setMaxWidth(60);
            column.setCellRenderer(new IDCenterTableCellRenderer());
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        
        // Offers the no-change label plus the variableName of each component entry of type 4. The
        // focus adapter requests focus for the combo when it is shown during editing.
        JComboBox cmb = new JComboBox();
        cmb.setFocusable(false);
        cmb.addItem(nochangestr);
        if (aco != null && aco.list != null){        
            for (AttrComponentInside row1 : aco.list) {
                AttrComponentInside aci = row1;
                if (aci.type == 4) cmb.addItem(aci.variableName);
            }
        }
        cmb.addComponentListener(new ComponentFocusAdapter(this));
        
        TableColumn column = jTableConn.getColumnModel().getColumn(1);
        column.setCellRenderer(new ColorTableCellRenderer());
        column.setMinWidth(50);
        column.setMaxWidth(50);
        column.setWidth(50);
        column.setPreferredWidth(50);
        
        //edit typu 
        column = jTableConn.getColumnModel().getColumn(2);
        column.setCellEditor(new DefaultCellEditor(cmb));
        
        // brightness editor
        column = jTableConn.getColumnModel().getColumn(3);
        // The first spinner argument matches the brightness of 100 that populateTable uses as a
        // default and saveTableValues treats as unchanged.
        column.setCellEditor(new SpinnerTableCellEditor(100, 1, 500, 1));
        column.setMinWidth(70);
        column.setMaxWidth(70);
        column.setWidth(0);
        column.setPreferredWidth(70);    
    }

    
    
    /**
     * Flattens the table into the object's list. For each row, the variable column adds "" for the
     * no-change label or the chosen name, and the brightness column adds its string form; the
     * brightness strings are then appended after all variable entries. A chosen variable or a
     * brightness other than 100 marks a change; with no change the list is set to null, which
     * populateTable reads back as all defaults. Example with two rows, no change at 100 and v1 at
     * 150: ["", "v1", "100", "150"].
     */
    private void saveTableValues(){
        Boolean zmena = false;
        LinkedList<String> tmpLL = new LinkedList<String>();        
        LinkedList<String> tmpLL2 = new LinkedList<String>();      
        
        for (int i = 0; i < jTableConn.getRowCount(); i++) {       
            String tmpValue = (String) jTableConn.getValueAt(i, 2);
            // A blank cell adds no entry, so the variable part of the list then has fewer items
            // than there are rows.
            if (tmpValue != null && !tmpValue.trim().isEmpty()) {                                
                if (nochangestr.equals(tmpValue)){
                    tmpLL.add("");
                }else {                                
                    String tmpVal = tmpValue;
                    if (!tmpValue.isEmpty()){
                        zmena = true;        
                    }
                    tmpLL.add(tmpVal);
                }
                // The cast holds because initComponents creates jTableConn as a ConnXTable.
                if (i == jTableConn.getRowCount() - 1) {
                    ((ConnXTable) jTableConn).setShowLastRow();
                }
            }
            
            Integer tmpValue2 = (Integer) jTableConn.getValueAt(i, 3);
            if (tmpValue2 != null){
                tmpLL2.add(tmpValue2.toString());
                // Comparing with 100 unboxes the Integer, so this compares numeric values, not
                // references.
                if (tmpValue2 != 100) zmena = true;
            }
        }

        if (zmena){
            for (String tmps : tmpLL2){
                tmpLL.add(tmps);
            }
            obj.setCompReplacementGradFillArray(tmpLL);
        }else{
            obj.setCompReplacementGradFillArray(null);
        }
    }    
    
    

    /**
     * Table subclass whose save hook writes the table to the object and then rebuilds it from the
     * stored list, so the display matches what was saved.
     */
    private class ConnXTable extends IDXTable {

        public ConnXTable(int rows, Integer limit, String variableName, Project project, String tableName, String columnName, String nameMayBeChaged) {
            super(rows, limit, variableName, project, tableName, columnName, nameMayBeChaged);
        }

        @Override
        protected void tableSave() {
            // Saving must come first, because populateTable rebuilds the model from the object's
            // list and would otherwise discard the edits.
            saveTableValues();
            populateTable();            
        }

        @Override
        protected void insertRow(int row) {        
            DefaultTableModel tbl = (DefaultTableModel) this.getModel();
            for (int i = row; i < jTableConn.getRowCount(); i++) {
                tbl.setValueAt("$" + (i + 1) + "$" + "  ", i, 0);
            }
            this.setModel(tbl);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPaneConn = new javax.swing.JScrollPane();
        // Created as a ConnXTable, because saveTableValues casts jTableConn to that type.
        jTableConn = new ConnXTable(24,-1,"",null,null,null,"");
        jButtonCancel = new javax.swing.JButton();
        jButtonOK = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AnimComponentReplaceFillColorInGradient.class, "AnimComponentReplaceFillColorInGradient.title")); // NOI18N

        // Placeholder model, replaced by populateTable once obj is set.
        jTableConn.setModel(new javax.swing.table.DefaultTableModel(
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
        jTableConn.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jScrollPaneConn.setViewportView(jTableConn);

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AnimComponentReplaceFillColorInGradient.class, "AnimComponentReplaceFillColorInGradient.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(AnimComponentReplaceFillColorInGradient.class, "AnimComponentReplaceFillColorInGradient.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnimComponentReplaceFillColorInGradient.class, "AnimComponentReplaceFillColorInGradient.jButtonOnlineHelp.text_1")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimComponentReplaceFillColorInGradient.class, "AnimComponentReplaceFillColorInGradient.jButtonOnlineHelp.toolTipText")); // NOI18N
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
                        .addComponent(jScrollPaneConn, javax.swing.GroupLayout.PREFERRED_SIZE, 375, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 4, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOK)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonCancel)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneConn, javax.swing.GroupLayout.PREFERRED_SIZE, 275, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK))
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Closes without saving, so the object's list stays as it was.
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        // The values are read from the table before the dialog is disposed.
        saveTableValues();
        dispose();
    }//GEN-LAST:event_jButtonOKActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openHelp.openHelp("16");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JScrollPane jScrollPaneConn;
    private javax.swing.JTable jTableConn;
    // End of variables declaration//GEN-END:variables
}
