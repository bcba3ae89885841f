/*
 * Edits the false and true display texts of a boolean parameter, both for the default language and
 * for each project translation, and keeps them in one BoolData object that is exchanged as Gson
 * JSON through setParam and getParam. The language combo box selects which pair of texts the two
 * fields show; languageChanged refreshes the fields through updateTexts, and key releases in
 * either field write the text back into BoolData. After each edit, saveParameter pushes the
 * BoolData into the TagObj, but only when a tag was given and saving was requested.
 */
package org.renvimex.datamodule.panels;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.Map;
import java.util.ResourceBundle;

import org.renvimex.datamodule.objects.BoolData;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;

/**
 * JPanel for manipulation with Boolean parameters.
 */
public class ParamBooleanJPanel extends javax.swing.JPanel
{

	/**
	 * Creates new form ParamBooleanJPanel for configuration of parameter of
	 * boolean type
	 *
	 * @param project Project (for access to translations etc.)
	 */
	public ParamBooleanJPanel(Project project)
	{
		this.initComponents();
		// Must be set before ParamJPanelPom, which reads the project's translations to fill the
		// combo box.
		this.project = project;
		ParamJPanelPom(null);
		// Saves stay suppressed until construction is complete; the field starts out true.
		block = false;
	}

	/**
	 * Creates new form ParamBooleanJPanel for configuration of parameter of
	 * boolean type
	 *
	 * @param tagObj Tag to configure (and get access to project)
	 * @param save Save parameter directly to tag object
	 */
	public ParamBooleanJPanel(TagObj tagObj, boolean save)
	{
		this.initComponents();
		// Keeping the tag lets later edits be written straight back into it by saveParameter.
		this.tagObj = tagObj;
		this.saving = save;
		this.project = tagObj.getProject();
		// The tag argument is ignored by this method; only the project set just above is used.
		this.ParamJPanelPom(tagObj);

		String json;
		try
		{

			// Round-trips the tag's current BoolData through JSON so setParam parses it into a
			// fresh instance. Any failure is swallowed, leaving boolData null until an edit or
			// getter creates an empty one.
			json = new Gson().toJson(tagObj.getBoolParam(), BoolData.class);
			this.setParam(json);
		}
		catch (Exception ex)
		{

		}

		block = false;
	}

	/**
	 * Fills the language selector with the default entry and the project
	 * translations.
	 *
	 * @param tagObj Not used
	 */
	public final void ParamJPanelPom(TagObj tagObj)
	{
		// Clears the designer's placeholder items, so index 0 is always the default entry and each
		// later item is built as "value (key)". updateTexts and both text handlers rebuild the
		// same label to find the key.
		this.jComboBoxLanguagesBool.removeAllItems();
		this.jComboBoxLanguagesBool.addItem(bundle.getString("DEFAULT"));
		for (Map.Entry<String, String> entrySet : project.getData().translations.entrySet())
		{
			String key = entrySet.getKey();
			String value = entrySet.getValue();
			this.jComboBoxLanguagesBool.addItem(value + " (" + key + ")");
		}
	}

	/**
	 * Sets new parameter for configuration
	 *
	 * @param param New value of parameter
	 */
	public final void setParam(String param)
	{

		try
		{
			// If parsing throws, boolData keeps its previous value; only a null result or an unset
			// field is replaced by an empty BoolData.
			boolData = new Gson().fromJson(param, BoolData.class);
		}
		catch (Exception ex)
		{
		}

		if (boolData == null)
		{
			boolData = new BoolData();
		}

		// Shows the texts for whatever language is currently selected, so loading a parameter does
		// not reset the combo box.
		updateTexts();
	}

	/**
	 * Gets current value of the configuration
	 *
	 * @return Value of the configuration
	 */
	public String getParam()
	{
		// Lazily creating the object means callers always get JSON for a BoolData, never for null.
		if (boolData == null)
		{
			boolData = new BoolData();
		}

		return new Gson().toJson(boolData, BoolData.class);
	}

	/**
	 * Saves current values into assigned tags.
	 */
	public void saveParameter()
	{
		// The flag comes from the second constructor's save argument. The project-only constructor
		// leaves it false, so edits made there are never pushed anywhere.
		this.saveParameter(this.saving);
	}

