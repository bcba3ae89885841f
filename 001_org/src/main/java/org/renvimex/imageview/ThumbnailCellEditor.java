/*
 * Edits a thumbnail's name in place, reusing one JTextArea for every cell. The area is filled with
 * the file's system display name and is selected whole when the cell is selected. Enter fires
 * editing stopped and Escape fires editing canceled through AbstractCellEditor, and the edited
 * value is the area's raw text.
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
	
    public ThumbnailCellEditor() {
        super();
        
        editor = new JTextArea();
        editor.setBorder(UIManager.getBorder("TextField.border"));
        
        editor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                handleKey(event);
            }
        });
    }
	
    /**
     * The file is looked up through the view's model by index, and the value argument is not used.
     */
    public JComponent getThumbnailCellEditorComponent(ThumbnailView thumbnail, Object value, boolean isSelected, int index) {
        ShellListViewModel viewModel = thumbnail.getViewModel();
        FileSystemView view = viewModel.getFileSystemView();
        File file = viewModel.getFile(index);
        String name = view.getSystemDisplayName(file);
        editor.setText(name);

        if (isSelected)
            editor.selectAll();

        return editor;
    }

    @Override
    public Object getCellEditorValue() {
        return editor.getText();
    }

    /**
     * Any other key falls through to the text area's normal handling.
     */
    private void handleKey(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.fireEditingStopped(); 
            return;
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            this.fireEditingCanceled(); 
        }
    }
}
