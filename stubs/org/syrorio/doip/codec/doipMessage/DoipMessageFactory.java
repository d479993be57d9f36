// Stand-in for the digital-object client library: builds requests and replies.
package org.syrorio.doip.codec.doipMessage;

import com.google.gson.JsonElement;

import java.util.concurrent.atomic.AtomicLong;

public class DoipMessageFactory {
  private static final AtomicLong nextRequestId = new AtomicLong();

  public static class DoipMessageBuilder {
    private final DoipMessage message = new DoipMessage();

    public DoipMessageBuilder createRequest(String doId, String operation) {
      message.requestId = Long.toString(nextRequestId.incrementAndGet());
      message.doId = doId;
      message.operation = operation;
      return this;
    }

    public DoipMessageBuilder addAttributes(String key, JsonElement value) {
      message.attributes.add(key, value);
      return this;
    }

    public DoipMessageBuilder createResponse(DoipResponseCode code, DoipMessage request) {
      message.requestId = request.requestId;
      message.doId = request.doId;
      message.operation = request.operation;
      message.responseCode = code;
      return this;
    }

    public DoipMessageBuilder setBody(byte[] body) {
      message.body = body;
      return this;
    }

    public DoipMessage create() {
      return message;
    }
  }
}
