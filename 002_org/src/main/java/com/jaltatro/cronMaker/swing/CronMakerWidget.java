/*
 * Builds a Buoy dialog that turns schedule choices on six tabs (minutes, hourly, daily, weekly,
 * monthly, yearly) into cron expressions, previews the next 50 run times and hands the result out.
 * Each panel method fills one CronFormat with two parallel sets of fields: the plain fields (first
 * format, using "?", "#" and day names) and the fields ending in 2 (second format, using "*" and
 * numbers). baseDate is shared state: setTime writes the panel's hour and minute into it, the
 * panel methods read it back, and calcDates and fillTable use it as the start point. A one-second
 * Swing Timer started by init drives onGenerateCronExpression, which stores the second format in
 * convCronString for the OK button. showScreen must call setResourceBundle before init, because
 * init and the make*Panel methods read every label from that bundle.
 */
package com.jaltatro.cronMaker.swing;

import buoy.event.CommandEvent;
import buoy.widget.BButton;
import buoy.widget.BCheckBox;
import buoy.widget.BFrame;
import buoy.widget.BLabel;
import buoy.widget.BOutline;
import buoy.widget.BRadioButton;
import buoy.widget.BScrollPane;
import buoy.widget.BTabbedPane;
import buoy.widget.BTable;
import buoy.widget.BTextArea;
import buoy.widget.BTextField;
import buoy.widget.ColumnContainer;
import buoy.widget.FormContainer;
import buoy.widget.LayoutInfo;
import buoy.widget.RadioButtonGroup;
import buoy.widget.RowContainer;
import buoy.widget.Widget;

import com.jaltatro.cronMaker.domain.CronCalculator;
import com.jaltatro.cronMaker.domain.CronField;
import com.jaltatro.cronMaker.domain.CronFormat;
import com.jaltatro.cronMaker.domain.Day;
import com.jaltatro.cronMaker.domain.Month;
import com.jaltatro.cronMaker.domain.Rank;
import com.jaltatro.cronMaker.swing.exception.InvalidCronExpressionException;
import com.jaltatro.cronMaker.swing.exception.InvalidDaysEntryException;
import com.jaltatro.cronMaker.swing.exception.InvalidHoursEntryException;
import com.jaltatro.cronMaker.swing.exception.InvalidInputFormatException;
import com.jaltatro.cronMaker.swing.exception.InvalidMinutesEntryException;
import com.jaltatro.cronMaker.swing.exception.InvalidMonthsEntryException;
import com.jaltatro.cronMaker.swing.exception.NoWeekdaySelectedException;
import com.jaltatro.cronMaker.util.CronMakerUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;

import lombok.SneakyThrows;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;
import org.renvimex.datamodule.ProjectData;
import org.openide.text.CloneableEditor;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Cron Job Scheduler.
 */
public class CronMakerWidget extends RowContainer {
	// UI elements
	private ResourceBundle resourceBundle;
	/**
	 * Interval text for the minutes tab; getCronExpressionFromMinutesPanel accepts only whole
	 * numbers from 1 to 59.
	 */
	private BTextField minutesInterval;
	private BTextField hoursInterval;
	/**
	 * The hour and minute chosen here are copied into baseDate by setTime, but only the "at" row
	 * of the hourly tab reads them back.
	 */
	private RCHourSelector hourlyStartSelector;
	private RadioButtonGroup hourlyRadioGroup;
	private BTextField dailyInterval;
	private RadioButtonGroup dailyRadioGroup;
	private RCHourSelector dailyStartSelector;
	/**
	 * Weekly-tab day boxes, read in the fixed order Monday to Sunday; init ticks Monday so the
	 * weekly tab starts with a valid selection.
	 */
	private BCheckBox mondayCheckBox,tuesdayCheckBox,wednesdayCheckBox,thursdayCheckBox,fridayCheckBox,saturdayCheckBox,sundayCheckBox;
	private RadioButtonGroup monthlyRadioGroup;
	private BTextField monthlyDayField;
	private BTextField monthlyMonthsInterval;
	/**
	 * The position of its selected Rank in Rank.values(), plus one, becomes the number after "#"
	 * in the monthly day-of-week field.
	 */
	private RCRankSelector monthlyRankSelector;
	private RCWeekDaySelector monthlyWeekDaySelector;
	private BTextField monthlyWeekMonthsInterval;
	private RCHourSelector monthlyStartSelector;
	private RadioButtonGroup yearlyRadioGroup;
	/**
	 * The position of its selected Month in Month.values(), plus one, gives the cron month 1 to
	 * 12.
	 */
	private RCMonthSelector yearlyMonthSelector;
	private BTextField yearlyDayField;
	private RCRankSelector yearlyRankSelector;
	private RCWeekDaySelector yearlyWeekDaySelector;
	private RCMonthSelector yearlyWeekMonthSelector;
	/**
	 * Tab indices 0 to 5 map to the panels in the order init adds them, and getCronExpression
	 * relies on that order; adding or moving a tab requires changing both.
	 */
	private BTabbedPane tabbedPane;
	private BTable resultTable;
	private CronMakerUtil cronMakerUtil;
	// results
	private Date baseDate;
	/**
	 * After a successful generate tick this shows convCronString (second format); onCalcNextRuns
	 * leaves the custom expression in it instead.
	 */
	private BTextField cronFormatField;
	private BLabel startTimeLabel;
	/**
	 * Free-text expression that onCalcNextRuns evaluates; it is created by
	 * makeCustomCronExpressionPanel, not by init.
	 */
	private BTextField customCronField;
	/**
	 * Unlike most selectors this one, and yearlyStartSelector, is created inside its make*Panel
	 * method, so it stays null until that panel has been built.
	 */
	private RCHourSelector weeklyStartSelector;
	private RCHourSelector yearlyStartSelector;
	/**
	 * Public so the window listener in showScreen can stop it; closeMe stops it too, and until one
	 * of them does it keeps firing after the window is hidden.
	 */
	public Timer timer;
	/**
	 * Holds the last second-format expression. It is empty until the first successful tick and
	 * after a failed one, and it is what OK hands out; while it is empty OK hands out nothing.
	 */
	public String convCronString = "";
	
  /**
   * Only the helper is created here; every widget is built later by init, after setResourceBundle.
   */
  public CronMakerWidget()
	{
		cronMakerUtil = new CronMakerUtil();
	}

