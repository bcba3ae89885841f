/*
 * Builds a dialog panel that scales the editor's current selection, either by one percentage for
 * both axes or to a target width and height, anchored at a handle the user picks in a small
 * picture. The constructor reads the selection's bounding box once, builds a preview SVG document
 * in a Batik canvas, and indexes the preview's root-level elements whose ids start with
 * "mylongidorg" or "mylongidcopy". Each spinner change or handle click recomputes the scale
 * factors and writes a fresh transform onto every copy element, derived from its paired original,
 * then reloads the canvas. Width and height can be linked to keep the box's aspect ratio, with the
 * slaveChange flag stopping the two spinner listeners from feeding each other. OK hands the
 * factors and the remapped handle to Aritmetics.ScaleSelection and closes the dialog; Cancel only
 * closes it.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

import org.apache.batik.swing.JSVGCanvas;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.svgeditor.svglib.aritmetics.Aritmetics;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

/**
 * Must be created only when the editor has a current handle, because the constructor reads the
 * selection through a chain of calls on it with no null checks.
 */
public class ScaleElementsJPanel extends javax.swing.JPanel {

    /**
     * Owning dialog; both OK and Cancel dispose it.
     */
    private JDialog dialog = null;
    /**
     * True while width and height are linked. It starts true to match the Link icon that
     * initComponents sets, and jButtonSlave toggles it.
     */
    private boolean slave = true;
    /**
     * Raised while one spinner handler sets the other spinner, so the nested handler that fires
     * does not write a value back. Each handler lowers it again before it returns.
     */
    private boolean slaveChange = false;
    /**
     * Bounding box of the selection, read once when the panel opens. It supplies the initial
     * spinner values, the divisor for absolute factors and the ratio for linked spinners, so every
     * factor is measured against the box as it was at open.
     */
    private Rectangle2D.Double okraje = null;
    private final JRadioButton jRadioButtonRelative = null;
    private final JRadioButton jRadioButtonAbsolute = null;
    /**
     * Preview document shown in jSVGCanvasPreview. Its copy elements are the only ones that
     * applyTransformsToCopies edits. It stays null when nothing is selected.
     */
    private SVGDocument doc2;
    /**
     * Index of the handle picked in the picture label. The initial 4 is replaced in the
     * constructor by the label's last index.
     */
    private int selectedBod = 4;
    /**
     * Root-level preview elements keyed by id, holding only ids with the "mylongidorg" or
     * "mylongidcopy" prefix. An original and its copy share the same suffix, which is how
     * applyTransformsToCopies pairs them.
     */
    private final Map<String, Element> listNode =
            new HashMap<String, Element>();


