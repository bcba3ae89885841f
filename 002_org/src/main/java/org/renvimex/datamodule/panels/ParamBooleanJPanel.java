/*
 * A Swing panel that edits the display texts for the false and true values of a boolean tag
 * parameter, both by default and for each project translation language. The texts live in a
 * BoolData copy that is built by a Gson round-trip from the tag's parameter. The combo box lists a
 * default entry followed by one "Name (code)" entry per project translation. Choosing an entry
 * reloads the two text fields through updateTexts, and each key release writes the field back into
 * boolData and calls saveParameter. saveParameter pushes boolData to the tag only once the
 * constructor has cleared block, saving is enabled and a tag exists.
 */
package org.renvimex.datamodule.panels;

import com.google.gson.Gson;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.renvimex.datamodule.objects.BoolData;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

public class ParamBooleanJPanel extends JPanel {

    /**
     * Supplies the label of the default combo entry at index 0.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");
    private Project project;

    /**
     * Stays null in the project-only constructor, which makes saveParameter a no-op for that
     * panel.
     */
    private TagObj tagObj = null;
    /**
     * saveParameter ignores every call while this is true. Each constructor clears it as its last
     * step.
     */
    private boolean block = true;
    private BoolData boolData = null;
    /**
     * Decides whether the no-argument saveParameter writes to the tag; saveParameter(boolean) can
     * override it.
     */
    private boolean saving = false;

    /**
     * Project-only form: there is no tag, so the fields keep their bundle texts and boolData stays
     * null until getParam or a key release creates one.
     */
    public ParamBooleanJPanel(Project project) {

        this.initComponents();
        this.project = project;
        ParamJPanelPom(null);
        this.block = false;
    }

    public ParamBooleanJPanel(TagObj to, boolean saving) {

        this.initComponents();

        this.tagObj = to;
        this.saving = saving;
        // project must be set before ParamJPanelPom, which reads its translations.
        this.project = to.getProject();

        ParamJPanelPom(to);

        try {

            Gson gson = new Gson();
            // The serialized JSON is re-parsed in setParam, so the panel edits its own BoolData
            // instance, not the tag's. If getBoolParam returns null, Gson writes "null", which
            // parses back to null, and setParam then substitutes a new BoolData.
            String json = gson.toJson(to.getBoolParam(), BoolData.class);

            this.setParam(json);

        } catch (Exception ex) {
        }

        // Cleared only after setParam, so loading the parameter cannot write back to the tag.
        this.block = false;
    }

    public final void ParamJPanelPom(TagObj to) {

        // Clears the designer placeholder items. Index 0 must remain the default entry, because
        // updateTexts and both key listeners treat index 0 as "default".
        jComboBoxLanguagesBool.removeAllItems();

        jComboBoxLanguagesBool.addItem(bundle.getString("DEFAULT"));

        // naplneni ComboBoxu

        for (Map.Entry<String, String> pair : project.getData().translations.entrySet()) {
            String short_code = pair.getKey();
            String language = pair.getValue();
            // The label format must match the strings rebuilt in updateTexts and in both key
            // listeners, which find the language code by comparing labels. For example, code "cs"
            // with name "Czech" gives "Czech (cs)".
            jComboBoxLanguagesBool.addItem(language + " (" + short_code + ")");
        }
    }

    public final void setParam(String param) {

        try {
            // If parsing throws, boolData keeps its earlier value; a null result or a null earlier
            // value is replaced below.
            boolData = new Gson().fromJson(param, BoolData.class);
        } catch (Exception ex) {
        }

        if (boolData == null) {
            boolData = new BoolData();
        }

        // Shows the texts for whichever combo entry is currently selected.
        updateTexts();

    }

    public String getParam() {

        // Ensures a JSON object is returned even before anything was loaded or edited.
        if (boolData == null) {
            boolData = new BoolData();
        }

        return new Gson().toJson(boolData, BoolData.class);
    }

    public void saveParameter() {
        this.saveParameter(saving);
    }

    public void saveParameter(boolean save) {

        //  Callback při změně každého parametru.
        if (!block && save && tagObj != null) {

            if (boolData == null) {
                boolData = new BoolData();
            }

            // Passes the panel's own BoolData instance to the tag, so later edits change that same
            // object.
            tagObj.setParam(boolData);
        }

    }

    private void updateTexts() {

        try {
            // default
            if (jComboBoxLanguagesBool.getSelectedIndex() == 0) {
                jTextFieldFalseText.setText(boolData.textFalse);
                jTextFieldTrueText.setText(boolData.textTrue);
                return;
                
            } else {

                // language
                String langName = (String) jComboBoxLanguagesBool.getSelectedItem();
                // Finds the language code whose rebuilt label equals the selected item. If nothing
                // matches, the fields are left unchanged.
                for (Map.Entry<String, String> pair : project.getData().translations.entrySet()) {
                    String short_code = pair.getKey();
                    String language = pair.getValue();

                    String x = language + " (" + short_code + ")";

                    if (x.equals(langName)) {
                        LinkedList<String> list;

                        // Element 0 of the list holds the false text and element 1 the true text.
                        list = boolData.translation.get(short_code);

                        // A language without a list shows "false" and "true". A list with fewer
                        // than two elements throws at get(1), and the catch below leaves the
                        // fields unchanged.
                        if (list == null) {
                            list = new LinkedList<>();

                            list.add("false");
                            list.add("true");
                        }

                        jTextFieldFalseText.setText( list.get(0));
                        jTextFieldTrueText.setText(list.get(1));
                        return;
                    }

                }

                

            }

        } catch (Exception ex) {

        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanelBoolean = new JPanel();
    jLabel3 = new JLabel();
    jLabel4 = new JLabel();
    jTextFieldFalseText = new JTextField();
    jTextFieldTrueText = new JTextField();
    jLabel5 = new JLabel();
    jComboBoxLanguagesBool = new JComboBox<>();

    setMinimumSize(new Dimension(150, 140));
    setPreferredSize(new Dimension(220, 350));

    jPanelBoolean.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    jPanelBoolean.setMinimumSize(new Dimension(140, 155));
    jPanelBoolean.setPreferredSize(new Dimension(150, 144));

    Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(ParamBooleanJPanel.class, "ParamBooleanJPanel.jLabel3.text")); // NOI18N

    Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(ParamBooleanJPanel.class, "ParamBooleanJPanel.jLabel4.text")); // NOI18N

