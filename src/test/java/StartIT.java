/*
 * Drives a first start of the program in order: from an empty folder it shows the launch command
 * and exits. From the copied install it then creates its files, asks for the language, shows the
 * trial dialog, refuses a wrong licence and opens the launcher. All tests share one running
 * program, so their Order numbers must stay as they are.
 */
import Application.CL_Application;
import Application.Model.CL_Parameters;

import Util.CL_Crypto;

import java.awt.SystemTray;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** A first start through main, from the marker check to the launcher. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartIT {

	static Path dir;

	@BeforeAll
	static void install() throws Exception {
		dir = Desk.install();
	}

	@Test
	@Order(1)
	void withoutMarkerShowsLaunchCommandAndExits() throws Exception {
		Path empty = Files.createTempDirectory("nomarker");
		Desk.main(empty);
		// The dialog that explains how to launch must begin with the java -jar command.
		assertTrue(Desk.answer("accessmyweb.jar", JOptionPane.OK_OPTION).startsWith("java -jar"));
		// Desk traps System.exit, so the exit is recorded in exitStatus instead of ending the test
		// JVM.
		Desk.waitFor(() -> Desk.exitStatus != null, "exit");
		assertEquals(0, Desk.exitStatus);
		// the trapped exit lands in initialize's catch, which shows the command once more
		Desk.answer("accessmyweb.jar", JOptionPane.OK_OPTION);
	}

	@Test
	@Order(2)
	void firstStartInstallsAndAsksLanguage() throws Exception {
		Desk.main(dir);
		// The language dialog is recognised by its combo of 15 entries. By then XMLNEW is gone,
		// the XML files exist, BASE decrypts with key 29 and LANG is GBR.
		JComboBox<?> languages = Desk.find(JComboBox.class, c -> c.getItemCount() == 15);
		assertFalse(Files.exists(dir.resolve("XMLNEW")));
		assertTrue(Files.exists(dir.resolve("XML/URLS.XML")) && Files.exists(dir.resolve("XML/LANGUAGES.XML")));
		assertEquals("20000101", CL_Crypto.decr(Desk.edt(() -> CL_Parameters.get("BASE")), 29));
		assertEquals("GBR", Desk.edt(() -> CL_Parameters.get("LANG")));

		// Choosing Deutschland and saving switches the texts; the German button label proves it
		// before LANG and FIRSTSTART are read.
		Desk.onEdt(() -> languages.setSelectedItem("Deutschland"));
		Desk.click(Desk.find(JButton.class, b -> b.getText().equals("Save")));
		Desk.find(JButton.class, b -> b.getText().equals("Speichern"));
		assertEquals("DEU", Desk.edt(() -> CL_Parameters.get("LANG")));
		assertEquals("false", Desk.edt(() -> CL_Parameters.get("FIRSTSTART")));
	}

	@Test
	@Order(3)
	void trialDialogShowsThirtyDaysAndOpensVendorPages() {
		JButton demo = Desk.find(JButton.class, b -> b.getText().endsWith("Demo"));
		assertEquals("30 Tage übrig - Demo", demo.getText());
		assertEquals("Lizenz", ((JDialog) demo.getTopLevelAncestor()).getTitle());
		for (String page : List.of("https://www.vendor.example/default.aspx?LANGUAGE=DEU",
				"https://www.vendor.example/shareware-windows-macintosh-linux-solaris-accessmyweb/accessmyweb.aspx?LANGUAGE=DEU",
				"https://www.vendor.example/downloads.aspx?LANGUAGE=DEU",
				"https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE=DEU",
				"https://redirections.vendor.example/redirections.aspx?SOFTWARE=AW&LANGUAGE=DEU")) {
			// Opening the trial dialog asks the browser for each of these pages; the log is
			// scanned from its first line.
			Desk.waitOpened(0, page);
		}
	}

	@Test
	@Order(4)
	void registrationIgnoresEmptyFieldsAndRefusesWrongCode() {
		JButton save = Desk.find(JButton.class, b -> b.getText().equals("Speichern"));
		List<JTextField> fields = Desk.all(save.getTopLevelAncestor(), JTextField.class);
		Desk.click(save);
		// With both fields empty, saving shows no dialog at all.
		assertEquals(List.of(), Desk.dialogs());

		Desk.onEdt(() -> {
			fields.get(0).setText("AWEN-TEST-USER");
			fields.get(1).setText("WRONG-CODE");
		});
		Desk.click(save);
		// A wrong code gives the invalid-licence message, and the licence dialog stays open.
		assertEquals("Ungültige Lizenz.", Desk.answer("Lizenz", JOptionPane.OK_OPTION));
		assertTrue(save.isShowing());
	}

	@Test
	@Order(5)
	void demoOpensLauncherAndTrayIcon() {
		Desk.click(Desk.find(JButton.class, b -> b.getText().endsWith("Demo")));
		// Choosing the demo shows the launcher and adds exactly one tray icon.
		Desk.waitFor(() -> CL_Application.m_controller.m_dlgView.isShowing(), "launcher");
		assertEquals(1, SystemTray.getSystemTray().getTrayIcons().length);
	}
}
