/*
 * Exposes, as a read-write string property, the translated name of the advanced trend whose name
 * matches this node's element, in the language held in the property's "langName" attribute. Each
 * read looks the trend up in ProjectData again, and each write stores the text in the trend's
 * translation map and saves the trends at once.
 */
package org.renvimex.myscadaproject.node;

import java.util.HashMap;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.trends.trendAdv;
import org.openide.nodes.PropertySupport;

final class ElementNode$30 extends PropertySupport.ReadWrite<String> {
  private ProjectData data;
  private ElementNode node;
  
  ElementNode$30(final ElementNode owner, final String name, final Class<String> type, final String displayName, final String shortDescription, final ProjectData projectData) {
    super(name, type, displayName, shortDescription);
    this.data = projectData;
    this.node = owner;
  }
  
  /**
   * Yields "" when no trend matches, when the translation map is missing or when it has no entry
   * for the language; the catch covers the null map.
   */
  private String getTrendTranslation() {
    final String lang = (String)this.getValue("langName");
    int ix;
    if ((ix = this.data.trendyAdvIndex(this.node.element.getName())) >= 0) {
      final trendAdv trendsAdv = (trendAdv)this.data.trendyAdv.get(ix);
      try {
        String value;
        if ((value = (String) trendsAdv.translationName.get(lang)) == null) return "";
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
    final String lang = (String)this.getValue("langName");
    int ix;
    if ((ix = this.data.trendyAdvIndex(this.node.element.getName())) >= 0) {
      final trendAdv trendAdv = (trendAdv)this.data.trendyAdv.get(ix);
      // The map is created on the first write, so a trend with no translations yet can take one;
      // if no trend matches, the write is dropped.
      if (trendAdv.translationName == null) {
        trendAdv.translationName = new HashMap<>();
      }
      trendAdv.translationName.put(lang, value);
      this.data.writeTrendsAdv();
    }
  }
  
  @Override
  public String getValue() {
    return this.getTrendTranslation();
  }
}
