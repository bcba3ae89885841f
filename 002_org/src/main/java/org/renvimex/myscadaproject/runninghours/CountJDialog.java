/*
 * Shows a modal dialog for entering a duration as days, hours, minutes and seconds, kept as a
 * total number of seconds. The first constructor edits a running-hours item field (count, warning
 * limit or error limit, chosen by type). The second edits a text cell of a recipes table model;
 * that text is turned into seconds by Utility.time2Double and may carry a fractional part after a
 * dot. Set adds the spinner values into seconds and writes them to the item when one is set,
 * otherwise to the recipes cell as "seconds.fff". Set, Cancel and closing the window all dispose
 * the dialog.
 */
package org.renvimex.myscadaproject.runninghours;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.Utility;

public class CountJDialog extends JDialog 
{
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/runninghours/Bundle"); // NOI18N
    /**
     * 1 means warningLimit, 2 means errorLimit, and any other value means count. It only matters
     * on the running-hours path.
     */
    private int type = 0;
    /**
     * row and column are set only by the recipes constructor and are used to write the cell back.
     */
    private int row;
    private int column;
    /**
     * Each constructor fills only one of tmDataRec and item. jButtonSetActionPerformed tests item
     * first, so the running-hours path wins whenever item is non-null.
     */
    private org.renvimex.myscadaproject.recipes.DataTableModel tmDataRec = null;
    private ProjectData.RunninghoursItem item = null;

    public CountJDialog(Frame parent, boolean modal, ProjectData.Runninghours runninghours, DataTableModel tmData, int row, int type)
    {
        super(parent, modal);
        initComponents();
        // Running-hours values are whole seconds, so the fraction spinner and its label are
        // hidden, and Set ignores jSpinnerDes on this path.
        jLabelDes.setVisible(false);
        jSpinnerDes.setVisible(false);
        
        this.type = type;

        // An index at or past the end of items maps to tmData.datanewline, so the dialog edits
        // that object instead of a list entry.
        if(row < runninghours.items.size())
            item = runninghours.items.get(row);
        else
            item = tmData.datanewline;

        Integer value;
        switch(type)
        {
            case 1:
                setTitle(bundle.getString("TitleLimitW"));
                jLabelText.setText(String.format(bundle.getString("SetText"), bundle.getString("LimitW")));
                value = item.warningLimit;
                break;
            case 2:
                setTitle(bundle.getString("TitleLimitE"));
                jLabelText.setText(String.format(bundle.getString("SetText"), bundle.getString("LimitE")));
                value = item.errorLimit;
                break;
            default:
                setTitle(bundle.getString("TitleCount"));
                jLabelText.setText(String.format(bundle.getString("SetText"), bundle.getString("COUNT")));
                value = item.count;
                break;
        }

        // The total is split into parts. For example, 100000 s gives 1 day (86400), which leaves
        // 13600. That gives 3 h, which leaves 2800. That gives 46 min, which leaves 40 s.
        jSpinnerDay.setValue(value/(3600*24));
        value %= (3600*24);
        jSpinnerH.setValue(value/3600);
        value %= 3600;
        jSpinnerM.setValue(value/60);
        jSpinnerS.setValue(value%60);
    }

