/*
 * Swing panel that edits how an animation reads and shows its bound value, for either an
 * animObject or an animDatalog, depending on which constructor was used. The helpers getType,
 * currentParam, currentStringType, currentStringTypeData and applyParam send every read and write
 * to that one target, and they prefer obj when it is set. After construction, setParam must be
 * called: on the event thread it shows only the sub-panel that matches the target's type (value,
 * string or date), loads the stored settings into the controls and then clears isLoading. Every
 * control listener calls applyChanges, which writes the control state back to the target and fires
 * a property change on each open TopComponent. While isLoading is still true, applyChanges does
 * nothing.
 */
package org.renvimex.editor.svgeditor.gui;

import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.animations.animDatalog;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Edit property for animation: <br>
 * <ul>
 * <li>value (param): decimal, hexadecimal, octal, binary
 * <li>string (stringType): length;ends;type[;8bit|16bit]
 * <li>date/time (param): date, time, date+time, interval
 * </ul>
 *
 */
@SuppressWarnings({"unchecked", "unused"})
public class AnimGetParamJPanel extends JPanel {

    private ButtonGroup buttonGroupBit;
    private ButtonGroup buttonGroupDate;
    JRadioButton jRadioButtonBinary;
    JRadioButton jRadioButtonBit8;
    JRadioButton jRadioButtonBit16;
    private JRadioButton jRadioButtonInterval;
    JRadioButton jRadioButtonDate;
    JRadioButton jRadioButtonDateTime;
    private ButtonGroup buttonGroupSaveas;
    private JButton jButtonOnlineHelp;
    JRadioButton jRadioButtonSaveasDifferent;
    JRadioButton jRadioButtonSaveasValue;
    JRadioButton jRadioButtonHexadecimal;
    JRadioButton jRadioButtonTime;
    JRadioButton jRadioButtonDecimal;
    JRadioButton jRadioButtonOctal;
    // Holds the "save as" choice. setParam makes it visible only when the panel was built for an
    // animDatalog with isSaveAs true, and it is hidden for string and date types.
    JPanel jPanelValueSaveas;
    JSpinner jSpinnerEnds;
    private JLabel jLabelEnds;
    private JLabel jLabel2;

    // Free-text length field used instead of jSpinnerLength when the target is an animObject whose
    // isComponent flag is set. Its text is copied unparsed into the first field of the string
    // type.
    JTextField jTextFieldLength;
    // Numeric length used in every case except component mode. Its model allows 1 to 1023, and
    // both the loader and applyChanges fall back to 30.
    JSpinner jSpinnerLength;
    private JLabel jLabel1;
    private JLabel jLabelBit;
    // Lists the localized names (nameLoc) of ProjectData.dataTypeString. applyChanges maps the
    // selected name back to the internal name by comparing it with nameLoc.
    JComboBox jComboBoxType;
    JPanel jPanelString;
    JPanel jPanelDate;
    private ButtonGroup buttonGroupValue;
    JPanel jPanelValue;
    // Starts true so that the events fired while the widgets are built and filled by setParam are
    // not written back to the target. It becomes false only at the end of the setParam runnable,
    // so without a setParam call applyChanges never writes anything.
    boolean isLoading = true;
    // Component-mode target. When it is set, every read and write goes to it, even if objDlg is
    // also set.
    animObject obj = null;
    // Dialog-mode target, used only when obj is null. It is the only target that also receives the
    // structured paramsData and the save-as choice.
    animDatalog objDlg = null;
    // Tri-state: null when the animObject constructor is used, otherwise the constructor argument.
    // Both the save-as load and the save-as write check for non-null and true.
    Boolean isSaveAs = null;
    // Holds the localized type and format names that setParam compares with the stored strings,
    // such as VALUE, STRING, DATE, DECIMAL and GENERAL.
    final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");

    /**
     * Property editor: Parameter
     */
    public AnimGetParamJPanel(animObject _obj) {
        // Widgets are created before the target is stored, and nothing is loaded into them until
        // setParam runs, so the controls show their initComponents defaults at first.
        initComponents();
        this.obj = _obj;
    }

