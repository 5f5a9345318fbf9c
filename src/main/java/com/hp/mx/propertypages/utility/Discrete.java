package com.hp.mx.propertypages.utility;

/**
 * One DISCRETE entry of a CDL enumeration: the value shows as name.
 */
public class Discrete {

   private int m_value;
   private String m_name;

   public Discrete(Integer value, String name) {
      m_value = value.intValue();
      m_name = name;
   }

   public int getValue() {
      return m_value;
   }

   public String getName() {
      return m_name;
   }
}
