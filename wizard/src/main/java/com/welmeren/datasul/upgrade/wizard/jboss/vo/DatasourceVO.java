/*
 * Holds one datasource as plain fields that are set and read back unchanged. DatasourceTableModel
 * shows the values as table columns, and JBossWizardListener.saveDatasources writes the URL, user,
 * password and pool sizes back into the XML. The JNDI name and type are not written back there.
 */
package com.welmeren.datasul.upgrade.wizard.jboss.vo;

/**
 * Um datasource de um arquivo -ds.xml: o tipo é o nome do elemento (local-tx-datasource, ...).
 */
public class DatasourceVO {
    private String jndiName;
    private String type;
    private String connectionUrl;
    private String userName;
    private String password;
    /**
     * Both pool sizes are kept as the text from the XML and written back exactly as given, with no
     * numeric check at this level.
     */
    private String minPoolSize;
    private String maxPoolSize;

    public String getJndiName() {
        return jndiName;
    }
    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getConnectionUrl() {
        return connectionUrl;
    }
    public void setConnectionUrl(String connectionUrl) {
        this.connectionUrl = connectionUrl;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getMinPoolSize() {
        return minPoolSize;
    }
    public void setMinPoolSize(String minPoolSize) {
        this.minPoolSize = minPoolSize;
    }
    public String getMaxPoolSize() {
        return maxPoolSize;
    }
    public void setMaxPoolSize(String maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
    }
}
