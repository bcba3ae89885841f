/*
 * Renders SVG markup or SVG resources to PNG files and icons with Batik, and keeps a small integer
 * version file. getDocumentFromString wraps a markup fragment in an svg root and parses it. The
 * getDocumentWithResource variants and getIconForResource build on it: they import a resource
 * element into a document holding the full-size rect with id "object" and point that rect's fill
 * at the resource's id. saveAsPng caches rendered PNGs on disk and re-renders only when the file
 * is missing, the source timestamp differs, or overwrite is requested. Callers set overwrite by
 * comparing a stored version read with readVerze against a new one written with writeVerze.
 */
package org.renvimex.svgcombo;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.gvt.renderer.ImageRenderer;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.hmi.svgeditor.properties.resourcePanel;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

public class SVGComboLibrary {

    /**
     * Reads the whole file as one integer. It returns 0 when the file is missing or empty, or when
     * the content is not a bare number; for example "3\n" fails parseInt and gives 0.
     */
    public static int readVerze(String fileName) {
        int ret = 0;
        try {
            File f = new File(fileName);
            byte[] bFile = new byte[(int) f.length()];
            FileInputStream inputStream = new FileInputStream(f);
            try {
                inputStream.read(bFile);
                String s = new String(bFile);
                // The inner catch swallows a parse failure, leaving ret at 0, so the stream below
                // is still closed.
                ret = Integer.parseInt(s);
            } catch (Exception e) {
            }
            inputStream.close();
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        return ret;
    }

    /**
     * Writes only the decimal digits, with no newline and in UTF-8, so readVerze can parse the
     * file back. If the file cannot be opened, Writer stays null and the close in finally throws a
     * NullPointerException that is swallowed.
     */
    public static void writeVerze(String fileNameForSave, int verze) {
        BufferedWriter Writer = null;
        try {

            Writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileNameForSave), "UTF-8"));
            String toFile = String.valueOf(verze);

