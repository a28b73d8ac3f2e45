package com.xdja.pams.bims.control;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.util.HtmlUtils;

import com.xdja.pams.bims.entity.Person;

/**
 * Stand-in for the platform's group page: the group member page, which AccreditControler forwards
 * to, lists the persons of the "personList" request attribute as a plain HTML table.
 */
@Controller
public class GroupManageControler {

    @SuppressWarnings("unchecked")
    @RequestMapping("/bims/GroupManageControler/toGroupMemberNew.do")
    public void toGroupMemberNew(HttpServletRequest request, HttpServletResponse response) throws IOException {
        List<Person> persons = (List<Person>) request.getAttribute("personList");
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><body><table><tr><th>id</th><th>code</th><th>name</th><th>flag</th></tr>");
        for (Person person : persons) {
            out.println("<tr><td>" + HtmlUtils.htmlEscape(String.valueOf(person.getId())) + "</td><td>"
                    + HtmlUtils.htmlEscape(String.valueOf(person.getCode())) + "</td><td>"
                    + HtmlUtils.htmlEscape(String.valueOf(person.getName())) + "</td><td>"
                    + HtmlUtils.htmlEscape(String.valueOf(person.getFlag())) + "</td></tr>");
        }
        out.println("</table></body></html>");
    }
}
