/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries only the members the property pages call.
 */
package com.hp.mx.core.tools.polling;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.utilities.wbem.MxWBEMUtils;
import com.hp.mx.core.wmiproxymanager.CIMOMMRO;
import com.hp.mx.core.wmiproxymanager.ManagementAgentObject;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.nodesecurity.MxCredential;

import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Finds the WBEM agents registered for a managed system.
 * <p>
 * The agents are read from the registry file <code>&lt;dir&gt;/registry.xml</code>, where <code>&lt;dir&gt;</code>
 * is the stand-ins' data directory (system property <code>mx.stubs.dir</code>, default <code>stubs</code>; see
 * GlobalSettings). The file is read again on every call. Its format:
 * <pre>
 * &lt;registry&gt;
 *    &lt;system guid="GUID-OF-SYSTEM-1"&gt;
 *       &lt;agent type="WBEM" address="sys1" port="5989" user="root" password="secret"/&gt;
 *       &lt;agent type="WMI_MAPPER" address="proxyhost" port="5989" user="admin" password="secret"/&gt;
 *    &lt;/system&gt;
 * &lt;/registry&gt;
 * </pre>
 * <ul>
 * <li><code>system</code> elements are children of the root (whatever its name); <code>guid</code> is matched
 * ignoring letter case and surrounding blanks. Several <code>system</code> elements with the same guid add up.</li>
 * <li><code>agent</code> elements are children of <code>system</code>, returned in document order:
 *   <ul>
 *   <li><code>type</code>: "WBEM" (default) or "WMI_MAPPER" (a proxy host that answers for the system);</li>
 *   <li><code>address</code>: the agent's host name or IP address (default "");</li>
 *   <li><code>port</code>: decimal 1-65535 (default 5989); an agent with another port value is skipped;</li>
 *   <li><code>user</code>, <code>password</code>: the credential; without <code>user</code> the agent has no
 *   credential (getNodeCredential() is null); without <code>password</code> the password is null.</li>
 *   </ul></li>
 * <li>Other elements and attributes are ignored. A DOCTYPE is refused (the file is then treated as unreadable).</li>
 * </ul>
 * Problems with the file are reported on System.err.
 */
public class WBEMPollingProtocol {

   /** The registry file's name inside the data directory. */
   public static final String REGISTRY_FILE = "registry.xml";

   /** The port used when an agent has no port attribute. */
   public static final int DEFAULT_PORT = 5989;

   public WBEMPollingProtocol() {
   }

   /**
    * Returns the WBEM agents registered for a system.
    * @param guid MxGUID the system's identifier.
    * @param wbemUtils MxWBEMUtils unused by the stand-in.
    * @param profiles Vector the OS profile names the caller accepts; unused by the stand-in (every agent of the
    * system is returned).
    * @return List of CIMOMMRO, in registry order; null when the system has no agent, or the registry file is
    * missing or unreadable.
    */
   public List getMROFromProfile(MxGUID guid, MxWBEMUtils wbemUtils, Vector profiles) {
      if (guid == null || guid.toString() == null)
         return null;
      String wanted = guid.toString().trim();
      File file = new File(GlobalSettings.getSettingsDirectory(), REGISTRY_FILE);
      if (!file.isFile())
         return null;

      Document doc = parse(file);
      if (doc == null)
         return null;

      Vector mros = new Vector();
      NodeList systems = doc.getDocumentElement().getChildNodes();
      for (int i = 0; i < systems.getLength(); i++) {
         Node sys = systems.item(i);
         if (!isElement(sys, "system"))
            continue;
         if (!wanted.equalsIgnoreCase(((Element)sys).getAttribute("guid").trim()))
            continue;
         NodeList agents = sys.getChildNodes();
         for (int j = 0; j < agents.getLength(); j++) {
            Node agent = agents.item(j);
            if (isElement(agent, "agent")) {
               CIMOMMRO mro = toMRO((Element)agent, file);
               if (mro != null)
                  mros.addElement(mro);
            }
         }
      }
      return mros.isEmpty() ? null : mros;
   }

   /**
    * Builds the agent and credential of one agent element.
    * @param agent Element the agent element.
    * @param file File the registry file, for messages.
    * @return CIMOMMRO the agent, or null when its port is not valid.
    */
   private CIMOMMRO toMRO(Element agent, File file) {
      String type = attribute(agent, "type");
      if (type == null || type.trim().length() == 0)
         type = ManagementAgentObject.TYPE_WBEM;
      String address = attribute(agent, "address");
      if (address == null)
         address = "";

      int port = DEFAULT_PORT;
      String portText = attribute(agent, "port");
      if (portText != null && portText.trim().length() > 0) {
         try {
            port = Integer.parseInt(portText.trim());
         } catch (NumberFormatException e) {
            port = -1;
         }
         if (port < 1 || port > 65535) {
            System.err.println("WBEMPollingProtocol: " + file + ": agent " + address
                               + " skipped, bad port \"" + portText + "\"");
            return null;
         }
      }

      MxCredential credential = null;
      String user = attribute(agent, "user");
      if (user != null)
         credential = new MxCredential(user, attribute(agent, "password"));

      return new CIMOMMRO(new ManagementAgentObject(type.trim(), address.trim(), port), credential);
   }

   /**
    * Parses the registry file with DOCTYPEs and external entities disabled.
    * @param file File the registry file.
    * @return Document the parsed file, or null on any error.
    */
   private Document parse(File file) {
      try {
         DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
         dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
         dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
         dbf.setXIncludeAware(false);
         dbf.setExpandEntityReferences(false);
         dbf.setNamespaceAware(false);
         DocumentBuilder builder = dbf.newDocumentBuilder();
         builder.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e) {
            }
            public void error(SAXParseException e) throws SAXException {
               throw e;
            }
            public void fatalError(SAXParseException e) throws SAXException {
               throw e;
            }
         });
         return builder.parse(file);
      } catch (Exception e) {
         System.err.println("WBEMPollingProtocol: cannot read " + file + ": " + e.getMessage());
         return null;
      }
   }

   /**
    * @return boolean true if node is an element with the given name.
    */
   private static boolean isElement(Node node, String name) {
      return node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName());
   }

   /**
    * @return String the attribute's value, or null when the element does not have it.
    */
   private static String attribute(Element element, String name) {
      if (!element.hasAttribute(name))
         return null;
      return element.getAttribute(name);
   }
}
