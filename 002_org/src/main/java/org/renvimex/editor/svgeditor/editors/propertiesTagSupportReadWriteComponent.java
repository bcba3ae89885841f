/*
 * Presents one tag of an animComponent, chosen by index, as a read/write property and validates it
 * for the tooltip. Reading goes through animTarget.getTag(index), editing through
 * TagAnimPropertyEditorComponent, and setDesc picks the short description from the
 * CheckTagGui.formulaParse result each time a value is set or the display name is requested.
 */
package org.renvimex.editor.svgeditor.editors;

import java.beans.PropertyEditor;
import java.util.ResourceBundle;

import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.nodes.PropertySupport;

public class propertiesTagSupportReadWriteComponent extends PropertySupport.ReadWrite
{
	/**
	 * Loaded once per instance and reused for every message in setDesc.
	 */
	private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle");
    /**
     * The component whose tag this instance reads and edits.
     */
    private animComponent animTarget = null;
    private final Integer index;
    
    
    public propertiesTagSupportReadWriteComponent(animComponent animComp, Integer index)
    {
        super("Status", String.class, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("TAG"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("TAG,ADDRESS"));
        this.animTarget = animComp;
        this.index = index;
    }
    
    public void setValue(Object value)
    {
        setDesc();
    }
    
    public String getHtmlDisplayName()
    {
        setDesc();
        return getDisplayName();
    }
    
    public void setDesc()
    {
        String setValue = animTarget.getTag(index);
        // The connection type is derived from the tag text itself before the formula check.
        String connType = svglib.returnConnType(setValue);
        CheckTagGui.FormulaParseRes fr = null;
        // A failed parse gives the tag warning, or the equation warning for text starting with
        // '='; text starting with '*' or a successful parse gets the entry hint.
        if ((fr = CheckTagGui.formulaParse(animTarget.projekt, setValue, this.bundle.getString("BAR-TAG"), connType, true, false, false)).ok == false && setValue.startsWith("*") == false)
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
                return;
            }
        }
        setShortDescription(this.bundle.getString("ENTER-TAG-(ADDRESS)-VALUE-TO-ENTER-AN-EQUATION-START-WITH-THE-SIGN-TAG-EXAMPLE"));
    }
    
    public PropertyEditor getPropertyEditor()
    {
        try
        {
            // The editor is built with the variable name at the same index of the component's
            // attribute list; any failure, such as an index outside that list, yields null instead
            // of an editor.
            return new TagAnimPropertyEditorComponent(animTarget, animTarget.getAttrComponent().list.get(index).variableName);
        }
        catch (Exception ex)
        {
            return null;
        }
        
    }
    
    public Object getValue()
    {
        return animTarget.getTag(index);
    }
}
