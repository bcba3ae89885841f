/*
 * Holds the settings of one open command and turns them into a JavaScript snippet. copy(), which
 * the copy constructor also uses, rebuilds this instance from another. It gives this instance its
 * own lists and nested parameter objects, and strips the argument list from the row-click callback
 * name. getOptions(index) reads the public fields and picks a branch by type. It emits a script
 * that declares a variable named options plus the index, fills its keys through getOption and
 * buildOption, and ends with a call to a client function such as openCommand, createTable or
 * createChart. Quoted text values go through escapeJs, while a few settings such as time bounds
 * and the recipe filter are written unquoted as script expressions.
 */
package org.renvimex.datamodule.objects;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import org.renvimex.datamodule.ProjectData.advTrendVisual;
import org.renvimex.datamodule.ProjectData.alarmsParameter;
import org.renvimex.datamodule.ProjectData.datalogViewFilter;
import org.renvimex.datamodule.ProjectData.genericGraphParameter;
import org.renvimex.datamodule.ProjectData.genericGraphParameterPen;
import org.renvimex.datamodule.ProjectData.genericTableParameter;
import org.renvimex.datamodule.ProjectData.genericTableParameterColumn;
import org.renvimex.datamodule.ProjectData.genericTableParameterData;
import org.renvimex.datamodule.ProjectData.recipeParameter;
import org.renvimex.datamodule.ProjectData.timelineParameter;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;

// attributes needed by the 'openCommand' method
public class AttrOpenData {

	/**
	 * Leaves every field at its declared default (lockEnable false, textScale 100, zoom
	 * automatic), which getOptions writes out in the branches that read those fields.
	 */
	public AttrOpenData() {

	}

	//copy constructor
	public AttrOpenData(AttrOpenData source) {
		// Delegates to copy(), so a null source leaves the new instance at its field defaults.
		this.copy(source);
	}

	/**
	 * Copies every field from source. Lists are refilled element by element and most nested
	 * objects are rebuilt through their own copy constructor or copy(). Plain strings and boxed
	 * values are assigned directly, since they cannot be changed in place.
	 */
	public final void copy(AttrOpenData source) {

		// A null source is a no-op: the current values of this instance are kept rather than
		// reset.
		if (source != null) {
			this.type = source.type;
			this.screen = source.screen;

			if (source.tags != null) {
				try {
					// A LinkedList is built so this instance owns its own list; buildOption also
					// recognises a LinkedList and writes it element by element.
					this.tags = new LinkedList<Integer>();
					for (Integer tag : source.tags) {
						this.tags.add(tag);
					}
				} catch (Exception e) {
					// A failure while copying is only logged, so the list may hold just the
					// elements added before it.
					data.printStackTrace(e);
				}
			} else {
				this.tags = null;
			}
			if (source.indexes != null) {
				try {
					this.indexes = new LinkedList<String>();
					for (String index : source.indexes) {
						this.indexes.add(index);
					}
				} catch (Exception e) {
					data.printStackTrace(e);
				}
			} else {
				this.indexes = null;
			}
			if (source.connections != null) {
				try {
					// Same element-by-element copy as tags and indexes, but a failure here is
					// dropped without logging.
					this.connections = new LinkedList<String>();
					for (String conn : source.connections) {
						this.connections.add(conn);
					}
				} catch (Exception e) {
				}
			} else {
				this.connections = null;
			}
			if (source.connectionsPar != null) {
				try {
					this.connectionsPar = new LinkedList<String>();
					for (String conn : source.connectionsPar) {
						this.connectionsPar.add(conn);
					}
				} catch (Exception e) {
				}
			} else {
				this.connectionsPar = null;
			}

			this.topToolbar = source.topToolbar;
			this.bottomToolbar = source.bottomToolbar;
			this.scaleTime = source.scaleTime;
			this.colorTransparent = source.colorTransparent;
			this.color = source.color;
			this.page = source.page;
			this.onlineAlarms = source.onlineAlarms;
			if (source.newWindow != null) {
				// A fresh NewWindowData is filled through copy(), so later edits to the source's
				// window settings do not reach this instance.
				this.newWindow = new NewWindowData();
				this.newWindow.copy(source.newWindow);
			} else {
				this.newWindow = null;
			}
			this.target = source.target;
			this.targetThisView = source.targetThisView;
			this.lockEnable = source.lockEnable;
			this.htmlCode = source.htmlCode;
			this.sqlTableConn = source.sqlTableConn;
			this.sqlTableTrq = source.sqlTableTrq;
			this.sqlTableHeaderShow = source.sqlTableHeaderShow;
			this.showRowNumber = source.showRowNumber;

			if (source.sqlTableHeader == null) {
				this.sqlTableHeader = null;
			} else {
				// Each nested parameter object below follows one rule: null stays null, otherwise
				// a new instance is built from the source's.
				this.sqlTableHeader = new AttrOpenTableHeader();
				this.sqlTableHeader.copy(source.sqlTableHeader);
			}
			if (source.filter == null) {
				this.filter = null;
			} else {
				this.filter = new datalogViewFilter(source.filter);
			}
			if (source.alarmsParam == null) {
				this.alarmsParam = null;
			} else {
				this.alarmsParam = new alarmsParameter(source.alarmsParam);
			}
			if (source.visuals == null) {
				this.visuals = null;
			} else {
				this.visuals = new advTrendVisual(source.visuals);
			}
			if (source.recipeParam == null) {
				this.recipeParam = null;
			} else {
				this.recipeParam = new recipeParameter(source.recipeParam);
			}
			if (source.timelineParam == null) {
				this.timelineParam = null;
			} else {
				this.timelineParam = new timelineParameter(source.timelineParam);
			}
			
			if (source.genericTableParam == null) {
				this.genericTableParam = null;
			} else {
				this.genericTableParam = new genericTableParameter(source.genericTableParam);
			}
			
			if (source.genericGraphParam == null) {
				this.genericGraphParam = null;
			} else {
				this.genericGraphParam = new genericGraphParameter(source.genericGraphParam);
			}

			if (source.rowClickScript == null) {
				this.rowClickScript = null;
			} else {
				this.rowClickScript = source.rowClickScript;
				// strip the argument list from the callback name
				if (this.rowClickScript.contains("(") && this.rowClickScript.contains(")")) {
					// Keeps only the callback name. For example "onRowClick(row, 3)" becomes
					// "onRowClick". The match is greedy from the first "(" to the last ")", so
					// "f(a)g(b)" becomes "f". Text with only one of the two brackets is left
					// unchanged.
					this.rowClickScript = this.rowClickScript.replaceAll("\\(.*\\)", "");
				}
			}
			if (source.rowClickScriptParameters == null) {
				this.rowClickScriptParameters = null;
			} else {
				this.rowClickScriptParameters = source.rowClickScriptParameters;
			}
			this.textScale = source.textScale;
			this.zoom = source.zoom;
			this.scrollbar = source.scrollbar;
			this.toolbar = source.toolbar;
			this.statusbar = source.statusbar;
			this.navpanels = source.navpanels;
			this.nativePdfViewer = source.nativePdfViewer;
			this.colsWidth = source.colsWidth;
			this.hiddenCols = source.hiddenCols;
			// tableData is rebuilt through the AttrTableData copy constructor; it is the object
			// getOptions hands the work to for the custom type.
			this.tableData = source.tableData == null ? null : new AttrTableData(source.tableData);

			// location, storage and link are strings, so assigning the reference is enough; the
			// null checks give the same result as a plain assignment.
			if (source.location == null) {
				this.location = null;
			} else {
				this.location = source.location;
			}
			if (source.storage == null) {
				this.storage = null;
			} else {
				this.storage = source.storage;
			}
			if (source.link == null) {
				this.link = null;
			} else {
				this.link = source.link;
			}
			if (source.diribetGraphic == null) {
				this.diribetGraphic = null;
			} else {
				this.diribetGraphic = new DataDiribetGraphic(source.diribetGraphic);
			}
			if (source.dlgView == null) {
				this.dlgView = null;
			} else {
				this.dlgView = new datalogView(source.dlgView);
			}
			this.display = source.display;
		}
	}

