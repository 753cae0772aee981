/*
 * Copies the bytes at a URL into a local file and closes both streams; any failure, network or
 * file, becomes a false result.
 */
package Upgrade;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class CL_HTTPGetFile {

	//DOWNLOAD WITHOUT DIALOG, TRUE ON SUCCESS
	public static boolean getFile(String address, String localFileName) {
		try (InputStream in = new URL(address).openStream(); FileOutputStream fos = new FileOutputStream(localFileName)) {
			in.transferTo(fos);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
