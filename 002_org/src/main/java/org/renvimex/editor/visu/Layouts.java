/*
 * Surrounds a main SVG document with frame layouts loaded from separate SVG files on its left,
 * right, top and bottom, lays overlay SVGs over it, and merges the layouts' effect lists into the
 * scheme's effect file. addLayout imports each layout, works out its scale and the room it takes,
 * and hands it to copyLayoutElements. That method copies the layout's defs into the shared defs
 * element and its other elements into the main document with a translate/scale placement, or, for
 * a sliding layout, into a group toggled by two clickable tabs. Afterwards addLayout enlarges the
 * root and shifts the original content. addEffect must use the same id prefixes as addLayout
 * (PfxU_x0 to PfxU_x3, and ImPOlaYx_3 plus the overlay index) so that effect keys match the
 * renamed element ids.
 */
package org.renvimex.editor.visu;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.layouts.Layout;
import org.renvimex.datamodule.layouts.LayoutInt;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.svglib.svgImport.importSVG;
import org.renvimex.editor.svgeditor.timemachine.TM_ValuesArray;
import org.renvimex.editor.svgeditor.timemachine.save.TMSAVE_item;
import org.renvimex.editor.svgeditor.timemachine.save.TM_global;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Holds no state: the constructor does nothing and every method works only on its arguments and
 * the files they name.
 */
public class Layouts {
    
    public Layouts() {
    }
    
