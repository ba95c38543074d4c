/*
 * Tests the Finalizar button against a fresh copy of the sample JBoss tree. First the test edits
 * values on the ports, license, datasource, AppServer, session and both log steps. It then clicks
 * Finish and reads back each file the listener writes: the framework properties, the agent XML,
 * log4j XML, datasource XML and port bindings. A second test checks that accented text survives a
 * save and re-parse in the XML files.
 */
package com.welmeren.datasul.upgrade.wizard;

import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.copyOfSample;
import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.current;
import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.field;
import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.pastInstanceStep;
import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossXPathConstants;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.AppServerWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.DatasourceWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.EnvironmentWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.JBossConsoleLogWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.JBossFileLogWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.LicenseServerWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.PortsWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.utils.JBossXMLParser;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.dom4j.Document;
import org.dom4j.Element;
import org.junit.Test;

public class FinishTest {

    @Test
    public void finalizarWritesEachStepBackAndKeepsTheOtherSettings() throws Exception {
        // Each test works on its own copy of the sample, so saved changes do not leak into other
        // tests.
        File jboss = copyOfSample();
        File conf = new File(jboss, "server/datasul/conf");
        // The helper leaves the wizard on the ports step, past the instance step, so canFinish is
        // already true.
        Wizard wizard = pastInstanceStep(jboss, "Progress", "datasul");

        PortsWizard ports = (PortsWizard) current(wizard);
        ports.getComboGroup().setSelectedItem("ports-02");
        ports.getTxtHttp().setText("8281");
        // show takes the step id. Ids 1 to 11 follow Main's order, so 5 is the license server, 6
        // the datasources, up to 10 for the console log.
        LicenseServerWizard license = (LicenseServerWizard) show(wizard, 5);
        license.getTxtTimeout().setText("45");
        license.getComboLog().setSelectedItem("debug");
        // Row 1 is the second datasource. After its URL is saved, the assertions expect element 1
        // of progress-ds.xml to change while element 0 keeps its sample URL, which matches
        // saveDatasources pairing elements and items by index.
        DatasourceWizard datasources = (DatasourceWizard) show(wizard, 6);
        ((JTable) field(datasources, "tableDataSource")).setRowSelectionInterval(1, 1);
        ((JTextField) field(datasources, "txtUrl")).setText("jdbc:datadirect:openedge://dbhost:20010;databaseName=erp");
        ((JButton) field(datasources, "btSalvar")).doClick(0);
        ((AppServerWizard) show(wizard, 7)).getTxtAgentes().setText("8");
        EnvironmentWizard environment = (EnvironmentWizard) show(wizard, 8);
        environment.getTxtTimeout().setText("90");
        environment.getTxtEndpoint().setText("sso.example:8443");
        JBossFileLogWizard fileLog = (JBossFileLogWizard) show(wizard, 9);
        // EACH_WEEK must become the DatePattern "'.'yyyy-ww", as checked against the log4j file
        // below.
        fileLog.getComboRoll().setSelectedItem(JBossFileLogWizard.EACH_WEEK);
        fileLog.getCheckAppend().setSelected(true);
        fileLog.getComboLog().setSelectedItem("DEBUG");
        ((JBossConsoleLogWizard) show(wizard, 10)).getComboLog().setSelectedItem("ERROR");

        // The button is enabled because canFinish depends only on the instance step having been
        // completed.
        assertTrue(wizard.getFinishButton().isEnabled());
        wizard.getFinishButton().doClick(0);

        Properties framework = new Properties();
        File frameworkFile = new File(conf, "datasul/datasul_framework.properties");
        try (Reader reader = new FileReader(frameworkFile)) {
            framework.load(reader);
        }
        assertEquals("45", framework.getProperty("license.timeout"));
        assertEquals("debug", framework.getProperty("license.showlog"));
        assertEquals("8", framework.getProperty("progress.server.maxconnections"));
        assertEquals("90", framework.getProperty("session.timeout"));
        // These keys were not edited but are rewritten from the values the panels read, so they
        // must come back the same. The naming factory key is set by no step and must survive as an
        // untouched line.
        assertEquals("localhost", framework.getProperty("license.server"));
        assertEquals("asbroker1", framework.getProperty("progress.server.application"));
        assertEquals("5", framework.getProperty("session.timeout.message"));
        assertEquals("org.eclipse.jetty.jndi.InitialContextFactory", framework.getProperty("java.naming.factory.initial"));
        // setProperties keeps every line it does not replace, so the sample's heading comment must
        // still be the file's first line.
        assertTrue(new String(Files.readAllBytes(frameworkFile.toPath())).startsWith("# Settings of the sample instance"));

        File agent = new File(conf, "josso-agent-config.xml");
        assertEquals("sso.example:8443", JBossWizardHelper.getFileNodeValue(agent, JBossXPathConstants.ENDPOINT));
        // Only the endpoint was edited, so the gateway login written from the unchanged field must
        // equal the sample's value.
        assertEquals("http://localhost:8180/josso/signon/login.do", JBossWizardHelper.getFileNodeValue(agent, JBossXPathConstants.GATEWAY_LOGIN));

        Document log4j = JBossXMLParser.parseXml(new File(conf, "jboss-log4j.xml"));
        Element file = JBossXMLParser.getAppender(log4j, "FILE");
        assertEquals("'.'yyyy-ww", JBossXMLParser.getAppenderParam(file, "DatePattern"));
        assertEquals("true", JBossXMLParser.getAppenderParam(file, "Append"));
        assertEquals("DEBUG", JBossXMLParser.getAppenderParam(file, "Threshold"));
        // The untouched File field must write the ${...} text literally, with no expansion.
        assertEquals("${jboss.server.log.dir}/server.log", JBossXMLParser.getAppenderParam(file, "File"));
        assertEquals("ERROR", JBossXMLParser.getAppenderParam(JBossXMLParser.getAppender(log4j, "CONSOLE"), "Threshold"));

        Document ds = JBossXMLParser.parseXml(new File(jboss, "server/datasul/deploy/progress-ds.xml"));
        assertEquals("jdbc:datadirect:openedge://dbhost:20010;databaseName=erp",
                ((Element) ds.getRootElement().elements().get(1)).elementText("connection-url"));
        assertEquals("jdbc:datadirect:openedge://localhost:20000;databaseName=framework",
                ((Element) ds.getRootElement().elements().get(0)).elementText("connection-url"));

        // A new start shows what was written.
        PortsWizard portsAgain = (PortsWizard) current(pastInstanceStep(jboss, "Progress", "datasul"));
        assertEquals("ports-02", portsAgain.getComboGroup().getSelectedItem());
        assertEquals("8281", portsAgain.getTxtHttp().getText());
        // A new wizard reads the group back from jboss-service.xml and the ports from that group's
        // server element. The assertion on ports-01 shows that only the selected group was
        // written.
        assertEquals("1299", portsAgain.getTxtNaming().getText());
        assertEquals("8180", JBossXMLParser.firstElementWithAttributeValue(portsAgain.getServerForName("ports-01"), "name",
                "jboss.mq:service=InvocationLayer,type=HTTP").element("binding").attributeValue("port"));
    }

    @Test
    public void finalizarWritesAccentsInTheEncodingTheFilesDeclare() throws Exception {
        File jboss = copyOfSample();
        File conf = new File(jboss, "server/datasul/conf");
        Wizard wizard = pastInstanceStep(jboss, "Progress", "datasul");
        ((EnvironmentWizard) show(wizard, 8)).getTxtGatewayLogout().setText("http://localhost:8180/josso/signon/logout.do?origem=produção");
        ((JBossFileLogWizard) show(wizard, 9)).getTxtArquivo().setText("D:/Produção/logs/server.log");

        // No check on the button is needed first, since pastInstanceStep already completed the
        // instance step.
        wizard.getFinishButton().doClick(0);

        Document log4j = JBossXMLParser.parseXml(new File(conf, "jboss-log4j.xml"));
        assertEquals("D:/Produção/logs/server.log", JBossXMLParser.getAppenderParam(JBossXMLParser.getAppender(log4j, "FILE"), "File"));
        assertEquals("http://localhost:8180/josso/signon/logout.do?origem=produção",
                JBossWizardHelper.getFileNodeValue(new File(conf, "josso-agent-config.xml"), JBossXPathConstants.GATEWAY_LOGOUT));
    }
}
