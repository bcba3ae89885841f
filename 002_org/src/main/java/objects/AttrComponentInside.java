/*
 * Holds one entry of a component: name, description, value strings, an integer type starting at 0,
 * two flags and a translations map.
 */
package objects;

import java.util.HashMap;

public class AttrComponentInside
{
	/*
	 * ATTRIBUTES
	 */
	public String variableName = "";
	public String name = "";
	public String desc = "";
	public String value = "";
	public String valueSub = "";
	public  Integer type = 0;
	public boolean hide = false;
	public boolean translate = false;
	public HashMap<String,String> translations= new HashMap <String,String> ();
}
