// Stand-in for sCard's exchange server, which can't be had: a small working replacement that
// speaks the protocol MainActivity.updatecardbox and Card.toCard use. Start it with
// `java stubs/ExchangeServer.java` (loopback, port 9999); the tests start it in-process.
// A client sends the lines "Get", code, name+"S", number, email or "EmailIsNull",
// address+"S" or "AddIsNull", "exit". The card is recorded under the code (one per name line;
// a repeat replaces it), then every card under that code is answered, one line each as
// <name line>fen<number>fen<email line>fen<address line>fen<code>, and last "over".
// Groups live in memory while it runs.
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExchangeServer {
    public static final int PORT = 9999;
    private final Map<String, Map<String, String>> groups = new HashMap<>();

    public static void main(String[] args) throws IOException {
        System.out.println("exchange server on 127.0.0.1:" + PORT);
        new ExchangeServer().serve(new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress()));
    }

    /** Serves on a daemon thread; closing the returned socket stops it. */
    public static ServerSocket start() throws IOException {
        ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> new ExchangeServer().serve(server));
        t.setDaemon(true);
        t.start();
        return server;
    }

    void serve(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket conn = server.accept();
                new Thread(() -> answer(conn)).start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    void answer(Socket conn) {
        try (Socket c = conn;
             BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(c.getOutputStream(), true, StandardCharsets.UTF_8)) {
            String[] lines = new String[7];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = in.readLine();
                if (lines[i] == null) {
                    return;
                }
            }
            if (!"Get".equals(lines[0]) || !"exit".equals(lines[6])) {
                return;
            }
            String code = lines[1];
            String card = String.join("fen", lines[2], lines[3], lines[4], lines[5], code);
            StringBuilder answer = new StringBuilder();
            synchronized (groups) {
                Map<String, String> group = groups.computeIfAbsent(code, k -> new LinkedHashMap<>());
                group.put(lines[2], card);
                for (String each : group.values()) {
                    answer.append(each).append('\n');
                }
            }
            out.print(answer);
            out.println("over");
        } catch (IOException e) {
            // the client went away
        }
    }
}
