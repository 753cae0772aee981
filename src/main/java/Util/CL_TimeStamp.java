/*
 * Compares the current date, taken from a remote time server, with an end date encoded in the last
 * six characters of the registered user name. isLicenceExpired and getTimeLeft both call
 * getTimeOnLine and parse its text with the shared date formats, and calculateDifference turns two
 * dates into a day count. Any network or parse failure shows a message and terminates the process.
 */
package Util;

import Constants.CL_Constants;

import Licence.CL_RegistryUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

public class CL_TimeStamp implements CL_Constants {
	
	/** URL TIME STAMP */
	private static String URL_TIMESTAMP = "https://activation.vendor.example/time.aspx"; 
	
	public static boolean isLicenceExpired() {
		String sUser = CL_RegistryUser.getName();
		// The text from index 2 up to the first dash forms a code. The codes GR, EN and SI return
		// false without contacting the server.
		if (sUser.substring(2, sUser.indexOf("-")).equals("GR") || (sUser.substring(2, sUser.indexOf("-")).equals("EN")) || (sUser.substring(2, sUser.indexOf("-")).equals("SI"))) return false; 
		
		Date d1 = null;
		Date d2 = null;	
		try {
			// If DATEFORMATddMMyyyy fails, the server is queried a second time and the reply is
			// parsed with DATEFORMATMMyyyy.
			try {d1 = CL_Constants.DATEFORMATddMMyyyy.parse(CL_TimeStamp.getTimeOnLine());}catch(ParseException e1) {d1 = CL_Constants.DATEFORMATMMyyyy.parse(CL_TimeStamp.getTimeOnLine());}	
			d2 = CL_Constants.DATEFORMATMMyyyy.parse(sUser.substring(sUser.length()-6));	
		}catch(ParseException e) {JOptionPane.showMessageDialog(null, e.getMessage(), "AccessMyWeb", JOptionPane.INFORMATION_MESSAGE); System.exit(0);}
		
		return d1.before(d2);
	}
	
	//GET TIME LEFT DAYS (ALWAYS POSITIVE FOR GR || EN || SI)
	public static int getTimeLeft(String user) {

		if (user.equals("")) return 0;
		
		Date d1 = null;
		Date d2 = null;	
		try {
			try {d1 = CL_Constants.DATEFORMATddMMyyyy.parse(CL_TimeStamp.getTimeOnLine());}catch(ParseException e1) {d1 = CL_Constants.DATEFORMATMMyyyy.parse(CL_TimeStamp.getTimeOnLine());}	
			d2 = CL_Constants.DATEFORMATMMyyyy.parse(user.substring(user.length()-6));
		}catch(ParseException e) {JOptionPane.showMessageDialog(null, e.getMessage(), "AccessMyWeb", JOptionPane.INFORMATION_MESSAGE); System.exit(0);}
		
		// The result is positive when the end date lies after the server date.
		int days = calculateDifference(d2,d1);
	
		//CHECK IF REGISTRATION IN GR || EN || SI
		if (user.substring(2, user.indexOf("-")).equals("GR") || (user.substring(2, user.indexOf("-")).equals("EN")) || (user.substring(2, user.indexOf("-")).equals("SI"))) {
			while (days<=0) days+=365;
			return days;
		}else return days;
	}
	
	
	//GET THE CURRENT DATE FROM THE TIME SERVER (LAST MATCH WINS)
	public static String getTimeOnLine() {
		
		String sResult = null;
		BufferedReader in = null;
		
		try {
			
			URL homepage = new URL(URL_TIMESTAMP);
			URLConnection myConnection = homepage.openConnection();
			in = new BufferedReader(new InputStreamReader(myConnection.getInputStream()));

			String inputLine = null;			
			while ((inputLine = in.readLine()) != null) {

				//REGEX : DDD[DATE]DDD
				Pattern myPattern = Pattern.compile("DDD[0-9/]+DDD");
				Matcher myMatcher = myPattern.matcher(inputLine);
				while(myMatcher.find()){
					
					Pattern myPattern2 = Pattern.compile("[0-9/]+");
					Matcher myMatcher2 = myPattern2.matcher(myMatcher.group());
					// The inner loop keeps the last run of digits and slashes, so DDD123/45DDD
					// yields 123/45. Any later match in the reply replaces it, and null is
					// returned when nothing matches.
					while(myMatcher2.find()){sResult = myMatcher2.group();}
				}
			}
		}catch (Exception e) {JOptionPane.showMessageDialog(null, e.getMessage(), "AccessMyWeb", JOptionPane.INFORMATION_MESSAGE); System.exit(0);	
		}finally {
			try {if (in != null) {in.close();}} catch (IOException e) {}
		}
		
		return sResult;
	}
	
	private static int calculateDifference(Date date1, Date date2) {
		int difference = 0;
		
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		calendar1.setTime(date1);
		calendar2.setTime(date2);
		// Every year counts as 365 days: day 10 of one year minus day 360 of the year before gives
		// 365 + 10 - 360 = 15.
		difference = ((calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR)) * 365) + calendar1.get(Calendar.DAY_OF_YEAR) - calendar2.get(Calendar.DAY_OF_YEAR);
		return difference;
	}
}
