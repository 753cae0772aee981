/*
 * Builds a registration dialog with name and code fields plus demo and save buttons, and decides
 * at start whether to show it. start() hands straight to the controller when user keys are already
 * stored. Otherwise it shows the dialog, first opening several web pages when the trial day count
 * is 0, 10, 20 or 30, or whenever the pirate flag is set. The demo button continues into the
 * application while trial days remain and exits when the count is 0. The save button validates the
 * pair with CL_Licence and installs IP control. It then compares the IP count with a limit taken
 * from CL_IP or parsed from the name. If the count is within the limit, it stores the user keys,
 * clears the pirate flag and initializes the controller; otherwise it exits.
 */
package Licence;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The dialog is its own listener for both buttons; closing the window ends the whole program
 * rather than hiding it.
 */
public class CL_LicenceDialog extends JDialog implements ActionListener, CL_Constants
{

  /** serialVersionUID */
  private static final long serialVersionUID = 8774626589910221950L;
  
  /** Variables globales */
  // Les boutons
  private JButton       m_btnDemo = null;
  private JButton       m_btnSave = null;
  
  // Les TextField
  private JTextField    m_TxtUser = null;
  private JTextField    m_TxtCode = null;
  
  // Divers
  private CL_Controller m_controller = null;
  /**
   * Holds this same dialog; it is passed to controlLicence so that call can hide the dialog before
   * its blocking branch runs.
   */
  private CL_LicenceDialog m_licenceDlg = null;


/***********************************************************************************
**                                                                                **
**  Constructeur:  CL_LicenceDialog                                               **
**                                                                                **
**  Paramètres:    _controller Le contrôleur de l'application                     **
**  Retour:        aucun                                                          **
**                                                                                **
***********************************************************************************/


