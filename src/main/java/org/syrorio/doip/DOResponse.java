/*
 * Declares a public class whose only member is an empty public constructor.
 */
package org.syrorio.doip;

public class DOResponse {

  public DOResponse() {}

}
