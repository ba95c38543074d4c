/*
 * The machine's general information for the diagnostic package: operating system, version,
 * architecture, processors, memory and Java.
 */
package com.welmeren.datasul.upgrade.wizard.jboss.utils;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;

public class SystemUtils {

    /**
     * Read once when the object is built. Each toString call reads every other value anew.
     */
    public String osName = System.getProperty("os.name");

    @Override
    public String toString() {
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        Runtime runtime = Runtime.getRuntime();
        StringBuilder info = new StringBuilder();
        info.append("Sistema operacional: ").append(osName).append('\n');
        info.append("Versão: ").append(System.getProperty("os.version")).append('\n');
        info.append("Arquitetura: ").append(System.getProperty("os.arch")).append('\n');
        info.append("Processadores: ").append(runtime.availableProcessors()).append('\n');
        // The total and free memory lines need the com.sun.management subtype of the bean. When
        // the JVM does not provide it, both lines are left out.
        if (os instanceof com.sun.management.OperatingSystemMXBean) {
            com.sun.management.OperatingSystemMXBean memory = (com.sun.management.OperatingSystemMXBean) os;
            // Integer division by 1024 × 1024 drops the remainder. For example, 1610612736 bytes
            // gives 1536, and 1610612735 bytes gives 1535.
            info.append("Memória total (MB): ").append(memory.getTotalMemorySize() / (1024 * 1024)).append('\n');
            info.append("Memória livre (MB): ").append(memory.getFreeMemorySize() / (1024 * 1024)).append('\n');
        }
        // When the JVM has no heap limit, maxMemory returns Long.MAX_VALUE, which prints here as
        // 8796093022207.
        info.append("Memória máxima da JVM (MB): ").append(runtime.maxMemory() / (1024 * 1024)).append('\n');
        info.append("Java: ").append(System.getProperty("java.version")).append(" (").append(System.getProperty("java.vendor"))
                .append(") em ").append(System.getProperty("java.home")).append('\n');
        return info.toString();
    }
}