	/**
	 * Must run before init; a null bundle makes init fail with a NullPointerException at its first
	 * label lookup.
	 */
	public void setResourceBundle(ResourceBundle resourceBundle)
	{
		this.resourceBundle = resourceBundle;
	}

	/**
	 * Builds all widgets, tabs, the result area and the OK/Cancel row, then starts the timer.
	 * Fields that the panels and the result code share must exist before the panels are assembled
	 * and before the first tick.
	 */
	public void init()
	{
		// remember hour and minute - date is not relevant
		// if no hour/minute is specified, use 12:00
		baseDate = new DateTime().toDateMidnight().toDate();
		// 1000 * 60 * 60 * 12 = 43,200,000 ms, which fits in an int; added to today's midnight, it
		// gives 12:00.
		baseDate = new DateTime(baseDate).plus(1000 * 60 * 60 * 12).toDate();

		// set up the panel
		LayoutInfo layout = new LayoutInfo();
		layout.setInsets(new Insets(0, 0, 0, 0));
		layout.setPadding(new Dimension(0, 0));
		setDefaultLayout(layout);
		layout.setFill(LayoutInfo.BOTH);

		tabbedPane = new BTabbedPane();
		// The input widgets are created before the make*Panel calls because those methods add
		// these same instances to their containers; building them later would leave the panels
		// pointing at null fields.
		minutesInterval = new BTextField("1", 3);
		hoursInterval = new BTextField("1", 3);
		hourlyStartSelector = new RCHourSelector();
		hourlyRadioGroup = new RadioButtonGroup();
		dailyInterval = new BTextField("1", 3);
		dailyRadioGroup = new RadioButtonGroup();
		dailyStartSelector = new RCHourSelector();
		
		mondayCheckBox = new BCheckBox(resourceBundle.getString("monday"), false);
		tuesdayCheckBox = new BCheckBox(resourceBundle.getString("tuesday"), false);
		wednesdayCheckBox = new BCheckBox(resourceBundle.getString("wednesday"), false);
		thursdayCheckBox = new BCheckBox(resourceBundle.getString("thursday"), false);
		fridayCheckBox = new BCheckBox(resourceBundle.getString("friday"), false);
		saturdayCheckBox = new BCheckBox(resourceBundle.getString("saturday"), false);
		sundayCheckBox = new BCheckBox(resourceBundle.getString("sunday"), false);
		
		monthlyRadioGroup = new RadioButtonGroup();
		monthlyDayField = new BTextField("1", 3);
		monthlyMonthsInterval = new BTextField("1", 3);
		monthlyRankSelector = new RCRankSelector();
		monthlyWeekDaySelector = new RCWeekDaySelector();
		monthlyWeekMonthsInterval = new BTextField("1", 3);
		monthlyStartSelector = new RCHourSelector();
		yearlyRadioGroup = new RadioButtonGroup();
		yearlyMonthSelector = new RCMonthSelector();
		yearlyDayField = new BTextField("1", 3);
		yearlyRankSelector = new RCRankSelector();
		yearlyWeekDaySelector = new RCWeekDaySelector();
		yearlyWeekMonthSelector = new RCMonthSelector();

		tabbedPane.add(makeMinutesPanel(), resourceBundle.getString("title.minutes"));
		tabbedPane.add(makeHourlyPanel(), resourceBundle.getString("title.hourly"));
		tabbedPane.add(makeDailyPanel(), resourceBundle.getString("title.daily"));
		tabbedPane.add(makeWeeklyPanel(), resourceBundle.getString("title.weekly"));
		tabbedPane.add(makeMonthlyPanel(), resourceBundle.getString("title.monthly"));
		tabbedPane.add(makeYearlyPanel(), resourceBundle.getString("title.yearly"));

		// Index 4 is the monthly tab, so the first timer tick generates from the monthly panel.
		tabbedPane.setSelectedTab(4);
		
		ColumnContainer leftColumn = new ColumnContainer();
		leftColumn.getDefaultLayout().setAlignment(LayoutInfo.WEST);
		leftColumn.getDefaultLayout().setFill(LayoutInfo.BOTH);
		leftColumn.add(new BOutline(tabbedPane, BorderFactory.createTitledBorder(resourceBundle.getString("genCronExp"))));
		
		BButton genButton = new BButton(resourceBundle.getString("btn.genCronExp"));
		LayoutInfo contButt = new LayoutInfo();
		contButt.setAlignment(LayoutInfo.WEST);
		contButt.setInsets(new Insets(5,5,5,0));
		// Buoy looks up the target method by name, so renaming onGenerateCronExpression means this
		// string must change too.
		genButton.addEventLink(CommandEvent.class, this, "onGenerateCronExpression");
		
		add(leftColumn);
		// Creates customCronField and links the calculate button to onCalcNextRuns.
		makeCustomCronExpressionPanel();
		// makeResultPanel creates resultTable, cronFormatField and startTimeLabel, which fillTable
		// and clearGeneratedResult write to; it has to run before the timer starts below.
		leftColumn.add(makeResultPanel());
		
		BButton ok = new BButton("OK");
		// doButton1 is the OK handler and doButton2 (below) the Cancel handler; both are linked by
		// name.
		ok.addEventLink(CommandEvent.class, this, "doButton1");
		BButton cancel = new BButton("Cancel");
		cancel.addEventLink(CommandEvent.class, this, "doButton2");
		RowContainer buttCont = new RowContainer();
		buttCont.add(ok);
		buttCont.add(cancel);
		BOutline cancBtn = new BOutline(buttCont, BorderFactory.createEmptyBorder());
		LayoutInfo cancBtnInfo = new LayoutInfo();
		cancBtnInfo.setAlignment(LayoutInfo.WEST);
		cancBtnInfo.setInsets(new Insets(5,5,5,0));
		leftColumn.add(cancBtn, cancBtnInfo);
		// With no day ticked, the weekly panel throws NoWeekdaySelectedException and nothing would
		// be generated.
		mondayCheckBox.setState(true);
		// Fires every 1000 ms on the Swing event thread with a null event, so the preview follows
		// edits without a button press; unchanged input returns early in onGenerateCronExpression.
		timer = new Timer(1000, new ActionListener() {
			public final void actionPerformed(ActionEvent event) { onGenerateCronExpression(null); }
		});
		timer.setRepeats(true);
		timer.start();
	}
	
	/**
	 * The timer is stopped first so no tick runs against a hidden widget; the parent hidden here
	 * is the frame that showScreen sets as content holder.
	 */
	public void closeMe() {
		timer.stop();
		getParent().setVisible(false);
	}
	
