/*
 * Shows a browser preview of the edited SVG document with access-right entries removed from
 * element labels, so every element appears visible and writable, and then puts the saved file back
 * as it was. The current handle's document is saved, a deep copy is rewritten by
 * updatePravaLabels, and if any label changed, that copy is written over the saved file before the
 * preview dialog opens. Afterwards the original document is written back. hasPravaLevel decides
 * which right entries count as restricted.
 */
package org.renvimex.hmi.svgeditor.io.managers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import objects.attrPomClass;

import org.renvimex.datamodule.data;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.NodeIterator;
import org.renvimex.property.wwwfxbrowser.Utility;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

public class FilePreview {

	/**
	 * JSON shape of one rights entry; an instance built with only attr serializes with an empty
	 * level and no group IDs, which hasPravaLevel treats as unrestricted.
	 */
	public class AttrPrava {
		public String attr = "prava";
		public String level = "";
		public LinkedList<String> groupIDs = new LinkedList<String>();

		public AttrPrava() {
		}

		public AttrPrava(String attr) {
			this.attr = attr;
		}
	}

	/**
	 * Ulozi dokument, v souboru docasne zrusi nastaveni prav pravaViz a
	 * pravaWrite, zobrazi nahled a potom puvodni obsah souboru obnovi.
	 */
	public void showPreview() {
		try {
			var currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();

			var originalSvgDocument = (SVGDocument) currentHandle.getCanvas().getDocument();
			// The copy is edited instead of the canvas document, so the original stays intact for
			// writing back.
			var deepCopySvgDocument = (SVGDocument) originalSvgDocument.cloneNode(true);

			var project = data.getProject(new File(currentHandle.getPath()).getParent());

		
			// Saving first makes the file match the canvas before the preview copy overwrites it.
			Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(currentHandle, false, null);
			currentHandle.setModified(false);

			var docFile = new File(currentHandle.getPath());

			var update = false;
			// update records whether the file was overwritten, so the restore step after the
			// preview runs only in that case.
			if (update = updatePravaLabels(deepCopySvgDocument)) {
				org.renvimex.hmi.library.util.XMLPrinter.printXML(
						deepCopySvgDocument, docFile,
						null);
			}


			// A dimension stays null unless it parses as a plain integer; a value such as "800px"
			// throws, and the exception is ignored.
			Integer width = null;
			Integer height = null;
			try {
				if (originalSvgDocument != null && originalSvgDocument.getDocumentElement() != null) {

					Element rootElement;
					if ((rootElement = originalSvgDocument.getRootElement()) != null) {
						width = Integer.valueOf(rootElement.getAttribute("width"));
						height = Integer.valueOf(rootElement.getAttribute("height"));
					}
				}
			} catch (NumberFormatException e) {
			}

			// Dialog errors are swallowed so that the original content is still restored below.
			try {
				var po = new Utility();
				po.showFxBrowserDialog(project, "view", Editor.getEditor().getView(), null, null, null, false,
						  100, width, height);
			} catch (Exception e) {
			}

			if (update) {
				org.renvimex.hmi.library.util.XMLPrinter.printXML(originalSvgDocument, docFile,
						null);
			}

		} catch (Exception e) {
			data.printStackTrace(e);
		}
	}

	/**
	 * uprava prava ze vsech elementu na viditelny/zapisovatelny
	 * 
	 * @param svgDocument
	 * @return true, pokud documet poslouzil k editaci
	 */
	private boolean updatePravaLabels(SVGDocument svgDocument) {
		// Labels wrapped in braces are read as comma-separated JSON entries twice: as attrPomClass
		// to get each attr name, and through getParseAnimace to get the entry objects, indexed in
		// step, that rebuild the label.
		boolean result = false;

		try {
			if (svgDocument != null && svgDocument.getDocumentElement() != null) {
				NodeIterator iterator = new NodeIterator(svgDocument.getDocumentElement()) {

				};
				for (; iterator.hasNext();) {
					Node node = iterator.next();
					if (node instanceof Element) {

						Element element = (Element) node;
						String id = element.getAttribute("id");
						if (!id.equals("pozadiNoSeL")) {
							String label = element
									.getAttributeNS("http://www.inkscape.org/namespaces/inkscape", "label").replace("\\u003d", "=").replace("\\=","=");

							if (label.startsWith("{") && label.endsWith("}")) {

								String newLabel = "";
								boolean change = false;

								Type listType = new TypeToken<List<attrPomClass>>() {
								}.getType();
								// Brackets turn a label such as
								// {"attr":"pravaViz","level":"2"},{"attr":"x"} into a JSON array
								// of two entries.
								List<attrPomClass> aClist = new Gson().fromJson("[" + label + "]", listType);

								LinkedList<?> filterResult = new org.renvimex.datamodule.Utility().getParseAnimace(label);

								// pokud obsahuje pravaViz a pravaWrite
								for (int i = 0; i < aClist.size(); i++) {
									String str = new Gson().toJson(filterResult.get(i));
									if (aClist.get(i).attr.equals("pravaViz")) {
										try {
											AttrPrava pom;
											// If parsing fails, str keeps the original entry
											// unchanged.
											if ((pom = new Gson().fromJson(str, AttrPrava.class)) != null) {
												if (hasPravaLevel(pom)) {
													change = true;

													pom = new AttrPrava("pravaViz");
													str = new Gson().toJson(pom, AttrPrava.class);
												}
											}
										} catch (Exception e) {
										}
									} else if (aClist.get(i).attr.equals("pravaWrite")) {
										try {
											AttrPrava pom;
											if ((pom = new Gson().fromJson(str, AttrPrava.class)) != null) {
												if (hasPravaLevel(pom)) {
													change = true;

													pom = new AttrPrava("pravaWrite");
													str = new Gson().toJson(pom, AttrPrava.class);
												}
											}
										} catch (Exception e) {
										}
									}

									// Entries are rejoined with commas in their original order.
									if (!newLabel.isEmpty()) {
										newLabel += ",";
									}
									newLabel += str;

								}

								if (!newLabel.isBlank() && change) {
									element.setAttributeNS("http://www.inkscape.org/namespaces/inkscape",
											"inkscape:label", newLabel.replace("\\u003d", "="));
									result = true;
								}
							}

						}
					}
				}
			}
		} catch (Exception e) {
			data.printStackTrace(e);
		}
		return result;
	}

	private static boolean hasPravaLevel(AttrPrava attrPomClass) {
		if (attrPomClass != null) {
			// Restricted when level is set and not "-1", for example "3", or when groupIDs is
			// non-empty, for example level "-1" with one group ID; a null level returns false.
			if (attrPomClass.level != null && !attrPomClass.level.isBlank() && !attrPomClass.level.equals("-1")) {
				return true;
			}
			if (attrPomClass.level != null && !attrPomClass.groupIDs.isEmpty()) {
				return true;
			}
		}
		return false;
	}

}
