/*
 * Renders a list of data objects as an HTML table on a JSP page, in one of three layouts chosen by
 * the table type attribute. render takes the sub-list under the top entry of m_track, which is a
 * chain of datapresentationlist nodes walked with getNext until a node holds no data object, and
 * hands it to the builder for a selectable, dependent or stand-alone table. The selectable and
 * dependent builders write a header row of captions and then one clickable row per value of the
 * first node; each cell comes from the first value vector of its node. The stand-alone builder
 * lays nodes out as columns or as rows, adds the captions of the first node's nested elements as
 * extra headers, and puts status icons beside values through MxStatusMapping. The recursive
 * helpers fill the instance Vectors m_captions, m_iconList and values as scratch state, and of the
 * Hashtable attributes only caption, orientation and type affect the output.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.propertypages.DataObject.ArithmeticObject;
import com.hp.mx.propertypages.DataObject.AssociationObject;
import com.hp.mx.propertypages.DataObject.DataObject;
import com.hp.mx.propertypages.DataObject.PropertyObject;
import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;
import com.hp.mx.utilities.MxStatusMapping;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

/**
 * Display settings are plain strings, set by the constructors or setters and read back by the
 * builders; m_track, log and getResString are inherited.
 */
public class TablePresentation extends Presentation {
	String	sBorderColor;
	String	sSize;
	String	sCaption;
	String	sBorder;
	/**
	 * Read only by createStandAloneTable, which compares it case-sensitively against "columns" and
	 * "rows".
	 */
	String	sOrientation;
	/**
	 * Picks the builder in render: "selectable" and "dependent" match ignoring case, and any other
	 * value draws a stand-alone table. When it is null, render throws NullPointerException.
	 */
	String  sType;
	String  sEvent;
	Hashtable attributes = new Hashtable();
	/**
	 * getValuesForElements appends each nested PropertyObject's doGet() result here. Nothing in
	 * this class clears it, so entries from earlier calls remain.
	 */
	Vector		values;
	/**
	 * Scratch list of nested captions, replaced with a new Vector before each
	 * getCaptionsForElements run. It must be non-null at that point because the helper
	 * synchronizes on it.
	 */
	Vector		m_captions;
	/**
	 * Scratch list of nested icon keys. The column data pass in the stand-alone builder rebuilds
	 * it for every node.
	 */
	Vector m_iconList;
	static String BLANK=".....";
    /**
	 * Empty Constructor
	 */
	public TablePresentation() {
		// sType and sOrientation stay null. render needs setTableType to be called first, and with
		// no orientation the stand-alone builder writes only the caption and the opening table
		// tag.
		log=new logger();
		log.debug("TablePresentation Constructor:","()");
		values=new Vector();
	}
	/**
	 * Constructor with Hashtable
	 * @param inAttrs - Attributes
	 */
	public TablePresentation(Hashtable inAttrs) {
		log=new logger();
		log.debug("TablePresentation Constructor:", "(inAttrs)");
		// Absent keys give null, which setOrientation turns into "columns". Type and event are not
		// read here, so sType stays null until setTableType is called.
		setBorder((String)inAttrs.get("border"));
		setBorderColor((String)inAttrs.get("bordercolor"));
		setCaption ((String)inAttrs.get("caption"));
		setSize ((String)inAttrs.get("size"));
		setOrientation((String)inAttrs.get("orientation"));
		values=new Vector();
	}
	/**
	 * Constructor 
	 * @param inType - property type
	 * @param inData - data
	 * @param inPresOrigin - presentation origin
	 * @param inAttrs - Attributes
	 */
	public TablePresentation(int inType, String inData, String inPresOrigin, Hashtable inAttrs) {
		super(inType, inData, inPresOrigin, inAttrs) ;
		log=new logger();
		log.debug("TablePresentation Constructor:", new String(inType + "::" + inData + "::" + inPresOrigin) );
		// Missing keys come back as null from the Hashtable: orientation then defaults to
		// "columns" and type to "stand-alone", while the other fields stay null.
		setBorder((String)inAttrs.get("border"));
		setBorderColor((String)inAttrs.get("bordercolor"));
		setSize ((String)inAttrs.get("size"));
		setCaption ((String)inAttrs.get("caption"));
		setOrientation((String)inAttrs.get("orientation"));
		setTableType((String)inAttrs.get("type"));
		setEvent((String)inAttrs.get("event"));
		values=new Vector();
	}

	public void setBorder (String border){
		sBorder=border;
	}
	public void setBorderColor (String borderColor) {
		sBorderColor = borderColor;
	}
	public void setSize(String value) {
		sSize=value;
	}
	public void setCaption(String value) {
		sCaption=value;
	}
	/**
	 * set Orientation
	 * @param value = Orientation
	 */
	public void setOrientation(String value){
		// Null becomes "columns". Any other string is kept as given, but only "columns" and "rows"
		// produce table rows in the stand-alone builder.
		if(value==null)
			sOrientation = "columns";
		else
			sOrientation = value;
	}
	/**
	 * set Table Type
	 * @param value = Table type (stand-alone, selectable, dependent)
	 */
	public void setTableType(String value){
		// Null becomes "stand-alone". Unrecognised values also end up in the stand-alone builder,
		// because render uses it as the fallback.
		if(value==null){
			sType = "stand-alone";
		}
		else{
         sType=value;
		}
	}
	/**
	 * set Event Type
	 * @param value = Event
	 */
	public void setEvent(String value){
		sEvent=value;
	}

