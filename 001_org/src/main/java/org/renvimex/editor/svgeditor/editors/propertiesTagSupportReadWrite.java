/*
 * Sheet property for one tag (address) of an animation object. The value shown is the tag stored
 * on the animation under tagAddress. The tooltip is rebuilt whenever the display name or a set is
 * requested: the tag is parsed with CheckTagGui and the description explains equation or address
 * problems. Editing goes through a new TagAnimPropertyEditor.
 */
package org.renvimex.editor.svgeditor.editors;

import java.beans.PropertyEditor;
import java.util.ResourceBundle;

import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.nodes.PropertySupport;

public class propertiesTagSupportReadWrite extends PropertySupport.ReadWrite {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle");

    /**
     * Key passed to animObject.getTag and to the editor.
     */
    private final String tagAddress;
    /**
     * The animation passed to this instance's constructor.
     */
    private animObject animation=null;

    /**
     * Passed to the editor, and left empty when the first constructor is used.
     */
    private String tagValue = "";
    /**
     * When false, getHtmlDisplayName shows the bundle's generic tag label instead of htmlText.
     */
    private Boolean htmlEnabled = false;
    private String htmlText = "";

    public propertiesTagSupportReadWrite(animObject animation, String tagAddress) {
        super("Status", String.class, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("TAG"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("TAG-(ADDRESS)"));
        this.animation=animation;
        this.tagAddress = tagAddress;
    }

    public propertiesTagSupportReadWrite(animObject animation, String tagAddress, String tagValue, String htmlTagValue, String htmlTagDescription, Boolean htmlTagEnable) {
        // Appending htmlTagValue gives each such property its own name next to the plain "Status"
        // one.
        super("Status"+htmlTagValue, String.class, htmlTagValue, htmlTagDescription);
        this.animation = animation;
        this.tagAddress = tagAddress;
        this.htmlText = htmlTagValue;
        this.tagValue = tagValue;
        this.htmlEnabled = htmlTagEnable;
    }

    /**
     * Stores nothing itself; the new value is expected to be already on the animation, so this
     * only refreshes the tooltip.
     */
    @Override public void setValue(Object valueLoc) {
        setDesc();
    }

    @Override public String getHtmlDisplayName() {

        // Refreshing here keeps the tooltip in step with the tag each time the sheet paints the
        // name.
        setDesc();

        if (!htmlEnabled) {
            return this.bundle.getString("HTML-TAG-(ADDRESS)");
        } else {
            return htmlText;
        }
    }

    public void setDesc() {

        String hashValue = animation.getTag(tagAddress);
        // Takes no argument, unlike the component variants, which pass the tag.
        String protectolNameInProject = svglib.returnConnType();

        CheckTagGui.FormulaParseRes ok = CheckTagGui.formulaParse(animation.projekt, hashValue, this.bundle.getString("BAR-TAG"), protectolNameInProject, true, false, false);

        // Tags starting with "*" never get an error description even when parsing fails.
        if (!ok.ok && !hashValue.startsWith("*")) {
            if (hashValue.startsWith("=")) {
                String desc = "<html>" + this.bundle.getString("YOU-MIGHT-HAVE-AN-ERROR-IN-EQUATION-PLEASE-CHECK-IT-DATA-WILL-BE-SAVED-EQUATION-EXAMPLE");

                // Appends the parser's message, if there is one, below the equation hint.
                if (ok.eqRresult != null && !ok.eqRresult.isEmpty()) {
                    desc += "<br>" + this.bundle.getString("ERROR") + ok.eqRresult;
                }

                setShortDescription(desc + "</html>");
            } else {
                setShortDescription(this.bundle.getString("YOU-MIGHT-HAVE-AN-ERROR-IN-TAG-(ADDRESS)-ENTRY-PLEASE-CHECK-YOUR-CONNECTION-TYPE-AND-ENTERED-VALUE-DATA-WILL-BE-SAVED"));
            }
        } else {
            // The &nbsp; replacements keep the hint on one line when rendered as HTML.
            setShortDescription(this.bundle.getString("ENTER-TAG-(ADDRESS)-VALUE-TO-ENTER-AN-EQUATION-START-WITH-THE-SIGN-TAG-EXAMPLE").replace(" ", "&nbsp;"));
        }
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        // A new editor is built on every call with the current address, value and flag.
        TagAnimPropertyEditor tape = new TagAnimPropertyEditor(animation, this.tagAddress, this.tagValue, this.htmlEnabled);
        return tape;
    }

    @Override public Object getValue() {
        String hashValue = animation.getTag(tagAddress);
        return hashValue;
    }
}
