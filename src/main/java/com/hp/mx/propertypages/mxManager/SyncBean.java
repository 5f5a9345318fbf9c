package com.hp.mx.propertypages.mxManager;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.tools.polling.WBEMPollingProtocol;
import com.hp.mx.core.utilities.wbem.MxWBEMUtils;
import com.hp.mx.core.wmiproxymanager.CIMOMMRO;
import com.hp.mx.core.wmiproxymanager.ManagementAgentObject;
import com.hp.mx.nodesecurity.MxCredential;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.propertypages.Connection.XMLConnection;
import com.hp.mx.propertypages.Connection.XMLTargetNode;
import com.hp.mx.propertypages.Presentation.BarPresentation;
import com.hp.mx.propertypages.Presentation.ButtonPresentation;
import com.hp.mx.propertypages.Presentation.ErrorPresentation;
import com.hp.mx.propertypages.Presentation.ItemPresentation;
import com.hp.mx.propertypages.Presentation.LayoutPresentation;
import com.hp.mx.propertypages.Presentation.OSPresentation;
import com.hp.mx.propertypages.Presentation.Presentation;
import com.hp.mx.propertypages.Presentation.TablePresentation;
import com.hp.mx.propertypages.Presentation.TextPresentation;
import com.hp.mx.propertypages.Presentation.URLPresentation;
import com.hp.mx.propertypages.logger.logger;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

import org.snia.wbem.cim.CIMException;

/**
 *
 *  Bean manager for individual property pages.
 */
public class SyncBean {
    logger   log = new logger();

    // currently selected tab
    String   m_selectedTab = null;
    // list of all tab names
    Vector   m_tabNames = null;
    boolean  m_slaveStartupError = false;
    
    XMLTargetNode  m_xtn = null;
    // operating system
    String   m_osType = null;

    /**
     * Sets the tab.
     *
     * @param tabName The tabName to set
     */
    public synchronized void setTab(String tabName){
        m_selectedTab = tabName;
    }
    public synchronized void flushCache(){
        m_xtn.flushClasses();
    }
    /**
     *
     * Create the presentation necessary to 
     * report errors 
     *
     * @param out       The JspWriter used to render the presentation
     */
    public synchronized void tabErrorProcessing( String     osType,
                                    ResourceBundle  resBundle,
                                    JspWriter       out            ){
                                                 			
	log.debug("*** SYNC BEAN TAB ERROR PROCESSING ENTER *** ", "");
	log.debug("SyncBean::tabErrorProcessing::osType::", osType);

	String errorCode = null;
	ErrorPresentation error = null;
	
	if (null == osType ) {
  	  try{
          	errorCode = resBundle.getString("unkwbem");
          	error = new ErrorPresentation(errorCode,"unkwbem", resBundle);
    	  }
    	  catch (MissingResourceException m){
          	errorCode = "Unknown WBEM Error";
          	error = new ErrorPresentation(errorCode,"unkwbem", resBundle);
    	  }
            
  	}
	else if ( osType.equalsIgnoreCase("noMRO") ) {
  	  try{
          	errorCode = resBundle.getString("nomro");
          	error = new ErrorPresentation(errorCode,"nomro", resBundle);
    	  }
    	  catch (MissingResourceException m){
          	errorCode = "Property Pages are unavailable because this system acts as a WBEM storage proxy";
          	error = new ErrorPresentation(errorCode,"nomro", resBundle);
    	  }
            
  	}
    	else if (osType.equals("")){
  	  try{
          	errorCode = resBundle.getString("unavailable");
          	error = new ErrorPresentation(errorCode,"unavailable", resBundle);
    	  }
    	  catch (MissingResourceException m){
          	errorCode = "Target System is Unavailable";
          	error = new ErrorPresentation(errorCode,"unavailable", resBundle);
    	  }

    	}
    	else if( osType.equalsIgnoreCase("unknown") ){
  	  try{
          	errorCode = resBundle.getString("nonwbem");
          	error = new ErrorPresentation(errorCode,"nonwbem", resBundle);
    	  }
    	  catch (MissingResourceException m){
          	errorCode = "Target System OS Type Cannot be Identified using WBEM";
          	error = new ErrorPresentation(errorCode,"nonwbem", resBundle);
    	  }

    	}
	else if( osType.equalsIgnoreCase("timeout") ){
  	  try{
          	errorCode = resBundle.getString("timeout");
          	error = new ErrorPresentation(errorCode,"timeout", resBundle);
    	  }
    	  catch (MissingResourceException m){
          	errorCode = "Communication has been lost. Close the window and relaunch Properties for this system.";
          	error = new ErrorPresentation(errorCode,"timeout", resBundle);
    	  }

    	}
	else {
  	  try{
          	errorCode = resBundle.getString("unkwbem");
          	error = new ErrorPresentation(errorCode,"unkwbem", resBundle);
    	  }
    	  catch (MissingResourceException m){
          	errorCode = "Unknown WBEM Error";
          	error = new ErrorPresentation(errorCode,"unkwbem", resBundle);
    	  }
		
	}
	
        try{
            error.render( out );
        }catch(IOException ioex){
            log.error("Unable to post Tab error code","");
        }

	log.debug("SyncBean::tabErrorProcessing::errorCode::", errorCode);
        log.debug("*** SYNC BEAN TAB ERROR PROCESSING  EXIT *** ", "");
    
    }
    /**
     *
     * Process the operation system configuration files
     *
     * @param manager           A reference to the mxPageManager
     * @param sysName           Name of the target system
     * @param logicalLocal      True if surrent system is local
     * @param locale            Client Locale
     *
     * @return the OS type of the target system in lower case
     */
    private synchronized String tabOSProcessing( mxPageManager  manager,
                                    String              sysName,
                                    boolean             logicalLocal,
                                    Locale              locale         ){

                                                 			
        log.debug("*** SYNC BEAN TAB OS PROCESSING ENTER *** ", "");

        Vector CIMClassNames = new Vector();
        Vector osList = new Vector();
        String osType;
    
        OSPresentation os = new OSPresentation();   

        manager.processOSList( CIMClassNames, osList );
    
        /*
        * Build up the OSdata using the XML Target Node
        */
        os.setTargetName( sysName );
        os.setTargetNode( m_xtn );
        os.setLocal( logicalLocal );
        osType = os.getOSType(CIMClassNames, osList, locale).toLowerCase();

        log.debug("*** SYNC BEAN TAB OS PROCESSING  EXIT *** ", "");
        return osType;
    }

