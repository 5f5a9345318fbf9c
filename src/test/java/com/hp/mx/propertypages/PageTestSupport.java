package com.hp.mx.propertypages;

import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.propertypages.Connection.XMLTargetNode;
import com.hp.mx.propertypages.Presentation.Presentation;
import com.hp.mx.propertypages.mxManager.mxPageManager;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Test helpers: what the servlet container hands the pages (a servlet context, a request and a
 * JspWriter), and the stand-ins' data folder.
 */
public class PageTestSupport {

   /** The folder of the tests' own stand-in data: registry, settings and CIMOM repositories. */
   public static final String STUBS_DIR = "src/test/resources/stubs";

   public static void useTestStubs() {
      System.setProperty("mx.stubs.dir", STUBS_DIR);
   }

   /** A servlet context whose "data" folder is the given directory. */
   public static ServletContext context(final String dataDir) {
      return (ServletContext)Proxy.newProxyInstance(PageTestSupport.class.getClassLoader(),
         new Class[] { ServletContext.class }, (proxy, method, args) -> {
            if (method.getName().equals("getRealPath"))
               return new File(dataDir).getAbsolutePath();
            return null;
         });
   }

   /** A request with the given parameters, in pairs of name and value, and the English locale. */
   public static HttpServletRequest request(String... nameValues) {
      return request(Locale.ENGLISH, nameValues);
   }

   /** A request with the given locale and parameters, in pairs of name and value. */
   public static HttpServletRequest request(final Locale locale, String... nameValues) {
      final Hashtable params = new Hashtable();
      for (int i = 0; i + 1 < nameValues.length; i += 2)
         params.put(nameValues[i], nameValues[i + 1]);
      return (HttpServletRequest)Proxy.newProxyInstance(PageTestSupport.class.getClassLoader(),
         new Class[] { HttpServletRequest.class }, (proxy, method, args) -> {
            switch (method.getName()) {
               case "getParameter": return params.get(args[0]);
               case "getLocale": return locale;
               case "getRequestURI": return "/pageManager/jsp/propertypages.jsp";
               default: return null;
            }
         });
   }

   /**
    * A page manager reading the CDL files below the given data folder, against the repository of
    * the given host.
    */
   public static mxPageManager manager(String dataDir, String host) {
      useTestStubs();
      MxLoginBean loginBean = new MxLoginBean();
      loginBean.setLocale(request());
      mxPageManager manager = new mxPageManager();
      manager.setLoginBean(loginBean);
      manager.setServletContext(context(dataDir));
      manager.setTargetNode(node(host));
      return manager;
   }

   /** The managed system of the given host, with the tests' credentials. */
   public static XMLTargetNode node(String host) {
      XMLTargetNode node = new XMLTargetNode();
      node.setTargetName(host);
      node.setIPAddress(host);
      node.setProxy("");
      node.setPort(5989);
      node.setUsername("tester");
      node.setPassword("secret");
      return node;
   }

   /** The HTML that the given presentations render, one after the other. */
   public static String render(Vector presentations) throws IOException {
      StringJspWriter out = new StringJspWriter();
      for (int i = 0; i < presentations.size(); i++)
         ((Presentation)presentations.elementAt(i)).render(out);
      return out.toString();
   }

   /** A JspWriter that keeps what is written; toString gives it. */
   public static class StringJspWriter extends JspWriter {
      private final StringWriter out = new StringWriter();

      public StringJspWriter() { super(0, false); }
      public String toString() { return out.toString(); }
      public void write(char[] buf, int off, int len) { out.write(buf, off, len); }
      public void newLine() { out.write("\n"); }
      public void print(boolean b) { out.write(String.valueOf(b)); }
      public void print(char c) { out.write(String.valueOf(c)); }
      public void print(int i) { out.write(String.valueOf(i)); }
      public void print(long l) { out.write(String.valueOf(l)); }
      public void print(float f) { out.write(String.valueOf(f)); }
      public void print(double d) { out.write(String.valueOf(d)); }
      public void print(char[] s) { out.write(String.valueOf(s)); }
      public void print(String s) { out.write(String.valueOf(s)); }
      public void print(Object o) { out.write(String.valueOf(o)); }
      public void println() { newLine(); }
      public void println(boolean b) { print(b); newLine(); }
      public void println(char c) { print(c); newLine(); }
      public void println(int i) { print(i); newLine(); }
      public void println(long l) { print(l); newLine(); }
      public void println(float f) { print(f); newLine(); }
      public void println(double d) { print(d); newLine(); }
      public void println(char[] s) { print(s); newLine(); }
      public void println(String s) { print(s); newLine(); }
      public void println(Object o) { print(o); newLine(); }
      public void clear() { }
      public void clearBuffer() { }
      public void flush() { }
      public void close() { }
      public int getRemaining() { return 0; }
   }
}
