/*
 * Builds a form from one pen, either taken from trend.tags at index or a fresh trendAdvTag, and
 * fills the tag list of the datalog named in that pen. The datalog combo drives the tag combo:
 * each change of datalog refills the tags through fillTags. On OK, apply checks the range and the
 * tag, writes every field back and sets one flag. Nothing reaches the trend until those checks
 * pass, and Cancel or closing the window disposes with both flags false.
 */
package org.renvimex.myscadaproject.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.datamodule.trends.trendAdvTag;
import org.renvimex.editor.buttons.CustomButton;

/**
 * Adds a pen to an advanced trend (negative index) or edits the pen at index: the datalog tag it
 * draws, its name, colour, line width and axis range. The caller saves the trends when isAdd or
 * isEdit is set.
 */
public class AddTrendAdvTagDialog extends javax.swing.JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
    /**
     * Set only by apply, just before dispose; both stay false on cancel or close, so the caller
     * reads them once the dialog has closed.
     */
    public boolean isAdd = false;
    public boolean isEdit = false;
    private final Project project;
    private final trendAdv trend;
    /**
     * Negative means a new pen appended on OK; otherwise the position in trend.tags of the pen
     * that is edited in place.
     */
    private final int index;
    private final JComboBox<String> datalog = new JComboBox<>();
    private final JComboBox<String> tag = new JComboBox<>();
    private final JTextField name = new JTextField();
    private final JButton color = new JButton(" ");
    /**
     * Line width from 1 to 20 in steps of 1, starting at 1.
     */
    private final JSpinner width = new JSpinner(new SpinnerNumberModel(1, 1, 20, 1));
    private final JTextField min = new JTextField();
    private final JTextField max = new JTextField();
    private final JLabel error = new JLabel(" ");

    public AddTrendAdvTagDialog(java.awt.Frame parent, boolean modal, int index, Project project, trendAdv trend) {
        super(parent, modal);
        this.project = project;
        this.trend = trend;
        this.index = index;
        setTitle(bundle.getString(index < 0 ? "AddTrendAdvTagDialog.title" : "AddTrendAdvTagDialog.titleEdit"));

        trendAdvTag pen = index >= 0 ? trend.tags.get(index) : new trendAdvTag();
        // pen.tag holds "<datalog>|<tag id>", e.g. "Log1|5" splits into datalog Log1 and id 5;
        // without a "|" nothing is preselected.
        String[] dlgId = pen.tag.split("\\|");
        for (ProjectData.datalog d : project.getData().datalogs.datalogs) {
            datalog.addItem(d.name);
        }
        // The listener is attached after the datalogs are added, so adding them fires nothing.
        // setSelectedItem below does fire it and refills with no selection, so the call after it
        // fills again with the stored id.
        datalog.addActionListener(e -> fillTags(null));
        if (dlgId.length > 1) {
            datalog.setSelectedItem(dlgId[0]);
        }
        fillTags(dlgId.length > 1 ? dlgId[1] : null);
        name.setText(pen.name);
        try {
            // Reads the "#rrggbb" text that apply writes; anything Color.decode rejects falls back
            // to blue.
            color.setBackground(Color.decode(pen.color));
        } catch (Exception ex) {
            color.setBackground(Color.BLUE);
        }
        color.addActionListener(e -> {
            Color c = JColorChooser.showDialog(this, bundle.getString("AddTrendAdvTagDialog.color"), color.getBackground());
            if (c != null) {
                color.setBackground(c);
            }
        });
        width.setValue(pen.width == null ? 1 : pen.width);
        min.setText(pen.min == null ? "" : pen.min.toString());
        max.setText(pen.max == null ? "" : pen.max.toString());

        // Seven label and field rows, in the order they are added below.
        JPanel form = new JPanel(new GridLayout(7, 2, 6, 6));
        form.add(new JLabel(bundle.getString("AddTrendAdvTagDialog.datalog")));
        form.add(datalog);
        form.add(new JLabel(bundle.getString("AddTrendAdvTagDialog.tag")));
        form.add(tag);
        form.add(new JLabel(bundle.getString("AddTrendAdvTagDialog.name")));
        form.add(name);
        form.add(new JLabel(bundle.getString("AddTrendAdvTagDialog.color")));
        form.add(color);
        form.add(new JLabel(bundle.getString("AddTrendAdvTagDialog.width")));
        form.add(width);
        form.add(new JLabel(bundle.getString("AddTrendAdvTagDialog.min")));
        form.add(min);
        form.add(new JLabel(bundle.getString("AddTrendAdvTagDialog.max")));
        form.add(max);
        JButton ok = new CustomButton().Set();
        ok.addActionListener(e -> apply());
        JButton cancel = new CustomButton().Cancel();
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel south = new JPanel(new BorderLayout());
        south.add(error, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().setLayout(new BorderLayout(6, 6));
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    /**
     * Lists the tags of the chosen datalog as "id: name" and selects the one with the given id.
     */
    private void fillTags(String selId) {
        // Emptied first so a switch of datalog never leaves the previous datalog's tags. A datalog
        // that is not found (negative index, e.g. none listed) leaves the list empty, which apply
        // reports as noTag.
        tag.removeAllItems();
        int i = project.getData().datalogsIndex((String) datalog.getSelectedItem());
        if (i < 0) {
            return;
        }
        for (ProjectData.datalogTag dt : project.getData().datalogs.datalogs.get(i).tags) {
            String item = dt.id + ": " + dt.name;
            tag.addItem(item);
            // Compared as text because selId comes from the split string. With no match the first
            // tag stays selected, since the combo box selects the first item added to an empty
            // list.
            if (dt.id.toString().equals(selId)) {
                tag.setSelectedItem(item);
            }
        }
    }

    /**
     * Writes the pen into the trend; a missing tag or a range that is not a number keeps the dialog
     * open with a message.
     */
    void apply() {
        Double dMin;
        Double dMax;
        try {
            // A comma is taken as the decimal separator, so "1,5" becomes 1.5; a blank field means
            // no bound (null).
            dMin = min.getText().trim().isEmpty() ? null : Double.valueOf(min.getText().trim().replace(',', '.'));
            dMax = max.getText().trim().isEmpty() ? null : Double.valueOf(max.getText().trim().replace(',', '.'));
        } catch (NumberFormatException ex) {
            error.setText(bundle.getString("AddTrendAdvTagDialog.badRange"));
            return;
        }
        // Both checks run before anything is written, so a refused OK leaves the pen as it was.
        if (tag.getSelectedItem() == null) {
            error.setText(bundle.getString("AddTrendAdvTagDialog.noTag"));
            return;
        }
        trendAdvTag pen = index >= 0 ? trend.tags.get(index) : new trendAdvTag();
        // Keeps the id before the first colon of "id: name", e.g. "5: Temperature" in datalog Log1
        // gives "Log1|5", the form the constructor splits.
        pen.tag = datalog.getSelectedItem() + "|" + tag.getSelectedItem().toString().split(":")[0];
        pen.name = name.getText().trim();
        // Drops alpha: Color(0,0,255) has getRGB 0xff0000ff, which is masked to 0x0000ff and
        // written as "#0000ff".
        pen.color = String.format("#%06x", color.getBackground().getRGB() & 0xffffff);
        pen.width = (Integer) width.getValue();
        pen.min = dMin;
        pen.max = dMax;
        // An edited pen is already the list element, so only a new pen is appended.
        if (index >= 0) {
            isEdit = true;
        } else {
            trend.tags.add(pen);
            isAdd = true;
        }
        dispose();
    }
}
