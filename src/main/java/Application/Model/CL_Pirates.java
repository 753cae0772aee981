/*
 * Loads user entries from CONFIGURATIONS.XML under the default path. selectAll parses the file and
 * builds one CL_BeanPirate per RECORD element of the root. It sets each bean's user from the
 * CFG_USER child after passing that text through CL_Crypto.decr2.
 */
package Application.Model;

import Bean.CL_BeanPirate;

import Constants.CL_Constants;

import Util.CL_Crypto;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CL_Pirates implements CL_Constants {
	private static String XMLFILE = CL_Path.getDefault() + "XML/CONFIGURATIONS.XML";

	// **********
	// * SelectAll*
	// **********
	public static ArrayList<CL_BeanPirate> selectAll() {
		ArrayList<CL_BeanPirate> al = new ArrayList<CL_BeanPirate>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			// messages
			NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
			// records
			for (int k = 0; k < messagesChildren.getLength(); k++) {
				if (messagesChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					// A bean is added for every RECORD, even one with no CFG_USER child; its user
					// is then left as the bean's default.
					CL_BeanPirate bm = new CL_BeanPirate();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("CFG_USER")) {
							bm.setUser(CL_Crypto.decr2(recordChildren.item(l).getTextContent(), 24));
						}
					}
					al.add(bm);
				}
			}
		} catch (Exception e) {
			// On a parse or decoding error the dialog is shown and the list built so far is
			// returned. The caller may therefore receive a partial or empty list rather than an
			// exception.
			CL_OptionPane.showMessageDialog((JFrame) null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "AccessMyWeb", JOptionPane.ERROR_MESSAGE);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ign) {
				}
				fis = null;
			}
		}
		return al;
	}
}
