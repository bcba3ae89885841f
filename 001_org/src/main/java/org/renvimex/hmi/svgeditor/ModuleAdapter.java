package org.renvimex.hmi.svgeditor;

import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

/**
 * An editor module that contributes menu items and tool buttons; by default none.
 */
public abstract class ModuleAdapter {

	/** The module's menu items by id, null for none. */
	public HashMap<String, JMenuItem> getMenuItems() {
		// Callers must check for null. A module that has items overrides these methods.
		return null;
	}

	/** The module's tool buttons by id, null for none. */
	public HashMap<String, AbstractButton> getToolItems() {
		return null;
	}
}
