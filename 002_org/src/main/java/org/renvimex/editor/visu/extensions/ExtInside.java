/*
 * Mutable holder for one placed element: position, size, stacking order, content and id strings,
 * and scaling flags, all public and preset to defaults.
 */
package org.renvimex.editor.visu.extensions;

public class ExtInside {

	public Double x = 0D;
	public Double y = 0D;
	public Double width = 0D;
	public Double height = 0D;
	public Integer zindex = 1;
	
	public String inside = "";
	public String id = "";
	public String originalElementId = "";
	public String liveData = "";
	
	public Double initialScale = 1D;
	public Boolean scale = true;
	
	public Integer insideLayout = -1;
	
	public ExtInside(){
		
	}
	
}
