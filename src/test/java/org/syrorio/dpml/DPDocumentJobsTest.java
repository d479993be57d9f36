/*
 * Checks DPDocument as built by DPMLParser: printing in two styles, adding and removing data and
 * links, merging, root attributes and visiting. toString(true) is expected to write resprentStyle
 * VELR with every data element and with links that point at data by index. toString(false) is
 * expected to write ELR with only the links, each reference spelled as the data id.
 */
package org.syrorio.dpml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;

class DPDocumentJobsTest {
  /**
   * Three data elements, a to c, and one link whose input names data by id ("doi:a") and whose
   * output names it by index ("2", meaning doi:c).
   */
  static final String SAMPLE =
      "<dpml version=\"1.0\"><data contentType=\"text/csv\">doi:a</data><data>doi:b</data><data>doi:c</data>"
          + "<dplink><input>doi:a</input><output>2</output></dplink></dpml>";

  @Test
  void parsesAndPrintsInBothStyles() throws Exception {
    DPDocument doc = DPMLParser.parse(SAMPLE);
    assertEquals("text/csv", doc.getDpml().getDatas().get(0).getContentType());
    // In VELR the input id doi:a becomes its index 0, and the index 2 stays as it is.
    assertEquals(
        "<dpml version=\"1.0\" resprentStyle=\"VELR\"><data contentType=\"text/csv\">doi:a</data><data>doi:b</data>"
            + "<data>doi:c</data><dplink><input>0</input><output>2</output></dplink></dpml>",
        doc.toString(true));
    // In ELR the data elements are left out, and index 2 is written back as doi:c.
    assertEquals(
        "<dpml version=\"1.0\" resprentStyle=\"ELR\"><dplink><input>doi:a</input><output>doi:c</output></dplink></dpml>",
        doc.toString(false));
    // The reported style follows the latest print, which here is the ELR call just above.
    assertEquals("ELR", doc.getResprentStyle());
    assertTrue(doc.toPrettyString(true).contains("\n  <dplink>\n    <input>0</input>"));

    String file = DPMLParser.parse(new File("src/test/pragmatic.dpml")).toString(false);
    // Parsing a File and parsing by path with true as the second argument are expected to give the
    // same document.
    assertEquals(file, DPMLParser.parse("src/test/pragmatic.dpml", true).toString(false));
    assertTrue(file.contains("<input>doi:demo/raw</input><output>doi:demo/chart</output>"), file);
  }

  @Test
  void externalEntitiesParseToEmptyText() throws Exception {
    DPDocument doc =
        DPMLParser.parse("<!DOCTYPE dpml [<!ENTITY x SYSTEM \"file:///etc/hostname\">]><dpml><data>&x;</data></dpml>");
    // An external entity reference is expected to yield empty text, not the contents of the named
    // file.
    assertEquals("", doc.getDpml().getDatas().get(0).getText());
  }

  @Test
  void removingDataDropsItsReferencesAndRenumbers() throws Exception {
    DPDocument doc = DPMLParser.parse(SAMPLE);
    // The data are now a, b, c and d at indexes 0 to 3. Removing doi:a drops the link's input,
    // which referred to it, and shifts the rest down. The output 2 (doi:c) therefore becomes 1,
    // and doi:d gets order 2.
    doc.createData("doi:d");
    assertTrue(doc.removeData("doi:a"));
    assertFalse(doc.removeData("doi:a"));
    assertEquals(2, doc.getDpml().getDatas().get(2).getOrder());
    assertTrue(doc.asXML().contains("<dplink><output>1</output></dplink>"), doc.asXML());
    assertEquals(
        "<dpml version=\"1.0\" resprentStyle=\"VELR\"><data>doi:b</data><data>doi:c</data><data>doi:d</data>"
            + "<dplink><output>1</output></dplink></dpml>",
        doc.toString(true));

    DPDocument empty = new DPDocument();
    empty.createData("doi:e");
    // A new document has no version attribute, so only the style is written on the root.
    assertEquals("<dpml resprentStyle=\"VELR\"><data>doi:e</data></dpml>", empty.toString(true));
  }

  @Test
  void linksReferenceDataByIndexOrId() throws Exception {
    DPDocument doc = DPMLParser.parse(SAMPLE);
    Element link = DocumentHelper.createElement("dplink");
    link.addElement("input").setText("1");
    link.addElement("output").setText("doi:new");
    // Input "1" is read as an index, which gives doi:b. Output "doi:new" names no existing data,
    // so a fourth data element is added for it.
    DpLink created = doc.createDpLink(link);
    assertEquals("doi:b", created.getDataList().get(0).getText());
    assertEquals("input", created.getDataReferanceList().get(0).getType());
    assertEquals("output", created.getDataReferanceList().get(1).getType());
    assertEquals(4, doc.getDpml().getDatas().size());

    Element byId = DocumentHelper.createElement("input");
    byId.setText("doi:c");
    DataReferance ref = doc.getDataReference(byId);
    // Looking up by id gives a reference whose text is the data's index, 2 for doi:c.
    assertEquals("2", ref.getText());
    assertEquals("doi:c", ref.getData().getText());

    assertTrue(doc.removeDPLink(created));
    assertFalse(doc.removeDPLink(created));
    assertEquals(1, doc.getDpml().getDplinks().size());
    assertFalse(doc.toString(true).contains("<input>1</input>"));
  }

  @Test
  void mergeKeepsLinksOnTheSameDataIds() throws Exception {
    DPDocument doc = DPMLParser.parse("<dpml><data>doi:demo/raw</data><data>doi:demo/chart</data></dpml>");
    // The incoming doi:demo/raw matches the existing data at index 0 and brings its kind
    // attribute. doi:x is appended at index 2. The incoming link's output 1 (doi:x in the merged
    // document) is renumbered to 2, while input 0 stays 0.
    doc.merge(
        DPMLParser.parse(
            "<dpml><data kind=\"csv\">doi:demo/raw</data><data>doi:x</data>"
                + "<dplink><input>0</input><output>1</output></dplink></dpml>"));
    assertEquals(
        "<dpml resprentStyle=\"VELR\"><data kind=\"csv\">doi:demo/raw</data><data>doi:demo/chart</data>"
            + "<data>doi:x</data><dplink><input>0</input><output>2</output></dplink></dpml>",
        doc.toString(true));
  }

  @Test
  void attributeGettersAndSetter() throws Exception {
    DPML dpml = DPMLParser.parse(SAMPLE).getDpml();
    assertEquals("1.0", dpml.getVersion());
    // Missing attributes come back as a message text instead of null.
    assertEquals("this DPML has no encoding!", dpml.getEncoding());
    assertEquals("this DPML has no owner", dpml.getAttributeValue("owner"));
    dpml.setAttributeValue("version", "2.0");
    dpml.setAttributeValue("owner", "me");
    assertEquals("2.0", dpml.getVersion());
    assertEquals("me", dpml.getAttributeValue("owner"));
  }

  @Test
  void visitorPrintsDataTexts() throws Exception {
    DPDocument doc = DPMLParser.parse(SAMPLE);
    doc.toString(true);
    PrintStream console = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Standard output is swapped for a buffer to capture what the visitor prints, and it is
    // restored in finally even if accept throws.
    System.setOut(new PrintStream(printed, true));
    try {
      doc.accept(new DPMLVisitor());
    } finally {
      System.setOut(console);
    }
    assertTrue(
        printed.toString().contains("this DataText is doi:a\nthis DataText is doi:b\nthis DataText is doi:c\n"),
        printed.toString());
  }
}
