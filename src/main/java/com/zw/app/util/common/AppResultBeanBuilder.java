/*
 * Fluent builder for AppResultBean: each setter writes straight into one bean made in the
 * constructor and returns the builder so calls can be chained.
 */
package com.zw.app.util.common;

public class AppResultBeanBuilder {
    private final AppResultBean appResultBean;

    public AppResultBeanBuilder() {
        appResultBean = new AppResultBean();
    }

    public AppResultBeanBuilder statusCode(Integer statusCode) {
        appResultBean.setStatusCode(statusCode);
        return this;
    }

    public AppResultBeanBuilder msg(String msg) {
        appResultBean.setMsg(msg);
        return this;
    }

    public AppResultBeanBuilder exceptionDetailMsg(String exceptionDetailMsg) {
        appResultBean.setExceptionDetailMsg(exceptionDetailMsg);
        return this;
    }

    public AppResultBeanBuilder data(Object data) {
        appResultBean.setObj(data);
        return this;
    }

    /**
     * Returns that same bean, not a copy, so calling a setter after build still changes the result
     * already returned.
     */
    public AppResultBean build() {
        return appResultBean;
    }
}
