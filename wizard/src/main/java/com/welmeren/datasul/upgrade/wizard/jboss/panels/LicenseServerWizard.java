/*
 * Collects the license server host, port, timeout and log level. The constructor builds the labels
 * and the log-level combo. displayOnce then creates the text fields and the test button, and fills
 * each control from a framework property keyed "license.*". The "Testar Conexão" button parses the
 * typed port and asks JBossWizardHelper.isValidConnection whether host and port answer, then
 * reports the outcome in a dialog. Finishing from this panel depends on the instance step having
 * been completed.
 */
package com.welmeren.datasul.upgrade.wizard.jboss.panels;

import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Este painel é responsável por obter as características do servidor de
 * licensas que ser implementado.
 * 
 * 
 */
public class LicenseServerWizard extends WizardPanel {

	/**
	 * Used only by the test-button handler, for a debug line per click.
	 */
	private static Logger log = Logger.getLogger(LicenseServerWizard.class);

	/**
	 * next panel
	 */
	private WizardPanel nextWizard = new AppServerWizard();

	private JLabel lblHost;
	private JTextField txtHost;
	private JLabel lblPort;
	private JTextField txtPort;
	private JLabel lblTimeout;
	private JTextField txtTimeout;

	private JLabel lblLog;
	private JComboBox comboLog;
	private JButton btTeste;

	public LicenseServerWizard() {

		// With the layout disabled, every control is placed by absolute setBounds coordinates, so
		// any new control needs explicit bounds or it will not appear.
		setLayout(null);
		setBorder(new TitledBorder("Servidor de Licenças"));
		setPreferredSize(new Dimension(482, 250));

		{
			lblHost = new JLabel();
			add(lblHost);
			lblHost.setText("Host do servidor de licenças:");
			lblHost.setBounds(17, 30, 329, 16);
		}
		{
			lblPort = new JLabel();
			add(lblPort);
			lblPort.setText("Porta do servidor de licenças:");
			lblPort.setBounds(17, 82, 329, 16);
		}
		{
			lblTimeout = new JLabel();
			add(lblTimeout);
			lblTimeout.setText("Tempo de espera (Timeout):");
			lblTimeout.setBounds(17, 134, 329, 16);
		}

		{
			lblLog = new JLabel();
			add(lblLog);
			lblLog.setText("Nível de Log");
			lblLog.setBounds(18, 183, 329, 16);
		}
		{
			// These five strings are the only values a stored "license.showlog" can select.
			// Because the combo is not editable, setSelectedItem with any other value leaves the
			// current selection unchanged.
			comboLog = new JComboBox();
			add(comboLog);
			comboLog.addItem("none");
			comboLog.addItem("all");
			comboLog.addItem("error");
			comboLog.addItem("info");
			comboLog.addItem("debug");
		}
	}

	/**
	 * The text fields and the test button are created here, not in the constructor, so txtHost,
	 * txtPort and txtTimeout are null until this runs. If a property read throws IOException, the
	 * error is shown, but the field is still added and positioned, only empty.
	 */
	@Override
	public void displayOnce() {

		{
			txtHost = new JTextField();
			add(txtHost);
			try {
				txtHost.setText(JBossWizardHelper.onTheFlyFrameworkProperty("license.server"));
			} catch (IOException e) {
				JBossWizardHelper.showError(e);
			}
			txtHost.setBounds(17, 52, 193, 23);
		}
		{
			txtPort = new JTextField();
			add(txtPort);
			try {
				txtPort.setText(JBossWizardHelper.onTheFlyFrameworkProperty("license.port"));
			} catch (IOException e) {
				JBossWizardHelper.showError(e);
			}
			txtPort.setBounds(17, 104, 53, 23);
		}
		{
			txtTimeout = new JTextField();
			add(txtTimeout);
			// The button is reachable only after displayOnce has created txtHost and txtPort,
			// which its handler reads. getBtTeste hands back the same instance on later calls.
			add(getBtTeste());
			try {
				txtTimeout.setText(JBossWizardHelper.onTheFlyFrameworkProperty("license.timeout"));
			} catch (IOException e) {
				JBossWizardHelper.showError(e);
			}
			txtTimeout.setBounds(17, 154, 53, 23);
		}
		{
			// ComboBox
			try {
				// A missing property falls back to "none", the first item, so an unset log level
				// shows as disabled rather than as whatever was selected before.
				Object showLog = JBossWizardHelper.onTheFlyFrameworkProperty("license.showlog");
				if (showLog != null) {
					comboLog.setSelectedItem(showLog);
				} else {
					comboLog.setSelectedItem("none");
				}

			} catch (IOException e) {
				JBossWizardHelper.showError(e);
			}
			comboLog.setBounds(17, 204, 193, 23);
		}

	}

	@Override
	public boolean validateNext(List list) {
		return super.validateNext(list);
	}

	@Override
	public boolean canFinish() {
		// Finishing is offered only once the step registered as JBossWizardHelper.INSTANCE_STEP
		// reports completed.
		return Wizard.stepCompleted(JBossWizardHelper.INSTANCE_STEP);
	}

	@Override
	public boolean validateFinish(List list) {
		// Always accepts and finish is empty, so nothing on this panel is checked or written when
		// the wizard finishes.
		return true;
	}

	@Override
	public void finish() {
	}

	/**
	 * Lazily builds the button once, with its bounds and its listener, so repeated calls return
	 * the same component with a single listener.
	 */
	private JButton getBtTeste() {
		if (btTeste == null) {
			btTeste = new JButton();
			btTeste.setText("Testar Conexão");
			btTeste.setBounds(220, 52, 105, 23);
			btTeste.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					btTesteActionPerformed(evt);
				}
			});
		}
		return btTeste;
	}

	private void btTesteActionPerformed(ActionEvent evt) {
		log.debug("btTeste.actionPerformed, event=" + evt);
		
		String host = txtHost.getText();
		String port = txtPort.getText();
		boolean valida = false;
		try {
			// Integer.valueOf turns "8080" into 8080. Input such as "80a" or an empty field throws
			// NumberFormatException, which is swallowed, so valida stays false and the error
			// dialog is shown instead of a stack trace.
			valida = JBossWizardHelper.isValidConnection(host, Integer.valueOf(port));
		} catch (NumberFormatException e) {
			// Porta invalida: nao ha conexao a testar.
		}
		if(valida) {
			JOptionPane.showMessageDialog(null, "Conexão OK", "Teste de Conexão", JOptionPane.INFORMATION_MESSAGE);
		}
		else {
			JOptionPane.showMessageDialog(null, "Não foi possível estabelecer conexão.", "Teste de Conexão", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * These accessors return null if called before displayOnce has created the fields.
	 */
	public JTextField getTxtHost() {
		return txtHost;
	}

	public void setTxtHost(JTextField txtHost) {
		this.txtHost = txtHost;
	}

	public JTextField getTxtPort() {
		return txtPort;
	}

	public void setTxtPort(JTextField txtPort) {
		this.txtPort = txtPort;
	}

	public JTextField getTxtTimeout() {
		return txtTimeout;
	}

	public void setTxtTimeout(JTextField txtTimeout) {
		this.txtTimeout = txtTimeout;
	}

	public JComboBox getComboLog() {
		return comboLog;
	}

	public void setComboLog(JComboBox comboLog) {
		this.comboLog = comboLog;
	}

}
