/*
 * Modal dialog that edits the list of min/max colour rules of one animated object. Each rule pairs
 * a tag with a minimum and a maximum (a number or a tag), a target (fill, stroke or both) and a
 * colour. The dialog works on its own AttrColor, filled by copy from the object. The table mirrors
 * that list, and the right-hand fields edit the row recorded in showedRow. saveRow writes the
 * fields back into the table, and collectRows rebuilds the list from the table before every add,
 * delete, move or apply. Only applyChanges, reached through OK, writes the list back to the
 * object, adjusts tag-database references for non-component objects and saves to SVG.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import objects.AttrColor;
import objects.AttrColorInside;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.DividerJSplitPane;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.tables.editors.jTextTag;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Swing dialog whose edits reach the animated object only through applyChanges. It disposes itself
 * on Cancel, or on OK once applyChanges succeeds, in both cases possibly deferred until the tag
 * pane loses focus.
 */
public class AnimColorMinmaxJPanel extends javax.swing.JDialog {

    /**
     * Supplies the column headers, the three type labels and the error messages. The type labels
     * are written into table column 3 and compared back in getRowType, so saveRow, reloadTable,
     * showSelectedRow and getRowType must all use the same keys.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
 
    /**
     * Object being edited. It must be set before initComponents runs, because the tag text pane is
     * built there from obj.projekt.
     */
    private animObject obj = null;
    /**
     * Working list of colour rules. After collectRows its order equals the table's row order, and
     * its entry at index i describes table row i.
     */
    private AttrColor attrColor = null;
    /**
     * Index of the table row currently loaded into the edit fields, or -1 when none is loaded.
     * Every saveRow triggered by a field or radio button writes to this row, not necessarily to
     * the selected one.
     */
    private int showedRow = -1;
    /**
     * True while the tag pane holds keyboard focus. It makes OK and Cancel defer closing to
     * onTagFocusLost, so the tag text is saved before the dialog goes away.
     */
    private boolean tagFocus = false;
    /**
     * Set by Cancel. When closing was deferred, onTagFocusLost reads it and disposes the dialog.
     */
    private boolean isButtonCancel = false;
    /**
     * Set by OK and read by onTagFocusLost to run the deferred apply. It is reset there so a
     * failed apply is not retried on a later focus loss.
     */
    private boolean isButtonOK = false;
    /**
     * Re-entrancy guard for resolveTagFields. Opening a tag-database dialog can move focus away,
     * which fires another saveRow and would otherwise nest a second resolve.
     */
    private boolean entered=false;
    /**
     * While true, saveRow does nothing. It is set around programmatic filling of the fields, so
     * setting their text cannot write half-loaded values into the table.
     */
    private boolean block = false;

