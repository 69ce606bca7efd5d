/*
 * Shows a list as a Swing table on the left and, on the right, an HTML viewer that mirrors the
 * table rows currently on screen. setConfiguration builds the model and columns, and setListModel
 * fills the rows. Scrolling, key navigation and search then call repaintTable, which copies the
 * visible rows into vListaVizor and writes their HTML. They also call tableRepaint, which redraws
 * that HTML with the selected row highlighted and scrolls the viewer to it. Rows are matched
 * between the two views by the id column pColId, which the key handlers set. In select mode column
 * 0 holds a Boolean checkbox that selectItem toggles and getSelectedList reads back.
 */
package privevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.Document;

public class JTableVizor extends JPanel {

	private JScrollPane jscTabla = new JScrollPane();
	private JScrollPane jscEditor = new JScrollPane();
	private JTable tblTabla = new JTable();
	private JEditorPane jepEditor = new JEditorPane();
	/**
	 * Null until setConfiguration runs; most public methods check for null and then do nothing.
	 */
	private ApiGoTableModel tableModel;
	/**
	 * Column definitions kept from initTable; both HTML builders loop over them to emit header and
	 * cell tags.
	 */
	private ApiGoColumnData[] vColumnCabecera;
	/**
	 * When true, every row carries a leading Boolean at index 0 and the HTML draws that column as
	 * a checkbox.
	 */
	private boolean vIsSelect = false;
	/**
	 * Rows currently mirrored in the viewer, in screen order; repaintTable replaces it, and the
	 * isId and getPos helpers search it.
	 */
	private ArrayList vListaVizor = new ArrayList();
	/**
	 * Index of the id column used to match a table row to a viewer row; the key handlers set it on
	 * each call.
	 */
	private int pColId = 0;
	private JPanel pnlTabla = new JPanel();
	private JPanel pnlVIZOR = new JPanel();
	private JPanel pnlPieVizor = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout4 = new BorderLayout();

