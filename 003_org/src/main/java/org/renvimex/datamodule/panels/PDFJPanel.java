/*
 * Shows a PDF document in a Swing split pane, with a scrollable page view on the right and a
 * thumbnail area on the left that the jCheckBoxPages checkbox can collapse. Construction disables
 * navigation and then queues loading of either a file under the given path's Documents folder or a
 * PDF resource packaged with the class. The parsed pdffile and the 1-based pageNo are the state
 * that every navigation, zoom and sizing method reads. showPage renders pageNo through the
 * PagePanel, fits the page to the view height, applies the spinner zoom and re-enables the
 * buttons. Thumbnail clicks come back through a page-change listener that sets pageNo and calls
 * showPage, and the wheel handlers scroll the panes by 30 pixels a notch.
 */
package org.renvimex.datamodule.panels;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;
import com.sun.pdfview.PageChangeListener;
import com.sun.pdfview.PagePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.renvimex.datamodule.data;
import org.openide.windows.WindowManager;

public class PDFJPanel extends javax.swing.JPanel {

	/**
	 * Two keys are read from this bundle: "PAGE-?/?" is the label shown before a page is rendered,
	 * and "PAGE-D/D" is passed to String.format with the current page number and the page count.
	 */
	final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/panels/Bundle");
	/**
	 * Base folder passed to loadDocument; it stays empty when the panel shows the packaged default
	 * PDF.
	 */
	private String path = "";
	/**
	 * Full file path that loadDocument builds from path, a Documents folder and the file name; it
	 * stays empty for the default PDF.
	 */
	private String fileloaded = "";

	/**
	 * Creates new form PDFJPanel
	 */
	public PDFJPanel() {
		initComponents();
		// Null arguments send load to the packaged default PDF instead of a file on disk.
		load(null, null, false);
	}

	/**
	 * showpages sets the starting state of the thumbnail checkbox. The file on disk is used only
	 * when both path and pdfname are non-null; otherwise the default PDF is loaded.
	 */
	public PDFJPanel(String path, String pdfname, boolean showpages) {
		initComponents();
		load(path, pdfname, showpages);
	}

	/**
	 * Puts the controls into a no-document state, starts loading, applies thumbnail visibility and
	 * schedules a one-off thumbnail resize. Loading is queued on the event thread, so pdffile may
	 * still be null when load returns, and every later step that needs the document runs from a
	 * queued task.
	 */
	private void load(String path, String pdfname, boolean showpages) {

		// Navigation stays disabled until showPageDeferred has a page and re-enables each button
		// from pageNo and the page count.
		jButtonPreview.setEnabled(false);
		jButtonNext.setEnabled(false);
		jButtonFirst.setEnabled(false);
		jButtonLast.setEnabled(false);
		jLabelPage.setText(bundle.getString("PAGE-?/?"));
		jCheckBoxPages.setSelected(showpages);

		// Gives the page view an A4-shaped preferred size from the current scroll pane width
		// before any document is shown.
		resizePdfPanel();

		if (path != null && pdfname != null) {
			loadDocument(path, pdfname);
		} else {
			loadDefaultPdf();
		}

		// Applies the checkbox state set above to the split pane divider.
		updateThumbVisibility();

		SwingUtilities.invokeLater(new Runnable() {
			public final void run() {

				// Thumbnail sizing needs both pdffile and panelThumb, and only the tasks queued
				// during loading set them. The two-second delay lets those tasks run first, and
				// updateThumbSize ignores the exception if they have not.
				var timerThumbResize = new Timer(2_000, new ActionListener() {
					public final void actionPerformed(final ActionEvent e) {
						SwingUtilities.invokeLater(new Runnable() {
							public final void run() {
								updateThumbSize();
							}
						});
					}
				});

				// Without this the timer would resize the thumbnails every two seconds.
				timerThumbResize.setRepeats(false);
				timerThumbResize.start();
			}

		});

	}

	public String getPath() {
		return path;
	}

	public String getFilePath() {
		return fileloaded;
	}

	/**
	 * Drops the reference to the parsed document; the navigation methods then do nothing because
	 * each one checks pdffile for null.
	 */
	public void closeFile() {
		pdffile = null;
	}

