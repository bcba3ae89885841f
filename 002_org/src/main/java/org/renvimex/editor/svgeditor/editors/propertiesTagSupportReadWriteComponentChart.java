/*
 * Presents one tag of a chart inside an animObject as a read/write property, where chartIndex
 * selects the chart and index the tag within it. Values come from getTagChart(chartIndex, index),
 * editing goes through TagAnimPropertyEditorComponentChart, and setDesc validates the text with
 * CheckTagGui.formulaParse to choose the tooltip whenever a value is set or the display name is
 * requested.
 */
package org.renvimex.editor.svgeditor.editors;

import java.beans.PropertyEditor;
import java.util.ResourceBundle;

import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.nodes.PropertySupport;

public class propertiesTagSupportReadWriteComponentChart extends PropertySupport.ReadWrite
{
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle");
    /**
     * Held per instance, so each property refers to its own chart.
     */
    private animObject animation = null;
    /**
     * Both indices are fixed at construction; getValue, setDesc and getPropertyEditor all use them
     * with the chart first, then the tag.
     */
    private final Integer index, chartIndex;
    
    public propertiesTagSupportReadWriteComponentChart(animObject animation, Integer index, Integer chartIndex)
    {
        super("Status", String.class, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("TAG"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("TAG,ADDRESS"));
        this.animation = animation;
        this.index = index;
        this.chartIndex = chartIndex;
    }
    
    public void setValue(Object value)
    {
        setDesc();
    }
    
    public String getHtmlDisplayName()
    {
        // Refreshing here keeps the tooltip current whenever the sheet asks for the name.
        setDesc();
        return getDisplayName();
    }
    
    public void setDesc()
    {
        String setValue = animation.getTagChart(chartIndex, index);
        // The connection type is derived from the tag text before validation.
        String connType = svglib.returnConnType(setValue);
        CheckTagGui.FormulaParseRes fr = null;
        // Text starting with '*' gets the entry hint even if parsing fails; otherwise a failure
        // leads to one of the two warnings.
        if ((fr = CheckTagGui.formulaParse(animation.projekt, setValue, this.bundle.getString("BAR-TAG"), connType, true, false, false)).ok == false && setValue.startsWith("*") == false)
        {
            if (setValue.startsWith("=") == false)
            {
                setShortDescription(this.bundle.getString("YOU-MIGHT-HAVE-AN-ERROR-IN-TAG-(ADDRESS)-ENTRY-PLEASE-CHECK-YOUR-CONNECTION-TYPE-AND-ENTERED-VALUE-DATA-WILL-BE-SAVED"));
                return;
            }
            else
            {
                String hint = "<html>" + this.bundle.getString("YOU-MIGHT-HAVE-AN-ERROR-IN-EQUATION-PLEASE-CHECK-IT-DATA-WILL-BE-SAVED-EQUATION-EXAMPLE");
                if (fr.eqRresult != null && fr.eqRresult.isEmpty() == false)
                {
                    hint += "<br>" + this.bundle.getString("ERROR") + fr.eqRresult;
                }
                hint += "</html>";
                setShortDescription(hint);
                setShortDescription("<html>" + this.bundle.getString("YOU-MIGHT-HAVE-AN-ERROR-IN-EQUATION-PLEASE-CHECK-IT-DATA-WILL-BE-SAVED-EQUATION-EXAMPLE") + "</html>");
                return;
            }
        }
        setShortDescription(this.bundle.getString("ENTER-TAG-(ADDRESS)-VALUE-TO-ENTER-AN-EQUATION-START-WITH-THE-SIGN-TAG-EXAMPLE"));
    }
    
    
    public PropertyEditor getPropertyEditor()
    {
        animObject tmpAnimation = this.animation;
        // The variable name is looked up at index in the attribute list of the chart at
        // chartIndex, so both indices must point into that list.
        return new TagAnimPropertyEditorComponentChart(tmpAnimation, tmpAnimation.getAttrComponentListOnly(chartIndex).list.get(index).variableName, chartIndex); 
    }
    
    public Object getValue()
    {
        return animation.getTagChart(chartIndex, index);
    } 
}
