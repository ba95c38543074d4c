/*
 * The configurator's own listener, registered by Main. Finalizar is allowed once the instance step
 * is completed; it has every step whose panel was displayed write what it shows back where the
 * panel read it, then closes the window. Cancelar closes the window and ends the program.
 */
package com.welmeren.datasul.upgrade.wizard.jboss;

import com.welmeren.datasul.upgrade.wizard.commons.WizardStep;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardAdapter;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.AppServerWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.DatasourceWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.EnvironmentWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.JBossConsoleLogWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.JBossFileLogWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.LicenseServerWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.PortsWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.utils.JBossXMLParser;
import com.welmeren.datasul.upgrade.wizard.jboss.vo.DatasourceVO;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

public class JBossWizardListener extends WizardAdapter {
    private static Logger log = Logger.getLogger(JBossWizardListener.class);

    /**
     * The decision comes from the static Wizard.stepCompleted check on the instance step's id, so
     * the wizard argument is not consulted; FinishTest expects the Finish button to be enabled
     * once the wizard is past the instance step.
     */
    public boolean canFinish(Wizard wizard) {
        return Wizard.stepCompleted(JBossWizardHelper.INSTANCE_STEP);
    }

    public void wizardFinished(Wizard wizard) {
        try {
            // A LinkedHashMap keeps the order in which steps add keys, so any key missing from the
            // properties file is appended in step order: license keys first, then AppServer, then
            // session.
            Map<String, String> properties = new LinkedHashMap<String, String>();
            // Steps are visited in list order, which Main builds by id. The file-log step
            // therefore writes the log4j file before the console-log step reads it again.
            for (WizardStep step : wizard.getSteps()) {
                WizardPanel panel = step.getPanel();
                // A step the user never opened writes nothing, so its files keep their current
                // contents.
                if (panel == null || !panel.displayed) {
                    continue;
                }
                log.info("Gravando a etapa " + step.getId() + " (" + step.getNome() + ")");
                // The panel's class selects the writer. Panels matching no branch, such as the
                // terms, directory, instance and diagnostic panels, are only logged.
                if (panel instanceof LicenseServerWizard) {
                    LicenseServerWizard license = (LicenseServerWizard) panel;
                    properties.put("license.server", license.getTxtHost().getText());
                    properties.put("license.port", license.getTxtPort().getText());
                    properties.put("license.timeout", license.getTxtTimeout().getText());
                    // String.valueOf turns a combo with no selection into the text "null", and
                    // that text is written as the value.
                    properties.put("license.showlog", String.valueOf(license.getComboLog().getSelectedItem()));
                } else if (panel instanceof AppServerWizard) {
                    AppServerWizard appServer = (AppServerWizard) panel;
                    properties.put("progress.server.name", appServer.getTxtHost().getText());
                    properties.put("progress.server.port", appServer.getTxtPort().getText());
                    properties.put("progress.server.application", appServer.getTxtNome().getText());
                    properties.put("progress.server.maxconnections", appServer.getTxtAgentes().getText());
                } else if (panel instanceof EnvironmentWizard) {
                    EnvironmentWizard environment = (EnvironmentWizard) panel;
                    properties.put("session.timeout", environment.getTxtTimeout().getText());
                    properties.put("session.timeout.message", environment.getTxtAvisoTimeout().getText());
                    // The agent file comes from the helper's shared map, so an earlier step must
                    // have stored it under "jossoAgentFile". Each of the three nodes is set by its
                    // own call on that file.
                    File agentConfig = (File) JBossWizardHelper.getInstance().get("jossoAgentFile");
                    JBossWizardHelper.setFileNodeValue(agentConfig, JBossXPathConstants.ENDPOINT, environment.getTxtEndpoint().getText());
                    JBossWizardHelper.setFileNodeValue(agentConfig, JBossXPathConstants.GATEWAY_LOGIN, environment.getTxtGatewayLogin().getText());
                    JBossWizardHelper.setFileNodeValue(agentConfig, JBossXPathConstants.GATEWAY_LOGOUT, environment.getTxtGatewayLogout().getText());
                } else if (panel instanceof JBossFileLogWizard) {
                    JBossFileLogWizard fileLog = (JBossFileLogWizard) panel;
                    // The file-log and console-log branches each parse and save the log4j file
                    // themselves. Because the file-log step comes first, the console branch parses
                    // a file that already holds the file-log changes, so both sets of changes are
                    // kept.
                    Document doc = JBossXMLParser.parseXml(JBossXMLParser.getLog4jFile());
                    Element appender = JBossXMLParser.getAppender(doc, "FILE");
                    JBossXMLParser.setAppenderParam(appender, "File", fileLog.getTxtArquivo().getText());
                    JBossXMLParser.setAppenderParam(appender, "Append", String.valueOf(fileLog.getCheckAppend().isSelected()));
                    JBossXMLParser.setAppenderParam(appender, "Threshold", String.valueOf(fileLog.getComboLog().getSelectedItem()));
                    JBossXMLParser.setAppenderParam(appender, "DatePattern", datePattern(fileLog.getComboRoll().getSelectedItem()));
                    JBossXMLParser.saveXml(JBossXMLParser.getLog4jFile(), doc);
                } else if (panel instanceof JBossConsoleLogWizard) {
                    Document doc = JBossXMLParser.parseXml(JBossXMLParser.getLog4jFile());
                    JBossXMLParser.setAppenderParam(JBossXMLParser.getAppender(doc, "CONSOLE"), "Threshold",
                            String.valueOf(((JBossConsoleLogWizard) panel).getComboLog().getSelectedItem()));
                    JBossXMLParser.saveXml(JBossXMLParser.getLog4jFile(), doc);
                } else if (panel instanceof DatasourceWizard) {
                    saveDatasources((DatasourceWizard) panel);
                } else if (panel instanceof PortsWizard) {
                    savePorts((PortsWizard) panel);
                }
            }
            // The framework properties file is rewritten only when the license, AppServer or
            // session step was displayed; otherwise it is not touched.
            if (!properties.isEmpty()) {
                setProperties((File) JBossWizardHelper.getInstance().get("frameworkProperties"), properties);
            }
        } catch (Exception e) {
            JBossWizardHelper.showError(e);
            return;
        }
        close(wizard);
    }

