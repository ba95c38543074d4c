/*
 * Created by Wizard.start and handed to the first panel and to each panel reached through next, so
 * that those panels can share information. Nothing is shared through it yet.
 */
package com.welmeren.datasul.upgrade.wizard.engine.jwf;

public class WizardContext {
}
