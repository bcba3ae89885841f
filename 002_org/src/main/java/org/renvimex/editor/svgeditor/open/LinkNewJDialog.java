/*
 * Shows a modal Swing dialog for editing a list of AttrOpen entries, each of which sends an open
 * action to one of four targets: the current view (target -1 without window data), a new popup
 * window (target -1 with NewWindowData), numbered local areas, or numbered global areas 1..N. A
 * constructor copies the entries and calls populate. populate picks the target radio button from
 * the entries, then rebuildTabs creates one LinkJPanel tab per target and fillPanels feeds the
 * entries into the matching tabs. Switching the target radio rebuilds the tabs, and the popup
 * section edits a NewWindowData. On Set, collectOpens turns the live tabs back into a new entry
 * list and sets the public set flag. Static helpers pull tag references out of AttrOpenData and
 * move project reference counts between an old and a new entry list.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.Timer;

import objects.AttrOpen;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.dialog.TranslationJDialog;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.NewWindowData;
import org.renvimex.datamodule.project.Project;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Being modal, setVisible(true) blocks until Set or Close disposes the dialog; afterwards the
 * public set flag tells whether getOpens holds the collected result or only the copies made when
 * the dialog was built.
 */
public class LinkNewJDialog extends JDialog {

	/**
	 * Holds the dialog titles and tab labels looked up at runtime; a key missing from the bundle
	 * makes getString throw MissingResourceException while tabs are being built.
	 */
	private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
	private Project project;
	/**
	 * Null whenever project is null; only findAlarmCas reads it, and it returns null in that case.
	 */
	private ProjectData projectData = null;
	/**
	 * Zero-based index among only the alarms whose digital flag equals digit; findAlarmCas counts
	 * it. Some constructors pass -1, which never matches any alarm.
	 */
	private int row = 0;
	private boolean digit;
	/**
	 * Rebuilt in populate as a new list of new AttrOpen(open) objects, so the caller's list object
	 * is not changed by this dialog. It is read by rebuildTabs and replaced wholesale on Set.
	 */
	private List<AttrOpen> opens = null;
	/**
	 * Area numbers for the local-areas target; rebuildTabs makes one tab per element, in list
	 * order. A null or empty list hides that radio button.
	 */
	private List<Integer> areas = null;
	private boolean isobj = false;
	private boolean showLock = false;
	private boolean isLayout = false;
	/**
	 * Stays true until the end of populate. The target-radio and spinner listeners return at once
	 * while it is set, so the selections populate makes itself do not start extra rebuilds.
	 */
	private boolean block = true;
	/**
	 * Becomes true only in the Set handler, just before dispose; closing by the Close button or
	 * the window frame leaves it false.
	 */
	public boolean set = false;
	public boolean lock = false;
	private String view = "";
	/**
	 * Chooses the dialog title in populate (0 to 3). The value 2 also makes rebuildTabs pass false
	 * as the last-but-one boolean argument to every LinkJPanel; any other value passes true.
	 */
	private int title;
	private String defConnection = "";
	private boolean isParView;
	/**
	 * When true, the current-view radio is hidden and setUsed labels the current-view tab with the
	 * ThisAA text instead of ThisView.
	 */
	private boolean isAA;
	private boolean alwaysActive = false;
	/**
	 * Set only by the constructor that also takes a view string, and passed on to every LinkJPanel
	 * created in rebuildTabs.
	 */
	private boolean isScript = false;
	/**
	 * Translations of the popup window title. rebuildTabs replaces this map with the one stored in
	 * the loaded NewWindowData, and newWindowData2String hands this same map object (not a copy)
	 * into the data it builds.
	 */
	private Map<String, List<String>> titleTrans = new HashMap<>();
	
	/**
	 * Debounces the global-area count spinner. Each spinner change restarts it, and once 1500 ms
	 * pass with no further change it calls rebuildTabs once, because populate turns repeats off.
	 * For example, stepping quickly from 3 to 4 to 5 rebuilds once, with 5 tabs. Being a
	 * javax.swing.Timer, it fires on the event dispatch thread.
	 */
	private final Timer timer = new Timer(1500, new ActionListener() {
	    @Override
	    public void actionPerformed(final ActionEvent e) {
	        rebuildTabs();
	    }
	});

	/**
	 * Variant with the popup, lock and area options: isobj is true, so the alarm panel is hidden.
	 * view and defConnection must be assigned before populate, because populate's call to
	 * rebuildTabs already passes them to each new LinkJPanel.
	 */
	public LinkNewJDialog(Project project, List<AttrOpen> opens, boolean lock, boolean isLayout, ArrayList<Integer> areas, String view, String defConnection, boolean isVisual) {
		super(WindowManager.getDefault().getMainWindow(), true);
		initComponents();
		
		this.view = view;
		this.defConnection = defConnection;
		
		populate(project, 0, false, opens, lock, true, isLayout, areas, true, true, 0, isVisual, false);
		
	}
	
	/**
	 * Variant with title 2 and isAA true. It hides the current-view radio, hides the popup radio
	 * (showPopup false) and passes null areas, so the local-areas radio is hidden too. The
	 * global-areas controls appear only when isLayout is true.
	 */
	public LinkNewJDialog(Project project, List<AttrOpen> opens, boolean isLayout, String view, boolean isParView) {
		super(WindowManager.getDefault().getMainWindow(), true);
		initComponents();
		
		this.view = view;
		
		populate(project, 0, false, opens, false, true, isLayout, null, false, false, 2, isParView, true);
		
	}
	
	/**
	 * Variant with title 1, isobj true and row -1; since the alarm panel is hidden, row is never
	 * used to look up an alarm here.
	 */
	public LinkNewJDialog(Project project, List<AttrOpen> opens, ArrayList<Integer> areas) {
		super(WindowManager.getDefault().getMainWindow(), true);
		initComponents();
		
		populate(project, -1, false, opens, false, true, false, areas, true, false, 1, false, false);
		
	}
	
	/**
	 * Same arguments to populate as the three-argument variant. view and isScript are set first,
	 * so the panels built inside populate already receive them.
	 */
	public LinkNewJDialog(Project project, List<AttrOpen> opens, ArrayList<Integer> areas, String view) {
		super(WindowManager.getDefault().getMainWindow(), true);
		initComponents();
		this.view = view;
		this.isScript = true;
		populate(project, -1, false, opens, false, true, false, areas, true, false, 1, false, false);
		
	}
	
	/**
	 * Variant with title 3 and no popup target (showPopup false); isLayout decides whether the
	 * global-areas radio and spinner appear.
	 */
	public LinkNewJDialog(Project project, List<AttrOpen> opens, boolean isLayout, ArrayList<Integer> areas) {
		super(WindowManager.getDefault().getMainWindow(), true);
		initComponents();
		
		populate(project, 0, false, opens, false, true, isLayout, areas, false, false, 3, false, false);
	}
	
	/**
	 * The only variant with isobj false. It shows the alarm panel with the id, tag and alias of
	 * the row-th alarm of the kind chosen by digit, and passes null areas.
	 */
	public LinkNewJDialog(Project project, int row, boolean digit, List<AttrOpen> opens) {
		super(WindowManager.getDefault().getMainWindow(), true);
		initComponents();
		
		populate(project, row, digit, opens, false, false, false, null, true, false, 1, false, false);
	}
	
