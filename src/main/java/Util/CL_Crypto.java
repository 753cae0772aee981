package Util;

/**
 * The cipher of the stored values (BASE, the licence keys). cr writes each character, shifted by
 * the key and its position, as four upper-case hex digits, so that the result is plain XML text
 * and a valid preferences value. The older scheme shifted each character by the key alone.
 * decr and decr2 never throw: text that is not in their scheme gives "" or characters that
 * match nothing.
 */
public class CL_Crypto {

	public static String cr(String _s, int _iKey) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < _s.length(); i++) {
			// Character, plus the key, plus its index, masked to 16 bits. For example, 'A' (65) at
			// index 1 with key 2 gives 68, written "0044".
			sb.append(String.format("%04X", (_s.charAt(i) + _iKey + i) & 0xFFFF));
		}
		return sb.toString();
	}

	public static String decr(String _s, int _iKey) {
		// Null, or a length that is not a multiple of four, gives "" without decoding.
		if (_s == null || _s.length() % 4 != 0) return "";
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < _s.length() / 4; i++) {
				// The reverse of cr: 0x0044 with key 2 at index 1 gives 68 - 2 - 1 = 65, 'A'. The
				// char cast wraps values below zero back into 16 bits.
				sb.append((char) (Integer.parseInt(_s.substring(4 * i, 4 * i + 4), 16) - _iKey - i));
			}
		} catch (NumberFormatException e) {
			return "";
		}
		return sb.toString();
	}

	public static String decr2(String _s, int _iKey) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; _s != null && i < _s.length(); i++) {
			// Older scheme: no position term and no hex, so the output has as many characters as
			// the input.
			sb.append((char) (_s.charAt(i) - _iKey));
		}
		return sb.toString();
	}
}
