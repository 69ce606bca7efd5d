/*
 * Draws Boolean table cells with one reused JCheckBox, so each call resets its tick and colours
 * from the cell and the table.
 */
package privevik;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a Boolean cell as a check box, ticked when true.
 */
public class ApiGoCheckCellRenderer extends JCheckBox implements TableCellRenderer {

	public ApiGoCheckCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Only Boolean.TRUE ticks the box; null or any other value shows it unticked.
		setSelected(Boolean.TRUE.equals(value));
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		return this;
	}
}
