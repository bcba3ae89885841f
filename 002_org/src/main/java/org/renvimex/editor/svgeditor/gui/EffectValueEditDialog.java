/*
 * Edits one numeric effect value and its time with two spinners. The constructor turns the
 * incoming strings into doubles with Utility.string2Double and falls back to 0 when a string
 * cannot be parsed. When a definition is given, it clamps the value into param.min..param.max and
 * uses that range and step; without one the value is unbounded. The time spinner runs from 0 to
 * maxTime in steps of 0.1. Save copies both spinners into the public value and time fields and
 * sets is before disposing; Cancel disposes and leaves them untouched, so outside code reads is
 * first. The help button toggles a hint label showing the allowed ranges and resizes the dialog to
 * fit it.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import objects.EffectDef;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class EffectValueEditDialog extends javax.swing.JDialog implements HelpCtx.Provider {
    
    /** Creates new form EffectValueEditDialog */
    public EffectValueEditDialog(java.awt.Frame parent, boolean modal, String value, String time, EffectDef param, double maxTime) {
        super(parent, modal);
        jSpinnerValue = new JSpinner();
        jButtonCancel = new JButton();
        jButtonSave = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jSpinnerTime = new JSpinner();
        jButtonHelp = new JButton();
        jLabelHelp = new JLabel();
        jButtonOnlineHelp = new JButton();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle(NbBundle.getMessage(EffectValueEditDialog.class, "EffectValueEditDialog.title"));
        this.setMinimumSize(new Dimension(240, 120));
        this.setResizable(false);
        
        jButtonCancel.setText(NbBundle.getMessage(EffectValueEditDialog.class, "EffectValueEditDialog.jButtonCancel.text"));
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispose();
            }
        });
        jButtonSave.setText(NbBundle.getMessage(EffectValueEditDialog.class, "EffectValueEditDialog.jButtonSave.text"));
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                is = true;
                // Both spinner models are built from double arguments, so getValue returns a
                // Double and these casts hold.
                EffectValueEditDialog.this.value = (Double)jSpinnerValue.getValue();
                EffectValueEditDialog.this.time = (Double)jSpinnerTime.getValue();
                dispose();
            }
        });
        
        jLabel1.setText(NbBundle.getMessage(EffectValueEditDialog.class, "EffectValueEditDialog.jLabel1.text")); // NOI18N
        
        jLabel2.setText(NbBundle.getMessage(EffectValueEditDialog.class, "EffectValueEditDialog.jLabel2.text")); // NOI18N
        
        jButtonHelp.setFocusPainted(false);
        jButtonHelp.setLabel(NbBundle.getMessage(EffectValueEditDialog.class, "EffectValueEditDialog.jButtonHelp.label")); // NOI18N
        jButtonHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                jLabelHelp.setVisible(!jLabelHelp.isVisible());
                // The arrow shows whether the hint is open (up) or closed (down).
                jButtonHelp.setText(jLabelHelp.isVisible()?"? "+'\u2191':"? "+'\u2193');
                // The height is 170 with the hint hidden and 220 with it shown; the width is kept.
                setSize(getWidth(), 170+(jLabelHelp.isVisible()?50:0));
            }
        });
        
        jLabelHelp.setText(NbBundle.getMessage(EffectValueEditDialog.class, "EffectValueEditDialog.jLabelHelp.text")); // NOI18N
        
        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(NbBundle.getMessage(EffectValueEditDialog.class, "EffectValueEditDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(EffectValueEditDialog.class, "EffectValueEditDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Opens the online help page for the topic key "30".
                openHelp.openHelp("30");
            }
        });
        
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabelHelp, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addComponent(jButtonHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonSave)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonCancel))
                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel2)
                .addComponent(jLabel1))
                .addGap(35, 35, 35)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(jSpinnerValue, javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jSpinnerTime, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE))
                ))
                .addGap(0, 4, Short.MAX_VALUE)
                ))
                .addContainerGap())
        );
        
        // The Cancel, Help and Save buttons share one width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonHelp, jButtonSave});
        
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jSpinnerValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(14, 14, 14))
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jSpinnerTime))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonSave)
                .addComponent(jButtonCancel)
                .addComponent(jButtonHelp))
                .addComponent(jButtonOnlineHelp))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        
        // All four buttons share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonHelp, jButtonOnlineHelp, jButtonSave});
        
        pack();
        this.setFocusable(true);
        ResourceBundle resBund = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
        String helpText = "<html>";
        Utility ut = new Utility();
        // The hint shows the allowed value range, param.min to param.max, formatted with zero
        // decimals; without a definition there is no range to show.
        if (param!=null) {
            helpText += String.format(resBund.getString("POSITION-RANGE-FROM-S-TO-S"), ut.double2String(param.min,0), ut.double2String(param.max,0));
            helpText += "<br>";
        }
        helpText += resBund.getString("TIME-RANGE-FROM-0-TO-100");
        helpText += "</html>";
        jLabelHelp.setText(helpText);
        // The hint starts hidden and is shown only through the help button.
        jLabelHelp.setVisible(false);
        
        // 170 matches the collapsed height used by the help toggle.
        setSize(getWidth(), 170);
        double valueDbl = 0;
        try{
            // An unparseable value becomes 0, which the clamp below then moves into range, e.g. 0
            // becomes 10 when param.min is 10.
            valueDbl = ut.string2Double(value);
        }catch (Exception e){valueDbl=0;}
        
        // clamp the initial value to the effect's range
        if (param!=null && valueDbl<param.min) valueDbl=param.min;
        else if (param!=null && valueDbl>param.max) valueDbl=param.max;
        
        if(param!=null){
            // SpinnerNumberModel rejects an initial value outside its bounds, which is why the
            // value is clamped first. When param.decimal is true the editor gets an empty pattern;
            // otherwise it shows up to eight fraction digits.
            jSpinnerValue.setModel(new SpinnerNumberModel(valueDbl,param.min,param.max,param.step));
            jSpinnerValue.setEditor(new JSpinner.NumberEditor(jSpinnerValue, param.decimal?"":".########"));
        }else{
            // Without a definition the value has no bounds and steps by 1.
            jSpinnerValue.setModel(new SpinnerNumberModel(valueDbl,Double.NEGATIVE_INFINITY,Double.POSITIVE_INFINITY, 1));
            jSpinnerValue.setEditor(new JSpinner.NumberEditor(jSpinnerValue, ".########"));
        }
        double timeDbl = 0;
        try{
            // An unparseable time becomes 0, the lower bound of the time spinner.
            timeDbl = ut.string2Double(time);
        }catch (Exception e){timeDbl=0;}
        // The time is not clamped, so the parsed time must already lie between 0 and maxTime for
        // this model to accept it.
        jSpinnerTime.setModel(new SpinnerNumberModel(timeDbl,0,maxTime, 0.1));
        // The time editor shows at most two fraction digits.
        jSpinnerTime.setEditor(new JSpinner.NumberEditor(jSpinnerTime, ".##"));
    }
    
    /**
     * No help context is given for this dialog.
     */
    public HelpCtx getHelpCtx() {
        return null;
    }
    
    private JButton jButtonCancel;
    private JButton jButtonHelp;
    private JButton jButtonOnlineHelp;
    private JButton jButtonSave;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabelHelp;
    private JSpinner jSpinnerTime;
    private JSpinner jSpinnerValue;

    /**
     * True only after Save; stays false when the dialog is closed or cancelled.
     */
    public boolean is = false;     
    /**
     * The saved value; it stays 0 unless Save was pressed.
     */
    public double value = 0;  
    /**
     * The saved time; it stays 0 unless Save was pressed.
     */
    public double time = 0;   
}
