/*
 * Edits the settings of an open-link action in a Swing dialog: the kind of thing to open (window,
 * parametric window, document, advanced trend, alarms, datalog view, user actions, HTML, SQL table
 * or login), which screen or item to show, where it appears, how it looks and whether the panel is
 * locked. Each constructor first builds the widgets in initComponents and then calls configure.
 * configure copies the incoming AttrOpenData, fills the type and target lists and pushes the
 * stored values into the controls. Listeners and the refresh methods keep control visibility in
 * step with the chosen type, and the block flag silences the combo listeners while lists are
 * refilled. On Set, buildOpenData turns the controls into a fresh AttrOpenData that callers read
 * through getOpen, set and lock. Static helpers collect the tag references held in such data and
 * move database reference counts from an old link to a new one.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.NewWindowData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdv;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class LinkJDialog extends JDialog {
    //---------- GLOBALNÉ PROMĚNNÉ
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    /**
     * Owning project; here it is only forwarded to the index, connection, filter, alarm-parameter
     * and row-callback sub-dialogs, and configure reads its data from it.
     */
    private Project project;
    /**
     * Project data taken from project in configure. It stays null when no project was given, and
     * then none of the project-based open types is offered in the type combo.
     */
    private ProjectData projectData = null;
    /**
     * Zero-based position of the alarm among alarms of one kind only (digital or analog, chosen by
     * digit); findAlarmByRow uses it to fill the alarm panel.
     */
    private int row = 0;
    /**
     * Chooses whether findAlarmByRow counts digital alarms (true) or analog alarms (false) when it
     * looks for row.
     */
    private boolean digit;
    /**
     * Last chosen screen or item name, kept across rebuilds of the screen combo:
     * refreshScreenOptions reselects it when it is still in the list, and the screen combo
     * listener updates it on each user choice. It holds "showparent" for the previous-window
     * choice and, for alarms and HTML, the localized combo label rather than the stored key,
     * because that is what the rebuilt list contains.
     */
    private String screen = "";
    /**
     * Last page number from the page spinner; refreshScreenOptions puts it back whenever the
     * document type is rebuilt, so switching to another type and back keeps the page.
     */
    private Integer page = 1;
    /**
     * Index entries returned by the index sub-dialog; buildOpenData writes them into the result
     * only for the parametric-window and SQL-table types, and only when the list is non-empty.
     */
    private java.util.List<String> indexes = null;
    /**
     * Connection entries from the connection sub-dialog, handled like indexes: shown as a count in
     * the caption and copied into the result only when non-empty.
     */
    private java.util.List<String> connections = null;
    /**
     * New-window settings from the new-window sub-dialog; null means not set and the caption shows
     * NOTSET. buildOpenData copies this value into the result for every type, login included.
     */
    private NewWindowData newWindow = null;
    /**
     * Working copy of the link data. Filter, alarm-parameter, row-callback and SQL-header edits
     * are made on it by the sub-dialog buttons, buildOpenData takes those parts from it, and the
     * Set button replaces it with the built result or with null when the link is switched off.
     */
    private AttrOpenData open = null;
    /**
     * True when the dialog edits a layout: the target area is then a free number in a spinner plus
     * a this-view or global-view choice; otherwise the area is picked from the supplied view IDs.
     */
    private boolean isLayout = false;
    /**
     * Whether the target panel and the new-window row may appear at all; the first constructor
     * always passes true.
     */
    private boolean target = false;
    /**
     * Silences the type and screen combo listeners while the code itself fills or selects items.
     * It starts true so configure can select stored values without triggering refreshes, and
     * refreshScreenOptions raises it around its own rebuild; without it, removeAllItems and
     * addItem would fire the screen listener and overwrite screen with whichever item happened to
     * become selected.
     */
    private boolean block = true;
    /**
     * Buffer for the external HTML entry; each of the three HTML entries has its own buffer, so
     * switching between them in the screen combo brings back the text last entered for each.
     */
    private String htmlExternal = bundle.getString("LinkJDialog.jTextAreaCode.text");
    /**
     * Buffer for the snippet HTML entry, which sits at screen combo index 1.
     */
    private String htmlCode = bundle.getString("LinkJDialog.jTextAreaCode.text2");
    /**
     * Buffer for the div element entry at screen combo index 2; the code button and the key
     * listener choose the buffer by that index.
     */
    private String divElement = "DivElement0001";
    /**
     * Within this class only the Set button turns this on. Callers must check it, because closing
     * the dialog any other way leaves open holding the working copy rather than null or a built
     * result.
     */
    public boolean set = false;
    /**
     * Panel-lock flag: starts as passed to the constructor and is overwritten from the lock
     * checkbox on Set, but only when the link is kept on.
     */
    public boolean lock = false;
    /**
     * View name handed to the row-callback sub-dialog; it stays empty unless a constructor taking
     * a view supplies it.
     */
    private String view = "";
    /**
     * Picks the dialog title in configure (0 to 3 each have one; other values keep the current
     * title). The value 2 also lets the row-callback controls appear without a target area being
     * selected.
     */
    private int title;
    /**
     * Default connection forwarded to the index, connection, filter and alarm-parameter
     * sub-dialogs; only the first constructor sets it, the others leave it empty.
     */
    private String defConnection = "";
    /**
     * Only forwarded to the connection sub-dialog.
     */
    private boolean isParView; // View pro parametry

    //---------- KONSTRUKTORY
    public LinkJDialog(java.awt.Frame parent, boolean modal, Project project, int row, boolean digit, AttrOpenData data, boolean lock, boolean lockEnable, boolean isLayout, ArrayList<Integer> viewIDs, boolean lockChecked, int title, String view, String defConnection, boolean isParView /* View pro parametry */) {
        // Variant that always allows targets and also takes a view name and a default connection.
        // configure does not read these two fields; the sub-dialog buttons use them later.
        // initComponents must run before configure, because configure fills and selects the
        // components it creates.
        super(parent, modal);
        initComponents();
        this.view = view;
        this.defConnection = defConnection;
        configure(project, row, digit, data, lock, lockEnable, isLayout, viewIDs, true, lockChecked, title, isParView);
    }

    public LinkJDialog(java.awt.Frame parent, boolean modal, Project project, int row, boolean digit, AttrOpenData data, boolean lock, boolean lockEnable, boolean isLayout, ArrayList<Integer> viewIDs, boolean target, boolean lockChecked, int title) {
        // Variant without view and default connection: both stay empty strings and the
        // parametric-view flag is false.
        super(parent, modal);
        initComponents();
        configure(project, row, digit, data, lock, lockEnable, isLayout, viewIDs, target, lockChecked, title, false);
    }

    public LinkJDialog(java.awt.Frame parent, boolean modal, Project project, int row, boolean digit, AttrOpenData data, boolean lock, boolean lockEnable, boolean isLayout, ArrayList<Integer> viewIDs, boolean target, boolean lockChecked, int title, String view, boolean isParView /* View pro parametry */) {
        // Variant with a view name but no default connection, which stays an empty string.
        super(parent, modal);
        initComponents();
        this.view = view;
        configure(project, row, digit, data, lock, lockEnable, isLayout, viewIDs, target, lockChecked, title, isParView);
    }

    /**
     * Brings the new dialog into the state described by the arguments in a fixed order: store the
     * inputs, fill or hide the alarm panel, set the title, fill the type and target combos, load
     * the stored data, then recompute visibility and pack. Loading must follow the filling, since
     * a non-editable combo ignores setSelectedItem for an item it does not hold. The refresh calls
     * come last because they read the selections the load made.
     */
    private void configure(Project project, int row, boolean digit, AttrOpenData openData, boolean lock, boolean lockEnable, boolean isLayout, ArrayList<Integer> viewIDs, boolean target, boolean lockChecked, int title, boolean isParView /* View pro parametry */) {
        this.project = project;
        // A null project is accepted; projectData then stays null and every project-based branch
        // below is skipped.
        if (project == null) {
            projectData = null;
        } else {
            this.projectData = project.getData();
        }
        this.row = row;
        this.digit = digit;
        // Data aktuálního tlačítka, pracujeme ve vlastní kopii, návratová data vyplňujeme pouze když uživatel potvrdí
        open = new AttrOpenData(openData);
        this.lock = lock;
        this.isLayout = isLayout;
        this.target = target;
        this.title = title;
        this.isParView = isParView; // View pro parametry
        Utility.setEditorIcon(this);
        // ----------------------------- OBECNĚ -----------------------------
        // Zobrazit, lze zamykání panelu
        jCheckBoxLock.setVisible(lockChecked);
        // Nastavíme výchozí screen
        screen = "showparent";
        // The color swatch starts hidden; loadAppearance shows it again when stored data selects a
        // solid color.
        jLabelAAColor.setVisible(false);
        // ----------------------------- ALARMS -----------------------------
        if (!lockEnable) {
            // With lockEnable false the alarm panel is filled from the alarm at row. When no alarm
            // matches, findAlarmByRow returns null, the first field access lands in the catch and
            // only the tag label is cleared; the ID and alias labels keep their form texts.
            try {
                // Zjistíme alarm
                ProjectData.alarmCAS alarm = findAlarmByRow();
                // Zobrazíme v rámci parametrů
                jLabelID.setText(alarm.id + "");
                jLabelTag.setText(alarm.tag);
                jLabelAlias.setText(alarm.alias);
            } catch (Exception e) {
                jLabelTag.setText("");
            }
        } else {
            // Schovame a ubereme z vysky
            jPanelAlarm.setVisible(false);
            // Hiding the panel alone would leave its space, so the dialog's preferred, minimum and
            // current height are all reduced by the panel's preferred height; for example a dialog
            // preferred at 700 with a 90-high panel becomes 610.
            Dimension size = getPreferredSize();
            size.height = size.height - jPanelAlarm.getPreferredSize().height;
            setPreferredSize(size);
            setMinimumSize(size);
            setSize(size);
            // Pouzijeme aktivni pro zamkni okno
            jCheckBoxHasLink.setText(bundle.getString("ACTIVE"));
        }
        // --------------------------- TITLE (ANIM, ALARMS) ---------------------------
        switch (title) {
            // Each of the values 0 to 3 picks its own bundle title; any other value falls to
            // default and the title set so far remains.
            case 0:
                this.setTitle(bundle.getString("TITLE-OPEN-ANIM"));
                break;
            case 1:
                this.setTitle(bundle.getString("TITLE-OPEN-ANIM-CAS"));
                break;
            case 2:
                this.setTitle(bundle.getString("TITLE-AREA-INIT-STATE"));
                break;
            case 3:
                this.setTitle(bundle.getString("TITLE-OPEN-SHORTCUT"));
                break;
            default:
                break;
        }
        // --------------------------- TYPE ---------------------------
        jComboBoxOpen.removeAllItems();
        // Existuje projekt
        if (projectData != null) {
            // Přidat nové okno
            jComboBoxOpen.addItem(bundle.getString("OPEN-Window"));
            // Přidat nové parametrické okno
            for (ProjectData.obrazovka ob : projectData.obrazovky) {
                // Parametric screens are recognized by "[par]" anywhere in the name, compared in
                // lower case; one such screen is enough to offer the type, so the loop stops at
                // the first.
                if (ob.name.toLowerCase().contains("[par]")) {
                    jComboBoxOpen.addItem(bundle.getString("OPEN-ParametrWindow"));
                    break;
                }
            }
            // Dokumenty, pouze pokud existují
            if (!projectData.documents.isEmpty()) {
                // Documents are offered only when the project has some, so the document screen
                // list is never empty once this type is chosen.
                jComboBoxOpen.addItem(bundle.getString("OPEN-Document"));
            }
            // Pokročilé trendy
            if (!projectData.trendyAdv.isEmpty()) {
                // Trends are offered only when some exist, which keeps setSelectedIndex(0) in
                // refreshScreenOptions valid for this type.
                jComboBoxOpen.addItem(bundle.getString("OPEN-TrendAdv"));
            }
            // Alarmy
            jComboBoxOpen.addItem(bundle.getString("OPEN-Alarms"));
            // Datalog view
            jComboBoxOpen.addItem(bundle.getString("OPEN-DatalogView"));
        }
        // Zprava o aktivitach uzivatelu
        jComboBoxOpen.addItem(bundle.getString("OPEN-UserActions"));
        // HTML
        jComboBoxOpen.addItem(bundle.getString("OPEN-HTML"));
        // SQL - pokud existuje projekt a databázové spojení
        if (!(projectData == null || projectData.getSpojeniDatabase().isEmpty())) {
            // SQL tables need a project with at least one database connection, because this type
            // lists connection aliases and then selects index 0.
            jComboBoxOpen.addItem(bundle.getString("OPEN-SQLTable"));
        }
        // Přihlášení
        if (ProjectData.LoginInOpenEnable) {
            // Login depends only on the static ProjectData flag, not on whether a project is
            // present.
            jComboBoxOpen.addItem(bundle.getString("OPEN-Login"));
        }
        // --------------------------- TARGET ---------------------------
        // Vybrat cílovou oblast
        jComboBoxTarget.removeAllItems();
        // Target choices are the supplied view IDs as text, and buildOpenData parses the chosen
        // text back into an Integer. A null or empty list leaves this combo empty, which later
        // forces the same-window target outside layout mode.
        if (viewIDs != null) {
            for (Integer i : viewIDs) {
                jComboBoxTarget.addItem(i.toString());
            }
        }
        // Nacteni stavajicich dat
        AttrOpenData d = openData;
        // Values are read from the caller's object, not the working copy. Any failure in this
        // block is printed and the controls keep what was set up to that point.
        try {
            if (d != null) {
                try {
                    // A null stored screen makes new String throw, and the screen name falls back
                    // to empty.
                    this.screen = new String(d.screen);
                } catch (Exception e) {
                    this.screen = "";
                }
                // TYPE
                // -------------------------------------------------------------
                if (d.type != null) {
                    // Any known type turns the link checkbox on; an unknown type turns it back off
                    // in the default branch, and a null type turns it off below.
                    jCheckBoxHasLink.setSelected(true);
                    // Each stored type key selects its localized combo item and restores
                    // type-specific state. If the type was not offered above, for example a
                    // document link in a project without documents, the selection is ignored and
                    // the combo keeps its first item. Both "tr" and "advtr" load as the advanced
                    // trend type, and buildOpenData writes "advtr", so a "tr" link becomes "advtr"
                    // once confirmed.
                    switch (d.type) {
                        case "win":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Window"));
                            break;
                        case "parwin":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-ParametrWindow"));
                            indexes = d.indexes;
                            connections = d.connections;
                            updateIndexConnectionLabels();
                            break;
                        case "tr":
                        case "advtr":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-TrendAdv"));
                            loadAppearance(d);
                            break;
                        case "doc":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Document"));
                            jSpinnerPage.setValue(d.page);
                            break;
                        case "alm":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Alarms"));
                            // Alarms store the screen combo index as text: "1" is history and
                            // anything else online. It becomes the localized label here so that
                            // the reselection in refreshScreenOptions can find it in the rebuilt
                            // list.
                            if (screen.equals("1")) {
                                screen = bundle.getString("HISTORY");
                            } else {
                                screen = bundle.getString("ONLINE");
                            }
                            loadAppearance(d);
                            break;
                        case "dlg":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-DatalogView"));
                            loadAppearance(d);
                            break;
                        case "useract":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-UserActions"));
                            loadAppearance(d);
                            break;
                        case "html":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-HTML"));
                            // The stored HTML key picks one of the three buffers, fills the text
                            // area and sets the matching code label; screen becomes the localized
                            // entry so refreshScreenOptions can reselect it. A key matching none
                            // of the cases leaves screen as the raw stored text and changes no
                            // buffer.
                            switch (d.screen) {
                                case "div":
                                    screen = bundle.getString("DIVELEMENT");
                                    divElement = d.htmlCode;
                                    jTextAreaCode.setText(divElement);
                                    jLabelCode.setText(bundle.getString("LinkJDialog.jLabelCode.textID"));
                                    break;
                                case "sniplet":
                                    screen = bundle.getString("SNIPLET");
                                    htmlCode = d.htmlCode;
                                    jTextAreaCode.setText(htmlCode);
                                    jLabelCode.setText(bundle.getString("LinkJDialog.jLabelCode.text"));
                                    break;
                                case "external":
                                    screen = bundle.getString("EXTERNAL");
                                    htmlExternal = d.htmlCode;
                                    jTextAreaCode.setText(htmlExternal);
                                    jLabelCode.setText(bundle.getString("LinkJDialog.jLabelCode.textLink"));
                                    break;
                            }
                            jTextAreaCode.setCaretPosition(0);
                            break;
                        case "table":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-SQLTable"));
                            // For SQL tables the screen combo lists connection aliases, so the
                            // alias is what must be reselected, not d.screen.
                            screen = d.sqlTableConn;
                            indexes = d.indexes;
                            connections = d.connections;
                            updateIndexConnectionLabels();
                            loadAppearance(d);
                            break;
                        case "login":
                            jComboBoxOpen.setSelectedItem(bundle.getString("OPEN-Login"));
                            break;
                        default:
                            jCheckBoxHasLink.setSelected(false);
                            break;
                    }
                } else {
                    jCheckBoxHasLink.setSelected(false);
                }
                // SCREEN
                // -------------------------------------------------------------
                if (d.screen == null) {
                    // This selection is provisional: refreshScreenOptions clears and refills the
                    // screen combo afterwards and restores the choice from the screen field. A
                    // null or "showparent" screen maps to the previous-window item and the
                    // user-defined marker maps to USERDEF.
                    jComboBoxScreen.setSelectedItem(bundle.getString("OPEN-PreviousWindow"));
                } else if (d.screen.equals("showparent")) {
                    jComboBoxScreen.setSelectedItem(bundle.getString("OPEN-PreviousWindow"));
                } else if (d.screen.equals("__renvimex__userdef")) {
                    jComboBoxScreen.setSelectedItem(bundle.getString("USERDEF"));
                } else {
                    jComboBoxScreen.setSelectedItem(screen);
                }
                // NEW WINDOW
                // -------------------------------------------------------------
                newWindow = d.newWindow;
                // TARGET
                // -------------------------------------------------------------
                if (d.target != null) {
                    // A negative target means the same window; zero or more means a target area,
                    // read into the spinner in layout mode or matched against the view-ID combo
                    // otherwise, where an ID not in the list leaves that combo unchanged. A null
                    // target keeps the form default, the this-window button.
                    if (d.target < 0) {
                        jRadioButtonThis.setSelected(true);
                    } else {
                        jRadioButtonArea.setSelected(true);
                        if (isLayout) {
                            jSpinnerTarget.setValue(d.target);
                            if (d.targetThisView != null) {
                                if (d.targetThisView) {
                                    jRadioButtonViewThis.setSelected(true);
                                } else {
                                    jRadioButtonViewGlobal.setSelected(true);
                                }
                            }
                        } else {
                            jComboBoxTarget.setSelectedItem(d.target.toString());
                        }
                    }
                }
                // The target panel needs a project, the target option, an active link and a type
                // other than login; refreshScreenOptions recomputes this visibility afterwards.
                jPanelTarget.setVisible(projectData != null && this.target && jCheckBoxHasLink.isSelected() && !((String) jComboBoxOpen.getSelectedItem()).equals(bundle.getString("OPEN-Login")));
                // LOCK
                // -------------------------------------------------------------
                try {
                    // A failure reading the lock flag is ignored and the checkbox keeps its
                    // current state.
                    jCheckBoxLock.setSelected(d.lockEnable);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            // The stack trace is printed and the dialog continues with whatever was loaded so far.
            data.printStackTrace(e);
        }
        // ----------------------
        // Kontrola viditelnosti
        // ----------------------
        jPanelParam.setVisible(jCheckBoxHasLink.isSelected());
        // Viditelnost v zavislosti na tom jsme v inspektore vrstvy nebo ne
        if (!isLayout && jComboBoxTarget.getItemCount() == 0) {
            // Outside layout mode, with no view IDs there is no area to pick, so the same-window
            // choice is forced and the area button disabled.
            jRadioButtonThis.setSelected(true);
            jRadioButtonArea.setEnabled(false);
        }
        // These run after loading: refreshScreenOptions rebuilds the screen list and reselects
        // screen, then the new-window and type-specific controls are shown or hidden from the
        // selections now in place.
        refreshScreenOptions();
        updateNewWindowControls();
        updateOpenControls();
        // U tlacitek
        jButtonRowCallback.setText(openData == null || openData.rowClickScript == null || openData.rowClickScript.isEmpty() ? bundle.getString("NOTSET") : bundle.getString("SET"));
        // Nastavime velikost dialogu i po zobrazeni parametru
        pack();
        // From here on the combo listeners react to user changes; block kept them quiet during the
        // programmatic selections above.
        block = false;
    }

    //---------- VRÁCENÍ VÝSLEDKU FORMULÁŘE
    public AttrOpenData getOpen() {
        // Returns the working copy while the dialog is open or after it was closed without Set,
        // the built result after Set, or null after Set with the link switched off; set tells a
        // confirmed result from an untouched copy.
        return open;
    }

    /**
     * Shows, hides, enables and captions the filter, alarm-parameter, row-callback and text-scale
     * rows for the selected type and screen. Captions read SET or NOTSET from the working copy, so
     * this must run again after any sub-dialog changes open. Row-callback rows appear only for a
     * target area or when title is 2.
     */
    private void updateOpenControls() {
        // The user-actions and HTML types are always added, so the type combo is never empty and s
        // is not null.
        String s = (String) jComboBoxOpen.getSelectedItem();
        if (s.equals(bundle.getString("OPEN-DatalogView"))) {
            jLabelDlgViewFilter.setVisible(true);
            jButtonDlgViewFilter.setVisible(true);
            jButtonDlgViewFilter.setText(open == null || open.filter == null || open.filter.isEmpty() ? bundle.getString("NOTSET") : bundle.getString("SET"));
            // While the user-defined entry is selected the filter button is disabled, and so is
            // the row-callback button below.
            jButtonDlgViewFilter.setEnabled(!((String) jComboBoxScreen.getSelectedItem()).equals(bundle.getString("USERDEF")));
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false);
            jLabelRowCallback.setVisible(jRadioButtonArea.isSelected() || title == 2);
            jButtonRowCallback.setVisible(jRadioButtonArea.isSelected() || title == 2);
            jButtonRowCallback.setEnabled(!((String) jComboBoxScreen.getSelectedItem()).equals(bundle.getString("USERDEF")));
            jLabelTextScale.setVisible(true);
            jSpinnerTextScale.setVisible(true);
        } else if (s.equals(bundle.getString("OPEN-Alarms"))) {
            // Online alarms have no filter, so the filter row is shown only for the history entry;
            // buildOpenData likewise drops the filter for online alarms.
            jLabelDlgViewFilter.setVisible(((String) jComboBoxScreen.getSelectedItem()).equals(bundle.getString("HISTORY")));
            jButtonDlgViewFilter.setVisible(((String) jComboBoxScreen.getSelectedItem()).equals(bundle.getString("HISTORY")));
            jButtonDlgViewFilter.setText(open == null || open.filter == null || open.filter.isEmpty() ? bundle.getString("NOTSET") : bundle.getString("SET"));
            jLabelDlgViewParameters.setVisible(true);
            jButtonDlgViewParameters.setVisible(true);
            jButtonDlgViewParameters.setText(open == null || open.alarmsParam == null || open.alarmsParam.isEmpty() ? bundle.getString("NOTSET") : bundle.getString("SET"));
            jLabelRowCallback.setVisible(jRadioButtonArea.isSelected() || title == 2);
            jButtonRowCallback.setVisible(jRadioButtonArea.isSelected() || title == 2);
            jButtonRowCallback.setEnabled(true);
            jLabelTextScale.setVisible(true);
            jSpinnerTextScale.setVisible(true);
        } else if (s.equals(bundle.getString("OPEN-TrendAdv"))) {
            // The trend branch does not touch the row-callback and text-scale rows, so they keep
            // whatever visibility a previous call gave them.
            jLabelDlgViewFilter.setVisible(true);
            jButtonDlgViewFilter.setVisible(true);
            jButtonDlgViewFilter.setText(open == null || open.filter == null || open.filter.isEmpty() ? bundle.getString("NOTSET") : bundle.getString("SET"));
            jButtonDlgViewFilter.setEnabled(true);
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false);
        } else if (s.equals(bundle.getString("OPEN-UserActions"))) {
            jLabelDlgViewFilter.setVisible(true);
            jButtonDlgViewFilter.setVisible(true);
            jButtonDlgViewFilter.setText(open == null || open.filter == null || open.filter.isEmpty() ? bundle.getString("NOTSET") : bundle.getString("SET"));
            jButtonDlgViewFilter.setEnabled(true);
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false);
            jLabelRowCallback.setVisible(jRadioButtonArea.isSelected() || title == 2);
            jButtonRowCallback.setVisible(jRadioButtonArea.isSelected() || title == 2);
            jButtonRowCallback.setEnabled(true);
            jLabelTextScale.setVisible(true);
            jSpinnerTextScale.setVisible(true);
        } else if (s.equals(bundle.getString("OPEN-SQLTable"))) {
            // SQL tables have no filter or parameter button; their header and row-number options
            // sit in the appearance panel that refreshScreenOptions sets up.
            jLabelDlgViewFilter.setVisible(false);
            jButtonDlgViewFilter.setVisible(false);
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false);
            jLabelRowCallback.setVisible(jRadioButtonArea.isSelected() || title == 2);
            jButtonRowCallback.setVisible(jRadioButtonArea.isSelected() || title == 2);
            jButtonRowCallback.setEnabled(true);
            jLabelTextScale.setVisible(true);
            jSpinnerTextScale.setVisible(true);
        } else {
            // The remaining types (window, parametric window, document, HTML and login) hide all
            // of these rows.
            jLabelDlgViewFilter.setVisible(false);
            jButtonDlgViewFilter.setVisible(false);
            jLabelDlgViewParameters.setVisible(false);
            jButtonDlgViewParameters.setVisible(false);
            jLabelRowCallback.setVisible(false);
            jButtonRowCallback.setVisible(false);
            jLabelTextScale.setVisible(false);
            jSpinnerTextScale.setVisible(false);
        }
    }

    /**
     * For a target area exactly one input shows: the view-ID combo outside layout mode, or the
     * spinner with the this-view and global-view pair in layout mode. With the same-window button
     * selected, all of them are hidden.
     */
    private void updateTargetControls() {
        jComboBoxTarget.setVisible(jRadioButtonArea.isSelected() && !isLayout);
        jSpinnerTarget.setVisible(jRadioButtonArea.isSelected() && isLayout);
        jRadioButtonViewThis.setVisible(jRadioButtonArea.isSelected() && isLayout);
        jRadioButtonViewGlobal.setVisible(jRadioButtonArea.isSelected() && isLayout);
    }

    /**
     * Copies stored appearance values into the appearance panel; each value has its own try so a
     * failing one skips only its control. The time scale is divided by 60 with integer division: a
     * stored 3600 shows 60, a stored 90 shows 1, which saveAppearance later writes back as 60.
     */
    private void loadAppearance(AttrOpenData d) {
        // Zobrazit horni listu
        try {
            jCheckBoxAAShowTop.setSelected(d.topToolbar);
        } catch (Exception e) {
        } // Nemusi existovat !
        // Zobrazit spodni listu
        try {
            jCheckBoxAAShowBottom.setSelected(d.bottomToolbar);
        } catch (Exception e) {
        } // Nemusi existovat !
        // Zobrazit hlavicku [SQL]
        try {
            jCheckBoxShowHeader.setSelected(d.sqlTableHeaderShow);
        } catch (Exception e) {
        } // Nemusi existovat !
        // Tlacitko pro prenastaveni [SQL]
        try {
            // The customize button follows the stored header flag, matching the checkbox listener
            // that enables it only while headers are shown.
            jButtonHeaderCustomize.setEnabled(d.sqlTableHeaderShow);
        } catch (Exception e) {
        } // Nemusi existovat !
        // Zobrazit poradi radku [SQL]
        try {
            jCheckBoxRowNumber.setSelected(d.showRowNumber);
        } catch (Exception e) {
        } // Nemusi existovat !
        // Časové měřítko
        try {
            jSpinnerAATimeScale.setValue(d.scaleTime / 60);
        } catch (Exception e) {
        } // Nemusi existovat !
        // Barva
        try {
            jRadioButtonAATransparent.setSelected(d.colorTransparent);
        } catch (Exception e) {
        } // Nemusi existovat !
        try {
            // The two color radios share a ButtonGroup, so setting one to false has no effect and
            // the call that sets true decides the choice.
            jRadioButtonAAColor.setSelected(!d.colorTransparent);
        } catch (Exception e) {
        } // Nemusi existovat !
        try {
            jLabelAAColor.setVisible(jRadioButtonAAColor.isSelected());
        } catch (Exception e) {
        } // Nemusi existovat !
        try {
            String color = d.color;
            // Only values starting with # are parsed; each two-digit pair is decoded as hex, so
            // #1A2B3C gives red 26, green 43 and blue 60. A shorter value makes substring throw
            // and is only printed, and any value without # leaves the swatch's background as it
            // was.
            if (color.startsWith("#")) {
                try {
                    // Barva je ve tvaru #RRGGBB (16-tková soustava)
                    int r = Integer.decode("#" + color.substring(1, 3));
                    int g = Integer.decode("#" + color.substring(3, 5));
                    int b = Integer.decode("#" + color.substring(5, 7));
                    java.awt.Color c = new java.awt.Color(r, g, b);
                    jLabelAAColor.setBackground(c);
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
            }
        } catch (Exception e) {
        } // Nemusi existovat !
        // Velikost textu 
        jSpinnerTextScale.setValue(d.textScale);
    }

    /**
     * Walks all alarms in order, counting only those of the kind chosen by digit, and returns the
     * one whose zero-based count equals row. With alarms A digital, B analog, C digital: digit
     * true and row 1 gives C; digit false and row 0 gives B. Returns null with no project or when
     * row is out of range.
     */
    private ProjectData.alarmCAS findAlarmByRow() {
        ProjectData.alarmCAS result = null;
        if (projectData != null) {
            int line = -1;
            for (ProjectData.alarmCAS item : projectData.alarmyCAS.alarms) {
                //vyfiltrovani tabulky digitalniho nebo analogoveho alarmu
                if (digit) {
                    if (item.digital) {
                        line = line + 1;
                        if (line == row) {
                            result = item;
                            break;
                        }
                    }
                } else {
                    if (item.digital) {
                    } else {
                        line = line + 1;
                        if (line == row) {
                            result = item;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Rebuilds the parameter area for the selected type. First every type-specific row is reset to
     * a default (code, index, connection and page rows hidden, appearance panel hidden with its
     * non-SQL rows preset), then the screen combo is refilled and the type's rows shown, and last
     * the screen field is reselected if it is in the new list.
     */
    private void refreshScreenOptions() {
        // This local holds the selected type label and hides the open field within this method.
        String open = (String) jComboBoxOpen.getSelectedItem();
        // Schovej
        jLabelCode.setVisible(false);
        jScrollPaneCode.setVisible(false);
        jButtonCode.setVisible(false);
        // The new-window row starts visible whenever targets are allowed; updateNewWindowControls
        // hides it for an area target and the login branch hides it below.
        labelNewWindow.setVisible(target);
        jTextFieldNewWindow.setVisible(target);
        jButtonNewWindow.setVisible(target);
        labelScreen.setVisible(true);
        jComboBoxScreen.setVisible(true);
        // Every type starts with an editable screen combo, so the user may also type a name not in
        // the list; buildOpenData then saves that text where the type stores a screen name.
        jComboBoxScreen.setEditable(true);
        jSpinnerPage.setVisible(false);
        labelIndex.setVisible(false);
        jTextFieldIndex.setVisible(false);
        jButtonIndex.setVisible(false);
        labelConnections.setVisible(false);
        jTextFieldConnection.setVisible(false);
        jButtonConnection.setVisible(false);
        // The caption tells only whether newWindow is set; the new-window buttons call this method
        // after their dialog so it is refreshed.
        jTextFieldNewWindow.setText(newWindow == null ? bundle.getString("NOTSET") : bundle.getString("SET"));
        // Schovej rozsirene parametry
        jPanelAAParam.setVisible(false);
        // The appearance panel defaults to the non-SQL rows (toolbars, time scale); the SQL branch
        // swaps these for the header and row-number rows.
        jLabelDlgViewFilter1.setVisible(true);
        jCheckBoxAAShowTop.setVisible(true);
        jCheckBoxAAShowBottom.setVisible(true);
        jLabelAATimeScale.setVisible(true);
        jSpinnerAATimeScale.setVisible(true);
        jCheckBoxShowHeader.setVisible(false);
        jLabelDlgViewFilter2.setVisible(false);
        jButtonHeaderCustomize.setVisible(false);
        jLabelRowNumber.setVisible(false);
        jCheckBoxRowNumber.setVisible(false);
        jLabelDlgViewParameters.setVisible(false);
        jButtonDlgViewParameters.setVisible(false);
        // Vybrat cilovou oblast
        jPanelTarget.setVisible(jCheckBoxHasLink.isSelected() && target && !(open == null || open.equals(bundle.getString("OPEN-Login"))));
        // Runs on every rebuild so the target inputs match the same-window or area choice after a
        // type change.
        updateTargetControls();
        // Aktualizace
        block = true;
        // block must be raised before removeAllItems: removing and adding items changes the
        // selection and would otherwise fire the screen listener and overwrite screen before the
        // reselection at the end.
        jComboBoxScreen.removeAllItems();
        if (open != null) {
            if (open.equals(bundle.getString("OPEN-Window"))) {
                // Vyber obrazovku
                labelScreen.setText(bundle.getString("VIEW"));
                // The previous-window item comes first; the reselection at the end relies on that
                // position when screen is "showparent".
                jComboBoxScreen.addItem(bundle.getString("OPEN-PreviousWindow"));
                if (projectData != null) {
                    for (ProjectData.obrazovka ob : projectData.obrazovky) {
                        // Plain windows list only screens without "[par]" in the name and the
                        // parametric branch lists exactly the others, so each screen appears under
                        // one type only.
                        if (!ob.name.toLowerCase().contains("[par]")) {
                            jComboBoxScreen.addItem(ob.name);
                        }
                    }
                }
                // Index 0 exists because the previous-window item was just added; for the other
                // types using index 0, configure offers the type only when its list is non-empty.
                jComboBoxScreen.setSelectedIndex(0);
            } else if (open.equals(bundle.getString("OPEN-ParametrWindow"))) {
                // Vyber obrazovku
                labelScreen.setText(bundle.getString("VIEW"));
                // Indexy a spojeni
                labelIndex.setText(bundle.getString("INDEX"));
                labelIndex.setVisible(true);
                jTextFieldIndex.setVisible(true);
                jButtonIndex.setVisible(true);
                labelConnections.setVisible(true);
                jTextFieldConnection.setVisible(true);
                jButtonConnection.setVisible(true);
                if (projectData != null) {
                    for (ProjectData.obrazovka ob : projectData.obrazovky) {
                        if (ob.name.toLowerCase().contains("[par]")) {
                            jComboBoxScreen.addItem(ob.name);
                        }
                    }
                }
                jComboBoxScreen.setSelectedIndex(0);
                // Refreshes the index and connection captions from the fields; the index and
                // connection buttons call this method after their dialogs for that reason.
                updateIndexConnectionLabels();
            } else if (open.equals(bundle.getString("OPEN-TrendAdv"))) {
                // Vyber graf
                labelScreen.setText(bundle.getString("TREND"));
                jPanelAAParam.setVisible(true);
                if (projectData != null) {
                    for (trendAdv tr : projectData.trendyAdv) {
                        jComboBoxScreen.addItem(tr.name);
                    }
                }
                jComboBoxScreen.setSelectedIndex(0);
                updateOpenControls();
            } else if (open.equals(bundle.getString("OPEN-Document"))) {
                // Vyber dokument (ID) a page (strana)
                labelScreen.setText(bundle.getString("DOCUMENT"));
                // Documents reuse the index label as the page label, while the index text field
                // and button stay hidden.
                labelIndex.setText(bundle.getString("PAGE"));
                labelIndex.setVisible(true);
                jSpinnerPage.setVisible(true);
                if (projectData != null) {
                    for (ProjectData.document doc : projectData.documents) {
                        jComboBoxScreen.addItem(doc.name);
                    }
                }
                try {
                    // Restores the last page, which starts at 1 and follows every spinner change;
                    // the catch falls back to page 1.
                    jSpinnerPage.setValue(page);
                } catch (Exception e) {
                    jSpinnerPage.setValue(1);
                }
            } else if (open.equals(bundle.getString("OPEN-Alarms"))) {
                // Vyber online nebo historie
                labelScreen.setText(bundle.getString("ALARMS"));
                // Order matters: buildOpenData stores the selected index, so ONLINE must stay at
                // index 0 and HISTORY at index 1.
                jComboBoxScreen.addItem(bundle.getString("ONLINE"));
                jComboBoxScreen.addItem(bundle.getString("HISTORY"));
                jComboBoxScreen.setSelectedIndex(0);
                updateOpenControls();
                jPanelAAParam.setVisible(true);
            } else if (open.equals(bundle.getString("OPEN-DatalogView"))) {
                // Vyber filter
                labelScreen.setText(bundle.getString("VIEW"));
                // The user-defined entry must stay at index 0, because buildOpenData maps index 0
                // to the user-defined marker string instead of the shown text.
                jComboBoxScreen.addItem(bundle.getString("USERDEF"));
                updateOpenControls();
                jPanelAAParam.setVisible(true);
                // A vybereme z projektu nazvy filtru
                if (projectData != null) {
                    for (datalogView dw : projectData.datalogViews) {
                        jComboBoxScreen.addItem(dw.name);
                    }
                }
                jComboBoxScreen.setSelectedIndex(0);
            } else if (open.equals(bundle.getString("OPEN-UserActions"))) {
                // User actions have no screen choice; with the combo hidden, buildOpenData
                // substitutes a single space so its empty-name check passes.
                labelScreen.setVisible(false);
                // Nepodporuje vyber obrazovky nebo parametru!
                jComboBoxScreen.setVisible(false);
                // Zobrazit parametry
                jPanelAAParam.setVisible(true);
            } else if (open.equals(bundle.getString("OPEN-HTML"))) {
                jLabelCode.setVisible(true);
                jScrollPaneCode.setVisible(true);
                jButtonCode.setVisible(true);
                // Zobrazit HTML Code
                labelScreen.setText(bundle.getString("HTML"));
                // Zobrazit obrazovku nastaveni a pridat i typy
                jComboBoxScreen.addItem(bundle.getString("EXTERNAL"));
                // This order is fixed: the code button and the key listener pick the buffer by
                // index, 0 external, 1 snippet, 2 div element, and the code editor is told whether
                // index 2 is selected.
                jComboBoxScreen.addItem(bundle.getString("SNIPLET"));
                jComboBoxScreen.addItem(bundle.getString("DIVELEMENT"));
                // Pouzij EXTERNI (externi link)
                jComboBoxScreen.setSelectedIndex(0);
                jLabelCode.setText(bundle.getString("LinkJDialog.jLabelCode.textLink"));
            } else if (open.equals(bundle.getString("OPEN-SQLTable"))) {
                // Vyber connection (jmeno)
                labelScreen.setText(bundle.getString("CONNECTION2"));
                // Indexy
                labelIndex.setVisible(true);
                jTextFieldIndex.setVisible(true);
                jButtonIndex.setVisible(true);
                jPanelAAParam.setVisible(true);
                jLabelDlgViewFilter1.setVisible(false);
                jCheckBoxAAShowTop.setVisible(false);
                jCheckBoxAAShowBottom.setVisible(false);
                jLabelAATimeScale.setVisible(false);
                jSpinnerAATimeScale.setVisible(false);
                jCheckBoxShowHeader.setVisible(true);
                jLabelDlgViewFilter2.setVisible(true);
                jButtonHeaderCustomize.setVisible(true);
                // The customize button mirrors the header checkbox, which loadAppearance may have
                // set from stored data.
                jButtonHeaderCustomize.setEnabled(jCheckBoxShowHeader.isSelected());
                jLabelRowNumber.setVisible(true);
                jCheckBoxRowNumber.setVisible(true);
                // Nyní z databáze
                if (projectData != null) {
                    // Lists connection aliases; buildOpenData saves the chosen alias as the table
                    // connection.
                    for (ProjectData.spojeniAll sp : projectData.getSpojeniDatabase()) {
                        jComboBoxScreen.addItem(sp.getAlias());
                    }
                }
                jComboBoxScreen.setSelectedIndex(0);
                updateIndexConnectionLabels();
            } else if (open.equals(bundle.getString("OPEN-Login"))) {
                // Login needs no screen and no target, so the screen row, the new-window row and
                // the whole target panel are hidden.
                labelScreen.setVisible(false);
                jComboBoxScreen.setVisible(false);
                labelNewWindow.setVisible(false);
                jTextFieldNewWindow.setVisible(false);
                jButtonNewWindow.setVisible(false);
                // Nezobrazovat kontejner cilu
                jPanelTarget.setVisible(false);
            }
            // Vraceni posledniho screen, pokud je v seznamu
            try {
                // The remembered name is reselected only when an item equals it exactly; otherwise
                // the branch's default selection stays. For "showparent" the previous-window item
                // is chosen when it is first. An empty list or a null item throws and is ignored.
                if (!screen.equals("showparent")) {
                    // projdu vsechny polozky, jestli tam je
                    for (int i = 0; i < jComboBoxScreen.getItemCount(); i++) {
                        String item = (String) jComboBoxScreen.getItemAt(i);
                        if (item.equals(screen)) {
                            jComboBoxScreen.setSelectedItem(screen);
                            break;
                        }
                    }
                } else {
                    if (((String) jComboBoxScreen.getItemAt(0)).equals(bundle.getString("OPEN-PreviousWindow"))) {
                        jComboBoxScreen.setSelectedItem(bundle.getString("OPEN-PreviousWindow"));
                    }
                }
            } catch (Exception e) {
            }
        }
        block = false;
    }

    /**
     * Each caption shows NOTSET for a null or empty list, otherwise the SETX pattern filled with
     * the count; three indexes, for example, give SETX formatted with 3.
     */
    private void updateIndexConnectionLabels() {
        jTextFieldIndex.setText(indexes == null || indexes.isEmpty() ? bundle.getString("NOTSET") : String.format(bundle.getString("SETX"), indexes.size()));
        jTextFieldConnection.setText(connections == null || connections.isEmpty() ? bundle.getString("NOTSET") : String.format(bundle.getString("SETX"), connections.size()));
    }

    /**
     * Reads the controls into a new AttrOpenData. Filters, alarm parameters, row callbacks and SQL
     * headers come from the working copy open, because sub-dialogs edit them there rather than in
     * controls. Returns null after a message when the screen name is empty, or after printing when
     * anything throws; the Set button then keeps the dialog open.
     */
    private AttrOpenData buildOpenData() {
        try {
            String screenName = (String) jComboBoxScreen.getSelectedItem();
            if (!jComboBoxScreen.isVisible()) {
                // Types whose screen combo is hidden (user actions, login) get a single space so
                // the check below does not refuse them; neither of those types stores a screen.
                screenName = " ";
            }
            // Je povinne vse
            if (screenName == null || screenName.isEmpty()) {
                // Uzivatel zadal prazny nazev obrazovky --> neni to povoleno --> vyskocime
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("PARAMETER-NONE"), labelScreen.getText()), bundle.getString("PARAMETERS-ERROR"), JOptionPane.INFORMATION_MESSAGE);
                return null;
            }
            // Vystup
            AttrOpenData result = new AttrOpenData();
            // Takto akceptujeme dva nazvy
            if (screenName.equals(bundle.getString("OPEN-PreviousWindow"))) {
                // Types that save screenName therefore store "showparent" whenever the
                // previous-window item was chosen.
                screenName = "showparent";
            }
            String openType = (String) jComboBoxOpen.getSelectedItem();
            if (openType != null) {
                if (openType.equals(bundle.getString("OPEN-Window"))) {
                    result.type = "win";
                    result.screen = screenName;
                } else if (openType.equals(bundle.getString("OPEN-ParametrWindow"))) {
                    result.type = "parwin";
                    result.screen = screenName;
                    // Empty lists are not written, so the result keeps whatever AttrOpenData holds
                    // by default for indexes and connections.
                    if (indexes != null && !indexes.isEmpty()) {
                        result.indexes = indexes;
                    }
                    if (connections != null && !connections.isEmpty()) {
                        result.connections = connections;
                    }
                } else if (openType.equals(bundle.getString("OPEN-TrendAdv"))) {
                    // Pokrocily trend
                    result.type = "advtr";
                    // The filter comes from the working copy, where the filter button's editor
                    // stored it.
                    result.screen = screenName;
                    // Filtr se nastavuje v dalsim dialogu
                    if (open == null) {
                        result.filter = null;
                    } else {
                        result.filter = open.filter;
                    }
                    // Ostatni parametry
                    saveAppearance(result);
                } else if (openType.equals(bundle.getString("OPEN-Document"))) {
                    // Document
                    result.type = "doc";
                    result.screen = screenName;
                    // The spinner model's minimum of 1 keeps the page at 1 or more.
                    result.page = (Integer) jSpinnerPage.getValue();
                } else if (openType.equals(bundle.getString("OPEN-Alarms"))) {
                    result.type = "alm";
                    // Alarms store the combo index, "0" online or "1" history, which configure
                    // turns back into the localized label.
                    result.screen = Integer.valueOf(jComboBoxScreen.getSelectedIndex()).toString();
                    if (open == null) {
                        result.filter = null;
                        result.alarmsParam = null;
                        result.rowClickScript = null;
                    } else {
                        // Filtr pouze pro historii, online alarmy filtr nemaji
                        if (result.screen.equals("0")) {
                            // Online alarms never keep a filter, even one set earlier while
                            // history was selected.
                            result.filter = null;
                        } else {
                            result.filter = open.filter;
                        }
                        result.alarmsParam = open.alarmsParam;
                        result.rowClickScript = open.rowClickScript;
                    }
                    // Ostatni parametry
                    saveAppearance(result);
                } else if (openType.equals(bundle.getString("OPEN-DatalogView"))) {
                    result.type = "dlg";
                    // Okno se generuje pokud screen = userdef
                    if (jComboBoxScreen.getSelectedIndex() == 0) {
                        // Index 0 is the user-defined entry that refreshScreenOptions adds first;
                        // it is saved as the user-defined marker, which configure maps back to
                        // USERDEF.
                        result.screen = "__renvimex__userdef";
                    } else {
                        result.screen = screenName;
                    }
                    if (open == null) {
                        result.filter = null;
                        result.rowClickScript = null;
                    } else {
                        result.filter = open.filter;
                        result.rowClickScript = open.rowClickScript;
                    }
                    // Ostatni parametry
                    saveAppearance(result);
                } else if (openType.equals(bundle.getString("OPEN-UserActions"))) {
                    result.type = "useract";
                    if (open == null) {
                        result.filter = null;
                        result.rowClickScript = null;
                    } else {
                        result.filter = open.filter;
                        result.rowClickScript = open.rowClickScript;
                    }
                    // Ostatni parametry
                    saveAppearance(result);
                } else if (openType.equals(bundle.getString("OPEN-HTML"))) {
                    result.type = "html";
                    // The localized entry is turned back into its stored key; typed text matching
                    // none of the three leaves result.screen unassigned. The code is read from the
                    // text area, which shows the buffer of the selected entry.
                    if (screenName.equals(bundle.getString("DIVELEMENT"))) {
                        result.screen = "div";
                    } else if (screenName.equals(bundle.getString("SNIPLET"))) {
                        result.screen = "sniplet";
                    } else if (screenName.equals(bundle.getString("EXTERNAL"))) {
                        result.screen = "external";
                    }
                    result.htmlCode = jTextAreaCode.getText();
                } else if (openType.equals(bundle.getString("OPEN-SQLTable"))) {
                    result.type = "table";
                    // The SQL table stores its connection alias here and leaves result.screen
                    // unassigned.
                    result.sqlTableConn = (String) jComboBoxScreen.getSelectedItem();
                    if (indexes != null && !indexes.isEmpty()) {
                        result.indexes = indexes;
                    }
                    if (connections != null && !connections.isEmpty()) {
                        result.connections = connections;
                    }
                    // Vysledek ze jineho dialogu (eventuelne)
                    if (open == null) {
                        result.rowClickScript = null;
                        result.sqlTableHeader = null;
                    } else {
                        result.rowClickScript = open.rowClickScript;
                        result.sqlTableHeader = open.sqlTableHeader;
                    }
                    // Ostatni parametry
                    saveAppearance(result);
                } else if (openType.equals(bundle.getString("OPEN-Login"))) {
                    // Login stores only its type; the new-window, target and lock values below are
                    // still written.
                    result.type = "login";
                }
            }
            // Nove okno
            result.newWindow = newWindow;
            // Target -1 encodes the same window, and configure treats any negative target that
            // way. Layout mode stores the spinner value, 0 or more, plus the view flag; otherwise
            // the chosen view ID is parsed, and a failed parse, such as with an empty combo,
            // leaves the target unassigned.
            if (jRadioButtonThis.isSelected()) {
                result.target = -1;
            } else if (isLayout) {
                Integer integer = (Integer) jSpinnerTarget.getValue();
                result.target = integer;
                result.targetThisView = jRadioButtonViewThis.isSelected();
            } else {
                try {
                    result.target = Integer.valueOf((String) jComboBoxTarget.getSelectedItem());
                } catch (Exception e) {
                }
            }
            // The lock flag is saved for every type, whether or not the lock checkbox is visible.
            result.lockEnable = jCheckBoxLock.isSelected();
            return result;
        } catch (Exception e) {
            data.printStackTrace(e);
            return null;
        }
    }

    /**
     * Writes the appearance panel into result, the reverse of loadAppearance. The time scale is
     * multiplied by 60, so a spinner value of 5 stores 300. The swatch color is written as
     * upper-case hex even when transparent is chosen: red 26, green 43, blue 60 gives #1A2B3C.
     */
    private void saveAppearance(AttrOpenData result) {
        // Zda ma zobrazit horni lištu 
        result.topToolbar = jCheckBoxAAShowTop.isSelected();
        // Zda ma zobrazit spodni lištu
        result.bottomToolbar = jCheckBoxAAShowBottom.isSelected();
        // Časové měřítko
        result.scaleTime = 60 * (int) jSpinnerAATimeScale.getValue();
        // Barva
        result.colorTransparent = jRadioButtonAATransparent.isSelected();
        // Barva
        java.awt.Color c = jLabelAAColor.getBackground();
        result.color = String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
        // Zobrazit hlavicku [SQL] (pokud je komponenta viditelna)
        if (jCheckBoxShowHeader.isVisible()) {
            // The header and row-number flags are written only while their checkboxes are visible,
            // which refreshScreenOptions allows only for SQL tables, so other types keep the
            // AttrOpenData defaults.
            result.sqlTableHeaderShow = jCheckBoxShowHeader.isSelected();
        }
        // Zobrazit poradi radku [SQL] (pokud je komponenta viditelna)
        if (jCheckBoxRowNumber.isVisible()) {
            result.showRowNumber = jCheckBoxRowNumber.isSelected();
        }
        // Velikost textu
        result.textScale = (int) jSpinnerTextScale.getValue();
    }

    /**
     * Acts only when targets are allowed: the new-window row shows for a same-window target and
     * hides for an area target or the login type. It runs from configure, the type listener and
     * the area button's change listener.
     */
    private void updateNewWindowControls() {
        if (this.target) {
            boolean login = ((String) jComboBoxOpen.getSelectedItem()).equals(bundle.getString("OPEN-Login"));
            labelNewWindow.setVisible(!jRadioButtonArea.isSelected() && !login);
            jTextFieldNewWindow.setVisible(!jRadioButtonArea.isSelected() && !login);
            jButtonNewWindow.setVisible(!jRadioButtonArea.isSelected() && !login);
        }
    }

    /**
     * Adds to tags the tag names one command string refers to: a leading = marks an expression
     * whose tags data.findTags extracts, otherwise a string containing @ is added whole. Null,
     * empty and other strings add nothing, and duplicates are not removed, so one tag may appear
     * several times.
     */
    public static void findTags(List<String> tags, String cmd) {
        if (cmd != null && !cmd.isEmpty()) {
            if (cmd.startsWith("=")) {
                List<String> t;
                if ((t = data.findTags(cmd, false)) != null && t.size() > 0) {
                    for (String x : t) {
                        tags.add(x);
                    }
                }
            } else {
                if (cmd.contains("@")) {
                    tags.add(cmd);
                }
            }
        }
    }

    /**
     * Gathers the tags referenced by a link's filter (time from, time to, time scale, limit and
     * each key value), the alarm parameter text, the indexes and the connections, in that order. A
     * null link gives an empty list and null parts are skipped.
     */
    public static List<String> getFilterTags(AttrOpenData open) {
        List<String> tags = new ArrayList<>();
        if (open != null) {
            // Filter
            if (open.filter != null) {
                findTags(tags, open.filter.timeFrom);
                findTags(tags, open.filter.timeTo);
                findTags(tags, open.filter.timeScale);
                findTags(tags, open.filter.limit);
                if (open.filter.keys != null) {
                    for (ProjectData.datalogViewFilterKey key : open.filter.keys) {
                        findTags(tags, key.value);
                    }
                }
            }
            // Parametry alarmu
            if (open.alarmsParam != null) {
                findTags(tags, open.alarmsParam.text);
            }
            // Index
            if (open.indexes != null) {
                for (String index : open.indexes) {
                    findTags(tags, index);
                }
            }
            // Connection
            if (open.connections != null) {
                for (String connection : open.connections) {
                    findTags(tags, connection);
                }
            }
        }
        return tags;
    }

    // Metoda pro odstraneni a pridani reference v open akci
    public static void changeTagDBReferences(Project project, String objectId, String tagItem, AttrOpenData openOriginal, AttrOpenData openNew) {
        // Every tag of the old data gets one decrease and every tag of the new data one increase,
        // one call per occurrence, so a tag used once in both gets one of each. Either data may be
        // null, which skips its side; project must not be null.
        for (String tag : getFilterTags(openOriginal)) {
            project.getData().db.decreaseReference(tag, objectId, tagItem);
        }
        for (String tag : getFilterTags(openNew)) {
            project.getData().db.increaseReference(tag, objectId, tagItem);
        }
    }

    /**
     * Opens the filter editor for the selected screen with the given filter type. On confirmation
     * an empty filter clears open.filter; otherwise the result is copied into the existing filter
     * or a new one. open must not be null, which the filter button ensures first. Captions are
     * refreshed whether or not the editor was confirmed.
     */
    private void openFilterDialog(int filterType) {
        DlgViewFilterJDialog dlg = new DlgViewFilterJDialog(WindowManager.getDefault().getMainWindow(), true, project, (String) jComboBoxScreen.getSelectedItem(), projectData, open, defConnection, filterType);
        TopComponent oknoProject = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        // The editor is centered over the project top component when that window exists; otherwise
        // it keeps its default location. The other sub-dialog buttons follow the same pattern.
        if (oknoProject != null) {
            dlg.setLocationRelativeTo(oknoProject.getRootPane());
        }
        dlg.setVisible(true);
        if (dlg.set) {
            //filter tlacitka
            if (dlg.filter.isEmpty()) {
                open.filter = null;
            } else {
                if (open.filter == null) {
                    open.filter = new ProjectData.datalogViewFilter();
                }
                open.filter.copy(dlg.filter);
            }
        }
        updateOpenControls();
    }

    /**
     * Builds all widgets, their listeners and the three GroupLayouts. Listeners reach the dialog
     * through LinkJDialog.this, and the combo models get placeholder items that configure and
     * refreshScreenOptions replace before the dialog is shown.
     */
    private void initComponents() {
        buttonGroupTarget = new ButtonGroup();
        buttonGroupColor = new ButtonGroup();
        buttonGroupView = new ButtonGroup();
        jPanelParam = new JPanel();
        jComboBoxOpen = new JComboBox<>();
        jLabel1 = new JLabel();
        labelScreen = new JLabel();
        labelIndex = new JLabel();
        labelConnections = new JLabel();
        jComboBoxScreen = new JComboBox<>();
        jTextFieldIndex = new JTextField();
        jTextFieldConnection = new JTextField();
        jButtonIndex = new JButton();
        jButtonConnection = new JButton();
        jSpinnerPage = new JSpinner();
        jLabelCode = new JLabel();
        jButtonCode = new JButton();
        jScrollPaneCode = new JScrollPane();
        jTextAreaCode = new JTextArea();
        jPanelAAParam = new JPanel();
        jCheckBoxAAShowTop = new JCheckBox();
        jCheckBoxAAShowBottom = new JCheckBox();
        jLabelAATimeScale = new JLabel();
        jSpinnerAATimeScale = new JSpinner();
        jLabel6 = new JLabel();
        jRadioButtonAATransparent = new JRadioButton();
        jRadioButtonAAColor = new JRadioButton();
        jLabelAAColor = new JLabel();
        jCheckBoxShowHeader = new JCheckBox();
        jButtonHeaderCustomize = new JButton();
        jLabelDlgViewParameters = new JLabel();
        jButtonDlgViewParameters = new JButton();
        jLabelRowCallback = new JLabel();
        jButtonRowCallback = new JButton();
        jLabelDlgViewFilter1 = new JLabel();
        jLabelDlgViewFilter2 = new JLabel();
        jCheckBoxLock = new JCheckBox();
        jLabelTextScale = new JLabel();
        jSpinnerTextScale = new JSpinner();
        jLabelRowNumber = new JLabel();
        jCheckBoxRowNumber = new JCheckBox();
        jLabelDlgViewFilter = new JLabel();
        jButtonDlgViewFilter = new JButton();
        jPanelAlarm = new JPanel();
        jLabelTag = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabelID = new JLabel();
        jLabel4 = new JLabel();
        jLabelAlias = new JLabel();
        jCheckBoxHasLink = new JCheckBox();
        jButtonClose = new JButton();
        jButtonSet = new JButton();
        jPanelTarget = new JPanel();
        jRadioButtonThis = new JRadioButton();
        jRadioButtonArea = new JRadioButton();
        jSpinnerTarget = new JSpinner();
        jComboBoxTarget = new JComboBox<>();
        labelNewWindow = new JLabel();
        jTextFieldNewWindow = new JTextField();
        jButtonNewWindow = new JButton();
        jRadioButtonViewThis = new JRadioButton();
        jRadioButtonViewGlobal = new JRadioButton();
        jButtonOnlineHelp = new JButton();
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Fixes the starting minimum size; configure lowers it when the alarm panel is hidden.
        this.setMinimumSize(new Dimension(464, 675));
        jPanelParam.setMaximumSize(new Dimension(380, 100));
        jComboBoxOpen.setMaximumRowCount(20);
        jComboBoxOpen.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        // A type change rebuilds the screen list first and then the type-specific and new-window
        // rows; the order matters because updateOpenControls reads the screen selection that
        // refreshScreenOptions has just made.
        jComboBoxOpen.addItemListener(new ItemListener() {
            @Override
            public final void itemStateChanged(ItemEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                if (!t.block) {
                    t.refreshScreenOptions();
                    t.updateOpenControls();
                    t.updateNewWindowControls();
                }
            }
        });
        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabel1.text"));
        jLabel1.setFocusable(false);
        Mnemonics.setLocalizedText(labelScreen, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.labelScreen.text"));
        labelScreen.setFocusable(false);
        Mnemonics.setLocalizedText(labelIndex, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.labelIndex.text"));
        labelIndex.setFocusable(false);
        Mnemonics.setLocalizedText(labelConnections, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.labelConnections.text"));
        jComboBoxScreen.setEditable(true);
        jComboBoxScreen.setMaximumRowCount(20);
        jComboBoxScreen.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jComboBoxScreen.addItemListener(new ItemListener() {
            @Override
            public final void itemStateChanged(ItemEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                if (!t.block) {
                    // Remembers the user's screen choice so later rebuilds can reselect it; a null
                    // selection is stored as an empty name.
                    t.screen = (String) t.jComboBoxScreen.getSelectedItem();
                    if (t.screen == null) {
                        t.screen = "";
                    }
                    // Pokud se zmenilo screen tak si pamatuj code
                    if (((String) t.jComboBoxOpen.getSelectedItem()).equals(t.bundle.getString("OPEN-HTML"))) {
                        // For HTML, switching the entry swaps the text area to that entry's buffer
                        // and label. Matching here is by label, ignoring case, while the code
                        // button and key listener match by index; both agree as long as the
                        // entries stay in the order external, snippet, div element.
                        if (t.screen.equalsIgnoreCase(t.bundle.getString("DIVELEMENT"))) {
                            t.jTextAreaCode.setText(t.divElement);
                            t.jLabelCode.setText(t.bundle.getString("LinkJDialog.jLabelCode.textID"));
                        } else if (t.screen.equalsIgnoreCase(t.bundle.getString("EXTERNAL"))) {
                            t.jTextAreaCode.setText(t.htmlExternal);
                            t.jLabelCode.setText(t.bundle.getString("LinkJDialog.jLabelCode.textLink"));
                        } else {
                            t.jTextAreaCode.setText(t.htmlCode);
                            t.jLabelCode.setText(t.bundle.getString("LinkJDialog.jLabelCode.text"));
                        }
                        t.jTextAreaCode.setCaretPosition(0);
                    } else if (((String) t.jComboBoxOpen.getSelectedItem()).equals(t.bundle.getString("OPEN-DatalogView"))) {
                        // Datalog views and alarms depend on the screen: the filter button is
                        // disabled for the user-defined view, and the alarm filter row shows only
                        // for history.
                        t.updateOpenControls();
                    } else if (((String) t.jComboBoxOpen.getSelectedItem()).equals(t.bundle.getString("OPEN-Alarms"))) {
                        t.updateOpenControls();
                    }
                }
            }
        });
        jTextFieldIndex.setEditable(false);
        jTextFieldIndex.setText(NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jTextFieldIndex.text"));
        jTextFieldConnection.setEditable(false);
        jTextFieldConnection.setText(NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jTextFieldConnection.text"));
        Mnemonics.setLocalizedText(jButtonIndex, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jButtonIndex.text"));
        jButtonIndex.setFocusable(false);
        jButtonIndex.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                // The index editor receives the current list; whatever it returns replaces
                // indexes, and refreshScreenOptions then updates the count caption while
                // reselecting the remembered screen.
                AnimOpenIndexJDialog dlg = new AnimOpenIndexJDialog(WindowManager.getDefault().getMainWindow(), true, t.project, t.defConnection, t.indexes);
                dlg.setVisible(true);
                t.indexes = dlg.getIndex();
                t.refreshScreenOptions();
            }
        });
        Mnemonics.setLocalizedText(jButtonConnection, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jButtonConnection.text"));
        jButtonConnection.setFocusable(false);
        jButtonConnection.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                // Same pattern for connections; the parametric-view flag is passed only to this
                // sub-dialog.
                AnimOpenConnectionJDialog dlg = new AnimOpenConnectionJDialog(WindowManager.getDefault().getMainWindow(), true, t.project, t.defConnection, t.projectData, t.connections, t.isParView);
                dlg.setVisible(true);
                t.connections = dlg.getConn();
                t.refreshScreenOptions();
            }
        });
        // Pages start at 1 and have no upper bound.
        jSpinnerPage.setModel(new SpinnerNumberModel(1, 1, null, 1));
        jSpinnerPage.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                // Every change is mirrored into page so a later rebuild of the document type
                // restores it.
                t.page = (Integer) t.jSpinnerPage.getValue();
            }
        });
        Mnemonics.setLocalizedText(jLabelCode, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabelCode.text"));
        Mnemonics.setLocalizedText(jButtonCode, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jButtonCode.text"));
        jButtonCode.setFocusable(false);
        jButtonCode.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                // The code editor is told whether the div element entry, index 2, is selected.
                // When it returns non-null code, that text replaces both the text area and the
                // buffer of the selected entry; a null result keeps everything as it was.
                CodeJDialog dlg = new CodeJDialog(WindowManager.getDefault().getMainWindow(), true, t.jTextAreaCode.getText(), t.jComboBoxScreen.getSelectedIndex() == 2);
                TopComponent oknoProject = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (oknoProject != null) {
                    dlg.setLocationRelativeTo(oknoProject.getRootPane());
                }
                dlg.setVisible(true);
                if (dlg.code != null) {
                    t.jTextAreaCode.setText(dlg.code);
                    t.jTextAreaCode.setCaretPosition(0);
                    if (t.jComboBoxScreen.getSelectedIndex() == 2) {
                        t.divElement = dlg.code;
                    } else if (t.jComboBoxScreen.getSelectedIndex() == 1) {
                        t.htmlCode = dlg.code;
                    } else {
                        t.htmlExternal = dlg.code;
                    }
                }
            }
        });
        jScrollPaneCode.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // With both scroll bars off and a single row, only part of the code is visible here; the
        // code button opens a separate editor.
        jScrollPaneCode.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jTextAreaCode.setColumns(20);
        jTextAreaCode.setFont(new Font("Lucida Grande", 0, 12));
        jTextAreaCode.setRows(1);
        jTextAreaCode.setTabSize(4);
        jTextAreaCode.setText(NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jTextAreaCode.text"));
        jTextAreaCode.addKeyListener(new KeyAdapter() {
            @Override
            public final void keyReleased(KeyEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                // Keeps the selected entry's buffer in step with typing, so switching entries and
                // back does not lose edits.
                if (t.jComboBoxScreen.getSelectedIndex() == 2) {
                    t.divElement = t.jTextAreaCode.getText();
                } else if (t.jComboBoxScreen.getSelectedIndex() == 1) {
                    t.htmlCode = t.jTextAreaCode.getText();
                } else {
                    t.htmlExternal = t.jTextAreaCode.getText();
                }
            }
        });
        jScrollPaneCode.setViewportView(jTextAreaCode);
        jPanelAAParam.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jCheckBoxAAShowTop.setSelected(true);
        Mnemonics.setLocalizedText(jCheckBoxAAShowTop, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jCheckBoxAAShowTop.text"));
        jCheckBoxAAShowTop.setAlignmentY(Component.TOP_ALIGNMENT);
        jCheckBoxAAShowTop.setHorizontalTextPosition(SwingConstants.RIGHT);
        jCheckBoxAAShowTop.setMargin(new Insets(0, 0, 2, 2));
        jCheckBoxAAShowTop.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
            }
        });
        jCheckBoxAAShowBottom.setSelected(true);
        Mnemonics.setLocalizedText(jCheckBoxAAShowBottom, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jCheckBoxAAShowBottom.text"));
        jCheckBoxAAShowBottom.setHorizontalTextPosition(SwingConstants.RIGHT);
        jCheckBoxAAShowBottom.setMargin(new Insets(2, 0, 2, 2));
        jCheckBoxAAShowBottom.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
            }
        });
        Mnemonics.setLocalizedText(jLabelAATimeScale, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabelAATimeScale.text"));
        // The time scale starts at 1 with a minimum of 1 and no maximum; saveAppearance multiplies
        // it by 60.
        jSpinnerAATimeScale.setModel(new SpinnerNumberModel(1, 1, null, 1));
        Mnemonics.setLocalizedText(jLabel6, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabel6.text"));
        // The transparent and color radios share one group, so exactly one is selected, and the
        // swatch is visible only with the color choice.
        buttonGroupColor.add(jRadioButtonAATransparent);
        jRadioButtonAATransparent.setSelected(true);
        Mnemonics.setLocalizedText(jRadioButtonAATransparent, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jRadioButtonAATransparent.text"));
        jRadioButtonAATransparent.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                t.jLabelAAColor.setVisible(t.jRadioButtonAAColor.isSelected());
            }
        });
        buttonGroupColor.add(jRadioButtonAAColor);
        Mnemonics.setLocalizedText(jRadioButtonAAColor, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jRadioButtonAAColor.text"));
        jRadioButtonAAColor.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                t.jLabelAAColor.setVisible(t.jRadioButtonAAColor.isSelected());
            }
        });
        Mnemonics.setLocalizedText(jLabelAAColor, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabelAAColor.text"));
        jLabelAAColor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jLabelAAColor.setOpaque(true);
        jLabelAAColor.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(MouseEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                // Clicking the swatch opens the standard color chooser at the current color;
                // cancelling returns null and keeps it. The color reaches the result only through
                // saveAppearance on Set.
                Color color = JColorChooser.showDialog(WindowManager.getDefault().getMainWindow(), t.bundle.getString("ChooseColor"), t.jLabelAAColor.getBackground());
                if (color != null) {
                    t.jLabelAAColor.setBackground(color);
                }
            }
        });
        jCheckBoxShowHeader.setSelected(true);
        Mnemonics.setLocalizedText(jCheckBoxShowHeader, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jCheckBoxShowHeader.text"));
        jCheckBoxShowHeader.setAlignmentY(Component.TOP_ALIGNMENT);
        jCheckBoxShowHeader.setHorizontalTextPosition(SwingConstants.RIGHT);
        jCheckBoxShowHeader.setMargin(new Insets(2, 0, 2, 2));
        jCheckBoxShowHeader.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                // Header customization is offered only while headers are shown.
                t.jButtonHeaderCustomize.setEnabled(t.jCheckBoxShowHeader.isSelected());
            }
        });
        Mnemonics.setLocalizedText(jButtonHeaderCustomize, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jButtonHeaderCustomize.text"));
        jButtonHeaderCustomize.setFocusPainted(false);
        jButtonHeaderCustomize.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                // The header dialog receives the working copy, so a null copy is first built from
                // the current controls.
                if (t.open == null) {
                    t.open = t.buildOpenData();
                }
                SQLHeaderJDialog dialog = new SQLHeaderJDialog(WindowManager.getDefault().getMainWindow(), true, t.projectData, t.open);
                TopComponent oknoProject = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (oknoProject != null) {
                    dialog.setLocationRelativeTo(oknoProject.getRootPane());
                }
                dialog.setVisible(true);
            }
        });
        Mnemonics.setLocalizedText(jLabelDlgViewParameters, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabelDlgViewParameters.text"));
        Mnemonics.setLocalizedText(jButtonDlgViewParameters, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jButtonDlgViewParameters.text"));
        jButtonDlgViewParameters.setFocusPainted(false);
        jButtonDlgViewParameters.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                if (t.open == null) {
                    t.open = t.buildOpenData();
                }
                String open = (String) t.jComboBoxOpen.getSelectedItem();
                // Only the alarms type has parameters. The editor is told whether the online entry
                // at index 0 is selected; on confirmation an empty result clears open.alarmsParam,
                // otherwise it is copied into the existing or a new parameter object.
                if (open.equals(t.bundle.getString("OPEN-Alarms"))) {
                    // Parametry alarmu
                    AlarmsParameterJDialog dlg = new AlarmsParameterJDialog(WindowManager.getDefault().getMainWindow(), true, t.project, t.open, t.jComboBoxScreen.getSelectedIndex() == 0, t.defConnection);
                    TopComponent oknoProject = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                    if (oknoProject != null) {
                        dlg.setLocationRelativeTo(oknoProject.getRootPane());
                    }
                    dlg.setVisible(true);
                    if (dlg.set) {
                        //alarm filter
                        if (dlg.param.isEmpty()) {
                            t.open.alarmsParam = null;
                        } else {
                            // Pokud je parametr typu alarmsParameter zatim null tak ho tam dame aby jsme ho naplnili
                            if (t.open.alarmsParam == null) {
                                t.open.alarmsParam = new ProjectData.alarmsParameter();
                            }
                            // Zkopirujeme vstupni (ale ne primo v Param)
                            t.open.alarmsParam.copy(dlg.param);
                        }
                    }
                    // Aktualizujeme stav na tlacitku
                    t.updateOpenControls();
                }
            }
        });
        Mnemonics.setLocalizedText(jLabelRowCallback, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabelRowCallback.text"));
        Mnemonics.setLocalizedText(jButtonRowCallback, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jButtonRowCallback.text"));
        jButtonRowCallback.setFocusPainted(false);
        jButtonRowCallback.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                // The row-callback editor receives the view, the current script and its parameters
                // from open (null when open is null), the selected screen, and mode 1 for datalog
                // views or 0 for the other types.
                RowCallbackJDialog dlg = new RowCallbackJDialog(WindowManager.getDefault().getMainWindow(), true, t.project, t.view, t.open == null ? null : t.open.rowClickScript, t.open == null ? null : t.open.rowClickScriptParameters, (String) t.jComboBoxScreen.getSelectedItem(), ((String) t.jComboBoxOpen.getSelectedItem()).equals(t.bundle.getString("OPEN-DatalogView")) ? 1 : 0);
                TopComponent oknoProject = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (oknoProject != null) {
                    dlg.setLocationRelativeTo(oknoProject.getRootPane());
                }
                dlg.setVisible(true);
                if (dlg.set) {
                    // Here the working copy is built only after the editor is confirmed, and the
                    // caption is refreshed directly instead of through updateOpenControls.
                    if (t.open == null) {
                        t.open = t.buildOpenData();
                    }
                    t.open.rowClickScript = dlg.scriptFunction;
                    t.open.rowClickScriptParameters = dlg.scriptFunctionParameters;
                    t.jButtonRowCallback.setText(t.open == null || t.open.rowClickScript == null || t.open.rowClickScript.isEmpty() ? t.bundle.getString("NOTSET") : t.bundle.getString("SET"));
                }
            }
        });
        Mnemonics.setLocalizedText(jLabelDlgViewFilter1, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabelDlgViewFilter1.text"));
        Mnemonics.setLocalizedText(jLabelDlgViewFilter2, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabelDlgViewFilter2.text"));
        Mnemonics.setLocalizedText(jCheckBoxLock, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jCheckBoxLock.text"));
        Mnemonics.setLocalizedText(jLabelTextScale, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabelTextScale.text"));
        // Text scale defaults to 100; saveAppearance stores the value as is and loadAppearance
        // sets it back.
        jSpinnerTextScale.setModel(new SpinnerNumberModel(100, 1, 10000, 10));
        Mnemonics.setLocalizedText(jLabelRowNumber, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabelRowNumber.text"));
        Mnemonics.setLocalizedText(jCheckBoxRowNumber, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jCheckBoxRowNumber.text"));
        jCheckBoxRowNumber.setAlignmentY(Component.TOP_ALIGNMENT);
        jCheckBoxRowNumber.setHorizontalTextPosition(SwingConstants.RIGHT);
        jCheckBoxRowNumber.setMargin(new Insets(2, 0, 2, 2));
        Mnemonics.setLocalizedText(jLabelDlgViewFilter, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabelDlgViewFilter.text"));
        Mnemonics.setLocalizedText(jButtonDlgViewFilter, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jButtonDlgViewFilter.text"));
        jButtonDlgViewFilter.setFocusPainted(false);
        jButtonDlgViewFilter.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                // The filter editor writes into open, so a null working copy is built first; the
                // filter type passed depends on the selected open type, and the button does
                // nothing for other types.
                if (t.open == null) {
                    t.open = t.buildOpenData();
                }
                String open = (String) t.jComboBoxOpen.getSelectedItem();
                // Typ filtru: 0 datalog view, 1 trend, 2 alarmy, 3 akce uzivatelu
                if (open.equals(t.bundle.getString("OPEN-DatalogView"))) {
                    t.openFilterDialog(0);
                } else if (open.equals(t.bundle.getString("OPEN-TrendAdv"))) {
                    t.openFilterDialog(1);
                } else if (open.equals(t.bundle.getString("OPEN-Alarms"))) {
                    t.openFilterDialog(2);
                } else if (open.equals(t.bundle.getString("OPEN-UserActions"))) {
                    t.openFilterDialog(3);
                }
            }
        });
        // Appearance panel: a label column beside a control column, and a second block with the
        // toolbar, header and row-number checkboxes; rows that a type hides take no space in the
        // vertical group.
        GroupLayout jPanelAAParamLayout = new GroupLayout(jPanelAAParam);
        jPanelAAParam.setLayout(jPanelAAParamLayout);
        jPanelAAParamLayout.setHorizontalGroup(
                jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelAAParamLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanelAAParamLayout.createSequentialGroup()
                                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(jPanelAAParamLayout.createSequentialGroup()
                                                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(jLabelDlgViewParameters, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(jLabelAATimeScale, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(jLabelRowCallback, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(jLabelTextScale, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(jLabelDlgViewFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                .addGap(6, 6, 6)
                                                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(jSpinnerAATimeScale, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(jButtonRowCallback)
                                                                        .addGroup(jPanelAAParamLayout.createSequentialGroup()
                                                                                .addComponent(jRadioButtonAATransparent)
                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addComponent(jRadioButtonAAColor)
                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addComponent(jLabelAAColor, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                                                        .addComponent(jSpinnerTextScale, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                                                        .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                                                .addComponent(jButtonDlgViewFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                .addComponent(jButtonDlgViewParameters, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                                        .addComponent(jCheckBoxLock))
                                                .addContainerGap())
                                        .addGroup(jPanelAAParamLayout.createSequentialGroup()
                                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(jLabelRowNumber, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(jLabelDlgViewFilter1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(jLabelDlgViewFilter2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addGap(6, 6, 6)
                                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jCheckBoxRowNumber, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jCheckBoxShowHeader, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jCheckBoxAAShowTop, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jCheckBoxAAShowBottom, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jButtonHeaderCustomize, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addGap(21, 21, 21))))
        );
        // These four controls share one width so the control column lines up.
        jPanelAAParamLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonDlgViewParameters, jButtonHeaderCustomize, jButtonRowCallback, jSpinnerAATimeScale});
        jPanelAAParamLayout.setVerticalGroup(
                jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelAAParamLayout.createSequentialGroup()
                                .addGap(5, 5, 5)
                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jCheckBoxAAShowTop)
                                        .addComponent(jCheckBoxAAShowBottom)
                                        .addComponent(jLabelDlgViewFilter1))
                                .addGap(2, 2, 2)
                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jCheckBoxShowHeader)
                                        .addComponent(jButtonHeaderCustomize)
                                        .addComponent(jLabelDlgViewFilter2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelRowNumber)
                                        .addComponent(jCheckBoxRowNumber))
                                .addGap(1, 1, 1)
                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelDlgViewFilter)
                                        .addComponent(jButtonDlgViewFilter))
                                .addGap(0, 0, 0)
                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelDlgViewParameters)
                                        .addComponent(jButtonDlgViewParameters))
                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelAATimeScale)
                                        .addComponent(jSpinnerAATimeScale, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(2, 2, 2)
                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel6)
                                        .addComponent(jRadioButtonAATransparent)
                                        .addComponent(jRadioButtonAAColor)
                                        .addComponent(jLabelAAColor, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addGap(4, 4, 4)
                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelRowCallback)
                                        .addComponent(jButtonRowCallback))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelAAParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelTextScale)
                                        .addComponent(jSpinnerTextScale, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jCheckBoxLock, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Main parameter panel: 80-wide labels on the left, then the type and screen combos, the
        // code, page or index and connection rows, each with a 30-wide button, and the appearance
        // panel below.
        GroupLayout jPanelParamLayout = new GroupLayout(jPanelParam);
        jPanelParam.setLayout(jPanelParamLayout);
        jPanelParamLayout.setHorizontalGroup(
                jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelParamLayout.createSequentialGroup()
                                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanelParamLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(labelIndex, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(labelScreen, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(labelConnections, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabelCode, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                                                .addGap(5, 5, 5)
                                                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jComboBoxScreen, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(jComboBoxOpen, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(GroupLayout.Alignment.TRAILING, jPanelParamLayout.createSequentialGroup()
                                                                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                        .addComponent(jTextFieldConnection)
                                                                        .addGroup(jPanelParamLayout.createSequentialGroup()
                                                                                .addComponent(jSpinnerPage)
                                                                                .addGap(0, 0, 0)
                                                                                .addComponent(jTextFieldIndex))
                                                                        .addComponent(jScrollPaneCode))
                                                                .addGap(10, 10, 10)
                                                                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(jButtonIndex, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(jButtonConnection, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(jButtonCode, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))))
                                        .addComponent(jPanelAAParam, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        jPanelParamLayout.setVerticalGroup(
                jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelParamLayout.createSequentialGroup()
                                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jComboBoxOpen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jComboBoxScreen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(labelScreen))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jButtonCode)
                                        .addComponent(jLabelCode, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jScrollPaneCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(labelIndex)
                                        .addComponent(jTextFieldIndex, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jButtonIndex, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jSpinnerPage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(labelConnections)
                                        .addComponent(jTextFieldConnection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jButtonConnection, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jPanelAAParam, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // All single-line inputs share one height, including the one-row code area.
        jPanelParamLayout.linkSize(SwingConstants.VERTICAL, new Component[]{jComboBoxOpen, jComboBoxScreen, jScrollPaneCode, jSpinnerPage, jTextFieldConnection, jTextFieldIndex});
        jPanelAlarm.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jPanelAlarm.border.title")));
        Mnemonics.setLocalizedText(jLabelTag, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabelTag.text"));
        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabel2.text"));
        Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabel3.text"));
        Mnemonics.setLocalizedText(jLabelID, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabelID.text"));
        Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabel4.text"));
        Mnemonics.setLocalizedText(jLabelAlias, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jLabelAlias.text"));
        // Alarm panel: ID, tag and alias values beside their captions.
        GroupLayout jPanelAlarmLayout = new GroupLayout(jPanelAlarm);
        jPanelAlarm.setLayout(jPanelAlarmLayout);
        jPanelAlarmLayout.setHorizontalGroup(
                jPanelAlarmLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelAlarmLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanelAlarmLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel3)
                                        .addComponent(jLabel2)
                                        .addComponent(jLabel4))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelAlarmLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabelAlias, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(jPanelAlarmLayout.createSequentialGroup()
                                                .addComponent(jLabelID)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(jLabelTag, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(0, 0, 0))
        );
        jPanelAlarmLayout.setVerticalGroup(
                jPanelAlarmLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanelAlarmLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanelAlarmLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel2)
                                        .addComponent(jLabelID))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelAlarmLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel3)
                                        .addComponent(jLabelTag))
                                .addGap(8, 8, 8)
                                .addGroup(jPanelAlarmLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel4)
                                        .addComponent(jLabelAlias)))
        );
        Mnemonics.setLocalizedText(jCheckBoxHasLink, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jCheckBoxHasLink.text"));
        jCheckBoxHasLink.setFocusPainted(false);
        // Switching the link on or off shows or hides the whole parameter panel and recomputes the
        // target panel with the same rule configure uses.
        jCheckBoxHasLink.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                t.jPanelParam.setVisible(t.jCheckBoxHasLink.isSelected());
                t.jPanelTarget.setVisible(t.projectData != null && t.target && t.jCheckBoxHasLink.isSelected() && !((String) t.jComboBoxOpen.getSelectedItem()).equals(t.bundle.getString("OPEN-Login")));
            }
        });
        jButtonClose.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png")));
        Mnemonics.setLocalizedText(jButtonClose, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jButtonClose.text"));
        jButtonClose.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                // Closing without Set leaves set false and open holding the working copy, which
                // may already carry edits from the sub-dialogs.
                t.dispose();
            }
        });
        jButtonSet.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png")));
        Mnemonics.setLocalizedText(jButtonSet, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jButtonSet.text"));
        jButtonSet.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                // With the link on, a null build result means the input was refused or failed, and
                // the dialog stays open. With the link off, open becomes null, which callers read
                // as no link. In both accepted cases set turns true before dispose.
                if (t.jCheckBoxHasLink.isSelected()) {
                    AttrOpenData result = t.buildOpenData();
                    if (result == null) {
                        return;
                    }
                    t.open = result;
                    t.lock = t.jCheckBoxLock.isSelected();
                } else {
                    t.open = null;
                }
                t.set = true;
                t.dispose();
            }
        });
        jPanelTarget.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jPanelTarget.border.title")));
        buttonGroupTarget.add(jRadioButtonThis);
        // Same window is the default target, which buildOpenData stores as -1.
        jRadioButtonThis.setSelected(true);
        Mnemonics.setLocalizedText(jRadioButtonThis, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jRadioButtonThis.text"));
        // Switching between same window and area changes which target inputs show and whether the
        // row-callback rows show.
        jRadioButtonThis.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                t.updateTargetControls();
                t.updateOpenControls();
            }
        });
        buttonGroupTarget.add(jRadioButtonArea);
        Mnemonics.setLocalizedText(jRadioButtonArea, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jRadioButtonArea.text"));
        // The change listener fires on any state change of the area button, including its
        // deselection when same window is chosen, so the new-window row follows both choices.
        jRadioButtonArea.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                t.updateNewWindowControls();
            }
        });
        jRadioButtonArea.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                t.updateTargetControls();
                t.updateOpenControls();
            }
        });
        // Area numbers start at 0 and cannot go negative, which keeps them apart from -1, the
        // same-window value.
        jSpinnerTarget.setModel(new SpinnerNumberModel(0, 0, null, 1));
        jComboBoxTarget.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        Mnemonics.setLocalizedText(labelNewWindow, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.labelNewWindow.text"));
        labelNewWindow.setFocusable(false);
        jTextFieldNewWindow.setEditable(false);
        jTextFieldNewWindow.setText(NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jTextFieldNewWindow.text"));
        jTextFieldNewWindow.setFocusable(false);
        // A double click on the read-only caption opens the new-window editor just like the button
        // beside it; the returned data replaces newWindow and the refresh updates the caption.
        jTextFieldNewWindow.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(MouseEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                if (evt.getClickCount() == 2) {
                    AnimOpenNewWindowJDialog dlg = new AnimOpenNewWindowJDialog(WindowManager.getDefault().getMainWindow(), true, t.newWindow);
                    dlg.setVisible(true);
                    t.newWindow = dlg.getNewWindowData();
                    t.refreshScreenOptions();
                }
            }
        });
        Mnemonics.setLocalizedText(jButtonNewWindow, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jButtonNewWindow.text"));
        jButtonNewWindow.setFocusable(false);
        jButtonNewWindow.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LinkJDialog t = LinkJDialog.this;
                AnimOpenNewWindowJDialog dlg = new AnimOpenNewWindowJDialog(WindowManager.getDefault().getMainWindow(), true, t.newWindow);
                dlg.setVisible(true);
                t.newWindow = dlg.getNewWindowData();
                t.refreshScreenOptions();
            }
        });
        buttonGroupView.add(jRadioButtonViewThis);
        // This-view is the default; buildOpenData saves the choice as targetThisView only in
        // layout mode.
        jRadioButtonViewThis.setSelected(true);
        Mnemonics.setLocalizedText(jRadioButtonViewThis, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jRadioButtonViewThis.text"));
        buttonGroupView.add(jRadioButtonViewGlobal);
        Mnemonics.setLocalizedText(jRadioButtonViewGlobal, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jRadioButtonViewGlobal.text"));
        GroupLayout jPanelTargetLayout = new GroupLayout(jPanelTarget);
        jPanelTarget.setLayout(jPanelTargetLayout);
        jPanelTargetLayout.setHorizontalGroup(
                jPanelTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelTargetLayout.createSequentialGroup()
                                .addGap(4, 4, 4)
                                .addGroup(jPanelTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanelTargetLayout.createSequentialGroup()
                                                .addComponent(jRadioButtonThis)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jRadioButtonArea)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jComboBoxTarget, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jSpinnerTarget, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jRadioButtonViewThis)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jRadioButtonViewGlobal)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(jPanelTargetLayout.createSequentialGroup()
                                                .addComponent(labelNewWindow)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jTextFieldNewWindow)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jButtonNewWindow, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))))
        );
        jPanelTargetLayout.setVerticalGroup(
                jPanelTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelTargetLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanelTargetLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jRadioButtonThis)
                                        .addComponent(jRadioButtonArea)
                                        .addComponent(jComboBoxTarget, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jSpinnerTarget, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jRadioButtonViewThis)
                                        .addComponent(jRadioButtonViewGlobal))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelTargetLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(labelNewWindow)
                                        .addComponent(jTextFieldNewWindow, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jButtonNewWindow, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                .addGap(13, 13, 13))
        );
        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jButtonOnlineHelp.text"));
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(LinkJDialog.class, "LinkJDialog.jButtonOnlineHelp.toolTipText"));
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                openHelp.openHelp("45");
            }
        });
        // Content pane from top to bottom: alarm panel, link checkbox, parameter panel, target
        // panel and button row; the parameter panel takes any extra height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanelParam, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jCheckBoxHasLink)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jPanelTarget, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(jPanelAlarm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(jButtonSet)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(jButtonClose)
                                                                .addGap(0, 0, Short.MAX_VALUE)))
                                                .addContainerGap())))
        );
        // Set and Close share one width; all three buttons share one height below.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonClose, jButtonSet});
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(8, 8, 8)
                                .addComponent(jPanelAlarm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(jCheckBoxHasLink)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanelParam, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanelTarget, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButtonClose)
                                        .addComponent(jButtonSet)
                                        .addComponent(jButtonOnlineHelp))
                                .addGap(8, 8, 8))
        );
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jButtonClose, jButtonOnlineHelp, jButtonSet});
        // Sizes the dialog once here; configure packs again after showing or hiding panels.
        pack();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroupColor;
    private ButtonGroup buttonGroupTarget;
    private ButtonGroup buttonGroupView;
    private JButton jButtonClose;
    private JButton jButtonCode;
    private JButton jButtonConnection;
    private JButton jButtonDlgViewFilter;
    private JButton jButtonDlgViewParameters;
    private JButton jButtonHeaderCustomize;
    private JButton jButtonIndex;
    private JButton jButtonNewWindow;
    private JButton jButtonOnlineHelp;
    private JButton jButtonRowCallback;
    private JButton jButtonSet;
    private JCheckBox jCheckBoxAAShowBottom;
    private JCheckBox jCheckBoxAAShowTop;
    /**
     * Link on or off; with lockEnable set, configure changes its caption to the ACTIVE text.
     */
    private JCheckBox jCheckBoxHasLink;
    private JCheckBox jCheckBoxLock;
    private JCheckBox jCheckBoxRowNumber;
    private JCheckBox jCheckBoxShowHeader;
    /**
     * Type combo with localized labels; selections are compared against bundle strings, and
     * configure and buildOpenData map these labels to and from the stored type keys.
     */
    private JComboBox jComboBoxOpen;
    /**
     * Editable screen combo whose item order has meaning for alarms, datalog views and HTML.
     */
    private JComboBox jComboBoxScreen;
    /**
     * View IDs as text, used as target areas outside layout mode.
     */
    private JComboBox jComboBoxTarget;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    /**
     * Color swatch whose background holds the chosen color.
     */
    private JLabel jLabelAAColor;
    private JLabel jLabelAATimeScale;
    private JLabel jLabelAlias;
    private JLabel jLabelCode;
    private JLabel jLabelDlgViewFilter;
    private JLabel jLabelDlgViewFilter1;
    private JLabel jLabelDlgViewFilter2;
    private JLabel jLabelDlgViewParameters;
    private JLabel jLabelID;
    private JLabel jLabelRowCallback;
    private JLabel jLabelRowNumber;
    private JLabel jLabelTag;
    private JLabel jLabelTextScale;
    private JPanel jPanelAAParam;
    private JPanel jPanelAlarm;
    private JPanel jPanelParam;
    private JPanel jPanelTarget;
    private JRadioButton jRadioButtonAAColor;
    private JRadioButton jRadioButtonAATransparent;
    private JRadioButton jRadioButtonArea;
    private JRadioButton jRadioButtonThis;
    private JRadioButton jRadioButtonViewGlobal;
    private JRadioButton jRadioButtonViewThis;
    private JScrollPane jScrollPaneCode;
    private JSpinner jSpinnerAATimeScale;
    private JSpinner jSpinnerPage;
    private JSpinner jSpinnerTarget;
    private JSpinner jSpinnerTextScale;
    /**
     * One-row code area that always shows the buffer of the selected HTML entry.
     */
    private JTextArea jTextAreaCode;
    private JTextField jTextFieldConnection;
    private JTextField jTextFieldIndex;
    private JTextField jTextFieldNewWindow;
    private JLabel labelConnections;
    private JLabel labelIndex;
    private JLabel labelNewWindow;
    private JLabel labelScreen;
    // End of variables declaration//GEN-END:variables
}