    /** Creates new form ScaleElementsJPanel */
    public ScaleElementsJPanel(JDialog dialog) {
        // Has to run first: it creates every component, including jLabelPicture as a ScaleLabel,
        // and the lines below cast and use them.
        initComponents();
        ((ScaleLabel)jLabelPicture).isRotate = false;
        this.dialog = dialog;

        // Read before the spinners are filled, because they take their starting values from this
        // box.
        okraje = svglib.getBoundingBoxOfSelection();

        LinkedHashSet<Element> list = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().
                getPositionedSelectedElements();

        if (list!=null && list.size() > 0) {

            // Preview is built only for a non-empty selection. Otherwise doc2 stays null and
            // listNode stays empty, so later preview updates find no pairs to transform.
            doc2 = ZobrazSVG.zobrazSVG(list, 2, new Rectangle2D.Double());
            // Set before the document is attached so Batik treats it as dynamic, which lets the
            // transform attributes written later change what is drawn.
            jSVGCanvasPreview.setDocumentState(JSVGCanvas.ALWAYS_DYNAMIC);
            jSVGCanvasPreview.setDocument(doc2);
            NodeList nl = doc2.getRootElement().getChildNodes();
            Element element;
            Node node;
            String key;
            // Scans only direct children of the root element. Nested elements are never indexed,
            // even when their ids carry a prefix.
            for (int i = 0; i < nl.getLength(); i++) {
                node = nl.item(i);
                if (node instanceof Element) {
                    element = (Element)node;
                    // A missing id attribute comes back as an empty string under the DOM API, so
                    // such elements fail both prefix tests and are skipped.
                    key = element.getAttribute("id");
                    if (key.startsWith("mylongidorg") ||
                            key.startsWith("mylongidcopy")) {
                        listNode.put(key, element);
                    }
                }
            }
        }


        // Values are truncated to whole units, so a box 200.7 wide starts at 200. Setting a
        // spinner fires its change listener. With linking on, each call also recomputes the other
        // spinner and refreshes the preview, so these two lines can rewrite each other's value
        // through rounding.
        jSpinnerWidth.setValue((int)okraje.width);
        jSpinnerHeight.setValue((int)okraje.height);
        // Re-applies the icon for the current link state; with slave still true this is the Link
        // icon.
        updateSlaveIcon(slave);

        // Adds the two radio-button fields to the button group.
        buttonGroup.add(jRadioButtonRelative);
        buttonGroup.add(jRadioButtonAbsolute);

        // Starts with the last handle the label reports as selected and marks that handle in the
        // picture before the highlight colour is set.
        selectedBod = ((ScaleLabel)jLabelPicture).getBodNumber() - 1;
        ((ScaleLabel)jLabelPicture).setBod(((ScaleLabel)jLabelPicture).getBod(selectedBod));
        ((ScaleLabel)jLabelPicture).setColor(new Color(100,160,100));
    }

    /**
     * Swaps the link button icon between Link.png for linked spinners and LinkOff.png for
     * independent ones. It is called at construction and on every toggle.
     */
    private void updateSlaveIcon(boolean Slave) {
        if (Slave) {
            jButtonSlave.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/toolbar/lineMode/Link.png")));

        } else {
            jButtonSlave.setIcon(new ImageIcon(getClass().getResource(
                    "/org/renvimex/editor/svgeditor/toolbar/lineMode/LinkOff.png")));

        }
    }

    // maps the handle picked in the label to the handle index expected by Aritmetics
    private int rotateSelectedBod(){
        // Indices not listed below pass through unchanged, such as 0, 1, 2 and 6. For example a
        // selectedBod of 3 becomes 5 and 4 becomes 8, and both the preview and OK go through this
        // mapping.
        int handle = this.selectedBod;
        switch (this.selectedBod) {
            case 3:
                handle = 5;
                break;
            case 8:
                handle = 4;
                break;
            case 7:
                handle = 3;
                break;
            case 5:
                handle = 7;
                break;
            case 4:
                handle = 8;
                break;
        }
       return handle;
    }


