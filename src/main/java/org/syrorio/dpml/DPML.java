/*
 * The dpml root element. It keeps its data in an ordered list with an id index, and its links in a
 * second list, next to the dom4j children. A Data's order is its position in datas. setStyle
 * rebuilds the children from the two lists: VELR adds data then links, ELR adds only links, and
 * each link is switched to the same style. Construction and removeData renumber the data and
 * restyle the links so that orders and reference texts stay consistent.
 */
package org.syrorio.dpml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.tree.DefaultElement;

public class DPML extends DefaultElement {
  List<Data> datas;
  // id -> Data
  Map<String, Data> idToData;

  List<DpLink> dplinks;

  String resprentStyle = "VELR";

  public DPML(Element root) {
    super("dpml");
    // Copies the root's attributes, then makes sure a resprentStyle attribute exists, defaulting
    // to VELR when absent.
    setAttributes(root.attributes());
    if (this.matches("/dpml[@resprentStyle]")) {
      Attribute attr = this.attribute("resprentStyle");
      this.resprentStyle = attr.getText();
    } else this.addAttribute("resprentStyle", resprentStyle);
    this.datas = new ArrayList<>();
    this.idToData = new ConcurrentHashMap<>();
    this.dplinks = new ArrayList<>();

    // Data are indexed before any link is built, so datas and idToData are complete when each
    // DpLink receives this.
    root.elements("data").forEach(e -> this.createData(e));
    // Links only go into the list here, and the setStyle call below attaches them as children.
    root.elements("dplink").forEach(e -> this.dplinks.add(new DpLink(e, this)));

    for (int i = 0; i < datas.size(); i++) {
      datas.get(i).setOrder(i);
    }

    // 强制将 style 设置为 VELR
    setStyle(true);
  }

  public void setStyle(boolean isVELR) {
    // Every child element is removed before re-adding from the lists, so the children never hold
    // an entry twice.
    List<Element> childs = this.elements();
    this.setAttributeValue("resprentStyle", isVELR ? "VELR" : "ELR");
    childs.forEach(e -> this.remove(e));
    this.dplinks.forEach(link -> link.setStyle(isVELR));
    // Example: with data a and b and one link, VELR gives children a, b, link, while ELR gives
    // only the link, though datas still holds a and b.
    if (isVELR) {
      datas.forEach(d -> this.add(d));
      dplinks.forEach(l -> this.add(l));
    } else {
      dplinks.forEach(l -> this.add(l));
    }
  }

  // Data operations
  public Data createData(Element maybedata) {
    Data dataNode = new Data(maybedata);
    // The new Data's order is its index at the end of datas.
    dataNode.setOrder(datas.size());
    datas.add(dataNode);
    // Keyed by the element's text. A duplicate id replaces the earlier map entry, while both Data
    // stay in datas.
    idToData.put(maybedata.getText(), dataNode);
    this.add(dataNode);
    return dataNode;
  }

  /**
   * Example: removing b from [a, b, c] clears its references in links and renumbers c from order 2
   * to order 1, in the datas and in the link texts.
   */
  public boolean removeData(String id) {
    if (idToData.containsKey(id)) {
      Data d = idToData.get(id);
      idToData.remove(id);
      datas.remove(d);
      this.remove(d);
      if (dplinks != null)
        for (DpLink link : dplinks) {
          // References to the id are cleared from each link before the remaining data are
          // renumbered.
          link.removeRef(id);
        }
      for (int i = 0; i < datas.size(); i++) {
        datas.get(i).setOrder(i);
      }
      // In VELR the link texts are orders, so they follow the renumbering.
      dplinks.forEach(link -> link.setStyle("VELR".equals(attributeValue("resprentStyle"))));

      return true;
    }
    return false;
  }

  public DpLink createDpLink(Element element) {
    // The link is attached as a child whatever the current style, and it is not restyled here.
    DpLink dpLink = new DpLink(element, this);
    dplinks.add(dpLink);
    this.add(dpLink);
    return dpLink;
  }

  // 文本为数字时按序号引用 Data，否则按 id 查找，找不到则新建 Data
  public DataReferance createDataReferance(Element maybedata) {
    String id = maybedata.getText();
    Data currentData = null;
    try {
      // Integer.decode also accepts signs and hex, so the text 0x1 refers to the data at order 1.
      Integer i = Integer.decode(id);
      // An out-of-range index throws and falls into the catch, where the text is treated as an id.
      // For example, 5 with three data creates a new Data with id 5.
      DataReferance referance = new DataReferance(maybedata, datas.get(i));
      referance.setText(i.toString());
      return referance;
    } catch (Exception e) {
      if (idToData.containsKey(id)) currentData = idToData.get(id);
      else currentData = createData(maybedata);
      DataReferance referance = new DataReferance(maybedata, currentData);
      // The reference text becomes the index in datas, for example 1 for the second data.
      referance.setText(datas.indexOf(currentData) + "");
      return referance;
    }
  }

  // getters
  public String getVersion() {
    // When an attribute is absent, these getters return a message string rather than null.
    if (this.matches("/dpml[@version]")) {
      Attribute attr = this.attribute("version");
      return attr.getText();
    } else return "this DPML has no version!";
  }

  public String getEncoding() {
    if (this.matches("/dpml[@encoding]")) {
      Attribute attr = this.attribute("encoding");
      return attr.getText();
    } else return "this DPML has no encoding!";
  }

  public String getResprentStyle() {
    if (this.matches("/dpml[@resprentStyle]")) {
      Attribute attr = this.attribute("resprentStyle");
      return attr.getText();
    } else return "VELR";
  }

  public String getAttributeValue(String key) {
    if (this.matches("/dpml[@" + key + "]")) {
      Attribute attr = this.attribute(key);
      return attr.getText();
    } else return "this DPML has no " + key;
  }

  public void setAttributeValue(String key, String value) {
    // setStyle relies on this to update resprentStyle in place rather than add a second one.
    if (this.matches("/dpml[@" + key + "]")) {
      Attribute attr = this.attribute(key);
      attr.setValue(value);
    } else this.addAttribute(key, value);
  }

  public List<Data> getDatas() {
    return datas;
  }

  public List<DpLink> getDplinks() {
    return dplinks;
  }

  @Override
  public String toString() {
    return this.asXML();
  }

  // _______下面是可选方法______
  public boolean removeDpLink(DpLink element) {
    // 找到 element 那个元素，把它删除了
    if (dplinks.contains(element)) { // Check if the element exists
      dplinks.remove(element); // Remove from the list
      this.remove(element); // Remove from the parent node
      return true; // Successfully removed
    }
    return false; // Element not found
  }
}
