/*
 * Copies a parsed component SVG into a target document as one new g element whose id is the
 * component id. run first prunes and renames the source root's children, then deep-imports the
 * root. It moves the root's children into the group and sends defs content either to the document
 * defs, suffixing colliding ids, or straight into the group. A hidden 10x10 marker path is then
 * added. With an existing element, the group takes that element's place, keeps its transform and
 * carries over its componentData values; without one, the group goes into the active layer and is
 * moved by (x, y) minus offset. Finally it records componentSize and walks the group inline or on
 * a ComponentWalkRunnable thread.
 */
package org.renvimex.editor.svgeditor.svglib;

import com.google.gson.Gson;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.data;
import org.renvimex.editor.newLibrary.newLibrarySVGstuff;
import org.renvimex.editor.svgeditor.svglib.aritmetics.Aritmetics;
import org.renvimex.hmi.svgeditor.display.canvas.dom.SVGDOMNormalizer;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.renvimex.layers.LayerObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

// Inserts a parsed component into the target document; used as the do/redo step of the insert action.
final class InsertComponentRunnable implements Runnable {
	private SVGDocument targetDocument;
	private SVGDocument sourceDocument;
	private String svgPath;
	private String componentId;
	private Boolean normalizeGradients;
	private Boolean checkIds;
	private Boolean flattenDefs;
	/**
	 * Supplies the defs element, active layer, canvas and normalizer, and is used for tag
	 * registration; ComponentWalkRunnable also reads it.
	 */
	final SVGHandle handle;
	/**
	 * Appended to colliding defs ids and prefixed to the marker path id; importSVG passes the
	 * eight-digit id here.
	 */
	private String idSuffix;
	/**
	 * Existing component element to replace, or null for a fresh insert; ComponentWalkRunnable
	 * reads it to choose the walk flag.
	 */
	final Element element;
	/**
	 * Per-variable flags indexed like the new component's variable list; null lets every matching
	 * variable keep its old value.
	 */
	private ArrayList boolList;
	/**
	 * Only the value 1 has an effect, and only when an element is replaced: the group is then
	 * scaled by 1/scale.
	 */
	private int scaleMode;
	private Double scale;
	private Boolean skipGradientControl;
	private float x;
	private float y;
	/**
	 * Subtracted from (x, y) to get the translation; null means no correction.
	 */
	private Point2D.Double offset;
	final boolean deferWalk;

	/**
	 * Only stores the arguments; all work happens in run, so the same instance can be run again as
	 * the redo step.
	 */
	InsertComponentRunnable(SVGDocument targetDocument, SVGDocument sourceDocument, String svgPath,
			String componentId, Boolean normalizeGradients, Boolean checkIds, Boolean flattenDefs, SVGHandle handle,
			String idSuffix, Element element, ArrayList boolList, int scaleMode, Double scale,
			Boolean skipGradientControl, float x, float y, Point2D.Double offset, boolean deferWalk) {
		this.targetDocument = targetDocument;
		this.sourceDocument = sourceDocument;
		this.svgPath = svgPath;
		this.componentId = componentId;
		this.normalizeGradients = normalizeGradients;
		this.checkIds = checkIds;
		this.flattenDefs = flattenDefs;
		this.handle = handle;
		this.idSuffix = idSuffix;
		this.element = element;
		this.boolList = boolList;
		this.scaleMode = scaleMode;
		this.scale = scale;
		this.skipGradientControl = skipGradientControl;
		this.x = x;
		this.y = y;
		this.offset = offset;
		this.deferWalk = deferWalk;
	}

