/*
 * Lets the user place the points of a dividing cut over a scaled preview of the selected SVG
 * elements, then on OK builds an Area with DivideArea and hands it to Aritmetics.TrimSelection.
 * Resizing the preview canvas renders the current selection and stores a fresh rectView; every
 * later conversion between relative positions (fractions, shown as percent) and absolute integer
 * positions uses that rectangle. Mouse drags on the CutLabel overlay and edits in either spinner
 * tab call CutLabel.setBod and then syncSpinnersWithBods. That method rewrites the spinners under
 * the spinnersSetting guard, recomputes which spinners are enabled and mirrors the points onto
 * both AreaLabel thumbnails. relayout keeps the view square and right-aligned, sizes the rulers in
 * a 20-pixel border and rebuilds the absolute spinner ranges, so it needs rectView to exist.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.LinkedHashSet;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.batik.swing.JSVGCanvas;
import org.renvimex.editor.svgeditor.svglib.aritmetics.Aritmetics;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.svg.SVGDocument;

/**
 * Several fields are declared as plain JLabel or JPanel but created in initComponents as CutLabel,
 * AreaLabel or myRuler. Every cast in this class depends on those creation lines, so changing a
 * component's class there breaks the casts at run time rather than at compile time.
 */
public class TrimElementsJPanel extends javax.swing.JPanel {

    /** Creates new form TrimElementsJPanel */
    public TrimElementsJPanel(final JDialog dialog) {
        // initComponents must run before anything else here, because every later statement and
        // every listener touches the components it creates; dialog is only read later, when OK or
        // Cancel is pressed.
        initComponents();
        this.dialog = dialog;
        // The selection's bounding box is captured once, at construction; nothing in this class
        // refreshes it afterwards.
        okraje = svglib.getBoundingBoxOfSelection();

        ((CutLabel) jLabelDivide).setColor(colorBod1, colorBod2, colorCut1, colorCut2);
        ((AreaLabel) jLabelAreaLeft).setColor(colorCut1, colorCut2);
        ((AreaLabel) jLabelAreaRight).setColor(colorCut1, colorCut2);
        // Each coordinate label uses the text colour that matches its point. The left-top labels
        // use colorBodText1, paired with colorBod1 for point 0. The bottom-right labels use
        // colorBodText2, paired with colorBod2 for point 1, in the order the colours were handed
        // to the CutLabel just above.
        jLabelLeftTopX.setForeground(colorBodText1);
        jLabelLeftTopY.setForeground(colorBodText1);
        jLabelRightBottomX.setForeground(colorBodText2);
        jLabelRightBottomY.setForeground(colorBodText2);

        // rectView is still null at this point, so only the relative spinners of point 0 get
        // written. The first absolute conversion throws and is swallowed, and the enable state and
        // area thumbnails are still refreshed after the try.
        syncSpinnersWithBods();

        // Resize the area labels and the view once the dialog has been laid out.
        SwingUtilities.invokeLater(new Runnable() {
            // Deferring to the event queue lets the dialog finish its layout first, so getWidth
            // and getHeight of the area labels are real sizes rather than zero when they are
            // passed on below.
            public void run() {
                ((AreaLabel) jLabelAreaLeft).setSize(0, 0, jLabelAreaLeft.getWidth(), jLabelAreaLeft.getHeight());
                ((AreaLabel) jLabelAreaRight).setSize(0, 0, jLabelAreaRight.getWidth(), jLabelAreaRight.getHeight());
                // relayout runs after the area labels are sized; it fits the view panel to the
                // space the dialog actually gave it.
                relayout();
                // A one-shot 500 ms timer; inside this anonymous class `this` is the Runnable
                // itself, which is what the listener receives, not the panel.
                Timer T = new Timer(500, new TrimElementsButtonListener(this));
                T.setRepeats(false);
                T.start();
            }
        });
    }
    /**
     * Owning dialog; both the OK and the Cancel handlers end by disposing it.
     */
    private JDialog dialog = null;
    // Bounding box of the current selection.
    private Rectangle2D.Double okraje = null;
    // Rozmery vykresleneho pohledu ve vyvoleni z Editoru.
    Rectangle2D.Double rectView = null;
    /**
     * Index of the cut point last pressed with the mouse and the one a drag moves; it starts at 0,
     * so the range check in syncSpinnersWithBods passes before any click.
     */
    private int selectedBod = 0;
    /**
     * True only between a press on a cut point and the next release; mouseDragged ignores motion
     * while it is false.
     */
    private boolean dragged = false;
    /**
     * Last mouse position accepted during a drag; each accepted step replaces it, so drag deltas
     * are measured from the previous step, not from where the press began.
     */
    private Point draggedPoint = null;
    /**
     * Set while syncSpinnersWithBods writes spinner values, so that each spinner's change listener
     * skips feeding the value back into CutLabel and recursing into another sync.
     */
    private boolean spinnersSetting = false;
    /**
     * Both radio listeners assign jRadioButtonLeft.isSelected() to this field, so it is true
     * exactly while the left radio button is selected, matching that button's initial selection.
     */
    private boolean selRightArea = true;    // Vybrana prava rovina k uschovani
    /**
     * colorBod1 and colorBod2 mark point 0 and point 1 on the CutLabel; the darker colorBodText
     * variants colour the matching spinner labels.
     */
    final private Color colorBod1 = new Color(50, 255, 50);
    final private Color colorBod2 = new Color(50, 255, 255);
    final private Color colorBodText1 = new Color(0, 180,0 );
    final private Color colorBodText2 = new Color(0, 180, 180);
    /**
     * colorCut1 and colorCut2 (black and white) are the two cut colours given to the CutLabel and
     * both AreaLabel thumbnails.
     */
    final private Color colorCut1 = new Color(0, 0, 0);
    final private Color colorCut2 = new Color(255, 255, 255);

