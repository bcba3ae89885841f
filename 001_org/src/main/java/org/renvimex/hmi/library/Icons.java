/*
 * Looks up Swing icons by an identifier, which a bundle loaded once at class initialization maps
 * to a resource file name. The icon is loaded from the hmi icon folder and cached together with a
 * derived disabled version. Later calls for the same identifier are served from those two caches.
 */
package org.renvimex.hmi.library;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.renvimex.datamodule.data;
import org.openide.util.ImageUtilities;

/**
 * Получение иконок.
 */
public class Icons
{
    private static ResourceBundle bundle;

    static
    {
        try {
            bundle = ResourceBundle.getBundle("org/renvimex/hmi/library/Bundle");
        }
        catch (final Exception ex)
        {
            // With no bundle, getIcon returns null for every identifier not already cached.
            bundle = null;
        }
    }

    private static Map<String, Icon> iconCache = new HashMap<String, Icon>();
    private static Map<String, Icon> disabledIconCache = new HashMap<String, Icon>();

    /**
     * Получить иконку по идентификатору.
     * @param iconId Идентификатор.
     * @param disabled Получить стандартную или заблокированную иконку.
     * @return Иконка.
     */
    public static Icon getIcon(final String iconId, final boolean disabled)
    {
        Icon icon = null;
        if (iconId == null || iconId.isBlank())
            return icon;

        // A hit in iconCache implies a matching disabled entry, since both maps are filled
        // together below.
        if (iconCache.containsKey(iconId)) {
            icon = disabled ? disabledIconCache.get(iconId) : iconCache.get(iconId);
            return icon;
        }
        // Контейнер ресурсов не загрузился, возвращаем null
        if (bundle == null)
            return icon;
        // Stays empty when the key is missing, so the blank check below returns null.
        String resourcePath  = "";
        try {
            resourcePath = bundle.getString(iconId);
        }
        // Иконка не найдена, возвращаем null
        catch (final Exception e)
        {
            data.printStackTrace(e);
        }
        if (resourcePath == null || resourcePath.isBlank())
            return icon;

        try {
            // The extension is dropped so the SVG variant is tried first, e.g. "save.png" becomes
            // "/org/renvimex/hmi/icon/save.svg".
            String icName = resourcePath;
            if (resourcePath.contains("."))
            {
                final int dotIndex = icName.lastIndexOf(".");
                if (dotIndex >= 0) icName = icName.substring(0, dotIndex);
            }

            icon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/" + icName + ".svg"));
        }
        // не удалось загрузить SVG, пробуем исходный файл ресурса
        catch (final Exception e) {
            try {
                // The fallback loads the bundle's file name unchanged from the same folder; the
                // resulting icon is then cached like an SVG one.
                icon = new ImageIcon(new URL(Icons.class.getResource("/org/renvimex/hmi/icon/" + resourcePath).toExternalForm()));
            } catch (Exception ex) {
            }
            data.printStackTrace(e);
        }
        if (icon != null) {
            iconCache.put(iconId, icon);
            final Icon disabledIcon = ImageUtilities.createDisabledIcon(icon);
            disabledIconCache.put(iconId, disabledIcon);
            if (disabled) return disabledIcon;
        }

        return icon;
    }
}
