/*
 * Shows and edits the login accesses for one Project's server-side scripts, as a NetBeans
 * TopComponent. It holds three titled panels (ftp, http, https), and each panel carries an enable
 * checkbox, a user name field, and a read-only password field with a button. The Project
 * constructor copies the first http and https entries from the project's script accesses into the
 * widgets and hides the ftp panel. Each user edit calls saveAccesses, which rebuilds the access
 * lists from the widgets and the m_psw_* fields and writes the scripts data at once. An edit is a
 * key released in a name field, a checkbox click, or a confirmed password prompt. Password values
 * are never put into the password fields; those fields only show a placeholder when a value is
 * held.
 */
package org.renvimex.myscadaproject.script;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.myscadaproject.Utility;
import org.openide.awt.Mnemonics;
import org.openide.explorer.ExplorerManager;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * Registered under the preferred ID ScriptAccessTopComponent with PERSISTENCE_ONLY_OPENED, so the
 * window system keeps it across sessions only while it is open.
 */
@TopComponent.Description(preferredID = "ScriptAccessTopComponent",
        iconBase = "org/renvimex/myscadaproject/icon/scriptAccess.png", persistenceType = TopComponent.PERSISTENCE_ONLY_OPENED)
public final class ScriptAccessTopComponent extends TopComponent implements ExplorerManager.Provider {

    /**
     * Project that is read once at construction and written by saveAccesses. It stays null with
     * the no-arg constructor, and then saveAccesses returns without doing anything.
     */
    private Project m_proj = null;
    /**
     * Held ftp password as last chosen through the prompt. The ftp handlers pass false to
     * promptPassword, so it is kept as typed; saveAccesses does not write it into the project
     * data.
     */
    private String m_psw_ftp = "";
    /**
     * Held http password. It is loaded verbatim from the first http entry, or replaced by a prompt
     * result that has gone through md5Crypt when non-empty. jPasswordFieldHttp never receives this
     * value, only a placeholder.
     */
    private String m_psw_http = "";
    /**
     * Held https password, handled exactly like m_psw_http: loaded verbatim, or replaced by a
     * md5Crypt result from the prompt.
     */
    private String m_psw_https = "";
    /**
     * Widgets created in initComponents. Each protocol panel groups a checkbox, a label pair, a
     * name field, a read-only password field and a button.
     */
    private JButton jButtonFtp;
    private JButton jButtonHttp;
    private JButton jButtonHttps;
    private JCheckBox jCheckBoxFtp;
    private JCheckBox jCheckBoxHttp;
    private JCheckBox jCheckBoxHttps;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanelFtp;
    private JPanel jPanelHttp;
    private JPanel jPanelHttps;
    private JPasswordField jPasswordField1;
    private JPasswordField jPasswordFieldFtp;
    private JPasswordField jPasswordFieldHttp;
    private JPasswordField jPasswordFieldHttps;
    private JTextField jTextFieldNameFtp;
    private JTextField jTextFieldNameHttp;
    private JTextField jTextFieldNameHttps;


