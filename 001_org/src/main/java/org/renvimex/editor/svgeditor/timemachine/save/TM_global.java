/*
 * Keeps the named, saved animation effects for the SVG open in the editor and moves them between
 * memory, a ".eff" JSON file and a TimeMachine. copyEffectForSave copies each channel of a
 * TM_Effects into the active effect, and EffectToTMInternal copies a stored effect back into the
 * TimeMachine. Element deletions and ID renames are only queued. saveChangesInSvg applies them by
 * reloading the file, applying every rename and then every delete, clearing both queues and
 * writing the file again. All methods share the effects list and activeIndex, and activeEffect
 * repairs both before it uses them.
 */
package org.renvimex.editor.svgeditor.timemachine.save;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.timemachine.TM_Effects;
import org.renvimex.editor.svgeditor.timemachine.TM_PositionArray;
import org.renvimex.editor.svgeditor.timemachine.TM_ValuesArray;
import org.renvimex.editor.svgeditor.timemachine.TimeMachine;
import org.renvimex.hmi.svgeditor.Editor;

public class TM_global
{
    /**
     * The saved effects in order. Gson replaces this list on load, and the list is serialized
     * whole on save.
     */
    private LinkedList<TMSAVE_item> effects = new LinkedList<>();
    /**
     * Position of the active effect in effects; activeEffect clamps it when it is past the end.
     */
    private Integer activeIndex = 0;
    /**
     * Element ids whose entries are to be removed from every effect on the next saveChangesInSvg.
     */
    private LinkedList<String> deleteItemsForFutureSaveID = new LinkedList<String>();
    /**
     * Queued renames, each held as "oldId;newId" until saveChangesInSvg splits it.
     */
    private LinkedList<String> changeIDforFutureSave = new LinkedList<String>();

    public TM_global()
    {

    }

    public void addDeleteItemForFutureSave(String id) {
        deleteItemsForFutureSaveID.add(id);
    }
    public void removeDeleteItemForFutureSave(String id) {
        // LinkedList.remove(Object) drops only the first match, so an id queued twice stays queued
        // once.
        deleteItemsForFutureSaveID.remove(id);
    }

    public void changeIDforFutureSave(String oldId, String newId) {
        // The pair is later read back with split(";"), so the old id must not contain ";" for the
        // new id to land in the second piece.
        changeIDforFutureSave.add(oldId+";"+newId);
    }


    public File getConfFile()
    {
        File f;
        String path = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getFile();
        // Drops the last four characters, assumed to be the extension, so "file:/home/x/a.svg"
        // becomes "file:/home/x/a.eff".
        String file_eff =  path.substring(0, path.length() - 4) + ".eff";
        // This path form, with the "file:" prefix stripped, is kept only when the string cannot be
        // parsed as a URI.
        f = new File(file_eff.replace("file:", ""));
        try {
            URI uri = new URI(file_eff);
            f = new File(uri);
        } catch (URISyntaxException e)
        {
            data.printStackTrace(e);
        }
        return f;
    }


    /**
     * The value moves to newKey only when oldKey is present. An existing value under newKey is
     * overwritten, and a map without oldKey is left unchanged.
     */
    private static void renameKey(HashMap map, String oldKey, String newKey) {
        if (map.containsKey(oldKey)) {
            map.put(newKey, map.remove(oldKey));
        }
    }