	/**
	 * Returns a script snippet for this command, where index becomes part of every variable name
	 * (for example options3) so several snippets can coexist on one page. type must be non-null
	 * because every branch compares it with equalsIgnoreCase.
	 */
	public String getOptions(Integer index) {
		String code = "";
		// The custom type skips everything below and returns whatever tableData builds, so
		// tableData must be set for it.
		if (this.type.equalsIgnoreCase("custom")) {
			code = tableData.getCode(index, this.target, this.newWindow);
		} else {
			
			// The chart's data variable is emitted before the options variable because the
			// genericChart branch further down refers to it as data:data.
			if (this.type.equalsIgnoreCase("genericChart")) {
				code += "var data={\n";
				code += "  datasets:[\n";
				if(!this.genericGraphParam.pens.isEmpty()) {
					Integer i = 0;
					for(genericGraphParameterPen pen : this.genericGraphParam.pens) {
						code += "    {\n";
						code += "      label:\"" + escapeJs(pen.label) + "\",\n";
						code += "      data:[";
						// Pen i takes column i of the rows: with rows whose values are [1,2],
						// [3,4] and [5,6], pen 0 gets 1,3,5 and pen 1 gets 2,4,6. The guard checks
						// the value count of row i, not of every row.
						if(i < this.genericGraphParam.datas.size()) {
							if(this.genericGraphParam.datas.get(i).values.size() > 0) {							
								for(int j=0; j<this.genericGraphParam.datas.size(); j++) {
									code += this.genericGraphParam.datas.get(j).values.get(i) + ",";
								}
								// Removes the comma after the last value, so "1,3,5," becomes
								// "1,3,5".
								code = code.substring(0, code.length()-1);
							} else {
								// Without usable values the dataset gets the fixed series 0,1,2 so
								// the chart still has points to draw.
								code += "0,1,2";
							}
						} else {
							code += "0,1,2";
						}
						code += "],\n";
						code += "      backgroundColor:\"" + escapeJs(pen.color) + "\",\n";
						code += "      borderColor:\"" + escapeJs(pen.color) + "\",\n";
						code += "      fill:\"" + escapeJs(pen.fill) + "\",\n";
						// showLine, pointRadius and lineTension are written only for line charts
						// and only when the pen sets them.
						if(this.genericGraphParam.type.equalsIgnoreCase("line")) {
							if(pen.showLine != null) {
								code += "      showLine:\"" + escapeJs(pen.showLine) + "\",\n";
							}
							if(pen.pointRadius != null) {
								code += "      pointRadius:\"" + escapeJs(pen.pointRadius) + "\",\n";										
							}
							if(pen.lineTension != null) {
								code += "      lineTension:\"" + escapeJs(pen.lineTension) + "\",\n";
							}
						}
						// Cuts the trailing ",\n" from the last property line so the dataset
						// object closes without a dangling comma.
						code = code.substring(0, code.length()-2);
						code += "    },\n";
						i++;
					}
					// Cuts the ",\n" after the last dataset before the array is closed.
					code = code.substring(0, code.length()-2);
					code += "\n";
				}
				code += "  ]\n";
				code += "};\n";
				// The chart labels repeat the pen labels, one per pen, in the same order as the
				// datasets.
				code += "data.labels=[";
				if(!this.genericGraphParam.pens.isEmpty()) {
					for(genericGraphParameterPen pen : this.genericGraphParam.pens) {
						code += "\"" + escapeJs(pen.label) + "\",";
					}
					code = code.substring(0, code.length()-1);
				}
				code += "]\n";
			}
			// Every branch below fills this object, and most then pass it to a client function.
			code = code + "var options" + index.toString() + "={};\n";
			// Alarms reach this branch only when screen is "2" or "3" and alarmsParam is set; any
			// other alm command falls through to the generic branch at the end.
			if (this.type.equalsIgnoreCase("alm") && (this.screen.equals("2") || this.screen.equals("3")) && alarmsParam != null) {
				// these options are for the chart
				if (alarmsParam.timeFrom != null) {
					// A leading "=" is dropped and the rest is written unquoted as a script
					// expression. For example "=x-60" becomes options4["timeFrom"]=x-60; text
					// without "=" is also written unquoted.
					code = code + "options" + index.toString() + "[\"timeFrom\"]=" + (alarmsParam.timeFrom.startsWith("=") ? alarmsParam.timeFrom.substring(1) : alarmsParam.timeFrom) + ";\n";
				}
				if (alarmsParam.timeTo != null) {
					code = code + "options" + index.toString() + "[\"timeTo\"]=" + (alarmsParam.timeTo.startsWith("=") ? alarmsParam.timeTo.substring(1) : alarmsParam.timeTo) + ";\n";
				}
				code = code + getOption(index, "colorTime", alarmsParam.colorTime);
				code = code + getOption(index, "colorCount", alarmsParam.colorCount);
				code = code + getOption(index, "labelCount", alarmsParam.labelCount);
				code = code + getOption(index, "labelTime", alarmsParam.labelTime);
				code = code + getOption(index, "fontSize", alarmsParam.fontSize);
				code = code + getOption(index, "areaId", this.target);
				code = code + getOption(index, "newWindow", this.newWindow);
				code = code + getOption(index, "limit", alarmsParam.limit);
				code = code + getOption(index, "msgLengthLimit", alarmsParam.msgLengthLimit);
				code = code + getOption(index, "areaLengthLimit", alarmsParam.areaLengthLimit);
				code = code + getOption(index, "deviceLengthLimit", alarmsParam.deviceLengthLimit);
				code = code + getOption(index, "descriptionLimit", alarmsParam.descriptionLimit);
				code = code + getOption(index, "show_message", alarmsParam.show_message);
				code = code + getOption(index, "show_area", alarmsParam.show_area);
				code = code + getOption(index, "show_device", alarmsParam.show_device);
				code = code + getOption(index, "show_id", alarmsParam.show_id);
				// limitOccurence and limitTime are optional; getOption would also skip a null, so
				// these checks only make that explicit.
				if (alarmsParam.limitOccurence != null) {
					code = code + getOption(index, "limitOccurence", alarmsParam.limitOccurence);
				}
				if (alarmsParam.limitTime != null) {
					code = code + getOption(index, "limitTime", alarmsParam.limitTime);
				}
				if (alarmsParam.filter != null) {
					code = code + "options" + index.toString() + ".filter={};\n";
					code = code + "options" + index.toString() + ".filter[\"message\"]=\"" + escapeJs(alarmsParam.filter.message) + "\";\n";
					code = code + "options" + index.toString() + ".filter[\"area\"]=\"" + escapeJs(alarmsParam.filter.area) + "\";\n";
					code = code + "options" + index.toString() + ".filter[\"device\"]=\"" + escapeJs(alarmsParam.filter.device) + "\";\n";
					// translate is written unquoted, as a literal value, while the three text
					// filters are escaped and quoted.
					code = code + "options" + index.toString() + ".filter[\"translate\"]=" + alarmsParam.filter.translate + ";\n";
				}
				code = code + "renvimex.createOccurencesAlarm";
				// Screen "2" calls the occurrences chart function, while screen "3" (the only
				// other value let in above) calls the table one.
				if (this.screen.equals("2")) // chart
				{
					code = code + "Chart";
				} else {
					code = code + "Table";
				}
				code = code + "(options" + index.toString() + ");\n";
			} else if (this.type.equalsIgnoreCase("recipe") && recipeParam != null) {
				// The recipe key type comes from recipeParam, not from this.type.
				code = code + getOption(index, "type", recipeParam.type);
				code = code + getOption(index, "screen", this.screen);
				code = code + getOption(index, "newWindow", this.newWindow);
				code = code + getOption(index, "target", this.target);
				code = code + getOption(index, "textScale", recipeParam.textScale);
				code = code + getOption(index, "rowClickCallback", this.rowClickScript);
				code = code + getOption(index, "rowClickCallbackParameters", this.rowClickScriptParameters);
				code = code + getOption(index, "rowFilter", recipeParam.rowFilter);
				code = code + getOption(index, "disableFilterRow", recipeParam.disableFilterRow);
				code = code + getOption(index, "hideFilterRow", recipeParam.hideFilterRow);
				// filterRecipe is written unescaped between brackets, so "1,2" becomes
				// options0.filter=[1,2]; an empty string adds no filter at all.
				if(recipeParam.filterRecipe != null && !recipeParam.filterRecipe.isEmpty()) {
					code = code + "options" + index.toString() + ".filter=[" + recipeParam.filterRecipe + "];\n";
				}
				// Timeline, date visibility and date range keys apply only to the recipeEdit
				// recipe type.
				if (recipeParam.type.equalsIgnoreCase("recipeEdit")) {
					code = code + getOption(index, "hideTimeLine", recipeParam.hideTimeline);
					code = code + getOption(index, "hideDate", recipeParam.hideDate);
					if(recipeParam.dateFrom != null) {
						code = code + getOption(index, "dateFrom", recipeParam.dateFrom);
					}
					if(recipeParam.dateTo != null) {
						code = code + getOption(index, "dateTo", recipeParam.dateTo);
					}
				}
				code = code + "renvimex.openCommand(options" + index.toString() + ");\n";
			} else if (this.type.equalsIgnoreCase("timeLine") && timelineParam != null) {
				// The type key is the fixed text timeLine whatever case this.type uses.
				code = code + getOption(index, "type", "timeLine");
				code = code + getOption(index, "screen", this.screen);
				code = code + getOption(index, "newWindow", this.newWindow);
				code = code + getOption(index, "target", this.target);
				code = code + getOption(index, "textScale", timelineParam.textScale);
				// Same "=" handling as the alarm time bounds: the date is written unquoted as an
				// expression.
				if (timelineParam.dateFrom != null) {
					code = code + "options" + index.toString() + "[\"dateFrom\"]=" + (timelineParam.dateFrom.startsWith("=") ? timelineParam.dateFrom.substring(1) : timelineParam.dateFrom) + ";\n";
				}
				if (timelineParam.dateTo != null) {
					code = code + "options" + index.toString() + "[\"dateTo\"]=" + (timelineParam.dateTo.startsWith("=") ? timelineParam.dateTo.substring(1) : timelineParam.dateTo) + ";\n";
				}
				code = code + getOption(index, "background", timelineParam.background);
				code = code + getOption(index, "hideDate", timelineParam.hideDate);
				if(timelineParam.extraData != null && !timelineParam.extraData.isEmpty()) {
					code = code + "options" + index.toString() + ".config={};\n";
					// Gson turns extraData into a JSON array literal, which is valid script on the
					// right of the assignment.
					code = code + "options" + index.toString() + ".config.extraData=" + new Gson().toJson(timelineParam.extraData, List.class) + ";\n";									
				}
				code = code + "renvimex.openCommand(options" + index.toString() + ");\n";
			} else {
				// Document commands pick their screen key from location, which must be non-null
				// here.
				if(this.type.equalsIgnoreCase("doc")) {

					// properties for doc
					code = code +  getOption(index, "type", this.type); // virtual type doc
					if(this.location.equalsIgnoreCase("url")) {
						// A url document gets screen "a" and takes its address from htmlCode,
						// written under the key link.
						code = code +  getOption(index, "screen", "a");
						code = code +  getOption(index, "link", this.htmlCode);
					} else if(this.location.equalsIgnoreCase("documents")){
						code = code +  getOption(index, "screen", this.screen);
					} else {
						// screens
						code = code +  getOption(index, "screen", this.htmlCode);
					}
					code = code +  getOption(index, "storage", this.location);
					code = code +  getOption(index, "page", this.page);

					// optional parameters 
					code = code +  getOption(index, "newWindow", this.newWindow);
					code = code +  getOption(index, "target", this.target);
					code = code +  getOption(index, "lockEnable", this.lockEnable);
					code = code +  getOption(index, "textScale", this.textScale);
					code = code +  getOption(index, "zoom", this.zoom);
					code = code +  "renvimex.openCommand" + "(options" + index.toString() + ");\n";

					code = code +  getOption(index, "scrollbar", this.scrollbar);
					code = code +  getOption(index, "toolbar", this.toolbar);
					code = code +  getOption(index, "nativePdfViewer", this.nativePdfViewer);
					code = code + getOption(index, "statusbar", this.statusbar);
					code = code + getOption(index, "navpanels", this.navpanels);
				} else if(this.type.equalsIgnoreCase("genericTable")) {
					code = code +  getOption(index, "type", this.type);
					code = code +  getOption(index, "editable", this.genericTableParam.editable);
					code = code +  getOption(index, "areaId", this.target);
					code = code +  getOption(index, "newWindow", this.newWindow);
					code = code +  getOption(index, "textSize", this.textScale);
					if (this.genericTableParam.background != null) {
						code = code +  getOption(index, "backgroundColor", this.genericTableParam.background);
					}
					code = code +  getOption(index, "selectedRowColorBackground", this.genericTableParam.selectedRowColorBackground);
					code = code +  getOption(index, "rowSelect", this.genericTableParam.rowSelect);
					code = code +  getOption(index, "singleSelection", this.genericTableParam.singleSelection);
					code = code +  getOption(index, "multipleSelection", this.genericTableParam.multipleSelection);
					code = code +  getOption(index, "rowClickCallback", this.rowClickScript);
					code = code +  getOption(index, "rowClickCallbackParameters", this.rowClickScriptParameters);
					if(genericTableParam.columns != null && !genericTableParam.columns.isEmpty()) {
						// Each column becomes one object literal, and its fields are escaped
						// strings except width and editor.
						code = code + "options" + index.toString() + ".columns=[\n";
						for (genericTableParameterColumn col : genericTableParam.columns) {
							code = code + "  {id:\"" + escapeJs(col.id) + "\"";
							code = code + ",name:\"" + escapeJs(col.name) + "\"";
							code = code + ",field:\"" + escapeJs(col.field) + "\"";
							code = code + ",width:" + col.width;
							// require is written as the quoted text "true" or "false", not as a
							// boolean literal.
							code = code + ",require:\"" + (col.require ? "true" : "false") + "\"";
							if(col.defaultValue != null) {
								code = code + ",default:\"" + escapeJs(col.defaultValue) + "\"";
							}
							// editor is written unquoted, so the column's editor text lands in the
							// script as an expression.
							code = code + ",editor:" + col.editor;
							if(col.editorOptions != null) {
								code = code + ",editorOptions:{";
								// String editors take their bounds from minLength and maxLength,
								// while every other editor type uses min and max.
								if(col.editorOptions.type.equals("string")) {
									code = code + "min:" + col.editorOptions.minLength;
									code = code + ",max:" + col.editorOptions.maxLength;
								} else {
									code = code + "min:" + col.editorOptions.min;
									code = code + ",max:" + col.editorOptions.max;
								}
								code = code + ",msg:\"" + escapeJs(col.editorOptions.pattern) + "\"";
								code = code + ",type:\"" + escapeJs(col.editorOptions.type) + "\"";
								code = code + ",decimalPlaces:\"" + escapeJs(col.editorOptions.decimalPlaces) + "\"";
								code = code + ",required:\"" + escapeJs(col.editorOptions.required) + "\"";
								code = code + "}";
							}
							code = code + "},\n";
						}
						// Strips the ",\n" after the last column so the array ends cleanly.
						code = code.substring(0, code.length()-2); //delete last comma
						code = code + "\n];\n";
						code = code + "options" + index.toString() + ".data=[];\n";
						if(genericTableParam.datas != null && !genericTableParam.datas.isEmpty()) {
							Integer rowIndex = 0;
							// Row values are matched to columns by position: the n-th value of a
							// row goes under the field of the n-th column. A row therefore needs
							// at least as many values as there are columns.
							for(genericTableParameterData row : genericTableParam.datas) {
								code = code + "options" + index.toString() + ".data[" + rowIndex + "]={\n";
								Integer colIndex = 0;
								for(genericTableParameterColumn col : genericTableParam.columns) {
									code = code + "  \"" + escapeJs(col.field) + "\":\"" + escapeJs(row.datas.get(colIndex++)) + "\",\n";
								}
								code = code.substring(0, code.length()-2); //delete last comma
								code = code + "\n};\n";
								rowIndex++;
							}
						} else if(genericTableParam.columns != null && !genericTableParam.columns.isEmpty()) {
							// With columns but no rows, one sample row is written that holds the
							// text value under every field.
							code = code + "options" + index.toString() + ".data[0]={\n";
							for(genericTableParameterColumn col : genericTableParam.columns) {
								code = code + "  \"" + escapeJs(col.field) + "\":\"value\",\n";
							}
							code = code.substring(0, code.length()-2); //delete last comma
							code = code + "\n};\n";
						}
					}
					code = code + "renvimex.createTable(options" + index.toString() + ");\n";					
				} else if(this.type.equalsIgnoreCase("genericChart")) {
					// The chart object below wraps the data variable built at the top of this
					// method, together with the chart type and the beginAtZero axis setting.
					code = code +  getOption(index, "areaId", this.target);
					code = code +  getOption(index, "newWindow", this.newWindow);
					code = code +  getOption(index, "backgroundColor", this.genericGraphParam.background);
					code = code + "options" + index.toString() + ".data={\n";
					code = code + "  type:\"" + escapeJs(this.genericGraphParam.type) + "\",\n";
					code = code + "  data:data,\n";
					code = code + "  options:{\n";
					code = code + "    scales:{\n";
					code = code + "     yAxes: [{\n";
					code = code + "       ticks:{\n";
					code = code + "         beginAtZero:" + this.genericGraphParam.beginAtZero + "\n";
					code = code + "       }\n";
					code = code + "     }]\n";
					code = code + "    }\n";
					code = code + "  }\n";
					code = code + "};\n";
					code = code + "renvimex.createChart(options" + index.toString() + ");\n";
				} else if(this.type.equalsIgnoreCase("closeDialog")) {
					code = code +  getOption(index, "type", this.type);
					code = code +  "renvimex.openCommand" + "(options" + index.toString() + ");\n";
				} else {
					// Generic branch: writes every general setting, and getOption leaves out any
					// that are null.
					code = code +  getOption(index, "type", this.type);
		
					code = code +  getOption(index, "location", this.location);
					code = code +  getOption(index, "screen", this.screen);
					code = code +  getOption(index, "indexes", this.indexes);
					code = code +  getOption(index, "connections", this.connections);
					code = code +  getOption(index, "connectionsPar", this.connectionsPar);
					code = code +  getOption(index, "topToolbar", this.topToolbar);
					code = code +  getOption(index, "bottomToolbar", this.bottomToolbar);
					code = code +  getOption(index, "scaleTime", this.scaleTime);
					code = code +  getOption(index, "colorTransparent", this.colorTransparent);
					// A custom color is written only when transparency is explicitly off. A value
					// such as "#12ab34" is kept, while "red", "#fff" or null fall back to
					// "#FFFFFF".
					if (this.colorTransparent != null && this.colorTransparent == false) {
						if (this.color != null && this.color.matches("^#[0-9a-fA-F]{6}$")) {
							code = code +  getOption(index, "color", this.color);
						} else {
							code = code +  getOption(index, "color", "#FFFFFF");
						}
					}
					code = code +  getOption(index, "page", this.page);
					code = code +  getOption(index, "onlineAlarms", this.onlineAlarms);
		
					code = code +  getOption(index, "newWindow", this.newWindow);
					code = code +  getOption(index, "target", this.target);
					code = code +  getOption(index, "targetThisView", this.targetThisView);
					// The html type with the graphic screen leaves out these four keys; every
					// other combination writes them.
					if (!this.type.equalsIgnoreCase("html") || !this.screen.equalsIgnoreCase("graphic")) {
						code = code +  getOption(index, "lockEnable", this.lockEnable);
						code = code +  getOption(index, "htmlCode", this.htmlCode);			
						code = code +  getOption(index, "textScale", this.textScale);
						code = code +  getOption(index, "zoom", this.zoom);
					}
		
					code = code +  getOption(index, "sqlTableConn", this.sqlTableConn);
					code = code +  getOption(index, "sqlTableTrq", this.sqlTableTrq);
					code = code +  getOption(index, "sqlTableHeaderShow", this.sqlTableHeaderShow);
					code = code +  getOption(index, "showRowNumber", this.showRowNumber);
					code = code +  getOption(index, "sqlTableHeader", this.sqlTableHeader);
					code = code +  getOption(index, "filter", this.filter);
					code = code +  getOption(index, "alarmsParam", this.alarmsParam);
					
					code = code + getOption(index, "rowClickCallback", this.rowClickScript);
					code = code + getOption(index, "rowClickCallbackParameters", this.rowClickScriptParameters);
		
					// buildOption is called directly with a double quote, which gives the same
					// output as getOption.
					code = code + buildOption(index, "colsWidth", this.colsWidth, "\"");
					code = code + buildOption(index, "hiddenCols", this.hiddenCols, "\"");
		
					//for advanced trend analyzer
					if (visuals != null) {
						// Trend visuals add their own keys under options<index>.visuals through
						// advTrendVisual.getOptions.
						code += visuals.getOptions("options" + index.toString(), "visuals");
					}
					
					// Graphic settings apply only to html commands on the graphic screen that
					// carry diribetGraphic; the dlg settings below are the other option.
					if (this.type.equalsIgnoreCase("html") && this.screen.equalsIgnoreCase("graphic") && diribetGraphic!=null) {
						code += "options" + index.toString() + "[\"diribetGraphic\"]={};\n";
						code += getDiribetOption(index, "url", diribetGraphic.url);
						code += getDiribetOption(index, "graphicId", diribetGraphic.graphicId);
						code += getDiribetOption(index, "name", diribetGraphic.name);
						code += getDiribetOption(index, "description", diribetGraphic.description);
						code += getDiribetOption(index, "proxy", diribetGraphic.proxy);
						code += getDiribetOption(index, "locale", diribetGraphic.locale);
						
						if(diribetGraphic.filter!=null) {
							// Each filter becomes one numbered object with a name, plus value and
							// alias when they are set.
							code += "options" + index.toString() + ".diribetGraphic[\"filter\"]=[];\n";
							int i=0;
							for(DataDiribetFilter filter:diribetGraphic.filter) {
								code += "options" + index.toString() + ".diribetGraphic.filter[" + i + "]={\n";
								code += "  name:\"" + escapeJs(filter.name) + "\"";
								if(filter.value!=null) {
									code += ",\n  value:\"" + escapeJs(filter.value) + "\"";
								}
								if(filter.alias!=null) {
									code += ",\n  alias:\"" + escapeJs(filter.alias) + "\"";
								}
								code += "\n};\n";
								i++;
							}	
						}
						
						if(diribetGraphic.filterHistorical!=null) {
							code += "options" + index.toString() + ".diribetGraphic[\"filterHistorical\"]=[];\n";
							int i=0;
							for(DataDiribetFilter filter:diribetGraphic.filterHistorical) {
								code += "options" + index.toString() + ".diribetGraphic.filterHistorical[" + i + "]={\n";
								code += "  name:\"" + escapeJs(filter.name) + "\"";
								if(filter.value!=null) {
									code += ",\n  value:\"" + escapeJs(filter.value) + "\"";
								}
								if(filter.alias!=null) {
									code += ",\n  alias:\"" + escapeJs(filter.alias) + "\"";
								}
								code += "\n};\n";
								i++;
							}	
						}
						
						if(diribetGraphic.graphicParameters!=null) {
							// Graphic parameters always write all four fields as quoted strings; a
							// null field shows up as the text null.
							code += "options" + index.toString() + ".diribetGraphic[\"graphicParameters\"]=[];\n";
							int i=0;
							for(DataDiribetParameter parameter:diribetGraphic.graphicParameters) {
								code += "options" + index.toString() + ".diribetGraphic.graphicParameters[" + i + "]={\n";
								code += "  key:\"" + escapeJs(parameter.key) + "\",\n";
								code += "  name:\"" + escapeJs(parameter.name) + "\",\n";
								code += "  dataType:\"" + escapeJs(parameter.dataType) + "\",\n";
								code += "  value:\"" + escapeJs(parameter.value) + "\"";
								code += "\n};\n";
								i++;
							}
						}
					} else if (this.type.equalsIgnoreCase("dlg")) {
						if (this.tags != null) {
							// The list text loses its spaces and is written as one quoted string:
							// tags [1, 2, 3] give options0["tags"]="[1,2,3]".
							code += getOption(index, "tags", this.tags.toString().replace(" ", ""));
						}

						if (dlgView != null) {
							code += getOption(index, "display", dlgView.display);
							// The 3D keys are written only when the view is 3D.
							if (dlgView.is3d) {
								code += getOption(index, "is3d", dlgView.is3d);
								code += getOption(index, "type3d", dlgView.type3d);
								code += getOption(index, "autoscale3d", dlgView.autoscale3d);
								// Manual bounds apply only when autoscaling is off or unset, and
								// each bound value is written only when its bound flag is true.
								if (dlgView.autoscale3d == null || dlgView.autoscale3d == false) {
									code += getOption(index, "min3d", dlgView.min3d);
									code += getOption(index, "max3d", dlgView.max3d);
									if (dlgView.min3d != null && dlgView.min3d == true) {
										code += getOption(index, "min3dValue", dlgView.min3dValue);
									}
									if (dlgView.max3d != null && dlgView.max3d == true) {
										code += getOption(index, "max3dValue", dlgView.max3dValue);
									}
								}
							}
						}
					}
					// Every path through the generic branch ends with this openCommand call.
					code = code +  "renvimex.openCommand" + "(options" + index.toString() + ");\n";
				}
			}
		}
		return code;
	}

