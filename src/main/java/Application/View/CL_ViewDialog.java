/*
 * Runs a borderless, always-on-top launcher dialog: the user types or picks a web address or file
 * path in an editable combo box, and Go or Enter opens it through the desktop browser or the
 * default application, then stores new entries. Stored entries come from CL_Urls and feed two
 * things: a prefix-filtered popup list and inline autocompletion in the custom editor. A global
 * native keyboard hook counts Control releases, and two close together show or hide the dialog.
 * The flags isMenuBecomeVisible and isAddRemove are shared between the popup, the editor and the
 * key handlers. shutdown must be called to release the hook.
 */
package Application.View;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;
import Application.Model.CL_Urls;

import Bean.CL_BeanUrl;

import Constants.CL_Constants;

import Util.CL_OptionOpenPane;
import Util.CL_Path;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import com.github.kwhat.jnativehook.GlobalScreen;
import com.github.kwhat.jnativehook.NativeHookException;
import com.github.kwhat.jnativehook.dispatcher.SwingDispatchService;
import com.github.kwhat.jnativehook.keyboard.NativeKeyEvent;
import com.github.kwhat.jnativehook.keyboard.NativeKeyListener;

public class CL_ViewDialog extends JDialog implements CL_Constants, NativeKeyListener {

	private static final long			serialVersionUID	= 1L;
	/**
	 * Points at the dialog itself so anonymous listeners can hide it or show it without qualifying
	 * the outer instance.
	 */
	private CL_ViewDialog				m_this				= null;

	private JComboBox					cboURL				= null;
	private JButton						btnGo				= null;
	private JButton						btnOpen				= null;
	private JButton						btnCancel			= null;

	/**
	 * The document listener sets this true after an insertion and false after a removal, so
	 * Backspace or Delete never triggers autocompletion again.
	 */
	public boolean						isAddRemove			= true;

	/**
	 * True only while the popup listener rebuilds the items; myComboBoxEditor.setItem ignores
	 * every call in that window so the rebuild cannot overwrite the typed text.
	 */
	public boolean						isMenuBecomeVisible	= false;

	/**
	 * Counts Control releases; nativeKeyReleased toggles visibility at 2, and the latest reset
	 * thread clears it.
	 */
	private int							iCTRLCount			= 0;

	/**
	 * Holds the most recently started reset thread; a reset thread compares itself against this
	 * field, so only the newest one clears the counter.
	 */
	private resetCTRLCountThread		m_threadResetCTRL	= null;

