/*
 * Maps a property item's value-type string to the editing widget that shows it.
 * getPropertyComponents holds the mapping and returns null for a null item, a null or empty type,
 * or a type it does not know. Number-chooser items named x, y, width or height get the
 * transform-aware variant, the same names propPropSupport.getValue fills from the selection
 * bounds. listMe runs the mapping over a list and keeps only the last widget built.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.util.Iterator;
import java.util.LinkedList;

import org.renvimex.hmi.svgeditor.properties.SVGPropertiesComboWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesEditableComboWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesEntryWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesFontChooserWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesFontSizeChooserWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesIdModifierWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesMarkerChooserWidgetNew;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesNumberChooserWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesNumberChooserWidgetWithTransform;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesPreserveAspectRatioChooser;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesRenderChooserWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesSliderWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesTwoRadioButtonsWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesValidatedEntryWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertyItem;

public class propertiesWidgets {
    
  
    /**
     * Holds only the widget for the last usable item passed to listMe; earlier widgets are
     * replaced and not kept.
     */
    private SVGPropertiesWidget currentWidget=null;
    
    
    /**
     * Despite the parameter name, entries are expected to be property items. A null list does
     * nothing, and for an empty list the previous widget stays in place.
     */
    public void listMe  ( LinkedList orderedSelectedElements ) {
        if ( orderedSelectedElements != null ) {  
            Iterator piter = orderedSelectedElements.iterator();
            while ( piter!=null && piter.hasNext() ) {
                SVGPropertyItem prop = null; 
                try {
                    // Entries that are not property items fail this cast and are skipped.
                    prop=(SVGPropertyItem) piter.next();
                } catch ( Exception e ) {
                    prop=null;

                }     
                
                 if ( prop != null ) {
                     prop.getPropertyName();
                     currentWidget = this.getPropertyComponents(prop);
                 }
                
            }
        }
          
        
    }
 
    
    /**
     * Type strings must match exactly and are case-sensitive, so "Combo" gives null. The property
     * name for the number choosers is compared ignoring case.
     */
    public static SVGPropertiesWidget  getPropertyComponents ( SVGPropertyItem item ) {
        SVGPropertiesWidget ret=null;
        String type=null;
        if ( item != null ) {
            // A null or empty type gives null and no widget is built.
            if ( (type=item.getPropertyValueType()) != null && ( ! type.equals("") ) ) {
                if ( type.equals( "renderchooser" ) ) {
                    ret = (SVGPropertiesWidget) new SVGPropertiesRenderChooserWidget ( item );                
                    
                } else if ( type.equals( "combo" ) ) {
                    ret = (SVGPropertiesWidget) new SVGPropertiesComboWidget ( item );                
                    
                } else if ( type.equals( "editablecombo" ) ) {
                    ret = (SVGPropertiesWidget) new SVGPropertiesEditableComboWidget ( item );                

                } else if ( type.equals( "markerchooser" ) ) {
                    ret = (SVGPropertiesWidget) new SVGPropertiesMarkerChooserWidgetNew ( item );                

                } else if ( type.equals( "slider" ) ) {
                    ret = (SVGPropertiesWidget) new SVGPropertiesSliderWidget ( item );                

                } else if ( type.equals( "tworadiobuttons" ) ) {
                    ret = (SVGPropertiesWidget) new SVGPropertiesTwoRadioButtonsWidget ( item );                

                } else if ( type.equals( "entry" ) ) {
                    ret = (SVGPropertiesWidget) new SVGPropertiesEntryWidget ( item );                

                } else if ( type.equals( "validatedentry" ) ) {
                    ret = (SVGPropertiesWidget) new SVGPropertiesValidatedEntryWidget ( item );                
                    
                } else if ( type.equals( "idmodifier" ) ) {
                    ret = (SVGPropertiesWidget) new SVGPropertiesIdModifierWidget ( item );                

                } else if ( type.equals( "fontchooser" ) ) {
                    ret = (SVGPropertiesWidget) new SVGPropertiesFontChooserWidget ( item );                
                    
                } else if ( type.equals( "fontsizechooser" ) ) {
                    ret = (SVGPropertiesWidget) new SVGPropertiesFontSizeChooserWidget ( item );                                
                    
                } else if ( type.equals( "positivenumberchooser" ) || type.equals( "numberchooser" ) ) {
                    // Both "positivenumberchooser" and "numberchooser" reach this choice, so the
                    // geometry names get the transform-aware widget whatever their sign rule.
                    if ( item.getPropertyName().equalsIgnoreCase("x") ||
                         item.getPropertyName().equalsIgnoreCase("y") ||
                         item.getPropertyName().equalsIgnoreCase("width") ||
                         item.getPropertyName().equalsIgnoreCase("height")       ) {
                        
                        ret = (SVGPropertiesWidget) new SVGPropertiesNumberChooserWidgetWithTransform ( item );
                        
                    } else {
                        ret = (SVGPropertiesWidget) new SVGPropertiesNumberChooserWidget ( item );
                        
                    }
                                    
                    
                    
                } else if ( type.equals( "preserveaspectratiochooser" ) ) {
                    ret = (SVGPropertiesWidget) new SVGPropertiesPreserveAspectRatioChooser ( item );                                

                
                }
            
            }
        }
        
        // Null here means the caller has no widget for the item.
        return( ret );    
    }    
    

}
