/*
 * Inserts library SVG components into the open SVG document, either one at a time as an undoable
 * action or in bulk across several targets. Each import first checks a JSON sidecar next to the
 * component file that caches its offset. When the sidecar is missing or older than the SVG, it is
 * rebuilt along with the preprocessed SVG and an 80x80 PNG preview. The component text then has
 * every prefix_id_ placeholder replaced by an eight-digit group prefix, is parsed with Batik, may
 * get a wrapped script from a matching .js file, and ends up inside a g element whose id is Comp
 * followed by that prefix. With a target element the new group takes the target's place and reuses
 * its prefix, transform and component values; without one it goes onto the active layer.
 */
package org.renvimex.editor.svgeditor.svglib;

import com.google.gson.Gson;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.gvt.renderer.ImageRenderer;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;

import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.CharConversionException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.xml.parsers.SAXParserFactory;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.apache.commons.io.FileUtils;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.data;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.newLibrary.newLibrarySVGstuff;
import org.renvimex.editor.svgeditor.svglib.aritmetics.Aritmetics;
import org.renvimex.editor.svgeditor.svglib.svgImport.LibraryInfo;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.renvimex.layers.LayerObject;
import org.openide.windows.WindowManager;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.xml.sax.XMLReader;

/**
 * Import SVG File function
 */
public class importSVG {

    /**
     * Reset to false at the end of both import methods; nothing in this class sets it to true.
     */
    public static boolean threadWalk = false;
    
