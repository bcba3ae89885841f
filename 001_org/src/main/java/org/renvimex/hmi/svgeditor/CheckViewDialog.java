/*
 * Runs a structure check on an SVG document, either the one open in an editor handle or a file
 * named by path, and shows the result as an html summary plus plain-text details. The constructor
 * lays the dialog out at a compact height and queues runCheck on the event thread. A positive
 * repairType skips user interaction: it repairs, then disposes. Otherwise the Repair button calls
 * startRepair, then repairSvg, which ends by queueing another runCheck to show what remains. Both
 * steps share checkSvgStruct, clearing it first, and its contents decide whether Repair and
 * Details appear.
 */
package org.renvimex.hmi.svgeditor;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.util.NbBundle;

public class CheckViewDialog extends JDialog {

    private JButton jButtonClose = new CustomButton().Cancel();
    private JProgressBar jProgressBarRun;
    private JLabel jLabelInfo;
    private JButton jButtonRepair;
    private JButton jButtonDetails;
    private JScrollPane jScrollPaneDetails;
    private JTextArea jTextAreaDetails;
    private JButton jButtonElementCount;
    private JButton jButtonOnlineHelp;
    private SVGHandle handle;
    private String fileSvgName;
    /**
     * Handed to every svglib.checkSvg call; closeDialog sets it to false before disposing.
     */
    private Boolean run = true;
    /**
     * Passed through to svglib.checkSvg on both the check and repair paths; values above zero also
     * trigger the automatic repair-and-close in the constructor.
     */
    private int repairType = 0;
    /**
     * Only consulted when a handle is present: it opens the details pane on the first check and is
     * then reset, so re-checks after a repair keep the pane as the user left it.
     */
    private boolean showDetails;
    /**
     * Filled by svglib.checkSvg with the findings; a non-empty struct reveals Repair and Details,
     * and a non-empty listLoc after a repair triggers a canvas refresh.
     */
    private svglib.checkSvgStruct checkSvgStruct = new svglib.checkSvgStruct();
    /**
     * Height to use when the details pane is shown; starts at 380 and is overwritten with the
     * user's current height each time the pane is collapsed.
     */
    private int height = 380;

