/*
 * Looks up one translated text by numeric index in a per-language XML file. translateByID builds
 * the file name from the language code and takes the character encoding from CL_Languages for that
 * code. It then parses the file and returns the TRA_TEXTE of the first RECORD where a TRA_TEXTE
 * follows a matching TRA_INDEX. It returns null when nothing matches or an error occurs.
 */
package Application.Model;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CL_Translations implements CL_Constants {
	// ************
	// * TranslateByID*
	// ************
	public static String translateByID(int _iIndex, String _sLang) {
		// For example, code "EN" gives XML/TRANSLATIONS_EN.XML under the default path; the file is
		// read again on every call.
		String XMLFILE = CL_Path.getDefault() + "XML/TRANSLATIONS_" + _sLang + ".XML";
		boolean matche = false;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			src.setEncoding(CL_Languages.selectByCode(_sLang).getEncoding());
			prsr.parse(src);
			Document doc = prsr.getDocument();
			// messages
			NodeList translationChildren = doc.getDocumentElement().getChildNodes();
			// records
			for (int k = 0; k < translationChildren.getLength(); k++) {
				if (translationChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = translationChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					matche = false;
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("TRA_INDEX")) {
							// Compared as text, so index 7 matches "7" but not "07" or " 7".
							if (recordChildren.item(l).getTextContent().equals("" + _iIndex)) {
								matche = true;
							}
						}
						if (matche && recordChildren.item(l).getNodeName().equals("TRA_TEXTE")) {
							// With no finally block, the stream is closed here before the early
							// return. It is closed again after the loop for the not-found and
							// error paths.
							if (fis != null) {
								try {
									fis.close();
								} catch (Exception ign) {
								}
								fis = null;
							}
							return recordChildren.item(l).getTextContent();
						}
					}
				}
			}
		} catch (Exception e) {
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "AccessMyWeb", JOptionPane.ERROR_MESSAGE);
		}
		if (fis != null) {
			try {
				fis.close();
			} catch (Exception ign) {
			}
			fis = null;
		}
		return null;
	}
}
