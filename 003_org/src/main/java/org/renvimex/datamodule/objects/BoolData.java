/*
 * Holds display texts for boolean values: a default false/true pair plus per-language pairs keyed
 * by an iso code, where index 0 is the false text and index 1 the true text. copy builds a new
 * list for each entry, so edits to the copy's lists do not reach the source.
 */
package org.renvimex.datamodule.objects;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class BoolData {

  public String textFalse = "false";
  public String textTrue = "true";
  public Map<String, LinkedList<String>> translation = new HashMap<>();

  public BoolData() {};
  
  public BoolData(BoolData boolData) {
    this.copy(boolData);
  }
  
  public final void copy(BoolData boolData) {
    this.textFalse = boolData.textFalse;
    this.textTrue = boolData.textTrue;

    Map<String, LinkedList<String>> translation = new HashMap<>();
    for(Map.Entry<String, LinkedList<String>> entry : boolData.translation.entrySet()) {
      String str = entry.getKey();
      LinkedList<String> list = entry.getValue();
      
      LinkedList<String> listNew = new LinkedList<>();
      for(String str2 : list) {
        listNew.add(str2);
      }
      translation.put(str, listNew);
    }
    this.translation = translation;
  }
  
  /**
   * With setDefault the default texts are replaced. Otherwise the pair for iso is updated, or it
   * is created seeded with "false" and "true", so setting only the true text for a new iso gives
   * ["false", text].
   */
  public void setText(String iso, String text, boolean value, boolean setDefault) {
    if (setDefault) {
      if (value) textTrue = text; else textFalse = text;
    } else {
      LinkedList<String> translate = translation.get(iso);
      if (translate == null) {
        translate = new LinkedList<>();
        translate.add("false");
        translate.add("true");
      }
      translate.set((value ? 1 : 0), text);
      translation.put(iso, translate);
    }
  }
}
