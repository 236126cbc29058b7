package com.zw.stubs;

import java.nio.file.Paths;

/**
 * Starts every stand-in of stubs/ for a manual run, on the ports that application.properties points at.
 */
public class StubsMain {
    public static void main(String[] args) throws Exception {
        new TzSmartPlatformStub(18081, "clbs-tz-secret").start();
        System.out.println("TZ smart platform stand-in on http://127.0.0.1:18081");
        new PaasStub(18082, Paths.get("stubs/paas")).start();
        System.out.println("data platform stand-in on http://127.0.0.1:18082, data files under stubs/paas");
    }
}
