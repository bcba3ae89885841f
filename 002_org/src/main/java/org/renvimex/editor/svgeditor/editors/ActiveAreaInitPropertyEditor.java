/*
 * Lets a property sheet edit the active-area links of the animated object behind the first
 * selected node. attachEnv must run first: it stores that object in a static field that the other
 * methods read. Text edits and setValue are ignored, so all changes go through the custom editor's
 * link dialog, which writes the chosen links back to the object.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.open.CloseJDialog;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class ActiveAreaInitPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

	/**
	 * Static, so the most recent attachEnv call on any instance decides which object every
	 * instance edits.
	 */
	private static animObject obj = null;

	public ActiveAreaInitPropertyEditor() {
	}

	public void attachEnv(PropertyEnv env) {
		Object[] o = env.getBeans();
		// Only the first bean is used, and it must be an animNode.
		obj = ((animNode) o[0]).obj;
	}

	public String getAsText() {
		return obj.getAreaValueType();
	}

	public void setAsText(String text) {
	}

	public void setValue(Object value) {
	}

	public Component getCustomEditor() {
		// The old link list is copied before the dialog runs so it can be compared with the new
		// links when tag references are updated.
		ArrayList openOld = new ArrayList(obj.attrOpens);
		LinkNewJDialog dl = new LinkNewJDialog(obj == null ? null : obj.projekt, obj.getAreaOpen(), Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isLayoutView(), obj.getView(), Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getTitle().endsWith("[PAR]"));
		TopComponent editor = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
		if(editor != null) {
			dl.setLocationRelativeTo(editor.getRootPane());
		}
		try {
			// Any failure while disabling keys is ignored, so the dialog is still shown.
			Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(false);
		}
		catch (Exception e) {
		}
		dl.setVisible(true);
		if(dl.set == true) {
			// Tag database references change only when the dialog's set flag is true.
			LinkNewJDialog.changeTagDBReferences(obj.projekt, "view:" + obj.getView(), obj.getId(), openOld, dl.getOpens());
		}
		// The dialog's links are stored on the object whether or not set was true.
		obj.setAreaOpenData(dl.getOpens());
		return new CloseJDialog(WindowManager.getDefault().getMainWindow(), true);
	}

	public boolean supportsCustomEditor() {
		return true;
	}
}
