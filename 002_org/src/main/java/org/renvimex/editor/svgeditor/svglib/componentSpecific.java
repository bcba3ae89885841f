/*
 * Makes sure the current document's root element has a componentData value that Gson can read as
 * an AttrComponent. If the value is missing, empty, unparseable or parses to null, a
 * default-constructed AttrComponent is written in its place and the handle is marked as modified.
 */
package org.renvimex.editor.svgeditor.svglib;

import com.google.gson.Gson;

import objects.AttrComponent;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.data;
import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class componentSpecific {
	public static void checkComponent() {
		try {
			SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
			Element svgRoot = doc.getRootElement();
			Boolean shouldCreate = false;
			// Any exception while reading or parsing counts as a missing value, so a bad value is
			// replaced and not reported.
			try {
				String compData = MS.getAttributeMS(svgRoot, "componentData");
				if (compData != null && !compData.isEmpty()) {
					Gson gson = new Gson();
					AttrComponent testJSON = gson.fromJson(compData, AttrComponent.class);
					if (testJSON == null) {
						shouldCreate = true;
					}
				} else {
					shouldCreate = true;
				}
			} catch (Exception ex) {
				shouldCreate = true;
			}
			if (shouldCreate) {
				AttrComponent component = new AttrComponent();
				Gson gson = new Gson();
				String json = gson.toJson(component);
				// The old value is removed before the default is written under the inkscape
				// namespace.
				MS.removeAttributeMS(svgRoot, "componentData");
				svgRoot.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData", json);
				Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
			}
		} catch (Exception ex) {
			// Other failures, including a failed cast to SVGDocument, are only logged.
			data.printStackTrace(ex);
		}
	}
	
}
