/*
 * Builds a presentation tree as a page definition is read one component at a time. startComponent
 * and endComponent must be called in nested open and close pairs, and together they grow a linked
 * tree of datapresentationlist nodes whose current position is the top of m_track. Each node can
 * hold a presentation (bar, table, text and so on) and a data object (WBEM property, arithmetic
 * operator, literal text); addNode descends into a node's sub chain, and addLeaf moves on to a
 * fresh next sibling. A second stack, m_access, holds the WBEM class, query, association or
 * reference context that property and method objects are bound to. Subclasses override render to
 * write HTML through a JspWriter, using getResString for localized captions.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.propertypages.Connection.XMLTargetNode;
import com.hp.mx.propertypages.DataObject.Addition;
import com.hp.mx.propertypages.DataObject.ArithmeticObject;
import com.hp.mx.propertypages.DataObject.AssociationObject;
import com.hp.mx.propertypages.DataObject.DataObject;
import com.hp.mx.propertypages.DataObject.Divide;
import com.hp.mx.propertypages.DataObject.Dividend;
import com.hp.mx.propertypages.DataObject.Divisor;
import com.hp.mx.propertypages.DataObject.Exponent;
import com.hp.mx.propertypages.DataObject.Mantissa;
import com.hp.mx.propertypages.DataObject.Maximum;
import com.hp.mx.propertypages.DataObject.MethodObject;
import com.hp.mx.propertypages.DataObject.Minimum;
import com.hp.mx.propertypages.DataObject.Minuend;
import com.hp.mx.propertypages.DataObject.Multiply;
import com.hp.mx.propertypages.DataObject.NumberValue;
import com.hp.mx.propertypages.DataObject.Power;
import com.hp.mx.propertypages.DataObject.PropertyObject;
import com.hp.mx.propertypages.DataObject.Subtract;
import com.hp.mx.propertypages.DataObject.Subtrahend;
import com.hp.mx.propertypages.DataObject.TextObject;
import com.hp.mx.propertypages.DataObject.URLObject;
import com.hp.mx.propertypages.DataObject.WBEMObject;
import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.mxManager.mxPageManager;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Stack;

import javax.servlet.jsp.JspWriter;

public abstract class Presentation {
    private static final String PROPPG_RES_FILE ="com/hp/mx/propertypages/res/MxPropertyPages";
    /**
     * Stays null until getResBundles loads it, and getResString relies on it having been loaded.
     */
    private ResourceBundle ppRB = null;

	Hashtable m_attributes;
	datapresentationlist pBaseCurrentObject;
    /**
     * Cursor stack over the tree: the top is the node the next component fills, and the base entry
     * pushed by the constructors is the root also held in pBaseCurrentObject.
     */
    Stack m_track;
	/**
	 * WBEM access contexts, innermost on top; CLASS, QUERY, ASSOCIATION and REFERENCE push one,
	 * and their end pops it.
	 */
	Stack m_access = new Stack();
    /** XML Target Name of the target node */
    public String m_targetName;

    /** XML Target Node connecting node */
    public XMLTargetNode m_targetNode;

    /**
     * Flag that shows if the data will be locally available or remotely located to the Target Node
     */
    public boolean local;
	public logger log = new logger();
    String presOrigin,data;
    int type;

	/**
	 * Starts an empty tree: the root node is both pBaseCurrentObject and the only entry of
	 * m_track.
	 */
	public Presentation(){
	    log.debug("Presentation Empty Constructor", "");
		pBaseCurrentObject = new datapresentationlist();
		m_track = new Stack();
		m_track.push(pBaseCurrentObject);
		m_attributes = new Hashtable();
	}

    /**
     * inAttrs must be non-null, because its "name" entry is read for the debug message. It then
     * replaces the empty table created below, so the caller's table is shared rather than copied.
     */
    public Presentation(int inType, String inData, String inPresOrigin, Hashtable inAttrs)
    {
		log.debug("Presentation::constructor","");
        String pres = new StringBuffer().append(inType).append("::").append(inData).append("::").append((String)inAttrs.get("name")).toString();
		log.debug("Presentation::constructor::",pres);

		pBaseCurrentObject = new datapresentationlist();
		m_track = new Stack();
		m_track.push(pBaseCurrentObject);
		m_attributes = new Hashtable();

        type = inType;
        data = inData;
        presOrigin = inPresOrigin;
        m_attributes = inAttrs;
    }

   /**
    * Loads the bundle for the login's locale only on the first call; later calls keep that first
    * locale even when another bean is passed.
    */
   public void getResBundles(MxLoginBean loginBean)
   {
        if(ppRB == null)
        {
           ppRB = ResourceBundle.getBundle(PROPPG_RES_FILE, loginBean.getLocale());
        }
   }

   /**
    * Returns "" both for a null key and for a key missing from the bundle, so callers can print
    * the result without checks; the bundle must already be loaded by getResBundles.
    */
   public String getResString(String ident ){
      String value  = null;

      try {
         // An element without a caption has no text.
         value = (ident == null) ? "" : ppRB.getString(ident);
      } catch ( MissingResourceException e){
         value = "";
      }

       return value;
   }

	/**
	 * Pushes a WBEMObject for codes 203 to 206 (class, query, association, reference), with data
	 * as its name and the kind as a string; other codes push nothing. Without a namespace
	 * attribute the enclosing context's namespace is inherited, so an outermost access element
	 * needs its own, otherwise peek on the empty stack throws.
	 */
	protected void pushAccess(int type, String data, Hashtable attributes, Locale locale)
	{
		String namespace=(String)attributes.get("namespace");
		if(namespace==null)
			namespace=((WBEMObject)m_access.peek()).getNamespace();

        switch(type)
        {
			case 203: //Component.CLASS:
	 		    m_access.push(new WBEMObject(m_targetNode, namespace, local, data, "CLASS", locale));
				break;
			case 204://   Component.QUERY:
		  		m_access.push(new WBEMObject(m_targetNode, namespace, local, data, "QUERY", locale));
				break;
			case 205://Component.ASSOCIATION:
   		  		m_access.push(new WBEMObject(m_targetNode, namespace, local, data, "ASSOCIATION", locale));
				break;
			case 206: //   Component.REFERENCE:
				m_access.push(new WBEMObject(m_targetNode, namespace, local, data, "REFERENCE", locale));
				break;
		}

	}

	protected void popAccess()
	{
		m_access.pop();
	}

	/**
	 * Returns a new empty string; nothing is serialized.
	 */
	String save()
	{
		return new String();
	}

    /**
     * Writes nothing here; concrete presentations override it.
     */
    public void render(JspWriter out)
    throws IOException
    {

    }

	/**
	 * Links a fresh node as next of the current node and replaces the top of m_track with it, so
	 * the stack depth stays the same and the next component fills the sibling slot.
	 */
	private void addLeaf()
    {
        datapresentationlist scratch = new datapresentationlist();
        ((datapresentationlist)m_track.peek()).setNext(scratch);
        m_track.pop();
        m_track.push(scratch);
    }

   /**
    * Links a fresh node as sub of the current node and pushes it, so the component's children fill
    * its child chain; the pop in endComponent returns to the parent.
    */
   private void addNode()
    {
        datapresentationlist scratch = new datapresentationlist();
        ((datapresentationlist)m_track.peek()).setSub(scratch);
        m_track.push(scratch);
    }

    /**
     * Copies the display attributes shared by all data objects; absent keys are passed on as null.
     */
    private void addDataObjectAttributes(DataObject dataObject, Hashtable attributes) {

		dataObject.setCaption((String)attributes.get("caption"));
		dataObject.setEnumeration((String)attributes.get("enumeration"));
		dataObject.setConvert((String)attributes.get("convert"));
		dataObject.setUnits((String)attributes.get("units"));
		dataObject.setIcon((String)attributes.get("icon"));
		dataObject.setSubelement((String)attributes.get("subelement"));

	}

	/**
	 * Adds precision on top of the shared attributes; used for operators and NUMBER, but not for
	 * the operand wrappers 309 to 314.
	 */
	private void addArithmeticObjectAttributes(ArithmeticObject arithmeticObject, Hashtable attributes) {
		addDataObjectAttributes(arithmeticObject, attributes);
		arithmeticObject.setPrecision((String)attributes.get("precision"));
 
	}

	/**
	 * Chooses a URLObject carrying the url attribute when one is given, otherwise a plain
	 * TextObject.
	 */
	private DataObject CreateTextObject(Hashtable attributes) {
		String url = (String)attributes.get("url");

		DataObject retval;
		
		if (url == null)
		{
			retval = new TextObject();
		} else
		{
			retval  = new URLObject();
			((URLObject)retval).setURL(url);
		}
	
		return retval;
	}
	/**
	 * Fills the current node for one opening element and moves the cursor; endComponent must
	 * follow with the same type after the element's children. Container presentations and
	 * container data objects descend with addNode; IMAGE moves straight to a sibling, since it has
	 * no children; METHOD, NUMBER and 401 stay on the node so endComponent can compose and
	 * advance. Trace from [R]: TEXT sets R's presentation and pushes S; PROPERTY fills S and
	 * pushes C; its end pops to S, composes S and replaces S with sibling N; TEXT's end pops N,
	 * leaving [R].
	 */
	public void startComponent(mxPageManager pageManager, String presentationName, int type, String data, Hashtable attributes, XMLTargetNode targetNode, Locale locale)
    {
		// The target node is read before the switch, so targetNode must be non-null even for codes
		// that ignore it.
		m_targetNode = targetNode;
		m_targetName = targetNode.getTargetName();

        switch(type)
		{
            default:
                // Unknown codes are logged under message id 301001 together with the code, and the
                // cursor does not move.
                log.error("301001",new Integer(type).toString());
                break;

            case 101://Component.Bar:
                 ((datapresentationlist)m_track.peek()).setPresentation(new BarPresentation(attributes));
	             addNode();
                break;

            case 102://Component.BUTTON:
                 ((datapresentationlist)m_track.peek()).setPresentation(new ButtonPresentation(attributes));
                 addNode();
                break;

            // These codes build nothing here, and endComponent also leaves the cursor alone for
            // them.
            case 103://Component.RECORDSET:
                break;

   	        case 105://Component.RECORDLOOP:
                break;

			case 106:   //Component.GROUP:
                break;

			case 107://Component.IMAGE:
 	 		    ((datapresentationlist)m_track.peek()).setPresentation(new ImagePresentation(attributes));
	            addLeaf();
                break;

			case 108://Component.ITEM:
			    ((datapresentationlist)m_track.peek()).setPresentation(new ItemPresentation(attributes));
			 	addNode();
                break;

			case 109://Component.LABEL:
			    ((datapresentationlist)m_track.peek()).setPresentation(new LabelPresentation());
			    addNode();
                break;

			case 110://Component.PARAMETER:
                break;

			case 111://Component.TABLE:
                ((datapresentationlist)m_track.peek()).setPresentation(new TablePresentation(attributes));
	            addNode();
                break;

			case 112://Component.TAB:
                break;

			case 113://Component.URL:
   		        ((datapresentationlist)m_track.peek()).setPresentation(new URLPresentation(attributes));
 			    addNode();
                break;

			case 114://Component.DESCRIPTION:
                break;

			case 115://Component.TEXT:
   		  		((datapresentationlist)m_track.peek()).setPresentation(new TextPresentation(attributes));
 			    addNode();
                break;

			case 201://   Component.PROPERTY:
				// Binds the property to the innermost access context and its namespace, so a
				// PROPERTY must sit inside a CLASS, QUERY, ASSOCIATION or REFERENCE element.
				log.debug("Presentation::addComponent::PROPERTY::",data);
				((datapresentationlist)m_track.peek()).setDataObject(new PropertyObject(data,(WBEMObject)m_access.peek(), targetNode, ((WBEMObject)m_access.peek()).getNamespace(), local,locale));
				addDataObjectAttributes(((datapresentationlist)m_track.peek()).getDataObject(), attributes);
				addNode();
                break;

			// No addNode: a method has no children, and endComponent composes it and advances.
			case 202://Component.METHOD:
				((datapresentationlist)m_track.peek()).setDataObject(new MethodObject(data,(WBEMObject)m_access.peek()));
				addDataObjectAttributes(((datapresentationlist)m_track.peek()).getDataObject(), attributes);
                break;

			case 203://Component.CLASS:
	 		    pushAccess(type, data, attributes, locale);
 			    break;

			case 204://   Component.QUERY:
		  		pushAccess(type, data, attributes, locale);
		        break;

			// The association object lives in the current node and its children go under it. Its
			// access context is pushed after descending so nested properties resolve against it,
			// and endComponent pops it again.
			case 205://Component.ASSOCIATION:
				log.debug("Presentation::addComponent::ASSOCIATION::",data);
				((datapresentationlist)m_track.peek()).setDataObject(new AssociationObject(data,
                                                           attributes, m_targetNode, locale));
				addDataObjectAttributes(((datapresentationlist)m_track.peek()).getDataObject(), attributes);
				addNode();
		  	    pushAccess(type, data, attributes, locale);
   	            break;

			case 206: //   Component.REFERENCE:
				log.debug("Presentation::addComponent::REFERENCE::",data);
				pushAccess(type, data, attributes, locale);
 			    break;

           // Operators descend so their operands fill the sub chain, which compose receives when
           // the element ends.
           case 301://Component.ADD:
                ((datapresentationlist)m_track.peek()).setDataObject(new Addition());
				addArithmeticObjectAttributes(((ArithmeticObject)((datapresentationlist)m_track.peek()).getDataObject()), attributes);
                addNode();
                break;

			case 302://Component.DIVIDE:
                ((datapresentationlist)m_track.peek()).setDataObject(new Divide());
				addArithmeticObjectAttributes(((ArithmeticObject)((datapresentationlist)m_track.peek()).getDataObject()), attributes);
                addNode();
                break;

			case 303://Component.MAX:
                ((datapresentationlist)m_track.peek()).setDataObject(new Maximum());
				addArithmeticObjectAttributes(((ArithmeticObject)((datapresentationlist)m_track.peek()).getDataObject()), attributes);
                addNode();
                break;

			case 304://Component.MIN:
                ((datapresentationlist)m_track.peek()).setDataObject(new Minimum());
				addArithmeticObjectAttributes(((ArithmeticObject)((datapresentationlist)m_track.peek()).getDataObject()), attributes);
                addNode();
                break;

			case 305://Component.MULTIPLY:
                ((datapresentationlist)m_track.peek()).setDataObject(new Multiply());
				addArithmeticObjectAttributes(((ArithmeticObject)((datapresentationlist)m_track.peek()).getDataObject()), attributes);
            	addNode();
                break;

			// A number is a leaf: the cursor stays here until endComponent composes it and
			// advances.
			case 306: //  Component.NUMBER:
                ((datapresentationlist)m_track.peek()).setDataObject(new NumberValue(data));
				addArithmeticObjectAttributes(((ArithmeticObject)((datapresentationlist)m_track.peek()).getDataObject()), attributes);
                break;

			 case 307://Component.POW:
                ((datapresentationlist)m_track.peek()).setDataObject(new Power());
				addArithmeticObjectAttributes(((ArithmeticObject)((datapresentationlist)m_track.peek()).getDataObject()), attributes);
            	addNode();
                break;

			 case 308://Component.SUBTRACT:
                ((datapresentationlist)m_track.peek()).setDataObject(new Subtract());
				addArithmeticObjectAttributes(((ArithmeticObject)((datapresentationlist)m_track.peek()).getDataObject()), attributes);
            	addNode();
                break;

			 // Operand wrappers take no attributes and descend, so their contents become their sub
			 // chain.
			 case 309:  //Component.MANTISSA:
                ((datapresentationlist)m_track.peek()).setDataObject(new Mantissa());
            	addNode();
                break;

 			case 310:  //Component.EXPONENT:
                ((datapresentationlist)m_track.peek()).setDataObject(new Exponent());
            	addNode();
                break;

			case 311:  //Component.SUBTRAHEND:
                ((datapresentationlist)m_track.peek()).setDataObject(new Subtrahend());
            	addNode();
                break;

			case 312:  //Component.MINUEND:
                ((datapresentationlist)m_track.peek()).setDataObject(new Minuend());
            	addNode();
                break;

			case 313:  //Component.DIRDEND:
                ((datapresentationlist)m_track.peek()).setDataObject(new Dividend());
            	addNode();
                break;

			case 314:  //Component.DIVISOR:
                ((datapresentationlist)m_track.peek()).setDataObject(new Divisor());
            	addNode();
                break;

			 // Code 401 is literal text or, with a url attribute, a link; data becomes its value
			 // before the shared attributes are copied.
			 case 401:
                ((datapresentationlist)m_track.peek()).setDataObject(CreateTextObject(attributes));
	            ((TextObject)((datapresentationlist)m_track.peek()).getDataObject()).setValue(data);
            	addDataObjectAttributes(((datapresentationlist)m_track.peek()).getDataObject(), attributes);
		        break;

 			// Enumeration codes go to static methods of EnumerationPresentation, and the tree and
 			// cursor are untouched.
 			case 501://Component.ENUMERATION:
				EnumerationPresentation.createNewEnumeration(attributes);
		        break;

			case 502://Component.DISCRETE:
				EnumerationPresentation.addDiscreteValue(attributes, data);
		        break;

			case 503://Component.RANGE:
				EnumerationPresentation.addRangeValue(attributes, data);
		        break;
		}
    }

