package com.welmeren.datasul.upgrade.wizard.engine.jwf;

/**
 * Instances of this interface should be registered
 * in instances of the <code>Wizard</code> class
 * in order to receive notification of events
 */
public interface WizardListener {

	/**
	 * Called when the Wizard wants to know
	 * if it is safe to invoke the {@link #wizardFinished} method.
	 */
	public boolean canFinish(Wizard wizard);

	/**
	 * Called when the Wizard has been finished
	 */
	public void wizardFinished(Wizard wizard);

	/**
	 * Called when the Wizard has been cancelled
	 */
	public void wizardCancelled(Wizard wizard);

	/**
	 * Called when the displayed <code>WizardPanel</code>
	 * changes in a Wizard.
	 */
	public void wizardPanelChanged(Wizard wizard);
}