	/**
	 * Parsed document shared by navigation, rendering and thumbnail sizing; it is null until a
	 * load task succeeds.
	 */
	PDFFile pdffile = null;
	/**
	 * Zoom factor applied after the page is fitted to the view height. zoomChanged keeps it
	 * between 1 and 10, and resetZoom sets it back to 1.
	 */
	Float zoom = 1f;
	/**
	 * Current page, counted from 1 to the page count. The thumbnail panel uses 0-based indexes,
	 * which is why showCurrentPage subtracts one and the page-change listener adds one.
	 */
	int pageNo = 1;

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		// Layout: thumbnails sit in a scroll pane on the left, and the right side holds the
		// PagePanel in its own scroll pane above a toolbar row.
		jSplitPaneMain = new org.renvimex.datamodule.objects.DividerJSplitPane();
		jScrollPaneThumb = new javax.swing.JScrollPane();
		jPanelThumb = new javax.swing.JPanel();
		jPanelPdfMain = new javax.swing.JPanel();
		jScrollPanePdf = new javax.swing.JScrollPane();
		// The page view must be a PagePanel because showPageDeferred casts it to render pages and
		// to wait for rendering.
		jPanelPdf = new com.sun.pdfview.PagePanel();
		jButtonFirst = new org.renvimex.datamodule.buttons.CustomButton("First");
		jButtonPreview = new org.renvimex.datamodule.buttons.CustomButton("Playback");
		jLabelPage = new javax.swing.JLabel();
		jButtonNext = new org.renvimex.datamodule.buttons.CustomButton("Play16");
		jButtonLast = new org.renvimex.datamodule.buttons.CustomButton("Last");
		jLabelZoom = new org.renvimex.datamodule.buttons.CustomLabel("search");
		jSpinnerZoom = new javax.swing.JSpinner();
		jCheckBoxPages = new javax.swing.JCheckBox();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();