	/**
	 * Errors from building the layout are only printed, so the panel may be left partly built.
	 */
	public JTableVizor() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before setListModel; until it does, tableModel is null and setListModel only
	 * repaints.
	 */
	public void setConfiguration(ApiGoColumnData[] vColumn, Object[] vDefault,	boolean vSelectList) {
		try {
			initTable(vColumn, vDefault, vSelectList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(644, 414));
		this.setLayout(borderLayout3);
		jscTabla.setBounds(new Rectangle(0, 0, 450, 395));
		jepEditor.setEditable(false);
		jepEditor.setFocusable(false);
		// pnlTabla has a null layout, so the BorderLayout constraints given when adding to it are
		// ignored and the children keep their bounds: a 450x395 scroll pane with a 20-high text
		// field below it at y=395, which is 415 in total and matches the preferred height.
		pnlTabla.setLayout(null);
		pnlTabla.setPreferredSize(new Dimension(450, 415));
		pnlTabla.setBackground(new Color(255, 239, 181));
		pnlVIZOR.setLayout(borderLayout4);
		pnlVIZOR.setBackground(new Color(99, 165, 0));
		pnlPieVizor.setLayout(null);
		jTextField1.setBounds(new Rectangle(0, 395, 450, 20));
		jscTabla.getVerticalScrollBar().addAdjustmentListener(
				new AdjustmentListener() {
					public void adjustmentValueChanged(AdjustmentEvent e) {
						actionScrollTable(e);
					}
				});
		jscTabla.getViewport().add(tblTabla, null);
		pnlTabla.add(jTextField1, BorderLayout.SOUTH);
		pnlTabla.add(jscTabla, BorderLayout.CENTER);
		jscEditor.getViewport().add(jepEditor, null);
		pnlVIZOR.add(jscEditor, BorderLayout.CENTER);
		pnlVIZOR.add(pnlPieVizor, BorderLayout.SOUTH);
		this.add(pnlVIZOR, BorderLayout.CENTER);
		this.add(pnlTabla, BorderLayout.WEST);
	}

	
	public void initSelectList(JTable pTable, ApiGoTableModel pTableModel,
			 ApiGoColumnData[] pColumnsList) 
	{
		// Delegates with an empty colour list, null colours and no bold.
		this.initSelectList(pTable, pTableModel, pColumnsList, new ArrayList(), null, null, false);
	}
	

	public void initSelectList(JTable pTable, ApiGoTableModel pTableModel,
			 ApiGoColumnData[] pColumnsList, ArrayList pRowsWithOtherColor,
			 Color pBackgroundColor, Color pForegroundColor, boolean pBold) 
	{
		// Turned off before setModel so that only the columns added below exist; otherwise
		// setModel would make default columns and the loop would add a second set.
		pTable.setAutoCreateColumnsFromModel(false);
		pTable.setModel(pTableModel);
		pTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		pTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// pColumnsList needs at least as many entries as the model has columns, or indexing it
		// throws ArrayIndexOutOfBoundsException.
		for (int k = 0; k < pTableModel.getColumnCount(); k++) 
		{
			if (k == 0) 
			{
				TableCellRenderer rendererCheckBox = new ApiGoCheckCellRenderer();
				TableCellEditor editorCheckBox = new DefaultCellEditor(new JCheckBox());
				TableColumn columnCheckBox = new TableColumn(k, pColumnsList[k].m_width, rendererCheckBox, editorCheckBox);
				pTable.addColumn(columnCheckBox);
			} 
			else 
			{
				DefaultTableCellRenderer textRenderer = new DefaultTableCellRenderer();
			
				textRenderer.setHorizontalAlignment(pColumnsList[k].m_alignment);
				
				// With no column editor, JTable falls back to its default editor for the column's
				// class.
				TableCellEditor editorText = null;
				
				TableColumn columnText = new TableColumn(k, pColumnsList[k].m_width, textRenderer, editorText);
				
				pTable.addColumn(columnText);
			}
		}
	}

	public void initSimpleList(JTable pTable, ApiGoTableModel pTableModel, ApiGoColumnData[] pColumnsList) 
	{
		// Delegates with an empty colour list, null colours and no bold.
		this.initSimpleList(pTable, pTableModel, pColumnsList, new ArrayList(), null, null, false);
	}
	

	public void initSimpleList(JTable table, ApiGoTableModel tableModel,
			ApiGoColumnData[] columnsList, ArrayList pRowsWithOtherColor,Color pBackgroundColor,
			Color pForegroundColor, boolean pBold) 
	{
		
		table.setAutoCreateColumnsFromModel(false);
		table.setModel(tableModel);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		for (int k = 0; k < tableModel.getColumnCount(); k++) 
		{
			// Each column gets its own renderer, built from the same row-colour arguments.
			ApiGoCellRenderer renderer = new ApiGoCellRenderer(
					pRowsWithOtherColor, pBackgroundColor, pForegroundColor,
					pBold, false);

			renderer.setHorizontalAlignment(columnsList[k].m_alignment);
			
			TableCellEditor editor = new ApiGoCustomCellEditor(); 
			
			TableColumn column = new TableColumn(k, columnsList[k].m_width, renderer, editor);
			
			table.addColumn(column);
		}
	}

	/**
	 * The select flag is stored before any rows are loaded, because setListModel and both HTML
	 * builders read it to decide whether index 0 is a Boolean.
	 */
	private void initTable(ApiGoColumnData[] vColumn, Object[] vDefault,
			boolean vSelectList) {
		this.vColumnCabecera = vColumn;
		this.tableModel = new ApiGoTableModel(vColumn, vDefault, 0);
		if (vSelectList) {
			this.setVIsSelect(true);
			initSelectList(this.tblTabla, this.tableModel, vColumn);
		} else {
			this.setVIsSelect(false);
			initSimpleList(this.tblTabla, this.tableModel, vColumn);
		}
	}

	public void setVIsSelect(boolean vIsSelect) {
		this.vIsSelect = vIsSelect;
	}

	public boolean isVIsSelect() {
		return vIsSelect;
	}

	/**
	 * Replaces all rows; in select mode each row is prefixed with false, so a source row [A, B]
	 * becomes [false, A, B]. Null entries in vLista are skipped. Each inserted row is a new list,
	 * but the cell objects are shared with the caller.
	 */
	public void setListModel(ArrayList vLista) {
		if (this.tableModel != null) {
			this.tableModel.clearTable();
			for (int i = 0; i < vLista.size(); i++) {
				ArrayList myArray = (ArrayList) vLista.get(i);
				ArrayList vFila = new ArrayList();
				if (myArray != null) {
					if (this.isVIsSelect()) {
						vFila.add(new Boolean(false));
					}
					for (int j = 0; j < myArray.size(); j++) {
						vFila.add(myArray.get(j));
					}
					this.tableModel.insertRow(vFila);
				}
			}
		}
		this.tblTabla.repaint();
	}

	/**
	 * Compares the trimmed id, ignoring case, with the id cell of the last mirrored row; returns
	 * false when nothing is mirrored.
	 */
	private boolean isIdUltimaFila(String pId) {
		if (vListaVizor.size() > 0
				&& pId
						.trim()
						.equalsIgnoreCase(
								((ArrayList) vListaVizor.get(vListaVizor.size() - 1))
										.get(this.getPColId()).toString())) {
			return true;
		}
		return false;
	}

	/**
	 * Same comparison as isIdUltimaFila, made against the first mirrored row.
	 */
	private boolean isIdPrimeraFila(String pId) {
		if (vListaVizor.size() > 0
				&& pId.trim().equalsIgnoreCase(
						((ArrayList) vListaVizor.get(0)).get(this.getPColId())
								.toString())) {
			return true;
		}
		return false;
	}

	/**
	 * Linear scan with a case-insensitive match; the stored id is not trimmed, only pId is.
	 */
	private boolean isExisteVizor(String pId) {
		for (int i = 0; i < vListaVizor.size(); i++) {
			if (((ArrayList) vListaVizor.get(i)).get(this.getPColId())
					.toString().equalsIgnoreCase(pId.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the index of the first match, so with duplicate ids the earliest row wins; returns
	 * -1 when there is no match.
	 */
	private int getPosIdCod(String pId) {
		for (int i = 0; i < vListaVizor.size(); i++) {
			if (((ArrayList) vListaVizor.get(i)).get(this.getPColId())
					.toString().equalsIgnoreCase(pId.trim())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Reads the id of the selected row. If the id is among the mirrored rows, the viewer is
	 * redrawn with that row highlighted and scrolled to it. Otherwise the mirror is rebuilt from
	 * the rows now visible and the lookup is tried once more; if it still fails, repaintTable's
	 * output stays. With no selection the id is "", which matches only rows whose id is empty.
	 */
	private void tableRepaint() throws javax.swing.text.BadLocationException {
		if (this.tableModel.data.size() > 0) {
			String pId = getValueFieldArrayList(this.tableModel.data,
					this.tblTabla.getSelectedRow(), getPColId());
			if (isExisteVizor(pId)) {
				this.setTableHtml(this.vListaVizor,
						this.getPosIdCod(pId));
				// The first row is shown by resetting the caret and the viewport to the top rather
				// than by a text search.
				if (isIdPrimeraFila(pId)) {
					jepEditor.setSelectionStart(0);
					jepEditor.setSelectionEnd(0);
					jscEditor.getViewport()
							.setViewPosition(new Point(0, 0));
				} else if (isIdUltimaFila(pId)) {
					// The last row is shown by moving the caret to the end of the document and the
					// scroll bar to its maximum.
					jepEditor.setCaretPosition(jepEditor.getDocument()
							.getLength());
					JScrollBar vertical = jscEditor
							.getVerticalScrollBar();
					vertical.setValue(vertical.getMaximum());
				} else {
					moverse(pId);
				}
			} else {
				this.repaintTable(this.tblTabla, this.tableModel,
						this.jepEditor, this.jscEditor);
				String vIdSeleccion = getValueFieldArrayList(this.tableModel.data,this.tblTabla.getSelectedRow(), pColId);
				if (isExisteVizor(vIdSeleccion)) {
					this.setTableHtml(this.vListaVizor,this.getPosIdCod(vIdSeleccion));
					if (isIdPrimeraFila(vIdSeleccion)) {
						jepEditor.setSelectionStart(0);
						jepEditor.setSelectionEnd(0);
						jscEditor.getViewport().setViewPosition(new Point(0, 0));
					} else if (isIdUltimaFila(vIdSeleccion)) {
						jepEditor.setCaretPosition(jepEditor.getDocument().getLength());
						JScrollBar vertical = jscEditor.getVerticalScrollBar();
						vertical.setValue(vertical.getMaximum());
					} else {
						moverse(vIdSeleccion);
					}
				}
			}
		}
	}

	/**
	 * Busca el codigo en el vizor html y lo selecciona
	 */
	private void moverse( String pIdBusqueda) {

		// The search always starts at 0, so it finds the first occurrence of the id anywhere in
		// the document text, header titles and other cells included.
		int pos = 0;
		jepEditor.requestFocusInWindow();
		if (pIdBusqueda != null && pIdBusqueda.length() > 0) {
			Document document = jepEditor.getDocument();
			int findLength = pIdBusqueda.length();
			try {
				boolean found = false;
				// Hacer una busqueda no-case sensitive
				if (pos + findLength > document.getLength()) {
					pos = 0;
				}
				// Slides a window of the id's length one character at a time; for example, a
				// 120-character document and a 3-character id test offsets 0 to 117.
				while (pos + findLength <= document.getLength()) {
					String match = document.getText(pos, findLength)
							.toLowerCase();
					if (match.equals(pIdBusqueda.toLowerCase())) {
						found = true;
						break;
					}
					pos++;
				}

				if (found) {
					// Setting the caret to the end of the match and then moving it back to the
					// start selects the match, leaving the caret at its start.
					Rectangle viewRect = jepEditor.modelToView(pos);
					// Asegurarse que la busqueda este disponible
					jepEditor.scrollRectToVisible(viewRect);
					// Seleccionar la palabra encontrada
					jepEditor.setCaretPosition(pos + findLength);
					jepEditor.moveCaretPosition(pos);
					pos += findLength;
				}
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
	}

	/**
	 * asigna el contenido al vizor html
	 * 
	 * @param vLista
	 */
	private void setTableHtml(ArrayList vLista, int pos) {
		// The content type must be set before setText so that the string is parsed as HTML and not
		// shown as plain text.
		jepEditor.setContentType("text/html");
		String pCodHtml = " ";

		pCodHtml = "<style type=\"text/css\">\n"
				+ "body {\n"
				+ "    font-family: 'trebuchet MS', 'Lucida sans', Arial;\n"
				+ "    color: #444;    margin: 10px auto;\n"
				+ "}\n"
				+ "table {\n"
				+ "    border-spacing: 0;\n"
				+ "    font-size: 10;\n"
				+ "}\n"
				+ "table td,th {\n"
				+ "    width: 50px; word-break: break-all \n"
				+ "}\n"
				+ ".bordered td, .bordered th {\n"
				+ "    padding: 4px;\n"
				+ "    text-align: center;    \n"
				+ "}.bordered th {\n"
				+ "    background-color: #ffefd6;\n"
				+ "}"
				+ "</style>"
				+ "<table border=1  class=\"bordered\" >"
				+ "<tr "
				+ ">";
		// Header cells come from vColumnCabecera, so each row list should have at least as many
		// entries; missing cells render as empty.
		for (int i = 0; i < vColumnCabecera.length; i++) {
			ApiGoColumnData vColumn = vColumnCabecera[i];
			pCodHtml = pCodHtml + "<th width=" + vColumn.m_width + "px><b>"
					+ vColumn.m_title + "</b></th>";
		}
		pCodHtml = pCodHtml + "</tr>";
		for (int i = 0; i < vLista.size(); i++) {
			pCodHtml = pCodHtml
					+ "<tr class=\"style4\""
					+ ">";

			// Only the row at index pos gets the light-blue background; a pos of -1 highlights
			// nothing.
			if (i == pos) {
				for (int j = 0; j < vColumnCabecera.length; j++) {
					ApiGoColumnData vColumn = vColumnCabecera[j];
					if (isVIsSelect() && j == 0) {
						// In select mode index 0 must hold a Boolean, and the checkbox is drawn
						// checked or unchecked to match it.
						Boolean valorTmp = (Boolean) ((ArrayList) vLista.get(i))
								.get(j);
						if (valorTmp.booleanValue()) {
							pCodHtml = pCodHtml + "<td bgcolor=\"#CCE5FF\" width="
									+ vColumn.m_width + "px>"
									+ "<input type=\"checkbox\" checked> "+ "</td>";
						} else {
							pCodHtml = pCodHtml + "<td bgcolor=\"#CCE5FF\" width="
									+ vColumn.m_width + "px>"
									+ "<input type=\"checkbox\" > "+ "</td>";
						}
					} else {
						pCodHtml = pCodHtml
								+ "<td bgcolor=\"#CCE5FF\""
								+ " width="	+ vColumn.m_width + "px>"
								+ getValueFieldArrayList(vLista, i, j) + "</td>";
					}
				}
			} else {
				for (int j = 0; j < vColumnCabecera.length; j++) {
					ApiGoColumnData vColumn = vColumnCabecera[j];
					if (isVIsSelect() && j == 0) {
						Boolean valorTmp = (Boolean) ((ArrayList) vLista.get(i))
								.get(j);
						if (valorTmp.booleanValue()) {
							pCodHtml = pCodHtml + "<td width=" + vColumn.m_width
									+ "px>" + "<input type=\"checkbox\" checked> "
									+ "</td>";
						} else {
							pCodHtml = pCodHtml + "<td width=" + vColumn.m_width
									+ "px>" + "<input type=\"checkbox\" > "
									+ "</td>";
						}
					} else {
						pCodHtml = pCodHtml + "<td width=" + vColumn.m_width
								+ "px>" + getValueFieldArrayList(vLista, i, j)
								+ "</td>";
					}
				}
			}

		}
		pCodHtml = pCodHtml + "</table>";
		jepEditor.setText(pCodHtml);
	}

	/**
	 * Returns the trimmed cell, or "" when the list is null or the row or column is out of range.
	 * A non-null cell that is not a String throws ClassCastException, and a null cell throws
	 * NullPointerException on trim.
	 */
	public String getValueFieldArrayList(ArrayList pArrayList, int pRow, int pColumn) {
		String value = "";
		if (pArrayList != null && pRow >= 0 && pArrayList.size() > pRow && pColumn >= 0
				&& ((ArrayList) pArrayList.get(pRow)).size() > pColumn) {
			value = ((String) ((ArrayList) pArrayList.get(pRow)).get(pColumn)).trim();
			return value;
		} else {
			return value;
		}
	}

	/**
	 * Mirrors exactly the rows currently on screen. The guard checks this.tableModel, but the rows
	 * are read from the model argument.
	 */
	public void repaintTable(JTable ta, ApiGoTableModel model,JEditorPane jVizor, JScrollPane pScroll) {
		if (this.tableModel != null && this.tableModel.data.size() > 0) {
			// RECORRIDO
			Rectangle vr = ta.getVisibleRect();
			// Finds the first visible row, shifts the visible rectangle down by one screen, and
			// takes the row now at its top as the end. For example, with first row 10 and a 20-row
			// screen, the end row is 30, so the loop below copies view rows 10 to 29.
			int firstRow = ta.rowAtPoint(vr.getLocation());
			vr.translate(0, vr.height); // bajar el rectangulo una pantalla
			int vSelec = ta.getSelectedRow();
			int vSelecVizor = -1;
			// para obtener el numero de filas que se estan mostrando en la
			// pantalla
			int visibleRows = ta.rowAtPoint(vr.getLocation()) - firstRow;
			// rowAtPoint returns -1 past the last row, which makes visibleRows zero or negative.
			// The mirror then runs to the end; for example, with 25 rows and first row 10 it
			// copies rows 10 to 24.
			int lastRow = (visibleRows > 0) ? visibleRows + firstRow : ta
					.getRowCount();
			int vCant = 0;
			ArrayList vListaValores = new ArrayList();
			if (model.data.size() > 0) {
				for (int rowNum = firstRow + 1; rowNum <= lastRow; rowNum++) {
					ArrayList vAux;
					vCant++;
					// 1-based position of the selected row within the mirror, left at 0 when the
					// selection is off screen.
					if (vSelec == rowNum) {
						vSelecVizor = vCant;
					}
					// View indexes are converted to model indexes so that a sorted or filtered
					// table still reads the matching rows.
					vAux = (ArrayList) model.data
							.get(ta.convertRowIndexToModel(rowNum - 1));
					vListaValores.add(vAux);
				}
			}
			if (vSelecVizor < 0) {
				vSelecVizor = 0;
			}
			// asignamos el vizor con los valores del model

			this.vListaVizor = (ArrayList) vListaValores.clone();

			jVizor.setContentType("text/html");
			String pCodHtml = " ";
			// ---- VIZOR HTML --- //
			pCodHtml = "<style type=\"text/css\">\n"
					+ "body {\n"
					+ "    font-family: 'trebuchet MS', 'Lucida sans', Arial;\n"
					+ "    color: #444;    margin: 10px auto;\n"
					+ "}\n"
					+ "table {\n"
					+ "    border-spacing: 0;\n"
					+ "    font-size: 10;\n"
					+ "}\n"
					+ "table td,th {\n"
					+ "    width: 50px; word-break: break-all \n"
					+ "}\n"
					+ ".bordered td, .bordered th {\n"
					+ "    padding: 4px;\n"
					+ "    text-align: center;    \n"
					+ "}.bordered th {\n"
					+ "    background-color: #ffefd6;\n"
					+ "}"
					+ "</style>"
					+ "<table border=1  class=\"bordered\" >";

			for (int i = 0; i < vColumnCabecera.length; i++) {
				ApiGoColumnData vColumn = vColumnCabecera[i];
				pCodHtml = pCodHtml + "<th width=" + vColumn.m_width + "px><b>"
						+ vColumn.m_title + "</b></th>";
			}
			pCodHtml = pCodHtml + "</tr>";
			for (int i = 0; i < vListaValores.size(); i++) {
				pCodHtml = pCodHtml
						+ "<tr class=\"style4\""
						+ ">";
				// This first draw always highlights the first mirrored row and draws every
				// checkbox unchecked; tableRepaint then redraws it with the real selection and
				// checkbox values.
				if (i == 0) {
					for (int j = 0; j < vColumnCabecera.length; j++) {
						ApiGoColumnData vColumn = vColumnCabecera[j];
						if (isVIsSelect() && j == 0) {
							pCodHtml = pCodHtml + "<td bgcolor=\"#CCE5FF\" width="
									+ vColumn.m_width + "px>"
									+ "<input type=\"checkbox\" > "+ "</td>";
						} else {
							pCodHtml = pCodHtml
									+ "<td bgcolor=\"#CCE5FF\""
									+ " width="
									+ vColumn.m_width
									+ "px>"
									+ getValueFieldArrayList(vListaValores, i,
											j) + "</td>";
						}
					}
				} else {
					for (int j = 0; j < vColumnCabecera.length; j++) {
						ApiGoColumnData vColumn = vColumnCabecera[j];
						if (isVIsSelect() && j == 0) {
							pCodHtml = pCodHtml + "<td width=" + vColumn.m_width
									+ "px>" + "<input type=\"checkbox\" > "
									+ "</td>";
						} else {
							pCodHtml = pCodHtml + "<td width=" + vColumn.m_width
									+ "px>"
									+ getValueFieldArrayList(vListaValores, i, j)
									+ "</td>";
						}
					}
				}
			}
			pCodHtml = pCodHtml + "</table>";
			jVizor.setText(pCodHtml);
		}
	}

	/**
	 * Skips updates while the thumb is being dragged and refreshes once the drag ends. It rebuilds
	 * the mirror first, so that tableRepaint finds the selected id in the current screen. Any
	 * exception is discarded.
	 */
	private void actionScrollTable(AdjustmentEvent e) {
		if (e.getValueIsAdjusting()) {
			return; // We're in a drag, wait for adjustment to quiesce.

		}
		if (this.tableModel != null && this.tableModel.data.size() > 0) {
			try {
				this.repaintTable(this.tblTabla, this.tableModel, this.jepEditor, this.jscEditor);
				this.tableRepaint();
			} catch (Exception f) {
			}
		}
	}

	/**
	 * Metodo que realiza la busqueda de una descripcion
	 */
	public void buscarDescripcion(KeyEvent e, JTextField pTextoDeBusqueda, int pColumna, int pColId_in)
	{
		// Asignar la columna del codigo
		this.setPColId(pColId_in);
		boolean findRecord = false;

		// Characters with no key char, Enter and Escape skip the search, but the
		// viewer is still refreshed below.
		if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED && e.getKeyCode() != KeyEvent.VK_ENTER && e.getKeyCode() != KeyEvent.VK_ESCAPE) 
		{
			// Prefix match on the upper-cased text: "ab" matches a cell "  Abcd " because the
			// trimmed cell "ABCD" is cut to "AB". An empty search text matches the first row. Each
			// cell in pColumna must be a String.
			String vFindText = pTextoDeBusqueda.getText().toUpperCase();
			String vDescrip = "";

			for (int k = 0; k < tblTabla.getRowCount(); k++) 
			{
				vDescrip = ((String) tblTabla.getValueAt(k, pColumna)).toUpperCase().trim();
				
				if (vDescrip.length() >= vFindText.length()) 
				{
					vDescrip = vDescrip.substring(0, vFindText.length());

					if (vFindText.equalsIgnoreCase(vDescrip)) 
					{
						showCell(tblTabla, k, 0);

						findRecord = true;

						break;
					}
				}
			}
		}
		
		// The viewer is refreshed whether or not a match was found.
		if (this.tableModel != null && this.tableModel.data.size() > 0) 
		{
			try 
			{
				this.tableRepaint();
			} catch (Exception f) {
			}
		}
	}

	/**
	 * A row past the end is clamped to the last row; for example, with 25 rows a request for row
	 * 30 selects row 24. A negative row is not clamped. The cell is scrolled into view, and then
	 * the selection is replaced by that single row.
	 */
	public void showCell(JTable table, int row, int column) 
	{
		if (row >= table.getRowCount()) 
		{
			row = table.getRowCount() - 1;
		}
		
		Rectangle rect = table.getCellRect(row, column, true);
		
		table.scrollRectToVisible(rect);
		
		table.clearSelection();
		
		table.setRowSelectionInterval(row, row);
	}

	public void aceptarTeclaPresionada(KeyEvent e, JTextField pTextoDeBusqueda, int pColumna, int pColId_in)
	{
		// Asignar la columna del codigo
		this.setPColId(pColId_in);
		
		// Does nothing on an empty table, so the steps below can rely on row 0 existing.
		if (tblTabla.getRowCount()<=0) 
		{
			return;
		}
		
		if (e.getKeyCode() == KeyEvent.VK_DOWN) 
		{
			// With no selection the selected row is -1, so Down selects row 0.
			if (tblTabla.getRowCount() - 1 > tblTabla.getSelectedRow()) 
			{
				showCell(tblTabla, tblTabla.getSelectedRow() + 1, 0);

				if (pTextoDeBusqueda != null) 
				{
					setearTextoDeBusqueda(tblTabla, pTextoDeBusqueda, pColumna);
				}
			}
			
		} 
		else if (e.getKeyCode() == KeyEvent.VK_UP) 
		{
			if (tblTabla.getSelectedRow() > 0) 
			{
				showCell(tblTabla, tblTabla.getSelectedRow() - 1, 0);

				if (pTextoDeBusqueda != null) 
				{
					setearTextoDeBusqueda(tblTabla, pTextoDeBusqueda, pColumna);
				}
			}
			
		} 
		else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) 
		{
			// Rows per screen equals the visible height over the row height plus the row margin,
			// rounded; for example, 320 / (16 + 0) = 20.
			int vNum = (int) Math.round(tblTabla.getVisibleRect().getHeight()
					/ (tblTabla.getRowHeight() + tblTabla.getRowMargin()));

			// When selected + page equals the row count, the target is one past the end and
			// showCell clamps it; for example, with 25 rows, selected row 5 and page 20, row 24 is
			// selected.
			if (tblTabla.getRowCount() > tblTabla.getSelectedRow() && tblTabla.getSelectedRow()+vNum <=tblTabla.getRowCount()) 
			{
				showCell(tblTabla, tblTabla.getSelectedRow() + vNum, 0);
			} 
			else 
			{
				showCell(tblTabla, tblTabla.getRowCount() - 1, 0);
			}

			if (pTextoDeBusqueda != null) 
			{
				setearTextoDeBusqueda(tblTabla, pTextoDeBusqueda, pColumna);
			}
			
		} 
		else if ((e.getKeyCode() == KeyEvent.VK_PAGE_UP)) 
		{
			int vNum = (int) Math.round(tblTabla.getVisibleRect().getHeight()
					/ (tblTabla.getRowHeight() + tblTabla.getRowMargin()));
			
			// Moves up a whole page when there is room, otherwise to row 0.
			if (tblTabla.getSelectedRow() > 0 && tblTabla.getSelectedRow() - vNum >= 0)
			{
				showCell(tblTabla, tblTabla.getSelectedRow() - vNum, 0);
			} 
			else 
			{
				showCell(tblTabla, 0, 0);
			}

			if (pTextoDeBusqueda != null)
			{
				setearTextoDeBusqueda(tblTabla, pTextoDeBusqueda, pColumna);
			}
		}
		
		if (this.tableModel != null && this.tableModel.data.size() > 0) 
		{
			try {
				this.tableRepaint();
			} catch (Exception f) {
			}
		}
	}

	/**
	 * Copies the selected row's search column into the text field, upper-cased and trimmed. It
	 * selects all of the text so that the next key typed replaces it.
	 */
	public void setearTextoDeBusqueda(JTable pTabla, JTextField pTextoDeBusqueda, int pColumna)
	{
		if (pTabla.getSelectedRow() >= 0) 
		{
			showCell(pTabla, pTabla.getSelectedRow(), 0);
			pTextoDeBusqueda.setText(((String) pTabla.getValueAt(pTabla.getSelectedRow() ,pColumna)).trim().toUpperCase());
			pTextoDeBusqueda.selectAll();
		}
	}

	public void setPColId(int pColId) {
		this.pColId = pColId;
	}

	public int getPColId() {
		return pColId;
	}
	
	// seleccionar item
	public void selectItem(){ 
		// Toggles the checkbox at column 0 of the selected row, which needs select mode because
		// that cell is cast to Boolean. The redraw afterwards makes the viewer show the new state.
		if (this.tableModel != null && this.tableModel.data.size() > 0 && this.tblTabla.getSelectedRow() >= 0) 
		{
			int selectedRow = this.tblTabla.getSelectedRow();
			Boolean valor = (Boolean) this.tblTabla.getValueAt(selectedRow, 0);
			
			tblTabla.setValueAt(new Boolean(!valor.booleanValue()), selectedRow, 0);
			tableModel.setValueAt(new Boolean(!valor.booleanValue()), selectedRow, 0);
			tblTabla.repaint();
			try {
				this.tableRepaint();
			} catch (javax.swing.text.BadLocationException e) {
			}
		}
	}
	
	/**
	 * Shows the table's scroll pane again after nextShow has hidden it.
	 */
	public void previoShow(){ 
		this.jscTabla.setVisible(true);
	}
	public void nextShow(){ 
		this.jscTabla.setVisible(false);
	}
	
	/**
	 * Returns a shallow copy of each row whose column 0 is true. This needs select mode and a
	 * prior setConfiguration, because column 0 is cast to Boolean and tableModel must not be null.
	 */
	public ArrayList getSelectedList(){
		ArrayList vLista = new ArrayList();
		for (int i = 0; i < this.tableModel.data.size(); i++) {
			Boolean valorTmp = (Boolean) ((ArrayList) this.tableModel.data.get(i)).get(0);
			if(valorTmp.booleanValue()){
				vLista.add(((ArrayList) this.tableModel.data.get(i)).clone());	
			}
		}
		return vLista;
	}

	/**
	 * Only the table's scroll pane is resized; under the null layout, the search field keeps its
	 * own bounds at y=395.
	 */
	public void setRedimension(Dimension vSize) {
		this.jscTabla.setBounds(0, 0, vSize.width, vSize.height);
		
		this.pnlTabla.repaint();
	}

}
