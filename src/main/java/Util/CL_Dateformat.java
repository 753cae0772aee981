package Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class CL_Dateformat {

	/**
	 * A new format on each call, so that no instance is shared between threads.
	 */
	public static DateFormat getyyyyMMdd() {
		// Lenient, as SimpleDateFormat is by default, so "20241301" parses as a date in January
		// 2025.
		return new SimpleDateFormat("yyyyMMdd");
	}
}
