/*
 * Provides the cell editor for the tag database outline, where tags, their aliases and the folder
 * segments of tag paths are renamed. getTableCellEditorComponent captures the edited row, column
 * and node. For alias mode or a folder row it returns a plain text field, whose Enter key leads to
 * stopCellEditing. For a tag row it defers to the superclass editor and registers a listener that
 * forwards the stopped value to applyEdit, which goes on to changeTag and moveTag. editCell is the
 * button path: it opens AddTagJDialog, applies the chosen tag and alias, copies bean parameters,
 * writes the tag database and refreshes the tree. The fields editRow, editColumn, node,
 * originalName and editedValue are filled when editing starts and are read later by these methods,
 * and stopInProgress is shared between the listener and a timer in applyEdit.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreePath;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.TreeNode;
import org.renvimex.datamodule.tagdb.AddTagJDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.renvimex.datamodule.tagpanel.AnimTagJPanel;
import org.renvimex.myscadaproject.UtilityDB;
import org.renvimex.tables.editors.ActionTableCellEditor;
import org.renvimex.tables.editors.TagCellEditor;
import org.netbeans.swing.outline.Outline;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Wraps a delegate cell editor from ActionTableCellEditor and adds tag-specific rename handling,
 * dialogs and tree updates on top of it.
 */
public class TreeEditor extends ActionTableCellEditor implements ActionListener, TableCellEditor {

	 /**
	  * Supplies the message texts and titles for every error and option dialog shown here.
	  */
	 private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
	 /**
	  * Row and column captured when editing last started on the selected row; column 7 is used
	  * only until the first capture.
	  */
	 private int editRow = 0;
	 private int editColumn = 7;
	 private final Outline outline;
	 private final Project project;
	 /**
	  * When true, every row is edited in a plain text field, and folder renames check and change
	  * aliases instead of tags.
	  */
	 private final boolean aliasMode;
	 private final TagsDatabaseTopComponent topComponent;
         /**
          * Node resolved from the editing row; stopCellEditing resolves it again, and applyEdit
          * passes it on to changeTag.
          */
         private Node node = null;
         /**
          * Both this field and delegateEditor are non-null only while the plain text-field path is
          * in use; getCellEditorValue and stopCellEditing branch on delegateEditor.
          */
         private JTextField textField = null;
         private TableCellEditor delegateEditor = null;
         private CellEditorListener editorListener = null;
	 /**
	  * Name shown before text editing; compared with the edited text and written back to the cell
	  * when a rename is not applied.
	  */
	 private String originalName = "";
         /**
          * Tag string read from the row when editing starts; the cell editor listener passes it to
          * applyEdit as the old value, and applyEdit replaces it after a successful change.
          */
         private String editedValue = "";
         
        //nastavovanie vstupnych parametrov
        public TreeEditor(TableCellEditor delegateEditor, Outline outline, Project project, boolean aliasMode, TagsDatabaseTopComponent topComponent) {
            super(delegateEditor);
	    this.outline = outline;
	    this.project = project;
	    this.aliasMode = aliasMode;
	    this.topComponent = topComponent;
            
        }
 
        // nastanenie vlastnej polozky editoru aby sa zopakovalo vsetko co sa vykonava pri presunuti editovacieho riadku
        @Override
         public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
             
