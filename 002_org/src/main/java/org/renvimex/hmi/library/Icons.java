/*
 * Looks up icon file names by key in the package bundle, loads them from the icons folder beside
 * this class, and caches each icon together with a grayed copy. Both caches are filled under the
 * same key at the same time, so a hit in the normal cache also serves the disabled one.
 */
package org.renvimex.hmi.library;

import java.awt.Image;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

import org.renvimex.datamodule.data;

public class Icons {

  private static ResourceBundle bundle = null;
  private static Map<String, ImageIcon> iconCache = null;
  private static Map<String, ImageIcon> disabledIconCache = null;
  static {
    try {
      bundle = ResourceBundle.getBundle("org/renvimex/hmi/library/Bundle");
    }
    catch (Exception ex) {
      bundle = null;
    }
    iconCache = new HashMap<String, ImageIcon>();
    disabledIconCache = new HashMap<String, ImageIcon>();
  }

  public static ImageIcon getIcon(String key, boolean disabled) {
    ImageIcon result = null;
    // A null or empty key gives null.
    if (key != null && !key.equals("")) {
      if (Icons.iconCache.containsKey(key)) {
        result = disabled ? Icons.disabledIconCache.get(key) : Icons.iconCache.get(key);
      }
      else {
        if (Icons.bundle != null) {
          String iconName = "";
          try {
            // A missing key is logged and leaves the name empty, so null is returned.
            iconName = Icons.bundle.getString(key);
          }
          catch (Exception ex) {
            data.printStackTrace(ex);
          }
          if (iconName != null && !iconName.equals("")) {
            try {
              java.net.URL imgURL = Icons.class.getResource("icons/" + iconName);
              // If the resource is absent, imgURL is null, the error is logged, result stays null,
              // and nothing is cached, so the next call tries again.
              result = new ImageIcon(new URL(imgURL.toExternalForm()));
            }
            catch (Exception ex) {
              data.printStackTrace(ex);
            }
            if (result != null) {
              Icons.iconCache.put(key, result);
              Image gray = result.getImage();
              ImageIcon grayIcon = new ImageIcon(GrayFilter.createDisabledImage(gray));
              Icons.disabledIconCache.put(key, grayIcon);
              if (disabled) {
                result = grayIcon;
              }
            }
          }
        }
      }
    }
    return result;
  }
}
