/*
 * Provides a dialog for editing a list of attribute rows and returning them, with a description,
 * as a JSON string in objektVal. Column 5 of each row holds the value and column 6 holds the type
 * name. The selected row's type decides which chooser buttons are shown and which dialog
 * ValueCellEditor opens. Add, delete and move act directly on the data list held by
 * svgcomponentTableModel, then refresh the table. The caller should call initMe before showing the
 * dialog, then read objektVal after it closes.
 */
package org.renvimex.editor.svgeditor;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import objects.AttrComponent;
import objects.AttrComponentInside;
import objects.AttrComponentListOnly;

import org.jdesktop.swingx.JXTable;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.table.AlternateJXTable;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.toolbar.FontChooser;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * The caller gets the result only through the public objektVal field, read after the dialog has
 * been disposed.
 */
public class userDefinedObjectDialog extends javax.swing.JDialog implements HelpCtx.Provider
{
	
	/**
	 * Supplies the SetValueFor and SelectFont strings used as titles by the value and font
	 * dialogs.
	 */
	private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle");
	/**
	 * Holds the object passed to initMe; save overwrites its list with the table model's current
	 * list.
	 */
	private AttrComponentListOnly list = new AttrComponentListOnly();
	private svgcomponentTableModel tableModel = null;
	/**
	 * Result for the caller: null after Cancel or when the window is closed without saving, an
	 * empty string when Save is pressed with no rows, otherwise the JSON of the rows and
	 * description.
	 */
	public String objektVal = null;

