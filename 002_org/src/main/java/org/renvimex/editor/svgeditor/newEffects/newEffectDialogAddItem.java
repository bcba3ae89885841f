/*
 * Swing dialog for picking one animatable property and its target value, optionally with a new
 * timing group, before an effect item is added. The constructor builds the property catalogue in
 * items, loads the catalogue names into the property combo and installs a renderer that draws
 * separator entries as lines. Choosing a property runs jComboBoxActionPerformed, which shows
 * either a colour swatch for fill and stroke or a number spinner plus a unit box for every other
 * entry. The two checkboxes exclude each other and decide whether the time panel, with its time
 * spinner and easing combo, is shown. OK sets the public process flag and hides the dialog, so the
 * choices stay readable through the public widget fields.
 */
package org.renvimex.editor.svgeditor.newEffects;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.svgeditor.newEffects.easing.easingCombo;
import org.renvimex.editor.svgeditor.newEffects.easing.easingHelpDialog;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Both buttons only hide the dialog rather than dispose it, so the widget state outlives the
 * click; closing through the window frame disposes it instead, because of DISPOSE_ON_CLOSE.
 */
public class newEffectDialogAddItem extends javax.swing.JDialog {

    /**
     * Set to true only by the OK handler, jButton1ActionPerformed; Cancel and the window close
     * button leave it untouched, so a fresh dialog reports false unless OK was pressed.
     */
    public Boolean process = false;

    /**
     * One catalogue row: the property name shown in the combo, an optional unit label and an
     * optional pair of limit values.
     */
    final class EffectItem {

        String name;
        /**
         * Null when the property has no unit; jComboBoxActionPerformed then keeps the unit box
         * hidden, as for opacity.
         */
        String unit;
        /**
         * Null where the entry gives no value; for example, fillOpacity carries 0.0 and 1.0, while
         * width carries only a minimum of 0.0.
         */
        private Double minValue = null;
        private Double maxValue = null;

        public EffectItem(String name, String unit, Double minValue, Double maxValue) {
            this.name = name;
            this.unit = unit;
            this.minValue = minValue;
            this.maxValue = maxValue;
        }
    }
    /**
     * Order here is the order of rows in the property combo; separator rows are stored as ordinary
     * entries and rely on ComboBoxRenderer to be drawn as lines.
     */
    private ArrayList<EffectItem> items = new ArrayList<EffectItem>();
    /**
     * Sentinel name compared with each row's displayed text, so any entry with exactly this name
     * is drawn as a separator line instead of text.
     */
    private final String SEPARATOR = "SEPARATOR";

