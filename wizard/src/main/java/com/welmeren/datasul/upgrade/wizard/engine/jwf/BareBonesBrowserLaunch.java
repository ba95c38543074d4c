/*
 * Opens an address in the system's browser: through java.awt.Desktop where the platform offers it,
 * else through the system's own command (rundll32 on Windows, open on macOS, xdg-open elsewhere).
 * A failure is shown to the user, not thrown.
 */
package com.welmeren.datasul.upgrade.wizard.engine.jwf;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class BareBonesBrowserLaunch {
    private static Logger log = Logger.getLogger(BareBonesBrowserLaunch.class);

    public static void openURL(String url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
            String os = System.getProperty("os.name").toLowerCase();
            if (os.startsWith("windows")) {
                new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", url).start();
            } else if (os.startsWith("mac")) {
                new ProcessBuilder("open", url).start();
            } else {
                new ProcessBuilder("xdg-open", url).start();
            }
        } catch (Exception e) {
            log.error("Erro ao abrir " + url, e);
            JOptionPane.showMessageDialog(null, "Não foi possível abrir o navegador em " + url + ":\n" + e.getLocalizedMessage(),
                    "Ajuda", JOptionPane.ERROR_MESSAGE);
        }
    }
}
