// Stand-in for the digital-object client library: the address of a switch.
package org.syrorio.doip.endpoint.client;

import java.net.URI;

public class ClientConfig {
  final String host;
  final int port;

  ClientConfig(String host, int port) {
    this.host = host;
    this.port = port;
  }

  /** Reads an address of the form tcp://host:port. */
  public static ClientConfig fromUrl(String url) {
    URI uri = URI.create(url);
    return new ClientConfig(uri.getHost(), uri.getPort());
  }
}
