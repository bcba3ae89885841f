/*
 * Swaps the PNG icon on a menu item, toggle button or button for an SVG of the same base name from
 * the /org/renvimex/hmi/icon/ resources, and maps a bare Icon the same way. Each method derives
 * the name from the icon's toString text and loads the SVG through ImageUtilities. It keeps the
 * original icon when no icon comes back or any step throws.
 */
package org.renvimex.hmi.svgeditor.actions.menubar;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

import org.openide.util.ImageUtilities;

/**
 * Stateless helper whose static methods all repeat the same name-mapping steps.
 */
public class menuSVGIcon {

    // Распределение иконок  элементов меню
   // за основу берется svg - если свг нет берется из проекта
    static public void setIconForMenu(JMenuItem menu ) {
        // A null icon makes toString throw, and the empty catch then leaves the item unchanged.
        try {
            Icon icon = menu.getIcon();
            String icname = icon.toString();
            // Example: for a toString text ending in ".../save.png", the substring after the last
            // slash is "save.png", which is stripped to "save" and rebuilt as
            // "/org/renvimex/hmi/icon/save.svg"; with no slash, lastIndexOf is -1 and the whole
            // string is used.
            int point = icname.lastIndexOf("/");
            String nameFile = icname.substring(point+1);
            String iconSVG = nameFile.replaceAll(".png", "");
            iconSVG ="/org/renvimex/hmi/icon/" + iconSVG + ".svg";
            Image toolbarIconSVG = ImageUtilities.loadImage(iconSVG);
            Icon iconSVGc =  ImageUtilities.image2Icon(toolbarIconSVG);
            if(iconSVGc!=null){
                menu.setIcon(iconSVGc);
                // The disabled variant is built from the SVG icon, so the greyed state matches the
                // new image rather than the old PNG.
                Icon icon2 = ImageUtilities.createDisabledIcon(iconSVGc);
                menu.setDisabledIcon(icon2);
            }
        }
        catch (Exception e) {
        }
    }



 /**
  * Same mapping as the menu variant, applied to a toggle button's current icon.
  */
 static public void setIconForButton(JToggleButton button ) {
        try {
            Icon icon = button.getIcon();
            String icname = icon.toString();
            int point = icname.lastIndexOf("/");
            String nameFile = icname.substring(point+1);
            String iconSVG = nameFile.replaceAll(".png", "");
            iconSVG ="/org/renvimex/hmi/icon/" + iconSVG + ".svg";
            Image toolbarIconSVG = ImageUtilities.loadImage(iconSVG);
            Icon iconSVGc =  ImageUtilities.image2Icon(toolbarIconSVG);
            if(iconSVGc!=null){
                button.setIcon(iconSVGc);
                Icon icon2 = ImageUtilities.createDisabledIcon(iconSVGc);
                button.setDisabledIcon(icon2);
            }
        }
        catch (Exception e) {
        }
    }




    /**
     * Returns the SVG icon when one is found and otherwise the icon passed in, so a null argument
     * comes back as null.
     */
    static public Icon getIconForIcon(Icon icon) {
        try {
            String icname = icon.toString();
            int point = icname.lastIndexOf("/");
            String nameFile = icname.substring(point+1);
            String iconSVG = nameFile.replaceAll(".png", "");
            iconSVG ="/org/renvimex/hmi/icon/" + iconSVG + ".svg";
            Image toolbarIconSVG = ImageUtilities.loadImage(iconSVG);
            Icon iconSVGc =  ImageUtilities.image2Icon(toolbarIconSVG);
            if(iconSVGc!=null){
               return  iconSVGc;
            }
        }
        catch (Exception e) {

        }
   return icon;
   }


  /**
   * Overload for plain buttons, with the same steps and the same silent fallback.
   */
  static public void setIconForButton(JButton button ) {
        try {
            Icon icon = button.getIcon();
            String icname = icon.toString();
            int point = icname.lastIndexOf("/");
            String nameFile = icname.substring(point+1);
            String iconSVG = nameFile.replaceAll(".png", "");
            iconSVG ="/org/renvimex/hmi/icon/" + iconSVG + ".svg";
            Image toolbarIconSVG = ImageUtilities.loadImage(iconSVG);
            Icon iconSVGc =  ImageUtilities.image2Icon(toolbarIconSVG);
            if(iconSVGc!=null){
                button.setIcon(iconSVGc);
                Icon icon2 = ImageUtilities.createDisabledIcon(iconSVGc);
                button.setDisabledIcon(icon2);
            }
        }
        catch (Exception e) {
        }
    }

}
