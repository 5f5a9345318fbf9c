package com.hp.mx.propertypages.Connection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.hp.mx.propertypages.PageTestSupport;

import java.util.Locale;

import org.junit.Test;

/**
 * A system's WBEM connection, shared through the registry of connections, against the repository
 * of flushhost, which no other test reads.
 */
public class XMLConnectionTest {

   @Test
   public void flushAfterAFailedConnectClosesTheClientAndClearsTheNode() {
      PageTestSupport.useTestStubs();
      XMLTargetNode wrong = PageTestSupport.node("flushhost");
      wrong.setPassword("wrong");
      // the failed connect registers the system with no client
      new XMLConnection(wrong, "root/cimv2", Locale.ENGLISH).connectSystem();

      XMLTargetNode node = PageTestSupport.node("flushhost");
      XMLConnection connection = new XMLConnection(node, "root/cimv2", Locale.ENGLISH);
      connection.connectSystem();
      assertNotNull(node.getCIMConnection());
      connection.flushCache();
      // the next connection of this node opens a new client
      assertNull(node.getCIMConnection());
   }
}
