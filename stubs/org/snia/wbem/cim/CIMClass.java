/*
 * Plain stand-in for the WBEM client library's class of the same name, written for this project.
 * It carries only the members the property pages and the stand-in CIMOM use.
 */
package org.snia.wbem.cim;

import java.util.Vector;

/**
 * A CIM class definition: a name and the declared properties (with their qualifiers), in
 * declaration order. Names compare ignoring case.
 */
public class CIMClass {

   private String m_name;
   private Vector m_properties = new Vector();

   /**
    * @param name String the class name.
    */
   public CIMClass(String name) {
      m_name = name;
   }

   public String getName() {
      return m_name;
   }

   /**
    * @param name String a property name, compared ignoring case.
    * @return CIMProperty the declaration, or null when the class declares no such property.
    */
   public CIMProperty getProperty(String name) {
      return CIMInstance.find(m_properties, name);
   }

   /**
    * @return Vector a copy of the list of declared CIMProperty.
    */
   public Vector getProperties() {
      return (Vector)m_properties.clone();
   }

   /**
    * Adds a property declaration, replacing one of the same name.
    */
   public void addProperty(CIMProperty property) {
      CIMInstance.put(m_properties, property);
   }

   public String toString() {
      return "class " + m_name + " " + m_properties;
   }
}
