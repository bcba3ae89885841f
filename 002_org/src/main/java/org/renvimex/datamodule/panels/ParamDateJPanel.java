/*
 * Shows the tag's integer parameter as one selected radio button out of four grouped buttons, with
 * values 0 to 3 assigned in the order Date, Time, DateTime, Interval. setParam turns a numeric
 * string into a selection. getParam and saveParameter map the selection back to its index,
 * checking the buttons in a fixed order. Each button's action handler calls saveParameter, which
 * writes the index to the tag only after construction has cleared block, when saving is enabled
 * and a tag is present.
 */
package org.renvimex.datamodule.panels;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

import org.renvimex.datamodule.objects.TagObj;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

public class ParamDateJPanel extends JPanel {

    /**
     * Null in the no-argument constructor, which makes saveParameter a no-op for that panel.
     */
    private TagObj tagObj = null;
    /**
     * True while constructing, so that setting the initial selection cannot write back to the tag.
     */
    private boolean block = true;
    /**
     * Decides whether the no-argument saveParameter writes to the tag.
     */
    private boolean saving = false;

    public ParamDateJPanel() {
        
        this.initComponents();


        this.block = false;
    }

    public ParamDateJPanel(TagObj to, boolean override, boolean saving) {

        this.initComponents();

        this.tagObj = to;
        this.saving = saving;

        try {
            // A null integer parameter throws here, setParam is skipped, and the DateTime button
            // chosen in initComponents stays selected.
            this.setParam(to.getIntegerParam().toString());
        } catch (Exception ex) {
        }

        // Cleared last, so the selection made by setParam above is not saved back.
        this.block = false;
    }

    public final void setParam(String param) {
        
        // A value that does not parse, such as "x", falls back to 0 and selects the first button.
        int index = 0;
        
        try {
            index = Integer.parseInt(param);
        } catch (Exception ex) {
        }
        
        // Inside a ButtonGroup, setSelected(false) has no effect, so an out-of-range value such as
        // 5 leaves the current selection unchanged.
        jRadioButtonDate.setSelected(index == 0);
        jRadioButtonTime.setSelected(index == 1);
        jRadioButtonDateTime.setSelected(index == 2);
        jRadioButtonInterval.setSelected(index == 3);
    }

    public String getParam() {
        
        // Stays 0 when the Date button is selected, or when no later button is.
        Integer selectedIndex = 0;
        
        if (jRadioButtonTime.isSelected()) {
            selectedIndex = 1;
        } else if (jRadioButtonDateTime.isSelected()) {
            selectedIndex = 2;
        } else if (jRadioButtonInterval.isSelected()) {
            selectedIndex = 3;
        }

        // setSelected(false) is ignored within the group, so this line only re-selects DateTime
        // when the index is 2.
        jRadioButtonDateTime.setSelected(selectedIndex == 2);
        
        return selectedIndex.toString();
    }

    public void saveParameter() {
        this.saveParameter(saving);
    }

