package com.hp.mx.propertypages.DataObject;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * The superclass of the CDL arithmetic objects. It keeps the number of decimals that their results
 * are cut to.
 */
public abstract class ArithmeticObject extends DataObject {

   /** Digits kept after the decimal point; -1 leaves values as they are. */
   protected int m_precision = -1;

   /**
    * @param precision String The CDL attribute precision; null leaves values as they are.
    */
   public void setPrecision(String precision) {
      m_precision = (precision == null) ? -1 : Integer.parseInt(precision.trim());
   }

   /**
    * Cuts each numeric entry after the set number of decimals, without rounding. Other entries
    * pass unchanged.
    * @param values Vector of String
    * @return Vector
    */
   protected Vector doPrecision(Vector values) {
      if (m_precision < 0)
         return values;
      Vector retval = new Vector();
      for (int i = 0; i < values.size(); i++) {
         String value = (String)values.elementAt(i);
         try {
            // plain notation first, so that "8.0E9" is cut as "8000000000"
            value = new BigDecimal(value).toPlainString();
            int point = value.indexOf(".");
            if (point >= 0)
               value = value.substring(0, Math.min(value.length(), point + (m_precision == 0 ? 0 : m_precision + 1)));
         } catch (NumberFormatException ex) {
            // not a number (or Infinity, NaN): left as it is
         }
         retval.addElement(value);
      }
      return retval;
   }
}
