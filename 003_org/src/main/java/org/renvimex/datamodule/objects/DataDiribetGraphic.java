/*
 * Describes a graphic by two URLs, an id, a name, a description, a proxy flag, a locale and three
 * optional lists: filters, historical filters and parameters. copy takes the scalar fields
 * directly and builds a new LinkedList for each list that is not null, leaving null lists null.
 * The entries themselves are the same objects, so a change made inside one filter or parameter
 * shows through both instances.
 */
package org.renvimex.datamodule.objects;

import java.util.LinkedList;
import java.util.List;

public class DataDiribetGraphic {

  public String url = "https://demo.chystat.com";
  public String url2 = "https://demo.chystat.com";
  public String graphicId = null;
  public String name = null;
  public String description = null;
  public Boolean proxy = false;

  public List<DataDiribetFilter> filter = null;
  public List<DataDiribetFilter> filterHistorical = null;
  public List<DataDiribetParameter> graphicParameters = null;
  public String locale = "default";
  
  public DataDiribetGraphic() {};
  
  public DataDiribetGraphic(DataDiribetGraphic graphic) {
    this.copy(graphic);
  }

  public final void copy(DataDiribetGraphic graphic) {
    this.url = graphic.url;
    this.url2 = graphic.url2;
    this.graphicId = graphic.graphicId;
    this.name = graphic.name;
    this.description = graphic.description;
    this.proxy = graphic.proxy;
    
    // A new list lets the copy add or remove entries without changing the source's list.
    if (graphic.filter == null) {
      this.filter = null;
    } else {
      this.filter = new LinkedList<>();
      for(DataDiribetFilter f : graphic.filter) this.filter.add(f);
    }
    
    if (graphic.filterHistorical == null) {
      this.filterHistorical = null;
    } else {
      this.filterHistorical = new LinkedList<>();
      for(DataDiribetFilter f : graphic.filterHistorical) this.filterHistorical.add(f);
    }
    
    if (graphic.graphicParameters == null) {
      this.graphicParameters = null;
    } else {
      this.graphicParameters = new LinkedList<>();
      for(DataDiribetParameter p : graphic.graphicParameters) this.graphicParameters.add(p);
    }
    
    this.locale = graphic.locale;
  }

}
