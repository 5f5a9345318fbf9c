/*
 * Plain stand-in for the WBEM client library's class of the same name, written for this project.
 * It carries only the members the property pages and the stand-in CIMOM use.
 */
package org.snia.wbem.cim;

import java.util.Vector;

/**
 * A property of a CIM class (declaration: type, key flag, qualifiers) or of an instance or object
 * path (with a value). Names compare ignoring case.
 */
public class CIMProperty {

   private String m_name;
   private CIMDataType m_type;
   private CIMValue m_value = null;
   private boolean m_key = false;
   private Vector m_qualifiers = new Vector();

   /**
    * @param name String the property's name.
    * @param type CIMDataType its declared type.
    */
   public CIMProperty(String name, CIMDataType type) {
      m_name = name;
      m_type = type;
   }

   public String getName() {
      return m_name;
   }

   /**
    * @return CIMDataType the declared type; its toString is e.g. "datetime", "uint16[]".
    */
   public CIMDataType getType() {
      return m_type;
   }

   /**
    * @return CIMValue the value, or null when the property has none (a class declaration, or a
    * property that is NULL in the instance).
    */
   public CIMValue getValue() {
      return m_value;
   }

   public void setValue(CIMValue value) {
      m_value = value;
   }

   public boolean isKey() {
      return m_key;
   }

   public void setKey(boolean key) {
      m_key = key;
   }

   /**
    * @param name String a qualifier name, compared ignoring case (e.g. "Units", "Values").
    * @return CIMQualifier the qualifier, or null when the property has none of that name.
    */
   public CIMQualifier getQualifier(String name) {
      for (int i = 0; i < m_qualifiers.size(); i++) {
         CIMQualifier qualifier = (CIMQualifier)m_qualifiers.elementAt(i);
         if (qualifier.getName().equalsIgnoreCase(name))
            return qualifier;
      }
      return null;
   }

   /**
    * @return Vector a copy of the list of CIMQualifier.
    */
   public Vector getQualifiers() {
      return (Vector)m_qualifiers.clone();
   }

   /**
    * Adds a qualifier, replacing one of the same name.
    */
   public void addQualifier(CIMQualifier qualifier) {
      CIMQualifier old = getQualifier(qualifier.getName());
      if (old != null)
         m_qualifiers.removeElement(old);
      m_qualifiers.addElement(qualifier);
   }

   public String toString() {
      return m_type + " " + m_name + (m_key ? " (key)" : "") + (m_value == null ? "" : " = " + m_value);
   }
}