    /**
     * Builds the widgets without a project. Nothing is loaded, and because m_proj stays null,
     * every edit reaches saveAccesses and returns at once.
     */
    public ScriptAccessTopComponent() {
        initComponents();
        // GroupLayout leaves out invisible components by default, so hiding the ftp panel also
        // removes its slot from the vertical stack of panels.
        this.jPanelFtp.setVisible(false);
    }
    public ScriptAccessTopComponent(Project p) {
        initComponents();
        // Assigned before the widgets are filled. Filling them through setText and setSelected
        // fires no key or action events, so no save runs during construction.
        this.m_proj = p;
        this.jPanelFtp.setVisible(false);
        setName(NbBundle.getMessage(ScriptAccessTopComponent.class, "CTL_ScriptAccessTopComponent"));
        // The tooltip is the project path followed by the Server Side Scripts and Accesses
        // folders. For example, a path /work/plant on a Unix system gives /work/plant/Server Side
        // Scripts/Accesses.
        setToolTipText(p.getPathProj() + File.separator + "Server Side Scripts" + File.separator + "Accesses");
        String name;
        // Each lookup has its own try block, so any exception along the chain falls back to an
        // empty value for that one item only. Such an exception can be missing data, or an empty
        // list making get(0) throw IndexOutOfBoundsException. The other items still load.
        try {
            name = this.m_proj.getData().scripts.scriptAccesses.http.get(0).name;
        } catch (Exception ex) {
            name = "";
        }
        this.jTextFieldNameHttp.setText(name);
        try {
            this.m_psw_http = this.m_proj.getData().scripts.scriptAccesses.http.get(0).psw;
        } catch (Exception ex) {
            this.m_psw_http = "";
        }
        // The real password stays in m_psw_http. The field gets a fixed placeholder only when a
        // password is held, so the user sees whether one is set but never its value or length.
        this.jPasswordFieldHttp.setText(this.m_psw_http.isEmpty() ? "" : "123");

        String active;
        try {
            active = this.m_proj.getData().scripts.scriptAccesses.http.get(0).active;
        } catch (Exception ex) {
            active = "";
        }
        // Only the exact string "1" counts as active. An empty string, "0", or any other text
        // leaves the box unchecked.
        this.jCheckBoxHttp.setSelected(active.equals("1"));

        // Same three steps for the first https entry, reusing the name and active variables.
        try {
            name = this.m_proj.getData().scripts.scriptAccesses.https.get(0).name;
        } catch (Exception ex) {
            name = "";
        }
        this.jTextFieldNameHttps.setText(name);
        try {
            this.m_psw_https = this.m_proj.getData().scripts.scriptAccesses.https.get(0).psw;
        } catch (Exception ex) {
            this.m_psw_https = "";
        }
        // Placeholder logic as for http: an empty stored password gives an empty field, anything
        // else gives the fixed placeholder.
        this.jPasswordFieldHttps.setText(this.m_psw_https.isEmpty() ? "" : "123");
        try {
            active = this.m_proj.getData().scripts.scriptAccesses.https.get(0).active;
        } catch (Exception ex) {
            active = "";
        }
        this.jCheckBoxHttps.setSelected(active.equals("1"));
    }

    /**
     * Returns the project passed to the constructor, or null when the no-arg constructor was used.
     */
    public final Project getProject() {
        return this.m_proj;
    }

