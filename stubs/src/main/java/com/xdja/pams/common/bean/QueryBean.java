package com.xdja.pams.common.bean;

/**
 * Stand-in for the platform's base of query beans: the page and rows of a paged list.
 */
public class QueryBean {

    protected String page;

    protected String rows;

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
