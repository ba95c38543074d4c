/*
 * Lays out the wizard: the step list on the left, the current step's WizardPanel in the center,
 * and Back, Next, Finish, Cancel and Help buttons below. The steps and the list live in static
 * fields, so WizardStep's no-argument navigation and the static helpers all read the most recently
 * built wizard. The constructor validates every step's dependency and throws if one is invalid.
 * start must be called before any button or list event, because it creates the context and history
 * and shows the first panel. All navigation goes through setPanel, and updateList then puts the
 * list selection back on the current step.
 */
package com.welmeren.datasul.upgrade.wizard.engine.jwf;

import com.welmeren.datasul.upgrade.wizard.commons.WizardStep;
import com.welmeren.datasul.upgrade.wizard.engine.gui.WizardCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/**
 * Wizard Engine
 */
public class Wizard extends JPanel implements ActionListener {
    private static Logger log = Logger.getLogger(Wizard.class);

    public static final String BACK_I18N    = "BACK_I18N";
    public static final String NEXT_I18N    = "NEXT_I18N";
    public static final String FINISH_I18N  = "FINISH_I18N";
    public static final String CANCEL_I18N  = "CANCEL_I18N";

    /**
     * Static so that redrawList can repaint it without an instance; init assigns it.
     */
    public static JList listSteps;
    
    public static final String HELP_I18N = "HELP_I18N";
    public static final Dimension WIZARD_WINDOW_SIZE = new Dimension(640, 440);
    private final JButton backButton        = new JButton("<< Anterior");
    private final JButton nextButton        = new JButton("Próximo >>");
    private final JButton finishButton      = new JButton("Finalizar");
    private final JButton cancelButton      = new JButton("Cancelar");
    private final JButton helpButton        = new JButton("Ajuda");

    /**
     * Keyed by the listener itself, so adding the same listener twice registers it once.
     * Notification order follows the HashMap, not registration order.
     */
    private final HashMap listeners         = new HashMap();
    
    /**
     * Shared by every WizardStep navigation call that takes no list. It is replaced whenever a
     * Wizard is constructed or setSteps is called.
     */
    public static java.util.List<WizardStep> steps;
    
    /**
     * Created by start and pushed by next. back does not pop it; it moves by step id instead.
     */
    private Stack previous                  = null;
    private WizardPanel current             = null;
    /**
     * Created by start and handed to the first panel and to each panel reached through next, so
     * those panels share data.
     */
    private WizardContext ctx               = null;

    /**
     * Construtor padrao, informando quais os steps validos
     * 
     * @param steps
     */
    public Wizard(java.util.List<WizardStep> steps) throws Exception {
        Wizard.steps = steps;
        init();
    }

