/*
 * Supplies a JTextArea for editing a thumbnail's label in place. It fills the area with the file's
 * system display name and reports its text as the edit value. Enter fires AbstractCellEditor's
 * editing-stopped event and Escape its editing-cancelled event.
 */
package org.renvimex.imageview;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

public class ThumbnailCellEditor extends AbstractCellEditor {
	protected JTextArea editor;

	{
		editor = new JTextArea();
		editor.setBorder(UIManager.getBorder("TextField.border"));
	}

	public ThumbnailCellEditor() {
		editor.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					fireEditingStopped();
				else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					fireEditingCanceled();
			}
		});
	}

	/**
	 * Row indexes the view model's files. When selected is true, the whole text is selected so
	 * typing replaces the name.
	 */
	public JComponent getThumbnailCellEditorComponent(ThumbnailView tiv,
			Object color, boolean selected, int row) {
		ShellListViewModel tivm = tiv.getViewModel();
		FileSystemView fsv = tivm.getFileSystemView();
		File folder = tivm.getFile(row);
		editor.setText(fsv.getSystemDisplayName(folder));
		if (selected) {
			editor.selectAll();
		}
		return editor;
	}

	public Object getCellEditorValue() {
		return editor.getText();
	}
}
