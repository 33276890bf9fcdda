// Stand-in for IndexBar (mcxtzhang, not served): what a row tells a hover-header decoration: whether it shows one, and its group tag.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
