/*
 * Plain stand-in for the WBEM client library's class of the same name, written for this project.
 * It carries only the members the property pages and the stand-in CIMOM use.
 */
package org.snia.wbem.cim;

import java.util.Vector;

/**
 * The name of a CIM class or instance: an optional namespace, a class name and, for an instance,
 * its key properties with their values.
 * <p>
 * Text form (printed by toString, read by parse):
 * <code>[namespace:]ClassName[.key=value{,key=value}]</code>, e.g.
 * <code>root/cimv2:CIM_Processor.DeviceID="CPU0",SystemName="sys1"</code>.
 * String, char16, datetime and reference values are written in double quotes, with <code>\</code>
 * and <code>"</code> escaped by a backslash (a reference value is the referenced path's text);
 * numbers and booleans are written bare.
 */
public class CIMObjectPath {

   private String m_nameSpace = null;
   private String m_className = null;
   private Vector m_keys = new Vector();

   /**
    * An empty path; fill it with parse.
    */
   public CIMObjectPath() {
   }

   /**
    * The path of a class, or of an instance once keys are added.
    * @param className String the class name.
    * @param nameSpace String the namespace, or null for the client's default namespace.
    */
   public CIMObjectPath(String className, String nameSpace) {
      m_className = className;
      m_nameSpace = nameSpace;
   }

   public String getClassName() {
      return m_className;
   }

   /**
    * @return String the namespace, or null when none is set.
    */
   public String getNameSpace() {
      return m_nameSpace;
   }

   public void setNameSpace(String nameSpace) {
      m_nameSpace = nameSpace;
   }

   /**
    * @return Vector a copy of the list of key CIMProperty, each with its value (a reference key's
    * value has type "reference" and getValue() a CIMObjectPath).
    */
   public Vector getKeys() {
      return (Vector)m_keys.clone();
   }

   /**
    * Adds a key, replacing one of the same name (compared ignoring case).
    */
   public void addKey(CIMProperty key) {
      CIMInstance.put(m_keys, key);
   }

   /**
    * @return CIMObjectPath a copy whose keys can be changed without changing this path.
    */
   CIMObjectPath copy() {
      CIMObjectPath copy = new CIMObjectPath(m_className, m_nameSpace);
      for (int i = 0; i < m_keys.size(); i++) {
         CIMProperty key = (CIMProperty)m_keys.elementAt(i);
         CIMProperty keyCopy = new CIMProperty(key.getName(), key.getType());
         keyCopy.setKey(key.isKey());
         keyCopy.setValue(key.getValue());
         copy.m_keys.addElement(keyCopy);
      }
      return copy;
   }

   /**
    * Fills this path from its text form (see the class comment); the namespace, class name and
    * keys are all replaced (the namespace becomes null when the text has none). A leading
    * <code>//host/</code> is skipped. A quoted value becomes a string key, a bare true/false a
    * boolean key, a bare integer a sint64 key (uint64 when too large), another bare number a
    * real64 key, any other bare word a string key.
    * @param text String the path text.
    * @throws CIMException CIM_ERR_INVALID_PARAMETER if the text is malformed; the path is then unchanged.
    */
   public void parse(String text) throws CIMException {
      if (text == null)
         throw invalid(text, "no text");
      String s = text.trim();
      if (s.startsWith("//")) {
         int slash = s.indexOf('/', 2);
         if (slash < 0)
            throw invalid(text, "no namespace after host");
         s = s.substring(slash + 1);
      }
      String nameSpace = null;
      int stop = firstOf(s, ":.=\"");
      if (stop >= 0 && s.charAt(stop) == ':') {
         nameSpace = s.substring(0, stop);
         s = s.substring(stop + 1);
      }
      int dot = s.indexOf('.');
      String className = (dot < 0) ? s : s.substring(0, dot);
      if (dot < 0 && className.endsWith("=@"))
         className = className.substring(0, className.length() - 2);
      className = className.trim();
      if (className.length() == 0 || firstOf(className, "=\", /:") >= 0)
         throw invalid(text, "bad class name");
      Vector keys = new Vector();
      int pos = dot + 1;
      while (dot >= 0 && pos <= s.length()) {
         int eq = s.indexOf('=', pos);
         if (eq < 0)
            throw invalid(text, "key without '='");
         String name = s.substring(pos, eq).trim();
         if (name.length() == 0 || firstOf(name, "\",") >= 0)
            throw invalid(text, "bad key name");
         CIMDataType type;
         Object value;
         pos = eq + 1;
         if (pos < s.length() && s.charAt(pos) == '"') {
            StringBuffer buf = new StringBuffer();
            pos++;
            while (pos < s.length() && s.charAt(pos) != '"') {
               if (s.charAt(pos) == '\\' && pos + 1 < s.length())
                  pos++;
               buf.append(s.charAt(pos++));
            }
            if (pos >= s.length())
               throw invalid(text, "unterminated quote");
            pos++;
            type = new CIMDataType("string", false);
            value = buf.toString();
         }
         else {
            int end = s.indexOf(',', pos);
            String word = s.substring(pos, end < 0 ? s.length() : end).trim();
            pos = (end < 0) ? s.length() : end;
            type = bareType(word);
            try {
               value = type.parseElement(word);
            } catch (IllegalArgumentException e) {
               throw invalid(text, e.getMessage());
            }
         }
         CIMProperty key = new CIMProperty(name, type);
         key.setValue(new CIMValue(value, type));
         key.setKey(true);
         CIMInstance.put(keys, key);
         if (pos >= s.length())
            break;
         if (s.charAt(pos) != ',')
            throw invalid(text, "',' expected at " + pos);
         pos++;
      }
      m_nameSpace = nameSpace;
      m_className = className;
      m_keys = keys;
   }

   private static CIMDataType bareType(String word) {
      if (word.equalsIgnoreCase("true") || word.equalsIgnoreCase("false"))
         return new CIMDataType("boolean", false);
      if (word.matches("-?[0-9]+"))
         return new CIMDataType((word.length() < 19) ? "sint64" : "uint64", false);
      if (word.matches("-?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?"))
         return new CIMDataType("real64", false);
      return new CIMDataType("string", false);
   }

   private static int firstOf(String s, String chars) {
      for (int i = 0; i < s.length(); i++) {
         if (chars.indexOf(s.charAt(i)) >= 0)
            return i;
      }
      return -1;
   }

   private static CIMException invalid(String text, String why) {
      return new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "Bad object path (" + why + "): " + text);
   }

   /**
    * @return String the text form of the class comment, e.g.
    * <code>root/cimv2:CIM_Processor.DeviceID="CPU0",SystemName="sys1"</code>.
    */
   public String toString() {
      StringBuffer text = new StringBuffer();
      if (m_nameSpace != null && m_nameSpace.length() > 0)
         text.append(m_nameSpace).append(':');
      text.append(m_className == null ? "" : m_className);
      for (int i = 0; i < m_keys.size(); i++) {
         CIMProperty key = (CIMProperty)m_keys.elementAt(i);
         text.append(i == 0 ? '.' : ',').append(key.getName()).append('=');
         CIMValue value = key.getValue();
         String valueText = (value == null) ? "" : value.toString();
         if (value == null || value.getType() == null || value.getType().isQuoted() || value.getType().isArray()) {
            text.append('"');
            for (int j = 0; j < valueText.length(); j++) {
               char c = valueText.charAt(j);
               if (c == '"' || c == '\\')
                  text.append('\\');
               text.append(c);
            }
            text.append('"');
         }
         else
            text.append(valueText);
      }
      return text.toString();
   }
}
