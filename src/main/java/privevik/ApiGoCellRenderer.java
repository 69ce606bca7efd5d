package privevik;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Text renderer that draws the rows listed in pRowsWithOtherColor (Integer indexes) in the given
 * colours, bold and italic as asked. A null colour keeps the table's; the selected row keeps the
 * table's selection colours.
 */
public class ApiGoCellRenderer extends DefaultTableCellRenderer {

	private ArrayList m_rowsWithOtherColor;
	private Color m_backgroundColor;
	private Color m_foregroundColor;
	private boolean m_bold;
	private boolean m_italic;

	public ApiGoCellRenderer(ArrayList pRowsWithOtherColor, Color pBackgroundColor,
			Color pForegroundColor, boolean pBold, boolean pItalic) {
		this.m_rowsWithOtherColor = pRowsWithOtherColor;
		this.m_backgroundColor = pBackgroundColor;
		this.m_foregroundColor = pForegroundColor;
		this.m_bold = pBold;
		this.m_italic = pItalic;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// setBackground and setForeground are remembered for the next row, so clear them first.
		setBackground(null);
		setForeground(null);
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (m_rowsWithOtherColor != null && m_rowsWithOtherColor.contains(new Integer(row))) {
			if (!isSelected && m_backgroundColor != null) {
				setBackground(m_backgroundColor);
			}
			if (!isSelected && m_foregroundColor != null) {
				setForeground(m_foregroundColor);
			}
			int vStyle = (m_bold ? Font.BOLD : Font.PLAIN) | (m_italic ? Font.ITALIC : Font.PLAIN);
			setFont(table.getFont().deriveFont(table.getFont().getStyle() | vStyle));
		}
		return this;
	}
}
