/*
 * Turns a duration entered in four spinners into a JavaScript timer snippet. Pressing OK sums
 * hours, minutes, seconds and milliseconds into one millisecond count, writes a setInterval call
 * (periodic box checked) or a setTimeout call to textInsert, and closes the dialog. Cancel and the
 * window close button leave textInsert empty. For periodic timers in script view, it looks for
 * clearInterval(this.timerN) calls in the destroy function of textCEF, names the new timer one
 * past the highest N and records that number in intDestroy. OK is enabled only while some field is
 * above zero.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.apache.commons.lang.StringUtils;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.CustomLabel;
import org.openide.util.NbBundle;

public class setTimerDialog extends javax.swing.JDialog {
 
	
	//KeyListener
	private KeyListener keyListener = null;

	
	//Public property
	public String textInsert="";
        /**
         * Stays -1 unless OK is pressed with the periodic box checked in script view; it then
         * holds the number used in the generated this.timer name.
         */
        public int intDestroy=-1;
        private final boolean isViewScript; 
        /**
         * Script source whose destroy function is searched for existing timer numbers; null or
         * blank means numbering starts at 1.
         */
        private final String textCEF;
	
    public setTimerDialog(java.awt.Frame parent, boolean modal,boolean isViewScript,String textCEF) {
        super(parent, modal);

	       
	// Builds the components first, because the key listener below is attached to the spinner
	// editors' text fields that this call creates.
	initComponents();

	//Variables
	
	
        this.isViewScript=isViewScript;
        this.textCEF=textCEF;
	//Icon
	Utility.setEditorIcon(this); 
	
	
	//Key listener
	keyListener = new KeyListener() { 
		
		public void keyPressed(final KeyEvent event) {
			//nothing
		}
		
		public void keyReleased(final KeyEvent event) {
			// Reads the raw text rather than the spinner value, because a formatted spinner field
			// only commits to the model on focus loss or Enter; this keeps OK in step with what is
			// typed.
			checkTextFieldsForOk();				
		}
		
		public void keyTyped(final KeyEvent event) {
			//nothing

		}

	};
	
	((JSpinner.DefaultEditor) jSpinnerHour.getEditor()).getTextField().addKeyListener(keyListener);
	((JSpinner.DefaultEditor) jSpinnerMinute.getEditor()).getTextField().addKeyListener(keyListener);
	((JSpinner.DefaultEditor) jSpinnerSecond.getEditor()).getTextField().addKeyListener(keyListener);
	((JSpinner.DefaultEditor) jSpinnerMSecond.getEditor()).getTextField().addKeyListener(keyListener);

	// Sets OK's initial state from the model values.
	updateOkButton();

    }


	/**
	 * Parses each editor's current text and counts empty or non-integer text as 0. For example,
	 * hour 0, minute 0, second field emptied and millisecond 0 disables OK, even though the second
	 * spinner's model still holds 5.
	 */
	private void checkTextFieldsForOk() {
	
	Integer intHour=0;
	try {
	 intHour=Integer.valueOf(((JSpinner.DefaultEditor) jSpinnerHour.getEditor()).getTextField().getText());
	 } catch (Exception ex)  { }

	Integer intMinute=0;
	try {
	 intMinute=Integer.valueOf(((JSpinner.DefaultEditor) jSpinnerMinute.getEditor()).getTextField().getText());
	 } catch (Exception ex)  { }

	Integer intSecond=0;
	try {
	 intSecond=Integer.valueOf(((JSpinner.DefaultEditor) jSpinnerSecond.getEditor()).getTextField().getText());
	 } catch (Exception ex)  { }

	Integer intMSecond=0;
	try {
	 intMSecond=Integer.valueOf(((JSpinner.DefaultEditor) jSpinnerMSecond.getEditor()).getTextField().getText());
	 } catch (Exception ex)  { }


	jButtonOK.setEnabled(
	(intHour>0) ||
	(intMinute>0) ||
	(intSecond>0) ||
	(intMSecond>0)
			   );

	}

	

	/**
	 * Runs on OK: it builds the snippet from the spinner model values, stores it and the timer
	 * number, then hides and disposes the dialog.
	 */
	private void buildScriptText() {
		
		int lastTimer=0;
		//Build Script command
		Integer intMSecond=(Integer)jSpinnerMSecond.getValue();
		Integer intSecond=(Integer)jSpinnerSecond.getValue();		
		Integer intMinute=(Integer)jSpinnerMinute.getValue();
		Integer intHour=(Integer)jSpinnerHour.getValue();
		// Converts everything to milliseconds; for example, 1 h, 2 min, 3 s and 400 ms give 400 +
		// 3000 + 120000 + 3600000 = 3723400.
		Integer intInsert=intMSecond+intSecond*1000+intMinute*60*1000+intHour*60*60*1000;
		String t="";
		// Periodic builds setInterval, otherwise setTimeout; only the periodic branch in script
		// view adds an assignment to a this.timer name in front.
		if (jCheckBoxPeriodic.isSelected()) {
                    //Build cycle changes for script view
                    if (isViewScript) {

                       int intMax=0;

                        // With no usable script text intMax stays 0, so the first generated name
                        // is this.timer1.
                        if ((textCEF!=null)&&(!textCEF.isBlank())) { 

                           //Find destroy function
                           FindScriptFunctions fsf=new FindScriptFunctions();
                           String strFunctionDestroy=fsf.getFunctionText(textCEF,"destroy");
                           if (!strFunctionDestroy.isBlank()) {
                            //Find all this.timer
                            strFunctionDestroy = strFunctionDestroy.replaceAll("clearInterval +\\(", "clearInterval(");
                            // Spaces between clearInterval and its bracket were removed just above
                            // so every call matches this delimiter; each match is the argument
                            // text up to the first closing bracket.
                            String[] arrayTimer=StringUtils.substringsBetween (strFunctionDestroy,"clearInterval(",")");
                            if ((arrayTimer!=null)&&(arrayTimer.length>0)) {
                                for (String strTimer:arrayTimer) {
                                     strTimer=strTimer.trim();
                                     int intTimer=0;

                                     // Only arguments of the form this.timerN count. substring(10)
                                     // drops the ten characters of this.timer, so this.timer3
                                     // gives 3, and a non-numeric rest such as this.timerX leaves
                                     // intTimer at 0.
                                     if (strTimer.startsWith("this.timer")) {

                                         try {
                                          intTimer=Integer.valueOf(strTimer.substring(10));
                                         } catch (Exception ex) { }


                                       if (intTimer>intMax) intMax=intTimer;

                                     }
                                }

                            }

                           }

                        }
                        
                        // The new number is one past the highest found; for example,
                        // clearInterval(this.timer2) and clearInterval(this.timer5) in destroy
                        // give this.timer6 = .
                        intMax++;
                        t="this.timer"+intMax+" = ";
                        lastTimer=intMax;
                    }
                    
                    String val="setInterval(function()";
                    // The project-wide flag picks arrow-function syntax over the function keyword
                    // for the callback.
                    if (ProjectData.CallbackFunctionWithBracket)
                        val="setInterval(()=>";
                    
                    
                    // Appends to the this.timerN prefix when there is one; with 5 seconds and the
                    // arrow flag set this yields this.timer1 = setInterval(()=>{ ... }, 5000);
                    t+=val+"{\n//your code here!\n}, "+intInsert.toString()+"); //Interval value in miliseconds\n";
		  
                } else {
			
                    String val="setTimeout(function()";
                    if (ProjectData.CallbackFunctionWithBracket)
                        val="setTimeout(()=>";
                    
			// Assigns rather than appends, so a one-shot timer is never given a this.timer name.
			t=val+"{\n//your code here!\n}, "+intInsert.toString()+"); //Timeout value in miliseconds\n";
		
                }
		this.textInsert=t;
                
                if ((jCheckBoxPeriodic.isSelected()) && (isViewScript)) {

                    this.intDestroy=lastTimer;
                }
		// When the dialog is modal, hiding it returns control to the code that showed it, which
		// can then read textInsert and intDestroy.
		this.setVisible(false);
      		this.dispose();
             
                

		}
     
	/**
	 * Applies the same rule as checkTextFieldsForOk, but on the committed model values; it runs
	 * from every spinner change listener and once at construction.
	 */
	private void updateOkButton() {
    
	jButtonOK.setEnabled(
		((Integer)jSpinnerHour.getValue())>0 ||
		((Integer)jSpinnerMinute.getValue())>0 ||
		((Integer)jSpinnerSecond.getValue())>0 ||
		((Integer)jSpinnerMSecond.getValue())>0
	);            
            
            
	}

	
	/**
	 * Static because it uses no dialog state; it opens the help page under a fixed identifier.
	 */
	private static void openOnlineHelp() {
	openHelp.openHelp("64");
	
	}

	
	/**
	 * Each spinner's change listener reaches updateOkButton through one of these four methods.
	 */
	private void onHourChanged() {
		updateOkButton();
	}


	private void onMinuteChanged() {
		updateOkButton();
	}

	
	private void onSecondChanged() {
		updateOkButton();
	}

	
	private void onMillisecondChanged() {
		updateOkButton();
	}

	
