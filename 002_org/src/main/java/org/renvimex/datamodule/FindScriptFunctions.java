/*
 * Finds top-level function declarations in script text, skipping block comments, and brace-matches
 * each body while ignoring braces inside quotes and comments. parseFunction walks the lines and
 * hands each header to scanFunctionBody, which records the name and the init/periodic/destroy
 * flags. Only for a requested name does it also store character offsets in shared private fields.
 * Callers reset those offsets to -1, parse, then read them to extract, replace, wrap or move
 * function text, so one instance cannot serve overlapping parses.
 */
package org.renvimex.datamodule;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.apache.commons.lang3.StringUtils;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

public class FindScriptFunctions {
public boolean isFunctionPeriodic = false;		
public  boolean isFunctionInit = false;
public boolean isFunctionDestroy = false;
/**
 * Header line index of each function found; created by setScriptFunction and appended to by every
 * later scan.
 */
private List<Integer> functionLineIndexes;
/**
 * Reads the file as UTF-8, optionally loading it into the editor with the caret at the start; any
 * failure is printed and gives an empty string.
 */
public String readScriptFile(RSyntaxTextArea jTextAreaScript, File path)
{
	String allLines = "";
	try {
		byte[] bytes = Files.readAllBytes(path.toPath());
		allLines = new String(bytes, "UTF-8");
		if (jTextAreaScript != null){
		jTextAreaScript.setText(allLines);
		jTextAreaScript.select(0, 0);}
		return allLines;
	} catch (Exception ex) {
		data.printStackTrace(ex);
		allLines = "";
	}
	
	return allLines;
}
/**
 * Without a periodic function, every function is cut out and the leftover top-level code is
 * indented two spaces into a new periodic. The result is init, destroy, periodic, then the other
 * functions, using the existing init/destroy or the templates. With periodic present, a missing
 * init template is prepended, or, when init exists, a missing destroy template.
 */
public String checkInitPeriodicDestroy(String full) {
	try {
		JComboBox cb = new JComboBox();
		setScriptFunction(cb, full);

		if (isFunctionPeriodic == false) {
			String new_periodic = "";
			List<String> added = new ArrayList<String>();
			String init="function init() {\n// initialization code\n\n}\n\n";
			String destroy="function destroy() {\n// view hide code\n\n}\n\n";
			String periodic="function periodic() {\n// periodically triggering code\n%s}\n\n";
			for (int i=0; i<cb.getItemCount(); i++) {
				// Reset for each lookup because parseFunction writes offsets only on a name match;
				// they are recomputed on the shrinking text since each removal shifts later
				// positions.
				bodyLineOffset=-1;
				headerLineOffset=-1;
				blockEnd=-1;
				parseFunction(full, ((String)cb.getItemAt(i)));
				if (bodyLineOffset>=0 && blockEnd>bodyLineOffset) {
					//check if function block exists
					if (blockEnd<full.length() && full.charAt(blockEnd)=='\n') {
						// Up to two newlines after the '}' go with the block, so removing it
						// leaves no blank line behind.
						blockEnd++;
					}
					if (blockEnd<full.length() && full.charAt(blockEnd)=='\n') {
						blockEnd++;
					}
					if (((String)cb.getItemAt(i)).equals("init")) {
						init = full.substring(headerLineOffset, blockEnd);
					}
					else if (((String)cb.getItemAt(i)).equals("destroy")) {
						destroy = full.substring(headerLineOffset, blockEnd);
					}
					else {
						String otherFun=full.substring(headerLineOffset, blockEnd);
						added.add(otherFun);
					}
					full = full.substring(0, headerLineOffset)+full.substring(blockEnd, full.length());
				}
			}
	
            try {
			// Example: a remaining line 'x = 1;' becomes '  x = 1;\n' and fills the periodic
			// template's %s.
			String[] lines = full.split("\n");
			new_periodic="";
			for (String s:lines) {
				new_periodic+="  "+s+"\n";
			}
	        } catch (Exception e) {}
			
            try {
    			new_periodic=init+destroy+String.format(periodic, new_periodic);
    			for (String otherFun:added) {
    				new_periodic+=otherFun;
    			}
	        } catch (Exception e) {}
			full = new_periodic;
		} else {
			String s = "";
			if (isFunctionInit == false){s += "function init() {\n// initialization code\n\n}\n\n"; } else {
				if (isFunctionDestroy == false){s += "function destroy() {\n// view hide code\n\n}\n\n"; }
			}
			full = s + full;
		}
	} catch (Exception e1) {}
return full;
}

/**
 * Wraps the named function, header to closing brace, in RENVIMEX_STARTFUNC and RENVIMEX_ENDFUNC
 * marker lines; text is returned unchanged if the function is not found.
 */
public String addFunctionComment(String scriptText, String name){
	try {
		bodyLineOffset=-1;
		headerLineOffset=-1;
		blockEnd=-1;
		fillFunctionBox(scriptText,null, name);
		if (bodyLineOffset>=0 && blockEnd>bodyLineOffset) {
			// Example: for 'function f() {\n}' headerLineOffset is 0 and blockEnd is 16, so the
			// markers enclose exactly those 16 characters.
			scriptText = scriptText.substring(0, headerLineOffset) +"// RENVIMEX_STARTFUNC "+name+ "\n"+
					scriptText.substring(headerLineOffset, blockEnd) +"\n// RENVIMEX_ENDFUNC "+name+
					scriptText.substring(blockEnd, scriptText.length());
		}
	} catch (Exception e1) {}
	return scriptText;
}
/**
 * Replaces everything between the named function's braces with newBody wrapped in newlines. When
 * the function is absent and newBody is null, it appends an empty stub and returns true; other
 * cases leave the file untouched.
 */
public boolean setFunction(String path, String name, String newBody){
	boolean b_added = false;
	if (name == null) return b_added;
	//need to modify original, read full file
	String all = readScriptFile(null, new File(path));
	boolean changed = false;
	textStart=-1;
	textEnd=-1;
	parseFunction(all, name);
	if (textStart>=0) {
		if (textEnd>0 && newBody != null) {
			all = all.substring(0, textStart)+(newBody!=null? "\n"+newBody+"\n":"")+
					all.substring(textEnd, all.length());
			changed = true;	
		} 
	} else {
		if (newBody == null){
			all += "\nfunction " + name + "() {\n}\n";
			b_added = true;	
			changed = true;
		}
	}
	if (changed) {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(path), "UTF-8"));
			writer.write(all);
			writer.flush();
		} catch (IOException ex) {
			data.printStackTrace(ex);
		}finally {
			try{
				writer.close();
			}catch(Exception ex){}
		}
	}
