/*
 * Gathers values shared across the program as constants of one interface, so a class that
 * implements it, as the about dialog does, uses them unqualified. The strings are compile-time
 * constants copied into each reading class, while PATH_UPGRADE and the Font and DateFormat objects
 * are created once, when the interface is first initialized, and then shared by every user.
 */
package Constants;

import Util.CL_Path;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public interface CL_Constants {

	/**
	 * A compile-time constant, so classes that read it keep the value they were compiled with;
	 * rebuild them all after changing it.
	 */
	public static final String VERSION = "2024.0.0";
	public static final String SOFTWARE = "AccessMyWeb";
	/**
	 * Concatenated into URL_ADVERTISING and every key name below, so changing it renames all of
	 * them at once; KEY, for example, reads AWKEY.
	 */
	public static final String PREFIX1 = "AW";
	

	/**
	 * Every Arial entry names the same family; where it is not installed, AWT substitutes a
	 * default font with the same style and size.
	 */
	public static final Font FONT_ARIAL_PLAIN_11 = new Font("Arial Unicode MS", Font.PLAIN, 11);
	public static final Font FONT_ARIAL_PLAIN_12 = new Font("Arial Unicode MS", Font.PLAIN, 12);
	public static final Font FONT_ARIAL_PLAIN_13 = new Font("Arial Unicode MS", Font.PLAIN, 13);
	public static final Font FONT_ARIAL_PLAIN_16 = new Font("Arial Unicode MS", Font.PLAIN, 16);
	public static final Font FONT_ARIAL_PLAIN_62 = new Font("Arial Unicode MS", Font.PLAIN, 62);

	public static final Font FONT_ARIAL_BOLD_7 = new Font("Arial Unicode MS", Font.BOLD, 7);
	public static final Font FONT_ARIAL_BOLD_8 = new Font("Arial Unicode MS", Font.BOLD, 8);
	public static final Font FONT_ARIAL_BOLD_10 = new Font("Arial Unicode MS", Font.BOLD, 10);
	public static final Font FONT_ARIAL_BOLD_11 = new Font("Arial Unicode MS", Font.BOLD, 11);
	public static final Font FONT_ARIAL_BOLD_12 = new Font("Arial Unicode MS", Font.BOLD, 12);
	public static final Font FONT_ARIAL_BOLD_13 = new Font("Arial Unicode MS", Font.BOLD, 13);
	public static final Font FONT_ARIAL_BOLD_16 = new Font("Arial Unicode MS", Font.BOLD, 16);
	public static final Font FONT_ARIAL_BOLD_18 = new Font("Arial Unicode MS", Font.BOLD, 18);
	public static final Font FONT_ARIAL_BOLD_20 = new Font("Arial Unicode MS", Font.BOLD, 20);
	public static final Font FONT_ARIAL_BOLD_24 = new Font("Arial Unicode MS", Font.BOLD, 24);
	public static final Font FONT_ARIAL_BOLD_32 = new Font("Arial Unicode MS", Font.BOLD, 32);

	public static final Font FONT_COURIER_PLAIN_12 = new Font("Courier", Font.PLAIN, 12);

	/**
	 * Each format is one object shared by every user; SimpleDateFormat keeps working state per
	 * instance and is not synchronized, so calls from several threads must be serialized by the
	 * caller.
	 */
	public static final DateFormat DATEFORMATHHmm = new SimpleDateFormat("HH:mm");
	public static final DateFormat DATEFORMATHHmmss = new SimpleDateFormat("HH:mm:ss");
	public static final DateFormat DATEFORMATyyyy = new SimpleDateFormat("yyyy");
	public static final DateFormat DATEFORMATMMyyyy = new SimpleDateFormat("MMyyyy");
	public static final DateFormat DATEFORMATyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Puts the day before the month: day 07 of month 11 yields yyyy0711 here but yyyy1107 with
	 * DATEFORMATyyyyMMdd, so the two must not be mixed.
	 */
	public static final DateFormat DATEFORMATyyyyddMM = new SimpleDateFormat("yyyyddMM");
	public static final DateFormat DATEFORMATMMddyyyy = new SimpleDateFormat("MM/dd/yyyy");
	public static final DateFormat DATEFORMATddMMyyyy = new SimpleDateFormat("dd/MM/yyyy");
	public static final DateFormat DATEFORMATMMddyyyyHHmm = new SimpleDateFormat("MM/dd/yyyy HH:mm");
	public static final DateFormat DATEFORMATddMMyyyyHHmm = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	public static final DateFormat DATEFORMATMMddyyyyHHmmss = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	public static final DateFormat DATEFORMATddMMyyyyHHmmss = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	public static final DateFormat DATEFORMATyyyyMMddHHmm = new SimpleDateFormat("yyyyMMddHHmm");
	public static final DateFormat DATEFORMATyyyyddMMHHmm = new SimpleDateFormat("yyyyddMMHHmm");
	public static final DateFormat DATEFORMATyyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss");
	public static final DateFormat DATEFORMATyyyyddMMHHmmss = new SimpleDateFormat("yyyyddMMHHmmss");
	
	/**
	 * Each prefix ends with LANGUAGE= and is complete only once a language code is appended, as
	 * the about dialog does.
	 */
	public static final String URL_DOWNLOADS = "https://www.softvendor.example/downloads.aspx?LANGUAGE=";
	public static final String URL_EUROPESOFTWARES = "https://www.softvendor.example/default.aspx?LANGUAGE=";
	public static final String URL_SOFTWARE = "https://www.softvendor.example/shareware-windows-macintosh-linux-solaris-accessmyweb/accessmyweb.aspx?LANGUAGE=";
	public static final String URL_SUPPORT = "https://support.softvendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE=";
	public static final String URL_ADVERTISING = "https://redirect.softvendor.example/redirections.aspx?SOFTWARE="+PREFIX1+"&LANGUAGE=";
	public static final String URL_UPGRADE = "https://www.softvendor.example/UPGRADE/accessmyweb.txt";

	/**
	 * Calls CL_Path.getDefault() once, during interface initialization, and keeps that result for
	 * the whole run.
	 */
	public static final String PATH_UPGRADE = CL_Path.getDefault()+"Upgrade/accessmyweb.txt";	
		
	public static final String KEY = PREFIX1+"KEY";
	public static final String YEARKEY = PREFIX1+"YEARKEY";
	public static final String OKKEY = PREFIX1+"OKKEY";
	public static final String NAMEKEY = PREFIX1+"NAMEKEY";
	public static final String LICENCEKEY = PREFIX1+"LICENCEKEY";
	public static final String HTTPKEY = PREFIX1+"HTTPKEY";
	public static final String DECLAREDKEY = PREFIX1+"DECLAREDKEY";
	public static final String PIRATEKEY = PREFIX1+"PIRATEKEY";
	
	
}
