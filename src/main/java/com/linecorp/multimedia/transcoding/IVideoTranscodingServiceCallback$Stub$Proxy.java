/*
 * Client-side Binder proxy that packs IVideoTranscodingServiceCallback calls into Parcels and
 * sends them to the remote object by transaction code. Each call writes the interface token first.
 * getState (3) and getResultMap (4) wait for a reply and rethrow any remote exception before
 * reading it. onProgress (1) and onFailure (2) are one-way. The constructor leaves remote null, so
 * it must be set before any call.
 */
package com.linecorp.multimedia.transcoding;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;

class IVideoTranscodingServiceCallback$Stub$Proxy
  implements IVideoTranscodingServiceCallback
{
  public IBinder remote;

  public IVideoTranscodingServiceCallback$Stub$Proxy()
  {
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  @Override
  public final HashMap getResultMap() throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.linecorp.multimedia.transcoding.IVideoTranscodingServiceCallback");
      this.remote.transact(4, data, reply, 0);
      reply.readException();
      // This class's class loader is passed so that values in the map whose classes belong to the
      // app can be unparceled.
      return reply.readHashMap(getClass().getClassLoader());
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public final int getState() throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    int result = 0;
    try {
      data.writeInterfaceToken("com.linecorp.multimedia.transcoding.IVideoTranscodingServiceCallback");
      this.remote.transact(3, data, reply, 0);
      reply.readException();
      result = reply.readInt();
      return result;
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public final void onProgress(int progress) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.linecorp.multimedia.transcoding.IVideoTranscodingServiceCallback");
      data.writeInt(progress);
      // Flag 1 makes the transaction one-way: no reply parcel is given, and the call returns
      // without waiting for the remote side.
      this.remote.transact(1, data, null, 1);
    } finally {
      data.recycle();
    }
  }

  @Override
  public final void onFailure(int errorCode, String message) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.linecorp.multimedia.transcoding.IVideoTranscodingServiceCallback");
      data.writeInt(errorCode);
      data.writeString(message);
      this.remote.transact(2, data, null, 1);
    } finally {
      data.recycle();
    }
  }
}
