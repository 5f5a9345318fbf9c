package com.hp.mx.propertypages.mxManager;

import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.propertypages.Connection.XMLTargetNode;
import com.hp.mx.propertypages.Presentation.BarPresentation;
import com.hp.mx.propertypages.Presentation.ButtonPresentation;
import com.hp.mx.propertypages.Presentation.ConditionalPresentation;
import com.hp.mx.propertypages.Presentation.DialPresentation;
import com.hp.mx.propertypages.Presentation.EnumerationPresentation;
import com.hp.mx.propertypages.Presentation.FramePresentation;
import com.hp.mx.propertypages.Presentation.ImagePresentation;
import com.hp.mx.propertypages.Presentation.ItemPresentation;
import com.hp.mx.propertypages.Presentation.LabelPresentation;
import com.hp.mx.propertypages.Presentation.OptionalButtonPresentation;
import com.hp.mx.propertypages.Presentation.Presentation;
import com.hp.mx.propertypages.Presentation.TabPresentation;
import com.hp.mx.propertypages.Presentation.TablePresentation;
import com.hp.mx.propertypages.Presentation.TextPresentation;
import com.hp.mx.propertypages.Presentation.TreePresentation;
import com.hp.mx.propertypages.Presentation.URLPresentation;
import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.mxParser.mxElement;
import com.hp.mx.propertypages.mxParser.mxParser;
import com.hp.mx.propertypages.utility.mxPingWBEMClass;
import com.hp.mx.propertypages.utility.token;
import com.hp.mx.utilities.MxStatusMapping;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletContext;

import org.jdom.Element;
import org.snia.wbem.cim.CIMException;

/**
 * The mxPageManager class parses the CDL that results in the creation of objects in the Presentation classes.
 *
 */
public class mxPageManager {

   int m_vectorIndex = 0;
   private Vector m_masterLayout;
   private Vector m_slaveLayout;
   private Vector m_layout;
   String m_aggregateStatus = null;
   String m_targetName;
   XMLTargetNode m_targetNode;
   Locale m_locale;
   logger log;
   private mxParser m_parse;
   private token m_tok;
   MxLoginBean m_loginBean;
   ServletContext servletContext;
   
   /**
    * Default Constructor
    * Instantiates the fields.
    */
   public mxPageManager() {
      log = new logger();
      log.debug("mxPageManager Constructor", "");
      m_parse = new mxParser();
      m_masterLayout = new Vector();
      m_slaveLayout = new Vector();
      m_layout = new Vector();
      m_tok = new token(); 
   }

   /**
    * Initializes the MxLoginBean and extracts the Locale from it's context.
    * @param loginBean MxLoginBean The current security context.
    * 
    */
   public void setLoginBean(MxLoginBean loginBean) {
      // This must be set before any process method runs, because they read the locale from this
      // bean.
      m_loginBean = loginBean;
      m_locale = m_loginBean.getLocale();
   }

   /**
    * Calls the mxParser class to parse the given CDL file.
    * @param fileName String The name of the CDL file to parse.
    * @return Vector The parsed results.
    */
   public synchronized Vector parseFile(String fileName) {
      log.debug("mxPageManager::parseFile:", fileName);
      // The parser is shared, so its elements are cleared first, otherwise results from the
      // previous file would accumulate. Callers are synchronized on this manager.
      m_parse.clearElements();
      m_parse.setFilename(fileName);
      Element element = m_parse.setXMLRoot();
      m_parse.xmlParser(element);
      Vector mxelements = m_parse.getElements();
      log.debug("parseFile::mxelements size:", new Integer(mxelements.size()).toString());
      return mxelements;
   }

