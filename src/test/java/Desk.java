import Application.CL_Application;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Test helper: a fresh copy of the built install folder, the program's own preferences in it,
 * System.exit recorded instead of done, and lookups in the program's windows.
 */
final class Desk {

	/**
	 * Set from the trapped exit on program threads and polled by the test thread, hence volatile.
	 */
	static volatile Integer exitStatus = null;

	/** Copies the built install folder, points preferences into it and traps System.exit. */
	static Path install() throws IOException {
		Path built = Path.of(System.getProperty("install.dir"));
		Path dir = Files.createTempDirectory("accessmyweb");
		try (Stream<Path> files = Files.walk(built)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				// The walk lists each folder before its contents, so every parent exists when its
				// files are copied. The first path is built itself, which maps onto dir.
				Files.copy(p, dir.resolve(built.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// Set before main runs, so the program's preferences are written inside the temporary
		// copy.
		System.setProperty("java.util.prefs.userRoot", dir.resolve("prefs").toString());
		// checkPermission allows everything, so only exit is intercepted.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission _perm) {
			}

			@Override
			public void checkExit(int _status) {
				// the test runner's own exit goes through
				if (Thread.currentThread().getName().startsWith("surefire") || Thread.currentThread().getName().equals("main")) return;
				exitStatus = _status;
				// Throwing stops the exit; the exception unwinds the caller of System.exit
				// instead.
				throw new SecurityException("exit " + _status);
			}
		});
		return dir;
	}

	/** Runs main as the launch command does, on its own thread. */
	static void main(Path _dir) {
		// The thread is named "program", not "main", so checkExit traps its exits. The trailing
		// "/" matches the launch argument.
		new Thread(() -> CL_Application.main(new String[] { _dir + "/" }), "program").start();
	}

	static void waitFor(BooleanSupplier _condition, String _what) {
		// Gives up after 20 seconds, polling every 100 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!_condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + _what);
			sleep(100);
		}
	}

	static void sleep(long _ms) {
		try {
			Thread.sleep(_ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Depth-first over all descendants, including the children of containers that matched.
	 */
	static <T extends Component> List<T> all(Container _root, Class<T> _type) {
		List<T> found = new ArrayList<>();
		for (Component c : _root.getComponents()) {
			if (_type.isInstance(c)) found.add(_type.cast(c));
			if (c instanceof Container) found.addAll(all((Container) c, _type));
		}
		return found;
	}

	/** The first component of the type, in a showing window, that passes the test; waits for it. */
	static <T extends Component> T find(Class<T> _type, Predicate<T> _test) {
		List<T> match = new ArrayList<>();
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// Takes only the first match in each showing window, so match.get(0) comes from
				// the first such window in getWindows order.
				if (w.isShowing()) all(w, _type).stream().filter(_test).findFirst().ifPresent(match::add);
			}
			return !match.isEmpty();
		}, _type.getSimpleName());
		return match.get(0);
	}

	static String text(JOptionPane _pane) {
		Object message = _pane.getMessage();
		// A message given as a label is read from the label; anything else goes through
		// String.valueOf, so null reads "null".
		return message instanceof JLabel ? ((JLabel) message).getText() : String.valueOf(message);
	}

	/** Waits for a message or confirm dialog whose text contains _text, answers it and returns its text. */
	static String answer(String _text, int _value) {
		JOptionPane pane = find(JOptionPane.class, p -> text(p).contains(_text));
		String text = text(pane);
		// an option pane clears its value when its shown event is handled: answer after that
		sleep(300);
		// Setting the value on the event thread closes the dialog as a button choice would.
		EventQueue.invokeLater(() -> pane.setValue(_value));
		waitFor(() -> !pane.isShowing(), "dialog closed");
		return text;
	}

	/** The texts of the message dialogs that show after a second. */
	static List<String> dialogs() {
		// A fixed one-second wait, then a snapshot; a dialog that appears later is not counted.
		sleep(1000);
		List<String> texts = new ArrayList<>();
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) all(w, JOptionPane.class).forEach(p -> texts.add(text(p)));
		}
		return texts;
	}

	static void click(AbstractButton _button) {
		// invokeLater rather than invokeAndWait, so a modal dialog opened by the click does not
		// block the test thread.
		EventQueue.invokeLater(_button::doClick);
	}

	static void onEdt(Runnable _r) {
		try {
			EventQueue.invokeAndWait(_r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Reads on the event thread, where the program writes its files. */
	static <T> T edt(Supplier<T> _read) {
		List<T> value = new ArrayList<>();
		// invokeAndWait runs the read after the events the program has already queued.
		onEdt(() -> value.add(_read.get()));
		return value.get(0);
	}

	/** Lines that the stand-in browser was asked to open. */
	static List<String> opened() {
		try {
			// The log path comes from DESKTOP_OPEN_LOG; a missing file throws.
			return Files.readAllLines(Path.of(System.getenv("DESKTOP_OPEN_LOG")));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits until the stand-in browser's log, after its first _from lines, holds _line. */
	static void waitOpened(int _from, String _line) {
		waitFor(() -> {
			List<String> lines = opened();
			// Math.min keeps subList valid when the log has fewer lines than _from.
			return lines.subList(Math.min(_from, lines.size()), lines.size()).contains(_line);
		}, "opened " + _line);
	}
}
