package org.renvimex.myscadaproject.datalog;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Listens for the component being shown and gives it focus.
 */
final class DatalogTopComponent$8
	extends ComponentAdapter
{
private DatalogTopComponent component;
DatalogTopComponent$8(DatalogTopComponent component) {
	this.component = component;
}

// when the component is shown, request focus for it on the event thread
@Override
public final void componentShown(final ComponentEvent evt) {
	// The source is cast to JComponent, so this listener must only be added to Swing components.
	final JComponent source = (JComponent) evt.getSource();
	// Focus is requested later on the event thread, after the show has been fully processed, so
	// the request is not lost.
	SwingUtilities.invokeLater(new Runnable () {
	    
		// request focus in JComponent
		@Override
		public final void run()
			{ source.requestFocus(); }
	});
}

}
