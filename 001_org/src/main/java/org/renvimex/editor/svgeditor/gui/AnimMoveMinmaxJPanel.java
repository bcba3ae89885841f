/*
 * Edits the move animation of one animObject, either along an SVG path on the first tab or along
 * separate X and Y axes on the second. The constructor copies obj.attrMove into the widgets. For
 * shapes it shows tag aliases, and it flips numeric limits stored high-to-low so they read
 * ascending with a direction box checked. Tag buttons and focus-lost handlers refresh limits
 * through applyLimitsFromTag, and a tab switch copies tag and limits between the path tab and the
 * X axis. OK writes back into attrMove, passing shape tags through the tag database dialog, then
 * calls saveToSVG and closes unless that dialog redirected.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;

import org.renvimex.datamodule.ComponentTitledBorder;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;

/**
 * The dialog returns no value. Its whole result is what jButtonOKActionPerformed writes into
 * obj.attrMove and the saveToSVG call that follows. Cancel and the window close button both
 * dispose without touching obj, so a caller learns the outcome only by reading obj afterwards.
 */
public class AnimMoveMinmaxJPanel extends javax.swing.JDialog {
    
    /**
     * Loaded once per dialog from the package Bundle. Supplies the titles of the two axis
     * checkboxes and the MOVE, MOVE-TAG and BAR-TAG titles passed to the limit check, formula
     * parser and tag browse dialog. The layout code reads its texts from the same package bundle
     * through NbBundle.
     */
    private final java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle"); // NOI18N
    /**
     * Starts true and is set to false only inside the centering runnable the constructor queues
     * with invokeLater. It therefore turns false on the first event-queue turn after construction,
     * once the dialog has been positioned.
     */
    private boolean isLoading = true;
    /**
     * The animation being edited. Its attrMove is read in the constructor and overwritten on OK.
     * Its isComponent flag chooses between the shape widgets and the component widgets. Its
     * projekt gives access to the tag database, and its tagDbPrefix and id key every reference
     * change.
     */
    private animObject obj = null;

    /// komponenta pro checkBox pro osu X
    private JCheckBox checkBoxAxisX = null;
    /// komponenta pro checkBox pro osu y
    private JCheckBox checkBoxAxisY = null;
    /**
     * Pomocník pro převody řetězců na čísla.
     */
    private final Utility utility = new Utility();
    
