package com.hp.mx.propertypages.Connection;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;

/**
 * A CIM association cached on a target node. Its instances are, for each association instance,
 * the Vector of the instances it references.
 */
public class XMLTargetAssociation extends XMLTargetClass {

   public XMLTargetAssociation() {
   }

   public String getAssociationName() {
      return getClassname();
   }

   public void setAssociationName(String associationName) {
      setClassname(associationName);
   }

   /**
    * Appends the references of one association instance.
    * @param references Vector of CIMInstance
    */
   void setInstance(Vector references) {
      getInstances().addElement(references);
   }

   public void setClass(CIMClass cimClass) {
      SetCIMclass(cimClass);
   }

   public CIMClass getCIMClass() {
      return GetCIMClass();
   }
}