    public void saveChangesInSvg() {
        // Nothing is read or written when neither queue holds anything.
        if(deleteItemsForFutureSaveID.size()>0 || changeIDforFutureSave.size()>0) {
            File f = getConfFile();
            // Replaces the in-memory list with the file's content, so the queued edits apply to
            // what is on disk. An absent or empty file keeps the current list.
            loadFromFile(f);

            String change;
            for (int j = 0; j < changeIDforFutureSave.size(); j++) {
                change = changeIDforFutureSave.get(j);
                String[] changeSplited = change.split(";");

                String idOld = changeSplited[0];
                String idNew = changeSplited[1];
                TMSAVE_item effect;
                // Each rename is applied to every channel of every effect, before any delete, so
                // the deletes see the renamed keys.
                for (int i = 0; i < effects.size(); i++) {
                    effect = effects.get(i);
                    renameKey(effect.fillsInitTimes, idOld, idNew);
                    renameKey(effect.fillsInitTimes, idOld, idNew);
                    renameKey(effect.fills, idOld, idNew);

                    renameKey(effect.opacitiesInitTimes, idOld, idNew);
                    renameKey(effect.opacities, idOld, idNew);

                    renameKey(effect.visibilitiesInitTimes, idOld, idNew);
                    renameKey(effect.visibilites, idOld, idNew);

                    renameKey(effect.sizesInitTimes, idOld, idNew);
                    renameKey(effect.sizes, idOld, idNew);

                    renameKey(effect.positionsInitTimes, idOld, idNew);
                    renameKey(effect.positions, idOld, idNew);

                    renameKey(effect.strokesInitTimes, idOld, idNew);
                    renameKey(effect.strokes, idOld, idNew);

                    renameKey(effect.rotationsInitTimes, idOld, idNew);
                    renameKey(effect.rotations, idOld, idNew);

                }
            }
            String id;
            for (int j = 0; j < deleteItemsForFutureSaveID.size(); j++) {
                id = deleteItemsForFutureSaveID.get(j);
                TMSAVE_item effect;
                for (int i = 0; i < effects.size(); i++) {
                    effect = effects.get(i);

                    // Deletes run after the renames, so an id queued for deletion is matched
                    // against the keys as they are after renaming.
                    effect.fillsInitTimes.remove(id);
                    effect.fills.remove(id);
                    effect.opacitiesInitTimes.remove(id);
                    effect.opacities.remove(id);
                    effect.visibilitiesInitTimes.remove(id);
                    effect.visibilites.remove(id);
                    effect.sizesInitTimes.remove(id);
                    effect.sizes.remove(id);
                    effect.positionsInitTimes.remove(id);
                    effect.positions.remove(id);
                    effect.strokesInitTimes.remove(id);
                    effect.strokes.remove(id);
                    effect.rotationsInitTimes.remove(id);
                    effect.rotations.remove(id);
                }
            }

            // Clearing before the write means each queued edit is applied to the file only once.
            deleteItemsForFutureSaveID.clear();
            changeIDforFutureSave.clear();

            saveToFile(f);
        }
    }

    /**
     * Ensures there is always something to return. It creates the list if Gson left it null, adds
     * an effect named "New" when the list is empty, and clamps an out-of-range index to the last
     * item.
     */
    public TMSAVE_item activeEffect()
    {
        if (effects == null) effects = new LinkedList<>();
        if (effects.size() == 0) addEffect("New");
        if (activeIndex >= effects.size()) activeIndex = effects.size() - 1;

        return effects.get(activeIndex);
    }

    /**
     * Selects the first effect with this name; an unknown name leaves the active index unchanged.
     */
    public void setActiveEffect(String name)
    {
        TMSAVE_item effect;
        for (int i = 0; i < effects.size(); i++)
        {
            effect = effects.get(i);
            if (effect.name.equals(name))
            {
                // Установка активного эффекта
                activeIndex = i;
                return;
            }
        }
    }

    /**
     * Returns the first effect with this name, or null when none matches.
     */
    public TMSAVE_item getEffect(String name)
    {
        TMSAVE_item ret = null;

        TMSAVE_item effect;
        for (int i = 0; i < effects.size(); i++)
        {
            effect = effects.get(i);
            if (effect.name.equals(name))
            {
                ret = effect;
                break;
            }
        }

        return ret;
    }

    public void addEffect(String name)
    {
        TMSAVE_item effect = new TMSAVE_item();
        effect.name = name;
        // The effect is added before activeEffect is called, so activeEffect finds a non-empty
        // list and does not add "New" again.
        effects.add(effect);
        if (activeEffect() == null) setActiveEffect(name);
    }

    public void removeEffect(String name)
    {
        TMSAVE_item tor = null;
        for (TMSAVE_item effect : effects)
        {
            if (effect.name.equals(name))
            {
                tor = effect;
                break;
            }
        }
        if (tor != null)
        {
            // Shifting the index keeps the same effect active. For example, with [A,B,C] and C
            // active at 2, removing A moves the index to 1, which is still C.
            if (effects.indexOf(tor) < activeIndex) activeIndex--;
            effects.remove(tor);
        }
        // Re-clamps the index when the last item was removed, and adds "New" if the list is now
        // empty.
        activeEffect();
    }

