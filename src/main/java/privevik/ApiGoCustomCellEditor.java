package privevik;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Text cell editor for the columns of a simple list.
 */
public class ApiGoCustomCellEditor extends DefaultCellEditor {

	public ApiGoCustomCellEditor() {
		super(new JTextField());
	}
}
