/*
 * Copies an SVG element into another SVG document, centres it there and brings along what it needs
 * to render. The source is first cleaned in place: children with the two background ids are
 * removed, and layer groups lose their layer attributes. A deep copy is then imported into the
 * target. The root namespace declarations and defs children of the document open in the editor's
 * current handle are copied into the target. The copy is finally appended to the target root,
 * either as it is or wrapped in a group that may be translated.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.awt.geom.Rectangle2D;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.data;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.layers.LayerObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class importElement {
    
    /**
     * Convenience overload that always applies the centring translate and gives the copy the id
     * "test".
     */
    public static SVGDocument importElementIntoDoc( Element source , SVGDocument target , 
                                                    Integer frameWidth , Integer frameHeight ) {
        return importElementIntoDoc( source , target , frameWidth , frameHeight , true , "test" );

    }
    
    public static SVGDocument importElementIntoDoc( Element source , SVGDocument target , 
                                                    Integer frameWidth , Integer frameHeight , 
                                                    boolean applyTransform , 
                                                    String newId ) {
        // The document open in the current handle supplies the namespace declarations and defs
        // that are copied below, so this method needs an editor with an active handle.
        SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        SVGDocument currentDoc = (SVGDocument) currentHandle.getCanvas().getDocument();
        
        Element rootElement = target.getRootElement();
        
        // This loop changes the source element itself, not the imported copy, so the caller's
        // element stays modified after the call returns.
        final NodeList usebbNodeList;
        if ( (usebbNodeList=source.getChildNodes()) != null ) {
            // Removing a child shifts the live NodeList, so the index steps back after a removal
            // to visit the node that moved into its place.
            for ( int ii=0 ; ii<usebbNodeList.getLength() ; ii++ ) {
                try {
                    // Children that are not elements, such as whitespace text, fail this cast; the
                    // catch below reports them and the loop moves on.
                    Element bkgrdEl = (Element) usebbNodeList.item(ii);
                    if ( (bkgrdEl.getAttribute("id").equalsIgnoreCase("pozadiNoSeL")) 
                         || (bkgrdEl.getAttribute("id").equalsIgnoreCase("pozadi2NoSeL")) ) {
                        source.removeChild(bkgrdEl);
                        ii--;
                    
                    }
                    // Layer groups are recognised by the runtime DOM class name, so a plain group
                    // becomes an ordinary group once its layer attributes and id are removed.
                    if ( bkgrdEl.getClass().toString().endsWith("SVGOMGElement")) {
                        if ( LayerObject.isElementLayer( bkgrdEl)) { 
                            MS.removeAttributeMS(bkgrdEl,"groupmode");
                            bkgrdEl.removeAttribute("id");
                            MS.removeAttributeMS(bkgrdEl,"label");

                        }
                        
                    }
                    
                    
                } catch ( Exception e ) {
                    data.printStackTrace(e);
                
                }
    
            }
    
        }    
        
        
        
        
        // The import comes after the cleanup so that the deep copy already lacks the removed
        // backgrounds and layer attributes.
        Element newElement = (Element) target.importNode( source , true );  

        // import namespace declarations
        NamedNodeMap currentAttributesMap = currentDoc.getRootElement().getAttributes();
        // Only attributes whose name contains "xmlns" are copied, and only when the target root
        // lacks them, so existing target declarations are kept.
        for ( int ii=0 ; ii<currentAttributesMap.getLength() ; ii++ ) {
            String currentAttrName;
            if ( (currentAttrName=currentAttributesMap.item(ii).getNodeName()) != null ) {
                if ( (currentAttrName.contains("xmlns")) 
                      && (!rootElement.hasAttributeNS(currentAttributesMap.item(ii).getNamespaceURI() , currentAttributesMap.item(ii).getNodeName())) ) {
                    rootElement.setAttributeNS(   currentAttributesMap.item(ii).getNamespaceURI() ,
                                                  currentAttributesMap.item(ii).getNodeName() , 
                                                  currentAttributesMap.item(ii).getNodeValue());
                
                }
                
            }

        }
      
        
        
        // import resources into the target defs
        Element currentDefs = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().getDefsElement();
        
        NodeList currentdefsChilds = currentDefs.getChildNodes();
        
        // The target's defs container is taken to be the root's first child; every defs child of
        // the current document is appended to it.
        Element targetDefs = (Element) target.getRootElement().getFirstChild();
        
        if ( targetDefs!=null ) {
            if ( currentDefs!=null ) {
                if ( currentdefsChilds!=null ) {
                        
                    for ( int i=0 ; i<currentdefsChilds.getLength() ; i++ ) {
                        // One def that fails to import is reported and skipped, and the remaining
                        // defs are still copied.
                        try {
                            Element clonedChild = (Element) target.importNode( currentdefsChilds.item(i) , true );
                            targetDefs.appendChild(clonedChild);  
                        } catch ( Exception e ) {
                            data.printStackTrace(e);
                        
                        }
    
                    }
                
                }

            }

        }   
 
        
        
        
        
        
         
        // In the grouped case below the group receives newId as well, so both nodes carry it
        // unless the text branch renames the copy.
        newElement.setAttributeNS(null,"id",newId); 
      
        // Bounds are measured on the source inside the current handle, not on the imported copy,
        // because only the source is part of a rendered canvas.
        Rectangle2D currentBounds  = currentHandle.getSvgElementsManager().getSensitiveBounds(source); 
        if ( currentBounds != null ) {   // wrap into group and center
              
            Element groupel = target.createElementNS(target.getDocumentElement().getNamespaceURI(),"g");

            // A text copy is given the id "testInternal" so that it does not share its id with the
            // wrapping group.
            if ( newElement.getLocalName().equalsIgnoreCase("text") ) {
                newElement.setAttributeNS(null,"id","testInternal"); 
                groupel.setAttributeNS(null,"id","test"); 
                
            }    

            groupel.setAttributeNS(null,"id",newId);  
            // Groups whose id contains "mylongidcopy" are drawn with fill-opacity 0.4.
            if ( newId.contains("mylongidcopy")) {
                groupel.setAttributeNS(null,"fill-opacity","0.4");
                
            }


            // The translate moves the element's top-left corner to the origin and then centres it
            // in the frame. For bounds x=10, y=20, w=100, h=50 in a 400x300 frame: xpos = -10 +
            // (200 - 50) = 140 and ypos = -20 + (150 - 25) = 105. frameWidth/2 is integer
            // division, so a width of 401 also gives 200.
            Double xpos = new Double( -currentBounds.getX() );
            Double ypos = new Double( -currentBounds.getY() );

            xpos += (frameWidth/2 - (currentBounds.getWidth()/2  )  );

            ypos += (frameHeight/2 - (currentBounds.getHeight()/2  )  );



            // When applyTransform is false the group is still created, but the copy keeps its
            // original coordinates.
            if ( applyTransform ) {
                String newTransform = "translate(" + xpos + "," + ypos + ")";
                groupel.setAttributeNS (null,"transform",newTransform);
                
            }

            groupel.appendChild(newElement);               
            rootElement.appendChild(groupel);   
            
        } else {
            rootElement.appendChild(newElement);     
            
        }
        
        // The result is the changed target document; the return value is always null.
        return null;

    }

    
}
