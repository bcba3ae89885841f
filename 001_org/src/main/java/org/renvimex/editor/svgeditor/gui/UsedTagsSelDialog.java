/*
 * Shows the tags used by the elements selected in the current SVG handle, or by a supplied array
 * of project tag rows, each with its alias and connection. The user can rename a tag and write
 * that change back into every selected element. The constructor builds the components and then
 * schedules a fill step on the event thread. That step collects "Tag@Connection" keys, splits them
 * into visible columns and keeps hidden copies of the originals so edits can be detected. A model
 * listener and updateButtonStates keep the Save and Access buttons in step with pending edits.
 * saveChanges rewrites each selected element and saves the handle document. When there is nothing
 * to list, the dialog disposes itself or hands over to UsedAnimDialog.
 */
package org.renvimex.editor.svgeditor.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.visu.VisuFile;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.tables.editors.TagActionTableCellEditor;
import org.renvimex.tables.editors.TagCellEditor;
import org.openide.util.HelpCtx;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

/**
 * dialog pro zobrazení seznamu použitých Tagů novým selection managerem na aktuálním handle
 */
public class UsedTagsSelDialog extends JDialog implements HelpCtx.Provider {

    ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    Project project;
    String connection;
	/**
	 * Animation map from VisuFile.findAnim for the selection; it stays null in project-tags mode,
	 * which hides the Access button, and it is passed unchanged to UsedAnimDialog.
	 */
	HashMap <String, HashMap <String, String>> listAnim;
	/**
	 * Selected elements captured by the deferred fill; null in project-tags mode, which makes
	 * saveChanges return without writing.
	 */
	Set <Element> selEl;
	/**
	 * Set true only when the dialog closes itself because it found neither tags nor animations,
	 * and set false when it hands over to the animation dialog.
	 */
	public boolean noTag = false;
	/** Rows of Utility.getProjectTags (place, tag, connection): the dialog lists these instead of the selection. */
	Object[][] projectTags;

	/** Creates new form UsedTagsSelDialog.
	 *  Na pozadí po shození dialogu se počítá seznam tagů, je vytvářen dialog s anims.
	 * @param parent  The parent window.
	 * @param modal   The dialogue's modal status.
	 * @param project The given project.
	 */
	public UsedTagsSelDialog(java.awt.Frame parent, boolean modal, Project project, String connection, Object[][] projectTags) {
		// The fill step is queued with invokeLater inside this call, so on the event thread it
		// runs after this assignment and still sees projectTags.
		this(parent, modal, project, connection);
		this.projectTags = projectTags;
	}

