/*
 * Combo box of font size strings from ProjectData.fontSizeDef that writes the chosen size on every
 * action event. When nothing is selected, the size becomes the default for new objects; otherwise
 * it goes to the selected elements, which are then notified.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.getSetSelectedItemsProperties;
import org.renvimex.hmi.svgeditor.Editor;

//Компонент на панели создания объекта
//определяет размер шрифта

public class FontSizeComboBox  extends JComboBox {
	
	/**
	 * When true, writeSize still parses the value but writes nothing.
	 */
	public Boolean isDisabled = false;
	
	public FontSizeComboBox() {
		super();
		
		Font f = getCreationString.FONT;
		setFont( f);
		
				
		//параметры окна
		Dimension size = new Dimension(66, optionBar.myheight);
		
		this.setMinimumSize(size);
		this.setMaximumSize(size);
		this.setPreferredSize(size);	
		this.setBorder(null); //отключаем границы
		this.setOpaque(false);
		
		//заполним список нужными значениями
		for(String s1: ProjectData.fontSizeDef)
			this.addItem(s1);
		
		this.addActionListener(
				new ActionListener(){
					public final void actionPerformed(ActionEvent e){
						writeSize();
					}
		});
	}
	
	public int getIndex(){
		return this.getSelectedIndex();
	}
	
	public void writeSize(){
				
		Boolean done    = true;
		Integer size    = 12;
		
		// A selection that is null or not a whole number makes parseInt throw, and the write is
		// skipped. For example, "14" gives 14.
		try{size = Integer.parseInt((String)this.getSelectedItem());}catch(Exception e){done = false;}
		
		if (done && (size != null) && (isDisabled==false)){
			
			//делаем изменения:
			Integer selectedCount = getSetSelectedItemsProperties.getNumberOfSelectedElements(true);
			
			if(selectedCount.intValue()==0){
				getCreationString.setFontSize(size);
			}else{
				// With a selection, the number goes through the bundle's %DPT format pattern
				// rather than being written bare.
				String s = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("%DPT");
				s = String.format(s, size);
				getSetSelectedItemsProperties.setFontSize(s);
				Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
			}
		}
	}
	@Override
	public Dimension getPreferredSize() { 
		return  new Dimension(66, optionBar.myheight);
	}
}
