package com.hp.mx.propertypages.utility;

/**
 * One RANGE entry of a CDL enumeration: the values from min to max, both included, show as name.
 */
public class Range {

   private float m_min;
   private float m_max;
   private String m_name;

   public Range(Float min, Float max, String name) {
      m_min = min.floatValue();
      m_max = max.floatValue();
      m_name = name;
   }

   public float getMin() {
      return m_min;
   }

   public float getMax() {
      return m_max;
   }

   public String getName() {
      return m_name;
   }
}