    private void init() throws Exception {
        nextButton.addActionListener(Wizard.this);
        backButton.addActionListener(Wizard.this);
        finishButton.addActionListener(Wizard.this);
        cancelButton.addActionListener(Wizard.this);
        helpButton.addActionListener(Wizard.this);
        // All buttons start disabled; updateButtons enables them once start shows a panel.
        nextButton.setEnabled(false);
        backButton.setEnabled(false);
        finishButton.setEnabled(false);
        cancelButton.setEnabled(false);
        helpButton.setEnabled(false);
        setLayout(new BorderLayout());

        JPanel navButtons = new JPanel();
        navButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        navButtons.add(backButton);
        navButtons.add(nextButton);
        navButtons.add(finishButton);

        JPanel cancelButtons = new JPanel();
        cancelButtons.setLayout(new FlowLayout(FlowLayout.LEFT));
        cancelButtons.add(cancelButton);
        cancelButtons.add(helpButton);

        // dependencia invalida ?
        for (WizardStep step : getSteps()) {
            // validate also sets each step's enabled flag, so this loop both checks dependencies
            // and primes the enabled states before the list first paints. A dependency id that
            // matches no step aborts construction.
            if (!step.validate(getSteps())) {
                log.error("Dependencia invalida no componente " + step.getNome());
                throw new Exception("Dependencia invalida no componente " + step.getId());
            }
        }
        
        JLabel passos = new JLabel("Etapas de Configuração");
        passos.setBorder(new EmptyBorder(4, 20, 4, 4));
        // The model copies the list's elements, so later additions or removals are not shown.
        // Changes to a step's flags do show, because the renderer reads them on each repaint.
        ListModel listaPassosModel = new DefaultComboBoxModel(steps.toArray());

        listSteps = new JList();
        listSteps.setMinimumSize(new Dimension(180, 400));
        listSteps.setPreferredSize(new Dimension(180, 400));
        listSteps.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listSteps.setCellRenderer(new WizardCellRenderer());
        
        listSteps.setModel(listaPassosModel);
        // Selected before the listener below is added, so this first selection does not trigger a
        // panel change.
        listSteps.setSelectedIndex(0);
        listSteps.setEnabled(true);

        JPanel painelPassos = new JPanel();
        painelPassos.setLayout(new BorderLayout());
        painelPassos.add(passos, BorderLayout.NORTH);
        painelPassos.add(listSteps, BorderLayout.CENTER);
        this.add(painelPassos, BorderLayout.WEST);
        
        listSteps.addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent evt) {
                        listStepsValueChanged(evt);
                    }
                }
            );
        
        JPanel buttons = new JPanel();
        buttons.setLayout(new BorderLayout());
        buttons.add(navButtons, BorderLayout.EAST);
        buttons.add(cancelButtons, BorderLayout.WEST);

        add(buttons, BorderLayout.SOUTH);
        setMinimumSize(WIZARD_WINDOW_SIZE);
        setPreferredSize(WIZARD_WINDOW_SIZE);
    }

    public void addWizardListener(WizardListener listener) {
        listeners.put(listener, listener);
    }

    public void removeWizardListener(WizardListener listener) {
        listeners.remove(listener);
    }

    public void start(WizardPanel wp) {
        // Calling start again discards the history and the old context, so later panels share a
        // new context.
        this.previous = new Stack();
        this.ctx = new WizardContext();
        wp.setWizardContext(ctx);
        setPanel(wp);

        updateList();
        updateButtons();
    }
    
    public void start() {
        // Starts at the first step in list order, which is not necessarily the lowest id, and
        // requires a non-empty list.
        this.start(Wizard.steps.get(0));
    }
    
    public void start(WizardStep ws) {
        this.start(ws.getPanel());
    }

    public void actionPerformed(ActionEvent ae) {
        String ac = ae.getActionCommand();
        // Matches the action command, which for these buttons defaults to their label text, so two
        // buttons with the same label would both run the first matching action.
        if (getBackButton().getText().equals(ac))
            back();
        else if (getNextButton().getText().equals(ac))
            next();
        else if (getFinishButton().getText().equals(ac))
            finish();
        else if (getCancelButton().getText().equals(ac))
            cancel();
        else if (getHelpButton().getText().equals(ac))
            help();
    }

    private void setPanel(WizardStep ws) {
        this.setPanel(ws.getPanel());
    }
    private void setPanel(WizardPanel wp) {

        if (null != current) {
            remove(current);
        }

        current = wp;
        if (null == current) {
            // A step without a panel shows NullWizardPanel instead of leaving the center empty.
            current = new NullWizardPanel();
        }

        add(current, BorderLayout.CENTER);
        Iterator iter = listeners.values().iterator();
        while (iter.hasNext()) {
            WizardListener listener = (WizardListener)iter.next();
            // Listeners are told of the change before the new panel's display runs.
            listener.wizardPanelChanged(this);
        }

        setVisible(true);
        revalidate();
        updateUI();
        // display runs displayOnce only the first time a given panel instance is shown.
        current.display();
        updateButtons();
    }

    private void updateList() {
        // Moves the selection back to the current step. After a click on a disabled step, this
        // undoes the highlighted row.
        listSteps.setSelectedValue(current.getStep(), true);
        listSteps.validate();
        listSteps.repaint();
    }

    private void updateButtons() {

        cancelButton.setEnabled(true);
        helpButton.setEnabled(current.hasHelp());
        backButton.setEnabled(current.hasPrev());
        nextButton.setEnabled(current.hasNext());
        finishButton.setEnabled(current.canFinish());
    }

    private void back() {
        // Goes to the enabled step with the next lower id.
        setPanel(current.getStep().getPrev());
        updateButtons();
        updateList();
    }

    private void next() {
        ArrayList list = new ArrayList();
        // Validation adds its problems to list, and they are shown together on failure. current is
        // pushed onto the history only on success.
        if (current.validateNext(list)) {
            previous.push(current);
            WizardPanel wp = current.next();
            if (null != wp) {
                // A null panel is passed on to setPanel, which shows NullWizardPanel.
                wp.setWizardContext(ctx);
            }

            setPanel(wp);
            updateButtons();
            updateList();
        }
        else {
            showErrorMessages(list);
        }
    }

    private void finish() {
        boolean canFinish = true;
        Iterator iter = listeners.values().iterator();
        // Every listener is asked, even after one refuses, so each one receives its canFinish
        // call.
        while (iter.hasNext()) {
            WizardListener listener = (WizardListener)iter.next();
            if (!listener.canFinish(this)) {
                canFinish = false;
            }
        }

        if (canFinish) {
            ArrayList list = new ArrayList();
            // Panel validation runs only after all listeners agree, and wizardFinished is sent
            // only after the panel's finish returns.
            if (current.validateFinish(list)) {
                current.finish();
                iter = listeners.values().iterator();
                while (iter.hasNext()) {
                    WizardListener listener = (WizardListener)iter.next();
                    listener.wizardFinished(this);
                }
            }
            else {
                showErrorMessages(list);
            }
        }
        else {
            ArrayList list = new ArrayList();
            list.add("Nao foi possivel finalizar o Wizard. Verifique passos pendentes.");
            showErrorMessages(list);
        }
    }

    private void cancel() {
        Iterator iter = listeners.values().iterator();
        while (iter.hasNext()) {
            WizardListener listener = (WizardListener)iter.next();
            // Cancel only notifies listeners; closing or resetting is up to them.
            listener.wizardCancelled(this);
        }
    }

    private void help() {
        current.help();
    }

    private void showErrorMessages(ArrayList list) {
        // The message box is built with the enclosing Frame or Dialog as owner when one exists,
        // and with no owner otherwise.
        Window w = SwingUtilities.windowForComponent(Wizard.this);
        ErrorMessageBox errorMsgBox = null;
        if (w instanceof Frame) {
            errorMsgBox = new ErrorMessageBox((Frame)w);
        }
        else if (w instanceof Dialog) {
            errorMsgBox = new ErrorMessageBox((Dialog)w);
        }
        else {
            errorMsgBox = new ErrorMessageBox();
        }

        errorMsgBox.showErrorMessages(list);
    }

    public WizardContext getWizardContext() {
        return ctx;
    }

    public JButton getBackButton() {
        return backButton;
    }

    public JButton getFinishButton() {
        return finishButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }

    public Stack getPrevious() {
        return previous;
    }

    public void setPrevious(Stack previous) {
        this.previous = previous;
    }

    public JButton getNextButton() {
        return nextButton;
    }

    public java.util.List<WizardStep> getSteps() {
        return steps;
    }

    public void setSteps(java.util.List<WizardStep> steps) {
        Wizard.steps = steps;
    }
        
    private void listStepsValueChanged(ListSelectionEvent evt) {
        log.debug("listSteps.valueChanged, event=" + evt);
        
        WizardStep selectedStep = ((WizardStep)listSteps.getSelectedValue());
        log.info("Step #" + selectedStep.getId() + " selected (" + selectedStep.getNome() + "). Enabled? " + selectedStep.isEnabled() + " (" + selectedStep.toString() + ")");

        // Clicking a disabled step changes no panel, and updateList below moves the selection
        // back.
        if (selectedStep.isEnabled()) {
            setPanel(selectedStep);
        }
        
        updateList();
    }
    
    public WizardStep getStepById(int id) {
        // Linear search by id; returns null when no step matches.
        for (WizardStep step : Wizard.steps) {
            if (step.getId()==id) {
                return step;
            }
        }
        return null;
    }
    
    public static boolean stepCompleted(int step) {
        for (WizardStep stepRevalidate : Wizard.steps) {
            if (stepRevalidate.getId()==step) {
                // The first step with that id decides; an unknown id reports false.
                return stepRevalidate.isCompleted();
            }
        }
        return false;
    }

    public static void redrawList() {
        // Recomputes every step's enabled flag from the current completed flags; call this after
        // marking a step completed. Example: if step 2 depends on 1, then after step 1's
        // setCompleted(true) this enables step 2 and the repaint shows it. One pass is enough,
        // because validate reads only completed flags and never changes them.
        for (WizardStep stepRevalidate : Wizard.steps) {
            stepRevalidate.validate(Wizard.steps);
        }
        listSteps.repaint();
    }
}
