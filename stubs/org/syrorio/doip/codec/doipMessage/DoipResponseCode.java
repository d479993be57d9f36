// Stand-in for the digital-object client library: the codes a reply carries.
package org.syrorio.doip.codec.doipMessage;

public enum DoipResponseCode {
  Success,
  DoNotFound,
  OperationNotSupported,
  MoreThanOneErrors
}
