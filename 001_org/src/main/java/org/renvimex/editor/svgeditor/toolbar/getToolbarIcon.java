package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;

public class getToolbarIcon {


      /**
       * Tries /org/renvimex/hmi/icon/dir/name.svg first. The PNG is used only when the SVG attempt
       * throws. Returns null if both attempts throw.
       */
      public Icon getToolbarIcon(String dir, String name) {
        Icon ico = null;

        try {
            Image img = ImageUtilities.loadImage( "/org/renvimex/hmi/icon/"+ dir +"/"+ name + ".svg" );
            ico = ImageUtilities.image2Icon(img);

             return ico;
        } catch (Exception ex) {

        }

        try {
            URL resource = getClass().getResource( "/org/renvimex/hmi/icon/"+ dir +"/"+ name + ".png" );
            ImageIcon icon = new ImageIcon(resource);
            ico = icon;
        } catch (Exception ex) {

        }

       return ico;
    }



      /**
       * Same lookup, but dir is the whole relative path: "edit/copy" gives
       * /org/renvimex/hmi/icon/edit/copy.svg.
       */
      public Icon getToolbarIcon(String dir) {
        Icon ico = null;

        try {
            Image img = ImageUtilities.loadImage( "/org/renvimex/hmi/icon/"+  dir + ".svg" );
            ico = ImageUtilities.image2Icon(img);

             return ico;
        } catch (Exception ex) {

        }

        try {
            URL resource = getClass().getResource( "/org/renvimex/hmi/icon/"+ dir + ".png" );
            ImageIcon icon = new ImageIcon(resource);
            ico = icon;
        } catch (Exception ex) {

        }

       return ico;
    }
}
