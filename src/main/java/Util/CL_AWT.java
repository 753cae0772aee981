/*
 * Builds Swing labels, buttons, a combo box, a text field and menu items with the fonts from
 * CL_Constants. The width variants go through sized, which fixes the preferred size at that width
 * and 25 pixels high. The button variants share one private builder that also attaches the
 * listener.
 */
package Util;

import Constants.CL_Constants;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

/**
 * Factories of the components, with the program's fonts; the number in a name is the width.
 */
public class CL_AWT implements CL_Constants {

	/**
	 * Sets only the preferred size, so a layout manager may still stretch or shrink the component;
	 * the generic return lets callers keep the concrete type.
	 */
	private static <T extends JComponent> T sized(T _c, int _iWidth) {
		_c.setPreferredSize(new Dimension(_iWidth, 25));
		return _c;
	}

	public static JLabel createLabel(String _sText) {
		JLabel lbl = new JLabel(_sText);
		lbl.setFont(FONT_ARIAL_PLAIN_13);
		return lbl;
	}

	public static JLabel createLabelB(String _sText) {
		JLabel lbl = new JLabel(_sText);
		lbl.setFont(FONT_ARIAL_BOLD_13);
		return lbl;
	}

	public static JLabel createLabel120(String _sText) {
		return sized(createLabel(_sText), 120);
	}

	public static JLabel createLabel300(String _sText) {
		return sized(createLabel(_sText), 300);
	}

	/**
	 * Shared by the three public button widths; the listener is attached here, so each click of
	 * the button calls it.
	 */
	private static JButton createButton(ActionListener _listener, String _sText, int _iWidth) {
		JButton btn = sized(new JButton(_sText), _iWidth);
		btn.setFont(FONT_ARIAL_BOLD_12);
		btn.addActionListener(_listener);
		return btn;
	}

	public static JButton createButton120(ActionListener _listener, String _sText) {
		return createButton(_listener, _sText, 120);
	}

	public static JButton createButton200(ActionListener _listener, String _sText) {
		return createButton(_listener, _sText, 200);
	}

	public static JButton createButton300(ActionListener _listener, String _sText) {
		return createButton(_listener, _sText, 300);
	}

	/**
	 * Raw type, so items of any type can be added without a cast.
	 */
	public static JComboBox createCombo120() {
		JComboBox cbo = sized(new JComboBox(), 120);
		cbo.setFont(FONT_ARIAL_PLAIN_13);
		return cbo;
	}

	public static JTextField createTextField300L() {
		JTextField txt = sized(new JTextField(), 300);
		txt.setFont(FONT_ARIAL_PLAIN_13);
		txt.setHorizontalAlignment(JTextField.LEFT);
		return txt;
	}

	public static JMenu createMenu(String _sText) {
		JMenu mnu = new JMenu(_sText);
		mnu.setFont(FONT_ARIAL_PLAIN_12);
		return mnu;
	}

	public static JMenuItem createMenuItem(ActionListener _listener, String _sText) {
		JMenuItem mnu = new JMenuItem(_sText);
		mnu.setFont(FONT_ARIAL_PLAIN_12);
		mnu.addActionListener(_listener);
		return mnu;
	}

	/**
	 * Reuses createMenuItem and then replaces its plain font with the bold one, so the listener is
	 * attached only once.
	 */
	public static JMenuItem createMenuItem12B(ActionListener _listener, String _sText) {
		JMenuItem mnu = createMenuItem(_listener, _sText);
		mnu.setFont(FONT_ARIAL_BOLD_12);
		return mnu;
	}

	/**
	 * The selection is set before the listener is added, so building the menu fires no event.
	 */
	public static JRadioButtonMenuItem createRadioButtonMenuItem(ItemListener _listener, String _sText, boolean _bSelected) {
		JRadioButtonMenuItem mnu = new JRadioButtonMenuItem(_sText, _bSelected);
		mnu.setFont(FONT_ARIAL_PLAIN_12);
		mnu.addItemListener(_listener);
		return mnu;
	}
}
