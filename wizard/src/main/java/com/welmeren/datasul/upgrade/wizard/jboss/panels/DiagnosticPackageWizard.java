/*
 * Collects system information, JBoss and Datasul configuration files and logs into a staging
 * folder under the temp directory, then zips it to the path in the text field. Widgets are created
 * in displayOnce. The Gerar pacote handler does all the work synchronously, and the "..." button
 * only changes the output path. Each selected checkbox adds one subfolder (Hardware, Java, Datasul
 * or Logs). The staging folder and the temp file are deleted whether or not the zip succeeds.
 */
package com.welmeren.datasul.upgrade.wizard.jboss.panels;

import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper;
import com.welmeren.datasul.upgrade.wizard.jboss.utils.SystemUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.List;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Generate a ZIP with all diagnostic information
 */
public class DiagnosticPackageWizard extends WizardPanel {
	private static Logger log = Logger.getLogger(DiagnosticPackageWizard.class);

	private WizardPanel nextWizard = null;
	private JCheckBox checkPorts;
	private JCheckBox checkDatasul;
	private JCheckBox checkJava;
	private JCheckBox checkLog;
	private JButton btGera;
	private JButton btFile;
	private JCheckBox checkAppServer;
	private JLabel lblArquivo;
	private JTextField txtArquivo;
	private JCheckBox checkHardware;

	public DiagnosticPackageWizard() {
		setLayout(null);		
		setBorder(new TitledBorder("Diagnóstico para Suporte"));
		setPreferredSize(new Dimension(482, 231));
	}