		// 170 matches the divider location that updateThumbVisibility restores when thumbnails are
		// shown.
		jSplitPaneMain.setDividerLocation(170);
		jSplitPaneMain.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				jSplitPaneMainPropertyChange(evt);
			}
		});

		jScrollPaneThumb
				.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
					public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
						jScrollPaneThumbMouseWheelMoved(evt);
					}
				});
		jScrollPaneThumb.addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentResized(java.awt.event.ComponentEvent evt) {
				jScrollPaneThumbComponentResized(evt);
			}
		});

		javax.swing.GroupLayout panelsLayout = new javax.swing.GroupLayout(jPanelThumb);
		jPanelThumb.setLayout(panelsLayout);
		panelsLayout.setHorizontalGroup(
				panelsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGap(0, 301, Short.MAX_VALUE));
		panelsLayout.setVerticalGroup(
				panelsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGap(0, 390, Short.MAX_VALUE));

		jScrollPaneThumb.setViewportView(jPanelThumb);

		jSplitPaneMain.setLeftComponent(jScrollPaneThumb);

		// Wheel events over the panel that holds the view and the toolbar scroll the page
		// horizontally.
		jPanelPdfMain
				.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
					public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
						jPanelPdfMouseWheelMoved(evt);
					}
				});

		// Wheel events on the page scroll pane scroll vertically, or horizontally when the pointer
		// is over its horizontal scroll bar.
		jScrollPanePdf
				.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
					public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
						jScrollPanePdfMouseWheelMoved(evt);
					}
				});

		javax.swing.GroupLayout jPanelPdfLayout = new javax.swing.GroupLayout(jPanelPdf);
		jPanelPdf.setLayout(jPanelPdfLayout);
		jPanelPdfLayout.setHorizontalGroup(
				jPanelPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGap(0, 669, Short.MAX_VALUE));
		jPanelPdfLayout.setVerticalGroup(
				jPanelPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGap(0, 375, Short.MAX_VALUE));

		jScrollPanePdf.setViewportView(jPanelPdf);

		jButtonFirst.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/org/renvimex/datamodule/icon/First.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonFirst, org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jButtonFirst.text")); // NOI18N
		jButtonFirst.setToolTipText(org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jButtonFirst.toolTipText")); // NOI18N
		jButtonFirst.setBorderPainted(false);
		jButtonFirst.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonFirstActionPerformed(evt);
			}
		});

		jButtonPreview.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/org/renvimex/datamodule/icon/Playback.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonPreview, org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jButtonPreview.text")); // NOI18N
		jButtonPreview.setToolTipText(org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jButtonPreview.toolTipText")); // NOI18N
		jButtonPreview.setBorderPainted(false);
		jButtonPreview.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonPreviewActionPerformed(evt);
			}
		});

		org.openide.awt.Mnemonics.setLocalizedText(jLabelPage, org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jLabelPage.text")); // NOI18N

		jButtonNext.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/org/renvimex/datamodule/icon/Play16.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonNext, org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jButtonNext.text")); // NOI18N
		jButtonNext.setToolTipText(org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jButtonNext.toolTipText")); // NOI18N
		jButtonNext.setBorderPainted(false);
		jButtonNext.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonNextActionPerformed(evt);
			}
		});

		jButtonLast.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/org/renvimex/datamodule/icon/Last.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonLast, org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jButtonLast.text")); // NOI18N
		jButtonLast.setToolTipText(org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jButtonLast.toolTipText")); // NOI18N
		jButtonLast.setBorderPainted(false);
		jButtonLast.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonLastActionPerformed(evt);
			}
		});

		jLabelZoom.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabelZoom.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/org/renvimex/datamodule/icon/search.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jLabelZoom, org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jLabelZoom.text")); // NOI18N
		jLabelZoom.setToolTipText(org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jLabelZoom.toolTipText")); // NOI18N
		jLabelZoom.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jLabelZoomMouseClicked(evt);
			}
		});

		jSpinnerZoom.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		// The spinner holds Float values from 1 to 10 in steps of 0.5, and zoomChanged casts its
		// value to Float.
		jSpinnerZoom.setModel(new javax.swing.SpinnerNumberModel(Float.valueOf(1.0f), Float.valueOf(1.0f), Float.valueOf(10.0f), Float.valueOf(0.5f)));
		jSpinnerZoom.setToolTipText(org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jSpinnerZoom.toolTipText")); // NOI18N
		jSpinnerZoom.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				jSpinnerZoomStateChanged(evt);
			}
		});

		org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPages, org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jCheckBoxPages.text")); // NOI18N
		jCheckBoxPages.setToolTipText(org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jCheckBoxPages.toolTipText")); // NOI18N
		jCheckBoxPages.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCheckBoxPagesActionPerformed(evt);
			}
		});

		org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jLabel1.text")); // NOI18N

		org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle
				.getMessage(PDFJPanel.class, "PDFJPanel.jLabel2.text")); // NOI18N

		javax.swing.GroupLayout jPanelPdfMainLayout = new javax.swing.GroupLayout(jPanelPdfMain);
		jPanelPdfMain.setLayout(jPanelPdfMainLayout);
		jPanelPdfMainLayout.setHorizontalGroup(
				jPanelPdfMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelPdfMainLayout.createSequentialGroup()
								.addContainerGap()
								.addComponent(jCheckBoxPages)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jButtonFirst, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jButtonPreview, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jLabelPage)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jButtonNext, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jButtonLast, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jLabelZoom, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jSpinnerZoom, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap())
						.addComponent(jScrollPanePdf, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 628, Short.MAX_VALUE));
		jPanelPdfMainLayout.setVerticalGroup(
				jPanelPdfMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(jPanelPdfMainLayout.createSequentialGroup()
								.addComponent(jScrollPanePdf, javax.swing.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
								.addGap(2, 2, 2)
								.addGroup(jPanelPdfMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelPdfMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
												.addComponent(jLabelPage, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(jButtonFirst, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(jButtonLast, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(jButtonNext, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(jButtonPreview, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
										.addComponent(jLabelZoom, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(jSpinnerZoom, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(jCheckBoxPages, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))));

		jSplitPaneMain.setRightComponent(jPanelPdfMain);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addComponent(jSplitPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 751, Short.MAX_VALUE)
								.addGap(0, 0, 0)));
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(jSplitPaneMain));
	}// </editor-fold>

	/**
	 * showCurrentPage only hands the new page to the thumbnail panel; it does not render the main
	 * view.
	 */
	private void firstPage() {
		if (pdffile != null && pageNo > 1) {
			pageNo = 1;
			showCurrentPage();
		}
	}

	private void previousPage() {
		if (pdffile != null && pageNo > 1) {
			pageNo--;
			showCurrentPage();
		}
	}

	private void nextPage() {
		if (pdffile != null && pageNo < pdffile.getNumPages()) {
			pageNo++;
			showCurrentPage();
		}
	}

	private void lastPage() {
		if (pdffile != null && pageNo < pdffile.getNumPages()) {
			pageNo = pdffile.getNumPages();
			showCurrentPage();
		}
	}

	private void zoomChanged() {
		// The value is clamped to 1..10 a second time before rendering, so a value outside that
		// range never reaches showPage.
		zoom = (Float) jSpinnerZoom.getValue();
		if (zoom < 1f) {
			zoom = 1f;
		} else if (zoom > 10f) {
			zoom = 10f;
		}
		showPage();
	}

	private void scrollThumbs(MouseWheelEvent evt) {
		// The step is 30 pixels per wheel notch, and the precise rotation lets fractional notches
		// scale it. A rotation under 1/30 of a notch truncates to 0 and moves nothing.
		int rot = (int) (evt.getPreciseWheelRotation() * 30);
		int val = jScrollPaneThumb.getVerticalScrollBar().getValue();
		// A step that would pass the minimum or maximum is skipped rather than clamped. With a
		// value of 10, a step of -30 gives -20, which is below a minimum of 0, so the bar stays at
		// 10.
		if (rot < 0 && val + rot >= jScrollPaneThumb.getVerticalScrollBar().getMinimum()) {
			jScrollPaneThumb.getVerticalScrollBar().setValue(val + rot);
		} else if (rot > 0 && val + rot <= jScrollPaneThumb.getVerticalScrollBar().getMaximum()) {
			jScrollPaneThumb.getVerticalScrollBar().setValue(val + rot);
		}
	}

	private void scrollPdf(MouseWheelEvent evt) {
		int rot = (int) (evt.getPreciseWheelRotation() * 30);
		// The event point and the scroll bar bounds are both in the scroll pane's coordinates, so
		// this tests whether the pointer is over the horizontal bar. The same skip-at-the-limit
		// rule as scrollThumbs applies on both branches.
		if (jScrollPanePdf.getHorizontalScrollBar().getBounds().contains(evt.getPoint())) {
			int val = jScrollPanePdf.getHorizontalScrollBar().getValue();
			if (rot < 0 && val + rot >= jScrollPanePdf.getHorizontalScrollBar().getMinimum()) {
				jScrollPanePdf.getHorizontalScrollBar().setValue(val + rot);
			} else if (rot > 0 && val + rot <= jScrollPanePdf.getHorizontalScrollBar().getMaximum()) {
				jScrollPanePdf.getHorizontalScrollBar().setValue(val + rot);
			}
		} else {
			int val = jScrollPanePdf.getVerticalScrollBar().getValue();
			if (rot < 0 && val + rot >= jScrollPanePdf.getVerticalScrollBar().getMinimum()) {
				jScrollPanePdf.getVerticalScrollBar().setValue(val + rot);
			} else if (rot > 0 && val + rot <= jScrollPanePdf.getVerticalScrollBar().getMaximum()) {
				jScrollPanePdf.getVerticalScrollBar().setValue(val + rot);
			}
		}
	}

	/**
	 * Horizontal-only variant, used for wheel events on jPanelPdfMain.
	 */
	private void scrollPdfHorizontal(MouseWheelEvent evt) {
		int rot = (int) (evt.getPreciseWheelRotation() * 30);
		int val = jScrollPanePdf.getHorizontalScrollBar().getValue();
		if (rot < 0 && val + rot >= jScrollPanePdf.getHorizontalScrollBar().getMinimum()) {
			jScrollPanePdf.getHorizontalScrollBar().setValue(val + rot);
		} else if (rot > 0 && val + rot <= jScrollPanePdf.getHorizontalScrollBar().getMaximum()) {
			jScrollPanePdf.getHorizontalScrollBar().setValue(val + rot);
		}
	}

	javax.swing.JPanel jPanelPdf;
	private javax.swing.JPanel jPanelPdfMain;
	private javax.swing.JPanel jPanelThumb;
	JScrollPane jScrollPanePdf;
	private javax.swing.JScrollPane jScrollPaneThumb;
	private javax.swing.JSplitPane jSplitPaneMain;
	/**
	 * ensureThumbPanel creates this once, from the pdffile loaded at that time; it is null until a
	 * load task runs.
	 */
	private ThumbPanel panelThumb = null;

	// <editor-fold defaultstate="collapsed" desc="Manually Coded">
	public void showPage() {

		// Re-renders pageNo at the current zoom and leaves thumbnail visibility as it is.
		showPageDeferred(false);
	}

	/**
	 * Waits, through the NetBeans WindowManager, until the UI is ready before rendering.
	 * refreshThumbVisibility is true only when loadDefaultPdf calls this, so the divider is
	 * reapplied after the first page. Any exception, including one from a null pdffile, is printed
	 * and the rest of the page update is skipped.
	 */
	private void showPageDeferred(final boolean refreshThumbVisibility) {

		WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

			public final void run() {

				try {
					PDFPage page = pdffile.getPage(pageNo);
					((PagePanel) jPanelPdf).showPage(page);

					int realW = (int) page.getWidth();
					int realH = (int) page.getHeight();
					int h = jScrollPanePdf.getHeight() - 4;

					Dimension pgSize = new Dimension(realW, realH);
					// Fit to height: a page taller than the visible area (the pane height minus 4)
					// is scaled down with its aspect ratio kept, and shorter pages keep their own
					// size. For a 612 by 792 page in a 404-pixel pane, h is 400 and factor is
					// about 0.505, giving about 309 by 400; zoom 2 then gives about 618 by 800.
					// Each compound assignment truncates its product to int.
					if (pgSize.height > h) {
						float factor = (float) h / pgSize.height;
						pgSize.height *= factor;
						pgSize.width *= factor;
					}
					pgSize.height *= zoom;
					pgSize.width *= zoom;

					// The preferred size sets the extent the scroll pane scrolls over, and setSize
					// applies the new size right away.
					jPanelPdf.setPreferredSize(pgSize);
					jPanelPdf.setSize(pgSize);

					jLabelPage.setText(String.format(bundle.getString("PAGE-D/D"), pageNo, pdffile.getNumPages()));
					// On page 1 of 12, Previous and First are disabled and Next and Last are
					// enabled; on page 12 it is the other way round.
					jButtonPreview.setEnabled(pageNo > 1);
					jButtonNext.setEnabled(pageNo < pdffile.getNumPages());
					jButtonFirst.setEnabled(pageNo > 1);
					jButtonLast.setEnabled(pageNo < pdffile.getNumPages());

					// Each page is shown scrolled to the top.
					jScrollPanePdf.getVerticalScrollBar().setValue(0);

					// A helper thread waits for PagePanel to finish the current page and then
					// repaints. The loop below blocks the thread running this task until the
					// helper ends or the wait runs out.
					if (threadRepaint == null) {
						try {
							Thread th = new Thread(new Runnable() {

								public void run() {
									((PagePanel) jPanelPdf).waitForCurrentPage();

									jPanelPdf.repaint();
								}
							});
							th.start();
							// wait up to about one second for the page to render
							int k = 500;
							while (th.isAlive() && --k >= 0) {
								try {
									Thread.sleep(2);
								} catch (Exception ex) {
								}
							}
							// If the wait runs out, the helper is interrupted and the panel is
							// repainted anyway, so the view is refreshed even when rendering has
							// not finished.
							if (th.isAlive()) {
								th.interrupt();
								jPanelPdf.repaint();
							}
						} // try
						catch (Exception ex) {
							data.printStackTrace(ex);
						}
						threadRepaint = null;
					}
				} // try
				catch (Exception ex) {
					data.printStackTrace(ex);
				}
				if (refreshThumbVisibility) {
					updateThumbVisibility();
				}
			}
		});
	}

	/**
	 * Called by the navigation methods after pageNo changes; it passes the 0-based index to the
	 * thumbnail panel. It does not call showPage itself, and it does nothing while panelThumb is
	 * null.
	 */
	private void showCurrentPage() {

		if (panelThumb != null) {
			panelThumb.showPage(pageNo - 1);
		}

	}

	private void ensureThumbPanel() {

		// The panel is created on the first call only and is built from pdffile, so the call must
		// come after pdffile is assigned; later calls keep the existing panel.
		if (panelThumb == null) {
			panelThumb = new ThumbPanel(pdffile);
			panelThumb.addPageChangeListener(new PageChangeListener() {

				public final void gotoPage(int pageNumber) {

					// Converts the 0-based page number to pageNo, so 0 becomes page 1, and then
					// re-renders.
					pageNo = pageNumber + 1;
					showPage();
				} // gotoPage
			});

			// BorderLayout replaces the generated GroupLayout so the thumbnail panel fills
			// jPanelThumb.
			jPanelThumb.setLayout(new BorderLayout());

			jPanelThumb.add(panelThumb, BorderLayout.CENTER);
		}

	}

	/**
	 * Sets the page view's preferred size to A4 proportions from the scroll pane width, less the
	 * vertical scroll bar and 4 pixels. With 424 pixels left, 424 * 297 / 210 gives 599 after
	 * integer division. It then installs a new empty GroupLayout on the page panel.
	 */
	private void resizePdfPanel() {

		Dimension dim = jScrollPanePdf.getSize();
		int w = dim.width;

		w = w - jScrollPanePdf.getVerticalScrollBar().getWidth() - 4;
		// A4 aspect ratio
		int h = w * 297 / 210;

		jPanelPdf.setPreferredSize(new Dimension(w, h));

		javax.swing.GroupLayout panelsLayout = new javax.swing.GroupLayout(jPanelPdf);
		jPanelPdf.setLayout(panelsLayout);
	}

	/**
	 * Reads the PDF resource into memory, parses it on the event thread, builds the thumbnails and
	 * renders with thumbnail visibility reapplied. If reading or parsing fails, the exception is
	 * printed, pdffile keeps its previous value and the following steps still run.
	 */
	private void loadDefaultPdf() {

		jLabelPage.setText(bundle.getString("PAGE-?/?"));

		SwingUtilities.invokeLater(new Runnable() {

			public final void run() {

				// getResourceAsStream resolves the name relative to this class's package, and
				// try-with-resources closes the stream.
				try (InputStream is = getClass().getResourceAsStream("myDESIGNER_getting_started_final.pdf")) {
					var bb = ByteBuffer.wrap(is.readAllBytes());
					pdffile = new PDFFile(bb);
				} catch (Exception ex) {
					data.printStackTrace(ex);
				}

				ensureThumbPanel();

				showPageDeferred(true);
			}
		});
	}

	/**
	 * Records path and the derived file path at once, so getPath and getFilePath return them as
	 * soon as the constructor ends, while the reading is queued. For path /data/p and name a.pdf
	 * on a Unix-like system, the file is /data/p/Documents/a.pdf.
	 */
	private void loadDocument(String path, String filename) {

		jLabelPage.setText(bundle.getString("PAGE-?/?"));
		this.path = path;
		this.fileloaded = path + File.separator + "Documents" + File.separator + filename;

		SwingUtilities.invokeLater(new Runnable() {

			public final void run() {

				try {
					File file = new File(fileloaded);
					// A missing file raises no error: pdffile keeps its value, and thumbnail
					// creation and rendering still run.
					if (file.exists()) {
						try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
							// The whole file is read into one array and wrapped, so PDFFile parses
							// from memory and the file is closed when the try block ends.
							byte[] buf = new byte[(int) raf.length()];
							raf.readFully(buf);
							ByteBuffer bb = ByteBuffer.wrap(buf);
							pdffile = new PDFFile(bb);
						} // try
					}
				} catch (Exception ex) {
					data.printStackTrace(ex);
				}

				ensureThumbPanel();

				showPage();
			}
		});

	}

	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="Event Methods">
	private void jButtonPreviewActionPerformed(java.awt.event.ActionEvent evt) {
		// This button moves back one page.
		previousPage();
	}

	private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
		nextPage();
	}

	private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
		firstPage();
	}

	private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
		lastPage();
	}

	private void jLabelZoomMouseClicked(java.awt.event.MouseEvent evt) {
		// Clicking the zoom icon label sets zoom back to 1.
		resetZoom();
	}

	private void jSpinnerZoomStateChanged(javax.swing.event.ChangeEvent evt) {
		zoomChanged();
	}

	private void jPanelPdfMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
		scrollPdfHorizontal(evt);
	}

	private void jScrollPanePdfMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
		scrollPdf(evt);
	}

	private void jScrollPaneThumbMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
		scrollThumbs(evt);
	}

	private void jCheckBoxPagesActionPerformed(java.awt.event.ActionEvent evt) {
		updateThumbVisibility();
	}

	/**
	 * Called from load, from the checkbox and after the default PDF's first page is rendered. When
	 * the checkbox is cleared, the divider moves to 0 with zero width and the vertical bar is
	 * turned off, so neither the thumbnail area nor a divider handle stays visible.
	 */
	final void updateThumbVisibility() {
		if (jCheckBoxPages.isSelected()) {
			jSplitPaneMain.setDividerLocation(170);
			jSplitPaneMain.setDividerSize(5);
			jScrollPaneThumb.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		} else {
			jSplitPaneMain.setDividerLocation(0);
			jSplitPaneMain.setDividerSize(0);
			jScrollPaneThumb.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		}
	}

	private void resetZoom() {
		// Acts only when zoomed in. Setting the spinner also fires its change listener, which
		// reads the value back through zoomChanged.
		if (zoom > 1f) {
			zoom = 1f;
			jSpinnerZoom.setValue(zoom);
			showPage();
		}
	}

	javax.swing.JButton jButtonFirst;
	javax.swing.JButton jButtonLast;
	javax.swing.JButton jButtonNext;
	javax.swing.JButton jButtonPreview;
	private javax.swing.JCheckBox jCheckBoxPages;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	javax.swing.JLabel jLabelPage;
	private javax.swing.JLabel jLabelZoom;
	private javax.swing.JSpinner jSpinnerZoom;

	private static void onDividerChanged(java.beans.PropertyChangeEvent evt) {
		try {
			if (evt.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
			}
		} catch (Exception ex) {
		}
	}

	private void jSplitPaneMainPropertyChange(java.beans.PropertyChangeEvent evt) {
		onDividerChanged(evt);
	}

	/**
	 * showPageDeferred checks this before starting a repaint helper and sets it to null after the
	 * wait.
	 */
	Thread threadRepaint = null;

	private void jScrollPaneThumbComponentResized(java.awt.event.ComponentEvent evt) {
		onThumbResized();
	}

	private void onThumbResized() {
		updateThumbSize();
	}

	/**
	 * Sizes jPanelThumb as a grid, with as many thumbnail columns as fit the scroll pane width (at
	 * least one) and enough rows for every page. With a 340-pixel pane, 100-pixel thumbnails and
	 * 10 pages, w is 3 and h is ceil(10 / 3) = 4, so the preferred width is 300 and the height is
	 * four thumbnail heights. Any exception, such as one from pdffile or panelThumb still being
	 * null, is ignored and the size is left unchanged.
	 */
	final void updateThumbSize() {

		try {
			int count = pdffile.getNumPages();
			int w = jScrollPaneThumb.getWidth() / panelThumb.getThumbWidth();
			if (w <= 0) {
				w = 1;
			}
			int h = (int) Math.ceil(((double) count) / ((double) w));

			Dimension dim = new Dimension(w * panelThumb.getThumbWidth(), h * panelThumb.getThumbHeight());
			this.jPanelThumb.setPreferredSize(dim);
		} catch (Exception ex) {
		}

	}


	// </editor-fold>
}