    /**
     * Refreshes the preview for the current factors and handle. Each original is left untouched,
     * and its copy gets a full transform matrix computed from it. Any exception thrown inside is
     * caught here, which skips the remaining pairs and the canvas reload.
     */
    private void applyTransformsToCopies() {
        try {

            // HashMap order is not defined, but pairs are matched by key, so the order of
            // iteration does not affect the result.
            for (Map.Entry<String, Element> entry : listNode.entrySet()) {
                Map.Entry<String, Element> element = entry;

                String key = element.getKey();
                // Only original entries drive the loop; copy entries are reached through the
                // lookup below and would otherwise be visited with no partner.
                if (key.startsWith("mylongidorg")) {
                    // The prefix "mylongidorg" is 11 characters long, so substring(11) keeps just
                    // the suffix. For example "mylongidorg5" pairs with "mylongidcopy5".
                    String corresponding =
                            "mylongidcopy" + key.substring(11);

                    Element element1 = element.getValue();
                    Element element2 = listNode.get(corresponding);
                    // An original with no matching copy, or the reverse, is skipped without error.
                    if (element1 != null && element2 != null) {
                        // Recomputed for every pair, but the value is the same across one pass
                        // since nothing changes the spinners or tab inside the loop.
                        Double[] scaleFactors = getScaleFactors();
                        Double scaleX = scaleFactors[0];
                        Double scaleY = scaleFactors[1];
                        // pro zadaný element vypočítá pomoci transformaci vysledky velikost/umisteni 

                        AffineTransform af =
                                Aritmetics.getPomResizeTransform(element1,rotateSelectedBod(),scaleX, scaleY);
                        // The transform is always derived from the unmodified original, so
                        // repeated updates replace the copy's transform instead of compounding it.
                        // getMatrix fills the array as m00, m10, m01, m11, m02, m12, which is the
                        // a to f order of an SVG matrix().
                        double matrix[] = new double[6];
                        af.getMatrix(matrix);
                        // Overwrites any transform the copy already had. A pure doubling about the
                        // origin would be written as matrix(2.0,0.0,0.0,2.0,0.0,0.0).
                        element2.setAttributeNS(null, "transform", "matrix(" + matrix[0] + "," + matrix[1] + "," + matrix[2] + "," + matrix[3] + "," + matrix[4] + "," + matrix[5] + ")");
                    }

                }

            }
            // Re-setting the document makes the canvas render the updated transforms.
            jSVGCanvasPreview.setDocument(doc2);
        } catch (Exception e) {
        }
    }

