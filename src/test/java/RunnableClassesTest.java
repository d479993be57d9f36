/*
 * Runs the SAXReaderExample and DPDocumentTest entry points and checks the files they leave in the
 * working directory. It also checks that InputOfDPML puts added attributes on its own element.
 * Output files are deleted before each run, so a file left by an earlier run cannot satisfy the
 * checks.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.dom4j.DocumentHelper;
import org.junit.jupiter.api.Test;

/** The runnable classes read the samples under src/test and write their files in the project root. */
class RunnableClassesTest {
  @Test
  void saxReaderExampleWritesPrettyXmlWithoutDeclaration() throws Exception {
    Files.deleteIfExists(Path.of("output.xml"));
    SAXReaderExample.main(new String[0]);
    String out = Files.readString(Path.of("output.xml"));
    // The pretty output is expected to open with a newline and the root element, with no XML
    // declaration before it.
    assertTrue(out.startsWith("\n<dpml version=\"1.0\""), out);
    assertTrue(out.contains("\n  <data"), out);
  }

  @Test
  void dpDocumentTestRunsWriteTheirFiles() throws Exception {
    for (String name : new String[] {"outputIndent.dpml", "outputLineSeparator.dpml", "OutputExample.dpml"}) {
      Files.deleteIfExists(Path.of(name));
    }
    DPDocumentTest.main(new String[0]);
    String indent = Files.readString(Path.of("outputIndent.dpml"));
    assertTrue(indent.contains("\n    <data contentType='text/csv'>"), indent);
    // This file is expected to use CRLF line ends, with a blank line before the indented data
    // element.
    assertTrue(Files.readString(Path.of("outputLineSeparator.dpml")).contains(" \r\n\r\n  <data"));
    String example = Files.readString(Path.of("OutputExample.dpml"));
    assertTrue(example.contains("<dpml version='1.0' encoding='UTF-8'>\r\n\r\n  <data"), example);
  }

  @Test
  void inputOfDpmlAddsAttributesToItsInputElement() {
    InputOfDPML input = new InputOfDPML();
    input.add(DocumentHelper.createAttribute(null, "role", "source"));
    assertEquals("<input role=\"source\"/>", input.element.asXML());
  }
}
