/*
 * Combo box of six localized style entries. Selecting one makes the item listener call writeType,
 * which maps the index to a style and weight pair. The pair goes to the creation defaults when
 * nothing is selected, or to the selected elements followed by a selection notification. The order
 * of the addItem calls must match the index table in writeType.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.getSetSelectedItemsProperties;
import org.renvimex.hmi.svgeditor.Editor;

//Компонент на панели создания объекта
//определяет тип шрифта


public class FontTypeComboBox  extends JComboBox<String> {
	
	/**
	 * When true, neither the listener nor writeType changes anything.
	 */
	public Boolean isDisabled = false;
	
	public FontTypeComboBox() {
		super();
		
		Font f = getCreationString.FONT;
		setFont(f);
		
		//параметры окна
		Dimension size = new Dimension(80, optionBar.myheight);
		
		this.setMinimumSize(size);
		this.setMaximumSize(size);
		this.setPreferredSize(size);
		this.setBorder(null); //отключаем границы
		
		//заполним список нужными значениями
		this.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NORMAL"));
		this.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("ITALIC"));
		this.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("OBLIQUE"));
		this.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("BOLD")); 
		this.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("B. ITALIC"));
		this.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("B. OBLIQUE"));
		this.addItemListener(new TypeItemListener());
	}
	
	public int getIndex(){
		return this.getSelectedIndex();
	}
	
	public void writeType(){
		
		if (isDisabled==false){
			
			int index = this.getIndex();
			String type   = "";
			String weight = "";
			
			// Example: index 4 gives italic with bold. An index of -1, when nothing is selected,
			// matches no case, and the empty strings are written.
			if (index == 0) {type = "normal"; weight = "normal";}
			if (index == 1) {type = "italic"; weight = "normal";}
			if (index == 2) {type = "oblique"; weight = "normal";}
			if (index == 3) {type = "normal"; weight = "bold";}
			if (index == 4) {type = "italic"; weight = "bold";}
			if (index == 5) {type = "oblique"; weight = "bold";}
			
			//делаем изменения:
			Integer selectedCount = 0;
			selectedCount = getSetSelectedItemsProperties.getNumberOfSelectedElements(true);
			if(selectedCount.intValue()==0){
				getCreationString.setFontType(type);
				getCreationString.setFontWeight(weight);
			}else{
				getSetSelectedItemsProperties.setFontType(type);
				getSetSelectedItemsProperties.setFontWidth(weight);
				Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
			}
		}
	}
	
	final class TypeItemListener implements ItemListener{

		private FontTypeComboBox owner;
		TypeItemListener() {
			owner = FontTypeComboBox.this;
		}
		@Override
		public final void itemStateChanged(ItemEvent e) {
			// Only SELECTED events write, so the deselection of the previous entry does nothing.
			if (e.getStateChange() == ItemEvent.SELECTED) {
				if (owner.isDisabled==false){
					owner.writeType();
				}
			}
		}	
	}
	@Override
	public Dimension getPreferredSize() { 
		// Reports 85 pixels wide, so layouts that ask for the preferred size get this rather than
		// the 80 set in the constructor.
		return  new Dimension(85, optionBar.myheight);
	}
}
