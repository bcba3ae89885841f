package com.jaltatro.cronMaker.swing;

import com.jaltatro.cronMaker.domain.CronCalculator;
import com.jaltatro.cronMaker.domain.CronField;
import com.jaltatro.cronMaker.domain.CronFormat;
import com.jaltatro.cronMaker.domain.Day;
import com.jaltatro.cronMaker.domain.Month;
import com.jaltatro.cronMaker.domain.Rank;
import com.jaltatro.cronMaker.swing.exception.InvalidCronExpressionException;
import com.jaltatro.cronMaker.swing.exception.InvalidDaysEntryException;
import com.jaltatro.cronMaker.swing.exception.InvalidHoursEntryException;
import com.jaltatro.cronMaker.swing.exception.InvalidMinutesEntryException;
import com.jaltatro.cronMaker.swing.exception.InvalidMonthsEntryException;
import com.jaltatro.cronMaker.swing.exception.NoWeekdaySelectedException;
import com.jaltatro.cronMaker.util.CronMakerUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.BadLocationException;

import lombok.SneakyThrows;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.project.Project;
import org.openide.util.ImageUtilities;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * All tab inputs are fields, so the panel builders and the cron builders, which run in different
 * methods, read the same components.
 */
public class CronMakerWidget extends JPanel {

    /**
     * Source of every label and tab title; init reads it on its first lines, so setResourceBundle
     * must come first, as showScreen arranges.
     */
    private ResourceBundle resourceBundle;
    
    //Minutes panel
    private JTextField minutesPanelTxtMinutes;

    //Hourly panel
    private JTextField hourlyPanelTxtHours;
    private RCHourSelector hourlyPanelExactTime;
    private ButtonGroup hourlyPanelRadioButtonGroupHourly;

    //Daily panel
    private JTextField dailyPanelTxtDays;
    private ButtonGroup dailyPanelRadioButtonGroupDaily;
    private RCHourSelector dailyPanelExactTime;

    //Weekly panel
    private JCheckBox weeklyPanelChkMonday;
    private JCheckBox weeklyPanelChkTuesday;
    private JCheckBox weeklyPanelChkWednesday;
    private JCheckBox weeklyPanelChkThursday;
    private JCheckBox weeklyPanelChkFriday;
    private JCheckBox weeklyPanelChkSaturday;
    private JCheckBox weeklyPanelChkSunday;

    //Monthly panel
    private ButtonGroup monthlyPanelRadioButtonGroupDaily;
    private JTextField monthlyPanelDay;
    private JTextField monthlyPanelMonth;
    /**
     * Read when the second monthly radio is chosen; the one-based position of its value in
     * Rank.values() becomes the number after '#'.
     */
    private RCRankSelector monthlyPanelRank;
    private RCWeekDaySelector monthlyPanelWeekDay;
    private JTextField monthlyPanelMonth2;
    private RCHourSelector monthlyPanelExactTime;

    //Yearly panel
    private ButtonGroup yearlyPanelRadioButtonGroupDaily;
    private RCMonthSelector yearlyPanelMonth;
    private JTextField yearlyPanelDay;
    private RCRankSelector yearlyPanelRank;
    private RCWeekDaySelector yearlyPanelWeekDay;
    private RCMonthSelector yearlyPanelMonth2;

    //Tabs of all panels
    private JTabbedPane tabbedPane;

    /**
     * Backing model of the run table: column 0 holds the 1-based order number, column 1 the
     * formatted date; fillTable refills it and any invalid entry empties it.
     */
    private DefaultTableModel resultList;

    private final CronMakerUtil cronMakerUtil;
    /**
     * Start instant for the run calculation, shared by all tabs: init sets it to today at noon,
     * and each tab builder except Minutes overwrites only its hour and minute through setTime, so
     * the date part stays the day init ran.
     */
    private Date date;
    /**
     * Shows the current expression; onGenerateCronExpression decides which of the two forms it
     * finally holds.
     */
    private JTextField resultPanelCronFormat;
    private JLabel resultPanelStartTime;
    /**
     * Unlike the other time selectors, this one and yearlyPanelExactTime are created inside
     * makeWeeklyPanel and makeYearlyPanel, so those methods must run before the timer first reads
     * them, which init ensures by adding the tabs before starting it.
     */
    private RCHourSelector weeklyPanelExactTime;
    private RCHourSelector yearlyPanelExactTime;
    @SuppressWarnings("FieldMayBeFinal")
    private JFrame frame;
    
    /**
     * Repeating one-second timer started at the end of init; it keeps polling the inputs until
     * closeMe or the frame's windowClosing listener stops it.
     */
    public Timer timer;
    
    /**
     * The second-form expression last produced, empty until the first build and after an invalid
     * entry; OK delivers this value, and nothing while it is empty.
     */
    public String convCronString = "";
    
    /**
     * Static, so it is shared by every widget: each showScreen call replaces it, and doButton1 of
     * any open widget then writes into the last field given, or builds the script snippet when it
     * is null.
     */
    public static JTextField tf = null;

    /**
     * Optional receiver of the script snippet; when set it takes the place of pasting into the
     * selected script editor. It is consulted only while tf is null.
     */
    private Consumer<String> insertFce = null;
    
    /**
     * Only the layout and the helper are made here; no input exists until init runs.
     */
    public CronMakerWidget() {
        super(new BorderLayout());
        this.cronMakerUtil = new CronMakerUtil();
    }

    public void setResourceBundle(ResourceBundle resourceBundle) {
        this.resourceBundle = resourceBundle;
    }