	/**
	 * Builds the components and layout, then swaps in svgcomponentTableModel and configures its
	 * columns; the table holds no data until initMe is called.
	 */
	public userDefinedObjectDialog(Frame parent, boolean modal)
	{
		super(parent, modal);

		 jScrollPaneAttr = new javax.swing.JScrollPane();
        jTableAttr = new AlternateJXTable();
        jButtonAttrAdd = new CustomButton().Add();
        jButtonAttrDelete = new CustomButton().Del();
        jButtonAttrUp = new CustomButton("up");
		  jButtonAttrDown = new CustomButton("down");
		  jButtonColor = new javax.swing.JButton();
		  jButtonSave = new CustomButton().Save();
		  jLabel1 = new javax.swing.JLabel();
		  jTextFieldDescription = new javax.swing.JTextField();
		  jButtonCombo = new javax.swing.JButton();
		  jButtonCancel = new CustomButton().Cancel();
		  jButtonOnlineHelp = new CustomButton().OnlineHelp();
		  jButtonFont = new CustomButton("TextShape");

		  setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		  setTitle(NbBundle.getMessage(userDefinedObjectDialog.class,
			  "userDefinedObjectDialog.title")); // NOI18N
		  setMinimumSize(new java.awt.Dimension(600, 250));
		  setPreferredSize(new java.awt.Dimension(706, 250));

		  jScrollPaneAttr.setMinimumSize(new java.awt.Dimension(300, 100));

		  // This seven-column model only serves while the layout is packed; it is replaced by
		  // svgcomponentTableModel right after pack(), so these column classes do not apply to the
		  // finished table.
		  jTableAttr.setModel(new javax.swing.table.DefaultTableModel(
			  new Object[][]
			  {
			  },
			  new String[]
			  {
				  "", "Variable Name", "Name", "Desc", "Value", "Type", "Hiden"
			  }
		  )
			  {
				  Class[] types = new Class[]
				  {
					  java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Boolean.class
				  };

				  @Override
				  public Class getColumnClass(int columnIndex)
				  {
					  return types[columnIndex];
				  }
			  });
		  jTableAttr.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
		  // Focus changes and mouse clicks in the table are the user actions that refresh button
		  // state; code that changes the selection itself calls setButtonVisible directly.
		  jTableAttr.addFocusListener(new java.awt.event.FocusAdapter()
		  {
			  @Override
			  public void focusGained(FocusEvent evt)
			  {
				  setButtonVisible();
			  }

			  @Override
			  public void focusLost(FocusEvent evt)
			  {
				  setButtonVisible();
			  }
		  });
		  jTableAttr.addMouseListener(new java.awt.event.MouseAdapter()
		  {
			  @Override
			  public void mouseClicked(MouseEvent evt)
			  {
				  setButtonVisible();
			  }
		  });
		  jScrollPaneAttr.setViewportView(jTableAttr);

		  jButtonAttrAdd.setText(NbBundle.getMessage(userDefinedObjectDialog.class,
			  "userDefinedObjectDialog.jButtonAttrAdd.text")); // NOI18N
		  jButtonAttrAdd.addActionListener(new java.awt.event.ActionListener()
		  {
			  @Override
			  public void actionPerformed(ActionEvent evt)
			  {
				  addAttribute();
			  }
		  });

		  jButtonAttrDelete.setText(NbBundle.getMessage(userDefinedObjectDialog.class,
			  "userDefinedObjectDialog.jButtonAttrDelete.text")); // NOI18N
		  jButtonAttrDelete.addActionListener(new java.awt.event.ActionListener()
		  {
			  @Override
			  public void actionPerformed(ActionEvent evt)
			  {
				  deleteAttribute();
			  }
		  });

		  jButtonAttrUp.setText(NbBundle.getMessage(userDefinedObjectDialog.class,
			  "userDefinedObjectDialog.jButtonAttrUp.text")); // NOI18N
		  jButtonAttrUp.addActionListener(new java.awt.event.ActionListener()
		  {
			  @Override
			  public void actionPerformed(ActionEvent evt)
			  {
				  moveAttributeUp();
			  }
		  });

		  jButtonAttrDown.setText(NbBundle.getMessage(userDefinedObjectDialog.class,
			  "userDefinedObjectDialog.jButtonAttrDown.text")); // NOI18N
		  jButtonAttrDown.addActionListener(new java.awt.event.ActionListener()
		  {
			  @Override
			  public void actionPerformed(ActionEvent evt)
			  {
				  moveAttributeDown();
			  }
		  });

		  jButtonColor.setText(NbBundle.getMessage(userDefinedObjectDialog.class,
			  "userDefinedObjectDialog.jButtonColor.text")); // NOI18N
		  jButtonColor.addActionListener(new java.awt.event.ActionListener()
		  {
			  @Override
			  public void actionPerformed(ActionEvent evt)
			  {
				  chooseColor();
			  }
		  });

		  jButtonSave.setFont(new java.awt.Font("Tahoma 12", 0, 13)); // NOI18N
		  jButtonSave.setText(NbBundle.getMessage(userDefinedObjectDialog.class,
			  "userDefinedObjectDialog.jButtonSave.text")); // NOI18N
		  jButtonSave.setFocusPainted(false);
		  jButtonSave.addActionListener(new java.awt.event.ActionListener()
		  {
			  @Override
			  public void actionPerformed(ActionEvent evt)
			  {
				  save();
			  }
		  });

		  jLabel1.setText(NbBundle.getMessage(userDefinedObjectDialog.class,
			  "userDefinedObjectDialog.jLabel1.text")); // NOI18N

		  jTextFieldDescription.setText(NbBundle.getMessage(userDefinedObjectDialog.class,
			  "userDefinedObjectDialog.jTextFieldDescription.text")); // NOI18N

		  jButtonCombo.setText(NbBundle.getMessage(userDefinedObjectDialog.class,
			  "userDefinedObjectDialog.jButtonCombo.text")); // NOI18N
		  jButtonCombo.addActionListener(new java.awt.event.ActionListener()
		  {
			  @Override
			  public void actionPerformed(ActionEvent evt)
			  {
				  chooseCombo();
			  }
		  });

		  jButtonCancel.setText(NbBundle.getMessage(userDefinedObjectDialog.class,
			  "userDefinedObjectDialog.jButtonCancel.text")); // NOI18N
		  jButtonCancel.addActionListener(new ActionListener()
		  {
			  @Override
			  public void actionPerformed(ActionEvent evt)
			  {
				  // Resetting to null tells the caller the dialog was cancelled rather than saved.
				  objektVal = null;
				  dispose();
			  }
		  });

		  jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
		  jButtonOnlineHelp.setText(NbBundle.getMessage(userDefinedObjectDialog.class,
			  "userDefinedObjectDialog.jButtonOnlineHelp.text")); // NOI18N
		  jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(userDefinedObjectDialog.class,
			  "userDefinedObjectDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
		  jButtonOnlineHelp.setFocusPainted(false);
		  jButtonOnlineHelp.addActionListener(new ActionListener()
		  {
			  @Override
			  public void actionPerformed(ActionEvent evt)
			  {
				  openOnlineHelp();
			  }
		  });

		  jButtonFont.setText(NbBundle.getMessage(userDefinedObjectDialog.class,
			  "userDefinedObjectDialog.jButtonFont.text")); // NOI18N
		  jButtonFont.addActionListener(new java.awt.event.ActionListener()
		  {
			  @Override
			  public void actionPerformed(ActionEvent evt)
			  {
				  chooseFont();
			  }
		  });

		  javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		  getContentPane().setLayout(layout);
		  layout.setHorizontalGroup(
			  layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			  .addGroup(layout.createSequentialGroup()
			  .addContainerGap()
			  .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			  .addComponent(jScrollPaneAttr, javax.swing.GroupLayout.DEFAULT_SIZE,
			  javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			  .addGroup(layout.createSequentialGroup()
			  .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			  .addGroup(layout.createSequentialGroup()
			  .addComponent(jLabel1)
			  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			  .addComponent(jTextFieldDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 171, javax.swing.GroupLayout.PREFERRED_SIZE))
			  .addGroup(layout.createSequentialGroup()
			  .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
			  .addGap(22, 22, 22)
			  .addComponent(jButtonAttrAdd)
			  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			  .addComponent(jButtonAttrDelete)
			  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			  .addComponent(jButtonAttrUp, javax.swing.GroupLayout.PREFERRED_SIZE, 54, javax.swing.GroupLayout.PREFERRED_SIZE)
			  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			  .addComponent(jButtonAttrDown)
			  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			  .addComponent(jButtonColor)
			  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			  .addComponent(jButtonCombo)
			  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			  .addComponent(jButtonFont, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
			  .addGap(18, 18, 18)
			  .addComponent(jButtonSave)
			  .addGap(18, 18, 18)
			  .addComponent(jButtonCancel)))
			  .addGap(0, 0, Short.MAX_VALUE)))
			  .addContainerGap())
		  );

		  // Gives the action buttons one common width; the help button is left out so it keeps the
		  // fixed width of 30 set in the horizontal group.
		  layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]
		  {
			  jButtonAttrAdd, jButtonAttrDelete, jButtonAttrDown, jButtonAttrUp, jButtonCancel, jButtonColor, jButtonCombo, jButtonFont, jButtonSave
		  });

