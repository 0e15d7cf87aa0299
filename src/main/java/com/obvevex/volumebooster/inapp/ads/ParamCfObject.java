package com.obvevex.volumebooster.inapp.ads;

/**
 * Pairs a class name with its ad param. In SDKApp className holds full class names, e.g.
 * BoosterActivity with "ads_splash_1".
 */
public class ParamCfObject {

    private String className;
    private String param;

    public ParamCfObject(String className, String param) {
        this.className = className;
        this.param = param;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
