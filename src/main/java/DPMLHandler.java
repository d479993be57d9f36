/*
 * A SAX DefaultHandler subclass that overrides nothing, so it keeps the inherited callbacks.
 */
import org.xml.sax.helpers.DefaultHandler;

public class DPMLHandler extends DefaultHandler {}
