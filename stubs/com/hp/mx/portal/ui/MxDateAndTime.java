/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries only the members the property pages call.
 */
package com.hp.mx.portal.ui;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formats one date and time as text in the JVM's default locale.
 */
public class MxDateAndTime {

   private Date m_date = null;

   /**
    * Creates a formatter with no date set.
    */
   public MxDateAndTime() {
   }

   /**
    * Sets the date and time to format.
    * @param date Date the moment to format; null clears it.
    */
   public void setDate(Date date) {
      m_date = (date == null) ? null : new Date(date.getTime());
   }

   /**
    * Returns the date and time as text, both parts in the given style.
    * @param style int a java.text.DateFormat style: DateFormat.FULL (0), LONG (1), MEDIUM (2) or SHORT (3).
    * @return String the formatted date and time in the default locale, or "" when no date is set.
    * @throws IllegalArgumentException if style is not one of the DateFormat styles.
    */
   public String getDateAndTimeFormatString(int style) {
      if (m_date == null)
         return "";
      DateFormat format = DateFormat.getDateTimeInstance(style, style);
      return format.format(m_date);
   }
}
