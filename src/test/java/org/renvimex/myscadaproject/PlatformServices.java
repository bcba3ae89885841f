package org.renvimex.myscadaproject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.spi.ResourceBundleControlProvider;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.ImageTranscoder;
import org.openide.util.spi.SVGLoader;

/**
 * Two things the running program has from the platform and the tests' class path lacks, so that
 * a test can go through the dialogs of OptionPaneDialogs (registered in META-INF/services).
 */
public class PlatformServices {

    /**
     * Volatile because the provider may read it on another thread than the one that sets it.
     */
    private static volatile boolean slashBundles;

    /**
     * Lets bundles named with a leading "/" load (as the module class loader finds them) until it
     * is called with false; other tests leave such dialogs unanswered, so it is off by default.
     */
    public static void slashBundles(boolean on) {
        slashBundles = on;
        // Cached bundles, including failed lookups, are dropped so the next lookup sees the new
        // setting.
        ResourceBundle.clearCache(PlatformServices.class.getClassLoader());
    }

    public static class Bundles implements ResourceBundleControlProvider {

        @Override
        public ResourceBundle.Control getControl(String baseName) {
            // Returning null keeps the default lookup. The name is changed only when the switch is
            // on and the name starts with "/".
            return !slashBundles || !baseName.startsWith("/") ? null : new ResourceBundle.Control() {
                @Override
                public String toBundleName(String name, Locale locale) {
                    // The "/" is cut before the usual name is built, so "/a/Bundle" is looked up
                    // as "a/Bundle".
                    return super.toBundleName(name.substring(1), locale);
                }
            };
        }
    }

    /** SVG icons for ImageUtilities (the platform's SVG module), drawn with Batik. */
    public static class SvgIcons implements SVGLoader {

        @Override
        public Icon loadIcon(URL url) throws IOException {
            // The transcoder hands its image to writeImage, and the array carries it out of the
            // anonymous class.
            BufferedImage[] image = new BufferedImage[1];
            try {
                // The output is null because writeImage keeps the image rather than writing it
                // anywhere.
                new ImageTranscoder() {
                    @Override
                    public BufferedImage createImage(int w, int h) {
                        // ARGB keeps the icon's transparency.
                        return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
                    }

                    @Override
                    public void writeImage(BufferedImage img, TranscoderOutput output) {
                        image[0] = img;
                    }
                }.transcode(new TranscoderInput(url.toString()), null);
            } catch (TranscoderException e) {
                // Batik failures become IOException, the only checked exception loadIcon may
                // throw.
                throw new IOException(e);
            }
            return new ImageIcon(image[0]);
        }
    }
}
