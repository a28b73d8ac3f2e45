package com.xdja.pams.common.basecontroler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.web.bind.annotation.ModelAttribute;

import com.xdja.pams.bims.entity.Person;
import com.xdja.pams.scms.util.Strings;

/**
 * Stand-in for the platform's base controller: the signed-in operator of the session, the
 * operator's departments, and the menu a page belongs to. The menus are read from
 * menus.properties: menuId.code, menuId.name and menuId.page (the view of the menu).
 */
public abstract class BaseControler {

    private static final Properties MENUS = loadMenus();

    protected Operator operator;

    protected Person person;

    protected String menuCode;

    protected String menuName;

    protected String menuLinkPage;

    /**
     * Reads the operator and person from the session; runs before every handler.
     */
    @ModelAttribute
    public void setOperator(HttpServletRequest request) {
        operator = (Operator) request.getSession().getAttribute(Operator.SESSION_KEY);
        person = operator == null ? null : operator.getPerson();
    }

    /**
     * The codes of the departments the operator controls: here the operator's own department.
     */
    public String getControlDeps(HttpServletRequest request) {
        return person.getDepartment().getCode();
    }

    /**
     * The root of the operator's department tree: here the operator's own department.
     */
    public String getRootId(HttpServletRequest request) {
        return person.getDepartment().getCode();
    }

    /**
     * Sets the menu's code, name and link page, and puts them in the request for the page; an
     * empty or unknown menuId throws.
     */
    public void setMenuInfo(HttpServletRequest request, String menuId, String parentId) throws Exception {
        if (Strings.isEmpty(menuId) || MENUS.getProperty(menuId + ".code") == null) {
            throw new Exception("unknown menu: " + menuId);
        }
        menuCode = MENUS.getProperty(menuId + ".code");
        menuName = MENUS.getProperty(menuId + ".name");
        menuLinkPage = MENUS.getProperty(menuId + ".page");
        request.setAttribute("menuCode", menuCode);
        request.setAttribute("menuName", menuName);
    }

    private static Properties loadMenus() {
        try {
            return PropertiesLoaderUtils.loadProperties(new EncodedResource(new ClassPathResource("menus.properties"), "UTF-8"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