		  layout.setVerticalGroup(
			  layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			  .addGroup(layout.createSequentialGroup()
			  .addGap(5, 5, 5)
			  .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			  .addComponent(jLabel1)
			  .addComponent(jTextFieldDescription, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
			  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			  .addComponent(jScrollPaneAttr, javax.swing.GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)
			  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			  .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			  .addComponent(jButtonCancel)
			  .addComponent(jButtonOnlineHelp)
			  .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
			  .addComponent(jButtonFont)
			  .addComponent(jButtonSave))
			  .addComponent(jButtonCombo)
			  .addComponent(jButtonColor)
			  .addComponent(jButtonAttrDown)
			  .addComponent(jButtonAttrUp)
			  .addComponent(jButtonAttrDelete)
			  .addComponent(jButtonAttrAdd))
			  .addGap(12, 12, 12))
		  );

		  // Unlike the width link, this one includes the help button, so the whole button row
		  // shares one height.
		  layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]
		  {
			  jButtonAttrAdd, jButtonAttrDelete, jButtonAttrDown, jButtonAttrUp, jButtonCancel, jButtonColor, jButtonCombo, jButtonFont, jButtonOnlineHelp, jButtonSave
		  });

		  // Sizes the dialog against the placeholder model; the real model is installed next.
		  pack();

		// The column setup below addresses columns 0 through 9, so it relies on this model
		// reporting at least ten columns.
		tableModel = new svgcomponentTableModel(this);
		jTableAttr.setModel(tableModel);
		jTableAttr.getTableHeader().setReorderingAllowed(false);
		// With no sorter, a view row index equals the model row and the index into the data list,
		// which add, delete and move all rely on.
		jTableAttr.setRowSorter(null);
		jTableAttr.setAutoCreateRowSorter(false);
		jTableAttr.setGridColor(ProjectDataConstants.tableGridColor);
		// Ends an open cell edit when focus leaves the table, for example when one of the buttons
		// is clicked.
		jTableAttr.putClientProperty("terminateEditOnFocusLost", true);
		// Offers the type names for column 6; it is not focusable, so the table keeps focus while
		// a type is picked.
		JComboBox different = new JComboBox(ProjectData.componentVariableTypeShow);
		different.setFocusable(false);
		different.setMaximumRowCount(20);
		TableColumn colX = jTableAttr.getColumnModel().getColumn(0);
		colX.setMinWidth(40);
		colX.setMaxWidth(40);
		TableColumn colX1 = jTableAttr.getColumnModel().getColumn(1);
		colX1.setMinWidth(60);
		colX1.setWidth(80);
		TableColumn colX11 = jTableAttr.getColumnModel().getColumn(2);
		// Columns 2 and 9 get zero width, so they stay in the model but take no visible space.
		colX11.setMinWidth(0);
		colX11.setMaxWidth(0);
		TableColumn col2 = jTableAttr.getColumnModel().getColumn(3);
		col2.setMinWidth(60);
		col2.setWidth(60);
		TableColumn col3 = jTableAttr.getColumnModel().getColumn(4);
		col3.setMinWidth(60);
		col3.setWidth(100);
		TableColumn col4 = jTableAttr.getColumnModel().getColumn(5);
		col4.setMinWidth(100);
		col4.setWidth(150);
		// Column 5 is edited through ValueCellEditor, which opens a dialog matched to the row's
		// type instead of editing text in place.
		col4.setCellEditor(new ValueCellEditor(new JCheckBox()));
		TableColumn col5 = jTableAttr.getColumnModel().getColumn(6);
		col5.setMinWidth(50);
		col5.setMaxWidth(70);
		col5.setWidth(50);
		// Column 6 is edited by picking from the type combo box, and its value drives
		// setButtonVisible.
		col5.setCellEditor(new DefaultCellEditor(different));
		TableColumn col6 = jTableAttr.getColumnModel().getColumn(7);
		col6.setMinWidth(60);
		col6.setMaxWidth(60);
		col6.setCellEditor(new HiddenCellEditor());
		TableColumn col7 = jTableAttr.getColumnModel().getColumn(8);
		col7.setMinWidth(60);
		col7.setMaxWidth(60);
		TableColumn col8 = jTableAttr.getColumnModel().getColumn(9);
		col8.setMinWidth(0);
		col8.setMaxWidth(0);

        setFocusable(true);
        // Called last so the initial state matches an empty selection: delete, up and down are
        // disabled, and the color, combo and font buttons are hidden.
        setButtonVisible();

	}

	/**
	 * Returns no help context; online help is reached through the help button instead.
	 */
	@Override
	public HelpCtx getHelpCtx()
	{
		return null;
	}

	/**
	 * Example: with three rows and row 2 selected, delete and up are enabled but down is not,
	 * because 2 is not below 3 - 1.
	 */
	public final void setButtonVisible()
	{
        int row = jTableAttr.getSelectedRow();
        jButtonAttrDelete.setEnabled(row >= 0);
        jButtonAttrUp.setEnabled(row > 0);
        jButtonAttrDown.setEnabled(row>=0 && row < (jTableAttr.getRowCount() - 1));
        
		// The type in column 6 is compared ignoring case, so "color" and "COLOR" both show the
		// color button.
		if (jTableAttr.getSelectedRowCount() > 0 && ((String)jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 6)).compareToIgnoreCase("Color") == 0)
		{
			jButtonColor.setVisible(true);
		}
		else
		{
			jButtonColor.setVisible(false);
		}
		if (jTableAttr.getSelectedRowCount() > 0 && ((String)jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 6)).compareToIgnoreCase("Combo") == 0)
		{
			jButtonCombo.setVisible(true);
		}
		else
		{
			jButtonCombo.setVisible(false);
		}
		if (jTableAttr.getSelectedRowCount() > 0 && ((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 6)).compareToIgnoreCase("Font") == 0)
		{
			jButtonFont.setVisible(true);
		}
		else
		{
			jButtonFont.setVisible(false);
		}
	}

	/**
	 * Shows a button as the cell editor; pressing it opens the dialog for the row's type, which
	 * writes the new value into column 5 itself. The checkbox passed to super only satisfies
	 * DefaultCellEditor's constructor.
	 */
	private class ValueCellEditor extends DefaultCellEditor
	{

		private final JButton button = new JButton();
		private String label;
		private boolean clicked;
		private int row;
		private JTable table;

		public ValueCellEditor(JCheckBox checkBox)
		{
			super(checkBox);
			button.setOpaque(true);
			button.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					fireEditingStopped();
				}
			});
		}

		/**
		 * Keeps table and row because getCellEditorValue, called later when editing stops, needs
		 * them to read columns 5 and 6.
		 */
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column)
		{
			this.table = table;
			this.row = row;

			button.setForeground(UIManager.getColor("Table.foreground"));
			button.setBackground(UIManager.getColor("Button.background"));
			label = (value == null) ? "" : value.toString();
			button.setText(label);
			// Marks that an edit session has started, so the next getCellEditorValue runs the type
			// dialog once.
			clicked = true;
			return button;
		}

		@Override
		public Object getCellEditorValue()
		{
			if (clicked)
			{
				try
				{
					// Despite its name, type holds the current value from column 5, while typeShow
					// holds the type name from column 6.
					String type = (String)table.getValueAt(row, 5);
					String typeShow = (String)table.getValueAt(row, 6);
					// The type name is lowercased only for this dispatch; editValue receives it
					// with its original case.
					switch(typeShow.toLowerCase())
					{
						case "tag":
							editValue(typeShow, type);
							break;

						case "string":
							editValue(typeShow, type);
							break;
							
						case "int":
							editValue(typeShow, type);
							break;

						case "double":
							editValue(typeShow, type);
							break;
							
						case "color":
							chooseColor();
							break;
						
						case "boolean":
							editValue(typeShow, type);
							break;
						
						case "combo":
							chooseCombo();
							break;
						
						case "font":
							chooseFont();
							break;
							
						default:
							break;
					}
				}
				catch(Exception e)
				{
					
				}
				// Re-reading column 5 after the dialog makes the returned editor value equal to
				// whatever the dialog wrote, so the table's own write-back of this value keeps it.
				// Any exception above is swallowed, which leaves column 5 unchanged.
				label = (String)table.getValueAt(row, 5);
			}
			clicked = false;
			return label;
		}

		@Override
		public boolean stopCellEditing()
		{
			// When editing is stopped from outside, such as by focus loss or a click on another
			// cell, clicked is cleared first. getCellEditorValue then skips the dialogs and
			// returns the original text, so only a press of the editor button reaches the dialogs.
			clicked = false;
			return super.stopCellEditing();
		}

		@Override
		protected void fireEditingStopped()
		{
			
			super.fireEditingStopped();
		}

		/**
		 * Shows a text field holding oldVal, then writes the entered text to column 5 only if it
		 * changed and passes the check for its kind; invalid input is dropped silently.
		 */
		private void editValue(String kind, String oldVal)
		{
			JTextField getV = new JTextField(oldVal);
			// Message type -1 is JOptionPane.PLAIN_MESSAGE, which shows no icon; since the dialog
			// offers no cancel, the field is read however it is closed.
			JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), getV, String.format(bundle.getString("SetValueFor"), kind), -1);
			
			String req = getV.getText();
			if(!req.equals(oldVal))
			{
				switch(kind)
				{
					case "tag":
						// Needs at least one character on each side of an '@', so "a@b" is
						// accepted and "@b" is not.
						if(req.matches("^.+@.+$"))
							table.setValueAt(req, row, 5);
						break;
						
					case "string":
						table.setValueAt(req, row, 5);
						break;

					case "int":
						// Digits only, so "42" is accepted while "-5" and "4.0" are rejected.
						if(req.matches("^[0-9]+$"))
							table.setValueAt(req, row, 5);
						break;

					case "double":
						// Accepts an optional decimal part after a dot or comma, and the comma is
						// stored as a dot, so "3,5" becomes "3.5"; ".5" is rejected.
						if(req.matches("^[0-9]+([\\.,][0-9]+)?$"))
							table.setValueAt(req.replace(",", "."), row, 5);
						break;

					case "boolean":
						// Exactly one character, 0 or 1; "true" is rejected.
						if(req.matches("^[0-1]{1}$"))
							table.setValueAt(req, row, 5);
						break;
				}
			}
		}
	}

	
    /**
     * Appends an empty AttrComponentInside to the model's list, then selects and scrolls to it;
     * with three rows existing, the new row is index 3.
     */
    private void addAttribute()
    {
            AttrComponentInside data = new AttrComponentInside();
            tableModel.getData().list.add(data);
            tableModel.fireTableDataChanged();
            jTableAttr.setRowSelectionInterval(jTableAttr.getRowCount() - 1, jTableAttr.getRowCount() - 1);
            ((JXTable)jTableAttr).scrollRowToVisible(jTableAttr.getRowCount() - 1);
            // Needed because the selection was set in code, so no mouse or focus event refreshes
            // the buttons.
            setButtonVisible();
    }

    /**
     * Removes the selected row from the model's list when it lies inside the list's bounds.
     */
    private void deleteAttribute()
    {
        
        int row = jTableAttr.getSelectedRow();
        if(row >= 0)
        {
            AttrComponent listData = tableModel.getData();
            if((listData != null) && (listData.list != null) && (row < listData.list.size()))
            {
                listData.list.remove(row);
                // A full data-changed event clears the table selection, so setButtonVisible then
                // disables delete, up and down and hides the type buttons.
                tableModel.fireTableDataChanged();
                setButtonVisible();
            }
        }
    }

    /**
     * Example: in [A,B,C] with row 2 selected, C is removed to give [A,B], then reinserted at 1 to
     * give [A,C,B], and row 1 is selected.
     */
    private void moveAttributeUp()
	{
        int row = jTableAttr.getSelectedRow();
        if(row > 0)
		{
            AttrComponent listData = tableModel.getData();
            if((listData != null) && (listData.list != null) && (listData.list.size() > row))
			{
				AttrComponentInside saveData = listData.list.get(row);
				listData.list.remove(row);
				listData.list.add(row - 1, saveData);
				tableModel.fireTableDataChanged();
				// Selects the row again because fireTableDataChanged cleared the selection; the
				// selection follows the moved row.
				jTableAttr.setRowSelectionInterval(row - 1, row - 1);
			}
		}
    }

    /**
     * Example: in [A,B,C] with row 0 selected, A is removed to give [B,C], then reinserted at 1 to
     * give [B,A,C]. The size - 1 bound keeps the last row from moving.
     */
    private void moveAttributeDown()
	{
        int row = jTableAttr.getSelectedRow();
        if(row >= 0)
		{
            AttrComponent listData = tableModel.getData();
            if((listData != null) && (listData.list != null) && (row < (listData.list.size() - 1)))
			{
				AttrComponentInside saveData = listData.list.get(row);
				listData.list.remove(row);
				listData.list.add(row + 1, saveData);
				tableModel.fireTableDataChanged();
				jTableAttr.setRowSelectionInterval(row + 1, row + 1);
			}
		}
    }

	/**
	 * Seeds the color chooser with the value in column 5 and writes the chosen color back as an
	 * uppercase "#RRGGBB" string.
	 */
	private void chooseColor()
	{
		int select = jTableAttr.getSelectedRow();
		if(select >= 0)
		{
			ColorChooser chooser = new ColorChooser(null);
			Color fc = ProjectData.colorBlack;
			String fu = (String) jTableAttr.getValueAt(select, 5);
			// Pads short values with zeros to seven characters, so "#F0" becomes "#F00000" and
			// parses as pure red.
			while(fu.length() < 7)
			{
				fu = fu + "0";
			}
			// A value that doesn't start with '#' leaves the chooser starting at
			// ProjectData.colorBlack.
			if(fu.length() >= 7 && (fu.startsWith("#")))
			{
				fc = new Color(Integer.valueOf(fu.substring(1, 3), 16), Integer.valueOf(fu.substring(3, 5), 16), Integer.valueOf(fu.substring(5, 7), 16));
			}
			Color newColor = chooser.showColorChooserDialog(fc);
			if (newColor != null)
			{
				// Example: red 255, green 128, blue 0 gives "#FF8000"; if the chooser returns
				// null, the value is left unchanged.
				String sColor = String.format("#%02X%02X%02X", newColor.getRed(), newColor.getGreen(), newColor.getBlue());
				jTableAttr.setValueAt(sColor, select, 5);
			}
		}
	}
	
 	/**
 	 * Stores the result in objektVal and closes the dialog; the description is saved only when
 	 * there is at least one row.
 	 */
 	private void save()
	{
                list.list = tableModel.getData().list;

		if(list.list.isEmpty())
        {
           objektVal = ""; 
        }
        else
        {
            AttrComponentListOnly only = new AttrComponentListOnly();
            only.list = list.list;
            only.desc = jTextFieldDescription.getText();
            objektVal = new Gson().toJson(only, AttrComponentListOnly.class);
			objektVal = objektVal.replace("\\u003d", "=");
        }
        dispose();
	}

	/**
	 * Opens comboDialog on the current value in column 5 and writes its value back only when isSet
	 * is true.
	 */
	private void chooseCombo()
	{
		int i = jTableAttr.getSelectedRow();
		if(i >= 0)
		{
			String before = (String)jTableAttr.getValueAt(i, 5);
			comboDialog aD = new comboDialog(WindowManager.getDefault().getMainWindow(), true, before);
			// Centers over the project window if it is open, otherwise over this dialog.
			TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
			if (tc != null)
			{
				aD.setLocationRelativeTo(tc.getRootPane());
			}
			else
			{
				aD.setLocationRelativeTo(this);
			}
			aD.setVisible(true);
			// Reading isSet right after setVisible relies on the dialog blocking until it is
			// closed.
			if(aD.isSet)
				jTableAttr.setValueAt(aD.value, i, 5);
		}
	}

    // Variables declaration - do not modify
     private javax.swing.JButton jButtonAttrAdd;
     private javax.swing.JButton jButtonAttrDelete;
     private javax.swing.JButton jButtonAttrDown;
     private javax.swing.JButton jButtonAttrUp;
     private javax.swing.JButton jButtonCancel;
     private javax.swing.JButton jButtonColor;
     private javax.swing.JButton jButtonCombo;
     private javax.swing.JButton jButtonFont;
     private javax.swing.JButton jButtonOnlineHelp;
     private javax.swing.JButton jButtonSave;
     private javax.swing.JLabel jLabel1;
     private javax.swing.JScrollPane jScrollPaneAttr;
     private javax.swing.JTable jTableAttr;
     private javax.swing.JTextField jTextFieldDescription;
	

    private static void openOnlineHelp()
	{
		// Opens the help page for the fixed topic key passed to openHelp.
		openHelp.openHelp("65");
	}
    
	/**
	 * Opens the font chooser and stores the chosen font family in the
	 * selected row.
	 */	
	private void chooseFont()
	{
		int select = jTableAttr.getSelectedRow();
		FontChooser fc = new FontChooser();
		String stx = (String) jTableAttr.getValueAt(select, 5);
		// Preselects the stored family only when the chooser knows it; otherwise the chooser keeps
		// its own default selection.
		if(fc.hasFont(stx))
			fc.setSelectedFont(stx);
		// showMessageDialog returns no choice, so the chooser's current selection is written
		// however the dialog is closed.
		JOptionPane.showMessageDialog(this, fc, bundle.getString("SelectFont"), JOptionPane.QUESTION_MESSAGE);
		Font f = (Font) fc.getSelectedItem();
		String stFont = f.getFamily();
		jTableAttr.setValueAt(stFont, select, 5);
	}
    
	/**
	 * Function to init with the given AttrComponentListOnly variable
	 * @param src - source variable AttrComponentListOnly
	 */
	public void initMe(AttrComponentListOnly src)
	{
		try
		{
			// A null source is treated as an empty list, so the table starts with no rows.
			if(src == null)
				src = new AttrComponentListOnly();
			list = src;
			AttrComponent l = new AttrComponent();
			// l.list refers to the same list object as src.list, not a copy.
			l.list = src.list;
			l.desc = src.desc;
			jTextFieldDescription.setText(src.desc);
			tableModel.setData(l);
		}
		catch(Exception x)
		{

		}
	}
}
