package com.hp.mx.propertypages.utility;

import java.util.Hashtable;

/**
 * Maps the CDL tag names, ignoring case, to the codes that the Presentation classes and the
 * mxPageManager switch on, and back.
 */
public class token {

   private static final String[] NAMES = {
      "Bar", "Button", "Recordset", "Conditional", "Dial", "Frame", "Image", "Item", "Label",
      "OptionalButton", "Table", "Tree", "URL", "Tab", "Text", "Multitext", "Picture",
      "Property", "Method", "Classname", "Query", "Association", "Reference",
      "Add", "Divide", "Max", "Min", "Multiply", "Number", "Pow", "Subtract", "Mantissa",
      "Exponent", "Subtrahend", "Minuend", "Dividend", "Divisor",
      "TextObject", "Enumeration", "Discrete", "Range"
   };

   private static final int[] CODES = {
      101, 102, 103, 104, 105, 106, 107, 108, 109,
      110, 111, 112, 113, 114, 115, 116, 117,
      201, 202, 203, 204, 205, 206,
      301, 302, 303, 304, 305, 306, 307, 308, 309,
      310, 311, 312, 313, 314,
      401, 501, 502, 503
   };

   private Hashtable m_values = new Hashtable();
   private Hashtable m_names = new Hashtable();

   public token() {
      for (int i = 0; i < NAMES.length; i++) {
         m_values.put(NAMES[i].toLowerCase(), new Integer(CODES[i]));
         m_names.put(new Integer(CODES[i]), NAMES[i]);
      }
   }

   /**
    * @param tagName String The CDL tag name, in any letter case.
    * @return int The tag's code, 0 for an unknown name.
    */
   public int tokenValue(String tagName) {
      Integer value = (Integer)m_values.get(String.valueOf(tagName).toLowerCase());
      return (value == null) ? 0 : value.intValue();
   }

   /**
    * @param code int A tag code.
    * @return String The tag name, "" for an unknown code.
    */
   public String tokenString(int code) {
      String name = (String)m_names.get(new Integer(code));
      return (name == null) ? "" : name;
   }
}
