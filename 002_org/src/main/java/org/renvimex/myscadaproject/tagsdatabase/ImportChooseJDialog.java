/*
 * Lets the user choose the source of a PLC tag import. The Siemens button closes this dialog and
 * opens ImportSiemensJDialog for the same project. The Rockwell button imports an L5X/XML file for
 * the connection selected in the combo. Every expanded member or array element becomes a tag
 * "tag@connection" under its alias, and the result is written to the tag database and the count
 * reported.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.rockwell.ImportRockwell;
import org.renvimex.datamodule.tagdb.ImportSiemensJDialog;
import org.openide.windows.WindowManager;

/**
 * Chooses where PLC tags are imported from: Siemens TIA Portal (ImportSiemensJDialog) or a
 * Rockwell L5X/XML export, whose tags, members and array elements are added to the chosen
 * connection as "tag@connection" with the program name as alias folder.
 */
public class ImportChooseJDialog extends JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
    private final Project project;
    private final JComboBox<String> jComboBoxConnection = new JComboBox<>();

    public ImportChooseJDialog(java.awt.Frame parent, boolean modal, Project project) {
        super(parent, modal);
        this.project = project;
        setTitle(bundle.getString("IMPORT"));
        Utility.setEditorIcon(this);
        // Only non-hidden connections that have a PLC part are offered, listed by alias.
        for (ProjectData.spojeniAll spoj : project.getData().getSpojeNonHide()) {
            if (spoj.spojPlc != null) {
                jComboBoxConnection.addItem(spoj.getAlias());
            }
        }
        JButton jButtonSiemens = new JButton(bundle.getString("IMPORT-SIEMENS"));
        jButtonSiemens.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // This dialog is disposed before the Siemens dialog opens, so only the latter
                // stays on screen.
                dispose();
                ImportSiemensJDialog dlg = new ImportSiemensJDialog(WindowManager.getDefault().getMainWindow(), true, ImportChooseJDialog.this.project);
                // The Siemens dialog is centred on this dialog's parent, since this dialog is
                // already disposed.
                dlg.setLocationRelativeTo(getParent());
                dlg.setVisible(true);
            }
        });
        JButton jButtonRockwell = new JButton(bundle.getString("IMPORT-ROCKWELL"));
        jButtonRockwell.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                importRockwell();
            }
        });
        JPanel panel = new JPanel(new GridLayout(0, 1, 6, 6));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(jButtonSiemens);
        panel.add(jComboBoxConnection);
        panel.add(jButtonRockwell);
        setContentPane(panel);
        pack();
    }

    private void importRockwell() {
        String conn = (String) jComboBoxConnection.getSelectedItem();
        // With no PLC connection the combo is empty and the import does nothing.
        if (conn == null) {
            return;
        }
        // The chooser starts in the project directory and filters for .l5x and .xml files.
        JFileChooser chooser = new JFileChooser(project.getPathProj());
        chooser.setFileFilter(new FileNameExtensionFilter("L5X, XML", "l5x", "xml"));
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        ImportRockwell importer = new ImportRockwell();
        importer.importRockwell(file);
        int added = 0;
        for (ImportRockwell.DataTag tag : importer.tags) {
            // Tags without an expanded list are skipped, since only the expanded entries carry the
            // type, format and path used below.
            if (tag.tagsExpanded == null) {
                continue;
            }
            // One entry per member and array element, with the type, format and string length
            // that the importer worked out.
            for (ImportRockwell.DataTags t : tag.tagsExpanded) {
                // Every occurrence of "Program:" is removed from the alias before it is used as
                // the tag's alias.
                String alias = t.alias.replace("Program:", "");
                String description = t.description == null ? "" : t.description.trim();
                // An alias already in the database is skipped without calling addValue, because &&
                // short-circuits. A tag is counted only when addValue reports success.
                if (!project.getData().db.hasAlias(alias)
                        && project.getData().db.addValue(alias, t.tag + "@" + conn, description, "",
                                t.tun.getFormat(), "", t.tun.getType(), t.tun.getPath())) {
                    added++;
                }
            }
        }
        // The tag database is written even when no tag was added.
        project.getData().writeTagDb();
        // The count is put into the IMPORTED-D-TAGS text through String.format before the dialog
        // closes.
        JOptionPane.showMessageDialog(this, String.format(bundle.getString("IMPORTED-D-TAGS"), added), getTitle(), JOptionPane.INFORMATION_MESSAGE);
        dispose();
    }
}
