/*
 * Describes one tag for the web side: its address, PLC, length, type, original name, the ids of
 * the animations and effects that use it, extra params and an SQL-table flag. copy duplicates
 * every field, keeping nulls as null.
 */
package objects;

import java.util.ArrayList;
import java.util.List;

public class webTag
{
	public String address;
	public String plc;
	public Integer len;
	public Integer type = 0;
	public String origTag;
	public List<Long> anims;
	public List<Long> effects;
	public String params = null;
	public Boolean isSqlTable = null;
	
	/**
	 * tagy must not be null; its anim and effect lists are stored as the same objects, so later
	 * changes to them show through this webTag.
	 */
	public webTag(String address, Integer len, String plc, Integer type, String origTag, DataTagy tagy, String params, Boolean isSqlTable){
		this.address = address;
		this.len = len;
		this.plc = plc;
		this.type = type;
		this.origTag = origTag;
		this.anims = tagy.anim;
		this.effects = tagy.effect;
		this.params = params;
		this.isSqlTable = isSqlTable;
	}
	
	/**
	 * A null argument throws, since copy reads its fields without a check.
	 */
	public webTag(webTag val){
		copy(val);
	}
	
	public void copy(webTag val){
		if(val.address == null){
			this.address = null;
		}else{
			this.address = new String(val.address);
		}
		if(val.plc == null){
			this.plc = null;
		}else{
			this.plc = new String(val.plc);
		}
		if(val.len == null){
			this.len = null;
		}else{
			this.len = new Integer(val.len);
		}
		if(val.type == null){
			this.type = null;
		}else{
			this.type = new Integer(val.type);
		}
		if(val.origTag == null){
			this.origTag = null;
		}else{
			this.origTag = new String(val.origTag);
		}
		if(val.anims == null){
			this.anims = null;
		}else{
			// The anims list is new but holds the source's Long objects.
			this.anims = new ArrayList<Long>();
			for(Long entry : val.anims){
				this.anims.add(entry);
			}
		}
		if(val.effects == null){
			this.effects = null;
		}else{
			this.effects = new ArrayList<Long>();
			for(Long entry : val.effects){
				// Effects are rewrapped in new Long objects, with the same values as in the
				// source.
				this.effects.add(new Long(entry));
			}
		}
		if(val.params == null){
			this.params = null;
		}else{
			this.params = new String(val.params);
		}
		if(val.isSqlTable == null){
			this.isSqlTable = null;
		}else{
			this.isSqlTable = new Boolean(val.isSqlTable);
		}
	}
}