            Writer.write(toFile, 0, toFile.length());
            Writer.flush();

        } catch (Exception e) {
            data.printStackTrace(e);
        } finally {
            try {
                Writer.close();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * svgURL is either markup (it starts with "<") or a classpath resource or file path; svgDir is
     * the full path of the PNG to write. The method returns true only when a PNG was written in
     * this call. It returns false when no source could be opened, when the existing PNG is kept,
     * or when transcoding failed.
     */
    public static boolean saveAsPng(String svgURL, String svgDir, int w, int h, boolean overwrite) {
        SVGDocument doc2 = null;
        InputStream stream = null;
        long lastModified = 0l;
        if (svgURL.startsWith("<")) {
            try {
                String svgText = svgURL;
                // A fragment without its own svg root is wrapped in one sized w by h with a
                // matching viewBox. An empty defs is prepended unless the text already contains
                // "<defs". For example, w=32 and h=32 give width 32, height 32 and viewBox "0 0 32
                // 32".
                if (!svgText.startsWith("<svg"))
                    svgText = String.format(
                            "<svg contentScriptType=\"text/ecmascript\" width=\"%d\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" zoomAndPan=\"magnify\" contentStyleType=\"text/css\" height=\"%d\" viewBox=\"0 0 %d %d\" preserveAspectRatio=\"xMidYMid meet\" xmlns=\"http://www.w3.org/2000/svg\"  version=\"1.1\">%s%s</svg>",
                            w, h, w, h, (((svgText.contains("<defs")) ? "" : "<defs/>")), svgText);
                StringReader in = new StringReader(svgText);
                String uri = "set the document URI, so Batik will be able to resolve relative path";
                try {
                    SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(null);
                    doc2 = f.createSVGDocument(uri, in);
                    // Markup has no file time, so the project start time serves as its timestamp
                    // and is later copied onto the PNG.
                    lastModified = ProjectData.getStartTime();
                } catch (Exception e) {
                    // A parse failure leaves doc2 null, so the text is then tried as a resource
                    // name and as a file path below.
                    doc2 = null;
                } finally {
                    in.close();
                }

            } catch (Exception e) {
            }
        }
        if (doc2 == null) {
            try {
                // Resource names resolve relative to SvgComboBox's package unless they start with
                // "/". If the resource is missing, getResource returns null and openConnection
                // throws, which sets stream to null.
                stream = SvgComboBox.class.getResourceAsStream(svgURL);
                URL url = SvgComboBox.class.getResource(svgURL);
                URLConnection conn = url.openConnection();
                long lastModif = conn.getLastModified();
                Date date = new Date(lastModif);
                lastModified = date.getTime();
            } catch (Exception e) {
                stream = null;
            }
            if (stream == null) {
                try {

                    // Falls back to a file-system path; a missing file leaves stream null and
                    // nothing is rendered.
                    stream = new FileInputStream(svgURL);
                    lastModified = new File(svgURL).lastModified();
                } catch (FileNotFoundException ex) {
                }
            }
        }
        if (doc2 != null || stream != null) {
            File f = new File(svgDir);
            // Rendering happens when the PNG is missing; when a stream source's time differs from
            // the PNG's; or, for markup, only when overwrite is true. For example, markup with
            // overwrite false and an existing PNG is skipped and the method returns false.
            if (!f.exists() || (stream != null && f.lastModified() != lastModified) || (doc2 != null && overwrite)) {
                try {
                    // Create a PNG transcoder.
                    PNGTranscoder t = new PNGTranscoder() {
                        @Override
                        protected ImageRenderer createRenderer() {
                            ImageRenderer r = super.createRenderer();
                            RenderingHints rh = r.getRenderingHints();
                            rh.add(new RenderingHints(RenderingHints.KEY_ALPHA_INTERPOLATION,
                                    RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY));
                            rh.add(new RenderingHints(RenderingHints.KEY_INTERPOLATION,
                                    RenderingHints.VALUE_INTERPOLATION_BICUBIC));
                            rh.add(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));
                            rh.add(new RenderingHints(RenderingHints.KEY_COLOR_RENDERING,
                                    RenderingHints.VALUE_COLOR_RENDER_QUALITY));
                            rh.add(new RenderingHints(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DISABLE));
                            rh.add(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
                            rh.add(new RenderingHints(RenderingHints.KEY_STROKE_CONTROL,
                                    RenderingHints.VALUE_STROKE_NORMALIZE));
                            rh.add(new RenderingHints(RenderingHints.KEY_FRACTIONALMETRICS,
                                    RenderingHints.VALUE_FRACTIONALMETRICS_ON));
                            rh.add(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
                                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
                            r.setRenderingHints(rh);
                            return r;
                        }
                    };
                    // Set the transcoding hints.
                    t.addTranscodingHint(PNGTranscoder.KEY_WIDTH, (float) w);
                    t.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, (float) h);
                    // Create the transcoder input.
                    TranscoderInput input;
                    // A parsed document is used in preference to the stream whenever both could
                    // exist.
                    if (doc2 != null)
                        input = new TranscoderInput(doc2);
                    else
                        input = new TranscoderInput(stream);
                    // Create the transcoder output.
                    OutputStream ostream = null;
                    try {
                        ostream = new FileOutputStream(svgDir);
                        TranscoderOutput output = new TranscoderOutput(ostream);
                        // Save the image.
                        t.transcode(input, output);
                        // Flush and close the stream.
                        ostream.flush();
                    } catch (Exception ee) {
                        // Rethrown so the outer catch below deletes the partial PNG and logs the
                        // error.
                        throw ee;
                    } finally {
                        try {
                            ostream.close();
                        } catch (Exception ee) {
                        }
                    }
                    try {
                        // For markup input stream is null; the resulting exception is swallowed.
                        stream.close();
                    } catch (Exception ee) {
                    }
                    // Copies the source timestamp onto the PNG so the timestamp check above can
                    // skip it next time. This runs only when transcoding succeeded.
                    f.setLastModified(lastModified);
                    return true;
                } catch (Exception e) {
                    // Removing the target file makes f.exists() false, so the next call renders
                    // again instead of keeping a half-written PNG.
                    f.delete();
                    data.printStackTrace(e);
                }
            }
        }
        // Closes the source stream on every path that did not return true.
        try {
            stream.close();
        } catch (Exception ee) {
        }
        return false;
    }

    /**
     * ref must be markup containing an element with id "object". getDocumentFromString returns
     * null otherwise, and the calls before the try then throw out of this method. The icon is
     * rendered through a temporary PNG file and read back; the method returns null when that read
     * fails.
     */
    public static ImageIcon getIconForResource(Element el2, String ref, int w, int h) {
        ImageIcon icon = null;
        SVGDocument doc = getDocumentFromString(ref);
        Element module;
        resourcePanel.addResources(doc, doc);
        Node importedNode = doc.importNode(el2, true);
        module = doc.getRootElement();
        // Unlike getDocumentWithResource, the imported element is appended after the existing
        // content rather than inserted first.
        module.appendChild(importedNode);
        Element el = doc.getElementById("object");
        getStyleFromElement style;
        style = new getStyleFromElement(el);
        // The fill becomes "url(#id)" using el2's id attribute; DOM returns "" for a missing
        // attribute, which yields "url(#)".
        style.setGeneral(el, "fill", "url(#" + el2.getAttribute("id") + ")");
        try {
            // Create a PNG transcoder.
            PNGTranscoder t;
            t = new PNGTranscoder();
            // Set the transcoding hints.
            t.addTranscodingHint(PNGTranscoder.KEY_WIDTH, (float) w);
            t.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, (float) h);
            // Create the transcoder input.
            TranscoderInput input = new TranscoderInput(doc);
            // Create the transcoder output.
            String tmpDir = System.getProperty("java.io.tmpdir");
            // A fixed file name in java.io.tmpdir, overwritten on every call.
            String svgDir = tmpDir + File.separator + "mytmp.png";
            OutputStream ostream = null;
            try {
                ostream = new FileOutputStream(svgDir);
                TranscoderOutput output = new TranscoderOutput(ostream);
                // Save the image.
                t.transcode(input, output);
                // Flush and close the stream.
                ostream.flush();
            } catch (Exception ee) {
            } finally {
                try {
                    ostream.close();
                } catch (Exception ee) {
                }
            }

            BufferedImage image;
            try {
                image = ImageIO.read(new File(svgDir));
            } catch (Exception e) {
                image = null;
            }
            try {
                // A null image makes the ImageIcon constructor throw, so a failed render or read
                // yields a null icon.
                icon = new ImageIcon(image);
            } catch (Exception e) {
                icon = null;
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        return icon;
    }

    public static String getGradientElement() {
        // Full-size rect with id "object" that the document builders look up by id; its fill
        // refers to "#grad1" until they replace it.
        return "<rect x=\"0\" id=\"object\" y=\"0\" width=\"100%\" height=\"100%\" rx=\"0\" ry=\"0\" style=\"fill:url(#grad1); stroke: #005000; stroke-width: 0;\" />";
    }

    public static String getBgElement() {
        // A 2 by 2 checkerboard in a 10 by 10 viewBox tiled every 40 user units, so each square is
        // drawn 20 by 20. The rect appended after it fills the whole area with that pattern.
        String res = "<pattern id=\"p\" patternUnits=\"userSpaceOnUse\" x=\"0\" y=\"0\" width=\"40\" height=\"40\""
                + "  viewBox=\"0 0 10 10\" > "
                + " <rect x=\"0\" y=\"0\" width=\"5\" height=\"5\" fill=\"white\"/>"
                + " <rect x=\"5\" y=\"0\" width=\"5\" height=\"5\" fill=\"black\"/>"
                + "<rect x=\"0\" y=\"5\" width=\"5\" height=\"5\" fill=\"black\"/>"
                + " <rect x=\"5\" y=\"5\" width=\"5\" height=\"5\" fill=\"white\"/>" + "</pattern>";
        res = res + "<rect x=\"0\"  y=\"0\" width=\"100%\" height=\"100%\" rx=\"0\" ry=\"0\" "
                + "style=\"fill:url(#p); stroke: #005000; stroke-width: 0;\" />";

        return res;
    }

    /**
     * Places el2 first in the root so its definition precedes the rect that references it; there
     * is no checkerboard behind the rect.
     */
    public static SVGDocument getDocumentWithResourceNoBg(Element el2) {
        String ref = getGradientElement();
        SVGDocument doc = getDocumentFromString(ref);
        Node importedNode = doc.importNode(el2, true);
        Element module = doc.getRootElement();
        module.insertBefore(importedNode, module.getFirstChild());
        Element el = doc.getElementById("object");
        getStyleFromElement style;
        style = new getStyleFromElement(el);
        style.setGeneral(el, "fill", "url(#" + el2.getAttribute("id") + ")");
        return doc;
    }

    public static SVGDocument getDocumentWithResource(Element el2) {
        // The checkerboard rect comes before the "object" rect, so it is painted underneath and
        // shows through any transparent parts of the new fill.
        String ref = getBgElement() + " " + getGradientElement();
        SVGDocument doc = getDocumentFromString(ref);
        Node importedNode = doc.importNode(el2, true);
        Element module;
        module = doc.getRootElement();
        module.insertBefore(importedNode, module.getFirstChild());
        Element el = doc.getElementById("object");
        getStyleFromElement style;
        style = new getStyleFromElement(el);
        style.setGeneral(el, "fill", "url(#" + el2.getAttribute("id") + ")");

        return doc;
    }

    /**
     * Returns null for text not starting with "<" or for markup that fails to parse. Unlike the
     * wrapper in saveAsPng, this root has no width, height or viewBox.
     */
    public static SVGDocument getDocumentFromString(String svgURL) {
        SVGDocument doc2 = null;
        if (svgURL.startsWith("<")) {
            try {
                String svgText = svgURL;
                if (!svgText.startsWith("<svg"))
                    svgText = String.format(
                            "<svg contentScriptType=\"text/ecmascript\"  xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" zoomAndPan=\"magnify\" contentStyleType=\"text/css\"   preserveAspectRatio=\"xMidYMid meet\" xmlns=\"http://www.w3.org/2000/svg\"  version=\"1.1\">%s</svg>",

                            svgText);
                StringReader in = new StringReader(svgText);
                String uri = "set the document URI, so Batik will be able to resolve relative path";
                try {
                    SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(null);
                    doc2 = f.createSVGDocument(uri, in);
                } catch (Exception e) {
                    doc2 = null;
                } finally {
                    in.close();
                }

            } catch (Exception e) {
            }
        }
        return doc2;
    }

}
