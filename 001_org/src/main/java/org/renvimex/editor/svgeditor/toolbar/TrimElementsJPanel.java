/*
 * Lets the user split the current editor selection with a cut line through two movable points,
 * then trim away one side of it. The constructor builds the Swing layout and routes listener
 * callbacks to private handlers on this panel. Each resize of the preview canvas's ancestors
 * reloads a rendered copy of the selection into doc2 and rectView. The two points live in the
 * CutLabel overlay: mouse drags and spinner edits both write into it, and updateSpinners copies
 * its state back to the spinners, the spinner enablement and both area labels. The OK button
 * passes the points, rectView and the chosen side to DivideArea and Aritmetics.TrimSelection, then
 * disposes the dialog.
 */
package org.renvimex.editor.svgeditor.toolbar;

import org.apache.batik.swing.JSVGCanvas;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.LinkedHashSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.svglib.aritmetics.Aritmetics;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.svg.SVGDocument;

public class TrimElementsJPanel extends javax.swing.JPanel {
    private ButtonGroup buttonGroupArea;
    private JCheckBox jCheckBoxReverse;
    private JButton jButtonCancel;
    private JButton jButtonOK;
    private JButton jButtonOnlineHelp;
    private JLabel jLabelAreaLeft;
    private JLabel jLabelAreaRight;
    private JLabel jLabelDivide;
    private JLabel jLabelLeftTopX;
    private JLabel jLabelLeftTopY;
    private JLabel jLabelRightBottomX;
    private JLabel jLabelRightBottomY;
    private JPanel horizontalRuler;
    private JPanel horizontalRulerFlip;
    private JPanel jPanelArea;
    private JPanel jPanelBottomRight;
    private JPanel jPanelLeftTop;
    private JPanel jPanelView;
    private JRadioButton jRadioButtonLeft;
    private JRadioButton jRadioButtonRight;
    private JSVGCanvas jSVGCanvasPreview;
    private JSpinner jSpinnerBottomRightX;
    private JSpinner jSpinnerBottomRightY;
    private JSpinner jSpinnerLeftTopX;
    private JSpinner jSpinnerLeftTopY;
    private JPanel verticalRuler;
    private JPanel verticalRulerFlip;
    /**
     * Hosting dialog. Both OK and Cancel end by disposing it, so the constructor argument must be
     * a real dialog before either button is pressed.
     */
    private JDialog dialog = null;
    /**
     * Preview SVG document built from the selection by loadPreviewDocument. It stays null until
     * the canvas has been resized with a non-empty selection, and updatePreview does nothing while
     * it is null.
     */
    private SVGDocument doc2 = null;
    /**
     * Bounding box of the editor selection, read once in the constructor.
     */
    private Rectangle2D.Double okraje = null;
    /**
     * Rectangle handed to ZobrazSVG when the preview is built, then given to all four rulers and
     * to DivideArea on OK. It is null until loadPreviewDocument has run with a non-empty
     * selection, and each reload replaces it with a fresh object.
     */
    private Rectangle2D.Double rectView = null;
    /**
     * Index of the cut point picked by the last press on the overlay. updateSpinners writes the
     * spinners only while this index is within 0 to getBodNumber() - 1.
     */
    private int selectedBod = 0;
    /**
     * Set together with draggedPoint in startDrag, so dragBod never reads a null point while this
     * is true. stopDrag clears it on mouse release.
     */
    private boolean dragged = false;
    /**
     * Last accepted drag position. It is moved on every accepted step, so dragBod measures each
     * movement from the previous step rather than from the press.
     */
    private Point draggedPoint = null;
    /**
     * True while updateSpinners writes values into the spinners. The four change listeners skip
     * their work during that time, so programmatic writes are not pushed back into the overlay and
     * do not re-enter updateSpinners.
     */
    private boolean spinnersSetting = false;
    /**
     * Side flag passed to the overlay and to DivideArea. The radio handlers set it from the left
     * button, so it starts true, matching the left button's initial selection.
     */
    private boolean selRightArea = true;
    /**
     * Point colours given to the overlay. The left-top coordinate labels use colorBod1 and the
     * bottom-right labels use colorBod2, so each spinner pair visibly matches its point.
     */
    final private Color colorBod1 = new Color(50, 200, 50);
    final private Color colorBod2 = new Color(0, 100, 255);
    final private Color colorBodText1 = colorBod1;
    final private Color colorBodText2 = colorBod2;
    /**
     * Black and white pair given to the overlay and to both area labels.
     */
    final private Color colorCut1 = new Color(0, 0, 0);
    final private Color colorCut2 = new Color(255, 255, 255);

