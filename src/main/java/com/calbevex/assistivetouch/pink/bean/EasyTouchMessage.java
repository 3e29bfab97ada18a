package com.calbevex.assistivetouch.pink.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A captured app notification, sent to the service as a Parcelable extra. Two messages with the
 * same id are equal, so a copy received later removes the listed one.
 */
public final class EasyTouchMessage implements Parcelable {

	public String id;
	public String packageName;
	public String appName;
	public Bitmap icon;

	public EasyTouchMessage() {
	}

	EasyTouchMessage(Parcel in) {
		id = in.readString();
		packageName = in.readString();
		appName = in.readString();
		icon = in.readParcelable(Bitmap.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(packageName);
		dest.writeString(appName);
		dest.writeParcelable(icon, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EasyTouchMessage && id != null && id.equals(((EasyTouchMessage) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	public static final Parcelable.Creator<EasyTouchMessage> CREATOR = new Parcelable.Creator<EasyTouchMessage>() {
		public EasyTouchMessage createFromParcel(Parcel in) {
			return new EasyTouchMessage(in);
		}

		public EasyTouchMessage[] newArray(int size) {
			return new EasyTouchMessage[size];
		}
	};
}
