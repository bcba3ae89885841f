package org.renvimex.hmi.svgeditor.resources;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

/**
 * The editor's texts and icons, and the listeners told when the resources of the current
 * document change.
 */
public class ResourcesManager {

	public static final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/resources/Bundle");

	/**
	 * Shared by all instances. Misses are cached too, as null values, so a missing icon is looked
	 * up only once and later calls return null from the cache.
	 */
	private static final HashMap<String, ImageIcon> icons = new HashMap<String, ImageIcon>();
	private final List<Runnable> listeners = new ArrayList<Runnable>();

	/**
	 * The icon resources/icons/NAME.png (its grayed form when disabled), or null when there is
	 * none.
	 */
	public static ImageIcon getIcon(String name, boolean isDisabled) {
		// The enabled and disabled forms are cached under separate keys, e.g. "save" and
		// "saveDisabled".
		String key = name + (isDisabled ? "Disabled" : "");
		if (icons.containsKey(key)) {
			return icons.get(key);
		}
		ImageIcon icon = null;
		URL url = ResourcesManager.class.getResource("icons/" + name + ".png");
		if (url != null) {
			icon = new ImageIcon(url);
			if (isDisabled) {
				// The grayed form is built from the colour image on its first request and then
				// comes from the cache.
				icon = new ImageIcon(GrayFilter.createDisabledImage(icon.getImage()));
			}
		}
		icons.put(key, icon);
		return icon;
	}

	public void addListener(Runnable listener) {
		listeners.add(listener);
	}

	public void removeListener(Runnable listener) {
		listeners.remove(listener);
	}

	/** Tells the listeners that the resources of the current document may have changed. */
	public void notifyListeners() {
		// Runs over a copy, so a listener may add or remove listeners while it runs without a
		// ConcurrentModificationException.
		for (Runnable listener : new ArrayList<Runnable>(listeners)) {
			listener.run();
		}
	}
}
