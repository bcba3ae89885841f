package org.renvimex.hmi.svgeditor.display.undoredo;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * The actions of one user step, undone and redone together under one name.
 */
public class UndoRedoActionList extends LinkedList<UndoRedoAction> {

	private final String name;
	private final boolean transformAction;

	public UndoRedoActionList(String name, boolean transformAction) {
		this.name = name;
		this.transformAction = transformAction;
	}

	public String getName() {
		return name;
	}

	public void execute() {
		for (UndoRedoAction action : this) {
			action.execute();
		}
	}

	/** Undoes the actions in reverse order. */
	public void undo() {
		// The iterator starts after the last action.
		ListIterator<UndoRedoAction> it = listIterator(size());
		while (it.hasPrevious()) {
			it.previous().undo();
		}
	}

	public void redo() {
		// Forward order, as the actions were executed.
		for (UndoRedoAction action : this) {
			action.redo();
		}
	}
}
