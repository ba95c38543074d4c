/*
 * XPath expressions locating the endpoint node and the gateway login and logout URL nodes under an
 * agent element.
 */
package com.welmeren.datasul.upgrade.wizard.jboss;

public class JBossXPathConstants {
    public static final String ENDPOINT = "//agent/service-locator/endpoint";
    public static final String GATEWAY_LOGIN = "//agent/gatewayLoginUrl";
    public static final String GATEWAY_LOGOUT = "//agent/gatewayLogoutUrl";
}