	/**
	 * Does all setup shared by the constructors. It stores the arguments in fields, chooses the
	 * selected target radio from the entries, and builds and fills the tabs. It clears block only
	 * as its last step, so the radio listeners ignore every selection made here.
	 */
	private void populate(Project project, int row, boolean digit, List<AttrOpen> opens, boolean lock, boolean isobj, boolean isLayout, List<Integer> areas, boolean showPopup, boolean showLock, int title, boolean isParView, boolean isAA) {
		this.project = project;
		if (project == null)
			this.projectData = null;
		else
			this.projectData = project.getData();
		
		this.row = row;
		this.digit = digit;
		// Iterating a null opens argument throws here, so every caller must pass a list, which may
		// be empty.
		this.opens = new ArrayList<AttrOpen>();
		for (AttrOpen open : opens)
			this.opens.add(new AttrOpen(open));
		this.lock = lock;
		this.isobj = isobj;
		this.isLayout = isLayout;
		this.areas = areas;
		this.showLock = showLock;
		this.title = title;
		this.isParView = isParView;
		this.isAA = isAA;
		
		// Without this the debounce timer would keep firing every 1500 ms after the first spinner
		// change.
		this.timer.setRepeats(false);
		
		Utility.setEditorIcon(this);
		
		// If findAlarmCas returns null (no project, or row past the number of matching alarms),
		// reading alarm.id throws. The catch then blanks only the tag label, and the ID and alias
		// labels keep their initial texts.
		if (!isobj) {
			try {
				ProjectData.alarmCAS alarm = findAlarmCas();
				jLabelID.setText(alarm.id+"");
				jLabelTag.setText(alarm.tag);
				jLabelAlias.setText(alarm.alias);
			}
			catch (Exception ex) {
				jLabelTag.setText("");
			}
		} else {
			// Hides the alarm panel and takes its preferred height off the dialog's preferred,
			// minimum and current size; e.g. a 700-pixel preferred height with a 90-pixel panel
			// becomes 610.
			jPanelAlarm.setVisible(false);
			Dimension dim = this.getPreferredSize();
			dim.height -= jPanelAlarm.getPreferredSize().height;
			this.setPreferredSize(dim);
			this.setMinimumSize(dim);
			this.setSize(dim);
		}
		
		// A title value outside 0 to 3 leaves the dialog title unset.
		switch(title) {
		case 0:
			this.setTitle(bundle.getString("TITLE-OPEN-ANIM"));
			break;
		case 1:
			this.setTitle(bundle.getString("TITLE-OPEN-ANIM-CAS"));
			break;
		case 2:
			this.setTitle(bundle.getString("TITLE-AREA-INIT-STATE"));
			break;
		case 3:
			this.setTitle(bundle.getString("TITLE-OPEN-SHORTCUT"));
			break;
		}
		
		// unavailable for areas
		jRadioButtonThisView.setVisible(!isAA);
		// Hiding a radio button does not deselect it. The current-view radio starts selected in
		// initComponents and remains the selection unless the entry loop below selects another.
		jRadioButtonPopup.setVisible(showPopup);
		
		// The global-areas radio and spinner exist only in layout mode. In that mode the
		// local-areas radio is relabelled, so the two area choices can be told apart.
		jRadioButtonGlobalActiveAreas.setVisible(isLayout);
		jSpinnerGlobalActiveAreas.setVisible(isLayout);
		if (isLayout)
			jRadioButtonActiveAreas.setText(bundle.getString("ThisActiveAreas"));
		
		if (areas == null || areas.isEmpty())
			jRadioButtonActiveAreas.setVisible(false);
				
		// Largest target number among entries that point at global areas. It starts at 1 to match
		// the spinner's minimum; e.g. global entries with targets 2 and 5 set the spinner to 5 and
		// yield tabs gaa1 to gaa5.
		int maxArea = 1;
		// Goes over the caller's entries and selects a target radio for each usable one. All
		// target radios share one ButtonGroup, so the last entry that selects something decides
		// the target. Entries with a null openData or null target are skipped.
		for (AttrOpen aopen : opens) {
			if (aopen == null || aopen.openData == null || aopen.openData.target == null)
				continue;
			
			// A positive target means an area. It becomes a local area when targetThisView is true
			// in layout mode, or always outside layout mode. A radio is selected only if it is
			// visible, so an area entry can select nothing.
			if (aopen.openData.target > 0) {
				if (jRadioButtonActiveAreas.isVisible() || jRadioButtonGlobalActiveAreas.isVisible()) {
					if (isLayout) {
						if (aopen.openData.targetThisView) {
							
							if (jRadioButtonActiveAreas.isVisible())
								jRadioButtonActiveAreas.setSelected(true);
						} else {
							// Only global-area entries raise maxArea; local-area targets do not
							// affect the spinner.
							if (aopen.openData.target > maxArea)
								maxArea = aopen.openData.target;
							jRadioButtonGlobalActiveAreas.setSelected(true);
						}
					} else {
						if (jRadioButtonActiveAreas.isVisible())
							jRadioButtonActiveAreas.setSelected(true);
					}
				}
			} else if (aopen.openData.newWindow == null) {
				jRadioButtonThisView.setSelected(true);
			} else if (jRadioButtonPopup.isVisible()) {
				jRadioButtonPopup.setSelected(true);
			}
		}
		
		// setValue fires the spinner's change listener, but block is still true, so no debounced
		// rebuild is scheduled.
		if (jSpinnerGlobalActiveAreas.isVisible())
			jSpinnerGlobalActiveAreas.setValue(maxArea);
		
		// rebuildTabs builds the tabs for the chosen target from this.opens and loads the popup
		// controls. fillPanels then hands every caller entry to each tab whose type matches its
		// target.
		rebuildTabs();
		fillPanels(opens);
		refreshTabs();
		
		// rebuildTabs selects the location and size radios with setSelected, which fires no
		// ActionListener. This explicit call is therefore what hides or shows the left/top, scale
		// and width/height fields to match the loaded window data.
		updateFieldVisibility();
		updatePopUpVisibility();
		
		// pack sizes the dialog to the tabs just added. Clearing block afterwards lets later user
		// clicks on the target radios rebuild the tabs.
		this.pack();
		block = false;
	}	
	
	/**
	 * Before Set, this is the list of copies made in populate; after Set, it is the list built by
	 * collectOpens. Check the set field to tell the two apart.
	 */
	public List<AttrOpen> getOpens() {
		return this.opens;
	}
	