	public String getBorder ()
	{
		return sBorder;
	}
	public String getBorderColor() {
		return sBorderColor;
	}
	public String getSize () {
		return sSize;
	}
	public String getCaption () {
		return sCaption;
	}
	/**
	 * get Orientation
	 * @return Orientation
	 */
	public String getOrientation() {
		return sOrientation;
	}
	/**
	 * get Table Type
	 * @return table type
	 */
	public String getTableType() {
		return sType;
	}
	/**
	 * get event type
	 * @return event type
	 */
	public String getEvent() {
		return sEvent;
	}
	/**
	 * render
	 * @param out - JspWriter
	 * @param className - selected class name
	 * @param keyName - selected key
	 * @param keyValue - selected value
	 * @throws IOException
	 */
	public void render(JspWriter out, String className, String keyName, String keyValue) throws IOException {
		// The top entry of m_track is cast to datapresentationlist. Its sub-list is the first node
		// of a chain that ends at a node whose data object is null. list keeps the head so a
		// builder can restart its walk, and next is the cursor the builder advances.
		datapresentationlist root = (datapresentationlist)m_track.peek();
		datapresentationlist list = root.getSub ();
		datapresentationlist next = list;
		// sType must be non-null here. className, keyName and keyValue are passed only to the
		// dependent builder.
		if(sType.equalsIgnoreCase("selectable"))
			createSelectableTable(out, list, next);
		else if(sType.equalsIgnoreCase("dependent"))
			createDependentTable(out, list, next,className,keyName,keyValue);
		else
			createStandAloneTable(out, list, next);
	}
	/**
	 * create Dependent Table
	 * @param out - JspWriter
	 * @param list - datapresentationlist
	 * @param next - datapresentationlist
	 * @param className - selected class name
	 * @param keyName - selected key
	 * @param keyValue - selected value
	 * @throws IOException
	 */
	private void createDependentTable(JspWriter out, datapresentationlist list, datapresentationlist next, String className, String keyName, String keyValue) throws IOException {
		// The caption attribute goes through getResString and is written without entity encoding.
		if (( sCaption != null ) ) {
			String caption = getResString(sCaption);
			out.println("<p align='left' style='margin-bottom: 0' class='table-title'>" + caption + "</p>");
		}

		// Layout: an outer borderless table. Its first row holds the header table and its second
		// row holds the scrolling div of data rows.
		out.println ("<table border='0' cellpadding=0 cellspacing=0> ");
		out.print ("<TR>");
		out.print ("<td>");
		out.print ("<table border='1' cellpadding=0 cellspacing=0>");
		out.print ("<tr>");
		// One header cell per node of any type, in list order, so the header cells line up with
		// the data columns built below.
		while (next.getDataObject() != null) {
			String label = getResString(next.getDataObject().getCaption());
			String propertyID="";
			String classID="";
			String fullID = "";

			//Check if we're dealing with a property object
			if (next.getDataObject() instanceof PropertyObject) {
				propertyID = ((PropertyObject)next.getDataObject()).getProperty();
				classID = ((PropertyObject)next.getDataObject()).getClassname();
				fullID = classID + "::" + propertyID;

				//As implemented we need both the propertyID and the classID to
				//uniquely identify a table column
				out.print ("<td id='"+fullID+"' align='center'><b>");
			}

			else {
				out.print ("<td align='center'><b>");
			}

			out.print (label);
			out.println ("</b></td>");
			next = next.getNext();
		}

		out.println ("</TR></table></td></tr>");

		out.print ("<tr><td>");
		//start selectable list
		out.print ("<div id='listDiv' style='height:100;width:100%; overflow:auto'>");

		out.print ("<table border='1' cellpadding=0 cellspacing=0>");
		next = list;

		Vector elements = new Vector();
		Vector rowIDs = new Vector();


		// elements gets one entry per node, the values of that node's column.
		while (next.getDataObject() != null) {
			// Each node's doGet() must return a Vector whose first element is a Vector of Strings.
			// Only that first value vector is shown, copied into a String[] column.
			elements.addElement (((Vector)next.getDataObject().doGet().elementAt(0)).toArray(new String[0]));
			next = next.getNext();
		}
		next = list;

		// rowIDs gets one entry per row, from the first node: "unknown" for anything that is not
		// a PropertyObject.
		while (rowIDs.size() < ((String[])elements.firstElement()).length) {
			String propertyID="";
			String classID="";
			String fullID = "";

			if (next.getDataObject() instanceof PropertyObject) {
				propertyID = ((PropertyObject)next.getDataObject()).getProperty();
				classID = ((PropertyObject)next.getDataObject()).getClassname();
				// Unlike the selectable table, no index is appended here, so all rows share one id.
				fullID = classID + "::" + propertyID;
				rowIDs.addElement(fullID);
			}
			else{
				rowIDs.addElement("unknown");
			}
		}

		// The first column's length sets the row count. Every other column needs at least that
		// many entries: with 3 entries in the first column and 2 in another, the lookup for the
		// third row throws ArrayIndexOutOfBoundsException.
		String[] results = (String[]) elements.firstElement();
        int len = results.length;
        log.debug("TablePresentation instances len:",new String(""+len));

		for(int i=0; i<len; i++) {
			log.debug("Element id: ", (String)rowIDs.elementAt(i));
			if(!((String)rowIDs.elementAt(i)).equals("")) {
				//Row ids are of the format [classname]::[propertyname]
				out.print ("<tr id='"+rowIDs.elementAt(i)+"'>");
			}
			else{
				out.print("<tr id='row" + i + "'>");
			}

			//Add table row attributes
			out.print ("<td onClick='selectRow(" + i+", "+"\""+rowIDs.elementAt(i)+"\")' style='cursor:pointer'>");
			out.print ("<table border='1' cellpadding=0 cellspacing=0 style='width:100%'>");
			out.print ("<TR>");

			int j=0;

			for (j=0; j<elements.size(); j++) {
				String table_entry = ((String[])elements.elementAt(j))[i];
				// An empty entry is drawn as &nbsp; so the cell is not empty; other entries are
				// entity-encoded.
				if(table_entry.equals("") && !table_entry.equals(null))
					out.print ("<TD>&nbsp;");
				else
					out.print("<TD>"+MxHtmlUtil.encodeHtmlEntities(((String[])elements.elementAt(j))[i]));
				out.print("</TD>");
			}

			out.println ("</TR>");
			out.println("</table>");
			out.println ("</td>");
			out.println ("</tr>");
		}
		out.println ("</table>");
		out.println("</div>");
		out.println ("</td>");
		//end selectable list
		out.println ("</tr>");
		out.println ("</table>");

		out.println("<br><br>");
		//write iframe for selection details
		out.println("<iframe id='selectionDetails' style='width:100%; height:200; position:relative; visibility:hidden' scrolling='no' marginwidth='0' frameborder='0'></iframe>");
	}



