package org.renvimex.hmi.svgeditor.shape;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The module of image elements: an image file chosen by the user, linked or embedded.
 */
public class ImageShape extends RectangularShape {

	private static final String XLINK_NS = "http://www.w3.org/1999/xlink";

	public ImageShape(Editor editor) {
		super(editor);
		shapeModuleId = "ImageShape";
		handledElementTagName = "image";
		retrieveLabels();
		createMenuAndToolItems();
	}

	@Override
	public Element createElement(SVGHandle handle, Rectangle2D bounds) {
		// Inserted as an undoable action, embedded according to the editor setting, and sized to
		// the drawn bounds.
		return createElementInt(handle, bounds, Boolean.TRUE, Boolean.valueOf(Editor.getEditor().shouldEmbedImages()), Boolean.FALSE);
	}

	/**
	 * Asks for an image file and creates an image element for it in the bounds.
	 *
	 * @param insert put the element in the active layer (undoable)
	 * @param embed put the image data in the element instead of a link to the file
	 * @param useImageSize give the element the size of the image
	 * @return the element, null when no image was chosen
	 */
	public Element createElementInt(SVGHandle handle, Rectangle2D bounds, Boolean insert, Boolean embed, Boolean useImageSize) {
		// The chooser opens in the document's folder. Cancelling gives null, and no element is
		// made.
		JFileChooser chooser = new JFileChooser(new File(handle.getPath()).getParentFile());
		chooser.setFileFilter(new FileNameExtensionFilter("Images", "png", "jpg", "jpeg", "gif", "svg"));
		if (chooser.showOpenDialog(handle.getCanvas()) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return createElement(handle, bounds, chooser.getSelectedFile(), insert, embed, useImageSize);
	}

	/** Creates an image element for the image file in the bounds. */
	public Element createElement(SVGHandle handle, Rectangle2D bounds, File file, Boolean insert, Boolean embed,
			Boolean useImageSize) {
		Document doc = handle.getCanvas().getDocument();
		Element element = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), handledElementTagName);
		svglib.createNewElementID(element);
		// A copy with each side at least 1, so the caller's bounds stay untouched.
		Rectangle2D rect = new Rectangle2D.Double(bounds.getX(), bounds.getY(), Math.max(1, bounds.getWidth()),
				Math.max(1, bounds.getHeight()));
		String href;
		try {
			// SVG files are not decoded, so for them, as for files ImageIO cannot read, the drawn
			// size is kept.
			BufferedImage image = file.getName().toLowerCase().endsWith(".svg") ? null : ImageIO.read(file);
			if (useImageSize && image != null) {
				rect.setRect(rect.getX(), rect.getY(), image.getWidth(), image.getHeight());
			}
			if (embed) {
				String type = file.getName().toLowerCase().endsWith(".svg") ? "image/svg+xml"
						: Files.probeContentType(file.toPath());
				// A content type that cannot be probed is written as image/png.
				href = "data:" + (type == null ? "image/png" : type) + ";base64,"
						+ Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
			} else {
				// For document /a/b.svg and image /a/img/p.png this gives "img/p.png". A file
				// outside the document's folder keeps its full URI.
				href = new File(handle.getPath()).getParentFile().toURI().relativize(file.toURI()).toString();
			}
		} catch (Exception ex) {
			// Any read failure gives null, and the element is never inserted.
			return null;
		}
		element.setAttributeNS(XLINK_NS, "xlink:href", href);
		// The image stretches to fill the width and height exactly.
		element.setAttributeNS(null, "preserveAspectRatio", "none");
		setShape(handle, element, rect);
		if (insert) {
			insertShapeElement(handle, element);
		}
		return element;
	}

	@Override
	public Shape getShape(SVGHandle handle, Element element, boolean canvasReference) {
		double x = EditorToolkit.getAttributeValue(element, xAtt);
		double y = EditorToolkit.getAttributeValue(element, yAtt);
		double w = EditorToolkit.getAttributeValue(element, wAtt);
		double h = EditorToolkit.getAttributeValue(element, hAtt);
		// Width and height are required, while a missing x or y counts as 0.
		if (Double.isNaN(w) || Double.isNaN(h)) {
			return null;
		}
		Rectangle2D rect = new Rectangle2D.Double(Double.isNaN(x) ? 0 : x, Double.isNaN(y) ? 0 : y, w, h);
		return canvasReference ? handle.getTransformsManager().getScaledRectangle(rect, false) : rect;
	}

	@Override
	public void setShape(SVGHandle handle, Element element, Shape shape) {
		if (shape != null) {
			Rectangle2D r = shape.getBounds2D();
			EditorToolkit.setAttributeValue(element, xAtt, r.getX());
			EditorToolkit.setAttributeValue(element, yAtt, r.getY());
			EditorToolkit.setAttributeValue(element, wAtt, r.getWidth());
			EditorToolkit.setAttributeValue(element, hAtt, r.getHeight());
		}
	}
}