    /**
     * Builds every input and tab, the result panel and the buttons, then starts polling. The order
     * of addTab calls below fixes the indices getCronExpression maps: 0 Minutes through 5 Yearly.
     */
    public void init(){
        // Truncates the current time to the start of the day so that the hour and minute later
        // applied by setTime land on today.
        date = new DateTime().toDateMidnight().toDate();
        // Start at noon
        date = new DateTime(date).plus(43200000L).toDate();
        
        tabbedPane = new JTabbedPane();

        //Minutes panel
        minutesPanelTxtMinutes = new JTextField("1", 3);

        //Hourly panel
        hourlyPanelTxtHours = new JTextField("1", 3);
        hourlyPanelExactTime = new RCHourSelector();
        hourlyPanelRadioButtonGroupHourly = new ButtonGroup();

        //Daily panel
        dailyPanelTxtDays = new JTextField("1", 3);
        dailyPanelRadioButtonGroupDaily = new ButtonGroup();
        dailyPanelExactTime = new RCHourSelector();

        //Weekly panel
        weeklyPanelChkMonday = new JCheckBox(resourceBundle.getString("monday"), false);
        weeklyPanelChkTuesday = new JCheckBox(resourceBundle.getString("tuesday"), false);
        weeklyPanelChkWednesday = new JCheckBox(resourceBundle.getString("wednesday"), false);
        weeklyPanelChkThursday = new JCheckBox(resourceBundle.getString("thursday"), false);
        weeklyPanelChkFriday = new JCheckBox(resourceBundle.getString("friday"), false);
        weeklyPanelChkSaturday = new JCheckBox(resourceBundle.getString("saturday"), false);
        weeklyPanelChkSunday = new JCheckBox(resourceBundle.getString("sunday"), false);
        //Monthly panel
        monthlyPanelRadioButtonGroupDaily = new ButtonGroup();
        monthlyPanelDay = new JTextField("1", 3);
        monthlyPanelMonth = new JTextField("1", 3);
        monthlyPanelRank = new RCRankSelector();
        monthlyPanelWeekDay = new RCWeekDaySelector();
        monthlyPanelMonth2 = new JTextField("1", 3);
        
        monthlyPanelExactTime = new RCHourSelector();

        //Yearly panel
        yearlyPanelRadioButtonGroupDaily = new ButtonGroup();
        yearlyPanelMonth = new RCMonthSelector();
        yearlyPanelDay = new JTextField("1", 3);
        yearlyPanelRank = new RCRankSelector();
        yearlyPanelWeekDay = new RCWeekDaySelector();
        yearlyPanelMonth2 = new RCMonthSelector();

        tabbedPane.addTab(resourceBundle.getString("title.minutes"), makeMinutesPanel());
        tabbedPane.addTab(resourceBundle.getString("title.hourly"), makeHourlyPanel());
        tabbedPane.addTab(resourceBundle.getString("title.daily"), makeDailyPanel());
        tabbedPane.addTab(resourceBundle.getString("title.weekly"), makeWeeklyPanel());
        tabbedPane.addTab(resourceBundle.getString("title.monthly"), makeMonthlyPanel());
        tabbedPane.addTab(resourceBundle.getString("title.yearly"), makeYearlyPanel());

        tabbedPane.setSelectedIndex(4); // Preset Monthly
        
        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.setBorder(BorderFactory.createTitledBorder(resourceBundle.getString("genCronExp")));
        centerPanel.add(tabbedPane, BorderLayout.CENTER);
        
        JPanel topPanel = new JPanel(new BorderLayout());        
        topPanel.add(centerPanel, BorderLayout.NORTH);
        topPanel.add(makeResultPanel(), BorderLayout.CENTER);
        
        add(topPanel,BorderLayout.CENTER);
        
        JButton btnOK = new JButton("OK");
        // OK runs doButton1, which refreshes the expression at once and delivers it after a short
        // delay.
        btnOK.addActionListener((ActionEvent e) -> {
            doButton1();
        });
        // The SVG icon is tried first; if loading or converting it throws, the PNG with the same
        // base name is used instead.
        try {
            btnOK.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/ok_24px.svg")));
        } catch (Exception ex) {
            btnOK.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/ok_24px.png")));
        }
        
        JButton btnCancel = new JButton("Cancel");
        btnCancel.addActionListener((ActionEvent e) -> {
            doButton2();
        });
        try {
            btnCancel.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/cls2.svg")));
        } catch (Exception ex) {
            btnCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls2.png")));
        }
        
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        buttonPanel.add(btnOK);
        buttonPanel.add(btnCancel);
        add(buttonPanel, BorderLayout.SOUTH);
        
        // Monday is preselected so the Weekly tab yields a valid expression rather than
        // NoWeekdaySelectedException when first opened.
        weeklyPanelChkMonday.setSelected(true);

        // Started last, after every field above exists, because the first tick reads all inputs of
        // the selected tab; javax.swing.Timer fires on the event thread, so the handler may touch
        // Swing components directly.
        timer = new Timer(1000, new ActionListener() {
        	public final void actionPerformed(ActionEvent evt) {
        		onGenerateCronExpression();
        	}
        });
        timer.setRepeats(true);
        timer.start();
    }
    
    
    /**
     * Stops polling and, when the widget was opened through showScreen, hides and disposes its
     * frame; a widget constructed directly has no frame, so only its timer stops.
     */
    public void closeMe() {
	timer.stop();
	timer.setRepeats(false);
	if (frame != null) {
            frame.setVisible(false);
            frame.dispose();
        }
    }

    /**
     * Cancel closes without delivering anything.
     */
    public void doButton2() {
	closeMe();
    }

