import org.dom4j.io.OutputFormat;

/**
 * An OutputFormat that a DPMLOutputFormatProvider builds and configures.
 */
public class DPMLOutputFormat extends OutputFormat {
  public static DPMLOutputFormat createFormat(DPMLOutputFormatProvider provider) {
    return provider.createFormat();
  }
}
