/*
 * Holds the settings of a set action that writes a tag: its alias, PLC name, type, prompt, memory
 * and logging options, string format and an optional AttrSetData block. copy duplicates another
 * instance field by field and tolerates null fields by skipping them.
 */
package objects;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.project.Project;

public class AttrSet
{
	public AttrSet(){
		
	}
	
	/**
	 * Only tag and prompt are set; tag is the trimmed text that CheckTagGui.formulaParse returns
	 * for the raw tag, labelled "Anim Tag" and checked against ProjectData.TYPE_All, and all other
	 * fields keep their defaults.
	 */
	public AttrSet(Project currentProject, String tag, String prompt, boolean usePlcName){
		this.tag = CheckTagGui.formulaParse(currentProject, tag, "Anim Tag", ProjectData.TYPE_All.name, true, false, usePlcName).text.trim();
		this.prompt = prompt;
	}
	
	public void copy(AttrSet attrSet){
		// A null argument leaves this instance untouched.
		if(attrSet != null){
			// If tag or alias is null, new String throws and the outer catch skips every remaining
			// field in this block, though title, WRID, batchID and data are still copied below.
			try{
				this.tag = new String(attrSet.tag);
				this.alias = new String(attrSet.alias);
				// Each inner try lets one null field fail alone, keeping this instance's previous
				// value for that field.
				try{this.plcName = new String(attrSet.plcName);}catch(Exception e){}
				try{this.type = new String(attrSet.type);}catch(Exception e){}
				try{this.prompt = new String(attrSet.prompt);}catch(Exception e){}
				try{this.src = new String(attrSet.src);}catch(Exception e){}
				try{this.memory = new String(attrSet.memory);}catch(Exception e){}
				try{this.logging = new String(attrSet.logging);}catch(Exception e){}
				try{this.loggingText = new String(attrSet.loggingText);}catch(Exception e){}
				try{this.stringType = new String(attrSet.stringType);}catch(Exception e){}
				try{this.lockEnable = new String(attrSet.lockEnable);}catch(Exception e){}
			}catch(Exception e){}
			try{this.title = new String(attrSet.title);}catch(Exception e){}
			// A null WRID fails to unbox into new Integer, so this.WRID keeps its old value rather
			// than becoming null.
			try{this.WRID = new Integer(attrSet.WRID);}catch(Exception e){}
			try{this.batchID = new Integer(attrSet.batchID);}catch(Exception e){}
			try{
				// A null data block is copied as null; otherwise a fresh AttrSetData receives the
				// source's contents through its own copy.
				if(attrSet.data == null){
					this.data = null;
				}else{
					this.data = new AttrSetData();
					this.data.copy(attrSet.data);
				}
			}catch(Exception e){}
		}
	}
	
	/*
	 * ATTRIBUTES
	 */
	public String attr = "set";
	public String tag = "";
	public String alias = "";
	public String plcName = "";
	public String prompt = "";
	public String src = "";
	public String type = "";
	public String memory = "NO";
	public String logging = "NO";
	public String loggingText = "";
	public String stringType = "10;0;Automatic";
	public String lockEnable = "NO";
	public String title = "";
	public Integer WRID = null;
	public Integer batchID = 1;
	/*
	 * ELEMENTS LIST
	 */
	public AttrSetData data = null;
}