    /**
     * Builds the components with fixed initial bounds, stores the dialog, reads the selection
     * bounds and colours the labels, then fills the spinners from the overlay. Sizing that needs
     * real widths is deferred until after layout. The preview itself is not loaded here; it
     * arrives when the canvas's ancestors are first resized.
     */
    public TrimElementsJPanel(JDialog dialog) {
        // Lets the anonymous listeners below call this panel's private handlers.
        TrimElementsJPanel self = this;
        
        buttonGroupArea = new ButtonGroup();
        jButtonOK = new CustomButton().OK();
        jPanelView = new JPanel();
        jLabelDivide = new CutLabel();
        jSVGCanvasPreview = new JSVGCanvas();
        horizontalRuler = new myRuler(true, false);
        verticalRuler = new myRuler(false, false);
        verticalRulerFlip = new myRuler(false, true);
        horizontalRulerFlip = new myRuler(true, true);
        jCheckBoxReverse = new JCheckBox();
        jPanelArea = new JPanel();
        jLabelAreaLeft = new AreaLabel();
        jRadioButtonLeft = new JRadioButton();
        jRadioButtonRight = new JRadioButton();
        jLabelAreaRight = new AreaLabel();
        jButtonCancel = new CustomButton().Cancel();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jPanelBottomRight = new JPanel();
        jLabelRightBottomX = new JLabel();
        jSpinnerBottomRightX = new JSpinner();
        jLabelRightBottomY = new JLabel();
        jSpinnerBottomRightY = new JSpinner();
        jPanelLeftTop = new JPanel();
        jLabelLeftTopX = new JLabel();
        jSpinnerLeftTopX = new JSpinner();
        jLabelLeftTopY = new JLabel();
        jSpinnerLeftTopY = new JSpinner();

        this.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        jButtonOK.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jButtonOK.text")); // NOI18N
        // OK computes the cut area, trims the selection and closes the dialog.
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.applyTrim();
            }
        });

        jPanelView.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }

            public void ancestorResized(java.awt.event.HierarchyEvent evt) {
                TrimElementsJPanel panel = self;
            }
        });

        // The view panel uses absolute positioning. The setBounds values below are only starting
        // positions, and layoutViews later recomputes them to fit a square.
        jPanelView.setLayout(null);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDivide, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelDivide.text")); // NOI18N
        // Moving over the overlay shows the point tooltip and hand cursor; dragging moves the
        // selected point.
        jLabelDivide.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                self.dragBod(evt);
            }

            public void mouseMoved(java.awt.event.MouseEvent evt) {
                self.showBodTooltip(evt);
            }
        });
        // When an ancestor resizes, the overlay's inner point area is recomputed to sit 20 px
        // inside the label's edges.
        jLabelDivide.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }

            public void ancestorResized(java.awt.event.HierarchyEvent evt) {
                self.resizeDivideLabel();
            }
        });
        // A press picks a point and starts a drag, a release ends it, and leaving the label
        // restores the default cursor.
        jLabelDivide.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                self.resetCursor();
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                self.startDrag(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                self.stopDrag();
            }
        });
        // The overlay is added before the canvas, so it has the lower z-order index. Swing
        // therefore paints it on top of the preview and delivers the mouse events over the preview
        // to it.
        jPanelView.add(jLabelDivide);
        // The overlay and the canvas start with the same 480 x 390 bounds at (20, 20).
        jLabelDivide.setBounds(20, 20, 480, 390);

        // Every ancestor resize reloads the selection and rebuilds the preview document, so the
        // preview follows the canvas's current bounds.
        jSVGCanvasPreview.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }

            public void ancestorResized(java.awt.event.HierarchyEvent evt) {
                self.loadPreviewDocument();
            }
        });
        GroupLayout jSVGCanvasPreviewLayout = new GroupLayout(jSVGCanvasPreview);
        jSVGCanvasPreview.setLayout(jSVGCanvasPreviewLayout);
        jSVGCanvasPreviewLayout.setHorizontalGroup(
            jSVGCanvasPreviewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 480, Short.MAX_VALUE)
        );
        jSVGCanvasPreviewLayout.setVerticalGroup(
            jSVGCanvasPreviewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 390, Short.MAX_VALUE)
        );
        jPanelView.add(jSVGCanvasPreview);
        jSVGCanvasPreview.setBounds(20, 20, 480, 390);

        GroupLayout horizontalRulerLayout = new GroupLayout(horizontalRuler);
        horizontalRuler.setLayout(horizontalRulerLayout);
        horizontalRulerLayout.setHorizontalGroup(
            horizontalRulerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 540, Short.MAX_VALUE)
        );
        horizontalRulerLayout.setVerticalGroup(
            horizontalRulerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );
        jPanelView.add(horizontalRuler);
        // The four 20 px rulers frame the preview: one above, one on the left, and the flipped
        // pair on the right and at the bottom.
        horizontalRuler.setBounds(20, 0, 540, 20);

        GroupLayout verticalRulerLayout = new GroupLayout(verticalRuler);
        verticalRuler.setLayout(verticalRulerLayout);
        verticalRulerLayout.setHorizontalGroup(
            verticalRulerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );
        verticalRulerLayout.setVerticalGroup(
            verticalRulerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 430, Short.MAX_VALUE)
        );
        jPanelView.add(verticalRuler);
        verticalRuler.setBounds(0, 0, 20, 430);

        GroupLayout verticalRulerFlipLayout = new GroupLayout(verticalRulerFlip);
        verticalRulerFlip.setLayout(verticalRulerFlipLayout);
        verticalRulerFlipLayout.setHorizontalGroup(
            verticalRulerFlipLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );
        verticalRulerFlipLayout.setVerticalGroup(
            verticalRulerFlipLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 390, Short.MAX_VALUE)
        );
        jPanelView.add(verticalRulerFlip);
        verticalRulerFlip.setBounds(540, 20, 20, 390);

        GroupLayout horizontalRulerFlipLayout = new GroupLayout(horizontalRulerFlip);
        horizontalRulerFlip.setLayout(horizontalRulerFlipLayout);
        horizontalRulerFlipLayout.setHorizontalGroup(
            horizontalRulerFlipLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 500, Short.MAX_VALUE)
        );
        horizontalRulerFlipLayout.setVerticalGroup(
            horizontalRulerFlipLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );
        jPanelView.add(horizontalRulerFlip);
        horizontalRulerFlip.setBounds(20, 410, 500, 20);

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxReverse, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jCheckBoxReverse.text")); // NOI18N
        jCheckBoxReverse.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        // Toggling the checkbox redraws the preview on an inverted background.
        jCheckBoxReverse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.onReverseChanged();
            }
        });
        jPanelView.add(jCheckBoxReverse);
        jCheckBoxReverse.setBounds(20, 440, 510, 23);

        jPanelArea.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jPanelArea.border.title"))); // NOI18N
        // When an ancestor resizes, both area labels are reset to cover their full size.
        jPanelArea.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }

            public void ancestorResized(java.awt.event.HierarchyEvent evt) {
                self.resizeAreaLabels();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelAreaLeft, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelAreaLeft.text")); // NOI18N

        buttonGroupArea.add(jRadioButtonLeft);
        // The left button is selected by default, which agrees with selRightArea starting true.
        jRadioButtonLeft.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLeft, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jRadioButtonLeft.text")); // NOI18N
        // Within the button group, item events fire for both the button being deselected and the
        // one being selected. Both handlers read only the left button, so they store the same
        // value whichever fires last.
        jRadioButtonLeft.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                self.onLeftAreaSelected();
            }
        });

        buttonGroupArea.add(jRadioButtonRight);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonRight, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jRadioButtonRight.text")); // NOI18N
        jRadioButtonRight.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                self.onRightAreaSelected();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelAreaRight, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelAreaRight.text")); // NOI18N

        GroupLayout jPanelAreaLayout = new GroupLayout(jPanelArea);
        jPanelArea.setLayout(jPanelAreaLayout);
        jPanelAreaLayout.setHorizontalGroup(
            jPanelAreaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAreaLayout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(jPanelAreaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelAreaLayout.createSequentialGroup()
                        .addComponent(jRadioButtonRight)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelAreaRight, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelAreaLayout.createSequentialGroup()
                        .addComponent(jRadioButtonLeft)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelAreaLeft, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelAreaLayout.setVerticalGroup(
            jPanelAreaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelAreaLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanelAreaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelAreaLeft, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonLeft))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAreaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelAreaRight, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonRight))
                .addContainerGap())
        );

        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jButtonCancel.text")); // NOI18N
        // Cancel disposes the dialog without touching the selection.
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.close();
            }
        });

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        // Opens the help topic linked to this tool.
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                TrimElementsJPanel panel = self;
                TrimElementsJPanel.showHelp();
            }
        });

        jPanelBottomRight.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jPanelBottomRight.border.title"))); // NOI18N

        jLabelRightBottomX.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelRightBottomX, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelRightBottomX.text")); // NOI18N

        // Spinners hold percentages from 0 to 100 in steps of 1. The bottom-right pair starts at
        // 100, 100 and the left-top pair at 0, 0.
        jSpinnerBottomRightX.setModel(new javax.swing.SpinnerNumberModel(100.0d, 0.0d, 100.0d, 1.0d));
        jSpinnerBottomRightX.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.onBottomRightXChanged();
            }
        });

        jLabelRightBottomY.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelRightBottomY, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelRightBottomY.text")); // NOI18N

        jSpinnerBottomRightY.setModel(new javax.swing.SpinnerNumberModel(100.0d, 0.0d, 100.0d, 1.0d));
        jSpinnerBottomRightY.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.onBottomRightYChanged();
            }
        });

        GroupLayout jPanelBottomRightLayout = new GroupLayout(jPanelBottomRight);
        jPanelBottomRight.setLayout(jPanelBottomRightLayout);
        jPanelBottomRightLayout.setHorizontalGroup(
            jPanelBottomRightLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelBottomRightLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelRightBottomX)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerBottomRightX, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelRightBottomY)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerBottomRightY, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanelBottomRightLayout.setVerticalGroup(
            jPanelBottomRightLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBottomRightLayout.createSequentialGroup()
                .addGroup(jPanelBottomRightLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelRightBottomX)
                    .addComponent(jSpinnerBottomRightX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelRightBottomY)
                    .addComponent(jSpinnerBottomRightY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelLeftTop.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jPanelLeftTop.border.title"))); // NOI18N

        jLabelLeftTopX.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelLeftTopX, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelLeftTopX.text")); // NOI18N

        // Same 0 to 100 percentage range as the bottom-right spinners, but starting at 0.
        jSpinnerLeftTopX.setModel(new javax.swing.SpinnerNumberModel(0.0d, 0.0d, 100.0d, 1.0d));
        jSpinnerLeftTopX.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.onLeftTopXChanged();
            }
        });

        jLabelLeftTopY.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelLeftTopY, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelLeftTopY.text")); // NOI18N

        jSpinnerLeftTopY.setModel(new javax.swing.SpinnerNumberModel(0.0d, 0.0d, 100.0d, 1.0d));
        jSpinnerLeftTopY.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.onLeftTopYChanged();
            }
        });

        GroupLayout jPanelLeftTopLayout = new GroupLayout(jPanelLeftTop);
        jPanelLeftTop.setLayout(jPanelLeftTopLayout);
        jPanelLeftTopLayout.setHorizontalGroup(
            jPanelLeftTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLeftTopLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelLeftTopX)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerLeftTopX, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelLeftTopY)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerLeftTopY, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelLeftTopLayout.setVerticalGroup(
            jPanelLeftTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLeftTopLayout.createSequentialGroup()
                .addGroup(jPanelLeftTopLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLeftTopX)
                    .addComponent(jSpinnerLeftTopX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelLeftTopY)
                    .addComponent(jSpinnerLeftTopY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelArea, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jButtonOK)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonCancel))
                            .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jPanelBottomRight, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jPanelLeftTop, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelView, GroupLayout.DEFAULT_SIZE, 543, Short.MAX_VALUE))
        );

        // Forces OK and Cancel to the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addComponent(jPanelLeftTop, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelBottomRight, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 31, Short.MAX_VALUE)
                .addComponent(jPanelArea, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonOK)
                        .addComponent(jButtonCancel))
                    .addComponent(jButtonOnlineHelp))
                .addGap(10, 10, 10))
            .addComponent(jPanelView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Gives OK, Cancel and Help the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        this.dialog = dialog;
        // inicializace
        okraje = svglib.getBoundingBoxOfSelection();
        ((CutLabel) jLabelDivide).setColor(colorBod1, colorBod2, colorCut1, colorCut2);
        ((AreaLabel) jLabelAreaLeft).setColor(colorCut1, colorCut2);
        ((AreaLabel) jLabelAreaRight).setColor(colorCut1, colorCut2);
        // Colours the coordinate labels to match their point colours on the overlay.
        jLabelLeftTopX.setForeground(colorBodText1);
        jLabelLeftTopY.setForeground(colorBodText1);
        jLabelRightBottomX.setForeground(colorBodText2);
        jLabelRightBottomY.setForeground(colorBodText2);
        // Fills the spinners from the overlay's initial points. doc2 and rectView are still null
        // at this stage.
        updateSpinners();
        // Runs after the pending layout pass, so the widths read below are the laid-out sizes. The
        // rulers are refreshed with rectView, which is still null if the preview has not been
        // loaded yet.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((AreaLabel) jLabelAreaLeft).setSize(0, 0, jLabelAreaLeft.getWidth(), jLabelAreaLeft.getHeight());
                ((AreaLabel) jLabelAreaRight).setSize(0, 0, jLabelAreaRight.getWidth(), jLabelAreaRight.getHeight());
                // Squares the view panel and places the rulers, overlay and canvas inside it.
                layoutViews();
                ((myRuler) horizontalRuler).refreshRange(rectView);
                ((myRuler) verticalRuler).refreshRange(rectView);
                ((myRuler) horizontalRulerFlip).refreshRange(rectView);
                ((myRuler) verticalRulerFlip).refreshRange(rectView);
                // Repaints the rulers so they draw their refreshed ranges.
                horizontalRuler.repaint();
                verticalRuler.repaint();
                horizontalRulerFlip.repaint();
                verticalRulerFlip.repaint();
            }
        });
    }

    /* <> funkce updatePreview(boolean reverse) aktualizuje zobrazení nástroje
     *  
     */
    private void updatePreview(boolean reverse) {
        // Does nothing until a preview document exists.
        if (doc2 != null) {
            // Starts from the look-and-feel panel background so the preview blends with the
            // dialog.
            Color color = UIManager.getColor("Panel.background");
            if (reverse) {
                // Inverts each channel. For example, a background of (238, 238, 238) becomes (17,
                // 17, 17).
                color = new Color(255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue());
            }
            // The chosen colour is applied both to the canvas and, as stroke and fill, to the
            // element with id pozadiNoSeL. doc2 must therefore contain an element with that id.
            String cbar = SVGColorsManager.getColorString(color);
            jSVGCanvasPreview.setBackground(color);
            doc2.getElementById("pozadiNoSeL").setAttribute("style", "stroke:" + cbar + ";fill:" + cbar + ";");
            // Resetting the document makes the canvas render the changed style.
            jSVGCanvasPreview.setDocument(doc2);
        }
    }

    /* <> funkce updateSpinners() aktualizuje posuvná tlačítka
     * 
     * 
     */
    private void updateSpinners() {
        // Raised before any spinner write so the change listeners ignore these writes.
        spinnersSetting = true;
        try {
            // Each point is an [x, y] array of fractions, which the spinners show as percentages.
            // For example, a point at (0.25, 0.5) shows as 25.0 and 50.0.
            Double[] bod1 = ((CutLabel) jLabelDivide).getBod(0);
            Double[] bod2 = ((CutLabel) jLabelDivide).getBod(1);
            if (selectedBod >= 0 && selectedBod < ((CutLabel) jLabelDivide).getBodNumber()) {
                if (bod1 != null && bod1.length >= 2) {
                    jSpinnerLeftTopX.setValue(100.0 * bod1[0]);
                    jSpinnerLeftTopY.setValue(100.0 * bod1[1]);
                }
                if (bod2 != null && bod2.length >= 2) {
                    jSpinnerBottomRightX.setValue(100.0 * bod2[0]);
                    jSpinnerBottomRightY.setValue(100.0 * bod2[1]);
                }
            }
        } catch (Exception ex) {
        }
        // Any exception from the writes has already been swallowed, so the flag is always cleared
        // here.
        spinnersSetting = false;
        // Recomputes which spinners may be edited, then gives both points to the area labels, with
        // the last argument telling the left label false and the right label true.
        updateSpinnerStates();
        ((AreaLabel) jLabelAreaLeft).setBod(((CutLabel) jLabelDivide).getBod(0), ((CutLabel) jLabelDivide).getBod(1), false);
        ((AreaLabel) jLabelAreaRight).setBod(((CutLabel) jLabelDivide).getBod(0), ((CutLabel) jLabelDivide).getBod(1), true);
    }

    /* <> funkce updateSpinnerStates() povolí nebo zakáže posuvná tlačítka podle polohy bodů
     * 
     * 
     */
    private void updateSpinnerStates() {
        // Each spinner is enabled only when its own point sits on a border value and the other
        // point lies away from that value. For example, with bod1 = (0.3, 0) and bod2 = (1, 0.6),
        // only left-top X and bottom-right Y are enabled.
        Double[] bod1 = ((CutLabel) jLabelDivide).getBod(0);
        Double[] bod2 = ((CutLabel) jLabelDivide).getBod(1);
        // Each check has its own try, so a missing or short point array affects only that spinner
        // and leaves its enabled state unchanged.
        try {
            jSpinnerLeftTopX.setEnabled(bod1[1] == 0 && bod2[1] > 0);
        } catch (Exception ex) {
        }
        try {
            jSpinnerLeftTopY.setEnabled(bod1[0] == 0 && bod2[0] > 0);
        } catch (Exception ex) {
        }
        try {
            jSpinnerBottomRightX.setEnabled(bod2[1] == 1 && bod1[1] < 1);
        } catch (Exception ex) {
        }
        try {
            jSpinnerBottomRightY.setEnabled(bod2[0] == 1 && bod1[0] < 1);
        } catch (Exception ex) {
        }
    }

    /* <> funkce layoutViews() podle potřeby upraví rozměr oken
     * 
     * 
     */
    void layoutViews() {
        // Shrinks the view panel to a square on its smaller side. For example, 560 x 470 becomes
        // 470 x 470.
        Dimension s = jPanelView.getSize();
        if (s.width > s.height) {
            s.width = s.height;
        } else {
            s.height = s.width;
        }
        jPanelView.setSize(s);
        // Each ruler is 20 px thick and is 40 px shorter than the square side, leaving room for
        // the corners. Each one is refreshed with the current rectView.
        horizontalRuler.setSize(s.width - 40, 20);
        ((myRuler) horizontalRuler).refreshRange(rectView);
        verticalRuler.setLocation(0, 20);
        verticalRuler.setSize(20, s.height - 40);
        ((myRuler) verticalRuler).refreshRange(rectView);
        horizontalRulerFlip.setLocation(20, s.height - 20);
        horizontalRulerFlip.setSize(s.width - 40, 20);
        ((myRuler) horizontalRulerFlip).refreshRange(rectView);
        verticalRulerFlip.setLocation(s.width - 20, 20);
        verticalRulerFlip.setSize(20, s.height - 40);
        ((myRuler) verticalRulerFlip).refreshRange(rectView);
        // The overlay covers the whole square from (0, 0), so its inner area, set by
        // resizeDivideLabel, lines up with the canvas.
        jLabelDivide.setSize(s);
        jLabelDivide.setLocation(0, 0);
        // The canvas is inset 20 px on every side. For a 470 px square, it becomes 430 x 430 at
        // (20, 20).
        s.width -= 40;
        s.height -= 40;
        jSVGCanvasPreview.setSize(s);
        jSVGCanvasPreview.setLocation(20, 20);
        // Right-aligns the squared view inside this panel while keeping its vertical position.
        jPanelView.setLocation(getWidth() - jPanelView.getWidth(), jPanelView.getY());
    }

    /* <> funkce applyTrim() vypočte oblast ořezání, ořízne výběr a uzavře okno
     * 
     */
    private void applyTrim() {
        // Builds the area to keep or cut from the overlay's points, the preview rectangle and the
        // chosen side. This needs rectView, which loadPreviewDocument sets.
        Area tm = DivideArea.getDivideArea(((CutLabel) jLabelDivide).getBody(), rectView, selRightArea);
        // Applies the trim to the editor's selection.
        Aritmetics.TrimSelection(tm);
        // The dialog is closed only after the trim call returns.
        dialog.dispose();
    }

    /* <> funkce close() uzavře okno
     * 
     */
    private void close() {
        // Closes the dialog without changing anything.
        dialog.dispose();
    }

    /**
     * This handler acts only on user edits. Both spinner values of point 0 are sent together, so
     * changing one axis keeps the other. updateSpinners then re-reads the overlay, so the spinners
     * show whatever the overlay accepted.
     */
    private void onLeftTopXChanged() {
        if (!spinnersSetting) {
            ((CutLabel) jLabelDivide).setBod(0, (Double) jSpinnerLeftTopX.getValue(), (Double) jSpinnerLeftTopY.getValue());
            updateSpinners();
            updateSpinnerStates();
        }
    }

    /**
     * Same as the X handler: both coordinates of point 0 are sent, then the spinners are refreshed
     * from the overlay.
     */
    private void onLeftTopYChanged() {
        if (!spinnersSetting) {
            ((CutLabel) jLabelDivide).setBod(0, (Double) jSpinnerLeftTopX.getValue(), (Double) jSpinnerLeftTopY.getValue());
            updateSpinners();
            updateSpinnerStates();
        }
    }

    /**
     * Mirrors the left-top handlers for point 1, using the bottom-right spinner pair.
     */
    private void onBottomRightXChanged() {
        if (!spinnersSetting) {
            ((CutLabel) jLabelDivide).setBod(1, (Double) jSpinnerBottomRightX.getValue(), (Double) jSpinnerBottomRightY.getValue());
            updateSpinners();
            updateSpinnerStates();
        }
    }

    /**
     * Same as the bottom-right X handler: both coordinates of point 1 are sent, then the spinners
     * are refreshed.
     */
    private void onBottomRightYChanged() {
        if (!spinnersSetting) {
            ((CutLabel) jLabelDivide).setBod(1, (Double) jSpinnerBottomRightX.getValue(), (Double) jSpinnerBottomRightY.getValue());
            updateSpinners();
            updateSpinnerStates();
        }
    }

    /* <> funkce resizeDivideLabel() mění rozměr lišty rozdělení
     * 
     */
    private void resizeDivideLabel() {
        ((CutLabel) jLabelDivide).setSize(20, 20, jLabelDivide.getWidth() - 40, jLabelDivide.getHeight() - 40);
    }

    /* <> funkce dragBod() přemístí vybraný bod tažení na novou pozici
     * 
     * @param[in,out] MouseEvent evt
     * 
     */
    private void dragBod(java.awt.event.MouseEvent evt) {
        // Moves smaller than or equal to 1 px are ignored. For example, moving from (100, 50) to
        // (104, 51) gives a distance of about 4.1, xs = 4 and ys = 1. The overlay is then told the
        // motion is mainly horizontal.
        if (dragged && draggedPoint.distance(evt.getPoint()) > 1) {
            int xs = Math.abs(draggedPoint.x - evt.getPoint().x);
            int ys = Math.abs(draggedPoint.y - evt.getPoint().y);
            // The new position becomes the reference for the next drag step.
            draggedPoint = evt.getPoint();
            ((CutLabel) jLabelDivide).setBod(selectedBod, draggedPoint, xs > ys);
            // Keeps the spinners and area labels in step with the dragged point.
            updateSpinners();
        }
    }

    /* <> funkce resetCursor() resetuje kurzor
     * 
     */
    private void resetCursor() {
        // The cursor is set on this panel, and the overlay's tooltip is cleared.
        this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jLabelDivide.setToolTipText(null);
    }

    /* <> funkce showBodTooltip(MouseEvent evt) zobrazuje nápovědu k bodu
     * 
     * @param[in,out] MouseEvent evt 
     * 
     */
    private void showBodTooltip(java.awt.event.MouseEvent evt) {
        // Any exception while probing the overlay is swallowed, leaving the cursor and tooltip as
        // they were.
        try {
            int i;
            // isBod gives the index of the point under the mouse. Only an index within 0 to
            // getBodNumber() - 1 counts as a hit; anything else restores the default cursor and
            // clears the tooltip.
            if ((i = ((CutLabel) jLabelDivide).isBod(evt.getPoint())) >= 0 && i < ((CutLabel) jLabelDivide).getBodNumber()) {
                this.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
                jLabelDivide.setToolTipText(((CutLabel) jLabelDivide).getText(i));
            } else {
                this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                jLabelDivide.setToolTipText(null);
            }
        } catch (Exception ex) {
        }
    }

    /* <> funkce startDrag(java.awt.event.MouseEvent evt) spustí tažení ukazatele myši
     * 
     * @param[in,out] MouseEvent evt
     * 
     */
    private void startDrag(java.awt.event.MouseEvent evt) {
        int i;
        // A press that is not on a point leaves the selection and drag state unchanged.
        if ((i = ((CutLabel) jLabelDivide).isBod(evt.getPoint())) >= 0 && i < ((CutLabel) jLabelDivide).getBodNumber()) {
            selectedBod = i;
            ((CutLabel) jLabelDivide).setSelectedBod(selectedBod);
            // Refreshes the spinners once the overlay knows the new selected point.
            updateSpinners();
            dragged = true;
            // Records where the drag starts; dragBod measures its first step from here.
            draggedPoint = evt.getPoint();
        }
    }

    /* <> funkce stopDrag() ukončuje tažení myši
     * 
     * 
     */
    private void stopDrag() {
        // Ends the drag; dragBod ignores later drag events until the next press on a point.
        dragged = false;
    }

    /* <> funkce loadPreviewDocument() načítá a zobrazuje kopii vybraných prvků
     * 
     * 
     */
    private void loadPreviewDocument() {
        // Reads the positioned selected elements from the editor's current handle.
        LinkedHashSet selele = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getPositionedSelectedElements();
        // With a null or empty selection nothing changes, and doc2 and rectView keep their
        // previous values.
        if (selele != null && selele.size() > 0) {
            // A fresh rectangle is handed to ZobrazSVG together with the canvas bounds, and it is
            // kept as rectView for the rulers and for the trim.
            rectView = new Rectangle2D.Double();
            doc2 = ZobrazSVG.zobrazSVG(selele, 1.2, rectView, jSVGCanvasPreview.getBounds());
            // The canvas treats the preview as a static document.
            jSVGCanvasPreview.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
            // Refreshes the spinners and area labels, then shows the preview with the background
            // the checkbox currently selects.
            updateSpinners();
            updatePreview(jCheckBoxReverse.isSelected());
        }
    }

    /**
     * Resets each area label's drawing rectangle to its full current size, the same step the
     * constructor defers until after layout.
     */
    private void resizeAreaLabels() {
        ((AreaLabel) jLabelAreaLeft).setSize(0, 0, jLabelAreaLeft.getWidth(), jLabelAreaLeft.getHeight());
        ((AreaLabel) jLabelAreaRight).setSize(0, 0, jLabelAreaRight.getWidth(), jLabelAreaRight.getHeight());
    }

    /**
     * selRightArea follows the left button, so it is true while the left button is selected. The
     * overlay is told the same value.
     */
    private void onLeftAreaSelected() {
        selRightArea = jRadioButtonLeft.isSelected();
        ((CutLabel) jLabelDivide).setRightArea(selRightArea);
    }

    /**
     * Uses the same expression as onLeftAreaSelected, so either handler firing leaves the same
     * value.
     */
    private void onRightAreaSelected() {
        selRightArea = jRadioButtonLeft.isSelected();
        ((CutLabel) jLabelDivide).setRightArea(selRightArea);
    }

    /**
     * Opens help using the fixed topic key "7".
     */
    private static void showHelp() {
        openHelp.openHelp("7");
    }

    /**
     * Redraws the preview with or without the inverted background, depending on the checkbox.
     */
    private void onReverseChanged() {
        updatePreview(jCheckBoxReverse.isSelected());
    }
}
