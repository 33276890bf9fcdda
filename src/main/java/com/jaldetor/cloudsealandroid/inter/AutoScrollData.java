package com.jaldetor.cloudsealandroid.inter;

/**
 * Supplies the two lines an auto-scrolling text list shows for each item.
 */
public interface AutoScrollData<T> {

    CharSequence getTextTitle(T data);

    CharSequence getTextInfo(T data);
}
