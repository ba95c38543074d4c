/*
 * No-op cancel, finish and panel-change callbacks; subclasses still supply canFinish.
 */
package com.welmeren.datasul.upgrade.wizard.engine.jwf;

public abstract class WizardAdapter implements WizardListener {
    public void wizardCancelled(Wizard wizard) {
    }

    public void wizardFinished(Wizard wizard) {
    }

    public void wizardPanelChanged(Wizard wizard) {
    }
}
