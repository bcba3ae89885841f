/*
 * Same typed property as MyPropertySupportReadWrite, but its value lives in animObject's chart
 * data, reached through getChartV and setChartV with indexObject and index. The conversion rules
 * are identical: colors as #RRGGBB with white for malformed text, and booleans as "1" or "0".
 * Color properties also supply an svgColorEditor tied to the same chart slot.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.Color;
import java.beans.PropertyEditor;
import java.util.ResourceBundle;

import org.renvimex.editor.svgeditor.editors.svgColorEditor;
import org.openide.nodes.PropertySupport;

public class MyPropertySupportReadWriteChart extends PropertySupport.ReadWrite {
       private animObject animObj = null;
       private final Integer index;
       /**
        * Passed as the first coordinate to getChartV and setChartV, with index as the second.
        */
       private final Integer indexObject;
       private final Object type;

       MyPropertySupportReadWriteChart(animObject animObj, Integer index, Integer indexObject, Object type) {
            super("Status", type.getClass(),
                    ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle").getString("NUMBER-OF-USERS"),
                    ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle").getString("NUMBER-OF-USERS"));
            this.animObj = animObj;
            this.index = index;
            this.indexObject = indexObject;
            this.type = type;
        }

        @Override
        public Object getValue() {
            // Each read fetches the current chart string, so changes made elsewhere appear on the
            // next getValue.
            String prop = animObj.getChartV(indexObject, index);
            if (type.getClass() == String.class) {
                return prop;
            }
            if (type.getClass() == Integer.class) {
               return Integer.valueOf(prop);
            }
            if (type.getClass() == Double.class) {
                return Double.valueOf(prop);
            }
            if (type.getClass() == Color.class) {
                Color color;
                // "#00FF00" reads as (0, 255, 0); text shorter than seven characters or lacking
                // '#' falls back to white.
                if (prop.length() < 7 || !prop.startsWith("#")) {
                    color = new Color(255, 255, 255);
                } else {
                    color = new Color(
                            Integer.valueOf(prop.substring( 1, 3 ), 16 ),
                            Integer.valueOf(prop.substring( 3, 5 ), 16 ),
                            Integer.valueOf(prop.substring( 5, 7 ), 16 ));
                }
                return color;
            }
            if (type.getClass() == Boolean.class) {
                // Only "1", after trimming, counts as true.
                if (prop.trim().equals("1")) {
                    return true;
                } else {
                    return false;
                }
            }
            // Types not handled above are returned as the raw chart string.
            return animObj.getChartV(indexObject, index);
        }

        @Override
        public void setValue(Object val) {
            if (type.getClass() == String.class) {
                animObj.setChartV(indexObject, index, (String) val);
                return;
            }
            if (type.getClass() == Color.class) {
                Color col = (Color) val;
                // Uppercase #RRGGBB output keeps the value readable by getValue above.
                animObj.setChartV(indexObject, index, String.format("#%02X%02X%02X", col.getRed(), col.getGreen(), col.getBlue()));
                return;
            }
            if (type.getClass() == Integer.class) {
                Integer ival = (Integer) val;
                animObj.setChartV(indexObject, index, ""+ ival);
                return;
            }
            if (type.getClass() == Double.class) {
               String prop = val.toString();
                animObj.setChartV(indexObject, index, prop);
                return;
            }
            // Booleans are stored as "1" or "0"; other types are left unwritten.
            if (type.getClass() == Boolean.class) {
               Boolean boolval = (Boolean) val;
               if (boolval)
                    animObj.setChartV(indexObject, index, "1");
               else
                    animObj.setChartV(indexObject, index, "0");
                return;
            }
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            // Color properties get an svgColorEditor carrying the same animObject and both
            // indexes; every other type uses the default editor from PropertySupport.
            if (type.getClass() == Color.class) {
                svgColorEditor colorEditor = new svgColorEditor();
                colorEditor.animObj = animObj;
                colorEditor.indexObject = indexObject;
                colorEditor.index = index;
                return colorEditor;
            }
            return super.getPropertyEditor();
        }
    }
