/*
 * Thread that loads the splash image from a path and stores it in CL_SplashScreen's static fields.
 * It then centres the splash screen on the image's width and height and repaints it.
 */
package SplashScreen;

import java.awt.Image;

import javax.swing.ImageIcon;

public class CL_AsyncImageLoader extends Thread {

	CL_SplashScreen m_splashScreen = null;
	String m_sPath = null;

	public CL_AsyncImageLoader(CL_SplashScreen _splashScreen, String _sPath) {
		m_splashScreen = _splashScreen;
		m_sPath = _sPath;
	}

	public void run() {
		//ImageIcon WAITS UNTIL THE IMAGE IS LOADED
		Image image = new ImageIcon(m_sPath).getImage();
		CL_SplashScreen.splashImage = image;
		CL_SplashScreen.imageLoaded = true;
		m_splashScreen.positionAtCenter(image.getWidth(null), image.getHeight(null));
		m_splashScreen.repaint();
	}
}