	/**
	 * All controls are created here, so both button handlers rely on displayOnce having run. Each
	 * checkbox starts selected.
	 */
	public void displayOnce() {
		{
			txtArquivo = new JTextField();
			this.add(txtArquivo);
			// A relative default, so FileOutputStream resolves it against the process working
			// directory.
			txtArquivo.setText("DiagnosticoAcme.zip");
			txtArquivo.setBounds(17, 155, 294, 23);
		}
		{
			lblArquivo = new JLabel();
			this.add(lblArquivo);
			lblArquivo.setText("Arquivo de saída:");
			lblArquivo.setBounds(17, 134, 207, 16);
		}
		{
			checkHardware = new JCheckBox();
			this.add(checkHardware);
			checkHardware.setText("Informações de Hardware");
			checkHardware.setBounds(17, 36, 329, 16);
			checkHardware.setSelected(true);
		}
		{
			checkDatasul = new JCheckBox();
			this.add(checkDatasul);
			checkDatasul.setText("Configurações do Datasul");
			checkDatasul.setBounds(17, 59, 329, 16);
			checkDatasul.setSelected(true);
		}
		{
			checkLog = new JCheckBox();
			this.add(checkLog);
			checkLog.setText("Logs");
			checkLog.setBounds(17, 105, 329, 16);
			checkLog.setSelected(true);
		}
		{
			checkJava = new JCheckBox();
			this.add(checkJava);
			checkJava.setText("Configurações do Java e Jboss");
			checkJava.setBounds(17, 82, 329, 16);
			checkJava.setSelected(true);
		}
		{
			btFile = new JButton();
			this.add(btFile);
			btFile.setText("...");
			btFile.setBounds(317, 155, 20, 23);
			btFile.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					btFileActionPerformed(evt);
				}
			});
		}
		{
			btGera = new JButton();
			this.add(btGera);
			btGera.setText("Gerar pacote");
			btGera.setBounds(17, 192, 115, 23);
			btGera.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					btGeraActionPerformed(evt);
				}
			});
		}
	}

	@Override
	public boolean validateNext(List list) {
		return super.validateNext(list);
	}

	@Override
	public boolean canFinish() {
		// Finishing is allowed once the instance step is completed, the same rule as the other
		// panels.
		return Wizard.stepCompleted(JBossWizardHelper.INSTANCE_STEP);
	}
	
	@Override
	public boolean validateFinish(List list) {
		return true;
	}

	@Override
	public void finish() {
	}

	private void btGeraActionPerformed(ActionEvent evt) {
		log.debug("btGera.actionPerformed, event=" + evt);

		File tmp = null;
		File pktDir = null;
		try {
			// The temp file provides both the temp directory and a unique base name. For example,
			// "acme123.txt" becomes the staging folder "acme123", the text before the first dot.
			tmp = File.createTempFile("acme", ".txt");
			File tmpDir = tmp.getParentFile();
			log.info("Temporary dir -> " + tmpDir.getAbsolutePath());
			pktDir = new File(tmpDir, tmp.getName().split("\\.")[0]);
			pktDir.mkdir();

			if (checkHardware.isSelected()) {
				File hardware = new File(pktDir, "Hardware");
				hardware.mkdir();
				SystemUtils utils = new SystemUtils();
				FileWriter out = new FileWriter(new File(hardware, "general.txt"));
				out.write(utils.toString());
				out.close();
				
				// msinfo32 runs only on Windows, inside the Hardware folder, so its relative
				// report name lands there. waitFor blocks the event thread until it exits.
				if (utils.osName.toLowerCase().contains("windows")) {
					Process proc = Runtime.getRuntime().exec("msinfo32 /Report general_msinfo32.txt", null, hardware);
					try {
						log.info("msinfo32 returned " + proc.waitFor());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			if (checkJava.isSelected()) {
				File java = new File(pktDir, "Java");
				java.mkdir();

				// Both datasource files are requested regardless of which database the instance
				// uses.
				JBossWizardHelper.copyFileOfInstance("progress-ds.xml", java);
				JBossWizardHelper.copyFileOfInstance("oracle-ds.xml", java);

				JBossWizardHelper.copyFileOfInstanceSon("conf", "josso-agent-config.xml", java);
				JBossWizardHelper.copyFileOfInstanceSon("conf", "josso-gateway-config.xml", java);
				JBossWizardHelper.copyFileOfInstanceSon("conf", "josso-config.xml", java);

				JBossWizardHelper.copyFileOfServerSon("binding", "ports-bindings.xml", java);

				JBossWizardHelper.copyFileOfServerSon("bin", "run.bat", java);
				JBossWizardHelper.copyFileOfServerSon("bin", "service-8080.bat", java);
				JBossWizardHelper.copyFileOfServerSon("bin", "service-8180.bat", java);
				JBossWizardHelper.copyFileOfServerSon("bin", "service-8280.bat", java);
				JBossWizardHelper.copyFileOfServerSon("bin", "service-8380.bat", java);
				JBossWizardHelper.copyFileOfServerSon("bin", "service-8480.bat", java);
				JBossWizardHelper.copyFileOfServerSon("bin", "service-8580.bat", java);
			}

			if (checkDatasul.isSelected()) {
				File datasul = new File(pktDir, "Datasul");
				datasul.mkdir();
				
				JBossWizardHelper.copyFileOfInstanceSon("conf", "datasul_framework.properties", datasul);
				JBossWizardHelper.copyFileOfInstanceSon("conf", "startup-state.xml", datasul);
			}

			if (checkLog.isSelected()) {
				File logs = new File(pktDir, "Logs");
				logs.mkdir();
				
				JBossWizardHelper.copyFileOfInstance("services-config.xml", logs);
				JBossWizardHelper.copyFileOfInstance("jboss-log4j.xml", logs);

				File logDir = JBossWizardHelper.getInstanceSon("log");
				if (logDir.isDirectory()) {
					// Only the top-level entries of the log directory are passed to copyFile.
					for (File f : logDir.listFiles()) {
						JBossWizardHelper.copyFile(f, new File(logs, f.getName()));
					}
				}
			}
			
			log.info("Diagnostic Packer Directory -> " + pktDir.getAbsolutePath());
			
			// The output is opened only after staging is complete; closing zos also closes fos.
			FileOutputStream fos = new FileOutputStream(txtArquivo.getText());
			ZipOutputStream zos = new ZipOutputStream(fos);
			try {
				// pktDir is passed both as the tree to add and as the base directory.
				JBossWizardHelper.recursiveAddZip(pktDir, zos, pktDir);
				zos.finish();
			} finally {
				// Closing in finally releases the output file even when adding entries fails.
				zos.close();
			}
			
			JOptionPane.showMessageDialog(null, "O arquivo '" + txtArquivo.getText() + "' foi criado com sucesso.");
		} catch (Exception e) {
			// On any failure an error is shown and the success dialog is skipped; cleanup still
			// runs.
			JBossWizardHelper.showError(e);
			e.printStackTrace();
		} finally {
			// A pasta de trabalho e o arquivo temporario nao ficam no diretorio temporario.
			if (pktDir != null) {
				// The null checks cover a failure before createTempFile or before the folder name
				// is computed.
				deleteTree(pktDir);
			}
			if (tmp != null) {
				tmp.delete();
			}
		}
	}

	/**
	 * Deletes depth first, because File.delete cannot remove a non-empty directory. listFiles
	 * returns null for a plain file, which ends the recursion.
	 */
	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}

	private void btFileActionPerformed(ActionEvent evt) {
		log.debug("btFile.actionPerformed, event=" + evt);

		// The chooser starts in the working directory. Cancelling gives null and leaves the
		// current path unchanged.
		File output = JBossWizardHelper.chooseFileSave(new File("."), "Escolha um arquivo para salvar o ZIP de diagnóstico");
		if (output != null) {
			txtArquivo.setText(output.getAbsolutePath());
		}
	}
}