    /**
     * Copies one layout document into svgDocument. afpX/afpY and scale give its placement, and
     * layoutType is the side as passed by addLayout (0 top, 1 bottom, 2 left, 3 right, 10
     * overlay). afpOrg, afpOrgW and afpOrgH are the left offset and the total extra width and
     * height, used to centre the tabs. The layout document itself is changed: background elements
     * may be removed and ids renamed before import.
     */
    private static void copyLayoutElements(SVGDocument svgDocument, SVGDocument docLayout, Element defsElement, double afpX, double afpY, String idPrefix, double scale, Boolean sliding, Point2D.Double dimDoc, Point2D.Double dimLayout, Integer layoutType, double afpOrg, double afpOrgW, double afpOrgH, Boolean background, Integer percentOfTab, Color colorOfTab, Double opacityOfTab) {
        Element layerElement = null;
        // Default tab fill; it is replaced by the layout background's fill if that has one, and by
        // colorOfTab if that is given.
        String fillColor = "gray";
        String groupID = idPrefix+"kontGR"+layoutType;
        // A sliding layout gets one wrapper group carrying the whole placement, so its children
        // are appended untouched; a fixed layout gets the placement on each copied element further
        // down.
        if (sliding){
            layerElement = svgDocument.createElementNS(svgDocument.getDocumentElement().getNamespaceURI(),"g");
            layerElement.setAttributeNS(null, "id", groupID);
            
            //podle poctu souradnych os
            if (afpX>0 || afpY>0) {
                // Only positive offsets are written: zero or negative afpX and afpY both drop the
                // translate. Translate comes before scale, so offsets are in document units, e.g.
                // afpX 0, afpY 120, scale 2 gives translate(0.0,120.0) scale(2.0,2.0).
                if (scale != 1.0d) {
                    layerElement.setAttributeNS(null, "transform", "translate(" + afpX + "," + afpY + ") scale(" + scale + "," + scale + ")");
                } else {
                    layerElement.setAttributeNS(null, "transform", "translate(" + afpX + "," + afpY + ")");
                }
            } else {
                if (scale != 1.0d) {
                    layerElement.setAttributeNS(null, "transform", "scale(" + scale + "," + scale + ")");
                }
            }
            
            // Marks the group with the layout type and a setDisplayNone flag in the Inkscape
            // namespace; no display attribute is set on the group here.
            layerElement.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:setDisplayNone", "YES");
            layerElement.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:layoutType", layoutType + "");
            
            // The background element is looked up by its plain id in the layout document, before
            // any renaming below.
            Element backLayoutElement = docLayout.getElementById("pozadiNoSeL");
            if (backLayoutElement != null) {
                getStyleFromElement styleRec = new getStyleFromElement(backLayoutElement);
                if (styleRec.fill != null && !styleRec.fill.isEmpty())fillColor = styleRec.fill;
            }
            
        }
        // Only direct children of the layout root are visited; text and comment nodes fail the
        // Element cast and are skipped by the catch, as is any element whose handling throws.
        NodeList childs = docLayout.getRootElement().getChildNodes();
        if (childs != null)for (int a=0; a<childs.getLength(); a++){
            try {
                Element nodeElement = (Element)childs.item(a);

                // Defs content goes into the main document's shared defs element, with no
                // placement and outside any sliding group.
                if (nodeElement.getNodeName().equalsIgnoreCase("defs")) {
                    NodeList dchilds = nodeElement.getChildNodes();
                    if (dchilds != null)for (int b=0; b<dchilds.getLength(); b++){
                        try {
                            Element de = (Element)dchilds.item(b);
                            defsElement.appendChild((Element)svgDocument.importNode(de,true));
                        } catch (Exception _exc) {
                        }
                    }
                } else
                if (!nodeElement.getNodeName().equalsIgnoreCase("style") && !nodeElement.getNodeName().equalsIgnoreCase("def")) {
                    String tagID = nodeElement.getAttribute("id");

                    // With background set, every element whose id starts with pozadiNoSeL is
                    // dropped from the layout document and not copied; addLayout always sets this
                    // for overlays.
                    if (background && tagID.startsWith("pozadiNoSeL")) {
                        nodeElement.getParentNode().removeChild(nodeElement);
                        // The next sibling moves into this index of the live list.
                        a--;
                    } else {
                        // At scale 1 the background rectangle is stretched rather than scaled. Top
                        // and bottom layouts get the full enlarged width, e.g. an 800 wide
                        // document with 200 of side layouts gives width 1000.0; left and right
                        // layouts get the original document height.
                        if (scale == 1.0d) {
                            if (tagID.equals("pozadiNoSeL")) {
                                if (layoutType == 0 || layoutType == 1) {

                                    nodeElement.setAttributeNS(null, "width", (dimDoc.x+afpOrgW)+"");
                                } else if (layoutType == 2 || layoutType == 3) {

                                    nodeElement.setAttributeNS(null, "height", (dimDoc.y)+"");
                                }
                            }
                        }

                        // Renaming happens on the layout element before importNode, so the copy
                        // carries the prefixed id: with idPrefix PfxU_x2, layer1 becomes
                        // PfxU_x2layer1, which addLayout's final shift then leaves alone.
                        if (tagID.startsWith("layer") || tagID.startsWith("pozadiNoSeL")) {
                            nodeElement.setAttributeNS(null, "id", idPrefix + tagID); //prejmenovani ids
                        }
                        
                        // Deep import creates a copy owned by svgDocument; the layout document
                        // keeps its own node.
                        Element newNodeElement = (Element)svgDocument.importNode(nodeElement,true);
                        // The element's own transform is kept and applied inside the placement.
                        String oldTransform = newNodeElement.getAttribute("transform");
                        String oldSuffix = oldTransform.isEmpty() ? "" : " " + oldTransform;

                        // Same placement rule as the sliding group, but written per element and
                        // followed by the element's own transform, e.g. translate(0.0,120.0)
                        // rotate(45).
                        if (!sliding) {
                            if (afpX>0 || afpY>0) {
                                if (scale != 1.0d) {
                                    newNodeElement.setAttributeNS(null, "transform", "translate(" + afpX + "," + afpY + ") scale(" + scale + "," + scale + ")" + oldSuffix);
                                } else {
                                    newNodeElement.setAttributeNS(null, "transform", "translate(" + afpX + "," + afpY + ")" + oldSuffix);
                                }
                            } else {
                                if (scale != 1.0d) {
                                    newNodeElement.setAttributeNS(null, "transform", "scale(" + scale + "," + scale + ")" + oldSuffix);
                                }
                            }
                        }
            
                        // Fixed layouts and overlays go straight onto the main root after the
                        // content already there, so they paint above it.
                        if (sliding) {
                            layerElement.appendChild(newNodeElement);
                        } else {
                            svgDocument.getRootElement().appendChild(newNodeElement);
                        }
                    }
                } // defs,style
            } catch (Exception _exc) {
            }
        }
        // Builds the two trapezoid tabs of a sliding layout: tah1 opens the panel and tah2 closes
        // it, and the click handlers keep only one of them displayed.
        if (childs != null && sliding) {
            Double slKou = 75.0;
            Double slVys = 30.0;
            Double slOdch = 15.0;
            
            // Tab size grows linearly with percentOfTab against a 75 by 30 base with a 15 slant.
            // For example, percentOfTab 5 gives sirPr 1.0: a tab 75.0 wide and 30.0 high whose
            // short edge is inset 15.0 at each end. percentOfTab 10 doubles all three.
            double sirPr = 20d * percentOfTab / 100.0;
            Double prvekSirka = sirPr * slKou;
            Double prvekVyska = sirPr * slVys;
            Double prvekOdch = sirPr * slOdch;
            
            // A tab colour from the record overrides the background fill, e.g. red 255, green 128,
            // blue 0 becomes #FF8000.
            if (colorOfTab != null) {
                fillColor = String.format("#%02X%02X%02X", colorOfTab.getRed(), colorOfTab.getGreen(), colorOfTab.getBlue());
            }
            
            // The default anchor centres the tab on the original width and puts it one tab height
            // above the original bottom; each branch below adjusts it for its side. dimDoc is
            // still the unenlarged size here.
            double startX = (dimDoc.x/2d) - (prvekSirka / 2d);
            double startY = dimDoc.y-prvekVyska;
            String tah1 = idPrefix+"tahaciPrvekHorniEl"+layoutType;
            String tah2 = idPrefix+"tahaciPrvekHorniEl2"+layoutType;
            Element tahaPrvek = svgDocument.createElementNS(svgDocument.getDocumentElement().getNamespaceURI(),"polygon");
            
            // Top layout: the long edge lies on y 0 and the short edge one tab height lower,
            // centred on the enlarged width. Example: width 800, afpOrgW 0 and a 75 wide tab give
            // startX 362.5 and points 362.5,0.0 377.5,30.0 422.5,30.0 437.5,0.0.
            if (layoutType == 0) { //posun dolu, tahani vzhura
                startX += (afpOrgW / 2);
                String points = startX+",0.0 "+(startX+prvekOdch)+","+(0.0d+prvekVyska)+" "+(startX+prvekSirka-prvekOdch)+","+(0.0d+prvekVyska)+" "+(startX+prvekSirka)+",0.0";
                tahaPrvek.setAttributeNS(null, "points", points); //"215,0.0 235,20.0 280,20.0 295,0.0"
            } else 
            if (layoutType == 1) { //posun nahoru, tahani vzdolu
                // Bottom layout: startY moves to one tab height above the enlarged bottom, so the
                // long edge lies on that bottom edge and the short edge points up.
                startX += (afpOrgW / 2);
                startY += afpOrgH;
                String points = startX+","+(startY+prvekVyska)+" "+(startX+prvekOdch)+","+(startY)+" "+(startX+prvekSirka-prvekOdch)+","+(startY)+" "+(startX+prvekSirka)+","+(startY+prvekVyska);
                tahaPrvek.setAttributeNS(null, "points",points); //"215,0.0 235,20.0 280,20.0 295,0.0"
            } else
            if (layoutType == 2) { //posun vpravo, tahani vlevo 
                // Left layout: the tab lies on its side with its long edge on x 0, centred on the
                // enlarged height; prvekSirka now runs along y and prvekVyska along x.
                startY = (afpOrgH + dimDoc.y)/2d - prvekSirka / 2d;
                String points = 0.0+","+startY+" "+(0.0+prvekVyska)+","+(startY+prvekOdch)+" "+(0.0+prvekVyska)+","+(startY+prvekSirka-prvekOdch)+" 0.0"+","+(startY+prvekSirka);
                tahaPrvek.setAttributeNS(null, "points",points); //"215,0.0 235,20.0 280,20.0 295,0.0"
            } else
            if (layoutType == 3) { //posun vletro, tahani vpravo 
                // Right layout: the long edge sits at afpOrg plus the original width, the right
                // edge of the original content after the left shift, and the short edge points
                // left.
                startY = (afpOrgH + dimDoc.y)/2d - prvekSirka / 2d;
                startX = (afpOrg + dimDoc.x);                    
                String points = startX+","+startY+" "+(startX-prvekVyska)+","+(startY+prvekOdch)+" "+(startX-prvekVyska)+","+(startY+prvekSirka-prvekOdch)+" "+startX+","+(startY+prvekSirka);
                tahaPrvek.setAttributeNS(null, "points",points); //"215,0.0 235,20.0 280,20.0 295,0.0"
            }
            // Only points defines the polygon's shape; width and height are extra attributes on
            // it.
            tahaPrvek.setAttributeNS(null, "width", prvekSirka+"");
            tahaPrvek.setAttributeNS(null, "height", prvekVyska+"");
            tahaPrvek.setAttributeNS(null, "fill", fillColor);
            tahaPrvek.setAttributeNS(null, "stroke", "gray");
            // opacityOfTab is written in its string form; the closing tab below overrides it with
            // 1.0.
            tahaPrvek.setAttributeNS(null, "opacity", ""+opacityOfTab);
            tahaPrvek.setAttributeNS(null, "id", tah1);
            // A click on the opening tab shows the layout group and the closing tab, hides itself,
            // and calls parent.layoutSlidingShow with the layout type, with any error swallowed by
            // the script's own try. The scripts name elements by their ids, so the ids built above
            // must match these strings.
            tahaPrvek.setAttributeNS(null, "onclick", 
                    groupID+".setAttributeNS(null,\"display\",\"visible\"); "+
                    tah2+".setAttributeNS(null,\"display\",\"visible\"); "+
                    tah1+".setAttributeNS(null,\"display\",\"none\"); try {parent.layoutSlidingShow("+layoutType+")}catch(err) {}"
            );
            
            // Touch end is routed to top.layoutSlidingIDS with the group id and both tab ids
            // instead of the inline toggling.
            tahaPrvek.setAttributeNS(null, "ontouchend", 
                    "top.layoutSlidingIDS(evt,'"+groupID+"','"+tah2+"','"+tah1+"');"
            );
            
            // The closing tab is a deep clone, so it starts with the same points, fill and
            // handlers before the overrides below.
            Element tahaPrvek2 = (Element)tahaPrvek.cloneNode(true);
            tahaPrvek2.setAttributeNS(null, "id", tah2);
            tahaPrvek2.setAttributeNS(null, "onclick", 
                    groupID+".setAttributeNS(null,\"display\",\"none\"); "+
                    tah2+".setAttributeNS(null,\"display\",\"none\"); "+
                    tah1+".setAttributeNS(null,\"display\",\"visible\"); try {parent.layoutSlidingHide("+layoutType+")}catch(err) {}"
            );
            
            tahaPrvek2.setAttributeNS(null, "ontouchend", 
                    "top.layoutSlidingIDS2(evt,'"+groupID+"','"+tah2+"','"+tah1+"');"
            );
            
            // The closing tab starts hidden and is opaque regardless of opacityOfTab.
            tahaPrvek2.setAttributeNS(null, "display", "none");
            tahaPrvek2.setAttributeNS(null, "opacity", "1.0");
            // The closing tab is moved by the scaled layout size in the direction the panel
            // covers: down for top, up for bottom, right for left and left for right. Example: a
            // top layout 100 high at scale 1.5 gives translate(0,150.0).
            if (layoutType == 0) { // nad obrazkem
                tahaPrvek2.setAttributeNS(null, "transform", "translate(0,"+(dimLayout.y*scale)+")");
            } else 
            if (layoutType == 1) { // pod obrazkem
                tahaPrvek2.setAttributeNS(null, "transform", "translate(0,-"+(dimLayout.y*scale)+")");
            } else
            if (layoutType == 2) { // vpravo od obrazku
                tahaPrvek2.setAttributeNS(null, "transform", "translate("+(dimLayout.x*scale)+",0)");
            } else
            if (layoutType == 3) { // vlevo od obrazku
                tahaPrvek2.setAttributeNS(null, "transform", "translate(-"+(dimLayout.x*scale)+",0)");
            }             
                    
            
            
            // Tabs are appended before the group, so the group paints above them. For side layouts
            // idPrefix starts with PfxU_x, so all three ids are skipped by addLayout's final
            // shift.
            svgDocument.getRootElement().appendChild(tahaPrvek); 
            svgDocument.getRootElement().appendChild(tahaPrvek2); 
            svgDocument.getRootElement().appendChild(layerElement); 
        } // jestli jsou sliding okraje
        
        
        
    } //copyLayoutElements
    
