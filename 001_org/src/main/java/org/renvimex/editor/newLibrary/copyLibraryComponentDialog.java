package org.renvimex.editor.newLibrary;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

/**
 * Asks for the custom library category and the name under which a component is copied. After OK
 * outFile is the target .svg file (its category folder exists) and category the chosen category,
 * relative to the custom library folder; after Cancel outFile stays null.
 */
public class copyLibraryComponentDialog extends javax.swing.JDialog {

    public File outFile = null;
    public String category = "";
    private final JComboBox<String> jComboBoxCategory = new JComboBox<String>();
    private final JTextField jTextFieldName = new JTextField(24);

    /**
     * A trailing ".svg" in name is dropped for display, and dir is the preselected category.
     * Without a location the dialog is centred on parent. The constructor does not show the
     * dialog.
     */
    public copyLibraryComponentDialog(JFrame parent, boolean modal, String name, String dir, Point location) {
        super(parent, modal);
        setTitle(NbBundle.getMessage(copyLibraryComponentDialog.class, "copyLibraryComponentDialog.title")); // NOI18N
        // An editable combo lets a new category be typed. Its folder is created on OK.
        jComboBoxCategory.setEditable(true);
        for (String c : listCategories(new File(LibraryClass.libDir), "")) {
            jComboBoxCategory.addItem(c);
        }
        // On an editable combo dir is shown even when it is not one of the listed folders.
        jComboBoxCategory.setSelectedItem(dir);
        // Only a lower-case ".svg" at the end is removed: "valve.svg" gives "valve", while
        // "valve.SVG" stays as it is.
        jTextFieldName.setText(name.replaceAll("\\.svg$", ""));

        JButton jButtonOK = new JButton(NbBundle.getMessage(copyLibraryComponentDialog.class, "copyLibraryComponentDialog.jButtonOK.text")); // NOI18N
        JButton jButtonCancel = new JButton(NbBundle.getMessage(copyLibraryComponentDialog.class, "copyLibraryComponentDialog.jButtonCancel.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed();
            }
        });
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outFile = null;
                dispose();
            }
        });

        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(6, 6, 6, 6);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0; c.gridy = 0;
        getContentPane().add(new JLabel(NbBundle.getMessage(copyLibraryComponentDialog.class, "copyLibraryComponentDialog.jLabelCategory.text")), c); // NOI18N
        c.gridx = 1; c.gridwidth = 2;
        getContentPane().add(jComboBoxCategory, c);
        c.gridx = 0; c.gridy = 1; c.gridwidth = 1;
        getContentPane().add(new JLabel(NbBundle.getMessage(copyLibraryComponentDialog.class, "copyLibraryComponentDialog.jLabelName.text")), c); // NOI18N
        c.gridx = 1; c.gridwidth = 2;
        getContentPane().add(jTextFieldName, c);
        c.gridy = 2; c.gridx = 1; c.gridwidth = 1; c.fill = GridBagConstraints.NONE; c.anchor = GridBagConstraints.EAST;
        getContentPane().add(jButtonOK, c);
        c.gridx = 2;
        getContentPane().add(jButtonCancel, c);
        getRootPane().setDefaultButton(jButtonOK);
        pack();
        if (location != null) {
            setLocation(location);
        } else {
            setLocationRelativeTo(parent);
        }
    }

    /**
     * Category folders below the custom library folder, as paths relative to it ("a", "a/b").
     */
    private static List<String> listCategories(File root, String prefix) {
        // The list is depth-first, with each level sorted: "a", "a/b", "c". A root that cannot be
        // listed gives an empty list.
        List<String> ret = new ArrayList<String>();
        File[] files = root.listFiles();
        if (files == null) return ret;
        List<File> dirs = new ArrayList<File>();
        for (File f : files) {
            if (f.isDirectory()) dirs.add(f);
        }
        Collections.sort(dirs);
        for (File f : dirs) {
            String rel = prefix.isEmpty() ? f.getName() : prefix + "/" + f.getName();
            ret.add(rel);
            ret.addAll(listCategories(f, rel));
        }
        return ret;
    }

    private void jButtonOKActionPerformed() {
        String name = jTextFieldName.getText().trim();
        // The editor item is read, so typed text counts even when it was never committed as a
        // selection.
        Object sel = jComboBoxCategory.getEditor().getItem();
        // An empty category puts the file straight into the library folder.
        String cat = sel == null ? "" : sel.toString().trim();
        // A blank name keeps the dialog open with outFile still null.
        if (name.isEmpty()) {
            return;
        }
        File dir = new File(LibraryClass.libDir, cat);
        // ".svg" is appended unless already present: "pump" gives "pump.svg".
        File file = new File(dir, name.endsWith(".svg") ? name : name + ".svg");
        if (file.exists()) {
            int r = JOptionPane.showConfirmDialog(this, file.getName() + " " + NbBundle.getMessage(copyLibraryComponentDialog.class, "copyLibraryComponentDialog.overwrite"), getTitle(), JOptionPane.YES_NO_OPTION); // NOI18N
            // Answering No keeps the dialog open and sets nothing, so another name can be tried.
            if (r != JOptionPane.YES_OPTION) {
                return;
            }
        }
        // Creates a typed category together with any missing parents. Existing folders are left
        // alone.
        dir.mkdirs();
        category = cat;
        // This is the only place outFile is set, so a non-null value after closing means OK.
        outFile = file;
        dispose();
    }
}