    private static void copySortedValues(HashMap<String, Integer> sourceTimes, HashMap<String, TM_ValuesArray> destination, HashMap<String, TM_PositionArray> source)
    {
        String id;
        // The destination is rebuilt from scratch, so ids absent from the source disappear from
        // the saved effect.
        destination.clear();
        for (Map.Entry<String, TM_PositionArray> e : source.entrySet())
        {
            id = e.getKey();
            destination.put(id, e.getValue().getSortedMyvals());
        }
    }

    /**
     * Overwrites each of the seven channels of the active effect with sorted values from the
     * TimeMachine's effects; activeEffect may first create "New".
     */
    public void copyEffectForSave(TM_Effects effects)
    {
        HashMap<String, Integer> destInitTimes = activeEffect().positionsInitTimes;
        HashMap<String, TM_PositionArray> sourceMap = effects.getPositions();
        copySortedValues(effects.positionsInitTimes, activeEffect().positions, sourceMap);

        destInitTimes = activeEffect().sizesInitTimes;
        sourceMap = effects.getSizes();
        copySortedValues(effects.sizesInitTimes, activeEffect().sizes, sourceMap);

        destInitTimes = activeEffect().fillsInitTimes;
        sourceMap = effects.getFills();
        copySortedValues(effects.fillsInitTimes, activeEffect().fills, sourceMap);

        destInitTimes = activeEffect().strokesInitTimes;
        sourceMap = effects.getStrokes();
        copySortedValues(effects.strokesInitTimes, activeEffect().strokes, sourceMap);

        destInitTimes = activeEffect().opacitiesInitTimes;
        sourceMap = effects.getOpacities();
        copySortedValues(effects.opacitiesInitTimes, activeEffect().opacities, sourceMap);

        destInitTimes = activeEffect().visibilitiesInitTimes;
        sourceMap = effects.getVisibilites();
        copySortedValues(effects.visibilitiesInitTimes, activeEffect().visibilites, sourceMap);

        destInitTimes = activeEffect().rotationsInitTimes;
        sourceMap = effects.getRotations();
        copySortedValues(effects.rotationsInitTimes, activeEffect().rotations, sourceMap);
    }

    public String toJSON()
    {
        Gson gson = new Gson();
        String ret = gson.toJson(effects);

        return ret;
    }

    public void activeEffectToTMInternal(HashMap<String, Integer> destInitTimes
            , HashMap<String, Integer> sourceInitTimes
            , HashMap<String, TM_ValuesArray> source
            , HashMap<String, TM_PositionArray> destination
            , TimeMachine tm)
    {
        String id;

        // Clears the TimeMachine's channel first, so only ids stored in the effect remain after
        // loading.
        destination.clear();

        for (Map.Entry<String, TM_ValuesArray> e : source.entrySet())
        {
            id = e.getKey();
            TM_ValuesArray value = e.getValue();
            // Each id gets a new array bound to tm. Its vals field is assigned the stored object,
            // so the effect and the TimeMachine share it.
            TM_PositionArray dv = new TM_PositionArray(tm);
            dv.getMyvals().vals = value.vals;

            destination.put(id, dv);
        }
    }

    public void activeEffectToTM(TimeMachine tm)
    {
        EffectToTMInternal(tm, activeEffect());
    }

    public void EffectToTM(String name, TimeMachine tm)
    {
        TMSAVE_item effect = null;
        for (int i = 0; i < effects.size(); i++)
        {
            effect = effects.get(i);
            if (effect.name.equals(name))
            {
                break;
            }
            // Resetting here means the variable is null after the loop unless a name matched, so
            // an unknown name changes nothing.
            effect = null;
        }
        if(effect!=null)
            EffectToTMInternal(tm, effect);
    }

