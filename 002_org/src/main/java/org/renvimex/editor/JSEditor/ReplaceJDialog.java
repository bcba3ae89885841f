/*
 * Find-and-replace dialog over an RSyntaxTextArea: the Find and Replace fields supply the texts,
 * and buttons run case-insensitive literal searches forward or backward, one or all replacements,
 * undo and redo on the text area, and caret jumps to its start or end. Each search or replace
 * builds a new SearchContext from the current field contents, so nothing about a search is kept
 * between clicks. Every action that changes the text or its history is followed by
 * updateUndoRedoState, which re-reads canUndo and canRedo to enable or disable the Undo and Redo
 * buttons. The text area is stored after initComponents, and the listeners read it only when
 * clicked.
 */
package org.renvimex.editor.JSEditor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.SearchContext;
import org.fife.ui.rtextarea.SearchEngine;
import org.renvimex.datamodule.help.openHelp;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * The JSEditor's default search/"find &amp; replace" dialog.
 *
 */
public class ReplaceJDialog extends JDialog {

	/**
	 * The editor that every search, replacement, undo, redo and caret jump acts on; it is assigned
	 * once in the constructor and never replaced.
	 */
	private final RSyntaxTextArea textArea;

	/**
	 * Creates dialog.
	 *
	 * @param owner
	 *            the owner of <code>Dialog</code>
	 * @param modal
	 *            the modality of <code>Dialog</code>
	 * @param jsEditor
	 *            editor
	 * @param selectedText
	 *            the text selected in <code>RSyntaxTextArea</code>
	 */
	public ReplaceJDialog(final Frame owner, final boolean modal,
			final RSyntaxTextArea jsEditor, final String selectedText) {
		super(owner, modal);
		// initComponents has to come first: it creates jTextFieldFind and the Undo and Redo
		// buttons used by the following lines, and it loads a placeholder into the Find field that
		// is overwritten just below.
		initComponents();
		textArea = jsEditor;
		// Seeds the Find field with the caller's selection, so the first Find Next looks for the
		// selected text.
		jTextFieldFind.setText(selectedText);
		// Needs textArea, so it runs after the assignment; it sets the starting enabled state of
		// Undo and Redo from the editor's existing history.
		updateUndoRedoState();
	}

