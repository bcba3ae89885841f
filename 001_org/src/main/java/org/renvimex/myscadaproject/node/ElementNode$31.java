/*
 * Exposes, as a read-write string property, the translated description of the advanced trend named
 * like this node's element, in the language held in the property's "langDesc" attribute. Reading
 * looks the trend up on every call, and writing stores the text in the trend's description map and
 * saves the trends right away.
 */
package org.renvimex.myscadaproject.node;

import java.util.HashMap;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.trends.trendAdv;
import org.openide.nodes.PropertySupport;

final class ElementNode$31 extends PropertySupport.ReadWrite<String> {//trend/Advanced/translation.description
  private ProjectData data;
  private ElementNode node;
 
  ElementNode$31(final ElementNode owner, final String name, final Class<String> type, final String displayName, final String shortDescription, final ProjectData projectData){
    super(name, type, displayName, shortDescription);
    this.data = projectData;
    this.node = owner;
  }
  
  /**
   * Returns "" when no trend matches, when the description map is null (the exception is caught)
   * or when the language has no entry.
   */
  private String getTrendDescription() {
    final String lang = (String)this.getValue("langDesc");
    int ix;
    if ((ix = this.data.trendyAdvIndex(this.node.element.getName())) >= 0) {
      final trendAdv trendsAdv = (trendAdv)this.data.trendyAdv.get(ix);
      try {
        String value;
        if ((value = (String) trendsAdv.translationDesc.get(lang)) == null) return "";
        else return value;		
      }
      catch (Exception e) {
      	return "";
      }    
    }
    return "";
  }
  
  public void setValue(final String val) {
     final String value = (String)val;
     final String lang = (String)this.getValue("langDesc");
     int ix;
     if ((ix = this.data.trendyAdvIndex(this.node.element.getName())) >= 0) {
       final trendAdv trendAdv = (trendAdv)this.data.trendyAdv.get(ix);
       // Created on the first write so the put below has a map; when no trend matches, nothing is
       // stored or saved.
       if (trendAdv.translationDesc == null) {
         trendAdv.translationDesc = new HashMap<>();
       }
       trendAdv.translationDesc.put(lang, value);
       this.data.writeTrendsAdv();
     }
  }
  
  @Override
  public String getValue() {
    return this.getTrendDescription();
  }
}
