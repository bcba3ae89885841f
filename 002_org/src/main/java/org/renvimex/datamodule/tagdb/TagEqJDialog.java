/*
 * Edits the engineering-unit string of a tag, which takes one of three forms: empty for not set,
 * "#a#b#c" for three scaling numbers, or "##" followed by an equation. Each form is shown on its
 * own tab. The dialog reads the tag and its current string from a JXTable row, an Outline row or a
 * TagObj, and opens the tab that matches the string's prefix. On Set it rebuilds the string from
 * the selected tab and writes it back to the same source. Tags whose part after "@" is "script"
 * are refused while ProjectData.EngUnitForScriptConn is false, and callers using the table or
 * outline constructors must call setRow before showing the dialog.
 */
package org.renvimex.datamodule.tagdb;

import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.definition.EquationDef;
import org.renvimex.datamodule.equation.EquationJPanel;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.math.Check;
import org.renvimex.datamodule.math.mathDocumentInt;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;
import org.netbeans.swing.outline.Outline;
import org.openide.nodes.PropertySupport;

public final class TagEqJDialog extends JDialog {

   /**
    * Supplies the texts of the script-refusal message box and the UNAVAILABLE marker written into
    * table and outline cells.
    */
   private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle"); //$NON-NLS-1$

   /**
    * setRow reads from table before outline, and Set writes to table, then obj, then outline, so
    * the first non-null source wins.
    */
   private JXTable table = null;
   private Outline outline = null;
   /**
    * Set only by the TagObj constructor; when present, Set writes the result through setEngunit
    * instead of to a row, even though outline is also filled from the object.
    */
   private TagObj obj = null;
   /**
    * Row index used both for reading and for writing cells; it stays -1 until setRow is called.
    */
   private int row = -1;
   /**
    * Holds the current encoded string: loaded by setRow or loadFromObj, rebuilt by Set, and
    * returned by getEngUnit.
    */
   private String engunit = ""; //$NON-NLS-1$
   private String tag = ""; //$NON-NLS-1$
   /**
    * Reference to the dialog itself, set in initEquationPanel and used as the parent of the
    * refusal message box.
    */
   private TagEqJDialog tejd;

   /**
    * Equation editor whose validation checks the text through Check.checkEquationString against
    * the variable list taken from tagStuff.
    */
   private class EquationPanel extends EquationJPanel {

      @Override
      protected String checkEquationString(String engunit) {
         return Check.checkEquationString(engunit, true, tagStuff.getVariables(false, "", true), true); //$NON-NLS-1$
      }
   }

   /**
    * Created in initEquationPanel, which every constructor calls before any loading, so setRow,
    * loadFromObj and Set can rely on it.
    */
   private EquationPanel panelEq;

   /**
    * ------------------------------------------- Konstruktorok -------------------------------------------.
    */
   public TagEqJDialog(java.awt.Frame parent, boolean modal, JXTable table, Project project) {
      super(parent, modal);
      initComponents();
      // Table mode: the row to edit is chosen later through setRow.
      this.table = table;
      initEquationPanel(parent, project);
   }

