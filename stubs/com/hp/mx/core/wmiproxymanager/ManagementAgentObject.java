/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries the members the property pages call, plus a constructor for the registry lookup.
 */
package com.hp.mx.core.wmiproxymanager;

/**
 * A management agent through which a system is reached: its type, address and port.
 */
public class ManagementAgentObject {

   /** Agent type of a WBEM agent (CIM server) running on the system itself. */
   public static final String TYPE_WBEM = "WBEM";

   /** Agent type of a WMI mapper: a proxy on another host that answers WBEM requests for the system. */
   public static final String TYPE_WMI_MAPPER = "WMI_MAPPER";

   private String m_type;
   private String m_address;
   private int m_port;

   /**
    * @param type String the agent type, e.g. TYPE_WBEM or TYPE_WMI_MAPPER.
    * @param address String the agent's host name or IP address.
    * @param port int the agent's port.
    */
   public ManagementAgentObject(String type, String address, int port) {
      m_type = type;
      m_address = address;
      m_port = port;
   }

   /**
    * @return int the agent's port.
    */
   public int getPortNumber() {
      return m_port;
   }

   /**
    * @return String the agent type, e.g. "WBEM" or "WMI_MAPPER".
    */
   public String getMaoType() {
      return m_type;
   }

   /**
    * @return String the agent's host name or IP address.
    */
   public String getIPAddress() {
      return m_address;
   }
}
