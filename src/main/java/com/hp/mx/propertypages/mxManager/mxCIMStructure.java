package com.hp.mx.propertypages.mxManager;

import com.hp.mx.propertypages.mxParser.mxElement;

import java.util.Vector;

/**
 * A node of the CDL tree below a file's root: the element, the child nodes that survived the
 * pings, in document order, and the status that its ping or the roll-up gave.
 */
public class mxCIMStructure {

   mxElement m_me;
   private Vector m_subordinates = new Vector();
   private String m_aggregateStatus = "";

   public mxCIMStructure(mxElement me) {
      m_me = me;
   }

   public mxElement getElement() {
      return m_me;
   }

   public Vector getCIMSubordinates() {
      return m_subordinates;
   }

   public void addCIMElement(mxCIMStructure child) {
      m_subordinates.addElement(child);
   }

   public String getAggregateStatus() {
      return m_aggregateStatus;
   }

   public void setAggregateStatus(String status) {
      m_aggregateStatus = status;
   }
}
