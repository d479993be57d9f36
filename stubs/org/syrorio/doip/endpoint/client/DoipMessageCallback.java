// Stand-in for the digital-object client library: receives the reply to one request.
package org.syrorio.doip.endpoint.client;

import org.syrorio.doip.codec.doipMessage.DoipMessage;

public interface DoipMessageCallback {
  void onResult(DoipMessage reply);
}