	/**
	 * Re-titles every tab from its panel type and appends " *" when the panel reports isUsed. It
	 * is public so it can be called again whenever usage may have changed; rebuildTabs calls it
	 * after adding the tabs. The cast holds because rebuildTabs only ever adds LinkJPanel tabs.
	 */
	public void setUsed() {	
		for (int i = 0; i < jTabbedPaneParams.getTabCount(); i++) {
				LinkJPanel panel = (LinkJPanel)jTabbedPaneParams.getComponentAt(i);
				switch (panel.getPanelType()) {
				case "this":
					if (isAA)
						jTabbedPaneParams.setTitleAt(i, bundle.getString("ThisAA") + (panel.isUsed() ? " *" : ""));
					else
						jTabbedPaneParams.setTitleAt(i, bundle.getString("ThisView") + (panel.isUsed() ? " *" : ""));
					break;
				case "popup":
					jTabbedPaneParams.setTitleAt(i, bundle.getString("NewWindow") + (panel.isUsed() ? " *" : ""));
					break;
				// Area tabs take their number from the type name: "aa7" gives the suffix " 7" and
				// "gaa12" gives " 12". The title becomes the Area text, a space, that suffix, and
				// " *" when the panel is used. Types matching neither prefix get an empty suffix.
				default:
					String suffix = "";
					if (panel.getPanelType().startsWith("aa")) {
						try {
							suffix = " " + panel.getPanelType().substring(2);
						} catch (Exception e) {}
					} else if (panel.getPanelType().startsWith("gaa")) {
						try {
							suffix = " " + panel.getPanelType().substring(3);
						} catch (Exception e) {}
					}
					jTabbedPaneParams.setTitleAt(i, bundle.getString("Area") + " " + suffix + (panel.isUsed() ? " *" : ""));
					break;
				}				
		}
	}
	
	/**
	 * Counts only alarms whose digital flag equals digit and returns the one at position row among
	 * them. For example, alarms [digital, analog, digital, digital] with digit true and row 1 give
	 * the third alarm. It returns null when there is no project data or fewer matching alarms than
	 * row + 1.
	 */
	private ProjectData.alarmCAS findAlarmCas() {
		if (projectData == null)
			return null;
		int id = -1;
		for (ProjectData.alarmCAS alarm : projectData.alarmyCAS.alarms) {
			if (digit) {
				if (alarm.digital) {
					id++;
					if (id == row)
						return alarm;
				}
			} else	{
				if (!alarm.digital) {
					id++;
					if (id == row)
						return alarm;
				}
			}
		}
		return null;
	}
	
	private void refreshTabs() {
		for (int i = 0; i < jTabbedPaneParams.getTabCount(); i++) {
			jTabbedPaneParams.getComponentAt(i);
		}
	}
	
	/**
	 * Matches each entry against each tab. The "this" tab takes target -1 without window data,
	 * "popup" takes target -1 with window data, and "aaN"/"gaaN" take target N. dataFrom is called
	 * once per matching entry, in list order. Entries with a null openData or null target reach no
	 * tab.
	 */
	private void fillPanels(List<AttrOpen> opens) {
		try {
			for (AttrOpen open : opens) {
								
				for (int i = 0; i < jTabbedPaneParams.getTabCount(); i++) {
					// A failure on one tab, such as a type suffix that is not a number in
					// parseInt, is ignored, and the remaining tabs are still filled.
					try {
						LinkJPanel panel = (LinkJPanel)jTabbedPaneParams.getComponentAt(i);
						switch (panel.getPanelType()) {
						case "this":
							{
								// The do { } while (false) block lets each guard leave with break
								// before dataFrom is reached.
								do {
									if (open.openData == null || open.openData.target == null)
										break;
									if (open.openData.target != -1 || open.openData.newWindow != null)
										break;
									panel.dataFrom(open.openData);
								} while (false);
							}
							break;
						case "popup":
							{
								do {
									if (open.openData == null || open.openData.target == null)
										break;
									if (open.openData.target != -1 || open.openData.newWindow == null)
										break;
									panel.dataFrom(open.openData);
								} while (false);
							}							
							break;
						default:
							{	
								if (panel.getPanelType().startsWith("aa")) {
									do {
										if (open.openData == null || open.openData.target == null)
											break;
										if (open.openData.target == Integer.parseInt(panel.getPanelType().substring(2))) {
											panel.dataFrom(open.openData);
										}
									} while (false);
								} else if (panel.getPanelType().startsWith("gaa")) {
									do {
										if (open.openData == null || open.openData.target == null)
											break;
										if (open.openData.target == Integer.parseInt(panel.getPanelType().substring(3))) {
											panel.dataFrom(open.openData);
										}
									} while (false);
								}		
							}
							break;
						}
					}
					catch (Exception e) {}
				}
			}
		}
		catch (Exception ex) {
			// Reached only for failures outside the per-tab try, such as a null opens list; they
			// are logged through data.printStackTrace, and the tabs keep whatever they already
			// received.
			data.printStackTrace(ex);
		}
	}

	/**
	 * Builds the result of the dialog, one entry per tab in tab order, from panel.data2String.
	 * Only the tabs of the currently selected target are read, so on Set any entries for other
	 * targets are not carried into the new list.
	 */
	private List<AttrOpen> collectOpens() {
		List<AttrOpen> opens = new ArrayList<AttrOpen>();
				
		for (int i = 0; i < jTabbedPaneParams.getTabCount(); i++) {
			try {
				LinkJPanel panel = (LinkJPanel)jTabbedPaneParams.getComponentAt(i);
				AttrOpen open = new AttrOpen();
				open.openData = panel.data2String();
				// target is stored as the text form of openData.target. If openData or its target
				// is null, the exception is swallowed and target keeps whatever new AttrOpen()
				// gave it.
				try {
					open.target = open.openData.target.toString();
				}
				catch (Exception x) {}
				
				// A tab whose data2String returned null adds no entry. The popup tab's openData
				// gets fresh window data built from the popup controls before it is added.
				do {
					if (open.openData == null)
						break;
					if (panel.getPanelType().equalsIgnoreCase("popup"))
						open.openData.newWindow = newWindowData2String();
					opens.add(open);
				} while (false);
			}
			catch (Exception ex) {
				// An exception from one tab is logged and only that tab's entry is lost; the loop
				// goes on with the next tab.
				data.printStackTrace(ex);
			}
		}
		
		return opens;
	}
	
	/**
	 * Appends to tags the tag references found in one value. A value starting with "=" is handed
	 * to data.findTags and every result is appended. Otherwise a value containing "@" is added
	 * whole, and anything else adds nothing. Null or empty values are ignored, and duplicates are
	 * kept.
	 */
	public static void findTags(List<String> tags, String value) {
		
		if (value == null || value.isEmpty())
			return;
		
		if (value.startsWith("=")) {
			List<String> t = data.findTags(value, false);
			if (t != null && t.size() > 0)
				for (String s : t)
					tags.add(s);
			return;
		}
		
		if (value.contains("@"))
			tags.add(value);
	}
	
	/**
	 * Returns a new list of tag references from an open action. It reads the filter's timeFrom,
	 * timeTo, timeScale and limit, each filter key value, the alarm parameter text, every index
	 * and every connection, in that order. A null openData or a null part contributes nothing, so
	 * the result may be empty but is never null.
	 */
	public static List<String> getFilterTags(AttrOpenData openData) {
		
		ArrayList<String> tags = new ArrayList<String>();
		
		if (openData == null)
			return tags;
		
		if (openData.filter != null) {
			
			findTags(tags, openData.filter.timeFrom);
			
			findTags(tags, openData.filter.timeTo);
			
			findTags(tags, openData.filter.timeScale);
			
			findTags(tags, openData.filter.limit);
			
			if (openData.filter.keys != null)
				for (ProjectData.datalogViewFilterKey key : openData.filter.keys) 
					findTags(tags, key.value);
		}
		
		if (openData.alarmsParam != null)
			findTags(tags, openData.alarmsParam.text);
		
		if (openData.indexes != null)
			for (String index : openData.indexes) 
				findTags(tags, index);
		
		if (openData.connections != null)
			for (String connection : openData.connections) 
				findTags(tags, connection);
		
		return tags;
	}
	
