/*
 * Holds a type code (value, string or date), a parameter code whose meaning depends on that type,
 * a string type name or project parameter data, and a save-as code. Setters turn display strings
 * into the integer codes, and getters turn the codes back into localized labels from the package
 * Bundle. A round trip therefore depends on both mappings agreeing.
 */
package org.renvimex.editor.svgeditor.animations;

import java.util.ResourceBundle;

import org.renvimex.datamodule.ProjectData;

public class animDatalog {

    /**
     * 0 is value, 1 string, 2 date; getType and getParam treat any other number as value.
     */
    private Integer typeNo = 0;
    /**
     * Meaning depends on typeNo; -1 marks automatic, which only the string type shows as such.
     */
    private Integer paramNo = 0;
    private String stringType = "Automatic";
    private Integer saveAs = 0;
    private ProjectData.paramsData stringTypeData = null;
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");

    public animDatalog() {
    }

    public String getType() {
        switch (typeNo) {
            case 1:
                return bundle.getString("STRING");
            case 2:
                return bundle.getString("DATE");
            default:
                return bundle.getString("VALUE");
        }
    }

    public Integer getTypeNo() {
        return typeNo;
    }

    public String getParam() {
        // The same paramNo reads differently per type: after setParam("Interval") gives 3, typeNo
        // 2 returns "Interval" while typeNo 0 returns the BINARY label.
        switch (typeNo) {
            case 1: {
                switch (paramNo) {
                    case 0:
                        return bundle.getString("GENERAL2");
                    case 1:
                        return "EtherNet/IP";
                    case 2:
                        return "Siemens";
                    case 3:
                        return "Modbus";
                    case 4:
                        return "OPC";
                    default: {
                        return bundle.getString("AUTOMATIC");
                    }
                }
            }
            case 2: {
                switch (paramNo) {
                    case 1:
                        return bundle.getString("DATE");
                    case 2:
                        return bundle.getString("TIME");
                    case 3:
                        return "Interval";
                    default:
                        return bundle.getString("DATETIME");
                }
            }
            default: {
                switch (paramNo) {
                    case 1:
                        return bundle.getString("HEXADECIMAL");
                    case 2:
                        return bundle.getString("OCTAL");
                    case 3:
                        return bundle.getString("BINARY");
                    default:
                        return bundle.getString("DECIMAL");
                }
            }
        }
    }

    public String getStringType() {
        return stringType;
    }

    public ProjectData.paramsData getStringTypeData() {
        return stringTypeData;
    }

    public Integer getSaveAs() {
        return saveAs;
    }

    public void setType(String str) {
        // Matching is case-insensitive against the localized labels; text matching none leaves
        // typeNo unchanged, and null throws.
        if (str.equalsIgnoreCase(bundle.getString("VALUE"))) {
            typeNo = 0;
        } else if (str.equalsIgnoreCase(bundle.getString("STRING"))) {
            typeNo = 1;
        } else if (str.equalsIgnoreCase(bundle.getString("DATE"))) {
            typeNo = 2;
        }
    }

    /**
     * Checks run top to bottom and the first match wins, so codes overlap across types: Decimal,
     * General and Date+Time all give 0. Only the automatic and general options also match their
     * bundle text; the other options match only their English literals.
     */
    public void setParam(String str) {
        if (str.equalsIgnoreCase("Decimal")) {
            paramNo = 0;
        } else if (str.equalsIgnoreCase("Hexadecimal")) {
            paramNo = 1;
        } else if (str.equalsIgnoreCase("Octal")) {
            paramNo = 2;
        } else if (str.equalsIgnoreCase("Binary")) {
            paramNo = 3;
        } else if (str.equalsIgnoreCase("Automatic") || str.equalsIgnoreCase(bundle.getString("AUTOMATIC"))) {
            paramNo = -1;
        } else if (str.equalsIgnoreCase("General") || str.equalsIgnoreCase(bundle.getString("GENERAL2"))) {
            paramNo = 0;
        } else if (str.equalsIgnoreCase("EtherNet/IP")) {
            paramNo = 1;
        } else if (str.equalsIgnoreCase("Siemens")) {
            paramNo = 2;
        } else if (str.equalsIgnoreCase("Modbus")) {
            paramNo = 3;
        } else if (str.equalsIgnoreCase("OPC")) {
            paramNo = 4;
        } else if (str.equalsIgnoreCase("Date+Time")) {
            paramNo = 0;
        } else if (str.equalsIgnoreCase("Date")) {
            paramNo = 1;
        } else if (str.equalsIgnoreCase("Time")) {
            paramNo = 2;
        } else if (str.equalsIgnoreCase("Interval")) {
            paramNo = 3;
        } else {
            // unknown values fall back to the first option
            paramNo = 0;
        }
    }

    public void setStringType(String param) {
        stringType = param;
    }

    /**
     * Sets a separate field from the String overload, so the two string-type forms are kept
     * independently.
     */
    public void setStringType(ProjectData.paramsData param) {
        stringTypeData = param;
    }

    public void setSaveAs(Integer param) {
        saveAs = param;
    }
}
