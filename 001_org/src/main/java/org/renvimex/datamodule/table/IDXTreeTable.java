/*
 * Extends a SwingX tree table with a right-click menu for copy, cut, paste, delete and insert
 * (chosen by bits of a flags value), keyboard clearing of selected cells, and checking of edited
 * cell values before protected save hooks run. Edits arrive either through a TableCellListener
 * that fires CellEditAction or through a property change whose name encodes the values, and both
 * reach testChangedValue. That method compares old and new String, Boolean or Double values,
 * rejects duplicates in configured columns, lets testText and the tag dialog replace text, and
 * then writes the result and calls the save hooks later on the event thread. The key handler
 * shares keyListenerDelete and listTextPressed between key press, key typed and key release, so a
 * Delete or Backspace can be undone when testText keeps a cell's text. Most protected methods are
 * empty hooks for subclasses to fill in.
 */
package org.renvimex.datamodule.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.renderer.DefaultTreeRenderer;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnit;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Class for tabel with popup menu copy paste delete ..
 *
 *
 */
public class IDXTreeTable extends JXTreeTable {

      /**
       * Created only when the constructor's flags contain at least one of the five menu bits; it
       * stays null otherwise, and the mouse handler checks for that before showing it.
       */
      private JPopupMenu popup = null;
      /**
       * Set to this in the constructor, so the nested handlers and the clipboard adapter can reach
       * the table through a plain field.
       */
      JXTreeTable table = null;
      /**
       * Index of the column whose text edits go through the tag database dialog. It is compared
       * with an int column index, so the Integer is unboxed at that point.
       */
      private Integer tagColumnPosition = -1;
      /**
       * Comma-separated column indexes such as "1,3". The constructor parses them into
       * sameNameColumnPositionMap, so a non-numeric entry makes Integer.valueOf throw there.
       */
      private String sameNameColumnPosition = "";
      /**
       * Only the keys matter: a column present here rejects an edit whose new text already appears
       * in another row of that column. The values are always 0.
       */
      private final Map<Integer, Integer> sameNameColumnPositionMap = new HashMap<>();
      /**
       * Passed to the tag database dialog, to the tag set lookup and to the delete dialog; its
       * data also receives reference changes for edited tags.
       */
      private Project project = null;
      /**
       * Together with id, it must be non-null before a changed tag is re-referenced in the
       * project's tag database.
       */
      private String view = null;
      private String id = null;
      /**
       * Connection name handed to TagDatabaseDialog.showDialog when a tag cell is edited; it
       * starts as an empty string.
       */
      private String defConnection = "";
      /**
       * Set by keyPressed for an unmodified Delete or Backspace outside editing, and cleared at
       * the start of keyReleased. While it is true, keyTyped forwards nothing.
       */
      Boolean keyListenerDelete = Boolean.FALSE;
      private Boolean showLastRow = Boolean.FALSE;
      private String darkColumns = null;
      private final boolean onlyDefConn = false;
      /**
       * Cell values captured at the Delete or Backspace press, one entry per selected cell in
       * row-then-column order, so keyReleased can put them back by position.
       */
      List<Object> listTextPressed = null;
      /*Alias*/
      private final JRadioButton jRadioButtonAlias;


