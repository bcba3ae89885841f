/*
 * Edits the parameters of one tag in a dialog that embeds a parameter panel for it. When the user
 * confirms, it saves the parameters and tells every open tags-database window that the tag's path
 * may have changed. The constructor builds three buttons and an empty parameter area and lays them
 * out with GroupLayout. It then creates the panel for the tag and titles the window with either
 * the alias or the tag name. The Set handler reads the tag path before and after saving,
 * broadcasts both values, then disposes the dialog.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.tagdb.ParamJPanel;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class ParamJDialog extends JDialog {

    /**
     * Provides the "ParameterS" format string used for the window title.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");

    /**
     * Assigned only after the layout is built and packed, then placed inside jPanelParam; the Set
     * handler calls its saveParameter.
     */
    private final ParamJPanel paramJPanel;

    /**
     * The tag being edited; the Set handler reads its project, tag, alias and path to build the
     * change message.
     */
    private final TagObj obj;

    private JButton jButtonClose;
    private JButton jButtonOnlineHelp;

    private JButton jButtonSet;

    private JPanel jPanelParam;

    /**
     * obj must be non-null, because the constructor dereferences it for the panel and the title.
     */
    public ParamJDialog(final Frame parent, final boolean modal, final TagObj obj) {
        super(parent, modal);

        this.jButtonClose = new JButton();
        this.jButtonOnlineHelp = new JButton();
        this.jButtonSet = new JButton();
        this.jPanelParam = new JPanel();

        // Disposing on close makes the window close box behave like the Close button.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setMinimumSize(new Dimension(200, 200));
        
        this.jButtonClose.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonClose, NbBundle.getMessage(ParamJDialog.class, "ParamJDialog.jButtonClose.text")); // NOI18N
        this.jButtonClose.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(final ActionEvent evt) {
                ParamJDialog.this.dispose();
            }
        });

        this.jButtonOnlineHelp.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(ParamJDialog.class, "ParamJDialog.jButtonOnlineHelp.text")); // NOI18N
        this.jButtonOnlineHelp.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(final ActionEvent evt) {
                openHelp.openHelp("27");
            }
        });

        this.jButtonSet.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/OK.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonSet, NbBundle.getMessage(ParamJDialog.class, "ParamJDialog.jButtonSet.text")); // NOI18N
        this.jButtonSet.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(final ActionEvent e) {
                // The path is read before and after saving so the message carries both values,
                // even when saving leaves the path unchanged.
                final String oldPath = ParamJDialog.this.obj.getPath();
                ParamJDialog.this.paramJPanel.saveParameter(true);
                final String newPath = ParamJDialog.this.obj.getPath();

                // Walks every window mode and each opened component in it, so every open instance
                // whose class name ends with the given text receives its own event.
                final Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                for (final Mode mode : modes) {
                    final TopComponent[] openedTopComponents = WindowManager.getDefault().getOpenedTopComponents(mode);
                    for (final TopComponent openedTopComponent : openedTopComponents) {
                        if (openedTopComponent.getClass().getName().endsWith("TagsDatabaseTopComponent")) {
                            // The property name packs the fields joined by ">;<": event name,
                            // project name, the literal "path", tag, alias, old path and new path.
                            // With tag T1, alias A1 and paths /a and /b, it ends
                            // ">;<path>;<T1>;<A1>;</a>;</b>". Old and new values true and false
                            // differ, so the event is never suppressed as unchanged.
                            openedTopComponent.firePropertyChange("TagsDatabaseChangeParameter>;<" + ParamJDialog.this.obj.getProject().getName() + ">;<" + "path" + ">;<" + ParamJDialog.this.obj.getTag()
                                    + ">;<" + ParamJDialog.this.obj.getAlias() + ">;<" + oldPath + ">;<" + newPath, true, false);
                        }
                    }
                }

                // The dialog closes only after the save and the notifications have run.
                ParamJDialog.this.dispose();
            }
        });

        this.jPanelParam.setLayout(new BorderLayout());

        final GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // The buttons sit in a right-aligned row behind a flexible leading gap of at least 162
        // pixels, and the parameter area stretches across the full width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(162, Short.MAX_VALUE).addComponent(this.jButtonSet)
                        .addGap(18, 18, 18).addComponent(this.jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.jButtonClose).addContainerGap()).addComponent(this.jPanelParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // Close and Set share one width, while the help button keeps a fixed 30-pixel preferred
        // width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { this.jButtonClose, this.jButtonSet });

        // The parameter area sits on top with a 315-pixel preferred height and absorbs extra
        // space; the button row stays at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.jPanelParam, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jButtonClose)
                                .addComponent(jButtonOnlineHelp)).addComponent(this.jButtonSet, GroupLayout.Alignment.TRAILING))
                        .addContainerGap()));

        // All three buttons are forced to the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] { this.jButtonClose, this.jButtonOnlineHelp, this.jButtonSet });

        // Packing happens before the parameter panel is added, so the initial size comes from the
        // layout's own sizes, such as the 315-pixel height, rather than from the panel's content.
        this.pack();

        this.obj = obj;
        this.paramJPanel = new ParamJPanel(obj, false, false, false);

        this.jPanelParam.add(this.paramJPanel);
        // Inserts the alias when GlobalData.showAlias is set, otherwise the tag name, into the
        // localized "ParameterS" format.
        this.setTitle(String.format(this.bundle.getString("ParameterS"), GlobalData.showAlias ? obj.getAlias() : obj.getTag()));

        // If no ProjectTopComponent is open, the dialog keeps its default position.
        final TopComponent ptc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (ptc != null)
            this.setLocationRelativeTo(ptc.getRootPane());
    }
}
