/*
 * A dialog that edits the list of on-touch changes held by an animObject. Each entry names a
 * target, either the sentinel "ThisElement" or an element ID from the current selection, and may
 * hold visibility, fill and stroke values. The constructor fills the ID and visibility combo
 * boxes, loads the object's entries into animOnTouchList and draws them with refreshTable as one
 * table row per entry. Selecting a row runs showSelectedRow, which pushes that entry into the edit
 * controls. After that, any change to a control runs saveSelectedRow, which rebuilds the entry
 * from the controls and rewrites its row. Set hands the working list to the object and marks the
 * editor's current handle modified, while Cancel only closes.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import objects.AttrOnTouch;
import objects.AttrOnTouchList;
import objects.AttrOnTouchValue;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Row index in jTableList and index in animOnTouchList.list must stay equal. Every method that
 * reads the selected row relies on this, and refreshTable keeps it by building rows in list order.
 */
public class AnimOnTouchJPanel extends JDialog {

    /**
     * The animation object whose on-touch list is read in the constructor and replaced only when
     * Set is pressed.
     */
    private animObject obj;
    /**
     * The working list the dialog edits; row i of the table shows list entry i.
     */
    private AttrOnTouchList animOnTouchList = new AttrOnTouchList();
    /**
     * True while code is setting controls or rebuilding the table. While it is set,
     * saveSelectedRow and the fill and stroke handlers do nothing, so action events fired by
     * setSelectedIndex on the combo boxes do not overwrite the entry being loaded.
     */
    private boolean block = false;

    /** Creates new form AnimOnTouchJPanel */
    public AnimOnTouchJPanel(Frame frame, boolean modal, animObject obj) {
        super(frame, modal);
        
        // Creates every control; all lines below use them, so this call must come first.
        initComponents();
        
        this.obj  = obj;
        Utility.setEditorIcon(this);        
        
        // add all ID
        jComboBoxID.removeAllItems();
        // Index 0 is always the localized label for the sentinel "ThisElement", and both
        // saveSelectedRow and showSelectedRow rely on that slot. Adding items fires combo action
        // events, but no table row is selected yet, so saveSelectedRow returns at once.
        jComboBoxID.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ThisElement"));
        SVGHandle dvh= svglib.getLastHandle();        
        // The IDs come from the last SVG handle's element manager for the currently selected
        // elements. The TreeSet yields them sorted and without duplicates.
        TreeSet<String> ts = dvh.getSvgElementsManager().getViewIDs(dvh.getSelection().getSelectedElements());
        for (String s : ts){
            jComboBoxID.addItem(s);
        }
        
        // add visibility
        jComboBoxVisibility.removeAllItems();
        // Order matters because the item index is the stored visibility value: 0 means no entry, 1
        // means show and 2 means hide.
        jComboBoxVisibility.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NoChange"));
        jComboBoxVisibility.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ShowOnTouch"));
        jComboBoxVisibility.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("HideOnTouch"));
        
        // The entries must be in the working list before refreshTable runs, because it draws from
        // that list.
        animOnTouchList.copy(obj.getElementOnTouch());
                
        refreshTable();
        
        // select first row
        try{
            // This throws when the list is empty, since row 0 does not exist. The exception is
            // ignored, and showSelectedRow then hides the edit panel.
            jTableList.setRowSelectionInterval(0,0);
        } catch (Exception e){}
        showSelectedRow();        
        
