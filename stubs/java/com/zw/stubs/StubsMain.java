package com.zw.stubs;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import java.nio.file.Paths;

import org.slf4j.LoggerFactory;

/**
 * Starts every stand-in of stubs/ for a manual run, on the ports that application.properties points at.
 */
public class StubsMain {
    public static void main(String[] args) throws Exception {
        // netty and jedis log at debug level when no logging is configured
        ((Logger) LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME)).setLevel(Level.INFO);
        new TzSmartPlatformStub(18081, "clbs-tz-secret").start();
        System.out.println("TZ smart platform stand-in on http://127.0.0.1:18081");
        new PaasStub(18082, Paths.get("stubs/paas")).start();
        System.out.println("data platform stand-in on http://127.0.0.1:18082, data files under stubs/paas");
        new AccessServerStub(18090, 18091, "127.0.0.1", 6379).start();
        System.out.println("Access server stand-in on tcp 127.0.0.1:18090, control on http://127.0.0.1:18091");
        new GeocoderStub(18083).start();
        System.out.println("reverse geocoder stand-in on http://127.0.0.1:18083");
        new CqPlatformStub(18084, Paths.get("stubs/cq/data.json")).start();
        System.out.println("Chongqing platform stand-in on http://127.0.0.1:18084, data file stubs/cq/data.json");
    }
}