	@Override
	public final void run() {
		// Collects the original ids of defs that were renamed, so references to them can be
		// rewritten later.
		ArrayList<String> usedDefs = new ArrayList<String>();
		Element targetRoot = this.targetDocument.getRootElement();
		Element sourceRoot = this.sourceDocument.getRootElement();
		File svgFile = new File(this.svgPath);

		try {
			// Links are resolved against the folder holding svgPath; any failure is ignored and
			// the insert continues.
			svglib.resolveLinks(sourceRoot, svgFile.getParentFile(), this.componentId);
		} catch (Exception ex) {
			;
		}

		NodeList sourceChildren;
		if ((sourceChildren = sourceRoot.getChildNodes()) != null) {
			for (int i = 0; i < sourceChildren.getLength(); ++i) {
				try {
					// Non-element children such as text make this cast throw, and the outer catch
					// skips them.
					Element el = (Element) sourceChildren.item(i);
					// Children whose id contains either marker text are removed from the source
					// before import.
					if (el.getAttribute("id").contains("pozadiNoSeL")
							|| el.getAttribute("id").contains("pozadi2NoSeL")) {
						// Removing the child shifts the live NodeList, so the index is stepped
						// back to check the next sibling.
						sourceRoot.removeChild(el);
						--i;
					}

					// Layer groups become plain groups: their layer attributes go and the id gets
					// the component id as prefix, e.g. 'layer1' becomes 'Comp00000042_layer1'.
					if (el.getClass().toString().endsWith("SVGOMGElement") && LayerObject.isElementLayer(el)) {
						try {
							Element lElement = el;
							MS.removeAttributeMS(el, "groupmode");
							MS.removeAttributeMS(lElement, "layerlabel");
							String lid = lElement.getAttribute("id");
							lElement.setAttribute("id", this.componentId + "_" + lid);
						} catch (Exception ex) {
							;
						}
					}
				} catch (Exception ex) {
					;
				}
			}
		}

		// A deep copy is imported, so the moves below take nodes out of root_new and not out of
		// the source document.
		Element root_new = (Element) this.targetDocument.importNode(sourceRoot, true);
		root_new.getChildNodes();
		// Inverted flag: normalization runs only when normalizeGradients is false.
		if (!this.normalizeGradients) {
			normalizeSVG ns = new normalizeSVG(root_new);
			ns.normalizeGradients();
		}

		ArrayList ids = new ArrayList();
		// Also inverted: ids is filled from the target root only when checkIds is false; otherwise
		// it stays empty, so no def is renamed below.
		if (!this.checkIds) {
			svglib.checkId(targetRoot, ids, null);
		}

		Element group = this.targetDocument.createElementNS(
				this.targetDocument.getDocumentElement().getNamespaceURI(), "g");
		group.setAttributeNS(null, "id", this.componentId);
		String componentData = "";
		String label = "";
		NamedNodeMap atrs = sourceRoot.getAttributes();

		// Namespace declarations the target root lacks are copied to it. Inkscape componentData
		// and label values are captured, and a later matching attribute overwrites an earlier one.
		for (int ln = 0; ln < atrs.getLength(); ++ln) {
			String localname = atrs.item(ln).getLocalName();
			String namespace = atrs.item(ln).getNamespaceURI();
			String nodeName;
			if ((nodeName = atrs.item(ln).getNodeName()) != null && nodeName.contains("xmlns")
					&& !targetRoot.hasAttributeNS(
							atrs.item(ln).getNamespaceURI(), atrs.item(ln).getNodeName())) {
				targetRoot.setAttributeNS(atrs.item(ln).getNamespaceURI(),
						atrs.item(ln).getNodeName(), atrs.item(ln).getNodeValue());
			}

			if (localname != null && namespace != null && namespace.contains("inkscape")
					&& localname.contains("componentData")) {
				componentData = atrs.item(ln).getNodeValue();
			}

			if (localname != null && namespace != null && namespace.contains("inkscape")
					&& localname.contains("label")) {
				label = atrs.item(ln).getNodeValue();
			}
		}

		if (componentData != null && componentData.length() > 0) {
			MS.removeAttributeMS(group, "componentData");
			group.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData",
					componentData.replace("\\u003d", "="));
		}

