/*
 * Plain stand-in for the management server's class of the same name, written for this project.
 * It carries only the members the property pages call.
 */
package com.hp.mx.utilities;

/**
 * Maps WBEM status values to normalized statuses and normalized statuses to icons.
 * <p>
 * Normalized statuses, in increasing severity (a higher index in simStatOrderedArray is worse):
 * <pre>
 * index  status    icon
 *   0    NOSTATUS  ../images/status_nostatus_sm.gif
 *   1    NORMAL    ../images/status_normal_sm.gif
 *   2    UNKNOWN   ../images/status_unknown_sm.gif
 *   3    MINOR     ../images/status_minor_sm.gif
 *   4    MAJOR     ../images/status_major_sm.gif
 *   5    CRITICAL  ../images/status_critical_sm.gif
 * </pre>
 * WBEM OperationalStatus codes (DMTF CIM_ManagedSystemElement.OperationalStatus) map as:
 * <pre>
 * NORMAL    2 OK, 8 Starting, 15 Dormant, 17 Completed, 18 Power Mode, 19 Relocating
 * UNKNOWN   0 Unknown, 1 Other, 12 No Contact
 * MINOR     3 Degraded, 4 Stressed, 5 Predictive Failure, 9 Stopping, 11 In Service, 16 Supporting Entity in Error
 * MAJOR     6 Error, 10 Stopped, 13 Lost Communication, 14 Aborted
 * CRITICAL  7 Non-Recoverable Error
 * </pre>
 * WBEM Status strings (CIM_ManagedSystemElement.Status) map the same way:
 * <pre>
 * NORMAL    OK, Starting
 * UNKNOWN   Unknown, No Contact
 * MINOR     Degraded, Pred Fail, Stressed, Stopping, Service
 * MAJOR     Error, Lost Comm, Stopped
 * CRITICAL  NonRecover
 * </pre>
 * Values that are none of these (reserved codes, other text, null) normalize to NOSTATUS.
 * All comparisons ignore letter case and surrounding blanks.
 */
public class MxStatusMapping {

   /** No status could be determined. */
   public static final String NOSTATUS = "NOSTATUS";
   /** Working normally. */
   public static final String NORMAL = "NORMAL";
   /** The element reports that its state is not known. */
   public static final String UNKNOWN = "UNKNOWN";
   /** Working, with a warning. */
   public static final String MINOR = "MINOR";
   /** Failed or not working. */
   public static final String MAJOR = "MAJOR";
   /** Failed beyond recovery. */
   public static final String CRITICAL = "CRITICAL";

   /** Normalized statuses in increasing severity; the highest index of a set of statuses is the worst one. */
   public static final String[] simStatOrderedArray = {
      NOSTATUS, NORMAL, UNKNOWN, MINOR, MAJOR, CRITICAL
   };

   /** Icon of each entry of simStatOrderedArray, at the same index. */
   private static final String[] STATUS_ICONS = {
      "../images/status_nostatus_sm.gif",
      "../images/status_normal_sm.gif",
      "../images/status_unknown_sm.gif",
      "../images/status_minor_sm.gif",
      "../images/status_major_sm.gif",
      "../images/status_critical_sm.gif"
   };

   /** The WBEM OperationalStatus codes 0-19, ordered by the severity of their normalized status, then by code. */
   public static final String[] wbemOpStatOrderedArray = {
      "2", "8", "15", "17", "18", "19",      // NORMAL
      "0", "1", "12",                        // UNKNOWN
      "3", "4", "5", "9", "11", "16",        // MINOR
      "6", "10", "13", "14",                 // MAJOR
      "7"                                    // CRITICAL
   };

   /** The WBEM Status strings, ordered by the severity of their normalized status. */
   public static final String[] wbemStatOrderedArray = {
      "OK", "Starting",                                      // NORMAL
      "Unknown", "No Contact",                               // UNKNOWN
      "Degraded", "Pred Fail", "Stressed", "Stopping", "Service", // MINOR
      "Error", "Lost Comm", "Stopped",                       // MAJOR
      "NonRecover"                                           // CRITICAL
   };

   /**
    * OperationalStatus: code, display text (as the Values qualifier names it), normalized status.
    */
   private static final String[][] OP_STATUS = {
      { "0",  "Unknown",                    UNKNOWN  },
      { "1",  "Other",                      UNKNOWN  },
      { "2",  "OK",                         NORMAL   },
      { "3",  "Degraded",                   MINOR    },
      { "4",  "Stressed",                   MINOR    },
      { "5",  "Predictive Failure",         MINOR    },
      { "6",  "Error",                      MAJOR    },
      { "7",  "Non-Recoverable Error",      CRITICAL },
      { "8",  "Starting",                   NORMAL   },
      { "9",  "Stopping",                   MINOR    },
      { "10", "Stopped",                    MAJOR    },
      { "11", "In Service",                 MINOR    },
      { "12", "No Contact",                 UNKNOWN  },
      { "13", "Lost Communication",         MAJOR    },
      { "14", "Aborted",                    MAJOR    },
      { "15", "Dormant",                    NORMAL   },
      { "16", "Supporting Entity in Error", MINOR    },
      { "17", "Completed",                  NORMAL   },
      { "18", "Power Mode",                 NORMAL   },
      { "19", "Relocating",                 NORMAL   }
   };

