package com.samsung.priveria.ipolis.control;

/**
 * One HTTP query result: the status code (0 = success), the reply split into lines, and the whole
 * reply body as received.
 */
class ResponseData {
	private int statusCode = -1;
	private String[] result = null;
	private String rawString = null;

	void setData(int statusCode, String[] result) {
		this.statusCode = statusCode;
		this.result = result;
	}

	int getStatusCode() {
		return statusCode;
	}

	String[] getResult() {
		return result;
	}

	void setRawString(String rawString) {
		this.rawString = rawString;
	}

	String getRawString() {
		return rawString;
	}
}
