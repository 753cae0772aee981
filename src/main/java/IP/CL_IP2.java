package IP;

/*
 * Online check of a registered licence with the vendor's activation server.
 * Request: as CL_IP, with ACTION=VERIFY.
 * Answer: one line, "OK" (the licence is valid), "EXPIRED" (it has expired), anything else
 * (it is not valid any more). When the server cannot be reached, the check is not connected.
 */
public class CL_IP2 {

	/**
	 * Stays null until verify runs, so isNotConnected is true before any check.
	 */
	static String m_sAnswer = null;

	public static void verify(String _sName, String _sLicence) {
		m_sAnswer = CL_IP.request("VERIFY", _sName, _sLicence);
	}

	public static boolean isNotConnected() {
		return m_sAnswer == null;
	}

	public static boolean isExpired() {
		return "EXPIRED".equals(m_sAnswer);
	}

	/**
	 * True only for a received answer that is neither OK nor EXPIRED, "" included.
	 */
	public static boolean isNotOK() {
		return !isNotConnected() && !isExpired() && !isOK();
	}

	public static boolean isOK() {
		return "OK".equals(m_sAnswer);
	}
}
