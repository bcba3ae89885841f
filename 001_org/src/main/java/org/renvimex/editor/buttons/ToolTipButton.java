/*
 * Points the shared datamodule tooltip button at the editor module's icon folder and forwards the
 * icon name to it.
 */
package org.renvimex.editor.buttons;

public class ToolTipButton extends org.renvimex.datamodule.controls.ToolTipButton {
    @Override protected String getIconDir() {return "/org/renvimex/editor/icon/";}
    
    public ToolTipButton(String iconName) {
        super(iconName);
    }
    
}
