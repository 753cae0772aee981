/*
 * Holds one language entry: a numeric ID plus its encoding, code and country strings. They start
 * at 0 and "", so a fresh bean returns no null.
 */
package Bean;

public class CL_BeanLanguage {

	private int m_iID;
	private String m_sEncoding;
	private String m_sCode;
	private String m_sCountry;

	public CL_BeanLanguage() {
		m_iID = 0;
		m_sEncoding = "";
		m_sCode = "";
		m_sCountry = "";
	}

	public int getID() {
		return m_iID;
	}
	public String getEncoding() {
		return m_sEncoding;
	}
	public String getCode() {
		return m_sCode;
	}
	public String getCountry() {
		return m_sCountry;
	}

	public void setID(int _value) {
		m_iID=_value;
	}
	public void setEncoding(String _value) {
		m_sEncoding=_value;
	}
	public void setCode(String _value) {
		m_sCode=_value;
	}
	public void setCountry(String _value) {
		m_sCountry=_value;
	}
}
