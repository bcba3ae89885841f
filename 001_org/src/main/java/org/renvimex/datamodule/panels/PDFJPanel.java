/*
 * Shows a PDF document one page at a time in a Swing panel, with a thumbnail column on the left of
 * a split pane and a toolbar holding page buttons, a zoom spinner and a checkbox that hides the
 * thumbnails. PDFBox loads the whole file into memory, and a PDFRenderer draws each page. The same
 * document and renderer are handed to a ThumbPanel, so rendering and closing both lock on the
 * document object. Loading is deferred with invokeLater: the bytes are read, the thumbnail panel
 * is built, and only then is a page rendered, fitted to the viewport height and multiplied by the
 * zoom. Page buttons only move pageNo and forward the index to the thumbnail panel; the
 * page-change listener registered on that panel sets pageNo and calls showPage.
 */
package org.renvimex.datamodule.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.renvimex.datamodule.buttons.CustomButton;
import org.renvimex.datamodule.buttons.CustomLabel;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.DividerJSplitPane;
import org.openide.windows.WindowManager;

/**
 * Swing panel that owns one loaded document at a time; callers should call closeFile when done so
 * the thumbnail panel is stopped and the PDFBox document is closed.
 */
public class PDFJPanel extends javax.swing.JPanel  {

    /**
     * Supplies the page label texts: "PAGE-?/?" while nothing is shown, and "PAGE-D/D", a
     * String.format pattern that takes the current page and the page count.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/panels/Bundle");
    
    /**
     * Base folder given to the constructor; it stays empty when the bundled default document is
     * shown.
     */
    private String path = "";
    /**
     * Full path built as path + separator + "Documents" + separator + file name, e.g. base "/work"
     * and "a.pdf" give "/work/Documents/a.pdf" on a Unix-like system.
     */
    private String fileloaded = "";
    /**
     * Null until a load succeeds and again after closeFile. The same object is shared with the
     * thumbnail panel and serves as the lock around rendering and closing.
     */
    private PDDocument pdffile = null;
    private PDFRenderer renderer = null;
    /**
     * Created once, by the first createThumbPanel call, and reused afterwards.
     */
    private ThumbPanel panelThumb = null;
    /**
     * Multiplier applied after the page is fitted to the viewport height; onZoomChanged keeps it
     * between 1.0 and 10.0.
     */
    private Float zoom = 1.0f;
    /**
     * One-based page number shown in the label; PDFBox and the thumbnail panel take zero-based
     * indexes, so every use passes pageNo - 1.
     */
    private int pageNo = 1;

    /**
     * Shows the PDF bundled as a class resource, with the thumbnail column hidden.
     */
    public PDFJPanel() {
        initComponents();
        this.initPanel(null, null, false);
    }

    /**
     * Opens path/Documents/pdffile; the pages flag sets the checkbox, which decides whether the
     * thumbnail column starts visible.
     */
    public PDFJPanel(String path, String pdffile, boolean pages) {
        initComponents();
        this.initPanel(path, pdffile, pages);
    }