    // salva utenti
    private void saveAccesses() {
        // Rebuilds all lists from scratch on each call instead of editing entries. After a save,
        // http and https each hold one entry built from the current widgets and ftp is empty. It
        // runs on every key release in a name field, so typing a five-letter name writes the
        // scripts five times.
        if (this.m_proj == null) {
            return;
        }
        this.m_proj.getData().scripts.scriptAccesses.ftp.clear();
        this.m_proj.getData().scripts.scriptAccesses.http.clear();
        this.m_proj.getData().scripts.scriptAccesses.https.clear();
        // The name is trimmed, so "  admin " is stored as "admin". The password comes from the
        // held field, never from the password widget's text, and the checkbox state is passed as a
        // boolean.
        ProjectData.scriptAccessOne access = new ProjectData.scriptAccessOne(this.jTextFieldNameHttp.getText().trim(), this.m_psw_http,
                this.jCheckBoxHttp.isSelected());
        this.m_proj.getData().scripts.scriptAccesses.http.add(access);
        access = new ProjectData.scriptAccessOne(this.jTextFieldNameHttps.getText().trim(), this.m_psw_https,
                this.jCheckBoxHttps.isSelected());
        this.m_proj.getData().scripts.scriptAccesses.https.add(access);
        // Persists the rebuilt script data immediately; there is no separate apply or save step in
        // this window.
        this.m_proj.getData().writeScripts();
    }
    /**
     * Asks the user for a new password.
     *
     * @param crypt whether a non-empty password is returned as an MD5 crypt hash
     * @return the entered password, or null if the dialog was cancelled
     */
    private String promptPassword(boolean crypt) {
        // Opens a modal input dialog with a plain text entry, because no choice list and no
        // initial value are given. Its message and title come from the script Bundle keys
        // ENTER-PASSWORD and NEW-PASSWORD-CREATION, and its icon is the InfoDialog icon.
        String password;
        password = (String) JOptionPane.showInputDialog(this,
                ResourceBundle.getBundle("org/renvimex/myscadaproject/script/Bundle").getString("ENTER-PASSWORD"),
                ResourceBundle.getBundle("org/renvimex/myscadaproject/script/Bundle").getString("NEW-PASSWORD-CREATION"),
                JOptionPane.QUESTION_MESSAGE,
                ResourcesManager.getIcon("InfoDialog", false), null, null);
        // Cancelling or closing the dialog yields null, which every caller takes as "keep the
        // current password".
        if (password != null) {
            // An empty entry is returned unchanged even when crypt is true. Confirming an empty
            // dialog therefore clears the password, and the field then shows empty.
            if (crypt && !password.isEmpty()) {
                Utility utility = new Utility();
                password = utility.md5Crypt(password);
            }
            return (password);
        } else {
            return (null);
        }
    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jPasswordField1 = new JPasswordField();
        jPanelFtp = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jTextFieldNameFtp = new JTextField();
        jCheckBoxFtp = new JCheckBox();
        jPasswordFieldFtp = new JPasswordField();
        jButtonFtp = new JButton();
        jPanelHttp = new JPanel();
        jCheckBoxHttp = new JCheckBox();
        jLabel3 = new JLabel();
        jTextFieldNameHttp = new JTextField();
        jLabel4 = new JLabel();
        jPasswordFieldHttp = new JPasswordField();
        jButtonHttp = new JButton();
        jPanelHttps = new JPanel();
        jCheckBoxHttps = new JCheckBox();
        jLabel5 = new JLabel();
        jTextFieldNameHttps = new JTextField();
        jLabel6 = new JLabel();
        jPasswordFieldHttps = new JPasswordField();
        jButtonHttps = new JButton();

        jPasswordField1.setText(NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jPasswordField1.text")); // NOI18N

        // Ftp panel widgets. Both constructors hide this panel, yet its handlers still update
        // m_psw_ftp and call saveAccesses.
        jPanelFtp.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jPanelFtp.border.title"))); // NOI18N

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jLabel1.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jLabel2.text")); // NOI18N

        jTextFieldNameFtp.setText(NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jTextFieldNameFtp.text")); // NOI18N
        // Fires on every key release, including arrow or shift keys, and each one triggers a full
        // save.
        jTextFieldNameFtp.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                saveAccesses();
            }
        });

