/*
 * Plain stand-in for the WBEM client library's class of the same name, written for this project.
 * It carries only the members the property pages and the stand-in CIMOM use.
 */
package org.snia.wbem.cim;

import java.util.Vector;

/**
 * A typed CIM value: one element, or for an array type a Vector of elements (see CIMDataType for
 * the Java class of each element).
 */
public class CIMValue {

   private Object m_value;
   private CIMDataType m_type;

   /**
    * @param value Object the element, or for an array type a Vector of elements (copied); may be null.
    * @param type CIMDataType the value's type.
    */
   public CIMValue(Object value, CIMDataType type) {
      m_type = type;
      m_value = (value instanceof Vector) ? new Vector((Vector)value) : value;
   }

   /**
    * Builds a value from its text form.
    * @param type CIMDataType the value's type.
    * @param text Object for a scalar type the element's text (String); for an array type a Vector of
    * element texts.
    * @return CIMValue the value.
    * @throws IllegalArgumentException if a text is not a value of the type.
    */
   public static CIMValue valueOf(CIMDataType type, Object text) {
      if (!type.isArray())
         return new CIMValue(type.parseElement((String)text), type);
      Vector texts = (Vector)text;
      Vector elements = new Vector();
      for (int i = 0; i < texts.size(); i++)
         elements.addElement(type.parseElement((String)texts.elementAt(i)));
      return new CIMValue(elements, type);
   }

   /**
    * @return Object the element (String, Integer, CIMObjectPath for a reference, CIMDateTime, ...),
    * or a new Vector of the elements for an array; null for a null value. A CIMObjectPath is a
    * copy, so changing it (e.g. setNameSpace) does not change this value.
    */
   public Object getValue() {
      if (!(m_value instanceof Vector))
         return copy(m_value);
      Vector elements = new Vector();
      for (int i = 0; i < ((Vector)m_value).size(); i++)
         elements.addElement(copy(((Vector)m_value).elementAt(i)));
      return elements;
   }

   private static Object copy(Object element) {
      return (element instanceof CIMObjectPath) ? ((CIMObjectPath)element).copy() : element;
   }

   /**
    * @return CIMDataType the type; its toString is e.g. "string", "uint16[]", "reference", "datetime".
    */
   public CIMDataType getType() {
      return m_type;
   }

   /**
    * @return String the display text: the element's text (a string without quotes, a datetime in
    * CIM form, a reference as object path text); an array as <code>[a,b,c]</code> (no blanks, no
    * quotes; <code>[]</code> when empty); "" for a null value.
    */
   public String toString() {
      if (m_value == null)
         return "";
      if (!(m_value instanceof Vector))
         return m_value.toString();
      Vector elements = (Vector)m_value;
      StringBuffer text = new StringBuffer("[");
      for (int i = 0; i < elements.size(); i++) {
         if (i > 0)
            text.append(',');
         text.append(String.valueOf(elements.elementAt(i)));
      }
      return text.append(']').toString();
   }
}
