/*
 * Static helpers shared by the wizard panels. A lazily created Properties object holds wizard
 * state as arbitrary objects, including File values under the keys "instanceFile", "serverFile",
 * "diretorioFile" and "frameworkProperties". The lookup, copy and framework-property methods read
 * those entries, so the entries must be stored before those methods run. Other helpers open Swing
 * file choosers and an error dialog, and read or rewrite the text of one XPath-selected XML node
 * through dom4j. The rest test TCP reachability, search a directory tree by name, copy files and
 * add a directory tree to a zip stream.
 */
package com.welmeren.datasul.upgrade.wizard.jboss;

import com.welmeren.datasul.upgrade.wizard.commons.WizardStep;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class JBossWizardHelper {

    private static Logger log = Logger.getLogger(JBossWizardHelper.class);

    /**
     * Step numbers 1 to 8. enabledFlags below has eight entries, as many as these steps, and only
     * its first starts true.
     */
    public static final int START_STEP = 1;
    public static final int DIRECTORY_STEP = 2;
    public static final int INSTANCE_STEP = 3;
    public static final int PORTS_STEP = 4;
    public static final int LICENSESERVER_STEP = 5;
    public static final int DATASOURCE_STEP = 6;
    public static final int APPSERVER_STEP = 7;
    public static final int ENVIRONMENT_STEP = 8;
    
    /**
     * These step numbers continue past the eight that enabledFlags covers.
     */
    public static final int LOG_STEP = 9;
    public static final int LOG_CONSOLE_STEP = 10;
    public static final int DIAGNOSTIC_STEP = 11;
    
    private static Properties props;

    /** Tempo maximo, em milissegundos, do teste de conexao. */
    private static final int CONNECTION_TIMEOUT = 5000;
    
    public static boolean[] enabledFlags = {true, false, false, false, false, false, false, false};
    public static List<WizardStep> steps;
    
    /**
     * Every caller gets the same object. Values are read with get and cast because getProperty
     * returns null for any value that is not a String, such as the File entries stored here.
     */
    public static Properties getInstance() {
        if (props == null) {
            props = new Properties();
        }

        return props;
    }

    /**
     * Each chooser method returns the selected file, or null when the dialog is cancelled or
     * closed. The null parent leaves the dialog without an owner window.
     */
    public static File chooseFileOpen(File dir, String title) {
        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(dir);
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        return chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    public static File chooseFileSave(File dir, String title) {
        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(dir);
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        return chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    public static File chooseDirOpen(File dir, String title) {
        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(dir);
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        return chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    // Reader that does not resolve external entities or load external DTDs.
    private static SAXReader createReader() {
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            log.warn(e.getMessage());
        }
        return reader;
    }

    /**
     * Always returns an empty string. The file is rewritten even when the XPath matches nothing,
     * and parse and write errors are thrown to the caller.
     */
    public static String setFileNodeValue(File xml, String xpath, String value) throws DocumentException, IOException {

        Document doc = createReader().read(xml);
        Node node = doc.selectSingleNode(xpath);
        if (node != null) {
            log.debug("Changing " + node.getText() + " to " + value);
            node.setText(value);
        }
        // The document is fully read before this stream opens, which matters because opening it
        // truncates the same file that was just parsed.
        XMLWriter output = new XMLWriter(new FileOutputStream(xml));
        try {
            output.write(doc);
        } finally {
            output.close();
        }
        return "";
    }
    
    /**
     * Returns the first matching node's text, or an empty string both when nothing matches and
     * when parsing fails, so callers cannot tell the two apart.
     */
    public static String getFileNodeValue(File xml, String xpath) {

        try {
            Document doc = createReader().read(xml);
            Node node = doc.selectSingleNode(xpath);
            if (node == null) return "";
            return node.getText();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Loads the whole file on every call, with no caching, and returns null when the key is
     * absent. FileReader decodes with the platform default charset.
     */
    public static String onTheFlyProperty(File properties, String key) throws FileNotFoundException, IOException {
        Properties prop = new Properties();
        try (FileReader reader = new FileReader(properties)) {
            prop.load(reader);
        }
        return prop.getProperty(key);
    }

    /**
     * Reads the File stored under "frameworkProperties", so each call rereads that file.
     */
    public static String onTheFlyFrameworkProperty(String key) throws FileNotFoundException, IOException {
        return JBossWizardHelper.onTheFlyProperty((File) getInstance().get("frameworkProperties"), key);
    }

    public static void showError(Exception e) {
        JOptionPane.showMessageDialog(null, e.getMessage() + " - " + e.getLocalizedMessage(),
                "Ocorreu um erro na execução do processo.", JOptionPane.ERROR_MESSAGE);
        e.printStackTrace();
    }

    /**
     * Returns true only if a TCP connection opens within CONNECTION_TIMEOUT, and the socket is
     * closed at once. Any exception yields false: port 70000 makes InetSocketAddress throw
     * IllegalArgumentException, and an unresolvable host or refused connection fails the connect.
     */
    public static boolean isValidConnection(String host, int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(host, port), CONNECTION_TIMEOUT);
            return s.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static File getInstanceFile() {
        return (File) getInstance().get("instanceFile");
    }

    /**
     * Searches under the "instanceFile" entry, while getServerFile below searches under
     * "serverFile".
     */
    public static File findInstanceFile(String name) {
        return recursiveFinder(name, (File) getInstance().get("instanceFile"));
    }

    public static File getServerFile(String name) {
        return recursiveFinder(name, (File) getInstance().get("serverFile"));
    }

    /**
     * Builds a path without checking that it exists. getServerSon resolves against
     * "diretorioFile", not "serverFile".
     */
    public static File getInstanceSon(String name) {
        return new File((File) getInstance().get("instanceFile"), name);
    }

    public static File getServerSon(String name) {
        return new File((File) getInstance().get("diretorioFile"), name);
    }

    public static File getInstanceSonFile(String son, String name) {
        return recursiveFinder(name, JBossWizardHelper.getInstanceSon(son));
    }

    public static File getServerSonFile(String son, String name) {
        return recursiveFinder(name, JBossWizardHelper.getServerSon(son));
    }

    /**
     * Depth-first search that returns dir itself when its name matches, so directories match as
     * well as files. Children follow listFiles order, which the platform does not fix, so with
     * duplicate names the first hit is not predictable. Returns null when nothing matches.
     */
    public static File recursiveFinder(String name, File dir) {
        if (name.equals(dir.getName())) {
            return dir;
        } else if (dir.isDirectory()) {
            for (File son : dir.listFiles()) {
                File ret = recursiveFinder(name, son);
                if (ret != null) return ret;
            }
        }
        return null;
    }

    /**
     * Each copy helper does nothing when the lookup finds no match. Otherwise it copies the file
     * into directory to under its own name, replacing any file already there.
     */
    public static void copyFileOfInstanceSon(String son, String name, File to) {
        File f = JBossWizardHelper.getInstanceSonFile(son, name);
        if (f != null) JBossWizardHelper.copyFile(f, new File(to, f.getName()));
    }

    public static void copyFileOfInstance(String name, File to) {
        File f = JBossWizardHelper.findInstanceFile(name);
        if (f != null) JBossWizardHelper.copyFile(f, new File(to, f.getName()));
    }

    public static void copyFileOfServer(String name, File to) {
        File f = JBossWizardHelper.getServerFile(name);
        if (f != null) JBossWizardHelper.copyFile(f, new File(to, f.getName()));
    }

    public static void copyFileOfServerSon(String son, String name, File to) {
        File f = JBossWizardHelper.getServerSonFile(son, name);
        if (f != null) JBossWizardHelper.copyFile(f, new File(to, f.getName()));
    }

    /**
     * Copies in 1 KB chunks. Errors are logged, not thrown, so the caller cannot detect a failed
     * copy.
     */
    public static void copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            log.debug("File " + to.getAbsolutePath() + " copied.");
        } catch (FileNotFoundException ex) {
            log.error(ex.getMessage() + " in the specified directory.");
        } catch (IOException e) {
            log.error(e.getMessage());
        }
    }

    /**
     * Adds every regular file under fileSource to zout, recursing into subdirectories. Directories
     * get no entries of their own, so empty ones are not stored, and fileSource must lie inside
     * parent. A file that fails to read is logged and skipped, and zout is left open for the
     * caller to close.
     */
    public static void recursiveAddZip(File parent, ZipOutputStream zout, File fileSource) {
        File[] files = fileSource.listFiles();
        log.debug("Adding directory " + fileSource.getName());
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                recursiveAddZip(parent, zout, files[i]);
            } else {
                try (FileInputStream fin = new FileInputStream(files[i])) {
                    log.debug("Adding file " + files[i].getName());
                    byte[] buffer = new byte[1024];
                    // Entry name is the file path relative to the parent directory
                    ZipEntry zipEntry = new ZipEntry(files[i].getAbsolutePath().replace(parent.getAbsolutePath(), "")
                            .substring(1));
                    // With parent /a and file /a/b/c.txt, stripping the parent path leaves
                    // /b/c.txt, and substring(1) drops the leading separator, giving entry
                    // b/c.txt.
                    zout.putNextEntry(zipEntry);
                    int length;
                    while ((length = fin.read(buffer)) > 0) {
                        zout.write(buffer, 0, length);
                    }
                    zout.closeEntry();
                } catch (IOException ioe) {
                    log.error("IOException :" + ioe);
                }
            }
        }
    }
}