    // convert SVG to an 80x80 PNG; a failed transcoding still returns true
    private static boolean convertSvgToPng(String svgPath, String pngPath, int sizePx) {
        try {
            // Overriding createRenderer lets the quality hints reach the renderer Batik uses for
            // this transcode: the hints object is read from the renderer, extended one hint at a
            // time and set back before the renderer is returned.
            PNGTranscoder t = new PNGTranscoder() {
                @Override
                protected final ImageRenderer createRenderer() {
                    ImageRenderer r = super.createRenderer();
                    final RenderingHints rh = r.getRenderingHints();
                    rh.add(new RenderingHints(RenderingHints.KEY_ALPHA_INTERPOLATION,
                            RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY));
                    rh.add(new RenderingHints(RenderingHints.KEY_INTERPOLATION,
                            RenderingHints.VALUE_INTERPOLATION_BICUBIC));
                    rh.add(new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON));
                    rh.add(new RenderingHints(RenderingHints.KEY_COLOR_RENDERING,
                            RenderingHints.VALUE_COLOR_RENDER_QUALITY));
                    rh.add(new RenderingHints(RenderingHints.KEY_DITHERING,
                            RenderingHints.VALUE_DITHER_DISABLE));
                    rh.add(new RenderingHints(RenderingHints.KEY_RENDERING,
                            RenderingHints.VALUE_RENDER_QUALITY));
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
            // Both hints are fixed at 80, so Batik scales the drawing into that box.
            t.addTranscodingHint(PNGTranscoder.KEY_WIDTH, 80.0F);
            t.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, 80.0F);

            // The transcoder reads the SVG by file URI rather than by stream, which gives Batik a
            // base location for any relative references inside the drawing.
            String svgUri = new File(svgPath).toURI().toString();
            TranscoderInput input = new TranscoderInput(svgUri);

            OutputStream ostream = null;
            try {
                ostream = new FileOutputStream(pngPath);
                TranscoderOutput output = new TranscoderOutput(ostream);
                t.transcode(input, output);
                ostream.flush();
            } catch (Exception ex) {
            } finally {
                try {
                    ostream.close();
                } catch (Exception ex) {
                }
            }

            // The preview takes the SVG's modification time, so both files carry the same
            // timestamp.
            new File(pngPath).setLastModified(new File(svgPath).lastModified());

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Asks the JAXP default SAX factory for a parser and returns the class name of its XMLReader;
     * any configuration or parser error is swallowed and null is returned.
     */
    public static String getXMLParserClassName() {
        SAXParserFactory factory = null;
        try {
            factory = SAXParserFactory.newInstance();
            XMLReader reader = factory.newSAXParser().getXMLReader();
            return reader.getClass().getName();
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Imports into the document of the editor's current handle with no target, so the component is
     * added rather than replacing anything.
     */
    public static void importSVG(String file, float x, float y) {
        SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        SVGDocument curdoc = (SVGDocument) currentHandle.getCanvas().getDocument();
        importSVG(file, x, y, null, currentHandle, curdoc);
    }

    /**
     * Fills in the defaults: no attribute check list, no scaling to the master (0) and size 1.0.
     */
    public static void importSVG(String file, float x, float y, Element currentTarget, SVGHandle currentHandle, SVGDocument curdoc) {
        importSVG(file, x, y, currentTarget, currentHandle, curdoc, null, 0, 1.0);
    }

    /**
     * Fills in replace as false.
     */
    public static void importSVG(String file, float x, float y, Element currentTarget, SVGHandle currentHandle, SVGDocument curdoc, ArrayList<Boolean> attrCheckList, int scaletomaster, Double size) {
        importSVG(file, x, y, currentTarget, currentHandle, curdoc, attrCheckList, scaletomaster, size, false);
    }

    /**
     * Fills in an empty component path, so the later script lookup checks for a file named just
     * .js.
     */
    public static void importSVG(String file, float x, float y, Element currentTarget, SVGHandle currentHandle, SVGDocument curdoc, ArrayList<Boolean> attrCheckList, int scaletomaster, Double size, boolean replace) {
        importSVG(file, x, y, currentTarget, currentHandle, curdoc, attrCheckList, scaletomaster, size, replace, "");
    }

    public static void getComponentSVG(String file, float x, float y, Element currentTarget, SVGHandle currentHandle, SVGDocument curdoc, ArrayList<Boolean> attrCheckList, int scaletomaster, Double size, boolean replace, String component) {
    }

    /**
     * Copy element with all its contents to document
     */
    static Element copyElementToDocument(Element value, Document doc) {
        // Rebuilds the tree in doc rather than importing it whole: every element, whatever its own
        // namespace, is recreated in the SVG namespace under its local name. Text, CDATA and other
        // non-element children are imported deep as they are. Recursion depth equals the element
        // nesting depth.
        Element rc = doc.createElementNS("http://www.w3.org/2000/svg", value.getLocalName());
        NamedNodeMap attrs = value.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            // Namespaced attributes go through setAttributeNS with their full qualified name, so a
            // prefix such as xlink: survives on the copy; plain attributes are set without a
            // namespace.
            if (a.getNamespaceURI() != null) {
                rc.setAttributeNS(a.getNamespaceURI(), a.getName(), a.getValue());
            } else {
                rc.setAttribute(a.getName(), a.getValue());
            }

        }
        NodeList nl = value.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n instanceof Element) {
                rc.appendChild(copyElementToDocument((Element) n, doc));
            } else {
                rc.appendChild(doc.importNode(n, true));
            }

        }
        return rc;
    }

    /**
     * Import SVG Component
     */
    public static void importSVG(String fileName, float x, float y, Element currentTarget, SVGHandle currentHandle, SVGDocument curdoc, ArrayList<Boolean> attrCheckList, int scaletomaster, Double size, boolean replace, String component) {
        Boolean removeExternalDefs = true; // true: defs content stays inside the component group
        Boolean normalizeGradients = true;
        Boolean gradientControl = true;
        Boolean allowComponentsInsideComponents = true; // set to true to allow
        // With a target, the insertion point becomes the top-left corner of the target's bounding
        // box, and the x and y arguments are overwritten.
        if (currentTarget != null) {
            Rectangle2D.Double r2d = svglib.getBBOXDouble(currentTarget);
            x = (float) r2d.x;
            y = (float) r2d.y;
        }
        
        //find svg component inside components library
        String componentName= fileName.substring(0, fileName.length()-4);
        // componentName drops the last four characters of the path: lib/valve.svg gives lib/valve,
        // so the sidecar is lib/valve.inf and the preview lib/valve.png.
        String svgInfoFile = componentName + ".inf";
        File tf = new File(svgInfoFile);
        String svgPngFile = componentName + ".png";
        File f = new File(fileName);
        Point2D.Double offset = null;

        // The sidecar is used only while it is at least as new as the SVG; its first line is
        // parsed as JSON, and its x and y become the offset.
        if (tf.exists() && (tf.lastModified() >= f.lastModified())) {
            try {
                BufferedReader infileReader = new BufferedReader(new FileReader(tf));
                String line = infileReader.readLine();
                Gson g = new Gson();
                LibraryInfo libnfo = g.fromJson(line, LibraryInfo.class);
                offset = new Point2D.Double(libnfo.x, libnfo.y);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        } else {
            try {
                // Otherwise the component goes through the svgImport helper in a fixed order:
                // strip to SVG, normalize, add id prefixes, then remove surrounding whitespace,
                // whose returned point becomes the offset; saveDocument follows these steps.
                org.renvimex.editor.svgeditor.svglib.svgImport.importSVG impS1 = new org.renvimex.editor.svgeditor.svglib.svgImport.importSVG(fileName);
                impS1.stripSVGOnly();
                impS1.normalizeAll();
                impS1.addPrefixesToIDS();
                offset = impS1.removeWhiteSpaceAroundComponent();

                impS1.saveDocument();
                // The sidecar is written after saveDocument. Its x and y keep LibraryInfo's
                // defaults when no offset came back.
                LibraryInfo libnfo = new LibraryInfo();
                libnfo.name = f.getName();
                if (offset != null) {
                    libnfo.x = offset.getX();
                }
                if (offset != null) {
                    libnfo.y = offset.getY();
                }
                Gson g = new Gson();
                String s = g.toJson(libnfo);
                BufferedWriter outData = new BufferedWriter(new FileWriter(tf));
                outData.write(s);
                outData.close();

                try {
                    // A preview failure is swallowed so it never stops the import.
                    convertSvgToPng(fileName, svgPngFile, 80);
                } catch (Exception ex) {
                    
                }
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }

        // Captured for the insert runnable; it is null when neither the sidecar read nor the
        // rebuild produced an offset.
        final Point2D.Double tpoint2Dd = offset;
        try {
            // The temporary file uses a fixed path in the home directory and is deleted first, so
            // nothing from an earlier import is parsed by mistake.
            String filepath = data.getHomeDir() + File.separator + "comp.tmp";
            try {
                File stf = new File(filepath);
                stf.delete();
            } catch (Exception tx) {
            }

            String content = readFileAsString(fileName);
            // nextInt(99999999) yields 0 to 99999998, zero-padded to eight digits: 1234 becomes
            // 00001234.
            String group_prefix = String.format("%08d", new Random().nextInt(99999999));
            // A replaced target keeps its prefix. An id Comp00001234 loses Comp to give 00001234,
            // which has eight characters and is reused, so the new group gets the same id as the
            // old one. A shorter remainder keeps the random prefix.
            if (currentTarget != null) {
                try {
                    String elemID = currentTarget.getAttribute("id");
                    elemID = elemID.replace("Comp", "");
                    if (elemID.length() >= 8) {
                        String gp1 = elemID;
                        group_prefix = gp1;
                    }
                } catch (Exception ex) {
                }
            }
            // Every prefix_id_ placeholder in the raw text becomes the group prefix, so the ids
            // and references in this copy differ from those of other copies.
            content = content.replace("prefix_id_", group_prefix);
            // contentSave keeps the untrimmed text for the charset retry below.
            String contentSave = content;
            // Anything before the first <svg tag, such as an XML declaration, is cut off when that
            // tag is not at position 0. Index 0 or not found leaves the text whole. Without a
            // declaration the XML parser assumes UTF-8, matching how the temporary file is
            // written.
            int ind = content.toLowerCase().indexOf("<svg");
            if (ind > 0) {
                content = content.substring(ind);
            }
            //Save to temporary file comp.tmp
            OutputStream out = null;
            try {
                out = new BufferedOutputStream(new FileOutputStream(filepath));
                // Written as UTF-8, the charset readFileAsString decoded the file with; malformed
                // source bytes are the case handled below.
                out.write(content.getBytes("UTF-8"));
            } catch (IOException ex) {
                data.printStackTrace(ex);
            } finally {
                try {
                    out.close();
                } catch (Exception exx55) {
                }
            }

            InputStream svgPlg = new FileInputStream(filepath);
            SAXSVGDocumentFactory svgFactory1 = new SAXSVGDocumentFactory(null);
            SVGDocument doc = null;


            try {
                // The stream supplies the bytes, and the URI gives the document its location.
                doc = svgFactory1.createSVGDocument(new File(filepath).toURI().toASCIIString(), svgPlg);
                String tstURI = new File(filepath).toURI().toASCIIString();
                doc.setDocumentURI(tstURI);

            } catch (CharConversionException ex) {

                // Invalid bytes for the detected encoding surface as a CharConversionException.
                // The dialog names the component by its file name minus a trailing .svg, so
                // valve.svg shows as valve.
                String label = new File(fileName).getName();
                int index = label.toLowerCase().lastIndexOf(".svg");
                if (index >= 0) {
                    label = label.substring(0, index);
                }
                int rc = new OptionPaneDialogs().ConfirmDialog(WindowManager.getDefault().getMainWindow(), String.format(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("COMPONENT-S-CONTAINS-UNSUPPORTED-CHARSET-DO-YOU-REALLY-WANT-TO-INSERT-IT"), label), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("COMPONENT-WARNING"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                // Any answer other than Yes cancels the whole insert before any undo action is
                // recorded.
                if (rc != JOptionPane.YES_OPTION) {
                    return;
                } else {
                    // After a Yes, the temporary file is replaced by the untrimmed text,
                    // declaration included, and parsed a second time.
                    System.err.println("MalformedByteSequenceException by createDocument");
                    try {
                        File pf = new File(filepath);
                        pf.delete();
                    } catch (Exception tx) {
                    }

                    // The text is round-tripped through UTF-8 bytes decoded with the platform
                    // default charset, then written by FileWriter, which also encodes with that
                    // default charset.
                    String text = new String(contentSave.getBytes("UTF-8"));

                    try {
                        BufferedWriter writer = new BufferedWriter(new FileWriter(filepath));
                        writer.write(text);
                        writer.flush();
                        writer.close();

                    } catch (IOException exxx) {
                        data.printStackTrace(exxx);
                    }

                    InputStream svgPlg2 = new FileInputStream(filepath);
                    SAXSVGDocumentFactory svgFactory2 = new SAXSVGDocumentFactory(null);
                    try {
                        // The retry is the last attempt; its failure is only logged.
                        doc = svgFactory2.createSVGDocument(new File(filepath).toURI().toASCIIString(), svgPlg2);
                        String tstURI = new File(filepath).toURI().toASCIIString();
                        doc.setDocumentURI(tstURI);
                        
                    } catch (Exception ex1) {
                        data.printStackTrace(ex1);
                    }
                    svgPlg2.close();
                }
            } catch (Exception ex1) {
                data.printStackTrace(ex1);
            }

            try {
                svgPlg.close();
            } catch (Exception xsc) {
            }

            // Both the insert and the undo look up the group by this id, Comp plus the prefix, for
            // example Comp00001234.
            String tmpImportedSvgId = "Comp"+group_prefix;

            final float xFinal = x;
            final float yFinal = y;
            final  SVGDocument docFinal=doc;

            final String sb = component;
            //If Js exists in file
            File fileJS = new File(sb + ".js");
            // The companion script is named after the component path with .js appended; when
            // absent, no script element is added.
            if (fileJS.exists()) {
                String script = FileUtils.readFileToString(fileJS, "UTF-8");
                // The component's own init and animate function names are renamed to initialise
                // and datarefresh before wrapping. A script that has no prefix_id_ placeholder
                // left marks its element nojsprefix.
                script = script.replace("Compprefix_id__init", "initialise");
                script = script.replace("Compprefix_id__animate", "datarefresh");
                Boolean dontAddInitializeVar=false;
                if (!script.contains("prefix_id_")){
                    dontAddInitializeVar=true;
                }
                
                // JS object
                String sname1Ext1="\nif (typeof initialise === \"function\" && typeof this.init !== \"function\") this.init=initialise;\nif (typeof datarefresh === \"function\" && typeof this.datarefresh !== \"function\") this.datarefresh=datarefresh;\nif (typeof remove === \"function\" && typeof this.remove !== \"function\") this.remove=remove;\n";
                // The script body becomes the zacatek method of an object literal named
                // Compprefix_id_, which the next line turns into Comp plus the group prefix, for
                // example var Comp00001234={...}. Inside, renvimex is read from this and any error
                // is caught and dropped. The appended lines copy initialise, datarefresh and
                // remove onto this when they are functions that this does not already have.
                String scriptF = "\nvar Compprefix_id_={\n" + "\nzacatek: function() \n{ var renvimex=this.renvimex; try{\n" + script+sname1Ext1+"\n}catch (e){ }\n} "+" \n}";

                scriptF = scriptF.replace("prefix_id_", group_prefix);
                final String jsFinal = scriptF;
                Element root = docFinal.getRootElement();
                // The element takes the host document's root namespace but is created in the
                // parsed component. It is appended last under the component's root, so it travels
                // with the component content.
                Element scriptElement = docFinal.createElementNS(curdoc.getDocumentElement().getNamespaceURI(), "script");
                scriptElement.appendChild(docFinal.createCDATASection(jsFinal));
                // Append to doc element
                root.appendChild(scriptElement);
                if (dontAddInitializeVar){
                    MS.setAttributeMS(scriptElement, "nojsprefix", "true");
                }
            }
            
            // One runnable serves as both first run and redo. It receives every setting and
            // placement input, while undoaction2 reverses it.
            Runnable undoaction = new InsertComponentRunnable(curdoc, docFinal, component, tmpImportedSvgId, gradientControl, removeExternalDefs, normalizeGradients, currentHandle, group_prefix, currentTarget, attrCheckList, scaletomaster, size, allowComponentsInsideComponents, xFinal, yFinal, tpoint2Dd, replace);
            Runnable redoaction = undoaction;
            // Undo removes the group by its "Comp" id and unregisters its tags first, putting a
            // replaced element back in its place; if the group is already gone, undo does nothing.
            Runnable undoaction2 = new Runnable() {
                @Override
                public void run() {
                    Element ppp = curdoc.getElementById(tmpImportedSvgId);
                    if (ppp != null) {
                        unregisterTagsRecursive(ppp, currentHandle);
                        if (currentTarget != null) {
                            svglib.duplicateAnimationsAndEffectsForMasterComponentChange(curdoc, currentTarget, ppp);
                            // The original target is put back at the group's position after
                            // animations and effects are carried between the two, then its tags
                            // are registered again.
                            ppp.getParentNode().replaceChild(currentTarget, ppp);
                            registerTagsRecursive(currentTarget, currentHandle);
                        } else {
                            ppp.getParentNode().removeChild(ppp);
                        }
                    }

                }
            };
            HashSet<Element> affected = new HashSet<Element>();
            affected.add(curdoc.getRootElement());
            // The action is labelled from the resource bundle, and its affected set holds only the
            // host document's root.
            UndoRedoAction undoableAction = new UndoRedoAction(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("InsertComponent"), undoaction, undoaction2, redoaction, affected);
            UndoRedoActionList al = new UndoRedoActionList(undoableAction.getName(), false);
            al.add(undoableAction);

            // With a frame, the action list is handed to the handle's undo manager; without one,
            // the insert runs at once and no undo entry is recorded.
            if (currentHandle.getSVGFrame() != null) {
                currentHandle.getUndoRedo().addActionList(al, true);
            } else {
                undoaction.run();
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        // Reached after success and after a logged failure alike; the return taken when the
        // charset dialog is declined skips it.
        threadWalk = false;
    }

    /**
     * Bulk variant: one component file is inserted once for each entry of currentTarget. Each copy
     * gets its own prefix, is parsed straight from memory and is inserted directly with no undo
     * action. A null entry adds a fresh copy to the active layer, a non-null entry is replaced in
     * place, and threadTime shows progress.
     */
    public static void importSVGMultiple(final String threadTimeText, final JLabel threadTime, String fileName, float x, float y, final Element[] currentTarget,
            final SVGHandle currentHandle, final SVGDocument curdoc, final ArrayList<Boolean> attrCheckList,
            final int scaletomaster, final Double size, boolean replace, String component) {

        Boolean allowComponentsInsideComponents = true; // set to true to allow
        Boolean removeExternalDefs = true; // true: defs content stays inside the component group
        Boolean normalizeGradients = true;
        Boolean gradientControl = true;

        //find svg component inside components library
        String componentName= fileName.substring(0, fileName.length()-4);
        String svgInfoFile = componentName+ ".inf";
        File tf = new File(svgInfoFile);
        String svgPngFile = componentName + ".png";
        File f = new File(fileName);
        Point2D.Double offset = null;
        // Same sidecar cache check and rebuild as in the single import, including the 80x80
        // preview.
        if (tf.exists() && (tf.lastModified() >= f.lastModified())) {
            try {
                BufferedReader infileReader = new BufferedReader(new FileReader(tf));
                String line = infileReader.readLine();
                Gson g = new Gson();
                LibraryInfo libnfo = g.fromJson(line, LibraryInfo.class);
                offset = new Point2D.Double(libnfo.x, libnfo.y);

            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        } else {
            try {
                org.renvimex.editor.svgeditor.svglib.svgImport.importSVG impS1 = new org.renvimex.editor.svgeditor.svglib.svgImport.importSVG(fileName);
                impS1.stripSVGOnly();
                impS1.normalizeAll();
                impS1.addPrefixesToIDS();
                offset = impS1.removeWhiteSpaceAroundComponent();
                impS1.saveDocument();
                LibraryInfo libnfo = new LibraryInfo();
                libnfo.name = f.getName();
                if (offset != null) {
                    libnfo.x = offset.getX();
                }
                if (offset != null) {
                    libnfo.y = offset.getY();
                }

                Gson g = new Gson();
                String s = g.toJson(libnfo);
                BufferedWriter outData = new BufferedWriter(new FileWriter(tf));
                outData.write(s);
                outData.close();

                try {
                    convertSvgToPng(fileName, svgPngFile, 80);
                } catch (Exception ex) {
                }

            } catch (Exception ex) {
                data.printStackTrace(ex);

            }
        }

        final Point2D.Double tpoint2Dd = offset;

        // Parallel arrays indexed by target position: the prefix, the substituted text and the
        // parsed document of each copy.
        String[] group_prefix = new String[currentTarget.length];
        String[] content1 = new String[currentTarget.length];
        SVGDocument[] doc1 = new SVGDocument[currentTarget.length];

        try {
            String content = readFileAsString(fileName);

            for (int i = 0; i < currentTarget.length; i++) {
                String contc = new String(content);

                // Same prefix reuse as the single import: a target id of Comp00001234 yields
                // 00001234, and shorter remainders keep the random eight-digit prefix.
                String group_prefix1 = String.format("%08d", new Random().nextInt(99999999));
                if (currentTarget[i] != null) {
                    try {
                        String elemID = currentTarget[i].getAttribute("id");
                        elemID = elemID.replace("Comp", "");
                        if (elemID.length() >= 8) {
                            String gp1 = elemID;
                            group_prefix1 = gp1;
                        }
                    } catch (Exception ex) {
                    }
                }

                contc = contc.replace("prefix_id_", group_prefix1);
                group_prefix[i] = group_prefix1;
                content1[i] = contc;

                SAXSVGDocumentFactory svgFactory1 = new SAXSVGDocumentFactory(null);
                // Parsing the UTF-8 bytes of the substituted text needs no temporary file. The
                // component file's URI is passed as the document location. A parse failure is
                // swallowed and leaves that slot null.
                ByteArrayInputStream svg1 = new ByteArrayInputStream(contc.getBytes(StandardCharsets.UTF_8));

                try {
                    doc1[i] = svgFactory1.createSVGDocument(new File(fileName).toURI().toASCIIString(), svg1);
                } catch (Exception ex) {
                }
            }
            

            //Importing file finish
            
            final float xFinal = x;
            final float yFinal = y;

            final String sb = component;
            final SVGDocument[] doc1FIX = doc1;
            final String[] groupPrefixFIX = group_prefix;

            //If Js exists in file
            File fileJS = new File(sb + ".js");
            if (fileJS.exists()) {

                String script = FileUtils.readFileToString(fileJS, "UTF-8");
                script = script.replace("Compprefix_id__init", "initialise");
                script = script.replace("Compprefix_id__animate", "datarefresh");
                Boolean dontAddInitializeVar=false;
                if (!script.contains("prefix_id_")){
                    dontAddInitializeVar=true;
                }

                // JS object
                String sname1Ext1="\nif (typeof initialise === \"function\" && typeof this.init !== \"function\") this.init=initialise;\nif (typeof datarefresh === \"function\" && typeof this.datarefresh !== \"function\") this.datarefresh=datarefresh;\nif (typeof remove === \"function\" && typeof this.remove !== \"function\") this.remove=remove;\n";

                // The wrapper is rebuilt for each copy so its object name carries that copy's
                // prefix, for example Comp00001234 for one and Comp00005678 for the next.
                for (int i = 0; i < currentTarget.length; i++) {
                    String scriptF = "\nvar Compprefix_id_={\n" + "\nzacatek: function() \n{ var renvimex=this.renvimex; try{\n" + script+sname1Ext1+"\n}catch (e){ }\n} "+" \n}";

                    scriptF = scriptF.replace("prefix_id_", groupPrefixFIX[i]);
                    final String jsFinal = scriptF;
                    Element root = doc1FIX[i].getRootElement();
                    Element scriptElement = doc1FIX[i].createElementNS(curdoc.getDocumentElement().getNamespaceURI(), "script");
                    scriptElement.appendChild(doc1FIX[i].createCDATASection(jsFinal));
                    // Append to doc element
                    root.appendChild(scriptElement);
                    if (dontAddInitializeVar){
                        MS.setAttributeMS(scriptElement, "nojsprefix", "true");
                    }
                }
            }

            // original ids of defs that were renamed to stay unique
            ArrayList<String> idlist = new ArrayList<String>();

            //root svg element            
            Element rootPane = curdoc.getRootElement();
            
            for (int i = 0; i < currentTarget.length; i++) {

                // Progress reads as threadTimeText, a space and i/n, so the third of ten targets
                // shows "... 3/10".
                threadTime.setText(threadTimeText+" "+(1+i) + "/" + currentTarget.length);

                String tmpImportedSvgId1 = "Comp" + groupPrefixFIX[i];
                SVGDocument doc1FIX1 = doc1FIX[i];
                
                Element currentTarget1 = currentTarget[i];

                // curdoc1, clonedDocument and clonedDocument1 all refer to curdoc itself; no copy
                // of the host document is made.
                final SVGDocument curdoc1 = curdoc;
                Document clonedDocument = curdoc1;
                final Document clonedDocument1 = clonedDocument;

                Element root = doc1FIX1.getRootElement();                
                
                // Remove background NoSeL elements
                {
                    NodeList nl1 = null;
                    try {
                        File f1 = new File(sb);
                        // Links inside the component are resolved against the folder of the
                        // component path sb, with the group id passed along; a failure is ignored.
                        svglib.resolveLinks(root, f1.getParentFile(), tmpImportedSvgId1);
                    } catch (Exception ex) {
                    }

                    nl1 = root.getChildNodes();
                    if (nl1 != null) {
                        // Elements whose id contains pozadiNoSeL or pozadi2NoSeL are removed from
                        // the root. Removing a child shifts the live NodeList, so the index steps
                        // back to examine the sibling that moved into its place.
                        for (int j = 0; j < nl1.getLength(); j++) {
                            try {

                                Element nodes = (Element) nl1.item(j);
                                if (nodes.getAttribute("id").contains("pozadiNoSeL") || nodes.getAttribute("id").contains("pozadi2NoSeL")) {
                                    root.removeChild(nodes);
                                    j--;
                                }
                                // Fix not unique layer ids
                                if (nodes.getClass().toString().endsWith("SVGOMGElement")) {
                                    if (LayerObject.isElementLayer(nodes)) {
                                        try {
                                            Element nodes1 = nodes;
                                            MS.removeAttributeMS(nodes, "groupmode");
                                            MS.removeAttributeMS(nodes1, "layerlabel");
                                            nodes1.setAttribute("id", tmpImportedSvgId1+ "_" + nodes1.getAttribute("id"));
                                        } catch (Exception ex) { }
                                    }
                                }

                            } catch (Exception ex) {
                            } // non-element children throw ClassCastException
                        }
                    }
                }
                
                // The parsed root is rebuilt inside the host document, so addedNode belongs to
                // curdoc but is not yet attached to it.
                final Element addedNode = copyElementToDocument(root, clonedDocument1);
                
                if (!normalizeGradients) {
                    normalizeSVG ns1 = new normalizeSVG(addedNode);
                    ns1.normalizeGradients();
                }

                ArrayList<String> idlistorig = new ArrayList<String>(); 

                if (!allowComponentsInsideComponents) {
                    svglib.checkId(rootPane, idlistorig, null);
                }

                String addedSVGNS = clonedDocument1.getDocumentElement().getNamespaceURI();
                // The wrapper group is created in the host root's namespace. It receives the
                // component's content and carries the Comp id.
                Element addedNode1 = clonedDocument1.createElementNS(addedSVGNS, "g");
                
                addedNode1.setAttributeNS(null, "id", tmpImportedSvgId1);

                // Get componentData and label from the component's root element
                String componentData = "";
                String componentlabel = "";

                {
                    // Namespace declarations on the component root are copied onto the host root
                    // when it lacks them, so prefixed attributes in the copy keep a declared
                    // prefix. componentData and label are read from attributes whose namespace URI
                    // contains inkscape.
                    NamedNodeMap properties = root.getAttributes();
                    for (int x1 = 0; x1 < properties.getLength(); x1++) {
                        String propertyName = properties.item(x1).getLocalName();
                        String namespace = properties.item(x1).getNamespaceURI();
                        String nodeName = properties.item(x1).getNodeName();
                        if (nodeName != null) {
                            if (nodeName.contains("xmlns")) {
                                if (!rootPane.hasAttributeNS(properties.item(x1).getNamespaceURI(), properties.item(x1).getNodeName())) {
                                    rootPane.setAttributeNS(properties.item(x1).getNamespaceURI(), properties.item(x1).getNodeName(), properties.item(x1).getNodeValue());
                                }
                            }
                        }
                        if (propertyName != null) {
                            if (namespace != null) {
                                if (namespace.contains("inkscape")) {
                                    if (propertyName.contains("componentData")) {
                                        componentData = properties.item(x1).getNodeValue();
                                    }
                                    if (propertyName.contains("label")) {
                                        componentlabel = properties.item(x1).getNodeValue();
                                    }
                                }
                            }
                        }
                    }
                }

                if (componentData!= null){
                    if (componentData.length()>0){
                        MS.removeAttributeMS(addedNode1, "componentData");
                        addedNode1.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData", componentData.replace("\\u003d", "="));
                    }
                }
                if (componentlabel!= null){
                    if (componentlabel.length()>0){
                        MS.removeAttributeMS(addedNode1, "label");
                        addedNode1.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", componentlabel.replace("\\u003d", "="));
                    }
                }                

                Element defElem = null;

                if (!removeExternalDefs) {
                    defElem = currentHandle.getSvgResourcesManager().getDefsElement();

                    if (addedNode.getLocalName().equalsIgnoreCase("svg")) {
                        NodeList n1 = addedNode.getChildNodes();
                        for (int q = 0; q < n1.getLength(); q++) {
                            try {
                                Element n = (Element) n1.item(q);
                                if (n.getNodeName().equalsIgnoreCase("defs")) {
                                    NodeList nl = n.getChildNodes();
                                    for (int xx = nl.getLength() - 1; xx >= 0; xx--) {
                                        try {
                                            Element nl1 = (Element) nl.item(xx);
                                            String oldid = nl1.getAttribute("id");
                                            Boolean bf = false;
                                            for (int t = 0; t < idlistorig.size(); t++) {
                                                String t1 = idlistorig.get(t);

                                                if (t1.compareTo(oldid) == 0) {
                                                    bf = true;
                                                    break;
                                                }

                                            }

                                            if (bf) {
                                                nl1.setAttributeNS(null, "id", oldid + groupPrefixFIX[i]);
                                                idlist.add(oldid);
                                            }

                                            defElem.appendChild(nl1);
                                        } catch (Exception ex) {
                                            data.printStackTrace(ex);
                                        }

                                    }
                                } else {
                                    addedNode1.appendChild(n);
                                    q--;
                                }
                            } catch (Exception ex) {
                            }
                        }
                    } else {

                        addedNode1.appendChild(addedNode);
                    }
                } else {

                    // Children of each defs element are moved straight into the group, while every
                    // other element child of the copied root moves whole. Text nodes and the
                    // emptied defs element stay behind in addedNode, which is never attached.
                    NodeList n1 = addedNode.getChildNodes();

                    // Children are moved out of addedNode by appendChild, which shifts the live
                    // list, so the index steps back after each move.
                    for (int q = 0; q < n1.getLength(); q++) {
                        try {
                            if (n1.item(q) instanceof Element) {
                                Element n = (Element) n1.item(q);
                                if (n.getNodeName().equalsIgnoreCase("defs")) {
                                    NodeList nl = n.getChildNodes();
                                    // Walking the defs backwards keeps the index valid as each
                                    // child leaves, so the definitions are appended to the group
                                    // in reverse order.
                                    for (int xx = nl.getLength() - 1; xx >= 0; xx--) {
                                        try {
                                            addedNode1.appendChild((Element) nl.item(xx));
                                        } catch (Exception ex) {
                                        }
                                    }
                                } else {
                                    addedNode1.appendChild(n);
                                    q--;
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                }

                if (!allowComponentsInsideComponents) {
                    if (idlist.size() > 0) {                        
                        walkIDrefChange.walk(addedNode1, addedNode1, groupPrefixFIX[i], idlist);
                    }
                    svglib.checkId(addedNode1, idlistorig, new ArrayList<String>());
                }

                //this check element is used to prevent default transform empty value from SVG file
                Element undoRedoElement = clonedDocument1.createElementNS(addedSVGNS, "path");
                // The check element is a hidden 10 by 10 square whose id is the prefix plus
                // positionCheckElementNoSeL, for example 00001234positionCheckElementNoSeL.
                undoRedoElement.setAttributeNS(null, "d", "M0 0" + "L10 0" + "L10 10" + "L0 10" + "L0 0" + "Z");
                undoRedoElement.setAttributeNS(null, "id", groupPrefixFIX[i] + "positionCheckElementNoSeL");
                undoRedoElement.setAttributeNS(null, "style", "display:none");

                addedNode1.appendChild(undoRedoElement);
                
                String undoRedoElementTransform = null;
                if (currentTarget1 != null) {
                    // The new group is not attached yet, so this lookup in the host finds the
                    // check element of the component being replaced, which carries the same reused
                    // prefix. Its transform, or failing that the target's own transform, is later
                    // set on the new group so the group sits where the old one did. When no such
                    // element exists, no transform is carried, and the group is moved to x and y
                    // instead.
                    Element posCheck = clonedDocument1.getElementById(groupPrefixFIX[i] + "positionCheckElementNoSeL");
                    if (posCheck != null) {
                        undoRedoElementTransform = posCheck.getAttributeNS(null, "transform");
                        if (undoRedoElementTransform == null || undoRedoElementTransform.isEmpty()) {
                            undoRedoElementTransform = currentTarget1.getAttributeNS(null, "transform");
                        }
                    }
                    
                    
                    // The old component's stored values and the new file's component description
                    // are both parsed so the old values can be carried across.
                    String acd = MS.getAttributeMS(currentTarget1, "componentData");

                    Gson g = new Gson();
                    AttrComponent masterattr = g.fromJson(acd, AttrComponent.class);
                    
                    newLibrarySVGstuff lib = new newLibrarySVGstuff();
                    AttrComponent newcomponent=lib.getAttrComponent(doc1FIX1);
                    // The target is looked up again by id in the host document before animations
                    // and effects are carried over and the swap is made.
                    Element currentTargetFix1=clonedDocument1.getElementById(currentTarget1.getAttribute("id"));                    
                    
                    svglib.duplicateAnimationsAndEffectsForMasterComponentChange((SVGDocument) clonedDocument1, addedNode1, currentTargetFix1);
                    
                    long timeS=System.currentTimeMillis();
                    // The time spent in replaceChild is printed to standard output.
                    currentTargetFix1.getParentNode().replaceChild(addedNode1, currentTargetFix1);
                    
                    long timeE=System.currentTimeMillis();
                    long elapsedTime = timeE - timeS;
                    System.out.println("Elapsed time: " + elapsedTime + " milliseconds");
                    
                    // Tags are unregistered on the removed target, which is now detached from the
                    // document.
                    unregisterTagsRecursive(currentTargetFix1, currentHandle);

                    // A new attribute takes the old value when a master attribute has the same
                    // variableName and type, and either the type is 0 or the check list is null or
                    // true at index k. When non-null, attrCheckList must have an entry for each
                    // index of the new list that matches a master attribute of nonzero type.
                    for (int k = 0; k < newcomponent.list.size(); k++) {
                        AttrComponentInside patr1 = newcomponent.list.get(k);
                         for (int k2 = 0; k2 < masterattr.list.size(); k2++) {
                            AttrComponentInside patr2 = masterattr.list.get(k2);
                            if ((patr1.variableName.equals(patr2.variableName) && patr1.type.equals(patr2.type) && patr1.type == 0)
                                    || (patr1.variableName.equals(patr2.variableName) && patr1.type.equals(patr2.type) && (attrCheckList == null || attrCheckList.get(k)))) {
                                patr1.value = patr2.value;
                            }
                        }
                    }

                    String value = g.toJson(newcomponent);
                    // Setting the same namespace and local name replaces the componentData copied
                    // from the component root with the merged JSON.
                    addedNode1.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData", value);                    
                    
                    if (scaletomaster == 1) {
                        // The group is scaled by the reciprocal of size, so a size of 2.0 shrinks
                        // it to half in both directions.
                        double newScaleX = size.doubleValue();
                        double newScaleY = size.doubleValue();

                        HashSet<Object> affected = new HashSet<Object>();
                        affected.add(addedNode1);
                        Aritmetics.ScaleSelectionNoManager(currentHandle, affected, 1.0 / newScaleX, 1.0 / newScaleY, 0, false);
                    }
                } else {
                    // Without a target, the group is appended to the handle's active layer.
                    Element addedNodeP = currentHandle.getActiveLayerElement();
                    addedNodeP.appendChild(addedNode1);
                }
                if (gradientControl == false) {
                    svglib.gradientControl();
                }
                //Move to x,y
                AbstractShape shape = null;
                shape = ShapeToolkit.getShapeModule(addedNode1);

                // The move is x and y minus the sidecar offset, so x 100 and y 50 with an offset
                // of (20, 10) translate the group by (80, 40); a null offset moves it by x and y
                // unchanged.
                final  Point2D.Double point2Dd=new Point2D.Double();
                point2Dd.x=xFinal;
                point2Dd.y=yFinal;
                if (tpoint2Dd!=null){
                    point2Dd.x=point2Dd.x-tpoint2Dd.getX();
                    point2Dd.y=point2Dd.y-tpoint2Dd.getY();
                }

                // Inside a component frame, animations are stripped from the inserted group;
                // failures are ignored.
                if (currentHandle != null && currentHandle.getSVGFrame()!=null && currentHandle.getSVGFrame().isComponent()) {
                    try {
                        svglib.walkElementsStripAnimations(addedNode1);
                    } catch (Exception ex) {
                    }

                }

                // A carried transform replaces any move. Otherwise the shape module translates the
                // group, or, without a canvas, the transform arithmetic shifts it without the undo
                // manager.
                if (undoRedoElementTransform != null && !undoRedoElementTransform.isEmpty()) {
                    addedNode1.setAttributeNS(null, "transform", undoRedoElementTransform);
                } else {
                    HashSet<Object> affected = new HashSet<Object>();
                    affected.add(addedNode1);
                    if (currentHandle.getCanvas()!= null) {
                        shape.translate(currentHandle, affected, point2Dd);
                    } else {
                        HashSet<Object> affected1 = new HashSet<Object>();
                        affected1.add(addedNode1);
                        Aritmetics.TransformSelectionNoUndoRedoManager(currentHandle, affected1, 0.0, 0.0, 0.0, point2Dd.x, point2Dd.y, 0.0, 0.0);
                    }
                }

                // The final componentData is parsed again and handed to walk below.
                String icd = MS.getAttributeMS(addedNode1, "componentData");
                AttrComponent ic = null;
                Gson g1 = new Gson();
                ic = g1.fromJson(icd, AttrComponent.class);

                float componentInsertedSizeW = 0;
                float componentInsertedSizeH = 0;
                try {
                    // The inserted size comes from the group's bounding box after the move. When
                    // the box cannot be computed, width and height stay 0.
                    Rectangle2D.Double rr2 = svglib.getBBOXDouble(addedNode1);
                    if (rr2 != null) {
                        componentInsertedSizeW = (float) rr2.getWidth();
                        componentInsertedSizeH = (float) rr2.getHeight();
                        float xx1 = (float) rr2.getX();
                        float yy1 = (float) rr2.getY();

                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }

                // The size record is x;y;width;height, using the requested point rather than the
                // box origin, for example 100.0;50.0;40.0;30.0.
                String inkssize = xFinal + ";" + yFinal + ";" + componentInsertedSizeW + ";" + componentInsertedSizeH;
                MS.removeAttributeMS(addedNode1, "componentSize");
                addedNode1.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentSize", inkssize.replace("\\u003d", "="));

                // A fresh insert calls walk with false. A replacement, or an insert with replace
                // set, calls it with true and then registers tags across the whole new group.
                if (currentTarget1 == null && !replace) {
                    org.renvimex.editor.svgeditor.svglib.walk.walk(addedNode1, ic, addedNode1, currentHandle,false);
                } else {
                    org.renvimex.editor.svgeditor.svglib.walk.walk(addedNode1, ic, addedNode1, currentHandle,true);
                    registerTagsRecursive(addedNode1, currentHandle);

                }                

            }

            try {
                // The document is marked modified only when the handle has a frame; any error
                // there is ignored.
                if (currentHandle.getSVGFrame() != null) {
                    currentHandle.setModified(true);
                }
            } catch (Exception ex) {
            }                                    

        } catch (Exception ex) {
            data.printStackTrace(ex);
        }

        // Every path through this method reaches this reset, since all failures are caught above.
        threadWalk = false;
                
    }

    
    /**
     * Registers the element first and then each element child recursively, so an entire subtree is
     * covered in document order; text and other non-element nodes are skipped.
     */
    static void registerTagsRecursive(Element element, SVGHandle currentHandle) {
        Editor mainEditor = Editor.getEditor();
        mainEditor.elementOperations.registerNewTags(element, currentHandle);
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node childNode = children.item(i);
            if (childNode instanceof Element) {
                Element childElement = (Element) childNode;
                registerTagsRecursive(childElement, currentHandle);
            }
        }
    }

    
    /**
     * Mirror of registerTagsRecursive: unregisters the element, then each element child
     * recursively in document order.
     */
    static void unregisterTagsRecursive(Element element, SVGHandle currentHandle) {
        Editor mainEditor = Editor.getEditor();
        mainEditor.elementOperations.unregisterNewTags(element, currentHandle);
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node childNode = children.item(i);
            if (childNode instanceof Element) {
                Element childElement = (Element) childNode;
                unregisterTagsRecursive(childElement, currentHandle);
            }
        }
    }

    
    /**
     * Reads the whole file into a buffer sized to its length and decodes it as UTF-8. On any error
     * the problem is logged and the empty string is returned, so callers then work on empty text.
     */
    private static String readFileAsString(String fileName) {
        String text = "";
        try {
            byte[] inStrBuf = new byte[(int) new File(fileName).length()];
            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(fileName));
                in.read(inStrBuf);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                    }
                }
            }
            text = new String(inStrBuf, "UTF-8");
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return text;
    }
}
