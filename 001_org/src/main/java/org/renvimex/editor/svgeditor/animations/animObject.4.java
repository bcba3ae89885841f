package org.renvimex.editor.svgeditor.animations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import objects.AttrBar;
import objects.AttrChart;
import objects.AttrChartInside;
import objects.AttrCircleSector;
import objects.AttrColor;
import objects.AttrColorInside;
import objects.AttrComponent;
import objects.AttrComponentInside;
import objects.AttrGet;
import objects.AttrMove;
import objects.AttrOpacity;
import objects.AttrOpacity2;
import objects.AttrOpen;
import objects.AttrRotate;
import objects.AttrSet;
import objects.AttrSetList;
import objects.AttrSlider;
import objects.AttrText;
import objects.AttrZoom;
import objects.EffectListTag;
import objects.EffectTag;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.DataDiribetFilter;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.svgeditor.svglib.updateResourceIDs;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class animObject {

    public Element elementAkt = null;
    public Project projekt = null;
    public Boolean isComponent = Boolean.FALSE;
    public Boolean isActiveArea = Boolean.FALSE;

    private final Utility utility = new Utility();
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");

    private String elementId = "";
    private String currentText = "";
    private Boolean animFlag = Boolean.FALSE;

    // vsechny prvky animObject
    public AttrGet attrGet = null;
    public AttrColor attrColor = null;
    public AttrOpacity attrOpacity = null;
    public AttrOpacity2 attrOpacity2 = null;
    public AttrZoom attrZoom = null;
    public AttrCircleSector attrCircleSector = null;
    public AttrRotate attrRotate = null;
    public AttrBar attrBar = null;
    public AttrSetList attrSetList = null;
    public AttrMove attrMove = null;
    public AttrText attrText = null;
    public List<AttrOpen> attrOpens = null;

    public AttrChart attrChart = null; // grafy
    public AttrSlider attrSlider = null;
    public AttrComponent attrComponent = null; // komponenta

    public ActiveAreaData aaData = null; // aktivni plocha

    public EffectListTag effectListTag = null; // davkove efekty

    public Boolean attrEffectVisible = Boolean.TRUE;
    public Boolean attrGetVisible = Boolean.TRUE;
    public Boolean attrColorVisible = Boolean.TRUE;
    public Boolean attrOpacityVisible = Boolean.TRUE;
    public Boolean attrOpacity2Visible = Boolean.TRUE;
    public Boolean attrZoomVisible = Boolean.TRUE;
    public Boolean attrCircleSectorVisible = Boolean.TRUE;
    public Boolean attrRotateVisible = Boolean.TRUE;
    public Boolean attrBarVisible = Boolean.TRUE;
    public Boolean attrSetListVisible = Boolean.TRUE;
    public Boolean attrMoveVisible = Boolean.TRUE;
    public Boolean attrTextVisible = Boolean.TRUE;
    public Boolean attrOpenVisible = Boolean.TRUE;
    public Boolean attrSliderVisible = Boolean.TRUE;

    public Boolean isComponentData = Boolean.FALSE;

    public String tagDbPrefix = "view:";

    /**
     *
     * RENAME TAG
     *
     * @param oldVal
     * @param newVal
     * @param keepBatchIds
     *
     */
    // prepise v objektech vsechny vyskyty tagu, alias, min, max, data a d...
    public final void changeTag(String oldVal, String newVal, boolean keepBatchIds) {

        if (attrBarVisible) {
            attrBar.alias = updateTagReferences(attrBar.tag, attrBar.alias, oldVal, newVal);
            attrBar.tag = replaceTagPart(attrBar.tag, oldVal, newVal);
            attrBar.aliasMin = updateTagReferences(attrBar.min, attrBar.aliasMin, oldVal, newVal);
            attrBar.min = replaceTagPart(attrBar.min, oldVal, newVal);
            attrBar.aliasMax = updateTagReferences(attrBar.max, attrBar.aliasMax, oldVal, newVal);
            attrBar.max = replaceTagPart(attrBar.max, oldVal, newVal);
        }

        if (attrRotateVisible) {
            attrRotate.alias = updateTagReferences(attrRotate.tag, attrRotate.alias, oldVal, newVal);
            attrRotate.tag = replaceTagPart(attrRotate.tag, oldVal, newVal);
            attrRotate.aliasMin = updateTagReferences(attrRotate.min, attrRotate.aliasMin, oldVal, newVal);
            attrRotate.min = replaceTagPart(attrRotate.min, oldVal, newVal);
            attrRotate.aliasMax = updateTagReferences(attrRotate.max, attrRotate.aliasMax, oldVal, newVal);
            attrRotate.max = replaceTagPart(attrRotate.max, oldVal, newVal);
        }

        if (attrOpacityVisible) {
            attrOpacity.alias = updateTagReferences(attrOpacity.tag, attrOpacity.alias, oldVal, newVal);
            attrOpacity.tag = replaceTagPart(attrOpacity.tag, oldVal, newVal);
            attrOpacity.aliasMin = updateTagReferences(attrOpacity.min, attrOpacity.aliasMin, oldVal, newVal);
            attrOpacity.min = replaceTagPart(attrOpacity.min, oldVal, newVal);
            attrOpacity.aliasMax = updateTagReferences(attrOpacity.max, attrOpacity.aliasMax, oldVal, newVal);
            attrOpacity.max = replaceTagPart(attrOpacity.max, oldVal, newVal);
        }

        if (attrOpacity2Visible) {
            attrOpacity2.alias = updateTagReferences(attrOpacity2.tag, attrOpacity2.alias, oldVal, newVal);
            attrOpacity2.tag = replaceTagPart(attrOpacity2.tag, oldVal, newVal);
            attrOpacity2.aliasMin = updateTagReferences(attrOpacity2.min, attrOpacity2.aliasMin, oldVal, newVal);
            attrOpacity2.min = replaceTagPart(attrOpacity2.min, oldVal, newVal);
            attrOpacity2.aliasMax = updateTagReferences(attrOpacity2.max, attrOpacity2.aliasMax, oldVal, newVal);
            attrOpacity2.max = replaceTagPart(attrOpacity2.max, oldVal, newVal);
        }

        if (attrZoomVisible) {
            attrZoom.alias = updateTagReferences(attrZoom.tag, attrZoom.alias, oldVal, newVal);
            attrZoom.tag = replaceTagPart(attrZoom.tag, oldVal, newVal);
            attrZoom.aliasMin = updateTagReferences(attrZoom.min, attrZoom.aliasMin, oldVal, newVal);
            attrZoom.min = replaceTagPart(attrZoom.min, oldVal, newVal);
            attrZoom.aliasMax = updateTagReferences(attrZoom.max, attrZoom.aliasMax, oldVal, newVal);
            attrZoom.max = replaceTagPart(attrZoom.max, oldVal, newVal);
        }

        if (attrSliderVisible) {
            attrSlider.alias = updateTagReferences(attrSlider.tag, attrSlider.alias, oldVal, newVal);
            attrSlider.tag = replaceTagPart(attrSlider.tag, oldVal, newVal);
            attrSlider.aliasUpdate = updateTagReferences(attrSlider.tagUpdate, attrSlider.aliasUpdate, oldVal, newVal);
            attrSlider.tagUpdate = replaceTagPart(attrSlider.tagUpdate, oldVal, newVal);
            attrSlider.aliasMin = updateTagReferences(attrSlider.min, attrSlider.aliasMin, oldVal, newVal);
            attrSlider.min = replaceTagPart(attrSlider.min, oldVal, newVal);
            attrSlider.aliasMax = updateTagReferences(attrSlider.max, attrSlider.aliasMax, oldVal, newVal);
            attrSlider.max = replaceTagPart(attrSlider.max, oldVal, newVal);

            attrSlider.alias2 = updateTagReferences(attrSlider.tag2, attrSlider.alias2, oldVal, newVal);
            attrSlider.tag2 = replaceTagPart(attrSlider.tag2, oldVal, newVal);
            attrSlider.aliasUpdate2 = updateTagReferences(attrSlider.tagUpdate2, attrSlider.aliasUpdate2, oldVal, newVal);
            attrSlider.tagUpdate2 = replaceTagPart(attrSlider.tagUpdate2, oldVal, newVal);
            attrSlider.alias2Min = updateTagReferences(attrSlider.min2, attrSlider.alias2Min, oldVal, newVal);
            attrSlider.min2 = replaceTagPart(attrSlider.min2, oldVal, newVal);
            attrSlider.alias2Max = updateTagReferences(attrSlider.max2, attrSlider.alias2Max, oldVal, newVal);
            attrSlider.max2 = replaceTagPart(attrSlider.max2, oldVal, newVal);
        }

        if (attrCircleSectorVisible) {
            attrCircleSector.alias = updateTagReferences(attrCircleSector.tag, attrCircleSector.alias, oldVal, newVal);
            attrCircleSector.tag = replaceTagPart(attrCircleSector.tag, oldVal, newVal);
            attrCircleSector.aliasMin = updateTagReferences(attrCircleSector.min, attrCircleSector.aliasMin, oldVal, newVal);
            attrCircleSector.min = replaceTagPart(attrCircleSector.min, oldVal, newVal);
            attrCircleSector.aliasMax = updateTagReferences(attrCircleSector.max, attrCircleSector.aliasMax, oldVal, newVal);
            attrCircleSector.max = replaceTagPart(attrCircleSector.max, oldVal, newVal);
            attrCircleSector.aliasAngleFrom = updateTagReferences(attrCircleSector.angleFrom, attrCircleSector.aliasAngleFrom, oldVal, newVal);
            attrCircleSector.angleFrom = replaceTagPart(attrCircleSector.angleFrom, oldVal, newVal);
            attrCircleSector.aliasAngleTo = updateTagReferences(attrCircleSector.angleTo, attrCircleSector.aliasAngleTo, oldVal, newVal);
            attrCircleSector.angleTo = replaceTagPart(attrCircleSector.angleTo, oldVal, newVal);
        }

        if (attrColorVisible) {
            Iterator<AttrColorInside> iterator = attrColor.list.iterator();

            AttrColorInside a = null;
            while (iterator.hasNext()) {
                a = iterator.next();
                a.alias = updateTagReferences(a.tag, a.alias, oldVal, newVal);
                a.aliasMin = updateTagReferences(a.data, a.aliasMin, oldVal, newVal);
                a.aliasMax = updateTagReferences(a.datamax, a.aliasMax, oldVal, newVal);

                a.tag = replaceTagPart(a.tag, oldVal, newVal);
                a.data = replaceTagPart(a.data, oldVal, newVal);
                a.datamax = replaceTagPart(a.datamax, oldVal, newVal);
            }
        }

        if (attrGetVisible) {
            attrGet.alias = updateTagReferences(attrGet.tag, attrGet.alias, oldVal, newVal);
            attrGet.tag = replaceTagPart(attrGet.tag, oldVal, newVal);
        }

        if (attrMoveVisible) {
            attrMove.alias = updateTagReferences(attrMove.tag, attrMove.alias, oldVal, newVal);
            attrMove.tag = replaceTagPart(attrMove.tag, oldVal, newVal);
            attrMove.aliasMin = updateTagReferences(attrMove.min, attrMove.aliasMin, oldVal, newVal);
            attrMove.min = replaceTagPart(attrMove.min, oldVal, newVal);
            attrMove.aliasMax = updateTagReferences(attrMove.max, attrMove.aliasMax, oldVal, newVal);
            attrMove.max = replaceTagPart(attrMove.max, oldVal, newVal);

            attrMove.aliasY = updateTagReferences(attrMove.tagY, attrMove.aliasY, oldVal, newVal);
            attrMove.tagY = replaceTagPart(attrMove.tagY, oldVal, newVal);
            attrMove.aliasYMin = updateTagReferences(attrMove.minY, attrMove.aliasYMin, oldVal, newVal);
            attrMove.minY = replaceTagPart(attrMove.minY, oldVal, newVal);
            attrMove.aliasYMax = updateTagReferences(attrMove.maxY, attrMove.aliasYMax, oldVal, newVal);
            attrMove.maxY = replaceTagPart(attrMove.maxY, oldVal, newVal);
        }

        if (attrTextVisible) {
            attrText.alias = updateTagReferences(attrText.tag, attrText.alias, oldVal, newVal);
            attrText.tag = replaceTagPart(attrText.tag, oldVal, newVal);
        }

        if (attrSetListVisible) {
            try {
                // Set lists are only retargeted when both oldVal and newVal have the
                // "tag@connection" form. Otherwise nothing in them changes. Any failure is logged
                // and the remaining sections still run.
                String[] s = oldVal.split("@");
                if (s != null && s.length > 1) {

                    String oldTag = s[0];
                    String oldCon = s[1];

                    String[] s2 = newVal.split("@");
                    if (s2 != null && s2.length > 1) {
                        String newTag = s2[0];
                        String newCon = s2[1];

                        replaceConnection(attrSetList.listClick, oldTag, newTag, oldCon, newCon, keepBatchIds);
                        replaceConnection(attrSetList.listDown, oldTag, newTag, oldCon, newCon, keepBatchIds);
                        replaceConnection(attrSetList.listUp, oldTag, newTag, oldCon, newCon, keepBatchIds);
                    }
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        }

        if (attrOpenVisible) {
// tady mame list vnorenych objektu AttrOpen
            Iterator<AttrOpen> iterator = attrOpens.iterator();
            AttrOpen t;
            while (iterator.hasNext()) {

                t = iterator.next();

                // Every nested open target is null-checked part by part, because any of them may
                // be absent.
                if (t.openData != null) {
                    if (t.openData.filter != null) {

                        if (t.openData.filter.limit != null) {
                            t.openData.filter.limit = replaceTagPart(t.openData.filter.limit, oldVal, newVal);
                        }
                        if (t.openData.filter.timeFrom != null) {
                            t.openData.filter.timeFrom = replaceTagPart(t.openData.filter.timeFrom, oldVal, newVal);
                        }
                        if (t.openData.filter.timeTo != null) {
                            t.openData.filter.timeTo = replaceTagPart(t.openData.filter.timeTo, oldVal, newVal);
                        }
                        if (t.openData.filter.timeScale != null) {
                            t.openData.filter.timeScale = replaceTagPart(t.openData.filter.timeScale, oldVal, newVal);
                        }
                    }

                    if (t.openData.diribetGraphic != null && t.openData.diribetGraphic.filter != null) {
                        Iterator<DataDiribetFilter> iterator2 = t.openData.diribetGraphic.filter.iterator();
                        DataDiribetFilter f;
                        while (iterator2.hasNext()) {
                            f = iterator2.next();

                            f.value = replaceTagPart(f.value, oldVal, newVal);

                        }
                    }

                    if (t.openData.alarmsParam != null && t.openData.alarmsParam.text != null) {

                        t.openData.alarmsParam.text = replaceTagPart(t.openData.alarmsParam.text, oldVal, newVal);

                    }

                }
            }
        }

        if (attrEffectVisible) {
            Iterator<EffectTag> iterator = effectListTag.list.iterator();

            EffectTag e = null;
            while (iterator.hasNext()) {
                e = iterator.next();
                e.alias = updateTagReferences(e.tag, e.alias, oldVal, newVal);
                e.tag = replaceTagPart(e.tag, oldVal, newVal);
            }
        }

        // grafy
        if (!attrChart.list.isEmpty()) {

            Iterator<AttrChartInside> iterCHarts = attrChart.list.iterator();
            AttrChartInside atriChart = null;
            while (iterCHarts.hasNext()) {
                atriChart = iterCHarts.next();

                atriChart.tag = replaceTagPart(atriChart.tag, oldVal, newVal);

                // diribet graph mod... vzit tagy
                if (atriChart.parameters != null && atriChart.parameters.list != null && !atriChart.parameters.list.isEmpty()) {
                    Iterator<AttrComponentInside> iterDirbet = atriChart.parameters.list.iterator();
                    AttrComponentInside att = null;

                    while (iterDirbet.hasNext()) {
                        att = iterDirbet.next();

                        // typ 0 = tag
                        if (att.type.intValue() == 0) {
                            att.value = replaceTagPart(att.value, oldVal, newVal);
                        }

                    }

                }

            }
        }

        // komponenty
        if (!attrComponent.list.isEmpty()) {

            Iterator<AttrComponentInside> iterator = attrComponent.list.iterator();
            AttrComponentInside a = null;
            while (iterator.hasNext()) {
                a = iterator.next();

                // The replacement is computed first so it can be compared with the old value. A
                // type 0 value that actually changed drops its valueSub, because that sub value
                // belonged to the old tag.
                String replace = replaceTagPart(a.value, oldVal, newVal);

                if (a.type.intValue() == 0 && replace != null && !replace.equals(a.value)) {
                    // pri zmene tagu vynulovat valueSub
                    a.valueSub = "";
                }

                a.value = replace;
            }
        }

        // Active area open data is renamed only when present. The same filter, alarm text and
        // diribet filter fields are handled as for each AttrOpen.
        if (aaData != null && aaData.openData != null) {

            if (aaData.openData.filter != null) {
                if (aaData.openData.filter.limit != null) {
                    aaData.openData.filter.limit = replaceTagPart(aaData.openData.filter.limit, oldVal, newVal);
                }

                if (aaData.openData.filter.timeFrom != null) {
                    aaData.openData.filter.timeFrom = replaceTagPart(aaData.openData.filter.timeFrom, oldVal, newVal);
                }

                if (aaData.openData.filter.timeTo != null) {
                    aaData.openData.filter.timeTo = replaceTagPart(aaData.openData.filter.timeTo, oldVal, newVal);
                }

                if (aaData.openData.filter.timeScale != null) {
                    aaData.openData.filter.timeScale = replaceTagPart(aaData.openData.filter.timeScale, oldVal, newVal);
                }

            }

            if (aaData.openData.alarmsParam != null && aaData.openData.alarmsParam.text != null) {
                aaData.openData.alarmsParam.text = replaceTagPart(aaData.openData.alarmsParam.text, oldVal, newVal);
            }

            if (aaData.openData.diribetGraphic != null && aaData.openData.diribetGraphic.filter != null) {
                Iterator<DataDiribetFilter> iterator2 = aaData.openData.diribetGraphic.filter.iterator();
                DataDiribetFilter f;
                while (iterator2.hasNext()) {
                    f = iterator2.next();

                    f.value = replaceTagPart(f.value, oldVal, newVal);

                }
            }

        }

    }

    /**
     * Retargets AttrSet entries of one set list from oldTag@oldCon to newTag@newCon. Returns true
     * only when at least one entry's data connection was switched to newCon. A null list, or an
     * unchanged tag and connection, leaves the list untouched.
     */
    private static boolean replaceConnection(List<AttrSet> list, String oldTag, String newTag, String oldCon, String newCon, boolean keepBatchIds) {
        boolean out = false;
        if (list != null) {

            if (!oldTag.equals(newTag) || !oldCon.equals(newCon)) {

                if (!oldCon.equals(newCon)) {

                    // Snapshot of batch ID to connection, taken before any entry is rewritten, so
                    // batch lookups below see the connections as they were. Entries sharing a
                    // batch ID collapse to the last one put.
                    Map<Integer, String> mapBatch = new HashMap<Integer, String>();
                    String batchIDConnection;
                    for (AttrSet iterator : list) {
                        batchIDConnection = null;
                        if (iterator != null) {
                            if (iterator.data != null) {
                                batchIDConnection = iterator.data.connection;
                            } else {
                                // Without data, the connection is read from the part after "@" in
                                // the tag, e.g. "T1@C2" gives "C2". A tag with no "@" maps to
                                // null.
                                String[] s3 = iterator.tag.split("@");
                                if (s3 != null && s3.length >= 2) {
                                    batchIDConnection = s3[1];
                                }
                            }
                        }

                        mapBatch.put(iterator.batchID, batchIDConnection);
                    }

                    Iterator<AttrSet> iterator = list.iterator();
                    AttrSet next = null;
                    while (iterator.hasNext()) {
                        next = iterator.next();

                        // tag muze mit prefix s vychozimi hodnotami (=a*x/b+c;)
                        String tagFull = next.tag;
                        // Matches the default value prefix "=a*x/b+c;" followed by a tag, e.g.
                        // "=1*x/2+0;T1@C1". The comparison below uses only the part after the
                        // first ";".
                        if (tagFull.matches("^=[0-9\\.,]+\\*x/[0-9\\.,]+\\+[0-9\\.,]+;.+$")) {
                            int i = tagFull.indexOf(";");
// orez tag
                            tagFull = tagFull.substring(i + 1);
                        }

                        if (tagFull.equals(oldTag + "@" + oldCon)) {

                            // Only entries whose data connection still equals oldCon are moved.
                            // Their batch ID is reassigned unless keepBatchIds is set.
                            if (next.data != null && next.data.connection.equals(oldCon)) {
                                next.data.connection = newCon;
                                if (!keepBatchIds) {
                                    int maxNew = -1;
                                    Set<Map.Entry<Integer, String>> entrySet = mapBatch.entrySet();
                                    Map.Entry<Integer, String> entry;
                                    Iterator<Map.Entry<Integer, String>> iterator1 = entrySet.iterator();
                                    String val;
                                    Integer key;
                                    while (iterator1.hasNext()) {
                                        entry = iterator1.next();
                                        val = entry.getValue();
                                        // najdi jiz existujici batch id
                                        if (val.equals(newCon)) {
                                            key = entry.getKey();
                                            if (key.intValue() != next.batchID.intValue()) {
                                                maxNew = key;
                                                break;
                                            }
                                        }
                                    }

                                    // When no batch uses newCon, the lowest batch ID not in the
                                    // snapshot is taken, counting from 1. For example, with IDs
                                    // {1, 2, 4} it picks 3.
                                    if (maxNew == -1) {
                                        // pokud jsme batch ID nenasli, novy
                                        maxNew = 1;
                                        boolean loop = true;
                                        // zabezpeceni proti zacykleni
                                        int bC = 0;
                                        // Upper bound on the search passes, so the loop ends even
                                        // if every candidate is taken.
                                        int bCmax = 100000;
                                        // vybira postupne cisla od 1
                                        while (loop && bC < bCmax) {
                                            loop = false;
                                            bC++;

                                            // hledej existujici klic, pokud nalezne, zvys hledany o 1 a cykli znova...
                                            entrySet = mapBatch.entrySet();
                                            iterator1 = entrySet.iterator();
                                            while (iterator1.hasNext()) {
                                                entry = iterator1.next();

                                                key = entry.getKey();
                                                if (key.intValue() == maxNew) {

                                                    // inkrementuj
                                                    maxNew++;
                                                    // nastav flag, ze cyklus je potreba zopakovat
                                                    loop = true;
                                                    break;

                                                }
                                            }

                                        }

                                    }

                                    next.batchID = maxNew;

                                }
                                out = true;
                            }
                        }
                    }

                    // seradi batch id od nejmensiho
                    List<AttrSet> listOrigi = list;

                    // bubble sort
                    int attempt = 0;
                    int attemptMax = 1000;
                    boolean bubblesort = true;
                    while (bubblesort && attempt < attemptMax) {
                        bubblesort = false;
                        attempt++;
                        for (int c = 0; c < listOrigi.size() - 1; c++) {
                            AttrSet item1 = listOrigi.get(c);
                            if (item1.batchID > listOrigi.get(c + 1).batchID) {
                                bubblesort = true;
                                listOrigi.set(c, listOrigi.get(c + 1));
                                listOrigi.set(c + 1, item1);
                            }
                        }
                    }

                    // precislovat batch id postupne od 1
                    int maxBatchID = 0;
                    int lastBatchID = -9999;

                    Iterator<AttrSet> iterator2 = listOrigi.iterator();
                    AttrSet next2;
                    while (iterator2.hasNext()) {
                        next2 = iterator2.next();

                        if (next2.batchID != lastBatchID) {
                            lastBatchID = next2.batchID;
                            maxBatchID++;
                        }

                        if (next2.batchID == lastBatchID) {
                            next2.batchID = maxBatchID;
                        }

                    }

                }

                // Runs whenever the tag or the connection differs, including a tag-only rename. It
                // rewrites tag strings and data min and max references.
                Iterator<AttrSet> iterator2 = list.iterator();
                AttrSet next2;
                while (iterator2.hasNext()) {
                    next2 = iterator2.next();

                    String tagFull = next2.tag;
                    String defaultIntValues = "";

                    // prefix s vychozimi hodnotami se zachova
                    if (tagFull.matches("^=[0-9\\.,]+\\*x/[0-9\\.,]+\\+[0-9\\.,]+;.+$")) {
                        int i = tagFull.indexOf(";");
                        defaultIntValues = tagFull.substring(0, i + 1);
                        tagFull = tagFull.substring(i + 1);
                    }

                    if (tagFull.equals(oldTag + "@" + oldCon)) {
                        next2.tag = defaultIntValues + newTag + "@" + newCon;
                    }

                    // Entries without data, or with null min or max, throw here. The exception is
                    // swallowed, so the tag rename above still stands.
                    try {
                        if (next2.data.valueMin.equals(oldTag + "@" + oldCon)) {
                            next2.data.valueMin = newTag + "@" + newCon;
                        }
                        if (next2.data.valueMax.equals(oldTag + "@" + oldCon)) {
                            next2.data.valueMax = newTag + "@" + newCon;
                        }
                    } catch (Exception e) {
                    }

                }

            }

        }
        return out;
    }

    /**
     * Returns the element ID without the "prefix_id_" marker, e.g. "prefix_id_Valve1" gives
     * "Valve1". Each call re-reads the attribute into elementId. An empty ID makes svglib assign
     * one to the element, while this call still returns "".
     */
    public final String getId() {
        elementId = elementAkt.getAttribute("id");
        if (elementId == null) {
            elementId = "";
        }

        if (elementAkt != null && elementId.isEmpty()) {
            svglib.replaceEmptyID(elementAkt, isComponent);
        }

        return elementId.replace("prefix_id_", "");
    }

    /**
     * Active areas keep their ID, so the call returns at once. Components always store the ID with
     * the "prefix_id_" marker. Other elements holding an enabled script accept only IDs that start
     * with "Comp" and are at least 12 characters long. Any other ID is refused with a dialog.
     */
    public final void setId(String val) {
        if (isActiveArea) {
            return;
        }
        // This is the ID from the last getId call. It is used to spot a real change and to restore
        // on rejection.
        String elemId2Change = elementId;
        elementId = val;

        Boolean didContainScript = Boolean.FALSE;
        Boolean abortIDChange = Boolean.FALSE;
        // pokud je Comp a dlouhé na maximum nebo vic, jen zmenit to ID !
        if (!isComponent) {
            NodeList childNodes = elementAkt.getChildNodes();
            for (int i = 0; i < childNodes.getLength(); i++) {
                if (childNodes.item(i).getClass().toString().endsWith("SVGOMScriptElement")) {
                    Element sc = (Element) childNodes.item(i);

                    // pokud je skript oznacen jako vypnuty (nojsprefix), ID zmenit bez kontroly
                    if (!MS.getAttributeMS(sc, "nojsprefix").equalsIgnoreCase("true")) {
                        didContainScript = Boolean.TRUE;

                        if (elementId.startsWith("Comp") && elementId.length() >= 12) {
                        } else {
                            abortIDChange = Boolean.TRUE;

                            (new OptionPaneDialogs()).MessageDialog(WindowManager.getDefault().getMainWindow(),
                                    bundle.getString("changeidnotallowedwhencontainsscript"), bundle.getString("changeidnotallowed"),
                                    1, ResourcesManager.getIcon("bad100", false));
                        }
                        break;
                    }
                }
            }
        } else {
            if (!elementId.startsWith("prefix_id_")) {
                elementId = "prefix_id_" + elementId;
            }
        }

        if (!abortIDChange && !elemId2Change.contentEquals(elementId)) {

            Boolean checkedID;
            // When the editor rejects the ID, the previous one is restored and nothing else is
            // updated.
            if ((checkedID = (Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().checkId(elementId))).booleanValue()) {
                svglib.setID(elementId, elementAkt, checkedID);
            } else {
                elementId = elemId2Change;
                return;
            }

            // References to the old ID inside the element, including its script, are renamed to
            // the new ID.
            if (didContainScript) {
                // prejmenovat odkazy na stare ID uvnitr elementu
                HashMap<String, String> m = new HashMap<String, String>();
                m.put(elemId2Change, elementId);

                LinkedList<Element> elm = new LinkedList<Element>();
                elm.add(elementAkt);

                updateResourceIDs.walk(elm, m);
            }

            firePropertyChange("id", (Object) elemId2Change, (Object) elementId);
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);

            // Moves the tag database references from the old ID to the new one, under tagDbPrefix
            // plus the view. getId is called again here, so the new ID goes in without its prefix.
            // Failures are ignored, so the ID change itself still stands.
            ArrayList<String> getUsedTags = getUsedTags();
            try {
                projekt.getData().db.changeReferenceIDforTags(tagDbPrefix + getView(), elemId2Change, getId(), getUsedTags);
            } catch (Exception e) {
            }

            // Pending effects are rekeyed to the new ID for the next save. This runs last, so
            // returning on failure skips nothing.
            try {
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().TM_effects.changeIDforFutureSave(elemId2Change, elementId);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * The element type is always read into currentText first. Active areas and component data then
     * report fixed names instead of the element type, with active areas taking precedence.
     */
    public final String getType() {
        currentText = svglib.getType(elementAkt);

        if (isActiveArea) {
            return "ActiveArea";
        }

        if (isComponentData) {
            return "Component";
        }

        return currentText;
    }

}
