/*
 * Wizard step that shows the console appender's threshold in a combo box of the levels TRACE
 * through FATAL. displayOnce reads the Threshold parameter of the appender returned by
 * JBossXMLParser and selects it. On a parse error it shows an error dialog and prints the stack
 * trace, keeping the default first item. Finishing depends only on the instance step being
 * completed.
 */
package com.welmeren.datasul.upgrade.wizard.jboss.panels;

import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper;
import com.welmeren.datasul.upgrade.wizard.jboss.utils.JBossXMLParser;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.xml.sax.SAXException;

public class JBossConsoleLogWizard extends WizardPanel {

	private static Logger log = Logger.getLogger(JBossConsoleLogWizard.class);
	
	private WizardPanel nextWizard = null;

	private JLabel lblLog;
	private JComboBox comboLog;
	
	public JBossConsoleLogWizard() {
		super();
		// With a null layout, components are placed only by their setBounds coordinates.
		setLayout(null);
		setBorder(new TitledBorder("Configurar Saída de Log (Console)"));
		setPreferredSize(new java.awt.Dimension(482, 250));

		{
			lblLog = new JLabel();
			add(lblLog);
			lblLog.setText("Nível de log:");
			lblLog.setBounds(17, 33, 329, 16);
		}
		{
			comboLog = new JComboBox();
			comboLog.addItem("TRACE");
			comboLog.addItem("DEBUG");
			comboLog.addItem("INFO");
			comboLog.addItem("WARN");
			comboLog.addItem("ERROR");
			comboLog.addItem("FATAL");
			add(comboLog);
			comboLog.setBounds(17, 55, 188, 23);
		}
	}

	public void displayOnce() {
		try {
			Element consoleAppender = JBossXMLParser.getConsoleAppender();
			// For this non-editable combo, a value that is not one of the six items, such as a
			// lowercase level, leaves the current selection unchanged.
			comboLog.setSelectedItem(JBossXMLParser.getAppenderParam(consoleAppender, "Threshold"));
		} catch (SAXException e) {
			JBossWizardHelper.showError(e);
			e.printStackTrace();
		} catch (DocumentException e) {
			JBossWizardHelper.showError(e);
			e.printStackTrace();
		}
	}

	/**
	 * This getter exposes the combo so other code can read the chosen level.
	 */
	public JComboBox getComboLog() {
		return comboLog;
	}

	public void setComboLog(JComboBox comboLog) {
		this.comboLog = comboLog;
	}

	public boolean validateNext(List list) {
		return super.validateNext(list);
	}

	public boolean canFinish() {
		return Wizard.stepCompleted(JBossWizardHelper.INSTANCE_STEP);
	}
	
	public boolean validateFinish(List list) {
		return true;
	}

	public void finish() {
		
	}
	
}
