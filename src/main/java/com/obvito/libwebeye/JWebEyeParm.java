/*
 * Holds the settings for one DVR session: account, address, port and channel, plus the requested
 * encoding, frame rate, resolution, quality and alarm settings. setStreamInfo copies a reported
 * stream into these fields. setSrc then derives the source picture size from the resolution code,
 * the resolution name and whether the signal type is non-zero. Width and height change only
 * through setSrc, which setStreamInfo, setEncType, setResolutionName and clone call, or through
 * setScreenSize.
 */
package com.obvito.libwebeye;

import android.util.Log;

public class JWebEyeParm {
    private static final String TAG = "WebEye_JWebEyeParm";

    /**
     * COMMENT : Service Alias
     */
    public String alias = "";
   
    /**
     * COMMENT : service user name. 
     */
    public String username = "guest";
   
    /**
     * COMMENT : service password
     */
    public String password = "guest";
   
    /**
     * COMMENT : service URL
     */
    public String address = "192.168.0.11";
   
    /**
     * COMMENT : URL Port
     */
    public int port = 80;

    public int cnt_channel = 1;

    /**
     * COMMENT : channel number
     */
    public int channelNum = 1;
   
    /**
     * COMMENT : request mode
     */
    public int requestMode = 0;
   
    /**
     * COMMENT : request frame rate
     */
    public int frameRate = 30;
   
    /**
     * COMMENT : request resolution
     */
    public int resolution = 2;
   
    /**
     * COMMENT : request alarmframe rate
     */
    public int alarmFrameRate = 8;
   
    /**
     * COMMENT : request alarm resolution
     */
    public int alarmResolution = 2;
   
    /**
     * 0xFFFFFFFF fits an int as -1, so both masks start with all 32 bits set.
     */
    public int alarmMask_upper = 0xFFFFFFFF;
    public int alarmMask_lower = 0xFFFFFFFF;
   
    /**
     * COMMENT : Alarm Duration
     */
    public int alarmDuration = 0;

    /**
     * COMMENT : request encoding type
     */
    private int encType = IEncType.ENC_H264;
   
    /**
     * COMMENT : Enc quality
     */
    public int encQuality = 10;
   
    public int category = -1;
   
    /**
     * When set, setSrc compares elements 2 and 3 for resolution 11, so the array needs at least
     * four entries.
     */
    public short[] magicNum = null;
 
    /**
     * Highest and lowest resolution H.264 streams chosen by DVRPlayer.setStreamInfo.
     */
    public StreamInfo playbackstream1;
    public StreamInfo playbackstream2;
    
    public int isSecondStream;
   
    /**
     * Breaks ties in setSrc where one resolution code covers several sizes; matched with
     * case-sensitive equals, so QHD and qHD differ.
     */
    public String resolution_name = "CIF";
   
    /**
     * Selects setSrc's first table, whose heights are 288 and 576 where the other has 240 and 480;
     * true whenever the last copied signal_type was non-zero.
     */
    private boolean isShowPalRegion = false; 
   
    public int win_dvr = 0;
    public String serial = "";
   
    /**
     * Stays -1 until DVRPlayer.playChannel sets it to the channel number.
     */
    public int monNum = -1;

	/**
	 * Receives login results; DVRPlayer sets it to itself.
	 */
	public JWebEyeInterface webeyeService;

	/**
	 * The defaults, 352 by 240, equal what setSrc gives for resolution 2 with isShowPalRegion
	 * false, which are those fields' defaults.
	 */
	private int src_width = 352;
	private int src_height = 240;
	
	/**
	 * Compared with magicNum[2] and magicNum[3] for resolution 11; either pair gives 1080 lines
	 * instead of 1088.
	 */
	public static final short MAGIC3_HD400MX = 0x103D;
	public static final short MAGIC4_HD400MX = 0x00E8;
	
	public static final short MAGIC3_HD401MX = 0x1040;
	public static final short MAGIC4_HD401MX = 0x00EB;
	
	/**
	 * Constructor
	 */
	public JWebEyeParm() {
	}

	public int sizeSet = 0;
	
	/**
	 * Returns the same value as getSrc_width; getHeight likewise matches getSrc_height.
	 */
	public int getWidth () {
	    return src_width;
	}
	public int getHeight () {
        return src_height;
    }
	
