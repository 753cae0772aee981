/*
 * Picks one of the listed download host names at random, with a new Random on each call.
 */
package Util;

import java.util.Random;

public class CL_Servers {

	/** The vendor's download servers */
	private static final String[] SERVERS = {"download1.vendor.example", "download2.vendor.example", "download3.vendor.example"};

	public static String getRandomServer() {
		return SERVERS[new Random().nextInt(SERVERS.length)];
	}
}
