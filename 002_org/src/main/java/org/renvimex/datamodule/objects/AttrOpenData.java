/*
 * Turns stored settings for an "open" action into a JavaScript fragment that a page script can
 * run. copy() fills every field from another instance, and getOptions() picks a branch by type
 * that emits options lines, mostly through formatOption, then one renvimex call. Optional
 * sub-objects are copied by constructing fresh instances, so a copy shares no lists or nested
 * parameter objects with its source. The only shared state is the instance's own public fields,
 * which callers may set directly before asking for the script.
 */
package org.renvimex.datamodule.objects;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;

/**
 * Option block for one "open" action; copy() deep-copies it and getOptions() renders it as a
 * JavaScript snippet that builds an options object and hands it to a renvimex call.
 */
public class AttrOpenData {
	public AttrOpenData() {
		
	}
	
	/**
	 * Field initializers run before this body, so any scalar that copy() leaves untouched keeps
	 * its default here; for example, a source with null textScale still yields 100.
	 */
	public AttrOpenData(AttrOpenData src) {
		copy(src);
	}
	
	/**
	 * Final, so the constructor's call cannot reach a subclass override. Scalar fields go through
	 * try blocks: a null source value (or a null src) throws inside new String or unboxing, the
	 * exception is swallowed, and the field keeps its current value. Lists and nested objects
	 * instead become null when the source has none.
	 */
	public final void copy(AttrOpenData src) {
		try {
			type = new String(src.type);
		} catch(Exception e) {}
		try {
			screen = new String(src.screen);
		} catch(Exception e) {}
		if(src != null && src.indexes != null) {
			try {
				// A null element makes new String throw part way through, leaving the list filled
				// only up to that element; only this list logs the exception.
				indexes = new ArrayList<String>();
				for (String obj : src.indexes) {
					indexes.add(new String(obj));
				}
			} catch(Exception e) {data.printStackTrace(e);}
		} else {
			indexes = null;
		}
		if(src != null && src.connections != null) {
			try {
				connections = new ArrayList<String>();
				for (String obj : src.connections) {
					connections.add(new String(obj));
				}
			} catch(Exception e) {}
		} else {
			connections = null;
		}
		if(src != null && src.connectionsPar != null) {
			try {
				connectionsPar = new ArrayList<String>();
				for (String obj : src.connectionsPar) {
					connectionsPar.add(new String(obj));
				}
			} catch(Exception e) {}
		} else {
			connectionsPar = null;
		}
		try {
			topToolbar = new Boolean(src.topToolbar.booleanValue());
		} catch(Exception e) {}
		try {
			bottomToolbar = new Boolean(src.bottomToolbar.booleanValue());
		} catch(Exception e) {}
		try {
			scaleTime = new Integer(src.scaleTime.intValue());
		} catch(Exception e) {}
		try {
			colorTransparent = new Boolean(src.colorTransparent.booleanValue());
		} catch(Exception e) {}
		try {
			color = new String(src.color);
		} catch(Exception e) {}
		try {
			page = new Integer(src.page.intValue());
		} catch(Exception e) {}
		try {
			onlineAlarms = new Boolean(src.onlineAlarms.booleanValue());
		} catch(Exception e) {}
		// NewWindowData is rebuilt and filled through its own copy rather than a copy constructor.
		if(src != null && src.newWindow != null) {
			newWindow = new NewWindowData();
			newWindow.copy(src.newWindow);	
		} else {
			newWindow = null;
		}
		try {
			target = new Integer(src.target.intValue());
		} catch(Exception e) {}
		try {
			targetThisView = new Boolean(src.targetThisView.booleanValue());
		} catch(Exception e) {}
		try {
			lockEnable = new Boolean(src.lockEnable.booleanValue());
		} catch(Exception e) {}
		try {
			htmlCode = new String(src.htmlCode);
		} catch(Exception e) {}
		try {
			sqlTableConn = new String(src.sqlTableConn);
		} catch(Exception e) {}
		try {
			sqlTableTrq = new Integer(src.sqlTableTrq.intValue());
		} catch(Exception e) {}
		try {
			sqlTableHeaderShow = new Boolean(src.sqlTableHeaderShow.booleanValue());
		} catch(Exception e) {}
		try {
			showRowNumber = new Boolean(src.showRowNumber.booleanValue());
		} catch(Exception e) {}
		if(src != null && src.sqlTableHeader != null) {
			sqlTableHeader = new AttrOpenTableHeader();
			sqlTableHeader.copy(src.sqlTableHeader);
		} else {
			sqlTableHeader = null;
		}
		if(src != null && src.filter != null) {
			filter = new ProjectData.datalogViewFilter(src.filter);	
		} else {
			filter = null;
		}
		if(src != null && src.alarmsParam != null) {
			alarmsParam = new ProjectData.alarmsParameter(src.alarmsParam);	
		} else {
			alarmsParam = null;
		}
		if(src != null && src.visuals != null) {
			visuals = new ProjectData.advTrendVisual(src.visuals);
		} else {
			visuals = null;
		}
		if(src != null && src.recipeParam != null) {
			recipeParam = new ProjectData.recipeParameter(src.recipeParam);
		} else {
			recipeParam = null;
		}
		if(src != null && src.timelineParam != null) {
			timelineParam = new ProjectData.timelineParameter(src.timelineParam);
		} else {
			timelineParam = null;
		}
		if(src != null && src.genericTableParam != null) {
			genericTableParam = new ProjectData.genericTableParameter(src.genericTableParam);	
		} else {
			genericTableParam = null;
		}
		if(src != null && src.genericGraphParam != null) {
			genericGraphParam = new ProjectData.genericGraphParameter(src.genericGraphParam);	
		} else {
			genericGraphParam = null;
		}
		try {
			rowClickScript = new String(src.rowClickScript);
		} catch(Exception e) {}
		try {
			textScale = new Integer(src.textScale.intValue());
		} catch(Exception e) {}
		try {
			zoom = new String(src.zoom);
		} catch(Exception e) {}
		try {
			colsWidth = new String(src.colsWidth);
		} catch(Exception e) {}
		try {
			hiddenCols = new String(src.hiddenCols);
		} catch(Exception e) {}
		if(src != null && src.location != null) {
			location = new String(src.location);
		} else {
			location = null;
		}
		if(src != null && src.storage != null) {
			storage = new String(src.storage);
		} else {
			storage = null;
		}
		if(src != null && src.link != null) {
			link = new String(src.link);
		} else {
			link = null;
		}
		if(src != null && src.tableData != null) {
			tableData = new AttrTableData(src.tableData);
		} else {
			tableData = null;
		}
	}
	
