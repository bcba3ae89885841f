/*
 * Edits the animated-text settings of one editor object: a tag or alias whose value picks one of
 * several display texts, each with optional per-language translations. The constructor copies
 * obj.attrText into a private working AttrText, and table rows, the tag field and the tag picker
 * all change only that copy. refreshTable rebuilds the table from it and saveTableToAttrText
 * writes the table back. Changing the tag by Enter, by leaving the field or via the picker may
 * reload the value-to-text rows from the tag database through loadTranslation. Only OK copies the
 * working object back into obj, adjusts database tag references for non-components, saves to SVG
 * and marks the current document modified.
 */
package org.renvimex.editor.svgeditor.gui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import objects.AttrText;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.BoolData;
import org.renvimex.datamodule.table.EditTableCellRenderer;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.tables.editors.jTextTag;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * dialog for set anim. text properties to text element in editor
 */
public class AnimTextJPanel extends javax.swing.JDialog {

    /**
     * Bundle for the table column headers and the labels passed to the tag picker and the formula
     * parser; component texts come from NbBundle lookups instead.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle"); // NOI18N
    /**
     * loading flag
     */
    public boolean isLoading = true;
    /**
     * The object being edited; read for its project, component flag, id and tag-database prefix,
     * and written only when OK is pressed.
     */
    private animObject obj = null;
    /**
     * Working copy of obj.attrText, filled in the constructor; all table and tag edits go here, so
     * Cancel leaves obj untouched.
     */
    private AttrText attrText = null;
    /**
     * Set while the tag field has focus or a change in it is still pending; the delayed focus-lost
     * handler and the OK button apply the tag edit only while it is set, and each clears it first
     * so the edit is applied once.
     */
    private boolean editTag = false; //edit tag flag

