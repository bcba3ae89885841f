/*
 * Shows a project's tag database as two read-only, sortable tables: one row per tag with its
 * alias, and one row per alias with its reference count. The constructor builds both table models
 * from the project's maps and finds aliases shared by several tags. Clicks and buttons then drive
 * lookups between the tables. A click on a tag row selects its alias row. A click on an alias row
 * opens a report on that alias. The two duplicate buttons step through the duplicate lists with
 * wrapping cursors that persist between clicks.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.myscadaproject.buttons.CustomButton;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

/**
 * @brief ShowTagDBReferenceJDialog (class for displaying the tag database: tags, aliases and their references)
 */
public class ShowTagDBReferenceJDialog extends JDialog
{

	//Variables declaration
	private JButton jButtonClose;
	/**
	 * Shown only when the constructor finds at least one duplicate alias; otherwise hidden for the
	 * dialog's lifetime.
	 */
	private JButton jButtonDuplAlias;
	/**
	 * Shown only when the constructor puts at least one entry into the duplicate-tag list.
	 */
	private JButton jButtonDuplTag;
	private JButton jButtonOnlineHelp;
	private JLabel jLabelRowsAlias;
	private JLabel jLabelRowsTag;
	private JScrollPane jScrollPaneAlias;
	private JScrollPane jScrollPaneTag;
	private JTable jTableAlias;
	private JTable jTableTag;
	//End of variables declaration    
	private final Project project;
	private List<String> listDuplTag = new ArrayList<>();          // list of duplicated tags
	private List<String> listDuplAlias = new ArrayList<>();        // list of duplicated aliases
	/**
	 * Index of the entry the next button click will select, not the one already shown; it wraps to
	 * 0 after the last entry.
	 */
	private int listDuplTagPos = 0;                                // current list duplicated tag position shown
	private int listDuplAliasPos = 0;                              // current list duplicated alias position shown

