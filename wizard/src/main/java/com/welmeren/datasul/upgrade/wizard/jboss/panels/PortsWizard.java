/*
 * Lets the user pick a port-binding group from binding/ports-bindings.xml and shows that group's
 * HTTP, Naming and CORBA ports. displayOnce fills the combo with every server element's name
 * attribute. It then preselects the group named by the ServerName attribute of the
 * ServiceBindingManager entry in conf/jboss-service.xml. Each combo selection reaches
 * actionPerformed, with the panel as its own listener, which re-parses the bindings file and
 * copies three binding ports into the text fields. It depends on "diretorioFile" and "confFile"
 * having been stored in the JBossWizardHelper instance; ServerInstanceWizard.validateNext stores
 * the latter.
 */
package com.welmeren.datasul.upgrade.wizard.jboss.panels;

import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper;
import com.welmeren.datasul.upgrade.wizard.jboss.utils.JBossXMLParser;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.xml.sax.SAXException;

/**
 * The panel itself listens to comboGroup, so actionPerformed handles only combo selection events.
 */
public class PortsWizard extends WizardPanel implements ActionListener {

	private static Logger log = Logger.getLogger(PortsWizard.class);

	/**
	 * Próximo da pilha
	 */
	@SuppressWarnings("unused")
	private final WizardPanel nextWizard = new LicenseServerWizard();

	private JLabel txtDescricao;
	private JLabel lblHttp;
	private JTextField txtCorba;
	private JTextField txtNaming;
	private JTextField txtHttp;
	private JLabel lblCorba;
	private JLabel lblNaming;
	private JComboBox comboGroup;

	public PortsWizard() {
		setLayout(null);
		setBorder(new TitledBorder("Configurações de Portas"));
		setPreferredSize(new Dimension(375, 227));

		{
			txtDescricao = new JLabel();
			add(txtDescricao);
			txtDescricao.setText("Favor escolher o grupo de portas que deseja utilizar:");
			txtDescricao.setBounds(17, 30, 329, 16);
		}
		{
			// ComboBox
			comboGroup = new JComboBox();
			// Registered before any items exist, so the programmatic filling and setSelectedItem
			// in displayOnce also reach actionPerformed and refresh the port fields without user
			// action.
			comboGroup.addActionListener(this);
			add(comboGroup);
			comboGroup.setBounds(17, 51, 255, 23);
		}
		{
			lblHttp = new JLabel();
			add(lblHttp);
			lblHttp.setText("HTTP:");
			lblHttp.setBounds(18, 86, 51, 14);
		}
		{
			lblNaming = new JLabel();
			add(lblNaming);
			lblNaming.setText("Naming:");
			lblNaming.setBounds(17, 132, 52, 14);

			lblNaming.setFocusTraversalPolicyProvider(true);
		}
		{
			lblCorba = new JLabel();
			add(lblCorba);
			lblCorba.setText("CORBA:");
			lblCorba.setBounds(17, 174, 52, 14);
		}

		{
			txtHttp = new JTextField();
			add(txtHttp);
			txtHttp.setBounds(17, 104, 76, 21);
		}
		{
			txtNaming = new JTextField();
			add(txtNaming);
			txtNaming.setBounds(17, 147, 76, 21);
		}
		{
			txtCorba = new JTextField();
			add(txtCorba);
			txtCorba.setBounds(17, 189, 76, 21);
		}
	}

	/**
	 * Resolves <diretorioFile>/binding/ports-bindings.xml without checking that it exists; a
	 * missing file only surfaces as an exception when it is parsed.
	 */
	public File getPortsFile() {

		File jbossFile = (File) JBossWizardHelper.getInstance().get("diretorioFile");
		File binding = new File(jbossFile, "binding");
		return new File(binding, "ports-bindings.xml");

	}