/**
 * Components created in initComponents; none of them exists before the constructor's first call.
 */
private JButton jButtonCancel;
    private JButton jButtonOK;
    private JButton jButtonOnlineHelp;
    private JCheckBox jCheckBoxPeriodic;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JSpinner jSpinnerHour;
    private JSpinner jSpinnerMSecond;
    private JSpinner jSpinnerMinute;
    private JSpinner jSpinnerSecond;

    /**
     * Creates and lays out every component and wires the listeners; the constructor must call it
     * before it touches any field below.
     */
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        jLabel1 = new CustomLabel("Clock");
        jSpinnerHour = new JSpinner();
        jLabel2 = new JLabel();
        jSpinnerMinute = new JSpinner();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jSpinnerSecond = new JSpinner();
        jSpinnerMSecond = new JSpinner();
        jLabel5 = new JLabel();
        jCheckBoxPeriodic = new JCheckBox();
        // The three buttons come from CustomButton calls; icons, texts and listeners are added to
        // them further down.
        jButtonOK = new CustomButton().OK();
        jButtonCancel = new CustomButton().Cancel();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Closing the window disposes the dialog without running buildScriptText, so it acts like
        // Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.title")); // NOI18N

        // Style 1 is Font.BOLD, so the heading is bold 18 point.
        jLabel1.setFont(new java.awt.Font("Lucida Grande", 1, 18));
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/Clock.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jLabel1.text")); // NOI18N

        // Hours have a lower bound of 0 and no upper bound; the other spinners are capped below.
        jSpinnerHour.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
        jSpinnerHour.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onHourChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jLabel2.text")); // NOI18N

        // Minutes and seconds accept 0 to 60 inclusive, so 60 is allowed and simply adds a full
        // hour or minute to the total.
        jSpinnerMinute.setModel(new javax.swing.SpinnerNumberModel(0, 0, 60, 1));
        jSpinnerMinute.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onMinuteChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jLabel4.text")); // NOI18N

        // Seconds start at 5, which is why OK is enabled when the dialog opens.
        jSpinnerSecond.setModel(new javax.swing.SpinnerNumberModel(5, 0, 60, 1));
        jSpinnerSecond.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onSecondChanged();
            }
        });

        // Milliseconds run from 0 to 999 and the arrows step by 100; typed values in between, such
        // as 250, are still accepted by the model.
        jSpinnerMSecond.setModel(new javax.swing.SpinnerNumberModel(0, 0, 999, 100));
        jSpinnerMSecond.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onMillisecondChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jLabel5.text")); // NOI18N

        // Periodic is the default, so OK produces setInterval unless the box is cleared.
        jCheckBoxPeriodic.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPeriodic, NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jCheckBoxPeriodic.text")); // NOI18N

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Add-icon.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jButtonOK.text")); // NOI18N
        // Only this listener produces output; every other way of closing leaves textInsert empty.
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buildScriptText();
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVisible(false);
                dispose();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(setTimerDialog.class, "setTimerDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setTimerDialog.openOnlineHelp();
            }
        });

        // Horizontally, the button row puts help at the left, then a stretchable gap, then OK and
        // Cancel 18 pixels apart; the heading, checkbox and spinner row share the left edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOK)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jCheckBoxPeriodic)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jSpinnerHour, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jSpinnerMinute, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel3)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jSpinnerSecond, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel4)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jSpinnerMSecond, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel5)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // OK and Cancel get equal widths, and so do the hour, minute and second spinners; the
        // millisecond spinner is left out and keeps its own preferred width of 60.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonOK});
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jSpinnerHour, jSpinnerMinute, jSpinnerSecond});
        // Vertically, from top to bottom: heading, a 31 pixel gap, the spinner row aligned on
        // baseline, an 18 pixel gap, the checkbox, a preferred 26 pixel gap that can grow, the
        // buttons, and a 15 pixel bottom margin.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(31, 31, 31)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jSpinnerHour, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jSpinnerMinute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(jSpinnerSecond, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(jSpinnerMSecond, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxPeriodic)
                .addPreferredGap(ComponentPlacement.RELATED, 26, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK))
                    .addComponent(jButtonOnlineHelp))
                .addGap(15, 15, 15))
        );
        // All three buttons share one height, and all four spinners share one height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jSpinnerHour, jSpinnerMSecond, jSpinnerMinute, jSpinnerSecond});

        // pack sizes the dialog to the layout's preferred size, so no explicit size is set.
        pack();
    }                

    
}
