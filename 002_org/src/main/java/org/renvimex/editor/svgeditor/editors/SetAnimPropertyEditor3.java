/*
 * Same editor as SetAnimPropertyEditor but for the mouse-down set. It inherits attachEnv and the
 * shared static obj, shows getAnimSetDown, and passes set index 2 to hasOldSets and to whichever
 * dialog that check selects.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;

import org.renvimex.editor.svgeditor.gui.AnimSetJPanel;
import org.renvimex.editor.svgeditor.gui.AnimSetNewJDialog;
import org.openide.windows.WindowManager;

/**
 * Property editor for the set animation on mouse down
 */
public class SetAnimPropertyEditor3 extends SetAnimPropertyEditor{

     public String getAsText() {
         return obj.getAnimSetDown();
     }

     public Component getCustomEditor() {
        // This index must match the one passed to the dialog constructors below.
        Boolean hasOld = obj.hasOldSets(2);
        
        //old, deprecated
        if (hasOld) {
            AnimSetJPanel set =   new AnimSetJPanel(
                                 WindowManager.getDefault().getMainWindow(), true, obj, 2);
            set.isLoading = false;
            return set;
        }
        
        //nove
        AnimSetNewJDialog set =   new AnimSetNewJDialog(
                                 WindowManager.getDefault().getMainWindow(), true, obj, 2);
        set.isLoading = false;
        return set;
     }
     
}
