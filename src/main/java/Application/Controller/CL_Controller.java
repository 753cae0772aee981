/*
 * Builds the application's system-tray presence and routes its menu events. initialize builds two
 * radio groups, one for language and one for look-and-feel, plus plain action items. It puts them
 * in a popup menu attached to a tray icon through a mouse adapter, then loads and shows the main
 * view dialog. Menu clicks arrive at actionPerformed and radio selections at itemStateChanged;
 * both dispatch by comparing the event source with the menu fields, so those fields must be
 * assigned before any event fires. Radio choices only store a STYLE or LANG parameter and show a
 * notice; nothing here rebuilds the menus or changes the current language or style in memory.
 */
package Application.Controller;

import Application.CL_Application;
import Application.Model.CL_Languages;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;
import Application.View.CL_MouseAdapter;
import Application.View.CL_ViewDialog;

import Bean.CL_BeanUrl;

import Constants.CL_Constants;

import Help.CL_AboutDialog;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.AWTException;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

public class CL_Controller implements CL_Constants, ActionListener, ItemListener
{
	/**
	 * Created once in the constructor and reused; the about item reinitializes it on every opening
	 * instead of creating a new dialog.
	 */
	public CL_AboutDialog  m_dlgAbout=null;
	/**
	 * The main view dialog, also created in the constructor; initialize fills and shows it, and
	 * both the browse item and setViewVisible toggle its visibility.
	 */
	public CL_ViewDialog   m_dlgView=null;

	public SystemTray            m_tray=null;
	/**
	 * Assigned in initialize only when the platform has a system tray; without one the process has
	 * already exited before this is set.
	 */
	public TrayIcon              m_trayIcon=null;

	/**
	 * One radio item per supported language. initialize builds each one and uses the current
	 * language code to decide its initial check mark, and itemStateChanged maps each back to the
	 * three-letter code it stores.
	 */
	public JRadioButtonMenuItem  m_mnuItemFrench=null;
	public JRadioButtonMenuItem  m_mnuItemEnglish=null;
	public JRadioButtonMenuItem  m_mnuItemGerman=null;
	public JRadioButtonMenuItem  m_mnuItemItalien=null;
	public JRadioButtonMenuItem  m_mnuItemNeerlandais=null;
	public JRadioButtonMenuItem  m_mnuItemEspagnol=null;
	public JRadioButtonMenuItem  m_mnuItemPortugais=null;
	public JRadioButtonMenuItem  m_mnuItemPolonais=null;
	public JRadioButtonMenuItem  m_mnuItemArabe=null;
	public JRadioButtonMenuItem  m_mnuItemChinois=null;
	public JRadioButtonMenuItem  m_mnuItemJaponais=null;
	public JRadioButtonMenuItem  m_mnuItemGrec=null;
	public JRadioButtonMenuItem  m_mnuItemRusse=null;
	public JRadioButtonMenuItem  m_mnuItemSuedois=null;
	public JRadioButtonMenuItem  m_mnuItemCoreen=null;
	/**
	 * Submenu holding the fifteen language items; its title comes from translation ID 4.
	 */
	public JMenu                 m_mnuItemLang=null;

	/**
	 * Submenu holding the seven look-and-feel items; its title comes from translation ID 3.
	 */
	public JMenu                 m_mnuItemStyle=null;
	public JRadioButtonMenuItem  m_mnuItemJava=null;
	public JRadioButtonMenuItem  m_mnuItemWindows=null;
	public JRadioButtonMenuItem  m_mnuItemMotif=null;
	public JRadioButtonMenuItem  m_mnuItemGTK=null;
	public JRadioButtonMenuItem  m_mnuItemKunstoff=null;
	public JRadioButtonMenuItem  m_mnuItemMetal=null;
	public JRadioButtonMenuItem  m_mnuItemMacOS=null;
	
	/**
	 * Plain action items handled in actionPerformed; their labels are translated once, at build
	 * time, in the language active then.
	 */
	public JMenuItem             m_mnuItemExit=null;
	public JMenuItem             m_mnuItemHelp=null;
	public JMenuItem             m_mnuItemAbout=null;
	public JMenuItem             m_mnuItemBrowse=null;
	public JMenuItem             m_mnuItemBuy=null;
	public JMenuItem             m_mnuItemLastVersion=null;