	public void doButton2() {
		closeMe();
	}
	
	/**
	 * Static, so every instance shares it: each showScreen call replaces it, which also changes
	 * where an earlier window's OK button writes.
	 */
	public static JTextField tf = null;
	
	public void doButton1() {
		// tf is static and set by showScreen. When it is null, a CronJob snippet goes to the
		// script editor; otherwise the target field gets the bare expression. Both use the second
		// format. An invalid entry has left it empty, and the window stays open.
		if (convCronString.isEmpty())
		  return;
		// The expression is inserted between single quotes in a JavaScript CronJob snippet with an
		// empty callback body.
		if (tf == null)
		  pasteTextIntoJSEditor("var CronJob = require('cron').CronJob;\nnew CronJob('"+convCronString+"', function() {\n  //your code here\n}, null, true);");
		else
		  tf.setText(convCronString);
		closeMe();
	}
	
	/**
	 * Walks every opened top component in every window-system mode. For each one whose tooltip
	 * starts with ProjectData.VariablesTopComponentFiles and that has a "mySCRIPT" client
	 * property, it takes the "editor" property as a CloneableEditor and writes the text there.
	 * Every matching window receives the text, not just the first. A BadLocationException is
	 * swallowed, so a failed insert leaves that editor with only its selection removed.
	 */
	public static void pasteTextIntoJSEditor(String text) {
		String projFileName = ProjectData.VariablesTopComponentFiles;
		for (Mode mode : WindowManager.getDefault().getModes()) {
      for (TopComponent activeWindow : WindowManager.getDefault().getOpenedTopComponents(mode)) {
        String tooltipText = activeWindow.getToolTipText();
        Object mySCRIPT = activeWindow.getClientProperty("mySCRIPT");
        if (tooltipText!=null && tooltipText.startsWith(projFileName) && mySCRIPT!=null) {
   	      CloneableEditor ed = (CloneableEditor)activeWindow.getClientProperty("editor");
   	      if (ed != null) {
   	      	// Removing the selection first leaves the caret where the selection started, so the
   	      	// insert below puts the text in place of the selected text.
   	      	ed.getEditorPane().replaceSelection(""); //deletes selected text	
   	      	try {
   	      	  ed.getEditorPane().getDocument().insertString(ed.getEditorPane().getCaretPosition(), text, null); //inserts text at the caret
   	      	} catch (BadLocationException ble) {}
   	      }
   	    }
   	  }
   	}
	}

	/**
	 * Label, text field and button in one row, inside a titled outline; the button calls
	 * onCalcNextRuns by name.
	 */
	public Widget makeCustomCronExpressionPanel()
	{
		RowContainer rc = new RowContainer();
		rc.add(new BLabel(resourceBundle.getString("enterCronExpression")));
		customCronField = new BTextField(20);
		rc.add(customCronField);

		BButton calcNextDatesButton = new BButton(resourceBundle.getString("calcNextDates"));
		rc.add(calcNextDatesButton);
		calcNextDatesButton.addEventLink(CommandEvent.class, this, "onCalcNextRuns");
		
		return new BOutline(rc, BorderFactory.createTitledBorder(resourceBundle.getString("listNextDates")));
	}

	/**
	 * A two-column, three-row form: labels in column 0, and in column 1 the expression field, the
	 * start-time label and the scrolled two-column table (order number, date) that fillTable
	 * fills.
	 */
	public Widget makeResultPanel()
	{
		resultTable = new BTable();
		resultTable.setShowHorizontalLines(true);
		resultTable.setShowVerticalLines(true);
		resultTable.addColumn(resourceBundle.getString("orderNo"));
		resultTable.addColumn(resourceBundle.getString("date"));
		resultTable.setColumnWidth(0, 100);
		resultTable.setColumnWidth(1, 300);
		BScrollPane tableScrollPane = new BScrollPane(resultTable);
		tableScrollPane.setPreferredViewSize(new Dimension(380, 250));
		tableScrollPane.setForceWidth(true);

		FormContainer resultTableBox = new FormContainer(2, 3);
		resultTableBox.getDefaultLayout().setAlignment(LayoutInfo.NORTHWEST);
		resultTableBox.getDefaultLayout().setInsets(new Insets(2, 2, 2, 0));
		resultTableBox.add(new BLabel(resourceBundle.getString("cronFormat")), 0, 0);
		cronFormatField = new BTextField(15);
		resultTableBox.add(cronFormatField, 1, 0);
		startTimeLabel = new BLabel();
		resultTableBox.add(new BLabel(resourceBundle.getString("startTime")), 0, 1);
		resultTableBox.add(startTimeLabel, 1, 1);
		resultTableBox.add(new BLabel(resourceBundle.getString("nextScheduledDates")), 0, 2);
		resultTableBox.add(tableScrollPane, 1, 2);
		
		return new BOutline(resultTableBox, BorderFactory.createTitledBorder(resourceBundle.getString("result")));
	}

	/**
	 * A single row reading "every [minutesInterval] minutes", pinned to the top left.
	 */
	public Widget makeMinutesPanel()
	{
		RowContainer rc = new RowContainer();
		rc.add(new BLabel(resourceBundle.getString("every")));
		rc.add(minutesInterval);
		rc.add(new BLabel(resourceBundle.getString("minutes")));
		ColumnContainer cc = new ColumnContainer();
		cc.setDefaultLayout(new LayoutInfo(LayoutInfo.NORTHWEST, LayoutInfo.NONE));
		cc.add(rc);
		return cc;
	}