    public void EffectToTMInternal(TimeMachine tm, TMSAVE_item effect)
    {
        HashMap<String, Integer> destInitTimes;
        HashMap<String, Integer> sourceInitTimes;
        HashMap<String, TM_ValuesArray> source;
        HashMap<String, TM_PositionArray> destination;
        if(effect!=null) {
            TM_Effects initEffects = tm.getEffects();
            destInitTimes = initEffects.positionsInitTimes;
            sourceInitTimes = effect.positionsInitTimes;
            source = effect.positions;
            destination = tm.getEffects().getPositions();
            activeEffectToTMInternal(destInitTimes, sourceInitTimes, source, destination, tm);

            destInitTimes = initEffects.sizesInitTimes;
            sourceInitTimes = effect.sizesInitTimes;
            source = effect.sizes;
            destination = tm.getEffects().getSizes();
            activeEffectToTMInternal(destInitTimes, sourceInitTimes, source, destination, tm);

            destInitTimes = initEffects.fillsInitTimes;
            sourceInitTimes = effect.fillsInitTimes;
            source = effect.fills;
            destination = tm.getEffects().getFills();
            activeEffectToTMInternal(destInitTimes, sourceInitTimes, source, destination, tm);

            destInitTimes = initEffects.strokesInitTimes;
            sourceInitTimes = effect.strokesInitTimes;
            source = effect.strokes;
            destination = tm.getEffects().getStrokes();
            activeEffectToTMInternal(destInitTimes, sourceInitTimes, source, destination, tm);

            destInitTimes = initEffects.opacitiesInitTimes;
            sourceInitTimes = effect.opacitiesInitTimes;
            source = effect.opacities;
            destination = tm.getEffects().getOpacities();
            activeEffectToTMInternal(destInitTimes, sourceInitTimes, source, destination, tm);

            destInitTimes = initEffects.visibilitiesInitTimes;
            sourceInitTimes = effect.visibilitiesInitTimes;
            source = effect.visibilites;
            destination = tm.getEffects().getVisibilites();
            activeEffectToTMInternal(destInitTimes, sourceInitTimes, source, destination, tm);

            destInitTimes = initEffects.rotationsInitTimes;
            sourceInitTimes = effect.rotationsInitTimes;
            source = effect.rotations;
            destination = tm.getEffects().getRotations();
            activeEffectToTMInternal(destInitTimes, sourceInitTimes, source, destination, tm);
            // Times are assigned by reference as well, and are null for data that came through
            // SaveForSVG.
            initEffects.times = effect.times;
        }
    }

    public void loadFromFile(File file)
    {
        if(file.exists())
        {
            try
            {
                String text = readFileText(file.getAbsolutePath(), StandardCharsets.UTF_8);
                if (!text.isEmpty())
                {
                    Gson gson = new Gson();
                    // The whole list is replaced, while activeIndex is left as it was for
                    // activeEffect to clamp. An empty file or a read error keeps the previous
                    // list.
                    effects = gson.fromJson(text, new TypeToken<LinkedList<TMSAVE_item>>() {}.getType());
                }
            } catch (IOException e) { }
        }
    }

    static String readFileText(String filePath, Charset charset) throws IOException
    {
        // Reads the whole file at once and decodes it with the given charset; SaveForSVG calls
        // this from the same package.
        byte[] encoded = Files.readAllBytes(Paths.get(filePath));
        return new String(encoded, charset);
    }

    /**
     * Writes UTF-8, the charset loadFromFile reads; write errors are swallowed.
     */
    public void saveToFile(File file)
    {
        String data;
        // FileWriter without append truncates the file, so the whole file becomes the JSON of
        // every effect in memory.
        data = toJSON();

        BufferedWriter writer = null;
        try
        {
            writer = new BufferedWriter(new FileWriter(file, StandardCharsets.UTF_8));
            writer.write(data);
        } catch (IOException e)
        {
        } finally
        {
            try
            {
                // Closing flushes the BufferedWriter; without it the buffered JSON could never
                // reach the file.
                if (writer != null) writer.close();
            } catch (IOException e)
            {
            }
        }
    }

    /**
     * Names are in list order, and a null list yields an empty result.
     */
    public ArrayList<String> getEffectNames()
    {
        ArrayList<String> ret = new ArrayList<>();

        if (effects != null)
        {
            for (TMSAVE_item item : effects)
            {
                ret.add(item.name);
            }
        }

        return ret;
    }

    public LinkedList<TMSAVE_item> getEffects()
    {
        // Returns the live list, so changes made by the caller affect what is saved.
        return effects;
    }
}
