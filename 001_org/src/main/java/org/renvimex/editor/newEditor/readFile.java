/*
 * Returns a script's text read from the given path as UTF-8. If no file exists at that path, it
 * returns a starter template instead. When isdynamic is true the template assigns init,
 * datarefresh and remove functions on this. Otherwise it declares top-level init, destroy and
 * periodic functions. A failed read is passed to data.printStackTrace, and the caller then gets an
 * empty string.
 */
package org.renvimex.editor.newEditor;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.data;

public class readFile {
public static String readFile(String filename, boolean isdynamic) {

    File file;
    String out="";
    try {
      file = new File(filename);
    if (file.exists()) {
      out = FileUtils.readFileToString(file, "UTF-8");
    } else {
    	// The template is only returned and never written to disk, so each later call on the same
    	// missing path builds it again.
    	if (isdynamic) {
    		
    		// The functions are attached to this, so whatever object evaluates the script gets
    		// init(svg, component, properties, values), datarefresh(data) and remove().
    		out="\n"
						+ "\n"
						+ "//this function is called when view is loaded\n"
						+ "//you can put all your initialization code here\n"
						+ "//parameter svg is the SVG Document\n"
						+ "//parameter component is the Component element\n"
						+ "//parameter properties are the componens' properties\n"
						+ "//parameter values are filled in values in properties for type object\n"
						+ "//use this.renvimex for renvimex functions\n"
						+ "//all element ids should be used with prefix_id_\n"
						+ "//for example this.renvimex.setText(\"prefix_id_text0001\",\"value\"); \n"
						+ "this.init=function(svg,component,properties,values){\n"
						+ "\n"
						+ " }\n"
						+ "\n"
						+ " //This funcion is called each time\n"
						+ " //new data are avaiable\n"
						+ " //data is array of values\n"
						+ "this.datarefresh=function(data){\n"
						+ "\n"
						+ "\n"
						+ " }\n"
						+ "\n"
						+ "\n"
						+ " //This funcion is called when view is destroyed\n"
						+ " //remove all your created objects here\n"
						+ "this.remove=function(){\n"
						+ "\n"
						+ "\n"
						+ " }\n"
						+ "\n"
						+ "\n"
						+ " //Create custom functions like this\n"
						+ "//this.myFunction=function(parameters){\n"
						+ "// }\n"
						+ "//And call it like this this.myFunction(obj);\n";
    		
    		
    		
    	} else {
    		     out="function init() {\n" +
          "// initialization code\n" +
          "\n" +
          "}\n" +
          "\n" +
          "function destroy() {\n" +
          "// view hide code\n" +
          "\n" +
          "}\n" +
          "\n" +
          "function periodic() {\n" +
          "// periodically triggering code\n" +
          "  \n" +
          "}\n" +
          "\n" +
          "//uncomment to receive objects from other views\n" +
          "//function renvimexObjectReceived(data){}\n";
    		

        }
    }
    } catch (IOException e1) {
      // out is still empty here, because the exception came from the read, so a failing existing
      // file yields "" rather than a template.
      data.printStackTrace(e1);
    }
    // Never null; the result is file text, a template, or "".
    return out;
  }
}
