/*
 * Exposes a named Color getter and setter pair on a bean as a node property. Values are read and
 * written by reflection on every call, and editing goes to an svgColorEditor given the same bean,
 * method names and colorOnly flag.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.Color;
import java.beans.PropertyEditor;
import java.lang.reflect.Method;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.editor.svgeditor.editors.svgColorEditor;
import org.openide.nodes.PropertySupport;

public class propertySupportCustomColor extends PropertySupport.Reflection {
    private final Object bean;
    private final String getter;
    private final String setter;
    private final Boolean colorOnly;

    public propertySupportCustomColor(Object bean, String getterarg, String setterarg, Boolean colorOnlyArg) throws NoSuchMethodException {
        // The superclass resolves both methods here, so a missing one fails construction with
        // NoSuchMethodException.
        super(bean, Color.class, getterarg, setterarg);
        this.bean = bean;
        this.getter = getterarg;
        this.setter = setterarg;
        this.colorOnly = colorOnlyArg;
    }

    @Override
    public Object getValue() {
        try {
            Method getme = bean.getClass().getMethod(getter);
            Color getVal = (Color) getme.invoke(bean);
            return getVal;
        }
        catch (Exception e) {
            // Any failure while reading yields black.
            return ProjectData.colorBlack;
        }
    }

    public void setValue(Object arg) {
        try {
            // The setter is looked up with a Color parameter, so a String overload of the same
            // name is never chosen. Failures are swallowed.
            Method getme = bean.getClass().getMethod(setter, Color.class);
            getme.invoke(bean, (Color) arg);
        }
        catch (Exception e) {
        }
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        // A fresh editor is created on every request.
        svgColorEditor svgColorEditor = new svgColorEditor();
        svgColorEditor.objekt = bean;
        svgColorEditor.getter = getter;
        svgColorEditor.setter = setter;
        svgColorEditor.colorOnly = colorOnly;
        return svgColorEditor;
    }
}
