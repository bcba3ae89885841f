package org.renvimex.hmi.svgeditor.actions.clipboard;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import objects.attrPomClass;

/**
 * Identical to the other token; both yield List<attrPomClass>.
 */
final class ClipboardModule$22 extends TypeToken<List<attrPomClass>> {
	private ClipboardModule module;

	ClipboardModule$22(ClipboardModule module) {
		this.module = module;
	}
}