   /**
    * Parses the layout.xml CDL file based on the given tab name that is currently being processed.
    * This layout file defines master
    * and slave regions.
    * @param tabName String
    * @param osType String
    */
   public synchronized void processLayoutFile(String tabName, String osType) {

      int level = 0;
      // setServletContext must be called first, because every file path starts from the "data"
      // directory of this context.
      String baseDataDir = servletContext.getRealPath("data");
      String layoutFilename = new StringBuffer().append(baseDataDir)
         .append(File.separator).append(osType).append(File.separator)
         .append(tabName).append(File.separator).append("layout.xml")
         .toString();
      if (!isInsideDataDir(baseDataDir, layoutFilename)) {
         log.debug("mxPageManager::processLayoutFile::file outside data directory:", layoutFilename);
         if (m_layout.size() > 0)
            m_layout.removeAllElements();
         return;
      }
      Vector layoutElements = parseFile(layoutFilename);
      if (m_layout.size() > 0)
         m_layout.removeAllElements();
      mxMasterLayout ml = null;
      for(int i = 0; i < layoutElements.size(); i++) {
         mxElement me = (mxElement)layoutElements.elementAt(i);
         if (me.getAction().equals("PUSH")) {
            // level is only ever incremented, so the level != 1 test skips only the very first
            // PUSH, the root. Every later element is handled at any depth.
            level++;

            if (me.getAction().equals("PUSH") && (level != 1)) {
               Hashtable attributes = me.getAttributes();
               String tagName = me.getTagName();
               if(tagName.toLowerCase().equals("frame")) {
                  String ordinalName = (String)attributes.get("ordinal");

                  // Frames whose ordinal is neither master nor slave are ignored.
                  if ("master".equalsIgnoreCase(ordinalName)) {
                     ml = new mxMasterLayout();
                     ml.setName((String)attributes.get("name"));
                     ml.setSource((String)attributes.get("src"));
                     ml.setHeight((String)attributes.get("height"));
                     ml.setWidth((String)attributes.get("width"));
                     ml.setFrameborder((String)attributes.get("frameborder"));
                     ml.setScrolling((String)attributes.get("scrolling"));
                     m_layout.addElement(ml);
                  }
                  else if ("slave".equalsIgnoreCase(ordinalName)) {
                     mxSlaveLayout sl = new mxSlaveLayout();
                     sl.setName((String)attributes.get("name"));
                     sl.setSource((String)attributes.get("src"));
                     sl.setFrameborder((String)attributes.get("frameborder"));
                     sl.setScrolling((String)attributes.get("scrolling"));
                     sl.setHeight((String)attributes.get("height"));
                     sl.setWidth((String) attributes.get("width"));
                     // A slave frame is attached to the most recently created master frame.
                     ml.addSlaveLayout(sl);

                  }
               }
               else if (tagName.toLowerCase().equals("button")) {

                  // Buttons become presentations with origin "master" and sit in m_layout next to
                  // the master frames.
                  Presentation pres = createPresentation(me);
                  pres.getResBundles(m_loginBean);
                  pres.startComponent(this, "master", m_tok.tokenValue(me.getTagName()), me.getText(), me.getAttributes(), m_targetNode, m_loginBean.getLocale());
                  m_layout.addElement(pres);
               }
            }
         }
      }
   }

   /**
    * Return the CDL layout file.
    * @return Vector
    */
   public Vector getLayout() {
      return m_layout;
   }