    public void wizardCancelled(Wizard wizard) {
        // The window is disposed before exit, and exit status 0 is used for a cancel as well.
        close(wizard);
        System.exit(0);
    }

    private static void close(Wizard wizard) {
        // getWindowAncestor returns null when the wizard has not been placed in a window, and then
        // nothing is disposed.
        Window window = SwingUtilities.getWindowAncestor(wizard);
        if (window != null) {
            window.dispose();
        }
    }

    /**
     * @return o DatePattern do log4j da rotacao escolhida, o inverso do que JBossFileLogWizard.displayOnce le
     */
    private static String datePattern(Object rotation) {
        // The checks compare against the constants with equals, so a null selection is allowed and
        // falls through. For example, EACH_WEEK gives "'.'yyyy-ww". Any value not listed,
        // including null, gives the daily pattern on the last line.
        if (JBossFileLogWizard.EACH_WEEK.equals(rotation)) return "'.'yyyy-ww";
        if (JBossFileLogWizard.TWICE_A_DAY.equals(rotation)) return "'.'yyyy-MM-dd-a";
        if (JBossFileLogWizard.EACH_HOUR.equals(rotation)) return "'.'yyyy-MM-dd-HH";
        if (JBossFileLogWizard.EACH_MINUTE.equals(rotation)) return "'.'yyyy-MM-dd-HH-mm";
        if (JBossFileLogWizard.EACH_MONTH.equals(rotation)) return "'.'yyyy-MM";
        return "'.'yyyy-MM-dd";
    }

    private static void saveDatasources(DatasourceWizard panel) throws Exception {
        // The document is the one the panel already holds, so the datasource file is not parsed
        // again here.
        Document doc = panel.getXmlDocument();
        List<Element> elements = doc.getRootElement().elements();
        List<DatasourceVO> datasources = panel.getDataSourceList();
        // A lista foi lida destes mesmos elementos, na mesma ordem.
        for (int i = 0; i < elements.size() && i < datasources.size(); i++) {
            // Elements and list items are paired by index, and the loop stops at the shorter of
            // the two, so extra items on either side are left alone. The JNDI name and type are
            // not written back.
            Element element = elements.get(i);
            DatasourceVO datasource = datasources.get(i);
            setElementText(element, "connection-url", datasource.getConnectionUrl());
            setElementText(element, "user-name", datasource.getUserName());
            setElementText(element, "password", datasource.getPassword());
            setElementText(element, "min-pool-size", datasource.getMinPoolSize());
            setElementText(element, "max-pool-size", datasource.getMaxPoolSize());
        }
        JBossXMLParser.saveXml(panel.getXmlFile(), doc);
    }

