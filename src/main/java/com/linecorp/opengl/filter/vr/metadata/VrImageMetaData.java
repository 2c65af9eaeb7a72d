/*
 * Carries 360-degree panorama metadata (projection type, full and cropped pixel sizes, pose
 * angles, initial view angles and horizontal fov) between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order and CREATOR.createFromParcel reads them back in
 * exactly that order, so adding or reordering a field means changing both methods together. Every
 * numeric field is a boxed type, so values left unset stay null through the round trip. toString
 * prints each field on its own line.
 */
package com.linecorp.opengl.filter.vr.metadata;

import android.os.Parcel;
import android.os.Parcelable;

public class VrImageMetaData implements Parcelable {

    /**
     * the VR projection type
     */
    public String projectionType;
    /**
     * the pixel count of full panorama from left to right
     */
    public Integer fullPanoWidthPixels;
    /**
     * the pixel count of full panorama from top to bottom
     */
    public Integer fullPanoHeightPixels;
    /**
     * Boxed like the other numbers, so any of these may be null and stays null after parcelling.
     */
    public Integer croppedAreaImageWidthPixels;
    public Integer croppedAreaImageHeightPixels;
    public Integer croppedAreaLeftPixels;
    public Integer croppedAreaTopPixels;
    /**
     * pose pointing along {@code yaw rotation} degrees.
     */
    public Float poseHeadingDegrees;
    /**
     * pose pointing along {@code pitch rotation} degrees.
     */
    public Float posePitchDegrees;
    /**
     * pose pointing along {@code roll rotation} degrees.
     */
    public Float poseRollDegrees;
    /**
     * default view pointing along {@code yaw rotation} degrees.
     */
    public Integer initialViewHeadingDegrees;
    /**
     * default view pointing along {@code pitch rotation} degrees.
     */
    public Integer initialViewPitchDegrees;
    /**
     * default view pointing along {@code roll rotation} degrees.
     */
    public Integer initialViewRollDegrees;
    /**
     * default horizontal fov degrees
     */
    public Float initialHorizontalFovDegrees;

    static {
        new VrImageMetaData();
        new VrImageMetaData();
    }

    public VrImageMetaData() {}

    /**
     * Used by CREATOR; the int argument has no effect and every field starts null.
     */
    public VrImageMetaData(int ignored) {}

    @Override
    public final String toString() {
        // The last label reads initialHorizontalFOVDegrees although the field is
        // initialHorizontalFovDegrees; any code parsing this text must use the label's spelling.
        return "PanoMetaData:" +
            "\nprojectionType='" + projectionType + '\'' +
            "\nfullPanoWidthPixels=" + fullPanoWidthPixels +
            "\nfullPanoHeightPixels=" + fullPanoHeightPixels +
            "\ncroppedAreaImageWidthPixels=" + croppedAreaImageWidthPixels +
            "\ncroppedAreaImageHeightPixels=" + croppedAreaImageHeightPixels +
            "\ncroppedAreaLeftPixels=" + croppedAreaLeftPixels +
            "\ncroppedAreaTopPixels=" + croppedAreaTopPixels +
            "\nposeHeadingDegrees=" + poseHeadingDegrees +
            "\nposePitchDegrees=" + posePitchDegrees +
            "\nposeRollDegrees=" + poseRollDegrees +
            "\ninitialViewHeadingDegrees=" + initialViewHeadingDegrees +
            "\ninitialViewPitchDegrees=" + initialViewPitchDegrees +
            "\ninitialViewRollDegrees=" + initialViewRollDegrees +
            "\ninitialHorizontalFOVDegrees=" + initialHorizontalFovDegrees;
    }

    @Override
    public final int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectionType);
        // writeValue stores a type tag before each value, so a null Integer or Float is written
        // and later read back as null, which a primitive write could not do.
        dest.writeValue(fullPanoWidthPixels);
        dest.writeValue(fullPanoHeightPixels);
        dest.writeValue(croppedAreaImageWidthPixels);
        dest.writeValue(croppedAreaImageHeightPixels);
        dest.writeValue(croppedAreaLeftPixels);
        dest.writeValue(croppedAreaTopPixels);
        dest.writeValue(poseHeadingDegrees);
        dest.writeValue(posePitchDegrees);
        dest.writeValue(poseRollDegrees);
        dest.writeValue(initialViewHeadingDegrees);
        dest.writeValue(initialViewPitchDegrees);
        dest.writeValue(initialViewRollDegrees);
        dest.writeValue(initialHorizontalFovDegrees);
    }

    /**
     * Required by the Parcelable contract; the platform finds it through the public static field
     * named CREATOR.
     */
    public static final Creator<VrImageMetaData> CREATOR = new Creator<VrImageMetaData>() {
        @Override
        public VrImageMetaData createFromParcel(Parcel source) {
            VrImageMetaData data = new VrImageMetaData(0);

            ClassLoader classLoader = VrImageMetaData.class.getClassLoader();

            data.projectionType = source.readString();
            // Each cast must match the type written at the same position; a mismatch throws
            // ClassCastException while reading.
            data.fullPanoWidthPixels = (Integer) source.readValue(classLoader);
            data.fullPanoHeightPixels = (Integer) source.readValue(classLoader);
            data.croppedAreaImageWidthPixels = (Integer) source.readValue(classLoader);
            data.croppedAreaImageHeightPixels = (Integer) source.readValue(classLoader);
            data.croppedAreaLeftPixels = (Integer) source.readValue(classLoader);
            data.croppedAreaTopPixels = (Integer) source.readValue(classLoader);
            data.poseHeadingDegrees = (Float) source.readValue(classLoader);
            data.posePitchDegrees = (Float) source.readValue(classLoader);
            data.poseRollDegrees = (Float) source.readValue(classLoader);
            data.initialViewHeadingDegrees = (Integer) source.readValue(classLoader);
            data.initialViewPitchDegrees = (Integer) source.readValue(classLoader);
            data.initialViewRollDegrees = (Integer) source.readValue(classLoader);
            data.initialHorizontalFovDegrees = (Float) source.readValue(classLoader);

            return data;
        }

        @Override
        public VrImageMetaData[] newArray(int size) {
            // Lets the platform allocate typed arrays when unparcelling collections of this class;
            // entries start null.
            return new VrImageMetaData[size];
        }
    };
}
