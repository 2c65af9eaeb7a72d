/*
 * Describes auto-play: how long to play and which control style to show, built from JSON or a
 * Parcel. fromJson maps a missing or negative time to Int.MAX_VALUE and an unknown control code to
 * DEFAULT. The parcel form stores the enum by name rather than by its numeric key.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.json.JSONHelper
import org.json.JSONObject

/**
 * @property timeInSeconds 자동 재생 시간(초). 설정값이 없을 경우 무제한
 * */
data class AutoPlayConfig(
    val timeInSeconds: Int,
    val controlType: ControlType,
) : Parcelable {
    /**
     * The no-argument form gives the same result as an empty JSON object: Int.MAX_VALUE seconds
     * and DEFAULT controls.
     */
    constructor() : this(Int.MAX_VALUE, ControlType.DEFAULT)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(timeInSeconds)
        // The enum name is written, not its numeric key, and createFromParcel restores it with
        // valueOf.
        out.writeString(controlType.name)
    }

    override fun describeContents() = 0
    companion object : JSONHelper {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoPlayConfig> = Creator()

        fun fromJson(jso: JSONObject?): AutoPlayConfig? {
            jso ?: return null
            return runCatching {
                val optInt = jso.optInt("time", Int.MAX_VALUE)
                // For example, time -5 becomes Int.MAX_VALUE, while time 0 stays 0.
                val timeInSeconds = if (optInt >= 0) optInt else Int.MAX_VALUE
                val controlType = ControlType.parse(jso.optInt("controlType", ControlType.DEFAULT.key))
                AutoPlayConfig(timeInSeconds, controlType)
            }.getOrNull()
        }
    }

    class Creator : Parcelable.Creator<AutoPlayConfig> {
        override fun createFromParcel(parcel: Parcel) = AutoPlayConfig(
            parcel.readInt(),
            ControlType.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int) = arrayOfNulls<AutoPlayConfig>(size)
    }

    enum class ControlType(val key: Int) {
        DEFAULT(1),
        CENTER_VERTICAL_LINE_MET(2),
        ;

        companion object {
            @JvmStatic
            fun parse(key: Int): ControlType {
                // For example, key 2 gives CENTER_VERTICAL_LINE_MET and key 7 falls back to
                // DEFAULT.
                return values().firstOrNull { it.key == key } ?: DEFAULT
            }
        }
    }
}
