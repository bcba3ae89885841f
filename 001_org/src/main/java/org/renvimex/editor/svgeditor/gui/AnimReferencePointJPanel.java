/*
 * Modal dialog that lets the user pick one of nine reference points for an animation object's zoom
 * attribute. The constructor turns the stored code in obj.attrZoom.point into an index and
 * highlights that point on the ScaleLabel picture. Mouse moves over the picture show a hand cursor
 * and a tooltip, and clicks change selectedBod. OK writes the matching code back, calls saveToSVG
 * and closes the dialog. Cancel or closing the window disposes it without writing. selectedBod is
 * the state shared by the constructor, the click handler and OK.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.toolbar.ScaleLabel;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class AnimReferencePointJPanel extends JDialog {

    /**
     * Animation object being edited; the constructor reads obj.attrZoom without a null check, so
     * callers must pass a non-null object.
     */
    private animObject obj = null;
    /**
     * Index of the chosen point in the order lt, ct, rt, rc, rb, cb, lb, lc, cc (0 to 8). It stays
     * 0 when attrZoom or its point is null.
     */
    private int selectedBod = 0;

    public AnimReferencePointJPanel(Frame parent, boolean modal, animObject obj) {
        super(parent, modal);
        // Must run before the ScaleLabel casts below, because jLabelPicture is created there.
        initComponents();
        this.obj = obj;
        Utility.setEditorIcon(this);
        // map the stored reference point code to the index of the point in the picture
        if (obj.attrZoom != null && obj.attrZoom.point != null) {
            // Lowercasing lets "RB" match as well, giving index 4. Any string not listed,
            // including "cc", falls to the default and gives 8.
            switch (obj.attrZoom.point.toLowerCase()) {
                case "lt":
                    selectedBod = 0;
                    break;
                case "ct":
                    selectedBod = 1;
                    break;
                case "rt":
                    selectedBod = 2;
                    break;
                case "rc":
                    selectedBod = 3;
                    break;
                case "rb":
                    selectedBod = 4;
                    break;
                case "cb":
                    selectedBod = 5;
                    break;
                case "lb":
                    selectedBod = 6;
                    break;
                case "lc":
                    selectedBod = 7;
                    break;
                default: // "cc"
                    selectedBod = 8;
                    break;

            }
        }
        ((ScaleLabel) jLabelPicture).setBod(((ScaleLabel) jLabelPicture).getBod(selectedBod));
        ((ScaleLabel) jLabelPicture).setSelectedBod(selectedBod);
        ((ScaleLabel) jLabelPicture).setColor(new Color(100, 160, 100));
        // Deferred to a later event-thread turn, after the constructor and pack have run, so the
        // label already has its laid-out width and height.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                TopComponent win = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (win != null) {
                    setLocationRelativeTo(win.getRootPane());
                }
                // drawn area covers the middle 60% of the label
                ScaleLabel gui = (ScaleLabel) jLabelPicture;
                // For a 266 by 198 label this gives origin (53, 39) and size 159 by 118, because
                // each product is truncated by the int cast.
                gui.setSize((int) (0.2 * jLabelPicture.getWidth()), (int) (0.2 * jLabelPicture.getHeight()),
                        (int) (0.6 * jLabelPicture.getWidth()), (int) (0.6 * jLabelPicture.getHeight()));
            }
        });
    }

    /**
     * Inverse of the constructor's mapping. When attrZoom is null nothing is written or saved, but
     * the dialog still closes.
     */
    private void applyReferencePoint() {
        if (obj.attrZoom != null) {
            switch (selectedBod) {
                case 0:
                    obj.attrZoom.point = "lt";
                    break;
                case 1:
                    obj.attrZoom.point = "ct";
                    break;
                case 2:
                    obj.attrZoom.point = "rt";
                    break;
                case 3:
                    obj.attrZoom.point = "rc";
                    break;
                case 4:
                    obj.attrZoom.point = "rb";
                    break;
                case 5:
                    obj.attrZoom.point = "cb";
                    break;
                case 6:
                    obj.attrZoom.point = "lb";
                    break;
                case 7:
                    obj.attrZoom.point = "lc";
                    break;
                // Index 8, and any value outside 0 to 7, is written as "cc".
                default:
                    obj.attrZoom.point = "cc";
                    break;
            }
            // Runs only after the new point is stored, so the saved SVG reflects the choice.
            obj.saveToSVG();
        }
        // selectedBod is applied once, on OK, and is not kept after the dialog closes.
        dispose();
    }

    /**
     * isBod hit-tests the click position. Only a result in 0 to getBodNumber()-1 is accepted, so a
     * click away from every point, which gives a negative result, keeps the previous selection.
     */
    private void selectBodAt(MouseEvent event) {
        int bod = ((ScaleLabel) jLabelPicture).isBod(event.getPoint());
        if (bod >= 0 && bod < ((ScaleLabel) jLabelPicture).getBodNumber()) {
            // Also refreshes the label's highlight in the same two steps the constructor uses, so
            // the picture and selectedBod stay in step.
            selectedBod = bod;
            ((ScaleLabel) jLabelPicture).setBod(((ScaleLabel) jLabelPicture).getBod(bod));
            ((ScaleLabel) jLabelPicture).setSelectedBod(selectedBod);
        }
    }

    /**
     * Shared by the mouse-exit handler and by a hover miss.
     */
    private void resetCursor() {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jLabelPicture.setToolTipText(null);
    }

    /**
     * Uses the same range check as selectBodAt, so the hand cursor appears exactly where a click
     * would change the selection. The tooltip is the label's text for that point.
     */
    private void updateHoverBod(MouseEvent event) {
        int bod = ((ScaleLabel) jLabelPicture).isBod(event.getPoint());
        if (bod >= 0 && bod < ((ScaleLabel) jLabelPicture).getBodNumber()) {
            setCursor(new Cursor(Cursor.HAND_CURSOR));
            jLabelPicture.setToolTipText(((ScaleLabel) jLabelPicture).getText(bod));
        } else {
            resetCursor();
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        jButtonCancel = new CustomButton().Cancel();
        jButtonOK = new CustomButton().OK();
        jLabelPicture = new ScaleLabel();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Closing the window therefore behaves like Cancel: the dialog is disposed and nothing is
        // written.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(AnimReferencePointJPanel.class, "AnimReferencePointJPanel.title")); // NOI18N
        setResizable(false);

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(AnimReferencePointJPanel.class, "AnimReferencePointJPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, NbBundle.getMessage(AnimReferencePointJPanel.class, "AnimReferencePointJPanel.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelPicture, NbBundle.getMessage(AnimReferencePointJPanel.class, "AnimReferencePointJPanel.jLabelPicture.text")); // NOI18N
        jLabelPicture.setBorder(javax.swing.BorderFactory.createTitledBorder(NbBundle.getMessage(AnimReferencePointJPanel.class, "AnimReferencePointJPanel.jLabelPicture.border.title"))); // NOI18N
        // Hover feedback only; selection changes come from mouseClicked below.
        jLabelPicture.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                jLabelPictureMouseMoved(evt);
            }
        });
        // Clicks select a point, and leaving the label clears the cursor and the tooltip.
        jLabelPicture.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelPictureMouseClicked(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jLabelPictureMouseExited(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(AnimReferencePointJPanel.class, "AnimReferencePointJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(AnimReferencePointJPanel.class, "AnimReferencePointJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelPicture, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addGap(26, 26, 26)
                        .addComponent(jButtonOK)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );
        // Makes OK and Cancel the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelPicture, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
                .addGap(15, 15, 15)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonOK)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );
        // All three buttons share one height, so the help button lines up with OK and Cancel.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        // Sizes the dialog to the layout's preferred sizes. The label's resulting size is what the
        // constructor's deferred setSize scales from.
        pack();
    }// </editor-fold>

    private void jLabelPictureMouseMoved(java.awt.event.MouseEvent evt) {
        updateHoverBod(evt);
    }

    private void jLabelPictureMouseClicked(java.awt.event.MouseEvent evt) {
        selectBodAt(evt);
    }

    private void jLabelPictureMouseExited(java.awt.event.MouseEvent evt) {
        resetCursor();
    }

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        // Discards any click selection, because only applyReferencePoint writes to obj.
        dispose();
    }

    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {
        // The only path that writes the chosen point back and saves it.
        applyReferencePoint();
    }

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {
        showOnlineHelp();
    }

    private static void showOnlineHelp() {
        openHelp.openHelp("22");        //NOI18N
    }
    // Variables declaration - do not modify
    private JButton jButtonCancel;
    private JButton jButtonOK;
    private JButton jButtonOnlineHelp;
    /**
     * Declared as JLabel but created as a ScaleLabel in initComponents. Every ScaleLabel cast in
     * this class relies on that.
     */
    private JLabel jLabelPicture;
    // End of variables declaration

}
