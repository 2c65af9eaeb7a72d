/*
 * Lets a Surface be sent through a Parcel. writeToParcel writes the surface as a Parcelable, and
 * CREATOR builds an empty container, then assigns the surface it reads back.
 */
package com.linecorp.multimedia.transcoding;

import android.graphics.SurfaceTexture;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;

public class SurfaceContainer implements Parcelable {
    public Surface surface;

    public SurfaceContainer() {
        // The default constructor backs the surface with a new SurfaceTexture created on texture
        // name 0.
        surface = new Surface( new SurfaceTexture( 0 ) );
    }

    // Creates a container without a surface; the surface is assigned afterwards.
    public SurfaceContainer( int ignored ) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeParcelable( surface, flags );
    }

    public static final Parcelable.Creator<SurfaceContainer> CREATOR = new Parcelable.Creator<SurfaceContainer>() {
        @Override
        public SurfaceContainer createFromParcel( Parcel in ) {
            SurfaceContainer container = new SurfaceContainer( 0 );
            // Surface's own class loader is passed so readParcelable can find its creator.
            container.surface = ( Surface ) in.readParcelable( Surface.class.getClassLoader() );
            return container;
        }

        @Override
        public SurfaceContainer[] newArray( int size ) {
            return new SurfaceContainer[size];
        }
    };

}