	public UsedTagsSelDialog(java.awt.Frame parent, boolean modal, Project project, String connection) {
        super(parent, modal);
			// create all the components without any of his propertis
		jButtonClose = new CustomButton().Cancel();
		jButtonSaveTag = new CustomButton().Save();
		jScrollPaneInfo = new JScrollPane();
		jTableInfo = new AlternateJTable();
		jButtonOnlineHelp = new CustomButton().OnlineHelp();
		jButtonAnim = new CustomButton("Access");
			// set all properties of components
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
		jButtonClose.setText(org.openide.util.NbBundle.getMessage(UsedTagsSelDialog.class, "UsedTagsSelDialog.jButtonClose.text")); // NOI18N
		jButtonClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				UsedTagsSelDialog.this.dispose();
			}
		});
		jButtonSaveTag.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/Save16.png"))); // NOI18N
		jButtonSaveTag.setText(org.openide.util.NbBundle.getMessage(UsedTagsSelDialog.class, "UsedTagsSelDialog.jButtonSaveTag.text")); // NOI18N
		jButtonSaveTag.setToolTipText(org.openide.util.NbBundle.getMessage(UsedTagsSelDialog.class, "UsedTagsSelDialog.jButtonSaveTag.toolTipText")); // NOI18N
		// Save starts disabled; only updateButtonStates enables it, once a row differs from its
		// stored original.
		jButtonSaveTag.setEnabled(false);
		jButtonSaveTag.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveChanges();
			}
		});
		// Two-column placeholder model, replaced by the six-column model once the deferred fill
		// finds at least one tag.
		jTableInfo.setModel(new javax.swing.table.DefaultTableModel(
		    new Object [][] {

		        },
		        new String [] {
		            "Tag", "Connection" //NOI18N
		        }
		    ) {
		        Class[] types = new Class [] {
		            java.lang.String.class, java.lang.String.class
		        };
		        boolean[] canEdit = new boolean [] {
		            false, false
		        };

		        @Override
				public Class getColumnClass(int columnIndex) {
		            return types [columnIndex];
		        }

		        @Override
				public boolean isCellEditable(int rowIndex, int columnIndex) {
		            return canEdit [columnIndex];
		        }
		    });
		jTableInfo.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		jTableInfo.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		jScrollPaneInfo.setViewportView(jTableInfo);
		jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
		jButtonOnlineHelp.setText(org.openide.util.NbBundle.getMessage(UsedTagsSelDialog.class, "UsedTagsSelDialog.jButtonOnlineHelp.text")); // NOI18N
		jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(UsedTagsSelDialog.class, "UsedTagsSelDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
		jButtonOnlineHelp.setFocusPainted(false);
		jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				UsedTagsSelDialog.showHelp();
			}
		});
		jButtonAnim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/Access.png"))); // NOI18N
		jButtonAnim.setText(org.openide.util.NbBundle.getMessage(UsedTagsSelDialog.class, "UsedTagsSelDialog.jButtonAnim.text")); // NOI18N
		jButtonAnim.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The animation dialog is modal, so this dialog is disposed before setVisible,
				// which blocks until the new dialog closes.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						UsedAnimDialog animDialog = new UsedAnimDialog(WindowManager.getDefault().getMainWindow(), true, project, connection, listAnim);
						// The dialog is centred on the project window when that top component
						// exists, otherwise it keeps its default position.
						TopComponent topComp = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
						if (topComp != null) {
							animDialog.setLocationRelativeTo(topComp.getRootPane());
						}
						UsedTagsSelDialog.this.dispose();
						animDialog.setVisible(true);
					}

				});
			}
		});
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(jScrollPaneInfo, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
		    .addGroup(layout.createSequentialGroup()
		    .addContainerGap()
		    .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
		    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 45, Short.MAX_VALUE)
		    .addComponent(jButtonAnim)
		    .addGap(18, 18, 18)
		    .addComponent(jButtonSaveTag)
		    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
		    .addComponent(jButtonClose)
		    .addContainerGap())
		    );


		// The three text buttons are linked to share one width.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAnim, jButtonClose, jButtonSaveTag});


		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
		    .addComponent(jScrollPaneInfo, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
		    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
		    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
		    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
		    .addComponent(jButtonClose)
		    .addComponent(jButtonAnim)
		    .addComponent(jButtonSaveTag))
		    .addComponent(jButtonOnlineHelp))
		    .addGap(6, 6, 6))
		    );


		layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAnim, jButtonClose, jButtonOnlineHelp, jButtonSaveTag});


		pack();
		this.project = project;
		this.connection = connection;
		Utility.setEditorIcon(this);
		setFocusable(true);
		jTableInfo.getTableHeader().setReorderingAllowed(false);
		jTableInfo.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE); //NOI18N
		// The title shows a count of 0 until the deferred fill replaces it with the real number of
		// tags.
		setTitle(String.format(bundle.getString("USED-D-TAGS-IN-SELECTED-ELEMENTS"), 0));
		try {
			// Filling is deferred so the dialog can appear first; this try catches only failures
			// while scheduling, not exceptions thrown later inside run.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// In project-tags mode the current handle is never consulted, so selEl stays
					// null and saving is impossible.
					SVGHandle handle = projectTags != null ? null : Editor.getEditor().getHandlesManager().getCurrentHandle();
					selEl = handle == null ? null : handle.getSelection().getSelectedElements();
					// Continues when project tags were given or at least one element is selected;
					// otherwise the final else disposes the dialog without setting noTag.
					if (projectTags != null || (selEl != null && selEl.size() > 0)) {
						HashMap<String, String> actTags = new HashMap<String, String>();
						HashMap<String, String> actMapTagAlias = new HashMap<String, String>();
						if (projectTags != null) {
							// The project's views: one "Tag@Connection" per tag, with its alias.
							for (Object[] row : projectTags) {
								// Each row's tag and connection form the key, e.g. {place, "T1",
								// "PLC"} gives "T1@PLC"; because maps are used, a repeated key
								// yields one table row.
								String key = row[1] + "@" + row[2];
								actTags.put(key, key);
								// The alias comes from the project tag database under the same
								// key; with no entry, the alias column later shows "".
								if (project.getData().db.getDbTag().get(key) != null) {
									actMapTagAlias.put(key, project.getData().db.getDbTag().get(key));
								}
							}
							// Save is hidden because there is no selection to write changes into.
							jButtonSaveTag.setVisible(false);
						} else {
							for (Element actEl : selEl) {
								// getElementsTag adds each element's keys to actTags and their
								// aliases to actMapTagAlias, using the dialog's connection.
								VisuFile.getElementsTag(actEl,project,actTags,connection,actMapTagAlias,null,null,"",false);
							}
							listAnim = VisuFile.findAnim(project, selEl);
						}
						if (listAnim == null || listAnim.isEmpty()) {
							jButtonAnim.setVisible(false);
						}
						setTitle(String.format(bundle.getString("USED-D-TAGS-IN-SELECTED-ELEMENTS"), actTags.size()));
						if (actTags.size() > 0) {
							//create table with data
							Object[][] tableData = new Object[actTags.size()][6];
							int index = 0;
							for (Map.Entry<String, String> act: actTags.entrySet()) {
								String keyTag=act.getKey();

								String[] tagConn;
								// A key with exactly one "@" gives tag and connection; any other
								// key keeps its whole text with every "@" removed and no
								// connection, e.g. "A@B@C" becomes "ABC".
								if ((tagConn = keyTag.split("@"))
										.length == 2) {
									// A tag starting with "=" is script-derived: text after its
									// first ";" is shown, or without ";" the first data.findTags
									// hit, or the raw text when nothing is found.
									if (tagConn[0].startsWith("=")) {
										//dervivad pomocí scriptu
										String[] spl;
										if ((spl = tagConn[0].split(";", 2)).length < 2) {
											ArrayList<String> ar;
											if ((ar = data.findTags(tagConn[0],
													false)) == null
													|| ar.isEmpty()) {
												tableData[index][0] = spl[0];
											} else {
												tableData[index][0] = ar.get(0); //zde chybí, možná více
											}
										} else {
											tableData[index][0] = spl[1];
										}
									} else {
										tableData[index][0] = tagConn[0];
									}
									// The connection is left blank while the displayed tag is null
									// or still starts with "=".
									if (tableData[index][0] == null || ((String) tableData[index][0]).startsWith("=")) {
										tableData[index][2] = "";
									} else {
										tableData[index][2] = tagConn[1];
									}
								} else {
									tableData[index][0] = keyTag
											.replace("@", "");
									tableData[index][2] = "";
								}
								String actConn;
								// The alias is looked up by the full original key, not by the
								// displayed parts.
								if ((actConn = actMapTagAlias.get(keyTag)) == null) {
									tableData [index][1] = "";
								} else {
									tableData [index][1] = actConn;
								}

								// Originals are copied from the computed display values, so later
								// comparisons match what the user saw rather than the raw key.
								tableData[index][3] = tableData[index][0];
								tableData[index][4] = tableData[index][2];
								tableData[index][5] = tableData[index][1];

								index++;
							}
							if (tableData.length != index) { // naplněno méně řádků, je třeba zkopírovat do menšího pole
								Object[][] tableData2;
								tableData2 = new Object[index][6];
								for (int i=0;i<index;i++) {
									tableData2[i][0] = tableData[i][0];
									tableData2[i][1] = tableData[i][1];
									tableData2[i][2] = tableData[i][2];
									tableData2[i][3] = tableData[i][3];
									tableData2[i][4] = tableData[i][4];
									tableData2[i][5] = tableData[i][5];
								}
								tableData=tableData2;
							}

							String[] colNames = new String[6];
							colNames[0]=bundle.getString("TAG");
							colNames[1]=bundle.getString("ALIAS");
							colNames[2]=bundle.getString("CONNECTION");
							colNames[3]="origTag";
							colNames[4]="origConn";
							colNames[5]="origAlias";

							// Only column 0 is editable; columns 3 to 5 remain in the model after
							// being removed from the view below, so model indices 3 to 5 still
							// return the originals.
							DefaultTableModel tableModel = new DefaultTableModel(tableData, colNames) {

								@Override
								public boolean isCellEditable(int row, int column) {
									if (column == 0) {
										return true;
									}
									return false;
								}

								@Override
								public String getColumnName(int column) {
									return colNames[column];
								}

								@Override
								public Class getColumnClass(int columnIndex) {
									return String.class;
								}
							};

							jTableInfo.setModel(tableModel);
							jTableInfo.setGridColor(ProjectDataConstants.tableGridColor);
							TableColumn col = jTableInfo.getColumnModel().getColumn(3);
							TableColumn col2 = jTableInfo.getColumnModel().getColumn(4);
							TableColumn col3 = jTableInfo.getColumnModel().getColumn(5);
							// removeColumn affects only the view's column model, not the data,
							// which saveChanges and updateButtonStates still read by model index.
							jTableInfo.removeColumn(col3);
							jTableInfo.removeColumn(col2);
							jTableInfo.removeColumn(col);
							//nastavení editace taguc
							TagActionTableCellEditor editAction = new TagActionTableCellEditor(new TagCellEditor(), project.getPathProj()+File.separator+"neco", true, false);
							jTableInfo.getColumnModel().getColumn(0).setCellEditor(editAction);
							tableModel.addTableModelListener(new TableModelListener() {

								// Guards against re-entry, because the setValueAt calls in this
								// handler fire tableChanged again.
								private boolean updating = false;

								@Override
								public void tableChanged(TableModelEvent e) {
									if (updating) {
										return;
									}
									// Only a single-row update of column 0 is handled; inserts,
									// deletes, multi-row events and the handler's own writes to
									// columns 1 and 2 pass through here and are ignored.
									if (e.getType() != TableModelEvent.UPDATE || e.getColumn() != 0 || e.getFirstRow() < 0 || e.getFirstRow() != e.getLastRow()) {// nechci pro více řádků
										return;
									}
									int row = e.getFirstRow();
									// zabránit cyklickému zacyklení, protože setValueAt spouští tento event
									updating = true;
									try {

										String actValue;
										// Typing "T2@PLC2" splits at the first "@" into tag "T2"
										// and connection "PLC2"; without "@", the row keeps its
										// previous connection.
										if ((actValue = (String) tableModel.getValueAt(row, 0)) != null && actValue.contains("@")) {
											String[] split = actValue.split("@", 2);
											tableModel.setValueAt(split[0], row, 0);
											tableModel.setValueAt(split[1], row, 2);
										}
										String al = null;
										try {
											// The alias is fetched again for the new tag and
											// connection; a failed lookup is swallowed and leaves
											// the alias blank.
											al = project.getData().db.getDbTag().get(tableModel.getValueAt(row, 0) + "@" + tableModel.getValueAt(row, 2));
										} catch (Exception e2) {
										}
										tableModel.setValueAt((al == null) ? "" : al, row, 1);
									} finally {
										updating = false;
									}

									// Runs after the flag is cleared and rechecks every row, not
									// just the edited one.
									updateButtonStates();
								}
							});
							// žádná editace, ještě není změněno
							jButtonSaveTag.setEnabled(false);
						} else {
							// Neither tags nor animations: the dialog marks noTag and closes.
							if (listAnim == null || listAnim.isEmpty()) { //zavře se, protože nejsou prvky, pro které sestavil dialog
								noTag = true;
								UsedTagsSelDialog.this.dispose();
							} else {
								//jsou prvky, ale žádný není naprogramován - zobraz komponentu na animace
								SwingUtilities.invokeLater(new Runnable() {

									@Override
									public void run() {
										UsedAnimDialog animDialog = new UsedAnimDialog(WindowManager.getDefault().getMainWindow(), true, project, connection, listAnim);
										TopComponent topComp = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
										if (topComp != null) {
											animDialog.setLocationRelativeTo(topComp.getRootPane());
										}
										noTag = false;
										UsedTagsSelDialog.this.dispose();
										animDialog.setVisible(true);
									}

								});
							}
						}
					} else {
						UsedTagsSelDialog.this.dispose();
					}

				}
			});
		} catch (Exception exception) {
			data.printStackTrace(exception);
		}
	}

	@Override
	public HelpCtx getHelpCtx() {
		// No help context is given; help opens only through the help button, which calls showHelp.
		return null;
	}

	private static void showHelp() {
		openHelp.openHelp("34");
	}


	private void saveChanges() {
		// Any open cell editor is stopped first so that the typed value is in the model before
		// comparison; in project-tags mode the selEl check then returns without saving.
		try {
			if (jTableInfo.isEditing()) {
				jTableInfo.getCellEditor().stopCellEditing();
			}
			if (selEl == null || selEl.isEmpty()) {
				return;
			}
			DefaultTableModel model = (DefaultTableModel) jTableInfo.getModel();
			boolean changed = false;
			for (int i = 0; i < model.getRowCount(); i++) {
				// Tag and connection are trimmed before comparison; the originals in columns 3 and
				// 4 are used as stored.
				String tag = ((String) model.getValueAt(i, 0)).trim();
				String conn = ((String) model.getValueAt(i, 2)).trim();
				String origTag = (String) model.getValueAt(i, 3);
				String origConn = (String) model.getValueAt(i, 4);
				String alias;
				//pokud změněno
				if (!tag.isEmpty() && (!tag.equals(origTag) || !conn.equals(origConn))) {
					// "@" and ";" act as separators in keys within this class, so a tag containing
					// these or "," or a quote is refused and the row reverts to its originals.
					if (tag.contains("@") || tag.contains(";") || tag.contains(",") || tag.contains("\"")) {
						new OptionPaneDialogs().MessageDialog(
								WindowManager.getDefault().getMainWindow(),
								bundle.getString("TAG-NAME-INVALID"),
								bundle.getString("TAG-ERROR"),
								JOptionPane.WARNING_MESSAGE,
								ResourcesManager.getIcon("bad100", false));
						model.setValueAt(origTag, i, 0);
						model.setValueAt(origConn, i, 2);
					} else {
						// Example: original "T1" and "PLC" edited to "T2" keeps connection "PLC",
						// so "T1@PLC" is replaced by "T2@PLC" in each element.
						changed = true;
//tagy mají formát Tag@Connection
						String tagConnOld = origTag + "@" + origConn;
						String tagConn = tag + "@" + conn; // skládá se s úvodním = v případě scriptu
						//změna v seznamu tagů
						String tagConnScript = null;
						// With a non-empty stored alias, references written as alias@origConn are
						// also replaced by the new key.
						if ((alias = (String) model.getValueAt(i, 5)) != null && !alias.trim().isEmpty()) {
							tagConnScript = alias.trim() + "@" + origConn;
						}
						//v cyklu dle vybraných ElementID (ID elementu) provedení zápisu
						for (Element actEl : selEl) {
							// Each selected element gets a fresh animObject that loads it,
							// replaces the old key or keys, writes back to the SVG, and then
							// changeComponentTag updates the component data map.
							animObject aO;
							aO = new animObject();
							aO.projekt = project;
							aO.setElementAkt(actEl, null);
							//zapíše tag změnu do struktury elementu !!!
							aO.changeTag(tagConnOld, tagConn, false);
							if (tagConnScript != null) {
								aO.changeTag(tagConnScript, tagConn, false);
							}
							//a okamžitě uloží změny do elementu
							aO.saveToSVG(false);
							//změna v data mapě komponent
							UsedTagsDialog.changeComponentTag(actEl, tagConnOld, tagConnScript, tagConn);
						}
						//změna tabulky
						model.setValueAt(tag, i, 3);
						model.setValueAt(conn, i, 4);
						model.setValueAt(model.getValueAt(i, 1), i, 5);
					}

				}
			}

			// The handle document is saved and the editor refreshed once after all rows, and only
			// if at least one row was written.
			if (changed) {
				Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(Editor.getEditor().getHandlesManager().getCurrentHandle(), false, null);
				Editor.getEditor().getHandlesManager().handleChanged();
				Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().setProp();
				Editor.getEditor().props.refresh();
				new OptionPaneDialogs().MessageDialog(
						WindowManager.getDefault().getMainWindow(),
						bundle.getString("TAG-CHANGES-SAVED"),
						bundle.getString("SAVE-TAG"),
						JOptionPane.INFORMATION_MESSAGE,
						ResourcesManager.getIcon("info100", false));
			}
			// After a successful save every written row matches its originals again, which
			// normally disables Save and re-enables Access.
			updateButtonStates();
		} catch (Exception ex) {
			data.printStackTrace(ex);
		}
	}

	/**
	 * Povolení/zakázání tlačítka pro uložení změn podle aktuálních dat v tabulce.
	 */
	final void updateButtonStates() {
		// A row counts as changed when its tag or its connection is non-null and differs from its
		// original; the first such row ends the loop. Save and Access are set to opposite states,
		// so the animation dialog cannot be opened while edits are unsaved.
		try {
			DefaultTableModel model = (DefaultTableModel) jTableInfo.getModel();
			boolean changed = false;
			for (int i = 0; i < model.getRowCount(); i++) {
				String tag = (String) model.getValueAt(i, 0);
				String conn = (String) model.getValueAt(i, 2);
				String origTag = (String) model.getValueAt(i, 3);
				String origConn = (String) model.getValueAt(i, 4);
				if ((tag == null || tag.equals(origTag)) && (conn == null || conn.equals(origConn))) {
					continue;
				}
				changed = true;
				break;
			}
			jButtonSaveTag.setEnabled(changed);
			jButtonAnim.setEnabled(!changed);
		} catch (Exception ex) {
			data.printStackTrace(ex);
		}
	}

	private JButton jButtonClose;
	/**
	 * Enabled state is driven by updateButtonStates; visibility is turned off in project-tags
	 * mode.
	 */
	JButton jButtonSaveTag;
	private JScrollPane jScrollPaneInfo;
	JTable jTableInfo;
	private JButton jButtonOnlineHelp;
	/**
	 * Hidden when no animations were found; disabled while table edits are pending.
	 */
	JButton jButtonAnim;

}
