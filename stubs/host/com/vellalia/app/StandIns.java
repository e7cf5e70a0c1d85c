// Stands in for the servers the app talks to when it is started by LaunchApp: starts each server stand-in
// of stubs/server on 127.0.0.1 and points the app's base-URL settings at it.
package com.vellalia.app;

import stubs.commerce.CommerceServer;
import stubs.firmware.FirmwareServer;
import stubs.iris.IrisServer;
import stubs.loyalty.LoyaltyServer;
import stubs.loyaltysdk.LoyaltySdkServer;
import stubs.recs.RecsServer;

public final class StandIns {
    private static boolean started;
    // what tests read back of the stand-ins; the host's class loader keeps these classes out of the app's sandbox
    public static CommerceServer commerce;
    public static LoyaltySdkServer loyaltySdk;
    public static IrisServer iris;
    public static FirmwareServer firmware;
    public static LoyaltyServer loyalty;
    public static RecsServer recs;

    private StandIns() {
    }

    static synchronized void start() {
        if (started) {
            return;
        }
        try {
            System.setProperty("demandware.baseUrl", (commerce = new CommerceServer()).getHost());
            System.setProperty("obvefen.serverEndpoint", (loyaltySdk = LoyaltySdkServer.start()).baseUrl());
            System.setProperty("iris.baseUrl", (iris = new IrisServer()).getHost());
            System.setProperty("firmware.baseUrl", (firmware = new FirmwareServer()).getHost());
            System.setProperty("loyalty.baseUrl", (loyalty = new LoyaltyServer()).getHost());
            // RecsConfig.baseUrl is set from this by the launcher, inside the app's class loader
            System.setProperty("recs.baseUrl", (recs = new RecsServer()).getHost());
        } catch (Exception e) {
            throw new IllegalStateException("a server stand-in did not start", e);
        }
        started = true;
    }
}