    /**
     * Creates new form newEffectDialogAddItem
     */
    public newEffectDialogAddItem(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run before any widget is touched, since every widget field is null until
        // initComponents creates it.
        initComponents();

        // Hidden at start because the first catalogue entry, fill, is edited through the colour
        // swatch rather than the spinner.
        jSpinnerValue.setVisible(false);
        // Applies the checkbox's initial unticked state, which keeps the time panel hidden until
        // the box is ticked.
        updateTimeGroupVisibility();

        ((easingCombo)jComboBoxEasing).initMe();

        // Colour properties come first; they are the only ones jComboBoxActionPerformed treats as
        // colours.
        items.add(new EffectItem("fill", null, null, null));
        items.add(new EffectItem("stroke", null, null, null));

        // Each separator adds a row to the combo between groups of related properties; the
        // catalogue holds 8 of them.
        items.add(new EffectItem(SEPARATOR, null, null, null));

        items.add(new EffectItem("opacity", null, null, null));
        // fillOpacity and strokeOpacity are the only entries given both limits, 0.0 and 1.0;
        // opacity itself gets none.
        items.add(new EffectItem("fillOpacity", null, 0.0, 1.0));
        items.add(new EffectItem("strokeOpacity", null, 0.0, 1.0));

        items.add(new EffectItem(SEPARATOR, null, null, null));

        // Size-like entries carry the unit px and a minimum of 0.0, with no maximum.
        items.add(new EffectItem("width", "px", 0.0, null));
        items.add(new EffectItem("height", "px", 0.0, null));

        items.add(new EffectItem(SEPARATOR, null, null, null));

        // Translate entries carry a unit but no limits at all, and the rotate entries below do the
        // same.
        items.add(new EffectItem("translateX", "px", null, null));
        items.add(new EffectItem("translateY", "px", null, null));
        items.add(new EffectItem("translateZ", "px", null, null));

        items.add(new EffectItem(SEPARATOR, null, null, null));
        
        // The text "0-1" is shown as the unit label in the unit box for the scale entries.
        items.add(new EffectItem("scale", "0-1", 0.0, null));
        items.add(new EffectItem("scaleX", "0-1", 0.0, null));
        items.add(new EffectItem("scaleY", "0-1", 0.0, null));
        
        items.add(new EffectItem(SEPARATOR, null, null, null));

        items.add(new EffectItem("rotateZ", "deg", null, null));
        items.add(new EffectItem("rotateX", "deg", null, null));
        items.add(new EffectItem("rotateY", "deg", null, null));

        items.add(new EffectItem(SEPARATOR, null, null, null));

        // fontSize is the only entry whose minimum is 1.0 rather than 0.0.
        items.add(new EffectItem("fontSize", "px", 1.0, null));

        items.add(new EffectItem(SEPARATOR, null, null, null));

        items.add(new EffectItem("x", "px", 0.0, null));
        items.add(new EffectItem("y", "px", 0.0, null));

        items.add(new EffectItem("cx", "px", 0.0, null));
        items.add(new EffectItem("cy", "px", 0.0, null));
        items.add(new EffectItem("r", "px", 0.0, null));

        items.add(new EffectItem("rx", "px", 0.0, null));
        items.add(new EffectItem("ry", "px", 0.0, null));

        items.add(new EffectItem("x1", "px", 0.0, null));
        items.add(new EffectItem("x2", "px", 0.0, null));
        items.add(new EffectItem("y1", "px", 0.0, null));
        items.add(new EffectItem("y2", "px", 0.0, null));

        items.add(new EffectItem(SEPARATOR, null, null, null));

        items.add(new EffectItem("strokeDasharray", "px", 0.0, null));
        items.add(new EffectItem("strokeDashoffset", "px", 0.0, null));
        items.add(new EffectItem("strokeWidth", "px", 0.0, null));
        // strokeMiterlimit has a minimum but no unit, so its spinner appears without a unit box.
        items.add(new EffectItem("strokeMiterlimit", null, 0.0, null));

        items.add(new EffectItem("startOffset", "%", 0.0, null));



        // Discards the fixed list set in initComponents, which differs from the catalogue (it has
        // skewX and skewY but no strokeWidth), so items is the only source of rows. Clearing and
        // adding both reach jComboBoxActionPerformed through the combo's listener: it returns
        // early while nothing is selected, then sets up the editors once the first added name
        // becomes the selection.
        jComboBox.removeAllItems();
        for (EffectItem item : items) {
            jComboBox.addItem(item.name);
        }

        // Installed after the names are loaded; without it the separator rows would show the
        // literal text SEPARATOR.
        jComboBox.setRenderer(new ComboBoxRenderer());

        // Centres the dialog over the top component registered as ProjectTopComponent; if that is
        // not found, the dialog keeps the position it had after pack.
        TopComponent t = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (t != null) {
            setLocationRelativeTo(t.getRootPane());
        }
    }

    // shows the time group panel only while the add-new-time-group checkbox is selected
    private void updateTimeGroupVisibility() {
        if (jCheckBoxAddNewTimeGroup.isSelected()) {
            jPanelTimeGroup.setVisible(true);
        } else {
            jPanelTimeGroup.setVisible(false);
        }
    }

    /**
     * One renderer serves all rows. Separator rows get a single shared JSeparator, and every other
     * row gets this same label, recoloured and given new text on each call.
     */
    class ComboBoxRenderer extends JLabel implements ListCellRenderer {

        private JSeparator separator;

        public ComboBoxRenderer() {
            // Opaque so the background set for selected rows is actually painted; a JLabel is
            // transparent by default.
            setOpaque(true);
            setBorder(new EmptyBorder(1, 1, 1, 1));
            separator = new JSeparator(JSeparator.HORIZONTAL);
        }

