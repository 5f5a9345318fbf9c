/*
 * Plain stand-in for the WBEM client library's class of the same name, written for this project.
 * It carries only the members the property pages and the stand-in CIMOM use.
 */
package org.snia.wbem.cim;

/**
 * A named qualifier of a CIM property, e.g. Units (a string) or Values and ValueMap (string arrays).
 */
public class CIMQualifier {

   private String m_name;
   private CIMValue m_value;

   /**
    * @param name String the qualifier's name.
    * @param value CIMValue its value.
    */
   public CIMQualifier(String name, CIMValue value) {
      m_name = name;
      m_value = value;
   }

   public String getName() {
      return m_name;
   }

   /**
    * @return CIMValue the value: for Units its toString is the unit text; for Values its getValue()
    * is a Vector of String.
    */
   public CIMValue getValue() {
      return m_value;
   }

   public String toString() {
      return m_name + "(" + m_value + ")";
   }
}
