package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Starts stubs/StubServer.java (the stand-in for the outside servers) as its own process, for the
 * tests and the start, and stops it again.
 */
public final class StubServerProcess {
    private static Process process;

    private StubServerProcess() {
    }

    public static synchronized void start() throws IOException {
        start("stubs/servers.json");
    }

    /** Starts it with another data file, for a test of what the servers answer. */
    public static synchronized void start(String dataFile) throws IOException {
        if (process != null && process.isAlive()) {
            return;
        }
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        process = new ProcessBuilder(java, "stubs/StubServer.java", dataFile, "target/stub/keystore.p12")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.equals("stub server ready")) {
            System.out.println(line);
        }
        if (line == null) {
            throw new IOException("the stub server did not start");
        }
        Thread drain = new Thread(() -> out.lines().forEach(System.out::println));
        drain.setDaemon(true);
        drain.start();
    }

    public static synchronized void stop() throws InterruptedException {
        if (process != null) {
            process.destroy();
            process.waitFor(10, TimeUnit.SECONDS);
            process = null;
        }
    }
}
