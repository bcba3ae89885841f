/*
 * Exposes one string value of an animComponent, chosen by index, as a typed, editable node
 * property. The runtime class of the type object selects how the stored string converts to and
 * from String, Integer, Double, Color or Boolean.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.Color;
import java.util.ResourceBundle;

import org.openide.nodes.PropertySupport;

public class MyPropertySupportReadWrite extends PropertySupport.ReadWrite {
       public animComponent obj = null;
       public Integer index;
       /**
        * Only its runtime class is used, both as the property's value type and to choose
        * conversions.
        */
       public Object type;

       MyPropertySupportReadWrite(animComponent obj, Integer index, Object type) {
            // The property name is fixed to "Status", and the display name and short description
            // both come from the same bundle key.
            super("Status", type.getClass(),
                    ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle").getString("NUMBER-OF-USERS"),
                    ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle").getString("NUMBER-OF-USERS"));
            this.obj = obj;
            this.index = index;
            this.type = type;
        }

        @Override
        public Object getValue() {
            String prop = obj.getV(index);
            if (type.getClass() == String.class) {
                return prop;
            }
            if (type.getClass() == Integer.class) {
               // The Integer and Double conversions throw NumberFormatException when the stored
               // string is not numeric.
               return Integer.valueOf(prop);
            }
            if (type.getClass() == Double.class) {
                return Double.valueOf(prop);
            }
            if (type.getClass() == Color.class) {
                Color color;
                // Expects #RRGGBB: "#FF8000" gives (255, 128, 0), while a shorter string or one
                // without '#' yields white.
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
                // Only "1", ignoring surrounding spaces, reads as true.
                if (prop.trim().equals("1")) {
                    return true;
                } else {
                    return false;
                }
            }
            // Types not handled above get the raw string.
            return obj.getV(index);
        }

        @Override
        public void setValue(Object val) {
            if (type.getClass() == String.class) {
                obj.setV(index, (String) val);
                return;
            }
            if (type.getClass() == Color.class) {
                Color col = (Color) val;
                // Colors are written as uppercase hex, so (255, 128, 0) becomes "#FF8000", the
                // form getValue reads back.
                obj.setV(index, String.format("#%02X%02X%02X", col.getRed(), col.getGreen(), col.getBlue()));
                return;
            }
            if (type.getClass() == Integer.class) {
                Integer ival = (Integer) val;
                obj.setV(index, "" + ival);
                return;
            }
            if (type.getClass() == Double.class) {
               String prop = val.toString();
                obj.setV(index, prop);
                return;
            }
            // Booleans are stored as "1" or "0"; values of any other type are not written.
            if (type.getClass() == Boolean.class) {
               Boolean boolval = (Boolean) val;
               if (boolval)
                    obj.setV(index, "1");
               else
                    obj.setV(index, "0");
                return;
            }
        }
    }
