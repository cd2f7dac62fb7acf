// Stand-in for the network: starts, on 127.0.0.1:443, the HTTPS servers that the app calls by host
// name (engine chooser, translation, TTS, cloud OCR, licence), and makes the JVM trust their test
// certificate. The app code is not changed to reach them: the JVM runs with
// -Djdk.net.hosts.file=stubs/hosts (every host name -> 127.0.0.1), and one HttpsServer serves all
// the names, choosing the handler from the Host header.
//
// Use from a test:   StubServers.startAll();  ...  StubServers.stop();   (both idempotent)
// Switches:          StubServers.setFailing(StubServers.ENGINE, true)  -> that server answers 500
//                    StubServers.requests() / clearRequests()          -> "GET host/path?query" log
//
// Trust: startAll() (or trustStubCertificate() alone) points javax.net.ssl.trustStore at
// stubs/host/stub-tls.p12 (read by TrustManagerFactory.init(null), i.e. by SSLContext.init(null,
// null, ..) in WebRequestHandler and by OkHttp/Retrofit) and also installs an SSLContext trusting
// that file as SSLContext.setDefault and HttpsURLConnection.setDefaultSSLSocketFactory. The
// certificate is self-signed, valid 2000-2123, with a subjectAltName for every name in stubs/hosts.
// The file is found through -Dstubs.tls.keystore=PATH, else <user.dir>/stubs/host/stub-tls.p12.
//
// Robolectric loads test classes once per sandbox class loader, so this class may exist in several
// copies. The public methods (but trustStubCertificate, whose effect is JVM-wide anyway) hand over
// to the copy of the system class loader, so there is one server, one set of switches and one log
// per JVM, whichever copy a test calls.
package stubs.servers;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StubServers {
    /** Names for setFailing. */
    public static final String ENGINE = "engine", TRANSLATE = "translate", TTS = "tts", CLOUD = "cloud",
            LICENSE = "license";

    public static final int PORT = 443;
    private static final char[] PASSWORD = "changeit".toCharArray();

    private static HttpsServer server;
    private static ExecutorService workers;
    private static final Set<String> failing = ConcurrentHashMap.newKeySet();
    private static final List<String> log = new ArrayList<>();

    private StubServers() {
    }

    /** Starts all servers on 127.0.0.1:443 and trusts their certificate; does nothing if running. */
    public static synchronized void startAll() {
        if (forward("startAll")) return;
        if (server != null) return;
        SSLContext context = trustStubCertificate();
        try {
            Map<String, HttpHandler> byHost = new HashMap<>();
            add(byHost, new EngineChooserServer(), EngineChooserServer.HOSTS);
            add(byHost, new TranslationServer(), TranslationServer.HOSTS);
            add(byHost, new TtsServer(), TtsServer.HOSTS);
            add(byHost, new CloudOcrServer(), CloudOcrServer.HOSTS);
            add(byHost, new LicenseServer(), LicenseServer.HOSTS);
            HttpsServer s;
            try {
                s = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), PORT), 50);
            } catch (IOException e) {
                throw new IllegalStateException("Stub servers: cannot bind 127.0.0.1:" + PORT
                        + " (needs root or CAP_NET_BIND_SERVICE, and the port free): " + e, e);
            }
            s.setHttpsConfigurator(new HttpsConfigurator(context));
            s.createContext("/", exchange -> dispatch(byHost, exchange));
            workers = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(workers);
            // HttpServer's dispatcher thread takes its daemon flag from the thread that starts it;
            // start from a daemon thread so a running server never keeps the JVM alive.
            Thread starter = new Thread(s::start, "stub-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** Stops the servers and clears the switches and the log; does nothing if not running. */
    public static synchronized void stop() {
        if (forward("stop")) return;
        if (server != null) {
            server.stop(0);
            workers.shutdownNow();
            server = null;
        }
        failing.clear();
        clearRequests();
        CloudOcrServer.expireTokens();
    }

    /** Makes one server answer every request with HTTP 500 (true) or work again (false). */
    public static void setFailing(String name, boolean fail) {
        if (forward("setFailing", name, fail)) return;
        if (fail) failing.add(name); else failing.remove(name);
    }

    /** The requests served so far, as "METHOD host/path?query", oldest first. */
    @SuppressWarnings("unchecked")
    public static List<String> requests() {
        Class<?> global = systemCopy();
        if (global != null) return (List<String>) call(global, "requests");
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public static void clearRequests() {
        if (forward("clearRequests")) return;
        synchronized (log) {
            log.clear();
        }
    }

    /**
     * Makes this JVM trust the stub certificate (and only it) for HTTPS, and returns an SSLContext
     * that serves and trusts it. Safe to call more than once.
     */
    public static synchronized SSLContext trustStubCertificate() {
        try {
            File file = keystoreFile();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                store.load(in, PASSWORD);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            SSLContext.setDefault(context);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            return context;
        } catch (Exception e) {
            throw new IllegalStateException("Stub servers: cannot load the test certificate: " + e, e);
        }
    }

    static File keystoreFile() {
        String path = System.getProperty("stubs.tls.keystore");
        File file = path != null ? new File(path) : new File(System.getProperty("user.dir"), "stubs/host/stub-tls.p12");
        if (!file.isFile()) throw new IllegalStateException("Stub servers: no certificate file " + file.getAbsolutePath()
                + " (run from the project folder or set -Dstubs.tls.keystore)");
        return file;
    }

    private static void add(Map<String, HttpHandler> byHost, HttpHandler handler, String... hosts) {
        for (String host : hosts) byHost.put(host, handler);
    }

    private static void dispatch(Map<String, HttpHandler> byHost, HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).toLowerCase().replaceFirst(":\\d+$", "");
            synchronized (log) {
                log.add(exchange.getRequestMethod() + " " + host + exchange.getRequestURI());
            }
            HttpHandler handler = byHost.get(host);
            if (handler == null) {
                sendText(exchange, 421, "no stub server for host " + host);
            } else if (failing.contains(nameOf(handler))) {
                sendText(exchange, 500, "stub server " + nameOf(handler) + " told to fail");
            } else {
                handler.handle(exchange);
            }
        } catch (RuntimeException | IOException e) {
            try {
                sendText(exchange, 500, "stub server error: " + e);
            } catch (IOException | RuntimeException ignored) {
                // headers were already sent
            }
        } finally {
            exchange.close();
        }
    }

    private static String nameOf(HttpHandler handler) {
        if (handler instanceof EngineChooserServer) return ENGINE;
        if (handler instanceof TranslationServer) return TRANSLATE;
        if (handler instanceof TtsServer) return TTS;
        if (handler instanceof CloudOcrServer) return CLOUD;
        return LICENSE;
    }

    // ---- helpers for the server classes ----

    /** Query parameters, decoded as UTF-8 ('+' is a space); a repeated name keeps the first value. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.putIfAbsent(name, value);
        }
        return params;
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends JSON with every non-ASCII character written as \\uXXXX, so a client that reads the body
     * with its platform charset (the app's readers do) still gets the right text.
     */
    static void sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        StringBuilder out = new StringBuilder();
        for (char c : json.toString().toCharArray()) {
            if (c < 0x80) out.append(c); else out.append(String.format("\\u%04x", (int) c));
        }
        send(exchange, status, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.US_ASCII));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs a command, feeds it stdin, returns stdout; fails on a non-zero exit or after 60 s. */
    static byte[] run(byte[] stdin, String... command) throws IOException {
        Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        return finish(p, p, stdin, command);
    }

    /** Runs first | second, feeds first's stdin, returns second's stdout. */
    static byte[] pipe(byte[] stdin, List<String> first, List<String> second) throws IOException {
        List<Process> ps = ProcessBuilder.startPipeline(Arrays.asList(
                new ProcessBuilder(first).redirectError(ProcessBuilder.Redirect.DISCARD),
                new ProcessBuilder(second).redirectError(ProcessBuilder.Redirect.DISCARD)));
        byte[] out = finish(ps.get(0), ps.get(1), stdin, second.toArray(new String[0]));
        check(ps.get(0), first.toArray(new String[0]));
        return out;
    }

    private static byte[] finish(Process in, Process out, byte[] stdin, String... command) throws IOException {
        Thread feeder = new Thread(() -> {
            try (OutputStream o = in.getOutputStream()) {
                o.write(stdin);
            } catch (IOException ignored) {
                // the process ended early; its exit code tells
            }
        });
        feeder.setDaemon(true);
        feeder.start();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        out.getInputStream().transferTo(bytes);
        check(out, command);
        return bytes.toByteArray();
    }

    private static void check(Process p, String... command) throws IOException {
        try {
            if (!p.waitFor(60, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                throw new IOException(command[0] + " timed out");
            }
        } catch (InterruptedException e) {
            p.destroyForcibly();
            Thread.currentThread().interrupt();
            throw new IOException(command[0] + " interrupted");
        }
        if (p.exitValue() != 0) throw new IOException(command[0] + " exited with " + p.exitValue());
    }

    // ---- one copy per JVM ----

    /** The copy of this class in the system class loader, or null if this is that copy (or none). */
    private static Class<?> systemCopy() {
        try {
            Class<?> c = Class.forName(StubServers.class.getName(), true, ClassLoader.getSystemClassLoader());
            return c == StubServers.class ? null : c;
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** Calls the system copy's method of that name; false if this copy should do the work itself. */
    private static boolean forward(String name, Object... args) {
        Class<?> global = systemCopy();
        if (global == null) return false;
        call(global, name, args);
        return true;
    }

    private static Object call(Class<?> global, String name, Object... args) {
        for (Method m : global.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(null, args);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    throw new IllegalStateException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("no method " + name);
    }
}
