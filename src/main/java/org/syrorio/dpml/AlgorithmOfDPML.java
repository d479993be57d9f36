/*
 * Declares a public class in the dpml package with no members.
 */
package org.syrorio.dpml;

public class AlgorithmOfDPML {
}
