/*
 * Exercises JTableVizor through its public methods, and reaches its private components by
 * reflection, with every test run on the event dispatch thread. Helpers build a sized, laid-out
 * panel from a list of names, drive it with key events from one shared text field, and read the
 * viewer's HTML back as lines of text. The tests cover loading, layout, check-box columns, search,
 * key movement and paging, the viewer following the scroll, selection and row colours.
 */
package privevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

public class JTableVizorTest {

	private static final ApiGoColumnData[] COLUMNS = { new ApiGoColumnData("Code", 80, SwingConstants.LEFT),
			new ApiGoColumnData("Name", 200, SwingConstants.RIGHT) };
	private static final ApiGoColumnData[] SELECT_COLUMNS = { new ApiGoColumnData("", 30, SwingConstants.CENTER),
			COLUMNS[0], COLUMNS[1] };

	/**
	 * JUnit 4 builds a new test instance for each test, so text set in this field never carries
	 * into another test.
	 */
	private final JTextField field = new JTextField();

	/** Swing is used from the event dispatch thread only, as in a window. */
	@Rule
	public final TestRule onEventThread = new TestRule() {
		// Runs the whole test body inside invokeAndWait so that Swing is touched from the event
		// thread only. A failure is caught there and rethrown on the test thread, so JUnit still
		// reports it.
		public Statement apply(final Statement pTest, Description pDescription) {
			return new Statement() {
				public void evaluate() throws Throwable {
					final Throwable[] failure = new Throwable[1];
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							try {
								pTest.evaluate();
							} catch (Throwable t) {
								failure[0] = t;
							}
						}
					});
					if (failure[0] != null) {
						throw failure[0];
					}
				}
			};
		}
	};

	private static ArrayList row(Object... pCells) {
		return new ArrayList(Arrays.asList(pCells));
	}

	/** A configured, loaded and laid out panel; row i is [Ci, name i]. */
	private static JTableVizor vizor(boolean pSelect, String... pNames) {
		JTableVizor v = new JTableVizor();
		v.setConfiguration(pSelect ? SELECT_COLUMNS : COLUMNS, null, pSelect);
		ArrayList rows = new ArrayList();
		for (int i = 0; i < pNames.length; i++) {
			rows.add(row("C" + i, pNames[i]));
		}
		v.setListModel(rows);
		// A fixed size followed by a layout gives the table a real visible area, which the
		// scrolling and paging tests measure.
		v.setSize(800, 480);
		layout(v);
		return v;
	}

	private static JTableVizor names(int pCount) {
		String[] names = new String[pCount];
		for (int i = 0; i < pCount; i++) {
			names[i] = "Name" + i;
		}
		return vizor(false, names);
	}

	/**
	 * doLayout sizes only direct children, so the helper walks every nested container; this lets
	 * scroll panes and viewports get sizes without a shown window.
	 */
	private static void layout(Container pContainer) {
		pContainer.doLayout();
		for (Component child : pContainer.getComponents()) {
			if (child instanceof Container) {
				layout((Container) child);
			}
		}
	}

	/**
	 * A wrong field name or an access error becomes an AssertionError, so the test fails instead
	 * of erroring.
	 */
	private static Object get(JTableVizor pVizor, String pName) {
		try {
			Field f = JTableVizor.class.getDeclaredField(pName);
			f.setAccessible(true);
			return f.get(pVizor);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static JTable table(JTableVizor pVizor) {
		return (JTable) get(pVizor, "tblTabla");
	}

	/** The viewer's rows as text, header first; "*" marks the highlighted row, "[x]" a checked box. */
	private static ArrayList viewer(JTableVizor pVizor) {
		ArrayList rows = new ArrayList();
		// The piece before the first row tag holds no row, hence i starts at 1.
		String[] parts = ((JEditorPane) get(pVizor, "jepEditor")).getText().split("<tr");
		for (int i = 1; i < parts.length; i++) {
			// Removes the rest of the opening tag and every other tag, then collapses whitespace;
			// e.g. a row with cells C50 and Name50 becomes "C50 Name50".
			String text = parts[i].replaceAll("^[^>]*>|<[^>]*>", " ").trim().replaceAll("\\s+", " ");
			// The markers are tested on the raw row HTML, so a row that is both highlighted and
			// checked reads "*[x]C1 PEAR".
			rows.add((parts[i].contains("CCE5FF") ? "*" : "") + (parts[i].contains("checked") ? "[x]" : "") + text);
		}
		return rows;
	}

	private KeyEvent key(int pCode, char pChar) {
		return new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, pCode, pChar);
	}

	private void type(JTableVizor pVizor, String pText) {
		field.setText(pText);
		// VK_A with 'a' stands for an ordinary typed character, so the search runs on whatever the
		// field holds.
		pVizor.buscarDescripcion(key(KeyEvent.VK_A, 'a'), field, 1, 0);
	}

	private void press(JTableVizor pVizor, int pCode) {
		pVizor.aceptarTeclaPresionada(key(pCode, KeyEvent.CHAR_UNDEFINED), field, 1, 0);
	}

	@Test
	public void simpleListShowsColumnsAndRowsSkippingNullRows() {
		JTableVizor v = new JTableVizor();
		v.setListModel(row(row("C0", "APPLE")));
		assertEquals(0, table(v).getRowCount());

		v.setConfiguration(COLUMNS, null, false);
		// The null middle row is skipped, so PEAR ends up at table row 1.
		v.setListModel(row(row("C0", "APPLE"), null, row("C1", "PEAR")));
		JTable t = table(v);
		assertEquals(2, t.getColumnCount());
		assertEquals("Name", t.getColumnModel().getColumn(1).getHeaderValue());
		assertEquals(200, t.getColumnModel().getColumn(1).getWidth());
		assertEquals(SwingConstants.RIGHT,
				((DefaultTableCellRenderer) t.getColumnModel().getColumn(1).getCellRenderer()).getHorizontalAlignment());
		assertEquals(2, t.getRowCount());
		assertEquals("PEAR", t.getValueAt(1, 1));
	}

	@Test
	public void tableShowsOnTheLeftBesideTheViewer() {
		JTableVizor v = vizor(false, "APPLE");
		JScrollPane table = (JScrollPane) get(v, "jscTabla");
		JScrollPane viewer = (JScrollPane) get(v, "jscEditor");
		assertEquals(0, SwingUtilities.convertPoint(table, 0, 0, v).x);
		// With the 800-pixel panel, the table pane is expected at x 0 and 450 pixels wide, and the
		// viewer at or after x 450.
		assertEquals(450, table.getWidth());
		assertTrue(SwingUtilities.convertPoint(viewer, 0, 0, v).x >= 450);
		assertTrue(viewer.getWidth() > 0);
	}

	@Test
	public void selectListPutsFalseFirstAndItsCheckBoxesClick() {
		JTableVizor v = vizor(true, "APPLE");
		JTable t = table(v);
		assertEquals(row(Boolean.FALSE, "C0", "APPLE"), ((ApiGoTableModel) t.getModel()).data.get(0));
		assertTrue(t.getCellRenderer(0, 0) instanceof ApiGoCheckCellRenderer);
		assertTrue(t.editCellAt(0, 0));
		((JCheckBox) t.getEditorComponent()).setSelected(true);
		t.getCellEditor().stopCellEditing();
		assertEquals(Boolean.TRUE, t.getModel().getValueAt(0, 0));
	}

	@Test
	public void searchSelectsScrollsToAndHighlightsTheFirstMatch() {
		JTableVizor v = names(100);
		// The search ignores case: name50 selects the row named Name50, which must also be
		// scrolled into view and marked in the viewer.
		type(v, "name50");
		JTable t = table(v);
		assertEquals(50, t.getSelectedRow());
		assertTrue(t.getVisibleRect().contains(t.getCellRect(50, 0, true)));
		assertTrue(viewer(v).contains("*C50 Name50"));
	}

	@Test
	public void enterEscapeAndKeysWithoutCharacterSkipTheSearch() {
		JTableVizor v = names(10);
		type(v, "NAME3");
		// Only the first search moves the selection; NAME7 is never searched because Enter, Escape
		// and Shift are skipped.
		field.setText("NAME7");
		v.buscarDescripcion(key(KeyEvent.VK_ENTER, '\n'), field, 1, 0);
		v.buscarDescripcion(key(KeyEvent.VK_ESCAPE, (char) KeyEvent.VK_ESCAPE), field, 1, 0);
		v.buscarDescripcion(key(KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED), field, 1, 0);
		assertEquals(3, table(v).getSelectedRow());
	}

	@Test
	public void downAndUpMoveOneRowAndCopyTheNameIntoTheField() {
		JTableVizor v = names(100);
		type(v, "name10");
		press(v, KeyEvent.VK_DOWN);
		assertEquals(11, table(v).getSelectedRow());
		assertEquals("NAME11", field.getText());
		assertEquals("NAME11", field.getSelectedText());
		assertTrue(viewer(v).contains("*C11 Name11"));
		press(v, KeyEvent.VK_UP);
		assertEquals(10, table(v).getSelectedRow());
	}

	@Test
	public void pagingClampsAndAnEmptyTableIgnoresKeys() {
		JTableVizor v = names(100);
		JTable t = table(v);
		// One screen of rows is the visible height over row height plus margin, rounded; a page
		// down from row 0 must land exactly there.
		int screen = (int) Math.round(t.getVisibleRect().getHeight() / (t.getRowHeight() + t.getRowMargin()));
		type(v, "name0");
		press(v, KeyEvent.VK_PAGE_DOWN);
		assertEquals(screen, t.getSelectedRow());
		// From row 95 a page down would pass the end, so it stops at row 99 of 100; from row 3 a
		// page up stops at row 0.
		type(v, "name95");
		press(v, KeyEvent.VK_PAGE_DOWN);
		assertEquals(99, t.getSelectedRow());
		type(v, "name3");
		press(v, KeyEvent.VK_PAGE_UP);
		assertEquals(0, t.getSelectedRow());

		JTableVizor empty = vizor(false);
		field.setText("kept");
		press(empty, KeyEvent.VK_DOWN);
		assertEquals("kept", field.getText());
	}

	@Test
	public void viewerFollowsTheTableWhenScrolled() {
		JTableVizor v = names(100);
		assertEquals("Code Name", viewer(v).get(0));
		assertEquals("*C0 Name0", viewer(v).get(1));
		JTable t = table(v);
		((JScrollPane) get(v, "jscTabla")).getVerticalScrollBar().setValue(40 * t.getRowHeight());
		int first = t.rowAtPoint(t.getVisibleRect().getLocation());
		assertEquals(40, first);
		assertEquals("*C40 Name40", viewer(v).get(1));

		// The cell is trimmed, so " x " gives "x"; passing 1 in place of 0 points past the single
		// cell and yields an empty string, not an exception.
		assertEquals("x", v.getValueFieldArrayList(row(row(" x ")), 0, 0));
		assertEquals("", v.getValueFieldArrayList(row(row(" x ")), 1, 0));
	}

	@Test
	public void selectItemChecksTheRowAndSelectedListCopiesIt() {
		JTableVizor v = vizor(true, "APPLE", "PEAR");
		v.selectItem();
		assertTrue(v.getSelectedList().isEmpty());
		field.setText("pe");
		// Typing pe finds PEAR at row 1; this check-box list passes 2 and 1 where the simple lists
		// pass 1 and 0.
		v.buscarDescripcion(key(KeyEvent.VK_E, 'e'), field, 2, 1);
		v.selectItem();
		assertEquals(Boolean.TRUE, table(v).getValueAt(1, 0));
		assertTrue(viewer(v).contains("*[x]C1 PEAR"));
		ArrayList selected = v.getSelectedList();
		assertEquals(row(row(Boolean.TRUE, "C1", "PEAR")), selected);
		// The selected rows must be copies: equal in content, but not the model's own row objects.
		assertNotSame(((ApiGoTableModel) table(v).getModel()).data.get(1), selected.get(0));
	}

	@Test
	public void initSimpleListColoursTheListedRowsOnly() {
		JTable t = new JTable();
		ApiGoTableModel model = new ApiGoTableModel(COLUMNS, new Object[] { "C", "N" }, 3);
		new JTableVizor().initSimpleList(t, model, COLUMNS, row(new Integer(1)), Color.YELLOW, Color.RED, true);
		assertTrue(t.getCellEditor(0, 1) instanceof ApiGoCustomCellEditor);
		Component other = t.prepareRenderer(t.getCellRenderer(1, 1), 1, 1);
		assertEquals(Color.YELLOW, other.getBackground());
		assertEquals(Color.RED, other.getForeground());
		assertTrue(other.getFont().isBold());
		Component plain = t.prepareRenderer(t.getCellRenderer(2, 1), 2, 1);
		assertEquals(t.getBackground(), plain.getBackground());
		assertFalse(plain.getFont().isBold());
		t.setRowSelectionInterval(1, 1);
		assertEquals(t.getSelectionBackground(), t.prepareRenderer(t.getCellRenderer(1, 1), 1, 1).getBackground());
	}

	@Test
	public void showHideAndResizeTheTable() {
		JTableVizor v = vizor(false, "APPLE");
		JScrollPane table = (JScrollPane) get(v, "jscTabla");
		v.nextShow();
		assertFalse(table.isVisible());
		v.previoShow();
		assertTrue(table.isVisible());
		v.setRedimension(new Dimension(300, 200));
		assertEquals(new Dimension(300, 200), table.getSize());
	}
}