    /**
     *
     * Main workhorse for the SyncBean.
     *
     * @param loginBean  Session Login Bean    
     * @param manager    Reference to the mxPageManager
     * @param request    Reference to the HttpServletRequest 
     * @param sysName    name of the system that we are getting ready
     * for the properties
     * @param dnsName    DNS name of the target system
     * @param guid       MX GUID of the target system
     * @param selectedTab
     * @param application Servlet Context
     * @param proppgRB
     * @param out        The jspWriter used to render the presentation
     */
    public synchronized void tabSetup( MxLoginBean    loginBean, 
			  mxPageManager  manager, 
			  HttpServletRequest request,
                          String        sysName,
			  String        dnsName,
                          String        guid,
                          String        selectedTab,
                          ServletContext application,
                          ResourceBundle proppgRB,
			  JspWriter     out) {

        log.debug("*** SYNC BEAN TAB SETUP ENTER *** ", "");

        MxCredential nodeCred = null;
	String username = null;
	String password = null;
	String sysProxy = null;
	String port = null;

        Vector targetProfiles = new Vector();
    	targetProfiles.add("HP-UX");
    	targetProfiles.add("Linux");
    	targetProfiles.add("Windows");

	m_selectedTab = selectedTab;
	
	if ( null == m_osType ) {

            if ( m_tabNames != null ) {
	        m_tabNames.removeAllElements();
	        m_tabNames = null;
            }
    	    MxGUID myGUID = new MxGUID(guid);
    	    WBEMPollingProtocol poll = new WBEMPollingProtocol();
	    MxWBEMUtils   wbemUtils = new MxWBEMUtils();

    	    CIMOMMRO myMRO = null;

    	    List myMROs = poll.getMROFromProfile(myGUID, wbemUtils, targetProfiles);

	    if ( null == myMROs ) {
                m_osType = "noMRO";
	    }
	    else {
    	        /*
            	 * Spin thru the MROs and then set the IPAddress
                 */
                Iterator mroIter = myMROs.iterator();
                while (mroIter.hasNext() && (null == m_osType)) {
                   myMRO = (CIMOMMRO)mroIter.next();
                   ManagementAgentObject myMAO = myMRO.getMao();
	           port = String.valueOf(myMAO.getPortNumber());
		   if ( null == port ) {
		      port = String.valueOf(XMLConnection.SSL_PORT);
		   }
                   if ( myMAO.getMaoType().equalsIgnoreCase("WMI_MAPPER")) {
	               sysProxy = myMAO.getIPAddress().trim();	       
		       if (sysProxy.equalsIgnoreCase(sysName) ){
	    		  sysProxy = "";
		       }
		    }
		    else {
		    	sysProxy = "";
		    }
                    nodeCred = myMRO.getNodeCredential();

                    if (null == nodeCred ) {
                       	log.critical(" ????---???? Node credential gets back from MRO is NULL!", "");
                       	tabErrorProcessing( "panic", proppgRB, out );
		       	return;
		    }
	
                    username = nodeCred.getUsername();
                    password = nodeCred.getPassword();
    
                    if (( null != username ) && ( null != password) )  {

            		m_xtn = new XMLTargetNode();
            		m_xtn.setIPAddress(sysName);
    	    		m_xtn.setTargetName(sysName);
            		m_xtn.setProxy(sysProxy);
            		m_xtn.setDNSName(dnsName);
            		m_xtn.setPort(Integer.parseInt(port));
			m_xtn.setResourceBundle(proppgRB);
            		m_xtn.setUsername(username);
            		m_xtn.setPassword(password);
            		m_xtn.setCIMConnection(null);
			boolean logicalLocal = false;
        		
			loginBean.setLocale( request );

			manager.setServletContext( application );
    
            		if ( m_selectedTab == null ) {
            	    	    m_selectedTab = "1Identity";
                	}   
    	    		if ( sysName != null ) {
       		    		logicalLocal = false;
    	    		}
    	    		else {
       		    		logicalLocal = true;
    	    		}
    	    		m_osType = tabOSProcessing( manager , 
			    	             sysName,
			    	             logicalLocal,
			    	             loginBean.getLocale()         );

	    	    }
                }
	    }
           
	    /*
	     * Check if no MRO or unknown
	     */
             
	    if (( null != m_osType ) &&
               (!m_osType.equals("")) &&
	       (!m_osType.equalsIgnoreCase("unknown")) &&
	       (!m_osType.equalsIgnoreCase("noMRO")) ){

    		/* Get all the tabs associated with the given OS */

    		m_tabNames = manager.getTabs(m_osType.toLowerCase());
            	log.debug("*** SYNC BEAN TAB SETUP EXIT *** ", m_selectedTab);
		
	    }
	    else {
		tabErrorProcessing(m_osType, proppgRB, out);
	    }
	}
    }



