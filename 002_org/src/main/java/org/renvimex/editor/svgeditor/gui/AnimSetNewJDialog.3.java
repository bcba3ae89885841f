package org.renvimex.editor.svgeditor.gui;
import java.awt.Dimension;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import objects.AttrSet;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel;

@SuppressWarnings("serial")
public class AnimSetNewJDialog extends JDialog {

    private JButton jButtonTranslationScript;
    private JCheckBox jCheckBoxAndroidOpenAsNew7;
    private JCheckBox jCheckBoxCycleIncDec9;
    private JCheckBox jCheckBoxIsPassword3;
    private JCheckBox jCheckBoxIsPassword4;
    private JCheckBox jCheckBoxLock;
    private JCheckBox jCheckBoxLog;
    private JCheckBox jCheckBoxPrompt1;
    private JCheckBox jCheckBoxPrompt2;
    private JCheckBox jCheckBoxPrompt9;
    private JCheckBox jCheckBoxPromptScript;
    private JComboBox jComboBoxMemorySet;
    private JComboBox jComboBoxScriptFunction;
    private JComboBox<String> jComboBoxSqlConnection;
    private JComboBox<String> jComboBoxTagConnection;
    private JComboBox jComboBoxType4;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JLabel jLabelIndex;
    private JPanel jPanelDate;
    private JPanel jPanelIncDec;
    private JPanel jPanelMemory;
    private JPanel jPanelMultipleChoice;
    private JPanel jPanelNumeric;
    private JPanel jPanelParam;
    private JPanel jPanelParamMemory;
    private JPanel jPanelParamScript;
    private JPanel jPanelParamTag;
    private JPanel jPanelScaleOffset3;
    private JPanel jPanelScaleOffset5;
    private JPanel jPanelScript;
    private JPanel jPanelSlider;
    private JPanel jPanelSpecial;
    private JPanel jPanelSpecialAndroid7;
    private JPanel jPanelSql;
    private JPanel jPanelSqlText;
    private JPanel jPanelString;
    private JPanel jPanelTag;
    private JPanel jPanelToggle;
    private JPanel jPanelValue;
    private JRadioButton jRadioButton4Bit16;
    private JRadioButton jRadioButton4Bit8;
    private JRadioButton jRadioButtonDate8;
    private JRadioButton jRadioButtonDateTime8;
    private JRadioButton jRadioButtonDecrease9;
    private JRadioButton jRadioButtonInterval8;
    private JRadioButton jRadioButtonNumericBin3;
    private JRadioButton jRadioButtonNumericDec3;
    private JRadioButton jRadioButtonNumericHex3;
    private JRadioButton jRadioButtonNumericOct3;
    private JRadioButton jRadioButtonTime8;
    private JSpinner jSpinnerA3;
    private JSpinner jSpinnerA5;
    private JSpinner jSpinnerB3;
    private JSpinner jSpinnerB5;
    private JSpinner jSpinnerC3;
    private JSpinner jSpinnerC5;
    private JSpinner jSpinnerDec5;
    private JSpinner jSpinnerDecSet3;
    private JSpinner jSpinnerEnds4;
    private JSpinner jSpinnerIncDecValue9;
    private JSpinner jSpinnerIndex;
    private JSpinner jSpinnerLength4;
    private JSpinner jSpinnerMaxIncDec9;
    private JSpinner jSpinnerMaxSet3;
    private JSpinner jSpinnerMaxSet5;
    private JSpinner jSpinnerMinCharSet4;
    private JSpinner jSpinnerMinIncDec9;
    private JSpinner jSpinnerMinSet3;
    private JSpinner jSpinnerMinSet5;
    private JSpinner jSpinnerValueSet1;
    private JSplitPane jSplitPaneProperties;
    private JSplitPane jSplitPaneScript;
    private JTabbedPane jTabbedPaneMain;
    private JTabbedPane jTabbedPaneProperty;
    private JTabbedPane jTabbedPaneSpecial7;
    private JTextField jTextFieldAndroidOpenIntent7;
    private JTextField jTextFieldAndroidUrl7;
    private JTextField jTextFieldDecSet3;
    private JTextField jTextFieldLength4;
    private JTextField jTextFieldLog;
    private JTextField jTextFieldMaxIncDec9;
    private JTextField jTextFieldMaxSet3;
    private JTextField jTextFieldMaxSet5;
    private JTextField jTextFieldMemorySet;
    private JTextField jTextFieldMinCharSet4;
    private JTextField jTextFieldMinIncDec9;
    private JTextField jTextFieldMinSet3;
    private JTextField jTextFieldMinSet5;
    private JTextField jTextFieldPredef4;
    private JTextField jTextFieldPromptText1;
    private JTextField jTextFieldPromptText2;
    private JTextField jTextFieldPromptText9;
    private JTextField jTextFieldPromptTextScript;
    private JTextField jTextFieldTagSet;
    private JTextField jTextFieldTitle;
    private JTextField jTextFieldValueSet1;
    private JTree jTreeSets;

