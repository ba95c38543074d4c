/*
 * Swing wizard step that shows session settings: two timeout fields filled from framework
 * properties, and endpoint, login gateway and logout gateway fields filled from the instance's
 * conf/josso-agent-config.xml. The constructor lays out only the two timeout labels. The text
 * fields are built on the first display, so their getters return null until display has run.
 * display calls displayOnce only while the inherited displayed flag is false and then sets it, so
 * the files are read once per panel. Finishing is allowed once the step named by
 * JBossWizardHelper.INSTANCE_STEP is completed.
 */
package com.welmeren.datasul.upgrade.wizard.jboss.panels;

import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossXPathConstants;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

public class EnvironmentWizard extends WizardPanel {

	private static Logger log = Logger.getLogger(EnvironmentWizard.class);
	
	private WizardPanel nextWizard = new JBossFileLogWizard();

	private JTextField txtGatewayLogin;
	private JLabel lblGatewayLogin;
	private JTextField txtEndpoint;
	private JLabel lblEndpoint;
	private JTextField txtGatewayLogout;
	private JLabel lblGatewayLogout;
	private JLabel lblTimeout;
	private JTextField txtTimeout;
	private JLabel lblAvisoTimeout;
	private JTextField txtAvisoTimeout;

	public EnvironmentWizard() {
		super();
		// With a null layout every component is placed only by its setBounds call, so adding or
		// moving a field means adjusting the coordinates of the others by hand.
		setLayout(null);
		setBorder(new TitledBorder("Configurações da Sessão"));
		setPreferredSize(new java.awt.Dimension(461, 275));
		{
			lblTimeout = new JLabel();
			add(lblTimeout);
			lblTimeout.setText("Tempo para timeout da sessão (minutos):");
			lblTimeout.setBounds(17, 168, 329, 16);
		}
		{
			lblAvisoTimeout = new JLabel();
			add(lblAvisoTimeout);
			lblAvisoTimeout.setText("Avisar antes de expirar a sessão (minutos):");
			lblAvisoTimeout.setBounds(17, 219, 329, 16);
		}
	}

	public void display() {
		// The guard stops a revisit of the panel from adding a second set of text fields on top of
		// the first and from reading the files again.
		if (!this.displayed)
			displayOnce();

		this.displayed = true;
	}

	
	@Override
	public void displayOnce() {
		log.debug("Called display on EnvironmentWizard");
		
		txtTimeout = new JTextField();
		add(txtTimeout);
		// If reading the property fails, an error dialog is shown but the field is still placed,
		// left empty, so the rest of the panel keeps loading.
		try {
			txtTimeout.setText(JBossWizardHelper.onTheFlyFrameworkProperty("session.timeout"));
		} catch (IOException e) {
			JBossWizardHelper.showError(e);
		}
		txtTimeout.setBounds(17, 188, 135, 23);
		txtAvisoTimeout = new JTextField();
		add(txtAvisoTimeout);
		try {
			txtAvisoTimeout.setText(JBossWizardHelper.onTheFlyFrameworkProperty("session.timeout.message"));
		} catch (IOException e) {
			JBossWizardHelper.showError(e);
		}
		txtAvisoTimeout.setBounds(17, 237, 53, 23);
		txtGatewayLogin = new JTextField();
		add(txtGatewayLogin);
		txtGatewayLogin.setBounds(17, 94, 425, 23);
		lblGatewayLogin = new JLabel();
		add(lblGatewayLogin);
		lblGatewayLogin.setText("Gateway de login:");
		lblGatewayLogin.setBounds(17, 74, 329, 16);
		txtGatewayLogout = new JTextField();
		add(txtGatewayLogout);
		txtGatewayLogout.setBounds(17, 140, 425, 23);
		lblGatewayLogout = new JLabel();
		add(lblGatewayLogout);
		lblGatewayLogout.setText("Gateway de logout:");
		lblGatewayLogout.setBounds(17, 122, 329, 16);
		txtEndpoint = new JTextField();
		add(txtEndpoint);
		txtEndpoint.setBounds(17, 48, 297, 23);
		lblEndpoint = new JLabel();
		add(lblEndpoint);
		lblEndpoint.setText("Ponto de saída:");
		lblEndpoint.setBounds(17, 28, 329, 16);
		
		//Carregando valores do josso-agent-config.xml
		File instanceFile = JBossWizardHelper.getInstanceFile();
		// The path is resolved under the instance directory returned by the helper, for example
		// <instance>/conf/josso-agent-config.xml.
		File agentConfigFile = new File(instanceFile, "conf/josso-agent-config.xml");
		
		log.debug("Reading josso-agent-config: "+agentConfigFile.getAbsolutePath());

		// Each field is filled by a separate lookup of one XPath constant in the same agent config
		// file.
		txtEndpoint.setText(JBossWizardHelper.getFileNodeValue(agentConfigFile, JBossXPathConstants.ENDPOINT));
		txtGatewayLogin.setText(JBossWizardHelper.getFileNodeValue(agentConfigFile, JBossXPathConstants.GATEWAY_LOGIN));
		txtGatewayLogout.setText(JBossWizardHelper.getFileNodeValue(agentConfigFile, JBossXPathConstants.GATEWAY_LOGOUT));
	
	}

	public boolean validateNext(List list) {
		return super.validateNext(list);
	}

	/**
	 * Finish becomes available only after the instance step has been marked completed elsewhere in
	 * the wizard; after that, validateFinish accepts without checks and finish does nothing.
	 */
	public boolean canFinish() {
		return Wizard.stepCompleted(JBossWizardHelper.INSTANCE_STEP);
	}
	
	public boolean validateFinish(List list) {
		return true;
	}

	public void finish() {
		
	}
	
	/**
	 * These fields are created in displayOnce, so the getters return null before the first
	 * display; the setters only replace the reference and do not add the new component to the
	 * panel.
	 */
	public JTextField getTxtGatewayLogin() {
		return txtGatewayLogin;
	}

	public void setTxtGatewayLogin(JTextField txtGatewayLogin) {
		this.txtGatewayLogin = txtGatewayLogin;
	}

	public JTextField getTxtEndpoint() {
		return txtEndpoint;
	}

	public void setTxtEndpoint(JTextField txtEndpoint) {
		this.txtEndpoint = txtEndpoint;
	}

	public JTextField getTxtGatewayLogout() {
		return txtGatewayLogout;
	}

	public void setTxtGatewayLogout(JTextField txtGatewayLogout) {
		this.txtGatewayLogout = txtGatewayLogout;
	}

	public JTextField getTxtTimeout() {
		return txtTimeout;
	}

	public void setTxtTimeout(JTextField txtTimeout) {
		this.txtTimeout = txtTimeout;
	}

	public JTextField getTxtAvisoTimeout() {
		return txtAvisoTimeout;
	}

	public void setTxtAvisoTimeout(JTextField txtAvisoTimeout) {
		this.txtAvisoTimeout = txtAvisoTimeout;
	}
}
