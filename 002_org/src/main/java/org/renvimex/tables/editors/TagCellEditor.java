/*
 * Supplies a Swing table cell editor that edits cells in a jTextTag text pane.
 * getTableCellEditorComponent records the table, row and column and loads the cell's text from a
 * String or a Node.Property value. Enter, focus loss and a separately registered keystroke each
 * write the pane's text back to that cell, and a Tab key listener strips tab characters. Finishing
 * an edit also fires a refresh event on every open window whose class name ends in
 * TagsDatabaseTopComponent.
 */
package org.renvimex.tables.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.data;
import org.openide.nodes.Node;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class TagCellEditor  extends AbstractCellEditor
					 implements ActionListener,
					 TableCellEditor {
	
	/**
	 * Table and cell are set by getTableCellEditorComponent; actionPerformed and stopCellEditing
	 * write to this position, so they rely on that call coming first.
	 */
	jTextTag textTg=null;
	JTable mytable=null;
	int row=0;
	int col=0;
	private KeyListener tabFilter=null;
	public TagCellEditor(){
		super();
		textTg=new jTextTag();
		// this keystroke writes the current text into the table
		javax.swing.KeyStroke getEnter = javax.swing.KeyStroke.getKeyStroke(256, 400);
		textTg.registerKeyboardAction(this, getEnter,javax.swing.JComponent.WHEN_FOCUSED);
		KeyStroke stroke = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 );
        InputMap im = textTg.getInputMap();
        // Binding Enter in the focused input map replaces the text pane's default Enter handling,
        // so Enter ends the edit instead of adding a line break.
        im.put( stroke, "check" );
        ActionMap am = textTg.getActionMap();
        am.put( "check", new AbstractAction(){@Override
		public void actionPerformed(ActionEvent e) {
			stopCellEditing();
		}} );
		textTg.addFocusListener(new FocusListener(){
			@Override
			public final void focusGained(final FocusEvent focusEvent) { }

			@Override
			public final void focusLost(final FocusEvent focusEvent) {
				// Losing focus commits the edit, so clicking elsewhere keeps the typed text rather
				// than discarding it, but only while the table still edits this cell.
				if (mytable!=null && mytable.getEditingRow()==row && mytable.getEditingColumn()==col) {
					stopCellEditing();
				}
			}
		});
		textTg.addKeyListener(tabFilter=new KeyListener(){
			@Override
			public final void keyTyped(final KeyEvent e) { }
			@Override
			public final void keyPressed(final KeyEvent e) {
			}
			@Override
			public final void keyReleased(final KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_TAB) {
					try {
						// When a tab was inserted, removing it leaves the caret one place too far,
						// so it moves back one: a tab typed at offset 3 leaves the caret at 4,
						// which is reset to 3. A caret at 0 stays put, and an out-of-range
						// position is swallowed by the catch.
						final int position=textTg.getCaretPosition();
						textTg.setText(textTg.getText().replace("\t", ""));
						if (position>0) textTg.setCaretPosition(position-1);
						else textTg.setCaretPosition(position);
					} catch(final Exception ex) { }
				}
			}
		});
	}
	@Override
	public Object getCellEditorValue() {
		return textTg.getText();
	}
	@Override
	public Component getTableCellEditorComponent(final JTable table,
            final Object value,
            final boolean isSelected,
            final int row,
            final int column) {
		String text="";
		mytable=table;
		this.row=row;
		this.col=column;
		try {
			// A null value makes getClass throw; the catch logs it and the editor opens empty, as
			// it also does for any other value type.
			if(((Object)(value)).getClass().equals(String.class)) {
				text=(String)value;
			} else if (value instanceof Node.Property) {
				text=(String)((Node.Property)value).getValue();
			}
		} catch (final Exception ex) {
			data.printStackTrace(ex);
		}
		textTg.setText(text);
		return textTg;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		try {
			mytable.setValueAt(textTg.getText(), row, col);
		} catch(final Exception ex) {
			data.printStackTrace(ex);
		}
	}
	@Override
	public boolean stopCellEditing() {
		// Every key listener is removed except the Tab handler added in the constructor.
		for (final KeyListener key:textTg.getKeyListeners()) {
			if (key!=tabFilter) textTg.removeKeyListener(key);
		}
		/* update tag browser
		 */
		try {
			// Errors here, including a null table when no edit was started, are ignored so the
			// refresh and the superclass call still run.
			mytable.setValueAt(textTg.getText(), row, col);
		} catch(final Exception ex) { }
        for ( final Mode m : WindowManager.getDefault().getModes() ) {
			for ( final TopComponent tcx : WindowManager.getDefault().getOpenedTopComponents( m ) ) {
				if (tcx.getClass().getName().endsWith("TagsDatabaseTopComponent")) {
					tcx.firePropertyChange("TagsDatabaseTopComponentRefresh", true, false);
				}
			}
		}
		// The superclass call notifies the editor's listeners that editing stopped.
		return super.stopCellEditing();
	}
}
