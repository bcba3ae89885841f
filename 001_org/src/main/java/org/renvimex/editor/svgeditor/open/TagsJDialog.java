package org.renvimex.editor.svgeditor.open;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * Chooses which tags of a datalog a datalog view link shows. After OK, set is true and getTags()
 * returns the ids of the checked tags in datalog order.
 */
public class TagsJDialog extends javax.swing.JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    public boolean set = false;
    private final TagsTableModel model;

    public TagsJDialog(Window parent, boolean modal, Project project, String datalogName, List<Integer> tags) {
        super(parent, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        setTitle(bundle.getString("TAGS"));
        ProjectData.datalog datalog = new ProjectData.datalog();
        for (ProjectData.datalog d : project.getData().datalogs.datalogs) {
            if (d.name.equals(datalogName)) {
                datalog = d;
                break;
            }
        }
        model = new TagsTableModel(datalog, tags);
        JTable table = new JTable(model);
        table.getTableHeader().setReorderingAllowed(false);
        JButton jButtonOK = new JButton(bundle.getString("TagsJDialog.jButtonOK.text"));
        JButton jButtonCancel = new JButton(bundle.getString("TagsJDialog.jButtonCancel.text"));
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                set = true;
                dispose();
            }
        });
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonOK);
        buttons.add(jButtonCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(jButtonOK);
        setSize(500, 400);
    }

    public List<Integer> getTags() {
        return model.getTags();
    }
}