return b_added;
}

public String getFunctionTextFile(String fileName, String name){
	String functionText = "";
	if (name == null) return functionText;
	String all = readScriptFile(null, new File(fileName));
	return getFunctionText(all, name);
}
/**
 * Example: 'function f() {\n  x;\n}' gives textStart 14 and textEnd 20, so the substring is '\n
 * x;\n', which becomes '  x;' once one leading and one trailing newline are dropped. Without a
 * closing brace the text runs to the end.
 */
public String getFunctionText(String all, String name){
	String functionText = "";
	if (name == null) return functionText;
	if (all == null || all.isEmpty()) return functionText;
	textStart=-1;
	textEnd=-1;
	parseFunction(all, name);
	if (textStart>=0) {
		if (textEnd>0) {
			functionText = all.substring(textStart, textEnd);	
		} else {
			functionText = all.substring(textStart);	
			}
		if (functionText.startsWith("\n")){
			functionText = functionText.substring(1);
		}
		if (functionText.endsWith("\n")){
			functionText = functionText.substring(0, functionText.length()-1);
		}
}
return functionText;
}
/**
 * Refills cb with the function names in text order, reselecting the previous choice when it is
 * still listed, and returns the header line indexes; a null cb only collects flags and indexes.
 */
public List<Integer> setScriptFunction(JComboBox cb, String scriptText){
	if (scriptText == null) scriptText = "";
	isFunctionPeriodic = false;
	isFunctionInit = false;
	isFunctionDestroy = false;
	functionLineIndexes = new ArrayList<Integer>();
	String function = "";
	if (cb != null)
	{
		function = (String)cb.getSelectedItem(); 
		cb.removeAllItems();
	}
	fillFunctionBox(scriptText, cb, null);
	if (cb != null)
	{
		cb.setSelectedItem(function);
	}
return functionLineIndexes;
}
private 	void fillFunctionBox(String scriptText, JComboBox cb,  String functionName)
{
	List<String> functions = parseFunction(scriptText, functionName);
    if (cb != null){
		for (String name: functions) {
			cb.addItem(name);
		}
    }
}

