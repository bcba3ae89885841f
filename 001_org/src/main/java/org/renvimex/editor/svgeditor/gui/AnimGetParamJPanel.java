/*
 * A panel for editing how an animation's read value is formatted. It is bound to either an
 * animObject or an animDatalog, depending on which constructor was used. setParam runs on the
 * event thread: it reads the target's type (value, string or date), shows the matching sub-panel,
 * fills its controls from the stored parameters and finally clears isLoading. From then on every
 * control's listener calls applyParams, which writes the current choices back to the target and
 * fires an "AnimGetParamJPanelChanged" property change on every opened top component in every
 * window mode. The getters and setAnimParam route reads and writes to obj first, then objDlg.
 */
package org.renvimex.editor.svgeditor.gui;

import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.animations.animDatalog;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * The form works on whichever target its constructor received. The animObject constructor sets
 * obj, and the animDatalog constructor sets objDlg and the save-as flag. Every read and write
 * afterwards goes through the obj-then-objDlg routing below, so a maintainer adding a new target
 * kind has to extend each of those helpers.
 */
public class AnimGetParamJPanel extends javax.swing.JPanel {

	/** Creates new form AnimGetParamJPanel */
	public AnimGetParamJPanel(animObject objAnim) {
		// initComponents runs before obj is stored, and the listeners it registers can already
		// call applyParams. They do nothing yet, because isLoading stays true until the setParam
		// runnable finishes.
		initComponents();
		this.obj = objAnim;
	}
	
	/**
	 * This constructor is the only way to enable the save-as panel, and only when isSaveAs is
	 * true. The other constructor leaves isSaveAs null, which is why every check tests it for null
	 * before unboxing.
	 */
	public AnimGetParamJPanel(animDatalog objAnim, boolean isSaveAs) {
		initComponents();
		this.objDlg = objAnim;
		this.isSaveAs = isSaveAs;
	}
	
