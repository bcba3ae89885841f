/*
 * An undecorated, always-on-top popup that shows one localized message and closes itself three
 * seconds after it is constructed. The constructor builds the layout first and then starts a
 * one-shot Swing timer whose only job is to dispose the dialog.
 */
package org.renvimex.datamodule.tagdb;

import java.awt.event.ActionEvent;

public class AddedJDialog extends javax.swing.JDialog {

    public AddedJDialog(java.awt.Frame parent, boolean modal)
    {
	super(parent, modal);
	
	initComponents();
	
	// close the dialog automatically after three seconds
	{
	    // The Swing Timer runs its listener on the event dispatch thread. The 3000 ms count starts
	    // here in the constructor, not when setVisible is called, so any delay before showing the
	    // dialog shortens how long it stays visible.
	    javax.swing.Timer timer = new javax.swing.Timer(3000, 
		    new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
			    dispose();
			}
		    });
	    // Without this the listener would fire every three seconds; with it, dispose() runs
	    // exactly once.
	    timer.setRepeats(false);
	    timer.start();
	}
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {
	jPanelInfo = new javax.swing.JPanel();
	jLabelInfo = new javax.swing.JLabel();

	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setAlwaysOnTop(true);
	// Removing the title bar means the user has no close button. Swing only allows this before the
	// window becomes displayable, which is why it comes before pack().
	setUndecorated(true);

	jLabelInfo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
	jLabelInfo.setForeground(new java.awt.Color(0, 204, 153));
	jLabelInfo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	// The label text comes from the bundle key, and Mnemonics turns an ampersand in that text into
	// a mnemonic instead of showing it.
	org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, org.openide.util.NbBundle.getMessage(AddedJDialog.class, "AddedJDialog.jLabelInfo.text")); // NOI18N

	javax.swing.GroupLayout jPanelInfoLayout = new javax.swing.GroupLayout(jPanelInfo);
	jPanelInfo.setLayout(jPanelInfoLayout);
	jPanelInfoLayout.setHorizontalGroup(
		jPanelInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addComponent(jLabelInfo, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
	);
	jPanelInfoLayout.setVerticalGroup(
		jPanelInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(jPanelInfoLayout.createSequentialGroup()
		.addGap(10, 10, 10)
		.addComponent(jLabelInfo)
		.addGap(10, 10, 10))
	);

	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
	getContentPane().setLayout(layout);
	layout.setHorizontalGroup(
		layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addComponent(jPanelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	);
	layout.setVerticalGroup(
		layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
		.addGap(0, 0, 0)
		.addComponent(jPanelInfo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
		.addGap(0, 0, 0))
	);

	// pack() sizes the dialog to these preferred sizes; no explicit size is ever set.
	pack();
    }// </editor-fold>
    // Variables declaration - do not modify
    private javax.swing.JLabel jLabelInfo;
    private javax.swing.JPanel jPanelInfo;
    // End of variables declaration
}
