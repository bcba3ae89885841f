package org.renvimex.hmi.svgeditor.display.canvas;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.bridge.UpdateManager;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.swing.svg.GVTTreeBuilderAdapter;
import org.apache.batik.swing.svg.GVTTreeBuilderEvent;
import org.apache.batik.swing.gvt.GVTTreeRendererAdapter;
import org.apache.batik.swing.gvt.GVTTreeRendererEvent;
import org.renvimex.hmi.svgeditor.display.canvas.zoom.Zoom;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * The canvas of one SVG handle: a Batik JSVGCanvas showing the handle's document (always
 * dynamic, so changes of the DOM show at once), with painters for the editor's layers
 * (selection, ghost shapes, grid) drawn over it.
 */
public class SVGCanvas extends JSVGCanvas {

	private final Zoom zoomManager;
	/**
	 * The TreeMap keeps layers in ascending order, so paintComponent draws lower layer numbers
	 * first and higher ones on top.
	 */
	private final TreeMap<Integer, List<CanvasPainter>> layerPainters = new TreeMap<Integer, List<CanvasPainter>>();
	private final Object gvtLock = new Object();
	/**
	 * Volatile because getBridgeContext and reloadIfNotLoaded read it outside the lock.
	 */
	private volatile boolean gvtBuilt;
	private BridgeContext ownBridgeContext;
	private SVGDocument document;
	private Color backgroundColor = Color.white;
	/** The area of the canvas last rendered, empty until the document has been shown. */
	public Rectangle renderedRectangle = new Rectangle();

	public SVGCanvas() {
		super(null, false, false);
		this.zoomManager = new Zoom(this);
		// Always dynamic, so an update manager runs and DOM changes show; doUpdate and
		// refreshCanvasContent depend on it.
		setDocumentState(ALWAYS_DYNAMIC);
		// the mouse and the keys belong to the editor's selection, not to Batik's navigation
		setEnableZoomInteractor(false);
		setEnableImageZoomInteractor(false);
		setEnablePanInteractor(false);
		setEnableRotateInteractor(false);
		setEnableResetTransformInteractor(false);
		// Drops the canvas's own key bindings, so keys reach the editor.
		getInputMap(WHEN_FOCUSED).clear();
		setDoubleBufferedRendering(true);
		setBackground(backgroundColor);
		addGVTTreeBuilderListener(new GVTTreeBuilderAdapter() {
			@Override
			public void gvtBuildCompleted(GVTTreeBuilderEvent e) {
				synchronized (gvtLock) {
					gvtBuilt = true;
					gvtLock.notifyAll();
				}
			}

			@Override
			public void gvtBuildFailed(GVTTreeBuilderEvent e) {
				synchronized (gvtLock) {
					// A failed build also counts as done, so threads in waitForGVT are woken
					// instead of waiting for the timeout.
					gvtBuilt = true;
					gvtLock.notifyAll();
				}
			}
		});
		addGVTTreeRendererListener(new GVTTreeRendererAdapter() {
			@Override
			public void gvtRenderingCompleted(GVTTreeRendererEvent e) {
				renderedRectangle = new Rectangle(0, 0, getWidth(), getHeight());
			}
		});
	}

	/** Loads the document again when its graphics were neither built nor are being built. */
	public void reloadIfNotLoaded() {
		// Batik keeps gvtTreeBuilder and documentLoader set while it loads or builds, so a
		// document still in progress is not loaded a second time.
		if (document != null && isDisplayable() && !gvtBuilt && gvtTreeBuilder == null && documentLoader == null) {
			setSVGDocument(document);
		}
	}

	/**
	 * Sets the document. A canvas on screen shows it at once (its graphics tree is built in the
	 * background); a canvas not on screen keeps it until it is shown.
	 */
	@Override
	public void setDocument(Document document) {
		// A bridge context built on the old document must not serve the new one.
		if (this.document != document) {
			disposeOwnBridgeContext();
		}
		this.document = (SVGDocument) document;
		// Cleared under the lock, so waitForGVT waits for the build of this document.
		synchronized (gvtLock) {
			gvtBuilt = false;
		}
		if (isDisplayable()) {
			disposeOwnBridgeContext();
			setSVGDocument(this.document);
		}
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// A document set while the canvas was not displayable is loaded once the canvas becomes
		// displayable.
		if (document != null && getSVGDocument() != document) {
			disposeOwnBridgeContext();
			setSVGDocument(document);
		}
	}

	public Document getDocument() {
		return document;
	}

	public String getURI() {
		return document == null ? null : document.getURL();
	}

