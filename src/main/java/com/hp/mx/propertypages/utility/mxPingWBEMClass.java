package com.hp.mx.propertypages.utility;

import com.hp.mx.propertypages.Connection.XMLConnection;
import com.hp.mx.propertypages.Connection.XMLTargetNode;
import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.mxManager.mxCIMStructure;
import com.hp.mx.utilities.MxStatusMapping;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;

/**
 * Tells whether the class or association that a CDL Classname or Association element names has
 * instances on the managed system, and for the status tab what their status is.
 */
public class mxPingWBEMClass {

   logger log = new logger();

   public mxPingWBEMClass() {
   }

   /**
    * @param targetNode XMLTargetNode The managed system.
    * @param mcs mxCIMStructure The Classname or Association element; its text names the class.
    * @param locale Locale
    * @param tab String The tab name without its ordering character.
    * @param master boolean Whether the element is in the master region.
    * @return String null when the class has no instances; for the master region of the status tab
    * the status of the worst of its instances, each read as its first OperationalStatus value, else
    * its Status ("" when none has one); "" otherwise.
    * @throws CIMException when no client can be connected to the system.
    */
   public String ping(XMLTargetNode targetNode, mxCIMStructure mcs, Locale locale, String tab, boolean master) throws CIMException {
      String className = mcs.getElement().getText();
      Hashtable attributes = mcs.getElement().getAttributes();
      String namespace = (String)attributes.get("namespace");
      if (namespace == null)
         namespace = "root/cimv2";
      boolean association = mcs.getElement().getTagName().equalsIgnoreCase("Association");
      log.debug("mxPingWBEMClass::ping::", namespace + ":" + className);

      XMLConnection connection = new XMLConnection(targetNode, namespace, locale);
      connection.connectSystem();
      if (connection.getCIMConnection() == null)
         throw new CIMException(CIMException.CIM_ERR_FAILED, "No WBEM connection to " + targetNode.getTargetName());
      connection.setClass(namespace, className, association ? "ASSOCIATION" : "CLASS");

      Vector instances = association ? targetNode.getAllAssociationInstances(className) : targetNode.getInstances(className);
      if (instances == null || instances.size() == 0)
         return null;
      if (association || !master || !tab.equalsIgnoreCase("status"))
         return "";
      String worst = "";
      int worstIndex = -1;
      for (int i = 0; i < instances.size(); i++) {
         CIMInstance instance = (CIMInstance)instances.elementAt(i);
         String status = firstValue(instance, "OperationalStatus");
         if (status == null)
            status = firstValue(instance, "Status");
         int index = (status == null) ? -1 : severity(status);
         if (index > worstIndex) {
            worst = status;
            worstIndex = index;
         }
      }
      return worst;
   }

   /**
    * @return String The first value of the instance's property, or null when it has none.
    */
   private String firstValue(CIMInstance instance, String propertyName) {
      CIMProperty prop = instance.getProperty(propertyName);
      if (prop == null || prop.getValue() == null)
         return null;
      String value = prop.getValue().toString();
      // an array prints as [a,b]
      if (value.startsWith("["))
         value = value.substring(1, value.length() - 1).split(",")[0];
      return value.trim();
   }

   /**
    * @return int The index in MxStatusMapping.simStatOrderedArray of the status, normalized as
    * mxPageManager.propagateStatus does; a higher index is worse.
    */
   private int severity(String status) {
      String normalized;
      if (status.length() <= 2 && !status.equalsIgnoreCase("OK"))
         normalized = MxStatusMapping.normalizeWBEMOperationalStatus(status);
      else
         normalized = MxStatusMapping.normalizeWBEMStatus(status);
      return MxStatusMapping.getIndexFromArray(MxStatusMapping.simStatOrderedArray, normalized);
   }
}
