/*
 * Property-sheet editor for an animation node's set value at index 0. attachEnv copies the
 * animObject from the first selected bean into a static field that this class and its subclasses
 * share. getAsText shows obj.getAnimSetClick(), and the custom editor opens one of two dialogs for
 * that index. Typed text and setValue calls are discarded, so the shown value always comes from
 * obj.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimSetJPanel;
import org.renvimex.editor.svgeditor.gui.AnimSetMinmaxJDialog;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.WindowManager;

public class SetAnimPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

    /**
     * Static, so the latest attachEnv on any instance, subclasses included, decides which object
     * every instance reads.
     */
    protected static animObject obj = null;

    @Override
    public void attachEnv(PropertyEnv env) {
        Object[] b = env.getBeans();
        // The first bean must be an animNode; the cast fails on any other bean type.
        animNode node = (animNode) b[0];
        obj = node.obj;
    }

    @Override
    public String getAsText() {
        return obj.getAnimSetClick();
    }

    @Override
    public void setAsText(String text) {
    }

    @Override
    public void setValue(Object text) {
    }

    @Override
    public Component getCustomEditor() {
      // A true result opens AnimSetJPanel and a false one opens AnimSetMinmaxJDialog; either way
      // isLoading is cleared before the dialog goes to the property sheet.
      Boolean hasOld = obj.hasOldSets(0);
      if (hasOld) {
        AnimSetJPanel r = new AnimSetJPanel(WindowManager.getDefault().getMainWindow(), true, obj, 0);
        r.isLoading = false;
        return r;
      } else {
          AnimSetMinmaxJDialog r = new AnimSetMinmaxJDialog(WindowManager.getDefault().getMainWindow(), true, obj, 0);
          r.isLoading = false;
          return r;
      }
  }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }
}
