/*
 * Holds table-header settings, a custom-header flag and a list of columns, each with a width, a
 * default name, an alignment and names keyed by string, and writes them out as JavaScript
 * assignment statements. copy and the column copy constructor give a copy its own column list and
 * name maps.
 */
package org.renvimex.datamodule.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttrOpenTableHeader {
	
	public AttrOpenTableHeader() {
		
	}
	
	public void copy(AttrOpenTableHeader src) {
		// The flag is a Boolean, so it is shared as is; the columns are rebuilt one by one through
		// the copy constructor, and a null source list stays null.
		this.headerCustom = src.headerCustom;
		if (src.columns != null)
			try {
				this.columns = new ArrayList<AttrOpenTableHeaderColumn>();
				for (AttrOpenTableHeaderColumn od : src.columns) {
					this.columns.add(new AttrOpenTableHeaderColumn(od));
				}
			} catch (Exception ex) {
				
			}
		else this.columns = null;
	}
	
	// Builds the header options as JavaScript assignments
	public String getOptions(String prefix, String strTableName) {
		// With prefix opts and table t1, the output begins opts['t1']={}; and then
		// opts.t1['columns']=[];, and each column writes lines such as
		// opts.t1.columns[0]['width']=-1;.
		String str = prefix + "['" + strTableName + "']={};\n";
		str += this.formatColumnProperty(prefix, strTableName, null, "headerCustom", this.headerCustom);
		str += prefix + "." + strTableName + "['columns']=[];\n";
		int idx = 0;
		for (AttrOpenTableHeaderColumn cl : this.columns) {
			str += this.formatColumnProperty(prefix, strTableName, idx, "width", cl.width);
			str += this.formatColumnProperty(prefix, strTableName, idx, "nameDefault", cl.nameDefault);
			str += this.formatColumnProperty(prefix, strTableName, idx, "align", cl.align);
			str += prefix + "." + strTableName + ".columns[" + idx + "]['names']={};\n";
			for (Map.Entry<String, String> e : cl.names.entrySet()) {
				// Name entries are written under the path t1.columns[i].names, passed in as the
				// table name and with no column index, giving e.g.
				// opts.t1.columns[0].names['en']="...".
				str += this.formatColumnProperty(prefix, strTableName + ".columns[" + idx + "].names", null, e.getKey(), e.getValue());
			}
			idx++;
		}
		return str;
	}
	
	/**
	 * Strings are quoted and escaped, Boolean and Integer values are written bare, and null or any
	 * other type produces an empty string.
	 */
	private static String formatColumnProperty(String prefix, String strTableName, Integer columnIndex, String member, Object value) {
		String str = "";
		if (value != null)
			if (value.getClass().equals(String.class))
				str += prefix + "." + strTableName + (columnIndex == null ? "" : ".columns[" + columnIndex + "]") + "[\'" + member + "\']=\"" + escapeScriptString((String) value) + "\";\n";
			else if (value.getClass().equals(Boolean.class) || value.getClass().equals(Integer.class))
				str += prefix + "." + strTableName + (columnIndex == null ? "" : ".columns[" + columnIndex + "]") + "[\'" + member + "\']=" + value + ";\n";
		return str;
	}
	
	private static String escapeScriptString(String s) {
		// Backslashes are doubled first, so the backslashes added for quotes and line breaks are
		// not doubled again; a"b becomes a\"b.
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}
	
	public Boolean headerCustom = false;
	public List<AttrOpenTableHeaderColumn> columns = new ArrayList<AttrOpenTableHeaderColumn>();

	public static class AttrOpenTableHeaderColumn {
		
		public AttrOpenTableHeaderColumn() {
			
		}
		
		public AttrOpenTableHeaderColumn(AttrOpenTableHeaderColumn src) {
			this.copy(src);
		}
		
		/**
		 * Gives the column one empty name per given key; repeated keys leave a single entry.
		 */
		public AttrOpenTableHeaderColumn(List<String> lstColumnNames) {
			for (String strLanguageName : lstColumnNames)
				this.names.put(strLanguageName, "");
		}
		
		public final void copy(AttrOpenTableHeaderColumn src) {
			this.width = src.width;
			this.nameDefault = src.nameDefault;
			this.align = src.align;
			// A new map is built, so later edits to the copy's names leave the source untouched.
			this.names = new HashMap<String, String>();
			for (Map.Entry<String, String> e : src.names.entrySet()) {
				this.names.put(e.getKey(), e.getValue());
			}
		}
		
		public Integer width = -1;
		public String nameDefault = "";
		public String align = "left";
		public Map<String, String> names = new HashMap<String, String>();
		
	}
	
}
