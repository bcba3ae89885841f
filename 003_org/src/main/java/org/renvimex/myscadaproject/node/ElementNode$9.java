/*
 * Stops playback when a play cell loses focus and puts both this button and the owner's play
 * button back to the PLAY text.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$9
implements FocusListener {
    private elementObj element;
    private ElementNode.PlaySection.Row.Cell cell;

    ElementNode$9(ElementNode.PlaySection.Row.Cell cell, ElementNode.PlaySection.Row row, elementObj elementObj) {
        this.cell = cell;
        this.element = elementObj;
    }

    /**
     * Nothing happens when focus is gained; playback changes only through the play button.
     */
    @Override
    public final void focusGained(FocusEvent focusEvent) {
    }

    @Override
    public final void focusLost(FocusEvent focusEvent) {
        // Playback stops before the texts are reset, so the button never shows PLAY while the
        // element is still playing.
        this.element.stopPlay();
        this.cell.playButton.setText(this.cell.row.section.owner.bundle.getString("PLAY"));
        this.cell.row.section.owner.updatePlayButton("play", this.cell.row.section.owner.bundle.getString("STOP"), this.cell.row.section.owner.bundle.getString("PLAY"));
    }
}
