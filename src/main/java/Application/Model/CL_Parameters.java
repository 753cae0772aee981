/*
 * Manages a parameters XML file made of RECORD elements that hold PAR_NAME and PAR_VALUE pairs.
 * makeBak parses the file as a validity check, copies it to a .bak file when that succeeds, and
 * otherwise asks whether to restore from that backup or exit. selectAll, get and set each parse
 * the file afresh. set edits the parsed document and hands it to transformXml, which writes it
 * back over the file. Errors are shown through CL_OptionPane rather than thrown.
 */
package Application.Model;

import Bean.CL_BeanParameter;

import Constants.CL_Constants;

import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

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

public class CL_Parameters implements CL_Constants
{
	/**
	 * The path is built once, at class initialisation, from CL_Path.getDefault().
	 */
	private static String 					XMLFILE			= CL_Path.getDefault()+"XML/PARAMETERS.XML";
	
	// Backs up the file if it parses; otherwise offers to restore it from the backup or quit
	public static void makeBak()
	{
		FileInputStream											fis = null;
		InputSource													src;
		DOMParser														prsr;
		Document														doc;
		NodeList														parameterChildren;
		
		try
		{
			// With no file there is nothing to check or back up, so neither the backup nor the
			// restore prompt happens.
			if(!(new File(XMLFILE)).exists())
			{
				return;
			}

			fis							= new FileInputStream(new File(XMLFILE));
			src							= new InputSource(fis);
			prsr							= new DOMParser();
			prsr.setFeature("http://xml.org/sax/features/external-general-entities",false);
			prsr.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
		   // The parse is the validity check: malformed XML, a read error, or a document with no
		   // root element (which makes the next line throw) sends control to the catch block,
		   // which restores instead of backing up.
		   prsr.parse(src);
			doc							= prsr.getDocument();
			parameterChildren	= doc.getDocumentElement().getChildNodes();

			// The stream is closed before copying so this method no longer holds the file open
			// during the copy.
			if(fis!=null){try{fis.close();}catch(Exception e1){}fis=null;}

			// The backup sits beside the file with ".bak" appended to the full name, for example
			// PARAMETERS.XML.bak.
			CL_File.copy(new File(XMLFILE),new File(XMLFILE + ".bak"));

			return;
		}catch(Exception e)
		{
			if(fis	!=null){try{fis.close();}catch(Exception e1){}fis=null;}
			CL_OptionPane.showMessageDialog(null,"[" + (new File(XMLFILE)).getPath() + "][.bak]","AccessMyWeb",JOptionPane.ERROR_MESSAGE);
			// Only a return value of exactly 1 ends the program through System.exit(0); any other
			// value copies the backup over the file that failed to parse.
			if(1==CL_OptionPane.showConfirmDialog(null,"[" + (new File(XMLFILE)).getName() + ".bak]>>>[" + (new File(XMLFILE)).getName() + "] ?","AccessMyWeb",JOptionPane.YES_NO_OPTION))
			{System.exit(0);}
			else
			{CL_File.copy(new File(XMLFILE + ".bak"),new File(XMLFILE));}
		}
		finally
		{
		 if(fis!=null){try{fis.close();}catch(Exception e1){}}
		}

		return;
	}
	
