/*
 * Builds a Swing tree of script helper functions, grouped by category, from ScriptsFunctions data,
 * and uses it to show help text, insert code and drag code. createNodes fills the root node and
 * four maps keyed by category or function name: code, tool tip, description and the runDlg value.
 * createListeners then binds a JTree and a text area and installs mouse, key, selection, drag and
 * tool tip handling, all of which read those maps when events arrive. The selection handler keeps
 * the chosen leaf's code in selectedCode, which both a drag and a double-click insertion use. The
 * caller must assign jHLP for help text to appear.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.renvimex.datamodule.MyMutableTreeNode;
import org.renvimex.editor.JSEditor.ScriptsFunctions;

public class HelpNode{
  /**
   * Set by createListeners; the private update methods are only reached from listeners installed
   * there, so this is set whenever they run.
   */
  private JTree tree;
  /**
   * Code of the last selected leaf, or empty when nothing or a non-leaf node is selected; a drag
   * carries this value and a double click inserts it.
   */
  private String selectedCode = "";
  
  /**
   * Receives the description text and is assigned from outside; while it is null, the help updates
   * show nothing.
   */
  public JLabel jHLP = null;
  
  /**
   * Target of double-click insertion; while it is null, double clicks insert nothing.
   */
  private RSyntaxTextArea codeArea = null;

  /**
   * All four maps are keyed by category or function name, so a later entry with the same name
   * overwrites an earlier one, and that includes a function named like a category in tipTable and
   * descTable.
   */
  private final Map codeTable;
  private final Map tipTable;
  private final Map descTable;
  private final Map runGlgTable;
  private final DefaultMutableTreeNode rootNode;
  
  
  public HelpNode(){
      codeTable = new HashMap();
      tipTable=new HashMap();
      descTable=new HashMap();
      runGlgTable=new HashMap();
      
      // The root label comes from the Bundle resource; a missing key throws
      // MissingResourceException during construction.
      rootNode=
            new DefaultMutableTreeNode(ResourceBundle.getBundle(
            "org/renvimex/editor/svgeditor/editors/Bundle").getString("UsefullFunctionsList"));
          
          
  }
    
    public DefaultMutableTreeNode getNode(){
        return rootNode;
    }
    
    public Map getCodeTable(){
    return codeTable;
    }
    
    public Map getTipTable(){
    return tipTable;
    }
    
    public Map getDescTable(){
    return descTable;
    }
    
    public Map getRunGlgTable(){
    return runGlgTable;
    }

	/**
	 * Adds one child per category and one grandchild per function under rootNode, and records each
	 * entry in the maps. Every call appends again, so a second call duplicates the tree while the
	 * maps are simply overwritten. Category nodes get an empty code. If s.data is null, nothing is
	 * added and the bare root is returned.
	 */
	public DefaultMutableTreeNode createNodes() {
		DefaultMutableTreeNode category;
		DefaultMutableTreeNode i;
		ScriptsFunctions s = new ScriptsFunctions();
		List<ScriptsFunctions.CategoryData> data = s.data;
		
		
		
		if (data!=null) {
		for(ScriptsFunctions.CategoryData cat : data) {
			category = new MyMutableTreeNode(cat.category, "");
			rootNode.add(category);
			tipTable.put(cat.category, cat.toolTip);
			descTable.put(cat.category, cat.description);
			for(ScriptsFunctions.FunctData fun : cat.funct) {
				i = new MyMutableTreeNode(fun.funct, fun.code);
				category.add(i);
				codeTable.put(fun.funct, fun.code);
				tipTable.put(fun.funct, fun.toolTip);
				descTable.put(fun.funct, fun.description);
				runGlgTable.put(fun.funct, fun.runDlg);
			}
			
		}
		}

		return rootNode;
	}
  
  
  /**
   * Allows only single selection, so getLastSelectedPathComponent names the one node the help
   * refers to. The tool tips need createNodes to have filled tipTable.
   */
  public void createListeners(final JTree tree, RSyntaxTextArea codeArea){
      this.tree=tree;
      this.codeArea=codeArea;
      
      tree.getSelectionModel().setSelectionMode
      (TreeSelectionModel.SINGLE_TREE_SELECTION);
      
      tree.addMouseListener(new MouseAdapter() {
        public final void mousePressed(MouseEvent e){
        
            // Is anything was selected?
            int selRow = tree.getRowForLocation(e.getX(), e.getY());
            // A press outside any row does nothing. On a row, a double click inserts the selected
            // leaf's code, and every press refreshes the help text.
            if(selRow != -1) {
                if(e.getClickCount() == 2) {
                // if we double clicked, add selected itemp
                        updateHelpFromSelection(true);
                }
            updateHelpText();
            }
        }
      });
      
       tree.addKeyListener(new KeyListener(){
        public final void keyTyped(KeyEvent e){
        }
        
        public final void keyPressed(KeyEvent e){
        }
        
        public final void keyReleased(KeyEvent e){
        // Arrow keys also change the selection, which the selection listener handles; this call
        // adds the lookup by node name, which works for category nodes too.
        if((e.getKeyCode()==KeyEvent.VK_UP)||(e.getKeyCode()==KeyEvent.VK_DOWN)){
            updateHelpText();
            }
        }
      });
      
      tree.addTreeSelectionListener(new TreeSelectionListener() {
        public final void valueChanged(TreeSelectionEvent e) {
            // Every selection change refreshes selectedCode and the leaf help, but never inserts
            // text.
            updateHelpFromSelection(false);
        }
    });
    
      // Every drag exports selectedCode as plain text, so it carries the last selected leaf's
      // code, or an empty string.
      tree.setTransferHandler(new TransferHandler() {
      @Override
      public int getSourceActions(JComponent c) {
        return TransferHandler.COPY_OR_MOVE;
    }

      @Override
      protected Transferable createTransferable(JComponent c) {
        return new StringSelection(selectedCode);
    }
    });
    
      tree.setDragEnabled(true);

      // Let the tree participate in tool tips.
      ToolTipManager.sharedInstance().registerComponent(tree);
      // The renderer takes tool tips from tipTable; the ToolTipManager registration above is what
      // makes the tree show them.
      tree.setCellRenderer(new TipCellRenderer(tipTable));
  }
  
  /** Updates the help label according to the tree selection
   * performed
   */
    private void updateHelpFromSelection(Boolean insertText){
        
        // The outer catch swallows any failure. Selecting the root, which is a plain
        // DefaultMutableTreeNode, fails the cast and leaves selectedCode as it was.
        try {
            MyMutableTreeNode node = (MyMutableTreeNode)tree.getLastSelectedPathComponent();
            
            if(node == null){
                selectedCode = "";
                return;
            }
            
            if(node.isLeaf()){
                selectedCode = node.code;
                // A function with no code falls back to its user object, so insertion and drag
                // then use the node's label.
                if(selectedCode == null || selectedCode.isEmpty()) {
                selectedCode = (String)node.getUserObject();
                }
                
                String  s = (String)descTable.get(selectedCode);
                //nahrad head tagy
                try {
                    // Removes the head section, from its start tag to the end of its 7-character
                    // end tag. Example: with the start at 6 and the end tag at 13, the result
                    // keeps characters 0 to 5 plus everything from 20 on. If there is no start
                    // tag, substring(0, -1) throws and s stays unchanged; a null s also ends in
                    // the empty catch.
                    int head=s.indexOf("<head>");
                    int head2=s.indexOf("</head>");
                    s = s.substring(0, head) + s.substring(head2+7);
                } catch (Exception e) { }
                
                if (jHLP != null) jHLP.setText(s);
                // Inserts only on a double click and only with non-empty code; replaceSelection
                // overwrites any selected text at the caret.
                if(insertText && (!selectedCode.isEmpty())){
                    if (codeArea != null) {
                        codeArea.replaceSelection(selectedCode);
                    }
                }
                return;
            }
            // A non-leaf node clears the code, so dragging a category with functions exports an
            // empty string.
            selectedCode = "";
        } catch (Exception e) {
	}

    }
    
    /**
     * Unlike updateHelpFromSelection, this looks up the description by the node's user object and
     * accepts any node, categories included; the head section is cut the same way.
     */
    private void updateHelpText(){
        DefaultMutableTreeNode node=(DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
        
            
        if ((node != null) && (jHLP != null)) {
            String nodeInfo = (String)node.getUserObject();
            String  s = (String)descTable.get(nodeInfo);
                //nahrad head tagy
                try {
                    int head=s.indexOf("<head>");
                    int head2=s.indexOf("</head>");
                    s = s.substring(0, head) + s.substring(head2+7);
                } catch (Exception e) { }
            jHLP.setText(s);
        }
    }

    /**
     * Reuses one DefaultTreeCellRenderer and sets its tool tip for each cell from the tips map; a
     * missing key yields a null tip, so that cell has no tool tip.
     */
    final class TipCellRenderer implements TreeCellRenderer {

        private final DefaultTreeCellRenderer renderer;
        private final Map tips;

        /** Provide hints for each node in the tree. */
        public TipCellRenderer(Map tips) {
            renderer = new DefaultTreeCellRenderer();
            this.tips = tips;
        }

        @Override
        public final Component getTreeCellRendererComponent(
            JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {
            renderer.getTreeCellRendererComponent(
            tree, value, selected, expanded, leaf, row, hasFocus);

            if (value != null) {
               Object ob=null;
               // Tree nodes are looked up by user object and other values by the tree's text for
               // them, so the keys must match those createNodes put into tipTable.
               if(value instanceof DefaultMutableTreeNode) {
                  ob=((DefaultMutableTreeNode)value).getUserObject();
               } else {
                ob = tree.convertValueToText(value, selected,
                expanded, leaf, row, hasFocus);
               }
                
                renderer.setToolTipText((String) tips.get(ob));
            }


            return renderer;
        }
    }
}