	public CL_ViewDialog() {
		super();
		m_this = this;

		setUndecorated(true);
		setLayout(new FlowLayout());

		add(cboURL = new JComboBox());
		cboURL.setEditable(true);
		cboURL.setFocusable(true);
		cboURL.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cboURL.setFont(FONT_ARIAL_BOLD_16);
		cboURL.setPreferredSize(new Dimension(600, 50));
		// Each time the popup opens, its list is replaced by the stored entries whose names start
		// with the current text.
		cboURL.addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuCanceled(PopupMenuEvent arg0) {
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent arg0) {
			}

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent arg0) {

				isMenuBecomeVisible = true;

				ArrayList<CL_BeanUrl> arlURLs = CL_Urls.selectAll();

				// The typed text is read before the items are cleared, because it is the filter
				// prefix.
				Object o = cboURL.getEditor().getItem();

				// EMPTY THE COMBOBOX AND APPEND THE ITEMS MATCHING THE CONTENT OF THE TEXTFIELD
				cboURL.removeAllItems();
				cboURL.setSelectedItem(o);

				for (int i = 0; i < arlURLs.size(); i++) {
					// The prefix test ignores case and runs on the raw stored name, but the entry
					// is listed through showName. For example, typed "HTT" keeps every name
					// starting with "http".
					if (arlURLs.get(i).getName().toLowerCase().startsWith(o.toString().toLowerCase())) {
						cboURL.addItem(CL_Urls.showName(arlURLs.get(i).getName()));
					}
				}

				isMenuBecomeVisible = false;
			}
		});
		// The renderer and the editor are both 600 px wide panels, so the list cells line up with
		// the edit field.
		myComboBoxRenderer renderer = new myComboBoxRenderer();
		renderer.setPreferredSize(new Dimension(600, 50));
		cboURL.setRenderer(renderer);
		myComboBoxEditor editor = new myComboBoxEditor();
		cboURL.setEditor(editor);

		add(btnOpen = new JButton(""));
		btnOpen.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/open.png"));
		btnOpen.setToolTipText(CL_Translations.translateByID(38, CL_Application.m_sLang));
		btnOpen.setBackground(new Color(128, 128, 128));
		btnOpen.setBorder(new LineBorder(Color.WHITE));
		btnOpen.setPreferredSize(new Dimension(60, 50));
		btnOpen.setFont(FONT_ARIAL_BOLD_24);
		btnOpen.setFocusable(false);
		btnOpen.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Drops always-on-top while the file chooser is open so the chooser is not hidden
				// behind this dialog; it is restored at the end.
				setAlwaysOnTop(false);

				// Starts in the chooser's default directory unless DEFAULT_OPEN_FILE holds a
				// non-empty path from an earlier pick.
				File oFile = new JFileChooser().getCurrentDirectory();
				if (!CL_Parameters.get("DEFAULT_OPEN_FILE").equals("")) {
					oFile = new File(CL_Parameters.get("DEFAULT_OPEN_FILE"));
				}
				File file = CL_OptionOpenPane.showOpenDialogFileOrDirectory(null, new JFileChooser(), CL_Translations.translateByID(38, CL_Application.m_sLang), CL_Translations.translateByID(39, CL_Application.m_sLang), oFile);

				if (file != null) {
					// Remembers the chosen path as the next starting point and puts it in the
					// editor; Go must still be pressed to open it.
					CL_Parameters.set("DEFAULT_OPEN_FILE", file.getPath());
					cboURL.getEditor().setItem(file.getPath());
				}
				setAlwaysOnTop(true);
			}
		});

		add(btnCancel = new JButton("X"));
		// The tooltip shows the text this button writes into the editor.
		btnCancel.setToolTipText("http://");
		btnCancel.setBackground(new Color(128, 128, 128));
		btnCancel.setBorder(new LineBorder(Color.WHITE));
		btnCancel.setPreferredSize(new Dimension(60, 50));
		btnCancel.setFont(FONT_ARIAL_BOLD_24);
		btnCancel.setFocusable(false);
		btnCancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Clears any red error background left by a failed open.
				cboURL.setBackground(Color.WHITE);

				cboURL.getEditor().setItem("http://");
			}
		});

		add(btnGo = new JButton("Go"));
		btnGo.setBackground(new Color(0, 0, 0));
		btnGo.setForeground(new Color(255, 255, 255));
		btnGo.setPreferredSize(new Dimension(50, 50));
		btnGo.setBorder(new LineBorder(Color.WHITE));
		btnGo.setFont(FONT_ARIAL_BOLD_24);
		btnGo.setFocusable(false);
		btnGo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				cboURL.setBackground(Color.WHITE);

				// On a platform without Desktop support, Go does nothing at all.
				if (Desktop.isDesktopSupported()) {
					// Any text starting with "http" (so "https" too, in any case) is browsed as a
					// URI; anything else is opened as a file. For example, "C:\notes.txt" goes to
					// the else branch.
					if (cboURL.getEditor().getItem().toString().toLowerCase().startsWith("http")) {
						try {
							// A malformed URI or a failed browse jumps to the catch: the field
							// turns red, nothing is stored and the dialog stays open.
							Desktop.getDesktop().browse(new URI(cboURL.getEditor().getItem().toString()));
							// Only entries not already stored are added. refreshCombo rebuilds the
							// items, which can reset the editor text, so the text is saved first
							// and written back afterwards.
							if (!isIn(cboURL.getEditor().getItem().toString())) {
								String sSelection = cboURL.getEditor().getItem().toString();
								CL_Urls.addRecord(cboURL.getEditor().getItem().toString());
								refreshCombo();
								cboURL.getEditor().setItem(sSelection);
							}
							// setDefaultUrl reads this parameter back to prefill the editor.
							CL_Parameters.set("DEFAULT_URL", cboURL.getEditor().getItem().toString());
							m_this.setVisible(false);
						} catch (Exception e1) {
							cboURL.setBackground(Color.RED);
						}
					}
					else { // ASSUMING FILE TO OPEN... UNABLE TO TEST IF FILE FOR NOW
						try {
							Desktop.getDesktop().open(new File(cboURL.getEditor().getItem().toString()));
							if (!isIn(cboURL.getEditor().getItem().toString())) {
								String sSelection = cboURL.getEditor().getItem().toString();
								CL_Urls.addRecord(cboURL.getEditor().getItem().toString());
								refreshCombo();
								cboURL.getEditor().setItem(sSelection);
							}
							CL_Parameters.set("DEFAULT_URL", cboURL.getEditor().getItem().toString());
							m_this.setVisible(false);
						} catch (Exception e1) {
							cboURL.setBackground(Color.RED);
						}
					}
				}
			} // EOM
		});

		// The dialog is sized and centred once here, then kept hidden until the Control gesture
		// shows it.
		pack();
		setLocationRelativeTo(null);
		setAlwaysOnTop(true);
		setResizable(false);
		setVisible(false);

		((myButtonPanel) cboURL.getEditor().getEditorComponent()).requestFocusTf();

		ConsoleHandler handler = new ConsoleHandler();
		handler.setLevel(Level.ALL);

		// SwingDispatchService delivers the native callbacks on the Swing event thread, so
		// nativeKeyReleased can change components and the counter without extra locking.
		GlobalScreen.setEventDispatcher(new SwingDispatchService());

		try {
			// If registration fails, only the stack trace is printed; construction goes on and the
			// listener is still added.
			GlobalScreen.registerNativeHook();
		} catch (NativeHookException e) {
			e.printStackTrace();
		}

		GlobalScreen.addNativeKeyListener(this);
	} // EOConstructor

	/**
	 * Unregisters the global hook and removes this listener; without this, the native hook keeps
	 * receiving keys after the dialog is gone.
	 */
	public void shutdown() {
		// Clean up the native hook.
		try {
			GlobalScreen.unregisterNativeHook();
		} catch (NativeHookException e1) {
			e1.printStackTrace();
		}

		GlobalScreen.removeNativeKeyListener(this);
		System.runFinalization();
	} // EOM

	public void setDefaultUrl() {
		cboURL.getEditor().setItem(CL_Parameters.get("DEFAULT_URL"));
	} // EOM

	/**
	 * Rebuilds the list from the store using raw names, unlike the popup filter, which lists the
	 * showName form.
	 */
	public void refreshCombo() {
		ArrayList<CL_BeanUrl> arlURLs = CL_Urls.selectAll();

		cboURL.removeAllItems();

		for (int i = 0; i < arlURLs.size(); i++) {
			cboURL.addItem(arlURLs.get(i).getName());
		}
	} // EOM

	/**
	 * Case-insensitive exact match against stored names, with {LANGUAGE} substituted as the popup
	 * filter shows them. The whole store is read on every call.
	 */
	boolean isIn(String _sIn) {
		ArrayList<CL_BeanUrl> arlURLs = CL_Urls.selectAll();

		for (int i = 0; i < arlURLs.size(); i++) {
			if (CL_Urls.showName(arlURLs.get(i).getName()).toLowerCase().equals(_sIn.toLowerCase())) { return true; }
		}
		return false;
	} // EOM

	/**
	 * Editor component made of a text field and a small delete button. ActionListeners that the
	 * combo attaches through the editor go to the button, not the text field, so Enter is handled
	 * by the key listener.
	 */
	class myButtonPanel extends JPanel {
		private static final long	serialVersionUID	= 1L;
		private JTextField			textfield			= null;
		private JButton				button				= null;

		/**
		 * Set when a key is pressed with a modifier held, so the release of that chord (for
		 * example Ctrl+V) skips autocompletion once.
		 */
		private boolean				isSpecialButton		= false;

		public myButtonPanel() {
			super();
			setLayout(new FlowLayout());

			textfield = new JTextField();
			textfield.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			textfield.setFont(FONT_ARIAL_BOLD_16);
			textfield.setPreferredSize(new Dimension(530, 40));
			textfield.setHorizontalAlignment(JTextField.LEFT);

			textfield.getDocument().addDocumentListener(new MyDocumentListener());

			textfield.addKeyListener(new KeyListener() {
				@Override
				public void keyPressed(KeyEvent e) {

					if (e.isAltGraphDown()) {
						isSpecialButton = true; // ALT GRAPH
					}
					else if (e.isControlDown()) {
						isSpecialButton = true; // CTRL
					}
					else if (e.isAltDown()) {
						isSpecialButton = true; // ALT
					}
				}

				@Override
				public void keyReleased(KeyEvent e) {

					// Any key release clears a red error background left by a failed open.
					cboURL.setBackground(Color.WHITE);

					// Releasing a modifier must not trigger autocomplete.
					if (e.getKeyCode() == KeyEvent.VK_ALT) return;
					if (e.getKeyCode() == KeyEvent.VK_ALT_GRAPH) return;
					if (e.getKeyCode() == KeyEvent.VK_SHIFT) return;

					// The first release after a modifier chord is consumed here and clears the
					// flag.
					if (isSpecialButton) {
						isSpecialButton = false;
						return;
					}

					// Enter runs the same open-and-store sequence as the Go button.
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {

						if (Desktop.isDesktopSupported()) {
							if (cboURL.getEditor().getItem().toString().toLowerCase().startsWith("http")) {
								try {
									Desktop.getDesktop().browse(new URI(cboURL.getEditor().getItem().toString()));
									if (!isIn(cboURL.getEditor().getItem().toString())) {
										String sSelection = cboURL.getEditor().getItem().toString();
										CL_Urls.addRecord(cboURL.getEditor().getItem().toString());
										refreshCombo();
										cboURL.getEditor().setItem(sSelection);
									}
									CL_Parameters.set("DEFAULT_URL", cboURL.getEditor().getItem().toString());
									// Hiding is deferred to a later event-thread turn instead of
									// happening inside the key handler, unlike the Go button.
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											m_this.setVisible(false);
										}
									});
								} catch (Exception e1) {
									cboURL.setBackground(Color.RED);
								}
							}
							else { // ASSUMING FILE TO OPEN... UNABLE TO TEST IF FILE FOR NOW
								try {
									Desktop.getDesktop().open(new File(cboURL.getEditor().getItem().toString()));
									if (!isIn(cboURL.getEditor().getItem().toString())) {
										String sSelection = cboURL.getEditor().getItem().toString();
										CL_Urls.addRecord(cboURL.getEditor().getItem().toString());
										refreshCombo();
										cboURL.getEditor().setItem(sSelection);
									}
									CL_Parameters.set("DEFAULT_URL", cboURL.getEditor().getItem().toString());
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											m_this.setVisible(false);
										}
									});
								} catch (Exception e1) {
									cboURL.setBackground(Color.RED);
								}
							}
						}
					}
					else if (isAddRemove) {
						setCaretPositionFromTextField(textfield);
					}
				}

				@Override
				public void keyTyped(KeyEvent e) {

				}
			});
			add(textfield);

			button = new JButton("x");
			button.setToolTipText(CL_Translations.translateByID(2, CL_Application.m_sLang));
			button.setFocusable(false);
			button.setFont(FONT_ARIAL_BOLD_7);
			button.setPreferredSize(new Dimension(20, 20));
			button.setBorder(new LineBorder(Color.WHITE));

			button.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

					// Scans from getItemCount down to 0. The first index is one past the end,
					// where getItemAt returns null, hence the null test.
					int i = cboURL.getItemCount();
					while (i >= 0) {
						// THIS TEST IS TO AVOID WHEN ITEM IS NULL
						if (cboURL.getItemAt(i) != null) {
							// The match is exact and case-sensitive, and the record is deleted by
							// that same text.
							if (textfield.getText().equals(cboURL.getItemAt(i).toString())) {
								CL_Urls.deleteRecordByName(textfield.getText());

								refreshCombo();

								// Selects the entry just before the deleted one so the editor
								// shows a neighbour; when index 0 is deleted, nothing is selected.
								if (i > 0) {
									cboURL.setSelectedIndex(i - 1);
								}

								// Stores whatever the editor shows now as the default, which may
								// be the neighbour or the reset text.
								CL_Parameters.set("DEFAULT_URL", cboURL.getEditor().getItem().toString());

								// Setting i to 0 lets the following i-- end the loop at -1, so
								// only the first match found from the end is deleted.
								i = 0;
							}
						}
						i--;
						textfield.requestFocus();
					}
				} // EOM

			});
			add(button);
		} // EOConstructor

		public void setText(String s) {
			textfield.setText(s);
		} // EOM

		public String getText() {
			return textfield.getText();
		} // EOM

		public void selectAll() {
			textfield.selectAll();
		} // EOM

		public void select(int _i1, int _i2) {
			textfield.select(_i1, _i2);
		} // EOM

		public void addActionListener(ActionListener l) {
			button.addActionListener(l);
		} // EOM

		public void removeActionListener(ActionListener l) {
			button.removeActionListener(l);
		} // EOM

		/**
		 * The field gets focus first so the caret move is visible in the focused field.
		 */
		public void setCaretPosition(int _i) {
			textfield.requestFocus();
			textfield.setCaretPosition(_i);
		} // EOM

		/**
		 * Puts the caret after the last character so typing continues at the end.
		 */
		public void requestFocusTf() {
			textfield.requestFocus();
			textfield.setCaretPosition(textfield.getText().length());
		} // EOM

		public void requestFocusInWindowTf() {
			textfield.requestFocusInWindow();
			textfield.setCaretPosition(textfield.getText().length());
		} // EOM
	} // EOC

	private void setCaretPositionFromTextField(JTextField _tf) {
		for (int i = 0; i < cboURL.getItemCount(); i++) {
			if (cboURL.getItemAt(i).toString().toLowerCase().startsWith(cboURL.getEditor().getItem().toString().toLowerCase())) {
				int iCaretPosition = cboURL.getEditor().getItem().toString().length();
				// Empty text matches every item through startsWith(""), so this guard leaves the
				// field empty; either way the scan stops at the first match.
				if (iCaretPosition > 0) {
					cboURL.getEditor().setItem(cboURL.getItemAt(i));
					_tf.setCaretPosition(iCaretPosition);
					_tf.select(iCaretPosition, cboURL.getItemAt(i).toString().length());
				}
				return;
			}
		}
	} // EOM

	/**
	 * Paints each list cell as a label plus an "x" button. The button is only drawn, because a
	 * renderer panel is a stamp and receives no clicks.
	 */
	class myComboBoxRenderer extends JPanel implements ListCellRenderer {

		private static final long	serialVersionUID	= 1L;

		private JLabel				label				= null;
		private JButton				button				= null;

		public myComboBoxRenderer() {
			super();
			setOpaque(true);
			setLayout(new FlowLayout());

			label = new JLabel();
			label.setFont(FONT_ARIAL_BOLD_16);
			label.setPreferredSize(new Dimension(530, 50));
			label.setVerticalAlignment(JLabel.CENTER);
			label.setHorizontalAlignment(JLabel.LEFT);
			add(label);

			button = new JButton("x");
			button.setFocusable(false);
			button.setFont(FONT_ARIAL_BOLD_7);
			button.setPreferredSize(new Dimension(20, 20));
			button.setBorder(new LineBorder(Color.WHITE));
			add(button);
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Copies the list's selection colours so the highlighted row looks selected.
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			label.setText(value.toString());
			return this;
		}
	} // EOC

	/**
	 * Bridges the combo box to myButtonPanel: the combo reads and writes the text field through
	 * getItem and setItem.
	 */
	class myComboBoxEditor implements ComboBoxEditor {

		private myButtonPanel	panel	= null;

		public myComboBoxEditor() {
			super();
			panel = new myButtonPanel();
		}

		public Object getCellEditorValue() {
			return false;
		}

		@Override
		public void addActionListener(ActionListener _a) {
			panel.addActionListener(_a);
		}

		@Override
		public Component getEditorComponent() {
			return panel;
		}

		@Override
		public Object getItem() {
			// Returns the field text as a String, so callers' toString() always yields the typed
			// text.
			return panel.getText();
		}

		@Override
		public void removeActionListener(ActionListener _a) {
			panel.removeActionListener(_a);
		}

		@Override
		public void selectAll() {
			panel.selectAll();
		}

		public void select(int _i1, int _i2) {
			panel.select(_i1, _i2);
		}

		@Override
		public void setItem(Object _o) {
			if (!isMenuBecomeVisible) {
				if (_o == null) {
					panel.setText("http://");
				}
				else {
					panel.setText(_o.toString());
				}
			}
		}

		public void setCaretPosition(int _i) {
			panel.setCaretPosition(_i);
		}

		public void requestFocusTf() {
			panel.requestFocusTf();
		}

		public void requestFocusInWindowTf() {
			panel.requestFocusInWindowTf();
		}

	} // EOC

	/**
	 * Records only whether the last text change inserted or removed characters, for the
	 * autocompletion rule in keyReleased.
	 */
	class MyDocumentListener implements DocumentListener {
		@Override
		public void insertUpdate(DocumentEvent e) {
			isAddRemove = true;
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			isAddRemove = false;
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			// Plain text components don't generate events.
			return;
		}
	} // EOC

	/**
	 * Presses are ignored; the toggle counts releases only.
	 */
	@Override
	public void nativeKeyPressed(NativeKeyEvent e) {
	}

	// RESETS THE CTRL PRESS COUNTER 300 MS AFTER THE LAST KEY RELEASE
	class resetCTRLCountThread extends Thread {
		/**
		 * Sleeps 300 ms on its own thread, off the event thread; an interrupt only ends the wait
		 * early.
		 */
		@Override
		public void run() {
			try {
				sleep(300);
			} catch (Exception e) {
			}
			// The reset runs on the event thread, where releases are counted, and only for the
			// latest release, so an earlier release's thread cannot wipe a newer count.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (m_threadResetCTRL == resetCTRLCountThread.this) { iCTRLCount = 0; }
				}
			});
		} // EOM
	} // EOC

	/**
	 * Every key release, Control or not, starts a new reset thread and becomes the latest one, so
	 * any release postpones the reset. Example: Control released at 0 ms and again at 200 ms gives
	 * count 2 and toggles; a second release at 400 ms comes after the 300 ms reset, so the count
	 * is only 1.
	 */
	@Override
	public void nativeKeyReleased(NativeKeyEvent e) {
		(m_threadResetCTRL = new resetCTRLCountThread()).start();

		// TWO QUICK CTRL RELEASES TOGGLE THE DIALOG
		if (e.getKeyCode() == NativeKeyEvent.VC_CONTROL) {
			iCTRLCount++;
		}

		// The counter is cleared before toggling, so a third quick release starts a new count.
		if (iCTRLCount >= 2) {
			iCTRLCount = 0;
			if (m_this.isVisible()) {
				m_this.setVisible(false);
			}
			else {
				// After showing the dialog, focus goes to the text field with the caret at the
				// end, ready for typing.
				m_this.setVisible(true);
				((myButtonPanel) cboURL.getEditor().getEditorComponent()).requestFocusInWindowTf();
			}
		}
	}

	/**
	 * Typed events are ignored; only releases matter.
	 */
	@Override
	public void nativeKeyTyped(NativeKeyEvent e) {
	}

} // EOC