	/**
	 * Overrides the derived size directly; the next setSrc call, through any setter or clone,
	 * replaces it.
	 */
	public void setScreenSize (int src_width, int src_height) {
	    this.src_width = src_width;
	    this.src_height = src_height;
	}
	/**
	 * A null stream is ignored. isShowPalRegion is set before setSrc because setSrc reads it; for
	 * example signal_type 1, resolution 8 and name 960H give 960 by 576, while signal_type 0 gives
	 * 960 by 480.
	 */
	public void setStreamInfo(StreamInfo str) {
	    if(str == null) {
	        return;
	    }
	    encType = str.encoding_type;
	    frameRate = str.frame_rate;
	    resolution = str.resolution;
	    resolution_name = str.stream_name;
	    encQuality = (int) str.quality;
	    alarmFrameRate = str.alarm_frame_rate;
	    alarmResolution = str.alarm_resolution;
	    if (str.signal_type == 0)
	        isShowPalRegion = false;
	    else
	        isShowPalRegion = true;
	    setSrc();
	}
	
	/**
	 * setSrc does not read encType, so the size it recomputes depends only on resolution, name and
	 * signal type.
	 */
	public void setEncType(int enc_type) {
	    encType = enc_type;
	    setSrc();
	}
	
	/**
	 * Does not call setSrc, so the picture size stays at its previous value until another setter
	 * or clone runs.
	 */
	public void setResolution(int res) {
        resolution = res;
    }
	
	public void setResolutionName (String res_name) {
	    resolution_name = res_name;
	    setSrc();
	}
	
	public int getSrc_width () {
        return src_width;
	}
	
	public int getSrc_height () {
	    return src_height;
	}
	
	public int getResolution () {
	    return resolution;
	}
	
	public String getResolutionName () {
	    return resolution_name;
	}
	
	public int getEncType() {
	    return encType;
	}
	
	public boolean isShowPalRegion () {
	    return isShowPalRegion;
	}
	
