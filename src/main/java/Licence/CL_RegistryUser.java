/*
 * Stores, clears and checks a licence bound to the current machine. insertKEYS writes the
 * encrypted name and licence into the user-root Preferences, each followed by "*" and the machine
 * id from getLocalHostName. It also writes encrypted copies of name, licence and machine id into
 * CL_Licences, plus an install date into CL_Parameters. verifyKEYS reads both stores: when the
 * Preferences hold no name or licence for this machine, it validates the CL_Licences copy, runs
 * the CL_IP count checks, shows an ok or not-ok image for three seconds and, on success, calls
 * insertKEYS; otherwise it validates the Preferences values directly. insertKEYS, resetKEYS and
 * verifyKEYS set the static isLicenceOK flag.
 */
package Licence;

import Application.Model.CL_Licences;
import Application.Model.CL_Parameters;

import Constants.CL_Constants;

import IP.CL_IP;

import Util.CL_Crypto;
import Util.CL_Dateformat;
import Util.CL_Mac;
import Util.CL_Path;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Calendar;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class CL_RegistryUser implements CL_Constants
 {
  /**
   * Licence valide
   */
  public static boolean isLicenceOK = false;

  /**
   * Insérer les informations utilisateurs
   * @param _strName String
   * @param _strLicence String
   */
  public static void insertKEYS(final String _strName, final String _strLicence)
   {
    /*
     * Date de début d'installation
     */
    Calendar cal = Calendar.getInstance();
    // The formatted current date overwrites BASE on every call, so a successful verifyKEYS, which
    // calls this method, also resets it.
    CL_Parameters.set("BASE", CL_Crypto.cr(""+CL_Dateformat.getyyyyMMdd().format(cal.getTime()), 29));

    Preferences p = Preferences.userRoot();
    // The "*" separator lets getName and getLicence split off the machine id at the last "*"; the
    // parameters 24 and 22 must match the ones they pass to CL_Crypto.decr.
    p.put("AWNAMEKEY", CL_Crypto.cr(_strName+"*"+getLocalHostName(), 24));
    p.put("AWLICENCEKEY", CL_Crypto.cr(_strLicence+"*"+getLocalHostName(), 22));
    // These copies hold name, licence and machine id separately, without the suffix, and
    // verifyKEYS decrypts them with the same parameters.
    CL_Licences.set("CRYPTO_A", CL_Crypto.cr(_strName, 24));
    CL_Licences.set("CRYPTO_B", CL_Crypto.cr(_strLicence, 22));
    CL_Licences.set("CRYPTO_C", CL_Crypto.cr(getLocalHostName(), 24));

    isLicenceOK = true;
   }

  /**
   * Réinitialiser les informations utilisateurs
   */
  public static void resetKEYS()
   {
    // Keys are overwritten with empty strings, not removed, and both stores are cleared together.
    Preferences p = Preferences.userRoot();
    p.put("AWNAMEKEY", "");
    p.put("AWLICENCEKEY", "");
    CL_Licences.set("CRYPTO_A", "");
    CL_Licences.set("CRYPTO_B", "");
    CL_Licences.set("CRYPTO_C", "");

    isLicenceOK=false;
   }

  /**
   * Vérifier le nom d'utilisateur et la licence
   * @return boolean
   */
  public static boolean verifyKEYS()
   {
    // Same parameters as insertKEYS, so these yield the stored name, licence and machine id.
    String sCryptoA = CL_Crypto.decr(CL_Licences.get("CRYPTO_A"), 24);
    String sCryptoB = CL_Crypto.decr(CL_Licences.get("CRYPTO_B"), 22);
    String sCryptoC = CL_Crypto.decr(CL_Licences.get("CRYPTO_C"), 24);
    /*
     * Clés de licence vides alors que l'utilisateur est enregistré
     */
    if(sCryptoA.equals("") && sCryptoB.equals("") && sCryptoC.equals("") && !getName().equals("") && !getLicence().equals(""))
     {
      // Preferences still hold a name and licence valid for this machine but CL_Licences is empty,
      // so the check fails at once and isLicenceOK is not updated.
      return false;
     }
    /*
     * Soit l'utilisateur n'est pas valide
     * Soit cela fait la 1ère installation
     */
    if(getName().equals("") && getLicence().equals(""))
     {
     	// Preferences are empty or belong to another machine, so the CL_Licences copy must pass
     	// controlLicence before it can be restored.
     	if(CL_Licence.controlLicence(null, sCryptoA, sCryptoB))
     	  {
     	  	// The machine id stored in CL_Licences must equal the current one, so a copy made on
     	  	// another machine fails here.
     	  	if(getLocalHostName().equals(sCryptoC))
     	  	  {
     	  	    // getCount and getMax are read only after this call, so it must come first.
     	  	    CL_IP.install(sCryptoA, sCryptoB);
     	  	    /*
          	     * Version non appropriée au produit
          	     */
          	    if(CL_IP.getCount()==9999 || CL_IP.getCount()==99999 || CL_IP.getCount()==999999)
           	     {
           	       // For any of the three sentinel counts a not-ok image is shown for three
           	       // seconds and then the JVM exits, so verifyKEYS never returns.
           	       JDialog f = new JDialog();
                   f.setTitle("LICENCE.XML");
                   f.setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
                   JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/notok.gif")));
                   lblImg.setPreferredSize(new Dimension(100, 100));
                   f.add(lblImg, java.awt.BorderLayout.CENTER);
                   f.pack();
                   f.setLocationRelativeTo(null);
           	       f.setResizable(false);
           	       f.setVisible(true);
           	       // An interrupt is ignored and only shortens the display.
           	       try {Thread.sleep(3000);}
                   catch(InterruptedException ie)
                    {

                    }

           	       f.setVisible(false);

            	   // Exit status 0 is used even though the licence is rejected.
            	   System.exit(0);
           	     }
         	    /*
         	     * Limiter aux adresses IP
         	     */
     	  	    if(sCryptoA.substring(2,4).equals("SI") || sCryptoA.substring(2,4).equals("EN"))
     	  		 {
     	  		   /*
     	  		    * Nombre d'adresses IP autorisées
     	  		    */
     	  		   if(CL_IP.getCount()<=CL_IP.getMax())
     	  		    {
     	  			  // Reached when the name's characters at index 2 and 3 are "SI" or "EN" and
     	  			  // the count is at most getMax; writing the keys into Preferences makes the
     	  			  // next verifyKEYS call take the final else branch. A name shorter than four
     	  			  // characters throws StringIndexOutOfBoundsException at the test above.
     	  			  insertKEYS(sCryptoA, sCryptoB);
     	  			  isLicenceOK=true;
     	  			  JDialog f = new JDialog();
     	  			  f.setTitle("LICENCE.XML");
     	  			  f.setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
     	  			  JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/ok.gif")));
     	  			  lblImg.setPreferredSize(new Dimension(100, 100));
     	  			  f.add(lblImg, java.awt.BorderLayout.CENTER);
     	  			  f.pack();
     	  			  f.setLocationRelativeTo(null);
     	      	      f.setResizable(false);
     	      	      f.setVisible(true);
     	      	      try {Thread.sleep(3000);}
     	  			  catch(InterruptedException ie)
     	  			  {

     	  			  }

     	      	      f.setVisible(false);
     	  			}
     	  		  else
     	  			{
     	  			  // Count above getMax: the licence is rejected and nothing is stored.
     	  			  isLicenceOK=false;
     	  			  JDialog f = new JDialog();
     	  			  f.setTitle("LICENCE.XML");
     	  			  f.setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
     	  			  JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/notok.gif")));
     	  			  lblImg.setPreferredSize(new Dimension(100, 100));
     	  			  f.add(lblImg, java.awt.BorderLayout.CENTER);
     	  			  f.pack();
     	  			  f.setLocationRelativeTo(null);
     	      	      f.setResizable(false);
     	      	      f.setVisible(true);
     	      	      try {Thread.sleep(3000);}
     	  			  catch(InterruptedException ie)
     	  			  {

     	  			  }

     	      	      f.setVisible(false);
     	  			}
     	  		 }
     	  	    else
     	  	     {
     	  		  // Otherwise the limit is parsed from the name between index 2 and the first "-":
     	  		  // for a name "AB5-X", substring(2,3) is "5", so counts 0 to 5 pass. A name
     	  		  // without "-" or with non-digits there throws.
     	  		  if(CL_IP.getCount()>=0 && CL_IP.getCount()<=Integer.parseInt(sCryptoA.substring(2, sCryptoA.indexOf("-"))))
     	  		   {
     	  			 // Same success path as for the "SI" and "EN" names.
     	  			 insertKEYS(sCryptoA, sCryptoB);
     	  			 isLicenceOK=true;
     	  			 JDialog f = new JDialog();
     	  			 f.setTitle("LICENCE.XML");
     	  			 f.setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
     	  			 JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/ok.gif")));
     	  			 lblImg.setPreferredSize(new Dimension(100, 100));
     	  			 f.add(lblImg, java.awt.BorderLayout.CENTER);
     	  			 f.pack();
     	  			 f.setLocationRelativeTo(null);
	      	         f.setResizable(false);
	      	         f.setVisible(true);
	      	         try {Thread.sleep(3000);}
     	  			 catch(InterruptedException ie)
     	  			 {

     	  			 }

	      	         f.setVisible(false);
     	  		   }
     	  		  else
     	  		   {
         	  		 // Count negative or above the limit in the name: rejected.
         	  		 isLicenceOK=false;
         	  		 JDialog f = new JDialog();
         	  		 f.setTitle("LICENCE.XML");
         	  		 f.setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
         	  		 JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/notok.gif")));
         	  		 lblImg.setPreferredSize(new Dimension(100, 100));
         	  		 f.add(lblImg, java.awt.BorderLayout.CENTER);
         	  		 f.pack();
         	  		 f.setLocationRelativeTo(null);
	      	         f.setResizable(false);
	      	         f.setVisible(true);
	      	         try {Thread.sleep(3000);}
         	  		 catch(InterruptedException ie)
         	  		 {

         	  		 }

	      	         f.setVisible(false);
     	  		   }
     	  	     }
     	  	  }
     	  	else
     	  	 {
     	  	  // The stored machine id differs from the current one.
     	  	  isLicenceOK=false;
     	  	  JDialog f = new JDialog();
     	  	  f.setTitle("LICENCE.XML");
     	  	  f.setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
     	  	  JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/notok.gif")));
     	  	  lblImg.setPreferredSize(new Dimension(100, 100));
     	  	  f.add(lblImg, java.awt.BorderLayout.CENTER);
     	  	  f.pack();
     	  	  f.setLocationRelativeTo(null);
     	      f.setResizable(false);
     	      f.setVisible(true);
     	      try {Thread.sleep(3000);}
     	  	  catch(InterruptedException ie)
     	  	  {

     	  	  }

     	      f.setVisible(false);
     	 	}
     	  }
     	else
     	 {
    	   // The CL_Licences copy failed controlLicence.
    	   isLicenceOK=false;
     	   JDialog f = new JDialog();
     	   f.setTitle("LICENCE.XML");
     	   f.setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
     	   JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/notok.gif")));
     	   lblImg.setPreferredSize(new Dimension(100, 100));
     	   f.add(lblImg, java.awt.BorderLayout.CENTER);
     	   f.pack();
     	   f.setLocationRelativeTo(null);
     	   f.setResizable(false);
     	   f.setVisible(true);
     	   try {Thread.sleep(3000);}
     	   catch(InterruptedException ie)
     	   	{

     	   	}

     	   f.setVisible(false);
     	 }
     }
    else
     {
       // Preferences hold a name or licence for this machine: they are checked directly, with no
       // dialog and no CL_IP check.
       isLicenceOK = CL_Licence.controlLicence(null, getName(),getLicence());
     }

    return isLicenceOK;
   }

  /**
   * Retourner le nom de l'utilisateur
   * @return String
   */
  public static String getName()
   {
    Preferences p = Preferences.userRoot();
    // A missing key yields the default "" before decryption.
    String sCryptoA = CL_Crypto.decr(p.get("AWNAMEKEY", ""), 24);
    String sCryptoC = sCryptoA.substring(sCryptoA.lastIndexOf("*")+1, sCryptoA.length());
    // A value written on another machine is treated as absent, which sends verifyKEYS to the
    // CL_Licences path.
    if(!sCryptoC.equals(getLocalHostName())){return "";}

    return sCryptoA.substring(0, sCryptoA.lastIndexOf("*"));
   }

  /**
   * Retourner la licence de l'utilisateur
   * @return String
   */
  public static String getLicence()
   {
    Preferences p = Preferences.userRoot();
    // Same scheme as getName, with parameter 22 as in insertKEYS.
    String sCryptoB = CL_Crypto.decr(p.get("AWLICENCEKEY", ""), 22);
    String sCryptoC = sCryptoB.substring(sCryptoB.lastIndexOf("*")+1, sCryptoB.length());
    if(!sCryptoC.equals(getLocalHostName())){return "";}
    return sCryptoB.substring(0, sCryptoB.lastIndexOf("*"));
   }

  /**
   * Retourner l'identifiant du poste dérivé de l'adresse MAC
   * @return String
   */
  public static String getLocalHostName()
   {
    // The id is ten variants of the MAC string, each with one character replaced, joined by "-";
    // for a MAC string "20" it is "29-30-25-20-20-20-80-20-20-20". Replacements are
    // case-sensitive, so "e" and "f" are kept.
    String sMac = CL_Mac.getMacAddress();
    return sMac.replace("0", "9")+
           "-"+
           sMac.replace("2", "3")+
           "-"+
           sMac.replace("0", "5")+
           "-"+
           sMac.replace("7", "1")+
           "-"+
           sMac.replace("6", "7")+
           "-"+
           sMac.replace("E", "F")+
           "-"+
           sMac.replace("2", "8")+
           "-"+
           sMac.replace("3", "6")+
           "-"+
           sMac.replace("F", "E")+
           "-"+
           sMac.replace("1", "2");
   }
 }
