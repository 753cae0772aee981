package Util;

import java.net.NetworkInterface;
import java.util.Collections;

public class CL_Mac {

	/**
	 * The hardware address of the first interface that has one, as upper-case hex pairs joined
	 * by '-'; "" when there is none.
	 */
	public static String getMacAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				// Loopback interfaces and those without an address are skipped; the first match in
				// the platform's enumeration order is used.
				if (!ni.isLoopback() && mac != null && mac.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < mac.length; i++) {
						// Bytes 0, 26 and -1 give "00-1A-FF"; negative bytes print as unsigned.
						sb.append(String.format(i == 0 ? "%02X" : "-%02X", mac[i]));
					}
					return sb.toString();
				}
			}
		} catch (Exception e) {
			// NO INTERFACE CAN BE READ
		}
		return "";
	}
}