	/**
	 * Same dispatch as the four-argument render, except that the dependent case goes to the
	 * three-argument builder, which throws an IOException with no message. Dependent tables are
	 * therefore drawn only through the four-argument overload.
	 */
	public void render(JspWriter out) throws IOException {
		datapresentationlist root = (datapresentationlist)m_track.peek();
		datapresentationlist list = root.getSub ();
		datapresentationlist next = list;

		if(sType.equalsIgnoreCase("selectable"))
			createSelectableTable(out, list, next);
		else if(sType.equalsIgnoreCase("dependent"))
			createDependentTable(out, list, next);
		else
			createStandAloneTable(out, list, next);
	}

	private void createSelectableTable(JspWriter out, datapresentationlist list, datapresentationlist next) throws IOException {
		// The script include is written first, ahead of the caption and of the rows whose onClick
		// handlers call selectRow.
		out.println("<script type='text/javascript' language='JavaScript' src='table.js'></script>");
		if (( sCaption != null ) ) {
			String caption = getResString(sCaption);
			out.println("<p align='left' style='margin-bottom: 0' class='table-title'>" + caption + "</p>");
		}

		out.println ("<table border='0' cellpadding=0 cellspacing=0> ");
		out.print ("<TR>");
		out.print ("<td>");
		out.print ("<table border='1' cellpadding=0 cellspacing=0>");
		out.print ("<tr>");
		// Header pass as in the dependent table: one cell per node of any type, so the headers
		// line up with the data columns.
		while (next.getDataObject() != null) {
			String label = getResString(next.getDataObject().getCaption());
			String propertyID="";
			String classID="";
			String fullID = "";

			//Check if we're dealing with a property object
			if (next.getDataObject() instanceof PropertyObject) {
				propertyID = ((PropertyObject)next.getDataObject()).getProperty();
				classID = ((PropertyObject)next.getDataObject()).getClassname();
				fullID = classID + "::" + propertyID;

				//As implemented we need both the propertyID and the classID to
				//uniquely identify a table column
				out.print ("<td id='"+fullID+"' align='center'><b>");
			}

			else {
				out.print ("<td align='center'><b>");
			}

			out.print (label);
			out.println ("</b></td>");
			next = next.getNext();
		}

		out.println ("</TR></table></td></tr>");

		out.print ("<tr><td>");
		//start selectable list
		out.print ("<div id='listDiv' style='height:100;width:100%; overflow:auto'>");

		out.print ("<table border='1' cellpadding=0 cellspacing=0>");
		next = list;

		Vector elements = new Vector();
		Vector rowIDs = new Vector();
		int rowCount = 0;


		// elements gets one entry per node, the values of that node's column.
		while (next.getDataObject() != null) {
			// Only the first value vector of each node's doGet() result is shown, as a String[]
			// column. A node whose doGet() returns an empty Vector throws here.
			elements.addElement (((Vector)next.getDataObject().doGet().elementAt(0)).toArray(new String[0]));
			next = next.getNext();
		}
		next = list;

		// rowIDs gets one entry per row, from the first node.
		while (rowCount < ((String[])elements.firstElement()).length) {
			String propertyID="";
			String classID="";
			String fullID = "";

			if (next.getDataObject() instanceof PropertyObject) {
				propertyID = ((PropertyObject)next.getDataObject()).getProperty();
				classID = ((PropertyObject)next.getDataObject()).getClassname();
				// The row's index is appended so that every row gets a distinct id, e.g.
				// "c::p::0" and "c::p::1".
				fullID = classID + "::" + propertyID+ "::" + rowCount;

				rowIDs.addElement(fullID);
			}
			else{
				// A first node that is not a PropertyObject gives "row" plus the row's index.
				rowIDs.addElement(new String("row" + rowCount));
			}

			rowCount++;
		}

		// The row count is the first column's length. If the first column has 3 entries, every
		// other column needs at least 3, or the lookup for the third row throws
		// ArrayIndexOutOfBoundsException.
		String[] results = (String[]) elements.firstElement();
        int len = results.length;
        log.debug("TablePresentation instances len:",new String(""+len));

		for(int i=0; i<len; i++) {
			log.debug("Element id: ", (String)rowIDs.elementAt(i));
			if(!((String)rowIDs.elementAt(i)).equals("")) {
				//Row ids are of the format [classname]::[propertyname]::[index]
				out.print ("<tr id='"+rowIDs.elementAt(i)+"'>");
			}
			else{
				out.print("<tr id='row" + i + "'>");
			}

			//Add table row attributes
			out.print ("<td onClick='selectRow(" + i+", "+"\""+rowIDs.elementAt(i)+"\")' style='cursor:pointer'>");
			out.print ("<table border='1' cellpadding=0 cellspacing=0 style='width:100%'>");
			out.print ("<TR>");

			int j=0;

			for (j=0; j<elements.size(); j++) {
				// An empty entry prints &nbsp;, and any other entry is entity-encoded by
				// MxHtmlUtil before it is written.
				String table_entry = ((String[])elements.elementAt(j))[i];
				if(table_entry.equals("") && !table_entry.equals(null))
					out.print ("<TD>&nbsp;");
				else
					out.print("<TD>"+MxHtmlUtil.encodeHtmlEntities(((String[])elements.elementAt(j))[i]));
				out.print("</TD>");
			}

			out.println ("</TR>");
			out.println("</table>");
			out.println ("</td>");
			out.println ("</tr>");
		}
		out.println ("</table>");
		out.println("</div>");
		out.println ("</td>");
		//end selectable list
		out.println ("</tr>");
		out.println ("</table>");

		out.println("<br><br>");
		//write iframe for selection details
		out.println("<iframe id='selectionDetails' style='width:100%; height:200; position:relative; visibility:hidden' scrolling='no' marginwidth='0' frameborder='0'></iframe>");
	}


