/*
 * Reads and updates name/value pairs kept in a licence XML file, where each RECORD holds a
 * PAR_NAME and a PAR_VALUE. get parses the file and returns the first PAR_VALUE that follows a
 * matching PAR_NAME inside the same record. set changes every such value in the parsed document
 * and then calls transformXml, which writes the whole document back over the same file. Both
 * return early when the file does not exist, and exceptions are reported through CL_OptionPane
 * instead of being thrown.
 */
package Application.Model;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JFrame;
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

public class CL_Licences implements CL_Constants
{
	private static String 					XMLFILE			= CL_Path.getDefault()+ "XML/LICENCE.XML";
	
	public static boolean exists()
	{
		return (new File(XMLFILE)).exists();
	}
	
	/**
	 * Returns "" when the file is missing, the value text when found, and null when no record
	 * matches or an error occurs.
	 */
	public static String get(String _sName)
	{
		FileInputStream											fis = null;
		InputSource													src;
		DOMParser														prsr;
		Document														doc;
		NodeList														parameterChildren;
		Node																parameterNode;
		NodeList														recordChildren;
		boolean														ok1;
		
		try
		{
			if(!exists())
			{
				return("");
			}
			
			fis								= new FileInputStream(new File(XMLFILE));
			src								= new InputSource(fis);
			prsr								= new DOMParser();
			prsr.setFeature("http://xml.org/sax/features/external-general-entities",false);
			prsr.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
			prsr.parse(src);
			doc								= prsr.getDocument();
			parameterChildren			= doc.getDocumentElement().getChildNodes();
			for(int k=0;k<parameterChildren.getLength();k++)
			{
				if(parameterChildren.item(k).getNodeName().equals("RECORD"))
				{
					parameterNode		= parameterChildren.item(k);
					recordChildren		= parameterNode.getChildNodes();
					// The flag is reset per record and set only by a PAR_NAME seen earlier in that
					// record, so child order matters: in
					// <RECORD><PAR_VALUE>v</PAR_VALUE><PAR_NAME>n</PAR_NAME></RECORD>, get("n")
					// finds nothing.
					ok1					= false;
					
					for(int l=0;l<recordChildren.getLength();l++)
					{
						if(recordChildren.item(l).getNodeName().equals("PAR_NAME"))
							if(recordChildren.item(l).getTextContent().equals(_sName))
						 ok1=true;
						if(ok1 && recordChildren.item(l).getNodeName().equals("PAR_VALUE"))
						{
							// Closing here and setting fis to null lets the finally block skip a
							// second close.
							if(fis!=null){try{fis.close();}catch(Exception e1){}fis=null;}
						 	return(recordChildren.item(l).getTextContent());
						}
					}
				}
			}
		}catch(Exception e){CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage() +" [" + (new File(XMLFILE)).getName() + "]","AccessMyWeb",JOptionPane.ERROR_MESSAGE);}
		finally
		{
		 if(fis!=null){try{fis.close();}catch(Exception e1){}fis=null;}
		}
		
		return(null);
	}
	
	/**
	 * Every record whose name matches is updated, not only the first, whereas get returns only the
	 * first; a name that matches nothing leaves all values unchanged.
	 */
	public static void set(String _sName,String _sValue)
	{
		FileInputStream											fis = null;
		InputSource													src;
		DOMParser														prsr;
		Document														doc;
		NodeList														parameterChildren;
		Node																parameterNode;
		NodeList														recordChildren;
		boolean														ok1;
		
		try
		{
			if(!exists())
			{
				return;
			}
			
			fis								= new FileInputStream(new File(XMLFILE));
			src								= new InputSource(fis);
			prsr								= new DOMParser();
			prsr.setFeature("http://xml.org/sax/features/external-general-entities",false);
			prsr.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
			prsr.parse(src);
			doc								= prsr.getDocument();
			parameterChildren			= doc.getDocumentElement().getChildNodes();
			for(int k=0;k<parameterChildren.getLength();k++)
			{
				if(parameterChildren.item(k).getNodeName().equals("RECORD"))
				{
					parameterNode		= parameterChildren.item(k);
					recordChildren		= parameterNode.getChildNodes();
					ok1					= false;
					
					for(int l=0;l<recordChildren.getLength();l++)
					{
						if(recordChildren.item(l).getNodeName().equals("PAR_NAME"))
							if(recordChildren.item(l).getTextContent().equals(_sName))
						 		ok1=true;
						if(ok1 && recordChildren.item(l).getNodeName().equals("PAR_VALUE"))
						{
							// A null value is stored as empty text.
							if(_sValue==null)
							{
						   	recordChildren.item(l).setTextContent("");
							}
							else
							{
						   	recordChildren.item(l).setTextContent(_sValue);
							}
						}
					}
				}
			}				
			// This runs whenever parsing succeeded, so the file is rewritten and reformatted even
			// if no value changed. It is called while the input stream is still open, which is
			// closed only afterwards in finally.
			transformXml(doc);
		}catch(Exception e){CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage() +" [" + (new File(XMLFILE)).getName() + "]","AccessMyWeb",JOptionPane.ERROR_MESSAGE);}
		finally
		{
		 if(fis!=null){try{fis.close();}catch(Exception e1){}fis=null;}
		}
		
		return;
	}
	
	/**
	 * Overwrites XMLFILE with the given document, indented and declared UTF-8; an error is shown
	 * in a dialog and not thrown, so set cannot tell its caller that the write failed.
	 */
	public static void transformXml(Document _document)
	{
		try
		{
			Source source										= new DOMSource(_document);
			File file											= new File(XMLFILE);
			Result resultat										= new StreamResult(file);
			TransformerFactory fabrique						= TransformerFactory.newInstance();
			Transformer transformer								= fabrique.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT,"yes");
			transformer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
			transformer.transform(source, resultat);
		}catch(Exception e){CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage() +" [" + (new File(XMLFILE)).getName() + "]","AccessMyWeb",JOptionPane.ERROR_MESSAGE);}
	}
}
