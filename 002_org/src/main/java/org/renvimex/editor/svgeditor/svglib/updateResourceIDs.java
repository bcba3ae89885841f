package org.renvimex.editor.svgeditor.svglib;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import objects.AttrComponent;

import org.apache.batik.anim.dom.SVGOMScriptElement;
import org.renvimex.attr.MS;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 *
 *         Description: Small utility that walk thru inserted svgs and update
 *         identifications of resources
 *
 *
 */

public class updateResourceIDs {


	// Rewrites pathID references inside the JSON stored in the inkscape label attributes
	private static void updatePathIDs(Element aEl, HashMap<String, String> aSub) {
		try {
			if (aEl != null) {
				String lblStr;

				// Both inkscape label attributes may hold JSON with "pathID":"<id>" entries that
				// must follow renamed paths.
				if ((lblStr = MS.getAttributeMS(aEl, "lblTemplate")) != null)
				{
					// check whole json for id values
					if (lblStr.contains("\"pathID\":\"")) {
						String updStr = rewriteIds(lblStr, "pathID", ":\"",
								"\"", aSub);
						aEl.setAttributeNS(
								"http://www.inkscape.org/namespaces/inkscape",
								"inkscape:lblTemplate", updStr);
					}
				}
				if ((lblStr = MS.getAttributeMS(aEl, "label")) != null) { 

					// check whole json for id values
					if (lblStr.contains("\"pathID\":\"")) {
						String updStr = rewriteIds(lblStr, "pathID", ":\"",
								"\"", aSub);
						aEl.setAttributeNS(
								"http://www.inkscape.org/namespaces/inkscape",
								"inkscape:label", updStr);
					}
				}
			}
		} catch (Exception err) {
		}
	}

	public static void walk(LinkedList<Element> aEls, HashMap<String, String> aSub) {

		for (int i = 0; i < aEls.size(); i++) {
			Element retElement = aEls.get(i);
			walkInt(retElement, aSub);
		}
	}

	public static void walkInt(Node aEl, HashMap<String, String> aSub) {

		if (aEl == null) {
			return;
		}

		processThisNode(aEl, aSub);

		NodeList nl = aEl.getChildNodes();

		for(int i=0; i < nl.getLength(); i++ ) {
			try {
				Node n = nl.item(i);
				// Each child is processed here and again as the first step of walkInt, so every
				// descendant is visited twice.
				processThisNode(n, aSub);
				walkInt(n, aSub);
			}catch (Exception err ) { 
			}
		}
	} 