   /**
    * Parses the given CDL file and builds the CDL tree structure.
    * @param tabName String The name of the tab being referenced.
    * @param osType String The operating system type where the tabName exists.
    * @param fileName String The name of the CDL file to parse.
    * @param master boolean Defines whether this is a master or slave region.
    */
   public synchronized void processFile(String tabName, String osType, String fileName, boolean master, String system) throws CIMException {

      int startTagToken = 0;
      int endTagToken = 0;
      String origin = "Master1";
      Hashtable attributes = new Hashtable();
      log.debug("mxPageManager processFile", "");
      String baseDataDir = servletContext.getRealPath("data");
      String layoutFilename = new StringBuffer().append(baseDataDir)
         .append(File.separator).append(osType).append(File.separator)
         .append(tabName).append(File.separator).append(fileName)
         .toString();

      log.debug("mxManager::processFile::layoutFilename:", layoutFilename);
      if (!isInsideDataDir(baseDataDir, layoutFilename)) {
         log.debug("mxManager::processFile::file outside data directory:", layoutFilename);
         if (master)
            m_masterLayout.removeAllElements();
         else
            m_slaveLayout.removeAllElements();
         return;
      }
      Vector layoutElements = parseFile(layoutFilename);
      Vector cimStructure = createCIMStructure(layoutElements, tabName, master);
      // The previous layout is cleared only after parsing and pinging succeed. If
      // createCIMStructure throws, the old layout stays in place.
      if (master)
         m_masterLayout.removeAllElements();
      else
         m_slaveLayout.removeAllElements();

      for (int i=0; i < cimStructure.size(); i++) {
         mxCIMStructure mcs = (mxCIMStructure)cimStructure.elementAt(i);
         mxElement me = mcs.getElement();
         log.debug("MxPageManager::processFile::tag name: ", me.getTagName());
         startTagToken = m_tok.tokenValue(me.getTagName());
         String data = me.getText();
         attributes = me.getAttributes();
         Presentation pres = createPresentation(me);
         pres.getResBundles(m_loginBean);
         pres.startComponent(this, origin, startTagToken, data, attributes, m_targetNode,  m_loginBean.getLocale());

         if (master) {
            m_masterLayout.addElement(pres);
            log.debug("mxPageManager::processFile::Adding MASTER* presentation ", me.getTagName());
         } else {
            m_slaveLayout.addElement(pres);
            log.debug("mxPageManager::processFile::Adding SLAVE presentation ", me.getTagName());
         }
         if (mcs.getCIMSubordinates() != null) {
            if (mcs.getCIMSubordinates().size() > 0)
               processSubordinates(mcs, master);
         }
      }
   }
   
   /**
    * Processes the children elements of a given CDL tag.
    * @param mcs mxCIMStructure The CDL CIM definition structure.
    * @param master boolean Defines whether this is a master or slave region.
    */
   private synchronized void processSubordinates(mxCIMStructure mcs, boolean master) {
      int startTagToken = 0;
      int endTagToken = 0;
      String origin = "Master1";
      Hashtable attributes = new Hashtable();
      mxElement me = null;
      Vector subs = mcs.getCIMSubordinates();
      if (subs != null) {
         if (subs.size() > 0) {
            for (int j =0; j < subs.size(); j++) {
               mxCIMStructure sub_mcs = (mxCIMStructure)subs.elementAt(j);
               me = sub_mcs.getElement();
               startTagToken = m_tok.tokenValue(me.getTagName());
               String data = me.getText();
               attributes = me.getAttributes();
               // Every nested element is fed to the last presentation added for this region, not
               // to a new presentation. The tree is walked depth first.
               if (master) {
                  ((Presentation)m_masterLayout.lastElement()).startComponent(this, origin, startTagToken, data,  attributes, m_targetNode, m_locale);

                  log.debug("mxPageManager::processSubordinates::Adding MASTER SUBPresentation ", me.getTagName());
                  int type = ((Presentation)m_masterLayout.lastElement()).getType();
                  log.debug("mxPageManager::processSubordinates::Presentation name: ", String.valueOf(type));

               } else {
                  ((Presentation)m_slaveLayout.lastElement()).startComponent(this, origin, startTagToken, data, attributes, m_targetNode, m_locale);
                  log.debug("Adding SLAVE SUBPresentation ", me.getTagName());
                  int type = ((Presentation)m_slaveLayout.lastElement()).getType();
                  log.debug("mxPageManager::processSubordinates::Presentation name: ", String.valueOf(type));
               }
               processSubordinates(sub_mcs, master);
            }
         }
      }
      mxElement mxe = mcs.getElement();

      // endComponent runs after all children have been processed. A child's end therefore always
      // precedes its parent's end, using this structure's own tag token.
      if (master) {
         ((Presentation)m_masterLayout.lastElement()).endComponent(m_tok.tokenValue(mxe.getTagName()));
         log.debug("mxPageManager::processSubordinates::ENDING PRESENTATION::", mxe.getTagName());
      } else {
         ((Presentation)m_slaveLayout.lastElement()).endComponent(m_tok.tokenValue(mxe.getTagName()));
         log.debug("mxPageManager::processSubordinates::ENDING PRESENTATION::", mxe.getTagName());
      }
   }

