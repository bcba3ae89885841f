/*
 * Loads the package's resource bundle once at class load; bundle stays null if loading fails.
 */
package org.renvimex.hmi.library;

import java.util.ResourceBundle;

public class Bundle {
	public static ResourceBundle bundle = null;

	static {
		try {
			bundle = ResourceBundle.getBundle("org/renvimex/hmi/library/Bundle");
		}
		catch (Exception ex) {
			bundle = null;
		}
	}
}
