/*
 * The wizard's error box: every message of a list in one modal box, owned by the wizard's Frame or
 * Dialog when it has one.
 */
package com.welmeren.datasul.upgrade.wizard.engine.jwf;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.List;

import javax.swing.JOptionPane;

public class ErrorMessageBox {
    private final Window owner;

    public ErrorMessageBox(Frame owner) {
        this.owner = owner;
    }

    public ErrorMessageBox(Dialog owner) {
        this.owner = owner;
    }

    public ErrorMessageBox() {
        this.owner = null;
    }

    public void showErrorMessages(List list) {
        StringBuilder messages = new StringBuilder();
        for (Object message : list) {
            messages.append(message).append('\n');
        }
        JOptionPane.showMessageDialog(owner, messages.toString().trim(), "Erro", JOptionPane.ERROR_MESSAGE);
    }
}
