package IP;

import Licence.CL_RegistryUser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/*
 * Client of the vendor's activation server.
 * Request: GET https://activation.vendor.example/activation.aspx?ACTION=<INSTALL|UNINSTALL|VERIFY>&SOFTWARE=AW&NAME=<name>&LICENCE=<licence>&ID=<machine id>
 * (values URL-encoded, UTF-8).
 * INSTALL and UNINSTALL answer one line "<count> <max>": the installations of this licence and
 * the maximum allowed. A count of 9999 means the licence is not for this product; a max of 9999
 * means the activation is refused. When the server cannot be reached or its answer cannot be
 * read, count and max are 999999.
 */
public class CL_IP {

	/**
	 * Both start at the unreachable value 999999, so getters called before any request report it.
	 */
	static int m_iCount = 999999;
	static int m_iMax = 999999;

	//ANSWER OF THE ACTIVATION SERVER, null WHEN IT CANNOT BE REACHED
	static String request(String _sAction, String _sName, String _sLicence) {
		try {
			// The action and SOFTWARE are appended as they are; only the name, licence and
			// getLocalHostName value are URL-encoded.
			URLConnection conn = new URL("https://activation.vendor.example/activation.aspx?ACTION=" + _sAction + "&SOFTWARE=AW&NAME="
					+ URLEncoder.encode(_sName, StandardCharsets.UTF_8) + "&LICENCE=" + URLEncoder.encode(_sLicence, StandardCharsets.UTF_8)
					+ "&ID=" + URLEncoder.encode(CL_RegistryUser.getLocalHostName(), StandardCharsets.UTF_8)).openConnection();
			// Ten-second limits on connecting and on reading keep a silent server from blocking
			// the caller indefinitely.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
				String sLine = br.readLine();
				// An empty answer gives "" rather than null, so it counts as reached but
				// unreadable.
				return sLine == null ? "" : sLine.trim();
			}
		} catch (Exception e) {
			return null;
		}
	}

	static void count(String _sAction, String _sName, String _sLicence) {
		// Reset first, so a failed request never leaves the numbers of an earlier one.
		m_iCount = 999999;
		m_iMax = 999999;
		String sAnswer = request(_sAction, _sName, _sLicence);
		try {
			// A null answer throws here, and a single value throws at sValues[1]; both leave
			// 999999.
			String[] sValues = sAnswer.split(" ");
			int iCount = Integer.parseInt(sValues[0]);
			m_iMax = Integer.parseInt(sValues[1]);
			// The count is stored only after max parses: "3 5" gives 3 and 5, but "3 x" leaves
			// both at 999999.
			m_iCount = iCount;
		} catch (Exception e) {}
	}

	public static void install(String _sName, String _sLicence) {
		count("INSTALL", _sName, _sLicence);
	}

	/**
	 * Returns the count read from the UNINSTALL answer, or 999999 when there is none.
	 */
	public static int uninstall(String _sName, String _sLicence) {
		count("UNINSTALL", _sName, _sLicence);
		return m_iCount;
	}

	public static int getCount() {
		return m_iCount;
	}

	public static int getMax() {
		return m_iMax;
	}
}