            TreePath treePath;
            //uchovam si nastavene rady a stlpce
            if(table.getSelectedRow() == row){
                
                // Execution reaches this point only when the requested row is the selected row;
                // for any other row the method returns null and no editor is shown.
                editRow = row;
                editColumn = column;
                // Clears the text-field state from a previous edit so that a tag row does not pick
                // up a stale delegate in getCellEditorValue or stopCellEditing.
                delegateEditor = null;
                textField = null;
		// The view row is converted to a model row before asking the layout cache for the tree
		// path, because sorting can make the two differ.
		if((treePath = outline.getLayoutCache().getPathForRow(outline.convertRowIndexToModel(row))) != null) {
                    // Visualizer maps the outline's visual node back to the underlying Node.
                    node = Visualizer.findNode(treePath.getLastPathComponent());
                    
                    // ak je panel v rezime editovania aliasov alebo ide o korean, vrati editor v takom pripade nastavenie 
                    // ma zabespecit editaciu korena.
                    if (aliasMode || node.getClass().equals(StringNode.class)) {
                        // Keeps the starting name for the unchanged-name test in stopCellEditing
                        // and for restoring the cell when the rename is not applied.
                        originalName = node.getName();
                        textField = new JTextField(originalName);
                        delegateEditor = new DefaultCellEditor(textField);
                        // Releasing Enter in this field calls stopCellEditing, which performs the
                        // alias or folder rename.
                        textField.addKeyListener(enterKeyListener);
                        // Returning the field directly bypasses the superclass editor component
                        // for this row.
                        return textField;
                    }
                    // ak je vyber uzol
                    if (node.getClass().equals(TagNode.class)) {
                        
                        try {
                            Object tableValue;
                            // Reads the cell at the coordinates that were just captured, not the
                            // row and column parameters, although here the two are equal.
                            tableValue = table.getValueAt(editRow, editColumn);
                            
                            if (tableValue.equals(String.class)) {
                                editedValue = (String) tableValue;
                            } else if (tableValue instanceof Node.Property<?>) {
                                // A Node.Property cell is unwrapped through getValue and cast to
                                // String.
                                editedValue = (String) ((Node.Property<?>) tableValue).getValue();
                            } else {
                                editedValue = tableValue.toString();
                            }
                        } catch (Exception ex) {
                            // If reading fails, editedValue keeps whatever value it had before.
                            data.printStackTrace(ex);
                        }
                        
                        // The superclass editor then starts from the extracted string rather than
                        // from the raw cell object.
                        value = editedValue;
                        //mriezka skripty "RunningHours_.."
                        if (editedValue.matches("^RunningHours_.+\\..+\\.(Count|LimitW|LimitE)@script$")) {
                            return null;
                        }
                        // Removes the listener from the previous edit first; otherwise listeners
                        // would accumulate and one stop would apply the edit several times.
                        removeListeners();
                        
                        editorListener = new CellEditorListener() {

                            @Override
                            public void editingStopped(ChangeEvent e) {
                                // stopInProgress drops a second editingStopped that arrives before
                                // applyEdit's 250 ms timer resets it, so one edit is applied once.
                                if (!stopInProgress) {
                                    stopInProgress = true;

                                    // The event source is cast to TagCellEditor to read the typed
                                    // text.
                                    TagCellEditor editor = (TagCellEditor) e.getSource();
                                    String value = (String) editor.getCellEditorValue();
                                    // The value captured at start is the old tag and the editor's
                                    // text is the new one.
                                    applyEdit(editedValue, value);
                                }
                            }
                            @Override
                            public void editingCanceled(ChangeEvent e) {
                                
                            }
                        };
                        
                        addCellEditorListener(editorListener);
                        
                    }
		}
		// Tag rows, and any other node type outside alias mode, get the superclass editor
		// component.
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
                
	    }//ak je riadok rovanky
	    return null;
        }
        
        
        //ziskanie hodnoy z vasho editora
        @Override
        public Object getCellEditorValue() {
            // While a text-field edit is active, the value comes from its DefaultCellEditor;
            // otherwise it comes from the superclass delegate.
            if (delegateEditor != null) {
                return delegateEditor.getCellEditorValue();
            } else {
                return super.getCellEditorValue();
            }
        }
        
	
	
	// metoda editCell z ActionTableEditora
	@Override
	protected void editCell(JTable table, int row, int column) {
	    
	    // A null cell skips the dialog; a non-null value is turned into a String in the same three
	    // ways as in getTableCellEditorComponent.
	    Object nodeValue;
	    if((nodeValue = table.getValueAt(row, column)) != null) {
		String value;
		try {
		   
		    if(nodeValue.getClass().equals(String.class)) {
                        value = (String) nodeValue;
                    } else if(nodeValue instanceof Node.Property<?>) {
                        value = (String) ((Node.Property<?>) nodeValue).getValue();
                    } else {
                        value = nodeValue.toString();
                    }
		    
                    // An empty string opens no dialog.
                    if(!value.isEmpty()) {
                        JTextField valueField = new JTextField(value);
                        
			TagObj oldObj;
			TreeTagUnit oldBean;

			// When the selected node is a tag, the dialog starts from a copy of its TagObj and its
			// bean; otherwise it starts from placeholder units.
			if(topComponent.getNodeSel() != null && topComponent.getNodeSel().getClass().equals(TagNode.class)) {
                            oldObj = new TagObj(((TagNode) topComponent.getNodeSel()).obj);
                            oldBean = ((TagNode) topComponent.getNodeSel()).getBean();
                            
			} else {
                            oldObj = new TagObj();
                            oldBean = new TreeTagUnit("alis","tag");

                            oldObj.setTreeTagUnit(new TreeTagUnit("alias","tag"));
			}

			// The alias before the dialog is kept for comparison with okAlias and for putting it
			// back in the cell.
			String oldAlias;
			oldAlias = oldBean.getAlias();
			
			AnimTagJPanel animPanel = new AnimTagJPanel(valueField, project, null);
			
			
                        String tag;
                        tag = "";
                        String[] splitStr;

                        // The connection part is the text after the first '@': for "Temp@PLC1" the
                        // tag passed to the dialog is "PLC1", and for a value with no '@' it stays
                        // empty.
                        if((splitStr = value.split("@")) != null && splitStr.length >= 2){
                            tag = splitStr[1];
                        }
                    
                        AddTagJDialog addTagJDialog = new AddTagJDialog(
                                WindowManager.getDefault().getMainWindow(),
                                true,
                                topComponent,
                                project,
                                oldObj,
                                animPanel,
                                tag,
                                oldObj.getAlias(),
                                oldBean,
                                true,
                                false, true,
                                -1, -1);
                        
                        // Gives the panel a reference back to the dialog it is embedded in.
                        animPanel.addTagJDialog = addTagJDialog;
                        
                        TopComponent projectPanel;
                        // The dialog is positioned over the project window only when that window
                        // is found.
                        if((projectPanel = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null)
                            addTagJDialog.setLocationRelativeTo(projectPanel.getRootPane());
                        
                        // The results are read from ok, okTag and okAlias right after setVisible
                        // returns.
                        addTagJDialog.setVisible(true);
                        
                        if(addTagJDialog.ok) {
                            
                            // The tag change goes through the same normalization and checks as an
                            // inline edit.
                            applyEdit(value, addTagJDialog.okTag);

                            // doInvokeLater stays true unless the alias is actually changed here,
                            // and it decides two things: whether the old alias is written back to
                            // the cell later, and which alias is used to look up the bean.
                            boolean doInvokeLater = true;
                            String currentAlias = addTagJDialog.okAlias;

                            try {

                                if(!oldAlias.equals(currentAlias)) {

                                    // An empty new alias, or one that already exists in the
                                    // database, is rejected with a message and the old alias is
                                    // kept.
                                    if(currentAlias.isEmpty() || project.getData().db.hasAlias(currentAlias)) {

                                        JOptionPane.showMessageDialog(
                                            WindowManager.getDefault().getMainWindow(),
                                            String.format(bundle.getString("SET-ALIAS-ERROR-INFO"), currentAlias, oldAlias),
                                            bundle.getString("SET-ALIAS-ERROR"),
                                            JOptionPane.INFORMATION_MESSAGE,
                                            new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));

                                    } else {
                                        // After a successful alias change no restore is queued,
                                        // and the bean is looked up by the new alias.
                                        UtilityDB.changeAlias(oldAlias, currentAlias, project);
                                        doInvokeLater = false;
                                    }

                                    //ak nie je nastaveny Focus na tabulku tak sadam na koren stromu, neviem preco ale uz som to takto odlatil
                                    outline.requestFocus();
                                }
                            } catch(Exception ex) {
                            }

                            //doslo k nezdareniu pri zmene alisu alebo sa bude zmenat pri rucnom zadani v tabulke more tsa vratit puvodny
                            final String oldAliasFinal = oldAlias;

                            if(doInvokeLater) {
                                SwingUtilities.invokeLater(new Runnable() {
                                public void run() {

                                    // The old alias goes into the other column from the
                                    // superclass's column field: 1 when it is 0, otherwise 0.
                                    outline.setValueAt(oldAliasFinal, TreeEditor.this.row, (TreeEditor.this.column == 0) ? 1 : 0);

                                    
                                }
                            });

                            }

                            topComponent.refreshProperties();
                            
                            TagUnitNew newBean;
                            // The tag unit is looked up by its current alias.
                            // Description, unit, format, engineering unit, type, subtype and path
                            // are then copied over from the previous bean.
                            newBean = project.getData().db.getTagUnitForAlias(doInvokeLater ? oldAlias : addTagJDialog.okAlias);

                            // changeParameters runs before the field-by-field copy below, so the
                            // copied values are the ones left in newBean.
                            UtilityDB.changeParameters(newBean,
                            oldBean,
                            project,
                            new ImageIcon(
                            getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")));

                            newBean.setDescription(oldBean.getDescription());
                            newBean.setUnit(oldBean.getUnit());
                            newBean.setFormat(oldBean.getFormat());

                            newBean.setEngunit(oldBean.getEngunit());
                            newBean.setType(oldBean.getType());
                            newBean.setSubType(oldBean.getSubType());
                            newBean.setPath(oldBean.getPath());
                            
                            // The tag database is written once, after the tag, alias and bean
                            // fields are all updated.
                            project.getData().writeTagDb();

                            // A changed alias in column 1 or a changed tag in column 0 moves the
                            // tree to the new name; any other case only refreshes it.
                            if(editColumn == 1 && !oldAlias.equals(addTagJDialog.okAlias)) {
                                topComponent.switchTree(oldAlias, addTagJDialog.okAlias);
                            } else if(editColumn == 0 && !value.equals(addTagJDialog.okTag)) {
                                topComponent.switchTree(value, addTagJDialog.okTag);
                            } else {
                                topComponent.switchTree();
                            }
                    }
                    }
		    
		} catch (Exception ex) {
		    // An exception here is printed, and whatever steps had already run before it stay
		    // applied.
		    data.printStackTrace(ex);
		}
	    }
	}

        /**
         * Set by the cell editor listener and cleared only by the one-shot timer in applyEdit.
         */
        private boolean stopInProgress = false;
	
	@Override
	public boolean stopCellEditing() {

		// Only the text-field path does rename work here; tag rows edited through the superclass
		// skip straight to the shared ending below.
		if (delegateEditor != null) {
			delegateEditor.stopCellEditing();

                        String edited = (String) delegateEditor.getCellEditorValue();
                        // Tildes are removed and the text trimmed: " ~Pump~~1 " becomes "Pump1".
                        edited = edited.replaceAll("[~]+", "").trim();

                        // Empty or unchanged text falls through to the ending, which writes
                        // originalName back to the cell.
                        if (!edited.isEmpty() && !edited.equals(originalName)) {
                            TreePath treePath;
                            // The node is resolved again from editRow in case the selection moved
                            // while the text was being edited.
                            if((treePath = outline.getLayoutCache().getPathForRow(outline.convertRowIndexToModel(editRow))) != null) {
                                node = Visualizer.findNode(treePath.getLastPathComponent());
                                if (node.getClass().equals(TagNode.class)) {
                                    // An alias that already exists is refused with a message, and
                                    // the cell is then restored.
                                    if (project.getData().db.hasAlias(edited)) {
                                        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                                String.format(bundle.getString("SET-ALIAS-ERROR-INFO"), edited, originalName),
                                                bundle.getString("SET-ALIAS-ERROR"),
                                                JOptionPane.INFORMATION_MESSAGE,
                                                new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                                    } else if (UtilityDB.changeAlias(originalName, edited, project)) {
                                        // On success the method returns before the shared ending,
                                        // so the new name is not overwritten by originalName.
                                        super.stopCellEditing();
                                        removeListener();
                                        project.getData().writeTagDb();
                                        // moveTag relocates the tree node when the part before the
                                        // last dot has changed.
                                        moveTag(node, originalName, edited);

                                        return true;
                                    }

                                } else if (node.getClass().equals(StringNode.class)) {

                                    // The loop prefixes the old and new folder name with each
                                    // folder ancestor up to the connection. For example, folder B
                                    // under folder A under connection C1, renamed to X, gives
                                    // cesta "A.B", editedCesta "A.X" and akt "C1.A.X".
                                    String cesta = ((StringNode) node).getName();
                                    String editedCesta = edited;
                                    String akt = "";

                                    Node parentNode;
                                    parentNode = node.getParentNode();

                                    while (parentNode != null) {
                                        if (parentNode.getClass().equals(ConnectionNode.class)) {
                                            akt = ((ConnectionNode) parentNode).getBean().getAlias() + "." + editedCesta;
                                            break;
                                        } else if (parentNode.getClass().equals(StringNode.class)) {
                                            cesta = ((StringNode) parentNode).getName() + "." + cesta;
                                            editedCesta = ((StringNode) parentNode).getName() + "." + editedCesta;

                                            parentNode = parentNode.getParentNode();
                                        } else {
                                            // Any other parent type ends the walk and leaves akt
                                            // empty.
                                            parentNode = null;
                                        }
                                    }

                                    // Maps each old full tag or alias name below the folder to its
                                    // renamed form.
                                    Map<String, String> map = new HashMap<String, String>();
                                    collectTags(node.getChildren(), cesta, editedCesta, map);

                                    List<String> currentTags = new ArrayList<String>();

                                    // Collects the new names that already exist as aliases or
                                    // tags, depending on aliasMode.
                                    for (Map.Entry<String, String> entry : map.entrySet()) {
                                        String value = entry.getValue();

                                        if (aliasMode) {
                                            if (project.getData().db.hasAlias(value)) {
                                                currentTags.add(value);
                                            }
                                        } else {
                                            if (project.getData().db.hasTag(value)) {
                                                currentTags.add(value);
                                            }
                                        }
                                    }

                                    // Renames are applied only when none of the new names collide;
                                    // a single collision cancels all of them.
                                    if (currentTags.isEmpty()) {
                                        for (Map.Entry<String, String> entry : map.entrySet()) {
                                            String oldTag = entry.getKey();
                                            String newTag = entry.getValue();

                                            if (aliasMode) {
                                                UtilityDB.changeAlias(oldTag, newTag, project);
                                            } else {
                                                UtilityDB.changeTag(oldTag, newTag, project, false, false);
                                            }
                                        }

                                        // refreshTree receives the connection-qualified new path
                                        // built above.
                                        super.stopCellEditing();
                                        removeListener();
                                        project.getData().writeTagDb();
                                        topComponent.refreshTree(akt);

                                        topComponent.requestFocus();

                                        return true;
                                    } else {

                                        // The message lists at most six names: at index 6 ", ..."
                                        // is appended and the loop stops.
                                        String tagsMsg = "";

                                        for (int i = 0; i < currentTags.size(); i++) {

                                            if (i > 5) {
                                                tagsMsg += ", ...";
                                                break;
                                            } else {
                                                if (!tagsMsg.isEmpty()) {
                                                    tagsMsg += ", ";
                                                }
                                                tagsMsg += currentTags.get(i);
                                            }
                                        }

                                        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                                String.format(bundle.getString(aliasMode ? "SET-ALIASES-ERROR-INFO" : "SET-TAGS-ERROR-INFO"), tagsMsg),
                                                bundle.getString(aliasMode ? "SET-ALIAS-ERROR" : "SET-TAG-ERROR"),
                                                JOptionPane.INFORMATION_MESSAGE,
                                                new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                                    }
                                }
                            }
                        }
		}
		// Shared ending for every case that does not return early: the editor is stopped, the cell
		// is restored to originalName, and the key listeners are removed.
		boolean stop = super.stopCellEditing();

                outline.setValueAt(originalName, editRow, editColumn);
                removeListener();

		return stop;
	}

    /**
     * Walks the folder subtree recursively. Each folder appends its name to both paths, with no
     * dot when the path is still empty. For a tag, the characters after the old path are kept:
     * with cesta "A.B", editedCesta "A.X" and tag "A.B.Temp@PLC", the postfix is ".Temp@PLC" and
     * the entry maps "A.B.Temp@PLC" to "A.X.Temp@PLC".
     */
    private void collectTags(Children children, String cesta, String editedCesta, Map<String, String> map) {
        Node[] nodes;
        if (children != null && children.getNodesCount() > 0) {
            if ((nodes = children.getNodes()) != null) {
                for (Node child : nodes) {
                    if (child.getClass().equals(StringNode.class)) {
                        String cesta2 = (cesta.isEmpty() ? cesta : cesta + ".") + child.getName();
                        String editedCesta2 = (editedCesta.isEmpty() ? editedCesta : editedCesta + ".") + child.getName();
                        collectTags(child.getChildren(), cesta2, editedCesta2, map);
                    } else if (child.getClass().equals(TagNode.class)) {
                        String name = child.getName();
                        // Relies on each tag name starting with the old path, since exactly
                        // cesta.length() leading characters are cut off.
                        String postfix = name.substring(cesta.length(), name.length());
                        map.put(cesta + postfix, editedCesta + postfix);
                    }
                }
            }
        }
    }
	
	/**
	 * Removes every KeyListener registered on the field, not only enterKeyListener.
	 */
	public void removeListener(){
	    if(textField != null){
		KeyListener[] listeners = textField.getKeyListeners();
	    	    
		for (KeyListener listener : listeners){
		    textField.removeKeyListener(listener);
	    	}
	    }
	} 
	
	/**
	 * Detaches the listener added for tag rows and clears the field so a later call does nothing.
	 */
	public void removeListeners() {
            if (editorListener != null) {
                removeCellEditorListener(editorListener);
                editorListener = null;
            }
        }
	

    /**
     * Normalizes the new value, checks it, and changes the tag through changeTag. For example, old
     * "Temp@PLC1" with new "=Level" becomes "Level" and then "Level@PLC1". justDo decides whether
     * the cell is later reset to the old value or set to the new one.
     */
    private void applyEdit(final String oldValue, String value) {
        
        boolean justDo = true;
        final String oldValueLocal = oldValue;

        try {

            String edited = value;

            // Leading '=' characters are dropped one at a time while the trimmed text starts with
            // one.
            while(edited.trim().startsWith("=")) {
                edited = edited.substring(1);
            }

            // Tildes are removed only from values that Utility.isTagOPC does not accept as OPC
            // tags.
            if(!Utility.isTagOPC(project, edited)) {
                edited = edited.replaceAll("[~]+", "");
            }

            String[] splitStr;

            // A new value without '@' takes over the connection suffix of the old value.
            if(!edited.contains("@") && oldValue.contains("@") && (splitStr = oldValue.split("@")) != null && splitStr.length >= 2){
                edited = edited + "@" + splitStr[1];
            }

            // The change is considered only when the text after '@' names an existing connection
            // and the value differs from the old one; in every other case justDo stays true and
            // the old value is restored.
            if((splitStr = edited.split("@")) != null && splitStr.length >= 2 && project.getData().getSpoj(splitStr[1]) != null && !oldValue.equals(edited)) {

                //edited nemoze by prasdny a hodnota pred @ tiez nemoze by prázdna
                if (edited.isEmpty() || splitStr[0].trim().isEmpty() || project.getData().db.hasTag(edited)) {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                            String.format(bundle.getString("SET-TAG-ERROR-INFO"), edited, oldValue),
                            bundle.getString("SET-TAG-ERROR"),
                            JOptionPane.INFORMATION_MESSAGE,
                            new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                } else {

                    //ochrana zmeny tagu pri pouziti datalogu alebo receptur (vráti hodnotu uloženu nižšie)
                    changeTag(project, node, outline, editRow, editColumn, oldValue, edited, true);

                    // After changeTag, the new tag is looked up in the database; if it is missing,
                    // the change did not happen and the old value is restored.
                    justDo = !project.getData().db.hasTag(edited);

                    value = edited;
                    editedValue = value;
                }
                outline.requestFocus();
            }

        } catch (Exception ex) {
        }

        if (justDo) {
            // The row is captured now, but the superclass column field is read only when the
            // queued runnable runs.
            final int currentRow = row;

            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    try {
                        outline.setValueAt(oldValueLocal, currentRow, column);
                    } catch (Exception ex) {
                    }
                }
            });
        } else {
            final int currentRow = row;
            final String newValueFinal = value;

            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    try {
                        outline.setValueAt(newValueFinal, currentRow, column);
                    } catch (Exception ex) {
                    }
                }
            });
        }

        // A one-shot 250 ms timer reopens the stopInProgress guard, so any further editingStopped
        // events in that window are ignored.
        Timer timer = new Timer(250, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                stopInProgress = false;
            }

        });
        timer.setRepeats(false);
        timer.start();
    }

    /**
     * Refuses a rename when datalogs or recipes use the old tag, and otherwise renames it in the
     * database and updates the cell and tree.
     */
    public void changeTag(
            Project project,
            Node nodeSel,
            Outline outline,
            int row,
            int column,
            final String oldValue,
            final String newValue,
            boolean showDialog
        ) {

        try {
            final Map<String, ?> result;

            // testTagInDatalog returns the items that reference the old tag; a non-empty result
            // blocks the rename.
            if(!(result = UtilityDB.testTagInDatalog(oldValue, newValue.trim(), project)).isEmpty()){

                String msg2 = "";
                String subItem = "";
                int i = 0;

                for(Map.Entry<String, ?> item : result.entrySet()){

                    String str = item.getKey();

                    // The first listed item is the one opened if the user chooses to edit a
                    // datalog or recipe.
                    if(subItem.isEmpty()){
                        subItem = str;
                    }

                    if(!msg2.isEmpty()){
                        msg2 +=", ";
                    }

                    msg2 += str;

                    // After the eleventh name, ",..." is appended and the loop stops.
                    if(++i > 10){

                        msg2 +=",...";
                        break;
                    }
                }

                if(showDialog){

                    Object[] options = {
                        bundle.getString("EDIT-DATALOG"),
                        bundle.getString("EDIT-RECIPE"),
                        bundle.getString("CANCEL")};

                    int value = JOptionPane.showOptionDialog(WindowManager.getDefault().getMainWindow(),
                            String.format(bundle.getString("NEW-TAG-CONN-TEXT"),msg2),
                            bundle.getString("NEW-TAG"),
                            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                            null,
                            options,
                            options[0]);

                    // Choice 0 opens the datalog and choice 1 opens the recipe; cancel or closing
                    // the dialog does nothing more.
                    switch(value){
                        case 0: //datalogy

                            new org.renvimex.myscadaproject.Utility().openDatalog(project, subItem);
                                    break;

                        case 1: //recepty

                            new org.renvimex.myscadaproject.Utility().openRecipe(project, subItem);
                            break;
                    }
                }

                // In the blocked case the cell goes back to the old value whatever the user chose.
                outline.setValueAt(oldValue, row, column);

            } else {

                if(UtilityDB.changeTag(oldValue, newValue, project, false, false)){

                    outline.setValueAt(newValue, row, column);

                    project.getData().writeTagDb();

                    if(column == 0){

                        if(nodeSel != null && !nodeSel.getClass().equals(TagNode.class)) {
                            moveTag(nodeSel, oldValue, newValue);
                        }

                    }

                    // Compares the parts from '@' onward: "Temp@PLC1" against "Temp@PLC2" differs,
                    // so the tree is rebuilt for the new connection. Both values are expected to
                    // contain '@'.
                    if(!oldValue.substring(oldValue.indexOf("@")).equals(newValue.substring(newValue.indexOf("@")))){
                        topComponent.switchTree();
                    }

                } else {
                    // When UtilityDB.changeTag reports failure, the cell shows the old value
                    // again.
                    outline.setValueAt(oldValue, row, column);

                }
                outline.requestFocus();
            }

        } catch (Exception e) {
            // Any exception ends the method quietly, leaving the cell in whatever state it had
            // reached.
            return;
        }
    }
    
    /**
     * Acts only on a tag node whose path, the text before the last dot, has changed, for example
     * "A.B.Temp" moved to "A.C.Temp". It detaches the tag from its old folder and hands the tag to
     * addTag under the new name.
     */
    private void moveTag(Node nodeSel, final String oldValue, String newValue){
        
        if(nodeSel.getClass().equals(TagNode.class)) {
		    
            String oldPath = "";
            String newPath = "";

            if(oldValue.contains(".")) {
                oldPath = oldValue.substring(0, oldValue.lastIndexOf("."));
            }

            if(newValue.contains(".")) {
                newPath = newValue.substring(0, newValue.lastIndexOf("."));
            }

            if(!newPath.equals(oldPath)) {

                // The bean is read before the walk because nodeSel is reassigned to each parent in
                // turn.
                TreeTagUnit oldBean = ((TagNode) nodeSel).getTreeTagUnit();

                Node newNodeSel = nodeSel;
                Node parentNode;

                do {
                     // Each pass looks at the parent of the current node and then moves up one
                     // level.
                     if((parentNode = nodeSel.getParentNode()).getClass().equals(StringNode.class)) {

                         TreeNode newTreeNode = ((StringNode) parentNode).getTreeNode();

                             // newNodeSel is the tag only on the first pass, so the tag is removed
                             // from its direct folder once.
                             if(newNodeSel.getClass().equals(TagNode.class)) {
                                     newTreeNode.removeTag(oldBean);

                             }

                             nodeSel = newNodeSel = parentNode;

                             // A folder left with no tags and no child folders is removed from its
                             // parent folder or connection, and the walk continues upward so empty
                             // ancestors are pruned too.
                             if(newTreeNode.getTagsCount() <= 0 && ((StringNode)parentNode).getTreeNode().getChildren().size() <= 0) {
                                     Node tempNode;

                                     if((tempNode = parentNode.getParentNode()).getClass().equals(StringNode.class)) {
                                             ((StringNode) tempNode).getTreeNode().removeChild(newTreeNode);

                                     } else if(tempNode.getClass().equals(ConnectionNode.class)) {
                                             ((ConnectionNode) tempNode).getTreeNode().removeChild(newTreeNode);
                                     }

                             } else {
                                    // The first folder that is still non-empty is refreshed, its
                                    // siblings are expanded again, and the walk stops.
                                    Node parentNode2 = parentNode.getParentNode();

                                    ((StringNode) parentNode).refresh();

                                    for(Node child : parentNode2.getChildren().getNodes()) {
                                            topComponent.expandAllNode(child);
                                    }

                                    parentNode = null;
                            }

                     } else if(parentNode.getClass().equals(ConnectionNode.class)) {
                         // Reaching the connection node ends the walk after refreshing it and
                         // expanding its siblings.
                         TreeNode newTreeNode = ((ConnectionNode) parentNode).getTreeNode();

                         if(newNodeSel.getClass().equals(TagNode.class)) {
                                 newTreeNode.removeTag(oldBean);
                         }

                         Node parentNode2 = parentNode.getParentNode();

                         ((ConnectionNode) parentNode).refresh();

                         for(Node child : parentNode2.getChildren().getNodes()) {
                                 topComponent.expandAllNode(child);
                         }

                         parentNode = null;
                     } else {
                             parentNode = null;
                     }
                } while(parentNode != null);

                // Adds the tag back under its new name, which puts it in the folders of the new
                // path.
                topComponent.addTag(oldBean.getTag(), newValue);

            }
        }
        
    }
    
    /**
     * Only the release of Enter acts; it calls stopCellEditing, which performs the text-field
     * rename.
     */
    private final KeyListener enterKeyListener = new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                
            }

            @Override
            public void keyPressed(KeyEvent e) {
                
            }

            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    stopCellEditing();
                }
            }
        };
}
