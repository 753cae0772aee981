/*
 * Loads language records from an XML file under the default path, parsing the file again on every
 * call with a DOM parser whose external entities are switched off. Each RECORD child of the root
 * element becomes one CL_BeanLanguage, filled from its LAN_INDEX, LAN_ENCODING, LAN_CODE and
 * LAN_COUNTRY children. selectAll returns every record in document order, while selectByCode and
 * selectByID stop at the first record whose code or index text equals the argument. Exceptions are
 * not thrown to the caller but passed to CL_OptionPane.showMessageDialog with the file name
 * appended, and each method closes its stream in a finally block.
 */
package Application.Model;

import Bean.CL_BeanLanguage;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CL_Languages implements CL_Constants
{
	/**
	 * The path is built once, when the class is initialised, so a later change to what
	 * CL_Path.getDefault() returns does not move this file.
	 */
	private static String 					XMLFILE			= CL_Path.getDefault()+ "XML/LANGUAGES.XML";
	
	/**
	 * On failure the list is still returned with whatever records were added before the exception,
	 * so the result alone does not show a partial read.
	 */
	public static ArrayList<CL_BeanLanguage> selectAll()
	{
		ArrayList<CL_BeanLanguage>							al	= new ArrayList<CL_BeanLanguage>();
		FileInputStream											fis = null;
		InputSource													src;
		DOMParser														prsr;
		Document														doc;
		NodeList														messagesChildren;
		Node																messageNode;
		NodeList														messageChildren;
		CL_BeanLanguage													bm;
		
		try
		{
			fis	= new FileInputStream(new File(XMLFILE));
			src	= new InputSource(fis);
			prsr	= new DOMParser();
			// Disabling external general and parameter entities stops the parser from loading
			// outside content that the file refers to.
			prsr.setFeature("http://xml.org/sax/features/external-general-entities",false);
			prsr.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
		   prsr.parse(src);
			doc	= prsr.getDocument();
			// Only direct children of the root are visited, and whitespace text between elements
			// also appears in this list, which is why each item is filtered by name.
			messagesChildren	= doc.getDocumentElement().getChildNodes();
			for(int k=0;k<messagesChildren.getLength();k++)
			{
				if(messagesChildren.item(k).getNodeName().equals("RECORD"))
				{
					messageNode		= messagesChildren.item(k);
					messageChildren= messageNode.getChildNodes();
					// A new bean is made per record, so a field element missing from a record
					// leaves that bean field at its default.
					bm					= new CL_BeanLanguage();
					for(int l=0;l<messageChildren.getLength();l++)
					{
						// If a record repeats a field element, the last one wins because each
						// setter overwrites.
						if(messageChildren.item(l).getNodeName().equals("LAN_INDEX"))
						 bm.setID(Integer.parseInt(messageChildren.item(l).getTextContent()));
						if(messageChildren.item(l).getNodeName().equals("LAN_ENCODING"))
						 bm.setEncoding(messageChildren.item(l).getTextContent());
						if(messageChildren.item(l).getNodeName().equals("LAN_CODE"))
						 bm.setCode(messageChildren.item(l).getTextContent());
						if(messageChildren.item(l).getNodeName().equals("LAN_COUNTRY"))
						 bm.setCountry(messageChildren.item(l).getTextContent());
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
	 * Returns null when no record matches, when _sCode is null (equals never matches null) or on
	 * any error.
	 */
	public static CL_BeanLanguage selectByCode(String _sCode)
	{
		FileInputStream											fis = null;
		InputSource													src;
		DOMParser														prsr;
		Document														doc;
		NodeList														parameterChildren;
		Node																parameterNode;
		NodeList														recordChildren;
		boolean														ok;
		CL_BeanLanguage													bl;
		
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
					// Resetting the flag per record keeps a match in one record from carrying over
					// to the next.
					ok						= false;
					bl							= new CL_BeanLanguage();
					for(int l=0;l<recordChildren.getLength();l++)
					{
						if(recordChildren.item(l).getNodeName().equals("LAN_INDEX"))
						 bl.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
						if(recordChildren.item(l).getNodeName().equals("LAN_ENCODING"))
						 bl.setEncoding(recordChildren.item(l).getTextContent());
						if(recordChildren.item(l).getNodeName().equals("LAN_CODE"))
						{
						 bl.setCode(recordChildren.item(l).getTextContent());
						 // The comparison is exact and case-sensitive on the raw text: when
						 // looking for "en", a record holding "EN" or " en" is skipped.
						 if(recordChildren.item(l).getTextContent().equals(_sCode))
						 {
						 ok=true;
						 }
						}
						if(recordChildren.item(l).getNodeName().equals("LAN_COUNTRY"))
						 bl.setCountry(recordChildren.item(l).getTextContent());
					}
					// The flag is checked only after the inner loop, so fields after LAN_CODE,
					// such as LAN_COUNTRY, are filled before the bean is returned; the finally
					// block still closes the stream.
					if(ok)
					{
						return(bl);
					}
				}
			}
		}catch(Exception e){CL_OptionPane.showMessageDialog(null,e.getMessage() +" [" + (new File(XMLFILE)).getName() + "]","AccessMyWeb",JOptionPane.ERROR_MESSAGE);}
		finally
		{
		 if(fis!=null){try{fis.close();}catch(Exception e1){}fis=null;}
		}

		return(null);
	}
	
	/**
	 * Returns null when no record matches or on any error.
	 */
	public static CL_BeanLanguage selectByID(int _iIndex)
	{
		FileInputStream											fis = null;
		InputSource													src;
		DOMParser														prsr;
		Document														doc;
		NodeList														parameterChildren;
		Node																parameterNode;
		NodeList														recordChildren;
		boolean														ok;
		CL_BeanLanguage													bl;
		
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
					ok						= false;
					bl							= new CL_BeanLanguage();
					for(int l=0;l<recordChildren.getLength();l++)
					{
						if(recordChildren.item(l).getNodeName().equals("LAN_INDEX"))
						 {
						  bl.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
						  // Indices are compared as text, not as numbers: for 7 the target is "7",
						  // so a record holding "07" is not returned even though parseInt above
						  // reads it as 7. A non-numeric index throws in parseInt before this
						  // check and ends the search.
						  if(recordChildren.item(l).getTextContent().equals(_iIndex+""))
						  {
						   ok=true;
						  }
						 }
						if(recordChildren.item(l).getNodeName().equals("LAN_ENCODING"))
						 bl.setEncoding(recordChildren.item(l).getTextContent());
						if(recordChildren.item(l).getNodeName().equals("LAN_CODE"))
						 bl.setCode(recordChildren.item(l).getTextContent());
						if(recordChildren.item(l).getNodeName().equals("LAN_COUNTRY"))
						 bl.setCountry(recordChildren.item(l).getTextContent());
					}
					if(ok)
					{
						return(bl);
					}
				}
			}
		}catch(Exception e){CL_OptionPane.showMessageDialog(null,e.getMessage() +" [" + (new File(XMLFILE)).getName() + "]","AccessMyWeb",JOptionPane.ERROR_MESSAGE);}
		finally
		{
		 if(fis!=null){try{fis.close();}catch(Exception e1){}fis=null;}
		}
		
		return(null);
	}
}
