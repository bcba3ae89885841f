/*
 * Maps a property item's value type to the Swing widget that edits it. getPropertyComponents
 * compares the type string, case-sensitively, against a fixed set of names and returns a new
 * widget bound to the item. It returns null for a null item, an empty type or an unknown type.
 * listMe runs that factory over a list of items and keeps only the widget of the last non-null
 * item in currentWidget.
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
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesTwoRadioButtonsWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesValidatedEntryWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertiesWidget;
import org.renvimex.hmi.svgeditor.properties.SVGPropertyItem;

public class propertiesWidgets{
    /**
     * Holds the widget made for the last item listMe handled; it stays null if no item was
     * handled.
     */
    private SVGPropertiesWidget currentWidget=null;

    
    /**
     * A null list does nothing. Items that fail the cast are treated as null and skipped, which
     * leaves currentWidget at the previous widget.
     */
    public void listMe(LinkedList<SVGPropertyItem> lpl){
        if(lpl!=null){
            SVGPropertyItem i=null;
            Iterator it = lpl.iterator();
            while( it.hasNext()){
                try{
                    i = (SVGPropertyItem)it.next();
                }catch(Exception e){
                    i = null;
                }
                
                if (i!=null){
                String temp = i.getPropertyName();
                
                //vyrob componenty
                currentWidget = getPropertyComponents(i);
                }
                
            }
        }
    }
    
    /**
     * Returns a new widget on each call; callers must handle null for a type with no match.
     */
    public static SVGPropertiesWidget getPropertyComponents(SVGPropertyItem pi) {
        SVGPropertiesWidget ppw = null;
        if (pi!=null){
            String pt = pi.getPropertyValueType();
            if (pt!=null && !pt.equals("")){
                if ( pt.equals("renderchooser") ) {
                    ppw = new SVGPropertiesRenderChooserWidget(pi);
                } else if ( pt.equals("combo") ) {
                    ppw = new SVGPropertiesComboWidget(pi);
                } else if ( pt.equals("editablecombo") ) {
                    ppw = new SVGPropertiesEditableComboWidget(pi);
                } else if ( pt.equals("markerchooser") ) {
                    ppw = new SVGPropertiesMarkerChooserWidgetNew(pi);
                } else if ( pt.equals("slider") ) {
                    // 'slider' uses the same plain number chooser as 'numberchooser'; getValue in
                    // propPropSupport shows slider values multiplied by 100.
                    ppw = new SVGPropertiesNumberChooserWidget(pi);
                } else if ( pt.equals("tworadiobuttons") ) {
                    ppw = new SVGPropertiesTwoRadioButtonsWidget(pi);
                } else if ( pt.equals("entry") ) {
                    ppw = new SVGPropertiesEntryWidget(pi);
                } else if ( pt.equals("validatedentry") ) {
                    ppw = new SVGPropertiesValidatedEntryWidget(pi);
                } else if ( pt.equals("idmodifier") ) {
                    ppw = new SVGPropertiesIdModifierWidget(pi);
                } else if ( pt.equals("fontchooser") ) {
                    ppw = new SVGPropertiesFontChooserWidget(pi);
                } else if ( pt.equals("fontsizechooser") ) {
                    ppw = new SVGPropertiesFontSizeChooserWidget(pi);
                } else if ( pt.equals("positivenumberchooser") || pt.equals("numberchooser") ) {
                    // position and size properties get the number chooser with transform
                    if (pi.getPropertyName().equalsIgnoreCase("x") || pi.getPropertyName().equalsIgnoreCase("y") || pi.getPropertyName().equalsIgnoreCase("width") || pi.getPropertyName().equalsIgnoreCase("height")) {
                        ppw = new SVGPropertiesNumberChooserWidgetWithTransform(pi);
                    } else {
                        ppw = new SVGPropertiesNumberChooserWidget(pi);
                    }
                } else if ( pt.equals("preserveaspectratiochooser")) {
                    ppw = new SVGPropertiesPreserveAspectRatioChooser(pi);
                }
            }
        }
        return ppw;
    }
}
