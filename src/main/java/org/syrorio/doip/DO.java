/*
 * Represents a digital object by its id, paired with its own DoipClientImpl that connects at
 * construction. Both retrieve methods build a request from the id and the Retrieve operation name,
 * copying each header member as a request attribute. retrieve hands the reply to the caller's
 * callback. retrieveSync waits on a future and turns any failure into a locally built error
 * response.
 */
package org.syrorio.doip;

import com.google.gson.JsonObject;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.syrorio.doip.codec.doipMessage.DoipMessage;
import org.syrorio.doip.codec.doipMessage.DoipMessageFactory;
import org.syrorio.doip.codec.doipMessage.DoipResponseCode;
import org.syrorio.doip.codec.operations.BasicOperations;
import org.syrorio.doip.endpoint.client.ClientConfig;
import org.syrorio.doip.endpoint.client.DoipClientImpl;
import org.syrorio.doip.endpoint.client.DoipMessageCallback;

public class DO {
  String id;
  DoipClientImpl client;

  public DO(String doId, ClientConfig switchConfig) {
    this.id = doId;
    client = new DoipClientImpl();
    // The connection is opened here, so a DO is ready to send as soon as it is constructed.
    client.connect(switchConfig);
  }

  public void retrieve(JsonObject header, DoipMessageCallback callback) {
    DoipMessageFactory.DoipMessageBuilder builder = new DoipMessageFactory.DoipMessageBuilder();
    builder.createRequest(id, BasicOperations.Retrieve.getName());
    // A null header sends the request with no extra attributes.
    if (header != null) {
      for (String key : header.keySet()) {
        builder.addAttributes(key, header.get(key));
      }
    }
    client.sendMessage(builder.create(), callback);
  }

  public DoipMessage retrieveSync(JsonObject header, long timeout) {
    CompletableFuture<DoipMessage> result = new CompletableFuture<>();
    DoipMessageFactory.DoipMessageBuilder builder = new DoipMessageFactory.DoipMessageBuilder();
    builder.createRequest(id, BasicOperations.Retrieve.getName());
    if (header != null) {
      for (String key : header.keySet()) {
        builder.addAttributes(key, header.get(key));
      }
    }
    DoipMessage request = builder.create();
    // result::complete adapts the callback, so the reply completes the future that get waits on
    // below.
    client.sendMessage(request, result::complete);
    try {
      // timeout is in milliseconds, and get throws TimeoutException if no reply arrives in that
      // time.
      return result.get(timeout, TimeUnit.MILLISECONDS);
    } catch (Exception e) {
      e.printStackTrace();
      // Restores the interrupt flag that the InterruptedException cleared.
      if (e instanceof InterruptedException) Thread.currentThread().interrupt();
      DoipMessageFactory.DoipMessageBuilder responseBuilder =
          new DoipMessageFactory.DoipMessageBuilder();
      // Any exception from get, not just a timeout, yields a response tied to the request, with
      // code MoreThanOneErrors and body bytes of the text timeout.
      responseBuilder.createResponse(DoipResponseCode.MoreThanOneErrors, request);
      responseBuilder.setBody("timeout".getBytes());
      return responseBuilder.create();
    }
  }
}
