/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries only the members the property pages call, and what MxTabs2 needs to write a tag.
 */
package com.hp.mx.html.core;

import java.util.Hashtable;

/**
 * One entry (tab) of a tab strip: an id, a label, a link and free-form attributes.
 * MxTabs2 reads the attribute "bold": the value "true" (any letter case) shows the label in bold.
 */
public abstract class MxTag {

   private Hashtable m_attrs = new Hashtable();

   /**
    * @return String the tag's id (for the property pages, the tab directory name).
    */
   public abstract String getId();

   /**
    * @return String the text shown for the tag.
    */
   public abstract String getLabel();

   /**
    * @return String the link the tag points to.
    */
   public abstract String getUrl();

   /**
    * Sets an attribute, replacing any earlier value. A null name is ignored; a null value removes the attribute.
    * @param name String the attribute name.
    * @param value String the attribute value.
    */
   public void setAttr(String name, String value) {
      if (name == null)
         return;
      if (value == null)
         m_attrs.remove(name);
      else
         m_attrs.put(name, value);
   }

   /**
    * Returns an attribute.
    * @param name String the attribute name.
    * @return String its value, or null if it is not set.
    */
   public String getAttr(String name) {
      if (name == null)
         return null;
      return (String)m_attrs.get(name);
   }
}
