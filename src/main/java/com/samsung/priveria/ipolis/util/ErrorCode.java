/*
 * Collects the integer result codes used by the stream library in one table of constants. Zero
 * means success, 4xx and 5xx values follow HTTP and RTSP status codes, and there is one device
 * code, one undefined code and a set of engine codes counted downward from a private negative
 * base. Positive codes add an offset to the private 400 or 500 base: SESSION_NOT_FOUND is 400 + 54
 * = 454, AUTHENTICATION_TEMPORARILY_BLOCKED is 500 + 205 = 705 and ACCOUNT_BLOCKED is 400 + 90 =
 * 490. The sign and size of a code show its family: engine codes run from -100000 to -100099,
 * DEVICE_NG is -10000 and UNDEFINED is -1000000.
 */
package com.samsung.priveria.ipolis.util;

/**
 * Every value is a static final int built from constant expressions, so it is a compile-time
 * constant copied into the code that reads it. Changing a value means recompiling those readers.
 */
public final class ErrorCode {

    /**
     * The private constructor keeps the class from being instantiated; it is used only through its
     * static constants.
     */
    private ErrorCode() {
    }

    /**
     * Success
     */
    public static final int SUCCESS = 0;

    /**
     * Client error
     */
    private static final int HTTP_CLIENT_ERROR = 400;

    /**
     * Server error
     */
    private static final int HTTP_SERVER_ERROR = 500;

    /**
     * Device error
     */
    private static final int DEVICE = -10000;

    /**
     * NeighborEngine error
     */
    private static final int NBERROR = -100000;

    /**
     * Undefined error
     */
    public static final int UNDEFINED = -1000000;

    /**
     * NeighborEngine define error
     */
    public static final int NBERR_NOT_DEFINED           = NBERROR - 0;
    
    /**
     * Object not create
     */
    public static final int NBERR_NOT_CREATE            = NBERROR - 1;
    /**
     * Engine codes are NBERROR minus an offset, so this one is -100000 - 10 = -100010. The offsets
     * jump from 1 to 10, leaving -100002 to -100009 unassigned.
     */
    public static final int NBERR_NOT_INIT              = NBERROR - 10;
    public static final int NBERR_ALREADY_INIT          = NBERROR - 11;
    /**
     * Equals -100012. Callers compare results against these constants, so changing an offset
     * changes the value every caller sees.
     */
    public static final int NBERR_INVAILD_PARA          = NBERROR - 12;
    /**
     * -100013 and -100014 form a pair for a channel that is not open or is already open.
     */
    public static final int NBERR_CHANNEL_NOT_OPEN      = NBERROR - 13;
    public static final int NBERR_CHANNEL_ALREADY_OPEN  = NBERROR - 14;
    /**
     * -100015 and -100016 report resource failures: thread creation and memory allocation.
     */
    public static final int NBERR_CREATE_THREAD         = NBERROR - 15;
    public static final int NBERR_MEMALLOC_FAIL         = NBERROR - 16;
    /**
     * -100017 is the code for a channel that is in the middle of closing.
     */
    public static final int NBERR_CHANNEL_CLOSING       = NBERROR - 17;
    /**
     * The 20 series, -100020 to -100023, covers failures while opening the context, the media and
     * the video size.
     */
    public static final int NBERR_OPEN_CONTEXT          = NBERROR - 20;
    public static final int NBERR_OPEN_MEDIA            = NBERROR - 21;
    public static final int NBERR_OPEN_VIDEO_SIZE       = NBERROR - 22;
    public static final int NBERR_OPEN_MEDIA_OPEN       = NBERROR - 23;
    /**
     * The 30 series, -100030 to -100035, covers a channel that is not in playback, realtime, the
     * expected state or play, and a channel with audio or video disabled.
     */
    public static final int NBERR_CHANNEL_NOT_PLAYBACK  = NBERROR - 30;
    public static final int NBERR_CHANNEL_NOT_REALTIME  = NBERROR - 31;
    public static final int NBERR_CHANNEL_NOT_STATE     = NBERROR - 32;
    public static final int NBERR_CHANNEL_NOT_PLAY      = NBERROR - 33;
    public static final int NBERR_CHANNEL_AUDIO_DISABLED        = NBERROR - 34;
    public static final int NBERR_CHANNEL_VIDEO_DISABLED        = NBERROR - 35;

    /**
     * -100090 marks a stopped open. -100099, for an unsupported request, is the lowest engine
     * code, still far above UNDEFINED at -1000000.
     */
    public static final int NBERR_CHANNEL_OPEN_STOP        = NBERROR - 90;
    public static final int NBERR_NOT_SUPPORT           = NBERROR - 99;

    /**
     * Bad request
     */
    public static final int BAD_REQUEST                                 = HTTP_CLIENT_ERROR;
    
    /**
     * Unauthorized
     */
    public static final int UNAUTHORIZED                                = HTTP_CLIENT_ERROR + 1;
    
    /**
     * Payment required
     */
    public static final int PAYMENT_REQUIRED                            = HTTP_CLIENT_ERROR + 2;
    
    /**
     * Forbidden
     */
    public static final int FORBIDDEN                                   = HTTP_CLIENT_ERROR + 3;
    
    /**
     * Not found
     */
    public static final int NOT_FOUND                                   = HTTP_CLIENT_ERROR + 4;
    
    /**
     * Method not allowed
     */
    public static final int METHOD_NOT_ALLOWED                          = HTTP_CLIENT_ERROR + 5;
    
