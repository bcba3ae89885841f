/*
 * Edits a visibility cell of a JTable, offering either a two-entry Visible/Hidden combo box or,
 * for later rows of a combo-type table, a button that opens VisibilityComboJDialog.
 * getTableCellEditorComponent records the table and row, parses the options from row 0 and picks
 * the component. Clicking the button writes the chosen state to column 7 and the custom selection
 * to column 9 of that row. getCellEditorValue reads whichever component the last request handed
 * out.
 */
package org.renvimex.editor.svgeditor;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class HiddenCellEditor extends DefaultCellEditor implements ActionListener
{
    private final ResourceBundle              bundle = ResourceBundle.getBundle ("org/renvimex/editor/svgeditor/Bundle");
    private JComboBox<String>       box = null;
    private final JButton           button;
    /**
     * True when the last editor handed out was the button, so getCellEditorValue reads the button
     * text instead of the combo selection.
     */
    private       boolean           isButton = false;
    private       JTable            table;
    private       int               row = -1;

    /**
     * Distinct option values parsed from row 0, column 5; the button is offered only when this is
     * non-empty.
     */
    private LinkedList<String> list = new LinkedList<> ();

    /**
     * Hidden state and custom selection of the edited row, read from columns 7 and 9 and handed to
     * the dialog as its starting state.
     */
    private boolean hide = false;
    private String hideCombo = "";

    public HiddenCellEditor ()
    {
        super (new JComboBox ());

        final String[] displayItems = new String[]
        {
            bundle.getString ("VISIBLE"),
            bundle.getString ("Hiden")
        };

        box = new JComboBox<String> (displayItems);
        box.setFocusable    (false);
        box.setMaximumRowCount (20);

        loadComboItems ();

        button = new JButton ();
        button.setActionCommand     ("edit");
        button.addActionListener    (this);
        button.setBorderPainted     (false);
        button.setHorizontalTextPosition (SwingConstants.LEFT);
        button.setFocusPainted      (false);
        button.setMargin            (new Insets (2, 1, 2, 1));
    }

    @Override
    public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int row, int column)
    {
        this.table = table;
        this.row = row;

        // Row 0 carries the configuration (type in column 6, options in column 5), so only later
        // rows get the button; row 3 of a table whose (0,6) reads "Combo" qualifies, row 0 never
        // does.
        if (row > 0 && ((String) table.getValueAt (0, 6)).equalsIgnoreCase ("combo"))
        {
            loadComboItems ();
            hideCombo = (String) table.getValueAt (row, 9);

            hide = ((String) table.getValueAt (row, 7)).equals (bundle.getString ("Hiden"));
            if (!list.isEmpty ())
            {
                isButton = true;
                button.setText ((String) value);
                return button;
            }
        }

        // Any other case, including a combo table whose options parse to nothing, falls back to
        // the combo box preset to the current value.
        isButton = false;
        box.setSelectedItem (value);
        return box;
    }

    @Override
    public Object getCellEditorValue()
    {
        if (isButton)
        {
            return button.getText ();
        }

        return box.getSelectedItem();
    }

    private void loadComboItems ()
    {
        // Replaced rather than cleared, so a failed parse leaves an empty list and the caller uses
        // the combo box.
        list = new LinkedList<> ();

        try
        {
            String comboOptions = (String) table.getValueAt (0, 5);

            // Entries with '=' contribute the field after the first '=', bare entries contribute
            // themselves, and blanks and repeats are skipped, so "a=X,b=Y,c=X,Z" yields X, Y, Z.
            String[] comboElements = comboOptions.split (",");
            for (String el : comboElements)
            {
                if (el.contains ("="))
                {
                    String[] val = el.split ("=");
                    if (val != null && val.length >= 2 && !val[1].trim ().isEmpty() && !list.contains (val[1]))
                        list.add (val[1]);
                }
                else if(!el.trim ().isEmpty() && !list.contains (el))
                    list.add (el);
            }
        }
        catch(Exception e)
        {

        }
    }

    @Override
    public void actionPerformed (ActionEvent e)
    {
        final String editVisibility = "edit";
        if (editVisibility.equals(e.getActionCommand ()))
        {
            final   VisibilityComboJDialog VisibilityComboJDialog = new org.renvimex.editor.svgeditor.VisibilityComboJDialog (WindowManager.getDefault ().getMainWindow (), true, list, hide, hideCombo);

            final   TopComponent        topComponent = WindowManager.getDefault ().findTopComponent ("ProjectTopComponent");

            if (topComponent != null)
                VisibilityComboJDialog.setLocationRelativeTo (topComponent.getRootPane ());

            VisibilityComboJDialog.setVisible (true);

            // True only when the dialog was confirmed; otherwise both cells stay unchanged, though
            // the edit is still stopped below.
            if (VisibilityComboJDialog.set)
            {
                // Shadows the field so that every choice except Custom writes an empty selection
                // to column 9.
                String hideCombo = "";

                // Type 1 means visible, 2 means custom with selComb as the selection, and any
                // other value means hidden.
                switch (VisibilityComboJDialog.type)
                {
                    case 1:
                    {
                        button.setText (bundle.getString ("VISIBLE"));
                        break;
                    }
                    case 2:
                    {
                        button.setText (bundle.getString ("Custom"));
                        hideCombo = VisibilityComboJDialog.selComb;
                        break;
                    }
                    default:
                    {
                        button.setText (bundle.getString ("Hiden"));
                        break;
                    }
                }

                table.setValueAt (button.getText (), row, 7);
                table.setValueAt (hideCombo, row, 9);
            }
            // Ends the edit whether or not the dialog was confirmed.
            super.stopCellEditing ();
        }
    }
}
