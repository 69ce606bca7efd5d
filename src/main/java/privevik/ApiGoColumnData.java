package privevik;

/**
 * One column of the table: its title, its width in pixels and its alignment (a SwingConstants
 * value).
 */
public class ApiGoColumnData {

	public String m_title;
	public int m_width;
	public int m_alignment;

	public ApiGoColumnData(String pTitle, int pWidth, int pAlignment) {
		this.m_title = pTitle;
		this.m_width = pWidth;
		this.m_alignment = pAlignment;
	}
}
