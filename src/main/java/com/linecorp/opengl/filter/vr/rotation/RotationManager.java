package com.linecorp.opengl.filter.vr.rotation;

import com.linecorp.opengl.transform.Transform;

/**
 * A Transform whose matrix comes from a base rotation of type T, an offset, a uniform scale and a
 * Z translation. getMatrix and commit come from Transform.
 */
public interface RotationManager<T> extends Transform {

    /**
     * add offset to base rotation
     * @param x in radian
     * @param y in radian
     */
    void setOffset(float x, float y);

    /**
     * set base rotation
     */
    void setBaseRotation(T baseRotation);

    /**
     * set the scale to the transformed matrix result
     */
    void setScale(float scale);

    /**
     * set translation z to the transformed matrix result
     */
    void setTranslationZ(float z);

    /**
     * get the offset y in radian
     */
    float getOffsetY();

    /**
     * get the offset x in radian
     */
    float getOffsetX();
}
