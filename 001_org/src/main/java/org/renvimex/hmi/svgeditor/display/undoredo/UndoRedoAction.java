package org.renvimex.hmi.svgeditor.display.undoredo;

import java.util.Set;

/**
 * One undoable change of a document: what does it, what undoes it and what redoes it, with the
 * elements it touches.
 */
public class UndoRedoAction {

	private final String name;
	private final Runnable executeRunnable;
	private final Runnable undoRunnable;
	private final Runnable redoRunnable;
	private final Set<?> affectedElements;

	/**
	 * Any runnable may be null; that part then does nothing.
	 */
	public UndoRedoAction(String name, Runnable executeRunnable, Runnable undoRunnable, Runnable redoRunnable,
			Set<?> affectedElements) {
		this.name = name;
		this.executeRunnable = executeRunnable;
		this.undoRunnable = undoRunnable;
		this.redoRunnable = redoRunnable;
		this.affectedElements = affectedElements;
	}

	public String getName() {
		return name;
	}

	public void execute() {
		if (executeRunnable != null) {
			executeRunnable.run();
		}
	}

	/**
	 * Runs only the undo runnable; execute is not run again on redo, redo runs its own.
	 */
	public void undo() {
		if (undoRunnable != null) {
			undoRunnable.run();
		}
	}

	public void redo() {
		if (redoRunnable != null) {
			redoRunnable.run();
		}
	}
}
