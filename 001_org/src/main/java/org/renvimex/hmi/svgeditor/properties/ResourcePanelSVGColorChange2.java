/*
 * Edits one entry, picked by index, of the parent resourcePanel's linear resource using a color
 * swatch, a color text field, an opacity slider, a position slider and a close button. Each
 * control forwards only its own change through mmodifySVGLinearResource, leaving null or -1 in the
 * other slots and passing true last only for the close button. Typed colors are applied on Enter
 * or when the field loses focus. Clicking the swatch opens a chooser seeded with the current
 * swatch color. mydisable stops slider changes from being forwarded, and disableText silences the
 * text handler during construction and while a picked color is written back.
 */
package org.renvimex.hmi.svgeditor.properties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.hmi.buttons.CustomButton;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

public class ResourcePanelSVGColorChange2 extends JPanel {

    /**
     * Position of this entry in the parent's resource, passed first in every
     * mmodifySVGLinearResource call.
     */
    int index = 0;
    /**
     * Receives every change and is called without a null check, so it must be set before any
     * control fires.
     */
    resourcePanel rodic = null;
    /**
     * When true, stopSlider and sliderOpacity changes are not forwarded, though the opacity
     * tooltip still updates; color edits and close ignore it.
     */
    public Boolean mydisable = false;
    /**
     * True until the constructor finishes and again briefly inside pickColor; while true,
     * applyTextColor returns at once.
     */
    private Boolean disableText = true;

    private JButton jButton1;
    private JSlider jSlider1;
    private JSlider jSlider2;
    public JLabel labelColor;
    /**
     * Uses JSlider's default model, 0 to 100 starting at 50, and its value is sent as opacity.
     */
    public JSlider sliderOpacity;
    /**
     * Its value is forwarded as the entry's stop position.
     */
    public JSlider stopSlider;
    public JTextField textColor;

    /**
     * idx and parent are stored before any listener is attached, since all listeners use them.
     */
    public ResourcePanelSVGColorChange2(int idx, resourcePanel parent) {
        this.index = idx;
        this.rodic = parent;
        jSlider1 = new JSlider();
        jSlider2 = new JSlider();
        labelColor = new JLabel();
        textColor = new JTextField();
        stopSlider = new JSlider();
        jButton1 = new CustomButton("close"); //NOI18N
        sliderOpacity = new JSlider();

        // Red placeholder until a color is chosen; setOpaque(true) below lets the JLabel paint
        // this background.
        labelColor.setBackground(new Color(255, 51, 51));
        Mnemonics.setLocalizedText(labelColor, NbBundle.getMessage(ResourcePanelSVGColorChange2.class, "ResourcePanelSVGColorChange2.labelColor.text")); // NOI18N
        labelColor.setToolTipText(NbBundle.getMessage(ResourcePanelSVGColorChange2.class, "ResourcePanelSVGColorChange2.labelColor.toolTipText")); // NOI18N
        labelColor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        labelColor.setOpaque(true);
        labelColor.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labelColorMouseClicked(evt);
            }
        });

        textColor.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
        textColor.setText(NbBundle.getMessage(ResourcePanelSVGColorChange2.class, "ResourcePanelSVGColorChange2.textColor.text")); // NOI18N
        // Minimum, maximum and preferred widths are all 66, so the layout, which places it at its
        // preferred size, keeps it exactly 66 px wide.
        textColor.setMaximumSize(new Dimension(66, 26));
        textColor.setMinimumSize(new Dimension(66, 26));
        textColor.setPreferredSize(new Dimension(66, 26));
        textColor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textColorActionPerformed(evt);
            }
        });
        // Losing focus commits the text just like Enter, so typing a color and tabbing away also
        // applies it.
        textColor.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                textColorFocusLost(evt);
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
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/close.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButton1, NbBundle.getMessage(ResourcePanelSVGColorChange2.class, "ResourcePanelSVGColorChange2.jButton1.text")); // NOI18N
        jButton1.setAlignmentY(0.0F);
        jButton1.setIconTextGap(0);
        jButton1.setPreferredSize(new Dimension(26, 26));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });


        sliderOpacity.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                sliderOpacityStateChanged(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Row: 1 px gap, swatch 20 px, text field at its fixed width, opacity slider taking all
        // spare width (preferred 47), close button 20 px; stopSlider spans the full width below.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(stopSlider, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(labelColor, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(textColor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(sliderOpacity, GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, 0)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(sliderOpacity, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(textColor, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(labelColor, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addComponent(stopSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)));
        // Gives all four row controls the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jButton1, labelColor, sliderOpacity, textColor});
        // From here on, Enter or focus loss parses the text.
        disableText = false;

    }

    private void labelColorMouseClicked(MouseEvent evt) {
        pickColor();
    }

    /**
     * Sends the slider value as the stop position; the color slot is null and the opacity slot is
     * -1.
     */
    private void stopSliderStateChanged(ChangeEvent evt) {
        if (mydisable == false) {
            rodic.mmodifySVGLinearResource(index, null, stopSlider.getValue(), -1, false);
        }
    }

    /**
     * Close request: true in the last slot with null and -1 elsewhere, sent regardless of
     * mydisable.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        this.rodic.mmodifySVGLinearResource(index, null, -1, -1, true);
    }

    private void textColorPropertyChange(PropertyChangeEvent evt) {

    }

    private void textColorActionPerformed(ActionEvent evt) {
        applyTextColor();
    }

    private void pickColor() {
        ColorChooser ch = new ColorChooser(null);
        // Seeds the chooser with the swatch's current color; a null result (cancel) changes
        // nothing.
        Color c = ch.showColorChooserDialog(labelColor.getBackground());
        if (c != null) {
            labelColor.setBackground(c);
            String r = SVGColorsManager.getColorString(c);
            // Raised around setText so applyTextColor, if reached during this update, returns
            // early rather than reparsing.
            disableText = true;
            textColor.setText(r);
            disableText = false;
            // Sends only the new color; the stop and opacity slots stay -1.
            rodic.mmodifySVGLinearResource(index, c, -1, -1, false);
        }
    }

    /**
     * Shared by Enter and focus loss. A parsed color updates the swatch, replaces the text with
     * getColorString's form and is sent to the parent. Text that getColor cannot parse (null)
     * leaves the swatch, the parent and the typed text untouched.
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

    private void textColorFocusLost(FocusEvent evt) {
        applyTextColor();
    }

    /**
     * Forwarding depends on mydisable, but the tooltip below is refreshed on every change.
     */
    private void sliderOpacityStateChanged(ChangeEvent evt) {
        if (mydisable == false) {
            rodic.mmodifySVGLinearResource(index, null, -1, sliderOpacity.getValue(), false);
        }
        // The bundle is looked up on every change. The tooltip is the "opacity" entry, a space,
        // the value and a percent sign, so a value of 75 ends in " 75%".
        ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle");
        String w = bundle.getString("opacity");
        sliderOpacity.setToolTipText(w + " " + sliderOpacity.getValue() + "%");
    }

}
