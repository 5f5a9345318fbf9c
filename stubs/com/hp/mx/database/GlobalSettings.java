/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries the member the property pages call, plus the settings-directory lookup the other stand-ins share.
 */
package com.hp.mx.database;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Global server settings, read from the file <code>&lt;dir&gt;/settings.properties</code>, where
 * <code>&lt;dir&gt;</code> is the value of the system property <code>mx.stubs.dir</code> (default
 * <code>stubs</code>, relative to the working directory).
 * <p>
 * The file is a java.util.Properties file (ISO-8859-1, <code>key=value</code> lines, <code>#</code> comments).
 * It is read again on every call, so tests may change <code>mx.stubs.dir</code> or the file at any time.
 * Keys read by the property pages:
 * <ul>
 * <li><code>WBEMnonSSLEnabled</code> - "true" allows a plain http connection (see XMLConnection).</li>
 * <li><code>CERTSTOR</code>, <code>WEBBIN</code> - folders, read through MxPathProperty.getExpandedPath.</li>
 * </ul>
 */
public class GlobalSettings {

   /** The system property naming the stand-ins' data directory. */
   public static final String DIR_PROPERTY = "mx.stubs.dir";

   /** The settings file's name inside the data directory. */
   public static final String SETTINGS_FILE = "settings.properties";

   private GlobalSettings() {
   }

   /**
    * Returns a setting.
    * @param key String the setting's name.
    * @param defaultValue String the value to return when the key, or the settings file, is missing.
    * @return String the value with surrounding blanks removed, or defaultValue.
    */
   public static String getProperty(String key, String defaultValue) {
      if (key == null)
         return defaultValue;
      String value = loadSettings().getProperty(key);
      if (value == null)
         return defaultValue;
      return value.trim();
   }

   /**
    * Returns the stand-ins' data directory: the system property <code>mx.stubs.dir</code>, default <code>stubs</code>.
    * The settings file and the agent registry (see WBEMPollingProtocol) live there.
    * @return File the directory (it may not exist).
    */
   public static File getSettingsDirectory() {
      return new File(System.getProperty(DIR_PROPERTY, "stubs"));
   }

   /**
    * Reads the settings file.
    * @return Properties its content; empty if the file is missing or unreadable.
    */
   private static Properties loadSettings() {
      Properties props = new Properties();
      File file = new File(getSettingsDirectory(), SETTINGS_FILE);
      if (!file.isFile())
         return props;
      InputStream in = null;
      try {
         in = new FileInputStream(file);
         props.load(in);
      } catch (IOException e) {
         System.err.println("GlobalSettings: cannot read " + file + ": " + e.getMessage());
      } finally {
         if (in != null) {
            try {
               in.close();
            } catch (IOException e) {
               // nothing more to do
            }
         }
      }
      return props;
   }
}