	/**
	 * Saves current values into assigned tags.
	 *
	 * @param SaveNow If true, then values will be saved as well as for object
	 * creation
	 */
	public void saveParameter(boolean SaveNow)
	{
		if (this.block)
		{
			return;
		}

		// With no tag, as after the project-only constructor, the values stay in this panel and
		// are read through getParam.
		if (SaveNow && this.tagObj != null)
		{
			if (boolData == null)
			{
				boolData = new BoolData();
			}
			tagObj.setParam(boolData);
		}
	}

	private void updateTexts()
	{
		try
		{
			// Index 0 is the default entry and shows the untranslated texts. Every other index is
			// matched by label against the project translations.
			if (this.jComboBoxLanguagesBool.getSelectedIndex() == 0)
			{
				this.jTextFieldFalseText.setText(boolData.textFalse);
				this.jTextFieldTrueText.setText(boolData.textTrue);
			}
			else
			{
				String selected = (String) this.jComboBoxLanguagesBool.getSelectedItem();
				for (Map.Entry<String, String> entrySet : project.getData().translations.entrySet())
				{
					String key = entrySet.getKey();
					String value = entrySet.getValue();
					String item = value + " (" + key + ")";
					if (item.equals(selected))
					{
						// The translation list holds the false text at index 0 and the true text
						// at index 1.
						LinkedList<String> l = boolData.translation.get(key);
						if (l == null)
						{
							// A language with no stored texts shows the placeholders "false" and
							// "true". They are not written into boolData until the user edits a
							// field.
							l = new LinkedList<String>();
							l.add("false");
							l.add("true");
						}
						this.jTextFieldFalseText.setText(l.get(0));
						this.jTextFieldTrueText.setText(l.get(1));
						// Stops at the first matching label. Exceptions are swallowed, so a null
						// boolData or a list shorter than two leaves one or both fields unchanged.
						return;
					}
				}
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		jPanelBoolean = new javax.swing.JPanel();
		jLabel3 = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		jTextFieldFalseText = new javax.swing.JTextField();
		jTextFieldTrueText = new javax.swing.JTextField();
		jLabel5 = new javax.swing.JLabel();
		jComboBoxLanguagesBool = new javax.swing.JComboBox<String>();

		setMinimumSize(new java.awt.Dimension(150, 140));
		setPreferredSize(new java.awt.Dimension(220, 350));

		jPanelBoolean.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanelBoolean.setMinimumSize(new java.awt.Dimension(140, 155));
		jPanelBoolean.setPreferredSize(new java.awt.Dimension(150, 144));

		org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(ParamBooleanJPanel.class, "ParamBooleanJPanel.jLabel3.text")); // NOI18N

		org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(ParamBooleanJPanel.class, "ParamBooleanJPanel.jLabel4.text")); // NOI18N

		jTextFieldFalseText.setText(org.openide.util.NbBundle.getMessage(ParamBooleanJPanel.class, "ParamBooleanJPanel.jTextFieldFalseText.text")); // NOI18N
		jTextFieldFalseText.addKeyListener(new java.awt.event.KeyAdapter()
		{
			public void keyReleased(java.awt.event.KeyEvent evt)
			{
				falseTextChanged();
			}
		});

		jTextFieldTrueText.setText(org.openide.util.NbBundle.getMessage(ParamBooleanJPanel.class, "ParamBooleanJPanel.jTextFieldTrueText.text")); // NOI18N
		jTextFieldTrueText.addKeyListener(new java.awt.event.KeyAdapter()
		{
			public void keyReleased(java.awt.event.KeyEvent evt)
			{
				trueTextChanged();
			}
		});

		org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(ParamBooleanJPanel.class, "ParamBooleanJPanel.jLabel5.text")); // NOI18N

