/*
 * Sheet property for an SVG colour attribute that converts between item text and java.awt.Color.
 * Reading accepts "#rrggbb", "r,g,b" or "[r,g,b]" text, and writing stores the colour back on the
 * item as "#rrggbb". A non-String default value switches the editor to svgColorEditor.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Color;
import java.beans.PropertyEditor;
import java.util.ResourceBundle;

import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.propPropSupport;
import org.renvimex.hmi.svgeditor.properties.SVGPropertyItem;
import org.openide.nodes.PropertySupport;

public class propertiesPropertySupportReadWriteColor extends PropertySupport.ReadWrite {

    private SVGPropertyItem itemLoc=null;
    private Object defaultValueLoc="";

    public propertiesPropertySupportReadWriteColor(SVGPropertyItem item, Object defaultValue) {
        super("Status", defaultValue.getClass(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("NUMBER-OF-USERS"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("NUMBER-OF-USERS"));
        itemLoc=item;
        this.defaultValueLoc=defaultValue;
    }

    @Override
    public Object getValue() {

        try {

            String textInPattern = propPropSupport.getValue(itemLoc);

            if(textInPattern!=null) {

                // For example, "#102030" becomes Color(16,32,48).
                if(textInPattern.matches("#[0-9a-fA-F]{6}")) {
                    Color kol = new Color( Integer.valueOf( textInPattern.substring( 1, 3 ), 16 ),
                            Integer.valueOf( textInPattern.substring( 3, 5 ), 16 ),
                            Integer.valueOf( textInPattern.substring( 5, 7 ), 16 ) );
                    return kol;
                } else {
                    if (textInPattern != null && (textInPattern.matches("\\d+,\\d+,\\d+") || textInPattern.matches("\\[\\d+,\\d+,\\d+\\]"))) {
                        // Strips the brackets so both forms split the same way. For example,
                        // "[12,200,7]" gives {"12","200","7"} and Color(12,200,7).
                        String[] colorTable = textInPattern.replace("[", "").replace("]", "").split(",");
                        Color kol = new Color( Integer.valueOf( colorTable[0] ),
                                Integer.valueOf( colorTable[1] ),
                                Integer.valueOf( colorTable[2] ) );
                        return kol;
                    }else {
                        // Text in none of the three forms, such as a colour name, is shown as it
                        // stands.
                        return textInPattern;
                    }
                }
            } else {
                return textInPattern;
            }

        } catch (Exception e) {
            // Reached when, for example, "300,0,0" passes the regex but Color rejects components
            // over 255. The raw text is then returned.
            return propPropSupport.getValue(itemLoc);
        }

    }

    @Override public void setValue(Object valueLoc) {

        try {
            // A Color from the editor is turned into "r,g,b" text and stored as hex below.
            String valueText = (valueLoc instanceof Color)
                    ? ((Color) valueLoc).getRed() + "," + ((Color) valueLoc).getGreen() + "," + ((Color) valueLoc).getBlue()
                    : (String) valueLoc;
            // Hex text is stored unchanged.
            if (valueText != null && valueText.matches("#[0-9a-fA-F]{6}") ) {
                itemLoc.changePropertyValue(valueText);
            } else {
                if (valueText != null && (valueText.matches("\\d+,\\d+,\\d+") || valueText.matches("\\[\\d+,\\d+,\\d+\\]"))) {
                    // Brackets are removed before splitting, as in getValue.
                    String[] colorTable = valueText.replace("[", "").replace("]", "").split(",");
                    int r = Integer.valueOf(colorTable[0]);
                    int g = Integer.valueOf(colorTable[1]);
                    int b = Integer.valueOf(colorTable[2]);
                    String kolorokt = "#";
                    String hexR;
                    String hexG;
                    String hexB;
                    hexR = Integer.toHexString(r);
                    hexG = Integer.toHexString(g);
                    hexB = Integer.toHexString(b);
                    // Pads single-digit hex so each channel takes two characters. For example,
                    // Color(10,200,5) becomes "10,200,5", then "a" is padded to "0a", giving
                    // "#0ac805".
                    if (hexR.length() == 1) {
                        hexR = "0" + hexR;
                    }
                    if (hexG.length() == 1) {
                        hexG = "0" + hexG;
                    }
                    if (hexB.length() == 1) {
                        hexB = "0" + hexB;
                    }

                    String colorToSet = kolorokt + hexR + hexG + hexB;

                    // Text in any other form is not stored. A value that is neither Color nor
                    // String fails the cast and is only logged.
                    itemLoc.changePropertyValue(colorToSet);
                }

            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }

    }

    @Override
    public PropertyEditor getPropertyEditor() {
        // A String default keeps the sheet's standard editor for that type.
        if (this.defaultValueLoc.getClass() == String.class) {
            return super.getPropertyEditor();
        } else {
            svgColorEditor pe = new svgColorEditor();
            pe.obj = itemLoc;
            return pe;
        }

    }
}
