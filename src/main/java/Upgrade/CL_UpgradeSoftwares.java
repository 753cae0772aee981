package Upgrade;

import java.io.BufferedReader;
import java.io.FileReader;

public class CL_UpgradeSoftwares {

	//VERSION READ IN THE LAST DOWNLOADED FILE
	public static String VERSIONUPGRADE = "";

	//TRUE WHEN THE VERSION IN THE FILE IS HIGHER THAN _sVersion (DOT-SEPARATED NUMBERS)
	public static boolean versionIsHigher(String _sPath, String _sVersion) {
		try (BufferedReader br = new BufferedReader(new FileReader(_sPath))) {
			String sLine = br.readLine();
			// Set before parsing, so it holds the line read even when the comparison then fails.
			VERSIONUPGRADE = sLine == null ? "" : sLine.trim();
			String[] sNew = VERSIONUPGRADE.split("\\.");
			String[] sOld = _sVersion.split("\\.");
			for (int i = 0; i < Math.max(sNew.length, sOld.length); i++) {
				// A missing part counts as 0, so "2024.0.0.1" against "2024.0.0" compares 1 with
				// 0. A part that is not a number makes the method return false.
				int iNew = i < sNew.length ? Integer.parseInt(sNew[i]) : 0;
				int iOld = i < sOld.length ? Integer.parseInt(sOld[i]) : 0;
				if (iNew != iOld) return iNew > iOld;
			}
		} catch (Exception e) {}
		return false;
	}
}
