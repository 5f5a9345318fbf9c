/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries only the members the property pages call.
 */
package com.hp.mx.html.core;

/**
 * A tab strip entry built from a fixed id, label and link.
 */
public class MxDefaultTag extends MxTag {

   private String m_id;
   private String m_label;
   private String m_url;

   /**
    * @param id String the tag's id.
    * @param label String the text shown for the tag.
    * @param url String the link the tag points to (not yet HTML-escaped).
    */
   public MxDefaultTag(String id, String label, String url) {
      m_id = id;
      m_label = label;
      m_url = url;
   }

   public String getId() {
      return m_id;
   }

   public String getLabel() {
      return m_label;
   }

   public String getUrl() {
      return m_url;
   }
}
