/*
 * Retrieves digital objects built by DOBuilder from a StandInSwitch that runs on a background
 * thread and serves the files of a JUnit temporary folder, so the id "demo/pipeline.dpml" names
 * folder/demo/pipeline.dpml. One test covers a synchronous retrieve, a callback retrieve that
 * carries a header, and an unknown id. The other points the client at a port where nothing
 * listens.
 */
package org.syrorio.doip;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.syrorio.doip.codec.doipMessage.DoipMessage;
import org.syrorio.doip.codec.doipMessage.DoipResponseCode;
import org.syrorio.doip.endpoint.server.StandInSwitch;

class DOTest {
  @Test
  void retrievesStoredObjectsThroughTheSwitch(@TempDir Path folder) throws Exception {
    byte[] stored = "<dpml/>".getBytes();
    Files.createDirectories(folder.resolve("demo"));
    Files.write(folder.resolve("demo/pipeline.dpml"), stored);
    // Port 0 lets the system pick a free port, which getPort then reports so the test can build
    // the address.
    StandInSwitch standIn = new StandInSwitch(0, folder);
    new Thread(standIn::serve).start();
    try {
      String address = "tcp://127.0.0.1:" + standIn.getPort();
      DoipMessage reply =
          new DOBuilder().setSwitch(address).setDoId("demo/pipeline.dpml").create().retrieveSync(null, 5000);
      assertEquals(DoipResponseCode.Success, reply.getResponseCode());
      assertArrayEquals(stored, reply.getBody());

      JsonObject header = new JsonObject();
      header.addProperty("format", "dpml");
      CompletableFuture<DoipMessage> called = new CompletableFuture<>();
      // The callback completes the future, and the bounded get keeps the test from hanging if no
      // reply arrives.
      new DOBuilder().setSwitch(address).setDoId("demo/pipeline.dpml").create().retrieve(header, called::complete);
      assertArrayEquals(stored, called.get(5, TimeUnit.SECONDS).getBody());

      reply = new DOBuilder().setSwitch(address).setDoId("demo/missing.dpml").create().retrieveSync(null, 5000);
      assertEquals(DoipResponseCode.DoNotFound, reply.getResponseCode());
    } finally {
      standIn.close();
    }
  }

  @Test
  void retrieveSyncAnswersTimeoutWhenNothingListens() throws Exception {
    int port;
    // Opening and closing a server socket yields a port that is free, so nothing answers there.
    // retrieveSync is then expected to give up after 200 ms with MoreThanOneErrors and the body
    // "timeout".
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    DoipMessage reply =
        new DOBuilder().setSwitch("tcp://127.0.0.1:" + port).setDoId("x").create().retrieveSync(null, 200);
    assertEquals(DoipResponseCode.MoreThanOneErrors, reply.getResponseCode());
    assertEquals("timeout", new String(reply.getBody()));
  }
}
