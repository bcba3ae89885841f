/*
 * Inserts a library SVG file into the editor's open SVG document as a group, either as a new
 * component at a given point or in place of an existing component element. If the library file's
 * ".inf" sidecar is missing or older than the SVG, the SVG is first preprocessed by the svgImport
 * helper. Its whitespace offset is then saved as one line of JSON, and an 80-unit PNG thumbnail is
 * rendered. The file text then gets a per-instance id prefix, is written to a temporary file and
 * parsed with Batik into a separate document. A command/undo pair of Runnables moves that
 * document's content into the target document. When the handle has a frame, the pair goes to the
 * undo/redo manager; otherwise the command runs once directly.
 */
package org.renvimex.editor.svgeditor.svglib;

import com.google.gson.Gson;
import com.sun.org.apache.xerces.internal.impl.io.MalformedByteSequenceException;

import java.awt.Dimension;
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

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.apache.commons.io.FileUtils;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.data;
import org.renvimex.editor.newLibrary.newLibrarySVGstuff;
import org.renvimex.editor.svgeditor.svglib.aritmetics.Aritmetics;
import org.renvimex.editor.svgeditor.svglib.svgImport.LibraryInfo;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.canvas.dom.SVGDOMNormalizer;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.renvimex.layers.LayerObject;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class importSVG {

    /**
     * Renders the SVG to a PNG with Batik's transcoder and gives the PNG the SVG's modification
     * time. Errors while opening, transcoding or closing the output stream are caught inside, so
     * only failures in building the URI or setting the timestamp make it return false.
     */
    private static boolean convertSVGToPng(String svgPath, String pngPath, int maxSize) {
        try {
            PNGTranscoder psvgpng = new PNGTranscoder();
            // Both hints are fixed at 80, so every thumbnail is rendered at that width and height.
            psvgpng.addTranscodingHint(PNGTranscoder.KEY_WIDTH, (float) 80);
            psvgpng.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, (float) 80);

            // The transcoder input is built from a URL string, so the file path is converted to a
            // file URL first.
            String svgURI = new File(svgPath).toURL().toString();
            TranscoderInput input_svg_image = new TranscoderInput(svgURI);

            OutputStream png_ostream = null;
            try {
                png_ostream = new FileOutputStream(pngPath);
                TranscoderOutput output_png_image = new TranscoderOutput(png_ostream);

                // Save the image.
                psvgpng.transcode(input_svg_image, output_png_image);

                png_ostream.flush();
            } catch (Exception e) {
            } finally {
                try {
                    // If opening the output file failed, png_ostream is still null here, and the
                    // surrounding catch absorbs the resulting exception.
                    png_ostream.close();
                } catch (Exception e) {
                }
            }
            // Copying the SVG's timestamp onto the PNG makes the thumbnail's age track the source
            // file's age.
            new File(pngPath).setLastModified(new File(svgPath).lastModified());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the class name of the XMLReader that the default JAXP SAX factory creates, which the
     * Batik document factory below takes as its parser name; null if no parser can be built.
     */
    public static String getXMLParserClassName() {
        // instantiate the default parser
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            return factory.newSAXParser().getXMLReader().getClass().getName();
        } catch (Exception _e) {
            return null;
        }
    }

    /**
     * Inserts a new component into the document of the editor's current handle, with no element to
     * replace.
     */
    public static void importSVG(String newLibraryFileName, float x, float y) {
        SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        final SVGDocument document = (SVGDocument) handle.getCanvas().getDocument();

        importSVG(newLibraryFileName, x, y, null, handle, document);

    }

    /**
     * Defaults: no per-entry flags, groupSelec 0 so no rescaling, and zoom 1.0.
     */
    public static void importSVG(String newLibraryFileName, float x, float y, Element componentElement, SVGHandle handle, SVGDocument document) {
        importSVG(newLibraryFileName, x, y, componentElement, handle, document, null, 0, 1.0);
    }

    /**
     * Defaults importNodesWithAnimations to false, which picks the walk mode used for fresh
     * inserts.
     */
    public static void importSVG(String newLibraryFileName, float x, float y, Element componentElement, SVGHandle handle, SVGDocument iDocument, final ArrayList<Boolean> listBools, final int groupSelec, final Double ZOOMgroupSelec) {
        importSVG(newLibraryFileName, x, y, componentElement, handle, iDocument, listBools, groupSelec, ZOOMgroupSelec, false);

    }

    /**
     * Defaults svgFile to an empty string; svgFile is the base path used for the companion ".js"
     * script and for copying images.
     */
    public static void importSVG(String newLibraryFileName, float x, float y, Element componentElement, SVGHandle iHandle, final SVGDocument document, final ArrayList<Boolean> listBools, final int groupSelec, final Double ZOOMgroupSelec, boolean importNodesWithAnimations) {
        importSVG(newLibraryFileName, x, y, componentElement, iHandle, document, listBools, groupSelec, ZOOMgroupSelec, importNodesWithAnimations, "");
    }

    /**
     * x and y are the insertion point; when componentElement is given, its bounding box replaces
     * them and the new group takes that element's place. listBools is indexed by the new
     * component's data entries and decides which old values of non-zero type are carried over.
     * groupSelec 1 rescales the group by 1/ZOOMgroupSelec. importNodesWithAnimations selects the
     * walk mode for fresh inserts.
     */
    public static void importSVG(String newLibraryFileName, float x, float y, Element componentElement, SVGHandle iHandle, final SVGDocument iDocument, final ArrayList<Boolean> listBools, final int groupSelec, final Double ZOOMgroupSelec, boolean importNodesWithAnimations, String svgFile) {

        // These flags are tested only in negated form below. With every one set to true, id
        // renaming, gradient normalisation, gradient control and the separate-defs branch are
        // bypassed, and defs children go into the group instead.
        Boolean plusID = true;
        Boolean whiteSpace = true;
        Boolean normalizeGradientUrls = true;
        Boolean gradientControl = true;

        //try to get component possition
        if (componentElement != null) {
            // The replacement is positioned at the top-left corner of the existing component's
            // bounding box.
            Rectangle2D.Double rtt = svglib.getBBOXDouble(componentElement);
            x = (float) rtt.x;
            y = (float) rtt.y;
        }

        final String svgPath = newLibraryFileName;

        //pokusim se importovat SVG

        //import SVG
        final String svgPathInf = svgPath.substring(0, svgPath.length() - 4) + ".inf";
        final File svgPathInffile = new File(svgPathInf);
        final String pngPath = svgPath.substring(0, svgPath.length() - 4) + ".png";
        final File svgFileX = new File(svgPath);
        Point2D.Double typicalOffset = null;
        // The cached offset is reused only when the .inf file is at least as new as the SVG.
        // Otherwise the SVG is preprocessed again and both sidecars are regenerated.
        if (svgPathInffile.exists() && svgPathInffile.lastModified() >= svgFileX.lastModified()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(svgPathInffile));
                // Only the first line is read, which matches the single JSON line written in the
                // other branch.
                String line = br.readLine();
                Gson gson = new Gson();
                LibraryInfo info = gson.fromJson(line, LibraryInfo.class);
                // If the JSON lacks x or y, the exception is logged and typicalOffset stays null,
                // so placement below uses x and y unshifted.
                typicalOffset = new Point2D.Double(info.x.doubleValue(), info.y.doubleValue());
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        } else {
            try {
                org.renvimex.editor.svgeditor.svglib.svgImport.importSVG importSvg = new org.renvimex.editor.svgeditor.svglib.svgImport.importSVG(svgPath);
                // The preprocessing steps run in this order, and the offset of the removed
                // whitespace is captured before saveDocument. The .inf file is written afterwards,
                // so its timestamp normally passes the cache check on the next import.
                importSvg.stripSVGOnly();
                importSvg.normalizeAll();
                importSvg.addPrefixesToIDS();
                typicalOffset = importSvg.removeWhiteSpaceAroundComponent();
                importSvg.saveDocument();
                //save inf file
                LibraryInfo info = new LibraryInfo();

                info.name = svgFileX.getName();
                // With a null offset, x and y are left at LibraryInfo's defaults in the saved
                // JSON.
                if (typicalOffset != null) {
                    info.x = typicalOffset.getX();
                }
                if (typicalOffset != null) {
                    info.y = typicalOffset.getY();
                }
                Gson gson = new Gson();
                String json = gson.toJson(info);

                BufferedWriter infoWriter = new BufferedWriter(new FileWriter(svgPathInffile));
                infoWriter.write(json);
                infoWriter.close();

                //convert to PNG
                try {
                    // A failed thumbnail does not stop the import.
                    convertSVGToPng(svgPath, pngPath, 80);
                } catch (Exception e) {
                }
            } catch (Exception eImport) {
                data.printStackTrace(eImport);
            }
        }
        // The offset is copied into a final variable so the anonymous command can read it.
        final Point2D.Double fanalCoord = typicalOffset;

        try {


            // One fixed temporary path in the home directory is shared by all imports. It is
            // deleted first so that stale content is never parsed.
            String fileNameTemporary = data.getHomeDir() + File.separatorChar + "comp.tmp";
            try {
                new File(fileNameTemporary).delete();
            } catch (Exception e) {
            }

            final String XMLParserClassName = importSVG.getXMLParserClassName();

            String buff = readFileAsString(svgPath);

            // The prefix is a random zero-padded eight-digit string in the range 00000000 to
            // 99999998; for example, a draw of 1234 gives "00001234".
            String generatedPrefix = String.format("%08d", new Random().nextInt(99999999));
            // When replacing, the old id minus "Comp" is reused if it is at least eight characters
            // long. For example, "Comp00001234" gives "00001234", so the new group keeps the id
            // "Comp00001234", and the old position-check element can be found by that prefix.
            if (componentElement != null) {
                try {
                    String cid = componentElement.getAttribute("id");
                    String cid2 = cid.replace("Comp", "");
                    if (cid2.length() >= 8) {
                        generatedPrefix = cid2;
                    }
                } catch (Exception e) {
                }
            }
            final String prefix = generatedPrefix;

            // Every "prefix_id_" placeholder in the raw text becomes the prefix, which makes the
            // component's ids unique per instance.
            buff = buff.replace("prefix_id_", prefix);

            // The full substituted text, including anything before the root tag, is kept for the
            // charset fallback below.
            final String changedId = new String(buff);
            String buffFooter = buff;
            // Text before the first "<svg" is dropped so the parser starts at the root element;
            // when the tag is at position 0 or is not found, the text is left whole.
            final int posSVG = buffFooter.toLowerCase().indexOf("<svg");
            if (posSVG > 0) {
                buffFooter = buffFooter.substring(posSVG);
            }

            OutputStream output = null;
            try {
                output = new BufferedOutputStream(new FileOutputStream(fileNameTemporary));
                // getBytes encodes with the platform default charset.
                output.write(buffFooter.getBytes());
            } catch (IOException e) {
                data.printStackTrace(e);
            } finally {
                try {
                    output.close();
                } catch (Exception e) {
                }
            }

            InputStream fis = new FileInputStream(fileNameTemporary);
            SAXSVGDocumentFactory df = new SAXSVGDocumentFactory(XMLParserClassName);

            // The group id is "Comp" plus the prefix; undo finds the inserted group again by this
            // id.
            final String groupID = "Comp" + prefix;


            final float placeXX = x;
            final float placeYY = y;

            SVGDocument doc = null;
            try {
                // The temporary file's URI becomes the parsed document's base URI.
                doc = (SVGDocument) df.createDocument(XMLParserClassName, fis);
                doc.setDocumentURI(new File(fileNameTemporary).toURI().toASCIIString());
            } catch (MalformedByteSequenceException en) {
                String nameSVG = new File(svgPath).getName();
                int pos = nameSVG.toLowerCase().lastIndexOf(".svg"); //strip .svg suffix
                if (pos >= 0) {
                    nameSVG = nameSVG.substring(0, pos);
                }
                String message = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("COMPONENT-S-CONTAINS-UNSUPPORTED-CHARSET-DO-YOU-REALLY-WANT-TO-INSERT-IT");
                if (JOptionPane.showConfirmDialog(
                        WindowManager.getDefault().getMainWindow(),
                        String.format(message, nameSVG),
                        ResourceBundle.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle").getString("COMPONENT-WARNING"),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.INFORMATION_MESSAGE,
                        ResourcesManager.getIcon("InfoDialog", false)) != JOptionPane.YES_OPTION) {
                    return; /// ********************  RETURN    ********************
                }
                System.err.println("MalformedByteSequenceException by createDocument");
                // got malformedByte exeption
                try {
                    new File(fileNameTemporary).delete();
                } catch (Exception e) {
                }
                // The text is encoded as UTF-8 and decoded again with the platform default charset
                // before being rewritten.
                buff = new String(changedId.getBytes("UTF-8"));
                try {
                    BufferedWriter output1 = new BufferedWriter(new FileWriter(fileNameTemporary));
                    output1.write(buff);
                    output1.flush();
                    output1.close();
                } catch (IOException exc) {
                    // The logged exception is the original charset exception, not the write error.
                    data.printStackTrace(en);
                }
                InputStream fis2 = new FileInputStream(fileNameTemporary);
                SAXSVGDocumentFactory df2 = new SAXSVGDocumentFactory(XMLParserClassName);
                try {
                    doc = (SVGDocument) df2.createDocument(XMLParserClassName, fis2);
                    doc.setDocumentURI(new File(fileNameTemporary).toURI().toASCIIString());

                } catch (Exception ee) {
                    data.printStackTrace(ee);
                }
                fis2.close();
            } catch (Exception e) {
                data.printStackTrace(e);
            }
            try {
                fis.close();
            } catch (Exception e) {
            }

            final SVGDocument doc2 = doc;

            // attach the component's companion script, if there is one
            File scriptFile = new File(svgFile + ".js");
            if (scriptFile.exists()) {
                // The init and animate entry points are renamed, and bare "renvimex" references are
                // rebound to "this.renvimex". The whole script is then wrapped as the body of one
                // function in a per-instance object literal named after the prefix.
                String script = FileUtils.readFileToString(scriptFile, "UTF-8")
                        .replace("Compprefix_id__init", "initialise")
                        .replace("Compprefix_id__animate", "datarefresh")
                        .replace(" renvimex", " this.renvimex")
                        .replace(",renvimex", ",this.renvimex");
                // The placeholder is replaced after concatenation, so any "prefix_id_" left in the
                // script is also prefixed. With prefix "00001234" the result is "var
                // Comp00001234={ zacatek: function(){ try{ script }catch (e){ } } }", and
                // exceptions thrown by the script body are swallowed.
                String scriptContent = ("\nvar Compprefix_id_={\n\nzacatek: function() \n{ try{\n" + script
                        + "\n}catch (e){ }\n}  \n}").replace("prefix_id_", prefix);
                Element scriptRoot = doc2.getRootElement();
                // The script element takes the namespace of the target document's root, because it
                // ends up there once the content is imported.
                Element scriptElement = doc2.createElementNS(iDocument.getDocumentElement().getNamespaceURI(), "script");
                scriptElement.appendChild(doc2.createCDATASection(scriptContent));
                // As the last child of the parsed root, the script is moved into the group
                // together with the other content.
                scriptRoot.appendChild(scriptElement);
            }

            // A one-element array lets the command record the element it replaced so that undo can
            // put it back.
            final Element[] replacedElement = new Element[1];
            // Serves as both the do and the redo action. It edits doc2 in place before copying, so
            // a repeated run starts from the already flattened content.
            Runnable command = new Runnable() {

                @Override
                public void run() {
                    ArrayList<String> listOfIdsToRefChange = new ArrayList<String>();

                    //nakopiruj prvky v componente nachystane ke vlozeni
                    Element rootFrom = iDocument.getRootElement();
                    Element rootTo = doc2.getRootElement();

                    File componentFile = new File(svgFile);
                    try {
                        // Image-copy failures are ignored so that the import proceeds without
                        // them.
                        svglib.copyElementImages(rootTo, componentFile.getParentFile(), groupID);
                    } catch (Exception e) {
                    }

                    // Import all SVG objects. If there are layers MS-transformation not copied. keep only content of the layer
                    NodeList nodes = rootTo.getChildNodes();
                    if (nodes != null) {
                        // Removing or moving children while iterating by index shifts the live
                        // NodeList; the index steps back after a removed background. Non-element
                        // children fail the cast and are silently passed over.
                        for (int i = 0; i < nodes.getLength(); i++) {
                            try {
                                // zahodim pozadí vložených objektů
                                Element node0 = (Element) nodes.item(i);

                                //zahodím dummy
                                if (node0.getAttribute("id").contains("pozadiNoSeL") || node0.getAttribute("id").contains("pozadi2NoSeL")) {
                                    rootTo.removeChild(node0);
                                    i--;
                                }

                                // A child counts as a layer only if its Batik class is the SVG g
                                // element and LayerObject accepts it.
                                if (node0.getClass().toString().endsWith("SVGOMGElement") && LayerObject.isElementLayer(node0)) {
                                    Element node = node0;
                                    NodeList layerChildren = node.getChildNodes();
                                    Node previousAllocated = node;
                                    // move all children out of the layer unless it is component-aligned
                                    String componentAlign = MS.getAttributeMS(node, "componentalign");
                                    // Children are visited last to first, and each is inserted
                                    // before the one moved previously, which keeps their order.
                                    // For a layer holding a, b, c: c goes before the layer, then b
                                    // before c, then a before b, giving a, b, c, layer.
                                    for (int k = layerChildren.getLength() - 1; k >= 0; k--) {
                                        Node element = layerChildren.item(k);
                                        // A layer with a componentalign value keeps its children
                                        // and the layer itself; only the groupmode attribute is
                                        // removed from its element children.
                                        if (componentAlign != null && componentAlign.length() > 0 && element instanceof Element) {
                                            // drop the groupmode attribute
                                            Element element2 = (Element) element;
                                            MS.removeAttributeMS(element2, "groupmode");
                                        } else {
                                            rootTo.insertBefore(element, previousAllocated);
                                            previousAllocated = element;
                                        }
                                    }
                                    // Only a layer that was emptied is removed; component-aligned
                                    // layers stay.
                                    if (componentAlign == null || componentAlign.length() == 0) {
                                        //vyamzu prazdnou vrstvu
                                        node.getParentNode().removeChild(node);
                                    }

                                }
                            } catch (Exception e_validate_arrays) {
                            }
                        }
                    }

                    // importNode makes a deep copy owned by the target document, so later edits to
                    // rootToX do not touch doc2.
                    Element rootToX = (Element) iDocument.importNode(rootTo, true);

                    rootToX.getChildNodes();

                    if (!normalizeGradientUrls) {
                        normalizeSVG n = new normalizeSVG(rootToX);
                        n.normalizeGradients();
                    }


                    //obsah stavzajiciho dokumentu
                    final ArrayList<String> ids = new ArrayList<String>();
                    if (!plusID) {
                        svglib.checkId(rootFrom, ids, null);
                    }

                    final Element originRoot = rootFrom;

                    //create group element that will keep content of svg
                    Element g = iDocument.createElementNS(iDocument.getDocumentElement().getNamespaceURI(), "g");
                    g.setAttributeNS(null, "id", groupID);

                    //import custom properties
                    String svgInkscapeComponentDataContent = "";
                    String svgInkscapeComponentLabel = "";
                    // Reads the parsed root's attributes. Namespace declarations missing from the
                    // target root are copied to it so that prefixed names in the moved content
                    // still resolve. Inkscape-namespace componentData and label values are
                    // collected; the matches use contains, and when several attributes match, the
                    // last one wins.
                    NamedNodeMap dd = rootTo.getAttributes();
                    for (int i = 0; i < dd.getLength(); i++) {
                        String localName = dd.item(i).getLocalName();
                        String namespaceURI = dd.item(i).getNamespaceURI();

                        String ID = dd.item(i).getNodeName();
                        if (ID != null && ID.contains("xmlns")) {
                            if (!originRoot.hasAttributeNS(dd.item(i).getNamespaceURI(), dd.item(i).getNodeName())) {
                                originRoot.setAttributeNS(dd.item(i).getNamespaceURI(), dd.item(i).getNodeName(), dd.item(i).getNodeValue());
                            }
                        }

                        if (localName != null && namespaceURI != null && namespaceURI.contains("inkscape") && localName.contains("componentData")) {
                            svgInkscapeComponentDataContent = dd.item(i).getNodeValue();
                        }
                        if (localName != null && namespaceURI != null && namespaceURI.contains("inkscape") && localName.contains("label")) {
                            svgInkscapeComponentLabel = dd.item(i).getNodeValue();
                        }
                    }
                    //ulozim component data do g
                    if (svgInkscapeComponentDataContent != null && svgInkscapeComponentDataContent.length() > 0) {
                        MS.removeAttributeMS(g, "componentData");
                        g.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData", svgInkscapeComponentDataContent.replace("\\u003d", "="));
                    }
                    if (svgInkscapeComponentLabel != null && svgInkscapeComponentLabel.length() > 0) {
                        MS.removeAttributeMS(g, "label");
                        g.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", svgInkscapeComponentLabel.replace("\\u003d", "="));
                    }

                    // move defs content into the document defs, renaming clashing ids
                    if (!whiteSpace) {
                        // In this branch defs children are moved last to first into the handle's
                        // defs element. Ids found in the collected list get the prefix appended,
                        // and each old id is recorded so references can be renamed.
                        Element defsX = iHandle.getSvgResourcesManager().getDefsElement();

                        if (rootToX.getLocalName().equalsIgnoreCase("svg")) {
                            NodeList nl = rootToX.getChildNodes();
                            for (int i = 0; i < nl.getLength(); i++) {
                                try {
                                    Element cElement = (Element) nl.item(i);
                                    if (cElement.getNodeName().equalsIgnoreCase("defs")) {
                                        //flatten defs
                                        NodeList nl2 = cElement.getChildNodes();
                                        for (int j = nl2.getLength() - 1; j >= 0; j--) {
                                            try {
                                                Element e = (Element) nl2.item(j);

                                                //rewriteID
                                                String oldID = e.getAttribute("id");
                                                Boolean rewriteID = false;
                                                for (int m = 0; m < ids.size(); m++) {
                                                    String rId = ids.get(m);
                                                    if (rId.compareTo(oldID) == 0) {
                                                        rewriteID = true;
                                                        break;
                                                    }
                                                }
                                                if (rewriteID) {
                                                    e.setAttributeNS(null, "id", oldID + prefix);
                                                    listOfIdsToRefChange.add(oldID);
                                                }

                                                defsX.appendChild(e);
                                            } catch (Exception e) {
                                                data.printStackTrace(e);
                                            }
                                        }
                                    } else {
                                        g.appendChild(cElement);
                                    }
                                } catch (Exception ee) {
                                }
                            }
                        } else {
                            g.appendChild(rootToX);
                        }

                    } else {
                        // Non-defs elements are appended to the group, which removes them from the
                        // live list, so i steps back. The defs element itself stays in place, and
                        // the index moves past it.
                        NodeList nl = rootToX.getChildNodes();
                        for (int i = 0; i < nl.getLength(); i++) {
                            try {
                                if (nl.item(i) instanceof Element) {
                                    Element cElement = (Element) nl.item(i);
                                    if (cElement.getNodeName().equalsIgnoreCase("defs")) {
                                        //flatten defs
                                        NodeList nl2 = cElement.getChildNodes();
                                        for (int j = nl2.getLength() - 1; j >= 0; j--) {
                                            try {
                                                Element e = (Element) nl2.item(j);
                                                // Because of the reverse loop, defs children land in
                                                // the group last to first: children A, B are
                                                // appended as B, then A.
                                                g.appendChild(e);
                                            } catch (Exception e) {
                                            }
                                        }
                                    } else {
                                        g.appendChild(cElement);
                                        i--;
                                    }
                                }
                            } catch (Exception ee) {
                            }
                        }

                    } // end of whitespace test
                    //nastav delku a sirku

                    float bbwidth = 0;
                    float bbheight = 0;
                    try {
                        // Width and height stay 0 if the bounding box is null or cannot be
                        // computed.
                        Rectangle2D.Double rt = svglib.getBBOXDouble(g);

                        if (rt != null) {
                            bbwidth = (float) rt.getWidth();
                            bbheight = (float) rt.getHeight();
                            rt.getX();
                            rt.getY();
                        }
                    } catch (Exception ey) {
                        data.printStackTrace(ey);
                    }

                    // The stored size is "x;y;width;height": placement 100,50 with a 40 by 20 box
                    // gives "100.0;50.0;40.0;20.0".
                    String cValue = placeXX + ";" + placeYY + ";" + bbwidth + ";" + bbheight;

                    MS.removeAttributeMS(g, "componentSize");
                    g.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentSize", cValue.replace("\\u003d", "="));

                    if (!plusID) {
                        //prejmenuj referenci na id v celem objektu
                        if (listOfIdsToRefChange.size() > 0) {
                            walkIDrefChange.walk(g, g, prefix, listOfIdsToRefChange);
                        }

                        //zmen ID, pokud se v objektu stavajicim vyskytuji jiz
                        svglib.checkId(g, ids, new ArrayList<String>());

                    } //end rename duplicate ids

                    // Adds a hidden 10 by 10 square with the id prefix +
                    // "positionCheckElementNoSeL", for example
                    // "00001234positionCheckElementNoSeL". A later replacement of this component
                    // reads this square's transform to restore the component's position and zoom.
                    String idA = "prefix_id_positionCheckElementNoSeL";
                    Element el = iDocument.createElementNS(iDocument.getDocumentElement().getNamespaceURI(), "path");
                    el.setAttributeNS(null, "d", "M0 0L10 0L10 10L0 10L0 0Z");
                    String labelid = idA.replace("prefix_id_", prefix);
                    el.setAttributeNS(null, "id", labelid);
                    el.setAttributeNS(null, "style", "display:none");


                    //ADD IT TO CREATED COMPONENT
                    g.appendChild(el);

                    String styleOld = null;
                    if (componentElement != null) {

                        String id = prefix + "positionCheckElementNoSeL";
                        // The old position-check element gives the transform to restore, and the
                        // old component's own transform is used when that element has none.
                        Element positionCheckOld = iDocument.getElementById(id);
                        if (positionCheckOld != null) {
                            //zkopiruj transformaci z pozice
                            styleOld = positionCheckOld.getAttributeNS(null, "transform");
                            if (styleOld == null || styleOld.isEmpty()) {
                                styleOld = componentElement.getAttributeNS(null, "transform");
                            }
                        }

                        // The old values come from the existing element's componentData JSON, and
                        // the new entry list comes from the parsed library document.
                        String cData = MS.getAttributeMS(componentElement, "componentData");
                        Gson builder = new Gson();
                        AttrComponent oldComponent = builder.fromJson(cData, AttrComponent.class);

                        //zjisti seznam polozek v objektu na nakopirovani
                        newLibrarySVGstuff sget = new newLibrarySVGstuff();
                        AttrComponent newComponent = sget.getAttrComponent(doc2);

                        //presun animace
                        String id0 = componentElement.getAttribute("id");
                        // The element is looked up by id in the target document. It is the node
                        // that is swapped out and recorded for undo.
                        Element oldElement = iDocument.getElementById(id0);
                        replacedElement[0] = oldElement;
                        // Animations and effects are copied onto the new group while the old
                        // element is still in the tree. The swap and the unregistering of the old
                        // element's tags follow.
                        svglib.duplicateAnimationsAndEffectsForMasterComponentChange(iDocument, g, oldElement);
                        oldElement.getParentNode().replaceChild(g, oldElement);
                        unregisterNewTagsRecursively(oldElement, iHandle);

                        //do nakopirovaneho objektu nastav hodnoty puvodniho objektu
                        for (int i = 0; i < newComponent.list.size(); i++) {
                            AttrComponentInside inew = newComponent.list.get(i);

                            for (int j = 0; j < oldComponent.list.size(); j++) {
                                AttrComponentInside iold = oldComponent.list.get(j);
                                // An old value is carried over when name and type match and either
                                // the type is 0 or listBools is null or true at the new entry's
                                // index. For example, a new entry 2 "speed" of type 1 with
                                // listBools[2] false keeps its library value.
                                if ((inew.variableName.equals(iold.variableName) && inew.type.equals(iold.type) && inew.type.intValue() == 0)
                                        || (inew.variableName.equals(iold.variableName) && inew.type.equals(iold.type) && (listBools == null || listBools.get(i)))) {
                                    inew.value = iold.value; //nastavim hodnotu u nove componenty jako z puvodni kvuli custom propoerties
                                }
                            }

                        }

                        // The merged data is stored as JSON on the group, where later replacements
                        // and the walk below read it.
                        g.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData", builder.toJson(newComponent));

                        // With groupSelec 1 both axes are scaled by the inverse zoom; a zoom of
                        // 2.0 scales by 0.5.
                        if (groupSelec == 1) {
                            HashSet<Element> lg = new HashSet<Element>();
                            lg.add(g);
                            Aritmetics.ScaleSelectionInt(iHandle, lg, 1 / ZOOMgroupSelec, 1 / ZOOMgroupSelec, 0, false);
                        }
                    } else {
                        //nova component,  pridat na aktivni vrstvu
                        Element root = iHandle.getActiveLayerElement();
                        root.appendChild(g);
                    }

                    if (!gradientControl) {
                        svglib.gradientControl();
                    }



                    AbstractShape shape = ShapeToolkit.getShapeModule(g);
                    Point2D.Double TLActual = new Point2D.Double();
                    TLActual.x = placeXX;
                    TLActual.y = placeYY;

                    // The whitespace offset removed during preprocessing is subtracted: placement
                    // 100,50 with offset 10,5 moves the group by 90,45.
                    if (fanalCoord != null) {
                        TLActual.x = placeXX - fanalCoord.getX();
                        TLActual.y = placeYY - fanalCoord.getY();
                    }

                    // komponenty nedodavam jako element simulace
                    if (iHandle != null && iHandle.getSVGFrame() != null) {
                        // When the frame being edited is itself a component, animations are
                        // stripped from the inserted copy.
                        boolean isComponent = iHandle.getSVGFrame().isComponent();
                        if (isComponent) {
                            try {
                                svglib.walkElementsStripAnimations(g);
                            } catch (Exception e20) {
                            }
                        }

                    }



                    //POKUD KONTROLNI OBDELNIK MA STYL, VRAT ELEMENT NA PUVODNI ZOOM A UMISTENI
                    if (styleOld != null && !styleOld.isEmpty()) {
                        //pridam rezervni transformaci zpettu
                        g.setAttributeNS(null, "transform", styleOld);
                        // The restored transform is applied instead of a translation, and the
                        // whole document is then normalised to a size taken from the root's
                        // animated width and height.
                        Float wid = iDocument.getRootElement().getWidth().getAnimVal().getValue();
                        Float hei = iDocument.getRootElement().getHeight().getAnimVal().getValue();
                        Dimension cnSize = new Dimension(wid.intValue(), hei.intValue());

                        SVGDOMNormalizer svgDOM2 = iHandle.getSvgDOMNormalizer();
                        svgDOM2.normalize(iDocument, cnSize);
                    } else {
                        // move the new component to its target position
                        HashSet<Element> sel = new HashSet<Element>();
                        sel.add(g);
                        // With a canvas, the move goes through the shape's translate action and is
                        // executed at once; without one, the transform is applied arithmetically.
                        if (iHandle.getCanvas() != null) {
                            final UndoRedoAction change1 = shape.translate(iHandle, sel, TLActual);
                            change1.execute();
                        } else {
                            HashSet<Element> lg = new HashSet<Element>();
                            lg.add(g);
                            Aritmetics.TransformSelection(iHandle, lg, 0D, 0D, 0D, TLActual.x, TLActual.y, 0d, 0d);
                        }
                    }

                    // The component data is read back from the group; for a fresh insert it is the
                    // value copied from the library root.
                    String cData = MS.getAttributeMS(g, "componentData");
                    Gson builder = new Gson();
                    AttrComponent newComponent = builder.fromJson(cData, AttrComponent.class);
                    // Walk mode false is used only for a fresh insert without animations. Every
                    // other case walks in mode true and also registers the group's tags.
                    if (componentElement == null && !importNodesWithAnimations) {
                        walk.walk(g, newComponent, g, iHandle, false);
                    } else {
                        walk.walk(g, newComponent, g, iHandle, true);
                        registerNewTagsRecursively(g, iHandle);
                    }

                    // The modified flag is set only for fresh inserts into a handle that has a
                    // frame.
                    if (iHandle.getSVGFrame() != null) {
                        if (componentElement == null) {
                            iHandle.setModified(true);
                        }
                    }

                }
            };



            // Finds the group by its id and does nothing if it is absent. A replaced element gets
            // the animations back and is swapped in and re-registered; a fresh insert is simply
            // removed.
            Runnable undo = new Runnable() {
                @Override
                public void run() {
                    //odstran COMPONENTA
                    Element originRoot = iDocument.getElementById(groupID);
                    if (originRoot != null) {
                        unregisterNewTagsRecursively(originRoot, iHandle);
                        if (replacedElement[0] != null) {
                            svglib.duplicateAnimationsAndEffectsForMasterComponentChange(iDocument, replacedElement[0], originRoot);
                            originRoot.getParentNode().replaceChild(replacedElement[0], originRoot);
                            registerNewTagsRecursively(replacedElement[0], iHandle);
                        } else {
                            originRoot.getParentNode().removeChild(originRoot);
                        }
                    }
                }
            };

            String undoText = "Insert Component";

            HashSet<Element> ndd = new HashSet<Element>();
            ndd.add(iDocument.getRootElement());
            // The same command serves as do and redo, and the affected set holds only the target
            // document's root.
            UndoRedoAction change3 = new UndoRedoAction(undoText, command, undo, command, ndd);
            UndoRedoActionList undoRedoActionList = new UndoRedoActionList(change3.getName(), false);

            undoRedoActionList.add(change3);

            //run doco command
            if (iHandle.getSVGFrame() != null) {
                // With a frame, the action list is handed to the handle's undo/redo manager.
                iHandle.getUndoRedo().addActionList(undoRedoActionList, true);
            } else {
                // Without a frame, the command runs once and no undo entry is recorded.
                command.run();
            }

        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    /**
     * Registers tags on the element and then on each descendant element, depth first in document
     * order.
     */
    private static void registerNewTagsRecursively(Element g, SVGHandle iHandle) {
        Editor.getEditor().elementOperations.registerNewTags(g, iHandle);

        NodeList ffs = g.getChildNodes();

        for (int i = 0; i < ffs.getLength(); i++) {
            Node abs = ffs.item(i);
            if (abs instanceof Element) {
                Element el = (Element) abs;
                registerNewTagsRecursively(el, iHandle);
            }
        }
    }

    /**
     * Mirrors the registration walk, unregistering the element and then each descendant element,
     * depth first.
     */
    private static void unregisterNewTagsRecursively(Element originRoot, SVGHandle iHandle) {
        Editor.getEditor().elementOperations.unregisterNewTags(originRoot, iHandle);

        NodeList ffs = originRoot.getChildNodes();

        for (int i = 0; i < ffs.getLength(); i++) {
            Node abs = ffs.item(i);
            if (abs instanceof Element) {
                Element el = (Element) abs;
                unregisterNewTagsRecursively(el, iHandle);
            }
        }
    }

    /**
     * Reads the file in one read call into a buffer sized from the file length and decodes it with
     * the platform default charset; on any error it logs the error and returns an empty string.
     */
    private static String readFileAsString(String filePath) {
        try {
            byte[] buffer = new byte[(int) new File(filePath).length()];
            BufferedInputStream f = null;
            try {
                f = new BufferedInputStream(new FileInputStream(filePath));
                f.read(buffer);
            } finally {
                if (f != null) {
                    try {
                        f.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return new String(buffer);
        } catch (Exception e) {
            data.printStackTrace(e);
            return "";
        }
    }

}