    /**
     * Same as the four-argument form with no mapKat map.
     */
    public void addLayout(SVGDocument svgDocument, Layout layoutRecord, String leftTopPrefix) {
        addLayout(svgDocument, layoutRecord, leftTopPrefix, null);
    }
            
    /**
     * Order matters: left and right are sized first because scaled top and bottom layouts stretch
     * to the original width plus totalWidth. Overlays are copied next, then left, right, top and
     * bottom, and only then is the root enlarged and the other content shifted. leftTopPrefix is
     * put before every layout file name, and .svg after it. A null layoutRecord adds no layout and
     * changes no size.
     */
    public void addLayout(SVGDocument svgDocument, Layout layoutRecord, String leftTopPrefix, Map<String,String> mapKat) {
        
        SVGSVGElement documentRootElement = svgDocument.getRootElement();
        Element defsElement = svgHelper.getDefsElement(svgDocument);
        SVGDocument docLeft = null, docRight = null, docTop = null, docBottom = null;
        // prednatahnout origik
        double totalWidth = 0.0d, totalHeight = 0.0d;
        double afpTopY = 0.0d;
        double afpLeftX = 0.0d;
        // dimDoc is the original size and is used as such by every copyLayoutElements call; it is
        // enlarged only at the end.
        Point2D.Double dimDoc = svgHelper.getSizeOfDoc(svgDocument);
        
        // left
        Boolean isLeftLayout = Boolean.FALSE;
        importSVG impLayoutLeft = null;
        double scaleLeft = 1.0d;
        Point2D.Double dimLayoutLeft = null;
        // Each side is used only when present, enabled and named. Its import gets a fixed id
        // prefix (PfxU_x2 left, x3 right, x0 top, x1 bottom), which addEffect repeats.
        if (layoutRecord != null && layoutRecord.left != null && layoutRecord.left.fileName != null && layoutRecord.left.enabled) {
            isLeftLayout = Boolean.TRUE;
            impLayoutLeft = new importSVG(null, leftTopPrefix+layoutRecord.left.fileName+".svg", mapKat, null);
            impLayoutLeft.prefix="PfxU_x2";
            impLayoutLeft.addPrefixesToIDS();
            docLeft = impLayoutLeft.doc;
            
            String text = docLeft.getTextContent();
            if (text != null) {
                text = text.replace("\"id\":\"EFFECT_", "\"id\":\"EFFECT_");
                docLeft.setTextContent(text);
            }
            
            dimLayoutLeft = svgHelper.getSizeOfDoc(docLeft);
            
            // Scaled side layouts are fitted to the document height. Example: a document 600 high
            // and a layout 300 high give scaleLeft 2.0; an 80 wide layout with spacing 10 then
            // adds 170.0 to totalWidth and afpLeftX.
            if (layoutRecord.left.scaled) {
                double h1 = dimDoc.y / dimLayoutLeft.y;
                scaleLeft = h1;
            }
            
            // A sliding layout takes no room; it lies over the edge of the image instead.
            if (!layoutRecord.left.sliding) {
                totalWidth += (dimLayoutLeft.x*scaleLeft) + layoutRecord.left.spacing;
                afpLeftX += (dimLayoutLeft.x*scaleLeft) + layoutRecord.left.spacing;
            }
            
        }

        // right
        Boolean isRightLayout = Boolean.FALSE;
        importSVG impLayoutRight = null;
        Point2D.Double dimLayoutRight = null;
        double scaleRight = 1.0d;
        if (layoutRecord != null && layoutRecord.right != null && layoutRecord.right.fileName != null && layoutRecord.right.enabled) {
            isRightLayout = Boolean.TRUE;
            impLayoutRight = new importSVG(null, leftTopPrefix+layoutRecord.right.fileName+".svg", mapKat, null);
            impLayoutRight.prefix="PfxU_x3";
            impLayoutRight.addPrefixesToIDS();
            docRight = impLayoutRight.doc;
            dimLayoutRight = svgHelper.getSizeOfDoc(docRight);
            
            // Right layouts fit the height the same way but add only to totalWidth, since the
            // original content does not move for them.
            if (layoutRecord.right.scaled) {
                double h1 = dimDoc.y / dimLayoutRight.y;
                scaleRight = h1;
            }
            
            if (!layoutRecord.right.sliding) {
                totalWidth += (dimLayoutRight.x*scaleRight) + layoutRecord.right.spacing;
            }
        }
        
        // top
        importSVG impLayoutTop = null;
        double scaleTop = 1.0d;
        Boolean isTopLayout = Boolean.FALSE;
        Point2D.Double dimLayoutTop = null;
        
        if (layoutRecord != null && layoutRecord.top != null && layoutRecord.top.fileName != null && layoutRecord.top.enabled) {
            isTopLayout = Boolean.TRUE;
            impLayoutTop = new importSVG(null, leftTopPrefix+layoutRecord.top.fileName+".svg", mapKat, null);
            impLayoutTop.prefix="PfxU_x0";
            impLayoutTop.addPrefixesToIDS();
            docTop = impLayoutTop.doc;
            dimLayoutTop = svgHelper.getSizeOfDoc(docTop);
            
            // Scaled top layouts span the original width plus the side layouts. Example: an 800
            // wide document with 170 of left layout and a 485 wide top layout give scaleTop 2.0.
            if (layoutRecord.top.scaled) {
                double h1 = (dimDoc.x + totalWidth) / dimLayoutTop.x;                
                scaleTop = h1;
            }
            
            // afpTopY is assigned, not added to, since there is only one top layout.
            if (!layoutRecord.top.sliding) {
                totalHeight += (dimLayoutTop.y*scaleTop) + layoutRecord.top.spacing;
                afpTopY = (dimLayoutTop.y*scaleTop) + layoutRecord.top.spacing;
            }
        }

        // bottom
        Boolean isBottomLayout = Boolean.FALSE;
        importSVG impLayoutBottom = null;
        double scaleBottom = 1.0d;
        Point2D.Double dimLayoutBottom = null;
        
        if (layoutRecord != null && layoutRecord.bottom != null && layoutRecord.bottom.fileName != null && layoutRecord.bottom.enabled) {
            isBottomLayout = Boolean.TRUE;
            impLayoutBottom = new importSVG(null, leftTopPrefix+layoutRecord.bottom.fileName+".svg", mapKat, null);
            impLayoutBottom.prefix="PfxU_x1";
            impLayoutBottom.addPrefixesToIDS();
            docBottom = impLayoutBottom.doc;
            dimLayoutBottom = svgHelper.getSizeOfDoc(docBottom);
            
            // Bottom layouts scale like the top one but add only to totalHeight.
            if (layoutRecord.bottom.scaled) {
                double h1 = (dimDoc.x + totalWidth) / dimLayoutBottom.x;
                scaleBottom = h1;
            }
            
            if (!layoutRecord.bottom.sliding) {
                totalHeight += (dimLayoutBottom.y*scaleBottom) + layoutRecord.bottom.spacing;
            }
        }
        
        // overlays
        if (layoutRecord != null && layoutRecord.overlay != null && layoutRecord.overlay.size() > 0) {
            // The overlay index a counts every list entry, null or disabled ones too, and becomes
            // part of the id prefix ImPOlaYx_3 plus a. addEffect counts the same way, so the two
            // must stay in step.
            for (int a=0; a<layoutRecord.overlay.size(); a++) {
                LayoutInt actLayout = layoutRecord.overlay.get(a);
                if (actLayout == null || !actLayout.enabled) continue;
                importSVG imLay = new importSVG(null, leftTopPrefix+actLayout.fileName+".svg", mapKat, null);
                imLay.prefix="ImPOlaYx_3"+a;
                imLay.addPrefixesToIDS();
                Point2D.Double dimLay = svgHelper.getSizeOfDoc(imLay.doc);
                double sca = 1.0d;
                // Scaled overlays keep their aspect ratio and fit inside the document by taking
                // the smaller ratio. Example: an 800 by 600 document and a 400 by 400 overlay give
                // 2.0 and 1.5, so sca is 1.5.
                if (actLayout.scaled) {
                    sca = dimDoc.x / dimLay.x;
                    double h1 = dimDoc.y / dimLay.y;
                    if (h1 < sca) sca = h1;
                }
                
                //efekty, mem
                String pref = "Layout_overlay"+a+"__";
                ArrayList<String> ar;
                // If the .mem file beside the layout SVG yields a non-empty list, its entries are
                // applied to the labelled animation objects with this prefix before copying.
                if ((ar = visulib.getMem(leftTopPrefix+actLayout.fileName+".svg.mem")) != null && ar.size()>0) {
                    applyMemToDocument(pref,imLay.doc,ar);
                }
                
                // Overlays go at 0,0 with type 10, never slide and always lose their pozadiNoSeL
                // background. Their ids do not start with PfxU_x, so the final shift moves them
                // together with the original content.
                copyLayoutElements(svgDocument,imLay.doc,defsElement,0,0,"ImPOlaYx_3"+a,sca,Boolean.FALSE,dimDoc,dimLay,10,afpLeftX,totalWidth, totalHeight, Boolean.TRUE, 0, null, 1.0d); //vse pres vsechno
            }
        } //end for-overlays
                       
        if (isLeftLayout) {
            
            //efekty, mem
            String pref = "Layout_left__";
            ArrayList<String> ar;
            if ((ar = visulib.getMem(leftTopPrefix+layoutRecord.left.fileName+".svg.mem")) != null && ar.size()>0) {
                applyMemToDocument(pref,docLeft,ar);
            }            
            
            // The left layout sits at x 0 below any top layout; when sliding it lies over the left
            // part of the original image, which is not shifted for it.
            copyLayoutElements(svgDocument,docLeft,defsElement,0,afpTopY,impLayoutLeft.prefix,scaleLeft,layoutRecord.left.sliding,dimDoc,dimLayoutLeft,2,afpLeftX,totalWidth, totalHeight, layoutRecord.left.background, layoutRecord.left.sizeOfTab, parseTabColor(layoutRecord.left), layoutRecord.left.opacityOfTab); 
        }         
        if (isRightLayout) {
            
            //efekty, mem
            String pref = "Layout_right__";
            ArrayList<String> ar;
            if ((ar = visulib.getMem(leftTopPrefix+layoutRecord.right.fileName+".svg.mem")) != null && ar.size()>0) {
                applyMemToDocument(pref,docRight,ar);
            }
            
            // For a fixed right layout pref2 cancels the subtraction, placing it at afpLeftX plus
            // the document width plus spacing; a sliding one ends flush with the original's right
            // edge. Example: afpLeftX 170, width 800, layout 100 wide at scale 1, spacing 10 gives
            // x 980.0 when fixed and x 870.0 when sliding.
            double pref2 = 0;
            if (!layoutRecord.right.sliding) pref2 = (dimLayoutRight.x*scaleRight) + layoutRecord.right.spacing;
            copyLayoutElements(svgDocument,docRight,defsElement,afpLeftX+pref2+dimDoc.x-(dimLayoutRight.x*scaleRight),afpTopY,impLayoutRight.prefix,scaleRight,layoutRecord.right.sliding,dimDoc,dimLayoutRight,3,afpLeftX,totalWidth, totalHeight, layoutRecord.right.background, layoutRecord.right.sizeOfTab, parseTabColor(layoutRecord.right), layoutRecord.right.opacityOfTab); 
        }
        if (isTopLayout) { 
            
            //efekty, mem
            String pref = "Layout_top__";
            ArrayList<String> ar;
            if ((ar = visulib.getMem(leftTopPrefix+layoutRecord.top.fileName+".svg.mem")) != null && ar.size()>0) {
                applyMemToDocument(pref,docTop,ar);
            }
                        
            // The top layout goes at the origin and, with scaleTop from above, spans the full
            // enlarged width.
            copyLayoutElements(svgDocument,docTop,defsElement,0,0,impLayoutTop.prefix,scaleTop,layoutRecord.top.sliding,dimDoc,dimLayoutTop,0,afpLeftX,totalWidth, totalHeight, layoutRecord.top.background, layoutRecord.top.sizeOfTab, parseTabColor(layoutRecord.top), layoutRecord.top.opacityOfTab); 
        }         
        if (isBottomLayout) {
            
            //efekty, mem
            String pref = "Layout_bottom__";
            ArrayList<String> ar;
            if ((ar = visulib.getMem(leftTopPrefix+layoutRecord.bottom.fileName+".svg.mem")) != null && ar.size()>0) {
                applyMemToDocument(pref,docBottom,ar);
            }
                                    
            // Bottom placement follows the right-side rule on the y axis: fixed layouts start one
            // spacing below the original, sliding ones end at its bottom edge.
            double pref3 = 0.0;
            if (!layoutRecord.bottom.sliding) pref3 = (dimLayoutBottom.y*scaleBottom) + layoutRecord.bottom.spacing;
            
            copyLayoutElements(svgDocument,docBottom,defsElement,0,dimDoc.y+afpTopY+pref3-(dimLayoutBottom.y*scaleBottom),impLayoutBottom.prefix,scaleBottom,layoutRecord.bottom.sliding,dimDoc,dimLayoutBottom,1,afpLeftX,totalWidth, totalHeight, layoutRecord.bottom.background, layoutRecord.bottom.sizeOfTab, parseTabColor(layoutRecord.bottom), layoutRecord.bottom.opacityOfTab); 
        } 
        
        // Width, height and viewBox are all set so the coordinate system grows with the canvas.
        // Example: 800 by 600 plus 280 and 150 gives viewBox 0 0 1080.0 750.0.
        if (totalWidth > 0 || totalHeight > 0) {
            dimDoc.x += totalWidth;
            dimDoc.y += totalHeight;
            documentRootElement.setAttributeNS(null, "width", dimDoc.x+"");
            documentRootElement.setAttributeNS(null, "height", dimDoc.y+"");
            documentRootElement.setAttributeNS(null, "viewBox", "0 0 "+dimDoc.x+" "+dimDoc.y);
        }
        
        // Everything not from a side layout is shifted right and down by the space the left and
        // top layouts take. Ids starting with "PfxU_x" mark side layout content, which is already
        // positioned. Any existing transform on those elements is kept inside the shift.
        if (afpLeftX>0 || afpTopY>0) {
            // Text nodes fail the cast and are skipped; elements without an id attribute read as
            // an empty id and are shifted.
            NodeList childs = documentRootElement.getChildNodes();
            if (childs != null)for (int a=0; a<childs.getLength(); a++){
                try {
                    Element nodeElement = (Element)childs.item(a);
                    if (nodeElement instanceof Element) {
                        if (!nodeElement.getNodeName().equalsIgnoreCase("defs")) {
                            String tagID = nodeElement.getAttribute("id");
                            if (tagID == null || tagID.startsWith("PfxU_x")) continue;
                            String oldTransform = nodeElement.getAttribute("transform");
                            nodeElement.setAttributeNS(null, "transform", "translate(" + afpLeftX + "," + afpTopY + ")" + (oldTransform.isEmpty() ? "" : " " + oldTransform));
                        }
                    }
                } catch (Exception _exc) {
                }
            }
        }
        
        
    } //addLayout

