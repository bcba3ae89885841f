/*
 * Binds one shared animation holder to an SVG element and to the project its document belongs to,
 * then lets that holder register or unregister the element's tag references in the project's tag
 * database. Every entry point repeats the same steps: resolve the project from the handle's frame
 * or, with no frame, from the file's folders; set the element with its handle; reload the project;
 * then act. One variant also copies missing tags and their connections from a source project into
 * the target one before registering.
 */
package org.renvimex.editor.svgeditor.animations;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

public class ElementOperations
{
  /**
   * Created once and changed by every call, and callers get this same instance back. A later call
   * therefore overwrites the project and element seen by anyone still holding an earlier result.
   */
  private final animObject animHolder;

  public ElementOperations()
  {
    animHolder = new animObject();
  }

  /**
   * Works on the editor's current handle. With no SVG frame, the project is looked up first by the
   * folder above the file's folder, then by the file's own folder: for
   * /work/plant/screens/main.svg that is /work/plant, then /work/plant/screens.
   */
  public animObject getAnimObject(Element elementAkt)
  {
    if(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame() == null)
    {
      SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
      String filePath = handle.getPath();
      File file = new File(filePath);
      File dir = file.getParentFile();
      Project tempProject;
      tempProject = data.getProject(dir.getParent());
      if(tempProject == null)
      {
        tempProject = data.getProject(dir.getAbsolutePath());
      }
      animHolder.projekt = tempProject;
    }
    else
    {
      animHolder.projekt = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
    }

    animHolder.setElementAkt(elementAkt, Editor.getEditor().getHandlesManager().getCurrentHandle());
    return animHolder;
  }

  /**
   * Same project resolution as the one-argument form, but against the given handle instead of the
   * current one.
   */
  public animObject getAnimObject(Element elementAkt, SVGHandle handle)
  {
    if(handle.getSVGFrame() == null)
    {
      String filePath = handle.getPath();
      File file = new File(filePath);
      File dir = file.getParentFile();
      Project tmpProject;
      tmpProject = data.getProject(dir.getParent());
      if(tmpProject == null) {tmpProject = data.getProject(dir.getAbsolutePath()); }
      animHolder.projekt = tmpProject;
    } else { animHolder.projekt = handle.getSVGFrame().getProject(); }
    
    animHolder.setElementAkt(elementAkt, handle);
    return animHolder;
  }

  /**
   * Also stores the handle on the holder, which the current-handle variants leave untouched. The
   * project is reloaded before registration so it runs against fresh project data.
   */
  public void registerNewTags(Element element, SVGHandle handle)
  {
    if(handle.getSVGFrame() == null)
    {
      String filePath = handle.getPath();
      File file = new File(filePath);
      File dir = file.getParentFile();
      Project tmpProject;
      tmpProject = data.getProject(dir.getParent());
      if(tmpProject == null) {tmpProject = data.getProject(dir.getAbsolutePath()); }
      animHolder.projekt = tmpProject;
    } else { animHolder.projekt = handle.getSVGFrame().getProject(); }
    
    animHolder.setElementAkt(element, handle);
    animHolder.handle = handle;
    animHolder.reloadProject();
    animHolder.registerTagDBreferences();
  }
  
  /**
   * Passes no source project, so the copying branch is skipped and only registration runs.
   */
  public void registerNewTags(Element element)
  {
    registerNewTags(null, element);
  }

