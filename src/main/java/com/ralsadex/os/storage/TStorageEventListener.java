package com.ralsadex.os.storage;

/**
 * Used for receiving notifications when the state of storage has changed.
 */
public abstract class TStorageEventListener {

	/**
	 * The constructor throws RuntimeException, so no subclass of this listener can be
	 * instantiated.
	 */
	public TStorageEventListener() {
		throw new RuntimeException("stub");
	}

	public void onUsbMassStorageConnectionChanged(boolean connected) {
		throw new RuntimeException("stub");
	}

	public void onStorageStateChanged(String path, String oldState,
			String newState) {
		throw new RuntimeException("stub");
	}

}
