/*
 * Scales the editor's current selection, either by a percentage or to an absolute width and
 * height, around an anchor point the user picks on a picture label, and shows a live preview on a
 * Batik canvas. The constructor stores the selection's bounding box in okraje. It builds a preview
 * document doc2 from the positioned selected elements and indexes doc2's "mylongidorg" and
 * "mylongidcopy" children in listNode. Each change to a spinner, and each valid click on a point,
 * runs applyScaleToNodes. That method gets factors from getScaleFactors, writes a transform matrix
 * onto every copy element and reloads the canvas. OK passes the same factors and remapped anchor
 * index to Aritmetics.ScaleSelection and disposes the dialog; Cancel only disposes it. While slave
 * is set, the width and height spinners are kept in proportion, and slaveChange stops their two
 * listeners from feeding each other.
 */
package org.renvimex.editor.svgeditor.toolbar;

import org.apache.batik.swing.JSVGCanvas;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.DividerJSplitPane;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.svglib.aritmetics.Aritmetics;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

/**
 * The panel lives inside the JDialog given to the constructor; OK and Cancel both end by disposing
 * that dialog, so the panel does not outlive one scaling session.
 */
public class ScaleElementsJPanel extends JPanel{
    private ButtonGroup buttonGroup;
    private JButton jButtonCancel;
    private JButton jButtonOK;
    private JButton jButtonOnlineHelp;
    private JButton jButtonSlave;
    private JCheckBox jCheckBoxReverse;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabelPicture;
    private JPanel jPanelAbsolute;
    private JPanel jPanelLeft;
    private JPanel jPanelRelative;
    private JPanel jPanelStartPoint;
    private JSVGCanvas jSVGCanvasPreview;
    private JSpinner jSpinnerHeight;
    private JSpinner jSpinnerScale;
    private JSpinner jSpinnerWidth;
    private JSplitPane jSplitPaneScale;
    private JTabbedPane jTabbedPaneSize;
    /**
     * Preview copy of the selection, built once in the constructor and only when the selection has
     * at least one element; the colour and scale updates all edit this document and then hand it
     * back to the canvas.
     */
    private SVGDocument doc2;
    private JDialog dialog = null;
    /**
     * When true, editing width or height recomputes the other spinner from okraje's aspect ratio;
     * it starts true, matching the Link.png icon set in initComponents.
     */
    private boolean slave = true;
    /**
     * Raised while one spinner handler writes the other spinner, so the handler fired by that
     * write skips its own recalculation instead of writing back and bouncing between the two.
     */
    private boolean slaveChange = false;
    /**
     * Bounding box of the selection, read once in the constructor and never refreshed; absolute
     * factors and the linked aspect ratio are both measured against it.
     */
    private Rectangle2D.Double okraje = null;
    private final JRadioButton jRadioButtonRelative = null;
    private final JRadioButton jRadioButtonAbsolute = null;
    /**
     * Anchor point index in ScaleLabel numbering; the initial 4 is overwritten in the constructor
     * with the label's last point, getBodNumber() - 1.
     */
    private int selectedBod = 4;
    /**
     * Keyed by the id attribute of the preview root's direct children; a HashMap keeps no order,
     * and a repeated id keeps only the last element put.
     */
    private final Map<String, Element> listNode = new HashMap<String, Element>();


