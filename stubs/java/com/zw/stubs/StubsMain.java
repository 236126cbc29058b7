package com.zw.stubs;

/**
 * Starts every stand-in of stubs/ for a manual run, on the ports that application.properties points at.
 */
public class StubsMain {
    public static void main(String[] args) throws Exception {
        new TzSmartPlatformStub(18081, "clbs-tz-secret").start();
        System.out.println("TZ smart platform stand-in on http://127.0.0.1:18081");
    }
}
