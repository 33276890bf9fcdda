// Stand-in for ShareSDK (not served): a share target, named by its NAME constant.
package cn.sharesdk.framework;

public abstract class Platform {
    public abstract String getName();
}