      /**
       * Flags bits pick the menu items: 1 copy, 2 cut, 4 paste, 8 delete, 16 insert. For example,
       * 13 (1+4+8) gives copy, paste, delete and a cancel item. The handlers are registered first,
       * then the duplicate-check columns are parsed, then table settings, the tree renderer,
       * column titles and the popup are set up.
       */
      public IDXTreeTable(int flags, Integer tagColumnPosition, String sameNameColumnPosition, Project project, String dark, JRadioButton jRadioButtonAlias) {
            super();
            this.tagColumnPosition = tagColumnPosition;
            this.sameNameColumnPosition = sameNameColumnPosition;
            this.project = project;
            this.darkColumns = dark;
            this.jRadioButtonAlias = jRadioButtonAlias;
            table = this;

            final IDXTreeTable treeTable = this;
            treeTable.addMouseListener(new MouseAdapter() {
                  @Override
                  public final void mouseClicked(MouseEvent me) {
                        // Finds the clicked column by adding up column widths from the left edge.
                        // With widths 100 and 80, x = 150 fails the first column (0 to 99) and
                        // falls in the second (100 to 179), so cl becomes 1.
                        int x = me.getPoint().x;
                        int y = 0;
                        int columnX0 = 0;
                        int cl = 0;
                        // If x lies past the last column, no column matches and cl ends equal to
                        // getColumnCount(); that value still reaches tableMouseClicked.
                        for (; cl < treeTable.getColumnCount(); cl++) {
                              if ((x >= columnX0) && (x < columnX0 + treeTable.getTableHeader().getColumnModel().getColumn(cl).getWidth())) {
                                    // The row is found by dividing the click height by one fixed
                                    // row height, and the check avoids a division by zero.
                                    if (treeTable.getRowHeight() != 0) {
                                          y = me.getPoint().y / treeTable.getRowHeight();
                                    }

                                    // A click in the first (tree) column, inside the rows and with
                                    // a selection, switches to whole-row selection and opens the
                                    // popup for the right button (BUTTON3). A click in any other
                                    // column switches to cell selection.
                                    switch (cl) {
                                          case 0:
                                                if (y < treeTable.getRowCount()) {
                                                      if (treeTable.getSelectedRowCount() > 0) {
                                                            treeTable.setCellSelectionEnabled(false);
                                                            treeTable.setRowSelectionAllowed(true);
                                                            if (treeTable.popup != null) {
                                                                  if (me.getButton() == MouseEvent.BUTTON3) {
                                                                        treeTable.popup.show(treeTable.table, me.getX(), me.getY());
                                                                  }
                                                            }
                                                      }
                                                }
                                                break;
                                          default:
                                                treeTable.setCellSelectionEnabled(true);
                                                break;
                                    }
                                    // Leaving the loop here keeps cl equal to the clicked column
                                    // for the hook call below.
                                    break;
                              }
                              columnX0 = columnX0 + treeTable.getTableHeader().getColumnModel().getColumn(cl).getWidth();
                        }
                        // Called for every click, after the selection mode has been adjusted, so
                        // subclasses see the mode already set for that click.
                        treeTable.tableMouseClicked(me, cl);
                  }
            });

            // One handler object serves keyPressed, keyReleased and keyTyped, which share the
            // delete flag and the saved values through the table's fields.
            treeTable.addKeyListener(new KeyHandler(treeTable));

            // cell edits are reported through the action and checked in testChangedValue
            final IDXTreeTable treeTable1 = this;
            // The action reads the old value, new value, row and column from its TableCellListener
            // source and passes them to testChangedValue.
            Action action = new CellEditAction(treeTable1);
            new TableCellListener(treeTable1.table, action);

            treeTable1.addPropertyChangeListener(new PropertyChangeListener() {
                  @Override
                  public final void propertyChange(PropertyChangeEvent evt) {
                        // An event named like "IDXTableChanged##<>##a##<>##b##<>##2##<>##1" splits
                        // into ["IDXTableChanged","a","b","2","1"] and becomes
                        // testChangedValue("a","b",2,1). A value containing the separator, or a
                        // row or column that is not an integer, throws, and the error is reported
                        // through data.printStackTrace.
                        final String mySPLIT = "##<>##";
                        if (evt.getPropertyName().startsWith("IDXTableChanged" + mySPLIT)) {
                              try {
                                    String[] xx = evt.getPropertyName().split(mySPLIT);

                                    treeTable1.testChangedValue(xx[1], xx[2], Integer.valueOf(xx[3]), Integer.valueOf(xx[4]));
                              } catch (Exception ex) {
                                    data.printStackTrace(ex);
                              }
                        } else if (evt.getPropertyName().equals("IDXTableChangedSave#")) {
                              treeTable1.tableSave();
                              treeTable1.tableSave(0, 0);
                        }
                  }
            });

            // For example, "1, 3," gives keys 1 and 3: each entry is trimmed and blank entries are
            // skipped.
            treeTable.sameNameColumnPositionMap.clear();
            String[] nameColumns = treeTable.sameNameColumnPosition.split(",");
            if (nameColumns != null && nameColumns.length > 0) {
                  for (String str : nameColumns) {
                        if (!str.trim().isEmpty()) {
                              treeTable.sameNameColumnPositionMap.put(Integer.valueOf(str.trim()), 0);
                        }
                  }
            }

            // JTable reads this client property to stop a running edit when focus moves away, so
            // the value is committed and reported rather than left in the editor.
            treeTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

            treeTable.setGridColor(ProjectDataConstants.tableGridColor);
            // Fixed column order keeps the view column indexes the same as the model ones that the
            // mouse width walk, tagColumnPosition and the duplicate map rely on.
            treeTable.getTableHeader().setReorderingAllowed(false);
            treeTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);// iba vyber riadkou


