package com.elvavik.network;

import java.lang.reflect.Field;

import stubs.server.StandInServer;

/**
 * Starts the stand-in server on a test data file and points the app at it.
 */
public class TestServer {
    public static StandInServer start(String dataFile) throws Exception {
        // Data file paths are taken relative to src/test/resources. Port 0 lets the server pick
        // any free port, which url() then reports.
        StandInServer server = StandInServer.start("src/test/resources/" + dataFile, 0);
        System.setProperty("daltavia.server", server.url());
        // Sets the private static MiApi.api to null so nothing kept from an earlier test's server
        // carries over into this one.
        Field api = MiApi.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
        return server;
    }
}
