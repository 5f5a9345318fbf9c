/*
 * Plain stand-in for the WBEM client library's class of the same name, written for this project.
 * It carries only the members the property pages and the stand-in CIMOM use.
 */
package org.snia.wbem.cim;

import java.math.BigInteger;

/**
 * The CIM type of a property, value or qualifier: one of <code>boolean</code>, <code>char16</code>,
 * <code>string</code>, <code>datetime</code>, <code>reference</code>, <code>uint8</code>,
 * <code>sint8</code>, <code>uint16</code>, <code>sint16</code>, <code>uint32</code>, <code>sint32</code>,
 * <code>uint64</code>, <code>sint64</code>, <code>real32</code>, <code>real64</code>, or an array of one
 * of them. <code>toString()</code> prints the name, with <code>[]</code> appended for an array
 * (e.g. <code>uint16[]</code>).
 * <p>
 * The Java class of an element value, as CIMValue.getValue() returns it: boolean Boolean,
 * char16 Character, string String, datetime CIMDateTime, reference CIMObjectPath, uint8 Short,
 * sint8 Byte, uint16 Integer, sint16 Short, uint32 Long, sint32 Integer, uint64 BigInteger,
 * sint64 Long, real32 Float, real64 Double.
 */
public class CIMDataType {

   private static final String[] NAMES = { "boolean", "char16", "string", "datetime", "reference",
      "uint8", "sint8", "uint16", "sint16", "uint32", "sint32", "uint64", "sint64", "real32", "real64" };

   private String m_name;
   private boolean m_array;

   /**
    * @param name String a type name of the class comment, ignoring case ("ref" is taken as "reference").
    * @param array boolean whether this is an array of that type.
    * @throws IllegalArgumentException if the name is unknown.
    */
   public CIMDataType(String name, boolean array) {
      String n = (name == null) ? "" : name.trim().toLowerCase();
      if (n.equals("ref"))
         n = "reference";
      for (int i = 0; i < NAMES.length; i++) {
         if (NAMES[i].equals(n)) {
            m_name = NAMES[i];
            m_array = array;
            return;
         }
      }
      throw new IllegalArgumentException("Unknown CIM type: " + name);
   }

   /**
    * @param text String a type name as toString prints it, e.g. "uint16" or "uint16[]".
    * @return CIMDataType the type.
    * @throws IllegalArgumentException if the text names no type.
    */
   public static CIMDataType getType(String text) {
      String t = (text == null) ? "" : text.trim();
      boolean array = t.endsWith("[]");
      return new CIMDataType(array ? t.substring(0, t.length() - 2) : t, array);
   }

   /**
    * @return String the element type's name, without "[]".
    */
   public String getName() {
      return m_name;
   }

   public boolean isArray() {
      return m_array;
   }

   /**
    * @return boolean whether values of the element type are written quoted in an object path
    * (string, char16, datetime, reference).
    */
   public boolean isQuoted() {
      return m_name.equals("string") || m_name.equals("char16") || m_name.equals("datetime")
         || m_name.equals("reference");
   }

   /**
    * @return boolean whether the element type is one of the integer or real types.
    */
   public boolean isNumeric() {
      return m_name.startsWith("uint") || m_name.startsWith("sint") || m_name.startsWith("real");
   }

   /**
    * Converts the text of one element value (for an array type: of one array element).
    * @param text String the value as written; numbers in decimal, booleans "true"/"false" (any case),
    * datetimes in CIM datetime form, references as CIMObjectPath text.
    * @return Object the value, of the Java class given in the class comment.
    * @throws IllegalArgumentException if the text is not a value of this type.
    */
   public Object parseElement(String text) {
      if (text == null)
         throw new IllegalArgumentException("No " + m_name + " value");
      if (m_name.equals("string"))
         return text;
      if (m_name.equals("char16")) {
         if (text.length() != 1)
            throw new IllegalArgumentException("Not a char16 value: " + text);
         return Character.valueOf(text.charAt(0));
      }
      if (m_name.equals("boolean")) {
         if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false"))
            throw new IllegalArgumentException("Not a boolean value: " + text);
         return Boolean.valueOf(text.equalsIgnoreCase("true"));
      }
      if (m_name.equals("datetime"))
         return new CIMDateTime(text);
      if (m_name.equals("reference")) {
         CIMObjectPath path = new CIMObjectPath();
         try {
            path.parse(text);
         } catch (CIMException e) {
            throw new IllegalArgumentException("Not a reference value: " + text);
         }
         return path;
      }
      try {
         if (m_name.equals("real32"))
            return Float.valueOf(text);
         if (m_name.equals("real64"))
            return Double.valueOf(text);
         BigInteger value = new BigInteger(text);
         int bits = Integer.parseInt(m_name.substring(4));
         boolean unsigned = m_name.startsWith("u");
         BigInteger min = unsigned ? BigInteger.ZERO : BigInteger.ONE.shiftLeft(bits - 1).negate();
         BigInteger max = unsigned ? BigInteger.ONE.shiftLeft(bits).subtract(BigInteger.ONE)
            : BigInteger.ONE.shiftLeft(bits - 1).subtract(BigInteger.ONE);
         if (value.compareTo(min) < 0 || value.compareTo(max) > 0)
            throw new IllegalArgumentException("Out of range for " + m_name + ": " + text);
         if (m_name.equals("sint8"))
            return Byte.valueOf(value.byteValue());
         if (m_name.equals("uint8") || m_name.equals("sint16"))
            return Short.valueOf(value.shortValue());
         if (m_name.equals("uint16") || m_name.equals("sint32"))
            return Integer.valueOf(value.intValue());
         if (m_name.equals("uint32") || m_name.equals("sint64"))
            return Long.valueOf(value.longValue());
         return value;
      } catch (NumberFormatException e) {
         throw new IllegalArgumentException("Not a " + m_name + " value: " + text);
      }
   }

   /**
    * @return String the type name, e.g. "string", "uint16[]".
    */
   public String toString() {
      return m_array ? m_name + "[]" : m_name;
   }

   public boolean equals(Object other) {
      return (other instanceof CIMDataType) && toString().equals(other.toString());
   }

   public int hashCode() {
      return toString().hashCode();
   }
}
