/*
 * Base class for each step's page. Wizard calls display when the panel becomes current, and asks
 * hasNext, hasPrev, canFinish and hasHelp to set its buttons. The default navigation answers come
 * from the linked WizardStep and the shared Wizard.steps list, so setStep must have been called;
 * WizardStep.setPanel does this. Subclasses supply displayOnce and the three finish methods, while
 * validateNext and next find the next enabled step by id.
 */
package com.welmeren.datasul.upgrade.wizard.engine.jwf;

import com.welmeren.datasul.upgrade.wizard.Main;
import com.welmeren.datasul.upgrade.wizard.commons.WizardStep;

import java.util.List;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * A <code>WizardPanel</code> represents a single step in the Wizard.
 *
 * The {@link #displayOnce} method is called from {@link #display}, but just once,
 * guarded by the <code>displayed</code> variable.
 *
 * The {@link #getWizardContext} returns the {@link WizardContext} object
 * set by the {@link Wizard}, which can be used to share information
 * between wizard panels.
 *
 * @see Wizard
 * @see WizardContext
 */
public abstract class WizardPanel extends JPanel {
    private static Logger log = Logger.getLogger(WizardPanel.class);

    /**
     * Public and never reset here, so display skips displayOnce for the rest of this instance's
     * life unless other code clears it.
     */
    public boolean displayed;

    private WizardStep step;
    protected WizardContext wizardContext;

    /**
     * Final, so subclasses cannot change how the context is stored. It is callable from Wizard in
     * this package.
     */
    protected final void setWizardContext(WizardContext wizardContext) {
        this.wizardContext = wizardContext;
    }

    /**
     * Called by {@link Wizard} when this panel is shown; invokes
     * {@link #displayOnce} on the first call only.
     */
    public void display() {
        log.info(this.getName() + " : display() called");
        // The flag is set only after displayOnce returns, so if displayOnce throws, the next
        // display tries again.
        if(!this.displayed) {
            this.displayOnce();
        }
        this.displayed = true;
    }

    public abstract void displayOnce();

    /**
     * Returns true if this panel has a Next button to move forward, or false
     * otherwise.
     *
     * @return true if this panel has a Next button to move forward, or false
     *         otherwise.
     */
    public boolean hasNext() {
        // Counts any later step, enabled or not, so Next can be enabled while validateNext still
        // refuses.
        return getStep().hasNext();
    }

    /**
     * Returns true if this panel has a Back button to move backward, or false
     * otherwise.
     *
     * @return true if this panel has a Back button to move backward, or false
     *         otherwise.
     */
    public boolean hasPrev() {
        return getStep().hasPrev();
    }

    /**
     * Validates this panel when Next button is being pressed. This method
     * is called before calling next(); problems are added to the
     * list.
     *
     * @return true if there is an enabled next step in the wizard
     *         sequence, or false otherwise.
     */
    public boolean validateNext(List list) {
        WizardStep nextStep = step.getNext(Wizard.steps);
        if (nextStep == null) {
            // The message goes into the caller's list, and Wizard shows it in its error box.
            list.add("Não foi possível avançar para o próximo passo. Verificar dados.");
            return false;
        }
        return true;
    }

    /**
     * Returns the next panel to show, after this panel next button is pressed. It
     * is called after validateNext() method is called and returns true.
     *
     * @return the panel of the next enabled step.
     */
    public WizardPanel next() {
        // Relies on validateNext having just found a step. The panel returned can be null, and
        // Wizard then shows NullWizardPanel.
        WizardStep nextStep = step.getNext(Wizard.steps);
        return nextStep.getPanel();
    }

    public abstract boolean canFinish();

    public abstract boolean validateFinish(List list);

    public abstract void finish();

    public boolean hasHelp() {
        return true;
    }

    public void help() {
        // ajuda online
        BareBonesBrowserLaunch.openURL(Main.HELP_URL);
    }

    public final WizardContext getWizardContext() {
        return wizardContext;
    }

    public WizardStep getStep() {
        return step;
    }

    public void setStep(WizardStep step) {
        this.step = step;
    }
}