    /**
     * animace zaklinadla do layoutu
     * @param layoutRecord
     * @param leftTopPrefix 
     */
    public void addEffect(Layout layoutRecord, String leftTopPrefix, String actSCH, String actGRP) {
        // Loads the scheme's effects from actGRP plus actSCH plus .eff in the leftTopPrefix.visu
        // folder, appends the effects of every enabled layout from leftTopPrefix/Layouts, and
        // writes the merged list back to the same file. Each call appends to whatever that file
        // already holds. A null layoutRecord writes nothing.
        if (layoutRecord == null) return;
        
        String leftTopPrefixLayout = leftTopPrefix+File.separator+"Layouts"+File.separator;
        
        TM_global tmLeft = new TM_global();
        File fil = new File(leftTopPrefix+".visu", actGRP+actSCH+".eff");
        tmLeft.loadFromFile(fil);
        
        LinkedList<TMSAVE_item> leftEffects = tmLeft.getEffects();
        
        // The name prefixes PfxU_eff0 to PfxU_eff3 follow addLayout's layoutType numbers, and the
        // id prefixes match the ones addLayout gives each side's import.
        appendEffects(leftEffects, layoutRecord.left, leftTopPrefixLayout, "PfxU_eff"+2, "PfxU_x2"); 
        appendEffects(leftEffects, layoutRecord.right, leftTopPrefixLayout, "PfxU_eff"+3, "PfxU_x3"); 
        appendEffects(leftEffects, layoutRecord.top, leftTopPrefixLayout, "PfxU_eff"+0, "PfxU_x0");
        appendEffects(leftEffects, layoutRecord.bottom, leftTopPrefixLayout, "PfxU_eff"+1, "PfxU_x1");
        
        if (layoutRecord.overlay != null) {
            // Overlays continue the name numbering from 4, while their id prefix uses the plain
            // list index so that it matches ImPOlaYx_3 plus a in addLayout; skipped entries still
            // advance the counter.
            Integer aLoop1 = 4;
            for (LayoutInt lint : (List<LayoutInt>) (List) layoutRecord.overlay) {
                String pref1 = "PfxU_eff"+aLoop1.toString();
                String pref2 = "ImPOlaYx_3"+(aLoop1-4);
                appendEffects(leftEffects, lint, leftTopPrefixLayout, pref1, pref2);
                aLoop1++;
            }
        }
        
        tmLeft.saveToFile(fil);
    }
    
