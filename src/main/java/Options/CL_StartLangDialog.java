/*
 * Lets the user choose the language before the application starts. The combo is filled from
 * CL_Languages and preselected from the saved LANG parameter. Save writes LANG and
 * FIRSTSTART=false to CL_Parameters, hides the dialog and starts the application. Closing the
 * window exits the JVM.
 */
package Options;

import Application.CL_Application;
import Application.Model.CL_Languages;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Bean.CL_BeanLanguage;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class CL_StartLangDialog extends JDialog implements CL_Constants, ActionListener,Serializable
 {
  /**
   * long
   */
  private static final long serialVersionUID = 4790804931016682934L;

  /**
   * Frame application
   */
  private CL_Application m_application = null;

  /**
   * Bouton Sauver
   */
  private JButton m_btnSave = null;

  /**
   * Combobox Langue
   */
  private JComboBox m_cboLang = null;

  /**
   * Constructeur
   * @param _application CL_Application
   */
  public CL_StartLangDialog(final CL_Application _application)
   {
  	setFont(FONT_ARIAL_PLAIN_13);
	setTitle(CL_Translations.translateByID(26, CL_Application.m_sLang));
	setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));
  	// Kept so that Save can call start on it.
  	m_application = _application;
    JPanel pnlDatas = new JPanel();
    pnlDatas.setLayout(new GridLayout(1,2,3,3));
    m_cboLang = CL_AWT.createCombo120();
    ArrayList<CL_BeanLanguage> al = CL_Languages.selectAll();
    // Combo positions follow the order of selectAll, and the language ID is used as the combo
    // index, so IDs must run from 0 in that order.
    for(int i=0;i<al.size();i++) {m_cboLang.addItem(al.get(i).getCountry());}
	pnlDatas.add(CL_AWT.createLabel120(CL_Translations.translateByID(4, CL_Application.m_sLang)));
    pnlDatas.add(m_cboLang);
    getContentPane().add(pnlDatas, BorderLayout.CENTER);
    JPanel pnlButtons = new JPanel();
	pnlButtons.add(m_btnSave = CL_AWT.createButton120(this, CL_Translations.translateByID(13, CL_Application.m_sLang)));
    getContentPane().add(pnlButtons, BorderLayout.SOUTH);
    // Closing the dialog exits the JVM, so the application is never started without a language.
    addWindowListener(new WindowHandler());
    restoreParameters();
    pack();
	setResizable(false);
	setLocationRelativeTo(null);
	// Built hidden; the caller must make it visible.
	setVisible(false);
   }

  /**
   * Gestion de la fermeture de l'application.
   */
  class WindowHandler extends WindowAdapter
   {
    @Override
    public void windowClosing(WindowEvent e){System.exit(0);}
   }

  /**
   * Restaurer les données
   */
  private void restoreParameters()
   {
	// The saved code is mapped to its language ID, which serves as the combo index.
	m_cboLang.setSelectedIndex(CL_Languages.selectByCode(CL_Parameters.get("LANG")).getID());
   }

  /**
   * Mettre à jour les données
   */
  private void updateParameters()
   {
	CL_Parameters.set("LANG", CL_Languages.selectByID(m_cboLang.getSelectedIndex()).getCode());
	// Recording FIRSTSTART as false marks the language choice as made.
	CL_Parameters.set("FIRSTSTART", "false");
   }

  /**
   * Action
   */
  @Override
  public void actionPerformed(final ActionEvent _e)
   {
	if(_e.getSource()==m_btnSave)
	 {
      updateParameters();
      setVisible(false);
      // Parameters are saved and the dialog hidden before the application starts, so start sees
      // the new LANG.
      m_application.start();
	 }
   }
 }
