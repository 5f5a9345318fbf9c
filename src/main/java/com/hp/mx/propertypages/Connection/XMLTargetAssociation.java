package com.hp.mx.propertypages.Connection;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;

/**
 * A CIM association cached on a target node: its name, namespace, class definition and, for each
 * association instance, the Vector of the instances it references.
 */
public class XMLTargetAssociation {

   private String m_associationName = "";
   private String m_namespace = "";
   private CIMClass m_cimClass = null;
   private Vector m_instances = new Vector();

   public XMLTargetAssociation() {
   }

   public String getAssociationName() {
      return m_associationName;
   }

   public void setAssociationName(String associationName) {
      m_associationName = associationName;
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
    * Appends the references of one association instance.
    * @param references Vector of CIMInstance
    */
   void setInstance(Vector references) {
      m_instances.addElement(references);
   }

   public void setClass(CIMClass cimClass) {
      m_cimClass = cimClass;
   }

   public CIMClass getCIMClass() {
      return m_cimClass;
   }

   /**
    * @return CIMQualifier The named qualifier of the property as the class definition declares it,
    * or null.
    */
   public CIMQualifier GetCIMclassQualifier(CIMProperty prop, String qualifierName) {
      return XMLTargetClass.classQualifier(m_cimClass, prop, qualifierName);
   }
}
