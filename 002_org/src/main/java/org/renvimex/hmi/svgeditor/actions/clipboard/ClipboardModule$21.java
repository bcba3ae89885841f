package org.renvimex.hmi.svgeditor.actions.clipboard;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import objects.attrPomClass;

/**
 * Gson type token that carries the generic type List<attrPomClass> for deserialization.
 */
final class ClipboardModule$21 extends TypeToken<List<attrPomClass>> {
	private ClipboardModule module;

	ClipboardModule$21(ClipboardModule module) {
		this.module = module;
	}
}
