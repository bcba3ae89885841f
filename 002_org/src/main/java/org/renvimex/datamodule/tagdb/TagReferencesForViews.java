/*
 * Keeps, for each view label, a map from an id to a reference count stored as an Integer.
 * increaseReference and decreaseReference move a count up and down, and an id is removed when its
 * count reaches zero. changeView, changeID, removeView and removeID rename or drop entries, and
 * the Copy methods fill this object from another one. The outer map is shared with callers through
 * getViews and setViews, so changes made through it affect this object directly.
 */
package org.renvimex.datamodule.tagdb;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class TagReferencesForViews implements Serializable {

   /**
    * The outer key is the view label; the inner maps are raw HashMaps with String keys and Integer
    * counts.
    */
   private HashMap<String, HashMap> views = new HashMap<String, HashMap>();

   public TagReferencesForViews() {
   }

   /**
    * Replaces all content with a copy of trf whose inner maps are new, so later count changes in
    * either object stay separate. A view whose inner map is null or holds non-Integer values
    * throws inside the loop and is left out.
    */
   public void Copy(TagReferencesForViews trf) {
      views.clear();
      HashMap<String, HashMap> hs = trf.getViews();
      for (String key : hs.keySet()) {
         try {
            HashMap hsRef = hs.get(key);
            HashMap hsNewRef = new HashMap();
            for (String key2 : (Set<String>) hsRef.keySet()) {
               hsNewRef.put(new String(key2), new Integer(((Integer) hsRef.get(key2))));
            }
            views.put(key, hsNewRef);
         }
         catch (Exception e) {
         }
      }
   }

   /**
    * Replaces one view's counts with a shallow clone of trf's. The Integer values are immutable
    * and are replaced rather than changed, so the two objects do not share count changes. If trf
    * lacks the view, the view is only removed here.
    */
   public void CopyForView(TagReferencesForViews trf, String viewLabel) {
      HashMap hs = trf.getViews().get(viewLabel);

      views.remove(viewLabel);
      if (hs != null) {
         HashMap hsNew = (HashMap) hs.clone();
         views.put(viewLabel, hsNew);
      }

   }

   /**
    * Creates the inner map when the view is missing or mapped to null, then starts the id at 1 or
    * adds one. Example: two calls followed by one decreaseReference leave a count of 1.
    */
   public void increaseReference(String v, String id) {
      if (!views.containsKey(v)) {
         HashMap hs = new HashMap();
         views.put(v, hs);
      }
      HashMap hs = views.get(v);
      if (hs == null) {
         hs = new HashMap();
         views.remove(v);
         views.put(v, hs);
      }
      String myKey = id;
      if (hs.containsKey(myKey)) {
         Integer ocnt = (Integer) hs.get(myKey);
         ocnt++;
         hs.remove(myKey);
         hs.put(myKey, ocnt);
      }
      else {
         hs.put(myKey, 1);
      }
   }

   /**
    * An absent id is left alone, and a count that reaches zero removes the id, so counts built
    * here stay at 1 or more. An absent view still gets an empty map.
    */
   public void decreaseReference(String v, String id) {
      if (!views.containsKey(v)) {
         HashMap hs = new HashMap();
         views.put(v, hs);
      }
      HashMap hs = views.get(v);
      if (hs == null) {
         hs = new HashMap();
         views.remove(v);
         views.put(v, hs);
      }
      String myKey = id;
      if (hs.containsKey(myKey)) {
         Integer ocnt = (Integer) hs.get(myKey);
         ocnt--;
         if (ocnt == 0) {
            hs.remove(myKey);
         }
         else {
            hs.remove(myKey);
            hs.put(myKey, ocnt);
         }
      }
   }

   public void changeView(String oldView, String newView) {
      if (views.containsKey(oldView)) {
         HashMap hs = views.get(oldView);
         // When newView already exists, its counts are replaced and not merged. Renaming a view to
         // its own label keeps it.
         views.remove(oldView);
         views.put(newView, hs);
      }
   }

   /**
    * Moves the count to newID, overwriting any count newID already had; nothing changes when oldID
    * is missing.
    */
   public void changeID(String v, String oldID, String newID) {
      if (!views.containsKey(v)) {
         HashMap hs = new HashMap();
         views.put(v, hs);
      }
      HashMap hs = views.get(v);
      if (hs == null) {
         hs = new HashMap();
         views.remove(v);
         views.put(v, hs);
      }
      String myKeyOld = oldID;
      String myKeyNew = newID;
      if (hs.containsKey(myKeyOld)) {
         Integer ocnt = (Integer) hs.get(myKeyOld);
         hs.remove(myKeyOld);
         hs.put(myKeyNew, ocnt);
      }
   }

   public void removeView(String v) {
      if (views.containsKey(v)) {
         views.remove(v);
      }
   }

   public void removeID(String v, String id) {
      if (!views.containsKey(v)) {
         HashMap hs = new HashMap();
         views.put(v, hs);
      }
      HashMap hs = views.get(v);
      if (hs == null) {
         hs = new HashMap();
         views.remove(v);
         views.put(v, hs);
      }
      String myKey = id;
      if (hs.containsKey(myKey)) {
         hs.remove(myKey);
      }
   }

   /**
    * @return the views
    */
   public HashMap<String, HashMap> getViews() {
      // Returns the live map, not a copy.
      return views;
   }

   /**
    * @param views the views to set
    */
   public void setViews(HashMap<String, HashMap> views) {
      this.views = views;
   }

}
