/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries only the member the property pages call.
 */
package com.hp.mx.core.utilities.wbem;

/**
 * WBEM helper handed to WBEMPollingProtocol.getMROFromProfile; the stand-in has no state or behaviour.
 */
public class MxWBEMUtils {

   public MxWBEMUtils() {
   }
}
