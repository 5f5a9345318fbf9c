package com.hp.mx.propertypages.utility;

import com.hp.mx.propertypages.DataObject.DataObject;
import com.hp.mx.propertypages.Presentation.Presentation;

/**
 * A node of the presentation tree built from the CDL: a list of siblings (next) each of which may
 * hold a list of children (sub), a data object and a presentation. A new node holds nothing, so
 * every list ends with an empty node whose data object is null.
 */
public class datapresentationlist {

   private datapresentationlist m_sub = null;
   private datapresentationlist m_next = null;
   private DataObject m_dataObject = null;
   private Presentation m_presentation = null;

   public datapresentationlist() {
   }

   public datapresentationlist getSub() {
      return m_sub;
   }

   public void setSub(datapresentationlist sub) {
      m_sub = sub;
   }

   public datapresentationlist getNext() {
      return m_next;
   }

   public void setNext(datapresentationlist next) {
      m_next = next;
   }

   public DataObject getDataObject() {
      return m_dataObject;
   }

   public void setDataObject(DataObject dataObject) {
      m_dataObject = dataObject;
   }

   public Presentation getPresentation() {
      return m_presentation;
   }

   public void setPresentation(Presentation presentation) {
      m_presentation = presentation;
   }
}
