/*
 * Declares a Parcelable description of one storage volume: a ten-argument constructor supplies
 * identity, kind flags, MTP reserve, mass-storage permission, size cap and owning user, and one
 * getter reads each back. The constructor, every getter, getDescription and both Parcelable
 * methods throw RuntimeException, so no instance is built or read here.
 */
package com.ralsadex.os.storage;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import java.io.File;

/**
 * Representation of a storage volume
 */
public class TStorageVolume implements Parcelable {
	public static final Parcelable.Creator<TStorageVolume> CREATOR = null;

	/**
	 * Parameter order runs identity first (storage id, path, description resource), then the
	 * primary, removable and emulated flags, then MTP reserve, mass-storage permission, maximum
	 * file size and owner.
	 */
	public TStorageVolume(int storageId, File pathFile, int descriptionId,
			boolean primary, boolean removable, boolean emulated,
			int mtpReserveSpace, boolean allowMassStorage, long maxFileSize,
			UserHandle owner) {
		throw new RuntimeException("stub");
	}

	public String getDescription(Context context) {
		throw new RuntimeException("stub");
	}

	public int getStorageId() {
		throw new RuntimeException("stub");
	}

	public String getPath() {
		throw new RuntimeException("stub");
	}

	public int getDescriptionId() {
		throw new RuntimeException("stub");
	}

	public boolean isPrimary() {
		throw new RuntimeException("stub");
	}

	public boolean isRemovable() {
		throw new RuntimeException("stub");
	}

	public boolean isEmulated() {
		throw new RuntimeException("stub");
	}

	public boolean allowMassStorage() {
		throw new RuntimeException("stub");
	}

	public long getMaxFileSize() {
		throw new RuntimeException("stub");
	}

	public File getPathFile() {
		throw new RuntimeException("stub");
	}

	public UserHandle getOwner() {
		throw new RuntimeException("stub");
	}

	public int getMtpReserveSpace() {
		throw new RuntimeException("stub");
	}

	@Override
	public int describeContents() {
		throw new RuntimeException("stub");
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		throw new RuntimeException("stub");
	}
}
