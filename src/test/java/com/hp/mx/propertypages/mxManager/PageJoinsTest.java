package com.hp.mx.propertypages.mxManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.mx.propertypages.Connection.XMLTargetNode;
import com.hp.mx.propertypages.PageTestSupport;
import com.hp.mx.propertypages.Presentation.LayoutPresentation;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

/**
 * A tab of one's own in data/joins against the repository of joinhost: a layout with a button,
 * a selectable table, an image, a Conditional block, a label, a linked text, a table of the
 * sensors of each system's processors, through two associations, and tables with a Tree among
 * their properties, a status icon on an association's column or a column without a caption.
 */
public class PageJoinsTest {

   mxPageManager manager;
   XMLTargetNode node;

   @Before
   public void setUp() {
      manager = PageTestSupport.manager("src/test/resources/data", "joinhost");
      node = PageTestSupport.node("joinhost");
   }

   /** The slave frame of the given CDL file, as SyncBean draws it. */
   String slave(String file) throws Exception {
      manager.processFile("1Page", "joins", file, false, "joinhost");
      return render(file);
   }

   /** The slave frame of the CDL file last processed, drawn again. */
   String render(String file) throws Exception {
      SyncBean sync = new SyncBean();
      sync.setTab("1Page");
      PageTestSupport.StringJspWriter out = new PageTestSupport.StringJspWriter();
      sync.slaveRender("1Page", manager, PageTestSupport.request("xml", file), null, out);
      return out.toString();
   }

   @Test
   public void layoutDrawsItsButtonWithTheMasterFrame() throws Exception {
      manager.processLayoutFile("1Page", "joins");
      LayoutPresentation layout = new LayoutPresentation();
      layout.setLayout(manager.getLayout());
      layout.setTargetNode(node);
      layout.setSelectedTab("1Page");
      PageTestSupport.StringJspWriter out = new PageTestSupport.StringJspWriter();
      layout.render(out, null, Locale.ENGLISH);
      String html = out.toString();
      assertTrue(html, html.contains("<IFRAME name='top'"));
      assertTrue(html, html.contains("onClick=\"buttonUrl('propertypages.jsp');\">\n<b>Refresh</b></button>"));
   }

   @Test
   public void selectableTableDrawsARowPerInstance() throws Exception {
      String html = slave("fans.xml");
      assertTrue(html, html.contains("<tr id='CIM_Fan::DeviceID::2'><td onClick='selectRow(2, \"CIM_Fan::DeviceID::2\")'"
         + " style='cursor:pointer'><table border='1' cellpadding=0 cellspacing=0 style='width:100%'><TR><TD>FAN2</TD><TD>back</TD></TR>"));
      assertEquals(3, html.split("selectRow\\(").length - 1);
      // the details frame is closed, so what follows the table is not taken into it
      assertTrue(html, html.contains("scrolling='no' marginwidth='0' frameborder='0'></iframe>"));
   }

   @Test
   public void imageOfASlaveFrameRendersItsAttributes() throws Exception {
      assertEquals("<IMG SRC=\"images/fan.gif\" HEIGHT=16 WIDTH=32 ALIGN=RIGHT >", slave("image.xml"));
   }

   @Test
   public void conditionalKeepsItsFirstAnswerAndTheClassnamesAfterIt() throws Exception {
      String html = slave("conditional.xml");
      assertTrue(html, html.contains("joinos"));
      assertTrue(html, html.contains("joinhost"));
   }

   @Test
   public void labelShowsItsTextBesideTheItem() throws Exception {
      String html = slave("label.xml");
      assertTrue(html, html.startsWith("A label of the page"));
      assertTrue(html, html.contains("joinhost"));
   }

   @Test
   public void linkedTextWritesItsAnchorOnceOnEveryRender() throws Exception {
      String anchor = "<a href=\"http://example.invalid/doc\">linked words</a>";
      String first = slave("text.xml");
      String second = render("text.xml");
      assertEquals(first, 2, first.split(anchor, -1).length);
      assertEquals(second, 2, second.split(anchor, -1).length);
   }

   @Test
   public void nestedAssociationGivesTheSensorsOfEverySystemsProcessors() throws Exception {
      String html = slave("sensors.xml");
      assertTrue(html, html.contains(">CPU2<") && html.contains(">TEMP1<") && html.contains(">VOLT1<"));
      // TEMP2 is found only through joinhost2, the second system, by the processor's own key
      assertTrue(html, html.contains(">TEMP2<"));
   }

   @Test
   public void treeAmongTheColumnsLeavesTheColumnsAfterIt() throws Exception {
      String html = slave("tree.xml");
      assertTrue(html, html.contains(">FAN0</TD><TD class='cell-column-data-last' height='17'>front<"));
   }

   @Test
   public void statusIconStandsInTheColumnThatAsksForIt() throws Exception {
      String html = slave("icons.xml");
      assertTrue(html, html.contains("<TD class='cell-column-data-last' height='17'><img src='../images/status_minor_sm.gif'>&nbsp;[3]<"));
      assertEquals(html, 2, html.split("<img").length);
   }

   @Test
   public void columnWithoutACaptionHasABlankTitle() throws Exception {
      String html = slave("nocap.xml");
      assertTrue(html, html.contains("<TH class='cell-column-title-first' height='19' nowrap></TH>"));
      assertTrue(html, html.contains(">FAN0</TD><TD class='cell-column-data-last' height='17'>front<"));
   }
}
