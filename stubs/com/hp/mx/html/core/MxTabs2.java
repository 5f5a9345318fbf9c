/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries the members the property pages call, plus toHtml so that a page can write the strip.
 */
package com.hp.mx.html.core;

import java.util.Vector;

/**
 * A tab strip model: an ordered list of MxTag entries that a page writes out as a row of links.
 * <p>
 * A JSP writes the strip with <code>&lt;%= tabs.toHtml(selectedId) %&gt;</code> (or <code>toHtml()</code>),
 * which gives, for example:
 * <pre>
 * &lt;div class="tab-strip"&gt;&lt;span class="tab"&gt;&lt;a href="page.jsp?selection=1Identity"&gt;&lt;b&gt;identity&lt;/b&gt;&lt;/a&gt;&lt;/span&gt; ...&lt;/div&gt;
 * </pre>
 * Each tag is one span of class "tab" (class "tab tab-selected" for the selected one) holding a link to the
 * tag's URL; the label is in &lt;b&gt; when the tag's attribute "bold" is "true". Labels and URLs are HTML-escaped.
 */
public class MxTabs2 {

   private Vector m_tags = new Vector();

   /**
    * Creates an empty tab strip.
    */
   public MxTabs2() {
   }

   /**
    * Appends a tag at the end of the strip. A null tag is ignored.
    * @param tag MxTag the tag to add.
    */
   public void addMxTag(MxTag tag) {
      if (tag != null)
         m_tags.addElement(tag);
   }

   /**
    * Writes the strip as HTML with no tag marked as selected.
    * @return String the strip's HTML (an empty div when there are no tags).
    */
   public String toHtml() {
      return toHtml(null);
   }

   /**
    * Writes the strip as HTML, marking the tag whose id equals selectedId with the extra class "tab-selected".
    * @param selectedId String the id of the selected tag; null selects none.
    * @return String the strip's HTML (an empty div when there are no tags).
    */
   public String toHtml(String selectedId) {
      StringBuffer sb = new StringBuffer("<div class=\"tab-strip\">");
      for (int i = 0; i < m_tags.size(); i++) {
         MxTag tag = (MxTag)m_tags.elementAt(i);
         boolean selected = (selectedId != null) && selectedId.equals(tag.getId());
         String label = MxHtmlUtil.encodeHtmlEntities(tag.getLabel());
         if ("true".equalsIgnoreCase(tag.getAttr("bold")))
            label = "<b>" + label + "</b>";
         if (i > 0)
            sb.append(' ');
         sb.append(selected ? "<span class=\"tab tab-selected\">" : "<span class=\"tab\">");
         sb.append("<a href=\"").append(MxHtmlUtil.encodeHtmlEntities(tag.getUrl())).append("\">");
         sb.append(label).append("</a></span>");
      }
      sb.append("</div>");
      return sb.toString();
   }
}
