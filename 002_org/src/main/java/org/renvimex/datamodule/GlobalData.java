/*
 * Holds application-wide static state: four display toggles saved in global.txt in the home
 * directory, and the last element move per element type. writeData stores one 'Key Yes|No' line
 * per toggle. readData matches keys and 'Yes' case-insensitively, and a missing file or key leaves
 * the defaults.
 */
package org.renvimex.datamodule;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.JToggleButton;

public class GlobalData {
	/**
	 * Values other than 'Yes' set false and unknown keys are ignored; a line without a space makes
	 * tokens[1] throw, which is printed and ends reading.
	 */
	public static void readData()
	{
		String fileName = data.getHomeDir() + File.separatorChar+"global.txt";
		File ff = new File(fileName);
		if (ff.exists() == false)return;
		BufferedReader r = null;
	    try {
	    	r = new BufferedReader(
	    			new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
	        String line;
	        while ((line = r.readLine()) != null) {
	            String[] tokens = line.split(" ", 2);
	            if (tokens[0].equalsIgnoreCase("GUIResources"))
	            {
	            	showGUIResources = tokens[1].equalsIgnoreCase("Yes");
	            }
	            else 
	            if (tokens[0].equalsIgnoreCase("Overview"))
	            {
	            	showOverview = tokens[1].equalsIgnoreCase("Yes");
	            }
	            else 
	            if (tokens[0].equalsIgnoreCase("Layers"))
	            {
	            	showLayers = tokens[1].equalsIgnoreCase("Yes");
	            }
	            else 
	            if (tokens[0].equalsIgnoreCase("ShowAlias"))
	            {
	            	showAlias = tokens[1].equalsIgnoreCase("Yes");
	            }

	        }
	    } catch (Exception ex) {
	    	data.printStackTrace(ex);
	    }
	    try{r.close();}catch (Exception ex1) {
		}

	}
	/**
	 * Overwrites the file with all four toggles in a fixed order.
	 */
	public static void writeData()
	{

		String fileName = data.getHomeDir() + File.separatorChar+"global.txt";
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(fileName), "UTF-8"));
			writer.write(String.format("GUIResources %s\n", showGUIResources?"Yes":"No"));
			writer.write(String.format("Overview %s\n", showOverview?"Yes":"No"));
			writer.write(String.format("Layers %s\n", showLayers?"Yes":"No"));
			writer.write(String.format("ShowAlias %s\n", showAlias?"Yes":"No"));
			writer.flush();
		} catch (IOException ex) {
			data.printStackTrace(ex);
		}finally {
			try{
				writer.close();
			}catch(Exception ex){}
		}
	}

	public static Boolean showGUIResources = true;
	public static Boolean showOverview = true;
	public static Boolean showLayers = true;
	public static Boolean showAlias = false;
	
	/**
	 * Move state covers one resource: the name from the last setElementMove plus one value per
	 * element type.
	 */
	private static String moveSourceName = "";
	private static String moveViewValue = "";
	private static String moveTrendValue = "";
	private static String moveAdvTrendValue = "";

	public static final int MoveElementView = 0;
	public static final int MoveElementTrend = 1;
	public static final int MoveElementAdvTrend = 2;
	public static final int MoveProject = 3;

	/**
	 * MoveProject returns the recorded name; other types return their value only when resName
	 * equals it, else an empty string, as does an unknown type.
	 */
	public static String getElementMove(String resName, int defaultType)
	{
		if (defaultType == MoveProject) return moveSourceName;
		if (moveSourceName.equals(resName))
		{
			switch (defaultType)
			{
			case MoveElementView: return moveViewValue;
			case MoveElementTrend: return moveTrendValue;
			case MoveElementAdvTrend: return moveAdvTrendValue;
			}
		}
		return "";
	}
	/**
	 * Records resName for every type. The view value is kept only for the view icon source and
	 * trend values always, while MoveProject stores only the name.
	 */
	public static void setElementMove(String resName, String value, String sourceName, int defaultType)
	{
		moveSourceName = resName;
		switch (defaultType)
		{
		case MoveElementView:
			if (sourceName.equals("org/renvimex/myscadaproject/icon/view.png"))
			{
				moveViewValue = value;
			}
			break;
		case MoveElementTrend: moveTrendValue = value; break;
		case MoveElementAdvTrend: moveAdvTrendValue = value; break;
		}

	}
	public static JToggleButton toggleButtonTagAlias = new JToggleButton("");
	
}