	private void createDependentTable(JspWriter out, datapresentationlist list, datapresentationlist next) throws IOException {
		throw new IOException();
	}
	/**
	 * create Stand Alone Table
	 * @param out - JspWriter
	 * @param list - datapresentationlist
	 * @param next - datapresentationlist
	 * @throws IOException
	 */
	private void createStandAloneTable(JspWriter out, datapresentationlist list, datapresentationlist next) throws IOException {
		log.debug("TablePresentation::createStandAloneTable::Begin","");
		// first marks the first header cell in the columns layout and the first data cell in the
		// rows layout. It turns false once used.
		boolean first = true;
		Vector icons = new Vector();
		if (( sCaption != null ) ) {
			String caption = getResString(sCaption);
			out.println("<p align='left' class='table-title' style='margin-bottom: 1' >" + caption + "</p>");
		}

		// Only the "columns" and "rows" branches write rows and the closing tag, and each returns
		// right after it. Any other orientation, including null, leaves just the caption and this
		// opening tag.
		out.print ("<table border='0' bordercolor='#CCCCCC' ");
		out.println (" cellpadding=0 cellspacing=0>");


		// If "columns" are requested, the caption and title displayed in the
		// first row
		if ((getOrientation() != null) && (getOrientation().compareTo("columns") == 0)) {
			out.print ("<TR>");
			// Display the titles in the first row
			while (next.getDataObject() != null) {
                // Only PropertyObject and ArithmeticObject nodes get a header and an icons entry
                // (icons is laid again by column below). Other node types are passed over here.
                if (next.getDataObject() instanceof PropertyObject || next.getDataObject() instanceof ArithmeticObject) {
                    // The position class comes from the list, not from the headers drawn: a node
                    // counts as last only when the next node is the end. For nodes
                    // [PropertyObject, AssociationObject], the property header gets
                    // cell-column-title-first and no header gets -last.
                    if (first) {
                    	if (next.getNext().getDataObject() == null)
                    		out.print ("<TH class='cell-column-title-only' height='19' nowrap>");
                        else
                        	out.print ("<TH class='cell-column-title-first' height='19' nowrap>");
                        first = false;
                    }
                    else if (next.getNext().getDataObject() == null) {
                        out.print ("<TH class='cell-column-title-last' height='19' nowrap>");
                    }
                    else {
                        out.print ("<TH class='cell-column-title' height='19' nowrap>");
                    }
                    if (null != next.getDataObject().getIcon()) {
                    	String iconProperty = next.getDataObject().getIcon();
                    	icons.addElement(iconProperty);
                    }
                    else {
                    	icons.addElement("");
                    }
                    // Top-level captions pass through getResString here; nested captions pass
                    // through it inside getCaptionsForElements.
                    String label = getResString(next.getDataObject().getCaption());
                    out.print (label);
                    out.println ("</TH>");
                }
                next = next.getNext();
            }

            // Only the first node in the list is checked for nested elements. Its nested captions
            // and icons are appended after the top-level ones.
            next = list;

            Vector composedDataObjects = null;
            // getDataObjectType returns "" for an ArithmeticObject and for a null data object, so
            // neither adds nested headers.
            String dataObjectType = this.getDataObjectType(next.getDataObject());
            if (dataObjectType.equalsIgnoreCase("PropertyObject")) {
            	composedDataObjects = ((PropertyObject)next.getDataObject()).getElements();
            }
            else if (dataObjectType.equalsIgnoreCase("AssociationObject")) {
            	composedDataObjects = ((AssociationObject)next.getDataObject()).getElements();
            }

            if ((composedDataObjects != null) && (composedDataObjects.size() > 0)) {
				// Both lists are replaced before their helpers run, because the helpers only
				// append and they synchronize on the list.
				m_captions = new Vector();
				getCaptionsForElements(composedDataObjects);
				m_iconList = new Vector();
				getIconsForElements(composedDataObjects);

				if (m_iconList.size() > 0) {
					for (int i=0; i<m_iconList.size(); i++) {
						icons.addElement(m_iconList.elementAt(i));
					}
				}


				// Nested headers get their own only, first and last classes, counted within
				// m_captions and apart from the top-level headers before them. One nested caption
				// gets cell-column-title-only; three get first, plain and last.
				for (int i=0; i<m_captions.size(); i++) {
					if (m_captions.size() == 1) {
						out.print ("<TH class='cell-column-title-only' height='19' nowrap>");
					}
					else if (i == 0) {
						out.print ("<TH class='cell-column-title-first' height='19' nowrap>");
					}
					else if (i == (m_captions.size() - 1)){
						out.print ("<TH class='cell-column-title-last' height='19' nowrap>");
					}
					else {
						out.print ("<TH class='cell-column-title' height='19' nowrap>");
					}
					String label = (String) m_captions.elementAt(i);
					out.print (label);
					out.println ("</TH>");
				}
            }

			out.println ("</TR>");

			next = list;

			Vector elements = new Vector();
			// icons is laid again here, one entry a column: a node's own icon for its first column,
			// then its nested elements' icons for the columns that follow, and "" past those.
			icons = new Vector();

			// Every node type adds columns here, including those skipped in the header pass. Each
			// element of doGet() is one column Vector.
			while (next.getDataObject() != null) {
                Vector columns = next.getDataObject().doGet();
                m_iconList = new Vector();
                // A node's icon list starts with its own icon, or "", when it is a PropertyObject
                // or ArithmeticObject, followed by its nested icons in getIconsForElements order.
                // A node with icon "OperationalStatus", one nested PropertyObject with icon
                // "Status" and three columns adds "OperationalStatus", "Status" and "" to icons.
                if (next.getDataObject() instanceof PropertyObject || next.getDataObject() instanceof ArithmeticObject)
                    m_iconList.addElement(null == next.getDataObject().getIcon() ? "" : next.getDataObject().getIcon());
                if (next.getDataObject() instanceof PropertyObject)
                    getIconsForElements(((PropertyObject)next.getDataObject()).getElements());
                else if (next.getDataObject() instanceof AssociationObject)
                    getIconsForElements(((AssociationObject)next.getDataObject()).getElements());
                for (int i=0; i<columns.size(); i++) {
                    elements.addElement (columns.elementAt(i));
                    icons.addElement(i < m_iconList.size() ? m_iconList.elementAt(i) : "");
                }
                next = next.getNext();
			}

			log.debug("TablePresentation::Column Table:: elementsSize:",new String(""+elements.size()));

			next = list;
            //Embedded Objects
            if((composedDataObjects != null) && (composedDataObjects.size() > 0)){
            	composedDataObjects.removeAllElements();
			}
            dataObjectType = this.getDataObjectType(next.getDataObject());

            if (dataObjectType.equalsIgnoreCase("PropertyObject")) {
            	composedDataObjects = ((PropertyObject)next.getDataObject()).getElements();
            }
            else if (dataObjectType.equalsIgnoreCase("AssociationObject")) {
            	composedDataObjects = ((AssociationObject)next.getDataObject()).getElements();
            }

            if ((composedDataObjects != null) && (composedDataObjects.size() > 0)) {

            	Vector propertyValues = getValuesForElements(composedDataObjects);

            	for (int i=0; i<propertyValues.size(); i++) {
            		elements.addElement ((String[])propertyValues.elementAt(i));
            	}
            }

            // The row count is the longest column, and shorter columns are padded with blank
            // cells. Columns of 3, 1 and 2 entries give 3 rows; the second column shows &nbsp; in
            // rows 2 and 3, the third column in row 3.
            int maxLength = 0; // max length is the largest length which will be as row length
            // Null entries in elements are skipped when measuring; later they print as a column of
            // &nbsp; cells.
            for(int j = 0; j < elements.size(); j++){
            	if(elements.elementAt(j) != null && ((Vector)elements.elementAt(j)).size() > maxLength )
            		maxLength = ((Vector)elements.elementAt(j)).size();
            }

            // Rows run up to maxLength. A column shorter than that yields "" for the missing rows,
            // which takes the &nbsp; path below.
            for (int i=0; i <maxLength; i++) {
				out.print ("<TR>");
				String tableEntry;
				log.debug("TablePresentation::createStandAloneTable::element list size: ", new String("" + elements.size()));

                for (int j=0; j<elements.size(); j++) {
                    Vector column = (Vector)elements.elementAt(j);
                    if(column != null){

                    	log.debug("TablePresentation::createStandAloneTable::sublist size: ", new String("" + column.size()));
                    	if (i >= column.size()) {
                    		tableEntry = "" ;
                    	}else{
                    		tableEntry = (String)column.elementAt(i);
                    	}

                        // Only non-empty entries get the cell-column-data-only class or an icon.
                        // Empty and null entries use first, last or plain, so in a single-column
                        // table an empty entry prints cell-column-data-first.
                        if (tableEntry != null) {
                            if (!tableEntry.equals("")) {
                                if (elements.size() == 1) {
                                	out.print ("<TD class='cell-column-data-only' height='17'>");
                                }
                                else if (j == 0) {
                                	out.print ("<TD class='cell-column-data-first' height='17'>");
                                }
                                else if (j == (elements.size() -1)) {
                                	out.print ("<TD class='cell-column-data-last' height='17'>");
                                }
                                else {
                                	out.print ("<TD class='cell-column-data' height='17'>");
                                }

                                // icons is indexed by the same column number j as elements.
                                String statusIconValue = (String)icons.elementAt(j);
                                // applyStatusIcon needs a non-null icon key. The icons entries
                                // built above are never null, because missing icons were stored as
                                // "".
                                String statusIconPath = this.applyStatusIcon(statusIconValue, tableEntry);
        						if (!statusIconPath.equalsIgnoreCase("")) {
        							out.print ("<img src='" + statusIconPath + "'>&nbsp;");
        						}
                                // The value is entity-encoded, while the icon path goes into src
                                // exactly as MxStatusMapping returned it.
                                out.print (MxHtmlUtil.encodeHtmlEntities(tableEntry));
                                out.print ("</TD>");
                            }
                            else {
                                if (j == 0) {
                                	out.print ("<TD class='cell-column-data-first' height='17'>&nbsp;</TD>");
                                }
                                else if (j == (elements.size()-1)) {
                                    out.print ("<TD class='cell-column-data-last' height='17'>&nbsp;</TD>");
                                }
                                else {
                                	out.print ("<TD class='cell-column-data' height='17'>&nbsp;</TD>");
                                }
                            }

                        }else {
                        	if (j == 0) {
                        		out.print ("<TD class='cell-column-data-first' height='17'>&nbsp;</TD>");
                        	}
                        	else if (j == (elements.size()-1)) {
                        		out.print ("<TD class='cell-column-data-last' height='17'>&nbsp;</TD>");
                        	}
                        	else {
                        		out.print ("<TD class='cell-column-data' height='17'>&nbsp;</TD>");
                        	}
                        }
					}else {
                    	if (j == 0) {
                    		out.print ("<TD class='cell-column-data-first' height='17'>&nbsp;</TD>");
                    	}
                    	else if (j == (elements.size()-1)) {
                    		out.print ("<TD class='cell-column-data-last' height='17'>&nbsp;</TD>");
                    	}
                    	else {
                    		out.print ("<TD class='cell-column-data' height='17'>&nbsp;</TD>");
                    	}
                    }

                }

                out.println ("</TR>");
            }

			out.println ("</Table>");
			return;
		}

		// Each PropertyObject or ArithmeticObject node becomes one row: a title cell with its
		// caption, then one data cell built from the first value vector of its doGet() result.
		if ((getOrientation() != null) && (getOrientation().compareTo("rows") == 0)) {
			// rowCount counts list positions, not rows drawn: it goes up for every node, including
			// skipped types and nodes whose first value vector is null. Nodes [PropertyObject,
			// AssociationObject, PropertyObject] give rows numbered 1 and 3, both odd.
			int rowCount = 1;
			next = list;

			while (next.getDataObject() != null) {
                if (next.getDataObject() instanceof PropertyObject || next.getDataObject() instanceof ArithmeticObject) {
                	String iconProperty = "";

                	Vector columns = next.getDataObject().doGet();
                    // doGet() must have at least one element; any value vectors after the first
                    // are not shown.
                    Vector rowValues = (Vector)columns.elementAt(0);

                    if (rowValues != null) {
                    	if (null != next.getDataObject().getIcon()) {
	                    	iconProperty = next.getDataObject().getIcon();
	                    }
                    	else {
	                    	iconProperty = "";
	                    }

                    	out.print ("<TR>");
                        // cell-row-title-last goes on the row whose next node is the end. If that
                        // last node is a skipped type, no title gets it.
                        if (next.getNext().getDataObject() == null) {
                            out.print ("<TD class='cell-row-title-last' height='17'><b>");
                        }
                        else {
                        	out.print ("<TD class='cell-row-title' height='17'><b>");
                        }

                        String label = getResString(next.getDataObject().getCaption());
                        log.debug("TablePresentation::doGet::Caption: ", label);
                        out.print (label);
                        out.println ("</b></TD>");



                        // Several values go into one cell. Empty values become &nbsp; with no
                        // break before them, and non-empty ones after the first get a <br>. For
                        // ["a", "", "b"] the cell holds "a&nbsp;<br>b".
                        if (rowValues.size() > 1) {
                        	String composite = "";

                            for (int i=0; i<rowValues.size(); i++) {
                            	String value = (String)rowValues.elementAt(i);
        						// The icon path is looked up for every value, empty ones too, but
        						// it is written only beside non-empty values.
        						String statusIconPath = this.applyStatusIcon(iconProperty, value);
                                if (!value.equals("")) {
                                	if (i != 0) {
                                		composite = composite.concat("<br>");
                                	}
                                	if (!statusIconPath.equalsIgnoreCase("")) {
                                		composite = composite.concat("<img src='" + statusIconPath + "'>&nbsp;");
                                	}
                                	composite = composite.concat(MxHtmlUtil.encodeHtmlEntities(value));
                                }
                                else {
                                	composite = composite + "&nbsp;";
                                }
                            }

                            // Only the first data cell drawn in the table gets a -first- class;
                            // the odd or even suffix follows rowCount.
                            if (first) {
                                first = false;
                                if (rowCount % 2 == 1) {
                                	out.print ("<TD class='cell-row-data-first-odd' height='17'>" + composite + "</TD>");
                                }
                                else {
                                	out.print ("<TD class='cell-row-data-first-even' height='17'>" + composite + "</TD>");
                                }
                            }
                            else {
                                if (rowCount % 2 == 1) {
                                	out.print ("<TD class='cell-row-data-odd' height='17'>" + composite + "</TD>");
                                }
                                else {
                                	out.print ("<TD class='cell-row-data-even' height='17'>" + composite + "</TD>");
                                }
                            }

                        }
                        else {
                            // rowValues must hold at least one element, or this lookup throws
                            // ArrayIndexOutOfBoundsException.
                            String table_entry = (String) rowValues.elementAt(0);

    						String statusIconPath = this.applyStatusIcon(iconProperty, table_entry);

                            // An empty entry is drawn as &nbsp; and gets no icon, even if
                            // applyStatusIcon returned a path for it.
                            if (table_entry.equals("") && !table_entry.equals(null)) {
                                if (first) {
                                    first = false;
                                    if (rowCount % 2 == 1) {
                                    	out.print ("<TD class='cell-row-data-first-odd' height='17'>&nbsp;</TD>");
                                    }
                                    else {
                                    	out.print ("<TD class='cell-row-data-first-even' height='17'>&nbsp;</TD>");
                                    }
                                }
                                else {
                                    if (rowCount % 2 == 1) {
                                    	out.print ("<TD class='cell-row-data-odd' height='17'>&nbsp;</TD>");
                                    }
                                    else {
                                    	out.print ("<TD class='cell-row-data-even' height='17'>&nbsp;</TD>");
                                    }
                                }
                            }
                            else {
                                if (first) {
                                    first = false;
                                    if (rowCount % 2 == 1) {
                                    	out.print ("<TD class='cell-row-data-first-odd' height='17'>");
                                    }
                                    else {
                                    	out.print ("<TD class='cell-row-data-first-even' height='17'>");
                                    }

            						if (!statusIconPath.equalsIgnoreCase("")) {
            							out.print ("<img src='" + statusIconPath + "'>&nbsp;");
            						}
            						out.print (MxHtmlUtil.encodeHtmlEntities(table_entry) + "</TD>");
                                }
                                else {
                                    if (rowCount % 2 == 1) {
                                    	out.print ("<TD class='cell-row-data-odd' height='17'>");
                                    }
                                    else {
                                    	out.print ("<TD class='cell-row-data-even' height='17'>");
                                    }
            						if (!statusIconPath.equalsIgnoreCase("")) {
            							out.print ("<img src='" + statusIconPath + "'>&nbsp;");
            						}
            						out.print (MxHtmlUtil.encodeHtmlEntities(table_entry) + "</TD>");
                                }
                            }
                        }

                        out.println ("</TR>");
                    }
                }
                next = next.getNext();

                rowCount++;

			}
			out.println ("</Table>");
			return;
		}
	}
	public void compose(datapresentationlist value) {
	}