	/**
	 * Chooses the table by isShowPalRegion and, for codes 3, 4, 5, 6, 8 and 11, refines by
	 * resolution_name, which must then be non-null. Codes 1 and 2 share a size, and codes 9 and 10
	 * are the same in both tables. An unknown code only logs and leaves the previous size.
	 */
	private void setSrc() {
	    if (isShowPalRegion) {
            switch (resolution) {
            case 0:
                src_width = 90;
                src_height = 72;
                break;
            case 1:
            case 2:
                src_width = 352;
                src_height = 288;
                break;
            case 3:
                if (resolution_name.equals("QHD")) {
                    src_width = 320;
                    src_height = 180;
                } else if (resolution_name.equals("180p")) {
                    src_width = 320;
                    src_height = 176;
                } else {
                    src_width = 704;
                    src_height = 288;
                }
                break;
            case 4:
                if (resolution_name.equals("QFHD")) {
                    src_width = 480;
                    src_height = 270;
                } else {
                    src_width = 704;
                    src_height = 576;
                }
                break;
            case 5:
                if (resolution_name.equals("q960H")) {
                    src_width = 480;
                    src_height = 288;
                } else {
                    src_width = 176;
                    src_height = 144;
                }
                break;
            case 6:
                if (resolution_name.equals("nHD")) {
                    src_width = 640;
                    src_height = 360;
                } else {
                    src_width = 352;
                    src_height = 288;
                }
                break;
            case 7:
                src_width = 720;
                src_height = 288;
                break;
            case 8:
                if (resolution_name.equals("qHD")) {
                    src_width = 960;
                    src_height = 540;
                } else if (resolution_name.equals("960H")) {
                    src_width = 960;
                    src_height = 576;
                } else {
                    src_width = 720;
                    src_height = 576;
                }
                break;
            case 9:
                src_width = 1280;
                src_height = 720;
                break;
            case 10:
                src_width = 1280;
                src_height = 1024;
                break;
            case 11:
                // FHD wins regardless of magicNum. Otherwise only the two listed magicNum pairs
                // give 1080, and anything else, including a null magicNum, gives 1920 by 1088; for
                // example name 1080p with magicNum null yields 1088.
                if (resolution_name.equals("FHD")) {
                    src_width = 1920;
                    src_height = 1080;
                    break;
                }
                if ((magicNum != null)) {
                    if ((magicNum[2] == MAGIC3_HD400MX)
                        && (magicNum[3] == MAGIC4_HD400MX)) {
                        src_width = 1920;
                        src_height = 1080;
                    } else if ((magicNum[2] == MAGIC3_HD401MX) 
                        && (magicNum[3] == MAGIC4_HD401MX)) {
                        src_width = 1920;
                        src_height = 1080;
                    } else {
                        src_width = 1920;
                        src_height = 1088;
                    }
                } else {
                    src_width = 1920;
                    src_height = 1088;
                }
                break;
            default:
                Log.i(TAG, "Codec Init Error, resolution : " + resolution);
            }
        } else {
            // Same codes for a zero signal type; where the sizes differ, heights here are smaller,
            // for example 240 instead of 288 and 480 instead of 576.
            switch (resolution) {
            case 0:
                src_width = 90;
                src_height = 60;
                break;
            case 1:
            case 2:
                src_width = 352;
                src_height = 240;
                break;
            case 3:
                if (resolution_name.equals("QHD")) {
                    src_width = 320;
                    src_height = 180;
                } else if (resolution_name.equals("180p")) {
                    src_width = 320;
                    src_height = 176;
                } else {
                    src_width = 704;
                    src_height = 240;
                }
                break;
            case 4:
                if (resolution_name.equals("QFHD")) {
                    src_width = 480;
                    src_height = 270;
                } else {
                    src_width = 704;
                    src_height = 480;
                }
                break;
            case 5:
                if (resolution_name.equals("q960H")) {
                    src_width = 480;
                    src_height = 240;
                } else {
                    src_width = 176;
                    src_height = 120;
                }
                break;
            case 6:
                if (resolution_name.equals("nHD")) {
                    src_width = 640;
                    src_height = 360;
                } else {
                    src_width = 352;
                    src_height = 240;
                }
                break;
            case 7:
                src_width = 720;
                src_height = 240;
                break;
            case 8:
                if (resolution_name.equals("qHD")) {
                    src_width = 960;
                    src_height = 540;
                } else if (resolution_name.equals("960H")) {
                    src_width = 960;
                    src_height = 480;
                } else {
                    src_width = 720;
                    src_height = 480;
                }
                break;
            case 9:
                src_width = 1280;
                src_height = 720;
                break;
            case 10:
                src_width = 1280;
                src_height = 1024;
                break;
            case 11:
                if (resolution_name.equals("FHD")) {
                    src_width = 1920;
                    src_height = 1080;
                    break;
                }
                if ((magicNum != null)) {
                    if ((magicNum[2] == MAGIC3_HD400MX)
                        && (magicNum[3] == MAGIC4_HD400MX)) {
                        src_width = 1920;
                        src_height = 1080;
                    } else if ((magicNum[2] == MAGIC3_HD401MX) 
                        && (magicNum[3] == MAGIC4_HD401MX)) {
                        src_width = 1920;
                        src_height = 1080;
                       
                    } else {
                        src_width = 1920;
                        src_height = 1088;
                    }
                } else {
                    src_width = 1920;
                    src_height = 1088;
                }
                break;
            default:
                Log.i(TAG, "Codec Init Error, resolution : " + resolution);
            }
        }
	}
	   
	/**
	 * Copies the connection, encoding and resolution fields and gives the copy its own magicNum
	 * array. Other fields, such as channelNum, monNum, the playback streams and the alarm
	 * settings, keep their defaults. The size is recomputed by setSrc instead of copied, so a
	 * setScreenSize override does not carry over.
	 */
	@Override
	public JWebEyeParm clone() {
        JWebEyeParm newParm = new JWebEyeParm();
        newParm.webeyeService = webeyeService;
        newParm.address = address;
        newParm.port = port;
        newParm.encType = encType;
        newParm.frameRate = frameRate;
        newParm.password = password;
        newParm.username = username;
        newParm.resolution = resolution;
        newParm.resolution_name = resolution_name;
        newParm.win_dvr = win_dvr;
        newParm.serial = serial;
        newParm.isShowPalRegion = isShowPalRegion;
        if (magicNum != null)
            newParm.magicNum = magicNum.clone();
        newParm.setSrc();
        return newParm;
    }
	
}
