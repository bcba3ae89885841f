package org.renvimex.editor.svgeditor.newEffects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

/**
 * Editor of a new custom effect, saved as the user effect file
 * data.getEffDir()/category/name.eff. Like the files NewEffectsInternalPanel reads, it holds
 * "duration;loop;preserve" on the first line and the keyframe JSON of a jsonEffectTableModel
 * after it.
 */
public class newEffectsCustomPanel extends JPanel {

    /**
     * Keyframes of a new effect: one call that sets fill to "#ff0000" for half the duration.
     */
    private final String textJson = " { \n \"calls\": [\n[{\"fill\":\"#ff0000\"}, 0.5]]\n}";

    private final JComboBox<String> jComboBoxCategory = new JComboBox<String>();
    private final JTextField jTextFieldName = new JTextField(20);
    /**
     * At least 1, step 100, starting at 1000; initMe resets it to 1000.
     */
    private final JSpinner jSpinnerTime = new JSpinner(new SpinnerNumberModel(1000, 1, Integer.MAX_VALUE, 100));
    /**
     * At least 1. An infinite loop is saved as -1 instead of this value.
     */
    private final JSpinner jSpinnerRepeat = new JSpinner(new SpinnerNumberModel(1, 1, Integer.MAX_VALUE, 1));
    private final JCheckBox jCheckBoxInfinite = new JCheckBox();
    private final JCheckBox jCheckBoxPreserveAttributes = new JCheckBox();
    private final JTable jTable = new JTable();