	/**
	 * ArithmeticObject, any other type and null all give "". Callers compare the result ignoring
	 * case.
	 */
	private String getDataObjectType(DataObject dataObject) {
		if (dataObject instanceof PropertyObject)
			return "PropertyObject";
		else if (dataObject instanceof AssociationObject)
			return "AssociationObject";
		else
			return "";
	}

	/**
	 * Depth-first: a PropertyObject adds its caption and then its nested elements' captions, while
	 * an AssociationObject adds none of its own but its nested elements are walked. For [P1 with
	 * child P2, A with child P3], the captions of P1, P2 and P3 are added in that order.
	 */
	private void getCaptionsForElements(Vector composedDataObjects) {
		log.debug("TablePresentation::getCaptionsForElements","");
		// m_captions must be non-null. Recursive calls re-enter this monitor on the same thread,
		// which Java allows.
		synchronized(m_captions) {
			// The argument must be non-null, because its size is read for this log line before the
			// null test.
			log.debug("TablePresentation::getCaptionsForElements::composedDataobjects size: ", new String("" + composedDataObjects.size()));

			if ((composedDataObjects != null) && (composedDataObjects.size() > 0)) {
                for (int i=0; i<composedDataObjects.size(); i++) {
                    String dataObjectType = this.getDataObjectType((DataObject)composedDataObjects.elementAt(i));

                    if (dataObjectType.equalsIgnoreCase("PropertyObject")) {
                    	String label = getResString(((PropertyObject)composedDataObjects.elementAt(i)).getCaption());
                    	log.debug("TablePresentation::getCaptionsForElements::caption::",label);
                    	m_captions.addElement (label);


                    }

                    if (dataObjectType.equalsIgnoreCase("PropertyObject") ||
    						dataObjectType.equalsIgnoreCase("AssociationObject")) {

                    	if (dataObjectType.equalsIgnoreCase("PropertyObject")) {
    						if ((((PropertyObject)composedDataObjects.elementAt(i)).getElements() != null) &&
    								(((PropertyObject)composedDataObjects.elementAt(i)).getElements().size() > 0)) {
    							getCaptionsForElements(((PropertyObject)composedDataObjects.elementAt(i)).getElements());
    						}
                    	}
                    	else if (dataObjectType.equalsIgnoreCase("AssociationObject")) {
    						if ((((AssociationObject)composedDataObjects.elementAt(i)).getElements() != null) &&
    								(((AssociationObject)composedDataObjects.elementAt(i)).getElements().size() > 0)) {
    							getCaptionsForElements(((AssociationObject)composedDataObjects.elementAt(i)).getElements());
    						}
                    	}
                    }
                }
            }
		}
	}

