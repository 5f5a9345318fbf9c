package com.hp.mx.propertypages.mxManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.propertypages.Connection.XMLTargetNode;
import com.hp.mx.propertypages.PageTestSupport;
import com.hp.mx.propertypages.Presentation.ItemPresentation;
import com.hp.mx.propertypages.mxParser.mxElement;

import java.io.File;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The CDL of a tab against a system's repository: parsing, pruning of absent classes and the
 * status roll-up.
 */
public class PageManagerTest {

   mxPageManager manager;

   @Before
   public void setUp() {
      PageTestSupport.useTestStubs();
      MxLoginBean loginBean = new MxLoginBean();
      loginBean.setLocale(PageTestSupport.request());
      manager = new mxPageManager();
      manager.setLoginBean(loginBean);
      manager.setServletContext(PageTestSupport.context("src/test/resources/data"));
      XMLTargetNode node = new XMLTargetNode();
      node.setTargetName("testhost");
      node.setIPAddress("testhost");
      node.setProxy("");
      node.setPort(5989);
      node.setUsername("tester");
      node.setPassword("secret");
      manager.setTargetNode(node);
   }

   static String render(Vector presentations) throws Exception {
      PageTestSupport.StringJspWriter out = new PageTestSupport.StringJspWriter();
      for (int i = 0; i < presentations.size(); i++)
         ((ItemPresentation)presentations.elementAt(i)).render(out);
      return out.toString();
   }

   @Test
   public void parseGivesPushAndPopWithTextAndAttributes() {
      Vector elements = manager.parseFile(new File("src/test/resources/data/test/1Identity/system.xml").getAbsolutePath());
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
      manager.processFile("1Identity", "test", "system.xml", true, "testhost");
      Vector master = manager.getMasterElements();
      assertEquals(1, master.size());
      assertTrue(render(master).contains("testhost"));
   }

   @Test
   public void statusTabRollsUpTheWorstStatusIcon() throws Exception {
      manager.processFile("2Status", "test", "status.xml", true, "testhost");
      String html = render(manager.getMasterElements());
      assertTrue(html, html.contains("<IMG SRC=\"../images/status_minor_sm.gif\""));
   }
}
