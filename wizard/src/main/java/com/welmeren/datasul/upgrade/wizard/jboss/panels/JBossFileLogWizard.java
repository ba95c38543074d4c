/*
 * Wizard step for the file log appender: output file, append flag, threshold level and rotation
 * period. The constructor builds the labels and both combos. displayOnce adds the file field and
 * fills every control from the parameters of the appender returned by JBossXMLParser, turning its
 * DatePattern into one of six rotation labels. Parse errors show an error dialog and leave the
 * controls at their defaults. Finishing depends only on the instance step being completed.
 */
package com.welmeren.datasul.upgrade.wizard.jboss.panels;

import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper;
import com.welmeren.datasul.upgrade.wizard.jboss.utils.JBossXMLParser;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.xml.sax.SAXException;

public class JBossFileLogWizard extends WizardPanel {

	/**
	 * These are the rotation labels shown in comboRoll; displayOnce maps each log4j DatePattern to
	 * one of them, for example '.'yyyy-MM-dd-HH to EACH_HOUR.
	 */
	public static final String EACH_HOUR = "A cada hora";
	public static final String EACH_MINUTE = "A cada minuto";
	public static final String EACH_DAY = "A cada dia";
	public static final String EACH_WEEK = "A cada semana";
	public static final String EACH_MONTH = "A cada mês";
	public static final String TWICE_A_DAY = "Duas vezes ao dia (00:00 e 12:00)";
	
	private static Logger log = Logger.getLogger(JBossFileLogWizard.class);
	
	private WizardPanel nextWizard = null;

	private JLabel lblArquivo;
	private JTextField txtArquivo;
	private JCheckBox checkAppend;
	private JLabel lblRoll;
	private JComboBox comboRoll;
	private JLabel lblLog;
	private JComboBox comboLog;
	
	public JBossFileLogWizard() {
		super();
		setLayout(null);
		setBorder(new TitledBorder("Configurar Saída de Log (Arquivo)"));
		setPreferredSize(new java.awt.Dimension(482, 250));

		{
			lblArquivo = new JLabel();
			add(lblArquivo);
			lblArquivo.setText("Arquivo de saída:");
			lblArquivo.setBounds(17, 30, 329, 16);
		}
		{
			checkAppend = new JCheckBox();
			add(checkAppend);
			checkAppend.setText("Acrescenter arquivo na inicialização (Append)");
			checkAppend.setBounds(17, 84, 329, 16);
		}
		{
			lblRoll = new JLabel();
			add(lblRoll);
			lblRoll.setText("Rotacionar o arquivo:");
			lblRoll.setBounds(17, 166, 146, 16);
		}
		{
			lblLog = new JLabel();
			add(lblLog);
			lblLog.setText("Nível de log:");
			lblLog.setBounds(17, 111, 329, 16);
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
			comboLog.setBounds(17, 133, 188, 23);
		}
		{
			comboRoll = new JComboBox();
			comboRoll.addItem(EACH_HOUR);
			comboRoll.addItem(EACH_MINUTE);
			comboRoll.addItem(EACH_DAY);
			comboRoll.addItem(EACH_WEEK);
			comboRoll.addItem(EACH_MONTH);
			comboRoll.addItem(TWICE_A_DAY);
			add(comboRoll);
			comboRoll.setBounds(17, 186, 188, 21);
		}
	}

	public void displayOnce() {
		// txtArquivo is created here rather than in the constructor, so getTxtArquivo returns null
		// before the first display.
		txtArquivo = new JTextField();
		add(txtArquivo);
		txtArquivo.setBounds(17, 52, 193, 23);
		try {
			Element fileAppender = JBossXMLParser.getFileAppender();
			txtArquivo.setText(JBossXMLParser.getAppenderParam(fileAppender, "File"));
			// Boolean.valueOf is true only for the text "true", ignoring case; any other value, or
			// none, leaves the box unchecked.
			checkAppend.setSelected(Boolean.valueOf(JBossXMLParser.getAppenderParam(fileAppender, "Append")));
			comboLog.setSelectedItem(JBossXMLParser.getAppenderParam(fileAppender, "Threshold"));
			
			//Converter para valores da combobox
			String datePattern = JBossXMLParser.getAppenderParam(fileAppender, "DatePattern");
			System.out.println(datePattern);
			
			// Patterns are compared as exact strings that include the quoted dot prefix, so
			// '.'yyyy-MM-dd selects EACH_DAY but the same pattern with extra spaces selects
			// nothing.
			if (datePattern.equals("'.'yyyy-MM-dd")) comboRoll.setSelectedItem(EACH_DAY);
			if (datePattern.equals("'.'yyyy-ww"))    comboRoll.setSelectedItem(EACH_WEEK);
			else if (datePattern.equals("'.'yyyy-MM-dd-a"))    comboRoll.setSelectedItem(TWICE_A_DAY);
			else if (datePattern.equals("'.'yyyy-MM-dd-HH"))   comboRoll.setSelectedItem(EACH_HOUR);
			else if (datePattern.equals("'.'yyyy-MM-dd-HH-mm")) comboRoll.setSelectedItem(EACH_MINUTE);
			else if (datePattern.equals("'.'yyyy-MM"))         comboRoll.setSelectedItem(EACH_MONTH);
			
		} catch (SAXException e) {
			JBossWizardHelper.showError(e);
			e.printStackTrace();
		} catch (DocumentException e) {
			JBossWizardHelper.showError(e);
			e.printStackTrace();
		}
	}

	/**
	 * The setters only replace the reference; the component already added to the panel stays on
	 * screen.
	 */
	public JTextField getTxtArquivo() {
		return txtArquivo;
	}

	public void setTxtArquivo(JTextField txtArquivo) {
		this.txtArquivo = txtArquivo;
	}
	
	public JCheckBox getCheckAppend() {
		return checkAppend;
	}

	public void setCheckAppend(JCheckBox checkAppend) {
		this.checkAppend = checkAppend;
	}

	public JComboBox getComboRoll() {
		return comboRoll;
	}

	public void setComboRoll(JComboBox comboRoll) {
		this.comboRoll = comboRoll;
	}

	public JComboBox getComboLog() {
		return comboLog;
	}

	public void setComboLog(JComboBox comboLog) {
		this.comboLog = comboLog;
	}
	
	public boolean validateNext(List list) {
		return super.validateNext(list);
	}

	/**
	 * Finish is enabled only once the instance step is completed; validateFinish then always
	 * accepts and finish does nothing.
	 */
	public boolean canFinish() {
		return Wizard.stepCompleted(JBossWizardHelper.INSTANCE_STEP);
	}
	
	public boolean validateFinish(List list) {
		return true;
	}

	public void finish() {
		
	}
}
