/*
 * Plain stand-in for the WBEM client library's class of the same name, written for this project.
 * It carries only the members the property pages and the stand-in CIMOM use.
 */
package org.snia.wbem.cim;

/**
 * Where a CIMClient connects: a host URL (<code>https://host:port</code> or <code>http://host:port</code>)
 * and a default namespace (e.g. <code>root/cimv2</code>).
 */
public class CIMNameSpace {

   private String m_url;
   private String m_nameSpace;

   /**
    * @param url String the CIMOM's URL; scheme and port are optional.
    * @param nameSpace String the default namespace of the operations.
    */
   public CIMNameSpace(String url, String nameSpace) {
      m_url = url;
      m_nameSpace = nameSpace;
   }

   public String getHostURL() {
      return m_url;
   }

   /**
    * @return String the host part of the URL (without scheme, port, path or IPv6 brackets), or
    * null when there is no URL.
    */
   public String getHost() {
      if (m_url == null)
         return null;
      String host = m_url.trim();
      int scheme = host.indexOf("://");
      if (scheme >= 0)
         host = host.substring(scheme + 3);
      int slash = host.indexOf('/');
      if (slash >= 0)
         host = host.substring(0, slash);
      if (host.startsWith("[")) {
         int end = host.indexOf(']');
         return (end < 0) ? host.substring(1) : host.substring(1, end);
      }
      int colon = host.indexOf(':');
      return (colon < 0) ? host : host.substring(0, colon);
   }

   public String getNameSpace() {
      return m_nameSpace;
   }

   public String toString() {
      return m_url + "/" + m_nameSpace;
   }
}
