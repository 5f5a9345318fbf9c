<%@ include file="/WEB-INF/session.jspf" %>
<html>
<body>
<%
   String tab = request.getParameter("selection");
   // A session without a system (it has ended) can only be told to start again.
   if (syncBean.getTabs() == null)
      syncBean.tabErrorProcessing("timeout", rb, out);
   else {
      syncBean.slaveStartup(application, request, tab, pageManager, rb, out);
      syncBean.slaveRender(tab, pageManager, request, rb, out);
   }
%>
</body>
</html>
