/*
 * Edits the per-layer settings of the current SVG document. A list of layer rows sits on the left;
 * on the right are the selected layer's name, opacity, alignment, tag-driven visibility, zoom
 * visibility and view/write access levels. The constructor fills the combo boxes and queues
 * showPanels, which builds one LayerItemPanelDlg per layer and then calls refreshLocalSelection to
 * load one layer's stored values into the controls through a fresh animObject. Selecting another
 * layer first runs saveChanges on the layer still held in selectedLayer, asking the user before
 * writing whenever a control differs from what is stored. saveChanges updates tag references in
 * the project's tag database, writes through an animObject and LayerObject, and refreshes the
 * canvas. OK saves the shown layer without asking and disposes; Cancel only disposes.
 */
package org.renvimex.layers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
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
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.datamodule.ComponentTitledBorder;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.editor.svgeditor.propertyview.AccessGroupsDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

/**
 * Every read and write of layer data asks Editor for its current handle at the moment of the call,
 * rather than using a handle captured when the dialog was built.
 */
public class LayersConfigDialog extends JDialog {
	/**
	 * animObject loaded for the layer last shown by refreshLocalSelection; the access-groups
	 * button opens its dialog on this object and counts its view and write group lists.
	 */
	private animObject currentObject;
	private Box.Filler filler1;
	private JButton jButtonAccessGroups;
	private JButton jButtonCancel;
	private JButton jButtonEquation;
	private JButton jButtonOK;
	private JButton jButtonOnlineHelp;
	private JComboBox jComboBoxAlign;
	private JComboBox jComboBoxView;
	private JComboBox jComboBoxWrite;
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
	private JSlider jSliderOpacity;
	private JSplitPane jSplitPaneData;
	private JTextField jTextFieldMax;
	private JTextField jTextFieldMin;
	private JTextField jTextFieldName;
	private JTextField jTextFieldTag;
	private JTextField jTextFieldZoomVisibilityMax;
	private JTextField jTextFieldZoomVisibilityMin;
	/**
	 * Localized strings looked up by key. The "EVERYONE" text is both shown in the level combo
	 * boxes and compared against in saveChanges, where it is mapped back to the stored level "-1".
	 */
	private ResourceBundle bundle = ResourceBundle
			.getBundle("org/renvimex/layers/Bundle");
	/**
	 * One row per layer in display order, top row first, rebuilt from scratch by showPanels; after
	 * a rebuild its size equals the handle's layer count, or zero when no handle was found.
	 */
	private final ArrayList<LayerItemPanelDlg> layerPanelDlgs = new ArrayList<LayerItemPanelDlg>();
	/**
	 * Button strip under the layer list; its getLayerIndex supplies the index that showPanels
	 * selects after each rebuild, and refreshLocalSelection passes every new index to
	 * updateButtons.
	 */
	private LayerButtonsDlg layerButtons = null;
	/**
	 * Index into handle.layers of the layer whose values the right-hand controls show, or -1
	 * before the first selection. saveChanges reads and writes this layer, so it must still hold
	 * the outgoing layer when a save is triggered.
	 */
	private int selectedLayer = -1;
	/**
	 * Trails selectedLayer by one selection. refreshLocalSelection compares the two to decide
	 * whether the outgoing layer has to be saved, and showPanels sets them equal so the first
	 * selection after a rebuild loads values without saving.
	 */
	private int showedLayer = -1;
	/**
	 * Drawn inside jPanelVisibility's border; its checked state mirrors whether the opacity tag
	 * field holds any text.
	 */
	private JCheckBox checkBoxVisibility = null;
	/**
	 * Drawn inside jPanelZoomVisibility's border; its state is saved as the layer's
	 * zoom-visibility flag and enables or disables the min/max fields.
	 */
	private JCheckBox checkBoxZoomVisibility = null;
	/**
	 * Copy of the last index passed to refreshLocalSelection, kept in a public field.
	 */
	public int indexSet = 0;