        public Component getListCellRendererComponent(
                JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {

            // A null value, such as the combo with no selection, renders as empty text instead of
            // failing on toString.
            String str = (value == null) ? "" : value.toString();
            // Rows equal to SEPARATOR return the shared line without selection colours, so a
            // highlighted separator looks the same as an unselected one.
            if (SEPARATOR.equals(str)) {
                return separator;
            } else {
                // Colours are reset on every call because the label is reused; without the else
                // branch, a previously selected row's colours would carry over to the next row
                // painted.
                if (isSelected) {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                } else {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }

                setFont(list.getFont());
                setText(str);
            }
            return this;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jComboBox = new javax.swing.JComboBox<String>();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        jSpinnerValue = new javax.swing.JSpinner();
        jLabelColor = new javax.swing.JLabel();
        jCheckBoxAddNewTimeGroup = new javax.swing.JCheckBox();
        jCheckBoxFinishSection = new javax.swing.JCheckBox();
        jComboBox1 = new javax.swing.JComboBox<String>();
        jPanelTimeGroup = new javax.swing.JPanel();
        jButtonHelp = new javax.swing.JButton();
        jComboBoxEasing = new easingCombo();
        jLabelEasing = new javax.swing.JLabel();
        jLabelTime = new javax.swing.JLabel();
        jSpinnerValueTime = new javax.swing.JSpinner();
        jLabelProcent = new javax.swing.JLabel();
        jButtonOnlineHelp = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.title")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jLabel1.text")); // NOI18N

