package org.renvimex.datamodule;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.io.FileUtils;
import org.openide.util.NbBundle;
import org.renvimex.datamodule.buttons.CustomButton;
import org.renvimex.datamodule.project.Project;

/**
 * Export of an aggregated data log to a CSV file (for Power BI) from a server-side script. The
 * dialog makes the script block, marked by "//Generated CRON for Aggregated Data Log NAME" and
 * "//End of Generated CRON for Aggregated Data Log NAME". A modal dialog leaves the block in
 * textInsert for the caller; a modeless one shows itself and writes the block into the script
 * ProjectData.VariablesTopComponentFiles, replacing the block of the same data log.
 */
public class PowerBIDialog extends JDialog {

    public static final String START = "//Generated CRON for Aggregated Data Log ";
    public static final String END = "//End of Generated CRON for Aggregated Data Log ";

    /** The script block made on OK; "" when cancelled. */
    public String textInsert = "";

    private final Project project;
    private final JComboBox<String> jComboBoxDatalog = new JComboBox<String>();
    private final JTextField jTextFieldFile = new JTextField(20);
    private final JTextField jTextFieldSeparator = new JTextField(";", 3);

    /**
     * @param python the script is python
     * @param datalog aggregated data log chosen first; null for the first one
     * @param file CSV file name; null for "<data log>.csv"
     */
    public PowerBIDialog(Frame parent, boolean modal, Boolean python, String datalog, String file) {
        super(parent, NbBundle.getMessage(PowerBIDialog.class, "PowerBIDialog.title"), modal);
        // The project is looked up from the script's folder, then from the folder above it.
        File script = new File(ProjectData.VariablesTopComponentFiles);
        Project p = data.getProject(script.getParent());
        // Example: ".../P/Scripts/a.js" tries ".../P/Scripts" first, then ".../P".
        if (p == null && script.getParentFile() != null) {
            p = data.getProject(script.getParentFile().getParent());
        }
        project = p;
        // Without a project or its data the list stays empty, and OK is disabled below.
        if (project != null && project.getData() != null) {
            for (ProjectData.aggregate a : project.getData().aggregates.data) {
                jComboBoxDatalog.addItem(a.name);
            }
        }
        // On a non-editable combo box a name not in the list is ignored, so the first item stays
        // selected.
        if (datalog != null) {
            jComboBoxDatalog.setSelectedItem(datalog);
        }
        // A given file name is used as is. Otherwise it is "<data log>.csv", or "" when the list
        // is empty.
        jTextFieldFile.setText(file != null ? file : fileName());
        // Added after the start values, so a passed file name survives until the user picks
        // another data log.
        jComboBoxDatalog.addActionListener(e -> jTextFieldFile.setText(fileName()));

        JPanel fields = new JPanel(new GridLayout(3, 2, 6, 6));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel(NbBundle.getMessage(PowerBIDialog.class, "PowerBIDialog.datalog")));
        fields.add(jComboBoxDatalog);
        fields.add(new JLabel(NbBundle.getMessage(PowerBIDialog.class, "PowerBIDialog.file")));
        fields.add(jTextFieldFile);
        fields.add(new JLabel(NbBundle.getMessage(PowerBIDialog.class, "PowerBIDialog.separator")));
        fields.add(jTextFieldSeparator);

