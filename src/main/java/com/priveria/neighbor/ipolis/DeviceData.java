/*
 * Holds the connection settings for one camera stream (model type, protocol, host, HTTP and RTSP
 * ports, channel, profile, user id and password) and flattens them into an Android Parcel so they
 * can be passed between components. writeToParcel and CREATOR must handle the fields in the same
 * fixed order.
 */
package com.priveria.neighbor.ipolis;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceData implements Parcelable {

    public int     modelType;
    
    public int     protocol;
    
    public String  host;
    
    public int     httpPort;
    
    public int     rtspPort;
    
    public int     channel;
    
    public String  profile;
    
    public String  id;
    
    public String  password;
    
    /**
     * Copies each argument into its public field unchanged. Nothing is checked, so null strings
     * and any port or channel number are accepted.
     */
    public DeviceData(
            int modelType,
            int protocol,
            String host,
            int httpPort,
            int rtspPort,
            int channel,
            String profile,
            String id,
            String password) {
        this.modelType = modelType;
        this.protocol = protocol;
        this.host = host;
        this.httpPort = httpPort;
        this.rtspPort = rtspPort;
        this.channel = channel;
        this.profile = profile;
        this.id = id;
        this.password = password;
    }

    public static final Parcelable.Creator<DeviceData> CREATOR = new Parcelable.Creator<DeviceData>() {

        @Override
        public DeviceData createFromParcel(Parcel source) {
            // Reads mirror writeToParcel one for one: three ints, then host, then three ints, then
            // three strings. Reordering either side would shift values, for example putting
            // rtspPort into httpPort.
            int modelType = source.readInt();
            int protocol = source.readInt();
            String host = source.readString();
            int httpPort= source.readInt();
            int rtspPort = source.readInt();
            int channel = source.readInt();
            String profile = source.readString();
            String id = source.readString();
            String password = source.readString();

            return new DeviceData(
                    modelType,
                    protocol,
                    host,
                    httpPort,
                    rtspPort,
                    channel,
                    profile,
                    id,
                    password);
        }

        @Override
        public DeviceData[] newArray(int size) {
            return new DeviceData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(modelType);
        dest.writeInt(protocol);
        dest.writeString(host);
        dest.writeInt(httpPort);
        dest.writeInt(rtspPort);
        dest.writeInt(channel);
        dest.writeString(profile);
        dest.writeString(id);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special content flags are reported.
        return 0;
    }
}
