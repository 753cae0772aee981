/*
 * Pairs an int ID with a name, starting at 0 and an empty string, and orders instances by name
 * alone.
 */
package Bean;

public class CL_BeanUrl implements Comparable <Object>{

	private int m_iID;
	private String m_sName;

	public CL_BeanUrl() {
		m_iID = 0;
		m_sName = "";			
	}
	
	public int getID() {
		return m_iID;
	}
	public String getName() {
		return m_sName;
	}

	public void setID(int _value) {
		m_iID=_value;
	}
	public void setName(String _value) {
		m_sName=_value;
	}

	@Override
	public int compareTo(Object o) {
		// Casts the argument, so comparing with another type throws ClassCastException.
		return this.getName().compareTo(((CL_BeanUrl)o).getName());
	}	
}
