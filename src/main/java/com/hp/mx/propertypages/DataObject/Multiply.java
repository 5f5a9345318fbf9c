/*
 * Multiplies, position by position, the entries of every row returned by its child data objects.
 * compose fills m_elements from a presentation list. doGet collects all rows of all children,
 * multiplies the numbers at each position, and returns a single row passed through doPrecision and
 * doEnumeration. Unlike Minimum, every row a child returns takes part, not only the first.
 */
package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Vector;

public class Multiply extends ArithmeticObject {

        Vector  m_elements = new Vector();
        int     m_length = 0;
        logger  m_log;

        public Multiply() {
                // log is not declared in this class, so this assigns the inherited field that
                // doGet and compose use for their error and debug codes.
                log = new logger();
        }

        private void addElement (DataObject element) {
                m_elements.addElement(element);
        }

        public Vector doGet() {
                Vector subresults = new Vector();
                int peakSize = 0;

                for (int i=0; i < m_elements.size(); i++) {
                        // Every row of each child's result is flattened into subresults. peakSize
                        // tracks the longest row and sets how many products are produced, so with
                        // no children the output row is empty.
                        Vector res = ((DataObject)m_elements.elementAt(i)).doGet();
                        for (int j = 0; j < res.size(); j++) {
                                subresults.addElement(res.elementAt(j));
                                peakSize = Math.max(peakSize,((Vector)res.elementAt(j)).size());
                        }
                }

                Vector subval = new Vector();
                Vector retval = new Vector();
                for (int i=0; i < peakSize; i++) {
                        // Starts at 1, the neutral value for multiplication, so skipped rows leave
                        // the product unchanged. Example: rows [2, 3] and [4] give 2*4=8 at
                        // position 0 and 3*4=12 at position 1.
                        double num = 1;
                        for (int j=0; j < subresults.size(); j++) {
                                double value = 0;
                                Vector subRes = (Vector)subresults.elementAt(j);
                                // A shorter row repeats its last entry for the remaining positions,
                                // and a row with no entries counts as 1, as an unparsable entry.
                                if (subRes.size() == 0)
                                        continue;
                                String res = (String)subRes.elementAt(Math.min(subRes.size()-1, i));
                                try
                                {
                                        value = (new Double(res)).doubleValue();
                                }
                                catch (NumberFormatException x)
                                {
                                        log.error("402003", x.toString());
                                        value = 1.0;
                                }
                                num *= value;
                        }
                        subval.addElement(new Double(num).toString());
                }
                retval.addElement(doEnumeration(doPrecision(subval)));
                return retval;
        }

        public String doPost(int element){return "";}

        public void compose(datapresentationlist value) {
                datapresentationlist list = value.getSub();

                // count >= 1
                if (list == null) {
                        //something is wrong: log and return
                        log.debug("501001", "Multiply");
                        return;
                }
                if (value.getNext() != null) {
                        //something is wrong: log and return
                        log.debug("501002", "Multiply");
                        return;
                }

                // The sub-chain is detached from value before the walk. Each visited node's links
                // are cut after its data object moves into m_elements, and temp holds the
                // successor.
                value.setSub(null);
                datapresentationlist temp;
                while (list.getNext() != null) {
                        temp = list.getNext();
                        addElement(list.getDataObject());
                        list.setSub(null);
                        list.setNext(null);
                        list = temp;
                }
        }
}
