/*
 * Supplies the editor module's icon folder and resource bundle path to the shared datamodule
 * button, whose constructors receive the arguments unchanged.
 */
package org.renvimex.editor.buttons;

public class CustomButton extends org.renvimex.datamodule.buttons.CustomButton {
    @Override protected String getIconDir() {return "/org/renvimex/editor/icon/";}
    @Override protected String getBundleDir() {return "/org/renvimex/editor/buttons/Bundle";}
    
    public CustomButton() {
        super();
    }
    public CustomButton(String text) {
        super(text);
    }

    public CustomButton(String text, String iconName) {
        super(text,iconName);
    }
}