	/**
	 * Two radio rows share hourlyRadioGroup: row 0 is "every N hours" (selected at start) and row
	 * 1 is "at" a time. getCronExpressionFromHourlyPanel treats the group's first button as row 0.
	 */
	public Widget makeHourlyPanel()
	{
		FormContainer formContainer = new FormContainer(2, 2);

		RowContainer everyContainer = new RowContainer();
		BRadioButton rb = new BRadioButton("", true, hourlyRadioGroup);
		formContainer.add(rb, 0, 0);
		everyContainer.add(new BLabel(resourceBundle.getString("every")));
		everyContainer.add(hoursInterval);
		everyContainer.add(new BLabel(resourceBundle.getString("hours")));

		RowContainer atContainer = new RowContainer();
		atContainer.add(new BLabel(resourceBundle.getString("at")));
		atContainer.add(hourlyStartSelector);

		rb = new BRadioButton("", false, hourlyRadioGroup);
		formContainer.add(rb, 0, 1);
		formContainer.add(everyContainer, 1, 0, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));
		formContainer.add(atContainer, 1, 1, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));

		ColumnContainer cc = new ColumnContainer();
		cc.setDefaultLayout(new LayoutInfo(LayoutInfo.NORTHWEST, LayoutInfo.NONE));
		cc.add(formContainer);
		return cc;
	}

	/**
	 * Row 0, selected at start, is "every N days"; row 1 is every weekday. The start-time selector
	 * below applies to both rows.
	 */
	public Widget makeDailyPanel()
	{
		FormContainer formContainer = new FormContainer(2, 2);
		BRadioButton rb = new BRadioButton("", true, dailyRadioGroup);
		formContainer.add(rb, 0, 0);

		RowContainer everyInput = new RowContainer();
		everyInput.add(new BLabel(resourceBundle.getString("every")));
		everyInput.add(dailyInterval);
		everyInput.add(new BLabel(resourceBundle.getString("days")));
		formContainer.add(everyInput, 1, 0, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));

		// second row
		rb = new BRadioButton("", false, dailyRadioGroup);
		formContainer.add(rb, 0, 1);
		RowContainer everyWeekDayInput = new RowContainer();
		everyWeekDayInput.add(new BLabel(resourceBundle.getString("everyWeekDay")));
		formContainer.add(everyWeekDayInput, 1, 1, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));
		
		ColumnContainer cc = new ColumnContainer();
		cc.setDefaultLayout(new LayoutInfo(LayoutInfo.NORTHWEST, LayoutInfo.NONE));
		cc.add(formContainer);

		RowContainer startContainer = new RowContainer();
		startContainer.add(new BLabel(resourceBundle.getString("startTime")));
		startContainer.add(dailyStartSelector);
		
		cc.add(startContainer);
		return cc;

	}

	/**
	 * Seven check boxes in a 4 x 2 grid, followed by the start-time selector, which is created
	 * here.
	 */
	public Widget makeWeeklyPanel()
	{
		FormContainer formContainer = new FormContainer(4, 2);
		formContainer.setDefaultLayout(new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));
		formContainer.add(mondayCheckBox, 0, 0);
		formContainer.add(tuesdayCheckBox, 1, 0);
		formContainer.add(wednesdayCheckBox, 2, 0);
		formContainer.add(thursdayCheckBox, 3, 0);
		formContainer.add(fridayCheckBox, 0, 1);
		formContainer.add(saturdayCheckBox, 1, 1);
		formContainer.add(sundayCheckBox, 2, 1);

		ColumnContainer cc = new ColumnContainer();
		cc.add(formContainer);
		cc.setDefaultLayout(new LayoutInfo(LayoutInfo.NORTHWEST, LayoutInfo.NONE));
		
		RowContainer startContainer = new RowContainer();
		startContainer.add(new BLabel(resourceBundle.getString("startTime")));
		weeklyStartSelector = new RCHourSelector();
		startContainer.add(weeklyStartSelector);
		cc.add(startContainer);
		return cc;
	}

	/**
	 * Row 0 is "day D of every N months"; row 1 is "weekday of every N months". Both rows share
	 * monthlyStartSelector for the time.
	 */
	public Widget makeMonthlyPanel()
	{
		FormContainer formContainer = new FormContainer(2, 2);
		BRadioButton rb = new BRadioButton("", true, monthlyRadioGroup);
		formContainer.add(rb, 0, 0);

		RowContainer dayInput = new RowContainer();
		dayInput.add(new BLabel(resourceBundle.getString("day")));
		dayInput.add(monthlyDayField);
		dayInput.add(new BLabel(resourceBundle.getString("ofEvery")));
		dayInput.add(monthlyMonthsInterval);
		dayInput.add(new BLabel(resourceBundle.getString("months")));
		formContainer.add(dayInput, 1, 0, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));

		// second row
		rb = new BRadioButton("", false, monthlyRadioGroup);
		formContainer.add(rb, 0, 1);
		RowContainer weekDayInput = new RowContainer();
		weekDayInput.add(monthlyWeekDaySelector);
		weekDayInput.add(new BLabel(resourceBundle.getString("ofEvery")));
		weekDayInput.add(monthlyWeekMonthsInterval);
		weekDayInput.add(new BLabel(resourceBundle.getString("months")));
		formContainer.add(weekDayInput, 1, 1, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));
		
		ColumnContainer cc = new ColumnContainer();
		cc.setDefaultLayout(new LayoutInfo(LayoutInfo.NORTHWEST, LayoutInfo.NONE));
		cc.add(formContainer);
		
		RowContainer startContainer = new RowContainer();
		startContainer.add(new BLabel(resourceBundle.getString("startTime")));
		startContainer.add(monthlyStartSelector);
		cc.add(startContainer);
		return cc;
	}

	/**
	 * Row 0 is "every month, day D"; row 1 is "weekday of month". yearlyStartSelector is created
	 * here and read by setTime.
	 */
	public Widget makeYearlyPanel()
	{
		FormContainer formContainer = new FormContainer(2, 2);

		BRadioButton rb = new BRadioButton("", true, yearlyRadioGroup);
		formContainer.add(rb, 0, 0);

		RowContainer dayInput = new RowContainer();
		dayInput.add(new BLabel(resourceBundle.getString("every")));
		dayInput.add(yearlyMonthSelector);
		dayInput.add(yearlyDayField);
		formContainer.add(dayInput, 1, 0, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));

		// second row
		rb = new BRadioButton("", false, yearlyRadioGroup);
		formContainer.add(rb, 0, 1);
		RowContainer weekDayInput = new RowContainer();
		weekDayInput.add(yearlyWeekDaySelector);
		weekDayInput.add(new BLabel(resourceBundle.getString("of")));
		weekDayInput.add(yearlyWeekMonthSelector);
		formContainer.add(weekDayInput, 1, 1, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));
		
		ColumnContainer cc = new ColumnContainer();
		cc.add(formContainer);
		cc.setDefaultLayout(new LayoutInfo(LayoutInfo.NORTHWEST, LayoutInfo.NONE));
		RowContainer startContainer = new RowContainer();
		startContainer.add(new BLabel(resourceBundle.getString("startTime")));
		yearlyStartSelector = new RCHourSelector();
		startContainer.add(yearlyStartSelector);
		cc.add(startContainer);
		return cc;
	}

	@Override
	public JPanel getComponent()
	{
		// Narrows the return type so callers get a JPanel without casting.
		return (JPanel)super.getComponent();
	}

	// -----------------
	public CronFormat getCronExpression()
	{
		// Stays null when the selected index is outside 0 to 5, and that null is then passed on to
		// overrideCronFormat.
		CronFormat cronFormat = null;

		int selectedIdx = tabbedPane.getSelectedTab();
		if (selectedIdx == 0)
		{
			cronFormat = getCronExpressionFromMinutesPanel();
		}
		else if (selectedIdx == 1)
		{
			cronFormat = getCronExpressionFromHourlyPanel();
		}
		else if (selectedIdx == 2)
		{
			cronFormat = getCronExpressionFromDailyPanel();
		}
		else if (selectedIdx == 3)
		{
			cronFormat = getCronExpressionFromWeeklyPanel();
		}
		else if (selectedIdx == 4)
		{
			cronFormat = getCronExpressionFromMonthlyPanel();
		}
		else if (selectedIdx == 5)
		{
			cronFormat = getCronExpressionFromYearlyPanel();
		}

		// The panel result is passed to cronMakerUtil.overrideCronFormat together with a freshly
		// cleared CronFormat, and whatever that call returns is the result.
		CronFormat resultFormat = new CronFormat();
		resultFormat.clear();
		return cronMakerUtil.overrideCronFormat(resultFormat, cronFormat);
	}

	/**
	 * SneakyThrows lets this method and the other panel methods throw the Invalid* exceptions
	 * without a throws clause; onGenerateCronExpression catches them. setTime runs first, so
	 * baseDate already holds this panel's hour and minute when the fields below are read.
	 */
	@SneakyThrows
	public CronFormat getCronExpressionFromYearlyPanel()
	{
		CronFormat cronFormat = new CronFormat();
		setTime(yearlyStartSelector);
		cronFormat.setValue(CronField.MINUTES, String.valueOf(new DateTime(baseDate).getMinuteOfHour()));
		cronFormat.setValue(CronField.HOURS, String.valueOf(new DateTime(baseDate).getHourOfDay()));
		// Row 0 fixes day of month, so the first format marks day of week with "?", while the
		// second format uses "*" for the same meaning.
		cronFormat.setValue(CronField.DAY_OF_WEEK, "?");
		cronFormat.setValue(CronField.MINUTES2, String.valueOf(new DateTime(baseDate).getMinuteOfHour()));
		cronFormat.setValue(CronField.HOURS2, String.valueOf(new DateTime(baseDate).getHourOfDay()));
		cronFormat.setValue(CronField.DAY_OF_WEEK2, "*");
		
		boolean buttonNr1IsSelected = this.isFirstRadioButtonSelected(yearlyRadioGroup);

		List<Month> months = Arrays.asList(Month.values());
		
		if (buttonNr1IsSelected)
		{
			String daysValue = yearlyDayField.getText();
			if (!this.isPositiveInteger(daysValue))
			{
				throw new InvalidDaysEntryException();
			}
			
			Month month = (Month) yearlyMonthSelector.getSelectedValue();
			
			// cron months use numbering 1 .. 12
			int monthValue = months.indexOf(month) + 1;
			
			cronFormat.setValue(CronField.MONTH, String.valueOf(monthValue));
			// Going through Integer.valueOf normalizes the text, so "07" becomes "7". Only
			// positivity is checked; the day is not compared with the length of the chosen month.
			cronFormat.setValue(CronField.DAY_OF_MONTH, "" + Integer.valueOf(daysValue));
			cronFormat.setValue(CronField.MONTH2, String.valueOf(monthValue));
			cronFormat.setValue(CronField.DAY_OF_MONTH2, "" + Integer.valueOf(daysValue));
		}
		else // button number 2
		{
			List<Rank> ranks = Arrays.asList(Rank.values());
			Rank rank = (Rank) yearlyRankSelector.getSelectedValue();
			Month month = (Month) yearlyWeekMonthSelector.getSelectedValue();
			Day weekDay = (Day) yearlyWeekDaySelector.getSelectedValue();
			// The rank's position plus one: the Rank at index 2 gives "#3", which the first format
			// appends to the weekday abbreviation.
			int rankValue = ranks.indexOf(rank) + 1;
			int monthValue = months.indexOf(month) + 1;

			cronFormat.setValue(CronField.DAY_OF_WEEK, weekDay.getCronAbbr() + "#" + rankValue);
			cronFormat.setValue(CronField.DAY_OF_MONTH, "?");
			cronFormat.setValue(CronField.MONTH, String.valueOf(monthValue));
			
			// The second format carries only the weekday from getCronAbbr2, with no rank, and "*"
			// for day of month.
			cronFormat.setValue(CronField.DAY_OF_WEEK2, weekDay.getCronAbbr2());
			cronFormat.setValue(CronField.DAY_OF_MONTH2, "*");
			cronFormat.setValue(CronField.MONTH2, String.valueOf(monthValue));
		}

		return cronFormat;
	}

	/**
	 * Same layout as the yearly method but with a month interval. Row 0 uses the day text and the
	 * interval text unchanged. Row 1 pairs weekday#rank with the interval.
	 */
	@SneakyThrows
	public CronFormat getCronExpressionFromMonthlyPanel()
	{
		CronFormat cronFormat = new CronFormat();
		setTime(monthlyStartSelector);
		boolean buttonNr1IsSelected = this.isFirstRadioButtonSelected(monthlyRadioGroup);
		
		cronFormat.setValue(CronField.MINUTES, String.valueOf(new DateTime(baseDate).getMinuteOfHour()));
		cronFormat.setValue(CronField.HOURS, String.valueOf(new DateTime(baseDate).getHourOfDay()));
		cronFormat.setValue(CronField.MINUTES2, String.valueOf(new DateTime(baseDate).getMinuteOfHour()));
		cronFormat.setValue(CronField.HOURS2, String.valueOf(new DateTime(baseDate).getHourOfDay()));

		if (buttonNr1IsSelected)
		{
			// first radio group for monthly panel
			String daysValue = monthlyDayField.getText();
			String monthsInterval = monthlyMonthsInterval.getText();
			if (!this.isPositiveInteger(daysValue))
			{
				throw new InvalidDaysEntryException();
			}
			if (!this.isPositiveInteger(monthsInterval))
			{
				throw new InvalidMonthsEntryException();
			}
			cronFormat.setValue(CronField.DAY_OF_MONTH, daysValue);
			cronFormat.setValue(CronField.MONTH, "1/" + monthsInterval);
			
			cronFormat.setValue(CronField.DAY_OF_MONTH2, daysValue);
			cronFormat.setValue(CronField.MONTH2, "*/" + monthsInterval);
		}
		else
		{
			String monthsInterval = monthlyWeekMonthsInterval.getText();
			if (!this.isPositiveInteger(monthsInterval))
			{
				throw new InvalidMonthsEntryException();
			}
			// Here the interval goes through Integer.valueOf, so "03" becomes "3".
			cronFormat.setValue(CronField.MONTH, "1/" + Integer.valueOf(monthsInterval));
			cronFormat.setValue(CronField.DAY_OF_MONTH, "?");
			
			cronFormat.setValue(CronField.MONTH2, "*/" + Integer.valueOf(monthsInterval));
			cronFormat.setValue(CronField.DAY_OF_MONTH2, "*");
					
			List<Rank> ranks = Arrays.asList(Rank.values());
			Rank rank = (Rank) monthlyRankSelector.getSelectedValue();
			int rankValue = ranks.indexOf(rank) + 1;
			
			Day weekDay = (Day) monthlyWeekDaySelector.getSelectedValue();
			
			cronFormat.setValue(CronField.DAY_OF_WEEK, weekDay.getCronAbbr() + "#" + rankValue);
			cronFormat.setValue(CronField.DAY_OF_WEEK2, weekDay.getCronAbbr2());
		}
		return cronFormat;
	}

	/**
	 * 0 Sunday
	 * 1 Monday
	 * 2 Tuesday
	 * 3 Wednesday
	 * 4 Thursday
	 * 5 Friday
	 * 6 Saturday
	 */
	@SneakyThrows
	public CronFormat getCronExpressionFromWeeklyPanel()
	{
		// Walks the seven boxes in the fixed order Monday to Sunday and builds two lists in step:
		// day abbreviations for the first format and numbers 0 to 6 for the second. A comma is
		// added only when the list already has an entry. Example: Monday, Friday and Sunday ticked
		// gives weekdaysCron2 = "1,5,0", with Sunday last because of the walk order.
		CronFormat cronFormat = new CronFormat();
		setTime(weeklyStartSelector);
		String weekdaysCron = "";
		String weekdaysCron2 = "";
				
		if (mondayCheckBox.getState()) 
		{
			if (!this.isBlank(weekdaysCron))
			{
				weekdaysCron += ",";
				weekdaysCron2 += ",";
			}
			weekdaysCron += Day.Monday.getCronAbbr();
			// String concatenation appends the digit, so the int 1 becomes "1".
			weekdaysCron2 += 1;
		}
		if (tuesdayCheckBox.getState())
		{
			if (!this.isBlank(weekdaysCron))
			{
				weekdaysCron += ",";
				weekdaysCron2 += ",";
			}
			weekdaysCron += Day.Tuesday.getCronAbbr();
			weekdaysCron2 += 2;
		}
		if (wednesdayCheckBox.getState())
		{
			if (!this.isBlank(weekdaysCron))
			{
				weekdaysCron += ",";
				weekdaysCron2 += ",";
			}
			weekdaysCron += Day.Wednesday.getCronAbbr();
			weekdaysCron2 += 3;
		}
		if (thursdayCheckBox.getState())
		{
			if (!this.isBlank(weekdaysCron))
			{
				weekdaysCron += ",";
				weekdaysCron2 += ",";
			}
			weekdaysCron += Day.Thursday.getCronAbbr();
			weekdaysCron2 += 4;
		}
		if (fridayCheckBox.getState())
		{
			if (!this.isBlank(weekdaysCron))
			{
				weekdaysCron += ",";
				weekdaysCron2 += ",";
			}
			weekdaysCron += Day.Friday.getCronAbbr();
			weekdaysCron2 += 5;
		}
		if (saturdayCheckBox.getState())
		{
			if (!this.isBlank(weekdaysCron))
			{
				weekdaysCron += ",";
				weekdaysCron2 += ",";
			}
			weekdaysCron += Day.Saturday.getCronAbbr();
			weekdaysCron2 += 6;
		}
		if (sundayCheckBox.getState())
		{
			if (!this.isBlank(weekdaysCron))
			{
				weekdaysCron += ",";
				weekdaysCron2 += ",";
			}
			weekdaysCron += Day.Sunday.getCronAbbr();
			weekdaysCron2 += 0;
		}

		// An empty list means no box is ticked, which is checked only after all seven boxes.
		if (this.isBlank(weekdaysCron))
		{
			throw new NoWeekdaySelectedException();
		}
		cronFormat.setValue(CronField.DAY_OF_MONTH, "?");
		cronFormat.setValue(CronField.DAY_OF_WEEK, weekdaysCron);
		cronFormat.setValue(CronField.MINUTES, String.valueOf(new DateTime(baseDate).getMinuteOfHour()));
		cronFormat.setValue(CronField.HOURS, String.valueOf(new DateTime(baseDate).getHourOfDay()));

		cronFormat.setValue(CronField.DAY_OF_MONTH2, "*");
		cronFormat.setValue(CronField.DAY_OF_WEEK2, weekdaysCron2);
		cronFormat.setValue(CronField.MINUTES2, String.valueOf(new DateTime(baseDate).getMinuteOfHour()));
		cronFormat.setValue(CronField.HOURS2, String.valueOf(new DateTime(baseDate).getHourOfDay()));

		return cronFormat;
	}

	@SneakyThrows
	public CronFormat getCronExpressionFromDailyPanel()
	{
		CronFormat cronFormat = new CronFormat();
		setTime(dailyStartSelector);
		boolean buttonNr1IsSelected = this.isFirstRadioButtonSelected(dailyRadioGroup);
		
		cronFormat.setValue(CronField.MINUTES, String.valueOf(new DateTime(baseDate).getMinuteOfHour()));
		cronFormat.setValue(CronField.HOURS, String.valueOf(new DateTime(baseDate).getHourOfDay()));

		cronFormat.setValue(CronField.MINUTES2, String.valueOf(new DateTime(baseDate).getMinuteOfHour()));
		cronFormat.setValue(CronField.HOURS2, String.valueOf(new DateTime(baseDate).getHourOfDay()));
		
		if (buttonNr1IsSelected)
		{
			String value = dailyInterval.getText();
			if (!this.isPositiveInteger(value))
			{
				throw new InvalidDaysEntryException();
			}
			Integer daysInterval = Integer.valueOf(value);
			
			cronFormat.setValue(CronField.DAY_OF_MONTH, "1/" + daysInterval);
			cronFormat.setValue(CronField.DAY_OF_WEEK, "?");

			cronFormat.setValue(CronField.DAY_OF_MONTH2, "*/" + daysInterval);
			cronFormat.setValue(CronField.DAY_OF_WEEK2, "*");
		}
		else
		{
			// Weekdays are a fixed set: a name range in the first format and the numbers 1 to 5 in
			// the second.
			cronFormat.setValue(CronField.DAY_OF_WEEK, "MON-FRI");
			cronFormat.setValue(CronField.DAY_OF_MONTH, "?");

			cronFormat.setValue(CronField.DAY_OF_WEEK2, "1,2,3,4,5");
			cronFormat.setValue(CronField.DAY_OF_MONTH2, "*");
		}
		return cronFormat;
	}

	@SneakyThrows
	public CronFormat getCronExpressionFromHourlyPanel()
	{
		CronFormat cronFormat = new CronFormat();
		setTime(hourlyStartSelector);
		boolean buttonNr1IsSelected = this.isFirstRadioButtonSelected(hourlyRadioGroup);
		
		if (buttonNr1IsSelected) 
		{
			String hours = hoursInterval.getText();
			if (!this.isPositiveInteger(hours)) 
			{
				throw new InvalidHoursEntryException();
			}
			cronFormat.setValue(CronField.MINUTES, "0");
			cronFormat.setValue(CronField.HOURS, "0/" + String.valueOf(hours));
			cronFormat.setValue(CronField.MINUTES2, "0");
			cronFormat.setValue(CronField.HOURS2, "*/" + String.valueOf(hours));
		}
		else
		{
			// The "at" row takes hour and minute from baseDate, which setTime has just set from
			// hourlyStartSelector.
			cronFormat.setValue(CronField.MINUTES, String.valueOf(new DateTime(baseDate).getMinuteOfHour()));
			cronFormat.setValue(CronField.HOURS, String.valueOf(new DateTime(baseDate).getHourOfDay()));
			cronFormat.setValue(CronField.MINUTES2, String.valueOf(new DateTime(baseDate).getMinuteOfHour()));
			cronFormat.setValue(CronField.HOURS2, String.valueOf(new DateTime(baseDate).getHourOfDay()));
		}
		
		return cronFormat;
	}

	@SneakyThrows
	public CronFormat getCronExpressionFromMinutesPanel()
	{
		// This tab does not call setTime, so baseDate keeps the time left by the last panel that
		// did; only the date start point depends on it.
		String min = minutesInterval.getText();
		// Empty text is rejected here; text that is not a number is rejected by the catch below,
		// which keeps the parse error as the cause.
		if (min == null || min.length() == 0)
		{
			throw new InvalidMinutesEntryException(min);
		}
		Integer minutes;
		try
		{
			minutes = Integer.valueOf(min);
		}
		catch (Exception ex)
		{
			throw new InvalidMinutesEntryException(min, ex);
		}
		
		// 0, negative values and values above 59 are rejected, so "60" fails while "59" passes.
		if (minutes <= 0 || minutes > 59)
		{
			throw new InvalidMinutesEntryException(min);
		}

		CronFormat cronFormat = new CronFormat();
		cronFormat.setValue(CronField.HOURS, "*");
		// Uses the raw text, so "05" gives "0/05". Seconds are "0" in the first format and "*" in
		// the second.
		cronFormat.setValue(CronField.MINUTES, "0/" + String.valueOf(min));
		cronFormat.setValue(CronField.SECONDS, "0");
		
		cronFormat.setValue(CronField.HOURS2, "*");
		cronFormat.setValue(CronField.MINUTES2, "*/" + String.valueOf(min));
		cronFormat.setValue(CronField.SECONDS2, "*");
		return cronFormat;
	}

	/**
	 * Keeps the date part of baseDate and replaces only hour and minute, so baseDate moves to the
	 * selector's time on the same day. Every later read of baseDate (panel fields, calcDates, the
	 * start-time label) sees this value.
	 */
	public void setTime(RCHourSelector hms)
  {
		MutableDateTime dt = new MutableDateTime(baseDate);
		dt.setHourOfDay(hms.getHourPart());
		dt.setMinuteOfHour(hms.getMinutePart());
		baseDate = dt.toDate();
  }

	/**
	 * Runs on each timer tick and on button links. If the second format equals the stored one it
	 * returns before any calculation, which leaves the table as it is. Otherwise it checks that
	 * every field is set, calculates 50 runs from the first format, fills the table and only then
	 * stores the second format.
	 */
	public void onGenerateCronExpression(CommandEvent event)
	{
		try
		{
			CronFormat cronFormat = getCronExpression();
			String cronString2 = cronFormat.getCronFormattedString2();
			if (cronString2.equals(convCronString))
			  return;
			String cronString1 = cronFormat.getCronFormattedString();
			// Stored only after the dates are calculated. Invalid input ends in the catch blocks
			// below, which clear the table, the field and the stored expression.
			if (!cronFormat.isFull())
			{
				throw new InvalidCronExpressionException();
			}
			// Only the first-format string is given to CronCalculator; the second is stored and
			// shown, never evaluated.
			List<Date> dateList = calcDates(cronString1);
			fillTable(dateList, cronString1);
			convCronString = cronString2;
			// Overwrites the first-format text that fillTable just put into the field, so the
			// field shows the expression that OK hands out.
			cronFormatField.setText(convCronString);
			layoutChildren();
		}
		catch (InvalidInputFormatException uiEx)
		{
			// Both catch branches do the same thing, so any failure during generation (validation,
			// isFull or date calculation) clears the result once.
			clearGeneratedResult();
		}
		catch (Exception ex)
		{
			clearGeneratedResult();
		}
	}

	/**
	 * The start-time label is not reset here, so it keeps the value from the last fillTable call.
	 */
	private void clearGeneratedResult()
	{
		// Cleared once per bad input, so the next ticks keep the runs of a custom expression.
		if (convCronString.isEmpty())
		  return;
		convCronString = "";
		resultTable.removeAllRows();
		cronFormatField.setText("");
	}

	/**
	 * Evaluates the typed expression against the current baseDate and shows its runs. Blank text
	 * and every failure are swallowed, which leaves the previous table. convCronString is not
	 * touched, so OK still hands out the last generated expression, not this one.
	 */
	public void onCalcNextRuns()
	{
		try
		{
			String cronString = customCronField.getText();
			if (!isBlank(cronString))
			{
				List<Date> dateList = calcDates(cronString);
				fillTable(dateList, cronString);
				layoutChildren();
			}
			else
			{
				throw new InvalidCronExpressionException();
			}
		}
		catch (InvalidInputFormatException uiEx)
		{
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Shows the given expression both as a label and in a scrollable text area of 40 columns by 10
	 * rows, with the caret at the start so the beginning is visible.
	 */
	public Widget makeErrorPanel(Exception ex, String cronExpression)
	{
		BTextArea errorDisp = new BTextArea();
		errorDisp.setColumns(40);
		errorDisp.setRows(10);

		errorDisp.setText(cronExpression);
		errorDisp.setCaretPosition(0);

		BScrollPane errorPane = new BScrollPane(errorDisp);
		errorPane.setForceWidth(true);

		errorPane.setForceWidth(true);
		ColumnContainer errorContainer = new ColumnContainer();
		errorContainer.getDefaultLayout().setAlignment(LayoutInfo.WEST);
		errorContainer.add(new BLabel(cronExpression));
		errorContainer.add(errorPane);
		return errorContainer;
	}

	/*
	 * fill table with next n dates and fill "cron" text field 
	 */
	public void fillTable(List<Date> dateList, String cronExpression)
	{
		// Clearing first means the table holds exactly the entries of dateList, numbered from 1;
		// 50 dates give rows 1 to 50.
		resultTable.removeAllRows();

		int nr = 1;
		for (Date date : dateList)
		{
			Object[] rowData = new Object[2];
			rowData[0] = nr;
			// Dates are always formatted as a full date with short time in Locale.US, whatever
			// locale the resource bundle uses.
			rowData[1] = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, Locale.US).format(date);
			resultTable.addRow(rowData);
			nr++;
		}
		
		cronFormatField.setText(cronExpression);
		// Shows baseDate, the point from which calcDates counted the runs.
		startTimeLabel.setText(DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, Locale.US).format(baseDate));

	}

	public List<Date> calcDates(String cronExpression)
	{
		CronCalculator calculator = CronCalculator.getInstance();
		// Asks the shared CronCalculator instance for 50 runs of the expression, starting from
		// baseDate.
		return calculator.calcNextRuns(cronExpression, baseDate, 50);
	}

	public boolean isFirstRadioButtonSelected(RadioButtonGroup brbg)
	{
		// No selection returns false, so each panel then takes its second-row branch. Every group
		// starts with its first button selected, because that button is created with true.
		Object activeButton = brbg.getSelection();
		if (activeButton == null) {
  		return false;
  	}
		else
  	{
	  	return activeButton.equals(brbg.getRadioButtons().next());
		}
	}

	public boolean isBlank(String str)
	{
		if (str == null) {
			return true;
		}
		if (str.length() == 0) {
			return true;
		}
		if (str.trim().length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Integer.valueOf does not trim and rejects values outside the int range, so " 5" and
	 * "3000000000" both return false.
	 */
	public boolean isInteger(String value)
	{
		if (isBlank(value)) {
			return false;
		}
		try
		{
			Integer.valueOf(value);
			return true;
		}
		catch (Exception ex) {
			return false;
		}
	}

	/**
	 * "0" and "-4" return false; only values from 1 up to Integer.MAX_VALUE pass.
	 */
	public boolean isPositiveInteger(String value)
	{
		if (isInteger(value))
		{
			Integer intValue = Integer.valueOf(value);
			if (intValue > 0) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}

	/**
	 * Sets the static target field before anything else, then builds the frame and widget, loading
	 * the bundle before init as init requires. Closing the window stops the timer and hides the
	 * frame. Returns the widget so the caller can reach timer and convCronString.
	 */
	public static CronMakerWidget showScreen(JTextField cronTextField)
	{
		tf = cronTextField;
		BFrame frame = new BFrame("Cron Based Scheduler");
		// pack below resizes the frame to its preferred size, so only the origin of these bounds
		// matters until centerComponent moves the frame.
		frame.setBounds(new Rectangle(0,0,500,300));
		final CronMakerWidget widget = new CronMakerWidget();
		widget.setResourceBundle(ResourceBundle.getBundle("com/jaltatro/cronMaker/swing/resources/CronMakerBundle"));
		widget.init();
		frame.setContent(widget);
		frame.getComponent().addWindowListener(new WindowAdapter() {
		  @Override
			public final void windowClosing(WindowEvent event)
			{
				/* Stop the cron timer when closing the frame*/
		  	widget.timer.stop();
				frame.setVisible(false);
			}
		});
		frame.pack();
		frame.setVisible(true);
		// Runs after pack and setVisible so the frame's width and height are final when the centre
		// is computed.
		CronMakerWidget.centerComponent(frame.getComponent(), null);
		return widget;
	}
	
  /**
   * Centres on the root pane of the top component found as "ProjectTopComponent" when it exists.
   * Otherwise it centres on relativeComponent's size, or the screen size, clamped at 0. Only
   * relativeComponent's size is used, so its position is measured from screen origin (0,0).
   * Example: a 1920 x 1080 screen and a 500 x 300 frame give (710, 390).
   */
  public static void centerComponent(final Component showComponent, final Component relativeComponent) {
		if (showComponent == null) return;
		TopComponent mainPanel = null;
		if (null != (mainPanel = WindowManager.getDefault().findTopComponent("ProjectTopComponent"))) {
	    Point point = mainPanel.getRootPane().getLocationOnScreen();
	    Dimension dimension = mainPanel.getRootPane().getSize();
	    showComponent.setLocation(point.x + (dimension.width / 2) - (showComponent.getWidth() / 2), point.y + (dimension.height / 2)
					- (showComponent.getHeight() / 2));
	  } else {
			final Dimension referenceSize = (relativeComponent != null ? relativeComponent.getSize() : Toolkit.getDefaultToolkit().getScreenSize());
			showComponent.setLocation(Math.max(0, (referenceSize.getSize().width / 2) - (showComponent.getSize().width / 2)), Math.max(0, (referenceSize.getSize().height / 2) - (showComponent.getSize().height / 2)));
	  }
	}
}
