/*
 * Plugs a GIF loader into Batik's image tag registry, so that image references to .gif paths or
 * data:image/gif URLs are decoded through ImageIO. handleURL first checks a static cache keyed by
 * the full URL string, decodes on a miss and wraps the result as a Batik Filter through toFilter.
 * Decoding returns the first frame that has any visible pixel, copied into a fresh ARGB image. A
 * 100x100 placeholder stands in when there is no GIF reader or decoding throws. register() adds an
 * instance to the shared registry.
 */
package org.renvimex.myscadaproject;

import org.apache.batik.ext.awt.image.GraphicsUtil;
import org.apache.batik.ext.awt.image.renderable.Filter;
import org.apache.batik.ext.awt.image.renderable.RedRable;
import org.apache.batik.ext.awt.image.spi.AbstractRegistryEntry;
import org.apache.batik.ext.awt.image.spi.ImageTagRegistry;
import org.apache.batik.ext.awt.image.spi.URLRegistryEntry;
import org.apache.batik.util.ParsedURL;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class GifRegistryEntry extends AbstractRegistryEntry implements URLRegistryEntry {

    // simple in-memory cache so each GIF is decoded once
    private static final Map<String, BufferedImage> cache = new ConcurrentHashMap<>();

    public GifRegistryEntry() {
        // 1000f is the priority the registry uses to order this entry among the others; "gif" and
        // "image/gif" are the extension and MIME type it claims.
        super("GIF", 1000f,
              new String[]{"gif"},
              new String[]{"image/gif"});
    }

    @Override
    public boolean isCompatibleURL(ParsedURL purl) {
        if (purl == null) return false;
        String p = purl.getPath();
        // Case-insensitive, so a path such as /img/Logo.GIF matches.
        if (p != null && p.toLowerCase().endsWith(".gif")) return true;

        // allow data URLs: data:image/gif;base64,...
        String u = purl.toString();
        // This prefix test is case-sensitive and looks at the whole URL text.
        if (u.startsWith("data:image/gif")) return true;

        return false;
    }

    @Override
    public Filter handleURL(ParsedURL purl, boolean needRawData) {
        final String key = purl.toString();
        try {
            BufferedImage cached = cache.get(key);
            if (cached != null) {
                return toFilter(cached);
            }

            BufferedImage img = decodeImage(purl);

            // A null result means ImageIO offered no GIF reader; the placeholder is then cached as
            // well, so later requests for this URL skip decoding.
            if (img == null) {
                img = createPlaceholder();
            }

            cache.put(key, img);
            return toFilter(img);

        } catch (Exception e) {
            // A thrown failure is not cached, so the next request for the same URL tries to decode
            // again.
            System.err.println("[GifRegistryEntry] " + "GIF decode failed for: " + key);
            e.printStackTrace();
            return toFilter(createPlaceholder());
        }
    }

    /**
     * Redraws src into a new TYPE_INT_ARGB image of the same size, so the cached image is a
     * separate copy of the reader's frame.
     */
    private static BufferedImage copyImage(BufferedImage src) {
  BufferedImage ndst = new BufferedImage(
      src.getWidth(),
      src.getHeight(),
      BufferedImage.TYPE_INT_ARGB
  );

  Graphics2D g = ndst.createGraphics();
  g.drawImage(src, 0, 0, null);
  g.dispose();

  return ndst;
}

    private BufferedImage decodeImage(ParsedURL purl) throws Exception {

    try (InputStream in = purl.openStream();
         ImageInputStream iin = ImageIO.createImageInputStream(in)) {

        Iterator<ImageReader> it =
            ImageIO.getImageReadersByFormatName("gif");

        if (!it.hasNext()) return null;

        ImageReader reader = it.next();

        try {
            reader.setInput(iin, false, false);

            // Passing true lets the reader scan the stream to count the frames.
            int n = reader.getNumImages(true);

            for (int i = 0; i < n; i++) {
                BufferedImage frame = reader.read(i);

                // Example: if frame 0 is fully clear and frame 1 has drawn pixels, frame 1 is
                // returned.
                if (!isTransparent(frame)) {
                    return copyImage(frame);
                }
            }

            // Reached only when every frame counted above is fully transparent.
            return copyImage(reader.read(0));

        } finally {
            // In finally, so the reader is released even when a read throws.
            reader.dispose();
        }
    }
}

    private static boolean isTransparent(BufferedImage ndst) {

    int w = ndst.getWidth();
    int h = ndst.getHeight();

    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {

            int argb = ndst.getRGB(x, y);
            // Keeps the top byte: for argb 0x80FF0000 the alpha is 0x80 = 128; only alpha 0 counts
            // as clear, and an image of zero size returns true.
            int alpha = (argb >> 24) & 0xFF;

            if (alpha != 0) {
                return false; // visible pixel found
            }
        }
    }

    return true; // all pixels fully transparent
}

    private static Filter toFilter(BufferedImage img) {
        // GraphicsUtil.wrap turns the image into a rendered image, and RedRable makes that
        // renderable for Batik's filter chain.
        return new RedRable(GraphicsUtil.wrap(img));
    }

    private static BufferedImage createPlaceholder() {
        // Light gray 100x100 box with a red border and the text "GIF?", so a failed image stays
        // visible; drawRect ends at 99 to keep the border inside the image.
        BufferedImage ph = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = ph.createGraphics();
        try {
            g.setColor(Color.LIGHT_GRAY);
            g.fillRect(0, 0, 100, 100);
            g.setColor(Color.RED);
            g.drawRect(0, 0, 99, 99);
            g.drawString("GIF?", 20, 50);
        } finally {
            g.dispose();
        }
        return ph;
    }

    /** Registers this entry with the image tag registry. */
    public static void register() {
        ImageTagRegistry.getRegistry().register(new GifRegistryEntry());
    }
}
