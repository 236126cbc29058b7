package com.zw;

import com.zw.stubs.TzSmartPlatformStub;

/**
 * The stand-ins the tests share, started once per test run on the ports of application-test.properties.
 */
public class TestStubs {
    private static TzSmartPlatformStub tzSmartPlatform;

    public static synchronized TzSmartPlatformStub tzSmartPlatform() throws Exception {
        if (tzSmartPlatform == null) {
            tzSmartPlatform = new TzSmartPlatformStub(28081, "clbs-tz-secret");
            tzSmartPlatform.start();
        }
        return tzSmartPlatform;
    }
}
