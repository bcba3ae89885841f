package org.renvimex.editor.svgeditor.newEffects.easing;

import javax.swing.JComboBox;

/**
 * Combo box listing the easing names offered in the editor, held as plain strings.
 */
public class easingCombo extends JComboBox<String> {

    /**
     * Fills the combo box with the names of the available easing functions.
     */
    public void initMe() {
        // Clearing first lets initMe run again without duplicating entries.
        removeAllItems();

        // The first item added to an empty combo becomes the selection, so "default" is
        // preselected.
        addItem("default");

        addItem("linear");
        addItem("ease");
        addItem("ease-in");
        addItem("ease-out");
        addItem("ease-in-out");

        addItem("easeInSine");
        addItem("easeOutSine");
        addItem("easeInOutSine");
        addItem("easeInQuad");
        addItem("easeOutQuad");
        addItem("easeInOutQuad");
        addItem("easeInCubic");
        addItem("easeOutCubic");
        addItem("easeInOutCubic");
        addItem("easeInQuart");
        addItem("easeOutQuart");
        addItem("easeInOutQuart");
        addItem("easeInQuint");
        addItem("easeOutQuint");
        addItem("easeInOutQuint");
        addItem("easeInExpo");
        addItem("easeOutExpo");
        addItem("easeInOutExpo");
        addItem("easeInCirc");
        addItem("easeOutCirc");
        addItem("easeInOutCirc");
    }
}
