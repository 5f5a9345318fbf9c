package com.hp.mx.propertypages.Connection;

/**
 * Superclass of every connection to a managed system.
 */
public abstract class Connection {

   /**
    * Connects to the managed system, or reuses the connection it already has.
    */
   public abstract void connectSystem();
}