	/**
	 * Returns a script fragment where nr is the suffix of the options variable, e.g. nr = 3 gives
	 * "var options3={};" and a final call such as "renvimex.openCommand(options3);". Which fields
	 * are read depends on type, and type must not be null. The "custom" type returns tableData's
	 * code alone, with no options variable. Several branches dereference genericGraphParam,
	 * genericTableParam or location without a null check.
	 */
	public String getOptions(Integer nr) {
		String ret = "";
		// Returns before any options variable is written, so tableData must be set for this type.
		if(type.equalsIgnoreCase("custom")) {
			return tableData.getCode(nr, target, newWindow);
		}
		// Builds a JavaScript variable named data that the later genericChart branch refers to as
		// data:data. The name carries no nr suffix, so every chart snippet uses the same variable.
		if(type.equalsIgnoreCase("genericChart")) {
			ret+="var data={\n";
			ret+="  datasets:[\n";
			int pos = 0;
			if(!genericGraphParam.pens.isEmpty()) {
				for(ProjectData.genericGraphParameterPen g : genericGraphParam.pens) {
					ret+="    {\n";
					ret+="      label:\""+g.label+"\",\n";
					ret+="      data:[";
					// Pen number pos reads column pos of every row. For example, two pens over
					// three rows of values [a,b] give a0,a1,a2 and b0,b1,b2. With a third pen, pos
					// 2 is still below the row count of three, but the rows have only two values,
					// so allRowsHaveColumn fails and the pen gets the placeholder 0,1,2.
					if(pos < genericGraphParam.datas.size() && allRowsHaveColumn(pos)) {
						for(int i=0; i<genericGraphParam.datas.size(); i++) {
							ret+=genericGraphParam.datas.get(i).values.get(pos)+",";
						}
						// Drops the trailing comma. The row list is non-empty here because pos is
						// below its size.
						ret = ret.substring(0, ret.length() - 1);
					} else {
						ret+="0,1,2";
					}
					ret+="],\n";
					ret+="      backgroundColor:\""+g.color+"\",\n";
					
					// The extra line properties are written only for a chart type of "line", and
					// each value is written as a quoted string.
					if(genericGraphParam.type.equalsIgnoreCase("line")) {
						if(g.showLine != null) {
							ret+="      showLine:\""+g.showLine+"\",\n";
						}
						if(g.pointRadius != null) {
							ret+="      pointRadius:\""+g.pointRadius+"\",\n";
						}
						if(g.lineTension != null) {
							ret+="      lineTension:\""+g.lineTension+"\",\n";
						}
					}
					// Removes the ",\n" after the pen's last property, whether that is
					// backgroundColor or a line option, so the object closes without a trailing
					// comma.
					ret = ret.substring(0, ret.length() - 2);
					
					ret+="    },\n";
					pos++;
				}
				// Replaces the separator after the last pen object with a plain newline.
				ret = ret.substring(0, ret.length() - 2);
				ret+="\n";
			}
			ret+="  ]\n";
			ret+="};\n";
			ret+="data.labels=[";
			// The chart's category labels reuse the pen labels, in the same order as the datasets.
			if(!genericGraphParam.pens.isEmpty()) {
				for(ProjectData.genericGraphParameterPen g : genericGraphParam.pens) {
					ret+="\""+g.label+"\",";
				}
				ret = ret.substring(0, ret.length() - 1);
			}
			ret+="]\n";
		}
		
		String tmp = "";
		// For every type except genericChart, ret is empty here, so the fragment starts with the
		// options declaration.
		tmp+= ret;
		tmp+="var options"+nr.toString()+"={};\n";
		
		// An "alm" action with another screen, or with no alarmsParam, fails every later test and
		// ends in the final else branch.
		if(type.equalsIgnoreCase("alm") && (screen.equals("2") || screen.equals("3")) && alarmsParam != null) {
			if(alarmsParam.timeFrom != null) {
				// A leading "=" is stripped, and the value is written unquoted either way, so it
				// is read as a JavaScript expression. For example, "=x" and "x" both give
				// options3['timeFrom']=x;.
				tmp+="options"+nr.toString()+"['timeFrom']="+(alarmsParam.timeFrom.startsWith("=") ? alarmsParam.timeFrom.substring(1) : alarmsParam.timeFrom)+";\n";	
			}
			if(alarmsParam.timeTo != null) {
				tmp+="options"+nr.toString()+"['timeTo']="+(alarmsParam.timeTo.startsWith("=") ? alarmsParam.timeTo.substring(1) : alarmsParam.timeTo)+";\n";	
			}
			tmp+= formatOption(nr, "colorTime", alarmsParam.colorTime);
			tmp+= formatOption(nr, "colorCount", alarmsParam.colorCount);
			tmp+= formatOption(nr, "labelCount", alarmsParam.labelCount);
			tmp+= formatOption(nr, "labelTime", alarmsParam.labelTime);
			tmp+= formatOption(nr, "fontSize", alarmsParam.fontSize);
			tmp+= formatOption(nr, "areaId", target);
			tmp+= formatOption(nr, "newWindow", newWindow);
			tmp+= formatOption(nr, "limit", alarmsParam.limit);
			
			tmp+= formatOption(nr, "msgLengthLimit", alarmsParam.msgLengthLimit);
			tmp+= formatOption(nr, "areaLengthLimit", alarmsParam.areaLengthLimit);
			tmp+= formatOption(nr, "deviceLengthLimit", alarmsParam.deviceLengthLimit);
			tmp+= formatOption(nr, "descriptionLimit", alarmsParam.descriptionLimit);
			tmp+= formatOption(nr, "show_message", alarmsParam.show_message);
			tmp+= formatOption(nr, "show_area", alarmsParam.show_area);
			tmp+= formatOption(nr, "show_device", alarmsParam.show_device);
			tmp+= formatOption(nr, "show_id", alarmsParam.show_id);
			
			if (alarmsParam.limitOccurence != null) {
				tmp+= formatOption(nr, "limitOccurence", alarmsParam.limitOccurence);
			}
			
			if(alarmsParam.limitTime != null) {
				tmp+= formatOption(nr, "limitTime", alarmsParam.limitTime);
			}
			
			// The three filter strings are written quoted, while translate is written raw.
			if(alarmsParam.filter != null) {
				tmp+="options"+nr.toString()+".filter={};\n";	
				tmp+="options"+nr.toString()+".filter['message']=\""+alarmsParam.filter.message+"\";\n";
				tmp+="options"+nr.toString()+".filter['area']=\""+alarmsParam.filter.area+"\";\n";
				tmp+="options"+nr.toString()+".filter['device']=\""+alarmsParam.filter.device+"\";\n";
				tmp+="options"+nr.toString()+".filter['translate']="+alarmsParam.filter.translate+";\n";
			}
			 
			tmp+="renvimex.createOccurencesAlarm";
			// Screen "2" calls createOccurencesAlarmChart and screen "3" calls
			// createOccurencesAlarmTable.
			if(screen.equals("2")) {
				tmp+="Chart";
			} else {
				tmp+="Table";
			}
			tmp+="(options"+nr.toString()+");\n";	
		} else if(type.equalsIgnoreCase("recipe") && recipeParam != null ) {
			tmp+= formatOption(nr, "type", recipeParam.type);
			tmp+= formatOption(nr, "screen", screen);
			tmp+= formatOption(nr, "newWindow", newWindow);
			tmp+= formatOption(nr, "target", target);
			tmp+= formatOption(nr, "textScale", recipeParam.textScale);
			// recipeParam.type must be non-null, because it is compared with equalsIgnoreCase
			// here.
			if(recipeParam.type.equalsIgnoreCase("recipeEdit")) {
				tmp+= formatOption(nr, "hideTimeLine", recipeParam.hideTimeline);
				tmp+= formatOption(nr, "hideDate", recipeParam.hideDate);
				if(recipeParam.dateFrom != null) {
					tmp+= formatOption(nr, "dateFrom", recipeParam.dateFrom);
				}
				if(recipeParam.dateTo != null) {
					tmp+= formatOption(nr, "dateTo", recipeParam.dateTo);
				}	
			}
			tmp+= "renvimex.openCommand(options"+nr.toString()+");\n";
		} else if(type.equalsIgnoreCase("timeLine") && timelineParam != null) {
			// The type option is always the literal "timeLine", whatever capitalization the type
			// field has.
			tmp+= formatOption(nr, "type", "timeLine");
			tmp+= formatOption(nr, "screen", screen);
			tmp+= formatOption(nr, "newWindow", newWindow);
			tmp+= formatOption(nr, "target", target);
			tmp+= formatOption(nr, "textScale", timelineParam.textScale);
			if(timelineParam.dateFrom != null) {
				// The timeline's dateFrom and dateTo are emitted under the keys timeFrom and
				// timeTo, using the same "=" stripping as the alarm branch.
				tmp+="options"+nr.toString()+"['timeFrom']="+(timelineParam.dateFrom.startsWith("=") ? timelineParam.dateFrom.substring(1) : timelineParam.dateFrom)+";\n";	
			}
			if(timelineParam.dateTo != null) {
				tmp+="options"+nr.toString()+"['timeTo']="+(timelineParam.dateTo.startsWith("=") ? timelineParam.dateTo.substring(1) : timelineParam.dateTo)+";\n";	
			}
			tmp+= formatOption(nr, "background", timelineParam.background);
			tmp+= formatOption(nr, "hideDate", timelineParam.hideDate);
			if(timelineParam.extraData != null && !timelineParam.extraData.isEmpty()) {
				tmp+="options"+nr.toString()+".config={};\n";
				// Gson writes the list as a JSON array, which is also a valid JavaScript literal.
				tmp+="options"+nr.toString()+".config.extraData="+new Gson().toJson(timelineParam.extraData, java.util.List.class)+";\n";	
			}
			tmp+= "renvimex.openCommand(options"+nr.toString()+");\n";
		} else if(type.equalsIgnoreCase("doc")) {
			tmp+= formatOption(nr, "type", type);
			// location decides where screen comes from. "url" sends screen "a" with htmlCode as
			// the link, "documents" uses the screen field, and any other value puts htmlCode into
			// screen. location must be non-null.
			if(location.equalsIgnoreCase("url")) {
				tmp+= formatOption(nr, "screen", "a");
				tmp+= formatOption(nr, "link", htmlCode);	
			} else if(location.equalsIgnoreCase("documents")) {
				tmp+= formatOption(nr, "screen", screen);
			} else {
				tmp+= formatOption(nr, "screen", htmlCode);
			}
			// The storage option carries location, not the storage field.
			tmp+= formatOption(nr, "storage", location);
			
			tmp+= formatOption(nr, "page", page);
			tmp+= formatOption(nr, "newWindow", newWindow);
			tmp+= formatOption(nr, "target", target);
			tmp+= formatOption(nr, "lockEnable", lockEnable);
			
			tmp+= formatOption(nr, "textScale", textScale);
			tmp+= formatOption(nr, "zoom", zoom);
			tmp+= "renvimex.openCommand(options"+nr.toString()+");\n";
		} else if(type.equalsIgnoreCase("genericTable")) {
			tmp+= formatOption(nr, "type", type);
			
			tmp+= formatOption(nr, "editable", genericTableParam.editable);
			tmp+= formatOption(nr, "areaId", target);
			tmp+= formatOption(nr, "newWindow", newWindow);
			tmp+= formatOption(nr, "textSize", textScale);
			
			tmp+= formatOption(nr, "selectedRowColorBackground", genericTableParam.selectedRowColorBackground);
			tmp+= formatOption(nr, "rowSelect", genericTableParam.rowSelect);
			tmp+= formatOption(nr, "singleSelection", genericTableParam.singleSelection);
			tmp+= formatOption(nr, "multipleSelection", genericTableParam.multipleSelection);
			
			tmp+="options"+nr.toString()+".columns=[\n";
			for(ProjectData.genericTableParameterColumn col : genericTableParam.columns) {
				tmp+="  {id:\""+col.id+"\"";
				tmp+=",name:\""+col.name+"\"";
				tmp+=",field:\""+col.field+"\"";
				tmp+=",width:"+col.width;
				// require is written as the quoted string "true" or "false", not as a JavaScript
				// boolean.
				tmp+=",require:\""+(col.require ? "true" : "false")+"\"";
				if(col.defaultValue != null) {
					tmp+=",default:\""+col.defaultValue+"\"";	
				}
				tmp+=",editor:"+col.editor;
				
				if(col.editorOptions != null) {
					tmp+=",editorOptions:{";
					// String editors take their bounds from minLength and maxLength, and every
					// other editor type uses min and max.
					if(col.editorOptions.type.equals("string")) {
						tmp+="min:"+col.editorOptions.minLength;	
						tmp+=",max:"+col.editorOptions.maxLength;
					} else {
						tmp+="min:"+col.editorOptions.min;
						tmp+=",max:"+col.editorOptions.max;
					}
					tmp+=",msg:\""+col.editorOptions.pattern+"\"";
					tmp+=",type:\""+col.editorOptions.type+"\"";
					tmp+=",decimalPlaces:\""+col.editorOptions.decimalPlaces+"\"";
					tmp+=",required:\""+col.editorOptions.required+"\"";
					tmp+="}";
				}
				tmp+="},\n";
			}
			// Strips the ",\n" that follows the last column entry before the array is closed.
			tmp = tmp.substring(0,tmp.length()-2);
			tmp+="\n];\n";
			
			tmp+="options"+nr.toString()+".data=[];\n";
			if(genericTableParam.datas != null) {
				int i=0;
				for(ProjectData.genericTableParameterData row : genericTableParam.datas) {
					tmp+="options"+nr.toString()+".data["+i+"]={\n";
					int k=0;
					for(ProjectData.genericTableParameterColumn col : genericTableParam.columns) {
						// Row values are matched to columns by position, so each row needs at
						// least as many values as there are columns.
						tmp+="  "+col.field+":\""+row.datas.get(k++)+"\",\n";
					}
					tmp = tmp.substring(0,tmp.length()-2);
					tmp+="\n};\n";
					i++;
				}
			} else {
				// With no row list, one sample row is emitted, holding the text "value" in every
				// column field.
				tmp+="options"+nr.toString()+".data[0]={\n";
				for(ProjectData.genericTableParameterColumn col : genericTableParam.columns) {
					tmp+="  "+col.field+":\"value\",\n";
				}
				tmp = tmp.substring(0,tmp.length()-2);
				tmp+="\n};\n";
			}
			
			tmp+="renvimex.createTable(options"+nr.toString()+");\n";
		} else if(type.equalsIgnoreCase("genericChart")) {
			tmp+= formatOption(nr, "areaId", target);
			tmp+= formatOption(nr, "newWindow", newWindow);
			tmp+= formatOption(nr, "backgroundColor", genericGraphParam.background);
			
			tmp+="options"+nr.toString()+".data={\n";
			tmp+="  type:\""+genericGraphParam.type+"\",\n";
			tmp+="  data:data,\n";
			tmp+="  options:{\n";
			tmp+="    scales:{\n";
			tmp+="     yAxes: [{\n";
			tmp+="       ticks:{\n";
			// beginAtZero is inserted without quotes, so its string form must already be a
			// JavaScript literal.
			tmp+="         beginAtZero:"+genericGraphParam.beginAtZero+"\n";
			tmp+="       }\n";
			tmp+="     }]\n";
			tmp+="    }\n";
			tmp+="  }\n";
			tmp+="};\n";
			
			tmp+="renvimex.createChart(options"+nr.toString()+");\n";
		} else if(type.equalsIgnoreCase("closeDialog")) {
			tmp+= formatOption(nr, "type", type);
			tmp+= "renvimex.openCommand(options"+nr.toString()+");\n";
		} else {
			tmp+= formatOption(nr, "type", type);
			tmp+= formatOption(nr, "location", location);
			tmp+= formatOption(nr, "screen", screen);
			tmp+= formatOption(nr, "indexes", indexes);
			tmp+= formatOption(nr, "connections", connections);
			tmp+= formatOption(nr, "connectionsPar", connectionsPar);
			tmp+= formatOption(nr, "topToolbar", topToolbar);
			tmp+= formatOption(nr, "bottomToolbar", bottomToolbar);
			tmp+= formatOption(nr, "scaleTime", scaleTime);
			tmp+= formatOption(nr, "colorTransparent", colorTransparent);
			tmp+= formatOption(nr, "color", color);
			tmp+= formatOption(nr, "page", page);
			tmp+= formatOption(nr, "onlineAlarms", onlineAlarms);
			tmp+= formatOption(nr, "newWindow", newWindow);
			tmp+= formatOption(nr, "target", target);
			tmp+= formatOption(nr, "targetThisView", targetThisView);
			tmp+= formatOption(nr, "lockEnable", lockEnable);
			tmp+= formatOption(nr, "htmlCode", htmlCode);
			tmp+= formatOption(nr, "sqlTableConn", sqlTableConn);
			tmp+= formatOption(nr, "sqlTableTrq", sqlTableTrq);
			tmp+= formatOption(nr, "sqlTableHeaderShow", sqlTableHeaderShow);
			tmp+= formatOption(nr, "showRowNumber", showRowNumber);
			tmp+= formatOption(nr, "sqlTableHeader", sqlTableHeader);
			tmp+= formatOption(nr, "filter", filter);
			tmp+= formatOption(nr, "alarmsParam", alarmsParam);
			tmp+= formatOption(nr, "rowClickScript", rowClickScript);
			tmp+= formatOption(nr, "textScale", textScale);
			tmp+= formatOption(nr, "zoom", zoom);
			// colsWidth is wrapped in single quotes, so double quotes inside the value stay within
			// the literal.
			tmp+= formatOptionQuoted(nr, "colsWidth", colsWidth, "'");
			tmp+= formatOption(nr, "hiddenCols", hiddenCols);
			tmp+= "renvimex.openCommand(options"+nr.toString()+");\n";
		}

		return tmp;
	}

