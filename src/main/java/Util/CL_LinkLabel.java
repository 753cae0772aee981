package Util;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

/**
 * A label that looks like a link and opens its address in the browser when clicked.
 */
public class CL_LinkLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public CL_LinkLabel(String _sText, final String _sUrl) {
		// The underline comes from the HTML wrapper; the text is placed inside it unchanged.
		super("<html><u>" + _sText + "</u></html>");
		setForeground(java.awt.Color.BLUE);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					// A malformed address or a desktop without browse support only prints the
					// stack trace; the click has no other effect.
					Desktop.getDesktop().browse(new URI(_sUrl));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
	}
}
