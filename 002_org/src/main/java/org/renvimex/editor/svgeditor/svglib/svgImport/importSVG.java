/*
 * Loads an SVG file into a DOM document, rewrites that document in place so it can be merged into
 * a project, and writes it back to the same path. The main pass, addPrefixesToIDS, first collects
 * every element id and then visits each element top-down. On each element it prefixes ids,
 * url(#...) style references, local xlink:href targets and effect ids inside a JSON label, and it
 * redirects external image links into a sibling Layouts folder. Other steps work on the same
 * document: normalizeAll normalizes it to its canvas size, removeWhiteSpaceAroundComponent crops
 * the root to the union of its content boxes, and downgradeFrom1_2 drops SVG 1.2 elements. Changes
 * stay in memory until saveDocument prints the document over the source file.
 */
package org.renvimex.editor.svgeditor.svglib.svgImport;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import objects.EffectListTag;
import objects.EffectTag;
import objects.attrPomClass;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.general.lib.FileStuff;
import org.renvimex.hmi.library.Toolkit;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.display.canvas.dom.SVGDOMNormalizer;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.layers.LayerObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGAnimatedLength;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class importSVG {

   /**
    * The parsed document every method reads and changes; both constructors load it from
    * sourcePath, and saveDocument writes it back there.
    */
   public SVGDocument doc;
   private final String sourcePath;
   /**
    * Prepended to renamed ids and references. Ids starting with it and style values containing it
    * are treated as already done, so changing it between passes makes earlier results look
    * unprefixed.
    */
   public String prefix = "prefix_id_";
   /**
    * When non-null, collects the file names of redirected external images; only the keys matter,
    * every value put here is an empty string. When null, image links are not touched.
    */
   public Map<String, String> imagesLayouts = null;
   /**
    * Maps each referenced, prefixed id to the id of the element that uses it; a later user of the
    * same target overwrites an earlier one.
    */
   private final HashMap<String, String> referenceOwners = new HashMap<>();
   /**
    * Ids found by walkID before any renaming, plus each randomly suffixed id made since; elements
    * without an id add an empty string, and duplicates are kept.
    */
   private final ArrayList<String> existingIds = new ArrayList<>();
   /**
    * Maps a colliding prefixed id to its suffixed replacement, so every later reference to the
    * same original id gets the same new name.
    */
   private final HashMap<String, String> renamedIds = new HashMap<>();
   private Integer idCounter = 0;

   /**
    * Loads the document only; with imagesLayouts left null, processThisNode leaves image links as
    * they are.
    */
   public importSVG(String sourcePath) {
      this.sourcePath = sourcePath;
      this.imagesLayouts = null;
      this.doc = new Utility().getSvg(new File(sourcePath));

   }

   /**
    * Also adds the fonts from fontMap to the loaded document through Utility, using the
    * data/every/ folder; the given imagesLayouts map is filled only later, by addPrefixesToIDS.
    */
   public importSVG(Project project, String sourcePath,  Map<String, String> imagesLayouts, Map<String, String> fontMap) {
      this.sourcePath = sourcePath;
      this.imagesLayouts = imagesLayouts;
      this.doc = new Utility().getSvg(new File(sourcePath));
      new Utility().putFonts2Svg(project,doc, "data/every/", fontMap);
   }

   /**
    * Reads the width and height attributes, converts them to pixels through EditorToolkit and
    * truncates each to int, so 100.7 becomes 100. A null element or any conversion error yields 0
    * by 0, because the dimension is set only after both values are read.
    */
   public Dimension getScaledCanvasSize(Element element) {
      Dimension dimension = new Dimension(0, 0);
      try {
         if (element != null) {
            double width = 0.0D;
            double height = 0.0D;
            width = EditorToolkit.getPixelledNumber(element.getAttributeNS(null, "width"));
            height = EditorToolkit.getPixelledNumber(element.getAttributeNS(null, "height"));
            dimension.width = (int) width;
            dimension.height = (int) height;
         }
      } catch (Exception error) {
         data.printStackTrace(error);
      }
      return dimension;
   }

   public void normalizeAll() {
      // The handle is created for the same path just to obtain its normalizer, which is then
      // applied to this.doc.
      SVGHandle handle = new SVGHandle(this.sourcePath, Boolean.TRUE);
      Dimension canvasSize = this.getScaledCanvasSize(this.doc.getDocumentElement());
      SVGDOMNormalizer svgDOMNormalizer = handle.getSvgDOMNormalizer();
      svgDOMNormalizer.normalize(this.doc, canvasSize);
   }

   public void addPrefixesToIDS() {
      SVGSVGElement svgSVGElement = this.doc.getRootElement();
      // All bookkeeping is reset so a repeated call starts from the current document alone, not
      // from ids seen in an earlier pass.
      this.referenceOwners.clear();
      this.renamedIds.clear();
      this.existingIds.clear();
      this.idCounter = 0;
      //prvni zjistenni IDS, kterebo by pri prejmnovani neohrozily
      this.walkID(svgSVGElement);
      this.walk(svgSVGElement);

   }

   /**
    * Records the id of every descendant of the given element, depth first; the root's own id is
    * not recorded. An exception on one child skips that child and its subtree but not its
    * siblings.
    */
   public void walkID(Element element) {
      if (element != null && element.getChildNodes().getLength() != 0) {
         NodeList childNodes = element.getChildNodes();

         for (int i = 0; i < childNodes.getLength(); ++i) {
            try {
               Node node;
               if ((node = childNodes.item(i)) instanceof Element) {
                  Element elementIn;
                  String id = (elementIn = (Element) node).getAttribute("id");
                  //pridani do seznamu otylych
                  this.existingIds.add(id);
                  this.walkID(elementIn);
               }
            } catch (Exception ignored) {
            }
         }

      } else {
         return;
      }
   }

   /**
    * Visits every descendant element in document order, processing a parent before descending into
    * it; as in walkID, a failure on one child abandons only that child's subtree.
    */
   public void walk(Element element) {
      if (element != null && element.getChildNodes().getLength() != 0) {
         NodeList childNodes = element.getChildNodes();

         for (int i = 0; i < childNodes.getLength(); ++i) {
            try {
               Node node;
               if ((node = childNodes.item(i)) instanceof Element) {
                  Element elementIn = (Element) node;
                  this.processThisNode(elementIn);
                  this.walk(elementIn);
               }
            } catch (Exception ignored) {

            }
         }
      } else {
         return;
      }
   }

   /**
    * Example: with the default prefix, rect1 becomes prefix_id_rect1. If that id already existed
    * in the document, a random suffix is added, so a draw of 42 gives prefix_id_rect1000042, and
    * the pair is stored so the same input later gets the same answer. A result without a collision
    * is returned as is and not added to existingIds.
    */
   private String makeUniqueId(String nativeId) {
      String uniqueId = this.prefix + nativeId;
      if (this.existingIds.contains(uniqueId)) {
         if (this.renamedIds.containsKey(uniqueId)) {
            uniqueId = this.renamedIds.get(uniqueId);
         } else {

            // %06d pads to at least six digits; values from nextInt(99999999) can have up to
            // eight.
            String suffix = String.format("%06d", new Random().nextInt(99999999));
            this.renamedIds.put(uniqueId + "", uniqueId + suffix);
            uniqueId = uniqueId + suffix;
            this.existingIds.add(uniqueId);
         }

      }

      return uniqueId;
   }

   /**
    * idAttr ends up as the element's current id, renamed or not, and is recorded as the owner of
    * every reference the element makes.
    */
   public void processThisNode(Element element) {
      String uniqueId;
      Boolean elementLayer = LayerObject.isElementLayer(element);
      String idAttr = element.getAttribute("id");
      // Ids already prefixed, background ids starting with pozadiNoSeL, layer elements and EFFECT_
      // ids skip makeUniqueId; an empty id stays empty.
      if (idAttr != null && !idAttr.isEmpty() && !idAttr.startsWith(this.prefix) && !idAttr.startsWith("pozadiNoSeL") && !elementLayer && !idAttr.startsWith("EFFECT_")) {
         uniqueId = this.makeUniqueId(idAttr);
         idAttr = uniqueId;
         element.setAttributeNS(null, "id", uniqueId);
      } else if (idAttr != null && idAttr.startsWith("EFFECT_")) {
         uniqueId = this.prefix + idAttr;
         idAttr = uniqueId;
         element.setAttributeNS(null, "id", uniqueId);
      }

      // Each style property holding url(#id) is pointed at the renamed target.
      getStyleFromElement s = new getStyleFromElement(element);
      this.rewriteStyleUrl(element, idAttr, s, s.fill, "fill");
      this.rewriteStyleUrl(element, idAttr, s, s.stroke, "stroke");
      this.rewriteStyleUrl(element, idAttr, s, s.markerEnd, "markerEnd");
      this.rewriteStyleUrl(element, idAttr, s, s.markerMid, "markerMid");
      this.rewriteStyleUrl(element, idAttr, s, s.markerStart, "markerStart");
      this.rewriteStyleUrl(element, idAttr, s, s.filter, "filter");
      this.rewriteStyleUrl(element, idAttr, s, s.clipPath, "clip-path");
      this.rewriteStyleUrl(element, idAttr, s, s.mask, "mask");

      String href;

      // Only local references starting with # are handled here; other links fall through to the
      // image handling below.
      if ((href = element.getAttributeNS("http://www.w3.org/1999/xlink", "href")) != null && !href.isEmpty() && href.startsWith("#")) {
         String targetId = href.substring(1, href.length());
         if (!this.existingIds.contains(targetId)) {
            element.removeAttributeNS("http://www.w3.org/1999/xlink", "href");
         }

         // A target not yet prefixed goes through makeUniqueId, so it gets the same name as an
         // element renamed by makeUniqueId with that id, even when a random suffix was needed.
         if (!targetId.startsWith(this.prefix)) {
            uniqueId = this.makeUniqueId(targetId);
            element.setAttributeNS("http://www.w3.org/1999/xlink", "href", "#" + uniqueId);
            this.referenceOwners.put(uniqueId, idAttr);
         } else {
            this.referenceOwners.put(targetId, idAttr);
         }
      }

      String ssXML;
      // A label written as a JSON object is wrapped in brackets and read as a list of attribute
      // entries; getParseAnimace parses the same text into jlist, whose entries must line up index
      // by index with n.
      if ((ssXML = MS.getAttributeMS(element, "label")).startsWith("{") && ssXML.endsWith("}")) {
         java.lang.reflect.Type classType = (new TypeToken<List<attrPomClass>>() {
         }).getType();
         List<attrPomClass> n = (List) (new Gson()).fromJson("[" + ssXML + "]", classType);
         LinkedList jlist = new Utility().getParseAnimace(ssXML);
         boolean upravenEffecktLista = false;

         for (int f = 0; f < n.size(); ++f) {
            // Only the first effectlist entry is rewritten, because of the break below. Example:
            // outputIDs ThisElement;rect1 becomes ThisElement;prefix_id_rect1, and effect id e1
            // becomes prefix_id_e1; these use the plain prefix, without makeUniqueId.
            if (n.get(f).attr.equals("effectlist")) {
               // The round trip through JSON turns whatever getParseAnimace stored at this index
               // into an EffectListTag.
               String effect = (new Gson()).toJson(jlist.get(f));
               Gson lika = new Gson();
               EffectListTag labelspomocnack = lika.fromJson(effect, EffectListTag.class);
               Iterator w = labelspomocnack.list.iterator();

               while (w.hasNext()) {
                  EffectTag ef = (EffectTag) w.next();
                  String[] ssout;
                  if ((ssout = ef.outputIDs.split(";")) != null && ssout.length > 0) {
                     String novy = "";
                     String[] parts = ssout;
                     int dst = ssout.length;

                     for (int j = 0; j < dst; ++j) {
                        String soutr = parts[j];
                        if (!novy.isEmpty()) {
                           novy = novy + ";";
                        }

                        if (soutr.equals("ThisElement")) {
                           novy = novy + soutr;
                        } else {
                           novy = novy + this.prefix + soutr;
                        }
                     }

                     ef.outputIDs = novy;
                  }

                  ef.id = this.prefix + ef.id;
               }

               // The entry is replaced by its JSON string; correctAfterToJson turns the whole list
               // back into label text, which is written as inkscape:label only when an effect list
               // was changed.
               jlist.set(f, lika.toJson(labelspomocnack, EffectListTag.class));
               upravenEffecktLista = true;
               break;
            }
         }

         if (upravenEffecktLista) {
            element.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", new Utility().correctAfterToJson(jlist));
         }
      }

      if (this.imagesLayouts != null) {
         String imageLink;
         // The tag name must be exactly image; embedded data: URIs are left alone.
         if (element.getTagName().equals("image") && (imageLink = element.getAttributeNS("http://www.w3.org/1999/xlink", "href")) != null && !imageLink.isEmpty() && !imageLink.startsWith("data:")) {
            String fnstr;
            if (!(fnstr = (new File(imageLink)).getName()).isEmpty()) {
               // Example: img/pic.png has the file name pic.png; cutting that off leaves img/,
               // Layouts is appended, and the link becomes img/Layouts/pic.png with the platform
               // separator. A bare pic.png becomes Layouts/pic.png.
               element.setAttributeNS("http://www.w3.org/1999/xlink", "href", (new File(imageLink.substring(0, imageLink.length() - fnstr.length()) + "Layouts", fnstr)).getPath());
               this.imagesLayouts.put(fnstr, "");
            }
         }
      }

   }

   /**
    * Values are matched by a case-insensitive url(#) test. If the value already contains the
    * prefix anywhere, only the owner is recorded. Otherwise the id is unwrapped, passed through
    * makeUniqueId, rewrapped and written back under styleName. The owner is stored against the
    * bare prefixed id, and only when it is non-empty.
    */
   private void rewriteStyleUrl(Element element, String owner, getStyleFromElement s, String styleValue, String styleName) {
      if (styleValue != null && styleValue.toLowerCase().contains("url(#")) {
         if (!styleValue.contains(this.prefix)) {
            styleValue = Toolkit.toURLValue(this.makeUniqueId(Toolkit.toUnURLValue(styleValue)));
            s.setGeneral(element, styleName, styleValue);
            if (owner != null && !owner.isEmpty()) {
               this.referenceOwners.put(Toolkit.toUnURLValue(styleValue), owner);
            }
         } else if (owner != null && !owner.isEmpty()) {
            this.referenceOwners.put(Toolkit.toUnURLValue(styleValue), owner);
         }
      }

   }

   /**
    * Overwrites the source file with the current document; no change made by the other methods
    * reaches the file unless this runs.
    */
   public void saveDocument() {
      XMLPrinter.printXML(this.doc, new File(this.sourcePath), null);
   }

   /**
    * Returns the clamped top-left corner of the content. It returns null, leaving the root
    * unchanged, when no element has a box with non-zero width and height.
    */
   public java.awt.geom.Point2D.Double removeWhiteSpaceAroundComponent() {
      Element svgSVGElement = this.doc.getRootElement();
      this.topLeft = null;
      this.bottomRight = null;
      this.walkForTrimWhiteSpace(svgSVGElement);

      SVGAnimatedLength sVGAnimatedLength = this.doc.getRootElement().getWidth();
      SVGAnimatedLength sVGAnimatedLengthH = this.doc.getRootElement().getHeight();
      //boundary rozmery vychozi
      float wW = sVGAnimatedLength.getAnimVal().getValue();
      float wH = sVGAnimatedLengthH.getAnimVal().getValue();

      //vychozi offery
      SVGAnimatedLength sien = this.doc.getRootElement().getX();
      SVGAnimatedLength sien2 = this.doc.getRootElement().getY();
      float wSX = sien.getAnimVal().getValue();
      float wSY = sien2.getAnimVal().getValue();

      // Example: root x 0, y 0, width 200 and height 100 give limits (0,0) to (200,100). Content
      // boxes (10,20,50,30) and (-5,40,30,10) unite to (-5,20)-(60,50). The left edge is clamped
      // to 0, and the root gets viewBox 0.0 20.0 60.0 30.0, width 60.0 and height 30.0.
      float wEx = wW + wSX;
      float wEy = wH + wSY;
      // no element with a non-empty bounding box was found
      if (this.topLeft == null || this.bottomRight == null) {
         return this.topLeft;
      }
      if (this.topLeft.getX() < (wSX)) {
         //hrank je hledan ve vnitru pracovni plochy, nikoli u nuly, proto se musi korigovat;
         this.topLeft.setLocation(new Point2D.Double(wSX, this.topLeft.getY()));
      }
      if (this.topLeft.getY() < (wSY)) {
         //hrank je hledan ve vnitru pracovni plochy, nikoli u nuly, proto se musi korigovat;
         this.topLeft.setLocation(new Point2D.Double(this.topLeft.getX(), wSY));
      }
      if (this.bottomRight.getX() > (wEx)) {
         //hrank je hledan ve vnitru pracovni plochy, nikoli u nuly, proto se musi korigovat;
         this.bottomRight.setLocation(new Point2D.Double(wEx, this.bottomRight.getY()));

      }
      if (this.bottomRight.getY() > (wEy)) {
         //hrank je hledan ve vnitru pracovni plochy, nikoli u nuly, proto se musi korigovat;
         this.bottomRight.setLocation(new Point2D.Double(this.bottomRight.getX(), wEy));
      }

      if (this.topLeft != null && this.bottomRight != null) {
         Double w = this.bottomRight.getX() - this.topLeft.getX();
         Double h = this.bottomRight.getY() - this.topLeft.getY();

         // The viewBox, width and height all get the trimmed size, so the content keeps its scale.
         svgSVGElement.setAttributeNS(null, "viewBox", this.topLeft.getX() + " " + this.topLeft.getY() + " " + w + " " + h);
         svgSVGElement.setAttributeNS(null, "width", w + "");
         svgSVGElement.setAttributeNS(null, "height", h + "");
      }

      return this.topLeft;
   }

   /**
    * Unites into topLeft and bottomRight the bounding boxes of all descendants, parents and
    * children alike, ignoring boxes with zero width or height. Elements whose id contains
    * pozadiNoSeL are left out, but their children still count. If the box lookup throws, that
    * element's whole subtree is skipped.
    */
   public void walkForTrimWhiteSpace(Element element) {
      if (element != null && element.getChildNodes().getLength() != 0) {
         NodeList childNodes = element.getChildNodes();

         for (int i = 0; i < childNodes.getLength(); ++i) {
            try {
               Node node;
               if ((node = childNodes.item(i)) instanceof Element) {
                  Element elementIn;
                  if (!(elementIn = (Element) node).getAttribute("id").contains("pozadiNoSeL")) {
                     Rectangle2D.Double tBBox = svglib.getBoundingBox(elementIn);
                     if (this.topLeft == null && tBBox != null && tBBox.getWidth() != 0.0D && tBBox.getHeight() != 0.0D) {
                        //prvni ramecek
                        this.topLeft = new Point2D.Double(tBBox.getX(), tBBox.getY());
                        this.bottomRight = new Point2D.Double(tBBox.getX() + tBBox.getWidth(), tBBox.getY() + tBBox.getHeight());
                     } else if (tBBox != null && tBBox.getWidth() != 0.0D && tBBox.getHeight() != 0.0D) {

                        if (this.topLeft.getX() > tBBox.getX()) {

                           this.topLeft.setLocation(tBBox.getX(), this.topLeft.getY());
                        }

                        if (this.topLeft.getY() > tBBox.getY()) {

                           this.topLeft.setLocation(this.topLeft.getX(), tBBox.getY());
                        }

                        if (this.bottomRight.getX() < tBBox.getX() + tBBox.getWidth()) {

                           this.bottomRight.setLocation(tBBox.getX() + tBBox.getWidth(), this.bottomRight.getY());
                        }

                        if (this.bottomRight.getY() < tBBox.getY() + tBBox.getHeight()) {

                           this.bottomRight.setLocation(this.bottomRight.getX(), tBBox.getY() + tBBox.getHeight());
                        }
                     }
                  }

                  this.walkForTrimWhiteSpace(elementIn);
               }
            } catch (Exception ignored) {
            }
         }
      } else {
         return;
      }
   }

   /**
    * Corners of the running union built by walkForTrimWhiteSpace. removeWhiteSpaceAroundComponent
    * resets them before each walk, and the point it returns is this same topLeft object.
    */
   private Point2D.Double topLeft = null;
   private Point2D.Double bottomRight = null;

   /**
    * Only a root whose version attribute reads 1.2, ignoring surrounding spaces, is changed; a
    * missing attribute reads as an empty string and leaves the document alone. Returns whether the
    * downgrade ran.
    */
   public Boolean downgradeFrom1_2() {
      Boolean isDowngraded = false;
      String version ="1.0";
      this.doc.getRootElement();
      try {version = this.doc.getRootElement().getAttribute("version");}catch (Exception e){}

      if (version.trim().equals("1.2")) {
         this.walkFordowngradeFrom1_2(this.doc.getRootElement());
         this.doc.getRootElement().setAttributeNS(null, "version", "1.1");
         isDowngraded = true;
      }
      return isDowngraded;
   }

   /**
    * Removes every descendant whose DOM implementation class name contains .svg12., together with
    * its subtree; other elements are searched recursively.
    */
   public void walkFordowngradeFrom1_2(Element element) {
      if (element != null && element.getChildNodes().getLength() != 0) {
         NodeList childNodes = element.getChildNodes();

         for (int i = 0; i < childNodes.getLength(); ++i) {
            try {
               Node node;
               if ((node = childNodes.item(i)) instanceof Element) {
                  Element elementIn;
                  String nazevTridy;
                  if (!(nazevTridy = (elementIn = (Element) node).getClass().toString()).contains(".svg12.")) {
                     //rekuze
                     this.walkFordowngradeFrom1_2(elementIn);
                  } else {
                     //mazani prvku z domu
                     elementIn.getParentNode().removeChild(elementIn);
                     // The child list is live, so removing a node shifts the next sibling into
                     // index i; stepping back keeps that sibling from being skipped.
                     --i;
                  }


               }
            } catch (Exception ignored) {
            }
         }
      }
   }

      /**
       * Hands only the path to FileStuff, so it works on the file as last saved rather than on
       * doc, and a later saveDocument overwrites that file with doc.
       */
      public void stripSVGOnly() {
         FileStuff.stripSVGFromFile(this.sourcePath);
      }

}