    /**
     * Creates new form AnimColorMinmaxJPanel
     */
    public AnimColorMinmaxJPanel(java.awt.Frame parent, boolean modal, animObject obj) {
        super(parent, modal);
        // Needed before initComponents, which dereferences obj.projekt when it creates the tag
        // text pane.
        this.obj = obj;
        initComponents();
        // Keeps saveRow inert while the first table load and the first showSelectedRow fill the
        // fields.
        block = true;
        
        this.obj = obj;
        // The dialog edits a separate AttrColor instance filled by copy. Cancel or closing the
        // window leaves obj.attrColor as it was, and applyChanges replaces it.
        attrColor = new AttrColor();
        attrColor.copy(obj.attrColor); //kopie objektu pro dialog
        // An object without rules gets one default rule. It is added on the event queue after the
        // constructor finishes, then selected and loaded into the edit fields.
        if(attrColor != null && attrColor.list != null && attrColor.list.size() <= 0) {
            SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        addColor();
                        try {
                            // The exception is ignored when no row exists to select.
                            // showSelectedRow then simply finds no selection.
                            jTableColor.setRowSelectionInterval(0,0);
                        } catch(Exception e2) {
                        }
                        showSelectedRow();
                    }
                }
            );
        }
        
        // Component objects cannot bind the minimum or maximum to a tag through these buttons, so
        // the buttons are hidden for them.
        jButtonTagMin.setVisible(!obj.isComponent);
        jButtonTagMax.setVisible(!obj.isComponent);

        // Builds the table model from attrColor. If nothing ended up selected, row 0 is tried, and
        // the failure on an empty table is ignored.
        reloadTable();
        int idx = jTableColor.getSelectedRow();
        if(idx < 0) {
            try{
                jTableColor.setRowSelectionInterval(0, 0);
            }catch(Exception ex3){}
        }
        // Loads the selected row into the edit fields, or disables them when the table is empty.
        showSelectedRow();
        
        // Released only after the initial load, so later user edits reach saveRow.
        block = false;
        // Runs after construction. In IsAMIT mode it hides the min and max tag buttons whatever
        // the object type. It centres the dialog over the window-manager component named
        // "ProjectTopComponent" when one is found; otherwise the dialog keeps its default
        // location.
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    if(ProjectDataVersion.IsAMIT){
                        jButtonTagMin.setVisible(false);
                        jButtonTagMax.setVisible(false);
                    }
                    TopComponent etg = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                    if(etg != null){
                        setLocationRelativeTo(etg.getRootPane());
                    }
                }
            }
        ); 
    }
    
    /**
     * Shows the colour field's text as the swatch background. The text is normalised by
     * checkColor, and then characters 1–2, 3–4 and 5–6 are read as hexadecimal red, green and
     * blue, so "#FF8000" gives 255, 128, 0.
     */
    private void previewColor() {
        String color = jTextFieldColor.getText();
        color = CheckTagGui.checkColor(color, 6);
  
        try {
            Color c = new Color(Integer.valueOf(color.substring(1, 3),16),
                                 Integer.valueOf(color.substring(3, 5),16),
                                 Integer.valueOf(color.substring(5, 7),16));
            jLabelColor.setBackground(c);
        }catch(Exception e) {
            // Text that is too short or not hexadecimal at those positions throws here, and the
            // swatch then shows the dialog's own background instead of a colour.
            jLabelColor.setBackground(getBackground());
        }
    }
   
    /**
     * Copies the edit fields into table row row. It is called from every field focus loss, radio
     * action and tag or colour dialog. It does nothing while block is set or when row is negative.
     */
    private void saveRow(int row) {
        if(block) return;
        if(row < 0) return;
        // Must run before the copies below. It may replace the tag, min and max texts through
        // tag-database dialogs, and copying first would store the unresolved text.
        resolveTagFields(); //pokud jsou tagy v dialogu, tak udela doplneni
        jTableColor.setValueAt(jTextPaneTag.getText(), row, 0);
        jTableColor.setValueAt(jTextFieldMin.getText(), row, 1);
        jTableColor.setValueAt(jTextFieldMax.getText(), row, 2);
        // Column 3 stores the localised label of the selected radio button rather than a code.
        // Fill is written when neither Stroke nor Fill+Stroke is selected.
        if(jRadioButtonFillStroke.isSelected())
            jTableColor.setValueAt(bundle.getString("AnimColorMinmaxJPanel.jRadioButtonFillStroke.text"), row, 3);
        else {
            if(jRadioButtonStroke.isSelected())
                jTableColor.setValueAt(bundle.getString("AnimColorMinmaxJPanel.jRadioButtonStroke.text"), row, 3);
            else           
                jTableColor.setValueAt(bundle.getString("AnimColorMinmaxJPanel.jRadioButtonFill.text"), row, 3);
        }
        jTableColor.setValueAt(jTextFieldColor.getText(), row, 4);
        // Keeps the swatch column 5 in step with the colour text just written into column 4.
        updateRowColor(row);
 
    }
    
    /**
     * For non-component objects, passes the tag text, and in non-IsAMIT mode the min and max texts
     * that data.isNumber rejects, through TagDatabaseDialog.
     */
    private void resolveTagFields() {
        if(entered) return;
        entered = true;
        if(!obj.isComponent) {
            String conn = "";
            // Active connection of the current screen. The connection stays an empty string when
            // aktSpojeni returns null.
            ProjectData.obrazovka sc = CheckTagGui.aktSpojeni();
            if(sc != null)
                conn = sc.connection;
            // The selected row, which can differ from showedRow. It chooses which stored rule's
            // tag and alias are shown when the dialog reports success.
            int row = jTableColor.getSelectedRow();
            // When showDialog returns true and a row is selected, the text is reset to the stored
            // tag and alias of that row, formatted by getTagAliasForShow. Otherwise applyTagSets
            // on tagModifiedConn yields a tag and alias pair to show, and any failure there leaves
            // the text untouched.
            Boolean isOk = TagDatabaseDialog.showDialog(obj.projekt,jTextPaneTag.getText(), conn);
            if(isOk) {
                if(row>=0) {
                    jTextPaneTag.setText(data.getTagAliasForShow(attrColor.list.get(row).tag, attrColor.list.get(row).alias));
                }
            }
            else {
                try {
                    String [] s = TagDatabaseDialog.applyTagSets(obj.projekt, TagDatabaseDialog.tagModifiedConn);
                    jTextPaneTag.setText(data.getTagAliasForShow(s[0], s[1]));
                }catch(Exception ex) {}
            }

            // Min and max pass through the tag database only outside IsAMIT mode and only when the
            // text is not a number. A value such as "0" is left alone, while text naming a tag is
            // resolved like the tag field.
            if(!ProjectDataVersion.IsAMIT){
                if(!data.isNumber(jTextFieldMin.getText())) {
                    isOk = TagDatabaseDialog.showDialog(obj.projekt,jTextFieldMin.getText(), conn);
                    if(isOk) {
                        if(row>=0) {
                            // On success the min text is rebuilt from the stored min tag and its
                            // aliasMin of the selected row.
                            jTextFieldMin.setText(data.getTagAliasForShow(attrColor.list.get(row).data, attrColor.list.get(row).aliasMin));
                        }
                    }
                    else {
                        try {
                        	String [] s = TagDatabaseDialog.applyTagSets(obj.projekt, TagDatabaseDialog.tagModifiedConn);
                            jTextFieldMin.setText(data.getTagAliasForShow(s[0], s[1]));
                        }catch(Exception ex) {}
                    }
                }
            }
            if(!ProjectDataVersion.IsAMIT){
                if(!data.isNumber(jTextFieldMax.getText())) {
                    isOk = TagDatabaseDialog.showDialog(obj.projekt,jTextFieldMax.getText(), conn);
                    if(isOk) {
                        if(row>=0) {
                            // On success the max text is rebuilt from the stored max tag and its
                            // aliasMax of the selected row.
                            jTextFieldMax.setText(data.getTagAliasForShow(attrColor.list.get(row).datamax, attrColor.list.get(row).aliasMax));
                        }
                    }
                    else {
                        try {
                    		String [] s = TagDatabaseDialog.applyTagSets(obj.projekt, TagDatabaseDialog.tagModifiedConn);
                            jTextFieldMax.setText(data.getTagAliasForShow(s[0], s[1]));
                        }catch(Exception ex) {}
                    }
                }
            }
            
        }
        // Cleared on both paths out of the component branch. Exceptions from applyTagSets are
        // caught inside, so the guard is always reset.
        entered = false;
    }
    
    /**
     * Appends a default rule and selects it.
     */
    private void addColor() {
        // The table is the source of truth for edited rows. The list is refreshed from it first,
        // so reloadTable, which rebuilds the table from the list, does not drop edits.
        collectRows(); 
        if(attrColor == null)
            attrColor = new AttrColor();
        if(attrColor.list == null)
            attrColor.list = new ArrayList<AttrColorInside>();
        // New rule: empty tag, min "0", max "100", black "#000000" and type "0". Type "0" is shown
        // as Fill by reloadTable.
        AttrColorInside aci = new AttrColorInside();
        aci.tag = "";
        aci.data = "0";
        aci.datamax = "100";
        aci.param = "#000000";
        aci.type = "0"; //Fill
        attrColor.list.add(aci);
        reloadTable();
        
        try {
            // New rules are appended, so the last row is the new one. Selecting it makes
            // showSelectedRow load its defaults into the edit fields.
            jTableColor.setRowSelectionInterval(jTableColor.getRowCount()-1, jTableColor.getRowCount()-1);
        } catch (Exception ex3) {
        }
        showSelectedRow();
    }
    
    /**
     * Removes the selected rule and keeps a nearby row selected.
     */
    private void deleteColor() {
        int row = jTableColor.getSelectedRow();
        // Nothing is removed without a selection.
        if(row < 0) return;
        collectRows(); 
        // Guards against a selection beyond the list.
        if(attrColor != null && attrColor.list != null && attrColor.list.size() > jTableColor.getSelectedRow()) {
            attrColor.list.remove(jTableColor.getSelectedRow());
            reloadTable();
            // The selection is clamped to the new last row. Deleting row 2 of three rows selects
            // row 1. Deleting the only row gives -1, so the selection call below throws, the
            // exception is ignored and showSelectedRow disables the fields.
            if(row >= jTableColor.getRowCount())
                   row = jTableColor.getRowCount() - 1;
            try {
                jTableColor.setRowSelectionInterval(row, row);
            } catch (Exception ex3) {
            }
            showSelectedRow();
        }
        
    }

    /**
     * GUI builder code that creates the controls, wires each event to the handler methods below
     * and lays out the table panel on the left of the split pane and the edit panel on the right.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroupFillStroke = new javax.swing.ButtonGroup();
        jButtonOK = new CustomButton().OK();
        jButtonCancel = new CustomButton().Cancel();
        jSplitPaneColor = new DividerJSplitPane();
        jPanelTable = new javax.swing.JPanel();
        jButtonAddColor = new CustomButton().Add();
        jButtonDeleteColor = new CustomButton().Del();
        jButtonUp =  new CustomButton("up");
        jButtonDown = new CustomButton("down");
        jScrollPaneColor = new javax.swing.JScrollPane();
        jTableColor = new AlternateJTable();
        jLabel5 = new javax.swing.JLabel();
        jPanelEdit = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jButtonTag = new javax.swing.JButton();
        jPanelValue = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jTextFieldMin = new javax.swing.JTextField();
        jTextFieldMax = new javax.swing.JTextField();
        jButtonTagMin = new javax.swing.JButton();
        jButtonTagMax = new javax.swing.JButton();
        jPanelColor = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jTextFieldColor = new javax.swing.JTextField();
        jLabelColor = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextPaneTag = new jTextTag(obj.projekt);
        jRadioButtonFill = new javax.swing.JRadioButton();
        jRadioButtonStroke = new javax.swing.JRadioButton();
        jRadioButtonFillStroke = new javax.swing.JRadioButton();
        jButtonOnlineHelp =  new CustomButton().OnlineHelp();

        // Closing the window only disposes it. Like Cancel, it leaves obj untouched, because
        // nothing but applyChanges writes back.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.title")); // NOI18N
        // Minimum width and height in pixels, so the split pane's two panels cannot be squeezed
        // below their usable size.
        setMinimumSize(new java.awt.Dimension(716, 350));

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        jButtonOK.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOk();
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls.png"))); // NOI18N
        jButtonCancel.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCancel();
            }
        });

        jSplitPaneColor.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Initial divider position in pixels, giving the table panel the left part of the dialog.
        jSplitPaneColor.setDividerLocation(415);

        jButtonAddColor.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jButtonAddColor.text")); // NOI18N
        jButtonAddColor.setFocusPainted(false);
        jButtonAddColor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAddColor();
            }
        });

        jButtonDeleteColor.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jButtonDeleteColor.text")); // NOI18N
        jButtonDeleteColor.setFocusPainted(false);
        jButtonDeleteColor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteColor();
            }
        });

        jButtonUp.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jButtonUp.text")); // NOI18N
        jButtonUp.setFocusPainted(false);
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                colorUp();
            }
        });

        jButtonDown.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jButtonDown.text")); // NOI18N
        jButtonDown.setFocusPainted(false);
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                colorDown();
            }
        });

        // Placeholder model. The constructor's reloadTable replaces it with the six-column model
        // built from attrColor.
        jTableColor.setModel(new DefaultTableModel(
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
        jTableColor.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        // Single selection matches the code throughout, which only ever reads getSelectedRow.
        jTableColor.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Mouse clicks and arrow-key releases both route to showSelectedRow, so the edit fields
        // follow the selection.
        jTableColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onTableClicked();
            }
        });
        jTableColor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                onTableKey(evt);
            }
        });
        jScrollPaneColor.setViewportView(jTableColor);

        jLabel5.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jLabel5.text")); // NOI18N

        javax.swing.GroupLayout jPanelTableLayout = new javax.swing.GroupLayout(jPanelTable);
        jPanelTable.setLayout(jPanelTableLayout);
        jPanelTableLayout.setHorizontalGroup(
            jPanelTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTableLayout.createSequentialGroup()
                .addComponent(jButtonAddColor)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDeleteColor)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonUp)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDown)
                .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(jPanelTableLayout.createSequentialGroup()
                .addComponent(jScrollPaneColor, javax.swing.GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
                .addGap(1, 1, 1))
            .addGroup(jPanelTableLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Add and Delete share a width, and Up and Down share another, keeping each button pair
        // aligned.
        jPanelTableLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAddColor, jButtonDeleteColor});

        jPanelTableLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDown, jButtonUp});

        jPanelTableLayout.setVerticalGroup(
            jPanelTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTableLayout.createSequentialGroup()
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneColor, javax.swing.GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonAddColor)
                    .addComponent(jButtonDeleteColor)
                    .addComponent(jButtonUp)
                    .addComponent(jButtonDown)))
        );

        jPanelTableLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAddColor, jButtonDeleteColor, jButtonDown, jButtonUp});

        jSplitPaneColor.setLeftComponent(jPanelTable);

        jLabel1.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jLabel1.text")); // NOI18N

        jButtonTag.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jButtonTag.text")); // NOI18N
        jButtonTag.setFocusPainted(false);
        jButtonTag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openTagDialog();
            }
        });

        jPanelValue.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jPanelValue.border.title"))); // NOI18N

        jLabel2.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jLabel2.text")); // NOI18N

        jLabel3.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jLabel3.text")); // NOI18N

        jTextFieldMin.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jTextFieldMin.text")); // NOI18N
        // Leaving the min field saves it into the row shown in the edit fields.
        jTextFieldMin.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                onMinFieldLost();
            }
        });

        jTextFieldMax.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jTextFieldMax.text")); // NOI18N
        // Leaving the max field saves it into the row shown in the edit fields.
        jTextFieldMax.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                onMaxFieldLost();
            }
        });

        jButtonTagMin.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jButtonTagMin.text")); // NOI18N
        jButtonTagMin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openMinTagDialog();
            }
        });

        jButtonTagMax.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jButtonTagMax.text")); // NOI18N
        jButtonTagMax.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openMaxTagDialog();
            }
        });

        javax.swing.GroupLayout jPanelValueLayout = new javax.swing.GroupLayout(jPanelValue);
        jPanelValue.setLayout(jPanelValueLayout);
        jPanelValueLayout.setHorizontalGroup(
            jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelValueLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldMax)
                    .addComponent(jTextFieldMin))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonTagMin, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagMax, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4))
        );
        jPanelValueLayout.setVerticalGroup(
            jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueLayout.createSequentialGroup()
                .addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextFieldMin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagMin))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jTextFieldMax, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagMax))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelColor.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jPanelColor.border.title"))); // NOI18N

        jLabel4.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jLabel4.text")); // NOI18N

        jTextFieldColor.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jTextFieldColor.text")); // NOI18N
        jTextFieldColor.setMinimumSize(new java.awt.Dimension(60, 22));
        // Focus loss commits the colour text to the row. Each key release only refreshes the
        // swatch preview.
        jTextFieldColor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                onColorFieldLost();
            }
        });
        jTextFieldColor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                onColorTextChanged();
            }
        });

        jLabelColor.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jLabelColor.text")); // NOI18N
        jLabelColor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColor.setOpaque(true);
        // Clicking the swatch opens the colour chooser for the selected row.
        jLabelColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                pickColor();
            }
        });

        javax.swing.GroupLayout jPanelColorLayout = new javax.swing.GroupLayout(jPanelColor);
        jPanelColor.setLayout(jPanelColorLayout);
        jPanelColorLayout.setHorizontalGroup(
            jPanelColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelColorLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTextFieldColor, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelColor, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4))
        );
        jPanelColorLayout.setVerticalGroup(
            jPanelColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelColorLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jLabelColor, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldColor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Focus tracking on the tag pane drives the deferred OK and Cancel handling through
        // tagFocus.
        jTextPaneTag.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                onTagFocusGained();
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                onTagFocusLost();
            }
        });
        jTextPaneTag.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                onTagKey(evt);
            }
        });
        jScrollPane1.setViewportView(jTextPaneTag);

        // The group keeps exactly one target selected. Fill starts selected, and showSelectedRow
        // then sets the target from the loaded row.
        buttonGroupFillStroke.add(jRadioButtonFill);
        jRadioButtonFill.setSelected(true);
        jRadioButtonFill.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jRadioButtonFill.text")); // NOI18N
        // Each target change is saved immediately into the shown row.
        jRadioButtonFill.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onFillSelected();
            }
        });

        buttonGroupFillStroke.add(jRadioButtonStroke);
        jRadioButtonStroke.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jRadioButtonStroke.text")); // NOI18N
        jRadioButtonStroke.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onStrokeSelected();
            }
        });

        buttonGroupFillStroke.add(jRadioButtonFillStroke);
        jRadioButtonFillStroke.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jRadioButtonFillStroke.text")); // NOI18N
        jRadioButtonFillStroke.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onFillStrokeSelected();
            }
        });

        javax.swing.GroupLayout jPanelEditLayout = new javax.swing.GroupLayout(jPanelEdit);
        jPanelEdit.setLayout(jPanelEditLayout);
        jPanelEditLayout.setHorizontalGroup(
            jPanelEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEditLayout.createSequentialGroup()
                .addGroup(jPanelEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelEditLayout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonTag, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanelValue, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelColor, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(jPanelEditLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jRadioButtonFill)
                .addGap(18, 18, 18)
                .addComponent(jRadioButtonStroke)
                .addGap(18, 18, 18)
                .addComponent(jRadioButtonFillStroke)
                .addContainerGap(81, Short.MAX_VALUE))
        );
        jPanelEditLayout.setVerticalGroup(
            jPanelEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEditLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(jPanelEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jButtonTag, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelColor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonFill)
                    .addComponent(jRadioButtonStroke)
                    .addComponent(jRadioButtonFillStroke))
                .addContainerGap())
        );

        jSplitPaneColor.setRightComponent(jPanelEdit);

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimColorMinmaxJPanel.class, "AnimColorMinmaxJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPaneColor)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonOK)
                .addGap(18, 18, 18)
                .addComponent(jButtonCancel)
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jSplitPaneColor)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK))
                    .addComponent(jButtonOnlineHelp))
                .addGap(5, 5, 5))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});
    }//GEN-END:initComponents

    /**
     * While the tag pane has focus, closing is left to onTagFocusLost, which saves the tag text
     * first and then disposes.
     */
    private void onCancel() {//GEN-FIRST:event_jButtonCancelActionPerformed
        isButtonCancel = true;
        if(!tagFocus)
            dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * A failed applyChanges (a rule without a tag, or a non-numeric limit in IsAMIT mode) keeps
     * the dialog open after its message. While the tag pane has focus, the apply is deferred to
     * onTagFocusLost.
     */
    private void onOk() {//GEN-FIRST:event_jButtonOKActionPerformed
        isButtonOK = true;
        if(!tagFocus){
            if(applyChanges())
                dispose();
        }
    }//GEN-LAST:event_jButtonOKActionPerformed

    /**
     * Runs on every key release, so the swatch tracks typing; saving waits for focus loss.
     */
    private void onColorTextChanged() {//GEN-FIRST:event_jTextFieldColorKeyReleased
        previewColor();
    }//GEN-LAST:event_jTextFieldColorKeyReleased

    /**
     * Lets the user choose a solid colour or a gradient for the selected row and stores it.
     */
    private void pickColor() {//GEN-FIRST:event_jLabelColorMouseClicked
        int idx = jTableColor.getSelectedRow();
        // No row is selected, so there is nothing to edit.
        if(idx < 0) return;
        ColorChooser colorChooser = new ColorChooser(null);
        colorChooser.addResTab();
        String color = this.jTextFieldColor.getText();
        color = CheckTagGui.checkColor(color, 6);
        // The initial colour is parsed the same way as in previewColor: hex pairs after the
        // leading character.
        Color initial = new Color(Integer.valueOf(color.substring(1, 3),16), Integer.valueOf(color.substring(3, 5),16), Integer.valueOf(color.substring(5, 7),16));    
        // Show color chooser dialog
        Color c = colorChooser.showColorChooserDialog(initial);
        if(c != null) {
            // A solid colour is stored as "#RRGGBB" in upper-case hex unless the chooser reports a
            // gradient.
            if(colorChooser.getGradient() == null || colorChooser.getGradient().length() <= 0) {
                // Example: red 255, green 128, blue 0 is written as "#FF8000".
                this.jTextFieldColor.setText(String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue()));
            }
            else {
                // A gradient is stored as an SVG paint reference, so gradient id g1 becomes
                // "url(#g1)".
                this.jTextFieldColor.setText("url(#" + colorChooser.getGradient() + ")");
            }
        }
        else {
            // The chooser can return no colour yet still report a gradient, which is then stored.
            // With no gradient either, the text stays as it was.
            if(colorChooser.getGradient() != null && colorChooser.getGradient().length() > 0) {
                this.jTextFieldColor.setText("url(#" + colorChooser.getGradient() + ")");
            }
            // else cancel
        }
        // The preview is refreshed and the result saved into the selected row, which at this point
        // is also the shown row.
        previewColor(); 
        saveRow(idx);
    }//GEN-LAST:event_jLabelColorMouseClicked

    private void onAddColor() {//GEN-FIRST:event_jButtonAddColorActionPerformed
        addColor();
    }//GEN-LAST:event_jButtonAddColorActionPerformed

    /**
     * Edits the tag through AnimTagJDialog, using a scratch text field seeded with the current tag
     * text.
     */
    private void openTagDialog() {//GEN-FIRST:event_jButtonTagActionPerformed
        JTextField jTextFieldPropertiesTag = new JTextField(jTextPaneTag.getText());
        // The current editor handle's path is passed along. The dialog's apply flag is read right
        // after setVisible returns.
        AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jTextFieldPropertiesTag,
              bundle.getString("COLOR-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(),
              false, true, obj.isComponent, !obj.isComponent);
        dialog.setLocationRelativeTo(this); 
        dialog.setVisible(true);
        // Only an applied dialog changes the tag. Its text is converted by getTagFromTagAlias and
        // saved into the shown row.
        if(dialog.apply){
            jTextPaneTag.setText(new org.renvimex.datamodule.Utility().getTagFromTagAlias(jTextFieldPropertiesTag.getText()));
            saveRow(showedRow);
        }
    }//GEN-LAST:event_jButtonTagActionPerformed

    private void onTableClicked() {//GEN-FIRST:event_jTableColorMouseClicked
        showSelectedRow();
    }//GEN-LAST:event_jTableColorMouseClicked

    private void onColorFieldLost() {//GEN-FIRST:event_jTextFieldColorFocusLost
        saveRow(showedRow);
    }//GEN-LAST:event_jTextFieldColorFocusLost

    private void onFillSelected() {//GEN-FIRST:event_jRadioButtonFillActionPerformed
        saveRow(showedRow);
    }//GEN-LAST:event_jRadioButtonFillActionPerformed

    /**
     * Key release is used because by then the arrow key has already moved the selection that
     * showSelectedRow reads.
     */
    private void onTableKey(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTableColorKeyReleased
        if(evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            showSelectedRow();
        }
    }//GEN-LAST:event_jTableColorKeyReleased

    private static void showHelp() {
        String s = "14";
        openHelp.openHelp(s);
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    private void onStrokeSelected() {//GEN-FIRST:event_jRadioButtonStrokeActionPerformed
        saveRow(showedRow);
    }//GEN-LAST:event_jRadioButtonStrokeActionPerformed

    private void onFillStrokeSelected() {//GEN-FIRST:event_jRadioButtonFillStrokeActionPerformed
        saveRow(showedRow);
    }//GEN-LAST:event_jRadioButtonFillStrokeActionPerformed

    private void onMinFieldLost() {//GEN-FIRST:event_jTextFieldMinFocusLost
        saveRow(showedRow);
    }//GEN-LAST:event_jTextFieldMinFocusLost

    private void onMaxFieldLost() {//GEN-FIRST:event_jTextFieldMaxFocusLost
        saveRow(showedRow);
    }//GEN-LAST:event_jTextFieldMaxFocusLost

    /**
     * Saves the tag text, then completes any OK or Cancel that was deferred while the pane held
     * focus.
     */
    private void onTagFocusLost() {//GEN-FIRST:event_jTextPaneTagFocusLost
        saveRow(showedRow);
        tagFocus = false;
        if(isButtonCancel){
            dispose();
        }
        else if(isButtonOK){
            // A successful apply closes the dialog. A failed one leaves it open and clears
            // isButtonOK, so a later focus loss does not apply again.
            if(applyChanges())
                dispose();
            isButtonOK = false;
        }
    }//GEN-LAST:event_jTextPaneTagFocusLost

    private void onTagFocusGained() {//GEN-FIRST:event_jTextPaneTagFocusGained
        tagFocus = true;
    }//GEN-LAST:event_jTextPaneTagFocusGained

    /**
     * Same flow as openTagDialog, but for the min field. The result is saved into the shown row.
     */
    private void openMinTagDialog() {//GEN-FIRST:event_jButtonTagMinActionPerformed
        JTextField jTextFieldPropertiesTag = new JTextField(jTextFieldMin.getText());
        AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jTextFieldPropertiesTag,
              bundle.getString("COLOR-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(),
              false, true, obj.isComponent, !obj.isComponent);
        dialog.setLocationRelativeTo(this); 
        dialog.setVisible(true);
        if(dialog.apply){
            jTextFieldMin.setText(new org.renvimex.datamodule.Utility().getTagFromTagAlias(jTextFieldPropertiesTag.getText()));
            saveRow(showedRow);
        }
    }//GEN-LAST:event_jButtonTagMinActionPerformed

    /**
     * Same flow as openTagDialog, but for the max field. The result is saved into the shown row.
     */
    private void openMaxTagDialog() {//GEN-FIRST:event_jButtonTagMaxActionPerformed
        JTextField jTextFieldPropertiesTag = new JTextField(jTextFieldMax.getText());
        AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jTextFieldPropertiesTag,
              bundle.getString("COLOR-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(),
              false, true, obj.isComponent, !obj.isComponent);
        dialog.setLocationRelativeTo(this); 
        dialog.setVisible(true);
        if(dialog.apply){
            jTextFieldMax.setText(new org.renvimex.datamodule.Utility().getTagFromTagAlias(jTextFieldPropertiesTag.getText()));
            saveRow(showedRow);
        }
    }//GEN-LAST:event_jButtonTagMaxActionPerformed

    /**
     * Enter confirms the tag and may fill min and max with limits from checkAnimLimits. Tab leaves
     * the pane for the min field.
     */
    private void onTagKey(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextPaneTagKeyReleased
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            // Enter inserts a line break into the pane. Removing it keeps the tag on one line.
            jTextPaneTag.setText(jTextPaneTag.getText().replace("\n", ""));
            try {
                String tag = jTextPaneTag.getText();
                // A leading '*' marks an alias. The rest is looked up in the project's alias
                // database, and the real tag replaces it for the limit check.
                if(tag.startsWith("*")){
                    TagUnitNew tu = obj.projekt.getData().db.getDbAlias().get(tag.substring(1));
                    tag = tu.getTag();
                }
                else{
                    // A tag without '@' is qualified with the active connection. "temp" with
                    // connection "plc1" becomes "temp@plc1". Without an active connection it stays
                    // bare.
                    if (!tag.contains("@")) {
                        ProjectData.obrazovka sc = CheckTagGui.aktSpojeni();
                        if(sc != null){
                            tag += "@" + sc.connection;
                        }                 
                    }                  
                }
                // When checkAnimLimits returns at least two entries, the first two replace the min
                // and max fields. A null result, or any exception in the lookup, leaves the fields
                // unchanged.
                String[] limits = obj.checkAnimLimits(bundle.getString("COLOR"), tag, jTextFieldMin.getText(), jTextFieldMax.getText());
                if(limits != null && limits.length >= 2){
                    jTextFieldMin.setText(limits[0]);
                    jTextFieldMax.setText(limits[1]);
                }
            } catch (Exception e) {
            }
        }
        else if(evt.getKeyCode() == KeyEvent.VK_TAB){
            try {
                // The Tab key has already inserted a tab before the caret. Removing it and
                // stepping the caret back one returns the caret to where it was: "abc" with the
                // caret at 3 becomes "abc\t" at 4, then "abc" at 3.
                int pos = jTextPaneTag.getCaretPosition();
                jTextPaneTag.setText(jTextPaneTag.getText().replace("\t", ""));
                if(pos > 0)
                    pos--;
                jTextPaneTag.setCaretPosition(pos);
            } catch (Exception e) {
            }
            // The pane consumes Tab as text, so focus is moved to the min field here.
            jTextFieldMin.requestFocus();
        }
    }//GEN-LAST:event_jTextPaneTagKeyReleased

    /**
     * Rebuilds the table model from attrColor, one row per rule, and restores the previous
     * selection index.
     */
    private void reloadTable() {
        int rows = 0;
        if(attrColor != null && attrColor.list != null)
            rows = attrColor.list.size();
        // Read before the model is replaced, because a new model clears the selection.
        int row = jTableColor.getSelectedRow();
        String [] colName = new String [] {
                bundle.getString("TAG"),
                bundle.getString("MIN"),
                bundle.getString("MAX"),
                bundle.getString("TYPE"),
                bundle.getString("COLOR-NAME"),
                bundle.getString("COLOR"),
            };
        // The new model starts with rows × six empty cells, which the loop below fills.
        jTableColor.setModel(new javax.swing.table.DefaultTableModel(
            new Object [rows][colName.length],
            colName
        ) {
            // Cells cannot be edited in place. All edits go through the right-hand fields and
            // saveRow.
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
            
            @Override
            public String getColumnName(int columnIndex) {
                return colName[columnIndex];
            }

            // Column 5 is declared as Color, so the swatch renderer receives Color values.
            @SuppressWarnings({ "rawtypes", "unchecked" })
            Class[] types = new Class [] {
                String.class, String.class, String.class, String.class, String.class, java.awt.Color.class
            };
            
            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

        });
        
        // Without a sorter, view row i is model row i and list index i. collectRows, colorUp,
        // colorDown and deleteColor all rely on this.
        jTableColor.setRowSorter(null);
        // Minimum widths in pixels for the six columns. Column 5 is also capped at 40 so the
        // swatch stays narrow.
        int w[] = {80, 50,50,70,75, 40};
        for(int i=0; i < w.length; i++) {
            if(i >= w.length || i >= jTableColor.getColumnCount())
                break;
            TableColumn column = jTableColor.getColumnModel().getColumn(i);
            column.setMinWidth(w[i]);
            if(i == 5) {
                column.setMaxWidth(w[i]);
                column.setWidth(w[i]);
                GuiColorTableCellRenderer renderer = new GuiColorTableCellRenderer();
                column.setCellRenderer( renderer );
            }
        }
 
        jTableColor.getTableHeader().setReorderingAllowed( false );
        jTableColor.setGridColor(ProjectDataConstants.tableGridColor);
        
        // Asks the table to stop any in-place editing when it loses focus.
        jTableColor.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        if(rows > 0) {
            for(int i=0; i < attrColor.list.size(); i++) {
                AttrColorInside aci = attrColor.list.get(i);
                // The stored tag is assembled into its display form. collectRows applies
                // formulaParse for the reverse direction.
                String tag = svglib.formulaAssemble(obj.projekt, aci.tag);
                // Non-component tags are shown with their alias through getTagAliasForShow.
                if(!obj.isComponent) {
                	tag = data.getTagAliasForShow(tag, aci.alias);
                    // strip repeated leading '*' so only a single alias marker remains
                    int cycle = 0;
                    // "***T" becomes "*T" after two passes.
                    while(tag.startsWith("**")) {
                	if(++cycle >= 1000) break; // loop guard
                	tag = tag.substring(1);
                    }
                }
                jTableColor.setValueAt(tag, i, 0);
                // Component rules show the stored min and max as they are, without alias
                // formatting.
                if(obj.isComponent) {
                    try {
                        jTableColor.setValueAt(aci.data, i, 1);
                    }catch(NumberFormatException NFE) {
                        jTableColor.setValueAt(Integer.valueOf(aci.data), i, 1);
                    }            
                    try {
                        jTableColor.setValueAt(aci.datamax, i, 2);
                    }catch(NumberFormatException NFE) {
                        jTableColor.setValueAt(Integer.valueOf(aci.datamax), i, 2);
                    }            
                }
                else {
                    // A non-empty min is shown as stored if data.isNumber accepts it, otherwise in
                    // tag-and-alias form. An empty or blank min is shown as "0.".
                    if(aci.data != null && !aci.data.trim().isEmpty()){
                        String data1 = aci.data;
                        if (!data.isNumber(data1)) {
                            data1 = data.getTagAliasForShow(aci.data, aci.aliasMin);
                        }
                        jTableColor.setValueAt(data1, i, 1);
                    }                    
                    else
                        jTableColor.setValueAt("0.", i, 1);

                    // A non-empty max is shown like the min. An empty or blank max is shown as
                    // "100.".
                    if(aci.datamax != null && !aci.datamax.trim().isEmpty()) {
                        String datamax = aci.datamax;
                        if (!data.isNumber(datamax)) {
                            datamax = data.getTagAliasForShow(aci.datamax, aci.aliasMax);
                        }
                        jTableColor.setValueAt(datamax, i, 2);
                    }
                    else
                        jTableColor.setValueAt("100.", i, 2);
                }
                String value = "";
                // Type codes map to the radio labels: "1" is Stroke, "2" is Fill+Stroke, and every
                // other code, "0" included, is Fill. getRowType maps them back.
                switch(aci.type){ 
                    case "1": value = bundle.getString("AnimColorMinmaxJPanel.jRadioButtonStroke.text"); break;
                    case "2": value = bundle.getString("AnimColorMinmaxJPanel.jRadioButtonFillStroke.text"); break;
                    default: value = bundle.getString("AnimColorMinmaxJPanel.jRadioButtonFill.text"); break;
                }
                jTableColor.setValueAt(value, i, 3);                
                jTableColor.setValueAt(aci.param, i, 4);
                // Fills column 5 from the colour text just written into column 4.
                updateRowColor(i);
            }
        }
        // Restores the earlier selection index. If that row no longer exists or the table is
        // empty, the exception is ignored.
        try {
            if(row >= 0) {
                jTableColor.setRowSelectionInterval(row, row);
            }
            else {
                jTableColor.setRowSelectionInterval(0, 0);
            }
        }catch(Exception ex4) {}
    }
 
    /**
     * Loads the selected row into the edit fields and enables or disables the edit controls
     * accordingly.
     */
    private void showSelectedRow() {
        // Set first, so the text and radio changes below cannot write back through saveRow.
        block = true;
        int row = jTableColor.getSelectedRow();
        if(showedRow != row && showedRow >= 0 && showedRow < jTableColor.getRowCount()) {
            saveRow(showedRow);
        }
        // From here on, field and radio saves target this row.
        showedRow = jTableColor.getSelectedRow();
        if(showedRow >= 0){
            jTextPaneTag.setText((String)jTableColor.getValueAt(showedRow, 0));
            jTextFieldMin.setText((String)jTableColor.getValueAt(showedRow, 1));
            jTextFieldMax.setText((String)jTableColor.getValueAt(showedRow, 2));
            // The radio button is chosen from the row's type code.
            switch(getRowType(showedRow)){
                case "1": jRadioButtonStroke.setSelected(true); break;
                case "2": jRadioButtonFillStroke.setSelected(true); break;
                default: jRadioButtonFill.setSelected(true); break;
            }
            jTextFieldColor.setText((String)jTableColor.getValueAt(showedRow, 4));
            previewColor();
        }
        // With no selection, the text fields and tag button are disabled and the swatch and target
        // radios hidden, so nothing can be saved to a missing row.
        jTextPaneTag.setEnabled(showedRow >= 0);
        jButtonTag.setEnabled(showedRow >= 0);
        jTextFieldMin.setEnabled(showedRow >= 0);
        jTextFieldMax.setEnabled(showedRow >= 0);
        jTextFieldColor.setEnabled(showedRow >= 0);
        jLabelColor.setVisible(showedRow >= 0);
        jRadioButtonFill.setVisible(showedRow >= 0);
        jRadioButtonStroke.setVisible(showedRow >= 0);
        jRadioButtonFillStroke.setVisible(showedRow >= 0);
        repaint();
        block = false;
    }
  
    /**
     * Swaps the selected rule with the one above and keeps it selected.
     */
    public void colorUp() {
        int row = jTableColor.getSelectedRow();
        // The first row cannot move up, and nothing happens without a selection.
        if(row <= 0) return;
        if(attrColor == null || attrColor.list == null || attrColor.list.size() <= row)
                return;
        // Picks up table edits before the list is reordered and the table rebuilt from it.
        collectRows(); 
        AttrColorInside aci = attrColor.list.get(row);
        attrColor.list.remove(row);
        // With rules [a, b, c] and row 2 selected, c is removed and reinserted at 1, giving [a, c,
        // b].
        attrColor.list.add(row - 1, aci);
        reloadTable();
        try {
            // The moved rule is now at row - 1, and selecting it keeps the edit fields on that
            // rule.
            jTableColor.setRowSelectionInterval(row - 1, row - 1);
        }catch(Exception ex3) { }
        showSelectedRow();
        
    }
 
    /**
     * Swaps the selected rule with the one below and keeps it selected.
     */
    public void colorDown() {
        int row = jTableColor.getSelectedRow();
        if(row < 0) return; 
        if(attrColor == null || attrColor.list == null)
                return;
        row = jTableColor.getSelectedRow();
        // The last row cannot move down. With three rules, row 2 returns here.
        if(row >= attrColor.list.size() - 1)
                return;
        collectRows(); 
        AttrColorInside aci = attrColor.list.get(row);
        attrColor.list.remove(row);
        // With rules [a, b, c] and row 0 selected, a is reinserted at 1, giving [b, a, c].
        attrColor.list.add(row + 1, aci);
        reloadTable();
        try {
            jTableColor.setRowSelectionInterval(row + 1, row + 1);
        }catch(Exception ex3) {
        }
        showSelectedRow();
    
    }
    /**
     * Rebuilds attrColor.list from the table rows in order. It returns false when any row has no
     * tag. Without an attrColor it adds nothing and returns true.
     */
    private boolean collectRows() {
        boolean complete = true;
        if(attrColor != null){
            // The list is cleared and refilled, so the table rows replace its previous contents
            // completely.
            attrColor.list.clear();
            for(int i=0; i < jTableColor.getRowCount(); i++){
                AttrColorInside aci = new AttrColorInside();
                String tag = (String)jTableColor.getValueAt(i, 0);
                // Turns the display text back into the stored form, the reverse of formulaAssemble
                // in reloadTable, and trims it.
                aci.tag = CheckTagGui.formulaParse(obj.projekt, tag, bundle.getString("BAR-TAG"), ProjectData.TYPE_All.name, true, false, false).text.trim();
                // A lone '*' alias marker without a name counts as no tag.
                if(aci.tag.equals("*")){
                    aci.tag = "";
                }
                // One empty tag is enough to make applyChanges refuse and report the error.
                if(aci.tag.isEmpty()){
                   complete = false; 
                }
                // If the cell is null, toString throws, and the cast in the catch then stores
                // null.
                try {
                    aci.data = jTableColor.getValueAt(i, 1).toString();
                } catch (NullPointerException e) {
                    aci.data = (String)jTableColor.getValueAt(i, 1);
                }            
                try {
                    aci.datamax = jTableColor.getValueAt(i, 2).toString();
                } catch (NullPointerException e) {
                    aci.datamax = (String)jTableColor.getValueAt(i, 2);
                }            
                // The type label in column 3 is converted back to its code.
                aci.type = getRowType(i);
                aci.param = (String)jTableColor.getValueAt(i, 4);
                attrColor.list.add(aci);
            }
        }
        return complete;
    }    
    /**
     * Maps a column 3 label back to a type code by exact text match. The Fill+Stroke label gives
     * "2", the Stroke label gives "1", and any other text gives "0".
     */
    private String getRowType(int row){
        String value = (String)jTableColor.getValueAt(row, 3);
        if(value.equals(bundle.getString("AnimColorMinmaxJPanel.jRadioButtonFillStroke.text")))
            return "2";
        else if(value.equals(bundle.getString("AnimColorMinmaxJPanel.jRadioButtonStroke.text")))
            return "1";
        else
            return "0";
    }
 
    /**
     * Commits the dialog's rules to obj and returns true, or shows a message and returns false
     * before obj.attrColor is replaced.
     */
    private boolean applyChanges() {
        // A rule without a tag blocks the commit.
        if(!collectRows()){
            OptionPaneDialogs dialogs = new OptionPaneDialogs();
            dialogs.MessageDialog(this, bundle.getString("NOT-SET-TAG-COLOR"), bundle.getString("TAG-ERROR"),
                        1, ResourcesManager.getIcon ("InfoDialog", false) );
            return false;
        }
        // Only non-component objects resolve tags and keep reference counts in the tag database.
        if(!obj.isComponent) {            
            // Collects the new list's tags as entered, before applyTagSets rewrites them, for
            // comparison with the tags of the old list.
            ArrayList<String> pridatTagy = new ArrayList<String>();
            for(AttrColorInside aci : attrColor.list){   
                pridatTagy.add(aci.tag);
                try {
                    // applyTagSets returns the tag in its first element and the alias in its
                    // second. On any exception the tag keeps its entered text and alias stays
                    // unset.
                    String [] s = TagDatabaseDialog.applyTagSets(obj.projekt,aci.tag);
                    aci.tag = s[0];
                    aci.alias = s[1];
                }catch(Exception ex) {}
                // A min that data.isNumber rejects is an error in IsAMIT mode, and the method
                // returns false before any reference is changed. Otherwise the min is handled as a
                // tag: it is recorded and resolved into data and aliasMin.
                if(!data.isNumber(aci.data))
                	if(ProjectDataVersion.IsAMIT){ //AMIT musi zadat konstantu
                        OptionPaneDialogs dialogs = new OptionPaneDialogs();
                        dialogs.MessageDialog(this, bundle.getString("MIN-ERROR-TEXT"), bundle.getString("MIN-ERROR"),
                                    1, ResourcesManager.getIcon ("InfoDialog", false) );
                        return false;
                	}else{
		                pridatTagy.add(aci.data);
		                try {
		                    String [] s = TagDatabaseDialog.applyTagSets(obj.projekt, aci.data);
		                    aci.data = s[0];
		                    aci.aliasMin = s[1];
		                }catch(Exception ex) {}
                    }
                // A non-numeric max is handled the same way as the min, resolving into datamax and
                // aliasMax.
                if(!data.isNumber(aci.datamax))
                	if(ProjectDataVersion.IsAMIT){ //AMIT musi zadat konstantu
                        OptionPaneDialogs dialogs = new OptionPaneDialogs();
                        dialogs.MessageDialog(this, bundle.getString("MAX-ERROR-TEXT"), bundle.getString("MAX-ERROR"),
                                    1, ResourcesManager.getIcon ("InfoDialog", false) );
                        return false;
                	}else{            	
		                pridatTagy.add(aci.datamax);
		                try {
		                    String [] s = TagDatabaseDialog.applyTagSets(obj.projekt, aci.datamax);
		                    aci.datamax = s[0];
		                    aci.aliasMax = s[1];
		                }catch(Exception ex) {}
                	}
                // prefix a bare six-character colour code with '#'
                if(aci.param.matches("^\\w{6}$")){
                    // "FF8000" becomes "#FF8000". "#FF8000" (seven characters) and "url(#g1)" do
                    // not match and stay as they are.
                    aci.param = "#".concat(aci.param);
                }
            }
            // Tags used by the object's current rules, so their references can be released. In
            // IsAMIT mode min and max values are never counted here, matching the new list, where
            // a non-numeric limit aborts instead.
            ArrayList<String> odebratTagy = new ArrayList<String>();
            for(AttrColorInside aci : obj.attrColor.list){
                odebratTagy.add(aci.tag);
                if(!ProjectDataVersion.IsAMIT)
                    if(!data.isNumber(aci.data))
                        odebratTagy.add(aci.data);
                if(!ProjectDataVersion.IsAMIT)
                    if(!data.isNumber(aci.datamax))
                        odebratTagy.add(aci.datamax);
            }
            //odstrani slucne tagy
            ArrayList<String> povodnaTag = new ArrayList<String>();
            // Each new tag cancels one equal old entry, so only the differences touch reference
            // counts. With old [A, B] and new [B, C], B cancels, A is decreased and C increased.
            // With old [A] and new [A, A], one A cancels and one A is increased.
            for(String tag : pridatTagy){
                boolean zmena = false;
                for(int i=0; i < odebratTagy.size(); i++){
                    if(tag.equals(odebratTagy.get(i))){
                        odebratTagy.remove(i);
                        zmena = true;
                        break;
                    }
                }
                // A new tag with no remaining old match is added to the list whose references are
                // increased.
                if(!zmena){
                    povodnaTag.add(tag);
                }
                zmena = false;
            }
            //odeber tagy
            for(String tag : odebratTagy)
                obj.projekt.getData().db.decreaseReference(tag, obj.tagDbPrefix+Editor.getEditor().getView(), obj.getId()); //smazat reference na objekt v databazi tagu
            //pridej tagy
            for(String tag : povodnaTag)
                obj.projekt.getData().db.increaseReference(tag, obj.tagDbPrefix+Editor.getEditor().getView(), obj.getId()); //pridat reference na objekt do databaze tagu
        }
        // The object gets a new AttrColor filled by copy from the dialog's list.
        obj.attrColor = new AttrColor();
        obj.attrColor.copy(this.attrColor);
        // The object is written to SVG, and then the current editor handle is marked as modified.
        obj.saveToSVG();
        Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);    
        return true;
    }
       
    /**
     * Derives the Color for swatch column 5 from the colour text in column 4, using the same
     * hex-pair parsing as previewColor.
     */
    private void updateRowColor(int row) {
        try {
            String param = (String)jTableColor.getValueAt(row, 4);
            param = CheckTagGui.checkColor(param, 6);
            try {
                Color c = new Color(Integer.valueOf(param.substring(1, 3),16),
                                     Integer.valueOf(param.substring(3, 5),16),
                                     Integer.valueOf(param.substring(5, 7),16));
                jTableColor.setValueAt(c, row, 5);
            }catch(Exception ex1) {
                // Text that does not parse, such as a gradient reference, is stored as that text
                // in column 5 instead of a Color.
                jTableColor.setValueAt(param, row, 5);
            }
        }catch(Exception ex2) {}
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupFillStroke;
    private javax.swing.JButton jButtonAddColor;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDeleteColor;
    private javax.swing.JButton jButtonDown;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonTag;
    private javax.swing.JButton jButtonTagMax;
    private javax.swing.JButton jButtonTagMin;
    private javax.swing.JButton jButtonUp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabelColor;
    private javax.swing.JPanel jPanelColor;
    private javax.swing.JPanel jPanelEdit;
    private javax.swing.JPanel jPanelTable;
    private javax.swing.JPanel jPanelValue;
    private javax.swing.JRadioButton jRadioButtonFill;
    private javax.swing.JRadioButton jRadioButtonFillStroke;
    private javax.swing.JRadioButton jRadioButtonStroke;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPaneColor;
    private javax.swing.JSplitPane jSplitPaneColor;
    /**
     * Six columns: 0 tag, 1 min, 2 max, 3 type label, 4 colour text, 5 Color swatch, rebuilt by
     * reloadTable.
     */
    private javax.swing.JTable jTableColor;
    private javax.swing.JTextField jTextFieldColor;
    private javax.swing.JTextField jTextFieldMax;
    private javax.swing.JTextField jTextFieldMin;
    /**
     * Declared as a JTextPane but created in initComponents as a jTextTag bound to the object's
     * project.
     */
    private javax.swing.JTextPane jTextPaneTag;
    // End of variables declaration//GEN-END:variables

}
