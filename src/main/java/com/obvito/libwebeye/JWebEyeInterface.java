/*
 * Callbacks for login success, login failure with an error code, and a PTZ disconnect.
 */
package com.obvito.libwebeye;

public interface JWebEyeInterface {
	public void loginOK(JWebEyeParm p);
	public void loginOK(int index);
	public void loginFail(JWebEyeParm p, int errorCode);
	public void ptzDisconnect(int chennel);
}
