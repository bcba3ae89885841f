/*
 * Holds one attribute set's options as public fields: value limits, string settings, prompt, link,
 * SQL, script and tag settings, and choice and translation tables. The no-argument constructor
 * leaves the declared defaults. copy and the copy constructor fill an instance from another one:
 * plain fields are assigned, and the maps are rebuilt so the copy does not share their containers
 * with the source.
 */
package org.renvimex.datamodule.objects;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AttrSetData {
	
	public AttrSetData() {
		
	}
	
	public AttrSetData(AttrSetData src) {
		this.copy(src);
	}
	
	public final void copy(AttrSetData src) {
		// A null source leaves every field of this instance as it was.
		if (src == null)
			return;
		// These fields hold String, Boolean or Integer values, which cannot be changed, so copying
		// the reference is enough.
		try {this.mainType = src.mainType;
		} catch (Exception ex) {}
		try {this.setType = src.setType;
		} catch (Exception ex) {}
		try {this.value = src.value;
		} catch (Exception ex) {}
		try {this.valueMin = src.valueMin;
		} catch (Exception ex) {}
		try {this.aliasMin = src.aliasMin;
		} catch (Exception ex) {}
		try {this.valueMax = src.valueMax;
		} catch (Exception ex) {}
		try {this.aliasMax = src.aliasMax;
		} catch (Exception ex) {}
		try {this.valueDec = src.valueDec;
		} catch (Exception ex) {}
		try {this.valueType = src.valueType;
		} catch (Exception ex) {}
		try {this.valueLen = src.valueLen;
		} catch (Exception ex) {}
		try {this.stringType = src.stringType;
		} catch (Exception ex) {}
		try {this.stringMinNo = src.stringMinNo;
		} catch (Exception ex) {}
		try {this.stringLength = src.stringLength;
		} catch (Exception ex) {}
		try {this.stringPreddefText = src.stringPreddefText;
		} catch (Exception ex) {}
		try {this.stringEnds = src.stringEnds;
		} catch (Exception ex) {}
		try {this.stringBits = src.stringBits;
		} catch (Exception ex) {}
		try {this.text = src.text;
		} catch (Exception ex) {}
		try {this.prompt = src.prompt;
		} catch (Exception ex) {}
		try {this.promptText = src.promptText;
		} catch (Exception ex) {}
		try {this.isPassword = src.isPassword;
		} catch (Exception ex) {}
		try {this.cycle = src.cycle;
		} catch (Exception ex) {}
		try {this.openIntent = src.openIntent;
		} catch (Exception ex) {}
		try {this.url = src.url;
		} catch (Exception ex) {}
		try {this.openAsNew = src.openAsNew;
		} catch (Exception ex) {}
		try {this.sql = src.sql;
		} catch (Exception ex) {}
		try {this.connection = src.connection;
		} catch (Exception ex) {}
		// Both branches produce the source's value, so a null source value simply becomes null
		// here.
		if (src.scriptFunction == null)
			this.scriptFunction = null;
		else try {this.scriptFunction = src.scriptFunction;
		} catch (Exception ex) {}
		if (src.scriptFunctionParameters == null)
			this.scriptFunctionParameters = null;
		else try {this.scriptFunctionParameters = src.scriptFunctionParameters;
		} catch (Exception ex) {}
		try {this.tag = src.tag;
		} catch (Exception ex) {}
		if (src.tableMultipleChoice == null)
			this.tableMultipleChoice = null;
		else {
			// A LinkedHashMap keeps the source's choice order, since entries are copied in
			// iteration order.
			this.tableMultipleChoice = new LinkedHashMap<String, String>();
			for (Map.Entry<String, String> e : src.tableMultipleChoice.entrySet())
				try {this.tableMultipleChoice.put(e.getKey(), e.getValue());
				} catch (Exception ex) {}
		}
		if (src.tableMultipleChoiceTranslation == null)
			this.tableMultipleChoiceTranslation = null;
		else {
			this.tableMultipleChoiceTranslation = new LinkedHashMap<String, MultipleChoiceData>();
			for (Map.Entry<String, MultipleChoiceData> e : src.tableMultipleChoiceTranslation.entrySet())
				this.tableMultipleChoiceTranslation.put(e.getKey(), new MultipleChoiceData(e.getValue()));
		}
		if (src.tableAndroid == null)
			this.tableAndroid = null;
		else {
			// This copy is a plain HashMap, so it keeps no entry order.
			this.tableAndroid = new HashMap<String, String>();
			for (Map.Entry<String, String> e : src.tableAndroid.entrySet())
				try {this.tableAndroid.put(e.getKey(), e.getValue());
				} catch (Exception ex) {}
		}
		if (src.translation == null)
			this.translation = null;
		else {
			this.translation = new HashMap<String, List<String>>();
			for (Map.Entry<String, List<String>> e : src.translation.entrySet()) {
				// Each translation list is copied into a new LinkedList, so adding to or removing
				// from the copy's lists leaves the source's lists unchanged.
				List<String> lstTranslation = new LinkedList<String>();
				for (String strTranslation : e.getValue())
					lstTranslation.add(strTranslation);
				this.translation.put(e.getKey(), lstTranslation);
			}
		}
		if (src.promptTextTranslation == null)
			this.promptTextTranslation = null;
		else {
			this.promptTextTranslation = new HashMap<String, List<String>>();
			for (Map.Entry<String, List<String>> e : src.promptTextTranslation.entrySet()) {
				List<String> lstTranslation = new LinkedList<String>();
				for (String strTranslation : e.getValue())
					lstTranslation.add(strTranslation);
				this.promptTextTranslation.put(e.getKey(), lstTranslation);
			}
		}
	}
	
	/**
	 * Defaults: mainType starts as "tag" and setType as an empty string, while every other field
	 * starts as null.
	 */
	public String mainType = "tag";
	public String setType = "";
	
	public String value = null;

	public String valueMin = null;
	public String aliasMin = null;
	public String valueMax = null;
	public String aliasMax = null;
	public String valueDec = null;
	public String valueType = null;
	public String valueLen = null;

	public String stringType = null;
	public String stringMinNo = null;
	public String stringLength = null;
	public String stringPreddefText = null;
	public String stringEnds = null;
	public Integer stringBits = null;

	public String text = null;
	
	public Boolean prompt = null;
	public String promptText = null;
	public Map<String, List<String>> promptTextTranslation = null;
	public Boolean isPassword = null;
	
	public Boolean cycle = null;

	/**
	 * Declared as LinkedHashMap, so iteration follows insertion order.
	 */
	public LinkedHashMap<String, String> tableMultipleChoice = null;
	public LinkedHashMap<String, MultipleChoiceData> tableMultipleChoiceTranslation = null;
	public Map<String, String> tableAndroid = null;

	public String openIntent = null;
	public String url = null;
	public Boolean openAsNew = null;
	
	public String sql = null;
	
	public String connection = null;
	
	public String scriptFunction = null;
	public String scriptFunctionParameters = null;
	
	public String tag = null;
	
	public Map<String, List<String>> translation = null;

}
