/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries the members the property pages call, plus a constructor for the registry lookup.
 */
package com.hp.mx.nodesecurity;

/**
 * A user name and password for signing in to a managed system's agent.
 */
public class MxCredential {

   private String m_username;
   private String m_password;

   /**
    * @param username String the user name.
    * @param password String the password; may be null.
    */
   public MxCredential(String username, String password) {
      m_username = username;
      m_password = password;
   }

   /**
    * @return String the user name.
    */
   public String getUsername() {
      return m_username;
   }

   /**
    * @return String the password, or null if none is known.
    */
   public String getPassword() {
      return m_password;
   }
}
