/*
 * Starts the desktop application and prepares its XML settings before any window opens.
 * initialize() checks the install marker, merges any XMLNEW files into XML, applies the stored
 * look and feel, and runs the licence date check. It then shows a splash screen and may launch an
 * upgrade thread. Finally it either shows the language dialog on first start or calls start(),
 * which needs a system tray and builds the controller. Language, style and controller are static
 * fields that other code can read.
 */
package Application;

import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Parameters3;
import Application.Model.CL_Translations;
import Application.Model.CL_Urls;

import Bean.CL_BeanParameter;

import Constants.CL_Constants;

import IP.CL_IP2;

import Licence.CL_LicenceDialog;
import Licence.CL_RegistryUser;

import Options.CL_StartLangDialog;

import Pirates.CL_PiratesDlg;

import SplashScreen.CL_AsyncImageLoader;
import SplashScreen.CL_SplashScreen;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_Crypto;
import Util.CL_Dateformat;
import Util.CL_File;
import Util.CL_Path;

import java.awt.Frame;
import java.awt.SystemTray;
import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * AccessMyWeb main class. It's the application starting.
 */
public class CL_Application extends Frame implements CL_Constants
{
  private static final long serialVersionUID = -5487677374798276760L;

  /**
   * Holds this default only until initialize() and start() overwrite it with the LANG parameter.
   */
  public static String m_sLang = "FRA";
  public static String m_sStyle = null;
  
  /**
   * Main controller vector
   */
  public static CL_Controller m_controller = null;
  
  /**
   * Set from the JVM working directory when the class loads; main() replaces it when exactly one
   * argument is given.
   */
  public static String DEFAULT_JAR  = System.getProperty("user.dir");
  
