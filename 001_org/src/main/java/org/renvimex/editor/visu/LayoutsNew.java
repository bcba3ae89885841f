/*
 * Frames a main SVG document with side layouts (top, bottom, left, right) and overlays loaded from
 * separate SVG files, and merges those layouts' saved effect lists into the document's effects
 * file. addLayout first imports each enabled side, computing its zoom and the horizontal and
 * vertical space it takes. It then places overlays and sides through appendLayoutElements, which
 * copies each layout's top-level elements into the main document with copyElement. Finally it
 * enlarges the root size and shifts the original top-level groups by the left and top space.
 * Sliding sides add no space; instead they get an id'd group and a pair of clickable tab polygons
 * whose inline scripts toggle it. addEffect works separately on the effects files, prefixing each
 * imported effect name with its layout file name.
 */
package org.renvimex.editor.visu;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renvimex.datamodule.layouts.Layout;
import org.renvimex.datamodule.layouts.LayoutInt;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.svglib.svgImport.importSVG;
import org.renvimex.editor.svgeditor.timemachine.TM_ValuesArray;
import org.renvimex.editor.svgeditor.timemachine.save.TMSAVE_item;
import org.renvimex.editor.svgeditor.timemachine.save.TM_global;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class LayoutsNew {
    
    /**
     * Builds a copy of e owned by outDoc, recursing through child elements, so layout nodes from
     * another document can be appended to the main one. When the source element has no namespace
     * or local name, the copy takes the namespace of outDoc's root and the full tag name instead.
     * Only element, text, CDATA and comment children are reproduced; other node kinds are dropped.
     * Recursion depth equals the depth of the source tree.
     */
    private Element copyElement(SVGDocument outDoc, Element e) {
        Element copy;
        String ns = e.getNamespaceURI();
        String un = e.getLocalName();
        if (ns != null && un != null) {
            copy = outDoc.createElementNS(ns, un);
        } else {
            copy = outDoc.createElementNS(outDoc.getDocumentElement().getNamespaceURI(), e.getTagName());
        }
        NamedNodeMap attrs = e.getAttributes();
        if (attrs != null) {
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr attr = (Attr) attrs.item(i);
                // Namespaced attributes keep their namespace and qualified name, such as
                // xlink:href; the rest are set without a namespace.
                if (attr.getNamespaceURI() != null) {
                    copy.setAttributeNS(attr.getNamespaceURI(), attr.getName(), attr.getValue());
                } else {
                    copy.setAttribute(attr.getName(), attr.getValue());
                }
            }
        }
        
        NodeList nl = e.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            switch (n.getNodeType()) {
                case Node.ELEMENT_NODE:
                    copy.appendChild(copyElement(outDoc, (Element) n));
                    break;
                case Node.TEXT_NODE:
                    copy.appendChild(outDoc.createTextNode(n.getNodeValue()));
                    break;
                case Node.CDATA_SECTION_NODE:
                    copy.appendChild(outDoc.createCDATASection(n.getNodeValue()));
                    break;
                case Node.COMMENT_NODE:
                    copy.appendChild(outDoc.createComment(n.getNodeValue()));
                    break;
            }
        }
        
        return copy;
    }
    
    /**
     * Copies the top-level elements of appendDoc into kontDoc, positioned at (x, y) and scaled by
     * zoom. They go inside a new g that is wrapped in an svg element with the given id and
     * appended as the last root child of kontDoc. type identifies the side as passed by addLayout
     * (0 top, 1 bottom, 2 left, 3 right, 10 and up for overlays); it selects the tab geometry and
     * is built into the ids. kontinuyntSize is the main content size before any layout space is
     * added. When background is true, appendDoc itself loses its "pozadiNoSeL" children.
     */
    private void appendLayoutElements(SVGDocument kontDoc, SVGDocument appendDoc, double x, double y, String prefix, double zoom, Boolean sliding, Point2D.Double kontinuyntSize, Point2D.Double appendSize, Integer type, double startX, double sumSpaceH, double sumSpaceV, Boolean background, Integer sizeOfTab, Color color, Double opacity, String id) {
        Element newElement = kontDoc.createElementNS(kontDoc.getDocumentElement().getNamespaceURI(), "g");
        // Id of the group that the tab scripts show and hide; it is set on the group only when
        // sliding.
        String kontName = prefix + "kontGR" + type;
        // If it is a slider layout, we add extra objects to provide visibility controlling the slide (showing/hiding)
        String slideColor = "gray";
        // A sliding layout is positioned by one transform on the whole group instead of on each
        // child, so the tab scripts can toggle it as a unit.
        if (sliding) {
            // Set ID
            newElement.setAttributeNS(null, "id", kontName);
            // A translate is written only when x or y is positive; otherwise just the scale is
            // kept, and with zoom 1 no transform at all. SVG applies the listed transforms right
            // to left, so each point is scaled first and then translated.
            if (x > 0 || y > 0) {
                if (zoom != 1) {
                    newElement.setAttributeNS(null, "transform", "translate(" + x + "," + y + ") scale(" + zoom + "," + zoom + ")");
                } else {
                    newElement.setAttributeNS(null, "transform", "translate(" + x + "," + y + ")");
                }
            } else {
                // Set correction by zoom only
                if (zoom != 1) {
                    newElement.setAttributeNS(null, "transform", "scale(" + zoom + "," + zoom + ")");
                }
            }
            // Sliders are by default hidden
            newElement.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:setDisplayNone", "YES");
            newElement.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:layoutType", type.toString());
            // Tab color defaults to the fill of the layout background
            Element baseElement = appendDoc.getElementById("pozadiNoSeL");
            if (baseElement != null) {
                getStyleFromElement style = new getStyleFromElement(baseElement);
                if (style.fill != null && !style.fill.isEmpty()) {
                    slideColor = style.fill;
                }
            }
        }
        
        Element rootElement = appendDoc.getRootElement();
        NodeList nl = rootElement.getChildNodes();
        if (nl != null) {
            for (int i = 0; i < nl.getLength(); i++) {
                try {
                    // The cast throws for non-element children such as whitespace text, and the
                    // empty catch skips them; any other failure on a child likewise drops just
                    // that child.
                    Element currentChild = (Element) nl.item(i);
                    String currentChildID = currentChild.getAttribute("id");
                    // getAttribute yields "" for a missing id, so children without an id are never
                    // removed here and are copied normally.
                    if (background && currentChildID.startsWith("pozadiNoSeL")) {
                        // Removing a child while walking the live child list shifts the next
                        // sibling into index i, so the index is stepped back to visit it.
                        currentChild.getParentNode().removeChild(currentChild);
                        i--;
                    } else {
                        // Unscaled layout: stretch the "pozadiNoSeL" background to the layout size
                        if (zoom == 1.0) {
                            if (currentChildID.equals("pozadiNoSeL")) {
                                // horizontal
                                if (type == 0 || type == 1) {
                                    // Horizontal strips span the content width plus the space of
                                    // non-sliding left and right layouts, e.g. 800 + 220 = 1020;
                                    // vertical strips get only the content height, matching the
                                    // left and right layouts, which sit beside the content
                                    // starting at startY.
                                    currentChild.setAttributeNS(null, "width", (sumSpaceH + kontinuyntSize.x) + "");
                                }
                                // vertical
                                else if (type == 2 || type == 3) {
                                    currentChild.setAttributeNS(null, "height", kontinuyntSize.y + "");
                                }
                            }
                        }
                        // Copying happens after the stretch, so the copy carries the new width or
                        // height.
                        Element node = copyElement(kontDoc, currentChild);
                        // The child's own transform is kept and applied inside the placement.
                        String oldTransform = node.getAttribute("transform");
                        // Example: an existing "rotate(90)" with x 110, y 0 and zoom 1 becomes
                        // "translate(110.0,0.0) rotate(90)".
                        String oldSuffix = oldTransform.isEmpty() ? "" : " " + oldTransform;
                        // Usual positioning handled by transform, sliders are transformed by their own group
                        if (!sliding) {
                            if (x > 0 || y > 0) {
                                if (zoom != 1) {
                                    node.setAttributeNS(null, "transform", "translate(" + x + "," + y + ") scale(" + zoom + "," + zoom + ")" + oldSuffix);
                                } else {
                                    node.setAttributeNS(null, "transform", "translate(" + x + "," + y + ")" + oldSuffix);
                                }
                            } else {
                                // Set correction by zoom only
                                if (zoom != 1) {
                                    node.setAttributeNS(null, "transform", "scale(" + zoom + "," + zoom + ")" + oldSuffix);
                                }
                            }
                        }
                        newElement.appendChild(node);
                    }
                } catch (Exception err) {
                }
            }
            // If it is a slider layout, we add extra objects to provide visibility controlling the slide (showing/hiding)
            if (sliding) {
                // Predefined values:
                Double widthOfTabs = 20.0;    // 20% of the tab size represents the basis for the width / height of the tab
                Double widthCoef = 75.0;        // 75% of the base is the length of the "large" side of the tab
                Double heightCoef = 30.0;    // 30% of the base is the length of the "short" side of the tab
                Double indentCoef = 15.0;    // 15% of base - inner margin of the tab graphical object
                // Tab dimensions scale with sizeOfTab: for sizeOfTab 10 the base is 20 * 10 / 100
                // = 2.0, giving a long side of 150, a short side of 60 and an indent of 30.
                Double widthTabTemp = (widthOfTabs * sizeOfTab) / 100.0;
                Double widthTab = widthTabTemp * widthCoef;
                Double heightTab = widthTabTemp * heightCoef;
                Double indentTab = widthTabTemp * indentCoef;
                // An explicit tab color overrides the background fill and is written as uppercase
                // hex, e.g. Color(255, 128, 0) gives "#FF8000".
                if (color != null) {
                    slideColor = String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
                }
                // slideLeft centres the tab on the content width, e.g. 800 / 2 - 150 / 2 = 325;
                // slideHeight puts the tab's top edge one short side above the content bottom.
                double slideLeft = (kontinuyntSize.x / 2.0) - (widthTab / 2.0);
                double slideHeight = kontinuyntSize.y - heightTab;
                // Prepare names of inner elements
                String baseImageId = prefix + "tahaciPrvekHorniEl" + type;
                String secondImageId = prefix + "tahaciPrvekHorniEl2" + type;
                // Create base element (polygon)
                Element baseEntryPoint = kontDoc.createElementNS(kontDoc.getDocumentElement().getNamespaceURI(), "polygon");
                // Points are formatted as follows: X1,Y1 X2,Y2 X3,Y3 [..] Xn,Yn
                if (type == 0) {            // Top (down arrow)
                    // Worked: with slideLeft 325 and sumSpaceH 0, the top tab's trapezoid is 325,0
                    // 355,60 445,60 475,0, wide along the top edge and narrowed by the indent 60
                    // units lower.
                    double baseX = slideLeft + (sumSpaceH / 2.0);
                    double baseY = 0;
                    double shiftX = indentTab;
                    double lengthX = baseX + widthTab;
                    double equalX = baseX + shiftX;
                    double backX = lengthX - shiftX;
                    baseEntryPoint.setAttributeNS(null, "points", baseX + "," + baseY + " " + equalX + "," + (baseY + heightTab) + " " + backX + "," + (baseY + heightTab) + " " + lengthX + "," + baseY + "");
                } else if (type == 1) {        // Bottom (up arrow)
                    // The bottom tab mirrors the top one: its wide side lies at baseY + heightTab
                    // and its narrow side at baseY, where baseY adds sumSpaceV to slideHeight.
                    double baseX = slideLeft + (sumSpaceH / 2.0);
                    double baseY = slideHeight + sumSpaceV;
                    double shiftX = indentTab;
                    double lengthX = baseX + widthTab;
                    double equalX = baseX + shiftX;
                    double backX = lengthX - shiftX;
                    baseEntryPoint.setAttributeNS(null, "points", baseX + "," + (baseY + heightTab) + " " + equalX + "," + baseY + " " + backX + "," + baseY + " " + lengthX + "," + (baseY + heightTab) + "");
                } else if (type == 2) {        // Left (right arrow)
                    // Left and right tabs swap axes: the long side runs vertically, centred on the
                    // content height plus vertical layout space, and the narrow side points inward
                    // by heightTab.
                    double baseX = 0;
                    double baseY = (sumSpaceV + kontinuyntSize.y) / 2.0 - widthTab / 2.0;
                    baseEntryPoint.setAttributeNS(null, "points", baseX + "," + baseY + " " + (baseX + heightTab) + "," + (baseY + indentTab) + " " + (baseX + heightTab) + "," + (baseY + widthTab - indentTab) + " " + baseX + "," + (baseY + widthTab) + "");
                } else if (type == 3) {        // Right (left arrow)
                    // The right tab's wide side sits at startX plus the content width, the
                    // content's right edge, with its narrow side heightTab further left.
                    double baseX = startX + kontinuyntSize.x;
                    double baseY = (sumSpaceV + kontinuyntSize.y) / 2.0 - widthTab / 2.0;
                    double equalX = baseX - heightTab;
                    baseEntryPoint.setAttributeNS(null, "points", baseX + "," + baseY + " " + equalX + "," + (baseY + indentTab) + " " + equalX + "," + (baseY + widthTab - indentTab) + " " + baseX + "," + (baseY + widthTab) + "");
                }
                baseEntryPoint.setAttributeNS(null, "width", "" + widthTab);
                baseEntryPoint.setAttributeNS(null, "height", "" + heightTab);
                baseEntryPoint.setAttributeNS(null, "fill", slideColor);
                baseEntryPoint.setAttributeNS(null, "stroke", "gray");
                baseEntryPoint.setAttributeNS(null, "opacity", "" + opacity);
                baseEntryPoint.setAttributeNS(null, "id", baseImageId);
                // onclick: show the group and the secondary arrow, hide the primary arrow
                baseEntryPoint.setAttributeNS(null, "onclick", "debugger; " + kontName + ".setAttributeNS(null,\"display\",\"visible\"); " + secondImageId + ".setAttributeNS(null,\"display\",\"visible\"); " + baseImageId + ".setAttributeNS(null,\"display\",\"none\"); try {this.ownerSVGElement.jsModule.layoutSlidingShow(" + type + ")}catch(err) {}");
                // The tab scripts address the group and both arrows by the ids built above, so
                // kontName, baseImageId and secondImageId must stay in step with the id
                // attributes. Clicking shows the group and the second arrow and hides this one;
                // touch end passes the same three ids to layoutSlidingIDS on the top window.
                baseEntryPoint.setAttributeNS(null, "ontouchend", "top.layoutSlidingIDS(evt,'" + kontName + "','" + secondImageId + "','" + baseImageId + "');");
                // Secondary arrow, hides the group again
                Element baser2 = (Element) baseEntryPoint.cloneNode(true);
                // The deep clone carries over the points, size, fill and stroke of the first
                // arrow, so only id, handlers, display, opacity and transform are replaced.
                baser2.setAttributeNS(null, "id", secondImageId);
                baser2.setAttributeNS(null, "onclick", kontName + ".setAttributeNS(null,\"display\",\"none\"); " + secondImageId + ".setAttributeNS(null,\"display\",\"none\"); " + baseImageId + ".setAttributeNS(null,\"display\",\"visible\"); try {this.ownerSVGElement.jsModule.layoutSlidingHide(" + type + ")}catch(err) {}");
                baser2.setAttributeNS(null, "ontouchend", "top.layoutSlidingIDS2(evt,'" + kontName + "','" + secondImageId + "','" + baseImageId + "');");
                baser2.setAttributeNS(null, "display", "none"); // Secondary arrow is shown only while the sliding object is shown
                baser2.setAttributeNS(null, "opacity", "1.0");
                // The second arrow is shifted by the scaled layout size toward the content, e.g. a
                // top layout 100 high at zoom 1 gets translate(0,100), so it sits just past the
                // far edge of the shown layout.
                if (type == 0) {
                    baser2.setAttributeNS(null, "transform", "translate(0," + (appendSize.y * zoom) + ")");
                } else if (type == 1) {
                    baser2.setAttributeNS(null, "transform", "translate(0,-" + (appendSize.y * zoom) + ")");
                } else if (type == 2) {
                    baser2.setAttributeNS(null, "transform", "translate(" + (appendSize.x * zoom) + ",0)");
                } else if (type == 3) {
                    baser2.setAttributeNS(null, "transform", "translate(-" + (appendSize.x * zoom) + ",0)");
                }
                // Append "slider / tab" into kontinuynt document (as last child)
                kontDoc.getRootElement().appendChild(baseEntryPoint);
                // Both tabs go straight into the root, outside the group and its svg wrapper, so
                // they stay visible while the group is hidden; being polygons, they are not moved
                // by the final shift in addLayout.
                kontDoc.getRootElement().appendChild(baser2);
            }
        }
        
        // The svg wrapper carries the id recorded in layoutIDs, and because it is not a g it is
        // passed over when addLayout later shifts the root's groups.
        Element obalList = kontDoc.createElementNS(kontDoc.getDocumentElement().getNamespaceURI(), "svg");
        obalList.setAttributeNS(null, "id", id);
        obalList.appendChild(newElement);
        
        kontDoc.getRootElement().appendChild(obalList);
    }
    
    /**
     * Places a layout without a project, reference maps or id map.
     */
    public void addLayout(SVGDocument origSVG, Layout layout, String layoutDir) {
        addLayout(null, origSVG, layout, layoutDir, null, null, true, null);
    }
    
    /**
     * Adds the enabled layouts of layout around and over origSVG, modifying origSVG in place. Each
     * one is imported from layoutDir + fileName + ".svg", with layoutDir prepended as is, so it
     * must end with a separator. When layoutIDs is given, it receives each placed wrapper id
     * mapped to its layout file name. Left and right are measured before top and bottom because a
     * scaled top or bottom is stretched over the content plus the side widths.
     */
    public void addLayout(Project p, SVGDocument origSVG, Layout layout, String layoutDir, Map<String, String> nodeRefMap, Map<String, String> layoutIDs, boolean addJS, Map<String, String> nodeRefMap2) {
        SVGSVGElement baseRootElement = origSVG.getRootElement();
        svgHelper.getDefsElement(origSVG);
        // sumSpaceH and sumSpaceV total the space taken by non-sliding sides on each axis; startX
        // and startY are the share of it on the left and top, by which the original content is
        // shifted.
        double sumSpaceH, sumSpaceV, startX, startY;
        startX = 0;
        startY = 0;
        sumSpaceH = startX;
        sumSpaceV = startY;
        SVGDocument topKont = null;
        SVGDocument leftKont = null;
        SVGDocument rightKont = null;
        SVGDocument botKont = null;
        double realZoomHorni = 1.0, realZoomLevy = 1.0, realZoomPravy = 1.0, realZoomDolni = 1.0;
        
        importSVG contImportLeft = null;
        importSVG contImportRight = null;
        importSVG contImportTop = null;
        importSVG contImportBottom = null;
        
        // rect is the content size before any layout is added, read as width x and height y; it is
        // enlarged only at the end, after all layouts are appended.
        Point2D.Double rect = svgHelper.getSizeOfDoc(origSVG);
        Boolean leftFound = false;
        Boolean rightFound = false;
        Boolean topFound = false;
        Boolean bottomFound = false;
        Point2D.Double leftSize = null;
        Point2D.Double rightSize = null;
        Point2D.Double topSize = null;
        Point2D.Double bottomSize = null;
        // leftZone
        if (layout != null && layout.left != null && layout.left.fileName != null && layout.left.enabled) {
            leftFound = true;
            contImportLeft = new importSVG(p, layoutDir + layout.left.fileName + ".svg", nodeRefMap, nodeRefMap2);
            contImportLeft.prefix = "";
            leftKont = contImportLeft.doc;
            this.fixImageHrefs(leftKont);
            leftSize = svgHelper.getSizeOfDoc(leftKont);
            if (layout.left.scaled) {
                // A scaled side layout matches the content height, e.g. 600 / 300 gives zoom 2.0.
                realZoomLevy = rect.y / leftSize.y;
            }
            // Hint: offsets are calculated only for not sliding layouts
            if (!layout.left.sliding) {
                // Example: an unscaled left layout 100 wide with spacing 10 adds 110 to both
                // sumSpaceH and startX.
                sumSpaceH += (leftSize.x * realZoomLevy) + layout.left.spacing;
                startX += (leftSize.x * realZoomLevy) + layout.left.spacing;
            }
        }
        // rightZone
        if (layout != null && layout.right != null && layout.right.fileName != null && layout.right.enabled) {
            rightFound = true;
            contImportRight = new importSVG(p, layoutDir + layout.right.fileName + ".svg", nodeRefMap, nodeRefMap2);
            contImportRight.prefix = "";
            rightKont = contImportRight.doc;
            this.fixImageHrefs(rightKont);
            rightSize = svgHelper.getSizeOfDoc(rightKont);
            if (layout.right.scaled) {
                realZoomPravy = rect.y / rightSize.y;
            }
            // Hint: offsets are calculated only for not sliding layouts
            if (!layout.right.sliding) {
                // The right side adds to the total width only; it does not move the content.
                sumSpaceH = sumSpaceH + rightSize.x * realZoomPravy + layout.right.spacing;
            }
        }
        // topZone
        if (layout != null && layout.top != null && layout.top.fileName != null && layout.top.enabled) {
            topFound = true;
            contImportTop = new importSVG(p, layoutDir + layout.top.fileName + ".svg", nodeRefMap, nodeRefMap2);

            contImportTop.prefix = "";
            topKont = contImportTop.doc;
            this.fixImageHrefs(topKont);
            topSize = svgHelper.getSizeOfDoc(topKont);
            if (layout.top.scaled) {
                // A scaled top layout spans the full new width, e.g. (800 + 220) / 510 = 2.0.
                realZoomHorni = (rect.x + sumSpaceH) / topSize.x;
            }
            // Hint: offsets are calculated only for not sliding layouts
            if (!layout.top.sliding) {
                sumSpaceV += (topSize.y * realZoomHorni) + layout.top.spacing;
                startY += (topSize.y * realZoomHorni) + layout.top.spacing;
            }
        }
        // bottomZone
        if (layout != null && layout.bottom != null && layout.bottom.fileName != null && layout.bottom.enabled) {
            bottomFound = true;
            contImportBottom = new importSVG(p, layoutDir + layout.bottom.fileName + ".svg", nodeRefMap, nodeRefMap2);
            contImportBottom.prefix = "";
            botKont = contImportBottom.doc;
            this.fixImageHrefs(botKont);
            bottomSize = svgHelper.getSizeOfDoc(botKont);
            if (layout.bottom.scaled) {
                realZoomDolni = (rect.x + sumSpaceH) / bottomSize.x;
            }
            // Like the right side, the bottom adds only to the total height and not to startY.
            if (!layout.bottom.sliding) {
                sumSpaceV = sumSpaceV + bottomSize.y * realZoomDolni + layout.bottom.spacing;
            }
        }
        
        // Overlay layouts are placed over the document content, shifted with it
        if (layout != null && layout.overlay != null && layout.overlay.size() > 0) {
            // Overlays are appended before the sides, so sides appended later are painted above
            // them in SVG document order.
            int i = 0;
            for (i = 0; i < layout.overlay.size(); i++) {
                LayoutInt currInt = layout.overlay.get(i);
                if (currInt != null && currInt.enabled) {
                    importSVG contImportCurrent = new importSVG(p, layoutDir + currInt.fileName + ".svg", nodeRefMap, nodeRefMap2);
                    contImportCurrent.prefix = "";
                    SVGDocument currentDoc = contImportCurrent.doc;
                    this.fixImageHrefs(currentDoc);
                    Point2D.Double currSize = svgHelper.getSizeOfDoc(currentDoc);
                    double realZoomCurr = 1.0;
                    if (currInt.scaled) {
                        // keep aspect ratio: fit to width or height, whichever is smaller
                        realZoomCurr = rect.x / currSize.x;

                        double realZoomTmp;
                        realZoomTmp = rect.y / currSize.y;
                        // Example: for content 800x600 and an overlay 400x400 the zooms are 2.0
                        // and 1.5, so 1.5 is kept and the overlay fits inside both dimensions.
                        if (realZoomTmp < realZoomCurr) {
                            realZoomCurr = realZoomTmp;
                        }
                    }
                    Integer level = i;
                    // Overlays are never sliding, always drop their "pozadiNoSeL" background and
                    // are placed at the content's shifted origin; type 10 + i and the id
                    // "layout_overlay_" + i keep each overlay distinct.
                    this.appendLayoutElements(origSVG, currentDoc, startX, startY, "", realZoomCurr, false, rect, currSize, 10 + i, startX, sumSpaceH, sumSpaceV, true, 0, null, 1.0, "layout_overlay_" + level.toString());
                    if (layoutIDs != null) {
                        layoutIDs.put("layout_overlay_" + level.toString(), currInt.fileName);
                    }
                }
            }
        }
        
        if (leftFound) {
            // The left layout starts at x 0 and at startY, beside the content and below a
            // non-sliding top layout.
            this.appendLayoutElements(origSVG, leftKont, 0, startY, contImportLeft.prefix, realZoomLevy, layout.left.sliding, rect, leftSize, 2, startX, sumSpaceH, sumSpaceV, layout.left.background, layout.left.sizeOfTab, parseTabColor(layout.left), layout.left.opacityOfTab, "layout_left");
            // Add layout_* id
            if (layoutIDs != null) {
                layoutIDs.put("layout_left", layout.left.fileName);
            }
        }
        
        if (rightFound) {
            double realZoomPravyTmp = 0.0; // Basic -> do not move (do not shift)
            if (!layout.right.sliding) { // Width of the right layout is needed to insert it in the right position
                realZoomPravyTmp = rightSize.x * realZoomPravy + layout.right.spacing;
            }
            // The right layout's left edge is the content's right edge plus its spacing: with
            // startX 110, width 100, spacing 10 and content 800, 110 + 110 + 800 - 100 = 920, so
            // it ends at 1020, the new total width. A sliding right layout gets offset 0 and ends
            // at the content's right edge instead.
            this.appendLayoutElements(origSVG, rightKont, startX + realZoomPravyTmp + rect.x - (rightSize.x * realZoomPravy), startY, contImportRight.prefix, realZoomPravy, layout.right.sliding, rect, rightSize, 3, startX, sumSpaceH, sumSpaceV, layout.right.background, layout.right.sizeOfTab, parseTabColor(layout.right), layout.right.opacityOfTab, "layout_right");
            // Add layout_* id
            if (layoutIDs != null) {
                layoutIDs.put("layout_right", layout.right.fileName);
            }
        }
        
        if (topFound) {
            // The top layout is placed at the origin and spans the whole width.
            this.appendLayoutElements(origSVG, topKont, 0, 0, contImportTop.prefix, realZoomHorni, layout.top.sliding, rect, topSize, 0, startX, sumSpaceH, sumSpaceV, layout.top.background, layout.top.sizeOfTab, parseTabColor(layout.top), layout.top.opacityOfTab, "layout_top");
            // Add layout_* id
            if (layoutIDs != null) {
                layoutIDs.put("layout_top", layout.top.fileName);
            }
        }
        
        if (bottomFound) {
            double realZoomDolniTmp = 0.0; // Basic -> do not move (do not shift)
            if (!layout.bottom.sliding) { // Height of the bottom layout is needed to insert it in the right position
                realZoomDolniTmp = bottomSize.y * realZoomDolni + layout.bottom.spacing;
            }
            // By the same pattern the bottom's top edge is rect.y + startY + spacing, e.g. 600 +
            // 55 + 5 = 660 for a 40-high bottom, ending at 700, the new total height; a sliding
            // bottom ends at the content's bottom edge instead.
            this.appendLayoutElements(origSVG, botKont, 0, rect.y + startY + realZoomDolniTmp - (bottomSize.y * realZoomDolni), contImportBottom.prefix, realZoomDolni, layout.bottom.sliding, rect, bottomSize, 1, startX, sumSpaceH, sumSpaceV, layout.bottom.background, layout.bottom.sizeOfTab, parseTabColor(layout.bottom), layout.bottom.opacityOfTab, "layout_bottom");
            // Add layout_* id
            if (layoutIDs != null) {
                layoutIDs.put("layout_bottom", layout.bottom.fileName);
            }
        }
        
        if (sumSpaceH > 0 || sumSpaceV > 0) { // We need to reset document size because some layout is applied
            // Only non-sliding sides enlarge the document; with only sliding layouts or overlays,
            // width, height and viewBox stay as they were.
            rect.x += sumSpaceH;
            rect.y += sumSpaceV;
            baseRootElement.setAttributeNS(null, "width", "" + rect.x);
            baseRootElement.setAttributeNS(null, "height", "" + rect.y);
            baseRootElement.setAttributeNS(null, "viewBox", "0 0 " + rect.x + " " + rect.y);
        }
        // Shift the groups of the root by the space taken by the left and top layouts
        if (startX > 0 || startY > 0) {
            // Layout wrappers (svg elements) and tab polygons sit at the root too, but only g
            // children are shifted, so the already positioned layouts stay put; non-element
            // children fail the cast and are skipped by the empty catch.
            NodeList nl = baseRootElement.getChildNodes();
            if (nl != null) {
                for (int i = 0; i < nl.getLength(); i++) {
                    try {
                        Element currentChild = (Element) nl.item(i);
                        if (currentChild instanceof Element && !currentChild.getNodeName().equalsIgnoreCase("defs")) {
                            if (currentChild.getNodeName().equalsIgnoreCase("g")) {
                                String editedTransform = currentChild.getAttributeNS(null, "transform");
                                if (editedTransform == null || editedTransform.isEmpty()) {
                                    editedTransform = "";
                                } else {
                                    editedTransform = " " + editedTransform;
                                }
                                // The translate is put first, so it is applied last, after any
                                // existing transform on the group.
                                currentChild.setAttributeNS(null, "transform", "translate(" + startX + "," + startY + ")" + editedTransform);
                            }
                        }
                    } catch (Exception err) {
                    }
                }
            }
        }
    }
    
    /**
     * Merges the effects of every enabled side and overlay layout into the current document's
     * effects file, named layoutDir + effectsSuffix + ".eff" in the directory effectsPath +
     * ".visu", and saves back to that same path. Layout effects are read from the "Layouts" folder
     * under effectsPath. A null layout does nothing.
     */
    public void addEffect(Layout layout, String effectsPath, String effectsSuffix, String layoutDir) {
        if (layout != null) {
            String layoutSep = File.separator;
            // Load the effects array for current SVG document
            String layoutsDirPathTotal = effectsPath + layoutSep + "Layouts" + layoutSep;
            TM_global currTM = new TM_global();
            File loadFile = new File(effectsPath + ".visu", layoutDir + effectsSuffix + ".eff");
            currTM.loadFromFile(loadFile);
            // Get saved items
            LinkedList<TMSAVE_item> currItems = currTM.getEffects();
            // Load existing layout effects arrays and add effects with prefixed name
            // Left spot
            copyEffectsWithPrefix(currItems, layout.left, layoutsDirPathTotal, "");
            // Right spot
            copyEffectsWithPrefix(currItems, layout.right, layoutsDirPathTotal, "");
            // Top spot
            copyEffectsWithPrefix(currItems, layout.top, layoutsDirPathTotal, "");
            // Bottom spot
            copyEffectsWithPrefix(currItems, layout.bottom, layoutsDirPathTotal, "");
            // Overlay
            if (layout.overlay != null) {
                Integer level = 4;
                for (LayoutInt layoutInt : (List<LayoutInt>) (List) layout.overlay) {
                    copyEffectsWithPrefix(currItems, layoutInt, layoutsDirPathTotal, "");
                    level++;
                }
            }
            // Save the merged effects
            currTM.saveToFile(loadFile);
        }
    }
    
    /**
     * Loads the effects of a layout and adds them to the list, each name prefixed with the layout file name.
     */
    private void copyEffectsWithPrefix(LinkedList<TMSAVE_item> currItems, LayoutInt layoutInt, String layoutsDirPathTotal, String geneticPrefix) {
        // Disabled layouts, layouts without a file name and layouts without an effects file are
        // skipped silently.
        if (layoutInt != null && layoutInt.fileName != null && layoutInt.enabled) {
            File currFile1 = new File(layoutsDirPathTotal, layoutInt.fileName + ".eff");
            if (currFile1.exists()) {
                // Example: file name "menu" with an empty geneticPrefix turns an effect "btn" into
                // "menu_btn", keeping effects from different layouts apart.
                String currPrefix1 = geneticPrefix + layoutInt.fileName + "_";
                TM_global currTM1 = new TM_global();
                currTM1.loadFromFile(currFile1);
                // Get saved items
                LinkedList<TMSAVE_item> currList1 = currTM1.getEffects();
                // Add saved items with prefix and add to items list
                for (TMSAVE_item currItem1 : currList1) {
                    // The loaded item itself is reused and modified, not cloned; only its maps are
                    // replaced.
                    TMSAVE_item currItem1New = currItem1;
                    // Modify name -> prefix
                    currItem1New.name = currPrefix1 + currItem1New.name;
                    // Create copy of hashmaps
                    currItem1New.positions = copyValuesArrayMap(currItem1New.positions);
                    currItem1New.sizes = copyValuesArrayMap(currItem1New.sizes);
                    currItem1New.fills = copyValuesArrayMap(currItem1New.fills);
                    currItem1New.strokes = copyValuesArrayMap(currItem1New.strokes);
                    currItem1New.opacities = copyValuesArrayMap(currItem1New.opacities);
                    currItem1New.visibilites = copyValuesArrayMap(currItem1New.visibilites);
                    currItem1New.rotations = copyValuesArrayMap(currItem1New.rotations);
                    currItem1New.positionsInitTimes = copyIntegerMap(currItem1New.positionsInitTimes);
                    currItem1New.sizesInitTimes = copyIntegerMap(currItem1New.sizesInitTimes);
                    currItem1New.fillsInitTimes = copyIntegerMap(currItem1New.fillsInitTimes);
                    currItem1New.strokesInitTimes = copyIntegerMap(currItem1New.strokesInitTimes);
                    currItem1New.opacitiesInitTimes = copyIntegerMap(currItem1New.opacitiesInitTimes);
                    currItem1New.visibilitiesInitTimes = copyIntegerMap(currItem1New.visibilitiesInitTimes);
                    currItem1New.rotationsInitTimes = copyIntegerMap(currItem1New.rotationsInitTimes);
                    // Add to list
                    currItems.add(currItem1New);
                }
            }
        }
    }
    
    /**
     * Returns a new HashMap with the same keys and the same TM_ValuesArray references; current
     * must not be null.
     */
    private static HashMap<String, TM_ValuesArray> copyValuesArrayMap(HashMap<String, TM_ValuesArray> current) {
        HashMap<String, TM_ValuesArray> newHashMap = new HashMap<>();
        for (Map.Entry<String, TM_ValuesArray> entry : current.entrySet()) {
            newHashMap.put(entry.getKey(), entry.getValue());
        }
        return newHashMap;
    }
    
    /**
     * Integer counterpart of copyValuesArrayMap, with the same rule that current must not be null.
     */
    private static HashMap<String, Integer> copyIntegerMap(HashMap<String, Integer> current) {
        HashMap<String, Integer> newHashMap = new HashMap<>();
        for (Map.Entry<String, Integer> entry : current.entrySet()) {
            newHashMap.put(entry.getKey(), entry.getValue());
        }
        return newHashMap;
    }
    
    /**
     * Turns a "#RRGGBB" string into a Color, e.g. "#FF8000" gives (255, 128, 0). Only the length
     * is checked, not the leading character. Null, other lengths and non-hex digits yield null,
     * which leaves the default tab color in appendLayoutElements.
     */
    private static Color parseTabColor(LayoutInt currentLayout) {
        // Get color
        Color color = null;
        // Preparse color, if any (else use default gray)
        if (currentLayout.colorOfTab != null && currentLayout.colorOfTab.length() == 7) { // Colors are stored as #RRGGBB; we use without alpha
            try {
                final String colorOfTab = currentLayout.colorOfTab;
                color = new Color(Integer.valueOf(colorOfTab.substring(1, 3), 16), Integer.valueOf(colorOfTab.substring(3, 5), 16), Integer.valueOf(colorOfTab.substring(5, 7), 16));
            } catch (Exception err) {
            }
        }
        return color;
    }
    
    /**
     * Starts the href rewrite at the root element of an imported layout document, before it is
     * copied into the main one.
     */
    private void fixImageHrefs(SVGDocument cokoliv) {
        this.fixImageHrefs(cokoliv.getRootElement());
    }
    
    /**
     * Recursively walks every descendant element and rewrites image xlink:href values under
     * "../data/every/images" by dropping the leading "../", e.g. "../data/every/images/a.png"
     * becomes "data/every/images/a.png". An exception on one child is swallowed and the walk
     * continues with the next.
     */
    private void fixImageHrefs(Element elementToClean) {
        if (elementToClean == null || elementToClean.getChildNodes().getLength() == 0) {
            return;
        }
        
        NodeList children = elementToClean.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            try {
                Node upravenyZaznam = children.item(i);
                if (upravenyZaznam instanceof Element) {
                    // Fix image href
                    Element upravenyZaznamEl = (Element) upravenyZaznam;
                    String nodName = upravenyZaznamEl.getLocalName();
                    // The local name is compared case-insensitively; elements without a local name
                    // skip the rewrite but are still descended into.
                    if (nodName != null && nodName.equalsIgnoreCase("image")) {
                        String href = upravenyZaznamEl.getAttributeNS("http://www.w3.org/1999/xlink", "href");
                        if (href != null && !href.isEmpty() && href.startsWith("../data/every/images")) {
                            // Remove prefix ../
                            String newHref = href.substring(3);
                            upravenyZaznamEl.setAttributeNS("http://www.w3.org/1999/xlink", "href", newHref);
                        }
                    }
                    // Fix children images
                    fixImageHrefs(upravenyZaznamEl);
                }
            } catch (Exception err) {
            }
        }
    }
}