		if (label != null && label.length() > 0) {
			MS.removeAttributeMS(group, "label");
			group.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label",
					label.replace("\\u003d", "="));
		}

		NodeList module_components;
		// With flattenDefs false, defs children go to the document's shared defs element and every
		// other child moves into the group.
		if (!this.flattenDefs) {
			Element defs = this.handle.getSvgResourcesManager().getDefsElement();
			if (root_new.getLocalName().equalsIgnoreCase("svg")) {
				module_components = root_new.getChildNodes();

				// appendChild removes the child from this live list, hence the --p; the defs
				// element itself stays and is passed by the normal increment.
				for (int p = 0; p < module_components.getLength(); ++p) {
					try {
						Element eli = (Element) module_components.item(p);
						String nameNode = eli.getNodeName();
						if (nameNode.equalsIgnoreCase("defs")) {
							NodeList childNodeList = eli.getChildNodes();

							// Walking backwards keeps indices valid while children leave the list,
							// but it appends them in reverse, so defs A, B, C land as C, B, A.
							for (int x = childNodeList.getLength() - 1; x >= 0; --x) {
								try {
									Element defx = (Element) childNodeList.item(x);
									String oldId = defx.getAttribute("id");
									Boolean prefix_this = Boolean.valueOf(false);

									for (int obj_i = 0; obj_i < ids.size(); ++obj_i) {
										String _id = (String) ids.get(obj_i);
										if (_id.compareTo(oldId) == 0) {
											prefix_this = Boolean.valueOf(true);
											break;
										}
									}

									// A def whose id is already in ids gets idSuffix appended,
									// e.g. 'grad1' with suffix '00000042' becomes 'grad100000042',
									// and the old id is recorded.
									if (prefix_this.booleanValue()) {
										defx.setAttributeNS(null, "id", oldId + this.idSuffix);
										usedDefs.add(oldId);
									}

									defs.appendChild(defx);
								} catch (Exception ex) {
									data.printStackTrace(ex);
								}
							}
						} else {
							group.appendChild(eli);
							--p;
						}
					} catch (Exception ex) {
						;
					}
				}
			} else {
				// A root that is not svg is kept whole inside the group.
				group.appendChild(root_new);
			}
		} else {
			// With flattenDefs true, defs content goes straight into the group, again in reverse
			// order. Non-element nodes fail the instanceof test and stay behind without a --p.
			module_components = root_new.getChildNodes();

			for (int p = 0; p < module_components.getLength(); ++p) {
				try {
					Element eli;
					if (module_components.item(p) instanceof Element) {
						eli = (Element) module_components.item(p);
						String nameNode = eli.getNodeName();
						if (nameNode.equalsIgnoreCase("defs")) {
							NodeList childNodeList = eli.getChildNodes();

							for (int t = childNodeList.getLength() - 1; t >= 0; --t) {
								try {
									group.appendChild((Element) childNodeList.item(t));
								} catch (Exception ex) {
									;
								}
							}
						} else {
							group.appendChild(eli);
							--p;
						}
					}
				} catch (Exception ex) {
					;
				}
			}
		}

		if (!this.checkIds) {
			if (usedDefs.size() > 0) {
				// The renamed ids and the suffix are handed to walkIDrefChange, then the group's
				// ids are checked against ids.
				walkIDrefChange.walk(group, group, this.idSuffix, usedDefs);
			}

			svglib.checkId(group, ids, new ArrayList());
		}

		// hidden marker element used to read back the position of the component
		String svgNS = this.targetDocument.getDocumentElement().getNamespaceURI();
		Element rect = this.targetDocument.createElementNS(svgNS, "path");
		rect.setAttributeNS(null, "d", "M0 0L10 0L10 10L0 10L0 0Z");
		rect.setAttributeNS(null, "id", this.idSuffix + "positionCheckElementNoSeL");
		rect.setAttributeNS(null, "style", "display:none");
		group.appendChild(rect);
		String orgTransform = null;
		// Replacement path. The new group is not yet in the document, so getElementById finds the
		// old component's marker. A non-empty marker transform wins, otherwise the old element's
		// transform is used; with no marker, orgTransform stays null.
		if (this.element != null) {
			Element posCheckElement;
			if ((posCheckElement = this.targetDocument.getElementById(this.idSuffix
					+ "positionCheckElementNoSeL")) != null
					&& ((orgTransform = posCheckElement.getAttributeNS(null, "transform")) == null || orgTransform
							.isEmpty())) {
				orgTransform = this.element.getAttributeNS(null, "transform");
			}

			// ac1 holds the old element's variable values, and ac holds the new component's
			// variables read from the source document.
			String ms = MS.getAttributeMS(this.element, "componentData");
			AttrComponent ac1 = new Gson().fromJson(ms, AttrComponent.class);
			newLibrarySVGstuff nlSVGx = new newLibrarySVGstuff();
			AttrComponent ac = nlSVGx.getAttrComponent(this.sourceDocument);
			String idx = this.element.getAttribute("id");
			Element stayConnectedTo = this.targetDocument.getElementById(idx);
			svglib.duplicateAnimationsAndEffectsForMasterComponentChange(this.targetDocument, group,
					stayConnectedTo);
			// Animations and effects are copied first; then the group takes the old element's
			// place and the old subtree's tags are unregistered.
			stayConnectedTo.getParentNode().replaceChild(group, stayConnectedTo);
			importSVG.unregisterTagsRecursive(stayConnectedTo, this.handle);

			// Values are merged by name and type. Entries of type 0 always take the old value;
			// other entries do so only when boolList is null or its flag at the new entry's index
			// i is true. With several matches the last one wins.
			for (int i = 0; i < ac.list.size(); ++i) {
				AttrComponentInside im = ac.list.get(i);

				for (int j = 0; j < ac1.list.size(); ++j) {
					AttrComponentInside im2 = ac1.list.get(j);
					if ((im.variableName.equals(im2.variableName) && im.type.equals(im2.type)
							&& im.type.intValue() == 0)
							|| (im.variableName.equals(im2.variableName) && im.type.equals(im2.type)
									&& (this.boolList == null || (Boolean) this.boolList.get(i)))) {
						im.value = im2.value;
					}
				}
			}

			// The merged list is written back as JSON under the inkscape namespace.
			group.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData",
					new Gson().toJson(ac));
			// Mode 1 divides out the scale: with scale 2.0 the group is scaled by 0.5 on both
			// axes.
			if (this.scaleMode == 1) {
				HashSet selection;
				(selection = new HashSet()).add(group);
				Aritmetics.ScaleSelectionInt(this.handle, selection, 1.0D / this.scale.doubleValue(),
						1.0D / this.scale.doubleValue(), 0, Boolean.valueOf(false));
			}
		} else {
			// Fresh insert: the group goes into the active layer.
			Element layer;
			(layer = this.handle.getActiveLayerElement()).appendChild(group);
		}

		if (!this.skipGradientControl.booleanValue()) {
			svglib.gradientControl();
		}

		// delta is the requested position minus the stored offset, e.g. (100, 50) with offset (12,
		// 8) gives (88, 42).
		AbstractShape shape = ShapeToolkit.getShapeModule(group);
		Point2D.Double delta = new Point2D.Double();
		delta.x = (double) this.x;
		delta.y = (double) this.y;
		if (this.offset != null) {
			delta.x -= this.offset.getX();
			delta.y -= this.offset.getY();
		}

		// Inside a component editing frame the inserted group loses its animations.
		if (this.handle != null && this.handle.getSVGFrame() != null && this.handle.getSVGFrame().isComponent()) {
			try {
				svglib.walkElementsStripAnimations(group);
			} catch (Exception ex) {
				;
			}
		}

		// A kept transform places the replacement directly, followed by a whole-document
		// normalization with the root's width and height truncated to int. delta is not used on
		// this path.
		if (orgTransform != null && !orgTransform.isEmpty()) {
			group.setAttributeNS(null, "transform", orgTransform);
			Float rootWidth = Float.valueOf(this.targetDocument.getRootElement().getWidth().getAnimVal()
					.getValue());
			Float rootHeight = Float.valueOf(
					this.targetDocument.getRootElement().getHeight().getAnimVal().getValue());
			Dimension dim = new Dimension(rootWidth.intValue(), rootHeight.intValue());
			SVGDOMNormalizer norma;
			(norma = this.handle.getSvgDOMNormalizer()).normalize(this.targetDocument, dim);
		} else {
			HashSet selection;
			(selection = new HashSet()).add(group);
			// With a canvas, the translation goes through the shape's undo action, executed at
			// once; without one, Aritmetics applies the same delta as a plain transform.
			if (this.handle.getCanvas() != null) {
				UndoRedoAction ura;
				(ura = shape.translate(this.handle, selection, delta)).execute();
			} else {
				HashSet transformSelection;
				(transformSelection = new HashSet()).add(group);
				Aritmetics.TransformSelection(this.handle, transformSelection, 0.0D, 0.0D, 0.0D, delta.x,
						delta.y, 0.0D, 0.0D);
			}
		}

		// componentData is read back from the group, so a replacement walks with the merged
		// values.
		String ms = MS.getAttributeMS(group, "componentData");
		AttrComponent m_attrComponent = (new Gson()).fromJson(ms, AttrComponent.class);
		float width = 0.0F;
		float height = 0.0F;

		Rectangle2D.Double bx;
		try {
			// Width and height stay 0 when there is no bounding box or reading it throws.
			if ((bx = svglib.getBBOXDouble(group)) != null) {
				width = (float) bx.getWidth();
				height = (float) bx.getHeight();
				bx.getX();
				bx.getY();
			}
		} catch (Exception ex) {
			data.printStackTrace(ex);
		}

		// componentSize holds the requested position, not delta, plus the box size, e.g.
		// '100.0;50.0;40.0;20.0'.
		String ms1 = this.x + ";" + this.y + ";" + width + ";" + height;
		MS.removeAttributeMS(group, "componentSize");
		group.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentSize",
				ms1.replace("\\u003d", "="));
		// With threadWalk set, the walk runs on a new thread; otherwise the same flag choice as in
		// ComponentWalkRunnable is made inline.
		if (importSVG.threadWalk) {
			Thread walker = new Thread(new ComponentWalkRunnable(this, group, m_attrComponent));
			walker.start();
		} else if (this.element == null && !this.deferWalk) {
			walk.walk(group, m_attrComponent, group, this.handle, Boolean.valueOf(false));
		} else {
			walk.walk(group, m_attrComponent, group, this.handle, Boolean.valueOf(true));
			importSVG.registerTagsRecursive(group, this.handle);
		}

		// Only a fresh insert inside an editor frame marks the document modified.
		if (this.handle.getSVGFrame() != null && this.element == null) {
			this.handle.setModified(true);
		}

	}
}
