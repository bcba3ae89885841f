/*
 * Merges up to four side panel SVG files (top, bottom, left, right) and any number of full-size
 * overlay SVG files into a main SVG document, and merges the panels' timed effects into the
 * project's effect file. addLayout imports each enabled panel and works out its scale and the
 * space that non-sliding panels need. It renames the panel's animation variables through
 * addPrefixToMemVariables and hands the panel to appendLayoutElements. That method copies the
 * panel's defs and elements with a transform or, for a sliding panel, into a group with open and
 * close tabs. addLayout then enlarges the root element and shifts the original content. The id
 * prefixes PfxU_x0 to PfxU_x3 and ImPOlaYx_3 plus the overlay index are shared with addEffect,
 * which must use the same ones so that copied effect keys match the imported element ids.
 */
package org.renvimex.editor.visu;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class Layouts {

   /**
    * Same as the four-argument form, with no colorize map passed to the SVG imports.
    */
   public void addLayout(SVGDocument doc, Layout layout, String projectPath){
     addLayout(doc, layout, projectPath, null);
   }
   
   /**
    * All sizes are worked out before anything is appended, left and right first, because a scaled
    * top or bottom panel is stretched to the width that the side panels add. Example: a main
    * document of 800x600 and a scaled left panel of 200x400 with spacing 10 give scaleLeft 1.5 and
    * offsetWidth 310. Sliding panels add no offset, so they lie over the main drawing instead of
    * beside it.
    */
   public void addLayout(SVGDocument doc, Layout layout, String projectPath, Map<String, String> colorizeImages){
     SVGSVGElement rootElm = doc.getRootElement();
     Element defsElement = svgHelper.getDefsElement(doc);

     //document s horou
     SVGDocument docTop = null;
     SVGDocument docLeft = null;
     SVGDocument docRight = null;
     SVGDocument docBottom = null;
     // offsetWidth and offsetHeight sum the space of all non-sliding panels and set the new
     // document size. The LL and TT values hold only the left and top share, which is how far the
     // original content moves right and down.
     double offsetWidth = 0;     //velikost odsazeni
     double offsetHeight = 0;   //velikost odsazeni
     double offsetWidthLL = 0;  //velikost odsazeni LEFT oblasti
     double offsetHeightTT = 0;  //velikost odsazeni TOP oblasti
     Point2D.Double docOrigSize = svgHelper.getSizeOfDoc(doc); //puvodni velikost SVG
     Boolean thereIsLeft = false; 
     importSVG importDocLeft = null;
     Point2D.Double docSizeLeft = null;
     double scaleLeft = 1.0;
     if (layout != null && layout.left != null && layout.left.fileName != null && layout.left.enabled){
       thereIsLeft = true;
       // The path is projectPath directly followed by the file name and .svg, so projectPath must
       // already end with a separator.
       importDocLeft = new importSVG(null , projectPath + layout.left.fileName+ ".svg", colorizeImages, null);
       // PfxU_x2 marks the left panel; addEffect gives the left panel's effect keys the same
       // prefix, and the final shift skips ids that start with PfxU_x.
       importDocLeft.prefix = "PfxU_x2";
       importDocLeft.addPrefixesToIDS();
       docLeft = importDocLeft.doc;
       
       //Nutno ID elementu upravit pokud jsou v layoutu trvale efekty !!
       String content = docLeft.getTextContent();
       if (content != null){
         content = content.replace("\"id\":\"EFFECT_", "\"id\":\"EFFECT_");
         docLeft.setTextContent(content);
       }
         
       docSizeLeft = svgHelper.getSizeOfDoc(docLeft);
       if (layout.left.scaled){
         // A scaled left panel is matched to the main height: a main height of 600 and a panel
         // height of 400 give 1.5.
         scaleLeft = docOrigSize.y/docSizeLeft.y;
       }
       if (layout.left.sliding == false){
         offsetWidth += docSizeLeft.x * scaleLeft + layout.left.spacing;
         offsetWidthLL += docSizeLeft.x * scaleLeft + layout.left.spacing;
       }
     }
     Boolean thereIsRight = false; 
     importSVG importDocRight = null;
     Point2D.Double docSizeRight = null;
     double scaleRight = 1.0;
     if (layout != null && layout.right != null && layout.right.fileName != null && layout.right.enabled){
       thereIsRight = true;
       importDocRight = new importSVG(null , projectPath + layout.right.fileName+ ".svg", colorizeImages, null);
       importDocRight.prefix = "PfxU_x3";
       importDocRight.addPrefixesToIDS();
       docRight = importDocRight.doc;
       docSizeRight = svgHelper.getSizeOfDoc(docRight);
       if (layout.right.scaled){
         scaleRight = docOrigSize.y/docSizeRight.y;
       }
       if (layout.right.sliding == false){
         offsetWidth += docSizeRight.x * scaleRight + layout.right.spacing;
       }
     }
     Boolean thereIsTop = false;
     importSVG importDocTop = null;
     double scaleTop = 1.0;
     Point2D.Double docSizeTop = null;
     if (layout != null && layout.top != null && layout.top.fileName != null && layout.top.enabled){
       thereIsTop = true;
       importDocTop = new importSVG(null , projectPath + layout.top.fileName+ ".svg", colorizeImages, null);
       importDocTop.prefix = "PfxU_x0";
       importDocTop.addPrefixesToIDS();
       docTop = importDocTop.doc;
       docSizeTop = svgHelper.getSizeOfDoc(docTop);
       if (layout.top.scaled){
         // The width to match includes the side panels: a main width of 800 plus offsetWidth 310,
         // over a top panel 555 wide, gives a scale of 2.0.
         scaleTop = (docOrigSize.x + offsetWidth)/docSizeTop.x;
       }
       if (layout.top.sliding == false){
         offsetHeight += docSizeTop.y * scaleTop + layout.top.spacing;
         offsetHeightTT += docSizeTop.y * scaleTop + layout.top.spacing;
       }
       
     }
     Boolean thereIsBottom = false; 
     importSVG importDocBottom = null;
     double scaleBottom = 1.0;
     Point2D.Double docSizeBottom = null;
     if (layout != null && layout.bottom != null && layout.bottom.fileName != null && layout.bottom.enabled){
       thereIsBottom = true;
       importDocBottom = new importSVG(null , projectPath + layout.bottom.fileName+ ".svg", colorizeImages, null);
       importDocBottom.prefix = "PfxU_x1";
       importDocBottom.addPrefixesToIDS();
       docBottom = importDocBottom.doc;
       docSizeBottom = svgHelper.getSizeOfDoc(docBottom);
       if (layout.bottom.scaled){
         scaleBottom = (docOrigSize.x + offsetWidth)/docSizeBottom.x;
       }
       if (layout.bottom.sliding == false){
         offsetHeight += docSizeBottom.y * scaleBottom + layout.bottom.spacing;
       }
     }
     
     //READ AND APPEND OVERLAY - ImPOlaYx_30 - ImPOlaYx_31 - attrSetOverlayName
     // ze seznamu layoutInt get them all as iterate list
     if (layout != null && layout.overlay != null && layout.overlay.size() > 0){
       // Overlays are appended before the side panels, so the panels are painted over them. Each
       // overlay gets prefix ImPOlaYx_3 plus its list index; the index also counts disabled
       // entries, which keeps it in step with the overlay numbering in addEffect.
       for (int i=0; i < layout.overlay.size(); i++){
         LayoutInt layoutOverlayt = (LayoutInt) layout.overlay.get(i);
         if (layoutOverlayt != null && layoutOverlayt.enabled){
           //GET overlay SVG, add files
           importSVG importDocOverlay = new importSVG(null , projectPath + layoutOverlayt.fileName+ ".svg", colorizeImages, null);
           importDocOverlay.prefix = "ImPOlaYx_3"+i;
           importDocOverlay.addPrefixesToIDS();
           Point2D.Double docSize = svgHelper.getSizeOfDoc(importDocOverlay.doc);
           double scale = 1.0;
           // A scaled overlay is fitted inside the main size while keeping its aspect: for a main
           // document of 800x600 and an overlay of 400x400, scaleX is 2 and scaleY is 1.5, so 1.5
           // is used.
           if (layoutOverlayt.scaled){
             double scaleX = docOrigSize.x / docSize.x;  //jen se zoomem SAME ROZMER PRIPADE
             scale = scaleX;
             double scaleY =  docOrigSize.y/docSize.y;
             if (scaleY < scale){
               scale = scaleY;
             }
           }           

           //add prefix to mem animation variable
           String prefix = "Layout_overlay"+i+"__";
           // Variable names listed in the .svg.mem file next to the overlay are prefixed only when
           // that list has entries, so the same names used in several layouts don't collide.
           ArrayList<String> memList = visulib.getMem(projectPath + layoutOverlayt.fileName+ ".svg.mem");
           if (memList != null && memList.size() > 0){
             addPrefixToMemVariables(prefix, importDocOverlay.doc, memList);
           }
           
           // Overlays are placed at 0,0 with layout code 10, never sliding and with background
           // set, so their elements whose id starts with pozadiNoSeL are dropped.
           appendLayoutElements(doc, importDocOverlay.doc, defsElement, 0, 0, "ImPOlaYx_3"+i, scale, false, docOrigSize, docSize, 10, offsetWidthLL, offsetWidth, offsetHeight, true, 0, null, 1.0);
         }
       }
     }
     
     if (thereIsLeft == true){
       //add prefix to mem animation variable
       String prefix = "Layout_left__";
       ArrayList<String> memList = visulib.getMem(projectPath + layout.left.fileName+ ".svg.mem");
       if (memList != null && memList.size() > 0){
         addPrefixToMemVariables(prefix, docLeft, memList);
       }
       // The left panel starts at x 0 and below the top panel, at offsetHeightTT.
       appendLayoutElements(doc, docLeft, defsElement, 0, offsetHeightTT, importDocLeft.prefix, scaleLeft, layout.left.sliding, docOrigSize, docSizeLeft, 2, offsetWidthLL, offsetWidth, offsetHeight, layout.left.background, layout.left.sizeOfTab, parseTabColor(layout.left), layout.left.opacityOfTab);
     }
     if (thereIsRight == true){
       //add prefix to mem animation variable
       String prefix = "Layout_right__";
       ArrayList<String> memList = visulib.getMem(projectPath + layout.right.fileName+ ".svg.mem");
       if (memList != null && memList.size() > 0){
         addPrefixToMemVariables(prefix, docRight, memList);
       }       
       // The right panel's x is offsetWidthLL plus the main width plus this value, minus the panel
       // width. Not sliding: a left share of 310, main width 800 and a right panel 100 wide with
       // spacing 5 give 310+105+800-100 = 1115, just past the main drawing and its spacing.
       // Sliding: the value is 0, which gives 1010, so the panel covers the right edge of the main
       // drawing.
       double offsetRightFromLeft = 0;
       if (layout.right.sliding == false){
         offsetRightFromLeft = docSizeRight.x * scaleRight + layout.right.spacing;
       }
       appendLayoutElements(doc, docRight, defsElement, (offsetWidthLL+offsetRightFromLeft+docOrigSize.x-(docSizeRight.x * scaleRight)), offsetHeightTT, importDocRight.prefix, scaleRight, layout.right.sliding, docOrigSize, docSizeRight, 3, offsetWidthLL, offsetWidth, offsetHeight, layout.right.background, layout.right.sizeOfTab, parseTabColor(layout.right), layout.right.opacityOfTab);
     }
     if (thereIsTop == true){
       //add prefix to mem animation variable
       String prefix = "Layout_top__";
       ArrayList<String> memList = visulib.getMem(projectPath + layout.top.fileName+ ".svg.mem");
       if (memList != null && memList.size() > 0){
         addPrefixToMemVariables(prefix, docTop, memList);
       }       
       // The top panel is placed at 0,0, so it starts above the left panel and runs across the
       // whole widened width.
       appendLayoutElements(doc, docTop, defsElement, 0,  0 , importDocTop.prefix , scaleTop, layout.top.sliding, docOrigSize, docSizeTop, 0, offsetWidthLL, offsetWidth, offsetHeight, layout.top.background, layout.top.sizeOfTab, parseTabColor(layout.top), layout.top.opacityOfTab);
     }
     if (thereIsBottom == true){
       //add prefix to mem animation variable
       String prefix = "Layout_bottom__";
       ArrayList<String> memList = visulib.getMem(projectPath + layout.bottom.fileName+ ".svg.mem");
       if (memList != null && memList.size() > 0){
         addPrefixToMemVariables(prefix, docBottom, memList);
       }       
       // Not sliding, the bottom panel's y works out to offsetHeightTT plus the main height plus
       // spacing. Sliding, its lower edge lines up with the bottom of the main drawing, so it
       // covers that part.
       double offsetBottomFromTop = 0;
       if (layout.bottom.sliding == false){
         offsetBottomFromTop = docSizeBottom.y * scaleBottom + layout.bottom.spacing;
       }
       appendLayoutElements(doc, docBottom, defsElement, 0, (offsetHeightTT + docOrigSize.y + offsetBottomFromTop - (docSizeBottom.y * scaleBottom)), importDocBottom.prefix, scaleBottom, layout.bottom.sliding, docOrigSize, docSizeBottom, 1, offsetWidthLL, offsetWidth, offsetHeight, layout.bottom.background, layout.bottom.sizeOfTab, parseTabColor(layout.bottom), layout.bottom.opacityOfTab);
     }     
     
     //UPRAVA VELIKOSTI SVG dokumentu
     if (offsetWidth > 0 || offsetHeight > 0){
       docOrigSize.x += offsetWidth;
       docOrigSize.y += offsetHeight;
       rootElm.setAttributeNS(null, "width", "" + docOrigSize.x);
       rootElm.setAttributeNS(null, "height", "" + docOrigSize.y);
       rootElm.setAttributeNS(null, "viewBox", "0 0 "+ docOrigSize.x+" "+docOrigSize.y);
     }

     NodeList nodeList3; Element ppEl;
     //POSUN OBSAHU elementu o offset - jinak je element(y) prekryt(y) vlozenymi z importu !!
     if (offsetWidthLL > 0 || offsetHeightTT > 0){
       if ((nodeList3 = rootElm.getChildNodes()) != null) {
         for (int i = 0; i < nodeList3.getLength(); i++) {
           try {
             ppEl = (Element)nodeList3.item(i);
             if (ppEl instanceof Element) {
               if (!ppEl.getNodeName().equalsIgnoreCase("defs")) {
                 String id = ppEl.getAttribute("id"); 
                 if (id != null && id.startsWith("PfxU_x") == false){
                   // Any transform the element already had is kept and applied inside the offset.
                   String oldTransform = ppEl.getAttribute("transform");
                   ppEl.setAttributeNS(null, "transform", "translate(" + offsetWidthLL + "," + offsetHeightTT + ")" + (oldTransform.isEmpty() ? "" : " " + oldTransform));
                 }
               }
             }
           } catch(Exception ex3) {   /**/}
         }
       }
     }
   }

   /*
    *  eff_Kontejner, colorize
    * */
   private static void appendLayoutElements(SVGDocument doc, SVGDocument importDoc, Element defsElement, double translateX, double translateY, String prefix, double scale, Boolean sliding, Point2D.Double svgSize, Point2D.Double docOrigSize, Integer inkLayout, double offsetWidthLL, double offsetWidth, double offsetHeight, Boolean background, Integer sizeOfTab, Color colorOfTab, Double opacityOfTab) {
     // svgSize carries the main document's original size, while the parameter named docOrigSize
     // carries the imported panel's own size. The inkLayout code 10 is used for overlays.
     // translateX and translateY are the panel's position in the enlarged document, and the offset
     // arguments are the values addLayout computed.
     NodeList nodeList2;
     Element elm2;
     Element bgElement = null;  //sem budu skladat group vsech items
     String colorOfTabString = "gray";
     String kontID = "";
     // kontID names the sliding group, and the tab handlers refer to it by that name in script;
     // for the top panel it is PfxU_x0kontGR0.
     kontID = prefix+"kontGR"+inkLayout;
     // For a sliding panel, the translate and scale go once on the group, and the elements inside
     // keep only their own transforms.
     if (sliding == true){
       bgElement = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "g"); //vytvorit element grouping album hierarchie
       bgElement.setAttributeNS(null, "id", kontID);
       if (translateX > 0 || translateY > 0){
         //scale
         if (scale != 1){
           bgElement.setAttributeNS(null, "transform", "translate(" + translateX + "," + translateY + ")" +" scale(" + scale +"," + scale +")");
         }
         else{
           bgElement.setAttributeNS(null, "transform", "translate(" + translateX + "," + translateY + ")");
         }
       }
       else{
         if (scale != 1){
             bgElement.setAttributeNS(null, "transform", "scale(" + scale +"," + scale +")");
         }
       }
       //setDisplayNone="YES"
       bgElement.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:setDisplayNone", "YES");
       //layoutType="0 top 1 bottom 2 left 3 right"
       bgElement.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:layoutType", ""+inkLayout);
       //default color for background per layout
       Element rect = importDoc.getElementById("pozadiNoSeL");    //pozadiNoSeL NoSeL
       if (rect != null){
         getStyleFromElement rectStyle = new getStyleFromElement(rect);
         if (rectStyle.fill != null && rectStyle.fill.isEmpty() == false){
           colorOfTabString = rectStyle.fill;
         }
       }
     }
     
     NodeList nodeList = importDoc.getRootElement().getChildNodes();
     if (nodeList != null) {
       // A removeChild call inside this loop changes the live NodeList, so the index is stepped
       // back to visit the following node.
       for (int i = 0; i < nodeList.getLength(); i++) {
         try {
           // Text and whitespace nodes fail this cast; the empty catch at the end skips them.
           elm2 = (Element)nodeList.item(i);
           
           if (elm2.getNodeName().equalsIgnoreCase("defs") == true) {
             // Children of the panel's defs are deep-imported into the main document's defs
             // element; non-element children fail the cast and are skipped.
             if ((nodeList2 = elm2.getChildNodes()) != null) {
               for (int j = 0; j < nodeList2.getLength(); j++) {
                 try {
                   Element defEl = (Element) doc.importNode( (Element)nodeList2.item(j) , true);
                   defsElement.appendChild(defEl);
                 } catch(Exception ex2) {  /**/ }
               }
             }
           }
           else if (!elm2.getNodeName().equalsIgnoreCase("style") && !elm2.getNodeName().equalsIgnoreCase("def")){   //jinak budou style irelevantni
             
             String id = elm2.getAttribute("id");
             // With background set, every root element whose id starts with pozadiNoSeL is
             // dropped. A missing id is an empty string here, so startsWith still works.
             if (background && id.startsWith("pozadiNoSeL")){
               elm2.getParentNode().removeChild(elm2);  //remove from import SVG
               i--;
             }
             else{
               // Only unscaled panels are resized. The check uses the bare id, so it must stay
               // before the prefixing below. A top or bottom background gets the full new width,
               // e.g. 800 plus 310 gives 1110. A left or right background gets the main height.
               if (scale == 1 && id.equals("pozadiNoSeL")){
                 if (inkLayout == 0 || inkLayout == 1){     //top bottom
                   elm2.setAttributeNS(null, "width", "" + (offsetWidth + svgSize.x));
                 }
                 else if (inkLayout == 2 || inkLayout == 3){ //left right
                   elm2.setAttributeNS(null, "height", "" + svgSize.y);
                 }
               }
                 
               if (id.startsWith("layer") || id.startsWith("pozadiNoSeL")){
                 //layer and background ids get the import prefix
                 elm2.setAttributeNS(null, "id", prefix+id);
               }
               // The deep import copies elm2 together with the id and size changes made above.
               Element importSVGElm = (Element) doc.importNode((Element)elm2, true);
               // The element's own transform is kept as a suffix, so it is applied inside the new
               // translation and scale.
               String oldTransform = importSVGElm.getAttribute("transform");
               String oldSuffix = oldTransform.isEmpty() ? "" : " " + oldTransform;
               
               if (sliding == false){
                 // An element at 0,0 with scale 1 is left with its own transform only.
                 if (translateX > 0 || translateY > 0){
                   //scale
                   if (scale != 1){
                     //set transform
                     importSVGElm.setAttributeNS(null, "transform", "translate(" + translateX + "," + translateY + ")" +" scale(" + scale +"," + scale +")" + oldSuffix);
                   }
                   else{
                     //set transform
                     importSVGElm.setAttributeNS(null, "transform", "translate(" + translateX + "," + translateY + ")" + oldSuffix);
                   }
                 }
                 else{
                   if (scale != 1){
                     importSVGElm.setAttributeNS(null, "transform", "scale(" + scale +"," + scale +")" + oldSuffix);
                   }
                 }
               }
               // Sliding elements go into the group in their source order.
               if (sliding == true){
                 bgElement.appendChild(importSVGElm);  //pridat do groupingu v poradi
               }
               else{
                 doc.getRootElement().appendChild(importSVGElm); //pridat MIMO groupiongm na root document
               }
             }
           }
         } catch(Exception ex) { /**/ }
       }

       //add bgElement and button if is sliding
       if (sliding == true){
         //ZALOZKA na kterou se klikne aby se Layout otevrel
         
         //find color of tab
         Double lengthOfTab = 75.0;
         Double heightOfTab = 30.0;
         Double zkosenyKusek = 15.0;
         //sizeOfTab
         double ratioOfTab = 20.0 * sizeOfTab / 100.0;
         Double lengthOfTabD = ratioOfTab * lengthOfTab;
         Double heightOfTabD = ratioOfTab * heightOfTab;
         Double zkosenyKusekD = ratioOfTab * zkosenyKusek;
         // An explicit tab colour overrides the pozadiNoSeL fill and the gray default;
         // Color(0,170,255) becomes "#00AAFF".
         if (colorOfTab != null){
           colorOfTabString = String.format("#%02X%02X%02X",colorOfTab.getRed(),colorOfTab.getGreen(),colorOfTab.getBlue());
         }
         
         // xx centres the tab on the main width, and yy puts it heightOfTabD above the main
         // height.
         double xx = svgSize.x / 2 - lengthOfTabD / 2;
         double yy = svgSize.y - heightOfTabD;
         String tabID1 = prefix + "tahaciPrvekHorniEl"+inkLayout;
         String tabID2 = prefix + "tahaciPrvekHorniEl2"+inkLayout;

         Element tab1 = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "polygon"); //<polygon xmlns="http://www.w3.org/2000/svg" points="545,-600 530,-585 640,-585 625,-600" fill="gray" width="120.00" height="15.00" display="visible" opacity="0.5" id="oKCq4tacT1fCP3WOL22225" ontouchend="top.layoutSlidingHide('pozadiNoSe',1)" onclick="pozadiNoSe.setAttributeNS(null,'display','none'); oKCq4tacT1fCP3WOL22226.setAttributeNS(null,'display','none'); oKCq4tacT1fCP3WOL22225.setAttributeNS(null,'display','visible');" /> 
         if (inkLayout == 0){
           // For the top panel, the wide edge lies on y 0 and the tab narrows downward. Adding
           // half of offsetWidth centres the tab on the whole document: for main width 800,
           // offsetWidth 310 and ratio 1, xx is 362.5 and the tab spans 517.5 to 592.5, around
           // 555.
           double ptsx3 = xx + offsetWidth / 2;
           tab1.setAttributeNS(null, "points", (ptsx3) + "," + (0.0) + " " + (ptsx3 + zkosenyKusekD) + "," + (0+heightOfTabD)  + 
                   " " + (ptsx3 + lengthOfTabD - zkosenyKusekD) + "," + (0+heightOfTabD)  + " " + (ptsx3 + lengthOfTabD) + "," + (0.0));
         }
         else if (inkLayout == 1){
           double ptsx3 = xx + offsetWidth / 2;
           // For the bottom panel, the wide edge lies at the main height plus offsetHeight. That
           // is the final bottom edge, because a sliding bottom adds nothing to offsetHeight.
           double ptsy3 = yy + offsetHeight;

           tab1.setAttributeNS(null, "points", (ptsx3) + "," + (ptsy3+heightOfTabD) + " " + (ptsx3 + zkosenyKusekD) + "," + (ptsy3)  + 
                   " " + (ptsx3 + lengthOfTabD - zkosenyKusekD) + "," + (ptsy3)  + " " + (ptsx3 + lengthOfTabD) + "," + (ptsy3+heightOfTabD));
         }
         else if (inkLayout == 2){
           // For the left panel, the wide edge lies on x 0 and the tab reaches heightOfTabD
           // inward. It is centred vertically on the main height plus offsetHeight.
           double ptsy3 = (offsetHeight + svgSize.y) / 2 - (lengthOfTabD / 2);
           tab1.setAttributeNS(null, "points", 0.0 + "," + (ptsy3) + 
                   " " + (0+heightOfTabD) + "," + (ptsy3 + zkosenyKusekD) + 
                   " " + (0+heightOfTabD) + "," + (ptsy3  + lengthOfTabD - zkosenyKusekD) + 
                   " " + (0.0) + "," + (ptsy3  + lengthOfTabD));
         }
         else if (inkLayout == 3){
           double ptsy3 = (offsetHeight + svgSize.y) / 2 - (lengthOfTabD / 2);
           // For the right panel, the wide edge lies at offsetWidthLL plus the main width. That is
           // the final right edge, because a sliding right panel adds nothing to offsetWidth.
           double ptsx3 = offsetWidthLL + svgSize.x;
           tab1.setAttributeNS(null, "points", (ptsx3) + "," + (ptsy3) + 
                   " " + (ptsx3 - heightOfTabD) + "," + (ptsy3 + zkosenyKusekD) + 
                   " " + (ptsx3 - heightOfTabD) + "," + (ptsy3  + lengthOfTabD - zkosenyKusekD) + 
                   " " + (ptsx3) + "," + (ptsy3  + lengthOfTabD));
         }
         tab1.setAttributeNS(null, "width", ""+lengthOfTabD);
         tab1.setAttributeNS(null, "height", ""+heightOfTabD);
         tab1.setAttributeNS(null, "fill", colorOfTabString);
         tab1.setAttributeNS(null, "stroke", "gray");
         tab1.setAttributeNS(null, "opacity", ""+opacityOfTab);

         tab1.setAttributeNS(null, "id", tabID1);
         // The open tab shows the group and the close tab, hides itself and calls
         // parent.layoutSlidingShow with the layout code, ignoring any error. Because the handler
         // names elements directly in script, the ids must be unique in the document.
         tab1.setAttributeNS(null, "onclick", kontID+".setAttributeNS(null,\"display\",\"visible\"); "
                 + tabID2+".setAttributeNS(null,\"display\",\"visible\"); "
                 + tabID1+".setAttributeNS(null,\"display\",\"none\"); "
                 + "try {parent.layoutSlidingShow("+inkLayout+")"
                 + "}catch(err) {}");        
         tab1.setAttributeNS(null, "ontouchend", "top.layoutSlidingIDS(evt,'"+kontID+"','"+tabID2+"','"+tabID1+"');");
         
         //klon polygonu navic zalozek pro zavreni
         Element tab2 = (Element)tab1.cloneNode(true);
         tab2.setAttributeNS(null, "id", tabID2);
         tab2.setAttributeNS(null, "onclick", kontID+".setAttributeNS(null,\"display\",\"none\"); "
                 + tabID2+".setAttributeNS(null,\"display\",\"none\"); "
                 + tabID1+".setAttributeNS(null,\"display\",\"visible\"); "
                 + "try {parent.layoutSlidingHide("+inkLayout+")"
                 + "}catch(err) {}");        
         tab2.setAttributeNS(null, "ontouchend", "top.layoutSlidingIDS2(evt,'"+kontID+"','"+tabID2+"','"+tabID1+"');");
         tab2.setAttributeNS(null, "display", "none");
         tab2.setAttributeNS(null, "opacity", "1.0");
         
         // The close tab is moved by the panel's own size times its scale. A top panel 100 high at
         // scale 2 moves the tab down 200, to the open panel's far edge. Bottom and right panels
         // move it by a negative amount.
         if (inkLayout == 0){
            tab2.setAttributeNS(null, "transform", "translate(0," + docOrigSize.y*scale + ")");
         }
         else if (inkLayout == 1){
            tab2.setAttributeNS(null, "transform", "translate(0,-" + docOrigSize.y*scale + ")");
         }
         else if (inkLayout == 2){
            tab2.setAttributeNS(null, "transform", "translate(" + docOrigSize.x*scale + ",0)");
         }
         else if (inkLayout == 3){
            tab2.setAttributeNS(null, "transform", "translate(-" + docOrigSize.x*scale + ",0)");
         }
         
         // The group is appended after both tabs, so when shown it is painted above them.
         doc.getRootElement().appendChild(tab1);
         doc.getRootElement().appendChild(tab2);
         doc.getRootElement().appendChild(bgElement);
       }
     }
   }//appendLayoutElements
   
   /**
    * Add effects elements fom Layouts to current project.eff XML.
    * @param layout
    * @param projectsPath
    * @param projectDir
    * @param visuFile
    */
   public void addEffect(Layout layout, String projectsPath, String projectDir, String visuFile) {
        // A null layout does nothing, and the project's effect file is left untouched.
        if (layout != null) {
            String sep = File.separator;
            // Layout effect files are read from the Layouts folder under projectsPath. The project
            // file sits in the directory projectsPath plus ".visu" and is named visuFile plus
            // projectDir plus ".eff".
            String projectLayoutsPath = projectsPath + sep + "Layouts" + sep;

            //read effects of current project
            TM_global TMG = new TM_global();
            File tmFile = new File(projectsPath + ".visu", visuFile + projectDir + ".eff");            
            TMG.loadFromFile(tmFile);
            
            //get reference to effects list, append
            LinkedList<TMSAVE_item> effItemList = TMG.getEffects();

            //iterate over layouts (left, right, top, bottom)
            copyEffectsWithPrefix(effItemList, layout.left, projectLayoutsPath, "PfxU_eff2", "PfxU_x2"); 
            // The effect and id prefixes pair up per side exactly as in addLayout: 2 left, 3
            // right, 0 top and 1 bottom.
            copyEffectsWithPrefix(effItemList, layout.right, projectLayoutsPath, "PfxU_eff3", "PfxU_x3"); 
            copyEffectsWithPrefix(effItemList, layout.top, projectLayoutsPath, "PfxU_eff0", "PfxU_x0"); 
            copyEffectsWithPrefix(effItemList, layout.bottom, projectLayoutsPath, "PfxU_eff1", "PfxU_x1"); 
            if (layout.overlay != null) {
                // x advances for every overlay entry, including null or disabled ones. Overlay n
                // therefore gets PfxU_eff(4+n) and ImPOlaYx_3n, the same index that addLayout
                // uses.
                Integer x = 0+4; //numbered after left, right, top, bottom
                for (LayoutInt layoutOverlay : (List<LayoutInt>) (List) layout.overlay) {
                    String prefix = "PfxU_eff" + x.toString(); //<!ID obsahuji PARENT GRUP IMPORTU prfeix! - EFFECT_1469269454902PfxU_x22>
                    String imagePrefix = "ImPOlaYx_3"+(x-4); //to find attr when add group with prefix
                    copyEffectsWithPrefix(effItemList, layoutOverlay, projectLayoutsPath, prefix, imagePrefix); 
                    x++;
                }
            }
            
            //save Effect with appended list
            TMG.saveToFile(tmFile);
        }
   }//addEffect
   
  /**
   * Read effect file, prefix items names and keys of hashes, then append to List<TMSAVE_item> list.
   * @param effectsList
   * @param layoutInt
   * @param layoutsDirPath
   * @param newEffectPrefix 
   * @param idPrefix the prefix addLayout gave the ids of the layout's elements
   */
  private void copyEffectsWithPrefix(LinkedList<TMSAVE_item> effectsList, LayoutInt layoutInt, String layoutsDirPath, String newEffectPrefix, String idPrefix) {
   // Null, nameless or disabled panels and panels without an .eff file add no effects.
   if(layoutInt != null && layoutInt.fileName != null && layoutInt.enabled){
     //get effect file, prefix
     File fileEffect = new File(layoutsDirPath, layoutInt.fileName + ".eff");
     if (fileEffect.exists() == true) {
        // The name prefix joins the effect prefix and the file name; a left panel file panelA
        // gives PfxU_eff2panelA_.
        String prefix = 
           newEffectPrefix  //default prfix for import TM effects
           + layoutInt.fileName + "_";

        //read effects of layout file
        TM_global TMG = new TM_global();
        TMG.loadFromFile(fileEffect);

        //all strongs - prefix items names and keys of hashes
        LinkedList<TMSAVE_item> layEffItemList = TMG.getEffects();
        for (TMSAVE_item item : layEffItemList) {
           //prefix name so the effect stays unique in the project
           item.name = prefix + item.name;

           //........... prefix keys of HasMaps all ton once....................
           item.positions = prefixValuesArrayKeys(item.positions, idPrefix);
           item.sizes = prefixValuesArrayKeys(item.sizes, idPrefix);

           item.fills = prefixValuesArrayKeys(item.fills, idPrefix);
           item.strokes = prefixValuesArrayKeys(item.strokes, idPrefix);
           item.opacities = prefixValuesArrayKeys(item.opacities, idPrefix);
           item.visibilites = prefixValuesArrayKeys(item.visibilites, idPrefix);
           item.rotations = prefixValuesArrayKeys(item.rotations, idPrefix);

           item.positionsInitTimes = prefixIntegerKeys(item.positionsInitTimes, idPrefix);
           item.sizesInitTimes = prefixIntegerKeys(item.sizesInitTimes, idPrefix);
           item.fillsInitTimes = prefixIntegerKeys(item.fillsInitTimes, idPrefix);
           item.strokesInitTimes = prefixIntegerKeys(item.strokesInitTimes, idPrefix);
           item.opacitiesInitTimes = prefixIntegerKeys(item.opacitiesInitTimes, idPrefix);
           item.visibilitiesInitTimes = prefixIntegerKeys(item.visibilitiesInitTimes, idPrefix);
           item.rotationsInitTimes = prefixIntegerKeys(item.rotationsInitTimes, idPrefix);
           
           //add to finally effect list
           effectsList.add(item);
        }
     }
   }
  }
  
  private static HashMap<String, TM_ValuesArray> prefixValuesArrayKeys(HashMap<String, TM_ValuesArray> map, String idPrefix) {
   // The result is a new map holding the same value objects. Keys that were distinct stay
   // distinct, since each gets the same prefix.
   HashMap<String, TM_ValuesArray> prefixedMap = new HashMap<String, TM_ValuesArray>();
   for(Map.Entry<String, TM_ValuesArray> entry : map.entrySet()) {
       String key = entry.getKey();
       TM_ValuesArray value = entry.getValue();
       // Keys get the prefix of the imported element ids, so "EFFECT_…" of the left layout
       // becomes "PfxU_x2EFFECT_…", which matches the imported element id.
       prefixedMap.put(idPrefix + key, value); //<!ID obsahuji PARENT GRUP IMPORTU prfeix! - PfxU_x2EFFECT_1469269454902>
   }
   return prefixedMap;
  }  
  
  private static HashMap<String, Integer> prefixIntegerKeys(HashMap<String, Integer> map, String idPrefix) {
   // Same renaming as prefixValuesArrayKeys, for the maps of start times.
   HashMap<String, Integer> prefixedMap = new HashMap<String, Integer>();
   for(Map.Entry<String, Integer> entry : map.entrySet()) {
       String key = entry.getKey();
       Integer value = entry.getValue();
       prefixedMap.put(idPrefix + key, value); //<!ID obsahuji PARENT GRUP IMPORTU prfeix! - PfxU_x2EFFECT_1469269454902>
   }
   return prefixedMap;
  }  
  
  //Color from #00AAFF to Color
  private static Color parseTabColor(LayoutInt layout){
    Color result = null;
    String colorOfTab = null;    
    // Only a string of exactly seven characters is parsed, and its first character is not checked.
    // The pairs at 1-3, 3-5 and 5-7 are read as hex, so "#00AAFF" gives 0,170,255. Null, other
    // lengths or bad hex give null, and the caller then uses the pozadiNoSeL fill or gray. A pair
    // such as "-1" parses to -1, the Color constructor rejects it and the catch returns null.
    if (layout.colorOfTab != null && layout.colorOfTab.length() == 7){
      try{
        //6 letters
        colorOfTab = layout.colorOfTab;
        result = new Color (
          Integer.valueOf( colorOfTab.substring( 1, 3 ), 16 ),
          Integer.valueOf( colorOfTab.substring( 3, 5 ), 16 ),
          Integer.valueOf( colorOfTab.substring( 5, 7 ), 16 ) );
      }catch(Exception ex){}
    }
    return result;
  }

  /**
   * Add prefix, than refresh root SVG element elements for animations from .mem 
   * @param prefix
   * @param docs
   * @param memList 
   */
  private void addPrefixToMemVariables(String prefix, SVGDocument docs, ArrayList<String> memList) {
   // The walk starts at the root, but only the root's descendants are processed.
   Element rootObj = docs.getRootElement();
   addPrefixToElementVariables(rootObj, prefix, memList);//pokud jeste nema nastaveno prefix animacnimu OBJECTU
  }
  
  private void addPrefixToElementVariables(Element objRoot, String prefix, ArrayList<String> memList){
   //get last object in object stack
   if (objRoot == null || objRoot.getChildNodes().getLength() == 0){
     return;
   }
        
   Element elm2;
   NodeList nodeList3;
   nodeList3 = objRoot.getChildNodes();
   // The walk is depth-first over element children and recurses into every element, labelled or
   // not.
   for (int k = 0; k < nodeList3.getLength(); k++) {
     try {
       if (nodeList3.item(k) instanceof Element) { //sanityCheck
          elm2 = (Element) nodeList3.item(k);

          //params, attrib, canva
          String labelValue = MS.getAttributeMS(elm2, "label"); 
          // Only elements with a non-empty label go through animObject, which renames the
          // variables named in memList with the prefix.
          if (labelValue != null && labelValue.isEmpty() == false){
            //oprava animaci zaroven pokud mame animaci a neni prefix
            animObject animObject = new animObject();
            animObject.setElementAkt(elm2, null);
            animObject.addPrefixToVariables(prefix, memList, true);
            if (animObject.attrSetList != null){
              if (animObject.attrSetList.listClick.isEmpty() == false){
                //onClickIDS at addPrefixToVariables
              }
              else if (animObject.attrSetList.listUp.isEmpty() == false){
              //onTouchendIDS at addPrefixToVariables
              }
              else if (animObject.attrSetList.listDown.isEmpty() == false){
              //onMouseDownIDS at addPrefixToVariables
                
              }
            }
          }
          // The recursion sits inside the try, so an exception while handling an element skips its
          // whole subtree, and the walk goes on with the next sibling.
          addPrefixToElementVariables(elm2, prefix, memList);//pokud jeste nema nastaveno prefix animacnimu OBJECTU
       }
     } catch(Exception ex) {}
   }
  }//addPrefixToElementVariables
}
