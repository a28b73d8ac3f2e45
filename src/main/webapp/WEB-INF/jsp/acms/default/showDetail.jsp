<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>comment</title></head>
<body>
<p>faqId: <c:out value="${comment.faqId}"/></p>
<p>appName: <c:out value="${comment.appName}"/></p>
<p>faqContent: <c:out value="${comment.faqContent}"/></p>
<p>creatorName: <c:out value="${comment.creatorName}"/></p>
<p>createDate: <c:out value="${comment.createDate}"/></p>
</body>
</html>
