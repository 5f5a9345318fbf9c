package com.hp.mx.propertypages.logger;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The log, with the tag file the pages name (hpwebadmin/lib/propertypages.tags) and no log file:
 * the tests create none.
 */
public class LoggerTest {

   /** The files this process has open. */
   static int openFiles() {
      return new File("/proc/self/fd").list().length;
   }

   @Test
   public void loggingWithoutALogFileLeavesNoFileOpen() {
      logger.setTagFile("propertypages.tags");
      logger log = new logger();
      int before = openFiles();
      for (int i = 0; i < 200; i++)
         log.error("501001", "no log file was created");
      assertTrue(before + " files open before, " + openFiles() + " after", openFiles() < before + 10);
   }
}
