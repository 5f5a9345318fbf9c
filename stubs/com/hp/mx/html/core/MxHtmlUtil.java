/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries only the members the property pages call.
 */
package com.hp.mx.html.core;

/**
 * HTML helpers.
 */
public class MxHtmlUtil {

   private MxHtmlUtil() {
   }

   /**
    * Escapes text for use in HTML element content and in quoted attribute values.
    * The characters &amp; &lt; &gt; " and ' are replaced by entities; everything else is kept.
    * @param text String the text to escape; may be null.
    * @return String the escaped text, or "" for null.
    */
   public static String encodeHtmlEntities(String text) {
      if (text == null)
         return "";
      StringBuffer sb = new StringBuffer(text.length() + 16);
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         switch (c) {
            case '&':  sb.append("&amp;");  break;
            case '<':  sb.append("&lt;");   break;
            case '>':  sb.append("&gt;");   break;
            case '"':  sb.append("&quot;"); break;
            case '\'': sb.append("&#39;");  break;
            default:   sb.append(c);
         }
      }
      return sb.toString();
   }
}