	/* This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jLabel1 = new JLabel();
		jTextFieldFind = new JTextField();
		jLabel2 = new JLabel();
		jTextFieldReplace = new JTextField();
		jButtonBegin = new JButton();
		jButtonEnd = new JButton();
		jButtonClose = new JButton();
		jButtonFindNext = new JButton();
		jButtonFindPrevious = new JButton();
		jButtonReplace = new JButton();
		jButtonReplaceAll = new JButton();
		jButtonUndo = new JButton();
		jButtonRedo = new JButton();
		jButtonOnlineHelp = new JButton();

		// Closing the window disposes the dialog, the same outcome as the Close button.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(NbBundle.getMessage(ReplaceJDialog.class,
				"ReplaceJDialog.title"));
		// Minimum, maximum and preferred heights are all 280, so only the width varies, between
		// 510 and 2000 pixels.
		setMaximumSize(new Dimension(2000, 280));
		setMinimumSize(new Dimension(510, 280));
		setPreferredSize(new Dimension(510, 280));

		// Mnemonics.setLocalizedText sets both the label text and its keyboard mnemonic from the
		// one localized string.
		org.openide.awt.Mnemonics.setLocalizedText(jLabel1,
				NbBundle.getMessage(ReplaceJDialog.class,
						"ReplaceJDialog.jLabel1.text")); // NOI18N

		// Bundle placeholder only; the constructor replaces it with the selected text right after
		// initComponents returns.
		jTextFieldFind.setText(NbBundle.getMessage(ReplaceJDialog.class,
				"ReplaceJDialog.jTextFieldFind.text")); // NOI18N

		org.openide.awt.Mnemonics.setLocalizedText(jLabel2,
				NbBundle.getMessage(ReplaceJDialog.class,
						"ReplaceJDialog.jLabel2.text")); // NOI18N

		jTextFieldReplace.setText(NbBundle.getMessage(ReplaceJDialog.class,
				"ReplaceJDialog.jTextFieldReplace.text")); // NOI18N

		jButtonBegin
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/org/renvimex/hmi/svgeditor/resources/icons/arrowLeft.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonBegin,
				NbBundle.getMessage(ReplaceJDialog.class,
						"ReplaceJDialog.jButtonBegin.text")); // NOI18N
		jButtonBegin.setFocusPainted(false);
		jButtonBegin.setHorizontalTextPosition(SwingConstants.RIGHT);
		jButtonBegin.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				// An empty selection at offset 0 moves the caret to the document start, so the
				// next forward search begins at the top.
				textArea.select(0, 0);
			}
		});

		jButtonEnd
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/org/renvimex/hmi/svgeditor/resources/icons/arrowRight.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonEnd,
				NbBundle.getMessage(ReplaceJDialog.class,
						"ReplaceJDialog.jButtonEnd.text")); // NOI18N
		jButtonEnd.setFocusPainted(false);
		jButtonEnd.setHorizontalTextPosition(SwingConstants.LEFT);
		jButtonEnd.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				// Reads the whole text on each click just to get its length; the caret is then put
				// one offset before that length.
				int len = textArea.getText().length();
				if (len > 0) {
					// Example: 10 characters give len 10, lowered to 9, so the caret lands before
					// the last character; empty text keeps len at 0, so select never receives -1.
					len--;
				}

				textArea.select(len, len);
			}
		});

		jButtonClose
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/org/renvimex/hmi/svgeditor/resources/icons/cls.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonClose,
				NbBundle.getMessage(ReplaceJDialog.class,
						"ReplaceJDialog.jButtonClose.text")); // NOI18N
		jButtonClose.setFocusPainted(false);
		jButtonClose.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonClose.setMargin(new Insets(2, 8, 2, 8));
		jButtonClose.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				// Only releases the dialog; edits already made to the text area stay.
				dispose();
			}
		});

		jButtonFindNext
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/org/renvimex/hmi/svgeditor/resources/icons/arrowDown.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonFindNext,
				NbBundle.getMessage(ReplaceJDialog.class,
						"ReplaceJDialog.jButtonFindNext.text")); // NOI18N
		jButtonFindNext.setFocusPainted(false);
		jButtonFindNext.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonFindNext.setIconTextGap(12);
		jButtonFindNext.setMargin(new Insets(2, 8, 2, 8));
		jButtonFindNext.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				// Forward search from the caret, using the current Find text.
				find(true);
			}
		});

		jButtonFindPrevious
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/org/renvimex/hmi/svgeditor/resources/icons/arrowUp.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonFindPrevious,
				NbBundle.getMessage(ReplaceJDialog.class,
						"ReplaceJDialog.jButtonFindPrevious.text")); // NOI18N
		jButtonFindPrevious.setFocusPainted(false);
		jButtonFindPrevious.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonFindPrevious.setIconTextGap(12);
		jButtonFindPrevious.setMargin(new Insets(2, 8, 2, 8));
		jButtonFindPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				// The same search run backwards, toward the start of the text.
				find(false);
			}
		});

		jButtonReplace
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/org/renvimex/hmi/svgeditor/resources/icons/refresh22.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonReplace,
				NbBundle.getMessage(ReplaceJDialog.class,
						"ReplaceJDialog.jButtonReplace.text")); // NOI18N
		jButtonReplace.setFocusPainted(false);
		jButtonReplace.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonReplace.setIconTextGap(6);
		jButtonReplace.setMargin(new Insets(2, 8, 2, 8));
		jButtonReplace.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				// A replacement adds an edit to the text area's history, so the Undo and Redo
				// buttons are refreshed afterwards.
				replace(false);
				updateUndoRedoState();
			}
		});

		jButtonReplaceAll
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/org/renvimex/hmi/svgeditor/resources/icons/refresh22.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonReplaceAll,
				NbBundle.getMessage(ReplaceJDialog.class,
						"ReplaceJDialog.jButtonReplaceAll.text")); // NOI18N
		jButtonReplaceAll.setFocusPainted(false);
		jButtonReplaceAll.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonReplaceAll.setIconTextGap(6);
		jButtonReplaceAll.setMargin(new Insets(2, 8, 2, 8));
		jButtonReplaceAll.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				// Replace All can change many places at once; refreshing afterwards lets the Undo
				// button reflect those edits.
				replace(true);
				updateUndoRedoState();
			}
		});

		jButtonUndo
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/org/renvimex/hmi/svgeditor/resources/icons/undo.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonUndo,
				NbBundle.getMessage(ReplaceJDialog.class,
						"ReplaceJDialog.jButtonUndo.text")); // NOI18N
		jButtonUndo.setToolTipText(NbBundle.getMessage(ReplaceJDialog.class,
				"ReplaceJDialog.jButtonUndo.toolTipText")); // NOI18N
		jButtonUndo.setFocusPainted(false);
		jButtonUndo.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				// Undoes one step in the editor itself, then refreshes both buttons, since undoing
				// can empty the undo history and can enable Redo.
				textArea.undoLastAction();
				updateUndoRedoState();
			}
		});

		jButtonRedo
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/org/renvimex/hmi/svgeditor/resources/icons/redo.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonRedo,
				NbBundle.getMessage(ReplaceJDialog.class,
						"ReplaceJDialog.jButtonRedo.text")); // NOI18N
		jButtonRedo.setToolTipText(NbBundle.getMessage(ReplaceJDialog.class,
				"ReplaceJDialog.jButtonRedo.toolTipText")); // NOI18N
		jButtonRedo.setFocusPainted(false);
		jButtonRedo.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				// Mirror of Undo: redoes one step, then refreshes so Redo is disabled once nothing
				// is left to redo.
				textArea.redoLastAction();
				updateUndoRedoState();
			}
		});

		jButtonOnlineHelp
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp,
				NbBundle.getMessage(ReplaceJDialog.class,
						"ReplaceJDialog.jButtonOnlineHelp.text")); // NOI18N
		jButtonOnlineHelp
				.setToolTipText(NbBundle.getMessage(ReplaceJDialog.class,
						"ReplaceJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
		jButtonOnlineHelp.setFocusPainted(false);
		jButtonOnlineHelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				openHelp.openHelp("8");
			}
		});

		// Horizontally the content has two columns: on the left the labels, the Find and Replace
		// fields and a row of Undo, Redo, Begin and End; on the right the Find Next, Find
		// Previous, Replace and Replace All buttons plus a row holding Help and Close.
		final GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING).addGroup(
						layout.createSequentialGroup().addContainerGap()
								.addGroup(
						layout.createParallelGroup(Alignment.LEADING)
								.addComponent(jTextFieldReplace)
								.addComponent(jTextFieldFind,
										Alignment.TRAILING)
								.addGroup(
										layout.createSequentialGroup()
												.addGroup(
														layout.createParallelGroup(
																Alignment.LEADING)
																.addComponent(
																		jLabel1)
																.addComponent(
																		jLabel2)
																.addGroup(
																		layout.createSequentialGroup()
																				.addComponent(
																						jButtonUndo,
																						GroupLayout.PREFERRED_SIZE,
																						35,
																						GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(
																						LayoutStyle.ComponentPlacement.RELATED)
																				.addComponent(
																						jButtonRedo,
																						GroupLayout.PREFERRED_SIZE,
																						35,
																						GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(
																						LayoutStyle.ComponentPlacement.UNRELATED)
																				.addComponent(
																						jButtonBegin)
																				.addPreferredGap(
																						LayoutStyle.ComponentPlacement.RELATED)
																				.addComponent(
																						jButtonEnd)))
												.addGap(0, 0, Short.MAX_VALUE)))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING)
												.addComponent(jButtonFindNext)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		jButtonOnlineHelp,
																		GroupLayout.PREFERRED_SIZE,
																		30,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		jButtonClose))
												.addComponent(jButtonReplace)
												.addComponent(
														jButtonReplaceAll)
												.addComponent(
														jButtonFindPrevious))
								.addContainerGap(
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		// Begin and End get one shared width, the larger of their two preferred widths.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				jButtonBegin, jButtonEnd });

		// The four search and replace buttons share one width, the largest preferred width among
		// them, so the right column lines up.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				jButtonFindNext, jButtonFindPrevious, jButtonReplace,
				jButtonReplaceAll });

		// Vertically the four action buttons stack beside the label and field column; below both
		// sits one row where Undo, Redo, Begin, End, Help and Close line up.
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup().addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		jButtonFindNext)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		jButtonFindPrevious)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		jButtonReplace)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		jButtonReplaceAll))
												.addGroup(

														layout.createSequentialGroup()
																.addComponent(
																		jLabel1)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		jTextFieldFind,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
																.addGap(18, 18,
																		18)
																.addComponent(
																		jLabel2)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		jTextFieldReplace,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING)
												.addGroup(
														layout.createParallelGroup(
																Alignment.LEADING)
																.addComponent(
																		jButtonEnd,
																		Alignment.TRAILING)
																.addComponent(
																		jButtonBegin,
																		Alignment.TRAILING)
																.addComponent(
																		jButtonRedo,
																		Alignment.TRAILING)
																.addComponent(
																		jButtonUndo,
																		Alignment.TRAILING))
												.addComponent(jButtonOnlineHelp)
												.addComponent(jButtonClose))
								.addContainerGap()));

		// All ten buttons share one height, the largest preferred height among them.
		layout.linkSize(SwingConstants.VERTICAL, new Component[] {
				jButtonBegin, jButtonClose, jButtonEnd, jButtonFindNext,
				jButtonFindPrevious, jButtonOnlineHelp, jButtonRedo,
				jButtonReplace, jButtonReplaceAll, jButtonUndo });

		// pack sizes the dialog to its preferred size, which the earlier setPreferredSize fixed at
		// 510 by 280.
		pack();
	} // </editor-fold>//GEN-END:initComponents

	/**
	 * Used from the replace and replace all buttons
	 *
	 * @param doReplace
	 *            replace all if <code>true</code>, replace once and find the
	 *            next match if <code>false</code>
	 */
	private void replace(final boolean doReplace) {
		// Each call builds a new context from the fields as they are now; matching ignores case,
		// treats the Find text literally rather than as a regular expression, and accepts matches
		// inside words.
		final SearchContext context = new SearchContext();
		context.setSearchFor(jTextFieldFind.getText());
		context.setReplaceWith(jTextFieldReplace.getText());
		context.setMatchCase(false);
		context.setRegularExpression(false);
		context.setWholeWord(false);

		if (doReplace) {
			// Replaces every occurrence of the Find text across the text area in one call.
			SearchEngine.replaceAll(textArea, context);
		} else {
			// Replaces one occurrence, then the forward find selects the next one, so repeated
			// clicks walk through the matches one at a time.
			SearchEngine.replace(textArea, context);
			find(true);
		}
	}