   /**
    * Object mode: the tag and string are loaded from obj at once. If the tag is refused, dispose
    * is posted to the event queue so that it runs after construction, when the caller may already
    * be showing the dialog.
    */
   public TagEqJDialog(java.awt.Frame parent, boolean modal, TagObj obj) {
      super(parent, modal);
      initComponents();
      this.obj = obj;
      this.outline = obj.getOutline();
      initEquationPanel(parent, obj.getProject());
      // loadFromObj returns false only for a refused script tag, and by then it has already
      // cleared the object's string.
      if (!loadFromObj())
         SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
               dispose();
            }
         });
   }

   /**
    * Outline mode: as in table mode, the row comes later through setRow.
    */
   public TagEqJDialog(java.awt.Frame parent, boolean modal, Outline outline, Project project) {
      super(parent, modal);
      initComponents();
      this.outline = outline;
      initEquationPanel(parent, project);
   }

   /**
    * Only stores tag and engunit; the tabs are not filled from them. Because table, outline and
    * obj all stay null, Set changes nothing outside the dialog, and the result is read through
    * getEngUnit.
    */
   public TagEqJDialog(java.awt.Frame parent, boolean modal, String tag, String engunit, Project project) {
      super(parent, modal);
      initComponents();
      this.tag = tag;
      this.engunit = engunit;
      initEquationPanel(parent, project);
   }

   /**
    * Builds the equation editor on a math document with an empty variable table and the function
    * list from EquationDef, then places it on the equation tab. It must run after initComponents
    * because jPanelEquation has to exist by then.
    */
   private void initEquationPanel(java.awt.Frame parent, Project project) {
      tejd = this;
      panelEq = new EquationPanel();
      panelEq.init(null, new mathDocumentInt(new Hashtable(), EquationDef.functionsListHash(), Boolean.FALSE, Boolean.TRUE, project), Boolean.TRUE);
      panelEq.setSize(panelEq.getPreferredSize());
      // Ide illesztjük be a panelt.
      jPanelEquation.add(panelEq);
      // Runs after pack in initComponents, so the dialog is centred on parent using its final
      // size.
      this.setLocationRelativeTo(parent);
   }

   /**
    * @return the engunit
    */
   public String getEngUnit() {
      // After Set, this is the rebuilt string; it is empty when the not-set tab is chosen or when
      // the scaling keeps its defaults.
      return engunit;
   }

   /**
    * Loads the tag and encoded string from the given row of the table or outline and selects the
    * matching tab. It returns false only when the tag is refused as a script tag, after writing
    * UNAVAILABLE and an empty string into that row. Any other exception is printed, and the method
    * still returns true.
    */
   public boolean setRow(int row) {
      this.row = row;
      try {
         if (table != null) {
            // Table column 2 holds the tag, column 8 the encoded string, and column 6 receives
            // UNAVAILABLE; the outline uses columns 1, 7 and 3 for the same roles.
            tag = (String) table.getValueAt(row, 2);
         }
         else if (outline != null) {
            // Outline cells may hold PropertySupport.Reflection wrappers, so the value is
            // unwrapped before the cast to String.
            Object o = outline.getValueAt(row, 1);
            if (o.getClass().equals(PropertySupport.Reflection.class)) {
               tag = (String) ((PropertySupport.Reflection) o).getValue();
            }
            else {
               tag = (String) outline.getValueAt(row, 1);
            }
         }
         // Example: "pump@script" splits into ["pump", "script"], so t[1] is "script" and the tag
         // is refused unless EngUnitForScriptConn is true; "pump" alone gives one element and
         // passes.
         String t[] = tag.split("@");
         if (!ProjectData.EngUnitForScriptConn && t.length > 1 && t[1].equals("script")) {
            JOptionPane.showMessageDialog(tejd, bundle.getString("ENGUNIT-DISABLE-DESC"), bundle.getString("ENGUNIT-DISABLE"), JOptionPane.INFORMATION_MESSAGE,
                  new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png"))); //$NON-NLS-1$
            if (table != null) {
               table.setValueAt(bundle.getString("UNAVAILABLE"), row, 6);
               table.setValueAt("", row, 8);
            }
            else {
               if (outline != null) {
                  outline.setValueAt(bundle.getString("UNAVAILABLE"), row, 3);
                  outline.setValueAt("", row, 7);
               }
            }
            return false;
         }

         if (table != null) {
            engunit = (String) table.getValueAt(row, 8);
         }
         else {
            if (outline != null) {
               Object o = outline.getValueAt(row, 7);
               if (o.getClass().equals(PropertySupport.Reflection.class)) {
                  engunit = (String) ((PropertySupport.Reflection) o).getValue();
               }
               else {
                  engunit = (String) outline.getValueAt(row, 7);
               }
            }
         }

         // The editors are reset to their defaults first, because one dialog may be reused for
         // several rows and values from the previous row must not carry over.
         panelEq.setText(""); //$NON-NLS-1$
         jSpinnerA.setValue(1.0);
         jSpinnerB.setValue(1.0);
         jSpinnerC.setValue(0.0);
         // "##" is tested before "#" because every equation string also starts with "#". Example:
         // "##x*2" opens the equation tab with the text "x*2".
         if (engunit.trim().startsWith("##")) //$NON-NLS-1$--------- Egyebb.
         {
            jTabbedPaneSel.setSelectedComponent(jPanelEquation);
            panelEq.setText(engunit.substring(2));
         }
         else {
            if (engunit.trim().startsWith("#")) //$NON-NLS-1$----------------------------------------------- Most skálázás.
            {
               jTabbedPaneSel.setSelectedComponent(jPanelScale);
               // Example: "#2#0.5#10" becomes "2#0.5#10" and splits into three parts, giving
               // spinners 2, 0.5 and 10. With any other number of parts the scale tab is still
               // shown, but the spinners keep 1, 1 and 0.
               String eu[] = engunit.substring(1).split("#"); //$NON-NLS-1$
               if (eu != null) {
                  if (eu.length == 3) {
                     Utility util = new Utility();
                     Double d1;
                     try {
                        // A part that string2Double rejects with an exception falls back to that
                        // spinner's default: 1 for the first two spinners and 0 for the third.
                        d1 = util.string2Double(eu[0]);
                     }
                     catch (Exception e) {
                        d1 = 1.0;
                     }

                     jSpinnerA.setValue(d1);
                     Double d2;
                     try {
                        d2 = util.string2Double(eu[1]);
                     }
                     catch (Exception e) {
                        d2 = 1.0;
                     }

                     jSpinnerB.setValue(d2);
                     Double d3;
                     try {
                        d3 = util.string2Double(eu[2]);
                     }
                     catch (Exception e) {
                        d3 = 0.0;
                     }
                     jSpinnerC.setValue(d3);
                  }
               }
            }
            else {
               // Any other string, including the empty one, opens the not-set tab.
               jTabbedPaneSel.setSelectedComponent(jPanelNotSet);
            }
         }
      }
      catch (Exception ex) {
         // Errors while reading cells are only printed, so the dialog stays usable with whatever
         // was filled in before the error.
         data.printStackTrace(ex);
      }
      return true;
   }

   /**
    * Ha csak egy obektum szerkesztés történik.
    */
   private boolean loadFromObj() {
      // Same parsing as setRow, but the tag and string come from obj. When obj is null nothing
      // happens and true is returned.
      if (obj != null) {
         try {
            tag = obj.getTag();
            String t[] = tag.split("@");
            if (!ProjectData.EngUnitForScriptConn && t.length > 1 && t[1].equals("script")) {
               JOptionPane.showMessageDialog(tejd, bundle.getString("ENGUNIT-DISABLE-DESC"), bundle.getString("ENGUNIT-DISABLE"), JOptionPane.INFORMATION_MESSAGE,
                     new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png"))); //$NON-NLS-1$
               // On refusal the object's string is cleared, and false makes the constructor
               // dispose the dialog.
               obj.setEngunit("");
               return false;
            }
            else {
               engunit = obj.getEngunitText();
               panelEq.setText(""); //$NON-NLS-1$
               jSpinnerA.setValue(1.0);
               jSpinnerB.setValue(1.0);
               jSpinnerC.setValue(0.0);
               if (engunit.trim().startsWith("##")) //$NON-NLS-1$--------- Egyebb.
               {
                  jTabbedPaneSel.setSelectedComponent(jPanelEquation);
                  panelEq.setText(engunit.substring(2));
               }
               else {
                  if (engunit.trim().startsWith("#")) //$NON-NLS-1$----------------------------------------------- Most skálázás.
                  {
                     jTabbedPaneSel.setSelectedComponent(jPanelScale);
                     String eu[] = engunit.substring(1).split("#"); //$NON-NLS-1$
                     if (eu != null) {
                        if (eu.length == 3) {
                           Utility util = new Utility();
                           Double d1;
                           try {
                              d1 = util.string2Double(eu[0]);
                           }
                           catch (Exception e) {
                              d1 = 1.0;
                           }

                           jSpinnerA.setValue(d1);
                           Double d2;
                           try {
                              d2 = util.string2Double(eu[1]);
                           }
                           catch (Exception e) {
                              d2 = 1.0;
                           }

                           jSpinnerB.setValue(d2);
                           Double d3;
                           try {
                              d3 = util.string2Double(eu[2]);
                           }
                           catch (Exception e) {
                              d3 = 0.0;
                           }
                           jSpinnerC.setValue(d3);
                        }
                     }
                  }
                  else {
                     jTabbedPaneSel.setSelectedComponent(jPanelNotSet);
                  }
               }
            }
         }
         catch (Exception ex) {
            // Errors are printed and true is still returned, so the dialog stays open.
            data.printStackTrace(ex);
         }
      }
      return true;
   }

   /**
    * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      jButtonCancel = new javax.swing.JButton();
      jButtonSet = new javax.swing.JButton();
      jTabbedPaneSel = new javax.swing.JTabbedPane();
      jPanelNotSet = new javax.swing.JPanel();
      jLabel1 = new javax.swing.JLabel();
      jPanelScale = new javax.swing.JPanel();
      jPanelScaleOffset3 = new javax.swing.JPanel();
      jLabel2 = new javax.swing.JLabel();
      jSpinnerA = new javax.swing.JSpinner();
      jSpinnerB = new javax.swing.JSpinner();
      jLabel3 = new javax.swing.JLabel();
      jSpinnerC = new javax.swing.JSpinner();
      jPanelEquation = new javax.swing.JPanel();
      jButtonOnlineHelp = new javax.swing.JButton();

      // Closing the window disposes the dialog without touching set, the same as Cancel.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setTitle(org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.title_1")); // NOI18N
      setMinimumSize(new java.awt.Dimension(820, 320));

      jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls2.png"))); // NOI18N
      org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jButtonCancel.text")); // NOI18N
      jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButtonCancelActionPerformed(evt);
         }
      });

      jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/OK.png"))); // NOI18N
      org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jButtonSet.text")); // NOI18N
      jButtonSet.addActionListener(new java.awt.event.ActionListener() {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButtonSetActionPerformed(evt);
         }
      });

      org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jLabel1.text")); // NOI18N

      javax.swing.GroupLayout jPanelNotSetLayout = new javax.swing.GroupLayout(jPanelNotSet);
      jPanelNotSet.setLayout(jPanelNotSetLayout);
      jPanelNotSetLayout.setHorizontalGroup(jPanelNotSetLayout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                  jPanelNotSetLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 635, Short.MAX_VALUE)
                        .addContainerGap()));
      jPanelNotSetLayout.setVerticalGroup(jPanelNotSetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
            jPanelNotSetLayout.createSequentialGroup().addContainerGap().addComponent(jLabel1).addContainerGap(234, Short.MAX_VALUE)));

      // Tabs are added in the order not set, scale, equation; the code selects them by component,
      // not by index.
      jTabbedPaneSel.addTab(org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jPanelNotSet.TabConstraints.tabTitle"), jPanelNotSet); // NOI18N

      jPanelScaleOffset3.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TagEqJDialog.class,
            "TagEqJDialog.jPanelScaleOffset3.border.title"))); // NOI18N

      jLabel2.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
      org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jLabel2.text")); // NOI18N

      // The model has no minimum or maximum and a step of 1.0. Its initial values of 1, 1 and 0
      // match the defaults setRow resets to and the string "#1.0#1.0#0.0" that Set treats as not
      // set.
      jSpinnerA.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0), null, null, Double.valueOf(1.0)));

      jSpinnerB.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0), null, null, Double.valueOf(1.0)));

      jLabel3.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
      org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jLabel3.text")); // NOI18N

      jSpinnerC.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0), null, null, Double.valueOf(1.0)));

      javax.swing.GroupLayout jPanelScaleOffset3Layout = new javax.swing.GroupLayout(jPanelScaleOffset3);
      jPanelScaleOffset3.setLayout(jPanelScaleOffset3Layout);
      jPanelScaleOffset3Layout.setHorizontalGroup(jPanelScaleOffset3Layout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                  jPanelScaleOffset3Layout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jSpinnerA, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSpinnerB, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSpinnerC, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(260, Short.MAX_VALUE)));

      jPanelScaleOffset3Layout.setVerticalGroup(jPanelScaleOffset3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
            jPanelScaleOffset3Layout
                  .createSequentialGroup()
                  .addContainerGap()
                  .addGroup(
                        jPanelScaleOffset3Layout
                              .createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                              .addComponent(jSpinnerA, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                    javax.swing.GroupLayout.PREFERRED_SIZE)
                              .addComponent(jLabel2)
                              .addComponent(jSpinnerB, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                    javax.swing.GroupLayout.PREFERRED_SIZE)
                              .addComponent(jSpinnerC, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                    javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jLabel3))
                  .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

      javax.swing.GroupLayout jPanelScaleLayout = new javax.swing.GroupLayout(jPanelScale);
      jPanelScale.setLayout(jPanelScaleLayout);
      jPanelScaleLayout.setHorizontalGroup(jPanelScaleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
            jPanelScaleLayout
                  .createSequentialGroup()
                  .addContainerGap()
                  .addComponent(jPanelScaleOffset3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addContainerGap()));
      jPanelScaleLayout.setVerticalGroup(jPanelScaleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
            jPanelScaleLayout.createSequentialGroup().addContainerGap()
                  .addComponent(jPanelScaleOffset3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addContainerGap(183, Short.MAX_VALUE)));

      jTabbedPaneSel.addTab(org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jPanelScale.TabConstraints.tabTitle"), jPanelScale); // NOI18N

      javax.swing.GroupLayout jPanelEquationLayout = new javax.swing.GroupLayout(jPanelEquation);
      jPanelEquation.setLayout(jPanelEquationLayout);
      // The equation tab's layout holds only a stretchable gap; the equation panel is added to it
      // later in initEquationPanel.
      jPanelEquationLayout.setHorizontalGroup(jPanelEquationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 647, Short.MAX_VALUE));
      jPanelEquationLayout.setVerticalGroup(jPanelEquationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 259, Short.MAX_VALUE));

      jTabbedPaneSel.addTab(org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jPanelEquation.TabConstraints.tabTitle"), jPanelEquation); // NOI18N

      jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/about.png"))); // NOI18N
      org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jButtonOnlineHelp.text")); // NOI18N
      jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
      jButtonOnlineHelp.setFocusPainted(false);
      jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButtonOnlineHelpActionPerformed(evt);
         }
      });

      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                  javax.swing.GroupLayout.Alignment.TRAILING,
                  layout.createSequentialGroup().addContainerGap().addComponent(jButtonSet)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jButtonCancel).addContainerGap())
            .addComponent(jTabbedPaneSel));

      // Set and Cancel get equal widths here, and further down all three buttons get equal
      // heights.
      layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] { jButtonCancel, jButtonSet });

      layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
            javax.swing.GroupLayout.Alignment.TRAILING,
            layout.createSequentialGroup()
                  .addComponent(jTabbedPaneSel)
                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(
                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jButtonCancel)
                              .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING).addComponent(jButtonSet)).addContainerGap()));

      layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] { jButtonCancel, jButtonOnlineHelp, jButtonSet });

      pack();
   }// </editor-fold>//GEN-END:initComponents

   /**
    * Rebuilds the encoded string from the selected tab, writes it to the source chosen at
    * construction, sets the set flag and closes the dialog.
    */
   private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonSetActionPerformed
      if (jTabbedPaneSel.getSelectedComponent().equals(jPanelNotSet)) {
         engunit = ""; //$NON-NLS-1$
      }
      else {
         if (jTabbedPaneSel.getSelectedComponent().equals(jPanelScale)) {
            // Example: spinners 2.0, 0.0 and 5.0 first give "#2.0". The second value is below
            // ZeroLimit in magnitude, so it becomes 1.0, and the result is "#2.0#1.0#5.0".
            engunit = "#" + ((Double) (jSpinnerA.getValue())).toString(); //$NON-NLS-1$
            Double d2 = (Double) (jSpinnerB.getValue());
            if (Math.abs(d2) < ProjectData.ZeroLimit)
               d2 = 1.0;

            engunit = engunit + "#" + d2.toString(); //$NON-NLS-1$
            engunit = engunit + "#" + ((Double) (jSpinnerC.getValue())).toString(); //$NON-NLS-1$
            // The defaults 1, 1 and 0 encode the same as not set, so they are stored as an empty
            // string; Double.toString prints 1 as "1.0", which makes this match exact.
            if (engunit.equals("#1.0#1.0#0.0")) { //$NON-NLS-1$
               engunit = ""; //$NON-NLS-1$
            }
         }
         else {
            if (jTabbedPaneSel.getSelectedComponent().equals(jPanelEquation)) {
               // Text made only of whitespace counts as empty. Otherwise the text is stored
               // untrimmed after the "##" prefix, the form that setRow reads back.
               if (panelEq.getText().trim().isEmpty())
                  engunit = ""; //$NON-NLS-1$
               else
                  engunit = "##" + panelEq.getText(); //$NON-NLS-1$
            }

         }
      }

      // ===============================================================================================
      if (table != null) {
         // Column 8 is the same cell that setRow read the string from.
         table.setValueAt(engunit, row, 8);// set_skalieren_egysegetadok
      }
      else {
         if (obj != null) {
            obj.setEngunit(engunit);
         }
         else {
            if (outline != null) {
               try {
                  // Write errors on the outline are ignored; set still becomes true and the dialog
                  // still closes.
                  outline.setValueAt(engunit, row, 7);
               }
               catch (Exception ex) {
               }
            }
         }
      }
      // Callers check set after the dialog closes to learn whether Set, and not Cancel or closing
      // the window, ended it.
      set = true;
      this.dispose();
   }// GEN-LAST:event_jButtonSetActionPerformed

   private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonCancelActionPerformed
      // Leaves set false and writes nothing back.
      this.dispose();
   }// GEN-LAST:event_jButtonCancelActionPerformed

   private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonOnlineHelpActionPerformed
      // Opens the help page for this dialog through openHelp.
      openHelp.openHelp("133");//$NON-NLS-1$
   }// GEN-LAST:event_jButtonOnlineHelpActionPerformed

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JButton jButtonCancel;
   private javax.swing.JButton jButtonOnlineHelp;
   private javax.swing.JButton jButtonSet;
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel2;
   private javax.swing.JLabel jLabel3;
   private javax.swing.JPanel jPanelEquation;
   private javax.swing.JPanel jPanelNotSet;
   private javax.swing.JPanel jPanelScale;
   private javax.swing.JPanel jPanelScaleOffset3;
   private javax.swing.JSpinner jSpinnerA;
   private javax.swing.JSpinner jSpinnerB;
   private javax.swing.JSpinner jSpinnerC;
   private javax.swing.JTabbedPane jTabbedPaneSel;

   /**
    * Public result flag that stays false until Set is pressed.
    */
   public boolean set = false;
   // End of variables declaration//GEN-END:variables
}
