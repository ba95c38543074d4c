/*
 * Wizard panel that collects the application server host, port, service name and agent count. The
 * constructor places only the labels. displayOnce adds the text fields, prefilled from keys of the
 * framework properties file, and the connection-test button, so the fields stay null until it
 * runs. The button checks that the host and port accept a TCP connection and reports the result in
 * a dialog. Finishing is allowed once the instance step is completed.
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

public class AppServerWizard extends WizardPanel {

    private static Logger log = Logger.getLogger(AppServerWizard.class);
    private WizardPanel nextWizard = new EnvironmentWizard();
    private JLabel lblHost;
    private JTextField txtHost;
    private JLabel lblPort;
    private JTextField txtPort;
    private JLabel lblNome;
    private JTextField txtNome;
    private JLabel lblAgentes;
    private JTextField txtAgentes;
    private JButton btTeste;

    public AppServerWizard() {
        super();
        // With no layout manager, every component is placed by setBounds in fixed pixel
        // coordinates inside the 482 by 250 preferred size.
        setLayout(null);
        setBorder(new TitledBorder("Servidor de Aplica\u00E7\u00E3o (AppServer)"));
        setPreferredSize(new Dimension(482, 250));
        {
            lblHost = new JLabel();
            this.add(lblHost);
            lblHost.setText("Host do AppServer:");
            lblHost.setBounds(17, 30, 329, 16);
        }
        {
            lblPort = new JLabel();
            this.add(lblPort);
            lblPort.setText("Porta do AppServer:");
            lblPort.setBounds(17, 82, 329, 16);
        }
        {
            lblNome = new JLabel();
            this.add(lblNome);
            lblNome.setText("Nome do Servi\u00E7o:");
            lblNome.setBounds(17, 134, 329, 16);
        }
        {
            lblAgentes = new JLabel();
            this.add(lblAgentes);
            lblAgentes.setText("Quantidade de Agentes:");
            lblAgentes.setBounds(18, 183, 329, 16);
        }
    }

    /**
     * Each of the four fields rereads the framework properties file. A failed read shows an error
     * dialog and leaves that field empty while the others are still filled. A missing key passes
     * null to setText, which also leaves the field empty.
     */
    @Override
    public void displayOnce() {
        {
            txtHost = new JTextField();
            this.add(txtHost);
            try {
                txtHost.setText(JBossWizardHelper.onTheFlyFrameworkProperty("progress.server.name"));
            } catch (IOException e) {
                JBossWizardHelper.showError(e);
            }
            txtHost.setBounds(17, 52, 193, 23);
        }
        {
            txtPort = new JTextField();
            this.add(txtPort);
            try {
                txtPort.setText(JBossWizardHelper.onTheFlyFrameworkProperty("progress.server.port"));
            } catch (IOException e) {
                JBossWizardHelper.showError(e);
            }
            txtPort.setBounds(17, 104, 53, 23);
        }
        {
            txtNome = new JTextField();
            this.add(txtNome);
            try {
                txtNome.setText(JBossWizardHelper.onTheFlyFrameworkProperty("progress.server.application"));
            } catch (IOException e) {
                JBossWizardHelper.showError(e);
            }
            txtNome.setBounds(17, 154, 140, 23);
        }
        {
            txtAgentes = new JTextField();
            this.add(txtAgentes);
            try {
                txtAgentes.setText(JBossWizardHelper.onTheFlyFrameworkProperty("progress.server.maxconnections"));
            } catch (IOException e) {
                JBossWizardHelper.showError(e);
            }
            txtAgentes.setBounds(17, 204, 53, 23);
        }
        {
            // getBtTeste creates the button and its listener on the first call and returns the
            // same button afterwards.
            this.add(getBtTeste());
        }

    }

    @Override
    public boolean validateNext(List list) {
        return super.validateNext(list);
    }

    /**
     * Finish becomes available once Wizard reports INSTANCE_STEP, step 3, as completed.
     */
    @Override
    public boolean canFinish() {
        return Wizard.stepCompleted(JBossWizardHelper.INSTANCE_STEP);
    }

    /**
     * This panel never blocks finishing, and its finish method does no work.
     */
    @Override
    public boolean validateFinish(List list) {
        return true;
    }

    @Override
    public void finish() {

    }

    /**
     * The bounds place the button beside txtHost, at the same y and height.
     */
    private JButton getBtTeste() {
        if (btTeste == null) {
            btTeste = new JButton();
            btTeste.setText("Testar Conex\u00E3o");
            btTeste.setBounds(220, 52, 105, 23);
            btTeste.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btTesteActionPerformed(evt);
                }
            });
        }
        return btTeste;
    }

    /**
     * Uses the field text as it stands when clicked. A non-numeric port such as "80a" throws
     * NumberFormatException and leaves valida false. A number outside 0 to 65535 makes
     * isValidConnection return false. Either way the failure dialog is shown, and it appears only
     * after the connect attempt ends, up to five seconds later.
     */
    private void btTesteActionPerformed(ActionEvent evt) {
        log.debug("btTeste.actionPerformed, event=" + evt);
        String host = txtHost.getText();
        String port = txtPort.getText();
        boolean valida = false;
        try {
            valida = JBossWizardHelper.isValidConnection(host, Integer.valueOf(port));
        } catch (NumberFormatException e) {
            // Porta invalida: nao ha conexao a testar.
        }

        if (valida) {
            JOptionPane.showMessageDialog(null, "Conex\u00E3o OK", "Teste de Conex\u00E3o", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(null, "N\u00E3o foi poss\u00EDvel estabelecer conex\u00E3o.", "Teste de Conex\u00E3o", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * These accessors return null until displayOnce has created the fields. A setter replaces only
     * the field reference, not the component shown in the panel.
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

    public JTextField getTxtNome() {
        return txtNome;
    }

    public void setTxtNome(JTextField txtNome) {
        this.txtNome = txtNome;
    }

    public JTextField getTxtAgentes() {
        return txtAgentes;
    }

    public void setTxtAgentes(JTextField txtAgentes) {
        this.txtAgentes = txtAgentes;
    }
}
