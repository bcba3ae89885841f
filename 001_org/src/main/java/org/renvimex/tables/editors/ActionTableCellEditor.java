/*
 * Wraps another TableCellEditor and adds a small "..." button to the right of its component; every
 * TableCellEditor call except getTableCellEditorComponent goes straight to the delegate.
 * getTableCellEditorComponent records the table, row and column it is asked for, and a button
 * press cancels the delegate's edit and hands those recorded coordinates to the subclass's
 * editCell.
 */
package org.renvimex.tables.editors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

import org.openide.util.ImageUtilities;

/**
 * Utility class to add a "..." dialog button to a cell editor.
 */
public abstract class ActionTableCellEditor implements ActionListener, TableCellEditor {

	private final TableCellEditor delegate;
	private final JButton button;
        /**
         * Set only by getTableCellEditorComponent, so they are unset until the first editor
         * component is requested.
         */
        protected JTable table;
        protected int row;
        protected int column;

	public ActionTableCellEditor(final TableCellEditor delegate) {
		this.delegate = delegate;
                Icon ic;
                // Tries the SVG icon through ImageUtilities first and falls back to the GIF
                // resource if that throws.
                try{
                    ic= ImageUtilities.image2Icon(ImageUtilities.loadImage ("/org/renvimex/editor/icon/dotdotdot.svg"));
                }catch(Exception e){
                    ic = new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/dotdotdot.gif"));
                }
		this.button = new JButton(ic);
		// Pins the button at 20 by 20 pixels with no margin so it sits compactly beside the
		// delegate's component.
		this.button.setPreferredSize(new Dimension(20, 20));
		this.button.setSize(new Dimension(20, 20));
		this.button.setMinimumSize(new Dimension(20, 20));
		this.button.setMaximumSize(new Dimension(20, 20));
		this.button.addActionListener(this);
		// Not focusable, so pressing it does not take keyboard focus from the table.
		this.button.setFocusable(false);
		this.button.setFocusPainted(false);
		this.button.setMargin(new Insets(0, 0, 0, 0));
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
		// A new panel is built on each call, while the same button instance is moved into it.
		final JPanel panel = new JPanel(new BorderLayout());
		panel.add(delegate.getTableCellEditorComponent(table, value, isSelected, row, column));
		panel.add(this.button, BorderLayout.EAST);
                // Kept so actionPerformed can tell editCell which cell the button belongs to.
                this.table=table;
                this.row=row;
                this.column=column;
		return panel;
	}

	@Override
	public Object getCellEditorValue() {
		return delegate.getCellEditorValue();
	}

	@Override
	public boolean isCellEditable(final EventObject e) {
		return delegate.isCellEditable(e);
	}

	@Override
	public boolean shouldSelectCell(final EventObject e) {
		return delegate.shouldSelectCell(e);
	}

	@Override
	public boolean stopCellEditing() {
		return delegate.stopCellEditing();
	}

	@Override
	public void cancelCellEditing() {
		delegate.cancelCellEditing();
	}

	@Override
	public void addCellEditorListener(final CellEditorListener l) {
		delegate.addCellEditorListener(l);
	}

	@Override
	public void removeCellEditorListener(final CellEditorListener l) {
		delegate.removeCellEditorListener(l);
	}

        @Override
	public final void actionPerformed(final ActionEvent e) {
		// Cancel editing of the cell before the edit action runs.
		delegate.cancelCellEditing();
		editCell(table, row, column);
	}

	/**
	 * Triggered when the edit button on the cell is pressed.
	 */
	protected abstract void editCell(final JTable table, final int row, final int column);
}
