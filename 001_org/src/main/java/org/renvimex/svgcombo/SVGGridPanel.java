/*
 * Builds a grid of selectable image labels from an ordered name-to-SVG map.
 * createGridPanelResourceInFile reads "name;;svg" lines from a classpath resource and appends the
 * gradient rect to each SVG. It then passes the map to createGridPanel, which renders each entry
 * to a cached PNG in the combo's image directory and lays out one label per entry. A mouse release
 * on a label highlights it and hands its SVG text to the resourcePanel target. A version number
 * compared with verze.txt decides whether the cached PNGs are re-rendered. selectedLabel and
 * firstLabel live on the instance and are shared by every panel it creates.
 */
package org.renvimex.svgcombo;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.hmi.svgeditor.properties.resourcePanel;

@SuppressWarnings({ "serial", "unchecked" })
public class SVGGridPanel {

    // The label currently drawn with redBorder; the next click resets its border to eb.
    public JLabel selectedLabel = null;
    private resourcePanel resourceTarget = null;
    private final Color whiteColor = ProjectData.colorWhite;
    public Boolean linear = true;
    // Set only once: the first label created by any createGridPanel call on this instance.
    public JLabel firstLabel = null;
    private final EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);
    private final Border redBorder = BorderFactory.createLineBorder(new Color(75, 173, 221), 2);

    public JPanel createGridPanelResourceInFile(resourcePanel target, String cbName, String fileName, int w, int h,
            int pw, Boolean text, int x, int verze) {
        resourceTarget = target;
        LinkedHashMap<String, String> map = new LinkedHashMap();
        // A missing resource gives a null stream; the reader then throws, the outer catch swallows
        // it, and an empty map yields an empty panel.
        InputStream stream = SvgComboBox.class.getResourceAsStream(fileName);
        try {
            BufferedReader resourceBufReader = new BufferedReader(new InputStreamReader(stream));
            String line;
            String strAdd = " " + SVGComboLibrary.getGradientElement();
            try {
                while ((line = resourceBufReader.readLine()) != null) {
                    // A line without ";;" makes arrEvidence[1] throw, which the outer catch
                    // swallows. Reading stops there, and the entries read so far are kept. A
                    // repeated name replaces the earlier value but keeps its first position in the
                    // LinkedHashMap.
                    String[] arrEvidence = line.split(";;");
                    map.put(arrEvidence[0], arrEvidence[1] + strAdd);
                }
            } catch (IOException ex) {}
        } catch (Exception ee) {}
        try {
            stream.close();
        } catch (Exception e) {}
        return createGridPanel(cbName, map, w, h, pw, text, x, verze);
    }

    public JPanel createGridPanel(String cbName, LinkedHashMap<String, String> map, int w, int h, int pw, Boolean text,
            int x, int verze) {
        JPanel panel = null;
        try {
            ImageIcon[] icon = new ImageIcon[map.size()];
            String[] names = new String[map.size()];
            String[] paths = new String[map.size()];
            
            // When the stored number differs, the new one is written and every PNG in this call is
            // rendered with overwrite on. For example, stored 2 and verze 3 write 3 and force
            // rendering; the next call with 3 renders only missing or stale files.
            String fileNameForSave = data.getCbImageDir(cbName) + File.separator + "verze.txt";
            int verzeStored = SVGComboLibrary.readVerze(fileNameForSave);
            if (verze != verzeStored)
                SVGComboLibrary.writeVerze(fileNameForSave, verze);

            int i = 0;
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                String key = (String) pair.getKey();
                String value = (String) pair.getValue();
                names[i] = key;
                paths[i] = value;
                String svgDir = data.getCbImageDir(cbName) + File.separator + key + ".png";
                // The return value is ignored; the PNG is read from disk whether it was just
                // rendered or already cached.
                SVGComboLibrary.saveAsPng(value, svgDir, w, h, verze == verzeStored ? false : true);

                BufferedImage image;
                try {
                    image = ImageIO.read(new File(svgDir));
                } catch (Exception e) {
                    image = null;
                }
                try {
                    // A missing or unreadable PNG leaves image null, the constructor throws and
                    // the slot stays null, so that label has no icon.
                    icon[i] = new ImageIcon(image);
                } catch (Exception e) {
                    icon[i] = null;
                }
                if (icon[i] != null)
                    icon[i].setDescription(names[i]);
                i++;
            }

            // Columns = panel width / cell width, for example 300 / 64 = 4, at least one so that
            // GridLayout never gets 0 rows and 0 columns.
            int gridX = Math.max(1, pw / w);
            panel = new JPanel();
            panel.setLayout(new GridLayout(0, gridX));
            // Holds the number of entries, including any without an icon.
            panel.putClientProperty("count", icon.length);
            panel.setBackground(UIManager.getDefaults().getColor("Panel.background"));
            for (i = 0; i < icon.length; i++) {
                final JLabel label = new JLabel();
                label.setBackground(UIManager.getDefaults().getColor("Panel.background"));
                label.setHorizontalTextPosition(SwingConstants.CENTER);
                label.setVerticalTextPosition(SwingConstants.BOTTOM);
                try {
                    label.setIcon(icon[i]);
                } catch (Exception e) {
                    label.setIcon(null);
                }
                // With text off the label shows only its icon; the "svg" property holds the markup
                // either way for the click handler.
                if (text) {
                    try {
                        label.setText(names[i]);
                    } catch (Exception e) {
                        label.setText(null);
                    }
                    try {
                        label.putClientProperty("svg", paths[i]);
                    } catch (Exception e) {
                        label.putClientProperty("svg", "");
                    }
                } else {
                    label.setText(null);
                    label.putClientProperty("svg", paths[i]);
                }
                if (firstLabel == null)
                    firstLabel = label;
                label.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseReleased(MouseEvent evt) {
                        if (selectedLabel != null) {
                            // The previous selection gets back the empty 5-pixel border and turns
                            // transparent; the new one is made opaque so its background shows with
                            // the border.
                            selectedLabel.setBorder(eb);
                            selectedLabel.setOpaque(false);
                            selectedLabel.repaint();
                        }
                        selectedLabel = label;
                        label.setOpaque(true);
                        label.setBorder(redBorder);
                        label.repaint();
                        if (resourceTarget != null)
                            resourceTarget.selectPredefinedResource((String) label.getClientProperty("svg"), selectedLabel);
                    }
                });
                panel.add(label);
            }
        } catch (Exception ee) {}
        return panel;
    }
}