    /**
     * Effect names get pref1 + fileName + "_"; the keys of every per-attribute map are prefixed
     * with idPrefix, the prefix addLayout gives the layout's element ids, so that they match the
     * renamed element ids. A layout with no .eff file contributes nothing.
     */
    private void appendEffects(LinkedList<TMSAVE_item> listKam, LayoutInt layouth, String leftTopPrefixLayout, String pref1, String idPrefix) {
        // Nothing is added for a missing, unnamed or disabled layout, matching the sides that
        // addLayout skips.
        if (layouth == null || layouth.fileName == null || !layouth.enabled) return;
        
        File fil2 = new File(leftTopPrefixLayout, layouth.fileName+".eff");
        if (!fil2.exists()) return; //nemuzem mit efekty
        String pref2 = pref1 + layouth.fileName+"_";
        
        TM_global tmAppd = new TM_global();
        tmAppd.loadFromFile(fil2);
        LinkedList<TMSAVE_item> apdEffects = tmAppd.getEffects();
        Iterator iter = apdEffects.iterator();
        while (iter.hasNext()) {
            TMSAVE_item item = (TMSAVE_item)iter.next();
            // Items come from a freshly loaded TM_global, so they are changed in place and then
            // moved into the target list. Example: pref1 PfxU_eff2 and file frame turn effect
            // blink into PfxU_eff2frame_blink, and key rect3 with idPrefix PfxU_x2 into
            // PfxU_x2rect3.
            item.name = pref2 + item.name;
            item.positions = prefixValueKeys(item.positions, idPrefix);
            item.sizes = prefixValueKeys(item.sizes, idPrefix);
            item.fills = prefixValueKeys(item.fills, idPrefix);
            item.strokes = prefixValueKeys(item.strokes, idPrefix);
            item.opacities = prefixValueKeys(item.opacities, idPrefix);
            item.visibilites = prefixValueKeys(item.visibilites, idPrefix);
            item.rotations = prefixValueKeys(item.rotations, idPrefix);

            // Init time maps get the same prefix so each stays keyed like its value map.
            item.positionsInitTimes = prefixIntegerKeys(item.positionsInitTimes, idPrefix);
            item.sizesInitTimes = prefixIntegerKeys(item.sizesInitTimes, idPrefix);
            item.fillsInitTimes = prefixIntegerKeys(item.fillsInitTimes, idPrefix);
            item.strokesInitTimes = prefixIntegerKeys(item.strokesInitTimes, idPrefix);
            item.opacitiesInitTimes = prefixIntegerKeys(item.opacitiesInitTimes, idPrefix);
            item.visibilitiesInitTimes = prefixIntegerKeys(item.visibilitiesInitTimes, idPrefix);
            item.rotationsInitTimes = prefixIntegerKeys(item.rotationsInitTimes, idPrefix);

            listKam.add(item);                            
        }

    }
    
