/*
 * Variant of SetAnimPropertyEditor for set index 2. It reuses the parent's attachEnv and static
 * obj, shows obj.getAnimSetDown() as text, and picks AnimSetJPanel or AnimSetMinmaxJDialog by
 * obj.hasOldSets(2).
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;

import org.renvimex.editor.svgeditor.gui.AnimSetJPanel;
import org.renvimex.editor.svgeditor.gui.AnimSetMinmaxJDialog;
import org.openide.windows.WindowManager;

/**
 * Property editor with text label and dots button inside
 */
public class SetAnimPropertyEditor3 extends SetAnimPropertyEditor {
  
    @Override
    public String getAsText() {
        return obj.getAnimSetDown();
    }
  @Override
  public Component getCustomEditor() {
    // The index 2 must match across hasOldSets and both dialog constructors.
    Boolean hasOld = obj.hasOldSets(2);
    if (hasOld) {
      AnimSetJPanel r = new AnimSetJPanel(WindowManager.getDefault().getMainWindow(), true, obj, 2);
      r.isLoading = false;
      return r;
    } else {
      AnimSetMinmaxJDialog r = new AnimSetMinmaxJDialog(WindowManager.getDefault().getMainWindow(), true, obj, 2);
      r.isLoading = false;
      return r;
    }
  }

}
