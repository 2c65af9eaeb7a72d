/*
 * Carries a crash report's throwable, log object, numeric code, tag and message across an Android
 * Parcel. writeToParcel writes the fields in a fixed order (throwable, log, code, tag, message)
 * and CREATOR reads them back in that same order, so the two must always be changed together. The
 * no-argument constructor starts the code at -1, and setAlertCode replaces it with a platform
 * drawable id.
 */
package com.naver.nelo.sdk.android.crash;

import android.os.Parcel;
import android.os.Parcelable;

import com.naver.nelo.sdk.android.log.Log;

public class BrokenInfo implements Parcelable {
    public Throwable throwable;
    public Log log;
    public int code;
    public String tag;
    public String message;

    /**
     * A fresh instance reports code -1 until setAlertCode runs or the parcel creator overwrites
     * it.
     */
    public BrokenInfo() {
        code = -1;
    }

    // Leaves the code at its default; used by the parcel creator.
    public BrokenInfo(int unused) {}

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public final int describeContents() {
        return 0;
    }


    public final String getTag() {
        return tag;
    }


    public final Log getLog() {
        return log;
    }

    /**
     * The code then holds the resource id of the platform alert icon, not a count or status
     * number.
     */
    public final void setAlertCode() {
        this.code = android.R.drawable.ic_dialog_alert;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setLog(Log logger) {
        this.log = logger;
    }

    public final void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }


    public static final Parcelable.Creator<BrokenInfo> CREATOR = new Parcelable.Creator<BrokenInfo>() {

        @Override
        public final BrokenInfo[] newArray(int size) {
            return new BrokenInfo[size];
        }

        @Override
        public final BrokenInfo createFromParcel(Parcel source) {
            // Reading must mirror writeToParcel exactly; the int read here replaces the -1 set by
            // the constructor.
            BrokenInfo i = new BrokenInfo();

            i.setThrowable((Throwable) source.readSerializable());
            i.setLog((Log) source.readSerializable());
            i.code = source.readInt();
            i.setTag(source.readString());
            i.setMessage(source.readString());

            return i;
        }
    };

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Throwable and Log go through Java serialization, so both must be serializable types for
        // the parcel to round-trip.
        dest.writeSerializable(throwable);
        dest.writeSerializable(log);
        dest.writeInt(code);
        dest.writeString(tag);
        dest.writeString(message);
    }
}
