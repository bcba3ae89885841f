/*
 * Lets Batik load .webp paths and data:image/webp URLs through ImageIO. handleURL reads the stream
 * with ImageIO.read, converts the result to TYPE_INT_ARGB with toArgb and wraps it as a Batik
 * Filter. It returns null when no reader decodes the data or the read throws. register() adds an
 * instance to the shared image tag registry.
 */
package org.renvimex.myscadaproject;

import org.apache.batik.ext.awt.image.GraphicsUtil;
import org.apache.batik.ext.awt.image.renderable.Filter;
import org.apache.batik.ext.awt.image.renderable.RedRable;
import org.apache.batik.ext.awt.image.spi.AbstractRegistryEntry;
import org.apache.batik.ext.awt.image.spi.ImageTagRegistry;
import org.apache.batik.ext.awt.image.spi.URLRegistryEntry;
import org.apache.batik.util.ParsedURL;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class WebPRegistryEntry extends AbstractRegistryEntry implements URLRegistryEntry {

    public WebPRegistryEntry() {
        super("WEBP", 1000f, new String[]{"webp"}, new String[]{"image/webp"});
    }

    @Override
    public boolean isCompatibleURL(ParsedURL purl) {
        String p = purl.getPath();
        // The extension check is case-insensitive; the data URL prefix check below is not.
        if (p != null && p.toLowerCase().endsWith(".webp")) return true;
        // Also allow data URLs like data:image/webp;base64,...
        return purl.toString().startsWith("data:image/webp");
    }

    private static BufferedImage toArgb(BufferedImage src) {
        if (src == null) return null;
        // An image that is already TYPE_INT_ARGB is returned as the same object, not copied.
        if (src.getType() == BufferedImage.TYPE_INT_ARGB) return src;
        int w = src.getWidth(), h = src.getHeight();
        BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = dst.createGraphics();
        try {
            // AlphaComposite.Src copies the source alpha as it is instead of blending it onto the
            // blank destination, and nearest-neighbour interpolation keeps pixel values unchanged.
            g.setComposite(AlphaComposite.Src);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            g.drawImage(src, 0, 0, null);
        } finally {
            g.dispose();
        }
        return dst;
    }

    @Override
    public Filter handleURL(ParsedURL purl, boolean needRawData) {
        try (InputStream in = purl.openStream()) {
            BufferedImage img = ImageIO.read(in);
            // ImageIO.read returns null when no installed reader accepts the stream, for example
            // when no WebP reader is present.
            if (img == null) return null;
            img = toArgb(img);
        return new RedRable(GraphicsUtil.wrap(img));
            
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void register() {
        ImageTagRegistry.getRegistry().register(new WebPRegistryEntry());
    }
}
