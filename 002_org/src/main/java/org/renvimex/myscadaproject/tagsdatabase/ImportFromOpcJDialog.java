/*
 * Browses an OPC UA connection in OpcJPanel and adds the checked items to the tags database. Each
 * item is stored as "node@connection" under its browse alias, and aliases already present are
 * kept. Import and Cancel both go through close, which releases the panel's data before disposing.
 * Closing from the title bar releases it through the window listener.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.dialog.OpcJPanel;
import org.renvimex.datamodule.project.Project;

/**
 * Browses an OPC UA connection of the project (OpcJPanel) and adds the checked items to the tags
 * database as "node@connection" under their browse aliases; aliases already present are kept.
 */
public class ImportFromOpcJDialog extends JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
    private final Project project;
    private final OpcJPanel panel;
    /** Number of tags added by the last import. */
    public int added = 0;

    public ImportFromOpcJDialog(java.awt.Frame parent, boolean modal, Project project) {
        super(parent, modal);
        this.project = project;
        setTitle(bundle.getString("IMPORT-OPC"));
        Utility.setEditorIcon(this);
        // Opens on the first OPC connection, so the project must have at least one; with none,
        // get(0) throws.
        ProjectData.spojeniAll first = project.getData().getSpojeniOPC().get(0);
        JButton jButtonEnable = new JButton();
        JButton jButtonStop = new JButton();
        panel = new OpcJPanel(project, first.getAlias(), true, null, jButtonEnable, jButtonStop, true);
        JButton jButtonImport = new JButton(bundle.getString("IMPORT"));
        jButtonImport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                importTags();
                // close follows every import, so added counts the tags of that single import.
                close();
            }
        });
        JButton jButtonCancel = new JButton(bundle.getString("CANCEL"));
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        // The title-bar close does not call close(), so the panel's data is released here instead.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                panel.closePanelData();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonImport);
        buttons.add(jButtonCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(700, 550);
    }

    private void importTags() {
        String conn = panel.getConnection();
        for (OpcJPanel.nodeData node : panel.getSelectedTags()) {
            // Aliases already present are neither overwritten nor counted.
            if (!project.getData().db.hasAlias(node.alias)) {
                project.getData().db.addValue(node.alias, node.tag + "@" + conn);
                added++;
            }
        }
        // The tag database is written only when at least one tag was added.
        if (added > 0) {
            project.getData().writeTagDb();
        }
    }

    private void close() {
        panel.closePanelData();
        dispose();
    }
}
