/*
 * Groups a list of attribute sets under one WRID together with a main type, two connection numbers
 * and an SQL string. copy gives the copy its own list, with each set copied through AttrSetData's
 * copy constructor.
 */
package org.renvimex.datamodule.objects;

import java.util.ArrayList;
import java.util.List;

public class AttrSetStack {
	
	public AttrSetStack() {
		
	}
	
	public AttrSetStack(Integer intWRID) {
		this.WRID = intWRID;
	}
	
	public AttrSetStack(AttrSetStack src) {
		this.copy(src);
	}
	
	public final void copy(AttrSetStack src) {
		this.WRID = src.WRID;
		if (src.mainType == null)
			this.mainType = null;
		else this.mainType = src.mainType;
		if (src.connectionID == null)
			this.connectionID = null;
		else
			this.connectionID = src.connectionID;
		if (src.connectionPar == null)
			this.connectionPar = null;
		else
			this.connectionPar = src.connectionPar;
		// The list is rebuilt, so changes to the copy's sets do not reach the source.
		this.sets = new ArrayList<AttrSetData>();
		for (AttrSetData od : src.sets) {
			this.sets.add(new AttrSetData(od));
		}
		if (src.sql == null)
			this.sql = null;
		else
			this.sql = src.sql;
	}
	
	/**
	 * Starts at 0 unless the Integer constructor or copy sets it.
	 */
	public Integer WRID = 0;
	public String mainType = null;
	public Integer connectionID = null;
	public Integer connectionPar = null;
	public List<AttrSetData> sets = new ArrayList<AttrSetData>();
	public String sql = null;

}
