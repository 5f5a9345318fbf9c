<%@ include file="/WEB-INF/session.jspf" %>
<html>
<body>
<%
   String tab = request.getParameter("selection");
   // A session without a system (it has ended) can only be told to start again.
   if (syncBean.getTabs() == null)
      syncBean.tabErrorProcessing("timeout", rb, out);
   else {
      syncBean.masterStartup(application, request, tab, pageManager);
      syncBean.masterRender(tab, request.getParameter("timeStamp"), pageManager, rb, out);
   }
%>
</body>
</html>