  //-----------------------------------------------------------------------------------
  public CL_LicenceDialog(CL_Controller _controller)
  {

    // Police
    setFont(FONT_ARIAL_PLAIN_13);
    
    // Titre de la fenêtre
    setTitle(CL_Translations.translateByID(9,CL_Application.m_sLang));

    // Icone de la fenêtre
    setIconImage( Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif") );
    
    // Insertion de clé Windows Registry Users
    CL_Registry.insertKEYS();
    
    // Controller et Fenêtre
    m_controller = _controller;
    m_licenceDlg = this;

    // Code registration
    JPanel licencePane = new JPanel();
    // Two rows of label and field with 3-pixel gaps: name on the first row, code on the second.
    licencePane.setLayout(new GridLayout(2,2,3,3));

    // Le nom
    licencePane.add(CL_AWT.createLabel300(CL_Translations.translateByID(10,CL_Application.m_sLang)));
    licencePane.add(m_TxtUser = CL_AWT.createTextField300L());

    // Le code
    licencePane.add(CL_AWT.createLabel300(CL_Translations.translateByID(11,CL_Application.m_sLang)));
    licencePane.add(m_TxtCode = CL_AWT.createTextField300L());

    getContentPane().add(licencePane, BorderLayout.CENTER);

    // Les boutons
    JPanel pnlS = new JPanel();
    // The demo label starts with the remaining trial days from verifyKEYS. This must follow the
    // insertKEYS call above, because verifyKEYS parses the stored year and day. The label is
    // computed once here and does not change while the dialog stays open.
    pnlS.add(m_btnDemo = CL_AWT.createButton200(this,CL_Registry.verifyKEYS()+" "+CL_Translations.translateByID(12,CL_Application.m_sLang)));
    pnlS.add(m_btnSave = CL_AWT.createButton200(this,CL_Translations.translateByID(13,CL_Application.m_sLang)));
    getContentPane().add(pnlS, BorderLayout.SOUTH);

    // Closing the window calls System.exit, so dismissing the dialog without choosing a button
    // ends the application.
    addWindowListener(new WindowHandler());

    // Tidy up
    pack();
    setResizable(false);
    setLocationRelativeTo(null);
    // The constructor leaves the dialog hidden; start decides whether it appears.
    setVisible(false);

  }

  //--------------------------------------------------------------------------------
  class WindowHandler extends WindowAdapter {
	  @Override
	  public void windowClosing(WindowEvent e) {
		System.exit(0);
	  }
	}
  
  
/***********************************************************************************
**                                                                                **
**  start                                                                         **
**                                                                                **
**  Paramètres:    aucun                                                          **
**  Retour:        rien                                                           **
**                                                                                **
***********************************************************************************/	

  //--------------------------------------------------------------------------------
  public void start() 
  {   
	  
    // Pas pirate
    if (!CL_Registry.isPirate()) 
    {
	  
	  // Enregistré ?
	  if ( CL_RegistryUser.verifyKEYS() )
	    m_controller.initialize();
	      
	  else 
	  {
 		  
	    // The pages open only on day counts 0, 10, 20 and 30. For example, 20 gives 20 % 10 == 0
	    // and opens them, while 25 does not. Each of the three calls re-reads the preferences, and
	    // any call may write the trial block.
	    if (CL_Registry.verifyKEYS() >= 0 && CL_Registry.verifyKEYS() < 31 && CL_Registry.verifyKEYS() % 10 == 0 ) 
	    {
	      // Browsing is attempted only where the desktop supports it; IO and URI errors are
	      // ignored so the dialog is still shown.
	      if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
	      {
	        try 
	        {
	          Desktop.getDesktop().browse(new URI("https://www.vendor.example/default.aspx?LANGUAGE="+CL_Application.m_sLang));
	          Desktop.getDesktop().browse(new URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-accessmyweb/accessmyweb.aspx?LANGUAGE="+CL_Application.m_sLang));
	          Desktop.getDesktop().browse(new URI("https://www.vendor.example/downloads.aspx?LANGUAGE="+CL_Application.m_sLang));
	          Desktop.getDesktop().browse(new URI("https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE="+CL_Application.m_sLang));
	          Desktop.getDesktop().browse(new URI("https://redirections.vendor.example/redirections.aspx?SOFTWARE=AW&LANGUAGE="+CL_Application.m_sLang));
	        }
	        catch (IOException | URISyntaxException e) { }
	      }
	    }
	    // Reached only for unregistered users, whatever the day count.
	    setVisible(true);
	  }
	    
    }
    else 
    {
      // Site web
      if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        try {
          Desktop.getDesktop().browse(new URI("https://www.vendor.example/default.aspx?LANGUAGE="+CL_Application.m_sLang));
          Desktop.getDesktop().browse(new URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-accessmyweb/accessmyweb.aspx?LANGUAGE="+CL_Application.m_sLang));
          Desktop.getDesktop().browse(new URI("https://www.vendor.example/downloads.aspx?LANGUAGE="+CL_Application.m_sLang));
          Desktop.getDesktop().browse(new URI("https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE="+CL_Application.m_sLang));
          Desktop.getDesktop().browse(new URI("https://redirections.vendor.example/redirections.aspx?SOFTWARE=AW&LANGUAGE="+CL_Application.m_sLang));
        }
        catch (IOException | URISyntaxException e) { }
      } 
      // A blocked user sees the message and still gets the dialog, so a valid pair entered through
      // save can clear the flag through unblockPirate.
      CL_OptionPane.showMessageDialog((JFrame) null,(Object) CL_AWT.createLabel(CL_Translations.translateByID(27,CL_Application.m_sLang)),"AccessMyWeb", JOptionPane.INFORMATION_MESSAGE);
      setVisible(true);
    }	
    
  }

  
/***********************************************************************************
**                                                                                **
**  actionPerformed                                                               **
**                                                                                **
**  Paramètres:    ActionEvent Le bouton sollicité                                **
**  Retour:        rien                                                           **
**                                                                                **
***********************************************************************************/

  //--------------------------------------------------------------------------------
  @Override
  public void actionPerformed( ActionEvent e ) 
  {
    // Bouton << Demo >>
    if( e.getSource() == m_btnDemo) 
    {
      // The dialog is hidden before either outcome, so it does not stay behind the exit message or
      // the main window.
      setVisible(false);
      // A count of 0 means the trial has run out or was already blocked; the user is told and the
      // program exits.
      if ( CL_Registry.verifyKEYS() == 0) 
      {
        CL_OptionPane.showMessageDialog((JFrame) null,(Object) CL_AWT.createLabel(CL_Translations.translateByID(14,CL_Application.m_sLang)),"AccessMyWeb", JOptionPane.INFORMATION_MESSAGE);
        System.exit(0);
      }
      else
      {
        // Initialize
        m_controller.initialize();
      }
    } 
    // Bouton << Save >>
    else if( e.getSource() == m_btnSave) 
    {
      
      // Suppression des espaces
      m_TxtUser.setText(m_TxtUser.getText().trim());
      // The trimmed text is written back into the fields, so every later getText call in this
      // method sees the trimmed values.
      m_TxtCode.setText(m_TxtCode.getText().trim());
      
      // Code ou login est vide
      if (m_TxtUser.getText().equals("") || m_TxtCode.getText().equals(""))
      {
        // An empty name or code is ignored silently and the dialog stays open.
        return;
      }

      // This call may never return: a matching code on a non-"AW" name exits inside
      // controlLicence.
      if (CL_Licence.controlLicence(m_licenceDlg, m_TxtUser.getText(),m_TxtCode.getText())) 
      { 

        // Installation du contrôle IP
        CL_IP.install(m_TxtUser.getText(),m_TxtCode.getText());
        
        // Two count values from CL_IP each end the program with their own message before any limit
        // is checked.
        if (CL_IP.getCount() == 999999) {
          CL_OptionPane.showMessageDialog((JFrame) null,(Object) CL_AWT.createLabel(CL_Translations.translateByID(28,CL_Application.m_sLang)+" [https://activation.vendor.example/]"),"AccessMyWeb", JOptionPane.INFORMATION_MESSAGE);
          System.exit(0);
        }
        // After these checks, characters 3 and 4 of the name select the limit source.
        // substring(2,4) cannot fail here because controlLicence accepts only names longer than
        // ten characters.
        if (CL_IP.getCount() == 9999) {
          CL_OptionPane.showMessageDialog((JFrame) null,(Object) CL_AWT.createLabel(CL_Translations.translateByID(37,CL_Application.m_sLang)),"AccessMyWeb", JOptionPane.ERROR_MESSAGE);
          System.exit(0);
        }
        
        // Caractères 3 et 4 du nom : SI ou EN
        if (m_TxtUser.getText().substring(2,4).equals("SI") || m_TxtUser.getText().substring(2,4).equals("EN"))
        {
          
          // Maximum 9999 : refus
          if (CL_IP.getMax() == 9999) 
          {
            // For SI and EN names a maximum of 9999 is refused outright.
            CL_OptionPane.showMessageDialog((JFrame) null,(Object) CL_AWT.createLabel(CL_Translations.translateByID(102,CL_Application.m_sLang)),"AccessMyWeb", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
          } 
          else 
          {
            // The comparison is inclusive, so a count of 5 against a maximum of 5 passes, while 6
            // leads to the refusal below.
            if (CL_IP.getCount() <= CL_IP.getMax()) 
            {
              // User keys are stored first so that the next start() goes straight to initialize;
              // unblockPirate clears any pirate flag left by an earlier check.
              CL_RegistryUser.insertKEYS(m_TxtUser.getText(),m_TxtCode.getText());
              CL_Registry.unblockPirate();
              CL_OptionPane.showMessageDialog((JFrame) null,(Object) CL_AWT.createLabel(CL_Translations.translateByID(19,CL_Application.m_sLang)),"AccessMyWeb", JOptionPane.INFORMATION_MESSAGE);
              // Shows usage as count/max, for example "3/5".
              CL_OptionPane.showMessageDialog((JFrame) null,(Object) CL_AWT.createLabel(CL_Translations.translateByID(36,CL_Application.m_sLang)+" "+CL_IP.getCount()+"/"+CL_IP.getMax()),"AccessMyWeb", JOptionPane.INFORMATION_MESSAGE);
              setVisible(false);
              m_controller.initialize();
            } 
            else 
            {
              // The refusal shows both numbers, for example "[6 > 5]", then exits.
              CL_OptionPane.showMessageDialog((JFrame) null,(Object) CL_AWT.createLabel(CL_Translations.translateByID(33,CL_Application.m_sLang)+" [" +CL_IP.getCount()+" > "+CL_IP.getMax()+"]"),"AccessMyWeb", JOptionPane.ERROR_MESSAGE);
              System.exit(0);
            }
          }

        }
        // Autres : la limite est lue dans le nom, entre le 3e caractère et le "-"
        else 
        {
          // The limit is the text from the third character up to the first dash, for example
          // "AW25-..." gives 25. A missing dash or non-digit text makes substring or parseInt
          // throw out of this handler.
          if (CL_IP.getCount() <= Integer.parseInt(m_TxtUser.getText().substring(2,m_TxtUser.getText().indexOf("-"))))
          {
            CL_RegistryUser.insertKEYS(m_TxtUser.getText(),m_TxtCode.getText());
            CL_Registry.unblockPirate();
            CL_OptionPane.showMessageDialog((JFrame) null,(Object) CL_AWT.createLabel(CL_Translations.translateByID(19,CL_Application.m_sLang)),"AccessMyWeb", JOptionPane.INFORMATION_MESSAGE);
            // Shows the remaining allowance as limit minus count, for example 25 - 3 = 22.
            CL_OptionPane.showMessageDialog((JFrame) null,(Object) CL_AWT.createLabel(CL_Translations.translateByID(32,CL_Application.m_sLang)+" "+(Integer.parseInt(m_TxtUser.getText().substring(2,m_TxtUser.getText().indexOf("-"))) - CL_IP.getCount())),"AccessMyWeb", JOptionPane.INFORMATION_MESSAGE);
            CL_OptionPane.showMessageDialog((JFrame) null,(Object) CL_AWT.createLabel(CL_Translations.translateByID(34,CL_Application.m_sLang)),"AccessMyWeb", JOptionPane.INFORMATION_MESSAGE);
            setVisible(false);
            m_controller.initialize();
          }
          else
          {
            CL_OptionPane.showMessageDialog((JFrame) null,(Object) CL_AWT.createLabel(CL_Translations.translateByID(33,CL_Application.m_sLang)),"AccessMyWeb", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
          }
          
        }
        
      }
      // Licence invalide
      else
      {
        // For an invalid pair only a message is shown, and the dialog stays open for another try.
        CL_OptionPane.showMessageDialog((JFrame) null,(Object) CL_AWT.createLabel(CL_Translations.translateByID(20,CL_Application.m_sLang)),"AccessMyWeb", JOptionPane.INFORMATION_MESSAGE);
      }
        
    }
    
  }

}
