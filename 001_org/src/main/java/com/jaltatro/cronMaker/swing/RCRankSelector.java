/*
 * A combo box holding every Rank constant; its getter casts the current selection back to Rank.
 */
package com.jaltatro.cronMaker.swing;

import com.jaltatro.cronMaker.domain.Rank;

import javax.swing.JComboBox;

public class RCRankSelector extends JComboBox<Rank> {
    public RCRankSelector() {
        super(Rank.values());
    }

    public Rank getSelectedValue(){
        return (Rank) getSelectedItem();
    }
}
