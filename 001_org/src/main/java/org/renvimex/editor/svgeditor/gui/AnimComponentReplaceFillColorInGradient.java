/*
 * Dialog that lists each colour stop of the gradient filling the element currently selected in the
 * editor, and lets the user assign each stop a variable and a percentage. The constructor builds
 * the widgets and collects the stop colours into colors. It reads the component data JSON from the
 * document root to fill a combo box of variable names. It then hands colors and the object's
 * existing replacement list to GradientColorsTableModel. OK runs applyChanges, which reads columns
 * 2 and 3 back, stores a flat list on obj (or null when nothing differs from the defaults), calls
 * applyComponentChange and closes; Cancel closes without touching obj.
 */
package org.renvimex.editor.svgeditor.gui;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Frame;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.table.TableColumn;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.renvimex.attr.MS;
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

public class AnimComponentReplaceFillColorInGradient extends JDialog{ 
   
    private javax.swing.JButton jButtonOnlineHelp;
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle"); //NOI18N
    
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JScrollPane jScrollPaneConn;
    private javax.swing.JTable jTableConn;
    /**
     * Stop colours in the order the stops appear under the gradient element; each entry becomes
     * one table row.
     */
    private final LinkedList<Color> colors = new LinkedList<>();
    private final animObject obj;

    /**
     * Parsed from the root's componentData attribute; stays null when that attribute is missing or
     * empty.
     */
    private AttrComponent attrComponent = null;
    /**
     * Localized label for the first combo entry; applyChanges recognises it by equality and treats
     * it as "no variable".
     */
    private final String nochangestr = bundle.getString("NOCHANGE");

    /**
     * Adds nothing but a forwarding constructor; applyChanges casts jTableConn to this type to
     * call setShowLastRow.
     */
    private class ConnXTable extends org.renvimex.datamodule.table.IDXTable {
        
        public ConnXTable(int visibleRows, Integer numberColumnWidth, String resBundleName, org.renvimex.datamodule.project.Project project, String tableName, String columnsList, String defaultOrderColumn)        {
           super(visibleRows, numberColumnWidth, resBundleName, project, tableName, columnsList, defaultOrderColumn);
        }

    }
    
