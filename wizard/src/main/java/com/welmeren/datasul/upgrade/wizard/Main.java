/*
 * Starts the configurator: the eleven steps in id order, each with its panel, steps 2 and 3 each
 * depending on the step before and steps 4 to 11 on the instance step; the Wizard over them with
 * the program's own listener, shown in a WizardFrame and started on the first step.
 */
package com.welmeren.datasul.upgrade.wizard;

import static com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper.*;

import com.welmeren.datasul.upgrade.wizard.commons.WizardStep;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardFrame;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardListener;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.AppServerWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.DatasourceWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.DiagnosticPackageWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.EnvironmentWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.InstallationDirectoryWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.JBossConsoleLogWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.JBossFileLogWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.LicenseServerWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.PortsWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.ServerInstanceWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.TermosWizard;

import java.util.ArrayList;
import java.util.List;

public class Main {

    /** Endereço do Guia de Configuração, aberto pelo botão Ajuda. */
    public static final String HELP_URL = "http://www.welmeren.com/";

    public static void main(String[] args) throws Exception {
        Wizard wizard = createWizard();
        new WizardFrame(wizard).setVisible(true);
        wizard.start();
    }

    /**
     * @return o Wizard sobre as onze etapas, com o listener do configurador
     */
    public static Wizard createWizard() throws Exception {
        List<WizardStep> steps = new ArrayList<WizardStep>();
        steps.add(step(START_STEP, "Termos", 0, new TermosWizard()));
        steps.add(step(DIRECTORY_STEP, "Diretório JBoss", START_STEP, new InstallationDirectoryWizard()));
        steps.add(step(INSTANCE_STEP, "Instância", DIRECTORY_STEP, new ServerInstanceWizard()));
        steps.add(step(PORTS_STEP, "Portas", INSTANCE_STEP, new PortsWizard()));
        steps.add(step(LICENSESERVER_STEP, "Servidor de Licenças", INSTANCE_STEP, new LicenseServerWizard()));
        steps.add(step(DATASOURCE_STEP, "Conexões com Bancos", INSTANCE_STEP, new DatasourceWizard()));
        steps.add(step(APPSERVER_STEP, "AppServer", INSTANCE_STEP, new AppServerWizard()));
        steps.add(step(ENVIRONMENT_STEP, "Sessão", INSTANCE_STEP, new EnvironmentWizard()));
        steps.add(step(LOG_STEP, "Log (Arquivo)", INSTANCE_STEP, new JBossFileLogWizard()));
        steps.add(step(LOG_CONSOLE_STEP, "Log (Console)", INSTANCE_STEP, new JBossConsoleLogWizard()));
        steps.add(step(DIAGNOSTIC_STEP, "Diagnóstico", INSTANCE_STEP, new DiagnosticPackageWizard()));

        Wizard wizard = new Wizard(steps);
        wizard.addWizardListener(new JBossWizardListener());
        return wizard;
    }

    private static WizardStep step(int id, String nome, int depends, WizardPanel panel) {
        WizardStep step = new WizardStep();
        step.setId(id);
        step.setNome(nome);
        step.setDepends(depends);
        step.setPanel(panel);
        return step;
    }
}