    /** Creates new form ScaleElementsJPanel
     */
    public ScaleElementsJPanel(JDialog dialog) {
        // Every component used below, including jLabelPicture as a ScaleLabel, is created here, so
        // this call must come first.
        initComponents();
        ((ScaleLabel) jLabelPicture).isRotate = Boolean.FALSE;
        this.dialog = dialog;
        okraje = svglib.getBoundingBoxOfSelection();
        LinkedHashSet<Element> listElement;
        listElement = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getPositionedSelectedElements();
        if(listElement!=null && listElement.size()>0){
            // The preview is built from these elements into a separate document, so the preview
            // transforms written later never touch the edited drawing.
            doc2 = ZobrazSVG.zobrazSVG(listElement, 2.0, new Rectangle2D.Double());
            jSVGCanvasPreview.setDocumentState(2);
            // Loads doc2 into the canvas with the panel background, or its inverse if the checkbox
            // is already ticked.
            updatePreviewColors(jCheckBoxReverse.isSelected());
            // Only direct children of the root are scanned; elements nested deeper are not indexed
            // and so are never rescaled in the preview.
            NodeList children = doc2.getRootElement().getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node node = children.item(i);
                if (node instanceof Element) {
                    Element ele = (Element) node;  //ulozim si nody v kopii do mapy pro rychly pristu
                    String id = ele.getAttribute("id");
                    // Elements whose id has neither prefix are left out of the map and are ignored
                    // by applyScaleToNodes.
                    if (id.startsWith("mylongidorg") || id.startsWith("mylongidcopy")) {
                        listNode.put(id, ele);
                    }
                }
            }
        }
        jSpinnerWidth.setValue((int) okraje.width);
        jSpinnerHeight.setValue((int) okraje.height);
        // Keeps the button icon in step with the starting value of slave.
        updateLinkIcon(slave);
        buttonGroup.add(jRadioButtonRelative);
        buttonGroup.add(jRadioButtonAbsolute);
        // The default anchor is the label's last point; the label is then given that point so its
        // marker matches selectedBod.
        selectedBod = ((ScaleLabel) jLabelPicture).getBodNumber()-1;
        ((ScaleLabel) jLabelPicture).setBod(((ScaleLabel) jLabelPicture).getBod(selectedBod));
        ((ScaleLabel) jLabelPicture).setColor(new Color(100,160,100));
    }

    /**
     * Builds the preview background from the look-and-feel panel colour, inverting each RGB
     * channel when reverse is true, e.g. (238,238,238) becomes (17,17,17). The same colour goes to
     * the canvas background and to the stroke and fill of the element with id "pozadiNoSeL", which
     * doc2 must contain.
     */
    private void updatePreviewColors(boolean reverse) {
        Color backgroundColor = UIManager.getColor("Panel.background");
        if (reverse){
            backgroundColor = new Color(255-backgroundColor.getRed(), 255-backgroundColor.getGreen(), 255-backgroundColor.getBlue());
        }
        String backGroundColorString = SVGColorsManager.getColorString(backgroundColor);
        jSVGCanvasPreview.setBackground(backgroundColor);
        Element pozadiTemp = doc2.getElementById("pozadiNoSeL");
        pozadiTemp.setAttribute("style", "stroke:"+backGroundColorString+";fill:"+backGroundColorString+";");
        // The canvas is given doc2 again after the style edit so it rebuilds the preview with the
        // new colours.
        jSVGCanvasPreview.setDocument(doc2);
    }

    /**
     * Loads the icon from the classpath on every call; Link.png stands for linked, LinkOff.png for
     * unlinked spinners.
     */
    private void updateLinkIcon(boolean linked) {
        if (linked) {
            jButtonSlave.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/Link.png"))); // NOI18N
        } else {
            jButtonSlave.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/LinkOff.png"))); // NOI18N
        }
    }

    // maps the point selected in the label to the point index used by Aritmetics
    private int getRotatedBodIndex() {
        // Indices 3, 4, 5, 7 and 8 are permuted (3 to 5, 4 to 8, 5 to 7, 7 to 3, 8 to 4); every
        // other index, such as 0, 1, 2 or 6, passes through unchanged.
        int selectedBodRotated = selectedBod;
        if (selectedBod == 3) {
            selectedBodRotated = 5;
        } else if (selectedBod == 8) {
            selectedBodRotated = 4;
        } else if (selectedBod == 7) {
            selectedBodRotated = 3;
        } else if (selectedBod == 5) {
            selectedBodRotated = 7;
        } else if (selectedBod == 4) {
            selectedBodRotated = 8;
        }
        return selectedBodRotated;
    }

    /**
     * Updates the preview by pairing each original element with its copy and writing onto the copy
     * a transform computed from the untouched original. The originals are never modified, so each
     * call starts from the unscaled state and repeated spinner changes do not compound. A pair
     * where either side is missing is skipped.
     */
    private void applyScaleToNodes() {
        try {
            for (Map.Entry<String, Element> entry : listNode.entrySet()) {
                String id = entry.getKey();
                if (id.startsWith("mylongidorg")) {
                    // "mylongidorg" is 11 characters long, so the suffix after it is kept and put
                    // behind the copy prefix, e.g. "mylongidorg7" pairs with "mylongidcopy7".
                    String idCopy = "mylongidcopy" + id.substring(11);
                    Element la = entry.getValue();
                    Element la2 = listNode.get(idCopy);
                    if (la != null && la2 != null) {
                        // Factors follow the tab selected right now, so the preview always
                        // reflects the tab the user is looking at.
                        Double[] factors = getScaleFactors();
                        Double scaleX = factors[0];
                        Double scaleY =factors[1];
                        // The anchor is remapped with getRotatedBodIndex, the same mapping
                        // applyScaleAndClose uses, so the preview and the final result scale about
                        // the same point.
                        AffineTransform updatedTransform = Aritmetics.getPomResizeTransform(la, getRotatedBodIndex(), scaleX, scaleY);
                        double[] matrixAray = new double[6];
                        // getMatrix fills the array as m00, m10, m01, m11, m02, m12, which is the
                        // a, b, c, d, e, f order of an SVG matrix() transform, so the values can
                        // be written straight into the string.
                        updatedTransform.getMatrix(matrixAray);
                        String updatedmatrix = "matrix(" + matrixAray[0] + "," + matrixAray[1] + "," + matrixAray[2] + "," + matrixAray[3] + "," + matrixAray[4] + "," + matrixAray[5] + ")";
                        la2.setAttributeNS(null, "transform", updatedmatrix);
                    }
                }
            }
            // The canvas reloads once after all copies are updated, rather than once per element.
            jSVGCanvasPreview.setDocument(doc2);
        } catch (Exception ex) {
        }
    }

    /**
     * Returns {scaleX, scaleY}; if neither size tab is selected, both stay 1.0 and the selection
     * keeps its size.
     */
    private Double[] getScaleFactors() {
        Double scaleX = 1.0;
        Double scaleY = 1.0;
        if (jTabbedPaneSize.getSelectedComponent().equals(jPanelRelative)) {
            // The spinner holds a percentage as a Double, so 150.0 gives 1.5 on both axes; its
            // minimum of 0.001 keeps the factor above zero. The cast relies on the Double model
            // set in initComponents.
            scaleX = (Double) jSpinnerScale.getValue() / 100;
            scaleY = scaleX;
        } else if (jTabbedPaneSize.getSelectedComponent().equals(jPanelAbsolute)) {
            // Absolute sizes are turned into factors against the selection box: width 300 over a
            // box width of 200 gives scaleX 1.5. The spinner minimum is 1, so the factor is never
            // zero or negative; an axis where the box has zero size keeps the factor 1.0.
            scaleX = okraje.width != 0.0 ? (Integer) jSpinnerWidth.getValue() / okraje.width : 1.0;
            scaleY = okraje.height != 0.0 ? (Integer) jSpinnerHeight.getValue() / okraje.height : 1.0;
        }
        return new Double[]{scaleX, scaleY};
    }

    /**
     * Applies the scale with the same factors and anchor mapping the preview used, so the drawing
     * ends up as previewed, then closes the dialog.
     */
    private void applyScaleAndClose() {
        Double[] factors = getScaleFactors();
        Double scaleX = factors[0];
        Double scaleY = factors[1];
        int selectedBodRotated = getRotatedBodIndex();
        // This is the only call that changes the real selection; the preview edits stay in doc2.
        Aritmetics.ScaleSelection(scaleX, scaleY, selectedBodRotated);
        dialog.dispose();
    }

    /**
     * Closes without touching the selection; everything changed so far lives only in the preview
     * document doc2.
     */
    private void closeDialog() {
        dialog.dispose();
    }

    /**
     * Only flips the flag and the icon; the spinners are not recomputed until the next width or
     * height edit.
     */
    private void toggleSlave() {
        slave = !slave;
        updateLinkIcon(slave);
    }

    /**
     * With linking on, the new height is width times okraje.height over okraje.width, truncated.
     * For a 200 by 100 box, width 300 gives height 150. The zero-width guard avoids dividing by
     * zero. The height setValue fires onHeightChanged at once, which sees slaveChange set, skips
     * the back-calculation and only refreshes the preview.
     */
    private void onWidthChanged() {
        if (slave && !slaveChange && okraje.width != 0.0) {
            try {
                slaveChange = true;
                jSpinnerHeight.setValue((int) ((Integer) jSpinnerWidth.getValue() * okraje.height / okraje.width));
            } catch (Exception e) {
            }
        }
        // Cleared whether or not the guarded block ran, so one skipped update never leaves linking
        // stuck off.
        slaveChange = false;
        // The preview is refreshed even when linking is off or the box has zero width.
        applyScaleToNodes();  //primo provede nahled zmen
    }

    /**
     * Mirror of onWidthChanged: for a 200 by 100 box, height 50 gives width (int)(50 * 200 / 100)
     * = 100, and the zero-height guard avoids dividing by zero.
     */
    private void onHeightChanged() {
        if (slave && !slaveChange && okraje.height != 0.0) {
            try {
                slaveChange = true;
                jSpinnerWidth.setValue((int) (((Integer) jSpinnerHeight.getValue() * okraje.width / okraje.height)));
            } catch (Exception e) {
            }
        }
        slaveChange = false;
        applyScaleToNodes();  //primo provede nahled zmen
    }

    /**
     * Runs when an ancestor of the start-point panel is resized, and gives the label an area inset
     * by 20 percent and sized at 60 percent of its bounds, e.g. a 200 by 150 label gives (40, 30,
     * 120, 90).
     */
    private void resizePictureLabel() {
        ((ScaleLabel) jLabelPicture).setSize((int) (0.2 * jLabelPicture.getWidth()), (int) (0.2 * jLabelPicture.getHeight()), (int) (0.6 * jLabelPicture.getWidth()), (int) (0.6 * jLabelPicture.getHeight()));
    }

    /**
     * isBod returns the index of the point under the click; any value outside 0 to getBodNumber()
     * - 1 is ignored, so a click off every point keeps the current anchor. A valid click moves the
     * anchor, updates the label's marker and refreshes the preview about the new point.
     */
    private void handleLabelClick(MouseEvent evt) {
        int selected = ((ScaleLabel) jLabelPicture).isBod(evt.getPoint());
        if (selected >= 0 && selected < ((ScaleLabel) jLabelPicture).getBodNumber()) {
            selectedBod = selected;
            ((ScaleLabel) jLabelPicture).setBod(((ScaleLabel) jLabelPicture).getBod(selectedBod));
            ((ScaleLabel) jLabelPicture).setSelectedBod(selectedBod);
            applyScaleToNodes();
        }
    }

    /**
     * Runs when the mouse leaves the label; the cursor is set on this panel, not on the label,
     * matching handleLabelMouseMove.
     */
    private void resetCursor() {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jLabelPicture.setToolTipText(null);
    }

    /**
     * Uses the same index test as handleLabelClick, so the hand cursor and the tooltip from
     * getText appear exactly over the points a click would accept.
     */
    private void handleLabelMouseMove(MouseEvent evt) {
        int overBod = ((ScaleLabel) jLabelPicture).isBod(evt.getPoint());
        if (overBod >= 0 && overBod < ((ScaleLabel) jLabelPicture).getBodNumber()) {
            setCursor(new Cursor(Cursor.HAND_CURSOR));
            jLabelPicture.setToolTipText(((ScaleLabel) jLabelPicture).getText(overBod));
        } else {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            jLabelPicture.setToolTipText(null);
        }
    }

    /**
     * Percentage changes go straight to the preview; no other spinner is linked to this one.
     */
    private void onScaleChanged() {
        applyScaleToNodes();  //primo provede nahled zmen
    }

    private static void showOnlineHelp() {
        openHelp.openHelp("6");
    }

    /**
     * Re-colours the preview background to follow the checkbox after the user toggles it.
     */
    private void onReverseToggled() {
        updatePreviewColors(jCheckBoxReverse.isSelected());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        // The OK, Cancel and help buttons come from CustomButton factory methods; the icons set
        // further down replace whatever those factories set.
        jButtonOK = new CustomButton().OK();
        jButtonCancel = new CustomButton().Cancel();
        jSplitPaneScale = new DividerJSplitPane();
        jPanelLeft = new javax.swing.JPanel();
        jPanelStartPoint = new javax.swing.JPanel();
        // Created as a ScaleLabel while the field is typed as JLabel; every cast to ScaleLabel
        // elsewhere in the class depends on this line.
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
        jButtonSlave = new CustomButton("Link");
        jSVGCanvasPreview = new JSVGCanvas();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jCheckBoxReverse = new JCheckBox();

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jSplitPaneScale.setDividerLocation(220);

        jPanelStartPoint.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jPanelStartPoint.border.title"))); // NOI18N
        // Only ancestorResized does any work; it keeps the label's point area scaled to the panel.
        jPanelStartPoint.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }
            public void ancestorResized(java.awt.event.HierarchyEvent evt) {
                jPanelStartPointAncestorResized(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelPicture, org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jLabelPicture.text")); // NOI18N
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

        // Double model starting at 100 percent, minimum 0.001, no maximum, step 10;
        // getScaleFactors casts the value to Double, so the model must keep Double values.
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

        // Integer model with minimum 1, no maximum, step 1; the width and height handlers cast the
        // value to Integer, so both models must keep Integer values.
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

        // Starts with the linked icon, which matches slave being true at construction.
        jButtonSlave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/Link.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSlave, org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jButtonSlave.text"));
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

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jButtonOnlineHelp.text"));
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jButtonOnlineHelp.toolTipText"));
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxReverse, org.openide.util.NbBundle.getMessage(ScaleElementsJPanel.class, "ScaleElementsJPanel.jCheckBoxReverse.text"));
        jCheckBoxReverse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxReverseActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jCheckBoxReverse)
                .addGap(55, 55, 55)
                .addComponent(jButtonOK)
                .addGap(18, 18, 18)
                .addComponent(jButtonCancel)
                .addContainerGap())
            .addComponent(jSplitPaneScale, javax.swing.GroupLayout.DEFAULT_SIZE, 544, Short.MAX_VALUE)
        );

        // OK and Cancel share one width so the pair lines up.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jSplitPaneScale)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK)
                        .addComponent(jCheckBoxReverse)))
                .addContainerGap())
        );

        // The three bottom buttons share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Applies the scale to the real selection and closes the dialog.
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        applyScaleAndClose();
    }//GEN-LAST:event_jButtonOKActionPerformed

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        closeDialog();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonSlaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSlaveActionPerformed
        toggleSlave();
    }//GEN-LAST:event_jButtonSlaveActionPerformed

    /**
     * Fires on every change of value, including the programmatic setValue calls from the
     * constructor and from onHeightChanged, not only on user edits.
     */
    private void jSpinnerWidthStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinnerWidthStateChanged
        onWidthChanged();
    }//GEN-LAST:event_jSpinnerWidthStateChanged

    /**
     * Like the width listener, this also fires on the programmatic writes made by onWidthChanged
     * and the constructor.
     */
    private void jSpinnerHeightStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinnerHeightStateChanged
        onHeightChanged();
    }//GEN-LAST:event_jSpinnerHeightStateChanged

    private void jPanelStartPointAncestorResized(java.awt.event.HierarchyEvent evt) {//GEN-FIRST:event_jPanelStartPointAncestorResized
        resizePictureLabel();
    }//GEN-LAST:event_jPanelStartPointAncestorResized

    /**
     * Fires for clicks anywhere on the label; handleLabelClick filters out those that miss every
     * point.
     */
    private void jLabelPictureMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelPictureMouseClicked
        handleLabelClick(evt);
    }//GEN-LAST:event_jLabelPictureMouseClicked

    private void jLabelPictureMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelPictureMouseExited
        resetCursor();
    }//GEN-LAST:event_jLabelPictureMouseExited

    private void jLabelPictureMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelPictureMouseMoved
        handleLabelMouseMove(evt);
    }//GEN-LAST:event_jLabelPictureMouseMoved

    private void jTabbedPaneSizeStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPaneSizeStateChanged

    }//GEN-LAST:event_jTabbedPaneSizeStateChanged

    /**
     * Fires on each step or committed edit of the percentage spinner.
     */
    private void jSpinnerScaleStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinnerScaleStateChanged
        onScaleChanged();
    }//GEN-LAST:event_jSpinnerScaleStateChanged

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        showOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Action events come only from the user toggling the box; the constructor reads its state
     * directly instead.
     */
    private void jCheckBoxReverseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxReverseActionPerformed
        onReverseToggled();
    }//GEN-LAST:event_jCheckBoxReverseActionPerformed

}
