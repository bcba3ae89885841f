/*
 * Captures the generic type List of attrPomClass as a Gson TypeToken, so JSON can be read back
 * into that list type.
 */
package org.renvimex.editor.svgeditor.gui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import objects.attrPomClass;

final class AttrPomListToken extends TypeToken<List<attrPomClass>> {
	
    AttrPomListToken() {
        super();
    }
}
