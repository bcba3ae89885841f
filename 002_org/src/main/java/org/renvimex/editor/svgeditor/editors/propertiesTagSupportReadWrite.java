/*
 * Shows the tag (address) named tagName of an animObject in the property sheet and keeps its
 * tooltip in line with validation. Values are read with animation.getTag and edited through
 * TagAnimPropertyEditor; setValue and getHtmlDisplayName both call setDesc, which runs the text
 * through CheckTagGui.formulaParse and sets the short description to one of three hints.
 */
package org.renvimex.editor.svgeditor.editors;

import java.beans.PropertyEditor;
import java.util.ResourceBundle;

import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.nodes.PropertySupport;

public class propertiesTagSupportReadWrite extends PropertySupport.ReadWrite
{
    /**
     * The animation passed to this instance's constructor.
     */
    private animObject animation = null;
    /**
     * Key passed to getTag and to TagAnimPropertyEditor to pick which tag of the animation this
     * property shows.
     */
    private final String tagName;
    
        public propertiesTagSupportReadWrite(animObject animation, String tag)
        {
            super ("Status", String.class, ResourceBundle.getBundle ("org/renvimex/editor/svgeditor/editors/Bundle").getString("TAG"), ResourceBundle.getBundle ("org/renvimex/editor/svgeditor/editors/Bundle").getString("TAG-(ADDRESS)"));
            this.animation = animation;
            this.tagName = tag;
        }

        public void setValue (Object value)
        {
            setDesc();
        }
        
        public String getHtmlDisplayName ()
        {
            // Calling setDesc here refreshes the tooltip each time the sheet asks for the display
            // name, not only after an edit.
            setDesc();
            return ResourceBundle.getBundle ("org/renvimex/editor/svgeditor/editors/Bundle").getString("HTML-TAG-(ADDRESS)");
        }
        
        public void setDesc()
        {
            String setValue = animation.getTag(tagName);
        	CheckTagGui.FormulaParseRes fr = null;
            // Text starting with '*' skips both warnings even when parsing fails; the connection
            // type comes from svglib.returnConnType() called without the value.
            if ((fr = CheckTagGui.formulaParse(animation.projekt, setValue, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("BAR-TAG"), svglib.returnConnType(), true, false, false)).ok == false && setValue.startsWith("*") == false)
            {
                // A failed parse of plain text gets the tag warning; text starting with '=' is
                // treated as an equation below.
                if (setValue.startsWith("=") == false)
                {
                    setShortDescription(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("YOU-MIGHT-HAVE-AN-ERROR-IN-TAG-(ADDRESS)-ENTRY-PLEASE-CHECK-YOUR-CONNECTION-TYPE-AND-ENTERED-VALUE-DATA-WILL-BE-SAVED"));
                    return;
                }
                else
                {
                    String hint = "<html>" + ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("YOU-MIGHT-HAVE-AN-ERROR-IN-EQUATION-PLEASE-CHECK-IT-DATA-WILL-BE-SAVED-EQUATION-EXAMPLE");
                    // The parser's error detail is appended on a new HTML line only when it is
                    // non-empty.
                    if (fr.eqRresult != null && fr.eqRresult.isEmpty() == false)
                    {
                        hint += "<br>" + ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("ERROR") + fr.eqRresult;
                    }
                    hint += "</html>";
                    setShortDescription(hint);
                    return;
                }
            }
            // Reached when the parse succeeds or the text starts with '*'.
            setShortDescription(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("ENTER-TAG-(ADDRESS)-VALUE-TO-ENTER-AN-EQUATION-START-WITH-THE-SIGN-TAG-EXAMPLE"));
        }
        

        @Override
        public PropertyEditor getPropertyEditor()
        {
            return new TagAnimPropertyEditor(animation, tagName);
        }
        
        public Object getValue ()
        {
            return animation.getTag(tagName);
        }
}
