package com.hp.mx.propertypages.mxParser;

import com.hp.mx.propertypages.logger.logger;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Parses a CDL file into a flat list of mxElement events: a PUSH before an element's children and
 * a POP after them, in document order, the root included.
 */
public class mxParser {

   private String m_filename;
   private Vector m_elements = new Vector();
   logger log = new logger();

   public mxParser() {
   }

   /**
    * Empties the list of parsed elements.
    */
   public void clearElements() {
      m_elements.removeAllElements();
   }

   /**
    * @param filename String The absolute path of the CDL file to parse.
    */
   public void setFilename(String filename) {
      m_filename = filename;
   }

   /**
    * Reads the file set by setFilename.
    * @return Element The document's root element, or null when the file can't be read.
    */
   public Element setXMLRoot() {
      try {
         SAXBuilder builder = new SAXBuilder();
         builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
         builder.setExpandEntities(false);
         Document doc = builder.build(new File(m_filename));
         return doc.getRootElement();
      } catch (Exception ex) {
         log.error("mxParser::setXMLRoot::", m_filename + " " + ex.toString());
         return null;
      }
   }

   /**
    * Appends the PUSH and POP events of the given element and of all elements below it.
    * @param element Element The element to walk; null adds nothing.
    */
   public void xmlParser(Element element) {
      if (element == null)
         return;
      Hashtable attributes = new Hashtable();
      for (Iterator it = element.getAttributes().iterator(); it.hasNext(); ) {
         Attribute attr = (Attribute)it.next();
         attributes.put(attr.getName(), attr.getValue());
      }
      String text = element.getTextTrim();
      m_elements.addElement(new mxElement("PUSH", element.getName(), text, attributes));
      for (Iterator it = element.getChildren().iterator(); it.hasNext(); ) {
         xmlParser((Element)it.next());
      }
      m_elements.addElement(new mxElement("POP", element.getName(), text, attributes));
   }

   /**
    * @return Vector A copy of the parsed elements.
    */
   public Vector getElements() {
      return (Vector)m_elements.clone();
   }
}
