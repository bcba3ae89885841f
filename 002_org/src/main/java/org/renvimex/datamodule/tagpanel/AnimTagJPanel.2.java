package org.renvimex.datamodule.tagpanel;

import java.awt.FontMetrics;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.text.DefaultFormatter;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.definition.EquationDef;
import org.renvimex.datamodule.dialog.OpcJPanel;
import org.renvimex.datamodule.equation.EquationJPanel;
import org.renvimex.datamodule.math.Check;
import org.renvimex.datamodule.math.mathDocument;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;
import org.renvimex.datamodule.tagdb.AddTagJDialog;

public class AnimTagJPanel extends JPanel {
    private JComboBox ComboBoxLGX;
    private JComboBox ComboBoxMLBit;
    private JComboBox ComboBoxModbusBit;
    private JComboBox ComboBoxSiemensBit;
    private JComboBox ComboBoxSiemensDataType;
    private JComboBox ComboBoxSiemensMemType;
    private JSpinner SpinnerGenisys;
    private JSpinner SpinnerMLIndex;
    private JSpinner SpinnerMLReg;
    private JSpinner SpinnerModbus;
    private JSpinner SpinnerSiemensAdr;
    private JSpinner SpinnerSiemensIndex;
    private JComboBox jComboBoxConn;
    private JComboBox jComboBoxKnxType;
    private JComboBox jComboBoxMelsecType;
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
    private JSpinner jSpinnerMelsecAddress;
    JTabbedPane jTabbedPane;
    private JTabbedPane jTabbedPaneType;
    private JTextField jTextFieldConn;
    private JTextField jTextFieldParamConn;
    private JTextField jTextFieldTag;
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagpanel/Bundle");
    private Project project = null;
    private Integer io = -1;
    private Boolean afterInit = Boolean.FALSE;
    private String screenCon = "";
    private Boolean enableChangePLC = Boolean.TRUE;
    private String puvodniSpojeni = "";
    private boolean forSet = false;
    private boolean isEquation = true;
    private boolean isTagDb = true;
    private boolean isComponent = false;
    private ArrayList variables = null;
    private String path;
    private JTextField jtf = new JTextField();
    private String def;
    private boolean formulaEnable;
    public String tag = null;
    private TagObj tagObj = null;
    private String setter = "";
    private boolean first = true;
    private String tagOld;
    private String onlyConn = "";
    private JDialog parentDlg = null;
    public AddTagJDialog addTagJDialog = null;
    private PanelEq panelEq;
    private OpcJPanel panelOPC;

    /**
     * Checks equations against the variable list chosen by forSet, which is read again on every
     * call so later changes to forSet take effect.
     */
    private class PanelEq extends EquationJPanel {
        @Override
        protected String checkEquationString(String s) {
            return Check.checkEquationString(s, AnimTagJPanel.this.forSet,
                    tagStuff.getVariables(AnimTagJPanel.this.forSet, "", true), false);
        }
    }

    /**
     * Holds a mutable index that starts at 0, tied to the enclosing panel. The byte argument is
     * ignored; it only separates this constructor from the private one.
     */
    private class IndexHolder {
        public Integer value;
        private AnimTagJPanel panel;

        private IndexHolder() {
            panel = AnimTagJPanel.this;
            value = 0;
        }

        IndexHolder(byte marker) {
            this();
        }
    }

