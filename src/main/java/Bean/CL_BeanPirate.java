/*
 * Stores one user string, empty until setUser is called.
 */
package Bean;

public class CL_BeanPirate {

	private String m_sUser;

	public CL_BeanPirate() {
		m_sUser = "";
	}

	public void setUser(String _value) {
		m_sUser=_value;
	}
}