        Mnemonics.setLocalizedText(jCheckBoxFtp, NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jCheckBoxFtp.text")); // NOI18N
        // Not focusable, so clicking the checkbox does not take keyboard focus away from a name
        // field being typed in.
        jCheckBoxFtp.setFocusable(false);
        jCheckBoxFtp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveAccesses();
            }
        });

        // Read-only, so the password changes only through a double click or the button; both go
        // through promptPassword.
        jPasswordFieldFtp.setEditable(false);
        jPasswordFieldFtp.setText(NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jPasswordFieldFtp.text")); // NOI18N
        jPasswordFieldFtp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Only a double click opens the prompt; single clicks are ignored.
                if (evt.getClickCount() == 2) {
                    // Passes false, so an ftp password is held exactly as typed.
                    String pass = promptPassword(false);
                    if (pass != null) {
                        ScriptAccessTopComponent.this.m_psw_ftp = pass;
                        // Shows the placeholder for a non-empty password and clears the field for
                        // an empty one, then saves.
                        jPasswordFieldFtp.setText(ScriptAccessTopComponent.this.m_psw_ftp.isEmpty() ? "" : "123");
                        saveAccesses();
                    }
                }
            }
        });

        Mnemonics.setLocalizedText(jButtonFtp, NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jButtonFtp.text")); // NOI18N
        // Not focusable, so pressing the button does not move keyboard focus.
        jButtonFtp.setFocusable(false);
        jButtonFtp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String pass = promptPassword(false);
                if (pass != null) {
                    ScriptAccessTopComponent.this.m_psw_ftp = pass;
                    jPasswordFieldFtp.setText(ScriptAccessTopComponent.this.m_psw_ftp.isEmpty() ? "" : "123");
                    saveAccesses();
                }
            }
        });

        // Two columns: labels on the left, then on the right the password field and button on one
        // row. The checkbox sits above a name field fixed at a preferred 200 pixels, and the
        // trailing 0-to-max gap keeps that field from stretching.
        GroupLayout jPanelFtpLayout = new GroupLayout(jPanelFtp);
        jPanelFtp.setLayout(jPanelFtpLayout);
        jPanelFtpLayout.setHorizontalGroup(
            jPanelFtpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFtpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelFtpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelFtpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelFtpLayout.createSequentialGroup()
                        .addComponent(jPasswordFieldFtp)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonFtp))
                    .addGroup(jPanelFtpLayout.createSequentialGroup()
                        .addGroup(jPanelFtpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxFtp)
                            .addComponent(jTextFieldNameFtp, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically the checkbox comes first, then the name row and the password row, each
        // aligned on the text baseline. The final stretchable gap takes any extra height.
        jPanelFtpLayout.setVerticalGroup(
            jPanelFtpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelFtpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxFtp)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelFtpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextFieldNameFtp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelFtpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jPasswordFieldFtp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonFtp))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Http panel widgets, wired like the ftp ones except that passwords are passed through
        // md5Crypt.
        jPanelHttp.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jPanelHttp.border.title"))); // NOI18N

        Mnemonics.setLocalizedText(jCheckBoxHttp, NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jCheckBoxHttp.text")); // NOI18N
        jCheckBoxHttp.setFocusable(false);
        jCheckBoxHttp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveAccesses();
            }
        });

        Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jLabel3.text")); // NOI18N

        jTextFieldNameHttp.setText(NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jTextFieldNameHttp.text")); // NOI18N
        // Saves on each key release, so the stored http name follows the field after every
        // keystroke.
        jTextFieldNameHttp.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                saveAccesses();
            }
        });

        Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jLabel4.text")); // NOI18N

        // Read-only; the http password changes only through a double click or the button.
        jPasswordFieldHttp.setEditable(false);
        jPasswordFieldHttp.setText(NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jPasswordFieldHttp.text")); // NOI18N
        jPasswordFieldHttp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    // Passes true, so a non-empty http password is held and saved as the md5Crypt
                    // result rather than as typed.
                    String pass = promptPassword(true);
                    if (pass != null) {
                        ScriptAccessTopComponent.this.m_psw_http = pass;
                        jPasswordFieldHttp.setText(ScriptAccessTopComponent.this.m_psw_http.isEmpty() ? "" : "123");
                        saveAccesses();
                    }
                }
            }
        });

        Mnemonics.setLocalizedText(jButtonHttp, NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jButtonHttp.text")); // NOI18N
        jButtonHttp.setFocusable(false);
        jButtonHttp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Same path as the double click: a null result leaves m_psw_http and the field as
                // they were.
                String pass = promptPassword(true);
                if (pass != null) {
                    ScriptAccessTopComponent.this.m_psw_http = pass;
                    jPasswordFieldHttp.setText(ScriptAccessTopComponent.this.m_psw_http.isEmpty() ? "" : "123");
                    saveAccesses();
                }
            }
        });

        // Same two-column arrangement as the ftp panel, with the name field at a preferred 200
        // pixels.
        GroupLayout jPanelHttpLayout = new GroupLayout(jPanelHttp);
        jPanelHttp.setLayout(jPanelHttpLayout);
        jPanelHttpLayout.setHorizontalGroup(
            jPanelHttpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHttpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelHttpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelHttpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelHttpLayout.createSequentialGroup()
                        .addComponent(jPasswordFieldHttp)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonHttp))
                    .addGroup(jPanelHttpLayout.createSequentialGroup()
                        .addGroup(jPanelHttpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxHttp)
                            .addComponent(jTextFieldNameHttp, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelHttpLayout.setVerticalGroup(
            jPanelHttpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelHttpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxHttp)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHttpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jTextFieldNameHttp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHttpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jPasswordFieldHttp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(jButtonHttp))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Https panel widgets, wired exactly like the http panel and also passing passwords
        // through md5Crypt.
        jPanelHttps.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jPanelHttps.border.title"))); // NOI18N

        Mnemonics.setLocalizedText(jCheckBoxHttps, NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jCheckBoxHttps.text")); // NOI18N
        jCheckBoxHttps.setFocusable(false);
        jCheckBoxHttps.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveAccesses();
            }
        });

        Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jLabel5.text")); // NOI18N

        jTextFieldNameHttps.setText(NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jTextFieldNameHttps.text")); // NOI18N
        // Saves on each key release, as for the http name field.
        jTextFieldNameHttps.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                saveAccesses();
            }
        });

        Mnemonics.setLocalizedText(jLabel6, NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jLabel6.text")); // NOI18N

        // Read-only; the https password changes only through a double click or the button.
        jPasswordFieldHttps.setEditable(false);
        jPasswordFieldHttps.setText(NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jPasswordFieldHttps.text")); // NOI18N
        jPasswordFieldHttps.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    // Passes true, so a non-empty https password is held as the md5Crypt result.
                    String pass = promptPassword(true);
                    if (pass != null) {
                        ScriptAccessTopComponent.this.m_psw_https = pass;
                        jPasswordFieldHttps.setText(ScriptAccessTopComponent.this.m_psw_https.isEmpty() ? "" : "123");
                        saveAccesses();
                    }
                }
            }
        });

        Mnemonics.setLocalizedText(jButtonHttps, NbBundle.getMessage(ScriptAccessTopComponent.class, "ScriptAccessTopComponent.jButtonHttps.text")); // NOI18N
        jButtonHttps.setFocusable(false);
        jButtonHttps.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // A cancelled prompt returns null and leaves m_psw_https and the field untouched.
                String pass = promptPassword(true);
                if (pass != null) {
                    ScriptAccessTopComponent.this.m_psw_https = pass;
                    jPasswordFieldHttps.setText(ScriptAccessTopComponent.this.m_psw_https.isEmpty() ? "" : "123");
                    saveAccesses();
                }
            }
        });

        // Same arrangement as the other two panels.
        GroupLayout jPanelHttpsLayout = new GroupLayout(jPanelHttps);
        jPanelHttps.setLayout(jPanelHttpsLayout);
        jPanelHttpsLayout.setHorizontalGroup(
            jPanelHttpsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHttpsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelHttpsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelHttpsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelHttpsLayout.createSequentialGroup()
                        .addComponent(jPasswordFieldHttps)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonHttps))
                    .addGroup(jPanelHttpsLayout.createSequentialGroup()
                        .addGroup(jPanelHttpsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxHttps)
                            .addComponent(jTextFieldNameHttps, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelHttpsLayout.setVerticalGroup(
            jPanelHttpsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelHttpsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxHttps)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHttpsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jTextFieldNameHttps, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHttpsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jPasswordFieldHttps, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(jButtonHttps))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The three panels share one non-resizable parallel group. Each panel has maximum size
        // Short.MAX_VALUE, so all are sized to the widest panel's preferred width and line up. The
        // trailing gap absorbs extra window width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanelHttps, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelHttp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelFtp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Panels are stacked top to bottom as ftp, http, https at their preferred heights, with
        // unrelated gaps between them. The last gap takes any remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelFtp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelHttp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelHttps, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Does nothing on open or close. The widgets are filled only in the constructor, so data
     * changed elsewhere after construction is not reloaded here.
     */
    @Override
    public final void componentOpened() {
    }

    @Override
    public final void componentClosed() {
    }

    /**
     * Stores only a format marker "version" = "1.0"; no project or access data is kept with the
     * window's properties.
     */
    final void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    final void readProperties(Properties p) {
        p.getProperty("version");
    }

    public final ExplorerManager getExplorerManager() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
