package com.hp.mx.propertypages.mxParser;

import java.util.Hashtable;

/**
 * One event of a parsed CDL file: the start ("PUSH") or the end ("POP") of an element, with the
 * element's tag name, its own trimmed text and its attributes. The PUSH and the POP of one
 * element share the same attribute table.
 */
public class mxElement {

   private String m_action;
   private String m_tagName;
   private String m_text;
   private Hashtable m_attributes;

   public mxElement(String action, String tagName, String text, Hashtable attributes) {
      m_action = action;
      m_tagName = tagName;
      m_text = text;
      m_attributes = attributes;
   }

   public String getAction() {
      return m_action;
   }

   public String getTagName() {
      return m_tagName;
   }

   public String getText() {
      return m_text;
   }

   public Hashtable getAttributes() {
      return m_attributes;
   }

   /**
    * Puts one attribute into the element's attribute table.
    * @param name String The attribute name.
    * @param value String The attribute value.
    */
   public void setAttributes(String name, String value) {
      m_attributes.put(name, value);
   }
}
