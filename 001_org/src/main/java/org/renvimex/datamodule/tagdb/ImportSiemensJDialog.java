/*
 * A modal Swing dialog that embeds a TIAJPanel for browsing Siemens tags and copies the tags the
 * user selects into the project's tag database. The constructor builds the generated form, puts
 * the panel into an empty host panel, hides the Synchronize button and sets the Add button from
 * the current selection. Add runs addSelectedTags, which works in order: it normalizes each tag
 * address and appends "@" plus the selected connection, scans for aliases that already exist, asks
 * for confirmation, then sorts each tag into added, changed or skipped. After that it saves the
 * database, sends changed aliases to the ProjectTopComponent window as a property change, shows a
 * summary and closes. Property changes on the dialog named "TIAJPanelBlocks#…" show or hide
 * Synchronize, which opens ImportSiemensQueryJDialog on the same panel.
 */
package org.renvimex.datamodule.tagdb;

import com.google.gson.Gson;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.CustomButton;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tiaportal.TIAJPanel;
import org.openide.util.ImageUtilities;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/** import Siemens Tag
 */
public class ImportSiemensJDialog extends javax.swing.JDialog {

    /**
     * Holds the message keys used by the confirmation and result dialogs, such as ADD-TAGS,
     * TagsWillAdd, SameAlias and the TagsBeen* summaries.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle"); // NOI18N
    //
    private final Project project;
    /**
     * Created in the constructor after initComponents. It supplies both the selected tags and the
     * connection name that addSelectedTags appends to each tag address.
     */
    private final TIAJPanel panelTIA;
    //
    private JButton jButtonAdd;
    private JButton jButtonCancel;
    private JButton jButtonOnlineHelp;
    private JButton jButtonSynchronize;
    /**
     * An empty host container from the generated layout, at least 505 pixels high. It only
     * receives panelTIA.
     */
    private JPanel jPanelTIA;

    /** Creates new form ImportSiemensJDialog
     * @param parent
     * @param modal
     * @param project */
    public ImportSiemensJDialog(java.awt.Frame parent, boolean modal, Project project) {
        super(parent, modal);
        // Must run before anything else that touches a component, because it is the call that
        // creates jPanelTIA, jButtonAdd and jButtonSynchronize. Touching any of them earlier would
        // throw a NullPointerException.
        initComponents();
        //
        this.project = project;
        Utility.setEditorIcon((this));
        //
        panelTIA = new TIAJPanel(project, true, this, "", false);
        // The host uses GroupLayout with no constraints for the added child, so the panel is sized
        // by hand to the host's preferred size.
        panelTIA.setSize(jPanelTIA.getPreferredSize());
        jPanelTIA.add(panelTIA);
        // Stays hidden until handlePropertyChange receives a property name that carries a block
        // part.
        jButtonSynchronize.setVisible(false);
        // Sets the initial Add state. The method is final because it is called from the
        // constructor, so a subclass cannot override it before its own fields are set.
        enableAdd();
    }

    //--------------------------------------------------------------------------
    // enable Add tag
    public final void enableAdd() {
        // Add is enabled only when getSelectedTags returns a non-null, non-empty list. A null list
        // disables it just like an empty one.
        boolean adde = false;
        List<TIAJPanel.nodeData> selected = panelTIA.getSelectedTags();
        if (selected != null && !selected.isEmpty()) adde = true;
        jButtonAdd.setEnabled(adde);
    }

    //--------------------------------------------------------------------------
    // make unic alias
    private String uniqueAlias(String alias) {
        // Because of the pre-increment in the loop test, the first index tried is 2, then 3, and
        // so on up to 9999. Each try passes the already altered alias back into addIndex2Text. If
        // 10000 is reached, the last alias tried is returned even if it is still taken. Any
        // exception is swallowed and the alias as it stood is returned.
        try {
            int x = 1;
            while (project.getData().db.hasAlias(alias) && ++x < 10000) {
                alias = data.addIndex2Text(alias, x);
            }
        } catch (Exception e) {
        }
        return alias;
    }

