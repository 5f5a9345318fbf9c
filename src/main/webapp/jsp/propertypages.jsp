<%@ page import="com.hp.mx.html.core.MxHtmlUtil,com.hp.mx.propertypages.logger.logger,com.hp.mx.propertypages.mxManager.SyncBean" %>
<%!
   // The project's logger is configured once, when this page is loaded: the log goes to the build
   // folder, the messages of its codes come from ./hpwebadmin/lib/propertypages.tags.
   static {
      logger.createLogFile(new java.io.File("target", "propertypages.log").getPath());
      logger.setTagFile("propertypages.tags");
   }
%>
<%
   // The beans in the session belong to one system: the pages of another system start anew.
   String guid = request.getParameter("guid");
   if (guid != null && !guid.equals(session.getAttribute("guid"))) {
      if (session.getAttribute("syncBean") != null)
         ((SyncBean)session.getAttribute("syncBean")).closeWBEMHandles();
      String[] names = { "loginBean", "pageManager", "syncBean", "tabModel", "timeStamp" };
      for (int i = 0; i < names.length; i++)
         session.removeAttribute(names[i]);
      session.setAttribute("guid", guid);
   }
%>
<%@ include file="/WEB-INF/session.jspf" %>
<%
   String system = request.getParameter("system");
   String dnsName = request.getParameter("dnsname");
   String selection = request.getParameter("selection");
   // The date string that invalidates the caches; pages opened without one are a new start.
   String timeStamp = request.getParameter("timeStamp");
   if (timeStamp == null)
      timeStamp = String.valueOf(System.currentTimeMillis());
%>
<html>
<head><title><%= MxHtmlUtil.encodeHtmlEntities(system) %></title></head>
<body>
<%
   if (session.getAttribute("timeStamp") != null && !timeStamp.equals(session.getAttribute("timeStamp"))
       && syncBean.getTabs() != null)
      syncBean.flushCache();
   session.setAttribute("timeStamp", timeStamp);

   loginBean.setLocale(request);
   pageManager.setLoginBean(loginBean);
   // Without a usable system, tabSetup writes the error itself and gives no tabs.
   syncBean.tabSetup(loginBean, pageManager, request, system, dnsName, guid, selection, application, rb, out);
   Vector tabs = syncBean.getTabs();
   if (tabs != null && tabs.size() > 0) {
      if (selection == null) {
         selection = (String)tabs.elementAt(0);
         syncBean.setTab(selection);
      }
      tabModel.load(rb, tabs, dnsName, system, guid, timeStamp, request);
      out.println(tabModel.toHtml(selection));
      syncBean.tabStartup(selection, timeStamp, loginBean, pageManager, rb, out);
   }
%>
<p><a class="link" href="close.jsp"><%= rb.getString("close") %></a></p>
</body>
</html>
