package org.renvimex.hmi.svgeditor.display.canvas.rulers;

import java.util.ArrayList;

/**
 * The guides of a view as they are saved in the document (JSON): the positions of the
 * horizontal and the vertical guides.
 */
public class VoditkaUlozena {

	/**
	 * Both lists start empty, so a view without guides saves empty lists.
	 */
	public ArrayList<Double> voditkoHorValues = new ArrayList<Double>();
	public ArrayList<Double> voditkoVerValues = new ArrayList<Double>();
}
