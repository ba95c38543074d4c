/*
 * Shows the opening notice in a read-only scrolling pane, with a "Concordo" checkbox underneath.
 * Next passes only while the box is ticked, which marks the step completed and redraws the step
 * list. next() stores "termos" = "aceito" and disables the checkbox, so the acceptance cannot be
 * withdrawn afterwards. Finishing is never offered from this panel.
 */
package com.welmeren.datasul.upgrade.wizard.jboss.panels;

import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Este painel é responsável por exibir os termos iniciais para execução do
 * Wizzard
 * 
 * 
 */
public class TermosWizard extends WizardPanel {

	private static Logger log = Logger.getLogger(TermosWizard.class);

	/**
	 * Texto com a licença do programa
	 */
	private String license = "Seja bem-vindo ao Configurador JBoss.\r\n\r\n"
			+ "Para que as configurações sejam mais eficazes, sugerimos que o Configurador seja aberto a partir do servidor a ser configurado.\r\n"
			+ "Para que não haja qualquer tipo de dúvidas e o processo seja executado da melhor forma possível, será necessária a leitura do Guia de Configuração do Datasul. \r\n\r\n"
			+ "Atenção! Este programa altera seus arquivos de configuração do servidor de aplicação e da sessão do produto.\r\n"
			+ "Por este motivo, sugerimos que as configurações sejam feitas primeiramente em sua base ou instância de testes.\r\n\r\n"
			+ "Você deve concordar com este passo antes de continuar.";

	private JCheckBox accept = new JCheckBox();

	/**
	 * Próximo da pilha
	 */
	@SuppressWarnings("unused")
	private final WizardPanel nextWizard = new InstallationDirectoryWizard();

	public TermosWizard() {

		// BorderLayout puts the notice in the centre, where it takes the extra space, and the
		// checkbox row at the bottom.
		setLayout(new BorderLayout());
		setBorder(new TitledBorder("Configurador JBoss"));

		JTextPane pane = new JTextPane();
		pane.setEditable(false);
		pane.setText(license);
		add(new JScrollPane(pane), BorderLayout.CENTER);

		JPanel panel = new JPanel();
		panel.add(new JLabel("Concordo"));
		panel.add(accept);
		// The listener only logs. Acceptance is read directly from accept.isSelected() in
		// validateNext.
		accept.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				acceptActionPerformed(evt);
			}
		});

		add(panel, BorderLayout.SOUTH);
	}

	@Override
	public void displayOnce() {

	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean validateNext(List list) {
		// An unticked box adds the message to the caller's list and blocks Next without consulting
		// the superclass.
		if (!accept.isSelected()) {
			list.add("Por gentileza concordar com o Aviso antes de prosseguir.");
			return false;
		}
		// Completion is recorded before the redraw so the step list reflects it immediately.
		getStep().setCompleted(true);
		Wizard.redrawList();
		return super.validateNext(list);
	}

	@Override
	public WizardPanel next() {
		// Records acceptance in the shared helper store under the key "termos".
		JBossWizardHelper.getInstance().put("termos", "aceito");
		accept.setEnabled(false);
		return super.next();
	}

	@Override
	public boolean canFinish() {
		// This step can never finish the wizard, and validateFinish agrees by returning false.
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean validateFinish(List list) {
		return false;
	}

	@Override
	public void finish() {
		// Do nothing
	}

	/**
	 * Only writes a debug log line for each checkbox click; it changes no state.
	 */
	private void acceptActionPerformed(ActionEvent evt) {
		log.debug("accept.actionPerformed, event=" + evt);

	}

}