	/**
	 * Walks in the same order and adds under the same condition as getCaptionsForElements, with a
	 * null icon stored as "". So for the same argument, m_iconList lines up with m_captions entry
	 * by entry.
	 */
	private void getIconsForElements(Vector composedDataObjects) {
		synchronized(m_iconList) {
			if ((composedDataObjects != null) && (composedDataObjects.size() > 0)) {
                for (int i=0; i<composedDataObjects.size(); i++) {
                    String dataObjectType = this.getDataObjectType((DataObject)composedDataObjects.elementAt(i));

                    if (dataObjectType.equalsIgnoreCase("PropertyObject")) {
                    	String icon = ((PropertyObject)composedDataObjects.elementAt(i)).getIcon();

                    	if (null == icon) {
	                    	icon = "";
	                    }

                    	m_iconList.addElement (icon);


                    }

                    if (dataObjectType.equalsIgnoreCase("PropertyObject") ||
    						dataObjectType.equalsIgnoreCase("AssociationObject")) {

                    	if (dataObjectType.equalsIgnoreCase("PropertyObject")) {
    						if ((((PropertyObject)composedDataObjects.elementAt(i)).getElements() != null) &&
    								(((PropertyObject)composedDataObjects.elementAt(i)).getElements().size() > 0)) {
    							getIconsForElements(((PropertyObject)composedDataObjects.elementAt(i)).getElements());
    						}
                    	}
                    	else if (dataObjectType.equalsIgnoreCase("AssociationObject")) {
    						if ((((AssociationObject)composedDataObjects.elementAt(i)).getElements() != null) &&
    								(((AssociationObject)composedDataObjects.elementAt(i)).getElements().size() > 0)) {
    							getIconsForElements(((AssociationObject)composedDataObjects.elementAt(i)).getElements());
    						}
                    	}
                    }
                }
            }
		}
	}

