// Stand-in for the digital-object switch: serves Retrieve of id X with the bytes of the file X
// under one folder, over the stand-in client's wire format (one JSON message a line).
// Start: java ... org.syrorio.doip.endpoint.server.StandInSwitch PORT FOLDER
package org.syrorio.doip.endpoint.server;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.syrorio.doip.codec.doipMessage.DoipMessage;
import org.syrorio.doip.codec.doipMessage.DoipMessageFactory.DoipMessageBuilder;
import org.syrorio.doip.codec.doipMessage.DoipResponseCode;
import org.syrorio.doip.codec.operations.BasicOperations;

public class StandInSwitch {
  private final Gson gson = new Gson();
  private final ServerSocket server;
  private final Path folder;

  /** Port 0 takes a free port. Listens on this machine's loopback address only. */
  public StandInSwitch(int port, Path folder) throws IOException {
    this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    this.folder = folder.toAbsolutePath().normalize();
  }

  public int getPort() {
    return server.getLocalPort();
  }

  /** Accepts connections until close() is called. */
  public void serve() {
    try {
      while (true) {
        Socket socket = server.accept();
        new Thread(() -> handle(socket)).start();
      }
    } catch (IOException e) {
      // closed
    }
  }

  public void close() throws IOException {
    server.close();
  }

  private void handle(Socket socket) {
    try (socket) {
      BufferedReader in =
          new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
      PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
      for (String line; (line = in.readLine()) != null; ) {
        out.println(gson.toJson(reply(gson.fromJson(line, DoipMessage.class))));
      }
    } catch (IOException e) {
      System.err.println("connection closed: " + e);
    }
  }

  DoipMessage reply(DoipMessage request) throws IOException {
    DoipMessageBuilder builder = new DoipMessageBuilder();
    if (!BasicOperations.Retrieve.getName().equals(request.getOperation())) {
      return builder.createResponse(DoipResponseCode.OperationNotSupported, request).create();
    }
    Path file = folder.resolve(request.getDoId() == null ? "" : request.getDoId()).normalize();
    if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
      return builder.createResponse(DoipResponseCode.DoNotFound, request).create();
    }
    return builder
        .createResponse(DoipResponseCode.Success, request)
        .setBody(Files.readAllBytes(file))
        .create();
  }

  public static void main(String[] args) throws IOException {
    StandInSwitch standIn = new StandInSwitch(Integer.parseInt(args[0]), Paths.get(args[1]));
    System.out.println("stand-in switch on tcp://127.0.0.1:" + standIn.getPort() + " serving " + standIn.folder);
    standIn.serve();
  }
}
