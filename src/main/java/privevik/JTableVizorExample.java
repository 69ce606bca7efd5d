/*
 * Opens a demo window on the Swing event thread: a JTableVizor set up with two columns and loaded
 * with thirty fruit rows, under a text field whose key events drive it. Key presses go to
 * aceptarTeclaPresionada and key releases to buscarDescripcion, both given the field and the
 * numbers 1 and 0, the same pairing the tests use for a simple list.
 */
package privevik;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Example window: a search field above a JTableVizor loaded as a simple list.
 */
public class JTableVizorExample {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				final JTableVizor vizor = new JTableVizor();
				// The columns are set before the rows are loaded; the tests show that rows loaded
				// into an unconfigured panel leave its table empty.
				vizor.setConfiguration(new ApiGoColumnData[] {
						new ApiGoColumnData("Code", 80, SwingConstants.LEFT),
						new ApiGoColumnData("Name", 300, SwingConstants.LEFT) }, null, false);
				String[] vNames = { "APPLE", "APRICOT", "AVOCADO", "BANANA", "BLACKBERRY", "BLUEBERRY",
						"CHERRY", "COCONUT", "DATE", "FIG", "GRAPE", "GUAVA", "KIWI", "LEMON", "LIME", "LYCHEE",
						"MANGO", "MELON", "NECTARINE", "OLIVE", "ORANGE", "PAPAYA", "PEACH", "PEAR", "PINEAPPLE",
						"PLUM", "POMEGRANATE", "QUINCE", "RASPBERRY", "STRAWBERRY" };
				ArrayList vRows = new ArrayList();
				for (int i = 0; i < vNames.length; i++) {
					// Row i holds code C(i+1) and the name, so the codes run from C1 to C30.
					vRows.add(new ArrayList(Arrays.asList(new String[] { "C" + (i + 1), vNames[i] })));
				}
				vizor.setListModel(vRows);

				final JTextField field = new JTextField();
				// The same field instance is passed to both calls so the panel can read the typed
				// text and write the chosen name back into it.
				field.addKeyListener(new KeyAdapter() {
					public void keyPressed(KeyEvent e) {
						vizor.aceptarTeclaPresionada(e, field, 1, 0);
					}

					public void keyReleased(KeyEvent e) {
						vizor.buscarDescripcion(e, field, 1, 0);
					}
				});

				JFrame frame = new JFrame("JTableVizor");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.getContentPane().add(field, BorderLayout.NORTH);
				frame.getContentPane().add(vizor, BorderLayout.CENTER);
				frame.setSize(800, 480);
				frame.setVisible(true);
			}
		});
	}
}