	/**
	 * Method updates ID's of various specific SVG nodes
	 * ie : url, href, scripts of components
	 * 
	 *  
	 * @param aEl : SVG Dom node
	 * @param aSub : HashTable list of id's to be updated
	 */
	public static void processThisNode(Node aEl, HashMap<String, String> aSub){

		// Text and other non-element nodes may return null here, which fails in the attribute
		// loop; walkInt catches that per child.
		NamedNodeMap attrs = aEl.getAttributes();  
		String attrVal;

		try {
			// Check for script
			if(aEl.getClass().toString().endsWith("SVGOMScriptElement"))
			{ 
				SVGOMScriptElement ns = (SVGOMScriptElement) aEl;
				Node n = ns;
				String content = ns.getTextContent();

				if (content != null && !content.isEmpty())
				{  
					// try get AttrComponent and his ID 
					Node contentP = aEl.getParentNode( );

					// walk up parent nodes
					Boolean attrCompFound = false;
					while (contentP != null && !attrCompFound)
					{
						if (contentP instanceof Element)
						{
							// Especially interesting for AttrComponents

							String componentData = MS.getAttributeMS((Element)contentP, "componentData");
							if (componentData != null && !componentData.isEmpty()) {
								Gson gson = new Gson();
								// Parsing checks that componentData is valid JSON for
								// AttrComponent; a parse failure jumps to the catch and skips the
								// script rewrite.
								gson.fromJson(componentData,AttrComponent.class);
								String compID = ((Element)contentP).getAttribute("id"); 

								// Find out have I to change name
								for (Map.Entry<String, String> enT : aSub.entrySet()) {
									String key = enT.getKey();
									String value = enT.getValue(); 
									if (value.equals(compID)) {
										// replace the old component number in the script content
										if (key!=null && compID!=null && key.length() == 12 && key.startsWith("Comp") && compID.length() == 12 && compID.startsWith("Comp")){
											// The table maps old ids to new ones, so a key whose
											// value equals this component's id is the old name;
											// only 12 character ids starting with "Comp" are
											// handled, and the 8 characters after the prefix are
											// replaced across the script as a regular expression.
											String newContent = content.replaceAll(key.substring(4), compID.substring(4)); 
											// The script's children are replaced by one CDATA
											// section so the rewritten code is stored unescaped.
											while(n.getFirstChild() != null) { n.removeChild(n.getFirstChild()); }
											n.appendChild(n.getOwnerDocument().createCDATASection(newContent));
										}
									} 
								} 
								// Only the nearest ancestor with componentData is used; higher
								// components are not consulted.
								attrCompFound = true;
							}

						}
						contentP = contentP.getParentNode( );
					}

				}
			}
		} // End of try
		catch (Exception err){

		}

		// get all attributes of this node

		for(int j=0; j < attrs.getLength(); j++) {
			attrVal = attrs.item(j).getNodeValue();  
			String retId="";
			String retId1=null;
			String bname = attrs.item(j).getLocalName(); 

			String nname = attrs.item(j).getNodeName(); 


			if (attrVal!=null && !attrVal.isEmpty()) {
				// Check for 'url' and 'href' in value of attribute
				// Pattern : style="marker:url(#Arrow2Lend)"
				if (attrVal!=null && attrVal.toLowerCase().contains("url") && (retId = rewriteIds(attrVal,"url","#",")",aSub)) != null) { 
					attrs.item(j).setNodeValue(retId);
				}
				if (attrVal!=null && attrVal.toLowerCase().contains("href") && (retId = rewriteIds(attrVal,"href","#","\"",aSub) ) != null) {
					if (retId1 == null) retId1 = retId;
				}
				// Falls back to quoted ids without a leading hash only when the hash form found
				// nothing.
				if (retId1 == null && attrVal!=null && attrVal.toLowerCase().contains("href") && (retId = rewriteIds(attrVal,"href","\"","\"",aSub) ) != null) {
					if (retId1 == null) retId1 = retId;
				}
				if (retId1!=null)
					attrs.item(j).setNodeValue(retId1); 

				// xlink:href="#Comp3_marker"

				if ( 
						((bname!=null && bname.toLowerCase().contains("href")) || (nname!=null && nname.toLowerCase().contains("href")) )
						&& ( (retId = aSub.get( attrVal.replace("#", "").trim() ) ) != null && !retId.isEmpty()) )
				{
					retId = "#"+retId; 
					attrs.item(j).setNodeValue( retId );
				}

			}  

		}
		// check for elements with path and lbltemplate 

		if ( aEl instanceof Element ) 
			updatePathIDs((Element)aEl, aSub) ;
	}  
 
	/**
	 * Function to rewrite IDs by regexp like method
	 * 
	 * @param aVal - unupdated string
	 * @param aToSearch - search just for this in string
	 * @param aSStart - start pattern of known id
	 * @param aSEnd - end pattern of known id
	 * @param aSub - sub table
	 * @return updated string, or null when the start pattern is missing
	 */
	private static String rewriteIds(String aVal, String aToSearch, String aSStart, String aSEnd,
			HashMap<String, String> aSub){

		int iS1 = 0;
		int iE1 = 0;

		while (iE1 >= 0){ 

			iS1 = aVal.indexOf(aToSearch, iE1);
			if (iS1 < 0) break;

			// A missing start marker after a found keyword aborts the whole value with null, so
			// callers leave the attribute untouched.
			if ( (iS1 = aVal.indexOf(aSStart, iS1)) < 0 )
			{  
				return null; // action pattern broken 
			}

			if (iS1 > 0)
				iE1 = aVal.indexOf(aSEnd, iS1 + aSStart.length() );

			// A match is only taken when the start marker is past position 0 and an end marker
			// exists; otherwise scanning stops and the text gathered so far is returned.
			if ( ((iS1 > 0 && iE1 >0) && iE1 >= 0 ))
			{
				String retId = aVal.substring(iS1+aSStart.length(), iE1);
				String retSub ="";

				Boolean canSub = false;

				// try to find in substs
				if ( (  ((retSub = aSub.get(retId)) != null && !retSub.isEmpty()) // have replacment in sub table
						||  (aToSearch.equals("href") && retId.toLowerCase().startsWith("http") )  // Weblinks in href
						)	   )  
				{
					canSub = true;
					if ( retSub == null ) retSub = retId;
				}

				// Splices the replacement between the start marker and the end marker; for url(#A)
				// with A mapped to B the result is url(#B).
				if (canSub)	aVal = 	aVal.substring(0,iS1+aSStart.length())+retSub+aVal.substring(iE1,aVal.length());

				// Moves past the end marker of the rewritten text so the inserted id is not
				// scanned again; without it a mapping whose value contains its own key would loop.
				if (iE1 > 0) if (canSub) iE1 = iS1+aSStart.length()+retSub.length()+1; else iE1+=1;
			}
			else
			{
				iE1 = -1;;
			}
		}


		return aVal;
	}

}
