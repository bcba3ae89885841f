package org.renvimex.editor.svgeditor.open;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.Timer;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataOEM;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.panel.DiribetGraphicJPanel;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Panel, ktorý obsahuje formulár pre priradenie linky na elementy SVG editoru
 */
public final class LinkJPanel extends javax.swing.JPanel {

	private JButton jButtonCode;
	private JButton jButtonHeaderCustomize;
	private JButton jButtonRowCallback;
	private JButton jButtonVisuals;
	private JCheckBox jCheckBoxHasLink;
	private JCheckBox jCheckBoxShowHeader;
	private JCheckBox jCheckBoxTopView;
	private JComboBox<String> jComboBoxOpen;
	private JComboBox<String> jComboBoxScreen;
	private JLabel jLabelAAColor;
	private JLabel jLabelCode;
	private JPanel jPanelOther;
	private JPanel jPanelParam;
	private JPanel jPanelTable;
	private JRadioButton jRadioButtonAAColor;
	private JRadioButton jRadioButtonSet;
	private JScrollPane jScrollPaneCode;
	private JSpinner jSpinnerPage;
	private JSpinner jSpinnerZoom;
	private JTextArea jTextAreaCode;

	/**
	 * bundle
	 */
	private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");

	/**
	 * parent
	 */
	private LinkNewJDialog parent;

	/**
	 * projekt
	 */
	private final Project project;

	/**
	 * data projektu pre dialog hlavicky SQL tabulky
	 */
	private ProjectData projectData = null;

	/**
	 * typ editora, v ktorom je zobrazeny formular (text, properties, this)
	 */
	private String panelType;

	/**
	 * jComboBoxScreen
	 */
	private String screen = "";

	/**
	 * jSpinnerPage
	 */
	private Integer page = 1;

	/**
	 * polia aj s JSON drotmi, pre dialogy
	 */
	private AttrOpenData open = null;

	/**
	 * blokuje aktualizacie formulara
	 */
	private boolean block = true;

	/**
	 * http adresa extra HTML alebo SHC suboru
	 */
	private String htmlExternal = new ProjectDataOEM().www;

	/**
	 * HTML kod
	 */
	private String htmlCode = bundle.getString("htmlCode");

	/**
	 * ID div elementu
	 */
	private String divElement = "DivElement0001";

	/**
	 * oknovyView
	 */
	private String view = "";

	/**
	 * defConnection
	 */
	private String defConnection = "";

	/**
	 * Properties panel pre danu grafiku
	 */
	private final DiribetGraphicJPanel panelDiribetGraphic;

	/**
	 * List grafik
	 */
	private List<DiribetAPI.DataGraphics> graphics = null;

	/**
	 * Timer
	 */
	private Timer timerScreen = null;

	/**
	 * refreshState2
	 */
	private void refreshState2() {
		if (block != true) {
			showParam();
			updateOpenTypeControls();
		}
	}

