/*
 * Variant of SetAnimPropertyEditor for set index 1. It reuses the parent's attachEnv and static
 * obj, shows obj.getAnimSetUp() as text, and picks AnimSetJPanel or AnimSetMinmaxJDialog by
 * obj.hasOldSets(1).
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;

import org.renvimex.editor.svgeditor.gui.AnimSetJPanel;
import org.renvimex.editor.svgeditor.gui.AnimSetMinmaxJDialog;
import org.openide.windows.WindowManager;

/**
 * Property editor with text label and dots button inside
 */
public class SetAnimPropertyEditor2 extends SetAnimPropertyEditor {
  
    @Override
    public String getAsText() {
        return obj.getAnimSetUp();
    }
  @Override
  public Component getCustomEditor() {
    // The index 1 must match across hasOldSets and both dialog constructors.
    Boolean hasOld = obj.hasOldSets(1);
    if (hasOld) {
      AnimSetJPanel r = new AnimSetJPanel(WindowManager.getDefault().getMainWindow(), true, obj, 1);
      r.isLoading = false;
      return r;
    } else {
      AnimSetMinmaxJDialog r = new AnimSetMinmaxJDialog(WindowManager.getDefault().getMainWindow(), true, obj, 1);
      r.isLoading = false;
      return r;
    }
  }
}
