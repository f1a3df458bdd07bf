package com.vsdm.commerce.daemon;

/**
 * Plain stand-in for the keep-alive daemon library's settings: two processes that would watch each
 * other, each with its service and receiver, and the watch interval in seconds. The stand-in
 * DaemonClient reads none of them.
 */
public class DaemonConfigurations {

    public DaemonConfigurations(DaemonConfiguration persistentConfig, DaemonConfiguration assistantConfig) {
    }

    public void setDaemonWatchInterval(int seconds) {
    }

    public static class DaemonConfiguration {

        public DaemonConfiguration(String processName, String serviceName, String receiverName) {
        }
    }
}
