/*
 * Plain stand-in for the WBEM client library's class of the same name, written for this project.
 * It carries only the members the property pages and the stand-in CIMOM use.
 */
package org.snia.wbem.cim;

/**
 * A failed WBEM operation. It carries a CIM error id (one of the constants below) and parameters,
 * the first of which is always a message String.
 * <p>
 * <code>toString()</code> prints the class name, the id and the message, e.g.
 * <code>org.snia.wbem.cim.CIMException: CIM_ERR_FAILED: Connection refused</code>.
 */
public class CIMException extends Exception {

   private static final long serialVersionUID = 1L;

   /** A general failure; the stand-in CIMOM uses it for an unreachable host ("Connection refused"). */
   public static final String CIM_ERR_FAILED = "CIM_ERR_FAILED";
   /** Wrong user name or password. */
   public static final String CIM_ERR_ACCESS_DENIED = "CIM_ERR_ACCESS_DENIED";
   /** The requested instance does not exist. */
   public static final String CIM_ERR_NOT_FOUND = "CIM_ERR_NOT_FOUND";
   /** The requested class does not exist in the namespace. */
   public static final String CIM_ERR_INVALID_CLASS = "CIM_ERR_INVALID_CLASS";
   /** The requested namespace does not exist on the host. */
   public static final String CIM_ERR_INVALID_NAMESPACE = "CIM_ERR_INVALID_NAMESPACE";
   /** A malformed argument, e.g. an object path text that cannot be parsed. */
   public static final String CIM_ERR_INVALID_PARAMETER = "CIM_ERR_INVALID_PARAMETER";

   private String m_id;
   private Object[] m_params;

   /**
    * @param id String the CIM error id; the message is "".
    */
   public CIMException(String id) {
      this(id, "");
   }

   /**
    * @param id String the CIM error id.
    * @param message String the message, returned as getParams()[0] (null is kept as "").
    */
   public CIMException(String id, String message) {
      this(id, new Object[] { message == null ? "" : message });
   }

   /**
    * @param id String the CIM error id.
    * @param params Object[] the parameters; [0] should be the message String. Null or empty
    * gives the single parameter "".
    */
   public CIMException(String id, Object[] params) {
      super(id + ((params != null && params.length > 0 && params[0] != null && !"".equals(params[0]))
         ? ": " + params[0] : ""));
      m_id = id;
      m_params = (params == null || params.length == 0) ? new Object[] { "" } : params.clone();
   }

   /**
    * @return String the CIM error id, e.g. "CIM_ERR_FAILED".
    */
   public String getID() {
      return m_id;
   }

   /**
    * @return Object[] a copy of the parameters; [0] is the message String (never missing).
    */
   public Object[] getParams() {
      return m_params.clone();
   }
}