     /**
     *
     * @return  scale factors for x and y taken from the selected tab
     */
    private Double[] getScaleFactors() {
        // Stays at 1.0 on both axes when neither known tab is selected.
        Double scaleX =1d, scaleY = 1d;

        // The relative tab applies one uniform factor. The spinner holds a percentage, so 150
        // gives 1.5 for both X and Y, and its model minimum of 0.001 keeps the factor above zero.
        if (jTabbedPaneSize.getSelectedComponent().equals(jPanelRelative)) {
            scaleY = scaleX = ((Double) jSpinnerScale.getValue()) / 100d;
        } else if (jTabbedPaneSize.getSelectedComponent().equals(jPanelAbsolute)) {
            // The absolute spinners hold target sizes in whole units, and dividing by the original
            // box gives the factor. For example, a width of 300 on a 200-wide box gives 1.5.
            // Spinner values are at least 1, so the factor is never zero. An axis where the box
            // has zero size keeps the factor 1.0.
            scaleX = okraje.width != 0.0 ? ((Integer) jSpinnerWidth.getValue()) / okraje.width : 1.0;
            scaleY = okraje.height != 0.0 ? ((Integer) jSpinnerHeight.getValue()) / okraje.height : 1.0;
        }
        // Index 0 holds the X factor and index 1 the Y factor; both callers read them in that
        // order.
        Double[] scales = new Double[]{scaleX, scaleY};
        return scales;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any is configured or placed in a layout, because later
        // steps refer to components by field.
        buttonGroup = new javax.swing.ButtonGroup();
        jButtonOK = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jSplitPaneScale = new javax.swing.JSplitPane();
        jPanelLeft = new javax.swing.JPanel();
        jPanelStartPoint = new javax.swing.JPanel();
        // Created as a ScaleLabel even though the field is typed JLabel. Every handle lookup in
        // this class casts the field back, so replacing this type would break those casts.
        jLabelPicture = new ScaleLabel();
        jTabbedPaneSize = new javax.swing.JTabbedPane();
        jPanelRelative = new javax.swing.JPanel();
        jSpinnerScale = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        jPanelAbsolute = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jSpinnerHeight = new javax.swing.JSpinner();
        jSpinnerWidth = new javax.swing.JSpinner();
        jButtonSlave = new javax.swing.JButton();
        jSVGCanvasPreview = new org.apache.batik.swing.JSVGCanvas();
        jButtonOnlineHelp = new javax.swing.JButton();

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        // Left pane starts 220 pixels wide; the preview canvas takes the rest.
        jSplitPaneScale.setDividerLocation(220);

        jPanelStartPoint.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jPanelStartPoint.border.title"))); // NOI18N
        // Only ancestor resizes matter here; they rescale the handle picture to fit the label's
        // new size.
        jPanelStartPoint.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }
            public void ancestorResized(java.awt.event.HierarchyEvent evt) {
                jPanelStartPointAncestorResized(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelPicture, org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jLabelPicture.text")); // NOI18N
        // Mouse motion drives hover feedback, and clicks select a handle; both handlers use the
        // same hit test on the label.
        jLabelPicture.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                jLabelPictureMouseMoved(evt);
            }
        });
        jLabelPicture.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelPictureMouseClicked(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jLabelPictureMouseExited(evt);
            }
        });

        javax.swing.GroupLayout jPanelStartPointLayout = new javax.swing.GroupLayout(jPanelStartPoint);
        jPanelStartPoint.setLayout(jPanelStartPointLayout);
        jPanelStartPointLayout.setHorizontalGroup(
            jPanelStartPointLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabelPicture, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanelStartPointLayout.setVerticalGroup(
            jPanelStartPointLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabelPicture, javax.swing.GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
        );

        jTabbedPaneSize.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneSizeStateChanged(evt);
            }
        });

        // Percent spinner starts at 100, has a minimum of 0.001, no upper limit and steps by 10.
        // Its values are Doubles, which getScaleFactors relies on when it casts.
        jSpinnerScale.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(100.0d), Double.valueOf(0.001d), null, Double.valueOf(10.0d)));
        jSpinnerScale.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerScaleStateChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jLabel3.text")); // NOI18N

        javax.swing.GroupLayout jPanelRelativeLayout = new javax.swing.GroupLayout(jPanelRelative);
        jPanelRelative.setLayout(jPanelRelativeLayout);
        jPanelRelativeLayout.setHorizontalGroup(
            jPanelRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRelativeLayout.createSequentialGroup()
                .addGap(33, 33, 33)
                .addComponent(jSpinnerScale, javax.swing.GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addGap(31, 31, 31))
        );
        jPanelRelativeLayout.setVerticalGroup(
            jPanelRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRelativeLayout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(jPanelRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerScale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(73, Short.MAX_VALUE))
        );

        jTabbedPaneSize.addTab(org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jPanelRelative.TabConstraints.tabTitle"), jPanelRelative); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jLabel2.text")); // NOI18N

        // Height and width spinners hold Integers with a minimum of 1 and no maximum. Their
        // handlers and getScaleFactors cast the values to Integer.
        jSpinnerHeight.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jSpinnerHeight.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerHeightStateChanged(evt);
            }
        });

        jSpinnerWidth.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jSpinnerWidth.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerWidthStateChanged(evt);
            }
        });

        // Initial icon matches slave starting as true.
        jButtonSlave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/toolbar/lineMode/Link.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSlave, org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jButtonSlave.text")); // NOI18N
        jButtonSlave.setBorderPainted(false);
        jButtonSlave.setFocusPainted(false);
        jButtonSlave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSlaveActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelAbsoluteLayout = new javax.swing.GroupLayout(jPanelAbsolute);
        jPanelAbsolute.setLayout(jPanelAbsoluteLayout);
        jPanelAbsoluteLayout.setHorizontalGroup(
            jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAbsoluteLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSpinnerWidth, javax.swing.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                    .addComponent(jSpinnerHeight))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonSlave, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanelAbsoluteLayout.setVerticalGroup(
            jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAbsoluteLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jButtonSlave)
                    .addGroup(jPanelAbsoluteLayout.createSequentialGroup()
                        .addGroup(jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(jSpinnerWidth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(jSpinnerHeight, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(39, Short.MAX_VALUE))
        );

        // Tabs are added relative first, so the relative tab is the one selected when the dialog
        // opens.
        jTabbedPaneSize.addTab(org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jPanelAbsolute.TabConstraints.tabTitle"), jPanelAbsolute); // NOI18N

        javax.swing.GroupLayout jPanelLeftLayout = new javax.swing.GroupLayout(jPanelLeft);
        jPanelLeft.setLayout(jPanelLeftLayout);
        jPanelLeftLayout.setHorizontalGroup(
            jPanelLeftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLeftLayout.createSequentialGroup()
                .addGroup(jPanelLeftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPaneSize)
                    .addComponent(jPanelStartPoint, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(1, 1, 1))
        );
        jPanelLeftLayout.setVerticalGroup(
            jPanelLeftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLeftLayout.createSequentialGroup()
                .addComponent(jTabbedPaneSize, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelStartPoint, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(19, Short.MAX_VALUE))
        );

        jSplitPaneScale.setLeftComponent(jPanelLeft);

        jSVGCanvasPreview.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        javax.swing.GroupLayout jSVGCanvasPreviewLayout = new javax.swing.GroupLayout(jSVGCanvasPreview);
        jSVGCanvasPreview.setLayout(jSVGCanvasPreviewLayout);
        jSVGCanvasPreviewLayout.setHorizontalGroup(
            jSVGCanvasPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 314, Short.MAX_VALUE)
        );
        jSVGCanvasPreviewLayout.setVerticalGroup(
            jSVGCanvasPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 336, Short.MAX_VALUE)
        );

        jSplitPaneScale.setRightComponent(jSVGCanvasPreview);

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOK)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonCancel)
                .addContainerGap())
            .addComponent(jSplitPaneScale, javax.swing.GroupLayout.DEFAULT_SIZE, 544, Short.MAX_VALUE)
        );
        // Gives OK and Cancel the same width; the vertical link below also matches them with the
        // help button's height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jSplitPaneScale)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonOK)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Applies the scale to the real selection with the same factors and remapped handle the
     * preview used, then closes the dialog. The preview document itself is never written back.
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        Double[] scaleX_Y = getScaleFactors();
        int handle = rotateSelectedBod();
        Aritmetics.ScaleSelection(scaleX_Y[0], scaleX_Y[1], handle);
        dialog.dispose();
}//GEN-LAST:event_jButtonOKActionPerformed

    /**
     * Closes without calling Aritmetics, so only the preview was ever changed.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        dialog.dispose();
}//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Only flips the link state and icon; spinner values are not recomputed until the next spinner
     * change.
     */
    private void jButtonSlaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSlaveActionPerformed
        slave = !slave;
        updateSlaveIcon(slave);
}//GEN-LAST:event_jButtonSlaveActionPerformed

    /**
     * Keeps the handle picture centred in the label, inset by 20 percent on each side and 60
     * percent of its size. A 200 by 150 label gives an origin of 40,30 and a size of 120 by 90.
     */
    private void jPanelStartPointAncestorResized(java.awt.event.HierarchyEvent evt) {//GEN-FIRST:event_jPanelStartPointAncestorResized
            ((ScaleLabel)jLabelPicture).setSize(
                (int)(0.2d * jLabelPicture.getWidth()),
                (int)(0.2d * jLabelPicture.getHeight()),
                (int)(0.6d * jLabelPicture.getWidth()),
                (int)(0.6d * jLabelPicture.getHeight()));
}//GEN-LAST:event_jPanelStartPointAncestorResized

    /**
     * Any change of the percentage redraws the preview with the new uniform factor.
     */
    private void jSpinnerScaleStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinnerScaleStateChanged
        applyTransformsToCopies();
}//GEN-LAST:event_jSpinnerScaleStateChanged

    private void jTabbedPaneSizeStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPaneSizeStateChanged
}//GEN-LAST:event_jTabbedPaneSizeStateChanged

    /**
     * Selects the handle under the click and redraws the preview around it. Clicks that miss every
     * handle leave the selection as it was.
     */
    private void jLabelPictureMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelPictureMouseClicked
        int bod;
        // isBod reports a handle index for the point; only values from 0 up to one below
        // getBodNumber count as a hit.
        if ((bod = ((ScaleLabel) jLabelPicture).isBod(evt.getPoint())) >= 0 &&
                bod < ((ScaleLabel) jLabelPicture).getBodNumber()) {
            selectedBod = bod;

            ((ScaleLabel) jLabelPicture).setBod(((ScaleLabel) jLabelPicture).getBod(bod));
            ((ScaleLabel) jLabelPicture).setSelectedBod(
                    selectedBod);
            applyTransformsToCopies();
        }

        
}//GEN-LAST:event_jLabelPictureMouseClicked

    /**
     * With linking on, a height change also sets width to keep the box's ratio, then refreshes the
     * preview.
     */
    private void jSpinnerHeightStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinnerHeightStateChanged
 
        if (slave && !slaveChange) {
            // A zero-height box has no ratio to keep, so width is left as it is.
            if (okraje.height != 0) {
                try {
                    slaveChange = true;
                    // Setting width re-enters jSpinnerWidthStateChanged, which sees slaveChange
                    // raised and leaves height alone. For a 200 by 100 box, a height of 150 gives
                    // a width of (int)(150 * 200 / 100) = 300.
                    jSpinnerWidth.setValue((int)((Integer) jSpinnerHeight.getValue() * okraje.width / okraje.height));
                } catch (Exception e) {
                }
                
            }
        }
        // Lowered on every path, including the nested call, so the next user edit is linked again.
        slaveChange = false;

        // Runs both in the nested call and in the outer one, so one linked edit can redraw the
        // preview twice.
        applyTransformsToCopies();
    }//GEN-LAST:event_jSpinnerHeightStateChanged

    /**
     * Mirror of the height handler with the two axes swapped.
     */
    private void jSpinnerWidthStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinnerWidthStateChanged
 
        if (slave && !slaveChange) {
            if (okraje.width != 0) {
                try {
                    slaveChange = true;
                    // The product is truncated toward zero. For a 3 by 7 box, a width of 10 gives
                    // a height of (int)(10 * 7 / 3) = 23.
                    jSpinnerHeight.setValue((int)((Integer) jSpinnerWidth.getValue()* okraje.height / okraje.width));
                } catch (Exception e) {
                }
                
            }
        }
        slaveChange = false;

        applyTransformsToCopies();
    }//GEN-LAST:event_jSpinnerWidthStateChanged

    /**
     * Shows a hand cursor and that handle's tooltip while the pointer is over a handle, and resets
     * both elsewhere.
     */
    private void jLabelPictureMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelPictureMouseMoved
        int bod; 
            if ((bod = ((ScaleLabel)jLabelPicture).isBod(evt.getPoint())) >=0 && bod < ((ScaleLabel)jLabelPicture).getBodNumber()) {

                setCursor(new Cursor(Cursor.HAND_CURSOR));
                jLabelPicture.setToolTipText(((ScaleLabel)jLabelPicture).getText(bod));
            } else {
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                jLabelPicture.setToolTipText(null);
            }
    }//GEN-LAST:event_jLabelPictureMouseMoved

    /**
     * Clears the hover state, since no motion event arrives once the pointer has left the label.
     */
    private void jLabelPictureMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelPictureMouseExited
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jLabelPicture.setToolTipText(null);
    }//GEN-LAST:event_jLabelPictureMouseExited

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openHelp.openHelp("6");
}//GEN-LAST:event_jButtonOnlineHelpActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSlave;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabelPicture;
    private javax.swing.JPanel jPanelAbsolute;
    private javax.swing.JPanel jPanelLeft;
    private javax.swing.JPanel jPanelRelative;
    private javax.swing.JPanel jPanelStartPoint;
    private org.apache.batik.swing.JSVGCanvas jSVGCanvasPreview;
    private javax.swing.JSpinner jSpinnerHeight;
    private javax.swing.JSpinner jSpinnerScale;
    private javax.swing.JSpinner jSpinnerWidth;
    private javax.swing.JSplitPane jSplitPaneScale;
    private javax.swing.JTabbedPane jTabbedPaneSize;
    // End of variables declaration//GEN-END:variables
}