    public AnimComponentReplaceFillColorInGradient(Frame parent, boolean modal, animObject obj) {
        super(parent, modal);
        this.obj = obj;
        final AnimComponentReplaceFillColorInGradient dialog = this;

        jScrollPaneConn = new javax.swing.JScrollPane();
        jTableConn = new ConnXTable(24, -1, "", null, null, null,"");
        jButtonCancel = new org.renvimex.editor.buttons.CustomButton().Cancel();
        jButtonOK =  new org.renvimex.editor.buttons.CustomButton().OK();
        jButtonOnlineHelp =  new org.renvimex.editor.buttons.CustomButton().OnlineHelp();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AnimComponentReplaceFillColorInGradient.class, "AnimComponentReplaceFillColorInGradient.title")); // NOI18N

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

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AnimComponentReplaceFillColorInGradient.class, "AnimComponentReplaceFillColorInGradient.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Cancel only disposes, so obj keeps its previous replacement list.
                dialog.dispose();
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(AnimComponentReplaceFillColorInGradient.class, "AnimComponentReplaceFillColorInGradient.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // All reading of the table and writing to obj happens here, not while cells are
                // edited.
                applyChanges();
                    
            }
        });
        
        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
            org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnimComponentReplaceFillColorInGradient.class, "AnimComponentReplaceFillColorInGradient.jButtonOnlineHelp.text_1")); // NOI18N
            jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimComponentReplaceFillColorInGradient.class, "AnimComponentReplaceFillColorInGradient.jButtonOnlineHelp.toolTipText")); // NOI18N
            jButtonOnlineHelp.setFocusPainted(false);
            jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                    openOnlineHelp();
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
                        .addComponent(jScrollPaneConn, javax.swing.GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
                        .addGap(4, 4, 4))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp,javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOK)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneConn, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK))
                        .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        pack();
        
        
        colors.clear();
        
        // The dialog always works on the element held by the current handle's SVG frame, not on
        // anything passed in.
        Element elementAkt = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().elementAkt;
        Element r = null;
        String stopColor;
     
        getStyleFromElement gesEL = new getStyleFromElement(elementAkt);
        Element g = gesEL.getFillElement();
        // A null fill element means no gradient fill, so colors stays empty and the table gets no
        // colour rows.
        if (g != null) { //radial nebo linear gradienty

            // getChildNodes also returns text and other non-element nodes, hence the instanceof
            // test.
            NodeList list = g.getChildNodes();
            for (int i = 0; i < list.getLength(); i++) {
                final Node node = list.item(i);

                if (node instanceof Element) {
                    r = (Element) node;
                    // Stops are recognised by the runtime class name ending in SVGOMStopElement;
                    // any other child element is skipped.
                    if (!r.getClass().toString().endsWith("SVGOMStopElement")) {
                        continue;
                    }
                    getStyleFromElement gesS = new getStyleFromElement(r);
                    stopColor = gesS.stopColor;
                    // The stop-color text is turned into a Color so the renderer in column 1 can
                    // paint a swatch.
                    Color color = SVGColorsManager.getColor(stopColor);
                    colors.add(color);
                }
            }   
        
        }
            
        
        SVGDocument doc1 = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        SVGSVGElement svgRoot = doc1.getRootElement();
        // The component definition is stored as JSON in the root element's componentData
        // attribute.
        String s = MS.getAttributeMS(svgRoot, "componentData");
        if (s!= null && !s.isEmpty()) {
            Gson g3 = new Gson();  
            attrComponent = g3.fromJson(s, AttrComponent.class);
        }
        
        
        JComboBox combo = new JComboBox();
        combo.setFocusable(false);
        // The "no change" label is added first, so it is always available even when no variables
        // exist.
        combo.addItem(nochangestr);
        if (attrComponent != null) {
            if (attrComponent.list != null) {
                for (AttrComponentInside attrComponentInside : attrComponent.list) {
                    // Only entries whose type is 4 are offered as choices.
                    if (attrComponentInside.type.intValue() == 4) {
                        combo.addItem(attrComponentInside.variableName);
                    }
                }
            } 
        }
        
        // Request focus for the combo box once it is shown.
        combo.addComponentListener(new FocusOnShowAdapter());
        
        
        // Existing replacements from obj are handed to the model so reopening the dialog shows
        // earlier choices.
        List<String> compReplacement = obj.getCompReplacementGradFillArray();
        
        // The model also receives the dialog itself and the parsed component data alongside the
        // colours and existing entries.
        GradientColorsTableModel model = new GradientColorsTableModel(colors, compReplacement, attrComponent, this);
        jTableConn.setModel(model);
        
        jTableConn.getTableHeader().setReorderingAllowed(false);
        jTableConn.setRowSorter(null);
        jTableConn.setGridColor(org.renvimex.datamodule.ProjectDataConstants.tableGridColor);
        // Makes the table stop an active edit when focus moves away, for example to the OK button,
        // so applyChanges reads the edited value.
        jTableConn.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        
        // Column widths are fixed for columns 0, 1 and 3, so resizing the dialog only widens the
        // variable column.
        TableColumn column = jTableConn.getColumnModel().getColumn(0);
        column.setMinWidth(60);
        column.setMaxWidth(60);
        
        column = jTableConn.getColumnModel().getColumn(1);
        column.setCellRenderer(new GuiColorTableCellRenderer());
        column.setMinWidth(50);
        column.setMaxWidth(50);
        
        column = jTableConn.getColumnModel().getColumn(2);
        // Every cell in column 2 shares this one combo editor, so all rows offer the same choices.
        column.setCellEditor(new DefaultCellEditor(combo));
 
        
        column = jTableConn.getColumnModel().getColumn(3);
        // Its first argument, 100, is the same value applyChanges treats as "unchanged".
        column.setCellEditor(new SpinnerTableCellEditor(100, 1, 500, 1));
        column.setMinWidth(70);
        column.setMaxWidth(70);

        // Positioning is queued on the event thread after construction; if the ProjectTopComponent
        // is not found, the dialog keeps its default location.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                //Place dialog
                TopComponent ptc = (TopComponent) WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (ptc != null) {
                    setLocationRelativeTo(ptc.getRootPane());
                }
            }
        });
        
        
    }
    
    private void applyChanges() {
        // Becomes true if any row names a real variable or has a percentage other than 100.
        Boolean changes = false;
        Integer position;
        String comp, pos;
        // Percentages are gathered separately so they can be appended after all variable names.
        LinkedList<String> combopos = new LinkedList<>();
        LinkedList<String> list = new LinkedList<>();
        for (int i = 0; i < jTableConn.getRowCount(); i++) {
            comp = (String) jTableConn.getValueAt(i, 2);
            // Rows with a null or blank column-2 value add nothing to list, so names and rows line
            // up only when every row has a value.
            if (comp != null && !comp.isBlank()) {
                if (nochangestr.equals(comp)) {
                    // "No change" keeps its slot as an empty string instead of being dropped.
                    comp = "";
                } else if (!comp.isEmpty()) {
                    changes = true;
                }
                list.add(comp);
                // setShowLastRow is only called when the last row contributed a variable entry.
                if (i ==  jTableConn.getRowCount()-1){
                    ((ConnXTable) jTableConn).setShowLastRow();
                }
            }
            
            position = (Integer)jTableConn.getValueAt(i, 3);
            if (position != null) {
                pos = position.toString();
                combopos.add(pos);
                // Example: with two rows ("no change", 100) and ("varA", 120), both checks set
                // changes; with ("no change", 100) twice, changes stays false.
                if (position != 100) {
                    changes = true;
                }
            }
            
        }
        if (changes) {
            for (String string : combopos) {
                // For the example above, list ends as ["", "varA", "100", "120"]: all names first,
                // then all percentages in row order.
                list.add(string);
            }
            obj.setCompReplacementGradFillArray(list);
        } else {
            // Storing null when nothing differs from the defaults clears any earlier replacement
            // on obj.
            obj.setCompReplacementGradFillArray(null);
        }
        
        // Called in both branches, so obj re-applies its component change even when the list was
        // cleared.
        obj.applyComponentChange();
        dispose();
    }

    /**
     * Open online help.
     */
    private static void openOnlineHelp() {
        org.renvimex.datamodule.help.openHelp.openHelp("16");
    }
    
}
