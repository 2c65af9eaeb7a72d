/*
 * Declares a Binder interface with progress and failure notifications plus queries for a state
 * code and a result map.
 */
package com.linecorp.multimedia.transcoding;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.HashMap;

public interface IVideoTranscodingServiceCallback extends IInterface {
	
	@SuppressWarnings( "rawtypes" )
	public HashMap getResultMap() throws RemoteException;
	
	public void onProgress( int progress ) throws RemoteException;
	
	public void onFailure( int errorCode, String message ) throws RemoteException;
	
	public int getState() throws RemoteException;
}