	/**
	 * For each tag occurrence in the old entries it calls decreaseReference on the project db, and
	 * then for each occurrence in the new entries it calls increaseReference. Because
	 * getFilterTags keeps duplicates, an old list using tag t once and a new list using it twice
	 * give one decrease and two increase calls for t. project must not be null, and neither list
	 * may contain null entries.
	 */
	public static void changeTagDBReferences(Project project, String fromTangDBTag, String toTangDBTag, List<AttrOpen> oldOpens, List<AttrOpen> newOpens) {
				
		for (AttrOpen open : oldOpens) {
			for (String tag : getFilterTags(open.openData)) {
				project.getData().db.decreaseReference(tag, fromTangDBTag, toTangDBTag);
			}
		}
		for (AttrOpen open : newOpens) {
			for (String tag : getFilterTags(open.openData)) {
				project.getData().db.increaseReference(tag, fromTangDBTag, toTangDBTag);
			}
		}
	}
	
	/**
	 * Converts the popup controls into a new NewWindowData. With default location, neither
	 * location nor left/top is set here. With default size, neither scale nor width/height is set.
	 * The spinner values unbox to int because their models hold Integer values.
	 */
	private NewWindowData newWindowData2String() {
		NewWindowData data = new NewWindowData();
		
		if (jRadioButtonLocationAbsolute.isSelected()) {
			data.location = "abs";
			data.left = (int)jSpinnerLeft.getValue();
			data.top = (int)jSpinnerTop.getValue();
		} else if (jRadioButtonLocationRelative.isSelected()) {
			data.location = "rel";
			data.left = (int)jSpinnerLeft.getValue();
			data.top = (int)jSpinnerTop.getValue();
		}
		
		if (jRadioButtonSizeScaled.isSelected())
			data.scale = (int)jSpinnerScale.getValue();
		else if (jRadioButtonSizeUserdef.isSelected()) {
			data.width = (int)jSpinnerWidth.getValue();
			data.height = (int)jSpinnerHeight.getValue();
		}
		
		data.resizable = jCheckBoxResizable.isSelected();
		data.modal = jCheckBoxWinModal.isSelected();
		data.topBar = jCheckBoxWinTopbar.isSelected();
		data.closeButton = jCheckBoxWinClose.isSelected();
		// Colors are saved as "#RRGGBB" text by formatColor, the form parseColor reads back when
		// the popup tab is rebuilt.
		data.titleColor = formatColor(jLabelWinTitleColor.getBackground());
		data.textColor = formatColor(jLabelWinTextColor.getBackground());
		data.title = jTextFieldWinTitle.getText();
		data.titleTrans = titleTrans;
		
		return data;
	}
	
	/**
	 * The popup settings panel is visible only while the popup target is selected; the tab rebuild
	 * and this call run together on every target change.
	 */
	private void updatePopUpVisibility() {
		jPanelPopUp.setVisible(jRadioButtonPopup.isSelected());
	}
	
	/**
	 * Replaces every tab with those for the selected target radio. Exactly one target radio is
	 * always selected, because the current-view radio starts selected in the same ButtonGroup.
	 * Tabs are built from this.opens, so panels already shown lose any unsaved edits when the
	 * target changes or the area count changes.
	 */
	private void rebuildTabs() {
		jTabbedPaneParams.removeAll();
		if (jRadioButtonThisView.isSelected()) {
			
			AttrOpenData openData = null;
			// The loop does not break, so when several entries qualify the last one supplies the
			// panel's data; null means the panel starts without data.
			for (AttrOpen open : opens) {
				do {
					if (open.openData == null || open.openData.target == null)
						break;
					if (open.openData.target != -1 || open.openData.newWindow != null)
						break;
					openData = open.openData;
				} while (false);
			}
			
			// Panels always get row 0. The last-but-one argument is false only for title 2. The
			// small preferred size keeps the tab contents from enlarging the dialog beyond the
			// size initComponents and populate set.
			LinkJPanel panel = new LinkJPanel(this, "this", project, 0, digit, openData, lock, isobj, showLock, title, view, defConnection, isParView, isLayout, (title == 2)?false:true, isScript);
			if (alwaysActive) panel.setActive(true);
			panel.setPreferredSize(new Dimension(100, 100));
			jTabbedPaneParams.addTab(bundle.getString("ThisView"), panel);
		}
		else if (jRadioButtonPopup.isSelected()) {
			
			AttrOpenData openData = null;
			for (AttrOpen open : opens) {
				do {
					if (open.openData == null || open.openData.target == null)
						break;
					if (open.openData.target != -1 || open.openData.newWindow == null)
						break;
					openData = open.openData;
				} while (false);
			}
			
			LinkJPanel panel = new LinkJPanel(this, "popup", project, 0, digit, openData, lock, isobj, showLock, title, view, defConnection, isParView, isLayout, (title == 2)?false:true, isScript);
			if (alwaysActive) panel.setActive(true);
			panel.setPreferredSize(new Dimension(100, 100));
			jTabbedPaneParams.addTab(bundle.getString("NewWindow"), panel);
			
			// Loads the popup controls from the stored window data. When there is no popup entry,
			// openData is null and reading newWindow throws; the catch then leaves every popup
			// control at its current value, and any other exception here does the same.
			try {
				NewWindowData data = openData.newWindow;
				do {
					if (data == null)
						break;
					// Only "def", "abs" and "rel" select a location radio; any other string leaves
					// the previous location selection in place.
					switch (data.location) {
					case "def":
						jRadioButtonLocationDefault.setSelected(true);
						break;
					case "abs":
						jRadioButtonLocationAbsolute.setSelected(true);
						break;
					case "rel":
						jRadioButtonLocationRelative.setSelected(true);
						break;
					}
					if (data.left != null)
						jSpinnerLeft.setValue(data.left);
					if (data.top != null)
						jSpinnerTop.setValue(data.top);
					
					// A stored scale takes priority over width and height: with scale 120 and
					// width 800 stored, the scaled option is selected even though the width
					// spinner still receives 800.
					if (data.scale != null)
						jRadioButtonSizeScaled.setSelected(true);
					else if (data.width != null && data.height != null)
						jRadioButtonSizeUserdef.setSelected(true);
					else
						jRadioButtonSizeDefault.setSelected(true);
					
					if (data.scale != null)
						jSpinnerScale.setValue(data.scale);
					if (data.width != null)
						jSpinnerWidth.setValue(data.width);
					if (data.height != null)
						jSpinnerHeight.setValue(data.height);
					
					if (data.resizable != null)
						jCheckBoxResizable.setSelected(data.resizable);
					jCheckBoxWinModal.setSelected(data.modal);
					jCheckBoxWinTopbar.setSelected(data.topBar);
					jCheckBoxWinClose.setSelected(data.closeButton);
					jLabelWinTitleColor.setBackground(parseColor(data.titleColor));
					jLabelWinTextColor.setBackground(parseColor(data.textColor));
					jTextFieldWinTitle.setText(data.title);
					// The title translation map is taken over as is, so later edits in the
					// translation dialog modify the map object that came with this window data.
					titleTrans = data.titleTrans;
					
				} while (false);
			}
			catch (Exception ex) {}
			
		}
		else if (jRadioButtonActiveAreas.isSelected()) {
			// One tab per listed area, in list order, named "aa" plus the number. Unlike the
			// current-view and popup cases, the first entry with an equal target supplies the
			// data, because the inner loop breaks.
			if (areas != null) {
				boolean first = true;
				for (Integer area : areas) {
					AttrOpenData openData = null;
					for (AttrOpen open : opens) {
						if (open.openData != null && open.openData.target != null
								&& open.openData.target == area.intValue()) {
							openData = open.openData;
							break;
						}
					}
					
					LinkJPanel panel = new LinkJPanel(this, "aa"+area.toString(), project, 0, digit, openData, lock, isobj, showLock, title, view, defConnection, isParView, isLayout, (title == 2)?false:true, isScript);
					if (alwaysActive && first) {panel.setActive(true); first = false;}
					panel.setPreferredSize(new Dimension(100, 100));
					jTabbedPaneParams.addTab(bundle.getString("Area") + " " + area.toString(), panel);
				}
			}
		} else if (jRadioButtonGlobalActiveAreas.isSelected()) {
			// Creates tabs gaa1 up to the spinner value; e.g. a value of 3 gives three tabs, each
			// filled from the first entry whose target equals its number.
			boolean first = true;
			for (int i = 1; i <= (int)jSpinnerGlobalActiveAreas.getValue(); i++) {
				AttrOpenData openData = null;
				for (AttrOpen open : opens) {
					if (open.openData != null && open.openData.target != null
							&& open.openData.target == i) {
						openData = open.openData;
						break;
					}
				}
				
				LinkJPanel panel = new LinkJPanel(this, "gaa"+i, project, 0, digit, openData, lock, isobj, showLock, title, view, defConnection, isParView, isLayout, (title == 2)?false:true, isScript);
				if (alwaysActive && first) {panel.setActive(true); first = false;}
				panel.setPreferredSize(new Dimension(100, 100));
				jTabbedPaneParams.addTab(bundle.getString("Area") + " " + i, panel);
			}
		}
		// Runs after all tabs exist, so the titles set just above with addTab are replaced by
		// setUsed's own labels with the used markers.
		setUsed();
	}
	
