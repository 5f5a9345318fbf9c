/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries only the member the property pages call.
 */
package com.hp.mx.utilities;

import com.hp.mx.database.GlobalSettings;

import java.io.File;

/**
 * Named server folders, looked up in the same settings file as GlobalSettings
 * (<code>&lt;mx.stubs.dir&gt;/settings.properties</code>).
 * <p>
 * A value may contain <code>${name}</code>, which is replaced by the system property <code>name</code>
 * (left as is when that property is not set). A relative path is taken relative to the settings directory,
 * so <code>CERTSTOR=.</code> means the settings directory itself.
 */
public class MxPathProperty {

   private MxPathProperty() {
   }

   /**
    * Returns the folder named by a settings key.
    * @param key String the key, e.g. "CERTSTOR" or "WEBBIN".
    * @return File the folder; the settings directory itself when the key is not set. Never null.
    */
   public static File getExpandedPath(String key) {
      File base = GlobalSettings.getSettingsDirectory();
      String value = GlobalSettings.getProperty(key, null);
      if (value == null || value.length() == 0)
         return base;
      File path = new File(expandProperties(value));
      if (path.isAbsolute())
         return path;
      return new File(base, path.getPath());
   }

   /**
    * Replaces each <code>${name}</code> by the system property <code>name</code>, when it is set.
    * @param value String the raw value.
    * @return String the expanded value.
    */
   private static String expandProperties(String value) {
      StringBuffer sb = new StringBuffer();
      int pos = 0;
      while (pos < value.length()) {
         int start = value.indexOf("${", pos);
         int end = (start < 0) ? -1 : value.indexOf('}', start + 2);
         if (start < 0 || end < 0) {
            sb.append(value.substring(pos));
            break;
         }
         sb.append(value.substring(pos, start));
         String name = value.substring(start + 2, end);
         String replacement = System.getProperty(name);
         sb.append(replacement != null ? replacement : value.substring(start, end + 1));
         pos = end + 1;
      }
      return sb.toString();
   }
}