    /**
     * Not acceptable
     */
    public static final int NOT_ACCEPTABLE                              = HTTP_CLIENT_ERROR + 6;
    
    /**
     * Proxy authentication required
     */
    public static final int PROXY_AUTHENTICATION_REQUIRED               = HTTP_CLIENT_ERROR + 7;
    
    /**
     * Request timeout
     */
    public static final int REQUEST_TIMEOUT                             = HTTP_CLIENT_ERROR + 8;
    
    /**
     * Conflict
     */
    public static final int CONFLICT                                    = HTTP_CLIENT_ERROR + 9;
    
    /**
     * Gone
     */
    public static final int GONE                                        = HTTP_CLIENT_ERROR + 10;
    
    /**
     * Length required
     */
    public static final int LENGTH_REQUIRED                             = HTTP_CLIENT_ERROR + 11;
    
    /**
     * Precondition failed
     */
    public static final int PRECONDITION_FAILED                         = HTTP_CLIENT_ERROR + 12;
    
    /**
     * Request entity too large
     */
    public static final int REQUEST_ENTITY_TOO_LARGE                    = HTTP_CLIENT_ERROR + 13;
    
    /**
     * Request URL too long
     */
    public static final int REQUEST_URL_TOO_LONG                        = HTTP_CLIENT_ERROR + 14;
    
    /**
     * Unsupported media type
     */
    public static final int UNSUPPORTED_MEDIA_TYPE                      = HTTP_CLIENT_ERROR + 15;
    
    /**
     * Request range not satisfiable
     */
    public static final int REQUEST_RANGE_NOT_SATISFIABLE               = HTTP_CLIENT_ERROR + 16;
    
    /**
     * Expectation failed
     */
    public static final int EXPECTATION_FAILED                          = HTTP_CLIENT_ERROR + 17;
    
    /**
     * Parameter not understood
     */
    public static final int PARAMETER_NOT_UNDERSTOOD                    = HTTP_CLIENT_ERROR + 51;
    
    /**
     * Conference not found
     */
    public static final int CONFERENCE_NOT_FOUND                        = HTTP_CLIENT_ERROR + 52;
    
    /**
     * Not enough bandwidth
     */
    public static final int NOT_ENOUGH_BANDWIDTH                        = HTTP_CLIENT_ERROR + 53;
    
    /**
     * Session not found
     */
    public static final int SESSION_NOT_FOUND                           = HTTP_CLIENT_ERROR + 54;
    
    /**
     * Method not valid in this state
     */
    public static final int METHOD_NOT_VALID_IN_THIS_STATE              = HTTP_CLIENT_ERROR + 55;
    
    /**
     * Header field not valid for resource
     */
    public static final int HEADER_FIELD_NOT_VALID_FOR_RESOURCE         = HTTP_CLIENT_ERROR + 56;
    
    /**
     * Invalid range
     */
    public static final int INVALID_RANGE                               = HTTP_CLIENT_ERROR + 57;
    
    /**
     * Parameter is read-only
     */
    public static final int PARAMETER_IS_READ_ONLY                      = HTTP_CLIENT_ERROR + 58;
    
    /**
     * Aggregate operation not allowed
     */
    public static final int AGGREGATE_OPERATION_NOT_ALLOWED            = HTTP_CLIENT_ERROR + 59;
    
    /**
     * Only aggregate operation allowed
     */
    public static final int ONLY_AGGREGATE_OPERATION_ALLOWED            = HTTP_CLIENT_ERROR + 60;
    
    /**
     * Unsupported transport
     */
    public static final int UNSUPPORTED_TRANSPORT                       = HTTP_CLIENT_ERROR + 61;
    
    /**
     * Destination unreachable
     */
    public static final int DESTINATION_UNREACHABLE                     = HTTP_CLIENT_ERROR + 62;
    
    /**
     * Key management failure
     */
    public static final int KEY_MANAGEMENT_FAILURE                      = HTTP_CLIENT_ERROR + 63;

    /**
     * __Device error__
     */
    public static final int DEVICE_NG                                   = DEVICE;
    
    /**
     * Internal server error
     */
    public static final int INTERNAL_SERVER_ERROR                       = HTTP_SERVER_ERROR;
    
    /**
     * Not implemented
     */
    public static final int NOT_IMPLEMENTED                             = HTTP_SERVER_ERROR + 1;
    
    /**
     * Bad gateway
     */
    public static final int BAD_GATEWAY                                 = HTTP_SERVER_ERROR + 2;
    
    /**
     * Service unavailable
     */
    public static final int SERVICE_UNAVAILABLE                         = HTTP_SERVER_ERROR + 3;
    
    /**
     * Gateway timeout
     */
    public static final int GATEWAY_TIMEOUT                             = HTTP_SERVER_ERROR + 4;
    
    /**
     * HTTP version not supported
     */
    public static final int HTTP_VERSION_NOT_SUPPORTED                  = HTTP_SERVER_ERROR + 5;
    
    /**
     * RTSP version not supported
     */
    public static final int RTSP_VERSION_NOT_SUPPORTED                  = HTTP_SERVER_ERROR + 6;
    
    /**
     * Option not supported
     */
    public static final int OPTION_NOT_SUPPORTED                        = HTTP_SERVER_ERROR + 51;
    
    /**
     * Authentication temporarily blocked
     */
    public static final int AUTHENTICATION_TEMPORARILY_BLOCKED          = HTTP_SERVER_ERROR + 205;
    
    /**
     * Account blocked
     */
    public static final int ACCOUNT_BLOCKED                             = HTTP_CLIENT_ERROR + 90;
}
