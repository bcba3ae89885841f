/*
 * Keeps per-view reference counts as a two-level map: view name to inner map, and inner map from
 * id to count. The increment and decrement methods create a view's map on demand, and a decrement
 * removes an id when its count reaches zero. The class can rename views and ids, and can copy
 * either everything or one view's counts from another instance. The inner maps are declared as raw
 * HashMap and are read back through unchecked casts to HashMap<String, Integer>.
 */
package org.renvimex.datamodule.tagdb;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class TagReferencesForViews implements Serializable {

    private HashMap<String, HashMap> views = new HashMap<>();

    /**
     * Replaces all current contents. Each view gets a new inner map, while the Integer counts are
     * shared, which is harmless because they are immutable. A view whose entry throws while being
     * copied, for example a null inner map, is skipped and so is absent afterwards.
     */
    public void Copy(TagReferencesForViews trv) {
        views.clear();
        HashMap<String, HashMap> views1 = trv.getViews();

        for (String viewname : views1.keySet()) {
            try {
                HashMap<String, Integer> idstrMap = views1.get(viewname);
                HashMap<String, Integer> idstrMap1 = new HashMap<>();
                Set<String> keys = idstrMap.keySet();

                for (String idtag : keys) {
                    Integer refNo = idstrMap.get(idtag);
                    idstrMap1.put(String.valueOf(idtag), refNo);
                }

                views.put(viewname, idstrMap1);
            } catch (Exception E) {
            }
        }
    }

    /**
     * Copies only one view. Removing first means that if the source has no such view, this
     * instance ends up without it too. The shallow clone gives an independent inner map.
     */
    public void CopyForView(TagReferencesForViews trv, String viewName) {
        HashMap<String, HashMap> views1 = trv.getViews();
        HashMap<String, Integer> idstrMap = views1.get(viewName);

        views.remove(viewName);

        if (idstrMap != null) {
            idstrMap = (HashMap<String, Integer>) idstrMap.clone();
            views.put(viewName, idstrMap);
        }
    }

    /**
     * A missing view, or one mapped to null, gets a fresh empty map before counting. A new id
     * starts at 1, and an existing count of 3 becomes 4.
     */
    public void increaseReference(String viewName, String id) {
        if (!views.containsKey(viewName)) {
            HashMap<String, Integer> idstrMap = new HashMap<>();
            views.put(viewName, idstrMap);
        }

        HashMap<String, Integer> idstrMap = views.get(viewName);

        if (idstrMap == null) {
            idstrMap = new HashMap<>();
            views.remove(viewName);
            views.put(viewName, idstrMap);
        }

        String idtag = id;

        if (idstrMap.containsKey(idtag)) {
            Integer refNo = idstrMap.get(idtag);
            refNo = refNo + 1;
            idstrMap.remove(idtag);
            idstrMap.put(idtag, refNo);
        } else {
            idstrMap.put(idtag, 1);
        }
    }

    /**
     * A count of 2 becomes 1, and a count of 1 removes the id entirely, so stored counts stay
     * positive. An unknown id changes nothing, but an unknown view is still added with an empty
     * map.
     */
    public void decreaseReference(String viewName, String id) {
        if (!views.containsKey(viewName)) {
            HashMap<String, Integer> idstrMap = new HashMap<>();
            views.put(viewName, idstrMap);
        }

        HashMap<String, Integer> idstrMap = views.get(viewName);

        if (idstrMap == null) {
            idstrMap = new HashMap<>();
            views.remove(viewName);
            views.put(viewName, idstrMap);
        }

        String idtag = id;

        if (idstrMap.containsKey(idtag)) {
            Integer refNo = idstrMap.get(idtag);
            Integer newRefNo = refNo - 1;

            if (newRefNo == 0) {
                idstrMap.remove(idtag);
            } else {
                idstrMap.remove(idtag); // first delete old key
                idstrMap.put(idtag, newRefNo);
            }

        }
    }

    public void changeView(String oldViewName, String newViewName) {
        if (views.containsKey(oldViewName) == false) {
            return;
        }

        HashMap<String, Integer> idstrMap = views.get(oldViewName);

        // The remove must come before the put. If the names are equal, the reverse order would
        // drop the view.
        views.remove(oldViewName);
        // If newViewName already exists, its map is replaced by the old view's map.
        views.put(newViewName, idstrMap);

    }

    /**
     * The count moves to the new id and overwrites any count the new id already had. For example,
     * {a:2, b:1} with changeID(v, a, b) gives {b:2}.
     */
    public void changeID(String ViewName, String oldid, String newid) {
        if (!views.containsKey(ViewName)) {
            HashMap<String, Integer> idstrMap = new HashMap<>();
            views.put(ViewName, idstrMap);
        }

        HashMap<String, Integer> idstrMap = views.get(ViewName);

        if (idstrMap == null) {
            idstrMap = new HashMap<>();
            views.remove(ViewName);
            views.put(ViewName, idstrMap);
        }

        String oldidtag = oldid;
        String newidtag = newid;

        if (idstrMap.containsKey(oldidtag)) {
            Integer refNo = idstrMap.get(oldidtag);
            idstrMap.remove(oldidtag);
            idstrMap.put(newidtag, refNo);
        }

    }

    public void removeView(String viewName) {
        if (views.containsKey(viewName)) {
            views.remove(viewName);
        }
    }

    /**
     * Drops the id whatever its count is, unlike decreaseReference, which lowers the count by one.
     */
    public void removeID(String viewName, String id) {
        if (!views.containsKey(viewName)) {
            HashMap<String, Integer> idstrMap = new HashMap<>();
            views.put(viewName, idstrMap);
        }
        HashMap<String, Integer> idstrMap = views.get(viewName);

        if (idstrMap == null) {
            idstrMap = new HashMap<>();
            views.remove(viewName);
            views.put(viewName, idstrMap);
        }

        String idtag = id;

        if (idstrMap.containsKey(idtag)) {
            idstrMap.remove(idtag);
        }
    }

    /**
     * @return the views
     */
    public HashMap<String, HashMap> getViews() {
        // Returns the live map, not a copy, so changes made by callers alter this object. Copy and
        // CopyForView read their source through this method.
        return views;
    }

    /**
     * @param views the views to set
     */
    public void setViews(HashMap<String, HashMap> views) {
        this.views = views;
    }
}
