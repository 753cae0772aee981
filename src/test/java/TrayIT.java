/*
 * Starts the program once into trial, through the language and licence dialogs to the launcher. It
 * then exercises the tray listener, the address list, the CTRL-CTRL shortcut, each menu item, a
 * restart, the restore of a broken parameters file and the exit. Every test acts on the same
 * running program and install copy, so later tests rely on the state earlier ones leave.
 */
import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Urls;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Robot;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.github.kwhat.jnativehook.GlobalScreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The tray menu and the launcher of a program started through main in trial. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TrayIT {

	static Path dir;
	/**
	 * Set once the launcher shows, so each test reaches the menu items and dialogs through the
	 * same controller.
	 */
	static CL_Controller controller;
	static JDialog view;
	static JTextField field;

	@BeforeAll
	static void startToLauncher() throws Exception {
		dir = Desk.install();
		Desk.main(dir);
		Desk.click(Desk.find(JButton.class, b -> b.getText().equals("Save")));
		Desk.click(Desk.find(JButton.class, b -> b.getText().endsWith("Demo")));
		Desk.waitFor(() -> CL_Application.m_controller != null && CL_Application.m_controller.m_dlgView.isShowing(), "launcher");
		controller = CL_Application.m_controller;
		view = controller.m_dlgView;
		field = Desk.all(view, JTextField.class).get(0);
	}

	/**
	 * Types an address into the launcher and presses Go, as a user would.
	 */
	static void go(String _typed) {
		Desk.onEdt(() -> field.setText(_typed));
		Desk.click(Desk.find(JButton.class, b -> b.getText().equals("Go")));
	}

	@Test
	@Order(1)
	void trayIconClickTogglesLauncherAndPopupTriggerShowsMenu() {
		TrayIcon icon = SystemTray.getSystemTray().getTrayIcons()[0];
		// Taken as the icon's first listener; events are sent to it directly on the event thread,
		// without a real click.
		MouseListener adapter = icon.getMouseListeners()[0];
		JLabel source = new JLabel();
		// Two left clicks: the launcher, showing after start, is hidden by the first and shown
		// again by the second.
		Desk.onEdt(() -> adapter.mouseClicked(new MouseEvent(source, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		assertFalse(view.isVisible());
		Desk.onEdt(() -> adapter.mouseClicked(new MouseEvent(source, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		assertTrue(view.isVisible());

		JPopupMenu popup = (JPopupMenu) controller.m_mnuItemExit.getParent();
		// A release flagged as popup trigger at screen point 300,200 must open the menu that holds
		// the Exit item, placed at that x.
		Desk.onEdt(() -> adapter.mouseReleased(new MouseEvent(source, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 300, 200, 1, true, MouseEvent.BUTTON3)));
		assertTrue(popup.isVisible());
		assertEquals(300, popup.getLocationOnScreen().x);
		Desk.onEdt(() -> popup.setVisible(false));
	}

	@Test
	@Order(2)
	void launcherOpensSavesAndDeletes() throws Exception {
		int from = Desk.opened().size();
		go("https://a.example/");
		Desk.waitOpened(from, "https://a.example/");
		// Opening an address hides the launcher, stores it as a new entry and makes it
		// DEFAULT_URL.
		Desk.waitFor(() -> !view.isVisible(), "launcher hidden");
		assertEquals(1, Desk.edt(() -> CL_Urls.selectAll()).size());
		assertEquals("https://a.example/", Desk.edt(() -> CL_Parameters.get("DEFAULT_URL")));

		// the last address opened is the default, even when another entry sorts first
		Desk.onEdt(() -> view.setVisible(true));
		go("https://b.example/");
		Desk.waitOpened(from, "https://b.example/");
		Desk.waitFor(() -> Desk.edt(() -> CL_Urls.selectAll()).size() == 2, "second entry");
		assertEquals("https://b.example/", Desk.edt(() -> CL_Parameters.get("DEFAULT_URL")));

		Desk.onEdt(() -> view.setVisible(true));
		// An address with a space turns the address combo's background red.
		go("http://bad address/");
		Desk.waitFor(() -> Color.RED.equals(Desk.all(view, JComboBox.class).get(0).getBackground()), "red field");

		Desk.onEdt(() -> field.setText("https://b.example/"));
		// The x button deletes the entry whose address is in the field, leaving only the first
		// address.
		Desk.click(Desk.find(JButton.class, b -> b.getText().equals("x")));
		Desk.waitFor(() -> Desk.edt(() -> CL_Urls.selectAll()).size() == 1, "entry deleted");
		assertEquals("https://a.example/", Desk.edt(() -> CL_Urls.selectAll()).get(0).getName());
	}

	@Test
	@Order(3)
	void ctrlTwiceTogglesLauncher() throws Exception {
		boolean visible = view.isVisible();
		// Robot sends real key events 40 ms apart; the test only needs the launcher's visibility
		// to differ from what it was before.
		Robot robot = new Robot();
		robot.setAutoDelay(40);
		Desk.sleep(500);
		for (int i = 0; i < 2; i++) {
			robot.keyPress(KeyEvent.VK_CONTROL);
			robot.keyRelease(KeyEvent.VK_CONTROL);
		}
		Desk.waitFor(() -> view.isVisible() != visible, "toggled by CTRL CTRL");
	}

	@Test
	@Order(4)
	void aboutShowsVersionAndNoUninstallWhenUnregistered() {
		Desk.click(controller.m_mnuItemAbout);
		// Without a licence, the About dialog shows the version and a disabled uninstall button.
		Desk.find(JLabel.class, l -> l.getText().equals("Version 2024.0.0"));
		JButton uninstall = Desk.find(JButton.class, b -> b.getText().equals("Uninstall the licence"));
		assertFalse(uninstall.isEnabled());
		Desk.click(Desk.find(JButton.class, b -> b.getText().equals("Close")));
		Desk.waitFor(() -> !controller.m_dlgAbout.isVisible(), "About closed");
	}

	@Test
	@Order(5)
	void helpAndBuyOpenVendorPagesInTheLanguage() {
		int from = Desk.opened().size();
		// Help and Buy pages are asked in the language this install saved at start, GBR.
		Desk.click(controller.m_mnuItemHelp);
		Desk.waitOpened(from, "https://help.vendor.example/default.aspx?SOFTWARE=AW&LANGUAGE=GBR");
		Desk.click(controller.m_mnuItemBuy);
		Desk.waitOpened(from, "https://www.vendor.example/shareware-windows-macintosh-linux-solaris-accessmyweb/accessmyweb.aspx?LANGUAGE=GBR");
	}

	@Test
	@Order(6)
	void upgradeCheckDownloadsNewerVersionAndSaysWhenThereIsNone() throws Exception {
		// The served version file holds a higher version, so the check offers an upgrade; this
		// first offer is declined.
		Desk.click(controller.m_mnuItemLastVersion);
		Desk.answer("A new version is available", JOptionPane.NO_OPTION);

		int from = Desk.opened().size();
		Desk.click(controller.m_mnuItemLastVersion);
		// Once accepted, the installer is downloaded into the install's Upgrade folder and opened.
		// The served version is stored in AUTOMATICVERSION and the program exits with 0.
		Desk.answer("A new version is available", JOptionPane.YES_OPTION);
		Path installer = dir.resolve("Upgrade/java_accessmyweb_install.jar");
		Desk.waitOpened(from, installer.toString());
		Desk.waitFor(() -> Integer.valueOf(0).equals(Desk.exitStatus), "exit after download");
		assertEquals("2024.1.0", Desk.edt(() -> CL_Parameters.get("AUTOMATICVERSION")));
		assertTrue(Files.size(installer) > 0);

		// Lowering the served version to the running one makes the next check report that it is
		// current.
		Files.writeString(Path.of(System.getenv("VENDOR_WWW"), "UPGRADE/accessmyweb.txt"), "2024.0.0\n");
		Desk.click(controller.m_mnuItemLastVersion);
		Desk.answer("You already have the latest version.", JOptionPane.OK_OPTION);
	}

	@Test
	@Order(7)
	void languageMenuStoresLanguage() {
		// Selected with invokeLater because the item's listener shows a dialog that would block
		// onEdt until answered.
		EventQueue.invokeLater(() -> controller.m_mnuItemGerman.setSelected(true));
		Desk.answer("The change takes effect at the next start.", JOptionPane.OK_OPTION);
		assertEquals("DEU", Desk.edt(() -> CL_Parameters.get("LANG")));
	}

	@Test
	@Order(8)
	void styleMenuStoresStyle() {
		EventQueue.invokeLater(() -> controller.m_mnuItemMotif.setSelected(true));
		Desk.answer("The change takes effect at the next start.", JOptionPane.OK_OPTION);
		assertEquals("Motif", Desk.edt(() -> CL_Parameters.get("STYLE")));
	}

	@Test
	@Order(9)
	void nextStartUsesChosenLanguageAndStyle() {
		// A second initialize in the same JVM rereads the stored parameters, so the licence dialog
		// is German and the look and feel is Motif.
		new Thread(() -> new CL_Application().initialize(), "program").start();
		JButton demo = Desk.find(JButton.class, b -> b.getText().endsWith("Tage übrig - Demo"));
		assertEquals("Lizenz", ((JDialog) demo.getTopLevelAncestor()).getTitle());
		assertEquals("Motif", UIManager.getLookAndFeel().getID());
		Desk.onEdt(() -> demo.getTopLevelAncestor().setVisible(false));
	}

	@Test
	@Order(10)
	void brokenParametersAreRestoredFromBackupAtStart() throws Exception {
		// The backup must exist before the parameters file is overwritten with unfinished XML.
		assertTrue(Files.exists(dir.resolve("XML/PARAMETERS.XML.bak")));
		Files.writeString(dir.resolve("XML/PARAMETERS.XML"), "<PARAMETERS><RECORD>");
		new Thread(() -> new CL_Application().initialize(), "program").start();
		// Start reports the unreadable file, then offers to copy the backup over it; yes restores
		// LANG as DEU.
		Desk.answer("PARAMETERS.XML][.bak]", JOptionPane.OK_OPTION);
		Desk.answer("[PARAMETERS.XML.bak]>>>[PARAMETERS.XML] ?", JOptionPane.YES_OPTION);
		JButton demo = Desk.find(JButton.class, b -> b.getText().endsWith("Tage übrig - Demo"));
		assertEquals("DEU", Desk.edt(() -> CL_Parameters.get("LANG")));
		Desk.onEdt(() -> demo.getTopLevelAncestor().setVisible(false));
	}

	@Test
	@Order(11)
	void exitUnregistersHookAndEnds() {
		// Cleared, since test 6 left an exit status of 0.
		Desk.exitStatus = null;
		Desk.click(controller.m_mnuItemExit);
		Desk.waitFor(() -> Desk.exitStatus != null, "exit");
		assertEquals(0, Desk.exitStatus);
		// Exit must also unregister the global key hook.
		assertFalse(GlobalScreen.isNativeHookRegistered());
	}
}
