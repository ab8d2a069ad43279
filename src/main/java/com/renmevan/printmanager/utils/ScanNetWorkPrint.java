/*
 * Watches the local network for IPP printers advertised over DNS-SD and records whether one was
 * seen. scanPrint stops any earlier discovery, registers a fresh listener and starts discovery.
 * The first service found sets flag and stops that listener's discovery. Callers poll the result
 * through isFlag and can clear it with setFlag before a new scan.
 */
package com.renmevan.printmanager.utils;

import android.app.Activity;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

/**
 * 在局域网内查找网络打印机（DNS-SD 服务 _ipp._tcp）
 * flag 为 true 表示找到了打印机
 */
public class ScanNetWorkPrint {
    private static final String SERVICE_TYPE = "_ipp._tcp.";
    private final NsdManager nsdManager;
    private NsdManager.DiscoveryListener discoveryListener;
    /**
     * volatile so a write made on the discovery callback thread is seen by a thread polling
     * isFlag.
     */
    private volatile boolean flag = false;

    public ScanNetWorkPrint(Activity activity) {
        nsdManager = (NsdManager) activity.getApplicationContext().getSystemService(Context.NSD_SERVICE);
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * 开始查找打印机，找到后 flag 置为 true
     */
    public void scanPrint() {
        // A discovery that is still running is stopped before a new listener replaces it.
        if (discoveryListener != null) {
            nsdManager.stopServiceDiscovery(discoveryListener);
        }
        discoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                // Clearing the field lets the next scanPrint skip stopping a discovery that never
                // started.
                discoveryListener = null;
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                flag = true;
                // Only the current listener stops itself. A found callback from a replaced
                // listener still sets flag but leaves the newer discovery running.
                if (discoveryListener == this) {
                    discoveryListener = null;
                    nsdManager.stopServiceDiscovery(this);
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
            }
        };
        nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
    }
}
