package com.hp.mx.propertypages.DataObject;

import static org.junit.Assert.assertEquals;

import com.hp.mx.propertypages.PageTestSupport;
import com.hp.mx.propertypages.mxManager.mxPageManager;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * The CDL arithmetic and enumeration elements in Items and Tables, against the repository of
 * mathhost: three sensors reading 10, 25 and 40, and one operating system (OSType 36, 3000000 KB
 * of memory of which 1000000 KB are free). Each case is a CDL page of its own and the values it
 * shows.
 */
@RunWith(Parameterized.class)
public class ArithmeticPageTest {

   @Parameters(name = "{0}")
   public static Object[][] pages() {
      return new Object[][] {
         { "Add in a Table sums each reading with the Number", "add.xml", "[30.0, 45.0, 60.0]" },
         { "Subtract in an Item takes the Number from each reading", "subtract.xml", "[-10.0, 5.0, 20.0]" },
         { "Multiply in a Table repeats the single Number for each reading", "multiply.xml", "[200.0, 500.0, 800.0]" },
         { "Max in an Item keeps the larger of reading and Number", "max.xml", "[20.0, 25.0, 40.0]" },
         { "Min in a Table keeps the smaller of Number and reading", "min.xml", "[10.0, 20.0, 20.0]" },
         { "Min names its values by its enumeration", "minlevel.xml", "[Low, High, High]" },
         // (total - free) * 100 / total, over nested operators and a divisor shown with its units
         { "Divide gives the percentage of used memory cut to precision", "divide.xml", "[66.66]" },
         { "Pow times the mantissa by ten to the exponent", "pow.xml", "[300.0]" },
         { "a Discrete names the OSType", "ostype.xml", "[LINUX]" },
         { "a Range names each reading", "level.xml", "[Low, Normal, High]" },
         // Add, Subtract, Multiply, Max, Min, Divide and Pow, each with one operand of no rows
         { "an operand of no rows counts as 0, or as 1 for a factor or a divisor", "empty.xml",
            "[20.0, 20.0, 20.0, 20.0, 0.0, 20.0, 20.0]" },
      };
   }

   final String file;
   final String shown;

   public ArithmeticPageTest(String name, String file, String shown) {
      this.file = file;
      this.shown = shown;
   }

   /** The values that the page of the given CDL file shows in its paragraphs and cells, in order. */
   static String values(String file) throws Exception {
      mxPageManager manager = PageTestSupport.manager("src/test/resources/data", "mathhost");
      manager.processFile("1Math", "math", file, true, "mathhost");
      String html = PageTestSupport.render(manager.getMasterElements());
      Matcher cells = Pattern.compile(">([^<>]+)</(p|TD)>").matcher(html);
      Vector values = new Vector();
      while (cells.find())
         values.addElement(cells.group(1));
      return values.toString();
   }

   @Test
   public void pageShowsTheComputedValues() throws Exception {
      assertEquals(shown, values(file));
   }
}