    public void saveParameter(boolean save) {

        //  Callback při změně každého parametru.
        if (!block && save && tagObj != null) {

            // Uses the same mapping as getParam, with Time, DateTime and Interval checked in turn.
            Integer selectedIndex = 0;
            
            if (jRadioButtonTime.isSelected()) {
                selectedIndex = 1;
            } else if (jRadioButtonDateTime.isSelected()) {
                selectedIndex = 2;
            } else if (jRadioButtonInterval.isSelected()) {
                selectedIndex = 3;
            }
            
            jRadioButtonDateTime.setSelected(selectedIndex == 2);

            // Stores the index as an Integer; the constructor reads it back through
            // getIntegerParam.
            tagObj.setParam(selectedIndex);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    buttonGroupDate = new ButtonGroup();
    jPanelDate = new JPanel();
    jRadioButtonDate = new JRadioButton();
    jRadioButtonTime = new JRadioButton();
    jRadioButtonDateTime = new JRadioButton();
    jRadioButtonInterval = new JRadioButton();

    setMinimumSize(new Dimension(150, 140));
    setPreferredSize(new Dimension(220, 350));

    jPanelDate.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    jPanelDate.setMinimumSize(new Dimension(130, 155));

    // The group keeps exactly one button selected once one has been chosen.
    buttonGroupDate.add(jRadioButtonDate);
    Mnemonics.setLocalizedText(jRadioButtonDate, NbBundle.getMessage(ParamDateJPanel.class, "ParamDateJPanel.jRadioButtonDate.text")); // NOI18N
    jRadioButtonDate.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jRadioButtonDateActionPerformed(evt);
      }
    });

    buttonGroupDate.add(jRadioButtonTime);
    Mnemonics.setLocalizedText(jRadioButtonTime, NbBundle.getMessage(ParamDateJPanel.class, "ParamDateJPanel.jRadioButtonTime.text")); // NOI18N
    jRadioButtonTime.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jRadioButtonTimeActionPerformed(evt);
      }
    });

    buttonGroupDate.add(jRadioButtonDateTime);
    // The initial selection, which stays in place when no parameter is loaded.
    jRadioButtonDateTime.setSelected(true);
    Mnemonics.setLocalizedText(jRadioButtonDateTime, NbBundle.getMessage(ParamDateJPanel.class, "ParamDateJPanel.jRadioButtonDateTime.text")); // NOI18N
    jRadioButtonDateTime.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jRadioButtonDateTimeActionPerformed(evt);
      }
    });

    buttonGroupDate.add(jRadioButtonInterval);
    Mnemonics.setLocalizedText(jRadioButtonInterval, NbBundle.getMessage(ParamDateJPanel.class, "ParamDateJPanel.jRadioButtonInterval.text")); // NOI18N
    jRadioButtonInterval.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jRadioButtonIntervalActionPerformed(evt);
      }
    });

    GroupLayout jPanelDateLayout = new GroupLayout(jPanelDate);
    jPanelDate.setLayout(jPanelDateLayout);
    // All four buttons share one left-aligned column.
    jPanelDateLayout.setHorizontalGroup(
      jPanelDateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanelDateLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanelDateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jRadioButtonDate)
          .addComponent(jRadioButtonTime)
          .addComponent(jRadioButtonDateTime)
          .addComponent(jRadioButtonInterval))
        .addContainerGap(691, Short.MAX_VALUE))
    );
    jPanelDateLayout.setVerticalGroup(
      jPanelDateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanelDateLayout.createSequentialGroup()
        .addGap(35, 35, 35)
        .addComponent(jRadioButtonDate)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jRadioButtonTime)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jRadioButtonDateTime)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jRadioButtonInterval)
        .addContainerGap(228, Short.MAX_VALUE))
    );

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanelDate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanelDate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
  }// </editor-fold>//GEN-END:initComponents

  private void jRadioButtonDateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonDateActionPerformed
        // Every button click passes straight to saveParameter, which applies the block, saving and
        // tag checks.
        saveParameter();
  }//GEN-LAST:event_jRadioButtonDateActionPerformed

  private void jRadioButtonTimeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonTimeActionPerformed
        saveParameter();
  }//GEN-LAST:event_jRadioButtonTimeActionPerformed

  private void jRadioButtonDateTimeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonDateTimeActionPerformed
        saveParameter();
  }//GEN-LAST:event_jRadioButtonDateTimeActionPerformed

  private void jRadioButtonIntervalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonIntervalActionPerformed
        // The Interval button saves index 3 through the same path as the other buttons.
        saveParameter();
  }//GEN-LAST:event_jRadioButtonIntervalActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroupDate;
    private JPanel jPanelDate;
    private JRadioButton jRadioButtonDate;
    private JRadioButton jRadioButtonDateTime;
    private JRadioButton jRadioButtonInterval;
    private JRadioButton jRadioButtonTime;
    // End of variables declaration//GEN-END:variables
}
