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
        String newTag = text.trim();
        if (!newTag.isEmpty() && !newTag.equals(obj.getTag())) {
            UtilityDB.changeTag(obj.getTag(), newTag, obj.getProject(), false, false);
            obj.getProject().getData().writeTagDb();
            firePropertyChange();
        }
    }
}
