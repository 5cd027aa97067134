/*
 * Holds one video encoding profile as a mutable bean: its number, name, codec, whether it is a
 * default or user profile, resolution as both an index and text, frame rate, compression, bit rate
 * and rate control mode. No setter checks its argument, so any value is stored exactly as given,
 * including a null name or an out-of-range code.
 */
package com.samsung.priveria.ipolis.information;

public final class ProfileData
{
    /**
     * The two tables number codecs differently. CODEC_* puts MPEG4 at 1 and H.264 at 2, while
     * ENCODING_TYPE_* swaps them, so a stored value must be read with the table it came from.
     */
    public static final int CODEC_MJPEG = 0;
    public static final int CODEC_MPEG4 = 1;
    public static final int CODEC_H264  = 2;
    
    public static final int ENCODING_TYPE_H264  = 1;
    public static final int ENCODING_TYPE_MPEG4 = 2;
    public static final int ENCODING_TYPE_MJPEG = 0;
    
    /**
     * These are the values for bitControl: constant or variable bit rate.
     */
    public static final int BIT_CONTROL_CBR  = 0;
    public static final int BIT_CONTROL_VBR  = 1;
    
    private int      profileNumber;
    private String   profileName;
    /**
     * This field uses the ENCODING_TYPE_* numbering, not CODEC_*.
     */
    private int      encodingType;     // 0:MJPEG, 1:H.264, 2:Mpeg4
    private boolean  isDefaultProfile; // TRUE:Default Profile, FALSE:User Profile
    /**
     * resolutionIndex and resolution are set separately, and nothing here keeps them consistent
     * with each other.
     */
    private int      resolutionIndex;
    private String   resolution;
    private int      frate;            // frame/sec
    private int      compression;
    private int      bitrate;
    private int      bitControl;       // 0:CBR, 1:VBR

    public int getProfileNumber()
    {
    	return profileNumber;
    }
    
    public String getProfileName()
    {
    	return profileName;
    }
    
    public int getEncodingType()
    {
    	return encodingType;
    }
    
    public boolean getDefaultProfile()
    {
    	return isDefaultProfile;
    }
    
    public int getResolutionIndex()
    {
    	return resolutionIndex;
    }
    
    public String getResolution()
    {
    	return resolution;
    }
    
    public int getFrate()
    {
    	return frate;
    }
    
    public int getCompression()
    {
    	return compression;
    }
    
    public int getBitrate()
    {
    	return bitrate;
    }
    
    public int getBitControl()
    {
    	return bitControl;
    }
    
    public void setProfileNumber(int profileNumber)
    {
    	this.profileNumber = profileNumber;
    }
    
    public void setProfileName(String profileName)
    {
    	this.profileName = profileName;
    }
    
    public void setEncodingType(int encodingType)
    {
    	this.encodingType = encodingType;
    }
    
    public void setDefaultProfile(boolean isDefaultProfile)
    {
    	this.isDefaultProfile = isDefaultProfile;
    }
    
    public void setResolutionIndex(int resolutionIndex)
    {
    	this.resolutionIndex = resolutionIndex;
    }
    
    public void setResolution(String resolution)
    {
    	this.resolution = resolution;
    }
    
    public void setFrate(int frate)
    {
    	this.frate = frate;
    }
    
    public void setCompression(int compression)
    {
    	this.compression = compression;
    }
    
    public void setBitrate(int bitrate)
    {
    	this.bitrate = bitrate;
    }
    
    public void setBitControl(int bitControl)
    {
    	this.bitControl = bitControl;
    }
}
