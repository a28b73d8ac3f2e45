<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>exception</title></head>
<body>
<p>exceptionId: <c:out value="${exceptionBean.exceptionId}"/></p>
<p>exceptionDetail: <c:out value="${exceptionBean.exceptionDetail}"/></p>
<table>
<tr><th>solution</th><th>solveState</th><th>solutionUserName</th></tr>
<c:forEach items="${exceptionBean.solutions}" var="s">
<tr><td><c:out value="${s.solution}"/></td><td><c:out value="${s.solveState}"/></td><td><c:out value="${s.solutionUserName}"/></td></tr>
</c:forEach>
</table>
</body>
</html>