	/**
	 * @param parent:  parent frame
	 * @param modal:   modal true or false
	 * @param project: current project class Project
	 */
	public ShowTagDBReferenceJDialog(java.awt.Frame parent, boolean modal, Project project)
	{
		super(parent, modal);
		// Must run first: every later step in this constructor dereferences the tables, labels and
		// buttons created there, which are null until then.
		this.initComponents();

		this.project = project;                     // inner project data

		Utility.setEditorIcon(this);             // set icon

		////////////////////////////////////////////////////////////////////////
		// tag table
		////////////////////////////////////////////////////////////////////////
		{
			// Each entry maps a tag (key) to its alias (value) and becomes one row of the tag
			// table.
			Map<String, String> dbTag = this.project.getData().db.getDbTag();

			Object[][] data = new Object[dbTag.size()][2];                                                              // data

			int nRow = 0;
			for (Map.Entry<String, String> entry : dbTag.entrySet())
			{
				data[nRow][0] = entry.getKey();
				data[nRow][1] = entry.getValue();

				nRow++;
				// Stops filling once the array sized from the map is full, so the row index cannot
				// pass the array bounds.
				if (nRow >= dbTag.size())
				{
					break;
				}
			}

			final String tagColumns[] = {"tag", "alias"};                                                   // column titles

			// Specific table with the default model
			this.jTableTag.setModel(new DefaultTableModel(
							data,
							tagColumns
					) {
						@Override
						public boolean isCellEditable(int row, int column)
						{
							// Disable cells editing
							return false;
						}

						@Override
						public String getColumnName(int column)
						{
							// Return the column titles
							return tagColumns[column];
						}

						@Override
						public Class<?> getColumnClass(int col)
						{
							// Define the kind of data for the columns
							switch (col)
							{
								case 0:     // first column
									return String.class;
								case 1:     // second column
									return String.class;
								default:
									return String.class;
							}
						}
					}
			);

			// last technical adjustment
			this.jTableTag.setRowSorter(null);                                  // reset sorter before setting a new one
			this.jTableTag.getTableHeader().setReorderingAllowed(false);        // dont reording tables
			this.jTableTag.setGridColor(ProjectDataConstants.tableGridColor);   // set color of cells
			// The sorter is attached after the final model is set. JTable.getValueAt and
			// getSelectedRow work in view order, so the lookups below stay consistent however the
			// user sorts.
			TableRowSorter<TableModel> sorter = new TableRowSorter<>(this.jTableTag.getModel());
			this.jTableTag.setRowSorter(sorter);                                // sorter
			this.jTableTag.putClientProperty("terminateEditOnFocusLost", true);

			// Replaces the label text loaded from the bundle in initComponents with the row count,
			// e.g. "rows: 42".
			this.jLabelRowsTag.setText("rows: " + dbTag.size());                // label info for tags

			// checking duplicates
			Map<String, String> map1 = new HashMap<>();                     // tags
			Map<String, String> map2 = new HashMap<>();                     // aliases

			Map<String, String> duplicates1 = new HashMap<>();              // tags
			Map<String, String> duplicates2 = new HashMap<>();              // aliases

			// One pass over the map: a value already present in the helper map means it was seen
			// before, so it is recorded in the duplicates map, which keeps each repeated value
			// once.
			for (Map.Entry<String, String> entry : dbTag.entrySet())
			{
				String key = entry.getKey();                                // tag
				String val = entry.getValue();                              // alias

				if (map1.get(key) != null)                                  // tag already seen
				{
					duplicates1.put(key, "");
				}

				map1.put(key, "");
				// Example: tags A→x and B→x. The second entry finds "x" already in map2, so "x"
				// lands in duplicates2 and later in listDuplAlias, once however many tags share
				// it.
				if (map2.get(val) != null)                                  // alias already seen
				{
					duplicates2.put(val, "");
				}

				map2.put(val, "");
			}

			// The lists follow HashMap iteration order, which is unspecified, so the order the
			// buttons visit duplicates is not alphabetical.
			listDuplTag = new ArrayList<>();
			for (Map.Entry<String, String> entry : duplicates1.entrySet())
			{
				listDuplTag.add(entry.getKey());
			}

			listDuplAlias = new ArrayList<>();
			for (Map.Entry<String, String> entry : duplicates2.entrySet())
			{
				listDuplAlias.add(entry.getKey());
			}

			// Cursors restart at 0 so the first click shows the first list entry.
			this.jButtonDuplTag.setVisible(!listDuplTag.isEmpty());    // show button for duplicated tags
			listDuplTagPos = 0;
			this.jButtonDuplAlias.setVisible(!listDuplAlias.isEmpty());   // show button for duplicated aliases
			listDuplAliasPos = 0;
		}


		////////////////////////////////////////////////////////////////////////
		// alias table
		////////////////////////////////////////////////////////////////////////
		{
			// Each entry maps an alias to its TagUnitNew; the row shows the alias and how many
			// references that unit holds.
			Map<String, TagUnitNew> dbAlias = this.project.getData().db.getDbAlias();

			Object[][] data = new Object[dbAlias.size()][2];                                                            // data

			int nRow = 0;
			for (Map.Entry<String, TagUnitNew> entry : dbAlias.entrySet())
			{
				data[nRow][0] = entry.getKey();
				// Only the count is stored in the table; showAliasReferences reads the full
				// reference map from the project again on click.
				data[nRow][1] = "references: " + entry.getValue().getReferences().size();

				nRow++;
				if (nRow >= dbAlias.size())
				{
					break;
				}
			}

			final String aliasColumns[] = {"alias", "TagUnit"};                                             // column titles

			// Specific table with the default model
			this.jTableAlias.setModel(new DefaultTableModel(
							data,
							aliasColumns
					) {
						@Override
						public boolean isCellEditable(int row, int column)
						{
							// Disable cells editing
							return false;
						}

						@Override
						public String getColumnName(int column)
						{
							// Return the column titles
							return aliasColumns[column];
						}

						@Override
						public Class<?> getColumnClass(int col)
						{
							// Define the kind of data for the columns
							switch (col)
							{
								case 0:     // first column
									return String.class;
								case 1:     // second column
									return String.class;
								default:
									return String.class;
							}
						}
					}
			);

			// last technical adjustment
			this.jTableAlias.setRowSorter(null);                                // reset sorter before setting a new one
			this.jTableAlias.getTableHeader().setReorderingAllowed(false);      // dont reording tables
			this.jTableAlias.setGridColor(ProjectDataConstants.tableGridColor); // set color of cells
			// All columns report String, so sorting is textual: "references: 10" sorts before
			// "references: 9".
			TableRowSorter<TableModel> sorter = new TableRowSorter<>(this.jTableAlias.getModel());
			this.jTableAlias.setRowSorter(sorter);                              // sorter
			this.jTableAlias.putClientProperty("terminateEditOnFocusLost", true);

			this.jLabelRowsAlias.setText("rows: " + dbAlias.size());
		}
	}