   /**
    * Parses the ostype.xml file for all references to Operating system types and CIMClass references for
    * creating tab rules.
    * @param CIMClassNames Vector will contain an array containing the namespace, class and property
    * name.
    * @param osNames Vector will contain an array containing the operating system types to process.
    */
   public synchronized void processOSList(Vector CIMClassNames, Vector osNames) {
      String baseDataDir = servletContext.getRealPath("data");
      // ostype.xml is read directly from the data directory, independent of any tab or OS type.
      String osTypeFile = new StringBuffer().append(baseDataDir).append("/ostype.xml").toString();
      Vector osList = parseFile(osTypeFile);
      for (int i=0; i < osList.size(); i++) {

         mxElement me = (mxElement)osList.elementAt(i);
         if (me.getAction().equals("PUSH")) {
            Hashtable attributes = me.getAttributes();
            String tagName = me.getTagName();
            if (tagName.toLowerCase().equals("ostype")) {
               String osPairs[] = new String[2];
               osPairs[0] = (String)attributes.get("value");
               osPairs[1] = (String)attributes.get("osname");
               // Results are appended to the caller's vectors, which are not cleared here. An
               // attribute missing from the tag leaves a null in that slot.
               osNames.add(osPairs);
            }
            else if (tagName.toLowerCase().equals("cimclass")) {
               String CIMClass[] = new String[3];
               CIMClass[0] = (String)attributes.get("namespace");
               CIMClass[1] = (String)attributes.get("class");
               CIMClass[2] = (String)attributes.get("property");
               CIMClassNames.add(CIMClass);
            }
         }
      }
   }

   /**
    * Gets list of Master element names.
    * @return Vector
    */
   public Vector getMasterElementNames() {
      Vector eName = new Vector();
      for (int i=0; i < m_masterLayout.size(); i++) {
         Presentation pres = (Presentation)m_masterLayout.elementAt(i);
         eName.addElement(m_tok.tokenString(pres.getType()));
      }
      return eName;
   }

   /**
    * Gets the list of master elements.
    * @return Vector
    */
   public Vector getMasterElements() {
      return m_masterLayout;
   }

   /**
    * Gets the list of slave elements.
    * @return Vector
    */
   public Vector getSlaveElements() {
      return m_slaveLayout;
   }

   /**
    * Lists the tab directories under the data directory of the given operating system type
    * for creation of the tab header in the browser.
    * @param osType String The name of the operating system type.
    * @return Vector
    */
   public Vector getTabs(String osType) {
      log.debug("mxPageManager::getTabs:: ", osType);
      String baseDataDir = servletContext.getRealPath("data");
      Vector sortedVector = new Vector();
      Vector nameVector = new Vector();
      // The OS type is lower-cased before it is used as a directory name.
      File pathName = new File(new StringBuffer().append(baseDataDir).append("/").append(osType.toLowerCase()).toString());
      log.debug("mxPageManager::getTabs::pathName: ", pathName.getName());
      if (!isInsideDataDir(baseDataDir, pathName.getPath())) {
         log.debug("mxPageManager::getTabs::directory outside data directory:", pathName.getPath());
         return sortedVector;
      }
      String fileNames[] = pathName.list();
      // An OS type without a folder has no tabs.
      for (int i=0; fileNames != null && i < fileNames.length; i++) {
         File tf = new File(pathName.getPath(), fileNames[i]);
         // Only subdirectories count as tabs; plain files are ignored.
         if (tf.isDirectory()){
            nameVector.addElement(tf.getName());
         }
      }
      sortedVector = swapVector(nameVector);
      return sortedVector;
   }

