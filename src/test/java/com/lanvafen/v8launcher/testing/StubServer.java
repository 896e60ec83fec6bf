/*
 * Gives every test in the JVM one shared base URL for a Python stub server. The first start()
 * launches the process and stores its address in a system property, and later calls reuse that
 * address.
 */
package com.lanvafen.v8launcher.testing;

import com.lanvafen.v8launcher.utils.ServerUrls;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

// Starts stubs/server/server.py once per JVM (Robolectric sandboxes share the System properties, not the statics)
// and points ServerUrls at it through the system property launcher.server. Its request log: target/stub-server.log.
public final class StubServer {
    private static final String STARTED_PROPERTY = "launcher.stubserver";

    public static String start() {
        // Locking the shared Properties object makes the check-then-launch one step, so two
        // concurrent callers cannot start two servers.
        synchronized (System.getProperties()) {
            String base = System.getProperty(STARTED_PROPERTY);
            if (base == null) {
                base = launch();
                System.setProperty(STARTED_PROPERTY, base);
            }
            // Set on every call, not only after a launch, so each caller leaves ServerUrls
            // pointing at the stub.
            System.setProperty(ServerUrls.SERVER_PROPERTY, base);
            return base;
        }
    }

    private static String launch() {
        try {
            ProcessBuilder builder = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0");
            new File("target").mkdirs();
            builder.redirectError(new File("target/stub-server.log"));
            final Process process = builder.start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Blocks until the script prints its first stdout line, which must be "PORT <n>".
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            if (line == null || !line.startsWith("PORT ")) {
                process.destroy();
                throw new IllegalStateException("stub server did not start, see target/stub-server.log");
            }
            return "http://127.0.0.1:" + line.substring(5).trim();
        } catch (IOException e) {
            throw new IllegalStateException("cannot run python3 stubs/server/server.py", e);
        }
    }
}
