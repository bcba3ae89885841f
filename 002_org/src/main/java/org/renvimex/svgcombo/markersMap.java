/*
 * Loads marker definitions from the markers.txt classpath resource, whose lines have the form
 * name;;svg, into static collections shared by all callers. An unmarked "none" line is always put
 * first. In the map, each definition has myFill replaced by black and gets a short sample line or
 * path appended that uses the marker, so every map value is a preview fragment.
 */
package org.renvimex.svgcombo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class markersMap {
	private static LinkedHashMap<String, String> markerSvgByName = new LinkedHashMap<String, String>();//hlavni mapa
	private static ArrayList<String> markerSvgList = new ArrayList<String>();


	/**
	 * The list is rebuilt on every call, so repeated calls do not add the markers again; the map
	 * keeps one entry per key.
	 */
	public static LinkedHashMap<String, String> getMarkersMap(Integer type) {
		
		 
	      
		InputStream is = SvgComboBox.class.getResourceAsStream("markers.txt");
		try {
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));

			String noneMarker ="<line x1=\"0\" y1=\"7\" x2=\"15\" y2=\"7\" stroke:rgb(0,0,0); stroke-width:2;\"/>";//default hodnota
			markerSvgList.clear();
			markerSvgByName.put("none", noneMarker);
			markerSvgList.add(noneMarker);// defaultni svg se pridava jako prvni
			String tmpRow = "";
			try {
				while ((tmpRow = reader.readLine()) != null) {

					String[] items = tmpRow.split(";;");//rozdělím podel sřidnik
					
					String svgElement = items[1];
					Integer nType = type;
					String finalDef = svgElement.replace("myFill", "#000000");
					String id = "a";
					// The sample shape refers to marker id "a", so it only shows a marker whose
					// definition uses that id. type 1 places the marker at the middle vertex of a
					// path through (15,7), type 2 at the end of a line ending at (20,7), and any
					// other value at the start of a line beginning at (10,7).
					String path = "<line x1=\"10\" y1=\"7\" x2=\"30\" y2=\"7\" style=\"marker-start:url(#"+id+"); stroke:rgb(0,0,0); stroke-width:2;\"/>";
					
					if(nType==1){
						path = "<path d=\"M0 7 l15 0 l15 0\" style=\"marker-mid:url(#"+id+"); stroke:rgb(0,0,0); stroke-width:2;\"/>";

					}
					if(nType==2){
						path = "<line x1=\"0\" y1=\"7\" x2=\"20\" y2=\"7\" style=\"marker-end:url(#"+id+"); stroke:rgb(0,0,0); stroke-width:2;\"/>";

					}
				
					
					

					finalDef+=path;
					
					markerSvgByName.put(items[0], finalDef);
					// The list receives the SVG exactly as read from the file, not the map's
					// preview value.
					markerSvgList.add(items[1]);
					
				}
			} catch (IOException e) {

			}
		} catch (Exception e) {

		}

		try {
			is.close();
		} catch (Exception e) {

		}
		
		
		// Each call returns the same static map, which is never cleared, so an entry keeps the
		// value from the latest call that read its name.
		return markerSvgByName;

	}
	
	

	/**
	 * Loading the map refills the list as a side effect, and the shared list is then returned.
	 */
	public static ArrayList<String> getSVGs(Integer type) {
		 getMarkersMap(type);
		return markerSvgList;
		

	}
}