    /**
     * The navigation buttons start disabled because no page is known yet; refreshPage enables them
     * once a page has rendered. Both path and pdffile must be non-null to open a file; if either
     * is null, the bundled document is loaded instead.
     */
    private void initPanel(String path, String pdffile, boolean pages) {
        jButtonPreview.setEnabled(false);
        jButtonNext.setEnabled(false);
        jButtonFirst.setEnabled(false);
        jButtonLast.setEnabled(false);
        jLabelPage.setText(bundle.getString("PAGE-?/?"));

        jCheckBoxPages.setSelected(pages);

        // Runs before the components are laid out, so the scroll pane size it reads may still be
        // zero here.
        this.updatePdfPanelSize();

        if (path != null && pdffile != null) {
            this.openDocument(path, pdffile);
        } else {
            this.loadDefaultDocument();
        }

        // Sets the split divider from the checkbox at once; the deferred loaders apply it again
        // later if they refresh with applyThumbs set.
        this.applyPagesVisibility();

        // openDocument and loadDefaultDocument have already queued their own invokeLater tasks,
        // and the event queue runs tasks in order, so this resize runs after the document is
        // loaded and the thumbnail panel exists.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                resizeThumbPanel();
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
     * Stops the thumbnail panel before touching the document. The fields are cleared before
     * closing, so code that runs afterwards finds null instead of a closed document. Closing
     * inside synchronized(file) waits for any renderPage call that holds the same lock. Exceptions
     * from close are ignored.
     */
    public void closeFile() {
        if (panelThumb != null) {
            panelThumb.stop();
        }
        PDDocument file = pdffile;
        pdffile = null;
        renderer = null;
        if (file != null) {
            synchronized (file) {
                try {
                    file.close();
                } catch (Exception e) {}
            }
        }
    }

    public void showPage() {
        refreshPage(false);
    }

    /**
     * The work is handed to WindowManager.invokeWhenUIReady, which runs it once the main window is
     * ready. When applyThumbs is true, the thumbnail divider state is re-applied after the page is
     * drawn, even if rendering threw.
     */
    private void refreshPage(boolean applyThumbs) {
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

            @Override
            public void run() {
                try {

                    // Throws when pdffile is null, for example when the file did not exist; the
                    // catch below logs it, and the label and buttons keep their previous state.
                    PDPage page = pdffile.getPage(pageNo - 1);
                    PDRectangle bbox = page.getCropBox();
                    // A page rotated by 90 or 270 degrees has its crop box width and height
                    // swapped, so the size used below is the one seen on screen.
                    boolean rotated = page.getRotation() % 180 != 0;
                    float width = rotated ? bbox.getHeight() : bbox.getWidth();
                    float height = rotated ? bbox.getWidth() : bbox.getHeight();

                    int previewWidth = (int) width;
                    int previewHeight = (int) height;

                    // Four pixels are kept free so the fitted page does not quite touch the
                    // viewport edges. Example: a 600 x 800 point page in a viewport 404 pixels
                    // high gives a limit of 400 and a ratio of 0.5, so the size becomes 300 x 400.
                    int viewportHeight = jScrollPanePdf.getHeight() - 4;
                    Dimension newSize = new Dimension(previewWidth, previewHeight);
                    // Only pages taller than the viewport are shrunk; a shorter page keeps one
                    // pixel per point before the zoom is applied.
                    if (newSize.height > viewportHeight) {
                        float ratio = (float) viewportHeight / newSize.height;
                        newSize.height = (int) (newSize.height * ratio);
                        newSize.width = (int) (newSize.width * ratio);
                    }

                    // Zoom is applied after fitting. Continuing the example, zoom 1.5 turns 300 x
                    // 400 into 450 x 600, and the scale passed to renderPage becomes 450 / 600 =
                    // 0.75.
                    newSize.height = (int) (newSize.height * zoom);
                    newSize.width = (int) (newSize.width * zoom);

                    // Both the preferred size and the current size are set, so the scroll pane
                    // sees the new extent without waiting for a layout pass.
                    jPanelPdf.setPreferredSize(newSize);
                    jPanelPdf.setSize(newSize);

                    PdfPagePanel pdfPagePanel = (PdfPagePanel)  jPanelPdf;
                    pdfPagePanel.setImage(renderPage(pageNo - 1, newSize.width / width));

                    jLabelPage.setText(String.format(bundle.getString("PAGE-D/D"), pageNo, pdffile.getNumberOfPages()));

                    // Previous and First are enabled only above page 1, Next and Last only below
                    // the page count, so a one-page document leaves all four disabled.
                    jButtonPreview.setEnabled(pageNo > 1);
                    jButtonNext.setEnabled(pageNo < pdffile.getNumberOfPages());
                    jButtonFirst.setEnabled(pageNo > 1);
                    jButtonLast.setEnabled(pageNo < pdffile.getNumberOfPages());
                    // Each newly rendered page starts scrolled to its top.
                    jScrollPanePdf.getVerticalScrollBar().setValue(0);
                } catch (Exception e) {
                    data.printStackTrace(e);
                }

                if (applyThumbs) {
                    applyPagesVisibility();
                }
            }
        });
    }

    /**
     * Renders page pageIndex to an RGB image at scale pixels per point. The scale is first
     * multiplied by the screen's transform scale, so HiDPI displays get device pixels; when the
     * panel is not on screen yet, the configuration is null and the scale is used unchanged.
     */
    private BufferedImage renderPage(int pageIndex, float scale) throws IOException {
        float finalScale = scale;

        GraphicsConfiguration gc = getGraphicsConfiguration();
        if (gc != null) {
            finalScale *= (float) gc.getDefaultTransform().getScaleX();
        }

        PDRectangle bbox = pdffile.getPage(pageIndex).getCropBox();
        // Pixel count estimated from the unrotated crop box; rotation does not change the product.
        float pixelCount = bbox.getWidth() * bbox.getHeight() * finalScale * finalScale;

        float maxPixels = 4.0e7f;
        // Caps the image at 40 million pixels by shrinking both axes equally. Example: a 600 x 800
        // point page at scale 10 needs 48 million pixels, so the scale is multiplied by
        // sqrt(40/48) ≈ 0.913 and becomes about 9.13.
        if (pixelCount > maxPixels) {
            finalScale *= (float) Math.sqrt(maxPixels / pixelCount);
        }

        // Locks on the document shared with the thumbnail panel and with closeFile, so one render
        // runs at a time and the document cannot close mid-render.
        synchronized (pdffile) {
            return renderer.renderImage(pageIndex, finalScale, ImageType.RGB);
        }
    }


    /**
     * Does nothing while no thumbnail panel exists.
     */
    private void syncThumbnail() {
        if (panelThumb != null) {
            panelThumb.showPage(pageNo - 1);
        }
    }

    /**
     * Builds the thumbnail panel around whatever document and renderer are current, which may be
     * null if loading failed. Its listener receives a zero-based page, stores it as one-based
     * pageNo and redraws the main view.
     */
    private void createThumbPanel() {
        if (panelThumb == null) {
            panelThumb = new ThumbPanel(pdffile, renderer);
            panelThumb.addPageChangeListener(new PageChangeListener() {
                @Override
                public void gotoPage(int page) {
                    pageNo = page + 1;
                    showPage();
                }
            });
            // Replaces the generated GroupLayout with a BorderLayout so the thumbnail panel fills
            // the whole column.
            jPanelThumb.setLayout(new java.awt.BorderLayout());
            jPanelThumb.add(panelThumb, BorderLayout.CENTER);
        }
    }

    /**
     * Gives the page area a portrait A-series proportion (297 / 210) before any real page size is
     * known. Example: a width of 424 gives 424 * 297 / 210 = 599 after integer division. A new
     * empty GroupLayout replaces the generated one.
     */
    private void updatePdfPanelSize() {
        Dimension viewport = jScrollPanePdf.getSize();
        int width = viewport.width - jScrollPanePdf.getVerticalScrollBar().getWidth() - 4;
        int height = width * 297 / 210;
        jPanelPdf.setPreferredSize(new Dimension(width, height));

        GroupLayout contentLayout = new GroupLayout(jPanelPdf);
        jPanelPdf.setLayout(contentLayout);
    }

    private void loadDefaultDocument() {
        jLabelPage.setText(bundle.getString("PAGE-?/?"));
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // A name without a leading slash is resolved relative to this class's package. If
                // the resource is absent, the stream is null, readAllBytes throws, and the
                // exception is logged.
                String resourcePath = "myDESIGNER_getting_started_final.pdf";
                try (InputStream is = getClass().getResourceAsStream(resourcePath)) {
                    loadDocument(is.readAllBytes());
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
                // Runs even after a failed load, so the thumbnail panel and the refresh still
                // happen with a null document; refreshPage logs the resulting error.
                createThumbPanel();
                refreshPage(true);
            }
        });
    }
    /**
     * Remembers the base folder and full file path at once, so getPath and getFilePath answer
     * before the deferred load finishes.
     */
    private void openDocument(String path, String pdffile) {
        jLabelPage.setText(bundle.getString("PAGE-?/?"));
        this.path = path;
        this.fileloaded = path + File.separator + "Documents" + File.separator + pdffile;
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    File f = new File(fileloaded);
                    // A missing file is skipped without logging and leaves pdffile null; the later
                    // showPage then fails inside its own catch.
                    if (f.exists()) {
                        loadDocument(Files.readAllBytes(f.toPath()));
                    }
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
                createThumbPanel();
                showPage();
            }
        });
    }

    /**
     * Parses the whole byte array into a document and binds a fresh renderer to it; a parse
     * failure throws and leaves both fields unchanged.
     */
    private void loadDocument(byte[] buffer) throws IOException {
        pdffile = Loader.loadPDF(buffer);
        renderer = new PDFRenderer(pdffile);
    }

    /**
     * Sizes the thumbnail column to a grid. Example: a scroll pane 340 wide with 150-wide
     * thumbnails gives 2 columns, so 5 pages need ceil(5 / 2) = 3 rows, and the preferred size is
     * 300 wide by 3 thumbnail heights. Any exception, such as a null document or thumbnail panel
     * or a thumbnail width of zero, is swallowed and leaves the size unchanged.
     */
    private void resizeThumbPanel() {
        try {
            int totalPages = pdffile.getNumberOfPages();
            int columns = jScrollPaneThumb.getWidth() / panelThumb.getThumbWidth();
            // A pane narrower than one thumbnail still gets one column.
            if (columns <= 0) columns = 1;
            int rows = (int) Math.ceil((double) totalPages / columns);
            int width = columns * panelThumb.getThumbWidth();
            int height = rows * panelThumb.getThumbHeight();
            jPanelThumb.setPreferredSize(new Dimension(width, height));
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="[Generated code]">                        
    private void initComponents() {

        // The page area is created as a PdfPagePanel because refreshPage casts jPanelPdf to that
        // type to set the rendered image.
        jSplitPaneMain = new DividerJSplitPane();
        jScrollPaneThumb = new javax.swing.JScrollPane();
        jPanelThumb = new javax.swing.JPanel();
        jPanelPdfMain = new javax.swing.JPanel();
        jScrollPanePdf = new javax.swing.JScrollPane();
        jPanelPdf = new PdfPagePanel();
        jButtonFirst = new CustomButton("First");
        jButtonPreview = new CustomButton("Playback");
        jLabelPage = new javax.swing.JLabel();
        jButtonNext = new CustomButton("Play16");
        jButtonLast = new CustomButton("Last");
        jLabelZoom = new CustomLabel("search");
        jSpinnerZoom = new javax.swing.JSpinner();
        jCheckBoxPages = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();

        // 170 matches the width that applyPagesVisibility restores when the thumbnails are shown.
        jSplitPaneMain.setDividerLocation(170);
        jSplitPaneMain.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                onJSplitPaneMainPropertyChange(evt);
            }
        });

        jScrollPaneThumb.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPaneThumbMouseWheelMoved(evt);
            }
        });
        jScrollPaneThumb.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                onJScrollPaneThumbComponentResized(evt);
            }
        });

        javax.swing.GroupLayout jPanelThumbLayout = new javax.swing.GroupLayout(jPanelThumb);
        jPanelThumb.setLayout(jPanelThumbLayout);
        jPanelThumbLayout.setHorizontalGroup(
            jPanelThumbLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 301, Short.MAX_VALUE)
        );
        jPanelThumbLayout.setVerticalGroup(
            jPanelThumbLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 390, Short.MAX_VALUE)
        );

        jScrollPaneThumb.setViewportView(jPanelThumb);

        jSplitPaneMain.setLeftComponent(jScrollPaneThumb);

        // Wheel events over the toolbar row reach this panel, because the toolbar controls
        // register no wheel listeners; they scroll the page sideways.
        jPanelPdfMain.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jPanelPdfMainMouseWheelMoved(evt);
            }
        });

        jScrollPanePdf.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPanePdfMouseWheelMoved(evt);
            }
        });

        javax.swing.GroupLayout jPanelPdfLayout = new javax.swing.GroupLayout(jPanelPdf);
        jPanelPdf.setLayout(jPanelPdfLayout);
        jPanelPdfLayout.setHorizontalGroup(
            jPanelPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 669, Short.MAX_VALUE)
        );
        jPanelPdfLayout.setVerticalGroup(
            jPanelPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 375, Short.MAX_VALUE)
        );

        jScrollPanePdf.setViewportView(jPanelPdf);

        jButtonFirst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/First.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonFirst, org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jButtonFirst.text")); // NOI18N
        jButtonFirst.setToolTipText(org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jButtonFirst.toolTipText")); // NOI18N
        jButtonFirst.setBorderPainted(false);
        jButtonFirst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onJButtonFirstActionPerformed(evt);
            }
        });

        jButtonPreview.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/Playback.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonPreview, org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jButtonPreview.text")); // NOI18N
        jButtonPreview.setToolTipText(org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jButtonPreview.toolTipText")); // NOI18N
        jButtonPreview.setBorderPainted(false);
        jButtonPreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onJButtonPreviewActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelPage, org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jLabelPage.text")); // NOI18N

        jButtonNext.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/Play16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonNext, org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jButtonNext.text")); // NOI18N
        jButtonNext.setToolTipText(org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jButtonNext.toolTipText")); // NOI18N
        jButtonNext.setBorderPainted(false);
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onJButtonNextActionPerformed(evt);
            }
        });

        jButtonLast.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/Last.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonLast, org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jButtonLast.text")); // NOI18N
        jButtonLast.setToolTipText(org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jButtonLast.toolTipText")); // NOI18N
        jButtonLast.setBorderPainted(false);
        jButtonLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onJButtonLastActionPerformed(evt);
            }
        });

        jLabelZoom.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelZoom.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/search.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelZoom, org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jLabelZoom.text")); // NOI18N
        jLabelZoom.setToolTipText(org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jLabelZoom.toolTipText")); // NOI18N
        jLabelZoom.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onJLabelZoomMouseClicked(evt);
            }
        });

        jSpinnerZoom.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // The minimum, maximum, step and values are Float objects, so onZoomChanged can cast
        // getValue() to Float; the 1.0 to 10.0 range matches the clamp there.
        jSpinnerZoom.setModel(new javax.swing.SpinnerNumberModel(Float.valueOf(1.0f), Float.valueOf(1.0f), Float.valueOf(10.0f), Float.valueOf(0.5f)));
        jSpinnerZoom.setToolTipText(org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jSpinnerZoom.toolTipText")); // NOI18N
        jSpinnerZoom.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onJSpinnerZoomStateChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPages, org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jCheckBoxPages.text")); // NOI18N
        jCheckBoxPages.setToolTipText(org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jCheckBoxPages.toolTipText")); // NOI18N
        jCheckBoxPages.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onJCheckBoxPagesActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jLabel1.text")); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(PDFJPanel.class, "PDFJPanel.jLabel2.text")); // NOI18N

        javax.swing.GroupLayout jPanelPdfMainLayout = new javax.swing.GroupLayout(jPanelPdfMain);
        jPanelPdfMain.setLayout(jPanelPdfMainLayout);
        // Toolbar row under the page view. jLabel2 and jLabel1 stretch up to Short.MAX_VALUE on
        // both sides of the page controls and absorb spare width, which keeps those controls
        // centred.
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
                .addComponent(jScrollPanePdf, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 628, Short.MAX_VALUE)
        );
        // The page scroll pane takes all spare height, and the toolbar sits 2 pixels below it at a
        // fixed height of 25.
        jPanelPdfMainLayout.setVerticalGroup(
            jPanelPdfMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelPdfMainLayout.createSequentialGroup()
                    .addComponent(jScrollPanePdf, javax.swing.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
                    .addGap(2, 2, 2)
                           .addGroup(jPanelPdfMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelPdfMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabelPage, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonFirst, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonLast, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonNext, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonPreview, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addComponent(jLabelZoom, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jSpinnerZoom, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jCheckBoxPages, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        jSplitPaneMain.setRightComponent(jPanelPdfMain);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jSplitPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 751, Short.MAX_VALUE)
                    .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jSplitPaneMain)
        );
    }// </editor-fold>                        

    private void onJButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {                                               
        goFirstPage();
    }                                                                                
    private void onJButtonPreviewActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        goPreviousPage();
    }                                                                                
    private void onJButtonNextActionPerformed(java.awt.event.ActionEvent evt) {                                              
        goNextPage();
    }                                                                             
    private void onJButtonLastActionPerformed(java.awt.event.ActionEvent evt) {                                              
        goLastPage();
    }                                                                             
    private void onJSpinnerZoomStateChanged(javax.swing.event.ChangeEvent evt) {                                            
        onZoomChanged();
    }                      
    private void onJSplitPaneMainPropertyChange(java.beans.PropertyChangeEvent evt) {                                                
    }                       
    private void jScrollPaneThumbMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {                                                 
        scrollThumbs(evt);
    }                       
    private void jScrollPanePdfMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {                                               
        scrollPdf(evt);
    }                       
    private void jPanelPdfMainMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {                                              
        scrollPdfHorizontal(evt);
    }                         
    private void onJCheckBoxPagesActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        applyPagesVisibility();
    }                                                                                
    private void onJLabelZoomMouseClicked(java.awt.event.MouseEvent evt) {                                          
        resetZoom();
    }                                         
    private void onJScrollPaneThumbComponentResized(java.awt.event.ComponentEvent evt) {                                                    
        onThumbResized();
    }                                                                                   

    /**
     * goFirstPage and the three methods after it do not redraw the main page themselves; they only
     * change pageNo and pass the new zero-based index to the thumbnail panel. With no document, or
     * when already at the limit, they do nothing.
     */
    private void goFirstPage() {
        if (pdffile != null && pageNo > 1) {
            pageNo = 1;
            syncThumbnail();
        }
    }

    private void goPreviousPage() {
        if (pdffile != null && pageNo > 1) {
            pageNo = pageNo - 1;
            syncThumbnail();
        }
    }

    private void goNextPage() {
        if (pdffile != null && pageNo < pdffile.getNumberOfPages()) {
            pageNo = pageNo + 1;
            syncThumbnail();
        }
    }

    private void goLastPage() {
        if (pdffile != null && pageNo < pdffile.getNumberOfPages()) {
            pageNo = pdffile.getNumberOfPages();
            syncThumbnail();
        }
    }

    /**
     * The clamp repeats the spinner model's limits, so zoom stays in 1.0 to 10.0 even if the value
     * comes from elsewhere.
     */
    private void onZoomChanged() {
        zoom = (Float) jSpinnerZoom.getValue();
        if (zoom < 1.0f) {
            zoom = 1.0f;
        } else if (zoom > 10.0f) {
            zoom = 10.0f;
        }
        showPage();
    }

    /**
     * The step is the precise wheel rotation times 30 pixels, truncated. For example, 1.0 gives
     * 30, 0.4 gives 12, and 0.02 gives 0, which moves nothing. A step that would pass the minimum
     * or maximum is dropped entirely rather than clamped, so a bar at 10 ignores a step of -30.
     */
    private void scrollThumbs(java.awt.event.MouseWheelEvent evt) {
        int step = (int) (evt.getPreciseWheelRotation() * 30.0);
        int value = jScrollPaneThumb.getVerticalScrollBar().getValue();
        if (step < 0 && value + step >= jScrollPaneThumb.getVerticalScrollBar().getMinimum()) {
            jScrollPaneThumb.getVerticalScrollBar().setValue(value + step);
        } else if (step > 0 && value + step <= jScrollPaneThumb.getVerticalScrollBar().getMaximum()) {
            jScrollPaneThumb.getVerticalScrollBar().setValue(value + step);
        }
    }

    private void scrollPdf(java.awt.event.MouseWheelEvent evt) {
        int step = (int) (evt.getPreciseWheelRotation() * 30.0);
        // The event point is in the scroll pane's coordinates, as are the scroll bar bounds,
        // because the listener is on the scroll pane. A wheel over the horizontal bar scrolls
        // sideways; anywhere else it scrolls vertically with the same step and limit rules as
        // scrollThumbs.
        if (jScrollPanePdf.getHorizontalScrollBar().getBounds().contains(evt.getPoint())) {
            int value = jScrollPanePdf.getHorizontalScrollBar().getValue();
            if (step < 0 && value + step >= jScrollPanePdf.getHorizontalScrollBar().getMinimum()) {
                jScrollPanePdf.getHorizontalScrollBar().setValue(value + step);
            } else if (step > 0 && value + step <= jScrollPanePdf.getHorizontalScrollBar().getMaximum()) {
                jScrollPanePdf.getHorizontalScrollBar().setValue(value + step);
            }
        } else {
            int value = jScrollPanePdf.getVerticalScrollBar().getValue();
            if (step < 0 && value + step >= jScrollPanePdf.getVerticalScrollBar().getMinimum()) {
                jScrollPanePdf.getVerticalScrollBar().setValue(value + step);
            } else if (step > 0 && value + step <= jScrollPanePdf.getVerticalScrollBar().getMaximum()) {
                jScrollPanePdf.getVerticalScrollBar().setValue(value + step);
            }
        }
    }

    /**
     * Same step and limit rules as scrollThumbs, applied to the page view's horizontal bar.
     */
    private void scrollPdfHorizontal(java.awt.event.MouseWheelEvent evt) {
        int step = (int) (evt.getPreciseWheelRotation() * 30.0);
        int value = jScrollPanePdf.getHorizontalScrollBar().getValue();
        if (step < 0 && value + step >= jScrollPanePdf.getHorizontalScrollBar().getMinimum()) {
            jScrollPanePdf.getHorizontalScrollBar().setValue(value + step);
        } else if (step > 0 && value + step <= jScrollPanePdf.getHorizontalScrollBar().getMaximum()) {
            jScrollPanePdf.getHorizontalScrollBar().setValue(value + step);
        }
    }

    /**
     * Hiding moves the divider to 0 and removes its width, so the thumbnail column takes no space;
     * showing restores the 170-pixel column and a 5-pixel divider.
     */
    private void applyPagesVisibility() {
        boolean show = jCheckBoxPages.isSelected();
        if (show) {
            jSplitPaneMain.setDividerLocation(170);
            jSplitPaneMain.setDividerSize(5);
            jScrollPaneThumb.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        } else {
            jSplitPaneMain.setDividerLocation(0);
            jSplitPaneMain.setDividerSize(0);
            jScrollPaneThumb.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        }
    }

    /**
     * Has no effect at zoom 1.0. Setting the spinner fires its change listener, which runs
     * onZoomChanged and its showPage, before the explicit showPage below.
     */
    private void resetZoom() {
        if (zoom > 1.0f) {
            zoom = 1.0f;
            jSpinnerZoom.setValue(zoom);
            showPage();
        }
    }

    private void onThumbResized() {
        resizeThumbPanel();
    }


    // [Generated field declarations]
    private javax.swing.JButton jButtonFirst;
    private javax.swing.JButton jButtonLast;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonPreview;
    private javax.swing.JCheckBox jCheckBoxPages;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelPage;
    private javax.swing.JLabel jLabelZoom;
    /**
     * Holds the PdfPagePanel created in initComponents; refreshPage resizes it and gives it each
     * rendered page image.
     */
    private javax.swing.JPanel jPanelPdf;
    private javax.swing.JPanel jPanelPdfMain;
    private javax.swing.JPanel jPanelThumb;
    private javax.swing.JScrollPane jScrollPanePdf;
    private javax.swing.JScrollPane jScrollPaneThumb;
    private javax.swing.JSpinner jSpinnerZoom;
    private javax.swing.JSplitPane jSplitPaneMain;
}