	private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
	private Project project = null;
	private List<AttrSet> list = null;
    private AttrSet asSelected = null; 
    private Boolean isComponent = null; 
    public boolean set = false;

	/**
	 * Copies the set selected in jTreeSets into the dialog: picks the main tab from the batch's
	 * leading set, shows the matching parameter panels and loads the set's stored values into the
	 * controls. Does nothing if no tree node is selected; any exception from the load is caught
	 * and passed to data.printStackTrace, so later controls can keep values from the previously
	 * selected set.
	 */
	private void refreshSelectedSet() {
		TreePath tp = jTreeSets.getSelectionPath();
		if (tp != null) {
			try {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) tp.getLastPathComponent();
				AttrSet as = (AttrSet) n.getUserObject();
				asSelected = as;
				
				// All tabs are re-enabled first because an earlier selection in a multi-set batch
				// may have disabled every tab except one.
				for (int i = 0; i < jTabbedPaneMain.getTabCount(); i++) {
					jTabbedPaneMain.setEnabledAt(i, true);
				}
				
				AttrSet asTag = null;
				// Member sets in a batch carry the batch id negated, while the leading set carries
				// it positive, so the absolute value finds the leading set whose data.mainType
				// decides the tab. For example, batchID -7 resolves to the set with batchID 7.
				int asTagId = as.batchID;
				if (asTagId < 0)
					asTagId = -asTagId;
				
		        for (AttrSet asX : list) {
		        	if (asX.batchID == asTagId) {
		        		asTag = asX;
		        		break;
		        	}
		        }
		        
		        // If no set in list has the resolved batch id, the tab selection and panel
		        // visibility are left as they were.
		        if (asTag != null) {
		        	AttrSetData asTagData = nonNullData(asTag.data);
		        	String mainType = asTagData.mainType;
		        
		        	// Sets with no mainType are treated as "tag" sets.
		        	if (mainType == null)
		        		mainType = "tag";
		        
					jPanelParamTag.setVisible(false); //Tu sa ide odkry neskor
					jPanelParamMemory.setVisible(false);
					jPanelParamScript.setVisible(false); 
					jCheckBoxPromptScript.setVisible(false);
					jTextFieldPromptTextScript.setVisible(false);
					jButtonTranslationScript.setVisible(false);
				
		        	// Each branch selects the main tab. The parameter panels hidden just above are
		        	// shown again only by the branch that uses them.
		        	switch (mainType) {
		        		case "memory":
		        			jTabbedPaneMain.setSelectedComponent(jPanelMemory);
		        			jTabbedPaneProperty.setVisible(true);
		        			jPanelParamMemory.setVisible(true);
		        			break;
		        			
		        		case "script":
		        			jTabbedPaneMain.setSelectedComponent(jPanelScript);
		        			jTabbedPaneProperty.setVisible(false);
		        			jPanelParamScript.setVisible(true);
		        			jCheckBoxPromptScript.setVisible(true);
		        			jTextFieldPromptTextScript.setVisible(true);
		        			jButtonTranslationScript.setVisible(true);
		        			
		        			// Missing prompt fields are filled in on the shared data object (empty
		        			// text, unchecked) so that later reads find non-null values.
		        			if (asTagData != null) {
		        				if (asTagData.promptText != null)
		        					jTextFieldPromptTextScript.setText(asTagData.promptText);
		        				else
		        					asTagData.promptText = "";
		        				
		        				if (asTagData.prompt != null)
		        					jCheckBoxPromptScript.setSelected(asTagData.prompt);
		        				else
		        					asTagData.prompt = false;
		        			}
		        			
		        			// The divider only gets a usable size after the components have been
		        			// laid out, so the move is queued on the event thread. It is queued
		        			// only while the divider is still at or below 100 px, so a position
		        			// the user chose is kept.
		        			if (jSplitPaneScript.getDividerLocation() <= 100 ) { //Po refresh komponentov sa nastavia
		        				SwingUtilities.invokeLater(new Runnable() {
		        					@Override
		        					public final void run() {
		        						jSplitPaneScript.setDividerLocation(150);
		        					}
		        				});
		        			}
		        			// The variables editor panel is created once and then reused for later
		        			// selections. It reads the ".svg.mem" file that sits next to the
		        			// ".svg.js" script file. For example, "a.svg.js" becomes "a.svg.mem".
		        			if (contentRigth == null) {
		        				String mem = fileJsName;
		        				if (fileJsName.contains(".svg.js"))
		        					mem = fileJsName.replace(".svg.js", ".svg.mem");
		        				contentRigth = new VariablesEditorJSPanel(mem);
		        				jSplitPaneProperties.setRightComponent(contentRigth);
		        			}
		        			break;
		        			
		        		case "sql":
		        			jTabbedPaneMain.setSelectedComponent(jPanelSql);
		        			jTabbedPaneProperty.setVisible(true);
		        			break;
		        			
		        		case "tag":
		        		default:
		        			// A "tag" set with memory "YES" is shown on the memory tab instead of
		        			// the tag tab.
		        			if ((asTag.memory != null) && (asTag.memory.equalsIgnoreCase("YES"))) {
		        				jTabbedPaneMain.setSelectedComponent(jPanelMemory);
		        				jTabbedPaneProperty.setVisible(true);
		        				jPanelParamMemory.setVisible(true);
		        				break;
		        			}
		        			jTabbedPaneMain.setSelectedComponent(jPanelTag);
		        			jTabbedPaneProperty.setVisible(true);
		        			
		        			// The tag parameter panel stays hidden while the Android special
		        			// property page is showing.
		        			if (!jTabbedPaneProperty.getSelectedComponent().equals(jPanelSpecial) || !jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7))
		        				jPanelParamTag.setVisible(true);
		        			break;
		        	}
		        }
				
				// jPanelParam is a single shared panel, so it is moved into whichever main tab is
				// now selected. Adding a component to a new parent removes it from its old one.
				if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
					jPanelTag.add(jPanelParam);
				} else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) {
					jPanelMemory.add(jPanelParam);
				} else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelScript)) {
					jPanelScript.add(jPanelParam);
				} else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelSql)) {
					jPanelSql.add(jPanelParam);
				}
				jTabbedPaneMain.invalidate();
				jTabbedPaneMain.repaint();
				
				// Pri viacerych setoch v davke sa ostatne zalozky zakazu
				int batchID = as.batchID;
				if (batchID < 0)
					batchID = -batchID;
				// With more than one set in the batch, only the current tab stays enabled, so
				// every set in the batch keeps the same kind.
				List<AttrSet> lAll = map.get(batchID);
				if ((lAll != null) && (lAll.size() > 1)) {
					int te = jTabbedPaneMain.getSelectedIndex();
					for (int i=0; i<jTabbedPaneMain.getTabCount(); i++) {
						if (i != te) {
							jTabbedPaneMain.setEnabledAt(i, false);
						}
					}
				}
			
				// The common fields (title, logging, lock) are edited only on the batch's leading
				// set. Member sets (negative batchID) hide them.
				if (as.batchID < 0) {
					jPanelParam.setVisible(false);
				}else {
					jPanelParam.setVisible(true);
					
					jTextFieldTitle.setText(as.title);

					// logging and lockEnable must be non-null here, or the whole load stops in the
					// outer catch.
					jCheckBoxLog.setSelected(as.logging.equalsIgnoreCase("YES"));
					jTextFieldLog.setText(as.loggingText);		
					
					jCheckBoxLock.setSelected(as.lockEnable.equalsIgnoreCase("YES"));
					
					AttrSetData asData = nonNullData(as.data);
					
					// All connection-related controls are hidden first; each tab branch below then
					// shows only the ones it needs.
					jPanelParamTag.setVisible(false); //Tu sa ide odkry neskor
					jPanelSqlText.setVisible(false);
					jLabel7.setVisible(false);
					jComboBoxTagConnection.setVisible(false);
					jLabelIndex.setVisible(false);
					jSpinnerIndex.setVisible(false);
					jLabel4.setVisible(false);
					jComboBoxSqlConnection.setVisible(false);
					
					if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag) || (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) || (jTabbedPaneMain.getSelectedComponent().equals(jPanelSql))) {

						if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
							
							// Connection choice and index are hidden when editing a component.
							jLabel7.setVisible(!isComponent);
							jComboBoxTagConnection.setVisible(!isComponent);
							jPanelParamTag.setVisible(true);
							jPanelScaleOffset3.setVisible(true);
							jPanelScaleOffset5.setVisible(true);

							try {
								// A connection containing "$" is parametric. Its digits give the
								// index, limited to 1..100; zero or a negative value falls back to
								// 1. For example, "$12" gives 12 and "$250" gives 100. A
								// connection with no digits makes parseInt throw, which the empty
								// catch swallows, so the spinner keeps its previous value.
								if (asData.connection.contains("$")) {
									jComboBoxTagConnection.setSelectedItem(bundle.getString("ParametricConnection"));
									jLabelIndex.setVisible(!isComponent);
									jSpinnerIndex.setVisible(!isComponent);								
									
									String c = asData.connection.replaceAll("[^0-9]", "");

									int sp = 1;

									int cp;
									cp = Integer.parseInt(c);
									if (cp > 0) {
										sp = cp;
										if (sp > 100) sp = 100;
									}

									jSpinnerIndex.setValue(sp);
								} else {
									jLabelIndex.setVisible(false);
									jSpinnerIndex.setVisible(false);								
									jComboBoxTagConnection.setSelectedItem(asData.connection);
								}
							} catch (Exception e) {
							}
							
							if (isComponent) {
								jTextFieldTagSet.setText(as.tag);
							} else {
								jTextFieldTagSet.setText(data.removeConnFromTag(data.getTagAliasForShow(as.tag, as.alias)));
							}
							
							// A tag that starts with "=" holds an equation plus a tag, as
							// "=expr;tag". A, B and C are parsed from the expression with x
							// replaced by the tag, and the text field then shows only the tag. The
							// suffix after "@" is dropped, and the tag's alias is marked with "*"
							// when aliases are shown.
							if (as.tag.startsWith("=")) {
		
								String tNew = "";
		
								//Nastavi default scale offset
								String[] tmp;
								if (as.tag.matches("^=.+;.+$")) {
									tmp = as.tag.substring(1).split(";");
									// A second part that itself starts with "=" is not a plain
									// tag, so no scale or offset is taken from it.
									if ((tmp.length == 2) && (tmp[1].trim().startsWith("=") == false)) {
										Double[] abc = data.parseEquationABC(data.replaceX(tmp[0], tmp[1]));
										jSpinnerA3.setValue(abc[0]);
										jSpinnerB3.setValue(abc[1]);
										jSpinnerC3.setValue(abc[2]);
										jSpinnerA5.setValue(abc[0]);
										jSpinnerB5.setValue(abc[1]);
										jSpinnerC5.setValue(abc[2]);
		
										tNew = tmp[1];
		
										if (tNew.contains("@")) {
											String[] tNewS = tNew.split("@");
											if ((tNewS != null) && (tNewS.length > 0))
												tNew = tNewS[0];
										}
										String a = null;
										if ((GlobalData.showAlias) && (project != null)
												&& (a = (String) project.getData().db.getDbTag().get(tNew + "@" + asData.connection)) != null)
											tNew = "*" + a;
									}
								}
								// Equation tags that do not match "=x;y" end up showing an empty
								// tag.
								jTextFieldTagSet.setText(data.getTagAliasForShow(tNew, as.alias));
							}
		
						} else if ((jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory))) {
		
							jPanelScaleOffset3.setVisible(false);
							jPanelScaleOffset5.setVisible(false);
							if (isComponent) {
								jTextFieldMemorySet.setText(as.tag);
							} else {
								jComboBoxMemorySet.setSelectedItem(as.tag);
							}
		
							// Memory sets use the same "=expr;tag" form as tag sets. The field is
							// first cleared, so an equation that does not parse leaves it empty.
							if (as.tag.startsWith("=")) {
								if (isComponent) {
									jTextFieldMemorySet.setText("");
								} else {
									jComboBoxMemorySet.setSelectedItem("");
								}
								String[] tmp = as.tag.substring(1).split(";");
								if ((tmp.length == 2) && (tmp[1].trim().startsWith("=") == false)) {
									Double[] abc = data.parseEquationABC(data.replaceX(tmp[0], tmp[1]));
									jSpinnerA3.setValue(abc[0]);
									jSpinnerB3.setValue(abc[1]);
									jSpinnerC3.setValue(abc[2]);
									jSpinnerA5.setValue(abc[0]);
									jSpinnerB5.setValue(abc[1]);
									jSpinnerC5.setValue(abc[2]);
		
									if (isComponent) {
										jTextFieldMemorySet.setText(tmp[1]);
									} else {
										jComboBoxMemorySet.setSelectedItem(tmp[1]);
									}
								}
							}
		
						} else if ((jTabbedPaneMain.getSelectedComponent().equals(jPanelSql))) {
		
							jPanelParamTag.setVisible(false);
							jPanelSqlText.setVisible(true);
							jLabel4.setVisible(true);
							// The minimum height of 50 keeps the SQL text area visible in the
							// split layout; its width is kept as it is.
							jPanelSqlText.setMinimumSize(new Dimension(jPanelSqlText.getWidth(), 50));
							jPanelSqlText.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		
							jComboBoxSqlConnection.setVisible(true);
							try {
								jComboBoxSqlConnection.setSelectedItem(asData.connection);
							} catch (Exception e1) {
							}
							
							try {
								// An empty query is prefilled with the write query of the database
								// connection whose alias matches the selected connection. A null
								// sql throws here, the catch swallows it, and the text area then
								// gets null.
								if (asData.sql.trim().isEmpty()) {
									if (project != null) {
										String conn = (String) jComboBoxSqlConnection.getSelectedItem();
									    for (Object connObj : project.getData().getSpojeNonHide()) {
									    	ProjectData.spojeniAll connX = (ProjectData.spojeniAll) connObj;
									    	if (connX.getPlcType().intValue() == ProjectData.TYPE_Database.no) {
									    		if (connX.getAlias().equals(conn)) {
									    			asData.sql = connX.spojDb.queryWrite;
									    			break;
									    		}
									    	}
									    }
									}									
								}
							} catch (Exception e1) {
							}
							
							try {
								textAreaSql.setText(asData.sql);
							} catch (Exception e1) {
							}
		
							textAreaSql.setEditable(true);
		
						}
						
						// The unmatched default goes to the "value" page, so unknown setType
						// strings are shown as plain value sets. A null setType leaves the
						// property page unchanged.
						if (asData.setType != null) {
							switch (asData.setType) {
							case "value":
							default:
								jTabbedPaneProperty.setSelectedComponent(jPanelValue);
								
								// A component or a tag where checkTagType returns 0 takes free
								// text. Any other tag takes a number that defaults to 0 when the
								// stored value does not parse.
								int dev = checkTagType(as.tag);
								if ((isComponent || dev == 0)) {
									try {
										jTextFieldValueSet1.setText(asData.value);
									} catch (Exception e1) {
									}				
								} else {
									Double value = 0.0d;
									try {									
										value = Double.valueOf(asData.value);									
									} catch (Exception e1) {
									}	
									jSpinnerValueSet1.setValue(value);
								}
								try {
									jCheckBoxPrompt1.setSelected(asData.prompt);
								} catch (Exception e1) {
								}
								try {
									jTextFieldPromptText1.setText(asData.promptText);
								} catch (Exception e1) {
								}
		
								break;
		
							case "toggle":
								jTabbedPaneProperty.setSelectedComponent(jPanelToggle);
		
								try {
									jCheckBoxPrompt2.setSelected(asData.prompt);
								} catch (Exception e1) {
								}
								try {
									jTextFieldPromptText2.setText(asData.promptText);
								} catch (Exception e1) {
								}
		
								break;
		
							case "numeric":
								jTabbedPaneProperty.setSelectedComponent(jPanelNumeric);
		
								try {
									jCheckBoxIsPassword3.setSelected(asData.isPassword);
								} catch (Exception e1) {
								}
		
								// The radio buttons are changed only when valueType is set. A null
								// valueType keeps the previous selection.
								if (asData.valueType != null) {
									if (asData.valueType.equalsIgnoreCase("hex")) {
										jRadioButtonNumericHex3.setSelected(true);
									} else if (asData.valueType.equalsIgnoreCase("oct")) {
										jRadioButtonNumericOct3.setSelected(true);
									} else if (asData.valueType.equalsIgnoreCase("bin")) {
										jRadioButtonNumericBin3.setSelected(true);
									} else {
										jRadioButtonNumericDec3.setSelected(true);
									}
								}
								
								if (isComponent) {
									try {
										jTextFieldMinSet3.setText(asData.valueMin);
									} catch (Exception e1) {
									}
									try {
										jTextFieldMaxSet3.setText(asData.valueMax);
									} catch (Exception e1) {
									}
									try {
										jTextFieldDecSet3.setText(asData.valueDec);
									} catch (Exception e1) {
									}
								} else {
									// Defaults of -32768..32767 with 0 decimals are used for any
									// bound that is missing or does not parse; each bound falls
									// back on its own.
									Double minValue = -32768d;
									Double maxValue = 32767d;
									Integer decValue = 0;
									
									try {
										minValue = Double.valueOf(asData.valueMin);
									} catch (Exception e1) {
									}
									jSpinnerMinSet3.setValue(minValue);

									try {
										maxValue = Double.valueOf(asData.valueMax);
									} catch (Exception e1) {
									}									
									jSpinnerMaxSet3.setValue(maxValue);

									try {
										decValue = Integer.valueOf(asData.valueDec);
									} catch (Exception e1) {
									}									
									jSpinnerDecSet3.setValue(decValue);
								}
								break;
		
							case "slider":
								jTabbedPaneProperty.setSelectedComponent(jPanelSlider);
		
								if (isComponent) {
									try {
										jTextFieldMinSet5.setText(asData.valueMin);
									} catch (Exception e1) {
									}
									try {
										jTextFieldMaxSet5.setText(asData.valueMax);
									} catch (Exception e1) {
									}
								} else {									
									Double minValue = -32768d;
									Double maxValue = 32767d;
									Integer decValue = 0;
									
									try {
										minValue = Double.valueOf(asData.valueMin);
									} catch (Exception e1) {
									}
									jSpinnerMinSet5.setValue(minValue);

									try {
										maxValue = Double.valueOf(asData.valueMax);
									} catch (Exception e1) {
									}									
									jSpinnerMaxSet5.setValue(maxValue);

									try {
										decValue = Integer.valueOf(asData.valueDec);
									} catch (Exception e1) {
									}									
									jSpinnerDec5.setValue(decValue);									
								}
								break;
		
							case "date":
								jTabbedPaneProperty.setSelectedComponent(jPanelDate);
								
								// Unknown valueType strings select the date-and-time format.
								if (asData.valueType != null) {
									switch (asData.valueType.toLowerCase()) {
									case "date":
										jRadioButtonDate8.setSelected(true);
										break;
									case "time":
										jRadioButtonTime8.setSelected(true);
										break;
									case "interval":
										jRadioButtonInterval8.setSelected(true);
										break;
									case "datetime":
									default:
										jRadioButtonDateTime8.setSelected(true);
										break;
									}
								}
								break;
		
							case "multiplechoice":
								jTabbedPaneProperty.setSelectedComponent(jPanelMultipleChoice);
		
								fillMultipleChoiceTable(asData);
								break;
		
							case "special_android":
								jTabbedPaneProperty.setSelectedComponent(jPanelSpecial);
								jTabbedPaneSpecial7.setSelectedComponent(jPanelSpecialAndroid7);
		
								try {
									jCheckBoxAndroidOpenAsNew7.setSelected(asData.openAsNew);
								} catch (Exception e1) {
								}
								try {
									jTextFieldAndroidOpenIntent7.setText(asData.openIntent);
								} catch (Exception e1) {
								}
								try {
									jTextFieldAndroidUrl7.setText(asData.url);
								} catch (Exception e1) {
								}
								fillAndroidTable(asData.tableAndroid);
								break;
		
							case "string":
								jTabbedPaneProperty.setSelectedComponent(jPanelString);
		
								try {
									jCheckBoxIsPassword4.setSelected(asData.isPassword);
								} catch (Exception e1) {
								}
		
								if (project != null) {
									for (ProjectData.DataTypeString dtsX : ProjectData.dataTypeString) {
										// stringType must be non-null; a null value throws and
										// aborts the rest of the load through the outer catch.
										if (asData.stringType.equalsIgnoreCase(dtsX.name)) {
											jComboBoxType4.setSelectedItem(dtsX.nameLoc);
											break;
										}
									}
								}
								
								int iEnds = 0;								
								try {
									iEnds = Integer.parseInt(asData.stringEnds);
								} catch (Exception e1) {}
								// A negative or unparsable stringEnds count is shown as 0.
								if (iEnds < 0) iEnds = 0;
								try {
									jSpinnerEnds4.setValue(iEnds);
								} catch (Exception e1) {
									jSpinnerEnds4.setValue(0);
								}
		
								// Only the value 8 or a missing value selects 8-bit characters;
								// any other stored bit count selects 16-bit.
								if ((asData.stringBits != null) && (asData.stringBits != 8)) {
									jRadioButton4Bit16.setSelected(true);
								} else {
									jRadioButton4Bit8.setSelected(true);
								}
								
								if (isComponent) {
									try {
										jTextFieldMinCharSet4.setText(asData.stringMinNo);
									} catch (Exception e1) {
									}
									try {
										jTextFieldLength4.setText(asData.stringLength);
									} catch (Exception e1) {
									}
								} else {
									// String limits default to 1 when they are missing or do not
									// parse.
									Integer minValue = 1;
									Integer lengthValue = 1;
									
									try {
										minValue = Integer.valueOf(asData.stringMinNo);
									} catch (Exception e1) {
									}
									jSpinnerMinCharSet4.setValue(minValue);

									try {
										lengthValue = Integer.valueOf(asData.stringLength);
									} catch (Exception e1) {
									}									
									jSpinnerLength4.setValue(lengthValue);
								}
		
								try {
									jTextFieldPredef4.setText(asData.stringPreddefText);
								} catch (Exception e1) {
								}
								break;
		
							case "incdec":
								jTabbedPaneProperty.setSelectedComponent(jPanelIncDec);
		
								Double nVal = 0d;
								try {
									nVal = Double.valueOf(asData.value);
								} catch (Exception e1) {
								}									
								// The sign of the stored step carries the direction: a negative
								// value selects decrease and the spinner shows its magnitude. For
								// example, -5 gives decrease by 5. The increase button is never
								// selected here, so a previous decrease choice can remain.
								if (nVal < 0) {
									nVal = -nVal;
									jRadioButtonDecrease9.setSelected(true);
								}								
								jSpinnerIncDecValue9.setValue(nVal);
								
								// A null cycle fails on unboxing and aborts the load through the
								// outer catch.
								jCheckBoxCycleIncDec9.setSelected(asData.cycle);
								
								if (isComponent) {
									try {
										jTextFieldMinIncDec9.setText(asData.valueMin);
									} catch (Exception e1) {
									}
									try {
										jTextFieldMaxIncDec9.setText(asData.valueMax);
									} catch (Exception e1) {
									}
								} else {
									Double minValue = -32768d;
									Double maxValue = 32767d;
									
									try {
										minValue = Double.valueOf(asData.valueMin);
									} catch (Exception e1) {
									}
									jSpinnerMinIncDec9.setValue(minValue);

									try {
										maxValue = Double.valueOf(asData.valueMax);
									} catch (Exception e1) {
									}									
									jSpinnerMaxIncDec9.setValue(maxValue);
								}
		
								try {
									jCheckBoxPrompt9.setSelected(asData.prompt);
								} catch (Exception e1) {
								}
								try {
									jTextFieldPromptText9.setText(asData.promptText);
								} catch (Exception e1) {
								}
								break;
							}
						}
		
						showHelp();
		
					} else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelScript)) {
						
		        		// te marks whether the stored script function is in the list. An unknown
		        		// or empty function falls back to the first entry.
		        		int te = 0;
		        		if ((asData.scriptFunction != null) && !asData.scriptFunction.isEmpty()) {
		        			for (int i=0; i<jComboBoxScriptFunction.getItemCount(); i++) {
			        			if (jComboBoxScriptFunction.getItemAt(i).equals(asData.scriptFunction)) {
			        				te = 1;
				        			jComboBoxScriptFunction.setSelectedItem(asData.scriptFunction);
			        				break;
					        	}       			
					        }        			
		        		}
		        		if (te == 0) {
		        			jComboBoxScriptFunction.setSelectedIndex(0);
		        		}
					}

				}
			} catch (Exception e1) {
				data.printStackTrace(e1);
			}
		}

		// After every selection the properties divider is pushed to at least 250 px, so the editor
		// pane is not collapsed.
		if (jSplitPaneProperties.getDividerLocation() < 250)
			jSplitPaneProperties.setDividerLocation(250);
	}

}
