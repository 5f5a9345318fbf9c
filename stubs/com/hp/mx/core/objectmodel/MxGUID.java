/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries the member the property pages call, plus toString so the registry lookup can read the value.
 */
package com.hp.mx.core.objectmodel;

/**
 * The identifier of a managed system, kept as the text it was made from.
 */
public class MxGUID {

   private String m_guid;

   /**
    * @param guid String the identifier's text; may be null.
    */
   public MxGUID(String guid) {
      m_guid = guid;
   }

   /**
    * @return String the identifier's text, as given to the constructor (null if null was given).
    */
   public String toString() {
      return m_guid;
   }
}
