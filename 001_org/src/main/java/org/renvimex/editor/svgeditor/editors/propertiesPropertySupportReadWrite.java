/*
 * Read-write sheet property for an SVG item's value. Hex colour text is shown as a Color, and
 * other text is translated through the resource bundle when an "item_" entry exists. It picks
 * either the item-bound propertiesEditor or svgColorEditor depending on the default value's type.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Color;
import java.beans.PropertyEditor;
import java.util.ResourceBundle;

import org.renvimex.editor.svgeditor.svglib.propPropSupport;
import org.renvimex.hmi.svgeditor.properties.SVGPropertyItem;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.nodes.PropertySupport;

public class propertiesPropertySupportReadWrite extends PropertySupport.ReadWrite {

    private SVGPropertyItem itemLoc=null;
    private Object defaultValueLoc="";

    public propertiesPropertySupportReadWrite(SVGPropertyItem item, Object defaultValue) {
        // The property type is the default value's class, so a null defaultValue throws here.
        super("Status", defaultValue.getClass(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("NUMBER-OF-USERS"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("NUMBER-OF-USERS"));
        itemLoc=item;
        this.defaultValueLoc=defaultValue;

    }


    @Override
    public Object getValue() {

        try {

            String textInPattern = propPropSupport.getValue(itemLoc);

            // For example, "#00ff7f" becomes Color(0,255,127).
            if(textInPattern!=null && textInPattern.matches("#[0-9a-fA-F]{6}")) {
                Color kol = new Color( Integer.valueOf( textInPattern.substring( 1, 3 ), 16 ),
                        Integer.valueOf( textInPattern.substring( 3, 5 ), 16 ),
                        Integer.valueOf( textInPattern.substring( 5, 7 ), 16 ) );
                return kol;
            } else {

                // Load data from resources
                try {
                    // Null text produces the key "item_null". A missing key makes getString throw,
                    // which the inner catch swallows, so the raw text is returned.
                    String keyToCheck = "item_"+textInPattern;
                    String toReturn = ResourcesManager.bundle.getString(keyToCheck);
                    // An empty bundle entry also falls back to the raw text.
                    if(!toReturn.isEmpty()) {
                        return toReturn;
                    } else {
                        return textInPattern;
                    }
                } catch (Exception e) {

                }

                // Nothing found
                return textInPattern;
            }

        } catch (Exception e) {
            // Used when reading or colour parsing throws. It prefers the general value and falls
            // back to the item's default when that is empty.
            String pattern = itemLoc.getGeneralPropertyValue();

            if(pattern.isEmpty()) {
                pattern=itemLoc.getDefaultPropertyValue();
            }


            return pattern;
        }

    }

    /**
     * Does nothing, so edits are not stored through this property.
     */
    @Override public void setValue(Object value) {

    }

    @Override
    public PropertyEditor getPropertyEditor() {

        // Sets the static propertiesEditor.obj right after creating the editor, before the sheet
        // can attach an env.
        if (this.defaultValueLoc.getClass() == String.class) {
            propertiesEditor pe = new propertiesEditor();
            propertiesEditor.obj = itemLoc;
            return pe;
        } else {
            svgColorEditor sce = new svgColorEditor();
            sce.obj = itemLoc;
            return sce;
        }
    }
}
