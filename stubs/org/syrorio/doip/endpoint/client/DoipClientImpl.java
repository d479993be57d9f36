// Stand-in for the digital-object client library: one TCP connection to a switch, one JSON
// message a line each way; replies are matched to their requests by request id.
package org.syrorio.doip.endpoint.client;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.syrorio.doip.codec.doipMessage.DoipMessage;

public class DoipClientImpl {
  private final Gson gson = new Gson();
  private final Map<String, DoipMessageCallback> pending = new ConcurrentHashMap<>();
  private PrintWriter out;

  /** Reports a failure on stderr; requests sent after it get no reply. */
  public void connect(ClientConfig config) {
    try {
      Socket socket = new Socket(config.host, config.port);
      out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
      BufferedReader in =
          new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
      Thread reader = new Thread(() -> readReplies(in));
      reader.setDaemon(true);
      reader.start();
    } catch (IOException e) {
      System.err.println("cannot connect to " + config.host + ":" + config.port + ": " + e);
    }
  }

  public void sendMessage(DoipMessage message, DoipMessageCallback callback) {
    if (out == null) return;
    pending.put(message.getRequestId(), callback);
    synchronized (out) {
      out.println(gson.toJson(message));
    }
  }

  private void readReplies(BufferedReader in) {
    try {
      for (String line; (line = in.readLine()) != null; ) {
        DoipMessage reply = gson.fromJson(line, DoipMessage.class);
        DoipMessageCallback callback = pending.remove(reply.getRequestId());
        if (callback != null) callback.onResult(reply);
      }
    } catch (IOException e) {
      System.err.println("connection closed: " + e);
    }
  }
}
