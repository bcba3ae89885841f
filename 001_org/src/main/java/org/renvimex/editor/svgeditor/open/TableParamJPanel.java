package org.renvimex.editor.svgeditor.open;

import java.awt.GridLayout;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import org.renvimex.datamodule.objects.AttrTableData;

/**
 * Parameters of the "custom" open action that shows a CSV file in a table: the source (a user
 * file or user data), the file, text size, single row selection and the selected row colour.
 * AttrTableData.getCode turns them into the renvimex.showCsvFrom...InTable call.
 */
public class TableParamJPanel extends JPanel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle"); // NOI18N
    private final JComboBox<String> jComboBoxType = new JComboBox<>(new String[]{"csvFromUserFiles", "csvFromUserData"});
    private final JTextField jTextFieldFile = new JTextField();
    private final JSpinner jSpinnerTextSize = new JSpinner(new SpinnerNumberModel(100, 1, 1000, 1));
    private final JCheckBox jCheckBoxSingleSelection = new JCheckBox();
    private final JTextField jTextFieldColor = new JTextField();

    public TableParamJPanel() {
        super(new GridLayout(0, 2, 5, 2));
        add(new JLabel(bundle.getString("TableParamJPanel.type")));
        add(jComboBoxType);
        add(new JLabel(bundle.getString("TableParamJPanel.file")));
        add(jTextFieldFile);
        add(new JLabel(bundle.getString("TableParamJPanel.textSize")));
        add(jSpinnerTextSize);
        add(new JLabel(bundle.getString("TableParamJPanel.singleSelection")));
        add(jCheckBoxSingleSelection);
        add(new JLabel(bundle.getString("TableParamJPanel.color")));
        add(jTextFieldColor);
    }

    /** Shows data; null shows the defaults of a new AttrTableData. */
    public void setData(AttrTableData data) {
        AttrTableData d = data == null ? new AttrTableData() : data;
        jComboBoxType.setSelectedItem(d.type);
        jTextFieldFile.setText(d.file);
        jSpinnerTextSize.setValue(d.textSize);
        jCheckBoxSingleSelection.setSelected(d.singleSelection);
        jTextFieldColor.setText(d.color == null ? "" : d.color);
    }

    /** A new AttrTableData from the controls; an empty colour is stored as none. */
    public AttrTableData getData() {
        AttrTableData d = new AttrTableData();
        d.type = (String) jComboBoxType.getSelectedItem();
        d.file = jTextFieldFile.getText().trim();
        d.textSize = (Integer) jSpinnerTextSize.getValue();
        d.singleSelection = jCheckBoxSingleSelection.isSelected();
        d.color = jTextFieldColor.getText().trim().isEmpty() ? null : jTextFieldColor.getText().trim();
        d.colorTransparent = d.color == null;
        return d;
    }
}
