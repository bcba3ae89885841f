/*
 * Text helpers: replacing whole tokens in expression-like strings, and reading the second
 * semicolon-separated field of each line of a UTF-8 file.
 */
package org.renvimex.editor.visu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.renvimex.datamodule.data;

public class visulib {

	public static String replaceAllWords(String input, String toReplace, String replacement){
		StringBuilder sb = new StringBuilder(input.length());
		// Delimiters come back as tokens and are copied unchanged, so only a whole token equal to
		// toReplace is swapped; replacing "a" with "x" in "a+ab" gives "x+ab".
		StringTokenizer st = new StringTokenizer(input, "><!=;&|+-*/(),. \n\t",true);
		String s;
		while (st.hasMoreTokens()) {
			s = st.nextToken();
			if (s.equals(toReplace)){
				sb.append(replacement);
			}else {
				sb.append(s);
			}
		}
		return sb.toString();
	}
	
	public static ArrayList<String> getMem(String flowName){
		
		ArrayList<String> arr= new ArrayList<String>();
		
		BufferedReader ins = null;
		try{
			// A missing file gives an empty list, and lines without a semicolon are skipped.
			if (new File(flowName).exists()){
				ins = new BufferedReader(new InputStreamReader(new FileInputStream(new File(flowName)), "UTF-8"));
				String line = null;
				while ((line = ins.readLine()) != null) {
					String[] tmp = line.split(";");
					if (tmp.length>1){
						arr.add(tmp[1]);
					}
				}
			}
		}catch (Exception e) {
			data.printStackTrace(e);
		}
		try{
		// ins is still null when the file was missing; the resulting exception is ignored.
		ins.close();
		}catch (Exception e) {}
		
		return arr;
	}
	
}
