/*
 * Shows a window that paints a shared static splash image, with the part of VERSION before its
 * first dot drawn over it in white, but only after other code has stored the image and set the
 * loaded flag. Focus changes trigger repaints so the window redraws itself.
 */
package SplashScreen;

import Constants.CL_Constants;

import Util.CL_Path;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

public class CL_SplashScreen extends JFrame implements CL_Constants {
	
	private static final long serialVersionUID = -5734243938589578280L;
	
	//SPLASH IMAGE
	public static Image splashImage = null;
	public static boolean imageLoaded = false;
	
	public CL_SplashScreen() {
		super();
		
		//VARIABLES
		this.setTitle("AccessMyWeb");		
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		this.setUndecorated(false);
		this.setResizable(false);
		
		//WINDOWS EVENT (ALLOW ILLUSION OF ANIMATION)
		this.addWindowFocusListener(new WindowFocusListener() {
			public void windowLostFocus(WindowEvent event) {repaint();}
			public void windowGainedFocus(WindowEvent event) {repaint();}
		});		
	}
	
	//SPLASH SCREEN AT CENTER
	public void positionAtCenter(int nWidth, int nHeight) {
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension d = tk.getScreenSize();
		// Centres a window of the given size: on a 1920x1080 screen, a 400x300 splash gets x = 760
		// and y = 390.
		this.setBounds((d.width - nWidth ) / 2,(d.height - nHeight) / 2, nWidth, nHeight);
	}
	
	//PAINT
	public void paint(Graphics g) {
		if (imageLoaded) {
			g.drawImage(splashImage, 0, 0, null);
			g.setColor(Color.WHITE);
			g.setFont(FONT_ARIAL_PLAIN_62);
			// VERSION must contain a dot. The text's baseline sits 40 pixels below the vertical
			// middle of the image.
			g.drawString(VERSION.substring(0, VERSION.indexOf(".")), 40, (splashImage.getHeight(null)/2)+20+20);
		}
	}	
	
	//UPDATE (ANTI FLICKERING)
	public void update (Graphics g) {
		paint(g);
	}
}
