/*
 * Holds a component's descriptive attributes as public strings with defaults, a MasterID that
 * starts null, and an initially empty list of AttrComponentInside entries.
 */
package objects;

import java.util.ArrayList;
import java.util.List;

public class AttrComponent
{
	/*
	 *ATTRIBUTES
	 */
	public String attr = "Comp";
	public String name = "Component Name";
	public String desc = "Component Description";
	public String author = "Acme Automation";
	public String uniqueID = "";
	public String note = "";
	
	
	/*
	 * Special handling attributes
	 */
	public String MasterID = null;
	
	/*
	 * ELEMENTS LIST 
	 */
	
	public List<AttrComponentInside> list = new ArrayList<AttrComponentInside>();
}
