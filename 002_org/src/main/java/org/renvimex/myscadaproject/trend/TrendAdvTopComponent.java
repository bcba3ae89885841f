/*
 * Shows the pens (tags) of one advanced trend of a project in a table and lets the user add,
 * delete, edit and reorder them. showTrend must be called first: it binds the project and trend
 * name, finds the matching trendAdv through setTrend and installs a TrendTableModel. Each button
 * changes trend.tags in place, saves all advanced trends with writeTrendsAdv and redraws through
 * showTable, then restores the selection and button states. When the window is activated it closes
 * certain editor windows and selects the trend's node in the project explorer. setLanguage stores
 * a language code and redraws the table.
 */
package org.renvimex.myscadaproject.trend;

import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.dialog.TextAreaRenderer;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.datamodule.trends.trendAdvTag;
import org.renvimex.editor.svgeditor.gui.ColorTableCellRenderer;
import org.renvimex.editor.svgeditor.gui.IDCenterTableCellRenderer;
import org.renvimex.myscadaproject.ProjectTopComponent;
import org.renvimex.myscadaproject.dialogs.AddTrendAdvTagDialog;
import org.renvimex.myscadaproject.node.Element;
import org.renvimex.myscadaproject.node.ElementNode;
import org.renvimex.myscadaproject.node.ProjectNode;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@TopComponent.Description(preferredID = "TrendAdvTopComponent",
iconBase="org/renvimex/myscadaproject/icon/trend.png",
persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class TrendAdvTopComponent extends TopComponent implements ExplorerManager.Provider
{
	/**
	 * Supplies the message texts of the dialogs and the label that setLanguage treats as the
	 * default language.
	 */
	private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/trend/Bundle");
	/**
	 * Explorer manager of this window, exposed through its lookup; componentActivated makes the
	 * trend's node its root and selection.
	 */
	private final ExplorerManager mgr;

	/**
	 * Name that setTrend matches against the project's advanced trends, and that
	 * componentActivated matches against node names.
	 */
	public String trendName;
	/**
	 * Set by setTrend to the trendAdv named trendName; stays null if there is no project or no
	 * trend of that name.
	 */
	public trendAdv trend;
	private Project project;
	/**
	 * Empty string means the default language; otherwise it holds the code that setLanguage
	 * extracted.
	 */
	public String language;
	/**
	 * Null until showTrend creates it, so showTable and setLanguage may only be called after
	 * showTrend.
	 */
	private TrendTableModel tmTag;
	private javax.swing.JButton jButtonAdd;
	private javax.swing.JButton jButtonDelete;
	private javax.swing.JButton jButtonDown;
	private javax.swing.JButton jButtonEdit;
	private javax.swing.JButton jButtonUp;
	private javax.swing.JScrollPane jScrollPaneTrend;
	private javax.swing.JTable jTableTrend;

	public TrendAdvTopComponent()
	{
		mgr = new ExplorerManager();
		trendName = "";
		language = "";
		trend = null;
		project = null;
		tmTag = null;
		initComponents();
		setName(NbBundle.getMessage(TrendAdvTopComponent.class, "CTL_TrendAdvTopComponent"));
		jTableTrend.setGridColor(ProjectDataConstants.tableGridColor);
		// The lookup built from mgr and the action map publishes this window's node selection and
		// actions to the IDE.
		associateLookup(ExplorerUtils.createLookup(mgr, getActionMap()));
		addPropertyChangeListener(new java.beans.PropertyChangeListener()
		{
			@Override
			public void propertyChange(java.beans.PropertyChangeEvent evt)
			{
				// Other components can request a redraw by firing a property change named
				// "renvimexRedrawTable".
				if(evt.getPropertyName().equals("renvimexRedrawTable"))
				{ // NOI18N
					showTable();
				}
			}
		});
	}

	/**
	* Creates the table, the buttons and the layout of the form.
	*/
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		jScrollPaneTrend = new javax.swing.JScrollPane();
		jTableTrend = new org.jdesktop.swingx.JXTable();
		jButtonAdd = new javax.swing.JButton();
		jButtonDelete = new javax.swing.JButton();
		jButtonEdit = new javax.swing.JButton();
		jButtonUp = new javax.swing.JButton();
		jButtonDown = new javax.swing.JButton();

		jTableTrend.setModel(new javax.swing.table.DefaultTableModel(
			new Object [][]
			{
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null}
			},
			new String []
			{
				"Title 1", "Title 2", "Title 3", "Title 4"
			}
		));
		jTableTrend.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
		// Several adjacent rows can be selected, which the delete button handles; up, down and
		// edit act only on the first selected row.
		jTableTrend.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// A double click opens the edit dialog; every click refreshes the button states because it
		// may have changed the selection.
		jTableTrend.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				if (evt.getClickCount() == 2)
				{
					editSelectedTag();
				}
				updateButtons();
			}
		});
		// Keys such as the arrows move the selection, so the button states are refreshed after
		// each key release.
		jTableTrend.addKeyListener(new java.awt.event.KeyAdapter()
		{
			@Override
			public void keyReleased(java.awt.event.KeyEvent evt)
			{
				updateButtons();
			}
		});
		jScrollPaneTrend.setViewportView(jTableTrend);

		jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/Add-icon.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonAdd, org.openide.util.NbBundle.getMessage(TrendAdvTopComponent.class, "TrendAdvTopComponent.jButtonAdd.text")); // NOI18N
		jButtonAdd.setFocusPainted(false);
		jButtonAdd.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				// Sums the tags of all datalogs; with none at all, adding is refused with an
				// information message and no dialog opens.
				int nPenu = 0;
				for(ProjectData.datalog dtl : project.getData().datalogs.datalogs)
				{
					nPenu += dtl.tags.size();
				}
				if(nPenu == 0)
				{
					JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
						bundle.getString("NOT-ADD-ADVANCED-TREND"),
						bundle.getString("NO-DATALOG"),
						JOptionPane.INFORMATION_MESSAGE, new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")));
					return;
				}
				// The third argument is always negative here (for 3 rows it is -4), while
				// editSelectedTag passes a model row of zero or more.
				AddTrendAdvTagDialog adt = new AddTrendAdvTagDialog(WindowManager.getDefault().getMainWindow(), true, -jTableTrend.getRowCount() - 1, project, trend);
				TopComponent proj = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
				if (proj != null)
				{
					adt.setLocationRelativeTo(proj.getRootPane());
				}
				adt.setVisible(true);
				// Only when the dialog reports an addition are the trends saved and the table
				// redrawn.
				if (adt.isAdd)
				{
					if (project != null)
					{
						project.getData().writeTrendsAdv();
					}
					showTable();
					try
					{
						// Selects the last row; with an empty list the index is -1 and the
						// resulting IllegalArgumentException is ignored.
						jTableTrend.setRowSelectionInterval(trend.tags.size() - 1, trend.tags.size() - 1);
					}
					catch (IllegalArgumentException iae)
					{
                                            /*Nothing to do*/
                                        }
					updateButtons();
				}
			}
		});

		jButtonDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(TrendAdvTopComponent.class, "TrendAdvTopComponent.jButtonDelete.text")); // NOI18N
		jButtonDelete.setFocusPainted(false);
		jButtonDelete.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				int selRow[] = jTableTrend.getSelectedRows();
				if (selRow.length > 0)
				{
					// Joins the names from column 2 with commas and starts a new line after every
					// fifth name. idx counts the names already added, so when it reaches 50 the
					// text ends with "..." and at most 50 names are shown.
					String trendNames = "";//$NON-NLS$
					int idx = 0;
					for (int nSelRow : selRow)
					{
						if (!trendNames.isEmpty())
						{
							trendNames += ", ";//$NON-NLS$
							idx++;
							if (idx % 5 == 0)
							{
								if (idx / 5 >= 10)
								{
									trendNames += "...";//$NON-NLS$
									break;
								}
								else
								{
									trendNames += "\n";//$NON-NLS$
								}
							}
						}
						trendNames += jTableTrend.getValueAt(nSelRow, 2);
					}

					// A return value of 0 is YES_OPTION; any other answer leaves the tags
					// unchanged.
					if (JOptionPane.showConfirmDialog(TrendAdvTopComponent.this,
						String.format(bundle.getString("DELETE-TREND-PEN-S-ARE-YOU-SURE-YOU-WANT-TO-DELETE-IT"), trendNames),
						bundle.getString("DELETE-TREND-PEN"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/faq100.png"))) == 0)
					{
						// The selected view rows are turned into model rows and removed from the
						// highest index down, so removing one does not shift the indexes of those
						// still to be removed.
						int modelRow[] = new int[selRow.length];
						for (int n = 0; n < selRow.length; n++)
						{
							modelRow[n] = jTableTrend.convertRowIndexToModel(selRow[n]);
						}
						java.util.Arrays.sort(modelRow);
						for (int n = modelRow.length - 1; n >= 0; n--)
						{
							// modelRow holds primitive ints, so this calls remove by index rather
							// than remove by object.
							trend.tags.remove(modelRow[n]);
						}
						if (project != null)
						{
							project.getData().writeTrendsAdv();
						}
						showTable();
						try
						{
							// The full data change clears the table's selection, so the same view
							// position is selected again and now shows the row that followed the
							// deleted ones. If that position no longer exists, the exception is
							// ignored and nothing stays selected.
							jTableTrend.setRowSelectionInterval(selRow[0], selRow[0]);
						}
						catch (IllegalArgumentException iae)
						{
                                                    /*Nothing to do*/
                                                }
					}
					updateButtons();
				}
			}
		});

		jButtonEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/edit.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonEdit, org.openide.util.NbBundle.getMessage(TrendAdvTopComponent.class, "TrendAdvTopComponent.jButtonEdit.text")); // NOI18N
		jButtonEdit.setFocusPainted(false);
		jButtonEdit.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				editSelectedTag();
			}
		});

		jButtonUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/up.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonUp, org.openide.util.NbBundle.getMessage(TrendAdvTopComponent.class, "TrendAdvTopComponent.jButtonUp.text")); // NOI18N
		jButtonUp.setFocusPainted(false);
		jButtonUp.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				// The view row is used directly as an index into trend.tags, with no conversion to
				// a model row.
				final int row = jTableTrend.getSelectedRow();
				if (row > 0)
				{
					// Removing the tag and reinserting it one place earlier swaps it with its
					// predecessor: a tag at index 2 moves to 1 and the tag from 1 moves to 2.
					trendAdvTag stg = trend.tags.get(row);
					trend.tags.remove(row);
					trend.tags.add(row - 1, stg);
					if (project != null)
					{
						project.getData().writeTrendsAdv();
					}
					showTable();
					// The selection is restored in a later event so it is applied after the table
					// has processed the data change, which cleared the old selection.
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								jTableTrend.setRowSelectionInterval(row - 1, row - 1);
							}
							catch (Exception e) 
                                                        {
                                                            /*Do nothing*/
                                                        }
							updateButtons();
						}
					});
				}
			}
		});

		jButtonDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/down.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonDown, org.openide.util.NbBundle.getMessage(TrendAdvTopComponent.class, "TrendAdvTopComponent.jButtonDown.text")); // NOI18N
		jButtonDown.setFocusPainted(false);
		jButtonDown.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				final int row = jTableTrend.getSelectedRow();
				// The last row cannot move down; -1 (nothing selected) also fails this check.
				if (row >= 0 && row < jTableTrend.getRowCount() - 1)
				{
					trendAdvTag stg = trend.tags.get(row);
					trend.tags.remove(row);
					trend.tags.add(row + 1, stg);
					if (project != null)
					{
						project.getData().writeTrendsAdv();
					}
					showTable();
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								jTableTrend.setRowSelectionInterval(row + 1, row + 1);
							}
							catch (Exception e) 
                                                        {
                                                            /*Do nothing*/
                                                        }
							updateButtons();
						}
					});
				}
			}
		});

		// The table fills the window above a single row of buttons. linkSize gives all five
		// buttons the same width and height.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jScrollPaneTrend)
			.addGroup(layout.createSequentialGroup()
				.addComponent(jButtonAdd)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonDelete)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonEdit)
				.addGap(18, 18, 18)
				.addComponent(jButtonUp)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonDown))
		);

		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAdd, jButtonDelete, jButtonDown, jButtonEdit, jButtonUp});

		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(jScrollPaneTrend, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jButtonAdd)
					.addComponent(jButtonDelete)
					.addComponent(jButtonEdit)
					.addComponent(jButtonUp)
					.addComponent(jButtonDown)))
		);

		layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAdd, jButtonDelete, jButtonDown, jButtonEdit, jButtonUp});

	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Nastavi aktualni objekt trendu.
	 */
	public void setTrend()
	{
		// Linear search by exact name; the first match wins and the search stops there.
		trend = null;
		if (project != null)
		{
			for (trendAdv trm : project.getData().trendyAdv)
			{
				if (trm.name.equals(trendName))
				{
					trend = trm;
					return;
				}
			}
		}
	}

	/**
	 * Prevezme cestu k adresari s projektem.
	 * 
	 * @return Cesta k adresari s projektem vcetne adresare projektu
	 */
	public String getPath()
	{
		// Needs a project, which showTrend sets, because project is dereferenced without a check.
		return project.getData().cesta.getAbsolutePath();
	}

	/**
	 * Prevezme referenci na objekt projektu.
	 *
	 * @return Referenci na objekt projektu.
	 */
	public Project getProject()
	{
		return project;
	}

	/**
	 * Zobrazi obsah trendu
	 *
	 * @param project Instance projektu, ktery obsahuje zobrazeny trend.
	 * @param name Nazev trendu.
	 */
	public void showTrend(Project project, String name)
	{
		// trendName must be set before setTrend runs, and the trend must be found before the model
		// is built from this window.
		this.project = project;
		trendName = name;
		this.setToolTipText(project.getPathProj() + File.separator + "Trend" + File.separator + name);
		setTrend();
		tmTag = new TrendTableModel(this.project, this);
		jTableTrend.setModel(tmTag);
		jTableTrend.getTableHeader().setReorderingAllowed(false);
		jTableTrend.setGridColor(ProjectDataConstants.tableGridColor);
		jTableTrend.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);//NOI18N
		// The column indexes below assume the model has at least eight columns: 0 is the ID column
		// and 5 the colour column, both fixed at 40 pixels.
		javax.swing.table.TableColumn tc;
		tc = jTableTrend.getColumnModel().getColumn(0);
		tc.setMinWidth(40); // ID
		tc.setMaxWidth(40); // ID
		tc.setCellRenderer(new IDCenterTableCellRenderer());
		// Column 2 is also the column whose values the delete confirmation lists as pen names.
		jTableTrend.getColumnModel().getColumn(2).setCellRenderer(new TextAreaRenderer(this.project, null));
		tc = jTableTrend.getColumnModel().getColumn(1);
		tc.setMinWidth(50);
		tc = jTableTrend.getColumnModel().getColumn(2);
		tc.setMinWidth(60);
		tc = jTableTrend.getColumnModel().getColumn(4);
		tc.setMinWidth(60);
		tc = jTableTrend.getColumnModel().getColumn(5);
		tc.setMinWidth(40); // Barva (color)
		tc.setMaxWidth(40); // Barva (color)
		tc.setCellRenderer(new ColorTableCellRenderer());
		tc = jTableTrend.getColumnModel().getColumn(6);
		tc.setMinWidth(60);
		tc = jTableTrend.getColumnModel().getColumn(7);
		tc.setMinWidth(60);
		tc.setMaxWidth(60);
		
	}

	/**
	 * Obnovi zobrazeni souhrnne tabulky.
	 */
	public void showTable()
	{
		// Tells the table that all rows may have changed, which makes it drop the current
		// selection; callers reselect a row afterwards where needed.
		tmTag.fireTableDataChanged();
	}

	/**
	 * Enables each button from the first selected row, where -1 means no selection. Add is always
	 * enabled, Up needs a row after the first, and Down needs a row before the last.
	 */
	private void updateButtons()
	{
		final int row = jTableTrend.getSelectedRow();
		jButtonAdd.setEnabled(true);
		jButtonDelete.setEnabled(row >= 0);
		jButtonEdit.setEnabled(row >= 0);
		jButtonUp.setEnabled(row > 0);
		jButtonDown.setEnabled(row >= 0 && row < jTableTrend.getRowCount() - 1);
		try
		{
			// Keeps the selected row visible; any exception from this scrolling is ignored.
			jTableTrend.scrollRectToVisible(new java.awt.Rectangle(jTableTrend.getCellRect(row, 0, true)));
		}
		catch (Exception e) 
                {
                    /*Do nothing*/
                }
	}

	private void editSelectedTag()
	{
		int row = jTableTrend.getSelectedRow();
		if(row >= 0)
		{
			// Unlike the up and down buttons, this converts the view row to a model row before
			// handing it to the dialog.
			AddTrendAdvTagDialog adt = new AddTrendAdvTagDialog(WindowManager.getDefault().getMainWindow(), true, jTableTrend.convertRowIndexToModel(row), project, trend);
			TopComponent proj = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
			if(proj != null)
                        {
				adt.setLocationRelativeTo(proj.getRootPane());
                        }
			adt.setVisible(true);
			// Nothing is saved or redrawn unless the dialog reports that the tag was edited.
			if(adt.isEdit)
			{
				if(project != null)
                                {
					project.getData().writeTrendsAdv();
                                }
				showTable();
				try
				{
					// Reselects the edited row, since redrawing the table cleared the selection.
					jTableTrend.setRowSelectionInterval(row, row);
				}
				catch(IllegalArgumentException iae) 
                                {
                                        /*Nothing to do*/
                                }
			}
		}
	}

	@Override
	public void componentOpened()
	{
	}

	@Override
	public void componentClosed()
	{
	}

	void writeProperties(java.util.Properties p)
	{
		// Only a version marker is stored; no state of the window is written.
		p.setProperty("version", "1.0");//NOI18N
	}

	void readProperties(java.util.Properties p)
	{
		String version = p.getProperty("version");//NOI18N
	}

	@Override
	public void componentActivated()
	{
		// Closes every open window in any mode whose Class.toString text ends with one of these
		// names.
		for (Mode modes : WindowManager.getDefault().getModes())
		{
			for (TopComponent comp : WindowManager.getDefault().getOpenedTopComponents(modes))
			{
				if (comp.getClass().toString().endsWith("svgpropTopComponent")||
					comp.getClass().toString().endsWith("svgcomponentTopComponent") ||
					comp.getClass().toString().endsWith("layersTopComponent") ||
					comp.getClass().toString().endsWith("objectBrowserTopComponent"))
				{
					comp.close();
				}
			}
		}
		// Deferred so the buttons are updated after the activation has been fully processed.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				updateButtons();
			}
		});
		TopComponent projTC;
		// Walks the project explorer tree: project nodes matched by project path, then the group
		// node named "AdvancedTrends", then the element named like this trend. Each child of the
		// explorer root is cast to ProjectNode and each child of the group to ElementNode.
		if (project != null && (projTC = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null)
		{
			ExplorerManager em = ((ProjectTopComponent) projTC).getExplorerManager();
			for (Node projNode : em.getRootContext().getChildren().getNodes())
			{
				Project proj = ((ProjectNode) projNode).project;
				if (proj.getPathProj().equals(project.getPathProj()))
				{
					for (Node grpNode : projNode.getChildren().getNodes())
					{
						if (grpNode.getName().equals("AdvancedTrends"))
						{
							for (Node dtlNode : grpNode.getChildren().getNodes())
							{
								Element dtl = ((ElementNode) dtlNode).element;
								if (dtl.getName().equals(trendName))
								{
									// The same node becomes this window's root and selection and
									// is also selected in the project explorer; vetoed selections
									// are ignored.
									mgr.setRootContext(dtlNode);
									Node selNode[] = new Node[1];
									selNode[0] = dtlNode;
									try
									{
										mgr.setSelectedNodes(selNode);
									}
									catch (PropertyVetoException ex)
									{
                                                                                /*Do nothing*/    
                                                                        }
									try
									{
										em.setSelectedNodes(selNode);
									}
									catch (PropertyVetoException ex2)
									{
                                                                                /*Do nothing*/
                                                                        }
									// Stops at the first matching node, so later nodes with the
									// same name are not visited.
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public ExplorerManager getExplorerManager()
	{
		return mgr;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String newLanguage)
	{
		// The localized default label maps to the empty string. Any other text containing a space
		// keeps only its second word without parentheses: "English (en)" gives "en". Text without
		// a space is stored unchanged.
		if(newLanguage.equalsIgnoreCase(bundle.getString("DEFAULT")))//NOI18N
		{
			newLanguage = "";//NOI18N
		}
		else
		{
			if(newLanguage.contains(" "))//NOI18N
			{
				newLanguage = newLanguage.split(" ")[1].replace("(","").replace(")","");//NOI18N
			}
		}
		language = newLanguage;
		// Redraws the table so it reflects the new language; this needs the model created by
		// showTrend.
		tmTag.fireTableDataChanged();
	}
}
