/*
 * Edits the per-layer settings of the SVG document in the editor's current handle: opacity,
 * alignment for component frames, a tag-driven visibility with min and max limits, zoom visibility
 * limits, and view and write access levels. The constructor fills the level and alignment combos,
 * then queues showPanels, which builds one LayerItemPanelDlg per layer and selects one through
 * refreshLocalSelection. refreshLocalSelection loads that layer's values into the right-hand
 * widgets and keeps an animObject for it in obj. When the selection moves to another layer, it
 * first calls saveLayerSettings for the layer still shown, asking before writing. OK saves the
 * shown layer without asking, marks the handle modified and disposes; Cancel and the window close
 * button only dispose.
 */
package org.renvimex.layers;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.datamodule.ComponentTitledBorder;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.DividerJSplitPane;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.editor.svgeditor.propertyview.AccessGroupsDialog;
import org.renvimex.hmi.buttons.CustomButton;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

/**
 I am a dialog that allows sets panels for the layers
 */
public class LayersConfigDialog extends JDialog
{
	/**
	 * Localized strings for this dialog; its "EVERYONE" entry is also the combo item that stands
	 * for level "-1", both when loading and when saving.
	 */
	private final ResourceBundle            bundle = ResourceBundle.getBundle("org/renvimex/layers/Bundle");
	/**
	 * One row panel per layer, added in reverse order of handle.layers, each remembering its own
	 * list index. Position and index therefore differ: with 3 layers, positions 0, 1, 2 hold
	 * indexes 2, 1, 0. Cleared and rebuilt by showPanels.
	 */
	private final ArrayList<LayerItemPanelDlg> lipd   = new ArrayList<>();
	/**
	 * Button bar under the layer list; its getLayerIndex supplies the layer chosen when panels are
	 * rebuilt or when refreshLocalSelection is called without an argument.
	 */
	private LayerButtonsDlg layerButtons = null;

	/**
	 * Index of the layer whose values the right-hand widgets hold and that saveLayerSettings
	 * writes to; -1 until the first refreshLocalSelection.
	 */
	private int             selectedLayer = -1;
	/**
	 * Compared with selectedLayer to detect a layer switch: refreshLocalSelection offers a save
	 * only when the two differ, then sets this to selectedLayer. showPanels makes them equal so
	 * that a rebuild never prompts.
	 */
	private int             showedLayer = -1;
	/**
	 * Checkbox drawn as the title of the visibility panel; it mirrors whether the tag field holds
	 * text.
	 */
	private JCheckBox checkBoxVisibility=null;
	/**
	 * Checkbox drawn as the title of the zoom panel; it enables or disables the fields inside and
	 * is saved as the zoom visibility active flag.
	 */
	private JCheckBox checkBoxZoomVisibility=null;


