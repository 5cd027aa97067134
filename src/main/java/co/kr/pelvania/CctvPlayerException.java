/*
 * Error raised by CctvPlayer; it carries either a negative open code or a wrapped cause.
 */
package co.kr.pelvania;

/**
 * CCTV Player Exception
 */
public class CctvPlayerException extends Throwable {
	public static final int ERRCODE_RUNTIME_EXCEPTION	= -255;
	public static final int ERRCODE_GENERAL					= -1;
	public static final int ERRCODE_OPEN_FILE			= -2;
	public static final int ERRCODE_FIND_STREAMINFO		= -3;
	public static final int ERRCODE_FIND_VIDEOSTREAM	= -4;			
	public static final int ERRCODE_FIND_AUDIOSTREAM	= -5;			
	public static final int ERRCODE_OPEN_VIDEOCODEC		= -6;			
	public static final int ERRCODE_OPEN_AUDIOCODEC		= -7;			
	public static final int ERRCODE_READ_FRAME_ISEOF	= -8;			

	/**
	 * Stays ERRCODE_RUNTIME_EXCEPTION when the exception is built from a Throwable.
	 */
	int errCode = ERRCODE_RUNTIME_EXCEPTION;
	
	public CctvPlayerException(int errCode) {
		this.errCode = errCode;
	}
	
	public CctvPlayerException(Throwable throwable) {
		super(throwable);
	}

	public int getErrorCode() {
		return errCode;
	}
}
