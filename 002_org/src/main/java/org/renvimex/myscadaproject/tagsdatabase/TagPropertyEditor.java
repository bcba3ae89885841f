package org.renvimex.myscadaproject.tagsdatabase;

import java.beans.PropertyEditorSupport;

import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.myscadaproject.UtilityDB;

/**
 * Property editor of the tag address ("address@connection") in the tags database sheet. A new
 * address renames the tag in the database and in every place that uses it.
 */
public class TagPropertyEditor extends PropertyEditorSupport {

    private final TagObj obj;

    public TagPropertyEditor(TagObj obj) {
        this.obj = obj;
    }

    @Override
    public String getAsText() {
        return obj.getTag();
    }

    @Override
    public void setAsText(String text) {
        // Blank text, or the same tag as before, changes nothing.
        String newTag = text.trim();
        // A rename that fails (the new tag exists) changes nothing, so the cell keeps the old tag;
        // a done one moves the node's unit to the new tag, so the cell shows it at once.
        if (!newTag.isEmpty() && !newTag.equals(obj.getTag())
                && UtilityDB.changeTag(obj.getTag(), newTag, obj.getProject(), false, false)) {
            obj.getTreeTagUnit().setTag(newTag);
            // Written only after a rename succeeded. The property change then updates the cell.
            obj.getProject().getData().writeTagDb();
            firePropertyChange();
        }
    }
}