    /**
     * initComponents must run first, because every widget field is null until it returns. After
     * that the order matters: widget visibility by isComponent, then the path list, the axis
     * checkboxes, the tab choice, and only then the field values. Selecting a tab copies fields
     * between tabs, and that copy must not overwrite the loaded values.
     */
    public AnimMoveMinmaxJPanel(java.awt.Frame parent, boolean modal, animObject obj) {
        super(parent, modal);
        initComponents();
        this.obj = obj;

        // Shapes choose a path of the current drawing in the combo box inside jPanelPath2, while
        // components type a path ID into jPanelPathComponent. The six tag browse buttons beside
        // the limit fields and the two length spinners are shape-only. Components get plain length
        // text fields, so their lengths may hold any text.
        this.jPanelPath2.setVisible(!obj.isComponent);
        this.jPanelPathComponent.setVisible(obj.isComponent);
        this.jButtonTagMin.setVisible(!obj.isComponent);
        this.jButtonTagMax.setVisible(!obj.isComponent);
        this.jButtonTagMinX.setVisible(!obj.isComponent);
        this.jButtonTagMaxX.setVisible(!obj.isComponent);
        this.jButtonTagMinY.setVisible(!obj.isComponent);
        this.jButtonTagMaxY.setVisible(!obj.isComponent);
        this.jFieldLengthX.setVisible(!obj.isComponent);
        this.jFieldLengthXComponent.setVisible(obj.isComponent);
        this.jFieldLengthY.setVisible(!obj.isComponent);
        this.jFieldLengthYComponent.setVisible(obj.isComponent);

        // The path names come from the last SVG handle, not from obj. The list is sorted before it
        // is added, so the combo box is alphabetical.
        SVGHandle handle = svglib.getLastHandle();
        // Removes the four placeholder entries set in initComponents, so only real path names of
        // the drawing remain selectable.
        this.jComboBoxPathMove.removeAllItems();
        LinkedList<String> pathNames = handle.getSvgElementsManager().getShapeNodesElements("path", false);
        java.util.Collections.sort(pathNames);
        for (String shapeName : pathNames) {
            this.jComboBoxPathMove.addItem(shapeName);
        }
        // Adding the first name already selects it and fires the combo item listener. This
        // explicit call still runs when the list is empty, where it unchecks the visibility box
        // and resets the length label.
        updatePathInfo();
        // Components keep the path tab whatever the drawing holds, because their path ID is typed.
        // For a shape with no path in the drawing, the path tab at index 0 is disabled and the XY
        // tab at index 1 is shown. The user then cannot switch back to the path tab.
        if (!obj.isComponent) { // jen pro shape
            if (this.jComboBoxPathMove.getItemCount() == 0) {
                // No paths found
                this.jTabbedPaneMove.setEnabledAt(0, false);
                this.jTabbedPaneMove.setSelectedIndex(1);
            }
        }
        // Záložky
        /////////////
        // X osa
        // vytvořím checkbox do titlu
        this.checkBoxAxisX = new javax.swing.JCheckBox(bundle.getString("AnimMoveMinmaxJPanel.jPanelX.border.title"));
        // Without a focus ring the checkbox inside the border title draws like a plain title.
        this.checkBoxAxisX.setFocusPainted(false);
        ComponentTitledBorder ctbX = new ComponentTitledBorder(this.checkBoxAxisX, this.jPanelX, BorderFactory.createEtchedBorder());
        // Runs only on user clicks, because setSelected fires no ActionListener. It keeps at least
        // one axis on: unchecking X while Y is already off re-checks Y. That re-check fires no
        // action either, so refreshAxisPanels re-enables the Y panel explicitly. checkBoxAxisY is
        // still null when this listener is attached, but it is assigned before the dialog can take
        // a click.
        this.checkBoxAxisX.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AnimMoveMinmaxJPanel.this.setPanelEnabledRecursive(AnimMoveMinmaxJPanel.this.jPanelX, AnimMoveMinmaxJPanel.this.checkBoxAxisX.isSelected());
                if ((!(AnimMoveMinmaxJPanel.this.checkBoxAxisX.isSelected())) && (!(AnimMoveMinmaxJPanel.this.checkBoxAxisY.isSelected()))) {
                    AnimMoveMinmaxJPanel.this.checkBoxAxisY.setSelected(true);
                    AnimMoveMinmaxJPanel.this.refreshAxisPanels();
                }
            }
        });
        this.jPanelX.setBorder(ctbX);
        // The new checkbox starts unchecked, so this first pass disables the whole X panel. The
        // stored axis state is applied later through refreshAxisPanels, once attrMove has been
        // read.
        setPanelEnabledRecursive(this.jPanelX, this.checkBoxAxisX.isSelected());
        // Y osa
        // vytvořím checkbox do titlu
        this.checkBoxAxisY = new javax.swing.JCheckBox(bundle.getString("AnimMoveMinmaxJPanel.jPanelY.border.title"));
        this.checkBoxAxisY.setFocusPainted(false);
        ComponentTitledBorder ctbY = new ComponentTitledBorder(this.checkBoxAxisY, this.jPanelY, BorderFactory.createEtchedBorder());
        // Mirror of the X listener. Unchecking Y while X is off re-checks X, so a user click
        // cannot leave both axes off.
        this.checkBoxAxisY.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AnimMoveMinmaxJPanel.this.setPanelEnabledRecursive(AnimMoveMinmaxJPanel.this.jPanelY, AnimMoveMinmaxJPanel.this.checkBoxAxisY.isSelected());
                if ((!(AnimMoveMinmaxJPanel.this.checkBoxAxisX.isSelected())) && (!(AnimMoveMinmaxJPanel.this.checkBoxAxisY.isSelected()))) {
                    AnimMoveMinmaxJPanel.this.checkBoxAxisX.setSelected(true);
                    AnimMoveMinmaxJPanel.this.refreshAxisPanels();
                }
            }
        });
        this.jPanelY.setBorder(ctbY);
        // Like X, the Y panel starts disabled until the stored axis flags are applied below.
        setPanelEnabledRecursive(this.jPanelY, this.checkBoxAxisY.isSelected());
        
        /// data pro záložky
        AnimMoveMinmaxJPanel c = this;
        // zda jsou XY vybrány
        boolean isXY = obj.attrMove.getType() != 0;
        // A non-zero getType() chooses the XY tab, read into isXY just above. isX and isY only
        // decide which axis checkboxes start checked. The fallback below keeps X on when neither
        // is set, so the one-axis-minimum rule of the checkbox listeners already holds when the
        // dialog opens.
        boolean isX = obj.attrMove.isX();
        boolean isY = obj.attrMove.isY();
        if (!isX && !isY) { // žádná osa není nastavena, výchozí je X
            isX = true;
        }
        // vyber záložku
        if (this.jTabbedPaneMove.isEnabledAt(0)) {
            // Skipped when the path tab was disabled for lack of paths, because the XY tab is then
            // already shown. A tab change here fires jTabbedPaneMoveStateChanged, which copies tag
            // and limits between the path tab and the X panel. Doing this before the fields are
            // filled means that copy only moves defaults and cannot clobber the loaded values.
            this.jTabbedPaneMove.setSelectedComponent((isXY) ? this.jPanelXY : this.jPanelPath);
        }
        // nastav zaškrtávací check Boxy
        c.checkBoxAxisX.setSelected(isX);
        c.checkBoxAxisY.setSelected(isY);
        c.refreshAxisPanels();

        //// naplnění komponent
        // assembluji tagy
        String TagXAssem = svglib.formulaAssemble(c.obj.projekt, c.obj.attrMove.tag);
        String TagYAssem = svglib.formulaAssemble(c.obj.projekt, c.obj.attrMove.tagY);
        // tagy
        String tx = TagXAssem;
        String ty = TagYAssem;
        // limity
        String minMove = c.obj.attrMove.min;
        String maxMove = c.obj.attrMove.max;
        String minMoveY = c.obj.attrMove.minY;
        String maxMoveY = c.obj.attrMove.maxY;
        // pro shape zobraz aliasy
        if (!c.obj.isComponent) {
            tx = data.getTagAliasForShow(TagXAssem, c.obj.attrMove.alias);
            ty = data.getTagAliasForShow(TagYAssem, c.obj.attrMove.aliasY);
            if (!data.isNumber(minMove)) {
                minMove = data.getTagAliasForShow(minMove, c.obj.attrMove.aliasMin);
            }
            if (!data.isNumber(maxMove)) {
                maxMove = data.getTagAliasForShow(maxMove, c.obj.attrMove.aliasMax);
            }
            if (!data.isNumber(minMoveY)) {
                minMoveY = data.getTagAliasForShow(minMoveY, c.obj.attrMove.aliasYMin);
            }
            if (!data.isNumber(maxMoveY)) {
                maxMoveY = data.getTagAliasForShow(maxMoveY, c.obj.attrMove.aliasYMax);
            }
        }
        // The same X tag text goes to the path tab and to the X panel, so both tabs open in step.
        // The Y tag goes only to the Y panel.
        this.jTextFieldTagMove.setText(tx);
        this.jTextFieldTagX.setText(tx);
        this.jTextFieldTagY.setText(ty);
        // A component shows its path ID as text. A shape selects it in the combo box, and an ID
        // missing from the list leaves the current selection unchanged. updatePathInfo then
        // refreshes visibility and length for whatever ends up selected.
        if (c.obj.isComponent) {
            this.jTextFieldPathMove.setText(c.obj.attrMove.pathID);
        } else {
            c.jComboBoxPathMove.setSelectedItem(c.obj.attrMove.pathID);
            updatePathInfo();
            // The path direction box starts cleared for shapes. The limit block below sets it
            // again from the stored numbers.
            this.jCheckBoxDirectionMove.setSelected(false);
        }
        // absolute is a string flag: only the exact text "1" selects absolute. Any other stored
        // value selects relative.
        c.jRadioButtonAbsoluteMove.setSelected(c.obj.attrMove.absolute.equals("1"));
        c.jRadioButtonRelativeMove.setSelected(!c.obj.attrMove.absolute.equals("1"));
        // controls visible stuff
        setMinMaxMoveVisible(this.jRadioButtonRelativeMove.isSelected());
        // Limits are first written as loaded, then swapped if reversed. Stored numeric limits
        // whose max is not above min count as a reversed move: the fields show them ascending and
        // the direction boxes are checked. Example: min "100" and max "0" give isAscending false,
        // so the min fields show 0, the max fields 100, and reverse is checked. Equal limits such
        // as 5 and 5 also count as reversed.
        try {
            c.jFieldMinMoveComponent.setText(minMove);
            c.jFieldMaxMoveComponent.setText(maxMove);
            c.jFieldMinXComponent.setText(minMove);
            c.jFieldMaxXComponent.setText(maxMove);
            c.jFieldLengthXComponent.setText(c.obj.attrMove.lengthX);
            // The comparison runs only when both stored limits are numbers. If either is a tag or
            // formula, the direction boxes are cleared and the texts stay as loaded, possibly as
            // aliases.
            if (data.isNumber(c.obj.attrMove.min) && data.isNumber(c.obj.attrMove.max)) {   // jsou čísla
                // string2Double is reached only for values that data.isNumber has accepted. The
                // catch below is therefore mainly there for the length conversion at the end of
                // this block.
                boolean isAscending = this.utility.string2Double(c.obj.attrMove.max) > this.utility.string2Double(c.obj.attrMove.min); // true pokud je max > min
                if (isAscending) {
                    this.jCheckBoxDirectionMove.setSelected(false);
                    this.jCheckBoxDirectionMoveX.setSelected(false);
                } else {    // reverse
                    // na gui zaškrtnutý check box a min - max, naopak
                    this.jCheckBoxDirectionMove.setSelected(true);
                    this.jCheckBoxDirectionMoveX.setSelected(true);
                    this.jFieldMinMoveComponent.setText(maxMove);
                    this.jFieldMaxMoveComponent.setText(minMove);
                    this.jFieldMinXComponent.setText(maxMove);
                    this.jFieldMaxXComponent.setText(minMove);
                }
            } else {
                this.jCheckBoxDirectionMove.setSelected(false);
                this.jCheckBoxDirectionMoveX.setSelected(false);
            }
            // Placed last in the try block, so a lengthX that fails to convert skips only the
            // spinner update. The spinner then keeps its model start value of 200. A component's
            // length was already shown as text above, so a tag there costs nothing.
            this.jFieldLengthX.setValue(this.utility.string2Double(c.obj.attrMove.lengthX));
        } catch (java.lang.NumberFormatException e) {
            // není číslo je to tag
        }
        // Same steps for the Y axis. They sit in their own try block so that a failed X length
        // conversion cannot stop the Y fields from loading.
        try {
            this.jFieldMinYComponent.setText(minMoveY);
            this.jFieldMaxYComponent.setText(maxMoveY);
            this.jFieldLengthYComponent.setText(c.obj.attrMove.lengthY);
            // As for X, the direction is judged on the raw minY and maxY. Example: minY "0" and
            // maxY "50" are ascending, so the Y box stays cleared and the fields keep 0 and 50.
            if (data.isNumber(c.obj.attrMove.minY) && data.isNumber(c.obj.attrMove.maxY)) {
                boolean isAscending = this.utility.string2Double(c.obj.attrMove.maxY) > this.utility.string2Double(c.obj.attrMove.minY); // true pokud je max > min
                if (isAscending) {
                    this.jCheckBoxDirectionMoveY.setSelected(false);
                } else {    // reverse
                    // na gui změna z min - max na max - min
                    this.jCheckBoxDirectionMoveY.setSelected(true);
                    this.jFieldMinYComponent.setText(maxMoveY);
                    this.jFieldMaxYComponent.setText(minMoveY);
                }
            } else {
                this.jCheckBoxDirectionMoveY.setSelected(false);
            }
            // The Y spinner keeps its start value of 200 when lengthY does not convert.
            this.jFieldLengthY.setValue(this.utility.string2Double(c.obj.attrMove.lengthY));
        } catch (java.lang.NumberFormatException e) {
            // není číslo je to tag
        }
        //////////////////////////////////////////////////////////////
        // Dialog centering
        // Run the dialog centering on the event queue after it has been
        // initialized
        javax.swing.SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // dialog centering to component
                org.openide.windows.TopComponent projektTopComponent = org.openide.windows.WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (projektTopComponent != null) {
                    setLocationRelativeTo(projektTopComponent.getRootPane());
                }
                isLoading = false;   // doloadování je u konce
            }
        });
    } // konstruktor

    /**
     * Shows or hides only the path tab limits panel. The X and Y limit fields on the XY tab stay
     * visible in both move modes.
     */
    private void setMinMaxMoveVisible(Boolean be) {
        this.jPanelMinMaxMoveComponent.setVisible(be);
    }
    
    /**
     * Nastav enabled všem komponentám panelu a rekurzivně i vnořeným JPanel.
     * @param c panel
     * @param b enable / disable
     */
    private void setPanelEnabledRecursive(javax.swing.JPanel c, boolean b) { // set enabled all on c and his childrens

        // Only the children of c change, never c itself. Recursion follows a child only when its
        // class is exactly JPanel. A JPanel subclass or any other container is enabled or disabled
        // itself, but its contents are left as they were.
        Component[] comps = c.getComponents();
        for (Component comp1 : comps) {
            comp1.setEnabled(b);
            // podpora JPanel
            if (comp1.getClass().equals(javax.swing.JPanel.class)) {
                setPanelEnabledRecursive((javax.swing.JPanel) comp1, b);   // rekurze
            }
        }
    } // setPanelEnabledRecursive
    
    /**
     * Překresli panely obou os a nastav jejich enabled podle checkboxů.
     */
    private void refreshAxisPanels() {
        // Used after code has changed an axis checkbox with setSelected. Because no ActionListener
        // fires then, the panels would otherwise keep their old enabled state. Each panel is
        // repainted and its enabled state reapplied from its own checkbox.
        this.jPanelX.repaint();
        setPanelEnabledRecursive(this.jPanelX, this.checkBoxAxisX.isSelected());
        this.jPanelY.repaint();
        setPanelEnabledRecursive(this.jPanelY, this.checkBoxAxisY.isSelected());
    } // refreshAxisPanels    

    /**
     * Zkontroluj tag a nastav limity move parametrů.
     * @param index 0 - path, 1 - osa X, 2 - osa Y
     * @param tag
     * @param min
     * @param max
     */
    private void applyLimitsFromTag(int index, String tag, String min, String max) {
        // The tag is normalised before limits are requested. A leading * marks an alias, resolved
        // through the project alias table to its tag. A tag without @ gets the current screen
        // connection appended, e.g. "tank" with connection "c1" becomes "tank@c1". Any exception,
        // such as a failed alias lookup, leaves the fields untouched.
        try {
            if (tag.startsWith("*")) {    // je to alias
                // tag z aliasu
                TagUnitNew result = obj.projekt.getData().db.getDbAlias().get(tag.substring(1));
                // The alias is looked up without its * prefix, and the resolved tag replaces the
                // typed text for the limit query only. The text field still shows the alias.
                tag = result.getTag();
            } else if (!tag.contains("@")) {
                // doplnit connection if no workgroup & connection on input
                ProjectData.obrazovka aktualniSpojeni = CheckTagGui.aktSpojeni();
                // With no current screen the tag goes on without a connection suffix.
                if (aktualniSpojeni != null) {
                    tag = tag + "@" + aktualniSpojeni.connection;
                }
            }
            // The current field texts are handed in as min and max, together with the MOVE title.
            // The first two entries of the result become the new limits.
            String[] limits = obj.checkAnimLimits(bundle.getString("MOVE"), tag, min, max);
            // A null or too-short result means no limits were found, so the user's fields stay as
            // they are.
            if (limits == null || limits.length < 2) {
                return;
            }
            min = limits[0];
            max = limits[1];
            // index picks the pair of fields that receives the limits: 0 is the path tab, 1 the X
            // axis, 2 the Y axis. Any other value writes nothing.
            switch (index) {
                case 0:
                    this.jFieldMinMoveComponent.setText(min);
                    this.jFieldMaxMoveComponent.setText(max);
                    break;
                case 1:
                    this.jFieldMinXComponent.setText(min);
                    this.jFieldMaxXComponent.setText(max);
                    break;
                case 2:
                    this.jFieldMinYComponent.setText(min);
                    this.jFieldMaxYComponent.setText(max);
                    break;
            }
        } catch (Exception e) {
            // limity nelze zjistit, ponech stávající hodnoty
        }
    }// applyLimitsFromTag

    /**
     * JComboBox fires one item event for the deselected entry and one for the newly selected
     * entry, so this runs twice per change. updatePathInfo reads only the current selection, so
     * both runs give the same result.
     */
    private void jComboBoxPathMoveItemStateChanged(java.awt.event.ItemEvent evt) {
        updatePathInfo();
    }

    /**
     * Both radio buttons sit in buttonGroup1, so one switch fires events on both. Each handler
     * re-reads the relative button, so the result does not depend on which event arrives first.
     */
    private void jRadioButtonAbsoluteMoveItemStateChanged(java.awt.event.ItemEvent e) {
        setMinMaxMoveVisible(this.jRadioButtonRelativeMove.isSelected());        
    }

    private void jRadioButtonRelativeMoveItemStateChanged(java.awt.event.ItemEvent e) {
        setMinMaxMoveVisible(this.jRadioButtonRelativeMove.isSelected());
    }

    /**
     * Writes the checkbox state straight into the SVG element of the selected path and redraws the
     * canvas, so the path appears or vanishes at once, before OK. updatePathInfo sets this
     * checkbox by code, and when the state changes that also lands here and writes back the
     * visibility just read.
     */
    private void jCheckBoxVisibleMoveItemStateChanged(java.awt.event.ItemEvent evt) {
        try {
            String item = (String) jComboBoxPathMove.getSelectedItem();
            // Nothing is written when the combo box is empty, as on a drawing without paths.
            if (item != null && !item.isEmpty()) {
                SVGHandle handle = svglib.getLastHandle();
                handle.getSvgElementsManager().setVisibility(item, jCheckBoxVisibleMove.isSelected());
                handle.getCanvas().refreshCanvasContent(true, false, null);
            }
        } catch (NullPointerException e) {
            // A missing handle or element manager is only logged. The checkbox keeps its new state
            // even though the SVG was not changed.
            data.printStackTrace(e);
        }
    }

    /**
     * Opens the modal AnimTagJDialog, which writes its choice into jTextFieldTagMove. Because it
     * is modal, setVisible blocks until the dialog closes. The text is then passed through
     * getTagFromTagAlias and getAliasFromTag, in that order.
     */
    private void jButtonTagActionPerformed(java.awt.event.ActionEvent evt) {
        java.awt.Frame parent = org.openide.windows.WindowManager.getDefault().getMainWindow();
        AnimTagJDialog modal = new org.renvimex.editor.svgeditor.gui.AnimTagJDialog(parent, true, jTextFieldTagMove, bundle.getString("BAR-TAG"), "",
                Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        modal.setLocationRelativeTo(this);
        modal.setVisible(true);
        jTextFieldTagMove.setText(new Utility().getTagFromTagAlias(jTextFieldTagMove.getText()));
        jTextFieldTagMove.setText(new Utility().getAliasFromTag(obj.projekt, jTextFieldTagMove.getText()));
        // Limits are refreshed only for relative moves, matching the hidden limits panel for
        // absolute ones.
        if (jRadioButtonRelativeMove.isSelected()) { // jen pro relativní pohyb
            applyLimitsFromTag(0, jTextFieldTagMove.getText(), jFieldMinMoveComponent.getText(), jFieldMaxMoveComponent.getText());
        }
    }

    /**
     * The selected tab decides which mode is saved. For shapes, each non-empty tag goes through
     * TagDatabaseDialog.showDialog. When that returns true, the remaining steps are skipped and
     * the dialog stays open without saving. Otherwise attrMove is written, saveToSVG stores it and
     * the dialog closes.
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {
        // connect stays empty when no screen is current. addConn2Tag is then called with an empty
        // connection.
        String connect = "";
        ProjectData.obrazovka aktualniSpojeni = CheckTagGui.aktSpojeni();
        if (aktualniSpojeni != null) {
            connect = aktualniSpojeni.connection;
        }
        // The XY panel is compared with the tab currently shown, so an XY setting loaded from the
        // file is replaced by whichever tab the user leaves open.
        boolean isXY = this.jTabbedPaneMove.getSelectedComponent().equals(jPanelXY);
        this.obj.attrMove.isXY = (isXY) ? "1" : "0";
        // isX and isY are cleared first, and each is set back to "1" only for an axis that is
        // checked and processed without a redirect. An unchecked axis is saved as off, while its
        // old tag and limits stay in attrMove.
        if (isXY) {   // záložka na osách. Čtu obě osy, nastavuji stavové param. pro ně
            this.obj.attrMove.isX = "0";
            this.obj.attrMove.isY = "0";
            final String dialogTitle = this.bundle.getString("MOVE-TAG");
            Boolean isDBRedirect = false;   // je přesměrován na DB dialog
            // pro X
            if (this.checkBoxAxisX.isSelected()) {   // jedině v případě vybráné X osy
                // The typed text is parsed by CheckTagGui.formulaParse under the MOVE-TAG title,
                // and only its trimmed text is used. An empty result skips addConn2Tag and, for a
                // shape, the tag database step, so a shape keeps its previous attrMove.tag.
                CheckTagGui.FormulaParseRes res = CheckTagGui.formulaParse(this.obj.projekt, this.jTextFieldTagX.getText(), dialogTitle, ProjectData.TYPE_All.name, true, false, false);
                String tag = res.text.trim();
                if (!tag.isEmpty()) {
                    tag = data.addConn2Tag(tag, connect);
                }
                // Components store the field texts as typed, with no tag database step or
                // reference counting. Limits and length may therefore be numbers or any other
                // text.
                if (this.obj.isComponent) {
                    this.obj.attrMove.tag = tag;
                    this.obj.attrMove.min = this.jFieldMinXComponent.getText();
                    this.obj.attrMove.max = this.jFieldMaxXComponent.getText();
                    this.obj.attrMove.lengthX = this.jFieldLengthXComponent.getText();
                } else {
                    if (!tag.isEmpty()) {
                        // showDialog returns true for a redirect to the tag database. In that case
                        // nothing more is written for X, the Y block is skipped, and the final
                        // save does not run.
                        isDBRedirect = TagDatabaseDialog.showDialog(this.obj.projekt, tag);
                        if (!isDBRedirect) {
                            // tagModifiedConn is static state of TagDatabaseDialog. It is read
                            // right after this showDialog call, because resolveLimitTag below
                            // calls showDialog again.
                            String tagConn = TagDatabaseDialog.tagModifiedConn;
                            // changeReference receives the old tag still held in attrMove.tag, the
                            // new tag, tagDbPrefix plus the current view, and the object id. The
                            // old tag has to be passed here, before it is overwritten two lines
                            // below.
                            this.obj.projekt.getData().db.changeReference(this.obj.attrMove.tag, tagConn, this.obj.tagDbPrefix + Editor.getEditor().getView(), obj.getId());
                            // applyTagSets returns the tag to store at index 0 and its alias at
                            // index 1. The same pair layout comes back from resolveLimitTag.
                            String[] tagSets = TagDatabaseDialog.applyTagSets(this.obj.projekt, tagConn);
                            this.obj.attrMove.tag = tagSets[0];
                            this.obj.attrMove.alias = tagSets[1];
                            // limit min
                            String [] dbTagWithAlias = resolveLimitTag(this.jFieldMinXComponent.getText(), this.obj.attrMove.min, connect);
                            // Each limit is resolved from its field, with the value stored so far
                            // as the old reference. When both limits are tags, the tag database
                            // dialog can therefore appear twice more after the one for the tag.
                            this.obj.attrMove.min = dbTagWithAlias[0];
                            this.obj.attrMove.aliasMin = dbTagWithAlias[1];
                            // limit max
                            dbTagWithAlias = resolveLimitTag(this.jFieldMaxXComponent.getText(), this.obj.attrMove.max, connect);
                            this.obj.attrMove.max = dbTagWithAlias[0];
                            this.obj.attrMove.aliasMax = dbTagWithAlias[1];
                        }
                    }
                }
                // The swap uses the field texts, because the dialog shows reversed limits
                // ascending. Example: min field 0, max field 100 and reverse checked store min
                // "100" and max "0". The constructor reads those back as reversed and shows the
                // same fields again.
                if (!isDBRedirect) {
                    if (data.isNumber(this.obj.attrMove.min)
                            && data.isNumber(this.obj.attrMove.max)
                            && this.jCheckBoxDirectionMoveX.isSelected()) {    // reverse
                        this.obj.attrMove.min = this.jFieldMaxXComponent.getText();    // v tabulce je min max naopak
                        this.obj.attrMove.max = this.jFieldMinXComponent.getText();
                    }
                    // Shapes take the length from the spinner, whose model holds Double values, so
                    // the cast holds; e.g. 250.0 is stored as "250.0". Components stored their
                    // length text above.
                    if (!this.obj.isComponent) {
                        this.obj.attrMove.lengthX = ((Double) this.jFieldLengthX.getValue()).toString();
                    }
                    this.obj.attrMove.isX = "1";
                    // followPath is cleared whenever the X axis is saved. The path tab save below
                    // clears it as well.
                    this.obj.attrMove.followPath = "0";
                }
            } // pro x
            // pro Y
            if ((!isDBRedirect) && this.checkBoxAxisY.isSelected()) {
                // The Y steps mirror X, using tagY, minY, maxY, aliasY, aliasYMin and aliasYMax.
                // They run only when X did not redirect and the Y checkbox is on.
                CheckTagGui.FormulaParseRes res = CheckTagGui.formulaParse(this.obj.projekt, this.jTextFieldTagY.getText(), dialogTitle, ProjectData.TYPE_All.name, true, false, false);
                String tag = res.text.trim();
                if (!tag.isEmpty()) {
                    tag = data.addConn2Tag(tag, connect);
                }
                if (this.obj.isComponent) {
                    this.obj.attrMove.tagY = tag;
                    this.obj.attrMove.minY = this.jFieldMinYComponent.getText();
                    this.obj.attrMove.maxY = this.jFieldMaxYComponent.getText();
                    this.obj.attrMove.lengthY = this.jFieldLengthYComponent.getText();
                } else {
                    if (!tag.isEmpty()) {
                        isDBRedirect = TagDatabaseDialog.showDialog(this.obj.projekt, tag);
                        if (!isDBRedirect) {
                            String tagConn = TagDatabaseDialog.tagModifiedConn;
                            // As for X, the old tagY goes to changeReference before the
                            // applyTagSets result replaces it.
                            this.obj.projekt.getData().db.changeReference(this.obj.attrMove.tagY, tagConn, this.obj.tagDbPrefix + Editor.getEditor().getView(), obj.getId());
                            String[] tagSets = TagDatabaseDialog.applyTagSets(this.obj.projekt, tagConn);
                            this.obj.attrMove.tagY = tagSets[0];
                            this.obj.attrMove.aliasY = tagSets[1];
                            // limit min
                            String [] dbTagWithAlias = resolveLimitTag(this.jFieldMinYComponent.getText(), this.obj.attrMove.minY, connect);
                            this.obj.attrMove.minY = dbTagWithAlias[0];
                            this.obj.attrMove.aliasYMin = dbTagWithAlias[1];
                            // limit max
                            dbTagWithAlias = resolveLimitTag(this.jFieldMaxYComponent.getText(), this.obj.attrMove.maxY, connect);
                            this.obj.attrMove.maxY = dbTagWithAlias[0];
                            this.obj.attrMove.aliasYMax = dbTagWithAlias[1];
                        }
                    }
                }
                if (!isDBRedirect) {
                    // The Y reverse swap follows the Y direction box only. Example: Y fields 10
                    // and 40 with reverse checked store minY "40" and maxY "10".
                    if (data.isNumber(this.obj.attrMove.minY)
                            && data.isNumber(this.obj.attrMove.maxY)
                            && this.jCheckBoxDirectionMoveY.isSelected()) {    // reverse
                        this.obj.attrMove.minY = this.jFieldMaxYComponent.getText();    // v tabulce je min max naopak
                        this.obj.attrMove.maxY = this.jFieldMinYComponent.getText();
                    }
                    if (!this.obj.isComponent) {
                        this.obj.attrMove.lengthY = ((Double) this.jFieldLengthY.getValue()).toString();
                    }
                    this.obj.attrMove.isY = "1";
                }
            }// pro Y
            // nastav záznam pro SVG
            if (!isDBRedirect) {
                // Reached only when no axis redirected. After a redirect the dialog stays open
                // with the user's input, while the attrMove fields already assigned above keep
                // their new values in memory.
                this.obj.saveToSVG();
                this.dispose();
            }
        } else {    // záložka path
            // Path tab: the same parse, connection and tag database steps as on the XY tab, using
            // the path tag and limit fields. This branch also stores the absolute flag and the
            // path ID.
            CheckTagGui.FormulaParseRes res = CheckTagGui.formulaParse(this.obj.projekt, this.jTextFieldTagMove.getText(), this.bundle.getString("MOVE-TAG"), ProjectData.TYPE_All.name, true, false, false);
            String tag = res.text.trim();
            if (!tag.isEmpty()) {
                tag = data.addConn2Tag(tag, connect);
            }
            boolean isDBRedirect = false;
            // Components take the path ID typed into jTextFieldPathMove. Shapes take it from the
            // combo box only at save time below, once no redirect has happened.
            if (this.obj.isComponent) {
                this.obj.attrMove.tag = tag;
                this.obj.attrMove.min = this.jFieldMinMoveComponent.getText();
                this.obj.attrMove.max = this.jFieldMaxMoveComponent.getText();
                this.obj.attrMove.pathID = this.jTextFieldPathMove.getText();
            } else {
                if (!tag.isEmpty()) {
                    isDBRedirect = TagDatabaseDialog.showDialog(this.obj.projekt, tag);
                    // From here on the steps match the X axis: read tagModifiedConn, move the
                    // reference from the old tag, store tag and alias, then resolve both limits.
                    if (!isDBRedirect) {// mám definovaný tag
                        String tagConn = TagDatabaseDialog.tagModifiedConn;
                        this.obj.projekt.getData().db.changeReference(this.obj.attrMove.tag, tagConn, this.obj.tagDbPrefix + Editor.getEditor().getView(), obj.getId());
                        String[] tagSets = TagDatabaseDialog.applyTagSets(this.obj.projekt, tagConn);
                        this.obj.attrMove.tag = tagSets[0];
                        this.obj.attrMove.alias = tagSets[1];
                        // limit min
                        String [] dbTagWithAlias = resolveLimitTag(this.jFieldMinMoveComponent.getText(), this.obj.attrMove.min, connect);
                        this.obj.attrMove.min = dbTagWithAlias[0];
                        this.obj.attrMove.aliasMin = dbTagWithAlias[1];
                        // limit max
                        dbTagWithAlias = resolveLimitTag(this.jFieldMaxMoveComponent.getText(), this.obj.attrMove.max, connect);
                        this.obj.attrMove.max = dbTagWithAlias[0];
                        this.obj.attrMove.aliasMax = dbTagWithAlias[1];
                    }
                }
            }
            // As on the XY tab, the direction swap applies to a component and a shape alike.
            if (!isDBRedirect) {    // ukládám
                if (data.isNumber(this.obj.attrMove.min)
                        && data.isNumber(this.obj.attrMove.max)
                        && this.jCheckBoxDirectionMove.isSelected()) {    // reverse
                    this.obj.attrMove.min = this.jFieldMaxMoveComponent.getText();    // v tabulce je min max naopak
                    this.obj.attrMove.max = this.jFieldMinMoveComponent.getText();
                }
                if (!this.obj.isComponent) {
                    // Read from the combo box at save time, so the stored ID is the path last
                    // selected in the list.
                    this.obj.attrMove.pathID = (String) this.jComboBoxPathMove.getSelectedItem();
                }
                // Stored as "1" for absolute and "0" for relative, and the constructor reads only
                // "1" back as absolute.
                this.obj.attrMove.absolute = (this.jRadioButtonAbsoluteMove.isSelected()) ? "1" : "0";
                this.obj.attrMove.followPath = "0";
                // nastav záznam pro SVG
                this.obj.saveToSVG();
                this.dispose();
            }
        }
    }
    
    /**
     * Disposes without writing anything to obj or the SVG.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {                                              
        this.dispose();
    }
    
    /**
     * Builds every widget and layout and wires each listener to its handler. It has to run before
     * any other use of the widget fields. Texts come from the package Bundle through NbBundle, and
     * icons come from class-path resources.
     */
    private void initComponents() {
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
        buttonGroup1 = new javax.swing.ButtonGroup();
        // CustomButton supplies the OK, Cancel and help buttons. Their icons and texts are set
        // further down.
        jButtonOK = new org.renvimex.editor.buttons.CustomButton().OK();
        jButtonCancel = new org.renvimex.editor.buttons.CustomButton().Cancel();
        jTabbedPaneMove = new javax.swing.JTabbedPane();
        jPanelPath = new javax.swing.JPanel();
        jButtonTag = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jPanelMinMaxMoveComponent = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jFieldMinMoveComponent = new javax.swing.JTextField();
        jFieldMaxMoveComponent = new javax.swing.JTextField();
        jCheckBoxDirectionMove = new javax.swing.JCheckBox();
        jButtonTagMin = new javax.swing.JButton();
        jButtonTagMax = new javax.swing.JButton();
        jPanelPathComponent = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jTextFieldPathMove = new javax.swing.JTextField();
        jTextFieldTagMove = new javax.swing.JTextField();
        jRadioButtonAbsoluteMove = new javax.swing.JRadioButton();
        jRadioButtonRelativeMove = new javax.swing.JRadioButton();
        jPanelPath2 = new javax.swing.JPanel();
        jComboBoxPathMove = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jCheckBoxVisibleMove = new javax.swing.JCheckBox();
        jLabelLength = new javax.swing.JLabel();
        jPanelXY = new javax.swing.JPanel();
        jPanelX = new javax.swing.JPanel();
        jTextFieldTagX = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jButtonTagX = new javax.swing.JButton();
        jLabel18 = new javax.swing.JLabel();
        jFieldLengthX = new javax.swing.JSpinner();
        jFieldLengthXComponent = new javax.swing.JTextField();
        jFieldMinXComponent = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jFieldMaxXComponent = new javax.swing.JTextField();
        jCheckBoxDirectionMoveX = new javax.swing.JCheckBox();
        jButtonTagMinX = new javax.swing.JButton();
        jButtonTagMaxX = new javax.swing.JButton();
        jPanelY = new javax.swing.JPanel();
        jTextFieldTagY = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        jButtonTagY = new javax.swing.JButton();
        jLabel30 = new javax.swing.JLabel();
        jFieldLengthY = new javax.swing.JSpinner();
        jFieldLengthYComponent = new javax.swing.JTextField();
        jFieldMinYComponent = new javax.swing.JTextField();
        jLabel28 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jFieldMaxYComponent = new javax.swing.JTextField();
        jCheckBoxDirectionMoveY = new javax.swing.JCheckBox();
        jButtonTagMinY = new javax.swing.JButton();
        jButtonTagMaxY = new javax.swing.JButton();
        jButtonOnlineHelp = new org.renvimex.editor.buttons.CustomButton().OnlineHelp();

        // Closing the window disposes the dialog just as Cancel does, without saving.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.title")); // NOI18N
        // The dialog cannot be shrunk below 440 by 440 pixels.
        setMinimumSize(new java.awt.Dimension(440, 440));

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        jButtonOK.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls.png"))); // NOI18N
        jButtonCancel.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jTabbedPaneMove.setMinimumSize(new java.awt.Dimension(401, 300));
        jTabbedPaneMove.setPreferredSize(new java.awt.Dimension(401, 300));
        // Registered before the tabs are added, so every tab switch, including the one the
        // constructor makes, copies fields through jTabbedPaneMoveStateChanged.
        jTabbedPaneMove.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneMoveStateChanged(evt);
            }
        });

        jButtonTag.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jButtonTag.text")); // NOI18N
        jButtonTag.setFocusPainted(false);
        jButtonTag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagActionPerformed(evt);
            }
        });

        jLabel1.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabel1.text")); // NOI18N

        jLabel6.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabel6.text")); // NOI18N

        jLabel7.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabel7.text")); // NOI18N

        jFieldMinMoveComponent.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jFieldMinMoveComponent.text")); // NOI18N

        jFieldMaxMoveComponent.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jFieldMaxMoveComponent.text")); // NOI18N

        jCheckBoxDirectionMove.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jCheckBoxDirectionMove.text")); // NOI18N
        jCheckBoxDirectionMove.setFocusPainted(false);

        jButtonTagMin.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jButtonTagMin.text")); // NOI18N
        jButtonTagMin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagMinActionPerformed(evt);
            }
        });

        jButtonTagMax.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jButtonTagMax.text")); // NOI18N
        jButtonTagMax.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagMaxActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelMinMaxMoveComponentLayout = new javax.swing.GroupLayout(jPanelMinMaxMoveComponent);
        jPanelMinMaxMoveComponent.setLayout(jPanelMinMaxMoveComponentLayout);
        jPanelMinMaxMoveComponentLayout.setHorizontalGroup(
            jPanelMinMaxMoveComponentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMinMaxMoveComponentLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanelMinMaxMoveComponentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addGap(14, 14, 14)
                .addGroup(jPanelMinMaxMoveComponentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelMinMaxMoveComponentLayout.createSequentialGroup()
                        .addComponent(jCheckBoxDirectionMove)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jFieldMinMoveComponent)
                    .addComponent(jFieldMaxMoveComponent))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMinMaxMoveComponentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonTagMin, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagMax, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                )
        );
        jPanelMinMaxMoveComponentLayout.setVerticalGroup(
            jPanelMinMaxMoveComponentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMinMaxMoveComponentLayout.createSequentialGroup()
                .addGroup(jPanelMinMaxMoveComponentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(jFieldMinMoveComponent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagMin))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMinMaxMoveComponentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jFieldMaxMoveComponent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagMax)
                    .addComponent(jLabel7))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxDirectionMove)
                .addContainerGap()
                )
        );
        jPanelMinMaxMoveComponentLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jFieldMaxMoveComponent, jFieldMinMoveComponent});

        jLabel8.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabel8.text")); // NOI18N

        jTextFieldPathMove.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jTextFieldPathMove.text")); // NOI18N

        javax.swing.GroupLayout jPanelPathComponentLayout = new javax.swing.GroupLayout(jPanelPathComponent);
        jPanelPathComponent.setLayout(jPanelPathComponentLayout);
        jPanelPathComponentLayout.setHorizontalGroup(
            jPanelPathComponentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPathComponentLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jLabel8)
                .addGap(14, 14, 14)
                .addComponent(jTextFieldPathMove)
                )
        );
        jPanelPathComponentLayout.setVerticalGroup(
            jPanelPathComponentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPathComponentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel8)
                .addComponent(jTextFieldPathMove, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jTextFieldTagMove.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jTextFieldTagMove.text")); // NOI18N
        // Leaving the path tag field refreshes the limits, for relative moves only. Pressing Enter
        // moves focus to the min field, which also ends in this focus-lost refresh.
        jTextFieldTagMove.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldTagMoveFocusLost(evt);
            }
        });
        jTextFieldTagMove.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTagMoveKeyReleased(evt);
            }
        });

        // The group makes absolute and relative mutually exclusive. Absolute starts selected until
        // the constructor applies the stored flag.
        buttonGroup1.add(jRadioButtonAbsoluteMove);
        jRadioButtonAbsoluteMove.setSelected(true);
        jRadioButtonAbsoluteMove.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jRadioButtonAbsoluteMove.text")); // NOI18N
        jRadioButtonAbsoluteMove.setFocusPainted(false);
        jRadioButtonAbsoluteMove.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonAbsoluteMoveItemStateChanged(evt);
            }
        });

        buttonGroup1.add(jRadioButtonRelativeMove);
        jRadioButtonRelativeMove.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jRadioButtonRelativeMove.text")); // NOI18N
        jRadioButtonRelativeMove.setFocusPainted(false);
        jRadioButtonRelativeMove.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonRelativeMoveItemStateChanged(evt);
            }
        });

        // Up to 20 rows show before the list scrolls. The four placeholder items are removed by
        // the constructor before the path names are added. The combo box is not focusable, so
        // keyboard focus skips it.
        jComboBoxPathMove.setMaximumRowCount(20);
        jComboBoxPathMove.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jComboBoxPathMove.setToolTipText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jComboBoxPathMove.toolTipText")); // NOI18N
        jComboBoxPathMove.setFocusable(false);
        jComboBoxPathMove.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxPathMoveItemStateChanged(evt);
            }
        });

        jLabel2.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabel2.text")); // NOI18N

        jLabel3.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabel3.text")); // NOI18N

        jCheckBoxVisibleMove.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jCheckBoxVisibleMove.text")); // NOI18N
        jCheckBoxVisibleMove.setFocusPainted(false);
        jCheckBoxVisibleMove.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxVisibleMoveItemStateChanged(evt);
            }
        });

        jLabelLength.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabelLength.text")); // NOI18N

        javax.swing.GroupLayout jPanelPath2Layout = new javax.swing.GroupLayout(jPanelPath2);
        jPanelPath2.setLayout(jPanelPath2Layout);
        jPanelPath2Layout.setHorizontalGroup(
            jPanelPath2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPath2Layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addGap(14, 14, 14)
                .addGroup(jPanelPath2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelPath2Layout.createSequentialGroup()
                        .addComponent(jCheckBoxVisibleMove)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelLength, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jComboBoxPathMove, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );
        jPanelPath2Layout.setVerticalGroup(
            jPanelPath2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPath2Layout.createSequentialGroup()
                .addGroup(jPanelPath2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jComboBoxPathMove, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanelPath2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxVisibleMove)
                    .addComponent(jLabel3)
                    .addComponent(jLabelLength))
                )
        );


        javax.swing.GroupLayout jPanelPathLayout = new javax.swing.GroupLayout(jPanelPath);
        jPanelPath.setLayout(jPanelPathLayout);
        jPanelPathLayout.setHorizontalGroup(
            jPanelPathLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPathLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelPathLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelPathLayout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(18, 18, 18)
                        .addComponent(jTextFieldTagMove)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonTag, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelPathLayout.createSequentialGroup()
                        .addGap(43, 43, 43)
                        .addComponent(jRadioButtonAbsoluteMove)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonRelativeMove)
                        .addGap(0, 133, Short.MAX_VALUE))
                    .addComponent(jPanelPathComponent, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelPath2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelMinMaxMoveComponent, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()
                )
        );
        jPanelPathLayout.setVerticalGroup(
            jPanelPathLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPathLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelPathLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldTagMove, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTag)
                    .addComponent(jLabel1))
                .addGap(6, 6, 6)
                .addComponent(jPanelPath2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanelPathComponent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelPathLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonAbsoluteMove)
                    .addComponent(jRadioButtonRelativeMove))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelMinMaxMoveComponent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap()
                )
        );
        jPanelPathLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonTag, jTextFieldTagMove});

        jTabbedPaneMove.addTab(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jPanelPath.TabConstraints.tabTitle"), jPanelPath); // NOI18N

        // This plain titled border is replaced in the constructor by a ComponentTitledBorder that
        // carries the X axis checkbox.
        jPanelX.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jPanelX.border.title"))); // NOI18N

        jTextFieldTagX.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jTextFieldTagX.text")); // NOI18N
        // Leaving the X tag field refreshes the X limits in both move modes. The path tag field
        // does so only for relative moves.
        jTextFieldTagX.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldTagXFocusLost(evt);
            }
        });
        jTextFieldTagX.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTagXKeyReleased(evt);
            }
        });

        jLabel9.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabel9.text")); // NOI18N

        jButtonTagX.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jButtonTagX.text")); // NOI18N
        jButtonTagX.setFocusPainted(false);
        jButtonTagX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagXActionPerformed(evt);
            }
        });

        jLabel18.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabel18.text")); // NOI18N

        // Length spinner starting at 200, with a minimum of 50, no upper bound and a step of 50:
        // from 200 one click up gives 250, one down gives 150. The Double values matter, because
        // the OK handler casts getValue() to Double.
        jFieldLengthX.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(200.0d), Double.valueOf(50.0d), null, Double.valueOf(50.0d)));
        jFieldLengthX.setEditor(new javax.swing.JSpinner.NumberEditor(jFieldLengthX, ""));

        jFieldLengthXComponent.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jFieldLengthXComponent.text")); // NOI18N

        jFieldMinXComponent.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jFieldMinXComponent.text")); // NOI18N

        jLabel16.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabel16.text")); // NOI18N

        jLabel17.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabel17.text")); // NOI18N

        jFieldMaxXComponent.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jFieldMaxXComponent.text")); // NOI18N

        jCheckBoxDirectionMoveX.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jCheckBoxDirectionMoveX.text")); // NOI18N
        jCheckBoxDirectionMoveX.setFocusPainted(false);

        jButtonTagMinX.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jButtonTagMinX.text")); // NOI18N
        jButtonTagMinX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagMinXActionPerformed(evt);
            }
        });

        jButtonTagMaxX.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jButtonTagMaxX.text")); // NOI18N
        jButtonTagMaxX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagMaxXActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelXLayout = new javax.swing.GroupLayout(jPanelX);
        jPanelX.setLayout(jPanelXLayout);
        jPanelXLayout.setHorizontalGroup(
            jPanelXLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelXLayout.createSequentialGroup()
                .addGroup(jPanelXLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel18)
                    .addComponent(jLabel9)
                    .addComponent(jLabel17)
                    .addComponent(jLabel16))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelXLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelXLayout.createSequentialGroup()
                        .addGroup(jPanelXLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelXLayout.createSequentialGroup()
                                .addComponent(jCheckBoxDirectionMoveX)
                                .addGap(0, 199, Short.MAX_VALUE))
                            .addComponent(jFieldMinXComponent)
                            .addComponent(jTextFieldTagX, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jFieldMaxXComponent))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelXLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonTagX, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonTagMaxX, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonTagMinX, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanelXLayout.createSequentialGroup()
                        .addComponent(jFieldLengthX, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jFieldLengthXComponent, javax.swing.GroupLayout.PREFERRED_SIZE, 195, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelXLayout.setVerticalGroup(
            jPanelXLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelXLayout.createSequentialGroup()
                .addGroup(jPanelXLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldTagX, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagX)
                    .addComponent(jLabel9))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelXLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel16)
                    .addComponent(jFieldMinXComponent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagMinX))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelXLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17)
                    .addComponent(jFieldMaxXComponent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagMaxX))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxDirectionMoveX, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(5, 5, 5)
                .addGroup(jPanelXLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel18)
                    .addComponent(jFieldLengthX, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFieldLengthXComponent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGap(10, 10, 10)
            )
        );

        // Replaced in the constructor by a ComponentTitledBorder that carries the Y axis checkbox,
        // the same way as for X.
        jPanelY.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jPanelY.border.title"))); // NOI18N

        jTextFieldTagY.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jTextFieldTagY.text")); // NOI18N
        jTextFieldTagY.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldTagYFocusLost(evt);
            }
        });
        jTextFieldTagY.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTagYKeyReleased(evt);
            }
        });

        jLabel25.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabel25.text")); // NOI18N

        jButtonTagY.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jButtonTagY.text")); // NOI18N
        jButtonTagY.setFocusPainted(false);
        jButtonTagY.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagYActionPerformed(evt);
            }
        });

        jLabel30.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabel30.text")); // NOI18N

        // Same model as the X spinner: start 200, minimum 50, no maximum, step 50.
        jFieldLengthY.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(200.0d), Double.valueOf(50.0d), null, Double.valueOf(50.0d)));
        jFieldLengthY.setEditor(new javax.swing.JSpinner.NumberEditor(jFieldLengthY, ""));

        jFieldLengthYComponent.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jFieldLengthYComponent.text")); // NOI18N

        jFieldMinYComponent.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jFieldMinYComponent.text")); // NOI18N

        jLabel28.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabel28.text")); // NOI18N

        jLabel29.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jLabel29.text")); // NOI18N

        jFieldMaxYComponent.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jFieldMaxYComponent.text")); // NOI18N

        jCheckBoxDirectionMoveY.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jCheckBoxDirectionMoveY.text")); // NOI18N
        jCheckBoxDirectionMoveY.setFocusPainted(false);

        jButtonTagMinY.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jButtonTagMinY.text")); // NOI18N
        jButtonTagMinY.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagMinYActionPerformed(evt);
            }
        });

        jButtonTagMaxY.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jButtonTagMaxY.text")); // NOI18N
        jButtonTagMaxY.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagMaxYActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelYLayout = new javax.swing.GroupLayout(jPanelY);
        jPanelY.setLayout(jPanelYLayout);
        jPanelYLayout.setHorizontalGroup(
            jPanelYLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelYLayout.createSequentialGroup()
                .addGroup(jPanelYLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel30)
                    .addComponent(jLabel25)
                    .addComponent(jLabel29)
                    .addComponent(jLabel28))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelYLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelYLayout.createSequentialGroup()
                        .addGroup(jPanelYLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelYLayout.createSequentialGroup()
                                .addComponent(jCheckBoxDirectionMoveY)
                                .addGap(0, 199, Short.MAX_VALUE))
                            .addComponent(jFieldMinYComponent)
                            .addComponent(jTextFieldTagY, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jFieldMaxYComponent))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelYLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonTagY, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonTagMaxY, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonTagMinY, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanelYLayout.createSequentialGroup()
                        .addComponent(jFieldLengthY, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jFieldLengthYComponent, javax.swing.GroupLayout.PREFERRED_SIZE, 195, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelYLayout.setVerticalGroup(
            jPanelYLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelYLayout.createSequentialGroup()
                .addGroup(jPanelYLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldTagY, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagY)
                    .addComponent(jLabel25))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelYLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel28)
                    .addComponent(jFieldMinYComponent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagMinY))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanelYLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel29)
                    .addComponent(jFieldMaxYComponent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagMaxY))
                .addGap(1, 1, 1)
                .addComponent(jCheckBoxDirectionMoveY)
                .addGap(5, 5, 5)
                .addGroup(jPanelYLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel30)
                    .addComponent(jFieldLengthY, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFieldLengthYComponent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGap(10, 10, 10)
            )
        );

        // The XY tab stacks the X panel above the Y panel with 6-pixel gaps. The space left over
        // goes below them.
        javax.swing.GroupLayout jPanelXYLayout = new javax.swing.GroupLayout(jPanelXY);
        jPanelXY.setLayout(jPanelXYLayout);
        jPanelXYLayout.setHorizontalGroup(
            jPanelXYLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelXYLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelXYLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelX, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelY, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(6, 6, 6)
                )
        );
        jPanelXYLayout.setVerticalGroup(
            jPanelXYLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelXYLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jPanelX, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(jPanelY, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );

        jTabbedPaneMove.addTab(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jPanelXY.TabConstraints.tabTitle"), jPanelXY); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimMoveMinmaxJPanel.class, "AnimMoveMinmaxJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        // The tab pane fills the top. The help button sits bottom left, and OK and Cancel sit
        // bottom right, linked to equal width and, together with help, to equal height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonOK)
                .addGap(18, 18, 18)
                .addComponent(jButtonCancel)
                .addContainerGap())
            .addComponent(jTabbedPaneMove, javax.swing.GroupLayout.PREFERRED_SIZE, 386, Short.MAX_VALUE)
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jTabbedPaneMove, javax.swing.GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK)))
                .addContainerGap()
            )
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});
    }
    // </editor-fold>
    
    // Variables declaration
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonTag;
    private javax.swing.JButton jButtonTagMax;
    private javax.swing.JButton jButtonTagMin;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * After construction it holds the sorted path names of the last SVG handle. The OK handler
     * reads its selection as the shape path ID.
     */
    private javax.swing.JComboBox<String> jComboBoxPathMove;
    /**
     * These two limit fields serve shapes and components alike. On a relative move they are filled
     * from the tag by applyLimitsFromTag.
     */
    private javax.swing.JTextField jFieldMaxMoveComponent;
    private javax.swing.JTextField jFieldMinMoveComponent;
    private javax.swing.JLabel jLabelLength;
    /**
     * Visible only for relative moves, through setMinMaxMoveVisible.
     */
    private javax.swing.JPanel jPanelMinMaxMoveComponent;
    private javax.swing.JPanel jPanelPath;
    private javax.swing.JPanel jPanelPath2;
    private javax.swing.JPanel jPanelPathComponent;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JRadioButton jRadioButtonAbsoluteMove;
    private javax.swing.JRadioButton jRadioButtonRelativeMove;
    /**
     * Tab 0 holds jPanelPath and tab 1 jPanelXY. The constructor's disable and select calls rely
     * on that order, which follows the addTab calls in initComponents.
     */
    private javax.swing.JTabbedPane jTabbedPaneMove;
    private javax.swing.JTextField jTextFieldPathMove;
    private javax.swing.JTextField jTextFieldTagMove;
    /**
     * When checked, the stored limits run high to low while the fields show them low to high. The
     * box matters on OK only when both limits are numbers.
     */
    private javax.swing.JCheckBox jCheckBoxDirectionMove;
    private javax.swing.JCheckBox jCheckBoxVisibleMove;
    private javax.swing.JPanel jPanelX;
    private javax.swing.JTextField jTextFieldTagX;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JButton jButtonTagX;
    private javax.swing.JLabel jLabel18;
    /**
     * Shape-only X length. Its Double value is stored with toString, so 200 becomes "200.0".
     */
    private javax.swing.JSpinner jFieldLengthX;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JCheckBox jCheckBoxDirectionMoveX;
    private javax.swing.JButton jButtonTagMinX;
    private javax.swing.JButton jButtonTagMaxX;
    /**
     * Component-only X length, stored exactly as typed.
     */
    private javax.swing.JTextField jFieldLengthXComponent;
    private javax.swing.JTextField jFieldMinXComponent;
    private javax.swing.JTextField jFieldMaxXComponent;
    private javax.swing.JPanel jPanelY;
    private javax.swing.JTextField jTextFieldTagY;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JButton jButtonTagY;
    private javax.swing.JLabel jLabel30;
    /**
     * Shape-only Y length, handled like the X spinner.
     */
    private javax.swing.JSpinner jFieldLengthY;
    private javax.swing.JTextField jFieldLengthYComponent;
    private javax.swing.JTextField jFieldMinYComponent;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JTextField jFieldMaxYComponent;
    private javax.swing.JCheckBox jCheckBoxDirectionMoveY;
    private javax.swing.JButton jButtonTagMinY;
    private javax.swing.JButton jButtonTagMaxY;
    private javax.swing.JPanel jPanelXY;
    // End of variables declaration
    
    private void jButtonTagMinActionPerformed(java.awt.event.ActionEvent evt) {
        // Same browse flow as the path tag button, aimed at the path tab min field. Afterwards the
        // text goes through the same two alias conversions, and no limit lookup follows.
        java.awt.Frame parent = org.openide.windows.WindowManager.getDefault().getMainWindow();
        AnimTagJDialog modal = new org.renvimex.editor.svgeditor.gui.AnimTagJDialog(parent, true, jFieldMinMoveComponent, bundle.getString("BAR-TAG"), "",
                Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        modal.setLocationRelativeTo(this);
        modal.setVisible(true);
        jFieldMinMoveComponent.setText(new Utility().getTagFromTagAlias(jFieldMinMoveComponent.getText()));
        jFieldMinMoveComponent.setText(new Utility().getAliasFromTag(obj.projekt, jFieldMinMoveComponent.getText()));
    }
    /**
     * Same browse flow for the path tab max field, again without a limit lookup.
     */
    private void jButtonTagMaxActionPerformed(java.awt.event.ActionEvent evt) {
        java.awt.Frame parent = org.openide.windows.WindowManager.getDefault().getMainWindow();
        AnimTagJDialog modal = new org.renvimex.editor.svgeditor.gui.AnimTagJDialog(parent, true, jFieldMaxMoveComponent, bundle.getString("BAR-TAG"), "",
                Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        modal.setLocationRelativeTo(this);
        modal.setVisible(true);
        jFieldMaxMoveComponent.setText(new Utility().getTagFromTagAlias(jFieldMaxMoveComponent.getText()));
        jFieldMaxMoveComponent.setText(new Utility().getAliasFromTag(obj.projekt, jFieldMaxMoveComponent.getText()));
    }

    /**
     * After browsing a Y tag, the Y limits are refreshed in both move modes, as leaving the Y tag
     * field does.
     */
    private void jButtonTagYActionPerformed(java.awt.event.ActionEvent evt) {
        java.awt.Frame parent = org.openide.windows.WindowManager.getDefault().getMainWindow();
        AnimTagJDialog modal = new org.renvimex.editor.svgeditor.gui.AnimTagJDialog(parent, true, jTextFieldTagY, bundle.getString("BAR-TAG"), "",
                Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        modal.setLocationRelativeTo(this);
        modal.setVisible(true);
        jTextFieldTagY.setText(new Utility().getTagFromTagAlias(jTextFieldTagY.getText()));
        jTextFieldTagY.setText(new Utility().getAliasFromTag(obj.projekt, jTextFieldTagY.getText()));
        applyLimitsFromTag(2, jTextFieldTagY.getText(), jFieldMinYComponent.getText(), jFieldMaxYComponent.getText());
    }

    /**
     * After browsing an X tag, the X limits are refreshed in both move modes, as leaving the X tag
     * field does.
     */
    private void jButtonTagXActionPerformed(java.awt.event.ActionEvent evt) {
        java.awt.Frame parent = org.openide.windows.WindowManager.getDefault().getMainWindow();
        AnimTagJDialog modal = new org.renvimex.editor.svgeditor.gui.AnimTagJDialog(parent, true, jTextFieldTagX, bundle.getString("BAR-TAG"), "",
                Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        modal.setLocationRelativeTo(this);
        modal.setVisible(true);
        jTextFieldTagX.setText(new Utility().getTagFromTagAlias(jTextFieldTagX.getText()));
        jTextFieldTagX.setText(new Utility().getAliasFromTag(obj.projekt, jTextFieldTagX.getText()));
        applyLimitsFromTag(1, jTextFieldTagX.getText(), jFieldMinXComponent.getText(), jFieldMaxXComponent.getText());
    }

    /**
     * Keeps the path tab and the X axis in step. On entering the XY tab, the path tag and limits
     * are copied into the X fields; on leaving it, the X values are copied back. Example: tag "a"
     * with limits 0 and 10 on the path tab appears in the X panel after switching. The direction
     * boxes and Y fields are not copied.
     */
    private void jTabbedPaneMoveStateChanged(javax.swing.event.ChangeEvent evt) {
        if (this.jTabbedPaneMove.getSelectedComponent().equals(jPanelXY)) {
            // copy z path na XY
            this.jTextFieldTagX.setText(this.jTextFieldTagMove.getText());
            this.jFieldMinXComponent.setText(this.jFieldMinMoveComponent.getText());
            this.jFieldMaxXComponent.setText(this.jFieldMaxMoveComponent.getText());
        } else {    // copy z XY na path
            this.jTextFieldTagMove.setText(this.jTextFieldTagX.getText());
            this.jFieldMinMoveComponent.setText(this.jFieldMinXComponent.getText());
            this.jFieldMaxMoveComponent.setText(this.jFieldMaxXComponent.getText());
        }
    }

    /**
     * Show context help.
     * @param evt ignored
     */
    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) { // event fired
        // The event itself is not used. Every click opens the same help entry.
        AnimMoveMinmaxJPanel.openOnlineHelp();
    }

    /**
     * Otevři nápovědu pro animaci pohybu.
     */
    private static void openOnlineHelp() {
        // The help key is fixed, so every instance opens the same entry.
        openHelp.openHelp("18");
    } // AnimMoveMinmaxJPanel.openOnlineHelp

    /**
     * Browse tag for min X limit.
     */
    private void jButtonTagMinXActionPerformed(java.awt.event.ActionEvent evt) {
        // Browse flow for the X min field, ending with the same two alias conversions and no limit
        // lookup.
        java.awt.Frame parent = org.openide.windows.WindowManager.getDefault().getMainWindow();
        AnimTagJDialog modal = new org.renvimex.editor.svgeditor.gui.AnimTagJDialog(parent, true, jFieldMinXComponent, bundle.getString("BAR-TAG"), "",
                Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        modal.setLocationRelativeTo(this);
        modal.setVisible(true);
        jFieldMinXComponent.setText(new Utility().getTagFromTagAlias(jFieldMinXComponent.getText()));
        jFieldMinXComponent.setText(new Utility().getAliasFromTag(obj.projekt, jFieldMinXComponent.getText()));
    }
    /**
     * Browse flow for the X max field, with no limit lookup.
     */
    private void jButtonTagMaxXActionPerformed(java.awt.event.ActionEvent evt) {
        java.awt.Frame parent = org.openide.windows.WindowManager.getDefault().getMainWindow();
        AnimTagJDialog modal = new org.renvimex.editor.svgeditor.gui.AnimTagJDialog(parent, true, jFieldMaxXComponent, bundle.getString("BAR-TAG"), "",
                Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        modal.setLocationRelativeTo(this);
        modal.setVisible(true);
        jFieldMaxXComponent.setText(new Utility().getTagFromTagAlias(jFieldMaxXComponent.getText()));
        jFieldMaxXComponent.setText(new Utility().getAliasFromTag(obj.projekt, jFieldMaxXComponent.getText()));
    }
    /**
     * Browse flow for the Y min field, with no limit lookup.
     */
    private void jButtonTagMinYActionPerformed(java.awt.event.ActionEvent evt) {
        java.awt.Frame parent = org.openide.windows.WindowManager.getDefault().getMainWindow();
        AnimTagJDialog modal = new org.renvimex.editor.svgeditor.gui.AnimTagJDialog(parent, true, jFieldMinYComponent, bundle.getString("BAR-TAG"), "",
                Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        modal.setLocationRelativeTo(this);
        modal.setVisible(true);
        jFieldMinYComponent.setText(new Utility().getTagFromTagAlias(jFieldMinYComponent.getText()));
        jFieldMinYComponent.setText(new Utility().getAliasFromTag(obj.projekt, jFieldMinYComponent.getText()));
    }
    /**
     * Browse flow for the Y max field, with no limit lookup.
     */
    private void jButtonTagMaxYActionPerformed(java.awt.event.ActionEvent evt) {
        java.awt.Frame parent = org.openide.windows.WindowManager.getDefault().getMainWindow();
        AnimTagJDialog modal = new org.renvimex.editor.svgeditor.gui.AnimTagJDialog(parent, true, jFieldMaxYComponent, bundle.getString("BAR-TAG"), "",
                Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        modal.setLocationRelativeTo(this);
        modal.setVisible(true);
        jFieldMaxYComponent.setText(new Utility().getTagFromTagAlias(jFieldMaxYComponent.getText()));
        jFieldMaxYComponent.setText(new Utility().getAliasFromTag(obj.projekt, jFieldMaxYComponent.getText()));
    }

    /**
     * For absolute moves the limits panel is hidden, so no limit lookup is made.
     */
    private void jTextFieldTagMoveFocusLost(java.awt.event.FocusEvent evt) {
        if (jRadioButtonRelativeMove.isSelected()) { // jen pro relativní pohyb
            applyLimitsFromTag(0, jTextFieldTagMove.getText(), jFieldMinMoveComponent.getText(), jFieldMaxMoveComponent.getText());
        }
    }
    /**
     * Enter moves focus to the min field, which triggers the focus-lost limit refresh above.
     */
    private void jTextFieldTagMoveKeyReleased(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            this.jFieldMinMoveComponent.requestFocus();
        }
    }

    private void jTextFieldTagXFocusLost(java.awt.event.FocusEvent evt) {
        applyLimitsFromTag(1, jTextFieldTagX.getText(), jFieldMinXComponent.getText(), jFieldMaxXComponent.getText());
    }
    /**
     * Enter moves focus to the X min field, which triggers the X focus-lost refresh.
     */
    private void jTextFieldTagXKeyReleased(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            this.jFieldMinXComponent.requestFocus();
        }
    }

    private void jTextFieldTagYFocusLost(java.awt.event.FocusEvent evt) {
        applyLimitsFromTag(2, jTextFieldTagY.getText(), jFieldMinYComponent.getText(), jFieldMaxYComponent.getText());
    }
    /**
     * Enter moves focus to the Y min field, which triggers the Y focus-lost refresh.
     */
    private void jTextFieldTagYKeyReleased(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            this.jFieldMinYComponent.requestFocus();
        }
    }
    
    /**
     * Refreshes the visibility checkbox and the length label for the selected combo entry, using
     * the last SVG handle. Each part has its own NullPointerException guard, so a failure in one
     * does not block the other. The label is reset to 0 first, so a failed length lookup does not
     * leave the previous path's length showing.
     */
    private void updatePathInfo() {
        SVGHandle handle = svglib.getLastHandle();
        String item = (String) jComboBoxPathMove.getSelectedItem();
        try {
            if (item == null || item.isEmpty()) {
                jCheckBoxVisibleMove.setSelected(false);
            } else {
                jCheckBoxVisibleMove.setSelected(handle.getSvgElementsManager().getVisibility(item));
            }
        } catch (NullPointerException e) {
            data.printStackTrace(e);
        }
        jLabelLength.setText("0");
        try {
            jLabelLength.setText(String.valueOf(handle.getSvgElementsManager().getPathLength(item)));
        } catch (NullPointerException e) {
            data.printStackTrace(e);
        }
    }// updatePathInfo

    /**
     * Check and set dialogue limit tag min or max. If is number remove
     * old reference tag.
     * @param limitValue contain attrSettings value
     * @param oldConverted, old reference tag
     * @param connect context connection
     * @return array of values, for set attrSettings properly 0 - value, 1 - alias.
     */
    private String [] resolveLimitTag(String limitValue, String oldConverted, String connect) {
        // Numbers pass through with an empty alias. A tag gets the connection added and goes
        // through the tag database dialog. Without a redirect, the reference moves from
        // oldConverted to the new tag and the applyTagSets pair is returned. After a redirect the
        // old value comes back with an empty alias, and because the flag stays local the caller
        // still saves.
        String [] res = new String[]{limitValue, ""};   // nastavení default pro číslo
        if (!data.isNumber(limitValue)) {   // je tag
            if (!limitValue.isEmpty()) {
                limitValue = data.addConn2Tag(limitValue, connect);
            }
            boolean isDBRedirect = TagDatabaseDialog.showDialog(this.obj.projekt, limitValue);
            if (!isDBRedirect) {// mám definovaný tag
                String tagConn = TagDatabaseDialog.tagModifiedConn;
                // Same order as for the main tag: the old reference is passed while
                // tagModifiedConn still holds the result of the showDialog call just made.
                this.obj.projekt.getData().db.changeReference(oldConverted, tagConn, this.obj.tagDbPrefix + Editor.getEditor().getView(), obj.getId());
                res = TagDatabaseDialog.applyTagSets(this.obj.projekt, tagConn);
            } else {    // ponech starou hodnotu
                res[0] = oldConverted;
            }
        } else {    // není tag, je číslo - sniž referenci na starý tag
            // Only a non-numeric old value held a tag reference, so only that one is decreased.
            // Example: old "tank@c1" replaced by "50" returns "50" with an empty alias, after
            // decreaseReference of tank@c1. A change from one number to another leaves the
            // database untouched.
            if (!data.isNumber(oldConverted)) {
                this.obj.projekt.getData().db.decreaseReference(oldConverted, this.obj.tagDbPrefix + Editor.getEditor().getView(), obj.getId());
            }
        }
        return res;
    }
}
