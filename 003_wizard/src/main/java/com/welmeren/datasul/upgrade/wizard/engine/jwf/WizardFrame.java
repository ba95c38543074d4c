/*
 * Declares an empty class with no fields or methods.
 */
package com.welmeren.datasul.upgrade.wizard.engine.jwf;

public class WizardFrame {
}
