/*
 * Handle listener that keeps the view's properties and node selection in step with the active SVG
 * handle. handleChanged detaches the old selection listener. If the new handle is this view's own,
 * it snapshots the selected elements, runs updateSelection and attaches a new
 * HandleSelectionListener. updateSelection fills selectedNodes, feeds them to vlastnosti, and
 * shares its maps with the editor's properties. It then sets the explorer manager's root and
 * selected nodes according to whether none, one or several elements are selected.
 */
package org.renvimex.editor.svgeditor;

import java.beans.PropertyVetoException;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.animations.animSelectionNode;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.HandlesListener;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.nodes.Node;
import org.w3c.dom.Element;

final class svgviewTopComponent$17 extends HandlesListener {
    private final svgviewTopComponent owner;

    svgviewTopComponent$17(svgviewTopComponent owner) {
        this.owner = owner;
    }

    /**
     * Moves the selection listener to the changed handle and refreshes the
     * selection when the handle belongs to this view.
     *
     *
     * @param source
     * @param removed
     */
    @Override
    public void handleChanged (SVGHandle source, Set<SVGHandle> removed)
    {
      // isMyHandle becomes true only when both names are non-null and equal, so handles are
      // matched by name, not identity.
      Boolean isMyHandle = false;
      if((source != null) && (owner.selectionListener != null) && (source.getSelection() != null))
      {
        // Detaches the current listener from the source's selection before the field is cleared,
        // so reselecting the same handle does not register it twice.
        source.getSelection().removeSelectionChangedListener(owner.selectionListener);
      }

      // Cleared in every case, so a foreign or null handle leaves the view without a selection
      // listener.
      owner.selectionListener = null;
      if(source != null && source.getName() != null && owner.svgHandle != null && owner.svgHandle.getName() != null)
      {
         if(source.getName().equals(owner.svgHandle.getName()))
         {  
            isMyHandle = true;
         }
      }
      if(isMyHandle && source != null && source.getSelection() != null)
      {
        // The HashSet copy gives updateSelection a snapshot independent of the handle's own set.
        Set<Element> selectedElems = new HashSet<Element>(source.getSelection()
          .getSelectedElements());
        
        updateSelection(source,selectedElems);

        owner.selectionListener = new HandleSelectionListener(this, source);

        if(owner.selectionListener != null)
        {
          source.getSelection().addSelectionChangedListener(owner.selectionListener);
        }
      }

    }

    /**
     * Updates the properties and the selected nodes for the given selection.
     *
     *
     * @param source
     * @param selection
     */
    protected void updateSelection (SVGHandle source, Set<Element> selection)
    {
      // selectedNodes is rebuilt from scratch; a null selection leaves it empty, which takes the
      // else branch.
      owner.selectedNodes.clear();

      if(selection != null)
      {
        owner.selectedNodes.addAll(selection);
      }
      if(owner.selectedNodes.size() > 0)
      {
        owner.vlastnosti.handleProperties(owner.selectedNodes);
        // The editor's properties hold references to the same map objects as vlastnosti, not
        // copies.
        Editor.getEditor().getProperties().propertyItemsMap = owner.vlastnosti.propertyItemsMap;
        Editor.getEditor().getProperties().tabMap = owner.vlastnosti.tabMap;
      }
      else
      {
        owner.vlastnosti.handleProperties(null);
        Editor.getEditor().getProperties().propertyItemsMap = owner.vlastnosti.propertyItemsMap;
        Editor.getEditor().getProperties().tabMap = owner.vlastnosti.tabMap;
      }


      // Example: three selected elements reach the default branch and show a MULTI-SELECTION node
      // carrying the count 3.
      switch (selection.size())
      {
       case 0:
                 owner.elementAkt = null;
                 // With nothing selected, a placeholder node labelled from the NOTHING-SELECTED
                 // key, with count 0, becomes both root and sole selected node, and curNodeSel
                 // holds the same array.
                 animSelectionNode nr = new animSelectionNode(
                       java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("NOTHING-SELECTED"),
                       Integer.valueOf(0));
                 owner.mgr.setRootContext(nr);
                 Node[] nodes = new Node[] { nr };
                 owner.curNodeSel = nodes;
                 try
                 {
                   owner.mgr.setSelectedNodes(nodes);
                 }
                 catch (PropertyVetoException ex)
                 {
                   // A veto is only logged; the root context and curNodeSel keep their new values.
                   data.printStackTrace(ex);
                 }                  
                  break;
       case 1:

                  for(Element selectedElement : selection)
                  {
                    // Locks owner.obj, then the selected element itself, while obj and
                    // objComponent are pointed at the new element.
                    synchronized(owner.obj)
                    {
                     String componentData = MS.getAttributeMS(selectedElement, "componentData");
                     owner.obj.isComponentData = (componentData != null && !componentData.isEmpty());
                     owner.elementAkt = selectedElement;
                     synchronized(owner.elementAkt)
                     {
                      owner.obj.projekt = owner.projekt;
                      owner.obj.isComponent = owner.isComponent();

                      owner.obj.setElementAkt( selectedElement, source);

                      owner.objComponent.projekt = owner.projekt;
                      owner.objComponent.setElementAkt(selectedElement);

                      String idm = selectedElement.getAttribute("id");
                      // An element without an id gets one from svglib.createNewElementID, and
                      // setProp runs only if an id is present afterwards.
                      if(idm == null || idm.isEmpty())
                      {
                        svglib.createNewElementID(selectedElement);
                        idm = selectedElement.getAttribute("id");
                      }                      
                      if(idm != null && !idm.isEmpty())
                      {
                        owner.setProp();
                      }
                     }                     
                    }
                  }
                  break;
       // elementAkt is cleared for both empty and multiple selections, so only a single selection
       // leaves an active element.
       default:   owner.elementAkt = null;
                  nr = new animSelectionNode(
                  java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("MULTI-SELECTION"),
                       Integer.valueOf(selection.size()));
                  owner.mgr.setRootContext(nr);
                  
                  nodes = new Node[] { nr };
                  owner.curNodeSel = nodes;
                 try
                 {
                   owner.mgr.setSelectedNodes(nodes);
                 }
                 catch (PropertyVetoException ex)
                 {
                   data.printStackTrace(ex);
                 }
      }
    }    
}
