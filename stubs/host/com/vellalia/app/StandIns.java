// Stands in for the servers the app talks to when it is started by LaunchApp: starts each server stand-in
// of stubs/server on 127.0.0.1 and points the app's base-URL settings at it.
package com.vellalia.app;

import stubs.commerce.CommerceServer;
import stubs.loyaltysdk.LoyaltySdkServer;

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
        } catch (Exception e) {
            throw new IllegalStateException("a server stand-in did not start", e);
        }
        started = true;
    }
}