	/**
	 * Callers must invoke this after construction: it both fills the controls and clears
	 * isLoading, and applyParams ignores every event until it has run. The work is deferred with
	 * invokeLater, so the controls are filled only after the current event finishes, not when this
	 * method returns.
	 */
	public void setParam() {
		Runnable r = new Runnable() {
			public void run() {
				try {
					// The stored type is compared case-insensitively with localized bundle texts.
					// If it matches none of VALUE, STRING or DATE, no sub-panel visibility is
					// changed and no control is filled, but isLoading is still cleared below.
					if (getAnimType().equalsIgnoreCase(bundle.getString("VALUE"))) {
						jPanelValue.setVisible(true);
						// The save-as box appears only for a datalog target created with isSaveAs
						// true, the same condition applyParams uses before writing the save-as
						// code.
						jPanelValueSaveas.setVisible(objDlg!=null&&isSaveAs!=null&&isSaveAs);
						jPanelString.setVisible(false);
						jPanelDate.setVisible(false);
						
						// Each radio is set from a case-insensitive match with a localized bundle
						// name. Inside a ButtonGroup, setSelected(false) does not clear the
						// current choice, so if the stored param matches none of them, the
						// previous selection (Decimal after construction) stays.
						jRadioButtonDecimal.setSelected(getAnimParam().equalsIgnoreCase(bundle.getString("DECIMAL")));
						jRadioButtonHexadecimal.setSelected(getAnimParam().equalsIgnoreCase(bundle.getString("HEXADECIMAL")));
						jRadioButtonOctal.setSelected(getAnimParam().equalsIgnoreCase(bundle.getString("OCTAL")));
						jRadioButtonBinary.setSelected(getAnimParam().equalsIgnoreCase(bundle.getString("BINARY")));
						
						if (objDlg!=null&&isSaveAs!=null&&isSaveAs) {
							// Code 0 selects "value" and code 1 selects "different". Any other
							// code leaves the existing choice, which is "value" after
							// construction.
							switch (objDlg.getSaveAs()) {
								case 0: jRadioButtonSaveasValue.setSelected(true);break;
								case 1: jRadioButtonSaveasDifferent.setSelected(true);break;
							}
						}
					} else if (getAnimType().equalsIgnoreCase(bundle.getString("STRING"))) {
						jPanelValue.setVisible(false);
						jPanelValueSaveas.setVisible(false);
						jPanelString.setVisible(true);
						jPanelDate.setVisible(false);
						
						// only if object
						jSpinnerLength.setVisible(obj==null||!obj.isComponent);
						jTextFieldLength.setVisible(obj!=null&&obj.isComponent);
						
						// These listeners are attached inside the deferred runnable rather than in
						// initComponents. Any change events raised while the spinners are filled
						// below reach applyParams while isLoading is still true, so they write
						// nothing back.
						jSpinnerLength.addChangeListener(new javax.swing.event.ChangeListener() {
							public void stateChanged(javax.swing.event.ChangeEvent evt) {
								applyParams();
							}
						});
						jSpinnerEnds.addChangeListener(new javax.swing.event.ChangeListener() {
							public void stateChanged(javax.swing.event.ChangeEvent evt) {
								applyParams();
							}
						});
						
						// Replacing the placeholder items fires item events that run
						// onTypeChanged. That call updates the visibility of the ends and bits
						// rows, while its applyParams call is still a no-op during loading.
						jComboBoxType.removeAllItems();
						for (ProjectData.DataTypeString itemString : ProjectData.dataTypeString) {
							jComboBoxType.addItem(itemString.nameLoc);
						}
						String id = getAnimParam();
						// the type is saved by its internal name, in the data or as the third field of the string type
						String[] savedType = String.valueOf(getAnimStringType()).split(";");
						// A datalog target without an animObject keeps the name in its structured
						// params data. Otherwise the name comes from the third field, or is empty
						// when the string has fewer than three fields.
						String savedName = getParamsData() != null ? getParamsData().name : (savedType.length >= 3 ? savedType[2] : "");
						for (ProjectData.DataTypeString itemString : ProjectData.dataTypeString) {
							// An entry is chosen if its localized name equals the stored param or
							// its internal name equals the saved name, both case-insensitively.
							// The first match wins, and if nothing matches, the combo keeps
							// whatever the refill left selected.
							if (id.equalsIgnoreCase(itemString.nameLoc) || itemString.name.equalsIgnoreCase(savedName)) {
								jComboBoxType.setSelectedItem(itemString.nameLoc);
								break;
							}
						}
						
						// Non-null only for a datalog target (see getParamsData). For animObject
						// targets the values always come from the semicolon string in the else
						// branch.
						ProjectData.paramsData paramsData = getParamsData();
						if (paramsData!=null) {
							if (obj!=null&&obj.isComponent) {
								jTextFieldLength.setText(paramsData.lengthText);
							} else {
								try {
									// SpinnerNumberModel.setValue throws IllegalArgumentException
									// for a null or non-Number value. In that case the spinner
									// falls back to the default length of 30.
									jSpinnerLength.setValue(paramsData.length);
								} catch(Exception ex) {
									jSpinnerLength.setValue(30);
								}
							}
							int ends = 0;
							try {
								ends = paramsData.ends;
							} catch(Exception ex) {
							}
							// Negative ends are clamped to 0 to fit the ends spinner's range of 0
							// to 255. For example, a stored -3 is shown as 0.
							if (ends<0) ends = 0;
							try {								
								jSpinnerEnds.setValue(ends);
							} catch(Exception ex) {
								jSpinnerEnds.setValue(0);
							}
							
							// A null bits value leaves the current radio (16-bit after
							// construction). 16 selects 16-bit, and any other number selects
							// 8-bit.
							if (paramsData.bits!=null) {
								if (paramsData.bits==16) {
									jRadioButtonBit16.setSelected(true);
								} else {
									jRadioButtonBit8.setSelected(true);
								}
							}
						} else {
							
							// This branch reads the string form "length;ends;name[;bits]". For
							// example, "40;3;X;8bit" sets length 40, ends 3 and 8-bit. A
							// non-numeric length such as "abc" falls back to 30 in the spinner;
							// for a component, the raw first field is put into the text field
							// instead.
							String[] strs = getAnimStringType().split(";");
							if (obj!=null&&obj.isComponent) {
								jTextFieldLength.setText(strs[0]);
							} else {
								try {
									jSpinnerLength.setValue(Integer.parseInt(strs[0]));
								} catch(Exception ex) {
									jSpinnerLength.setValue(30);
								}
							}
							int ends = 0;
							try {
								// If the string has only one field, strs[1] throws and is caught,
								// so ends keeps 0. A non-numeric second field is caught the same
								// way.
								ends = Integer.parseInt(strs[1]);
							} catch(Exception ex) {
							}
							if (ends<0) ends = 0;
							try {								
								jSpinnerEnds.setValue(ends);
							} catch(Exception ex) {
								jSpinnerEnds.setValue(0);
							}
							
							// A fourth field of "8bit" (any case) selects 8-bit, and any other
							// fourth value selects 16-bit. With three or fewer fields, the current
							// bit choice is left unchanged.
							if (strs.length>=4) {
								if (strs[3].equalsIgnoreCase("8bit")) {
									jRadioButtonBit8.setSelected(true);
								} else {
									jRadioButtonBit16.setSelected(true);
								}
							}
						}
					} else if (getAnimType().equalsIgnoreCase(bundle.getString("DATE"))) {
						jPanelValue.setVisible(false);
						jPanelValueSaveas.setVisible(false);
						jPanelString.setVisible(false);
						jPanelDate.setVisible(true);
						
						jRadioButtonDateTime.setSelected(getAnimParam().equalsIgnoreCase(bundle.getString("DATETIME")));
						jRadioButtonDate.setSelected(getAnimParam().equalsIgnoreCase(bundle.getString("DATE")));
						// Interval is matched against the fixed text "Interval" rather than a
						// bundle entry. That is the same literal applyParams writes for it.
						jRadioButtonInterval.setSelected(getAnimParam().equalsIgnoreCase("Interval"));
						jRadioButtonTime.setSelected(getAnimParam().equalsIgnoreCase(bundle.getString("TIME")));						
					}					
				} catch(Exception ex) {
					data.printStackTrace(ex);
				}
				
				// This runs after the try/catch, so loading ends even when filling the controls
				// threw. Every later listener event then writes back through applyParams.
				isLoading = false;
			}
		};
		SwingUtilities.invokeLater(r);
	}
	
	
	/**
	 * Every call rebuilds the target's parameters from the current state of all visible controls,
	 * so it does not matter which control triggered it. The values written are fixed internal
	 * names such as "Hexadecimal" or "Date+Time", not the localized texts setParam compares
	 * against.
	 */
	final void applyParams() {
		if (!isLoading) {
			try {
				if (getAnimType().equalsIgnoreCase(bundle.getString("VALUE"))) {
					if (jRadioButtonDecimal.isSelected()) {
						// The button group allows at most one selection, so the first selected
						// radio decides the param. If somehow none is selected, the param is left
						// unchanged.
						setAnimParam("Decimal");
					} else if (jRadioButtonHexadecimal.isSelected()) {
						setAnimParam("Hexadecimal");
					} else if (jRadioButtonOctal.isSelected()) {
						setAnimParam("Octal");
					} else if (jRadioButtonBinary.isSelected()) {
						setAnimParam("Binary");
					}
					
					// The save-as code is written only for a datalog opened with isSaveAs true: 0
					// for "value", 1 for "different".
					if (objDlg!=null&&isSaveAs!=null&&isSaveAs) {
						if (jRadioButtonSaveasValue.isSelected()) {
							objDlg.setSaveAs(0);
						} else if (jRadioButtonSaveasDifferent.isSelected()) {
							objDlg.setSaveAs(1);
						}
					}
				} else if (getAnimType().equalsIgnoreCase(bundle.getString("STRING"))) {
					
					// A fresh params object is built on every call. Its length always comes from
					// the spinner, even for a component target whose visible editor is the text
					// field.
					ProjectData.paramsData paramsData = new ProjectData.paramsData();
					paramsData.length = (Integer)jSpinnerLength.getValue();						
					
					// string type is stored as "length;ends;name[;bits]"
					String setType = "";
					String setBits = "";
					
					// The first field of the string is the raw text of the length field for a
					// component object, or the spinner's integer otherwise. For example, a spinner
					// at 30 produces "30;".
					if (obj!=null&&obj.isComponent) {
						paramsData.lengthText = jTextFieldLength.getText();
						setType += paramsData.lengthText+";";	
					} else {
						setType += (Integer)jSpinnerLength.getValue()+";";	
					}
					
					// Ends defaults to "0" for type entries whose number is not 0, 3 or 4, so
					// those strings always carry a zero second field.
					String setEnds = "0";
					
					// The selected localized name is mapped back to its catalogue entry, and that
					// entry's internal name is what gets stored as the param.
					String type = (String)jComboBoxType.getSelectedItem();
					for (ProjectData.DataTypeString itemString : ProjectData.dataTypeString) {
						if (type.equals(itemString.nameLoc)) {
							setAnimParam(itemString.name);
							// Entries numbered 0 and 3 store both ends and bits, entry 4 stores
							// ends only, and every other entry stores neither. Example with length
							// 30, ends 2, 8-bit and name N: number 0 gives "30;2;N;8bit", number 4
							// gives "30;2;N", and any other number gives "30;0;N".
							if (itemString.number==0) {
								paramsData.ends = (Integer)jSpinnerEnds.getValue();
								paramsData.bits = jRadioButtonBit8.isSelected()?8:16;
								
								setEnds = String.valueOf((Integer)jSpinnerEnds.getValue());
								setBits = ";"+(jRadioButtonBit8.isSelected()?"8bit":"16bit");
								
							} else if (itemString.number==4) {
								paramsData.ends = (Integer)jSpinnerEnds.getValue();
								
								setEnds = String.valueOf((Integer)jSpinnerEnds.getValue());
							} else if (itemString.number==3) {
								paramsData.ends = (Integer)jSpinnerEnds.getValue();
								paramsData.bits = jRadioButtonBit8.isSelected()?8:16;
								
								setEnds = String.valueOf((Integer)jSpinnerEnds.getValue());
								setBits = ";"+(jRadioButtonBit8.isSelected()?"8bit":"16bit");
							}
							setType += setEnds+";"+itemString.name+setBits;
							paramsData.name = itemString.name;
							
							// The string form goes to obj when present, otherwise to objDlg. A
							// datalog-only target also receives the structured params object
							// through the overload below, keeping both representations in step.
							if (obj!=null) {
								obj.setAnimGetStringType(setType);
							} else if (objDlg!=null) {
								objDlg.setStringType(setType);
							}					
							
							if (obj==null&&objDlg!=null) {
								objDlg.setStringType(paramsData);
							}
							// Only the first entry whose localized name matches is applied. If no
							// entry matches, nothing is written for the string type.
							break;
						}	
					}
					
				} else if (getAnimType().equalsIgnoreCase(bundle.getString("DATE"))) {
					// Each date radio maps to a fixed internal param name. As with the value
					// radios, nothing is written if no radio is selected.
					if (jRadioButtonDate.isSelected()) {
						setAnimParam("Date");
					} else if (jRadioButtonTime.isSelected()) {
						setAnimParam("Time");
					} else if (jRadioButtonDateTime.isSelected()) {
						setAnimParam("Date+Time");
					} else if (jRadioButtonInterval.isSelected()) {
						setAnimParam("Interval");
					}					
				}	
				
				// After any successful write, whatever the type, every opened top component in
				// every window mode gets an "AnimGetParamJPanelChanged" property change. The old
				// and new values differ (false to true), so PropertyChangeSupport actually
				// delivers it each time. If an exception is thrown earlier, this notification is
				// skipped.
				Set<? extends Mode> modes = WindowManager.getDefault().getModes();				
				for (Mode mode : modes) {	
					TopComponent[] tc = WindowManager.getDefault().getOpenedTopComponents(mode);
					for (TopComponent topComponent : tc) {						
						topComponent.firePropertyChange("AnimGetParamJPanelChanged", false, true);
					}
				}
			} catch(Exception ex) {
				// Errors are only logged through data.printStackTrace. The caller is not told, and
				// the target may be left partly updated: for example, the param may already be set
				// while the string type is not.
				data.printStackTrace(ex);
			}
		}
	}
	
