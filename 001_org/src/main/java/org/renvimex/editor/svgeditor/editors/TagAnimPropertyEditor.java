/*
 * Property-sheet editor for one tag-like property of an animObject, in one of two modes chosen at
 * construction. In plain mode the value is a tag read and written with getTag and setTag under the
 * setter key. In reflective mode it is a bean property reached through get/set methods built from
 * the setter name: numbers are written that way and other text falls back to a tag. paintValue
 * draws a coloured marker and the text, flagging bad formula syntax, and attachEnv registers the
 * editor as its own in-place editor factory.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.WindowManager;

public class TagAnimPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle"); // NOI18N


    /**
     * The animation object whose property this editor reads and writes.
     */
    private animObject obj = null;
    private InplaceStringDropEditor inplaceEditor = null;
    /**
     * This is the key for getTag and setTag. In reflective mode it is the property name whose
     * first letter is capitalised to build getter and setter names.
     */
    public String setter = "";
    /**
     * Name of a no-argument method returning Boolean that gates storing non-numeric text as a tag;
     * an empty or null value means no gate.
     */
    public String setterSet = "";
    private Boolean reflective = false;

    public TagAnimPropertyEditor(animObject obj, String setter) {
        this.obj = obj;
        this.setter = setter;
    }
    public TagAnimPropertyEditor(animObject obj, String setter, String setterSet, Boolean reflective) {
        this.obj = obj;
        this.setter = setter;
        this.setterSet = setterSet;
        this.reflective = reflective;
    }

    @Override
    public String getAsText() {

        // Reflective example: setter "value" calls obj.getValue(). Any failure, including an empty
        // setter or a non-String result, returns the empty string below.
        if (reflective) {
            try {
              String firstLetter = setter.substring(0, 1);
              String getterName = "get" + firstLetter.toUpperCase() + setter.substring(1);
              Method method = obj.getClass().getMethod(getterName);
              String r = (String) method.invoke(obj);
              return r;
            } catch (Exception e) {
            }  
        } else {
          return obj.getTag(setter);
        }
        return "";
    }

    @Override
    public void setAsText(String text) {

        if (this.reflective) {
            try {
              // A decimal comma and spaces are accepted, so " 1 234,5 " becomes "1234.5".
              // Double.toString then normalises, so "5" is written as "5.0".
              String cleaned = text.replace(",", ".").trim().replaceAll(" ", "");
              Double val= Double.parseDouble(cleaned);
              String numberText = val.toString();
              try {
                String firstLetter = setter.substring(0, 1);
                String setterName = "set" + firstLetter.toUpperCase() + setter.substring(1);
                Method method = obj.getClass().getMethod(setterName, String.class);
                method.invoke(obj, numberText);
              } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException reflectionException) {
                data.printStackTrace(reflectionException);
              }
              
            } catch (Exception e){
              // Reached when the text is not a number, such as a tag name or an = formula. It is
              // stored as a tag, either unconditionally or only when the setterSet method returns
              // true.
              if (setterSet== null || setterSet.isEmpty()) {
                obj.setTag(text, setter);
              } else {
                try {
                  Method m = obj.getClass().getMethod(setterSet);
                  boolean ok = (Boolean) m.invoke(obj);
                  if (ok) {
                    obj.setTag(text, setter);
                  }
                } catch (Exception e2) {
                }  
              }
            }
          
        } else {
          obj.setTag(text, setter);
        }  
    }

    @Override
    public void setValue(Object text) {
        // empty method pro zachovani puvodnich dat
    }

    @Override
    public Component getCustomEditor() {
      AnimTagJDialog r = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, bundle.getString("TAG"), true, obj, setter);
      return r;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public boolean isPaintable() {
        return true;
    }

    @Override
    public void paintValue(Graphics gfx, Rectangle box) {
        Color oldBackgroundColor = gfx.getColor();
        // The current colour's RGB channels are summed, and a sum above 380 counts as a selected
        // row: (200,200,0) gives 400.
        int borderColor = oldBackgroundColor.getRed() + oldBackgroundColor.getGreen() + oldBackgroundColor.getBlue();
        boolean selected = borderColor > 380;

        String tagValue = "";
        if (reflective) {
            tagValue = getAsText();
        } else {
            tagValue = obj.getTag(setter);
        }  

        String connType = "";
        // A leading = marks a function: a function-coloured bar, with text in the normal syntax
        // colour. Reflective numbers get a number-coloured bar and text. Other values get the
        // normal colour, bold in plain mode.
        if (tagValue.startsWith("=")) {
            gfx.setColor(selected? ProjectData.colorTagFunctionSel : ProjectData.colorTagFunction);
            gfx.fillRect(2, 2, 5, box.height - 4);
            gfx.setColor(selected? ProjectData.colorTagOKSyntaxSel :ProjectData.colorTagOKSyntax);
        } else {
          if (reflective && data.isNumber(tagValue)) {
            gfx.setColor(selected? ProjectData.colorTagNumberSel :ProjectData.colorTagNumber);
            gfx.fillRect(2, 2, 5, box.height - 4);
          } else {
            gfx.setColor(selected? ProjectData.colorTagOKSyntaxSel :ProjectData.colorTagOKSyntax);
            gfx.fillRect(2, 2, 5, box.height - 4);
            if (!reflective) {
              Font font = gfx.getFont();
              gfx.setFont(font.deriveFont(Font.BOLD));
            }  
          }  
        }
        // Values starting with * skip the syntax check. Others are parsed with an empty connection
        // type, and the text switches to the bad-syntax colour when parsing fails.
        if (!tagValue.startsWith("*")) {
          CheckTagGui.FormulaParseRes r= CheckTagGui.formulaParse(obj.projekt, tagValue, bundle.getString("BAR-TAG"), connType, true, false, false);
          if (!r.ok) { // pokud to ma syntakticou  (ne datovou) chybu
            gfx.setColor(ProjectData.colorTagBadSyntax);
          }
        }  
        gfx.drawString(getAsText(), box.x + 10, box.y + 15);
        gfx.setColor(oldBackgroundColor);
    }

    @Override
    public void attachEnv(PropertyEnv env) {
        env.registerInplaceEditorFactory(this);
    }

    @Override
    public InplaceEditor getInplaceEditor() {

        if (inplaceEditor == null) {
            // Created once and seeded with the text at the first call; later calls return the same
            // instance.
            inplaceEditor = new InplaceStringDropEditor(getAsText());
        }
        return inplaceEditor;
    }

}