/**
 * Closes the element opened by startComponent with the same type. Presentation containers pop back
 * to the node holding the presentation. Data containers pop to their own node, call compose on its
 * data object with that node so it can read the children built in its sub chain, then advance to a
 * new sibling; leaves compose and advance without popping. Access elements only pop m_access.
 */
public void endComponent(int type)
{
	switch(type)
	{

		case 101://                 Component.Bar:
	    case 102://                 Component.BUTTON:
             m_track.pop();
	        break;

        case 103://              	Component.RECORDSET:
	 	case 104://                 Component.COLUMN:
    	case 114://                 Component.DESCRIPTION:
	    case 116://                 Component.MULTITEXT:
	    case 117://                 Component.PICTURE:
            break;

   	    case 105://                 Component.RECORDLOOP:
            break;

    	case 106://                 Component.GROUP:
    	case 107://                 Component.IMAGE:
    	case 110://                 Component.PARAMETER:
    	case 112://                 Component.TAB:
			break;

		case 108://                 Component.ITEM:
		case 111://                 Component.TABLE:
		case 115://                 Component.TEXT:
    	    m_track.pop();
		    break;

    	case 109://                 Component.LABEL:
		case 113://                 Component.URL:
		 	m_track.pop();
		    break;

		case 201://                 Component.PROPERTY:
		case 205://              	Component.ASSOCIATION:
    	case 301://                 Component.ADD:
    	case 302://                 Component.DIVIDE:
    	case 303://              	Component.MAX:
    	case 304://               	Component.MIN:
		case 305://              	Component.MULTIPLY:
	    case 307://              	Component.POW:
    	case 308://           	  	Component.SUBTRACT:
		case 309://    	            Component.MANTISSA:
		case 310://                 Component.EXPONENT:
		case 311://                 Component.SUBTRAHEND:
        case 312://                 Component.MINUEND:
        case 313://                 Component.DIRDEND:
        case 314://                 Component.DIVISOR:
			// Popping first leaves on top the node whose data object owns the finished sub chain.
			m_track.pop();
	    	((datapresentationlist)m_track.peek()).getDataObject().compose((datapresentationlist)m_track.peek());
    	    addLeaf();

     		// The association also ends its access context, after its node has composed, in the
     		// reverse of the order used in startComponent.
     		if(type==205)	//say we are leaving target node object tree..
				popAccess();
    		break;

		// Class, query and reference built no node, so only their access context is dropped.
		case 206:
		case 203:
		case 204:
     		//say we are leaving target node object
			popAccess();
			break;
    	case 202://                 Component.METHOD:
		case 306:  //  Component.NUMBER:
		case 401://             	Component.TEXTOBJECT:
			((datapresentationlist)m_track.peek()).getDataObject().compose((datapresentationlist)m_track.peek());
     	    addLeaf();
    		break;

		// Closes the enumeration started by code 501; discrete and range values need no closing
		// step.
		case 501://Component.ENUMERATION:
			EnumerationPresentation.endEnumeration();
			break;

		case 502://Component.DISCRETE:
			break;

		case 503://Component.RANGE:
			break;
	}
}
public String getPresentationOrigin(){
    return this.presOrigin;
}

public void setPresentationOrigin(String inPres){
    this.presOrigin = inPres;
}

public Hashtable getAttributes(){
    return this.m_attributes;
}

/**
 * Stores the caller's table reference itself, so later changes made through it show here.
 */
public void setAttributes(Hashtable inAttrs){
    this.m_attributes = inAttrs;
}


public void setType(int inType){
    this.type = inType;
}
public int getType(){
    return this.type;
}



public void setData(String inData){
    this.data = inData;
}
public String getData(){
    return this.data;
}

}