        // A null python means JavaScript.
        final boolean py = python != null && python;
        CustomButton ok = new CustomButton().OK();
        ok.setEnabled(jComboBoxDatalog.getItemCount() > 0);
        ok.addActionListener(e -> {
            String name = (String) jComboBoxDatalog.getSelectedItem();
            textInsert = block(name, py);
            // Only a modeless dialog writes the script itself. A modal one leaves textInsert for
            // its caller.
            if (!isModal()) {
                writeToScript(script, name);
            }
            dispose();
        });
        CustomButton cancel = new CustomButton().Cancel();
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
        // A modal dialog is shown by the caller, whose setVisible(true) blocks until OK or Cancel.
        if (!modal) {
            setVisible(true);
        }
    }

    private String fileName() {
        Object o = jComboBoxDatalog.getSelectedItem();
        return o == null ? "" : o + ".csv";
    }

    /** The export block: reads the aggregated data log and lets the runtime write it as CSV. */
    private String block(String name, boolean python) {
        // Python lines end without ";" and use "#" comments. JavaScript lines end with ";" and use
        // "//".
        String end = python ? "" : ";";
        String c = python ? "#" : "//";
        // -1 stays when no data log has this name. With duplicate names the last match wins.
        int dlgid = -1;
        // project is not null here, because OK is enabled only when the list has items, and those
        // come from the project.
        for (ProjectData.datalog d : project.getData().datalogs.datalogs) {
            if (name.equals(d.name)) {
                dlgid = d.id;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(START).append(name).append('\n');
        sb.append(c).append("export of the aggregated data log to CSV\n");
        sb.append(python ? "options={}" : "var options={}").append(end).append('\n');
        sb.append("options[\"dlgid\"]=").append(dlgid).append(end).append('\n');
        sb.append("options[\"export\"]={}").append(end).append('\n');
        sb.append("options[\"export\"][\"type\"]=\"CSV\"").append(end).append('\n');
        // The file name is trimmed, but the separator keeps its spaces.
        sb.append("options[\"export\"][\"file\"]=\"").append(jTextFieldFile.getText().trim()).append('"').append(end).append('\n');
        sb.append("options[\"export\"][\"separator\"]=\"").append(jTextFieldSeparator.getText()).append('"').append(end).append('\n');
        if (python) {
            sb.append("result=renvimex.readDatalogData(options)\n");
        } else {
            sb.append("renvimex.readDatalogData(options, function (err,result){});\n");
        }
        sb.append(END).append(name).append('\n');
        return sb.toString();
    }

    private void writeToScript(File script, String name) {
        try {
            // A missing script reads as empty text and is created by the write.
            String text = script.isFile() ? FileUtils.readFileToString(script, "UTF-8") : "";
            String changed = replaceBlock(text, START + name, END + name, textInsert);
            // The block is appended only when nothing was replaced and the same block is not
            // already there. A newline is added first if the text does not end with one.
            if (changed.equals(text) && !text.contains(textInsert)) {
                changed = text + (text.isEmpty() || text.endsWith("\n") ? "" : "\n") + textInsert;
            }
            FileUtils.writeStringToFile(script, changed, "UTF-8");
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    /** text with the lines from start to end (both included) replaced by replacement. */
    static String replaceBlock(String text, String start, String end, String replacement) {
        // Only the first start marker is used, and the end marker is searched for after it.
        int s = text.indexOf(start);
        if (s < 0) {
            return text;
        }
        // Without an end marker after the start, the text is returned unchanged.
        int e = text.indexOf(end, s);
        if (e < 0) {
            return text;
        }
        // Include the rest of the end line and its newline, or up to the end of the text. Example:
        // "x\n//S A\nb\n//E A\ny" gives "x\n" + replacement + "y".
        e = text.indexOf('\n', e);
        e = e < 0 ? text.length() : e + 1;
        return text.substring(0, s) + replacement + text.substring(e);
    }

    /**
     * Replaces the block between the start and end lines in the scripts (*.js, *.py) of the
     * project's Scripts folder; with save the changed scripts are written. Returns how many
     * scripts held the block.
     */
    public static int replaceExportCSVMainInt(Project project, String start, String end, String replacement, boolean save) {
        int count = 0;
        // Only files directly in Scripts whose names end in ".js" or ".py", in that exact case.
        File[] files = new File(project.getPathProj(), "Scripts").listFiles((d, n) -> n.endsWith(".js") || n.endsWith(".py"));
        // listFiles returns null when Scripts is missing or cannot be read.
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            try {
                String text = FileUtils.readFileToString(f, "UTF-8");
                String changed = replaceBlock(text, start, end, replacement);
                // A changed file is counted even when save is false, so the count is known before
                // anything is written.
                if (!changed.equals(text)) {
                    count++;
                    if (save) {
                        FileUtils.writeStringToFile(f, changed, "UTF-8");
                    }
                }
            } catch (Exception ex) {
                // A file that fails to read or write is skipped; the other files are still
                // processed.
                data.printStackTrace(ex);
            }
        }
        return count;
    }
}
