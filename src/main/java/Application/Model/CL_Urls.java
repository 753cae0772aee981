/*
 * Stores and retrieves URL records in URLS.XML under the default path; each RECORD under the root
 * carries a URL_ID and a URL_NAME. Every public method reads and parses the file again. Each
 * modifying method edits the parsed DOM, then passes it to transformXml, which overwrites the
 * file. makeBak checks that the file parses and keeps a .bak copy, or offers to restore from that
 * copy; maxID derives the next ID that addRecord stores. Errors are shown in dialogs rather than
 * thrown.
 */
package Application.Model;

import Application.CL_Application;

import Bean.CL_BeanUrl;

import Constants.CL_Constants;

import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;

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

public class CL_Urls implements CL_Constants {
	/**
	 * Computed once at class load; the backup used by makeBak is this same path with ".bak"
	 * appended.
	 */
	private static String XMLFILE = CL_Path.getDefault() + "XML/URLS.XML";

	// ******
	// * makeBak*
	// ******
	public static void makeBak() {
		// A missing file is neither backed up nor restored.
		if (!new File(XMLFILE).exists()) {
			return;
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			// bookmarks
			doc.getDocumentElement().getChildNodes();
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ign) {
				}
				fis = null;
			}
			// Reached only when the parse succeeded, so the backup is refreshed only from a file
			// that parses. The stream is closed first so the file is not held open during the
			// copy.
			CL_File.copy(new File(XMLFILE), new File(XMLFILE + ".bak"));
		} catch (Exception e) {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ign) {
				}
				fis = null;
			}
			// Any parse or copy failure lands here: the user sees the file path, then is asked
			// whether to copy the backup over the main file.
			CL_OptionPane.showMessageDialog(null, "[" + new File(XMLFILE).getPath() + "]" + "[.bak]", "AccessMyWeb", JOptionPane.ERROR_MESSAGE);
			if (JOptionPane.NO_OPTION == CL_OptionPane.showConfirmDialog(null, "[" + new File(XMLFILE).getName() + ".bak]" + ">>>" + "[" + new File(XMLFILE).getName() + "] ?", "AccessMyWeb", JOptionPane.YES_NO_OPTION)) {
				// Choosing No ends the whole application. Any other answer, including closing the
				// dialog, leads to the restore.
				System.exit(0);
			} else {
				// The restored file is not parsed again here.
				CL_File.copy(new File(XMLFILE + ".bak"), new File(XMLFILE));
			}
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ign) {
				}
			}
		}
	}

	// ********
	// * MaxID*
	// ********
	public static String maxID() {
		// Starts at zero, so a file with no records yields "1".
		long lMaxID = 0;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			// connections
			NodeList connectionsChildren = doc.getDocumentElement().getChildNodes();
			// records
			for (int k = 0; k < connectionsChildren.getLength(); k++) {
				if (connectionsChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = connectionsChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("URL_ID")) {
							// Example: IDs 3, 12 and 5 leave 12 here, and the method returns "13".
							// A non-numeric ID throws and the dialog is shown; the largest ID seen
							// before it is then used.
							if (lMaxID < Long.parseLong(recordChildren.item(l).getTextContent())) {
								lMaxID = Long.parseLong(recordChildren.item(l).getTextContent());
							}
						}
					}
				}
			}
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
		// Returned as a decimal string one above the largest ID. Two calls with no addRecord
		// between them return the same value.
		return ++lMaxID + "";
	}

	// *************
	// * AddRecord*
	// *************
	public static void addRecord(String _sUrl) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			// record
			Node itemChild = doc.createElement("RECORD");
			// url_id
			Node item = doc.createElement("URL_ID");
			itemChild.appendChild(item);
			// maxID opens and parses the file a second time, separately from doc, so the new ID is
			// one above the highest ID stored on disk.
			Node value = doc.createTextNode(maxID());
			item.appendChild(value);
			// url_name
			item = doc.createElement("URL_NAME");
			itemChild.appendChild(item);
			value = doc.createTextNode(_sUrl);
			item.appendChild(value);
			// The record is appended to the document's first child node. When the file starts with
			// the root element, this is the same element the other methods scan.
			Node recordChild = doc.getFirstChild();
			recordChild.appendChild(itemChild);
			// No check is made for an existing record with the same name; existByName answers that
			// separately.
			doc.getDocumentElement().normalize();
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

	// **********
	// * SelectAll*
	// **********
	public static ArrayList<CL_BeanUrl> selectAll() {
		ArrayList<CL_BeanUrl> al = new ArrayList<CL_BeanUrl>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			// connections
			NodeList connectionsChildren = doc.getDocumentElement().getChildNodes();
			// records
			for (int k = 0; k < connectionsChildren.getLength(); k++) {
				if (connectionsChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = connectionsChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					CL_BeanUrl bc = new CL_BeanUrl();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("URL_ID")) {
							// IDs are parsed as int here, while maxID reads them as long.
							bc.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("URL_NAME")) {
							bc.setName(recordChildren.item(l).getTextContent());
						}
					}
					al.add(bc);
				}
			}
			// Ordered by CL_BeanUrl's own compareTo. On an error the sort is skipped, and the
			// records read so far are returned as read.
			Collections.sort(al);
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
		return al;
	}

	// ************
	// * ExistByName*
	// ************
	public static boolean existByName(String _strName) {
		// Costs one full parse of the file through getByName. Returns true only when some record's
		// URL_NAME equals the argument exactly.
		if (getByName(_strName) != null) {
			return true;
		}
		return false;
	}

	// *********
	// * GetbyName*
	// *********
	public static CL_BeanUrl getByName(String _strName) {
		// One bean is reused across records, so values set while scanning earlier non-matching
		// records stay in it. The returned bean holds the matching record's ID only when that
		// record has its own URL_ID child.
		CL_BeanUrl bc = new CL_BeanUrl();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			// connections
			NodeList connectionsChildren = doc.getDocumentElement().getChildNodes();
			// records
			for (int k = 0; k < connectionsChildren.getLength(); k++) {
				if (connectionsChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = connectionsChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					boolean ok = false;
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("URL_ID")) {
							bc.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("URL_NAME")) {
							bc.setName(recordChildren.item(l).getTextContent());
							// Exact, case-sensitive comparison with the stored name; the showName
							// form is not tried here.
							if (recordChildren.item(l).getTextContent().equals(_strName)) {
								ok = true;
							}
						}
					}
					// The first matching record wins. The stream is closed here because the early
					// return skips the close below.
					if (ok == true) {
						if (fis != null) {
							try {
								fis.close();
							} catch (Exception ign) {
							}
							fis = null;
						}
						return bc;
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
		// Null both for no match and after an error.
		return null;
	}

	/**
	 * A stored name as the launcher shows it: {LANGUAGE} stands for the current language code.
	 */
	public static String showName(String _sName) {
		// Every occurrence is replaced; for example "site/{LANGUAGE}/" with language code "EN"
		// becomes "site/EN/".
		return _sName.replace("{LANGUAGE}", CL_Application.m_sLang);
	}

	// *****************
	// * DeleteRecordByName*
	// *****************
	public static void deleteRecordByName(String _sUrl) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			// connections
			NodeList connectionsChildren = doc.getDocumentElement().getChildNodes();
			// records
			for (int k = 0; k < connectionsChildren.getLength(); k++) {
				if (connectionsChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = connectionsChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("URL_NAME")) {
							// The name is matched as stored, or as the launcher's popup filter shows it.
							if (recordChildren.item(l).getTextContent().equals(_sUrl) || showName(recordChildren.item(l).getTextContent()).equals(_sUrl)) {
								// Detaches the RECORD from its parent in the DOM only; the file
								// changes once transformXml writes the document below.
								connectionsChildren.item(k).getParentNode().removeChild(connectionsChildren.item(k));
							}
						}
					}
				}
			}
			// The file is rewritten even when no record matched.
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

	// ***********
	// * DeleteAll*
	// ***********
	public static void deleteAll() {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			// connections
			NodeList connectionsChildren = doc.getDocumentElement().getChildNodes();
			// records, walked backwards since the node list shrinks on each removal
			for (int k = connectionsChildren.getLength() - 1; k >= 0; k--) {
				if (connectionsChildren.item(k).getNodeName().equals("RECORD")) {
					// Only RECORD children are removed; any other child of the root, such as
					// whitespace text, stays in the written file.
					connectionsChildren.item(k).getParentNode().removeChild(connectionsChildren.item(k));
				}
			}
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
		// Serialises the whole DOM to XMLFILE with indentation and UTF-8 encoding, replacing the
		// file's previous contents. A failure is only shown in a dialog, so the calling method
		// cannot tell that the write failed.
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
