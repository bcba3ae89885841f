/*
 * A Swing dialog for editing a project's translation table, which is stored as JSON in
 * viewscripttrans.json inside the project folder, and for optionally inserting one entry into a
 * script. The constructor builds the buttons and the GroupLayout. It then parses the file with
 * Gson into a nested map and hands that map to translationsTableModel, which backs the table. Add,
 * delete and move actions go through the model and set isChanged. enableButtons recomputes which
 * buttons are usable after each selection or change. Save writes the model's datas map back to the
 * same file. Insert fills the public textInsert field and disposes the dialog; closing any other
 * way leaves textInsert empty.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.openide.util.ImageUtilities;
import org.openide.windows.WindowManager;

public class translationsJDialog extends JDialog {

    /**
     * Provides getPathProj(), the folder holding the JSON file that is read in the constructor and
     * written by save().
     */
    private final org.renvimex.datamodule.project.Project project;
    
    /**
     * Every button is created at the top of the constructor, before any listener can fire, because
     * enableButtons touches all of them.
     */
    private JButton jButtonCancel, jButtonSave, jButtonOnlineHelp, jButtonInsert, jButtonUp, jButtonDown,
            jButtonAdd, jButtonDelete;
    private JScrollPane jScrollPane1;
    private JTable jTableData;
    
    /**
     * Replaces the placeholder model once the file has been parsed; its datas map is what save()
     * serializes.
     */
    private translationsTableModel tm;
    /**
     * Supplies the labels and messages for the save-before-insert prompt in insertSelected.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle");

    /**
     * Set by the row actions in this class and cleared only by a successful save(). It enables the
     * Save button and decides whether insertSelected prompts first. The model also receives a
     * reference to this dialog.
     */
    public boolean isChanged = false;
    /**
     * Holds the generated script line after a successful insert and stays "" otherwise, so whoever
     * opened the dialog can tell an insert from a cancel.
     */
    public String textInsert = "";

    /**
     * parent and modal go straight to JDialog; the project is needed for the file path before the
     * table model can be built.
     */
    public translationsJDialog(java.awt.Frame parent, boolean modal, org.renvimex.datamodule.project.Project project) {
        super(parent, modal);
        jButtonCancel=new org.renvimex.editor.buttons.CustomButton().Cancel();
        jButtonSave=new org.renvimex.editor.buttons.CustomButton().Save();
        jButtonOnlineHelp=new org.renvimex.editor.buttons.CustomButton().OnlineHelp();
        jButtonInsert=new org.renvimex.editor.buttons.CustomButton("ok_24px");
        jScrollPane1=new javax.swing.JScrollPane();
        jTableData=new javax.swing.JTable();
        jButtonAdd=new org.renvimex.editor.buttons.CustomButton().Add();
        jButtonDelete=new org.renvimex.editor.buttons.CustomButton().Del();
        jButtonDown=new org.renvimex.editor.buttons.CustomButton("down");
        jButtonUp=new org.renvimex.editor.buttons.CustomButton("up");

        
        // Closing the window acts like Cancel: nothing is written and textInsert keeps its value.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.title")); // NOI18N
        // pack() below computes the preferred size, and the window cannot be resized smaller than
        // 700x400.
        setMinimumSize(new java.awt.Dimension(700, 400));

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.setToolTipText(org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonCancel.toolTipText")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        jButtonSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSave, org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonSave.text")); // NOI18N
        jButtonSave.setToolTipText(org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonSave.toolTipText")); // NOI18N
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAndClose();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openOnlineHelp();
            }
        });

        jButtonInsert.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonInsert, org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonInsert.text")); // NOI18N
        jButtonInsert.setToolTipText(org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonInsert.toolTipText")); // NOI18N
        jButtonInsert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                insertSelected();
            }
        });

        // A throwaway four-column model that gives the layout and pack() a table to measure; it is
        // replaced further down by tm.
        jTableData.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jTableData.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Selection changes already refresh the buttons; the mouse-release hook also refreshes
        // them after clicks that leave the selection unchanged.
        jTableData.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                enableButtons();
            }
        });
        jTableData.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                enableButtons();
            }
        });
        jScrollPane1.setViewportView(jTableData);

        jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Plus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAdd, org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonAdd.text")); // NOI18N
        jButtonAdd.setToolTipText(org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonAdd.toolTipText")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRow();
            }
        });

        jButtonDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls3.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonDelete.text")); // NOI18N
        jButtonDelete.setToolTipText(org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonDelete.toolTipText")); // NOI18N
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteRow();
            }
        });

        jButtonDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/down16.png"))); // NOI18N
        jButtonDown.setText(org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonDown.text")); // NOI18N
        jButtonDown.setToolTipText(org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonDown.toolTipText")); // NOI18N
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveDown();
            }
        });

        jButtonUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/up16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUp, org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonUp.text")); // NOI18N
        jButtonUp.setToolTipText(org.openide.util.NbBundle.getMessage(translationsJDialog.class, "translationsJDialog.jButtonUp.toolTipText")); // NOI18N
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveUp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The row-editing buttons sit on the left and Insert, Save and Cancel on the right; the
        // stretchable gap between Up and Insert absorbs any extra width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 880, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(jButtonAdd)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(jButtonDelete)
                                                .addGap(18, 18, 18)
                                                .addComponent(jButtonDown)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(jButtonUp)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jButtonInsert)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(jButtonSave)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(jButtonCancel)))
                                .addContainerGap())
        );

        // Gives Cancel, Insert and Save the width of the widest of the three; the next call does
        // the same for the four row buttons.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jButtonCancel, jButtonInsert, jButtonSave});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jButtonAdd, jButtonDelete, jButtonDown, jButtonUp});

        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane1)
                                .addGap(12, 12, 12)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(jButtonInsert)
                                                .addComponent(jButtonOnlineHelp))
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(jButtonSave)
                                                .addComponent(jButtonCancel))
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(jButtonAdd)
                                                .addComponent(jButtonDelete)
                                                .addComponent(jButtonDown)
                                                .addComponent(jButtonUp)))
                                .addContainerGap())
        );

        // Gives all eight buttons one common height so the bottom row lines up.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jButtonAdd, jButtonCancel, jButtonDelete, jButtonDown, jButtonInsert, jButtonOnlineHelp, jButtonSave, jButtonUp});

        pack();

        // The project is assigned only after layout, since none of the layout code uses it.
        this.project = project;
        org.renvimex.datamodule.Utility.setEditorIcon(this);
        // data stays null if the file is missing, unreadable or not valid JSON, because the catch
        // swallows every exception. An empty file also yields null from Gson. The dialog opens in
        // every case.
        Map<String, Map<String, String>> data = null;
        try {
            String json = FileUtils.readFileToString(new java.io.File(this.project.getPathProj(), "viewscripttrans.json"), "UTF-8");
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds outer
            // keys mapping to inner string-to-string maps instead of untyped objects.
            java.lang.reflect.Type type = new TypeToken<Map<String, Map<String, String>>>() {
            }.getType();
            Gson gson = new Gson();
            data = gson.fromJson(json, type);
        } catch (Exception ex) {
        }
        tm = new translationsTableModel(this.project, this, data);
        jTableData.setModel(tm);
        // With column reordering off, no row sorter and no auto-created one, view indexes equal
        // model indexes. deleteRow, moveUp and moveDown depend on this because they pass
        // getSelectedRow() straight to the model.
        jTableData.getTableHeader().setReorderingAllowed(false);       
        jTableData.setRowSorter(null); 
        jTableData.setAutoCreateRowSorter(false); 
        jTableData.setGridColor(ProjectDataConstants.tableGridColor);    
        // Commits a pending cell edit when the table loses focus, for example when Save is
        // clicked, so the typed text reaches the model before it is serialized.
        jTableData.putClientProperty("terminateEditOnFocusLost", true);  
        // Makes the header row 10 pixels taller than its computed preferred height.
        java.awt.Dimension d = jTableData.getTableHeader().getPreferredSize();
        d.height = d.height+10;
        jTableData.getTableHeader().setPreferredSize(d);          
        // Only column 0 gets the restricted editor; any other columns keep the table's default
        // editor.
        JSCellEditor cellEditor = new JSCellEditor();
        jTableData.getColumnModel().getColumn(0).setCellEditor(cellEditor);
        // Right after construction nothing is selected and isChanged is false, so only Add, Help
        // and Cancel start enabled.
        enableButtons();
    }

    /**
     * Recomputes every state-dependent button from the current selection and isChanged. Example
     * with 5 rows: selecting row 4 disables Down (4 < 4 fails) and enables Up, selecting row 0
     * disables Up, and no selection (-1) disables Insert, Delete, Up and Down.
     */
    public void enableButtons() {
        jButtonInsert.setEnabled(jTableData.getSelectedRow() >= 0);
        jButtonDelete.setEnabled(jTableData.getSelectedRow() >= 0);        
        jButtonSave.setEnabled(isChanged);       
        int selrow = jTableData.getSelectedRow();
        int maxrow = jTableData.getRowCount();
        jButtonDown.setEnabled(selrow>=0 && selrow<maxrow-1);
        jButtonUp.setEnabled(selrow>0);
    }
    
    /**
     * Writes tm.datas to the same file the constructor reads, so saved entries come back when the
     * dialog is opened again. isChanged is cleared only after a successful write; on failure an
     * error is shown and isChanged stays set.
     */
    private void save() {
        Gson gson = new Gson();
        // The whole map becomes one JSON string, which is written in UTF-8, the same charset the
        // constructor reads with.
        String json = gson.toJson(tm.datas, Map.class);
        try {
            FileUtils.writeStringToFile(new java.io.File(project.getPathProj(), "viewscripttrans.json"), json, "UTF-8");
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        isChanged=false;
        enableButtons();
    }
    
    /**
     * The text-field editor for the key column. It filters typed characters so a key stays
     * identifier-like.
     */
    class JSCellEditor extends DefaultCellEditor {

        /**
         * The listener currently attached to the shared text field. DefaultCellEditor reuses one
         * JTextField for every edit, so without removing the previous listener each new edit would
         * stack another filter on it.
         */
        private KeyAdapter keyAdapter = null;

        public JSCellEditor() {
            super(new JTextField());
        }
        
        @Override
        public Component getTableCellEditorComponent(final JTable table,     
                Object value,     
                boolean isSelected,     
                int row,
                int column
        ) {
            final JTextField tableCellEditorComponent = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
            // The cast assumes column 0 holds Strings or null; a null value leaves the field
            // empty.
            tableCellEditorComponent.setText((String) value);          
            // On the first edit keyAdapter is still null, and removeKeyListener ignores null, so
            // nothing is removed.
            tableCellEditorComponent.removeKeyListener(keyAdapter);
            // only identifier characters: a letter first, then letters, digits, '_' or '$'
            keyAdapter = new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    char ch = e.getKeyChar();
                    // The check uses the caret position rather than the text length. Typing '1' at
                    // position 0 is dropped, 'a' then '1' gives "a1", and '-' is dropped at any
                    // position.
                    int pos = tableCellEditorComponent.getCaretPosition();
                    // A character typed at position 0 becomes the first character, so only a
                    // letter is accepted there; '_' and '$' are refused at the start.
                    if(pos==0) {
                        if(!Character.isLetter(ch)) {
                            e.consume();
                        }
                    } else if(!Character.isLetterOrDigit(ch) && ch!='_' && ch!='$') {
                        e.consume();
                    }                    
                }
            };
            tableCellEditorComponent.addKeyListener(keyAdapter);
            return tableCellEditorComponent;
        }
    }
    
    /**
     * save() runs before dispose(), so the file is written before the dialog goes away. If the
     * write fails, the dialog stays open.
     */
    private void saveAndClose() {
        save();
        if(!isChanged) {
            dispose();
        }
    }

    private static void openOnlineHelp() {
        openHelp.openHelp("59");
    }

    /**
     * Does nothing without a selection. With unsaved changes it first asks whether to save, skip
     * saving, or stop.
     */
    private void insertSelected() {
        int selrow = jTableData.getSelectedRow();
        if(selrow >= 0) {
          if(isChanged) {
             Object[] options={bundle.getString("Save"),bundle.getString("NotSave"),bundle.getString("Cancel")};
             Icon[] icones={
               ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/Save24.svg")),
               ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/delete24.svg")),
               ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/cls2.svg"))
             };
             // The switch treats 0 as the first option, Save. After save(), a still-set isChanged
             // means the write failed, so the method returns and the dialog stays open.
             // CANCEL_OPTION also returns. Any other answer, including "NotSave" or closing the
             // prompt, goes on to insert without writing the file.
             int resp=new OptionPaneDialogs().OptionDialog(WindowManager.getDefault().getMainWindow(),
                  bundle.getString("InsertNotSave"),bundle.getString("InsertTrans"),JOptionPane.YES_NO_CANCEL_OPTION,3,null,options,options[0],icones);
             switch(resp)
             {
               case 0: save(); if(isChanged) return; break;
               case JOptionPane.CANCEL_OPTION: return;
               default: break;
             }
          }
          // Example: for the key "hello" the result is renvimex.getString("hello"); followed by a
          // newline. The key text is placed between the quotes as it stands.
          textInsert = "renvimex.getString(\""+jTableData.getValueAt(selrow, 0)+"\");\n";
          // Disposing here drops any unsaved edits when the user chose not to save, though the
          // inserted key is still the one shown in the table.
          dispose();
        }
    }

    private void addRow() {
        // The model returns the index of the new row; selecting it and scrolling its cell into
        // view lets the user type the key at once.
        int selrow = tm.addRow();
        jTableData.getSelectionModel().setSelectionInterval(selrow, selrow);
        jTableData.scrollRectToVisible(new Rectangle(jTableData.getCellRect(selrow, 0, true)));
        isChanged=true;
        enableButtons();
    }

    /**
     * Unlike the move methods, this re-checks the selection. The selection after removal is left
     * to the table, and enableButtons refreshes the buttons from it.
     */
    private void deleteRow() {
        int selrow = jTableData.getSelectedRow();
        if(selrow>=0) {
            tm.deleteRow(selrow);
            isChanged=true;
            enableButtons();
        }
    }

    /**
     * No bounds check here: it relies on Down being enabled only for rows 0 to rowCount-2. The
     * selection follows the row, so moving row 2 down selects row 3.
     */
    private void moveDown() {
        int selrow = jTableData.getSelectedRow();
        tm.moveDown(selrow);
        jTableData.getSelectionModel().setSelectionInterval(selrow+1, selrow+1);
        isChanged=true;
        enableButtons();
    }
    
    /**
     * Likewise relies on Up being enabled only when selrow > 0; moving row 3 up selects row 2, so
     * repeated clicks keep moving the same entry.
     */
    private void moveUp() {
        int selrow = jTableData.getSelectedRow();
        tm.moveUp(selrow);
        jTableData.getSelectionModel().setSelectionInterval(selrow-1, selrow-1);
        isChanged=true;
        enableButtons();
    }    
}
