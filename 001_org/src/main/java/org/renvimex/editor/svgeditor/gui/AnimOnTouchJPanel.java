/*
 * Provides a dialog for editing the list of on-touch effects attached to an animation object. Each
 * entry names a target, either the element itself or a view ID from the current selection, and can
 * set that target's visibility, fill and stroke. The constructor loads the object's entries into a
 * working list, and refreshTable shows that list as a read-only table whose row indexes match list
 * indexes. Selecting a row calls loadSelectedRow to fill the side editor, and every editor event
 * calls saveRowEdits, which rewrites the selected entry and its table row in place. Set hands the
 * working list back to the object, while Cancel or closing the window only disposes.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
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
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.buttons.CustomButton;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Dialog to edit list of touch effects/actions
 */
public class AnimOnTouchJPanel extends JDialog {
    /**
     * Supplies the localized labels for the table headers, the sentinel target and the visibility
     * and not-set texts, all looked up by key at use time.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    private animObject obj;
    /**
     * Working list edited by the dialog; row i of the table always shows entry i, so table
     * selection indexes are used directly as list indexes.
     */
    private AttrOnTouchList animOnTouchList = new AttrOnTouchList();
    /**
     * Set while loadSelectedRow fills the editor; combo and checkbox changes made in code fire
     * their listeners, and this flag stops saveRowEdits and the color handlers from writing
     * half-filled editor state back into the list.
     */
    private boolean block = false;

