/*
 * Property editor for one tag of an animObject chart entry, addressed by an index and a setter key
 * and read and written through getTagChart and setTagChart. paintValue draws a function icon
 * before values starting with =. It colours the text with the label foreground, or with the
 * bad-syntax colour when a formula fails parsing.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.UIManager;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.windows.WindowManager;

/**
 * Pouziva i property na komponente (ne anim)
 */
public class TagAnimPropertyEditorComponentChart extends PropertyEditorSupport {

    private ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle");

    /**
     * The object whose chart tags this editor reads and writes.
     */
    private animObject obj = null;

    public String setter = "";
    
    private BufferedImage icon = null;
    /**
     * Chart entry index, passed with setter to every tagChart call and to the dialog.
     */
    private Integer index = 0;

    public TagAnimPropertyEditorComponentChart(animObject obj, String setter, Integer index) {
        this.obj = obj;
        this.setter = setter;
        this.index = index;
        // The icon comes from the classpath. If loading fails, the error is printed and icon stays
        // null, which paintValue tolerates.
        try {
          this.icon = ImageIO.read(getClass().getResource("/org/renvimex/editor/icon/fx_icon2.png"));
        } catch (Exception e) {
          data.printStackTrace(e);
        }
    }
    @Override
    public String getAsText() {

        return obj.getTagChart(index, setter);

    }

    @Override
    public void setAsText(String text) {

        obj.setTagChart(index, text, setter);

    }

    @Override
    public void setValue(Object text) {
        // empty method pro zachovani puvodnich dat
    }
    @Override
    public Component getCustomEditor() {
      AnimTagJDialog r = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, bundle.getString("TAG"), true, obj, setter, index);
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

        int xOffset = 0;
        String tagValue = obj.getTagChart(index, setter);
        if (tagValue.startsWith("=")) {
          // function icon before the text
          if (this.icon != null) {
            gfx.drawImage(icon, 2, 2, null);
          }
          // The 17 px text offset applies even without the icon, so formula text lines up the same
          // either way.
          xOffset = 17;
        }    
        // Values starting with * are drawn in the label colour with no syntax check. Others are
        // parsed with the connection type that svglib derives from the value.
        if (tagValue.startsWith("*")) {
          gfx.setColor(UIManager.getColor("Label.foreground"));
        } else {  
          String connType = svglib.returnConnType(tagValue);
          CheckTagGui.FormulaParseRes r= CheckTagGui.formulaParse(obj.projekt, tagValue, bundle.getString("BAR-TAG"), connType, true, false, false);
          if (r.ok) {
            gfx.setColor(UIManager.getColor("Label.foreground"));
          } else {
            gfx.setColor(ProjectData.colorTagBadSyntax);
          }
        }  
        gfx.drawString(getAsText(), box.x + xOffset, box.y + 15);
    
        gfx.setColor(oldBackgroundColor);
    }
}
