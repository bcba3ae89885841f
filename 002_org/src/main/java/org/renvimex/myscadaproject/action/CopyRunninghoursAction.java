/*
 * Duplicates a named running-hours record of the project. It picks a free "_copy" name, clones the
 * record, and clones each CAS alarm that the record's items point to under new ids. It then
 * rebuilds a script-variables table and tag database entries for the copy, saves everything, and
 * selects the new node. The cookie given to the constructor supplies the element whose name and
 * project data drive each step, and all the work runs in actionPerformed only when
 * ProjectData.debugMode.IsChoice2 is set. Alarms are written before scripts and tags, and those
 * before the running-hours list itself; any exception stops the remaining steps and is passed to
 * data.printStackTrace.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.alarm.CASAlarmsTopComponent;
import org.renvimex.myscadaproject.cookie.CopyRunninghoursCookie;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class CopyRunninghoursAction extends AbstractAction implements ActionListener {

    /**
     * Localised strings: COPY-S gives the menu label and RUNNINGHOURS gives the area set on cloned
     * alarms.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final CopyRunninghoursCookie context;

    public CopyRunninghoursAction(CopyRunninghoursCookie context) {
        this.context = context;
        // The label is COPY-S passed through String.format with the element's name, so the name
        // appears only if the bundle text has a format specifier for it.
        this.putValue(Action.NAME, String.format(bundle.getString("COPY-S"), context.element.getName()));
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        try {

            // Unless this flag is set the action does nothing at all.
            if (ProjectData.debugMode.IsChoice2) {
                //create name for copy
                String name, name_copy;
                name = context.element.getName();
                // Any existing "_copy" suffix and whatever follows it is cut back to end at
                // "_copy". So copying "Pump_copy3" starts from "Pump_copy" rather than
                // "Pump_copy3_copy", while "Pump" becomes "Pump_copy".
                if (name.contains("_copy")) {
                    name = name.substring(0, name.indexOf("_copy") + 5);
                } else {
                    name = name + "_copy";
                }
                int count = 0;
                boolean find;
                // Tries the base name first, then appends 2, 3 and so on until no existing
                // running-hours record has that name. For example, with "Pump_copy" and
                // "Pump_copy2" taken, the result is "Pump_copy3". After 1000000 tries the loop
                // stops and keeps the last candidate.
                do {
                    count++;
                    name_copy = name;
                    if (count > 1) {
                        name_copy = name_copy + count;
                    }
                    find = false;
                    for (ProjectData.Runninghours runninghours : context.element.getProjectData().runninghours) {
                        if (runninghours.name.equals(name_copy)) {
                            find = true;
                            break;
                        }
                    }
                } while (count < 1000000 && find);
                //copy
                Iterator iterator = context.element.getProjectData().runninghours.iterator();
                ProjectData.Runninghours runninghours1;
                // Only the first record whose name equals the element's name is copied; if none
                // matches, nothing is changed or saved.
                while (iterator.hasNext()) {
                    runninghours1 = (ProjectData.Runninghours) iterator.next();
                    if (runninghours1.name.equals(context.element.getName())) {
                        // The clone starts from the source record; only its name is set here, and
                        // its items' alarm ids are redirected to cloned alarms below.
                        ProjectData.Runninghours runninghours2 = new ProjectData.Runninghours(runninghours1);
                        runninghours2.name = name_copy;
                        //copy CAS alarms (part 1)
                        //get reference for CAS alarms topcomponent
                        CASAlarmsTopComponent alarmsTopComponent = null;
                        // Scans every window mode for an open CAS alarms view of the same project
                        // and calls SaveCASAlarms on it before the alarm list is read. If several
                        // views match, the last one found is kept for the repaint below.
                        for (Mode mode : WindowManager.getDefault().getModes()) {
                            for (TopComponent topComponent : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                                if(topComponent.getClass()==CASAlarmsTopComponent.class){
                                    if(((CASAlarmsTopComponent)topComponent).getProject().equals(context.element.getProject())){
                                        alarmsTopComponent=(CASAlarmsTopComponent)topComponent;
                                        alarmsTopComponent.SaveCASAlarms();
                                    }
                                }
                            }
                        }
                        boolean alarmsChanged = false;
                        //copy CAS alarms (part 2)
                        for (ProjectData.RunninghoursItem item : runninghours2.items) {
                            // A negative id means the item has no warning alarm. Otherwise the
                            // alarm with that id is cloned, labelled with the RUNNINGHOURS area
                            // and the copy's name as device, and the item is pointed at the clone.
                            // The break right after add is needed to stop iterating a list that
                            // was just modified.
                            if (item.warningAlmID >= 0) {
                                for (ProjectData.alarmCAS alarm : context.element.getProjectData().alarmyCAS.alarms) {
                                    if (alarm.id.intValue() == item.warningAlmID.intValue()) {
                                        alarmsChanged = true;
                                        ProjectData.alarmCAS alarm1 = new ProjectData.alarmCAS(alarm);
                                        // Each clone is added before the next getMaxID call, so a
                                        // later clone in this loop sees it. For example, if
                                        // getMaxID returns 12 the clone gets 13.
                                        alarm1.id = context.element.getProjectData().alarmyCAS.getMaxID() + 1;
                                        item.warningAlmID = alarm1.id;
                                        alarm1.area = bundle.getString("RUNNINGHOURS");
                                        alarm1.device = runninghours2.name;
                                        context.element.getProjectData().alarmyCAS.alarms.add(alarm1);
                                        break;
                                    }
                                }
                            }
                            // The error alarm is cloned the same way and gets its own new id,
                            // separate from the warning clone.
                            if (item.errorAlmID >= 0) {
                                for (ProjectData.alarmCAS alarm : context.element.getProjectData().alarmyCAS.alarms) {
                                    if (alarm.id.intValue() == item.errorAlmID.intValue()) {
                                        alarmsChanged = true;
                                        ProjectData.alarmCAS alarm2 = new ProjectData.alarmCAS(alarm);
                                        alarm2.id = context.element.getProjectData().alarmyCAS.getMaxID() + 1;
                                        item.errorAlmID = alarm2.id;
                                        alarm2.area = bundle.getString("RUNNINGHOURS");
                                        alarm2.device = runninghours2.name;
                                        context.element.getProjectData().alarmyCAS.alarms.add(alarm2);
                                        break;
                                    }
                                }
                            }
                        }
                        //save CAS alarms
                        if (alarmsChanged) {
                            // Alarms are written only when at least one was cloned, and only then
                            // is the open view, if one was found, repainted.
                            context.element.getProjectData().writeCASAlarms();
                            if(alarmsTopComponent!=null){
                                alarmsTopComponent.repaintTable(false);
                            }
                        }
                        //create script&tags
                        if (!runninghours2.items.isEmpty()) {
                            int index;
                            ProjectData.scriptVariables variables;
                            // An existing table named "RunningHours_<copy name>" is reused with
                            // its tags cleared, so no stale tags remain. Otherwise a new one is
                            // built with "script", 500 and false and added to the project's
                            // scripts.
                            index = context.element.getProjectData().scriptVariablesScriptIndex("RunningHours_" + runninghours2.name);
                            if (index >= 0) { //existuje
                                variables = context.element.getProjectData().scripts.variablesScript.get(index);
                                variables.tags.clear();
                            } else { //neexistuje
                                variables = new ProjectData.scriptVariables("RunningHours_" + runninghours2.name, "script", 500, false);
                                context.element.getProjectData().scripts.variablesScript.add(variables);
                                Utility myscadaproject_utility = new Utility();
                                myscadaproject_utility.showPart(context.element.getProject(), "Scripts", "Script Variables Tables");
                            }
                            Utility myscadaproject_utility = new Utility();
                            myscadaproject_utility.showPart(context.element.getProject(), "Scripts", "Script Variables Tables");

                            //add tags
                            for (ProjectData.RunninghoursItem item : runninghours2.items) {
                                // Each item gets five tags prefixed "RunningHours_<copy>.<item>.".
                                // Count, LimitW and LimitE start from the item's count, warning
                                // limit and error limit, while expectedTimeW and expectedTimeE
                                // start at "0".
                                String tagName = "RunningHours_" + runninghours2.name + "." + item.name + ".";
                                //- timeCount
                                ProjectData.scriptVariablesTag tag = new ProjectData.scriptVariablesTag(tagName + "Count",
                                        tagName + "Count" + "@script",
                                        "1",
                                        "numeric",
                                        item.count.toString(),
                                        tagName + "Count");
                                variables.tags.add(tag);
                                // The tag database entry takes tag.tag minus its last seven
                                // characters, the length of "@script", with source
                                // "script:RunningHours_<copy>".
                                TagDatabaseDialog.addWithoutDialog(context.element.getProject(), tag.tag, tag.tag.substring(0, tag.tag.length() - 7), "script:RunningHours_" + runninghours2.name, "script", false); //Create a new tag
                                //- warningLimit
                                tag = new ProjectData.scriptVariablesTag(tagName + "LimitW",
                                        tagName + "LimitW" + "@script",
                                        "1",
                                        "numeric",
                                        item.warningLimit.toString(),
                                        tagName + "LimitW");
                                variables.tags.add(tag);
                                TagDatabaseDialog.addWithoutDialog(context.element.getProject(), tag.tag, tag.tag.substring(0, tag.tag.length() - 7), "script:RunningHours_" + runninghours2.name, "script", false); //Create a new tag
                                //- errorLimit
                                tag = new ProjectData.scriptVariablesTag(tagName + "LimitE",
                                        tagName + "LimitE" + "@script",
                                        "1",
                                        "numeric",
                                        item.errorLimit.toString(),
                                        tagName + "LimitE");
                                variables.tags.add(tag);
                                TagDatabaseDialog.addWithoutDialog(context.element.getProject(), tag.tag, tag.tag.substring(0, tag.tag.length() - 7), "script:RunningHours_" + runninghours2.name, "script", false); //Create a new tag
                                //- expectedTimeW
                                tag = new ProjectData.scriptVariablesTag(tagName + "expectedTimeW",
                                        tagName + "expectedTimeW" + "@script",
                                        "1",
                                        "numeric",
                                        "0",
                                        tagName + "expectedTimeW");
                                variables.tags.add(tag);
                                TagDatabaseDialog.addWithoutDialog(context.element.getProject(), tag.tag, tag.tag.substring(0, tag.tag.length() - 7), "script:RunningHours_" + runninghours2.name, "script", false); //Create a new tag
                                //- expectedTimeE
                                tag = new ProjectData.scriptVariablesTag(tagName + "expectedTimeE",
                                        tagName + "expectedTimeE" + "@script",
                                        "1",
                                        "numeric",
                                        "0",
                                        tagName + "expectedTimeE");
                                variables.tags.add(tag);
                                TagDatabaseDialog.addWithoutDialog(context.element.getProject(), tag.tag, tag.tag.substring(0, tag.tag.length() - 7), "script:RunningHours_" + runninghours2.name, "script", false); //Create a new tag
                            }
                            //save
                            context.element.getProjectData().writeScripts();
                            context.element.getProjectData().writeTagDb();
                        }
                        //add new element to opened list
                        context.element.getProjectData().runninghours.add(runninghours2);
                        //save new element to file structure
                        context.element.getProjectData().writeRunninghours();
                        // The copy is added to the list and saved only after its alarms and tags
                        // exist; then the tree is shown and the new record is selected by
                        // name_copy.
                        Utility myscadaproject_utility = new Utility();
                        myscadaproject_utility.showElement(context.element.getProject(), "Runninghours");
                        myscadaproject_utility.selectNode(context.element.getProject(), "Runninghours", name_copy, null, null, 0);
                        // Breaking is required here, because the list this iterator walks now also
                        // contains the copy.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and steps already done, such as written alarms or
            // scripts, stay in place.
            data.printStackTrace(e);
        }
    }
}