   /**
    * For a given mxElement, the token value is returned and the appropriate Presentation is instantiated. 
    * @param me mxElement The cdl element.
    * @return Presentation
    */
   private Presentation createPresentation(mxElement me) {

      int tagValue = m_tok.tokenValue(me.getTagName());
      String data = me.getText();
      Hashtable attributes = me.getAttributes();
      String origin = "Master1";
      Presentation pres = null;
      // A token not listed below leaves pres null.
      switch (tagValue) {
         case 102:
            pres = new ButtonPresentation(tagValue, data, origin, attributes);
            break;
         case 111:
            pres = new TablePresentation(tagValue, data, origin, attributes);
            break;
         case 113:
            pres = new URLPresentation(tagValue, data, origin, attributes);
            break;
         case 114:
            pres = new TabPresentation();
            break;
         case 106:
            pres = new FramePresentation(tagValue, data, origin, attributes);
            break;
         case 115:
            pres = new TextPresentation(tagValue, data, origin, attributes);
            break;
         case 101:
            pres = new BarPresentation(tagValue, data, origin, attributes);
            break;
         case 105:
            pres = new DialPresentation();
            break;
         case 109:
            pres = new LabelPresentation();
            break;
         case 107:
            pres = new ImagePresentation(attributes);
            break;
         case 112:
            pres = new TreePresentation();
            break;
         case 104:
            pres = new ConditionalPresentation();
            break;
         case 108:
            pres = new ItemPresentation(tagValue, data, origin, attributes);
            break;
         case 501:
            // If EnumerationPresentation construction throws, the exception is logged and null is
            // returned.
            try {
               String theEnum = new StringBuffer().append((String)attributes.get("name")).append("::").append(tagValue).append("::").append(data).toString();
               log.debug("*** mxPageManager::createPresentation:enumeration ***", theEnum);
               pres = new EnumerationPresentation(tagValue, data, origin, attributes);
            } catch (Exception ex) {
               log.debug("Exception in token.enumeration case: ", ex.toString());
            }
            break;

         case 110:
            pres = new OptionalButtonPresentation();
            break;
      }
      return pres;
   }

   /**
    * Checks whether the given path resolves to a location inside the data directory.
    * @param baseDataDir String The data directory.
    * @param path String The path to check.
    * @return boolean
    */
   private boolean isInsideDataDir(String baseDataDir, String path) {
      try {
         // Both paths are canonicalized first, so ".." segments or links in osType or tabName are
         // resolved before the prefix comparison. Any IOException while resolving is treated as
         // outside the directory.
         String base = new File(String.valueOf(baseDataDir)).getCanonicalPath();
         String target = new File(path).getCanonicalPath();
         // The separator is appended before the prefix test so a sibling directory is not
         // accepted. For example, with base "/srv/app/data", the target "/srv/app/data2/x" starts
         // with "/srv/app/data" but not with "/srv/app/data/", so it is rejected. The data
         // directory itself is accepted through the equality test.
         return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
      } catch (IOException e) {
         return false;
      }
   }

   /**
    * Sets the servlet context and allowing access to the appropriate physical resource.
    * @param sc ServletContext
    */
   public void setServletContext(ServletContext sc) {
      servletContext = sc;
   }

   /**
    * Sets the target name.
    * @param targetName String Name of the target node.
    */
   public void setTarget(String targetName) {
      m_targetName = targetName;
   }

   /**
    * Sets the XMLTargetNode to perform Management Station operations against.
    * @param targetNode XMLTargetNode
    */
   public void setTargetNode(XMLTargetNode targetNode) {
      m_targetNode = targetNode;
   }

