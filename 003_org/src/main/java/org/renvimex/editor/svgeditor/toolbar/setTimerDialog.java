/*
 * Builds a JavaScript setInterval or setTimeout snippet from an hour, minute, second and
 * millisecond delay chosen in a small dialog, and pastes it into the script editor through
 * CronMakerWidget. The OK button is enabled only while some part of the delay is above zero. It is
 * re-checked from the spinner models on each change and from the raw editor text on each key
 * release. Pressing OK runs insertTimerCode, which sums the delay into milliseconds and pastes the
 * snippet. For a periodic timer in view-script mode, it first scans the script's destroy function
 * for existing this.timerN handles to pick the next number, then adds a matching clearInterval to
 * destroy. The dialog disposes itself after insertion or cancel.
 */
package org.renvimex.editor.svgeditor.toolbar;

import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JSpinner;

import org.apache.commons.lang.StringUtils;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.CustomLabel;

/**
 * <p>
 * setTimerDialog.</p>
 *
 */
public class setTimerDialog extends javax.swing.JDialog {

    /**
     * Creates new form setTimerDialog, which inserts a setInterval or
     * setTimeout snippet into the script editor.
     */
    public setTimerDialog(java.awt.Frame parent, boolean modal, boolean isViewScript) {
        super(parent, modal);
        // initComponents must run first because the spinners it creates are read below when the
        // key listener is attached. isViewScript is assigned afterwards, which is harmless because
        // the change listeners set up there never read it.
        initComponents();
        this.isViewScript = isViewScript;
        Utility.setEditorIcon(this);
        // One listener is shared by all four spinner text fields, and only key releases act on it.
        // This lets the OK state follow text that has been typed but not yet committed to the
        // spinner model.
        keyListener = new KeyListener() {
            @Override
            public void keyTyped(KeyEvent key) {
            }

            @Override
            public void keyPressed(KeyEvent key) {
            }

            @Override
            public void keyReleased(KeyEvent key) {
                refreshOkButtonFromEditors();
            }
        };
        ((JSpinner.DefaultEditor) jSpinnerHour.getEditor()).getTextField().addKeyListener(keyListener);
        ((JSpinner.DefaultEditor) jSpinnerMinute.getEditor()).getTextField().addKeyListener(keyListener);
        ((JSpinner.DefaultEditor) jSpinnerSecond.getEditor()).getTextField().addKeyListener(keyListener);
        ((JSpinner.DefaultEditor) jSpinnerMSecond.getEditor()).getTextField().addKeyListener(keyListener);

        // Sets the initial button state from the model defaults; with the 5-second default, OK
        // starts enabled.
        updateOkButtonState();

    }

    /**
     * Parses each spinner's text field instead of calling getValue, because a JFormattedTextField
     * pushes typed text into the model only once it is committed. Text that is empty or not an
     * integer leaves that part at 0. For example, typing "abc" as hours with every other field at
     * "0" disables OK.
     */
    private void refreshOkButtonFromEditors() {
        int valueHour = 0;
        try {
            valueHour = Integer.valueOf(((JSpinner.DefaultEditor) jSpinnerHour.getEditor()).getTextField().getText());
        } catch (Exception ex) {
        }
        int valueMinute = 0;
        try {
            valueMinute = Integer.valueOf(((JSpinner.DefaultEditor) jSpinnerMinute.getEditor()).getTextField().getText());
        } catch (Exception ex) {
        }
        int valueSecond = 0;
        try {
            valueSecond = Integer.valueOf(((JSpinner.DefaultEditor) jSpinnerSecond.getEditor()).getTextField().getText());
        } catch (Exception ex) {
        }
        int valueMillisecond = 0;
        try {
            valueMillisecond = Integer.valueOf(((JSpinner.DefaultEditor) jSpinnerMSecond.getEditor()).getTextField().getText());
        } catch (Exception ex) {
        }
        // Any single positive part is enough; a negative number typed into a field simply fails
        // its test.
        jButtonOK.setEnabled(valueHour > 0 || valueMinute > 0 || valueSecond > 0 || valueMillisecond > 0);

    }

    /**
     * Reads the committed model values and is called by the constructor and by each spinner's
     * change handler. The int casts depend on the Integer-valued SpinnerNumberModels set in
     * initComponents.
     */
    private void updateOkButtonState() {
        jButtonOK.setEnabled((int) jSpinnerHour.getValue() > 0 || ((int) jSpinnerMinute.getValue() > 0)
                || ((int) jSpinnerSecond.getValue() > 0) || ((int) jSpinnerMSecond.getValue() > 0));
    }

