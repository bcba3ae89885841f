/*
 * Edits the component metadata kept as a JSON attribute on the root element of the SVG document
 * that is open in the editor. The panel shows a header with name, description and author, and a
 * table of variables with name, label, description, value, type, hide and translate columns.
 * nactiHodnotyComponenty parses the attribute into attrComponent with Gson and fills the fields
 * and table. The buttons change attrComponent.list and rebuild the table through
 * svgcomponentTopComponentLogic. validateAndApply checks each row by its type, writes the JSON
 * back through applySetComponent, and registers an undo/redo step whose redo runs walk.walk over
 * the document. The window reloads its data when opened or activated, and validates and applies it
 * when deactivated.
 */
package org.renvimex.editor.svgeditor;

import com.google.gson.Gson;
import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.UUID;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import objects.AttrComponent;
import objects.AttrComponentInside;
import objects.AttrComponentListOnly;

import org.jdesktop.swingx.JXTable;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.walk;
import org.renvimex.editor.svgeditor.toolbar.FontChooser;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.util.HelpCtx;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Top component for editing the variables of an SVG component.
 */
@TopComponent.Description(
        preferredID = "svgcomponentTopComponent",
iconBase = "org/renvimex/editor/svgeditor/Calculator16.png",
persistenceType = TopComponent.PERSISTENCE_ALWAYS)

public final class svgcomponentTopComponent extends TopComponent {
    /**
     * The model being edited. nactiHodnotyComponenty sets it from the document or sets it to null
     * when the document has no component data. While it is null, the delete, move-up and move-down
     * handlers and validateAndApply return early, and the add handler creates a new one.
     */
    public AttrComponent attrComponent = null;
    /**
     * Holds the most recent field corrected by testStringFormat, so the one-shot timer listeners
     * can move focus back to it. The listener reads this field when it fires, not when it is
     * created, so a later correction sends any pending focus request to the newer field.
     */
    private JTextField testStringFormatJtf = null;
    /**
     * True between componentOpened and componentClosed, and false before the first open.
     */
    public boolean jeVidet = false;