	/**
	 * Left and top are shown only for absolute or relative location. Scale is shown only for the
	 * scaled size option, and width and height only for the user-defined size option. Hidden
	 * values are also not written by newWindowData2String.
	 */
	private void updateFieldVisibility() {
		boolean importLoc = jRadioButtonLocationAbsolute.isSelected() || jRadioButtonLocationRelative.isSelected();
		jLabelLeft.setVisible(importLoc);
		jSpinnerLeft.setVisible(importLoc);
		jLabelTop.setVisible(importLoc);
		jSpinnerTop.setVisible(importLoc);
			
		jLabelScale.setVisible(jRadioButtonSizeScaled.isSelected());
		jSpinnerScale.setVisible(jRadioButtonSizeScaled.isSelected());
		jLabelWidth.setVisible(jRadioButtonSizeUserdef.isSelected());
		jSpinnerWidth.setVisible(jRadioButtonSizeUserdef.isSelected());
		jLabelHeight.setVisible(jRadioButtonSizeUserdef.isSelected());
		jSpinnerHeight.setVisible(jRadioButtonSizeUserdef.isSelected());
		
	}
	
	/**
	 * Opens the standard color chooser over the main window, starting at the label's current
	 * color. A null result (the chooser was cancelled) leaves the label unchanged. The label's
	 * background is the stored color value.
	 */
	private void chooseColor(JLabel label) {
		Color color = JColorChooser.showDialog(WindowManager.getDefault().getMainWindow(), 
				bundle.getString("ChooseColor"), label.getBackground());
		if (color != null)
			label.setBackground(color);
	}
	
	/**
	 * Reads "#RRGGBB" text into a color; e.g. "#FF8000" gives red 255, green 128, blue 0.
	 * Characters after the seventh are ignored, and text shorter than 7 or without the leading "#"
	 * gives white. A null string or non-hex digits throw, which inside rebuildTabs ends the
	 * loading of the popup controls.
	 */
	private static Color parseColor(String s) {
		Color color = Color.WHITE;

		if (s.length() >= 7 && s.startsWith("#")) {
			int R = Integer.valueOf(s.substring( 1, 3 ), 16 );
			int G = Integer.valueOf(s.substring( 3, 5 ), 16 );
			int B = Integer.valueOf(s.substring( 5, 7 ), 16 );
			color = new Color(R, G, B);
		}
		
		return color;
	}
	
	/**
	 * Writes the color as "#" plus two upper-case hex digits per channel and drops alpha; e.g. red
	 * 255, green 128, blue 0 gives "#FF8000", which parseColor turns back into the same color.
	 */
	private static String formatColor(Color color) {
		String s = String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());