	/**
	 * @brief show a message with details and references of the alias selected in jTableAlias
	 */
	private void showAliasReferences()
	{
		// View index of the selected row, matching what getValueAt expects; -1 when nothing is
		// selected.
		int nRow = this.jTableAlias.getSelectedRow();
		if (nRow < 0)
		{
			return;
		}

		String sAlias = (String) this.jTableAlias.getValueAt(nRow, 0);

		TagUnitNew tagUnit = null;

		Map<String, TagUnitNew> dbAlias = this.project.getData().db.getDbAlias();

		// Finds the TagUnitNew whose key equals the clicked alias by scanning the project's alias
		// map as it is now.
		for (Map.Entry<String, TagUnitNew> entry : dbAlias.entrySet())
		{
			String key = entry.getKey();

			if (key.equals(sAlias))
			{
				tagUnit = entry.getValue();
				break;
			}
		}

		// No matching entry means no report; the method returns without a message.
		if (tagUnit == null)
		{
			return;
		}

		String path = tagUnit.getPath();
		String pathOut = path;
		// Paths longer than this are rewrapped at comma boundaries; shorter ones are shown
		// unchanged.
		int brkWrd = 120;             // maximum break
		if (pathOut.length() > brkWrd)
		{
			pathOut = "";
			String bStrings[] = path.split(",");
			if (bStrings != null && bStrings.length > 0)
			{
				String strRes = "";
				int d = 0;
				for (; d < bStrings.length; )
				{
					strRes = strRes + ("" + bStrings[d++]);
					if (d < bStrings.length)
					{
						strRes = strRes + ",";
					}
					// A line is flushed once it reaches the limit, so a line can exceed it.
					// Example: three 50-char segments give 51, then 102, then 152 characters; only
					// then is a newline added, leaving a single 152-char line.
					if (strRes.length() >= brkWrd)
					{
						pathOut = pathOut + (strRes + "\n");
						strRes = "";
					}
				}
				// Appends what is left after the last flush. It is empty when the final segment
				// triggered the flush, so the text then ends with a newline.
				pathOut = pathOut + strRes;
			}
		}

		// First line holds the identity fields, second the subtype and wrapped path, then a blank
		// line before the references.
		String report =
				"tag:\"" + tagUnit.getTag() +
						"\"  alias:\"" + tagUnit.getAlias() +
						"\"  items:\"" + tagUnit.getItems() +
						"\"  usage:\"" + tagUnit.getUsageCount() +
						"\"  type:\"" + tagUnit.getType() +
						"\"  format:\"" + tagUnit.getFormat() +
						"\"  engunit:\"" + tagUnit.getEngunit() +
						"\"  unit:\"" + tagUnit.getUnit() +
						"\"\nsubtype:\"" + tagUnit.getSubType() +
						"\"  path:\"" + pathOut +
						"\"\n\n";
		HashMap<String, String> referenceTable = tagUnit.getReferences();
		for (Map.Entry<String, String> entry : referenceTable.entrySet())
		{
			// Each reference entry prints through Map.Entry.toString, which for a HashMap gives
			// "key=value", one per line.
			report = report + "" + entry.toString() + "\n";
		}

		// The report opens over the application main window, not over this dialog, titled with the
		// clicked alias.
		new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), report, "References for " + sAlias, 1);
	}

	/**
	 * @brief select jTableAlias row if mouse clicked (tag selected) on jTableTag
	 */
	private void selectAliasOfSelectedTag()
	{
		int nRow = this.jTableTag.getSelectedRow();
		if (nRow < 0)
		{
			return;
		}

		// Column 1 of the tag table holds the alias of the selected tag.
		String sAlias = (String) this.jTableTag.getValueAt(nRow, 1);

		// select alias in table
		for (int i = 0; i < this.jTableAlias.getRowCount(); i++)
		{
			String str = (String) this.jTableAlias.getValueAt(i, 0);

			// Compares against the alias column of the alias table in its current view order.
			if (sAlias.equals(str))
			{
				try
				{
					// Selects the match and scrolls it into view; any exception from selecting or
					// scrolling is swallowed, leaving the selection as it was.
					this.jTableAlias.setRowSelectionInterval(i, i);
					this.jTableAlias.scrollRectToVisible(
							new Rectangle
									(this.jTableAlias.getCellRect(i, 0, true)
									)
					);

				} catch (Exception err)
				{
				}

				// Stops at the first matching alias row.
				break;
			}
		}
	}

	/**
	 * @brief select next duplicate tag row
	 */
	private void selectNextTagDuplicate()
	{
		// Without duplicates there is nothing to cycle; the button is hidden in that case anyway.
		if (this.listDuplTag.isEmpty())
		{
			return;
		}

		try
		{
			// Reads the entry at the cursor before advancing, so the first click shows entry 0.
			String sDuplTag = this.listDuplTag.get(this.listDuplTagPos);

			// Round robin: with 3 entries and the cursor at 2, entry 2 is shown and the cursor
			// goes to 3, which wraps to 0.
			if (++this.listDuplTagPos >= this.listDuplTag.size())
			{
				this.listDuplTagPos = 0;
			}

			// select tag in table
			for (int i = 0; i < this.jTableTag.getRowCount(); i++)
			{
				// Matches the duplicate tag against the tag column of the tag table.
				String str = (String) this.jTableTag.getValueAt(i, 0);  // first column

				if (sDuplTag.equals(str))
				{
					try
					{
						// Selects the first matching tag row and brings it into view.
						this.jTableTag.setRowSelectionInterval(i, i);
						this.jTableTag.scrollRectToVisible(
								new Rectangle
										(this.jTableTag.getCellRect(i, 0, true)
										)
						);

					} catch (Exception err)
					{
					}

					break;
				}
			}

		} catch (Exception err)
		{

		}
	}

	/**
	 * @brief select next duplicate alias row
	 */
	private void selectNextAliasDuplicate()
	{
		if (this.listDuplAlias.isEmpty())
		{
			return;
		}

		try
		{
			// Same cursor scheme as the tag cursor: read, advance, wrap. With ["x","y"], clicks
			// select x, y, x, and so on.
			String sDuplAlias = this.listDuplAlias.get(this.listDuplAliasPos);

			// The cursor moves even if no row is found, so a missing value is simply skipped next
			// time.
			if (++this.listDuplAliasPos >= this.listDuplAlias.size())
			{
				this.listDuplAliasPos = 0;
			}

			// select alias in table
			for (int i = 0; i < this.jTableTag.getRowCount(); i++)
			{
				// Searches the alias column of the tag table, not the alias table, so a click
				// selects a tag that uses the duplicate alias.
				String str = (String) this.jTableTag.getValueAt(i, 1);  // second column

				if (sDuplAlias.equals(str))
				{
					try
					{
						// Only the first tag row with this alias is selected; clicking again moves
						// on to the next duplicate alias, not to the next tag sharing this one.
						this.jTableTag.setRowSelectionInterval(i, i);
						this.jTableTag.scrollRectToVisible(
								new Rectangle
										(this.jTableTag.getCellRect(i, 0, true)
										)
						);

					} catch (Exception err)
					{
					}

					break;
				}
			}

		} catch (Exception err)
		{

		}
	}

	/**
	 * @brief This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents()
	{
		// Builds the widgets, listeners and layout. The table models set here are placeholders
		// that the constructor replaces with real data.
		jButtonClose = new CustomButton().Cancel();
		jScrollPaneTag = new JScrollPane();
		jTableTag = new AlternateJTable();
		jScrollPaneAlias = new JScrollPane();
		jTableAlias = new AlternateJTable();
		jLabelRowsTag = new JLabel();
		jLabelRowsAlias = new JLabel();
		jButtonDuplTag = new JButton();
		jButtonDuplAlias = new JButton();
		jButtonOnlineHelp = new CustomButton().OnlineHelp();

		// Closing the window disposes the dialog, the same as the Close button.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(NbBundle.getMessage(ShowTagDBReferenceJDialog.class, "ShowTagDBReferenceJDialog.title"));
		// The dialog cannot be resized below 600 by 400 pixels.
		setMinimumSize(new Dimension(600, 400));

		jButtonClose.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png"))); // NOI18N
		Mnemonics.setLocalizedText(jButtonClose, NbBundle.getMessage(ShowTagDBReferenceJDialog.class, "ShowTagDBReferenceJDialog.jButtonClose.text"));
		jButtonClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonCloseActionPerformed(evt);
			}
		});

		jScrollPaneTag.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(ShowTagDBReferenceJDialog.class, "ShowTagDBReferenceJDialog.jScrollPaneTag.border.title")));

		// Placeholder 4x4 model; the constructor overwrites it with the tag data.
		jTableTag.setModel(new DefaultTableModel(
				new Object[][]
						{
								{null, null, null, null},
								{null, null, null, null},
								{null, null, null, null},
								{null, null, null, null}
						},
				new String[]
						{
								"Title 1", "Title 2", "Title 3", "Title 4"
						}
		));
		// Single selection lets the handlers treat getSelectedRow as the one row the user picked.
		jTableTag.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Swing updates the selection on mouse press, before mouseClicked fires, so the handler
		// sees the clicked row.
		jTableTag.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				jTableTagMouseClicked(evt);
			}
		});
		jScrollPaneTag.setViewportView(jTableTag);

		jScrollPaneAlias.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(ShowTagDBReferenceJDialog.class, "ShowTagDBReferenceJDialog.jScrollPaneAlias.border.title")));

		jTableAlias.setModel(new DefaultTableModel(
				new Object[][]
						{
								{null, null, null, null},
								{null, null, null, null},
								{null, null, null, null},
								{null, null, null, null}
						},
				new String[]
						{
								"Title 1", "Title 2", "Title 3", "Title 4"
						}
		));
		jTableAlias.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Any click on the alias table opens the reference report for the selected row.
		jTableAlias.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				jTableAliasMouseClicked(evt);
			}
		});
		jScrollPaneAlias.setViewportView(jTableAlias);

		Mnemonics.setLocalizedText(jLabelRowsTag, NbBundle.getMessage(ShowTagDBReferenceJDialog.class, "ShowTagDBReferenceJDialog.jLabelRowsTag.text"));

		Mnemonics.setLocalizedText(jLabelRowsAlias, NbBundle.getMessage(ShowTagDBReferenceJDialog.class, "ShowTagDBReferenceJDialog.jLabelRowsAlias.text"));

		// Both duplicate buttons start visible here; the constructor hides each one whose list is
		// empty.
		Mnemonics.setLocalizedText(jButtonDuplTag, NbBundle.getMessage(ShowTagDBReferenceJDialog.class, "ShowTagDBReferenceJDialog.jButtonDuplTag.text"));
		jButtonDuplTag.setMargin(new Insets(2, 2, 2, 2));
		jButtonDuplTag.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonDuplTagActionPerformed(evt);
			}
		});

		Mnemonics.setLocalizedText(jButtonDuplAlias, NbBundle.getMessage(ShowTagDBReferenceJDialog.class, "ShowTagDBReferenceJDialog.jButtonDuplAlias.text"));
		jButtonDuplAlias.setMargin(new Insets(2, 2, 2, 2));
		jButtonDuplAlias.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonDuplAliasActionPerformed(evt);
			}
		});

		jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png")));
		Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(ShowTagDBReferenceJDialog.class, "ShowTagDBReferenceJDialog.jButtonOnlineHelp.text"));
		jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(ShowTagDBReferenceJDialog.class, "ShowTagDBReferenceJDialog.jButtonOnlineHelp.toolTipText"));
		jButtonOnlineHelp.setFocusPainted(false);
		jButtonOnlineHelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonOnlineHelpActionPerformed(evt);
			}
		});

		// Tag pane and its labels and buttons sit on the left, alias pane on the right, and the
		// help and Close buttons sit bottom-right.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(Alignment.LEADING)
										.addComponent(jScrollPaneTag, GroupLayout.DEFAULT_SIZE, 322, Short.MAX_VALUE)
										.addComponent(jLabelRowsTag)
										.addGroup(layout.createSequentialGroup()
												.addComponent(jButtonDuplTag)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(jButtonDuplAlias)))
								.addGroup(layout.createParallelGroup(Alignment.LEADING)
										.addGroup(layout.createSequentialGroup()
												.addPreferredGap(ComponentPlacement.RELATED)
												.addGroup(layout.createParallelGroup(Alignment.LEADING)
														.addComponent(jScrollPaneAlias, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
														.addGroup(layout.createSequentialGroup()
																.addComponent(jLabelRowsAlias)
																.addContainerGap(244, Short.MAX_VALUE)))
										)
										.addGroup(Alignment.TRAILING, layout.createSequentialGroup()
												.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
												.addGap(18, 18, 18)
												.addComponent(jButtonClose)
												.addContainerGap())))
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING)
						.addGroup(Alignment.TRAILING, layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(Alignment.LEADING)
										.addComponent(jScrollPaneTag, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
										.addComponent(jScrollPaneAlias, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(Alignment.LEADING)
										.addGroup(layout.createSequentialGroup()
												.addGroup(layout.createParallelGroup(Alignment.BASELINE)
														.addComponent(jLabelRowsTag)
														.addComponent(jLabelRowsAlias))
												.addGap(2, 2, 2)
												.addGroup(layout.createParallelGroup(Alignment.BASELINE)
														.addComponent(jButtonDuplTag)
														.addComponent(jButtonDuplAlias))
												.addGap(2, 2, 2)
										)

										.addGroup(Alignment.TRAILING, layout.createParallelGroup(Alignment.LEADING)
												.addComponent(jButtonClose)
												.addComponent(jButtonOnlineHelp))))
		);
		// Gives the help and Close buttons the same height.
		layout.linkSize(SwingConstants.VERTICAL, new Component[]
				{
						jButtonClose, jButtonOnlineHelp
				});

		// Sizes the dialog to the preferred sizes of its components.
		pack();
	}// </editor-fold>                        

	private void jButtonCloseActionPerformed(ActionEvent evt)
	{
		// Releases the dialog's window resources; the table data is rebuilt when a new dialog is
		// constructed.
		this.dispose();
	}

	private void jTableAliasMouseClicked(MouseEvent evt)
	{
		// The click only triggers the report; the selected row itself is read inside
		// showAliasReferences.
		this.showAliasReferences();
	}

	private void jTableTagMouseClicked(MouseEvent evt)
	{
		// Keeps the alias table in step with the tag selection.
		this.selectAliasOfSelectedTag();
	}

	private void jButtonDuplTagActionPerformed(ActionEvent evt)
	{
		// Each click advances the duplicate-tag cursor by one.
		this.selectNextTagDuplicate();
	}

	private void jButtonDuplAliasActionPerformed(ActionEvent evt)
	{
		// Each click advances the duplicate-alias cursor by one.
		this.selectNextAliasDuplicate();
	}

	private void jButtonOnlineHelpActionPerformed(ActionEvent evt)
	{
		ShowTagDBReferenceJDialog.openOnlineHelp();
	}

	/**
	 * @brief open online help
	 */
	private static void openOnlineHelp()
	{
		// Delegates to the shared help opener with a fixed string argument.
		openHelp.openHelp("132");
	}
}
