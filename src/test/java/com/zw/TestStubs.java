package com.zw;

import com.zw.stubs.AccessServerStub;
import com.zw.stubs.CqPlatformStub;
import com.zw.stubs.GeocoderStub;
import com.zw.stubs.PaasStub;
import com.zw.stubs.TzSmartPlatformStub;

import java.nio.file.Paths;

/**
 * The stand-ins the tests share, started once per test run on the ports of application-test.properties.
 */
public class TestStubs {
    private static TzSmartPlatformStub tzSmartPlatform;

    private static PaasStub paas;

    private static AccessServerStub accessServer;

    private static GeocoderStub geocoder;

    private static CqPlatformStub cqPlatform;

    public static synchronized TzSmartPlatformStub tzSmartPlatform() throws Exception {
        if (tzSmartPlatform == null) {
            tzSmartPlatform = new TzSmartPlatformStub(28081, "clbs-tz-secret");
            tzSmartPlatform.start();
        }
        return tzSmartPlatform;
    }

    /**
     * the data platform, answering from the data files under src/test/resources/paas
     */
    public static synchronized void paas() throws Exception {
        // Nothing is returned; callers only need it to be running.
        if (paas == null) {
            paas = new PaasStub(28082, Paths.get("src/test/resources/paas"));
            paas.start();
        }
    }

    public static synchronized AccessServerStub accessServer() throws Exception {
        if (accessServer == null) {
            // The first call goes through the restart path, which has no earlier instance to stop.
            accessServer = restartAccessServer();
        }
        return accessServer;
    }

    /**
     * Stops the access server stand-in and starts a new one on the same ports.
     */
    public static synchronized AccessServerStub restartAccessServer() throws Exception {
        if (accessServer != null) {
            // The old instance is stopped first because the new one takes the same ports.
            accessServer.stop();
        }
        // Port 28091 is the one ControllerTestBase.uplink posts to.
        accessServer = new AccessServerStub(28090, 28091, "127.0.0.1", 6379);
        accessServer.start();
        return accessServer;
    }

    public static synchronized void geocoder() throws Exception {
        if (geocoder == null) {
            geocoder = new GeocoderStub(28083);
            geocoder.start();
        }
    }

    /**
     * the Chongqing platform, answering from src/test/resources/cq/data.json
     */
    public static synchronized CqPlatformStub cqPlatform() throws Exception {
        if (cqPlatform == null) {
            cqPlatform = new CqPlatformStub(28084, Paths.get("src/test/resources/cq/data.json"));
            cqPlatform.start();
        }
        return cqPlatform;
    }
}