    /**
     * Converts the spinners to one millisecond delay and pastes the snippet. In view-script mode
     * with the periodic box ticked, it then adds a clearInterval for the new handle into destroy,
     * and finally closes the dialog.
     */
    private void insertTimerCode() {
        int maxOnTimerIndex = 0;
        int timerValue = 0;
        Integer spinnerMillisecondValue = (Integer) jSpinnerMSecond.getValue();
        Integer spinnerSecondValue = (Integer) jSpinnerSecond.getValue();
        Integer spinnerMinuteValue = (Integer) jSpinnerMinute.getValue();
        Integer spinnerHourValue = (Integer) jSpinnerHour.getValue();
        // Worked example: 1 h, 2 min, 5 s, 300 ms gives 300 + 5000 + 120000 + 3600000 = 3725300.
        timerValue = spinnerMillisecondValue
                + (spinnerSecondValue * 1000)
                + (spinnerMinuteValue * 60 * 1000)
                + (spinnerHourValue * 60 * 60 * 1000);

        String moveToClipboard;

        if (jCheckBoxPeriodic.isSelected()) {
            String varTimers = "";
            // Only in view-script mode is the interval assigned to a this.timerN property.
            // Otherwise varTimers stays empty, maxOnTimerIndex stays 0, and no clearInterval is
            // added later.
            if (isViewScript) {
                String AppScript = CronMakerWidget.getTextFromJSEditor();
                if (AppScript != null && !AppScript.isBlank()) {
                    //FIND FUNCTION destroy
                    FindScriptFunctions oFindFce = new FindScriptFunctions();

                    // The body of destroy is searched for handles that are already cleared; a
                    // blank result skips the search, so the count starts from 0.
                    String strFceIntervals = oFindFce.getFunctionText(AppScript, "destroy");
                    if (!strFceIntervals.isBlank()) {
                        //find all clearInterval arguments
                        strFceIntervals = strFceIntervals.replaceAll("clearInterval +\\(", "clearInterval(");

                        // substringsBetween returns null when no match is found, which is why the
                        // result is null-checked before the loop.
                        String[] timeoutListArrays = StringUtils.substringsBetween(strFceIntervals, "clearInterval(",
                                ")");

                        if (timeoutListArrays != null && timeoutListArrays.length > 0) {
                            for (String item : timeoutListArrays) {
                                String imtemtrim = item.trim();
                                // Only arguments that begin with this.timer count toward the
                                // index; any other handle expression is ignored.
                                if (imtemtrim.startsWith("this.timer")) {
                                    //index follows the "this.timer" prefix
                                    int iTimerIndex = 0;
                                    try {
                                        // substring(10) drops the ten-character "this.timer"
                                        // prefix, so "this.timer12" yields 12. A non-numeric
                                        // suffix leaves the index at 0.
                                        iTimerIndex = Integer.valueOf((imtemtrim.substring(10)));
                                    } catch (Exception ex) {
                                    }

                                    if(iTimerIndex>maxOnTimerIndex){
                                        maxOnTimerIndex=iTimerIndex;
                                    }
                                }
                            }

                        }
                    }
                }

                // Takes one past the highest index found in destroy. For example, this.timer1 and
                // this.timer3 lead to this.timer4, and a destroy with no such calls leads to
                // this.timer1.
                maxOnTimerIndex++;

                varTimers = "this.timer" + maxOnTimerIndex + " = ";

            }

            // The ProjectData flag chooses whether the callback is written as an arrow function or
            // as function().
            String strMessage = ProjectData.CallbackFunctionWithBracket ? "()=>" : "function()";
            // With the defaults in view-script mode this yields "this.timer1 = setInterval(()=>{
            // ... }, 5000);" when the arrow form is chosen.
            moveToClipboard = varTimers + "setInterval(" + strMessage + "{\n//your code here!\n}, "
                    + timerValue + "); //Interval value in miliseconds\n";
        } else {
            String strMessage = ProjectData.CallbackFunctionWithBracket ? "()=>" : "function()";
            moveToClipboard = "setTimeout(" + strMessage + "{\n//your code here!\n}, "
                    + timerValue + "); //Timeout value in miliseconds\n";
        }

        // This call passes no position, unlike the positioned paste used for destroy below.
        CronMakerWidget.pasteTextIntoJSEditor(moveToClipboard);
        if (jCheckBoxPeriodic.isSelected()) {
            //GET destroy FUNCTION
            if (isViewScript) {
                // The script is read again because the paste above changed the text, so offsets
                // taken from the earlier copy would no longer line up.
                String AppScript = CronMakerWidget.getTextFromJSEditor();
                if (AppScript != null && !AppScript.isBlank()) {
                    //FIND FUNCTION destroy
                    FindScriptFunctions oFindFce = new FindScriptFunctions();
                    // parseFunction locates destroy, and getPosTextFceTo then supplies the offset
                    // where the clearInterval call is pasted.
                    oFindFce.parseFunction(AppScript, "destroy", false);
                    int iPositionInsert = oFindFce.getPosTextFceTo();
                    //Test AND Position Insert in Editor of destroy
                    String strEndOn = AppScript.substring(iPositionInsert - 1, iPositionInsert);

                    String strMessage = "";
                    // The newline is placed after the call when one already precedes it, and
                    // before the call otherwise, so the call sits on its own line. maxOnTimerIndex
                    // is the same number used for the interval's handle.
                    if (strEndOn.startsWith("\n")) {
                        strMessage = "clearInterval(this.timer" + maxOnTimerIndex + ");\n";
                    } else {
                        strMessage = "\nclearInterval(this.timer" + maxOnTimerIndex + ");";
                    }
                    CronMakerWidget.pasteTextIntoJSEditor(strMessage, iPositionInsert);
                }
            }

        }

        // Hiding and then disposing the dialog releases its window once the code has been
        // inserted.
        this.setVisible(false);
        this.dispose();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new CustomLabel("Clock");
        jSpinnerHour = new javax.swing.JSpinner();
        jLabel2 = new javax.swing.JLabel();
        jSpinnerMinute = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jSpinnerSecond = new javax.swing.JSpinner();
        jSpinnerMSecond = new javax.swing.JSpinner();
        jLabel5 = new javax.swing.JLabel();
        jCheckBoxPeriodic = new javax.swing.JCheckBox();
        jButtonOK = new CustomButton().OK();
        jButtonCancel = new CustomButton().Cancel();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Closing the window disposes the dialog exactly as Cancel does, without inserting
        // anything.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.title")); // NOI18N

        jLabel1.setFont(new java.awt.Font("Lucida Grande", 1, 18)); // NOI18N
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/Clock.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jLabel1.text")); // NOI18N

        // Hours start at 0 with a minimum of 0, no maximum (null) and a step of 1.
        jSpinnerHour.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
        jSpinnerHour.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onHourChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jLabel2.text")); // NOI18N

        // Minutes range from 0 to 60 in steps of 1.
        jSpinnerMinute.setModel(new javax.swing.SpinnerNumberModel(0, 0, 60, 1));
        jSpinnerMinute.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onMinuteChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jLabel4.text")); // NOI18N

        // Seconds default to 5, the only non-zero default, so an untouched dialog produces a 5000
        // ms timer.
        jSpinnerSecond.setModel(new javax.swing.SpinnerNumberModel(5, 0, 60, 1));
        jSpinnerSecond.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onSecondChanged();
            }
        });

        // Milliseconds range from 0 to 999, and the arrows move the value by 100.
        jSpinnerMSecond.setModel(new javax.swing.SpinnerNumberModel(0, 0, 999, 100));
        jSpinnerMSecond.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onMillisecondChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jLabel5.text")); // NOI18N

        // Ticked by default, so the dialog produces setInterval unless the user unticks it.
        jCheckBoxPeriodic.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPeriodic, org.openide.util.NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jCheckBoxPeriodic.text")); // NOI18N

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Add-icon.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // OK is the only path to insertTimerCode, and it is disabled whenever the delay is
                // zero.
                insertTimerCode();
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Cancel closes the dialog without touching the editor.
                setVisible(false);
                dispose();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showOnlineHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOK)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jCheckBoxPeriodic)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jSpinnerHour, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerMinute, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel3)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerSecond, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel4)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerMSecond, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel5)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // OK and Cancel share one width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        // Hour, minute and second spinners share one width; the millisecond spinner keeps its own
        // preferred width of 60.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jSpinnerHour, jSpinnerMinute, jSpinnerSecond});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(31, 31, 31)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerHour, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jSpinnerMinute, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(jSpinnerSecond, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(jSpinnerMSecond, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxPeriodic)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 26, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK))
                    .addComponent(jButtonOnlineHelp))
                .addGap(15, 15, 15))
        );

        // All three buttons are given the same height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        // All four spinners are given the same height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jSpinnerHour, jSpinnerMSecond, jSpinnerMinute, jSpinnerSecond});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Static because it uses no dialog state; it only passes a fixed help key to openHelp.
     */
    private static void showOnlineHelp() {
        openHelp.openHelp("64");
    }

    /**
     * Each of the four spinner change handlers only re-evaluates the OK button from the committed
     * model values.
     */
    private void onHourChanged() {
        updateOkButtonState();
    }

    private void onMinuteChanged() {
        updateOkButtonState();
    }

    private void onSecondChanged() {
        updateOkButtonState();
    }

    private void onMillisecondChanged() {
        updateOkButtonState();
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    /**
     * Its enabled state is kept in step by both updateOkButtonState and
     * refreshOkButtonFromEditors.
     */
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JCheckBox jCheckBoxPeriodic;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JSpinner jSpinnerHour;
    private javax.swing.JSpinner jSpinnerMSecond;
    private javax.swing.JSpinner jSpinnerMinute;
    private javax.swing.JSpinner jSpinnerSecond;
    // End of variables declaration//GEN-END:variables
    private KeyListener keyListener = null;

    /**
     * Set once in the constructor; it decides whether an interval is bound to this.timerN and
     * whether a clearInterval is added to destroy.
     */
    private boolean isViewScript;
}
