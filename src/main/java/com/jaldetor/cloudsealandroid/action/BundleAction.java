/*
 * Gives any implementer typed reads from the Bundle that getBundle() returns, and tolerates a null
 * bundle. Each getter calls getBundle() anew. When it is null, primitive getters fall back to the
 * given default and object getters return null. Otherwise each getter delegates to the matching
 * Bundle getter, which also returns the default when the key is missing.
 */
package com.jaldetor.cloudsealandroid.action;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bundle Action：主要用于通过 Bundle 取值
 */
public interface BundleAction {

    /**
     * 获取参数
     *
     * @return Arguments
     */
    @Nullable
    Bundle getBundle();

    /**
     * 从参数中获取 int 值
     */
    default int getInt(String key) {
        // Delegates with 0 as the default, so a missing key and a stored 0 read the same.
        return getInt(key, 0);
    }
    default int getInt(String key, int defaultValue) {
        return getBundle() != null ? getBundle().getInt(key, defaultValue) : defaultValue;
    }

    /**
     * 从参数中获取 long 值
     */
    default long getLong(String key) {
        return getLong(key, 0);
    }
    default long getLong(String key, int defaultValue) {
        // The int default is widened to long, so getLong("id", 5) on a missing key yields 5L; the
        // float and double getters below widen their defaults the same way.
        return getBundle() == null ? defaultValue : getBundle().getLong(key, defaultValue);
    }

    /**
     * 从参数中获取 float 值
     */
    default float getFloat(String key) {
        return getFloat(key, 0);
    }
    default float getFloat(String key, int defaultValue) {
        return getBundle() == null ? defaultValue : getBundle().getFloat(key, defaultValue);
    }

    /**
     * 从参数中获取 double 值
     */
    default double getDouble(String key) {
        return getDouble(key, 0);
    }
    default double getDouble(String key, int defaultValue) {
        return getBundle() == null ? defaultValue : getBundle().getDouble(key, defaultValue);
    }

    /**
     * 从参数中获取 boolean 值
     */
    default boolean getBoolean(String key) {
        return getBoolean(key, false);
    }
    default boolean getBoolean(String key, boolean defaultValue) {
        return getBundle() != null ? getBundle().getBoolean(key, defaultValue) : defaultValue;
    }

    /**
     * 从参数中获取 String 值
     */
    @Nullable
    default String getString(String key) {
        // There is no default variant here: a null bundle and a missing key both give null.
        return getBundle() == null ? null : getBundle().getString(key);
    }

    /**
     * 从参数中获取 Parcelable 值
     */
    @Nullable
    default <P extends Parcelable> P getParcelable(String key) {
        return getBundle() == null ? null : getBundle().getParcelable(key);
    }

    /**
     * 从参数中获取 Serializable 值
     */
    @SuppressWarnings("unchecked")
    @Nullable
    default <S extends Serializable> S getSerializable(String key) {
        // The cast is unchecked, so a stored value of another type fails with ClassCastException
        // where the caller assigns the result, not here.
        return getBundle() == null ? null : (S) getBundle().getSerializable(key);
    }

    /**
     * 从参数中获取 ArrayList<String> 值
     */
    @Nullable
    default ArrayList<String> getStringArrayList(String key) {
        return getBundle() == null ? null : getBundle().getStringArrayList(key);
    }

    /**
     * 从参数中获取 ArrayList<Integer> 值
     */
    @Nullable
    default ArrayList<Integer> getIntegerArrayList(String key) {
        return getBundle() == null ? null : getBundle().getIntegerArrayList(key);
    }
}
