/*
 * Combo box of Font objects, one per family in data.fonts, with an optional leading EmptyFont
 * entry labelled from the bundle. Each font is loaded from its temporary TrueType file when
 * possible and is otherwise created by name at 14 points. The item listener, installed by setup,
 * restyles the companion components passed to the constructor. The action listener, installed only
 * by addListener, writes the family to the creation defaults or to the selected elements. The
 * renderer shows each family in its own typeface.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.getSetSelectedItemsProperties;
import org.renvimex.hmi.svgeditor.Editor;

public class FontChooser extends JComboBox<Font> {
	
	/**
	 * Gates the action listener only. setup leaves it false, and setting it true lets the
	 * selection change without writing to the document.
	 */
	public Boolean disableAction = true;
	private static final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle");
	private boolean layingOut = false;
	private ActionListener actListener = null;
	private ItemListener itemListener = null;
	/**
	 * Names already added, used to skip duplicate families and by hasFont and getFirstFont. When
	 * the empty entry is used, index 0 holds the bundle's WithoutFont text.
	 */
	private ArrayList<String> listFonts = new ArrayList<String>();
	private boolean isWithOutFont = false;
	public FontChooser(boolean isWithOutFont, Component... components){
		// This must be set before setup, which reads it to decide whether to add the empty entry.
		this.isWithOutFont = isWithOutFont;
		setup(components);
	}
	public FontChooser(Component... components){
		setup(components);
	}
	private void setup(Component... components){
		Font f = getCreationString.FONT;
		actListener = new ActionListener(){

			@Override
			public final void actionPerformed(ActionEvent e) {
				
				if ( disableAction==false ){
					
					Font selectedItem = (Font)getSelectedItem();
					String newFont = selectedItem.getFamily();
					
					int selectedCount = getSelectedCount().intValue();
					// When nothing is selected, the family becomes the default for new objects.
					// Otherwise it is set on the selection in single quotes (family X becomes
					// 'X'), and the selection is notified. For the empty entry getFamily returns
					// the bundle text, so that text is what gets written.
					if(selectedCount==0){
						getCreationString.setFont(newFont);
					}else{
						getSetSelectedItemsProperties.setFontFamily("'" + newFont + "'");
						Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
					}
				}
			}
			
		};
		setFont(f);
		
		Dimension size = new Dimension(112, optionBar.myheight);
		setMinimumSize(size);
		setMaximumSize(size);
		setPreferredSize(size);
		setBorder(null);
		listFonts = new ArrayList<String>();
		if(isWithOutFont){
			addItem(new EmptyFont(null, 0,10));
			listFonts.add(bundle.getString("WithoutFont"));
		}
		if(data.fonts!=null)
			for(String fontName : data.fonts)
				if(!listFonts.contains(fontName)){
					try{
						listFonts.add(fontName);
						Font f1 = null;
						try{
							// Uses the first file path registered for the family. Any failure
							// falls back to the named font below.
							f1 = Font.createFont(Font.TRUETYPE_FONT, data.getTmpFontFile(data.fontsTTF.getFontFilePaths(fontName).get(0)));
						}catch(Exception ex){
							
						}
						if(f1==null)
							f1 = new Font(fontName, Font.PLAIN, 14);
						
						addItem(f1);
					}catch(Exception ex){
						
					}
				}
		itemListener = new ItemListener() {
			public final void itemStateChanged(ItemEvent ev) {
				// Runs on both deselection and selection events. Swing fires the deselection of
				// the old item first, so the new font wins. The font is applied at the component's
				// size plus 6, then reset to the size the component had before.
				Font item = (Font)ev.getItem();
				for(Component c:components){
					Font current = c.getFont();
					if(current==null)
						continue;
					applyFontToComponent(c, item);
					c.setFont(c.getFont().deriveFont(current.getSize2D()));
				}
			}				
			}; 
		addItemListener(itemListener); 
		setRenderer(new CellRenderer());
		
		
		disableAction = false;

		
	}
	public void addListener(){
		this.addActionListener(actListener);
	}
	public void removeListeners(){
		this.removeActionListener(actListener);
		this.removeItemListener(itemListener);
	}
	public void setSelectedFont(String sFont){
		for(int i=0; i<this.getItemCount(); i++){
			Font f = getItemAt(i);
			if(f.getFamily().equals(sFont)){
				this.setSelectedItem(f);
				break;
			}
		}
	}
	public boolean hasFont(String sFont){
		return listFonts.contains(sFont);
	}

	public String getFirstFont() {
		// Throws when no fonts were loaded and no empty entry was added.
		return listFonts.get(0);
	}
	private final static Integer getSelectedCount(){
		Integer selectedCount = getSetSelectedItemsProperties.getNumberOfSelectedElements(true);
		return selectedCount;
	}

    private final class CellRenderer implements ListCellRenderer{
		
		private FontChooser owner;
		private DefaultListCellRenderer defaultRenderer;
		private CellRenderer() {
			owner = FontChooser.this;
			defaultRenderer = new DefaultListCellRenderer();
		}
		@Override 
		public final Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus) {
			Font f = (Font) value;
			Component c = null;
			if (owner.isWithOutFont&&index == 0) { 
				try {
					c = defaultRenderer.getListCellRendererComponent(list, FontChooser.bundle.getString("WithoutFont"), index, selected, hasFocus);
				}
				catch (Exception ex) {
				}
			}else{
				try {
					c = defaultRenderer.getListCellRendererComponent(list, f.getFamily(), index, selected, hasFocus);
				}
				catch (Exception ex) {
				}
			}
			// A negative index is the combo's own display area, which keeps its font; list rows
			// get the entry's font.
			if (index < 0) {  
				if (c != null)
					return c;
			}
			applyFontToComponent(c,f);
			return c;
		}
			
	}
		
	private static void applyFontToComponent(Component c,Font f ) {
		try {
			// Example: a 12-point component gets 18 points. If the font cannot render its own
			// name, SansSerif is used instead.
			float s = (c.getFont().getSize() + 6);
			if ( f.canDisplayUpTo(f.getName())!=-1 ){
				f = new Font("SansSerif", Font.PLAIN ,14);
			}
			f = f.deriveFont(s);
			c.setFont( f );
		}
		catch(Exception ex) {
		}
	}
	
	@Override
	public Dimension getPreferredSize() { 
		return new Dimension(112, optionBar.myheight);
	}
	@Override
	public void doLayout() {
		try {
			layingOut = true;
			super.doLayout();
		}
		finally {
			layingOut = false;
		}
	}
	@Override
	public Dimension getSize() {
		Dimension dim = super.getSize();
		// Outside doLayout, callers see a width of 200, wider than the 112-pixel box, while the
		// box's own layout uses its real width.
		if(!layingOut) dim.width = 200;
		return dim;
	}
	
    private class EmptyFont extends Font{
		public EmptyFont(String name, int style, int size) {
			super(name, style, size);
		}
		@Override
		public String getFamily() {
			return FontChooser.bundle.getString("WithoutFont");
		}
    	
    }
}
