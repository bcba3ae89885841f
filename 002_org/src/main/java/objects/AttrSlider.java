/*
 * Holds the settings of a slider bound to a tag, with range, decimal places, optional update tag,
 * write interval and release callback, plus a second, optional set of the same settings with a 2
 * suffix.
 */
package objects;

public class AttrSlider
{
	public AttrSlider(){
		
	}
	
	public AttrSlider(AttrSlider attrSlider){
		copy(attrSlider);
	}
	
	/**
	 * Declared final because the copy constructor calls it, so no subclass override can run before
	 * the subclass is constructed. It assigns references directly, which is enough for immutable
	 * Strings; attr is not copied and keeps "slider". A null argument throws.
	 */
	public final void copy(AttrSlider attrSlider){
		this.tag = attrSlider.tag;
		this.alias = attrSlider.alias;
		this.plcName = attrSlider.plcName;
		this.type = attrSlider.type;
		this.length = attrSlider.length;
		this.min = attrSlider.min;
		this.max = attrSlider.max;
		this.decplaces = attrSlider.decplaces;
		this.tagUpdate = attrSlider.tagUpdate;
		this.aliasUpdate = attrSlider.aliasUpdate;
		this.plcNameUpdate = attrSlider.plcNameUpdate;
		this.timeWriteMs = attrSlider.timeWriteMs;
		this.releaseCallback = attrSlider.releaseCallback;
		this.tag2 = attrSlider.tag2;
		this.alias2 = attrSlider.alias2;
		this.plcName2 = attrSlider.plcName2;
		this.type2 = attrSlider.type2;
		this.length2 = attrSlider.length2;
		this.min2 = attrSlider.min2;
		this.max2 = attrSlider.max2;
		this.decplaces2 = attrSlider.decplaces2;
		this.tagUpdate2 = attrSlider.tagUpdate2;
		this.aliasUpdate2 = attrSlider.aliasUpdate2;
		this.plcNameUpdate2 = attrSlider.plcNameUpdate2;
		this.timeWriteMs2 = attrSlider.timeWriteMs2;
	}
	public String attr = "slider";
	public String tag = "";
	public String alias = "";
	public String plcName = "";
	public String type = "";
	/**
	 * length, min, max and decplaces are kept as strings; a new slider covers 0 to 100 with no
	 * decimals.
	 */
	public String length = "1";
	public String min = "0";
	public String max = "100";
	public String decplaces = "0";
	/**
	 * The update and callback settings start null to mean not set, unlike the primary tag fields
	 * that start empty.
	 */
	public String tagUpdate = null;
	public String aliasUpdate = null;
	public String plcNameUpdate = null;
	public String timeWriteMs = null;
	public String releaseCallback = null;
	/**
	 * Every field of the second set starts null, so a slider uses it only when copied from or
	 * filled by other code.
	 */
	public String tag2 = null;
	public String alias2 = null;
	public String plcName2 = null;
	public String type2 = null;
	public String length2 = null;
	public String min2 = null;
	public String max2 = null;
	public String decplaces2 = null;
	public String tagUpdate2 = null;
	public String aliasUpdate2 = null;
	public String plcNameUpdate2 = null;
	public String timeWriteMs2 = null;
}
