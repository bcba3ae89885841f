/*
 * Supplies the editor module's icon folder and resource bundle path to the shared datamodule
 * label; the one-argument constructor passes a null icon name.
 */
package org.renvimex.editor.buttons;

public class CustomLabel extends org.renvimex.datamodule.buttons.CustomLabel {
    @Override protected String getIconDir() {return "/org/renvimex/editor/icon/";}
    @Override protected String getBundleDir() {return "/org/renvimex/editor/buttons/Bundle";}
    
    public CustomLabel(String text) {
        super(text,null);                        
    }
    
    public CustomLabel(String text, String iconName) {
        super(text,iconName);
    }
}
