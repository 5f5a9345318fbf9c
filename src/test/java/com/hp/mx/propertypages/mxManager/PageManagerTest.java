/*
 * Drives a page manager over fixed XML under src/test/resources/data. parseFile turns one file
 * into a flat list of PUSH and POP elements. processFile reads a tab's file for a host and leaves
 * the result in getMasterElements, which PageTestSupport.render turns into HTML for substring
 * checks. Each test starts with a fresh manager for "testhost", and tests that need other data
 * replace it with one for their own host.
 */
package com.hp.mx.propertypages.mxManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.propertypages.PageTestSupport;
import com.hp.mx.propertypages.mxParser.mxElement;

import java.io.File;
import java.util.Locale;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The CDL of a tab against a system's repository: parsing, pruning of absent classes, the
 * status roll-up, the tabs of an OS type and units in the reader's locale.
 */
public class PageManagerTest {

   mxPageManager manager;

   @Before
   public void setUp() {
      manager = PageTestSupport.manager("src/test/resources/data", "testhost");
   }

   @Test
   public void parseGivesPushAndPopWithTextAndAttributes() {
      Vector elements = manager.parseFile(new File("src/test/resources/data/test/1Identity/system.xml").getAbsolutePath());
      // Fourteen entries, opening with PUSH Page and closing with POP Page, show that opening and
      // closing tags each become an entry in document order; entry 2 carries the class name and
      // its namespace attribute.
      assertEquals(14, elements.size());
      mxElement first = (mxElement)elements.elementAt(0);
      mxElement classname = (mxElement)elements.elementAt(2);
      mxElement last = (mxElement)elements.lastElement();
      assertEquals("PUSH Page", first.getAction() + " " + first.getTagName());
      assertEquals("POP Page", last.getAction() + " " + last.getTagName());
      assertEquals("CIM_ComputerSystem", classname.getText());
      assertEquals("root/cimv2", classname.getAttributes().get("namespace"));
      assertEquals("Name", ((mxElement)elements.elementAt(3)).getText());
   }

   @Test
   public void blockOfAbsentClassIsPruned() throws Exception {
      // The tab, folder and file match the path parseFile read above. Once the block of the class
      // absent from the repository is dropped, a single master element remains, and it still shows
      // the host name.
      manager.processFile("1Identity", "test", "system.xml", true, "testhost");
      Vector master = manager.getMasterElements();
      assertEquals(1, master.size());
      assertTrue(PageTestSupport.render(master).contains("testhost"));
   }

   @Test
   public void statusTabRollsUpTheWorstStatusIcon() throws Exception {
      manager.processFile("2Status", "test", "status.xml", true, "testhost");
      String html = PageTestSupport.render(manager.getMasterElements());
      assertTrue(html, html.contains("<IMG SRC=\"../images/status_minor_sm.gif\""));
   }

   @Test
   public void statusOfAClassIsThatOfItsWorstInstance() throws Exception {
      manager = PageTestSupport.manager("src/test/resources/data", "statushost");
      manager.processFile("2Status", "worst", "status.xml", true, "statushost");
      Vector items = manager.getMasterElements();
      String[] icons = { "normal", "minor", "major", "major" };
      assertEquals(icons.length, items.size());
      for (int i = 0; i < icons.length; i++) {
         // Each master item is rendered alone through a one-element sublist, so an icon found in
         // the HTML belongs to that item and not to a neighbour.
         String html = PageTestSupport.render(new Vector(items.subList(i, i + 1)));
         assertTrue(html, html.contains("status_" + icons[i] + "_sm.gif"));
      }
   }

   @Test
   public void osTypeWithoutAFolderHasNoTabs() {
      // An OS type with no folder gives an empty list rather than null, since size() is called on
      // the result.
      assertEquals(0, manager.getTabs("nosuchos").size());
   }

   @Test
   public void memoryOfOverAThousandGigabytesKeepsItsGroupingInGerman() throws Exception {
      manager = PageTestSupport.manager("src/test/resources/data", "mathhost");
      MxLoginBean german = new MxLoginBean();
      german.setLocale(PageTestSupport.request(Locale.GERMAN));
      manager.setLoginBean(german);
      manager.processFile("1Math", "math", "memory.xml", true, "mathhost");
      String html = PageTestSupport.render(manager.getMasterElements());
      // German groups thousands with a period, so one thousand and twenty-five gigabytes must
      // appear as 1.025 rather than 1,025.
      assertTrue(html, html.contains(">1.025 GB<"));
   }
}
