/*
 * Mouse handling: a left-button click calls the controller's setViewVisible, and a popup trigger
 * opens the popup menu at the pointer's screen position. The trigger is checked on both press and
 * release because platforms differ in which one carries it.
 */
package Application.View;

import Application.Controller.CL_Controller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

public class CL_MouseAdapter extends MouseAdapter {

	CL_Controller m_controller = null;
	JPopupMenu m_popup = null;

	public CL_MouseAdapter(CL_Controller _controller, JPopupMenu _popup) {
		m_controller = _controller;
		m_popup = _popup;
	}

	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1) m_controller.setViewVisible();
	}

	//POPUP MENU AT THE POINTER
	private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			m_popup.setLocation(e.getXOnScreen(), e.getYOnScreen());
			m_popup.setInvoker(m_popup);
			m_popup.setVisible(true);
		}
	}
}