  public void registerNewTags(final Project proj1, Element element)
  {
    if(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame() == null)
    {
      SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
      String filePath = handle.getPath();
      File file = new File(filePath);
      File dir = file.getParentFile();
      Project tempProject;
      tempProject = data.getProject(dir.getParent());
      if(tempProject == null) {tempProject = data.getProject(dir.getAbsolutePath()); }
      animHolder.projekt = tempProject;
    } else { animHolder.projekt = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject(); }
    
    animHolder.setElementAkt(element, Editor.getEditor().getHandlesManager().getCurrentHandle());
    animHolder.reloadProject();
    // Copying happens only when a source project is given and its path differs from the resolved
    // one; within the same project the tags are only registered.
    if(proj1 != null && animHolder.projekt != null && 
            !animHolder.projekt.getPathProj().equals(proj1.getPathProj()))
    {
      final ArrayList<String> allTags = animHolder.getUsedTags();
      Project proj2 = animHolder.projekt;
      for(final String tag: allTags)
      {
        // Blank tags are skipped, and only tags the target database lacks are copied.
        if(tag.trim().isEmpty()) { continue; }
        //jestli tag existuje?
        if(!proj2.getData().db.hasTag(tag))
        {
          //zkusim pro ten tag zkopirovat jeho spojeni
          final String[] spl = tag.split("@");//Alias@Spojeni; Alias@; @Spojeni; @
          if(spl != null)
          {
            // A tag made only of the separator, such as "@", splits into an empty array and is not
            // copied. "Alias@" yields one part and so carries no connection.
            if(spl.length > 0)
            {
              if(spl.length > 1 && !spl[1].isEmpty())
              {                
                // The connection named after the separator is copied only when the target lacks it
                // and the source has it. The copy is written out at once.
                if( proj2.getData().spojeIndex(spl[1])< 0) 
                {                    
                  ProjectData.spojeniAll spAll = proj1.getData().getSpoj(spl[1]);
                  if(spAll != null)
                  {
                    final ProjectData.spojeniAll spAllNew = new ProjectData.spojeniAll(); spAllNew.copy(spAll);
                    proj2.getData().addSpoj(spAllNew);
                    proj2.getData().writeSPOJe();
                    // After the connection list changes, every open window whose class name ends
                    // with ConnectionsTopComponent is closed, across all window modes.
                    final Set modeSet = WindowManager.getDefault().getModes();
                    for (Iterator it = modeSet.iterator(); it.hasNext();)
                    {
                      Mode m = (Mode) it.next();
                      TopComponent[] d = WindowManager.getDefault().getOpenedTopComponents(m);
                      for (TopComponent topComponent : d)
                      {
                        if(topComponent.getClass().getName().endsWith("ConnectionsTopComponent"))
                          {
                            topComponent.close();
                          }
                      }
                    }
                  }                   
                  //pres window.closeTopComponant zavrit Spojeni Manager
                }
              }
              //ok, Spojeni je tak v poradku
              //kopirovat DB tag nemam v rukach; ale dat ho tam: proj2.db[zadat tag] = proj1.db[tag]                
              String ali = spl[0]; for(int c = 0; ++c < 10000;) { if(proj2.getData().db.hasAlias(ali)) {ali = spl[0] + c;} else {break;} }

              // The alias is the part before the separator, made unique by trying suffixes 1 to
              // 9999. With aliases Pump and Pump1 taken, tag Pump@PLC1 is stored under Pump2.
              proj2.getData().db.addValue(ali, tag);
            }
          }
        }
      }
    }
    // Runs whether or not copying happened, and after it, so any newly added aliases and
    // connections exist when references are recorded.
    animHolder.registerTagDBreferences();
  }

	/**
	 * Counterpart of the handle-taking registerNewTags: same project resolution and handle
	 * storage, but it removes the element's tag references.
	 */
	public void unregisterNewTags(Element element, SVGHandle handle) {
		if(handle.getSVGFrame() == null)
		{
			String filePath = handle.getPath();
			File file = new File(filePath);
			File dir = file.getParentFile();
			Project tmpProject;
			
			tmpProject = data.getProject(dir.getParent());
			
			if( tmpProject == null )
			{
				tmpProject = data.getProject( dir.getAbsolutePath());
			}
			animHolder.projekt = tmpProject;
		}
		else
			animHolder.projekt = handle.getSVGFrame().getProject();
		
		animHolder.setElementAkt(element, handle);
		animHolder.handle = handle;
		animHolder.reloadProject();
		animHolder.unregisterTagDBreferences();
	}
  
  /**
   * Counterpart for the current handle; like the current-handle register variant, it does not
   * store the handle on the holder.
   */
  public void unregisterNewTags(Element element)
  {
    if(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame() == null)
    {
      SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
      String filePath = handle.getPath();
      File file = new File(filePath);
      File dir = file.getParentFile();
      Project tempProject;
      tempProject = data.getProject(dir.getParent());
      if(tempProject == null) {tempProject = data.getProject(dir.getAbsolutePath()); }
      animHolder.projekt = tempProject;
    } else { animHolder.projekt = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject(); }

    animHolder.setElementAkt(element, Editor.getEditor().getHandlesManager().getCurrentHandle());
    animHolder.reloadProject();
    animHolder.unregisterTagDBreferences();
  }

  public Boolean registerTagsWithDialog()
  {
    return false;
  }
}