	/**
	 * Coalesces bursts of change events into one update 200 ms after the first; while a timer is
	 * pending, further calls do nothing, and nothing runs while block is true.
	 */
	private void scheduleScreenUpdate() {
		// ak nemam nastartovany timer
		if (block != true && (this.timerScreen == null || timerScreen.isRunning() == false)) {
			// Vytvorim novy timer
			timerScreen = new Timer(200, new ActionListener() {
				@Override
				public final void actionPerformed(ActionEvent evt) {
					// Stops and drops the one-shot timer first, so a call made during this handler
					// can schedule a fresh update.
					timerScreen.stop();
					timerScreen = null;

					boolean refresh = false;

					// ScreenRefresh
					String screenNew = (String) jComboBoxScreen.getSelectedItem();
					// refresh is true only when the selected screen differs from the stored one,
					// or on the first pass when screen is null; ensureDlgView receives it.
					if (screen == null || screen.equals(screenNew) == false) {
						screen = screenNew;
						refresh = true;
					}

					// Fixne osetrenie kedy je Screen null
					if (screen == null) {
						// getSelectedItem returns null on an empty combo, and the equalsIgnoreCase
						// calls below would throw on a null screen.
						screen = "";
					}

					// jComboBoxOpen must have a selected item here; a null selection throws a
					// NullPointerException.
					if (jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-HTML"))) {
						// set code visible
						jLabelCode.setVisible(true);
						jScrollPaneCode.setVisible(true);
						jTextAreaCode.setEnabled(true);
						jButtonCode.setVisible(true);
						// Ukrie panel s detailmi fieldu, lebo je v nom len potvrdzovacie tlacitko
						jPanelOther.setVisible(false);

						// Defaultna Html stranka
						jTextAreaCode.setText(new ProjectDataOEM().www);
						// Picks the code text from the selected screen: the div ID, the external
						// link, the graphics panel, or stored HTML code; each branch also sets the
						// matching label text.
						if (screen.equalsIgnoreCase(bundle.getString("DIVELEMENT"))) {
							jTextAreaCode.setText(divElement);
							jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.textID"));
						} else if (screen.equalsIgnoreCase(bundle.getString("EXTERNAL"))) {
							jTextAreaCode.setText(htmlExternal);
							jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.textLink"));
						} else if (screen.equalsIgnoreCase(bundle.getString("DiribetAPI"))) {
							jLabelCode.setVisible(false);
							jScrollPaneCode.setVisible(false);
							jButtonCode.setVisible(false);
							jPanelOther.setVisible(true);

							// ak nie je add
							if (jPanelOther.getComponentCount() == 0
							|| jPanelOther.getComponent(0).equals(panelDiribetGraphic) == false) {
								// add
								jPanelOther.removeAll();
								// Adds the graphics panel only when it is not already the first
								// child, so repeated updates do not pile up copies.
								jPanelOther.add(panelDiribetGraphic);
							}

							// locale
							String locale = DiribetAPI.getLocaleName();

							// ak este nie su nacitane
							if (graphics == null || graphics.isEmpty()) {
								// Fetches the graphics list only when none is held or it is empty,
								// so an empty server reply is asked for again on the next update.
								graphics = new DiribetAPI().getGraphics(GlobalData.Data.DiribetAPIServer);
							}

							// setPanel
							panelDiribetGraphic.setPanel(locale, graphics);
						} else {
							jTextAreaCode.setText(htmlCode);
							jLabelCode.setText(bundle.getString("LinkNewJDialog.jLabelCode.text"));
						}

						// code browser
						jTextAreaCode.setCaretPosition(0);
					} else if (jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-DatalogView"))) {
						updateOpenTypeControls();
						ensureDlgView(refresh);
						updateDisplayAsType();
					} else if (jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Alarms"))) {
						updateOpenTypeControls();
					} else if (jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Recipe"))) {
						setupRecipeFilters();
					}
				}
			});

			// not repeat, start
			timerScreen.setRepeats(false);
			timerScreen.start();
		}
	}

	private void updatePage() {
		// set value
		page = (Integer) this.jSpinnerPage.getValue();
	}

