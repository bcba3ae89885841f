/*
 * Swing panel for editing a generic chart's settings: a chart type (bar, pie or line), a
 * background color picked by clicking a label, a begin-at-zero flag, and two tables of pens and
 * data rows. The pen table is backed by PenModel, and the data table by a DataGraphModel built on
 * that pen model, so adding or removing a pen also rebuilds the data table's structure through
 * refreshData. Pen colors in column 1 are edited through ColorCellEditor, which opens a color
 * chooser and writes the chosen color's text form back into the pen. getData copies the controls
 * into an AttrOpenData and hands over the models' own pen and data lists rather than copies.
 */
package org.renvimex.editor.svgeditor.panel;

import java.awt.Color;
import java.awt.Frame;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.DividerJSplitPane;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.tables.editors.ActionTableCellEditor;
import org.openide.windows.WindowManager;

/**
 * Panel whose pen and data lists live in the two table models; the combo box, background label and
 * checkbox hold the remaining state until getData reads it.
 */
public class GenericGraphJPanel extends javax.swing.JPanel {

	/** Creates new form GenericGraphJPanel */
	public GenericGraphJPanel() {
		// Builds the designer's placeholder combo items and table models; everything after this
		// replaces them with the real items and models.
		initComponents();

		// Adding to an emptied combo selects that item and can notify the action listener, so
		// onTypeChanged may run here while pmodel is still null; its catch covers the setType
		// failure, and configurePenColumns is called again below once the real model exists.
		jComboBoxType.removeAllItems();
		jComboBoxType.addItem("bar");
		jComboBoxType.addItem("pie");
		jComboBoxType.addItem("line");

		// The initial pen type "bar" matches the first combo item, so the model and the visible
		// selection agree before the user touches the combo.
		pmodel = new PenModel(this, "bar");
		jTablePen.setModel(pmodel);
		jTablePen.getTableHeader().setReorderingAllowed(false);
		// Sorting is disabled because deletePen, deleteData and ColorCellEditor use view row
		// indices directly as indices into the pens and datas lists; a sorted view would make
		// those indices point at the wrong element.
		jTablePen.setRowSorter(null);
		jTablePen.setAutoCreateRowSorter(false);
		jTablePen.setGridColor(ProjectDataConstants.tableGridColor);
		// With this Swing client property an open cell editor is stopped when focus leaves the
		// table, so edited values reach the model before getData reads it.
		jTablePen.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		// The data model is built on the pen model, so its columns can follow the current pens;
		// refreshData is the call that rebuilds them after pens change.
		dmodel = new DataGraphModel(pmodel);
		jTableData.setModel(dmodel);
		jTableData.getTableHeader().setReorderingAllowed(false);
		jTableData.setRowSorter(null);
		jTableData.setAutoCreateRowSorter(false);
		jTableData.setGridColor(ProjectDataConstants.tableGridColor);
		jTableData.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		// The color editor must exist before configurePenColumns, which installs it on pen column
		// 1.
		colorCellEditor = new ColorCellEditor(new DefaultCellEditor(
				new JTextField()));
		configurePenColumns();

		// The first data column is pinned to 40 pixels by equal minimum and maximum widths.
		TableColumn tc = jTableData.getColumnModel().getColumn(0);
		tc.setMinWidth(40);
		tc.setMaxWidth(40);
	}
	/**
	 * Resource bundle that supplies the color dialog's title ("ChooseColor"); field initializers
	 * run before the constructor body, so it is ready before any dialog can open.
	 */
	private final ResourceBundle bundle = ResourceBundle
			.getBundle("org/renvimex/editor/svgeditor/panel/Bundle");

	/**
	 * Fills d, or a new AttrOpenData when d is null, and creates its genericGraphParameter if
	 * missing, then returns that same object. The background is stored as text produced by Utility
	 * from the label's color. pens and datas are assigned by reference, so later edits made in
	 * this panel change the returned object's lists too; a list that is still null is passed on as
	 * null.
	 */
	public AttrOpenData getData(AttrOpenData d) {
		if (d == null) {
			d = new AttrOpenData();
		}
		if (d.genericGraphParam == null) {
			d.genericGraphParam = new ProjectData.genericGraphParameter();
		}

		d.genericGraphParam.type = (String) jComboBoxType.getSelectedItem();
		d.genericGraphParam.background = new Utility()
				.getTextFromColor(jLabelBackground.getBackground());
		d.genericGraphParam.beginAtZero = jCheckBoxBeginAtZero.isSelected();

		d.genericGraphParam.pens = pmodel.pens;
		d.genericGraphParam.datas = dmodel.datas;

		return d;
	}

