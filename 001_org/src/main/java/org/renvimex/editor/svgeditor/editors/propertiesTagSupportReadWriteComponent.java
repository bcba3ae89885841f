/*
 * Sheet property for the tag at one index of an animated component's attribute list. The tag can
 * be replaced by its alias for display when the global showAlias flag is set. The tooltip is
 * rebuilt from a CheckTagGui parse each time the name is painted or a value is set. Editing goes
 * through TagAnimPropertyEditorComponent, bound to the variable name at that index.
 */
package org.renvimex.editor.svgeditor.editors;

import java.beans.PropertyEditor;
import java.util.ResourceBundle;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.nodes.PropertySupport;

public class propertiesTagSupportReadWriteComponent extends PropertySupport.ReadWrite {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle");

    /**
     * Position in the component's attribute list, used for getTag, getValueSub and the variable
     * lookup.
     */
    private final Integer index;
    /**
     * The component whose tag this instance reads and edits.
     */
    private animComponent animation=null;
    private Boolean htmlEnabled = false;
    /**
     * Shown as the display name only when htmlEnabled is true.
     */
    private String htmlText = "";

    public propertiesTagSupportReadWriteComponent(animComponent animation, Integer index) {
        super("Status", String.class, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("TAG"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("TAG,ADDRESS"));
        this.animation=animation;
        this.index = index;
    }

    public propertiesTagSupportReadWriteComponent(animComponent animation, Integer index, String htmlTagSAddress,  String htmlTagDescription, Boolean htmlTagEnable) {
        // Unlike the object variant, the name stays "Status" here.
        super("Status" , String.class, htmlTagSAddress, htmlTagDescription);
        this.animation = animation;
        this.index = index;
        this.htmlText = htmlTagSAddress;
        this.htmlEnabled = htmlTagEnable;
    }

    /**
     * Only refreshes the tooltip; the tag itself is read from the component.
     */
    @Override public void setValue(Object valueLoc) {
        setDesc();
    }

    @Override public String getHtmlDisplayName() {

        setDesc();

        if (!htmlEnabled) {
            return getDisplayName();
        } else {
            return htmlText;
        }
    }

    public void setDesc() {

        String hashValue = animation.getTag(this.index);


        // The connection type is derived from this tag, not from a project-wide setting.
        String protectolNameInProject = svglib.returnConnType(hashValue);

        CheckTagGui.FormulaParseRes ok = CheckTagGui.formulaParse(animation.projekt, hashValue, this.bundle.getString("BAR-TAG"), protectolNameInProject, true, false, false);

        // A "*" prefix suppresses the error description, as in the other tag properties.
        if (!ok.ok && !hashValue.startsWith("*")) {
            if (hashValue.startsWith("=")) {
                String desc = "<html>" + this.bundle.getString("YOU-MIGHT-HAVE-AN-ERROR-IN-EQUATION-PLEASE-CHECK-IT-DATA-WILL-BE-SAVED-EQUATION-EXAMPLE");

                if (ok.eqRresult != null && !ok.eqRresult.isEmpty()) {
                    desc += "<br>" + this.bundle.getString("ERROR") + ok.eqRresult;
                }

                setShortDescription(desc + "</html>");
            } else {
                setShortDescription(this.bundle.getString("YOU-MIGHT-HAVE-AN-ERROR-IN-TAG-(ADDRESS)-ENTRY-PLEASE-CHECK-YOUR-CONNECTION-TYPE-AND-ENTERED-VALUE-DATA-WILL-BE-SAVED"));
            }
        } else {
            setShortDescription(this.bundle.getString("ENTER-TAG-(ADDRESS)-VALUE-TO-ENTER-AN-EQUATION-START-WITH-THE-SIGN-TAG-EXAMPLE").replace(" ", "&nbsp;"));
        }
    }

    @Override
    public PropertyEditor getPropertyEditor() {

        try {
            animComponent anim = this.animation;
            // Any failure here, such as an index past the end of the list, makes the method return
            // null instead of throwing.
            String variable = anim.getAttrComponent().list.get(this.index).variableName;
            TagAnimPropertyEditorComponent tape = new TagAnimPropertyEditorComponent(anim, variable, this.htmlEnabled);
            return tape;
        } catch (Exception ex) {
            return null;
        }

    }

    @Override public Object getValue() {

        String textValue = this.animation.getTag(this.index);

        // With the flag off, the raw tag is always shown.
        if(GlobalData.Data.showAlias) {
            if(textValue!=null && !textValue.isBlank()) {
                if(textValue.startsWith("=")) {
                    // The letter classes match "adr(" in any case, with at least one character
                    // before it. For example, "=Adr(pump1)+1" matches, and the sub-value replaces
                    // it only if that holds an alias(...) call.
                    if(textValue.matches("^.+(a|A)(d|D)(r|R)\\(.+\\).*$")) {
                        String aliasName = this.animation.getValueSub(this.index);
                        if(aliasName.matches("^.+(a|A)(l|L)(i|I)(a|A)(s|S)\\(.+\\).*$")) {
                            textValue=aliasName;
                        }
                    }
                } else {
                    // Non-equation tags of the form "x@y" are replaced by any non-blank sub-value.
                    // A tag without "@" is shown as it stands.
                    if(textValue.matches("^.+@.+$")) {
                        String aliasName = this.animation.getValueSub(this.index);

                        if(!aliasName.isBlank()) {
                            textValue=aliasName;
                        }
                    }
                }
            }
        }

        return textValue;
    }

}