        // center
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (tc!=null)
                    setLocationRelativeTo(tc.getRootPane());
            }
        });                
    }
      
    /**
     * Builds a fresh table model from animOnTouchList, one row per entry in list order, so row
     * index equals list index. Installing a new model clears the row selection, so the callers
     * reselect a row afterwards.
     */
    private void refreshTable(){
        // Nazwy kolumn
        final String[] colName = {
            ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ID"),
            ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("VISIBILITY"),
            ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("FILL"),
            ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("STROKE")};
        // Dane
        Object[][] rowData = new Object[animOnTouchList.list.size()][4];
        int i=0;        
        for (AttrOnTouch att : animOnTouchList.list) {
            // The stored sentinel is shown as its localized label; any other id is shown as it is.
            if (att.id.equals("ThisElement"))
                rowData[i][0] = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ThisElement");
            else
                rowData[i][0] = att.id;
            
            // These are the default texts for a value type the entry lacks; matching values in the
            // loop below overwrite them.
            rowData[i][1] = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NoChange");
            rowData[i][2] = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NOT-SET");
            rowData[i][3] = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NOT-SET");                
            
            // visibility, fill, stroke
            for (AttrOnTouchValue val : att.onTouchs) {
                // Visibility values other than "1" and "2" leave the NoChange text, and unknown
                // types are ignored. If an entry holds two values of the same type, the later one
                // wins.
                switch (val.typ) {
                    case "visibility" : {
                        if (val.value.equals("1"))
                            rowData[i][1] = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ShowOnTouch");
                        else if (val.value.equals("2"))
                            rowData[i][1] = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("HideOnTouch");
                    } ; break;
                    case "fill" : {
                        rowData[i][2] = val.value;
                    } ; break;
                    case "stroke" : {
                        rowData[i][3] = val.value;
                    } ; break;
                }
            }            
            i++;
        }

        // wypełnij tabele        
        final DefaultTableModel modelMatrix = new DefaultTableModel(rowData, colName) {

            // Cells are read-only. All edits go through the controls on the right, and
            // saveSelectedRow updates the table through setValueAt.
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            @Override
            public String getColumnName(int col) {
                return colName[col];
            }

            @Override
            public Class getColumnClass(int c) {
                return String.class;
            }
        };

        jTableList.setModel(modelMatrix);
        jTableList.getTableHeader().setReorderingAllowed(false);        
        jTableList.setGridColor(ProjectDataConstants.tableGridColor);
        jTableList.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE); 
        
        // property table
        {
            TableColumn column = null;
            // Replacing the model makes JTable rebuild its columns, so these widths must be set
            // again after every refresh. Columns 1 to 3 are fixed at 90 pixels and the ID column
            // takes the remaining width.
            column = jTableList.getColumnModel().getColumn(1);        
            column.setMaxWidth(90);
            column.setMinWidth(90);
            column = jTableList.getColumnModel().getColumn(2);        
            column.setMaxWidth(90);
            column.setMinWidth(90);
            column = jTableList.getColumnModel().getColumn(3);        
            column.setMaxWidth(90);
            column.setMinWidth(90);
        }
    }
    
    /**
     * Writes the edit controls into the selected entry and its table row, and does nothing with no
     * selection or while block is set. The entry's value list is emptied and refilled from
     * scratch, so a control at its default removes that value. For example, visibility index 0
     * adds nothing, and an unticked fill or stroke checkbox drops that value even if its text
     * field still holds a colour.
     */
    private void saveSelectedRow(){
        int i=jTableList.getSelectedRow();
        if (i<0)
            return;
        if (block)
            return;
        
        try{
            // Combo index 0 stores the sentinel id, not the localized text; any other item is
            // stored as the id string. An exception anywhere in the block ends the method
            // silently.
            AttrOnTouch aot = animOnTouchList.list.get(i);

            // clear old
            aot.onTouchs.clear();

            // ID
            if (jComboBoxID.getSelectedIndex()==0)
                aot.id = "ThisElement";
            else
                aot.id = (String) jComboBoxID.getSelectedItem();

            // visibility
            Integer selIndex = jComboBoxVisibility.getSelectedIndex();
            // Example: picking the HideOnTouch item gives index 2, which is stored as the value
            // "2".
            if (selIndex>0)
                aot.onTouchs.add(new AttrOnTouchValue("", "visibility", selIndex.toString())); 

            // fill
            if (jCheckBoxFill.isSelected()) {
                // The text is stored exactly as it stands in the field, which may also be a
                // url(#...) reference written by pickColor.
                aot.onTouchs.add(new AttrOnTouchValue("", "fill", jTextFieldFill.getText()));
            }
            
            // stroke
            if (jCheckBoxStroke.isSelected()) {
                aot.onTouchs.add(new AttrOnTouchValue("", "stroke", jTextFieldStroke.getText()));
            }

            // The row texts are derived the same way refreshTable derives them, so an edited row
            // looks the same as one from a freshly built table.
            String iId = aot.id;
            String iVisible = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NoChange");
            String iFill = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NOT-SET");
            String iStroke = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NOT-SET");          
            
            // visibility, fill, stroke
            for (AttrOnTouchValue val : aot.onTouchs) {
                switch (val.typ) {
                    case "visibility" : {
                        if (val.value.equals("1"))
                            iVisible = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ShowOnTouch");
                        else if (val.value.equals("2"))
                            iVisible = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("HideOnTouch");
                    } ; break;
                    case "fill" : {
                        iFill = val.value;
                    } ; break;
                    case "stroke" : {
                        iStroke = val.value;
                    } ; break;
                }
            }            
            // zapisz
            jTableList.setValueAt(iId, i, 0);
            // Only row i is updated in place rather than rebuilding the model, which keeps the
            // current selection.
            jTableList.setValueAt(iVisible, i, 1);
            jTableList.setValueAt(iFill, i, 2);
            jTableList.setValueAt(iStroke, i, 3);            
        } catch (Exception e){
            return;
        }
    }
    
    /**
     * Loads the selected entry into the controls, or hides the edit panel when no row is selected.
     * block stays true for the whole load so that combo events fired by the setters below cannot
     * call saveSelectedRow and rewrite the entry midway. It is cleared at the end, which also ends
     * the block set by the add and delete handlers.
     */
    private void showSelectedRow(){
        int i=jTableList.getSelectedRow();
        if (i<0){
            jPanelParametr.setVisible(false);
            return;
        }

        block = true;
        jPanelParametr.setVisible(true);
        
        // Controls are reset first, so a value type missing from the entry shows as NoChange or as
        // an unticked checkbox with the text #999999.
        jComboBoxVisibility.setSelectedIndex(0);
        jTextFieldFill.setText("#999999");
        jCheckBoxFill.setSelected(false);
        jTextFieldStroke.setText("#999999");
        jCheckBoxStroke.setSelected(false);
        
        try {                
            AttrOnTouch aot = animOnTouchList.list.get(i);

            // id
            if(aot.id.equals("ThisElement"))
                jComboBoxID.setSelectedIndex(0);
            else {
                // An ID missing from the combo list leaves the selection unchanged. The check
                // below therefore appends the ID and selects it, because otherwise the next save
                // would store whatever item was selected before.
                jComboBoxID.setSelectedItem(aot.id);
                if (!aot.id.equals(jComboBoxID.getSelectedItem())) {
                    jComboBoxID.addItem(aot.id);
                    jComboBoxID.setSelectedItem(aot.id);
                }
            }

            // visibility
            // fill
            // stroke
            for (AttrOnTouchValue val : aot.onTouchs) {
                switch (val.typ) {
                    case "visibility" : {
                        try {
                            // The stored value is used directly as the item index, so "1" selects
                            // ShowOnTouch. A non-numeric or out-of-range value throws, the
                            // exception is ignored, and NoChange stays selected.
                            jComboBoxVisibility.setSelectedIndex(Integer.valueOf(val.value));
                        } catch (Exception e1) {
                        }
                    }
                    break;
                    case "fill" : {
                        jTextFieldFill.setText(val.value);
                        jCheckBoxFill.setSelected(true);
                    }
                    break;
                    case "stroke" : {
                        jTextFieldStroke.setText(val.value);
                        jCheckBoxStroke.setSelected(true);
                    }
                    break;
                }
            }        
        } catch (Exception e){}
        
        // The colour previews are refreshed from the field texts once all values are loaded.
        updateColorPreview(jLabelFill, jTextFieldFill);
        updateColorPreview(jLabelStroke, jTextFieldStroke);
        
        block = false;
    }
    
    /**
     * Paints the label's background with the colour in the field. The checked string is read as
     * one leading character followed by three two-digit hex pairs, so "#999999" gives red, green
     * and blue of 153 each. If cutting or parsing the string throws, the label takes the dialog's
     * background instead.
     */
    private void updateColorPreview(JLabel label, JTextField field) {
        String color = CheckTagGui.checkColor(field.getText(), 6);

        try {
            int r = Integer.valueOf(color.substring(1, 3), 16);
            int g = Integer.valueOf(color.substring(3, 5), 16);
            int b = Integer.valueOf(color.substring(5, 7), 16);
            Color col = new Color(r, g, b);
            label.setBackground(col);
        } catch (Exception e) {
            label.setBackground(getBackground());
        }
    }
    
    /**
     * Opens the colour chooser and writes the result into the field; nothing happens when no row
     * is selected. The chooser starts from the field's colour, or from the label's current
     * background when the text cannot be parsed.
     */
    private void pickColor(JLabel label, JTextField field){
        int rowIndex = jTableList.getSelectedRow();
        if (rowIndex < 0)
            return;

        ColorChooser colChooser = new ColorChooser(null);
        colChooser.addResTab();
        
        String color = CheckTagGui.checkColor(field.getText(), 6);
        Color act;
        try {
            act = new Color(Integer.valueOf(color.substring(1, 3), 16), Integer.valueOf(color.substring(3, 5), 16), Integer.valueOf(color.substring(5, 7), 16));
        } catch (Exception e) {
            act = label.getBackground();
        }
        Color col = colChooser.showColorChooserDialog(act);
        
        if (col != null) {

            // A gradient chosen in the dialog takes precedence over the colour and is stored as a
            // url(#name) reference. Otherwise the colour is written as upper-case hex, so red 255,
            // green 0, blue 16 gives "#FF0010".
            if (colChooser.getGradient() != null && colChooser.getGradient().length() > 0) {
                field.setText("url(#" + colChooser.getGradient() + ")");
            } else {
                field.setText(String.format("#%02X%02X%02X", col.getRed(), col.getGreen(), col.getBlue()));
            }

        } else {
            // When no colour is returned, a set gradient is still applied. With neither a colour
            // nor a gradient, the field keeps its text.
            if (colChooser.getGradient() != null && colChooser.getGradient().length() > 0) {
                field.setText("url(#" + colChooser.getGradient() + ")");
            }
        }

        updateColorPreview(label, field);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPaneList = new JScrollPane();
        jTableList = new JTable();
        jButtonAdd = new JButton();
        jButtonDelete = new JButton();
        jButtonCancel = new JButton();
        jButtonSet = new JButton();
        jPanelSetting = new JPanel();
        jPanelParametr = new JPanel();
        jLabel1 = new JLabel();
        jComboBoxID = new JComboBox<>();
        jLabel2 = new JLabel();
        jComboBoxVisibility = new JComboBox<>();
        jTextFieldFill = new JTextField();
        jLabelFill = new JLabel();
        jLabelStroke = new JLabel();
        jTextFieldStroke = new JTextField();
        jCheckBoxFill = new JCheckBox();
        jCheckBoxStroke = new JCheckBox();
        jButtonOnlineHelp = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.title")); // NOI18N
        // The dialog has a fixed 770 by 300 size and cannot be resized.
        setMinimumSize(new Dimension(770, 300));
        setPreferredSize(new Dimension(770, 300));
        setResizable(false);

        jScrollPaneList.setMinimumSize(new Dimension(452, 220));
        jScrollPaneList.setPreferredSize(new Dimension(452, 220));

        // This is a placeholder model that refreshTable replaces during construction.
        jTableList.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jTableList.setMinimumSize(new Dimension(375, 190));
        jTableList.setPreferredSize(new Dimension(375, 190));
        // Mouse clicks and navigation keys on the table are the only triggers that load a row into
        // the controls.
        jTableList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTableListMouseClicked(evt);
            }
        });
        jTableList.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTableListKeyReleased(evt);
            }
        });
        jScrollPaneList.setViewportView(jTableList);

        jButtonAdd.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Plus16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonAdd, NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonAdd.text")); // NOI18N
        jButtonAdd.setToolTipText(NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonAdd.toolTipText")); // NOI18N
        jButtonAdd.setFocusPainted(false);
        jButtonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        jButtonDelete.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Minus16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonDelete, NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonDelete.text")); // NOI18N
        jButtonDelete.setToolTipText(NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonDelete.toolTipText")); // NOI18N
        jButtonDelete.setFocusPainted(false);
        jButtonDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.setToolTipText(NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonCancel.toolTipText")); // NOI18N
        jButtonCancel.setFocusPainted(false);
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonSet, NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonSet.text")); // NOI18N
        jButtonSet.setToolTipText(NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonSet.toolTipText")); // NOI18N
        jButtonSet.setFocusPainted(false);
        jButtonSet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        jPanelSetting.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jPanelSetting.border.title"))); // NOI18N
        jPanelSetting.setMinimumSize(new Dimension(279, 300));
        jPanelSetting.setPreferredSize(new Dimension(279, 240));

        jPanelParametr.setMinimumSize(new Dimension(267, 257));

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jLabel1.text")); // NOI18N

        jComboBoxID.setMaximumRowCount(30);
        // These placeholder items are removed in the constructor before the real IDs are added.
        jComboBoxID.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxID.setFocusable(false);
        jComboBoxID.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxIDActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jLabel2.text")); // NOI18N

        jComboBoxVisibility.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxVisibility.setFocusable(false);
        jComboBoxVisibility.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxVisibilityActionPerformed(evt);
            }
        });

        // The initial text comes from the bundle; showSelectedRow overwrites it whenever a row is
        // shown.
        jTextFieldFill.setText(NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jTextFieldFill.text")); // NOI18N
        jTextFieldFill.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextFieldFillKeyReleased(evt);
            }
        });

        Mnemonics.setLocalizedText(jLabelFill, NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jLabelFill.text")); // NOI18N
        jLabelFill.setToolTipText(NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jLabelFill.toolTipText")); // NOI18N
        jLabelFill.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jLabelFill.setOpaque(true);
        jLabelFill.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabelFillMouseClicked(evt);
            }
        });

        Mnemonics.setLocalizedText(jLabelStroke, NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jLabelStroke.text")); // NOI18N
        jLabelStroke.setToolTipText(NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jLabelStroke.toolTipText")); // NOI18N
        jLabelStroke.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jLabelStroke.setOpaque(true);
        jLabelStroke.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabelStrokeMouseClicked(evt);
            }
        });

        jTextFieldStroke.setText(NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jTextFieldStroke.text")); // NOI18N
        jTextFieldStroke.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextFieldStrokeKeyReleased(evt);
            }
        });

        Mnemonics.setLocalizedText(jCheckBoxFill, NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jCheckBoxFill.text")); // NOI18N
        jCheckBoxFill.setToolTipText(NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jCheckBoxFill.toolTipText")); // NOI18N
        jCheckBoxFill.setMargin(new Insets(2, 0, 2, 2));
        jCheckBoxFill.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxFillActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jCheckBoxStroke, NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jCheckBoxStroke.text")); // NOI18N
        jCheckBoxStroke.setToolTipText(NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jCheckBoxStroke.toolTipText")); // NOI18N
        jCheckBoxStroke.setMargin(new Insets(2, 0, 2, 2));
        jCheckBoxStroke.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxStrokeActionPerformed(evt);
            }
        });

        // In these GroupLayout size arguments, -1 is DEFAULT_SIZE and -2 is PREFERRED_SIZE, so
        // "-2, 30, -2" fixes a colour preview at 30 pixels wide.
        GroupLayout jPanelParametrLayout = new GroupLayout(jPanelParametr);
        jPanelParametr.setLayout(jPanelParametrLayout);
        jPanelParametrLayout.setHorizontalGroup(
            jPanelParametrLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelParametrLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelParametrLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jCheckBoxFill)
                    .addComponent(jCheckBoxStroke)
                    .addComponent(jLabel1))
                .addGap(8, 8, 8)
                .addGroup(jPanelParametrLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanelParametrLayout.createSequentialGroup()
                        .addGroup(jPanelParametrLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jTextFieldFill)
                            .addComponent(jTextFieldStroke))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(jPanelParametrLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabelStroke, -2, 30, -2)
                            .addComponent(jLabelFill, -2, 30, -2)))
                    .addComponent(jComboBoxVisibility, 0, 184, Short.MAX_VALUE)
                    .addComponent(jComboBoxID, Alignment.TRAILING, 0, -1, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelParametrLayout.setVerticalGroup(
            jPanelParametrLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelParametrLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelParametrLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBoxID, -2, -1, -2))
                .addGap(18, 18, 18)
                .addGroup(jPanelParametrLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jComboBoxVisibility, -2, -1, -2))
                .addGap(18, 18, 18)
                .addGroup(jPanelParametrLayout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(jPanelParametrLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jTextFieldFill, -2, -1, -2)
                        .addComponent(jCheckBoxFill))
                    .addComponent(jLabelFill, -1, -1, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(jPanelParametrLayout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(jPanelParametrLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jTextFieldStroke, -2, -1, -2)
                        .addComponent(jCheckBoxStroke))
                    .addComponent(jLabelStroke, -1, -1, Short.MAX_VALUE))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        GroupLayout jPanelSettingLayout = new GroupLayout(jPanelSetting);
        jPanelSetting.setLayout(jPanelSettingLayout);
        jPanelSettingLayout.setHorizontalGroup(
            jPanelSettingLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanelParametr, -1, -1, Short.MAX_VALUE)
        );
        jPanelSettingLayout.setVerticalGroup(
            jPanelSettingLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelSettingLayout.createSequentialGroup()
                .addComponent(jPanelParametr, -2, 198, -2)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonAdd)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jButtonDelete)
                        .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonOnlineHelp, -2, 30, -2)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jButtonCancel))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPaneList, -2, 461, -2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanelSetting, -1, -1, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Cancel and Set share one width, and Add and Delete share another; all five bottom
        // buttons share a height further down.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonSet});

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonAdd, jButtonDelete});

        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jScrollPaneList, -1, 221, Short.MAX_VALUE)
                    .addComponent(jPanelSetting, -2, 221, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButtonDelete)
                        .addComponent(jButtonAdd)
                        .addComponent(jButtonSet)))
                .addGap(10, 10, 10))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonAdd, jButtonCancel, jButtonDelete, jButtonOnlineHelp, jButtonSet});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Fires both for user picks and for changes made in code; the latter are filtered by block
     * inside saveSelectedRow.
     */
    private void jComboBoxIDActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxIDActionPerformed
        saveSelectedRow();
    }//GEN-LAST:event_jComboBoxIDActionPerformed

    private void jComboBoxVisibilityActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxVisibilityActionPerformed
        saveSelectedRow();
    }//GEN-LAST:event_jComboBoxVisibilityActionPerformed

    /**
     * Closes without calling setElementOnTouch, so the object keeps the list it had.
     */
    private void jButtonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonSetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        // Hands the working list to the object. Any exception from the editor lookup that follows
        // is ignored, and the dialog still closes.
        obj.setElementOnTouch(animOnTouchList);  
        try{
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        } catch (Exception e){}
        dispose();
    }//GEN-LAST:event_jButtonSetActionPerformed

    /**
     * The selection has already changed by the time mouseClicked fires, so the clicked row is the
     * one shown.
     */
    private void jTableListMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTableListMouseClicked
        showSelectedRow();
    }//GEN-LAST:event_jTableListMouseClicked

    private void jTableListKeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTableListKeyReleased
        // Only keys that move the selection reload the controls. By key release, the table has
        // already moved its selection.
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_UP:
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_PAGE_DOWN:
            case KeyEvent.VK_END: {
                showSelectedRow();
            } ; break;
        }
    }//GEN-LAST:event_jTableListKeyReleased

    /**
     * Removes the selected entry and keeps the same index selected, which now holds the following
     * entry. For example, deleting row 2 of 3 leaves rows 0 and 1; selecting index 2 then throws,
     * the exception is ignored, and showSelectedRow hides the panel because nothing is selected.
     */
    private void jButtonDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteActionPerformed
        int i=jTableList.getSelectedRow();
        if (i<0) 
            return;
        // block covers the refresh and reload so that combo events cannot save into the wrong
        // entry.
        block = true;
        
        animOnTouchList.remove(i);
        refreshTable();
        try{
            jTableList.setRowSelectionInterval(i,i);
        } catch (Exception e){}
        showSelectedRow();
        
        block = false;
    }//GEN-LAST:event_jButtonDeleteActionPerformed

    private void jButtonAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAddActionPerformed
        block = true;
        // A new entry targets the sentinel with no values, so its row shows the NoChange and
        // not-set default texts.
        AttrOnTouch aot = new AttrOnTouch();
        aot.id = "ThisElement";
        animOnTouchList.add(aot);
        refreshTable();
        try{
            // The new entry is last in the list, so the last row is selected.
            jTableList.setRowSelectionInterval(jTableList.getRowCount()-1,jTableList.getRowCount()-1);
        } catch (Exception e){}
        showSelectedRow();
        
        block = false;
    }//GEN-LAST:event_jButtonAddActionPerformed

    private void jTextFieldFillKeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTextFieldFillKeyReleased
        // Typing into the field ticks its checkbox and saves at once, so the entry follows every
        // keystroke.
        if (!block){
            updateColorPreview(jLabelFill, jTextFieldFill);
            jCheckBoxFill.setSelected(true);
            saveSelectedRow();
        }
    }//GEN-LAST:event_jTextFieldFillKeyReleased

    private void jTextFieldStrokeKeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTextFieldStrokeKeyReleased
        if (!block){
            updateColorPreview(jLabelStroke, jTextFieldStroke);
            jCheckBoxStroke.setSelected(true);
            saveSelectedRow();
        }
    }//GEN-LAST:event_jTextFieldStrokeKeyReleased

    private void jLabelFillMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelFillMouseClicked
        // After the chooser closes, the checkbox is ticked and the entry saved even if the chooser
        // was cancelled, so the field's current text is stored as the fill.
        if (!block){
            pickColor(jLabelFill, jTextFieldFill);
            jCheckBoxFill.setSelected(true);
            saveSelectedRow();
        }
    }//GEN-LAST:event_jLabelFillMouseClicked

    private void jLabelStrokeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelStrokeMouseClicked
        // Same flow as the fill label, applied to the stroke field and checkbox.
        if (!block){
            pickColor(jLabelStroke, jTextFieldStroke);
            jCheckBoxStroke.setSelected(true);
            saveSelectedRow();
        }
    }//GEN-LAST:event_jLabelStrokeMouseClicked

    /**
     * Unticking removes the fill value from the entry on save, and ticking adds the field's text.
     */
    private void jCheckBoxFillActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxFillActionPerformed
        saveSelectedRow();
    }//GEN-LAST:event_jCheckBoxFillActionPerformed

    /**
     * Unticking removes the stroke value from the entry on save, and ticking adds the field's
     * text.
     */
    private void jCheckBoxStrokeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxStrokeActionPerformed
        saveSelectedRow();
    }//GEN-LAST:event_jCheckBoxStrokeActionPerformed

    private void jButtonOnlineHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openHelp.openHelp("19");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed




    // Variables declaration//GEN-BEGIN:variables
    private JButton jButtonAdd;
    private JButton jButtonCancel;
    private JButton jButtonDelete;
    private JButton jButtonOnlineHelp;
    private JButton jButtonSet;
    private JCheckBox jCheckBoxFill;
    private JCheckBox jCheckBoxStroke;
    /**
     * Index 0 is the localized sentinel label; the later items are element IDs, plus any ID
     * appended by showSelectedRow.
     */
    private JComboBox jComboBoxID;
    /**
     * The item index equals the stored visibility value.
     */
    private JComboBox jComboBoxVisibility;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabelFill;
    private JLabel jLabelStroke;
    /**
     * Hidden whenever no table row is selected.
     */
    private JPanel jPanelParametr;
    private JPanel jPanelSetting;
    private JScrollPane jScrollPaneList;
    private JTable jTableList;
    private JTextField jTextFieldFill;
    private JTextField jTextFieldStroke;
    // End of variables declaration//GEN-END:variables
}
