/*
 * Callback asking its implementer to move to the given page number.
 */
package org.renvimex.datamodule.panels;

public interface PageChangeListener {

    public void gotoPage(int page);
}
