/*
 * Helpers that copy the sample installation to a temporary folder, start the wizard as Main builds
 * it, read private panel fields, find the panel on show and jump to a step. atInstanceStep and
 * pastInstanceStep build on startedWizard, each adding the clicks for one more step, so a test can
 * begin at the depth it needs.
 */
package com.welmeren.datasul.upgrade.wizard;

import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/** Drives the configurator as a user would, headless, on a copy of the sample installation. */
final class WizardTestSupport {

    private WizardTestSupport() {
    }

    /**
     * Files.walk lists each directory before its contents, so a directory is created empty before
     * its files are copied into it. The root maps onto the new temp folder, which REPLACE_EXISTING
     * may overwrite while that folder is still empty. The source path is resolved against the
     * working directory.
     */
    static File copyOfSample() throws IOException {
        Path from = new File("../stubs/jboss").toPath();
        Path to = Files.createTempDirectory("jboss");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return to.toFile();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the owner's own class, not at its superclasses, and
        // throws NoSuchFieldException for an unknown name. The cast is unchecked, so a wrong type
        // fails with ClassCastException at the caller.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    static WizardPanel current(Wizard wizard) {
        // This relies on the wizard using a BorderLayout whose center holds the step on show.
        return (WizardPanel) ((BorderLayout) wizard.getLayout()).getLayoutComponent(BorderLayout.CENTER);
    }

    static WizardPanel show(Wizard wizard, int step) {
        // Steps are numbered from 1 and list indices from 0, so step 6 selects index 5. The
        // returned panel is whatever that selection put in the center.
        Wizard.listSteps.setSelectedIndex(step - 1);
        return current(wizard);
    }

    static Wizard startedWizard() throws Exception {
        Wizard wizard = Main.createWizard();
        wizard.start();
        return wizard;
    }

    /** Terms accepted, the JBoss folder and database chosen: the instance step is shown. */
    static Wizard atInstanceStep(File jboss, String database) throws Exception {
        Wizard wizard = startedWizard();
        ((JCheckBox) field(current(wizard), "accept")).setSelected(true);
        wizard.getNextButton().doClick(0);
        WizardPanel directory = current(wizard);
        ((JTextField) field(directory, "txtDiretorio")).setText(jboss.getPath());
        ((JRadioButton) field(directory, database.equals("Oracle") ? "radioOracle" : "radioProgress")).setSelected(true);
        wizard.getNextButton().doClick(0);
        return wizard;
    }

    /** And the instance chosen: steps 4 to 11 are enabled, the ports step is shown. */
    static Wizard pastInstanceStep(File jboss, String database, String instance) throws Exception {
        Wizard wizard = atInstanceStep(jboss, database);
        ((JComboBox<?>) field(current(wizard), "comboInstance")).setSelectedItem(instance);
        wizard.getNextButton().doClick(0);
        return wizard;
    }
}