    jTextFieldFalseText.setText(NbBundle.getMessage(ParamBooleanJPanel.class, "ParamBooleanJPanel.jTextFieldFalseText.text")); // NOI18N
    // Runs on every key release, so each keystroke updates boolData and may save immediately.
    jTextFieldFalseText.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent evt) {
        
          if (boolData == null) {
              boolData = new BoolData();
          }

              // get selected language
              if (jComboBoxLanguagesBool.getSelectedIndex() == 0) {

                  boolData.textFalse = jTextFieldFalseText.getText();

              } else {

                  // tranlation language
                        String langName = (String) jComboBoxLanguagesBool.getSelectedItem();
                        for (Map.Entry<String, String> pair : project.getData().translations.entrySet()) {
                            String short_code = pair.getKey();
                            String language = pair.getValue();

                            String x = language + " (" + short_code + ")";

                            // Uses the same label matching as updateTexts to recover the language
                            // code of the selected entry.
                            if (x.equals(langName)) {
                                short_code = pair.getKey();

                                // Stores the text for that code through BoolData.setText; the
                                // true-text listener at 454 passes true as the third argument.
                                boolData.setText(short_code, jTextFieldFalseText.getText(), false, false);
                            }

                  }
              }

          
          // Saves only when the conditions in saveParameter(boolean) hold.
          saveParameter();
        
      }
    });

    jTextFieldTrueText.setText(NbBundle.getMessage(ParamBooleanJPanel.class, "ParamBooleanJPanel.jTextFieldTrueText.text")); // NOI18N
    jTextFieldTrueText.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent evt) {
        
          if (boolData == null) {
              boolData = new BoolData();
          }

              // get selected language
              if (jComboBoxLanguagesBool.getSelectedIndex() == 0) {

                  // Default texts are written straight into the field rather than through setText.
                  boolData.textTrue = jTextFieldTrueText.getText();

              } else {

                  // tranlation language
                        String langName = (String) jComboBoxLanguagesBool.getSelectedItem();
                        for (Map.Entry<String, String> pair : project.getData().translations.entrySet()) {
                            String short_code = pair.getKey();
                            String language = pair.getValue();

                            String x = language + " (" + short_code + ")";

                            if (x.equals(langName)) {
                                short_code = pair.getKey();

                                // Mirrors the false-text listener but passes true as the third
                                // argument.
                                boolData.setText(short_code, jTextFieldTrueText.getText(), true, false);
                            }

                  }
              }

          
          saveParameter();
        
      }
    });

    Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(ParamBooleanJPanel.class, "ParamBooleanJPanel.jLabel5.text")); // NOI18N

    // Placeholder items that ParamJPanelPom removes and replaces with real entries.
    jComboBoxLanguagesBool.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    // Not focusable, so keyboard focus stays with the text fields.
    jComboBoxLanguagesBool.setFocusable(false);
    jComboBoxLanguagesBool.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // A change of language only refreshes the fields; it does not save.
        jComboBoxLanguagesBoolActionPerformed(evt);
      }
    });

    GroupLayout jPanelBooleanLayout = new GroupLayout(jPanelBoolean);
    jPanelBoolean.setLayout(jPanelBooleanLayout);
    jPanelBooleanLayout.setHorizontalGroup(
      jPanelBooleanLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanelBooleanLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanelBooleanLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel3)
          .addComponent(jLabel4)
          .addComponent(jLabel5))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanelBooleanLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jComboBoxLanguagesBool, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jTextFieldTrueText)
          .addComponent(jTextFieldFalseText, GroupLayout.DEFAULT_SIZE, 636, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanelBooleanLayout.setVerticalGroup(
      jPanelBooleanLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanelBooleanLayout.createSequentialGroup()
        .addGap(32, 32, 32)
        .addGroup(jPanelBooleanLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(jComboBoxLanguagesBool, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel5))
        .addGap(38, 38, 38)
        .addGroup(jPanelBooleanLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(jLabel3)
          .addComponent(jTextFieldFalseText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGap(10, 10, 10)
        .addGroup(jPanelBooleanLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(jLabel4)
          .addComponent(jTextFieldTrueText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(237, Short.MAX_VALUE))
    );

    // The inner panel fills this panel in both directions.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanelBoolean, GroupLayout.DEFAULT_SIZE, 724, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanelBoolean, GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE)
    );
  }// </editor-fold>//GEN-END:initComponents

    private void jComboBoxLanguagesBoolActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxLanguagesBoolActionPerformed
        // Reloads both fields for the newly selected language.
        updateTexts();
    }//GEN-LAST:event_jComboBoxLanguagesBoolActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox<String> jComboBoxLanguagesBool;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanelBoolean;
    private JTextField jTextFieldFalseText;
    private JTextField jTextFieldTrueText;
    // End of variables declaration//GEN-END:variables
}
