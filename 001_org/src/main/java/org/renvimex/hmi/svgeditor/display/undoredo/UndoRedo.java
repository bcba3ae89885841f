package org.renvimex.hmi.svgeditor.display.undoredo;

import java.util.LinkedList;

import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;

/**
 * The undo and redo stacks of one handle. Every change of the document goes through
 * addActionList, so it can be undone.
 */
public class UndoRedo {

	/** The number of steps kept. */
	public static int stackDepth = 50;

	private final SVGHandle handle;
	private final LinkedList<UndoRedoActionList> undoStack = new LinkedList<UndoRedoActionList>();
	private final LinkedList<UndoRedoActionList> redoStack = new LinkedList<UndoRedoActionList>();

	public UndoRedo(SVGHandle handle) {
		this.handle = handle;
	}

	/**
	 * Executes the actions of a step and records it. The actions run in the canvas's update
	 * thread when the document is being rendered, wherever the caller runs.
	 */
	public void addActionList(final UndoRedoActionList actionList, boolean isInCanvasThread) {
		if (actionList == null || actionList.isEmpty()) {
			return;
		}
		Runnable execute = new Runnable() {
			public void run() {
				actionList.execute();
			}
		};
		// The step runs before it is recorded; it is kept even if nothing changed.
		run(execute);
		undoStack.addLast(actionList);
		while (undoStack.size() > stackDepth) {
			undoStack.removeFirst();
		}
		// A new step makes the undone steps unreachable.
		redoStack.clear();
		changed();
	}

	public void undoLastAction() {
		undoLastActionInt();
	}

	/** Undoes the last step; returns the number of steps left to undo. */
	public int undoLastActionInt() {
		if (!undoStack.isEmpty()) {
			// An undone step goes on the redo stack, so redo takes the last undone first.
			final UndoRedoActionList list = undoStack.removeLast();
			run(new Runnable() {
				public void run() {
					list.undo();
				}
			});
			redoStack.addLast(list);
			changed();
		}
		return undoStack.size();
	}

	public void redoLastAction() {
		redoLastActionInt();
	}

	/** Redoes the last undone step; returns the number of steps left to redo. */
	public int redoLastActionInt() {
		if (!redoStack.isEmpty()) {
			final UndoRedoActionList list = redoStack.removeLast();
			run(new Runnable() {
				public void run() {
					list.redo();
				}
			});
			undoStack.addLast(list);
			changed();
		}
		return redoStack.size();
	}

	/** Drops all the steps (e.g. when the document is read again). */
	public void clear() {
		// Does not mark the handle modified nor repaint, unlike the other changes.
		undoStack.clear();
		redoStack.clear();
	}

	/** The names of the steps that can be undone, one a line, the next to undo last. */
	public String getUndoActionListLabels() {
		return getLabels(undoStack);
	}

	/** The names of the steps that can be redone, one a line, the next to redo last. */
	public String getRedoActionListLabels() {
		return getLabels(redoStack);
	}

	/**
	 * Oldest first, so the next step to undo or redo is the last line; an empty stack gives an
	 * empty string.
	 */
	private static String getLabels(LinkedList<UndoRedoActionList> stack) {
		StringBuilder labels = new StringBuilder();
		for (UndoRedoActionList list : stack) {
			if (labels.length() > 0) {
				labels.append('\n');
			}
			labels.append(list.getName());
		}
		return labels.toString();
	}

	/**
	 * Without a canvas the runnable runs at once in the caller's thread.
	 */
	private void run(Runnable runnable) {
		if (handle.getCanvas() != null) {
			handle.getCanvas().doUpdate(runnable);
		} else {
			runnable.run();
		}
	}

	private void changed() {
		// Every undo, redo or new step marks the document modified and drops the selected elements
		// it removed.
		handle.setModified(true);
		handle.getSelection().refreshSelection(true);
		if (handle.getCanvas() != null) {
			handle.getCanvas().refreshCanvasContent(true, true, null);
		}
	}
}
