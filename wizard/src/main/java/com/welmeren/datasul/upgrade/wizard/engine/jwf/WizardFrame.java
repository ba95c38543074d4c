/*
 * The configurator's window: the Wizard as its whole content, centered on the screen. Closing it
 * disposes of it, which ends the program once it is the last window.
 */
package com.welmeren.datasul.upgrade.wizard.engine.jwf;

import javax.swing.JFrame;

public class WizardFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    public WizardFrame(Wizard wizard) {
        super("Configurador JBoss");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(wizard);
        pack();
        setLocationRelativeTo(null);
    }
}