    /**
     * A null selection does nothing and the dialog stays open. An empty selection shows an error
     * and also leaves the dialog open. Only a completed run reaches dispose at the end.
     */
    private void addSelectedTags() {
        List<TIAJPanel.nodeData> selected = panelTIA.getSelectedTags();
        if (selected != null) {
            if (selected.isEmpty()) {
                Icon icon;
                try {
                    // The SVG icon is tried first; if loading or converting it throws, the PNG of
                    // the same name is used instead.
                    icon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/bad100.svg"));
                } catch (Exception e) {
                    icon = new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/bad100.png"));
                }
                new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(),
                        bundle.getString("NoTagIsSelected"), bundle.getString("ADD-TAGS"),
                        JOptionPane.ERROR_MESSAGE, icon);
                return;
            }
            // One connection applies to every selected tag, so all of them end up in the form
            // address@connection.
            String conn = panelTIA.getSelectedConnection();
            String samealias = "";
            // The first pass only collects aliases that already exist, so the user is warned
            // before any change is made. Once the text is longer than 100 characters, ", ..." is
            // added and the scan stops. Because the length is checked before appending, the text
            // can exceed 100 by one alias.
            for (TIAJPanel.nodeData item : selected) {
                try {
                    String t = item.tag.trim().toUpperCase();
                    // Matches one letter, digits, a dot and one or two digits, and inserts X after
                    // the letter. For example "i0.1" becomes "I0.1" and then "IX0.1", and "m10.7"
                    // becomes "MX10.7". "DB1.DBX0.0" does not match and stays as it is.
                    if (t.matches("^[A-Z]{1}[0-9]+\\.[0-9]{1,2}$")) {
                        t = t.substring(0, 1) + "X"+t.substring(1);
                    }
                    t += "@" + conn;
                    String alias = item.alias.trim();
                    if (!t.isEmpty() && !alias.isEmpty()) {
                        if (project.getData().db.hasAlias(alias)) {
                            if (samealias.length() <= 100) {
                                if (!samealias.isEmpty()) {
                                    samealias += ", ";
                                }
                                samealias += alias;
                            } else {
                                samealias += ", ...";
                                break;
                            }
                        }
                    }
                } catch (Exception ic) {
                    data.printStackTrace(ic);
                }
            }
            // Declining either question returns before any database change, so the dialog stays
            // open with its selection. The first question shows the selection count, the second
            // the collected alias list.
            if (samealias.isEmpty()) {
                if (new OptionPaneDialogs().ConfirmDialog(this,
                        String.format(bundle.getString("TagsWillAdd"), selected.size()),
                        bundle.getString("ADD-TAGS"), JOptionPane.YES_NO_OPTION, 
                        JOptionPane.QUESTION_MESSAGE, new OptionPaneDialogs().getIcon("faq100")) != JOptionPane.YES_OPTION) {
                    return;
                }
            } else {
                if (new OptionPaneDialogs().ConfirmDialog(this,
                        String.format(bundle.getString("SameAlias"), samealias),
                        bundle.getString("ADD-TAGS"), JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE, new OptionPaneDialogs().getIcon("faq100")) != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            // add counts new entries and change counts existing aliases that get a new Siemens
            // address. notalias counts aliases skipped because they exist for another reason, and
            // notag counts skips because the address already exists. change_t maps each changed
            // alias to its new tag.
            int add = 0;
            int change = 0;
            int notalias = 0;
            int notag = 0;
            String notalias_t = "";
            String notag_t = "";
            Map<String, String> change_t = new HashMap<String, String>();
            String add_t = "";
            String change_s = "";
            for (TIAJPanel.nodeData item : selected) {
                try {
                    // Must normalize exactly as the first pass does, or the two passes would judge
                    // the same item differently.
                    String t = item.tag.trim().toUpperCase();
                    if (t.matches("^[A-Z]{1}[0-9]+\\.[0-9]{1,2}$")) {
                        t = t.substring(0, 1) + "X"+t.substring(1);
                    }
                    t += "@" + conn;
                    String alias = item.alias.trim();
                    if (!t.isEmpty() && !alias.isEmpty()) {
                        if (project.getData().db.hasAlias(alias)) {
                            // exist alias
                            boolean tiaconn = false;
                            { // check if connection is connection to siemens
                                // An existing alias is treated as changeable only when all of
                                // these hold: its stored tag differs from t, both have an
                                // "@connection" part, the connections are equal, and that
                                // connection's group among getSpojeNonHide is "siemens". For
                                // example, stored "MW10@P1" against new "MX0.1@P1" on a Siemens
                                // connection P1 is a change. An identical stored tag counts as
                                // notalias.
                                TagUnitNew tagu = project.getData().db.getDbAlias().get(alias);
                                if (tagu != null) {
                                    String tag = tagu.getTag();
                                    if (tag != null && !t.equals(tag)) {
                                        String[] tc = t.split("@");
                                        String[] ttag;
                                        if ((ttag = tag.split("@")) != null && tc != null && ttag.length >= 2 && tc.length >= 2) {
                                            String tagconn = tc[1];
                                            if (tagconn.equals(ttag[1])) { // same connections, now check connection type if is siemens
                                                // The search stops at the first connection whose
                                                // alias matches, whatever its group.
                                                for (ProjectData.spojeniAll tt : project.getData().getSpojeNonHide()) {
                                                    if (tt.getAlias().equals(tagconn)) {
                                                        if (tt.getGroup().equals("siemens")) {
                                                            tiaconn = true;
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (tiaconn) {
                                // already exist, change tag to siemens
                                change_t.put(alias, t);
                                change++;
                                change_s += t+", ";
                            } else {
                                // exist but ignore
                                notalias++;
                                // Same 100-character cap as the first pass, but here ", ..." is
                                // added once and counting goes on for every later item.
                                if (notalias_t.length() > 100) {
                                    if (!notalias_t.endsWith(", ...")) {
                                        notalias_t += ", ...";
                                    }
                                } else {
                                    if (!notalias_t.isEmpty()) {
                                        notalias_t += ", ";
                                    }
                                    notalias_t += alias;
                                }
                            }
                        } else {
                            // check if tag exist
                            if (project.getData().db.hasTag(t)) {
                                notag++;
                                if (notag_t.length() > 100) {
                                    if (!notag_t.endsWith(", ...")) {
                                        notag_t += ", ...";
                                    }
                                } else {
                                    if (!notag_t.isEmpty()) {
                                        notag_t += ", ";
                                    }
                                    notag_t += t;
                                }
                            } else {
                                // unic alias
                                alias = uniqueAlias(alias);
                                // add tag         
                                String jsparam = "";
                                boolean containStore = false;
                                // Types "string" and "string[N]", in any letter case, are stored
                                // with flag 1 and a parameter. The parameter is a paramsData named
                                // "siemens" whose length is stringLength, or 30 when that is null.
                                // It is serialized to JSON, put in a one-element list, and the
                                // list is serialized again, so jsparam is a JSON array holding one
                                // JSON string.
                                if (item.type.equalsIgnoreCase("string") || item.type.toLowerCase().matches("^string\\[[0-9]+\\]$")) {
                                    containStore = true;
                                }
                                if (containStore) {
                                    ProjectData.paramsData param = new ProjectData.paramsData();
                                    param.name = "siemens";
                                    param.length = item.stringLength;
                                    if(param.length == null)param.length = 30;
                                    List<String> params = new ArrayList<String>();
                                    params.add(new Gson().toJson(param, ProjectData.paramsData.class));
                                    jsparam = new Gson().toJson(params, List.class);
                                }
                                // Non-string types get store flag 0 and an empty jsparam.
                                project.getData().db.addValue(alias, t, item.description, "", item.format, "", containStore ? 1 : 0, jsparam);
                                add++;
                                add_t += t+", ";
                            }
                        }
                    }
                } catch (Exception ic) {
                    data.printStackTrace(ic);
                }
            }
            // Saved once after the loop, even when nothing was added, changed or skipped.
            project.getData().writeTagDb();
            System.out.println("  add="+add_t);
            System.out.println("chang="+change_s);
            // The property name carries the project name and the JSON map, for example
            // "changeTagsTIA#P#{\"Motor\":\"MX0.1@P1\"}". Old and new values differ (false and
            // true), so Component.firePropertyChange does not suppress the event.
            if (!change_t.isEmpty()) { // changed tags, inform design board
                String ch = new Gson().toJson(change_t, HashMap.class);
                WindowManager wmgr = WindowManager.getDefault();
                TopComponent ktop;
                if ((ktop = wmgr.findTopComponent("ProjectTopComponent")) != null) {
                    ktop.firePropertyChange("changeTagsTIA#" + project.getName() + "#" + ch, false, true);
                }
            }
            { // show result
                String result = "";
                Icon icon;
                // For a partial result, for example add=3 and notag=1, the text is the added
                // count, then the not-added total of 1, then the truncated tag list. The info icon
                // is used when anything was added or changed, otherwise the error icon.
                if (notag > 0 || notalias > 0) {
                    // not all added
                    if (add > 0) {
                        result = String.format(bundle.getString("TagsBeenAdd"), add) + "\n";
                    }
                    if (change > 0) {
                        result += String.format(bundle.getString("TagsBeenChange"), change) + "\n";
                    }
                    result += String.format(bundle.getString("TagsBeenAddNot"), notag + notalias);
                    if (notag > 0) {
                        result += "\n  " + String.format(bundle.getString("TagsBeenAddTagNot"), notag, notag_t);
                    }
                    if (notalias > 0) {
                        result += "\n  " + String.format(bundle.getString("TagsBeenAddAliasNot"), notalias, notalias_t);
                    }
                    try {
                        icon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/" + (add > 0 || change > 0 ? "info.svg" : "bad100.svg")));
                    } catch (Exception e) {
                        icon = new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/" + (add > 0 || change > 0 ? "info.png" : "bad100.png")));
                    }
                } else {
                    // all tags been add
                    if (add > 0) {
                        // When every item had an empty alias, nothing is counted and result stays
                        // an empty string.
                        result = String.format(bundle.getString("TagsBeenAdd"), add);
                    }
                    if (change > 0) {
                        if (!result.isEmpty()) {
                            result += "\n";
                        }
                        result += String.format(bundle.getString("TagsBeenChange"), change) + "\n";
                    }
                    try {
                        icon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/ok100.svg"));
                    } catch (Exception e) {
                        icon = new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/ok100.png"));
                    }
                }
                new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), result, bundle.getString("ADD-TAGS"), JOptionPane.INFORMATION_MESSAGE, icon);
            }
            // close dialog
            dispose();
        }
    }

    private void handlePropertyChange(PropertyChangeEvent evt) {
        // "TIAJPanelBlocks#X" sets the Synchronize text from the Synchronize format with X and
        // shows the button. "TIAJPanelBlocks#" splits into a single element, so the button is
        // hidden. Other property names are ignored.
        if (evt.getPropertyName().startsWith("TIAJPanelBlocks#")) {
            String[] sevt;
            if ((sevt = evt.getPropertyName().split("#")) != null && sevt.length >= 2 && !sevt[1].isEmpty()) {
                String b = sevt[1];
                jButtonSynchronize.setText(String.format(bundle.getString("Synchronize"), b));
                jButtonSynchronize.setVisible(true);
            } else {
                jButtonSynchronize.setVisible(false);
            }
        }
    }

    private void openSiemensQuery() {
        // The button's current text, already formatted with the block part, is passed on. The
        // query dialog is modal, owned by the main window, and centered on ProjectTopComponent
        // only when that window is found.
        ImportSiemensQueryJDialog siemensQuery = new ImportSiemensQueryJDialog(WindowManager.getDefault().getMainWindow(), true, panelTIA, project, jButtonSynchronize.getText());
        WindowManager wmgr = WindowManager.getDefault();
        TopComponent ktop;
        if ((ktop = wmgr.findTopComponent("ProjectTopComponent")) != null) {
            siemensQuery.setLocationRelativeTo(ktop.getRootPane());
        }
        siemensQuery.setVisible(true);
    }

    /**
     * Static because it uses no dialog state.
     */
    private static void showOnlineHelp() {
        openHelp.openHelp("123");
    }

    /** This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content
     * of this method is always regenerated by the Form Editor. */
    @SuppressWarnings("unchecked")
    //+++ Generated Code
    private void initComponents() {

        jButtonCancel = new CustomButton().Cancel();
        jPanelTIA = new javax.swing.JPanel();
        jButtonAdd = new CustomButton().Add();
        jButtonSynchronize = new CustomButton("refresh16");
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Closing the window disposes it just as Cancel does, so nothing is imported.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(ImportSiemensJDialog.class, "ImportSiemensJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(600, 300));
        // Every property change fired on this dialog goes through here. This is how Synchronize
        // gets shown or hidden.
        addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                handlePropertyChange(evt);
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(ImportSiemensJDialog.class, "ImportSiemensJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        javax.swing.GroupLayout jPanelTIAParentImmLayout = new javax.swing.GroupLayout(jPanelTIA);
        jPanelTIA.setLayout(jPanelTIAParentImmLayout);
        jPanelTIAParentImmLayout.setHorizontalGroup(
            jPanelTIAParentImmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelTIAParentImmLayout.setVerticalGroup(
            jPanelTIAParentImmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 505, Short.MAX_VALUE)
        );

        jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAdd, org.openide.util.NbBundle.getMessage(ImportSiemensJDialog.class, "ImportSiemensJDialog.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addSelectedTags();
            }
        });

        jButtonSynchronize.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/refresh16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSynchronize, org.openide.util.NbBundle.getMessage(ImportSiemensJDialog.class, "ImportSiemensJDialog.jButtonSynchronize.text")); // NOI18N
        jButtonSynchronize.setToolTipText(org.openide.util.NbBundle.getMessage(ImportSiemensJDialog.class, "ImportSiemensJDialog.jButtonSynchronize.toolTipText")); // NOI18N
        jButtonSynchronize.setFocusPainted(false);
        jButtonSynchronize.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openSiemensQuery();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(ImportSiemensJDialog.class, "ImportSiemensJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showOnlineHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 328, Short.MAX_VALUE)
                .addComponent(jButtonSynchronize)
                .addGap(18, 18, 18)
                .addComponent(jButtonAdd)
                .addGap(18, 18, 18)
                .addComponent(jButtonCancel)
                .addContainerGap())
            .addComponent(jPanelTIA, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Add, Cancel and Synchronize get the same width. The link at the end of the method also
        // gives all four buttons the same height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAdd, jButtonCancel, jButtonSynchronize});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanelTIA, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonAdd)
                        .addComponent(jButtonSynchronize)))
                .addGap(6, 6, 6))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAdd, jButtonCancel, jButtonOnlineHelp, jButtonSynchronize});

        // Sizes the dialog from preferred sizes. The minimum of 600 by 300 set above still applies
        // when the user resizes it.
        pack();
    }// </editor-fold>//GEN-END:initComponents
}