	/**
	 * obj takes priority over objDlg. When neither is set, the empty string is returned, which
	 * matches none of the three localized type names in practice.
	 */
	final String getAnimType() {
		if (obj!=null) {
			return obj.getAnimGetType();
		} else if (objDlg!=null) {
			return objDlg.getType();
		}
		return "";
	}		
	
	/**
	 * Uses the same obj-first routing as getAnimType, with the empty string when no target is set.
	 */
	final String getAnimParam() {
		if (obj!=null) {
			return obj.getAnimGetParam();
		} else if (objDlg!=null) {
			return objDlg.getParam();
		}
		return "";
	}			
	
	/**
	 * Can return null if the target does; setParam wraps its first read in String.valueOf for that
	 * reason.
	 */
	final String getAnimStringType() {
		if (obj!=null) {
			return obj.getAnimGetStringType();
		} else if (objDlg!=null) {
			return objDlg.getStringType();
		}
		return "";
	}	
	
	/**
	 * Only a datalog target without an animObject has structured params data. For every other
	 * configuration this returns null, which sends setParam to parsing the semicolon string.
	 */
	final ProjectData.paramsData getParamsData() {
		if (obj==null&&objDlg!=null) {
			return objDlg.getStringTypeData();
		}
		return null;
	}

	/**
	 * With neither target set, the write is silently dropped.
	 */
	private void setAnimParam(String param) {
		if (obj!=null) {
			obj.setAnimGetParam(param);
		} else if (objDlg!=null) {
			objDlg.setParam(param);
		}
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
    private void initComponents() {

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
        jComboBoxType = new javax.swing.JComboBox<String>();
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
        // The help button comes from the CustomButton factory rather than a plain JButton; its
        // icon, text and action are set further down.
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        setMinimumSize(new java.awt.Dimension(220, 240));
        setPreferredSize(new java.awt.Dimension(220, 240));

        jPanelValue.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jPanelValue.border.title"))); // NOI18N

        buttonGroupValue.add(jRadioButtonDecimal);
        // Decimal starts selected, so a value target whose stored param matches no radio still
        // shows a choice.
        jRadioButtonDecimal.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDecimal, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonDecimal.text")); // NOI18N
        jRadioButtonDecimal.setFocusPainted(false);
        jRadioButtonDecimal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onDecimalChanged();
            }
        });

        buttonGroupValue.add(jRadioButtonHexadecimal);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonHexadecimal, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonHexadecimal.text")); // NOI18N
        jRadioButtonHexadecimal.setFocusPainted(false);
        jRadioButtonHexadecimal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onHexadecimalChanged();
            }
        });

        buttonGroupValue.add(jRadioButtonOctal);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonOctal, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonOctal.text")); // NOI18N
        jRadioButtonOctal.setFocusPainted(false);
        jRadioButtonOctal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOctalChanged();
            }
        });

        buttonGroupValue.add(jRadioButtonBinary);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonBinary, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonBinary.text")); // NOI18N
        jRadioButtonBinary.setFocusPainted(false);
        jRadioButtonBinary.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBinaryChanged();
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
                .addContainerGap(10, Short.MAX_VALUE))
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

        // These placeholder entries exist only until setParam refills the combo from the project's
        // string data types.
        jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxType.setFocusable(false);
        // JComboBox fires a DESELECTED event and then a SELECTED event on each change, so
        // onTypeChanged, and with it applyParams, runs twice per user selection.
        jComboBoxType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                onTypeChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jLabel2.text")); // NOI18N

        // The length spinner starts at 30, has a minimum of 1, no maximum and a step of 1. The
        // same 30 is used as the fallback when a stored length cannot be shown.
        jSpinnerLength.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(30), Integer.valueOf(1), null, Integer.valueOf(1)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelEnds, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jLabelEnds.text")); // NOI18N

        // The ends spinner runs from 0 to 255 with a step of 1, which is why loaded ends are
        // clamped at 0 from below.
        jSpinnerEnds.setModel(new javax.swing.SpinnerNumberModel(0, 0, 255, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelBit, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jLabelBit.text")); // NOI18N

        buttonGroupBit.add(jRadioButtonBit8);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonBit8, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonBit8.text")); // NOI18N
        jRadioButtonBit8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBit8Changed();
            }
        });

        buttonGroupBit.add(jRadioButtonBit16);
        // 16-bit is the default, and it stays selected when no stored bits value says otherwise.
        jRadioButtonBit16.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonBit16, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonBit16.text")); // NOI18N
        jRadioButtonBit16.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBit16Changed();
            }
        });

        jTextFieldLength.setText(org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jTextFieldLength.text")); // NOI18N
        // keyTyped fires before the text field's document is updated. Deferring applyParams with
        // invokeLater makes it read the text including the key just typed; without the deferral,
        // the stored length would lag one key behind.
        jTextFieldLength.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                Runnable r = new Runnable() {
					public void run() {
						applyParams();
					}
				};
				SwingUtilities.invokeLater(r); 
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
                onDateChanged();
            }
        });

        buttonGroupDate.add(jRadioButtonTime);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonTime, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonTime.text")); // NOI18N
        jRadioButtonTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onTimeChanged();
            }
        });

        buttonGroupDate.add(jRadioButtonDateTime);
        // Date+Time is the initial date choice shown when the stored param matches none of the
        // date radios.
        jRadioButtonDateTime.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDateTime, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonDateTime.text")); // NOI18N
        jRadioButtonDateTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onDateTimeChanged();
            }
        });

        buttonGroupDate.add(jRadioButtonInterval);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonInterval, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonInterval.text")); // NOI18N
        jRadioButtonInterval.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onIntervalChanged();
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
        // The "value" save-as option starts selected, which corresponds to save-as code 0.
        jRadioButtonSaveasValue.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSaveasValue, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonSaveasValue.text")); // NOI18N
        jRadioButtonSaveasValue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSaveasValueChanged();
            }
        });

        buttonGroupSaveas.add(jRadioButtonSaveasDifferent);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSaveasDifferent, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jRadioButtonSaveasDifferent.text")); // NOI18N
        jRadioButtonSaveasDifferent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSaveasDifferentChanged();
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

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimGetParamJPanel.class, "AnimGetParamJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showOnlineHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // All three sub-panels sit side by side in one row, with the save-as box under the value
        // panel and the help button below everything. setParam hides all but one of them, so the
        // visible panel takes the space.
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

	/**
	 * The visibility of the ends and bits rows is decided by the combo's localized name: "OPC"
	 * shows ends only, the GENERAL bundle text or "MODBUS" shows both, and anything else hides
	 * both. applyParams instead decides what to store by the entry's number. While the combo is
	 * being emptied, the selected item can be null; the cast-and-compare then throws, the empty
	 * catch ignores it, and applyParams still runs afterwards.
	 */
	private void onTypeChanged() {		
		try {
			boolean set1 = false;
			boolean set2 = false;
			if (((String)jComboBoxType.getSelectedItem()).equalsIgnoreCase("OPC")) {
				set1 = true;
			} else if (((String)jComboBoxType.getSelectedItem()).equalsIgnoreCase(bundle.getString("GENERAL"))||((String)jComboBoxType.getSelectedItem()).equalsIgnoreCase("MODBUS")) {
				set1 = true;
				set2 = true;
			}

			jLabelEnds.setVisible(set1);
			jSpinnerEnds.setVisible(set1);
			
			jLabelBit.setVisible(set2);
			jRadioButtonBit8.setVisible(set2);
			jRadioButtonBit16.setVisible(set2);
		} catch(Exception ex) {
		}
		applyParams();
	}

	/**
	 * These radio handlers only forward to applyParams. Because it re-reads every control, adding
	 * a new option needs changes in applyParams and setParam, not here.
	 */
	private void onBit8Changed() {
		applyParams();
	}

	private void onBit16Changed() {
		applyParams();
	}

	private void onSaveasValueChanged() {
		applyParams();
	}

	private void onSaveasDifferentChanged() {
		applyParams();
	}

	/**
	 * Opens the online help under a fixed topic identifier. It is static because it uses no panel
	 * state.
	 */
	private static void showOnlineHelp() {
		openHelp.openHelp("155");
	}

	private void onDecimalChanged() {
		applyParams();
	}

	private void onHexadecimalChanged() {
		applyParams();
	}

	private void onOctalChanged() {
		applyParams();
	}

	private void onBinaryChanged() {
		applyParams();
	}

	private void onDateChanged() {
		applyParams();
	}

	private void onTimeChanged() {
		applyParams();
	}

	private void onDateTimeChanged() {
		applyParams();
	}

	private void onIntervalChanged() {
		applyParams();
	}
	
	// Variables declaration
	private javax.swing.ButtonGroup buttonGroupBit;
	private javax.swing.ButtonGroup buttonGroupDate;
	private javax.swing.ButtonGroup buttonGroupSaveas;
	private javax.swing.ButtonGroup buttonGroupValue;
	private javax.swing.JButton jButtonOnlineHelp;
	/**
	 * Fields without private are package-visible, so other classes in this package can read or
	 * drive these controls directly.
	 */
	javax.swing.JComboBox<String> jComboBoxType;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabelBit;
	private javax.swing.JLabel jLabelEnds;
	javax.swing.JPanel jPanelDate;
	javax.swing.JPanel jPanelString;
	javax.swing.JPanel jPanelValue;
	javax.swing.JPanel jPanelValueSaveas;
	javax.swing.JRadioButton jRadioButtonBinary;
	javax.swing.JRadioButton jRadioButtonBit16;
	javax.swing.JRadioButton jRadioButtonBit8;
	javax.swing.JRadioButton jRadioButtonDate;
	javax.swing.JRadioButton jRadioButtonDateTime;
	javax.swing.JRadioButton jRadioButtonDecimal;
	javax.swing.JRadioButton jRadioButtonHexadecimal;
	private javax.swing.JRadioButton jRadioButtonInterval;
	javax.swing.JRadioButton jRadioButtonOctal;
	javax.swing.JRadioButton jRadioButtonSaveasDifferent;
	javax.swing.JRadioButton jRadioButtonSaveasValue;
	javax.swing.JRadioButton jRadioButtonTime;
	javax.swing.JSpinner jSpinnerEnds;
	javax.swing.JSpinner jSpinnerLength;
	javax.swing.JTextField jTextFieldLength;
	// End of variables declaration
	
	boolean isLoading = true;
	/**
	 * The animObject target. When set, it takes priority over objDlg in every read and write
	 * routing method.
	 */
	animObject obj = null;
	/**
	 * The animDatalog target. It is used only when obj is null, and only it can carry structured
	 * params data and a save-as code.
	 */
	animDatalog objDlg = null;
	/**
	 * Stays null when the panel is built for an animObject; true enables the save-as box and the
	 * save-as write-back for a datalog.
	 */
	Boolean isSaveAs = null;
	
	/**
	 * Supplies the localized type and param names that setParam and onTypeChanged compare against
	 * case-insensitively.
	 */
	final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
}
