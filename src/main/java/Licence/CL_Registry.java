/*
 * Keeps licence state in the user-root Preferences node under fixed keys: first-run day of year
 * and year, a trial block flag, a pirate flag and an HTTP flag. insertKEYS records the first-run
 * date once. verifyKEYS derives the remaining trial days from that date and writes a lasting block
 * when none remain. The flag methods write BLOCK or OK, and the query methods match only BLOCK, so
 * a missing key reads as not blocked.
 */
package Licence;

import Constants.CL_Constants;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.prefs.Preferences;

public class CL_Registry implements CL_Constants {
	
  //--------------------------------------------------------------------------------
  public static void insertKEYS() 
  {
    // Variables locales
    GregorianCalendar calendar = new GregorianCalendar();
    Preferences prefs = null;

    // Windows Registry
    prefs = Preferences.userRoot();
    
    // Each key is written only when absent, so later runs keep the first-run date and the trial is
    // not restarted.
    if (prefs.get("AWKEY","").equals("")) {
      // Insertion Windows Registry Users
      prefs.put("AWKEY",""+calendar.get(Calendar.DAY_OF_YEAR));
    }

    if (prefs.get("AWYEARKEY","").equals("")) {
      // Insertion Windows Registry Users
      prefs.put("AWYEARKEY",""+calendar.get(Calendar.YEAR));
    }

    
  } 

  //--------------------------------------------------------------------------------
  public static int verifyKEYS() {

    // Variables locales
    GregorianCalendar calendar = new GregorianCalendar();
    // Day of year runs from 1 to 366 and restarts each January, which is why the year is stored
    // and compared as well.
    int NowDay = calendar.get(Calendar.DAY_OF_YEAR);
    Preferences prefs = null;

    // Windows Registry
    prefs = Preferences.userRoot();
    
    // Blocage
    if (prefs.get("AWOKKEY","").equals("BLOCK")) {
      // Once the block is written, the result stays 0 whatever the date; no method here clears
      // AWOKKEY.
      return 0;
    }

    // Expects insertKEYS to have run already: an absent year parses as an empty string and throws
    // NumberFormatException.
    if (calendar.get(Calendar.YEAR) == (Integer.parseInt(prefs.get("AWYEARKEY","")))) {
      // Same year: remaining = 30 - today + start day. For example, start 100 and today 110 gives
      // 20; on day 130 the result is 0, which falls through to the block.
      if ((30 - NowDay + Integer.parseInt(prefs.get("AWKEY",""))) > 0) {
        return 30 - NowDay + Integer.parseInt(prefs.get("AWKEY",""));
      }
    }
    else if (calendar.get(Calendar.YEAR) > (Integer.parseInt(prefs.get("AWYEARKEY","")))) {
      // Later year: today is shifted by 365. For example, start 350 and today 5 gives 30 - 370 +
      // 350 = 10.
      if ((30 - (NowDay + 365) + Integer.parseInt(prefs.get("AWKEY",""))) > 0) {
        return 30 - (NowDay + 365) + Integer.parseInt(prefs.get("AWKEY",""));
      }
    }

    // Reached whenever no positive count was found, including when the stored year is later than
    // the current one; the block makes later calls return 0 immediately.
    prefs.put("AWOKKEY","BLOCK");
    return 0;

  }
  
  //-------------------------------------------------------------------------------
  public static boolean isPirate() {
    // Variables locales
    Preferences prefs = null;
	  
    // Windows Registry
    prefs = Preferences.userRoot();
	    
	// Blocage
	if (prefs.get("AWPIRATEKEY","").equals("BLOCK"))
	  return true;
	else
	  return false;
	  
  }

  //-------------------------------------------------------------------------------
  public static void unblockPirate() {
    // Writes OK rather than removing the key; isPirate reports true only for BLOCK.
    Preferences prefs = null;
    // Windows Registry
    prefs = Preferences.userRoot();
    // Déblocage
    prefs.put("AWPIRATEKEY","OK");
  }

  //-------------------------------------------------------------------------------
  public static void blockPirate() {
    // Sets the flag that isPirate checks and that start() uses to force the dialog and web pages.
    Preferences prefs = null;
    // Windows Registry
    prefs = Preferences.userRoot();
    // Blocage
    prefs.put("AWPIRATEKEY","BLOCK");
  }
  
  //-------------------------------------------------------------------------------
  public static void blockHTTP() {
    // Sets the flag read by isBlockHTTP.
    Preferences prefs = null;
    // Windows Registry
    prefs = Preferences.userRoot();
    // Blocage
    prefs.put("AWHTTPKEY","BLOCK");
  }
	  
  //-------------------------------------------------------------------------------
  public static void unblockHTTP() {
    // Writes OK, which isBlockHTTP treats the same as an absent key.
    Preferences prefs = null;
    // Windows Registry
    prefs = Preferences.userRoot();
    // Déblocage
    prefs.put("AWHTTPKEY","OK");
  }

  //-------------------------------------------------------------------------------
  public static boolean isBlockHTTP() {
    // Only the exact value BLOCK counts; absent or any other value returns false.
    Preferences prefs = null;
    // Windows Registry
    prefs = Preferences.userRoot();
    // Is blocked ?
    if (prefs.get("AWHTTPKEY","").equals("BLOCK"))
      return true;
    else
      return false;
  }
  
}
