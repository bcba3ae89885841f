/*
 * Edits one entry, picked by index, of a linear resource held by the parent resourcePanel, using a
 * color swatch, a color text field, an opacity spinner, a position slider and a delete button.
 * Each control reports only its own change through the parent's mmodifySVGLinearResource. It fills
 * its own slot and leaves null or -1 in the others, and passes true in the last slot only for
 * delete. While mydisable is true, slider and spinner changes are not forwarded. disableText keeps
 * the text handler quiet during construction and while a picked color is written into the field.
 */
package org.renvimex.hmi.svgeditor.properties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

public class ResourcePanelSVGColorChange extends JPanel {

    /**
     * Position of this entry in the parent's resource, sent as the first argument of every
     * mmodifySVGLinearResource call.
     */
    int index = 0;
    /**
     * Receives every change; handlers call it without a null check, so it must be set before any
     * control fires.
     */
    resourcePanel rodic = null;
    /**
     * When true, stopSlider and jSpinnerOpacity changes are dropped instead of forwarded; color
     * edits and delete ignore it.
     */
    public Boolean mydisable = false;
    /**
     * Starts true so applyTextColor returns early while the constructor sets the initial text;
     * cleared at the end of the constructor and raised again briefly in pickColor.
     */
    private Boolean disableText = true;

    private JButton jButton1;
    private JSlider jSlider1;
    /**
     * Opacity in percent, 0 to 100 in steps of 1, starting at 100.
     */
    public JSpinner jSpinnerOpacity;
    public JLabel labelColor;
    /**
     * Its value is forwarded as the entry's stop position.
     */
    public JSlider stopSlider;
    public JTextField textColor;

    /**
     * idx and parent are stored first because every listener wired below uses them.
     */
    public ResourcePanelSVGColorChange(int idx, resourcePanel parent) {
        this.index = idx;
        this.rodic = parent;
        jSlider1 = new JSlider();
        labelColor = new JLabel();
        textColor = new JTextField();
        stopSlider = new JSlider();
        jButton1 = new CustomButton("kos16"); //NOI18N
        jSpinnerOpacity = new JSpinner();

        // Red placeholder until a color is picked or typed; setOpaque(true) below is what makes a
        // JLabel paint this background at all.
        labelColor.setBackground(new Color(255, 51, 51));
        Mnemonics.setLocalizedText(labelColor, NbBundle.getMessage(ResourcePanelSVGColorChange.class, "ResourcePanelSVGColorChange.labelColor.text")); // NOI18N
        labelColor.setToolTipText(NbBundle.getMessage(ResourcePanelSVGColorChange.class, "ResourcePanelSVGColorChange.labelColor.toolTipText")); // NOI18N
        labelColor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        labelColor.setOpaque(true);
        labelColor.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labelColorMouseClicked(evt);
            }
        });

        textColor.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
        textColor.setText(NbBundle.getMessage(ResourcePanelSVGColorChange.class, "ResourcePanelSVGColorChange.textColor.text")); // NOI18N
        textColor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textColorActionPerformed(evt);
            }
        });
        textColor.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                textColorPropertyChange(evt);
            }
        });

        stopSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                stopSliderStateChanged(evt);
            }
        });

        jButton1.setFont(new Font("Lucida Grande", 0, 10)); // NOI18N
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/delete.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButton1, NbBundle.getMessage(ResourcePanelSVGColorChange.class, "ResourcePanelSVGColorChange.jButton1.text")); // NOI18N
        jButton1.setAlignmentY(0.0F);
        jButton1.setPreferredSize(new Dimension(26, 26));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jSpinnerOpacity.setFont(new Font("Lucida Grande", 0, 12)); // NOI18N
        // Initial value 100, minimum 0, maximum 100, step 1; built from ints, so getValue yields
        // an Integer.
        jSpinnerOpacity.setModel(new SpinnerNumberModel(100, 0, 100, 1));
        jSpinnerOpacity.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSpinnerOpacityStateChanged(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // One row holds the swatch (25 px), the stretching text field, the spinner (58 px) and the
        // delete button, with 2 px gaps; stopSlider spans the full width under that row.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(stopSlider, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(labelColor, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addGap(2, 2, 2).addComponent(textColor).addGap(2, 2, 2).addComponent(jSpinnerOpacity, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE).addGap(2, 2, 2).addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addGap(0, 0, 0)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(layout.createSequentialGroup().addGap(3, 3, 3).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jSpinnerOpacity, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(textColor, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(labelColor, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))).addGap(3, 3, 3).addComponent(stopSlider, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        // Keeps the swatch and the text field at the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{labelColor, textColor});
        // Only from here on is typed text parsed and applied.
        disableText = false;

    }

    private void labelColorMouseClicked(MouseEvent evt) {
        pickColor();
    }

    /**
     * Sends the slider value as the stop position, with the color slot null and the opacity slot
     * -1.
     */
    private void stopSliderStateChanged(ChangeEvent evt) {
        if (mydisable == false) {
            rodic.mmodifySVGLinearResource(index, null, stopSlider.getValue(), -1, false);
        }
    }

    /**
     * Sends opacity 0..100, with the color slot null and the stop slot -1.
     */
    private void jSpinnerOpacityStateChanged(ChangeEvent evt) {
        if (mydisable == false) {
            rodic.mmodifySVGLinearResource(index, null, -1, (Integer) jSpinnerOpacity.getValue(), false);
        }
    }

    /**
     * Delete request, the final true with null and -1 elsewhere; sent even while mydisable is
     * true.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        this.rodic.mmodifySVGLinearResource(index, null, -1, -1, true);
    }

    private void textColorPropertyChange(PropertyChangeEvent evt) {

    }

    /**
     * Runs when Enter is pressed in the field.
     */
    private void textColorActionPerformed(ActionEvent evt) {
        applyTextColor();
    }

    /**
     * The dialog always opens on white, not on the current color. A cancelled dialog (null)
     * changes nothing.
     */
    private void pickColor() {
        ColorChooser ch = new ColorChooser(null);
        Color c = ch.showColorChooserDialog(ProjectData.colorWhite);
        if (c != null) {
            labelColor.setBackground(c);
            String r = SVGColorsManager.getColorString(c);
            // Raised around setText so that applyTextColor, if reached during this update, returns
            // early instead of parsing the text again.
            disableText = true;
            textColor.setText(r);
            disableText = false;
            // Sends only the new color; the stop and opacity slots stay -1.
            rodic.mmodifySVGLinearResource(index, c, -1, -1, false);
        }
    }

    /**
     * Parses the field text into a color, updates the swatch, replaces the text with
     * getColorString's form and sends the color. If getColor returns null, the swatch, the parent
     * and the typed text are all left as they are.
     */
    private void applyTextColor() {
        if (disableText) {
            return;
        }
        Color col = SVGColorsManager.getColor(textColor.getText());
        if (col != null) {
            labelColor.setBackground(col);
            String r = SVGColorsManager.getColorString(col);
            textColor.setText(r);
            rodic.mmodifySVGLinearResource(index, col, -1, -1, false);
        }
    }

}
