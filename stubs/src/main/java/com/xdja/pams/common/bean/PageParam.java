package com.xdja.pams.common.bean;

/**
 * Stand-in for the platform's page parameters: the menu of the page and the grid's page and rows.
 */
public class PageParam {

    private String menuId;

    private String parentId;

    private String page;

    private String rows;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