   /**
    * Performs a bubble sort against the Vector returned, comparing the first character of each name.
    * @param nameVector Vector
    * @return Vector
    */
   public Vector swapVector(Vector nameVector) {
      // Sorts in place and returns the same Vector. Only the first character is compared, and
      // equal first characters are never swapped, so "apple" and "alpha" keep their input order.
      // Every name must be non-empty.
      int noPasses = nameVector.size();
      int vectorSize = nameVector.size();
      for (int pass = 0; pass < noPasses; pass++) {
         for (int i=1; i < vectorSize; i++) {
            String previous = (String)nameVector.elementAt(i-1);
            String current = (String)nameVector.elementAt(i);
            if (previous.charAt(0) > current.charAt(0)) {
               nameVector.setElementAt(previous,i);
               nameVector.setElementAt(current,i-1);
            }
         }
      }
      return nameVector;
   }

   /**
    * Processes the parsed CDL file and performs ping's on all Classname/Association definitions for determining whether to display the data on the tab.
    * @param layoutElements Vector The parse CDL data.
    * @param tabName String The name of the tab to process.
    * @param master boolean Defines whether this is a master or slave region.
    * @return Vector contains the mxCIMStructure entries where data will be displayed.
    * @throws CIMException
    */
   private synchronized Vector createCIMStructure(Vector layoutElements, String tabName, boolean master) throws CIMException {
      // Turns the flat PUSH/POP element list into one tree per top-level element. Classname and
      // Association nodes that do not answer a ping are pruned. Pinging happens here, so a
      // CIMException thrown here leaves the caller's layouts untouched.
      Vector cimClassStruct = new Vector();
      Stack wbemStack = new Stack();
      int level = 0;
      boolean classExists = true;
      mxPingWBEMClass mPing = new mxPingWBEMClass();
      int maxDepth = 0;
      boolean conditionalFlag = false;
      boolean conditionMet = false;

      for (int i=0; i < layoutElements.size(); i++) {
         mxElement me = (mxElement)layoutElements.elementAt(i);
         if (me.getAction().equalsIgnoreCase("PUSH")) {
            if (!me.getTagName().equalsIgnoreCase("Conditional"))
               level++;
            if (maxDepth < level) {
               maxDepth = level;
            }
         }
         // Only elements below the root are collected. The root PUSH raises level to 1 and its POP
         // arrives at level 1, so neither is ever stacked. Conditional tags never change level;
         // they only toggle conditionalFlag, and a closing one also clears conditionMet.
         if (level >= 2) {
            if (me.getAction().equalsIgnoreCase("PUSH")) {
               if (me.getTagName().equalsIgnoreCase("Conditional"))
                  conditionalFlag = true;
               else {
                  mxCIMStructure mcs = new mxCIMStructure(me);
                  wbemStack.push(mcs);
               }
            }
            else if (me.getAction().equalsIgnoreCase("POP")) {
               if (me.getTagName().equalsIgnoreCase("Conditional"))
                  conditionalFlag = conditionMet = false;
               else {
                  level--;
                  mxCIMStructure pop_mcs = (mxCIMStructure)wbemStack.pop();
                  if (!wbemStack.empty()) {
                     String tagName = pop_mcs.getElement().getTagName();
                     if (tagName.equalsIgnoreCase("Classname") || tagName.equalsIgnoreCase("Association")) {
                        // Once one Classname or Association inside a Conditional has answered,
                        // every later Classname or Association of that Conditional is neither
                        // pinged nor attached. This lasts until the Conditional closes and
                        // conditionMet is reset.
                        if (!conditionMet) {
                           // tabName must have at least one character, because its first character
                           // is stripped. For example, "Xstatus" is passed as "status".
                           m_aggregateStatus = mPing.ping(m_targetNode, pop_mcs, m_loginBean.getLocale(), tabName.substring(1,tabName.length()), master);
                           if (null != m_aggregateStatus) {
                              classExists = true;
                              pop_mcs.setAggregateStatus(m_aggregateStatus);
                           }else {
                              // A null ping result drops this structure: it is never attached to
                              // its parent, so nothing under it is displayed.
                              classExists = false;
                           }
                           if (classExists) {
                              if (conditionalFlag)
                                 conditionMet = true;
                              mxCIMStructure last_mcs = (mxCIMStructure)wbemStack.peek();
                              last_mcs.addCIMElement(pop_mcs);
                           }
                        }
                     }
                     else {
                        mxCIMStructure last_mcs = (mxCIMStructure)wbemStack.peek();
                        last_mcs.addCIMElement(pop_mcs);
                     }
                  }
                  else {
                     // Child statuses are rolled up into this top-level structure only for the
                     // master region of a tab whose name, after its first character, is "status".
                     if (tabName.substring(1,tabName.length()).equalsIgnoreCase("status") && master)
                        propagateStatus(pop_mcs);
                     wbemStack.push(pop_mcs);
                  }
               }
               if ((level == 1) && (!wbemStack.empty())) {
                  mxCIMStructure finalStruct = (mxCIMStructure)wbemStack.pop();
                  conditionMet = false;
                  // A top-level structure is kept only if at least one child survived the pings.
                  // Otherwise the whole block is omitted from the page.
                  if (finalStruct.getCIMSubordinates().size() > 0)
                     cimClassStruct.addElement(finalStruct);
               }
            }
         }
         if (level <= 1)
            maxDepth = 0;
      }
      return cimClassStruct;
   }

