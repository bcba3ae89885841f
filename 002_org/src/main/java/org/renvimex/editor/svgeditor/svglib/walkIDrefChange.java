/*
 * Appends a suffix to internal url(#id) and href "#id" references that point at ids in a given
 * list, across all descendants of an element. walk recurses depth-first over child nodes and lets
 * processThisNode rewrite each element's attributes, and rewriteRefs edits the ids inside url(...)
 * values.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.util.ArrayList;

import org.renvimex.datamodule.data;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class walkIDrefChange {

	public static void walk(Element aEl, Element aEl2, String aReplace, ArrayList aInsertList) {

		// The starting element itself is never processed; only its descendants are.
		if ( aEl == null || aEl.getChildNodes().getLength() == 0) return;

		NodeList nl = aEl.getChildNodes();

		for(int i=0; i < nl.getLength(); i++ ) {
			try {
				// Non-element children such as text nodes fail this cast; the exception is logged
				// and the loop continues with the next child.
				Element n = (Element) nl.item(i);

				processThisNode(n, aInsertList, aReplace);

				walk(n, aEl2, aReplace,aInsertList);
			}
			catch (Exception err ) {
				data.printStackTrace(err );
			}
		}   
	}

	/**
	 * Appends aReplace to url and href references of the attributes
	 * that point to an id contained in aInsertList
	 */
	public static void processThisNode( Element aEl, ArrayList aInsertList, String aReplace){ 

		String retId;
		NamedNodeMap attrs = aEl.getAttributes();  

		// get all attributes of this node
		for(int j=0; j < attrs.getLength(); j++) {
			retId = attrs.item(j).getNodeValue();  
			// check for 'url'
			if (retId!=null && !retId.isEmpty()) {

				if (retId!=null && retId.toLowerCase().contains("url"))
				{ 
					retId = rewriteRefs(retId,"url","#",")",aReplace,aInsertList);   
				} 

				// A plain "#id" href value is suffixed only when the id is listed; for example,
				// "#AEnd" with "_2" becomes "#AEnd_2".
				if (retId!=null && attrs.item(j).getNodeName().contains("href")
						&& retId.startsWith("#") && aInsertList.contains(retId.substring(1)))
				{ 
					retId = retId + aReplace;
				} 

				// The value is written back even when it is unchanged.
				attrs.item(j).setNodeValue(retId);
			}
		} 
	} 

	/**
	 * Finds each url(#id) and inserts aReplace just before the closing bracket when the id is in
	 * aInsertList. For example, "url(#AEnd)" with suffix "_2" becomes "url(#AEnd_2)".
	 */
	private static String rewriteRefs(String aVal, String aToSearch, String aSStart, String aSEnd,
			String aReplace, ArrayList aInsertList){

		int iPos = 0;
		int iS1 = 0;
		int iE1 = 0;

		while (iPos >= 0){ 
			iPos = aVal.indexOf(aToSearch, iPos);
			// url(#Path_orig) => marker="url(#AEnd)"
			iS1 = aVal.indexOf(aSStart, iPos);

			// stop when the start pattern is missing
			if ( iS1 >= 0 && (iE1 = aVal.indexOf(aSEnd, iS1 + 1)) > 0 && iPos >= 0 )
			{
				String retId = aVal.substring(iS1+1, iE1);

				Boolean canSub = false;
				for(int z=0; z < aInsertList.size(); z++) {
					String retSub;
					if ( (retSub = (String)aInsertList.get(z)).compareTo(retId) == 0 ) {
						canSub = true;
						break;
					}
				}

				if (canSub)	{ 
					aVal = 	aVal.substring(0,iE1)+aReplace+aVal.substring(iE1,aVal.length());
				}

				// Scanning resumes after the closing bracket and the inserted suffix, so the same
				// reference is not matched twice.
				if (iE1 > 0) iPos = iE1 + 1 + aReplace.length();
			}
			else
			{
				iPos = -1;
			}
		}

		return aVal;
	}

}
