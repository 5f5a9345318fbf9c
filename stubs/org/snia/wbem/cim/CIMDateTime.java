/*
 * Plain stand-in for the WBEM client library's class of the same name, written for this project.
 * It carries only the members the property pages and the stand-in CIMOM use.
 */
package org.snia.wbem.cim;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * A CIM datetime value, either
 * <ul>
 * <li>a time stamp <code>yyyymmddhhmmss.mmmmmmsUUU</code> (s = '+' or '-', UUU = the offset from
 * UTC in minutes), e.g. <code>20240131235959.123456+060</code>, or</li>
 * <li>an interval <code>ddddddddhhmmss.mmmmmm:000</code> (days, hours, minutes, seconds, microseconds).</li>
 * </ul>
 * Wildcard ('*') fields are not supported.
 */
public class CIMDateTime {

   private String m_text;
   private boolean m_interval;
   private long m_millis;
   private int m_offsetMinutes;

   /**
    * Parses a CIM datetime text.
    * @param text String exactly 25 characters, as described in the class comment.
    * @throws IllegalArgumentException if the text is null or malformed, or a field is out of range.
    */
   public CIMDateTime(String text) {
      if (text == null || text.length() != 25 || text.charAt(14) != '.')
         throw new IllegalArgumentException("Not a CIM datetime: " + text);
      char sign = text.charAt(21);
      m_interval = (sign == ':');
      if (!m_interval && sign != '+' && sign != '-')
         throw new IllegalArgumentException("Not a CIM datetime: " + text);
      for (int i = 0; i < 25; i++) {
         if (i != 14 && i != 21 && !Character.isDigit(text.charAt(i)))
            throw new IllegalArgumentException("Not a CIM datetime: " + text);
      }
      int micros = Integer.parseInt(text.substring(15, 21));
      if (m_interval) {
         long days = Long.parseLong(text.substring(0, 8));
         int hours = field(text, 8, 23);
         int minutes = field(text, 10, 59);
         int seconds = field(text, 12, 59);
         m_millis = (((days * 24 + hours) * 60 + minutes) * 60 + seconds) * 1000L + micros / 1000;
         m_offsetMinutes = 0;
      }
      else {
         m_offsetMinutes = Integer.parseInt(text.substring(22, 25)) * (sign == '-' ? -1 : 1);
         GregorianCalendar cal = new GregorianCalendar(zone());
         cal.setLenient(false);
         cal.clear();
         cal.set(Integer.parseInt(text.substring(0, 4)), field(text, 4, 12) - 1, field(text, 6, 31),
            field(text, 8, 23), field(text, 10, 59), field(text, 12, 59));
         cal.set(Calendar.MILLISECOND, micros / 1000);
         try {
            m_millis = cal.getTimeInMillis();
         } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Not a CIM datetime: " + text);
         }
      }
      m_text = text;
   }

   private static int field(String text, int start, int max) {
      int value = Integer.parseInt(text.substring(start, start + 2));
      if (value > max)
         throw new IllegalArgumentException("Not a CIM datetime: " + text);
      return value;
   }

   private TimeZone zone() {
      int hours = Math.abs(m_offsetMinutes) / 60;
      int minutes = Math.abs(m_offsetMinutes) % 60;
      String id = "GMT" + (m_offsetMinutes < 0 ? "-" : "+") + (hours < 10 ? "0" : "") + hours + ":"
         + (minutes < 10 ? "0" : "") + minutes;
      return new SimpleTimeZone(m_offsetMinutes * 60000, id);
   }

   /**
    * @return Calendar a new calendar. For a time stamp: that moment, in a time zone with the
    * stamp's UTC offset. For an interval: 1970-01-01 00:00:00 GMT plus the interval.
    */
   public Calendar getCalendar() {
      GregorianCalendar cal = new GregorianCalendar(zone());
      cal.setTimeInMillis(m_millis);
      return cal;
   }

   /**
    * @return String the text given to the constructor.
    */
   public String toString() {
      return m_text;
   }

   public boolean equals(Object other) {
      return (other instanceof CIMDateTime) && m_text.equals(other.toString());
   }

   public int hashCode() {
      return m_text.hashCode();
   }
}
