/*
 * Plain stand-in for the WBEM client library's class of the same name, written for this project.
 * It also plays the CIMOM (WBEM server) of every managed system, from plain XML files; no network
 * is used. It carries only the members the property pages call, plus what they need internally.
 */
package org.snia.wbem.client;

import java.io.File;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A client of the CIMOM of one host. The host is the one named in the CIMNameSpace URL
 * (<code>https://host:port</code> or <code>http://host:port</code>; scheme and port are ignored),
 * and its CIMOM is served from the repository file <code>&lt;dir&gt;/cimom/&lt;host&gt;.xml</code>,
 * where <code>&lt;dir&gt;</code> is the system property <code>mx.stubs.dir</code> (default
 * <code>stubs</code>, relative to the working directory). If that file does not exist, the host name
 * in lower case is tried.
 * <p>
 * The file is read when the client is created, and read again by a request when it has changed
 * since (its time or size differs) or the client was closed: each request is answered from the file
 * as it then is, as a CIMOM answers with the system's current data.
 *
 * <p><b>Repository file format</b>
 * <pre>
 * &lt;cimom user="root" password="secret"&gt;
 *   &lt;namespace name="root/cimv2"&gt;
 *     &lt;class name="CIM_OperatingSystem"&gt;
 *       &lt;property name="Name" type="string" key="true"/&gt;
 *       &lt;property name="TotalVisibleMemorySize" type="uint64"&gt;
 *         &lt;qualifier name="Units"&gt;KiloBytes&lt;/qualifier&gt;
 *       &lt;/property&gt;
 *       &lt;property name="OperationalStatus" type="uint16[]"&gt;
 *         &lt;qualifier name="Values"&gt;&lt;value&gt;Unknown&lt;/value&gt;&lt;value&gt;Other&lt;/value&gt;&lt;value&gt;OK&lt;/value&gt;&lt;/qualifier&gt;
 *       &lt;/property&gt;
 *       &lt;property name="LastBootUpTime" type="datetime"/&gt;
 *     &lt;/class&gt;
 *     &lt;class name="CIM_RunningOS"&gt;
 *       &lt;property name="Antecedent" type="reference" key="true"/&gt;
 *       &lt;property name="Dependent" type="reference" key="true"/&gt;
 *     &lt;/class&gt;
 *     &lt;instance class="CIM_OperatingSystem"&gt;
 *       &lt;property name="Name"&gt;os1&lt;/property&gt;
 *       &lt;property name="TotalVisibleMemorySize"&gt;2097152&lt;/property&gt;
 *       &lt;property name="OperationalStatus"&gt;&lt;value&gt;2&lt;/value&gt;&lt;/property&gt;
 *       &lt;property name="LastBootUpTime"&gt;20240131235959.000000+060&lt;/property&gt;
 *     &lt;/instance&gt;
 *     &lt;instance class="CIM_RunningOS"&gt;
 *       &lt;property name="Antecedent"&gt;CIM_OperatingSystem.Name="os1"&lt;/property&gt;
 *       &lt;property name="Dependent"&gt;CIM_ComputerSystem.Name="sys1"&lt;/property&gt;
 *     &lt;/instance&gt;
 *   &lt;/namespace&gt;
 * &lt;/cimom&gt;
 * </pre>
 * <ul>
 * <li><code>cimom</code> (root): attributes <code>user</code> and <code>password</code>, the only
 * credentials accepted (compared exactly). A missing attribute accepts any value. Children:
 * <code>namespace</code> elements.</li>
 * <li><code>namespace</code>: attribute <code>name</code>, e.g. <code>root/cimv2</code>. A proxied
 * namespace (on a mapper host that proxies other systems) is just another name, e.g.
 * <code>sys2/root/cimv2</code> or <code>_10/_1/_2/_3/root/cimv2</code>. Names compare ignoring case and leading or trailing '/'.
 * Children: <code>class</code> and <code>instance</code> elements, in any order.</li>
 * <li><code>class</code>: attribute <code>name</code>. Children: <code>property</code> declarations,
 * attributes <code>name</code>, <code>type</code> (required: <code>string</code>, <code>boolean</code>,
 * <code>char16</code>, <code>datetime</code>, <code>reference</code>, <code>uint8</code> ...
 * <code>sint64</code>, <code>real32</code>, <code>real64</code>, or any of them followed by
 * <code>[]</code> for an array) and <code>key</code> (<code>true</code>/<code>false</code>, default
 * false). There is no class inheritance.</li>
 * <li><code>qualifier</code> (in a property declaration): attribute <code>name</code> (e.g. Units,
 * Values, ValueMap). Its text is a string value; <code>value</code> children make a string array.
 * An optional <code>type</code> attribute gives another type, e.g. <code>boolean</code> or
 * <code>uint32[]</code>.</li>
 * <li><code>instance</code>: attribute <code>class</code> (a class of the same namespace). Children:
 * <code>property</code> elements with attribute <code>name</code>; the type is the one the class
 * declares. A scalar value is the element's text; an array value is written as <code>value</code>
 * children (none for an empty array). Texts are trimmed. A reference value is an object path text as
 * CIMObjectPath prints it (<code>[namespace:]Class.Key="v",Num=1</code>); the referenced instance is
 * looked up when asked for (the quotes need no escaping in the XML text). <code>null="true"</code> makes the property present with no value
 * (CIMProperty.getValue() returns null). Properties that are left out are absent from the
 * instance (getProperty returns null); key properties may not be left out or null. An instance's
 * properties come in the order the class declares them.</li>
 * </ul>
 * Names of classes, properties and qualifiers compare ignoring case. Any other element, or a
 * malformed value, makes the file unusable: every client of the host then fails with CIM_ERR_FAILED
 * ("Repository error in ..."). DTDs are refused and no external entity is read.
 *
 * <p><b>Errors</b>
 * <ul>
 * <li>No repository file for the host (or no host): CIM_ERR_FAILED, message "Connection refused",
 * thrown by the constructor.</li>
 * <li>Wrong user name or password: CIM_ERR_ACCESS_DENIED, thrown by the constructor.</li>
 * <li>A namespace that the file does not declare: CIM_ERR_INVALID_NAMESPACE.</li>
 * <li>An unknown class: CIM_ERR_INVALID_CLASS (getClass, enumerateInstances,
 * enumerateInstanceNames, getInstance).</li>
 * <li>getInstance of a known class with no instance of the given key values: CIM_ERR_NOT_FOUND.</li>
 * </ul>
 * close() forgets the repository; a later request reads the file again (as a new connection
 * would, with the credential check), so a closed client keeps working while the file exists.
 */
public class CIMClient {

   /** The system property naming the stand-ins' data directory. */
   public static final String DIR_PROPERTY = "mx.stubs.dir";

   private CIMNameSpace m_nameSpace;
   private String m_user;
   private String m_password;
   private int m_version;
   private int m_timeout = 0;
   /** Normalized namespace name -> NameSpaceData; null while closed. */
   private Hashtable m_repository = null;
   /** The repository file as it was read: the file, its time and its size. */
   private File m_file = null;
   private long m_modified;
   private long m_length;

   /** One namespace of the repository: its classes and instances, in file order. */
   private static class NameSpaceData {
      String name;
      Vector classes = new Vector();
      Vector instances = new Vector();
   }

   /**
    * Connects to the host of the namespace's URL: reads its repository file and checks the credentials.
    * @param nameSpace CIMNameSpace the host URL and the default namespace of the requests.
    * @param user String the user name.
    * @param password String the password.
    * @param version int the protocol version (ignored).
    * @throws CIMException CIM_ERR_FAILED "Connection refused" when the host has no repository file,
    * CIM_ERR_FAILED "Repository error ..." when the file is malformed, CIM_ERR_ACCESS_DENIED for
    * wrong credentials.
    */
   public CIMClient(CIMNameSpace nameSpace, String user, String password, int version) throws CIMException {
      m_nameSpace = nameSpace;
      m_user = user;
      m_password = password;
      m_version = version;
      open();
   }

   /**
    * Sets the request timeout; it has no effect here.
    * @param millis int the timeout in milliseconds.
    */
   public void setTimeout(int millis) {
      m_timeout = millis;
   }

   /**
    * Returns a class definition.
    * @param path CIMObjectPath the class name and namespace (null namespace: the client's default).
    * @param localOnly boolean ignored (no inheritance).
    * @param includeQualifiers boolean whether the properties carry their qualifiers.
    * @param includeClassOrigin boolean ignored.
    * @param propertyList String[] the properties to return, or null for all.
    * @return CIMClass a copy of the definition.
    * @throws CIMException CIM_ERR_INVALID_NAMESPACE, CIM_ERR_INVALID_CLASS, or a connection error.
    */
   public synchronized CIMClass getClass(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
                                         boolean includeClassOrigin, String[] propertyList) throws CIMException {
      CIMClass cls = requireClass(nameSpaceData(path), path);
      CIMClass copy = new CIMClass(cls.getName());
      Vector props = cls.getProperties();
      for (int i = 0; i < props.size(); i++) {
         CIMProperty decl = (CIMProperty)props.elementAt(i);
         if (selected(propertyList, decl.getName()))
            copy.addProperty(copyProperty(decl, decl, includeQualifiers));
      }
      return copy;
   }

   /**
    * Returns the instances of a class (of that class name only).
    * @param path CIMObjectPath the class name and namespace.
    * @param deep boolean ignored.
    * @param localOnly boolean ignored.
    * @param includeQualifiers boolean whether the properties carry the qualifiers the class declares.
    * @param includeClassOrigin boolean ignored.
    * @param propertyList String[] the properties to return, or null for all.
    * @return Enumeration of CIMInstance (copies), in file order.
    * @throws CIMException CIM_ERR_INVALID_NAMESPACE, CIM_ERR_INVALID_CLASS, or a connection error.
    */
   public synchronized Enumeration enumerateInstances(CIMObjectPath path, boolean deep, boolean localOnly,
                                                      boolean includeQualifiers, boolean includeClassOrigin,
                                                      String[] propertyList) throws CIMException {
      NameSpaceData data = nameSpaceData(path);
      CIMClass cls = requireClass(data, path);
      Vector result = new Vector();
      for (int i = 0; i < data.instances.size(); i++) {
         CIMInstance inst = (CIMInstance)data.instances.elementAt(i);
         if (inst.getClassName().equalsIgnoreCase(cls.getName()))
            result.addElement(copyInstance(inst, cls, includeQualifiers, propertyList));
      }
      return result.elements();
   }

   /**
    * Returns the names of the instances of a class.
    * @param path CIMObjectPath the class name and namespace.
    * @return Enumeration of CIMObjectPath: the namespace as the file writes it, the class name, and
    * the key properties in declaration order (a reference key has type "reference" and a
    * CIMObjectPath value).
    * @throws CIMException CIM_ERR_INVALID_NAMESPACE, CIM_ERR_INVALID_CLASS, or a connection error.
    */
   public synchronized Enumeration enumerateInstanceNames(CIMObjectPath path) throws CIMException {
      NameSpaceData data = nameSpaceData(path);
      CIMClass cls = requireClass(data, path);
      Vector result = new Vector();
      for (int i = 0; i < data.instances.size(); i++) {
         CIMInstance inst = (CIMInstance)data.instances.elementAt(i);
         if (!inst.getClassName().equalsIgnoreCase(cls.getName()))
            continue;
         CIMObjectPath name = new CIMObjectPath(cls.getName(), data.name);
         Vector props = inst.getProperties();
         for (int j = 0; j < props.size(); j++) {
            CIMProperty prop = (CIMProperty)props.elementAt(j);
            if (prop.isKey())
               name.addKey(copyProperty(prop, null, false));
         }
         result.addElement(name);
      }
      return result.elements();
   }

   /**
    * Returns the instance of the path's class whose key properties equal the path's keys. Every key
    * of the class must be given. Strings compare exactly, numbers by value, booleans ignoring
    * case, references by class name (ignoring case) and keys (their namespaces are not compared); a
    * string key given for a reference property is parsed as an object path.
    * @param path CIMObjectPath the class name, namespace and keys.
    * @param localOnly boolean ignored.
    * @param includeQualifiers boolean whether the properties carry the qualifiers the class declares.
    * @param includeClassOrigin boolean ignored.
    * @param propertyList String[] the properties to return, or null for all.
    * @return CIMInstance a copy of the instance.
    * @throws CIMException CIM_ERR_NOT_FOUND when no instance matches, CIM_ERR_INVALID_NAMESPACE,
    * CIM_ERR_INVALID_CLASS, or a connection error.
    */
   public synchronized CIMInstance getInstance(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
                                               boolean includeClassOrigin, String[] propertyList) throws CIMException {
      NameSpaceData data = nameSpaceData(path);
      CIMClass cls = requireClass(data, path);
      for (int i = 0; i < data.instances.size(); i++) {
         CIMInstance inst = (CIMInstance)data.instances.elementAt(i);
         if (inst.getClassName().equalsIgnoreCase(cls.getName()) && matches(inst, cls, path))
            return copyInstance(inst, cls, includeQualifiers, propertyList);
      }
      throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, "Instance not found: " + path);
   }

   /**
    * Closes the connection: the repository is forgotten. Closing twice is harmless, and a later
    * request reconnects (reads the file again).
    * @throws CIMException never here; declared for the callers.
    */
   public synchronized void close() throws CIMException {
      m_repository = null;
   }

   public String toString() {
      return "CIMClient(" + (m_nameSpace == null ? null : m_nameSpace.getHostURL()) + ", namespace "
         + (m_nameSpace == null ? null : m_nameSpace.getNameSpace()) + ", user " + m_user
         + (m_repository == null ? ", closed" : "") + ")";
   }

   // ------------------------------------------------------------------ requests

   private NameSpaceData nameSpaceData(CIMObjectPath path) throws CIMException {
      if (m_repository == null || m_file.lastModified() != m_modified || m_file.length() != m_length)
         open();
      if (path == null || path.getClassName() == null)
         throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "No class name given");
      String ns = path.getNameSpace();
      if (ns == null || ns.trim().length() == 0)
         ns = m_nameSpace.getNameSpace();
      NameSpaceData data = (NameSpaceData)m_repository.get(normalize(ns));
      if (data == null)
         throw new CIMException(CIMException.CIM_ERR_INVALID_NAMESPACE, "Namespace not found: " + ns);
      return data;
   }

   private static CIMClass findClass(NameSpaceData data, String name) {
      for (int i = 0; name != null && i < data.classes.size(); i++) {
         CIMClass cls = (CIMClass)data.classes.elementAt(i);
         if (cls.getName().equalsIgnoreCase(name))
            return cls;
      }
      return null;
   }

   private static CIMClass requireClass(NameSpaceData data, CIMObjectPath path) throws CIMException {
      CIMClass cls = findClass(data, path.getClassName());
      if (cls == null)
         throw new CIMException(CIMException.CIM_ERR_INVALID_CLASS,
            "Class not found: " + path.getClassName() + " in " + data.name);
      return cls;
   }

   private static boolean selected(String[] propertyList, String name) {
      if (propertyList == null)
         return true;
      for (int i = 0; i < propertyList.length; i++) {
         if (name.equalsIgnoreCase(propertyList[i]))
            return true;
      }
      return false;
   }

   /** A copy of prop (name, type, key flag, value), with the qualifiers of decl when asked. */
   private static CIMProperty copyProperty(CIMProperty prop, CIMProperty decl, boolean withQualifiers) {
      CIMProperty copy = new CIMProperty(prop.getName(), prop.getType());
      copy.setKey(prop.isKey());
      copy.setValue(prop.getValue());
      if (withQualifiers && decl != null) {
         Vector qualifiers = decl.getQualifiers();
         for (int i = 0; i < qualifiers.size(); i++)
            copy.addQualifier((CIMQualifier)qualifiers.elementAt(i));
      }
      return copy;
   }

   private static CIMInstance copyInstance(CIMInstance inst, CIMClass cls, boolean withQualifiers, String[] propertyList) {
      CIMInstance copy = new CIMInstance(cls.getName());
      Vector props = inst.getProperties();
      for (int i = 0; i < props.size(); i++) {
         CIMProperty prop = (CIMProperty)props.elementAt(i);
         if (selected(propertyList, prop.getName()))
            copy.addProperty(copyProperty(prop, cls.getProperty(prop.getName()), withQualifiers));
      }
      return copy;
   }

   /** Whether the instance's keys are exactly the path's keys. */
   private static boolean matches(CIMInstance inst, CIMClass cls, CIMObjectPath path) {
      Vector keys = path.getKeys();
      int classKeys = 0;
      Vector decls = cls.getProperties();
      for (int i = 0; i < decls.size(); i++) {
         if (((CIMProperty)decls.elementAt(i)).isKey())
            classKeys++;
      }
      if (keys.size() != classKeys)
         return false;
      for (int i = 0; i < keys.size(); i++) {
         CIMProperty key = (CIMProperty)keys.elementAt(i);
         CIMProperty decl = cls.getProperty(key.getName());
         CIMProperty own = inst.getProperty(key.getName());
         if (decl == null || !decl.isKey() || own == null || !sameValue(own.getValue(), key.getValue()))
            return false;
      }
      return true;
   }

   private static boolean isNull(CIMValue value) {
      return value == null || value.getValue() == null;
   }

   private static boolean sameValue(CIMValue a, CIMValue b) {
      if (isNull(a) || isNull(b))
         return isNull(a) && isNull(b);
      String typeA = a.getType().getName();
      String typeB = b.getType().getName();
      if (typeA.equals("reference") || typeB.equals("reference")) {
         CIMObjectPath pathA = toPath(a);
         CIMObjectPath pathB = toPath(b);
         return pathA != null && pathB != null && samePath(pathA, pathB);
      }
      if (a.getType().isNumeric() || b.getType().isNumeric()) {
         try {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0;
         } catch (NumberFormatException e) {
            return false;
         }
      }
      if (typeA.equals("boolean") || typeB.equals("boolean"))
         return a.toString().equalsIgnoreCase(b.toString());
      return a.toString().equals(b.toString());
   }

   private static CIMObjectPath toPath(CIMValue value) {
      if (value.getValue() instanceof CIMObjectPath)
         return (CIMObjectPath)value.getValue();
      CIMObjectPath path = new CIMObjectPath();
      try {
         path.parse(value.toString());
         return path;
      } catch (CIMException e) {
         return null;
      }
   }

   private static boolean samePath(CIMObjectPath a, CIMObjectPath b) {
      if (a.getClassName() == null || !a.getClassName().equalsIgnoreCase(b.getClassName()))
         return false;
      Vector keysA = a.getKeys();
      Vector keysB = b.getKeys();
      if (keysA.size() != keysB.size())
         return false;
      for (int i = 0; i < keysA.size(); i++) {
         CIMProperty keyA = (CIMProperty)keysA.elementAt(i);
         CIMProperty keyB = null;
         for (int j = 0; keyB == null && j < keysB.size(); j++) {
            if (((CIMProperty)keysB.elementAt(j)).getName().equalsIgnoreCase(keyA.getName()))
               keyB = (CIMProperty)keysB.elementAt(j);
         }
         if (keyB == null || !sameValue(keyA.getValue(), keyB.getValue()))
            return false;
      }
      return true;
   }

   private static String normalize(String nameSpace) {
      String ns = nameSpace.trim().replace('\\', '/');
      while (ns.startsWith("/"))
         ns = ns.substring(1);
      while (ns.endsWith("/"))
         ns = ns.substring(0, ns.length() - 1);
      return ns.toLowerCase();
   }

   // ------------------------------------------------------------------ the repository file

   /**
    * Connects: reads the host's repository file and checks the credentials.
    */
   private void open() throws CIMException {
      File file = repositoryFile(m_nameSpace == null ? null : m_nameSpace.getHost());
      if (file == null)
         throw new CIMException(CIMException.CIM_ERR_FAILED, "Connection refused");
      long modified = file.lastModified();
      long length = file.length();
      Element root;
      try {
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
         factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
         factory.setXIncludeAware(false);
         factory.setExpandEntityReferences(false);
         DocumentBuilder builder = factory.newDocumentBuilder();
         // the default handler prints to stderr; the exception below says it all
         builder.setErrorHandler(new DefaultHandler() {
            public void error(SAXParseException e) throws SAXParseException {
               throw e;
            }
            public void fatalError(SAXParseException e) throws SAXParseException {
               throw e;
            }
         });
         root = builder.parse(file).getDocumentElement();
      } catch (SAXParseException e) {
         throw repositoryError(file, "line " + e.getLineNumber() + ": " + e.getMessage());
      } catch (Exception e) {
         throw repositoryError(file, e.toString());
      }
      if (!root.getTagName().equals("cimom"))
         throw repositoryError(file, "the root element must be <cimom>");
      if ((root.hasAttribute("user") && !root.getAttribute("user").equals(m_user))
          || (root.hasAttribute("password") && !root.getAttribute("password").equals(m_password)))
         throw new CIMException(CIMException.CIM_ERR_ACCESS_DENIED, "Invalid user name or password for " + m_user);
      try {
         m_repository = load(root);
         m_modified = modified;
         m_length = length;
         m_file = file;
      } catch (IllegalArgumentException e) {
         throw repositoryError(file, e.getMessage());
      }
   }

   private static CIMException repositoryError(File file, String detail) {
      return new CIMException(CIMException.CIM_ERR_FAILED, "Repository error in " + file + ": " + detail);
   }

   /**
    * @return File the repository file of the host, or null when there is none.
    */
   private static File repositoryFile(String host) {
      if (host == null || host.length() == 0 || host.indexOf('/') >= 0 || host.indexOf('\\') >= 0
          || host.startsWith("."))
         return null;
      File dir = new File(new File(System.getProperty(DIR_PROPERTY, "stubs")), "cimom");
      File file = new File(dir, host + ".xml");
      if (!file.isFile())
         file = new File(dir, host.toLowerCase() + ".xml");
      return file.isFile() ? file : null;
   }

   /**
    * Builds the namespaces. Problems are thrown as IllegalArgumentException with a description.
    */
   private static Hashtable load(Element root) {
      Hashtable repository = new Hashtable();
      Vector spaces = children(root, "namespace", "<cimom>");
      for (int i = 0; i < spaces.size(); i++) {
         Element space = (Element)spaces.elementAt(i);
         NameSpaceData data = new NameSpaceData();
         data.name = required(space, "name");
         if (repository.containsKey(normalize(data.name)))
            throw new IllegalArgumentException("namespace " + data.name + " declared twice");
         repository.put(normalize(data.name), data);
         Vector elements = children(space, "class instance", "<namespace name=\"" + data.name + "\">");
         for (int j = 0; j < elements.size(); j++) {
            Element e = (Element)elements.elementAt(j);
            if (e.getTagName().equals("class"))
               readClass(e, data);
         }
         for (int j = 0; j < elements.size(); j++) {
            Element e = (Element)elements.elementAt(j);
            if (e.getTagName().equals("instance"))
               data.instances.addElement(readInstance(e, data));
         }
      }
      return repository;
   }

   private static void readClass(Element e, NameSpaceData data) {
      String name = required(e, "name");
      String where = "class " + name + " of " + data.name;
      if (findClass(data, name) != null)
         throw new IllegalArgumentException(where + " declared twice");
      CIMClass cls = new CIMClass(name);
      Vector props = children(e, "property", where);
      for (int i = 0; i < props.size(); i++) {
         Element p = (Element)props.elementAt(i);
         String propName = required(p, "name");
         if (cls.getProperty(propName) != null)
            throw new IllegalArgumentException(where + ": property " + propName + " declared twice");
         CIMProperty decl = new CIMProperty(propName, type(required(p, "type"), where));
         decl.setKey(bool(p, "key", where));
         Vector qualifiers = children(p, "qualifier", where + ", property " + propName);
         for (int j = 0; j < qualifiers.size(); j++) {
            Element q = (Element)qualifiers.elementAt(j);
            String qName = required(q, "name");
            String qWhere = where + ", qualifier " + qName + " of " + propName;
            CIMDataType qType = q.hasAttribute("type") ? type(q.getAttribute("type"), qWhere)
               : CIMDataType.getType(children(q, "value", qWhere).size() > 0 ? "string[]" : "string");
            decl.addQualifier(new CIMQualifier(qName, value(q, qType, qWhere)));
         }
         cls.addProperty(decl);
      }
      data.classes.addElement(cls);
   }

   private static CIMInstance readInstance(Element e, NameSpaceData data) {
      String className = required(e, "class");
      CIMClass cls = findClass(data, className);
      String where = "instance of " + className + " in " + data.name;
      if (cls == null)
         throw new IllegalArgumentException(where + ": no such class in the namespace");
      Hashtable given = new Hashtable();
      Vector props = children(e, "property", where);
      for (int i = 0; i < props.size(); i++) {
         Element p = (Element)props.elementAt(i);
         String name = required(p, "name");
         if (cls.getProperty(name) == null)
            throw new IllegalArgumentException(where + ": the class declares no property " + name);
         if (given.put(name.toLowerCase(), p) != null)
            throw new IllegalArgumentException(where + ": property " + name + " given twice");
      }
      CIMInstance inst = new CIMInstance(cls.getName());
      Vector decls = cls.getProperties();
      for (int i = 0; i < decls.size(); i++) {
         CIMProperty decl = (CIMProperty)decls.elementAt(i);
         Element p = (Element)given.get(decl.getName().toLowerCase());
         String pWhere = where + ", property " + decl.getName();
         if (p == null && decl.isKey())
            throw new IllegalArgumentException(where + ": key property " + decl.getName() + " is missing");
         if (p == null)
            continue;
         CIMProperty prop = new CIMProperty(decl.getName(), decl.getType());
         prop.setKey(decl.isKey());
         if (bool(p, "null", pWhere)) {
            if (decl.isKey())
               throw new IllegalArgumentException(pWhere + ": a key may not be null");
            if (children(p, "value", pWhere).size() > 0 || ownText(p).length() > 0)
               throw new IllegalArgumentException(pWhere + ": a null property has no value");
         }
         else
            prop.setValue(value(p, decl.getType(), pWhere));
         inst.addProperty(prop);
      }
      return inst;
   }

   /** The value of a property or qualifier element: its text, or its value children for an array. */
   private static CIMValue value(Element e, CIMDataType type, String where) {
      Vector values = children(e, "value", where);
      String text = ownText(e);
      try {
         if (!type.isArray()) {
            if (values.size() > 0)
               throw new IllegalArgumentException("a " + type + " value is written as text, not <value> elements");
            return CIMValue.valueOf(type, text);
         }
         if (text.length() > 0)
            throw new IllegalArgumentException("a " + type + " value is written as <value> elements");
         Vector texts = new Vector();
         for (int i = 0; i < values.size(); i++) {
            Element v = (Element)values.elementAt(i);
            children(v, "", where);
            texts.addElement(ownText(v));
         }
         return CIMValue.valueOf(type, texts);
      } catch (IllegalArgumentException ex) {
         throw new IllegalArgumentException(where + ": " + ex.getMessage());
      }
   }

   /**
    * @return Vector the child elements of e; each must have one of the blank-separated names
    * (an empty list allows none).
    */
   private static Vector children(Element e, String allowed, String where) {
      Vector result = new Vector();
      NodeList nodes = e.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++) {
         Node node = nodes.item(i);
         if (node.getNodeType() != Node.ELEMENT_NODE)
            continue;
         String tag = ((Element)node).getTagName();
         if ((" " + allowed + " ").indexOf(" " + tag + " ") < 0)
            throw new IllegalArgumentException(where + ": unexpected element <" + tag + ">");
         result.addElement(node);
      }
      return result;
   }

   /** The element's own text (not its children's), trimmed. */
   private static String ownText(Element e) {
      StringBuffer text = new StringBuffer();
      NodeList nodes = e.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++) {
         Node node = nodes.item(i);
         if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
            text.append(node.getNodeValue());
      }
      return text.toString().trim();
   }

   private static String required(Element e, String attribute) {
      String value = e.getAttribute(attribute).trim();
      if (value.length() == 0)
         throw new IllegalArgumentException("<" + e.getTagName() + "> without " + attribute + " attribute");
      return value;
   }

   private static boolean bool(Element e, String attribute, String where) {
      String value = e.getAttribute(attribute).trim();
      if (value.length() == 0 || value.equalsIgnoreCase("false"))
         return false;
      if (value.equalsIgnoreCase("true"))
         return true;
      throw new IllegalArgumentException(where + ": " + attribute + "=\"" + value + "\" is neither true nor false");
   }

   private static CIMDataType type(String text, String where) {
      try {
         return CIMDataType.getType(text);
      } catch (IllegalArgumentException e) {
         throw new IllegalArgumentException(where + ": " + e.getMessage());
      }
   }
}
