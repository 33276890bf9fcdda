// Stand-in for XPopup 2.x (not served): callback of the list popups with the tapped position and text.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
