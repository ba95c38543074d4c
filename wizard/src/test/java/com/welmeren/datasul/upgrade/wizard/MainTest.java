/*
 * Tests the wizard as Main builds it. The tests cover the eleven steps and their enabled state
 * after start, how Next, Back and the step list move only between enabled steps, and that Help
 * passes Main.HELP_URL to the system's browser command.
 */
package com.welmeren.datasul.upgrade.wizard;

import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.current;
import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.field;
import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.startedWizard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.welmeren.datasul.upgrade.wizard.commons.WizardStep;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.InstallationDirectoryWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.TermosWizard;

import java.awt.HeadlessException;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.junit.Test;

public class MainTest {

    @Test
    public void startListsTheElevenStepsWithOnlyTheTermsEnabled() throws Exception {
        Wizard wizard = startedWizard();

        List<WizardStep> steps = wizard.getSteps();
        assertEquals(11, steps.size());
        for (int i = 0; i < 11; i++) {
            assertEquals(i + 1, steps.get(i).getId());
            // After start only step 1 (the terms) is enabled. The others become enabled as Next
            // moves forward.
            assertEquals(i == 0, steps.get(i).isEnabled());
        }
        // The list renderer shows "id. name", so the sixth entry, id 6, appears as "6. Conexões
        // com Bancos".
        JLabel cell = (JLabel) Wizard.listSteps.getCellRenderer().getListCellRendererComponent(Wizard.listSteps, steps.get(5), 5, false, false);
        assertEquals("6. Conexões com Bancos", cell.getText());
        assertTrue(current(wizard) instanceof TermosWizard);
        assertSame(steps.get(0), Wizard.listSteps.getSelectedValue());
        assertTrue(wizard.getNextButton().isEnabled());
        assertFalse(wizard.getBackButton().isEnabled());
        // Finish stays disabled because the instance step has not been completed yet.
        assertFalse(wizard.getFinishButton().isEnabled());
    }

    @Test
    public void nextNeedsTheTermsAndMovesOnlyBetweenEnabledSteps() throws Exception {
        Wizard wizard = startedWizard();
        TermosWizard termos = (TermosWizard) current(wizard);

        List<String> errors = new ArrayList<String>();
        assertFalse(termos.validateNext(errors));
        assertEquals(Arrays.asList("Por gentileza concordar com o Aviso antes de prosseguir."), errors);
        // Without "Concordo", Next ends in the error box and stays.
        assertThrows(HeadlessException.class, () -> wizard.getNextButton().doClick(0));
        // In a headless test, showing the error box throws HeadlessException. The wizard must
        // still stay on the terms panel.
        assertSame(termos, current(wizard));

        ((JCheckBox) field(termos, "accept")).setSelected(true);
        wizard.getNextButton().doClick(0);
        assertTrue(current(wizard) instanceof InstallationDirectoryWizard);
        assertTrue(wizard.getStepById(2).isEnabled());

        // Index 3 is step 4 (Ports), which is still disabled, so the selection must go back to
        // step 2.
        Wizard.listSteps.setSelectedIndex(3);
        assertTrue("a disabled step is refused", current(wizard) instanceof InstallationDirectoryWizard);
        assertEquals(wizard.getStepById(2), Wizard.listSteps.getSelectedValue());

        wizard.getBackButton().doClick(0);
        assertSame(termos, current(wizard));
        // Index 1 is step 2, enabled by the earlier Next, so selecting it in the list moves there
        // directly.
        Wizard.listSteps.setSelectedIndex(1);
        assertTrue(current(wizard) instanceof InstallationDirectoryWizard);
    }

    @Test
    public void helpOpensTheGuideInTheSystemsBrowser() throws Exception {
        // Without a desktop browser, BareBonesBrowserLaunch runs xdg-open on systems other than
        // Windows or macOS, so the test runs only on Linux.
        assumeTrue(System.getProperty("os.name").toLowerCase().contains("linux"));
        // A stand-in xdg-open, on the PATH that the pom gives the tests, notes the address it is given.
        File bin = new File("target/test-bin");
        bin.mkdirs();
        File opened = new File(bin, "opened");
        opened.delete();
        File browser = new File(bin, "xdg-open");
        // The script writes its first argument, the address, into the "opened" file.
        Files.write(browser.toPath(), ("#!/bin/sh\necho \"$1\" > '" + opened.getAbsolutePath() + "'\n").getBytes(StandardCharsets.UTF_8));
        browser.setExecutable(true);

        startedWizard().getHelpButton().doClick(0);

        // The browser command runs as a separate process, so the test polls up to 100 times at 100
        // ms intervals, about ten seconds, until the file has content.
        for (int i = 0; i < 100 && opened.length() == 0; i++) {
            Thread.sleep(100);
        }
        // trim removes the newline that echo adds after the address.
        assertEquals(Main.HELP_URL, new String(Files.readAllBytes(opened.toPath()), StandardCharsets.UTF_8).trim());
    }
}
