/*
 * Holds a dom4j element named input and adds attributes to it. Any exception from add is printed
 * instead of thrown.
 */
import org.dom4j.Attribute;
import org.dom4j.tree.DefaultElement;

public class InputOfDPML {
  DefaultElement element = new DefaultElement("input");

  public InputOfDPML() {}

  public void add(Attribute attribute) {
    try {
      element.add(attribute);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