/**
 * Names come back in order, duplicates included. Since scanFunctionBody returns the closing-brace
 * line, scanning resumes after each body, so nested functions are not listed; per-line exceptions
 * are printed and skipped.
 */
public List<String> parseFunction(String scriptText, String functionName){
	List<String> functions = new ArrayList<String>();
	String[] lines = scriptText.split("\n");
	for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
		String line = lines[lineIndex];
		try{
			boolean commentStart =false;
			if (line.trim().startsWith("/*"))
			{
				if (line.contains("*/"))
				{
					int end = line.indexOf("*/");
					if (end > 0)
					{
						line = StringUtils.repeat(' ', end + 2) + line.substring(end + 2);
					}
				}else
				{
					commentStart = true;
				}
			}

			if (commentStart == false && line.trim().startsWith("function")) {
				lineIndex = scanFunctionBody(lines, line, lineIndex, functions, functionName); 
			}else{

				if (line.contains("/*") && 
						(line.contains("//") == false  || line.indexOf("//")>line.indexOf("/*") )	)
				{
					commentStart = true;
				}
			}

			if (commentStart){
				int starComment = line.indexOf("/*");

				if (starComment >= 0)
				{
					int  startComment= line.indexOf("//", starComment);
					int stopComment = line.indexOf("*/", starComment);

					if (stopComment > 0 && (startComment < 0 || startComment > stopComment))
					{
						String btext = line.substring(stopComment+2);
						if (startComment > stopComment) btext = line.substring(stopComment+2, startComment);
						if (btext.trim().startsWith("function")) {
							lineIndex = scanFunctionBody(lines, btext, lineIndex, functions, functionName);
						}
					}else
					{
						lineIndex++;
						for (; lineIndex<lines.length; lineIndex++) {
							line = lines[lineIndex];
							int stopComment2 = line.indexOf("*/");
							 startComment= line.indexOf("//");
							if (stopComment2 >= 0 && (startComment< 0 || startComment > stopComment2))
							{
								String btext = line.substring(stopComment2+2);
								if (startComment > stopComment2) btext = line.substring(stopComment2+2, startComment);
								if (btext.trim().startsWith("function")) {
									lineIndex = scanFunctionBody(lines, btext, lineIndex, functions, functionName);
								}
								break;
							}

						}
					}

				}
			}
		}catch(Exception e)
		{
			data.printStackTrace(e);
		}
	}
return functions;	
}
/**
 * Offsets written only for the requested name, as indexes into the unsplit text. headerLineOffset
 * and bodyLineOffset are the starts of the header and '{' lines, textStart follows '{', textEnd is
 * at the closing '}', and blockEnd follows it.
 */