    /** Creates new form AnimTextJPanel */
    public AnimTextJPanel(java.awt.Frame parent, boolean modal, animObject obj) {
        super(parent, modal);

        this.obj = obj;

        //inicializace komponent ve formularu
        jLabel1 = new javax.swing.JLabel();
        jButtonAddText = new javax.swing.JButton();
        jButtonDeleteText = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTableText = new javax.swing.JTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        // The tag field is a jTextTag built with the project; its text is the shown tag or alias
        // string that the tag handlers read and rewrite.
        jTextPaneTag = new jTextTag(obj.projekt) ;
        jButtonTag = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jButtonOK = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        //vlastnosti a nastaveni formulare
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(AnimTextJPanel.class, "AnimTextJPanel.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(377, 329));

        jLabel1.setText(NbBundle.getMessage(AnimTextJPanel.class, "AnimTextJPanel.jLabel1.text")); // NOI18N

        jButtonAddText.setText(NbBundle.getMessage(AnimTextJPanel.class, "AnimTextJPanel.jButtonAddText.text")); // NOI18N
        jButtonAddText.setFocusPainted(false);
        jButtonAddText.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItem();
            }
        });

        jButtonDeleteText.setText(NbBundle.getMessage(AnimTextJPanel.class, "AnimTextJPanel.jButtonDeleteText.text")); // NOI18N
        jButtonDeleteText.setFocusPainted(false);
        jButtonDeleteText.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteItem();
            }
        });

        // Placeholder model with four empty rows; refreshTable, called near the end of the
        // constructor, replaces it with the real three-column model.
        jTableText.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        jTableText.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jScrollPane1.setViewportView(jTableText);

        //akce po ziskani a ztrate focusu komponenty
        jTextPaneTag.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                //ziska focus
                editTag = true;
            }

            // The edit is applied after a one-shot 100 ms delay; if Cancel or OK has cleared
            // editTag in that time the timer does nothing, so a tag typed before Cancel is not
            // applied and OK does not apply it a second time.
            @Override
            public void focusLost(FocusEvent e) {
                //ztrati focus
                Timer timer = new Timer(100, new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        if (editTag) {
                            editTag = false;
                            applyTagEdit();
                        }
                    }
                });
                timer.setRepeats(false);
                timer.start();

            }
        });

        jTextPaneTag.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                // Enter puts a newline into the text pane, so it is stripped before the text is
                // looked up as a tag. When the database returns a bool or multiple-choice unit,
                // loadTranslation replaces the rows and tag and alias are taken from the unit;
                // otherwise nothing changes, and lookup failures are ignored. editTag stays set,
                // so leaving the field still runs applyTagEdit.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    jTextPaneTag.setText(jTextPaneTag.getText().replace("\n", ""));
                    //kontrola zadaneho alias
                    try {
                        TagUnitNew tag = obj.projekt.getData().db.getTagUnitForTag(jTextPaneTag.getText());
                        if (loadTranslation(tag)) {
                            attrText.tag = tag.getTag();
                            attrText.alias = tag.getAlias();
                            refreshTable();
                        }
                    } catch (Exception ex) {
                    }
                } else if (evt.getKeyCode() == KeyEvent.VK_TAB) {
                    //vyhodi tabulator
                    try {
                        // Removing the tab shifts the following text left by one, so the caret,
                        // which sat after the tab, moves back one place; at position 0 it stays,
                        // and a position past the new length throws and is ignored.
                        int pos = jTextPaneTag.getCaretPosition();
                        jTextPaneTag.setText(jTextPaneTag.getText().replace("\t", ""));
                        if (pos > 0) {
                            pos--;  //musi se o jedno posunout protoze se odstranil tab
                        }
                        jTextPaneTag.setCaretPosition(pos);
                    } catch (Exception ex) {
                    }
                }
            }
        });
        jScrollPane2.setViewportView(jTextPaneTag);

        jButtonTag.setText(NbBundle.getMessage(AnimTextJPanel.class, "AnimTextJPanel.jButtonTag.text")); // NOI18N
        //potvrdi vybrany alias zadanym tabulkou vyberu
        jButtonTag.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The picker reads and writes its result through this JTextField, seeded with the
                // current field text; only when it reports apply is the chosen alias turned back
                // into a tag, shown in the field and run through applyTagEdit, which may replace
                // the rows.
                JTextField aliasText = new JTextField(jTextPaneTag.getText());
                AnimTagJDialog dlg = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, aliasText,
                                                        bundle.getString("COLOR-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(),
                                                        false, true, obj.isComponent, obj.isComponent ? false : true);
                //nastveni pozice dialogu ke komponente
                dlg.setLocationRelativeTo(AnimTextJPanel.this);
                dlg.setVisible(true);
                if (dlg.apply) {
                    jTextPaneTag.setText(new Utility().getTagFromTagAlias(aliasText.getText()));
                    applyTagEdit();
                }
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls.png"))); // NOI18N
        jButtonCancel.setText(NbBundle.getMessage(AnimTextJPanel.class, "AnimTextJPanel.jButtonCancel.text")); // NOI18N
        // Cancel discards the working copy; neither obj nor the SVG is touched.
        jButtonCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                editTag = false;    //aby nebylo ulozeni ihned po zavreni
                dispose();
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        jButtonOK.setText(NbBundle.getMessage(AnimTextJPanel.class, "AnimTextJPanel.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                //kontrola
                if (editTag) {
                    editTag = false;
                    if (!attrText.tag.isEmpty() && !attrText.translation.isEmpty()) {
                        //kontrola,aby tag odpovridal prekladu
                        if (!applyTagEdit()) {
                            return;
                        }
                    }
                }
                // Table and tag field must be in attrText before the reference check below, which
                // reads the new tag and map list.
                saveTableToAttrText();
                //kontrola zda se vyrovnavaji reference
                if (!obj.isComponent) {
                    if (!attrText.tag.isEmpty() && !attrText.map.isEmpty()) {
                        obj.projekt.getData().db.changeReference(obj.attrText.tag, attrText.tag, obj.tagDbPrefix + Editor.getEditor().getView(), obj.getId());
                    } else if (!obj.attrText.tag.isEmpty()) {
                        obj.projekt.getData().db.decreaseReference(obj.attrText.tag, obj.tagDbPrefix + Editor.getEditor().getView(), obj.getId());
                    }
                }
                //nahrani dat do objektu a jejich ulozeni
                obj.attrText = new AttrText();
                obj.attrText.copy(attrText);
                obj.saveToSVG();
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
                dispose();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(NbBundle.getMessage(AnimTextJPanel.class, "AnimTextJPanel.jButtonOnlineHelp.text"));
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(AnimTextJPanel.class, "AnimTextJPanel.jButtonOnlineHelp.toolTipText"));
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openHelp.openHelp("28");
            }
        });

        //hlavni pozicovaci layout
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(6, 6, 6).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addGroup(layout.createSequentialGroup().addComponent(jLabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jButtonTag, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()).addGroup(layout.createSequentialGroup().addComponent(jButtonAddText).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jButtonDeleteText).addGap(61, 174, Short.MAX_VALUE)))).addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jButtonOK).addGap(26, 26, 26).addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jButtonCancel).addContainerGap()));
        // OK and Cancel get the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addComponent(jButtonTag, javax.swing.GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE).addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE).addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(10, 10, 10).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jButtonDeleteText).addComponent(jButtonAddText)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jButtonCancel).addComponent(jButtonOK).addComponent(jButtonOnlineHelp)).addGap(8, 8, 8)));
        // OK, Cancel and help buttons share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jButtonCancel, jButtonOK, jButtonOnlineHelp});

        // Works on a copy so that edits made before Cancel never reach obj.
        attrText = new AttrText();
        attrText.copy(obj.attrText);
        refreshTable();
        //zapne ukoncensi editace tabulek z buky pri ztraje fokusu jine komponenty
        jTableText.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        //po dokonceni vypocetu budou nastaveny pozice dialogu po dokonceni nastaveni vsech komponent
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // nejdrive se zadefinuji pozice ostatnich dialogu
                TopComponent c = WindowManager.getDefault().findTopComponent("ProjectTopComponent");// NOI18N
                //nastaveni pokud komponenta existuje, jinak zustane dlg ve stredu obrazovky
                if (c != null) {
                    setLocationRelativeTo(c.getRootPane());
                }
            }
        });

    }

    /**
     * Takes the tag typed in the field and, for non-component objects with non-empty text,
     * resolves it through the tag database dialog. Returns false only when that dialog returns
     * true, after putting the previous tag or alias back in the field; in every other case,
     * including components, empty text and swallowed exceptions, it returns true. For the tag
     * returned by applyTagSets, rows may be reloaded from its translation before tag and alias are
     * stored.
     */
    private boolean applyTagEdit() {
        //zapise tag z textoveho pole
        String tagName = jTextPaneTag.getText().trim();
        if (!obj.isComponent) {//aktivni pouze v pripade ze se nejedna o komponentu
            if (!tagName.isEmpty()) {
                String tagConn = ""; //spojeni pro novy tag
                // The active screen's connection, when there is one, is passed to the database
                // dialog along with the tag name; otherwise an empty connection is passed.
                ProjectData.obrazovka scr = CheckTagGui.aktSpojeni();
                if (scr != null) {
                    tagConn = scr.connection;
                }
                //kontrola pokud tag neni v databazi
                Boolean res = TagDatabaseDialog.showDialog(obj.projekt, tagName, tagConn);
                if (res == true) {
                    //pokud se uzivatel rozhodl aby se zpet nastavil puvodni alias definovany na komponente
                    jTextPaneTag.setText(data
                        .getTagAliasForShow(attrText.tag, attrText.alias));
                    return false;
                } else {
                    try {
                        //pokud budu mit vynechan dialog pro zadani aliasu tag se ulozi do db a pripadne se zmeni jeho tag v nastavenych tag setech
                        //prekopiruje tagy do tag setu aby se zachovaly nastevne vazby i v pripade ze doslo ke zmene
                        String[] ret = TagDatabaseDialog.applyTagSets(obj.projekt, TagDatabaseDialog.tagModifiedConn);
                        TagUnitNew tag = obj.projekt.getData().db.getTagUnitForTag(ret[0]);
                        //nactu text a hodnoty pokud je to bool promenna
                        if (loadTranslation(tag)) {
                            //zmena prekladu obnovim radky tabulky
                            refreshTable();
                        }
                        // refreshTable above still showed the old tag and alias, since attrText is
                        // updated only after this line, so the field is set again from ret.
                        jTextPaneTag.setText(data.getTagAliasForShow(ret[0], ret[1]));
                        attrText.tag = ret[0];
                        attrText.alias = ret[1];
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return true;
    }

    /**
     * load translations from database for tag and set to attrText object
     * @param tag - tag from database
     * @return true - when translation loaded otherwise false
     */
    private boolean loadTranslation(TagUnitNew tag) {
        // Only tag type 3 (bool) and type 4 (multiple choice) are read; for other types, a null
        // tag, an empty or missing list and any parse error it returns false and
        // attrText.translation stays unchanged, since it is assigned only after parsing succeeds.
        boolean ret = false;
        try {
            if (tag != null) {
                if (tag.getType() == 3) {
                    //nactu hodnoty pokud je to bool promenna
                    java.lang.reflect.Type listType = new TypeToken<LinkedList<String>>() {
                    }.getType();
                    // tag.getPath() holds a JSON array of strings; only its first element is used,
                    // itself a JSON document with the translations.
                    LinkedList<String> items = new Gson().fromJson(tag.getPath(), listType);
                    if (items != null && items.size() > 0) {
                        //stary formai prekladu
                        String trans = items.get(0);
                        // This is the old bool format: one false text, one true text, and
                        // per-language lists where index 0 is false and index 1 is true. They
                        // become rows keyed "0.0" and "1.0" so they match numeric table values.
                        // When the string holds no textFalse member, it is read as the new map
                        // format instead.
                        BoolData dep = new Gson().fromJson(trans,
                                                           org.renvimex.datamodule.objects.BoolData.class);
                        // The string is parsed twice, once into BoolData and once as a plain
                        // JsonObject, so that the presence of textFalse can be tested.
                        if (dep != null && new Gson().fromJson(trans, com.google.gson.JsonObject.class).has("textFalse")) {
                            AttrText.MultipleChoiceData fText = new AttrText.MultipleChoiceData();
                            AttrText.MultipleChoiceData tText = new AttrText.MultipleChoiceData();
                            fText.text = dep.textFalse;
                            tText.text = dep.textTrue;
                            // Example: translation {"de": ["Aus", "Ein"]} gives the false row de =
                            // ["Aus"] and the true row de = ["Ein"]; a list with one entry fills
                            // only the false row, and a null or empty list fills neither.
                            for (Map.Entry<String, LinkedList<String>> item : dep.translation.entrySet()) {
                                String key = item.getKey();
                                LinkedList<String> data = item.getValue();
                                if (data != null) {
                                    if (data.size() > 0) {
                                        ArrayList<String> lst = new ArrayList<String>();
                                        lst.add(data.get(0));
                                        fText.translation.put(key, lst);
                                    }
                                    if (data.size() >= 2) {
                                        ArrayList<String> lst = new ArrayList<String>();
                                        lst.add(data.get(1));
                                        tText.translation.put(key, lst);
                                    }
                                }
                            }
                            // A LinkedHashMap keeps false before true, so table row 0 is "0.0" and
                            // row 1 is "1.0".
                            LinkedHashMap<String, AttrText.MultipleChoiceData> translation = new LinkedHashMap<String, AttrText.MultipleChoiceData>();
                            translation.put("0.0", fText);
                            translation.put("1.0", tText);
                            attrText.translation = translation;
                        } else {
                            //novy format prekladu
                            java.lang.reflect.Type dataType = new TypeToken<LinkedHashMap<String, AttrText.MultipleChoiceData>>() {
                            }.getType();
                            // In the new format the string maps each value key straight to its
                            // text and translations, and the parsed map replaces the rows as is.
                            LinkedHashMap<String, AttrText.MultipleChoiceData> data = new Gson().fromJson(trans, dataType);
                            attrText.translation = data;
                        }
                        ret = true;
                    }
                } else if (tag.getType() == 4) {
                    //nactu hodnoty pokud je to viceci volba
                    java.lang.reflect.Type listType = new TypeToken<LinkedList<String>>() {
                    }.getType();
                    LinkedList<String> items = new Gson().fromJson(tag.getPath(), listType);
                    if (items != null && items.size() > 0) {
                        String trans = items.get(0);
                        java.lang.reflect.Type dataType = new TypeToken<LinkedHashMap<String, AttrText.MultipleChoiceData>>() {
                        }.getType();
                        LinkedHashMap<String, AttrText.MultipleChoiceData> data = new Gson().fromJson(trans, dataType);
                        attrText.translation = data;
                        ret = true;
                    }
                }
            }
        } catch (Exception ex) {
        }

        return ret;
    }

    /**
     * Rebuilds the table model from attrText.translation, one row per entry in map order, and
     * shows the tag or alias in the field. Anything typed into the table but not yet saved is
     * lost, which is why addItem and deleteItem call saveTableToAttrText first.
     */
    private void refreshTable() {
        //zapise alias
        jTextPaneTag.setText(data.getTagAliasForShow(attrText.tag, attrText.alias));
        //prevod z puvodniho formatu do noveho aktualne pouze v programu
        if (attrText != null && attrText.translation == null) {
            attrText.translation = new LinkedHashMap<String, AttrText.MultipleChoiceData>();
            if (attrText.map != null) {
                for (String item : attrText.map) {
                    String defn = item;
                    String[] data = defn.split("=");
                    if (data != null && data.length > 0) {
                        AttrText.MultipleChoiceData newd = new AttrText.MultipleChoiceData();
                        newd.text = data.length > 1 ? data[1] : "";
                        newd.translation = new LinkedHashMap<String, java.util.List<String>>();
                        attrText.translation.put(data[0], newd);
                    }
                }
            }
        }
        // Ensures a non-null map for the table, the translation editor and the loops that iterate
        // it.
        if (attrText.translation == null) {
            attrText.translation = new LinkedHashMap<String, AttrText.MultipleChoiceData>();
        }
        final int count = attrText != null && attrText.translation != null ? attrText.translation.size() : 0; //rozmer tabulky
        //zapsani dat zpet do tabulky
        final String[] colName = new String[]{bundle.getString("TAG-VALUE"),
                                              bundle.getString("TAG-TEXT"), bundle.getString("TAG-TRANSLATION")
                                             };
        // Every cell is editable. Column 0 is typed Double for non-components, so edited values
        // come back as Double and saveTableToAttrText casts them, and String for components, where
        // values are free text.
        jTableText.setModel(new javax.swing.table.DefaultTableModel(
                new Object[count][3], colName) {

            //typy sloupcu
            private Class[] types = new Class[]{Double.class, String.class, String.class};
            private Class[] typesCE = new Class[]{String.class, String.class, String.class};

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                //moznost editovat vsechny bunky
                return true;
            }

            @Override
            public String getColumnName(int col) {
                return colName[col];
            }

            @Override
            public Class getColumnClass(int col) {
                if (obj.isComponent) {
                    return typesCE[col];//aby prirozne radili slova
                } else {
                    return types[col];//aby prirozne radili slova
                }
            }
        });

//nastaveni velikosti sloupcu
        javax.swing.table.TableColumn col = jTableText.getColumnModel().getColumn(0);
        col.setMinWidth(80);
        col.setMaxWidth(80);

        for (int c = 0; c < 3 && c < jTableText.getColumnCount(); c++) {
            jTableText.getColumnModel().getColumn(c).setCellRenderer(new EditTableCellRenderer());
        }

        //prevodni tabulka
        col = jTableText.getColumnModel().getColumn(2);
        col.setMinWidth(70);
        col.setMaxWidth(70);
        // The translation editor is built against the current attrText.translation map on every
        // refresh.
        TextTranslationCellEditor translation = new TextTranslationCellEditor(obj.projekt, attrText.translation);
        col.setCellEditor(translation);

        jTableText.getTableHeader().setReorderingAllowed(false);
        jTableText.setGridColor(ProjectDataConstants.tableGridColor);
        jTableText.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

//nastavi hodnoty
        if (count > 0) {
            int index = 0;
            for (Map.Entry<String, AttrText.MultipleChoiceData> item : attrText.translation.entrySet()) {
                try {
                    String itemKey = item.getKey();
                    AttrText.MultipleChoiceData itemData = item.getValue();
                    //nastaveni hodnot
                    if (obj.isComponent) {
                        jTableText.setValueAt(itemKey, index, 0);
                    } else {
                        // Non-component keys are parsed as Double; a non-numeric key throws, the
                        // catch skips that row's cells and index still advances, so the row stays
                        // blank.
                        jTableText.setValueAt(Double.valueOf(itemKey), index, 0);
                    }
                    jTableText.setValueAt(itemData.text, index, 1);
                    // Column 2 shows the same fixed label in every row; the real translations are
                    // reached through its cell editor.
                    jTableText.setValueAt(bundle.getString("SET"), index, 2);
                } catch (Exception ex) {
                }
                index++;
            }
        }
    }

    /**
     * add new item to translate table
     */
    public void addItem() {
        if (attrText == null) {
            attrText = new AttrText();
        }
        // Saving first keeps unsaved table edits, because refreshTable rebuilds the model from
        // attrText.
        saveTableToAttrText();
        //vygenerovani nazvu klice
        String key = "0.0";
        if (!attrText.translation.isEmpty()) {
            while (attrText.translation.containsKey(key)) {
                Double ret = new Utility().string2Double(key) + 1.0;
                key = ret.toString();
            }
        }
        attrText.translation.put(key, new AttrText.MultipleChoiceData());
        refreshTable();
        // The new entry is last in the LinkedHashMap and therefore in the last row, which is
        // selected.
        jTableText.setRowSelectionInterval(jTableText.getRowCount() - 1, jTableText.getRowCount() - 1);
    }

    /**
     * delete selected item
     */
    public void deleteItem() {
        try {
            // The selected row is mapped to a key by its position in the map's iteration order,
            // which matches the order refreshTable wrote the rows in; saving first rebuilds the
            // keys from the table so positions still line up.
            int row = jTableText.getSelectedRow();
            if (row >= 0) {
                if (attrText != null && attrText.translation != null && attrText.translation.size() > row) {
                    saveTableToAttrText();
                    String ogKey = (String) attrText.translation.keySet().toArray()[row];
                    //odebrani vybrane polozky
                    attrText.translation.remove(ogKey);
                    refreshTable();
                }
                // Reselects the same index; when the last row was removed the index is out of
                // range, the exception is caught and the new model has no selection.
                jTableText.setRowSelectionInterval(row, row);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Copies the tag field and every table row into attrText, replacing its translation map and
     * rebuilding its older map list; it always returns true.
     */
    private boolean saveTableToAttrText() {
        //zapise v pripade ze probihal edit ukonci ho
        if (jTableText.isEditing()) {
            // A cell still in its editor is committed first, otherwise getValueAt below would read
            // the value from before the edit.
            jTableText.getCellEditor().stopCellEditing();
        }
        //data z tabulky se zapisi do attrText
        if (attrText != null) {
            //jako tag zapisu alias
            String aliasName = jTextPaneTag.getText().trim();
            // Text with a leading asterisk sets attrText.alias to the rest and leaves the tag as
            // is; any other text is run through the formula parser and its result text becomes the
            // tag.
            if (aliasName.startsWith("*")) {
                attrText.alias = aliasName.substring(1);
            } else {
                //formaterek vyjmuti tagName. tohle se vyuziva pouze tam kde se nastavuje tag
                CheckTagGui.FormulaParseRes data = CheckTagGui.formulaParse(obj.projekt, aliasName, bundle.getString("BAR-TAG"),
                        ProjectData.TYPE_All.name, true, false, false);
                attrText.tag = data.text.trim();
            }
//zapise translation tabulku
            {
                int i = 0;
                LinkedHashMap<String, AttrText.MultipleChoiceData> newd = new LinkedHashMap<String, AttrText.MultipleChoiceData>();
                // Rows are matched to map entries by position: row i gives the new key and text,
                // entry i keeps its per-language translations. Non-component keys come from the
                // Double in column 0, so 2 becomes "2.0", or stay the old key when the cell is
                // empty; two rows with one value collapse into one entry at the earlier position,
                // holding the later row's text and translations.
                for (Map.Entry<String, AttrText.MultipleChoiceData> item : attrText.translation.entrySet()) {
                    AttrText.MultipleChoiceData newt = new AttrText.MultipleChoiceData();
                    newt.text = (String) jTableText.getValueAt(i, 1);
                    newt.translation = item.getValue().translation;
                    String newItem;
                    if (obj.isComponent) {
                        newItem = (String) jTableText.getValueAt(i, 0);
                    } else {
                        newItem = jTableText.getValueAt(i, 0) != null ? ((Double) jTableText.getValueAt(i, 0)).toString() : item.getKey();
                    }
                    newd.put(newItem, newt);
                    i++;
                }
                attrText.translation = newd;

            }
            //vymaze se puvodni mapa a nastavi se podle tabulky
            attrText.map.clear();
            for (int i = 0; i < jTableText.getRowCount(); i++) {
                if (jTableText.getValueAt(i, 0) == null || jTableText.getValueAt(i, 1) == null) {
                    continue; //radek bez textu
                }
                if (jTableText.getValueAt(i, 0).getClass() == Double.class) {
                    attrText.map.add(String.format("%s=%s", new Utility().double2StringWithoutZeros(((Double) jTableText.getValueAt(i, 0))), (String) jTableText.getValueAt(i, 1)));
                } else if (jTableText.getValueAt(i, 0).getClass() == String.class) {
                    attrText.map.add(String.format("%s=%s", (String) jTableText.getValueAt(i, 0), (String) jTableText.getValueAt(i, 1)));
                }

            }
        }
        return true;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAddText;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDeleteText;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonTag;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTable jTableText;
    private javax.swing.JTextPane jTextPaneTag;
    // End of variables declaration//GEN-END:variables
}
