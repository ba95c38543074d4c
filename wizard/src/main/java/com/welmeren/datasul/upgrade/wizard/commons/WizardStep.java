/*
 * Models one wizard step: an id that fixes its order, a display name, the WizardPanel shown for
 * it, completed and enabled flags, and an optional dependency on another step's id. validate
 * recomputes enabled from the dependency's completed flag. The navigation methods scan a step list
 * (Wizard.steps by default) and compare ids, so only id order matters, never list order. getNext
 * and getPrev skip disabled steps, while hasNext and hasPrev count every step.
 */
package com.welmeren.datasul.upgrade.wizard.commons;

import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * POJO por Wizard Step
 */
public class WizardStep {
    private static Logger log = Logger.getLogger(WizardStep.class);
    
    private int id;
    private String nome;
    private WizardPanel panel;
    private boolean completed;
    /**
     * Id of the step that must be completed first. 0 means no dependency, and a negative value
     * makes validate return false.
     */
    private int depends;
    /**
     * Recomputed by validate and read by getNext, getPrev and the list renderer.
     */
    private boolean enabled;
    
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getNome() {
        return nome;
    }
    public void setNome(String nome) {
        this.nome = nome;
    }
    public WizardPanel getPanel() {
        return panel;
    }
    public void setPanel(WizardPanel panel) {
        this.panel = panel;
        // Links the panel back to this step so the panel's hasNext, hasPrev and next can reach it;
        // a null panel gets no back-link.
        if (null != panel) {
            this.panel.setStep(this);
        }
    }
    public boolean isCompleted() {
        return completed;
    }
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
    public int getDepends() {
        return depends;
    }
    public void setDepends(int depends) {
        this.depends = depends;
    }
    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean ready) {
        this.enabled = ready;
    }
    
    /**
     * Verifica se dependencias esta corretas
     */
    public boolean validate(List<WizardStep> steps) {
        
        // false por padrao
        setEnabled(false);
        
        // sem dependencia, habilita e valida
        if (this.getDepends() == 0) {
            // A step with no dependency is always enabled and valid.
            this.setEnabled(true);
            return true;
        }
        
        // tenta validar dependencias se tem
        boolean foundDep = false;
        if (this.getDepends() > 0) {
            for (WizardStep step : steps) {
                // Example: step 2 with depends 1, while step 1 is not completed, finds step 1 but
                // stays disabled and still returns true. Once step 1 is completed, step 2 becomes
                // enabled.
                if (step.getId() == this.getDepends()) {
                    foundDep =  true;

                    for (WizardStep stepDepend : steps) {
                        if (stepDepend.getId() != this.getDepends()) {
                            continue;
                        }

                        if (stepDepend.isCompleted()) {
                            log.info("Enable " + this.getId()+ " because dependency " + this.getDepends());
                            this.setEnabled(true);
                            return true;
                        }
                    }
                }
            }
        }

        // False only when no step in the list has the dependency's id or depends is negative;
        // Wizard's constructor then throws.
        return foundDep;
    }
    
    /**
     * @return proximo passo. Apenas maior e com steuus ready
     */
    public WizardStep getNext() {
        return getNext(Wizard.steps);
    }
    public WizardStep getNext(List<WizardStep> steps) {
        WizardStep next = null;
        
        // Example: from id 2 with enabled ids 1, 3 and 5 this returns 3. It returns null when no
        // enabled step has a higher id.
        for (WizardStep prox : steps) {
            if (!prox.isEnabled()) {
                continue;
            }
            
            if (prox.id > this.id) {
                if (next == null || prox.id < next.id) {
                    next = prox;
                }
            }
        }
        
        return next;
    }
    
    /**
     * @return etapa anterior. Apenas menor e com steuus ready
     */
    public WizardStep getPrev() {
        return getPrev(Wizard.steps);
    }
    public WizardStep getPrev(List<WizardStep> steps) {
        WizardStep prev = null;
        
        for (WizardStep prox : steps) {
            if (!prox.isEnabled()) {
                continue;
            }
            
            // Mirrors getNext: returns the enabled step with the largest id below this one, or
            // null.
            if (prox.id < this.id) {
                if (prev == null || prox.id > prev.id) {
                    prev = prox;
                }
            }
        }
        
        return prev;
    }
    
    /**
     * @return quando tem etapa vindo
     */
    public boolean hasNext() {
        return hasNext(Wizard.steps);
    }
    public boolean hasNext(List<WizardStep> steps) {
        for (WizardStep prox : steps) {
            // Disabled steps count here, so this can be true while getNext returns null.
            if (prox.id > this.id) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * @return quando tem etapa anterior
     */
    public boolean hasPrev() {
        return hasPrev(Wizard.steps);
    }
    public boolean hasPrev(List<WizardStep> steps) {
        for (WizardStep prox : steps) {
            if (prox.id < this.id) {
                return true;
            }
        }
        return false;
    }
}