    /**
     * Property editor: Parameter
     */
    public AnimGetParamJPanel(animDatalog _objDlg, boolean _isSaveAs) {
        // In this mode objDlg is the target, and _isSaveAs decides whether the save-as sub-panel
        // appears for value types.
        initComponents();
        this.objDlg = _objDlg;
        this.isSaveAs = _isSaveAs;
    }

    // Loads the target's current settings into the controls. It has to be called once the panel is
    // constructed, because this is also what enables applyChanges.
    public void setParam() {
        // The work is queued on the event dispatch thread, so the controls change only after this
        // method has returned. A caller that reads the controls right after calling setParam still
        // sees the old state.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    // Value type: only the number-format panel is shown, together with the save-as
                    // panel in dialog save-as mode.
                    if (getType().equalsIgnoreCase(bundle.getString("VALUE"))) {
                        jPanelValue.setVisible(true);
                        jPanelValueSaveas.setVisible(objDlg != null && isSaveAs != null && isSaveAs);
                        jPanelString.setVisible(false);
                        jPanelDate.setVisible(false);

                        // Each button is matched case-insensitively against its bundle text.
                        // Passing false to setSelected cannot clear the selected member of a
                        // ButtonGroup, so a stored value that matches nothing keeps the current
                        // choice, which is Decimal on a first load.
                        jRadioButtonDecimal.setSelected(currentParam().equalsIgnoreCase(bundle.getString("DECIMAL")));
                        jRadioButtonHexadecimal.setSelected(currentParam().equalsIgnoreCase(bundle.getString("HEXADECIMAL")));
                        jRadioButtonOctal.setSelected(currentParam().equalsIgnoreCase(bundle.getString("OCTAL")));
                        jRadioButtonBinary.setSelected(currentParam().equalsIgnoreCase(bundle.getString("BINARY")));

                        // Save-as code 0 selects "value" and code 1 selects "different". Any other
                        // code leaves the save-as radio selection unchanged, which is Value on a
                        // first load because initComponents selects it.
                        if (objDlg != null && isSaveAs != null && isSaveAs) {
                            switch (objDlg.getSaveAs()) {
                                case 0:
                                    jRadioButtonSaveasValue.setSelected(true);
                                    break;
                                case 1:
                                    jRadioButtonSaveasDifferent.setSelected(true);
                                    break;
                            }
                        }
                    } else if (getType().equalsIgnoreCase(bundle.getString("STRING"))) {
                        jPanelValue.setVisible(false);
                        jPanelValueSaveas.setVisible(false);
                        jPanelString.setVisible(true);
                        jPanelDate.setVisible(false);

                        // Component mode edits length as text, so exactly one of the spinner and
                        // the text field is visible for a given target.
                        jSpinnerLength.setVisible(obj == null || !obj.isComponent);
                        jTextFieldLength.setVisible(obj != null && obj.isComponent);

                        // The spinners get their listeners only on this branch. Any change to
                        // length or ends, including the setValue calls below, goes through
                        // applyChanges, which ignores them until isLoading is cleared.
                        jSpinnerLength.addChangeListener(new ChangeListener() {
                            public void stateChanged(ChangeEvent e) {
                                applyChanges();
                            }
                        });
                        jSpinnerEnds.addChangeListener(new ChangeListener() {
                            public void stateChanged(ChangeEvent e) {
                                applyChanges();
                            }
                        });

                        // The combo is refilled from ProjectData.dataTypeString. The item events
                        // this triggers reach jComboBoxTypeItemStateChanged, but applyChanges
                        // returns early because isLoading is still true.
                        jComboBoxType.removeAllItems();
                        for (ProjectData.DataTypeString s : ProjectData.dataTypeString) {
                            jComboBoxType.addItem(s.nameLoc);
                        }

                        // The stored param is compared below with the localized names, because a
                        // target can keep either name form.
                        String current = currentParam();
                        // The type is saved by its internal name: in the structured data, or as
                        // the third field of the string type.
                        String[] savedType = String.valueOf(currentStringType()).split(";");
                        // For example, "30;2;X;8bit" splits into four fields, so savedName is "X".
                        // A string with fewer than three fields gives an empty name, and
                        // structured data, when present, takes precedence.
                        String savedName = currentStringTypeData() != null ? currentStringTypeData().name : (savedType.length >= 3 ? savedType[2] : "");
                        for (ProjectData.DataTypeString s : ProjectData.dataTypeString) {
                            // The stored parameter is compared with the localized names and the
                            // saved type with the internal names, case-insensitively. If nothing
                            // matches, the combo keeps the selection it got from the refill.
                            if (current.equalsIgnoreCase(s.nameLoc) || s.name.equalsIgnoreCase(savedName)) {
                                jComboBoxType.setSelectedItem(s.nameLoc);
                                break;
                            }
                        }

                        // Only dialog mode can supply paramsData. When it is present it is used
                        // instead of parsing the string type.
                        ProjectData.paramsData lsData = currentStringTypeData();
                        if (lsData != null) {
                            if (obj != null && obj.isComponent) {
                                // In component mode the length is restored as the saved text, not
                                // as a number.
                                jTextFieldLength.setText(lsData.lengthText);
                            } else {
                                try {
                                    // If setValue throws for the stored length, the spinner falls
                                    // back to 30, the same value as its initial model value.
                                    jSpinnerLength.setValue(lsData.length);
                                } catch (Exception e) {
                                    jSpinnerLength.setValue(30);
                                }
                            }

                            // Ends defaults to 0 when reading or casting the stored value fails.
                            int ends = 0;
                            try {
                                ends = (int) lsData.ends;
                            } catch (Exception e) {
                            }
                            // Negative ends are raised to 0, the lower bound of the spinner model.
                            if (ends < 0) {
                                ends = 0;
                            }
                            // If setting the spinner fails, ends falls back to 0.
                            try {
                                jSpinnerEnds.setValue(ends);
                            } catch (Exception e) {
                                jSpinnerEnds.setValue(0);
                            }

                            // A stored width of 16 selects 16bit, and any other non-null width
                            // selects 8bit. A null width leaves the current choice, which is 16bit
                            // by default.
                            if (lsData.bits != null) {
                                if (lsData.bits == 16) {
                                    jRadioButtonBit16.setSelected(true);
                                } else {
                                    jRadioButtonBit8.setSelected(true);
                                }
                            }
                        } else {

                            // Legacy layout is length;ends;type[;8bit|16bit]. For "30;2;X;8bit",
                            // params[0] is "30", params[1] is "2" and params[3] is "8bit".
                            String[] params = currentStringType().split(";");
                            if (obj != null && obj.isComponent) {
                                // The first field is copied as it is, so a non-numeric length such
                                // as a tag name survives in component mode.
                                jTextFieldLength.setText(params[0]);
                            } else {
                                try {
                                    // A first field that is not an integer, such as "abc", makes
                                    // the spinner show 30.
                                    jSpinnerLength.setValue(Integer.parseInt(params[0]));
                                } catch (Exception e) {
                                    jSpinnerLength.setValue(30);
                                }
                            }

                            int ends = 0;
                            try {
                                // A missing or non-numeric second field throws, and the exception
                                // is ignored, so ends stays 0. For example, "30" alone gives ends
                                // 0.
                                ends = Integer.parseInt(params[1]);
                            } catch (Exception e) {
                            }
                            if (ends < 0) {
                                ends = 0;
                            }
                            try {
                                jSpinnerEnds.setValue(ends);
                            } catch (Exception e) {
                                jSpinnerEnds.setValue(0);
                            }
                            // The bit flag is read only when a fourth field exists. Exactly
                            // "8bit", in any case, selects 8bit, and any other text selects 16bit.
                            if (params.length >= 4) {
                                if (params[3].equalsIgnoreCase("8bit")) {
                                    jRadioButtonBit8.setSelected(true);
                                } else {
                                    jRadioButtonBit16.setSelected(true);
                                }
                            }
                        }
                    } else if (getType().equalsIgnoreCase(bundle.getString("DATE"))) {
                        jPanelValue.setVisible(false);
                        jPanelValueSaveas.setVisible(false);
                        jPanelString.setVisible(false);
                        jPanelDate.setVisible(true);

                        // The buttons are matched against the stored text. A stored value that
                        // matches none of them leaves Date+Time, the initComponents default,
                        // selected.
                        jRadioButtonDateTime.setSelected(currentParam().equalsIgnoreCase(bundle.getString("DATETIME")));
                        jRadioButtonDate.setSelected(currentParam().equalsIgnoreCase(bundle.getString("DATE")));
                        // Interval is matched against the fixed text "Interval", unlike the other
                        // three, which use bundle entries.
                        jRadioButtonInterval.setSelected(currentParam().equalsIgnoreCase("Interval"));
                        jRadioButtonTime.setSelected(currentParam().equalsIgnoreCase(bundle.getString("TIME")));
                    }
                } catch (Exception e) {
                    // Any failure while loading is logged. The clear of isLoading below still
                    // runs, so the panel becomes editable even after a partial load.
                    data.printStackTrace(e);
                }
                // Only after this point do control events write to the target.
                isLoading = false;
            }
        });
    }

    // Reads the visible controls and writes them to whichever target is set, based on the target's
    // current type. It is called by every control listener, and it returns at once while isLoading
    // is true.
    final void applyChanges() {
        if (isLoading) {
            return;
        }
        try {
            // Value formats are written as the fixed English names "Decimal", "Hexadecimal",
            // "Octal" and "Binary", whatever the bundle holds.
            if (getType().equalsIgnoreCase(bundle.getString("VALUE"))) {
                if (jRadioButtonDecimal.isSelected()) {
                    applyParam("Decimal");
                } else if (jRadioButtonHexadecimal.isSelected()) {
                    applyParam("Hexadecimal");
                } else if (jRadioButtonOctal.isSelected()) {
                    applyParam("Octal");
                } else if (jRadioButtonBinary.isSelected()) {
                    applyParam("Binary");
                }

                // The save-as code is written only in dialog save-as mode, with 0 for Value and 1
                // for Different, the same mapping setParam reads.
                if (objDlg != null && isSaveAs != null && isSaveAs) {
                    if (jRadioButtonSaveasValue.isSelected()) {
                        objDlg.setSaveAs(0);
                    } else if (jRadioButtonSaveasDifferent.isSelected()) {
                        objDlg.setSaveAs(1);
                    }
                }
            } else if (getType().equalsIgnoreCase(bundle.getString("STRING"))) {

                // A fresh paramsData is built on each call. Only dialog mode receives it, at the
                // end of the matched branch.
                ProjectData.paramsData lsData = new ProjectData.paramsData();
                // The numeric length is recorded from the spinner even in component mode, where
                // the text field is the one shown.
                lsData.length = (int) jSpinnerLength.getValue();

                String s;
                // In component mode the first field is the raw text. For example, "TAG1" gives the
                // prefix "TAG1;".
                if (obj != null && obj.isComponent) {
                    lsData.lengthText = jTextFieldLength.getText();
                    s = (lsData.lengthText) + ";";
                } else {
                    s = String.valueOf((int) jSpinnerLength.getValue()) + ";";
                }
                // Types that do not use ends still write a 0 in the second field, which keeps the
                // type name in the third field, where setParam looks for it.
                String endss = "0";
                String currentType = (String) jComboBoxType.getSelectedItem();
                // The loop looks for the entry whose localized name equals the combo text exactly.
                // If none matches, nothing except the notification below is written for the string
                // type.
                for (ProjectData.DataTypeString s1 : ProjectData.dataTypeString) {
                    if (currentType.equals(s1.nameLoc)) {
                        // The internal name, not the localized one, becomes the target's param.
                        applyParam(s1.name);
                        String bits = "";
                        // Entry number 0 records both ends and bit width. For example, length 30,
                        // ends 2 and 8bit give "30;2;<name>;8bit".
                        if (s1.number == 0) {
                            lsData.ends = (int) jSpinnerEnds.getValue();
                            lsData.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                            endss = String.valueOf((int) jSpinnerEnds.getValue());
                            bits = ";" + (jRadioButtonBit8.isSelected() ? "8bit" : "16bit");
                        } else if (s1.number == 4) {
                            lsData.ends = (int) jSpinnerEnds.getValue();
                            endss = String.valueOf((int) jSpinnerEnds.getValue());
                        } else if (s1.number == 3) {
                            lsData.ends = (int) jSpinnerEnds.getValue();
                            lsData.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                            endss = String.valueOf((int) jSpinnerEnds.getValue());
                            bits = ";" + (jRadioButtonBit8.isSelected() ? "8bit" : "16bit");
                        }
                        // Any other entry number gives "length;0;name" with no width field. For
                        // example, spinner 30 gives "30;0;<name>".
                        s += endss + ";" + s1.name + bits;
                        lsData.name = s1.name;
                        // A component target receives only the composed string.
                        if (obj != null) {
                            obj.setAnimGetStringType(s);
                        } else if (objDlg != null) {
                            objDlg.setStringType(s);
                        }
                        // A dialog target receives both the string and the structured copy, so
                        // setParam can later prefer the structured form.
                        if (obj == null && objDlg != null) {
                            objDlg.setStringType(lsData);
                        }
                        break;
                    }
                }
            } else if (getType().equalsIgnoreCase(bundle.getString("DATE"))) {
                // Date formats are written as fixed English names, with "Date+Time" for the
                // combined option.
                if (jRadioButtonDate.isSelected()) {
                    applyParam("Date");
                } else if (jRadioButtonTime.isSelected()) {
                    applyParam("Time");
                } else if (jRadioButtonDateTime.isSelected()) {
                    applyParam("Date+Time");
                } else if (jRadioButtonInterval.isSelected()) {
                    applyParam("Interval");
                }
            }
            
            // After any write, every TopComponent open in any window mode is sent
            // "AnimGetParamJPanelChanged" from false to true, so open views can refresh. This runs
            // even when no branch matched the type.
            for (Mode m:WindowManager.getDefault().getModes()) {
                    for (TopComponent tc:WindowManager.getDefault().getOpenedTopComponents(m)) {
                            
                            tc.firePropertyChange("AnimGetParamJPanelChanged", false,true);
                            
                    }
            }
            
            
            
        } catch (Exception e) {
            // Errors are logged and are not passed on to the Swing listener that triggered the
            // call.
            data.printStackTrace(e);
        }
    }

    // Returns the type name from obj, or from objDlg when obj is null. With neither set it returns
    // an empty string. setParam and applyChanges compare the result with the bundle's VALUE,
    // STRING and DATE entries.
    final String getType() {
        if (obj != null) {
            return obj.getAnimGetType();
        }
        if (objDlg != null) {
            return objDlg.getType();
        }
        return "";
    }

    // Stored format or type name of the active target, for example a value format or a data-type
    // name.
    private String currentParam() {
        if (obj != null) {
            return obj.getAnimGetParam();
        }
        if (objDlg != null) {
            return objDlg.getParam();
        }
        return "";
    }

    // Semicolon-separated string settings of the active target, in the form
    // length;ends;type[;8bit|16bit].
    private String currentStringType() {
        if (obj != null) {
            return obj.getAnimGetStringType();
        }
        if (objDlg != null) {
            return objDlg.getStringType();
        }
        return "";
    }

    // Structured string settings exist only for a dialog target that has no obj. Otherwise the
    // result is null and the callers parse the string form instead.
    private ProjectData.paramsData currentStringTypeData() {
        if (obj == null && objDlg != null) {
            return objDlg.getStringTypeData();
        }
        return null;
    }

    // Writes the param to obj, or to objDlg when obj is null. With neither target set the value is
    // dropped.
    private void applyParam(String param) {
        if (obj != null) {
            obj.setAnimGetParam(param);
        } else if (objDlg != null) {
            objDlg.setParam(param);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Each ButtonGroup keeps its radio buttons mutually exclusive, so setParam only has to
        // select the matching one.
        buttonGroupValue = new javax.swing.ButtonGroup();
        buttonGroupDate = new javax.swing.ButtonGroup();
        buttonGroupBit = new javax.swing.ButtonGroup();
        buttonGroupSaveas = new javax.swing.ButtonGroup();
        jPanelValue = new javax.swing.JPanel();
        jRadioButtonDecimal = new javax.swing.JRadioButton();
        jRadioButtonHexadecimal = new javax.swing.JRadioButton();
        jRadioButtonOctal = new javax.swing.JRadioButton();
        jRadioButtonBinary = new javax.swing.JRadioButton();
        jPanelString = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jComboBoxType = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jSpinnerLength = new javax.swing.JSpinner();
        jLabelEnds = new javax.swing.JLabel();
        jSpinnerEnds = new javax.swing.JSpinner();
        jLabelBit = new javax.swing.JLabel();
        jRadioButtonBit8 = new javax.swing.JRadioButton();
        jRadioButtonBit16 = new javax.swing.JRadioButton();
        jTextFieldLength = new javax.swing.JTextField();
        jPanelDate = new javax.swing.JPanel();
        jRadioButtonDate = new javax.swing.JRadioButton();
        jRadioButtonTime = new javax.swing.JRadioButton();
        jRadioButtonDateTime = new javax.swing.JRadioButton();
        jRadioButtonInterval = new javax.swing.JRadioButton();
        jPanelValueSaveas = new javax.swing.JPanel();
        jRadioButtonSaveasValue = new javax.swing.JRadioButton();
        jRadioButtonSaveasDifferent = new javax.swing.JRadioButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Fixed 220x240 minimum and preferred size for the hosting container.
        setMinimumSize(new java.awt.Dimension(220, 240));
        setPreferredSize(new java.awt.Dimension(220, 240));

        jPanelValue.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jPanelValue.border.title"))); // NOI18N

        buttonGroupValue.add(jRadioButtonDecimal);
        // Decimal is the value format shown until setParam selects a stored one.
        jRadioButtonDecimal.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDecimal, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonDecimal.text")); // NOI18N
        jRadioButtonDecimal.setFocusPainted(false);
        jRadioButtonDecimal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonDecimalActionPerformed(evt);
            }
        });

        buttonGroupValue.add(jRadioButtonHexadecimal);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonHexadecimal, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonHexadecimal.text")); // NOI18N
        jRadioButtonHexadecimal.setFocusPainted(false);
        jRadioButtonHexadecimal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonHexadecimalActionPerformed(evt);
            }
        });

        buttonGroupValue.add(jRadioButtonOctal);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonOctal, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonOctal.text")); // NOI18N
        jRadioButtonOctal.setFocusPainted(false);
        jRadioButtonOctal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonOctalActionPerformed(evt);
            }
        });

        buttonGroupValue.add(jRadioButtonBinary);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonBinary, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonBinary.text")); // NOI18N
        jRadioButtonBinary.setFocusPainted(false);
        jRadioButtonBinary.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonBinaryActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelValueLayout = new javax.swing.GroupLayout(jPanelValue);
        jPanelValue.setLayout(jPanelValueLayout);
        jPanelValueLayout.setHorizontalGroup(
            jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonDecimal)
                    .addComponent(jRadioButtonHexadecimal)
                    .addComponent(jRadioButtonOctal)
                    .addComponent(jRadioButtonBinary))
                .addContainerGap(13, Short.MAX_VALUE))
        );
        jPanelValueLayout.setVerticalGroup(
            jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jRadioButtonDecimal)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonHexadecimal)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonOctal)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonBinary)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelString.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jPanelString.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jLabel1.text")); // NOI18N

        // Placeholder items. setParam replaces them with the data-type names before the panel is
        // used.
        jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jComboBoxType.setFocusable(false);
        // Selection changes update which string fields are visible and then call applyChanges.
        jComboBoxType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxTypeItemStateChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jLabel2.text")); // NOI18N

        // Length starts at 30 and allows 1 to 1023 in steps of 1, matching the fallback used when
        // the stored length cannot be read.
        jSpinnerLength.setModel(new javax.swing.SpinnerNumberModel(30, 1, 1023, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelEnds, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jLabelEnds.text")); // NOI18N

        // Ends allows 0 to 255. setParam raises negative stored values to the lower bound.
        jSpinnerEnds.setModel(new javax.swing.SpinnerNumberModel(0, 0, 255, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelBit, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jLabelBit.text")); // NOI18N

        buttonGroupBit.add(jRadioButtonBit8);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonBit8, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonBit8.text")); // NOI18N
        jRadioButtonBit8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonBit8ActionPerformed(evt);
            }
        });

        buttonGroupBit.add(jRadioButtonBit16);
        // 16bit is the default width, and setParam keeps it when no width is stored.
        jRadioButtonBit16.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonBit16, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonBit16.text")); // NOI18N
        jRadioButtonBit16.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonBit16ActionPerformed(evt);
            }
        });

        jTextFieldLength.setText(org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jTextFieldLength.text")); // NOI18N
        // Typing in the length text field triggers applyChanges through jTextFieldLengthKeyTyped.
        jTextFieldLength.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jTextFieldLengthKeyTyped(evt);
            }
        });

        javax.swing.GroupLayout jPanelStringLayout = new javax.swing.GroupLayout(jPanelString);
        jPanelString.setLayout(jPanelStringLayout);
        jPanelStringLayout.setHorizontalGroup(
            jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStringLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelStringLayout.createSequentialGroup()
                        .addComponent(jLabelBit)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButtonBit8)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButtonBit16))
                    .addGroup(jPanelStringLayout.createSequentialGroup()
                        .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1))
                        .addGap(18, 18, 18)
                        .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelStringLayout.createSequentialGroup()
                                .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(jPanelStringLayout.createSequentialGroup()
                                .addComponent(jSpinnerLength, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jTextFieldLength))))
                    .addGroup(jPanelStringLayout.createSequentialGroup()
                        .addComponent(jLabelEnds)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSpinnerEnds, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(6, 6, 6))
        );
        jPanelStringLayout.setVerticalGroup(
            jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStringLayout.createSequentialGroup()
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jSpinnerLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelEnds)
                    .addComponent(jSpinnerEnds, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelBit)
                    .addComponent(jRadioButtonBit8)
                    .addComponent(jRadioButtonBit16))
                .addGap(0, 84, Short.MAX_VALUE))
        );

        jPanelDate.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jPanelDate.border.title"))); // NOI18N

        buttonGroupDate.add(jRadioButtonDate);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDate, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonDate.text")); // NOI18N
        jRadioButtonDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonDateActionPerformed(evt);
            }
        });

        buttonGroupDate.add(jRadioButtonTime);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonTime, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonTime.text")); // NOI18N
        jRadioButtonTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonTimeActionPerformed(evt);
            }
        });

        buttonGroupDate.add(jRadioButtonDateTime);
        // Date+Time is the date format shown until setParam selects another one.
        jRadioButtonDateTime.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDateTime, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonDateTime.text")); // NOI18N
        jRadioButtonDateTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonDateTimeActionPerformed(evt);
            }
        });

        buttonGroupDate.add(jRadioButtonInterval);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonInterval, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonInterval.text")); // NOI18N
        jRadioButtonInterval.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonIntervalActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelDateLayout = new javax.swing.GroupLayout(jPanelDate);
        jPanelDate.setLayout(jPanelDateLayout);
        jPanelDateLayout.setHorizontalGroup(
            jPanelDateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDateLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelDateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonDate)
                    .addComponent(jRadioButtonTime)
                    .addComponent(jRadioButtonDateTime)
                    .addComponent(jRadioButtonInterval))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelDateLayout.setVerticalGroup(
            jPanelDateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDateLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jRadioButtonDate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonTime)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonDateTime)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonInterval)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelValueSaveas.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jPanelValueSaveas.border.title"))); // NOI18N
        jPanelValueSaveas.setMinimumSize(new java.awt.Dimension(119, 82));

        buttonGroupSaveas.add(jRadioButtonSaveasValue);
        // "Value" is the save-as default, and setParam keeps it for codes other than 0 and 1.
        jRadioButtonSaveasValue.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSaveasValue, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonSaveasValue.text")); // NOI18N
        jRadioButtonSaveasValue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSaveasValueActionPerformed(evt);
            }
        });

        buttonGroupSaveas.add(jRadioButtonSaveasDifferent);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSaveasDifferent, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonSaveasDifferent.text")); // NOI18N
        jRadioButtonSaveasDifferent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSaveasDifferentActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelValueSaveasLayout = new javax.swing.GroupLayout(jPanelValueSaveas);
        jPanelValueSaveas.setLayout(jPanelValueSaveasLayout);
        jPanelValueSaveasLayout.setHorizontalGroup(
            jPanelValueSaveasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueSaveasLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelValueSaveasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonSaveasValue)
                    .addComponent(jRadioButtonSaveasDifferent))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelValueSaveasLayout.setVerticalGroup(
            jPanelValueSaveasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueSaveasLayout.createSequentialGroup()
                .addComponent(jRadioButtonSaveasValue)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonSaveasDifferent)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The three sub-panels sit in one row. GroupLayout skips invisible components by default,
        // so the single panel that setParam leaves visible takes the width, with the help button
        // on a row below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelValue, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelValueSaveas, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelString, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelDate, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // The value and save-as panels are stacked in one column next to the string and date
        // panels, and the help button is placed under all of them.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelString, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanelValue, javax.swing.GroupLayout.PREFERRED_SIZE, 117, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jPanelValueSaveas, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanelDate, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonOnlineHelp)
                .addGap(2, 2, 2))
        );
    }

    // Shows only the string fields that the selected data type uses, then writes through
    // applyChanges.
    private void jComboBoxTypeItemStateChanged(java.awt.event.ItemEvent evt) {
        try {
            boolean ends = false, bits = false;
            // The name is compared with the fixed text "OPC", which enables ends but not bit
            // width.
            if (((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase("OPC")) {
                ends = true;
            } else if (((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase(bundle.getString("GENERAL")) || ((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase("MODBUS")) {
                ends = true;
                bits = true;
            }
            // The visibility chosen here decides which values a user can see and change.
            // applyChanges still reads ends and width from the controls for the entry numbers that
            // use them.
            jLabelEnds.setVisible(ends);
            jSpinnerEnds.setVisible(ends);
            jLabelBit.setVisible(bits);
            jRadioButtonBit8.setVisible(bits);
            jRadioButtonBit16.setVisible(bits);
        } catch (Exception e) {
        }
        // When the combo is emptied during a refill, the selected item is null, the comparison
        // throws and the visibility is left as it was. applyChanges is called even then, and it
        // returns early during loading.
        applyChanges();
    }

    // Each radio handler below only calls applyChanges, which reads the whole panel state again,
    // so it does not matter which button fired.
    private void jRadioButtonDecimalActionPerformed(java.awt.event.ActionEvent evt) {
        applyChanges();
    }

    private void jRadioButtonHexadecimalActionPerformed(java.awt.event.ActionEvent evt) {
        applyChanges();
    }

    private void jRadioButtonOctalActionPerformed(java.awt.event.ActionEvent evt) {
        applyChanges();
    }

    private void jRadioButtonBinaryActionPerformed(java.awt.event.ActionEvent evt) {
        applyChanges();
    }

    private void jRadioButtonDateActionPerformed(java.awt.event.ActionEvent evt) {
        applyChanges();
    }

    private void jRadioButtonTimeActionPerformed(java.awt.event.ActionEvent evt) {
        applyChanges();
    }

    private void jRadioButtonDateTimeActionPerformed(java.awt.event.ActionEvent evt) {
        applyChanges();
    }

    private void jRadioButtonIntervalActionPerformed(java.awt.event.ActionEvent evt) {
        applyChanges();
    }

    // Save-as changes are written only when the panel is in dialog save-as mode.
    private void jRadioButtonSaveasValueActionPerformed(java.awt.event.ActionEvent evt) {
        applyChanges();
    }

    private void jRadioButtonSaveasDifferentActionPerformed(java.awt.event.ActionEvent evt) {
        applyChanges();
    }

    // The bit width is written only for the data-type entries numbered 0 and 3.
    private void jRadioButtonBit8ActionPerformed(java.awt.event.ActionEvent evt) {
        applyChanges();
    }

    private void jRadioButtonBit16ActionPerformed(java.awt.event.ActionEvent evt) {
        applyChanges();
    }

    // Opens the help topic with a fixed identifier, without changing any animation setting.
    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {
        org.renvimex.datamodule.help.openHelp.openHelp("155");
    }

    private void jTextFieldLengthKeyTyped(java.awt.event.KeyEvent evt) {
        // deferred so the typed character is already in the text field
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // applyChanges then reads the updated text through jTextFieldLength.getText when
                // the target is in component mode.
                applyChanges();
            }
        });
    }
}
