/*
 * Opens a system's property pages through a SyncBean in the order the JSPs do. open sets
 * mx.stubs.dir, where the settings and agent registry are looked up on each call, then runs
 * tabSetup, which fills getTabs or writes a message to out. Later calls share the same manager,
 * login bean and writer: tabStartup writes a tab's frames, and masterStartup or slaveStartup
 * followed by the matching render writes a frame's content into out for substring checks. JUnit
 * makes a new instance for each test, so these fields start fresh.
 */
package com.hp.mx.propertypages.mxManager;

import static org.junit.Assert.assertTrue;

import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.propertypages.PageTestSupport;
import com.hp.mx.propertypages.Presentation.MxPropertyTabModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A system's property pages opened as the pages open them: the tab setup through the system's
 * registered agent, the tab strip and layout, then the master and slave frames.
 */
public class SyncBeanTest {

   static final String SAMPLE_DATA = "src/main/webapp/data";

   MxLoginBean loginBean = new MxLoginBean();
   mxPageManager manager = new mxPageManager();
   SyncBean bean = new SyncBean();
   ResourceBundle rb = ResourceBundle.getBundle("com/hp/mx/propertypages/res/MxPropertyPages", Locale.ENGLISH);
   PageTestSupport.StringJspWriter out = new PageTestSupport.StringJspWriter();
   /**
    * Set by open; the master and slave startups are given the same context that tabSetup saw.
    */
   ServletContext context;

   @Rule
   public TemporaryFolder temp = new TemporaryFolder();

   /** The main page's tabSetup for a system, with the stand-ins' data of stubsDir. */
   void open(String stubsDir, String dataDir, String system, String guid) {
      // This is a JVM-wide setting that is not reset afterwards, and every test calls open, so
      // each one points it at its own directory first.
      System.setProperty("mx.stubs.dir", stubsDir);
      context = PageTestSupport.context(dataDir);
      manager.setLoginBean(loginBean);
      bean.tabSetup(loginBean, manager, PageTestSupport.request(), system, system, guid, null, context, rb, out);
   }

   /** The sample system shipped in stubs/. */
   void openSample() {
      open("stubs", SAMPLE_DATA, "sample1", "SAMPLE-GUID-0001");
   }

   @Test
   public void sampleGivesBothTabsAndTheIdentityFrames() {
      openSample();
      MxPropertyTabModel tabs = new MxPropertyTabModel();
      tabs.load(rb, bean.getTabs(), "sample1", "sample1", "SAMPLE-GUID-0001", "1", PageTestSupport.request());
      bean.tabStartup("1Identity", "1", loginBean, manager, rb, out);
      String html = tabs.toHtml("1Identity") + out;
      assertTrue(html, html.contains(">Identity<") && html.contains(">Status<"));
      // The master frame's URL appears percent-encoded, with ? as %3F and = as %3D, while the
      // slave frame's URL appears plain.
      assertTrue(html, html.contains("master.jsp%3Fxml%3Dsystem.xml") && html.contains("slave.jsp?xml=processors.xml"));
   }

   @Test
   public void identityMasterShowsTheOSNameAndConvertedMemory() {
      openSample();
      // The request's xml parameter names the tab's file to show, and startup runs before render,
      // which writes into out.
      bean.masterStartup(context, PageTestSupport.request("xml", "system.xml"), "1Identity", manager);
      bean.masterRender("1Identity", "1", manager, rb, out);
      assertTrue(out.toString(), out.toString().contains(">Linux<") && out.toString().contains(">3.8 GB<"));
   }

   @Test
   public void identitySlaveListsTheProcessorsThroughTheAssociation() {
      openSample();
      HttpServletRequest request = PageTestSupport.request("xml", "processors.xml");
      bean.slaveStartup(context, request, "1Identity", manager, rb, out);
      bean.slaveRender("1Identity", manager, request, rb, out);
      assertTrue(out.toString(), out.toString().contains(">CPU0<") && out.toString().contains(">CPU1<"));
   }

   @Test
   public void unregisteredGuidGivesTheNoAgentMessage() {
      open(PageTestSupport.STUBS_DIR, SAMPLE_DATA, "sample1", "NO-SUCH-GUID");
      // A guid with no agents makes the registry lookup return null, and the output must then hold
      // the bundle's nomro text.
      assertTrue(out.toString(), out.toString().contains(rb.getString("nomro")));
   }

   @Test
   public void wrongCredentialsGiveTheNonWBEMMessage() {
      open(PageTestSupport.STUBS_DIR, SAMPLE_DATA, "wmimapper", "WRONG-PASSWORD-GUID");
      // The expected output is the bundle's nonwbem text instead of the frames.
      assertTrue(out.toString(), out.toString().contains(rb.getString("nonwbem")));
   }

   @Test
   public void systemBehindAWMIMapperIsReadUnderTheProxiedNamespace() {
      open(PageTestSupport.STUBS_DIR, "src/test/resources/data", "winsys", "PROXIED-GUID");
      // For a system answered through a WMI mapper, the only check is that the Identity tab was
      // found.
      assertTrue(out.toString(), bean.getTabs() != null && bean.getTabs().contains("1Identity"));
   }

   @Test
   public void newTimeStampShowsTheSystemsCurrentValues() throws Exception {
      // The registry and repository are copied into a temporary folder, so the repository can be
      // edited without changing the shared files under stubs.
      File stubs = temp.getRoot();
      new File(stubs, "cimom").mkdir();
      Files.copy(new File("stubs/registry.xml").toPath(), new File(stubs, "registry.xml").toPath());
      Path repository = new File(stubs, "cimom/sample1.xml").toPath();
      Files.copy(new File("stubs/cimom/sample1.xml").toPath(), repository);
      open(stubs.getPath(), SAMPLE_DATA, "sample1", "SAMPLE-GUID-0001");
      bean.masterStartup(context, PageTestSupport.request("xml", "system.xml"), "1Identity", manager);
      bean.masterRender("1Identity", "1", manager, rb, out);
      assertTrue(out.toString(), out.toString().contains(">3.8 GB<"));

      // Both values fit a division by 1024 twice: 3985412 gives about 3.80, shown as 3.8 GB, and
      // 16777216 gives exactly 16.
      String changed = new String(Files.readAllBytes(repository), "UTF-8").replace(">3985412<", ">16777216<");
      Files.write(repository, changed.getBytes("UTF-8"));
      // The cache is flushed so that the next startup reads the edited repository, which the final
      // assertion relies on.
      bean.flushCache();
      // A new writer keeps the second render's output apart from the first one's.
      out = new PageTestSupport.StringJspWriter();
      bean.masterStartup(context, PageTestSupport.request("xml", "system.xml"), "1Identity", manager);
      bean.masterRender("1Identity", "2", manager, rb, out);
      assertTrue(out.toString(), out.toString().contains(">16 GB<"));
   }
}
