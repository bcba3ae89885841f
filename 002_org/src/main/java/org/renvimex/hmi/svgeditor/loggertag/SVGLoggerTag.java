/*
 * Registers a logger-tag tool with the editor: the constructor wraps an empty panel in a
 * ToolsFrame, and the two overridden getters return that frame's menu item and toolbar button.
 * Both getters return null instead of their maps unless the editor's web support flag is set.
 */
package org.renvimex.hmi.svgeditor.loggertag;

import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.ModuleAdapter;
import org.renvimex.hmi.svgeditor.actions.toolbar.ToolsFrame;

public class SVGLoggerTag extends ModuleAdapter {
	/**
	 * Used as the frame's id and as the key, or key suffix, in the menu and toolbar maps.
	 */
	private final String toolName = "LoggerTag";
	
	//SVGLoggerTag tool
	private JPanel toolPanel = new JPanel();
	private ToolsFrame toolsFrame; 
	
	public SVGLoggerTag(Editor editor) {
		toolsFrame = new ToolsFrame(editor, toolName, "Logger Tag", toolPanel, Boolean.TRUE,  4);
	}

	@Override
	public HashMap<String,JMenuItem> getMenuItems(){
		HashMap<String,JMenuItem> menuItems = new HashMap<String,JMenuItem>();
		menuItems.put("ToolFrame_"+toolName, toolsFrame.getMenuItem());
		if (Editor.getEditor().editorData.isWebSupport) {
			return menuItems;
		}else{
			return null;
		}
	}
	
	@Override
	public HashMap<String,AbstractButton> getToolItems(){
		HashMap<String,AbstractButton> toolItems = new HashMap<String,AbstractButton>();
		toolItems.put(toolName, toolsFrame.getToolBarButton());
		if (Editor.getEditor().editorData.isWebSupport) {
			return toolItems;
		}else{
			return null;
		}
	}

}