    /**
     * Returns a new map with idPrefix before every key and the same value objects; since every key
     * gets the same prefix, distinct keys stay distinct and none is overwritten.
     */
    private static HashMap<String, TM_ValuesArray> prefixValueKeys(HashMap<String, TM_ValuesArray> mapa1, String idPrefix) {
        HashMap<String, TM_ValuesArray> mapa2 = new HashMap<String, TM_ValuesArray>();
        for (Map.Entry<String,TM_ValuesArray> entr : mapa1.entrySet()) {
            String key = entr.getKey();
            TM_ValuesArray val = entr.getValue();
            String key2 = idPrefix+key;
            mapa2.put(key2, val);
        }
        return mapa2;
    }
    /**
     * Integer counterpart of prefixValueKeys, with the same key rule.
     */
    private static HashMap<String, Integer> prefixIntegerKeys(HashMap<String, Integer> mapa1, String idPrefix) {
        HashMap<String, Integer> mapa2 = new HashMap<String, Integer>();
        for (Map.Entry<String,Integer> entr : mapa1.entrySet()) {
            String key = entr.getKey();
            Integer val = entr.getValue();
            String key2 = idPrefix+key;
            mapa2.put(key2, val);
        }
        return mapa2;
    }
 
    /**
     * Reads a #RRGGBB style string: only length 7 is accepted, and the first character is not
     * checked. Example: #FF8000 gives 255,128,0. Any other length or a pair that is not hex gives
     * null, which leaves copyLayoutElements with the background or gray fill.
     */
    private static Color parseTabColor(LayoutInt layInt) {
        Color tabCol = null;
        if (layInt.colorOfTab != null && layInt.colorOfTab.length() == 7) {
            try {
                String co = layInt.colorOfTab;
                int rr = Integer.valueOf( co.substring( 1, 3 ), 16 );
                int gg = Integer.valueOf( co.substring( 3, 5 ), 16 );
                int bb = Integer.valueOf( co.substring( 5, 7 ), 16 );
                tabCol = new Color(rr,gg,bb);
            } catch (Exception _exc) {
            }
        }
        return tabCol;
    }
    