	/**
	 * The bridge context that maps the document's elements to their graphics: the canvas's own
	 * once it has built the graphics tree, else one built here (kept up to date with the DOM).
	 */
	public BridgeContext getBridgeContext() {
		// On screen, Batik's own context is used after its build finishes. Null when the build
		// failed or did not finish within the wait.
		if (getSVGDocument() == document && document != null && isDisplayable()) {
			waitForGVT();
			if (gvtBuilt && bridgeContext != null) {
				return bridgeContext;
			}
			return null;
		}
		// Off screen, a dynamic context is built once and kept until the document changes or the
		// canvas is disposed. A failed build leaves it null, so the next call tries again.
		if (ownBridgeContext == null && document != null) {
			UserAgentAdapter ua = new UserAgentAdapter();
			BridgeContext ctx = new BridgeContext(ua, new DocumentLoader(ua));
			ctx.setDynamicState(BridgeContext.DYNAMIC);
			try {
				new GVTBuilder().build(ctx, document);
				ownBridgeContext = ctx;
			} catch (RuntimeException ex) {
				ctx.dispose();
			}
		}
		return ownBridgeContext;
	}

	/** Uses the given bridge context (built on this document) until the canvas is shown. */
	public void setBridgeContext(BridgeContext ctx) {
		ownBridgeContext = ctx;
	}

	private void disposeOwnBridgeContext() {
		if (ownBridgeContext != null) {
			ownBridgeContext.dispose();
			ownBridgeContext = null;
		}
	}

	private void waitForGVT() {
		// On the Swing thread it does not wait, since that would hold the thread for up to ten
		// seconds; the caller may then get null.
		if (SwingUtilities.isEventDispatchThread()) {
			return;
		}
		synchronized (gvtLock) {
			// At most ten seconds. wait(100) wakes every 100 ms to check the deadline.
			long end = System.currentTimeMillis() + 10000;
			while (!gvtBuilt && System.currentTimeMillis() < end) {
				try {
					gvtLock.wait(100);
				} catch (InterruptedException ex) {
					return;
				}
			}
		}
	}

