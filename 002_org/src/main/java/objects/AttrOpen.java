/*
 * Carries the settings of an open action: command, target, lock flag, window options, title
 * colours and per-key title translations. copy overwrites every field from another instance,
 * building new String, Boolean and AttrOpenData objects, so the target keeps no reference to the
 * source's strings or data object.
 */
package objects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.renvimex.datamodule.objects.AttrOpenData;

public class AttrOpen
{
	public AttrOpen(){
		
	}
	
	/**
	 * Builds a duplicate by delegating to copy; the argument must not be null, since copy reads
	 * its fields directly.
	 */
	public AttrOpen(AttrOpen attrOpen){
		copy(attrOpen);
	}
	
	/**
	 * A null String or Boolean field in the source makes its wrapping constructor throw, so copy
	 * stops partway and leaves the later fields unchanged.
	 */
	public void copy(AttrOpen attrOpen){
		attr = new String(attrOpen.attr);
		command = new String(attrOpen.command);
		newWindow = new String(attrOpen.newWindow);
		target = new String(attrOpen.target);
		lockEnable = new String(attrOpen.lockEnable);
		openData = new AttrOpenData(attrOpen.openData);
		modal = new Boolean(attrOpen.modal);
		topBar = new Boolean(attrOpen.topBar);
		closeButton = new Boolean(attrOpen.closeButton);
		resize = new Boolean(attrOpen.resize);
		titleColor = new String(attrOpen.titleColor);
		textColor = new String(attrOpen.textColor);
		title = new String(attrOpen.title);
		// HashMap.putAll throws on a null map; the catch then leaves titleTrans as a fresh empty
		// map instead of failing the copy.
		try{
			titleTrans = new HashMap<String, List<String>>();
			// The map is new but the List values are the same objects as in the source, so editing
			// a list changes both.
			titleTrans.putAll(attrOpen.titleTrans);
		}catch(Exception e){}
	}
	
	/*
	 * ATTRIBUTES
	 */
	public String attr = "open";
	public String command = "";
	public String newWindow = "";
	public String target = "-1";
	public String lockEnable = "No";
	public AttrOpenData openData = null;
	public Boolean modal = false;
	public Boolean topBar = false;
	public Boolean closeButton = false;
	public Boolean resize = false;
	public String titleColor = "#1C648C";
	public String textColor = "#FFFFFF";
	public String title = "";
	public Map<String,List<String>> titleTrans = new HashMap <String,List<String>> ();

}
