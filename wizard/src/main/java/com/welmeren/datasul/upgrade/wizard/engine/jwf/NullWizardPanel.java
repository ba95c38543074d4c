/*
 * Stands in when a step has no panel: Wizard.setPanel shows it when handed null. It displays a
 * fixed, read-only error message in a scrolling text pane. Every navigation and finish check
 * returns false and next returns null, so this panel never itself allows moving forward or
 * finishing.
 */
package com.welmeren.datasul.upgrade.wizard.engine.jwf;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;

public class NullWizardPanel extends WizardPanel {
    public NullWizardPanel() {
        setLayout(new BorderLayout());
        setBorder(new TitledBorder("Etapa inexistente."));
        JTextPane pane = new JTextPane();
        pane.setEditable(false);
        pane.setText("Ocorreu um erro na execu\u00e7\u00e3o do processo ou a etapa atual \u00e9 inv\u00e1lida para a sua execu\u00e7\u00e3o. Em caso de d\u00favidas, entre em contato com a WELMEREN.");
        add(new JScrollPane(pane), BorderLayout.CENTER);
    }

    public void displayOnce() {
    }

    public boolean hasNext() {
        return false;
    }

    public boolean validateNext(List list) {
        return false;
    }

    public WizardPanel next() {
        return null;
    }

    public boolean canFinish() {
        return false;
    }

    public boolean validateFinish(List list) {
        return false;
    }

    public void finish() {
    }
}
