/*
 * Placeholder presentation that only stores an element name. Rendering writes a single space, and
 * compose ignores its list.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.propertypages.utility.datapresentationlist;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

public class ConditionalPresentation extends Presentation {

  public String sElement;

  public void setElement(String element) {
    sElement = element;
  }

  public void render(JspWriter out) throws IOException {
    out.print(" ");
  }

  public void compose(datapresentationlist value) {}
}
