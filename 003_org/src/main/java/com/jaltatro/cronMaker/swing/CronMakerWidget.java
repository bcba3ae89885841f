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
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.project.Project;
import org.openide.text.CloneableEditor;
import org.openide.util.ImageUtilities;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class CronMakerWidget extends RowContainer {

	private ResourceBundle bundle;
	private BTextField minutesField;
	private BTextField hourlyField;
	private RCHourSelector hourlySelector;
	private RadioButtonGroup hourlyGroup;

	private BTextField dailyField;
	private RadioButtonGroup dailyGroup;
	private RCHourSelector dailySelector;

	private BCheckBox mondayBox;
	private BCheckBox tuesdayBox;
	private BCheckBox wednesdayBox;
	private BCheckBox thursdayBox;
	private BCheckBox fridayBox;
	private BCheckBox saturdayBox;
	private BCheckBox sundayBox;

	private RadioButtonGroup monthlyGroup;
	private BTextField monthlyDayField;
	private BTextField monthlyMonthsField;
	private RCRankSelector monthlyRankSelector;
	private RCWeekDaySelector monthlyWeekDaySelector;
	private BTextField monthlyEveryMonthsField;
	private RCHourSelector monthlySelector;

	private RadioButtonGroup yearlyGroup;
	private RCMonthSelector yearlyMonthSelector;
	private BTextField yearlyDayField;
	private RCRankSelector yearlyRankSelector;
	private RCWeekDaySelector yearlyWeekDaySelector;
	private RCMonthSelector yearlyOfMonthSelector;
	private BTabbedPane tabbedPane;
	private BTable resultTable;
	/**
	 * Created once in the constructor and reused by getCronExpression to lay each panel's format
	 * over a cleared one.
	 */
	private final CronMakerUtil cronMakerUtil;
	/**
	 * Base instant for the next-run list. init sets it to noon today, and setTime then replaces
	 * only its hour and minute with the selector of whichever panel was built last.
	 */
	private Date startDate;
	private BTextField cronFormatField;
	private BLabel startTimeLabel;
	private BTextField customCronField;
	/**
	 * Unlike most inputs, this selector and yearlySelector are created inside their panel
	 * builders, not in init, so they are null until those builders run.
	 */
	private RCHourSelector weeklySelector;
	private RCHourSelector yearlySelector;
	/**
	 * The repeating regeneration timer; closeMe and the window listener in showScreen stop it so
	 * that no further ticks run after the widget is hidden.
	 */
	public Timer timer;
	/**
	 * The last valid second-form expression, or empty while the current input is invalid;
	 * doButton1 delivers nothing while it is empty.
	 */
	public String convCronString = "";
	
	/**
	 * Delivery target for doButton1, where null means paste into the script editor. It is static
	 * and assigned by showScreen, so every instance shares whatever the latest showScreen call
	 * stored.
	 */
	public static JTextField tf = null;


	/**
	 * Only the helper is created here; no widget exists until setResourceBundle and then init are
	 * called.
	 */
	public CronMakerWidget() {
		super();

		cronMakerUtil = new CronMakerUtil();

	}

	public void setResourceBundle(ResourceBundle bundle) {
		this.bundle = bundle;
	}



	/**
	 * Must run after setResourceBundle, because the weekday boxes and every label read bundle, and
	 * a null bundle makes the first getString throw NullPointerException.
	 */
	public void init() {
		startDate = new DateTime().toDateMidnight().toDate();

		// start at noon (12 hours after midnight)
		startDate = new DateTime(startDate).plus(43200000L).toDate();
		// The same LayoutInfo object is installed as the default before the fill is set, so the
		// later setFill(BOTH) also changes this container's default layout.
		LayoutInfo layout = new LayoutInfo();

		// Remove default padding and insets added by RowContainer
		layout.setInsets(new Insets(0, 0, 0, 0));
		layout.setPadding(new Dimension(0, 0));
		setDefaultLayout(layout);

		layout.setFill(LayoutInfo.BOTH);

		tabbedPane = new BTabbedPane();

		// Minutes Panel
		minutesField = new BTextField("1", 3);

		// Hourly Panel
		hourlyField = new BTextField("1", 3);
		hourlySelector = new RCHourSelector();
		hourlyGroup = new RadioButtonGroup();

		// Daily Panel
		dailyField = new BTextField("1", 3);
		dailyGroup = new RadioButtonGroup();
		dailySelector = new RCHourSelector();

		// Weekly Panel
		mondayBox = new BCheckBox(bundle.getString("monday"), false);
		tuesdayBox = new BCheckBox(bundle.getString("tuesday"), false);
		wednesdayBox = new BCheckBox(bundle.getString("wednesday"), false);
		thursdayBox = new BCheckBox(bundle.getString("thursday"), false);
		fridayBox = new BCheckBox(bundle.getString("friday"), false);
		saturdayBox = new BCheckBox(bundle.getString("saturday"), false);
		sundayBox = new BCheckBox(bundle.getString("sunday"), false);

		// Monthly Panel
		monthlyGroup = new RadioButtonGroup();
		monthlyDayField = new BTextField("1", 3);
		monthlyMonthsField = new BTextField("1", 3);
		monthlyRankSelector = new RCRankSelector();
		monthlyWeekDaySelector = new RCWeekDaySelector();
		monthlyEveryMonthsField = new BTextField("1", 3);
		monthlySelector = new RCHourSelector();

		// Yearly Panel
		yearlyGroup = new RadioButtonGroup();
		yearlyMonthSelector = new RCMonthSelector();
		yearlyDayField = new BTextField("1", 3);
		yearlyRankSelector = new RCRankSelector();
		yearlyWeekDaySelector = new RCWeekDaySelector();
		yearlyOfMonthSelector = new RCMonthSelector();

		tabbedPane.add(makeMinutesPanel(), bundle.getString("title.minutes"));
		tabbedPane.add(makeHourlyPanel(), bundle.getString("title.hourly"));
		tabbedPane.add(makeDailyPanel(), bundle.getString("title.daily"));
		tabbedPane.add(makeWeeklyPanel(), bundle.getString("title.weekly"));
		tabbedPane.add(makeMonthlyPanel(), bundle.getString("title.monthly"));
		tabbedPane.add(makeYearlyPanel(), bundle.getString("title.yearly"));
		// Index 4 is the fifth tab added above, so the widget opens on the monthly form;
		// getCronExpression relies on this same tab order.
		tabbedPane.setSelectedTab(4);

		ColumnContainer outerColumn = new ColumnContainer();
		outerColumn.getDefaultLayout().setAlignment(LayoutInfo.WEST);
		outerColumn.getDefaultLayout().setFill(LayoutInfo.BOTH);

		// The tab pane sits inside a titled border that takes its title from the bundle.
		BOutline bOutline = new BOutline(tabbedPane, BorderFactory.createTitledBorder(bundle.getString("genCronExp")));

		outerColumn.add(bOutline);

		BButton createButton = new BButton(bundle.getString("btn.genCronExp"));
		LayoutInfo buttonInfo = new LayoutInfo();

		buttonInfo.setAlignment(LayoutInfo.WEST);
		buttonInfo.setInsets(new Insets(5, 5, 5, 0));

		// Buoy links the event to a method looked up by this name, so renaming
		// onGenerateCronExpression silently breaks the link; the same applies to doButton1,
		// doButton2 and onCalcNextRuns.
		createButton.addEventLink(CommandEvent.class, this, "onGenerateCronExpression");

		this.add(outerColumn);

		// Called for its effect of creating customCronField, which onCalcNextRuns later reads.
		makeCustomCronExpressionPanel();

		outerColumn.add(makeResultPanel());

		BButton buttonOK = new BButton("OK");
		buttonOK.addEventLink(CommandEvent.class, this, "doButton1");
		// The SVG icon is tried first, and any exception while loading or converting it falls back
		// to the PNG resource of the same name.
		try {
			Image image = ImageUtilities.loadImage("/org/renvimex/datamodule/icon/OK.svg");
			buttonOK.setIcon(ImageUtilities.image2Icon(image));
		} catch (Exception e) {
			buttonOK.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/datamodule/icon/OK.png")));
		}

		BButton buttonCancel = new BButton("Cancel");
		buttonCancel.addEventLink(CommandEvent.class, this, "doButton2");
		try {
			Image image = ImageUtilities.loadImage("/org/renvimex/datamodule/icon/cls2.svg");
			buttonCancel.setIcon(ImageUtilities.image2Icon(image));
		} catch (Exception e) {
			buttonCancel.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/datamodule/icon/cls2.png")));
		}

		RowContainer row = new RowContainer();
		row.add(buttonOK);
		row.add(buttonCancel);
		BOutline bOutlineButton = new BOutline(row, BorderFactory.createEmptyBorder());
		LayoutInfo buttonInfo1 = new LayoutInfo();

		buttonInfo1.setAlignment(LayoutInfo.EAST);
		buttonInfo1.setInsets(new Insets(5,5,5,10));

		outerColumn.add(bOutlineButton, buttonInfo1);

		// Monday starts checked so the weekly tab produces a valid expression until the user
		// unchecks every day.
		BCheckBox defaultDayBox = mondayBox;
		defaultDayBox.setState(true);
		// regenerate the expression every second so the result follows the inputs
		timer = new Timer(1000, new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				onGenerateCronExpression(null);
			}
		});

		timer.setRepeats(true);
		timer.start();
	}

		/**
		 * Stops regeneration before hiding, so no later tick can overwrite convCronString; the
		 * parent container is only hidden, not disposed.
		 */
		public void closeMe() {
			timer.stop();
			timer.setRepeats(false);
			getParent().setVisible(false);
		}
	
		/**
		 * Cancel: closes without delivering anything.
		 */
		public void doButton2() {
			closeMe();
		}
		
		/**
		 * Regenerates synchronously first. The single-shot 200 ms timer fires on the event thread
		 * after this method returns, so it reads the convCronString for the current inputs. With
		 * tf null the expression is pasted as a CronJob snippet into the selected script editor;
		 * otherwise it replaces the text of tf. Both paths then close the widget. An invalid entry
		 * has left convCronString empty: nothing is delivered and the widget stays open.
		 */
		public void doButton1() {			
			Timer tx = new Timer(200, new ActionListener() {
				@Override
				public final void actionPerformed(ActionEvent event) {
					if (convCronString.isEmpty()) return;
					if (tf==null) {
						String functionStr="function()";
						// When ProjectData.CallbackFunctionWithBracket is true the callback is
						// written as an arrow function, giving "new CronJob('<expr>', ()=>{"
						// instead of "function(){".
						if (ProjectData.CallbackFunctionWithBracket) functionStr="()=>";
						String text = "var CronJob = require('cron').CronJob;\n" + 
								"new CronJob('"+convCronString+"', "+functionStr+"{\n" + 
								"  //your code here\n" + 
								"}, null, true);\n";
						pasteTextIntoJSEditor(text);
					} else {
						tf.setText(convCronString);
					}
					closeMe();
				}
			});	
			tx.setRepeats(false);
			tx.start();

			onGenerateCronExpression(null);
		}

		/**
		 * Scans every opened top component in every mode and returns true at the first one whose
		 * tooltip starts with ProjectData.VariablesTopComponentFiles and that carries a "mySCRIPT"
		 * client property. Exceptions per component are swallowed, so a null prefix
		 * (startsWith(null) throws) yields false.
		 */
		public static boolean checkOpenJSEditor()
		{
			TopComponent[] topc ;
			String toolTip = "";
			Mode m;
			Set mdSet = WindowManager.getDefault().getModes();
			Iterator iter = mdSet.iterator();
			Object clientPropertyObj;
			String fn = ProjectData.VariablesTopComponentFiles;
			while (iter.hasNext())
			{
				m = (Mode) iter.next();

				topc = WindowManager.getDefault().getOpenedTopComponents(m);

				for (TopComponent tc : topc)
				{
					try {
					
					toolTip = tc.getToolTipText();
					clientPropertyObj = (Object) tc.getClientProperty("mySCRIPT");


					if (toolTip != null) {
						if (toolTip.startsWith(fn) && clientPropertyObj !=null){
							return true;
						}
					}

				}
				catch (Exception ee){
					
				}
			}
			}
			return false;
		}

		/**
		 * Unlike the other helpers, it looks only at the selected top component of each mode and
		 * matches on the "mySCRIPT" and a non-blank "file" property rather than on the tooltip.
		 */
		public static void pasteTextIntoJSEditor(String text)
		{
			TopComponent topc ;
			Mode m;
			Set mdSet = WindowManager.getDefault().getModes();
			Iterator iter = mdSet.iterator();
			String fileName = "";
			Object clientPropertyObj;
			CloneableEditor ce = null;
			JEditorPane ep;
			Document document;
			int dot;
		
			while (iter.hasNext())
			{
				m = (Mode) iter.next();

				topc = m.getSelectedTopComponent();

					if (topc !=null) {
						clientPropertyObj = (Object) topc.getClientProperty("mySCRIPT");
					
					if (clientPropertyObj != null
							&& ((fileName = (String) topc.getClientProperty("file")) != null && !fileName.isBlank())) {
						
						ce = (CloneableEditor) topc.getClientProperty("editor");
						if (ce != null)
						
						{
							ep = ce.getEditorPane();
							// Clearing the selection first removes any selected text and leaves
							// the caret where it started, so the insert at the caret takes the
							// place of the selection.
							ep.replaceSelection("");
							document = ep.getDocument();
							try {
							dot = ep.getCaretPosition();
							// A BadLocationException is ignored, and the method still returns
							// after the first matching editor.
							document.insertString(dot, text, null);
							}
							catch (BadLocationException e) {
							}
							
							
							return ;
						}
						// script editor found but it has no editor attached
						break;
					}

				}
			}
		}
		/**
		 * Matches editors the way checkOpenJSEditor does but inserts at the given offset i instead
		 * of the caret. The offset is applied after the selection has been removed, and an
		 * out-of-range i is silently ignored.
		 */
		public static void pasteTextIntoJSEditor(String text,int i)
		{
			TopComponent[] topc ;
			String toolTip = "";
			Mode m;
			Set mdSet = WindowManager.getDefault().getModes();
			Iterator iter = mdSet.iterator();
			Object clientPropertyObj;
			CloneableEditor ce = null;
			JEditorPane ep;
			Document document;
			
			String fn = ProjectData.VariablesTopComponentFiles;
			while (iter.hasNext())
			{
				m = (Mode) iter.next();

				topc = WindowManager.getDefault().getOpenedTopComponents(m);

				for (TopComponent tc : topc
						)
				{
					
					toolTip = tc.getToolTipText();
					clientPropertyObj = (Object) tc.getClientProperty("mySCRIPT");


					if (toolTip != null) {
						if (toolTip.startsWith(fn) && clientPropertyObj !=null){
							
							ce = (CloneableEditor) tc.getClientProperty("editor");
							if (ce != null)
							{
								ce = (CloneableEditor) tc.getClientProperty("editor");
								ep = ce.getEditorPane();
								ep.replaceSelection("");
								document = ep.getDocument();			
								try {			
								document.insertString(i, text, null);
								}
								catch (BadLocationException e) {
								}
							}
							// Ends the scan of the current mode only; later modes are still
							// scanned, so a match in each mode can receive the text.
							break;
						}
					}

				}
			}
		}
		
		/**
		 * Returns the full text of a matching script editor, or null when none has an "editor"
		 * property. Because break leaves only the inner loop, a match in a later mode overwrites
		 * an earlier result.
		 */
		public static String getTextFromJSEditor()
		{
			TopComponent[] topc ;
			String toolTip = "";
			Mode m;
			Set mdSet = WindowManager.getDefault().getModes();
			Iterator iter = mdSet.iterator();
			Object clientPropertyObj;
			CloneableEditor ce = null;
			JEditorPane ep;
			String result = null;
			
			String fn = ProjectData.VariablesTopComponentFiles;
			while (iter.hasNext())
			{
				m = (Mode) iter.next();

				topc = WindowManager.getDefault().getOpenedTopComponents(m);

				for (TopComponent tc : topc
						)
				{
					
					toolTip = tc.getToolTipText();
					clientPropertyObj = (Object) tc.getClientProperty("mySCRIPT");


					if (toolTip != null) {
						if (toolTip.startsWith(fn) && clientPropertyObj !=null){
							
							ce = (CloneableEditor) tc.getClientProperty("editor");
							if (ce != null)
							{
								ep = ce.getEditorPane();
								result = ep.getText();
							}
							break;
						}
					}

				}
			}
			return result;
		}
		
		public static void pasteGlobalDirectiveIntoJSEditor(Project project, String globalName)
	{
			TopComponent[] topc ;
			String toolTip = "";
			Mode m;
			Set mdSet = WindowManager.getDefault().getModes();
			Iterator iter = mdSet.iterator();
			Object clientPropertyObj;
			CloneableEditor ce = null;
			JEditorPane ep;
			boolean replaceGlobals = false ;
			String fn = ProjectData.VariablesTopComponentFiles;
			File ft=null;
			String pathProject;
			int caretPos;
			StringBuffer stb;
			String[] globalDirectives = null;
			String directive = "";
			
			if (fn==null) return;
			
			 ft = new File(fn);
			
			// A null project throws here and leaves pathProject empty; the guard below then skips
			// the check, because it applies only when project is non-null.
			try {
				pathProject = project.getPathProj();
			}
			catch (Exception e) {
				pathProject  = "";
			}
			// only touch the editor when the script belongs to the given project
			if (project !=null && !pathProject.equalsIgnoreCase(ft.getParentFile().getAbsolutePath()) && !new File(pathProject, "Layouts").getAbsolutePath().equalsIgnoreCase(ft.getParentFile().getAbsolutePath())) return;
			while (iter.hasNext())
			{
				 replaceGlobals = false ;
				m = (Mode) iter.next();

				topc = WindowManager.getDefault().getOpenedTopComponents(m);

				for (TopComponent tc : topc
						)
				{
					
					toolTip = tc.getToolTipText();
					clientPropertyObj = (Object) tc.getClientProperty("mySCRIPT");


					if (toolTip != null) {
						if (toolTip.startsWith(fn) && clientPropertyObj !=null){
							
							ce = (CloneableEditor) tc.getClientProperty("editor");
							if (ce != null)
							{
								ep = ce.getEditorPane();
								
								// The snapshot in stb is never updated, so every indexOf below
								// gives an offset in the text as it was before any removal.
								stb = new StringBuffer(ep.getText());
								
								globalDirectives = StringUtils.substringsBetween(stb.toString(), "/* global ", " */\n");
								caretPos = ep.getCaretPosition();
								replaceGlobals = false;
								if (globalDirectives==null || globalDirectives.length==0) {
									replaceGlobals = true;

								}
								else	if (globalDirectives.length>1) {
									replaceGlobals = true;
									
									// remove from the end so earlier offsets stay valid
									for (int i=globalDirectives.length-1; i>=0;i--){
										try {
									directive	= "/* global "+globalDirectives[i]+" */\n";
									ep.getDocument().remove(stb.indexOf(directive), directive.length());}
										catch (Exception e) {
										}
									}
								}
								else if (globalDirectives.length==1) {
									try {
								   // A single directive naming a different global is removed and
								   // replaced; one naming globalName leaves replaceGlobals false.
								   if (!globalDirectives[0].equals(globalName)) {
									   replaceGlobals = true;
									   directive	= "/* global "+globalDirectives[0]+" */\n";
										ep.getDocument().remove(stb.indexOf(directive), directive.length());
								   }
									}
									catch (Exception e) {
											}
								}
								
								if (replaceGlobals) {
									try {
									ep.replaceSelection("");
									// The directive always goes at offset 0. The caret is then put
									// back at the numeric offset saved before the edits, without
									// adjusting it for removed or inserted text.
									ep.getDocument().insertString(0, "/* global " + globalName + " */\n", null);
									ep.setCaretPosition(caretPos);
								}
								catch (BadLocationException e) {
								}}
							}
							break;
						}
					}

				}
			}
	}
		
	/**
	 * One row holding a label, customCronField and a button that runs onCalcNextRuns against the
	 * typed expression.
	 */
	public Widget makeCustomCronExpressionPanel() {
		RowContainer row = new RowContainer();

		BLabel label = new BLabel(bundle.getString("enterCronExpression"));

		row.add(label);

		customCronField = new BTextField(20);
		row.add(customCronField);

		BButton findButton = new BButton(bundle.getString("calcNextDates"));
		row.add(findButton);
		findButton.addEventLink(CommandEvent.class, this, "onCalcNextRuns");

		BOutline bOutline = new BOutline(row, BorderFactory.createTitledBorder(bundle.getString("listNextDates")));

		return bOutline;
	}

	/**
	 * Builds the output area: a 2×3 form with the cron text field in row 0, the start time label
	 * in row 1 and the scrolled two-column table of run times in row 2. fillTable and
	 * onGenerateCronExpression write to all three.
	 */
	public Widget makeResultPanel() {
		resultTable = new BTable();
		resultTable.setShowHorizontalLines(true);
		resultTable.setShowVerticalLines(true);
		resultTable.addColumn(bundle.getString("orderNo"));
		resultTable.addColumn(bundle.getString("date"));
		resultTable.setColumnWidth(0, 100);
		resultTable.setColumnWidth(1, 300);

		BScrollPane scrollPane = new BScrollPane(resultTable);
		// The table scrolls in a 400×200 view, with the table forced to the view's width.
		scrollPane.setPreferredViewSize(new Dimension(400, 200));
		scrollPane.setForceWidth(true);

		FormContainer formContainer = new FormContainer(2, 3);
		formContainer.getDefaultLayout().setAlignment(LayoutInfo.NORTHWEST);
		formContainer.getDefaultLayout().setInsets(new Insets(2, 2, 2, 0));

		BLabel cronFormatLabel = new BLabel(bundle.getString("cronFormat"));
		formContainer.add(cronFormatLabel, 0, 0);

		cronFormatField = new BTextField(15);

		formContainer.add(cronFormatField, 1, 0);

		startTimeLabel = new BLabel();

		BLabel startDateLabel = new BLabel(bundle.getString("startTime"));
		formContainer.add(startDateLabel, 0, 1);
		formContainer.add(startTimeLabel, 1, 1);

		BLabel label2 = new BLabel(bundle.getString("nextScheduledDates"));
		formContainer.add(label2, 0, 2);
		formContainer.add(scrollPane, 1, 2);

		BOutline bOutline = new BOutline(formContainer, BorderFactory
				.createTitledBorder(bundle.getString("result")));

		
		return bOutline;
	}

	/**
	 * A single "every N minutes" row anchored at the top left.
	 */
	public Widget makeMinutesPanel() {
		RowContainer row = new RowContainer();

		row.add(new BLabel(bundle.getString("every")));
		row.add(minutesField);
		row.add(new BLabel(bundle.getString("minutes")));
		
		ColumnContainer column = new ColumnContainer();
		column.setDefaultLayout(new LayoutInfo(LayoutInfo.NORTHWEST,
				LayoutInfo.NONE));
		column.add(row);
		return column;
	}

	/**
	 * Row 0 is the default "every N hours" option and row 1 is "at" a time from hourlySelector;
	 * isFirstRadioButtonSelected tells which one is chosen.
	 */
	public Widget makeHourlyPanel() {
		FormContainer formContainer = new FormContainer(2, 2);

		RowContainer row = new RowContainer();

		BRadioButton radioButton = new BRadioButton("", true, hourlyGroup);
		formContainer.add(radioButton, 0, 0);

		row.add(new BLabel(bundle.getString("every")));
		row.add(hourlyField);
		row.add(new BLabel(bundle.getString("hours")));

		RowContainer secondRow = new RowContainer();
		secondRow.add(new BLabel(bundle.getString("at")));
		secondRow.add(hourlySelector);

		radioButton = new BRadioButton("", false, hourlyGroup);
		formContainer.add(radioButton, 0, 1);
		formContainer.add(row, 1, 0,new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));
		formContainer.add(secondRow, 1, 1, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));

		ColumnContainer column = new ColumnContainer();
		column.setDefaultLayout(new LayoutInfo(LayoutInfo.NORTHWEST,
				LayoutInfo.NONE));
		column.add(formContainer);
		return column;
	}

	/**
	 * Row 0 is the default "every N days" option and row 1 is "every weekday"; the start time row
	 * below applies to both.
	 */
	public Widget makeDailyPanel() {
		FormContainer formContainer = new FormContainer(2, 2);

		BRadioButton radioButton = new BRadioButton("", true, dailyGroup);
		formContainer.add(radioButton, 0, 0);

		RowContainer row = new RowContainer();
		row.add(new BLabel(bundle.getString("every")));
		row.add(dailyField);
		row.add(new BLabel(bundle.getString("days")));

		formContainer.add(row, 1, 0, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));

		radioButton = new BRadioButton("", false, dailyGroup);
		formContainer.add(radioButton, 0, 1);

		RowContainer secondRow = new RowContainer();
		secondRow.add(new BLabel(bundle.getString("everyWeekDay")));

		formContainer.add(secondRow, 1, 1, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));

		ColumnContainer column = new ColumnContainer();
		column.setDefaultLayout(new LayoutInfo(LayoutInfo.NORTHWEST,
				LayoutInfo.NONE));
		column.add(formContainer);

		RowContainer startRow = new RowContainer();
		startRow.add(new BLabel(bundle.getString("startTime")));
		startRow.add(dailySelector);

		column.add(startRow);

		return column;
	}

	/**
	 * Places the days in a 4×2 grid, Monday to Thursday on the first row and Friday to Sunday on
	 * the second.
	 */
	public Widget makeWeeklyPanel() {
		FormContainer formContainer = new FormContainer(4, 2);
		formContainer.setDefaultLayout(new LayoutInfo(LayoutInfo.WEST,
				LayoutInfo.NONE));
		
		formContainer.add(mondayBox, 0, 0);
		formContainer.add(tuesdayBox, 1, 0);
		formContainer.add(wednesdayBox, 2, 0);
		formContainer.add(thursdayBox, 3, 0);

		formContainer.add(fridayBox, 0, 1);
		formContainer.add(saturdayBox, 1, 1);
		formContainer.add(sundayBox, 2,1);
		
		ColumnContainer column = new ColumnContainer();
		column.add(formContainer);
		column.setDefaultLayout(new LayoutInfo(LayoutInfo.NORTHWEST,
				LayoutInfo.NONE));

		RowContainer startRow = new RowContainer();
		startRow.add(new BLabel(bundle.getString("startTime")));
		weeklySelector = new RCHourSelector();
		startRow.add(weeklySelector);

		column.add(startRow);

		return column;
	}

	/**
	 * Row 0 is "day D of every M months" and row 1 is a weekday choice "of every M months",
	 * followed by a start time row.
	 */
	public Widget makeMonthlyPanel() {
		FormContainer formContainer = new FormContainer(2, 2);

		BRadioButton radioButton = new BRadioButton("", true, monthlyGroup);
		formContainer.add(radioButton, 0, 0);

		RowContainer row = new RowContainer();
		row.add(new BLabel(bundle.getString("day")));
		row.add(monthlyDayField);
		row.add(new BLabel(bundle.getString("ofEvery")));
		row.add(monthlyMonthsField);
		row.add(new BLabel(bundle.getString("months")));
		formContainer.add(row, 1, 0, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));

		radioButton = new BRadioButton("", false, monthlyGroup);
		formContainer.add(radioButton, 0, 1);

		RowContainer secondRow = new RowContainer();

		secondRow.add(monthlyWeekDaySelector);
		secondRow.add(new BLabel(bundle.getString("ofEvery")));
		secondRow.add(monthlyEveryMonthsField);
		secondRow.add(new BLabel(bundle.getString("months")));
		formContainer.add(secondRow, 1,1, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));

		ColumnContainer column = new ColumnContainer();
		column.setDefaultLayout(new LayoutInfo(LayoutInfo.NORTHWEST,
				LayoutInfo.NONE));
		column.add(formContainer);

		RowContainer startRow = new RowContainer();
		startRow.add(new BLabel(bundle.getString("startTime")));
		startRow.add(monthlySelector);

		column.add(startRow);
		return column;
	}

	/**
	 * Row 0 is a month and a day number, and row 1 is a weekday "of" a month, followed by a start
	 * time row.
	 */
	public Widget makeYearlyPanel() {
		FormContainer formContainer = new FormContainer(2, 2);

		BRadioButton radioButton = new BRadioButton("", true, yearlyGroup);

		formContainer.add(radioButton, 0, 0);

		RowContainer row = new RowContainer();
		row.add(new BLabel(bundle.getString("every")));
		row.add(yearlyMonthSelector);
		row.add(yearlyDayField);
		formContainer.add(row, 1, 0, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));

		radioButton = new BRadioButton("", false, yearlyGroup);
		formContainer.add(radioButton, 0, 1);

		RowContainer secondRow = new RowContainer();
		secondRow.add(yearlyWeekDaySelector);
		secondRow.add(new BLabel(bundle.getString("of")));
		secondRow.add(yearlyOfMonthSelector);
		formContainer.add(secondRow, 1, 1, new LayoutInfo(LayoutInfo.WEST, LayoutInfo.NONE));

		ColumnContainer column = new ColumnContainer();
		column.add(formContainer);
		column.setDefaultLayout(new LayoutInfo(LayoutInfo.NORTHWEST,
				LayoutInfo.NONE));
		
		RowContainer startRow = new RowContainer();
		startRow.add(new BLabel(bundle.getString("startTime")));
		yearlySelector = new RCHourSelector();
		startRow.add(yearlySelector);

		column.add(startRow);

		return column;
	}

	@Override
	public JPanel getComponent() {
		return super.getComponent();
	}

	/**
	 * Dispatches on the tab index, so the tab order in init must match these branches. An index
	 * outside 0–5 leaves cronFormat null. The chosen format is laid over a freshly cleared
	 * CronFormat by overrideCronFormat. Builders throw InvalidInputFormatException subclasses on
	 * bad entries, and this method lets them propagate.
	 */
	public CronFormat getCronExpression() {
		int selectedTab = tabbedPane.getSelectedTab();

		CronFormat cronFormat = null;

		if (selectedTab == 0) {
			cronFormat = getCronExpressionFromMinutesPanel();
		} else if (selectedTab == 1) {
			cronFormat = getCronExpressionFromHourlyPanel();
		} else if (selectedTab == 2) {
			cronFormat = getCronExpressionFromDailyPanel();
		} else if (selectedTab == 3) {
			cronFormat = getCronExpressionFromWeeklyPanel();
		} else if (selectedTab == 4) {
			cronFormat = getCronExpressionFromMonthlyPanel();
		} else if (selectedTab == 5) {
			cronFormat = getCronExpressionFromYearlyPanel();
		}
		CronFormat cronFormat_NEW = new CronFormat();
		cronFormat_NEW.clear();
		
		CronFormat cronFormatF = cronMakerUtil.overrideCronFormat(cronFormat_NEW, cronFormat);

		return cronFormatF;
	}

	/**
	 * Fixes the time from yearlySelector and then fills either a month and day, or a ranked
	 * weekday of a month. Day-of-week starts as "?" and "*" and is overwritten only by the second
	 * option.
	 */
	public CronFormat getCronExpressionFromYearlyPanel() {

		CronFormat format = new CronFormat();

		setTime(yearlySelector);

		format.setValue(CronField.MINUTES, String.valueOf(new DateTime(
				startDate).getMinuteOfHour()));
		format.setValue(CronField.HOURS, String.valueOf(new DateTime(startDate)
				.getHourOfDay()));
		
		format.setValue(CronField.DAY_OF_WEEK, "?");
		format.setValue(CronField.MINUTES2, String.valueOf(new DateTime(
				startDate).getMinuteOfHour()));
		format.setValue(CronField.HOURS2, String.valueOf(new DateTime(startDate)
				.getHourOfDay()));
		
		format.setValue(CronField.DAY_OF_WEEK2, "*");

		boolean everyMonthStyleSelected = isFirstRadioButtonSelected(yearlyGroup);

		List<Month> months = Arrays.asList(Month.values());

		if (everyMonthStyleSelected) {
			String dayEntry = yearlyDayField.getText();

			if (!isPositiveInteger(dayEntry)) {
				throw new InvalidDaysEntryException();
			}

			Month selectedMonth = (Month) yearlyMonthSelector.getSelectedValue();

			// The month number is the constant's position in Month.values() plus one, so the third
			// constant gives "3"; a null selection gives 0.
			int selectedMonthIndex = months.indexOf(selectedMonth) + 1;

			// Set every x day for the selected month
			format.setValue(CronField.MONTH, "" + selectedMonthIndex);
			// The day is parsed before use, so "07" is written as "7".
			format.setValue(CronField.DAY_OF_MONTH, "" + Integer.valueOf(dayEntry));
			format.setValue(CronField.MONTH2, "" + selectedMonthIndex);
			format.setValue(CronField.DAY_OF_MONTH2, "" + Integer.valueOf(dayEntry));

		} else {
			List<Rank> ranks = Arrays.asList(Rank.values());

			Rank rank = (Rank) yearlyRankSelector.getSelectedValue();
			Month ofMonth = (Month) yearlyOfMonthSelector.getSelectedValue();
			Day day = (Day) yearlyWeekDaySelector.getSelectedValue();

			int rankIndex = ranks.indexOf(rank) + 1;
			int monthIndex = months.indexOf(ofMonth) + 1;

			// The rank number is the Rank constant's position plus one, so the second constant
			// gives "<abbr>#2". The second form gets only the day's getCronAbbr2 value, without a
			// rank.
			format.setValue(CronField.DAY_OF_WEEK, day.getCronAbbr() + "#"
					+ rankIndex);
			format.setValue(CronField.DAY_OF_MONTH, "?");
			format.setValue(CronField.MONTH, "" + monthIndex);
			format.setValue(CronField.DAY_OF_WEEK2,  day.getCronAbbr2());
			format.setValue(CronField.DAY_OF_MONTH2, "*");
			format.setValue(CronField.MONTH2, "" + monthIndex);
		}

		return format;
	}

	/**
	 * Fixes the time from monthlySelector and then fills either a day of the month stepped over
	 * months or a ranked weekday stepped over months. Bad day or month counts throw before any day
	 * field is set.
	 */
	public CronFormat getCronExpressionFromMonthlyPanel() {

		CronFormat format = new CronFormat();

		setTime(monthlySelector);

		boolean everyMonthStyleSelected = isFirstRadioButtonSelected(monthlyGroup);

		format.setValue(CronField.MINUTES, String.valueOf(new DateTime(
				startDate).getMinuteOfHour()));
		format.setValue(CronField.HOURS, String.valueOf(new DateTime(startDate)
				.getHourOfDay()));
		format.setValue(CronField.MINUTES2, String.valueOf(new DateTime(
				startDate).getMinuteOfHour()));
		format.setValue(CronField.HOURS2, String.valueOf(new DateTime(startDate)
				.getHourOfDay()));

		if (everyMonthStyleSelected) { // day x of every y months
			String dayEntry = monthlyDayField.getText();

			if (!isPositiveInteger(dayEntry)) {
				throw new InvalidDaysEntryException();
			}

			String monthsEntry = monthlyMonthsField.getText();

			if (!isPositiveInteger(monthsEntry)) {
				throw new InvalidMonthsEntryException();
			}

			format.setValue(CronField.DAY_OF_MONTH, "" + dayEntry);
			format.setValue(CronField.MONTH, "1/" + monthsEntry);
			format.setValue(CronField.DAY_OF_MONTH2, "" + dayEntry);
			format.setValue(CronField.MONTH2, "*/" + monthsEntry);
			
		} else {
			String everyMonth = monthlyEveryMonthsField.getText();

			if (!isPositiveInteger(everyMonth)) {
				throw new InvalidMonthsEntryException();
			}

			format.setValue(CronField.MONTH, "1/" + Integer.valueOf(everyMonth));
			format.setValue(CronField.DAY_OF_MONTH, "?");
			format.setValue(CronField.MONTH2, "*/" + Integer.valueOf(everyMonth));
			format.setValue(CronField.DAY_OF_MONTH2, "*");
			
			Rank rank = (Rank) monthlyRankSelector.getSelectedValue();

			List<Rank> ranks = Arrays.asList(Rank.values());

			int rankIndex = ranks.indexOf(rank) + 1;

			Day day = (Day) monthlyWeekDaySelector.getSelectedValue();

			format.setValue(CronField.DAY_OF_WEEK, day.getCronAbbr() + "#"
					+ rankIndex);
			
			format.setValue(CronField.DAY_OF_WEEK2, day.getCronAbbr2());
		}

		return format;
	}

	/**
	 * Builds comma lists of the checked days in the fixed order Monday to Sunday, and throws
	 * NoWeekdaySelectedException when none is checked.
	 */
	public CronFormat getCronExpressionFromWeeklyPanel() {

		CronFormat format = new CronFormat();

		setTime(weeklySelector);

		String daysList = "";
		String daysList2="";

		if (mondayBox.getState()) {
			// The comma goes only before the second and later entries. daysList2 follows the same
			// test because both strings grow together, so Monday plus Wednesday gives "1,3" in the
			// second form.
			if (!isBlank(daysList)) {
				daysList += ",";
				daysList2 += ",";
			}
			daysList += Day.Monday.getCronAbbr();
			daysList2 += "1";
		}

		if (tuesdayBox.getState()) {
			if (!isBlank(daysList)) {
				daysList += ",";
				daysList2 += ",";
			}
			daysList += Day.Tuesday.getCronAbbr();
			daysList2 += "2";
		}

		if (wednesdayBox.getState()) {
			if (!isBlank(daysList)) {
				daysList += ",";
				daysList2 += ",";
			}
			daysList += Day.Wednesday.getCronAbbr();
			daysList2 += "3";
		}

		if (thursdayBox.getState()) {
			if (!isBlank(daysList)) {
				daysList += ",";
				daysList2 += ",";
			}
			daysList += Day.Thursday.getCronAbbr();
			daysList2 += "4";
		}

		if (fridayBox.getState()) {
			if (!isBlank(daysList)) {
				daysList += ",";
				daysList2 += ",";
			}
			daysList += Day.Friday.getCronAbbr();
			daysList2 += "5";
		}

		if (saturdayBox.getState()) {
			if (!isBlank(daysList)) {
				daysList += ",";
				daysList2 += ",";
			}
			daysList += Day.Saturday.getCronAbbr();
			daysList2 += "6";
		}

		if (sundayBox.getState()) {
			if (!isBlank(daysList)) {
				daysList += ",";
				daysList2 += ",";
			}
			daysList += Day.Sunday.getCronAbbr();
			// Sunday is 0 in the second form but is still appended last, so Monday plus Sunday
			// gives "1,0".
			daysList2 += "0";
		}

		if (isBlank(daysList)) {
			throw new NoWeekdaySelectedException();
		}

		format.setValue(CronField.DAY_OF_MONTH, "?");
		format.setValue(CronField.DAY_OF_WEEK, daysList);
		format.setValue(CronField.MINUTES, String.valueOf(new DateTime(
				startDate).getMinuteOfHour()));
		format.setValue(CronField.HOURS, String.valueOf(new DateTime(startDate)
				.getHourOfDay()));
		format.setValue(CronField.DAY_OF_MONTH2, "*");
		format.setValue(CronField.DAY_OF_WEEK2, daysList2);
		format.setValue(CronField.MINUTES2, String.valueOf(new DateTime(
				startDate).getMinuteOfHour()));
		format.setValue(CronField.HOURS2, String.valueOf(new DateTime(startDate)
				.getHourOfDay()));
		
		return format;
	}

	/**
	 * Both options share the time from dailySelector; they differ only in the day fields.
	 */
	public CronFormat getCronExpressionFromDailyPanel() {

		CronFormat format = new CronFormat();

		setTime(dailySelector);

		boolean selected = isFirstRadioButtonSelected(dailyGroup);

		format.setValue(CronField.MINUTES, String.valueOf(new DateTime(
				startDate).getMinuteOfHour()));
		format.setValue(CronField.HOURS, String.valueOf(new DateTime(startDate)
				.getHourOfDay()));
		format.setValue(CronField.MINUTES2, String.valueOf(new DateTime(
				startDate).getMinuteOfHour()));
		format.setValue(CronField.HOURS2, String.valueOf(new DateTime(startDate)
				.getHourOfDay()));
		if (selected) {// EVERY x DAYS

			String everyDays = dailyField.getText();

			if (!isPositiveInteger(everyDays)) {
				throw new InvalidDaysEntryException();
			}

			Integer everyDaysInt = Integer.valueOf(dailyField.getText());

			format.setValue(CronField.DAY_OF_MONTH, "1/"
					+ everyDaysInt);
			format.setValue(CronField.DAY_OF_WEEK, "?");
			
			format.setValue(CronField.DAY_OF_MONTH2, "*/"
					+ everyDaysInt);
			format.setValue(CronField.DAY_OF_WEEK2, "*");
			
		} else { // EVERY WEEKDAY

			// The weekday option writes a MON-FRI range in the first form and the explicit list 1
			// to 5 in the second.
			format.setValue(CronField.DAY_OF_WEEK, "MON-FRI");
			format.setValue(CronField.DAY_OF_MONTH, "?");
			format.setValue(CronField.DAY_OF_WEEK2, "1,2,3,4,5");
			format.setValue(CronField.DAY_OF_MONTH2, "*");
			
		}

		return format;
	}

	/**
	 * The first option fixes the minute at 0 and steps the hour. The second uses the hour and
	 * minute from hourlySelector, which setTime has just written into startDate.
	 */
	public CronFormat getCronExpressionFromHourlyPanel() {

		CronFormat format = new CronFormat();

		setTime(hourlySelector);
		boolean everyXHours = false;

		boolean selected = isFirstRadioButtonSelected(hourlyGroup);

		if (selected) {
			everyXHours = true;
		}

		if (everyXHours) {
			String everyHours = hourlyField.getText();
			if (isPositiveInteger(everyHours)) {
				format.setValue(CronField.MINUTES, "0");
				format.setValue(CronField.HOURS, "0/" + everyHours);
				format.setValue(CronField.MINUTES2, "0");
				format.setValue(CronField.HOURS2, "*/" + everyHours);
			} else {
				throw new InvalidHoursEntryException();
			}
		} else {
			format.setValue(CronField.MINUTES, String.valueOf(new DateTime(
					startDate).getMinuteOfHour()));
			format.setValue(CronField.HOURS,String.valueOf(new DateTime(startDate)
					.getHourOfDay()));
			format.setValue(CronField.MINUTES2, String.valueOf(new DateTime(
					startDate).getMinuteOfHour()));
			format.setValue(CronField.HOURS2,String.valueOf(new DateTime(startDate)
					.getHourOfDay()));
		}

		return format;
	}

	public CronFormat getCronExpressionFromMinutesPanel() {
		String minutes = minutesField.getText();

		if (minutes == null || minutes.length() == 0) {
			throw new InvalidMinutesEntryException(minutes);
		}

		Integer minutesInt = null;
		try {
			minutesInt = Integer.valueOf(minutes);
		} catch (Exception e) {
			throw new InvalidMinutesEntryException(minutes,e);
		}

		if (minutesInt <= 0 || minutesInt > 59) {
			throw new InvalidMinutesEntryException(minutes);
		}

		CronFormat cronFormat = new CronFormat();
		cronFormat.setValue(CronField.HOURS, "*");
		cronFormat.setValue(CronField.MINUTES, "0/" + minutes);
		cronFormat.setValue(CronField.SECONDS, "0");
		cronFormat.setValue(CronField.HOURS2, "*");
		cronFormat.setValue(CronField.MINUTES2, "*/" + minutes);
		cronFormat.setValue(CronField.SECONDS2, "*");
		
		return cronFormat;
	}

	/**
	 * Keeps the date of startDate and replaces its hour and minute; for example, noon today with a
	 * selector of 8 and 30 becomes 08:30 today. Seconds and milliseconds carry over, and they are
	 * zero after init.
	 */
	public void setTime(RCHourSelector selector) {

		MutableDateTime mdt = new MutableDateTime(startDate);
		mdt.setHourOfDay(selector.getHourPart());
		mdt.setMinuteOfHour(selector.getMinutePart());

		startDate = mdt.toDate();
	}

	/**
	 * Called by the one-second timer as well as by events. Bad input clears the table, the field
	 * and convCronString. The early return compares only the second-form string, so the table is
	 * refilled only when that string changes. convCronString is updated once the dates are
	 * calculated.
	 */
	public void onGenerateCronExpression(CommandEvent event) { 
		try {
			List<Date> nextDates = null;
			CronFormat cronFormat = getCronExpression();
			String convCronStr = cronFormat.getCronFormattedString2();
			
			// nothing changed since the last run
			if (convCronStr.equals(convCronString)) return;
			
			String cronFormatted = cronFormat.getCronFormattedString();
			// Dates are computed only when every field is filled; otherwise the thrown exception
			// reaches the catch below and clears the output.
			if (cronFormat.isFull()) {
				
				// The run list comes from the first-form string, while convCronString keeps the
				// second form.
				nextDates = calcDates(cronFormatted);

				fillTable(nextDates,cronFormatted);
				this.convCronString = convCronStr;
				// fillTable has just written the first-form string into this field, and this
				// replaces it with the second form that doButton1 will deliver.
				cronFormatField.setText(convCronString);
				layoutChildren();
				 
			} else {
				throw new InvalidCronExpressionException();
			}
		}
		catch  (InvalidInputFormatException iife)
		{
			// Raised by the builders for bad counts or an empty weekday selection, and by the
			// isFull check above.
			clearGeneratedResult();
		}
		catch (Exception e) {
			// Any other failure, such as a calculation error, is handled the same way.
			clearGeneratedResult();
		}
	}

	/**
	 * Clears the table, the field and convCronString together, so a pending doButton1 timer sees
	 * an empty string and delivers nothing.
	 */
	private void clearGeneratedResult() {
		// Cleared once per bad input, so the next ticks keep the runs of a custom expression.
		if (this.convCronString.isEmpty()) return;
		this.convCronString = "";
		resultTable.removeAllRows();
		cronFormatField.setText("");
	}

	/**
	 * Lists the next runs for the typed expression from the current startDate. It does not touch
	 * convCronString, so OK still delivers the generated expression. Blank or failing input is
	 * swallowed and leaves the previous table as it was.
	 */
	public void onCalcNextRuns(){
		List<Date> nextDates = null;

		try {
			String customCron = customCronField.getText();

			if (isBlank(customCron)) {
				throw new InvalidCronExpressionException();
			}

			nextDates = calcDates(customCron);

			fillTable(nextDates,customCron);
			layoutChildren();
		}
		catch  (InvalidInputFormatException iife)
		{
			
		}
		catch (Exception e) {
		}
	}

	/**
	 * Shows the given text both as a label and in a 40×10 scrolled text area, with the caret at
	 * the start.
	 */
	public Widget makeErrorPanel(Exception e, String table) {
		BTextArea area = new BTextArea();
		area.setColumns(40);
		area.setRows(10);

		area.setText(table);
		area.setCaretPosition(0);

		BScrollPane scrollPane = new BScrollPane(area);
		scrollPane.setForceWidth(true);

		scrollPane.setForceWidth(true);

		ColumnContainer column = new ColumnContainer();
		column.getDefaultLayout().setAlignment(LayoutInfo.WEST);
		column.add(new BLabel(table));
		column.add(scrollPane);

		return column;
	}

	public void fillTable(List<Date> dates, String cron) {
		resultTable.removeAllRows();

		Object[] row = null;
		// The date format is fixed to a full date with a short time in the US locale, whatever the
		// default locale is.
		DateFormat dtFormat = DateFormat.getDateTimeInstance(
				DateFormat.FULL,
				DateFormat.SHORT,
				Locale.US);

		int i = 1;
		for (Date date : dates) {

			row = new Object[2];

			// Rows are numbered from 1 in the order calcDates returned them.
			row[0] = i;
			row[1] = dtFormat.format(date);

			resultTable.addRow(row);

			i ++;
		}

		cronFormatField.setText(cron);
		
		DateFormat dtFormat2 = DateFormat.getDateTimeInstance(DateFormat.FULL,
				DateFormat.SHORT, Locale.US);
		// The label shows startDate, that is, the time written by the most recent setTime.
		String formattedStartDate = dtFormat2.format(startDate);
		
		startTimeLabel.setText(formattedStartDate);
	}

	public List<Date> calcDates(String cron)  {
		List<Date> nextDates = null;

		CronCalculator calculator = CronCalculator.getInstance();

		// Requests 50 runs after startDate for the given expression string.
		nextDates = calculator.calcNextRuns(cron, startDate, 50);

		return nextDates;
	}

	/**
	 * Returns false when nothing is selected, so callers then take their second-option branch.
	 * Otherwise it compares the selection with the first button returned by getRadioButtons.
	 */
	public boolean isFirstRadioButtonSelected(RadioButtonGroup group) {
		Object selection = group.getSelection();

		if (selection == null) {
			return false;
		} else {

			Iterator buttonIterator = group.getRadioButtons();

			Object firstButton = buttonIterator.next();

			return selection.equals(firstButton);
		}

	}

	/**
	 * Null, empty and whitespace-only strings all count as blank.
	 */
	public boolean isBlank(String string) {
		if (string == null) {
			return true;
		}
		if (string.length() == 0) {
			return true;
		}
		string = string.trim();
		if (string.length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Integer.valueOf rejects surrounding spaces and values outside the int range, so " 5" and
	 * "99999999999" both return false.
	 */
	public boolean isInteger(String string) {
		if (isBlank(string)) {
			return false;
		}
		try {
			Integer.valueOf(string);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Zero and negative numbers return false along with non-integers; for example "0" and "-3" are
	 * rejected.
	 */
	public boolean isPositiveInteger(String string) {
		if (isInteger(string)) {
			Integer valueOf = Integer.valueOf(string);

			if (valueOf.intValue() > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	
	/**
	 * Stores tf statically, builds a 550×550 frame, and wires bundle, init and content in the
	 * order init needs. It then shows the frame and centers it. Closing the window stops the timer
	 * and disposes the frame, while closeMe only hides it.
	 */
	public static CronMakerWidget showScreen(JTextField tf) {
		CronMakerWidget.tf = tf;
		BFrame frame = new BFrame(ResourceBundle.getBundle(
				"com/jaltatro/cronMaker/swing/resources/CronMakerBundle")
				.getString("CronBasedScheduler"));
		frame.setBounds(new Rectangle(0, 0, 550, 550));
		
		frame.setIcon(new ImageIcon(Utility.getEditorIcon()));
		
		CronMakerWidget cmw = new CronMakerWidget();		
		cmw.setResourceBundle(ResourceBundle.getBundle("com/jaltatro/cronMaker/swing/resources/CronMakerBundle"));
		cmw.init();		
		frame.setContent(cmw);
		
	
		JFrame jFrame = frame.getComponent();
		jFrame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				cmw.timer.stop();
				frame.setVisible(false);
				frame.dispose();
			}
		});

		frame.setVisible(true);
		centerComponent(frame.getComponent(),null);
		
		return cmw;
	}
	/**
	 * With a "ProjectTopComponent" found, the child is centered on its root pane. For a pane at
	 * (100, 50) of 800×600 and a 550×550 child this gives (225, 75). Otherwise the child is
	 * centered on the parent or the screen and clamped at zero; a 1920×1080 screen gives (685,
	 * 265).
	 */
	public static void centerComponent(Component child, Component parent) {
		 
        if (child == null) {
            return;
        }
        
        TopComponent tp = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
      if (tp != null) {   	  
      	Point pt = tp.getRootPane().getLocationOnScreen();
      	
      	Dimension dim2 =  tp.getRootPane().getSize();
      	  child.setLocation(pt.x+(dim2.width/2) - child.getWidth() / 2, pt.y + dim2.height / 2 - child.getHeight() / 2);
      	  
          return;
      } 
        
        Dimension dim;
        if (parent != null) {
            dim = parent.getSize();
        } else {
            dim = Toolkit.getDefaultToolkit().getScreenSize();   
        }
        
        child.setLocation(
                Math.max(0, (dim.getSize().width / 2) - child.getSize().width / 2),
                Math.max(0, (dim.getSize().height / 2) - child.getSize().height / 2));
    }
}
