package Util;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class CL_OptionOpenPane {

	/**
	 * Lets the user choose a file or a folder, starting in _start; null when cancelled.
	 */
	public static File showOpenDialogFileOrDirectory(JFrame _parent, JFileChooser _chooser, String _sTitle, String _sApprove, File _start) {
		// Changes the mode, title and folder of the chooser passed in, and they stay set for its
		// next use.
		_chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		_chooser.setDialogTitle(_sTitle);
		_chooser.setCurrentDirectory(_start);
		if (_chooser.showDialog(_parent, _sApprove) == JFileChooser.APPROVE_OPTION) {
			return _chooser.getSelectedFile();
		}
		return null;
	}
}