    /**
     * Pushes the CutLabel's points 0 and 1 into all eight spinners, refreshes which spinners may
     * be edited and copies both points to the two area thumbnails. The left one gets false and the
     * right one true as the third argument. Every path that moves a point calls this afterwards.
     */
    private void syncSpinnersWithBods() {
        spinnersSetting = true;
        try {
            // getBod returns coordinates that are multiplied by 100 for the 0..100 percent
            // spinners below, that is, fractions of the view rectangle.
            Double[] B0 = ((CutLabel) jLabelDivide).getBod(0);
            Double[] B1 = ((CutLabel) jLabelDivide).getBod(1);

            // Spinners are only written when selectedBod indexes an existing point; otherwise the
            // values stay as they were, but the enable state and thumbnails are still refreshed
            // below.
            if (selectedBod >= 0 && selectedBod < ((CutLabel) jLabelDivide).getBodNumber()) {
                if (B0 != null && B0.length >= 2) {
                    // Example: B0 = (0.25, 0.5) sets the relative spinners of point 0 to 25.0 and
                    // 50.0.
                    jSpinnerLeftTopX.setValue(B0[0] * 100.0);
                    jSpinnerLeftTopY.setValue(B0[1] * 100.0);
                    // Absolute value is origin plus fraction times size, truncated to int. With
                    // rectView x = 40, width = 400 and B0[0] = 0.25, this gives (int) (40 + 100) =
                    // 140. A fraction of 0.3333 gives 173.32, truncated to 173.
                    jSpinnerLeftTopXAbs.setValue((int) (rectView.x + B0[0] * rectView.width));
                    jSpinnerLeftTopYAbs.setValue((int) (rectView.y + B0[1] * rectView.height));
                }
                // Point 1 is written independently of point 0, so a missing or short array for one
                // point does not stop the other; an exception from either half does end the whole
                // try.
                if (B1 != null && B1.length >= 2) {
                    jSpinnerBottomRightX.setValue(B1[0] * 100.0);
                    jSpinnerBottomRightY.setValue(B1[1] * 100.0);
                    jSpinnerBottomRightXAbs.setValue((int) (rectView.x + B1[0] * rectView.width));
                    jSpinnerBottomRightYAbs.setValue((int) (rectView.y + B1[1] * rectView.height));
                }
            }
        } catch (Exception e) {
        }
        // Cleared after the try, so the guard is released even when a conversion threw, for
        // example while rectView is still null; otherwise every spinner would stay ignored from
        // then on.
        spinnersSetting = false;
        // The enable rules depend on where the points now lie, so they are recomputed after every
        // sync.
        updateSpinnersEnabled();
        ((AreaLabel) jLabelAreaLeft).setBod(((CutLabel) jLabelDivide).getBod(0), ((CutLabel) jLabelDivide).getBod(1), false);
        ((AreaLabel) jLabelAreaRight).setBod(((CutLabel) jLabelDivide).getBod(0), ((CutLabel) jLabelDivide).getBod(1), true);
    }

