/*
 * Builds a dialog panel that rotates the editor's current selection about a chosen pivot point.
 * The constructor lays out the parts: two spinners for the pivot, a clickable label of pivot
 * points, an angle spinner with a clickable dial label, and a Batik canvas previewing a document
 * built from the selection. Every spinner change, click and toggle ends in rotateCopies, which
 * rewrites the transform on the preview's copy elements and reloads the canvas. The
 * kartezskaSoustava flag decides whether the angle is used as entered or as 360 minus it. OK
 * passes the spinner values to Aritmetics.RotateSelection and disposes the dialog; Cancel only
 * disposes it.
 */
package org.renvimex.editor.svgeditor.toolbar;

import org.apache.batik.swing.JSVGCanvas;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedHashSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.DividerJSplitPane;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.svglib.aritmetics.Aritmetics;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.util.ImageUtilities;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class RotateElementsJPanel extends javax.swing.JPanel {
    private JDialog dialog = null;
    private JButton jButtonOK = new CustomButton().OK();
    private JButton jButtonCancel = new CustomButton().Cancel();
    private JSplitPane jSplitPaneRotate = new DividerJSplitPane();
    private JPanel jPanelLeft = new JPanel();
    private JPanel jPanelCenter = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JSpinner jSpinnerX = new JSpinner();
    private JSpinner jSpinnerY = new JSpinner();
    /**
     * Declared as JLabel but created as a ScaleLabel; every method casts it back, so changing the
     * instance type breaks all pivot-point handling.
     */
    private JLabel jLabelCenter = new ScaleLabel();
    private JPanel jPanelAngle = new JPanel();
    private JSpinner jSpinnerAngle = new JSpinner();
    /**
     * Created as a RotateLabel and cast back wherever the dial is hit-tested, resized or told the
     * selected angle.
     */
    private JLabel jLabelPicture = new RotateLabel();
    private JSVGCanvas jSVGCanvasPreview = new JSVGCanvas();
    private JButton jButtonKartez = new CustomButton("kartez");
    /**
     * Index of the pivot point chosen on jLabelCenter. The constructor overwrites the initial 4
     * with the label's last point index before anything reads it.
     */
    private int selectedBod = 4;
    private JButton jButtonOnlineHelp = new CustomButton().OnlineHelp();
    /**
     * When true, applyRotation and rotateCopies use 360 minus the spinner angle; when false they
     * use it as entered. toggleCoordinateSystem flips it and mirrors the spinner value so the
     * visible rotation stays the same.
     */
    private boolean kartezskaSoustava = true;
    /**
     * Preview document for the canvas. It is only assigned when the selection is non-empty, and
     * setPreviewBackground and rotateCopies dereference it.
     */
    private SVGDocument doc2;
    private JCheckBox jCheckBoxReverse = new JCheckBox();

    /**
     * Wires every listener and layout first, then reads the selection and builds the preview, and
     * finally picks the default pivot. The dialog is kept so OK and Cancel can dispose it.
     */
    public RotateElementsJPanel(JDialog dialog) {

        jButtonOK.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/OK.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(RotateElementsJPanel.class, "RotateElementsJPanel.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyRotation();
            }
        });
        jButtonCancel.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/cls.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(RotateElementsJPanel.class, "RotateElementsJPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelDialog();
            }
        });

        jSplitPaneRotate.setDividerLocation(220);

        jPanelCenter.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(RotateElementsJPanel.class, "RotateElementsJPanel.jPanelCenter.border.title"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(RotateElementsJPanel.class, "RotateElementsJPanel.jLabel1.text")); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(RotateElementsJPanel.class, "RotateElementsJPanel.jLabel2.text")); // NOI18N

        // Unbounded model with step 1.0, so the pivot may lie anywhere, including outside the
        // selection's bounds. Values stay Double, which the (Double) casts elsewhere depend on.
        jSpinnerX.setModel(new SpinnerNumberModel(0.0d, null, null, 1.0d));
        jSpinnerX.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                onXChanged();
            }
        });
        jSpinnerY.setModel(new SpinnerNumberModel(0.0d, null, null, 1.0d));
        jSpinnerY.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                onYChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelCenter, org.openide.util.NbBundle.getMessage(RotateElementsJPanel.class, "RotateElementsJPanel.jLabelCenter.text")); // NOI18N
        jLabelCenter.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {

            @Override
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                updateCenterCursor(evt);
            }
        });
        jLabelCenter.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                selectCenterBod(evt);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                resetCenterCursor();
            }
        });


        javax.swing.GroupLayout jPanelCenterLayout = new javax.swing.GroupLayout(jPanelCenter);
        jPanelCenter.setLayout(jPanelCenterLayout);
        jPanelCenterLayout.setHorizontalGroup(
                jPanelCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanelCenterLayout.createSequentialGroup().addContainerGap().addGroup(jPanelCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanelCenterLayout.createSequentialGroup().addComponent(jLabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jSpinnerX)).addGroup(jPanelCenterLayout.createSequentialGroup().addComponent(jLabel2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jSpinnerY))).addGap(50, 50, 50)).addComponent(jLabelCenter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        jPanelCenterLayout.setVerticalGroup(
                jPanelCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanelCenterLayout.createSequentialGroup().addGroup(jPanelCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jLabel1).addComponent(jSpinnerX, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanelCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jLabel2).addComponent(jSpinnerY, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabelCenter, javax.swing.GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)));

        jPanelAngle.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(RotateElementsJPanel.class, "RotateElementsJPanel.jPanelAngle.border.title"))); // NOI18N
        // Only resizes matter here: each ancestor resize recomputes the drawing geometry of both
        // custom labels from their new sizes.
        jPanelAngle.addHierarchyBoundsListener(new HierarchyBoundsListener() {

            @Override
            public void ancestorMoved(HierarchyEvent e) {
            }

            @Override
            public void ancestorResized(HierarchyEvent e) {
                resizeLabels();
            }
        });

        // Angle is limited to 0–360 in steps of 15, the same spacing as the dial lines whose index
        // is multiplied by 15 in selectPictureAngle.
        jSpinnerAngle.setModel(new SpinnerNumberModel(0.0d, 0.0d, 360.0d, 15.0d));
        jSpinnerAngle.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                onAngleChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelPicture, org.openide.util.NbBundle.getMessage(RotateElementsJPanel.class, "RotateElementsJPanel.jLabelPicture.text")); // NOI18N
        jLabelPicture.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                selectPictureAngle(evt);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                resetPictureCursor();
            }
        });
        jLabelPicture.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {

            @Override
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                updatePictureCursor(evt);
            }
        });

        jButtonKartez.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/kartez.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonKartez, org.openide.util.NbBundle.getMessage(RotateElementsJPanel.class, "RotateElementsJPanel.jButtonKartez.text")); // NOI18N
        jButtonKartez.setToolTipText(org.openide.util.NbBundle.getMessage(RotateElementsJPanel.class, "RotateElementsJPanel.jButtonKartez.toolTipText")); // NOI18N
        jButtonKartez.setBorderPainted(false);
        jButtonKartez.setContentAreaFilled(false);
        jButtonKartez.setFocusPainted(false);
        jButtonKartez.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleCoordinateSystem();
            }
        });

        javax.swing.GroupLayout jPanelAngleLayout = new javax.swing.GroupLayout(jPanelAngle);
        jPanelAngle.setLayout(jPanelAngleLayout);
        jPanelAngleLayout.setHorizontalGroup(
                jPanelAngleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanelAngleLayout.createSequentialGroup().addContainerGap().addComponent(jSpinnerAngle, javax.swing.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE).addGap(48, 48, 48).addComponent(jButtonKartez, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20)).addComponent(jLabelPicture, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        jPanelAngleLayout.setVerticalGroup(
                jPanelAngleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanelAngleLayout.createSequentialGroup().addGroup(jPanelAngleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jSpinnerAngle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jButtonKartez, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabelPicture, javax.swing.GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE)));

        javax.swing.GroupLayout jPanelLeftLayout = new javax.swing.GroupLayout(jPanelLeft);
        jPanelLeft.setLayout(jPanelLeftLayout);
        jPanelLeftLayout.setHorizontalGroup(
                jPanelLeftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanelLeftLayout.createSequentialGroup().addContainerGap().addGroup(jPanelLeftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jPanelCenter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanelAngle, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        jPanelLeftLayout.setVerticalGroup(
                jPanelLeftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanelLeftLayout.createSequentialGroup().addContainerGap().addComponent(jPanelCenter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanelAngle, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        jSplitPaneRotate.setLeftComponent(jPanelLeft);

        jSVGCanvasPreview.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        javax.swing.GroupLayout jSVGCanvasPreviewLayout = new javax.swing.GroupLayout(jSVGCanvasPreview);
        jSVGCanvasPreview.setLayout(jSVGCanvasPreviewLayout);
        jSVGCanvasPreviewLayout.setHorizontalGroup(
                jSVGCanvasPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 270, Short.MAX_VALUE));
        jSVGCanvasPreviewLayout.setVerticalGroup(
                jSVGCanvasPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 278, Short.MAX_VALUE));

        jSplitPaneRotate.setRightComponent(jSVGCanvasPreview);

        jButtonOnlineHelp.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/icon/about.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(RotateElementsJPanel.class, "RotateElementsJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(RotateElementsJPanel.class, "RotateElementsJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showOnlineHelp();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxReverse, org.openide.util.NbBundle.getMessage(RotateElementsJPanel.class, "RotateElementsJPanel.jCheckBoxReverse.text")); // NOI18N
        jCheckBoxReverse.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onReverseToggled();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jCheckBoxReverse).addGap(54, 54, 54).addComponent(jButtonOK, javax.swing.GroupLayout.PREFERRED_SIZE, 77, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(jButtonCancel).addContainerGap()).addComponent(jSplitPaneRotate, javax.swing.GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE));

        // Gives OK and Cancel the same width; the vertical linkSize below also gives the help
        // button the same height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(jSplitPaneRotate).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jButtonCancel).addComponent(jButtonOK).addComponent(jCheckBoxReverse)).addComponent(jButtonOnlineHelp)).addContainerGap()));

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jButtonCancel, jButtonOK, jButtonOnlineHelp});


        this.dialog = dialog;
        LinkedHashSet svgElements;
        // Raw set of the selected elements in selection order; an empty or null set skips the
        // preview entirely, leaving doc2 null.
        svgElements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getPositionedSelectedElements();
        if (svgElements != null && svgElements.size() > 0) {
            doc2 = ZobrazSVG.zobrazSVG(svgElements, 2.0, new Rectangle2D.Double());
            // Batik's ALWAYS_STATIC state treats the document as static; changes are shown by
            // calling setDocument again, as the methods below do.
            this.jSVGCanvasPreview.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
            setPreviewBackground(jCheckBoxReverse.isSelected());
        }
        ((ScaleLabel) jLabelCenter).setColor(new Color(100, 160, 100));
        ((RotateLabel) jLabelPicture).setColor(new Color(100, 160, 100), new Color(50, 130, 50));
        // Starts on the label's last point. Example: with 9 points this is 8, which
        // updateSpinnersFromCorner maps to corner index 4 and which selectCenterBod always
        // accepts.
        selectedBod = ((ScaleLabel) jLabelCenter).getBodNumber() - 1;
        ((ScaleLabel) jLabelCenter).setBod(((ScaleLabel) jLabelCenter).getBod(selectedBod));

        // Queued on the event thread so the spinners are filled after the constructor has
        // returned. Setting them fires onXChanged and onYChanged, which also rotate the copies.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                updateSpinnersFromCorner();
            }
        });
    }

    /**
     * Paints the preview background with the panel colour, or its inverse when reverse is set.
     * Example: (238,238,238) becomes (17,17,17). The canvas background and the style of the
     * document element with id pozadiNoSeL get the same colour.
     */
    private void setPreviewBackground(boolean reverse) {
        //pozadí v SVG
        Color background = javax.swing.UIManager.getColor("Panel.background");
        if (reverse) {
            background = new Color(255 - background.getRed(), 255 - background.getGreen(), 255 - background.getBlue());
        }
        String color = SVGColorsManager.getColorString(background);
        this.jSVGCanvasPreview.setBackground(background);
        this.doc2.getElementById("pozadiNoSeL").setAttribute("style", "stroke:" + color + ";fill:" + color + ";");
        // Handing the document to the canvas again makes the changed style attribute show.
        this.jSVGCanvasPreview.setDocument(doc2);
    }

    /**
     * Writes a rotate(angle x y) transform on each copy element of the preview so it turns about
     * the pivot (x, y), then reloads the canvas. Only direct children of the root element are
     * visited, and any transform they already had is replaced.
     */
    private void rotateCopies(double x, double y, double angle) {
        try {
            Element root = this.doc2.getRootElement();
            Node n;
            NodeList allElements = root.getChildNodes();
            Element el;
            String id;
            //v kartézské soustavě je otočeno o 360-angle (mění se orientace osy y)
            for (int i = 0; i < allElements.getLength(); i++) {
                n = allElements.item(i);
                if (n instanceof Element) {
                    el = (Element) n;
                    // getAttribute gives an empty string when there is no id, so such elements
                    // fail the prefix test below and are left alone.
                    id = el.getAttribute("id");
                } else {
                    continue;
                }
                if (id.startsWith("mylongidcopy")) {
                    if (kartezskaSoustava) {
                        // Example: spinner angle 90 in this mode writes rotate(270.0 x y), the
                        // same value applyRotation passes for the real rotation.
                        el.setAttributeNS(null, "transform", "rotate(" + (360.0 - angle) + " " + x + " " + y + ")");
                    } else {
                        el.setAttributeNS(null, "transform", "rotate(" + angle + " " + x + " " + y + ")");
                    }
                }
            }
            this.jSVGCanvasPreview.setDocument(doc2);
        } catch (Exception e) {
        }
    }

    /**
     * updates spinners x and y to value from selected corner
     */
    private void updateSpinnersFromCorner() {
        // Only indices that exist on the label are handled; any other value leaves the spinners
        // unchanged.
        if (selectedBod >= 0 && selectedBod < ((ScaleLabel) jLabelCenter).getBodNumber()) {
            Point2D.Double[] points = svglib.getCornerPointsOfSelection();
            int cornerPoint = selectedBod;
            // převod indexu bodu popisku na index rohového bodu výběru
            if (selectedBod == 3) {
                cornerPoint = 5;
            } else if (selectedBod == 8) {
                cornerPoint = 4;
            } else if (selectedBod == 7) {
                cornerPoint = 3;
            } else if (selectedBod == 5) {
                cornerPoint = 7;
            } else if (selectedBod == 4) {
                cornerPoint = 8;
            }
            if (points != null) {
                // Each setValue fires the spinner's change listener when the value differs, which
                // updates the label point and the preview copies.
                jSpinnerX.setValue(points[cornerPoint].getX());
                jSpinnerY.setValue(points[cornerPoint].getY());
            }
        }
    }

    /**
     * Commits the rotation using the same angle rule as the preview. Example: 90 in Cartesian mode
     * is passed as 270, otherwise as 90. The dialog is disposed right after.
     */
    private void applyRotation() {
        if (kartezskaSoustava) {
            Aritmetics.RotateSelection((Double) jSpinnerX.getValue(), (Double) jSpinnerY.getValue(), 360.0 - (Double) jSpinnerAngle.getValue());
        } else {
            Aritmetics.RotateSelection((Double) jSpinnerX.getValue(), (Double) jSpinnerY.getValue(), (Double) jSpinnerAngle.getValue());
        }
        dialog.dispose();
    }

    private void cancelDialog() {
        dialog.dispose();
    }

    /**
     * Fits both custom labels to their current sizes. For a 200×100 jLabelCenter the inner area
     * starts at (40, 20) and is 120×60. For a 200×100 jLabelPicture the dial centre is (100, 50)
     * with radius (int)(0.42×100) = 42.
     */
    private void resizeLabels() {
        ((ScaleLabel) jLabelCenter).setSize((int) (0.2 * jLabelCenter.getWidth()), (int) (0.2 * jLabelCenter.getHeight()), (int) (0.6 * jLabelCenter.getWidth()),
                (int) (0.6 * jLabelCenter.getHeight()));
        ((RotateLabel) jLabelPicture).setSize(jLabelPicture.getWidth() / 2, jLabelPicture.getHeight() / 2, (int)(0.42 * Math.min(jLabelPicture.getWidth(), jLabelPicture.getHeight())));
    }

    private void updatePictureCursor(java.awt.event.MouseEvent evt) {
        int line = ((RotateLabel) jLabelPicture).isLine(evt.getPoint());
        if (line >= 0) {
            this.setCursor(new Cursor(Cursor.HAND_CURSOR));
            jLabelPicture.setToolTipText(String.valueOf(line * 15) + "°");
        } else {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            jLabelPicture.setToolTipText(null);
        }
    }

    private void resetPictureCursor() {
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jLabelPicture.setToolTipText(null);
    }

    private void selectPictureAngle(java.awt.event.MouseEvent evt) {
        Integer line = ((RotateLabel) jLabelPicture).isLine(evt.getPoint());
        if (line >= 0) {
            Integer deg15 = line * 15;
            // When the value changes this fires onAngleChanged, which already redraws; the call
            // below also redraws when the value is unchanged.
            jSpinnerAngle.setValue(deg15.doubleValue());
            rotateCopies((Double) jSpinnerX.getValue(), (Double) jSpinnerY.getValue(), (Double) jSpinnerAngle.getValue());
        }
    }

    /**
     * Keeps the dial's highlighted angle in step with the spinner and redraws the preview copies.
     */
    private void onAngleChanged() {
        ((RotateLabel) jLabelPicture).setSelectedAngle((Double) jSpinnerAngle.getValue());
        rotateCopies((Double) jSpinnerX.getValue(), (Double) jSpinnerY.getValue(), (Double) jSpinnerAngle.getValue());
    }

    /**
     * Moves the pivot to the clicked label point. Point 8 is always accepted; any other point only
     * when isSingleElementAndGood returns true. Misses and out-of-range indices do nothing.
     */
    private void selectCenterBod(java.awt.event.MouseEvent evt) {
        int bod = ((ScaleLabel) jLabelCenter).isBod(evt.getPoint());
        ScaleLabel sl = (ScaleLabel) jLabelCenter;
        if (bod == 8 || sl.isSingleElementAndGood()) {
            if (bod >= 0 && bod < ((ScaleLabel) jLabelCenter).getBodNumber()) {
                selectedBod = bod;
                ((ScaleLabel) jLabelCenter).setBod(((ScaleLabel) jLabelCenter).getBod(bod));
                // Spinners are set before the redraw so rotateCopies reads the new pivot
                // coordinates.
                updateSpinnersFromCorner();
                rotateCopies((Double) jSpinnerX.getValue(), (Double) jSpinnerY.getValue(), (Double) jSpinnerAngle.getValue());
            }
        }
    }

    private void resetCenterCursor() {
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jLabelCenter.setToolTipText(null);
    }

    /**
     * updates cursor and tool tip for the bod under the mouse
     *
     * @param evt
     */
    private void updateCenterCursor(java.awt.event.MouseEvent evt) {
        // Mirrors the click rule in selectCenterBod. A point that is in range but not allowed
        // changes neither cursor nor tooltip, so whatever the last move set stays.
        int bod = ((ScaleLabel) jLabelCenter).isBod(evt.getPoint());
        if (bod >= 0 && bod < ((ScaleLabel) jLabelCenter).getBodNumber()) {
            ScaleLabel sl = (ScaleLabel) jLabelCenter;
            if (bod == 8 || sl.isSingleElementAndGood()) {
                this.setCursor(new Cursor(Cursor.HAND_CURSOR));
                jLabelCenter.setToolTipText(((ScaleLabel) jLabelCenter).getText(bod));
            }
        } else {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            jLabelCenter.setToolTipText(null);
        }
    }

    /**
     * Switches between the two angle conventions and keeps the visible rotation. Example:
     * Cartesian 90 gives rotate(270); after toggling, the spinner shows 270 and the non-Cartesian
     * path also gives rotate(270).
     */
    private void toggleCoordinateSystem() {
        this.kartezskaSoustava = !kartezskaSoustava;
        ((RotateLabel) jLabelPicture).setKartez(this.kartezskaSoustava);
        // Because the model allows 0–360, mirroring stays in range: 0 becomes 360 and 360 becomes
        // 0. This setValue also fires onAngleChanged.
        jSpinnerAngle.setValue(360 - (Double) jSpinnerAngle.getValue());
        ((RotateLabel) jLabelPicture).setSelectedAngle((Double) jSpinnerAngle.getValue());
        rotateCopies((Double) jSpinnerX.getValue(), (Double) jSpinnerY.getValue(), (Double) jSpinnerAngle.getValue());
        // The icon shows the new mode. The SVG icon is tried first, and any exception while
        // loading it falls back to the PNG of the same name.
        if (kartezskaSoustava) {
            try {
                jButtonKartez.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/kartez.svg")));
            } catch (Exception ex) {
                jButtonKartez.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/kartez.png")));
            }
        } else {
            try {
                jButtonKartez.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/polar.svg")));
            } catch (Exception ex) {
                jButtonKartez.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/polar.png")));
            }
        }
    }

    /**
     * If value of X changed we must change center bod and rotate copies of selection
     */
    private void onXChanged() {
        // Redraws the copies about the new pivot, then gives the label the pivot relative to the
        // selection's bounding box so its marked point follows the spinners.
        try {
            rotateCopies((Double) jSpinnerX.getValue(), (Double) jSpinnerY.getValue(), (Double) jSpinnerAngle.getValue());
            Rectangle2D.Double bound = svglib.getBoundingBoxOfSelection();
            // Fractions of the box size. Example: box x=10, width=40 and spinner X=30 give 0.5. A
            // zero width or height gives infinity or NaN rather than an exception, since the
            // arithmetic is on doubles.
            Double[] bod = new Double[] {((Double) jSpinnerX.getValue() - bound.x) / bound.width, ((Double) jSpinnerY.getValue() - bound.y) / bound.height};
            ((ScaleLabel) jLabelCenter).setBod(bod);
        } catch (Exception e) {
        }
    }

    /**
     * If value of Y changed we must change center bod and rotate copies of selection
     */
    private void onYChanged() {
        // Same steps as onXChanged, because either coordinate changes both the preview pivot and
        // the label's relative position.
        try {
            rotateCopies((Double) jSpinnerX.getValue(), (Double) jSpinnerY.getValue(), (Double) jSpinnerAngle.getValue());
            Rectangle2D.Double bound = svglib.getBoundingBoxOfSelection();
            Double[] bod = new Double[] {((Double) jSpinnerX.getValue() - bound.x) / bound.width, ((Double) jSpinnerY.getValue() - bound.y) / bound.height};
            ((ScaleLabel) jLabelCenter).setBod(bod);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the help with the key "5", passed as is.
     */
    private static void showOnlineHelp() {
        openHelp.openHelp("5");
    }

    /**
     * Repaints the preview background each time the checkbox is toggled. It needs doc2 to have
     * been built in the constructor.
     */
    private void onReverseToggled() {
        setPreviewBackground(jCheckBoxReverse.isSelected());

    }
}
