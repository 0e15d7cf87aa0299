package com.obvevex.volumebooster.inapp.ads;

/**
 * Pairs a class name with its ad param. In SDKApp packageName holds full class names, e.g.
 * BoosterActivity with "ads_splash_1".
 */
public class ParamCfObject {

    private String packageName;
    private String paramCf;

    public ParamCfObject(String packageName, String paramCf) {
        this.packageName = packageName;
        this.paramCf = paramCf;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getParamCf() {
        return paramCf;
    }

    public void setParamCf(String paramCf) {
        this.paramCf = paramCf;
    }
}
