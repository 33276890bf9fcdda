/*
 * Carries rspcode, rspinfo and a nested department list across Android Parcels: writeToParcel
 * writes the three fields in the order int, String, list, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must change together.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ParcelableBean implements Parcelable{

    public int rspcode;
    public String rspinfo;
    public List<List<String>> arrDepartment;

    public ParcelableBean() {
    }

    protected ParcelableBean(Parcel in) {
        rspcode = in.readInt();
        rspinfo = in.readString();
        arrDepartment = new ArrayList<>();
        // Because arrDepartment always starts as a fresh ArrayList, a null list on the writing
        // side arrives here as an empty list rather than null.
        in.readList(arrDepartment, List.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(rspcode);
        parcel.writeString(rspinfo);
        parcel.writeList(arrDepartment);
    }

    public static final Creator<ParcelableBean> CREATOR = new Creator<ParcelableBean>() {
        @Override
        public ParcelableBean createFromParcel(Parcel parcel) {
            return new ParcelableBean(parcel);
        }

        @Override
        public ParcelableBean[] newArray(int i) {
            return new ParcelableBean[i];
        }
    };
}
