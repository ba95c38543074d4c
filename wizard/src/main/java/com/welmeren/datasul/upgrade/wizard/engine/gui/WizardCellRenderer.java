/*
 * Renders each step in the step list as "id. name" inside a dark gray line border, coloring it by
 * the step's enabled, completed and selected state. Values that are not steps, and disabled steps,
 * come back with the component disabled.
 */
package com.welmeren.datasul.upgrade.wizard.engine.gui;

import com.welmeren.datasul.upgrade.wizard.commons.WizardStep;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class WizardCellRenderer extends DefaultListCellRenderer {
    
    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        // Passing false for selection and focus keeps the default highlight off, so only the
        // colors set below mark a selected row.
        Component comp = super.getListCellRendererComponent(list, value, index, false, false);

        setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.darkGray), new EmptyBorder(4, 4, 4, 5)));
        if (value instanceof WizardStep) {
            WizardStep p = (WizardStep)value;
            setText(p.getId() + ". " + p.getNome());
            
            if (p.isEnabled()) {
                if (isSelected) {
                    // Only enabled steps get selected colors; a selected disabled step looks the
                    // same as an unselected one.
                    comp.setForeground(Color.lightGray);
                    comp.setBackground(Color.gray);
                }
                else {
                    if (p.isCompleted()) {
                        comp.setBackground(Color.lightGray);
                        comp.setForeground(Color.black);
                    }
                    else {
                        comp.setForeground(Color.black);
                    }
                }
                
                comp.setEnabled(true);
                return comp;
            }
            else {
                // Disabled steps fall through to setEnabled(false) below, like values that are not
                // steps.
                comp.setForeground(Color.green);
            }
        }
        
        comp.setEnabled(false);
        return comp;
    }
}