    /**
     * Builds the form, then sets up a combo-box cell editor for the type column whose listener
     * repairs the value column after every edit, and finally sets the initial button visibility.
     */
    public svgcomponentTopComponent() {
        initComponents();

        // Title and tooltip come from the resource bundle and are set in a Runnable handed to
        // invokeWhenUIReady, so they are applied once the window manager reports that its UI is
        // ready rather than during construction.
        org.openide.windows.WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

            public void run() {
                svgcomponentTopComponent.this.setName(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("COMPONENT-VARIABLES"));
                svgcomponentTopComponent.this.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("SPECIFY-COMPONENT-VARIABLES-A-DESCRIPTION"));
            }
        });
        // attributeTypes is a static field, so it is already initialized when the constructor
        // runs, even though it is declared further down. The nine types fit in the popup because
        // the maximum row count is set to 20, so the list never needs to scroll.
        JComboBox combo = new JComboBox(attributeTypes);
        combo.setFocusable(false);
        combo.setMaximumRowCount(20);
        // This single editor instance is passed to every
        // svgcomponentTopComponentLogic.setTableComponent call below, so the listener attached
        // here goes with each rebuild of the table.
        editor = new DefaultCellEditor(combo);
        // The two callbacks run the same repair, so a value left invalid is normalized whether
        // editing is committed or canceled.
        editor.addCellEditorListener(new CellEditorListener() {
            public void editingStopped(ChangeEvent e) {
                try {
                    // The check works on the selected row, not on whatever cell the editor last
                    // held. With no selection it does nothing except refresh the buttons.
                    if (jTableAttr.getSelectedRow() >= 0) {
                        // validate values
                        if ((((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 4)).compareToIgnoreCase("Color") == 0)) {
                            // The value column (3) is read as a String. A null value or type cell
                            // throws a NullPointerException in matches or compareToIgnoreCase,
                            // which the catch below handles.
                            if (!((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 3)).matches("^#[0-9a-fA-F]{1,6}$")) {
                                jTableAttr.setValueAt("#000000", jTableAttr.getSelectedRow(), 3);
                            }
                        } else if ((((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 4)).compareToIgnoreCase("int") == 0)) {
                            // An int accepts unsigned digits only. "42" is kept, while "-5", "4.2"
                            // and "" all become "0".
                            if (!((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 3)).matches("^[0-9]+$")) {
                                jTableAttr.setValueAt("0", jTableAttr.getSelectedRow(), 3);
                            }
                        } else if ((((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 4)).compareToIgnoreCase("double") == 0)) {
                            // A double accepts any run of digits, dots and commas. "1,5" and
                            // "3.14" are kept, while "-1.5" or "abc" becomes "0".
                            if (!((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 3)).matches("^[0-9\\.,]+$")) {
                                jTableAttr.setValueAt("0", jTableAttr.getSelectedRow(), 3);
                            }
                        } else if ((((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 4)).compareToIgnoreCase("boolean") == 0)) {
                            // A boolean must be exactly one character, 0 or 1. "1" is kept, while
                            // "true" or "10" becomes "0".
                            if (!((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 3)).matches("^[0-1]{1}$")) {
                                jTableAttr.setValueAt("0", jTableAttr.getSelectedRow(), 3);
                            }
                        }
                    }
                } catch (Exception ee) {
                    data.printStackTrace(ee);
                }
                // Refreshes the buttons after the repair, so a type just changed in the combo
                // immediately shows or hides the matching Color, Combo, Object or Font button.
                updateEditButtons();
            }

            // Same validation as editingStopped. A canceled edit can still leave a bad value typed
            // earlier, so it is normalized here too.
            public void editingCanceled(ChangeEvent e) {
                try {
                    if (jTableAttr.getSelectedRow() >= 0) {
                        // validate values
                        if ((((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 4)).compareToIgnoreCase("Color") == 0)) {
                            if (!((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 3)).matches("^#[0-9a-fA-F]{1,6}$")) {
                                jTableAttr.setValueAt("#000000", jTableAttr.getSelectedRow(), 3);
                            }
                        } else if ((((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 4)).compareToIgnoreCase("int") == 0)) {
                            if (!((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 3)).matches("^[0-9]+$")) {
                                jTableAttr.setValueAt("0", jTableAttr.getSelectedRow(), 3);
                            }
                        } else if ((((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 4)).compareToIgnoreCase("double") == 0)) {
                            if (!((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 3)).matches("^[0-9\\.,]+$")) {
                                jTableAttr.setValueAt("0", jTableAttr.getSelectedRow(), 3);
                            }
                        } else if ((((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 4)).compareToIgnoreCase("boolean") == 0)) {
                            if (!((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 3)).matches("^[0-1]{1}$")) {
                                jTableAttr.setValueAt("0", jTableAttr.getSelectedRow(), 3);
                            }
                        }
                    }
                } catch (Exception ee) {
                    data.printStackTrace(ee);
                }
                // Button visibility follows the selected row's type even after a cancel.
                updateEditButtons();
            }
        });
        // No row is selected yet, so getSelectedRowCount is 0 and all four type-specific buttons
        // start hidden.
        updateEditButtons();
    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jTextFieldName = new javax.swing.JTextField();
        jTextFieldDesc = new javax.swing.JTextField();
        jTextFieldAuthor = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jButtonAttrAdd = new javax.swing.JButton();
        jButtonAttrDelete = new javax.swing.JButton();
        jButtonAttrUp = new javax.swing.JButton();
        jButtonAttrDown = new javax.swing.JButton();
        jButtonColor = new javax.swing.JButton();
        jScrollPaneAttr = new javax.swing.JScrollPane();
        jTableAttr = new JXTable();
        jButtonSave = new javax.swing.JButton();
        jButtonObject = new javax.swing.JButton();
        jButtonCombo = new javax.swing.JButton();
        jButtonFont = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jLabelId = new javax.swing.JLabel();

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jLabel1.text")); // NOI18N
        // Clicking the first header label reloads everything from the current document through
        // nactiHodnotyComponenty, which acts as a manual refresh.
        jLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jLabel2.text")); // NOI18N

        // Font style 1 is Font.BOLD. The three header fields all use bold 12-point SansSerif.
        jTextFieldName.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jTextFieldName.setText(org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jTextFieldName.text")); // NOI18N

        jTextFieldDesc.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jTextFieldDesc.setText(org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jTextFieldDesc.text")); // NOI18N

        jTextFieldAuthor.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jTextFieldAuthor.setText(org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jTextFieldAuthor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel9, org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jLabel9.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonAttrAdd, org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonAttrAdd.text")); // NOI18N
        jButtonAttrAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAttrAddActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonAttrDelete, org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonAttrDelete.text")); // NOI18N
        jButtonAttrDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAttrDeleteActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonAttrUp, org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonAttrUp.text")); // NOI18N
        jButtonAttrUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAttrUpActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonAttrDown, org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonAttrDown.text")); // NOI18N
        jButtonAttrDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAttrDownActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonColor, org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonColor.text")); // NOI18N
        jButtonColor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonColorActionPerformed(evt);
            }
        });

        // The minimum size keeps the table area at least 300 by 100 pixels when the layout
        // shrinks.
        jScrollPaneAttr.setMinimumSize(new java.awt.Dimension(300, 100));

        // The initial model has one row of nulls and the seven column headers. Column order
        // matters: code elsewhere reads column 0 as the variable name, 2 as the description, 3 as
        // the value and 4 as the type.
        jTableAttr.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null}
            },
            new String [] {
                "Variable Name", "Name", "Desc", "Value", "Type", "Hide", "Translate"
            }
        ) {
            // JTable uses getColumnClass to pick default renderers and editors. Hide and Translate
            // are declared Boolean, so they appear as check boxes.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Boolean.class, java.lang.Boolean.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        // Both dimensions use Integer.MAX_VALUE, so the layout never caps the table's size.
        jTableAttr.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        // Single selection means getSelectedRow identifies the only selected row, which the move,
        // delete and type buttons all rely on.
        jTableAttr.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Gaining or losing focus refreshes the type buttons and the row index label.
        jTableAttr.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTableAttrFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTableAttrFocusLost(evt);
            }
        });
        // Each click refreshes the buttons, because a click may change the selected row and so its
        // type.
        jTableAttr.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTableAttrMouseClicked(evt);
            }
        });
        jScrollPaneAttr.setViewportView(jTableAttr);

        // The save button's text is drawn in RGB (255, 51, 0).
        jButtonSave.setForeground(new java.awt.Color(255, 51, 0));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSave, org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonSave.text")); // NOI18N
        jButtonSave.setFocusPainted(false);
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonObject, org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonObject.text")); // NOI18N
        jButtonObject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonObjectActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonCombo, org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonCombo.text")); // NOI18N
        jButtonCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonComboActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonFont, org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonFont.text")); // NOI18N
        jButtonFont.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFontActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButton1.text")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelId, org.openide.util.NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jLabelId.text")); // NOI18N

        // GroupLayout places three bands: the header fields on top, the stretchable table in the
        // middle, and the row of action buttons at the bottom.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTextFieldName, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTextFieldDesc)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel9)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldAuthor, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(jScrollPaneAttr, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jLabelId)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonAttrAdd)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonAttrDelete, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(jButtonAttrUp, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(jButtonAttrDown, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(jButtonColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonCombo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonFont)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonObject)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonSave, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1))
        );

        // linkSize gives these seven buttons one common width, the largest of their preferred
        // widths. jButtonAttrAdd, jButtonFont and jButton1 keep their own widths.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAttrDelete, jButtonAttrDown, jButtonAttrUp, jButtonColor, jButtonCombo, jButtonObject, jButtonSave});

        // Vertically, the table has a preferred height of 60 and can grow to Short.MAX_VALUE, so
        // it takes up any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(jLabel1))
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2)
                        .addComponent(jTextFieldDesc, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jTextFieldAuthor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPaneAttr, javax.swing.GroupLayout.PREFERRED_SIZE, 60, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonAttrAdd)
                        .addComponent(jLabelId))
                    .addComponent(jButtonAttrDelete)
                    .addComponent(jButtonAttrUp)
                    .addComponent(jButtonAttrDown)
                    .addComponent(jButtonColor)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonObject)
                        .addComponent(jButtonCombo)
                        .addComponent(jButtonFont))
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonSave)
                        .addComponent(jButton1)))
                .addContainerGap())
        );

        // These eight buttons share one height. jButtonFont and jButton1 are not included.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAttrAdd, jButtonAttrDelete, jButtonAttrDown, jButtonAttrUp, jButtonColor, jButtonCombo, jButtonObject, jButtonSave});

    }// </editor-fold>//GEN-END:initComponents

    /**
     * A click may change the selection, so the buttons and the index label are refreshed.
     */
    private void jTableAttrMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTableAttrMouseClicked
        updateEditButtons();
    }//GEN-LAST:event_jTableAttrMouseClicked

    /**
     * Builds a script line that reads the selected variable by its table index and passes it to
     * pasteTextIntoJSEditor. For example, row 2 named speed gives "var
     * speed=properties.list[2].value;". The table row is used as the list index. Any exception,
     * such as one caused by having no selection, is silently ignored.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        try {
            int row = jTableAttr.getSelectedRow();
            String attrName = (String) jTableAttr.getValueAt(row, 0);
            String text = "var " + attrName + "=properties.list[" + row + "].value;";
            CronMakerWidget.pasteTextIntoJSEditor(text);
        } catch (Exception e) {
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * The FontChooser is shown inside a message dialog, and its selected item is read however the
     * dialog is closed. Only the family name goes into the value column, for example "SansSerif",
     * not the size or style.
     */
    private void jButtonFontActionPerformed(final java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFontActionPerformed
        FontChooser fChooser = new FontChooser();
        JOptionPane.showMessageDialog(this, fChooser, "Select Font", JOptionPane.QUESTION_MESSAGE);
        Font font = (Font) fChooser.getSelectedItem();

        String newFontFamily = font.getFamily();
        int row = jTableAttr.getSelectedRow();
        jTableAttr.setValueAt(newFontFamily, row, 3);
    }//GEN-LAST:event_jButtonFontActionPerformed

    /**
     * Edits a combo-type value. The current value text goes to comboDialog, and the result is
     * written back only when the dialog reports isSet. Reading odlg right after setVisible(true)
     * depends on the dialog blocking until it is closed.
     */
    private void jButtonComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonComboActionPerformed
        int row = jTableAttr.getSelectedRow();
        if (row < 0) {
            return;
        }
        String value = (String) jTableAttr.getValueAt(row, 3);

        comboDialog odlg = new comboDialog(WindowManager.getDefault().getMainWindow(), true, value);
        // The dialog is centered over the project window when the window manager can find it, and
        // over this panel otherwise.
        TopComponent win = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (win != null) {
            odlg.setLocationRelativeTo(win.getRootPane());
        } else {
            odlg.setLocationRelativeTo(this);
        }
        odlg.setVisible(true);
        if (odlg.isSet) {
            jTableAttr.setValueAt(odlg.value, row, 3);
        }
    }//GEN-LAST:event_jButtonComboActionPerformed

    /**
     * Clicking the label reloads the component data from the open document.
     */
    private void jLabel1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel1MouseClicked
        nactiHodnotyComponenty();
    }//GEN-LAST:event_jLabel1MouseClicked

    /**
     * Edits an object-type value stored as JSON in the value column. An empty or null value leaves
     * list null. Unparsable JSON gives an empty AttrComponentListOnly instead of an error.
     */
    private void jButtonObjectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonObjectActionPerformed
        int row = jTableAttr.getSelectedRow();
        if (row < 0) {
            return;
        }
        String value = (String) jTableAttr.getValueAt(row, 3);
        AttrComponentListOnly list = null;
        if ((value != null) && (!value.isEmpty())) {
            try {
                Gson gson = new Gson();
                list = gson.fromJson(value, AttrComponentListOnly.class);
            } catch (Exception e) {
                list = new AttrComponentListOnly(); // empty list
            }
        }

        // The dialog receives the parsed list both through its list field and through initMe. A
        // non-null objektVal after it closes becomes the new value text.
        userDefinedObjectDialog odlg = new userDefinedObjectDialog(WindowManager.getDefault().getMainWindow(), true);

        TopComponent win = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (win != null) {
            odlg.setLocationRelativeTo(win.getRootPane());
        } else {
            odlg.setLocationRelativeTo(this);
        }
        odlg.list = list;
        odlg.initMe(list);
        odlg.setVisible(true);
        if (odlg.objektVal != null) {
            jTableAttr.setValueAt(odlg.objektVal, row, 3);
        }
    }//GEN-LAST:event_jButtonObjectActionPerformed

    /**
     * Runs the same validation and write-back as deactivating the window.
     */
    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSaveActionPerformed
        validateAndApply();
    }//GEN-LAST:event_jButtonSaveActionPerformed

    /**
     * Keeps the type buttons in step when focus returns to the table.
     */
    private void jTableAttrFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTableAttrFocusGained
        updateEditButtons();
    }//GEN-LAST:event_jTableAttrFocusGained

    private void jTableAttrFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTableAttrFocusLost
        updateEditButtons();
    }//GEN-LAST:event_jTableAttrFocusLost

    /**
     * Opens the color chooser on the selected row's value and stores the chosen color back as
     * "#RRGGBB".
     */
    private void jButtonColorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonColorActionPerformed
        int row = jTableAttr.getSelectedRow();
        if (row < 0) {
            return;
        }

        String svgColor = "#000000";
        ColorChooser colorChooser = new ColorChooser(null);
        Color setColor = Color.black;
        // The value is padded with "0" to seven characters before it is parsed. For example,
        // "#abc" becomes "#abc000", giving r=0xab=171, g=0xc0=192 and b=0.
        svgColor = (String) jTableAttr.getValueAt(row, 3);
        while (svgColor.length() < 7) {
            svgColor += "0";
        }
        // Only a value starting with "#" is parsed. Any other value, for example "red" padded to
        // "red0000", leaves the starting color black.
        if ((svgColor.length() >= 7) && (svgColor.startsWith("#"))) {
            int r = Integer.valueOf(svgColor.substring(1, 3), 16).intValue();
            int g = Integer.valueOf(svgColor.substring(3, 5), 16).intValue();
            int b = Integer.valueOf(svgColor.substring(5, 7), 16).intValue();
            setColor = new Color(r, g, b);
        }
        Color retColor = colorChooser.showColorChooserDialog(setColor);

        if (retColor != null) {
            // The result is formatted as uppercase hex with two digits per channel, so (255, 51,
            // 0) becomes "#FF3300". A null result leaves the cell unchanged.
            jTableAttr.setValueAt(String.format("#%02X%02X%02X", retColor.getRed(), retColor.getGreen(), retColor.getBlue()), row, 3);
        }
    }//GEN-LAST:event_jButtonColorActionPerformed

    /**
     * Moves the selected variable one place down in attrComponent.list, rebuilds the table from
     * the list, and keeps the moved row selected.
     */
    private void jButtonAttrDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAttrDownActionPerformed
        if (jTableAttr.getSelectedRow() < 0) {
            return;
        }
        if (attrComponent == null) {
            return;
        }
        if (attrComponent.list == null) {
            return;
        }
        int rowPosition = jTableAttr.getSelectedRow();
        // The last row cannot move down. With three rows, row 2 returns here.
        if (rowPosition >= attrComponent.list.size() - 1) {
            return;
        }
        // Copies the current header and table contents into attrComponent first, so edits made in
        // the table are part of the list that is reordered and then handed to setTableComponent.
        readFieldsIntoComponent();
        AttrComponentInside componentInside = attrComponent.list.get(rowPosition);
        // Remove followed by insert at the next index swaps neighbors. For example, [a,b,c] with
        // row 0 becomes [b,c] and then [b,a,c].
        attrComponent.list.remove(rowPosition);
        attrComponent.list.add(rowPosition + 1, componentInside);
        updateHeader();
        svgcomponentTopComponentLogic.setTableComponent(attrComponent, jTableAttr, attributeTypes, editor);
        // Selection follows the moved row, for example from 0 to 1.
        jTableAttr.setRowSelectionInterval(rowPosition + 1, rowPosition + 1);
    }//GEN-LAST:event_jButtonAttrDownActionPerformed

    /**
     * Moves the selected variable one place up. The first row (index 0) is rejected by the guard
     * below, as is having no selection (index -1).
     */
    private void jButtonAttrUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAttrUpActionPerformed
        if (jTableAttr.getSelectedRow() <= 0) {
            return;
        }
        if (attrComponent == null) {
            return;
        }
        if (attrComponent.list == null) {
            return;
        }
        int rowPosition = jTableAttr.getSelectedRow();
        if (attrComponent.list.size() <= rowPosition) {
            return;
        }
        // The table is copied into the model before reordering, for the same reason as in the
        // move-down handler.
        readFieldsIntoComponent();
        AttrComponentInside componentInside = attrComponent.list.get(rowPosition);

        // For [a,b,c] with row 2: removing gives [a,b], and inserting at 1 gives [a,c,b]. The
        // selection then moves to row 1.
        attrComponent.list.remove(rowPosition);
        attrComponent.list.add(rowPosition - 1, componentInside);
        updateHeader();
        svgcomponentTopComponentLogic.setTableComponent(attrComponent, jTableAttr, attributeTypes, editor);
        jTableAttr.setRowSelectionInterval(rowPosition - 1, rowPosition - 1);
    }//GEN-LAST:event_jButtonAttrUpActionPerformed

    /**
     * Deletes the selected variable from attrComponent.list after copying the table into the
     * model, then rebuilds the table. No row is reselected afterwards.
     */
    private void jButtonAttrDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAttrDeleteActionPerformed
        if (jTableAttr.getSelectedRow() < 0) {
            return;
        }
        if (attrComponent == null) {
            return;
        }
        if (attrComponent.list == null) {
            return;
        }
        // This rejects a selection beyond the end of the list, which can happen when the table
        // holds more rows than the model.
        if (attrComponent.list.size() <= jTableAttr.getSelectedRow()) {
            return;
        }
        // The table is read before removal, so the remaining rows keep their edited values when
        // the table is rebuilt.
        readFieldsIntoComponent();
        attrComponent.list.remove(jTableAttr.getSelectedRow());
        updateHeader();
        svgcomponentTopComponentLogic.setTableComponent(attrComponent, jTableAttr, attributeTypes, editor);
    }//GEN-LAST:event_jButtonAttrDeleteActionPerformed

    /**
     * Appends an empty AttrComponentInside to attrComponent.list, creating the model or the list
     * if needed. It then rebuilds the table, selects the new last row and scrolls to it.
     */
    private void jButtonAttrAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAttrAddActionPerformed
        readFieldsIntoComponent();
        if (attrComponent == null) {
            attrComponent = new AttrComponent();
        }
        if (attrComponent.list == null) {
            attrComponent.list = new ArrayList<AttrComponentInside>();
        }
        AttrComponentInside componentInside = new AttrComponentInside();
        attrComponent.list.add(componentInside);
        updateHeader();
        svgcomponentTopComponentLogic.setTableComponent(attrComponent, jTableAttr, attributeTypes, editor);
        // After the rebuild, the table is copied back into the model again, which now includes the
        // new row.
        readFieldsIntoComponent();
        // Selects the last row, which is the newly added variable. The next line scrolls it into
        // view through JXTable, the actual class of jTableAttr.
        jTableAttr.setRowSelectionInterval(jTableAttr.getRowCount() - 1, jTableAttr.getRowCount() - 1);
        ((JXTable) jTableAttr).scrollRowToVisible(jTableAttr.getRowCount() - 1);
    }//GEN-LAST:event_jButtonAttrAddActionPerformed
    /**
     * Returns null, so the window offers no help context.
     */
    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    /**
     * Copies name, desc and author from attrComponent into the three header fields. It does
     * nothing while no component is loaded.
     */
    public void updateHeader() {
        if (attrComponent == null) {
            return;
        }
        jTextFieldName.setText(attrComponent.name);
        jTextFieldDesc.setText(attrComponent.desc);
        jTextFieldAuthor.setText(attrComponent.author);

    }

    /**
     * Loads the component data of the currently edited document into the
     * header fields and the attribute table.
     */
    public void nactiHodnotyComponenty() {
        // Set to true once any root attribute matches, even if parsing it later fails. It decides
        // whether the panel is enabled afterwards.
        boolean isComp = false;
        // If there is no editor, handle manager or current handle, the search is skipped and the
        // panel falls back to the no-component state.
        if (Editor.getEditor() != null
                && Editor.getEditor().getHandlesManager() != null
                && Editor.getEditor().getHandlesManager().getCurrentHandle() != null) {
            SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas()
                    .getDocument();
            SVGSVGElement element = doc.getRootElement();
            NamedNodeMap elementNodes = element.getAttributes();
            // Every attribute of the root element is examined. If several match, each successful
            // parse replaces attrComponent and the last one wins.
            for (int i = 0; i < elementNodes.getLength(); i++) {
                String nodeName = elementNodes.item(i).getLocalName();
                String nodeNamespace = elementNodes.item(i).getNamespaceURI();
                // Attributes without a local name or namespace URI are skipped. getLocalName is
                // null for attributes created with non-namespace DOM calls.
                if (nodeName != null && nodeNamespace != null) {
                    // A match requires the namespace URI to contain the checked text and the local
                    // name to contain "componentData", which is the attribute that
                    // applySetComponent writes.
                    if (nodeNamespace.contains("inkscape")
                            && nodeName.contains("componentData")) {
                        isComp = true;
                        String nodeValue = elementNodes.item(i).getNodeValue();
                        try {
                            Gson gson = new Gson();
                            // If Gson fails, attrComponent keeps its previous value and the error
                            // is only logged, while the panel is still enabled because isComp is
                            // already true.
                            attrComponent = gson.fromJson(nodeValue, AttrComponent.class);
                            jTextFieldName.setText(attrComponent.name);
                            jTextFieldDesc.setText(attrComponent.desc);
                            jTextFieldAuthor.setText(attrComponent.author);
                            updateHeader();
                            // Rebuilds the table from the parsed list, using the shared type list
                            // and cell editor.
                            svgcomponentTopComponentLogic.setTableComponent(attrComponent, jTableAttr, attributeTypes, editor);
                        } catch (Exception e) {
                            data.printStackTrace(e);
                        }
                    }
                }
            }
        }
        // When no component data is found, the header fields are reset and attrComponent is
        // cleared.
        if (!isComp) {
            attrComponent = null;
            // The name and description fields show bundle texts telling the user that no component
            // is open.
            jTextFieldName.setText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("NO-COMPONENT-SELECTED"));
            jTextFieldDesc.setText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("OPEN-COMPONENT-TO-EDIT"));
            jTextFieldAuthor.setText("");
        }
        // getComponents returns only direct children, so this enables or disables the labels,
        // fields, buttons and scroll pane but not the table inside the scroll pane. That is why
        // the table is hidden separately below.
        for (Component comp : this.getComponents()) {
            comp.setEnabled(isComp);
        }
        // The table is shown only while component data is loaded.
        jTableAttr.setVisible(isComp);
    }

    /**
     * Shows the selected row index in jLabelId (-1 with no selection). Each of the four type
     * buttons is visible only when a row is selected and its type cell matches case-insensitively.
     */
    private void updateEditButtons() {
        jLabelId.setText("" + jTableAttr.getSelectedRow());
        // For example, a selected row whose type is "color" shows only the Color button. A row
        // typed "combo" shows only the Combo button.
        if ((jTableAttr.getSelectedRowCount() > 0)
                && (((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 4)).compareToIgnoreCase("Color") == 0)) {
            jButtonColor.setVisible(true);
        } else {
            jButtonColor.setVisible(false);
        }
        if ((jTableAttr.getSelectedRowCount() > 0)
                && (((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 4)).compareToIgnoreCase("Combo") == 0)) {
            jButtonCombo.setVisible(true);
        } else {
            jButtonCombo.setVisible(false);
        }
        if ((jTableAttr.getSelectedRowCount() > 0)
                && (((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 4)).compareToIgnoreCase("Object") == 0)) {
            jButtonObject.setVisible(true);
        } else {
            jButtonObject.setVisible(false);
        }
        if ((jTableAttr.getSelectedRowCount() > 0)
                && (((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 4)).compareToIgnoreCase("Font") == 0)) {
            jButtonFont.setVisible(true);
        } else {
            jButtonFont.setVisible(false);
        }

    }


    // <editor-fold defaultstate="collapsed" desc = "TEST STRING CONTENT">

    protected final static int testStringFormatInteger = 0;
    /**
     * Selectors for testStringFormat's testCase: 0 integer, 1 float, 2 length limit, 3 formula.
     */
    protected final static int testStringFormatFloat = 1;
    protected final static int testStringFormatBigger = 2;
    protected final static int testStringFormatFormula = 3;

    /**
     * Returns true when the field text is valid for testCase. When showMessage is true and the
     * text is invalid, it shows a dialog, writes a corrected text into jtfCont, and schedules
     * focus back to it. testLimit means "no negatives" when nonzero in the integer case, and it is
     * the maximum length in the length case.
     */
    protected final boolean testStringFormat(final JTextField jtfCont, final int testCase, final int testLimit, final String componentName, final boolean showMessage) {
        int i = 0;

        switch (testCase) {
            // Integer check. The text must parse with Integer.parseInt, so "12" passes and "12.5"
            // or "" does not.
            case testStringFormatInteger: {
                try {
                    i = Integer.parseInt(jtfCont.getText());
                } catch (NumberFormatException e) {
                    if (showMessage) {
                        // Empty text is replaced with "0" without a dialog, but the method still
                        // returns false below.
                        if (jtfCont.getText().isEmpty()) {
                            i = 0;
                            jtfCont.setText("" + i);
                        } else {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                    String.format(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("INPUT-TEXT-S-IS-NOT-INTEGER-VALUE"), jtfCont.getText()),
                                    ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("INPUT-TEXT-ERROR"),
                                    JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false) //Icon
                                    );

                            // Keeps only digits, and also minus signs when testLimit is 0. For
                            // example, "12a-3" becomes "12-3" with testLimit 0 and "123"
                            // otherwise. If nothing remains, "0" is used.
                            String newStrCont = "";
                            for (int ix = 0; ix < jtfCont.getText().length(); ix++) {
                                if (testLimit != 0) {

                                    if (jtfCont.getText().substring(ix, ix + 1).matches("[0-9]")) {
                                        newStrCont += jtfCont.getText().substring(ix, ix + 1);
                                    }
                                } else {
                                    if (jtfCont.getText().substring(ix, ix + 1).matches("[0-9-]")) {
                                        newStrCont += jtfCont.getText().substring(ix, ix + 1);
                                    }
                                }
                            }
                            if (newStrCont.isEmpty()) {
                                newStrCont = "0";
                            }
                            jtfCont.setText(newStrCont);

                            testStringFormatJtf = jtfCont;

                            // A 10 ms one-shot Swing timer requests focus on a later
                            // event-dispatch turn, after this handler has returned.
                            Timer timer = new Timer(10, new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    testStringFormatJtf.requestFocus();
                                }
                            });
                            timer.setRepeats(false);
                            timer.start();
                        }
                    }
                    // Every parse failure returns false, whether or not a message was shown.
                    return false;
                }
                // The negative check applies only when testLimit is nonzero. "-15" fails it.
                if ((testLimit != 0) && (i < 0)) {
                    if (showMessage) {
                        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                String.format(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("INTEGER-S-IS-NEGATIVE-VALUE"), jtfCont.getText()),
                                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("INTEGER-ERROR"),
                                JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false) //Icon
                                );

                        // The correction keeps digits only, so "-15" becomes "15".
                        String newStrCont = "";
                        for (int ix = 0; ix < jtfCont.getText().length(); ix++) {
                            if (jtfCont.getText().substring(ix, ix + 1).matches("^[0-9]{1}$")) {
                                newStrCont += jtfCont.getText().substring(ix, ix + 1);
                            }
                        }
                        if (newStrCont.isEmpty()) {
                            newStrCont = "0";
                        }
                        jtfCont.setText(newStrCont);

                        testStringFormatJtf = jtfCont;

                        Timer timer = new Timer(10, new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                testStringFormatJtf.requestFocus();
                            }
                        });
                        timer.setRepeats(false);
                        timer.start();

                    } else {
                        return false;
                    }
                }
                return true;
            }
            // Float check. Float.parseFloat accepts forms such as "2.5", "-1" and "1e3".
            case testStringFormatFloat:
                try {
                    Float.parseFloat(jtfCont.getText());
                    return true;
                } catch (NumberFormatException e) {
                    if (showMessage) {
                        if (jtfCont.getText().isEmpty()) {
                            i = 0;
                            jtfCont.setText("" + i);
                        } else {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                    String.format(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("INPUT-TEXT-S-IS-NOT-FLOAT-VALUE"), jtfCont.getText()),
                                    ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("INPUT-TEXT-ERROR"),
                                    JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false) //Icon
                                    );
                            String newStrCont = "";
                            for (int ix = 0; ix < jtfCont.getText().length(); ix++) {
                                // The correction keeps digits, dots and minus signs. For example,
                                // "1,5x" becomes "15". Control then falls through to the final
                                // return false.
                                if (jtfCont.getText().substring(ix, ix + 1).matches("[0-9.-]")) {
                                    newStrCont += jtfCont.getText().substring(ix, ix + 1);
                                }
                            }
                            if (newStrCont.isEmpty()) {
                                newStrCont = "0";
                            }
                            jtfCont.setText(newStrCont);
                            testStringFormatJtf = jtfCont;

                            Timer timer = new Timer(10, new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    testStringFormatJtf.requestFocus();
                                }
                            });
                            timer.setRepeats(false);
                            timer.start();
                        }
                    } else {
                        return false;
                    }
                }
                break;
            // Length check. Text longer than testLimit fails. With showMessage, it is cut to its
            // first testLimit characters, for example "abcdef" with a limit of 4 becomes "abcd".
            case testStringFormatBigger:
                if (jtfCont.getText().length() > testLimit) {
                    if (showMessage) {
                        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                String.format(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("INPUT-TEXT-S-IS-TOO-LARGE-(D>D)"), jtfCont.getText(), jtfCont.getText().length(), testLimit),
                                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("INPUT-TEXT-ERROR"),
                                JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false) //Icon
                                );
                        jtfCont.setText(jtfCont.getText().substring(0, testLimit));

                        testStringFormatJtf = jtfCont;

                        Timer timer = new Timer(10, new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                testStringFormatJtf.requestFocus();
                            }
                        });
                        timer.setRepeats(false);
                        timer.start();
                    }
                    // The break leads to return false, so the method reports the failure even
                    // after truncating the text.
                    break;
                }
                return true;
            // Formula check. It delegates to CheckTagGui.formulaParse with the current handle's
            // project, the text, componentName and the all-types data type. This requires an open
            // editor handle.
            case testStringFormatFormula:
                String dataType = ProjectData.TYPE_All.name;
                CheckTagGui.FormulaParseRes retc = CheckTagGui.formulaParse(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject(), jtfCont.getText(), componentName, dataType, true, true, false);
                if (retc.ok == false) {
                    if (showMessage) {
                        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                retc.errorText,
                                retc.errorTitle,
                                JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false) //Icon
                                );
                        // On failure, the field receives the parser's textOK suggestion in place
                        // of the original text.
                        jtfCont.setText(retc.textOK);

                        testStringFormatJtf = jtfCont;

                        Timer timer = new Timer(10, new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                testStringFormatJtf.requestFocus();
                            }
                        });
                        timer.setRepeats(false);
                        timer.start();
                    }
                } else {
                    return true;
                }
                break;
        }
        // Every path that did not return true ends here with false, including float and length
        // failures after a correction.
        return false;
    }
    // </editor-fold>

    // Attribute types offered in the type column
    private static final String[] attributeTypes = {
        "tag", "string", "int", "double", "color", "boolean", "object", "combo", "font"
    };
    /**
     * The single type-column editor built in the constructor and passed to every table rebuild.
     */
    private final DefaultCellEditor editor;

    /**
     * Validates every table row and, only if all pass, writes the component JSON to the document
     * and registers an undo/redo step. The first failing row is selected, a message is shown, and
     * the method returns without writing anything.
     */
    private void validateAndApply() {
        if (attrComponent == null) {
            return;
        }
        UUID uniqueIDUuid = UUID.randomUUID();
        // A new ID is created on every call, before validation, so even a failed save changes
        // uniqueID. It is the first 10 characters of a random UUID with dashes removed, for
        // example "a1b2c3d4-e5f6-..." gives "a1b2c3d4e5".
        attrComponent.uniqueID = uniqueIDUuid.toString().replace("-", "").substring(0, 10);
        for (int i = 0; i < jTableAttr.getRowCount(); i++) {
            // unknown types are validated like a tag
            int iValid = 0;
            // The type is matched exactly and case-sensitively against attributeTypes, and its
            // position selects the check below. "Color" with a capital C does not match, so it
            // stays at index 0 and is validated as a tag formula.
            for (int ii = 0; ii < attributeTypes.length; ii++) {
                if (((String) jTableAttr.getValueAt(i, 4)).compareTo(attributeTypes[ii]) == 0) {
                    iValid = ii;
                    break;
                }
            }
            Object value = jTableAttr.getValueAt(i, 3);
            Boolean ok = Boolean.TRUE;
            // By index: 0 tag, 1 string, 2 int, 3 double, 4 color. boolean, object, combo and font
            // (indices 5 to 8) fall to default with no value check.
            switch (iValid) {
                case 0:
                    // A tag needs a value, and that value must pass the formula parser, using the
                    // bundle's COMPONENT text as the component name.
                    if (value == null) {
                        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("TAG-VALUE-MUST-BE-FILLED"),
                                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("TAG-NAME-ERROR"),
                                JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false) //Icon
                                );

                        jTableAttr.setRowSelectionInterval(i, i);
                        ok = Boolean.FALSE;
                    } else {
                        ok = testStringFormat(new JTextField((String) value), svgcomponentTopComponent.testStringFormatFormula, 0, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("COMPONENT"), true);
                        if (ok == false) {
                            jTableAttr.setRowSelectionInterval(i, i);
                        }
                    }
                    break;
                // String values are accepted as they are, including null or empty.
                case 1:
                    break;
                // Int values must be non-empty and parse as an integer. testLimit 0 allows
                // negatives, so "-5" passes.
                case 2:  // int check
                    if ((value != null) && (!((String) value).isEmpty())) {
                        ok = testStringFormat(new JTextField((String) value), svgcomponentTopComponent.testStringFormatInteger, 0, "Component", true);
                        if (ok == false) {
                            jTableAttr.setRowSelectionInterval(i, i);
                        }
                    } else {
                        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("INT-VALUE-MUST-BE-FILLED"),
                                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("INT-ERROR"),
                                JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false) //Icon
                                );
                        jTableAttr.setRowSelectionInterval(i, i);
                        ok = Boolean.FALSE;
                    }
                    break;
                // Double values must be non-empty and parse with Float.parseFloat. "1,5" fails
                // here, although the editor listener accepted it.
                case 3:  // double check
                    if ((value != null) && (!((String) value).isEmpty())) {
                        ok = testStringFormat(new JTextField((String) value), svgcomponentTopComponent.testStringFormatFloat, 0, "Component", true);
                        if (ok == false) {
                            jTableAttr.setRowSelectionInterval(i, i);
                        }
                    } else {
                        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("FLOAT-VALUE-MUST-BE-FILLED"),
                                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("FLOAT-ERROR"),
                                JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false) //Icon
                                );
                        jTableAttr.setRowSelectionInterval(i, i);
                        ok = Boolean.FALSE;
                    }
                    break;
                // A color passes at once only as "#" plus exactly six hex digits. "#12ab" fails
                // this test even though the editor listener allowed it, and then goes through the
                // url check.
                case 4:
                    if ((value != null) && (!((String) value).isEmpty())) {
                        if (!((String) value).matches("#[0-9a-fA-F]{6}")) {
                            // check for format url ( #string );
                            String colors = ((String) value).replaceAll("(u|U)(r|R)(l|L)\\(#", "url(#");
                            if (colors.startsWith("url(#") && colors.endsWith(")")) {
                                // Removes the prefix and the closing parenthesis, so "url(#grad1)"
                                // becomes "grad1".
                                String noUrl = colors.replace("url(#", "");
                                noUrl = noUrl.substring(0, noUrl.length() - 1); // without ')'
                                //check resources
                                Element defsElement = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().getDefsElement();
                                defsElement.getAttributes();
                                NodeList defElementNodes = defsElement.getChildNodes();
                                Boolean foundId = Boolean.FALSE;
                                for (int ii = 0; ii < defElementNodes.getLength(); ii++) {
                                    defElementNodes.item(ii).getNodeValue();
                                    // Text and other non-element children carry no id and are
                                    // skipped.
                                    if (!(defElementNodes.item(ii) instanceof Element)) {
                                        continue;
                                    }
                                    Element resource = (Element) defElementNodes.item(ii);
                                    // The id comparison ignores case, so "Grad1" finds an element
                                    // with id "grad1".
                                    if (noUrl.equalsIgnoreCase(resource.getAttribute("id")) == true) {
                                        foundId = Boolean.TRUE;
                                    }
                                }
                                // A url reference to a missing resource is rejected.
                                if (foundId == false) {
                                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                            String.format(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("COLOR-REFERENCE-S-DOES-NOT-EXIST-CHOOSE-CORRECT-RESOURCE"), (String) value),
                                            ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("FILL-RESOURCE-ERROR"),
                                            JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false) //Icon
                                            );
                                    jTableAttr.setRowSelectionInterval(i, i);
                                    ok = Boolean.FALSE;
                                }
                            } else {
                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                        String.format(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("COLOR-NAME-S-HAS-BAD-FORMAT-CORRECT-FORMAT-IS-RRGGBB-RR-RED-COLOR-GG-GREEN-COLOR-BB-BLUE-COLOR-ALLOWED-VALUES-ARE-00-FF-[HEX]"), (String) value),
                                        ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("COLOR-NAME-ERROR"),
                                        JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false) //Icon
                                        );
                                jTableAttr.setRowSelectionInterval(i, i);
                                ok = Boolean.FALSE;
                            }
                        }
                    } else {
                        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("COLOR-VALUE-MUST-BE-FILLED"),
                                ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("COLOR-ERROR"),
                                JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false) //Icon
                                );
                        jTableAttr.setRowSelectionInterval(i, i);
                        ok = Boolean.FALSE;
                    }

                    break;
                default:
                    break;
            }

            // testStringFormat's boolean is autoboxed through Boolean.valueOf to the cached
            // Boolean.FALSE, so this identity comparison catches every failure.
            if (ok == Boolean.FALSE) {
                return;
            }

            // Every row needs a variable name, whatever its type.
            String name = (String) jTableAttr.getValueAt(i, 0);
            if ((name == null) || (name.isEmpty())) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                        ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("VARIABLE-MUST-BE-FILLED"),
                        ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("INPUT-ERROR"),
                        JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false) //Icon
                        );
                jTableAttr.setRowSelectionInterval(i, i);
                return;
            }
            String attrtype = (String) jTableAttr.getValueAt(i, 4);
            // check desc
            String desc = (String) jTableAttr.getValueAt(i, 2);
            // A description is required for every type except tag, compared case-insensitively.
            if (((desc == null) || (desc.isEmpty())) && (!attrtype.equalsIgnoreCase("tag"))) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                        ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("DESCRIPTION-MUST-BE-FILLED"),
                        ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("INPUT-ERROR"),
                        JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false) //Icon
                        );
                jTableAttr.setRowSelectionInterval(i, i);
                return;
            }
        }

        // The JSON attribute is written to the root before the undo/redo step is built, so it is
        // written even though the undo runnable does nothing.
        applySetComponent();

        final SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        final SVGSVGElement svg = doc.getRootElement();
        final Element root = (Element) svg;

        //generate list
        final HashSet oiSet = new HashSet();
        oiSet.add(svg);
        // The redo step runs walk.walk over the root with the saved attrComponent, marks the
        // handle modified, and refreshes the canvas content.
        Runnable redo = new Runnable() {
            public void run() {
                walk.walk(root, attrComponent, root);
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
            }
        };
        Runnable undo = new Runnable() {
            public void run() {
                // undo is not implemented
            }
        };
        // The same redo runnable is passed both before and after the undo runnable in the
        // constructor.
        UndoRedoAction action = new UndoRedoAction("comp", redo, undo, redo, oiSet);
        UndoRedoActionList list = new UndoRedoActionList("comp", false);
        list.add(action);
        // The single action is wrapped in a list labeled "comp" and added to the current handle's
        // undo/redo with the flag set to true.
        Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(list, true);
    }

    /**
     * Copies the header fields and all table rows into attrComponent. The rows go into
     * attrComponent.list through attrTableToData, which uses the shared type list. attrComponent
     * must be non-null, because its fields are assigned without a check.
     */
    private void readFieldsIntoComponent() {
        // read all fields to var

        attrComponent.name = jTextFieldName.getText();
        attrComponent.desc = jTextFieldDesc.getText();
        attrComponent.author = jTextFieldAuthor.getText();

        svgcomponentTopComponentLogic.attrTableToData(attrComponent.list, jTableAttr, attributeTypes);
    }

    /**
     * Serializes attrComponent to JSON after copying the form into it, and stores the result on
     * the current document's root. Callers must make sure attrComponent is non-null.
     */
    public void applySetComponent() {

        // read all fields to var

        attrComponent.name = jTextFieldName.getText();
        attrComponent.desc = jTextFieldDesc.getText();
        attrComponent.author = jTextFieldAuthor.getText();

        readFieldsIntoComponent();
        Gson gson = new Gson();

        String dataToStore = gson.toJson(attrComponent, AttrComponent.class);
        // set to component
        if (!dataToStore.isEmpty()) {
            // The target is always the root element of the current handle's canvas document.
            final SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
            final Element root = doc.getRootElement();
            // After the MS.removeAttributeMS call, the prefixed componentData attribute is set in
            // the namespace that nactiHodnotyComponenty searches.
            MS.removeAttributeMS(root, "componentData");
            root.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData", dataToStore.replace("\\u003d", "="));
        }
    }

    /**
     * Sets jeVidet before the first load of component data.
     */
    @Override
    public void componentOpened() {
        jeVidet = true;
        nactiHodnotyComponenty();
    }

    /**
     * Each activation reloads from the current handle, so switching to another document and back
     * shows that document's data.
     */
    @Override
    public void componentActivated() {
        nactiHodnotyComponenty();
    }

    /**
     * Leaving the window validates and writes the data, so validation dialogs can appear at that
     * moment. Without loaded data it returns at once.
     */
    @Override
    public void componentDeactivated() {
        validateAndApply();
    }

    /**
     * Only the flag is cleared; attrComponent and the table keep their contents.
     */
    @Override
    public void componentClosed() {
        jeVidet = false;
    }

    /**
     * Only a version entry of "1.0" is persisted for this window.
     */
    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        String version = p.getProperty("version");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButtonAttrAdd;
    private javax.swing.JButton jButtonAttrDelete;
    private javax.swing.JButton jButtonAttrDown;
    private javax.swing.JButton jButtonAttrUp;
    private javax.swing.JButton jButtonColor;
    private javax.swing.JButton jButtonCombo;
    private javax.swing.JButton jButtonFont;
    private javax.swing.JButton jButtonObject;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel9;
    /**
     * Shows the selected row index. updateEditButtons refreshes it.
     */
    private javax.swing.JLabel jLabelId;
    private javax.swing.JScrollPane jScrollPaneAttr;
    /**
     * Declared as JTable but created as a JXTable in initComponents, which is why the add handler
     * casts it to call scrollRowToVisible.
     */
    private javax.swing.JTable jTableAttr;
    private javax.swing.JTextField jTextFieldAuthor;
    private javax.swing.JTextField jTextFieldDesc;
    private javax.swing.JTextField jTextFieldName;
    // End of variables declaration//GEN-END:variables
}
