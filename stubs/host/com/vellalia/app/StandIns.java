// Stands in for the servers the app talks to when it is started by LaunchApp: starts each server stand-in
// of stubs/server on 127.0.0.1 and points the app's base-URL settings at it.
package com.vellalia.app;

import stubs.commerce.CommerceServer;
import stubs.firmware.FirmwareServer;
import stubs.iris.IrisServer;
import stubs.loyalty.LoyaltyServer;
import stubs.loyaltysdk.LoyaltySdkServer;
import stubs.recs.RecsServer;

final class StandIns {
    private static boolean started;

    private StandIns() {
    }

    static synchronized void start() {
        if (started) {
            return;
        }
        try {
            System.setProperty("demandware.baseUrl", new CommerceServer().getHost());
            System.setProperty("obvefen.serverEndpoint", LoyaltySdkServer.start().baseUrl());
            System.setProperty("iris.baseUrl", new IrisServer().getHost());
            System.setProperty("firmware.baseUrl", new FirmwareServer().getHost());
            System.setProperty("loyalty.baseUrl", new LoyaltyServer().getHost());
            // RecsConfig.baseUrl is set from this by the launcher, inside the app's class loader
            System.setProperty("recs.baseUrl", new RecsServer().getHost());
        } catch (Exception e) {
            throw new IllegalStateException("a server stand-in did not start", e);
        }
        started = true;
    }
}