	/**
	 * It could be used from find next and find previous buttons
	 *
	 * @param doForward
	 *            searching forward if <code>true</code>, backward if
	 *            <code>false</code>
	 */
	private void find(final boolean doForward) {
		// Same matching rules as replace, plus a direction; a new context per call means an edited
		// Find field takes effect at the next click.
		final SearchContext context = new SearchContext();
		context.setSearchFor(jTextFieldFind.getText());
		context.setMatchCase(false);
		context.setRegularExpression(false);
		context.setSearchForward(doForward);
		context.setWholeWord(false);

		// SearchEngine selects the match it finds; its return value is not used, so a search
		// without a hit leaves the dialog unchanged.
		SearchEngine.find(textArea, context);
	}

	/**
	 * Asks the text area each time instead of tracking state here; any new action that edits the
	 * text from this dialog must call it afterwards to keep the buttons correct.
	 */
	private void updateUndoRedoState() {
		jButtonUndo.setEnabled(textArea.canUndo());
		jButtonRedo.setEnabled(textArea.canRedo());
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton jButtonBegin;
	private JButton jButtonClose;
	private JButton jButtonEnd;
	private JButton jButtonFindNext;
	private JButton jButtonFindPrevious;
	private JButton jButtonOnlineHelp;
	private JButton jButtonRedo;
	private JButton jButtonReplace;
	private JButton jButtonReplaceAll;
	private JButton jButtonUndo;
	private JLabel jLabel1;
	private JLabel jLabel2;
	/**
	 * Read afresh by find and replace at every click; its text is the literal search string.
	 */
	private JTextField jTextFieldFind;
	/**
	 * Read only by replace, at each click, as the replacement text.
	 */
	private JTextField jTextFieldReplace;
	// End of variables declaration//GEN-END:variables

}
