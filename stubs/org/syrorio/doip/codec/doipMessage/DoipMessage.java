// Stand-in for the digital-object client library: a request or a reply.
package org.syrorio.doip.codec.doipMessage;

import com.google.gson.JsonObject;

public class DoipMessage {
  String requestId;
  String doId;
  String operation;
  JsonObject attributes = new JsonObject();
  DoipResponseCode responseCode;
  byte[] body;

  public String getRequestId() {
    return requestId;
  }

  public String getDoId() {
    return doId;
  }

  public String getOperation() {
    return operation;
  }

  public DoipResponseCode getResponseCode() {
    return responseCode;
  }

  public byte[] getBody() {
    return body;
  }
}
