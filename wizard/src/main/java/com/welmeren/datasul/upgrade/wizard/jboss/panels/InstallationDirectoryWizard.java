/*
 * First wizard step: the user picks a JBoss root directory, typed in or chosen with the "..."
 * button, and a database, Progress or Oracle. validateNext accepts the step only when the
 * directory has a server subfolder and a database is selected. It then marks the step completed
 * and asks the wizard to redraw its step list. next stores the choices in the shared
 * JBossWizardHelper instance under diretorio, banco, diretorioFile and serverFile, then disables
 * the inputs. This panel never allows finishing.
 */
package com.welmeren.datasul.upgrade.wizard.jboss.panels;

import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Escolher o diretório do servidor JBoss.
 * 
 */
public class InstallationDirectoryWizard extends WizardPanel {

	private static Logger log = Logger.getLogger(InstallationDirectoryWizard.class);
	
	private WizardPanel nextWizard = null;

	private JLabel txtDescricao;
	private JRadioButton radioSQL;
	private JLabel lblBanco;
	private JRadioButton radioOracle;
	private JRadioButton radioProgress;
	private ButtonGroup radioBanco;
	private JButton btDir;
	private JTextField txtDiretorio;
	
	public InstallationDirectoryWizard() {
		super();
		setLayout(null);
		setBorder(new TitledBorder("Diretório JBoss"));
		setPreferredSize(new java.awt.Dimension(375, 175));
		{
			txtDescricao = new JLabel();
			add(txtDescricao);
			txtDescricao.setText("Por favor, insira o diretório principal do seu servidor JBoss:");
			txtDescricao.setBounds(17, 30, 329, 16);
		}
		{
			txtDiretorio = new JTextField();
			add(txtDiretorio);
			// This is only a default suggestion; validateNext still checks that it has a server
			// subfolder.
			txtDiretorio.setText("c:\\jboss-4.2.3.ga");
			txtDiretorio.setBounds(17, 52, 311, 23);
		}
		{
			btDir = new JButton();
			add(btDir);
		}
		// Each getter builds its component on the first call, and the radio getters register the
		// button in the shared ButtonGroup, which makes Progress and Oracle mutually exclusive.
		add(getRadioProgress());
		add(getRadioOracle());
		add(getLblBanco());
		{
			btDir.setText("...");
			btDir.setBounds(334, 52, 23, 23);
			btDir.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					btDirActionPerformed(evt);
				}
			});
		}
	}

	public void displayOnce() {
	}

	public boolean validateNext(List list) {
		File jbossFile = new File(txtDiretorio.getText());
		File serverFile = new File(jbossFile, "server");
		
		// Example: c:\jboss-4.2.3.ga passes only if c:\jboss-4.2.3.ga\server exists; otherwise a
		// message is appended to list and false is returned.
		if (!serverFile.exists()) {
			list.add("Escolha um diretório válido antes de prosseguir.");
			return false;
		}
		
		// getSelection stays null until a radio is clicked, because neither button starts
		// selected.
		if (radioBanco.getSelection() == null) {
			list.add("Escolha um banco de dados antes de prosseguir.");
			return false;
		}
		
		
		
		// The step is marked completed and the list is redrawn before the inherited check runs,
		// and nothing here clears the mark afterwards.
		this.getStep().setCompleted(true);
		
		Wizard.redrawList();
		return super.validateNext(list);
	}
	
	/**
	 * Chama próximo painel. 
	 */
	public WizardPanel next() {
		JBossWizardHelper.getInstance().put("diretorio", txtDiretorio.getText());
		// This relies on validateNext having rejected the step when no radio was selected; the
		// stored value is the action command, Progress or Oracle.
		JBossWizardHelper.getInstance().put("banco", radioBanco.getSelection().getActionCommand());
		File jbossFile = new File(txtDiretorio.getText());
		JBossWizardHelper.getInstance().put("diretorioFile", jbossFile);
		File serverFile = new File(jbossFile, "server");
		JBossWizardHelper.getInstance().put("serverFile", serverFile);
		
		// Disabling the inputs keeps the screen in line with the values already written to the
		// helper.
		txtDiretorio.setEnabled(false);
		radioProgress.setEnabled(false);
		radioOracle.setEnabled(false);
		btDir.setEnabled(false);
		
		return super.next();
	}

	public boolean canFinish() {
		return false;
	}
	
	public boolean validateFinish(List list) {
		return false;
	}

	public void finish() {
		
	}
	
	private void btDirActionPerformed(ActionEvent evt) {
		log.debug("btDir.actionPerformed, event=" + evt);
		// The chooser opens at the working directory; a null result leaves the typed path
		// unchanged.
		File jbossDir = JBossWizardHelper.chooseDirOpen(new File("."), "Vá até o diretório do JBoss");
		if (jbossDir != null) {
			txtDiretorio.setText(jbossDir.getAbsolutePath());
		}
	}
	
	private ButtonGroup getRadioBanco() {
		if(radioBanco == null) {
			radioBanco = new ButtonGroup();
		}
		return radioBanco;
	}

	private JRadioButton getRadioProgress() {
		if(radioProgress == null) {
			radioProgress = new JRadioButton();
			radioProgress.setText("Progress");
			radioProgress.setActionCommand("Progress");
			radioProgress.setBounds(19, 106, 76, 20);
			getRadioBanco().add(radioProgress);
		}
		return radioProgress;
	}
	
	private JRadioButton getRadioOracle() {
		if(radioOracle == null) {
			radioOracle = new JRadioButton();
			radioOracle.setText("Oracle");
			radioOracle.setActionCommand("Oracle");
			radioOracle.setBounds(103, 106, 64, 20);
			getRadioBanco().add(radioOracle);
		}
		return radioOracle;
	}
	
	private JLabel getLblBanco() {
		if(lblBanco == null) {
			lblBanco = new JLabel();
			lblBanco.setText("Banco de dados:");
			lblBanco.setBounds(17, 85, 99, 16);
		}
		return lblBanco;
	}
	
	private JRadioButton getRadioSQL() {
		if(radioSQL == null) {
			radioSQL = new JRadioButton();
			radioSQL.setText("SQL Server");
			radioSQL.setActionCommand("SQL Server");
			radioSQL.setBounds(179, 106, 140, 20);
		}
		return radioSQL;
	}
}
