/*
 * Checks a user name and registration code pair. The name must be longer than ten characters. Four
 * running sums are built from the character codes of the name, joined with dashes, passed through
 * CL_ABC.convert and compared with the entered code. A match returns true only for names starting
 * with "AW". A match on any other name sets TRYS, writes the pirate block through CL_Registry,
 * shows CL_PiratesDlg for thirty seconds and exits the JVM.
 */
package Licence;

import Application.Model.CL_Parameters;

import Constants.CL_Constants;

import Pirates.CL_PiratesDlg;

import Util.CL_ABC;

public class CL_Licence implements CL_Constants {

/***********************************************************************************
**                                                                                **
**  controlLicence                                                                **
**                                                                                **
**                                                                                **  
** Variables locales                                                              **
** ------------------                                                             **
** NAME               VALUE              DESCRIPTION                              **
** strCodeEntered     String             Le code calculé à partir du nom          **
** strCode            String             Le code saisi                            **
**                                                                                **
***********************************************************************************/	

  //--------------------------------------------------------------------------------
  public static boolean controlLicence(CL_LicenceDialog _licenceDlg,
                                       String _user,
                                       String _code )
  {
    // Variables locales
    String strCodeEntered = "";
    // Four independent accumulators, one per dash-separated group; for a name of n characters the
    // sums are at least 50n, 76n, 68n and 24n respectively, since each loop adds a fixed base per
    // character.
    int intCodeEntered1 = 0;
    int intCodeEntered2 = 0;
    int intCodeEntered3 = 0;
    int intCodeEntered4 = 0;
    
    // Controle
    if (_user.length() > 10)
    {
      for (int i = 0; i < _user.length(); i++)
      {
        char c = _user.charAt(i);
        int j = c; 
        // Each character adds (code mod 4) * 3 + 50, a term from 50 to 59; for example 'A' (65)
        // gives 1 * 3 + 50 = 53.
        intCodeEntered1 = intCodeEntered1 + ((j % 4) * 3) + 50;
      }
      for (int i = 0; i < _user.length(); i++)
      {
        char c = _user.charAt(i);
        int j = c; 
        // Term is (code mod 8) * 4 + 76, ranging 76 to 104; 'A' gives 1 * 4 + 76 = 80.
        intCodeEntered2 = intCodeEntered2 + ((j % 8) * 4) + 76;
      }
      for (int i = 0; i < _user.length(); i++)
      {
        char c = _user.charAt(i);
        int j = c; 
        // Term is (code mod 6) * 5 + 68, ranging 68 to 93; 'A' gives 65 mod 6 = 5, so 5 * 5 + 68 =
        // 93.
        intCodeEntered3 = intCodeEntered3 + ((j % 6) * 5) + 68;
      }
      for (int i = 0; i < _user.length(); i++)
      {
        char c = _user.charAt(i);
        int j = c; 
        // Term is (code mod 4) * 6 + 24, ranging 24 to 42; 'A' gives 1 * 6 + 24 = 30.
        intCodeEntered4 = intCodeEntered4 + ((j % 4) * 6) + 24;
      }
  
      // Group order 1 to 4 and the dash separator both feed the conversion, so changing either
      // changes every expected code.
      strCodeEntered = intCodeEntered1+"-"+intCodeEntered2+"-"+intCodeEntered3+"-"+intCodeEntered4;
      strCodeEntered = CL_ABC.convert(strCodeEntered);
      
      // String concatenation turns a null code into the text "null", so the comparison below
      // returns false instead of throwing.
      String strCode = ""+_code;

      if (strCode.equals(strCodeEntered)) 
      {

        // A matching code is accepted only for "AW" names; a matching code under any other name
        // takes the blocking branch.
        if (!_user.startsWith("AW")) 
        {
          CL_Parameters.set("TRYS", "true");
          CL_Registry.blockPirate();
          if (_licenceDlg != null) {
            _licenceDlg.setVisible(false);
          }
          
          // The dialog is painted at once with update because the sleep below holds the current
          // thread for thirty seconds; an interrupt only ends the wait early.
          CL_PiratesDlg piratesDlg = new CL_PiratesDlg();
          piratesDlg.setVisible(true);
          piratesDlg.update(piratesDlg.getGraphics());
          try {
            Thread.sleep(30000);
          }
          catch( InterruptedException err) {
          }
          
          // Close
          piratesDlg.setVisible(false);
          // The JVM ends here, so this branch never reaches the return below.
          System.exit(0);
        }

        return true;
      }
      else
        return false;
    }
    else 
      return false; // la longueur du nom doit être > 10

  }

}
