/*
 * Lets the user pick a project's default language and a set of extra translation languages, and
 * writes the choice back into the project's data. The constructor builds one locale per ISO
 * language code and fills the default-language combo box with their display names. It also fills a
 * checkbox list with the same names, in the same order, as LanguageItem entries. A mouse listener
 * toggles items, and the combo handler keeps the chosen default unchecked and disabled.
 * saveSettings maps the display names back to language codes, rewrites the translation maps and
 * clears the language of users whose language was dropped. When the default changes, it also
 * rewrites type 3 recipe items' params from the new default's entry in paramsLangs.
 */
package org.renvimex.myscadaproject.dialogs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.buttons.CustomButton;
import org.renvimex.myscadaproject.recipes.RecipeTopComponent;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class ProjectLanguagesJDialog extends javax.swing.JDialog {

    /**
     * Project whose getData() maps are read to preselect languages and replaced on Set.
     */
    private final Project project;
    /**
     * Checkbox state for every locale, at the same index as in locales and in the combo box; the
     * list model, the counter and the Up/Down scans all read this array.
     */
    private ProjectLanguagesJDialog.LanguageItem[] list = null;
    /**
     * Kept in a field so each exit path (Cancel, Set, window closing) can detach the same instance
     * from the list.
     */
    private MouseListener mouseListener = null;
    /**
     * One Locale per ISO language code with an empty country. Combo text, list item names and
     * saved map values are all its display name in its own language, so matching between them is
     * by that exact string.
     */
    private final List<Locale> locales;

    /**
     * Creates new form ProjectLanguagesJDialog
     */
    public ProjectLanguagesJDialog(java.awt.Frame parent, boolean modal, Project project, boolean is_add) {
        // is_add only disables Cancel, so in that mode the dialog closes through Set or the
        // window's close button; the project's translationsDefault and translations maps are read
        // below to preset the controls.
        super(parent, modal);

        initComponents();

        this.project = project;
        Utility.setEditorIcon(this);

        locales = new ArrayList<>();
        // Locale.getISOLanguages returns two-letter codes; for example "de" becomes a Locale whose
        // getDisplayName(loc) is "Deutsch", and that string is what the user sees and what later
        // lookups compare.
        for (String isoLang : Locale.getISOLanguages()) {
            Locale loc = new Locale(isoLang, "");
            locales.add(loc);
        }

        // Clears the placeholder items the form code puts in the combo box; items are then added
        // in locales order.
        jComboBoxDefLanguage.removeAllItems();
        for (Locale loc : locales) {
            jComboBoxDefLanguage.addItem(loc.getDisplayName(loc));
        }

        // Without Cancel, the only button that closes the dialog is Set, which always saves.
        if (is_add) {
            jButtonCancel.setEnabled(false);
        }

        // Clicks flip the item under the pointer, but only while the list is enabled; a click on a
        // disabled item (the current default) forces it unchecked instead of toggling it.
        mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (ProjectLanguagesJDialog.this.jListLanguages.isEnabled()) {
                    JList list = (JList) e.getSource();
                    // locationToIndex returns the nearest cell, so a click below the last row acts
                    // on the last item.
                    int range = list.locationToIndex(e.getPoint()); // Get item index    
                    LanguageItem lang = (LanguageItem) list.getModel().getElementAt(range);
                    if (lang.isEnabled()) {
                        lang.setSelected(!lang.isSelected());
                    } else {
                        lang.setSelected(false);
                    }
                    // Only the clicked cell is repainted, then the label with the number of
                    // checked languages is refreshed.
                    list.repaint(list.getCellBounds(range, range));
                    updateSelectedCount();
                }
            }
        };

        // Positioning runs later on the event thread, after construction; if a window named
        // ProjectTopComponent is found the dialog is centred on it, otherwise it keeps the default
        // location, and any exception is only printed.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                    if (tc != null) {
                        setLocationRelativeTo(tc.getRootPane());
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        });

        // The stored default is taken from the first entry of translationsDefault, whose value is
        // a display name, so it can be selected in the combo directly. Its key is not used here.
        String def_item_value = "";
        if ((ProjectLanguagesJDialog.this.project.getData().translationsDefault) != null) {
            // Only the first entry is read; saveSettings always stores exactly one entry in this
            // map, or none if no locale matched the combo text.
            for (Iterator it1 = ProjectLanguagesJDialog.this.project.getData().translationsDefault.entrySet().iterator(); it1.hasNext();) {
                Map.Entry entry_values = (Map.Entry) it1.next();
                def_item_value = (String) entry_values.getValue();
                // Changing the selection fires the combo's action listener while list is still
                // null. That handler's catch absorbs it, and the disabled state of the default
                // item is set from the enabled flag passed to each LanguageItem below.
                jComboBoxDefLanguage.setSelectedItem(def_item_value);
                break;
            }
        }
        // With no stored default, the JVM's user.language property supplies one, e.g. "fr" gives
        // "français". Only in this case is the combo box enabled; when a default already exists it
        // stays disabled as set in initComponents.
        if (def_item_value.isBlank()) {
            Locale loc = new Locale(System.getProperty("user.language"));
            def_item_value = loc.getDisplayName(loc);
            jComboBoxDefLanguage.setSelectedItem(def_item_value);
            jComboBoxDefLanguage.setEnabled(true);
        }

        // Builds one item per locale, in locales order, so list[i] and locales.get(i) describe the
        // same language.
        LanguageItem[] list_temp = new LanguageItem[locales.size()];
        for (int i = 0; i < locales.size(); i++) {
            Locale loc = locales.get(i);

            boolean is_selected = false;
            // An item is checked when its language code is a key in the project's translations
            // map, e.g. key "de" checks "Deutsch".
            if ((ProjectLanguagesJDialog.this.project.getData().translations) != null) {
                for (Iterator it1 = ProjectLanguagesJDialog.this.project.getData().translations.entrySet().iterator(); it1.hasNext();) {
                    Map.Entry entry_values = (Map.Entry) it1.next();
                    String k = (String) entry_values.getKey();
                    if (k.equals(loc.getLanguage())) {
                        is_selected = true;
                        break;
                    }
                }
            }

            // Every item is enabled except the one whose display name equals the default. The
            // default can still start checked if translations also holds its code.
            LanguageItem comm = new LanguageItem(loc.getDisplayName(loc), is_selected, !loc.getDisplayName(loc).equals(def_item_value));
            list_temp[i] = comm;
        }

        // Remove mouseListener
        try {
            // At this point the listener was never added to the form's list, so this removal
            // changes nothing. The form's list is about to be replaced anyway.
            jListLanguages.removeMouseListener(mouseListener);
        } catch (Exception ex) {

        }

        // Create a new list with the language items
        list = list_temp;
        // A new JList is built on the item array instead of reusing the form's placeholder model.
        // The viewport, renderer and mouse listener must then be attached to this new instance, in
        // the order below.
        jListLanguages = new JList(list);
        // Swing selection is not used for checking; the checked state lives in each LanguageItem
        // and is drawn by CheckListRendererItem.
        jListLanguages.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneLanguages.setViewportView(jListLanguages);
        jListLanguages.setCellRenderer(new ProjectLanguagesJDialog.CheckListRendererItem());
        jListLanguages.addMouseListener(mouseListener);
        // Sets the counter to the number of languages preset as checked from the project.
        updateSelectedCount();
    }

    /**
     * Counts checked items across the whole array by a linear scan and writes the number into
     * jLabelSelected; it expects list to be set, so it can only run after the constructor has
     * built the items.
     */
    private void updateSelectedCount() {
        Integer cnt = 0;
        for (ProjectLanguagesJDialog.LanguageItem item : list) {
            if (item.isSelected()) {
                cnt++;
            }
        }
        jLabelSelected.setText(cnt.toString());
    }

    /**
     * One row of the checkbox list: its display name, whether it is checked, and whether it may be
     * toggled. toString supplies the checkbox text and the name compared in saveSettings.
     */
    private class LanguageItem {

        private final String name;
        private boolean selected = false;
        private boolean enabled = true;

        public LanguageItem(String name, boolean selected, boolean enabled) {
            this.name = name;
            this.selected = selected;
            this.enabled = enabled;
        }

        /**
         * Exact, case-sensitive comparison with combo box text; both come from the same
         * getDisplayName call, so they match for the same locale.
         */
        public boolean nameEquals(String other) {
            return name.equals(other);
        }

        public boolean isSelected() {
            return this.selected;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public void setEnabled(boolean ena) {
            this.enabled = ena;
        }

        public void setSelected(boolean select) {
            this.selected = select;
        }

        public String toString() {
            return this.name;
        }
    }

    /* A Renderer for our list */
    private class CheckListRendererItem extends JCheckBox implements ListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
            // The list's enabled state is set first but then replaced by the item's own flag
            // below, so a disabled row means the current default language.
            this.setEnabled(list.isEnabled());
            this.setSelected(((ProjectLanguagesJDialog.LanguageItem) value).isSelected());
            this.setFont(list.getFont());
            // Row colours always come from the list, so Swing selection highlighting is not shown;
            // only the check mark shows whether an item is chosen.
            this.setBackground(list.getBackground());
            this.setForeground(list.getForeground());
            this.setOpaque(true);
            this.setText(value.toString());

            this.setEnabled(((ProjectLanguagesJDialog.LanguageItem) value).isEnabled());

            return this;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jComboBoxDefLanguage = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jScrollPaneLanguages = new javax.swing.JScrollPane();
        // Placeholder list and model, replaced by the constructor with a list built on
        // LanguageItem objects.
        jListLanguages = new javax.swing.JList<>();
        jButtonCancel = new CustomButton().Cancel();
        jButtonSet = new CustomButton().Set();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jLabel3 = new javax.swing.JLabel();
        jLabelSelected = new javax.swing.JLabel();
        jButtonUp = new javax.swing.JButton();
        jButtonDown = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(ProjectLanguagesJDialog.class, "ProjectLanguagesJDialog.title")); // NOI18N
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                onWindowClosing();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(ProjectLanguagesJDialog.class, "ProjectLanguagesJDialog.jLabel1.text")); // NOI18N

        jComboBoxDefLanguage.setMaximumRowCount(20);
        // Placeholder entries; the constructor removes them and adds one display name per locale.
        jComboBoxDefLanguage.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // The combo box starts disabled and unfocusable; the constructor enables it only when the
        // project has no stored default.
        jComboBoxDefLanguage.setEnabled(false);
        jComboBoxDefLanguage.setFocusable(false);
        jComboBoxDefLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxDefLanguageActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(ProjectLanguagesJDialog.class, "ProjectLanguagesJDialog.jLabel2.text")); // NOI18N

        jListLanguages.setModel(new javax.swing.AbstractListModel<String>() {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            public int getSize() {
                return strings.length;
            }

            public String getElementAt(int i) {
                return strings[i];
            }
        });
        jScrollPaneLanguages.setViewportView(jListLanguages);

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png"))); 
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(ProjectLanguagesJDialog.class, "ProjectLanguagesJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/OK.png"))); 
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(ProjectLanguagesJDialog.class, "ProjectLanguagesJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); 
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(ProjectLanguagesJDialog.class, "ProjectLanguagesJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(ProjectLanguagesJDialog.class, "ProjectLanguagesJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(ProjectLanguagesJDialog.class, "ProjectLanguagesJDialog.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelSelected, org.openide.util.NbBundle.getMessage(ProjectLanguagesJDialog.class, "ProjectLanguagesJDialog.jLabelSelected.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonUp, org.openide.util.NbBundle.getMessage(ProjectLanguagesJDialog.class, "ProjectLanguagesJDialog.jButtonUp.text")); // NOI18N
        jButtonUp.setToolTipText(org.openide.util.NbBundle.getMessage(ProjectLanguagesJDialog.class, "ProjectLanguagesJDialog.jButtonUp.toolTipText")); // NOI18N
        jButtonUp.setFocusPainted(false);
        jButtonUp.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUpActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDown, org.openide.util.NbBundle.getMessage(ProjectLanguagesJDialog.class, "ProjectLanguagesJDialog.jButtonDown.text")); // NOI18N
        jButtonDown.setToolTipText(org.openide.util.NbBundle.getMessage(ProjectLanguagesJDialog.class, "ProjectLanguagesJDialog.jButtonDown.toolTipText")); // NOI18N
        jButtonDown.setFocusPainted(false);
        jButtonDown.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDownActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBoxDefLanguage, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPaneLanguages)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelSelected, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 146, Short.MAX_VALUE)
                        .addComponent(jButtonUp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDown, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );

        // Cancel and Set share one width, and Cancel, Set and help share one height, through
        // linkSize.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jComboBoxDefLanguage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabelSelected)))
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonDown, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButtonUp, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(2, 2, 2)
                .addComponent(jScrollPaneLanguages, javax.swing.GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonSet))
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        cancelDialog();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Leaves the project data untouched; it only detaches the list's mouse listener and disposes
     * the dialog.
     */
    private void cancelDialog() {
        // Remove mouseListener
        try {
            jListLanguages.removeMouseListener(mouseListener);
        } catch (Exception ex) {

        }
        dispose();
    }

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        saveSettings();
    }//GEN-LAST:event_jButtonSetActionPerformed

    /**
     * Rebuilds both translation maps from the current controls, saves them, updates users and, if
     * the default changed, recipes. It then asks for a refresh and closes the dialog. The listener
     * is removed first so no click can change items while they are being read.
     */
    private void saveSettings() {
        // Remove mouseListener
        try {
            jListLanguages.removeMouseListener(mouseListener);
        } catch (Exception ex) {

        }

        // The old default code is remembered so later steps run only when the default actually
        // changed, e.g. "en" to "de".
        String old_def_key = "";
        if (project.getData().translationsDefault != null && project.getData().translationsDefault.keySet().size() > 0) {
            old_def_key = (String) project.getData().translationsDefault.keySet().toArray()[0];
        }
        // Default
        project.getData().translationsDefault = new HashMap<>();
        // The combo text is mapped back to its locale by display name, so "Deutsch" is stored as
        // key "de" with value "Deutsch"; the loop stops at the first match.
        String default_value = (String) jComboBoxDefLanguage.getSelectedItem();
        for (Locale loc : locales) {
            if (loc.getDisplayName(loc).equals(default_value)) {
                project.getData().translationsDefault.put(loc.getLanguage(), loc.getDisplayName(loc));
                break;
            }
        }

        // Ostali Selected
        project.getData().translations = new HashMap<>();
        // Each checked item is matched to its locale by display name and stored as code to name,
        // e.g. "fr" to "français"; a fresh map means unchecked languages are dropped.
        for (ProjectLanguagesJDialog.LanguageItem lang : list) {
            if (lang.isSelected()) {
                for (Locale loc : locales) {
                    if (loc.getDisplayName(loc).equals(lang.toString())) {
                        project.getData().translations.put(loc.getLanguage(), loc.getDisplayName(loc));
                        break;
                    }
                }
            }
        }
        project.getData().writeTranslations();

        // Users whose language is no longer configured get an empty language
        boolean isUsersChanged = false;
        // A user keeps their language only if its code is the default or one of the checked
        // translations. Otherwise the user's language is set to an empty string and the users are
        // written once at the end.
        for (ProjectData.userOne user : project.getData().users) {
            String lang_abbr = user.language;
            if (project.getData().translationsDefault.get(lang_abbr) == null && project.getData().translations.get(lang_abbr) == null) {
                for (Iterator it1 = project.getData().translationsDefault.entrySet().iterator(); it1.hasNext();) {
                    Map.Entry entry_values = (Map.Entry) it1.next();
                    user.language = (String) entry_values.getKey();
                }
                user.language = "";
                isUsersChanged = true;
            }
        }
        if (isUsersChanged) {
            project.getData().writeUsers();
        }

        // Reads the single key just stored in translationsDefault; comparing it with old_def_key
        // decides whether checkComboList and the recipe update below run.
        String new_def_key = (String) project.getData().translationsDefault.keySet().toArray()[0];
        if (!old_def_key.equals(new_def_key)) {
            project.getData().checkComboList(new_def_key);
        }
 
        // Save open recipes and switch recipe params to the new default language
        if (!old_def_key.equals(new_def_key)) {
            // Before recipe data is rewritten, SaveRecipe is called on each opened recipe window
            // that belongs to this project, in every window mode.
            for (Mode mode : WindowManager.getDefault().getModes()) {
                for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                    if (tc.getClass() == RecipeTopComponent.class && ((RecipeTopComponent) tc).getProject().equals(project)) {
                        ((RecipeTopComponent) tc).SaveRecipe();
                    }
                }
            }

            boolean isRecipesChanged = false;
            for (ProjectData.recipe item : project.getData().recipes) {
                for (ProjectData.recipeItem it : item.items) {
                    // Type 3 recipe items hold paramsLangs as JSON: language code to an ordered
                    // map of Double keys to names.
                    if (it.type == 3) {
                        try {
                            java.lang.reflect.Type type = new TypeToken<Map<String, LinkedHashMap<Double, String>>>() {
                            }.getType();
                            Map<String, LinkedHashMap<Double, String>> custom_names = new Gson().fromJson(it.paramsLangs, type);
                            // If the new default code has an entry, its map replaces params as
                            // JSON, e.g. default "de" copies the "de" map. Items without that code
                            // keep their params, and a parse failure is only printed and skips
                            // that item.
                            if (custom_names.containsKey(new_def_key)) {
                                LinkedHashMap<Double, String> paramsLang = custom_names.get(new_def_key);
                                it.params = new Gson().toJson(paramsLang, LinkedHashMap.class);
                                isRecipesChanged = true;
                            }
                        } catch (Exception ex) {
                            data.printStackTrace(ex);
                        }

                    }
                }
            }
            // Recipes are written once, only if at least one item's params was replaced.
            if (isRecipesChanged) {
                project.getData().writeRecipes();
            }
        }

        org.renvimex.myscadaproject.Utility gg = new org.renvimex.myscadaproject.Utility();
        // refreshNode is called with the project and the "Views" argument before the dialog
        // closes.
        gg.refreshNode(project, "Views", "aaa", "", "", ProjectData.TypeProject);

        dispose();
    }

    private void jComboBoxDefLanguageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxDefLanguageActionPerformed
        try {
            // Runs whenever the combo selection changes, including the selections made inside the
            // constructor; any exception, such as list not existing yet, is caught and ignored.
            String chooseVale = (String) jComboBoxDefLanguage.getSelectedItem();

            // The item whose name equals the chosen default is unchecked and disabled, and every
            // other item is enabled again, so the previous default becomes selectable. The loop
            // bound comes from the list model, whose size equals list.length once the constructor
            // has run.
            for (int i = 0; i < jListLanguages.getModel().getSize(); i++) {
                if (list[i].nameEquals(chooseVale)) {
                    // Disable Item
                    list[i].setEnabled(false);
                    list[i].setSelected(false);
                } else {
                    // Enable Item
                    list[i].setEnabled(true);
                }
            }
            // The whole list is repainted because any number of rows may have changed state.
            jListLanguages.repaint();
        } catch (Exception ex) {

        }
    }//GEN-LAST:event_jComboBoxDefLanguageActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    private static void openOnlineHelp() {
        // Opens the help topic with the given identifier through the help module.
        org.renvimex.datamodule.help.openHelp.openHelp("107");
    }

    /**
     * Only detaches the listener; DISPOSE_ON_CLOSE closes the window and nothing is saved, the
     * same as Cancel.
     */
    private void onWindowClosing() {
        // Remove mouseListener
        try {
            jListLanguages.removeMouseListener(mouseListener);
        } catch (Exception ex) {

        }
    }

    private void jButtonUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUpActionPerformed
        // Scrolls to the nearest checked language above the visible rows: if row 12 is the first
        // visible, rows 11 down to 0 are scanned. If row 0 is visible, the start is -1 and nothing
        // moves.
        int startIndex = jListLanguages.getFirstVisibleIndex() - 1;
        for (int i = startIndex; i >= 0; i--) {
            LanguageItem lang = list[i];
            if (lang.selected) {
                // ensureIndexIsVisible scrolls only as far as needed, so the found row appears at
                // the top edge of the view.
                jListLanguages.ensureIndexIsVisible(i);
                return;
            }
        }
    }//GEN-LAST:event_jButtonUpActionPerformed

    private void jButtonDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDownActionPerformed
        // Scrolls to the nearest checked language below the visible rows, scanning from the row
        // after the last visible one to the end of list. If the last row is already visible, the
        // loop does not run.
        int startIndex = jListLanguages.getLastVisibleIndex() + 1;
        for (int i = startIndex; i < list.length; i++) {
            LanguageItem lang = list[i];
            if (lang.selected) {
                // The found row is brought into view at the bottom edge; only the first checked
                // row found is used.
                jListLanguages.ensureIndexIsVisible(i);
                return;
            }
        }
    }//GEN-LAST:event_jButtonDownActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDown;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JButton jButtonUp;
    private javax.swing.JComboBox<String> jComboBoxDefLanguage;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabelSelected;
    private javax.swing.JList<String> jListLanguages;
    private javax.swing.JScrollPane jScrollPaneLanguages;
    // End of variables declaration//GEN-END:variables
}
