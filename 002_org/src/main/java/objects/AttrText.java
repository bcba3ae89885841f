/*
 * Holds a text display bound to a tag: a list of map entries and an optional, ordered map from key
 * to MultipleChoiceData, each pairing a text with per-key lists of translated strings. Both copy
 * methods rebuild every collection so the copy shares no mutable container with the source.
 */
package objects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AttrText
{
	/*
	 * Special handling class
	 */
	public static class MultipleChoiceData{
		public MultipleChoiceData(){
			
		}
		public MultipleChoiceData(MultipleChoiceData multipleChoiceData){
			copy(multipleChoiceData);
		}
		
		/**
		 * The source's translation map must not be null. Each key gets a new LinkedList with the
		 * same strings, and LinkedHashMap keeps the source's key order.
		 */
		public final void copy(MultipleChoiceData multipleChoiceData){
			this.text = multipleChoiceData.text;
			this.translation = new LinkedHashMap<String, List<String>>();
			for(Map.Entry<String, List<String>> entity : multipleChoiceData.translation.entrySet()){
				String key = entity.getKey();
				List<String> values = entity.getValue();
				List<String> newValues = new LinkedList<String>();
				for(String value : values){
					newValues.add(value);
				}
				this.translation.put(key, newValues);
			}
		}
		
		public String text = "";
		public Map<String,List<String>> translation = new LinkedHashMap <String,List<String>> ();
	}
	
	/**
	 * Replaces the null field default, so a new AttrText always starts with an empty, usable map
	 * list.
	 */
	public AttrText(){
		this.map = new ArrayList<String>();
	}

	/**
	 * attr, tag, alias and plcName must be non-null in the source, since new String throws on
	 * null.
	 */
	public void copy(AttrText attrText){
		this.attr = new String(attrText.attr);
		this.tag = new String(attrText.tag);
		this.alias = new String(attrText.alias);
		this.plcName = new String(attrText.plcName);
		this.map = new ArrayList<String>();
		// A null source list still gives this instance an empty list, never null.
		if(attrText.map != null){
			for(String entry : attrText.map){
				this.map.add(entry);
			}
		}
		// translation keeps null as null; otherwise each MultipleChoiceData is copied through its
		// copy constructor, keeping key order.
		if(attrText.translation == null){
			this.translation = null;
		}else{
			this.translation = new LinkedHashMap<String, AttrText.MultipleChoiceData>();
			for(Map.Entry<String, MultipleChoiceData> translationEntry : attrText.translation.entrySet()){
				MultipleChoiceData multipleChoiceData = new MultipleChoiceData(translationEntry.getValue());
				this.translation.put(translationEntry.getKey(), multipleChoiceData);
			}
		}
	}
	
	/*
	 * ATTRIBUTES
	 */
	public String attr = "text";
	public String tag = "";
	public String alias = "";
	public String plcName = "";
	/*
	 * ELEMENT LISTS
	 */
	public List<String> map = null;
	public LinkedHashMap <String,MultipleChoiceData> translation = null;
}