        // The catalogue loaded later has 41 rows, 8 of them separators, so the popup scrolls past
        // 20 visible rows.
        jComboBox.setMaximumRowCount(20);
        // This fixed list is shown only until the constructor clears it and loads the names from
        // items.
        jComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "fill", "stroke", "opacity", "fillOpacity","strokeOpacity","width", "height","translateX", "translateY", "scale", "scaleX","scaleY", "rotateZ", "skewX", "skewY","rotateX","rotateY","translateZ","fontSize","x","y","cx","cy","r","rx","ry","x1","x2","y1","y2"," " }));
        jComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jButton1.text")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButton2, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jButton2.text")); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jLabel4.text")); // NOI18N

        // Double model starting at 0.0 with step 1.0 and no minimum or maximum on the model
        // itself.
        jSpinnerValue.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        // The background of this label is where a chosen colour is kept; it starts as white.
        jLabelColor.setBackground(new java.awt.Color(255, 255, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelColor, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jLabelColor.text")); // NOI18N
        jLabelColor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Needed for the background colour to be painted at all.
        jLabelColor.setOpaque(true);

        jLabelColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent e) 
            { 
            // The chooser opens with no parent window and always starts at white, not at the
            // swatch's current colour.
            Color newColor = JColorChooser.showDialog( 
            null,
            "Choose Color",
            Color.white);

            // Null means the chooser was cancelled, so the previous colour stays.
            if ( newColor != null )
            {
            jLabelColor.setBackground( newColor ); 
            }
            }
            });
            // The ticked state of this box is what shows the time panel, through
            // jCheckBoxAddNewTimeGroupActionPerformed.
            org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAddNewTimeGroup, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jCheckBoxAddNewTimeGroup.text")); // NOI18N
            jCheckBoxAddNewTimeGroup.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jCheckBoxAddNewTimeGroupActionPerformed(evt);
                }
            });

            org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxFinishSection, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jCheckBoxFinishSection.text")); // NOI18N
            jCheckBoxFinishSection.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jCheckBoxFinishSectionActionPerformed(evt);
                }
            });

            // Starting units only; jComboBoxActionPerformed replaces them with the single unit of
            // the chosen property.
            jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "px", "%" }));

            org.openide.awt.Mnemonics.setLocalizedText(jButtonHelp, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jButtonHelp.text")); // NOI18N
            jButtonHelp.setFocusPainted(false);
            jButtonHelp.setMargin(new java.awt.Insets(2, 10, 2, 10));
            jButtonHelp.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jButtonHelpActionPerformed(evt);
                }
            });

            // Initial model, set before the constructor calls initMe on this easingCombo.
            jComboBoxEasing.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "\t\t\t\t\t" }));

            org.openide.awt.Mnemonics.setLocalizedText(jLabelEasing, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jLabelEasing.text")); // NOI18N

            org.openide.awt.Mnemonics.setLocalizedText(jLabelTime, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jLabelTime.text")); // NOI18N

            // Same unbounded Double model as the value spinner; it holds the time value shown
            // beside jLabelProcent.
            jSpinnerValueTime.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

            org.openide.awt.Mnemonics.setLocalizedText(jLabelProcent, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jLabelProcent.text")); // NOI18N

            // Time panel layout: time label, spinner and jLabelProcent on one row, then the easing
            // label, then the easing combo beside its help button.
            javax.swing.GroupLayout jPanelTimeGroupLayout = new javax.swing.GroupLayout(jPanelTimeGroup);
            jPanelTimeGroup.setLayout(jPanelTimeGroupLayout);
            jPanelTimeGroupLayout.setHorizontalGroup(
                jPanelTimeGroupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelTimeGroupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanelTimeGroupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelTimeGroupLayout.createSequentialGroup()
                            .addComponent(jComboBoxEasing, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButtonHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanelTimeGroupLayout.createSequentialGroup()
                            .addGroup(jPanelTimeGroupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jLabelEasing)
                                .addGroup(jPanelTimeGroupLayout.createSequentialGroup()
                                    .addComponent(jLabelTime)
                                    .addGap(9, 9, 9)))
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(jSpinnerValueTime, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jLabelProcent)))
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
            jPanelTimeGroupLayout.setVerticalGroup(
                jPanelTimeGroupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelTimeGroupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanelTimeGroupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jSpinnerValueTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelProcent)
                        .addComponent(jLabelTime))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(jLabelEasing)
                    .addGap(6, 6, 6)
                    .addGroup(jPanelTimeGroupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBoxEasing, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButtonHelp))
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );

            // The icon is loaded from the class path when the dialog is created.
            jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
            org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jButtonOnlineHelp.text")); // NOI18N
            jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jButtonOnlineHelp.toolTipText")); // NOI18N
            jButtonOnlineHelp.setFocusPainted(false);
            jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jButtonOnlineHelpActionPerformed(evt);
                }
            });

            javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
            getContentPane().setLayout(layout);
            // Main column, top to bottom: property label and combo, colour swatch, value spinner
            // with unit box, the two checkboxes around the time panel, and finally OK, online help
            // and Cancel on one row.
            layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(jSpinnerValue, javax.swing.GroupLayout.PREFERRED_SIZE, 104, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel4)
                            .addComponent(jComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 178, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelColor, javax.swing.GroupLayout.PREFERRED_SIZE, 178, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCheckBoxAddNewTimeGroup)
                            .addComponent(jCheckBoxFinishSection)
                            .addComponent(jComboBox1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addComponent(jPanelTimeGroup, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(jButton2)
                            .addContainerGap()))
                    )
            );

            // Gives the property combo and the colour swatch the same width, so both fill the same
            // column width.
            layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jComboBox, jLabelColor});

            layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jLabel4)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jLabelColor, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jSpinnerValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jCheckBoxAddNewTimeGroup)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanelTimeGroup, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jCheckBoxFinishSection)
                    .addGap(18, 18, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jButtonOnlineHelp)
                        .addComponent(jButton2)
                        .addComponent(jButton1))
                    .addContainerGap())
            );

            // Makes the three bottom buttons the same height.
            layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButton1, jButton2, jButtonOnlineHelp});

            // Sizes the dialog to its preferred layout before the constructor positions it.
            pack();
        }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs whenever the property combo's selection changes, including while the constructor
     * refills it. It swaps which value editor is visible and loads the unit for numeric
     * properties.
     */
    private void jComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxActionPerformed
        String selected = (String) jComboBox.getSelectedItem();
        // Null while the combo is empty, as during removeAllItems in the constructor.
        if (selected == null) {
            return;
        }

        // Whole-string, case-insensitive match, so "fillOpacity" falls through to the numeric
        // branch.
        if (selected.equalsIgnoreCase("fill") || selected.equalsIgnoreCase("stroke")) {
            jLabelColor.setVisible(true);
            jSpinnerValue.setVisible(false);
            jComboBox1.setVisible(false);

        } else {
            jLabelColor.setVisible(false);
            jSpinnerValue.setVisible(true);
            // Hidden first so a property without a unit, such as opacity, does not keep the
            // previous property's unit box.
            jComboBox1.setVisible(false);
            // Scans the whole catalogue by name. For "width" it finds "px", replaces the unit box
            // contents with that single entry and shows it; for "strokeMiterlimit" the unit is
            // null, so the box stays hidden. If several entries matched, the last would win, since
            // each match clears the box first.
            for (EffectItem item : items) {
                if (item.name.equalsIgnoreCase(selected)&&item.unit!=null) {
                    jComboBox1.removeAllItems();
                    jComboBox1.addItem(item.unit);
                    jComboBox1.setVisible(true);
                }
            }
        }
        // Relayout is needed because the visibility changes alter which components take up space
        // in the GroupLayout.
        revalidate();
        this.repaint();
    }//GEN-LAST:event_jComboBoxActionPerformed

    /**
     * Ticking this box unticks the finish-section box, but unticking it leaves the other box
     * alone, so both can end up clear. setSelected does not fire the other box's action listener,
     * so the panel visibility is refreshed here directly.
     */
    private void jCheckBoxAddNewTimeGroupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAddNewTimeGroupActionPerformed
        if (jCheckBoxAddNewTimeGroup.isSelected()) {
            jCheckBoxFinishSection.setSelected(false);
        }
        updateTimeGroupVisibility();
    }//GEN-LAST:event_jCheckBoxAddNewTimeGroupActionPerformed

    /**
     * The mirror rule: ticking finish-section clears the time-group box, which also hides the time
     * panel through updateTimeGroupVisibility.
     */
    private void jCheckBoxFinishSectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxFinishSectionActionPerformed
        if (jCheckBoxFinishSection.isSelected()) {
            jCheckBoxAddNewTimeGroup.setSelected(false);
        }
        updateTimeGroupVisibility();
    }//GEN-LAST:event_jCheckBoxFinishSectionActionPerformed

    private void jButtonHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonHelpActionPerformed
        // The help dialog is constructed as modal, owned by the main window; nothing else is
        // called on it here.
        easingHelpDialog dialog = new easingHelpDialog((JFrame)WindowManager.getDefault().getMainWindow(), true);
    }//GEN-LAST:event_jButtonHelpActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // The flag is set before hiding because, for a modal dialog, setVisible(false) lets the
        // blocked setVisible(true) call return, and process must already be true by then.
        process=true;
        this.setVisible(false);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Cancel path: hides the dialog and leaves process as it was.
        this.setVisible(false);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Passes the fixed key "37" to openHelp.openHelp.
        openHelp.openHelp("37");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButtonHelp;
    private javax.swing.JButton jButtonOnlineHelp;
    /**
     * The public widgets below hold the user's choices once the dialog is hidden: property,
     * colour, value, time, easing and both checkboxes.
     */
    public javax.swing.JCheckBox jCheckBoxAddNewTimeGroup;
    public javax.swing.JCheckBox jCheckBoxFinishSection;
    /**
     * Holds the catalogue names including SEPARATOR rows, so the selected item can be a separator
     * name.
     */
    public javax.swing.JComboBox jComboBox;
    private javax.swing.JComboBox jComboBox1;
    public javax.swing.JComboBox jComboBoxEasing;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel4;
    /**
     * The chosen colour is available only as this label's background.
     */
    public javax.swing.JLabel jLabelColor;
    private javax.swing.JLabel jLabelEasing;
    public javax.swing.JLabel jLabelProcent;
    public javax.swing.JLabel jLabelTime;
    private javax.swing.JPanel jPanelTimeGroup;
    /**
     * Visible only for non-colour properties; its model holds Double values.
     */
    public javax.swing.JSpinner jSpinnerValue;
    public javax.swing.JSpinner jSpinnerValueTime;
    // End of variables declaration//GEN-END:variables
}