	/**
	 * Writes a key under the diribetGraphic object, always as a quoted string, so a number such as
	 * 7 becomes "7". A null value writes nothing.
	 */
	private static String getDiribetOption(Integer index, String key, Object value) {
		if (value != null) {
			return "options" + index.toString() + ".diribetGraphic[\"" + key + "\"]=\"" + escapeJs(value) + "\";\n";
		}
		return "";
	}

	/**
	 * Shorthand for buildOption with a double quote; this form is used across getOptions.
	 */
	private String getOption(Integer index, String key, Object value) {
		return buildOption(index, key, value, "\"");
	}
	
	// escapes a string for use inside a JavaScript string literal
	private static String escapeJs(final String s) {
	  // Null returns null, which string concatenation at the call sites turns into the text null.
	  if (s == null) return null;
	  // The extra 16 chars leave room for a few escape pairs before the builder has to grow.
	  final StringBuilder out = new StringBuilder(s.length() + 16);
	  for (int i = 0; i < s.length(); i++) {
	    final char c = s.charAt(i);
	    switch (c) {
	      // Each special character becomes a backslash pair, so a"b becomes a\"b and a line break
	      // becomes \n. This keeps the value inside its quoted literal.
	      case '\\': out.append("\\\\"); break;
	      case '"' : out.append("\\\""); break;
	      case '\'': out.append("\\'");  break;
	      case '\n': out.append("\\n");  break;
	      case '\r': out.append("\\r");  break;
	      case '\t': out.append("\\t");  break;
	      case '\u2028': out.append("\\u2028"); break;
	      case '\u2029': out.append("\\u2029"); break;
	      default: out.append(c);
	    }
	  }
	  return out.toString();
	}