    /**
     * A null value leaves the XML as it is: no element is added and the text is not cleared. A
     * missing element is appended as the parent's last child. For example, a datasource with no
     * password element and a non-null password gets a new password element at its end.
     */
    private static void setElementText(Element parent, String name, String value) {
        if (value != null) {
            Element element = parent.element(name);
            if (element == null) {
                element = parent.addElement(name);
            }
            element.setText(value);
        }
    }

    /**
     * Two files are written. jboss-service.xml gets the selected group as the binding manager's
     * ServerName, and the bindings file gets three ports under that group's server element only,
     * so FinishTest finds ports-01's HTTP port still at 8180.
     */
    private static void savePorts(PortsWizard panel) throws Exception {
        String group = String.valueOf(panel.getComboGroup().getSelectedItem());

        // The "confFile" entry in the helper's shared map is the conf directory, and
        // jboss-service.xml is looked up inside it.
        File serviceFile = new File((File) JBossWizardHelper.getInstance().get("confFile"), "jboss-service.xml");
        Document service = JBossXMLParser.parseXml(serviceFile);
        Element serviceBinding = JBossXMLParser.firstElementWithAttributeValue(service.getRootElement(), "code", "org.jboss.services.binding.ServiceBindingManager");
        JBossXMLParser.firstElementWithAttributeValue(serviceBinding, "name", "ServerName").setText(group);
        JBossXMLParser.saveXml(serviceFile, service);

        Document bindings = panel.getPortsBindingsDocument();
        Element server = panel.getServerForName(bindings, group);
        setPort(server, "jboss.mq:service=InvocationLayer,type=HTTP", panel.getTxtHttp().getText());
        setPort(server, "jboss:service=Naming", panel.getTxtNaming().getText());
        setPort(server, "jboss:service=CorbaORB", panel.getTxtCorba().getText());
        JBossXMLParser.saveXml(panel.getPortsFile(), bindings);
    }

    private static void setPort(Element server, String serviceName, String port) {
        // Only the port attribute of the first binding element of the named service changes. All
        // other attributes of that binding stay as they were.
        JBossXMLParser.firstElementWithAttributeValue(server, "name", serviceName).element("binding").attribute("port").setValue(port);
    }

    /**
     * Troca o valor de cada chave no arquivo .properties, linha a linha, guardando as demais linhas e
     * comentarios; uma chave que nao esta no arquivo vai para o fim.
     */
    private static void setProperties(File file, Map<String, String> values) throws IOException {
        // ISO-8859-1 is the charset java.util.Properties uses when it loads from a stream, so the
        // file is read and written in that charset.
        List<String> lines = new ArrayList<String>(Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1));
        Map<String, String> pending = new LinkedHashMap<String, String>(values);
        for (int i = 0; i < lines.size(); i++) {
            // The key is the trimmed line up to the first '=', ':' or whitespace character, split
            // at most once. For example, "license.timeout = 30" gives "license.timeout" and is
            // rewritten as "license.timeout=45". A comment line gives a key starting with '#' or
            // '!', and a blank line gives an empty key; neither matches a wizard key.
            String key = lines.get(i).trim().split("[=:\\s]", 2)[0];
            // Removing the key from pending marks it as written, and the entries still in pending
            // afterward are the ones appended below.
            if (pending.containsKey(key)) {
                // Backslashes are doubled because Properties.load reads a backslash as an escape.
                // For example, D:\logs is written as D:\\logs and loads back as D:\logs.
                lines.set(i, key + "=" + pending.remove(key).replace("\\", "\\\\"));
            }
        }
        // Keys never found in the file are appended at the end, in the map's insertion order.
        for (Map.Entry<String, String> entry : pending.entrySet()) {
            lines.add(entry.getKey() + "=" + entry.getValue().replace("\\", "\\\\"));
        }
        Files.write(file.toPath(), lines, StandardCharsets.ISO_8859_1);
    }
}
