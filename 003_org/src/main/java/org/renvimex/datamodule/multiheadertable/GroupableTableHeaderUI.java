/*
 * Paints a Swing table header in which columns can sit under one or more stacked group cells, and
 * computes the header's preferred size from the same column and group layout. The header must be a
 * GroupableTableHeader, since paint and getHeaderHeight cast it to reach its column groups. paint
 * walks the columns left to right, drawing each column's groups top-down and then the column cell
 * in the height left below them. getPreferredSize sums the column widths and takes its height from
 * getHeaderHeight.
 */
package org.renvimex.datamodule.multiheadertable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Paints groupable headers in a JTable. There may be multiple groupings &
 * groups.
 */
public class GroupableTableHeaderUI extends BasicTableHeaderUI {

	@Override
	public void paint(Graphics g, JComponent c) {
		Rectangle clipBounds = g.getClipBounds();
		if (header.getColumnModel() == null) {
			return;
		}
		((GroupableTableHeader) header).setColumnMargin();
		int column = 0;
		Dimension size = header.getSize();
		Rectangle cellRect = new Rectangle(0, 0, size.width, size.height);
		// Maps each group to its rectangle, so a group spanning several columns keeps the position
		// of the first column that reaches it.
		Hashtable h = new Hashtable();
		int columnMargin = header.getColumnModel().getColumnMargin();

		Enumeration enumeration = header.getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {
			// The cell is reset to full height for each column, because the group loop below
			// shrinks it.
			cellRect.height = size.height;
			cellRect.y = 0;
			TableColumn aColumn = (TableColumn) enumeration.nextElement();
			Enumeration cGroups = ((GroupableTableHeader) header)
					.getColumnGroups(aColumn);
			if (cGroups != null) {
				int groupHeight = 0;
				while (cGroups.hasMoreElements()) {
					ColumnGroup cGroup = (ColumnGroup) cGroups.nextElement();
					Rectangle groupRect = (Rectangle) h.get(cGroup);
					if (groupRect == null) {
						// A group's rectangle starts at the x of the first column that meets it;
						// its width and height come from the group's own size.
						groupRect = new Rectangle(cellRect);
						Dimension d = cGroup.getSize(header.getTable());
						groupRect.width = d.width;
						groupRect.height = d.height;
						h.put(cGroup, groupRect);
					}
					// Group cells are drawn without a clip test, and a group that spans several
					// columns is drawn again in the same rectangle for each of them.
					paintCell(g, groupRect, cGroup, cGroup.getHeaderRenderer(),
							cGroup.getHeaderValue());
					groupHeight += groupRect.height;
					// The column cell is pushed down by the heights of all groups stacked so far;
					// with a 60-pixel header and two 20-pixel groups it ends at y 40 with height
					// 20.
					cellRect.height = size.height - groupHeight;
					cellRect.y = groupHeight;
				}
			}

			// With a width of 75 and a margin of 1, the cell is 76 wide, and the next column
			// starts 76 pixels further right.
			cellRect.width = aColumn.getWidth() + columnMargin;
			if (cellRect.intersects(clipBounds)) {
				paintCell(g, cellRect, aColumn, column);
			}
			cellRect.x += cellRect.width;
			column++;
		}
	}

	private void paintCell(Graphics g, Rectangle cellRect, TableColumn aColumn,
			int columnIndex) {
		// Falls back to the header's default renderer when the column has none; row -1 and the two
		// false flags request an unselected, unfocused header cell.
		TableCellRenderer renderer = aColumn.getHeaderRenderer();
		if (renderer == null) {
			renderer = header.getDefaultRenderer();
		}
		Component component = renderer.getTableCellRendererComponent(
				header.getTable(), aColumn.getHeaderValue(), false, false, -1,
				columnIndex);
		// The component is added to the renderer pane before painting, and the final true argument
		// makes the pane validate it first.
		rendererPane.add(component);
		rendererPane.paintComponent(g, component, header, cellRect.x,
				cellRect.y, cellRect.width, cellRect.height, true);
	}

	private void paintCell(Graphics g, Rectangle cellRect,
			ColumnGroup cGroup, TableCellRenderer r, Object val) {
		TableCellRenderer renderer = r;
		// Group cells use the group's own renderer and value, with column index -1 because a group
		// belongs to no single column.
		Component component = renderer.getTableCellRendererComponent(
				header.getTable(), val, false, false, -1, -1);
		rendererPane.add(component);
		rendererPane.paintComponent(g, component, header, cellRect.x,
				cellRect.y, cellRect.width, cellRect.height, true);
	}

	/**
	 * Height is the tallest column stack: each column's renderer height plus the heights of all
	 * its groups, e.g. 20 + 18 + 18 = 56.
	 */
	private int getHeaderHeight() {
		int height = 0;
		TableColumnModel columnModel = header.getColumnModel();
		for (int column = 0; column < columnModel.getColumnCount(); column++) {
			TableColumn aColumn = columnModel.getColumn(column);
			TableCellRenderer renderer = aColumn.getHeaderRenderer();
			if (renderer == null) {
				renderer = header.getDefaultRenderer();
			}
			Component comp = renderer.getTableCellRendererComponent(header
					.getTable(), aColumn.getHeaderValue(), false, false, -1,
					column);
			int cHeight = comp.getPreferredSize().height;
			Enumeration enumeration = ((GroupableTableHeader) header)
					.getColumnGroups(aColumn);
			if (enumeration != null) {
				while (enumeration.hasMoreElements()) {
					ColumnGroup cGroup = (ColumnGroup) enumeration
							.nextElement();
					cHeight += cGroup.getSize(header.getTable()).height;
				}
			}
			height = Math.max(height, cHeight);
		}
		return height;
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		// Sums in a long and clamps to Integer.MAX_VALUE before the int cast; three columns of 100
		// with a margin of 1 give 303.
		long width = 0;
		Enumeration enumeration = header.getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {
			TableColumn aColumn = (TableColumn) enumeration.nextElement();
			width = width + aColumn.getPreferredWidth();
		}

		TableColumnModel tableColModel = header.getColumnModel();
		width = width + tableColModel.getColumnMargin()
				* tableColModel.getColumnCount();

		if (width > Integer.MAX_VALUE) {
			width = Integer.MAX_VALUE;
		}
		return new Dimension((int) width, getHeaderHeight());
	}

}
