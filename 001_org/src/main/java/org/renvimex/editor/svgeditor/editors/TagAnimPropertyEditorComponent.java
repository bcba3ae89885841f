/*
 * Property editor for a tag-like property of an animComponent, keyed by setter and flagged numeric
 * or not. With the global showAlias option on, getAsText prefers comp.getValueSub and marks that
 * value with a leading *. It falls back to comp.getTag when the option is off or the substituted
 * value is blank. setAsText writes through comp.setTag, and paintValue draws a coloured marker bar
 * and the text, colouring bad formula syntax.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.windows.WindowManager;

/**
 * Pouziva i property na komponente (ne anim)
 */
public class TagAnimPropertyEditorComponent extends PropertyEditorSupport {

    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle"); // NOI18N

    /**
     * Component whose property this instance edits.
     */
    private animComponent comp = null;
    public String setter = "";
    private Boolean numeric = false;

    public TagAnimPropertyEditorComponent(animComponent comp, String setter, Boolean numeric) {
        this.comp = comp;
        this.setter = setter;
        this.numeric = numeric;
    }

    @Override
    public String getAsText() {
      String r = "";  
      // getValueSub runs only when showAlias is on, because || stops at its first true operand.
      if ((!GlobalData.Data.showAlias) || (r = comp.getValueSub(setter, numeric)).isBlank()) {
        // konstanta A a promenne tag2 (ne u anim)
        r = comp.getTag(setter, numeric);
      } else {
        // pro promenne tag (ne tag2)
        if (!r.startsWith("*")) {
          // Numeric properties keep plain numbers unmarked, and everything else gets a *: "abc"
          // becomes "*abc".
          if (numeric && data.isNumber(r)) {
            // nemenim pri numericke property
          } else {  
            r = "*" + r;
          }  
        }
        // A substituted function keeps its = first: "=f" becomes "*=f" above and "=f" here, so
        // paintValue treats it as a function and checks its syntax.
        if (r.startsWith("*=")) { // function
          r = r.substring(1);
        }
      }  
      return r;
    }

    @Override
    public void setAsText(String tag) {
      comp.setTag(tag, setter, numeric);
      // Only the non-numeric property named tag, in any letter case, builds a
      // ChooseTagLimitsJDialog for the main window with the tag just stored.
      if (setter.equalsIgnoreCase("tag") && !numeric) {
        Frame w = WindowManager.getDefault().getMainWindow(); 
        ChooseTagLimitsJDialog d = new ChooseTagLimitsJDialog(w, true, comp, comp.getTag(setter, numeric));
      }
    }

    @Override
    public void setValue(Object text) {
        // empty method pro zachovani puvodnich dat
    }
    @Override
    public Component getCustomEditor() {
      AnimTagJDialog r = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, bundle.getString("TAG"), true, comp, setter);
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

      // An RGB sum above 380 marks a selected row: (255,255,0) gives 510.
      int borderColor = oldBackgroundColor.getRed() + oldBackgroundColor.getGreen() + oldBackgroundColor.getBlue();
      boolean selected = borderColor > 380;
      
      String tagValue = getAsText();
      if (tagValue.startsWith("=")) {
        gfx.setColor(selected? ProjectData.colorTagFunctionSel : ProjectData.colorTagFunction);
        gfx.fillRect(2, 2, 5, box.height - 4);
        gfx.setColor(selected? ProjectData.colorTagOKSyntaxSel :ProjectData.colorTagOKSyntax);
      } else {
        // In numeric properties, numbers get the number colour for both bar and text. Other plain
        // values get the normal colour, bold when the property is not numeric.
        if (numeric && data.isNumber(tagValue)) {
          gfx.setColor(selected? ProjectData.colorTagNumberSel :ProjectData.colorTagNumber);
          gfx.fillRect(2, 2, 5, box.height - 4);
        } else {
          gfx.setColor(selected? ProjectData.colorTagOKSyntaxSel :ProjectData.colorTagOKSyntax);
          gfx.fillRect(2, 2, 5, box.height - 4);
          if (!numeric) {
            Font font = gfx.getFont();
            gfx.setFont(font.deriveFont(Font.BOLD));
          }
        }  
      }
      // Alias-marked values are not parsed. Others are checked with the connection type that
      // svglib derives from the value itself.
      if (!tagValue.startsWith("*")) {
        String connType = svglib.returnConnType(tagValue);
        CheckTagGui.FormulaParseRes r= CheckTagGui.formulaParse(comp.projekt, tagValue, bundle.getString("BAR-TAG"), connType, true, false, false);
        if (!r.ok) { // pokud to ma syntakticou  (ne datovou) chybu
          gfx.setColor(ProjectData.colorTagBadSyntax);
        }
      }  
      gfx.drawString(getAsText(), box.x + 10, box.y + 15);
    
      gfx.setColor(oldBackgroundColor);
    }
}
