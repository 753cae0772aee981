/*
 * Checks for a newer release on its own thread and, if the user agrees, downloads the platform's
 * installer, opens it and exits the application. The constructor starts the thread at once, so
 * creating an instance runs the check. The version file is fetched to PATH_UPGRADE and compared
 * with VERSION. The os.name property then selects either the Windows installer or the jar.
 */
package Upgrade;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;
import Util.CL_Servers;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public class CL_AutomaticUpgradeThread extends Thread implements CL_Constants {

	boolean isAutomatic = false;	
	/**
	 * Each URL field calls getRandomServer separately when the object is created, so the Windows
	 * and jar downloads may point at different servers.
	 */
	String URL_AUTO_UPGRADE_WIN = "https://"+ CL_Servers.getRandomServer() + "/DOWNLOADS/" +SOFTWARE.toLowerCase()+"_win32_setup.exe";
	String PATH_AUTO_UPGRADE_WIN = CL_Path.getDefault()+"Upgrade/"+SOFTWARE.toLowerCase()+"_win32_setup.exe";
	String URL_AUTO_UPGRADE_OTHER = "https://"+ CL_Servers.getRandomServer() + "/DOWNLOADS/" + "java_" +SOFTWARE.toLowerCase()+"_install.jar";
	String PATH_AUTO_UPGRADE_OTHER = CL_Path.getDefault() + "Upgrade/" + "java_" +SOFTWARE.toLowerCase()+"_install.jar";

	
	public CL_AutomaticUpgradeThread(boolean b){
		
		isAutomatic = b;
		// isAutomatic is assigned before start, so run sees the caller's choice.
		this.start();
	}
	
	public void run(){
		
		//CHECK IS THERE ARE ANY UPGRADE
		 if (CL_HTTPGetFile.getFile("https://www.vendor.example/UPGRADE/accessmyweb.txt", PATH_UPGRADE)) {
			 
			if (CL_UpgradeSoftwares.versionIsHigher(PATH_UPGRADE, VERSION)) {
				
				int answer = CL_OptionPane.showConfirmDialog(null, CL_Translations.translateByID(16,CL_Application.m_sLang), "AccessMyWeb "+CL_UpgradeSoftwares.VERSIONUPGRADE,  CL_OptionPane.YES_NO_OPTION);
				if (answer == CL_OptionPane.YES_OPTION) {										
					
						if (System.getProperty("os.name").toLowerCase().contains("win")) {
							if (CL_HTTPGetFileWithProgress.getFile(URL_AUTO_UPGRADE_WIN,PATH_AUTO_UPGRADE_WIN)) {
								try {
									if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
										try { Desktop.getDesktop().open(new File(PATH_AUTO_UPGRADE_WIN));
											// The upgrade version is recorded only after the
											// installer has been opened, just before the process
											// exits.
											CL_Parameters.set("AUTOMATICVERSION", CL_UpgradeSoftwares.VERSIONUPGRADE);
											System.exit(0);
										} catch (IOException e) {e.printStackTrace();}
									}	
								}catch (Exception e) {}
							} 
						}
							
						else { 
							if (CL_HTTPGetFileWithProgress.getFile(URL_AUTO_UPGRADE_OTHER,PATH_AUTO_UPGRADE_OTHER)) {
								try {
									if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
										try { Desktop.getDesktop().open(new File(PATH_AUTO_UPGRADE_OTHER));
											CL_Parameters.set("AUTOMATICVERSION", CL_UpgradeSoftwares.VERSIONUPGRADE);
											System.exit(0);
										} catch (IOException e) {e.printStackTrace();}
									}	
								}catch (Exception e) {}
							}
						}															
	        }
		}
							
	        else if (!isAutomatic) CL_OptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(18,CL_Application.m_sLang)), "AccessMyWeb", CL_OptionPane.ERROR_MESSAGE);
	           
		}
	}
}
