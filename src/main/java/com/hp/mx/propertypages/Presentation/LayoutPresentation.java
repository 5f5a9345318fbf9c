/*
 * Builds the frame layout of a property page as an HTML table of iframes. render first checks that
 * the target reports a name for CIM_OperatingSystem, then walks the vector set by setLayout. Each
 * Presentation entry renders itself in its own row, and each mxMasterLayout gets an iframe cell
 * that spans the rows of its slave iframes. Master frames load through progress.jsp wrapping a
 * master.jsp URL, while slaves load slave.jsp directly; both carry the selected tab and timestamp
 * set beforehand.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.propertypages.Connection.XMLTargetNode;
import com.hp.mx.propertypages.DataObject.PropertyObject;
import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.mxManager.mxMasterLayout;
import com.hp.mx.propertypages.mxManager.mxSlaveLayout;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

public class LayoutPresentation extends Presentation {

	private final static int HEIGHT = 1000;
	private final static int WIDTH = 1000;
	private final static String CLASSNAME = "CIM_OperatingSystem";
	private final static String NAMESPACE = "root/cimv2";
	private final static String PROPERTY = "name";
	private final static String TYPE = "CLASS";

	public String sFrame;
	int noMaster;
	Vector layout;
   logger log; 
	String m_targetName;
	boolean local = false;
	XMLTargetNode m_targetNode;
	String m_tabName;
	String m_timeStamp;
	
	public LayoutPresentation() {
		layout = new Vector();
		log = new logger();
	}

	public void setLayout(Vector masterLayout){
		layout = masterLayout;
	}
	
	public void setTarget(String targetName){
		m_targetName = targetName;
	}
	
	public void setTargetNode(XMLTargetNode targetNode){
		m_targetNode = targetNode;
	}
	
	public void setSelectedTab(String tabName){
		m_tabName = tabName;
	}
	
	public void setTimeStamp(String timeStamp){
		m_timeStamp = timeStamp;
	}
	
	public void render(JspWriter out, ResourceBundle resBundle, Locale locale) throws java.io.IOException {
		int noSlaves = 0;
		String frameborder = "1";
		String scrolling = "auto";

		// The OS name query runs before any output, so a target without a name raises IOException
		// with nothing yet written.
		PropertyObject osNameProperty = new PropertyObject(PROPERTY, NAMESPACE, CLASSNAME, TYPE, m_targetNode, local, false, locale);
		Vector osNames = (Vector)osNameProperty.doGet().elementAt(0);
		String osName;
		if ((osNames != null) && (osNames.size() != 0))
			osName = (String) osNames.elementAt(0);
		else
			osName = "";
		
		if (osName.compareTo("") == 0)
		{
			throw new IOException();
		}	

		out.println("<table>");
		for (int i = 0; i < layout.size(); i++) {
			// A button of the layout sits beside the master frames and draws itself in a row of its own.
			if (layout.elementAt(i) instanceof Presentation) {
				out.println("<tr><td>");
				((Presentation)layout.elementAt(i)).render(out);
				out.println("</td></tr>");
				continue;
			}
			mxMasterLayout master = (mxMasterLayout)layout.elementAt(i);
			String height = master.getHeight();
			master.getHeightAsInt();
			String width = master.getWidth();
			frameborder = master.getFrameborder();
			scrolling = master.getScrolling();

			out.println("<tr>");

			noSlaves = master.getNoSlaves();
			// With slaves, the master cell spans noSlaves rows so the slave cells stack beside it.
			if (noSlaves > 0)
				out.println("<td valign='top' rowspan='" + noSlaves + "'>");
			else
				out.println("<td>");
			log.debug("Master:", new String(master.getName()+"::"+master.getSource()));

         // The whole master.jsp URL, with its own query string, is encoded once so it travels as
         // the single page parameter of progress.jsp. The tab name and timestamp inside it are not
         // encoded separately.
         String forwardURL = "master.jsp?xml="+master.getSource()+"&selection="+m_tabName+"&timeStamp="+m_timeStamp;
			String targetEncoded = URLEncoder.encode(forwardURL,"utf-8");
			
			// A master with slaves gets a medium icon size, and a master alone gets a large one.
			if (master.getSlaves().size() > 0){
				out.print("<IFRAME name='" + master.getName() + "' id='" + master.getName() + "' src='progress.jsp?page=" + targetEncoded +"&iconSize=medium");
				
			}
			else{
				out.print("<IFRAME name='" + master.getName() + "' id='" + master.getName() + "' src='progress.jsp?page=" + targetEncoded +"&iconSize=large");

			}	
			if (height != null)
				out.print("' height='" + height);
			else
			{
				// The default is written back into height because slave heights are derived from
				// it below.
				height = String.valueOf(HEIGHT);
				out.print("' height='" + String.valueOf(HEIGHT));
			}	
			if (width != null)
				out.print("' width='" + width);
			else
			{
				width = String.valueOf(WIDTH);
				out.print("' width='" + String.valueOf(WIDTH));
			}	
			if (frameborder != null)
				out.print("' frameborder='" + frameborder);
			if (scrolling != null)
				out.print("' scrolling='" + scrolling);
			out.println("'>");
			out.println("</IFRAME>");
			out.println("</td>");

			Vector slaves = master.getSlaves();
			int slaveWidth = 0;
			int slaveHeight = 0;
			for (int j = 0; j < slaves.size(); j++) {
				mxSlaveLayout slave = (mxSlaveLayout)slaves.elementAt(j);
				slaveWidth = slave.getWidthAsInt();
				slaveHeight = slave.getHeightAsInt();

				if (slaveWidth == 0)
					slaveWidth = 2000;
	
				// A slave with no height shares the master height evenly. A master with no height
				// (1000) and three slaves yields 333 each by integer division. A master height
				// that is not a plain integer makes parseInt throw NumberFormatException.
				if (slaveHeight == 0)
				{
					slaveHeight = Integer.parseInt(height);
					slaveHeight = slaveHeight / noSlaves;	
				}
				log.debug("Slave:", new String(slave.getName()+"::"+slave.getSource()));
				// The first slave shares the master's row; each further slave opens a row of its own.
				if (j > 0)
					out.println("<tr>");
				out.println("<td valign='top'>");
				// Unlike the master URL, the slave source is inserted as given, while tab and
				// timestamp are encoded one by one, with a null becoming the text null.
				out.print("<IFRAME name='" + slave.getName() + "' id='" + slave.getName() + "' src='slave.jsp?xml=" + slave.getSource()+"&selection="+URLEncoder.encode(String.valueOf(m_tabName),"utf-8")+"&timeStamp="+URLEncoder.encode(String.valueOf(m_timeStamp),"utf-8"));
				if (slaveHeight != 0)
					out.print("' height='" + slaveHeight);
				if (slaveWidth != 0)	
					out.print("' width='" + slaveWidth);
				if (frameborder != null)	
					out.print("' frameborder='" + frameborder);
				if (scrolling != null)
					out.print("' scrolling='" + scrolling);
				out.println("'>");
				out.println("</IFRAME>");
				out.println("</td>");
				out.println("</tr>");
			}
			// Only a master without slaves needs its row closed here; otherwise the slave loop has
			// already closed every row it used.
			if (slaves.size() == 0)
				out.println("</tr>");
		}
		out.println("</table>");
	}	

}
