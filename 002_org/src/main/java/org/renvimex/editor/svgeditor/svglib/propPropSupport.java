/*
 * Builds the NetBeans property sheet for the current selection and supplies the text shown for
 * each property. getProps calls loadProperties, which runs the shared properties collector over
 * the ordered selection and keeps its tab and property maps in static fields. For a single text,
 * rect, ellipse or path it repeats the collection while the tab count differs from an expected
 * number. getProps then turns each tab into a Sheet.Set of read/write property supports. getValue
 * resolves one item's display string from its chosen value, the values of the selected elements or
 * the selection bounds.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.ResourceBundle;

import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.editors.propertiesPropertySupportReadWrite;
import org.renvimex.editor.svgeditor.editors.propertiesPropertySupportReadWriteColor;
import org.renvimex.hmi.library.FormatStore;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.properties.SVGPropertyItem;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.w3c.dom.Element;

public class propPropSupport {
    /**
     * The value is resolved in order of priority: the explicitly chosen general value, then the
     * one value every selected element shares, then the item's default. The geometry names then
     * override it with the selection bounds. A result that parses as a number is reformatted
     * through FormatStore.formatShort, and any other text is returned unchanged.
     */
    static public String getValue ( SVGPropertyItem p ) {
        String mValue = p.getGeneralPropertyValue();
        if (mValue != null && ! mValue.isEmpty()) {
            // choosen value
        } else { // try to figure value by all selected values of this property
            // Values are compared ignoring case. For example, "Red" and "red" count as the same
            // and give "Red", while "red" and "blue" fall back to the default.
            if ( p.propertyValues != null  ) {
                Boolean allAreSame = true;
                String first = "noinit";
                for (String v : p.propertyValues.values()) {
                    if ( first.equalsIgnoreCase("noinit")) { 
                        first=v;
                        
                    }

                    if ( ! v.equalsIgnoreCase(first) ) {
                        allAreSame=false;
                        
                    }
                } 
                if ( allAreSame ) {
                    mValue=first;
                } else {
                    mValue = p.getDefaultPropertyValue();  
                }
            } else { // leave default                    
               mValue = p.getDefaultPropertyValue(); 
                        
            }
        }
        
        // x, y, width and height always show the bounding box of the whole selection when one
        // exists, whatever value was resolved above.
        if ( (p.getPropertyName().equalsIgnoreCase("x")) 
              || (p.getPropertyName().equalsIgnoreCase("y"))
              || (p.getPropertyName().equalsIgnoreCase("width"))
              || (p.getPropertyName().equalsIgnoreCase("height"))           ) {
            SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            currentHandle.getSVGFrame();
            Rectangle2D selectionBounds = svglib.getBoundingBoxOfSelection();
            if ( selectionBounds != null ) {             
                if ( p.getPropertyName().equalsIgnoreCase("x") ) { 
                    mValue = String.valueOf( selectionBounds.getBounds2D().getX() );    
                }
                if ( p.getPropertyName().equalsIgnoreCase("y") ) {
                    mValue = String.valueOf( selectionBounds.getBounds2D().getY() );
                
                }
                if ( p.getPropertyName().equalsIgnoreCase("width") ) {
                    
                    mValue = String.valueOf( selectionBounds.getBounds2D().getWidth() );
                }
                if ( p.getPropertyName().equalsIgnoreCase("height") ) {
                    
                    mValue = String.valueOf( selectionBounds.getBounds2D().getHeight() );
                }
                
            }  

        }

        Double val = 0d;
        
            // Non-numeric results such as colour names or url references fail the parse and are
            // returned as they are.
            try {
                val = Double.valueOf(mValue);
                return FormatStore.formatShort(val);
                
            } catch ( Exception e ) {
                return mValue;                
                
            }
          
            
    
    }    
    
        /**
         * Both caches are replaced on every loadProperties call. They point at the collector's own
         * maps, so getProps reads whatever the last collection left there.
         */
        static private LinkedHashMap cachedTabMap = null ;   
        static private LinkedHashMap cachedPropertyItemsMap = null ;   
        /**
         * A single collector is created once when the class is initialised and is reused for every
         * selection.
         */
        static final private properties collector = new properties(Editor.getEditor());
        static private int retryCount = 0;
        
        /**
         * Must run before the caches are read. It collects properties for the ordered selection of
         * the current handle, then retries recursively for single shapes whose tab count looks
         * incomplete.
         */
        private static void loadProperties() {
            
            
            SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            LinkedList aObjList = currentHandle.getSelection().getOrderedSelectedElements();
            collector.handleProperties( aObjList );
            cachedTabMap = collector.tabMap;
            cachedPropertyItemsMap = collector.propertyItemsMap;
            
            if ( ( aObjList != null ) && ( aObjList.size()==1 ) ) {

                Element element = (Element) aObjList.getFirst();
                if ( element != null ) {
                    try {
                        // Each check resets retryCount only when its class matches, so the
                        // limit holds across the recursive chain.
                        if (    element.getClass().toString().endsWith("TextElement") &&
                                ( (cachedTabMap.size()!=8) && (retryCount<maxRetries) )
                           ) {
                                retryCount++; 
                                loadProperties();
                        } else if ( element.getClass().toString().endsWith("TextElement") ) {
                            retryCount=0;
                            
                        }

                        if (    element.getClass().toString().endsWith("RectElement") &&
                                ( (cachedTabMap.size()!=5) && (retryCount<maxRetries) )
                           ) {
                                retryCount++; 
                                loadProperties();
                        } else if ( element.getClass().toString().endsWith("RectElement") ) {
                            retryCount=0;
                            
                        }

                        if (    element.getClass().toString().endsWith("EllipseElement") &&
                                ( (cachedTabMap.size()!=5) && (retryCount<maxRetries) )
                           ) {
                                retryCount++; 
                                loadProperties();
                        } else if ( element.getClass().toString().endsWith("EllipseElement") ) {
                            retryCount=0;
                            
                        }

                        if (    element.getClass().toString().endsWith("PathElement") &&
                                ( (cachedTabMap.size()!=6) && (retryCount<maxRetries) )
                           ) {
                                retryCount++; 
                                loadProperties();
                        } else if ( element.getClass().toString().endsWith("PathElement") ) {
                            retryCount=0;
                            
                        }
                        
                        

                    } catch ( Exception e ){
                        // Any exception also resets the counter, so a failed chain does not use up
                        // the retries of the next selection.
                        retryCount=0;
                        
                    }
                
                }

            } 

                
                
            
            
        }
        /**
         * Upper bound on recursive re-collections within one loadProperties chain.
         */
        static private int maxRetries = 4;
        /**
         * Returns one Sheet.Set per tab in the item map's key order, named "prop0", "prop1" and so
         * on. The result is never null: with no caches, or if the outer loop fails, the list is
         * simply empty. When allProps is false, properties labelled "Id" are left out.
         */
        public static ArrayList getProps( boolean allProps ) {
            loadProperties();
            ArrayList ret=null;
            ArrayList tabspropsets = new ArrayList();
            if ( cachedTabMap!=null & cachedPropertyItemsMap!=null ) {
                try {
                    LinkedList keylist = new LinkedList( cachedPropertyItemsMap.keySet() );
                    Iterator citer = keylist.iterator();
                    while ( citer != null && citer.hasNext() ) {
                        // An error inside one tab is swallowed. A set already added for that tab
                        // stays in the list, possibly only partly filled, and the loop continues
                        // with the next tab.
                        try {
                            String tabName = (String) citer.next();                    
                            LinkedList propertyItems = (LinkedList) cachedPropertyItemsMap.get(tabName);
                            String dispName = (String) cachedTabMap.get(tabName);

                            // Tabs with no display name in the tab map are labelled with their
                            // key.
                            if (dispName==null || (dispName!=null && dispName.equals("")) ) {
                                dispName=tabName;                            

                            }

                            // Tabs shown as "Id." get no set at all.
                            if ( ! dispName.equalsIgnoreCase("Id.") ) {
                                tabspropsets.add( Sheet.createPropertiesSet());
                                Integer ptsi = tabspropsets.size()-1;
                                Sheet.Set ptset = (Sheet.Set) tabspropsets.get( ptsi );    
                                ptset.setDisplayName( dispName );
                                ptset.setShortDescription( dispName );
                                ptset.setName("prop"+ptsi);

                                if (dispName.equalsIgnoreCase("Id.")) {                            
                                    ptset.setDisplayName( ResourceBundle.getBundle( "org/renvimex/editor/svgeditor/svglib/Bundle").getString("GENERAL") ); 

                                } else {
                                    ptset.setDisplayName( dispName );                                

                                }    

                                // cc counts every item that casts, including skipped Id items, so
                                // property names such as "props3" follow the item's position in
                                // the tab.
                                ArrayList props = new ArrayList();
                                Integer cc=0;
                                Iterator piter = propertyItems.iterator();
                                while ( piter!=null && piter.hasNext() ) {
                                        SVGPropertyItem prop = null; 
                                        try {
                                            prop=(SVGPropertyItem) piter.next();
                                        } catch ( Exception e ) {
                                            prop=null;

                                        }                            
                                        if ( prop != null ) {
                                            cc++;
                                            // "renderchooser" items get the colour-aware support;
                                            // every other value type gets the plain read/write
                                            // support.
                                            if ( prop.getPropertyValueType().equalsIgnoreCase("renderchooser")  ) {
                                                props.add( new propertiesPropertySupportReadWriteColor(prop,Color.red ) );                    
                                                (( propertiesPropertySupportReadWriteColor) props.get(props.size()-1)).setName("props" + cc);

                                            } else {
                                                props.add( new propertiesPropertySupportReadWrite( prop , "" ) );
                                                (( propertiesPropertySupportReadWrite) props.get(props.size()-1)).setName("props" + cc);

                                            }    

                                            String dispName2 = prop.getPropertyLabel();
                                            // Without a label, the property name is used with the
                                            // tab name removed when it is followed by a dash. For
                                            // example, tab "stroke" and property "stroke-width"
                                            // give "width", which is then passed to
                                            // svglib.capitalizeChar.
                                            if ( dispName2 == null || dispName2.isEmpty() ) {
                                                dispName2 = prop.getPropertyName();
                                                if ( dispName2.toLowerCase().contains( dispName.toLowerCase() + "-" ) ) {
                                                    dispName2 = dispName2.substring( dispName.length() + 1 , dispName2.length() );

                                                }    

                                                dispName2 = svglib.capitalizeChar( dispName2 );
                                            } 

                                            ( (Node.Property) props.get(props.size()-1)).setDisplayName( dispName2 );
                                            ((Node.Property) props.get(props.size()-1)).setShortDescription( prop.getPropertyName() );
                                            // The Id property is still created and named; it is
                                            // just not put into the set.
                                            if ( ! allProps && dispName2.equalsIgnoreCase("Id") ) {
                                                continue;

                                            }    

                                            ptset.put( (Node.Property) props.get(props.size()-1) );
                                        }    

                                }    



                            } 

                        } catch ( Exception e ) {

                        }

                    }    

                } catch ( Exception e ) {
                    data.printStackTrace(e);
                    
                }

            }

            if ( tabspropsets != null ) {
                ret = tabspropsets;
                
            }    


            return ret;        

        }
}
