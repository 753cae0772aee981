/*
 * Sets the value of named parameter records in PARAMETERS3.XML under the default path, then writes
 * the whole document back. updateRecord parses the file into a DOM, edits the PAR_VALUE text in
 * place and hands the document to transformXml, which overwrites the same file. Both methods catch
 * every exception and show it in an error dialog, so a caller gets no signal that an update
 * failed.
 */
package Application.Model;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JOptionPane;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CL_Parameters3 implements CL_Constants {
	/**
	 * Computed once at class load; both methods read and write this same file.
	 */
	private static String XMLFILE = CL_Path.getDefault() + "XML/PARAMETERS3.XML";

	// ***************
	// * UpdateRecord*
	// ***************
	public static void updateRecord(String _sName, String _sValue) {
		boolean matche = false;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			// parameter
			NodeList parameterChildren = doc.getDocumentElement().getChildNodes();
			// records
			for (int k = 0; k < parameterChildren.getLength(); k++) {
				if (parameterChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = parameterChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					// Reset for each RECORD so a match in one record never carries into the next.
					// A PAR_VALUE is rewritten only when it comes after the matching PAR_NAME
					// within the same record.
					matche = false;
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("PAR_NAME")) {
							// A record named TRYS is never updated through this method, even when
							// _sName is "TRYS".
							if (!recordChildren.item(l).getTextContent().equals("TRYS")) {
								if (recordChildren.item(l).getTextContent().equals(_sName)) {
									matche = true;
								}
							}
						}
						if (matche && recordChildren.item(l).getNodeName().equals("PAR_VALUE")) {
							// A null value clears the element to empty text rather than writing
							// the word null.
							if (_sValue == null) {
								recordChildren.item(l).setTextContent("");
							} else {
								recordChildren.item(l).setTextContent(_sValue);
							}
						}
					}
				}
			}
			// Runs even when no record matched, so the file is rewritten after every successful
			// parse. Every record with a matching name is changed, not just the first.
			transformXml(doc);
		} catch (Exception e) {
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "AccessMyWeb", JOptionPane.ERROR_MESSAGE);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ign) {
				}
				fis = null;
			}
		}
	}

	// *************
	// * TransformXml*
	// *************
	public static void transformXml(Document _document) {
		try {
			Source source = new DOMSource(_document);
			File file = new File(XMLFILE);
			Result resultat = new StreamResult(file);
			TransformerFactory fabrique = TransformerFactory.newInstance();
			Transformer transformer = fabrique.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(source, resultat);
		} catch (Exception e) {
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "AccessMyWeb", JOptionPane.ERROR_MESSAGE);
		}
	}
}
