/*
 * Exercises the upgrade wizard's steps on a fresh copy of the sample JBoss installation: the
 * directory and instance checks, the port groups, the datasource editor, the diagnostic zip and
 * the port probe in JBossWizardHelper. Each test builds its wizard through WizardTestSupport,
 * which clicks Next and reads private panel fields by name through reflection, so renaming one of
 * those fields breaks these tests. Later steps are reached by selecting them in the step list by
 * their one-based number.
 */
package com.welmeren.datasul.upgrade.wizard;

import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.atInstanceStep;
import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.copyOfSample;
import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.current;
import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.field;
import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.pastInstanceStep;
import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.show;
import static com.welmeren.datasul.upgrade.wizard.WizardTestSupport.startedWizard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.DatasourceWizard;
import com.welmeren.datasul.upgrade.wizard.jboss.panels.PortsWizard;

import java.awt.HeadlessException;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class StepsTest {

    /**
     * Each test gets its own temporary copy, because JUnit creates one instance per test method,
     * so a test that deletes files, such as the log folder, leaves the others intact.
     */
    private final File jboss;

    public StepsTest() throws Exception {
        jboss = copyOfSample();
    }

    @Test
    public void directoryAndInstanceStepsCheckTheInstallation() throws Exception {
        Wizard wizard = startedWizard();
        ((JCheckBox) field(current(wizard), "accept")).setSelected(true);
        wizard.getNextButton().doClick(0);
        WizardPanel directory = current(wizard);
        ((JTextField) field(directory, "txtDiretorio")).setText(new File(jboss, "server").getPath());
        // The list is not cleared between the two calls below, so the asserted list holds
        // everything both calls added. A path to the server subfolder is refused, and no database
        // was chosen on this panel.
        List<String> errors = new ArrayList<String>();
        assertFalse(directory.validateNext(errors));
        ((JTextField) field(directory, "txtDiretorio")).setText(jboss.getPath());
        assertFalse(directory.validateNext(errors));
        assertEquals(Arrays.asList("Escolha um diretório válido antes de prosseguir.", "Escolha um banco de dados antes de prosseguir."), errors);

        // A new wizard is started and stopped on the instance step with Progress chosen. The
        // sample offers two instances, and one of them lacks conf/datasul.
        wizard = atInstanceStep(jboss, "Progress");
        WizardPanel instance = current(wizard);
        JComboBox<?> instances = field(instance, "comboInstance");
        assertEquals(2, instances.getItemCount());
        instances.setSelectedItem("minimal");
        errors.clear();
        assertFalse(instance.validateNext(errors));
        assertEquals(Collections.singletonList("Essa instância não é uma instância Datasul válida. (não possui pasta 'conf/datasul')"), errors);
        // A refused instance leaves step 4 disabled.
        assertFalse(wizard.getStepById(4).isEnabled());

        instances.setSelectedItem("datasul");
        // A valid instance lets Next reach the ports step and enables steps 4 to 11 inclusive.
        wizard.getNextButton().doClick(0);
        assertTrue(current(wizard) instanceof PortsWizard);
        for (int id = 4; id <= 11; id++) {
            assertTrue(wizard.getStepById(id).isEnabled());
        }
    }

    @Test
    public void portsShowTheGroupsAndTheCurrentGroupsPorts() throws Exception {
        // The sample has three port groups, and ports-01 is preselected.
        PortsWizard ports = (PortsWizard) current(pastInstanceStep(jboss, "Progress", "datasul"));

        JComboBox<?> groups = ports.getComboGroup();
        assertEquals(3, groups.getItemCount());
        assertEquals("ports-01", groups.getSelectedItem());
        assertEquals("8180", ports.getTxtHttp().getText());
        assertEquals("1199", ports.getTxtNaming().getText());
        assertEquals("3628", ports.getTxtCorba().getText());

        // Selecting another group refills the three fields. In the sample each ports-02 value is
        // the ports-01 value plus 100, so 8180 becomes 8280.
        groups.setSelectedItem("ports-02");
        assertEquals("8280", ports.getTxtHttp().getText());
        assertEquals("1299", ports.getTxtNaming().getText());
        assertEquals("3728", ports.getTxtCorba().getText());
    }

    @Test
    public void datasourcesOfTheChosenDatabaseFillTheFieldsAndSalvarChangesTheRow() throws Exception {
        // Step 6 is the datasource editor. With Oracle chosen, two datasources are listed and a
        // URL is already in the field before any row is picked. With Progress chosen, three are
        // listed.
        DatasourceWizard oracle = (DatasourceWizard) show(pastInstanceStep(jboss, "Oracle", "datasul"), 6);
        assertEquals(2, oracle.getDataSourceList().size());
        assertEquals("jdbc:oracle:thin:@localhost:1521:FRAMEWORK", ((JTextField) field(oracle, "txtUrl")).getText());

        DatasourceWizard progress = (DatasourceWizard) show(pastInstanceStep(jboss, "Progress", "datasul"), 6);
        JTable table = field(progress, "tableDataSource");
        assertEquals(3, table.getRowCount());
        // Selecting row index 2, the third datasource, copies its values into the edit fields.
        table.setRowSelectionInterval(2, 2);
        assertEquals("jdbc/mes", ((JTextField) field(progress, "txtNome")).getText());
        assertEquals("mes", ((JTextField) field(progress, "txtUsuario")).getText());
        assertEquals("10", ((JTextField) field(progress, "txtPoolMax")).getText());

        ((JTextField) field(progress, "txtPoolMax")).setText("25");
        ((JButton) field(progress, "btSalvar")).doClick(0);
        // Salvar writes the edited pool size to column 5 of the table and to the matching
        // getDataSourceList entry. Row 0 keeps its value of 20, so only the selected row changed.
        assertEquals("25", table.getValueAt(2, 5));
        assertEquals("25", progress.getDataSourceList().get(2).getMaxPoolSize());
        assertEquals("20", table.getValueAt(0, 5));
    }

    @Test
    public void gerarPacoteWritesTheZipAlsoWithoutALogFolder() throws Exception {
        // Step 11 is the diagnostic panel. The zip is written inside the copied installation.
        WizardPanel diagnostic = show(pastInstanceStep(jboss, "Progress", "datasul"), 11);
        File zip = new File(jboss, "diagnostico.zip");
        ((JTextField) field(diagnostic, "txtArquivo")).setText(zip.getPath());
        JButton gera = field(diagnostic, "btGera");

        // The package is written before the box that says so.
        assertThrows(HeadlessException.class, () -> gera.doClick(0));
        // entries returns sorted names, so the expected list is alphabetical whatever order the
        // zip was written in.
        assertEquals(Arrays.asList("Datasul/datasul_framework.properties", "Hardware/general.txt", "Java/josso-agent-config.xml",
                "Java/oracle-ds.xml", "Java/ports-bindings.xml", "Java/progress-ds.xml", "Java/run.bat", "Logs/jboss-log4j.xml", "Logs/server.log"), entries(zip));

        // File.delete removes a directory only when it is empty, so the log file goes first. The
        // old zip is deleted so the second check cannot read the first package.
        new File(jboss, "server/datasul/log/server.log").delete();
        new File(jboss, "server/datasul/log").delete();
        zip.delete();
        assertThrows(HeadlessException.class, () -> gera.doClick(0));
        // Without the log folder the package is still written; only server.log is missing from it.
        assertEquals(Arrays.asList("Datasul/datasul_framework.properties", "Hardware/general.txt", "Java/josso-agent-config.xml",
                "Java/oracle-ds.xml", "Java/ports-bindings.xml", "Java/progress-ds.xml", "Java/run.bat", "Logs/jboss-log4j.xml"), entries(zip));
    }

    /**
     * Reads the zip's entry names and sorts them, so the comparison does not depend on write
     * order.
     */
    private static List<String> entries(File zip) throws Exception {
        List<String> names = new ArrayList<String>();
        try (ZipFile file = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(file.entries())) {
                names.add(entry.getName());
            }
        }
        Collections.sort(names);
        return names;
    }

    /**
     * If a probe never returns, the timeout fails the test instead of letting it hang.
     */
    @Test(timeout = 30000)
    public void testarConexaoTellsAListeningPortFromAClosedOrSilentOne() throws Exception {
        int closed;
        // Port 0 lets the system pick a free port, and the probe sees it accept.
        try (ServerSocket listening = new ServerSocket(0)) {
            assertTrue(JBossWizardHelper.isValidConnection("localhost", listening.getLocalPort()));
            closed = listening.getLocalPort();
        }
        // Once the server socket is closed, nothing listens on that port and the probe reports
        // false.
        assertFalse(JBossWizardHelper.isValidConnection("localhost", closed));

        // Nobody accepts and the backlog is full: the port no longer answers, and the test gives up.
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket silent = new ServerSocket(0, 1, loopback);
                Socket first = new Socket(loopback, silent.getLocalPort());
                Socket second = new Socket(loopback, silent.getLocalPort())) {
            // The probe is given the same numeric address the server is bound to, not localhost.
            assertFalse(JBossWizardHelper.isValidConnection(loopback.getHostAddress(), silent.getLocalPort()));
        }
    }
}
