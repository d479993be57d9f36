/**
 * Callback interface whose single method returns a DPMLOutputFormat.
 */
public interface DPMLOutputFormatProvider {
  DPMLOutputFormat createFormat();
}
