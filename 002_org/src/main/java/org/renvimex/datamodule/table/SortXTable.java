/*
 * Extends JXTable with an optional blank row below the real rows, on by default. That row reads as
 * empty strings and maps to the model's row count. Editing it appends a new row to the
 * DefaultTableModel.
 */
package org.renvimex.datamodule.table;

import java.util.Arrays;

import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.renvimex.datamodule.data;

/**
 * Переходник к {@link JXTable}.
 * Добавление строки для добавления тегов, перенаправление вызовов.
 */
public class SortXTable extends JXTable {

	private Boolean add = true;

	public void setAddBottomRow( Boolean b )
	{
		add = b;
	}

	@Override
	public int getRowCount()
	{
		if( add )
			return super.getRowCount() + 1;
		return super.getRowCount();
	}

	@Override
	public Object getValueAt( int row, int column )
	{
		if( row < super.getRowCount() )
			return super.getValueAt( row, column );
		return "";
	}

	@Override
	public int convertRowIndexToModel( int row )
	{
		if( row < super.getRowCount() )
			return super.convertRowIndexToModel( row );
		return super.getRowCount();
	}

	@Override
	public void setValueAt( Object value, int row, int col )
	{
		try
		{
			if( row < super.getRowCount() )
			{
				super.setValueAt( value, row, col );
			}
			else
			{
				// The new row holds empty strings except the edited value, which goes into the
				// model column of the edited view column. Any exception is passed to
				// data.printStackTrace.
				Object[] obj = new Object[getColumnCount()];
				Arrays.fill( obj, "" );
				obj[convertColumnIndexToModel( col )] = value;
				((DefaultTableModel)getModel()).addRow( obj );
			}
		}
		catch( Exception ex )
		{
			data.printStackTrace( ex );
		}
	}

}