    /**
     * A null handle selects file mode, in which fileSvgName is checked instead of the open
     * document.
     */
    public CheckViewDialog(java.awt.Frame parent, boolean modal, SVGHandle handle, String fileSvgName, int repairType, boolean showDetails) {
        super(parent, modal);
        initComponents();

        this.handle = handle;
        this.fileSvgName = fileSvgName;
        this.repairType = repairType;
        this.showDetails = showDetails;

        Utility.setEditorIcon(this);

        try {
            jProgressBarRun.setVisible(true);
            jButtonRepair.setVisible(false);
            jButtonDetails.setVisible(false);
            jScrollPaneDetails.setVisible(false);
            // 170 is the collapsed height, equal to the minimum height set in initComponents;
            // setDetailsVisible returns to it whenever details are hidden.
            setSize(getWidth(), 170);
            // Deferring to a later event lets the constructor return first, so the check runs
            // after the caller has had a chance to show the dialog.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    runCheck();
                    // a positive repair type repairs at once and closes the dialog
                    if (repairType > 0) {
                        repairSvg();
                        dispose();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while setting up the initial state just hides the dialog.
            this.setVisible(false);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jProgressBarRun = new JProgressBar();
        jLabelInfo = new JLabel();
        jButtonRepair = new JButton();
        jButtonDetails = new JButton();
        jScrollPaneDetails = new JScrollPane();
        jTextAreaDetails = new JTextArea();
        jButtonElementCount = new org.renvimex.hmi.buttons.CustomButton("countItIcon16");
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(CheckViewDialog.class, "CheckViewDialog.title")); // NOI18N
        // The minimum size keeps the label and button row usable at the 170-pixel collapsed
        // height.
        setMinimumSize(new java.awt.Dimension(440, 170));

        jButtonClose.setText(NbBundle.getMessage(CheckViewDialog.class, "CheckViewDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeDialog(evt);
            }
        });

        jProgressBarRun.setForeground(new java.awt.Color(75, 173, 221));
        // Indeterminate mode only signals activity; nothing ever sets a progress value.
        jProgressBarRun.setIndeterminate(true);

        jLabelInfo.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelInfo.setText(NbBundle.getMessage(CheckViewDialog.class, "CheckViewDialog.jLabelInfo.text")); // NOI18N

        jButtonRepair.setText(NbBundle.getMessage(CheckViewDialog.class, "CheckViewDialog.jButtonRepair.text")); // NOI18N
        jButtonRepair.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startRepair(evt);
            }
        });

        jButtonDetails.setText(NbBundle.getMessage(CheckViewDialog.class, "CheckViewDialog.jButtonDetails.text")); // NOI18N
        jButtonDetails.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showDetails(evt);
            }
        });

        jTextAreaDetails.setColumns(20);
        jTextAreaDetails.setRows(5);
        jScrollPaneDetails.setViewportView(jTextAreaDetails);

        jButtonElementCount.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/countItIcon16.png"))); // NOI18N
        jButtonElementCount.setText(NbBundle.getMessage(CheckViewDialog.class, "CheckViewDialog.jButtonElementCount.text")); // NOI18N
        jButtonElementCount.setToolTipText(NbBundle.getMessage(CheckViewDialog.class, "CheckViewDialog.jButtonElementCount.toolTipText")); // NOI18N
        jButtonElementCount.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showElementCount(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(NbBundle.getMessage(CheckViewDialog.class, "CheckViewDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(CheckViewDialog.class, "CheckViewDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openOnlineHelp(evt);
            }
        });

        // Vertically the label, button row and progress bar have fixed heights, so only the
        // details scroll pane, with a maximum of Short.MAX_VALUE, absorbs extra height when the
        // dialog is resized.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jProgressBarRun, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelInfo, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPaneDetails)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addGap(100, 100, 100)
                        .addComponent(jButtonElementCount, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 56, Short.MAX_VALUE)
                        .addComponent(jButtonRepair)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDetails)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonClose)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(jLabelInfo, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonRepair)
                        .addComponent(jButtonDetails))
                    .addComponent(jButtonClose)
                    .addComponent(jButtonElementCount)
                    .addComponent(jButtonOnlineHelp))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBarRun, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneDetails, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Gives all five buttons the same height despite their differing icons and text.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonClose, jButtonDetails, jButtonElementCount, jButtonOnlineHelp, jButtonRepair});

        // The packed size is replaced by the constructor's setSize call straight after
        // initComponents returns.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears earlier findings, calls the handle-based or the file-based checkSvg overload with the
     * repair flag false, then splits the returned text between the label and the text area.
     */
    private void runCheck() {
        jProgressBarRun.setVisible(true);
        try {
            checkSvgStruct.clear();
            String getErr;
            if (handle != null) {
                getErr = svglib.checkSvg(checkSvgStruct, false, run, repairType);
                if (showDetails) {
                    showDetails = false;
                    // File mode always opens the details pane, while handle mode does so only when
                    // the caller asked for it.
                    setDetailsVisible(true);
                }
            } else {
                getErr = svglib.checkSvg(fileSvgName, checkSvgStruct, false, run, false, repairType);
                setDetailsVisible(true);
            }
            jProgressBarRun.setVisible(false);
            // result is an html summary followed by plain-text details
            String[] parts;
            // split never returns null, and it drops trailing empty strings. For example, "<html>2
            // errors</html>\nmissing id" gives parts[0] "<html>2 errors", so the tag is
            // re-appended, and parts[1] "\nmissing id". "<html>ok</html>" yields one part and
            // clears the details. Text after a second "</html>" is not shown.
            if ((parts = getErr.split("</html>")) != null) {
                if (parts.length > 0) {
                    jLabelInfo.setText(parts[0] + "</html>");
                    if (parts.length > 1 && !parts[1].isEmpty()) {
                        jTextAreaDetails.setText(parts[1]);
                    } else {
                        jTextAreaDetails.setText("");
                    }
                }
            }
            // These buttons are only ever revealed here; repairSvg hides them before it queues its
            // re-check.
            if (!checkSvgStruct.isEmpty()) {
                jButtonRepair.setVisible(true);
                jButtonDetails.setVisible(true);
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    /**
     * Runs the same check with the repair flag true, ignoring its returned text. In handle mode it
     * marks the document modified and redraws the canvas only when listLoc recorded locations.
     */
    private void repairSvg() {
        try {
            checkSvgStruct.clear();
            jProgressBarRun.setVisible(true);
            if (handle != null) {
                svglib.checkSvg(checkSvgStruct, true, run, repairType);
            } else {
                svglib.checkSvg(fileSvgName, checkSvgStruct, true, run, false, repairType);
            }
            jProgressBarRun.setVisible(false);
            if (handle != null) {
                handle.setModified(true);
                if (!checkSvgStruct.listLoc.isEmpty()) {
                    handle.getCanvas().refreshCanvasContent(true, false, null);
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        // The controls are reset to the collapsed, no-findings state, and the queued runCheck
        // shows them again if problems remain.
        jButtonRepair.setVisible(false);
        jButtonDetails.setVisible(false);
        setDetailsVisible(false);
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                runCheck();
            }
        });
        // Undoes the disable done in startRepair, so the button is usable again whether or not the
        // repair threw.
        jButtonRepair.setEnabled(true);
    }

    /**
     * Hiding first stores the current height, so a later show restores it. For example, if the
     * user stretches the expanded dialog to 500, hiding stores 500 and shrinks to 170, and showing
     * goes back to 500. Width is never changed.
     */
    private void setDetailsVisible(boolean show) {
        if (!show && jScrollPaneDetails.isVisible()) {
            // Only recorded when the pane was really visible, so a redundant hide cannot store the
            // collapsed height of 170 as the expanded one.
            height = this.getSize().height;
        }
        jScrollPaneDetails.setVisible(show);
        this.setSize(getWidth(), show ? height : 170);
    }

    private void closeDialog(ActionEvent evt) {
        // Cleared before disposing so that later checkSvg calls from this dialog receive false.
        run = false;
        dispose();
    }

    /**
     * Shows the progress bar and disables Repair at once, so it cannot be clicked twice. The
     * repair then runs in a later event, after this click handler returns.
     */
    private void startRepair(ActionEvent evt) {
        jProgressBarRun.setVisible(true);
        jButtonRepair.setEnabled(false);
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                repairSvg();
            }
        });
    }

    private void showDetails(ActionEvent evt) {
        // Toggles the pane based on its current visibility, through setDetailsVisible so the
        // height bookkeeping stays consistent.
        setDetailsVisible(!jScrollPaneDetails.isVisible());
    }

    private void showElementCount(ActionEvent evt) {
        org.w3c.dom.svg.SVGDocument svgDoc;
        // Works on the editor's current handle rather than this dialog's handle or file, so in
        // file mode it counts the open document.
        svgDoc = (org.w3c.dom.svg.SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        String title = Editor.getEditor().getHandlesManager().getCurrentHandle().getShortName();
        // Strips the extension case-insensitively, for example "Pump.SVG" becomes "Pump"; other
        // names are passed unchanged.
        if (title.toLowerCase().endsWith(".svg")) title = title.substring(0, title.length() - 4);
        (new org.renvimex.datamodule.Utility()).showElementCount(svgDoc, title);
    }

    private void openOnlineHelp(ActionEvent evt) {
        // Opens the help page by the fixed topic id this dialog uses.
        openHelp.openHelp("66");
    }

}
