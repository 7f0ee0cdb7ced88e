/*
 * Stand-in for the telemetry collector ("splash mountain") that PaperBoy posts to, which can't be
 * had. It listens on 127.0.0.1 at the port of paperboy_splashmountain_url and, for each post:
 * - a bark file (application/vnd.dortero.bark): checks the Authorization header against the
 *   app's key pair with the app's own signer, then reads the events back with GenericBarkReader
 *   and a LocalSchemaResolver over HexyTelemetryEvent's schema and prints them. A wrong signature
 *   or a body that is not a bark gets 4xx (permanent failure), a schema it does not know gets 503
 *   (temporary: the sender keeps the file and retries), the rest 200;
 * - JSON (application/json, gzipped or not): prints it and answers 200, or 400 when it is empty.
 * Start: mvn -B -q compile exec:java   (reads the key pair from src/main/res/values/strings.xml)
 */
package splashmountain;

import com.dortero.avro.GenericBarkReader;
import com.dortero.avro.LocalSchemaResolver;
import com.dortero.avro.SchemaNotFoundException;
import com.dortero.avro.telemetry.hexy.events.HexyTelemetryEvent;
import com.dortero.telemetryauth.Telemetry;
import com.google.common.hash.Hashing;
import com.google.common.io.ByteStreams;
import com.google.common.io.Files;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.avro.generic.GenericRecord;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class Collector {
    /** Every event and JSON body received, in order, as printed. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private final String mApiKey;
    private final String mSecretKey;
    private final HttpServer mServer;
    private final LocalSchemaResolver mResolver = new LocalSchemaResolver(HexyTelemetryEvent.getClassSchema());

    /** secret is the paperboy_secretkey setting, hashed with the salt as the app's service does. */
    public Collector(int port, String apiKey, String secret) throws Exception {
        mApiKey = apiKey;
        mSecretKey = Hashing.sha256().hashBytes((salt() + secret).getBytes()).toString();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    private static String salt() throws Exception {
        java.lang.reflect.Field f = Class.forName("net.dortero.androidlibs.paperboy.PaperBoyAvroService")
                .getDeclaredField("RUNTIME_SALT");
        f.setAccessible(true);
        return (String) f.get(null);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = ByteStreams.toByteArray(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int status;
        if (type.startsWith("application/vnd.dortero.bark")) {
            status = bark(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")), body);
        } else {
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = ByteStreams.toByteArray(new GZIPInputStream(new ByteArrayInputStream(body)));
            }
            status = body.length == 0 ? 400 : 200;
            if (status == 200) {
                print("json " + new String(body, StandardCharsets.UTF_8));
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private int bark(String authorization, byte[] body) {
        String expected = "DorteRoTelemetry " + mApiKey + ":"
                + Telemetry.getDefaultSigner().sign(mApiKey, mSecretKey, body);
        if (!expected.equals(authorization)) {
            System.out.println("refused: wrong signature");
            return 401;
        }
        List<String> events = new ArrayList<>();
        try (InputStream in = new ByteArrayInputStream(body)) {
            for (GenericRecord event : new GenericBarkReader.Builder<GenericRecord>(in, mResolver)
                    .setCompression(true).build()) {
                events.add("event " + event);
            }
        } catch (SchemaNotFoundException e) {
            System.out.println("unknown schema, try again later: " + e.getMessage());
            return 503;
        } catch (IOException | RuntimeException e) {
            System.out.println("refused: not a bark file: " + e);
            return 400;
        }
        for (String event : events) {
            print(event);
        }
        return 200;
    }

    private void print(String line) {
        received.add(line);
        System.out.println(line);
    }

    public static void main(String[] args) throws Exception {
        String strings = Files.asCharSource(new File(args.length > 0 ? args[0] : "src/main/res/values/strings.xml"),
                StandardCharsets.UTF_8).read();
        String url = setting(strings, "paperboy_splashmountain_url");
        int port = Integer.parseInt(url.replaceAll("^.*://[^:/]+:(\\d+).*$", "$1"));
        new Collector(port, setting(strings, "paperboy_apikey"), setting(strings, "paperboy_secretkey"));
        System.out.println("Collector listening on " + url);
    }

    private static String setting(String strings, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"[^>]*>([^<]*)<").matcher(strings);
        if (!m.find()) {
            throw new IllegalArgumentException("no setting " + name);
        }
        return m.group(1);
    }
}
