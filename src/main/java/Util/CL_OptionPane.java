package Util;

import javax.swing.JOptionPane;

/**
 * The program's option pane: its dialogs and constants are those of JOptionPane.
 */
public class CL_OptionPane extends JOptionPane {

	/**
	 * Adds no members beyond the serial id that the Serializable JOptionPane calls for.
	 */
	private static final long serialVersionUID = 1L;
}
