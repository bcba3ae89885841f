/*
 * A two-step modal wizard that collects a target project directory and an existing .mep file, then
 * hands both to the application's import routine. The first tab (index 0) takes the directory and
 * the second (index 1) takes the file. Each tab shows the other tab's value read-only, and the
 * dialog opens on the second tab. Each button handler and tab click refreshes through updateState,
 * which rereads the file field into pathFile, fills the mirrors, toggles the missing-file warning
 * and sets Next's caption, enabled flag and the window title for the selected tab. Next on the
 * file tab acts as Finish: it validates the directory name and path, checks data.projects for name
 * clashes and asks about shallow paths, then imports and disposes; Back on the location tab closes
 * this dialog and reopens the new-project dialog.
 */
package org.renvimex.myscadaproject.dialogs;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.buttons.CustomButton;
import org.renvimex.myscadaproject.buttons.CustomLabel;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class ImportProjectDialog extends JDialog {

    /**
     * Runtime strings such as titles, the Next caption and messages come from this bundle;
     * NbBundle.getMessage with this class resolves the Bundle in the same package, so both read
     * the same keys, e.g. "ImportProjectDialog.jButtonNext.text" is read both ways.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
    /**
     * May be null; when present it supplies the default directory and export file, and it is
     * handed back to NewProjectDialog when the user goes back from the location tab.
     */
    private final Project project;
    /**
     * Current file path: updateState overwrites it from jTextAreaFile, browseFile opens its
     * chooser at it and Finish passes it to importProject, so it is only as fresh as the last
     * updateState call.
     */
    private String pathFile;
    private JButton jButtonBack;
    private JButton jButtonCancel;
    private JButton jButtonDir;
    private JButton jButtonFile;
    private JButton jButtonNext;
    private JButton jButtonOnlineHelp;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabelFile;
    private JLabel jLabelFileDir;
    private JLabel jLabelNotExists;
    private JPanel jPanelFile;
    private JPanel jPanelLocation;
    private JScrollPane jScrollPaneDir;
    private JScrollPane jScrollPaneFile;
    private JScrollPane jScrollPaneImportDir;
    private JScrollPane jScrollPaneLocationFile;
    private JTabbedPane jTabbedPaneStep;
    /**
     * jTextAreaDir and jTextAreaFile are the editable inputs; jTextAreaImportDir and
     * jTextAreaLocationFile are read-only copies that updateState fills so each tab shows the
     * other tab's choice.
     */
    private JTextArea jTextAreaDir;
    private JTextArea jTextAreaFile;
    private JTextArea jTextAreaImportDir;
    private JTextArea jTextAreaLocationFile;

    /**
     * Builds both tabs and the shared button row, wires the buttons and the tab strip to private
     * methods, then fills defaults: the directory from the project or an "import" folder, the file
     * from the project's export path or the getDownloadsDir path.
     */
    public ImportProjectDialog(Frame parent, boolean modal, Project project) {
        super(parent, modal);

        // The anonymous listeners below reach the dialog's private methods through this reference
        // rather than through their own "this".
        final ImportProjectDialog thisDialog = this;

        // Next doubles as Finish on the file tab; updateState swaps its caption and its enabled
        // flag.
        jButtonNext = new CustomButton("right16");
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jButtonCancel = new CustomButton().Cancel();
        jTabbedPaneStep = new JTabbedPane();
        jPanelLocation = new JPanel();
        jLabel5 = new CustomLabel("disk");
        jLabel4 = new JLabel();
        jButtonDir = new JButton();
        jLabel2 = new JLabel();
        jLabelFile = new JLabel();
        jScrollPaneDir = new JScrollPane();
        jTextAreaDir = new JTextArea();
        jScrollPaneLocationFile = new JScrollPane();
        jTextAreaLocationFile = new JTextArea();
        jPanelFile = new JPanel();
        jLabel6 = new CustomLabel("importFile");
        jLabel1 = new JLabel();
        jButtonFile = new JButton();
        jLabel3 = new JLabel();
        jLabelFileDir = new JLabel();
        jLabelNotExists = new CustomLabel("warning24");
        jScrollPaneFile = new JScrollPane();
        jTextAreaFile = new JTextArea();
        jScrollPaneImportDir = new JScrollPane();
        jTextAreaImportDir = new JTextArea();
        jButtonBack = new CustomButton("left16");

        // Closing the window only disposes it; nothing is imported unless Finish completes.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(763, 473));

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/right16.png")));
        // Mnemonics.setLocalizedText takes the mnemonic from an ampersand marker in the bundle
        // text, so no separate setMnemonic call is needed.
        org.openide.awt.Mnemonics.setLocalizedText(jButtonNext, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jButtonNext.text"));
        jButtonNext.setFocusPainted(false);
        // Puts the caption to the left of the right-arrow icon.
        jButtonNext.setHorizontalTextPosition(SwingConstants.LEFT);
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                thisDialog.goNext();
            }
        });

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jButtonOnlineHelp.text"));
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jButtonOnlineHelp.toolTipText"));
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ImportProjectDialog.showHelp();
            }
        });

        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jButtonCancel.text"));
        jButtonCancel.setFocusPainted(false);
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                thisDialog.dispose();
            }
        });

        // Clicking a tab header switches tabs without going through goNext or goBack, so the click
        // is routed to updateState to refresh the caption, enabled flag and title for the new tab.
        jTabbedPaneStep.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                thisDialog.onTabClicked();
            }
        });

        jLabel5.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/disk.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jLabel5.text"));
        jLabel5.setFocusable(false);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jLabel4.text"));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDir, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jButtonDir.text"));
        jButtonDir.setFocusPainted(false);
        jButtonDir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                thisDialog.browseDir();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jLabel2.text"));
        jLabel2.setVerticalAlignment(SwingConstants.TOP);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelFile, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jLabelFile.text"));

        // With both scroll bars off, the one-row text area acts as a single-line field that the
        // layout holds at 22 pixels high.
        jScrollPaneDir.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPaneDir.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        jTextAreaDir.setColumns(20);
        jTextAreaDir.setRows(1);
        jTextAreaDir.setTabSize(2);
        jScrollPaneDir.setViewportView(jTextAreaDir);

        jScrollPaneLocationFile.setBorder(null);
        jScrollPaneLocationFile.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPaneLocationFile.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Read-only, borderless and painted in the panel grey so the mirrored file path reads like
        // label text rather than an input.
        jTextAreaLocationFile.setEditable(false);
        jTextAreaLocationFile.setBackground(new java.awt.Color(240, 240, 240));
        jTextAreaLocationFile.setColumns(20);
        jTextAreaLocationFile.setRows(1);
        jTextAreaLocationFile.setTabSize(2);
        jTextAreaLocationFile.setBorder(null);
        jScrollPaneLocationFile.setViewportView(jTextAreaLocationFile);

        // Location tab, top to bottom: the directory row with its browse button, the read-only
        // file row, then the icon beside the description, with a stretchable gap at the bottom.
        javax.swing.GroupLayout jPanelLocationLayout = new javax.swing.GroupLayout(jPanelLocation);
        jPanelLocation.setLayout(jPanelLocationLayout);
        jPanelLocationLayout.setHorizontalGroup(
                jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelLocationLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelLocationLayout.createSequentialGroup()
                                .addComponent(jLabel4)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPaneDir)
                                .addGap(10, 10, 10)
                                .addComponent(jButtonDir, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanelLocationLayout.createSequentialGroup()
                                .addComponent(jLabel5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE))
                        .addGroup(jPanelLocationLayout.createSequentialGroup()
                                .addComponent(jLabelFile)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPaneLocationFile)))
                        .addContainerGap())
        );
        jPanelLocationLayout.setVerticalGroup(
                jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelLocationLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPaneDir, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanelLocationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel4)
                                .addComponent(jButtonDir)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(jScrollPaneLocationFile, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelFile))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(65, Short.MAX_VALUE))
        );

        // Added first, so the location tab is index 0, the index goNext and goBack test for the
        // directory step.
        jTabbedPaneStep.addTab(NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jPanelLocation.TabConstraints.tabTitle"), jPanelLocation);

        jLabel6.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/importFile.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jLabel6.text"));
        jLabel6.setFocusable(false);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jLabel1.text"));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonFile, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jButtonFile.text"));
        jButtonFile.setFocusPainted(false);
        jButtonFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                thisDialog.browseFile();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jLabel3.text"));
        jLabel3.setVerticalAlignment(SwingConstants.TOP);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelFileDir, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jLabelFileDir.text"));

        // Bold 12-point sans-serif; updateState shows it only while the file field does not name
        // an existing regular file.
        jLabelNotExists.setFont(new java.awt.Font("SansSerif", 1, 12));
        jLabelNotExists.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/warning24.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelNotExists, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jLabelNotExists.text"));
        jLabelNotExists.setFocusable(false);

        jScrollPaneFile.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPaneFile.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        jTextAreaFile.setColumns(20);
        jTextAreaFile.setRows(1);
        jTextAreaFile.setTabSize(2);
        jScrollPaneFile.setViewportView(jTextAreaFile);

        jScrollPaneImportDir.setBorder(null);
        jScrollPaneImportDir.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPaneImportDir.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Same read-only look as jTextAreaLocationFile; updateState copies the directory text into
        // it.
        jTextAreaImportDir.setEditable(false);
        jTextAreaImportDir.setBackground(new java.awt.Color(240, 240, 240));
        jTextAreaImportDir.setColumns(20);
        jTextAreaImportDir.setRows(1);
        jTextAreaImportDir.setTabSize(2);
        jTextAreaImportDir.setBorder(null);
        jScrollPaneImportDir.setViewportView(jTextAreaImportDir);

        // File tab, top to bottom: the directory mirror, the file row with its browse button, the
        // warning label, then the icon and description.
        javax.swing.GroupLayout jPanelFileLayout = new javax.swing.GroupLayout(jPanelFile);
        jPanelFile.setLayout(jPanelFileLayout);
        jPanelFileLayout.setHorizontalGroup(
                jPanelFileLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelFileLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelFileLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelFileLayout.createSequentialGroup()
                                .addComponent(jLabelNotExists)
                                .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(jPanelFileLayout.createSequentialGroup()
                                .addGroup(jPanelFileLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(jPanelFileLayout.createSequentialGroup()
                                        .addComponent(jLabel6)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE))
                                .addGroup(jPanelFileLayout.createSequentialGroup()
                                        .addComponent(jLabel1)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jScrollPaneFile)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jButtonFile, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addGroup(jPanelFileLayout.createSequentialGroup()
                                        .addComponent(jLabelFileDir)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jScrollPaneImportDir)))
                                .addContainerGap())))
        );
        jPanelFileLayout.setVerticalGroup(
                jPanelFileLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelFileLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(jPanelFileLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(jScrollPaneImportDir, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelFileDir))
                        .addGap(6, 6, 6)
                        .addGroup(jPanelFileLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelFileLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1)
                                .addComponent(jButtonFile))
                        .addComponent(jScrollPaneFile, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabelNotExists)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
                        .addGroup(jPanelFileLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel3)
                        .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE))
                        .addContainerGap())
        );

        // Index 1, the file step where Next becomes Finish.
        jTabbedPaneStep.addTab(NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jPanelFile.TabConstraints.tabTitle"), jPanelFile);

        // The wizard opens on the file step; Back from here leads to the location step.
        jTabbedPaneStep.setSelectedIndex(1);

        jButtonBack.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/left16.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonBack, NbBundle.getMessage(ImportProjectDialog.class, "ImportProjectDialog.jButtonBack.text"));
        jButtonBack.setFocusPainted(false);
        jButtonBack.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                thisDialog.goBack();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Bottom row: the help button at the left, a stretchable gap, then Back, Next and Cancel
        // at the right, with the tabs filling the width above.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButtonBack)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jButtonNext)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonCancel))
                        .addComponent(jTabbedPaneStep))
                        .addGap(10, 10, 10))
        );
        // Back, Next and Cancel are held to one common width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonBack, jButtonCancel, jButtonNext});
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTabbedPaneStep)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jButtonNext)
                                .addComponent(jButtonCancel)
                                .addComponent(jButtonBack)))
                        .addContainerGap())
        );
        // All four buttons, help included, share one height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jButtonBack, jButtonCancel, jButtonNext, jButtonOnlineHelp});

        pack();

        // Assigned once the layout is built; the default-path code below reads it.
        this.project = project;

        Utility.setEditorIcon(this);

        pathFile = "";

        // The file default starts as the getDownloadsDir path, a directory, so unless the export
        // path below replaces it, the warning shows and Finish stays disabled until a file is
        // chosen.
        pathFile = data.getDownloadsDir();
        final String pathProj;
        // Without a project the directory defaults to an "import" folder under the getDownloadsDir
        // path, or under getDocDir when that path is empty; e.g. /home/u/Downloads gives
        // /home/u/Downloads/import.
        if (project != null) pathProj = project.getPathProj();
        else {
            pathProj = (pathFile.isEmpty() ? data.getDocDir() : pathFile) + File.separator + "import";
        }
        // With a project whose export path is non-blank and exists, the file defaults to
        // <exportPath>/<project name>.mep; e.g. /exp and Line1 give /exp/Line1.mep, which must
        // itself exist for Finish to enable.
        if (project != null
                && !project.getData().settings.exportPath.isBlank()
                && new File(project.getData().settings.exportPath).exists())
            pathFile = project.getData().settings.exportPath + File.separator + project.getName() + ".mep";
        jTextAreaDir.setText(pathProj);
        jTextAreaFile.setText(pathFile);

        // Fills the mirrors and sets the Finish caption and file-step title before the dialog is
        // shown.
        updateState();
        jTextAreaDir.requestFocus();
    }

    /**
     * The single refresh point: it judges the directory by non-empty text and the file by being
     * non-blank, existing and a regular file, then sets the warning, mirrors, Next state and title
     * from those two results and the selected tab.
     */
    private void updateState() {
        // Only emptiness is checked here; a whitespace-only directory passes this test but goNext
        // rejects it, since it trims first.
        final boolean okDir = !jTextAreaDir.getText().isEmpty();
        pathFile = jTextAreaFile.getText();
        final boolean okFile = !pathFile.isBlank()
                && new File(pathFile).exists()
                && new File(pathFile).isFile();

        // Writes the same text back, keeping pathFile and the field equal.
        jTextAreaFile.setText(pathFile);
        jTextAreaImportDir.setText(jTextAreaDir.getText());
        jTextAreaLocationFile.setText(jTextAreaFile.getText());

        jLabelNotExists.setVisible(!okFile);

        // The location tab gates Next on the directory; the file tab renames it Finish and gates
        // it on the file.
        if (jTabbedPaneStep.getSelectedComponent().equals(jPanelLocation)) {
            jButtonNext.setText(bundle.getString("ImportProjectDialog.jButtonNext.text"));
            jButtonNext.setEnabled(okDir);
            setTitle(bundle.getString("ImportProject-Location"));
        } else {
            jButtonNext.setText(bundle.getString("FINISH"));
            jButtonNext.setEnabled(okFile);
            setTitle(bundle.getString("ImportProject-File"));
        }
    }

    /**
     * Opens a chooser via vyberCestu starting at the parent of the current directory text; a
     * non-null result replaces the field with its absolute path and refreshes, while a null one
     * leaves the field as it was.
     */
    private void browseDir() {
        // getParent is null when the text has no parent part, e.g. an empty field or a bare name
        // like "proj".
        final File currDir = new File(jTextAreaDir.getText());
        final File adresar = new org.renvimex.myscadaproject.Utility().vyberCestu(
                bundle.getString("SELECT-DIRECTORY-FOR-NEW-PROJECT"),
                true,
                currDir.getParent(),
                null);
        if (adresar != null) {
            jTextAreaDir.setText(adresar.getAbsolutePath());
            updateState();
        }
    }

    /**
     * Offers only .mep files through one extension filter and opens at pathFile; a non-null result
     * replaces the file field and refreshes the state.
     */
    private void browseFile() {
        final ArrayList fileFilters = new ArrayList<>();
        fileFilters.add(new FileNameExtensionFilter(bundle.getString("MEP-FILE"), "mep"));
        final File aFile = new org.renvimex.myscadaproject.Utility().vyberFile(
                bundle.getString("SELECT-IMPORT-FILE"),
                pathFile,
                null,
                false,
                fileFilters,
                "*.mep",
                JFileChooser.FILES_ONLY,
                false);
        if (aFile != null) {
            jTextAreaFile.setText(aFile.getAbsolutePath());
            updateState();
        }
    }

    /**
     * On the location tab Back leaves the wizard: this dialog is disposed and a modal
     * NewProjectDialog for the same project opens over the main window. On the file tab it steps
     * back to the location tab and focuses the directory field.
     */
    private void goBack() {
        if (jTabbedPaneStep.getSelectedIndex() == 0) {
            dispose();
            final NewProjectDialog newProjectDialog = new NewProjectDialog(
                    WindowManager.getDefault().getMainWindow(),
                    true,
                    project);
            // findTopComponent returns null when no window has this id, and the new dialog then
            // keeps its default position.
            final TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (topComponent != null) {
                newProjectDialog.setLocationRelativeTo(topComponent.getRootPane());
            }
            // The new dialog is modal, so this call returns only after it closes, and the
            // updateState below runs only then.
            newProjectDialog.setVisible(true);
        } else {
            jTabbedPaneStep.setSelectedIndex(jTabbedPaneStep.getSelectedIndex() - 1);
            jTextAreaDir.requestFocus();
        }

        updateState();
    }

    /**
     * On the location tab Next moves to the file tab when the trimmed directory is not empty. On
     * the file tab it is Finish: a chain of checks, each returning early when it fails or the user
     * declines, mostly after reselecting the location tab, before importing.
     */
    private void goNext() {
        switch (jTabbedPaneStep.getSelectedIndex()) {
            case 0 -> {
                // Trimmed so that a directory of blanks does not advance.
                if (!jTextAreaDir.getText().trim().isEmpty()) {
                    jTabbedPaneStep.setSelectedIndex(1);
                    jTextAreaFile.requestFocus();
                }
            }
            case 1 -> {
                // The file field may have been typed into since the last update, so Finish goes
                // on only with the file now in the field.
                updateState();
                // updateState disables Next when the file field does not name an existing regular
                // file, so Finish ends here without a message.
                if (!jButtonNext.isEnabled()) {
                    return;
                }
                // nP is the target directory and nPName its last path element, used as the project
                // name.
                String nP = jTextAreaDir.getText().trim();
                String nPName = new File(nP).getName().trim();

                // A path with no last element, such as the root /, yields an empty name and is
                // rejected.
                if (nPName.isBlank()) {
                    new OptionPaneDialogs().MessageDialog(
                            this,
                            bundle.getString("EmptyDir"),
                            bundle.getString("EmptyProjectDialog.title"),
                            JOptionPane.ERROR_MESSAGE,
                            new OptionPaneDialogs().getIcon("bad100"));
                    jTabbedPaneStep.setSelectedComponent(jPanelLocation);
                    jTextAreaDir.requestFocus();
                    return;
                }

                // The name may not contain any of , ; : @ # $ % ^ & * = + < > ? \ / |; the regex
                // accepts only names built wholly from other characters, the empty name included.
                String regEx = "^[^,;:@#\\$%\\^\\&\\*=\\+<>\\?\\\\/|]*$";

                // On a bad name the user may have the characters stripped: e.g. "Line;1" becomes
                // "Line1" and the directory becomes the canonical path of <parent>/Line1, written
                // back to the field. Declining returns to the location tab; an exception while
                // building the path ends Finish silently.
                if (!nPName.matches(regEx)) {
                    final int optionDirPath = new OptionPaneDialogs().ConfirmDialog(
                            this,
                            String.format(bundle.getString("DIRECTORY-NAME-S-CONTAINS-BAD-CHARACTER-S"), nPName, ",;:@#$%^&*=+<>?\\/|"),
                            bundle.getString("ImportProject-Location"),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            new OptionPaneDialogs().getIcon("info100"));
                    // OK_OPTION and YES_OPTION share the value 0, so a Yes answer takes the else
                    // branch.
                    if (optionDirPath != JOptionPane.OK_OPTION) {
                        jTabbedPaneStep.setSelectedComponent(jPanelLocation);
                        jTextAreaDir.requestFocus();
                        return;
                    } else {
                        nPName = nPName.replaceAll("[,|;|:|@|#|\\$|%|\\^|\\&|\\*|=|\\+|<|>|\\?|\\\\|/|\\|]+", "");
                        try {
                            nP = new File(new File(nP).getParent(), nPName).getCanonicalPath();
                            jTextAreaDir.setText(nP);
                        } catch (Exception exception) {
                            return;
                        }
                    }
                }
                // The whole path gets a looser test that lets colon and both slashes through, so
                // drive letters and separators pass, but still rejects , ; @ # $ % ^ & * = + < > ?
                // |.
                regEx = "^[^,;@#\\$%\\^\\&\\*=\\+<>\\?|]*$";
                if (!nP.matches(regEx)) {
                    new OptionPaneDialogs().MessageDialog(
                            this,
                            String.format(bundle.getString("PATH-S-CONTAINS-BAD-CHARACTER-S"), nP, ",;@#$%^&*=+<>?|"),
                            bundle.getString("ImportProject-Location"),
                            JOptionPane.ERROR_MESSAGE,
                            new OptionPaneDialogs().getIcon("bad100"));
                    jTabbedPaneStep.setSelectedComponent(jPanelLocation);
                    jTextAreaDir.requestFocus();
                    return;
                }
                // Walks the projects in order: one already at this exact path (case ignored) ends
                // the search and lets the import go on, while an earlier one with the same name
                // (case ignored) at another path blocks it with an error. Projects after a path
                // match are not checked.
                for (Project projX : data.projects) {
                    if (projX.getPathProj().equalsIgnoreCase(nP)) {
                        break;
                    } else if (projX.getName().equalsIgnoreCase(nPName)) {
                        new OptionPaneDialogs().MessageDialog(
                                this,
                                String.format(bundle.getString("PROJECT-S-EXISTS"), nPName),
                                bundle.getString("ImportProject-Location"),
                                JOptionPane.ERROR_MESSAGE,
                                new OptionPaneDialogs().getIcon("bad100"));
                        jTextAreaDir.requestFocus();
                        return;
                    }
                }
                // Counts path elements after turning backslashes into slashes; split drops
                // trailing empties, so C:\Line1 and /Line1 give 2 elements and C:\Users\Line1
                // gives 3, and those two depths ask for confirmation.
                final String[] npSplit = nP.replace("\\", "/").split("/");
                if (npSplit.length == 2) {
                    final int option = new OptionPaneDialogs().ConfirmDialog(
                            this,
                            String.format(bundle.getString("FirstDir"), nPName),
                            bundle.getString("EmptyProjectDialog.title"),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            new OptionPaneDialogs().getIcon("info100"));
                    if (option != JOptionPane.OK_OPTION) {
                        jTabbedPaneStep.setSelectedComponent(jPanelLocation);
                        jTextAreaDir.requestFocus();
                        return;
                    } else {
                        // Confirming only reselects the location tab and focuses its field;
                        // control then continues to the import below.
                        try {
                            jTabbedPaneStep.setSelectedComponent(jPanelLocation);
                            jTextAreaDir.requestFocus();
                        } catch (final Exception ignored) {
                            return;
                        }
                    }
                } else if (npSplit.length == 3) {
                    final int option = new OptionPaneDialogs().ConfirmDialog(
                            this,
                            String.format(bundle.getString("SecondDir"), nPName),
                            bundle.getString("EmptyProjectDialog.title"),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            new OptionPaneDialogs().getIcon("info100"));
                    if (option != JOptionPane.OK_OPTION) {
                        jTabbedPaneStep.setSelectedComponent(jPanelLocation);
                        jTextAreaDir.requestFocus();
                        return;
                    } else {
                        try {
                            jTabbedPaneStep.setSelectedComponent(jPanelLocation);
                            jTextAreaDir.requestFocus();
                        } catch (final Exception ignored) {
                            return;
                        }
                    }
                }

                // pathFile holds the file field as read by the updateState at the top of this
                // case; nP may have been rewritten by the name clean-up above.
                new org.renvimex.myscadaproject.Utility().importProject(pathFile, nP, new OptionPaneDialogs().getIcon("faq100"));
                // Disposed only after importProject returns.
                dispose();
            }
        }
        // Reached after the location step runs and after an import; it sets the caption and title
        // for the tab now selected. The early returns above skip it.
        updateState();
    }

    /**
     * Only the tab strip's mouse listener calls this; selection changes made in code go through
     * goNext or goBack, which refresh on their own.
     */
    private void onTabClicked() {
        updateState();
    }

    /**
     * Otvori HELP aplikacie
     */
    private static void showHelp() {
        // Reads no dialog state, which lets the method be static; the help button calls it through
        // the class name.
        openHelp.openHelp("147");
    }
}
