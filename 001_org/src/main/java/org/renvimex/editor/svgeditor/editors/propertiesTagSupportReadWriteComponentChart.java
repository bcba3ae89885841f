/*
 * Sheet property for one item's tag in one chart of an animation object. Both indices select the
 * tag through getTagChart and the variable name through getAttrComponentListOnly. The tooltip is
 * recomputed from a CheckTagGui parse whenever the display name is painted or a value is set.
 * Editing uses a new TagAnimPropertyEditorComponentChart per call.
 */
package org.renvimex.editor.svgeditor.editors;

import java.beans.PropertyEditor;
import java.util.ResourceBundle;

import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.nodes.PropertySupport;

public class propertiesTagSupportReadWriteComponentChart extends PropertySupport.ReadWrite {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle");

    /**
     * Position of the item within the chart's list.
     */
    private final Integer itemIndex;
    /**
     * Which chart of the animation the item belongs to.
     */
    private final Integer chartIndex;
    /**
     * Held per instance, so each property refers to its own chart.
     */
    private animObject animation=null;

    public propertiesTagSupportReadWriteComponentChart(animObject animation, Integer itemIndex, Integer chartIndex) {
        super("Status", String.class, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("TAG"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("TAG,ADDRESS"));
        this.animation=animation;
        this.itemIndex = itemIndex;
        this.chartIndex = chartIndex;
    }

    /**
     * Stores nothing; only recomputes the tooltip from the tag held by the animation.
     */
    @Override public void setValue(Object valueLoc) {
        setDesc();
    }

    @Override
    public String getHtmlDisplayName() {
        // Refreshing before returning the name keeps the tooltip current on each repaint.
        setDesc();
        return getDisplayName();
    }

    public void setDesc() {

        String hashValue = animation.getTagChart(this.chartIndex, this.itemIndex);

        // The connection type comes from the tag itself.
        String protectolNameInProject = svglib.returnConnType(hashValue);

        CheckTagGui.FormulaParseRes ok = CheckTagGui.formulaParse(animation.projekt, hashValue, this.bundle.getString("BAR-TAG"), protectolNameInProject, true, false, false);

        // Tags beginning with "*" skip the error messages.
        if (!ok.ok && !hashValue.startsWith("*")) {
            if (hashValue.startsWith("=")) {
                String desc = "<html>" + this.bundle.getString("YOU-MIGHT-HAVE-AN-ERROR-IN-EQUATION-PLEASE-CHECK-IT-DATA-WILL-BE-SAVED-EQUATION-EXAMPLE");

                if (ok.eqRresult != null && !ok.eqRresult.isEmpty()) {
                    desc += "<br>" + this.bundle.getString("ERROR") + ok.eqRresult;
                }

                setShortDescription(desc + "</html>");
                // This call runs after the one above, so the tooltip ends up without the parser's
                // error text.
                setShortDescription("<html>" + this.bundle.getString("YOU-MIGHT-HAVE-AN-ERROR-IN-EQUATION-PLEASE-CHECK-IT-DATA-WILL-BE-SAVED-EQUATION-EXAMPLE") + "</html>");
            } else {
                setShortDescription(this.bundle.getString("YOU-MIGHT-HAVE-AN-ERROR-IN-TAG-(ADDRESS)-ENTRY-PLEASE-CHECK-YOUR-CONNECTION-TYPE-AND-ENTERED-VALUE-DATA-WILL-BE-SAVED"));
            }
        } else {
            // Spaces become &nbsp; so the hint does not wrap in the HTML tooltip.
            setShortDescription(this.bundle.getString("ENTER-TAG-(ADDRESS)-VALUE-TO-ENTER-AN-EQUATION-START-WITH-THE-SIGN-TAG-EXAMPLE").replace(" ", "&nbsp;"));
        }
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        animObject anim = this.animation;
        // Both indices must be in range. Unlike the component variant, a failure here propagates
        // to the caller.
        String variable = anim.getAttrComponentListOnly(this.chartIndex).list.get(this.itemIndex).variableName;

        TagAnimPropertyEditorComponentChart tape = new TagAnimPropertyEditorComponentChart(anim, variable, this.chartIndex);
        return tape;
    }

    @Override public Object getValue() {
        // Reads the tag afresh on each call, with no alias substitution.
        return this.animation.getTagChart(this.chartIndex, this.itemIndex);
    }

}
