/*
 * Reads and edits a JBoss log4j XML configuration with dom4j. The file is found in the directory
 * stored under "confFile" in the wizard helper and parsed into a Document. Appender elements are
 * then found under the root by name, and their param children are read or set by name. Edits
 * change only the in-memory Document until saveXml writes it back to a file.
 */
package com.welmeren.datasul.upgrade.wizard.jboss.utils;

import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class JBossXMLParser {
    
    /**
     * Returns the value attribute of the first param child whose name attribute equals param, or
     * null when no child matches.
     */
    public static String getAppenderParam(Element el, String param) {
        List<Element> els = el.elements("param");
        for (Element paramElement : els) {
            if (paramElement.attributeValue("name").equals(param)) {
                return paramElement.attributeValue("value");
            }
        }
        return null;
    }
    
    /**
     * The loop does not stop at a match, so every param with that name gets the new value; only
     * when none matches is a new param child appended.
     */
    public static void setAppenderParam(Element el, String param, String value) {
        List<Element> els = el.elements("param");
        boolean found = false;
        for (Element paramElement : els) {
            if (paramElement.attributeValue("name").equals(param)) {
                found = true;
                paramElement.attribute("value").setValue(value);
            }
        }
        if (!found) {
            Element newParam = el.addElement("param");
            newParam.setAttributeValue("name", param);
            newParam.setAttributeValue("value", value);
        }
    }
    
    /**
     * Resolves jboss-log4j.xml inside the File held under "confFile"; existence is not checked
     * here.
     */
    public static File getLog4jFile() {
        File confFile = (File) JBossWizardHelper.getInstance().get("confFile");
        return new File(confFile, "jboss-log4j.xml");
    }
    
    /**
     * Looks only at direct children and returns the first whose attribute text equals value;
     * children without the attribute are skipped.
     */
    public static Element firstElementWithAttributeValue(Element el, String attribute, String value) {
        List<Element> childrenList = el.elements();
        for (Element child : childrenList) {
            if (child.attribute(attribute) != null && child.attribute(attribute).getText().equals(value)) {
                return child;
            }
        }
        return null;
    }
    
    /**
     * Parses the file again on each call, so edits to the returned element stay in that new
     * Document unless it is passed to saveXml.
     */
    public static Element getAppender(String name) throws SAXException, DocumentException {
        Document doc = parseXml(getLog4jFile());
        return getAppender(doc, name);
    }
    
    /**
     * Only appender elements directly under the root are searched, and the first one whose name
     * matches is returned.
     */
    public static Element getAppender(Document doc, String name) throws SAXException {
        List<Element> appenders = doc.getRootElement().elements("appender");
        for (Element node : appenders) {
            if (node.attributeValue("name").equals(name)) {
                return node;
            }
        }
        return null;
    }
    
    public static Element getFileAppender() throws SAXException, DocumentException {
        return getAppender("FILE");
    }
    
    public static Element getConsoleAppender() throws SAXException, DocumentException {
        return getAppender("CONSOLE");
    }
    
    public static void saveXml(File xml, Document doc) throws IOException {
        XMLWriter output = new XMLWriter(new FileOutputStream(xml));
        try {
            output.write(doc);
        } finally {
            output.close();
        }
    }
    
    public static Document parseXml(File xml) throws DocumentException, SAXException {
        SAXReader reader = new SAXReader();
        // Validation is off and the external DTD is not loaded, so parsing does not depend on
        // fetching the DTD that the file declares.
        reader.setValidation(false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // do not resolve external entities
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        
        return reader.read(xml);
    }
    
}
