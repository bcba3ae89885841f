package org.renvimex.editor.svgeditor.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import objects.AttrSet;
import org.renvimex.datamodule.data;

public class AnimSetNewJDialog extends javax.swing.JDialog {

	private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");

	private javax.swing.JTree jTreeSets;

	private boolean block = true;

	private DefaultMutableTreeNode treeRoot;

	private DefaultTreeModel treeModel;

	// seznam všech animačních skupin
	private List<AttrSet> list = null;

	// mapa batch --> skupiny
	private final Map<Integer, List<AttrSet>> map = new HashMap<Integer, List<AttrSet>>();

	private final Map<String, String> mainName = new HashMap<String, String>();

	public boolean set = false;

	// remembers the selected script function whenever its text changes
	final class ScriptFunctionListener implements DocumentListener {
		
		private AnimSetNewJDialog dialog;

		private ScriptFunctionListener() {
			this.dialog = AnimSetNewJDialog.this;
		}

		@Override
		public final void insertUpdate(final DocumentEvent e) {
			// blockFce suppresses tracking while the dialog fills the fields itself.
			if (!dialog.blockFce) {
				dialog.isChangedFunction = (String) dialog.jComboBoxScriptFunction.getSelectedItem();
			}
		}

		@Override
		public final void removeUpdate(final DocumentEvent e) {
			if (!dialog.blockFce) {
				dialog.isChangedFunction = (String) dialog.jComboBoxScriptFunction.getSelectedItem();
			}
		}

		@Override
		public final void changedUpdate(final DocumentEvent e) {
			if (!dialog.blockFce) {
				dialog.isChangedFunction = (String) dialog.jComboBoxScriptFunction.getSelectedItem();
			}
		}

	}

	/**
	 * If the selection is not a member set, the cast fails and the tree is left as it is.
	 */
	private void reselectSelected() {
		TreePath path = jTreeSets.getSelectionPath();
		if (path != null) {
			try {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
				AttrSet anim = (AttrSet) node.getUserObject();
				rebuildTree(anim.batchID, anim.title);
			} catch (Exception e) {
				return;
			}
		}
	}

	// obnoveni stromu => zobrazeni skupin nastavenych atributu ... prerusi
	// editaci
	private void rebuildTree(int batchId, String title) {
		// The current edits are saved first, because the tree model is replaced below and the old
		// selection is lost.
		saveSelectedAttrSet();
		sortBatches();
		// vytvoreni mapy pro tvoreni stromu (velikost skupin)
		map.clear();
		for (AttrSet a : list) {
			// This local list shadows the field, so only the loop variable's batch group is
			// touched here.
			List<AttrSet> list = map.get(a.batchID);
			if (list == null) {
				list = new ArrayList<AttrSet>();
			}
			list.add(a);
			map.put(a.batchID, list);
		}
		List<Integer> keys = new ArrayList<Integer>();
		for (Map.Entry<Integer, List<AttrSet>> e : map.entrySet()) {
			keys.add(e.getKey());
		}
		Collections.sort(keys);
		treeRoot = new DefaultMutableTreeNode();
		for (Integer key : keys) {
			List<AttrSet> list = map.get(key);
			// Each map entry was created with at least one element, so get(0) cannot fail.
			AttrSet a = list.get(0);			
			AttrSet b = new AttrSet();
			b.title=batchTitle(a);
			// Group nodes store the negated batch ID, so a positive batchID marks a member set and
			// a negative one marks a group header.
			b.batchID=-key;
			DefaultMutableTreeNode batchNode = new DefaultMutableTreeNode(b);
			treeRoot.add(batchNode);
			for (AttrSet c : list) {
				batchNode.add(new DefaultMutableTreeNode(c));
			}
		}
		treeModel = new DefaultTreeModel(treeRoot);
		jTreeSets.setModel(treeModel);
		// getRowCount grows as rows expand, so this loop also opens rows added by earlier
		// expansions.
		for(int i=0;i<jTreeSets.getRowCount();i++)
		{
			jTreeSets.expandRow(i);
		}
		// A batchId of 0 means nothing is reselected.
		if (batchId != 0) {
			try {
				TreeNode[] nodes=((DefaultTreeModel) jTreeSets.getModel()).getPathToRoot(findNode(Integer.valueOf(batchId), title));
				TreePath tp = new TreePath(nodes);
				jTreeSets.scrollPathToVisible(tp);
				// nastaveni vybrane polozky v seznamu
				jTreeSets.setSelectionPath(tp);
			} catch (Exception e) {
			}
		}
		// The block flag is held while the selected set refreshes, so the listeners ignore the
		// changes it fires.
		block = true;
		refreshSelectedSet();
		block = false;
		updateTreeButtons();

	}

	private String batchTitle(AttrSet item) {
		try {
			AttrSet first = null;
			int batchID = item.batchID;
			// Group header nodes arrive here with a negated ID, so it is flipped back before
			// matching members.
			if(item.batchID<0)batchID=-batchID;
			int s = 0;
			for (AttrSet a : list) {
				if (a.batchID == batchID) {
					s++;
					if (first == null) {
						first = a;
					}
				}
			}
			String res="";
			if(first!=null && first.data!=null)
			{
				res= mainName.get(first.data.mainType);
				if(res==null)res="";
			}
			int id=0;
			if(first!=null && first.batchID!=null)
			{
				id=first.batchID;
			}
			// The BATCH pattern gets the main-type name, the first member's batch ID and the
			// member count, for example ("", 3, 2) for a batch 3 holding two sets of an unmapped
			// type.
			return String.format(bundle.getString("BATCH"), res, id, s); //$NON-NLS-1$
		} catch (Exception e) {
			data.printStackTrace(e);
			return "???"; //$NON-NLS-1$
		}
	}
}
