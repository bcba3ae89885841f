/*
 * Edits a cell's text in a jTextTag pane and writes it into the table itself, in addition to
 * returning it from getCellEditorValue. getTableCellEditorComponent must run first, because it
 * stores the table, row and column that every later write uses. Editing ends on Enter, and also on
 * focus loss while the table is still editing that same cell. Released Tab keys strip tab
 * characters from the text. stopCellEditing writes the text, asks any open
 * TagsDatabaseTopComponent to refresh and then notifies the editor's listeners.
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
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.openide.nodes.Node;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class TagCellEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {

    jTextTag textTg = null;

    JTable mytable = null;

    int row = 0;

    int col = 0;

    /**
     * Kept in a field so that stopCellEditing can tell it apart from other key listeners and leave
     * it installed.
     */
    private KeyListener tabFilter = null;

    public TagCellEditor(Project project) {
        super();
        textTg = new jTextTag(project);
        installListeners();
    }

    public TagCellEditor() {
        super();
        textTg = new jTextTag();
        installListeners();
    }

    private void installListeners() {
        // Triggering this key stroke writes the text into the cell through actionPerformed without
        // ending the edit.
        textTg.registerKeyboardAction(this, KeyStroke.getKeyStroke(256, 400), JComponent.WHEN_FOCUSED);

        // Enter is bound in the pane's own focused input map, so it ends the edit rather than
        // going to the pane's Enter handling.
        textTg.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "check");
        textTg.getActionMap().put("check", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });

        // listener na stratu focusu
        textTg.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(final FocusEvent e) {
            }

            @Override
            public void focusLost(final FocusEvent e) {
                // Only while the table still edits this cell, so a cancelled or finished edit is
                // not written again.
                if (mytable != null && mytable.getEditingRow() == row && mytable.getEditingColumn() == col) {
                    stopCellEditing();
                }
            }
        });

        // list, zabati TAB
        tabFilter = new KeyListener() {

            @Override
            public void keyTyped(final KeyEvent e) {
            }

            @Override
            public void keyPressed(final KeyEvent e) {
            }

            @Override
            public void keyReleased(final KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_TAB) {
                    // najdi kurzor a vymazej tabu
                    try {
                        // For "ab\tc" with the caret at 3, the text becomes "abc" and the caret
                        // moves to 2; a position beyond the new text throws and is ignored.
                        int kurzor = textTg.getCaretPosition();
                        textTg.setText(textTg.getText().replace("\t", ""));
                        if (kurzor > 0) {
                            kurzor--; // pontoze kurzor se posunul po nahrazeni
                        }
                        textTg.setCaretPosition(kurzor);
                    } catch (Exception ex) {
                    }
                }
            }
        };
        textTg.addKeyListener(tabFilter);

    }

    @Override
    public Object getCellEditorValue() {
        return textTg.getText();
    }

    @Override
    public Component getTableCellEditorComponent(JTable localtable, Object value, boolean isSelected, int a_row, int a_col) {
        this.mytable = localtable;
        this.row = a_row;
        this.col = a_col;
        String txt = "";
        try {
            // A null value throws here and is printed, so txt stays empty; a value of any other
            // type also leaves the pane empty.
            if (value.getClass().equals(String.class)) {
                // abstractnimodel
                txt = (String) value;
            } else if (value instanceof Node.Property) {
                // PropertySheet
                txt = (String) ((Node.Property) value).getValue();
            }
        } catch (Exception ne) {
            data.printStackTrace(ne);
        }
        textTg.setText(txt);
        return textTg;
    }

    @Override
    public void actionPerformed(ActionEvent anEvent) {
        try {
            mytable.setValueAt(textTg.getText(), this.row, this.col);
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    @Override
    public boolean stopCellEditing() {
        // All key listeners are removed except the Tab filter. That filter is added only in
        // installListeners.
        KeyListener[] kl = textTg.getKeyListeners();
        // On every stop, each key listener except tabFilter is removed, so a listener attached
        // during an edit lasts only until that edit ends.
        for (KeyListener listener : kl) {
            if (listener != tabFilter) {
                textTg.removeKeyListener(listener);
            }
        }
        try {
            // Fails quietly when no edit has begun. The table's own editingStopped then writes the
            // same text again through getCellEditorValue.
            mytable.setValueAt(textTg.getText(), this.row, this.col);
        } catch (Exception exc) {
            // zavolalo se napr. pri zavreni programu, kdy neni editor a pod.
        }

        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().
                    getOpenedTopComponents(mode)) {
                // Windows are matched by class name suffix; a matching window gets a property
                // change that its own listeners must act on.
                if (tc.getClass().getName().endsWith("TagsDatabaseTopComponent")) {
                    tc.firePropertyChange("TagsDatabaseTopComponentRefresh", true, false);
                }
            }
        }

        // AbstractCellEditor fires editingStopped here and returns true.
        return super.stopCellEditing();
    }

}