	// escapes the text form of a value for use inside a JavaScript string literal
	private static String escapeJs(final Object value) {
		// String.valueOf turns null into the text null, so this overload never returns null.
		return escapeJs(String.valueOf(value));
	}

	/**
	 * Returns the assignment text for one key, or an empty string when value is null or of a type
	 * not handled here. Strings are escaped and wrapped in quotes, while Boolean and Integer are
	 * written bare.
	 */
	private static String buildOption(Integer index, String key, Object value, String quotes) {
		String report = "";
		if (value != null) {
			// The exact runtime class is compared, so a subclass or another type such as Long,
			// Double or ArrayList falls through every test and writes nothing.
			if (value.getClass().equals(String.class)) {
				report = "options" + index.toString() + "[\"" + key + "\"]=" + quotes + escapeJs((String) value) + quotes + ";\n";
			} else if (value.getClass().equals(Boolean.class) || value.getClass().equals(Integer.class)) {
				report = "options" + index.toString() + "[\"" + key + "\"]=" + value + ";\n";
			} else if (value.getClass().equals(List.class) || value.getClass().equals(LinkedList.class)) {
				// A list becomes an empty array followed by indexed assignments. ["a", 5] gives
				// optionsN["key"]=[]; then optionsN.key[0]="a"; and optionsN.key[1]=5;.
				report = "options" + index.toString() + "[\"" + key + "\"]=[];\n";
				Integer i = 0;
				for (Object val : (List) value) {
					// Elements that are neither String nor Integer are skipped without using up an
					// index, so the later elements keep consecutive positions.
					if (val.getClass().equals(String.class)) {
						report = report + "options" + index.toString() + "." + key + "[" + i++ + "]=" + quotes + escapeJs((String) val) + quotes + ";\n";
					} else if (val.getClass().equals(Integer.class)) {
						report = report + "options" + index.toString() + "." + key + "[" + i++ + "]=" + val + ";\n";
					}
				}
			} else if (value.getClass().equals(NewWindowData.class)) {
				// Nested settings objects build their own assignments under the prefix
				// options<index> and the given key.
				report = ((NewWindowData) value).getOptions("options" + index.toString(), key);
			} else if (value.getClass().equals(AttrOpenTableHeader.class)) {
				report = ((AttrOpenTableHeader) value).getOptions("options" + index.toString(), key);
			} else if (value.getClass().equals(datalogViewFilter.class)) {
				report = ((datalogViewFilter) value).getOptions("options" + index.toString(), key);
			} else if (value.getClass().equals(alarmsParameter.class)) {
				report = ((alarmsParameter) value).getOptions("options" + index.toString(), key);
			} else if (value.getClass().equals(advTrendVisual.class)) {
				report = ((advTrendVisual) value).getOptions("options" + index.toString(), key);
			}
		}
		return report;
	}
	
