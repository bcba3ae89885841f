/*
 * Supplies the editor module's icon folder and resource bundle path to the shared datamodule
 * toggle button; the one-argument constructor passes a null icon name.
 */
package org.renvimex.editor.buttons;

public class CustomToggleButton extends org.renvimex.datamodule.buttons.CustomToggleButton {
    @Override protected String getIconDir() {return "/org/renvimex/editor/icon/";}
    @Override protected String getBundleDir() {return "/org/renvimex/editor/buttons/Bundle";}
    
    public CustomToggleButton(String text) {
        super(text,null);                        
    }
    public CustomToggleButton(String text, String iconName) {
        super(text,iconName);
    }
}