	/**
	 * Appends each nested PropertyObject's doGet() result to values, in the same depth-first order
	 * as the caption walk. Recursive calls pass getElements() even when it is null, and the null
	 * test at the top of the call handles that.
	 */
	private Vector getValuesForElements(Vector composedDataObjects) {
		synchronized(values) {
			if ((composedDataObjects != null) && (composedDataObjects.size() > 0)) {
                for (int i=0; i<composedDataObjects.size(); i++) {
                    String dataObjectType = this.getDataObjectType((DataObject)composedDataObjects.elementAt(i));

                    if (dataObjectType.equalsIgnoreCase("PropertyObject")) {
                    	Vector propValue = ((PropertyObject)composedDataObjects.elementAt(i)).doGet();
                        values.addElement (propValue);
                    }

                    if (dataObjectType.equalsIgnoreCase("PropertyObject") ||
    						dataObjectType.equalsIgnoreCase("AssociationObject")) {

                    	if (dataObjectType.equalsIgnoreCase("PropertyObject")) {
    							getValuesForElements(((PropertyObject)composedDataObjects.elementAt(i)).getElements());
                    	}
                    	else if (dataObjectType.equalsIgnoreCase("AssociationObject")) {
    							getValuesForElements(((AssociationObject)composedDataObjects.elementAt(i)).getElements());
                    	}
                    }
                }
            }
		}

		return m_captions;
	}

	/**
	 * iconInfo decides how statusValue is read. "" gives no icon; "OperationalStatus" and
	 * "Status", in either case, first map the value through the matching MxStatusMapping
	 * normalizer; any other key looks up the raw value. iconInfo must be non-null.
	 */
	private String applyStatusIcon(String iconInfo, String statusValue) {
		if (!iconInfo.equalsIgnoreCase("")) {
			if (iconInfo.equalsIgnoreCase("OperationalStatus")) {
				return MxStatusMapping.getStatusIconLocation(MxStatusMapping.normalizeWBEMStringOperationalStatus(statusValue));
			}
			else if (iconInfo.equalsIgnoreCase("Status")) {
				return MxStatusMapping.getStatusIconLocation(MxStatusMapping.normalizeWBEMStatus(statusValue));
			}
			else {
				return MxStatusMapping.getStatusIconLocation(statusValue);
			}
		}
		return "";

	}
}