    private void initialize(String def, boolean formulaEnable, JTextField jtf, String setter) {
        this.setter = setter;
        this.jtf = jtf;
        this.def = def;
        this.formulaEnable = formulaEnable;
        // A failure to resolve the project from the file path is ignored; project then stays null,
        // and later code that reads it without a check will throw.
        try {
            if (project == null) {
                project = data.getProject(new File(path).getParent());
            }
        } catch (Exception e) {}
        // A tag starting with '*' is looked up in the project tag database and replaced by the
        // result; this needs a non-null project.
        if (tag.startsWith("*")) {
            tag = project.getData().db.getTag(tag);
        }
        ComboBoxSiemensMemType.removeAllItems();
        String[] memTypes;
        int length = (memTypes = ProjectData.SiemensMemType).length;
        for (int i = 0; i < length; i++) {
            String s = memTypes[i];
            ComboBoxSiemensMemType.addItem(s);
        }
        jComboBoxKnxType.removeAllItems();
        ProjectData.KnxType[] knxArray;
        int length1 = (knxArray = ProjectData.knxArray).length;
        for (int i = 0; i < length1; i++) {
            ProjectData.KnxType type = knxArray[i];
            jComboBoxKnxType.addItem(type.text);
        }
        jComboBoxKnxType.setMaximumRowCount(20);
        // flags of the connection types present in the project
        int hasModbus = 0;
        int hasMicrologix = 0;
        int hasEthIP = 0;
        int hasSiemens = 0;
        int hasMelsec = 0;
        int hasKnx = 0;
        int hasDatabase = 0;
        int hasIoT = 0;
        int hasGenisys = 0;
        if (project != null) {
            // Each hidden connection is skipped. Every visible connection sets at most one flag,
            // so a type tab stays only when at least one connection of a matching PLC type exists.
            // Types outside these groups set nothing.
            for (ProjectData.spojeniAll conn : project.getData().getSpojeNonHide()) {
                if (conn.getPlcType().intValue() != ProjectData.TYPE_MB.no
                        && conn.getPlcType().intValue() != ProjectData.TYPE_MBSer.no
                        && conn.getPlcType().intValue() != ProjectData.TYPE_WAGO.no) {
                    if (conn.getPlcType().intValue() != ProjectData.TYPE_Micro.no
                            && conn.getPlcType().intValue() != ProjectData.TYPE_PLC5.no
                            && conn.getPlcType().intValue() != ProjectData.TYPE_SLC500.no) {
                        if (conn.getPlcType().intValue() != ProjectData.TYPE_Compact.no
                                && conn.getPlcType().intValue() != ProjectData.TYPE_Control.no
                                && conn.getPlcType().intValue() != ProjectData.TYPE_Micro800.no) {
                            if (conn.getPlcType().intValue() != ProjectData.TYPE_S7.no
                                    && conn.getPlcType().intValue() != ProjectData.TYPE_S7New.no) {
                                if (conn.getPlcType().intValue() == ProjectData.TYPE_MELSEC.no) {
                                    hasMelsec = 1;
                                    continue;
                                }
                                if (conn.getPlcType().intValue() == ProjectData.TYPE_KNX.no) {
                                    hasKnx = 1;
                                    continue;
                                }
                                if (conn.getPlcType().intValue() == ProjectData.TYPE_Database.no) {
                                    hasDatabase = 1;
                                    continue;
                                }
                                if (conn.getPlcType().intValue() == ProjectData.TYPE_IoT.no) {
                                    hasIoT = 1;
                                    continue;
                                }
                                if (conn.getPlcType().intValue() != ProjectData.TYPE_Genisys.no
                                        && conn.getPlcType().intValue() != ProjectData.TYPE_GenisysSer.no) {
                                    continue;
                                }
                                hasGenisys = 1;
                                continue;
                            }
                            hasSiemens = 1;
                            continue;
                        }
                        hasEthIP = 1;
                        continue;
                    }
                    hasMicrologix = 1;
                    continue;
                }
                hasModbus = 1;
            }
        }
        if (hasModbus == 0) {
            jTabbedPaneType.remove(jPanelModbus);
        }
        if (hasMicrologix == 0) {
            jTabbedPaneType.remove(jPanelMicrologix);
        }
        if (hasEthIP == 0) {
            jTabbedPaneType.remove(jPanelEthIP);
        }
        if (hasSiemens == 0) {
            jTabbedPaneType.remove(jPanelSiemens);
        }
        if (hasMelsec == 0) {
            jTabbedPaneType.remove(jPanelMELSEC);
        }
        if (hasKnx == 0) {
            jTabbedPaneType.remove(jPanelKNX);
        }
        // The database and IoT tabs also need their global enable switch, so a matching connection
        // alone does not keep them.
        if (hasDatabase == 0 || !ProjectData.AddConnectionDatabaseEnable) {
            jTabbedPaneType.remove(jPanelDatabase);
        }
        if (hasIoT == 0 || !ProjectData.AddConnectionIoTEnable) {
            jTabbedPaneType.remove(jPanelIoT);
        }
        if (hasGenisys == 0) {
            jTabbedPaneType.remove(jPanelGenisys);
        }
        // Item 0 of each bit combo is replaced by the localized "NO" entry and selected, so the
        // default is no bit. This needs each combo to hold at least one item already.
        ComboBoxModbusBit.removeItemAt(0);
        ComboBoxModbusBit.insertItemAt(bundle.getString("NO"), 0);
        ComboBoxModbusBit.setSelectedIndex(0);
        ComboBoxMLBit.removeItemAt(0);
        ComboBoxMLBit.insertItemAt(bundle.getString("NO"), 0);
        ComboBoxMLBit.setSelectedIndex(0);
        ComboBoxLGX.removeItemAt(0);
        ComboBoxLGX.insertItemAt(bundle.getString("NO"), 0);
        ComboBoxLGX.setSelectedIndex(0);
        ComboBoxSiemensBit.removeItemAt(0);
        ComboBoxSiemensBit.insertItemAt(bundle.getString("NO"), 0);
        ComboBoxSiemensBit.setSelectedIndex(0);
        // The row counts fit the list length without scrolling: 17 items for 16-bit registers and
        // 33 for 32-bit ones, each including the "NO" entry.
        ComboBoxModbusBit.setMaximumRowCount(17);
        ComboBoxMLBit.setMaximumRowCount(17);
        ComboBoxLGX.setMaximumRowCount(33);
        ComboBoxSiemensBit.setMaximumRowCount(33);
        ComboBoxSiemensMemType.setMaximumRowCount(20);
        ComboBoxSiemensDataType.setMaximumRowCount(20);
        jComboBoxMelsecType.setMaximumRowCount(33);
        // hide the tab headers of the type pane
        jTabbedPaneType.setUI(new BasicTabbedPaneUI() {
            @Override
            protected final int calculateTabAreaHeight(int tabPlacement, int horizRunCount, int maxTabHeight) {
                return 0;
            }

            @Override
            protected final int calculateTabAreaWidth(int tabPlacement, int vertRunCount, int maxTabWidth) {
                return 0;
            }

            @Override
            protected final int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
                return 0;
            }

            @Override
            protected final int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
                return 0;
            }
        });
        boolean parametric = false;
        ProjectData.obrazovka screen;
        // The active screen supplies the default connection only when none was given, and a screen
        // name ending with "[PAR]" keeps the parametric tab.
        if ((screen = CheckTagGui.aktSpojeni()) != null) {
            if (this.screenCon.isEmpty()) {
                this.screenCon = screen.connection;
            }
            parametric = screen.name.endsWith("[PAR]");
        }
        if (!parametric) {
            jTabbedPane.remove(jPanelParametricTag);
        }
        // When the panel is limited to a single connection, the OPC tab stays only if that
        // connection is OPC UA. If project is null here and onlyConn is set, this lookup throws.
        int restrictedToNonOpc = 0;
        if (!onlyConn.isEmpty()) {
            restrictedToNonOpc = 1;
            if (project.getData().getSpoj(onlyConn).getPlcType().intValue() == ProjectData.TYPE_OPCUA.no) {
                restrictedToNonOpc = 0;
            }
        }
        // The OPC tab needs OPC UA among the known connection types, a loaded project that has OPC
        // connections, and no restriction to a non-OPC connection.
        if (Arrays.asList(ProjectData.typeConArray).contains(ProjectData.TYPE_OPCUA) && project != null
                && !project.getData().getSpojeniOPC().isEmpty() && restrictedToNonOpc == 0) {
            panelOPC = new OpcJPanel(project, this.screenCon, false, this);
            panelOPC.setSize(jPanelOPC.getPreferredSize());
            jPanelOPC.add(panelOPC);
        } else {
            jTabbedPane.remove(jPanelOPC);
        }
        // The TIA tab is always removed.
        jTabbedPane.remove(jPanelTIA);
        jComboBoxMelsecType.removeAllItems();
        ProjectData.TypeMelsec[] melsecType;
        int length2 = (melsecType = ProjectData.melsecType).length;
        for (int i = 0; i < length2; i++) {
            ProjectData.TypeMelsec melsec = melsecType[i];
            jComboBoxMelsecType.addItem(melsecTypeText(melsec));
        }
        jComboBoxMelsecType.setSelectedIndex(0);
        jSpinnerMelsecAddress.setValue(0);
        updateMelsecAddress();
        variables = tagStuff.getVariables(forSet, "", true);
        if (!isEquation) {
            jTabbedPane.remove(jPanelEquation);
        }
        // The equation panel is still built and filled when its tab has been removed, because the
        // code below writes equation text into it whatever isEquation is.
        panelEq = new PanelEq();
        panelEq.setSize(panelEq.getPreferredSize());
        jPanelEquation.add(panelEq);
        // The hashtable is used only as a set of variable names, so all keys share one placeholder
        // value.
        Hashtable hashtable = new Hashtable<>();
        Object o = new Object();
        for (String s : (ArrayList<String>) variables) {
            hashtable.put(s, o);
        }
        panelEq.init(variables,
                new mathDocument(hashtable, EquationDef.functionsListHash(), Boolean.FALSE, Boolean.TRUE),
                Boolean.FALSE);
        // Where the edited text comes from, last source wins: tag, then the tag object's tag, then
        // the caller's text field when one is given.
        tagOld = "";
        if (io.intValue() < 0) {
            tagOld = tag;
        } else if (io.intValue() >= 0) {
            tagOld = tag;
        }
        if (tagObj != null) {
            tagOld = tagObj.getTag();
        }
        if (jtf != null) {
            tagOld = jtf.getText();
        }
        jComboBoxConn.setVisible(!isComponent);
        jTextFieldConn.setVisible(isComponent);
        tag = tagOld;
        String screenCon = this.screenCon;
        try {
            jComboBoxConn.removeAllItems();
            String s = "";
            // A value starting with '=' is a formula; the first tag found in it is used, and if
            // none is found the tag becomes empty.
            if (tagOld.startsWith("=")) {
                ArrayList list;
                if ((list = data.findTags(tagOld, false)) != null && list.size() > 0) {
                    s = (String) list.get(0);
                }
            } else {
                s = tagOld;
            }
            tag = s;
            // "tag@connection" form
            if (s.contains("@")) {
                String[] parts;
                if ((parts = s.split("@")).length > 0) {
                    tag = parts[0];
                }
                if (parts.length == 2) {
                    screenCon = parts[1];
                }
            }
            if (project != null) {
                for (ProjectData.spojeniAll all : project.getData().getSpojeNonHide()) {
                    if (isConnAllowed(all.getAlias())) {
                        jComboBoxConn.addItem(all.getAlias());
                    }
                }
                // Selecting a connection not in the combo, such as one filtered out by
                // isConnAllowed, leaves the selection unchanged.
                jComboBoxConn.setSelectedItem(screenCon);
                jTextFieldParamConn.setText(screenCon);
                if (!enableChangePLC) {
                    jComboBoxConn.setEnabled(false);
                }
            }
            if (isComponent) {
                jTextFieldConn.setText(screenCon);
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        if (isTagDb) {
            refreshTagTree();
        } else {
            jTabbedPane.remove(jPanelTagDatabase);
        }
        CheckTagGui.FormulaParseRes res;
        String[] parts;
        // When the parsed formula text splits on ';' into more than one part, part 0 is the
        // equation and part 1 the tag; the tag is put back into the equation through data.replaceX
        // and the leading '=' is stripped before it reaches the equation editor.
        if ((parts = (res = CheckTagGui.formulaParse(project, tagOld, def, ProjectData.TYPE_All.name, this.formulaEnable,
                false, forSet)).text.split(";")).length > 1) {
            jTabbedPane.setSelectedComponent(jPanelEquation);
            setTagText(parts[1]);
            String s = data.replaceX(parts[0], parts[1]).replaceFirst("=", "");
            panelEq.setText(s);
        } else if (res.text.startsWith("=")) {
            jTabbedPane.setSelectedComponent(jPanelEquation);
            panelEq.setText(res.text.replaceFirst("=", ""));
            setTagText(tag);
        } else {
            jTabbedPane.setSelectedComponent(parametric ? jPanelParametricTag : jPanelTag);
            setTagText(parts[0]);
        }
        // With commitsOnValidEdit each valid keystroke in a spinner commits its value, so the
        // listener rebuilds the address while the user types rather than only on focus loss or
        // Enter.
        AnimTagJPanel panel = this;
        ((DefaultFormatter) ((JFormattedTextField) SpinnerMLIndex.getEditor().getComponent(0)).getFormatter())
                .setCommitsOnValidEdit(true);
        panel.SpinnerMLIndex.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent event) {
                panel.updateMicroLogixTag();
            }
        });
        ((DefaultFormatter) ((JFormattedTextField) panel.SpinnerMLReg.getEditor().getComponent(0)).getFormatter())
                .setCommitsOnValidEdit(true);
        panel.SpinnerMLReg.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent event) {
                panel.updateMicroLogixTag();
            }
        });
        ((DefaultFormatter) ((JFormattedTextField) panel.SpinnerModbus.getEditor().getComponent(0)).getFormatter())
                .setCommitsOnValidEdit(true);
        panel.SpinnerModbus.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent event) {
                panel.updateModbusTag();
            }
        });
        ((DefaultFormatter) ((JFormattedTextField) panel.SpinnerSiemensIndex.getEditor().getComponent(0)).getFormatter())
                .setCommitsOnValidEdit(true);
        panel.SpinnerSiemensIndex.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent event) {
                panel.updateSiemensTag();
            }
        });
        ((DefaultFormatter) ((JFormattedTextField) panel.SpinnerSiemensAdr.getEditor().getComponent(0)).getFormatter())
                .setCommitsOnValidEdit(true);
        panel.SpinnerSiemensAdr.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent event) {
                panel.updateSiemensTag();
            }
        });
        ((DefaultFormatter) ((JFormattedTextField) panel.SpinnerGenisys.getEditor().getComponent(0)).getFormatter())
                .setCommitsOnValidEdit(true);
        panel.SpinnerGenisys.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent event) {
                panel.updateGenisysTag();
            }
        });
        // Set only after every spinner listener is attached and every field is filled, so changes
        // fired while filling the combos and spinners come before this point.
        afterInit = Boolean.TRUE;
        refreshConnectionType();
        refreshTypeControls();
        refreshTagState();
        AnimTagJPanel panel1 = this;
        // The row update runs only for the type tab that ends up selected; an exception here is
        // logged and does not stop the rest of initialisation.
        if (jTabbedPaneType.isVisible()) {
            try {
                if (panel1.jTabbedPaneType.getSelectedComponent().equals(panel1.jPanelModbus)) {
                    panel1.updateModbusTag();
                } else if (panel1.jTabbedPaneType.getSelectedComponent().equals(panel1.jPanelMicrologix)) {
                    panel1.updateMicroLogixTag();
                } else if (panel1.jTabbedPaneType.getSelectedComponent().equals(panel1.jPanelEthIP)) {
                    panel1.updateLgxTag();
                } else if (panel1.jTabbedPaneType.getSelectedComponent().equals(panel1.jPanelSiemens)) {
                    panel1.updateSiemensTag();
                } else if (panel1.jTabbedPaneType.getSelectedComponent().equals(panel1.jPanelMELSEC)) {
                    panel1.updateMelsecTag();
                } else if (panel1.jTabbedPaneType.getSelectedComponent().equals(panel1.jPanelKNX)) {
                    panel1.updateKnxTag();
                    panel1.updateKnxFields();
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        }
        updateModbusSwapOptions();
        puvodniSpojeni = (String) jComboBoxConn.getSelectedItem();
        // Deferred to the event queue so it runs after the panel is laid out; first is cleared
        // here, so any code that checks it sees the whole of initialisation as the first pass.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public final void run() {
                AnimTagJPanel.this.first = false;
                // The initial save runs only when the panel sits inside a parent dialog.
                if (AnimTagJPanel.this.parentDlg != null) {
                    AnimTagJPanel.this.save();
                }
                AnimTagJPanel.this.jTextFieldTag.requestFocus();
            }
        });
    }

    public void setTagAlias(String s, String s1, String s2) {
        if (addTagJDialog != null) {
            addTagJDialog.setTagAlias(s, s1, s2);
        }
    }
}
