package org.renvimex.editor.svgeditor.gui;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import objects.AttrSet;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.openide.windows.WindowManager;

/**
 * Editor dialog for a list of AttrSet definitions, shown in jTreeSets as batch nodes (negative
 * batchID) holding member sets (batchID >= 0). Edits act on list and are then redrawn through
 * rebuildTree.
 */
public class AnimSetMinmaxJDialog extends javax.swing.JDialog {
    private JButton jButtonDeleteTextSet6;
    private JButton jButtonScriptFunctionParameter;
    private JComboBox<String> jComboBoxScriptFunction;
    private JComboBox<String> jComboBoxTagConnection;
    private JComboBox<String> jComboBoxType4;
    private JPanel jPanelBits4;
    private JPanel jPanelMemory;
    private JPanel jPanelUserdef4;
    private JSpinner jSpinnerIndex;
    private JTabbedPane jTabbedPaneMain;
    private JTable jTableSetText6;
    private JTextField jTextFieldTagSet;
    private JTree jTreeSets;

    private final java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    /**
     * Starts true so listeners can skip work while fields are filled in from code; it is set again
     * around the parametric connection update in the tag editor.
     */
    private boolean block = true;
	// synchronizacia comby js
    private boolean blockCombo = false;
    private Project project = null;
    private java.util.List<AttrSet> list = null;
    private AttrSet asSelected = null;
    /**
     * Keyed by batch id; only its size is read here, as the number of batches when moving or
     * deleting a batch node.
     */
    private final java.util.Map<Integer, java.util.List<AttrSet>> map = new HashMap<>();
    // ci je to komponent
    private Boolean isComponent = null;
    // nazov suboru komponentu
    private String fileJsName = "";
    // true pocas programoveho nastavenia spojenia
    private boolean blockConnChange = false;
    // true, ak sa dane tagy nastavili
    public boolean set = false;
    /**
     * Moves the selected set one place up inside its batch, or swaps the selected batch with the
     * one before it. Does nothing with no selection, and any exception ends the move quietly.
     */
    private void moveSetUp() {
		javax.swing.JTree tree = jTreeSets;
		javax.swing.tree.TreePath selPath = tree.getSelectionPath();
		if (selPath == null) {
            return;
        }
		try {
            javax.swing.tree.DefaultMutableTreeNode selNode = (javax.swing.tree.DefaultMutableTreeNode) selPath.getLastPathComponent();
            AttrSet as = (AttrSet) selNode.getUserObject();
            // A member set only swaps with its neighbour in the list when both share a batchID, so
            // a set never crosses into another batch.
            if (as.batchID >= 0) {
                for (int i = 1; i < list.size(); i++) {
                    if (list.get(i).equals(as)) {
                        if (list.get(i-1).batchID.intValue() == as.batchID.intValue()) {
                            AttrSet temp = list.get(i);
                            list.set(i, list.get(i-1));
                            list.set(i-1, temp);

                            rebuildTree(temp.batchID, temp);
                        }
                        return;
                    }
                }
            }
            else if (as.batchID < -1) {
                // bude sa posuvat
                int id = -as.batchID;
                for (AttrSet obj: list) {
                    if (obj.batchID == id - 1) {
                        obj.batchID = id;
                    }
                    else if (obj.batchID == id) {
                        obj.batchID = id - 1;
                    }
                }
                // Reselects the moved batch at its new position, for example -2 after moving batch
                // 3 up.
                rebuildTree(1 - id, null);
            }
        }
        catch (Exception e) {
            return;
        }
    }
    /**
     * Mirror of moveSetUp: moves a set down within its batch, or swaps a batch with the next one.
     */
    private void moveSetDown() {
        javax.swing.JTree tree = jTreeSets;
		javax.swing.tree.TreePath selPath = tree.getSelectionPath();
		if (selPath == null) {
            return;
        }
		try {
            javax.swing.tree.DefaultMutableTreeNode selNode = (javax.swing.tree.DefaultMutableTreeNode) selPath.getLastPathComponent();
            AttrSet as = (AttrSet) selNode.getUserObject();
            if (as.batchID >= 0) {
                // Stops one short of the end so list.get(i+1) stays in range; the last element has
                // nothing to swap with.
                for (int i = 0; i < list.size()-1; i++) {
                    if (list.get(i).equals(as)) {
                        if (list.get(i+1).batchID.intValue() == as.batchID.intValue()) {
                            AttrSet temp = list.get(i);
                            list.set(i, list.get(i+1));
                            list.set(i+1, temp);

                            rebuildTree(temp.batchID, temp);
                        }
                        return;
                    }
                }
            }
            else if (-as.batchID < map.size()) {
                // bude sa posuvat
                int id = -as.batchID;
                for (AttrSet obj: list) {
                    if (obj.batchID == id) {
                        obj.batchID = id + 1;
                    }
                    else if (obj.batchID == id + 1) {
                        obj.batchID = id;
                    }
                }
                rebuildTree(-id - 1, null);
            }
        }
        catch (Exception e) {
            return;
        }
    }
    /**
     * Duplicates the selection. On a batch node it inserts a new numeric batch right after it; on
     * a member set it copies that set directly below itself.
     */
    private void duplicateSet() {
    	javax.swing.JTree tree = jTreeSets;
		javax.swing.tree.TreePath selPath = tree.getSelectionPath();
		if (selPath == null) {
            return;
        }
		try {
            javax.swing.tree.DefaultMutableTreeNode selNode = (javax.swing.tree.DefaultMutableTreeNode) selPath.getLastPathComponent();
            AttrSet as = (AttrSet) selNode.getUserObject();
            if (as.batchID < 0) {
                javax.swing.tree.DefaultMutableTreeNode selNode2;
                javax.swing.tree.TreePath selPath2 = jTreeSets.getSelectionPath();
                if (selPath2 == null) {
                }
                else {
                    try {
                        selNode2 = (javax.swing.tree.DefaultMutableTreeNode) selPath2.getLastPathComponent();
                        as = (AttrSet) selNode2.getUserObject();
                        int id;
                        if (as.batchID < 0) {
                            // New batch id is one past the selected batch, for example node -2
                            // gives 3. Every existing batch from 3 upward shifts by one to make
                            // room.
                            id = -as.batchID + 1;
                        }
                        else {
                            id = as.batchID + 1;
                        }
                        
                        for (AttrSet obj: list) {
                            if (obj.batchID >= id) {
                                obj.batchID++;
                            }
                        }
                        
                        AttrSet newAttrSet = createNumericSet(id);
                        
                        // Keeps list ordered by batchID by inserting before the first set with a
                        // larger id, or appending at the end. An empty list gets no insert.
                        for (int i = 0; i < list.size(); i++) {
                            AttrSet obj = list.get(i);
                            if (obj.batchID > id) {
                                list.add(i, newAttrSet);
                                break;
                            }
                            else if (i == list.size()-1) {
                                list.add(i+1, newAttrSet);
                                break;
                            }
                        }
                        
                        rebuildTree(-id, null);
                    }
                    catch (Exception ee) {
                    }
                }
            }
            else {
            	javax.swing.JTree tree2 = jTreeSets;
                javax.swing.tree.TreePath selPath2 = tree2.getSelectionPath();
                if (selPath2 == null) {
                }
                else {
                    try {
                    	javax.swing.tree.DefaultMutableTreeNode selNode2 = (javax.swing.tree.DefaultMutableTreeNode) selPath2.getLastPathComponent();
                        as = (AttrSet) selNode2.getUserObject();
                        // toto ulozi zmenene hodnoty, aktualne vybraneho sa kopiruje s tymitto hodnotami
                        if (as.batchID < 0) {
                            int id = -as.batchID;
                            AttrSet newSet = new AttrSet();
                            for (int i = 0; i < list.size(); i++) {
                                AttrSet obj = list.get(i);
                                if (obj.batchID == id) {
                                    // Saves edits to the current selection first, so the copy
                                    // includes values not yet stored.
                                    saveSelectedAttrSet();
                                    newSet.copy(obj);
                                }
                                // This branch only runs when the selection is not a batch node, so
                                // the check here stays false and the code below it is not reached.
                                if (i == list.size()-1 || obj.batchID > id) {
                                    list.add(i, newSet);
                                    rebuildTree(id, newSet);
                                    break;
                                }
                            }
                        }
                        else {
                        	// toto ulozi zmenene hodnoty, aktualne vybraneho sa kopiruje s tymitto hodnotami
                            int id = as.batchID;
                            AttrSet newSet = new AttrSet();
                            for (int i = 0; i < list.size(); i++) {
                            	// Matches by equals, so the copy goes after the first set that
                            	// equals the selection and shares its batchID.
                            	if (list.get(i).equals(as)) {
                                    saveSelectedAttrSet();
                                    newSet.copy(list.get(i));
                                    list.add(i+1, newSet);
                                    
                                    rebuildTree(id, newSet);
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception ee) {
                    }
                }
            }
        }
        catch (Exception e) {
            return;
        }
    }
    /**
     * Deletes the selected set, or every set in the selected batch. The last remaining set is
     * never deleted, and the last batch only when map.size() > 1.
     */
    private void deleteSet() {
        if (list.size() <= 1) {
            return;
        }
        
        javax.swing.JTree tree = jTreeSets;
		javax.swing.tree.TreePath selPath = tree.getSelectionPath();
		if (selPath == null) {
            return;
        }
		try {
            javax.swing.tree.DefaultMutableTreeNode selNode = (javax.swing.tree.DefaultMutableTreeNode) selPath.getLastPathComponent();
            AttrSet as = (AttrSet) selNode.getUserObject();
            if (as.batchID >= 0) {
                int pociatocne = 0;

                for (int i = 0; i < list.size(); i++) {
                    // Looks up the index by identity so the next selection lands at the same
                    // position.
                    if (as == list.get(i)) {
                        pociatocne = i;
                        break;
                    }
                }
                list.remove(as);
                
                // toto je pri vybratom poslednom elemente, ze je povodny index vacsi ako dlzka zoznamu, tak dam aby vybral predchadzajuci
                if (pociatocne >= list.size()) {
                    pociatocne--;
                }

                as = list.get(pociatocne);
                rebuildTree(as.batchID, as);
            }
            // odstrania sa vsetky definicie s danym batchID
            else if (map.size() > 1) {
                int id = -as.batchID;
                boolean b = true;
                // Caps the passes at 1000. Removing during the indexed loop skips the element that
                // follows, so the loop repeats until a pass removes nothing.
                int protection = 1000;
                while (b && --protection >= 0) {
                    b = false;
                    for (int i = 0; i < list.size(); i++) {
                        AttrSet obj = list.get(i);
                        if (obj.batchID == id) {
                            b = true;
                            list.remove(obj);
                        }
                    }
                }
                
                // toto je pri vybratom poslednom elemente, ze je povodny index vacsi ako dlzka zoznamu, tak dam aby vybral predchadzajuci
                if (id >= map.size()) {
                    id--;
                }
                
                rebuildTree(-id, null);
            }
        }
        catch (Exception e) {
            return;
        }
    }
    
    /**
     * A right click lists every set in a message dialog, one line each: source type, then the tag
     * if present, then the set type or script function. Any other button refreshes the selected
     * batch.
     */
    private void jTreeSetsMouseClicked(java.awt.event.MouseEvent e) {
		// mouse click
		if (e.getButton() == java.awt.event.MouseEvent.BUTTON3) {
			try {
                String text = "";
                for (AttrSet aSet : list) {
                    // Adds an empty string, so this line has no effect on the text.
                    text += "";
					// main type
                    switch (aSet.data.mainType) {
						case "tag":
							text += bundle.getString("AnimSetMinmaxJDialog.jPanelTag.TabConstraints.tabTitle");
							break;
						case "memory":
							text += bundle.getString("AnimSetMinmaxJDialog.jPanelMemory.TabConstraints.tabTitle");
							break;
						case "script":
							text += bundle.getString("AnimSetMinmaxJDialog.jPanelScript.TabConstraints.tabTitle");
							break;
						case "sql":
							text += bundle.getString("AnimSetMinmaxJDialog.jPanelSql.TabConstraints.tabTitle");
                            // Only SQL sets show their connection name after the type.
                            text += " / " + aSet.data.connection;
							break;
						default:
							text += "???";
							break;
					}
					text += " / ";

					// premenna
					if (!aSet.tag.isEmpty()) {
						text += aSet.tag + " / ";
					}

					// set type
					if (!aSet.data.setType.isEmpty()) {
						switch (aSet.data.setType) {
							case "value":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelValue.TabConstraints.tabTitle");
								break;
							case "toggle":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelToggle.TabConstraints.tabTitle");
								break;
							case "numeric":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelNumeric.TabConstraints.tabTitle");
								break;
							case "incdec":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelIncDec.TabConstraints.tabTitle");
								break;
							case "string":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelString.TabConstraints.tabTitle");
								break;
							case "slider":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelSlider.TabConstraints.tabTitle");
								break;
							case "multiplechoice":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelMultipleChoice.TabConstraints.tabTitle");
								break;
							case "special_android":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelSpecial.TabConstraints.tabTitle");
								text += " ";
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelSpecialAndroid7.TabConstraints.tabTitle");
								break;
							case "date":
								text += bundle.getString("AnimSetMinmaxJDialog.jPanelDate.TabConstraints.tabTitle");
								break;
							default:
								text += "???";
								break;
						}
					} else if (aSet.data.scriptFunction != null && !aSet.data.scriptFunction.isEmpty()) {
						text += aSet.data.scriptFunction;
					}
					text += "\n";
				}
                new OptionPaneDialogs().MessageDialog( AnimSetMinmaxJDialog.this, text, bundle.getString("USEDCOMM"), javax.swing.JOptionPane.PLAIN_MESSAGE );
            }
            catch (Exception ee) {
            }
		}
		else {
			refreshSelectedBatch();
        }
    }
    /**
     * Keys that move the tree selection refresh the batch just as a click does.
     */
    private void jTreeSetsKeyPressed(java.awt.event.KeyEvent e) {
		if (e.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN ||
			e.getKeyCode() == java.awt.event.KeyEvent.VK_UP ||
			e.getKeyCode() == java.awt.event.KeyEvent.VK_PAGE_DOWN ||
			e.getKeyCode() == java.awt.event.KeyEvent.VK_PAGE_UP ||
			e.getKeyCode() == java.awt.event.KeyEvent.VK_HOME ||
			e.getKeyCode() == java.awt.event.KeyEvent.VK_END) {
			refreshSelectedBatch();
        }
    }
    
    

    /**
     * Tag field edits. Text beginning with * is an alias and is left as typed. Otherwise a typed @
     * is removed, and a paste drops everything from the first @ on, but both only happen when a
     * project is loaded.
     */
    private void jTextFieldTagSetKeyReleased(java.awt.event.KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter would otherwise leave a line break in the tag text.
            jTextFieldTagSet.setText(jTextFieldTagSet.getText().replace("\n", ""));
        }
        // ak je tam hviezda (alias), neupravuje nic
        if (!jTextFieldTagSet.getText().trim().startsWith("*")) {
            // zadany znak @ sa odstrani
            if (e.getKeyChar() == '@') {
                if (project != null) {
                    jTextFieldTagSet.setText(jTextFieldTagSet.getText().replace("@", ""));
                }
            }
            // ak dam ctrl+V, tak sa to vlozi bez @
            else if (e.getKeyCode() == KeyEvent.VK_V && project != null && (e.isControlDown()||e.isMetaDown())) {
                String str = jTextFieldTagSet.getText();
                if (str.contains("@")) {
                    jTextFieldTagSet.setText(str.split("@")[0]);
                }
            }
            updateTagDisplay();
        }
        
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // nacitam limity a tak...
            loadTagLimits();
        }
        refreshPropertyTabs();
    }
    /**
     * Opens the tag picker with the current tag plus its connection suffix, then writes the chosen
     * tag back without the connection. Does nothing when there is no project.
     */
    private void jButtonEditTagSetActionPerformed() {
        if (project == null) {
        }
        else {
            JTextField tf = new JTextField();
            String tagstr = jTextFieldTagSet.getText();
            String tagstr2;
            // A leading * marks an alias; it is resolved to the real tag before the picker opens.
            if (tagstr.startsWith("*")) {
                tagstr = tagstr.substring(1);
                TagUnitNew t = (TagUnitNew)project.getData().db.getDbAlias().get(tagstr);
                if (t != null) {
                    tagstr = t.getTag();
                }
            }
            else if (!tagstr.contains("@")) {
                // For a parametric connection the suffix is @$index$, for example tag@$2$ when the
                // spinner shows 2.
                if (((String)jComboBoxTagConnection.getSelectedItem()).equals(bundle.getString("ParametricConnection"))) {
                    tagstr += "@$" + jSpinnerIndex.getValue() + "$";
                }
                else {
                    tagstr += "@" + (String)jComboBoxTagConnection.getSelectedItem();
                }
            }
            tf.setText(tagstr);
            AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, tf, this.bundle.getString("SET-TAG"), "", project.getPathProj() + File.separator + "aaa", true, false, isComponent, !isComponent, getConnectionSuffix(), project, false);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
            boolean parametric = false;
            
            tagstr2 = new Utility().getTagFromTagAlias(tf.getText());
            
            // ak je tam parametricke spojenie, zobratie indexu a premenne
            if (tagstr2.matches("^.*@\\$[0-9]+\\$$")) {
                // parametricke spojenie
                ProjectData.obrazovka o = CheckTagGui.aktSpojeni();
                if (o != null) {
                    parametric = o.name.endsWith("[PAR]");
                }
                if (parametric) {   // nastavim parametricky index a tag
                    try {
                        // Both flags stay set while the combo and spinner change, so their
                        // listeners do not act on the update. If parsing throws, the flags are not
                        // cleared.
                        blockConnChange = true;
                        block = true;
                        jComboBoxTagConnection.setSelectedItem(bundle.getString("ParametricConnection"));
                        String index = tagstr2.split("@")[1];
                        String idx = index.substring(1, index.length()-1);
                        jSpinnerIndex.setValue(Integer.valueOf(idx));
                        blockConnChange = false;
                        block = false;
                    }
                    catch(Exception ex) {
                    }
                }
            }
            
            // Parametric tags, those holding $n$, are never shown as an alias, even when aliases
            // are turned on.
            if (GlobalData.Data.showAlias && !tagstr2.matches("^.*\\$[0-9]+\\$.*$")) {
                String real = (String)project.getData().db.getDbTag().get(tagstr2);
                if (real != null) {
                    jTextFieldTagSet.setText("*" + real);
                }
                else {
                    jTextFieldTagSet.setText(data.removeConnFromTag(tagstr2));
                }
            }
            else {
                jTextFieldTagSet.setText(data.removeConnFromTag(tagstr2));
            }
            applyTagText();
            updateTagDisplay();
            // nacitam limity a tak...
            loadTagLimits();
            refreshPropertyTabs();
        }
    }
    /**
     * Selecting an item can fire this handler twice. blockCombo lets only the first call through
     * until the deferred work has finished.
     */
    private void onScriptFunctionChanged() {
		// iba 1x to zbehne, inak zbehne 2x moja funkcia
		if (!blockCombo) {
			blockCombo = true;
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public final void run() {
					try {
                        saveChangedFunction(true);
						loadScriptFunctionText();
						// init and periodic take no parameters, so the parameter button is hidden
						// for them.
						jButtonScriptFunctionParameter.setVisible(!((String)jComboBoxScriptFunction.getSelectedItem()).equals("init") && !((String)jComboBoxScriptFunction.getSelectedItem()).equals("periodic"));
						updateAsyncLabel();
					}
					catch(Exception e) {
					}
					blockCombo = false;
				}
		    } );
		}

    }
    /**
     * Asks for a new function name with spaces removed and rejects it if its part before ( matches
     * an existing entry. An empty or cancelled input does nothing.
     */
    private void addScriptFunction() {
		org.renvimex.datamodule.buttons.OptionPaneDialogs opd = new org.renvimex.datamodule.buttons.OptionPaneDialogs();
        String name = (String)opd.InputDialog(this, bundle.getString("ADD-NEW-FUNCTION-TEXT"), bundle.getString("ADD-NEW-FUNCTION"), javax.swing.JOptionPane.QUESTION_MESSAGE, org.renvimex.hmi.svgeditor.resources.ResourcesManager.getIcon("InfoDialog", false),  null, null);
        if (name==null || name.trim().isEmpty()) {
        }
        else {
			name = name.replace(" ","").trim();
			boolean b = false;
			// kontrola ci uz existuje, ak ano oznamim
            String str;
			for (int i = 0; i < jComboBoxScriptFunction.getItemCount(); i++) {
                if ((str = jComboBoxScriptFunction.getItemAt(i)).contains("(")) {
                    // odsplitujem to
                    str = str.substring(0, str.indexOf("(")).trim();
                }
				if (name.equals(str)) {
					b = true;
                    new OptionPaneDialogs().MessageDialog( AnimSetMinmaxJDialog.this, String.format(bundle.getString("FUNCTION-EXIST"), name), bundle.getString("ADD-NEW-FUNCTION"), javax.swing.JOptionPane.INFORMATION_MESSAGE, org.renvimex.hmi.svgeditor.resources.ResourcesManager.getIcon("bad100", false) );
					break;
				}
			}

			if (!b) {
                saveChangedFunction(true);

				// A name with ( is passed as both a bare name and a full signature; a name without
				// ( sends a null signature.
				String n = name;
                String d = name;
                if (n.contains("(")) {
                    n = n.substring(0, n.indexOf("(")).trim();
                }
                else {
                    d = null;
                }
                boolean result = new FindScriptFunctions().setFunction(fileJsName, n, null, d);
				// tym by sa mal aktualizovat combo
				if (result) {
					refreshScriptFunctions();
					// a oznacim to
					jComboBoxScriptFunction.setSelectedItem((d == null ? n : d));
				}

                loadScriptFunctionText();
			}

		}

    }
    private void onTabChanged() {
		// panel
        updateDecPlacesVisibility();
    }

    private void onTypeChanged() {
        updateDecPlacesVisibility();
    }

    private void onConnectionChanged() {
        updateDecPlacesVisibility();
    }

    private void onValueChanged() {
        updateDecPlacesVisibility();
    }
    /**
     * The user-defined panel shows for GENERAL, Modbus or OPC, and the bits panel only for GENERAL
     * or Modbus. Neither shows on the memory tab. An exception, for example from a null selection,
     * leaves both panels as they are.
     */
    private void updatePanelVisibility() {
		try {
			// panel
			jPanelUserdef4.setVisible(!jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory) &&
				(((String)jComboBoxType4.getSelectedItem()).equals(bundle.getString("GENERAL")) || ((String)jComboBoxType4.getSelectedItem()).equalsIgnoreCase("Modbus") || ((String)jComboBoxType4.getSelectedItem()).equalsIgnoreCase("OPC")));
			jPanelBits4.setVisible(!jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory) &&
				(((String)jComboBoxType4.getSelectedItem()).equals(bundle.getString("GENERAL")) || ((String)jComboBoxType4.getSelectedItem()).equalsIgnoreCase("Modbus")));
		}
		catch (Exception e) {
		}
    }
    /**
     * Removes the selected translation row by its position in the LinkedHashMap's insertion order,
     * then rebuilds the table model. Column 2 keeps a fixed width of 70.
     */
    private void deleteTranslationRow() {
        int row = jTableSetText6.getSelectedRow();
        if (row >= 0) {
            AttrSetData data = ensureData(asSelected.data);
            if (data.tableMultipleChoiceTranslation != null) {
                int index = 0;
                boolean removed = false;
                for (Map.Entry<String, String[]> entry : data.tableMultipleChoiceTranslation.entrySet()) {
                    // Stops right after the removal, since changing the map while iterating it
                    // further would fail.
                    if (index++ == row) {
                        String remove = entry.getKey();
                        data.tableMultipleChoiceTranslation.remove(remove);
                        removed = true;
                        break;
                    }
                }
                if (removed && data != null) {
                    LinkedHashMap<String, String[]> table = data.tableMultipleChoiceTranslation;
                    MultipleChoiceTableModel model = new MultipleChoiceTableModel(table);
                    jTableSetText6.setModel(model);
                    jTableSetText6.getTableHeader().setReorderingAllowed(false);
                    jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
                    jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                    javax.swing.table.TableColumn typeColumn = jTableSetText6.getColumnModel().getColumn(2);
                    typeColumn.setMinWidth(70);
                    typeColumn.setMaxWidth(70);
                    if (project != null) {
                        typeColumn.setCellEditor(new MultipleChoiceTranslationCellEditor(project, table));
                    }
                }
            }
        }
        // Delete stays enabled only while a row is selected.
        jButtonDeleteTextSet6.setEnabled(jTableSetText6.getSelectedRow() >= 0);
    }

}