	/**
	 * Last index passed to refreshLocalSelection; within this class it is only written, never
	 * read.
	 */
	public int indexSet=0;
	/**
	 * Object built by refreshLocalSelection for the selected layer. The access groups dialog
	 * receives it and updateAccessGroupCount counts its groups, while saveLayerSettings builds its
	 * own separate animObject.
	 */
	private animObject obj;
	/** Creates new form LayersConfigDialog */
	public LayersConfigDialog(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		// Builds every widget first; the code below then replaces the initial combo models and
		// some of the layouts and borders set there.
		initComponents();

		Utility.setEditorIcon(this);


		//obtain levels from project data
		jComboBoxView.removeAllItems();
		// Both access combos list every level name of the project in the same order; stored levels
		// are later matched by item text, not by position.
		for(String levelName:ProjectData.levelArray)
		{
			jComboBoxView.addItem(levelName);
		}
		jComboBoxWrite.removeAllItems();
		for(String levelName:ProjectData.levelArray)
		{
			jComboBoxWrite.addItem(levelName);
		}

		//setup alignment combo
		SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
		// The alignment row appears only for component frames. For other frames it stays hidden
		// with its initial model, and saveLayerSettings stores the first name in
		// ProjectData.componentAlignName.
		if(!handle.getSVGFrame().isComponent())
		{
			jLabelAlign.setVisible(false);
			jComboBoxAlign.setVisible(false);
		} else
		{
			// Order matters here: refreshLocalSelection and saveLayerSettings treat the selected
			// position as an index into ProjectData.componentAlignName, so item i must mean the
			// same alignment as componentAlignName[i].
			jComboBoxAlign.removeAllItems();
			jComboBoxAlign.addItem(bundle.getString("Scale"));
			jComboBoxAlign.addItem(bundle.getString("TopLeft"));
			jComboBoxAlign.addItem(bundle.getString("TopCenter"));
			jComboBoxAlign.addItem(bundle.getString("TopRight"));
			jComboBoxAlign.addItem(bundle.getString("CenterLeft"));
			jComboBoxAlign.addItem(bundle.getString("Center"));
			jComboBoxAlign.addItem(bundle.getString("CenterRight"));
			jComboBoxAlign.addItem(bundle.getString("BottomLeft"));
			jComboBoxAlign.addItem(bundle.getString("BottomCenter"));
			jComboBoxAlign.addItem(bundle.getString("BottomRight"));
			// Leaves room for all ten entries without a scroll bar.
			jComboBoxAlign.setMaximumRowCount(15);
		}
		//prepare buttons and layers panel
		jPanelBottons.setLayout(new BoxLayout(jPanelBottons, BoxLayout.PAGE_AXIS));
		layerButtons = new LayerButtonsDlg(this);


		// The panel was switched to a vertical BoxLayout just above, replacing the GroupLayout
		// from initComponents, so the button bar stacks from the top.
		jPanelBottons.add(layerButtons);



		// The layer rows added by showPanels stack top to bottom in this vertical box, again
		// replacing the generated layout.
		jPanelInsides.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		jPanelInsides.setLayout(new BoxLayout(jPanelInsides, BoxLayout.PAGE_AXIS));

		//prepare checkboxes in titles of the panels
		checkBoxVisibility = new JCheckBox(bundle.getString("LayersConfigDialog.jPanelVisibility.border.title"),true);
		// Unpainted focus keeps the title checkbox from showing a focus rectangle inside the
		// border.
		checkBoxVisibility.setFocusPainted(false);
		// Clicking the title checkbox always leaves it cleared and empties the tag field, whatever
		// state the click produced; it is ticked again only when the tag field gets text.
		checkBoxVisibility.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				checkBoxVisibility.setSelected(false);
				jTextFieldTag.setText("");
			}
		});

		// Replaces the plain titled border from initComponents with one that draws the checkbox as
		// its title.
		ComponentTitledBorder componentBorder = new ComponentTitledBorder( checkBoxVisibility, jPanelVisibility, BorderFactory.createEtchedBorder() );
		jPanelVisibility.setBorder( componentBorder );

		checkBoxZoomVisibility = new JCheckBox(bundle.getString("LayersConfigDialog.jPanelZoomVisibility.border.title"),true);
		checkBoxZoomVisibility.setFocusPainted(false);
		// Each toggle enables or disables every component inside the zoom panel to match the new
		// state.
		checkBoxZoomVisibility.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				setPanelEnabled(jPanelZoomVisibility,checkBoxZoomVisibility.isSelected());
			}
		});

		ComponentTitledBorder componentBorder2 = new ComponentTitledBorder(checkBoxZoomVisibility, jPanelZoomVisibility, BorderFactory.createEtchedBorder() );
		jPanelZoomVisibility.setBorder( componentBorder2 );

		jPanelZoomVisibility.setVisible(true);



		//show all layers in project
		SwingUtilities.invokeLater(new java.lang.Runnable()
		{
			public void run()
			{
				// Runs on a later turn of the event queue, so the layer rows are built only after
				// the constructor has returned and every field above is set.
				LayersConfigDialog.this.showPanels();
			}
		});



	}


	//ukáže layers pro daný projekt
	public final void showPanels()
	{
		//smaž existující panely
		jPanelInsides.removeAll();
		// Both the visible rows and lipd are emptied so that no stale panel or index survives a
		// rebuild.
		lipd.clear();


		SVGHandle handle = null;
		try
		{
			// Any failure while getting the current handle is swallowed and leaves handle null,
			// which yields an empty layer list.
			handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
		} catch(Exception ex) {}

		if (handle!=null)
		{
			//získej TopComponent
			final layersTopComponent lc = (layersTopComponent) WindowManager.getDefault().findTopComponent("layersTopComponent");

			//přidej jednotlivé panely
			LinkedList<InternalLayerObjects> list = handle.layers;
			// Walks from the last layer to the first, so the last entry of handle.layers is shown
			// at the top; each panel is still given its true list index i.
			for(int i = list.size() - 1; i >= 0; i--)
			{
				InternalLayerObjects ilo = list.get(i);
				LayerItemPanelDlg lip = new LayerItemPanelDlg(this,lc, ilo, i);
				lipd.add(lip);
				jPanelInsides.add(lip);
			}
		}

		// The button bar's current layer becomes the selection again after the rebuild.
		layerButtons.updateButtons(layerButtons.getLayerIndex());
		//inicializacie rovnost pro panel atributes a vybranou vrstvu
		showedLayer = selectedLayer;
		// showedLayer was made equal to selectedLayer just before, so this call only loads the
		// layer and never offers to save.
		refreshLocalSelection(layerButtons.getLayerIndex());

		//a znovu nakresli panel
		jPanelInsides.validate();
		// validate lays out the new rows before repaint draws them.
		jPanelInsides.repaint();

	}

	//aktualizuje vybrané vrstvy
	public void refreshLocalSelection()
	{
		// Reloads whichever layer the button bar currently holds.
		refreshLocalSelection(layerButtons.getLayerIndex());
	}
	public void refreshLocalSelection(int index)
	{
		// Marks the matching row selected, fills the name field from it, saves the previous layer
		// if needed, then loads this layer's values into the widgets.
		indexSet=index;
		//obnov selekci vybrané vrstvy u všech panelů
		layerButtons.updateButtons(index);
		// Rows are matched on their stored index, not on their position in lipd.
		for(Object o:lipd)
		{
			LayerItemPanelDlg lip = (LayerItemPanelDlg) o;
			if (lip.getIndex()==index)
				{lip.setLocalSelected(true);jTextFieldName.setText(lip.getLayerName());}
			else
				lip.setLocalSelected(false);
		}
		//přechod na jinou vrstvu, je nutno změny uložit
		if (showedLayer!=selectedLayer)
		{
			// This save must come before the widgets are refilled below, because it reads the
			// widgets and writes to selectedLayer, which still names the earlier layer. For
			// example, after showPanels loads layer 2, showedLayer is -1 and selectedLayer is 2.
			// Picking layer 0 finds them unequal, sets showedLayer to 2 and checks the widgets
			// against layer 2 before layer 0 is loaded.
			showedLayer=selectedLayer;
			saveLayerSettings(true);
		}
		//zobraz parametry
		double opacity = LayerObject.getOpacityForLayer(index);
		String align = LayerObject.getAlignForLayer(index);

		//prepare data for selected layer
		animObject tmpObj=new animObject();
		// A fresh animObject is bound to the layer's element and the current handle and project.
		// Its attribute fields supply the tag, limits, levels and zoom values read below, and it
		// replaces obj so that the access groups button works on this layer.
		Element layerElement=LayerObject.getLayerWithIndex(index);
		Project tmpProject=Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
		tmpObj.projekt=tmpProject;
		tmpObj.setElementAkt(layerElement,Editor.getEditor().getHandlesManager().getCurrentHandle());
		obj=tmpObj;

		// The group count on the button now comes from the new obj.
		updateAccessGroupCount();


		//zmenil some na vrstvu
		selectedLayer=index;

		// The tag text is built from the stored tag and its alias through data.getTagAliasForShow;
		// saveLayerSettings compares the field against the same call.
		String attrOpacityTag=data.getTagAliasForShow(tmpObj.attrOpacity.tag,tmpObj.attrOpacity.alias);
		String attrOpacityMin=tmpObj.attrOpacity.min;
		String attrOpacityMax=tmpObj.attrOpacity.max;
		String viewLevel=tmpObj.attrAccessView.level;
		String writeLevel=tmpObj.attrAccessWrite.level;

		Boolean zoomVisibilityActive=tmpObj.attrZoomVisibility.active;
		String zoomVisibilityMin=tmpObj.attrZoomVisibility.min;
		String zoomVisibilityMax=tmpObj.attrZoomVisibility.max;

		// Any exception ends this block silently; widgets not yet reached keep their earlier
		// contents.
		try
		{
			setOpacityValue(opacity);

			if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent())
			{
				// Position 0 is the fallback when the stored align matches no name; the comparison
				// ignores case.
				jComboBoxAlign.setSelectedIndex(0);
				for(int i = 0; i < ProjectData.componentAlignName.length; i++)
					if(align.equalsIgnoreCase(ProjectData.componentAlignName[i]))
					{
						jComboBoxAlign.setSelectedIndex(i);
						break;
					}
			}

			// The visibility title box is ticked exactly when a tag is shown; the repaint redraws
			// the border title that contains it.
			checkBoxVisibility.setSelected(!attrOpacityTag.isEmpty());
			jPanelVisibility.repaint();
			jTextFieldTag.setText(attrOpacityTag);
			jTextFieldMin.setText(attrOpacityMin);
			jTextFieldMax.setText(attrOpacityMax);

			checkBoxZoomVisibility.setSelected(zoomVisibilityActive);
			jTextFieldZoomVisibilityMin.setText(zoomVisibilityMin);
			jTextFieldZoomVisibilityMax.setText(zoomVisibilityMax);
			// setSelected fires no action event, so the enabled state of the zoom fields is set
			// here to match the loaded flag.
			setPanelEnabled(jPanelZoomVisibility,checkBoxZoomVisibility.isSelected());



			// Level "-1" is shown as the localized EVERYONE item, and any other value selects the
			// item with the same text. If no item matches, the selection stays unchanged, as
			// JComboBox does for an uneditable box.
			if (viewLevel.equals("-1"))
				jComboBoxView.setSelectedItem(bundle.getString("EVERYONE"));
			else
				jComboBoxView.setSelectedItem(viewLevel);

			if (writeLevel.equals("-1"))
				jComboBoxWrite.setSelectedItem(bundle.getString("EVERYONE"));
			else
				jComboBoxWrite.setSelectedItem(writeLevel);


		} catch(Exception ex) {}

	}


	/**
	 * Returns the object of the selected layer, or null before the first refreshLocalSelection.
	 */
	public animObject getAnimObject()
	{
		return obj;
	}

	/**
	 * Sets the enabled state on the component and, recursively, on every descendant. The cast
	 * assumes each child is a JComponent; any exception ends the walk at that point and is
	 * ignored.
	 */
	private void setPanelEnabled(JComponent component, boolean enabled)
	{
		try
		{
			component.setEnabled(enabled);
			for(Component inner : component.getComponents())
				setPanelEnabled((JComponent) inner, enabled);
		} catch(Exception ex) {}
	}

	private void setOpacityValue(double opacity)
	{
		// The label shows the opacity through its bundle format with two decimals. Setting the
		// slider fires its change listener, which calls back here with the slider's own value, so
		// the label ends up showing the rounded value. For example, 0.375 first sets the label,
		// then moves a slider that was not already at 38 to 38, and the label is rewritten from
		// 0.38. The second pass leaves the slider unchanged, so no further event follows.
		jLabelOpacity.setText(String.format(NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jLabelOpacity.text"), new Utility().double2String(opacity, 2)));
		// The slider works in hundredths of the 0..1 opacity. For example, 0.37 gives 37. The cast
		// is rounded to the nearest step, so 0.375 gives 38.
		jSliderOpacity.setValue((int) Math.round(opacity * 100));
	}

	/**
	 * Acts only on a double click and only when selectedLayer is a valid index; lipd holds one row
	 * per layer, so its size bounds the indexes.
	 */
	private void renameLayer(java.awt.event.MouseEvent evt)
	{
		if(evt.getClickCount() == 2)
			if(selectedLayer >= 0 && selectedLayer < lipd.size())
			{
				//dvojklik prejmenuj vrstvu
				String name = new org.renvimex.datamodule.buttons.OptionPaneDialogs().InputDialog(this,bundle.getString("ENTER NEW LAYER NAME:"),bundle.getString("RENAME LAYER"), JOptionPane.QUESTION_MESSAGE);
				// A null result means the input dialog was cancelled, and nothing changes.
				if (name!=null)
				{
					jTextFieldName.setText(name);
					// Stores the name on the layer, redraws the canvas, then updates the label of
					// the row whose index matches, stopping at the first hit.
					LayerObject.setLayerName(name, selectedLayer);
					Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
					//obnov panely
					for(Object o:lipd)
					{
						LayerItemPanelDlg lip = (LayerItemPanelDlg) o;
						if (lip.getIndex()==selectedLayer)
						{
							lip.LabelName.setText(name);
							break;
						}
					}

				}
			}
	}

	/**
	 * Reads every widget, compares each value with what is stored for selectedLayer, and writes
	 * only when something differs. With ask true the user must confirm first; with ask false a
	 * difference is written at once.
	 */
	private void saveLayerSettings(boolean ask)
	{
		//načítaj hodnoty prepínačov
		double opacity = (double) jSliderOpacity.getValue() / 100;
		// Non-component frames always store the first alignment name. Component frames use the
		// combo position as an index into componentAlignName, in the order the constructor built.
		String align = ProjectData.componentAlignName[0];

		int alignIndex;
		if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent())
		if((alignIndex = jComboBoxAlign.getSelectedIndex()) < ProjectData.componentAlignName.length)
			align = ProjectData.componentAlignName[alignIndex];
		// Tag and opacity limits are trimmed before comparing and saving.
		final String tag=jTextFieldTag.getText().trim();
		final String min=jTextFieldMin.getText().trim();
		final String max=jTextFieldMax.getText().trim();

		final Boolean zoomVisibilityActive=checkBoxZoomVisibility.isSelected();
		// Zoom limits keep only digits, minus signs, dots and commas. For example, " 1,5 x"
		// becomes "1,5" and "abc-2.5%" becomes "-2.5".
		final String zoomVisibilityMin=  jTextFieldZoomVisibilityMin.getText().trim().replaceAll("[^0-9\\-\\.,]+","");
		final String zoomVisibilityMax=  jTextFieldZoomVisibilityMax.getText().trim().replaceAll("[^0-9\\-\\.,]+","");


		// The EVERYONE item becomes "-1", the reverse of the mapping in refreshLocalSelection.
		String viewLevel=(String)jComboBoxView.getSelectedItem();
		if (viewLevel.equals(bundle.getString("EVERYONE")))viewLevel="-1";
		String writeLevel=(String)jComboBoxWrite.getSelectedItem();
		if (writeLevel.equals(bundle.getString("EVERYONE")))writeLevel="-1";

		//porovnej jesli je zmena
		boolean change=false;


		//prepare data for selected layer
		animObject tmpObj=new animObject();
		// A fresh animObject, separate from obj, supplies the stored values for the comparison and
		// later receives the new ones.
		Element layerElement=LayerObject.getLayerWithIndex(selectedLayer);
		Project tmpProject=Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
		tmpObj.projekt=tmpProject;
		tmpObj.setElementAkt(layerElement,Editor.getEditor().getHandlesManager().getCurrentHandle());


		//has the opacity changed?
		if ((opacity!=LayerObject.getOpacityForLayer(Integer.valueOf(selectedLayer)))||(!align.equalsIgnoreCase(LayerObject.getAlignForLayer(selectedLayer))))
			change=true;
		//has the tag visibility changed?
		else if (!tag.equals(data.getTagAliasForShow(tmpObj.attrOpacity.tag,tmpObj.attrOpacity.alias).trim()))
			change=true;
		//has the limit changed?
		else if (!min.equals(tmpObj.attrOpacity.min.trim()))
			change=true;
		else if (!max.equals(tmpObj.attrOpacity.max.trim()))
			change=true;
		//has view or write level changed?
		else if (!viewLevel.equals(tmpObj.attrAccessView.level))
			change=true;
		else if (!writeLevel.equals(tmpObj.attrAccessWrite.level))
			change=true;
		//has zoom changed?
		else if (zoomVisibilityActive.booleanValue()!=tmpObj.attrZoomVisibility.active.booleanValue())
			change=true;
		else if (!zoomVisibilityMin.equals(tmpObj.attrZoomVisibility.min))
			change=true;
		else if (!zoomVisibilityMax.equals(tmpObj.attrZoomVisibility.max))
			change=true;


		//pokud zmena tak se zeptej jestli je potřeba uložit
		if(ask && change)
		{
			// A No answer leaves change false, so nothing is written. The caller then loads the
			// next layer, and the edits on this one are dropped.
			change=false;
			int choice = new OptionPaneDialogs().ConfirmDialog(this, bundle.getString("SAVE-CHANGES-TEXT"), bundle.getString("SAVE-CHANGES"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
			if(choice == JOptionPane.YES_OPTION)
				change=true;
		}

		//save layer properties if necessary
		 if(change)
		 {
			 //manage spojeni
			 String spoj="";
			// The connection name passed to TagDatabaseDialog stays empty when
			// CheckTagGui.aktSpojeni returns null.
			ProjectData.obrazovka s=CheckTagGui.aktSpojeni();
			 if (s!=null)
				 spoj=s.connection;


			//takhle ukol resi dialog TagDatabaseDialog
			if (tag.isEmpty()&&(!tmpObj.getAttrOpacityTag().isEmpty()))
			{
				//smaž tag
				try
				{
					// When the field was cleared but a tag is stored, one reference to the old tag
					// is dropped for the row's layer name and the tag is set empty. A failure in
					// that lookup is ignored, and the tag is still cleared.
					for(Object o:lipd)
					{
						LayerItemPanel lip = (LayerItemPanelDlg) o;
						if (lip.getIndex()==selectedLayer)
						{
							String vrstva=lip.getLayerName();
							tmpProject.getData().db.decreaseReferenceTag(tmpObj.getAttrOpacityTag(), tmpObj.tagDbPrefix + tmpObj.getView(), vrstva);
							break;
						}
					}
				} catch(Exception ex) { }

				tmpObj.setAttrOpacityTag("");
			}else
			if (!tag.isEmpty())
			{
				// A non-empty tag goes through TagDatabaseDialog. Only a false result writes
				// anything: the tag from TagDatabaseDialog.tagModifiedConn, together with min and
				// max, after the reference is moved from the old tag to it. A true result leaves
				// tag, min and max as they were loaded.
				Boolean result = TagDatabaseDialog.showDialog(tmpObj.projekt, tag, spoj);
				if (!result)
				{
					String res=TagDatabaseDialog.tagModifiedConn;
					//bud se aktualizuje referenční kód anebo se přidal
					try
					{
						for(Object o:lipd)
						{
							LayerItemPanel lip = (LayerItemPanelDlg) o;
							if (lip.getIndex()==selectedLayer)
							{
								String vrstva=lip.getLayerName();
								tmpProject.getData().db.changeReference(tmpObj.getAttrOpacityTag(),res, tmpObj.tagDbPrefix + tmpObj.getView(), vrstva);
								break;
							}
						}
					} catch(Exception ex) { }

					tmpObj.setAttrOpacityTag(res);
					tmpObj.setAttrOpacityMinS(min);
					tmpObj.setAttrOpacityMaxS(max);

				}
			}else
			tmpObj.setAttrOpacityTag(tag);

			//uloz zoom
			tmpObj.setAnimZoomVisibility(zoomVisibilityActive);
			// Zoom settings and access levels are written whenever change holds, whichever tag
			// branch ran.
			tmpObj.setAttrZoomVisibilityMinS(zoomVisibilityMin);
			tmpObj.setAttrZoomVisibilityMaxS(zoomVisibilityMax);


			//store levels
			tmpObj.attrAccessView.level=viewLevel;
			tmpObj.attrAccessWrite.level=writeLevel;


			// Commits the values set on tmpObj. Opacity and align are stored separately through
			// LayerObject, and the canvas is redrawn so the edit shows at once.
			tmpObj.saveToSVG();

			LayerObject.changeOpacityForLayer(selectedLayer, opacity);
			LayerObject.changeAlignForLayer(selectedLayer, align);


			//překresli
			Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
		}

	}

	/**
	 * Shows on the button the total number of view and write group IDs on obj; a null obj or a
	 * null list adds zero. For example, 2 view groups and 1 write group give "3".
	 */
	private void updateAccessGroupCount()
	{
		int count=0;
		if ((obj!=null)&&(obj.getAccessViewGroupIDs()!=null))
			count+=obj.getAccessViewGroupIDs().size();

		if ((obj!=null)&&(obj.getAccessWriteGroupIDs()!=null))
			count+=obj.getAccessWriteGroupIDs().size();
		jButtonAccessGroups.setText(""+count);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
   @SuppressWarnings("unchecked")
   private void initComponents() {

      // Creates every widget and the generated layouts. The constructor later refills the combos
      // and replaces two borders and two panel layouts.
      jPanel2 = new JPanel();
      jSplitPaneData = new DividerJSplitPane();
      jPanelLeft = new JPanel();
      jPanelBottons = new JPanel();
      jScrollPaneInsides = new JScrollPane();
      jPanelInsides = new JPanel();
      jPanelRight = new JPanel();
      jPanelParams = new JPanel();
      jPanelName = new JPanel();
      jLabelName = new JLabel();
      jTextFieldName = new JTextField();
      jLabelOpacity = new JLabel();
      jSliderOpacity = new JSlider();
      jLabelAlign = new JLabel();
      jComboBoxAlign = new JComboBox<String>();
      jPanelVisibility = new JPanel();
      jLabel2 = new JLabel();
      jLabel3 = new JLabel();
      jLabel4 = new JLabel();
      jTextFieldMin = new JTextField();
      jTextFieldMax = new JTextField();
      jTextFieldTag = new JTextField();
      jButtonEquation = new JButton();
      jPanelZoomVisibility = new JPanel();
      jLabel1 = new JLabel();
      jLabel7 = new JLabel();
      jTextFieldZoomVisibilityMin = new JTextField();
      jTextFieldZoomVisibilityMax = new JTextField();
      jPanelAccess = new JPanel();
      jLabel5 = new JLabel();
      jLabel6 = new JLabel();
      jComboBoxView = new JComboBox<String>();
      jComboBoxWrite = new JComboBox<String>();
      filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
      jButtonAccessGroups = new CustomButton("users");
      // OK, Cancel and help come from the editor's CustomButton factory methods; their icons and
      // texts are set further down.
      jButtonOK = new org.renvimex.editor.buttons.CustomButton().OK();
      jButtonCancel = new org.renvimex.editor.buttons.CustomButton().Cancel();
      jButtonOnlineHelp = new org.renvimex.editor.buttons.CustomButton().OnlineHelp();

      GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
      jPanel2.setLayout(jPanel2Layout);
      jPanel2Layout.setHorizontalGroup(
         jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
      );
      jPanel2Layout.setVerticalGroup(
         jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
      );

      // Closing the window disposes it without saving, the same as Cancel.
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      setTitle(NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.title")); // NOI18N
      setResizable(false);

      // The left side, with the layer list and its buttons, starts 245 pixels wide.
      jSplitPaneData.setDividerLocation(245);

      // The constructor replaces this layout with a vertical BoxLayout before adding the layer
      // buttons.
      GroupLayout jPanelBottonsLayout = new GroupLayout(jPanelBottons);
      jPanelBottons.setLayout(jPanelBottonsLayout);
      jPanelBottonsLayout.setHorizontalGroup(
         jPanelBottonsLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
      );
      jPanelBottonsLayout.setVerticalGroup(
         jPanelBottonsLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 33, Short.MAX_VALUE)
      );

      jScrollPaneInsides.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

      // Also replaced in the constructor by a vertical BoxLayout that holds the layer rows.
      GroupLayout jPanelInsidesLayout = new GroupLayout(jPanelInsides);
      jPanelInsides.setLayout(jPanelInsidesLayout);
      jPanelInsidesLayout.setHorizontalGroup(
         jPanelInsidesLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 244, Short.MAX_VALUE)
      );
      jPanelInsidesLayout.setVerticalGroup(
         jPanelInsidesLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 424, Short.MAX_VALUE)
      );

      jScrollPaneInsides.setViewportView(jPanelInsides);

      GroupLayout jPanelLeftLayout = new GroupLayout(jPanelLeft);
      jPanelLeft.setLayout(jPanelLeftLayout);
      jPanelLeftLayout.setHorizontalGroup(
         jPanelLeftLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanelBottons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPaneInsides, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
      );
      jPanelLeftLayout.setVerticalGroup(
         jPanelLeftLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelLeftLayout.createSequentialGroup()
               .addComponent(jScrollPaneInsides, GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
               .addGap(8, 8, 8)
               .addComponent(jPanelBottons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addGap(8, 8, 8))
      );

      jSplitPaneData.setLeftComponent(jPanelLeft);

      jPanelRight.setMinimumSize(new Dimension(168, 29));

      jPanelParams.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      jPanelParams.setMaximumSize(new Dimension(468, 300));
      jPanelParams.setMinimumSize(new Dimension(468, 390));
      jPanelParams.setPreferredSize(new Dimension(468, 420));

      jPanelName.setPreferredSize(new Dimension(282, 90));

      Mnemonics.setLocalizedText(jLabelName, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jLabelName.text")); // NOI18N

      // Not editable; the name changes only through the double click handled by renameLayer.
      jTextFieldName.setEditable(false);
      jTextFieldName.setText(NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jTextFieldName.text")); // NOI18N
      jTextFieldName.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      jTextFieldName.addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent evt)
         {
            renameLayer(evt);
         }
      });

      Mnemonics.setLocalizedText(jLabelOpacity, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jLabelOpacity.text"));

      // Every slider move rewrites the opacity label.
      jSliderOpacity.addChangeListener(new ChangeListener()
      {
         public void stateChanged(ChangeEvent evt)
         {
            onOpacityChanged();
         }
      });

      Mnemonics.setLocalizedText(jLabelAlign, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jLabelAlign.text")); // NOI18N

      // Initial model, replaced in the constructor for component frames; for other frames the
      // combo is hidden.
      jComboBoxAlign.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1" }));
      jComboBoxAlign.setFocusable(false);

      GroupLayout jPanelNameLayout = new GroupLayout(jPanelName);
      jPanelName.setLayout(jPanelNameLayout);
      jPanelNameLayout.setHorizontalGroup(
         jPanelNameLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelNameLayout.createSequentialGroup()
               .addGroup(jPanelNameLayout.createParallelGroup(Alignment.LEADING)
                  .addComponent(jLabelName)
                  .addComponent(jLabelAlign))
               .addPreferredGap(ComponentPlacement.UNRELATED)
               .addGroup(jPanelNameLayout.createParallelGroup(Alignment.LEADING)
                  .addComponent(jComboBoxAlign, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(jTextFieldName))
               .addContainerGap())
            .addGroup(Alignment.TRAILING, jPanelNameLayout.createSequentialGroup()
               .addComponent(jLabelOpacity)
               .addPreferredGap(ComponentPlacement.RELATED)
               .addComponent(jSliderOpacity, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
               .addGap(10, 10, 10))
      );
      jPanelNameLayout.setVerticalGroup(
         jPanelNameLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelNameLayout.createSequentialGroup()
               .addGap(0, 0, 0)
               .addGroup(jPanelNameLayout.createParallelGroup(Alignment.BASELINE)
                  .addComponent(jLabelName)
                  .addComponent(jTextFieldName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addGap(4, 4, 4)
               .addGroup(jPanelNameLayout.createParallelGroup(Alignment.LEADING, false)
                  .addComponent(jSliderOpacity, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(jLabelOpacity, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
               .addGap(4, 4, 4)
               .addGroup(jPanelNameLayout.createParallelGroup(Alignment.BASELINE)
                  .addComponent(jComboBoxAlign, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(jLabelAlign))
               .addContainerGap())
      );

      // Plain titled border, replaced in the constructor by one that carries the visibility
      // checkbox.
      jPanelVisibility.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jPanelVisibility.border.title")));
      jPanelVisibility.setMaximumSize(new Dimension(32767, 139));
      jPanelVisibility.setPreferredSize(new Dimension(325, 130));
      jPanelVisibility.setRequestFocusEnabled(false);

      Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jLabel2.text")); // NOI18N

      Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jLabel3.text")); // NOI18N

      Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jLabel4.text")); // NOI18N

      jTextFieldMin.setText(NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jTextFieldMin.text")); // NOI18N

      jTextFieldMax.setText(NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jTextFieldMax.text")); // NOI18N

      jTextFieldTag.setText(NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jTextFieldTag.text")); // NOI18N
      // After every key release the visibility checkbox follows whether the tag field is empty.
      jTextFieldTag.addKeyListener(new KeyAdapter()
      {
         public void keyReleased(KeyEvent evt)
         {
            syncTagVisibility();
         }
      });

      Mnemonics.setLocalizedText(jButtonEquation, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jButtonEquation.text")); // NOI18N
      jButtonEquation.setFocusPainted(false);
      // Opens the tag chooser, which works on the tag field.
      jButtonEquation.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            chooseTag();
         }
      });

      GroupLayout jPanelVisibilityLayout = new GroupLayout(jPanelVisibility);
      jPanelVisibility.setLayout(jPanelVisibilityLayout);
      jPanelVisibilityLayout.setHorizontalGroup(
         jPanelVisibilityLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelVisibilityLayout.createSequentialGroup()
               .addContainerGap()
               .addGroup(jPanelVisibilityLayout.createParallelGroup(Alignment.LEADING)
                  .addGroup(jPanelVisibilityLayout.createSequentialGroup()
                     .addGroup(jPanelVisibilityLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel4)
                        .addComponent(jLabel3))
                     .addPreferredGap(ComponentPlacement.RELATED)
                     .addGroup(jPanelVisibilityLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jTextFieldMin)
                        .addComponent(jTextFieldMax)))
                  .addGroup(jPanelVisibilityLayout.createSequentialGroup()
                     .addComponent(jLabel2)
                     .addPreferredGap(ComponentPlacement.RELATED)
                     .addComponent(jTextFieldTag)))
               .addPreferredGap(ComponentPlacement.RELATED)
               .addComponent(jButtonEquation, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
               .addContainerGap())
      );
      jPanelVisibilityLayout.setVerticalGroup(
         jPanelVisibilityLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelVisibilityLayout.createSequentialGroup()
               .addGap(2, 2, 2)
               .addGroup(jPanelVisibilityLayout.createParallelGroup(Alignment.BASELINE)
                  .addComponent(jLabel2)
                  .addComponent(jTextFieldTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(jButtonEquation))
               .addGap(4, 4, 4)
               .addGroup(jPanelVisibilityLayout.createParallelGroup(Alignment.BASELINE)
                  .addComponent(jLabel3)
                  .addComponent(jTextFieldMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addGap(4, 4, 4)
               .addGroup(jPanelVisibilityLayout.createParallelGroup(Alignment.BASELINE)
                  .addComponent(jLabel4)
                  .addComponent(jTextFieldMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addContainerGap(20, Short.MAX_VALUE))
      );

      // Replaced in the constructor by a border that carries the zoom checkbox.
      jPanelZoomVisibility.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jPanelZoomVisibility.border.title")));
      jPanelZoomVisibility.setMaximumSize(new Dimension(32767, 2));
      jPanelZoomVisibility.setPreferredSize(new Dimension(468, 2));

      Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jLabel1.text")); // NOI18N

      Mnemonics.setLocalizedText(jLabel7, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jLabel7.text")); // NOI18N

      jTextFieldZoomVisibilityMin.setText(NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jTextFieldZoomVisibilityMin.text")); // NOI18N

      jTextFieldZoomVisibilityMax.setText(NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jTextFieldZoomVisibilityMax.text")); // NOI18N

      GroupLayout jPanelZoomVisibilityLayout = new GroupLayout(jPanelZoomVisibility);
      jPanelZoomVisibility.setLayout(jPanelZoomVisibilityLayout);
      jPanelZoomVisibilityLayout.setHorizontalGroup(
         jPanelZoomVisibilityLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelZoomVisibilityLayout.createSequentialGroup()
               .addContainerGap()
               .addGroup(jPanelZoomVisibilityLayout.createParallelGroup(Alignment.LEADING)
                  .addComponent(jLabel7)
                  .addComponent(jLabel1))
               .addPreferredGap(ComponentPlacement.RELATED)
               .addGroup(jPanelZoomVisibilityLayout.createParallelGroup(Alignment.LEADING, false)
                  .addComponent(jTextFieldZoomVisibilityMax, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                  .addComponent(jTextFieldZoomVisibilityMin))
               .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      jPanelZoomVisibilityLayout.setVerticalGroup(
         jPanelZoomVisibilityLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelZoomVisibilityLayout.createSequentialGroup()
               .addGap(1, 1, 1)
               .addGroup(jPanelZoomVisibilityLayout.createParallelGroup(Alignment.BASELINE)
                  .addComponent(jLabel1)
                  .addComponent(jTextFieldZoomVisibilityMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addPreferredGap(ComponentPlacement.RELATED)
               .addGroup(jPanelZoomVisibilityLayout.createParallelGroup(Alignment.BASELINE)
                  .addComponent(jLabel7)
                  .addComponent(jTextFieldZoomVisibilityMax, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
               .addContainerGap(16, Short.MAX_VALUE))
      );

      jPanelAccess.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jPanelAccess.border.title"))); // NOI18N
      jPanelAccess.setMinimumSize(new Dimension(100, 90));
      jPanelAccess.setPreferredSize(new Dimension(325, 90));

      Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jLabel5.text")); // NOI18N

      Mnemonics.setLocalizedText(jLabel6, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jLabel6.text")); // NOI18N

      jComboBoxView.setMaximumRowCount(20);
      // Initial items, replaced in the constructor by ProjectData.levelArray.
      jComboBoxView.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      jComboBoxView.setFocusable(false);

      jComboBoxWrite.setMaximumRowCount(20);
      jComboBoxWrite.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
      jComboBoxWrite.setFocusable(false);

      jButtonAccessGroups.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/users.png"))); // NOI18N
      Mnemonics.setLocalizedText(jButtonAccessGroups, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jButtonAccessGroups.text")); // NOI18N
      jButtonAccessGroups.setHorizontalTextPosition(SwingConstants.CENTER);
      jButtonAccessGroups.setVerticalTextPosition(SwingConstants.BOTTOM);
      // Opens the access groups editor for the selected layer's object.
      jButtonAccessGroups.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            openAccessGroups();
         }
      });

      GroupLayout jPanelAccessLayout = new GroupLayout(jPanelAccess);
      jPanelAccess.setLayout(jPanelAccessLayout);
      jPanelAccessLayout.setHorizontalGroup(
         jPanelAccessLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelAccessLayout.createSequentialGroup()
               .addContainerGap()
               .addGroup(jPanelAccessLayout.createParallelGroup(Alignment.LEADING)
                  .addComponent(jLabel5)
                  .addComponent(jLabel6))
               .addPreferredGap(ComponentPlacement.RELATED)
               .addGroup(jPanelAccessLayout.createParallelGroup(Alignment.LEADING)
                  .addComponent(jComboBoxView, 0, 145, Short.MAX_VALUE)
                  .addComponent(jComboBoxWrite, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
               .addPreferredGap(ComponentPlacement.UNRELATED)
               .addComponent(jButtonAccessGroups)
               .addGap(9, 9, 9))
            .addGroup(jPanelAccessLayout.createParallelGroup(Alignment.LEADING)
               .addGroup(jPanelAccessLayout.createSequentialGroup()
                  .addGap(0, 308, Short.MAX_VALUE)
                  .addComponent(filler1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
      );
      jPanelAccessLayout.setVerticalGroup(
         jPanelAccessLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelAccessLayout.createSequentialGroup()
               .addGroup(jPanelAccessLayout.createParallelGroup(Alignment.TRAILING)
                  .addComponent(jButtonAccessGroups, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                  .addGroup(Alignment.LEADING, jPanelAccessLayout.createSequentialGroup()
                     .addGap(3, 3, 3)
                     .addGroup(jPanelAccessLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(jComboBoxView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                     .addPreferredGap(ComponentPlacement.RELATED)
                     .addGroup(jPanelAccessLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel6)
                        .addComponent(jComboBoxWrite, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
               .addGap(10, 10, 10))
            .addGroup(jPanelAccessLayout.createParallelGroup(Alignment.LEADING)
               .addGroup(jPanelAccessLayout.createSequentialGroup()
                  .addGap(0, 39, Short.MAX_VALUE)
                  .addComponent(filler1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addGap(0, 28, Short.MAX_VALUE)))
      );

      GroupLayout jPanelParamsLayout = new GroupLayout(jPanelParams);
      jPanelParams.setLayout(jPanelParamsLayout);
      jPanelParamsLayout.setHorizontalGroup(
         jPanelParamsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelParamsLayout.createSequentialGroup()
               .addGap(4, 4, 4)
               .addGroup(jPanelParamsLayout.createParallelGroup(Alignment.LEADING, false)
                  .addComponent(jPanelName, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                  .addComponent(jPanelVisibility, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                  .addComponent(jPanelZoomVisibility, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                  .addComponent(jPanelAccess, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE))));
      jPanelParamsLayout.setVerticalGroup(
         jPanelParamsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelParamsLayout.createSequentialGroup()
               .addComponent(jPanelName, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(ComponentPlacement.RELATED)
               .addComponent(jPanelVisibility, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(ComponentPlacement.RELATED)
               .addComponent(jPanelZoomVisibility, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(ComponentPlacement.RELATED)
               .addComponent(jPanelAccess, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addContainerGap(6, Short.MAX_VALUE))
      );

      jPanelAccess.getAccessibleContext().setAccessibleName(NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jPanelAccess.AccessibleContext.accessibleName")); // NOI18N
      jPanelAccess.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jPanelAccess.AccessibleContext.accessibleDescription")); // NOI18N

      jButtonOK.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
      Mnemonics.setLocalizedText(jButtonOK, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jButtonOK.text")); // NOI18N
      // OK saves the shown layer without a prompt and closes.
      jButtonOK.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            confirmAndClose();
         }
      });

      jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
      Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jButtonCancel.text")); // NOI18N
      jButtonCancel.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            jButtonCancelActionPerformed(evt);
         }
      });

      jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
      Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jButtonOnlineHelp.text")); // NOI18N
      jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(LayersConfigDialog.class, "LayersConfigDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
      jButtonOnlineHelp.setFocusPainted(false);
      jButtonOnlineHelp.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            showOnlineHelp();
         }
      });

      GroupLayout jPanelRightLayout = new GroupLayout(jPanelRight);
      jPanelRight.setLayout(jPanelRightLayout);
      jPanelRightLayout.setHorizontalGroup(
         jPanelRightLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelRightLayout.createSequentialGroup()
               .addComponent(jPanelParams, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
               .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(jPanelRightLayout.createSequentialGroup()
               .addContainerGap()
               .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(jButtonOK)
               .addGap(18, 18, 18)
               .addComponent(jButtonCancel)
               .addContainerGap())
      );

      // OK and Cancel share one width; the vertical link below also gives help the same height.
      jPanelRightLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonOK});

      jPanelRightLayout.setVerticalGroup(
         jPanelRightLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelRightLayout.createSequentialGroup()
               .addComponent(jPanelParams, GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE)
               .addGap(6, 6, 6)
               .addGroup(jPanelRightLayout.createParallelGroup(Alignment.LEADING)
                  .addGroup(jPanelRightLayout.createParallelGroup(Alignment.BASELINE)
                     .addComponent(jButtonCancel)
                     .addComponent(jButtonOK))
                  .addComponent(jButtonOnlineHelp))
               .addContainerGap())
      );

      jPanelRightLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

      jSplitPaneData.setRightComponent(jPanelRight);

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSplitPaneData)
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSplitPaneData, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
      );

      // Sizes the dialog from the preferred sizes above; it cannot be resized afterwards.
      pack();
   }


	/**
	 * Opens the tag chooser with jTextFieldTag and the current handle's path, then reads the field
	 * back once setVisible returns.
	 */
	private void chooseTag()
	{
		//set up name and start dialog
		AnimTagJDialog dialog =new AnimTagJDialog(WindowManager.getDefault().getMainWindow(),true,jTextFieldTag,bundle.getString("SET-TAG"),"", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(),true,true,false);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		// With aliases shown, the field text is looked up in the project's tag database map, and a
		// non-blank entry replaces it with a "*" prefix. For example, field "T1" with entry "Pump"
		// becomes "*Pump". A null entry throws inside the try, and the field stays as it was.
		if (GlobalData.Data.showAlias)
		{
			try
			{
				Project tmpProject=Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
				String tag=jTextFieldTag.getText();

				String tmp=tmpProject.getData().db.getDbTag().get(tag);
				if (!tmp.isBlank())
					jTextFieldTag.setText("*"+tmp);
			} catch (Exception e){}
		}
		// The title checkbox is ticked when the field holds non-blank text, and the repaint
		// redraws it in the border.
		checkBoxVisibility.setSelected(!jTextFieldTag.getText().isBlank());
		jPanelVisibility.repaint();



	}

	/**
	 * Converts slider hundredths back to opacity, so 42 shows 0.42; setOpacityValue then sets the
	 * same slider value, which fires no new event.
	 */
	private void onOpacityChanged()
	{
		setOpacityValue((double) jSliderOpacity.getValue() / 100);
	}

	/**
	 * Runs on every key release in the tag field; the repaint is needed because the checkbox is
	 * drawn inside the border.
	 */
	private void syncTagVisibility()
	{
		checkBoxVisibility.setSelected(!jTextFieldTag.getText().isEmpty());
		jPanelVisibility.repaint();
	}

	/**
	 * Saves with ask false, so any difference is written without a prompt. The handle is marked
	 * modified even when nothing changed.
	 */
	private void confirmAndClose()
	{
		saveLayerSettings(false);
		Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
		dispose();
	}

	/**
	 * The dialog receives obj, the selected layer's object; the count on the button is recomputed
	 * after its constructor returns.
	 */
	private void openAccessGroups()
	{
		new AccessGroupsDialog(WindowManager.getDefault().getMainWindow(),true,obj,this);
		updateAccessGroupCount();//aktualizuj pocet skupin
	}

	/**
	 * Discards only the unsaved edits of the shown layer; layers left earlier were already checked
	 * when the selection moved, and they may have been saved.
	 */
	private void jButtonCancelActionPerformed(ActionEvent evt)
	{
		dispose();
	}

	/**
	 * Opens the help topic with the given id.
	 */
	private static void showOnlineHelp()
	{
		openHelp.openHelp("70");
	}




	// Variables declaration
   private Box.Filler filler1;
   private JButton jButtonAccessGroups;
   private JButton jButtonCancel;
   private JButton jButtonEquation;
   private JButton jButtonOK;
   private JButton jButtonOnlineHelp;
   /**
    * When visible, its items follow the order of ProjectData.componentAlignName.
    */
   private JComboBox<String> jComboBoxAlign;
   /**
    * Holds the level names of the project; the EVERYONE item is stored as "-1".
    */
   private JComboBox<String> jComboBoxView;
   private JComboBox<String> jComboBoxWrite;
   private JLabel jLabel1;
   private JLabel jLabel2;
   private JLabel jLabel3;
   private JLabel jLabel4;
   private JLabel jLabel5;
   private JLabel jLabel6;
   private JLabel jLabel7;
   private JLabel jLabelAlign;
   private JLabel jLabelName;
   private JLabel jLabelOpacity;
   private JPanel jPanel2;
   private JPanel jPanelAccess;
   private JPanel jPanelBottons;
   private JPanel jPanelInsides;
   private JPanel jPanelLeft;
   private JPanel jPanelName;
   private JPanel jPanelParams;
   private JPanel jPanelRight;
   private JPanel jPanelVisibility;
   private JPanel jPanelZoomVisibility;
   private JScrollPane jScrollPaneInsides;
   /**
    * Uses the JSlider default range of 0 to 100, which holds opacity in hundredths.
    */
   private JSlider jSliderOpacity;
   private JSplitPane jSplitPaneData;
   private JTextField jTextFieldMax;
   private JTextField jTextFieldMin;
   private JTextField jTextFieldName;
   /**
    * Its text decides the state of the visibility title checkbox and is the tag compared and saved
    * by saveLayerSettings.
    */
   private JTextField jTextFieldTag;
   private JTextField jTextFieldZoomVisibilityMax;
   private JTextField jTextFieldZoomVisibilityMin;

}