	/**
	 * Pen rows, also read by ColorCellEditor and by the data model; final and assigned once in the
	 * constructor.
	 */
	private final PenModel pmodel;
	private final DataGraphModel dmodel;
	/**
	 * Stays null until the constructor creates it, which matters for any configurePenColumns call
	 * made before that point.
	 */
	private ColorCellEditor colorCellEditor = null;

	/**
	 * Cell editor for pen colors: instead of typing, editing a cell opens a color chooser, and the
	 * result is written straight into the matching pen.
	 */
	public class ColorCellEditor extends ActionTableCellEditor implements
			TableCellEditor {

		public ColorCellEditor(TableCellEditor ctce) {
			super(ctce);

		}

		@Override
		protected void editCell(final JTable table, int rowIndex, int vColIndex) {
			try {
				TableColumn tc = table.getColumnModel().getColumn(vColIndex);
				TableCellEditor comboEdit = tc.getCellEditor();
				comboEdit.stopCellEditing();
			} catch (Exception e) {
			}

			Object obj = table.getValueAt(rowIndex, vColIndex);
			// A cancelled dialog returns the current text, so cancelling keeps the color.
			String value = pickColor((String) obj);

			// Guards against a row index past the end of the pen list, in which case the pen is
			// left unchanged and the table is refreshed anyway.
			if (rowIndex < pmodel.pens.size()) {
				pmodel.pens.get(rowIndex).color = value;
			}

			// The cast assumes this editor is only installed on the pen table; configurePenColumns
			// is the only place that installs it.
			PenModel tmodel = (PenModel) table.getModel();

			// A full data-changed event clears the JTable's selection, which is why the row is
			// selected again afterwards.
			tmodel.fireTableDataChanged();

			// row selection
			SwingUtilities.invokeLater(new Runnable() {
				// The anonymous class copies the table, row and outer editor into its own fields
				// in an instance initializer, so run() does not depend on the enclosing call's
				// state.
				private JTable selectionTable;
				private int row;
				private ColorCellEditor editor;

				{
					selectionTable = table;
					this.row = rowIndex;
					editor = ColorCellEditor.this;
				}

				// If the row no longer exists, setRowSelectionInterval throws and the exception is
				// ignored, leaving nothing selected.
				public final void run() {
					editor.cancelCellEditing();
					try {
						// does the row exist?
						selectionTable.setRowSelectionInterval(row, row);
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Creates the pen list on first use, appends a default pen, then calls refreshData so the data
	 * table's structure is rebuilt to include the new pen.
	 */
	private void addPen() {
		if (pmodel.pens == null) {
			pmodel.pens = new LinkedList<ProjectData.genericGraphParameterPen>();
		}
		pmodel.pens.add(new ProjectData.genericGraphParameterPen());
		pmodel.fireTableDataChanged();
		
		refreshData();		
	}

	/**
	 * Does nothing when no row is selected (getSelectedRow returns -1). Otherwise the pen at that
	 * index is removed, the same index is passed to dmodel.deleteValue, and the data structure is
	 * rebuilt after the removal so it sees the new pen count. Selecting row 2 of 3 pens removes
	 * pens.get(2) and calls deleteValue(2).
	 */
	private void deletePen() {
		int row = jTablePen.getSelectedRow();
		if (row >= 0) {
			pmodel.pens.remove(row);
			pmodel.fireTableDataChanged();
			dmodel.deleteValue(row);
			refreshData();
		}
	}

	/**
	 * After appending a default data row, checkValuesSize is called before the refresh event so
	 * the new row is handled by the data model before the table repaints.
	 */
	private void addData() {
		if (dmodel.datas == null) {
			dmodel.datas = new LinkedList<ProjectData.genericGraphParameterData>();
		}
		dmodel.datas.add(new ProjectData.genericGraphParameterData());
		dmodel.checkValuesSize();
		dmodel.fireTableDataChanged();
	}

	/**
	 * Like deletePen, a selected row of -1 is a no-op; the selected view index is the list index
	 * only because sorting is disabled.
	 */
	private void deleteData() {
		int row = jTableData.getSelectedRow();
		if (row >= 0) {
			dmodel.datas.remove(row);
			dmodel.checkValuesSize();
			dmodel.fireTableDataChanged();
		}
	}

	/**
	 * Rebuilds the data model's table and fires a structure change, which makes the JTable reload
	 * its columns rather than only its cells.
	 */
	public void refreshData() {
		dmodel.createTable();
		dmodel.fireTableStructureChanged();		
	}
	
	/**
	 * Returns the chosen color as text, or the current text if the dialog is cancelled. The current text
	 * is parsed with black as the fallback.
	 */
	private String pickColor(String currentColor) {
		// Starts from the current text so a cancelled dialog, which JColorChooser reports as null,
		// returns the input unchanged.
		String result = currentColor;

		// The dialog is parented to the NetBeans main window from WindowManager, so it opens
		// centered over the application.
		Frame parentFrame = WindowManager.getDefault().getMainWindow();
		Color newColor = JColorChooser.showDialog(parentFrame, bundle
				.getString("ChooseColor"), new Utility().getColorFromText(
				currentColor, ProjectData.colorBlack));

		if (newColor != null) {
			result = new Utility().getTextFromColor(newColor);
		}

		return result;
	}

	/**
	 * The label's background color is the only stored copy of the chart background; getData reads
	 * it from there. Cancelling the chooser (null) leaves it unchanged.
	 */
	private void chooseBackground() {
		JLabel label = jLabelBackground;

		Frame parentFrame = WindowManager.getDefault().getMainWindow();
		Color newColor = JColorChooser.showDialog(parentFrame, bundle
				.getString("ChooseColor"),
				label.getBackground());

		if (newColor != null) {
			label.setBackground(newColor);
		}
	}

	/**
	 * Passes the new type to the pen model; any exception from setType is swallowed, including the
	 * one raised while pmodel is still null during construction. The column setup is applied again
	 * afterwards because widths and editors are set on TableColumn objects, which a change of
	 * columns would replace.
	 */
	private void onTypeChanged() {
		try {
			pmodel.setType((String) jComboBoxType.getSelectedItem());
		} catch (Exception e) {
		}
		configurePenColumns();
	}

	/**
	 * Fixes pen column 1 at 80 pixels and installs the color editor on it. Column 5 is sized only
	 * when it exists, so for a model with 4 columns (like the designer's placeholder) only column
	 * 1 is configured.
	 */
	private void configurePenColumns() {
		TableColumn tc = jTablePen.getColumnModel().getColumn(1);
		tc.setMinWidth(80);
		tc.setMaxWidth(80);
		tc.setCellEditor(colorCellEditor);

		if (jTablePen.getColumnCount() >= 6) {
			TableColumn tc5 = jTablePen.getColumnModel().getColumn(5);
			tc5.setMinWidth(50);
			tc5.setMaxWidth(50);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Generated form code; the combo items and both table models created below are
		// placeholders that the constructor replaces.
		jLabel1 = new javax.swing.JLabel();
		jComboBoxType = new javax.swing.JComboBox<String>();
		jSplitPaneMain = new DividerJSplitPane();
		jPanelPen = new javax.swing.JPanel();
		jScrollPanePen = new javax.swing.JScrollPane();
		jTablePen = new AlternateJTable();
		jButtonPenAdd = new CustomButton().Add();
		jButtonPenDel = new CustomButton().Del();
		jPanelData = new javax.swing.JPanel();
		jScrollPaneData = new javax.swing.JScrollPane();
		jTableData = new AlternateJTable();
		jButtonDataAdd = new CustomButton().Add();
		jButtonDataDel = new CustomButton().Del();
		jLabel2 = new javax.swing.JLabel();
		jLabelBackground = new javax.swing.JLabel();
		jCheckBoxBeginAtZero = new javax.swing.JCheckBox();

		org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(GenericGraphJPanel.class, "GenericGraphJPanel.jLabel1.text")); // NOI18N

		jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel<String>(
				new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		// Every selection change in the type combo goes through onTypeChanged, including the ones
		// caused by filling the combo in the constructor.
		jComboBoxType.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onTypeChanged();
			}
		});

		// A vertical split puts the pen panel on top with the divider 151 pixels down;
		// setRightComponent on a vertical split sets the bottom component, here the data panel.
		jSplitPaneMain.setDividerLocation(151);
		jSplitPaneMain.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

		jScrollPanePen.setBorder(javax.swing.BorderFactory
				.createTitledBorder(org.openide.util.NbBundle.getMessage(
						GenericGraphJPanel.class,
						"GenericGraphJPanel.jScrollPanePen.border.title"))); // NOI18N

		jTablePen
				.setModel(new javax.swing.table.DefaultTableModel(
						new Object[][] { { null, null, null, null },
								{ null, null, null, null },
								{ null, null, null, null },
								{ null, null, null, null } }, new String[] {
								"Title 1", "Title 2", "Title 3", "Title 4" }));
		jScrollPanePen.setViewportView(jTablePen);

		org.openide.awt.Mnemonics
				.setLocalizedText(jButtonPenAdd, org.openide.util.NbBundle
						.getMessage(GenericGraphJPanel.class,
								"GenericGraphJPanel.jButtonPenAdd.text")); // NOI18N
		jButtonPenAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addPen();
			}
		});

		org.openide.awt.Mnemonics
				.setLocalizedText(jButtonPenDel, org.openide.util.NbBundle
						.getMessage(GenericGraphJPanel.class,
								"GenericGraphJPanel.jButtonPenDel.text")); // NOI18N
		jButtonPenDel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deletePen();
			}
		});

		javax.swing.GroupLayout jPanelPenLayout = new javax.swing.GroupLayout(
				jPanelPen);
		jPanelPen.setLayout(jPanelPenLayout);
		jPanelPenLayout
				.setHorizontalGroup(jPanelPenLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelPenLayout
										.createSequentialGroup()
										.addComponent(jButtonPenAdd)
										.addGap(18, 18, 18)
										.addComponent(jButtonPenDel)
										.addGap(0, 0, Short.MAX_VALUE))
						.addComponent(
								jScrollPanePen,
								javax.swing.GroupLayout.Alignment.TRAILING,
								javax.swing.GroupLayout.DEFAULT_SIZE, 656,
								Short.MAX_VALUE));

		// Linking sizes gives the add and delete buttons equal width, and later equal height,
		// whatever their label lengths.
		jPanelPenLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL,
				new java.awt.Component[] { jButtonPenAdd, jButtonPenDel });

		jPanelPenLayout
				.setVerticalGroup(jPanelPenLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelPenLayout
										.createSequentialGroup()
										.addComponent(
												jScrollPanePen,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												121, Short.MAX_VALUE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelPenLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jButtonPenAdd)
														.addComponent(
																jButtonPenDel))));

		jPanelPenLayout.linkSize(javax.swing.SwingConstants.VERTICAL,
				new java.awt.Component[] { jButtonPenAdd, jButtonPenDel });

		jSplitPaneMain.setTopComponent(jPanelPen);

		jScrollPaneData.setBorder(javax.swing.BorderFactory
				.createTitledBorder(org.openide.util.NbBundle.getMessage(
						GenericGraphJPanel.class,
						"GenericGraphJPanel.jScrollPaneData.border.title"))); // NOI18N

		jTableData
				.setModel(new javax.swing.table.DefaultTableModel(
						new Object[][] { { null, null, null, null },
								{ null, null, null, null },
								{ null, null, null, null },
								{ null, null, null, null } }, new String[] {
								"Title 1", "Title 2", "Title 3", "Title 4" }));
		jScrollPaneData.setViewportView(jTableData);

		org.openide.awt.Mnemonics
				.setLocalizedText(jButtonDataAdd, org.openide.util.NbBundle
						.getMessage(GenericGraphJPanel.class,
								"GenericGraphJPanel.jButtonDataAdd.text")); // NOI18N
		jButtonDataAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addData();
			}
		});

		org.openide.awt.Mnemonics
				.setLocalizedText(jButtonDataDel, org.openide.util.NbBundle
						.getMessage(GenericGraphJPanel.class,
								"GenericGraphJPanel.jButtonDataDel.text")); // NOI18N
		jButtonDataDel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deleteData();
			}
		});

		javax.swing.GroupLayout jPanelDataLayout = new javax.swing.GroupLayout(
				jPanelData);
		jPanelData.setLayout(jPanelDataLayout);
		jPanelDataLayout
				.setHorizontalGroup(jPanelDataLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelDataLayout
										.createSequentialGroup()
										.addComponent(jButtonDataAdd)
										.addGap(18, 18, 18)
										.addComponent(jButtonDataDel)
										.addGap(0, 0, Short.MAX_VALUE))
						.addComponent(jScrollPaneData,
								javax.swing.GroupLayout.DEFAULT_SIZE, 656,
								Short.MAX_VALUE));
		jPanelDataLayout
				.setVerticalGroup(jPanelDataLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelDataLayout
										.createSequentialGroup()
										.addComponent(
												jScrollPaneData,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												0, Short.MAX_VALUE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelDataLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jButtonDataAdd)
														.addComponent(
																jButtonDataDel))));

		jSplitPaneMain.setRightComponent(jPanelData);

		org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(GenericGraphJPanel.class, "GenericGraphJPanel.jLabel2.text")); // NOI18N

		// White is the initial chart background; the label must be opaque for its background color
		// to be painted and visible as a color swatch.
		jLabelBackground.setBackground(new java.awt.Color(255, 255, 255));
		org.openide.awt.Mnemonics.setLocalizedText(jLabelBackground,
				org.openide.util.NbBundle.getMessage(
						GenericGraphJPanel.class,
						"GenericGraphJPanel.jLabelBackground.text")); // NOI18N
		jLabelBackground.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(0, 0, 0)));
		jLabelBackground.setOpaque(true);
		// Clicking the swatch opens the color chooser through chooseBackground.
		jLabelBackground.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				chooseBackground();
			}
		});

		// The begin-at-zero flag defaults to on, which getData reports unless the user clears it.
		jCheckBoxBeginAtZero.setSelected(true);
		org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxBeginAtZero,
				org.openide.util.NbBundle.getMessage(
						GenericGraphJPanel.class,
						"GenericGraphJPanel.jCheckBoxBeginAtZero.text")); // NOI18N

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		jLabel1)
																.addPreferredGap(
																		javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		jComboBoxType,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addGap(18, 18,
																		18)
																.addComponent(
																		jLabel2)
																.addPreferredGap(
																		javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		jLabelBackground,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		30,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addGap(18, 18,
																		18)
																.addComponent(
																		jCheckBoxBeginAtZero)
																.addGap(0, 0,
																		Short.MAX_VALUE))
												.addComponent(jSplitPaneMain))
								.addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
												.addComponent(jLabel1)
												.addComponent(
														jComboBoxType,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(jLabel2)
												.addComponent(
														jLabelBackground,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														20,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(
														jCheckBoxBeginAtZero))
								.addGap(6, 6, 6)
								.addComponent(jSplitPaneMain,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										295, Short.MAX_VALUE)
								.addContainerGap()));
	}// </editor-fold>//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton jButtonDataAdd;
	/**
	 * Generated component fields; the two tables are AlternateJTable instances and the buttons
	 * come from CustomButton, so their appearance is set by those helpers.
	 */
	private javax.swing.JButton jButtonDataDel;
	private javax.swing.JButton jButtonPenAdd;
	private javax.swing.JButton jButtonPenDel;
	private javax.swing.JCheckBox jCheckBoxBeginAtZero;
	private javax.swing.JComboBox<String> jComboBoxType;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabelBackground;
	private javax.swing.JPanel jPanelData;
	private javax.swing.JPanel jPanelPen;
	private javax.swing.JScrollPane jScrollPaneData;
	private javax.swing.JScrollPane jScrollPanePen;
	private javax.swing.JSplitPane jSplitPaneMain;
	private javax.swing.JTable jTableData;
	private javax.swing.JTable jTablePen;
	// End of variables declaration//GEN-END:variables
}