      /**
     *
     * Getter for list of all tab names.
     *
     *  
     * @return             Reference to Vector of tab names
     */
    public synchronized Vector getTabs(){
        return m_tabNames;
    }
    /**
     *
     * Manager startup render of mxTabManager, mxPageManager
     * and mxLayoutManager.
     *
     *                
     * @param tabName
     * @param timeStamp   Date String used to invalidate caches
     * @param  loginBean  Instance of web session login bean
     * @param manager     Reference to the mxPageManager
     * @param proppgRB    Reference to the ResourceBundle   
     * @param out         The jspWriter used to render the presentation
     */
    public synchronized void tabStartup(String        tabName,
                                        String        timeStamp,
                                        MxLoginBean    loginBean,
                                        mxPageManager  manager, 
					ResourceBundle proppgRB,
                                        JspWriter     out){
        log.debug("*** SYNC BEAN TAB STARTUP ENTER *** ", tabName);
        
        /* Set up XML Layout for this page */
        LayoutPresentation layout = new LayoutPresentation();
        manager.setTargetNode(m_xtn);

        /** Load layout and tab data */

        manager.processLayoutFile(tabName,m_osType);
        /* Pass the layout info to the presentation manager */
        layout.setLayout(manager.getLayout());
        /* Make sure the LayoutPresentation knows which
           system for which to get data */
        layout.setTargetNode(m_xtn);
        layout.setSelectedTab(m_selectedTab);
        layout.setTimeStamp( timeStamp );

        try{
            layout.render(out, proppgRB, loginBean.getLocale() );
        } //try render tab
        catch(IOException ioex){
            String errorCode = null;
            ErrorPresentation error = null;

            try{
                errorCode = proppgRB.getString("nonwbem");
                error = new ErrorPresentation(errorCode,"nonwbem", proppgRB);
                error.render(out);
            }
            catch (MissingResourceException m){
                errorCode = "No WBEM Data Available";
                error = new ErrorPresentation(errorCode,"nonwbem", proppgRB);
            }
            catch(IOException ex){
                log.error("SyncBean::masterRender::Cannot render presentation elements","");
            }
            log.error("SyncBean::tabStartup::Cannot render layout","");

        }//catch render tab
       log.debug("*** SYNC BEAN TAB STARTUP EXIT *** ", tabName); 
    }
        
    
    /**
     *
     * Manager startup for mastor frame of a tab.
     *
     *
     * @param  sc         Session ServletContext
     * @param request     Reference to the HttpServletRequest    
     * @param tab         Tab to render
     * @param manager     Reference to the mxPageManager
     */
    public synchronized void masterStartup(ServletContext sc,
                                          HttpServletRequest request,
					  
                                          String  tab, 
                                          mxPageManager manager){
        log.debug("*** SYNC BEAN MASTER STARTUP ENTER *** ", tab);
        String xmlFile = request.getParameter("xml");
        String system = m_xtn.getTargetName();
        manager.setServletContext(sc);
        manager.setTargetNode(m_xtn);
        try{
            manager.processFile(m_selectedTab, m_osType, xmlFile, true,system);
        }catch(CIMException cimex){
            log.debug("Error processing master","");
        }
        log.debug("*** SYNC BEAN MASTER STARTUP EXIT *** ", m_selectedTab);
    }
    /**
     *
     * Manager startup render for mastor frame of a tab.
     *
     * @param  tab        Tab to render
     * @param timeStamp   Date String used to invalidate caches
     * @param manager     Reference to the mxPageManager
     * @param resBundle   Reference to the ResourceBundle
     * @param out         The jspWriter used to render the presentation
     */
    public synchronized void masterRender(String         tab,
                                          String         timeStamp,
                                          mxPageManager  manager,
                                          ResourceBundle resBundle,
                                          JspWriter      out){
        
        if (tab.equalsIgnoreCase(m_selectedTab)){
            log.debug("*** SYNC BEAN MASTER RENDER ENTER *** ", tab);

            Vector elements = manager.getMasterElements();

            log.debug("SyncBean::masterRender::number of elements to render: ",
                new String("" + elements.size()));

            try{
                //If there's a problem with the XML file, report it here.
                if(  (elements.size()==0) ||
                     ((elements.size()==1) && (elements.elementAt(0) instanceof TextPresentation)) ){
                    
                        String errorCode = null;
                        ErrorPresentation error = null;

                        try{
                            errorCode = resBundle.getString("nonwbem");
                            error = new ErrorPresentation(errorCode,"nonwbem", resBundle);
                            error.render(out);
                        }
                        catch (MissingResourceException m){
                            errorCode = "No WBEM Data Available";
                            error = new ErrorPresentation(errorCode,"nonwbem", resBundle);
                            error.render(out);
                        }
                }//The list only contains an error message
                else{
                    /* Render master frame */
                    for(int i = 0; i < elements.size(); i++){
                        if ((elements.elementAt(i)) instanceof ItemPresentation) {
                                ((ItemPresentation) elements.elementAt(i)).render(out);
                        }
                        else {
                             if ((elements.elementAt(i)) instanceof TablePresentation) {
                                ((TablePresentation) elements.elementAt(i)).render(out);
                             }
                             else {
                                 if ((elements.elementAt(i)) instanceof TextPresentation) {     
                                   ((TextPresentation) elements.elementAt(i)).render(out);
                                 }
                                 else {
                                   if ((elements.elementAt(i)) instanceof BarPresentation) {
                                      ((BarPresentation) elements.elementAt(i)).render(out);
                                   }
                                   else {
                                     if ((elements.elementAt(i)) instanceof URLPresentation) {
                                       ((URLPresentation) elements.elementAt(i)).render(out, tab, timeStamp);
                                     }
                                     else {
                                        if ((elements.elementAt(i)) instanceof ButtonPresentation) {
                                          ((ButtonPresentation) elements.elementAt(i)).render(out);
                                        }
                                     }
                                   }
                                 }
                             }
                        }
                    } // for each element in list
                }//else it has valid info
            }// try block
            catch(IOException ioex){
                log.error("SyncBean::masterRender::Cannot render presentation elements","");
            }
      
            log.debug("*** SYNC BEAN MASTER RENDER EXIT *** ", tab);
        }
    }
    /**
     *
     * Manager startup for slave frame of a tab.
     *
     * @param  sc         Session ServletContext
     * @param request     Reference to the HttpServletRequest    
     * @param tab         Tab to render
     * @param manager     Reference to the mxPageManager
     * @param resBundle   Reference to the ResourceBundle
     * @param out         The jspWriter used to render the presentation
     */
    public synchronized void slaveStartup(   ServletContext sc,
                                            HttpServletRequest request,
					    
                                             String        tab, 
                                             mxPageManager  manager,
                                             ResourceBundle resBundle,
                                             JspWriter     out            ){
        log.debug("*** SYNC BEAN SLAVE STARTUP ENTER *** ", tab); 
        String xmlFile = request.getParameter("xml");
        String system = m_xtn.getTargetName();

        m_slaveStartupError = false;
        
        manager.setServletContext(sc);
        manager.setTargetNode(m_xtn);
        try{
            manager.processFile(tab, m_osType,xmlFile, false,system);
        }catch(CIMException cimex){
            m_slaveStartupError = true;
            
            String errorCode = null;
            ErrorPresentation error = null;
            
            try{
                errorCode = resBundle.getString("nonwbem");
                error = new ErrorPresentation(errorCode,"nonwbem", resBundle);
                error.render(out);
            }
            catch (MissingResourceException m){
                errorCode = "No WBEM Data Available";
                error = new ErrorPresentation(errorCode,"nonwbem", resBundle);
            }
            catch(IOException ex){
                log.error("SyncBean::masterRender::Cannot render presentation elements","");
            }
            
        }
        log.debug("*** SYNC BEAN SLAVE STARTUP EXIT *** ", tab);
    }
    /**
     *
     * Manager startup render for slave frame of a tab.
     *
     * @param  tab        Tab to render
     * @param manager     Reference to the mxPageManager
     * @param request     Reference to the HttpServletRequest   
     * @param resBundle   Reference to the ResourceBundle
     * @param out         The jspWriter used to render the presentation
     */
    public synchronized void slaveRender(        String         tab,
                                                mxPageManager  manager,
                                                HttpServletRequest request,
                                                ResourceBundle resBundle,
                                                JspWriter      out        ){
        
        String xmlFile = request.getParameter("xml");
        log.debug("SyncBean::slaveRender::xml file::", xmlFile);
        
        
        if (!m_slaveStartupError){
            
            if (tab.equalsIgnoreCase(m_selectedTab)){
                if (!xmlFile.equalsIgnoreCase("slave_blank.xml") ) {
                    log.debug("*** SYNC BEAN SLAVE RENDER ENTER *** ", tab);
                    Vector elements = manager.getSlaveElements();

                    try{
                        //If there's a problem with the XML file, report it here.
                        if(  (elements.size()==0) ||
                            ((elements.size()==1) && (elements.elementAt(0) instanceof TextPresentation)  ) ){
                            
                            String errorCode = null;
                            ErrorPresentation error = null;

                            try{
                                errorCode = resBundle.getString("nonwbem");
                                error = new ErrorPresentation(errorCode,"nonwbem", resBundle);
                                error.render(out);
                            }
                            catch (MissingResourceException m){
                                 errorCode = "No WBEM Data Available";
                                 error = new ErrorPresentation(errorCode,"nonwbem", resBundle);
                                 error.render(out);
                            }
                        }//The list only contains an error message
                        else{
                            /* Render slave frame */
                            for(int i = 0; i < elements.size(); i++){
                                ((Presentation)elements.elementAt(i)).render(out);
                            } // for each element in list
                        }//else it has valid info
                    }// try block
                    catch(IOException ioex){
                        log.error("SyncBean::slaveRender::Cannot render presentation elements","");
                    }
                }//if != blank.xml
                log.debug("*** SYNC BEAN SLAVE RENDER EXIT *** ", tab);

            }//if this tab
        }//if no slave setup error
    }

   public void closeWBEMHandles() {
        if ((null != m_xtn) && (null != m_xtn.getCIMConnection())) {
          m_xtn.closeCIMConnection();
        }
    }
}//class SyncBean
