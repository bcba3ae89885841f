/*
 * Shows, in a read-only table, the tags used by the elements currently selected in the SVG editor.
 * The constructor builds the components, then defers the data work to the Swing event thread. That
 * work reads the selection, has VisuFile collect tags and their connections for each element,
 * finds any animations, and fills the table with one row per tag. If nothing is selected, or there
 * are neither tags nor animations, the dialog disposes itself. If only animations exist, it hands
 * over to UsedAnimDialog, which the Anim button also opens with the same stored animation map.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.visu.VisuFile;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.util.HelpCtx;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

public class UsedTagsSelDialog extends javax.swing.JDialog implements HelpCtx.Provider
{

	public UsedTagsSelDialog(java.awt.Frame parent, boolean modal, final Project project, final String connection)
	{
		super(parent, modal);
		// The project and connection are kept in fields because the deferred runnable and the Anim
		// button handler both read them after the constructor has returned.
		this.project = project;
		this.connection = connection;
		initComponents();
		Utility.setEditorIcon(this);
		setFocusable(true);

		jTableInfo.getTableHeader().setReorderingAllowed(false);
		jTableInfo.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		// The title starts with a count of 0 and is formatted again with the real tag count once
		// the deferred work has counted the tags.
		setTitle(String.format(bundle.getString("USED-D-TAGS-IN-SELECTED-ELEMENTS"), 0));
		try
		{
			final javax.swing.JDialog dialog = this;
			// The runnable runs on the event thread after the constructor returns, so the table
			// starts empty and is filled later; any dispose call inside it closes the dialog even
			// if the caller has already shown it.
			SwingUtilities.invokeLater(new java.lang.Runnable()
			{
				public void run()
				{
					Set<Element> selectedElements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
					// An empty or missing selection closes the dialog without touching noTag, so
					// noTag stays false in that case.
					if (selectedElements == null || selectedElements.size() <= 0)
					{
						dialog.dispose();
						return;
					}
					// Only the keys of listTags are used; listTagsConnection is looked up with the
					// same keys to fill column 1.
					HashMap<String, String> listTags = new HashMap<String, String>();
					HashMap<String, String> listTagsConnection = new HashMap<String, String>();

					for (Element el : selectedElements)
					{
						Element el2 = el;
						VisuFile.getElementsTag(el2, project, listTags, connection, listTagsConnection, null, null, "", false);
					}
					// listAnim stays in a field so the Anim button can pass it on later; the
					// button is hidden when no animations were found.
					listAnim = VisuFile.findAnim(project, selectedElements);
					if (listAnim == null || listAnim.isEmpty())
					{
						jButtonAnim.setVisible(false);
					}

					setTitle(String.format(bundle.getString("USED-D-TAGS-IN-SELECTED-ELEMENTS"), listTags.size()));

					if (listTags.size() > 0)
					{

						Object[][] rows = new Object[listTags.size()][3];

						int i = 0;
						for (Map.Entry<String, String> k : listTags.entrySet())
						{
							String key = k.getKey();
							// A key with exactly one "@" splits into two parts, e.g.
							// "Motor1@Line2" gives column 0 "Motor1" and column 2 "Line2". Any
							// other key has every "@" removed and column 2 left empty, e.g.
							// "a@b@c" gives "abc". A key with a trailing "@" such as "Motor1@"
							// splits to a single part, because String.split drops trailing empty
							// strings.
							String[] str1 = key.split("@");
							if (str1.length == 2)
							{
								// A first part starting with "=" is split on its first ";". For
								// example, "=X;Pump" shows "Pump". Without a ";", the first match
								// from data.findTags is shown, or the raw "=..." text if there is
								// no match.
								if (str1[0].startsWith("="))
								{
									String[] alias = str1[0].split(";", 2);
									if (alias.length < 2)
									{
										ArrayList<String> foundTags = data.findTags(str1[0], false);
										if (foundTags != null && !foundTags.isEmpty())
											rows[i][0] = foundTags.get(0);
										else
											rows[i][0] = alias[0];
									}
									else
									{
										rows[i][0] = alias[1];
									}
								}
								else
								{
									rows[i][0] = str1[0];
								}
								// Column 2 is cleared when column 0 still starts with "=", meaning
								// the alias could not be resolved to a name.
								if (rows[i][0] != null && !((String) rows[i][0]).startsWith("="))
								{
									rows[i][2] = str1[1];
								}
								else
								{
									rows[i][2] = "";
								}
							}
							else
							{
								rows[i][0] = key.replace("@", "");
								rows[i][2] = "";
							}
							// A key with no recorded connection gets an empty string, so no cell
							// ends up null.
							String conn = listTagsConnection.get(key);
							if (conn == null)
							{
								rows[i][1] = "";
							}
							else
							{
								rows[i][1] = conn;
							}

							i++;
						}
						if (rows.length != i)
						{
							Object[][] rows2 = new Object[i][3];
							for (int j = 0; j < i; j++)
							{
								rows2[j][0] = rows[j][0];
								rows2[j][1] = rows[j][1];
								rows2[j][2] = rows[j][2];
							}
							rows = rows2;
						}

						final String[] columnNames = new String[]
						{
								bundle.getString("TAG"), bundle.getString("ALIAS"), bundle.getString("CONNECTION")
						};
						// Every cell is non-editable and reported as String; the headers come from
						// the bundle and replace the two-column model set in initComponents.
						DefaultTableModel model = new DefaultTableModel(rows, columnNames)
						{
							@Override
							public boolean isCellEditable(int rowIndex, int columnIndex)
							{
								// all cells false
								return false;
							}

							@Override
							public String getColumnName(int col)
							{
								return columnNames[col];
							}

							@Override
							public Class<?> getColumnClass(int col)
							{
								return String.class;
							}
						};
						jTableInfo.setModel(model);
						jTableInfo.setGridColor(ProjectDataConstants.tableGridColor);

					}
					else
					{
						// With neither tags nor animations, noTag is set before disposal; this is
						// the only path that sets it to true.
						if (listAnim == null || listAnim.isEmpty())
						{
							noTag = true;
							dialog.dispose();
							return;
						}
						// A second invokeLater queues the animation dialog behind the current
						// event, so this runnable finishes before the modal dialog blocks in
						// setVisible.
						SwingUtilities.invokeLater(new java.lang.Runnable()
						{
							public void run()
							{
								UsedAnimDialog dialog1 = new UsedAnimDialog(WindowManager.getDefault().getMainWindow(), true, project, connection, listAnim);
								// The new dialog is positioned over the project window when that
								// window is found, and keeps its default position otherwise.
								TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
								if (tc != null)
								{
									dialog1.setLocationRelativeTo(tc.getRootPane());
								}
								noTag = false;
								dialog.dispose();
								dialog1.setVisible(true);
							}
						});
					}

				}
			});
		}
		catch (Exception ex)
		{
			data.printStackTrace(ex);
		}
	}

	// <editor-fold default-state="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		jButtonClose = new CustomButton().Cancel();
		jScrollPaneInfo = new JScrollPane();
		jTableInfo = new AlternateJTable();
		jButtonOnlineHelp = new CustomButton().OnlineHelp();
		jButtonAnim = new CustomButton("Access");

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
		jButtonClose.setText(org.openide.util.NbBundle.getMessage(UsedTagsSelDialog.class, "UsedTagsSelDialog.jButtonClose.text")); // NOI18N
		jButtonClose.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonCloseActionPerformed(evt);
			}
		});

		// This empty two-column model stays in place only when no tags are found, which happens
		// only on the paths that hand over to the animation dialog or close.
		jTableInfo.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][]
				{

				},
				new String[]
				{
						"Tag", "Connection"
				}
		)
		{
			Class[] columnTypes = new Class[]
			{
					java.lang.String.class, java.lang.String.class
			};
			boolean[] columnEditables = new boolean[]
			{
					false, false
			};

			@Override
			public Class getColumnClass(int columnIndex)
			{
				return columnTypes[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex)
			{
				return columnEditables[columnIndex];
			}
		});
		jTableInfo.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		jTableInfo.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		jScrollPaneInfo.setViewportView(jTableInfo);

		jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png")));
		jButtonOnlineHelp.setText(org.openide.util.NbBundle.getMessage(UsedTagsSelDialog.class, "UsedTagsSelDialog.jButtonOnlineHelp.text")); // NOI18N
		jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(UsedTagsSelDialog.class, "UsedTagsSelDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
		jButtonOnlineHelp.setFocusPainted(false);
		jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonOnlineHelpActionPerformed(evt);
			}
		});

		jButtonAnim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/Access.png"))); // NOI18N
		jButtonAnim.setText(org.openide.util.NbBundle.getMessage(UsedTagsSelDialog.class, "UsedTagsSelDialog.jButtonAnim.text"));
		jButtonAnim.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonAnimActionPerformed();
			}
		});

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPaneInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(jButtonAnim)
								.addGap(18, 18, 18)
								.addComponent(jButtonClose)
								.addContainerGap())
		);

		// Anim and Close get equal widths here; further down, all three buttons share one height.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]
				{
						jButtonAnim, jButtonClose
				}
		);

		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
								.addComponent(jScrollPaneInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(jButtonClose)
												.addComponent(jButtonAnim))
										.addComponent(jButtonOnlineHelp))
								.addGap(6, 6, 6))
		);

		layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]
				{
						jButtonAnim, jButtonClose, jButtonOnlineHelp
				}
		);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt)
	{//GEN-FIRST:event_jButtonCloseActionPerformed
		// Closing only disposes the dialog; noTag keeps whatever value the deferred work left in
		// it.
		dispose();
	}//GEN-LAST:event_jButtonCloseActionPerformed

	@Override
	public HelpCtx getHelpCtx()
	{
		// No help context is supplied; help is reached through the online help button instead.
		return null;
	}

	private static void openOnlineHelp()
	{
		openHelp.openHelp("34");
	}

	private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt)
	{//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
		openOnlineHelp();
	}//GEN-LAST:event_jButtonOnlineHelpActionPerformed

	/**
	 * Stays false by default, including when the selection was empty or the dialog handed over to
	 * the animation dialog.
	 */
	public boolean noTag;
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton jButtonClose;
	private JScrollPane jScrollPaneInfo;
	JTable jTableInfo;
	private JButton jButtonOnlineHelp;
	JButton jButtonAnim;
	Project project;
	String connection;
	/**
	 * Holds the result of VisuFile.findAnim and may be null; only the Anim button and the no-tag
	 * branch read it.
	 */
	HashMap<String, HashMap<String, String>> listAnim;
	/**
	 * Opens UsedAnimDialog with the same project, connection and animation map, disposing this
	 * dialog first. It is deferred with invokeLater so the button's action event completes before
	 * the modal dialog blocks.
	 */
	private void jButtonAnimActionPerformed()
	{
		final javax.swing.JDialog dialog = this;
		SwingUtilities.invokeLater(new java.lang.Runnable()
		{
			public void run()
			{
				UsedAnimDialog dialog1 = new UsedAnimDialog(WindowManager.getDefault().getMainWindow(), true, project, connection, listAnim);
				TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
				if (tc != null)
				{
					dialog1.setLocationRelativeTo(tc.getRootPane());
				}
				dialog.dispose();
				dialog1.setVisible(true);
			}
		});
	}

	/**
	 * Field initializers run before the rest of the constructor body, so the bundle is already
	 * loaded when the title is first formatted.
	 */
	ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
	// End of variables declaration//GEN-END:variables
}
