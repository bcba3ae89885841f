/*
 * Builds a grid panel of clickable preview labels for the gradient or pattern elements in the defs
 * element of the editor's current SVG handle, and tracks which label the user picked.
 * createGridPanel gathers icons and ids into two parallel lists, then makes one label per entry,
 * files it in labels under its id and remembers the first one. Each label's mouse listener moves
 * the single shared selection to itself and reports the id to the resourcePanel given to the
 * latest createGridPanel call.
 */
package org.renvimex.svgcombo;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.properties.resourcePanel;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SVGGridPanelShowCurrentGradients {

    /**
     * Shared by all labels of the last built grid, so a click first clears the previous label's
     * border and opacity.
     */
    public JLabel selectedLabel = null;
    private resourcePanel resourcePanel = null;
    private Color background = ProjectData.colorWhite;
    public Boolean linear = true;
    public Boolean pattern = false;
    /**
     * Maps each element id to its label and is rebuilt on every createGridPanel call.
     */
    public HashMap labels = new HashMap();
    public JLabel firstLabel = null;
    /**
     * Passed to SVGComboLibrary.getIconForResource for every preview icon.
     */
    private String gradientElement = SVGComboLibrary.getGradientElement();
    private EmptyBorder plainBorder = new EmptyBorder(5, 5, 5, 5);
    private Border raisedBorder = BorderFactory.createRaisedBevelBorder();
    private Border loweredBorder = BorderFactory.createLoweredBevelBorder();
    private Border selectedBorder = BorderFactory.createLineBorder(new Color(75, 173, 221), 2);

    public SVGGridPanelShowCurrentGradients(Boolean linear, Boolean pattern) {
        this.linear = linear;
        this.pattern = pattern;
    }

    public JPanel createGridPanel(resourcePanel resourcePanel, int width, int height, int panelWidth, Boolean showLabel, int numberOfColumns) {
        Element e;
        JPanel pnlGrid = null;
        ArrayList icons = new ArrayList();
        ArrayList names = new ArrayList();
        firstLabel = null;
        labels = new HashMap();
        this.resourcePanel = resourcePanel;
        //Making slika na bazi biljega iz svgResourcesManager.getDefsElement()
        SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        // With no current handle the lists stay empty and an empty grid is returned.
        if (handle != null) {
            NodeList nl = handle.getSvgResourcesManager().getDefsElement().getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                if (nl.item(i) instanceof Element) {
                    String instanceName = "LinearGradientElement";
                    // pattern overrides the linear choice, so linear=false with pattern=true still
                    // matches PatternElement.
                    if (!this.linear) {
                        instanceName = "RadialGradientElement";
                    }
                    if (pattern) {
                        instanceName = "PatternElement";
                    }
                    e = (Element) nl.item(i);
                    // Matches on the runtime class name of the DOM element, so only elements whose
                    // implementation class name ends with the chosen suffix are kept; text and
                    // other non-element nodes were already skipped by the instanceof check.
                    if (e.getClass().toString().endsWith(instanceName)) {
                        icons.add(SVGComboLibrary.getIconForResource(e, this.gradientElement, width, height));
                        names.add(e.getAttribute("id"));
                    }

                }
            }

        }

        try {
            // Integer division gives the column count, e.g. panelWidth 300 and width 64 give 4
            // columns. A width of zero throws here and null is returned; a result of zero makes
            // GridLayout throw, and the panel comes back with no labels.
            int c = panelWidth / width;
            pnlGrid = new JPanel();

            // Stores the number of previews on the panel for callers to read.
            pnlGrid.putClientProperty("count", icons.size());
            pnlGrid.setLayout(new GridLayout(0, c));
            for (int i = 0; i < icons.size(); i++) {
                JLabel label = new JLabel();
                // Uses a darker Label.background when Utility reports a light look and feel and a
                // brighter one otherwise; it only shows once the label is made opaque on
                // selection.
                label.setBackground(new Utility().isLaFLight() ? UIManager.getColor("Label.background").darker() : UIManager.getColor("Label.background").brighter());
                label.setHorizontalTextPosition(JLabel.CENTER);
                label.setVerticalTextPosition(JLabel.BOTTOM);
                ImageIcon icon;
                try {
                    icon = (ImageIcon) icons.get(i);
                } catch (Exception e2) {
                    icon = null;
                }
                label.setIcon(icon);
                String name;
                if (showLabel) {
                    try {
                        name = (String) names.get(i);
                    } catch (Exception e2) {
                        name = null;
                    }
                    label.setText(name);
                } else {
                    label.setText(null);
                }
                // The id is the key even when showLabel hides it, so duplicate ids leave only the
                // last label in the map.
                labels.put(names.get(i), label);
                final String resourceId = (String) names.get(i);

                // firstLabel is the first matching element in defs order, or null when none
                // matched.
                if (firstLabel == null) {
                    firstLabel = label;
                }

                label.addMouseListener(new MouseAdapter() {

                    @Override
                    public final void mouseReleased(MouseEvent e) {

                        if (selectedLabel != null) {
                            selectedLabel.setBorder(plainBorder);
                            selectedLabel.setOpaque(false);
                            selectedLabel.repaint();
                        }
                        selectedLabel = label;
                        label.setOpaque(true);
                        label.setBorder(selectedBorder);
                        label.repaint();
                        if (SVGGridPanelShowCurrentGradients.this.resourcePanel != null) {
                            // The element id is passed as the resource id, whether or not it is
                            // shown as the label text.
                            SVGGridPanelShowCurrentGradients.this.resourcePanel.selectUserResource(resourceId, selectedLabel);
                        }

                    }

                });
                pnlGrid.add(label);
            }

        } catch (Exception e2) {
        }
        return pnlGrid;

    }
}
