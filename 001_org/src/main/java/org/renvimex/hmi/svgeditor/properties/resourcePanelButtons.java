/*
 * Builds a one-row toolbar of three buttons that pass their clicks to the owning resourcePanel:
 * add a new gradient, remove one, or duplicate one. The constructor stores the owner before it
 * builds the controls. Each listener reads that owner only when it is clicked, so the panel keeps
 * no state beyond the owner reference and its buttons. GroupLayout packs the buttons to the left
 * in a single row.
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

public class resourcePanelButtons extends JPanel {

    /**
     * Receives every button action; it is never null-checked, so with a null owner any click
     * throws NullPointerException.
     */
    resourcePanel rodic = null;

    public resourcePanelButtons(resourcePanel p) {
        this.rodic = p;
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Final alias of this, so the anonymous listeners below can reach the owner through
        // panel.rodic when clicked.
        final resourcePanelButtons panel = this;

        jButton3 = new CustomButton("Plus16");
        // The delete button comes from a different CustomButton class than the other two, which is
        // why its name is fully qualified.
        buttonDelete = new org.renvimex.editor.buttons.CustomButton("kos16");
        buttonDuplicate = new CustomButton("duplicate");

        // Style 0 is Font.PLAIN; all three buttons use the same 10-point font.
        panel.jButton3.setFont(new Font("Lucida Grande", 0, 10));
        // getResource returns null when the icon is not on the classpath, and ImageIcon then
        // throws, so construction fails instead of showing a blank button.
        panel.jButton3.setIcon(new ImageIcon(panel.getClass().getResource("/org/renvimex/hmi/icon/Plus16.png")));
        // The label is looked up in the package's resource bundle under this key; Mnemonics also
        // turns an ampersand in that text into the button's mnemonic.
        org.openide.awt.Mnemonics.setLocalizedText(panel.jButton3, org.openide.util.NbBundle.getMessage(resourcePanelButtons.class, "resourcePanelButtons.jButton3.text")); // NOI18N
        panel.jButton3.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                resourcePanelButtons _this_jButton3_actionAdapter;

                _this_jButton3_actionAdapter = panel;
                // Delegates entirely to the owner and ignores the event.
                _this_jButton3_actionAdapter.rodic.addNewGradient();
        	}
        });

        panel.buttonDelete.setFont(new Font("Lucida Grande", 0, 10));
        panel.buttonDelete.setIcon(new ImageIcon(panel.getClass().getResource("/org/renvimex/hmi/icon/cls.png")));
        org.openide.awt.Mnemonics.setLocalizedText(panel.buttonDelete, org.openide.util.NbBundle.getMessage(resourcePanelButtons.class, "resourcePanelButtons.buttonDelete.text")); // NOI18N
        panel.buttonDelete.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                resourcePanelButtons _this_jButton3_actionAdapter;

                _this_jButton3_actionAdapter = panel;
                _this_jButton3_actionAdapter.rodic.removeGradient();
        	}
        });

        panel.buttonDuplicate.setFont(new Font("Lucida Grande", 0, 10));
        panel.buttonDuplicate.setIcon(new ImageIcon(panel.getClass().getResource("/org/renvimex/hmi/icon/ConvertToPath.png")));
        org.openide.awt.Mnemonics.setLocalizedText(panel.buttonDuplicate, org.openide.util.NbBundle.getMessage(resourcePanelButtons.class, "resourcePanelButtons.buttonDuplicate.text")); // NOI18N
        panel.buttonDuplicate.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                resourcePanelButtons _this_jButton3_actionAdapter;

                _this_jButton3_actionAdapter = panel;
                _this_jButton3_actionAdapter.rodic.duplicateGradient();
        	}
        });

        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        // One sequential row of add, delete and duplicate with standard related gaps; the trailing
        // container gap can grow to Short.MAX_VALUE, so extra width collects on the right instead
        // of stretching the buttons.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(panel.jButton3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.buttonDelete)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.buttonDuplicate)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // All three buttons share one width, the largest of their preferred widths, so labels of
        // different lengths still give equal buttons.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {this.buttonDelete, this.buttonDuplicate, this.jButton3});

        // The buttons align on their text baseline; delete is fixed at 20 pixels high because
        // PREFERRED_SIZE is used as both its minimum and its maximum.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(panel.jButton3)
                .addComponent(this.buttonDelete, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(this.buttonDuplicate))
        );

        // Only delete and the add button are linked vertically; duplicate keeps its own preferred
        // height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {this.buttonDelete, this.jButton3});

    }



	/**
	 * All three are assigned in initComponents; the two public ones can be reached directly by
	 * other classes.
	 */
	private JButton jButton3;
    public JButton buttonDelete;
    public JButton buttonDuplicate;

}