    /**
     * The recipes variant keeps the fraction spinner visible and remembers the cell position for
     * writing back.
     */
    public CountJDialog(Frame parent, boolean modal, org.renvimex.myscadaproject.recipes.DataTableModel tmDataRec, int row, int column)
    {
        super(parent, modal);
        initComponents();
        
        this.tmDataRec = tmDataRec;
        this.row = row;
        this.column = column;

        setTitle(bundle.getString("TitleTime"));
        jLabelText.setText(bundle.getString("SetTime"));

        try   
        {
            // If the cast, time2Double or Double.valueOf fails, the spinners keep their zero
            // defaults. A bad fraction at the Integer.valueOf step fails only after the
            // whole-second spinners are already filled.
            String value = (String)tmDataRec.getValueAt(row, column);
            
            String countText = new Utility().time2Double(value);
            Double countNuber = Double.valueOf(countText);
            // intValue drops the fraction. For example, "3725.250" gives 3725, which splits into 0
            // d, 1 h, 2 min and 5 s.
            int count = countNuber.intValue();
            jSpinnerDay.setValue(count/(3600*24));
            count %= (3600*24);
            jSpinnerH.setValue(count/3600);
            count %= 3600;
            jSpinnerM.setValue(count/60);
            jSpinnerS.setValue(count%60);
                
            String res[];
            // The text after the literal dot is read as an integer. So "050" becomes 50, which the
            // Set handler's %03d writes back as ".050".
            if((res = countText.split("\\.")) != null && res.length >= 2)
            {
                jSpinnerDes.setValue(Integer.valueOf(res[1]));
            }
        }
        catch(Exception e)
        {
            // The exception is reported through data.printStackTrace, and the dialog still opens
            // with whatever values were set.
            data.printStackTrace(e);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonCancel = new JButton();
        jButtonSet = new JButton();
        jLabelText = new JLabel();
        jPanelTime = new JPanel();
        jSpinnerDay = new JSpinner();
        jSpinnerH = new JSpinner();
        jSpinnerM = new JSpinner();
        jSpinnerS = new JSpinner();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabelDes = new JLabel();
        jSpinnerDes = new JSpinner();

        // Closing the window through its frame throws the dialog away without writing anything,
        // the same as Cancel.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(CountJDialog.class, "CountJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(CountJDialog.class, "CountJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelText, org.openide.util.NbBundle.getMessage(CountJDialog.class, "CountJDialog.jLabelText.text")); // NOI18N

        // The models limit entry to days 0–1000, hours 0–23, and minutes and seconds 0–59. Within
        // these ranges, the largest total Set can compute is 86,486,399 seconds, which fits in an
        // int.
        jSpinnerDay.setModel(new SpinnerNumberModel(0, 0, 1000, 1));
        jSpinnerDay.setToolTipText(org.openide.util.NbBundle.getMessage(CountJDialog.class, "CountJDialog.jSpinnerDay.toolTipText")); // NOI18N
        jSpinnerDay.setMinimumSize(new Dimension(46, 20));
        jSpinnerDay.setPreferredSize(new Dimension(46, 20));

        jSpinnerH.setModel(new SpinnerNumberModel(0, 0, 23, 1));
        jSpinnerH.setToolTipText(org.openide.util.NbBundle.getMessage(CountJDialog.class, "CountJDialog.jSpinnerH.toolTipText")); // NOI18N

        jSpinnerM.setModel(new SpinnerNumberModel(0, 0, 59, 1));
        jSpinnerM.setToolTipText(org.openide.util.NbBundle.getMessage(CountJDialog.class, "CountJDialog.jSpinnerM.toolTipText")); // NOI18N

        jSpinnerS.setModel(new SpinnerNumberModel(0, 0, 59, 1));
        jSpinnerS.setToolTipText(org.openide.util.NbBundle.getMessage(CountJDialog.class, "CountJDialog.jSpinnerS.toolTipText")); // NOI18N

        jLabel2.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(CountJDialog.class, "CountJDialog.jLabel2.text")); // NOI18N
        jLabel2.setMaximumSize(new Dimension(8, 20));
        jLabel2.setMinimumSize(new Dimension(8, 20));
        jLabel2.setPreferredSize(new Dimension(8, 20));

        jLabel1.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(CountJDialog.class, "CountJDialog.jLabel1.text")); // NOI18N
        jLabel1.setMaximumSize(new Dimension(8, 20));
        jLabel1.setMinimumSize(new Dimension(8, 20));
        jLabel1.setPreferredSize(new Dimension(8, 20));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(CountJDialog.class, "CountJDialog.jLabel3.text")); // NOI18N

        jLabelDes.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        jLabelDes.setHorizontalAlignment(SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelDes, org.openide.util.NbBundle.getMessage(CountJDialog.class, "CountJDialog.jLabelDes.text")); // NOI18N
        jLabelDes.setMaximumSize(new Dimension(8, 20));
        jLabelDes.setMinimumSize(new Dimension(8, 20));
        jLabelDes.setPreferredSize(new Dimension(8, 20));

        // The fraction range 0–999 matches the three digits written by %03d. Here the arrows step
        // by 10.
        jSpinnerDes.setModel(new SpinnerNumberModel(0, 0, 999, 10));
        jSpinnerDes.setToolTipText(org.openide.util.NbBundle.getMessage(CountJDialog.class, "CountJDialog.jSpinnerDes.toolTipText")); // NOI18N

        GroupLayout jPanelTimeLayout = new GroupLayout(jPanelTime);
        jPanelTime.setLayout(jPanelTimeLayout);
        jPanelTimeLayout.setHorizontalGroup(
            jPanelTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTimeLayout.createSequentialGroup()
                .addComponent(jSpinnerDay, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addGap(18, 18, 18)
                .addComponent(jSpinnerH, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerM, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerS, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelDes, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerDes, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 63, Short.MAX_VALUE))
        );
        jPanelTimeLayout.setVerticalGroup(
            jPanelTimeLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelTimeLayout.createSequentialGroup()
                .addGroup(jPanelTimeLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanelTimeLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabelDes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jSpinnerDes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelTimeLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jSpinnerDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jSpinnerH, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jSpinnerM, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jSpinnerS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3)))
                .addGap(0, 18, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonSet)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonCancel))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelText)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jPanelTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Gives the Set and Cancel buttons the same width; the matching call further down gives
        // them the same height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelText)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 9, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonSet))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonSet});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Leaves both the item and the recipes model untouched.
     */
    private void jButtonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonSetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        // This reverses the constructor's split: days*86400 + h*3600 + m*60 + s. For example, 1 d
        // 3 h 46 min 40 s gives 100000. The casts rely on the Integer values of the
        // SpinnerNumberModels.
        Integer value =(60*60*24)*(Integer)jSpinnerDay.getValue()+(60*60)*(Integer)jSpinnerH.getValue()+60*(Integer)jSpinnerM.getValue()+(Integer)jSpinnerS.getValue();
        // The new value is written straight into the shared item object. CountCellEditor reads
        // that object again after the modal dialog returns.
        if(item != null)
        {
            switch(type)
            {
                case 1:
                    item.warningLimit = value;
                    break;
                case 2:
                    item.errorLimit = value;
                    break;
                case 0:
                default:
                    item.count = value;
                    break;
            }
        }
        else if(tmDataRec != null)
            tmDataRec.setValueAt((value+String.format(".%03d", (Integer)jSpinnerDes.getValue())), row, column);
        
        // Disposing ends the blocking setVisible call in whoever opened the dialog.
        dispose();
    }//GEN-LAST:event_jButtonSetActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonCancel;
    private JButton jButtonSet;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    /**
     * jLabelDes and jSpinnerDes show the fractional part and are visible only for recipe cells.
     */
    private JLabel jLabelDes;
    private JLabel jLabelText;
    private JPanel jPanelTime;
    private JSpinner jSpinnerDay;
    private JSpinner jSpinnerDes;
    private JSpinner jSpinnerH;
    private JSpinner jSpinnerM;
    private JSpinner jSpinnerS;
    // End of variables declaration//GEN-END:variables
}
