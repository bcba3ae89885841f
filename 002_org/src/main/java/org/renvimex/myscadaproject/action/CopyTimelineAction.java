/*
 * Duplicates a named timeline in the project data under a free "_copy" name, writes the timeline
 * list and selects the new node. All of this happens in actionPerformed when
 * ProjectData.debugMode.IsChoice1 is set, and exceptions go to data.printStackTrace.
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
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.cookie.CopyTimelineCookie;

public final class CopyTimelineAction extends AbstractAction implements ActionListener {
   
    private  final CopyTimelineCookie context;
    
    public CopyTimelineAction(CopyTimelineCookie context) {
        this.context = context;
        this.putValue(Action.NAME, String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("COPY-S"),context.element.getName()));
    }
    
    @Override
    public final void actionPerformed(ActionEvent ev) {
        try{
        if(ProjectData.debugMode.IsChoice1){
                //create name for copy
                String name,name_copy;
                name=context.element.getName();
                // A name that already holds "_copy" is cut back to end there, so "Day_copy2" and
                // "Day" both give the base "Day_copy".
                if(name.contains("_copy"))
                    name=name.substring(0, name.indexOf("_copy")+5);
                else
                    name=name+"_copy";
                int count=0;
                boolean find;
                // Tries the base, then base2, base3 and so on against existing timeline names,
                // until one is free or 1000000 tries are made.
                do{
                    count++;
                    name_copy=name;
                    if(count>1)
                        name_copy=name_copy+count;
                    //check find
                    find=false;
                    for (ProjectData.Timeline timeline : context.element.getProjectData().timeline) {
                        if(timeline.name.equals(name_copy)){
                            find=true;
                            break;
                        }
                    }
                }while((count<1000000)&&find);
                //copy
                Iterator iterator = context.element.getProjectData().timeline.iterator();
                ProjectData.Timeline timeline;
                while(iterator.hasNext()){
                    timeline=(ProjectData.Timeline)iterator.next();
                    // Only the first timeline matching the element's name is copied; with no match
                    // nothing is saved.
                    if(timeline.name.equals(context.element.getName())){
                        ProjectData.Timeline timeline_copy=new ProjectData.Timeline(timeline);
                        timeline_copy.name=name_copy;
                        // The copy is appended and the whole timeline list is written at once.
                        context.element.getProjectData().timeline.add(timeline_copy);
                        context.element.getProjectData().writeTimeline(); //save
                        //selectNode
                        Utility myscadaproject_utility=new Utility();
                        myscadaproject_utility.showElement(context.element.getProject(), "Timeline");
                        myscadaproject_utility.selectNode(context.element.getProject(), "Timeline", name_copy, null, null, 0);
                        // The break is needed because the list this iterator walks has just had
                        // the copy added to it.
                        break;
                    }
                }
            } 
        }
        catch (Exception e){data.printStackTrace(e);}            
    }
}