private int headerLineOffset=0;
private int bodyStartLine=0;
private int bodyStartIndex=0;
private int bodyEndLine=0;
private int bodyEndIndex=0;
private int textStart=0;
private int textEnd=0;
private int bodyLineOffset=0;
private int blockEnd=0;
// Records the function name, then scans its brace-delimited body while skipping quotes and comments.
private int scanFunctionBody(String[] lines, String line, int lineIndex,
		List<String> functions, String functionName) {
	// Returns the closing-brace line, or lines.length when the text ends first, since the
	// out-of-range lookup throws and is swallowed.
	String name = StringUtils.substringBetween(line, "function", "(").trim();
	functions.add(name);
	if (functionLineIndexes != null)
	{
		functionLineIndexes.add(lineIndex);
	}
	if (name.equals("periodic") ) isFunctionPeriodic = true;
	if (name.equals("init") ) isFunctionInit = true;
	if (name.equals("destroy") ) isFunctionDestroy = true;
	int startLine=lineIndex;
	boolean lastWasSlash=false;
	boolean escaped=false;
	boolean lastWasStar=false;
	boolean inBlockComment=false;
	boolean inSingleQuote=false;
	boolean inDoubleQuote=false;
	int braceCount=0;
	bodyStartLine=-1;
	bodyStartIndex=-1;
	try {
		// -2 makes the first pass scan the passed line, which may have a comment blanked or a
		// prefix cut, and reset the lexer flags once; -1 means no '{' yet. A '}' before any '{'
		// ends the scan with no body.
		braceCount=-2;
		while (braceCount!=0) {
			if (braceCount>-2) line = lines[lineIndex];
			if (braceCount<-1) {
				braceCount=-1;
				lastWasSlash=false;
				escaped=false;
				lastWasStar=false;
				inBlockComment=false;
				inSingleQuote=false;
				inDoubleQuote=false;
			}
			int charIndex=0;
			for (charIndex = 0; charIndex < line.length(); charIndex++) {
				char current = line.charAt(charIndex);
				switch (current) {
				case '\\':
					// Toggling makes two backslashes cancel, so a quote after them still counts.
					escaped = !escaped;
					break;
				case '\"':
					if (!escaped && !inSingleQuote && !inBlockComment) {
						inDoubleQuote = !inDoubleQuote;
					}
					escaped = false;
					lastWasSlash = false;
					break;
				case '\'':
					if (!escaped && !inDoubleQuote && !inBlockComment) {
						inSingleQuote = !inSingleQuote;
					}
					escaped = false;
					lastWasSlash = false;
					break;
				case '*':
					if (!inSingleQuote && !inDoubleQuote) {
						if (lastWasSlash) {
							inBlockComment = true;
						} else {
							lastWasStar = true;
						}
					}
					lastWasSlash = false;
					escaped = false;
					break;
				case '/':
					if (!inSingleQuote && !inDoubleQuote) {
						if (lastWasSlash) {
							// Single-line comment - skip rest of line
							lastWasSlash = lastWasStar = false;
							if (!inBlockComment) {
								charIndex = line.length();
								break;
							}
						} else if (lastWasStar) {
							inBlockComment = false;
							lastWasStar = false;
						} else if (!inBlockComment) {
							lastWasSlash = true;
						}
					}
					escaped = false;
					break;
				case '{':
					lastWasSlash = escaped = lastWasStar = false;
					if (!inBlockComment && !inSingleQuote && !inDoubleQuote) {
						if (braceCount < 0) {
							bodyStartLine=lineIndex;
							bodyStartIndex=charIndex;
							braceCount = 1;
						} else {
							braceCount++;
						}
					}
					break;
				case '}':
					lastWasSlash = escaped = lastWasStar = false;
					if (!inBlockComment && !inSingleQuote && !inDoubleQuote) {
						if (braceCount > 0) {
							braceCount--;
							if (braceCount == 0) {
								bodyEndLine=lineIndex;
								bodyEndIndex=charIndex;
								charIndex = line.length();
								break;
							}
						} else {
							braceCount = 0;
							charIndex = line.length();
							break;
						}
					}
					break;
				default:
					lastWasSlash = escaped = lastWasStar = false;
					break;
				}
			}
			if (braceCount!=0) lineIndex++;
		}
	} catch (Exception e) {}
	// With several functions of that name, the last one's offsets remain.
	if (functionName != null && functionName.equals(name)) {
		int lineOffset=0;
		for (int ii=0; ii<lines.length; ii++) {
			String ilin = lines[ii];
			if (ii==startLine) headerLineOffset=lineOffset;
			if (ii==bodyStartLine) {
				bodyLineOffset=lineOffset;
				textStart=lineOffset+bodyStartIndex+1;
			}
			if (ii==bodyEndLine) {
				blockEnd=lineOffset+bodyEndIndex+1;
				textEnd=lineOffset+bodyEndIndex;
				break;
			}
			// The +1 is for the '\n' removed by split.
			lineOffset+=ilin.length()+1;
		}

	}
	return lineIndex;
}

}
