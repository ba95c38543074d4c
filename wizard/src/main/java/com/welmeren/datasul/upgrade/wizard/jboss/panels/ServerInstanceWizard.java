/*
 * Lets the user choose a JBoss server instance from the subdirectories of the stored "serverFile"
 * directory. validateNext accepts the choice only if it holds conf, conf/josso-agent-config.xml,
 * conf/datasul and conf/datasul/datasul_framework.properties, checked in that order, reporting the
 * first one missing. On success it publishes those files through JBossWizardHelper for later
 * panels, marks the step completed and redraws the step list. next() also records the instance
 * name and file, and locks the combo so the choice cannot change afterwards.
 */
package com.welmeren.datasul.upgrade.wizard.jboss.panels;

import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper;

import java.awt.Dimension;
import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Este painel é responsável por obter a instância do servidor que será
 * configurada.
 * 
 * 
 */
public class ServerInstanceWizard extends WizardPanel {

	private static Logger log = Logger.getLogger(ServerInstanceWizard.class);

	/**
	 * Próximo da pilha
	 */
	@SuppressWarnings("unused")
	private final WizardPanel nextWizard = new LicenseServerWizard();

	private JLabel txtDescricao;
	private JComboBox comboInstance;

	public ServerInstanceWizard() {
		setLayout(null);
		setBorder(new TitledBorder("Instância JBoss"));
		setPreferredSize(new Dimension(375, 175));

		{
			txtDescricao = new JLabel();
			add(txtDescricao);
			txtDescricao.setText("Favor escolher a instância que deseja fazer a configuração:");
			txtDescricao.setBounds(17, 30, 329, 16);
		}
		{
			// ComboBox
			comboInstance = new JComboBox();
			add(comboInstance);
			comboInstance.setBounds(17, 52, 311, 23);
		}

	}

	@Override
	public void displayOnce() {

		// Every entry of the server directory becomes an item, plain files included; entries
		// without a conf folder are rejected later by validateNext.
		File serverFile = (File) JBossWizardHelper.getInstance().get("serverFile");
		comboInstance.removeAllItems();
		for (File instanceFile : serverFile.listFiles()) {
			comboInstance.addItem(instanceFile.getName());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean validateNext(List list) {
		// The selection is null only when the server directory listed no entries.
		if (comboInstance.getSelectedItem() == null) {
			list.add("Escolha uma instancia válida antes de prosseguir.");
			return false;
		}

		File serverFile = (File) JBossWizardHelper.getInstance().get("serverFile");
		// For a selected item "default", this checks <serverFile>/default/conf, then its Josso
		// file, then conf/datasul, then conf/datasul/datasul_framework.properties.
		File instanceFile = new File(serverFile, comboInstance.getSelectedItem().toString());
		File confFile = new File(instanceFile, "conf");
		if (!confFile.exists()) {
			list.add("Essa instância não é uma instância Datasul válida (não possui pasta 'conf').");
			return false;
		}
		File jossoAgentFile = new File(confFile, "josso-agent-config.xml");
		if (!jossoAgentFile.exists()) {
			list.add("Essa instância não é uma instância Datasul válida (não possui arquivos de configuração do Josso).");
			return false;
		}
		File datasulFile = new File(confFile, "datasul");
		if (!datasulFile.exists()) {
			list.add("Essa instância não é uma instância Datasul válida. (não possui pasta 'conf/datasul')");
			return false;
		}
		File propertiesFile = new File(datasulFile, "datasul_framework.properties");
		if (!propertiesFile.exists()) {
			list.add("Essa instância não é uma instância Datasul válida. (não possui arquivo 'conf/datasul/datasul_framework.properties')");
			return false;
		}

		log.debug("Setando propriedade 'frameworkProperties' = " + propertiesFile.getAbsolutePath());
		
		// These keys feed later panels; PortsWizard.displayOnce, for one, reads "confFile" to
		// locate jboss-service.xml.
		JBossWizardHelper.getInstance().put("instanceFile", instanceFile);
		JBossWizardHelper.getInstance().put("frameworkProperties", propertiesFile);
		JBossWizardHelper.getInstance().put("jossoAgentFile", jossoAgentFile);
		JBossWizardHelper.getInstance().put("confFile", confFile);
		// The step is marked completed before the list is redrawn, so the redraw already shows it
		// as done.
		getStep().setCompleted(true);

		Wizard.redrawList();
		// Once the instance checks pass, the superclass result alone decides whether Next
		// proceeds.
		return super.validateNext(list);
	}

	@Override
	public WizardPanel next() {

		File serverFile = (File) JBossWizardHelper.getInstance().get("serverFile");
		File instanceFile = new File(serverFile, comboInstance.getSelectedItem().toString());
		// Disabling the combo keeps the selection matching the files already published under
		// "instanceFile" and "instanciaFile".
		comboInstance.setEnabled(false);
		JBossWizardHelper.getInstance().put("instancia", comboInstance.getSelectedItem().toString());
		JBossWizardHelper.getInstance().put("instanciaFile", instanceFile);		
		return super.next();
	}

	@Override
	public boolean canFinish() {
		// The wizard cannot be finished from this step, whatever is selected.
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean validateFinish(List list) {
		return false;
	}

	@Override
	public void finish() {
	}

}
