// Stand-in for the digital-object client library: the operations a request names.
package org.syrorio.doip.codec.operations;

public enum BasicOperations {
  Retrieve("0.DOIP/Op.Retrieve");

  private final String name;

  BasicOperations(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
