package org.renvimex.editor.newLibrary;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.renvimex.datamodule.data;
import org.openide.util.NbBundle;

/**
 * Renames a category folder of the custom component library. Favourites that point into the
 * folder are moved to the new path, then the library panels are rebuilt.
 */
public class RenameCustomDirJDialog extends javax.swing.JDialog {

    private final LibraryClass library;
    private final JComboBox<String> jComboBoxCategory = new JComboBox<String>();
    private final JTextField jTextFieldNewName = new JTextField(24);

    public RenameCustomDirJDialog(Window parent, boolean modal, LibraryClass library) {
        super(parent, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        this.library = library;
        setTitle(NbBundle.getMessage(RenameCustomDirJDialog.class, "RenameCustomDirJDialog.title")); // NOI18N
        // listFiles gives null when the library folder is missing or cannot be read, and the combo
        // then stays empty. Folders are listed in the order File.compareTo gives.
        File[] dirs = new File(LibraryClass.libDir).listFiles();
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File d : dirs) {
                if (d.isDirectory()) jComboBoxCategory.addItem(d.getName());
            }
        }
        // The new name starts as the current name. An OK without an edit then falls into the
        // unchanged case and closes without touching anything.
        jTextFieldNewName.setText((String) jComboBoxCategory.getSelectedItem());
        jComboBoxCategory.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldNewName.setText((String) jComboBoxCategory.getSelectedItem());
            }
        });
        JButton jButtonOK = new JButton(NbBundle.getMessage(RenameCustomDirJDialog.class, "ButtonRaname")); // NOI18N
        JButton jButtonCancel = new JButton(NbBundle.getMessage(RenameCustomDirJDialog.class, "copyLibraryComponentDialog.jButtonCancel.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed();
            }
        });
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(6, 6, 6, 6);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0; c.gridy = 0;
        getContentPane().add(new JLabel(NbBundle.getMessage(RenameCustomDirJDialog.class, "RenameCustomDirJDialog.jLabelCategory.text")), c); // NOI18N
        c.gridx = 1; c.gridwidth = 2;
        getContentPane().add(jComboBoxCategory, c);
        c.gridx = 0; c.gridy = 1; c.gridwidth = 1;
        getContentPane().add(new JLabel(NbBundle.getMessage(RenameCustomDirJDialog.class, "RenameCustomDirJDialog.jLabelNewName.text")), c); // NOI18N
        c.gridx = 1; c.gridwidth = 2;
        getContentPane().add(jTextFieldNewName, c);
        c.gridy = 2; c.gridx = 1; c.gridwidth = 1; c.fill = GridBagConstraints.NONE; c.anchor = GridBagConstraints.EAST;
        getContentPane().add(jButtonOK, c);
        c.gridx = 2;
        getContentPane().add(jButtonCancel, c);
        getRootPane().setDefaultButton(jButtonOK);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    private void jButtonOKActionPerformed() {
        String oldName = (String) jComboBoxCategory.getSelectedItem();
        String newName = jTextFieldNewName.getText().trim();
        // No category, a blank name or the same name closes the dialog and leaves the disk and
        // favourites as they are.
        if (oldName == null || newName.isEmpty() || newName.equals(oldName)) {
            dispose();
            return;
        }
        File oldDir = new File(LibraryClass.libDir, oldName);
        File newDir = new File(LibraryClass.libDir, newName);
        // An existing target leaves the dialog open with nothing moved.
        if (newDir.exists()) {
            return;
        }
        try {
            // A failed move is printed and the dialog stays open. Favourites are rewritten only
            // after the folder has really moved.
            Files.move(oldDir.toPath(), newDir.toPath());
        } catch (IOException ex) {
            data.printStackTrace(ex);
            return;
        }
        // Paths are compared with forward slashes and a trailing "/", and without case, so "Pumps"
        // does not match "PumpsOld/x.svg". For example, C:\lib\Pumps gives "C:/lib/Pumps/", and
        // that matches "c:\lib\pumps\v1.svg".
        String oldPrefix = oldDir.getAbsolutePath().replace("\\", "/") + "/";
        // Every match is collected before the first rename, so the scan never sees a half-renamed
        // list.
        List<String> moved = new ArrayList<String>();
        for (LibraryClass.FavouritesData fav : library.readFavJson()) {
            if (fav.file != null && fav.file.replace("\\", "/").toLowerCase().startsWith(oldPrefix.toLowerCase())) {
                moved.add(fav.file);
            }
        }
        for (String file : moved) {
            // The rest after the prefix keeps its forward slashes. With newDir C:\lib\Valves,
            // "c:\lib\pumps\sub\v1.svg" becomes "C:\lib\Valves\sub/v1.svg".
            library.renameCustomComponentFav(file, newDir.getAbsolutePath() + File.separator + file.replace("\\", "/").substring(oldPrefix.length()));
        }
        // Panels are rebuilt only after folder and favourites both carry the new name.
        library.refreshPanels();
        dispose();
    }
}