    /**
     * Enables a spinner only for the coordinate that can slide along the edge its point sits on.
     * Example: B0 = (0.3, 0.0), B1 = (0.7, 1.0) enables the left-top X spinners because point 0
     * has y 0 and point 1 has y above 0. It also enables the bottom-right X spinners because point
     * 1 has y 1 and point 0 has y below 1. Both Y spinner pairs are disabled because neither x is
     * 0 or 1.
     */
    private void updateSpinnersEnabled() {
        Double[] B0 = ((CutLabel) jLabelDivide).getBod(0);
        Double[] B1 = ((CutLabel) jLabelDivide).getBod(1);
        // Each rule sits in its own try, so a null or short point array only leaves that spinner's
        // enabled state unchanged and the remaining rules still run.
        try {
            // Comparisons unbox the Double elements, so exact equality is needed: a point at y =
            // 0.0001 does not count as lying on the top edge.
            jSpinnerLeftTopX.setEnabled(B0[1] == 0.0 && B1[1] > 0.0);
        } catch (Exception e) {
        }
        try {
            jSpinnerLeftTopY.setEnabled(B0[0] == 0.0 && B1[0] > 0.0);
        } catch (Exception e) {
        }
        try {
            jSpinnerBottomRightX.setEnabled(B1[1] == 1.0 && B0[1] < 1.0);
        } catch (Exception e) {
        }
        try {
            jSpinnerBottomRightY.setEnabled(B1[0] == 1.0 && B0[0] < 1.0);
        } catch (Exception e) {
        }
        try {
            // The absolute spinners of each coordinate follow the same rule as their relative
            // twins, so both tabs always agree on what is editable.
            jSpinnerLeftTopXAbs.setEnabled(B0[1] == 0.0 && B1[1] > 0.0);
        } catch (Exception e) {
        }
        try {
            jSpinnerLeftTopYAbs.setEnabled(B0[0] == 0.0 && B1[0] > 0.0);
        } catch (Exception e) {
        }
        try {
            jSpinnerBottomRightXAbs.setEnabled(B1[1] == 1.0 && B0[1] < 1.0);
        } catch (Exception e) {
        }
        try {
            jSpinnerBottomRightYAbs.setEnabled(B1[0] == 1.0 && B0[0] < 1.0);
        } catch (Exception e) {
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // CutLabel, AreaLabel and myRuler are created in place of plain Swing classes; the rest of
        // the class relies on these exact types through casts.
        buttonGroupArea = new javax.swing.ButtonGroup();
        jButtonOK = new javax.swing.JButton();
        jPanelView = new javax.swing.JPanel();
        // The cut overlay that holds the points, draws them and hit-tests the mouse; it shares its
        // bounds with the preview canvas created next.
        jLabelDivide = new CutLabel();
        jSVGCanvasPreview = new org.apache.batik.swing.JSVGCanvas();
        // The first constructor argument matches the horizontal/vertical naming of each ruler and
        // the second matches the Flip naming; the two Flip rulers sit on the right and bottom
        // edges.
        horizontalRuler = new myRuler(true, false);
        verticalRuler = new myRuler(false,false);
        verticalRulerFlip = new myRuler(false, true);
        horizontalRulerFlip = new myRuler(true,true);
        jTabbedPanePosition = new javax.swing.JTabbedPane();
        jPanelRelative = new javax.swing.JPanel();
        jPanelLeftTop = new javax.swing.JPanel();
        jLabelLeftTopX = new javax.swing.JLabel();
        jSpinnerLeftTopX = new javax.swing.JSpinner();
        jLabelLeftTopY = new javax.swing.JLabel();
        jSpinnerLeftTopY = new javax.swing.JSpinner();
        jPanelBottomRight = new javax.swing.JPanel();
        jLabelRightBottomX = new javax.swing.JLabel();
        jSpinnerBottomRightX = new javax.swing.JSpinner();
        jLabelRightBottomY = new javax.swing.JLabel();
        jSpinnerBottomRightY = new javax.swing.JSpinner();
        jPanelAbsolute = new javax.swing.JPanel();
        jPanelLeftTopAbs = new javax.swing.JPanel();
        jLabelLeftTopX1 = new javax.swing.JLabel();
        jSpinnerLeftTopXAbs = new javax.swing.JSpinner();
        jLabelLeftTopY1 = new javax.swing.JLabel();
        jSpinnerLeftTopYAbs = new javax.swing.JSpinner();
        jPanelBottomRightAbs = new javax.swing.JPanel();
        jLabelRightBottomX1 = new javax.swing.JLabel();
        jSpinnerBottomRightXAbs = new javax.swing.JSpinner();
        jLabelRightBottomY1 = new javax.swing.JLabel();
        jSpinnerBottomRightYAbs = new javax.swing.JSpinner();
        jPanelArea = new javax.swing.JPanel();
        jLabelAreaLeft = new AreaLabel();
        jRadioButtonLeft = new javax.swing.JRadioButton();
        jRadioButtonRight = new javax.swing.JRadioButton();
        jLabelAreaRight = new AreaLabel();
        jButtonCancel = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        setBorder(javax.swing.BorderFactory.createBevelBorder(0));

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jButtonOK.text")); // NOI18N
        // Handles the OK button.
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The area is built from the CutLabel's points, the current view rectangle and the
                // side flag, and the trim is applied before the dialog is disposed. Cancel
                // performs only the dispose.
                Area A = DivideArea.getDivideArea(((CutLabel) jLabelDivide).getBody(), rectView, selRightArea);
                Aritmetics.TrimSelection(A);
                dialog.dispose();
            }
        });

        // Any resize of an ancestor re-runs relayout, keeping the view square and the absolute
        // spinner ranges in step with rectView.
        jPanelView.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }
            public void ancestorResized(java.awt.event.HierarchyEvent evt) {
                relayout();
            }
        });
        // With no layout manager, children keep exactly the bounds set below and later in
        // relayout; nothing repositions them automatically.
        jPanelView.setLayout(null);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDivide, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelDivide.text")); // NOI18N
        // Mouse handling on the overlay: press picks a point, drag moves it, release ends the
        // drag; exit and hover manage cursor and tooltip.
        jLabelDivide.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                // Cursor type 0 is Cursor.DEFAULT_CURSOR; the cursor is set on the whole panel,
                // not on the label.
                setCursor(new java.awt.Cursor(0));
                jLabelDivide.setToolTipText(null);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                // isBod hit-tests the press position; a result outside 0..getBodNumber()-1 means
                // no point was hit, and then selectedBod and the drag flag are left untouched.
                int I = ((CutLabel) jLabelDivide).isBod(evt.getPoint());
                if (I >= 0 && I < ((CutLabel) jLabelDivide).getBodNumber()) {
                    // Jsme na bode k presunuti
                    selectedBod = I;
                    ((CutLabel) jLabelDivide).setSelectedBod(selectedBod);
                    // Syncing at press time makes the spinners show the newly chosen point even
                    // before it moves.
                    syncSpinnersWithBods();
                    // The drag starts from the exact press position, which becomes the reference
                    // for the first movement step.
                    dragged = true;
                    draggedPoint = evt.getPoint();
                }
            }
            // Releasing anywhere ends the drag, even when the press missed every point.
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                dragged = false;
            }
        });
        jLabelDivide.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                // Short-circuit order matters: draggedPoint may be null when no point was ever
                // pressed, and the distance test is reached only while dragged is true. Steps of 1
                // pixel or less are ignored without moving the reference, so they add up until the
                // pointer has moved more than 1 pixel.
                if (dragged && draggedPoint.distance(evt.getPoint()) > 1.0) {
                    // Example: a step from (100, 50) to (104, 51) gives w = 4, h = 1, so setBod is
                    // told the move was mostly horizontal. A diagonal step to (101, 51) gives w =
                    // h = 1 and counts as not horizontal.
                    int w = Math.abs(draggedPoint.x - evt.getPoint().x);
                    int h = Math.abs(draggedPoint.y - evt.getPoint().y);
                    // The reference moves before setBod so that the new position is both the
                    // point's target and the origin of the next step.
                    draggedPoint = evt.getPoint();
                    ((CutLabel) jLabelDivide).setBod(selectedBod, draggedPoint, w > h);
                    syncSpinnersWithBods();
                }
            }
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                // Hover feedback: a hand cursor and the point's text as tooltip over a point, the
                // default cursor and no tooltip elsewhere; exceptions from the hit test are
                // swallowed so hovering never breaks event handling.
                try {
                    int I;
                    if ((I = ((CutLabel) jLabelDivide).isBod(evt.getPoint())) >= 0 && I < ((CutLabel) jLabelDivide).getBodNumber()) {
                        setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
                        jLabelDivide.setToolTipText(((CutLabel) jLabelDivide).getText(I));
                    } else {
                        setCursor(new java.awt.Cursor(0));
                        jLabelDivide.setToolTipText(null);
                    }
                } catch (Exception e) {
                }
            }
        });
        jLabelDivide.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }
            // Keeps the CutLabel's inner drawing area inset by the ruler strip on every side.
            // Example: a 480 x 390 label gets an area at (20, 20) of size 440 x 350.
            public void ancestorResized(java.awt.event.HierarchyEvent evt) {
                // 20 - velikost postranni lisny
                ((CutLabel) jLabelDivide).setSize(20, 20, jLabelDivide.getWidth() - 40, jLabelDivide.getHeight() - 40);
            }
        });
        jPanelView.add(jLabelDivide);
        // Added before the canvas, so in Swing's z-order the overlay lies on top of the preview at
        // the same bounds and receives the mouse events.
        jLabelDivide.setBounds(20, 20, 480, 390);

        jSVGCanvasPreview.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }
            // Each resize of the canvas re-renders the preview from the editor's current
            // selection.
            public void ancestorResized(java.awt.event.HierarchyEvent evt) {
                // Vykresleni do prohlizece
                LinkedHashSet LES;
                // Reads the positioned selected elements of the current handle; with a null or
                // empty set nothing is rendered and rectView keeps its previous value, which is
                // null before the first render.
                if ((LES = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getPositionedSelectedElements()) != null && LES.size() > 0) {
                    rectView = new Rectangle2D.Double();
                    // A new rectangle is handed to zobrazSVG together with the selection, 1.2 and
                    // the canvas bounds; from here on all relative/absolute conversions and the OK
                    // handler use this object.
                    SVGDocument d = ZobrazSVG.zobrazSVG(LES, 1.2, rectView, jSVGCanvasPreview.getBounds());
                    // Batik applies the document state when a document is set, so ALWAYS_DYNAMIC
                    // must be chosen before setDocument for it to take effect on this document.
                    jSVGCanvasPreview.setDocumentState(JSVGCanvas.ALWAYS_DYNAMIC);
                    jSVGCanvasPreview.setDocument(d);
                    // Now that rectView exists, a sync can fill the absolute spinners as well.
                    syncSpinnersWithBods();
                }
            }
        });

        javax.swing.GroupLayout jSVGCanvasPreviewLayout = new javax.swing.GroupLayout(jSVGCanvasPreview);
        jSVGCanvasPreview.setLayout(jSVGCanvasPreviewLayout);
        jSVGCanvasPreviewLayout.setHorizontalGroup(
            jSVGCanvasPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 480, Short.MAX_VALUE)
        );
        jSVGCanvasPreviewLayout.setVerticalGroup(
            jSVGCanvasPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 390, Short.MAX_VALUE)
        );

        // Same bounds as the overlay, so the preview and the cut points share one coordinate area
        // inside the 20-pixel ruler border.
        jPanelView.add(jSVGCanvasPreview);
        jSVGCanvasPreview.setBounds(20, 20, 480, 390);

        javax.swing.GroupLayout horizontalRulerLayout = new javax.swing.GroupLayout(horizontalRuler);
        horizontalRuler.setLayout(horizontalRulerLayout);
        horizontalRulerLayout.setHorizontalGroup(
            horizontalRulerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 540, Short.MAX_VALUE)
        );
        horizontalRulerLayout.setVerticalGroup(
            horizontalRulerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );

        jPanelView.add(horizontalRuler);
        // Top ruler; its location set here stays, because relayout only changes its size.
        horizontalRuler.setBounds(20, 0, 540, 20);

        javax.swing.GroupLayout verticalRulerLayout = new javax.swing.GroupLayout(verticalRuler);
        verticalRuler.setLayout(verticalRulerLayout);
        verticalRulerLayout.setHorizontalGroup(
            verticalRulerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );
        verticalRulerLayout.setVerticalGroup(
            verticalRulerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 430, Short.MAX_VALUE)
        );

        jPanelView.add(verticalRuler);
        // Left ruler; relayout later moves it down to y = 20 and sets its height to the square
        // side minus 40.
        verticalRuler.setBounds(0, 0, 20, 430);

        javax.swing.GroupLayout verticalRulerFlipLayout = new javax.swing.GroupLayout(verticalRulerFlip);
        verticalRulerFlip.setLayout(verticalRulerFlipLayout);
        verticalRulerFlipLayout.setHorizontalGroup(
            verticalRulerFlipLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );
        verticalRulerFlipLayout.setVerticalGroup(
            verticalRulerFlipLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 390, Short.MAX_VALUE)
        );

        jPanelView.add(verticalRulerFlip);
        verticalRulerFlip.setBounds(540, 20, 20, 390);

        javax.swing.GroupLayout horizontalRulerFlipLayout = new javax.swing.GroupLayout(horizontalRulerFlip);
        horizontalRulerFlip.setLayout(horizontalRulerFlipLayout);
        horizontalRulerFlipLayout.setHorizontalGroup(
            horizontalRulerFlipLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 500, Short.MAX_VALUE)
        );
        horizontalRulerFlipLayout.setVerticalGroup(
            horizontalRulerFlipLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );

        jPanelView.add(horizontalRulerFlip);
        horizontalRulerFlip.setBounds(20, 410, 500, 20);

        // Switching tabs redraws all four rulers in relative mode on the relative tab and in
        // absolute mode otherwise.
        jTabbedPanePosition.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
              // The handler also fires when setSelectedIndex(1) runs below, while rectView is
              // still null; any exception from the rulers is swallowed so construction continues.
              try {
                ((myRuler) horizontalRuler).refreshRange(rectView, jTabbedPanePosition.getSelectedComponent().equals(jPanelRelative));
                ((myRuler) verticalRuler).refreshRange(rectView, jTabbedPanePosition.getSelectedComponent().equals(jPanelRelative));
                ((myRuler) horizontalRulerFlip).refreshRange(rectView, jTabbedPanePosition.getSelectedComponent().equals(jPanelRelative));
                ((myRuler) verticalRulerFlip).refreshRange(rectView, jTabbedPanePosition.getSelectedComponent().equals(jPanelRelative));
                
                // refreshRange only updates the rulers' ranges, so each one is repainted
                // explicitly to show the new scale.
                horizontalRuler.repaint();
                verticalRuler.repaint();
                horizontalRulerFlip.repaint();
                verticalRulerFlip.repaint();

              } catch (Exception e) {
              };
            }
        });

        jPanelLeftTop.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jPanelLeftTop.border.title"))); // NOI18N

        jLabelLeftTopX.setFont(new java.awt.Font("SansSerif", 1, 12));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelLeftTopX, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelLeftTopX.text")); // NOI18N

        // Relative spinners work in percent of the view, 0 to 100 in steps of 1; point 0 starts at
        // the top-left corner (0, 0).
        jSpinnerLeftTopX.setModel(new javax.swing.SpinnerNumberModel(0.0d, 0.0d, 100.0d, 1.0d));
        jSpinnerLeftTopX.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                // Programmatic writes from syncSpinnersWithBods are ignored. A user edit sends
                // both coordinates of point 0 in percent, so changing X also re-applies the
                // current Y.
                if (!spinnersSetting) {
                    ((CutLabel) jLabelDivide).setBod(0, (Double) jSpinnerLeftTopX.getValue(), (Double) jSpinnerLeftTopY.getValue());
                    // After setBod the sync writes back the value the CutLabel actually stored, so
                    // a coordinate it adjusts shows up in the spinners at once.
                    syncSpinnersWithBods();
                    updateSpinnersEnabled();
                }
            }
        });

        jLabelLeftTopY.setFont(new java.awt.Font("SansSerif", 1, 12));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelLeftTopY, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelLeftTopY.text")); // NOI18N

        jSpinnerLeftTopY.setModel(new javax.swing.SpinnerNumberModel(0.0d, 0.0d, 100.0d, 1.0d));
        jSpinnerLeftTopY.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                // Same path as the X spinner: both coordinates of point 0 are sent together, then
                // read back.
                if (!spinnersSetting) {
                    ((CutLabel) jLabelDivide).setBod(0, (Double) jSpinnerLeftTopX.getValue(), (Double) jSpinnerLeftTopY.getValue());
                    syncSpinnersWithBods();
                    updateSpinnersEnabled();
                }
            }
        });

        javax.swing.GroupLayout jPanelLeftTopLayout = new javax.swing.GroupLayout(jPanelLeftTop);
        jPanelLeftTop.setLayout(jPanelLeftTopLayout);
        jPanelLeftTopLayout.setHorizontalGroup(
            jPanelLeftTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelLeftTopLayout.createSequentialGroup()
                .addComponent(jLabelLeftTopX)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerLeftTopX, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelLeftTopY)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerLeftTopY, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanelLeftTopLayout.setVerticalGroup(
            jPanelLeftTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLeftTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelLeftTopX)
                .addComponent(jSpinnerLeftTopX, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelLeftTopY)
                .addComponent(jSpinnerLeftTopY, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jPanelBottomRight.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jPanelBottomRight.border.title"))); // NOI18N

        jLabelRightBottomX.setFont(new java.awt.Font("SansSerif", 1, 12));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelRightBottomX, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelRightBottomX.text")); // NOI18N

        // Point 1 starts at the bottom-right corner, 100 percent on both axes.
        jSpinnerBottomRightX.setModel(new javax.swing.SpinnerNumberModel(100.0d, 0.0d, 100.0d, 1.0d));
        jSpinnerBottomRightX.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                // Edits to point 1 send both its coordinates, in percent, and read them back
                // through the sync.
                if (!spinnersSetting) {
                    ((CutLabel) jLabelDivide).setBod(1, (Double) jSpinnerBottomRightX.getValue(), (Double) jSpinnerBottomRightY.getValue());
                    syncSpinnersWithBods();
                    updateSpinnersEnabled();
                }
            }
        });

        jLabelRightBottomY.setFont(new java.awt.Font("SansSerif", 1, 12));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelRightBottomY, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelRightBottomY.text")); // NOI18N

        jSpinnerBottomRightY.setModel(new javax.swing.SpinnerNumberModel(100.0d, 0.0d, 100.0d, 1.0d));
        jSpinnerBottomRightY.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                // Same path as the bottom-right X spinner: both coordinates of point 1 are sent
                // together.
                if (!spinnersSetting) {
                    ((CutLabel) jLabelDivide).setBod(1, (Double) jSpinnerBottomRightX.getValue(), (Double) jSpinnerBottomRightY.getValue());
                    syncSpinnersWithBods();
                    updateSpinnersEnabled();
                }
            }
        });

        javax.swing.GroupLayout jPanelBottomRightLayout = new javax.swing.GroupLayout(jPanelBottomRight);
        jPanelBottomRight.setLayout(jPanelBottomRightLayout);
        jPanelBottomRightLayout.setHorizontalGroup(
            jPanelBottomRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBottomRightLayout.createSequentialGroup()
                .addComponent(jLabelRightBottomX)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerBottomRightX, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelRightBottomY)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerBottomRightY, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanelBottomRightLayout.setVerticalGroup(
            jPanelBottomRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBottomRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelRightBottomX)
                .addComponent(jSpinnerBottomRightX, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelRightBottomY)
                .addComponent(jSpinnerBottomRightY, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        javax.swing.GroupLayout jPanelRelativeLayout = new javax.swing.GroupLayout(jPanelRelative);
        jPanelRelative.setLayout(jPanelRelativeLayout);
        jPanelRelativeLayout.setHorizontalGroup(
            jPanelRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRelativeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelLeftTop, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanelBottomRight, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(38, Short.MAX_VALUE))
        );
        jPanelRelativeLayout.setVerticalGroup(
            jPanelRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRelativeLayout.createSequentialGroup()
                .addComponent(jPanelLeftTop, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelBottomRight, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 38, Short.MAX_VALUE))
        );

        // The relative tab is added first, at index 0.
        jTabbedPanePosition.addTab(org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jPanelRelative.TabConstraints.tabTitle"), jPanelRelative); // NOI18N

        jPanelLeftTopAbs.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jPanelLeftTopAbs.border.title"))); // NOI18N

        jLabelLeftTopX1.setFont(new java.awt.Font("SansSerif", 1, 12));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelLeftTopX1, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelLeftTopX1.text")); // NOI18N

        // Placeholder range of 0 to 1000 in steps of 10; relayout replaces this model with one
        // spanning the current view rectangle.
        jSpinnerLeftTopXAbs.setModel(new javax.swing.SpinnerNumberModel(0, 0, 1000, 10));
        jSpinnerLeftTopXAbs.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                // Only user edits pass the guard.
                if (!spinnersSetting) {

                    // Converts absolute values to percent of the view before calling setBod.
                    // Example: rectView x = 40, width = 400 and a value of 140 give (140 - 40) *
                    // 100 / 400 = 25.0. Before the first render rectView is null, so the exception
                    // is swallowed and nothing moves.
                    try {
                        ((CutLabel) jLabelDivide).setBod(0, (((Integer) jSpinnerLeftTopXAbs.getValue() - rectView.x) * 100.0 / rectView.width), (((Integer) jSpinnerLeftTopYAbs.getValue() - rectView.y) * 100.0 / rectView.height));
                        syncSpinnersWithBods();
                        updateSpinnersEnabled();
                    } catch (Exception e) {
                    }
                }
            }
        });

        jLabelLeftTopY1.setFont(new java.awt.Font("SansSerif", 1, 12));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelLeftTopY1, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelLeftTopY1.text")); // NOI18N

        jSpinnerLeftTopYAbs.setModel(new javax.swing.SpinnerNumberModel(0, 0, 1000, 10));
        jSpinnerLeftTopYAbs.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                // Same conversion as the absolute X spinner, taking both of point 0's absolute
                // values at once.
                if (!spinnersSetting) {
                    try {
                        ((CutLabel) jLabelDivide).setBod(0, (((Integer) jSpinnerLeftTopXAbs.getValue() - rectView.x) * 100.0 / rectView.width), (((Integer) jSpinnerLeftTopYAbs.getValue() - rectView.y) * 100.0 / rectView.height));
                        syncSpinnersWithBods();
                        updateSpinnersEnabled();
                    } catch (Exception e) {
                    }
                }
            }
        });

        javax.swing.GroupLayout jPanelLeftTopAbsLayout = new javax.swing.GroupLayout(jPanelLeftTopAbs);
        jPanelLeftTopAbs.setLayout(jPanelLeftTopAbsLayout);
        jPanelLeftTopAbsLayout.setHorizontalGroup(
            jPanelLeftTopAbsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelLeftTopAbsLayout.createSequentialGroup()
                .addComponent(jLabelLeftTopX1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerLeftTopXAbs, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelLeftTopY1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerLeftTopYAbs, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanelLeftTopAbsLayout.setVerticalGroup(
            jPanelLeftTopAbsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLeftTopAbsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelLeftTopX1)
                .addComponent(jSpinnerLeftTopXAbs, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelLeftTopY1)
                .addComponent(jSpinnerLeftTopYAbs, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jPanelBottomRightAbs.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jPanelBottomRightAbs.border.title"))); // NOI18N

        jLabelRightBottomX1.setFont(new java.awt.Font("SansSerif", 1, 12));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelRightBottomX1, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelRightBottomX1.text")); // NOI18N

        // Bottom-right placeholders start at the top of the range, 1000, until relayout rebuilds
        // them from rectView.
        jSpinnerBottomRightXAbs.setModel(new javax.swing.SpinnerNumberModel(1000, 0, 1000, 10));
        jSpinnerBottomRightXAbs.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                // Point 1 is moved from its two absolute values, converted to percent exactly as
                // for point 0.
                if (!spinnersSetting) {
                    try {
                        ((CutLabel) jLabelDivide).setBod(1, (((Integer) jSpinnerBottomRightXAbs.getValue() - rectView.x) * 100.0 / rectView.width), (((Integer) jSpinnerBottomRightYAbs.getValue() - rectView.y) * 100.0 / rectView.height));
                        syncSpinnersWithBods();
                        updateSpinnersEnabled();
                    } catch (Exception e) {
                    }
                }
            }
        });

        jLabelRightBottomY1.setFont(new java.awt.Font("SansSerif", 1, 12));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelRightBottomY1, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelRightBottomY1.text")); // NOI18N

        jSpinnerBottomRightYAbs.setModel(new javax.swing.SpinnerNumberModel(1000, 0, 1000, 10));
        jSpinnerBottomRightYAbs.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                // Same conversion as the absolute bottom-right X spinner.
                if (!spinnersSetting) {
                    try {
                        ((CutLabel) jLabelDivide).setBod(1, (((Integer) jSpinnerBottomRightXAbs.getValue() - rectView.x) * 100.0 / rectView.width), (((Integer) jSpinnerBottomRightYAbs.getValue() - rectView.y) * 100.0 / rectView.height));
                        syncSpinnersWithBods();
                        updateSpinnersEnabled();
                    } catch (Exception e) {
                    }
                }
            }
        });

        javax.swing.GroupLayout jPanelBottomRightAbsLayout = new javax.swing.GroupLayout(jPanelBottomRightAbs);
        jPanelBottomRightAbs.setLayout(jPanelBottomRightAbsLayout);
        jPanelBottomRightAbsLayout.setHorizontalGroup(
            jPanelBottomRightAbsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBottomRightAbsLayout.createSequentialGroup()
                .addComponent(jLabelRightBottomX1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerBottomRightXAbs, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelRightBottomY1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerBottomRightYAbs, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanelBottomRightAbsLayout.setVerticalGroup(
            jPanelBottomRightAbsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBottomRightAbsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelRightBottomX1)
                .addComponent(jSpinnerBottomRightXAbs, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelRightBottomY1)
                .addComponent(jSpinnerBottomRightYAbs, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        javax.swing.GroupLayout jPanelAbsoluteLayout = new javax.swing.GroupLayout(jPanelAbsolute);
        jPanelAbsolute.setLayout(jPanelAbsoluteLayout);
        jPanelAbsoluteLayout.setHorizontalGroup(
            jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAbsoluteLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelLeftTopAbs, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanelBottomRightAbs, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(38, Short.MAX_VALUE))
        );
        jPanelAbsoluteLayout.setVerticalGroup(
            jPanelAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAbsoluteLayout.createSequentialGroup()
                .addComponent(jPanelLeftTopAbs, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelBottomRightAbs, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 2, Short.MAX_VALUE))
        );

        // The absolute tab is added second, at index 1.
        jTabbedPanePosition.addTab(org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jPanelAbsolute.TabConstraints.tabTitle"), jPanelAbsolute); // NOI18N

        // The dialog opens on the absolute tab; this change of selection already fires the tab
        // listener.
        jTabbedPanePosition.setSelectedIndex(1);

        jPanelArea.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jPanelArea.border.title"))); // NOI18N
        // Keeps both area thumbnails drawing over their whole current size whenever the
        // surrounding panel is resized.
        jPanelArea.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }
            public void ancestorResized(java.awt.event.HierarchyEvent evt) {
                ((AreaLabel) jLabelAreaLeft).setSize(0, 0, jLabelAreaLeft.getWidth(), jLabelAreaLeft.getHeight());
                ((AreaLabel) jLabelAreaRight).setSize(0, 0, jLabelAreaRight.getWidth(), jLabelAreaRight.getHeight());
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelAreaLeft, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelAreaLeft.text")); // NOI18N

        buttonGroupArea.add(jRadioButtonLeft);
        // Selected before any item listener is attached, so no event fires here; the field's
        // initial true stands for this selection.
        jRadioButtonLeft.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLeft, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jRadioButtonLeft.text")); // NOI18N
        // A change of selection fires item events on both grouped buttons.
        jRadioButtonLeft.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                // The left button's state is read in both listeners, so both events of one change
                // write the same value into selRightArea and the CutLabel.
                selRightArea = jRadioButtonLeft.isSelected();
                ((CutLabel) jLabelDivide).setRightArea(selRightArea);
            }
        });

        buttonGroupArea.add(jRadioButtonRight);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonRight, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jRadioButtonRight.text")); // NOI18N
        jRadioButtonRight.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                // Reads jRadioButtonLeft, not this button, exactly as the left listener does, so
                // the two listeners cannot disagree.
                selRightArea = jRadioButtonLeft.isSelected();
                ((CutLabel) jLabelDivide).setRightArea(selRightArea);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelAreaRight, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jLabelAreaRight.text")); // NOI18N

        javax.swing.GroupLayout jPanelAreaLayout = new javax.swing.GroupLayout(jPanelArea);
        jPanelArea.setLayout(jPanelAreaLayout);
        jPanelAreaLayout.setHorizontalGroup(
            jPanelAreaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAreaLayout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(jPanelAreaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelAreaLayout.createSequentialGroup()
                        .addComponent(jRadioButtonRight)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelAreaRight, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelAreaLayout.createSequentialGroup()
                        .addComponent(jRadioButtonLeft)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelAreaLeft, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelAreaLayout.setVerticalGroup(
            jPanelAreaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelAreaLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanelAreaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelAreaLeft, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonLeft))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAreaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelAreaRight, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonRight))
                .addContainerGap())
        );

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Closes the dialog without touching the selection.
                dialog.dispose();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(TrimElementsJPanel.class, "TrimElementsJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Opens help entry "7" through the help module.
                org.renvimex.datamodule.help.openHelp.openHelp("7");
            }
        });

        // Controls, area choice and buttons form a left column; the view panel fills the rest of
        // the width, starting at 543 pixels, and spans the full height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPanePosition)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jButtonOK)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCancel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jPanelArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelView, javax.swing.GroupLayout.DEFAULT_SIZE, 543, Short.MAX_VALUE))
        );

        // OK and Cancel share one width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jTabbedPanePosition, javax.swing.GroupLayout.PREFERRED_SIZE, 158, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonOK)
                        .addComponent(jButtonCancel))
                    .addComponent(jButtonOnlineHelp))
                .addGap(18, 18, 18))
            .addComponent(jPanelView, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // All three buttons share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Fits the view to a square of the smaller side, lays out the ruler border and the preview
     * inside it, and rebuilds the absolute spinner ranges from rectView. It runs after the
     * dialog's first layout and on every ancestor resize.
     */
    final void relayout() {
        Dimension D = jPanelView.getSize();
        // Example: a view of 543 x 430 becomes 430 x 430; a 300 x 500 view becomes 300 x 300.
        if (D.width > D.height) {
            D.width = D.height;
        } else {
            D.height = D.width;
        }
        // D is a copy returned by getSize, so changing D later does not resize the panel; only
        // this call does.
        jPanelView.setSize(D);
        // The rulers always get mode false here, the same mode the tab listener uses for the
        // absolute tab, whichever tab is showing.
        horizontalRuler.setSize(D.width - 40, 20);
        ((myRuler) horizontalRuler).refreshRange(rectView, false);
        verticalRuler.setLocation(0, 20);
        verticalRuler.setSize(20, D.height - 40);
        ((myRuler) verticalRuler).refreshRange(rectView, false);
        horizontalRulerFlip.setLocation(20, D.height - 20);
        horizontalRulerFlip.setSize(D.width - 40, 20);
        ((myRuler) horizontalRulerFlip).refreshRange(rectView, false);
        verticalRulerFlip.setLocation(D.width - 20, 20);
        verticalRulerFlip.setSize(20, D.height - 40);
        ((myRuler) verticalRulerFlip).refreshRange(rectView, false);
        // The overlay covers the whole square from (0, 0); its own resize handler then insets its
        // drawing area by 20 pixels to line up with the preview.
        jLabelDivide.setSize(D);
        jLabelDivide.setLocation(0, 0);

        // Odecteni sirky lisny
        D.width -= 40;
        D.height -= 40;
        // After the two subtractions D is the square minus the ruler strips on both sides, so for
        // a 430 square the preview is 390 x 390 at (20, 20).
        jSVGCanvasPreview.setSize(D);
        jSVGCanvasPreview.setLocation(20, 20);

        // The absolute models are rebuilt to span exactly the current view, from origin to origin
        // + size. This needs rectView, so relayout() throws before the first preview render. Each
        // rebuild resets the top-left values to the origin and the bottom-right values to the far
        // corner.
        jSpinnerLeftTopXAbs.setModel(new javax.swing.SpinnerNumberModel((int) rectView.x, (int) rectView.x, (int) (rectView.x + rectView.width), 10));
        // Vertical range runs from rectView.y to rectView.y plus the height, both truncated to
        // int, with steps of 10.
        jSpinnerLeftTopYAbs.setModel(new javax.swing.SpinnerNumberModel((int) rectView.y, (int) rectView.y, (int) (rectView.y + rectView.height), 10));
        jSpinnerBottomRightXAbs.setModel(new javax.swing.SpinnerNumberModel((int) (rectView.x + rectView.width), (int) rectView.x, (int) (rectView.x + rectView.width), 10));
        jSpinnerBottomRightYAbs.setModel(new javax.swing.SpinnerNumberModel((int) (rectView.y + rectView.height), (int) rectView.y, (int) (rectView.y + rectView.height), 10));


        // Right-aligns the view inside the panel. Example: a 900-pixel-wide panel with a 430-pixel
        // view puts the view at x = 470, keeping its current y.
        jPanelView.setLocation(getWidth() - jPanelView.getWidth(), jPanelView.getY());
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupArea;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    /**
     * The area thumbnails are created as AreaLabel and given package access; setBod in
     * syncSpinnersWithBods keeps them following the cut points.
     */
    javax.swing.JLabel jLabelAreaLeft;
    javax.swing.JLabel jLabelAreaRight;
    /**
     * Created as a CutLabel; this is the single store of cut points that mouse handlers, spinners,
     * thumbnails and the OK handler all read or change.
     */
    private javax.swing.JLabel jLabelDivide;
    private javax.swing.JLabel jLabelLeftTopX;
    private javax.swing.JLabel jLabelLeftTopX1;
    private javax.swing.JLabel jLabelLeftTopY;
    private javax.swing.JLabel jLabelLeftTopY1;
    private javax.swing.JLabel jLabelRightBottomX;
    private javax.swing.JLabel jLabelRightBottomX1;
    private javax.swing.JLabel jLabelRightBottomY;
    private javax.swing.JLabel jLabelRightBottomY1;
    private javax.swing.JPanel jPanelAbsolute;
    private javax.swing.JPanel jPanelArea;
    private javax.swing.JPanel jPanelBottomRight;
    private javax.swing.JPanel jPanelBottomRightAbs;
    private javax.swing.JPanel jPanelLeftTop;
    private javax.swing.JPanel jPanelLeftTopAbs;
    /**
     * Package access; the tab listener compares the selected tab with this panel to choose
     * relative ruler mode.
     */
    javax.swing.JPanel jPanelRelative;
    private javax.swing.JPanel jPanelView;
    private javax.swing.JRadioButton jRadioButtonLeft;
    private javax.swing.JRadioButton jRadioButtonRight;
    private org.apache.batik.swing.JSVGCanvas jSVGCanvasPreview;
    private javax.swing.JSpinner jSpinnerBottomRightX;
    private javax.swing.JSpinner jSpinnerBottomRightXAbs;
    private javax.swing.JSpinner jSpinnerBottomRightY;
    private javax.swing.JSpinner jSpinnerBottomRightYAbs;
    private javax.swing.JSpinner jSpinnerLeftTopX;
    private javax.swing.JSpinner jSpinnerLeftTopXAbs;
    private javax.swing.JSpinner jSpinnerLeftTopY;
    private javax.swing.JSpinner jSpinnerLeftTopYAbs;
    javax.swing.JTabbedPane jTabbedPanePosition;
    /**
     * Created as myRuler in initComponents; refreshRange is reached only through casts in the tab
     * listener and relayout.
     */
    JPanel horizontalRuler;
    JPanel horizontalRulerFlip;
    JPanel verticalRuler;
    JPanel verticalRulerFlip;
    // End of variables declaration//GEN-END:variables
}
