/*
 * First wizard page: two grouped radio buttons choose between an empty project and an import, and
 * Next closes this dialog and opens the matching modal dialog with the same project. Help, Next
 * and Cancel sit in a right-aligned row, and Enter triggers Next.
 */
package org.renvimex.myscadaproject.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.buttons.CustomButton;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * First page of the new-project wizard: the user chooses an empty project or the import of an
 * exported project (.mep); Next opens EmptyProjectDialog or ImportProjectDialog, whose Back
 * buttons return here with the same project.
 */
public class NewProjectDialog extends JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
    /**
     * Passed unchanged to whichever dialog Next opens.
     */
    private final Project project;
    private final JRadioButton jRadioButtonEmpty = new JRadioButton();
    private final JRadioButton jRadioButtonImport = new JRadioButton();

    public NewProjectDialog(java.awt.Frame parent, boolean modal, Project project) {
        super(parent, modal);
        this.project = project;
        initComponents();
        Utility.setEditorIcon(this);
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("NewProjectDialog.title"));
        jRadioButtonEmpty.setText(bundle.getString("NewProjectDialog.jRadioButtonEmpty.text"));
        jRadioButtonImport.setText(bundle.getString("NewProjectDialog.jRadioButtonImport.text"));
        ButtonGroup group = new ButtonGroup();
        group.add(jRadioButtonEmpty);
        group.add(jRadioButtonImport);
        // The ButtonGroup then keeps exactly one choice selected, because the user cannot clear a
        // radio button in a group.
        jRadioButtonEmpty.setSelected(true);

        // One column with any number of rows and 6 pixels between them.
        JPanel choices = new JPanel(new GridLayout(0, 1, 0, 6));
        choices.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        choices.add(jRadioButtonEmpty);
        choices.add(jRadioButtonImport);

        JButton jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Opens the online help with this page's fixed help id.
                openHelp.openHelp("148");
            }
        });
        JButton jButtonNext = new CustomButton("right16");
        jButtonNext.setText(bundle.getString("NewProjectDialog.jButtonNext.text"));
        jButtonNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                goNext();
            }
        });
        JButton jButtonCancel = new CustomButton().Cancel();
        jButtonCancel.setText(bundle.getString("NewProjectDialog.jButtonCancel.text"));
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonOnlineHelp);
        buttons.add(jButtonNext);
        buttons.add(jButtonCancel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(choices, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Makes Enter act as Next.
        getRootPane().setDefaultButton(jButtonNext);
        pack();
        // Taken after pack, so the dialog cannot be shrunk below the size its contents need.
        setMinimumSize(getPreferredSize());
    }

    /** Closes this page and opens the chosen one, centred on the project window when it exists. */
    private void goNext() {
        // Closes this page before the next one is shown, so it is not left open behind the modal
        // page, which blocks in setVisible.
        dispose();
        JDialog next;
        // With exactly one choice selected, the else branch is the empty-project choice.
        if (jRadioButtonImport.isSelected()) {
            // Parented to the main window rather than to this dialog, which has just been
            // disposed.
            next = new ImportProjectDialog(WindowManager.getDefault().getMainWindow(), true, project);
        } else {
            next = new EmptyProjectDialog(WindowManager.getDefault().getMainWindow(), true, project);
        }
        // Looked up by window id; when it is not open, the next page keeps its default position.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            next.setLocationRelativeTo(tc.getRootPane());
        }
        next.setVisible(true);
    }
}