	/**
	 * Adds one bean per RECORD in document order, even for a record lacking PAR_NAME or PAR_VALUE;
	 * on error the records read so far are still returned.
	 */
	public static ArrayList<CL_BeanParameter> selectAll()
	{
		ArrayList<CL_BeanParameter>							al	= new ArrayList<CL_BeanParameter>();
		FileInputStream											fis = null;
		InputSource													src;
		DOMParser														prsr;
		Document														doc;
		NodeList														parameterChildren;
		Node																parameterNode;
		NodeList														recordChildren;
		CL_BeanParameter													bm;
		
		try
		{
			fis							= new FileInputStream(new File(XMLFILE));
			src							= new InputSource(fis);
			prsr							= new DOMParser();
			prsr.setFeature("http://xml.org/sax/features/external-general-entities",false);
			prsr.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
		   prsr.parse(src);
			doc							= prsr.getDocument();
			parameterChildren	= doc.getDocumentElement().getChildNodes();
			for(int k=0;k<parameterChildren.getLength();k++)
			{
				if(parameterChildren.item(k).getNodeName().equals("RECORD"))
				{
					parameterNode		= parameterChildren.item(k);
					recordChildren= parameterNode.getChildNodes();
					bm					= new CL_BeanParameter();
					for(int l=0;l<recordChildren.getLength();l++)
					{
						if(recordChildren.item(l).getNodeName().equals("PAR_NAME"))
						 bm.setName(recordChildren.item(l).getTextContent());
						if(recordChildren.item(l).getNodeName().equals("PAR_VALUE"))
						 bm.setValue(recordChildren.item(l).getTextContent());
					}
					al.add(bm);
				}
			}

			return(al);

		}catch(Exception e){CL_OptionPane.showMessageDialog(null,e.getMessage() +" [" + (new File(XMLFILE)).getName() + "]","AccessMyWeb",JOptionPane.ERROR_MESSAGE);}
		finally
		{
		 if(fis!=null){try{fis.close();}catch(Exception e1){}fis=null;}
		}

		return(al);
	}
	
	/**
	 * Returns "" when the file is missing, when no record matches or when an error occurs, so a
	 * stored empty value and an absent name give the same result; the licence file's get returns
	 * null instead in the last two cases.
	 */
	public static String get(String _sName)
	{
		if(!(new File(XMLFILE)).exists())
		{
			return("");
		}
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
					// The flag resets per record, and a PAR_VALUE counts only after a matching
					// PAR_NAME in the same record, so the first such record in document order
					// decides the result.
					ok1					= false;
					
					for(int l=0;l<recordChildren.getLength();l++)
					{
						if(recordChildren.item(l).getNodeName().equals("PAR_NAME"))
							if(recordChildren.item(l).getTextContent().equals(_sName))
						 ok1=true;
						if(ok1 && recordChildren.item(l).getNodeName().equals("PAR_VALUE"))
						{
							// Closing and nulling here lets the finally block skip the stream.
							if(fis!=null){try{fis.close();}catch(Exception e1){}fis=null;}
						 	return(recordChildren.item(l).getTextContent());
						}
					}
				}
			}
		}catch(Exception e){CL_OptionPane.showMessageDialog(null,e.getMessage() +" [" + (new File(XMLFILE)).getName() + "]","AccessMyWeb",JOptionPane.ERROR_MESSAGE);}
		finally
		{
		 if(fis!=null){try{fis.close();}catch(Exception e1){}fis=null;}
		}
		
		return("");
	}
	
	/**
	 * Does nothing when the file is missing; otherwise it updates every record whose PAR_NAME
	 * matches and writes the document back even when none match.
	 */
	public static void set(String _sName,String _sValue)
	{
		if(!(new File(XMLFILE)).exists())
		{
			return;
		}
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
							// The value is passed through as given, null included, with no mapping
							// to empty text.
							recordChildren.item(l).setTextContent(_sValue);
						}
					}
				}
			}				
			// The input stream is still open while transformXml writes over the same file; it is
			// closed afterwards in finally.
			transformXml(doc);
		}catch(Exception e){CL_OptionPane.showMessageDialog(null,e.getMessage() +" [" + (new File(XMLFILE)).getName() + "]","AccessMyWeb",JOptionPane.ERROR_MESSAGE);}
		finally
		{
		 if(fis!=null){try{fis.close();}catch(Exception e1){}fis=null;}
		}
		
		return;
	}
	
	/**
	 * Serialises the whole document over XMLFILE with indentation and a UTF-8 declaration;
	 * failures are shown in a dialog and not returned, so callers such as set cannot detect a lost
	 * write.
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
		}catch(Exception e){CL_OptionPane.showMessageDialog(null,e.getMessage() +" [" + (new File(XMLFILE)).getName() + "]","AccessMyWeb",JOptionPane.ERROR_MESSAGE);}
	}
}
