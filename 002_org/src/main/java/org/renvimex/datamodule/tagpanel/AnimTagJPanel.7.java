package org.renvimex.datamodule.tagpanel;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.dialog.OpcJPanel;
import org.renvimex.datamodule.math.Check;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;
import org.renvimex.datamodule.tagdb.AddTagJDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.tiaportal.TIAJPanel;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class AnimTagJPanel extends JPanel {

    private JComboBox ComboBoxSiemensMemType;
    private JSpinner SpinnerMLIndex;
    private JSpinner SpinnerMLReg;
    private JSpinner SpinnerModbus;
    private JComboBox jComboBoxConn;
    private JPanel jPanelDatabase;
    private JPanel jPanelEquation;
    private JPanel jPanelEthIP;
    private JPanel jPanelGenisys;
    private JPanel jPanelIoT;
    private JPanel jPanelKNX;
    private JPanel jPanelMELSEC;
    private JPanel jPanelMicrologix;
    private JPanel jPanelModbus;
    JPanel jPanelOPC;
    private JPanel jPanelParametricTag;
    private JPanel jPanelSiemens;
    private JPanel jPanelTIA;
    private JPanel jPanelTag;
    private JPanel jPanelTagDatabase;
    private JRadioButton jRadioButtonPrg;
    private JRadioButton jRadioButtonScope;
    JTabbedPane jTabbedPane;
    private JTabbedPane jTabbedPaneType;
    private JTextField jTextFieldConn;
    private JTextField jTextFieldParamConn;
    private JTextField jTextFieldParamTag;
    private JTextField jTextFieldProgram;
    private JTextField jTextFieldTag;
    private JTree jTreeTag;
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagpanel/Bundle");
    // odkaz na aktualni projekt
    private Project project = null;
    // priznak, ze je po prvotnim nastaveni okna
    private Boolean afterInit = Boolean.FALSE;
    // typ zvoleneho spojeni
    private String conn = ProjectData.TYPE_All.name;
    // puvodne zvolene spojeni
    private String puvodniSpojeni = "";
    // priznak zda se bude nastavovat promenna nebo jen zobrazovat
    // false - jde jen o dotaz na hodnotu
    // true - jde o zjisteni pro nastaveni hodnoty
    private boolean forSet = false;
    // promena pro nastaveni zda je volana z komponenty nebo jako samostatna
    private boolean isComponent = false;
    // jmeno receptovnika
    private String recipeName = "";
    // pozice v receptovniku
    private int recipeItemNo = 0;
    // jmeno citace provoznich hodin
    private String runninghoursName = "";
    // odkaz na textovou komponentu, ve ktere byla animacni promena zvolena a mohla se do ni zapsat
    private JTextField jtf = new JTextField();
    // promenna vraci zda se ukoncil panel potvrzenim hodnoty nebo ne
    public boolean apply = false;
    // VYBRANA PROMENNA
    public TagUnitNew tagUnit = null;
    // id vybrane promenne v projektu, id je adresa podle connection
    public String tag = null;
    // objekt, do ktereho se zapise vybrany tag, je-li zadan
    private TagObj tagObj = null;
    // nadrazeny dialog, zavira se po ulozeni
    private JDialog parentDlg = null;
    // zda se OPC zalozka zobrazuje poprve
    private boolean showOpcFirst = true;
    public AddTagJDialog addTagJDialog = null;
    private PanelEq panelEq;
    private OpcJPanel panelOPC;
    private TIAJPanel panelTIA;

    public void save() {
        try {
            String sel = ""; // vybrany tag ve tvaru tag@alias
            String conn = "";
            // aktivni je zalozka s rucnim zadanim tagu
            if (jTabbedPane.getSelectedComponent().equals(jPanelTag)) {
                conn = (String) jComboBoxConn.getSelectedItem();
                sel = jTextFieldTag.getText().trim();
                if (!sel.isEmpty()) {
                    if (isComponent == true) {
                        // When the panel is embedded in a component, the connection comes from the
                        // text field and the combo box choice is ignored.
                        conn = jTextFieldConn.getText();
                    }
                    if (conn != null && !conn.isEmpty()) {
                        if (sel.contains("@")) {
                            // Any alias the user typed is dropped and replaced by the selected
                            // connection, so "t1@old" with connection "new" gives "t1@new".
                            sel = sel.split("@")[0].replace("@", "");
                        }
                        // With no connection chosen the tag is kept exactly as typed, including
                        // any "@alias" already in it.
                        sel = sel + "@" + conn;
                    }
                    
                    try {
                        // u Siemens S7 jsou tagy velkymi pismeny
                        if (project != null) {
                            for (ProjectData.spojeniAll sAll : project.getData().getSpojeNonHide()) {
                                if (sAll.getAlias().equals(conn)) {
                                    // S7 connections store tag names in upper case. Only the part
                                    // before "@" is upper-cased, so the connection alias keeps its
                                    // case, e.g. "db1.dbx0.0@Plc1" becomes "DB1.DBX0.0@Plc1".
                                    if (sAll.getPlcType() == ProjectData.TYPE_S7.no || sAll.getPlcType() == ProjectData.TYPE_S7New.no) {
                                        String pom[];
                                        pom = sel.split("@");
                                        if (pom.length >= 2) {
                                            sel = pom[0].toUpperCase() + "@" + pom[1];
                                        } else {
                                            sel = sel.toUpperCase();
                                        }
                                        break;
                                    }
                                    // Aliases are matched once; after the first connection with
                                    // this alias the loop stops, whether or not it is S7.
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        data.printStackTrace(e);
                    }
                }
            } else if (jTabbedPane.getSelectedComponent().equals(jPanelParametricTag)) {
                conn = jTextFieldParamConn.getText();
                sel = jTextFieldParamTag.getText().trim();
                if (!sel.isEmpty()) {
                    if (conn != null && !conn.isEmpty()) {
                        if (sel.contains("@")) {
                            sel = sel.split("@")[0].replace("@", "");
                        }
                        sel = sel + "@" + conn;
                    }

                    try {
                        // u Siemens S7 jsou tagy velkymi pismeny
                        if (project != null) {
                            for (ProjectData.spojeniAll sAll : project.getData().getSpojeNonHide()) {
                                // The same upper-casing rule as on the manual tab, applied to the
                                // parametric connection name.
                                if (sAll.getAlias().equals(conn)) {
                                    if (sAll.getPlcType() == ProjectData.TYPE_S7.no || sAll.getPlcType() == ProjectData.TYPE_S7New.no) {
                                        String pom[];
                                        pom = sel.split("@");
                                        if (pom.length >= 2) {
                                            sel = pom[0].toUpperCase() + "@" + pom[1];
                                        } else {
                                            sel = sel.toUpperCase();
                                        }
                                        break;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        data.printStackTrace(e);
                    }
                }
            } else if (jTabbedPane.getSelectedComponent().equals(jPanelTagDatabase)) {
                // aktivni jsou tagy z DB
                // z tag ziskame DBtag a z něj TagUnit
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTreeTag.getLastSelectedPathComponent();
                // pokud je koncovym objektem
                if (node.isLeaf()) {
                    // z aliasu ziskame tag
                    Utility ut = new Utility();
                    // The tree shows tags as tag@alias; only the tag part is kept as the result.
                    sel = ut.getTagFromTagAlias(node.toString());
                    if (project != null) {
                        // tagUnit is set only on this tab; the other tabs leave any earlier value
                        // in place.
                        tagUnit = project.getData().db.getTagUnitForTag(sel);
                    }
                }
            } else if (jTabbedPane.getSelectedComponent().equals(jPanelEquation)) {
                String equ = panelEq.getText().trim();
                if (equ.isEmpty()) {
                    JOptionPane.showMessageDialog(this, bundle.getString("EMPTY-EQUATION-IS-NOT-ALLOWED"), bundle.getString("EQUATION-ERROR"), JOptionPane.INFORMATION_MESSAGE, new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/dialog/info100.png")));
                    // An empty equation keeps the dialog open so the user can correct it.
                    return;
                }
                // forSet decides whether the equation is checked as a value to write or only to
                // read.
                String error = Check.checkEquationString(equ, forSet, tagStuff.getVariables(forSet, ""), false);
                if (error != null && !error.isEmpty()) {
                    // Answering anything but Yes, including closing the dialog, keeps the panel
                    // open. Yes accepts the equation despite its errors.
                    if (JOptionPane.showConfirmDialog(this, String.format(bundle.getString("EQUATION-HAS-ERROR-QUESTION"), error), bundle.getString("EQUATION-ERROR"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/dialog/faq100.png"))) != 0) {
                        return;
                    }
                }
                // A leading "=" marks the result as an equation instead of a tag address.
                sel = "=" + equ;
            } else if (jTabbedPane.getSelectedComponent().equals(jPanelOPC)) {
                sel = panelOPC.getSelTag();
            } else if (jTabbedPane.getSelectedComponent().equals(jPanelTIA)) {
                // Only the first element of the TIA selection is used.
                sel = panelTIA.getSelTag()[0];
            }
            // If no tab matched, or the manual field was empty, an empty string is stored as the
            // tag.
            tag = sel;
            if (tagObj != null) {
                tagObj.setTag(sel);
            }
            if (jtf != null) {
                // vybrany tag nastavime do textove komponenty
                jtf.setText(sel);
                // pokud bylo zadano jmeno citace provoznich hodin
                if (!runninghoursName.isEmpty() && project != null) {
                    // zjistime pozici v runninghours
                    int runIdx = project.getData().runninghoursIndex(runninghoursName);
                    // A name not found among the counters gives a negative index, and then nothing
                    // is written.
                    if (runIdx >= 0) {
                        project.getData().runninghours.get(runIdx).tag = sel;
                        // ulozim
                        project.getData().writeRunninghours();
                    }
                    // pokud bylo zadano jmeno receptu
                } else if (!recipeName.isEmpty() && project != null) {
                    // zjistime pozici v receptech
                    int recIdx = project.getData().recipesIndex(recipeName);
                    if (recIdx >= 0) {
                        // recipeItemNo is not range-checked here; an index outside the recipe's
                        // items throws, the outer catch logs it, and apply stays false while the
                        // dialog is still disposed.
                        project.getData().recipes.get(recIdx).items.get(recipeItemNo).tag = sel;
                        // ulozim
                        project.getData().writeRecipes();
                    }
                    // oznamime zmenu otevrenym oknum RecipeTopComponent
                    for (Mode m : WindowManager.getDefault().getModes()) {
                        for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                            if (t.getClass().getName().endsWith("RecipeTopComponent")) {
                                // Open recipe windows are found by class-name suffix and told
                                // through a property change whose name packs project, recipe, item
                                // number and tag, separated by ">>#<<". The old and new values
                                // true and false only make the values differ, so the event is
                                // delivered.
                                t.firePropertyChange("setTag>>#<<" + project.getName() + ">>#<<" + recipeName + ">>#<<" + recipeItemNo + ">>#<<" + sel, true, false);
                            }
                        }
                    }
                    
                }
            }
            // Reached only when no step above threw, so callers can tell a confirmed selection
            // from a failed one.
            apply = true;
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        // The parent dialog closes even when saving failed or threw.
        if (parentDlg != null) {
            parentDlg.dispose();
        }
    }

    /**
     * Podle typu zvoleneho spojeni zobrazi prislusnou zalozku typu adresy.
     */
    private void refreshTypeTabs() {
        // The current connection type is copied so the whole refresh works with one value.
        String conn_temp = conn;

        // deaktivujeme vsechny zalozky
        for (int i = 0; i < jTabbedPaneType.getTabCount(); i++) {
            try {
                jTabbedPaneType.setEnabledAt(i, false);
            } catch (Exception e) {
            }
        }

        boolean setSel = false;
        // "All" and script connections have no address-builder tab, so the type pane is hidden for
        // them.
        if (!(conn_temp.equals(ProjectData.TYPE_All.name) || conn_temp.equalsIgnoreCase("script"))) {
            // db connection
            if (conn_temp.equals(ProjectData.TYPE_Database.name)) {
                try {
                    jTabbedPaneType.setSelectedComponent(jPanelDatabase);
                    setSel = true;
                } catch (Exception e) {
                }
                // IoT
            } else if (conn_temp.equals(ProjectData.TYPE_IoT.name)) {
                try {
                    jTabbedPaneType.setSelectedComponent(jPanelIoT);
                    setSel = true;
                } catch (Exception e) {
                }
                // pokud připojení má jeste specialni podporu
            } else {
                for (ProjectData.TypeDev td : ProjectData.typeConArray) {
                    if (conn_temp.equals(td.name)) {
                        // Set before the type is checked, so any matching type without its own tab
                        // must clear it again below.
                        setSel = true;
                        if (td.no == ProjectData.TYPE_Control.no || td.no == ProjectData.TYPE_Compact.no || td.no == ProjectData.TYPE_Micro800.no) {
                            jTabbedPaneType.setSelectedComponent(jPanelEthIP);
                            break;
                        } else if (td.no == ProjectData.TYPE_Micro.no || td.no == ProjectData.TYPE_SLC500.no || td.no == ProjectData.TYPE_PLC5.no) {
                            jTabbedPaneType.setSelectedComponent(jPanelMicrologix);
                            break;
                        } else if (td.no == ProjectData.TYPE_MB.no || td.no == ProjectData.TYPE_MBSer.no || td.no == ProjectData.TYPE_WAGO.no) {
                            jTabbedPaneType.setSelectedComponent(jPanelModbus);
                            break;
                        } else if (td.no == ProjectData.TYPE_S7.no || td.no == ProjectData.TYPE_S7New.no) {
                            jTabbedPaneType.setSelectedComponent(jPanelSiemens);
                            break;
                        } else if (td.no == ProjectData.TYPE_MELSEC.no) {
                            jTabbedPaneType.setSelectedComponent(jPanelMELSEC);
                            break;
                        } else if (td.no == ProjectData.TYPE_KNX.no) {
                            jTabbedPaneType.setSelectedComponent(jPanelKNX);
                            break;
                        } else if (td.no == ProjectData.TYPE_Genisys.no || td.no == ProjectData.TYPE_GenisysSer.no) {
                            jTabbedPaneType.setSelectedComponent(jPanelGenisys);
                            break;
                        } else {
                            // typ bez vlastni zalozky
                            setSel = false;
                            break;
                        }
                    }
                }
            }
        }
        try {
            // Re-enables only the selected tab. With no selection the index is -1, the call
            // throws, and the exception is ignored.
            jTabbedPaneType.setEnabledAt(jTabbedPaneType.getSelectedIndex(), true);
        } catch (Exception e) {
        }
        String title = "";
        try {
            title = jTabbedPaneType.getTitleAt(jTabbedPaneType.getSelectedIndex());
        } catch (Exception e) {
        }
        // The chosen tab's title is added to the border caption; it stays empty if no tab is
        // selected.
        jTabbedPaneType.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTabbedPaneType.border.title") + "   " + title));

        // The pane is visible only when a connection type with its own tab was found.
        jTabbedPaneType.setVisible(setSel);

    }

    /**
     * Reakce na zmenu spojeni: upravi tag a nastavi typ spojeni.
     */
    private void updateConnectionState() {
        try {
            String conn_temp = (String) jComboBoxConn.getSelectedItem();
            if (isComponent == true) {
                conn_temp = jTextFieldConn.getText();
            }
            if (conn_temp != null && !conn_temp.isEmpty()) {
                // The old alias is removed from the tag text before the connection type changes.
                String pom = jTextFieldTag.getText();
                if (pom == null) {
                    pom = "";
                }
                if (pom.contains("@")) {
                    pom = pom.split("@")[0];
                }
                jTextFieldTag.setText(pom);
                commitTag();
                if (project != null) {
                    for (ProjectData.spojeniAll sAll : project.getData().getSpojeNonHide()) {
                        if (conn_temp.equals(sAll.getAlias())) {
                            if (sAll.getPlcType() == ProjectData.TYPE_All.no) {
                                this.conn = ProjectData.TYPE_All.name;
                                break;
                            } else if (sAll.getPlcType() == ProjectData.TYPE_Database.no) {
                                this.conn = ProjectData.TYPE_Database.name;
                                break;
                            } else if (sAll.getPlcType() == ProjectData.TYPE_IoT.no) {
                                this.conn = ProjectData.TYPE_IoT.name;
                                break;
                            } // specialni tag SCRIPT, ktery značí, že se pojede scriptem, ne PLC
                            else if (sAll.getAlias().equalsIgnoreCase("script")) {
                                this.conn = "script";
                                break;
                            } else {
                                // projdu vsechny mozne typy spojeni a dohledam ten, co se nastavil
                                for (ProjectData.TypeDev td : ProjectData.typeConArray) {
                                    if (sAll.getPlcType() == td.no) {
                                        this.conn = td.name;
                                        break;
                                    }
                                }
                                // pamet V nabizime jen u LOGO!
                                if (sAll.getPlcType() == ProjectData.TYPE_S7.no || sAll.getPlcType() == ProjectData.TYPE_S7New.no) {
                                    // The entry is removed and then put back only for LOGO!
                                    // devices. Index 10 assumes the combo box already holds at
                                    // least ten items, otherwise insertItemAt throws and the outer
                                    // catch ignores it.
                                    ComboBoxSiemensMemType.removeItem("V-Variable Memory");
                                    if (sAll.spojPlc.type.contains("LOGO!")) {
                                        ComboBoxSiemensMemType.insertItemAt("V-Variable Memory", 10);
                                    }
                                }
                                // Only the first connection with a matching alias counts.
                                break;
                            }
                        }
                    }
                }
                // Runs even when no project is set, so the tabs follow the connection type left
                // from before.
                refreshTypeTabs();
            }
        } catch (Exception e) {
        }
    }

    static void equationKeyPressed(AnimTagJPanel panel, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_SHIFT) {
            panel.panelEq.setShift(true);
        }
    }

    static void equationKeyReleased(AnimTagJPanel panel, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_SHIFT) {
            panel.panelEq.setShift(false);
        }
    }

    static void jTabbedPaneStateChanged(AnimTagJPanel panel, ChangeEvent event) {
        // OPC zalozka se pri prvnim zobrazeni obnovi az po prepnuti
        if (panel.jTabbedPane.getSelectedComponent().equals(panel.jPanelOPC) && panel.showOpcFirst) {
            panel.showOpcFirst = false;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    panel.panelOPC.revalidate();
                    panel.panelOPC.repaint();
                }
            });
        }
        if (panel.addTagJDialog != null) {
            // The add-tag dialog shows its tag part only while the TIA tab is active.
            panel.addTagJDialog.setTagVisible(panel.jTabbedPane.getSelectedComponent().equals(panel.jPanelTIA), false);
        }
        panel.updateControls();
    }

    static void jTextFieldTagKeyReleased(AnimTagJPanel panel, KeyEvent event) {
        // commitTag and refreshTagInfo can rewrite the field, so the caret position is saved and
        // put back. If the text became shorter, setting the old position throws and is ignored.
        int caretPosition = panel.jTextFieldTag.getCaretPosition();
        panel.commitTag();
        panel.refreshTagInfo();
        try {
            panel.jTextFieldTag.setCaretPosition(caretPosition);
        } catch (Exception e) {
        }
    }

    static void jComboBoxConnActionPerformed(AnimTagJPanel panel, ActionEvent event) {
        // Ignores combo box events fired while the panel is still being set up.
        if (panel.afterInit) {
            String selectedItem = (String) panel.jComboBoxConn.getSelectedItem();
            if (!panel.puvodniSpojeni.equals(selectedItem)) {
                // zda se zmenil typ PLC proti puvodnimu spojeni
                boolean typeChanged = false;
                if (panel.project != null) {
                    // Minus one means the connection was not found; in that case no type change is
                    // assumed.
                    int oldType = -1;
                    int newType = -1;
                    for (ProjectData.spojeniAll sAll : panel.project.getData().getSpojeNonHide()) {
                        if (!panel.puvodniSpojeni.isEmpty() && panel.puvodniSpojeni.equals(sAll.getAlias())) {
                            oldType = sAll.getPlcType();
                        }
                        if (!selectedItem.isEmpty() && selectedItem.equals(sAll.getAlias())) {
                            newType = sAll.getPlcType();
                        }
                    }
                    if (oldType >= 0 && newType >= 0 && oldType != newType) {
                        typeChanged = true;
                    }
                }
                panel.updateConnectionState();
                // The selection is remembered after the state update, so the next change is
                // compared against this one.
                panel.puvodniSpojeni = selectedItem;
                if (typeChanged) {
                    // A different PLC type can swap the visible address tab, so the whole panel is
                    // laid out again later.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            panel.revalidate();
                            panel.repaint();
                        }
                    });
                } else {
                    try {
                        // With the same PLC type only the KNX panel depends on the particular
                        // connection, so only it is refreshed.
                        if (panel.jTabbedPaneType.getSelectedComponent().equals(panel.jPanelKNX)) {
                            panel.refreshKnxPanel();
                        }
                    } catch (Exception e) {
                        data.printStackTrace(e);
                    }
                }
            }
            panel.updateControls();
        }
    }

    static void jTabbedPaneTypeStateChanged(AnimTagJPanel panel, ChangeEvent event) {
        panel.refreshTagInfo();
    }

    static void modbusTypeItemStateChanged(AnimTagJPanel panel, ItemEvent event) {
        panel.buildModbusTag();
    }

    static void modbusFormatItemStateChanged(AnimTagJPanel panel, ItemEvent event) {
        panel.buildModbusTag();
    }

    static void modbusDataTypeItemStateChanged(AnimTagJPanel panel, ItemEvent event) {
        panel.buildModbusTag();
        panel.updateModbusControls();
    }

    static void modbusBitItemStateChanged(AnimTagJPanel panel, ItemEvent event) {
        panel.buildModbusTag();
    }

    static void spinnerModbusPropertyChange(AnimTagJPanel panel, PropertyChangeEvent event) {
        // Only changes made while the spinner has focus rebuild the tag; changes made in code are
        // ignored.
        if (panel.SpinnerModbus.hasFocus()) {
            panel.buildModbusTag();
        }
    }

    static void micrologixFileItemStateChanged(AnimTagJPanel panel, ItemEvent event) {
        panel.buildMicrologixTag();
    }

    static void micrologixTypeItemStateChanged(AnimTagJPanel panel, ItemEvent event) {
        panel.buildMicrologixTag();
    }

    static void spinnerMLIndexPropertyChange(AnimTagJPanel panel, PropertyChangeEvent event) {
        if (panel.SpinnerMLIndex.hasFocus()) {
            panel.buildMicrologixTag();
        }
    }

    static void spinnerMLRegPropertyChange(AnimTagJPanel panel, PropertyChangeEvent event) {
        if (panel.SpinnerMLReg.hasFocus()) {
            panel.buildMicrologixTag();
        }
    }

    static void jRadioButtonScopeActionPerformed(AnimTagJPanel panel, ActionEvent event) {
        // The focus check keeps changes made in code from rebuilding the tag.
        if (panel.jRadioButtonScope.hasFocus()) {
            panel.buildEthIpTag();
        }
    }

    static void jRadioButtonPrgActionPerformed(AnimTagJPanel panel, ActionEvent event) {
        if (panel.jRadioButtonPrg.hasFocus()) {
            panel.buildEthIpTag();
        }
    }

    static void jTextFieldProgramActionPerformed(AnimTagJPanel panel, ActionEvent event) {
        if (panel.jTextFieldProgram.hasFocus()) {
            panel.buildEthIpTag();
        }
    }
}
