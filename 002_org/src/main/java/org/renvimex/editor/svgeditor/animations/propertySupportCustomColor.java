/*
 * Exposes a Color value of any bean as a sheet property, resolving the getter and setter by name
 * through reflection on every read and write. The editor it supplies is an svgColorEditor given
 * the same target, method names and colorOnly flag, so that editor can call the accessors itself.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.Color;
import java.beans.PropertyEditor;
import java.lang.reflect.Method;

import org.renvimex.editor.svgeditor.editors.svgColorEditor;
import org.openide.nodes.PropertySupport;

public class propertySupportCustomColor extends PropertySupport.Reflection{
	
	private final Object target;
	private final String getterName;
	private final String setterName;
	private final Boolean colorOnly;
	
    public propertySupportCustomColor(Object target, String getterName, String setterName, Boolean colorOnly) throws NoSuchMethodException {
    	super(target, Color.class, getterName, setterName);
        	this.target = target;
        	this.getterName = getterName;
        	this.setterName = setterName;
        	this.colorOnly = colorOnly;
    }

    @Override
    public Object getValue(){
        try {
        	Method m = target.getClass().getMethod(getterName);
            // Any lookup or invocation failure, including a getter that returns another type,
            // yields black.
            return (Color)m.invoke(target);
        }catch (Exception ex){
            return (Color)Color.black;
        }
    }
    
    public void setValue(Object obj){
        try {
            // The setter is looked up with a Color parameter, so on animSelectionNode this picks
            // setBgColor(Color) over the String overload; failures are ignored.
            Method m = target.getClass().getMethod(setterName, Color.class);
            m.invoke(target, (Color)obj);
        } catch (Exception e) {
        }
    }

    public PropertyEditor getPropertyEditor() {
		svgColorEditor svgce = new svgColorEditor();
		svgce.objekt = target;
		svgce.getter = getterName;
		svgce.setter = setterName;
		svgce.colorOnly = colorOnly;
    	return svgce;
    }
}
