/*
 * Builds the Swing menu bar with Edit, Arrange and an initially empty Insert menu. Each item wraps
 * a Runnable that looks up the current handle or a module from the Editor when clicked, so the bar
 * holds no document state. With no current handle, undo and redo do nothing.
 */
package org.renvimex.hmi.svgeditor.actions.menubar;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.actions.clipboard.ClipboardModule;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;

/**
 * The menu bar of the SVG views: Edit (undo, redo and the clipboard), Arrange (order) and
 * Insert (the drawing tools of the shape modules, which add their items themselves).
 */
public class EditorMenuBar extends JMenuBar {

	/**
	 * Created once with the bar, so callers of getInsertMenu fill the same menu that is added to
	 * the bar.
	 */
	private final JMenu insertMenu = new JMenu("Insert");

	public EditorMenuBar() {
		JMenu edit = new JMenu("Edit");
		edit.add(item("Undo", KeyEvent.VK_Z, () -> {
			SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
			if (handle != null) {
				handle.getUndoRedo().undoLastAction();
			}
		}));
		edit.add(item("Redo", KeyEvent.VK_Y, () -> {
			SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
			if (handle != null) {
				handle.getUndoRedo().redoLastAction();
			}
		}));
		edit.addSeparator();
		edit.add(item("Cut", KeyEvent.VK_X, () -> clipboard().cut()));
		edit.add(item("Copy", KeyEvent.VK_C, () -> clipboard().copy()));
		edit.add(item("Paste", KeyEvent.VK_V, () -> clipboard().paste(false, false)));
		edit.add(item("Delete", 0, () -> clipboard().delete(true)));
		add(edit);
		JMenu arrange = new JMenu("Arrange");
		String[] order = { "Bring to front", "Bring forward", "Send backward", "Send to back" };
		for (int i = 0; i < order.length; i++) {
			// Copy of i for the lambda. Indices 0 to 3 match OrderModule's TO_TOP, UP, DOWN and
			// TO_BOTTOM.
			final int action = i;
			arrange.add(item(order[i], 0, () -> ((org.renvimex.hmi.svgeditor.actions.dom.OrderModule) Editor.getEditor()
					.getModule("Order")).performAction(action)));
		}
		add(arrange);
		add(insertMenu);
	}

	private static ClipboardModule clipboard() {
		// Looked up by name on every call; the cast fails if that module is not a ClipboardModule.
		return (ClipboardModule) Editor.getEditor().getModule("Clipboard");
	}

	private static JMenuItem item(String label, int key, final Runnable runnable) {
		JMenuItem item = new JMenuItem(new AbstractAction(label) {
			@Override
			public void actionPerformed(ActionEvent e) {
				runnable.run();
			}
		});
		// A key of 0 means no shortcut, as for Delete and the Arrange items; other keys are
		// combined with Ctrl.
		if (key != 0) {
			item.setAccelerator(KeyStroke.getKeyStroke(key, java.awt.event.InputEvent.CTRL_DOWN_MASK));
		}
		return item;
	}

	/** The menu of the drawing tools (index 2). */
	public JMenu getInsertMenu() {
		return insertMenu;
	}
}
