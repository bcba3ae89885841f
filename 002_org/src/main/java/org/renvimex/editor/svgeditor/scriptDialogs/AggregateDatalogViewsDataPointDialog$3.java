package org.renvimex.editor.svgeditor.scriptDialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Focus helper for the aggregate combo editor.
 */
final class AggregateDatalogViewsDataPointDialog$3 extends ComponentAdapter 
{      
    private AggregateDatalogViewsDataPointDialog dialog;
      
     AggregateDatalogViewsDataPointDialog$3(AggregateDatalogViewsDataPointDialog dialog)
    {
        super(); 
        this.dialog=dialog;
    }

    
   @Override
    public void componentShown(ComponentEvent e) 
    {
      final JComponent source = (JComponent)e.getSource();

      // Deferred so focus is requested only after the table has finished placing and showing the
      // editor.
      SwingUtilities.invokeLater(new Runnable() 
      {
        @Override
        public void run() 
        {
          source.requestFocus();
        }
      });
    }
}