            // Builds a new JLabel for each cell. Nodes whose class is exactly TreeNode show their
            // name, nodes whose class is exactly TagUnitNew show tag text, and any other class or
            // any exception leaves "???".
            treeTable.setTreeCellRenderer(new DefaultTreeRenderer(){
                  @Override
                  public Component getTreeCellRendererComponent(JTree tree,
                  Object value,  boolean selected, boolean expanded,
                  boolean leaf, int row, boolean hasFocus){
                        JLabel label = new JLabel("???");
                        try{
                              if(value.getClass().equals(TreeNode.class)){
                                    label.setText(((TreeNode) value).getName());
                              }else if(value.getClass().equals(TagUnitNew.class)){

                                    TagUnit tagu = (TagUnitNew) value;
                                    // Alias mode keeps the part after the last '.' or ',', so
                                    // "plant.area,temp1" shows "temp1". Tag mode keeps the part
                                    // before the first '@', so "T100@db1" shows "T100".
                                    if(jRadioButtonAlias.isSelected()){
                                          String tag = tagu.getAlias();
                                          String[] t = tag.split("\\.|,");
                                          if(t != null && t.length > 0){
                                                tag = t[t.length-1];
                                          }

                                          label.setText(tag);
                                    }else{
                                          String tag = tagu.getTag();
                                          String[] t = tag.split("@");
                                          if(t != null && t.length > 0){
                                                tag = t[0];
                                          }

                                          label.setText(tag);
                                    }
                              }
                        }catch(Exception ex){
                              ex.printStackTrace();
                        }

                        return(label);
                  }

            });





            // Column titles are set with the dark-column setting given to the constructor.
            IDXTable.setColTitle(treeTable, treeTable.darkColumns);

            // 31 masks bits 1 to 16, so any menu bit creates the popup; a cancel item and a
            // separator are then always added after the chosen items.
            if ((flags & 31) > 0) {
                  popup = new JPopupMenu();

                  // One adapter serves the copy, cut and paste items, so all three work on the
                  // same table selection.
                  final ClipboardKeyAdapter adapter = new ClipboardKeyAdapter(table);

                  if ((flags & 1) == 1) {
                        JMenuItem sel_item = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("COPY-SELECTED-ROWS"));
                        sel_item.addActionListener(new ActionListener() {
                              @Override
                              public final void actionPerformed(ActionEvent ae) {
                                    // The adapter copies first and the copySelectedRows hook runs
                                    // afterwards.
                                    adapter.copyRowsToClipboard(false);
                                    copySelectedRows();
                              }
                        });
                        popup.add(sel_item);
                  }