	/**
	 * Runs the DOM change in the update thread when the document is being rendered, else here,
	 * and returns when it is done. On the Swing thread, that thread goes on dispatching events
	 * meanwhile, as the update thread may wait for it (text and images ask the Swing thread).
	 */
	public void doUpdate(final Runnable runnable) {
		UpdateManager um = getUpdateManager();
		// On the update thread itself the change runs at once, since queuing it there and waiting
		// for it would never return.
		if (um != null && um.isRunning() && !um.getUpdateRunnableQueue().getThread().equals(Thread.currentThread())) {
			if (SwingUtilities.isEventDispatchThread()) {
				// The secondary loop keeps the Swing thread dispatching events while it waits for
				// the update thread.
				final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
				um.getUpdateRunnableQueue().invokeLater(new Runnable() {
					public void run() {
						try {
							runnable.run();
						} finally {
							// exit is posted from finally, so a runnable that throws still ends
							// the loop.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									loop.exit();
								}
							});
						}
					}
				});
				loop.enter();
				return;
			}
			try {
				um.getUpdateRunnableQueue().invokeAndWait(runnable);
			} catch (InterruptedException ex) {
				// The interrupt flag is set again; the change may not have run.
				Thread.currentThread().interrupt();
			}
		} else {
			runnable.run();
		}
	}

	/**
	 * Shows the current state of the document.
	 *
	 * @param runOnAWT repaint from the AWT thread
	 * @param repaintAll repaint the whole canvas, else only the painters' layers
	 * @param clip the area to repaint, null for all
	 */
	public void refreshCanvasContent(boolean runOnAWT, boolean repaintAll, Rectangle2D clip) {
		final UpdateManager um = getUpdateManager();
		// forceRepaint runs on the update thread and renders the whole document again; it is done
		// only when repaintAll is set.
		if (repaintAll && um != null && um.isRunning()) {
			um.getUpdateRunnableQueue().invokeLater(new Runnable() {
				public void run() {
					um.forceRepaint();
				}
			});
		}
		Runnable paint = new Runnable() {
			public void run() {
				repaint();
			}
		};
		// Off the Swing thread, the repaint is queued there only when runOnAWT is set.
		if (runOnAWT && !SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(paint);
		} else {
			paint.run();
		}
	}

	public Zoom getZoomManager() {
		return zoomManager;
	}

	/** Width and height of the document in user units (the width/height or viewBox of the root). */
	public Point2D getGeometryCanvasSize() {
		SVGDocument doc = document;
		if (doc == null || doc.getRootElement() == null) {
			return new Point2D.Double(0, 0);
		}
		return getGeometryCanvasSize(doc);
	}

	/** Width and height of a document in user units. */
	public static Point2D getGeometryCanvasSize(Document doc) {
		Element root = doc.getDocumentElement();
		double w = parseLength(root.getAttribute("width"));
		double h = parseLength(root.getAttribute("height"));
		String viewBox = root.getAttribute("viewBox").trim();
		// The viewBox is used only when width or height is missing, a percentage or not a number.
		// For example, "0 0 800 600" gives 800 x 600.
		if ((Double.isNaN(w) || Double.isNaN(h)) && viewBox.length() > 0) {
			String[] v = viewBox.split("[\\s,]+");
			if (v.length == 4) {
				w = Double.parseDouble(v[2]);
				h = Double.parseDouble(v[3]);
			}
		}
		return new Point2D.Double(Double.isNaN(w) ? 0 : w, Double.isNaN(h) ? 0 : h);
	}

	private static double parseLength(String value) {
		// A percentage has no absolute size. Trailing unit letters are dropped without conversion,
		// so "10cm" gives 10.
		if (value == null || value.isEmpty() || value.endsWith("%")) {
			return Double.NaN;
		}
		try {
			return Double.parseDouble(value.replaceAll("[a-zA-Z]+$", ""));
		} catch (NumberFormatException ex) {
			return Double.NaN;
		}
	}

	/** The canvas size at the current zoom. */
	public Dimension getScaledCanvasSize() {
		Point2D size = getGeometryCanvasSize();
		double scale = zoomManager.getCurrentScale();
		// For example, 800 x 600 at scale 1.5 gives 1200 x 900.
		return new Dimension((int) Math.round(size.getX() * scale), (int) Math.round(size.getY() * scale));
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = getScaledCanvasSize();
		// A document without a size yet falls back to Batik's preferred size.
		if (d.width <= 0 || d.height <= 0) {
			return super.getPreferredSize();
		}
		return d;
	}

	public void setSVGCursor(Cursor cursor) {
		setCursor(cursor);
	}

	public void changeBackgrounColor(String color) {
		try {
			// Takes the value with or without '#'. A value Color.decode rejects leaves the
			// background unchanged.
			backgroundColor = Color.decode(color.startsWith("#") ? color : "#" + color);
			setBackground(backgroundColor);
			repaint();
		} catch (Exception ex) {
		}
	}

	/** Adds a painter drawn over the document in the given layer (higher layers on top). */
	public void addLayerPaintListener(int layer, CanvasPainter painter, boolean repaint) {
		List<CanvasPainter> list = layerPainters.get(layer);
		if (list == null) {
			list = new ArrayList<CanvasPainter>();
			layerPainters.put(layer, list);
		}
		// A painter is added to a layer only once, but it may also sit in other layers.
		if (!list.contains(painter)) {
			list.add(painter);
		}
		if (repaint) {
			repaint();
		}
	}

	public void removePaintListener(CanvasPainter painter, boolean repaint) {
		for (List<CanvasPainter> list : layerPainters.values()) {
			list.remove(painter);
		}
		if (repaint) {
			repaint();
		}
	}

	/**
	 * The transform from the document's user space to the canvas: the zoom, and the fit of the
	 * viewBox to the canvas size when the document has one.
	 */
	public AffineTransform getScaleTransform() {
		// The viewBox transform is used only once a graphics tree exists; before that, only the
		// zoom scale.
		AffineTransform viewBox = gvtRoot == null ? null : getViewBoxTransform();
		if (viewBox == null) {
			double scale = zoomManager.getCurrentScale();
			return AffineTransform.getScaleInstance(scale, scale);
		}
		AffineTransform at = new AffineTransform(getRenderingTransform());
		at.concatenate(viewBox);
		return at;
	}

	/** Whether the root of the document has a viewBox (the canvas then fits it to its size). */
	public boolean hasViewBox() {
		return document != null && document.getDocumentElement().getAttribute("viewBox").trim().length() > 0;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		for (List<CanvasPainter> list : layerPainters.values()) {
			// Each painter works on a copy of the list, so painters can be added or removed during
			// painting. Each painter also gets its own Graphics, so its colour and stroke do not
			// carry over to the next.
			for (CanvasPainter painter : new ArrayList<CanvasPainter>(list)) {
				Graphics2D g2 = (Graphics2D) g.create();
				painter.paintToBeDone(g2);
				g2.dispose();
			}
		}
	}

	/** Frees the document, its graphics and the painters. */
	@Override
	public void dispose() {
		// The painters and the own bridge context go before Batik frees its resources.
		layerPainters.clear();
		disposeOwnBridgeContext();
		document = null;
		super.dispose();
	}
}