   /**
    * Status: string, normalized status.
    */
   private static final String[][] STATUS = {
      { "OK",         NORMAL   },
      { "Starting",   NORMAL   },
      { "Unknown",    UNKNOWN  },
      { "No Contact", UNKNOWN  },
      { "Degraded",   MINOR    },
      { "Pred Fail",  MINOR    },
      { "Stressed",   MINOR    },
      { "Stopping",   MINOR    },
      { "Service",    MINOR    },
      { "Error",      MAJOR    },
      { "Lost Comm",  MAJOR    },
      { "Stopped",    MAJOR    },
      { "NonRecover", CRITICAL }
   };

   private MxStatusMapping() {
   }

   /**
    * Finds a value in one of the ordered status arrays, ignoring letter case and surrounding blanks.
    * @param array String[] the array to search, e.g. wbemOpStatOrderedArray.
    * @param value String the value to find.
    * @return int its index, or -1 when it is absent (or either argument is null).
    */
   public static int getIndexFromArray(String[] array, String value) {
      if (array == null || value == null)
         return -1;
      String v = value.trim();
      for (int i = 0; i < array.length; i++) {
         if (array[i] != null && array[i].equalsIgnoreCase(v))
            return i;
      }
      return -1;
   }

   /**
    * Normalizes a WBEM OperationalStatus code, e.g. "3".
    * @param code String the code as decimal text.
    * @return String the normalized status; NOSTATUS for a code that is not 0-19.
    */
   public static String normalizeWBEMOperationalStatus(String code) {
      String s = lookup(OP_STATUS, 0, 2, code);
      return (s == null) ? NOSTATUS : s;
   }

   /**
    * Normalizes a WBEM Status string, e.g. "Degraded".
    * @param status String the Status value.
    * @return String the normalized status; NOSTATUS for a value that is not a Status string.
    */
   public static String normalizeWBEMStatus(String status) {
      String s = lookup(STATUS, 0, 1, status);
      return (s == null) ? NOSTATUS : s;
   }

   /**
    * Normalizes an OperationalStatus value as displayed: the Values qualifier's text (e.g. "OK", "Degraded",
    * "Lost Communication"), or a code such as "3", or a Status string such as "Pred Fail".
    * A list of values ("OK, Degraded", optionally in braces or brackets) gives its worst status.
    * @param displayText String the displayed value.
    * @return String the normalized status; NOSTATUS when nothing in it is a known status.
    */
   public static String normalizeWBEMStringOperationalStatus(String displayText) {
      if (displayText == null)
         return NOSTATUS;
      String text = displayText.trim();
      if ((text.startsWith("{") && text.endsWith("}")) || (text.startsWith("[") && text.endsWith("]")))
         text = text.substring(1, text.length() - 1);
      String[] parts = text.split(",");
      int worst = 0;
      for (int i = 0; i < parts.length; i++) {
         String s = normalizeOneOperationalStatus(parts[i]);
         int index = getIndexFromArray(simStatOrderedArray, s);
         if (index > worst)
            worst = index;
      }
      return simStatOrderedArray[worst];
   }

   /**
    * Returns the normalized status at an index of simStatOrderedArray.
    * @param index int the index.
    * @return String the status; NOSTATUS for an index out of range.
    */
   public static String getSimStatus(int index) {
      if (index < 0 || index >= simStatOrderedArray.length)
         return NOSTATUS;
      return simStatOrderedArray[index];
   }

   /**
    * Returns the icon of a normalized status.
    * @param status String a normalized status (any letter case).
    * @return String the icon path (see the class comment); "" when status is not a normalized status.
    */
   public static String getStatusIconLocation(String status) {
      int index = getIndexFromArray(simStatOrderedArray, status);
      if (index < 0)
         return "";
      return STATUS_ICONS[index];
   }

   /**
    * Normalizes one displayed OperationalStatus value (display text, code or Status string).
    * @param value String the value.
    * @return String the normalized status, or NOSTATUS.
    */
   private static String normalizeOneOperationalStatus(String value) {
      String s = lookup(OP_STATUS, 1, 2, value);
      if (s == null)
         s = lookup(OP_STATUS, 0, 2, value);
      if (s == null)
         s = lookup(STATUS, 0, 1, value);
      return (s == null) ? NOSTATUS : s;
   }

   /**
    * Looks a value up in one column of a table, ignoring letter case and surrounding blanks.
    * @param table String[][] the table.
    * @param keyColumn int the column to match.
    * @param resultColumn int the column to return.
    * @param value String the value to match.
    * @return String the matching row's result column, or null.
    */
   private static String lookup(String[][] table, int keyColumn, int resultColumn, String value) {
      if (value == null)
         return null;
      String v = value.trim();
      for (int i = 0; i < table.length; i++) {
         if (table[i][keyColumn].equalsIgnoreCase(v))
            return table[i][resultColumn];
      }
      return null;
   }
}