    public newEffectsCustomPanel() {
        super(new BorderLayout());
        // Editable so a new category can be typed. save reads the editor text, so a name that is
        // typed but not committed still counts.
        jComboBoxCategory.setEditable(true);
        Mnemonics.setLocalizedText(jCheckBoxInfinite, text("NewEffectsInternalPanel.jCheckBoxInfinite.text")); // NOI18N
        Mnemonics.setLocalizedText(jCheckBoxPreserveAttributes, text("NewEffectsInternalPanel.jCheckBoxPreserveAttributes.text")); // NOI18N

        // 4 rows of label, field and a third cell, which is empty or one of the check boxes.
        JPanel fields = new JPanel(new GridLayout(4, 3, 6, 6));
        fields.add(new JLabel(text("newEffectsCustomPanel.jLabelCategory.text"))); // NOI18N
        fields.add(jComboBoxCategory);
        fields.add(new JLabel());
        fields.add(new JLabel(text("NewEffectsInternalPanel.jLabelName.text"))); // NOI18N
        fields.add(jTextFieldName);
        fields.add(new JLabel());
        fields.add(new JLabel(text("NewEffectsInternalPanel.jLabel1.text"))); // NOI18N
        fields.add(jSpinnerTime);
        fields.add(jCheckBoxPreserveAttributes);
        fields.add(new JLabel(text("NewEffectsInternalPanel.jLabel2.text"))); // NOI18N
        fields.add(jSpinnerRepeat);
        fields.add(jCheckBoxInfinite);

        // A double click edits the row through the model, as in NewEffectsInternalPanel.
        jTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent me) {
                int row = jTable.rowAtPoint(me.getPoint());
                // rowAtPoint gives -1 below the last row, so only a double click on a row edits.
                if (me.getClickCount() == 2 && row >= 0) {
                    ((jsonEffectTableModel) jTable.getModel()).editRow(row);
                    jTable.repaint();
                }
            }
        });
        jTable.setTableHeader(null);
        jTable.setGridColor(ProjectDataConstants.tableGridColor);

        JButton jButtonAdd = new CustomButton().Add();
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItem();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(jButtonAdd);

        add(fields, BorderLayout.NORTH);
        add(new JScrollPane(jTable), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    private static String text(String key) {
        return NbBundle.getMessage(newEffectsCustomPanel.class, key);
    }

    /**
     * Starts a new effect: lists the user's effect categories and resets timing and keyframes.
     */
    public void initMe() {
        // Cleared first so repeated calls do not list categories twice.
        jComboBoxCategory.removeAllItems();
        // null when the user effect folder is missing: the list stays empty and a category must be
        // typed.
        File[] categories = new File(data.getEffDir()).listFiles();
        if (categories != null) {
            for (File category : categories) {
                if (category.isDirectory() && !category.getName().startsWith(".")) {
                    jComboBoxCategory.addItem(category.getName());
                }
            }
        }
        jTextFieldName.setText("");
        jSpinnerTime.setValue(1000);
        jSpinnerRepeat.setValue(1);
        jCheckBoxInfinite.setSelected(false);
        jCheckBoxPreserveAttributes.setSelected(false);

        jsonEffectTableModel model = new jsonEffectTableModel();
        // Each new effect starts from the single fill keyframe in textJson.
        model.setJSON(textJson);
        model.jTable = jTable;
        jTable.setModel(model);
        jsonEffectTableRenderer rend = new jsonEffectTableRenderer();
        // Set after setModel, which rebuilds the columns and would drop renderers and editors set
        // earlier.
        jTable.getColumnModel().getColumn(0).setCellRenderer(rend);
        jTable.getColumnModel().getColumn(1).setCellRenderer(rend);
        jTable.getColumnModel().getColumn(1).setCellEditor(new customTableCellEditor());
        model.setTableRowHeight();
    }

    /**
     * Inserts the item chosen in newEffectDialogAddItem after the selected row; a selected time
     * group or reset header takes the item into its section. Nothing happens without a selection.
     */
    private void addItem() {
        int row = jTable.getSelectedRow();
        if (row < 0) {
            return;
        }
        jsonEffectTableModel model = (jsonEffectTableModel) jTable.getModel();
        // Types 10 and up are time group or reset header rows. Moving one row down puts the item
        // inside that section.
        if (model.items.get(row).type >= 10) {
            row++;
        }
        newEffectDialogAddItem dialog = new newEffectDialogAddItem((JFrame) WindowManager.getDefault().getMainWindow(), true, true, null, null);
        // Only one finish section is allowed.
        if (model.hasFinishSection()) {
            dialog.jCheckBoxFinishSection.setVisible(false);
        }
        dialog.setVisible(true);
        if (dialog.process) {
            String key = (String) dialog.jComboBox.getSelectedItem();
            // Index 0 ("default") means no easing and is passed as "".
            String easing = dialog.jComboBoxEasing.getSelectedIndex() > 0 ? (String) dialog.jComboBoxEasing.getSelectedItem() : "";
            Double time = (Double) dialog.jSpinnerValueTime.getValue();
            Boolean newTimeGroup = dialog.jCheckBoxAddNewTimeGroup.isSelected();
            Boolean finishSection = dialog.jCheckBoxFinishSection.isSelected();
            // fill and stroke are stored as colour text (type 0), everything else as a number
            // (type 1).
            if (key.equalsIgnoreCase("fill") || key.equalsIgnoreCase("stroke")) {
                Color color = dialog.jLabelColor.getBackground();
                model.addTableItem(key, SVGColorsManager.getColorString(color), 0, row, time, newTimeGroup, finishSection, easing);
            } else {
                model.addTableItem(key, String.valueOf(dialog.jSpinnerValue.getValue()), 1, row, time, newTimeGroup, finishSection, easing);
            }
            model.fireTableDataChanged();
            // Row heights are set again after the data change, since rows may have been added.
            model.setTableRowHeight();
        }
    }

    /**
     * Writes the effect to data.getEffDir()/category/name.eff, adding ".eff" when missing; an
     * existing file of that name is overwritten. Without a name or category the cursor goes to
     * the empty field and nothing is written.
     */
    public void save() {
        Object item = jComboBoxCategory.getEditor().getItem();
        // The editor's text, so a category typed but not yet chosen is used. It is trimmed, and
        // null counts as empty.
        String category = item == null ? "" : item.toString().trim();
        String name = jTextFieldName.getText().trim();
        if (category.isEmpty()) {
            jComboBoxCategory.requestFocusInWindow();
            return;
        }
        if (name.isEmpty()) {
            jTextFieldName.requestFocusInWindow();
            return;
        }
        // "Blink" becomes "Blink.eff"; "Blink.EFF" is kept as it is.
        if (!name.toLowerCase().endsWith(".eff")) {
            name = name + ".eff";
        }
        String preserve = jCheckBoxPreserveAttributes.isSelected() ? "1" : "0";
        // Infinite is written as -1. Duration 1000, repeat 3 and preserve on give the first line
        // "1000;3;1".
        Integer loop = jCheckBoxInfinite.isSelected() ? -1 : (Integer) jSpinnerRepeat.getValue();
        String stri = jSpinnerTime.getValue() + ";" + loop + ";" + preserve + "\n"
                + ((jsonEffectTableModel) jTable.getModel()).getJSON();
        try {
            // commons-io creates a missing category folder and replaces an existing file.
            FileUtils.writeStringToFile(new File(new File(data.getEffDir(), category), name), stri, "UTF-8");
        } catch (IOException ex) {
            // A failed write is only logged; save returns as if it had succeeded.
            data.printStackTrace(ex);
        }
    }
}
