/*
 * Keeps list selection on rows whose position is true in JBossWizardHelper.enabledFlags. A request
 * for a false row moves to the nearest true row in the direction of travel. Only index0 is used,
 * so the selection is always a single row.
 */
package com.welmeren.datasul.upgrade.wizard.engine.gui;

import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper;

import javax.swing.DefaultListSelectionModel;

public class WizardSelectionModel extends DefaultListSelectionModel {

    private static final long serialVersionUID = 1L;
    
    @Override
    public void setSelectionInterval(int index0, int index1) {
        
        if (JBossWizardHelper.enabledFlags[index0]) {
            super.setSelectionInterval(index0, index0);
        }
        else {
            // analisando para frente
            if (this.getAnchorSelectionIndex() < index0) {
                // When moving down from the anchor, this takes the first true row at or after
                // index0. If there is none, the selection is left unchanged.
                for (int i=index0; i<JBossWizardHelper.enabledFlags.length; i++) {
                    if (JBossWizardHelper.enabledFlags[i]) {
                        super.setSelectionInterval(i, i);
                        return;
                    }
                }
            }
            // quando estar para tras
            else {
                // When moving up, or staying on the anchor, this scans back toward row 0 the same
                // way.
                for (int i=index0; i>=0; i--) {
                    if (JBossWizardHelper.enabledFlags[i]) {
                        super.setSelectionInterval(i, i);
                        return;
                    }
                }
            }
        }
    }
}