	@SuppressWarnings("unchecked")
	@Override
	public void displayOnce() {
		// Clearing first keeps repeated displays from appending the same group names twice.
		comboGroup.removeAllItems();
		{
			// Includes
			try {
				Document doc = this.getPortsBindingsDocument();
				List<Element> servers = doc.getRootElement().elements("server");
				for (Element server : servers) {
					// A server element without a name attribute throws here, and the generic catch
					// then shows the error and skips the remaining servers.
					comboGroup.addItem(server.attribute("name").getText());
				}

			} catch (Exception e) {
				JBossWizardHelper.showError(e);
				e.printStackTrace();
			}

			// "confFile" is the instance's conf directory published by
			// ServerInstanceWizard.validateNext.
			File confFile = (File) JBossWizardHelper.getInstance().get("confFile");
			File serviceFile = new File(confFile, "jboss-service.xml");

			try {
				Document doc = JBossXMLParser.parseXml(serviceFile);
				// Two-step lookup: first the element whose code attribute is the
				// ServiceBindingManager class, then inside it the element named "ServerName",
				// whose text is the group to preselect. If any step fails, the error is reported
				// and the combo keeps its current selection.
				Element serviceBinding = JBossXMLParser.firstElementWithAttributeValue(doc.getRootElement(), "code", "org.jboss.services.binding.ServiceBindingManager");
				Element serverNameElement = JBossXMLParser.firstElementWithAttributeValue(serviceBinding, "name", "ServerName");
				comboGroup.setSelectedItem(serverNameElement.getText());
			} catch (Exception e) {
				JBossWizardHelper.showError(e);
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean validateNext(List list) {
		boolean valid = true;
		// The selection is null only when the combo is empty, for example when the bindings file
		// could not be parsed.
		if (comboGroup.getSelectedItem() == null) {
			list.add("Escolha uma instancia válida antes de prosseguir.");
			valid = false;
		}

		// Short-circuits, so the superclass check runs only when a group is selected.
		return valid && super.validateNext(list);
	}

	@Override
	public WizardPanel next() {

		return super.next();
	}

	@Override
	public boolean canFinish() {
		// Same rule as the license panel: finishing is allowed only after the instance step is
		// completed.
		return Wizard.stepCompleted(JBossWizardHelper.INSTANCE_STEP);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean validateFinish(List list) {
		return true;
	}

	@Override
	public void finish() {
	}


	/**
	 * Retorna o arquivo "ports-bindings.xml" como Document.
	 * 
	 * @throws SAXException
	 * @throws DocumentException
	 */
	public Document getPortsBindingsDocument() throws DocumentException, SAXException {
		return JBossXMLParser.parseXml(this.getPortsFile());
	}

	/**
	 * Busca por um server específico, usando o nome.
	 * 
	 * @throws SAXException
	 * @throws DocumentException
	 */
	public Element getServerForName(String name) throws DocumentException, SAXException {
		// Parses the bindings file again on every call, so edits to the file since displayOnce are
		// picked up.
		return getServerForName(getPortsBindingsDocument(), name);
	}

	@SuppressWarnings("unchecked")
	public Element getServerForName(Document doc, String name) throws DocumentException, SAXException {
		// Linear scan with exact, case-sensitive equality on the name attribute. The first match
		// wins when names repeat, and null is returned when nothing matches.
		List<Element> servers = doc.getRootElement().elements("server");
		log.debug("Find for server with name=" + name);
		for (Element server : servers) {
			log.debug("Comparating find with " + server.attribute("name").getText());
			if (server.attribute("name").getText().equals(name)) {
				return server;
			}
		}
		return null;
	}

	public void actionPerformed(ActionEvent e) {
		log.info("comboGroup.actionPerformed: " + e);
		try {
			// The selected name leads to its server element, then to each service config matched
			// by its name attribute, then to that config's binding child and its port attribute.
			// Any missing link throws and is caught.
			Element server = getServerForName(comboGroup.getSelectedItem().toString());
			Element httpServiceConfig = JBossXMLParser.firstElementWithAttributeValue(server, "name", "jboss.mq:service=InvocationLayer,type=HTTP");
			Element namingServiceConfig = JBossXMLParser.firstElementWithAttributeValue(server, "name", "jboss:service=Naming");
			Element corbaServiceConfig = JBossXMLParser.firstElementWithAttributeValue(server, "name", "jboss:service=CorbaORB");

			// Writes the HTTP config's XML to standard output on each selection.
			System.out.println(httpServiceConfig.asXML());
			// The fields are filled in this order. If, say, the Naming config is missing, an
			// exception is thrown before this line, so no field is updated; if only a binding or
			// port is missing, the fields set before the failure keep their new values.
			txtHttp.setText(httpServiceConfig.element("binding").attribute("port").getText());
			txtNaming.setText(namingServiceConfig.element("binding").attribute("port").getText());
			txtCorba.setText(corbaServiceConfig.element("binding").attribute("port").getText());

		} catch (Exception e1) {
			JBossWizardHelper.showError(e1);
			e1.printStackTrace();
		}
	}

	/**
	 * Plain accessors for the panel's controls, replaceable by callers.
	 */
	public JLabel getTxtDescricao() {
		return txtDescricao;
	}

	public void setTxtDescricao(JLabel txtDescricao) {
		this.txtDescricao = txtDescricao;
	}

	public JTextField getTxtCorba() {
		return txtCorba;
	}

	public void setTxtCorba(JTextField txtCorba) {
		this.txtCorba = txtCorba;
	}

	public JTextField getTxtNaming() {
		return txtNaming;
	}

	public void setTxtNaming(JTextField txtNaming) {
		this.txtNaming = txtNaming;
	}

	public JTextField getTxtHttp() {
		return txtHttp;
	}

	public void setTxtHttp(JTextField txtHttp) {
		this.txtHttp = txtHttp;
	}

	public JComboBox getComboGroup() {
		return comboGroup;
	}

	public void setComboGroup(JComboBox comboGroup) {
		this.comboGroup = comboGroup;
	}

}
