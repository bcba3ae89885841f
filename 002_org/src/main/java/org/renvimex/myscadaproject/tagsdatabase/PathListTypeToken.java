package org.renvimex.myscadaproject.tagsdatabase;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Gson type of a tag's path list (LinkedList of String), read by the outline tooltips.
 */
final class PathListTypeToken extends TypeToken<LinkedList<String>> {

    private final TagsDatabaseTopComponent.CellTooltipListener owner;

    /**
     * Subclassing TypeToken keeps LinkedList<String> available to Gson at run time.
     */
    PathListTypeToken(TagsDatabaseTopComponent.CellTooltipListener owner) {
        this.owner = owner;
    }
}