		return s;
	}
	
	/**
	 * Creates and lays out all the widgets and connects their listeners to the handler methods
	 * below. It sets the defaults that populate relies on: current-view target, default location,
	 * default size, resizable, top bar and close button checked.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroupTarget = new javax.swing.ButtonGroup();
        buttonGroupView = new javax.swing.ButtonGroup();
        buttonGroupType = new javax.swing.ButtonGroup();
        buttonGroupLocation = new javax.swing.ButtonGroup();
        buttonGroupSize = new javax.swing.ButtonGroup();
        jPanelAlarm = new javax.swing.JPanel();
        jLabelTag = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabelID = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabelAlias = new javax.swing.JLabel();
        jButtonClose = new javax.swing.JButton();
        jButtonSet = new javax.swing.JButton();
        jPanelParams = new javax.swing.JPanel();
        jTabbedPaneParams = new javax.swing.JTabbedPane();
        jRadioButtonThisView = new javax.swing.JRadioButton();
        jRadioButtonPopup = new javax.swing.JRadioButton();
        jRadioButtonActiveAreas = new javax.swing.JRadioButton();
        jPanelPopUp = new javax.swing.JPanel();
        jPanelLocation = new javax.swing.JPanel();
        jRadioButtonLocationDefault = new javax.swing.JRadioButton();
        jRadioButtonLocationAbsolute = new javax.swing.JRadioButton();
        jRadioButtonLocationRelative = new javax.swing.JRadioButton();
        jLabelLeft = new javax.swing.JLabel();
        jSpinnerLeft = new javax.swing.JSpinner();
        jLabelTop = new javax.swing.JLabel();
        jSpinnerTop = new javax.swing.JSpinner();
        jPanelSize = new javax.swing.JPanel();
        jCheckBoxResizable = new javax.swing.JCheckBox();
        jRadioButtonSizeDefault = new javax.swing.JRadioButton();
        jRadioButtonSizeScaled = new javax.swing.JRadioButton();
        jRadioButtonSizeUserdef = new javax.swing.JRadioButton();
        jSpinnerScale = new javax.swing.JSpinner();
        jLabelWidth = new javax.swing.JLabel();
        jSpinnerWidth = new javax.swing.JSpinner();
        jLabelHeight = new javax.swing.JLabel();
        jSpinnerHeight = new javax.swing.JSpinner();
        jLabelScale = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jTextFieldWinTitle = new javax.swing.JTextField();
        jButtonWinTranslation = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jCheckBoxWinModal = new javax.swing.JCheckBox();
        jCheckBoxWinTopbar = new javax.swing.JCheckBox();
        jCheckBoxWinClose = new javax.swing.JCheckBox();
        jLabel5 = new javax.swing.JLabel();
        jLabelWinTitleColor = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabelWinTextColor = new javax.swing.JLabel();
        jRadioButtonGlobalActiveAreas = new javax.swing.JRadioButton();
        jSpinnerGlobalActiveAreas = new javax.swing.JSpinner();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing from the window frame disposes the dialog without collecting, exactly like the
        // Close button, so set stays false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // These sizes are only the starting point; populate shrinks them when the alarm panel is
        // hidden, and then packs.
        setMinimumSize(new java.awt.Dimension(670, 620));
        setPreferredSize(new java.awt.Dimension(670, 700));

        jPanelAlarm.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jPanelAlarm.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTag, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelTag.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelID, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelID.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabel4.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelAlias, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelAlias.text")); // NOI18N

        javax.swing.GroupLayout jPanelAlarmLayout = new javax.swing.GroupLayout(jPanelAlarm);
        jPanelAlarm.setLayout(jPanelAlarmLayout);
        jPanelAlarmLayout.setHorizontalGroup(
            jPanelAlarmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAlarmLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAlarmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAlarmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelID, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelAlias, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelTag, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        jPanelAlarmLayout.setVerticalGroup(
            jPanelAlarmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelAlarmLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAlarmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jLabelID))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAlarmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jLabelTag))
                .addGap(8, 8, 8)
                .addGroup(jPanelAlarmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabelAlias)))
        );

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        jTabbedPaneParams.setMinimumSize(new java.awt.Dimension(200, 200));
        jTabbedPaneParams.setPreferredSize(new java.awt.Dimension(200, 200));

        javax.swing.GroupLayout jPanelParamsLayout = new javax.swing.GroupLayout(jPanelParams);
        jPanelParams.setLayout(jPanelParamsLayout);
        jPanelParamsLayout.setHorizontalGroup(
            jPanelParamsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamsLayout.createSequentialGroup()
                .addComponent(jTabbedPaneParams, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        jPanelParamsLayout.setVerticalGroup(
            jPanelParamsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamsLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jTabbedPaneParams, javax.swing.GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE))
        );

        buttonGroupType.add(jRadioButtonThisView);
        // This initial selection keeps one target radio always selected, which rebuildTabs needs
        // in order to build at least one kind of tab.
        jRadioButtonThisView.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonThisView, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonThisView.text")); // NOI18N
        jRadioButtonThisView.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonThisViewItemStateChanged(evt);
            }
        });

        buttonGroupType.add(jRadioButtonPopup);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonPopup, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonPopup.text")); // NOI18N
        jRadioButtonPopup.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonPopupItemStateChanged(evt);
            }
        });

        buttonGroupType.add(jRadioButtonActiveAreas);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonActiveAreas, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonActiveAreas.text")); // NOI18N
        jRadioButtonActiveAreas.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonActiveAreasItemStateChanged(evt);
            }
        });

        jPanelPopUp.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jPanelPopUp.border.title"))); // NOI18N

        jPanelLocation.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jPanelLocation.border.title"))); // NOI18N
        jPanelLocation.setMinimumSize(new java.awt.Dimension(253, 122));

        buttonGroupLocation.add(jRadioButtonLocationDefault);
        jRadioButtonLocationDefault.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLocationDefault, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonLocationDefault.text")); // NOI18N
        jRadioButtonLocationDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonLocationDefaultActionPerformed(evt);
            }
        });

        buttonGroupLocation.add(jRadioButtonLocationAbsolute);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLocationAbsolute, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonLocationAbsolute.text")); // NOI18N
        jRadioButtonLocationAbsolute.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonLocationAbsoluteActionPerformed(evt);
            }
        });

        buttonGroupLocation.add(jRadioButtonLocationRelative);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLocationRelative, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonLocationRelative.text")); // NOI18N
        jRadioButtonLocationRelative.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonLocationRelativeActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLeft, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelLeft.text")); // NOI18N

        // The location spinners use a default number model with no bounds, so left and top can be
        // negative.
        jSpinnerLeft.setModel(new javax.swing.SpinnerNumberModel());

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTop, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelTop.text")); // NOI18N

        jSpinnerTop.setModel(new javax.swing.SpinnerNumberModel());

        javax.swing.GroupLayout jPanelLocationLayout = new javax.swing.GroupLayout(jPanelLocation);
        jPanelLocation.setLayout(jPanelLocationLayout);
        jPanelLocationLayout.setHorizontalGroup(
            jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLocationLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelLocationLayout.createSequentialGroup()
                        .addComponent(jRadioButtonLocationDefault)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonLocationAbsolute))
                    .addGroup(jPanelLocationLayout.createSequentialGroup()
                        .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelLeft)
                            .addComponent(jLabelTop))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinnerTop, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSpinnerLeft, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jRadioButtonLocationRelative))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelLocationLayout.setVerticalGroup(
            jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLocationLayout.createSequentialGroup()
                .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonLocationDefault)
                    .addComponent(jRadioButtonLocationAbsolute))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonLocationRelative)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLeft)
                    .addComponent(jSpinnerLeft, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTop)
                    .addComponent(jSpinnerTop, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(43, Short.MAX_VALUE))
        );

        jPanelSize.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jPanelSize.border.title"))); // NOI18N
        jPanelSize.setMinimumSize(new java.awt.Dimension(330, 164));

        jCheckBoxResizable.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxResizable, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jCheckBoxResizable.text")); // NOI18N

        buttonGroupSize.add(jRadioButtonSizeDefault);
        jRadioButtonSizeDefault.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSizeDefault, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonSizeDefault.text")); // NOI18N
        jRadioButtonSizeDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSizeDefaultActionPerformed(evt);
            }
        });

        buttonGroupSize.add(jRadioButtonSizeScaled);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSizeScaled, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonSizeScaled.text")); // NOI18N
        jRadioButtonSizeScaled.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSizeScaledActionPerformed(evt);
            }
        });

        buttonGroupSize.add(jRadioButtonSizeUserdef);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSizeUserdef, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonSizeUserdef.text")); // NOI18N
        jRadioButtonSizeUserdef.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSizeUserdefActionPerformed(evt);
            }
        });

        // The scale spinner starts at 100 and accepts 1 to 300 in steps of 1.
        jSpinnerScale.setModel(new javax.swing.SpinnerNumberModel(100, 1, 300, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelWidth, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelWidth.text")); // NOI18N

        // Width starts at 100, cannot go below 100 and has no upper limit; the height spinner
        // below uses the same bounds.
        jSpinnerWidth.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(100), Integer.valueOf(100), null, Integer.valueOf(1)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelHeight, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelHeight.text")); // NOI18N

        jSpinnerHeight.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(100), Integer.valueOf(100), null, Integer.valueOf(1)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelScale, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelScale.text")); // NOI18N

        javax.swing.GroupLayout jPanelSizeLayout = new javax.swing.GroupLayout(jPanelSize);
        jPanelSize.setLayout(jPanelSizeLayout);
        jPanelSizeLayout.setHorizontalGroup(
            jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSizeLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSizeLayout.createSequentialGroup()
                        .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelWidth)
                            .addComponent(jLabelHeight))
                        .addGap(6, 6, 6)
                        .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinnerHeight, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSpinnerWidth))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelSizeLayout.createSequentialGroup()
                                .addComponent(jLabelScale)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerScale, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jCheckBoxResizable)))
                    .addGroup(jPanelSizeLayout.createSequentialGroup()
                        .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonSizeUserdef)
                            .addGroup(jPanelSizeLayout.createSequentialGroup()
                                .addComponent(jRadioButtonSizeDefault)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonSizeScaled)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(22, 22, 22))
        );
        jPanelSizeLayout.setVerticalGroup(
            jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSizeLayout.createSequentialGroup()
                .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonSizeDefault)
                    .addComponent(jRadioButtonSizeScaled))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonSizeUserdef)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelWidth)
                    .addComponent(jSpinnerWidth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerScale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelScale))
                .addGap(2, 2, 2)
                .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelHeight)
                    .addComponent(jSpinnerHeight, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxResizable))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabel1.text_1")); // NOI18N

        jTextFieldWinTitle.setText(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jTextFieldWinTitle.text")); // NOI18N

        jButtonWinTranslation.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/translation20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonWinTranslation, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jButtonWinTranslation.text")); // NOI18N
        jButtonWinTranslation.setFocusPainted(false);
        jButtonWinTranslation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonWinTranslationActionPerformed(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jPanel1.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxWinModal, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jCheckBoxWinModal.text")); // NOI18N

        jCheckBoxWinTopbar.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxWinTopbar, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jCheckBoxWinTopbar.text")); // NOI18N

        jCheckBoxWinClose.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxWinClose, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jCheckBoxWinClose.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabel5.text")); // NOI18N
        jLabel5.setToolTipText(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabel5.toolTipText")); // NOI18N

        // Starting title-bar color for the popup window; it is shown as the label's background and
        // saved from it by formatColor.
        jLabelWinTitleColor.setBackground(new java.awt.Color(28, 100, 140));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelWinTitleColor, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelWinTitleColor.text")); // NOI18N
        jLabelWinTitleColor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelWinTitleColor.setOpaque(true);
        jLabelWinTitleColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelWinTitleColorMouseClicked(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabel6.text_1")); // NOI18N

        jLabelWinTextColor.setBackground(new java.awt.Color(255, 255, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelWinTextColor, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelWinTextColor.text")); // NOI18N
        jLabelWinTextColor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelWinTextColor.setOpaque(true);
        jLabelWinTextColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelWinTextColorMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBoxWinModal)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jCheckBoxWinTopbar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCheckBoxWinClose))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelWinTitleColor, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel6)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelWinTextColor, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(10, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jCheckBoxWinModal)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxWinTopbar)
                    .addComponent(jCheckBoxWinClose))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(jLabelWinTitleColor, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(jLabelWinTextColor, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(62, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanelPopUpLayout = new javax.swing.GroupLayout(jPanelPopUp);
        jPanelPopUp.setLayout(jPanelPopUpLayout);
        jPanelPopUpLayout.setHorizontalGroup(
            jPanelPopUpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPopUpLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(9, 9, 9)
                .addComponent(jTextFieldWinTitle)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonWinTranslation, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(jPanelPopUpLayout.createSequentialGroup()
                .addComponent(jPanelLocation, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelSize, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanelPopUpLayout.setVerticalGroup(
            jPanelPopUpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPopUpLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelPopUpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonWinTranslation, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelPopUpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(jTextFieldWinTitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(4, 4, 4)
                .addGroup(jPanelPopUpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanelSize, javax.swing.GroupLayout.PREFERRED_SIZE, 155, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanelLocation, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        // Gives the location, size and window-option boxes the same height, so the popup row stays
        // level.
        jPanelPopUpLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jPanel1, jPanelLocation, jPanelSize});

        buttonGroupType.add(jRadioButtonGlobalActiveAreas);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonGlobalActiveAreas, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonGlobalActiveAreas.text")); // NOI18N
        jRadioButtonGlobalActiveAreas.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonGlobalActiveAreasItemStateChanged(evt);
            }
        });

        // The global-area count runs from 1 to 100 and starts at 1, matching the starting value of
        // maxArea in populate.
        jSpinnerGlobalActiveAreas.setModel(new javax.swing.SpinnerNumberModel(1, 1, 100, 1));
        jSpinnerGlobalActiveAreas.setToolTipText(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jSpinnerGlobalActiveAreas.toolTipText")); // NOI18N
        // This listener does not rebuild directly; its handler only restarts the debounce timer,
        // so the actual rebuild comes 1500 ms after the last change.
        jSpinnerGlobalActiveAreas.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerGlobalActiveAreasStateChanged(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelAlarm, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelPopUp, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelParams, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jRadioButtonThisView)
                        .addGap(18, 18, 18)
                        .addComponent(jRadioButtonPopup)
                        .addGap(18, 18, 18)
                        .addComponent(jRadioButtonActiveAreas)
                        .addGap(18, 18, 18)
                        .addComponent(jRadioButtonGlobalActiveAreas)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSpinnerGlobalActiveAreas, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jButtonSet)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonClose)))
                .addContainerGap())
        );

        // Set and Close keep the same width; the later vertical link also matches the help
        // button's height to them.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanelAlarm, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonThisView)
                    .addComponent(jRadioButtonPopup)
                    .addComponent(jRadioButtonActiveAreas)
                    .addComponent(jRadioButtonGlobalActiveAreas)
                    .addComponent(jSpinnerGlobalActiveAreas, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelPopUp, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelParams, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addComponent(jButtonSet)
                    .addComponent(jButtonClose))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonOnlineHelp, jButtonSet});

        // Packs once with the default widgets; populate packs again after hiding panels and adding
        // tabs.
        pack();
    }
    // </editor-fold>//GEN-END:initComponents

	private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
		// Disposes without reading the tabs; opens keeps the copies made in populate, and set
		// stays false.
		dispose();
	}//GEN-LAST:event_jButtonCloseActionPerformed

	private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
		// The tabs must be read before dispose; the new list replaces opens, and set marks the
		// result as valid for the caller.
		opens = collectOpens();
		set = true;
		dispose();
	}//GEN-LAST:event_jButtonSetActionPerformed

	private void jRadioButtonThisViewItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonThisViewItemStateChanged
		// An ItemListener fires for the button losing the selection and for the one gaining it, so
		// one click can run these handlers more than once. rebuildTabs starts with removeAll, so
		// only the final set of tabs remains.
		if (block)
			return;
		rebuildTabs();
		updatePopUpVisibility();
	}//GEN-LAST:event_jRadioButtonThisViewItemStateChanged

	private void jRadioButtonSizeDefaultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSizeDefaultActionPerformed
		// The size and location radios use action listeners, which fire only on user clicks, not
		// on setSelected calls made in code.
		updateFieldVisibility();
	}//GEN-LAST:event_jRadioButtonSizeDefaultActionPerformed

	private void jRadioButtonSizeScaledActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSizeScaledActionPerformed
		updateFieldVisibility();
	}//GEN-LAST:event_jRadioButtonSizeScaledActionPerformed

	private void jRadioButtonSizeUserdefActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSizeUserdefActionPerformed
		updateFieldVisibility();
	}//GEN-LAST:event_jRadioButtonSizeUserdefActionPerformed

	private void jRadioButtonLocationDefaultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonLocationDefaultActionPerformed
		updateFieldVisibility();
	}//GEN-LAST:event_jRadioButtonLocationDefaultActionPerformed

	private void jRadioButtonLocationAbsoluteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonLocationAbsoluteActionPerformed
		updateFieldVisibility();
	}//GEN-LAST:event_jRadioButtonLocationAbsoluteActionPerformed

	private void jRadioButtonLocationRelativeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonLocationRelativeActionPerformed
		updateFieldVisibility();
	}//GEN-LAST:event_jRadioButtonLocationRelativeActionPerformed

	private void jLabelWinTitleColorMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelWinTitleColorMouseClicked
		chooseColor(jLabelWinTitleColor);
	}//GEN-LAST:event_jLabelWinTitleColorMouseClicked

	private void jLabelWinTextColorMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelWinTextColorMouseClicked
		chooseColor(jLabelWinTextColor);
	}//GEN-LAST:event_jLabelWinTextColorMouseClicked

	private void jRadioButtonPopupItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonPopupItemStateChanged
		if (block)
			return;
		rebuildTabs();
		updatePopUpVisibility();
	}//GEN-LAST:event_jRadioButtonPopupItemStateChanged

	private void jRadioButtonActiveAreasItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonActiveAreasItemStateChanged
		if (block)
			return;
		rebuildTabs();
		updatePopUpVisibility();
	}//GEN-LAST:event_jRadioButtonActiveAreasItemStateChanged

	private void jButtonWinTranslationActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonWinTranslationActionPerformed
		// Brings the title translation keys in line with the project's translation map before
		// editing: keys the project lacks are removed, and missing keys are added with empty
		// lists. For example, title keys {a, b} against project keys {b, c} become {b, c} with c
		// empty. With no project the map is empty, so every key is removed.
		Map<String, List<String>> trans;

		if (project == null)
			trans = new HashMap<String, List<String>>();
		else
			trans = this.project.getData().translations;
		
		List<String> rm = new ArrayList<String>();
		for (Map.Entry<String, List<String>> t : titleTrans.entrySet())
			if (!trans.containsKey(t.getKey()))
				rm.add(t.getKey());
		for (String r : rm)
			titleTrans.remove(r);
		for (Map.Entry<String, List<String>> t : trans.entrySet())
			if (!titleTrans.containsKey(t.getKey()))
				titleTrans.put(t.getKey(), new ArrayList<String>());
		
		// The translation dialog is modal and edits titleTrans. Only when it reports set are the
		// contents swapped in, using clear and putAll so the same map object stays referenced. It
		// is centered on the ProjectTopComponent window when one is found.
		TranslationJDialog dialog = new TranslationJDialog(WindowManager.getDefault().getMainWindow(), true, titleTrans, "popup");
		TopComponent c = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
		if (c != null)
			dialog.setLocationRelativeTo(c.getRootPane());
		dialog.setVisible(true);
		if (dialog.set) {
			titleTrans.clear();
			titleTrans.putAll(dialog.getTranslation());
		}
	}//GEN-LAST:event_jButtonWinTranslationActionPerformed

	private void jRadioButtonGlobalActiveAreasItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonGlobalActiveAreasItemStateChanged
		if (block)
			return;
		rebuildTabs();
		updatePopUpVisibility();
	}//GEN-LAST:event_jRadioButtonGlobalActiveAreasItemStateChanged

	private void jSpinnerGlobalActiveAreasStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinnerGlobalActiveAreasStateChanged
		// Ignored while populate is still setting the spinner. Outside the global-areas target,
		// changing the number does nothing until that target is chosen, and then rebuildTabs reads
		// the current value.
		if (block)
			return;
		if (jRadioButtonGlobalActiveAreas.isSelected()) {
			// Stopping before starting restarts the 1500 ms wait from this change, so only the
			// last of several quick changes leads to a rebuild.
			if (timer.isRunning()) timer.stop();
			timer.start();
		}
	}//GEN-LAST:event_jSpinnerGlobalActiveAreasStateChanged

	private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Hands a fixed help key to openHelp.openHelp; the dialog's state is not affected.
        openHelp.openHelp("46");
	}//GEN-LAST:event_jButtonOnlineHelpActionPerformed


	
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupLocation;
    private javax.swing.ButtonGroup buttonGroupSize;
    private javax.swing.ButtonGroup buttonGroupTarget;
    /**
     * Holds the current-view, popup, local-area and global-area radios, so selecting one deselects
     * the others.
     */
    private javax.swing.ButtonGroup buttonGroupType;
    private javax.swing.ButtonGroup buttonGroupView;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JButton jButtonWinTranslation;
    private javax.swing.JCheckBox jCheckBoxResizable;
    private javax.swing.JCheckBox jCheckBoxWinClose;
    private javax.swing.JCheckBox jCheckBoxWinModal;
    private javax.swing.JCheckBox jCheckBoxWinTopbar;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabelAlias;
    private javax.swing.JLabel jLabelHeight;
    private javax.swing.JLabel jLabelID;
    private javax.swing.JLabel jLabelLeft;
    private javax.swing.JLabel jLabelScale;
    private javax.swing.JLabel jLabelTag;
    private javax.swing.JLabel jLabelTop;
    private javax.swing.JLabel jLabelWidth;
    private javax.swing.JLabel jLabelWinTextColor;
    private javax.swing.JLabel jLabelWinTitleColor;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelAlarm;
    private javax.swing.JPanel jPanelLocation;
    private javax.swing.JPanel jPanelParams;
    private javax.swing.JPanel jPanelPopUp;
    private javax.swing.JPanel jPanelSize;
    private javax.swing.JRadioButton jRadioButtonActiveAreas;
    private javax.swing.JRadioButton jRadioButtonGlobalActiveAreas;
    private javax.swing.JRadioButton jRadioButtonLocationAbsolute;
    private javax.swing.JRadioButton jRadioButtonLocationDefault;
    private javax.swing.JRadioButton jRadioButtonLocationRelative;
    private javax.swing.JRadioButton jRadioButtonPopup;
    private javax.swing.JRadioButton jRadioButtonSizeDefault;
    private javax.swing.JRadioButton jRadioButtonSizeScaled;
    private javax.swing.JRadioButton jRadioButtonSizeUserdef;
    private javax.swing.JRadioButton jRadioButtonThisView;
    private javax.swing.JSpinner jSpinnerGlobalActiveAreas;
    private javax.swing.JSpinner jSpinnerHeight;
    private javax.swing.JSpinner jSpinnerLeft;
    private javax.swing.JSpinner jSpinnerScale;
    private javax.swing.JSpinner jSpinnerTop;
    private javax.swing.JSpinner jSpinnerWidth;
    private javax.swing.JTabbedPane jTabbedPaneParams;
    private javax.swing.JTextField jTextFieldWinTitle;
    // End of variables declaration//GEN-END:variables
	
}
