package Util;

public class CL_ABC {

	/**
	 * Writes each digit of "n1-n2-n3-n4" as a letter, 0 as A to 9 as J; the dashes stay.
	 */
	public static String convert(String _s) {
		StringBuilder sb = new StringBuilder();
		for (char c : _s.toCharArray()) {
			// Only digits change; for example, "12-0" becomes "BC-A".
			sb.append(Character.isDigit(c) ? (char) ('A' + c - '0') : c);
		}
		return sb.toString();
	}
}