	/**
	 * panelType update
	 */
	private void updatePanelVisibility() {
		this.jPanelParam.setVisible(jCheckBoxHasLink.isSelected());

		// && binds tighter than ||, so the screen check applies only to the OPEN-HTML case: HTML
		// shows the panel only with the DiribetAPI screen, while Recipe, Timeline, GenericTable
		// and GenericGraph show it for any screen.
		this.jPanelOther.setVisible(jCheckBoxHasLink.isSelected() &&
				(this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Recipe"))
				|| this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Timeline"))
				|| this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-GenericTable"))
				|| this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-GenericGraph"))
				|| this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-HTML"))
				&& this.screen.equalsIgnoreCase(bundle.getString("DiribetAPI"))));

		this.jPanelTable.setVisible(jCheckBoxHasLink.isSelected() && this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Table")));

		// The top-view checkbox is offered only when the form sits in a panel of type "this".
		this.jCheckBoxTopView.setVisible(panelType.equals("this") && jCheckBoxHasLink.isSelected());

		parent.setUsed();
	}

	private void editTagsOrCode() {
		if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-DatalogView"))) {
			TagsJDialog jdialog = new TagsJDialog(WindowManager.getDefault().getMainWindow(), true, this.project, (String) this.jComboBoxScreen.getSelectedItem(), this.open.tags);
			TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

			if (topComponent != null) {
				jdialog.setLocationRelativeTo(topComponent.getRootPane());
			}

			jdialog.setVisible(true);

			if (jdialog.set == true) {
				this.open.tags = jdialog.getTags();
				// Shows the tag list as a comma-separated line; for example, a list printed as
				// "[a, b]" becomes "a,b". Spaces inside tag names are removed as well.
				this.jTextAreaCode.setText(this.open.tags.toString().replace("[", "").replace("]", "").replace(" ", ""));
			}
		} else {
			// Screen index 2 selects the div element mode, and the result goes to divElement; any
			// other index stores the text as the external link.
			CodeJDialog jdialog = new CodeJDialog(WindowManager.getDefault().getMainWindow(), true, jTextAreaCode.getText(), this.jComboBoxScreen.getSelectedIndex() == 2);
			TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

			if (topComponent != null) {
				jdialog.setLocationRelativeTo(topComponent.getRootPane());
			}

			jdialog.setVisible(true);

			if (jdialog.code != null) {
				this.jTextAreaCode.setText(jdialog.code);
				this.jTextAreaCode.setCaretPosition(0);

				if (this.jComboBoxScreen.getSelectedIndex() == 2) {
					this.divElement = jdialog.code;
				} else {
					this.htmlExternal = jdialog.code;
				}
			}
		}
	}

	/**
	 * Screen index 1 holds HTML code, index 2 a div element ID, and any other index the external
	 * link.
	 */
	private void saveCodeText() {
		// Podla indexu ulozim do daneho fieldu
		switch (this.jComboBoxScreen.getSelectedIndex()) {
			case 1 ->
				this.htmlCode = jTextAreaCode.getText();
			case 2 -> {
				String text = jTextAreaCode.getText();
				// Ak text ma novy riadok, odstranim to zo stringu
				if (text.contains("\n")) {
					// Pozicia kurzora
					int caret = jTextAreaCode.getCaretPosition();

					// Vymazem
					jTextAreaCode.setText(text.replace("\n", ""));

					// Ak je kurzor za koncom textu, nastavim ho na posledny znak
					if (caret >= text.length()) {
						// Pulls the caret back inside the shortened text. For "ab\n" (length 3)
						// with the caret at 3, it moves to 2, the end of the two characters left.
						caret = text.length() - 1;
					}

					// Nastavim text
					try {
						// The caret may still exceed the shortened text when several breaks were
						// removed; that exception is dropped and the caret stays where setText
						// left it.
						jTextAreaCode.setCaretPosition(caret);
					} catch (Exception ex) {
						// Ignore
					}
				}

				// Stores the text read before the breaks were removed, so divElement can still
				// hold the line breaks.
				this.divElement = text;
			}
			default ->
				this.htmlExternal = jTextAreaCode.getText();
		}
	}

	/**
	 * jLabelAAColor update
	 */
	private void updateAAColorLabel() {
		this.jLabelAAColor.setVisible(jRadioButtonAAColor.isSelected());
	}

	private void refreshAAColorLabel() {
		this.jLabelAAColor.setVisible(jRadioButtonAAColor.isSelected());
	}

	/**
	 * Choose color
	 */
	private void chooseAAColor() {
		Color color = JColorChooser.showDialog(WindowManager.getDefault().getMainWindow(), this.bundle.getString("ChooseColor"), jLabelAAColor.getBackground());
		if (color != null) {
			this.jLabelAAColor.setBackground(color);
		}
	}

