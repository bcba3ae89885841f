/*
 * Shows the result of an alarm import as two side-by-side panels, analog on the left and digital
 * on the right of a split pane. Each panel shows the caller's summary text and, when its error map
 * is not empty, a two-column table of tag and error message with one row per map entry. An empty
 * map hides that panel's table entirely. Once layout has run, a queued task moves the divider to
 * the middle of the pane. Both maps must be non-null, because isEmpty is called on each.
 */
package org.renvimex.myscadaproject.xls;

import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.renvimex.datamodule.ProjectDataConstants;

/**
 * Dialog informující o tom, které poplachy se podařilo načíst a které ne.
 */
public class ImportCASInfoJDialog extends JDialog
{
    /**
     * Provides the TAG2 and ERROR column headers for both error tables.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/xls/Bundle");

    /** Creates new form ImportCASInfoJDialog */
    public ImportCASInfoJDialog(final java.awt.Frame parent, boolean modal, String analogInfo, Map<String, String> analogError, String digitalInfo, Map<String, String> digitalError)
    {
        super(parent, modal);

        jButtonClose = new javax.swing.JButton();
        jSplitPaneType = new javax.swing.JSplitPane();
        jPanelAnalog = new javax.swing.JPanel();
        jLabelImportedAnalog = new javax.swing.JLabel();
        jScrollPaneNotImportedAnalog = new javax.swing.JScrollPane();
        jTableNotImportedAnalog = new javax.swing.JTable();
        jPanelDigital = new javax.swing.JPanel();
        jLabelImportedDigital = new javax.swing.JLabel();
        jScrollPaneNotImportedDigital = new javax.swing.JScrollPane();
        jTableNotImportedDigital = new javax.swing.JTable();

        // Closing the window disposes it, the same as the Close button's listener does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(ImportCASInfoJDialog.class, "ImportCASInfoJDialog.title"));

        // The icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and building the ImageIcon fails.
        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(ImportCASInfoJDialog.class, "ImportCASInfoJDialog.jButtonClose.text"));
        jButtonClose.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                dispose();
            }
        });

        // Initial divider position used for pack; the task queued at the end replaces it with half
        // the real width.
        jSplitPaneType.setDividerLocation(390);

        jPanelAnalog.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ImportCASInfoJDialog.class, "ImportCASInfoJDialog.jPanelAnalog.border.title")));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelImportedAnalog, org.openide.util.NbBundle.getMessage(ImportCASInfoJDialog.class, "ImportCASInfoJDialog.jLabelImportedAnalog.text"));

        jScrollPaneNotImportedAnalog.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ImportCASInfoJDialog.class, "ImportCASInfoJDialog.jScrollPaneNotImportedAnalog.border.title")));

        // Placeholder four-by-four empty model; it is replaced only when analog errors exist, and
        // otherwise the scroll pane holding it is hidden.
        jTableNotImportedAnalog.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]
                {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]
                {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // The table sits inside the scroll pane so many failed tags can scroll, and the pane's
        // titled border labels the list.
        jScrollPaneNotImportedAnalog.setViewportView(jTableNotImportedAnalog);

        javax.swing.GroupLayout jPanelAnalogLayout = new javax.swing.GroupLayout(jPanelAnalog);
        jPanelAnalog.setLayout(jPanelAnalogLayout);
        jPanelAnalogLayout.setHorizontalGroup(
                jPanelAnalogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelAnalogLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAnalogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabelImportedAnalog, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPaneNotImportedAnalog, javax.swing.GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE))
                .addContainerGap())
                );
        jPanelAnalogLayout.setVerticalGroup(
                jPanelAnalogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelAnalogLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelImportedAnalog)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneNotImportedAnalog, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                .addContainerGap())
                );

        // Analog results go on the left side of the split pane and digital results on the right.
        jSplitPaneType.setLeftComponent(jPanelAnalog);

        jPanelDigital.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ImportCASInfoJDialog.class, "ImportCASInfoJDialog.jPanelDigital.border.title")));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelImportedDigital, org.openide.util.NbBundle.getMessage(ImportCASInfoJDialog.class, "ImportCASInfoJDialog.jLabelImportedDigital.text"));

        jScrollPaneNotImportedDigital.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ImportCASInfoJDialog.class, "ImportCASInfoJDialog.jScrollPaneNotImportedDigital.border.title")));

        // Same placeholder as the analog table, replaced only when digitalError has entries.
        jTableNotImportedDigital.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]
                {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]
                {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPaneNotImportedDigital.setViewportView(jTableNotImportedDigital);

        javax.swing.GroupLayout jPanelDigitalLayout = new javax.swing.GroupLayout(jPanelDigital);
        jPanelDigital.setLayout(jPanelDigitalLayout);
        jPanelDigitalLayout.setHorizontalGroup(
                jPanelDigitalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelDigitalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelDigitalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabelImportedDigital, javax.swing.GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                .addComponent(jScrollPaneNotImportedDigital, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
                );
        jPanelDigitalLayout.setVerticalGroup(
                jPanelDigitalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelDigitalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelImportedDigital)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneNotImportedDigital, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                .addContainerGap())
                );

        // Right side of the split; the layout below stacks the split pane above a right-aligned
        // Close button.
        jSplitPaneType.setRightComponent(jPanelDigital);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jButtonClose))
                .addComponent(jSplitPaneType))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPaneType)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonClose)
                .addContainerGap())
                );

        // pack runs before the summary texts and error tables are filled in, so the window size
        // comes from the layout hints above, such as the 185-pixel table height, not from the
        // amount of data.
        pack();

        //popisek analog
        jLabelImportedAnalog.setText(analogInfo);

        //chyby analog
        if (analogError.isEmpty()) //ok
        {
            // With no analog errors only the summary label remains in the left panel.
            jScrollPaneNotImportedAnalog.setVisible(false);
        } else //chyby
        {
            //nastaveni sloupcu
            final String[] colName =
            {
                bundle.getString("TAG2"), bundle.getString("ERROR")
            };
            // One row per failed tag and two columns, e.g. three map entries give a 3-by-2 array
            // filled in iteration order.
            Object[][] data = new Object[analogError.size()][colName.length];

            //vytvoreni kolekci
            Iterator iter = analogError.entrySet().iterator();
            Map.Entry entry;
            String tag;
            String error;

            //pruchod mapama
            int i = 0;
            while (iter.hasNext())
            {
                // Raw Map.Entry values are cast, so a key or value that is not a String throws
                // ClassCastException here.
                entry = (Map.Entry) iter.next();

                tag = (String) entry.getKey();
                error = (String) entry.getValue();
                data[i][0] = tag;
                data[i][1] = error;

                // i advances once per entry and never exceeds size() minus one, because the array
                // was sized from the same map.
                i++;
            }

            TableModel model = new DefaultTableModel(data, colName)
            {
                // Every cell reports editable, but edits stay in this table model; nothing in this
                // dialog reads them back into the maps.
                public boolean isCellEditable(int row, int column)
                {
                    return true;
                }

                @Override
                public String getColumnName(int column)
                {
                    // Headers come from colName and not from the default names, so the localized
                    // texts are shown.
                    return colName[column];
                }

                @Override
                public Class getColumnClass(int columnIndex)
                {
                    // Every column reports String, so cells use the plain text renderer and
                    // editor.
                    return String.class;
                }
            };

            jTableNotImportedAnalog.setModel(model);
            // Uses the shared project grid colour so this table matches the application's other
            // tables.
            jTableNotImportedAnalog.setGridColor(ProjectDataConstants.tableGridColor);
            // Fixed column order keeps the tag in column 0 and its error in column 1.
            jTableNotImportedAnalog.getTableHeader().setReorderingAllowed(false);
        }

        //popisek digital
        jLabelImportedDigital.setText(digitalInfo);

        //chyby digital
        if (digitalError.isEmpty()) //ok
        {
            // Mirrors the analog branch: with no digital errors the right panel shows only its
            // summary text.
            jScrollPaneNotImportedDigital.setVisible(false);
        } else //chyby
        {
            //nastaveni sloupcu
            final String[] colName =
            {
                bundle.getString("TAG2"), bundle.getString("ERROR")
            };
            // Same sizing as the analog case: digitalError.size() rows by two columns.
            Object[][] data = new Object[digitalError.size()][colName.length];

            //vytvoreni kolekci
            Iterator iter = digitalError.entrySet().iterator();
            Map.Entry entry;
            String tag;
            String error;

            //pruchod mapama
            int i = 0;
            while (iter.hasNext())
            {
                // Same unchecked cast as the analog loop, so keys and values must be Strings.
                entry = (Map.Entry) iter.next();

                tag = (String) entry.getKey();
                error = (String) entry.getValue();
                data[i][0] = tag;
                data[i][1] = error;

                i++;
            }

            TableModel model = new DefaultTableModel(data, colName)
            {
                // Editable like the analog table, with changes kept only in this model.
                public boolean isCellEditable(int row, int column)
                {
                    return true;
                }

                @Override
                public String getColumnName(int column)
                {
                    return colName[column];
                }

                @Override
                public Class getColumnClass(int columnIndex)
                {
                    return String.class;
                }
            };

            // Replaces the placeholder model and gives this table the same grid and header
            // settings as the analog one.
            jTableNotImportedDigital.setModel(model);
            jTableNotImportedDigital.setGridColor(ProjectDataConstants.tableGridColor);
            jTableNotImportedDigital.getTableHeader().setReorderingAllowed(false);
        }

        // Deferred so that it runs after the dialog has been laid out and getWidth returns the
        // real size, not 0.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Centres the divider, less 5 pixels; e.g. a split pane 800 pixels wide puts the
                // divider at 395.
                jSplitPaneType.setDividerLocation((jSplitPaneType.getWidth() / 2) - 5);
            }
        });
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jButtonClose;
    private javax.swing.JLabel jLabelImportedAnalog;
    private javax.swing.JLabel jLabelImportedDigital;
    private javax.swing.JPanel jPanelAnalog;
    private javax.swing.JPanel jPanelDigital;
    private javax.swing.JScrollPane jScrollPaneNotImportedAnalog;
    private javax.swing.JScrollPane jScrollPaneNotImportedDigital;
    private javax.swing.JSplitPane jSplitPaneType;
    private javax.swing.JTable jTableNotImportedAnalog;
    private javax.swing.JTable jTableNotImportedDigital;
    // End of variables declaration
}