    /**
     * Runs the mem prefixing over the whole tree below the document root.
     */
    private void applyMemToDocument(String pref, SVGDocument doc, ArrayList<String> ar) {
        applyMemToElement(doc.getRootElement(),pref, ar);
    }
    /**
     * Walks element children depth first. Each element with a non-empty MS label is loaded into an
     * animObject and passed to addPrefixToVariables with pref and the mem list, and then its own
     * children are visited. An exception on a child skips that child and its subtree but not its
     * siblings.
     */
    private void applyMemToElement(Element ele, String pref, ArrayList<String> ar) {
        // An element without children ends the recursion.
        if (ele == null || ele.getChildNodes().getLength() == 0) return;
        Element ell;
        NodeList childs = ele.getChildNodes();
        if (childs != null)for (int a=0; a<childs.getLength(); a++){
            try {
                Node nodeElement = childs.item(a);
                if (!(nodeElement instanceof Element)) continue;
                ell = (Element)nodeElement;
                
                String labelt = MS.getAttributeMS(ell,"label");
                if (labelt != null && !labelt.isEmpty()) {
                    //tohle je animobject
                    animObject aObj = new animObject();
                    aObj.setElementAkt(ell, null);
                    aObj.addPrefixToVariables(pref, ar, true);
                    if (aObj.attrSetList != null) {
                        if (aObj.attrSetList.listClick.isEmpty() && aObj.attrSetList.listUp.isEmpty()) {
                            aObj.attrSetList.listDown.isEmpty();
                        }
                    }
                }
                
                applyMemToElement(ell, pref, ar);
                
            } catch (Exception _exc) {
            }
        } 
    }
    
    
}