	/**
	 * Nastavenie hlavicky SQL tabulky
	 */
	private void editSqlHeader() {
		// Builds the open data from the form on first use, so the dialogs always get a non-null
		// object to edit.
		if (this.open == null) {
			this.open = data2String();
		}

		SQLHeaderJDialog jdialog = new SQLHeaderJDialog(WindowManager.getDefault().getMainWindow(), true, this.projectData, this.open);
		TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

		if (topComponent != null) {
			jdialog.setLocationRelativeTo(topComponent.getRootPane());
		}

		jdialog.setVisible(true);
	}

	/**
	 * jButtonHeaderCustomize
	 */
	private void updateHeaderButton() {
		jButtonHeaderCustomize.setEnabled(jCheckBoxShowHeader.isSelected());
	}

	/**
	 * Parameter alarmsParameter
	 */
	private void editAlarmsParameter() {
		if (this.open == null) {
			this.open = data2String();
		}

		if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Alarms"))) {
			// Screen index 0 is passed to the dialog as a flag.
			AlarmsParameterJDialog jdialog = new AlarmsParameterJDialog(WindowManager.getDefault().getMainWindow(), true, this.project, this.open, this.jComboBoxScreen.getSelectedIndex() == 0, this.defConnection);
			TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

			if (topComponent != null) {
				jdialog.setLocationRelativeTo(topComponent.getRootPane());
			}

			jdialog.setVisible(true);

			if (jdialog.set) {
				if (this.open.alarmsParam == null) {
					this.open.alarmsParam = new ProjectData.alarmsParameter();
				}

				this.open.alarmsParam.copy(jdialog.param);

				// disableColumns a tiez vo starom hidden
				try {
					// Copies the hidden-column flags from the alarm settings into the hiddenCols
					// JSON, so the older field agrees with the new one.
					Type type_clear = new TypeToken<Map<String, Boolean>>() {}.getType();
					// If hiddenCols is null or not a JSON object, fromJson throws or returns null;
					// the catch below then leaves hiddenCols unchanged.
					Map<String, Boolean> map_clear = new Gson().fromJson(this.open.hiddenCols, type_clear);

					// save
					map_clear.put("acktm", this.open.alarmsParam.disabledColumnsNew.acktm);
					map_clear.put("area", this.open.alarmsParam.disabledColumnsNew.area);
					map_clear.put("atm", this.open.alarmsParam.disabledColumnsNew.atm);
					map_clear.put("av", this.open.alarmsParam.disabledColumnsNew.av);
					map_clear.put("dev", this.open.alarmsParam.disabledColumnsNew.dev);
					map_clear.put("dtm", this.open.alarmsParam.disabledColumnsNew.dtm);
					map_clear.put("dv", this.open.alarmsParam.disabledColumnsNew.dv);
					map_clear.put("link", this.open.alarmsParam.disabledColumnsNew.link);
					map_clear.put("msg", this.open.alarmsParam.disabledColumnsNew.msg);
					map_clear.put("mypos", this.open.alarmsParam.disabledColumnsNew.mypos);
					map_clear.put("stat", this.open.alarmsParam.disabledColumnsNew.stat);
					map_clear.put("sv", this.open.alarmsParam.disabledColumnsNew.sv);
					map_clear.put("v", this.open.alarmsParam.disabledColumnsNew.v);

					// back
					this.open.hiddenCols = new Gson().toJson(map_clear, Map.class);
				} catch (Exception ex) {
					// Ignore
				}
			} else if (jdialog.delete == true) {
				// Delete clears only the alarm settings; the hiddenCols JSON keeps its last flags.
				this.open.alarmsParam = null;
			}

			updateOpenTypeControls();
		}
	}

	/**
	 * rowCallback
	 */
	private void editRowCallback() {
		// typ openu
		int typeOpen = -1;

		// alarms
		if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Alarms"))) {
			// Maps the open type to a code for the row-callback dialog: 0 alarms, 1 datalog, 2
			// recipes, 3 trend, 4 user logs, 5 SQL table, and -1 for any other type.
			typeOpen = 0;
		// datalog
		} else if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-DatalogView"))) {
			typeOpen = 1;
		// recipes
		} else if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-Recipe"))) {
			typeOpen = 2;
		// trend
		} else if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-TrendAdv"))) {
			typeOpen = 3;
		// user logs
		} else if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-UserActions"))) {
			typeOpen = 4;
		// sql table
		} else if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-SQLTable"))) {
			typeOpen = 5;
		}

		// otvorim
		RowCallbackJDialog jdialog = new RowCallbackJDialog(WindowManager.getDefault().getMainWindow(), true, this.project, this.view, this.open == null ? null : this.open.rowClickScript, this.open == null ? null : this.open.rowClickScriptParameters, (String) this.jComboBoxScreen.getSelectedItem(), typeOpen);

		// id top kompenentu
		TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

		// ak existuje
		if (topComponent != null) {
			jdialog.setLocationRelativeTo(topComponent.getRootPane());
		}

		// opendialog
		jdialog.setVisible(true);

		// ak cool
		if (jdialog.set == true) {
			// objekt
			if (this.open == null) {
				// The open data is built only when a callback is confirmed, so cancelling leaves
				// open untouched.
				this.open = data2String();
			}

			// set
			this.open.rowClickScript = jdialog.scriptFunction;
			this.open.rowClickScriptParameters = jdialog.scriptFunctionParameters;
		// zmazal som to
		} else if (jdialog.delete == true) {
			// This branch assumes open is not null, so delete is expected only when a callback
			// already exists.
			this.open.rowClickScript = null;
			this.open.rowClickScriptParameters = null;
		}

		// update text
		this.jButtonRowCallback.setText(this.open != null && this.open.rowClickScript != null && this.open.rowClickScript.isEmpty() == false ? this.bundle.getString("SET") : this.bundle.getString("NOTSET"));
	}

	/**
	 * Otvorenie dialogu pre nastavenie view filtra
	 */
	private void applyOpenType() {
		if (this.open == null) {
			this.open = data2String();
		}

		// datalog
		if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-DatalogView"))) {
			// The argument selects the filter kind: 0 for datalog and 3 for user actions. Other
			// open types get no dialog.
			editViewFilter(0);

		// user actions
		} else if (this.jComboBoxOpen.getSelectedItem().equals(bundle.getString("OPEN-UserActions"))) {
			editViewFilter(3);
		}
	}

	/**
	 * Otvorenie dialogu pre nastavenie vizualu
	 */
	private void editVisuals() {
		// otvorim
		VisualsJDialog jdialog = new VisualsJDialog(WindowManager.getDefault().getMainWindow(), true, this.open);

		// id top kompenentu
		TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

		// ak existuje
		if (topComponent != null) {
			jdialog.setLocationRelativeTo(topComponent.getRootPane());
		}

		// opendialog
		jdialog.setVisible(true);

		// ak cool
		if (jdialog.set == true) {
			// set
			this.open.visuals = jdialog.open.visuals;
		// zmazal som to
		} else if (jdialog.delete == true) {
			this.open.visuals = null;
		}

		// update text
		this.jButtonVisuals.setText(this.open != null && this.open.visuals != null ? this.bundle.getString("SET") : this.bundle.getString("NOTSET"));
	}

	private void updateZoomEnabled2() {
		// update
		this.jSpinnerZoom.setEnabled(jRadioButtonSet.isSelected());
	}

	private void refreshZoomEnabled() {
		// update
		this.jSpinnerZoom.setEnabled(jRadioButtonSet.isSelected());
	}

	private void syncZoomEnabled() {
		// update
		this.jSpinnerZoom.setEnabled(jRadioButtonSet.isSelected());
	}

}
