/*
 * Builds a one-row toolbar of four buttons for pattern resources, each passing its click to the
 * owning resourcePanel: add a pattern from a picture, add a pattern from the current selection,
 * and two buttons that call the owner's removeGradient and duplicateGradient. The selection button
 * does more than delegate. After the owner creates the pattern, it asks the editor's current
 * canvas to refresh and then calls closeMe on the owner's own rodic. The owner is stored before
 * the controls are built and is read only when a button is clicked.
 */
package org.renvimex.hmi.svgeditor.properties;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.renvimex.hmi.buttons.CustomButton;
import org.renvimex.hmi.svgeditor.Editor;

public class resourcePanelButtonsPattern extends JPanel {

    /**
     * Used by every listener and never null-checked, so with a null owner any click throws
     * NullPointerException.
     */
    resourcePanel rodic = null;

    public resourcePanelButtonsPattern(resourcePanel p) {
        this.rodic = p;
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Final alias of this that the anonymous listeners use to reach the owner.
        final resourcePanelButtonsPattern panel = this;

        jButtonPict = new CustomButton("Plus16");
        buttonDelete = new org.renvimex.editor.buttons.CustomButton("kos16");
        buttonDuplicate = new CustomButton("duplicate");
        // Uses the same Plus16 style and icon as jButtonPict; only its label and its action
        // differ.
        jButtonSel = new CustomButton("Plus16");

        panel.jButtonPict.setFont(new Font("Lucida Grande", 0, 10));
        // A missing icon resource makes getResource return null and ImageIcon throw, so the panel
        // cannot be built.
        panel.jButtonPict.setIcon(new ImageIcon(panel.getClass().getResource("/org/renvimex/hmi/icon/Plus16.png")));
        // The text comes from the package bundle key, and an ampersand in it sets the button's
        // mnemonic.
        org.openide.awt.Mnemonics.setLocalizedText(panel.jButtonPict, org.openide.util.NbBundle.getMessage(resourcePanelButtonsPattern.class, "resourcePanelButtonsPattern.jButtonPict.text")); // NOI18N
        panel.jButtonPict.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                resourcePanelButtonsPattern _this_jButton3_actionAdapter;

                _this_jButton3_actionAdapter = panel;
                _this_jButton3_actionAdapter.rodic.addNewPatternPicture();
        	}
        });

        panel.buttonDelete.setFont(new Font("Lucida Grande", 0, 10));
        panel.buttonDelete.setIcon(new ImageIcon(panel.getClass().getResource("/org/renvimex/hmi/icon/cls.png")));
        org.openide.awt.Mnemonics.setLocalizedText(panel.buttonDelete, org.openide.util.NbBundle.getMessage(resourcePanelButtonsPattern.class, "resourcePanelButtonsPattern.buttonDelete.text")); // NOI18N
        panel.buttonDelete.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                resourcePanelButtonsPattern _this_jButton3_actionAdapter;

                _this_jButton3_actionAdapter = panel;
                // Calls the same owner method as the delete button of the gradient toolbar.
                _this_jButton3_actionAdapter.rodic.removeGradient();
        	}
        });

        panel.buttonDuplicate.setFont(new Font("Lucida Grande", 0, 10));
        panel.buttonDuplicate.setIcon(new ImageIcon(panel.getClass().getResource("/org/renvimex/hmi/icon/ConvertToPath.png")));
        org.openide.awt.Mnemonics.setLocalizedText(panel.buttonDuplicate, org.openide.util.NbBundle.getMessage(resourcePanelButtonsPattern.class, "resourcePanelButtonsPattern.buttonDuplicate.text")); // NOI18N
        panel.buttonDuplicate.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                resourcePanelButtonsPattern _this_jButton3_actionAdapter;

                _this_jButton3_actionAdapter = panel;
                _this_jButton3_actionAdapter.rodic.duplicateGradient();
        	}
        });

        panel.jButtonSel.setFont(new Font("Lucida Grande", 0, 10));
        panel.jButtonSel.setIcon(new ImageIcon(panel.getClass().getResource("/org/renvimex/hmi/icon/Plus16.png")));
        org.openide.awt.Mnemonics.setLocalizedText(panel.jButtonSel, org.openide.util.NbBundle.getMessage(resourcePanelButtonsPattern.class, "resourcePanelButtonsPattern.jButtonSel.text")); // NOI18N
        panel.jButtonSel.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                resourcePanelButtonsPattern _this_jButton3_actionAdapter;

                _this_jButton3_actionAdapter = panel;
                // This runs before the refresh, so the canvas is redrawn after the new pattern
                // exists.
                _this_jButton3_actionAdapter.rodic.addNewPatternFromSelection();

                try {
                    // Walks from the editor through its handles manager and current handle to the
                    // canvas; any exception along this chain is caught and ignored, so the close
                    // below still runs.
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                } catch (Exception e1) {
                }
                // Reached even when the refresh failed, so the click always ends with this close
                // call.
                _this_jButton3_actionAdapter.rodic.rodic.closeMe();
        	}
        });


        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        // The row order is picture, selection, delete, duplicate, with a growable trailing gap
        // that keeps the buttons left-packed at their natural widths.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(panel.jButtonPict)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.jButtonSel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.buttonDelete)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.buttonDuplicate)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Widths are linked in pairs, delete with duplicate and the two add buttons together, so
        // each pair is equally wide but the two pairs may differ.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {this.buttonDelete, this.buttonDuplicate});

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {this.jButtonPict, this.jButtonSel});

        // Baseline-aligned row; delete is fixed at 20 pixels high because PREFERRED_SIZE serves as
        // both its minimum and its maximum.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(panel.jButtonPict)
                .addComponent(this.buttonDelete, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(this.buttonDuplicate)
                .addComponent(this.jButtonSel))
        );

        // All four buttons are linked vertically, so the whole row shares one height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {this.buttonDelete, this.buttonDuplicate, this.jButtonPict, this.jButtonSel});

    }



	/**
	 * Assigned in initComponents; only delete and duplicate are public for other classes to use.
	 */
	private JButton jButtonPict;
    public JButton buttonDelete;
    private JButton jButtonSel;
    public JButton buttonDuplicate;

}
