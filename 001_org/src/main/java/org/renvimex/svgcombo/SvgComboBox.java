/*
 * Renders each SVG source of an id-to-SVG map to a PNG file in a per-dir image folder, reads the
 * PNGs back as icons and builds a combo box of the ids drawn through ComboBoxImageRenderer. A
 * verze.txt file in that folder holds a version number, rewritten when the caller's version
 * differs. Any exception outside the per-image guards makes the method return null.
 */
package org.renvimex.svgcombo;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;

import org.renvimex.datamodule.data;

public class SvgComboBox {
    /**
     * Vytvari komboBox ze sady obrazku.
     * Adresar dir slouzi k ukladani obrazku a souboru verze.
     **/
    public static JComboBox<String> createSvgComboBox(String dir, LinkedHashMap<String, String> imgMap, int width, int height, int itemWidth, Boolean showNumber, int numberOfColumns, int version) {

        JComboBox<String> svgCombo = null;
        try {
            ImageIcon[] imageIcons = new ImageIcon[imgMap.size()];
            String[] mapIds = new String[imgMap.size()];

            // The version file sits beside the PNG files in the folder from
            // data.getCbImageDir(dir).
            String initDir = data.getCbImageDir(dir) + File.separator + "verze.txt";
            int currentVerze = SVGComboLibrary.readVerze(initDir);
            if (version != currentVerze) {
                SVGComboLibrary.writeVerze(initDir, version);
            }

            int i = 0;
            for (Map.Entry<String, String> entry : imgMap.entrySet()) {

                String id = entry.getKey();
                String svgSource = entry.getValue();
                mapIds[i] = id;
                String fileName = data.getCbImageDir(dir) + File.separator + id + ".png";
                // The last argument is true only when the stored version differs from version,
                // e.g. stored 3 and requested 4.
                SVGComboLibrary.saveAsPng(svgSource, fileName, width, height, (version != currentVerze));
                BufferedImage buffImage;
                try {
                    buffImage = ImageIO.read(new File(fileName));
                } catch (Exception e2) {
                    buffImage = null;
                }

                try {
                    // A failed read leaves buffImage null; the ImageIcon constructor then throws
                    // and the icon slot stays null.
                    imageIcons[i] = new ImageIcon(buffImage);
                } catch (Exception e) {
                    imageIcons[i] = null;
                }
                if (imageIcons[i] != null) {
                    imageIcons[i].setDescription(mapIds[i]);
                }
                i++;
            }
            // Items are the ids; the renderer gets icons and ids as arrays aligned by map order.
            svgCombo = new JComboBox<>(mapIds);
            ComboBoxImageRenderer r;

            r = new ComboBoxImageRenderer(imageIcons, mapIds, showNumber, numberOfColumns);
            // Row height is the image height plus 4 pixels.
            r.setPreferredSize(new Dimension(itemWidth, height + 4));
            svgCombo.setRenderer(r);
            svgCombo.setMaximumRowCount(10);
        } catch (Exception e) {
        }
        return svgCombo;
    }
}