		// These placeholder items exist only until ParamJPanelPom replaces them.
		jComboBoxLanguagesBool.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4" }));
		// With focus disabled, the combo box never takes keyboard focus.
		jComboBoxLanguagesBool.setFocusable(false);
		// Every change of the selected language reloads both text fields from boolData.
		jComboBoxLanguagesBool.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				languageChanged();
			}
		});

		javax.swing.GroupLayout jPanelBooleanLayout = new javax.swing.GroupLayout(jPanelBoolean);
		jPanelBoolean.setLayout(jPanelBooleanLayout);
		jPanelBooleanLayout.setHorizontalGroup(
			jPanelBooleanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelBooleanLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelBooleanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(jLabel3)
					.addComponent(jLabel4)
					.addComponent(jLabel5))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelBooleanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(jComboBoxLanguagesBool, javax.swing.GroupLayout.Alignment.TRAILING, 0, -1, Short.MAX_VALUE)
					.addComponent(jTextFieldTrueText)
					.addComponent(jTextFieldFalseText, javax.swing.GroupLayout.DEFAULT_SIZE, 636, Short.MAX_VALUE))
				.addContainerGap())
		);
		jPanelBooleanLayout.setVerticalGroup(
			jPanelBooleanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanelBooleanLayout.createSequentialGroup()
				.addGap(32, 32, 32)
				.addGroup(jPanelBooleanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jComboBoxLanguagesBool, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel5))
				.addGap(18, 18, 18)
				.addGroup(jPanelBooleanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel3)
					.addComponent(jTextFieldFalseText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(10, 10, 10)
				.addGroup(jPanelBooleanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel4)
					.addComponent(jTextFieldTrueText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(228, Short.MAX_VALUE))
		);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(jPanelBoolean, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(jPanelBoolean, javax.swing.GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
		);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Runs on each key release, so boolData always mirrors the field text typed so far.
	 */
	private void falseTextChanged(){
		if (boolData == null){
			boolData = new BoolData();
		}
		
		// With the default entry selected, only textFalse changes and translations are untouched.
		if (this.jComboBoxLanguagesBool.getSelectedIndex() == 0)
		{
			boolData.textFalse = this.jTextFieldFalseText.getText();
		}
		else
		{
			for (Map.Entry<String, String> entrySet : project.getData().translations.entrySet())
			{
				String key = entrySet.getKey();
				String value = entrySet.getValue();
				String item = value + " (" + key + ")";
				// The loop does not break, so every translation whose rebuilt label matches the
				// selection receives the text.
				if (item.equals((String) this.jComboBoxLanguagesBool.getSelectedItem()))
				{
					key = entrySet.getKey();
					// The third argument is false here and true in trueTextChanged, marking which
					// text of the pair is set.
					boolData.setText(key, this.jTextFieldFalseText.getText(), false, false);
				}
			}
		}
		// Goes through the saving flag, so the tag is updated on every keystroke only when the
		// panel was built with save set to true.
		this.saveParameter();
				
	}

	private void trueTextChanged(){
		if (boolData == null){
			boolData = new BoolData();
		}

		if (this.jComboBoxLanguagesBool.getSelectedIndex() == 0)
		{
			// Mirrors falseTextChanged for the true text.
			boolData.textTrue = this.jTextFieldTrueText.getText();
		}
		else
		{
			for (Map.Entry<String, String> entrySet : project.getData().translations.entrySet())
			{
				String key = entrySet.getKey();
				String value = entrySet.getValue();
				String item = value + " (" + key + ")";
				if (item.equals((String) this.jComboBoxLanguagesBool.getSelectedItem()))
				{
					key = entrySet.getKey();
					// Passing true selects the true text of the pair for this language key.
					boolData.setText(key, this.jTextFieldTrueText.getText(), true, false);
				}
			}
		}
		this.saveParameter();
	}
	
	private void languageChanged(){ 
		// Switching language only refreshes the fields and writes nothing back.
		updateTexts();
	}
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JComboBox<String> jComboBoxLanguagesBool;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JPanel jPanelBoolean;
	private javax.swing.JTextField jTextFieldFalseText;
	private javax.swing.JTextField jTextFieldTrueText;
	// End of variables declaration//GEN-END:variables

	private final java.util.ResourceBundle bundle = ResourceBundle.getBundle(
		"org/renvimex/datamodule/tagdb/Bundle");
	/**
	 * Gives access to the translations map, whose key order decides both the combo box order and
	 * the label search.
	 */
	private Project project;
	/**
	 * Stays null for the project-only constructor, which turns saveParameter into a no-op.
	 */
	private TagObj tagObj = null;
	/**
	 * Starts as true so that no save can reach the tag while the constructor is still loading the
	 * initial values.
	 */
	private boolean block = true;
	/**
	 * Null until setParam, a getter or an edit creates it. updateTexts catches the null case and
	 * leaves the fields as they are.
	 */
	private BoolData boolData = null;
	private boolean saving = false;
}
