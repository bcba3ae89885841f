/*
 * Groups the set operations (AttrSetData) for one target identified by WRID, together with a main
 * type, a connection id and parameter, and an SQL text. copy rebuilds every field, and each set is
 * duplicated through AttrSetData's copy constructor, so the copy shares no set objects with the
 * source.
 */
package org.renvimex.datamodule.objects;

import java.util.ArrayList;
import java.util.List;

/**
 *  class for comfortable store data for set tags
 */
  public class AttrSetStack
  {
    public Integer WRID=0;
    public String mainType=null;

    public Integer connectionID=null;
    public Integer connectionPar=null;

    public List<AttrSetData> sets=new ArrayList<AttrSetData>();

    public String sql=null; //script>base SQL

    public AttrSetStack(){}

    public AttrSetStack(Integer by){
        this.WRID=by;
    }

    public AttrSetStack(AttrSetStack from)
    {
        this.copy(from);
    }

    public final void copy(AttrSetStack from)
    {
        // Unboxed without a null check, so the source WRID must be non-null, unlike the nullable
        // fields below.
        this.WRID=new Integer(from.WRID);
        if(from.mainType==null)
            this.mainType=null;
        else this.mainType= new String(from.mainType);

        if(from.connectionID==null)
            this.connectionID=null;
        else this.connectionID= new Integer(from.connectionID);

        if(from.connectionPar==null)
            this.connectionPar=null;
        else this.connectionPar= new Integer(from.connectionPar);

        // Replaces the list outright, so sets already held here are dropped. The source list must
        // be non-null for the loop.
        this.sets=new ArrayList<AttrSetData>();
          AttrSetData to;
          for (AttrSetData set:from.sets){
                to=new AttrSetData(set);
                this.sets.add(to);
          }

        if(from.sql==null)
            this.sql=null;
        else this.sql= new String(from.sql);
    }

  }