	public ArrayList<CL_BeanUrl> m_arlURLs=null;

//	Constructeur
	public CL_Controller()
	{
    // Both dialogs exist before initialize runs, so initialize can refresh and show the view, and
    // the about item can open its dialog without null checks.
    m_dlgAbout=new CL_AboutDialog();
    m_dlgView=new CL_ViewDialog();
	}
	
	/**
	 * Instance field initializers run before the constructor body, so the tray image is requested
	 * when the controller is created. Toolkit.getImage loads lazily, so a missing file is not
	 * reported at this point.
	 */
	final Image icon=Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/accessmyweb.gif");

	public void initialize()
	{
		// Each item is labelled with the country name looked up by its code and is pre-selected
		// only when that code equals the current language. If the current code matches none of the
		// fifteen, no language starts selected.
		m_mnuItemGerman       = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("DEU").getCountry(),CL_Application.m_sLang.equals("DEU"));
		m_mnuItemEnglish      = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("GBR").getCountry(),CL_Application.m_sLang.equals("GBR"));
		m_mnuItemEspagnol     = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("ESP").getCountry(),CL_Application.m_sLang.equals("ESP"));
		m_mnuItemFrench       = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("FRA").getCountry(),CL_Application.m_sLang.equals("FRA"));
		m_mnuItemItalien      = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("ITA").getCountry(),CL_Application.m_sLang.equals("ITA"));
		m_mnuItemNeerlandais  = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("NEE").getCountry(),CL_Application.m_sLang.equals("NEE"));
		m_mnuItemPolonais     = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("POL").getCountry(),CL_Application.m_sLang.equals("POL"));
		m_mnuItemPortugais    = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("POR").getCountry(),CL_Application.m_sLang.equals("POR"));
		m_mnuItemArabe        = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("ARA").getCountry(),CL_Application.m_sLang.equals("ARA"));
		m_mnuItemChinois      = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("CHI").getCountry(),CL_Application.m_sLang.equals("CHI"));
		m_mnuItemJaponais     = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("JAP").getCountry(),CL_Application.m_sLang.equals("JAP"));
		m_mnuItemGrec         = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("GRE").getCountry(),CL_Application.m_sLang.equals("GRE"));
		m_mnuItemRusse        = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("RUS").getCountry(),CL_Application.m_sLang.equals("RUS"));
		m_mnuItemSuedois      = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("SUE").getCountry(),CL_Application.m_sLang.equals("SUE"));
		m_mnuItemCoreen       = CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("COR").getCountry(),CL_Application.m_sLang.equals("COR"));

		// Grouping makes the items mutually exclusive: choosing one deselects the previous one,
		// which fires a DESELECTED event that itemStateChanged ignores.
		ButtonGroup group=new ButtonGroup();
		group.add(m_mnuItemGerman);
		group.add(m_mnuItemEnglish);
		group.add(m_mnuItemEspagnol);
		group.add(m_mnuItemFrench);
		group.add(m_mnuItemItalien);
		group.add(m_mnuItemNeerlandais);
		group.add(m_mnuItemPolonais);
		group.add(m_mnuItemPortugais);
		group.add(m_mnuItemArabe);
		group.add(m_mnuItemChinois);
		group.add(m_mnuItemJaponais);
		group.add(m_mnuItemGrec);
		group.add(m_mnuItemRusse);
		group.add(m_mnuItemSuedois);
		group.add(m_mnuItemCoreen);

		// The order of these add calls is the order the user sees in the submenu; the order used
		// when grouping has no effect on behaviour.
		m_mnuItemLang = CL_AWT.createMenu(CL_Translations.translateByID(4,CL_Application.m_sLang));
		m_mnuItemLang.add(m_mnuItemGerman);			
		m_mnuItemLang.add(m_mnuItemEnglish);			
		m_mnuItemLang.add(m_mnuItemEspagnol);			
		m_mnuItemLang.add(m_mnuItemFrench);			
		m_mnuItemLang.add(m_mnuItemItalien);			
		m_mnuItemLang.add(m_mnuItemNeerlandais);		
		m_mnuItemLang.add(m_mnuItemPolonais);		
		m_mnuItemLang.add(m_mnuItemPortugais);
		m_mnuItemLang.add(m_mnuItemArabe);
		m_mnuItemLang.add(m_mnuItemChinois);
		m_mnuItemLang.add(m_mnuItemJaponais);
		m_mnuItemLang.add(m_mnuItemGrec);
		m_mnuItemLang.add(m_mnuItemRusse);
		m_mnuItemLang.add(m_mnuItemSuedois);
		m_mnuItemLang.add(m_mnuItemCoreen);
		m_mnuItemLang.setIcon(new ImageIcon(CL_Path.getDefault()+"images/style2.png"));
				
		// The label joins translations 15 and 8 with " / " and appends a double-Ctrl hint, giving
		// text of the form "A / B [Ctrl + Ctrl]"; the item is otherwise handled like the others
		// through actionPerformed.
		m_mnuItemBrowse = CL_AWT.createMenuItem12B(this,CL_Translations.translateByID(15,CL_Application.m_sLang)+ " / " + CL_Translations.translateByID(8,CL_Application.m_sLang)+" [Ctrl + Ctrl]");
		m_mnuItemBuy = CL_AWT.createMenuItem(this,CL_Translations.translateByID(24,CL_Application.m_sLang));
		m_mnuItemHelp = CL_AWT.createMenuItem(this,CL_Translations.translateByID(5,CL_Application.m_sLang));
		m_mnuItemAbout = CL_AWT.createMenuItem(this,CL_Translations.translateByID(7,CL_Application.m_sLang));
		// The suffix is appended untranslated after translation 17, so it reads the same in every
		// language.
		m_mnuItemLastVersion = CL_AWT.createMenuItem(this,CL_Translations.translateByID(17,CL_Application.m_sLang)+" (free)");
		m_mnuItemExit=CL_AWT.createMenuItem(this,CL_Translations.translateByID(1,CL_Application.m_sLang));

		m_mnuItemBrowse.setIcon(new ImageIcon(CL_Path.getDefault()+"images/browse.png"));
		m_mnuItemBuy.setIcon(new ImageIcon(CL_Path.getDefault()+"images/buy.png"));
		m_mnuItemHelp.setIcon(new ImageIcon(CL_Path.getDefault()+"images/help.png"));
		m_mnuItemAbout.setIcon(new ImageIcon(CL_Path.getDefault()+"images/about.png"));
		m_mnuItemLastVersion.setIcon(new ImageIcon(CL_Path.getDefault()+"images/download.png"));
		m_mnuItemExit.setIcon(new ImageIcon(CL_Path.getDefault()+"images/exit.png"));
		
		// Look and Feel
		m_mnuItemJava     = CL_AWT.createRadioButtonMenuItem(this,"Java",CL_Application.m_sStyle.equals("Java"));
		// A style item is pre-selected when the current style name matches exactly. The names
		// compared here are the same literals that itemStateChanged stores under STYLE, so keep
		// both lists in step.
		m_mnuItemWindows  = CL_AWT.createRadioButtonMenuItem(this,"Windows",CL_Application.m_sStyle.equals("Windows"));
		m_mnuItemMotif    = CL_AWT.createRadioButtonMenuItem(this,"Motif",CL_Application.m_sStyle.equals("Motif"));
		m_mnuItemGTK      = CL_AWT.createRadioButtonMenuItem(this,"GTK",CL_Application.m_sStyle.equals("GTK"));
		m_mnuItemKunstoff = CL_AWT.createRadioButtonMenuItem(this,"Kunstoff",CL_Application.m_sStyle.equals("Kunstoff"));
		m_mnuItemMetal    = CL_AWT.createRadioButtonMenuItem(this,"Metal",CL_Application.m_sStyle.equals("Metal"));
		m_mnuItemMacOS    = CL_AWT.createRadioButtonMenuItem(this,"MacOS",CL_Application.m_sStyle.equals("MacOS"));

		// Groupe de button
		ButtonGroup group2=new ButtonGroup();
		// Same mutual exclusion as the language group but independent of it, so one language and
		// one style can be checked at the same time.
		group2.add(m_mnuItemJava);
		group2.add(m_mnuItemWindows);
		group2.add(m_mnuItemMotif);
		group2.add(m_mnuItemGTK);
		group2.add(m_mnuItemKunstoff);
		group2.add(m_mnuItemMetal);
		group2.add(m_mnuItemMacOS);

		m_mnuItemStyle = CL_AWT.createMenu(CL_Translations.translateByID(3,CL_Application.m_sLang));
		m_mnuItemStyle.add(m_mnuItemJava);
		m_mnuItemStyle.add(m_mnuItemWindows);
		m_mnuItemStyle.add(m_mnuItemMotif);
		m_mnuItemStyle.add(m_mnuItemGTK);
		m_mnuItemStyle.add(m_mnuItemKunstoff);
		m_mnuItemStyle.add(m_mnuItemMetal);
    m_mnuItemStyle.add(m_mnuItemMacOS);
		m_mnuItemStyle.setIcon(new ImageIcon(CL_Path.getDefault()+"images/style.png"));
		
		// Menu contextuel
		
		final JPopupMenu popup = new JPopupMenu();
    // Separators split the popup into sections: browse, language and style, information, purchase
    // and update, and exit.
    popup.add(m_mnuItemBrowse);
		popup.addSeparator();
		popup.add(m_mnuItemLang);
    popup.add(m_mnuItemStyle);
		popup.addSeparator();
    popup.add(m_mnuItemAbout);
    popup.add(m_mnuItemHelp);
    popup.addSeparator();
    popup.add(m_mnuItemBuy);
    popup.add(m_mnuItemLastVersion);
    popup.addSeparator();
		popup.add(m_mnuItemExit);

		// Checked after all menus exist but before any tray object is created. Without tray
		// support the whole process ends with status 0, so the view dialog is never shown.
		if (!SystemTray.isSupported()) System.exit(0);

		// The icon has empty tooltip text and no AWT popup. The Swing popup is shown by the mouse
		// adapter, which also receives this controller.
		m_trayIcon = new TrayIcon(icon,"",null);
	  m_trayIcon.setImageAutoSize(true);
	  m_trayIcon.addMouseListener(new CL_MouseAdapter(this,popup));

	  try
	  {
	  	// If the tray rejects the icon with AWTException, the exception is dropped and startup
	  	// continues, leaving the view dialog as the only visible window.
	  	SystemTray.getSystemTray().add(m_trayIcon);
	  }
	  catch(AWTException e){}

	  // Chargement des combo
	  m_dlgView.refreshCombo();
	  // Combo contents are loaded before the default URL is applied, and both happen before the
	  // dialog becomes visible.
	  m_dlgView.setDefaultUrl();
	  
	  // Affichage de l'interface
	  m_dlgView.setVisible(true);
	}
	
	/**
	 * Flips the view dialog's visibility, with the same effect as choosing the browse item, for
	 * callers outside the menu.
	 */
	public void setViewVisible()
	{
		if (m_dlgView.isVisible())
			m_dlgView.setVisible(false);
		else
			m_dlgView.setVisible(true);
	}
	
	// Evento action
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// Comparing the source by identity works because each menu item is a distinct object held
		// in a field. Events from any other source fall through every branch and are ignored.
		if(e.getSource() == m_mnuItemBrowse)
		{
			if (m_dlgView.isVisible())
				m_dlgView.setVisible(false);
			else
				m_dlgView.setVisible(true);
		}
		else if (e.getSource() == m_mnuItemExit)
		{
			// Lets the view dialog run its shutdown before System.exit ends the JVM; reversing the
			// two calls would skip it.
			m_dlgView.shutdown();
			System.exit(0);
		}
		else if(e.getSource() == m_mnuItemHelp)
		{
  		// The help page opens only when the desktop supports browsing; otherwise the click does
  		// nothing. The current three-letter language code becomes the LANGUAGE query value, for
  		// example FRA. Failures are printed to the error stream and not shown to the user.
  		if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
  		{
  			try 
  			{Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=AW&LANGUAGE=" + CL_Application.m_sLang));} 
  			catch (URISyntaxException e1) 	{e1.printStackTrace();} 
  			catch (IOException e1) 					{e1.printStackTrace();}
      }
		}
		else if (e.getSource() == m_mnuItemAbout)
		{
			// The dialog is reinitialized before each display, then centred on screen, since a
			// null relative component centres the window.
			m_dlgAbout.initialize();
			m_dlgAbout.setLocationRelativeTo(null);
			m_dlgAbout.setVisible(true);
		}
		else if (e.getSource() == m_mnuItemBuy)
		{
			// Same pattern as help: opens the purchase page with LANGUAGE set to the current code,
			// and is skipped silently when browsing is unsupported.
			if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				try
				{
					Desktop.getDesktop().browse(new URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-accessmyweb/accessmyweb.aspx?LANGUAGE=" + CL_Application.m_sLang));
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
				catch (URISyntaxException e1)
				{
					e1.printStackTrace();
				}
		  }
			
		}
		else if (e.getSource() == m_mnuItemLastVersion)
		{
		  // The instance is not kept, so whatever the update check does must start from its
		  // constructor; false is its only argument.
		  new CL_AutomaticUpgradeThread(false);
		}
	}
	   
	@Override
	public void itemStateChanged(ItemEvent e)
	{
		// Only SELECTED is handled. The DESELECTED event for the item losing its check is ignored,
		// so each user choice runs exactly one branch.
		if (e.getStateChange() == ItemEvent.SELECTED)
		{
	    // Each style branch stores its name under STYLE and shows notice 6.
	    // CL_Application.m_sStyle is not changed here, so the running look and feel stays as it
	    // is.
	    if (e.getSource() == m_mnuItemJava) 
			{ 
				CL_Parameters.set("STYLE","Java");
				CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemWindows) 
			{ 
				CL_Parameters.set("STYLE","Windows");
				CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemMotif)
			{ 
				CL_Parameters.set("STYLE","Motif");
				CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource() == m_mnuItemGTK)
			{ 
				CL_Parameters.set("STYLE","GTK");
				CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource() == m_mnuItemKunstoff)
			{ 
				CL_Parameters.set("STYLE","Kunstoff");
				CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource() == m_mnuItemMetal)
			{ 
				CL_Parameters.set("STYLE","Metal");
				CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource() == m_mnuItemMacOS)
			{
				CL_Parameters.set("STYLE","MacOS");
				CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
			}	
			else if(e.getSource() == m_mnuItemFrench)
	    { 
				// Each language branch stores the item's code under LANG. The notice is translated
				// with CL_Application.m_sLang, which is unchanged, so it appears in the old
				// language; switching from FRA to GBR shows the French text for ID 6.
				CL_Parameters.set("LANG","FRA");
				CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
			}
	    else if(e.getSource() == m_mnuItemEnglish)
	    { 
				CL_Parameters.set("LANG","GBR");
				CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
			}
	    else if(e.getSource() == m_mnuItemGerman)
	    { 
				CL_Parameters.set("LANG","DEU"); 
				CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
			}
	    else if(e.getSource() == m_mnuItemItalien)
	  	{ 
	    	CL_Parameters.set("LANG","ITA");
	    	CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
	  	}
	    else if(e.getSource() == m_mnuItemNeerlandais)
	    { 
	    	CL_Parameters.set("LANG","NEE");
	    	CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
	    }
	    else if(e.getSource() == m_mnuItemPortugais)
	    { 
	    	CL_Parameters.set("LANG","POR");
	    	CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
	    }
	    else if(e.getSource() == m_mnuItemEspagnol)
	    { 
	    	CL_Parameters.set("LANG","ESP");
	    	CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
	    }
	    else if(e.getSource() == m_mnuItemPolonais)
	    { 
	    	CL_Parameters.set("LANG","POL");
	    	CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
	    }
	    else if(e.getSource() == m_mnuItemArabe)
	    { 
	    	CL_Parameters.set("LANG","ARA");
	    	CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
	    }
	    else if(e.getSource() == m_mnuItemChinois)
	    { 
	    	CL_Parameters.set("LANG","CHI");
	    	CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
	    }
	    else if(e.getSource() == m_mnuItemJaponais)
	    { 
	    	CL_Parameters.set("LANG","JAP");
	    	CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
	    }
	    else if(e.getSource() == m_mnuItemGrec)
	    { 
	    	CL_Parameters.set("LANG","GRE");
	    	CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
	    }
	    else if(e.getSource() == m_mnuItemRusse)
	    { 
	    	CL_Parameters.set("LANG","RUS");
	    	CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
	    }
	    else if(e.getSource() == m_mnuItemSuedois)
	    { 
	    	CL_Parameters.set("LANG","SUE");
	    	CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
	    }
	    else if(e.getSource() == m_mnuItemCoreen)
	    { 
	    	// Last branch: a selection from any other source matches nothing and is ignored.
	    	CL_Parameters.set("LANG","COR");
	    	CL_OptionPane.showMessageDialog(null,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"AccessMyWeb",JOptionPane.INFORMATION_MESSAGE);
	    }	    
		}
	}
}
