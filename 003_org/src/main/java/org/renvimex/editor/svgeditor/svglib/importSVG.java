/*
 * Inserts a library SVG file as an undoable component in an SVG document. The public importSVG
 * overloads chain down to the eleven-argument one, filling in null, 0, 1.0, false and an empty
 * library name. That method makes sure an .inf offset file and an 80x80 PNG preview exist next to
 * the SVG. It then swaps every 'prefix_id_' placeholder for an eight-digit id, trims the text to
 * the first <svg tag and parses it through a temp file with Batik. It may append a script built
 * from a matching .js file before running or queuing an InsertComponentRunnable. The static
 * threadWalk flag is read during that insert and reset to false when the call ends.
 */
package org.renvimex.editor.svgeditor.svglib;

import com.google.gson.Gson;

import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.xml.parsers.SAXParserFactory;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.gvt.renderer.ImageRenderer;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.apache.commons.io.FileUtils;
import org.apache.xerces.impl.io.MalformedByteSequenceException;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.data;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.svglib.svgImport.LibraryInfo;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.WindowManager;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class importSVG
{
    /**
     * Renders the SVG into an 80x80 PNG at pngPath and gives the PNG the SVG's modification time.
     * Transcoding and stream errors are swallowed inside, so the result is true even when no image
     * was written; false comes only from an exception outside those inner blocks.
     */
    private static boolean convertSvgToPng(String svgPath, String pngPath, int i)
    {
        try
        {
            PNGTranscoder localPNGTranscoder;
            localPNGTranscoder = new PNGTranscoder()
            {
            	// Tunes the renderer for quality: bicubic interpolation, antialiasing for shapes
            	// and text, quality colour and alpha handling, normalized strokes, fractional
            	// metrics and no dithering.
            	protected final ImageRenderer createRenderer()
                {
                    ImageRenderer localImageRenderer;
                    RenderingHints localRenderingHints;
                    (localRenderingHints = (localImageRenderer = super.createRenderer()).getRenderingHints()).add(new RenderingHints(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY));

                    localRenderingHints.add(new RenderingHints(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC));

                    localRenderingHints.add(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));

                    localRenderingHints.add(new RenderingHints(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY));

                    localRenderingHints.add(new RenderingHints(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DISABLE));
                    localRenderingHints.add(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));

                    localRenderingHints.add(new RenderingHints(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE));

                    localRenderingHints.add(new RenderingHints(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON));

                    localRenderingHints.add(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));

                  localImageRenderer.setRenderingHints(localRenderingHints);
                    return localImageRenderer;
                }
          
      };

            // Both hints set the output size to 80 by 80 pixels.
            localPNGTranscoder.addTranscodingHint(PNGTranscoder.KEY_WIDTH, 80.0f);
            localPNGTranscoder.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, 80.0f);

            // Create an input and output for transcoder
            String svgURI = (new File(svgPath)).toURI().toString();
            TranscoderInput input = new TranscoderInput(svgURI);

            OutputStream ostream = null;
            try
            {
                ostream = new FileOutputStream(pngPath);
                TranscoderOutput output = new TranscoderOutput(ostream);
                localPNGTranscoder.transcode(input, output);
                ostream.flush();

            }
            catch (Exception ex)
            {

            }
            finally
            {
                try
                {
                    // ostream is null when the file could not be opened; the resulting exception
                    // is caught here.
                    ostream.close();
                }
                catch (Exception ex)
                {

                }
            }
            new File(pngPath).setLastModified((new File(svgPath)).lastModified());
            return true;
        }
        catch (Exception ex)
        {

            return false;
        }

    }

    // vrátí jméno třídy pro XML parser
    public static String getXMLParserClassName()
    {
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The class name feeds SAXSVGDocumentFactory below; any failure yields null.
            return factory.newSAXParser().getXMLReader().getClass().getName();
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * Reads the file into a buffer sized from its length with one read call and decodes it as
     * UTF-8. On any error it prints the stack trace and returns an empty string.
     */
    static private String readFileText(String path)
    {
        try
        {
            byte[] buffer = new byte[(int) (new File(path).length())];
            BufferedInputStream f = null;
            try
            {
                f = new BufferedInputStream(new FileInputStream(path));

                f.read(buffer);
            }
            finally
            {
                if (f != null)
                {
                    try
                    {
                        f.close();
                    }
                    catch (IOException ignored)
                    {
                    }
                }
            }
            return new String(buffer, "UTF-8");
        }
        catch (Exception ex)
        {
            data.printStackTrace(ex);
            return "";
        }

    }

    /**
     * Pre-order walk: the element's tags are unregistered before those of its element children,
     * and text and other nodes are skipped.
     */
    static void unregisterTags(Element elem, SVGHandle handle)
    {
        Editor.getEditor().elementOperations.unregisterNewTags(elem, handle);
        NodeList childs = elem.getChildNodes();
        for (int i = 0; i < childs.getLength(); i++)
        {
            Node node = childs.item(i);
            if (node instanceof Element)
            {
                unregisterTags((Element) node, handle);
            }
        }
    }

    /**
     * Same pre-order walk as unregisterTags, registering tags instead.
     */
    static void registerTags(Element elem, SVGHandle handle)
    {
        Editor.getEditor().elementOperations.registerNewTags(elem, handle);
        NodeList childs = elem.getChildNodes();
        for (int i = 0; i < childs.getLength(); i++)
        {
            Node node = childs.item(i);
            if (node instanceof Element)
            {
                registerTags((Element) node, handle);
            }
        }
    }
    /**
     * When true, InsertComponentRunnable walks the new group on a ComponentWalkRunnable thread.
     * The eleven-argument importSVG sets it back to false at its end, but not on the early return
     * after a declined charset warning.
     */
    public static boolean threadWalk = false;

    @SuppressWarnings("unchecked")
    public static void importSVG(final String path, float x, float y)
    {
        // Convenience entry: inserts a fresh component at (x, y) into the current handle's canvas
        // document.
        SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        SVGDocument doc = (SVGDocument)handle.getCanvas().getDocument();
        importSVG(path, x, y, null, handle, doc);
    }

    @SuppressWarnings("unchecked")
    public static void importSVG(final String path, float x, float y, final Element svgElement, final SVGHandle handle, final SVGDocument doc)
    {
        // Defaults: no per-variable flags, scale mode 0 and scale 1.0.
        importSVG(path, x, y, svgElement, handle, doc, null, 0, 1.0);

    }

    public static void importSVG(final String path, float x, float y, final Element svgElement, final SVGHandle handle, final SVGDocument doc,
            final ArrayList<Boolean> keepTheXValues, final int svgElemenScaleMode, final Double svgElemenScaleDegree)
    {
        // No deferred walk.
        importSVG(path, x, y, svgElement, handle, doc, keepTheXValues, svgElemenScaleMode, svgElemenScaleDegree, false);

    }

    @SuppressWarnings("unchecked")
    public static void importSVG(final String path, float x, float y, final Element svgElement, final SVGHandle handle, final SVGDocument doc,
            final ArrayList<Boolean> keepTheXValues, final int svgElemenScaleMode, final Double svgElemenScaleDegree, final boolean delayedWalkToNewThread)
    {
        // Empty library name, so the .js lookup checks a file named '.js' in the working
        // directory.
        importSVG(path, x, y, svgElement, handle, doc, keepTheXValues, svgElemenScaleMode, svgElemenScaleDegree, delayedWalkToNewThread, "");
    }

    @SuppressWarnings("unchecked")
    public static void importSVG(final String path, float x, float y, final Element svgElement, final SVGHandle handle, final SVGDocument doc,
            final ArrayList<Boolean> keepTheXValues, final int svgElemenScaleMode, final Double svgElemenScaleDegree, final boolean delayedWalkToNewThread, String libraryName)
    {
        // All four options are true. In InsertComponentRunnable they arrive as normalizeGradients,
        // checkIds, flattenDefs and skipGradientControl, so gradient normalization, the id
        // collision check and gradientControl are skipped, and defs content goes straight into the
        // group.
        final Boolean OPTION_DO_NOT_INSERT_PREFIXES_TO_ALL_IDS = true;
        final Boolean OPTION_DO_NOT_CREATE_NEW_DOCUMENT = true;
        final Boolean OPTION_DO_NOT_INSERT_DEFS = true;
        final Boolean OPTION_SVG_FROM_LIBRARY = true;

        // A replacement is placed at the top-left of the old element's bounding box, overriding x
        // and y.
        if (svgElement != null)
        {
            Rectangle2D.Double rec = svglib.getBBOXDouble(svgElement);
            x = (float) rec.x;
            y = (float) rec.y;
        }

        // Assumes a four-character extension: 'pump.svg' gives 'pump.inf' and 'pump.png'. A path
        // shorter than four characters throws before any try block.
        String infPath = path.substring(0, path.length() - 4) + ".inf";
        File infFile = new File(infPath);
        //  naèti nebo vytvoø

        String pngPath = path.substring(0, path.length() - 4) + ".png";

        Point2D.Double offsetvalue = null;
        File objZdroj = new File(path);
        // Cache hit: the .inf is not older than the SVG, so its first line is read as LibraryInfo
        // JSON and gives the offset. A read failure leaves the offset null.
        if (infFile.exists() == true && infFile.lastModified() >= objZdroj.lastModified())
        {
            try
            {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(infFile));
                String fileContents = bufferedReader.readLine();
                Gson gson = new Gson();
                LibraryInfo libinf = gson.fromJson(fileContents, LibraryInfo.class);
                offsetvalue = new Point2D.Double(libinf.x, libinf.y);
            }
            catch (Exception ex)
            {
                data.printStackTrace(ex);
            }
        }
        else
        {
            try
            {
                // Otherwise the SVG is preprocessed and saved by svgImport.importSVG, whose
                // whitespace removal returns the offset. The .inf written afterwards records the
                // file name and that offset, and a preview PNG follows.
                org.renvimex.editor.svgeditor.svglib.svgImport.importSVG obj = new org.renvimex.editor.svgeditor.svglib.svgImport.importSVG(path);
                obj.stripSVGOnly();
                obj.normalizeAll();
                obj.addPrefixesToIDS();
                offsetvalue = obj.removeWhiteSpaceAroundComponent();
                obj.saveDocument();
                LibraryInfo libinf = new LibraryInfo();
                libinf.name = (new File(path)).getName();
                // With no offset, x and y keep their LibraryInfo defaults.
                if (offsetvalue != null)
                {
                    libinf.x = offsetvalue.getX();
                }
                if (offsetvalue != null)
                {
                    libinf.y = offsetvalue.getY();
                }
                Gson gson = new Gson();
                String fileContents = gson.toJson(libinf);
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(infFile));
                bufferedWriter.write(fileContents);
                bufferedWriter.close();
                try
                {
                    // Preview errors are caught here, so they never stop the insert.
                    convertSvgToPng(path, pngPath, 80);
                }
                catch (Exception x1)
                {

                }
            }
            catch (Exception ex)
            {
                data.printStackTrace(ex);
            }
        }
        Point2D.Double offset = offsetvalue;

        try
        {

            // temp file
            String fn = data.getHomeDir() + File.separatorChar + "comp.tmp";
            try
            {
                new File(fn).delete();
            }
            catch (Exception ex)
            {

            }

            String c = readFileText(path);

            // postupne pridame IDcky

            Random generator = new Random();

            // nextInt(99999999) gives 0 to 99999998, zero-padded to eight digits: 42 becomes
            // '00000042'.
            int q = generator.nextInt(99999999);
            String id = String.format("%08d", q);

            // When replacing, the old id minus every 'Comp' is reused if at least eight characters
            // long. 'Comp00000042' yields '00000042', so the new group keeps 'Comp00000042' and
            // the old marker id matches the new suffix.
            if (svgElement != null)
            {
                try
                {
                    String id2 = svgElement.getAttribute("id");
                    id2 = id2.replace("Comp", "");
                    if (id2.length() >= 8)
                    {
                        id = id2;
                    }
                }
                catch (Exception ex)
                {

                }
            }

            // replacedText keeps the full, untrimmed text for the charset retry below.
            c = c.replace("prefix_id_", id);
            String replacedText = c;
            int ii = c.toLowerCase().indexOf("<svg");

            // Anything before the first '<svg', such as a declaration, doctype or comments, is
            // dropped; at index 0 or when absent nothing changes.
            if (ii > 0)
            {
                // v textu se vysktytne neco pred firt opening svg tag - to odstanmime!!
                c = c.substring(ii);
            }
            OutputStream out = null;
            try
            {
                out = new BufferedOutputStream(new FileOutputStream(fn));
                // Writes as UTF-8, the same charset used to read; malformed source bytes show up
                // as MalformedByteSequenceException below.
                out.write(c.getBytes("UTF-8"));
            }
            catch (IOException ex)
            {
                data.printStackTrace(ex);
            }
            finally
            {
                try
                {
                    out.close();
                }
                catch (Exception ignored)
                {

                }
            }
            // The temp file is parsed with the SAX parser class found above, and its URI becomes
            // the document URI.
            InputStream is = new FileInputStream(fn);
            String parser = getXMLParserClassName();

            SAXSVGDocumentFactory saxSVGFactory = new SAXSVGDocumentFactory(parser);
            SVGDocument ldoc = null;
            try
            {
                ldoc = (SVGDocument) saxSVGFactory.createDocument(parser, is);
                ldoc.setDocumentURI(new File(fn).toURI().toASCIIString());
            }
            catch (MalformedByteSequenceException ex)
            {
                // The user confirms with the file name minus '.svg'; declining returns at once and
                // leaves the temp file in place.
                String nm = new File(path).getName();
                int i = nm.toLowerCase().lastIndexOf(".svg");
                if (i >= 0)
                {
                    nm = nm.substring(0, i);
                }

                OptionPaneDialogs d1 = new OptionPaneDialogs();
                if (d1.ConfirmDialog(WindowManager.getDefault().getMainWindow(), String.format(ResourceBundle.getBundle(
                        "org/renvimex/editor/svgeditor/svglib/Bundle").getString(
                        "COMPONENT-S-CONTAINS-UNSUPPORTED-CHARSET-DO-YOU-REALLY-WANT-TO-INSERT-IT"), nm),
                        (ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("COMPONENT-WARNING")),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false)) != JOptionPane.YES_OPTION)
                {
                    return;
                }
                System.err.println("MalformedByteSequenceException by createDocument");

                try
                {
                    new File(fn).delete();
                }
                catch (Exception ignored)
                {
                }
                // Retry: the untrimmed text, preamble included, is encoded to UTF-8, decoded with
                // the platform default charset and written through FileWriter in the default
                // charset, then parsed again. A second failure only prints and leaves ldoc null.
                c = new String(replacedText.getBytes("UTF-8"));

                BufferedWriter o = null;
                try
                {
                    o = new BufferedWriter(new FileWriter(fn));
                    o.write(c);
                    o.flush();
                    o.close();
                }
                catch (IOException ex1)
                {
                    data.printStackTrace(ex);
                }
                InputStream is2 = new FileInputStream(fn);
                SAXSVGDocumentFactory saxSVGFactory2 = new SAXSVGDocumentFactory(parser);
                try
                {
                    ldoc = (SVGDocument) saxSVGFactory2.createDocument(parser, is2);
                    ldoc.setDocumentURI(new File(fn).toURI().toASCIIString());
                }
                catch (Exception ex1)
                {
                    data.printStackTrace(ex1);
                }

                is2.close();
            }
            catch (Exception ex)
            {
                data.printStackTrace(ex);
            }

            try
            {
                is.close();
            }
            catch (Exception ignored)
            {
            }

            // Final copies for the undo runnable; sid is the id the new group gets and the undo
            // step looks up.
            final String sid = "Comp" + id;
            final String idFind = id;
            final SVGDocument idoc = ldoc;
            final SVGDocument pdoc = doc;
            final SVGHandle frame = handle;
            final float p_x = x;
            final float p_y = y;
            final Point2D.Double t_offset = offset;

            // The script file is optional; without it the component gets no script element.
            File js = new File(libraryName + ".js");
            if (js.exists() == true)
            {

                ////// vloz js z .js souboru
                String jstx = FileUtils.readFileToString(js, "UTF-8");
                // The two placeholder function names become initialise and datarefresh. renvimex
                // references preceded by a space or a comma are prefixed with 'this.'.
                jstx = jstx.replace("Compprefix_id__init", "initialise");
                jstx = jstx.replace("Compprefix_id__animate", "datarefresh");
                // definice metod jen initialise a datarefresh

                jstx = jstx.replace(" renvimex", " this.renvimex");
                jstx = jstx.replace(",renvimex", ",this.renvimex");

                // New format means no placeholder remains after these renames, e.g. a file whose
                // only placeholders were in the two function names; such a script gets nojsprefix
                // set to true.
                Boolean NEW_FORMAT = false;
                if (jstx.contains("prefix_id_") == false)
                {
                    NEW_FORMAT = true;
                }
                // The code is wrapped in a try/catch inside a zacatek method of an object literal
                // named with the id, e.g. 'var Comp00000042={...}'.
                String jsx = "\nvar Compprefix_id_={\n" + "\nzacatek: function() \n{ try{\n" + jstx + "\n}catch (e){ }" + "\n}  \n}";

                jsx = jsx.replace("prefix_id_", id);

                Element root2 = idoc.getRootElement();

                // The script element is built in the parsed component with the target's namespace,
                // so it moves into the group with the other root children.
                Element body = idoc.createElementNS(pdoc.getDocumentElement().getNamespaceURI(), "script");
                CDATASection contents = idoc.createCDATASection(jsx);
                body.appendChild(contents);
                root2.appendChild(body);
                if (NEW_FORMAT)
                {
                    MS.setAttributeMS(body, "nojsprefix", "true");
                }

            }

            // libraryName is passed as svgPath, whose parent folder is used to resolve links. The
            // same runnable serves as both the do and the redo step below.
            Runnable doIt = new InsertComponentRunnable(pdoc, idoc, libraryName, sid, OPTION_DO_NOT_INSERT_DEFS,
                    OPTION_DO_NOT_INSERT_PREFIXES_TO_ALL_IDS, OPTION_DO_NOT_CREATE_NEW_DOCUMENT, frame, idFind, svgElement,
                    keepTheXValues, svgElemenScaleMode, svgElemenScaleDegree, OPTION_SVG_FROM_LIBRARY, p_x, p_y, t_offset,
                    delayedWalkToNewThread);

            // undo: remove the inserted component group again
            Runnable undoIt = new Runnable()
            {
                @Override
                public void run()
                {
                    // Does nothing when no element with sid exists; otherwise tags are
                    // unregistered before the group is removed.
                    Element inserted = pdoc.getElementById(sid);
                    if (inserted != null)
                    {
                        unregisterTags(inserted, frame);
                        inserted.getParentNode().removeChild(inserted);
                    }
                }
            };

            HashSet changedElements = new HashSet();
            // The target root element is reported as the changed element.
            changedElements.add(pdoc.getRootElement());
            UndoRedoAction action = new UndoRedoAction(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle")
                    .getString("InsertComponent"), doIt, undoIt, doIt, changedElements);
            UndoRedoActionList actionList = new UndoRedoActionList(action.getName(), false);
            actionList.add(action);

            // with an editor frame the insert goes through undo/redo, otherwise it runs directly
            if (frame.getSVGFrame() != null)
            {
                frame.getUndoRedo().addActionList(actionList, true);
            }
            else
            {
                doIt.run();
            }

        }
        catch (Exception ex)
        {
            data.printStackTrace(ex);
        }
        // Runs after success and after caught exceptions, so the next import walks inline unless
        // threadWalk is set again.
        threadWalk = false;

    }

}
