package org.renvimex.myscadaproject.tagsdatabase;

import com.google.gson.Gson;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.Type;
import java.util.LinkedList;

import javax.swing.tree.TreePath;

import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.tagpanel.TagTypeTooltip;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;

/**
 * Table tooltips in the tags outline. Each mouse move recomputes the tooltip for the cell under
 * the pointer.
 */
final class TagsDatabaseTopComponent$22 implements MouseMotionListener {
   private TagsDatabaseTopComponent owner;

   TagsDatabaseTopComponent$22(TagsDatabaseTopComponent component) {
      this.owner = component;
   }

   public final void mouseDragged(MouseEvent event) {
   }

   public final void mouseMoved(MouseEvent event) {
      String tooltip = null;
      int mouseX = event.getPoint().x;
      int columnStart = 0;
      int row = 0;

      // find the row under the mouse pointer
      for(int rowBottom = this.owner.outline.getRowHeight(0); event.getPoint().y > rowBottom && row < this.owner.outline.getRowCount(); rowBottom += this.owner.outline.getRowHeight(++row)) {
         ;
      }

      if (row >= this.owner.outline.getRowCount()) {
         return;
      } else {
         try {
            TreePath path;
            if ((path = this.owner.outline.getLayoutCache().getPathForRow(this.owner.outline.convertRowIndexToModel(row))) != null) {
               Node node;
               // Only tag rows get tooltips. Folders and other nodes keep the tooltip cleared to
               // null.
               if ((node = Visualizer.findNode(path.getLastPathComponent())).getClass().equals(TagNode.class)) {
                  int column = 0;

                  while(true) {
                     if (column >= this.owner.outline.getColumnCount()) {
                        break;
                     }

                     // Column edges are accumulated from header widths in view order, so x is
                     // matched against each column's span.
                     if (mouseX >= columnStart && mouseX < columnStart + this.owner.outline.getTableHeader().getColumnModel().getColumn(column).getWidth()) {
                        Object cellValue;
                        String tagName;
                        switch(column) {
                        case 1:
                           // In alias mode column 1 holds the tag. A tag failing checkTagSpec gets
                           // the syntax warning.
                           if (this.owner.jRadioButtonAlias.isSelected() && (cellValue = this.owner.outline.getValueAt(row, 1)).getClass().equals(PropertySupport.Reflection.class) && !this.owner.checkTagSpec(tagName = (String)((PropertySupport.Reflection)cellValue).getValue())) {
                              tooltip = String.format(this.owner.bundle.getString("BADSYNTAX"), tagName);
                           }
                           break;
                        case 3:
                           tagName = "";
                           if (this.owner.jRadioButtonAlias.isSelected()) {
                              tagName = this.owner.outline.getValueAt(row, 0).toString();
                           } else if ((cellValue = this.owner.outline.getValueAt(row, 1)).getClass().equals(PropertySupport.Reflection.class)) {
                              tagName = (String)((PropertySupport.Reflection)cellValue).getValue();
                           }

                           TagUnitNew unit;
                           if (!tagName.isEmpty() && (unit = this.owner.project.getData().db.getDbAlias().get(tagName)) != null) {
                              String engUnit;
                              // A "##" prefix carries literal text. "#a#b#c" gives a linear scale:
                              // "#2#10#5" shows "2*Tag/10+5" and "#2#10#-5" shows "2*Tag/10-5".
                              if ((engUnit = unit.getEngunit().trim()).startsWith("##")) {
                                 tooltip = engUnit.substring(2);
                              } else {
                                 String[] parts;
                                 if (engUnit.startsWith("#") && (parts = engUnit.substring(1).split("#")) != null && parts.length >= 3) {
                                    tooltip = parts[0] + "*Tag/" + parts[1] + (parts[2].startsWith("-") ? "" : "+") + parts[2];
                                 }
                              }
                           }
                           break;
                        case 4:
                           tagName = "";
                           if (this.owner.jRadioButtonAlias.isSelected()) {
                              tagName = this.owner.outline.getValueAt(row, 0).toString();
                           } else if ((cellValue = this.owner.outline.getValueAt(row, 1)).getClass().equals(PropertySupport.Reflection.class)) {
                              tagName = (String)((PropertySupport.Reflection)cellValue).getValue();
                           }

                           TagUnitNew pathUnit;
                           if (!tagName.isEmpty() && (pathUnit = this.owner.project.getData().db.getDbAlias().get(tagName)) != null && !pathUnit.getPath().isEmpty()) {
                              Type listType = (new PathListTypeToken(this)).getType();
                              LinkedList pathList;
                              // Path is a JSON list whose second element is the write scale, in
                              // the same "##" or "#a#b#c" format as the read scale.
                              if ((pathList = (LinkedList)(new Gson()).fromJson(pathUnit.getPath(), listType)) != null && pathList.size() >= 2) {
                                 String scaleText;
                                 if ((scaleText = (String)pathList.get(1)).startsWith("##")) {
                                    tooltip = scaleText.substring(2);
                                 } else {
                                    String[] scaleParts;
                                    if (scaleText.startsWith("#") && (scaleParts = scaleText.substring(1).split("#")) != null && scaleParts.length >= 3) {
                                       tooltip = scaleParts[0] + "*Tag/" + scaleParts[1] + (scaleParts[2].startsWith("-") ? "" : "+") + scaleParts[2];
                                    }
                                 }
                              }
                           }
                           break;
                        case 5:
                           tagName = "";
                           // Type lookup uses the tag. It sits in column 1 in alias mode and
                           // column 0 otherwise, the reverse of columns 3 and 4.
                           if (this.owner.jRadioButtonAlias.isSelected()) {
                              if ((cellValue = this.owner.outline.getValueAt(row, 1)).getClass().equals(PropertySupport.Reflection.class)) {
                                 tagName = (String)((PropertySupport.Reflection)cellValue).getValue();
                              }
                           } else {
                              tagName = this.owner.outline.getValueAt(row, 0).toString();
                           }

                           if (!tagName.isEmpty()) {
                              tooltip = TagTypeTooltip.getTooltip(this.owner.project, tagName);
                           }
                           break;
                        case 6:
                           String referenceText;
                           if (!(referenceText = this.owner.getReferenceText(row, true)).isEmpty()) {
                              tooltip = referenceText;
                           }
                        }
                        break;
                     }

                     columnStart += this.owner.outline.getTableHeader().getColumnModel().getColumn(column).getWidth();
                     ++column;
                  }
               }
            }
         } catch (Exception e) {
         }

         // Any exception above, such as a null cell or an invalid JSON path, leaves the tooltip
         // null, which removes it.
         this.owner.outline.setToolTipText(tooltip);
      }
   }
}