    /**
     * Creates new form AnimOnTouchJPanel
     */
    public AnimOnTouchJPanel(java.awt.Frame parent, boolean modal, animObject aobj) {
        // initComponents must run first because every statement below uses the components it
        // creates.
        super(parent, modal);
        initComponents();
        this.obj = aobj;

        Utility.setEditorIcon(this);
        // Adding to an emptied combo can fire its action listener, but at this point no table row
        // is selected, so the resulting saveRowEdits call returns without effect.
        jComboBoxID.removeAllItems();
        // Index 0 is the fixed entry for the touched element itself; saveRowEdits and
        // loadSelectedRow treat index 0 as the stored id "ThisElement" rather than using the
        // displayed text.
        jComboBoxID.addItem(bundle.getString("ThisElement"));
        SVGHandle handle = svglib.getLastHandle();
        // IDs come from the elements selected in the last SVG handle; a TreeSet gives them in
        // sorted order with no duplicates.
        TreeSet<String> elems = handle.getSvgElementsManager().getViewIDs(handle.getSelection().getSelectedElements(), true);
        for (String item : elems) {
            jComboBoxID.addItem(item);
        }
        // The order here is the stored encoding: index 0 means no visibility entry, 1 is stored as
        // "1" (show) and 2 as "2" (hide).
        jComboBoxVisibility.removeAllItems();
        jComboBoxVisibility.addItem(bundle.getString("NoChange"));
        jComboBoxVisibility.addItem(bundle.getString("ShowOnTouch"));
        jComboBoxVisibility.addItem(bundle.getString("HideOnTouch"));
        // Edits go to this working list; the object only receives it when confirmAndClose calls
        // setElementOnTouch.
        animOnTouchList.copy(aobj.getElementOnTouch());
        refreshTable();
        try {
            // Selects the first entry; with an empty list the call throws, the exception is
            // ignored, and loadSelectedRow then hides the editor panel.
            jTableList.setRowSelectionInterval(0, 0);
        } catch (Exception ex) {
        }
        loadSelectedRow();
        // Deferred to the event queue so placement runs after the constructor finishes; if no
        // window named "ProjectTopComponent" exists the dialog keeps its packed position.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (tc != null) {
                    setLocationRelativeTo(tc.getRootPane());
                }
            }
        });
    }

    /**
     * Rebuilds the whole table model from the working list, so any row selection is lost;
     * addEntry, deleteEntry and the constructor reselect a row afterwards. Each row starts with
     * "no change" and "not set", then the entry's values overwrite those defaults in list order,
     * so a later value of the same type wins.
     */
    private void refreshTable() {
        final String[] colName = {bundle.getString("ID"),
            bundle.getString("VISIBILITY"),
            bundle.getString("FILL"),
            bundle.getString("STROKE")};
        // One row per entry and four columns: target, visibility, fill, stroke.
        Object[][] tab = new Object[animOnTouchList.list.size()][4];
        int i = 0;
        for (AttrOnTouch attr : animOnTouchList.list) {
            // The stored sentinel id is shown with its localized label instead of the raw key.
            if (attr.id.equals("ThisElement")) {
                tab[i][0] = bundle.getString("ThisElement");
            } else {
                tab[i][0] = attr.id;
            }
            tab[i][1] = bundle.getString("NoChange");
            tab[i][2] = bundle.getString("NOT-SET");
            tab[i][3] = bundle.getString("NOT-SET");
            for (AttrOnTouchValue val : attr.onTouchs) {
                switch (val.typ) {
                    case "visibility":
                        // Only "1" and "2" change the cell; any other stored visibility value
                        // leaves the "no change" text.
                        switch (val.value) {
                            case "1":
                                tab[i][1] = bundle.getString("ShowOnTouch");
                                break;
                            case "2":
                                tab[i][1] = bundle.getString("HideOnTouch");
                        }
                        break;
                    case "fill":
                        // Fill and stroke are shown as their raw stored text, for example
                        // "#FF0000" or a "url(#...)" reference.
                        tab[i][2] = val.value;
                        break;
                    case "stroke":
                        tab[i][3] = val.value;
                        break;
                }
            }
            i++;
        }
        // Cells are read-only to the user; all edits go through the side panel, and saveRowEdits
        // updates cells with setValueAt, which the model accepts regardless of isCellEditable.
        DefaultTableModel model = new DefaultTableModel(tab, colName) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            @Override
            public String getColumnName(int column) {
                return colName[column];
            }

            @Override
            public Class getColumnClass(int columnIndex) {
                return String.class;
            }
        };
        jTableList.setModel(model);
        // Column reordering is disabled, so view column indexes 0 to 3 always match the model
        // columns that saveRowEdits writes.
        jTableList.getTableHeader().setReorderingAllowed(false);
        jTableList.setGridColor(ProjectDataConstants.tableGridColor);

        jTableList.putClientProperty("terminateEditOnFocusLost", true);

        TableColumn col;
        // Columns 1 to 3 are fixed at 90 pixels, leaving the remaining width to the target column.
        col = jTableList.getColumnModel().getColumn(1);
        col.setMaxWidth(90);
        col.setMinWidth(90);

        col = jTableList.getColumnModel().getColumn(2);
        col.setMaxWidth(90);
        col.setMinWidth(90);

        col = jTableList.getColumnModel().getColumn(3);
        col.setMaxWidth(90);
        col.setMinWidth(90);
    }

    /**
     * Rebuilds the selected entry from the editor controls and refreshes just that table row,
     * keeping the selection. Nothing happens with no selection or while block is set. Example:
     * visibility index 2, fill ticked with "#FF0000", stroke unticked gives the values visibility
     * "2" and fill "#FF0000", and the row shows the hide label, "#FF0000" and the not-set text.
     */
    private void saveRowEdits() {
        int row = jTableList.getSelectedRow();
        if (row >= 0 && !block) {
            try {
                AttrOnTouch attr = animOnTouchList.list.get(row);
                // The values are rebuilt from scratch each time, so an unticked fill or stroke is
                // removed from the entry rather than kept.
                attr.onTouchs.clear();
                if (jComboBoxID.getSelectedIndex() == 0) {
                    attr.id = "ThisElement";
                } else {
                    attr.id = (String) jComboBoxID.getSelectedItem();
                }
                // The combo index itself is stored as the visibility value, so 1 becomes "1" and 2
                // becomes "2"; index 0 adds no entry.
                Integer sel = jComboBoxVisibility.getSelectedIndex();
                if (sel > 0) {
                    attr.onTouchs.add(new AttrOnTouchValue("", "visibility", sel.toString()));
                }
                if (jCheckBoxFill.isSelected()) {
                    // The text is stored as typed, even when empty or not a valid color.
                    attr.onTouchs.add(new AttrOnTouchValue("", "fill", jTextFieldFill.getText()));
                }
                if (jCheckBoxStroke.isSelected()) {
                    attr.onTouchs.add(new AttrOnTouchValue("", "stroke", jTextFieldStroke.getText()));
                }
                // Recomputes the display strings with the same mapping as refreshTable so this row
                // matches what a full rebuild would show.
                String visibility = bundle.getString("NoChange");
                String fill = bundle.getString("NOT-SET");
                String stroke = bundle.getString("NOT-SET");
                for (AttrOnTouchValue val : attr.onTouchs) {
                    switch (val.typ) {
                        case "visibility":
                            switch (val.value) {
                                case "1":
                                    visibility = bundle.getString("ShowOnTouch");
                                    break;
                                case "2":
                                    visibility = bundle.getString("HideOnTouch");
                            }
                            break;
                        case "fill":
                            fill = val.value;
                            break;
                        case "stroke":
                            stroke = val.value;
                            break;
                    }
                }
                // Writing cells individually instead of calling refreshTable keeps the current row
                // selection intact.
                jTableList.setValueAt(attr.id, row, 0);
                jTableList.setValueAt(visibility, row, 1);
                jTableList.setValueAt(fill, row, 2);
                jTableList.setValueAt(stroke, row, 3);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Loads the selected entry into the editor, or hides the editor when nothing is selected.
     * Every control is first reset to defaults so values from the previously shown row cannot
     * carry over. block stays set throughout so the listeners fired by these programmatic changes
     * do not save back, and it is cleared at the end, even when called from addEntry or
     * deleteEntry.
     */
    private void loadSelectedRow() {
        int row = jTableList.getSelectedRow();
        if (row < 0) {
            jPanelParametr.setVisible(false);
            return;
        }
        block = true;
        jPanelParametr.setVisible(true);
        jComboBoxVisibility.setSelectedIndex(0);
        // Default text for an unset fill or stroke; it is only stored if the user ticks the box or
        // edits the field.
        jTextFieldFill.setText("#999999");
        jCheckBoxFill.setSelected(false);
        jTextFieldStroke.setText("#999999");
        jCheckBoxStroke.setSelected(false);
        try {
            AttrOnTouch attr = animOnTouchList.list.get(row);
            if (attr.id.equals("ThisElement")) {
                jComboBoxID.setSelectedIndex(0);
            } else {
                // The combo is filled from the view ids of the current selection. A stored id that
                // is not in the list is added, so the previous row's id is not kept.
                jComboBoxID.setSelectedItem(attr.id);
                if (!attr.id.equals(jComboBoxID.getSelectedItem())) {
                    jComboBoxID.addItem(attr.id);
                    jComboBoxID.setSelectedItem(attr.id);
                }
            }
            for (AttrOnTouchValue val : attr.onTouchs) {
                switch (val.typ) {
                    case "visibility":
                        try {
                            // The stored text is used directly as the combo index; a non-numeric
                            // or out-of-range value throws and leaves index 0 ("no change").
                            jComboBoxVisibility.setSelectedIndex(Integer.valueOf(val.value));
                        } catch (Exception ex) {
                        }
                        break;
                    case "fill":
                        jTextFieldFill.setText(val.value);
                        // A present fill value is what ticks the box, so an entry without one
                        // loads unticked with the default text.
                        jCheckBoxFill.setSelected(true);
                        break;
                    case "stroke":
                        jTextFieldStroke.setText(val.value);
                        jCheckBoxStroke.setSelected(true);
                        break;

                }
            }
        } catch (Exception ex) {
        }
        // Previews are refreshed after the values are loaded so the swatches match the loaded
        // text.
        updateColorPreview(jLabelFill, jTextFieldFill);
        updateColorPreview(jLabelStroke, jTextFieldStroke);
        block = false;
    }

    /**
     * Colors the swatch from the checked text, read as "#RRGGBB": characters 1-2, 3-4 and 5-6 are
     * parsed as hex, so "#1A2B3C" gives red 26, green 43 and blue 60.
     */
    private void updateColorPreview(JLabel jLabel, JTextField jTextField) {
        String color = CheckTagGui.checkColor(jTextField.getText(), 6);
        try {
            jLabel.setBackground(new java.awt.Color(
                    Integer.valueOf(color.substring(1, 3), 16),
                    Integer.valueOf(color.substring(3, 5), 16),
                    Integer.valueOf(color.substring(5, 7), 16))
            );
        } catch (Exception ex) {
            // Text not in that form, such as a gradient reference, fails to parse and the swatch
            // takes the dialog background instead.
            jLabel.setBackground(getBackground());
        }
    }

    /**
     * Opens the color chooser for one of the fill or stroke fields and writes the choice back as
     * text; it does nothing without a selected row.
     */
    private void pickColor(JLabel jLabel, JTextField jTextField) {
        int row = jTableList.getSelectedRow();
        if (row < 0) {
            return;
        }
        final ColorChooser cchooser = new ColorChooser(null);
        cchooser.addResTab();
        String color = CheckTagGui.checkColor(jTextField.getText(), 6);
        java.awt.Color cell;
        try {
            // The chooser starts from the field's current color, or from the swatch's color when
            // the text does not parse.
            cell = new java.awt.Color(Integer.valueOf(color.substring(1, 3), 16), Integer.valueOf(color.substring(3, 5), 16), Integer.valueOf(color.substring(5, 7), 16));
        } catch (Exception ex) {
            cell = jLabel.getBackground();
        }
        Color newColor = cchooser.showColorChooserDialog(cell);
        if (newColor != null) {
            // A named gradient takes precedence over a plain color and is written as a
            // "url(#name)" reference.
            if (cchooser.getGradient() != null && cchooser.getGradient().length() > 0) {
                jTextField.setText("url(#" + cchooser.getGradient() + ")");
            } else {
                // Plain colors are written as upper-case hex, so Color(255, 128, 0) becomes
                // "#FF8000".
                jTextField.setText(String.format("#%02X%02X%02X", newColor.getRed(), newColor.getGreen(), newColor.getBlue()));
            }
        } else {
            // Even when the chooser returns no color, a gradient it reports is still written to
            // the field.
            if (cchooser.getGradient() != null && cchooser.getGradient().length() > 0) {
                jTextField.setText("url(#" + cchooser.getGradient() + ")");
            }
        }
        updateColorPreview(jLabel, jTextField);
    }

    /**
     * Commits the working list to the object and flags the current editor handle as modified. A
     * failure anywhere in that lookup chain is ignored so the dialog still closes.
     */
    private void confirmAndClose() {
        obj.setElementOnTouch(animOnTouchList);

        try {
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        } catch (Exception ex) {

        }
        dispose();
    }

    /**
     * Appends an entry that targets the touched element with no effects, rebuilds the table and
     * selects the new last row so the editor shows it.
     */
    private void addEntry() {
        block = true;
        AttrOnTouch ato = new AttrOnTouch();
        ato.id = "ThisElement";
        animOnTouchList.add(ato);
        refreshTable();
        try {
            // Selecting the new last row should succeed, since the add makes the list non-empty;
            // any exception is ignored, and loadSelectedRow then hides the editor.
            jTableList.setRowSelectionInterval(jTableList.getRowCount() - 1, jTableList.getRowCount() - 1);
        } catch (Exception ex) {

        }
        loadSelectedRow();
        block = false;
    }

    /**
     * Removes the selected entry and reselects the same index, so the entry that moved up into
     * that place is shown.
     */
    private void deleteEntry() {
        int row = jTableList.getSelectedRow();
        if (row < 0) {
            return;
        }
        block = true;
        animOnTouchList.remove(row);
        refreshTable();
        try {
            // After deleting the last row this index is out of range and the call throws; the
            // exception is ignored, nothing is selected, and loadSelectedRow hides the editor.
            // Example: with 3 rows, deleting row 2 leaves rows 0 and 1, so selecting row 2 fails.
            jTableList.setRowSelectionInterval(row, row);
        } catch (Exception ex) {

        }
        loadSelectedRow();
        block = false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPaneList = new javax.swing.JScrollPane();
        jTableList = new AlternateJTable();
        jButtonAdd = new CustomButton("Plus16");
        jButtonDelete = new CustomButton("Minus16");
        jButtonCancel = new org.renvimex.editor.buttons.CustomButton().Cancel();
        jButtonSet = new org.renvimex.editor.buttons.CustomButton().Set();
        jPanelSetting = new javax.swing.JPanel();
        jPanelParametr = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jComboBoxID = new javax.swing.JComboBox<String>();
        jLabel2 = new javax.swing.JLabel();
        jComboBoxVisibility = new javax.swing.JComboBox<String>();
        jTextFieldFill = new javax.swing.JTextField();
        jLabelFill = new javax.swing.JLabel();
        jLabelStroke = new javax.swing.JLabel();
        jTextFieldStroke = new javax.swing.JTextField();
        jCheckBoxFill = new javax.swing.JCheckBox();
        jCheckBoxStroke = new javax.swing.JCheckBox();
        jButtonOnlineHelp = new org.renvimex.editor.buttons.CustomButton().OnlineHelp();

        // Closing the window behaves like Cancel: the dialog is disposed without handing the list
        // back.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(770, 300));
        setPreferredSize(new java.awt.Dimension(770, 300));
        setResizable(false);

        jScrollPaneList.setMinimumSize(new java.awt.Dimension(452, 220));
        jScrollPaneList.setPreferredSize(new java.awt.Dimension(452, 220));

        // Placeholder model only; the constructor's call to refreshTable replaces it.
        jTableList.setModel(new javax.swing.table.DefaultTableModel(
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
        jTableList.setMinimumSize(new java.awt.Dimension(375, 190));
        jTableList.setPreferredSize(new java.awt.Dimension(375, 190));
        // Mouse clicks load the clicked row into the editor; keyboard navigation is handled
        // separately below.
        jTableList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onTableClicked();
            }
        });
        jTableList.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                onTableKeyReleased(evt);
            }
        });
        jScrollPaneList.setViewportView(jTableList);

        jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Plus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAdd, org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonAdd.text")); // NOI18N
        jButtonAdd.setToolTipText(org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonAdd.toolTipText")); // NOI18N
        jButtonAdd.setFocusPainted(false);
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addEntry();
            }
        });

        jButtonDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonDelete.text")); // NOI18N
        jButtonDelete.setToolTipText(org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonDelete.toolTipText")); // NOI18N
        jButtonDelete.setFocusPainted(false);
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteEntry();
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.setToolTipText(org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonCancel.toolTipText")); // NOI18N
        jButtonCancel.setFocusPainted(false);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Cancel skips setElementOnTouch, so the object is not given the working list.
                dispose();
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonSet.text")); // NOI18N
        jButtonSet.setToolTipText(org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonSet.toolTipText")); // NOI18N
        jButtonSet.setFocusPainted(false);
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirmAndClose();
            }
        });

        jPanelSetting.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jPanelSetting.border.title"))); // NOI18N
        jPanelSetting.setMinimumSize(new java.awt.Dimension(279, 300));
        jPanelSetting.setPreferredSize(new java.awt.Dimension(279, 240));

        jPanelParametr.setMinimumSize(new java.awt.Dimension(267, 257));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jLabel1.text")); // NOI18N

        jComboBoxID.setMaximumRowCount(30);
        // Placeholder items; the constructor clears this combo and fills it with the sentinel
        // entry and the selection's view IDs.
        jComboBoxID.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxID.setFocusable(false);
        // Fires on user choice and also on programmatic selection or item changes, which is why
        // saveRowEdits checks block.
        jComboBoxID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onIdChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jLabel2.text")); // NOI18N

        // Placeholder items; the constructor replaces them with the three visibility choices whose
        // indexes are the stored values.
        jComboBoxVisibility.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxVisibility.setFocusable(false);
        jComboBoxVisibility.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onVisibilityChanged();
            }
        });

        jTextFieldFill.setText(org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jTextFieldFill.text")); // NOI18N
        // Runs after each key release so the preview and stored value follow the text as it is
        // typed.
        jTextFieldFill.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                onFillFieldChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelFill, org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jLabelFill.text")); // NOI18N
        jLabelFill.setToolTipText(org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jLabelFill.toolTipText")); // NOI18N
        jLabelFill.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelFill.setOpaque(true);
        // Clicking the swatch opens the color chooser for the fill field.
        jLabelFill.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onFillLabelClicked();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelStroke, org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jLabelStroke.text")); // NOI18N
        jLabelStroke.setToolTipText(org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jLabelStroke.toolTipText")); // NOI18N
        jLabelStroke.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelStroke.setOpaque(true);
        jLabelStroke.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onStrokeLabelClicked();
            }
        });

        jTextFieldStroke.setText(org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jTextFieldStroke.text")); // NOI18N
        jTextFieldStroke.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                onStrokeFieldChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxFill, org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jCheckBoxFill.text")); // NOI18N
        jCheckBoxFill.setToolTipText(org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jCheckBoxFill.toolTipText")); // NOI18N
        jCheckBoxFill.setMargin(new java.awt.Insets(2, 0, 2, 2));
        // Only user clicks reach this listener; setSelected calls made in code do not fire action
        // events.
        jCheckBoxFill.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onFillToggled();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxStroke, org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jCheckBoxStroke.text")); // NOI18N
        jCheckBoxStroke.setToolTipText(org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jCheckBoxStroke.toolTipText")); // NOI18N
        jCheckBoxStroke.setMargin(new java.awt.Insets(2, 0, 2, 2));
        jCheckBoxStroke.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onStrokeToggled();
            }
        });

        javax.swing.GroupLayout jPanelParametrLayout = new javax.swing.GroupLayout(jPanelParametr);
        jPanelParametr.setLayout(jPanelParametrLayout);
        jPanelParametrLayout.setHorizontalGroup(
            jPanelParametrLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParametrLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelParametrLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jCheckBoxFill)
                    .addComponent(jCheckBoxStroke)
                    .addComponent(jLabel1))
                .addGap(8, 8, 8)
                .addGroup(jPanelParametrLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelParametrLayout.createSequentialGroup()
                        .addGroup(jPanelParametrLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldFill)
                            .addComponent(jTextFieldStroke))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelParametrLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelStroke, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelFill, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jComboBoxVisibility, 0, 184, Short.MAX_VALUE)
                    .addComponent(jComboBoxID, javax.swing.GroupLayout.Alignment.TRAILING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelParametrLayout.setVerticalGroup(
            jPanelParametrLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParametrLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelParametrLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBoxID, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanelParametrLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jComboBoxVisibility, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanelParametrLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanelParametrLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldFill, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jCheckBoxFill))
                    .addComponent(jLabelFill, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(jPanelParametrLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanelParametrLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldStroke, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jCheckBoxStroke))
                    .addComponent(jLabelStroke, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanelSettingLayout = new javax.swing.GroupLayout(jPanelSetting);
        jPanelSetting.setLayout(jPanelSettingLayout);
        jPanelSettingLayout.setHorizontalGroup(
            jPanelSettingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelParametr, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanelSettingLayout.setVerticalGroup(
            jPanelSettingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSettingLayout.createSequentialGroup()
                .addComponent(jPanelParametr, javax.swing.GroupLayout.PREFERRED_SIZE, 198, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimOnTouchJPanel.class, "AnimOnTouchJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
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
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDelete))
                    .addComponent(jScrollPaneList, javax.swing.GroupLayout.PREFERRED_SIZE, 461, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelSetting, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );

        // Gives Set and Cancel, and below Add and Delete, equal widths.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAdd, jButtonDelete});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPaneList, javax.swing.GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                    .addComponent(jPanelSetting, javax.swing.GroupLayout.PREFERRED_SIZE, 221, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonDelete)
                        .addComponent(jButtonAdd))
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonSet))
                    .addComponent(jButtonOnlineHelp))
                .addGap(10, 10, 10))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAdd, jButtonCancel, jButtonDelete, jButtonOnlineHelp, jButtonSet});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Loads whichever row the click selected.
     */
    private void onTableClicked() {//GEN-FIRST:event_onTableClicked
        loadSelectedRow();
    }//GEN-LAST:event_onTableClicked

    /**
     * Only navigation keys reload the editor; other keys do not change what the editor shows.
     */
    private void onTableKeyReleased(KeyEvent evt) {//GEN-FIRST:event_onTableKeyReleased
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_PAGE_DOWN:
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_END:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_DOWN:
                loadSelectedRow();
        }
    }//GEN-LAST:event_onTableKeyReleased

    /**
     * Picking a color ticks the fill box and saves. setSelected does not fire the checkbox's
     * action listener, so saveRowEdits is called here directly.
     */
    private void onFillLabelClicked() {//GEN-FIRST:event_onFillLabelClicked
        if (block) {
            return;
        }
        pickColor(jLabelFill, jTextFieldFill);
        jCheckBoxFill.setSelected(true);
        saveRowEdits();
    }//GEN-LAST:event_onFillLabelClicked

    /**
     * Same as the fill handler but for stroke: pick, tick, then save explicitly.
     */
    private void onStrokeLabelClicked() {//GEN-FIRST:event_onStrokeLabelClicked
        if (block) {
            return;
        }
        pickColor(jLabelStroke, jTextFieldStroke);
        jCheckBoxStroke.setSelected(true);
        saveRowEdits();
    }//GEN-LAST:event_onStrokeLabelClicked

    /**
     * Typing in the fill field implies the fill is wanted, so the box is ticked and the row saved
     * on each key release.
     */
    private void onFillFieldChanged() {//GEN-FIRST:event_onFillFieldChanged
        if (block) {
            return;
        }
        updateColorPreview(jLabelFill, jTextFieldFill);
        jCheckBoxFill.setSelected(true);
        saveRowEdits();
    }//GEN-LAST:event_onFillFieldChanged

    /**
     * Stroke counterpart of the fill field handler: refresh the preview, tick the box and save on
     * each key release.
     */
    private void onStrokeFieldChanged() {//GEN-FIRST:event_onStrokeFieldChanged
        if (block) {
            return;
        }
        updateColorPreview(jLabelStroke, jTextFieldStroke);
        jCheckBoxStroke.setSelected(true);
        saveRowEdits();
    }//GEN-LAST:event_onStrokeFieldChanged

    /**
     * Static because it uses no dialog state; it opens the help entry under a fixed key.
     */
    private static void showHelp() {//GEN-FIRST:event_showHelp
        openHelp.openHelp("19");
    }//GEN-LAST:event_showHelp

    /**
     * Each editor change saves at once into the working list; there is no separate per-row apply
     * step, and Set commits the whole list.
     */
    private void onIdChanged() {//GEN-FIRST:event_onIdChanged
        saveRowEdits();
    }//GEN-LAST:event_onIdChanged

    /**
     * A visibility choice is saved immediately; index 0 removes any visibility value from the
     * entry.
     */
    private void onVisibilityChanged() {//GEN-FIRST:event_onVisibilityChanged
        saveRowEdits();
    }//GEN-LAST:event_onVisibilityChanged

    /**
     * Unticking drops the fill value from the entry on save, and ticking adds the field's current
     * text.
     */
    private void onFillToggled() {//GEN-FIRST:event_onFillToggled
        saveRowEdits();
    }//GEN-LAST:event_onFillToggled

    /**
     * Unticking drops the stroke value from the entry on save, and ticking adds the field's
     * current text.
     */
    private void onStrokeToggled() {//GEN-FIRST:event_onStrokeToggled
        saveRowEdits();
    }//GEN-LAST:event_onStrokeToggled

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JCheckBox jCheckBoxFill;
    private javax.swing.JCheckBox jCheckBoxStroke;
    private javax.swing.JComboBox<String> jComboBoxID;
    private javax.swing.JComboBox<String> jComboBoxVisibility;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelFill;
    private javax.swing.JLabel jLabelStroke;
    /**
     * Holds all per-entry editor controls and is hidden by loadSelectedRow when no row is
     * selected.
     */
    private javax.swing.JPanel jPanelParametr;
    private javax.swing.JPanel jPanelSetting;
    private javax.swing.JScrollPane jScrollPaneList;
    /**
     * Its row indexes are used as indexes into the working list, so the rows must stay unsorted
     * and in list order.
     */
    private javax.swing.JTable jTableList;
    private javax.swing.JTextField jTextFieldFill;
    private javax.swing.JTextField jTextFieldStroke;
    // End of variables declaration//GEN-END:variables
}
