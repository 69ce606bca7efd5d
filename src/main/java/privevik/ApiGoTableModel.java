/*
 * Keeps the cells as a list of row lists and notifies table listeners after each change made
 * through its methods. The constructor fills pRows copies of pDefault, and the column descriptors
 * give the column count and titles.
 */
package privevik;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over data, an ArrayList of row ArrayLists, one column per ApiGoColumnData.
 */
public class ApiGoTableModel extends AbstractTableModel {

	private ApiGoColumnData[] vColumns;
	public ArrayList data = new ArrayList();

	public ApiGoTableModel(ApiGoColumnData[] pColumns, Object[] pDefault, int pRows) {
		this.vColumns = pColumns;
		for (int i = 0; i < pRows; i++) {
			// Each row gets its own list, so setValueAt on one row leaves the other rows and
			// pDefault unchanged.
			data.add(new ArrayList(Arrays.asList(pDefault)));
		}
	}

	public int getRowCount() {
		return data.size();
	}

	public int getColumnCount() {
		return vColumns.length;
	}

	public String getColumnName(int pColumn) {
		return vColumns[pColumn].m_title;
	}

	public Object getValueAt(int pRow, int pColumn) {
		// Rows must be ArrayLists with at least as many cells as there are columns, or the cast or
		// get fails.
		return ((ArrayList) data.get(pRow)).get(pColumn);
	}

	public boolean isCellEditable(int pRow, int pColumn) {
		return true;
	}

	public void setValueAt(Object pValue, int pRow, int pColumn) {
		((ArrayList) data.get(pRow)).set(pColumn, pValue);
		fireTableCellUpdated(pRow, pColumn);
	}

	public void clearTable() {
		data.clear();
		fireTableDataChanged();
	}

	public void insertRow(ArrayList pRow) {
		data.add(pRow);
		// The new row is the last one, so its index is size minus one, e.g. 2 after a third row is
		// added.
		fireTableRowsInserted(data.size() - 1, data.size() - 1);
	}
}
