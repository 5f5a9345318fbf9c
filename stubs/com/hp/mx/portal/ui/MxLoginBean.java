/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries only the members the property pages call.
 */
package com.hp.mx.portal.ui;

import java.io.Serializable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * The session's login bean, reduced to the locale the property pages render in.
 * Until setLocale is called, the locale is the JVM's default locale.
 */
public class MxLoginBean implements Serializable {

   private static final long serialVersionUID = 1L;

   private Locale m_locale = null;

   /**
    * Creates a bean whose locale is the JVM's default locale until setLocale is called.
    */
   public MxLoginBean() {
   }

   /**
    * Returns the session locale.
    * @return Locale the locale taken from the last request passed to setLocale, or
    * Locale.getDefault() if none was taken yet. Never null.
    */
   public Locale getLocale() {
      if (m_locale == null)
         return Locale.getDefault();
      return m_locale;
   }

   /**
    * Takes the locale of the request (its Accept-Language choice, or the container's default).
    * A null request, or a request without a locale, leaves the locale unchanged.
    * @param request HttpServletRequest the current request.
    */
   public void setLocale(HttpServletRequest request) {
      if (request != null && request.getLocale() != null)
         m_locale = request.getLocale();
   }
}
