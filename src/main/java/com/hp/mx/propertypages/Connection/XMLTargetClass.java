package com.hp.mx.propertypages.Connection;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;

/**
 * A CIM class cached on a target node: its name, namespace, definition and instances.
 */
public class XMLTargetClass {

   private String m_classname = "";
   private String m_namespace = "";
   private CIMClass m_cimClass = null;
   private Vector m_instances = new Vector();

   public XMLTargetClass() {
   }

   public String getClassname() {
      return m_classname;
   }

   public void setClassname(String classname) {
      m_classname = classname;
   }

   public String getNamespace() {
      return m_namespace;
   }

   public void setNamespace(String namespace) {
      m_namespace = namespace;
   }

   public Vector getInstances() {
      return m_instances;
   }

   /**
    * Appends one instance.
    * @param instance CIMInstance
    */
   void setInstance(CIMInstance instance) {
      m_instances.addElement(instance);
   }

   public void SetCIMclass(CIMClass cimClass) {
      m_cimClass = cimClass;
   }

   public CIMClass GetCIMClass() {
      return m_cimClass;
   }

   /**
    * @return CIMQualifier The named qualifier of the property as the class definition declares it,
    * or null when there is no definition, no such property or no such qualifier.
    */
   public CIMQualifier GetCIMclassQualifier(CIMProperty prop, String qualifierName) {
      if (m_cimClass == null || prop == null)
         return null;
      CIMProperty declared = m_cimClass.getProperty(prop.getName());
      return (declared == null) ? null : declared.getQualifier(qualifierName);
   }
}