	/**
	 * Returns the callback name without its argument list, using the same greedy stripping as
	 * copy(); null is returned unchanged.
	 */
	public String getRowClickScript() {
		String con = this.rowClickScript;
		if (con != null && con.contains("(") && con.contains(")")) {
			con = con.replaceAll("\\(.*\\)", "");
		}
		return con;
	}

	/**
	 * Picks the branch in getOptions; it must be non-null before getOptions is called.
	 */
	public String type = null;
	/**
	 * Compared with "2" and "3" for alarm charts and with "graphic" for html commands, and
	 * otherwise written as the screen key.
	 */
	public String screen = null;
	public List<Integer> tags = null;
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
	 * Defaults to false rather than null, so the generic and document branches write lockEnable
	 * even when it was never set.
	 */
	public Boolean lockEnable = false;
	public String htmlCode = null;
	public String sqlTableConn = null;
	public Integer sqlTableTrq = null;
	public Boolean sqlTableHeaderShow = null;
	public Boolean showRowNumber = null;
	public AttrOpenTableHeader sqlTableHeader = null;
	public datalogViewFilter filter = null;
	public alarmsParameter alarmsParam = null;
	public advTrendVisual visuals = null;
	public recipeParameter recipeParam = null;
	public timelineParameter timelineParam = null;
	public genericTableParameter genericTableParam = null;
	public genericGraphParameter genericGraphParam = null;
	public String rowClickScript = null;
	public String rowClickScriptParameters = null;
	/**
	 * Defaults to 100 and zoom to automatic, so these keys are written unless a caller clears
	 * them.
	 */
	public Integer textScale = 100;
	public String zoom = "automatic";
	public Boolean scrollbar = null;
	public Boolean toolbar = null;
	public Boolean statusbar = null;
	public Boolean navpanels = null;
	public Boolean nativePdfViewer = null;

	public String colsWidth = null;
	public String hiddenCols = null;

	public AttrTableData tableData = null;

	/**
	 * Chooses among url, documents and other sources for document commands, and is also written as
	 * the location key in the generic branch.
	 */
	public String location = null;
	public String storage = null;
	public String link = null;

	public DataDiribetGraphic diribetGraphic = null;

	//for DLG
	public datalogView dlgView = null;
	/**
	 * Copied by copy(), while the dlg branch of getOptions reads the display value of dlgView
	 * instead.
	 */
	public String display = null;

}
