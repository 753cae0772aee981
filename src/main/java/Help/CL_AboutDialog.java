/*
 * Shows an about window with version and user lines, a translated text, two links, Java and
 * working-directory details and an uninstall button. The constructor builds it with text looked up
 * by numeric ID in the current application language; initialize() must then be called to fill in
 * the registered user and enable uninstalling. On Uninstall, actionPerformed checks the stored
 * licence, reports the outcome and ends the program on each path.
 */
package Help;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;

import Licence.CL_Licence;
import Licence.CL_RegistryUser;

import Util.CL_AWT;
import Util.CL_LinkLabel;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CL_AboutDialog extends JDialog implements ActionListener, CL_Constants {

	private static final long serialVersionUID = -7821497888177722419L;
	
	private JLabel m_lblUser = null;
	private JButton m_btnUninstall = null;
	private JButton m_btnClose = null;
	
	public CL_AboutDialog() {
		super();

		this.setFont(FONT_ARIAL_PLAIN_13);
		this.setTitle(CL_Translations.translateByID(7, CL_Application.m_sLang));

		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));

		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		// One constraints object is reused for the main panel's single column; only gridy changes
		// and fill and padding carry over, with rows 3, 6, 8, 10 and 12 holding blank labels as
		// spacing.
		GridBagConstraints c = new GridBagConstraints();
		
		c.fill = GridBagConstraints.HORIZONTAL;
		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		c.gridy = 0;
		pnl.add(CL_AWT.createLabelB(CL_Translations.translateByID(21, CL_Application.m_sLang) + " " + VERSION), c);

		c.gridx = 0;
		c.gridy = 1;
		// Holds only the translated prefix until initialize() appends the masked user name.
		pnl.add(m_lblUser = CL_AWT.createLabelB(CL_Translations.translateByID(23, CL_Application.m_sLang) + " "), c);

		c.gridx = 0;
		c.gridy = 2;
		JTextArea txtArea = new JTextArea(CL_Translations.translateByID(22, CL_Application.m_sLang));
		JScrollPane scroll = new JScrollPane(txtArea);
		// Makes the column at least 400 pixels wide; HORIZONTAL fill stretches narrower rows to
		// match.
		scroll.setPreferredSize(new Dimension(400, 100));
		txtArea.setFont(FONT_ARIAL_PLAIN_13);
		txtArea.setLineWrap(true);
		txtArea.setEditable(false);
		pnl.add(scroll, c);

		c.gridx = 0;
		c.gridy = 3;
		pnl.add(new JLabel (" "), c);
		
		c.gridx = 0;
		c.gridy = 4;
		pnl.add(new CL_LinkLabel("https://www.softvendor.example/", URL_EUROPESOFTWARES+CL_Application.m_sLang), c);

		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		c.gridy = 5;
		pnl.add(new CL_LinkLabel("e-Commerce / e-support", URL_SUPPORT+CL_Application.m_sLang), c);

		c.gridx = 0;
		c.gridy = 6;
		pnl.add(new JLabel (" "), c);

		JPanel pnlJava = new JPanel();
		pnlJava.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 1,Color.RED));
		pnlJava.setLayout(new GridBagLayout());
		GridBagConstraints j = new GridBagConstraints();	
		j.fill = GridBagConstraints.NONE;
		j.ipadx = 10;
		j.ipady = 10;
		j.gridx = 0;
		j.gridy = 0;
		pnlJava.add(CL_AWT.createLabelB("JAVA HOME : "), j);
		
		j.gridx = 1;
		j.gridy = 0;
		pnlJava.add(CL_AWT.createLabel(System.getProperty("java.home")), j);
		j.gridx = 0;
		j.gridy = 1;
		pnlJava.add(CL_AWT.createLabelB("JAVA VERSION : "), j);
		
		j.gridx = 1;
		j.gridy = 1;
		// System.getProperty returns null for an undefined key, so a JVM without
		// sun.arch.data.model shows null Bits here.
		pnlJava.add(CL_AWT.createLabel(System.getProperty("java.version")+ " - " + System.getProperty("sun.arch.data.model") + " Bits"), j);
		
		c.gridx = 0;
		c.gridy = 7;
		pnl.add(pnlJava, c);

		c.gridx = 0;
		c.gridy = 8;
		pnl.add(new JLabel (" "), c);

		JPanel pnlPath = new JPanel();
		pnlPath.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 1,Color.BLUE));
		pnlPath.setLayout(new GridBagLayout());
		GridBagConstraints p = new GridBagConstraints();	
		p.fill = GridBagConstraints.NONE;
		p.ipadx = 10;
		p.ipady = 10;
		p.gridx = 0;
		p.gridy = 0;
		pnlPath.add(CL_AWT.createLabel(System.getProperty("user.dir")), p);
		
		c.gridx = 0;
		c.gridy = 9;
		pnl.add(pnlPath, c);

		c.gridx = 0;
		c.gridy = 10;
		pnl.add(new JLabel (" "), c);
		
		c.gridx = 0;
		c.gridy = 11;
		pnl.add(m_btnUninstall = CL_AWT.createButton300(this, CL_Translations.translateByID(31, CL_Application.m_sLang)), c);
		
		c.gridx = 0;
		c.gridy = 12;
		pnl.add(new JLabel (" "), c);

		getContentPane().add(pnl, BorderLayout.CENTER);

		JPanel buttonPane = new JPanel();
		buttonPane.add(m_btnClose = CL_AWT.createButton120(this, CL_Translations.translateByID(8, CL_Application.m_sLang)));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		// The window's close box disposes the dialog, whereas the Close button only hides it.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Called after every component is added so the window is sized to the finished layout.
		this.pack();
	}

	public void initialize() {
		String sUser = CL_RegistryUser.getName();

		// An empty name disables uninstalling; otherwise the label shows text before the first
		// dash, a star, then text after the last dash, so AB-CD-EF becomes AB*EF. A name without a
		// dash makes substring(0, -1) throw StringIndexOutOfBoundsException.
		m_btnUninstall.setEnabled(!sUser.equals(""));
		// Shows the registered user with the middle part masked
		if (!sUser.equals(""))			
			m_lblUser.setText(CL_Translations.translateByID(23, CL_Application.m_sLang)	+ " " + sUser.substring(0, sUser.indexOf("-")) + "*" + sUser.substring(sUser.lastIndexOf("-")+1, sUser.length()));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnClose)
			this.setVisible(false);
		else if (e.getSource() == m_btnUninstall) {
			String sName = CL_RegistryUser.getName();
			String sLicence = CL_RegistryUser.getLicence();
			
			if (sName.equals(""))				
				System.exit(0);
			else if (CL_Licence.controlLicence(null, sName, sLicence)) {
				// Reached only when CL_Licence.controlLicence accepts the stored name and licence;
				// an empty name or a rejected licence exits at once without any message.
				int iResult = CL_IP.uninstall(sName, sLicence);
				// The codes 999999 and 9999 each show their own message and exit before the keys
				// are reset.
				if (iResult == 999999) {
					CL_OptionPane.showMessageDialog ((JFrame)null, CL_AWT.createLabel(CL_Translations.translateByID(28, CL_Application.m_sLang)+" [https://activation.softvendor.example/]"), SOFTWARE, JOptionPane.INFORMATION_MESSAGE);
					System.exit(0);					
				}
				if (iResult == 9999) {
					CL_OptionPane.showMessageDialog((JFrame)null, CL_AWT.createLabel(CL_Translations.translateByID(37, CL_Application.m_sLang)), SOFTWARE, JOptionPane.ERROR_MESSAGE);
					System.exit(0);
				}
				// Any other result clears the stored keys first, then shows a confirmation and a
				// message containing the numeric result before exiting.
				CL_RegistryUser.resetKEYS();
				CL_OptionPane.showMessageDialog ((JFrame)null, CL_AWT.createLabel(CL_Translations.translateByID(35, CL_Application.m_sLang)), SOFTWARE, JOptionPane.INFORMATION_MESSAGE);
				CL_OptionPane.showMessageDialog ((JFrame)null, CL_AWT.createLabel(CL_Translations.translateByID(36, CL_Application.m_sLang)+" "+iResult), SOFTWARE, JOptionPane.INFORMATION_MESSAGE);
				System.exit(0);					
			}
			else
				System.exit(0);					
		}
	}

}