  /**
   * The steps below must stay in this order. Backups and merges happen before any parameter is
   * read, and LANG and STYLE are read only after the upgraded PARAMETERS.XML is in place. Several
   * branches end the JVM through System.exit instead of returning.
   */
  public void initialize()
  {
    // Check the installation marker file
    try
    {
      // The marker file proves the program runs from its install folder. If it is missing, the
      // dialog shows the expected launch command and the process exits. Any exception while
      // checking takes the same path.
      if (! new File(CL_Path.getDefault()+"XML/ACCESSMYWEB.HERE").exists())
      {
        JOptionPane.showMessageDialog(null, "java -jar '$INSTALL_PATH" + 
                                             File.separator + 
                                             "src" + 
                                             File.separator + 
                                             "accessmyweb.jar' " + 
                                             "'$INSTALL_PATH" + 
                                             File.separator +
                                             "src" + 
                                             File.separator +
                                             "'", "AccessMyWeb", JOptionPane.OK_OPTION);
        System.exit(0);
      }
    }
    catch(Exception e)
    {
      JOptionPane.showMessageDialog(null, "java -jar '$INSTALL_PATH" + 
                                           File.separator + 
                                           "src" + 
                                           File.separator + 
                                           "accessmyweb.jar' " + 
                                           "'$INSTALL_PATH" + 
                                           File.separator +
                                           "src" + 
                                           File.separator +
                                           "'", "AccessMyWeb", JOptionPane.OK_OPTION);
      System.exit(0);
    }
    
    // Backups are taken before any XML file is replaced or merged below.
    CL_Parameters.makeBak();
    CL_Urls.makeBak();
    
    // A leftover PARAMETERS3.XML from an earlier run is removed so the merge below starts from the
    // new template only.
    if (new File(CL_Path.getDefault()+"XML/PARAMETERS3.XML").exists())
    {
      new File(CL_Path.getDefault()+"XML/PARAMETERS3.XML").delete();
    }
    if (new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML").exists())
    {
      // With both files present, the shipped template is copied to PARAMETERS3.XML and each
      // current name and value is written into that copy. The copy then replaces PARAMETERS.XML,
      // so user values carry over onto the new file.
      if (new File(CL_Path.getDefault()+"XML/PARAMETERS.XML").exists())
      {
        // upgrade parameters.xml
        CL_File.copy(new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML"),
                     new File(CL_Path.getDefault()+"XML/PARAMETERS3.XML"));
        
        new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML").delete();
      
        ArrayList<CL_BeanParameter> parameters = CL_Parameters.selectAll();
        for(int i=0;i<parameters.size();i++)
        {
          CL_Parameters3.updateRecord(parameters.get(i).getName(), parameters.get(i).getValue());
        }
        CL_File.copy(new File(CL_Path.getDefault()+"XML/PARAMETERS3.XML"),
                     new File(CL_Path.getDefault()+"XML/PARAMETERS.XML"));
      }
      else
      {
        CL_File.copy(new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML"),
                     new File(CL_Path.getDefault()+"XML/PARAMETERS.XML"));
        
        new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML").delete();        
      }
    }    
    // URLS.XML is installed from XMLNEW only when no user copy exists; an existing file is never
    // overwritten.
    if (! new File(CL_Path.getDefault()+"XML/URLS.XML").exists() && new File(CL_Path.getDefault()+"XMLNEW/URLS.XML").exists())
    {
      CL_File.copy(new File(CL_Path.getDefault()+"XMLNEW/URLS.XML"),
                   new File(CL_Path.getDefault()+"XML/URLS.XML"));
      
      new File(CL_Path.getDefault()+"XMLNEW/URLS.XML").delete();
    }
    // LICENCE.XML and LANGUAGES.XML are copied but not deleted here; the XMLNEW cleanup below
    // removes them.
    if (! new File(CL_Path.getDefault()+"XML/LICENCE.XML").exists() && new File(CL_Path.getDefault()+"XMLNEW/LICENCE.XML").exists())
    {
      CL_File.copy(new File(CL_Path.getDefault()+"XMLNEW/LICENCE.XML"),
                   new File(CL_Path.getDefault()+"XML/LICENCE.XML"));
    }
    if (! new File(CL_Path.getDefault()+"XML/LANGUAGES.XML").exists() && new File(CL_Path.getDefault()+"XMLNEW/LANGUAGES.XML").exists())
    {
      CL_File.copy(new File(CL_Path.getDefault()+"XMLNEW/LANGUAGES.XML"),
                   new File(CL_Path.getDefault()+"XML/LANGUAGES.XML"));
    }
    
    // The folder delete at the end succeeds only once the four files above are gone, since
    // File.delete cannot remove a non-empty directory.
    if (new File(CL_Path.getDefault()+"XMLNEW").exists())
    {
      // conflict base
      String sBase = CL_Parameters.get("BASE");
      // A BASE value starting with "20" is taken as stored in plain form and is re-encoded with
      // CL_Crypto.cr.
      if (sBase.startsWith("20"))
      {
        CL_Parameters.set("BASE", CL_Crypto.cr(sBase, 29));
      }
      
      // Both tests use the value read before the first set, so when both match, this later set
      // wins.
      if (CL_Crypto.decr2(sBase, 29).startsWith("20"))
      {
        CL_Parameters.set("BASE", CL_Crypto.cr(CL_Crypto.decr2(sBase, 29), 29));
      }
      
      new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML").delete();
      new File(CL_Path.getDefault()+"XMLNEW/URLS.XML").delete();
      new File(CL_Path.getDefault()+"XMLNEW/LICENCE.XML").delete();
      new File(CL_Path.getDefault()+"XMLNEW/LANGUAGES.XML").delete();
      new File(CL_Path.getDefault()+"XMLNEW").delete();
      
      if (new File(CL_Path.getDefault()+"advertising.jar").exists())
        new File(CL_Path.getDefault()+"advertising.jar").delete();
    }
    
    m_sLang = CL_Parameters.get("LANG");
    m_sStyle = CL_Parameters.get("STYLE");
    
    // Any style not matched below leaves Swing's default look and feel. A failed switch only
    // prints the stack trace and startup continues.
    if (m_sStyle.equals("Windows"))
    {
      try
      {
        // WINDOWS Native interface
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      }
      catch(ClassNotFoundException e){e.printStackTrace();}
      catch(InstantiationException e){e.printStackTrace();}
      catch(IllegalAccessException e){e.printStackTrace();}
      catch(UnsupportedLookAndFeelException e){e.printStackTrace();}
    }
    else if (m_sStyle.equals("Motif"))
    {
      try
      {
        // Motif interface
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
      }
      catch(ClassNotFoundException e){e.printStackTrace();}
      catch(InstantiationException e){e.printStackTrace();}
      catch(IllegalAccessException e){e.printStackTrace();}
      catch(UnsupportedLookAndFeelException e){e.printStackTrace();}
    }
    else if (m_sStyle.equals("GTK"))
    {
      try
      {
        // GTK Native interface
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
      }
      catch(ClassNotFoundException e){e.printStackTrace();}
      catch(InstantiationException e){e.printStackTrace();}
      catch(IllegalAccessException e){e.printStackTrace();}
      catch(UnsupportedLookAndFeelException e){e.printStackTrace();}
    }
    else if (m_sStyle.equals("MacOS"))
    {
      try
      {
        // MacOS Native interface
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.macos.MacOsLookAndFeel");
      }
      catch(ClassNotFoundException e){e.printStackTrace();}
      catch(InstantiationException e){e.printStackTrace();}
      catch(IllegalAccessException e){e.printStackTrace();}
      catch(UnsupportedLookAndFeelException e){e.printStackTrace();}
    }
    else if (m_sStyle.equals("Kunststoff"))
    {
      try
      {
        // Kunststoff Native interface
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.kunststoff.KunststoffLookAndFeel");
      }
      catch(ClassNotFoundException e){e.printStackTrace();}
      catch(InstantiationException e){e.printStackTrace();}
      catch(IllegalAccessException e){e.printStackTrace();}
      catch(UnsupportedLookAndFeelException e){e.printStackTrace();}
    }
    else if (m_sStyle.equals("Metal"))
    {
      try
      {
        // Metal interface
        UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
      }
      catch(ClassNotFoundException e){e.printStackTrace();}
      catch(InstantiationException e){e.printStackTrace();}
      catch(IllegalAccessException e){e.printStackTrace();}
      catch(UnsupportedLookAndFeelException e){e.printStackTrace();}
    }

    // SECURITY
    if (! CL_RegistryUser.getName().equals(""))
    {
      final Calendar calNow = Calendar.getInstance();
      final Calendar calDateVerification = Calendar.getInstance();
      
      calNow.setTime(new Date());
                
      try 
      {
        // BASE decodes to the yyyyMMdd date of the last successful online check, which is written
        // at the isOK branch. One day is added, so a check made yesterday or earlier triggers a
        // new one.
        calDateVerification.setTime(DATEFORMATyyyyMMdd.parse(CL_Crypto.decr(CL_Parameters.get("BASE"), 29)));
        calDateVerification.add(Calendar.DAY_OF_YEAR, 1);
                    
        if (calDateVerification.getTime().before(calNow.getTime()))
        {
          // The CL_IP2 status methods below are read only after this verify call.
          CL_IP2.verify(CL_RegistryUser.getName(), CL_RegistryUser.getLicence());

          // Offline starts are allowed until 30 days after the last check. For example, a check
          // made 10 days ago gives day 30, which is still after now, so startup goes on. At 31
          // days the program exits.
          if (CL_IP2.isNotConnected())
          {
            calDateVerification.add(Calendar.DAY_OF_YEAR, 29); // 30 JOURS EN TOUT
            if (calDateVerification.getTime().before(calNow.getTime()))
            {
              JOptionPane.showMessageDialog(null, 
                    CL_AWT.createLabel("LICENCE VERIFICATION. CONNECTION INTERNET REQUIRED !"), "AccessMyWeb", JOptionPane.INFORMATION_MESSAGE);
              System.exit(0);
            }
          }
          else
          {
            if (CL_IP2.isExpired())
            {
              CL_RegistryUser.resetKEYS();
              JOptionPane.showMessageDialog(null, CL_AWT.createLabel("LICENCE - EXPIRED !"), "AccessMyWeb", JOptionPane.ERROR_MESSAGE);
              System.exit(0);
            }
            else
            {
              if (CL_IP2.isNotOK())
              {
                CL_RegistryUser.resetKEYS();
                JOptionPane.showMessageDialog(null, 
                    CL_AWT.createLabel("LICENCE UNINSTALLED BY INTERNET !"), "AccessMyWeb", JOptionPane.INFORMATION_MESSAGE);
                System.exit(0);
              }
              else
              {
                // If none of the status tests match, BASE stays unchanged and startup continues.
                if (CL_IP2.isOK())
                {
                  CL_Parameters.set("BASE", CL_Crypto.cr(CL_Dateformat.getyyyyMMdd().format(calNow.getTime()), 29));
                }
              }
            }
          }
        }
        else
        {
          // This branch means the last check was today or later. Day plus one minus 31 is the last
          // check minus 30 days. If that is still after now, the clock runs more than 30 days
          // behind the last check.
          calDateVerification.add(Calendar.DAY_OF_YEAR, - 31); // 30 JOURS EN TOUT

          // PAS DE RETOUR EN ARRIERE AVANT LA DERNIERE VERIFICATION
          if (calDateVerification.getTime().after(calNow.getTime()))
          {
            // Resetting BASE to an old date means the next start's check date falls far in the
            // past, so it must verify online or exit.
            CL_Parameters.set("BASE", CL_Crypto.cr("20000101", 29));
          }
        }
      } 
      catch (ParseException e) 
      {
        // An unreadable BASE is reset the same way and the program exits.
        CL_Parameters.set("BASE", CL_Crypto.cr("20000101", 29));
        JOptionPane.showMessageDialog(null,
                    CL_AWT.createLabel("LICENCE VERIFICATION. CONNECTION INTERNET REQUIRED !"), "AccessMyWeb", JOptionPane.INFORMATION_MESSAGE);
        System.exit(0);
      }        
    }
    
    // When TRYS is true, the dialog stays up for 30 seconds and the process ends without reaching
    // the splash screen.
    if (Boolean.parseBoolean(CL_Parameters.get("TRYS")))
    {
      CL_PiratesDlg piratesDlg = new CL_PiratesDlg();
      piratesDlg.setVisible(true);
      try
      {
        Thread.sleep(30000);
      }
      catch (InterruptedException e)
      {
        // NOP
      }
      piratesDlg.setVisible(false);
      
      System.exit(0);
    }
    
    final CL_SplashScreen splashScreen = new CL_SplashScreen();
    splashScreen.setUndecorated(true);
    splashScreen.positionAtCenter(1, 1);
    splashScreen.setVisible(true);
       
    // The loader gets the splash screen so it can load the image on its own thread. The 3000 ms
    // sleep below keeps the splash on screen for that time.
    final CL_AsyncImageLoader loader = new CL_AsyncImageLoader(splashScreen, CL_Path.getDefault()+"Images/splashimage.gif");
    loader.start();
               
    try 
    {
      Thread.sleep(3000);
    } 
    catch (InterruptedException e) 
    {
      e.printStackTrace();
    }
    splashScreen.setVisible(false);

    ///////////////////////////////////////////////////////////////
    // MISE A NIVEAU DE AccessMyWeb
    try
    {
      final Calendar calDateVerification = Calendar.getInstance();
      // AUTOMATICDOWNLOAD holds the yyyyMMdd date of the last upgrade launch. The thread is
      // created once 30 days have passed, and the date is reset to today.
      calDateVerification.setTime(DATEFORMATyyyyMMdd.parse(CL_Parameters.get("AUTOMATICDOWNLOAD")));
      calDateVerification.add(Calendar.DAY_OF_YEAR, 30);
              
      if (calDateVerification.getTime().before(new Date()))
      {
        new CL_AutomaticUpgradeThread(true);
        CL_Parameters.set("AUTOMATICDOWNLOAD", DATEFORMATyyyyMMdd.format(new Date()));
      }
    }
    catch(Exception e)
    {
      // A missing or unparsable date just stores today, so no upgrade runs on this start and the
      // 30-day count restarts.
      CL_Parameters.set("AUTOMATICDOWNLOAD", DATEFORMATyyyyMMdd.format(new Date()));
    }

    ///////////////////////////////////////////////////////////////
    
    if (Boolean.parseBoolean(CL_Parameters.get("FIRSTSTART")))
    {
      CL_StartLangDialog startLangDlg = new CL_StartLangDialog(this);
      startLangDlg.setVisible(true);
    }
    else
    {
      start();
    }
  }

  /**
   * Re-reads LANG because the language may have changed since initialize() read it. It then builds
   * the shared controller and hands it to the licence dialog.
   */
  public void start()
  {
    m_sLang = CL_Parameters.get("LANG");
    
    // The application cannot run without a system tray. Message 25 is shown in the current
    // language with the Java version, then the process exits.
    if (! SystemTray.isSupported()) 
    {
      JOptionPane.showMessageDialog(null, 
                    CL_AWT.createLabel(CL_Translations.translateByID(25, m_sLang) + 
                                       " (" + System.getProperty("java.version") + ")"), 
                    "AccessMyWeb", JOptionPane.INFORMATION_MESSAGE);
      System.exit(0);
    }

    // Stored in the static field so other code can reach the single controller.
    m_controller = new CL_Controller();
    
    // Boot application menu
    final CL_LicenceDialog licenceDlg = new CL_LicenceDialog(m_controller);
    licenceDlg.start();
  }
  
  public static void main(String[] args)
  {
    // Only exactly one argument overrides DEFAULT_JAR; any other count keeps the working
    // directory.
    if (args.length == 1)
    {
    	DEFAULT_JAR = args[0];
    }
    
    final CL_Application theApp = new CL_Application();
    theApp.initialize();
  }
}
