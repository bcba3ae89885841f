/*
 * Edits one named field of a tag in a property sheet, reading and writing it through the tag's
 * getTag/setTag keyed by the setter string. A modal tag dialog is offered as the custom editor
 * only when the tag's matching limit flag is on. paintValue draws a colored marker bar and the
 * text, turning the text red when formula parsing fails. As an inplace editor factory it registers
 * itself when attached and hands out one lazily built string editor.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.windows.WindowManager;

public class MinmaxPropertyEditor extends PropertyEditorSupport
        implements ExPropertyEditor, InplaceEditor.Factory {
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
    /**
     * The tag passed to this editor's constructor.
     */
    private TagObj tagObject=null;
    private InplaceEditor ie=null;
    /**
     * Key passed to getTag/setTag and matched in supportsCustomEditor, so it must name one of the
     * tag's fields.
     */
    public String setter="";
    private java.awt.image.BufferedImage image = null;

    private java.awt.image.BufferedImage cacheImage = null;
    private Boolean evaluate=false;

    /**
     * Creates a new instance of MinmaxPropertyEditor.
     */
    public MinmaxPropertyEditor(TagObj p, String s){
        super();
        tagObject=p;
        setter=s;
     }

    /**
     * evaluate only changes how paintValue colors the marker and whether the text is bold.
     */
    public MinmaxPropertyEditor(TagObj p, String s, Boolean b){
        super();
        tagObject=p;
        setter=s;
        evaluate=b;
     }


    @Override
    public String getAsText() {
        return tagObject.getTag(setter);
    }

    @Override
    public void setAsText(String string) {  
        tagObject.setTag(string,setter);
        return;
    }


    @Override
    public void setValue(Object i) {
    }

    @Override
    @SuppressWarnings("null")
    public java.awt.Component getCustomEditor() {
        // The dialog gets the same tag and setter, so it edits the field this editor shows.
        AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, bundle.getString("TAG"), true, tagObject,setter);
        return dialog;
    }

    @Override
    public boolean supportsCustomEditor() {
        // Only these four keys can enable the dialog, each gated by the tag's own flag; for
        // example, "limitWarningLowValue" returns getLimitWarningLow(). Any other key returns
        // false.
        switch (setter){
         case "limitCriticalHighValue":
                return tagObject.getLimitCriticalHigh();
         case "limitWarningHighValue": 
                return tagObject.getLimitWarningHigh();
         case "limitWarningLowValue":
                return tagObject.getLimitWarningLow();
         case "limitCriticalLowValue":
                return tagObject.getLimitCriticalLow();
        }
        return false;
    } 

   @Override
    public boolean isPaintable() {
        return true;
    }

    @Override
    public void paintValue(Graphics gfx, Rectangle box) {
        java.awt.Color oldColor = gfx.getColor();
       
        String tmp = "";
        String exp;
        // getAsText returns getTag(setter), so both branches yield the same string.
        if(evaluate) exp = getAsText();
        else exp = tagObject.getTag(setter);
        
        // A leading "=" gives an orange bar. Otherwise a numeric text in evaluate mode gives a
        // blue bar, and anything else a dark green bar, with bold text when not evaluating.
        if(exp.startsWith("=")){
            gfx.setColor(Color.ORANGE.darker()); 
            gfx.fillRect(2, 2, 5, box.height-4); // paint marker
            
        }else{
           if(evaluate && data.isNumber(exp)){
                gfx.setColor(Color.BLUE.darker());
                gfx.fillRect(2, 2, 5, box.height-4); // paint marker

           }else{
               gfx.setColor(Color.GREEN.darker().darker());
               gfx.fillRect(2, 2, 5, box.height-4); // paint marker

               if(!evaluate) gfx.setFont(gfx.getFont().deriveFont(Font.BOLD));
           }
        }
    
        CheckTagGui.FormulaParseRes res;
        // mark invalid formulas in red
        if(!exp.startsWith("*") && !(res = CheckTagGui.formulaParse(tagObject.getProject(),exp, bundle.getString("TAG"),tmp,true,false,false)).ok) {
            gfx.setColor(Color.RED); 
        }
      

        // The 10 px offset keeps the text clear of the 5 px marker at x 2.
        gfx.drawString (getAsText(), box.x+10, box.y+15);

        gfx.setColor(oldColor);

    }


    /**
     * Registering here makes the sheet ask getInplaceEditor for the cell editor.
     */
    @Override
        public void attachEnv(org.openide.explorer.propertysheet.PropertyEnv pe)
        {  // The returned editor will be asked for the InplaceEditor when the
           // property editor is put into a PropertySheet.
          pe.registerInplaceEditorFactory(this);
        }

     public InplaceEditor getInplaceEditor() {
            // Built once from the text at first request, then the same instance is returned on
            // every later call.
            if (ie == null) ie = new org.renvimex.editor.svgeditor.editors.InplaceStringDropEditor(getAsText());
            return ie;
        }


}