   /**
    * Propagates the status of the children tags and returns the appropriate status indicator.
    * @param mcs mxCIMStructure The cdl defined tree structure that was checked for connectivity to the managed entity.
    */
   private void propagateStatus(mxCIMStructure mcs) {
      Vector cimElements = mcs.getCIMSubordinates();
      String status = null;
      int index = 0;
      int maxIndex = -1;
      String maxStatus = "NOSTATUS";
      String normalizedStatus = null;
      String iconLoc = null;
      for (int i=0; i< cimElements.size(); i++) {
         status = ((mxCIMStructure)cimElements.elementAt(i)).getAggregateStatus();
         // Children with an empty status are skipped and do not affect the result.
         if (!status.equals("")) {
            // Statuses of at most two characters, other than "OK", are looked up as operational
            // status values. All others are looked up as WBEM status values. Unknown values become
            // "NOSTATUS".
            if (status.length() <= 2 && !status.equalsIgnoreCase("OK")) {
               index = MxStatusMapping.getIndexFromArray(MxStatusMapping.wbemOpStatOrderedArray, status);
               if (index >= 0)
                  normalizedStatus = MxStatusMapping.normalizeWBEMOperationalStatus(status);
               else
                  normalizedStatus = "NOSTATUS";

            }else {
               index = MxStatusMapping.getIndexFromArray(MxStatusMapping.wbemStatOrderedArray,status);
               if (index >= 0)
                  normalizedStatus = MxStatusMapping.normalizeWBEMStatus(status);
               else
                  normalizedStatus = "NOSTATUS";

            }
            int statIndex = MxStatusMapping.getIndexFromArray(MxStatusMapping.simStatOrderedArray, normalizedStatus);
            // The highest index in simStatOrderedArray wins. For example, children mapping to
            // indexes 1 and 3 give 3.
            maxIndex = (maxIndex > statIndex) ? maxIndex : statIndex;
         }
      }
      // If no child had a usable status, maxIndex stays -1 and the structure gets "NOSTATUS" and
      // its icon.
      if (maxIndex >= 0) {
         maxStatus = MxStatusMapping.getSimStatus(maxIndex);
         iconLoc = MxStatusMapping.getStatusIconLocation(maxStatus);
      }else {
         iconLoc = MxStatusMapping.getStatusIconLocation(maxStatus);
      }
      mcs.setAggregateStatus(maxStatus);
      // The icon location is stored on the element as its "gif" attribute.
      mcs.m_me.setAttributes("gif", iconLoc);
   }

}