	/**
	 * initComponents must run first, because every later step touches the components it creates.
	 */
	public LayersConfigDialog(Frame parent, boolean modal) {
		super(parent, modal);

		initComponents();

		Utility.setEditorIcon(this);

		/* BEGIN initialise level comboboxes */
		jComboBoxView.removeAllItems();
		// Both level boxes get the same entries from ProjectData.levelArray; refreshLocalSelection
		// later selects entries by their string, so stored levels must match these strings
		// exactly.
		for (String item : ProjectData.levelArray) {
			jComboBoxView.addItem(item);
		}

		jComboBoxWrite.removeAllItems();
		for (String item : ProjectData.levelArray) {
			jComboBoxWrite.addItem(item);
		}
		/* END initialise level comboboxes */

		/* BEGIN initialise align combobox */
		if (Editor.getEditor().getHandlesManager().getCurrentHandle()
				.getSVGFrame().isComponent()) {
			// Only component frames offer alignment. The ten entries must stay in the order of
			// ProjectData.componentAlignName, because refreshLocalSelection and saveChanges
			// convert between the two by index; for example index 5 is the "Center" entry.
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
			// Fifteen rows let all ten alignment entries show without a scroll bar.
			jComboBoxAlign.setMaximumRowCount(15);
		} else {
			// For other frames the control is hidden, and saveChanges then always stores
			// componentAlignName[0].
			jLabelAlign.setVisible(false);
			jComboBoxAlign.setVisible(false);
		}
		/* END initialise align combobox */

		/* BEGIN create LayerButtonsDlg */
		jPanelBottons.setLayout(new BoxLayout(jPanelBottons, BoxLayout.PAGE_AXIS));
		// The strip gets this dialog so it can call back into it. The BoxLayout set just above
		// replaces the GroupLayout that initComponents gave jPanelBottons.
		layerButtons = new LayerButtonsDlg(this);
		jPanelBottons.add(layerButtons);
		/* END create LayerButtonsDlg */

		/* BEGIN prepare the layer list panel */
		jPanelInsides
				.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		// Replaces the GroupLayout from initComponents so that rows stack top to bottom in the
		// order showPanels adds them.
		jPanelInsides.setLayout(new BoxLayout(jPanelInsides, BoxLayout.PAGE_AXIS));
		/* END prepare the layer list panel */

		/*
		 * Visibility panel specific code (to make it a component titled border)
		 */
		/* BEGIN create specific checkbox */
		checkBoxVisibility = new JCheckBox(
				bundle.getString("LayersConfigDialog.jPanelVisibility.border.title"),
				true);
		// Visibility is on exactly when the tag field holds text.
		checkBoxVisibility.setFocusPainted(false);
		// Clicking the box can only switch visibility off: it clears the tag and unchecks itself.
		// It becomes checked again only through the tag field's key listener or the equation
		// button.
		checkBoxVisibility.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				checkBoxVisibility.setSelected(false);
				jTextFieldTag.setText("");
			}
		});
		// Replaces the plain titled border set in initComponents, so the check box is drawn in
		// place of the title.
		ComponentTitledBorder titledBorderVisibility = new ComponentTitledBorder(
				checkBoxVisibility, jPanelVisibility,
				BorderFactory.createEtchedBorder());
		jPanelVisibility.setBorder(titledBorderVisibility);
		/* END create specific checkbox */

		/*
		 * Zoom visibility panel specific code (to make it a component titled
		 * border)
		 */
		/* BEGIN create specific checkbox */
		checkBoxZoomVisibility = new JCheckBox(
				bundle.getString("LayersConfigDialog.jPanelZoomVisibility.border.title"),
				true);
		checkBoxZoomVisibility.setFocusPainted(false);
		// Fires only on user clicks. A programmatic setSelected raises no action event, so
		// refreshLocalSelection applies the enabled state itself.
		checkBoxZoomVisibility.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				setComponentTreeEnabled(jPanelZoomVisibility,
						checkBoxZoomVisibility.isSelected());
			}
		});
		// Replaces the plain titled border from initComponents with one that draws the zoom check
		// box as its title.
		ComponentTitledBorder titledBorderZoomVisibility = new ComponentTitledBorder(
				checkBoxZoomVisibility, jPanelZoomVisibility,
				BorderFactory.createEtchedBorder());
		jPanelZoomVisibility.setBorder(titledBorderZoomVisibility);
		jPanelZoomVisibility.setVisible(true);
		/* END create specific checkbox */

		/*
		 * Build the layer panels later on the event dispatch thread
		 */
		SwingUtilities.invokeLater(new Runnable() {
			// The queued showPanels runs after the constructor has returned, so layerButtons, the
			// check boxes and all other fields it reaches are already set.
			@Override
			public void run() {
				showPanels();
			}
		});
	}

	/**
	 * Rebuilds the layer rows from the current handle and reloads the selected layer's values. Any
	 * existing rows are dropped and replaced with new ones.
	 */
	public final void showPanels() {
		// Both are cleared together so that layerPanelDlgs always mirrors exactly the rows inside
		// jPanelInsides.
		jPanelInsides.removeAll();
		layerPanelDlgs.clear();
		SVGHandle handle = null;
		// Any failure to reach a current handle leaves handle null, and the list stays empty.
		try {
			handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
		} catch (Exception e) {
		}

		if (handle != null) {
			// The layers window is looked up by its id, and every row receives it after the cast
			// below.
			TopComponent layersTopComp = WindowManager.getDefault()
					.findTopComponent("layersTopComponent");
			LinkedList<InternalLayerObjects> layers = handle.layers;
			// Walks from the last layer to the first, so the highest index is at the top. Each row
			// keeps its list index i, which differs from its position: with three layers the rows
			// top to bottom carry indices 2, 1, 0.
			for (int i = layers.size() - 1; i >= 0; i--) {
				InternalLayerObjects ilo = layers.get(i);
				LayerItemPanelDlg lip = new LayerItemPanelDlg(this,
						(layersTopComponent) layersTopComp, ilo, i);

				layerPanelDlgs.add(lip);
				jPanelInsides.add(lip);
			}
		}

		/* update the buttons */
		layerButtons.updateButtons(layerButtons.getLayerIndex());

		/* update layer index */
		showedLayer = selectedLayer;
		// showedLayer was just made equal to selectedLayer, so this call only loads values and
		// never asks to save.
		refreshLocalSelection(layerButtons.getLayerIndex());

		// The container changed after removeAll and add, so it is laid out and painted again.
		jPanelInsides.validate();
		jPanelInsides.repaint();
	}

	/**
	 * Makes index the selected layer. It first saves the outgoing layer when needed, then loads
	 * the new layer's stored values into every control on the right.
	 */
	public void refreshLocalSelection(int index) {
		this.indexSet = index;
		// Button states follow the newly selected index.
		layerButtons.updateButtons(index);

		// Marks the single row whose index matches and copies its name into the read-only name
		// field; every other row is unmarked.
		Iterator<LayerItemPanelDlg> iterator = layerPanelDlgs.iterator();
		while (iterator.hasNext()) {
			LayerItemPanelDlg lip = iterator.next();
			if (lip.getIndex() == index) {
				lip.setLocalSelected(Boolean.TRUE);
				jTextFieldName.setText(lip.getLayerName());
			} else
				lip.setLocalSelected(Boolean.FALSE);
		}

		// The save acts on selectedLayer, which still holds the outgoing layer because it is
		// updated only further down. Trace: rows rebuilt, show 2, then pick 0; showedLayer is -1
		// and selectedLayer is 2, so layer 2 is saved and selectedLayer then becomes 0.
		if (showedLayer != selectedLayer) {
			showedLayer = selectedLayer;
			saveChanges(true);
		}

		// Values are read from the layer at the new index after the previous layer is saved, so
		// they include that save.
		final double opacity = LayerObject.getOpacityForLayer(index);
		final String align = LayerObject.getAlignForLayer(index);
		// A new animObject is bound to the layer's element; the attr fields read below come from
		// this object once setElementAkt has run.
		final animObject ao = new animObject();
		Element e = LayerObject.getLayerWithIndex(index);
		ao.projekt = Editor.getEditor().getHandlesManager().getCurrentHandle()
				.getSVGFrame().getProject();
		ao.setElementAkt(e, Editor.getEditor().getHandlesManager()
				.getCurrentHandle());
		// Kept for the access-groups button and for updateAccessGroupsButton.
		currentObject = ao;

		/* update access groups button */
		updateAccessGroupsButton();

		// Updated only after the save and the load, so that the next selection saves this layer.
		selectedLayer = index;

		// Stored values are copied out before the try, and the controls are filled from these
		// copies.
		final String opacityTag = ao.attrOpacity.tag;
		final String opacityMin = ao.attrOpacity.min;
		final String opacityMax = ao.attrOpacity.max;
		final String accessView = ao.attrAccessView.level;
		final String accessWrite = ao.attrAccessWrite.level;
		final Boolean zoomVisiblity = ao.attrZoomVisibility.active;
		final String zoomVisiblityMin = ao.attrZoomVisibility.min;
		final String zoomVisiblityMax = ao.attrZoomVisibility.max;

		// All control updates share one try. An exception at any step is swallowed and leaves the
		// controls after it showing the previously shown layer's values.
		try {
			// Moves the slider as well as setting the label.
			updateOpacityLabel(opacity);
			if (Editor.getEditor().getHandlesManager().getCurrentHandle()
					.getSVGFrame().isComponent()) {
				jComboBoxAlign.setSelectedIndex(0); // default when no name matches
				for (int i = 0; i < ProjectData.componentAlignName.length; i++)
					if (align.equalsIgnoreCase(ProjectData.componentAlignName[i])) {
						jComboBoxAlign.setSelectedIndex(i);
						break;
					}
			}

			// Visibility is checked whenever the stored tag is non-empty. The panel is repainted
			// because the check box is drawn in its border.
			checkBoxVisibility.setSelected(!opacityTag.isEmpty());
			jPanelVisibility.repaint();
			jTextFieldTag.setText(opacityTag);
			jTextFieldMin.setText(opacityMin);
			jTextFieldMax.setText(opacityMax);

			// The stored Boolean is unboxed here.
			checkBoxZoomVisibility.setSelected(zoomVisiblity);
			jTextFieldZoomVisibilityMin.setText(zoomVisiblityMin);
			jTextFieldZoomVisibilityMax.setText(zoomVisiblityMax);
			// setSelected above fires no action event, so the min/max fields are enabled or
			// disabled explicitly.
			setComponentTreeEnabled(jPanelZoomVisibility,
					checkBoxZoomVisibility.isSelected());

			// "-1" is stored for everyone and shown as the EVERYONE text. An uneditable JComboBox
			// ignores setSelectedItem for a value not in its list, so an unknown level keeps the
			// previous selection.
			if (accessView.equals("-1"))
				jComboBoxView.setSelectedItem(bundle.getString("EVERYONE"));
			else
				jComboBoxView.setSelectedItem(accessView);

			if (accessWrite.equals("-1"))
				jComboBoxWrite.setSelectedItem(bundle.getString("EVERYONE"));
			else
				jComboBoxWrite.setSelectedItem(accessWrite);
		} catch (Exception e1) {
		}
	}

	/**
	 * Sets the enabled state of component and, recursively, of all of its descendants.
	 */
	private void setComponentTreeEnabled(JComponent component, boolean enabled) {
		try {
			component.setEnabled(enabled);
			// A child that is not a JComponent makes the cast throw; the catch ends the loop at
			// that level, and the remaining siblings are not visited.
			for (Component c : component.getComponents())
				setComponentTreeEnabled((JComponent) c, enabled);
		} catch (Exception e) {
		}
	}

	/**
	 * The label shows opacity with two decimals. The slider gets the value times 100, rounded to
	 * the nearest whole number.
	 */
	private void updateOpacityLabel(double opacity) {
		// The bundle message serves as a format pattern, and the two-decimal text from Utility
		// fills its placeholder.
		String textOpacity = String.format(
				NbBundle.getMessage(LayersConfigDialog.class,
						"LayersConfigDialog.jLabelOpacity.text"), new Utility()
						.double2String(opacity, 2));
		jLabelOpacity.setText(textOpacity);
		// Example: 0.456 gives Math.round(45.6) = 46. If the slider moves, its listener redraws
		// the label from 0.46. Setting 46 again raises no change event, so the two calls do not
		// loop.
		jSliderOpacity.setValue((int) Math.round(opacity * 100.0));
	}

	/**
	 * Writes the controls' values to the layer at selectedLayer when any differ from what is
	 * stored. With askQuestion set, the user is asked first.
	 */
	private void saveChanges(boolean askQuestion) {
		/* BEGIN save OPACITY data */
		double opacity = (double) (jSliderOpacity.getValue()) / 100.0;
		// Default alignment, stored unchanged for frames that are not components.
		String align = ProjectData.componentAlignName[0];
		if (Editor.getEditor().getHandlesManager().getCurrentHandle()
				.getSVGFrame().isComponent()) {
			// The index is used only when it falls inside componentAlignName; otherwise the
			// default above is kept.
			final int alignIndex = jComboBoxAlign.getSelectedIndex();
			if (alignIndex < ProjectData.componentAlignName.length)
				align = ProjectData.componentAlignName[alignIndex];
		}

		// The tag is only trimmed. The min/max texts are trimmed and then lose every character
		// other than digits, '-', '.' and ','; for example " 1,5 %" becomes "1,5".
		final String opacityTag = jTextFieldTag.getText().trim();
		final String opacityMin = jTextFieldMin.getText().trim()
				.replaceAll("[^0-9\\-\\.,]+", "");
		final String opacityMax = jTextFieldMax.getText().trim()
				.replaceAll("[^0-9\\-\\.,]+", "");
		final Boolean zoomVisiblity = checkBoxZoomVisibility.isSelected();
		final String zoomVisiblityMin = jTextFieldZoomVisibilityMin.getText()
				.trim().replaceAll("[^0-9\\-\\.,]+", "");
		final String zoomVisiblityMax = jTextFieldZoomVisibilityMax.getText()
				.trim().replaceAll("[^0-9\\-\\.,]+", "");
		String accessView = (String) jComboBoxView.getSelectedItem();

		// The displayed EVERYONE text is mapped back to the stored level "-1", the reverse of what
		// refreshLocalSelection does.
		if (accessView.equals(bundle.getString("EVERYONE")))
			accessView = "-1";

		String accessWrite = (String) jComboBoxWrite.getSelectedItem();

		if (accessWrite.equals(bundle.getString("EVERYONE")))
			accessWrite = "-1";

		// Loaded from the layer as currently stored. It is both the baseline for the comparison
		// below and the object the new values are written through.
		final animObject ao = new animObject();
		Element e = LayerObject.getLayerWithIndex(selectedLayer);
		ao.projekt = Editor.getEditor().getHandlesManager().getCurrentHandle()
				.getSVGFrame().getProject();
		ao.setElementAkt(e, Editor.getEditor().getHandlesManager()
				.getCurrentHandle());

		boolean hasChanged = false;

		// Opacity is compared as an exact double. An untouched layer stored at 0.456 shows slider
		// 46, and 0.46 != 0.456 counts as a change.
		if (opacity != LayerObject.getOpacityForLayer(selectedLayer)
				|| !align.equalsIgnoreCase(LayerObject
						.getAlignForLayer(selectedLayer))
				|| !opacityTag.equals(ao.attrOpacity.tag)
				|| !opacityMin.equals(ao.attrOpacity.min)
				|| !opacityMax.equals(ao.attrOpacity.max)
				|| !accessView.equals(ao.attrAccessView.level)
				|| !accessWrite.equals(ao.attrAccessWrite.level)
				|| zoomVisiblity.booleanValue() != ao.attrZoomVisibility.active
						.booleanValue()
				|| !zoomVisiblityMin.equals(ao.attrZoomVisibility.min)
				|| !zoomVisiblityMax.equals(ao.attrZoomVisibility.max))
			hasChanged = true;

		// With askQuestion, only a Yes answer keeps hasChanged; No or closing the prompt discards
		// the edits made to this layer.
		if (askQuestion && hasChanged) {
			int r;
			hasChanged = false;
			r = JOptionPane.showConfirmDialog(this,
					bundle.getString("SAVE-CHANGES-TEXT"),
					bundle.getString("SAVE-CHANGES"),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
					ResourcesManager.getIcon("InfoDialog", false));

			if (r == JOptionPane.YES_OPTION)
				hasChanged = true;
		}

		if (hasChanged) {
			String m = "";
			// Connection of the active screen, passed to the tag database dialog; it stays empty
			// when there is none.
			ProjectData.obrazovka spojeni = CheckTagGui.aktSpojeni();
			if (spojeni != null)
				m = spojeni.connection;
			// The tag was cleared while one was stored. The old tag's reference is dropped for
			// this layer's row name, keyed by tagDbPrefix plus the view. If no row matches,
			// nothing is dropped, but the tag is still cleared.
			if (opacityTag.isEmpty() && !ao.getAttrOpacityTag().isEmpty()) {
				try {
					Iterator<LayerItemPanelDlg> iterator = layerPanelDlgs
							.iterator();
					while (iterator.hasNext()) {
						LayerItemPanelDlg lip = iterator.next();
						if (lip.getIndex() == selectedLayer) {
							String layer_name = lip.getLayerName();
							ao.projekt.getData().db.decreaseReferenceTag(
									ao.getAttrOpacityTag(),
									ao.tagDbPrefix + ao.getView(), layer_name);
							break;
						}
					}
				} catch (Exception e2) {
				}

				ao.setAttrOpacityTag("");
			} else if (!opacityTag.isEmpty()) {
				// A non-empty tag goes through the tag database dialog with the connection above.
				// Only a false result writes tag, min and max; a true result leaves them as
				// loaded.
				Boolean exists = TagDatabaseDialog.showDialog(ao.projekt,
						opacityTag, m);
				if (!exists) {
					// After the dialog, the tag to use is read from the dialog class's static
					// tagModifiedConn.
					String tag = TagDatabaseDialog.tagModifiedConn;
					try {
						Iterator<LayerItemPanelDlg> iterator = layerPanelDlgs
								.iterator();
						while (iterator.hasNext()) {
							LayerItemPanelDlg lip = iterator.next();
							if (lip.getIndex() == selectedLayer) {
								String layer_name = lip.getLayerName();
								// Moves this layer's reference from the stored tag to the new one
								// in the project's tag database.
								ao.projekt.getData().db.changeReference(
										ao.getAttrOpacityTag(), tag,
										ao.tagDbPrefix + ao.getView(),
										layer_name);
								break;
							}
						}
					} catch (Exception e2) {
					}
					ao.setAttrOpacityTag(tag);
					ao.setAttrOpacityMinS(opacityMin);
					ao.setAttrOpacityMaxS(opacityMax);
				}
			} else
				ao.setAttrOpacityTag(opacityTag);

			// Zoom visibility and access levels are set whichever tag branch ran.
			ao.setAnimZoomVisibility(zoomVisiblity);
			ao.setAttrZoomVisibilityMinS(zoomVisiblityMin);
			ao.setAttrZoomVisibilityMaxS(zoomVisiblityMax);
			ao.attrAccessView.level = accessView;
			ao.attrAccessWrite.level = accessWrite;

			/* OK save changes */
			ao.saveToSVG();

			// Opacity and alignment are written by layer index through LayerObject, separately
			// from the animObject. The canvas is then redrawn so the change shows.
			LayerObject.changeOpacityForLayer(selectedLayer, opacity);
			LayerObject.changeAlignForLayer(selectedLayer, align);
			Editor.getEditor().getHandlesManager().getCurrentHandle()
					.getCanvas().refreshCanvasContent(true, true, null);
		}
		/* END save OPACITY data */
	}

	/*
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initComponents() {
		// Builds the form's components, layouts and listeners. The constructor later replaces
		// several of these layouts, borders and combo models.
		jPanel2 = new JPanel();
		jSplitPaneData = new JSplitPane();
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
		jComboBoxAlign = new JComboBox();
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
		jComboBoxView = new JComboBox();
		jComboBoxWrite = new JComboBox();
		filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
				new Dimension(0, 32767));
		jButtonAccessGroups = new JButton();
		jButtonOK = new JButton();
		jButtonCancel = new JButton();
		jButtonOnlineHelp = new JButton();

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));

		// Closing the window disposes the dialog without saving, the same as Cancel.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle(NbBundle.getMessage(LayersConfigDialog.class,
				"LayersConfigDialog.title")); // NOI18N
		setResizable(false);

		// Divider at 245 pixels, about the 244-pixel width given to the layer list below.
		jSplitPaneData.setDividerLocation(245);

		// Replaced by a BoxLayout in the constructor.
		GroupLayout jPanelBottonsLayout = new GroupLayout(jPanelBottons);
		jPanelBottons.setLayout(jPanelBottonsLayout);
		jPanelBottonsLayout.setHorizontalGroup(jPanelBottonsLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						0, Short.MAX_VALUE));
		jPanelBottonsLayout.setVerticalGroup(jPanelBottonsLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						33, Short.MAX_VALUE));

		jScrollPaneInsides.setBorder(BorderFactory
				.createBevelBorder(BevelBorder.RAISED));

		// White background behind the layer rows.
		jPanelInsides.setBackground(new Color(255, 255, 255));

		// Replaced by a BoxLayout in the constructor.
		GroupLayout jPanelInsidesLayout = new GroupLayout(jPanelInsides);
		jPanelInsides.setLayout(jPanelInsidesLayout);
		jPanelInsidesLayout.setHorizontalGroup(jPanelInsidesLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						244, Short.MAX_VALUE));
		jPanelInsidesLayout.setVerticalGroup(jPanelInsidesLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						424, Short.MAX_VALUE));

		// The rows scroll inside jScrollPaneInsides when they outgrow it.
		jScrollPaneInsides.setViewportView(jPanelInsides);

		GroupLayout jPanelLeftLayout = new GroupLayout(jPanelLeft);
		jPanelLeft.setLayout(jPanelLeftLayout);
		jPanelLeftLayout.setHorizontalGroup(jPanelLeftLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jPanelBottons, -1, -1, Short.MAX_VALUE)
				.addComponent(jScrollPaneInsides, -1, 244, Short.MAX_VALUE));
		// Stacks the row list above the button strip, with 8-pixel gaps.
		jPanelLeftLayout
				.setVerticalGroup(jPanelLeftLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelLeftLayout
										.createSequentialGroup()
										.addComponent(jScrollPaneInsides, -1,
												431, Short.MAX_VALUE)
										.addGap(8, 8, 8)
										.addComponent(jPanelBottons,
												GroupLayout.PREFERRED_SIZE,
												-1, GroupLayout.PREFERRED_SIZE)
										.addGap(8, 8, 8)));

		jSplitPaneData.setLeftComponent(jPanelLeft);

		jPanelRight.setMinimumSize(new Dimension(168, 29));

		jPanelParams.setBorder(BorderFactory
				.createBevelBorder(BevelBorder.RAISED));
		jPanelParams.setMaximumSize(new Dimension(468, 300));
		jPanelParams.setMinimumSize(new Dimension(468, 390));
		jPanelParams.setPreferredSize(new Dimension(468, 420));

		jPanelName.setPreferredSize(new Dimension(282, 90));

		Mnemonics.setLocalizedText(jLabelName, NbBundle.getMessage(
				LayersConfigDialog.class, "LayersConfigDialog.jLabelName.text")); // NOI18N

		// The name can be changed only through the double-click handler below.
		jTextFieldName.setEditable(false);
		jTextFieldName.setText(NbBundle.getMessage(LayersConfigDialog.class,
				"LayersConfigDialog.jTextFieldName.text")); // NOI18N
		jTextFieldName.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		jTextFieldName.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				// Reacts only to double clicks and only while selectedLayer is a valid index; that
				// check uses the row count, which equals the layer count after showPanels.
				if (evt.getClickCount() == 2)
					if (selectedLayer >= 0
							&& selectedLayer < layerPanelDlgs.size()) {
						String response = JOptionPane
								.showInputDialog(
										LayersConfigDialog.this,
										bundle.getString("ENTER NEW LAYER NAME:"),
										bundle.getString("RENAME LAYER"),
										JOptionPane.QUESTION_MESSAGE);

						// null means the input dialog was cancelled, and nothing changes. An empty
						// string is accepted and stored as the name.
						if (response != null) {
							jTextFieldName.setText(response);
							// The name is written through LayerObject and the canvas is redrawn.
							// The matching row's label is updated directly, without rebuilding the
							// rows.
							LayerObject.setLayerName(response, selectedLayer);
							Editor.getEditor().getHandlesManager()
									.getCurrentHandle().getCanvas()
									.refreshCanvasContent(true, true, null);
							Iterator<LayerItemPanelDlg> i = layerPanelDlgs
									.iterator();
							while (i.hasNext()) {
								LayerItemPanelDlg lip = i.next();
								if (lip.getIndex() == selectedLayer) {
									lip.LabelName.setText(response);
									break;
								}
							}
						}
					}
			}
		});

		Mnemonics.setLocalizedText(jLabelOpacity, NbBundle.getMessage(
				LayersConfigDialog.class,
				"LayersConfigDialog.jLabelOpacity.text")); // NOI18N

		// JSlider's default range is 0 to 100, so the label spans 0.00 to 1.00. This listener only
		// updates the label; saveChanges reads the slider itself later.
		jSliderOpacity.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent evt) {
				double opacity = (double) (jSliderOpacity.getValue()) / 100.0;
				updateOpacityLabel(opacity);
			}
		});

		Mnemonics.setLocalizedText(jLabelAlign, NbBundle.getMessage(
				LayersConfigDialog.class,
				"LayersConfigDialog.jLabelAlign.text")); // NOI18N

		// Placeholder model, replaced in the constructor for component frames or hidden for other
		// frames.
		jComboBoxAlign
				.setModel(new DefaultComboBoxModel(new String[] { "Item 1" })); // NOI18N
		jComboBoxAlign.setFocusable(false);

		GroupLayout jPanelNameLayout = new GroupLayout(jPanelName);
		jPanelName.setLayout(jPanelNameLayout);
		jPanelNameLayout
				.setHorizontalGroup(jPanelNameLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelNameLayout
										.createSequentialGroup()
										.addGroup(
												jPanelNameLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																jLabelName)
														.addComponent(
																jLabelAlign))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												jPanelNameLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																jComboBoxAlign,
																0, -1,
																Short.MAX_VALUE)
														.addComponent(
																jTextFieldName))
										.addContainerGap())
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanelNameLayout
										.createSequentialGroup()
										.addComponent(jLabelOpacity)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jSliderOpacity,
												GroupLayout.PREFERRED_SIZE, 0,
												Short.MAX_VALUE).addGap(10, 10,
												10)));
		jPanelNameLayout
				.setVerticalGroup(jPanelNameLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelNameLayout
										.createSequentialGroup()
										.addGap(0, 0, 0)
										.addGroup(
												jPanelNameLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																jLabelName)
														.addComponent(
																jTextFieldName,
																GroupLayout.PREFERRED_SIZE,
																-1,
																GroupLayout.PREFERRED_SIZE))
										.addGap(4, 4, 4)
										.addGroup(
												jPanelNameLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING,
																false)
														.addComponent(
																jSliderOpacity,
																-1, -1,
																Short.MAX_VALUE)
														.addComponent(
																jLabelOpacity,
																-1, -1,
																Short.MAX_VALUE))
										.addGap(4, 4, 4)
										.addGroup(
												jPanelNameLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																jComboBoxAlign,
																GroupLayout.PREFERRED_SIZE,
																-1,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jLabelAlign))
										.addContainerGap()));

		// Replaced in the constructor by a border that draws checkBoxVisibility as its title.
		jPanelVisibility.setBorder(BorderFactory.createTitledBorder(
				NbBundle.getMessage(LayersConfigDialog.class,
						"LayersConfigDialog.jPanelVisibility.border.title"))); // NOI18N
		jPanelVisibility.setMaximumSize(new Dimension(32767, 139));
		jPanelVisibility.setPreferredSize(new Dimension(325, 130));
		jPanelVisibility.setRequestFocusEnabled(false);

		Mnemonics.setLocalizedText(
				jLabel2,
				NbBundle.getMessage(LayersConfigDialog.class,
						"LayersConfigDialog.jLabel2.text")); // NOI18N
		Mnemonics.setLocalizedText(
				jLabel3,
				NbBundle.getMessage(LayersConfigDialog.class,
						"LayersConfigDialog.jLabel3.text")); // NOI18N
		Mnemonics.setLocalizedText(
				jLabel4,
				NbBundle.getMessage(LayersConfigDialog.class,
						"LayersConfigDialog.jLabel4.text")); // NOI18N

		jTextFieldMin.setText(NbBundle.getMessage(LayersConfigDialog.class,
				"LayersConfigDialog.jTextFieldMin.text")); // NOI18N

		jTextFieldMax.setText(NbBundle.getMessage(LayersConfigDialog.class,
				"LayersConfigDialog.jTextFieldMax.text")); // NOI18N

		jTextFieldTag.setText(NbBundle.getMessage(LayersConfigDialog.class,
				"LayersConfigDialog.jTextFieldTag.text")); // NOI18N
		// Keeps the visibility check box in step with the tag text after every key release.
		jTextFieldTag.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				checkBoxVisibility.setSelected(!jTextFieldTag.getText()
						.isEmpty());
				jPanelVisibility.repaint();
			}
		});

		Mnemonics.setLocalizedText(jButtonEquation, NbBundle.getMessage(
				LayersConfigDialog.class,
				"LayersConfigDialog.jButtonEquation.text")); // NOI18N
		jButtonEquation.setFocusPainted(false);
		jButtonEquation.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The tag text field itself is handed to the tag dialog, together with the current
				// handle's path.
				AnimTagJDialog tagDialog = new AnimTagJDialog(
						WindowManager.getDefault().getMainWindow(), true,
						jTextFieldTag, bundle.getString("SET-TAG"), "",
						Editor.getEditor().getHandlesManager()
								.getCurrentHandle().getPath(), true, true,
						false);
				tagDialog.setLocationRelativeTo(LayersConfigDialog.this);
				tagDialog.setVisible(true);
				// Once setVisible returns, the check box is matched to whatever text the tag field
				// now holds.
				checkBoxVisibility.setSelected(!jTextFieldTag.getText()
						.isEmpty());
				jPanelVisibility.repaint();
			}
		});

		GroupLayout jPanelVisibilityLayout = new GroupLayout(jPanelVisibility);
		jPanelVisibility.setLayout(jPanelVisibilityLayout);
		jPanelVisibilityLayout
				.setHorizontalGroup(jPanelVisibilityLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelVisibilityLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanelVisibilityLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanelVisibilityLayout
																		.createSequentialGroup()
																		.addGroup(
																				jPanelVisibilityLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								jLabel4)
																						.addComponent(
																								jLabel3))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(
																				jPanelVisibilityLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								jTextFieldMin)
																						.addComponent(
																								jTextFieldMax)))
														.addGroup(
																jPanelVisibilityLayout
																		.createSequentialGroup()
																		.addComponent(
																				jLabel2)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				jTextFieldTag)))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jButtonEquation,
												GroupLayout.PREFERRED_SIZE, 40,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));
		jPanelVisibilityLayout
				.setVerticalGroup(jPanelVisibilityLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelVisibilityLayout
										.createSequentialGroup()
										.addGap(2, 2, 2)
										.addGroup(
												jPanelVisibilityLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel2)
														.addComponent(
																jTextFieldTag,
																GroupLayout.PREFERRED_SIZE,
																-1,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jButtonEquation))
										.addGap(4, 4, 4)
										.addGroup(
												jPanelVisibilityLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel3)
														.addComponent(
																jTextFieldMin,
																GroupLayout.PREFERRED_SIZE,
																-1,
																GroupLayout.PREFERRED_SIZE))
										.addGap(4, 4, 4)
										.addGroup(
												jPanelVisibilityLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel4)
														.addComponent(
																jTextFieldMax,
																GroupLayout.PREFERRED_SIZE,
																-1,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(32, Short.MAX_VALUE)));

		// Replaced in the constructor by a border that draws checkBoxZoomVisibility as its title.
		jPanelZoomVisibility.setBorder(BorderFactory.createTitledBorder(
				NbBundle.getMessage(LayersConfigDialog.class,
						"LayersConfigDialog.jPanelZoomVisibility.border.title"))); // NOI18N
		jPanelZoomVisibility.setMaximumSize(new Dimension(32767, 2));
		jPanelZoomVisibility.setPreferredSize(new Dimension(468, 2));

		Mnemonics.setLocalizedText(
				jLabel1,
				NbBundle.getMessage(LayersConfigDialog.class,
						"LayersConfigDialog.jLabel1.text")); // NOI18N
		Mnemonics.setLocalizedText(
				jLabel7,
				NbBundle.getMessage(LayersConfigDialog.class,
						"LayersConfigDialog.jLabel7.text")); // NOI18N

		jTextFieldZoomVisibilityMin.setText(NbBundle.getMessage(
				LayersConfigDialog.class,
				"LayersConfigDialog.jTextFieldZoomVisibilityMin.text")); // NOI18N

		jTextFieldZoomVisibilityMax.setText(NbBundle.getMessage(
				LayersConfigDialog.class,
				"LayersConfigDialog.jTextFieldZoomVisibilityMax.text")); // NOI18N

		GroupLayout jPanelZoomVisibilityLayout = new GroupLayout(
				jPanelZoomVisibility);
		jPanelZoomVisibility.setLayout(jPanelZoomVisibilityLayout);
		jPanelZoomVisibilityLayout
				.setHorizontalGroup(jPanelZoomVisibilityLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelZoomVisibilityLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanelZoomVisibilityLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jLabel7)
														.addComponent(jLabel1))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelZoomVisibilityLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING,
																false)
														.addComponent(
																jTextFieldZoomVisibilityMax,
																-1, 90,
																Short.MAX_VALUE)
														.addComponent(
																jTextFieldZoomVisibilityMin))
										.addContainerGap(-1, Short.MAX_VALUE)));
		jPanelZoomVisibilityLayout
				.setVerticalGroup(jPanelZoomVisibilityLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelZoomVisibilityLayout
										.createSequentialGroup()
										.addGap(1, 1, 1)
										.addGroup(
												jPanelZoomVisibilityLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel1)
														.addComponent(
																jTextFieldZoomVisibilityMin,
																GroupLayout.PREFERRED_SIZE,
																-1,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelZoomVisibilityLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel7)
														.addComponent(
																jTextFieldZoomVisibilityMax,
																GroupLayout.PREFERRED_SIZE,
																20,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(16, Short.MAX_VALUE)));

		jPanelAccess
				.setBorder(BorderFactory.createTitledBorder(
						BorderFactory.createEtchedBorder(),
						NbBundle.getMessage(LayersConfigDialog.class,
								"LayersConfigDialog.jPanelAccess.border.title"))); // NOI18N
		jPanelAccess.setMinimumSize(new Dimension(100, 90));
		jPanelAccess.setPreferredSize(new Dimension(325, 90));

		Mnemonics.setLocalizedText(
				jLabel5,
				NbBundle.getMessage(LayersConfigDialog.class,
						"LayersConfigDialog.jLabel5.text")); // NOI18N
		Mnemonics.setLocalizedText(
				jLabel6,
				NbBundle.getMessage(LayersConfigDialog.class,
						"LayersConfigDialog.jLabel6.text")); // NOI18N

		jComboBoxView.setMaximumRowCount(20);
		// Placeholder entries, replaced in the constructor by ProjectData.levelArray.
		jComboBoxView
				.setModel(new DefaultComboBoxModel(new String[] { "Item 1",
						"Item 2", "Item 3", "Item 4" })); // NOI18N
		jComboBoxView.setFocusable(false);

		jComboBoxWrite.setMaximumRowCount(20);
		// Placeholder entries, replaced in the constructor by ProjectData.levelArray.
		jComboBoxWrite
				.setModel(new DefaultComboBoxModel(new String[] { "Item 1",
						"Item 2", "Item 3", "Item 4" })); // NOI18N
		jComboBoxWrite.setFocusable(false);

		jButtonAccessGroups.setIcon(new ImageIcon(getClass().getResource(
				"/org/renvimex/hmi/svgeditor/resources/icons/users.png"))); // NOI18N
		Mnemonics.setLocalizedText(jButtonAccessGroups, NbBundle.getMessage(
				LayersConfigDialog.class,
				"LayersConfigDialog.jButtonAccessGroups.text")); // NOI18N
		jButtonAccessGroups.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonAccessGroups.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Opens the access-groups dialog on currentObject, the layer last loaded by
		// refreshLocalSelection.
		jButtonAccessGroups.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new AccessGroupsDialog(WindowManager.getDefault()
						.getMainWindow(), true, currentObject);
				// The count is recomputed once the dialog constructor has returned.
				updateAccessGroupsButton();
			}
		});

		GroupLayout jPanelAccessLayout = new GroupLayout(jPanelAccess);
		jPanelAccess.setLayout(jPanelAccessLayout);
		jPanelAccessLayout
				.setHorizontalGroup(jPanelAccessLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelAccessLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanelAccessLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jLabel5)
														.addComponent(jLabel6))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelAccessLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																jComboBoxView,
																0, 170,
																Short.MAX_VALUE)
														.addComponent(
																jComboBoxWrite,
																0, -1,
																Short.MAX_VALUE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jButtonAccessGroups,
												GroupLayout.PREFERRED_SIZE, 34,
												GroupLayout.PREFERRED_SIZE)
										.addGap(3, 3, 3))
						.addGroup(
								jPanelAccessLayout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING)
										.addGroup(
												jPanelAccessLayout
														.createSequentialGroup()
														.addGap(0, 308,
																Short.MAX_VALUE)
														.addComponent(filler1,
																GroupLayout.PREFERRED_SIZE,
																-1,
																GroupLayout.PREFERRED_SIZE)
														.addContainerGap(-1,
																Short.MAX_VALUE))));
		jPanelAccessLayout
				.setVerticalGroup(jPanelAccessLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelAccessLayout
										.createSequentialGroup()
										.addGap(3, 3, 3)
										.addGroup(
												jPanelAccessLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel5)
														.addComponent(
																jComboBoxView,
																GroupLayout.PREFERRED_SIZE,
																-1,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelAccessLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel6)
														.addComponent(
																jComboBoxWrite,
																GroupLayout.PREFERRED_SIZE,
																-1,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(19, Short.MAX_VALUE))
						.addGroup(
								jPanelAccessLayout
										.createSequentialGroup()
										.addComponent(jButtonAccessGroups,
												-1, -1, Short.MAX_VALUE)
										.addContainerGap())
						.addGroup(
								jPanelAccessLayout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING)
										.addGroup(
												jPanelAccessLayout
														.createSequentialGroup()
														.addGap(0, 39,
																Short.MAX_VALUE)
														.addComponent(filler1,
																GroupLayout.PREFERRED_SIZE,
																-1,
																GroupLayout.PREFERRED_SIZE)
														.addGap(0, 28,
																Short.MAX_VALUE))));

		GroupLayout jPanelParamsLayout = new GroupLayout(jPanelParams);
		jPanelParams.setLayout(jPanelParamsLayout);
		jPanelParamsLayout
				.setHorizontalGroup(jPanelParamsLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelParamsLayout
										.createSequentialGroup()
										.addGap(4, 4, 4)
										.addGroup(
												jPanelParamsLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING,
																false)
														.addComponent(
																jPanelName,
																-1, 269,
																Short.MAX_VALUE)
														.addComponent(
																jPanelVisibility,
																-1, 269,
																Short.MAX_VALUE)
														.addComponent(
																jPanelZoomVisibility,
																-1, 269,
																Short.MAX_VALUE)
														.addComponent(
																jPanelAccess,
																GroupLayout.PREFERRED_SIZE,
																269,
																GroupLayout.PREFERRED_SIZE))));
		jPanelParamsLayout
				.setVerticalGroup(jPanelParamsLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelParamsLayout
										.createSequentialGroup()
										.addComponent(jPanelName,
												GroupLayout.PREFERRED_SIZE, 98,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jPanelVisibility,
												GroupLayout.PREFERRED_SIZE, 126,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jPanelZoomVisibility,
												GroupLayout.PREFERRED_SIZE, 85,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jPanelAccess,
												GroupLayout.PREFERRED_SIZE, -1,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap(14, Short.MAX_VALUE)));

		jPanelAccess
				.getAccessibleContext()
				.setAccessibleName(
						NbBundle.getMessage(
								LayersConfigDialog.class,
								"LayersConfigDialog.jPanelAccess.AccessibleContext.accessibleName")); // NOI18N
		jPanelAccess
				.getAccessibleContext()
				.setAccessibleDescription(
						NbBundle.getMessage(
								LayersConfigDialog.class,
								"LayersConfigDialog.jPanelAccess.AccessibleContext.accessibleDescription")); // NOI18N

		jButtonOK.setIcon(new ImageIcon(getClass().getResource(
				"/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
		Mnemonics.setLocalizedText(jButtonOK, NbBundle.getMessage(
				LayersConfigDialog.class, "LayersConfigDialog.jButtonOK.text")); // NOI18N
		jButtonOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Saves the shown layer without asking whenever a control differs from what is
				// stored. The document is then marked modified, even if nothing differed.
				saveChanges(false);
				Editor.getEditor().getHandlesManager().getCurrentHandle()
						.setModified(true);
				dispose();
			}
		});

		jButtonCancel.setIcon(new ImageIcon(getClass().getResource(
				"/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
		Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(
				LayersConfigDialog.class,
				"LayersConfigDialog.jButtonCancel.text")); // NOI18N
		jButtonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Only the shown layer's pending edits are dropped; layers already saved while
				// switching between layers stay saved.
				dispose();
			}
		});

		jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource(
				"/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
		Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(
				LayersConfigDialog.class,
				"LayersConfigDialog.jButtonOnlineHelp.text")); // NOI18N
		jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(
				LayersConfigDialog.class,
				"LayersConfigDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
		jButtonOnlineHelp.setFocusPainted(false);
		jButtonOnlineHelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Opens help with a fixed topic key.
				openHelp.openHelp("70");
			}
		});

		GroupLayout jPanelRightLayout = new GroupLayout(jPanelRight);
		jPanelRight.setLayout(jPanelRightLayout);
		jPanelRightLayout
				.setHorizontalGroup(jPanelRightLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelRightLayout
										.createSequentialGroup()
										.addComponent(jPanelParams,
												GroupLayout.PREFERRED_SIZE,
												282, GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, Short.MAX_VALUE))
						.addGroup(
								jPanelRightLayout
										.createSequentialGroup()
										.addContainerGap(-1, Short.MAX_VALUE)
										.addComponent(jButtonOK)
										.addGap(36, 36, 36)
										.addComponent(jButtonOnlineHelp,
												GroupLayout.PREFERRED_SIZE, 30,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(jButtonCancel)
										.addContainerGap()));
		// OK and Cancel share one width.
		jPanelRightLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				jButtonCancel, jButtonOK });

		jPanelRightLayout
				.setVerticalGroup(jPanelRightLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelRightLayout
										.createSequentialGroup()
										.addComponent(jPanelParams, -1, 435,
												Short.MAX_VALUE)
										.addGap(6, 6, 6)
										.addGroup(
												jPanelRightLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanelRightLayout
																		.createParallelGroup(
																				GroupLayout.Alignment.LEADING)
																		.addComponent(
																				jButtonOnlineHelp,
																				GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jButtonCancel))
														.addGroup(
																GroupLayout.Alignment.TRAILING,
																jPanelRightLayout
																		.createSequentialGroup()
																		.addComponent(
																				jButtonOK)
																		.addGap(6,
																				6,
																				6)))));
		// OK, Cancel and help share one height.
		jPanelRightLayout.linkSize(SwingConstants.VERTICAL, new Component[] {
				jButtonCancel, jButtonOK, jButtonOnlineHelp });

		jSplitPaneData.setRightComponent(jPanelRight);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jSplitPaneData));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jSplitPaneData));

		// Sizes the dialog to its preferred layout; setResizable(false) above keeps that size.
		pack();
	}

	/**
	 * Shows on the button how many access groups currentObject holds: view groups plus write
	 * groups. A null object or a null list counts as zero. For example, two view IDs and one write
	 * ID give "3", and a group in both lists counts twice.
	 */
	private void updateAccessGroupsButton() {
		int count = 0;
		if ((currentObject != null)
				&& (currentObject.getAccessViewGroupIDs() != null))
			count += currentObject.getAccessViewGroupIDs().size();
		if ((currentObject != null)
				&& (currentObject.getAccessWriteGroupIDs() != null))
			count += currentObject.getAccessWriteGroupIDs().size();

		jButtonAccessGroups.setText("" + count);
	}
}
