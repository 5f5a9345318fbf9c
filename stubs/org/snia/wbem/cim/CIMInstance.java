/*
 * Plain stand-in for the WBEM client library's class of the same name, written for this project.
 * It carries only the members the property pages and the stand-in CIMOM use.
 */
package org.snia.wbem.cim;

import java.util.Vector;

/**
 * An instance of a CIM class: the class name and the properties with their values. Property
 * names compare ignoring case.
 */
public class CIMInstance {

   private String m_className;
   private Vector m_properties = new Vector();

   /**
    * @param className String the name of the instance's class.
    */
   public CIMInstance(String className) {
      m_className = className;
   }

   /**
    * @return String the class name as the class declares it.
    */
   public String getClassName() {
      return m_className;
   }

   /**
    * @param name String a property name, compared ignoring case.
    * @return CIMProperty the property, or null when the instance has none of that name.
    */
   public CIMProperty getProperty(String name) {
      return find(m_properties, name);
   }

   /**
    * @return Vector a copy of the list of CIMProperty.
    */
   public Vector getProperties() {
      return (Vector)m_properties.clone();
   }

   /**
    * Adds a property, replacing one of the same name.
    */
   public void addProperty(CIMProperty property) {
      put(m_properties, property);
   }

   public String toString() {
      return "instance of " + m_className + " " + m_properties;
   }

   static CIMProperty find(Vector properties, String name) {
      for (int i = 0; name != null && i < properties.size(); i++) {
         CIMProperty property = (CIMProperty)properties.elementAt(i);
         if (property.getName().equalsIgnoreCase(name))
            return property;
      }
      return null;
   }

   static void put(Vector properties, CIMProperty property) {
      CIMProperty old = find(properties, property.getName());
      if (old == null)
         properties.addElement(property);
      else
         properties.setElementAt(property, properties.indexOf(old));
   }
}