                  if ((flags & 2) == 2) {
                        JMenuItem sel_item = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("CUT-SELECTED-ROWS"));
                        sel_item.addActionListener(new ActionListener() {
                              @Override
                              public final void actionPerformed(ActionEvent ae) {
                                    // Cut is a copy followed by removeSelectedRows, which opens
                                    // the delete dialog and saves.
                                    adapter.copyRowsToClipboard(false);
                                    copySelectedRows();
                                    removeSelectedRows();
                              }
                        });
                        popup.add(sel_item);
                  }

                  if ((flags & 4) == 4) {
                        JMenuItem paste_item = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("PASTE"));
                        paste_item.addActionListener(new ActionListener() {
                              @Override
                              public void actionPerformed(ActionEvent e) {

                                    // Order: the before hook, the paste, then the three save hooks
                                    // covering rows 0 to the last row, then the after hook.
                                    // Subclasses can prepare state before the paste and react once
                                    // everything is saved.
                                    pasteFromClipboardBefore();
                                    adapter.pasteFromClipboard();
                                    tableSave();
                                    tableSave(0, 0);
                                    tableSave(0, getRowCount() - 1, 0);
                                    pasteFromClipboardAfter();
                              }
                        });
                        popup.add(paste_item);
                  }
                  if ((flags & 8) == 8) {
                        JMenuItem delete_item = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("DELETE-SELECTED-ROWS"));
                        delete_item.addActionListener(new ActionListener() {
                              @Override
                              public final void actionPerformed(ActionEvent ae) {
                                    removeSelectedRows();
                              }
                        });
                        popup.add(delete_item);
                  }

                  if ((flags & 16) == 16) {
                        JMenuItem insert_item = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("INSERT-ROW"));
                        insert_item.addActionListener(new ActionListener() {
                              @Override
                              public final void actionPerformed(ActionEvent ae) {
                                    insertEmptyRowAtSelection();
                              }
                        });
                        popup.add(insert_item);
                  }
                  popup.add(new JSeparator());
                  // The cancel item has no listener; choosing it only closes the menu.
                  JMenuItem cancel_item = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("CANCEL"));
                  popup.add(cancel_item);
            }
      }


      /**
       * Can only be turned on; no method in this class sets it back to false.
       */
      public void setShowLastRow() {
            showLastRow = true;
      }

      /**
       * Hands the model straight to the inherited setModel.
       */
      public void setModel2(TableModel model) {
            super.setModel(model);
      }

      public void setDefConnection(String defConnection) {
            this.defConnection = defConnection;
      }

      public String getDefConnection() {
            return this.defConnection;
      }

      public void setView(String view) {
            this.view = view;
      }

      public void setId(String id) {
            this.id = id;
      }

      /**
       * Selects the single row and switches to whole-row selection. setRowSelectionInterval throws
       * for a row outside the table, and the empty catch then leaves the selection and selection
       * mode unchanged.
       */
      public void selectRow(int row) {
            try {
                  setRowSelectionInterval(row, row);
                  setCellSelectionEnabled(false);
                  setRowSelectionAllowed(true);
            } catch (Exception ex) {
            }
      }

      /**
       * Row is a model index and col a view column. If both values are null nothing happens. If
       * only one is null, a String or Boolean partner is filled in so the pair can be compared:
       * old null and new "abc" gives old "", and old null and new TRUE gives old FALSE, which
       * counts as a change. Only pairs of the same class String, Boolean or Double can lead to a
       * save; for example, old null with new 2.5 matches no branch and saves nothing.
       */
      public void testChangedValue(Object oldValue, Object newValue, int row, int col) {
            if (oldValue == null && newValue == null) {
                  return;
            }

            // Remembers that the edit cleared the cell, so the value written back later is ""
            // whatever the checks produced.
            boolean nullNew = false;
            if (newValue == null) {
                  nullNew = true;
            }
            if (oldValue == null) {
                  if (newValue != null) {
                        if (newValue.getClass().equals(String.class)) {
                              oldValue = "";
                        } else if (newValue.getClass().equals(Boolean.class)) {
                              oldValue = !((Boolean) newValue).booleanValue();
                        }
                  }
            } else if (newValue == null) {
                  if (oldValue.getClass().equals(String.class)) {
                        newValue = "";
                  } else if (oldValue.getClass().equals(Boolean.class)) {
                        newValue = !((Boolean) oldValue).booleanValue();
                  }
            }
            try {
                  if (newValue != null && newValue.getClass().equals(String.class) && oldValue != null && oldValue.getClass().equals(String.class)) {
                        String oldStr = (String) oldValue;
                        String newStr = (String) newValue;
                        // Single-element arrays hold the replacement text and the alias result, so
                        // they can be filled inside the checks and then copied into final locals
                        // for the deferred task.
                        final String[] newText = {null};
                        final String[] aliasInfoDef = {null, null};
                        Boolean tablesave = true;
                        try {
                              if (newStr.equals(oldStr) == false) {
                                    //--- Kontrola duplicitneho mena
                                    if (tablesave && (sameNameColumnPositionMap.get(col) != null)) {
                                          for (int i = 0; i < table.getRowCount(); i++) {
                                                if ((i != convertRowIndexToView(row)) && (newStr.equals(table.getValueAt(i, col)))) {
                                                      newText[0] = oldStr;
                                                      tablesave = false;
                                                      sameNameColumnInfo(col, newStr, oldStr);
                                                      break;
                                                }
                                          }
                                    }
                                    if (tablesave) {
                                          // testText may return other text; only a different
                                          // result is stored as the replacement.
                                          String st = testText(row, col, newStr, oldStr);
                                          if (!st.equals(newStr)) {
                                                newText[0] = st;
                                          }
                                    }

                                    //validate Tag
                                    if (col == tagColumnPosition && tablesave) {
                                          if (TagDatabaseDialog.buttonOK) {
                                                Boolean ok = TagDatabaseDialog.showDialog(project, newStr, defConnection);
                                                if (ok == false) {
                                                      String changedValue = TagDatabaseDialog.tagModifiedConn;

                                                      try {
                                                            if (view != null && id != null) {
                                                                  if (tablesave) {
                                                                        project.getData().db.changeReference(oldStr, changedValue, view, id);
                                                                        project.getData().writeTagDb();
                                                                  }

                                                                  try {
                                                                        String[] bpp = TagDatabaseDialog.applyTagSets(project, changedValue);
                                                                        if (!changedValue.equals(bpp[0])) {
                                                                              newText[0] = bpp[0];
                                                                        }
                                                                        aliasInfoDef[0] = bpp[0];
                                                                        aliasInfoDef[1] = bpp[1];
                                                                  } catch (Exception ex) {
                                                                  }
                                                            }
                                                      } catch (Exception ex) {
                                                      }
                                                } else {
                                                      newText[0] = oldStr;
                                                      tablesave = false;
                                                }
                                          }
                                    }
                              }
                        } catch (Exception eeee) {
                              data.printStackTrace(eeee);
                        }

                        // Goes on unless there is no text to write and the save was rejected; a
                        // rejected edit with old text still writes that old text back.
                        if (!(newText[0] == null && !tablesave)) {
                              if (nullNew) {
                                    newText[0] = "";
                              }
                              final String val = newText[0];
                              final Boolean tsav = tablesave;

                              final String a1 = aliasInfoDef[0];
                              final String a2 = aliasInfoDef[1];

                              // The write-back and the saves run after the current event has
                              // finished, through the event queue. row, col, val and the alias
                              // values are captured as final for the task.
                              javax.swing.SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public final void run() {
                                          try {
                                                if (val != null) {
                                                      // The model row is converted to a view row, because
                                                      // setValueAt takes view indexes.
                                                      setValueAt(val, convertRowIndexToView(row), col);
                                                }
                                                if (tsav) {
                                                      // With no replacement text, the text from
                                                      // applyTagSets is stored; otherwise the written text
                                                      // is stored. The second argument is always the
                                                      // second applyTagSets result, which is null when the
                                                      // tag path did not run.
                                                      if (val == null) {
                                                            tagAliasSave(row, col, a1, a2);
                                                      } else {
                                                            tagAliasSave(row, col, val, a2);
                                                      }

                                                      tableSave();
                                                      tableSave(row, col);
                                                }
                                          } catch (Exception ex) {
                                                data.printStackTrace(ex);
                                          }
                                    }
                              });
                        }
                  } else if (newValue != null && newValue.getClass().equals(Boolean.class) && oldValue != null && oldValue.getClass().equals(Boolean.class)) {
                        Boolean bOld = (Boolean) oldValue;
                        Boolean bNew = (Boolean) newValue;

                        // Because one null Boolean was filled in with the opposite value, a
                        // null-to-TRUE edit is always saved here.
                        if (bNew.booleanValue() != bOld.booleanValue()) {
                              javax.swing.SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public final void run() {
                                          tableSave();
                                          tableSave(row, col);
                                    }
                              });
                        }
                  } else if (newValue != null && newValue.getClass().equals(Double.class) && oldValue != null && oldValue.getClass().equals(Double.class)) {
                        Double dOld = (Double) oldValue;
                        Double dNew = (Double) newValue;

                        // Values are compared as primitives, so equal numbers in different Double
                        // objects do not trigger a save.
                        if (dNew.doubleValue() != dOld.doubleValue()) {
                              javax.swing.SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public final void run() {
                                          tableSave();
                                          tableSave(row, col);
                                    }
                              });
                        }
                  }
            } catch (Exception ex) {
                  data.printStackTrace(ex);
            }
      }

      /**
       * Metoda vlozi prazdny riadok do tabuck nad aktualny oznaceny riadok.
       */
      private void insertEmptyRowAtSelection() {
            // Inserts above the first selected row. The view index from getSelectedRows is used
            // directly as the model row, and with no selection nothing happens.
            int[] index = getSelectedRows();

            if (index != null && index.length > 0) {
                  // The model is changed only if it is a DefaultTableModel.
                  if (getModel() instanceof DefaultTableModel) {
                  DefaultTableModel model = (DefaultTableModel) getModel();

                  Object[] newRowData1 = new Object[getColumnCount()];
                  // The new row holds one null per visible column; the model is then set again on
                  // the table.
                  model.insertRow(index[0], newRowData1);
                  setModel(model);
                  }
                  // The hook is called with the same index even when the model is not a
                  // DefaultTableModel, so a subclass can do the insert itself.
                  insertRow(index[0]);
            }
      }

      /**
       * Called by the insert menu item with the first selected row, after any DefaultTableModel
       * insert; empty by default.
       */
      protected void insertRow(final int row) {

      }

      /**
       * Called when an edit in a duplicate-checked column matches another row; str is the rejected
       * text and strOld the text written back.
       */
      protected void sameNameColumnInfo(int col, String str, String strOld) {
            //override this method
      }

      protected void aliasDefConnInfo(String defConn, String alias) {
      }

      /**
       * Called with no arguments after every accepted edit, paste, delete or save event, always
       * before the two- or three-argument form.
       */
      protected void tableSave() {
            //override this method
      }

      /**
       * Gets the model row and column of an accepted edit, or 0, 0 after paste, delete or a save
       * event.
       */
      protected void tableSave(int row, int col) {
            //override this method
      }

      /**
       * Called after paste and delete with 0, getRowCount() - 1 and 0; on an empty table the
       * second argument is -1.
       */
      protected void tableSave(int row, int col, int extra) {
            //override this method
      }

      /**
       * Receives the model row and column of an accepted text edit together with the stored tag
       * text and the second tag set result.
       */
      protected void tagAliasSave(int row, int col, String tag, String db) {
      }

      /**
       * Runs before the clipboard adapter pastes, and pasteFromClipboardAfter runs after the three
       * saves.
       */
      protected void pasteFromClipboardBefore() {
      }

      protected void pasteFromClipboardAfter() {
      }

      /**
       * Runs after the clipboard adapter has copied the rows, for both copy and cut.
       */
      protected void copySelectedRows() {
      }

      protected void removeSelectedRows() {
            // The dialog receives the project, this table, the tag column, view and id.
            final DeleteRowsJDialog delDia = new DeleteRowsJDialog(WindowManager.getDefault().getMainWindow(), true, project, IDXTreeTable.this, tagColumnPosition, view, id);

            TopComponent topC = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            // The dialog is centred over the window named "ProjectTopComponent" only when that
            // window is found.
            if (topC != null) {
                  delDia.setLocationRelativeTo(topC.getRootPane());
            }

            delDia.setVisible(true);

            // The three save hooks run after setVisible returns, covering rows 0 to the last
            // remaining row.
            tableSave();
            tableSave(0, 0);
            tableSave(0, getRowCount() - 1, 0);
      }

      /**
       * col is the clicked view column, or getColumnCount() when the click was past the last
       * column.
       */
      protected void tableMouseClicked(MouseEvent me, int col) {
      }

      /**
       * The result decides whether the KeyAdapter's keyReleased is called afterwards. This hook is
       * skipped entirely for the release that ends a Delete or Backspace clear.
       */
      protected boolean tableKeyReleased(KeyEvent ke) {
            return true;
      }

      protected boolean tableKeyTyped(KeyEvent ke) {
            return true;
      }

      /**
       * Returns the text to keep. The default keeps the new text. keyReleased calls it with "" to
       * test whether a cell may be cleared: a non-empty result for a non-empty cell undoes the
       * whole clear.
       */
      protected String testText(int row, int col, String text, String oldValue) {
            return text;
      }

      @Override
      /*This code sets the rows of the generated table to alternate between two colors chosen by the look and feel.*/
      public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
            // Even rows get color2 and odd rows color1, so row 0 uses the second color; the light
            // or dark pair is chosen on each call. A cell already painted with the selection
            // background keeps it.
            Component comp = super.prepareRenderer(renderer, row, column);

            boolean lightLAF = new Utility().isLaFLight();
            Color color1 = (lightLAF) ? ProjectDataConstants.tableLightRowColor1 : ProjectDataConstants.tableDarkRowColor1;
            Color color2 = (lightLAF) ? ProjectDataConstants.tableLightRowColor2 : ProjectDataConstants.tableDarkRowColor2;

            if (!comp.getBackground().equals(getSelectionBackground())) {
                  comp.setBackground((row % 2 == 0) ? color2 : color1);
            }

            return comp;
      }

      static final class CellEditAction extends AbstractAction {

            final IDXTreeTable treeTable;

            CellEditAction(IDXTreeTable treeTable) {
                  super();
                  this.treeTable = treeTable;
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                  try {
                        // The event source must be the TableCellListener; any other source throws
                        // ClassCastException, which is caught and reported.
                        TableCellListener tcl1 = (TableCellListener) e.getSource();
                        treeTable.testChangedValue(tcl1.getOldValue(), tcl1.getNewValue(), tcl1.getRow(), tcl1.getColumn());
                  } catch (Exception ex) {
                        data.printStackTrace(ex);
                  }
            }
      }

      /**
       * the key listener of <code>IDXTreeTable</code>: Delete/Backspace clear the selected cells,
       * Enter keeps the selected cell.
       */
      static final class KeyHandler extends KeyAdapter {

            final IDXTreeTable treeTable;

            KeyHandler(final IDXTreeTable trTable) {
                  super();
                  treeTable = trTable;
            }

            @Override
            public final void keyPressed(final KeyEvent event) {
                  // Any modifier, such as Shift or Ctrl, skips the whole check and goes straight
                  // to the default handling.
                  if (event.getModifiers() == 0) {
                        // Values from an earlier press are dropped on every unmodified key, so
                        // keyReleased never restores a stale list.
                        treeTable.listTextPressed = null;
                        /*
                         * Key listener. Delete, when key backspace or delete are
                         * pressed
                         */
                        if (event.getKeyCode() == KeyEvent.VK_BACK_SPACE
                              || event.getKeyCode() == KeyEvent.VK_DELETE)
                              {
                              // Backspace or Delete outside editing records the selected cell values in row-then-column
                              // order and sets a flag that keyReleased and keyTyped consult; a check box or number
                              // cell keeps its value.
                              if (!treeTable.isEditing()) {
                                    treeTable.keyListenerDelete = true;
                                    treeTable.listTextPressed = 
                                          new ArrayList<Object>();
                                    final int selectedRows[] = 
                                          treeTable.table.getSelectedRows();
                                    final int selectedColumns[] = 
                                          treeTable.table.getSelectedColumns();
                                    for (final int row : selectedRows) {
                                          for (final int col : selectedColumns) {
                                                // A cell that fails to read still adds "", so the
                                                // list keeps one entry per cell and stays aligned
                                                // with the index used in keyReleased.
                                                Object str = "";
                                                try {
                                                      str = treeTable.table
                                                            .getValueAt(row, col);
                                                } catch (final Exception ex) {
                                                }
                                                treeTable.listTextPressed.add(str);
                                          }
                                    }
                                    // Returning here skips the default keyPressed handling for
                                    // this key.
                                    return;
                              }
                              /*
                               * if key 'enter' was pressed, the current cell is selected
                               * again after the default handling.
                               */
                        } else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                              // The cell is read before the table's own Enter handling moves the
                              // selection; the queued task then selects it again.
                              final int selectedRow = 
                                    treeTable.getSelectedRow();
                              final int selectedColumn = 
                                    treeTable.getSelectedColumn();
                              SwingUtilities.invokeLater(new ReselectCellTask(this, selectedRow, selectedColumn));

                        }
                  }
                  super.keyPressed(event);
            }

            @Override
            public final void keyReleased(final KeyEvent event) {
                  // Clears the selection; if testText keeps a non-empty value for any non-empty cell, the values
                  // saved at key press are put back instead, in the same row-then-column order.
                  if (treeTable.keyListenerDelete) {
                        // Cleared first, so even if the steps below throw, the next typed key is
                        // handled normally again.
                        treeTable.keyListenerDelete = false;
                        try {
                              if (treeTable.isEditing()) {
                                    // A running edit is committed if possible and cancelled
                                    // otherwise, so the editor does not hold a value over the
                                    // cells being cleared.
                                    if (!treeTable.getCellEditor().stopCellEditing()) {
                                          treeTable.getCellEditor().cancelCellEditing();
                                    }
                              }
                        } catch (final Exception ex) {
                        }
                        try {
                              // all selected rows
                              final int selectedRows[] = 
                                    treeTable.table.getSelectedRows();
                              // all selected columns
                              final int selectedColumns[] = 
                                    treeTable.table.getSelectedColumns();
                              // test if it's possible to set text to cell
                              boolean testText = false;
                              // For example, if a cell holds "A" and testText returns "A" for an
                              // empty text, testText becomes true and every selected cell gets its
                              // saved value back instead of "".
                              for (final int r : selectedRows) {
                                    for (final int c : selectedColumns) {
                                          final Object oldVal = 
                                                treeTable.table.getValueAt(r, c);
                                          final String oldStr = 
                                                oldVal instanceof String ? (String) oldVal : "";
                                          final String newStr = 
                                                treeTable.testText(r, c, "", oldStr);
                                          // A non-text or null cell is treated as an empty text.
                                          if (!oldStr.isEmpty() && !newStr.isEmpty()) {
                                                testText = true;
                                          }
                                    }
                              }
                              // i advances only when a value is put back, reading the list in the
                              // same row-then-column order in which keyPressed filled it.
                              int i = 0;
                              for (final int row : selectedRows) {
                                    for (final int col : selectedColumns) {
                                          if (testText
                                                && treeTable.listTextPressed != null)
                                          {
                                                try {
                                                      treeTable.table.setValueAt(
                                                            treeTable.listTextPressed
                                                            .get(i++),
                                                            row, col);
                                                } catch (final Exception ex) {
                                                }
                                          } else {
                                                try {
                                                      treeTable.table.setValueAt("", row, col);
                                                } catch (final Exception ex) {
                                                }
                                          }
                                    }
                              }
                        } catch (final Exception ex) {
                        }
                        // Returning skips the tableKeyReleased hook for the release that ends a
                        // clear.
                        return;
                  }
                  if (treeTable.tableKeyReleased(event)) {
                        super.keyReleased(event);
                  }
            }

            @Override
            public final void keyTyped(final KeyEvent event) {
                  // Key-typed events that arrive between the Delete or Backspace press and its
                  // release are not forwarded, so they cannot edit the cell being cleared.
                  if (!treeTable.keyListenerDelete) {
                        if (treeTable.tableKeyTyped(event)) {
                              super.keyTyped(event);
                        }
                  }
            }
      }

      /**
       * Queued by the Enter handling with the cell that was selected before the key took effect.
       */
      static final class ReselectCellTask implements Runnable {
            private int row;
            private int col;
            private KeyHandler keyHandler;

            ReselectCellTask(KeyHandler kh, int row, int col) {
                  this.row = row;
                  this.col = col;
                  keyHandler = kh;
            }

            @Override
            public final void run() {
                  // Both flags false select just this cell and drop any other selection.
                  keyHandler.treeTable.changeSelection(row, col, false, false);
            }
      }
}