	/**
	 * Returns true when every row has an entry at index pos. It also returns true for an empty row
	 * list.
	 */
	private boolean allRowsHaveColumn(int pos) {
		for(int i=0; i<genericGraphParam.datas.size(); i++) {
			if(genericGraphParam.datas.get(i).values.size() <= pos) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Double-quoted form of formatOptionQuoted, used for almost every option.
	 */
	private static String formatOption(Integer nr, String name, Object val) {
		return formatOptionQuoted(nr, name, val, "\"");
	}
	
	/**
	 * Returns an empty string for a null value or an unlisted class. Matching uses the exact
	 * runtime class, so subclasses, Long or Double values emit nothing. For example, nr 3, name
	 * "page" and value 2 give "options3['page']=2;\n", while the String "a" for screen gives
	 * options3['screen']="a";.
	 */
	private static String formatOptionQuoted(Integer nr, String name, Object val, String quote) {
		String ret = "";
		if(val != null) {
			final String opt = "options"+nr.toString();
			if(val.getClass().equals(String.class)) {
				ret += opt+"['"+name+"']="+quote+val+quote+";\n";
			} else if(val.getClass().equals(Boolean.class)||val.getClass().equals(Integer.class)) {
				ret += opt+"['"+name+"']="+val+";\n";
			} else if(val.getClass().equals(List.class)||val.getClass().equals(ArrayList.class)) {
				ret += opt+"['"+name+"']=[];\n";
				// ile counts only the elements actually written, so skipped element types leave no
				// gaps in the indexes. Elements must be non-null, because getClass is called on
				// each one.
				int ile=0;
				for(Object obj : (List<?>)val) {
					if(obj.getClass().equals(String.class)) {
						ret += opt+"."+name+"["+(ile++)+"]="+quote+obj+quote+";\n";
					} else if(obj.getClass().equals(Integer.class)) {
						ret += opt+"."+name+"["+(ile++)+"]="+obj+";\n";
					}
				}
			} else if(val.getClass().equals(NewWindowData.class)) {
				// Nested option objects write their own lines under the given prefix and name.
				ret += ((NewWindowData)val).getOptions(opt, name);
			} else if(val.getClass().equals(AttrOpenTableHeader.class)) {
				ret += ((AttrOpenTableHeader)val).getOptions(opt, name);
			} else if(val.getClass().equals(ProjectData.datalogViewFilter.class)) {
				ret += ((ProjectData.datalogViewFilter)val).getOptions(opt, name);
			} else if(val.getClass().equals(ProjectData.alarmsParameter.class)) {
				ret += ((ProjectData.alarmsParameter)val).getOptions(opt, name);
			} else if(val.getClass().equals(ProjectData.advTrendVisual.class)) {
				ret += ((ProjectData.advTrendVisual)val).getOptions(opt, name);
			}	
		}
		
		return ret;
	}
	
	/**
	 * Selects the getOptions branch, compared without regard to case.
	 */
	public String type = null;
	public String screen = null;
	public List<String> indexes = null;
	public List<String> connections = null;
	public List<String> connectionsPar = null;
	public Boolean topToolbar = null;
	public Boolean bottomToolbar = null;
	public Integer scaleTime = null;
	public Boolean colorTransparent = null;
	public String color = null;
	public Integer page = null;
	public Boolean onlineAlarms = null;
	public NewWindowData newWindow = null;
	public Integer target = null;
	public Boolean targetThisView = null;
	/**
	 * Starts false rather than null, so the doc and default branches always emit lockEnable for
	 * new instances.
	 */
	public Boolean lockEnable = false;
	public String htmlCode = null;
	public String sqlTableConn = null;
	public Integer sqlTableTrq = null;
	public Boolean sqlTableHeaderShow = null;
	public Boolean showRowNumber = null;
	public AttrOpenTableHeader sqlTableHeader = null;
	public ProjectData.datalogViewFilter filter = null;
	public ProjectData.alarmsParameter alarmsParam = null;
	public ProjectData.advTrendVisual visuals = null;
	public ProjectData.recipeParameter recipeParam = null;
	public ProjectData.timelineParameter timelineParam = null;
	public ProjectData.genericTableParameter genericTableParam = null;
	public ProjectData.genericGraphParameter genericGraphParam = null;
	public String rowClickScript = null;
	/**
	 * The defaults 100 and "automatic" are emitted as options unless they are set to null.
	 */
	public Integer textScale = 100;
	public String zoom = "automatic";
	public String colsWidth = null;
	public String hiddenCols = null;
	public AttrTableData tableData = null;
	public String location = null;
	public String storage = null;
	public String link = null;
}