    /**
     * The one-shot 200 ms timer fires on the event thread only after this method returns. By then
     * the synchronous onGenerateCronExpression call below has refreshed convCronString from the
     * current input. An invalid entry has left it empty: nothing is delivered and the window stays
     * open, its result cleared.
     */
    public void doButton1() {
	// This local timer is separate from the polling timer field; it is not stored, and closeMe
	// stops only the field one.
	Timer timer = new Timer(200, new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                String logROW;
                if (convCronString.isEmpty()) {
                    return;
                }
                
                if (tf == null) {
                    // Chooses the callback syntax of the snippet: '()=>' when
                    // ProjectData.CallbackFunctionWithBracket is true, otherwise 'function()'.
                    String strFce = ProjectData.CallbackFunctionWithBracket ? "()=>" : "function()";
                    // The snippet requires the cron module and creates a CronJob with the kept
                    // expression, the callback with a placeholder body, null and true as
                    // arguments.
                    logROW = "var CronJob = require('cron').CronJob;\nnew CronJob('"+convCronString+"', "+strFce+"{\n  //your code here\n}, null, true);\n";

                    // A caller-supplied insert function wins over pasting; pasteTextIntoJSEditor
                    // does nothing when no selected script editor backed by a file is found.
                    if (insertFce != null) {
                        insertFce.accept(logROW);
                    }else{
                        pasteTextIntoJSEditor(logROW);
                    }
                }else{
                    // With a target field only the bare expression is written, without any
                    // snippet.
                    tf.setText(convCronString);
                }
                closeMe();
            }
        });
        timer.setRepeats(false);
        timer.start();
        onGenerateCronExpression();
    }
    
    
    // Zjistí, zda je na pracovní ploše otevřeno editační okno se skriptem
    public static boolean checkOpenJSEditor() {
	String fl = ProjectData.VariablesTopComponentFiles;
	Set<? extends org.openide.windows.Mode> modes = WindowManager.getDefault().getModes();
	for (org.openide.windows.Mode mode : modes) {
	    for(TopComponent topComponent: WindowManager.getDefault().getOpenedTopComponents(mode)) {
		try {
		    String tooltiptext = topComponent.getToolTipText();
		    Object obj = topComponent.getClientProperty("mySCRIPT");
		    if (tooltiptext != null && tooltiptext.startsWith(fl) && obj != null) {
			return true;
		    }
		}catch(java.lang.Exception ex) {
		}
	    }
	}
	return false;
    }
    // Vloží text na pozici kurzoru do javascriptového editoru
    public static void pasteTextIntoJSEditor(String syStr) {
	// Unlike the overloads below, this looks only at each mode's selected component and ignores
	// the tooltip; it needs the client property mySCRIPT and a non-blank file property. Modes are
	// visited in the order the window manager's set yields them, and the first qualifying
	// component ends the search.
	Mode ownMode;
	TopComponent currentComponent;
	Set<? extends org.openide.windows.Mode> modes = WindowManager.getDefault().getModes();
	// Zjistím jenom ten, který je aktivní
	for (org.openide.windows.Mode mode : modes) {
	    ownMode = mode;
	    currentComponent = ownMode.getSelectedTopComponent();
	    if (currentComponent == null) { // Neni zadny aktivni
		continue;
	    }
	    Object obj = currentComponent.getClientProperty("mySCRIPT");
	    if (obj == null) { // Neni javascriptovym editorem
		continue;
	    }
	    String fl = (String) currentComponent.getClientProperty("file");
	    if (fl == null || fl.isBlank()) { // Javascriptovy editor nepoužívá skripty ze skutečného souboru a tudy cesta nevede!!!!
		continue;
	    }
	    // The editor client property holds the component's editor; when it is missing the search
	    // stops instead of trying the remaining modes.
	    org.openide.text.CloneableEditor ed = (org.openide.text.CloneableEditor) currentComponent.getClientProperty("editor");
	    if (ed == null) { // Editor uzavřen
		break;
	    }
	    // Deleting the selection first makes the insertion replace any selected text; the caret
	    // then sits where the selection began, which is where syStr goes.
	    ed.getEditorPane().replaceSelection("");
	    try {
		ed.getEditorPane().getDocument().insertString(ed.getEditorPane().getCaretPosition(), syStr, null);
	    } catch (BadLocationException ex) {}
	    break;
	}
    }	
    
    // Vloží text na požadovanou pozici kurzoru
    public static void pasteTextIntoJSEditor(String syStr, int pos) {
	// Inserts at a caller-given offset into editors whose tooltip starts with
	// ProjectData.VariablesTopComponentFiles and that carry mySCRIPT. The break leaves only the
	// inner loop, so later modes are still searched and the first matching editor in each mode
	// gets the text. The prefix must be non-null: startsWith(null) throws and nothing here catches
	// it.
	String fl = ProjectData.VariablesTopComponentFiles;
	Set<? extends org.openide.windows.Mode> modes = WindowManager.getDefault().getModes();

	for (org.openide.windows.Mode mode : modes) {
	    for (TopComponent topComponent : WindowManager.getDefault().getOpenedTopComponents(mode)) {
		String tooltiptext = topComponent.getToolTipText();
		Object obj = topComponent.getClientProperty("mySCRIPT");
		if (tooltiptext == null || !tooltiptext.startsWith(fl) || obj == null) {
		    continue;
		}
		org.openide.text.CloneableEditor ed = (org.openide.text.CloneableEditor) topComponent.getClientProperty("editor");

		if (ed == null) {
		    break;
		}
		// The selection is deleted before inserting, so pos counts in the shortened text; an
		// offset past its end raises BadLocationException, which is ignored and leaves the
		// document without the new text.
		ed.getEditorPane().replaceSelection("");
		try {  
		    ed.getEditorPane().getDocument().insertString(pos, syStr, null);
		} catch (BadLocationException ex) {}
		break;
	    }
	}
    }
    
    // Vrátí obsah javascriptového editoru
    public static String getTextFromJSEditor() {
	// Stays null when no matching editor is found. Because break leaves only the inner loop, each
	// mode holding a matching editor assigns syStr again, and the last such mode visited wins.
	String syStr=null;
	String fl = ProjectData.VariablesTopComponentFiles;
	Set<? extends org.openide.windows.Mode> modes = WindowManager.getDefault().getModes();
	for (org.openide.windows.Mode mode : modes) {
	    for(TopComponent topComponent: WindowManager.getDefault().getOpenedTopComponents(mode)) {
		String tooltiptext = topComponent.getToolTipText();
		Object obj = topComponent.getClientProperty("mySCRIPT");
		if (tooltiptext == null || !tooltiptext.startsWith(fl) || obj == null) {
		    continue;
		}
		org.openide.text.CloneableEditor ed = (org.openide.text.CloneableEditor) topComponent.getClientProperty("editor");
		if (ed == null) {
		    break;
		}
		syStr=ed.getEditorPane().getText();
		break;
	    }
	}
	return syStr;
    }
    
    // Nahraď nebo vlož /* global Name */
    public static void pasteGlobalDirectiveIntoJSEditor(Project pj, String variableName) {
	String fl = ProjectData.VariablesTopComponentFiles;
	String pjEndString="";
	
	if (fl == null) { // Není otevřen projekt
	    return;
	}
	File proj = new File(fl);
	
	try {pjEndString = pj.getPathProj();} catch(java.lang.Exception ex) {}
	// Pokud je aktivní editace jiného projektu, skript nechám nedotčený, jinak se zaměním podle globName nebo do prvního řádku vložím
	if (pj != null && !pjEndString.equalsIgnoreCase(proj.getParentFile().getAbsolutePath()) && !new File(pjEndString,"Layouts").getAbsolutePath().equalsIgnoreCase(proj.getParentFile().getAbsolutePath())) { // Není to aktivní
	    return;
	}
	Set<? extends org.openide.windows.Mode> modes = WindowManager.getDefault().getModes();

	for (org.openide.windows.Mode mode : modes) {
	    for(TopComponent topComponent: WindowManager.getDefault().getOpenedTopComponents(mode)) {
		String tooltiptext = topComponent.getToolTipText();
		Object obj = topComponent.getClientProperty("mySCRIPT");
		if (tooltiptext == null || !tooltiptext.startsWith(fl) || obj == null) {
		    continue;
		}
		org.openide.text.CloneableEditor ed = (org.openide.text.CloneableEditor) topComponent.getClientProperty("editor");
		JEditorPane jep = null;
		// A null editor makes getEditorPane throw; the exception is swallowed, jep stays null and
		// the search of this mode ends.
		try {jep = ed.getEditorPane();} catch(java.lang.Exception ex) {}
		if (ed == null || jep == null) {
		    break;
		}
		boolean isChanged=false;
		String content=jep.getText();
		
		String[] FoundNames = StringUtils.substringsBetween(content, "/* global ", " */\n");
		
		// Remembered so the caret can be put back at the same numeric offset after the edits.
		int posi=jep.getCaretPosition();
		
		if (FoundNames == null || FoundNames.length == 0) { // Není vůbec žádný - jinak vykašlu
		    isChanged=true;
		}else
		if (FoundNames.length > 1) {
		    isChanged=true;
		    // Removed from last to first: the offsets come from the unedited content, and deleting
		    // later text first keeps the earlier offsets valid.
		    for(int i=FoundNames.length-1;i >= 0;i--) {
			try {
			    String varName = FoundNames[i];
			    String tmpStr="/* global "+varName+" */\n";
			    int pos=content.indexOf(tmpStr);
			    jep.getDocument().remove(pos, tmpStr.length());
			}catch(java.lang.Exception ex) {
			}
		    }
		}else 
		if (FoundNames.length == 1) { // Vyměním jinou proměnnou a nechám jenom tu jednu
		    try {
			String varName = FoundNames[0];
			if (!varName.equals(variableName)) {
			    isChanged=true;
			    String tmpStr="/* global "+varName+" */\n";
			    int pos=content.indexOf(tmpStr);
			    jep.getDocument().remove(pos, tmpStr.length());
			}
		    }catch(java.lang.Exception ex) {
		    }
		}
		// Deletes any selection, then writes the new directive at offset 0; the caret goes back to
		// the remembered offset as a plain number.
		if (isChanged) {
		    try {
			jep.replaceSelection("");
			jep.getDocument().insertString(0, "/* global "+variableName+" */\n", null);
			jep.setCaretPosition(posi);
		    } catch (BadLocationException ex) {}
		}
		// Only the first matching editor in a mode is handled; other modes are still searched.
		break;
	    }
	}
    }

    
        /**
         * Lays components out in one left-aligned row with 4 px horizontal and 2 px vertical gaps;
         * the panel is non-opaque so the tab background shows through.
         */
        private static JPanel createFlowPanel(Component... components) {
        JPanel panel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 4, 2));
        panel.setOpaque(false);
        for (Component component : components) {
            panel.add(component);
        }
        return panel;
    }

    /**
     * Puts radioButtons[i] in column 0 and rowComponents[i] in column 1 of row i, so radioButtons
     * needs at least as many entries as rowComponents. Reusing one constraints object works
     * because GridBagLayout copies the constraints on each add. The glue in column 2 takes all
     * spare width through weightx 1.0, keeping the rows pinned left.
     */
    private static JPanel createRadioGridPanel(JRadioButton[] radioButtons, Component[] rowComponents) {
        JPanel panel = new JPanel(new java.awt.GridBagLayout());
        panel.setOpaque(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 2, 1, 2);

        for (int i = 0; i < rowComponents.length; i++) {
            gridBagConstraints.gridy = i;
            gridBagConstraints.gridx = 0;
            panel.add(radioButtons[i], gridBagConstraints);

            gridBagConstraints.gridx = 1;
            panel.add(rowComponents[i], gridBagConstraints);
        }

        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        panel.add(javax.swing.Box.createHorizontalGlue(), gridBagConstraints);

        return panel;
    }

    /**
     * Stacks components top to bottom and casts each to JComponent, so only JComponents may be
     * passed. BoxLayout aligns children by their alignmentX, so all are set to left to share one
     * left edge; the stack sits in the NORTH of a BorderLayout so it keeps its preferred height at
     * the top of the tab instead of stretching.
     */
    private static JPanel createVerticalPanel(Component... components) {
        JPanel content = new JPanel();
        content.setLayout(new javax.swing.BoxLayout(content, javax.swing.BoxLayout.Y_AXIS));
        content.setOpaque(false);

        for (Component component : components) {
            ((JComponent) component).setAlignmentX(Component.LEFT_ALIGNMENT);
            content.add(component);
        }

        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        panel.add(content, BorderLayout.NORTH);
        return panel;
    }

    /**
     * The label is empty; the row content that createRadioGridPanel places beside it serves as its
     * caption, and the group makes the choice exclusive.
     */
    private static JRadioButton createRadioButton(ButtonGroup buttonGroup, boolean selected) {
        JRadioButton radioButton = new JRadioButton("", selected);
        buttonGroup.add(radioButton);
        return radioButton;
    }
    
    /*
     * Make a panel that shows all the next scheduled runs of the cron expression
     */
    public JPanel makeResultPanel() {
	// Table model whose cells are all read-only; it starts with zero rows.
	resultList = new DefaultTableModel(new Object[]{resourceBundle.getString("orderNo"), resourceBundle.getString("date")},0) {
	    @Override
	    public boolean isCellEditable(int row, int column) {
		return false;//This causes all cells to be not editable
	    }
	};
        JTable jtb = new JTable(resultList);
        jtb.setShowHorizontalLines(true);
        jtb.setShowVerticalLines(true);
        
        // Preferred widths of 100 and 300 split the table about one to three between order number
        // and date.
        jtb.getColumnModel().getColumn(0).setPreferredWidth(100);
        jtb.getColumnModel().getColumn(1).setPreferredWidth(300);
	JScrollPane jsp = new JScrollPane(jtb);
        
        jsp.setPreferredSize(new java.awt.Dimension(400, 200));
	
        resultPanelCronFormat=new JTextField(15);
        resultPanelStartTime=new JLabel();
        
        // Three rows: the expression field in row 0 stretches horizontally, the start time label
        // sits in row 1, and the run table in row 2 takes all spare width and height. The shared
        // constraints are reset after row 0 so row 1 does not inherit its fill and weight.
        JPanel jpp=new JPanel(new java.awt.GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        constraints.insets = new java.awt.Insets(2, 2, 2, 2);

        constraints.gridx = 0;
        constraints.gridy = 0;
        jpp.add(new JLabel(resourceBundle.getString("cronFormat")), constraints);

        constraints.gridx = 1;
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        jpp.add(resultPanelCronFormat, constraints);

        constraints.fill = java.awt.GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.gridx = 0;
        constraints.gridy = 1;
        jpp.add(new JLabel(resourceBundle.getString("startTime")), constraints);

        constraints.gridx = 1;
        jpp.add(resultPanelStartTime, constraints);

        constraints.gridx = 0;
        constraints.gridy = 2;
        jpp.add(new JLabel(resourceBundle.getString("nextScheduledDates")), constraints);

        constraints.gridx = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = java.awt.GridBagConstraints.BOTH;
        jpp.add(jsp, constraints);
        jpp.setBorder(BorderFactory.createTitledBorder(resourceBundle.getString("result")));

        return jpp;
    }

    /*
     * Make the Minutes panel
     */
    public JPanel makeMinutesPanel() {
        // A single row, every [n] minutes; its text field is the one
        // getCronExpressionFromMinutesPanel reads.
        JPanel flowRow = createFlowPanel(new JLabel(resourceBundle.getString("every")), minutesPanelTxtMinutes, new JLabel(resourceBundle.getString("minutes")));
        return createVerticalPanel(flowRow);
    }

    /*
     * Make the Hourly panel
     */
    public JPanel makeHourlyPanel() {
        // The radio created first, every N hours, is the one isFirstRadioButtonSelected tests, so
        // creation order decides which mode counts as first.
        JRadioButton hourlyPanelRadioEveryHour = createRadioButton(hourlyPanelRadioButtonGroupHourly, true);
        JRadioButton hourlyPanelRadioAtExactTime = createRadioButton(hourlyPanelRadioButtonGroupHourly, false);

        JPanel everyHourPanel = createFlowPanel(new JLabel(resourceBundle.getString("every")), hourlyPanelTxtHours, new JLabel(resourceBundle.getString("hours")));

        JPanel exactTimePanel = createFlowPanel(new JLabel(resourceBundle.getString("at")), hourlyPanelExactTime);

        return createVerticalPanel(createRadioGridPanel(
                new JRadioButton[]{hourlyPanelRadioEveryHour, hourlyPanelRadioAtExactTime},
                new Component[]{everyHourPanel, exactTimePanel}));
    }

    /*
     * Make the Daily  panel
     */
    public JPanel makeDailyPanel() {
        // First radio means every N days, second means Monday to Friday; the start time row
        // applies to both modes.
        JRadioButton dailyPanelRadioEveryDay = createRadioButton(dailyPanelRadioButtonGroupDaily, true);
        JRadioButton dailyPanelRadioEveryWeekDay = createRadioButton(dailyPanelRadioButtonGroupDaily, false);

        JPanel everyDayPanel = createFlowPanel(new JLabel(resourceBundle.getString("every")), dailyPanelTxtDays, new JLabel(resourceBundle.getString("days")));

        JPanel everyWeekDayPanel = createFlowPanel(new JLabel(resourceBundle.getString("everyWeekDay")));

        JPanel startTimePanel = createFlowPanel(new JLabel(resourceBundle.getString("startTime")), dailyPanelExactTime);

        return createVerticalPanel(createRadioGridPanel(
                new JRadioButton[]{dailyPanelRadioEveryDay, dailyPanelRadioEveryWeekDay},
                new Component[]{everyDayPanel, everyWeekDayPanel}), startTimePanel);
    }

    /*
     * Make the Weekly panel
     */
    public JPanel makeWeeklyPanel() {
        
        // Two rows of four cells hold the seven day boxes, leaving the last cell empty.
        JPanel days = new JPanel(new java.awt.GridLayout(2, 4));
        days.setOpaque(false);
        days.add(weeklyPanelChkMonday);
        days.add(weeklyPanelChkTuesday);
        days.add(weeklyPanelChkWednesday);
        days.add(weeklyPanelChkThursday);
        days.add(weeklyPanelChkFriday);
        days.add(weeklyPanelChkSaturday);
        days.add(weeklyPanelChkSunday);
        JPanel everyWeekDayPanel = createFlowPanel(days);
        weeklyPanelExactTime=new RCHourSelector();
        JPanel startTimePanel = createFlowPanel(new JLabel(resourceBundle.getString("startTime")), weeklyPanelExactTime);
        return createVerticalPanel(everyWeekDayPanel,startTimePanel);
    }

    /*
     * Make the Monthly panel
     */
    public JPanel makeMonthlyPanel() {
        // First radio selects a day number of every N months; second selects a weekday of every N
        // months, taking N from monthlyPanelMonth2.
        JRadioButton monthlyPanelRadioButtonDay = createRadioButton(monthlyPanelRadioButtonGroupDaily, true);
        JRadioButton monthlyPanelRadioButtonRank = createRadioButton(monthlyPanelRadioButtonGroupDaily, false);

        JPanel monthRow1 = createFlowPanel(new JLabel(resourceBundle.getString("day")), monthlyPanelDay, new JLabel(resourceBundle.getString("ofEvery")), monthlyPanelMonth, new JLabel(resourceBundle.getString("months")));

        JPanel monthRow2 = createFlowPanel(monthlyPanelWeekDay, new JLabel(resourceBundle.getString("ofEvery")), monthlyPanelMonth2, new JLabel(resourceBundle.getString("months")));

        JPanel exactTimePanel = createFlowPanel(new JLabel(resourceBundle.getString("startTime")), monthlyPanelExactTime);

        return createVerticalPanel(createRadioGridPanel(
                new JRadioButton[]{monthlyPanelRadioButtonDay, monthlyPanelRadioButtonRank},
                new Component[]{monthRow1, monthRow2}),
                exactTimePanel);
    }

    /*
     * Make the Yearly panel
     */
    public JPanel makeYearlyPanel() {
        JRadioButton yearlyRadioButtonMonth = createRadioButton(yearlyPanelRadioButtonGroupDaily, true);
        JRadioButton yearlyRadioButtonRank = createRadioButton(yearlyPanelRadioButtonGroupDaily, false);

        // First row: a month selector followed by a day number; second row: a weekday of the month
        // chosen in yearlyPanelMonth2.
        JPanel monthPanel = createFlowPanel(new JLabel(resourceBundle.getString("every")), yearlyPanelMonth, yearlyPanelDay);
        JPanel rankPanel = createFlowPanel(yearlyPanelWeekDay, new JLabel(resourceBundle.getString("of")), yearlyPanelMonth2);
        
        yearlyPanelExactTime = new RCHourSelector();
        JPanel startTimePanel = createFlowPanel(new JLabel(resourceBundle.getString("startTime")), yearlyPanelExactTime);
        
        return createVerticalPanel(createRadioGridPanel(
                new JRadioButton[]{yearlyRadioButtonMonth, yearlyRadioButtonRank},
                new Component[]{monthPanel, rankPanel}),
                startTimePanel);
    }

    /*
     * Get the cron expression based on the user selections
     */
    public CronFormat getCronExpression() throws InvalidMinutesEntryException {
        // Maps the selected tab index to its builder; the indices follow the addTab order in init,
        // and with no tab selected the index is -1 and format stays null. All builders but Minutes
        // throw their checked exceptions undeclared through @SneakyThrows, so callers must catch
        // Exception, as onGenerateCronExpression does.
        int selectedIndex = tabbedPane.getSelectedIndex();
        CronFormat format = null;

        if (selectedIndex == 0) {
            format = getCronExpressionFromMinutesPanel();
        } else if (selectedIndex == 1) {
            format = getCronExpressionFromHourlyPanel();
        } else if (selectedIndex == 2) {
            format = getCronExpressionFromDailyPanel();
        } else if (selectedIndex == 3) {
            format = getCronExpressionFromWeeklyPanel();
        } else if (selectedIndex == 4) {
            format = getCronExpressionFromMonthlyPanel();
        } else if (selectedIndex == 5) {
            format = getCronExpressionFromYearlyPanel();
        }

        // The panel's result is passed together with a freshly cleared CronFormat to
        // cronMakerUtil.overrideCronFormat, and whatever that returns is the result.
        CronFormat format1=new CronFormat();
        format1.clear();
        CronFormat format1x=cronMakerUtil.overrideCronFormat(format1, format);
        return format1x;
    }

    /*
     * Get the date-time based on yearly panel
     */
    @SneakyThrows
    public CronFormat getCronExpressionFromYearlyPanel() {

        // Builds both forms: the first uses '?' for the day field left open and 'abbr#rank' for
        // the nth weekday, the second uses '*' and a bare weekday. The time fields come from date
        // after setTime has applied the yearly selector.
        CronFormat format = new CronFormat();

        // Must come before the reads of date below, or they would see the time set by whichever
        // tab was built last.
        setTime(yearlyPanelExactTime);
        format.setValue(CronField.MINUTES, String.valueOf(new DateTime(date).getMinuteOfHour()));
        format.setValue(CronField.HOURS, String.valueOf(new DateTime(date).getHourOfDay()));
        format.setValue(CronField.DAY_OF_WEEK, "?");
        
        format.setValue(CronField.MINUTES2, String.valueOf(new DateTime(date).getMinuteOfHour()));
        format.setValue(CronField.HOURS2, String.valueOf(new DateTime(date).getHourOfDay()));
        format.setValue(CronField.DAY_OF_WEEK2,"*");

        if (isFirstRadioButtonSelected(yearlyPanelRadioButtonGroupDaily)) {
            String dayAndMonth = yearlyPanelDay.getText();
            if (!isPositiveInteger(dayAndMonth)) {
                throw new InvalidDaysEntryException();
            }
            
            List<Month> monthList = Arrays.asList(Month.values());
            // The month number is the one-based position of the selected value in Month.values();
            // a value not in the list makes indexOf return -1 and the number 0.
            int month = monthList.indexOf(yearlyPanelMonth.getSelectedValue()) + 1;
            
            format.setValue(CronField.MONTH, ""+month);
            // Reparsing normalises the day text, e.g. '07' is stored as '7'; only positivity is
            // checked, not an upper bound.
            format.setValue(CronField.DAY_OF_MONTH, ""+Integer.valueOf(dayAndMonth));
            
            format.setValue(CronField.MONTH2, ""+month);
            format.setValue(CronField.DAY_OF_MONTH2, ""+Integer.valueOf(dayAndMonth));
        } else {

            List<Rank> rankList = Arrays.asList(Rank.values());
            Rank rank = yearlyPanelRank.getSelectedValue();
            
            List<Month> monthList = Arrays.asList(Month.values());
            Month m = yearlyPanelMonth2.getSelectedValue();
            Day day = yearlyPanelWeekDay.getSelectedValue();
            // Example: the second entry of Rank.values() gives rankNumber 2, so DAY_OF_WEEK
            // becomes the day's cron abbreviation followed by '#2'.
            int rankNumber = rankList.indexOf(rank) + 1;
            int monthNumber = monthList.indexOf(m) + 1;
            
            //Monthly - Day of Week
            format.setValue(CronField.DAY_OF_WEEK, day.getCronAbbr() + "#" + rankNumber);
            format.setValue(CronField.DAY_OF_MONTH, "?");
            
            //Year
            format.setValue(CronField.MONTH, ""+monthNumber);
            // The second form has no rank: it keeps only the weekday from getCronAbbr2 and leaves
            // day of month as '*'.
            format.setValue(CronField.DAY_OF_WEEK2,  day.getCronAbbr2());
            format.setValue(CronField.DAY_OF_MONTH2,  "*");
            
            format.setValue(CronField.MONTH2, ""+monthNumber);
        }
        return format;
    }

    /*
     * Get the date-time based on monthly panel
     */
    @SneakyThrows
    public CronFormat getCronExpressionFromMonthlyPanel() {

        CronFormat format = new CronFormat();

        setTime(monthlyPanelExactTime);
        boolean radioButton1Selected = isFirstRadioButtonSelected(monthlyPanelRadioButtonGroupDaily);

        format.setValue(CronField.MINUTES, String.valueOf(new DateTime(date).getMinuteOfHour()));
        format.setValue(CronField.HOURS, String.valueOf(new DateTime(date).getHourOfDay()));
        
        format.setValue(CronField.MINUTES2, String.valueOf(new DateTime(date).getMinuteOfHour()));
        format.setValue(CronField.HOURS2, String.valueOf(new DateTime(date).getHourOfDay()));
        
        
        if (radioButton1Selected) {
            String day = monthlyPanelDay.getText();
            if (!isPositiveInteger(day)) {
                throw new InvalidDaysEntryException();
            }
            String month = monthlyPanelMonth.getText();
            if (!isPositiveInteger(month)) {
                throw new InvalidMonthsEntryException();
            }
            format.setValue(CronField.DAY_OF_MONTH, "" + day);
            format.setValue(CronField.MONTH, "1/" + month);
            
            format.setValue(CronField.DAY_OF_MONTH2, "" + day);
            format.setValue(CronField.MONTH2, "*/" + month);
        } else {
            String month = monthlyPanelMonth2.getText();
            if (!isPositiveInteger(month)) {
                throw new InvalidMonthsEntryException();
            }else{
                format.setValue(CronField.MONTH, "1/" + Integer.valueOf(month));
                format.setValue(CronField.DAY_OF_MONTH, "?");
                
                format.setValue(CronField.MONTH2, "*/" + Integer.valueOf(month));
                format.setValue(CronField.DAY_OF_MONTH2, "*");
            }
            List<Rank> rankList = Arrays.asList(Rank.values());
            // One-based position of the chosen rank; with the second rank selected, DAY_OF_WEEK
            // becomes the weekday abbreviation followed by '#2'.
            int rank = rankList.indexOf(monthlyPanelRank.getSelectedValue()) + 1;
            Day day = monthlyPanelWeekDay.getSelectedValue();
            format.setValue(CronField.DAY_OF_WEEK, day.getCronAbbr() + "#" + rank);
            
            format.setValue(CronField.DAY_OF_WEEK2, day.getCronAbbr2());
        }

        return format;
    }

    /**
     * Get the date-time based on Weekly panel
     *
     * @return the cron expression
     */
    @SneakyThrows
    public CronFormat getCronExpressionFromWeeklyPanel() {

        // Walks the seven boxes from Monday to Sunday, appending each checked day to two comma
        // lists in step: weekDay with getCronAbbr names for the first form, fillNumberWeek with
        // digits for the second, Monday 1 through Saturday 6 and Sunday 0. Example: Monday, Friday
        // and Sunday checked give fillNumberWeek '1,5,0'.
        CronFormat format = new CronFormat();

        setTime(weeklyPanelExactTime);

        String weekDay="";
        String fillNumberWeek="";
        if (weeklyPanelChkMonday.isSelected()) {
            // A comma is added only once a day is already listed, so neither list starts or ends
            // with one.
            if (!isBlank(weekDay)) {
                weekDay+= ",";
                fillNumberWeek+= ",";
            }
            weekDay += Day.Monday.getCronAbbr();
            fillNumberWeek += "1";
        }
        if (weeklyPanelChkTuesday.isSelected()) {
            if (!isBlank(weekDay)) {
                weekDay+= ",";
                fillNumberWeek+= ",";
            }
            weekDay+= Day.Tuesday.getCronAbbr();
            fillNumberWeek += "2";
        }
        if (weeklyPanelChkWednesday.isSelected()) {
            if (!isBlank(weekDay)) {
                weekDay+= ",";
                fillNumberWeek+= ",";
            }
            weekDay+= Day.Wednesday.getCronAbbr();
            fillNumberWeek += "3";
        }
        if (weeklyPanelChkThursday.isSelected()) {
            if (!isBlank(weekDay)) {
                weekDay+= ",";
                fillNumberWeek+= ",";
            }
            weekDay+= Day.Thursday.getCronAbbr();
            fillNumberWeek += "4";
        }
        if (weeklyPanelChkFriday.isSelected()) {
            if (!isBlank(weekDay)) {
                weekDay+= ",";
                fillNumberWeek+= ",";
            }
            weekDay+= Day.Friday.getCronAbbr();
            fillNumberWeek += "5";
        }
        if (weeklyPanelChkSaturday.isSelected()) {
            if (!isBlank(weekDay)) {
                weekDay+= ",";
                fillNumberWeek+= ",";
            }
            weekDay+= Day.Saturday.getCronAbbr();
            fillNumberWeek += "6";
        }
        if (weeklyPanelChkSunday.isSelected()) {
            if (!isBlank(weekDay)) {
                weekDay+= ",";
                fillNumberWeek += ",";
            }
            weekDay += Day.Sunday.getCronAbbr();
            fillNumberWeek += "0";
        }
        // No checked day leaves weekDay empty, which is rejected.
        if (isBlank(weekDay)) {
            throw new NoWeekdaySelectedException();
        }

        format.setValue(CronField.DAY_OF_MONTH, "?");
        format.setValue(CronField.DAY_OF_WEEK, weekDay);
        format.setValue(CronField.MINUTES, String.valueOf(new DateTime(date).getMinuteOfHour()));
        format.setValue(CronField.HOURS, String.valueOf(new DateTime(date).getHourOfDay()));
	
        format.setValue(CronField.DAY_OF_MONTH2, "*");
        format.setValue(CronField.DAY_OF_WEEK2,  fillNumberWeek);
        
        format.setValue(CronField.MINUTES2, String.valueOf(new DateTime(date).getMinuteOfHour()));
        format.setValue(CronField.HOURS2, String.valueOf(new DateTime(date).getHourOfDay()));
        return format;
    }

    /**
     * Get the date-time based on Daily panel
     *
     * @return the cron expression
     */
    @SneakyThrows
    public CronFormat getCronExpressionFromDailyPanel() {

        CronFormat format = new CronFormat();

        setTime(dailyPanelExactTime);

        boolean radioButton1Selected = isFirstRadioButtonSelected(dailyPanelRadioButtonGroupDaily);
        format.setValue(CronField.MINUTES, String.valueOf(new DateTime(date).getMinuteOfHour()));
        format.setValue(CronField.HOURS, String.valueOf(new DateTime(date).getHourOfDay()));
        format.setValue(CronField.MINUTES2, String.valueOf(new DateTime(date).getMinuteOfHour()));
        format.setValue(CronField.HOURS2, String.valueOf(new DateTime(date).getHourOfDay()));
        
        if (radioButton1Selected) {
            String days = dailyPanelTxtDays.getText();
            if (!isPositiveInteger(days)) {
                throw new InvalidDaysEntryException();
            }
            // Parsed again from the field; the positivity check above guarantees it parses.
            Integer numberOfDays = Integer.valueOf(dailyPanelTxtDays.getText());
            format.setValue(CronField.DAY_OF_MONTH, "1/" + numberOfDays);
            format.setValue(CronField.DAY_OF_WEEK, "?");
            
            format.setValue(CronField.DAY_OF_MONTH2, "*/" + numberOfDays);
            format.setValue(CronField.DAY_OF_WEEK2, "*");
        } else {
            // Weekday mode uses the range MON-FRI in the first form and the list 1 to 5 in the
            // second, leaving day of month open.
            format.setValue(CronField.DAY_OF_WEEK, "MON-FRI");
            format.setValue(CronField.DAY_OF_MONTH, "?");
            
            format.setValue(CronField.DAY_OF_WEEK2, "1,2,3,4,5");
            format.setValue(CronField.DAY_OF_MONTH2, "*");
        }

        return format;
    }

    /*
     * Get the date-time based on hourly panel
     */
    @SneakyThrows
    public CronFormat getCronExpressionFromHourlyPanel() {
        CronFormat format = new CronFormat();
        setTime(hourlyPanelExactTime);
        boolean radioButton1Selected = isFirstRadioButtonSelected(hourlyPanelRadioButtonGroupHourly);

        if (radioButton1Selected) {
            String hours = hourlyPanelTxtHours.getText();
            if (!isPositiveInteger(hours)) {
                throw new InvalidHoursEntryException();
            }
            format.setValue(CronField.MINUTES, "0");
            format.setValue(CronField.HOURS, "0/" + hours);
            
            format.setValue(CronField.MINUTES2, "0");
            format.setValue(CronField.HOURS2, "*/" + hours);
        } else {
            format.setValue(CronField.MINUTES, String.valueOf(new DateTime(date).getMinuteOfHour()));
            format.setValue(CronField.HOURS, String.valueOf(new DateTime(date).getHourOfDay()));
            format.setValue(CronField.MINUTES2,  String.valueOf(new DateTime(date).getMinuteOfHour()));
            format.setValue(CronField.HOURS2, String.valueOf(new DateTime(date).getHourOfDay()));
        }
        return format;
    }

    /**
     * Get the date-time based on minutes panel
     *
     * @return the cron expression
     */
    public CronFormat getCronExpressionFromMinutesPanel() throws InvalidMinutesEntryException {
            // Accepts 1 to 59 only: empty, non-numeric, zero, negative and larger values all raise
            // InvalidMinutesEntryException. No setTime call here, so the preview starts from
            // whatever hour and minute the last other tab left in date.
            String minutes = minutesPanelTxtMinutes.getText();
            if (minutes == null || minutes.length() == 0) {
                throw new InvalidMinutesEntryException(minutes);
            }
            Integer minutesNumber = null;
            try {
                minutesNumber = Integer.valueOf(minutes);
            } catch (Exception e) {
                throw new InvalidMinutesEntryException(minutes, e);
            }
            if (minutesNumber <= 0 || minutesNumber > 59) {
                throw new InvalidMinutesEntryException(minutes);
            }

            CronFormat format = new CronFormat();
            format.setValue(CronField.HOURS, "*");
            format.setValue(CronField.MINUTES, "0/" + minutes);
            format.setValue(CronField.SECONDS, "0");
            
            format.setValue(CronField.HOURS2, "*");
            format.setValue(CronField.MINUTES2, "*/"+minutes);
            format.setValue(CronField.SECONDS2, "*");
            
            return format;
    }

    /*
     * Set the time selected by the user
     */
    public void setTime(RCHourSelector exactTimePanel) {
        // Replaces only hour and minute of date; seconds and milliseconds keep their value, which
        // is zero because init built date from midnight plus whole hours. Each tab builder but
        // Minutes calls this before reading date.
        MutableDateTime mdt = new MutableDateTime(date);
        mdt.setHourOfDay(exactTimePanel.getHourPart());
        mdt.setMinuteOfHour(exactTimePanel.getMinutePart());
        date = mdt.toDate();
    }
    
    public void onGenerateCronExpression() {
        // Any exception is caught here, including the undeclared ones the panel builders throw
        // through @SneakyThrows. An invalid entry clears the table, the field and the kept
        // expression.
        try {
            // The selected tab is rebuilt on every tick; only the second form is rendered before
            // the comparison.
            CronFormat cronExpression1 = getCronExpression();
            String cronNew=cronExpression1.getCronFormattedString2();
            // Recomputing only when the second form differs from the kept one avoids refilling 50
            // rows every second; after an error convCronString is empty, so the next valid entry
            // always refills.
            if (!cronNew.equals(convCronString)) {
                String cronExpression=cronExpression1.getCronFormattedString();
                // An expression for which isFull returns false is treated as invalid and cleared
                // like any other error.
                if (!cronExpression1.isFull()){
                    throw new InvalidCronExpressionException();
                }
                List<Date> calcDates = calcDates(cronExpression);
                fillTable(calcDates, cronExpression);
                // Stored only once the runs are calculated. Must come after fillTable, which
                // writes the first form into the same field; this replaces it with the second form.
                convCronString = cronNew;
                resultPanelCronFormat.setText(convCronString);
                revalidate();
            }
        } catch (Exception e) {
            convCronString = "";
            resultList.setRowCount(0);
            resultPanelCronFormat.setText("");
        }

    }

    /*
     * Put the scheduled runs in the table
     */
    public void fillTable(List<Date> calcDates, String cronExpression) {
        // Old rows are cleared before adding; rows are numbered from 1 in calculation order, and
        // dates are printed with full date and short time in US English whatever the default
        // locale. The start label shows date, that is, the time the current tab set.
        resultList.setRowCount(0);
        //Put the next scheduled runs in the table
	int i=1;
        for (Date calcDate : calcDates) {
	    resultList.addRow(new Object[]{i, DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, Locale.US).format(calcDate)});
            i++;
        }
        resultPanelCronFormat.setText(cronExpression);
        resultPanelStartTime.setText(DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, Locale.US).format(date));
    }

    /*
     * Get dates - This does the work
     */
    public List<Date> calcDates(String cronExpression) {
        // Asks the shared CronCalculator instance for 50 runs of the first-form expression,
        // counted from date.
        CronCalculator calculator = CronCalculator.getInstance();
        List<Date> calcNextRuns = calculator.calcNextRuns(cronExpression, date, 50);
        return calcNextRuns;
    }

    /*
     * Find out which radio button is selected and return true if the first radio button is selected
     */
    public boolean isFirstRadioButtonSelected(ButtonGroup buttonGroup) {
        // ButtonGroup returns its buttons in the order added, so only the first-created radio is
        // tested; an empty group gives false.
        Enumeration<AbstractButton> elements = buttonGroup.getElements();
        if (elements.hasMoreElements()) {
            AbstractButton abstractButton = elements.nextElement();
            if (abstractButton.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /*
     * Checks if the string is null or empty or contains only whitespace
     */
    public boolean isBlank(String str) {
        // Null, empty and whitespace-only strings count as blank; trim changes only the local
        // copy.
        if (str == null) {
            return true;
        }
        if (str.length() == 0) {
            return true;
        }
        str = str.trim();
        if (str.length() == 0) {
            return true;
        }
        return false;
    }

    /*
     * Checks if the string is a Integer
     */
    public boolean isInteger(String str) {
        // Integer.valueOf gets the untrimmed text, so ' 5' and values outside the int range such
        // as '2147483648' return false, while '+5' and '007' return true.
        if (isBlank(str)) {
            return false;
        }
        try {
            Integer.valueOf(str);
            return true;
        } catch (Exception e) {

            return false;
        }
    }
    /*
     * Checks if the string is a positive Integer
     */
    public boolean isPositiveInteger(String number) {
        // Parses once more to test the sign: '0' and '-3' give false.
        if (isInteger(number)) {
            int day = Integer.valueOf(number);
            if (day > 0) {
                return true;
            }
            return false;
        }
        return false;
    }
    
    /**
     * Delivers into field, or, when field is null, builds the script snippet and pastes it.
     */
    public static CronMakerWidget showScreen(JTextField field) {
	return showScreen(field, null);
    }
    
    public static CronMakerWidget showScreen(JTextField field, Consumer<String> insertFce) {
        // Set before the widget exists; being static it also redirects any widget that is still
        // open.
        tf = field;
	// Labels come from the CronMakerBundle resource for the default locale.
	ResourceBundle resourceBundle = ResourceBundle.getBundle("com/jaltatro/cronMaker/swing/resources/CronMakerBundle");
	JFrame frame = new JFrame(resourceBundle.getString("CronBasedScheduler"));
        // Sized 550 by 550 at the origin; centerComponent moves it once it is shown.
        frame.setBounds(0, 0, 550, 550);
        frame.setIconImage(new javax.swing.ImageIcon(Utility.getEditorIcon()).getImage());
        // Disposing on close frees the frame, but the timer keeps firing on its own, hence the
        // listener below that stops it.
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        final CronMakerWidget widget = new CronMakerWidget();
        widget.frame = frame;
        // Stored before init; it is read only when OK fires.
        widget.insertFce = insertFce;
        widget.setResourceBundle(resourceBundle);
        // The bundle must be in place first, because init reads it for every label.
        widget.init();
        frame.setContentPane(widget);
        frame.addWindowListener(new WindowAdapter() {
	    @Override
	    public final void windowClosing(WindowEvent e) {
		// Closing through the title bar bypasses closeMe, so the polling is stopped here.
		widget.timer.stop();
	    }
	});        
        frame.setVisible(true);
        centerComponent(frame,null);
        return widget;
    }
    
    public static void centerComponent(Component toComponent, Component parent) {
        if (toComponent == null) {
            return;
        }
        // When the ProjectTopComponent window exists, the frame is centred on its root pane's
        // screen position and size and parent is ignored.
        TopComponent cmp = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (cmp != null) {
            Point pp=cmp.getRootPane().getLocationOnScreen();
            Dimension dm = cmp.getRootPane().getSize();
            toComponent.setLocation((pp.x+(dm.width/2))-(toComponent.getWidth()/2), (pp.y+(dm.height/2))-(toComponent.getHeight()/2));
            return;
        }

        Dimension parentSize = null;
        if (parent != null) {
            parentSize = parent.getSize();
        } else {
            parentSize = Toolkit.getDefaultToolkit().getScreenSize();
        }

        // Otherwise it centres on the parent's size, treated as if at the screen origin since the
        // parent's position is not read, or on the screen, clamped so it never goes left of or
        // above 0. Example: a 550 by 550 frame on a 1920 by 1080 screen lands at x 685, y 265.
        toComponent.setLocation(Math.max(0, parentSize.getSize().width / 2 - toComponent.getSize().width / 2), Math.max(0, parentSize.getSize().height / 2 - toComponent.getSize().height / 2));
    }
}
